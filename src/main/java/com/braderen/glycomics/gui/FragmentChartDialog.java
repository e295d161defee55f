/*
 * Plots an MS profile as a bar chart, highlights peaks that match fragment ions of a galmetia
 * structure or a peptide, and lists the matches in a selectable table beside either cartoon
 * drawings or per-level sequence markers. createDataSet reads the profile's m/z and intensity
 * lists from the profile manager and the m/z-to-fragment map from the active MSAnnotationPanel. It
 * filters them by fragment type, charge state, adduct, range and table selection, and fills many
 * shared lists and maps. createChart then passes those lists to the FragmentXYBarRenderer. showMe
 * builds everything through setLayout, which does nothing unless the column plot type was chosen.
 * Later changes go through doUpdateBttnAction or the table's select button; both reread the table
 * selection in doAction and rebuild through updateGUI on a worker thread behind a progress dialog,
 * so steps must run in that order because each reads fields the previous one filled.
 */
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
import org.jfree.chart.PCA_ChartPanel;
import org.jfree.chart.FragmentChartFactory;
import org.jfree.chart.plot.FragmentXYPlot;
import org.jfree.chart.renderer.xy.FragmentXYBarRenderer;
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
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.Dimension;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import java.awt.Point;
import java.util.Arrays;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.event.ActionEvent;
import javax.swing.ImageIcon;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import javax.swing.ScrollPaneConstants;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingConstants;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import com.braderen.glycomics.data.Cartoon;
import com.braderen.glycomics.data.FragmentInfoDetail;
import java.awt.BasicStroke;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.TreeMap;
import org.jfree.ui.RectangleAnchor;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.DrawPepFragPanel;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import java.awt.image.BufferedImage;
import org.jfree.chart.ChartColor;

/**
 * The buttons built here register itsBtnListener, which comes from PAbstractDlg, and their clicks
 * arrive in the protected actions(ActionEvent) hook below; itsParentFrame and itsHelpDialog
 * likewise come from the superclass.
 */
public class FragmentChartDialog extends PAbstractDlg {

   /**
    * Owning frame; it supplies the profile manager, project tree, galmetia manager search
    * settings, status bar and the chart-update and zoom-out flags used throughout the dialog.
    */
   private TopFrame itsTopFrame;

   /**
    * Whether the column plot type is selected.
    */
   private boolean itsIsColumnPlotSelected = false;

   /**
    * Single chart panel reused across rebuilds: createPanel creates it on the first call and
    * afterwards only swaps its JFreeChart, so the panel object placed in the layout and the
    * cartoon panel keep pointing at the same component.
    */
   private PCA_ChartPanel itsChartPanel;
   /**
    * Class loader used to resolve every images/... icon resource for the buttons and page
    * controls.
    */
   private ClassLoader itsImageLoader;
   /**
    * The pattern "0.#########" prints up to nine fraction digits without grouping; intensities
    * pass through it and are parsed back, so 0.1234567891 becomes 0.123456789 before comparisons.
    */
   private DecimalFormat itsDecimalFormat;
   /**
    * Same pattern as itsDecimalFormat, used for the m/z text stored in itsTempSelMbyZList.
    */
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

   /**
    * Untouched copy of the profile m/z list, taken in createDataSet because itsMZList is later
    * replaced with the plotted values; getMaxIntensity, filterMbyZMap and the range setup read
    * this copy.
    */
   private ArrayList							itsMSProfileMZList			= null;
   /**
    * Untouched copy of the profile intensity list, index-aligned with itsMSProfileMZList.
    */
   private ArrayList							itsMSProfileIntensityList	= null;
   /**
    * Map from a profile m/z (Double) to the list of fragment info objects annotated at that peak,
    * taken from the MSAnnotationPanel; a missing key means the peak is unmatched.
    */
   private Map									itsMbyZFragMap					= null;

   /**
    * Declaring the checkboxes
    */
   private JCheckBox							itsMZRangeChkBox;
   /**
    * Applied state of the m/z range filter; createDataSet reads this flag, not the check box, and
    * only after a filter update has set itsIsUpdateBttnClicked.
    */
   private boolean							itsIsMZRangeChkBoxSel;

   /**
    * Text field for the upper end of the m/z range
    */
   private DoubleField						itsRangeToTxtField;

   /**
    * Text field for the lower end of the m/z range
    */
   private DoubleField						itsRangeFromTxtField;

   /**
    * Applied state of the relative intensity filter, read by createDataSet and by the page-button
    * tooltips.
    */
   private boolean							itsIsIntensityChkBoxSel;
   /**
    * Relative intensity cutoff in percent, bounded 0 to 100; createDataSet multiplies it by the
    * maximum intensity, so 20 with a maximum of 4500 keeps only peaks of 900 or more.
    */
   private IntegerField						itsIntensityRangeTxtField;
   /**
    * Check box enabling the relative intensity cutoff.
    */
   private JCheckBox							itsIntensityChkBox;
   /**
    * Check box for the reference peak filter, added to the options panel only in the sequence
    * view.
    */
   private JCheckBox							itsReferencePeakChkBox;
   /**
    * Combo box whose model is built directly on itsOrgValMatchedMbyZVector, so code that refills
    * that vector changes the items and then calls updateUI to repaint them.
    */
   private JComboBox							itsReferencePeakCmbBox;
   /**
    * Applied state of the reference peak filter; only the sequence view sets it true.
    */
   private boolean							itsIsRefPeakChkBoxSel;
   /**
    * Charge-state combo box whose model is built on itsTempChargeStateVector; the reference peak
    * listener refills that vector.
    */
   private JComboBox							itsChargeStateCmbBox;

   /**
    * data structure to store the data in pbutton with their dialog (frame)
    */
   private Map									itsBttnNoJFreeChartMap			= new LinkedHashMap();

   /**
    * True after a filter update; createDataSet applies range and intensity filters only while this
    * is true and itsIsFragbuttonUpdate is false.
    */
   private boolean										itsIsUpdateBttnClicked		= false;

   /**
    * ChartDlgFilterData to store the ChartDlgFilter related data.
    */
   private ChartDlgFilterData					itsChartDlgFilterData			= null;

   final private int		MIN_MZ_ALLOWED_IN_CHART	= 10;

   /**
    * Number of m/z values per chart page: page-button tooltips cover items (n-1)*30000 onward, and
    * the value is stored in ChartDlgFilterData as the count to show.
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

   /**
    * Plot settings supplied by the caller: plot type, plot view (sequence or other), whether
    * unmatched peaks are plotted, and the selected fragment type codes, which
    * updateFragmentAnnoData overwrites on a fragment update.
    */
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
   
   /**
    * Tallest cartoon image height in pixels seen by getFragmentImage; it only grows and is handed
    * to CartoonChartPanel in setLayout after createPanel has drawn the cartoons.
    */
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

   /**
    * Map from a charge-multiplied m/z (m/z times charge state) to the fragment names matched
    * there; the sequence view uses it to label peaks with names.
    */
   private Map		itsMbyZChargeStateFragNameMap	= null;
   /**
    * Map from a raw m/z to the distinct charge states matched at it; createChart copies it into
    * itsMZChargeListMap while that map is empty.
    */
   private Map		itsTempMbyZChargeStateListMap	= null;
   /**
    * Backing vector of itsChargeStateCmbBox; the reference peak listener replaces its contents
    * with the sorted charge states of the chosen peak.
    */
   private Vector	itsTempChargeStateVector		= new Vector();
   /**
    * Map from raw m/z to its charge-state list, replaced by the table view's map in doAction; the
    * reference peak listener reads it for every peak except the parent ion.
    */
   private Map		itsMZChargeListMap				= new HashMap();

   /**
    * Charge state from the search parameters; the parent ion m/z is multiplied by it and it is
    * appended to the renderer's charge list.
    */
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
   /**
    * True while a fragment-type update is rebuilding the table; createDataSet clears the table
    * rows and installs a new table model only in that state.
    */
   private boolean											itsIsToUpdateFragType			= false;

   /**
    * Profile or structure number whose data is plotted; -1 until the first createDataSet resolves
    * it from the project tree, after which it is kept.
    */
   private int													itsProfileNo						= -1;

   /**
    * true - the component is of GlyGly type otherwise false (Galmetia);
    */

   private boolean itsIsGlyGly	= false;

   /**
    * Total width of the fragment cartoons
    */

   private int itsTotalCartoonWidth	= 0;
   /**
    * Pixels added after each cartoon's width when addCartoons sums itsTotalCartoonWidth; three
    * cartoons of 120, 80 and 100 pixels add 300 + 30 = 330.
    */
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
   /**
    * Zoom-target combo box, created only outside the sequence view; getZoomType maps its index to
    * zoom type 1, 2 or 3.
    */
   private JComboBox itsGalmetiaZoomTypeCmbBox;

   /**
    * Backing vector of itsGalmetiaZoomTypeCmbBox, filled from itsZoomInOptionArr in setLayout.
    */
   private Vector itsGalmetiaZoomTypeVector;

   /**
    *Width of the Chart Panel
    */
   private int itsWidth	= 500;

   /**
    *Height of the Chart Panel
    */
   private int itsHeight	= 500;

   /**
    * When true, addCartoons hides one cartoon of each complementary pair instead of hiding the
    * cartoons listed in itsImageFragNameList.
    */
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

   /**
    * Radio button for galmetia-galmetia fragment types; it shares a button group with itsGlyRBttn
    * and is disabled in the sequence view.
    */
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

   /**
    * Adduct name of each matched entry, appended in step with itsChargeStateList and copied into
    * itsSelAdductList by createChart while that list is empty.
    */
   private List itsAdductList = null;
   
   /**
    * True while createDataSet runs inside SGProgressBarClass (via updateGUI); in that state the
    * information table is neither cleared nor given a new model.
    */
   private boolean itsFromSGProgress = false;

   /**
    * Adduct selected in the standard search parameters, recorded for the parent ion entry and
    * appended to the renderer's adduct list.
    */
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
		// PAbstractDlg receives the frame and title; every widget is built later by setLayout, so
		// the constructor only stores settings and creates empty collections.
		super(theTopFrame,theTitle);

		// The upper m/z limit is reset to the chart page size for each new dialog.
		MAX_MZ_ALLOWED = MAX_MZ_ALLOWED_IN_CHART;

		// Colours for matched, unmatched, water-loss and ammonia-loss bars; createChart and
		// createLegendItems read them.
		this.itsTopFrame = theTopFrame;
		this.itsMatchColor = theMatchColor;
		this.itsUnMatchColor = theUnMatchColor;
		this.itsWaterLossColor = theWaterLossColor;
		this.itsAmmnoiaLossColor = theAmmoniaLossColor;

		this.itsHelpFileName = theHelpFileName;
		this.itsAnnoData = theAnnoData;
		// setLayout returns at once unless the column plot type was chosen, so this flag decides
		// whether any content is built.
		if(itsAnnoData.getPlotTypeIndex() == FragmentAnnotationData.PLOT_TYPE_COLUMN)
		{
			itsIsColumnPlotSelected = true;
		}

		// Icons are loaded through this class's own loader as resources under images/.
		itsImageLoader = this.getClass().getClassLoader();

		itsDecimalFormat = new DecimalFormat("0.#########");

		itsFormat = new DecimalFormat("0.#########");

		// These lists start empty; in createDataSet and createChart an empty selection list means
		// "no selection yet", so every matched entry passes and the lists are then seeded from the
		// matches.
		itsMatchedMbyZList = new ArrayList();
		itsChargeStateList = new ArrayList();

      // Accumulates the formatted m/z of each match; createChart copies it into itsSelMbyZList
      // when that list is empty.
      itsTempSelMbyZList = new ArrayList();
		itsSelMbyZList = new ArrayList();
		itsOrgValSelMbyZList = new ArrayList();
		itsSelFragNameList = new ArrayList();
		itsSelChargeStateList = new ArrayList();

		// The peptide parameter may be null; then the amino acid array stays null and the
		// glycosylation site stays -1 when getFragmentImage draws peptide cartoons.
		itsPeptideParameter = thePeptideParameter;
		if(itsPeptideParameter != null)
		{
			itsAminoAcidsArray = itsPeptideParameter.getPeptideSeq().toCharArray();
			itsSiteOfGlycosylation = itsPeptideParameter.getSiteOfGlycosylation();
		}

		// True shows galmetia fragments; false shows peptide fragments, with itsIsNTerminalSel
		// choosing N- or C-terminal ions.
		itsIsGalmetiaFragRBtnSel = theIsGalmetiaFragRBtnSel;

		itsIsNTerminalSel = theIsNTerminalSel;

		itsIsLossOfAmmoniaChkBoxSel = theIsLossOfAmmoniaSel;

		itsIsLossOfWaterChkBoxSel = theIsLossOfWaterSel;

		// Search charge and adduct are read once, so later changes in the galmetia manager do not
		// reach an open dialog.
		itsSearchParamChargeState = itsTopFrame.getGalmetiaManager().getSearchChargeState();

		itsSearchParamAdduct = itsTopFrame.getGalmetiaManager().getStandardSearchParameters().getSelectedAdduct();
		// Loss-variant peaks that are plotted but not listed in the table are collected here and
		// merged into the plotted data after the main loop.
		itsToBeCompulsarilyAddedMZList = new ArrayList();
		itsToBeCompulsarilyAddedMZIntensityList = new ArrayList();

		// LinkedHashMap keeps insertion order, which the name lookup in sequence view follows when
		// joining names.
		itsMbyZChargeStateFragNameMap = new LinkedHashMap();
		itsTempMbyZChargeStateListMap = new LinkedHashMap();

		// Level-to-added-types maps for N- and C-terminal ions; createDataSet reads them to decide
		// whether an ammonia-loss peak still needs its own table row.
		itsAddedNTermLvlFragNameMap = new HashMap();
		itsAddedCTermLvlFragNameMap = new HashMap();

		// Adduct lists start empty and are reset only by updateFragmentAnnoData.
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
		// Each entry of both lists is a two-item list [m/z, intensity]; toString plus parseDouble
		// accepts either Double or String items. Series are added only when their list is
		// non-empty, so with no matches the unmatched series becomes series 0.
		XYSeriesCollection aCollection = new XYSeriesCollection();


		//for displaying the matched list of data.
		if(theMatchedList.size() > 0)
		{
            // autoSort true keeps bars ordered by m/z; with duplicate x values disallowed,
            // XYSeries.add throws a SeriesException for an m/z already in the series, so each list
            // may hold an m/z only once.
            XYSeries aSeries1 = new XYSeries(MenuBundle.getValue("MATCHED_TITLE"), true, false);

			// The intensity is the bar height.
			for(int i = 0; i < theMatchedList.size(); i++)
			{
				List aList = (List)theMatchedList.get(i);
				double aXValue = Double.parseDouble(aList.get(0).toString());
				double aYValue = Double.parseDouble(aList.get(1).toString());
				aSeries1.add(aXValue, aYValue); //start point
			}
			aCollection.addSeries(aSeries1);
		}

		// Unmatched peaks form a second series so createChart can paint them in itsUnMatchColor.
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

		// XYSeriesCollection implements IntervalXYDataset, which the bar renderer needs for bar
		// widths.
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
		JFreeChart jfreechart = FragmentChartFactory.createXYBarChart(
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

		// Builds the chart from prepared ChartData and configures the renderer with the selection
		// lists createDataSet filled; it reads itsMatchedMbyZList, itsMZList and itsMarkerArray,
		// so it must follow createDataSet.
		jfreechart.setBackgroundPaint(Color.white);

		//get a reference to the plot . . .
		FragmentXYPlot aXYPlot = (FragmentXYPlot) jfreechart.getPlot();
		// White plot background with light grey grid lines in both directions.
		aXYPlot.setBackgroundPaint(Color.white);

		aXYPlot.setDomainGridlinePaint(Color.lightGray);
		aXYPlot.setDomainGridlinesVisible(true);
		aXYPlot.setRangeGridlinePaint(Color.lightGray);

		// Shown in red when the dataset holds no series, that is when nothing matched and
		// unmatched peaks are not plotted.
		aXYPlot.setNoDataMessagePaint(Color.red);
		aXYPlot.setNoDataMessage("NO MATCH FOUND");

		// Adds the level markers that addCartoons or addMonomerLoss built during the last
		// createDataSet; an empty array adds none.
		for(int i = 0 ; i < itsMarkerArray.length ; i++)
		{
			aXYPlot.addFragmentMarker(itsMarkerArray[i] );
		}


		// Integer tick units on the intensity axis, with an upper margin of half the axis range
		// left free for the rotated m/z labels above the bars.
		NumberAxis numberaxis = (NumberAxis) aXYPlot.getRangeAxis();
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		numberaxis.setUpperMargin(0.5);


		// The factory is expected to install a FragmentXYBarRenderer; the cast relies on that.
		FragmentXYBarRenderer aXYBarRenderer = (FragmentXYBarRenderer) aXYPlot.getRenderer();

		// Fixed legend items replace the automatic series legend so loss colours can appear even
		// though they have no series.
		aXYPlot.setFixedLegendItems(createLegendItems());

		aXYBarRenderer.setDrawBarOutline(true);
		// Both gradient points share the origin and the same colour, so the paint fills bars with
		// a solid colour.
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

		// When unmatched peaks are plotted, itsMZList holds matched plus unmatched m/z
		// (createDataSet rebuilt it), and paints follow createXYDataset's order: matched is series
		// 0 when any exist, otherwise unmatched takes series 0.
		if(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
		{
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
				aXYBarRenderer.setSeriesPaint(0,gradientpaint);
		}
		aXYBarRenderer.setDrawBarOutline(false);

		// Leaves 2% of the domain range free on the left and 10% on the right.
		ValueAxis aValueAxis = aXYPlot.getDomainAxis();
		aValueAxis.setLowerMargin(0.02);
		aValueAxis.setUpperMargin(0.1);

		//for setting the labels's to be displayed or not . . .
		aXYBarRenderer.setItemLabelsVisible(true);
    	// Labels sit above the bar top (OUTSIDE12) and are rotated by -PI/2 radians, a quarter
    	// turn, so each m/z reads vertically.
    	final ItemLabelPosition aItemLabelPosition = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12
                , TextAnchor.CENTER_RIGHT
                , TextAnchor.CENTER_LEFT
                , (-Math.PI/2)); //setting the angle for the display

    	aXYBarRenderer.setPositiveItemLabelPosition(aItemLabelPosition);

		//To set the MZ Value for the newly supplied list
		if(itsSelMbyZList.isEmpty())
	    {
	    	// An empty selection list means no table selection has been read yet (first build or
	    	// after updateFragmentAnnoData), so every match just recorded counts as selected.
	    	itsSelMbyZList.addAll(itsTempSelMbyZList);
	    }
		//To set the ChargeState Value for the newly supplied list
	    if(itsSelChargeStateList.isEmpty())
	    {
	    	// Charge states of the matches seed the selection, in the same order as the m/z
	    	// entries.
	    	itsSelChargeStateList.addAll(itsChargeStateList);
	    }
	    //To set the MbyZ ChargeState List Map value for the newly supplied data
	    if(itsMZChargeListMap.isEmpty())
	    {
	    	// putAll copies the raw-m/z-to-charges map so the reference peak listener can find
	    	// charges for each peak.
	    	itsMZChargeListMap.putAll(itsTempMbyZChargeStateListMap);
	    }

		//To set the MbyZ ChargeState Adduct value for the newly supplied data
		if(itsSelAdductList.isEmpty())
	    {
	    	// Adducts are seeded the same way, one per match.
	    	itsSelAdductList.addAll(itsAdductList);
	    }
	    // The raw m/z keys become the original-value selection that createDataSet uses to decide
	    // which peaks to walk.
	    if(itsOrgValSelMbyZList.isEmpty())
	    	itsOrgValSelMbyZList.addAll(itsMZChargeListMap.keySet());


	    // In the sequence view the renderer receives m/z lists with the parent ion appended, so
	    // its bar stays highlighted.
	    if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
	    	//Updating the ReferencePeak Combo with the 
	    	//ZMPanel Peaks i.e. MZChargeMap keys
	    	//i.e. when m/z List Dialog is shown in Sequential Manner
	    	if(itsOrgValMatchedMbyZVector.isEmpty() && itsReferencePeakCmbBox != null )
	    	{
	    		// The reference combo offers every matched raw m/z plus the parent ion m/z, sorted
	    		// ascending; when a fragment update is running it then selects the last and
	    		// largest item.
	    		itsOrgValMatchedMbyZVector.addAll(itsMZChargeListMap.keySet());
	    		itsOrgValMatchedMbyZVector.add(itsOrgPeakMbyZValue);//add the refreshed Reference Mass
	    		Collections.sort(itsOrgValMatchedMbyZVector);
	    		if (itsIsFragbuttonUpdate)
	    		{
	    			itsReferencePeakCmbBox.updateUI();
	    			itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount() - 1);
		    	}
	        }
	    		// Copies are made so the appended parent-ion entries never reach the fields
	    		// themselves; each selection list gets one extra item matching the parent ion bar.
	    		List aManipulatedList = new ArrayList(itsSelMbyZList);
	    		aManipulatedList.add(itsPeakMbyZValue);
		    	aXYBarRenderer.setTableSelFragMbyZList((aManipulatedList));
		    	
		    	aManipulatedList = new ArrayList(itsSelChargeStateList);
		    	aManipulatedList.add(new Integer(itsSearchParamChargeState));
		    	aXYBarRenderer.setSelChargeStateList((aManipulatedList));

		    	// Adducts are handed to the renderer only when the annotation panel uses
		    	// user-defined adducts.
		    	if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
		    	{
		    		aManipulatedList = new ArrayList(itsSelAdductList);
			    	aManipulatedList.add(itsSearchParamAdduct);
			    	aXYBarRenderer.setSelAdductList((aManipulatedList));
		    	}
	    }
	    else
	    {
	    	// Outside the sequence view the renderer matches bars by raw m/z, so the
	    	// original-value list is passed without the parent ion.
	    	aXYBarRenderer.setTableSelFragMbyZList(itsOrgValSelMbyZList);
	    	aXYBarRenderer.setSelChargeStateList(itsSelChargeStateList);
	    	if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
	    	{
	    		aXYBarRenderer.setSelAdductList(itsSelAdductList);
	    	}
	    }
		// Fragment names carry the "<html>" prefix the table uses.
		aXYBarRenderer.setSelFragNameList(itsSelFragNameList);


	    aXYBarRenderer.setAmmnoiaLossColor(itsAmmnoiaLossColor);
	    aXYBarRenderer.setWaterLossColor(itsWaterLossColor);
	    // The charge map is keyed by fragment name + nine-digit m/z + adduct, the same key
	    // createDataSet uses to look up charges.
	    aXYBarRenderer.setChargeStateMap(itsMSAnnotationPanel.getFragChargeState());
	    // Sequence view tells the renderer to draw the per-level sequence markers rather than
	    // cartoon views.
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

	/**
	 * To store the Information Table data.
	 *
	 */
	Vector itsInformationTableDataVector = new Vector();
	/**
	 * Orders [m/z, intensity] lists ascending by their first element; it sorts aMatchedList and
	 * the compulsory intensity list so both line up with the sorted m/z lists.
	 */
	class CompareMZ implements Comparator {
		public int compare(Object theObj1, Object theObj2) {
			try {
				List anObj1 = (List) theObj1;
				List anObj2 = (List) theObj2;
				// Values are compared through doubleValue, so equal m/z entries sort as equal.
				if (((Double) anObj1.get(0)).doubleValue() == ((Double) anObj2
						.get(0)).doubleValue())
					return 0;
				else if ((Double) anObj1.get(0) > (Double) anObj2.get(0))
					return 1;
				else if ((Double) anObj1.get(0) < (Double) anObj2.get(0))
					return -1;
			} catch (NullPointerException e) {
				System.out.println("Exception in compare method");
			}
			return -2;
		}
	}
	/**
	 * Returns the ChartData for the chart.
	 * @return the ChartData for the chart
	 */
	private ChartData createDataSet() {
		// Walks every profile peak and, for each fragment object there, each adduct and each
		// selected type code, records accepted matches in parallel structures: itsMatchedMbyZList
		// and aMatchedList for the plot, itsChargeStateList and itsAdductList,
		// aMatchedFragNameList and aMatchedMonomerLossList for markers, table rows, and the charge
		// maps. Then it adds the parent ion, builds markers, merges compulsory loss peaks and
		// returns the dataset with its tooltip map.
		List aMatchedList = new ArrayList();
		List aUnmatchedList = new ArrayList();
		// Only the plotted list and level structures start fresh here; itsChargeStateList,
		// itsAdductList and itsTempSelMbyZList keep growing until updateFragmentAnnoData replaces
		// them.
		itsMatchedMbyZList = new ArrayList();
		List aUnMatchedMbyZList =  new ArrayList();
		itsMZFragListMap = new HashMap();
		itsFragLevelSelList = new ArrayList();
		// Table rows are cleared only for a fragment-type update that is not coming from
		// updateGUI's worker; other rebuilds append to the existing vector.
		if(itsInformationTableDataVector != null && itsIsToUpdateFragType && !itsFromSGProgress)	{
			itsInformationTableDataVector.clear();
		}
		// Any non-sequence view switches to non-successive table mode; nothing here sets it back
		// to true.
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
			aIsSuccesiveRepresentation = false;
		// The annotation panel is read from the static active frame on every call, so its fragment
		// map and charge map may have changed since the last build.
		itsMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();
		// The number is resolved once: profile nodes use the selected profile, LC-MS and
		// quantitation nodes use the frame's selected profile, structure nodes use the structure
		// number, and for the first three an MSn fragment selection overrides; other node types
		// leave -1 for the next call.
		if (itsProfileNo == -1){
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
				itsProfileNo = itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelProfileTreeNode().getProfileNumber();
				if (TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					itsProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj().getProfileNo();
			} else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
				itsProfileNo = itsTopFrame.getSelectedProfileNo();
				if (TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					itsProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj().getProfileNo();
			}else if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
				itsProfileNo = itsTopFrame.getSelectedProfileNo();
				if (TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					itsProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj().getProfileNo();

			}else if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
				itsProfileNo = itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelStructureTreeNode().getStructureNumber();
			}
		}
		// get MS profile details.
		ArrayList aList = (ArrayList) itsTopFrame.getProfileManager()
				.getMSProfileDataList(itsProfileNo);
		// Index 0 is the m/z list and index 1 the intensity list, aligned by position.
		itsMZList = (ArrayList) aList.get(0);
		itsIntensityList = (ArrayList) aList.get(1);
		// Copies are taken before itsMZList is replaced later in this method.
		itsMSProfileMZList = new ArrayList(itsMZList);
		itsMSProfileIntensityList = new ArrayList(itsIntensityList);
		// get the selected fragmentation method details.
		itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();
		// filter mbyzfragmap based on selected fragmentation methods.
		Map aFilteredMZMap = filterMbyZMap(itsMbyZFragMap);
		// Parallel to the match lists; addCartoons and addMonomerLoss look up each name's m/z by
		// the same index.
		List aMatchedFragNameList = new ArrayList();
		List aMatchedMonomerLossList = new ArrayList();
		// A To bound of 0.0 after the filter step means "no range", and the range is derived from
		// the matches further down.
		double aMZFromRange = 0.0, aIntensityRange = 0.0, aMZToRange = 0.0;
		boolean isSelected = false;
		// The maximum intensity is the 100% base of the relative intensity filter.
		double aMaxIntensity = round(getMaxIntensity());
		// -1 differs from every real m/z, so the first table row always starts a new m/z group.
		Double aPrevMbyZVal = new Double(-1.0);
		// Filters apply only after a filter update: itsIsUpdateBttnClicked is true and the last
		// update was not a fragment update.
		if (itsIsUpdateBttnClicked && itsChartDlgFilterPanel != null && !itsIsFragbuttonUpdate) {
			if (itsIsMZRangeChkBoxSel || itsIsIntensityChkBoxSel
					|| itsIsRefPeakChkBoxSel)
				try {
					// Selected raw m/z plus compulsory m/z; its minimum becomes the lower bound
					// for the reference peak filter.
					List aTemp_List = new ArrayList(itsOrgValSelMbyZList);
					aTemp_List.addAll(itsToBeCompulsarilyAddedMZList);
					// Outside the sequence view, the m/z range comes straight from the two text
					// fields.
					if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						if (itsIsMZRangeChkBoxSel) {
							aMZFromRange = itsRangeFromTxtField.getValue();
							aMZToRange = itsRangeToTxtField.getValue();
						}
					}else if (itsIsRefPeakChkBoxSel && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){

						// The reference peak bound is the chosen peak m/z times the chosen charge:
						// 812.3 at charge 2 gives an upper bound of 1624.6, compared below with
						// each fragment's m/z times its charge.
						aMZFromRange = itsRangeFromTxtField.getValue();
						aMZToRange = ((Double)itsReferencePeakCmbBox.getSelectedItem()).doubleValue();
						double aSelChargeStateVal = (new Double(itsChargeStateCmbBox.getSelectedItem()+"")).doubleValue();
						aMZFromRange = ((Double)Collections.min(aTemp_List)).doubleValue();
						aMZToRange	 = aMZToRange * aSelChargeStateVal;
					}
					// The percentage becomes an absolute cutoff: 20 with a maximum of 4500 keeps
					// intensities of 900 and above.
					if (itsIsIntensityChkBoxSel) {
						aIntensityRange = Double.parseDouble(itsIntensityRangeTxtField.getText());
						aIntensityRange = aIntensityRange * aMaxIntensity / 100;
					}
					// isSelected becomes true only when every field read succeeded; an
					// out-of-range value leaves all filters off for this build.
					isSelected = true;
				} catch (TKOutOfRangeException theTKOEx) {
					theTKOEx.printStackTrace();
				}
		}
		// Peaks are walked in profile order, which decides table row order and which peak is seen
		// first for the loss-row decisions below.
		for (int aCounter = 0; aCounter < itsMZList.size(); aCounter++) {
			Double aMbyZ = round((Double) itsMZList.get(aCounter));
			// A peak is looked at when no selection exists yet, when it is selected, or when
			// unmatched peaks are plotted (then every peak can become a grey bar).
			if (itsOrgValSelMbyZList.isEmpty()
					|| itsOrgValSelMbyZList.contains(aMbyZ)
					|| itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
				// null here means no fragment is annotated at this m/z.
				List aFragObjList = (List) itsMbyZFragMap.get(aMbyZ);
				boolean isAllowed = true;
				// Filter combinations: both range and intensity must hold when both are on; either
				// alone tests its own condition; the reference-peak case tests the raw m/z against
				// its bounds and the intensity cutoff.
				if (isSelected) {
					double aMZ = 0.0;
					double aIntensity = round(Double.parseDouble(itsDecimalFormat
							.format(itsIntensityList.get(aCounter))));
					aMZ = round(aMbyZ.doubleValue());
					if (itsIsMZRangeChkBoxSel && itsIsIntensityChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange
								&& aIntensity >= aIntensityRange)
							isAllowed = true;
						else
							isAllowed = false;
					} else if (itsIsIntensityChkBoxSel) {
						if (aIntensity >= aIntensityRange)
							isAllowed = true;
						else
							isAllowed = false;
					} else if (itsIsMZRangeChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange)
							isAllowed = true;
						else
							isAllowed = false;
					} else if (itsIsRefPeakChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange && aIntensity >= aIntensityRange)
							isAllowed = true;
						else
							isAllowed = false;
					}
				}
				// Peaks failing the filters are skipped entirely, matched or not.
				if (isAllowed) {
					// Fragments are only recorded for selected peaks; unmatched peaks go to the
					// final else-if instead.
					if (aFragObjList != null && (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ))) {
						for (int j = 0; j < aFragObjList.size(); j++) {
							// Each fragment is tried with each adduct; only adduct combinations
							// present in the annotation panel's charge map produce a match,
							// because the map key includes the adduct name.
							for (int aI = 0 ; aI < itsMSAnnotationPanel.getAdductDataList().size() ; aI++){
								AdductData aAdductData = (AdductData)itsMSAnnotationPanel.getAdductDataList().get(aI);
								String aAdductString = "";
								if(aAdductData.isUserDefAdductCombination())
									aAdductString = aAdductData.getAdductName();
								else
									aAdductString = aAdductData.getAdductName();
								// Single galmetia fragments are handled only in galmetia mode.
								if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragRBtnSel) {
									GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragObjList.get(j);
									String aFrgName = aGFragInfoObj.getFragmentName();

									// In the sequence view names containing '-' are skipped; in
									// other views they pass. The name must also be selected in the
									// table unless no name selection exists.
									if ((aFrgName.indexOf('-')== -1	 || (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE))
											&& (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>"+ aFrgName))) {
										// The intensity goes through the nine-digit format and
										// back so it compares exactly with other formatted values.
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										// skip this adduct if the filtered entry of the fragment belongs to another peak.
										if (aFilteredMZMap.containsKey(aFrgName)) {
											// aFilteredMZMap holds, per fragment name, the [m/z,
											// intensity] of the most intense peak carrying that
											// name, so any other peak with the same name is
											// skipped and each name is recorded once.
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue()) {
												continue;
											}
										}
										// Type codes 1 to 4 each accept one cleavage type (1 takes
										// 14, 2 takes 11, 3 takes 12, 4 takes 13);
										// getGlyFragTypeSel produces these codes from the B, C, Y
										// and Z controls.
										int aFragType = aGFragInfoObj.getClvgeType();
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										// One match is recorded per selected code that accepts
										// this fragment.
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
												case 1 :
													if (aFragType == 14)
														aStatus = true;
													break;
												case 2 :
													if (aFragType == 11)
														aStatus = true;
													break;
												case 3 :
													if (aFragType == 12)
														aStatus = true;
													break;
												case 4 :
													if (aFragType == 13)
														aStatus = true;
													break;
												default :
													break;
											}

											// The charge key is name + nine-digit m/z + adduct,
											// for example name N at 512.25 with adduct A gives
											// "N512.25A"; a missing key means this combination was
											// not annotated and nothing is recorded.
											if (aStatus && (itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)) != null) {
												int aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)).intValue();
												// In the sequence view with the reference peak
												// filter, m/z times charge must lie within the
												// bounds; every other case is in range.
												boolean aIsInRange = false;
												if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
													if(itsIsRefPeakChkBoxSel){
														if((aMbyZ *aChargeState) >= aMZFromRange && (aMbyZ *aChargeState) <= aMZToRange)
																aIsInRange = true;
															else
																aIsInRange = false;
													} else{
														aIsInRange = true;
													}
												}else{
													aIsInRange = true;
												}

												if (aIsInRange) {
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														// The sequence view plots the charge-multiplied
														// value (600.5 at charge 2 plots at 1201.0); other
														// views plot the raw m/z.
														itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
														// The temp selection stores a parsed Double in the
														// sequence view and the formatted String elsewhere,
														// matching what the renderer compares against in
														// each view.
														itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue()*aChargeState)));

													}else{
														itsMatchedMbyZList.add(aMbyZ);
														itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
													}
													// Charge and adduct are appended in step with
													// itsMatchedMbyZList, so the same index refers to
													// the same match.
													itsChargeStateList.add(new Integer(aChargeState));
													itsAdductList.add(aAdductString);
													aMatchedFragNameList.add(aFrgName);
													boolean aIstoBeAdded = true;
													if(aIstoBeAdded){
														itsIsGlyGly = false;
														// Row layout: m/z, intensity, "<html>"+name, charge
														// state, the adduct only when user-defined adducts
														// are on, then the Select flag; this matches the
														// column headers set further down.
														Vector aTempData = new Vector();
														aTempData.add(aMbyZ);
														aTempData.add(aMatchedIntensity);
														aTempData.add("<html>"+aFrgName);
														aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString));
														if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
															aTempData.add(aAdductString);
														// In successive mode every row is checked; otherwise
														// only the first row of each run of equal m/z is
														// checked and the m/z is recorded in itsSelRowMap.
														Boolean aBoolVal = new Boolean(false);
														if ((!aIsSuccesiveRepresentation && (itsInformationTableDataVector.isEmpty() || aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue())) || aIsSuccesiveRepresentation){
															aBoolVal = new Boolean (true);
															aPrevMbyZVal = aMbyZ;
														}

														aTempData.add(aBoolVal);
														if(aBoolVal && !aIsSuccesiveRepresentation)
															itsSelRowMap.put(aMbyZ,new Integer(itsInformationTableDataVector.size()-1));

														if(aIsSuccesiveRepresentation)
															aTempData.add(new Boolean (true));
														itsInformationTableDataVector.add(aTempData);
														// The fragment name is mapped to the selection code
														// that accepted it; CartoonChartPanel receives this
														// map.
														itsFragNameTypeMap.put(aFrgName, aAnnoFragType[i]);
														// Removing and re-putting moves the key to the end
														// of the LinkedHashMap's insertion order while
														// keeping the same list object.
														if(itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue()*aChargeState))) {
															List aExistingList = (List)itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue()*aChargeState));
															if(!(aExistingList.contains(aFrgName))) {
																aExistingList.add(aFrgName);
															}
															itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue()*aChargeState));
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState), aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(aFrgName);
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState),aNewList);
														}

														// Charges are collected per raw m/z without
														// duplicates.
														if(itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
															List aExistingList = (List)itsTempMbyZChargeStateListMap.get(aMbyZ);
															if(!(aExistingList.contains(new Integer(aChargeState)))) {
																aExistingList.add(new Integer(aChargeState));
															}
															itsTempMbyZChargeStateListMap.remove(aMbyZ);
															itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(new Integer(aChargeState));
															itsTempMbyZChargeStateListMap.put(aMbyZ,aNewList);
														}
													}
													// The loss text is the fragment's monomer loss,
													// followed by ", " and getUnicodeValue of each
													// comma-separated branch-loss index; null, empty or
													// "-1" means no branch loss.
													String aMonomer = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getMonomerLoss();
													String aBranchLossStr = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getBranchLoss();
													if(aBranchLossStr != null && aBranchLossStr != "" && !aBranchLossStr.equals("-1"))	{
														StringTokenizer aStr = new StringTokenizer(aBranchLossStr,",");
														while(aStr.hasMoreTokens()) {
															String aToken = aStr.nextToken();
															int aIntValue = Integer.parseInt(aToken);
															aMonomer += ", "+getUnicodeValue(aIntValue);
														}
													}
													// One loss entry per recorded name in this branch,
													// so findMonomerLoss can find a name's loss by the
													// name's index.
													aMatchedMonomerLossList.add(aMonomer);
													// aMatchedList entries are [plotted m/z, intensity],
													// the shape createXYDataset expects.
													List aTempList = new ArrayList();
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														aTempList.add(new Double(aMbyZ.doubleValue()*aChargeState));
													}else{
														aTempList.add(aMbyZ);
													}
													aTempList.add(aMatchedIntensity);
													aMatchedList.add(aTempList);
												}
											}
										}
									}
								} else if (aFragObjList.get(j) instanceof NTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel && itsIsNTerminalSel){
									// N-terminal peptide ions are handled only in peptide mode
									// with the N-terminal option.
									NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragObjList.get(j);
									String aFrgName = aNTerminalFragInfoObj.getFragmentName();
									if ((itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>"+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue()) {
												continue;
											}
										}
										// Codes 41 and 42 also accept their loss variants: 47 and
										// 48 require the ammonia-loss check box, 44 and 45 the
										// water-loss check box; codes 43 to 48 accept only
										// themselves.
										int aFragType = aNTerminalFragInfoObj.getClvgeType();
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
												case 41 :
													if (aFragType == 41 || aFragType == 47 || aFragType == 44) {
														if(aFragType == 47 && !itsIsLossOfAmmoniaChkBoxSel)	{
															aStatus = false;
														} else if(aFragType == 44 && !itsIsLossOfWaterChkBoxSel){
															aStatus = false;
														} else {
															aStatus = true;
														}
													}
													break;
												case 42 :
													if (aFragType == 42 ||aFragType == 48 || aFragType == 45){
														if(aFragType == 48 && !itsIsLossOfAmmoniaChkBoxSel) {
															aStatus = false;
														}else if(aFragType == 45 && !itsIsLossOfWaterChkBoxSel){
															aStatus = false;
														}else{
															aStatus = true;
														}
													}
													break;
												case 43 :
													if (aFragType == 43)
														aStatus = true;
													break;
												case 44 :
													if (aFragType == 44)
														aStatus = true;
													break;
												case 45 :
													if (aFragType == 45)
														aStatus = true;
													break;
												case 47 :
													if (aFragType == 47)
														aStatus = true;
													break;
												case 48 :
													if (aFragType == 48)
														aStatus = true;
													break;
												default :
													break;
											}
											if (aStatus && (itsMSAnnotationPanel.getFragChargeState().get(aFrgName +aMbyZ+aAdductString)) != null) {
												int aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)).intValue();
												boolean aIsInRange = false;
												if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
													if(itsIsRefPeakChkBoxSel){
														if(aMbyZ *aChargeState >= aMZFromRange && aMbyZ *aChargeState <= aMZToRange)
																aIsInRange = true;
															else
																aIsInRange = false;
													} else{
														aIsInRange = true;
													}
												} else{
													aIsInRange = true;
												}
												// A loss-variant peak may be plotted without a table
												// row; the decision below uses the level and the
												// names already seen.
												if (aIsInRange) {
													boolean aIstoBeAdded = true;
													boolean aIsToBeAddedInTable = false;
													if(aIstoBeAdded){
														int aLevel =0;
														boolean aChkBoxVal = true;
														// The level sits between index 6 and "</sub>"; for a
														// name such as "b<sub>3</sub>", one letter plus
														// "<sub>" is six characters, giving level 3.
														String aLevelStr = aFrgName.substring(6,aFrgName.indexOf("</sub>"));//extract the fragment level.
														aLevel = Integer.parseInt(aLevelStr);
														// Base ion types always get a row; water-loss types
														// 44 and 45 get one only when their base name (text
														// before "<sup>") has no filtered peak of its own.
														if(aFragType != 47 && aFragType != 44 && aFragType != 48 && aFragType != 45){
															aIsToBeAddedInTable = true;
														}else{
															if(aFragType == 44 || aFragType == 45){
																String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>")); // to extract ref peak entry only.
																if(!aFilteredMZMap.containsKey(aRefPeakStr)){
																	aIsToBeAddedInTable = true;
																}
															}else if(aFragType == 47 || aFragType == 48){
																String aRefPeakStr = aFrgName.substring(0,aFrgName.indexOf("<sup>")); // to extract ref peak entry only.
																// Replacing '*' with 'o' gives the name the code
																// treats as the matching water-loss fragment.
																String aWaterLossStr = aFrgName.replace('*','o');
																// Ammonia-loss types 47 and 48: once any level is
																// recorded, a new level gets a row only if neither
																// the base nor the water-loss name has its own peak,
																// and a recorded level gets an unchecked row only if
																// no 41 or 42 is recorded there. Before any level is
																// recorded, a base peak blocks the row, and a
																// water-loss peak leaves the row unchecked.
																if(!itsAddedNTermLvlFragNameMap.isEmpty()){
																	if(!itsAddedNTermLvlFragNameMap.containsKey(new Integer(aLevel))){
																		if(!aFilteredMZMap.containsKey(aRefPeakStr) && !aFilteredMZMap.containsKey(aWaterLossStr)){
																			aIsToBeAddedInTable = true;
																		}

																	}else{
																		List aFragTypeList  = (ArrayList)itsAddedNTermLvlFragNameMap.get(new Integer(aLevel));


																		if((!aFragTypeList.contains(new Integer(41)) && !aFragTypeList.contains(new Integer(42)))){
																			aIsToBeAddedInTable = true;
																			aChkBoxVal = false;
																		}
																	}

																}else if(aFilteredMZMap.containsKey(aRefPeakStr)) {
																	aIsToBeAddedInTable = false;
																}else {
																	aIsToBeAddedInTable = true;
																	if(!aFilteredMZMap.containsKey(aWaterLossStr)){
																		aChkBoxVal = true;
																	}else{
																		aChkBoxVal = false;
																	}
																}
															}

														}
														// Rows that are added update the match lists; rows
														// that are not added still send their m/z to the
														// compulsory list so the peak is plotted.
														if(aIsToBeAddedInTable	){
															if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
																itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
																itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue()*aChargeState)));
															}else{
																itsMatchedMbyZList.add(aMbyZ);
																itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
															}

															itsChargeStateList.add(new Integer(aChargeState));
															itsAdductList.add(aAdductString);
															aMatchedFragNameList.add(aFrgName);
															Vector aTempData = new Vector();
															aTempData.add(aMbyZ);
															aTempData.add(aMatchedIntensity);
															aTempData.add("<html>"+aFrgName);
															aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString));
															if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
																aTempData.add(aAdductString);

															// Outside successive mode the Select flag follows
															// the m/z grouping; in successive mode it carries
															// the loss decision above.
															Boolean aBoolVal = new Boolean(false);
															if(!aIsSuccesiveRepresentation){
																if((itsInformationTableDataVector.isEmpty() || aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue())){
																	aBoolVal = new Boolean (true);
																	aPrevMbyZVal = aMbyZ;
																}
																aTempData.add(aBoolVal);
																if(aBoolVal && !aIsSuccesiveRepresentation)
																	itsSelRowMap.put(aMbyZ,new Integer(itsInformationTableDataVector.size()-1));
															}else{
																aTempData.add(new Boolean(aChkBoxVal));
															}
															// Levels of checked rows in successive mode;
															// filterCompulsoryList drops compulsory peaks whose
															// names use other levels.
															if(aChkBoxVal && aIsSuccesiveRepresentation)
																itsFragLevelSelList.add(new Integer(aLevel));
															itsInformationTableDataVector.add(aTempData);
															itsFragNameTypeMap.put(aFrgName, aAnnoFragType[i]);
															// Records which type codes got rows at this level;
															// later peaks read this in the decision above, so
															// results depend on profile order.
															if(itsAddedNTermLvlFragNameMap.containsKey(new Integer(aLevel))){
																List aExistingList = (ArrayList)itsAddedNTermLvlFragNameMap.get(new Integer(aLevel));
																aExistingList.add(new Integer(aFragType));
																itsAddedNTermLvlFragNameMap.remove(new Integer(aLevel));
																itsAddedNTermLvlFragNameMap.put(new Integer (aLevel),aExistingList);
															}else{
																List aNewList = new ArrayList();
																aNewList.add(new Integer(aFragType));
																itsAddedNTermLvlFragNameMap.put(new Integer (aLevel),aNewList);
															}
														}else{
															if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
																itsToBeCompulsarilyAddedMZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
															}else{
																itsToBeCompulsarilyAddedMZList.add(aMbyZ);
															}

														}

														if(itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue()*aChargeState))) {
															List aExistingList = (List)itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue()*aChargeState));
															if(!(aExistingList.contains(aFrgName))) {
																aExistingList.add(aFrgName);
															}
															itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue()*aChargeState));
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState), aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(aFrgName);
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState),aNewList);
														}

														if(itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
															List aExistingList = (List)itsTempMbyZChargeStateListMap.get(aMbyZ);
															if(!(aExistingList.contains(new Integer(aChargeState)))) {
																aExistingList.add(new Integer(aChargeState));
															}
															itsTempMbyZChargeStateListMap.remove(aMbyZ);
															itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(new Integer(aChargeState));
															itsTempMbyZChargeStateListMap.put(aMbyZ,aNewList);
														}
													}
													// Loss text is kept for every added row and also for
													// base types 41 to 43 that got no row.
													if(aIsToBeAddedInTable || (!aIsToBeAddedInTable && (aFragType == 41 || aFragType == 42 || aFragType == 43))) {
														String aAminoAcidLoss = ((NTerminalFragmentInfo) aFragObjList.get(j)).getAminoAcidLoss();
														aMatchedMonomerLossList.add(aAminoAcidLoss);
													}
													List aTempList = new ArrayList();
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														aTempList.add(new Double(aMbyZ.doubleValue()*aChargeState));
													}else{
														aTempList.add(aMbyZ);
													}
													aTempList.add(aMatchedIntensity);
													aMatchedList.add(aTempList);
													// The plotted entry of a loss variant without a row
													// is also kept as compulsory, so the merge step can
													// plot it.
													if(!aIsToBeAddedInTable && aIstoBeAdded && (aFragType == 47 || aFragType == 44 || aFragType == 48 || aFragType == 45)){
														itsToBeCompulsarilyAddedMZIntensityList.add(aTempList);
													}
												}
											}
										}
									}

								}else if (aFragObjList.get(j) instanceof CTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel	&& !itsIsNTerminalSel){
									// C-terminal peptide ions are handled only in peptide mode
									// with the C-terminal option.
									CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragObjList.get(j);
									String aFrgName = aCTerminalFragInfoObj.getFragmentName();
									if ((itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>"+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue()) {
												continue;
											}
										}
										int aFragType = aCTerminalFragInfoObj.getClvgeType();
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											// Code 52 also accepts 58 (needs the ammonia-loss box)
											// and 55 (needs the water-loss box); 51, 53, 55 and 58
											// accept only themselves.
											switch (aAnnoFragType[i]) {
											case 51 :
												if (aFragType == 51)
													aStatus = true;
												break;
											case 52 ://Y
												if (aFragType == 58 || aFragType == 52 || aFragType == 55){
													if(aFragType == 58 && !itsIsLossOfAmmoniaChkBoxSel) {
														aStatus = false;
													} else if(aFragType == 55 && !itsIsLossOfWaterChkBoxSel){
														aStatus = false;
													} else{
														aStatus = true;
													}
												}
												break;
											case 53 :
												if (aFragType == 53)
													aStatus = true;
												break;
											case 55 ://Y- H2O
												if (aFragType == 55)
													aStatus = true;
												break;
											case 58 ://Y- NH3
												if (aFragType == 58)
													aStatus = true;
												break;
											default :
												break;
											}
											if (aStatus && (itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)) != null) {
												int aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)).intValue();
												boolean aIsInRange = false;
												if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
													if(itsIsRefPeakChkBoxSel){
														if(aMbyZ *aChargeState >= aMZFromRange && aMbyZ *aChargeState <= aMZToRange)
															aIsInRange = true;
														else
															aIsInRange = false;
													} else{
														aIsInRange = true;
													}
												} else{
													aIsInRange = true;
												}
												if (aIsInRange) {
													boolean aIstoBeAdded = true;
													boolean aIsToBeAddedInTable = false;
													if(aIstoBeAdded){
														int aLevel =0;
														boolean aChkBoxVal = true;
														// Same level parsing as the N-terminal branch: the
														// number between index 6 and "</sub>".
														String aLevelStr = aFrgName.substring(6,aFrgName.indexOf("</sub>"));//extract the fragment level.
														aLevel = Integer.parseInt(aLevelStr);
														// Water-loss type 55 gets a row only when its base
														// name has no filtered peak; 58 follows the
														// ammonia-loss rules, checking for type 52 at its
														// level; every other type always gets a row.
														if(aFragType == 55){
															String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>")); // to extract ref peak entry only.
															if(!aFilteredMZMap.containsKey(aRefPeakStr)){
																aIsToBeAddedInTable = true;
															}
														}else if(aFragType == 58){
															String aRefPeakStr = aFrgName.substring(0,aFrgName.indexOf("<sup>")); // to extract ref peak entry only.
															String aWaterLossStr = aFrgName.replace('*','o');
															if(!itsAddedCTermLvlFragNameMap.isEmpty()){
																if(!itsAddedCTermLvlFragNameMap.containsKey(new Integer(aLevel))){
																	if(!aFilteredMZMap.containsKey(aRefPeakStr) && !aFilteredMZMap.containsKey(aWaterLossStr)){
																		aIsToBeAddedInTable = true;
																	}
																}else{
																	// A recorded level blocks a new ammonia-loss row
																	// only when type 52 is already there.
																	List aFragTypeList  = (ArrayList)itsAddedCTermLvlFragNameMap.get(new Integer(aLevel));
																	if((!aFragTypeList.contains(new Integer(52)))){
																		aIsToBeAddedInTable = true;
																		aChkBoxVal = false;
																	}
																}
															}else if(aFilteredMZMap.containsKey(aRefPeakStr)) {
																aIsToBeAddedInTable = false;
															}else {
																aIsToBeAddedInTable = true;
																if(!aFilteredMZMap.containsKey(aWaterLossStr)){
																	aChkBoxVal = true;
																}else{
																	aChkBoxVal = false;
																}
															}
														}else{
															aIsToBeAddedInTable = true;
														}

														// Added rows feed every match list; rows not added
														// put their m/z into the compulsory list.
														if(aIsToBeAddedInTable	){
															if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
																itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
																itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue()*aChargeState)));
															}else{
																itsMatchedMbyZList.add(aMbyZ);
																itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
															}

															itsChargeStateList.add(new Integer(aChargeState));
															itsAdductList.add(aAdductString);
															aMatchedFragNameList.add(aFrgName);
															Vector aTempData = new Vector();
															aTempData.add(aMbyZ);
															aTempData.add(aMatchedIntensity);
															aTempData.add("<html>"+aFrgName);
															aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString));
															if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
																aTempData.add(aAdductString);

															Boolean aBoolVal = new Boolean (false);
															if(!aIsSuccesiveRepresentation){
																if((itsInformationTableDataVector.isEmpty() || aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue())){
																	aPrevMbyZVal = aMbyZ;
																	aBoolVal = new Boolean (true);
																}
																if(aBoolVal && !aIsSuccesiveRepresentation)
																	itsSelRowMap.put(aMbyZ,new Integer(itsInformationTableDataVector.size()-1));
																aTempData.add(aBoolVal);
																}else{
																	aTempData.add(new Boolean (aChkBoxVal));
																}
															if(aChkBoxVal && aIsSuccesiveRepresentation)
																itsFragLevelSelList.add(new Integer(aLevel));
															itsInformationTableDataVector.add(aTempData);
															itsFragNameTypeMap.put(aFrgName, aAnnoFragType[i]);
															// Records type codes per level for later C-terminal
															// peaks.
															if(itsAddedCTermLvlFragNameMap.containsKey(new Integer(aLevel))){
																List aExistingList = (ArrayList)itsAddedCTermLvlFragNameMap.get(new Integer(aLevel));
																aExistingList.add(new Integer(aFragType));
																itsAddedCTermLvlFragNameMap.remove(new Integer(aLevel));
																itsAddedCTermLvlFragNameMap.put(new Integer (aLevel),aExistingList);
															}else{
																List aNewList = new ArrayList();
																aNewList.add(new Integer(aFragType));
																itsAddedCTermLvlFragNameMap.put(new Integer (aLevel),aNewList);
															}
														}else{
															if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
																itsToBeCompulsarilyAddedMZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
															}else{
																itsToBeCompulsarilyAddedMZList.add(aMbyZ);
															}

														}

														if(itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue()*aChargeState))) {
															List aExistingList = (List)itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue()*aChargeState));
															if(!(aExistingList.contains(aFrgName))) {
																aExistingList.add(aFrgName);
															}
															itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue()*aChargeState));
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState), aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(aFrgName);
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState),aNewList);
														}

														if(itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
															List aExistingList = (List)itsTempMbyZChargeStateListMap.get(aMbyZ);
															if(!(aExistingList.contains(new Integer(aChargeState)))) {
																aExistingList.add(new Integer(aChargeState));
															}
															itsTempMbyZChargeStateListMap.remove(aMbyZ);
															itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(new Integer(aChargeState));
															itsTempMbyZChargeStateListMap.put(aMbyZ,aNewList);
														}
													}
													// Loss text is kept for added rows and for base
													// types 51 to 53.
													if(aIsToBeAddedInTable || (!aIsToBeAddedInTable && (aFragType == 51 || aFragType == 52 || aFragType == 53))) {
														String aAminoAcidLoss = aCTerminalFragInfoObj.getAminoAcidLoss();
														aMatchedMonomerLossList.add(aAminoAcidLoss);
													}
													List aTempList = new ArrayList();
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														aTempList.add(new Double(aMbyZ.doubleValue()*aChargeState));
													}else{
														aTempList.add(aMbyZ);
													}
													aTempList.add(aMatchedIntensity);
													aMatchedList.add(aTempList);
													// Loss variants without a row are kept in the
													// compulsory intensity list for plotting.
													if(!aIsToBeAddedInTable && aIstoBeAdded && (aFragType == 58 || aFragType == 55)){
														itsToBeCompulsarilyAddedMZIntensityList.add(aTempList);
													}
												}
											}
										}
									}

								} else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo && itsIsGalmetiaFragRBtnSel) {
									// Galmetia-galmetia fragments are handled only in galmetia
									// mode; the same name, selection and most-intense-peak checks
									// apply.
									GlycosidicGlycosidicFragmentInfo aGGFragObj = (GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j);
									String aFrgName = aGGFragObj.getFragmentName();

									if ((aFrgName.indexOf('-')== -1	 || (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE))
											&& (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>"+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue()) {
												continue;
											}
										}
										// Each code accepts an unordered pair of cleavage types: 5
										// takes {14, 11}, 6 {12, 13}, 7 {14, 13}, 8 {11, 13}, 9
										// {12, 14}; 11 needs both sides 13 and 12 both sides 14.
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										int aGGLeftClvgeType = aGGFragObj.getLeftFragmentClvgeType();
										int aGGRightClvgeType = aGGFragObj.getRightFragmentClvgeType();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
												case 5 :
													if(((aGGLeftClvgeType == 14 && aGGRightClvgeType == 11) || (aGGLeftClvgeType == 11 && aGGRightClvgeType == 14))) {
														aStatus = true;
													}
													break;
												case 6 :
													if (((aGGLeftClvgeType == 12 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 12))) {
														aStatus = true;
													}
													break;
												case 7 :
													if (((aGGLeftClvgeType == 14 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 14))) {
														aStatus = true;
													}
													break;
												case 8 :
													if (((aGGLeftClvgeType == 11 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 11))) {
														aStatus = true;
													}
													break;
												case 9 :
													if ((aGGLeftClvgeType == 12 && aGGRightClvgeType == 14) || (aGGLeftClvgeType == 14 && aGGRightClvgeType == 12)) {
														aStatus = true;
													}
													break;
												case 11 :
													if ((aGGLeftClvgeType == 13 && aGGRightClvgeType == 13)) {
														aStatus = true;
													}
													break;
												case 12 :
													if ((aGGLeftClvgeType == 14 && aGGRightClvgeType == 14)) {
														aStatus = true;
													}
													break;
												default :
													break;
											}
											if (aStatus && (itsMSAnnotationPanel.getFragChargeState().get(aFrgName +  Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)) != null) {
												int aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)).intValue();
												boolean aIsInRange = false;
												// No range filter is applied to galmetia-galmetia
												// matches.
												aIsInRange = true;
												if (aIsInRange) {
													itsMatchedMbyZList.add(aMbyZ);
													itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
													itsChargeStateList.add(new Integer(aChargeState));
													itsAdductList.add(aAdductString);
													aMatchedFragNameList.add(aFrgName);
													boolean aIstoBeAdded = true;
													if(aIstoBeAdded){
														// addCartoons draws with fragment type 3 when this
														// is true; it is set per match, so the last branch
														// to match decides.
														itsIsGlyGly = true;
														Vector aTempData = new Vector();
														aTempData.add(aMbyZ);
														aTempData.add(aMatchedIntensity);
														aTempData.add("<html>"+aFrgName);
														aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString));
														if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
															aTempData.add(aAdductString);
														// Same Select-flag rule as the galmetia branch:
														// every row in successive mode, otherwise the first
														// row of each m/z run.
														Boolean aBoolVal = new Boolean(false);
														if((!aIsSuccesiveRepresentation && (itsInformationTableDataVector.isEmpty() || aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue())) || aIsSuccesiveRepresentation){
															aPrevMbyZVal = aMbyZ;
															aBoolVal = new Boolean (true);
														}
														aTempData.add(aBoolVal);
														if(aBoolVal && !aIsSuccesiveRepresentation)
															itsSelRowMap.put(aMbyZ,new Integer(itsInformationTableDataVector.size()-1));

														itsInformationTableDataVector.add(aTempData);
														itsFragNameTypeMap.put(aFrgName, aAnnoFragType[i]);
														if(itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue()*aChargeState))) {
															List aExistingList = (List)itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue()*aChargeState));
															if(!(aExistingList.contains(aFrgName))) {
																aExistingList.add(aFrgName);
															}
															itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue()*aChargeState));
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState), aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(aFrgName);
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState),aNewList);
														}

														if(itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
															List aExistingList = (List)itsTempMbyZChargeStateListMap.get(aMbyZ);
															if(!(aExistingList.contains(new Integer(aChargeState)))) {
																aExistingList.add(new Integer(aChargeState));
															}
															itsTempMbyZChargeStateListMap.remove(aMbyZ);
															itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(new Integer(aChargeState));
															itsTempMbyZChargeStateListMap.put(aMbyZ,aNewList);
														}
													}
													List aTempList = new ArrayList();
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														aTempList.add(new Double(aMbyZ.doubleValue()*aChargeState));
													}else{
														aTempList.add(aMbyZ);
													}
													aTempList.add(aMatchedIntensity);
													aMatchedList.add(aTempList);
												}
											}
										}
									}
								}
							}
						}
					} else if(aFragObjList == null && itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED){
						// Peaks without fragments become grey bars when unmatched peaks are
						// plotted; they already passed the filters above.
						aUnMatchedMbyZList.add(aMbyZ);
						Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
						List aTempList = new ArrayList();
						aTempList.add(aMbyZ);
						aTempList.add(aMatchedIntensity);
						aUnmatchedList.add(aTempList);
					}
				}
			}
		}
		// Sorted so tooltips and the plotted list follow ascending m/z.
		Collections.sort(aUnMatchedMbyZList);
		// check the parent ion and add it to the matched list if it falls in the defined range.
		boolean isPecarsonIonAdded = false;
		// Markers start empty and are rebuilt only when something matched.
		itsMarkerArray = new FragmentMarker[0];
		if (itsMatchedMbyZList.size() > 0) {
			// In the sequence view the parent ion is added as a zero-height bar that the level-1
			// marker labels.
			if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// itsOrgPeakMbyZValue is the parent ion m/z from the fragment details;
				// itsPeakMbyZValue multiplies it by the search charge, so 1000.5 at charge 2 gives
				// 2001.0.
				itsOrgPeakMbyZValue = round(new Double(itsMSAnnotationPanel.getFragmentInfoDetail().getParentIonM_Z()));
				itsPeakMbyZValue = round(new Double(itsOrgPeakMbyZValue.doubleValue() *  itsSearchParamChargeState));
				Double aMatchedIntensity = new Double(itsDecimalFormat.format(0.0D));
				// Without a filter update the parent ion is always added; after one it is added
				// when the upper bound reaches its value, the intensity test comparing the cutoff
				// with the entry's zero intensity.
				if(!itsIsUpdateBttnClicked)
					isPecarsonIonAdded = true;
				if (aMZToRange >= itsPeakMbyZValue	&& aIntensityRange >= aMatchedIntensity)
					isPecarsonIonAdded = true;
				if (isPecarsonIonAdded) {
					List aTempList = new ArrayList();
					if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						Double aPeakIntoChargeVal = itsPeakMbyZValue;
						itsMatchedMbyZList.add(aPeakIntoChargeVal);
						itsChargeStateList.add(new Integer(itsSearchParamChargeState));
						itsAdductList.add(itsSearchParamAdduct);
						aTempList.add(aPeakIntoChargeVal);
					} else {
						itsMatchedMbyZList.add(itsPeakMbyZValue);
						itsChargeStateList.add(new Integer(1));
						itsAdductList.add(itsSearchParamAdduct);
					}
					aTempList.add(aMatchedIntensity);
					aMatchedList.add(aTempList);
				}
			}
			// Sequence view builds level markers with loss texts; other views build cartoon
			// markers.
			isErrorFragmentAnnotation = false;
			if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				MIN_MZ_DIFF = 57;
				addMonomerLoss(itsMatchedMbyZList, aMatchedFragNameList,
						aMatchedMonomerLossList, isPecarsonIonAdded);
			}else{
				addCartoons(itsMatchedMbyZList, aMatchedFragNameList, isPecarsonIonAdded);
			}

			// When marker building flags an error, the parent ion (the last entry of both lists)
			// is removed and markers are cleared.
			if (isErrorFragmentAnnotation) {
				if (isPecarsonIonAdded) {
					itsMatchedMbyZList.remove(itsMatchedMbyZList
							.size() - 1);
					aMatchedList
							.remove(aMatchedList.size() - 1);
					isPecarsonIonAdded = false;
				}
				itsMarkerArray = new FragmentMarker[0];
			}
			// The parent ion stays only if a core level was found; isCoreAdded is never cleared
			// once set, so after the first build that found a core this removal no longer happens.
			if (!isCoreAdded && isPecarsonIonAdded) {
				itsMatchedMbyZList.remove(itsMatchedMbyZList
						.size() - 1);
				aMatchedList.remove(aMatchedList.size() - 1);
				isPecarsonIonAdded = false;
			}
		}
		// itsMZList now holds the plotted m/z values: matched plus unmatched when unmatched peaks
		// are shown, otherwise empty.
		itsMZList = new ArrayList();
		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			itsMZList.addAll(itsMatchedMbyZList);
			itsMZList.addAll(aUnMatchedMbyZList);
		}
		// The snapshot is taken once after each reset; filterCompulsoryList and addFragmentNames
		// look up a value's index here to read its charge from itsChargeStateList, which was
		// filled in the same order.
		if(itsOrgMatchedMbyZList == null)
			itsOrgMatchedMbyZList = new ArrayList(itsMatchedMbyZList);
		//remove the duplicate elements from the given list.
		Set aTempSet = new HashSet(itsToBeCompulsarilyAddedMZList);
		itsToBeCompulsarilyAddedMZList = new ArrayList(aTempSet);
		aTempSet = new HashSet(itsToBeCompulsarilyAddedMZIntensityList);
		itsToBeCompulsarilyAddedMZIntensityList = new ArrayList(aTempSet);
		// Fills itsMZFragListMap for compulsory peaks whose fragments pass the type and level
		// checks.
		filterCompulsoryList(itsToBeCompulsarilyAddedMZList,itsMbyZFragMap);
		ChartData aData = new ChartData();
		List aTempCompulsarilyAddedMZIntensityList = new ArrayList();
		List aTempToBeCompulsarilyAddedMZList = new ArrayList();
		// if checkBoxes are not selected then entire m/z range should be added to the dataset.

		if(aMZToRange == 0.0 && !itsMatchedMbyZList.isEmpty()){
			// With no range given, the range spans the matches: lower end from matched plus
			// compulsory values, upper end from matched only. Matched [300, 900] and compulsory
			// [250, 950] give 250 to 900.
			List aTemp_List = new ArrayList(itsMatchedMbyZList);
			aTemp_List.addAll(itsToBeCompulsarilyAddedMZList);
			aMZFromRange = ((Double)Collections.min(aTemp_List)).doubleValue();
			 aMZToRange = ((Double)Collections.max(itsMatchedMbyZList)).doubleValue();
		}
		// Both compulsory lists are sorted by m/z so the same index refers to the same peak in
		// each.
		Collections.sort(itsToBeCompulsarilyAddedMZIntensityList, new CompareMZ());
		Collections.sort(itsToBeCompulsarilyAddedMZList);
		// In peptide mode a compulsory peak is plotted only if filterCompulsoryList gave it an
		// entry and it lies in the range.
		if(!itsIsGalmetiaFragRBtnSel){
			Iterator aFilteredMapMZKeySetIt = itsMZFragListMap.keySet().iterator();
			while(aFilteredMapMZKeySetIt.hasNext()) {
				Double aNewTempMZ = (Double)aFilteredMapMZKeySetIt.next();
				// The matching intensity entry is found at the same index in the sorted intensity
				// list.
				if(itsToBeCompulsarilyAddedMZList.contains(aNewTempMZ)){
					int aIndex = itsToBeCompulsarilyAddedMZList.indexOf(aNewTempMZ);
					List aNewList = (List)itsToBeCompulsarilyAddedMZIntensityList.get(aIndex);
					Double aTempMZ = (Double)aNewList.get(0);
					if(aTempMZ >= aMZFromRange && aTempMZ <= aMZToRange){
						if(!aTempCompulsarilyAddedMZIntensityList.contains(aNewList))
							aTempCompulsarilyAddedMZIntensityList.add(aNewList);
					}
					if(aNewTempMZ >= aMZFromRange && aNewTempMZ <= aMZToRange){
						if(!(aTempToBeCompulsarilyAddedMZList.contains(aNewTempMZ)))
							aTempToBeCompulsarilyAddedMZList.add(aNewTempMZ);
					}
				}
			}
		} else {
			// For galmetia fragments, all compulsory values are added without a range check.
			aTempCompulsarilyAddedMZIntensityList.addAll(itsToBeCompulsarilyAddedMZIntensityList);
			aTempToBeCompulsarilyAddedMZList.addAll(itsToBeCompulsarilyAddedMZList);
		}

		// Compulsory peaks join the plotted data, then everything is re-sorted by m/z.
		aMatchedList.addAll(aTempCompulsarilyAddedMZIntensityList);
		Collections.sort(aMatchedList, new CompareMZ());
		itsMatchedMbyZList.addAll(aTempToBeCompulsarilyAddedMZList);
		// The TreeSet removes duplicate m/z values and sorts them ascending.
		Set aSet = new TreeSet(itsMatchedMbyZList);
		itsMatchedMbyZList = new ArrayList(aSet);
		Collections.sort(itsMatchedMbyZList);
		Collections.sort(itsMZList);
		// aMatchedList holds one [m/z, intensity] per match, so an m/z matched twice appears twice
		// here.
		aData.setDataSet(createXYDataset(aMatchedList, aUnmatchedList));
		Map aToolTipMap = new HashMap();
		// Tooltips are keyed by series title; each list holds one fragment-name list per m/z, in
		// the order of its m/z list.
		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			ArrayList aUnmatchedLst = (ArrayList) addFragmentNames(aUnMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("UNMATCHED_TITLE"), aUnmatchedLst);
			// addFragmentNames also rebuilds itsMZFragListMap and itsIonTypeList; the matched call
			// runs last, so itsIonTypeList ends up describing the matched peaks.
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(itsMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		} else {
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(itsMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		}
		aData.setToolTipMap(aToolTipMap);
		// A new table model is installed only for a fragment-type update that is not coming from
		// updateGUI's worker; the same vector backs the model, so the rows just built appear.
		if(itsFragmentInformationTableView.getGlycosidicTable() != null && itsIsToUpdateFragType && !itsFromSGProgress) {
			GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();
			aTempGlycosidicModel.setDataVector(itsInformationTableDataVector);
			Vector aColumnNameVector = new Vector();
			aColumnNameVector.add("m/z");
			aColumnNameVector.add("Intensity");
			aColumnNameVector.add("Fragments");
			aColumnNameVector.add("Charge State");
			if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
				aColumnNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
			aColumnNameVector.add("Select");
			aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);
			itsFragmentInformationTableView.setNewModel(aTempGlycosidicModel);
			// The range fields are reset to span the new plotted values.
			resetMZAndIntensityRange();
			// Outside the sequence view the cartoon panel is widened to the summed cartoon width.
			if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				itsCartoonChartPanel.setPreferredSize(new Dimension(itsTotalCartoonWidth, itsCartoonChartPanel.getHeight()));
				itsCartoonChartPanel.revalidate();
			}
		}
		return aData;
	}

  private double getMaxIntensity() {
    // Returns the highest intensity among peaks createDataSet can plot as single galmetia matches
    // of a selected type, plus, when unmatched peaks are shown, every peak that is unannotated or
    // not selected; 0 when there is none. Peptide and galmetia-galmetia fragments are not counted.
    double aMaxIntensity = 0;
    // Reloads the working lists from the profile copies and the fragment map from the panel, so
    // the copies must exist before this runs.
    itsMZList = new ArrayList(itsMSProfileMZList);
    itsIntensityList = new ArrayList(itsMSProfileIntensityList);
    itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();

    for (int aCounter = 0; aCounter < itsMZList.size(); aCounter++) {
      Double aMbyZ = (Double) itsMZList.get(aCounter);
      // Same peak selection rule as createDataSet.
      if (itsOrgValSelMbyZList.isEmpty()
          || itsOrgValSelMbyZList.contains(aMbyZ)
          || itsAnnoData.getPlotFragmentsIndex()
          == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
        List aFragObjList = (List) itsMbyZFragMap.get(aMbyZ);
        if (aFragObjList != null
            && (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ))) {
          for (int j = 0; j < aFragObjList.size(); j++) {
            // Only single galmetia fragments, with the same code-to-cleavage mapping as
            // createDataSet, count toward the maximum.
            if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo) {
              GlycosidicFragmentInfo aGFragInfoObj =
                  (GlycosidicFragmentInfo) aFragObjList.get(j);
              String aFrgName = aGFragInfoObj.getFragmentName();

              if (itsSelFragNameList.isEmpty()
                  || itsSelFragNameList.contains("<html>" + aFrgName)) {

                // The formatted Double unboxes in the comparison below.
                Double aMatchedIntensity =
                    new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter)));
                int aFragType = aGFragInfoObj.getClvgeType();
                int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

                for (int i = 0; i < aAnnoFragType.length; i++) {
                  boolean aIsToBeAdded = false;
                  switch (aAnnoFragType[i]) {
                    case 1:
                      if (aFragType == 14) {
                        aIsToBeAdded = true;
                      }
                      break;
                    case 2:
                      if (aFragType == 11) {
                        aIsToBeAdded = true;
                      }
                      break;
                    case 3:
                      if (aFragType == 12) {
                        aIsToBeAdded = true;
                      }
                      break;
                    case 4:
                      if (aFragType == 13) {
                        aIsToBeAdded = true;
                      }
                      break;
                  }

                  if (aIsToBeAdded) {
                    if (aMaxIntensity < aMatchedIntensity) {
                      aMaxIntensity = aMatchedIntensity;
                    }
                  }
                }
              }
            }
          }
        } else {
          // In unmatched mode, peaks without fragments and unselected annotated peaks also count.
          if (itsAnnoData.getPlotFragmentsIndex()
              == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
            Double aMatchedIntensity = new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter)));
            if (aMaxIntensity < aMatchedIntensity) {
              aMaxIntensity = aMatchedIntensity;
            }
          }
        }
      }
    }
    return aMaxIntensity;
  }

  public void removeAllPageNoBttns() {
    // Clears the page controls; itsPrevNextPanel exists only after addPageNoButtons.
    itsPrevNextPanel.removeAll();
  }

  double round(double theValue) {
    // Returns theValue as given; m/z and intensity values pass through these two methods before
    // exact comparisons and map lookups.
    return theValue;
  }

  Double round(Double theValue) {
    // Boxed form of round(double).
    return new Double(round(theValue.doubleValue()));
  }

  /*
   * This method is used to return a Map containing fragment names (as key) and
   * the [mbyz, intensity] pair with the highest intensity (as value).
   */
  private Map filterMbyZMap(Map theMbyZFragMap) {
    // The map keeps insertion order of first appearance per name.
    Map aFilteredMbyZFragMap = new LinkedHashMap();

    // Reads the profile copies, so it sees every peak regardless of what itsMZList currently
    // holds.
    List aMZList = new ArrayList(itsMSProfileMZList);
    List aIntensityList = new ArrayList(itsMSProfileIntensityList);

    // Example: name N at (500.1, 300) then (500.2, 300) keeps 500.2 because of the tie rule; a
    // later (600.0, 450) replaces it because its intensity is higher.
    for (int aCount = 0; aCount < aMZList.size(); aCount++) {
      Double aMbyZ = round(new Double((aMZList.get(aCount)).toString()));
      Double aIntensity = round(new Double((aIntensityList.get(aCount)).toString()));

      // Same peak selection rule as createDataSet; fragments are read only for selected peaks.
      if (itsOrgValSelMbyZList.isEmpty()
          || itsOrgValSelMbyZList.contains(aMbyZ)
          || itsAnnoData.getPlotFragmentsIndex()
          == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
        List aFragObjList = (List) theMbyZFragMap.get(aMbyZ);
        if (aFragObjList != null) {
          if (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ)) {
            for (int j = 0; j < aFragObjList.size(); j++) {
              // Fragment objects of types not handled below, or not allowed in the current mode,
              // leave the name empty and are never stored.
              String aFragName = new String();

              if ((aFragObjList.get(j) instanceof GlycosidicFragmentInfo)
                  && itsIsGalmetiaFragRBtnSel) {
                aFragName = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
              } else if ((aFragObjList.get(j) instanceof NTerminalFragmentInfo)
                  && (!itsIsGalmetiaFragRBtnSel && itsIsNTerminalSel)) {
                aFragName =
                    ((NTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();
                // Peptide names with 'o' or '*' are dropped by the loss check boxes: with only
                // ammonia-loss on, names containing 'o' are dropped; with only water-loss on,
                // names containing '*' are dropped; with both or neither on, none are.
                if (aFragName.indexOf('o') != -1 ||
                    aFragName.indexOf('*') != -1) {
                  if (itsIsLossOfAmmoniaChkBoxSel && (aFragName.indexOf('o') != -1) &&
                      !itsIsLossOfWaterChkBoxSel) {
                    aFragName = "";
                  } else if (itsIsLossOfWaterChkBoxSel && (aFragName.indexOf('*') != -1) &&
                      !itsIsLossOfAmmoniaChkBoxSel) {
                    aFragName = "";
                  }
                }
              } else if ((aFragObjList.get(j) instanceof CTerminalFragmentInfo)
                  && (!itsIsGalmetiaFragRBtnSel && !itsIsNTerminalSel)) {
                aFragName =
                    ((CTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();
                if (aFragName.indexOf('o') != -1 ||
                    aFragName.indexOf('*') != -1) {
                  if (itsIsLossOfAmmoniaChkBoxSel && (aFragName.indexOf('o') != -1) &&
                      !itsIsLossOfWaterChkBoxSel) {
                    aFragName = "";
                  } else if (itsIsLossOfWaterChkBoxSel && (aFragName.indexOf('*') != -1) &&
                      !itsIsLossOfAmmoniaChkBoxSel) {
                    aFragName = "";
                  }
                }
              } else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo) {
                aFragName = ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).
                    getFragmentName();
              }

              // The value for a name is its [m/z, intensity] pair.
              List aMbyZIntList = new ArrayList(2);
              aMbyZIntList.add(aMbyZ);
              aMbyZIntList.add(aIntensity);

              // Names must be selected in the table unless no name selection exists.
              if (itsSelFragNameList.isEmpty()
                  || itsSelFragNameList.contains("<html>" + aFragName)) {
                // A higher intensity replaces the stored pair; equal intensity keeps the larger
                // m/z.
                if (aFilteredMbyZFragMap.containsKey(aFragName)) {
                  List aList = (List) aFilteredMbyZFragMap.get(aFragName);
                  if (((Double) aList.get(1)) < aIntensity) {
                    aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                  } else if (((Double) aList.get(1)).doubleValue() == aIntensity.doubleValue()) {
                    if (((Double) aList.get(0)) < aMbyZ) {
                      aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                    }
                  }
                } else {
                  // Empty names from skipped fragment types are not stored.
                  if (!aFragName.equals("")) {
                    aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                  }
                }
              }
            }
          }
        }
      }
    }
    return aFilteredMbyZFragMap;
  }

  /*
   * This method is used to return the unmatched mbyz list, thinned out by
   * rounding when there are more than MAX_MZ_ALLOWED values.
   */
  private List filterMbyZMapForUnmatch(Map theMbyZFragMap, double theMaxIntensity) {
    // Returns the profile m/z values that have no fragments; when there are at least
    // MAX_MZ_ALLOWED of them, values are merged by rounding to two, then one, then zero decimals.
    List aFilteredMZList = new ArrayList();

    List aMZList = new ArrayList(itsMSProfileMZList);
    List aIntensityList = new ArrayList(itsMSProfileIntensityList);

    // The cutoff fraction is 5% for a maximum up to 100, 0.5% up to 1000 and 0.05% above.
    double aCutOff = 0.0;
    if (theMaxIntensity <= 100) {
      aCutOff = 0.05;
    } else if (theMaxIntensity <= 1000) {
      aCutOff = 0.005;
    } else {
      aCutOff = 0.0005;
    }

    double aMinIntensity = aCutOff * theMaxIntensity;

    aFilteredMZList = new ArrayList(itsMSProfileMZList);
    int aCo = 0;
    // Walks backwards so removing an index does not shift the positions still to be visited; every
    // peak with fragments is removed.
    for (int aCount = aMZList.size() - 1; aCount >= 0; aCount--) {
      Double aMbyZ = new Double((aMZList.get(aCount)).toString());
      Double aIntensity = new Double((aIntensityList.get(aCount)).toString());

      List aFragObjList = (List) theMbyZFragMap.get(aMbyZ);
      if (aFragObjList == null) {
        // unmatched values are kept
      } else {
        aCo++;
        aFilteredMZList.remove(aCount);
      }
    }

    // Below the limit the unmatched list is returned unsorted, in profile order.
    if (aFilteredMZList.size() < MAX_MZ_ALLOWED) {
      return aFilteredMZList;
    }

    Collections.sort(aFilteredMZList);

    // Rounding factors 100, 10 and 1 merge values equal to two decimals, one decimal, then whole
    // numbers: 501.231 and 501.234 both give 50123 at factor 100.
    int aRoundFactor = 100;

    // Each pass compares every value with its right-hand neighbour after rounding and removes one
    // of each equal pair.
    while (aFilteredMZList.size() > MAX_MZ_ALLOWED) {
      int aLastIndex = aFilteredMZList.size() - 1;
      double aLastMbyZ = Double.parseDouble((aFilteredMZList.get(aLastIndex)).toString());
      double aLastVal = Math.round(aLastMbyZ * aRoundFactor);

      // aLastIndex and aLastVal track the right-hand value still kept.
      for (int aCount = aLastIndex - 1; aCount >= 0; aCount--) {
        double aPreMbyZ = Double.parseDouble((aFilteredMZList.get(aCount)).toString());
        double aPreVal = Math.round(aPreMbyZ * aRoundFactor);
        boolean aStatus = false;
        if (aLastVal == aPreVal) {
          // Intensities are looked up by the value's first index in the original profile list.
          int aOriginalLastIndex = aMZList.indexOf(new Double(aLastMbyZ));
          int aOriginalPreIndex = aMZList.indexOf(new Double(aPreMbyZ));

          double aLastIntensity =
              Double.parseDouble((aIntensityList.get(aOriginalLastIndex)).toString());
          double aPreIntensity =
              Double.parseDouble((aIntensityList.get(aOriginalPreIndex)).toString());

          // The more intense value stays; on equal intensity the right-hand value is removed.
          if (aLastIntensity > aPreIntensity) {
            aFilteredMZList.remove(aCount);
            aStatus = false;
            aLastIndex--;
          } else {
            aFilteredMZList.remove(aLastIndex);
            aStatus = true;
          }
        } else {
          aStatus = true;
        }

        if (aStatus) {
          aLastIndex = aCount;
          aLastMbyZ = aPreMbyZ;
          aLastVal = aPreVal;
        }
      }

      // After the whole-number pass the list is returned even if it is still above the limit.
      if (aRoundFactor == 1) {
        return aFilteredMZList;
      }

      aRoundFactor = aRoundFactor / 10;
    }

    return aFilteredMZList;
  }

  private void filterCompulsoryList(List theMbyZList, Map theMbyZFragMap) {
    // Gives itsMZFragListMap an entry for each compulsory m/z whose fragments pass the selected
    // type codes and, in the sequence view, whose fragment names all use levels in
    // itsFragLevelSelList.
    List aFilteredMbyZList = new ArrayList();
    Map aMbyZFragMap = theMbyZFragMap;
    List aMatchedMbyZList = theMbyZList;

    // Resets the ion type list, which addFragmentNames refills afterwards.
    itsIonTypeList = new ArrayList();

    for (int i = 0; i < aMatchedMbyZList.size(); i++) {
      ArrayList aInnerList = new ArrayList();
      Double aListMbyZ = new Double((aMatchedMbyZList.get(i)).toString());
      // The value as stored (charge-multiplied in the sequence view) is kept for the name lookup
      // in itsMbyZChargeStateFragNameMap.
      Double aWithChargeStateMbyZ = new Double((aMatchedMbyZList.get(i)).toString());

      // Compulsory values were never added to the matched list, so aOrgIndex is usually -1 and the
      // value is used as is with charge 1.
      int aOrgIndex = itsOrgMatchedMbyZList.indexOf(aListMbyZ);
      int aChargeState = 1;
      if ((aOrgIndex != -1)
          && (itsAnnoData.getPlotViewIndex()
              == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)) {
        aChargeState = ((Integer) itsChargeStateList.get(aOrgIndex)).intValue();
        aListMbyZ = new Double(aListMbyZ.doubleValue() / aChargeState);
      }
      aListMbyZ = new Double(aListMbyZ.doubleValue());

      // Fragment objects are looked up by raw m/z.
      List aFragObjList = (List) aMbyZFragMap.get(aListMbyZ);
      // Declared once per m/z, so each fragment's check overwrites it and the value left after
      // both loops decides whether the m/z gets an entry.
      boolean aIsToBeAdded = false;
      if (aFragObjList != null) {
        int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

        NTerminalFragmentInfo aNTerminalFragInfoObj = null;
        CTerminalFragmentInfo aCTerminalFragInfoObj = null;
        int aFragType;

        // Outer loop over selected codes, inner loop over fragments at this m/z.
        for (int kk = 0; kk < aAnnoFragType.length; kk++) {
          for (int j = 0; j < aFragObjList.size(); j++) {
            String aFragName = new String();
            String aOriginalFragName = new String();

            if ((aFragObjList.get(j) instanceof NTerminalFragmentInfo)
                && !itsIsGalmetiaFragRBtnSel
                && itsIsNTerminalSel) {
              aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragObjList.get(j);
              aFragType = aNTerminalFragInfoObj.getClvgeType();

              // Same code-to-type rules as createDataSet, including the loss check boxes for codes
              // 41 and 42.
              switch (aAnnoFragType[kk]) {
                case 41:
                  if ((aFragType == 41)
                      || (aFragType == 47)
                      || (aFragType == 44)) {
                    if (aFragType == 47
                        && !itsIsLossOfAmmoniaChkBoxSel) {
                      aIsToBeAdded = false;
                    } else if (aFragType == 44
                               && !itsIsLossOfWaterChkBoxSel) {
                      aIsToBeAdded = false;
                    } else {
                      aIsToBeAdded = true;
                    }
                    aOriginalFragName = MenuBundle.getValue("PA_FRAG_TYPE");
                  }

                  break;
                case 42:
                  if ((aFragType == 42)
                      || (aFragType == 48)
                      || (aFragType == 45)) {
                    if (aFragType == 48
                        && !itsIsLossOfAmmoniaChkBoxSel) {
                      aIsToBeAdded = false;
                    } else if (aFragType == 45
                               && !itsIsLossOfWaterChkBoxSel) {
                      aIsToBeAdded = false;
                    } else {
                      aIsToBeAdded = true;
                    }
                    aOriginalFragName = MenuBundle.getValue("PB_FRAG_TYPE");
                  }

                  break;
                case 43:
                  if (aFragType == 43) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PC_FRAG_TYPE");
                  }
                  break;
                case 44:
                  if (aFragType == 44) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHA_FRAG_TYPE");
                  }
                  break;
                case 45:
                  if (aFragType == 45) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHB_FRAG_TYPE");
                  }
                  break;
                case 47:
                  if (aFragType == 47) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAA_FRAG_TYPE");
                  }
                  break;
                case 48:
                  if (aFragType == 48) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAB_FRAG_TYPE");
                  }
                  break;
              }
              aFragName += "<FONT>" + aNTerminalFragInfoObj.getFragmentName();
            }
            else if ((aFragObjList.get(j) instanceof CTerminalFragmentInfo)
                     && !itsIsGalmetiaFragRBtnSel
                     && !itsIsNTerminalSel) {
              aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragObjList.get(j);
              aFragType = aCTerminalFragInfoObj.getClvgeType();

              // C-terminal rules match createDataSet: 52 also accepts 58 and 55 subject to the
              // loss boxes.
              switch (aAnnoFragType[kk]) {
                case 51:
                  if (aFragType == 51) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PX_FRAG_TYPE");
                  }
                  break;
                case 52:
                  if ((aFragType == 52)
                      || (aFragType == 58)
                      || (aFragType == 55)) {
                    if (aFragType == 58
                        && !itsIsLossOfAmmoniaChkBoxSel) {
                      aIsToBeAdded = false;
                    } else if (aFragType == 55
                               && !itsIsLossOfWaterChkBoxSel) {
                      aIsToBeAdded = false;
                    } else {
                      aIsToBeAdded = true;
                    }
                    aOriginalFragName = MenuBundle.getValue("PY_FRAG_TYPE");
                  }
                  break;
                case 53:
                  if (aFragType == 53) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PZ_FRAG_TYPE");
                  }
                  break;
                case 55:
                  if (aFragType == 55) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHY_FRAG_TYPE");
                  }
                  break;
                case 58:
                  if (aFragType == 58) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAY_FRAG_TYPE");
                  }
                  break;
              }
              aFragName += "<FONT>" + aCTerminalFragInfoObj.getFragmentName();
            }

            // In the sequence view every name at this charge-multiplied m/z is appended, and a
            // level outside itsFragLevelSelList clears aIsToBeAdded.
            if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
              aFragName = "<FONT>";
              List aFragNamesList = (List) itsMbyZChargeStateFragNameMap.get(aWithChargeStateMbyZ);
              if (aFragNamesList != null) {
                for (int aCount = 0; aCount < aFragNamesList.size(); aCount++) {
                  aFragName += (String) aFragNamesList.get(aCount);
                  boolean aIsLevel = false;
                  // the fragment level is written between <sub> and </sub>
                  String aLevelStr = aFragName.substring(aFragName.indexOf("<sub>")
                      + 5, aFragName.indexOf("</sub>"));
                  // The level is parsed from the text between "<sub>" and "</sub>".
                  Integer aLevel = new Integer(Integer.parseInt(aLevelStr));

                  if (itsFragLevelSelList.contains(aLevel)) {
                    aIsLevel = true;
                  } else {
                    aIsToBeAdded = false;
                  }
                }
              }
            }

            // Duplicate labels are skipped; in the sequence view the first accepted label ends the
            // fragment loop for this code.
            if (aIsToBeAdded) {
              if (!aInnerList.contains(aFragName + "</FONT>")) {
                aInnerList.add(new String(aFragName + "</FONT>"));
                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                  break;
                }
              }
            }
          }
        }
      } else {
        aInnerList.add(MenuBundle.getValue("NO_MATCH_TITLE"));
      }

      // Values that fail every check get no entry in itsMZFragListMap.
      if (aIsToBeAdded) {
        itsMZFragListMap.put(aListMbyZ, aInnerList);
      }
    }
  }
  
  /**
   * Builds the fragment names for each mass value.<br>
   * Creates the fragment names from the fragment objects of each mass value and puts
   * them in the map with the mass value as the key.
   * @param theMbyZList the list of mass values.
   * @param theMbyZFragMap the map with the mass value as key and list of fragment
   * objects as its value.
   * @return the list of fragment name lists.
   */
  private List addFragmentNames(List theMbyZList, Map theMbyZFragMap) {
    // Builds one HTML label list per m/z for the tooltips, also refilling itsMZFragListMap and
    // appending one label to itsIonTypeList for each accepted name.
    List aTempList = new ArrayList();
    Map aMbyZFragMap = theMbyZFragMap;
    List aMatchedMbyZList = theMbyZList;
    
    // Initializes the itsIonTypeList object.
    itsIonTypeList = new ArrayList();
    
    // Each m/z in the list, matched or unmatched, gets exactly one inner list in the result, in
    // list order.
    for (int i = 0; i < aMatchedMbyZList.size(); i++) {
      List aInnerList = new ArrayList();
      Double aListMbyZ = new Double(aMatchedMbyZList.get(i).toString());
      // Keeps the m/z value with its charge state for looking up the fragment
      // names in sequence view.
      Double aWithChargeStateMbyZ = new Double(aMatchedMbyZList.get(i).toString());
      
      // Gets the index of the m/z value in the original matched list.
      int aOrgIndex = itsOrgMatchedMbyZList.indexOf(aListMbyZ);
      // The charge comes from itsChargeStateList at the value's index in itsOrgMatchedMbyZList; in
      // the sequence view the value is divided by it to get back the raw m/z key.
      int aChargeState = 1;
      
      // Assigns the charge state for sequence view.
      if (aOrgIndex != -1 && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
        aChargeState = ((Integer) itsChargeStateList.get(aOrgIndex)).intValue();
        aListMbyZ = new Double(aListMbyZ.doubleValue()/aChargeState);
      }
      aListMbyZ = new Double(aListMbyZ.doubleValue());
      // Prepares the list of unique fragment names by processing individual fragment
      // objects.
      List aFragObjList = (List) aMbyZFragMap.get(aListMbyZ);
      // Values without fragments, such as the parent ion, get the no-match label and the
      // parent-ion ion type below.
      if (aFragObjList != null) {
        
        // Each selected code is tried against each fragment; a fragment accepted by two codes gets
        // one label because duplicates are skipped.
        int aAnnoFragType[] = itsAnnoData.getSelectedFragmentTypeIndex();
        
        for (int kk = 0; kk < aAnnoFragType.length; kk++) {
          for (int j = 0; j < aFragObjList.size(); j++) {
            String aFragName = new String();
            String aOriginalFragName = new String();
            boolean aIsToBeAdded = false;
            
            // Glycosidic fragments, when galmetia fragments are selected.
            if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragRBtnSel) {
                int aGClvgeType = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType();
                // Codes 1 to 4 accept cleavage types 14, 11, 12 and 13 and label them with the Y,
                // B, C and Z type names.
                switch (aAnnoFragType[kk]) {
                case 1:
                  if (aGClvgeType == 14) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("Y_FRAG_TYPE");
                  }
                  break;
                  
                case 2:
                  if (aGClvgeType == 11) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("B_FRAG_TYPE");
                  }
                  break;
                  
                case 3:
                  if (aGClvgeType == 12) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("C_FRAG_TYPE");
                  }
                  break;
                  
                case 4:
                  if (aGClvgeType == 13) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("Z_FRAG_TYPE");
                  }
                  break;
                }
                // The red font name is built for every galmetia fragment but used only when a code
                // accepted it.
                aFragName += "<FONT COLOR=\"#ff0000\">" +
                    (((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName());
                
            } // N-terminal sequence fragments.
            else if (aFragObjList.get(j) instanceof NTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel && itsIsNTerminalSel) {
                NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragObjList.get(j);
                int aFragType = aNTerminalFragInfoObj.getClvgeType();
                // N-terminal rules as in createDataSet; codes 41 and 42 take their loss variants
                // when the matching loss box is on.
                switch (aAnnoFragType[kk]) {
                
                case 41:
                  if (aFragType == 41 ||
                      aFragType == 47 ||
                      aFragType == 44) {
                    if(aFragType == 47 && !itsIsLossOfAmmoniaChkBoxSel)
					  aIsToBeAdded = false;
					else if(aFragType == 44 && !itsIsLossOfWaterChkBoxSel)
					  aIsToBeAdded = false;
					else
					  aIsToBeAdded = true;
                  	aOriginalFragName = MenuBundle.getValue("PA_FRAG_TYPE");
                  }
                  break;
                  
                case 42:
                  if (aFragType == 42 ||
                      aFragType == 48 ||
                      aFragType == 45) {
                    if(aFragType == 48 && !itsIsLossOfAmmoniaChkBoxSel)
					  aIsToBeAdded = false;
                    else if(aFragType == 45 && !itsIsLossOfWaterChkBoxSel)
					  aIsToBeAdded = false;
                    else
					  aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PB_FRAG_TYPE");
                  }
                  break;
                  
                case 43:
                  if (aFragType == 43) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PC_FRAG_TYPE");
                  }
                  break;
                  
                case 47:
                  if (aFragType == 47) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAA_FRAG_TYPE");
                  }
                  break;
                  
                case 48:
                  if (aFragType == 48) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAB_FRAG_TYPE");
                  }
                  break;
                  
                case 44:
                  if (aFragType == 44) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHA_FRAG_TYPE");
                  }
                  break;
                  
                case 45:
                  if (aFragType == 45) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHB_FRAG_TYPE");
                  }
                  break;
                }
                // Peptide labels use a plain FONT tag.
                aFragName += ("<FONT>" + aNTerminalFragInfoObj.getFragmentName());
            } else if (aFragObjList.get(j) instanceof CTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel && !itsIsNTerminalSel) {
                CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragObjList.get(j);
                int aFragType = aCTerminalFragInfoObj.getClvgeType();
                switch (aAnnoFragType[kk]) {
                
                case 51:
                  if (aFragType == 51) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PX_FRAG_TYPE");
                  }
                  break;
                  
                case 52:
                  if (aFragType == 52 ||
                      aFragType == 58 ||
                      aFragType == 55) {
                    if(aFragType == 58 && !itsIsLossOfAmmoniaChkBoxSel)
					  aIsToBeAdded = false;
                    else if(aFragType == 55 && !itsIsLossOfWaterChkBoxSel)
					  aIsToBeAdded = false;
                    else
					  aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PY_FRAG_TYPE");
                  }
                  break;
                  
                case 53:
                  if (aFragType == 53) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PZ_FRAG_TYPE");
                  }
                  break;
                  
                case 58:
                  if (aFragType == 58) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAY_FRAG_TYPE");
                  }
                  break;
                  
                case 55:
                  if (aFragType == 55) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHY_FRAG_TYPE");
                  }
                  break;
                }
                aFragName += ("<FONT>" + aCTerminalFragInfoObj.getFragmentName());
            } else if (aFragObjList.get(j) instanceof CrossRingFragmentInfo) {
                // Cross-ring fragments: code 13 accepts cleavage type 21 and code 14 accepts 22.
                int aClvageType = ((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType();
                switch (aAnnoFragType[kk]) {
                case 13:
                  if (aClvageType == 21) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("A_FRAG_TYPE");
                  }
                  break;
                  
                case 14:
                  if (aClvageType == 22) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("X_FRAG_TYPE");
                  }
                  break;
                }
                aFragName += "<FONT COLOR=\"#0000ff\">" +
                    (((CrossRingFragmentInfo) aFragObjList.get(j)).getFragmentName());
                
            } else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo) {
                GlycosidicGlycosidicFragmentInfo aGGFragObj = (GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j);
                String aFragNameStr = ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
                
                int aGGLeftClvgeType = aGGFragObj.getLeftFragmentClvgeType();
                int aGGRightClvgeType = aGGFragObj.getRightFragmentClvgeType();
                
                // Galmetia-galmetia pairs use the same code-to-pair rules as createDataSet, each
                // with its own label colour.
                switch (aAnnoFragType[kk]) {
                case 5:
                  if ((aGGLeftClvgeType == 14 &&
                      aGGRightClvgeType == 11) ||
                      (aGGLeftClvgeType == 11 &&
                      aGGRightClvgeType == 14)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("YB_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#ff0000\">" + aFragNameStr;
                  }
                  break;
                  
                case 6:
                  if ((aGGLeftClvgeType == 12 &&
                      aGGRightClvgeType == 13) ||
                      (aGGLeftClvgeType == 13 &&
                      aGGRightClvgeType == 12)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("CZ_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#7da647\">" + aFragNameStr;
                  }
                  break;
                  
                case 7:
                  if ((aGGLeftClvgeType == 14 &&
                      aGGRightClvgeType == 13) ||
                      (aGGLeftClvgeType == 13 &&
                      aGGRightClvgeType == 14)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("YZ_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#ff6633\">" + aFragNameStr;
                  }
                  break;
                  
                case 8:
                  if ((aGGLeftClvgeType == 11 &&
                      aGGRightClvgeType == 13) ||
                      (aGGLeftClvgeType == 13 &&
                      aGGRightClvgeType == 11)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("BZ_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#00cccc\">" + aFragNameStr;
                  }
                  break;
                  
                case 9:
                  if ((aGGLeftClvgeType == 12 &&
                      aGGRightClvgeType == 14) ||
                      (aGGLeftClvgeType == 14 &&
                      aGGRightClvgeType == 12)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("CY_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#804c19\">" + aFragNameStr;
                  }
                  break;
                  
                case 11:
                  if ((aGGLeftClvgeType == 13 &&
                      aGGRightClvgeType == 13)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("ZZ_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#ff0000\">" + aFragNameStr;
                  }
                  break;
                  
                case 12:
                  if ((aGGLeftClvgeType == 14 &&
                      aGGRightClvgeType == 14)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("YY_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#ff0000\">" + aFragNameStr;
                  }
                  break;
                }
            } else if (aFragObjList.get(j) instanceof CrossRingGlycosidicFragmentInfo) {
                // Cross-ring glycosidic codes 15 to 20 test both cleavage types; the single & on
                // booleans evaluates both sides and gives the same result as &&.
                int aCRFragType = ((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)).getCRClvgeType();
                int aGFragType = ((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)). getGlycosidicClvgeType();
                String aFragNameStr = ((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
                
                switch (aAnnoFragType[kk]) {
                case 15:
                  if (aCRFragType == 21 &
                      aGFragType == 14) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("AY_FRAG_TYPE");
                  }
                  break;
                  
                case 16:
                  if (aCRFragType == 22 &
                      aGFragType == 14) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("XY_FRAG_TYPE");
                  }
                  break;
                  
                case 17:
                  if (aCRFragType == 21 &
                      aGFragType == 13) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("AZ_FRAG_TYPE");
                  }
                  break;
                  
                case 18:
                  if (aCRFragType == 22 &
                      aGFragType == 13) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("XY_FRAG_TYPE");
                  }
                  break;
                  
                case 19:
                  if (aCRFragType == 22 &
                      aGFragType == 11) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("XB_FRAG_TYPE");
                  }
                  break;
                  
                case 20:
                  if (aCRFragType == 22 &
                      aGFragType == 12) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("XC_FRAG_TYPE");
                  }
                  break;
                }
                aFragName += "<FONT COLOR=\"#0000ff\">" + aFragNameStr;
            }
            
            // For Sequence View displays the fragment names and not MatchedMZ in text
            // boxes.
            if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                // In the sequence view the label is every name at the charge-multiplied m/z joined
                // with ", ", or the no-match label when none is recorded.
                aFragName = "<FONT>";
                // Joins the fragment names of this m/z value with its charge state.
                List aFragNamesList = (List) itsMbyZChargeStateFragNameMap.get(aWithChargeStateMbyZ);
                
                if (aFragNamesList != null) {
                  for (int aCount = 0; aCount < aFragNamesList.size(); aCount++) {
                    aFragName += (String) aFragNamesList.get(aCount);
                    
                    if (aCount != (aFragNamesList.size() - 1)) {
                      aFragName += ", ";
                    }
                  }
                } else {
                  aFragName = MenuBundle.getValue("NO_MATCH_TITLE");
                }
            }
            
            // Accepted labels are closed with </FONT>; the ion type list grows in step with the
            // labels.
            if (aIsToBeAdded && !aInnerList.contains(aFragName + "</FONT>")) {
                aInnerList.add(new String(aFragName + "</FONT>"));
                itsIonTypeList.add(aOriginalFragName);
                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                  break;
                }
            }
          }
        }
      }
      else {
        // The parent-ion ion type marks values without fragments.
        aInnerList.add(MenuBundle.getValue("NO_MATCH_TITLE"));
        itsIonTypeList.add(MenuBundle.getValue("PECARSON_ION_TITLE"));
      }
      // Map containing the list of fragment names for each m/z value.
      itsMZFragListMap.put(aListMbyZ, aInnerList);
      // The result list keeps the order of theMbyZList so tooltips line up with bars.
      aTempList.add(aInnerList);
    }
    return aTempList;
  }
  
  /**
   * Gets the selected glycosidic fragments' index and adds them in the  arraylist.
   * @return the list containing the selected galmetia fragments index.
   */
  private List getGlyFragTypeSel() {
    // Returns the selected type codes: outside the sequence view, single galmetia check boxes give
    // B=2, C=3, Y=1, Z=4 (All gives all four) and galmetia-galmetia radios give ZZ=11, YY=12,
    // BY=5, CZ=6, ZY=7, BZ=8, CY=9; the sequence view uses the B/C/Y/Z radios with the same codes.
    List aList = new ArrayList();
    if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
      // Gets the selected galmetia fragment of galmetia fragments.
      if (itsGlyRBttn.isSelected()) {
        // If all the check box were selected.
        if (itsGlyAllChkBox.isSelected()) {
          // Adds all to the list.
          aList.add(Integer.valueOf(2));
          aList.add(Integer.valueOf(3));
          aList.add(Integer.valueOf(1));
          aList.add(Integer.valueOf(4));
        } else {
          // Adds the value if selected to the array.
          if (itsBChkBox.isSelected()) {
            aList.add(Integer.valueOf(2));
          }
          if (itsCChkBox.isSelected()) {
            aList.add(Integer.valueOf(3));
          }
          if (itsYChkBox.isSelected()) {
            aList.add(Integer.valueOf(1));
          }
          if (itsZChkBox.isSelected()) {
            aList.add(Integer.valueOf(4));
          }
        }
      } else {
        // Double glycosidic fragments.
        if (itsZZRBttn.isSelected()) {
          // The galmetia-galmetia radios share one group, so at most one of these codes is added.
          aList.add(Integer.valueOf(11));
        }
        if (itsYYRBttn.isSelected()) {
          aList.add(Integer.valueOf(12));
        }
        if (itsBYRBttn.isSelected()) {
          aList.add(Integer.valueOf(5));
        }
        if (itsCZRBttn.isSelected()) {
          aList.add(Integer.valueOf(6));
        }
        if (itsZYRBttn.isSelected()) {
          aList.add(Integer.valueOf(7));
        }
        if (itsBZRBttn.isSelected()) {
          aList.add(Integer.valueOf(8));
        }
        if (itsCYRBttn.isSelected()) {
          aList.add(Integer.valueOf(9));
        }
      }
    } else {
        // Gets the selected fragment of sequence fragments.
        if (itsBRBttn.isSelected()) {
          aList.add(Integer.valueOf(2));
        }
        if (itsCRBttn.isSelected()) {
          aList.add(Integer.valueOf(3));
        }
        if (itsYRBttn.isSelected()) {
          aList.add(Integer.valueOf(1));
        }
        if (itsZRBttn.isSelected()) {
          aList.add(Integer.valueOf(4));
        }
    }
    // An empty list means nothing is selected, which leaves no matching codes.
    return aList;
  }


    /**
     * Scroll pane around the cartoon chart panel, created in setLayout only outside the sequence
     * view.
     */
    JScrollPane itsScrollPane = null;

    private void updateFragmentAnnoData() {
        // Discards every selection and accumulated match so the next createDataSet treats all
        // matches as selected and re-snapshots them, then writes the newly chosen type codes into
        // itsAnnoData.
        itsOrgValSelMbyZList = new ArrayList();
        itsSelFragNameList = new ArrayList();
        // null makes createDataSet take a fresh snapshot after the next build.
        itsOrgMatchedMbyZList = null;
        itsChargeStateList = new ArrayList();
        itsTempSelMbyZList = new ArrayList();
        itsSelChargeStateList = new ArrayList();
        itsAdductList = new ArrayList();
        itsSelAdductList = new ArrayList();

        itsSelMbyZList = new ArrayList();
        itsMbyZChargeStateFragNameMap = new LinkedHashMap();
        itsMZChargeListMap = new HashMap();
        itsTempMbyZChargeStateListMap = new LinkedHashMap();
        // Clearing the vector also empties the reference combo, since it is that combo's model.
        itsOrgValMatchedMbyZVector.clear();
        // Re-checks the range and intensity boxes; the widgets must exist, so this runs only after
        // init.
        setDefaultValueOnReset(false);
        itsToBeCompulsarilyAddedMZList = new ArrayList();
        itsToBeCompulsarilyAddedMZIntensityList = new ArrayList();
        itsAddedNTermLvlFragNameMap = new HashMap();
        itsAddedCTermLvlFragNameMap = new HashMap();
        // If neither fragment mode radio is both enabled and selected, the empty array is stored
        // and nothing will match.
        int[] aSelectedFragType = new int[]{};
        if (itsGalmetiaFragTypeRBttn.isEnabled() && itsGalmetiaFragTypeRBttn.isSelected()) {
            itsIsGalmetiaFragRBtnSel = true;
            List<Integer> aSelFragTypeList = getGlyFragTypeSel();
            aSelectedFragType = new int[aSelFragTypeList.size()];
            int aCount = 0;
            // Copies the boxed codes into the int array itsAnnoData expects.
            for (int i : aSelFragTypeList) {
                int aType = Integer.valueOf(i);
                aSelectedFragType[aCount] = aType;
                aCount++;
            }
        } else if (itsPeptideFragTypeRBttn.isEnabled() && itsPeptideFragTypeRBttn.isSelected()) {
            itsIsGalmetiaFragRBtnSel = false;
            // The peptide combo label maps to one code: N-terminal labels give 41 to 48 and set
            // itsIsNTerminalSel true, C-terminal labels give 51 to 58 and set it false; an unknown
            // label leaves the array empty.
            String aSelectedFrag = itsPeptideFragTypeCmbBox.getSelectedItem().toString();
            if (aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 41;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 42;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 43;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 44;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 45;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 47;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 48;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 51;
                itsIsNTerminalSel = false;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 52;
                itsIsNTerminalSel = false;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 53;
                itsIsNTerminalSel = false;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 55;
                itsIsNTerminalSel = false;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 58;
                itsIsNTerminalSel = false;
            }
        }
        // createDataSet, addFragmentNames and filterCompulsoryList all read the codes from
        // itsAnnoData.
        itsAnnoData.setSelectedFragmentType(aSelectedFragType);

    }

    private PCA_ChartPanel createPanel() {
        // The dataset must be built first: it fills itsMarkerArray and the selection lists that
        // createChart reads.
        ChartData aChartData = createDataSet();
        JFreeChart jfreechart = null;
        jfreechart = createChart(aChartData);

        // The panel is created once; later calls only replace its chart.
        if (itsChartPanel == null) {
            itsChartPanel = new PCA_ChartPanel(jfreechart);
        } else {
            itsChartPanel.setChart(jfreechart);
        }
        // Mouse-drag zooming is turned off; zooming goes through the dialog's buttons and the
        // displacement level.
        itsChartPanel.setMouseZoomable(false);
        return itsChartPanel;
    }

    public boolean showMe() {
        // Builds the components and layout; the divider ratios give the fragment table 35% of the
        // width and the chart area 55% of the height. Returns false when marker building flagged
        // an error.
        initializeComponents();
        setLayout();
        itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
        itsSplitPane.setDividerLocation(0.55);
        return !isErrorFragmentAnnotation;
    }

    public void pack() {
        // Delegates to the superclass pack.
        super.pack();
    }


    private void doUpdateBttnAction(final boolean isTheFragOrFilterUpdate) {
        // Shared handler for the fragment Update button (true) and the filter Update button
        // (false). It stops when a field is invalid, when nothing changed since the saved
        // ChartDlgFilterData, or when matches exist but no table row is selected; otherwise it
        // sets the update flags, saves the filter state and rebuilds the chart.
        final boolean isFragUpdate = isTheFragOrFilterUpdate;
        // invokeLater runs this object's run on the Swing event thread; the Thread itself is never
        // started.
        Thread aThread = new Thread() {
            public void run() {
                // Each text field must hold valid data before anything changes.
                if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) {
                    // Starts as a non-type update; the checks below may switch it on.
                    itsIsToUpdateFragType = false;
                    itsIsFragbuttonUpdate = isFragUpdate;
                    // The frame is told a chart update is under way and that it is not a zoom-out.
                    itsTopFrame.setIsChartUpdate(true);
                    itsTopFrame.setIsZoomOut(false);
                    // Change detection runs only for fragment updates once a filter snapshot
                    // exists.
                    if (itsChartDlgFilterData != null && isFragUpdate) {
                        if (itsGalmetiaFragTypeRBttn.isSelected()) {
                            List<Integer> aSelFragTypeList = getGlyFragTypeSel();
                            int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                            List aAnnoFragList = Arrays.asList(aAnnoFragType);
                            List aFragList = new ArrayList(aAnnoFragType.length);
                            boolean aIsExists = true;
                            for (int i = 0; i < aSelFragTypeList.size(); i++) {
                                if (!aAnnoFragList.contains(aSelFragTypeList.get(i))) {
                                }
                                // This assignment sits outside the empty if, so any non-empty
                                // galmetia selection sets aIsExists to false and forces a
                                // fragment-type update; an empty selection leaves it true.
                                aIsExists = false;
                            }
                            if (!aIsExists) {
                                itsIsToUpdateFragType = true;
                            } else itsIsToUpdateFragType = false;
                        } else if (itsPeptideFragTypeRBttn.isEnabled() && itsPeptideFragTypeRBttn.isSelected()) {
                            // In peptide mode a type change is a different combo label from the
                            // saved one.
                            String aGalmetiaFragType = (String) itsPeptideFragTypeCmbBox.getSelectedItem();
                            if (!aGalmetiaFragType.equals(itsChartDlgFilterData.getFragTypeSel())) {
                                itsIsToUpdateFragType = true;
                            } else itsIsToUpdateFragType = false;
                        }
                        try {
                            // No change in check boxes, range values, intensity cutoff or fragment
                            // type means there is nothing to rebuild.
                            if ((itsMZRangeChkBox.isSelected() == itsChartDlgFilterData.isMZRangeChkBoxSel()) &&
                                    (itsIntensityChkBox.isSelected() == itsChartDlgFilterData.isIntensityChkBoxSel()) &&
                                    itsRangeFromTxtField.getValue() == itsChartDlgFilterData.getMZFromRange() &&
                                    itsRangeToTxtField.getValue() == itsChartDlgFilterData.getMZToRange() &&
                                    (itsIntensityRangeTxtField.getValue() == itsChartDlgFilterData.getIntensityRange()) &&
                                    !itsIsToUpdateFragType) {
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A fragment update with either mode radio selected resets all selection state
                    // through updateFragmentAnnoData before rebuilding.
                    if (!isFragUpdate) {
                        itsIsToUpdateFragType = false;
                    } else {
                        if (itsGalmetiaFragTypeRBttn.isSelected() || itsPeptideFragTypeRBttn.isSelected()) {
                            itsIsToUpdateFragType = true;
                            updateFragmentAnnoData();
                        } else
                            itsIsToUpdateFragType = false;
                    }
                    try {
                        // Index 0 of getSelectedMyZ is the selected raw m/z list; with matches
                        // present at least one row must be selected.
                        if (((List) itsFragmentInformationTableView.getSelectedMyZ().get(0)).size() == 0 && itsMatchedMbyZList.size() > 0) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                            return;
                        }
                        // A filter update with the reference peak on stores the chosen peak as the
                        // saved upper bound.
                        if (!isFragUpdate && itsReferencePeakChkBox.isSelected()) {
                            itsChartDlgFilterData.setMZToRange((Double) itsReferencePeakCmbBox.getSelectedItem());
                        }
                        // Outside the sequence view a zero bound or From greater than To is
                        // rejected before any rebuild; From 900 with To 400 shows the
                        // From-greater-than-To message.
                        if (!isFragUpdate && (itsMZRangeChkBox.isSelected()) && itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                            if (itsRangeFromTxtField.getValue() == 0.0 || itsRangeToTxtField.getValue() == 0) {
                                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MZ_RANGE_NOT_PROPER"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                                return;
                            } else if (itsRangeFromTxtField.getValue() > itsRangeToTxtField.getValue()) {
                                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FROM_FIELD_GREATER_THAN_TO_FIELD"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                                return;
                            }
                        }
                        // The later assignment decides: itsIsUpdateBttnClicked ends up true for
                        // filter updates and false for fragment updates.
                        if (!isFragUpdate && itsRangeFromTxtField.getValue() == itsRangeFromTxtField.getDefaultValue() &&
                                itsRangeToTxtField.getValue() == itsRangeToTxtField.getDefaultValue() &&
                                itsIntensityRangeTxtField.getValue() == itsIntensityRangeTxtField.getDefaultValue()) {
                            itsIsUpdateBttnClicked = false;
                        } else {
                            itsIsUpdateBttnClicked = true;
                        }

                        if (!isFragUpdate) {
                            itsIsUpdateBttnClicked = true;
                        } else {
                            itsIsUpdateBttnClicked = false;
                        }
                        // Cached page charts are dropped and paging restarts at page 1.
                        itsBttnNoJFreeChartMap = new LinkedHashMap();
                        itsBttnNo = 1;

                        // Only filter updates change the applied flags: the sequence view always
                        // turns the m/z range off and uses the reference peak instead, while other
                        // views never use the reference peak.
                        if (!isFragUpdate) {
                            if ((itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)) {
                                setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
                                setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
                                setIsReferencePeakChkBoxSel(false);
                            } else {
                                setIsMZRangeChkBoxSel(false);
                                setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
                                setIsReferencePeakChkBoxSel(itsReferencePeakChkBox.isSelected());
                            }
                        }
                        // Saves the current settings for the next change check.
                        setChartDlgFilterData();
                        // Fragment updates rebuild with every filter off.
                        if (isFragUpdate) {
                            itsIsRefPeakChkBoxSel = false;
                            itsIsMZRangeChkBoxSel = false;
                            itsIsIntensityChkBoxSel = false;
                        }
                        // false lets createDataSet rebuild the table during this first pass.
                        itsFromSGProgress = false;
                        // SGProgressBarClassForChartPanal rebuilds the chart on its own thread
                        // while the progress dialog is shown.
                        SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum", MenuBundle.getValue("LOADING_CHART"));
                        itsSGProgressBarDlg.disableStopOrCloseButton();
                        SGProgressBarClassForChartPanal aResults = new SGProgressBarClassForChartPanal(itsSGProgressBarDlg);
                        Thread aSearched = new Thread(aResults);
                        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
                        aSearched.start();
                        itsSGProgressBarDlg.showSGProgressBarDlg();
                        // options 2 and 1 mean the progress was cancelled or stopped
                        if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1) {
                            aSearched.stop();
                            return;
                        }
                        // doAction reads the fresh table selection and rebuilds again through
                        // updateGUI, this time leaving the table untouched.
                        doAction(false);
                        // The filtering option radio is enabled only while the table has rows; an
                        // empty table also unchecks the m/z range box.
                        if (!itsFilteringOptionRBttn.isEnabled() && itsInformationTableDataVector.size() > 0)
                            itsFilteringOptionRBttn.setEnabled(true);
                        else if (itsInformationTableDataVector.size() < 1) {
                            itsFilteringOptionRBttn.setEnabled(false);
                            itsMZRangeChkBox.setSelected(false);
                        }
                        // Outside the sequence view the cartoon panel repaints and the viewport
                        // moves to x 30 and y equal to the panel's preferred height.
                        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                            itsCartoonChartPanel.repaint();
                            itsScrollPane.getViewport().setViewPosition(new Point(30, itsCartoonChartPanel.getPreferredSize().height));
                            itsScrollPane.repaint();
                            itsScrollPane.revalidate();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Queues the work behind any pending Swing events.
        SwingUtilities.invokeLater(aThread);
    }


    private void doAction(boolean isUpdateUI) {
        // getSelectedMyZ returns parallel parts: 0 selected raw m/z, 1 selected m/z, 2 fragment
        // names, 3 charge states, 4 m/z-to-charges map, 6 names whose cartoons are hidden, 7
        // adducts.
        List aMbyZFragNameList = (ArrayList) itsFragmentInformationTableView.getSelectedMyZ();
        itsOrgValSelMbyZList = (ArrayList) aMbyZFragNameList.get(0);
        itsSelMbyZList = (ArrayList) aMbyZFragNameList.get(1);
        itsSelFragNameList = (ArrayList) aMbyZFragNameList.get(2);
        itsSelChargeStateList = (ArrayList) aMbyZFragNameList.get(3);
        itsMZChargeListMap = (Map) aMbyZFragNameList.get(4);
        // The table view gets the level list and mode from the last build so its checks stay
        // consistent.
        itsFragmentInformationTableView.setFragLevelSelList(itsFragLevelSelList);
        itsFragmentInformationTableView.setIsSuccessiveMode(aIsSuccesiveRepresentation);
        // addCartoons hides the cartoons of names listed here.
        itsImageFragNameList = (ArrayList) aMbyZFragNameList.get(6);
        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
            itsSelAdductList = (ArrayList) aMbyZFragNameList.get(7);

        // The reference combo is refilled from the selected raw m/z plus the parent ion m/z,
        // duplicates removed and sorted ascending.
        itsOrgValMatchedMbyZVector.clear();
        // Adding the parent m/z to the selection makes createDataSet treat that peak as selected
        // too.
        itsOrgValSelMbyZList.add(itsOrgPeakMbyZValue);
        ArrayList aTempList = new ArrayList(new HashSet(itsOrgValSelMbyZList)); // Getting rid of duplicates.
        itsOrgValMatchedMbyZVector.addAll(aTempList);
        Collections.sort(itsOrgValMatchedMbyZVector); // ascending sort
        // Only after a fragment update is the combo moved to its last, largest, item; a filter
        // update keeps the user's choice.
        if (itsIsFragbuttonUpdate) {
            itsReferencePeakCmbBox.updateUI();
            itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount() - 1);
        }
        // updateGUI rebuilds the chart with the new selection behind a progress dialog.
        updateGUI();
        repaint();
    }
	
	
	protected void actions(ActionEvent theAction){
		// Each button has its own if, so one event runs only the branch whose source matches.
		if(theAction.getSource().equals(itsOkBtnforFragmentnformationPanel) ){			
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						
						// The table's select button needs at least one selected row; it then
						// rebuilds without a fragment-type update.
						if(((List)itsFragmentInformationTableView.getSelectedMyZ().get(0)).size() == 0){
							JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );   
							return;
						}
						else{
							itsIsToUpdateFragType = false;
							doAction(true);
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 		
		}
		//Handles Export action
		if(theAction.getSource().equals(itsExportBtn)){
			// Export saves the plain chart in the sequence view and the cartoon chart panel in
			// other views.
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						try{
							if(itsAnnoData.getPlotViewIndex() == itsAnnoData.PLOT_VIEW_SEQUENCE){
								itsChartPanel.doSaveAs(itsTopFrame);	
							}
							else{
								itsCartoonChartPanel.doSaveAs(itsTopFrame);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 
		}
		if(theAction.getSource().equals(itsZoomInButton) ){
			// Zoom steps move itsDisplacementLevel by one, bounded strictly between -5 and 5.
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						itsZoomOutButton.setEnabled(true);
						
						// Example: at level 3 a click gives 4, which zooms and then disables Zoom
						// In because 4 + 1 equals the limit of 5.
						itsDisplacementLevel++;
						itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
						
						// Reaching the limit undoes the step and stops without zooming.
						if(itsDisplacementLevel >= itsDefaultDisplacementLevel || itsDisplacementLevel <= -itsDefaultDisplacementLevel){
							itsDisplacementLevel--;
							return;
						}
						itsZoomInButton.setEnabled(true);
						// true means zoom in; customZoomInOut runs the scaling on a worker.
						customZoomInOut(true, false, itsDisplacementLevel);
												
						if(itsDisplacementLevel + 1 == itsDefaultDisplacementLevel){
							itsZoomInButton.setEnabled(false);
						} 
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 
		}
		//Action Performed for Zoom Out Button
		if( theAction.getSource().equals(itsZoomOutButton) ){   
			// Zoom Out mirrors Zoom In, reaching at least -4 and disabling itself when the next
			// step would hit -5.
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						itsZoomInButton.setEnabled(true);
						itsDisplacementLevel--;
						itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
						
						if(itsDisplacementLevel >= itsDefaultDisplacementLevel ||itsDisplacementLevel <= -itsDefaultDisplacementLevel){
							itsDisplacementLevel++;
							return;
						}
						itsZoomOutButton.setEnabled(true);
						customZoomInOut(false, false, itsDisplacementLevel);
							
						if(itsDisplacementLevel - 1 == -itsDefaultDisplacementLevel){
							itsZoomOutButton.setEnabled(false);
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 
		}
		// The structure drawing is delegated to the top frame.
		if(theAction.getSource().equals(itsGalmetiaStrucButton)){			
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						itsTopFrame.doGalmetiaStrucAction();
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 		
		}
		//Action performed upon Clicking 'Restore' Button
		if( theAction.getSource().equals(itsRestoreButton) ){
			// Restore returns to level 0, resets cartoon and chart scales, and enables both zoom
			// buttons; it runs directly rather than through invokeLater.
			itsDisplacementLevel = 0;
			itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
			
			customZoomInOut(false, true, itsDisplacementLevel);
			itsZoomInButton.setEnabled(true);
			itsZoomOutButton.setEnabled(true);
		}
		if( theAction.getSource().equals(itsPlotBtn)){
			// The flag flips and the button shows the icon of the other plot type; showChart reads
			// the flag when it picks or rebuilds a chart.
			itsIsColumnPlotSelected = !itsIsColumnPlotSelected;
			if(itsIsColumnPlotSelected){
				itsPlotBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/scatter.gif")));
				itsPlotBtn.setPressedIcon (new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")));
				itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
				itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
				itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
			}else{
				itsPlotBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/column.gif")));
				itsPlotBtn.setPressedIcon (new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")));
				itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
				itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
				itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
			}
		}
		if( theAction.getSource().equals(itsShowFullScreen)){
			// The button's name tells which state it is in; each branch swaps the name, tooltip
			// and icons to the other state.
			if(((PButton)theAction.getSource()).getName().equals(MenuBundle.getValue("SHOW_FULL_SCREEN"))){
				// A near-zero ratio collapses the fragment table, and 10000 pixels pushes the
				// vertical divider far below its usual position.
				itsFragmentnformationPanelSplitPane.setDividerLocation(0.005);
				itsSplitPane.setDividerLocation(10000);
				itsShowFullScreen.setName(MenuBundle.getValue("HIDE_FULL_SCREEN"));
				itsShowFullScreen.setToolTipText(MenuBundle.getValue("HIDE_FULL_SCREEN"));
				itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
				itsShowFullScreen.setPressedIcon (new ImageIcon(itsImageLoader.getResource("images/HideFullScrPressed.gif")));
				itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
				itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
				itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
			}else{
				itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
				itsSplitPane.setDividerLocation(0.55);
				itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
				itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
				itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
				itsShowFullScreen.setPressedIcon (new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")));
				itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
				itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
				itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
			}
			
			// The cartoon scroll pane, which exists only outside the sequence view, is relaid out.
			if(itsAnnoData.getPlotViewIndex() != itsAnnoData.PLOT_VIEW_SEQUENCE){
				itsScrollPane.repaint();
				itsScrollPane.revalidate();
			}
		}
		// Matches any button whose action command, by default its text, is "Help".
		if(theAction.getActionCommand().equals("Help")) {
	        try {
	            itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName);
	            itsHelpDialog.showHelp();
	        } catch(Exception theExcep) {
	            theExcep.printStackTrace();	            
	        }   
		}
	}
	
	private void customZoomInOut(boolean theZoomOption, boolean theIsRestore, int theDisplacementLevel){
		 // Builds a progress dialog and runs SGProgressBarClassForZoom on a new thread; the
		 // existing comment below covers cancellation.
		 SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Loading Mass Spectrum", MenuBundle.getValue("LOADING_CHART"));
		 	itsSGProgressBarDlg.disableStopOrCloseButton();
	        SGProgressBarClassForZoom aResults = new SGProgressBarClassForZoom(itsSGProgressBarDlg,  theZoomOption,  theIsRestore,  theDisplacementLevel);
	        
	        Thread aSearched = new Thread(aResults);
	        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
	        aSearched.start();
	        itsSGProgressBarDlg.showSGProgressBarDlg();

	        // Stops the zoom thread when the progress dialog was cancelled
	        if( itsSGProgressBarDlg.getOption()==JOptionPane.CANCEL_OPTION ||
	        		itsSGProgressBarDlg.getOption()==1) {
	            aSearched.stop();
	        }
    }

    protected void setLayout() {
        // Builds the dialog content in a fixed order: chart data and markers, cartoon panel,
        // buttons, filter panel (init), fragment table, split panes, one rebuild with the table
        // selection, then pack at (0, 0).
        if (!itsIsColumnPlotSelected)
            return;

        // The first build may fill the table vector, which the table panel uses below.
        itsFromSGProgress = false;
        // createPanel fills itsMaxImgHeight and itsFragNameCartoonMap before the cartoon panel is
        // constructed.
        itsChartPanel = createPanel();

        if (itsChartPanel == null) {
            return;
        }
        itsChartPanel.setBackground(Color.white);
        // Sizes follow the screen: on 1920x1080 the sequence chart prefers 1695x480 and other
        // views 1695x780.
        itsChartPanel.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 225,
                (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 600));
        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
            itsChartPanel.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 225,
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 300));
            // Wider than this, the chart is drawn at this width and scaled; 1920 gives 1620.
            itsChartPanel.setMaximumDrawWidth((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 300);
            // The cartoon panel gets the first selected type code, or -1 when none is selected.
            if (itsAnnoData.getSelectedFragmentTypeIndex().length != 0)
                itsCartoonChartPanel = new CartoonChartPanel(
                    itsChartPanel, itsMaxImgHeight, itsPeptideParameter,itsFragNameCartoonMap,
                        itsFragNameTypeMap, itsAnnoData.getSelectedFragmentTypeIndex()[0],itsTopFrame);
            else
                itsCartoonChartPanel = new CartoonChartPanel(
                        itsChartPanel, itsMaxImgHeight, itsPeptideParameter,itsFragNameCartoonMap,
                        itsFragNameTypeMap,-1,itsTopFrame);

            itsCartoonChartPanel.setIsGalmetiaFragRBtnSel(itsIsGalmetiaFragRBtnSel);
            // Outside the sequence view the cartoon panel, which wraps the chart panel, scrolls in
            // both directions as needed.
            itsScrollPane = new JScrollPane(itsCartoonChartPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            itsScrollPane.getViewport().setViewPosition(new Point(30, 0));
            itsScrollPane.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 225,
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 400));
        }
        // Button row: structure button, zoom controls outside the sequence view, export and full
        // screen, each in its own flow panel.
        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setBackground(Color.white);
        JPanel aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonTempPanel.setBackground(Color.white);

        itsGalmetiaStrucButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/struct.gif")),
                new ImageIcon(itsImageLoader.getResource("images/struct_pressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/struct_rollover.gif")));
        itsGalmetiaStrucButton.setPreferredSize(new Dimension(100, 45));
        itsGalmetiaStrucButton.addActionListener(itsBtnListener);
        itsGalmetiaStrucButton.setDefaultCapable(false);
        aButtonTempPanel.add(itsGalmetiaStrucButton);
        aButtonPanel.add(aButtonTempPanel);

        aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aButtonTempPanel.setBackground(Color.white);
        // itsGalmetiaZoomTypeCmbBox and the zoom buttons exist only outside the sequence view.
        // getZoomType and the combo box listener assume they were created.
        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
            itsGalmetiaZoomTypeVector = new Vector<>();
            for (int i = 0; i < itsZoomInOptionArr.length; i++) {
                String aSelectedFrag = itsZoomInOptionArr[i];
                itsGalmetiaZoomTypeVector.add(aSelectedFrag);
            }
            itsGalmetiaZoomTypeCmbBox = new JComboBox<>(itsGalmetiaZoomTypeVector);
            // Changing the zoom target resets the level and scales, exactly like the Restore
            // button.
            itsGalmetiaZoomTypeCmbBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    itsDisplacementLevel = 0;
                    itsChartPanel.setDisplacementLevel(itsDisplacementLevel);

                    customZoomInOut(false, true, itsDisplacementLevel);
                    itsZoomInButton.setEnabled(true);
                    itsZoomOutButton.setEnabled(true);
                }
            });
            aButtonTempPanel.add(new JLabel("<HTML><B>" + MenuBundle.getValue("ZOOM") + "</B></HTML>"));
            aButtonTempPanel.add(itsGalmetiaZoomTypeCmbBox);
            itsZoomInButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
            itsZoomInButton.setPreferredSize(new Dimension(25, 25));
            itsZoomInButton.addActionListener(itsBtnListener);
            itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
            itsZoomInButton.setDefaultCapable(false);
            itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN"));
            aButtonTempPanel.add(itsZoomInButton);

            itsZoomOutButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomOut.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/ZoomOutPressed.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/ZoomOutRollover.gif")));
            itsZoomOutButton.setPreferredSize(new Dimension(25, 25));
            itsZoomOutButton.addActionListener(itsBtnListener);
            itsZoomOutButton.setMnemonic(KeyEvent.VK_Z);
            itsZoomOutButton.setDefaultCapable(false);
            itsZoomOutButton.setToolTipText(MenuBundle.getValue("ZOOM_OUT"));
            aButtonTempPanel.add(itsZoomOutButton);

            itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
            itsRestoreButton.setPreferredSize(new Dimension(25, 25));
            itsRestoreButton.addActionListener(itsBtnListener);
            itsRestoreButton.setMnemonic(KeyEvent.VK_R);
            itsRestoreButton.setDefaultCapable(false);
            itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));
            aButtonTempPanel.add(itsRestoreButton);

        }
        aButtonPanel.add(aButtonTempPanel);

        aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonTempPanel.setBackground(Color.white);

        // Export uses the frame as parent for its save dialog.
        itsExportBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/Export.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
        itsExportBtn.setPreferredSize(new Dimension(25, 25));
        itsExportBtn.addActionListener(itsBtnListener);
        itsExportBtn.setToolTipText(MenuBundle.getValue("EXPORT"));
        itsExportBtn.setDefaultCapable(false);
        aButtonTempPanel.add(itsExportBtn);
        aButtonPanel.add(aButtonTempPanel);

        aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonTempPanel.setBackground(Color.white);

        // The name set here is what actions() compares to choose the show or hide branch.
        itsShowFullScreen = new PButton(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")),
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
        itsFinalBtnPnl.add(aButtonPanel, BorderLayout.EAST);

        JPanel aBtnPnl = new JPanel();
        // The plot button shows the icon of the other plot type.
        itsPlotBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/column.gif")),
                new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
        if (itsIsColumnPlotSelected)
            itsPlotBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/scatter.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
        itsPlotBtn.setPreferredSize(new Dimension(100, 30));
        itsPlotBtn.setDefaultCapable(false);
        itsPlotBtn.addActionListener(itsBtnListener);
        aBtnPnl.setPreferredSize(new Dimension(120, 40));


        aBtnPnl.setBackground(Color.white);

        // Page buttons are added only when there is more than one page.
        if (itsTotalPButton > 1)
            addPageNoButtons();

        itsFinalBtnPnl.add(aBtnPnl, BorderLayout.WEST);

        JPanel aFinalChartPanel = new JPanel();
        aFinalChartPanel.setLayout(new BorderLayout());
        // The sequence view shows the chart panel directly; other views show the scroll pane
        // holding the cartoon panel.
        if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
            aFinalChartPanel.add(itsChartPanel, BorderLayout.CENTER);
        else
            aFinalChartPanel.add(itsScrollPane, BorderLayout.CENTER);
        aFinalChartPanel.add(itsFinalBtnPnl, BorderLayout.SOUTH);

        // init builds the filter panel; its range fields need the matched and plotted lists from
        // createPanel.
        itsChartDlgFilterPanel = init();
        // getFragmentnformationPanel runs after init and builds the table from the rows
        // createDataSet just filled.
        itsFragmentnformationPanelSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getFragmentnformationPanel(), aFinalChartPanel);
        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, itsFragmentnformationPanelSplitPane, itsChartDlgFilterPanel);
        // With no table rows the m/z range box is unchecked and the filtering radio disabled.
        if (itsFragmentInformationTableView.getGlycosidicTable().getModel().getRowCount() < 1) {
            itsMZRangeChkBox.setSelected(false);
            itsFilteringOptionRBttn.setEnabled(false);
        }
        itsSplitPane.setOneTouchExpandable(true);
        // Dividers are made 25% thicker; 10 pixels become 12 after the int cast.
        itsSplitPane.setDividerSize((int) (itsSplitPane.getDividerSize() * 1.25));
        itsFragmentnformationPanelSplitPane.setOneTouchExpandable(true);
        itsFragmentnformationPanelSplitPane.setDividerSize((int) (itsFragmentnformationPanelSplitPane.getDividerSize() * 1.25));
        getContentPane().add(itsSplitPane);
        // Rebuilds once with the table's initial selection before packing.
        doAction(false);
        pack();
        setLocation(0, 0);
    }

    /**
     * Galmetia filter controls are enabled only when their radio button is both selected and
     * enabled. The sequence view drives the radio-button group and every other view drives the
     * check boxes. The peptide type combo box follows only whether its radio button is selected.
     */
    private void updateFilterOptions() {
        if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
            enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
        else
            enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());

        enableDisableGlyGlyRBttns(itsGlyGlyRBttn.isSelected() && itsGlyGlyRBttn.isEnabled());
        itsPeptideFragTypeCmbBox.setEnabled(itsPeptideFragTypeRBttn.isSelected());
    }

    private void resetMZAndIntensityRange() {
        // Sets the From and To fields to span the plotted values (all plotted peaks when unmatched
        // peaks are shown, matched ones otherwise), 0 to 0 when there are none, and clears the
        // intensity cutoff.
        double aMinValue = 0.0, aMaxValue = 0.0;
        if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
            if (!itsMZList.isEmpty()) {
                aMinValue = (Double) Collections.min(itsMZList);
                aMaxValue = (Double) Collections.max(itsMZList);
            }
        } else {
            if (itsMatchedMbyZList.size() > 0) {
                aMinValue = (Double) Collections.min(itsMatchedMbyZList);
                aMaxValue = (Double) Collections.max(itsMatchedMbyZList);
            }
        }
        try {
            // The order of the two bound setters depends on where the current value lies; both
            // orders end with bounds from aMinValue to aMaxValue.
            if (itsRangeFromTxtField.getValue() < aMinValue) {
                itsRangeFromTxtField.setMaximumValue(aMaxValue);
                itsRangeFromTxtField.setMinimumValue(aMinValue);
            } else {
                itsRangeFromTxtField.setMinimumValue(aMinValue);
                itsRangeFromTxtField.setMaximumValue(aMaxValue);

            }
            // The default becomes the new minimum and the field is set to it, so Reset returns
            // here.
            itsRangeFromTxtField.setDefaultValue(aMinValue);
            itsRangeFromTxtField.setToDefaultValue();
            if (itsRangeToTxtField.getValue() > aMaxValue) {
                itsRangeToTxtField.setMinimumValue(aMinValue);
                itsRangeToTxtField.setMaximumValue(aMaxValue);
            } else {
                itsRangeToTxtField.setMaximumValue(aMaxValue);
                itsRangeToTxtField.setMinimumValue(aMinValue);
            }
            itsRangeToTxtField.setDefaultValue(aMaxValue);
            itsRangeToTxtField.setToDefaultValue();
            // The relative intensity cutoff goes back to 0.
            itsIntensityRangeTxtField.setValue(0);
        } catch (Exception aExp) {
            aExp.printStackTrace();
        }
    }
    /**
     * Maps combo index 0, 1, 2 to zoom type 1, 2, 3. Those indexes follow itsZoomInOptionArr:
     * galmetia fragments, spectra, both. Any other index, such as -1 with no selection, returns the
     * last stored type, which starts at 1.
     */
    public int getZoomType(){
        if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 0)
            itsZoomType = 1;
        else if (itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 1)
            itsZoomType = 2;
        else if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 2)
            itsZoomType = 3;
        return itsZoomType;

    }

	private JPanel getFragTypePanel()
	{

		// Builds the fragment-type and filtering-options panel; it must run inside init, after the
		// type controls and update buttons exist, because it selects and adds them.
		itsGalmetiaFragTypeRBttn = new JRadioButton("Display Galmetia Fragments:");
		itsGalmetiaFragTypeRBttn.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent ae) {
				updateFilterOptions();

			}

		});
		// Provide option to select either normal Galmetia Fragments or Galmetia-Peptide type fragments.
		itsGalmetiaFragTypeRBttn.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent ae)
			{   itsGlyRBttn.setEnabled(itsGalmetiaFragTypeRBttn.isSelected() );
			// ChangeListener events fire for any button model change, such as pressing, not only
			// selection, and each one re-checks the B box and re-enables the type radios to match.
			itsBChkBox.setSelected(true);
			// In the sequence plot view galmetia-galmetia fragments are never offered, whichever
			// fragment radio button is selected.
			if(itsAnnoData.getPlotViewIndex()!= FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
				itsGlyGlyRBttn.setEnabled(itsGalmetiaFragTypeRBttn.isSelected());
			}
			else
			{
				itsGlyGlyRBttn.setEnabled(false);
				enableDisableGlyGlyRBttns(false);

			}
			}
		});
		itsPeptideFragTypeRBttn = new JRadioButton("Display Peptide Fragments:");

		itsPeptideFragTypeRBttn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				updateFilterOptions();
			}
		});

		// The filtering radio is not in a button group; it only refreshes the enabled state of the
		// options.
		itsFilteringOptionRBttn = new JRadioButton("Filtering Options");

		itsFilteringOptionRBttn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				updateFilterOptions();
			}
		});

		// Add the fragment type radio buttons to a button group.
		ButtonGroup aFragTypeRBtnGrp = new ButtonGroup();
		// Galmetia and peptide modes are exclusive.
		aFragTypeRBtnGrp.add(itsGalmetiaFragTypeRBttn);
		aFragTypeRBtnGrp.add(itsPeptideFragTypeRBttn);
		Vector aGalmetiaFragTypeVector = new java.util.Vector();
		// Fetch the status of the selection to enable the appropriate Radio button selection.
		int [] aSelectedFragType = itsAnnoData.getSelectedFragmentTypeIndex();
		boolean aIsGlyFragSel = false;
		boolean aIsGlyGlyFragSel = false;
		// Add the integer values of the options.
		List<Integer> aSelFragTypeList = new ArrayList<Integer>();
		// Boxing the codes lets contains(1) and similar calls find them.
		for(int i = 0; i < aSelectedFragType.length; i++)
		aSelFragTypeList.add(Integer.valueOf(aSelectedFragType[i]));

		List<String> aSelFragTypeStrList = new ArrayList<String>();
		// Walks the single galmetia labels and selects the control for each saved code.
		for(int i = 0; i < itsGlyFragArr.length; i++ ){
			String aSelectedFrag = itsGlyFragArr[i];
			aGalmetiaFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("Y_FRAG_TYPE"))){
				// Galmetia single-fragment codes are 1 = Y, 2 = B, 3 = C and 4 = Z; they match the
				// label keys, not the array order.
				if(aSelFragTypeList.contains(1)){
					/* In the sequence plot view the radio buttons are used instead of the check boxes */
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsYChkBox.setSelected(true);
					else
						itsYRBttn.setSelected(true);
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("Y_FRAG_TYPE"));
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("B_FRAG_TYPE"))){
				if(aSelFragTypeList.contains(2)){
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsBChkBox.setSelected(true);
					else
						itsBRBttn.setSelected(true);
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("B_FRAG_TYPE"));
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("C_FRAG_TYPE"))){
				if(aSelFragTypeList.contains(3)){
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsCChkBox.setSelected(true);
					else
						itsCRBttn.setSelected(true);

					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("C_FRAG_TYPE"));
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("Z_FRAG_TYPE"))){
				if(aSelFragTypeList.contains(4)){
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsZChkBox.setSelected(true);
					else
						itsZRBttn.setSelected(true);

					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("Z_FRAG_TYPE"));
				}
			}

			// The galmetia option is selected as soon as any galmetia type is found, and always in the
			// sequence view, even if nothing matched.
			if(aSelFragTypeStrList.size()!=0
					|| itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
				itsGlyRBttn.setSelected(true);
			}


		}
		// Outside the sequence view the galmetia-galmetia radios are selected from codes 11, 12,
		// 5, 6, 7, 8 and 9.
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
		{
			// The count before galmetia-galmetia types are added tells later whether only
			// galmetia-galmetia types were selected.
			int aSelectedGlyFragSize = aSelFragTypeStrList.size();
			for(int i = 0; i < itsGlyGlyFragArr.length; i++ ){
				String aSelectedFrag = itsGlyGlyFragArr[i];
				aGalmetiaFragTypeVector.add(aSelectedFrag);
				if(aSelectedFrag.equals(MenuBundle.getValue("ZZ_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(11)){
						itsZZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("ZZ_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YY_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(12)){
						itsYYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YY_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YB_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(5)){
						itsBYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YB_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("CZ_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(6)){
						itsCZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("CZ_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YZ_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(7)){
						itsZYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YZ_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("BZ_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(8)){
						itsBZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("BZ_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("CY_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(9)){
						itsCYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("CY_FRAG_TYPE"));
					}
				}

			}
			// If only galmetia-galmetia fragments are selected then select the galmetia-galmetia option
			if(aSelectedGlyFragSize == 0 && aSelFragTypeStrList.size()!=0){
				itsGlyGlyRBttn.setSelected(true);
			}
			else{
				itsGlyRBttn.setSelected(true);
			}
		} else {
			// The sequence view never offers galmetia-galmetia fragments.
			enableDisableGlyGlyRBttns(false);
		}

		// Peptide mode uses only the first saved code, mapped back to its label with the inverse
		// of updateFragmentAnnoData's mapping.
		aSelFragTypeStrList = new ArrayList<String>();
		String aSelFragTypeStr = new String();
		Vector aPeptideFragTypeVector = new Vector();
		int aSelFragType=-1;
		// With no saved codes, -1 matches no label.
		if(aSelectedFragType.length != 0)
		aSelFragType = aSelectedFragType[0];
		for(int i = 0; i < itsNTerFragArr.length; i++ ){
			String aSelectedFrag = itsNTerFragArr[i];
			aPeptideFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))){
				if(aSelFragType==41)
				aSelFragTypeStr = MenuBundle.getValue("PA_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE"))){
				if(aSelFragType==42)
				aSelFragTypeStr = MenuBundle.getValue("PB_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE"))){
				if(aSelFragType==43)
				aSelFragTypeStr = MenuBundle.getValue("PC_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE"))){
				if(aSelFragType==44)
				aSelFragTypeStr = MenuBundle.getValue("PHA_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE"))){
				if(aSelFragType==45)
				aSelFragTypeStr = MenuBundle.getValue("PHB_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE"))){
				if(aSelFragType==47)
				aSelFragTypeStr = MenuBundle.getValue("PAA_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE"))){
				if(aSelFragType==48)
				aSelFragTypeStr = MenuBundle.getValue("PAB_FRAG_TYPE");
			}
		}
		for(int i = 0; i < itsCTerFragArr.length; i++ ){
			String aSelectedFrag = itsCTerFragArr[i];
			aPeptideFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))){
				if(aSelFragType==51)
				aSelFragTypeStr = MenuBundle.getValue("PX_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE"))){
				if(aSelFragType==52)
				aSelFragTypeStr = MenuBundle.getValue("PY_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE"))){
				if(aSelFragType==53)
				aSelFragTypeStr = MenuBundle.getValue("PZ_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE"))){
				if(aSelFragType==55)
				aSelFragTypeStr = MenuBundle.getValue("PHY_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE"))){
				if(aSelFragType==58)
				aSelFragTypeStr = MenuBundle.getValue("PAY_FRAG_TYPE");
			}
		}
		// The combo lists the N-terminal labels first, then the C-terminal ones.
		itsPeptideFragTypeCmbBox = new JComboBox(aPeptideFragTypeVector);
		// Width is fixed at 80 pixels while keeping the natural height.
		itsPeptideFragTypeCmbBox.setPreferredSize(new Dimension(80,itsPeptideFragTypeCmbBox.getPreferredSize().height));

		// A string matching a peptide entry means the saved selection was a peptide fragment, so
		// the peptide mode wins over the galmetia mode set above.
		if(aPeptideFragTypeVector.contains(aSelFragTypeStr)){

			itsPeptideFragTypeCmbBox.setSelectedItem(aSelFragTypeStr);
			itsPeptideFragTypeRBttn.setSelected(true);
			itsGalmetiaFragTypeRBttn.setSelected(false);
			itsGlyRBttn.setEnabled(false);
			itsGlyGlyRBttn.setEnabled(false);
		}
		else
		{
			// Peptide fragments can be chosen only in a glycopeptide search; otherwise the dialog
			// stays in galmetia mode.
			boolean aIsGlycopepSearch = itsTopFrame.getGalmetiaManager().isGlycoPepSearch();
		    if(aIsGlycopepSearch)
			itsPeptideFragTypeRBttn.setEnabled(true);
		    else
		    itsPeptideFragTypeRBttn.setEnabled(false);
		    itsGalmetiaFragTypeRBttn.setSelected(true);
		}
		// Galmetia type radios are disabled whenever peptide mode is chosen.
		if(!itsGalmetiaFragTypeRBttn.isSelected()){
			itsGlyRBttn.setEnabled(false);
			itsGlyGlyRBttn.setEnabled(false);
		}


		// These flags override the radio button states set earlier; a galmetia-galmetia match is
		// checked last, so it wins when both flags are set.
		if(aIsGlyFragSel) {
			itsGlyRBttn.setSelected(true);
			itsGlyGlyRBttn.setSelected(false);
		}
		else if(!aIsGlyFragSel && itsAnnoData.getPlotViewIndex()== FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		itsBRBttn.setSelected(true);

		if(aIsGlyGlyFragSel){
			itsGlyGlyRBttn.setSelected(true);
			itsGlyRBttn.setSelected(false);
		}

		/* Filtering options panel*/
		JPanel aOptionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aOptionsPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FILTERING_OPTIONS")));

		itsReferencePeakChkBox  = new JCheckBox(MenuBundle.getValue("REFERENCE_PEAK"));
		itsReferencePeakChkBox.setMnemonic('K');
		// The reference combo is enabled with the check box; the charge combo is enabled only
		// while an item other than the last one is selected.
		itsReferencePeakChkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				if(itsReferencePeakChkBox.isSelected()){
					itsReferencePeakCmbBox.setEnabled(true);
					if(itsReferencePeakCmbBox.getSelectedIndex()!=itsReferencePeakCmbBox.getItemCount()-1)
						itsChargeStateCmbBox.setEnabled(true);
				}
				else{
					itsReferencePeakCmbBox.setEnabled(false);
					itsChargeStateCmbBox.setEnabled(false);
				}
			}
		});

		// The charge combo starts with whatever itsTempChargeStateVector holds.
		itsChargeStateCmbBox = new JComboBox(itsTempChargeStateVector);
		itsChargeStateCmbBox.setPreferredSize(new Dimension(50,20));

		// The combo's model wraps itsOrgValMatchedMbyZVector itself, so changing the vector
		// changes the items.
		itsReferencePeakCmbBox = new JComboBox(itsOrgValMatchedMbyZVector);

		itsReferencePeakCmbBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// Charge states are only updated in the sequence plot view
				if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
				{
					// Items are Doubles; converting through the string gives the same value.
					Double aSelMZ = new Double(itsReferencePeakCmbBox.getSelectedItem()+"");
					List aSelChargeStateList = new ArrayList();
					/* The original peak always uses the search parameter charge state,
					 * other peaks use the charge states mapped to their m/z */
					if(aSelMZ.doubleValue() == itsOrgPeakMbyZValue.doubleValue())
					{
						aSelChargeStateList.add(new Integer(itsSearchParamChargeState));
						itsChargeStateCmbBox.setEnabled(false);
					}
					else
					{
						// Other peaks take the charge states recorded for their raw m/z in
						// itsMZChargeListMap.
						aSelChargeStateList = (List)itsMZChargeListMap.get(aSelMZ);
						if(itsReferencePeakChkBox.isSelected())
							itsChargeStateCmbBox.setEnabled(true);
					}
					// The HashSet removes duplicate charges, then they are sorted ascending and
					// the smallest is selected.
					Set aTempSet = new HashSet(aSelChargeStateList);
					itsTempChargeStateVector.clear();
					itsTempChargeStateVector.addAll(aTempSet);
					Collections.sort(itsTempChargeStateVector);
					itsChargeStateCmbBox.setSelectedIndex(0);
				}


			}
		});

		// Reset returns the From and To fields to their defaults, the cutoff to 0, re-checks both
		// filter boxes, and in the sequence view selects the last reference item and disables the
		// combo.
		JButton aResetBttn = new JButton(MenuBundle.getValue("RESET"));
		aResetBttn.setMnemonic('R');
		aResetBttn.setDefaultCapable(false);
		aResetBttn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					itsRangeFromTxtField.setValue(itsRangeFromTxtField.getDefaultValue());
					itsRangeToTxtField.setValue(itsRangeToTxtField.getDefaultValue());
					itsIntensityRangeTxtField.setValue(Integer.parseInt("0"));
					setDefaultValueOnReset(true);
				}
				catch(TKOutOfRangeException theTKOREx)
				{
					theTKOREx.printStackTrace();
				}
				setIsMZRangeChkBoxSel(true);
				setIsIntensityRangeChkBoxSel(true);
			}
		});

		// Checking the range box enables both range fields and sets the applied flag immediately.
		itsMZRangeChkBox = new JCheckBox(MenuBundle.getValue("MZ_RANGE_BETWEEN"));
		itsMZRangeChkBox.setMnemonic('B');
		itsMZRangeChkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(((JCheckBox)e.getSource()).isSelected())
				{
					setIsMZRangeChkBoxSel(true);
					itsRangeFromTxtField.setEnabled(true);
					itsRangeToTxtField.setEnabled(true);
				}
				else
				{
					setIsMZRangeChkBoxSel(false);
					itsRangeFromTxtField.setEnabled(false);
					itsRangeToTxtField.setEnabled(false);
				}
			}
		});

		// Initial range bounds: with only matches plotted they span the matched m/z; with
		// unmatched peaks plotted and no filter flag set they span the plotted list, or the whole
		// profile when every annotation row is selected; with a filter flag set they span the
		// plotted list.
		double aMinValue = 0.0;
		double aMaxValue = 0.0;


		if(!itsIsMZRangeChkBoxSel && !itsIsIntensityChkBoxSel
				|| itsAnnoData.getPlotFragmentsIndex() != FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
		{
			if(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
			{
				// Compares the annotation panel's selected rows with its table size to choose
				// between the plotted list and the full profile.
				List aSelRowList = itsMSAnnotationPanel.getSelRowList();
				Vector aDataVector = itsMSAnnotationPanel.getTableModel().getDataVector();
				if( aSelRowList.size()!= aDataVector.size() && itsMZList.size()>0){
					aMinValue = ((Double) Collections.min(itsMZList)).doubleValue();
					aMaxValue = ((Double) Collections.max(itsMZList)).doubleValue();
				}
				else
				{
					ArrayList aOrgMZList = new ArrayList(itsMSProfileMZList);
					if(!(aOrgMZList.size()==0)){

						aMinValue = ((Double) Collections.min(aOrgMZList)).doubleValue();
						aMaxValue = ((Double) Collections.max(aOrgMZList)).doubleValue();

					}
				}
			}
			else if(itsMatchedMbyZList.size()>0) {
				aMinValue = ((Double) Collections.min(itsMatchedMbyZList)).doubleValue();
				aMaxValue = ((Double) Collections.max(itsMatchedMbyZList)).doubleValue();
			}
		}
		else
		{
			aMinValue =  ((Double) Collections.min(itsMZList)).doubleValue();
			aMaxValue = ((Double) Collections.max(itsMZList)).doubleValue();
		}

		try
		{
			// Both range fields are bounded by the same minimum and maximum and start disabled
			// until a filter box enables them.
			itsRangeFromTxtField = new DoubleField(aMinValue, aMinValue,aMaxValue, aMinValue,20);
			itsRangeFromTxtField.setNineDecimalFormat();

			itsRangeFromTxtField.setPreferredSize(new Dimension(45,20));

			itsRangeFromTxtField.validateOnFocusLost(true);
			itsRangeFromTxtField.setEnabled(false);
			// The From field shows the minimum and the To field the maximum.
			itsRangeFromTxtField.setText(Double.toString(aMinValue));

			itsRangeToTxtField = new DoubleField(aMaxValue, aMinValue, aMaxValue, aMaxValue, 20);
			itsRangeToTxtField.setNineDecimalFormat();
			itsRangeToTxtField.setPreferredSize(new Dimension(45,20));
			itsRangeToTxtField.validateOnFocusLost(true);
			itsRangeToTxtField.setEnabled(false);
			itsRangeToTxtField.setText(Double.toString(aMaxValue));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		JLabel aAndLbl = new JLabel(MenuBundle.getValue("AND"));

		// The range box starts checked with the applied flag set; the sequence view clears the
		// flag below.
		itsMZRangeChkBox.setSelected(true);
		itsIsMZRangeChkBoxSel = true;
		itsIntensityChkBox = new JCheckBox(MenuBundle.getValue("RELATIVE_INTENSITY"));
		itsIntensityChkBox.setMnemonic('I');
		// The intensity flag follows the box, which starts unchecked here.
		itsIsIntensityChkBoxSel = itsIntensityChkBox.isSelected();
		itsIntensityChkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(((JCheckBox)e.getSource()).isSelected())
				{
					setIsIntensityRangeChkBoxSel(true);
					itsIntensityRangeTxtField.setEnabled(true);
				}
				else
				{
					setIsIntensityRangeChkBoxSel(false);
					itsIntensityRangeTxtField.setEnabled(false);
				}
			}
		});

		try
		{
			// Percent of the maximum intensity, from 0 to 100, starting at 0.
			itsIntensityRangeTxtField = new IntegerField(Integer.parseInt("0"),0,100,Integer.parseInt("0"));
			itsIntensityRangeTxtField.setEnabled(false);
		}
		catch(Exception theEX)
		{
			theEX.printStackTrace();
		}
		itsIntensityRangeTxtField.setPreferredSize(new Dimension(25,20));

		itsIntensityRangeTxtField.validateOnFocusLost(true);
		itsIntensityRangeTxtField.setText("0");
		JLabel aLbl = new JLabel(MenuBundle.getValue("OF_MAX_INTENSITY"));
		// The sequence view shows the reference peak and charge controls instead of the m/z range.
		if( itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			itsReferencePeakChkBox.setSelected(false);
			itsIsRefPeakChkBoxSel = itsReferencePeakChkBox.isSelected();
			itsReferencePeakCmbBox.setEnabled(false);
			itsChargeStateCmbBox.setEnabled(false);
			itsIsMZRangeChkBoxSel = false;

			aOptionsPanel.add(itsReferencePeakChkBox);
			aOptionsPanel.add(itsReferencePeakCmbBox);
			JLabel aChargeStateLabel = new JLabel(MenuBundle.getValue("GPQA_CHARGE_STATE_CHART"));
			aChargeStateLabel.setLabelFor(itsChargeStateCmbBox);

			aOptionsPanel.add(aChargeStateLabel);
			aOptionsPanel.add(itsChargeStateCmbBox);
		}
		// Other views show the m/z range with its From and To fields.
		if( !(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE))
		{
			aOptionsPanel.add(itsMZRangeChkBox);
			aOptionsPanel.add(itsRangeFromTxtField);
			aOptionsPanel.add(aAndLbl);
			aOptionsPanel.add(itsRangeToTxtField);
		}
		aOptionsPanel.add(new JLabel(""));
		aOptionsPanel.add(itsIntensityChkBox);
		aOptionsPanel.add(itsIntensityRangeTxtField);
		aOptionsPanel.add(aLbl);
		aOptionsPanel.add(aResetBttn);
		// itsFilterUpdateBttn was created in init before this method was called.
		aOptionsPanel.add(itsFilterUpdateBttn);

		JPanel aGalmetiaFragTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aGalmetiaFragTypePanel.add(itsGalmetiaFragTypeRBttn);
		aGalmetiaFragTypePanel.add(new JLabel(" "));
		JPanel aPepFragTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPepFragTypePanel.add(itsPeptideFragTypeRBttn);
		aPepFragTypePanel.add(itsPeptideFragTypeCmbBox);
		// The fragment Update button sits at the right of the peptide row.
		JPanel aUpdateFragTypePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aUpdateFragTypePanel.add(itsUpdateBttn);
		JPanel aPepUpdatePanel = new JPanel(new BorderLayout());
		aPepUpdatePanel.add(aPepFragTypePanel,BorderLayout.WEST);
		aPepUpdatePanel.add(aUpdateFragTypePanel,BorderLayout.EAST);

		// Both rows have seven cells: the first holds the single galmetia fragment controls padded
		// with empty labels, the second the seven galmetia-galmetia buttons.
		JPanel aFragsPanel = new JPanel(new GridLayout(2,7));
		// The sequence view puts the B/C/Y/Z radios in the first row; other views put the check
		// boxes and All there.
		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){

			aFragsPanel.add(itsBRBttn);
			aFragsPanel.add(itsCRBttn);
			aFragsPanel.add(itsYRBttn);
			aFragsPanel.add(itsZRBttn);
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
		}
		else{
			aFragsPanel.add(itsBChkBox);
			aFragsPanel.add(itsCChkBox);
			aFragsPanel.add(itsYChkBox);
			aFragsPanel.add(itsZChkBox);
			aFragsPanel.add(itsGlyAllChkBox);
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
		}
		// The second row always holds the seven galmetia-galmetia radios.
		aFragsPanel.add(itsZZRBttn);
		aFragsPanel.add(itsYYRBttn);
		aFragsPanel.add(itsBYRBttn);
		aFragsPanel.add(itsCZRBttn);
		aFragsPanel.add(itsZYRBttn);
		aFragsPanel.add(itsBZRBttn);
		aFragsPanel.add(itsCYRBttn);

		// The single and double galmetia radios are stacked to the left of the type grid.
		JPanel aTempPanel = new JPanel(new GridLayout(2,0));
		aTempPanel.add(itsGlyRBttn);
		aTempPanel.add(itsGlyGlyRBttn);
		JPanel aCombiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aCombiPanel.add(new JLabel("  "));
		aCombiPanel.add(aTempPanel);
		aCombiPanel.add(aFragsPanel);

		JPanel aGalmetiaFragPanel = new JPanel(new BorderLayout());
		aGalmetiaFragPanel.add(aGalmetiaFragTypePanel,BorderLayout.NORTH);
		aGalmetiaFragPanel.add(aCombiPanel,BorderLayout.CENTER);
		aGalmetiaFragPanel.add(aPepUpdatePanel,BorderLayout.SOUTH);

		JPanel aTempGalmetiaFragPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempGalmetiaFragPanel.add(aGalmetiaFragPanel);
		aTempGalmetiaFragPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GPQA_FRAGMENT_OPTIONS")));
		// The fragment options sit above the filtering options.
		JPanel aFilterPanel = new JPanel(new BorderLayout());
		aFilterPanel.setBorder(BorderFactory.createEtchedBorder());
		aFilterPanel.add(aTempGalmetiaFragPanel,BorderLayout.CENTER);
		aFilterPanel.add(aOptionsPanel,BorderLayout.SOUTH);

		// Checks both filter boxes and enables their fields, without changing the applied flags.
		setDefaultValueOnReset(false);
		// The galmetia selection state sets the enabled state of the type controls.
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
			enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
		else
		{
			enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
			itsBChkBox.setSelected(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
		}

		// The peptide combo is usable only in peptide mode.
		itsPeptideFragTypeCmbBox.setEnabled(itsPeptideFragTypeRBttn.isSelected());
		return aFilterPanel;
	}
    
    private void setDefaultValueOnReset(boolean isReset)
	{
    	// Checks the range and intensity boxes and enables their fields, and unchecks the
    	// reference peak box; the applied flags in the fields are left as they are.
    	itsMZRangeChkBox.setSelected(true);
        itsRangeFromTxtField.setEnabled(true);
        itsRangeToTxtField.setEnabled(true);

        itsIntensityChkBox.setSelected(true);
        itsIntensityRangeTxtField.setEnabled(true);

        itsReferencePeakChkBox.setSelected(false);

        if(isReset && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			// on reset to default the intensity reference view should
			// be set to the last history fragment
			itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount()-1);
			itsReferencePeakCmbBox.setEnabled(false);
		}
	}

    private JPanel getFragmentnformationPanel() {
        // Stacks a title, the fragment table and its select button.
        JPanel aPanel = new JPanel(new BorderLayout());

        JPanel aNamePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        aNamePanel.add(new JLabel(MenuBundle.getValue("FRAG_TITLE")));
        aPanel.add(aNamePanel, BorderLayout.NORTH);

        aPanel.add(getTablePanelForFragmentnformationPanel(), BorderLayout.CENTER);
        aPanel.add(getBtnPanelForFragmentnformationPanel(), BorderLayout.SOUTH);
        return aPanel;
    }

    private JPanel getTablePanelForFragmentnformationPanel() {
        // Builds the table model over itsInformationTableDataVector, the same vector createDataSet
        // fills.
        JPanel aPanel = new JPanel(new BorderLayout());

        GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();
        aTempGlycosidicModel.setDataVector(itsInformationTableDataVector);
        Vector aColumnNameVector = new Vector();
        aColumnNameVector.add("m/z");
        aColumnNameVector.add("Intensity");
        aColumnNameVector.add("Fragments");
        aColumnNameVector.add("Charge State");
        // The adduct column appears only with user-defined adducts, matching the optional adduct
        // item in each row.
        if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected()) {
            aColumnNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
        }
        aColumnNameVector.add("Select");
        aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);

        // The table view gets the level list, mode and row map built by createDataSet.
        itsFragmentInformationTableView.setGlycosidicModel(aTempGlycosidicModel);
        itsFragmentInformationTableView.setFragLevelSelList(itsFragLevelSelList);
        itsFragmentInformationTableView.setIsSuccessiveMode(aIsSuccesiveRepresentation);
        itsFragmentInformationTableView.setMbyZSelFragMap(itsSelRowMap);

        JScrollPane aPeptideScrollPane = new JScrollPane(itsFragmentInformationTableView.getGlycosidicTable());
        aPeptideScrollPane.setBackground(Color.white);
        aPanel.add(aPeptideScrollPane);

        // Preferred height is the screen height minus 375 pixels, width 200.
        int aheight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        int aWidth = 200;
        aPanel.setPreferredSize(new Dimension(aWidth, aheight - 375));
        return aPanel;
    }

    private JPanel getBtnPanelForFragmentnformationPanel() {
        // The button's clicks reach actions() through itsBtnListener.
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        itsOkBtnforFragmentnformationPanel = new JButton(MenuBundle.getValue("SELECT_UPDATE_BTN"));
        aPanel.add(itsOkBtnforFragmentnformationPanel);
        itsOkBtnforFragmentnformationPanel.addActionListener(itsBtnListener);
        return aPanel;
    }
	
	// Adding button for MZ Range
	public void addPageNoButtons()
	{
		// Builds the page navigation: up to MAX_BUTTON_ALLOWED numbered buttons between Previous
		// and Next labels, plus an info button that lists every page's m/z range.
		if (itsPrevNextPanel == null) {
			itsPrevNextPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		}
		
		itsPrevNextPanel.setBackground(Color.white);

		// The label's HTML text is replaced at once with plain disabled text; clicking Next turns
		// it back into a link.
		itsPreviousLbl = new JLabel("<html>" + itsPrevText);
		itsPreviousLbl.setText("<<Previous");
		itsPreviousLbl.setEnabled(false);
		itsPreviousLbl.addMouseListener(new MouseAdapter() {

			// Previous lowers every button's number by one and highlights the one equal to the
			// current page; buttons 3 to 10 become 2 to 9.
			public void mouseReleased(java.awt.event.MouseEvent me) {
				PButton aPButton = null;
				if (!itsPreviousLbl.isEnabled()) {
					return ;
				}

				itsNextLbl.setText("<html>" + itsNextText);
				itsNextLbl.setEnabled(true);

				for (int i = 0; i < itsPButtonList.size(); i++) {
					aPButton = (PButton) itsPButtonList.get(i);
					aPButton.setText(String.valueOf((Integer.parseInt(aPButton.getText()))
							- 1));
					if (aPButton.getText().equals(String.valueOf(itsBttnNo))) {
						aPButton.setIcon(aPButton.getPressedIcon());
					} else {
						aPButton.setIcon(new ImageIcon(itsImageLoader.getResource(("images/button_0.gif"))));
					}
				}

				aPButton = (PButton) itsPButtonList.get(0);
				int aFirstNo = Integer.parseInt(aPButton.getText());

				// When the first button shows 1, Previous is disabled.
				if (aFirstNo == 1) {
					itsPreviousLbl.setText("<<Previous");
					itsPreviousLbl.setEnabled(false);
				}
			}

			// The hand cursor only appears while the pointer is over the label.
			public void mouseExited(java.awt.event.MouseEvent e) {
				itsPreviousLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}

			public void mouseEntered(java.awt.event.MouseEvent e) {
				itsPreviousLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));

			}

		});
		itsPreviousLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));
				
		itsPrevNextPanel.add(itsPreviousLbl);
		
		itsNextLbl = new JLabel("<html>" + itsNextText);
		// Next raises every button's number by one and disables itself when the last button
		// reaches itsMaxPartNo.
		itsNextLbl.addMouseListener(new MouseAdapter() {

			public void mouseReleased(java.awt.event.MouseEvent me) {
				if (!itsNextLbl.isEnabled()) {
					return ;
				}

				itsPreviousLbl.setText("<html>" + itsPrevText);
				itsPreviousLbl.setEnabled(true);

				PButton aPButton = null;

				for (int i = 0; i < itsPButtonList.size(); i++) {
					aPButton = (PButton) itsPButtonList.get(i);
					aPButton.setText(String.valueOf((Integer.parseInt(aPButton.getText()) + 1)));
					if (aPButton.getText().equals(String.valueOf(itsBttnNo))) {
						aPButton.setIcon(aPButton.getPressedIcon());
					} else {
						aPButton.setIcon(new ImageIcon(itsImageLoader.getResource(("images/button_0.gif"))));
					}
				}

				aPButton = (PButton) itsPButtonList.get(itsPButtonList.size()
						- 1);

				int aLastNo = Integer.parseInt(aPButton.getText());

				if (aLastNo == itsMaxPartNo) {
					itsNextLbl.setText("Next>>");
					itsNextLbl.setEnabled(false);
				}
				
			}

			public void mouseExited(java.awt.event.MouseEvent e) {
				itsNextLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}

			public void mouseEntered(java.awt.event.MouseEvent e) {
				itsNextLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));

			}

		});
		itsNextLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));
		
		itsPButtonList = new ArrayList();
		
		// At most eight buttons are shown; with fewer pages one button per page.
		if (itsMaxPartNo > MAX_BUTTON_ALLOWED)
			itsTotalPButton = MAX_BUTTON_ALLOWED;
		else
			itsTotalPButton = itsMaxPartNo;
		
		// With eight pages or fewer every page has a button, so Next starts disabled.
		if (itsMaxPartNo < MAX_BUTTON_ALLOWED + 1) {
			itsNextLbl.setText("Next>>");
			itsNextLbl.setEnabled(false);
		}
		
		if (itsTotalPButton > 1) 
		{
			for (int i = 0; i < itsTotalPButton; i++) {
				PButton aPButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")),
						new ImageIcon(itsImageLoader.getResource("images/button_2.gif")), 
						new ImageIcon(itsImageLoader.getResource("images/button_1.gif")));
				
				aPButton.setPreferredSize(new Dimension(22, 22));
				aPButton.setText(String.valueOf(i + 1));
				aPButton.setHorizontalTextPosition(SwingConstants.CENTER);
				aPButton.setMargin(new Insets(0, 0, 0, 0));
				aPButton.setFont(new Font("Times New Roman", Font.PLAIN, 10));

				// The button of the current page starts with its pressed icon.
				if (i == (itsBttnNo - 1)) {					
					aPButton.setIcon(aPButton.getPressedIcon());
				}
				
				aPButton.setDefaultCapable(false);
				
				// Tooltips are computed on hover from the page number on the button.
				aPButton.addMouseListener(new MouseAdapter() {
					public void mouseEntered(MouseEvent me) {

						PButton aPButton = (PButton) me.getSource();
						int aBttnNo = Integer.parseInt(aPButton.getText());
						if ((itsIsMZRangeChkBoxSel == true || itsIsIntensityChkBoxSel == true) && 
								(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)) {
							// Page n covers positions (n-1)*30000 up to n*30000-1; with 45000
							// values, page 2 covers positions 30000 to 44999.
							int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
							String aMinVal = String.valueOf(itsMZList.get(aStartVal));
							String aMaxVal = "";
							if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) > itsMZList.size()) {
								aMaxVal = String.valueOf(itsMZList.get(itsMZList.size() - 1));
							}
							else
								aMaxVal = String.valueOf(itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART - 1));

							aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
						}
						else
						{
							if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {							
								double aMinVal = 0;
								double aMaxVal = 0;
								
								// Unmatched mode takes the page range from the plotted list
								// itsMZList.
								aMinVal = ((Double) itsMZList.get((aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART)).doubleValue();
								
								if ((aBttnNo * MAX_MZ_ALLOWED_IN_CHART) < itsMZList.size())
									aMaxVal = ((Double) itsMZList.get((aBttnNo * MAX_MZ_ALLOWED_IN_CHART) - 1)).doubleValue();
								else
									aMaxVal = ((Double) itsMZList.get(itsMZList.size() - 1)).doubleValue();
									
								aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
							}
							else
							{
								// Matched-only mode takes it from itsMatchedMbyZList.
								int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
								String aMinVal = String.valueOf(itsMatchedMbyZList.get(aStartVal));
								String aMaxVal = "";
								if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList.size()) {
									aMaxVal = String.valueOf(itsMatchedMbyZList.get(itsMatchedMbyZList.size() - 1));
								}
								else
									aMaxVal = String.valueOf(itsMatchedMbyZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART - 1));

								aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
							}
						}
					}
				});

				// Clicking a page button highlights it, reads the page number from its text and
				// shows that page.
				aPButton.addActionListener(new ActionListener() {

					public void actionPerformed(java.awt.event.ActionEvent ae) {
						final ActionEvent aActionEvent = ae;
						Thread aThread = new Thread() {
							public void run() {

								if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) {
									// To disable the old button
									for (int i = 0; i < itsPButtonList.size(); i++) {
										PButton aPButton = (PButton) itsPButtonList.get(i);
										aPButton.setIcon(new ImageIcon(itsImageLoader.getResource(("images/button_0.gif"))));
									}

									// To enable the new button
									((JButton) aActionEvent.getSource())
									.setIcon((((JButton) aActionEvent.getSource()).getPressedIcon()));

									// To draw the graph
									itsBttnNo = (Integer.parseInt (((JButton) aActionEvent.getSource()).getText()));
									// showChart also relabels and re-highlights the buttons.
									showChart();
									PButton aPButton = null;
									for (int i = 0; i < itsPButtonList.size(); i++) {
										aPButton = (PButton) itsPButtonList.get(i);
										if (aPButton.getText().equals(new String (String.valueOf(itsBttnNo)))) {
											aPButton.setIcon(aPButton.getPressedIcon());
										} else {
											
											aPButton.setIcon(new ImageIcon(itsImageLoader.getResource(("images/button_0.gif"))));
										}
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
		}

		// Next sits after the numbered buttons.
		itsPrevNextPanel.add(itsNextLbl);
		
		// Adding Info button
		itsMSChartPageInfoBttn = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")),
				new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
				new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
		
		itsMSChartPageInfoBttn.setDefaultCapable(false);	
		
		itsMSChartPageInfoBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		
		// The info button lists every page's range, reading the upper value at start + 30000
		// unless that reaches the list end, and switches page when the dialog returns option 0.
		itsMSChartPageInfoBttn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				
				Thread aThread = new Thread() {
					public void run() {
						if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) {
							Map aMZRangeMap = new LinkedHashMap();
							
							for (int aBttnNo=1; aBttnNo<=itsMaxPartNo; aBttnNo++) {
								
								String aMinVal = "";
								String aMaxVal = "";
								
								if ((itsIsMZRangeChkBoxSel == true || itsIsIntensityChkBoxSel == true) && 
										(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)) {
									int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
									aMinVal = String.valueOf(itsMZList.get(aStartVal));
									aMaxVal = "";
									if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList.size()) {
										aMaxVal = String.valueOf(itsMZList.get(itsMZList.size() - 1));
									}
									else
										aMaxVal = String.valueOf(itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART));
								}							
								else
								{
									if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {							
										int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
										aMinVal = String.valueOf(itsMZList.get(aStartVal));									
										aMaxVal = "";
										if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList.size()) {
											aMaxVal = String.valueOf(itsMZList.get(itsMZList.size() - 1));
										}
										else
											aMaxVal = String.valueOf(itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART));
									}
									else
									{
										int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
										aMinVal = String.valueOf(itsMatchedMbyZList.get(aStartVal));
										if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList.size()) {
											aMaxVal = String.valueOf(itsMatchedMbyZList.get(itsMatchedMbyZList.size() - 1));
										}
										else
											aMaxVal = String.valueOf(itsMatchedMbyZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART));
									}
								}
								
								String aMZRangeString = aMinVal + " - " + aMaxVal;									
								aMZRangeMap.put(new Integer(aBttnNo), aMZRangeString);
							}
							
							MSChartPageInfoDialog aMSChartPageInfoDlg = new MSChartPageInfoDialog(itsTopFrame, aMZRangeMap, itsBttnNo);
							if(aMSChartPageInfoDlg.getOption() == 0)
							{
								itsBttnNo = aMSChartPageInfoDlg.getSelectedPageNo();
								showChart();
							}
						}
					}
				};
				
				SwingUtilities.invokeLater(aThread);
			}
		});
		// The info button ends the navigation row.
		itsPrevNextPanel.add(itsMSChartPageInfoBttn);

		// itsFinalBtnPnl must already exist; setLayout creates it before calling this method.
		itsFinalBtnPnl.add(itsPrevNextPanel, BorderLayout.CENTER);
		itsFinalBtnPnl.validate();
		itsFinalBtnPnl.repaint();
	}

        /**
         * Worker used by updateGUI: rebuilds the chart with itsFromSGProgress set, so the table is
         * left alone, then marks the progress dialog complete.
         */
        class SGProgressBarClass implements Runnable
        {

                private SGProgressBarDlg aSGProgressBarDlg;

                public SGProgressBarClass(final SGProgressBarDlg theSGProgressBarDlg)
                {
                        aSGProgressBarDlg = theSGProgressBarDlg;
                }

                public void run()
                {
                        execute();
                }

                private void execute()
                {
                        // Set before createPanel so createDataSet skips the table rebuild.
                        itsFromSGProgress = true;
                        itsChartPanel = createPanel();
                        // The dialog switches to a finished state with a Close button, and closes
                        // at once when its check box is selected.
                        aSGProgressBarDlg.setProgressBarFinite();
                        aSGProgressBarDlg.setMessage("Completed");
                        aSGProgressBarDlg.setButtonTitle("Close");
                        if (aSGProgressBarDlg.getIsCheckBoxSelected())
                        {
                                aSGProgressBarDlg.dispose();
                        }
                }

        }

        private void showChart()
        {
                // A page chart cached in itsBttnNoJFreeChartMap is reused when its renderer suits
                // the current plot type and rebuilt from its dataset and tooltips otherwise;
                // without a cached chart, updateGUI rebuilds everything.
                if (itsBttnNoJFreeChartMap.containsKey(new Integer(itsBttnNo)))
                {
                        JFreeChart aChart = (JFreeChart)itsBttnNoJFreeChartMap.get(new Integer(itsBttnNo));
                        if (itsIsColumnPlotSelected && aChart.getXYPlot().getRenderer() instanceof XYBarRenderer)
                        {
                                itsChartPanel.setChart(aChart);
                        }
                        else if (!itsIsColumnPlotSelected && aChart.getCategoryPlot().getRenderer() instanceof LineAndShapeRenderer)
                        {
                                itsChartPanel.setChart(aChart);
                        }
                        else
                        {
                                // Rebuilding keeps the cached dataset and tooltip map but applies
                                // the current colours and selections.
                                IntervalXYDataset aDataset = (IntervalXYDataset)aChart.getXYPlot().getDataset();
                                JFreeChart aNewChart = null;
                                ChartData aData = new ChartData();
                                aData.setDataSet(aDataset);
                                aData.setToolTipMap(((FragmentXYPlot) aChart.getXYPlot()).getToolTipMap());
                                aNewChart = createChart(aData);
                                itsChartPanel.setChart(aNewChart);
                        }
                }else
                {
                        updateGUI();
                }

                // For button number more than MAX_BUTTON_ALLOWED
                if (itsBttnNo > MAX_BUTTON_ALLOWED)
                {
                        // Beyond page 8 the buttons show the eight pages ending at the current
                        // one: page 11 gives buttons 4 to 11.
                        for (int i = 0; i < itsPButtonList.size(); i++)
                        {
                                PButton aPButton = (PButton)itsPButtonList.get(i);
                                aPButton.setText(itsBttnNo - MAX_BUTTON_ALLOWED + (i + 1) + "");
                        }
                }
                // For button number up to MAX_BUTTON_ALLOWED
                else
                {
                        for (int i = 0; i < itsPButtonList.size(); i++)
                        {
                                PButton aPButton = (PButton)itsPButtonList.get(i);
                                aPButton.setText(i + 1 + "");
                        }
                }

                // Find the button which is pressed 
                PButton aPButton = null;
                // Highlights the button whose text equals the current page.
                for (int i = 0; i < itsPButtonList.size(); i++)
                {
                        aPButton = (PButton)itsPButtonList.get(i);
                        if (aPButton.getText().equals(new String(itsBttnNo + "")))
                        {
                                aPButton.setIcon(aPButton.getPressedIcon());
                        }else
                        {
                                aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                        }

                }

                // Disable Next on the last part, or Previous within the first buttons
                if (itsBttnNo == itsMaxPartNo)
                {
                        itsNextLbl.setText("Next>>");
                        itsNextLbl.setEnabled(false);
                }
                else if (itsBttnNo <= itsPButtonList.size())
                {
                        itsPreviousLbl.setText("<<Previous");
                        itsPreviousLbl.setEnabled(false);
                }
                // Next 
                if ((itsBttnNo + 1 <= itsMaxPartNo) && itsMaxPartNo > itsPButtonList.size())
                {
                        // Next is enabled when a later page exists and there are more pages than
                        // buttons.
                        itsNextLbl.setText("<html>" + itsNextText);
                        itsNextLbl.setEnabled(true);
                }

                // Previous 
                if (itsBttnNo > itsPButtonList.size() && itsPButtonList.size() != 0)
                {
                        // Previous is enabled when the current page is past the last button
                        // number.
                        itsPreviousLbl.setText("<html>" + itsPrevText);
                        itsPreviousLbl.setEnabled(true);
                }

        }

        public void setIsMZRangeChkBoxSel(boolean theSel)
        {
                // Applied-state setters used by listeners and doUpdateBttnAction; createDataSet
                // and the page tooltips read these flags.
                itsIsMZRangeChkBoxSel = theSel;
        }
        public void setIsIntensityRangeChkBoxSel(boolean theSel)
        {
                itsIsIntensityChkBoxSel = theSel;
        }

        public void setIsReferencePeakChkBoxSel(boolean theSel)
        {
                itsIsRefPeakChkBoxSel = theSel;
        }


        private JPanel init()
        {
                try
                {
                        // Builds the type controls, their groups and listeners, and the update,
                        // cancel and help buttons, then calls getFragTypePanel, which needs all of
                        // them; exceptions are printed and the panel may then be null.
                        itsBRBttn = new JRadioButton(MenuBundle.getValue("B_FRAG_TYPE"));
                        itsCRBttn = new JRadioButton(MenuBundle.getValue("C_FRAG_TYPE"));
                        itsYRBttn = new JRadioButton(MenuBundle.getValue("Y_FRAG_TYPE"));
                        itsZRBttn = new JRadioButton(MenuBundle.getValue("Z_FRAG_TYPE"));
                        // The B/C/Y/Z radio buttons share one group, so at most one single-galmetia
                        // fragment type can be selected in the sequence view.
                        ButtonGroup aGlyFragGrp = new ButtonGroup();
                        aGlyFragGrp.add(itsBRBttn);
                        aGlyFragGrp.add(itsCRBttn);
                        aGlyFragGrp.add(itsYRBttn);
                        aGlyFragGrp.add(itsZRBttn);
                        // Outside the sequence view the single galmetia types are independent
                        // check boxes, so several can be chosen.
                        itsBChkBox = new JCheckBox(MenuBundle.getValue("B_FRAG_TYPE"));
                        itsCChkBox = new JCheckBox(MenuBundle.getValue("C_FRAG_TYPE"));
                        itsYChkBox = new JCheckBox(MenuBundle.getValue("Y_FRAG_TYPE"));
                        itsZChkBox = new JCheckBox(MenuBundle.getValue("Z_FRAG_TYPE"));
                        itsGlyAllChkBox = new JCheckBox("All");

                        // All sets or clears the four type boxes together.
                        itsGlyAllChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        boolean aSelection = itsGlyAllChkBox.isSelected();
                                        selectAllGlyChkBoxes(aSelection);
                                }
                        });

                        // Each type box recomputes All.
                        itsBChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        enableDisableGlyAllChkBox();
                                }
                        });
                        itsCChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        enableDisableGlyAllChkBox();
                                }
                        });
                        itsYChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        enableDisableGlyAllChkBox();
                                }
                        });
                        itsZChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        enableDisableGlyAllChkBox();
                                }
                        });

                        itsZZRBttn = new JRadioButton(MenuBundle.getValue("ZZ_FRAG_TYPE"));
                        itsYYRBttn = new JRadioButton(MenuBundle.getValue("YY_FRAG_TYPE"));
                        itsBYRBttn = new JRadioButton(MenuBundle.getValue("YB_FRAG_TYPE"));
                        itsCZRBttn = new JRadioButton(MenuBundle.getValue("CZ_FRAG_TYPE"));
                        itsZYRBttn = new JRadioButton(MenuBundle.getValue("YZ_FRAG_TYPE"));
                        itsBZRBttn = new JRadioButton(MenuBundle.getValue("BZ_FRAG_TYPE"));
                        itsCYRBttn = new JRadioButton(MenuBundle.getValue("CY_FRAG_TYPE"));
                        // Only one galmetia-galmetia type can be selected at a time.
                        ButtonGroup aGlyGlyFragGrp = new ButtonGroup();
                        aGlyGlyFragGrp.add(itsZZRBttn);
                        aGlyGlyFragGrp.add(itsYYRBttn);
                        aGlyGlyFragGrp.add(itsBYRBttn);
                        aGlyGlyFragGrp.add(itsCZRBttn);
                        aGlyGlyFragGrp.add(itsZYRBttn);
                        aGlyGlyFragGrp.add(itsBZRBttn);
                        aGlyGlyFragGrp.add(itsCYRBttn);
                        itsGlyRBttn = new JRadioButton(MenuBundle.getValue("GLY_FRAG"));
                        itsGlyRBttn.setMnemonic(KeyEvent.VK_Y);

                        // Outside the sequence view, the galmetia choice drives the B/C/Y/Z check
                        // boxes; in the sequence view, it drives the radio buttons. A disabled
                        // radio button counts as off. Choosing the single-galmetia fragment disables
                        // the double-fragment options.
                        itsGlyRBttn.addChangeListener(new ChangeListener()
                        {

                                public void stateChanged(ChangeEvent e)
                                {

                                        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
                                        {
                                                enableDisableGlyChkBoxes((itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled()));
                                        }else
                                        {
                                                enableDisableGlyRBttns((itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled()));
                                        }
                                        if (itsGlyRBttn.isSelected())
                                        {
                                                enableDisableGlyGlyRBttns(false);
                                        }
                                }

                        });

                        itsGlyGlyRBttn = new JRadioButton(MenuBundle.getValue("GLY_GLY_FRAG"));
                        itsGlyGlyRBttn.setMnemonic(KeyEvent.VK_I);


                        // Choosing galmetia-galmetia clears the single-type boxes, enables the
                        // double-type radios, and outside the sequence view disables the check
                        // boxes.
                        itsGlyGlyRBttn.addChangeListener(new ChangeListener()
                        {

                                public void stateChanged(ChangeEvent e)
                                {
                                        if (itsGlyGlyRBttn.isSelected())
                                        {
                                                selectAllGlyChkBoxes(false);
                                                enableDisableGlyGlyRBttns(itsGlyGlyRBttn.isEnabled() && itsGlyGlyRBttn.isSelected());
                                                if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
                                                {
                                                        enableDisableGlyChkBoxes(false);
                                                }
                                        }
                                }

                        });


                        // The sequence view offers no galmetia-galmetia option.
                        if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
                        {
                                itsGlyGlyRBttn.setEnabled(false);
                        }

                        // Single and double galmetia modes are exclusive.
                        ButtonGroup aFragGrp = new ButtonGroup();
                        aFragGrp.add(itsGlyRBttn);
                        aFragGrp.add(itsGlyGlyRBttn);
                        JPanel aButtonPanel = new JPanel(new BorderLayout());

                        // The fragment Update button runs doUpdateBttnAction(true).
                        itsUpdateBttn = new JButton(MenuBundle.getValue("FRAG_UPDATE_BTN"));

                        itsUpdateBttn.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent ae)
                                {
                                        try
                                        {
                                                doUpdateBttnAction(true);
                                        }
                                        catch (Exception e)
                                        {
                                                e.printStackTrace();
                                        }

                                }
                        });


                        // The filter Update button runs doUpdateBttnAction(false).
                        itsFilterUpdateBttn = new JButton(MenuBundle.getValue("FILTER_UPDATE_BTN"));

                        itsFilterUpdateBttn.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent ae)
                                {
                                        try
                                        {
                                                doUpdateBttnAction(false);
                                        }
                                        catch (Exception e)
                                        {
                                                e.printStackTrace();
                                        }

                                }
                        });

                        // Cancel closes the dialog.
                        JButton aCancelBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));
                        aCancelBttn.setDefaultCapable(false);

                        aCancelBttn.addActionListener(new ActionListener()
                        {

                                public void actionPerformed(ActionEvent ae)
                                {
                                        dispose();
                                }

                        });
                        // Help goes through itsBtnListener to the "Help" branch of actions().
                        final JButton aHelpBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
                        aHelpBttn.setMnemonic(KeyEvent.VK_H);
                        aHelpBttn.addActionListener(itsBtnListener);
                        aHelpBttn.setDefaultCapable(false);
                        JPanel aTempBttnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                        aTempBttnPnl.add(aCancelBttn);
                        aTempBttnPnl.add(aHelpBttn);
                        aButtonPanel.add(aTempBttnPnl, BorderLayout.EAST);

                        itsMainFilterPanel = new JPanel(new BorderLayout());

                        // getFragTypePanel adds itsUpdateBttn and itsFilterUpdateBttn, created
                        // above.
                        itsMainFilterPanel.add(getFragTypePanel(), BorderLayout.NORTH);

                        itsMainFilterPanel.add(aButtonPanel, BorderLayout.SOUTH);
                        // The first snapshot lets the first update detect whether anything
                        // changed.
                        setChartDlgFilterData();
                }
                catch (Exception e)
                {
                        e.printStackTrace();
                }

                return itsMainFilterPanel;
        }

        private void enableDisableGlyAllChkBox()
        {
                // All is checked only when all four are: B, C and Y checked with Z unchecked
                // leaves All off.
                boolean aSelection1 = itsBChkBox.isSelected();
                boolean aSelection2 = itsCChkBox.isSelected();
                boolean aSelection3 = itsYChkBox.isSelected();
                boolean aSelection4 = itsZChkBox.isSelected();
                itsGlyAllChkBox.setSelected(aSelection1 && aSelection2 && aSelection3 && aSelection4);
        }

        private void selectAllGlyChkBoxes(boolean theStatus)
        {
                // Sets all four type boxes and All to the same state.
                itsBChkBox.setSelected(theStatus);
                itsCChkBox.setSelected(theStatus);
                itsYChkBox.setSelected(theStatus);
                itsZChkBox.setSelected(theStatus);
                itsGlyAllChkBox.setSelected(theStatus);
        }

        private void enableDisableGlyChkBoxes(boolean theStatus)
        {
                // Enables or disables the four type boxes and All together.
                itsBChkBox.setEnabled(theStatus);
                itsCChkBox.setEnabled(theStatus);
                itsYChkBox.setEnabled(theStatus);
                itsZChkBox.setEnabled(theStatus);
                itsGlyAllChkBox.setEnabled(theStatus);
        }

        private void enableDisableGlyRBttns(boolean theStatus)
        {
                // Enables or disables the sequence-view B/C/Y/Z radios.
                itsBRBttn.setEnabled(theStatus);
                itsCRBttn.setEnabled(theStatus);
                itsYRBttn.setEnabled(theStatus);
                itsZRBttn.setEnabled(theStatus);
        }

        private void enableDisableGlyGlyRBttns(boolean theStatus)
        {
                // Enables or disables the seven galmetia-galmetia radios.
                itsZZRBttn.setEnabled(theStatus);
                itsYYRBttn.setEnabled(theStatus);
                itsBYRBttn.setEnabled(theStatus);
                itsCZRBttn.setEnabled(theStatus);
                itsZYRBttn.setEnabled(theStatus);
                itsBZRBttn.setEnabled(theStatus);
                itsCYRBttn.setEnabled(theStatus);
        }
        private void setChartDlgFilterData()
        {
                // Snapshot of the filter settings that doUpdateBttnAction compares against; the
                // text fields are parsed, so non-numeric text throws NumberFormatException.
                itsChartDlgFilterData = new ChartDlgFilterData();
                itsChartDlgFilterData.setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
                itsChartDlgFilterData.setIsIntensityChkBoxSel(itsIntensityChkBox.isSelected());
                itsChartDlgFilterData.setIntensityRange(new Integer(itsIntensityRangeTxtField.getText()));
                itsChartDlgFilterData.setMZFromRange(new Double(itsRangeFromTxtField.getText()));
                // With the reference peak on, the upper bound is the charge-multiplied parent ion
                // after a fragment update, otherwise the selected combo item; without it, the To
                // field.
                if (itsReferencePeakChkBox.isSelected())
                {
                        if (itsIsFragbuttonUpdate)
                        {
                                itsChartDlgFilterData.setMZToRange(itsPeakMbyZValue);
                        }
                        else
                        {
                                itsChartDlgFilterData.setMZToRange((Double)itsReferencePeakCmbBox.getSelectedItem());
                        }
                }else
                {
                        itsChartDlgFilterData.setMZToRange(new Double(itsRangeToTxtField.getText()));
                }
                // Records the page size as the number of values per page.
                itsChartDlgFilterData.setMZToBeShown(MAX_MZ_ALLOWED_IN_CHART);
                // The fragment type label is saved only in peptide mode.
                if (itsPeptideFragTypeRBttn.isSelected())
                {
                        itsChartDlgFilterData.setFragTypeSel((String)itsPeptideFragTypeCmbBox.getSelectedItem());
                }
        }

        private void updateGUI()
        {
                // A fresh cartoon map is created so addCartoons fills it during this rebuild.
                itsFragNameCartoonMap = new LinkedHashMap();
                SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum", MenuBundle.getValue("LOADING_CHART"));
                itsSGProgressBarDlg.disableStopOrCloseButton();
                SGProgressBarClass aResults = new SGProgressBarClass(itsSGProgressBarDlg);
                // SGProgressBarClass runs createPanel on its own thread while the progress dialog
                // is shown.
                Thread aSearched = new Thread(aResults);
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
                aSearched.start();
                itsSGProgressBarDlg.showSGProgressBarDlg();
                // Afterwards the cartoon panel gets the new map and resizes, and both panels are
                // laid out again.
                if (itsCartoonChartPanel != null)
                {
                        itsCartoonChartPanel.setFragNameCartoonMap(itsFragNameCartoonMap);
                        itsCartoonChartPanel.setCartoonChartPanelSize(true);
                        itsChartPanel.repaint();
                        itsChartPanel.revalidate();
                        itsCartoonChartPanel.repaint();
                        itsCartoonChartPanel.revalidate();
                }
                // Stop the loading thread when the dialog ended with option 2 or 1
                if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1)
                {
                        aSearched.stop();
                }
        }
        private LegendItemCollection createLegendItems()
        {
                // Legend order: water loss and ammonia loss when their boxes are on, then Matched,
                // then Unmatched when unmatched peaks are plotted.
                LegendItemCollection legendItems = new LegendItemCollection();
                LegendItem legendItem = null;
                LegendItem legendItem1 = null;
                if (itsIsLossOfWaterChkBoxSel)
                {
                        legendItem = new LegendItem("Loss of Water", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsWaterLossColor);
                        legendItems.add(legendItem);
                }
                if (itsIsLossOfAmmoniaChkBoxSel)
                {
                        legendItem1 = new LegendItem("Loss of Ammonia", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsAmmnoiaLossColor);
                        legendItems.add(legendItem1);
                }
                // Matched always appears, using the matched colour.
                legendItem = new LegendItem("Matched", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsMatchColor);
                legendItems.add(legendItem);
                if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
                {
                        legendItem1 = new LegendItem("Unmatched", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsUnMatchColor);
                        legendItems.add(legendItem1);
                }
                return legendItems;
        }

    // build the cartoon markers for each fragment level
    private void addCartoons(List theMbyZList, List theFragNameList, boolean isPecarsonIonAdded) {
        // Builds a cartoon for each selected matched name and one gray FragmentMarker per level;
        // every marker shares the same m/z list and cartoon list.
        Map aDrawGalmetiaMap = null;

        // The annotation panel maps each fragment name to the number used to draw it, with
        // separate maps for galmetia and peptide fragments.
        if (itsIsGalmetiaFragRBtnSel)
            aDrawGalmetiaMap = itsMSAnnotationPanel.getDrawGalmetiaDlgMap();
        else
            aDrawGalmetiaMap = itsMSAnnotationPanel.getDrawPeptideDlgMap();
        // get level map
        Map aLevelMap = findTotalLevel(theFragNameList, false);
        int aCounter = 0;
        // Markers are collected by title in a TreeMap so they come out in title order.
        Map aMarkerMap = new TreeMap();
        List aMbyZList = new ArrayList();
        List aMonomerImageList = new ArrayList();
        List aMonomerNameList = new ArrayList();

        // theFragNameList and theMbyZList were appended in step, so index i of each refers to the
        // same match.
        for (int i = 0; i < theFragNameList.size(); i++) {
            String aCoreFragName = theFragNameList.get(i).toString();

            if (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>" + aCoreFragName)) {
                int aIndex = i;

                aMbyZList.add(theMbyZList.get(aIndex));
                int aFragType = 1;

                // Type 3 draws galmetia-galmetia cartoons, type 1 single ones.
                if (itsIsGlyGly)
                    aFragType = 3;

                Cartoon aCartoon = getFragmentImage((Integer) aDrawGalmetiaMap.get(aCoreFragName), aFragType,
                        aCoreFragName);
                // The summed width plus gaps later sets the cartoon panel's preferred width.
                itsTotalCartoonWidth += aCartoon.getCartoonImg().getWidth();
                itsTotalCartoonWidth += CARTOON_GAP;
                aCartoon.setMbyZ((Double) theMbyZList.get(aIndex));
                aMonomerImageList.add(aCartoon);
                // Cartoons are stored by name; a repeated name replaces the earlier cartoon.
                itsFragNameCartoonMap.put(aCoreFragName, aCartoon);

                // Swapping B with C or Y with Z in the name gives the complementary fragment;
                // replace changes every occurrence of the letter, so "B<sub>2</sub>" becomes
                // "C<sub>2</sub>".
                if (itsIsToRemoveCompulsarily) {
                    String aCompFrag = null;

                    if (aFragType == 1) {
                        if ((aCoreFragName.indexOf("B<sub>") != -1)) {
                            aCompFrag = new String(aCoreFragName);
                            aCompFrag = aCompFrag.replace('B', 'C');
                        } else if ((aCoreFragName.indexOf("C<sub>") != -1)) {
                            aCompFrag = new String(aCoreFragName);
                            aCompFrag = aCompFrag.replace('C', 'B');
                        } else if ((aCoreFragName.indexOf("Y<sub>") != -1)) {
                            aCompFrag = new String(aCoreFragName);
                            aCompFrag = aCompFrag.replace('Y', 'Z');
                        } else if ((aCoreFragName.indexOf("Z<sub>") != -1)) {
                            aCompFrag = new String(aCoreFragName);
                            aCompFrag = aCompFrag.replace('Z', 'Y');
                        }
                        // If the complement is also listed, the one already in the map is hidden,
                        // otherwise this one.
                        if (theFragNameList.contains(aCompFrag)) { // check whether
                            // the
                            // complementary fragment ion is
                            // selected
                            if (itsFragNameCartoonMap.containsKey(aCompFrag)) { // check if the
                                // complementary fragment ion is
                                // already added
                                Cartoon aTemp = (Cartoon) itsFragNameCartoonMap.get(aCompFrag);
                                aTemp.setToBeDrawn(false);
                            } else
                                aCartoon.setToBeDrawn(false);
                        }
                    }
                } else
                if ((itsImageFragNameList != null) && (itsImageFragNameList.contains(aCoreFragName))) {
                    aCartoon.setToBeDrawn(false);
                }
                // Convert the fragment name to a understandable format
                // remove html format or Dot format
                String aNewFragName = new String();
                // get unicode index value
                int aUnicodeVal = getUnicodeIndexValue(aCoreFragName);

                StringTokenizer aStrTokenizer = new StringTokenizer(aCoreFragName, "<sub>");

                while (aStrTokenizer.hasMoreTokens()) {
                    String aNextToken = aStrTokenizer.nextToken();

                    // check for '&' symbol
                    if (aNextToken.indexOf("&") != -1) {
                        // get substring till & from next token and convert to
                        // unicode if
                        // needed
                        String aFragLevel = aNextToken.substring(0, aNextToken.indexOf("&"));

                        if (aUnicodeVal != 1) {
                            String aUnicodeStr = getUnicodeValue(aUnicodeVal);
                            aNextToken = aFragLevel + aUnicodeStr;
                        } else
                            aNextToken = aFragLevel;
                    }
                    if (aNextToken.equals("/")) {
                        aMonomerNameList.add(aNewFragName);
                        aNewFragName = new String();
                        continue;
                    }
                    aNewFragName += aNextToken;
                }
            }
        }

        // With the parent ion added, a core cartoon is drawn with fragment number 0 and type 0 at
        // the parent ion m/z, and isCoreAdded is set.
        if (isPecarsonIonAdded) {
            isCoreAdded = true;
            // added pecarson ion also into the marker
            Cartoon aCartoon = getFragmentImage(0, 0, "");

            aCartoon.setMbyZ(itsPeakMbyZValue);
            aMonomerImageList.add(aCartoon);
            // add the core symbol
            itsFragNameCartoonMap.put("", aCartoon);
            aMbyZList.add(itsPeakMbyZValue);
        }
        // One marker per level from findTotalLevel.
        Iterator aIterator = aLevelMap.entrySet().iterator();

        while (aIterator.hasNext()) {
            // create marker for each level and add
            Map.Entry aEntry = (Map.Entry) aIterator.next();
            FragmentMarker aMarker = new FragmentMarker();

            // With the parent ion, every marker gets the "PI" title; without it level "1" marks
            // the core as added and the other levels get an empty ion title.
            if (isPecarsonIonAdded) {
                aMarker.setPecarsonIonTitle("PI");
            } else {
                // remove pecarson ion
                if (aEntry.getKey().equals("1")) {
                    isCoreAdded = true;
                } else {
                    aMarker.setPecarsonIonTitle("");
                }
            }
            aMarker.setMbyZLabelsVisible(true);
            aMarker.setLabelAnchor(RectangleAnchor.CENTER);

            // Level keys that parse as integers become titles through getUnicodeValue.
            String aTitle = (String) aEntry.getKey();

            try {
                // Level keys that parse as integers are turned into a title by getUnicodeValue;
                // a key that does not parse keeps its text as the title, because the exception
                // is swallowed.
                int aNew = Integer.parseInt(aTitle);

                aTitle = getUnicodeValue(aNew);
            } catch (Exception e) {
            }
            aMarker.setLevelTitle(aTitle);
            aMarker.setCartoonView(true);
            // All markers share the m/z and cartoon lists, so scaling a cartoon changes every
            // marker.
            aMarker.setMbyZList(aMbyZList);
            aMarker.setStruSeqList(aMonomerImageList);
            aMarkerMap.put(aTitle, aMarker);
        }
        // One array slot per level, filled in title order.
        itsMarkerArray = new FragmentMarker[aLevelMap.size()];

        Iterator aIterator1 = aMarkerMap.entrySet().iterator();

        while (aIterator1.hasNext()) {
            Map.Entry aEntry = (Map.Entry) aIterator1.next();
            FragmentMarker aMarker = (FragmentMarker) aEntry.getValue();
            Paint aPaint = Color.gray;

            // Cartoon markers are gray with a 1-pixel butt stroke.
            aMarker.setPaint(aPaint);
            aMarker.setOutlinePaint(aPaint);
            // setting the stroke type
            Stroke aDrawingStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 50.0f);

            aMarker.setStroke(aDrawingStroke);
            itsMarkerArray[aCounter++] = aMarker;
        }
    }

    // find the preceding monomer in each level
    private Map findMonomerLoss(Map theLevelMap, List theFragNameList, List theMonomerLossList) {
        // For each level, builds the loss texts shown on its marker by walking the full fragment
        // vector in reverse: unmatched fragments of that level add their loss to pending text, and
        // each matched fragment emits its own loss joined with the pending text, which then
        // clears.
        FragmentInfoDetail aFragmentDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
        Vector aFragVector = null;

        // The vector comes from the galmetia drawing data, or the panel's N- or C-terminal vector
        // in peptide mode.
        if (itsIsGalmetiaFragRBtnSel)
            aFragVector = new Vector(aFragmentDetail.itsGlycosidicDrawingVector);
        else if (itsIsNTerminalSel)
            aFragVector = new Vector(itsMSAnnotationPanel.getNTerminalVector());
        else
            aFragVector = new Vector(itsMSAnnotationPanel.getCTerminalVector());
        Collections.reverse(aFragVector);
        // map to hold the monomer loss it holds arraylist for each level
        Map aMonomerLossMap = new HashMap();
        // fragName List
        Iterator aIterator = theLevelMap.entrySet().iterator();
        // The pending text is declared outside the level loop, so text still pending when a level
        // ends carries into the next level.
        String aPreMonomerLoss = "";
        // Records peptide levels whose amino acid loss has already been used.
        List aAddedFragLevelList = new ArrayList();

        while (aIterator.hasNext()) {
            Map.Entry aEntry = (Map.Entry) aIterator.next();
            // get the fragment name list
            List aFragmentNameList = (List) aEntry.getValue();
            List aMonomerList = new ArrayList();
            // select frag type
            int aSelFragType = 0;

            // Every fragment in the vector is tested against each level.
            for (int i = 0; i < aFragVector.size(); i++) {
                // check the annotation data and check whether the fragment is
                // selected or not
                // if selected then dont display else check with the fragment
                // name list
                // if found then dont display
                if (aFragVector.get(i) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragRBtnSel) {
                    GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragVector.get(i);
                    String aFragNameInfo = aGFragInfoObj.getFragmentName();
                    int aFragType = aGFragInfoObj.getClvgeType(); // B, C, Y, Z,
                    // Core

                    // now check the annotation data

                    int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                    boolean aStatus = false;

                    // Same code-to-cleavage mapping as createDataSet.
                    for (int j = 0; j < aAnnoFragType.length; j++) {
                        switch (aAnnoFragType[j]) {
                        case 1:
                            if (aFragType == 14)
                                aStatus = true;
                            break;
                        case 2:
                            if (aFragType == 11)
                                aStatus = true;
                            break;
                        case 3:
                            if (aFragType == 12)
                                aStatus = true;
                            break;
                        case 4:
                            if (aFragType == 13)
                                aStatus = true;
                            break;
                        default:
                            break;
                        }
                    }
                    String aMonomerLossStr = "";

                    // Example: unmatched losses L1 then L2 before a matched fragment with loss L3
                    // give "L1, L2, L3" as that marker entry.
                    if (aStatus && (!aFragmentNameList.contains(aFragNameInfo))
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        if (aPreMonomerLoss.length() != 0)
                            aPreMonomerLoss += ", ";
                        aPreMonomerLoss += aGFragInfoObj.getMonomerLoss();
                        // check for branch loss
                        String aBranchLossStr = aGFragInfoObj.getBranchLoss();

                        // Branch-loss indexes become text through getUnicodeValue, appended after
                        // ", ".
                        if (aBranchLossStr != null && aBranchLossStr != "" && !aBranchLossStr.equals("-1")) {
                            StringTokenizer aStr = new StringTokenizer(aBranchLossStr, ",");

                            while (aStr.hasMoreTokens()) {
                                String aToken = aStr.nextToken();
                                int aIntValue = Integer.parseInt(aToken);

                                aPreMonomerLoss += (", " + getUnicodeValue(aIntValue));
                            }
                        }
                    } else if (aStatus
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        // The matched fragment's loss is read by its index in theFragNameList.
                        int aIndex = theFragNameList.indexOf(aFragNameInfo);

                        aSelFragType = aFragType;
                        if (aPreMonomerLoss.length() != 0)
                            aPreMonomerLoss += ", ";
                        aMonomerLossStr = aPreMonomerLoss + theMonomerLossList.get(aIndex).toString();
                        aPreMonomerLoss = "";
                        // found add it to the array list
                        aMonomerList.add(aMonomerLossStr);
                    }
                } else if (aFragVector.get(i) instanceof NTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel
                        && itsIsNTerminalSel) {
                    NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragVector.get(i);
                    String aFragNameInfo = aNTerminalFragInfoObj.getFragmentName();
                    // The level is the number between index 6 and "</sub>".
                    String aLevelStr = aFragNameInfo.substring(6, aFragNameInfo.indexOf("</sub>"));
                    int aLevel = Integer.parseInt(aLevelStr);
                    int aFragType = aNTerminalFragInfoObj.getClvgeType();
                    // now check the annotation data

                    int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                    boolean aStatus = false;

                    // Same N-terminal code rules as createDataSet, with the loss boxes deciding
                    // for 41 and 42.
                    for (int j = 0; j < aAnnoFragType.length; j++) {
                        switch (aAnnoFragType[j]) {
                        case 41:
                            if (aFragType == 41 || aFragType == 47 || aFragType == 44) {
                                if (aFragType == 47 && !itsIsLossOfAmmoniaChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                if (aFragType == 44 && !itsIsLossOfWaterChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                aStatus = true;
                            }
                            break;
                        case 42:
                            if (aFragType == 42 || aFragType == 48 || aFragType == 45) {
                                if (aFragType == 48 && !itsIsLossOfAmmoniaChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                if (aFragType == 45 && !itsIsLossOfWaterChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                aStatus = true;
                            }
                            break;
                        case 43:
                            if (aFragType == 43)
                                aStatus = true;
                            break;
                        case 44:
                            if (aFragType == 44)
                                aStatus = true;
                            break;
                        case 45:
                            if (aFragType == 45)
                                aStatus = true;
                            break;
                        case 47:
                            if (aFragType == 47)
                                aStatus = true;
                            break;
                        case 48:
                            if (aFragType == 48)
                                aStatus = true;
                            break;
                        default:
                            break;
                        }
                    }
                    String aMonomerLossStr = "";

                    // c fragment ion should not be considered if c+1 or c+2
                    // fragment ions are
                    // identified

                    if (aFragNameInfo.indexOf(42) != -1) {
                        // indexOf with an int searches for that character code: 42 is '*' and 111
                        // is 'o'.
                        if (aFragmentNameList.contains(aFragNameInfo.replace('*', 'o'))
                                || aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo
                                        .indexOf("</sub>")))) { // If c+1 or
                            // c+2 ions are
                            // identified,
                            // then c ion
                            // shoudn't be
                            // considered
                            aStatus = false;
                        }
                    } else if (aFragNameInfo.indexOf(111) != -1) {
                        if (aFragmentNameList
                                .contains(aFragNameInfo.substring(0, aFragNameInfo.indexOf("</sub>")))) {
                            aStatus = false;
                        }
                    }
                    if (aStatus && (!aFragmentNameList.contains(aFragNameInfo))
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        // aAddedFragLevelList holds each level number only once, so an amino-acid
                        // loss is counted once per level even if several ion types share it.
                        // Peptide losses are prepended to the pending text, while galmetia losses
                        // are appended after ", ".
                        if (!aAddedFragLevelList.contains(new Integer(aLevel))) {
                            aPreMonomerLoss = aNTerminalFragInfoObj.getAminoAcidLoss() + aPreMonomerLoss;
                            aAddedFragLevelList.add(new Integer(aLevel));
                        }
                    } else if (aStatus
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        // A level's first peptide match prefixes its own loss; later matches at a
                        // used level emit only the pending text.
                        int aIndex = theFragNameList.indexOf(aFragNameInfo);

                        aSelFragType = aFragType;
                        if (!aAddedFragLevelList.contains(new Integer(aLevel))) {
                            aMonomerLossStr = theMonomerLossList.get(aIndex).toString() + aPreMonomerLoss;
                            aAddedFragLevelList.add(new Integer(aLevel));
                        } else {
                            aMonomerLossStr = aPreMonomerLoss;
                        }
                        aPreMonomerLoss = "";
                        // found add it to the array list
                        aMonomerList.add(aMonomerLossStr);
                    }

                } else if (aFragVector.get(i) instanceof CTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel
                        && !itsIsNTerminalSel) {
                    // C-terminal fragments follow the same accumulation rules.
                    CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragVector.get(i);
                    String aFragNameInfo = aCTerminalFragInfoObj.getFragmentName();
                    String aLevelStr = aFragNameInfo.substring(6, aFragNameInfo.indexOf("</sub>"));
                    int aLevel = Integer.parseInt(aLevelStr);
                    int aFragType = aCTerminalFragInfoObj.getClvgeType();
                    // now check the annotation data

                    int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                    boolean aStatus = false;

                    for (int j = 0; j < aAnnoFragType.length; j++) {
                        switch (aAnnoFragType[j]) {
                        case 51:
                            if (aFragType == 51)
                                aStatus = true;
                            break;
                        case 52:
                            if (aFragType == 52 || aFragType == 55 || aFragType == 58) {
                                if (aFragType == 58 && !itsIsLossOfAmmoniaChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                if (aFragType == 55 && !itsIsLossOfWaterChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                aStatus = true;
                            }
                            break;
                        case 53:
                            if (aFragType == 53)
                                aStatus = true;
                            break;
                        case 55:
                            if (aFragType == 55)
                                aStatus = true;
                            break;
                        case 58:
                            if (aFragType == 58)
                                aStatus = true;
                            break;
                        default:
                            break;
                        }
                    }
                    String aMonomerLossStr = "";
                    boolean aIsToProceed = true;

                    if (!itsIsGalmetiaFragRBtnSel) {

                        // The same '*' and 'o' checks apply to C-terminal names; an 'o' name is
                        // ignored when its text before "<sup>" is listed.
                        if (aFragNameInfo.indexOf(42) != -1) {
                            if (aFragmentNameList.contains(aFragNameInfo.replace('*', 'o'))
                                    || aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo
                                            .indexOf("</sub>"))))
                                aStatus = false;
                        } else if (aFragNameInfo.indexOf(111) != -1) {
                            String aRefPeakStr = aFragNameInfo.substring(0, aFragNameInfo.indexOf("<sup>"));

                            if (aFragmentNameList.contains(aRefPeakStr)) {
                                aStatus = false;
                            }
                        }
                    }
                    if (aStatus && (!aFragmentNameList.contains(aFragNameInfo))
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        if (!aAddedFragLevelList.contains(new Integer(aLevel))) {
                            aPreMonomerLoss = aCTerminalFragInfoObj.getAminoAcidLoss() + aPreMonomerLoss;
                            aAddedFragLevelList.add(new Integer(aLevel));
                        }
                    } else if (aStatus
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        int aIndex = theFragNameList.indexOf(aFragNameInfo);

                        aSelFragType = aFragType;
                        if (!aAddedFragLevelList.contains(new Integer(aLevel))) {
                            aMonomerLossStr = theMonomerLossList.get(aIndex).toString() + aPreMonomerLoss;
                            aAddedFragLevelList.add(new Integer(aLevel));
                        } else {
                            aMonomerLossStr = aPreMonomerLoss;
                        }
                        aPreMonomerLoss = "";
                        // found add it to the array list
                        aMonomerList.add(aMonomerLossStr);
                    }
                }
            }
            // Reversed back, because the vector was walked in reverse.
            Collections.reverse(aMonomerList);
            // In a glycopeptide search, level 1 whose last match had type 11 or 12 gets ",
            // Peptide" appended to its last loss entry.
            if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()
                    && (Integer.parseInt(aEntry.getKey().toString()) == 1)
                    && ((aSelFragType == 11) || (aSelFragType == 12))) {
                String aLossStr = aMonomerList.get(aMonomerList.size() - 1).toString() + ", Peptide";

                aMonomerList.remove(aMonomerList.size() - 1);
                aMonomerList.add(aLossStr);
            }
            // put the monomer list in the map
            aMonomerLossMap.put(aEntry.getKey(), aMonomerList);
        }
        return aMonomerLossMap;
    }
   
	
   


   


    /**
     * Builds one sequence-view FragmentMarker per level, with the m/z values of that level's
     * names, loss texts from findMonomerLoss and a charge-state map, then colours the markers from
     * JFreeChart's default paints in title order.
     */
    private void addMonomerLoss(List theMbyZList, List theFragNameList,
																										List theMonomerLossList, boolean isPecarsonIonAdded) {
        
    		Map aLevelMap = findTotalLevel(theFragNameList , false);        
        int aCounter = 0;
        Iterator aIterator =  aLevelMap.entrySet().iterator();
        Map aMarkerMap = new TreeMap();
        // Preparing Hash Table to find Monomer Loss against Fragment name
        Map aMonomerLossMap = findMonomerLoss(aLevelMap, theFragNameList, theMonomerLossList);
        // Set when the plotted values span more than 3000 (MAX_MZ_MIN_FONT holds the same value);
        // marker labels then shrink to 8 points (MIN_FONT_SIZE).
        boolean isChangeFont = false;
        
        while (aIterator.hasNext()) {
            Map.Entry aEntry = (Map.Entry)aIterator.next();
            List aList = ((List)aEntry.getValue());
            
            List aMbyZList = new ArrayList();
            List aMonomerList = new ArrayList();
            // collect the m/z value of each fragment of this level
            for (int i = 0; i < aList.size(); i++) {
                String aCoreFragName = aList.get(i).toString();
                
                // indexOf finds the first occurrence, so a name listed twice uses the first m/z.
                int aIndex = theFragNameList.indexOf(aCoreFragName);
                aMbyZList.add(theMbyZList.get(aIndex));
                // The list comes from the loss map itself, so removals below change the map's
                // list.
                aMonomerList = (List)aMonomerLossMap.get(aEntry.getKey());
            }


            FragmentMarker aMarker = new FragmentMarker();
            // Level "1" with the parent ion takes the last m/z of theMbyZList, where the parent
            // ion was appended, and the "PI" title.
            if (aEntry.getKey().equals("1") && isPecarsonIonAdded) {
                isCoreAdded = true;
                aMbyZList.add(theMbyZList.get(theMbyZList.size() - 1));
                aMarker.setPecarsonIonTitle("PI");
            } else if (aEntry.getKey().equals("1")) {
                isCoreAdded = true;
                // Level 1 without the parent ion drops the last loss entry; other levels also drop
                // it and get an empty ion title.
                aMonomerList.remove(aMonomerList.size() - 1);
            } else {
                aMarker.setPecarsonIonTitle("");
                aMonomerList.remove(aMonomerList.size() - 1);
                
            }
            // Both lists are reversed together to keep m/z and loss entries aligned.
            Collections.reverse(aMbyZList);
            Collections.reverse(aMonomerList);
            
          
             Map aChargeStateMap = new HashMap();
            
            // The first value is skipped unless the level holds every name or only one value.
            int aStart = 1;
            // start from the first value when the level holds all fragments or only one value
            if ((theFragNameList.size() == ((ArrayList)aMbyZList).size()) || ((ArrayList)aMbyZList).size() == 1){
                aStart = 0;
            }

            // i walks this level's m/z values while j counts names from the end of
            // theFragNameList.
            for (int i = aStart, j = theFragNameList.size() - 1; i < ((ArrayList)aMbyZList).size(); i++, j--) {
                for (int aI = 0; aI < itsMSAnnotationPanel.getAdductDataList().size(); aI++) {

                    AdductData aAdductData =
                            (AdductData)itsMSAnnotationPanel.getAdductDataList().get(aI);
                    String aAdductString = "";
                    if (aAdductData.isUserDefAdductCombination()) {
                        aAdductString = aAdductData.getAdductName();
                    } else {
                        aAdductString = aAdductData.getAdductName();
                    }
                    
                    // The charge map key is the nine-digit m/z double; a later adduct found for
                    // the same m/z overwrites the earlier charge.
                    double aMZValue = Utility.getNineDigitDecimalFormattedValue((Double)aMbyZList.get(i));
                    String aCoreName = ((ArrayList)theFragNameList).get(j).toString();
                    if(itsMSAnnotationPanel.getFragChargeState().get(aCoreName+aMZValue+aAdductString) != null){
                    aChargeStateMap.put(aMZValue, itsMSAnnotationPanel.getFragChargeState().get(aCoreName+aMZValue+aAdductString));
                    }
                }
            }
            aMarker.setChargeStateMap(aChargeStateMap);
           
            aMarker.setMbyZList(aMbyZList);
            aMarker.setMbyZLabelsVisible(true);
          
            aMarker.setStruSeqList(aMonomerList);

            // Numeric level keys become titles through getUnicodeValue; other keys keep their
            // text.
            String aTitle = (String)aEntry.getKey();
            try {
                int aNew = new Integer(aTitle);
            aTitle = getUnicodeValue(aNew);
                
            } catch (Exception e) {
                
            }
            aMarker.setLevelTitle(aTitle);
            // aDiff is the first listed value minus the last; first 4200 and last 900 give 3300,
            // which exceeds 3000.
            double aDiff = 0;
            if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
                aDiff =
                        (round(
                                ((Double)itsMZList.get(0)).doubleValue()) - round(((Double)itsMZList.get(itsMZList.size()
                                        - 1)).doubleValue()));
            } else {
                aDiff =
                        (round(
                                ((Double)itsMatchedMbyZList.get(0)).doubleValue()) - round(((Double)itsMatchedMbyZList.get(itsMatchedMbyZList.size()
                                        - 1)).doubleValue()));
            }
     
            if (aDiff > 3000) {
                isChangeFont = true;
            }
            aMarkerMap.put(aTitle, aMarker);
        }

        // One array slot per level, filled in title order.
        itsMarkerArray = new FragmentMarker[aLevelMap.size()];

        aIterator = aMarkerMap.entrySet().iterator();
        while (aIterator.hasNext()) {
            FragmentMarker aMarker = (FragmentMarker)(((Map.Entry)aIterator.next()).getValue());
            // Each marker takes the next colour of JFreeChart's default paint array, by its
            // position in title order.
            Paint aPaint = ChartColor.createDefaultPaintArray()[aCounter];
            aMarker.setPaint(aPaint);
            aMarker.setOutlinePaint(aPaint);
            if (isChangeFont) {
                Font aFont = new Font(aMarker.getOutlineLabelFont().getName(), aMarker.getOutlineLabelFont().getStyle(), 8);
                aMarker.setOutlineLabelFont(aFont);
            }
            itsMarkerArray[aCounter++] = aMarker;
        }
    }

	
	/**
	 * Turns a level index into a title: the remainder by 24 picks a fixed text from the switch and
	 * one apostrophe is added for each full 24. 52 gives remainder 4 and two apostrophes;
	 * remainder 0 adds no text, so 24 gives a lone apostrophe.
	 */
	private String getUnicodeValue(int theIndex) {
       
		int aQuoteCount = theIndex /24 ;
		int aRemIndex = theIndex % 24 ;
		String aValue  = "";
		switch (aRemIndex) {
		case 0 :
			break ;
		// Index 1 is the core branch title, but only in galmetia mode.
		case 1 :
			if(itsIsGalmetiaFragRBtnSel)
				aValue = CORE_BRANCH ;
			break ;
		case 2 :
			aValue = "\u03B1";
			break ;
		case 3 :
			aValue = "\u03B2";
			break ;
		case 4 :
			aValue = "\u03B3";
			break ;
		case 5 :
			aValue = "\u03B4";
			break ;
		case 6 :
			aValue = "\u03B5";
			break ;
		case 7 :
			aValue = "\u03B6";
			break ;
		case 8 :
			aValue = "\u03B7";
			break ;
		case 9 :
			aValue = "\u03B8";
			break ;
		case 10 :
			aValue = "\u03B9";
			break ;
		case 11 :
			aValue = "\u03B10";
			break ;
		case 12 :
			aValue = "\u03B11";
			break ;
		case 13 :
			aValue = "\u03B12";
			break ;
		case 14 :
			aValue = "\u03B13";
			break ;
		case 15 :
			aValue = "\u03B14";
			break ;
		case 16 :
			aValue = "\u03B15";
			break ;
		case 17 :
			aValue = "\u03B16";
			break ;
		case 18 :
			aValue = "\u03B17";
			break ;
		case 19 :
			aValue = "\u03B18";
			break ;
		case 20 :
			aValue = "\u03B19";
			break ;
		case 21 :
			aValue = "\u03B20";
			break ;
		case 22 :
			aValue = "\u03B21";
			break ;
		case 23 :
			aValue = "\u03B22";
			break ;
		case 24 :
			aValue = "\u03B23";
			break ;
		case 25 :
			aValue = "\u03B24";
			break ;
		}
		// aQuoteCount is the number of full multiples of 24.
		for(int i = 0 ; i < aQuoteCount ; i++) {
			aValue = aValue + "'";
			
		}
		return aValue;
		
	}
	
	/**
	 * Reverses getUnicodeValue for fragment names: no '#' gives 1, the core level; otherwise the
	 * digits between '#' and ';' minus 943, plus 24 per character from the first to the last
	 * apostrophe.
	 */
	private int getUnicodeIndexValue(String theValue) {
        
        String aFragName = theValue ; 
		int aIndex = aFragName.indexOf('#');
		if(aIndex == -1)
			return 1 ;
		String aSubString = aFragName.substring(aIndex + 1 , aFragName.indexOf(';'));
		// Example: "#947;" followed by two apostrophes gives 947 - 943 = 4, plus 2 x 24 = 52, and
		// getUnicodeValue(52) yields the case-4 text plus two apostrophes.
		int aMainValue = Integer.parseInt(aSubString) - 943 ;
		int aQuoteIndex = aFragName.indexOf("'");
		if(aQuoteIndex != -1) {
			aSubString = aFragName.substring(aFragName.indexOf("'"),aFragName.lastIndexOf("'") + 1);
			aMainValue = aMainValue + ((aSubString.length()) * 24);
		}
		return aMainValue;
	}
	

    /**
     * Scales or restores cartoons and re-clips each image; only the call with theIndex 0 changes
     * scale factors, so cartoons shared by every marker are scaled once per zoom step. An empty
     * list returns null.
     */
    private List updateCartoonList(List theCartoonList, double theXFactor, double thYFactor,
															boolean isScale, int theIndex) {

		List aNewCartoonList = null;
		if (theCartoonList.size() > 0) {
			aNewCartoonList = new ArrayList(theCartoonList.size());

			for (int i = 0; i < theCartoonList.size(); i++) {
				Cartoon aCartoon = (Cartoon) theCartoonList.get(i);
                if (theIndex == 0) {
                    if (isScale) {
                        aCartoon.setX_FACTOR(theXFactor);
                        aCartoon.setY_FACTOR(thYFactor);
                    } else {
                        aCartoon.restore();
                    }
                }
				// Every cartoon is re-clipped at display scale 3 whether scaled or restored.
				aCartoon.setDispScale(3);
				aCartoon.setIsToBeScaled(isScale);
				BufferedImage aImg = null;
				// Galmetia cartoons use the galmetia clip and peptide cartoons the peptide clip.
				if (itsIsGalmetiaFragRBtnSel == true) {
				    aImg = aCartoon.clipCartoon();
				    // Vertical galmetia cartoons are rotated 90 degrees after clipping.
				    if(aCartoon.isVerticalView())
						aImg = aCartoon.rotateImage(aImg, 90.0);
				} else {
				    aImg = aCartoon.clipPepCartoon();
				}
				aCartoon.setCartoonImg(aImg);
				aNewCartoonList.add(aCartoon);
			}
			return aNewCartoonList;
		}
		return aNewCartoonList;
	}

	/**
	 * Groups fragment names by getUnicodeIndexValue into a TreeMap with String keys, so keys sort
	 * as text: levels 1, 2 and 10 come out as "1", "10", "2". isCore keeps only level 1.
	 */
	private Map findTotalLevel(List theFragNameList, boolean isCore) {
	Map aLevelMap = new TreeMap();
    for (int i = 0; i < theFragNameList.size(); i++) {
        String aFragName = theFragNameList.get(i).toString();
        int aKeyValue = getUnicodeIndexValue(aFragName);
        if(isCore && aKeyValue != 1)
		continue;
        List aList = null;
        if (aLevelMap.containsKey(new StringBuilder(String.valueOf(aKeyValue)).toString())) {
            aList = (List)aLevelMap.get(new StringBuilder(String.valueOf(aKeyValue)).toString());
        } else {
            aList = new ArrayList();
            aLevelMap.put(new StringBuilder(String.valueOf(aKeyValue)).toString(), aList);
        }
        aList.add(aFragName);
    }
	return aLevelMap;
    }

    /**
     * Zoom worker: scales marker cartoons and/or the chart panel according to the zoom type, then
     * relays out the cartoon panel and finishes the progress dialog.
     */
    class SGProgressBarClassForZoom implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;
        private boolean itsZoomOption;
        private boolean itsIsRestore;
        private double itsX_Factor;
		private double itsY_Factor;

        public SGProgressBarClassForZoom(SGProgressBarDlg theSGProgressBarDlg, boolean theZoomOption, boolean theIsRestore,int theDisplacementLevel) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsZoomOption = theZoomOption;
            itsIsRestore = theIsRestore;
           
        }

        public void run() {
            execute();
        }

        private void execute() {
        	 // Zoom type 1 scales cartoons, 2 the spectrum, 3 both, following the order of
        	 // itsZoomInOptionArr.
        	 int aZoomType = getZoomType();
             double aTempFactor = 0.05;
        
            // Each step is +0.05 for zoom in and -0.05 for zoom out.
            if (!itsZoomOption) {
                aTempFactor = -0.05;
                
            }
            // The frame is told whether this step zooms out.
            itsTopFrame.setIsZoomOut(!itsZoomOption);
          
            List aMonomerList ;
            Cartoon aTempCartoon ;
            FragmentMarker aFragMarker;
            try {
                // Exceptions are printed, which ends the remaining steps but still lets the
                // progress dialog finish below.
                for (int i = 0; i < itsMarkerArray.length; i++) {
                    aFragMarker = itsMarkerArray[i];
                    aMonomerList = (ArrayList)aFragMarker.getStruSeqList();
                    aTempCartoon = (Cartoon)aMonomerList.get(0);
                    if (itsIsRestore) {
                        aMonomerList = updateCartoonList(aMonomerList, aTempFactor, aTempFactor, false , i);
                    } else {
                        if (aZoomType == 1 || aZoomType == 3) {
                            aMonomerList =
                                    updateCartoonList(aMonomerList, aTempFactor, aTempFactor, true , i);
                        }
                    }

                    aFragMarker.setStruSeqList(aMonomerList);
                    itsMarkerArray[i] = aFragMarker;
                }
                 // The chart panel learns the zoom type before its scales are changed.
                 itsChartPanel.setZoomType(aZoomType);
               
                if (itsIsRestore) {
                   
                    itsChartPanel.restore();
                    itsChartPanel.repaint();
                    itsChartPanel.revalidate();
                    
                } else {
                    // The spectrum itself is scaled only for types 2 and 3.
                    if (aZoomType == 2 || aZoomType == 3) {
                        itsChartPanel.setX_FACTOR(aTempFactor);
                        itsChartPanel.setY_FACTOR(aTempFactor);
                        itsChartPanel.repaint();
                        itsChartPanel.revalidate();
                       
                      
                    }
                }
                 // The cartoon panel's current preferred size is set explicitly and the view
                 // scrolls back to x 30, y 0.
                 itsCartoonChartPanel.setZoomType(aZoomType);
                 itsCartoonChartPanel.setCartoonChartPanelSize(false);
                itsCartoonChartPanel.setPreferredSize(new Dimension((int)itsCartoonChartPanel.getPreferredSize().getWidth(), 
                        (int)itsCartoonChartPanel.getPreferredSize().getHeight()));
               
                itsCartoonChartPanel.repaint();
                itsScrollPane.getViewport().setViewPosition(new Point(30,0));
                
                itsScrollPane.repaint();
                itsScrollPane.revalidate();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try, so the dialog finishes even when scaling failed.
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            }
        }
    }
   
		

    /**
     * Draws one fragment as a Cartoon image and raises itsMaxImgHeight when the image is taller;
     * returns null when drawing throws.
     */
    private Cartoon getFragmentImage(int theFragNumber, int theFragType, String theFragName) {
		Cartoon aCartoon = null;
		try {
			if (itsIsGalmetiaFragRBtnSel == true) {
			    StructureInfoDetail aStructureInfoDetail = itsMSAnnotationPanel.getStructureInfoDetail();
			    FragmentInfoDetail aFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
				// Galmetia cartoons re-interpret the current structure details on every call.
				Galmetia aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);

				GalmetiaCanvas aGalmetiaCanvasObj = new GalmetiaCanvas(-2,
						aFragmentInfoDetail, aStructureInfoDetail,
						itsTopFrame.getGalmetiaDrawingAttributes(), theFragNumber, theFragType,
						itsTopFrame,"");
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setBackground(Color.white);
				// Drawn at display scale 4; updateCartoonList later re-clips at scale 3.
				aGalmetiaCanvasObj.setDispScale(4);
				aCartoon = new Cartoon(aGalmetiaCanvasObj, true);
				if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
					itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
				}
			} else {

			    // Peptide names starting with a, b or c plus "<sub>" are drawn as type 1, x, y or
			    // z as type 2, anything else as -1.
			    int aFragType = -1;
			    if ((theFragName.startsWith("a<sub>") ||
						theFragName.startsWith("b<sub>")  ||
						theFragName.startsWith("c<sub>"))) {
			        aFragType = 1;
				} else if ((theFragName.startsWith("x<sub>") ||
							theFragName.startsWith("y<sub>") ||
							theFragName.startsWith("z<sub>"))) {
					aFragType = 2;
				}
			    DrawPepFragPanel aDrawPepFragPanel = new DrawPepFragPanel(itsAminoAcidsArray,
						itsSiteOfGlycosylation, theFragName, aFragType);
			    aCartoon = new Cartoon(aDrawPepFragPanel, false);
			    if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
			    	itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
			    }
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
			return aCartoon;
		}

    /**
	 * Gets the value of field itsFragNameCartoonMap
	 * 
	 * @return value of field itsFragNameCartoonMap
	 */

	public Map getFragNameCartoonMap() {
		// Returns the live map, which updateGUI replaces before every rebuild.
		return itsFragNameCartoonMap;
	}
	
	/**
	 * Sets the value of field itsFragNameCartoonMap
	 * 
	 * @param theFragNameCartoonMap
	 *            the value to be set to the field itsFragNameCartoonMap
	 */

	public void setFragNameCartoonMap(Map theFragNameCartoonMap) {
		// Replaces the map; the next updateGUI replaces it again.
		itsFragNameCartoonMap = theFragNameCartoonMap;
	}
	
	/**
	 * True for galmetia mode, false for peptide mode.
	 */
	public boolean isGalmetiaFragRBtnSel() {
		return itsIsGalmetiaFragRBtnSel;
	}
	
	/**
	 * Changes the mode flag read by the next rebuild.
	 */
	public void setItsIsGalmetiaFragRBtnSel(boolean itsIsGalmetiaFragRBtnSel) {
		this.itsIsGalmetiaFragRBtnSel = itsIsGalmetiaFragRBtnSel;
	}

    /**
     * Worker used by doUpdateBttnAction: rebuilds the chart with itsFromSGProgress false so a
     * fragment-type update can rebuild the table, then finishes the progress dialog.
     */
    class SGProgressBarClassForChartPanal implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;

        public SGProgressBarClassForChartPanal(SGProgressBarDlg theSGProgressBarDlg) {
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        public void run() {
            execute();
        }

        private void execute() {
        	// false lets createDataSet clear and rebuild the table when itsIsToUpdateFragType is
        	// set.
        	itsFromSGProgress = false;
        	itsChartPanel=createPanel(); 
            
            if (itsChartPanel == null) {
                return;
            }
        	itsChartPanel.setBackground(Color.white);
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            }
        }
    }
}
