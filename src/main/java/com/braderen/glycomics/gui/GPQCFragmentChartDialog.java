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
import org.jfree.chart.PCA_ChartPanel;
import org.jfree.chart.FragmentChartFactory;
import org.jfree.chart.plot.FragmentXYPlot;
import org.jfree.chart.renderer.xy.FragmentXYBarRenderer;
import com.braderen.glycomics.data.ChartData;
import java.awt.GradientPaint;
import java.util.Collections;
import org.jfree.chart.ChartFactory;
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
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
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
import java.awt.Toolkit;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import java.awt.Point;
import java.util.Arrays;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.event.ActionEvent;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ButtonGroup;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import com.braderen.glycomics.data.Cartoon;
import java.awt.BasicStroke;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.TreeMap;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.Plot;
import org.jfree.ui.RectangleAnchor;
import com.braderen.glycomics.data.FragmentInfoDetail;
import org.jfree.chart.ChartColor;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.DrawPepFragPanel;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import java.awt.image.BufferedImage;

public class GPQCFragmentChartDialog extends PAbstractDlg 
{
	//*************************************************************************************************
	private TopFrame itsTopFrame;// Saves the TopFrame.
	private boolean itsIsColumnPlotSelected = false;
	private PCA_ChartPanel itsChartPanel;
	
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


	/**
	 * Builds up to two series: matched first, unmatched second. Each entry is a list whose first
	 * two items parse as x = m/z and y = intensity. An empty input list adds no series, so series
	 * indices shift.
	 */
	private IntervalXYDataset createXYDataset(List theMatchedList,
			List theUnmatchedList)
	{
		XYSeriesCollection aCollection = new XYSeriesCollection();
		if(theMatchedList.size() > 0)
		{
			// The series is auto-sorted by x and rejects duplicate x values, so a repeated m/z in
			// one list throws.
			XYSeries aSeries1 = new XYSeries(MenuBundle.getValue("MATCHED_TITLE"),true,false);
			for(int i = 0 ; i < theMatchedList.size() ; i++)
			{
				List aList = (List)theMatchedList.get(i);
				double aXValue = Double.parseDouble(aList.get(0).toString());
				double aYValue = Double.parseDouble(aList.get(1).toString());

				aSeries1.add(aXValue,aYValue);
			}
			aCollection.addSeries(aSeries1);
		}
		if(theUnmatchedList.size() > 0)
		{
			XYSeries aSeries2 = new XYSeries(MenuBundle.getValue("UNMATCHED_TITLE"),true,false);
			for(int i = 0 ; i < theUnmatchedList.size() ; i++)
			{
				List aList = (List)theUnmatchedList.get(i);
				double aXValue = Double.parseDouble(aList.get(0).toString());
				double aYValue = Double.parseDouble(aList.get(1).toString());

				aSeries2.add(aXValue,aYValue);
			}
			aCollection.addSeries(aSeries2);

			return aCollection;
		}

		return aCollection;
	}

	/**
	 * Builds the bar chart and sets up the renderer's selection lists. It also fills any empty
	 * selection lists with the default values and may reset the reference peak combo box, so
	 * calling it has side effects.
	 */
	private JFreeChart createChart(ChartData theChartData) {

    	JFreeChart jfreechart = FragmentChartFactory.createXYBarChart("","m/z",false,
				MenuBundle.getValue("EDITORDLG_INTENSITY"),theChartData,
				PlotOrientation.VERTICAL,true,true,false);

        jfreechart.setBackgroundPaint(Color.white);
        FragmentXYPlot aXYPlot = (FragmentXYPlot) jfreechart.getPlot();

        aXYPlot.setBackgroundPaint(Color.white);
        aXYPlot.setDomainGridlinePaint(Color.lightGray);
        aXYPlot.setDomainGridlinesVisible(true);;
        aXYPlot.setRangeGridlinePaint(Color.lightGray);
        aXYPlot.setNoDataMessagePaint(Color.red);
        aXYPlot.setNoDataMessage("NO MATCH FOUND");

        // Markers are added on every build, so itsMarkerArray must be set before this call.
        for(int i = 0 ; i < itsMarkerArray.length;i++)
        	aXYPlot.addFragmentMarker(itsMarkerArray[i]);

        NumberAxis numberaxis = (NumberAxis)aXYPlot.getRangeAxis();

        // Integer tick units keep intensity ticks whole. The 0.5 upper margin leaves headroom for
        // the rotated labels.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        numberaxis.setUpperMargin(0.5);
        FragmentXYBarRenderer aXYBarRenderer = (FragmentXYBarRenderer) aXYPlot.getRenderer();


		aXYPlot.setFixedLegendItems(createLegendItems());
			// Both points of each gradient are the same, so each gradient is a flat single color.
			GradientPaint gradientpaint1 = new GradientPaint(0, 0, itsUnMatchColor,
					0, 0, itsUnMatchColor);
			GradientPaint gradientpaint = new GradientPaint(0, 0, itsMatchColor,
					0, 0, itsMatchColor);
			// The bar outline is turned on here and off again below, so only the false setting
			// stays in effect.
			aXYBarRenderer.setDrawBarOutline(true);

			// The series index depends on which lists are non-empty, because createXYDataset skips
			// empty series. If only unmatched values exist they become series 0, so the unmatched
			// color must go on index 0.
			if (itsAnnoData.getPlotFragmentsIndex() ==
				FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
			{
				if(itsMatchedMbyZList.size() > 0 && itsMZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0, gradientpaint);
					aXYBarRenderer.setSeriesPaint(1, gradientpaint1);
				}
				else if(itsMatchedMbyZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0, gradientpaint);
				}
				else if(itsMZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0, gradientpaint1);
				}
			}
			else
			{
				// In every other plot mode only series 0 is colored, with the match color.
				aXYBarRenderer.setSeriesPaint(0, gradientpaint);
			}

			aXYBarRenderer.setDrawBarOutline(false);

		ValueAxis aValueAxis = aXYPlot.getDomainAxis();
		aValueAxis.setLowerMargin(0.02);
		aValueAxis.setUpperMargin(0.1);

		aXYBarRenderer.setItemLabelsVisible(true);

		ItemLabelPosition aItemLabelPosition = new ItemLabelPosition(
				ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_RIGHT,
				TextAnchor.CENTER_LEFT, -Math.PI / 2D); // -1.5707963267948966D

		aXYBarRenderer.setPositiveItemLabelPosition(aItemLabelPosition);

		// fall back to the default values when nothing is selected
		if(itsSelMbyZList.isEmpty())
		{
			// Fallback runs on every chart build, so once an empty selection is filled with the
			// default values it is no longer empty and later calls keep those defaults; the temp
			// lists must be non-null before the first build.
			itsSelMbyZList.addAll(itsTempSelMbyZList);
		}

		if(itsSelChargeStateList.isEmpty())
		{
			itsSelChargeStateList.addAll(itsChargeStateList);
		}

		if(itsMZChargeListMap.isEmpty())
		{
			itsMZChargeListMap.putAll(itsTempMbyZChargeStateListMap);
		}
		if(itsOrgValSelMbyZList.isEmpty())
		{
			itsOrgValSelMbyZList.addAll(itsMZChargeListMap.keySet());
		}

		// get m/z values in the table, add the selected value
		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			// The combo box list is built only once, while the vector is empty: the chart-list m/z
			// keys plus the original peak value, sorted ascending. Clear the vector to rebuild it.
			if(itsOrgValMatchedMbyZVector.isEmpty() && itsReferencePeakCmbBox != null)
			{
				itsOrgValMatchedMbyZVector.addAll(itsMZChargeListMap.keySet());
				itsOrgValMatchedMbyZVector.add(itsOrgPeakMbyZValue);
				Collections.sort(itsOrgValMatchedMbyZVector);

				if(itsIsFragbuttonUpdate)
				{
					itsReferencePeakCmbBox.updateUI();
					// Selects the last item, the largest value after sorting, as the reference
					// peak.
					itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount()-1);
				}
			}

			// A copy is passed so the peak value appended for the renderer never enters the stored
			// selection list.
			List aManipulatedList = new ArrayList(itsSelMbyZList);
			aManipulatedList.add(itsPeakMbyZValue);//add the peak m/z value
			aXYBarRenderer.setTableSelFragMbyZList(aManipulatedList);

			aManipulatedList = new ArrayList(itsSelChargeStateList);
			// The search charge state is appended so that the peak added to the m/z list above has
			// a matching entry here.
			aManipulatedList.add(new Integer(itsSearchParamChargeState));

			aXYBarRenderer.setSelChargeStateList(aManipulatedList);

			// The adduct list is set only when a user-defined adduct is selected; otherwise the
			// renderer keeps whatever list it already had.
			if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
			{
				aManipulatedList = new ArrayList(itsSelAdductList);
				aManipulatedList.add(itsSearchParamAdduct);

				aXYBarRenderer.setSelAdductList(aManipulatedList);
			}
		}
		else
		{
			// Outside the sequence view the stored lists are passed directly, with no peak entry
			// appended.
			aXYBarRenderer.setTableSelFragMbyZList(itsOrgValSelMbyZList);
			aXYBarRenderer.setSelChargeStateList(itsSelChargeStateList);

			if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
			{
				aXYBarRenderer.setSelAdductList(itsSelAdductList);
			}
		}
		aXYBarRenderer.setSelFragNameList(itsSelFragNameList);
		aXYBarRenderer.setAmmnoiaLossColor(itsAmmnoiaLossColor);
		aXYBarRenderer.setWaterLossColor(itsWaterLossColor);
		aXYBarRenderer.setChargeStateMap(itsMSAnnotationPanel.getFragChargeState());

		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
        {
        	aXYBarRenderer.setSeqView(true);
        }
        else
        {
        	aXYBarRenderer.setSeqView(false);
        }

		return jfreechart;
	}

	Vector itsInformationTableDataVector = new Vector();

	/**
	 * Orders [m/z, intensity] lists by their first element.
	 */
	class CompareMZ implements Comparator {
		@Override
		public int compare(Object theObj1, Object theObj2) {
			try {
				List anObj1 = (List) theObj1;
				List anObj2 = (List) theObj2;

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
	 * Builds the chart data from the active MS profile. It also fills the information table, the
	 * charge-state maps, and the compulsory loss-peak lists as side effects.
	 */
	private ChartData createDataSet() {
		List aMatchedList = new ArrayList();
		List aUnmatchedList = new ArrayList();
		itsMatchedMbyZList = new ArrayList();
		List aUnMatchedMbyZList = new ArrayList();
		itsMZFragListMap = new HashMap();
		itsFragLevelSelList = new ArrayList();

		// Any view other than the sequence view turns off successive representation for the rest
		// of the dialog's life.
		if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
			aIsSuccesiveRepresentation = false;

		if (itsInformationTableDataVector != null && itsIsToUpdateFragType
				&& !itsFromSGProgress)
			itsInformationTableDataVector.clear();

		itsMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();
		itsSiteofGlycosylationArr = itsMSAnnotationPanel.getGSiteArray();
		// The profile number is resolved once from the tree selection and then reused.
		if (itsProfileNo == -1) {
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode() instanceof ProfileTreeNode)
				itsProfileNo = itsTopFrame.itsProjectGUI
						.getProjectTreePanel()
						.getSelProfileTreeNode().getProfileNumber();
			else if (itsTopFrame.getProjectGUIPanel()
					.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				itsProfileNo = itsTopFrame.itsProjectGUI
						.getProjectTreePanel()
						.getSelStructureTreeNode().getStructureNumber();
			else if (itsTopFrame.getProjectGUIPanel()
					.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				itsProfileNo = itsTopFrame.getSelectedProfileNo();
		}
		ArrayList aList = (ArrayList) itsTopFrame.getProfileManager()
				.getMSProfileDataList(itsProfileNo);
		itsMZList = (ArrayList) aList.get(0);
		itsIntensityList = (ArrayList) aList.get(1);

		// Copies of the profile lists are kept because itsMZList is replaced at the end.
		itsMSProfileMZList = new ArrayList(itsMZList);
		itsMSProfileIntensityList = new ArrayList(itsIntensityList);

		itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();
		Map aFilteredMZMap = filterMbyZMap(itsMbyZFragMap);
		List aMatchedFragNameList = new ArrayList();
		Map aMatchedFragNameType = new LinkedHashMap();
		List aMatchedMonomerLossList = new ArrayList();

		double aMZFromRange = 0;
		double aIntensityRange = 0;
		double aMZToRange = 0;
		boolean isSelected = false;
		double aMaxIntensity = round(getMaxIntensity());
		// The filter bounds are read only for a filter update, not for a fragment-button update.
		// They stay 0 otherwise, and a 0 upper bound is replaced below by the span of the matched
		// values.
		if (itsIsUpdateBttnClicked
				&& itsChartDlgFilterPanel != null
				&& !itsIsFragbuttonUpdate
				&& (itsIsMZRangeChkBoxSel || itsIsIntensityChkBoxSel || itsIsRefPeakChkBoxSel)) {
			try {
				List aTemp_List = new ArrayList(itsOrgValSelMbyZList);
				aTemp_List.addAll(itsToBeCompulsarilyAddedMZList);
				if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
					if (itsIsMZRangeChkBoxSel) {
						System.out.println("GPQCFragmentChartDialog.createDataSet(825) ");
						aMZFromRange = itsRangeFromTxtField.getValue();
						aMZToRange = itsRangeToTxtField.getValue();
					}
				} else {
					if (itsIsRefPeakChkBoxSel
							&& itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						System.out.println("GPQCFragmentChartDialog.createDataSet(842)");
						aMZFromRange = itsRangeFromTxtField.getValue();
						aMZToRange = ((Double) itsReferencePeakCmbBox
								.getSelectedItem()).doubleValue();
						// In the sequence view the reference peak sets the upper bound, multiplied
						// by the selected charge. The lower bound is the smallest preselected or
						// compulsory m/z, which replaces the text-field value read just above.
						double aSelChargeStateVal = Double.parseDouble(
								"" + itsChargeStateCmbBox.getSelectedItem());
						// Collections.min throws NoSuchElementException if both lists are empty.
						aMZFromRange = ((Double) Collections.min(aTemp_List))
								.doubleValue();
						aMZToRange = aMZToRange * aSelChargeStateVal;
					}
				}
				if (itsIsIntensityChkBoxSel) {
					aIntensityRange = Double.parseDouble(itsIntensityRangeTxtField
							.getText());
					// The intensity field is a percentage of the maximum intensity. For example,
					// 10 with a maximum of 5000 gives a threshold of 500.
					aIntensityRange = aIntensityRange * aMaxIntensity / 100.0;
				}
				isSelected = true;
			} catch (TKOutOfRangeException theTKOEx) {
				theTKOEx.printStackTrace();
			}
		}

		Double aPrevMbyZVal = new Double(-1.0);

		for (int aCounter = 0; aCounter < itsMZList.size(); aCounter++) {
			Double aMbyZ = round((Double) itsMZList.get(aCounter));
			// A peak is considered when no m/z was preselected, when it is in the preselection, or
			// when unmatched peaks are also plotted.
			if (itsOrgValSelMbyZList.isEmpty()
					|| itsOrgValSelMbyZList.contains(aMbyZ)
					|| itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
				List aFragObjList = (List) itsMbyZFragMap.get(aMbyZ);
				boolean isAllowed = true;
				// The filters apply only after an update with a filter option ticked. Intensity is
				// tested against a percentage of the maximum. Combined m/z and intensity filters
				// must both pass.
				if (isSelected) {
					double aMZ = 0;
					double aIntensity = round(Double.parseDouble(itsDecimalFormat
							.format(itsIntensityList.get(aCounter))));
					aMZ = round(aMbyZ.doubleValue());
					if (itsIsMZRangeChkBoxSel && itsIsIntensityChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange
								&& aIntensity >= aIntensityRange) {
							isAllowed = true;
						} else {
							isAllowed = false;
						}
					} else if (itsIsIntensityChkBoxSel) {
						if (aIntensity >= aIntensityRange) {
							isAllowed = true;
						} else {
							isAllowed = false;
						}
					} else if (itsIsMZRangeChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange) {
							isAllowed = true;
						} else {
							isAllowed = false;
						}
					} else if (itsIsRefPeakChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange) {
							isAllowed = true;
						} else {
							isAllowed = false;
						}
					}
				}
				if (isAllowed) {
					if (aFragObjList != null
							&& (itsOrgValSelMbyZList.isEmpty()
									|| itsOrgValSelMbyZList.contains(aMbyZ))) {
						for (int j = 0; j < aFragObjList.size(); j++) {
							for (int aI = 0; aI < itsMSAnnotationPanel
									.getAdductDataList().size(); aI++) {
								AdductData aAdductData = (AdductData) itsMSAnnotationPanel
										.getAdductDataList().get(aI);
								String aAdductString = "";
								if (aAdductData.isUserDefAdductCombination()) {
									aAdductString = aAdductData.getAdductName();
								} else {
									aAdductString = aAdductData.getAdductName();
								}
								Object aObj = aFragObjList.get(j);

								if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo
										&& itsIsGalmetiaFragSel) {
									GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragObjList
											.get(j);
									String aFrgName = aGFragInfoObj
											.getFragmentName();

									if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
										String aSelectedGalmetia = "";
										boolean isExist = false;
										// Outside the sequence view the fragment must contain one
										// of the selected galmetia IDs. The sequence view tests a
										// single ID instead.
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++) {
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFrgName.indexOf(
													aSelectedGalmetia) != -1) {
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									} else {
										if (aFrgName
												.indexOf(itsSelectedGalmetiaId) == -1)
											continue;
									}

									// Names containing '-' are skipped in the sequence view.
									if (aFrgName.indexOf('-') != -1
											&& itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
										continue;

									if (itsSelFragNameList.isEmpty()
											|| itsSelFragNameList
													.contains("<html>"
															+ aFrgName)) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat
												.format(itsIntensityList
														.get(aCounter))));
										// If a fragment name is present in the filtered map, only
										// the peak whose rounded m/z and intensity equal the
										// stored pair is accepted. Other peaks carrying the same
										// name are skipped.
										if (aFilteredMZMap
												.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap
													.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1))
													.doubleValue() != aMatchedIntensity
													.doubleValue()
													|| ((Double) aMbyZIntLst
															.get(0))
															.doubleValue() != aMbyZ
															.doubleValue())
												continue;
										}

										int aFragType = aGFragInfoObj
												.getClvgeType();
										// The selected fragment type index is mapped to a cleavage
										// type. Indexes 1 to 4 accept cleavage types 14, 11, 12
										// and 13.
										int[] aAnnoFragType = itsAnnoData
												.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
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
											if (aStatus) {
												// The charge-state map is keyed by fragment name,
												// then the m/z in nine-digit decimal format, then
												// the adduct name. A fragment with no charge state
												// for this adduct is skipped.
												if (itsMSAnnotationPanel.getFragChargeState().get(aFrgName
														+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
														+ aAdductString) != null) {
													int aChargeState = ((Integer) itsMSAnnotationPanel
															.getFragChargeState()
															.get(aFrgName
																	+ Utility.getNineDigitDecimalFormattedValue(aMbyZ
																			.doubleValue())
																	+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													if (itsAnnoData
															.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
														if (itsIsRefPeakChkBoxSel) {
															// With a reference peak selected in the sequence
															// view, the charge-multiplied mass must lie inside
															// the window. For example, m/z 500.25 at charge 2
															// gives 1000.5, which must fall between the from and
															// to values.
															if (((aMbyZ
																	.doubleValue() * aChargeState) >= aMZFromRange)
																	&& ((aMbyZ
																			.doubleValue() * aChargeState) <= aMZToRange)) {
																aIsInRange = true;
															} else {
																aIsInRange = false;
															}
														} else {
															aIsInRange = true;
														}
													} else {
														aIsInRange = true;
													}
													if (aIsInRange) {
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
															// The sequence view plots m/z times charge. The
															// table row still shows the raw m/z.
															itsMatchedMbyZList
																	.add(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState));
															itsTempSelMbyZList
																	.add(new Double(itsFormat
																			.format(aMbyZ.doubleValue() * aChargeState)));
														} else {
															itsMatchedMbyZList
																	.add(aMbyZ);
															itsTempSelMbyZList
																	.add(itsFormat
																			.format(aMbyZ));
														}
														itsChargeStateList
																.add(new Integer(
																		aChargeState));
														aMatchedFragNameList
																.add(aFrgName);
														aMatchedFragNameType.put(
																aFrgName, GLY_FRAG);

														boolean aIstoBeAdded = true;

														if (aIstoBeAdded) {
															itsIsGlyGly = false;
															Vector aTempData = new Vector();
															aTempData
																	.add(aMbyZ);
															aTempData
																	.add(aMatchedIntensity);
															aTempData
																	.add("<html>"
																			+ aFrgName);
															aTempData
																	.add(itsMSAnnotationPanel
																			.getFragChargeState()
																			.get(aFrgName
																					+ Utility
																							.getNineDigitDecimalFormattedValue(aMbyZ
																									.doubleValue())
																					+ aAdductString));
															if (itsMSAnnotationPanel
																	.getIsUserDefinedAdductSelected())
																aTempData
																		.add(aAdductString);
															Boolean aBoolVal = new Boolean(false);
															// In non-sequence views only the first row of a run
															// of equal m/z values gets its Select flag set, and
															// its row index is stored in itsSelRowMap. In the
															// sequence view every row is flagged.
															if (((!aIsSuccesiveRepresentation && (itsInformationTableDataVector
																	.isEmpty() || aPrevMbyZVal
																	.doubleValue() != aMbyZ
																	.doubleValue())) || aIsSuccesiveRepresentation)) {
																aBoolVal = new Boolean(true);
																aPrevMbyZVal = aMbyZ;
															}
															aTempData
																	.add(aBoolVal);
															// The stored index is size() - 1, which is taken
															// before this row is added. It therefore points at
															// the previous row, and at -1 when the table is
															// empty.
															if (aBoolVal && !aIsSuccesiveRepresentation)
																itsSelRowMap
																		.put(aMbyZ,
																				new Integer(
																						itsInformationTableDataVector
																								.size() - 1));

															itsInformationTableDataVector
																	.add(aTempData);
															itsFragNameTypeMap
																	.put(aFrgName,
																			aAnnoFragType[i]);
															// itsMbyZChargeStateFragNameMap is keyed by m/z
															// times charge. Each name is stored at most once per
															// key. The remove followed by put keeps the same
															// list object under the same key.
															if (itsMbyZChargeStateFragNameMap
																	.containsKey(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap
																		.get(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																if (!aExistingList
																		.contains(aFrgName))
																	aExistingList
																			.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.remove(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aNewList);
															}

															// itsTempMbyZChargeStateListMap gathers the distinct
															// charge states seen for each raw m/z.
															if (itsTempMbyZChargeStateListMap
																	.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap
																		.get(aMbyZ);
																if (!aExistingList
																		.contains(new Integer(
																				aChargeState)))
																	aExistingList
																			.add(new Integer(
																					aChargeState));
																itsTempMbyZChargeStateListMap
																		.remove(aMbyZ);
																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(new Integer(
																				aChargeState));

																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aNewList);
															}
														}
														String aMonomer = ((GlycosidicFragmentInfo) aFragObjList
																.get(j))
																.getMonomerLoss();
														String aBranchLossStr = ((GlycosidicFragmentInfo) aFragObjList
																.get(j)).getBranchLoss();
														if (aBranchLossStr != null
																&& (aBranchLossStr != "" && !aBranchLossStr.equals("-1"))) {
															StringTokenizer aStr = new StringTokenizer(
																	aBranchLossStr,
																	",");
															while (aStr
																	.hasMoreTokens()) {
																String aToken = aStr
																		.nextToken();
																int aIntValue = Integer
																		.parseInt(aToken);
																aMonomer = aMonomer
																		+ ", "
																		+ getUnicodeValue(aIntValue);
															}
														}

														aMatchedMonomerLossList.add(aMonomer);
														List aTempList = new ArrayList();
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList
																	.add(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState));
														else
															aTempList.add(aMbyZ);

														aTempList
																.add(aMatchedIntensity);
														aMatchedList
																.add(aTempList);
													}
												}
											}
										}
									}
								} else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo && itsIsGalmetiaFragSel) {
									GlycosidicGlycosidicFragmentInfo aGGFragObj = (GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j);
									String aFrgName = aGGFragObj.getFragmentName();
									if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++) {
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFrgName
													.indexOf(aSelectedGalmetia) != -1) {
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									} else {
										if (aFrgName.indexOf(itsSelectedGalmetiaId) == -1)
											continue;
									}
									if (aFrgName
											.indexOf('-') != -1
											&& itsAnnoData
													.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
										continue;
									if (itsSelFragNameList.isEmpty()
											|| itsSelFragNameList
													.contains("<html>"
															+ aFrgName)) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat
												.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap
												.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap
													.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1))
													.doubleValue() != aMatchedIntensity
													.doubleValue()
													|| ((Double) aMbyZIntLst
															.get(0))
															.doubleValue() != aMbyZ
															.doubleValue())
												continue;
										}
										int[] aAnnoFragType = itsAnnoData
												.getSelectedFragmentTypeIndex();

										int aGGLeftClvgeType = aGGFragObj
												.getLeftFragmentClvgeType();
										int aGGRightClvgeType = aGGFragObj
												.getRightFragmentClvgeType();

										// Double cleavages match whenever the unordered pair of
										// left and right cleavage types matches, so (14, 11) and
										// (11, 14) count the same.
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
											case 5:
												if (((aGGLeftClvgeType == 14 && aGGRightClvgeType == 11) || (aGGLeftClvgeType == 11 && aGGRightClvgeType == 14)))
													aStatus = true;
												break;
											case 6:
												if (((aGGLeftClvgeType == 12 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 12)))
													aStatus = true;
												break;
											case 7:
												if (((aGGLeftClvgeType == 14 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 14)))
													aStatus = true;
												break;
											case 8:
												if (((aGGLeftClvgeType == 11 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 11)))
													aStatus = true;
												break;
											case 9:
												if (((aGGLeftClvgeType == 12 && aGGRightClvgeType == 14) || (aGGLeftClvgeType == 14 && aGGRightClvgeType == 12)))
													aStatus = true;
												break;
											case 11:
												if (((aGGLeftClvgeType == 13 && aGGRightClvgeType == 13)))
													aStatus = true;
												break;
											case 12:
												if (((aGGLeftClvgeType == 14 && aGGRightClvgeType == 14)))
													aStatus = true;
												break;
											default:
												break;
											}
											if (aStatus) {
												if (itsMSAnnotationPanel.getFragChargeState().get(aFrgName + aMbyZ + aAdductString) != null) {

													int aChargeState = ((Integer) itsMSAnnotationPanel
															.getFragChargeState()
															.get(aFrgName
																	+ Utility.getNineDigitDecimalFormattedValue(aMbyZ
																			.doubleValue())
																	+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													aIsInRange = true;
													if (aIsInRange) {
														itsMatchedMbyZList
																.add(aMbyZ);
														itsTempSelMbyZList
																.add(itsFormat
																		.format(aMbyZ));
														itsChargeStateList
																.add(new Integer(
																		aChargeState));
														aMatchedFragNameList
																.add(aFrgName);
														aMatchedFragNameType.put(
																aFrgName, GLY_FRAG);

														boolean aIstoBeAdded = true;

														if (aIstoBeAdded) {
															itsIsGlyGly = true;
															Vector aTempData = new Vector();
															aTempData
																	.add(aMbyZ);
															aTempData
																	.add(aMatchedIntensity);
															aTempData
																	.add("<html>"
																			+ aFrgName);
															aTempData
																	.add(itsMSAnnotationPanel
																			.getFragChargeState()
																			.get(aFrgName
																					+ Utility
																							.getNineDigitDecimalFormattedValue(aMbyZ
																									.doubleValue())
																					+ aAdductString));
															if (itsMSAnnotationPanel
																	.getIsUserDefinedAdductSelected())
																aTempData
																		.add(aAdductString);
															Boolean aBoolVal = new Boolean(false);
															if (((!aIsSuccesiveRepresentation && (itsInformationTableDataVector
																	.isEmpty() || aPrevMbyZVal
																	.doubleValue() != aMbyZ
																	.doubleValue())) || aIsSuccesiveRepresentation)) {
																aPrevMbyZVal = aMbyZ;
																aBoolVal = new Boolean(true);
															}
															aTempData
																	.add(aBoolVal);
															if (aBoolVal && !aIsSuccesiveRepresentation)
																itsSelRowMap
																		.put(aMbyZ,
																				new Integer(
																						itsInformationTableDataVector
																								.size() - 1));
															itsInformationTableDataVector
																	.add(aTempData);
															itsFragNameTypeMap
																	.put(aFrgName,
																			aAnnoFragType[i]);
															if (itsMbyZChargeStateFragNameMap
																	.containsKey(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap
																		.get(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																if (!aExistingList
																		.contains(aFrgName))
																	aExistingList
																			.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.remove(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aNewList);
															}

															if (itsTempMbyZChargeStateListMap
																	.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap
																		.get(aMbyZ);
																if (!aExistingList
																		.contains(new Integer(
																				aChargeState)))
																	aExistingList
																			.add(new Integer(
																					aChargeState));
																itsTempMbyZChargeStateListMap
																		.remove(aMbyZ);
																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(new Integer(
																				aChargeState));

																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aNewList);
															}
														}
														List aTempList = new ArrayList();
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList
																	.add(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState));
														else
															aTempList.add(aMbyZ);

														aTempList
																.add(aMatchedIntensity);
														aMatchedList
																.add(aTempList);
													}
												}
											}
										}
									}

								}
								if (aFragObjList.get(j) instanceof NTerminalFragmentInfo
										&& itsIsNTerminalSel) {
									NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragObjList
											.get(j);
									String aFrgName = aNTerminalFragInfoObj
											.getFragmentName();
									if (itsSelFragNameList.isEmpty()
											|| itsSelFragNameList
													.contains("<html>"
															+ aFrgName)) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat
												.format(itsIntensityList.get(aCounter))));

										if (aFilteredMZMap
												.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap
													.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1))
													.doubleValue() != aMatchedIntensity
													.doubleValue()
													|| ((Double) aMbyZIntLst
															.get(0))
															.doubleValue() != aMbyZ
															.doubleValue())
												continue;
										}
										int aFragType = aNTerminalFragInfoObj
												.getClvgeType();

										int[] aAnnoFragType = itsAnnoData
												.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {

											// The parent type also accepts its ammonia-loss type
											// (47) and its water-loss type (44), but only when the
											// matching loss checkbox is ticked.
											case 41:
												if ((aFragType == 41) || (aFragType == 47) || (aFragType == 44)) {
													if (aFragType == 47 && !itsIsLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 44 && !itsIsLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 42:
												if ((aFragType == 42) || (aFragType == 48) || (aFragType == 45)) {
													if (aFragType == 48 && !itsIsLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 45 && !itsIsLossOfWaterChkBoxSel)
														aStatus = false;
													else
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
											if (aStatus) {
												int aChargeState = -1;
												// Peptide fragment keys insert " (Pep)" between the
												// name and the m/z, so they are kept apart from
												// galmetia fragments that share a name.
												if (itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
														+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
														+ aAdductString) != null) {
													aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
															+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
															+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
														if (itsIsRefPeakChkBoxSel) {
															if (((aMbyZ
																	.doubleValue() * aChargeState) >= aMZFromRange)
																	&& ((aMbyZ
																			.doubleValue() * aChargeState) <= aMZToRange)) {
																aIsInRange = true;
															} else {
																aIsInRange = false;
															}
														} else {
															aIsInRange = true;
														}
													} else {
														aIsInRange = true;
													}
													if (aIsInRange) {
														boolean aIstoBeAdded = true;
														boolean aIsToBeAddedInTable = false;
														if (aIstoBeAdded) {
															int aLevel = 0;
															boolean aChkBoxVal = true;
															// The fragment level is the text from character 6 up
															// to "</sub>". This assumes the name starts with a
															// fixed six-character prefix, for example "b<sub>"
															// in "b<sub>12</sub>", which gives level 12. A name
															// without "</sub>" makes substring or parseInt
															// throw.
															String aLevelStr = aFrgName
																	.substring(
																			6,
																			aFrgName
																					.indexOf("</sub>"));
															aLevel = Integer
																	.parseInt(aLevelStr);
															// Water/ammonia loss ions go into the table only when their reference peak is not already listed
															if (aFragType != 47 && aFragType != 44
																	&& aFragType != 48 && aFragType != 45) {
																aIsToBeAddedInTable = true;
															} else if (aFragType == 44 || aFragType == 45) {
																// The reference-peak name is the part of the
																// fragment name before "<sup>", so the parent ion is
																// found by stripping the loss superscript.
																String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>"));
																if (!aFilteredMZMap.containsKey(aRefPeakStr)) {
																	aIsToBeAddedInTable = true;
																}
															} else if (aFragType == 47 || aFragType == 48) {
																String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>"));
																// Replacing '*' with 'o' turns an ammonia-loss name
																// into the matching water-loss name. This lets the
																// code check whether the water-loss sibling is
																// already in the filtered map.
																String aWaterLossStr = aFrgName.replace('*', 'o');
																// When no N-terminal level has been recorded yet,
																// the decision is based only on the filtered map.
																// Once levels exist, an ammonia loss at a known
																// level is added unchecked only if neither parent
																// type 41 nor 42 was recorded at that level.
																if (!itsAddedNTermLvlFragNameMap.isEmpty()) {
																	if (!itsAddedNTermLvlFragNameMap.containsKey(new Integer(aLevel))) {
																		if (!aFilteredMZMap.containsKey(aRefPeakStr) && !aFilteredMZMap.containsKey(aWaterLossStr)) {
																			aIsToBeAddedInTable = true;
																		}
																	} else {
																		List aFragTypeList = (ArrayList) itsAddedNTermLvlFragNameMap.get(new Integer(aLevel));
																		// The parent types at this level are missing, so the
																		// loss row is added. Its checkbox starts cleared,
																		// which keeps the level out of itsFragLevelSelList.
																		if (!aFragTypeList.contains(new Integer(41)) && !aFragTypeList.contains(new Integer(42))) {
																			aIsToBeAddedInTable = true;
																			aChkBoxVal = false;
																		}
																	}
																} else {
																	// A parent ion already in the filtered map
																	// suppresses the row. Otherwise the row's checkbox
																	// is cleared if the water-loss sibling is already
																	// present, so that the same level is not selected
																	// twice.
																	if (aFilteredMZMap.containsKey(aRefPeakStr)) {
																		aIsToBeAddedInTable = false;
																	} else {
																		aIsToBeAddedInTable = true;
																		if (!aFilteredMZMap.containsKey(aWaterLossStr)) {
																			aChkBoxVal = true;
																		} else {
																			aChkBoxVal = false;
																		}
																	}
																}
															}

															if (aIsToBeAddedInTable) {
																if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
																	itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue() * aChargeState));
																	itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue() * aChargeState)));
																} else {
																	itsMatchedMbyZList.add(aMbyZ);
																	itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
																}
																itsChargeStateList.add(new Integer(aChargeState));
																aMatchedFragNameList.add(aFrgName);
																Vector aTempData = new Vector();
																aTempData.add(aMbyZ);
																aTempData.add(aMatchedIntensity);
																aTempData.add("<html>" + aFrgName);
																aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
																		+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
																		+ aAdductString));
																if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
																	aTempData.add(aAdductString);
																Boolean aBoolVal = new Boolean(false);
																if (!aIsSuccesiveRepresentation) {
																	if ((itsInformationTableDataVector.isEmpty() || (aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue()))) {
																		aBoolVal = new Boolean(true);
																		aPrevMbyZVal = aMbyZ;
																	}
																	aTempData.add(aBoolVal);
																	if (aBoolVal && !aIsSuccesiveRepresentation) {
																		itsSelRowMap.put(aMbyZ, new Integer(itsInformationTableDataVector.size() - 1));
																	}
																} else {
																	aTempData.add(aChkBoxVal);
																}
																// In the sequence view every row with a set checkbox
																// marks its level as selected. In the other views
																// only the first row of a new m/z with a set
																// checkbox does. itsFragLevelSelList can therefore
																// hold repeated levels.
																if (aChkBoxVal && aIsSuccesiveRepresentation) {
																	itsFragLevelSelList.add(new Integer(aLevel));
																} else if (aChkBoxVal && !aIsSuccesiveRepresentation && aBoolVal) {
																	itsFragLevelSelList.add(new Integer(aLevel));
																}
																itsInformationTableDataVector.add(aTempData);
																// Records which fragment types have been tabulated
																// at each N-terminal level. Later ammonia-loss ions
																// at the same level consult this map, so the order
																// in which peaks are visited affects which rows
																// appear.
																if (itsAddedNTermLvlFragNameMap.containsKey(new Integer(aLevel))) {
																	List aExistingList = (ArrayList) itsAddedNTermLvlFragNameMap.get(new Integer(aLevel));
																	aExistingList.add(new Integer(aFragType));
																	itsAddedNTermLvlFragNameMap.remove(new Integer(aLevel));
																	itsAddedNTermLvlFragNameMap.put(new Integer(aLevel), aExistingList);
																} else {
																	List aNewList = new ArrayList();
																	aNewList.add(new Integer(aFragType));
																	itsAddedNTermLvlFragNameMap.put(new Integer(aLevel), aNewList);
																}
															} else {
																// Loss peaks with no table row are still collected
																// so that they are plotted. In the sequence view the
																// value is scaled by charge so it matches the other
																// x values.
																if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
																	itsToBeCompulsarilyAddedMZList.add(new Double(aMbyZ.doubleValue() * aChargeState));
																} else {
																	itsToBeCompulsarilyAddedMZList.add(aMbyZ);
																}
															}
															String aFragNameWithPep = aFrgName + " (Pep)";
															itsFragNameTypeMap.put(aFragNameWithPep, aFragType);
															if (itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue() * aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue() * aChargeState));
																if (!aExistingList.contains(aFrgName))
																	aExistingList.add(aFrgName);
																itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue() * aChargeState));
																itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue() * aChargeState), aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList.add(aFrgName);
																itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue() * aChargeState), aNewList);
															}
															if (itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap.get(aMbyZ);
																if (!aExistingList.contains(new Integer(aChargeState)))
																	aExistingList.add(new Integer(aChargeState));
																itsTempMbyZChargeStateListMap.remove(aMbyZ);
																itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList.add(new Integer(aChargeState));
																itsTempMbyZChargeStateListMap.put(aMbyZ, aNewList);
															}
														}
														// Amino acid loss text is recorded for every
														// tabulated fragment, and for parent types 41, 42
														// and 43 even when they have no row.
														if (aIsToBeAddedInTable || (!aIsToBeAddedInTable && (aFragType == 41 || aFragType == 42 || aFragType == 43))) {
															String aAminoAcidLoss = aNTerminalFragInfoObj.getAminoAcidLoss();
															aMatchedMonomerLossList.add(aAminoAcidLoss);
														}
														List aTempList = new ArrayList();
														if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList.add(new Double(aMbyZ.doubleValue() * aChargeState));
														else
															aTempList.add(aMbyZ);
														aTempList.add(aMatchedIntensity);
														aMatchedList.add(aTempList);
														// Loss ions without a table row add their [m/z,
														// intensity] pair here too. It is merged back into
														// the plotted points after de-duplication.
														if (!aIsToBeAddedInTable && aIstoBeAdded && (aFragType == 47 || aFragType == 44 || aFragType == 48 || aFragType == 45)) {
															itsToBeCompulsarilyAddedMZIntensityList.add(aTempList);
														}
													}
												}
											}
										}
									}
								}

								if (aFragObjList.get(j) instanceof CTerminalFragmentInfo && !itsIsNTerminalSel) {
									CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragObjList
											.get(j);
									String aFrgName = aCTerminalFragInfoObj
											.getFragmentName();
									if (itsSelFragNameList.isEmpty()
											|| itsSelFragNameList
													.contains("<html>"
															+ aFrgName)) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat
												.format(itsIntensityList.get(aCounter))));

										if (aFilteredMZMap
												.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap
													.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1))
													.doubleValue() != aMatchedIntensity
													.doubleValue()
													|| ((Double) aMbyZIntLst
															.get(0))
															.doubleValue() != aMbyZ
															.doubleValue())
												continue;
										}
										int aFragType = aCTerminalFragInfoObj
												.getClvgeType();

										int[] aAnnoFragType = itsAnnoData
												.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {

											case 51:
												if (aFragType == 51)
													aStatus = true;
												break;
											case 52:
												if ((aFragType == 52) || (aFragType == 58) || (aFragType == 55)) {
													if (aFragType == 58 && !itsIsLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 55 && !itsIsLossOfWaterChkBoxSel)
														aStatus = false;
													else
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
											if (aStatus) {
												int aChargeState = -1;
												if (itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
														+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
														+ aAdductString) != null) {
													aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
															+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
															+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
														if (itsIsRefPeakChkBoxSel) {
															if (((aMbyZ
																	.doubleValue() * aChargeState) >= aMZFromRange) && ((aMbyZ
																	.doubleValue() * aChargeState) <= aMZToRange)) {
																aIsInRange = true;
															} else {
																aIsInRange = false;
															}
														} else {
															aIsInRange = true;
														}
													} else {
														aIsInRange = true;
													}

													if (aIsInRange) {
														boolean aIstoBeAdded = true;
														boolean aIsToBeAddedInTable = false;

														if (aIstoBeAdded) {
															int aLevel = 0;
															boolean aChkBoxVal = true;
															String aLevelStr = aFrgName
																	.substring(
																			6,
																			aFrgName
																					.indexOf("</sub>"));
															aLevel = Integer
																	.parseInt(aLevelStr);
															// On the C-terminal side only types 55 and 58 are
															// loss ions. Every other type always gets a table
															// row.
															if (aFragType != 58 && aFragType != 55) {
																aIsToBeAddedInTable = true;
															} else {
																if (aFragType == 55) {
																	String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>"));
																	if (!aFilteredMZMap.containsKey(aRefPeakStr)) {
																		aIsToBeAddedInTable = true;
																	}
																} else if (aFragType == 58) {
																	String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>"));
																	String aWaterLossStr = aFrgName.replace('*', 'o');
																	if (!itsAddedCTermLvlFragNameMap.isEmpty()) {
																		if (!itsAddedCTermLvlFragNameMap.containsKey(new Integer(aLevel))) {
																			if (!aFilteredMZMap.containsKey(aRefPeakStr) && !aFilteredMZMap.containsKey(aWaterLossStr)) {
																				aIsToBeAddedInTable = true;
																			}
																		} else {
																			List aFragTypeList = (ArrayList) itsAddedCTermLvlFragNameMap.get(new Integer(aLevel));
																			// At a level that is already recorded, an ammonia
																			// loss is added with its checkbox cleared unless
																			// parent type 52 was tabulated at that level.
																			if (!aFragTypeList.contains(new Integer(52))) {
																				aIsToBeAddedInTable = true;
																				aChkBoxVal = false;
																			}
																		}
																	} else {
																		if (aFilteredMZMap.containsKey(aRefPeakStr)) {
																			aIsToBeAddedInTable = false;
																		} else {
																			aIsToBeAddedInTable = true;
																			if (!aFilteredMZMap.containsKey(aWaterLossStr)) {
																				aChkBoxVal = true;
																			} else {
																				aChkBoxVal = false;
																			}
																		}
																	}
																}
															}

															if (aIsToBeAddedInTable) {
																if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
																	itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue() * aChargeState));
																	itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue() * aChargeState)));
																} else {
																	itsMatchedMbyZList.add(aMbyZ);
																	itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
																}
																itsChargeStateList.add(new Integer(aChargeState));
																aMatchedFragNameList.add(aFrgName);
																Vector aTempData = new Vector();
																aTempData.add(aMbyZ);
																aTempData.add(aMatchedIntensity);
																aTempData.add("<html>" + aFrgName);
																aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
																		+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
																		+ aAdductString));
																if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
																	aTempData.add(aAdductString);
																Boolean aBoolVal = new Boolean(false);
																if (!aIsSuccesiveRepresentation) {
																	if ((itsInformationTableDataVector.isEmpty() || (aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue()))) {
																		aBoolVal = new Boolean(true);
																		aPrevMbyZVal = aMbyZ;
																	}
																	aTempData.add(aBoolVal);
																	if (aBoolVal && !aIsSuccesiveRepresentation) {
																		itsSelRowMap.put(aMbyZ, new Integer(itsInformationTableDataVector.size() - 1));
																	}
																} else {
																	aTempData.add(aChkBoxVal);
																}
																if (aChkBoxVal && aIsSuccesiveRepresentation) {
																	itsFragLevelSelList.add(new Integer(aLevel));
																} else if (aChkBoxVal && !aIsSuccesiveRepresentation && aBoolVal) {
																	itsFragLevelSelList.add(new Integer(aLevel));
																}
																itsInformationTableDataVector.add(aTempData);
																// C-terminal levels are tracked separately from
																// N-terminal ones, so the same level number on each
																// terminus is handled independently.
																if (itsAddedCTermLvlFragNameMap.containsKey(new Integer(aLevel))) {
																	List aExistingList = (ArrayList) itsAddedCTermLvlFragNameMap.get(new Integer(aLevel));
																	aExistingList.add(new Integer(aFragType));
																	itsAddedCTermLvlFragNameMap.remove(new Integer(aLevel));
																	itsAddedCTermLvlFragNameMap.put(new Integer(aLevel), aExistingList);
																} else {
																	List aNewList = new ArrayList();
																	aNewList.add(new Integer(aFragType));
																	itsAddedCTermLvlFragNameMap.put(new Integer(aLevel), aNewList);
																}

															} else {
																if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
																	itsToBeCompulsarilyAddedMZList.add(new Double(aMbyZ.doubleValue() * aChargeState));
																} else {
																	itsToBeCompulsarilyAddedMZList.add(aMbyZ);
																}
															}
															String aFragNameWithPep = aFrgName + " (Pep)";
															itsFragNameTypeMap.put(aFragNameWithPep, aFragType);
															if (itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue() * aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue() * aChargeState));
																if (!aExistingList.contains(aFrgName))
																	aExistingList.add(aFrgName);
																itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue() * aChargeState));
																itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue() * aChargeState), aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList.add(aFrgName);
																itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue() * aChargeState), aNewList);
															}
															if (itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap.get(aMbyZ);
																if (!aExistingList.contains(new Integer(aChargeState)))
																	aExistingList.add(new Integer(aChargeState));
																itsTempMbyZChargeStateListMap.remove(aMbyZ);
																itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList.add(new Integer(aChargeState));
																itsTempMbyZChargeStateListMap.put(aMbyZ, aNewList);
															}

														}
														// Amino acid loss is recorded for tabulated rows and
														// for parent types 51, 52 and 53.
														if (aIsToBeAddedInTable || (!aIsToBeAddedInTable && (aFragType == 51 || aFragType == 52 || aFragType == 53))) {
															String aAminoAcidLoss = aCTerminalFragInfoObj.getAminoAcidLoss();
															aMatchedMonomerLossList.add(aAminoAcidLoss);
														}

														List aTempList = new ArrayList();
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList.add(new Double(aMbyZ.doubleValue() * aChargeState));
														else
															aTempList.add(aMbyZ);

														aTempList.add(aMatchedIntensity);
														aMatchedList.add(aTempList);
														// Untabulated C-terminal loss ions are plotted
														// through the compulsory list.
														if (!aIsToBeAddedInTable && aIstoBeAdded && (aFragType == 58 || aFragType == 55)) {
															itsToBeCompulsarilyAddedMZIntensityList.add(aTempList);
														}

													}
												}
											}
										}
									}

								}
								if (aObj instanceof Vector) {
									String aMonomerLoss = "";
									// A Vector fragment row holds monomer, branch loss and ammonia
									// loss at positions 6, 7 and 8 only when it has nine entries.
									// Shorter rows get an empty loss string.
									if (((Vector) aObj).size() == 9) {
										String aMonomer = ((Vector) aObj).get(6).toString().trim();
										String aBranchLossStr = ((Vector) aObj).get(7).toString().trim();
										String aAmmoniaLossStr = ((Vector) aObj).get(8).toString().trim();
										if (aBranchLossStr != null && (aBranchLossStr != "" && !aBranchLossStr.equals("-1"))) {
											// Branch loss is a comma-separated list of integers.
											// Each one is appended as its Unicode label. A
											// non-numeric token throws NumberFormatException.
											StringTokenizer aStr = new StringTokenizer(aBranchLossStr, ",");
											while (aStr.hasMoreTokens()) {
												String aToken = aStr.nextToken();
												int aIntValue = Integer.parseInt(aToken);
												aMonomer = aMonomer + ", " + getUnicodeValue(aIntValue);
											}
										}
										aMonomerLoss = aMonomer + "/" + aAmmoniaLossStr;
									}
									String aFrgName = ((Vector) aObj).get(1)
											.toString().trim();
									String aSelectedGalmetia = "";
									boolean isExist = false;
									for (int i = 0; i < itsSelectedGalmetiaIdArrForGPFrag.length; i++) {
										aSelectedGalmetia = itsSelectedGalmetiaIdArrForGPFrag[i];
										if (aFrgName.indexOf(aSelectedGalmetia) != -1) {
											isExist = true;
											break;
										}
									}
									if (isExist
											&& (itsSelFragNameList.isEmpty() || itsSelFragNameList
													.contains("<html>"
															+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue())
												continue;
										}
										// Position 5 of the Vector row is the numeric fragment
										// type, and position 1 is its name.
										int aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
											case 60:
												// The glycopeptide parent types accept their ammonia
												// and water loss variants only when the glycopeptide
												// loss checkboxes are ticked.
												if (aFragType == 60 || aFragType == 85 || aFragType == 84) {
													if (aFragType == 85 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 84 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 61:
												if (aFragType == 61 || aFragType == 87 || aFragType == 86) {
													if (aFragType == 87 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 86 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 62:
												if (aFragType == 62)
													aStatus = true;
												break;
											case 63:
												if (aFragType == 63)
													aStatus = true;
												break;
											case 64:
												if (aFragType == 64 || aFragType == 89 || aFragType == 88) {
													if (aFragType == 89 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 88 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 65:
												if (aFragType == 65)
													aStatus = true;
												break;
											case 66:
												if (aFragType == 66 || aFragType == 91 || aFragType == 90) {
													if (aFragType == 91 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 90 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 67:
												if (aFragType == 67 || aFragType == 93 || aFragType == 92) {
													if (aFragType == 93 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 92 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 68:
												if (aFragType == 68)
													aStatus = true;
												break;
											case 69:
												if (aFragType == 69)
													aStatus = true;
												break;
											case 70:
												if (aFragType == 70 || aFragType == 95 || aFragType == 94) {
													if (aFragType == 95 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 94 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 71:
												if (aFragType == 71)
													aStatus = true;
												break;
											case 72:
												if (aFragType == 72 || aFragType == 97 || aFragType == 96) {
													if (aFragType == 97 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 96 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 73:
												if (aFragType == 73 || aFragType == 99 || aFragType == 98) {
													if (aFragType == 99 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 98 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 74:
												if (aFragType == 73)
													aStatus = true;
												break;
											case 75:
												if (aFragType == 75)
													aStatus = true;
												break;
											case 76:
												if (aFragType == 76 || aFragType == 101 || aFragType == 100) {
													if (aFragType == 101 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 100 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 77:
												if (aFragType == 77)
													aStatus = true;
												break;
											case 78:
												if (aFragType == 78 || aFragType == 103 || aFragType == 102) {
													if (aFragType == 103 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 102 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 79:
												if (aFragType == 79 || aFragType == 105 || aFragType == 104) {
													if (aFragType == 105 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 104 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 80:
												if (aFragType == 79)
													aStatus = true;
												break;
											case 81:
												if (aFragType == 81)
													aStatus = true;
												break;
											case 82:
												if (aFragType == 82 || aFragType == 107 || aFragType == 106) {
													if (aFragType == 107 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 106 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 83:
												if (aFragType == 83)
													aStatus = true;
												break;
											default:
												break;
											}
											if (aStatus) {
												if (itsMSAnnotationPanel.getFragChargeState()
														.get(aFrgName
																+ Utility
																		.getNineDigitDecimalFormattedValue(aMbyZ
																				.doubleValue())
																+ aAdductString) != null) {
													int aChargeState = ((Integer) itsMSAnnotationPanel
															.getFragChargeState()
															.get(aFrgName
																	+ Utility
																			.getNineDigitDecimalFormattedValue(aMbyZ
																					.doubleValue())
																	+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													aIsInRange = true;
													if (aIsInRange) {
														itsMatchedMbyZList
																.add(aMbyZ);
														itsTempSelMbyZList
																.add(itsFormat
																		.format(aMbyZ));
														itsChargeStateList
																.add(new Integer(
																		aChargeState));
														aMatchedFragNameList
																.add(aFrgName);
														aMatchedMonomerLossList
																.add(aMonomerLoss);
														aMatchedFragNameType
																.put(aFrgName, GLY_FRAG);
														boolean aIstoBeAdded = true;
														if (aIstoBeAdded) {
															Vector aTempData = new Vector();
															aTempData
																	.add(aMbyZ);
															aTempData
																	.add(aMatchedIntensity);
															aTempData
																	.add("<html>"
																			+ aFrgName);
															aTempData
																	.add(itsMSAnnotationPanel
																			.getFragChargeState()
																			.get(aFrgName
																					+ Utility
																							.getNineDigitDecimalFormattedValue(aMbyZ
																									.doubleValue())
																					+ aAdductString));
															if (itsMSAnnotationPanel
																	.getIsUserDefinedAdductSelected())
																aTempData
																		.add(aAdductString);
															Boolean aBoolVal = new Boolean(
																	false);
															if (((!aIsSuccesiveRepresentation && (itsInformationTableDataVector
																	.isEmpty() || aPrevMbyZVal
																	.doubleValue() != aMbyZ
																	.doubleValue())) || aIsSuccesiveRepresentation)) {
																aPrevMbyZVal = aMbyZ;
																aBoolVal = new Boolean(true);
															}
															aTempData
																	.add(aBoolVal);
															if (aBoolVal && !aIsSuccesiveRepresentation)
																itsSelRowMap.put(aMbyZ, new Integer(itsInformationTableDataVector.size() - 1));
															itsInformationTableDataVector
																	.add(aTempData);
															itsFragNameTypeMap
																	.put(aFrgName,
																			aFragType);
															if (itsMbyZChargeStateFragNameMap
																	.containsKey(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap
																		.get(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																if (!aExistingList
																		.contains(aFrgName))
																	aExistingList
																			.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.remove(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aNewList);
															}

															if (itsTempMbyZChargeStateListMap
																	.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap
																		.get(aMbyZ);
																if (!aExistingList
																		.contains(new Integer(
																				aChargeState)))
																	aExistingList
																			.add(new Integer(
																					aChargeState));
																itsTempMbyZChargeStateListMap
																		.remove(aMbyZ);
																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(new Integer(
																				aChargeState));

																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aNewList);
															}
														}
														List aTempList = new ArrayList();
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList
																	.add(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState));
														else
															aTempList
																	.add(aMbyZ);

														aTempList
																.add(aMatchedIntensity);
														aMatchedList
																.add(aTempList);
													}
												}
											}
										}
									}
								}
							}
						}

					} else {
						// A peak with no fragments is collected as unmatched only when unmatched
						// plotting is on.
						if (aFragObjList == null
								&& itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
							aUnMatchedMbyZList.add(aMbyZ);
							Double aMatchedIntensity = round(new Double(itsDecimalFormat
									.format(itsIntensityList.get(aCounter))));
							List aTempList = new ArrayList();
							aTempList.add(aMbyZ);
							aTempList.add(aMatchedIntensity);
							aUnmatchedList.add(aTempList);
						}
					}
				}
			}
		}
		Collections.sort(aUnMatchedMbyZList);
		boolean isPecarsonIonAdded = false;
		itsMarkerArray = new FragmentMarker[0];
		if (itsMatchedMbyZList.size() > 0) {
			if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// In the sequence view the parent ion m/z is scaled by the search charge to give
				// the precursor point. For example, 800.4 at charge 2 gives 1600.8. It is plotted
				// with zero intensity.
				itsOrgPeakMbyZValue = round(new Double(itsMSAnnotationPanel.getFragmentInfoDetail().getParentIonM_Z()));
				itsPeakMbyZValue = round(new Double(itsOrgPeakMbyZValue.doubleValue() * itsSearchParamChargeState));
				Double aMatchedIntensity = new Double(itsDecimalFormat.format(0.0));
				if (!itsIsUpdateBttnClicked) {
					isPecarsonIonAdded = true;
				}
				// After an update the precursor is kept only if it lies within the upper m/z
				// bound.
				if (aMZToRange >= itsPeakMbyZValue && aIntensityRange >= aMatchedIntensity) {
					isPecarsonIonAdded = true;
				}
				if (isPecarsonIonAdded) {
					List aTempList = new ArrayList();
					if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						Double aPeakIntoChargeVal = itsPeakMbyZValue;
						itsMatchedMbyZList.add(aPeakIntoChargeVal);
						itsChargeStateList.add(new Integer(itsSearchParamChargeState));
						aTempList.add(aPeakIntoChargeVal);
					} else {
						itsMatchedMbyZList.add(itsPeakMbyZValue);
						itsChargeStateList.add(new Integer(1));
					}
					aTempList.add(aMatchedIntensity);
					aMatchedList.add(aTempList);
				}
			}
			isErrorFragmentAnnotation = false;
			if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// The sequence view uses a minimum m/z spacing of 57 when laying out monomer-loss
				// markers.
				MIN_MZ_DIFF = 57;
				addMonomerLoss(itsMatchedMbyZList, aMatchedFragNameList,
						aMatchedMonomerLossList, isPecarsonIonAdded);
			} else {
				addCartoons(itsMatchedMbyZList, aMatchedFragNameList,
						isPecarsonIonAdded);
			}
			// If annotation fails, the precursor entry appended last is removed from both lists,
			// and all markers are dropped.
			if (isErrorFragmentAnnotation) {

				if (isPecarsonIonAdded) {
					itsMatchedMbyZList
							.remove(itsMatchedMbyZList.size() - 1);
					aMatchedList.remove(aMatchedList.size() - 1);
					isPecarsonIonAdded = false;
				}
				itsMarkerArray = new FragmentMarker[0];
			}

			// The precursor is also removed when no core was added. Both removals rely on the
			// precursor being the last element of each list.
			if (!isCoreAdded && isPecarsonIonAdded) {
				itsMatchedMbyZList.remove(itsMatchedMbyZList.size() - 1);
				aMatchedList.remove(aMatchedList.size() - 1);
				isPecarsonIonAdded = false;
			}
		}

		itsMZList = new ArrayList();
		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			itsMZList.addAll(itsMatchedMbyZList);
			itsMZList.addAll(aUnMatchedMbyZList);
		}
		// The first matched list is kept as the original reference and is never overwritten
		// afterwards.
		if (itsOrgMatchedMbyZList == null)
			itsOrgMatchedMbyZList = new ArrayList(itsMatchedMbyZList);

		// A water or ammonia loss ion can be pushed into the compulsory lists once for every
		// adduct and every selected fragment type. Passing the lists through a HashSet removes
		// those duplicates, but it also loses their order. Order is restored by the sorts that
		// follow.
		Set aTempSet = new HashSet(itsToBeCompulsarilyAddedMZList);
		itsToBeCompulsarilyAddedMZList = new ArrayList(aTempSet);

		aTempSet = new HashSet(itsToBeCompulsarilyAddedMZIntensityList);
		itsToBeCompulsarilyAddedMZIntensityList = new ArrayList(aTempSet);

		filterCompulsoryList(itsToBeCompulsarilyAddedMZList, itsMbyZFragMap);

		ChartData aData = new ChartData();
		List aTempCompulsarilyAddedMZIntensityList = new ArrayList();
		List aTempToBeCompulsarilyAddedMZList = new ArrayList();

		// With no upper bound set, the plot window spans from the smallest matched or compulsory
		// value to the largest matched value.
		if (aMZToRange == 0 && !itsMatchedMbyZList.isEmpty()) {
			List aTemp_List = new ArrayList(itsMatchedMbyZList);
			aTemp_List.addAll(itsToBeCompulsarilyAddedMZList);
			aMZFromRange = ((Double) Collections.min(aTemp_List)).doubleValue();
			aMZToRange = ((Double) Collections
					.max(itsMatchedMbyZList)).doubleValue();
		}

		// Both compulsory lists are sorted by m/z so that an index in the m/z list lines up with
		// the matching [m/z, intensity] pair in the intensity list. The lookup by indexOf further
		// down depends on this alignment.
		Collections.sort(itsToBeCompulsarilyAddedMZIntensityList, new CompareMZ());
		Collections.sort(itsToBeCompulsarilyAddedMZList);

		if (!itsIsGalmetiaFragSel) {
			Iterator aFilteredMapMZKeySetIt = itsMZFragListMap.keySet().iterator();
			while (aFilteredMapMZKeySetIt.hasNext()) {
				Double aNewTempMZ = (Double) aFilteredMapMZKeySetIt.next();
				// Each key of itsMZFragListMap is looked up in the sorted compulsory m/z list. The
				// index found is then used to pick the intensity pair at the same position in the
				// sorted compulsory intensity list.
				int aIndex = itsToBeCompulsarilyAddedMZList.indexOf(aNewTempMZ);
				List aNewList = (List) itsToBeCompulsarilyAddedMZIntensityList.get(aIndex);
				Double aTempMZ = (Double) aNewList.get(0);
				// In peptide-only mode, compulsory loss peaks are kept only when they lie inside
				// the plotted m/z window. The pair and the m/z value are checked separately, and
				// each is added only once.
				if (aTempMZ >= aMZFromRange && aTempMZ <= aMZToRange && !aTempCompulsarilyAddedMZIntensityList.contains(aNewList)) {
					aTempCompulsarilyAddedMZIntensityList.add(aNewList);
				}
				if (aNewTempMZ >= aMZFromRange && aNewTempMZ <= aMZToRange && !aTempToBeCompulsarilyAddedMZList.contains(aNewTempMZ)) {
					aTempToBeCompulsarilyAddedMZList.add(aNewTempMZ);
				}
			}
		} else {
			aTempCompulsarilyAddedMZIntensityList.addAll(itsToBeCompulsarilyAddedMZIntensityList);
			aTempToBeCompulsarilyAddedMZList.addAll(itsToBeCompulsarilyAddedMZList);
		}
		aMatchedList.addAll(aTempCompulsarilyAddedMZIntensityList);
		Collections.sort(aMatchedList, new CompareMZ());
		itsMatchedMbyZList.addAll(aTempToBeCompulsarilyAddedMZList);

		// The TreeSet removes duplicate m/z values and sorts them.
		Set aSet = new TreeSet(itsMatchedMbyZList);
		itsMatchedMbyZList = new ArrayList(aSet);

		Collections.sort(itsMatchedMbyZList);

		Collections.sort(itsMZList);
		aData.setDataSet(createXYDataset(aMatchedList, aUnmatchedList));

		Map aToolTipMap = new HashMap();

		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			ArrayList aUnmatchedLst = (ArrayList) addFragmentNames(
					aUnMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("UNMATCHED_TITLE"),
					aUnmatchedLst);

			ArrayList aMatchedLst = (ArrayList) addFragmentNames(
					itsMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		} else {
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(
					itsMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		}
		aData.setToolTipMap(aToolTipMap);

		// The table model is rebuilt only for fragment-type updates that do not come from the SG
		// progress. The Adduct column is present only when a user-defined adduct is selected,
		// which matches the row layout.
		if (itsFragmentInformationTableView.getGlycosidicTable() != null
				&& itsIsToUpdateFragType && !itsFromSGProgress) {
			GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();
			aTempGlycosidicModel.setDataVector(itsInformationTableDataVector);
			Vector aColumnNameVector = new Vector();
			aColumnNameVector.add("m/z");
			aColumnNameVector.add("Intensity");
			aColumnNameVector.add("Fragments");
			aColumnNameVector.add("Charge State");
			if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
				aColumnNameVector.add(MenuBundle
						.getValue("MS_ANNOTATION_ADDUCT_COL"));
			aColumnNameVector.add("Select");
			aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);
			itsFragmentInformationTableView.setNewModel(aTempGlycosidicModel);

			// Views other than the sequence view reset the ranges and widen the cartoon panel to
			// the total cartoon width.
			if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				resetMZAndIntensityRange();
				itsCartoonChartPanel.setPreferredSize(new Dimension(
						itsTotalCartoonWidth, itsCartoonChartPanel.getHeight()));
				itsCartoonChartPanel.revalidate();
			}
		}
		return aData;
	}

    /**
     * Returns the largest intensity among peaks kept by the current selection, or 0 when nothing
     * qualifies. It also refreshes itsMZList, itsIntensityList and itsMbyZFragMap as a side
     * effect, so later calls read from these copies.
     */
    private double getMaxIntensity() {
      // Copy the MSAnnotationPanel plot details.
      
      itsMZList = new ArrayList(itsMSProfileMZList);
      itsIntensityList = new ArrayList(itsMSProfileIntensityList);

      // Keys are compared by Double equality, so an m/z must match a key exactly to find its
      // fragments.
      itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();

      double aMaxIntensity = 0;
      for (int aCounter = 0; aCounter < itsMZList.size(); aCounter++) {
          Double aMbyZ = (Double) itsMZList.get(aCounter);
          // Proceed, when user don't select any values from filtered m/z values in choice box,
          // then by default all m/z values selected.

          if (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ) ||
             itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {

              List aFragObjList = (List) itsMbyZFragMap.get(aMbyZ);

              // Proceed, only when the fragments available for the specific
              // m/z values.

              if (aFragObjList != null && (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ))) {
                  for (int j = 0; j < aFragObjList.size(); j++) {
                      // Proceed, only for the selected galmetia fragments.

                      if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo) {
                          GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragObjList.get(j);
                          String aFrgName = aGFragInfoObj.getFragmentName();
                          // Entries in the selected name list carry an "<html>" prefix, so the raw
                          // fragment name is prefixed before lookup. An empty list means all
                          // names.
                          if (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>" + aFrgName)) {
                              // The intensity goes through itsDecimalFormat and back into a
                              // Double, so the maximum is taken on the formatted value, not the
                              // raw one.
                              Double aMatchedIntensity = new Double(itsDecimalFormat.format(itsIntensityList.
                                      get(aCounter)));
                              boolean aIsToBeAdded = false;
                              int aFragType = aGFragInfoObj.getClvgeType();

                              // selected fragment type index against galmetia cleavage type
                              int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                              // Each selected type index maps to one galmetia cleavage type (1 to
                              // 14, 2 to 11, 3 to 12, 4 to 13). The flag is reset on each pass, so
                              // a peak counts once any selected index matches its type.
                              for (int i = 0; i < aAnnoFragType.length; i++) {
                                  aIsToBeAdded = false;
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

                                          default:
                                              break;
                                  }

                                  if (aIsToBeAdded && aMaxIntensity < aMatchedIntensity) {
                                      aMaxIntensity = aMatchedIntensity.doubleValue();
                                  }
                              }
                          }
                      }
                  }
              } else if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
                  Double aMatchedIntensity = new Double(itsDecimalFormat.format(itsIntensityList.
                          get(aCounter)));
                  if (aMaxIntensity < aMatchedIntensity) {
                      aMaxIntensity = aMatchedIntensity.doubleValue();
                  }
              }
          }
      }
      return aMaxIntensity;
    }


    public void removeAllPageNoBttns() {
      itsPrevNextPanel.removeAll();
    }

    /**
     * Both round overloads return the value unchanged. They are kept so callers can compare m/z
     * values in one fixed way.
     */
    double round(double theValue) {
      return theValue;
    }

    Double round(Double theValue) {
      return new Double(theValue.doubleValue());
    }

    /**
     * Builds a map from fragment name to [m/z, intensity] that holds, for each name, the most
     * intense peak, and on equal intensity the higher m/z. The insertion order of the
     * LinkedHashMap follows the first time each name is stored.
     */
    private Map filterMbyZMap(Map theMbyZFragMap) {
      Map aFilteredMbyZFragMap = new LinkedHashMap();

      // Copy the MSAnnotationPanel plot details.
      List aMZList = new ArrayList(itsMSProfileMZList);
      List aIntensityList = new ArrayList(itsMSProfileIntensityList);

      for (int aCount = 0; aCount < aMZList.size(); aCount++) {
          // Values are re-parsed from their string form so each key is a Double whatever numeric
          // type the profile list holds.
          Double aMbyZ = round(new Double(aMZList.get(aCount).toString()));
          Double aIntensity = round(new Double(aIntensityList.get(aCount).toString()));

          // Proceed, when user don't select any values from filtered m/z values in choice box,
          // then by default all m/z values selected.

          if (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ) ||
             itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {

              List aFragObjList = (List) theMbyZFragMap.get(aMbyZ);
              // Proceed, only when the fragments available for the specific
              // m/z values.

              if (aFragObjList != null && (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ))) {
                  for (int j = 0; j < aFragObjList.size(); j++) {
                      Object aObj = aFragObjList.get(j);
                      // added check for peptide fragment
                      String aFragName = new String();
                      // Galmetia names are used only when galmetia fragments are selected; the
                      // glyco-glycosidic type is always named.
                      if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragSel) {
                          aFragName = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
                      }
                      else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo) {
                          aFragName = ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
                      }
                      if (aFragObjList.get(j) instanceof NTerminalFragmentInfo &&
                          itsIsNTerminalSel) {
                          aFragName = ((NTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();
                          // A name with 'o' or '*' marks a neutral-loss variant. It is cleared
                          // when only the opposite loss box is ticked: 'o' when only ammonia is
                          // ticked, '*' when only water is ticked. With both or neither ticked the
                          // name stays.
                          if (aFragName.indexOf('o') != -1 || aFragName.indexOf('*') != -1) {
                              if (itsIsLossOfAmmoniaChkBoxSel &&
                                  aFragName.indexOf('o') != -1 && !itsIsLossOfWaterChkBoxSel) {
                                  aFragName = "";
                              }
                              else if (itsIsLossOfWaterChkBoxSel && aFragName.indexOf('*') != -1 &&
                                  !itsIsLossOfAmmoniaChkBoxSel) {
                                  aFragName = "";
                              }
                          }
                      }
                      // C-terminal fragments are used only when N-terminal is not selected, so the
                      // two peptide series never mix.
                      if (aFragObjList.get(j) instanceof CTerminalFragmentInfo &&
                          !itsIsNTerminalSel) {
                          aFragName = ((CTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();
                          if (aFragName.indexOf('o') != -1 || aFragName.indexOf('*') != -1) {
                              if (itsIsLossOfAmmoniaChkBoxSel &&
                                  aFragName.indexOf('o') != -1 && !itsIsLossOfWaterChkBoxSel) {
                                  aFragName = "";
                              }
                              else if (itsIsLossOfWaterChkBoxSel && aFragName.indexOf('*') != -1 &&
                                  !itsIsLossOfAmmoniaChkBoxSel) {
                                  aFragName = "";
                              }
                          }
                      }
                      // Vector entries hold their name at index 1. They follow the same 'o' and
                      // '*' rule, driven by the glycopeptide loss boxes.
                      if (aObj instanceof Vector) {
                          aFragName = ((Vector)aObj).get(1).toString().trim();
                          if (aFragName.indexOf('o') != -1 || aFragName.indexOf('*') != -1) {
                              if (itsIsGlycoPepLossOfAmmoniaChkBoxSel &&
                                  aFragName.indexOf('o') != -1 && !itsIsGlycoPepLossOfWaterChkBoxSel) {
                                  aFragName = "";
                              }
                              else if (itsIsGlycoPepLossOfWaterChkBoxSel && aFragName.indexOf('*') != -1 &&
                                  !itsIsGlycoPepLossOfAmmoniaChkBoxSel) {
                                  aFragName = "";
                              }
                          }
                      }

                      List aMbyZIntList = new ArrayList(2);
                      aMbyZIntList.add(aMbyZ);
                      aMbyZIntList.add(aIntensity);

                      if (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>" + aFragName)) {

                          // Replace the stored peak when this one is more intense, or equally
                          // intense at a higher m/z. Example: stored [500.1, 20.0] and new [501.3,
                          // 20.0] gives [501.3, 20.0].
                          if (aFilteredMbyZFragMap.containsKey(aFragName)) {
                              List aList = (List) aFilteredMbyZFragMap.get(aFragName);
                              if (((Double) aList.get(1)).doubleValue() < aIntensity.doubleValue()) {
                                  aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                              }
                              else if (((Double) aList.get(1)).doubleValue() == aIntensity.doubleValue() &&
                                       ((Double) aList.get(0)).doubleValue() < aMbyZ.
                                       doubleValue()) {
                                  aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                              }
                          }
                          else {
                              // An empty name is never stored as a new key. A name cleared to ""
                              // can still replace an existing "" key, but the guard here keeps
                              // that key from being made.
                              if (!aFragName.equals("")) { // skip fragments whose name was cleared above
                                  aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                              }
                          }
                      }
                  }
              }
          }
      }
      return aFilteredMbyZFragMap;
    }

    /**
     * Returns profile m/z values that have no fragment entry, thinned to at most MAX_MZ_ALLOWED
     * where rounding allows. theMaxIntensity only sets aMinIntensity, and this method does not
     * read it later.
     */
    private List filterMbyZMapForUnmatch(Map theMbyZFragMap, double theMaxIntensity) {
      List aFilteredMZList = new ArrayList();
      // Copy the MSAnnotationPanel plot details.
      List aMZList = new ArrayList(itsMSProfileMZList);
      List aIntensityList = new ArrayList(itsMSProfileIntensityList);

      double aCutOff = 0.0;

      // Cut-off fraction steps down as the maximum grows. Example: max 50 gives 2.5, max 500 gives
      // 2.5, max 5000 gives 2.5.
      if (theMaxIntensity <= 100) {
          aCutOff = 0.05;
      }
      else if (theMaxIntensity <= 1000) {
          aCutOff = 0.005;
      }
      else {
          aCutOff = 0.0005;
      }

      double aMinIntensity = aCutOff * theMaxIntensity;
      aFilteredMZList = new ArrayList(itsMSProfileMZList);

      int aCo = 0;
      // Walk backward so removing by index does not shift the entries still to be visited; this
      // relies on aFilteredMZList starting as a copy with the same order as aMZList.
      for (int aCount = aMZList.size() - 1; aCount >= 0; aCount--) {
          Double aMbyZ = new Double(aMZList.get(aCount).toString());
          Double aIntensity = new Double(aIntensityList.get(aCount).toString());

          List aFragObjList = (List) theMbyZFragMap.get(aMbyZ);

          // Remove the m/z values for which fragments are available.
          if (aFragObjList != null) {
              ++aCo;
              aFilteredMZList.remove(aCount);
          }
      }

      // If the filtered m/z list is too long, merge m/z values that are
      // equal at the current rounding, keeping the more intense one.

      if (aFilteredMZList.size() < MAX_MZ_ALLOWED) {
          return aFilteredMZList;
      }

      // Sorting puts values that round equal next to each other, so comparing each value only with
      // its last kept neighbour finds every duplicate.
      Collections.sort(aFilteredMZList);
      // Rounding the value to make comparison,
      // to round value initially 100 then 10 and at the end 1

      int aRoundFactor = 100;

      // Each pass merges neighbours equal at 1/aRoundFactor resolution (0.01, then 0.1, then 1).
      // After the pass at 1 the list is returned even if still over the limit.
      while (aFilteredMZList.size() > MAX_MZ_ALLOWED) {
          int aLastIndex = aFilteredMZList.size() - 1;
          double aLastMbyZ = Double.parseDouble((aFilteredMZList.get(aLastIndex)).toString());
          double aLastVal = Math.round(aLastMbyZ * aRoundFactor);

          for (int aCount = aLastIndex - 1; aCount >= 0; aCount--) {
              double aPreMbyZ = Double.parseDouble(aFilteredMZList.get(aCount).toString());
              double aPreVal = Math.round(aPreMbyZ * aRoundFactor);
              boolean aStatus = false;

              if (aLastVal == aPreVal) {
                  // Intensities are found by exact lookup in the unsorted profile copy. Duplicate
                  // m/z values resolve to their first occurrence.
                  int aOriginalLastIndex = aMZList.indexOf(new Double(aLastMbyZ));
                  int aOriginalPreIndex = aMZList.indexOf(new Double(aPreMbyZ));

                  double aLastIntensity = Double.parseDouble(
                      aIntensityList.get(aOriginalLastIndex).toString());
                  double aPreIntensity = Double.parseDouble(
                      aIntensityList.get(aOriginalPreIndex).toString());

                  // Keep the more intense of the two. On a tie the later (higher) one is dropped,
                  // and the earlier one becomes the comparison point.
                  if (aLastIntensity > aPreIntensity) {
                      aFilteredMZList.remove(aCount);
                      aStatus = false;
                      // Removing the earlier entry shifts the kept last entry down by one.
                      aLastIndex--;
                  }
                  else {
                      aFilteredMZList.remove(aLastIndex);
                      aStatus = true;
                  }
               }
               else {
                   aStatus = true;
               }

               if (aStatus) {
                   aLastIndex = aCount;
                   aLastMbyZ = aPreMbyZ;
                   aLastVal = aPreVal;
               }
          }
          if (aRoundFactor == 1) {
              return aFilteredMZList;
          }
          aRoundFactor = aRoundFactor / 10;
      }

      return aFilteredMZList;
    }

    /**
     * For each m/z in theMbyZList, collects HTML-tagged fragment labels that pass the selected
     * fragment types and loss boxes, and stores them in itsMZFragListMap under the m/z as looked
     * up. Only m/z values with at least one accepted fragment are stored.
     */
    private void filterCompulsoryList(List theMbyZList, Map theMbyZFragMap) {
      List aIonTypeList = new ArrayList();
      Map aMbyZFragMap = theMbyZFragMap;
      List aMatchedMbyZList = theMbyZList;
      itsIonTypeList = new ArrayList();
      for (int i = 0; i < aMatchedMbyZList.size(); i++) {
          ArrayList aInnerList = new ArrayList();
          Double aListMbyZ = new Double(aMatchedMbyZList.get(i).toString());
          Double aWithChargeStateMbyZ = new Double(aMatchedMbyZList.get(i).toString());
          int aOrgIndex = itsOrgMatchedMbyZList.indexOf(aListMbyZ);
            int aChargeState = 1;
            // In sequence view the m/z is divided by its charge state before lookup. Example:
            // 1000.0 at charge 2 becomes 500.0. The undivided value is still used as the key into
            // itsMbyZChargeStateFragNameMap.
            if (aOrgIndex != -1 && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                aChargeState = ( (Integer) itsChargeStateList.get(aOrgIndex)).
                    intValue();
                aListMbyZ = new Double(aListMbyZ.doubleValue() / aChargeState);
            }

            aListMbyZ = new Double(aListMbyZ.doubleValue());

            List aFragObjList = (List) aMbyZFragMap.get(aListMbyZ);
            boolean aIsToBeAdded = false;

            if (aFragObjList != null) {
                int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                for (int kk = 0; kk < aAnnoFragType.length; kk++) {
                    for (int j = 0; j < aFragObjList.size(); j++) {
                        String aFragName = new String();
                        String aOriginalFragName = new String();
                        if (aFragObjList.get(j) instanceof NTerminalFragmentInfo &&
                            itsIsNTerminalSel) {
                            NTerminalFragmentInfo aNTerminalFragInfoObj = (
                                NTerminalFragmentInfo) aFragObjList.get(j);
                            int aFragType = aNTerminalFragInfoObj.getClvgeType();

                            switch (aAnnoFragType[kk]) {
                                case 41:
                                    // Selecting type 41 also covers 47 and 44. These are accepted
                                    // only when the ammonia box is ticked for 47 and the water box
                                    // for 44. The same pattern applies to 42 with 48 and 45, and
                                    // to 52 with 58 and 55.
                                    if (aFragType == 41 ||
                                        aFragType == 47 ||
                                        aFragType == 44) {
                                        if (aFragType == 47 &&
                                            !itsIsLossOfAmmoniaChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else if (aFragType == 44 &&
                                                 !itsIsLossOfWaterChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else {
                                            aIsToBeAdded = true;
                                        }
                                        aOriginalFragName = MenuBundle.getValue("PA_FRAG_TYPE");
                                    }
                                    break;

                                case 42:
                                    if (aFragType == 42 || 
                                        aFragType == 48 ||
                                        aFragType == 45) {
                                        if (aFragType == 48 &&
                                            !itsIsLossOfAmmoniaChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else if (aFragType == 45 &&
                                                 !itsIsLossOfWaterChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else {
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

                                default:
                                    break;
                            }
                            // The label is built whether or not the type matched. Acceptance rests
                            // only on aIsToBeAdded, which carries over from earlier fragments and
                            // type indexes, because it is not reset inside these loops.
                            aFragName = aFragName + "<FONT>" +
                                aNTerminalFragInfoObj.getFragmentName();
                        }

                        if (aFragObjList.get(j) instanceof CTerminalFragmentInfo &&
                            !itsIsNTerminalSel) {
                            CTerminalFragmentInfo aCTerminalFragInfoObj = (
                                CTerminalFragmentInfo) aFragObjList.get(j);
                            int aFragType = aCTerminalFragInfoObj.
                                getClvgeType();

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
                                        if (aFragType == 58 &&
                                            !itsIsLossOfAmmoniaChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else if (aFragType == 55 &&
                                                 !itsIsLossOfWaterChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else {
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
                                default:
                                    break;
                            }
                            aFragName = aFragName + "<FONT>" +
                                aCTerminalFragInfoObj.getFragmentName();
                        }

                        // Sequence view replaces the built label with the concatenated names
                        // stored for the charged m/z.
                        if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                            aFragName = "<FONT>";
                            List aFragNamesList = (List)itsMbyZChargeStateFragNameMap.get(aWithChargeStateMbyZ);
                            if (aFragNamesList != null) {
                                for (int aCount = 0; aCount < aFragNamesList.size(); aCount++) {
                                    aFragName = aFragName + (String)aFragNamesList.get(aCount);
                                    // For known peptide fragments, compare the fragment level
                                    // in the name with the selected fragment levels.

                                    String aTempFragName = aFragName.substring(aFragName.indexOf("<FONT>") + 6) +
                                        " (Pep)";
                                    if (itsFragNameTypeMap.containsKey(aTempFragName)) {
                                        int aFragType = ((Integer)itsFragNameTypeMap.get(aTempFragName)).intValue();

                                        // This condition asks for one value to equal twelve
                                        // different constants, so it is always false and the level
                                        // check below never runs.
                                        if (aFragType == 41 &&
                                            aFragType == 42 &&
                                            aFragType == 43 &&
                                            aFragType == 44 &&
                                            aFragType == 45 &&
                                            aFragType == 47 &&
                                            aFragType == 48 &&
                                            aFragType == 51 &&
                                            aFragType == 52 &&
                                            aFragType == 53 &&
                                            aFragType == 55 &&
                                            aFragType == 58) {
                                            boolean aIsLevel = false;
                                            String aLevelStr = aFragName.substring(aFragName.indexOf("<sub>") + 5,
                                                aFragName.indexOf("</sub>"));
                                            Integer aLevel = new Integer(Integer.parseInt(aLevelStr));
                                            if (itsFragLevelSelList.contains(aLevel)) {
                                               aIsLevel = true;
                                            }
                                            else {
                                                aIsToBeAdded = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (aIsToBeAdded) {

                            if (!aInnerList.contains(aFragName + "</FONT>")) {
                                aInnerList.add(new String(aFragName + "</FONT>"));
                                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                                    // In sequence view, a new label stops the scan of the
                                    // remaining fragments for this type index. Labels already
                                    // present do not stop it.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            else {
                // The placeholder is never stored, because aIsToBeAdded stays false when no
                // fragment list exists.
                aInnerList.add(MenuBundle.getValue("NO_MATCH_TITLE"));
            }
            if (aIsToBeAdded) {
                itsMZFragListMap.put(aListMbyZ, aInnerList);
            }
          }
      }
	
	/**
	 * This method will add the fragment name and ion type entries need to add into
	 * the list, for the fragment types selected for annotation.
	 * @param theMbyZList - the list containing m/z values for which fragment names
	 *                        needs to be added along with the m/z values.
	 * @param theMbyZFragMap - the map containing m/z value as a key and the value 
	 *                     will be the list that contains the fragment information objects
	 * @return List - list that contains the List of fragment names.
	 */
	private List addFragmentNames( List theMbyZList,
			                                Map theMbyZFragMap )
	{
		// One inner list is added per input m/z, in input order, so the returned list lines up
		// index-for-index with theMbyZList.
		ArrayList aTempList        = new ArrayList();
		
		/**  List containing the m/z value */
		List                          aMatchedMbyZList       = theMbyZList; 
		Map                            aMbyZFragMap           = theMbyZFragMap;
		
		// The ion type list is rebuilt on every call. It gets one entry per name added to any
		// inner list, so it spans all m/z values and is not split per m/z.
		itsIonTypeList                = new ArrayList();
		
		
		/**  List containing the Fragment Information */
	   List                          aFragObjList;
	   
	   String aFragName;
	   /**  List containing the Fragment Information of a m/z value */
	   List                          aInnerList;
	   
	   /** Whether the current fragment is to be added */
	   boolean                       aIsToBeAdded;

	   /** corresponds to the list to have the fragment name for each m/z value */
	   for( int i=0; i<aMatchedMbyZList.size(); i++  )
	   {
		   //Re-Intialize Start
		   aFragName = new String();
		   aInnerList                 = new ArrayList();
		   aIsToBeAdded               = false;
		   //Re-Intialize End
		   
		   Double                         aListMbyZ345 = null;
		   // The element is parsed from its toString form, so the list may hold any Number or
		   // numeric String.
		   Double                         aListMbyZ = new Double( aMatchedMbyZList.get( i ).toString() );
		   // This keeps the undivided m/z. The sequence-view name lookup further down is keyed on
		   // it, while the fragment lookup may use the divided value.
		   Double                         aWithChargeStateMbyZ  = new Double( aMatchedMbyZList.get( i ).toString() );
		   // Double.equals compares exact values, so the charge state is found only when the
		   // original list holds bit-identical m/z values. Otherwise indexOf gives -1 and the
		   // charge stays 1.
		   int                            aOrgIndex = itsOrgMatchedMbyZList.indexOf( aListMbyZ ); 
			
		   //Taking Charge State as 1 by default
		   int                            aChargeState = 1;
		   if(  aOrgIndex != -1 && 
			    itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
		   {
			   // Only in sequence view is the m/z divided by its charge state, for example 1000.0
			   // with charge 2 is looked up as 500.0. The other views use the value as given.
			   aChargeState = ( ( Integer ) itsChargeStateList.get(aOrgIndex) ).intValue();
		      aListMbyZ = new Double( aListMbyZ.doubleValue()/aChargeState );
		   }
		   
		   //Converting Object to Double
  		   aListMbyZ345 = new Double( aListMbyZ.doubleValue() );
  		   
		   
		   // The fragment map must be keyed by the same Double value as computed here. A key that
		   // differs even slightly gives null and the no-match branch.
		   aFragObjList = (List)aMbyZFragMap.get(aListMbyZ345 );
		   
		   if( aFragObjList != null )
		   {
			   
			   String aOriginalFragName;
			   /** Indices of the fragment types selected for annotation */
			   int                           aAnnoFragType[] = itsAnnoData.getSelectedFragmentTypeIndex();
			   
			   // The selected fragment types form the outer loop, so names in an inner list follow
			   // the order of getSelectedFragmentTypeIndex rather than the order of the fragment
			   // objects.
			   for( int kk=0; kk<aAnnoFragType.length; kk++)
				{
				   for( int j=0; j<aFragObjList.size(); j++ )
				   {
					   //Re Intialize Start
					   aOriginalFragName = new String();
					   aFragName = new String();
					   // aIsToBeAdded is cleared for each fragment object and type pair, so only a
					   // case below that matches can add the current entry.
					   aIsToBeAdded               = false;
					   //Re Intialize End
						   
					   if( aFragObjList.get( j ) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragSel == true ) 
					   {
						   
						   /** corresponds to clevage type */
						   int                     aGClvgeType;
						   
						   // Glycosidic clevage types are 11 = B, 12 = C, 13 = Z and 14 = Y. The
						   // selection indices are 1 = Y, 2 = B, 3 = C and 4 = Z, so each case
						   // pairs a different index and code.
						   aGClvgeType = ( ( GlycosidicFragmentInfo )aFragObjList.get( j ) ).getClvgeType();
						   // clevage types: 11 = B, 12 = C, 13 = Z, 14 = Y
						   switch( aAnnoFragType[ kk ] )
						   {
						   case 1:
							   if( aGClvgeType == 14 )
							   {
								   aIsToBeAdded = true;
								   aOriginalFragName = MenuBundle.getValue("Y_FRAG_TYPE");
							   }
							   break;
						   case 2:
							   if( aGClvgeType == 11 )
							   {
								   aIsToBeAdded = true;
								   aOriginalFragName = MenuBundle.getValue("B_FRAG_TYPE");
							   }
							   break;
						   case 3:
							   if( aGClvgeType == 12 )
							   {
								   aIsToBeAdded = true;
								   aOriginalFragName = MenuBundle.getValue("C_FRAG_TYPE");
							   }
							   break;
						   case 4:
							   if( aGClvgeType == 13 )
							   {
								   aIsToBeAdded = true;
								   aOriginalFragName = MenuBundle.getValue("Z_FRAG_TYPE");
							   }
							   break;
						   default:
							   //None
						   }//End - Switch
						   
						   //Assiging to String
						   aFragName = aFragName + 
						               "<FONT COLOR=\"#ff0000\">" +
						               ( ( GlycosidicFragmentInfo )aFragObjList.get( j ) ).getFragmentName();
					   }
					   
					   //Marking Selection based on loss of water and ammonia if its N-Terminal selection
					   if( aFragObjList.get( j ) instanceof NTerminalFragmentInfo && itsIsNTerminalSel == true ) 
					   {
						   //Refernce to NTerminal Fragment Information Object
						   NTerminalFragmentInfo   aNTerminalFragInfoObj =
							                                 ( NTerminalFragmentInfo )aFragObjList.get( j );
						   
						   // N-terminal codes 41 to 48 are compared directly against the selected
						   // type index, so for these types the index and the clevage code share
						   // values.
						   int aFragType = aNTerminalFragInfoObj.getClvgeType();
						   
							   switch( aAnnoFragType[ kk ] )
							   {
							   case 41:
								   // 47 is the loss of ammonia variant, 44 the loss of water variant
								   if( aFragType == 41 ||
									   aFragType == 47 ||
									   aFragType == 44 )
								   {
									   
									   // A loss-of-ammonia or loss-of-water variant is kept under
									   // the base type only while its check box is selected. The
									   // name key is still set, but nothing is added while
									   // aIsToBeAdded is false.
									   if( aFragType == 47 &&
										   itsIsLossOfAmmoniaChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else if( aFragType == 44 &&
											   itsIsLossOfWaterChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else
									   {
										   aIsToBeAdded = true;
									   }
									   
									   aOriginalFragName = MenuBundle.getValue("PA_FRAG_TYPE");
								   }
								   break;
							   case 42:
								   // 48 is the loss of ammonia variant, 45 the loss of water variant
								   if( aFragType == 42 ||
									   aFragType == 48 ||
									   aFragType == 45 )
								   {
									   if( aFragType == 48 &&
											   itsIsLossOfAmmoniaChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else if( aFragType == 45 &&
											   itsIsLossOfWaterChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else
									   {
										   aIsToBeAdded = true;
									   }
									   
									   aOriginalFragName = MenuBundle.getValue("PB_FRAG_TYPE");
								   }
								   break;
							   case 43:
								   if( aFragType == 43 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PC_FRAG_TYPE");
								   }
								   break;
							   // Code 44 can match twice: under selected type 41 as a
							   // loss-of-water variant, and here as a type of its own with no
							   // check box test.
							   case 44:
								   if( aFragType == 44 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PHA_FRAG_TYPE");
								   }
								   break;
							   case 45:
								   if( aFragType == 45 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PHB_FRAG_TYPE");
								   }
								   break;
							   case 47:
								   if( aFragType == 47 ) 
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PAA_FRAG_TYPE");
								   }
								   break;
							   case 48:
								   if( aFragType == 48 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PAB_FRAG_TYPE");
								   }
								   break;
							   default:
								   //None
							   }//End - Switch
						   
						  
						   //Assiging to String
						   aFragName = aFragName + "<FONT>" + 
						   aNTerminalFragInfoObj.getFragmentName();
					   }//End - IF 
					   else
						   if( aFragObjList.get( j ) instanceof CTerminalFragmentInfo && itsIsNTerminalSel == false ) 
						   {
							   //Refernce to CTerminal Fragment Information Object
							   CTerminalFragmentInfo   aCTerminalFragInfoObj =
								                             ( CTerminalFragmentInfo )aFragObjList.get( j );
							   int aFragType = aCTerminalFragInfoObj.getClvgeType();
							   
							   // C-terminal fragments are examined only when the N-terminal
							   // selection is off, so the two groups are never annotated together.
							   switch( aAnnoFragType[ kk ] )
							   {
							   case 51:
								   if( aFragType == 51 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PX_FRAG_TYPE");
								   }
								   break;
							   case 52:
								   // 58 is the loss of ammonia variant, 55 the loss of water variant
								   if( aFragType == 52 ||
									   aFragType == 58 ||
									   aFragType == 55 )
								   {
									   if( aFragType == 58 &&
											   itsIsLossOfAmmoniaChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else if( aFragType == 55 &&
											   itsIsLossOfWaterChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else
									   {
										   aIsToBeAdded = true;
									   }
									   
									   aOriginalFragName = MenuBundle.getValue("PY_FRAG_TYPE");
								   }
								   break;
							   case 53:
								   if( aFragType == 53 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PZ_FRAG_TYPE");
								   }
								   break;
							   case 55:
								   if( aFragType == 55 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PHY_FRAG_TYPE");
								   }
								   break;
							   case 58:
								   if( aFragType == 58 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PAY_FRAG_TYPE");
								   }
								   break;
							   default:
								   //None
							   }	
							   
							   //Assiging to String
							   aFragName = aFragName + 
							               "<FONT>" + 
							               aCTerminalFragInfoObj.getFragmentName();
						   }
						   else
						   /**
						    * If its Cross Ring Fragment then the Fragment Selection Happens here.
						    */
						   if( aFragObjList.get( j ) instanceof CrossRingFragmentInfo )
						   {
							   /** corresponds to clevage type */
							   int                     aClvageType;
							   
							   // Cross ring clevage types are 21 = A and 22 = X, selected through
							   // indices 13 and 14.
							   aClvageType = ( ( CrossRingFragmentInfo )aFragObjList.get( j ) ).getClvgeType();
							   
							   // cross ring clevage types: 21 = A, 22 = X
							   switch( aAnnoFragType[ kk ] )
							   {
							   case 13:
								   if( aClvageType == 21 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("A_FRAG_TYPE");
								   }
								   break;
							   case 14:
								   if( aClvageType == 22 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("X_FRAG_TYPE");
								   }
								   break;
							   default:
								   //None
							   }//End - Switch
							   
							   //Assiging to String
							   aFragName = aFragName + 
							   			"<FONT COLOR=\"#0000ff\">" + 
							   			( ( CrossRingFragmentInfo ) aFragObjList.get( j ) ).getFragmentName();
						   }
					   else
						   /**
						    * If its Glycosidic Glycosidic Fragment, Fragment Selection 
						    * Happens HERE !!!
						    */
					   	 if ( aFragObjList.get( j ) instanceof GlycosidicGlycosidicFragmentInfo )
					   	 {
					   		/** GG Fragment Information(left and right fragment information) */
					   		GlycosidicGlycosidicFragmentInfo aGGFragObj = 
					   					( GlycosidicGlycosidicFragmentInfo )aFragObjList.get( j );
					   		
					   		/** name of the GG fragment */
					   		String                     aFragNameStr;
					   		int aGGLeftClvgeType;
					   		int aGGRightClvgeType;
					   		
					   		aFragNameStr = 
					   				((GlycosidicGlycosidicFragmentInfo ) aFragObjList.get( j )).getFragmentName();
					   		
					   		/**
					   		 * Getting Clevage Type for Left Fragment - this will be part of the type such as YB, ZC etc...
					   		 * and incase if it is part of ZZ then both will be Z
					   		 */
					   		aGGLeftClvgeType = aGGFragObj.getLeftFragmentClvgeType();
					   		
					   		/**
					   		 * Getting Clevage Type for RIGHT Fragment - this will be part of the type such as YB, ZC etc...
					   		 * and incase if it is part of ZZ then both will be Z
					   		 */
					   		aGGRightClvgeType = aGGFragObj.getRightFragmentClvgeType();
					   		
					   		
					   		/**
					   		 * The pair of clevage types is matched in either order,
					   		 * e.g. YB and BY (clevage types: 11 = B, 12 = C, 13 = Z, 14 = Y).
					   		 */
					   		switch( aAnnoFragType[ kk ] )
					   		{
							   case 5:
							   	
							   		// B and Y are accepted in either left or right order, so BY
							   		// and YB both fall under one selection index. The single-type
							   		// cases ZZ and YY need both sides equal.
							   		if( ( aGGLeftClvgeType == 14 && 
							   			  aGGRightClvgeType == 11  )
							   			   ||
							   			( aGGLeftClvgeType == 11 && 
								   		  aGGRightClvgeType == 14  ) )
										   {
											   	aIsToBeAdded = true;
											   	aOriginalFragName = MenuBundle.getValue("YB_FRAG_TYPE");
											   	
	   											// Glycosidic-glycosidic names get their font tag
	   											// only when a case matches, each pair with its own
	   											// color.
	   											aFragName = 
	   												(aFragName+"<FONT COLOR=\"#ff0000\">" + aFragNameStr );										   
										   }	
							   		break;
							   case 6:
							   	
							   		if( ( aGGLeftClvgeType == 12 && 
							   			  aGGRightClvgeType == 13  )
							   			   ||
							   			( aGGLeftClvgeType == 13 && 
							   			  aGGRightClvgeType == 12  ) )
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("CZ_FRAG_TYPE");
										
										aFragName = (aFragName+"<FONT COLOR=\"#7da647\">" + aFragNameStr );
							   		}
							   		break;
							   case 7:
							   	
							   		if( ( aGGLeftClvgeType == 14 && 
							   			  aGGRightClvgeType == 13  )
							   			   ||
							   			( aGGLeftClvgeType == 13 && 
								   		  aGGRightClvgeType == 14  ) )
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("YZ_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#ff6633\">" + aFragNameStr );
							   		}
							   		break;
							   case 8:
							   	
							   		if( ( aGGLeftClvgeType == 11 && 
							   			  aGGRightClvgeType == 13  )
							   			   ||
							   			( aGGLeftClvgeType == 13 && 
			   					  		  aGGRightClvgeType == 11  ) )
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("BZ_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#00cccc\">" + aFragNameStr );
							   		}
							   		break;
							   case 9:
							   	
							   		if( ( aGGLeftClvgeType == 12 && 
							   			  aGGRightClvgeType == 14  )
							   			   ||
							   			( aGGLeftClvgeType == 14 && 
						   					  aGGRightClvgeType == 12  ) )
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("CY_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#804c19\">" + aFragNameStr );
							   		}
							   		break;
							   case 11:
							   	
							   		if( ( aGGLeftClvgeType == 13 && 
							   			  aGGRightClvgeType == 13  ))
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("ZZ_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#ff0000\">" + aFragNameStr );
							   		}
							   		break;
							   case 12:
							   	
							   		if( ( aGGLeftClvgeType == 14 && 
							   			  aGGRightClvgeType == 14  ))
							   			  
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("YY_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#ff0000\">" + aFragNameStr );
							   		}
							   		break;
							   default:
							   	//None
					   		}//End - Switch 
					   	 }//End - IF
					   	 else
					   		/**
					   		 * For Cross Ring Glycosidic fragments, Fragment Selection Happens here.
					   		 */
					   		if ( aFragObjList.get( j ) instanceof CrossRingGlycosidicFragmentInfo )
					   		{
							   /** corresponds to Cross Ring Clevage type */
							   int                     aCRFragType;
							   
							   /** corresponds to Glycosidic clevage type */
							   int                     aGFragType;

					   			/**
					   			 * Get the cross ring clevage type and glycosidic clevage type 
					   			 * from cross ring fragment object
					   			 */
					   			aCRFragType = ( ( CrossRingGlycosidicFragmentInfo )aFragObjList.get( j ) ).getCRClvgeType();
					   			aGFragType = 
					   				( ( CrossRingGlycosidicFragmentInfo ) aFragObjList.get(j) ).getGlycosidicClvgeType();
					   			String aFragNameStr;
					   			aFragNameStr = 
					   				((CrossRingGlycosidicFragmentInfo ) aFragObjList.get( j )).getFragmentName();
					   			
					   			// cross ring clevage types: 21 = A, 22 = X
					   			switch( aAnnoFragType[ kk ] )
					   			{
							   case 15:
							   	
									// The cross ring code and the glycosidic code must both match,
									// for example index 15 needs A (21) together with Y (14).
									if( aCRFragType == 21 & 
										( ( aGFragType == 14 ) ) )
										{
											aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("AY_FRAG_TYPE");
										}
							   	break;
								   case 16:
								   	
								   		if( aCRFragType == 22 &
								   			( aGFragType == 14 ) )
								   		{
								   			aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("XY_FRAG_TYPE");
								   		}
								   	break;
								   case 17:
								   	
								   		if( aCRFragType == 21 &
								   			( aGFragType == 13 ) )
								   		{
								   			aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("AZ_FRAG_TYPE");
								   		}
								   	break;
								   case 18:
								   	
								   		if( aCRFragType == 22 &
								   			( aGFragType == 13 ) )
								   		{
								   			aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("XY_FRAG_TYPE");
								   		}
								   	break;
								   case 19:
								   	
								   		if( aCRFragType == 22 &
								   			( aGFragType == 11 ) )
								   		{
								   			aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("XB_FRAG_TYPE");
								   		}
								   	break;
								   case 20:
								   	
								   		if( aCRFragType == 22 &
								   			( aGFragType == 12 ) )
								   		{
											aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("XC_FRAG_TYPE");
								   		}
								   	break;
								   default:
								   	//None
					   			}//End - Switch                  
					   			
					   			//Assiging to String
					   			aFragName = aFragName + 
					   						"<FONT COLOR=\"#0000ff\">" + 
					   						aFragNameStr;
					   		}
						   
					   // In sequence view the built name is replaced by every name stored for the
					   // undivided m/z, joined with ", ". For example a stored list of "y3" and
					   // "b2" gives "<FONT>y3, b2". With no stored list, the no-match title is
					   // used.
					   if( itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
					   {
							aFragName = "<FONT>";
							List aFragNamesList = 
								   ( List )itsMbyZChargeStateFragNameMap.get( aWithChargeStateMbyZ );
							if( aFragNamesList != null )
							{
								for( int aCount=0; aCount<aFragNamesList.size(); aCount++)
								{
									
									aFragName += ( String ) aFragNamesList.get( aCount );
									
									if( aCount != aFragNamesList.size() -1 )
									{
										aFragName += ", ";
									}
								}
							}
							else
							{
								aFragName = MenuBundle.getValue("NO_MATCH_TITLE");

							}
					   }
					   
					   if(aIsToBeAdded)
					   {
							   // Duplicates are detected on the whole string including the closing
							   // tag, so the same name with a different font color counts as a
							   // separate entry.
							   if(!aInnerList.contains( aFragName+"</FONT>" ) )
							   {
								   aInnerList.add( new String( aFragName+"</FONT>" ) );
								
								   // The ion type is recorded only when a new name is added, which
								   // keeps this list in step with the added names.
								   itsIonTypeList.add( aOriginalFragName );
								   
								   if( itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
									   {
										   // This break leaves only the loop over fragment
										   // objects. In sequence view every match yields the same
										   // joined string, so the duplicate check keeps one entry
										   // per m/z.
										   break;
									   }
							   }
					   }
					   
				   }//End - for
				}
		   }
		   else
		   {
			   // An m/z with no fragment list still gets a placeholder name and ion type, so both
			   // lists keep an entry for it.
			   aInnerList.add( MenuBundle.getValue("NO_MATCH_TITLE") );
			   itsIonTypeList.add( MenuBundle.getValue("PECARSON_ION_TITLE") );
		   }
		   
		   // The map is keyed by the possibly divided m/z. In sequence view this is the value
		   // divided by the charge, not the input value.
		   itsMZFragListMap.put( aListMbyZ, aInnerList );
		   
		   aTempList.add( aInnerList );
		   
	   }
	   
		return aTempList;
		
	}
	
	/**
	 * This method will return the galmetia fragment type need to be plotted as per
	 * the selection on galmetia fragment type panel. 
	 * @return List - list of galmetia fragment types to be plotted.
	 */
	private List getGlyFragTypeSel( )
	{
		// The list is empty when no matching button or box is selected. It is also empty when the
		// selected type button is disabled.
		List<Integer> aList = new ArrayList();
		
		// fragment type indices: 1 = Y, 2 = B, 3 = C, 4 = Z,
		// 5 = BY, 6 = CZ, 7 = ZY, 8 = BZ, 9 = CY, 11 = ZZ, 12 = YY
		if( itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
		{
			// A type button counts only while it is both selected and enabled.
			if( itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled() )
			{
				// The All box adds B, C, Y and Z in the same order as the individual boxes below.
				if( itsGlyAllChkBox.isSelected() )
				{
					aList.add(2);
					aList.add(3);
					aList.add(1); 
					aList.add(4); 
				}
				else
				{
					if( itsBChkBox.isSelected() )
					{
						aList.add(2);
					}
					if( itsCChkBox.isSelected() )
					{
						aList.add(3);
					}
					if( itsYChkBox.isSelected() )
					{
						aList.add(1);
					}
					if( itsZChkBox.isSelected() )
					{
						aList.add(4);
					}
				}
			}
			else
			{
				// Pair types are read from radio buttons, so usually one is selected. All seven
				// are still checked in turn.
				if( itsGlyGlyRBttn.isSelected() && itsGlyGlyRBttn.isEnabled() )
				{
					if( itsZZRBttn.isSelected() )
					{
						aList.add(11);
					}
					if( itsYYRBttn.isSelected() )
					{
						aList.add(12);
					}
					if( itsBYRBttn.isSelected())
					{
						aList.add(5);
					}
					if( itsCZRBttn.isSelected())
					{
						aList.add(6);
					}
					if( itsZYRBttn.isSelected())
					{
						aList.add(7);
					}
					if( itsBZRBttn.isSelected())
					{
						aList.add(8);
					}
					if( itsCYRBttn.isSelected())
					{
						aList.add(9);
					}
				}
			}
		}
		else
		{
			// Sequence view reads the per-fragment radio buttons rather than the check boxes and
			// never offers the pair types.
			if( itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled() )
			{
				if( itsBRBttn.isSelected() )
				{
					aList.add(2);
				}
				if( itsCRBttn.isSelected() )
				{
					aList.add(3);
				}
				if( itsYRBttn.isSelected() )
				{
					aList.add(1);
				}
				if( itsZRBttn.isSelected() )
				{
					aList.add(4);
				}
			}
		}
		
		return aList;
	}

    /**
     * Rebuilds all per-selection lists and maps from scratch, then turns the enabled and selected
     * fragment checkboxes into an array of numeric fragment-type codes for the annotation data.
     * Galmetia types come first, then at most one peptide code, then at most one glycosidic-peptide
     * code.
     */
    private void updateFragmentAnnoData() {

        itsOrgValSelMbyZList = new ArrayList();
        itsSelFragNameList = new ArrayList();
        itsOrgMatchedMbyZList = null;
        itsChargeStateList = new ArrayList();
        itsTempSelMbyZList = new ArrayList();
        itsSelChargeStateList = new ArrayList();
        itsSelMbyZList = new ArrayList();
        itsMbyZChargeStateFragNameMap = new LinkedHashMap();
        itsMZChargeListMap = new HashMap();
        itsTempMbyZChargeStateListMap = new LinkedHashMap();
        // The vector is cleared rather than replaced because it is created once with the dialog
        // and kept for its lifetime.
        itsOrgValMatchedMbyZVector.clear();

        itsToBeCompulsarilyAddedMZList = new ArrayList();
        itsToBeCompulsarilyAddedMZIntensityList = new ArrayList();
        itsAddedNTermLvlFragNameMap = new HashMap();
        itsAddedCTermLvlFragNameMap = new HashMap();
        //reset the range and intensity options to their defaults
        setDefaultValueOnReset(false);

        // Stays empty when no section is enabled and selected, so an empty selection still gets a
        // valid array.
        int[] aSelectedFragType = new int[0];
        int aCounterIndex = 0;

        if (itsGalmetiaFragChkBox.isEnabled()) {
            if (itsGalmetiaFragChkBox.isSelected()) {
                itsIsGalmetiaFragSel = true;
                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                    // Sequence view takes one galmetia from the combo box; the cartoon view below
                    // can take up to two from the text fields.
                    itsSelectedGalmetiaId = itsGalmetiaIDsCmb.getSelectedItem().toString();
                } else {
                    //code for cartoon view
                    itsIsGalmetiaFragSel = true;
                    itsCartoonChartPanel.setIsGalmetiaFragRBtnSel(itsIsGalmetiaFragSel);

                    int aArraySize = 0;
                    // The array length equals the number of checked galmetia boxes, 0 to 2, so it
                    // never has an empty slot.
                    if (itsFirstGalmetiaChkBox.isSelected() && itsSecondGalmetiaChkBox.isSelected()) {
                        aArraySize = 2;
                    } else if (itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected()) {
                        aArraySize = 1;
                    }
                    itsSelectedGalmetiaIdArr = new String[aArraySize];
                    if (itsFirstGalmetiaChkBox.isSelected()) {
                        itsSelectedGalmetiaIdArr[0] = itsFirstGalmetiaTextField.getText();
                    }

                    if (itsSecondGalmetiaChkBox.isSelected()) {
                        if (itsFirstGalmetiaChkBox.isSelected()) {
                            itsSelectedGalmetiaIdArr[1] = itsSecondGalmetiaTextField.getText();
                        } else {
                            itsSelectedGalmetiaIdArr[0] = itsSecondGalmetiaTextField.getText();
                        }
                    }
                }
                int aCount = 0;
                List<Integer> aSelFragTypeList = getGlyFragTypeSel();
                // The array is sized two slots past the galmetia types so one peptide code and one
                // glycosidic-peptide code can follow them; with both extra sections selected the
                // array is exactly full.
                aSelectedFragType = new int[aSelFragTypeList.size() + 2];

                for (int aType : aSelFragTypeList) {
                    aSelectedFragType[aCount] = aType;
                    aCount++;
                    aCounterIndex++;
                }
            }
        }
        if (itsPeptideFragChkBox.isEnabled()) {
            if (itsPeptideFragChkBox.isSelected()) {
                itsIsGalmetiaPepFragSel = true;
                int aCounter = 0;
                // When galmetia types were written, the peptide code goes right after them and
                // reuses that array; otherwise a fresh two-slot array is made and the code goes in
                // slot 0.
                if (aCounterIndex > 0) {
                    aCounter = aCounterIndex;
                } else {
                    aSelectedFragType = new int[aCounter + 2];
                }
                // Moves the write position past this slot so the glycosidic-peptide code lands
                // after it, e.g. three galmetia types put the peptide code at 3 and the next code at
                // 4.
                aCounterIndex = aCounter + 1;

                // The combo text is compared with the localized bundle strings, so the combo items
                // must come from the same MenuBundle keys or no branch matches.
                String aSelectedFrag = itsPeptideFragTypeCmbBox.getSelectedItem().toString();

                //Logic for Peptide Fragment selection
                //For N Terminal peptide fragments
                if (aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 41;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 42;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 43;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 44;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 45;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 47;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 48;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                }//For C Terminal Peptide fragments
                else if (aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 51;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 52;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 53;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 55;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 58;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                }

            }
        }

        if (itsGlycosidicPeptideFragChkBox.isEnabled()) {

            if (itsGlycosidicPeptideFragChkBox.isSelected()) {
                itsIsGlycosidicPepFragChkBoxSel = true;
                // Only the cartoon view gathers galmetia IDs for glycosidic-peptide fragments; the
                // sequence view adds just the type code.
                if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                    itsIsGalmetiaPepFragSel = true;
                    itsCartoonChartPanel.setIsGalmetiaPepFragSel(itsIsGalmetiaPepFragSel);

                    int aArraySize = 0;
                    if (itsFirstGalmetiaPepChkBox.isSelected() && itsSecondGalmetiaPepChkBox.isSelected()) {
                        aArraySize = 2;
                    } else if (itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected()) {
                        aArraySize = 1;
                    }
                    itsSelectedGalmetiaIdArrForGPFrag = new String[aArraySize];
                    if (itsFirstGalmetiaPepChkBox.isSelected()) {
                        itsSelectedGalmetiaIdArrForGPFrag[0] = itsFirstGalmetiaPepTextField.getText();
                    }

                    if (itsSecondGalmetiaPepChkBox.isSelected()) {
                        if (itsFirstGalmetiaPepChkBox.isSelected()) {
                            itsSelectedGalmetiaIdArrForGPFrag[1] = itsSecondGalmetiaPepTextField.getText();
                        } else {
                            itsSelectedGalmetiaIdArrForGPFrag[0] = itsSecondGalmetiaPepTextField.getText();
                        }
                    }

                }
                int aCounter = 0;
                // Same placement rule as the peptide section: after earlier codes if any were
                // written, else into slot 0 of a fresh two-slot array.
                if (aCounterIndex > 0) {
                    aCounter = aCounterIndex;
                } else {
                    // Runs only when neither earlier section wrote a code, so no earlier selection
                    // is lost by replacing the array.
                    aSelectedFragType = new int[aCounter + 2];
                }
                aCounterIndex = aCounter + 1;
                String aSelectedFrag = itsGlycosidicPeptideFragCmb.getSelectedItem().toString();
                if (aSelectedFrag.equals(MenuBundle.getValue("YA_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 60;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YB_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 61;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YC_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 62;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YX_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 63;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YY_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 64;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YZ_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 65;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZA_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 66;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZB_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 67;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZC_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 68;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZX_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 69;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZY_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 70;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZZ_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 71;
                }
            }
        }

        // Replaces any earlier fragment-type selection in the annotation data on every call.
        itsAnnoData.setSelectedFragmentType(aSelectedFragType);
    }

    /**
     * Turns the m/z range and intensity filters on with their fields enabled and the reference
     * peak filter off. The reference peak combo is touched only on a real reset in sequence view.
     */
    private void setDefaultValueOnReset(boolean isReset) {
        itsMZRangeChkBox.setSelected(true);
        itsRangeFromTxtField.setEnabled(true);
        itsRangeToTxtField.setEnabled(true);
        itsIntensityChkBox.setSelected(true);
        itsIntensityRangeTxtField.setEnabled(true);
        itsReferencePeakChkBox.setSelected(false);
        if (isReset && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
            // Selects the last item; an empty combo would give index -1.
            itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount() - 1);
            itsReferencePeakCmbBox.setEnabled(false);
        }
    }

    /**
     * Reuses one ChartPanel across rebuilds and swaps only its chart, so the component placed in
     * the layout stays the same.
     */
    private PCA_ChartPanel createPanel() {
        ChartData aChartData = createDataSet();
        JFreeChart jfreechart = null;
        jfreechart = createChart(aChartData);
        if (itsChartPanel == null) {
            itsChartPanel = new PCA_ChartPanel(jfreechart);
        } else {
            itsChartPanel.setChart(jfreechart);
        }
        // Mouse zoom is turned off after every rebuild, whether the panel is new or reused.
        itsChartPanel.setMouseZoomable(false);
        return itsChartPanel;
    }

    /**
     * Builds and lays out the dialog, then sets the split dividers. Returns false when fragment
     * annotation has flagged an error.
     */
    public boolean showMe() {
        initializeComponents();
        setLayout();
        // Divider proportions take effect only after layout, so they are set after setLayout.
        itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
        // On screens at most 600 pixels tall the main split is even, giving the lower pane more
        // room than the 60 percent used elsewhere.
        if (Toolkit.getDefaultToolkit().getScreenSize().getHeight() <= SCREEN_RESOLUTION_HEIGHT) {
            itsSplitPane.setDividerLocation(0.5);
        } else {
            itsSplitPane.setDividerLocation(0.6);
        }
        return !isErrorFragmentAnnotation;
    }

    @Override
    public void pack() {
        super.pack();
    }

	JScrollPane itsScrollPane = null;

	/**
	 * True means a fragment-type update and false means a filter update. Each mode reads a
	 * different set of controls and clears or keeps different selections.
	 */
	private void doUpdateBttnAction(boolean isTheFragOrFilterUpdate) {
		itsIsToUpdateFragType = false;
		boolean isFragUpdate = isTheFragOrFilterUpdate;
		itsIsFragbuttonUpdate = isFragUpdate;
		// These top-frame flags are set before any of the early returns below, so they stay set
		// even when no chart reload happens.
		itsTopFrame.setIsChartUpdate(true);
		itsTopFrame.setIsZoomOut(false);

		if (itsChartDlgFilterData != null) {
			if (isFragUpdate) {
				if (itsGalmetiaFragChkBox.isSelected()) {
					if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						itsIsGalmetiaFragSel = true;
						itsCartoonChartPanel.setIsGalmetiaFragRBtnSel(itsIsGalmetiaFragSel);
					}

					List<Integer> aSelFragTypeList = getGlyFragTypeSel();
					int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
					List aAnnoFragList = Arrays.asList(new int[][] {aAnnoFragType});
					ArrayList<Object> aTempList = new ArrayList<Object>(aAnnoFragType.length);

					boolean aIsExists = true;
					for (int i = 0; i < aSelFragTypeList.size(); i++) {
						if (!aAnnoFragList.contains(aSelFragTypeList.get(i))) {
							aIsExists = false;
							break;
						}
					}

					if (!aIsExists) {
						itsIsToUpdateFragType = true;
					} else {
						itsIsToUpdateFragType = false;
					}
				}

				getGlyFragTypeSel();
				int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
				List aAnnoFragList = Arrays.asList(new int[][] {aAnnoFragType});
				if(aAnnoFragList.size() > 0) {
					itsIsToUpdateFragType = true;
				} else {
					itsIsToUpdateFragType = false;
				}

				if (!itsIsToUpdateFragType && itsPeptideFragChkBox.isEnabled() && itsPeptideFragChkBox.isSelected()) {
					String aGalmetiaFragType = (String) itsPeptideFragTypeCmbBox.getSelectedItem();
					if (!aGalmetiaFragType.equals(itsChartDlgFilterData.getFragTypeSel())) {
						itsIsToUpdateFragType = true;
					} else {
						itsIsToUpdateFragType = false;
					}
				}
				if (!itsIsToUpdateFragType && itsGlycosidicPeptideFragChkBox.isEnabled()
					&& itsGlycosidicPeptideFragChkBox.isSelected()) {
					itsIsGlycosidicPepFragChkBoxSel = true;
					String aGalmetiaFragType = (String) itsGlycosidicPeptideFragCmb.getSelectedItem();
					if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						itsIsGalmetiaPepFragSel = true;
						itsCartoonChartPanel.setIsGalmetiaPepFragSel(itsIsGalmetiaPepFragSel);
					}
					if (!aGalmetiaFragType.equals(itsChartDlgFilterData.getGPFragTypeSel())) {
						itsIsToUpdateFragType = true;
					} else {
						itsIsToUpdateFragType = false;
					}
				}
				try {
					// Nothing changed since the last applied filter, so there is nothing to update.
					if ((itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						&& itsMZRangeChkBox.isSelected() == itsChartDlgFilterData.isMZRangeChkBoxSel()
						&& itsIntensityChkBox.isSelected() == itsChartDlgFilterData.isIntensityChkBoxSel()
						&& itsRangeFromTxtField.getValue() == itsChartDlgFilterData.getMZFromRange()
						&& itsRangeToTxtField.getValue() == itsChartDlgFilterData.getMZToRange()
						&& itsIntensityRangeTxtField.getValue() == itsChartDlgFilterData.getIntensityRange()
						&& !itsIsToUpdateFragType) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A filter update never re-annotates fragments. A fragment update re-annotates only when
		// at least one of the three fragment check boxes is ticked.
		if (!isFragUpdate) {
			itsIsToUpdateFragType = false;
		} else {
			if (!itsGalmetiaFragChkBox.isSelected() && !itsPeptideFragChkBox.isSelected()
				&& !itsGlycosidicPeptideFragChkBox.isSelected()) {
				itsIsToUpdateFragType = false;
			} else {
				itsIsToUpdateFragType = true;
				updateFragmentAnnoData();
			}
		}
		try {
			int index = 0;
			// Element 0 of the table selection is the list of original m/z values. If it is empty
			// while matched values exist, the update is refused.
			if (((List) itsFragmentInformationTableView.getSelectedMyZ().get(index)).size() == 0 && itsMatchedMbyZList.size() > 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// On a filter update with the reference peak ticked, the chosen peak becomes the upper
			// m/z bound.
			if (!isFragUpdate && itsReferencePeakChkBox.isSelected()) {
				itsChartDlgFilterData.setMZToRange((Double) itsReferencePeakCmbBox.getSelectedItem());
			}
			if (!isFragUpdate && itsMZRangeChkBox.isSelected()
				&& itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// A zero in either bound counts as unset. From must not exceed To, but equal
				// bounds are accepted.
				if (itsRangeFromTxtField.getValue() == 0.0 || itsRangeToTxtField.getValue() == 0.0) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MZ_RANGE_NOT_PROPER"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				} else if (itsRangeFromTxtField.getValue() > itsRangeToTxtField.getValue()) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FROM_FIELD_GREATER_THAN_TO_FIELD"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}

			if (!isFragUpdate && itsRangeFromTxtField.getValue() == itsRangeFromTxtField.getDefaultValue()
				&& itsRangeToTxtField.getValue() == itsRangeToTxtField.getDefaultValue()
				&& itsIntensityRangeTxtField.getValue() == itsIntensityRangeTxtField.getDefaultValue()
				&& itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				itsIsUpdateBttnClicked = false;
			} else {
				itsIsUpdateBttnClicked = true;
			}

			if (!isFragUpdate) {
				itsIsUpdateBttnClicked = true;
			} else {
				itsIsUpdateBttnClicked = false;
			}

			// The button-to-chart map and its counter restart for every update, so button
			// numbering always begins at 1 again.
			itsBttnNoJFreeChartMap = new LinkedHashMap();
			itsBttnNo = 1;

			if (!isFragUpdate) {
				if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
					setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
					setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
					setIsReferencePeakChkBoxSel(false);
				} else {
					setIsMZRangeChkBoxSel(false);
					setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
					setIsReferencePeakChkBoxSel(itsReferencePeakChkBox.isSelected());
				}
			}
			// The filter data is stored before the flags below are cleared. Clearing them affects
			// only the dialog state for the next update.
			setChartDlgFilterData();
			if (isFragUpdate) { // a fragment update clears the remaining filter selections.
				itsIsRefPeakChkBoxSel = false;
				itsIsMZRangeChkBoxSel = false;
				itsIsIntensityChkBoxSel = false;
			}

			// Load the chart in a background thread while the progress dialog is shown.
			itsFromSGProgress = false;
			// The chart is built on a separate thread. The refresh below runs only after
			// showSGProgressBarDlg returns.
			SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum",
				MenuBundle.getValue("LOADING_CHART"));
			itsSGProgressBarDlg.disableStopOrCloseButton();
			SGProgressBarClassForChartPanal aResults = new SGProgressBarClassForChartPanal(itsSGProgressBarDlg);
			Thread aSearched = new Thread(aResults);
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
			aSearched.start();

			itsSGProgressBarDlg.showSGProgressBarDlg();

			// Option 1 or 2 ends the loading thread and skips the chart and panel refresh.
			if (itsSGProgressBarDlg.getOption() == 2
				|| itsSGProgressBarDlg.getOption() == 1) {
				aSearched.stop();
				return;
			}

			doAction(false);
			repaint();

			if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				itsCartoonChartPanel.repaint();
				itsCartoonChartPanel.revalidate();

				// Scrolls to x = 30 and y = the cartoon panel's preferred height, so the view
				// moves past the cartoon area.
				itsScrollPane.getViewport().setViewPosition(
					new Point(30, itsCartoonChartPanel.getPreferredSize().height));
				itsScrollPane.repaint();
				itsScrollPane.revalidate();

				itsChartPanel.repaint();
				itsChartPanel.revalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unpacks the table selection by fixed position: 0 original m/z, 1 selected m/z, 2 fragment
	 * names, 3 charge states, 4 m/z-to-charge map, 5 fragment levels and 6 image fragment names.
	 * Position 7, the adducts, is read only when a user-defined adduct is selected. This order
	 * must match what getSelectedMyZ returns.
	 */
	private void doAction(boolean isUpdateUI) {
		List aMbyZFragNameList = (ArrayList) itsFragmentInformationTableView.getSelectedMyZ();

		itsOrgValSelMbyZList = (ArrayList) aMbyZFragNameList.get(0);
		itsSelMbyZList = (ArrayList) aMbyZFragNameList.get(1);
		itsSelFragNameList = (ArrayList) aMbyZFragNameList.get(2);
		itsSelChargeStateList = (ArrayList) aMbyZFragNameList.get(3);
		itsMZChargeListMap = (Map) aMbyZFragNameList.get(4);
		itsFragLevelSelList = (ArrayList) aMbyZFragNameList.get(5);
		itsFragmentInformationTableView.setFragLevelSelList(itsFragLevelSelList);
		itsFragmentInformationTableView.setIsSuccessiveMode(aIsSuccesiveRepresentation);
		itsImageFragNameList = (ArrayList) aMbyZFragNameList.get(6);
		if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
			itsSelAdductList = (ArrayList) aMbyZFragNameList.get(7);
		}

		itsOrgValMatchedMbyZVector.clear();
		// The original peak m/z is appended so it is always among the reference values. For
		// example, a selection of 500.2 and 300.1 with an original peak of 800.4 yields 300.1,
		// 500.2, 800.4 after the duplicate removal and ascending sort below.
		itsOrgValSelMbyZList.add(itsOrgPeakMbyZValue);
		// The HashSet drops repeated m/z values before sorting.
		ArrayList aTempList = new ArrayList(new HashSet(itsOrgValSelMbyZList));
		itsOrgValMatchedMbyZVector.addAll(aTempList); // unique m/z values.
		Collections.sort(itsOrgValMatchedMbyZVector);

		if (itsIsFragbuttonUpdate) {
			itsReferencePeakCmbBox.updateUI();
			// After the ascending sort, the last item is the largest m/z, which is the original
			// peak whenever it exceeds all selected values.
			itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount() - 1);
		}
		updateGUI();
		repaint();
	}

    /**
     * Most branches wrap their work in a Thread subclass but pass it to
     * SwingUtilities.invokeLater. That runs it on the event dispatch thread and never starts it as
     * a separate thread. Each of those branches does nothing unless all three range fields hold
     * valid data.
     */
    protected void actions(ActionEvent e) {
        if (e.getSource().equals(itsOkBtnforFragmentnformationPanel)) {
            Thread aThread = new Thread() {
                public void run() {
                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {
                        // Only the first list from getSelectedMyZ is checked. If it is empty, an
                        // error is shown and the chart is not redrawn.
                        if (((List) itsFragmentInformationTableView
                                .getSelectedMyZ().get(0)).size() == 0) {
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        } else {
                            // Cleared before doAction so this redraw does not also update the
                            // fragment type.
                            itsIsToUpdateFragType = false;
                            doAction(true);

                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }
        if (e.getSource().equals(itsExportBtn)) {

            Thread aThread = new Thread() {
                public void run() {
                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {

                        try {
                            // The sequence view saves from itsChartPanel. Every other view saves
                            // from the cartoon panel.
                            if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                                itsChartPanel.doSaveAs(itsTopFrame);
                            } else {
                                itsCartoonChartPanel.doSaveAs(itsTopFrame);
                            }
                        } catch (Exception excep) {
                            excep.printStackTrace();
                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }
        if (e.getSource().equals(itsZoomInButton)) {
            Thread aThread = new Thread() {
                public void run() {
                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {
                        itsZoomOutButton.setEnabled(true);
                        // The level is raised and passed to the chart before the bounds check. If
                        // the new value reaches the limit, it is stepped back and no zoom is
                        // applied.
                        itsDisplacementLevel++;
                        itsChartPanel.setDisplacementLevel(itsDisplacementLevel);

                        if (itsDisplacementLevel < itsDefaultDisplacementLevel
                                && itsDisplacementLevel > -itsDefaultDisplacementLevel) {

                            itsZoomInButton.setEnabled(true);
                            customZoomInOut(true, false, itsDisplacementLevel);
                            // Disables zoom in once the next step would reach the limit. With a
                            // limit of 5 this happens at level 4.
                            if (itsDisplacementLevel + 1 == itsDefaultDisplacementLevel) {
                                itsZoomInButton.setEnabled(false);
                            }
                        } else {
                            itsDisplacementLevel--;
                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }//end of if (e.getSource().equals(itsZoomInButton))

        if (e.getSource().equals(itsZoomOutButton)) {
            Thread aThread = new Thread() {
                public void run() {
                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {
                        itsZoomInButton.setEnabled(true);
                        // Mirrors zoom in. The level is lowered first and restored if it reaches
                        // the negative limit.
                        itsDisplacementLevel--;
                        itsChartPanel.setDisplacementLevel(itsDisplacementLevel);

                        if (itsDisplacementLevel < itsDefaultDisplacementLevel
                                && itsDisplacementLevel > -itsDefaultDisplacementLevel) {
                            itsZoomOutButton.setEnabled(true);
                            customZoomInOut(false, false, itsDisplacementLevel);
                            // Disables zoom out once the next step would reach -limit, for example
                            // at level -4 with a limit of 5.
                            if (itsDisplacementLevel - 1 == -itsDefaultDisplacementLevel) {
                                itsZoomOutButton.setEnabled(false);
                            }

                        } else {
                            itsDisplacementLevel++;
                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }

        if (e.getSource().equals(itsGalmetiaStrucButton)) {
            Thread aThread = new Thread() {
                public void run() {

                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {
                        itsTopFrame.showGPQCStructureAction();
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }

        // Restore runs directly on the calling thread without the field check. It resets the level
        // to 0 and re-enables both zoom buttons.
        if (e.getSource().equals(itsRestoreButton)) {
            itsDisplacementLevel = 0;
            itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
            customZoomInOut(false, true, itsDisplacementLevel);
            itsZoomInButton.setEnabled(true);
            itsZoomOutButton.setEnabled(true);
        }

        if (e.getSource().equals(itsPlotBtn)) {
            // Flips the plot mode. When column is selected the button gets the scatter icons,
            // otherwise the column icons.
            itsIsColumnPlotSelected = !itsIsColumnPlotSelected;

            if (itsIsColumnPlotSelected) {

                itsPlotBtn.setIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatter.gif")));
                itsPlotBtn.setPressedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatterPressed.gif")));
                itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatterRollover.gif")));
                itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatterRollover.gif")));
                itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatterRollover.gif")));
            } else {
                itsPlotBtn.setIcon(new ImageIcon(itsImageLoader
                        .getResource("images/column.gif")));
                itsPlotBtn.setPressedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/columnPressed.gif")));
                itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader
                        .getResource("images/columnRollover.gif")));
                itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/columnRollover.gif")));
                itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/columnRollover.gif")));

            }
        }//end of if (e.getSource().equals(itsPlotBtn)) 


        if (e.getSource().equals(itsShowFullScreen)) {

            // The full-screen state is held only in the button name. It is compared with the
            // SHOW_FULL_SCREEN bundle text, so the name must be reset on every toggle.
            if (((PButton) e.getSource()).getName().equals(MenuBundle.getValue("SHOW_FULL_SCREEN"))) {
                // A proportional 0.005 nearly collapses the information pane. The pixel location
                // of 10000 pushes the main divider past any normal window size.
                itsFragmentnformationPanelSplitPane.setDividerLocation(0.005);
                itsSplitPane.setDividerLocation(10000);
                itsShowFullScreen.setName(MenuBundle.getValue("HIDE_FULL_SCREEN"));
                itsShowFullScreen.setToolTipText(MenuBundle.getValue("HIDE_FULL_SCREEN"));
                itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
                itsShowFullScreen.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrPressed.gif")));
                itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
                itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
                itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
            } else {
                // Leaving full screen restores the proportional layouts. The chart divider depends
                // on screen height.
                itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
                if (Toolkit.getDefaultToolkit().getScreenSize().getHeight() <= SCREEN_RESOLUTION_HEIGHT) {
                    itsSplitPane.setDividerLocation(0.5);
                } else {
                    itsSplitPane.setDividerLocation(0.6);
                }
                itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
                itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
                itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
                itsShowFullScreen.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")));
                itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
                itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
                itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
            }
            // Only non-sequence views live in itsScrollPane, so only they need a repaint and
            // revalidate after the layout change.
            if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                itsScrollPane.repaint();
                itsScrollPane.revalidate();
            }
        }// end e.getSource().equals(itsShowFullScreen)    

        // Help is matched by action command rather than by source. Any component firing "Help"
        // opens the dialog.
        if (e.getActionCommand().equals("Help")) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame,
                        itsHelpFileName);
                itsHelpDialog.showHelp();
            } catch (Exception theExcep) {
                theExcep.printStackTrace();
            }
        }// end of if (e.getActionCommand().equals("Help"))
    }
// end of actions

    /**
     * Runs the zoom or restore in SGProgressBarClassForZoom on a new thread while the progress
     * dialog is shown. Its stop or close button is disabled first.
     */
    private void customZoomInOut(boolean theZoomOption, boolean theIsRestore,
            int theDisplacementLevel) {

        SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum",
                MenuBundle.getValue("LOADING_CHART"));
        itsSGProgressBarDlg.disableStopOrCloseButton();
        SGProgressBarClassForZoom aResults = new SGProgressBarClassForZoom(itsSGProgressBarDlg, theZoomOption,
                theIsRestore, theDisplacementLevel);
        Thread aSearched = new Thread(aResults);
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
        aSearched.start();
        itsSGProgressBarDlg.showSGProgressBarDlg();
        // An option of 1 or 2 from the progress dialog stops the worker thread.
        if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1) {
            aSearched.stop();
        }

    }
	
	protected void setLayout(){
		// The whole layout is built only when the column plot is selected. Otherwise this returns
		// before anything is added to the content pane, so the dialog keeps whatever it already
		// held.
		if( !itsIsColumnPlotSelected ) return;
		
		itsFromSGProgress = false;
				
		itsChartPanel = createPanel();

		
		// When createPanel yields no chart the layout is abandoned. No buttons or split panes are
		// created, so later calls that touch those fields must not assume they exist.
		if( itsChartPanel == null ) {
			return;
		}	
		itsChartPanel.setBackground(Color.white);
		itsChartPanel.setPreferredSize(new Dimension(
				(int) Toolkit.getDefaultToolkit().getScreenSize().getWidth()-225,
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight()-600));
		
		/**
		 * Code to create cartoon with axis	
		 */
		if (itsAnnoData.getPlotViewIndex() != itsAnnoData.PLOT_VIEW_SEQUENCE) {
		itsChartPanel.setPreferredSize(new Dimension((int) Toolkit
				.getDefaultToolkit().getScreenSize().getWidth() - 225,
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight()
						- 300));
		itsChartPanel.setMaximumDrawWidth((int) Toolkit.getDefaultToolkit()
				.getScreenSize().getWidth() - 300);
		
		// Both branches build the panel with identical arguments, so the selected fragment-type
		// count does not change the result here.
		if(itsAnnoData.getSelectedFragmentTypeIndex().length != 0) {
			itsCartoonChartPanel = new CartoonChartPanel(itsChartPanel, itsMaxImgHeight, itsFragNameCartoonMap,itsFragNamePepFragMap,itsFragNameTypeMap, itsFragNameGsiteMap, itsTopFrame,itsPeptideSequence,itsSiteofGlycosylationArr);
			
		}
		else {
			itsCartoonChartPanel = new CartoonChartPanel(itsChartPanel, itsMaxImgHeight, itsFragNameCartoonMap,itsFragNamePepFragMap,itsFragNameTypeMap, itsFragNameGsiteMap, itsTopFrame,itsPeptideSequence,itsSiteofGlycosylationArr);
			
			
		}
		itsCartoonChartPanel.setIsGalmetiaFragRBtnSel(itsIsGalmetiaFragSel);
		itsCartoonChartPanel.setIsGalmetiaPepFragSel(itsIsGalmetiaPepFragSel);
		
		// The view starts 30 pixels in from the left edge.
		itsScrollPane = new JScrollPane(itsCartoonChartPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		itsScrollPane.getViewport().setViewPosition(new Point(30,0));
		
		itsScrollPane
				.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit()
						.getScreenSize().getWidth() - 225,
						(int) Toolkit.getDefaultToolkit().getScreenSize()
								.getHeight() - 400));
	
		}
	
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setBackground(Color.white);
		JPanel aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		
		itsGalmetiaStrucButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ViewStructures.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ViewStructuresClick.gif")),new ImageIcon(itsImageLoader.getResource("images/ViewStructuresRollover.gif")));
		itsGalmetiaStrucButton.setPreferredSize(new Dimension(120,45));
		itsGalmetiaStrucButton.addActionListener(itsBtnListener);
		itsGalmetiaStrucButton.setDefaultCapable(false);
		aButtonTempPanel.add(itsGalmetiaStrucButton);
		aButtonPanel.add(aButtonTempPanel);
		
		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aButtonTempPanel.setBackground(Color.white);
		
		
		
		/**
		 * Code to display different Zoom Types
		 * Type 1 : Zoom Fragment
		 * Type 2 : Zoom Spectra
		 * Type 3 : Both
		 */
		/**
		 * Only if not in sequence view.
		 */
		if(itsAnnoData.getPlotViewIndex() != itsAnnoData.PLOT_VIEW_SEQUENCE ) {
		itsGalmetiaZoomTypeVector = new Vector();
		
		for(int i=0;i<itsZoomInOptionArr.length;i++) {
			String aSelectedFrag = itsZoomInOptionArr[i];
			itsGalmetiaZoomTypeVector.add(aSelectedFrag);
		}
		
		itsGalmetiaZoomTypeCmbBox = new JComboBox (itsGalmetiaZoomTypeVector);
		itsGalmetiaZoomTypeCmbBox.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	
		        	
		        	// A change of zoom type resets the displacement level to 0 and re-applies the
		        	// zoom from that level. Zoom in and out are re-enabled because a previous zoom
		        	// step may have disabled them at a limit.
		        	itsDisplacementLevel = 0;
					itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
					customZoomInOut(false, true, itsDisplacementLevel);
					itsZoomInButton.setEnabled(true);
					itsZoomOutButton.setEnabled(true);
					
		        }
		    });

		
		aButtonTempPanel.add(new JLabel("<HTML><B>" + MenuBundle.getValue("ZOOM")
				+ "</B></HTML>"));
		aButtonTempPanel.add(itsGalmetiaZoomTypeCmbBox);
		
		
		itsZoomInButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
		itsZoomInButton.setPreferredSize(new Dimension(25,25));
		itsZoomInButton.addActionListener(itsBtnListener);
		itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
		itsZoomInButton.setDefaultCapable(false);
		itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN"));
		aButtonTempPanel.add(itsZoomInButton);
		
		itsZoomOutButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomOut.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomOutPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/ZoomOutRollover.gif")));
		itsZoomOutButton.setPreferredSize(new Dimension(25,25));
		itsZoomOutButton.addActionListener(itsBtnListener);
		// Zoom in and zoom out share the Z mnemonic.
		itsZoomOutButton.setMnemonic(KeyEvent.VK_Z);
		itsZoomOutButton.setDefaultCapable(false);
		itsZoomOutButton.setToolTipText(MenuBundle.getValue("ZOOM_OUT"));
		aButtonTempPanel.add(itsZoomOutButton);
		
		itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setPreferredSize(new Dimension(25,25));
		itsRestoreButton.addActionListener(itsBtnListener);
		itsRestoreButton.setMnemonic(KeyEvent.VK_R);
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));
		aButtonTempPanel.add(itsRestoreButton);
		}
		
		aButtonPanel.add(aButtonTempPanel);
		
		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		
		
		itsExportBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/Export.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
		
		itsExportBtn.setPreferredSize(new Dimension(25,25));
		
		
		itsExportBtn.addActionListener(itsBtnListener);
		itsExportBtn.setToolTipText(MenuBundle.getValue("EXPORT"));
		itsExportBtn.setDefaultCapable(false);
		aButtonTempPanel.add(itsExportBtn);
		
		aButtonPanel.add(aButtonTempPanel);
		
		
		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		
		
		itsShowFullScreen = new PButton(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")),
				new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
		
		itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsShowFullScreen.addActionListener(itsBtnListener);
		itsShowFullScreen.setPreferredSize(new Dimension(20,20));
		
		aButtonTempPanel.add(itsShowFullScreen);
		
		aButtonPanel.add(aButtonTempPanel);
		
		
		itsFinalBtnPnl = new JPanel(new BorderLayout());
		itsFinalBtnPnl.setBackground(Color.white);
		itsFinalBtnPnl.add(aButtonPanel, BorderLayout.EAST);
	
		JPanel aBtnPnl = new JPanel();
		itsPlotBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/column.gif")),
				new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
		// The button shows the plot type the user can switch to. Because this layout runs only
		// with the column plot selected, the scatter icons always replace the column icons here.
		if(itsIsColumnPlotSelected) {
			itsPlotBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/scatter.gif")),
			new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
			}
				
		itsPlotBtn.setPreferredSize(new Dimension(100, 30));
		itsPlotBtn.setDefaultCapable(false);
		itsPlotBtn.addActionListener(itsBtnListener);
		aBtnPnl.setPreferredSize(new Dimension(120, 40));
		aBtnPnl.setBackground(Color.white);
		
		// Page-number buttons are added only when there is more than one page.
		if(itsTotalPButton > 1){
			addPageNoButtons();
			}
		itsFinalBtnPnl.add(aBtnPnl, BorderLayout.WEST);
		JPanel aFinalChartPanel = new JPanel();
		aFinalChartPanel.setLayout(new BorderLayout());
		
		/**
		 * Code to add cartoon and scatterplot
		 */
		if (itsAnnoData.getPlotViewIndex() == itsAnnoData.PLOT_VIEW_SEQUENCE) {
			aFinalChartPanel.add(itsChartPanel, BorderLayout.CENTER);
		} else {

			aFinalChartPanel.add(itsScrollPane, BorderLayout.CENTER);
		}
		
		aFinalChartPanel.add(itsFinalBtnPnl, BorderLayout.SOUTH);
		
	
		
		// The filter panel is built before the split panes that contain it. The m/z range checkbox
		// used just below must already exist by then.
		itsChartDlgFilterPanel = init();
		
	
		
		itsFragmentnformationPanelSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getFragmentnformationPanel(), aFinalChartPanel);
		itsSplitPane = new JSplitPane (JSplitPane.VERTICAL_SPLIT,itsFragmentnformationPanelSplitPane, itsChartDlgFilterPanel);
		
		// With no glycosidic rows there is nothing to range-filter, so the m/z range filter is
		// switched off.
		if(itsFragmentInformationTableView.getGlycosidicTable().getModel().getRowCount() < 1) {
			itsMZRangeChkBox.setSelected(false);
		}
		
		itsSplitPane.setOneTouchExpandable(true);
		// Both dividers are widened by 25%, truncated to int. A divider of 8 pixels becomes 10.
		itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*1.25));
		
		itsFragmentnformationPanelSplitPane.setOneTouchExpandable(true);
		itsFragmentnformationPanelSplitPane.setDividerSize((int)(itsFragmentnformationPanelSplitPane.getDividerSize()*1.25));
		getContentPane().add(itsSplitPane);
		
		// Filters are applied before pack so the first sizing reflects the filtered chart. The
		// dialog is then placed at the screen's top-left corner.
		doAction(false);
		pack();
		setLocation(0, 0);
	}
	
	/**
	 * Brings enabled and selected states of the filter controls in line with the current view.
	 * Each galmetia-peptide checkbox is enabled and ticked only when its text field is non-empty and
	 * glycosidic-peptide fragments are selected.
	 */
	private void updateFilterOptions(){
		if (itsAnnoData.getPlotViewIndex() == itsAnnoData.PLOT_VIEW_SEQUENCE) {
			enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
			
		}
		else {
			itsFirstGalmetiaPepChkBox.setEnabled(!itsFirstGalmetiaPepTextField.getText().equals("") && itsGlycosidicPeptideFragChkBox.isSelected());
			itsSecondGalmetiaPepChkBox.setEnabled(!itsSecondGalmetiaPepTextField.getText().equals("") && itsGlycosidicPeptideFragChkBox.isSelected());
			
			itsFirstGalmetiaPepChkBox.setSelected(!itsFirstGalmetiaPepTextField.getText().equals("") && itsGlycosidicPeptideFragChkBox.isSelected());
			itsSecondGalmetiaPepChkBox.setSelected(!itsSecondGalmetiaPepTextField.getText().equals("") && itsGlycosidicPeptideFragChkBox.isSelected());
		
			enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
			
		}
		enableDisableGlyGlyRBttns(itsGlyGlyRBttn.isSelected() && itsGlyGlyRBttn.isEnabled());
		itsPeptideFragTypeCmbBox.setEnabled(itsPeptideFragChkBox.isSelected());
		itsGlycosidicPeptideFragCmb.setEnabled(itsGlycosidicPeptideFragChkBox.isSelected());

	}
	
	
	/**
	 * Method used to reset Min and Max values in MZ, Intensity Range text fields.
	 */
	private void resetMZAndIntensityRange(){
		/**
		 * Get Min and max MZ values
		 */
		
		double aMinValue = 0, aMaxValue = 0;
		
		
		if( itsAnnoData.getPlotFragmentsIndex() == itsAnnoData.PLOT_FRAGMENTS_UNMATCHED) {
			/**
			 * Get Min and max MZ values
			 */
			
			aMinValue = (double) Collections.min(itsMZList);
			aMaxValue = (double) Collections.max(itsMZList);
		
		} else {
			/**
			 * Get Min and max MZ values
			 */
			if(itsMatchedMbyZList.size() > 0) {
				aMinValue = (double) Collections.min(itsMatchedMbyZList);
				aMaxValue = (double) Collections.max(itsMatchedMbyZList);
			}
		}
		try{
			// The order of the min and max setters depends on the current value. The likely reason
			// is to keep the field from seeing a minimum above its maximum, or from clamping
			// against a stale bound, while the range moves. Keep the two orders in their branches.
			if (itsRangeFromTxtField.getValue() < aMinValue) {
				
				itsRangeFromTxtField.setMaximumValue(aMaxValue);
				itsRangeFromTxtField.setMinimumValue(aMinValue);
			} else {
				
				itsRangeFromTxtField.setMinimumValue(aMinValue);
				itsRangeFromTxtField.setMaximumValue(aMaxValue);
			}
			// The From field is reset to the new minimum and the To field to the new maximum, so
			// the full m/z span is selected again.
			itsRangeFromTxtField.setDefaultValue(aMinValue);
			itsRangeFromTxtField.setToDefaultValue();
			
			/**
			 * ItsRangeToTxtField
			 */
			
			if (itsRangeToTxtField.getValue() > aMaxValue) {
				
				itsRangeToTxtField.setMinimumValue(aMinValue);
				itsRangeToTxtField.setMaximumValue(aMaxValue);
			} else {
				
				itsRangeToTxtField.setMaximumValue(aMaxValue);
				itsRangeToTxtField.setMinimumValue(aMinValue);
			}
			itsRangeToTxtField.setDefaultValue(aMaxValue);
			itsRangeToTxtField.setToDefaultValue();
			
			/**
			 * Set Default value for intensity range textfield=0 .
			 */
			itsIntensityRangeTxtField.setValue(0);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps combo index 0, 1 and 2 to zoom types 1, 2 and 3 (fragment, spectra, both). Any other
	 * index, such as -1 with nothing selected, returns the last stored type, which starts at 1.
	 */
	public int getZoomType () {
		
		if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 0) {
			itsZoomType = 1;
		}else if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 1) {
			itsZoomType = 2;
		}else if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 2) {
			itsZoomType = 3;
		}
		return itsZoomType;
	}
	/**
     * This method returns the fragment types filter panel
     * @return fragment types filter panel
     */
    private JPanel getFragTypePanel() {
    	itsGalmetiaFragChkBox = new JCheckBox(MenuBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
		itsGalmetiaFragChkBox.setMnemonic(KeyEvent.VK_G);
		itsGalmetiaFragChkBox.addActionListener(new ActionListener()
		{
	        public void actionPerformed(ActionEvent ae)
	        {
	        	updateFilterOptions();
	        }
		});
		
		
		
		// This state listener fires on both user clicks and programmatic setSelected calls, so it
		// also runs during panel construction, where it chooses between restoring the saved galmetia
		// selection and mirroring the parent check box.
		itsGalmetiaFragChkBox.addChangeListener(new ChangeListener()
		{
	        public void stateChanged(ChangeEvent ae)
	        {
	        	itsGlyRBttn.setEnabled(itsGalmetiaFragChkBox.isSelected());
	        	
	        	if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
	        	{
	        		itsGlyGlyRBttn.setEnabled(itsGalmetiaFragChkBox.isSelected());
		        	itsFirstGalmetiaChkBox.setEnabled((!itsFirstGalmetiaTextField.getText().equals(""))&&(itsGalmetiaFragChkBox.isSelected()));
		        	itsSecondGalmetiaChkBox.setEnabled((!itsSecondGalmetiaTextField.getText().equals(""))&&(itsGalmetiaFragChkBox.isSelected()));
		    	
		        	// The returned galmetia ID array is discarded; the selection check below uses
		        	// itsSelectedGalmetiaIdArr instead. Arrays.asList on a null array throws, so
		        	// that field must be set before this listener can fire.
		        	TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getGalmetiaIDArray();
		        	List aSelGalmetiaList = Arrays.asList(itsSelectedGalmetiaIdArr);
		        
		        	// on panel creation select the previously selected glycans
		        	if(itsIsFrompanelCreation)
		        	{
		        		itsFirstGalmetiaChkBox.setSelected(aSelGalmetiaList.contains(itsFirstGalmetiaTextField.getText().toString()));
		        		itsSecondGalmetiaChkBox.setSelected(aSelGalmetiaList.contains(itsSecondGalmetiaTextField.getText().toString()));
		        		itsIsFrompanelCreation = false;
		        	}
		        	else
		        	{
		        		// Outside construction, a galmetia box is selected only when its ID text is
		        		// non-empty and the parent box is checked, so an empty second slot never
		        		// becomes selected.
		        		itsFirstGalmetiaChkBox.setSelected((!itsFirstGalmetiaTextField.getText().equals(""))&&(itsGalmetiaFragChkBox.isSelected()));
		        		itsSecondGalmetiaChkBox.setSelected((!itsSecondGalmetiaTextField.getText().equals(""))&&(itsGalmetiaFragChkBox.isSelected()));
		        	}
	        	}
	        	else
	        	{
	        		itsGalmetiaIDsCmb.setEnabled(itsGalmetiaFragChkBox.isSelected());
		        	itsGlyGlyRBttn.setEnabled(false);
		        	enableDisableGlyGlyRBttns(false);
	        	}
	        	
	        }
		});
		
		// This code indexes element 0 without a guard, so the galmetia ID array is expected to hold
		// at least one entry.
		String[] aGalmetiaIDArray = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getGalmetiaIDArray();
		itsFirstGalmetiaChkBox = new JCheckBox("");
		itsFirstGalmetiaChkBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
            	// Either per-galmetia box drives the parent box to be the OR of both, which in turn
            	// triggers the parent's state listener.
            	itsGalmetiaFragChkBox.setSelected(itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected());
            }
        });
		
		itsSecondGalmetiaChkBox = new JCheckBox("");
		itsSecondGalmetiaChkBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
            	itsGalmetiaFragChkBox.setSelected(itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected());
            }
        });
		
		itsFirstGalmetiaTextField = new JTextField(6);
		itsSecondGalmetiaTextField = new JTextField(6);
		itsGalmetiaIDsCmb = new JComboBox(aGalmetiaIDArray);
		itsGalmetiaIDsCmb.setSelectedItem(itsSelectedGalmetiaId);

		// With two or more IDs only the first two are shown. An empty ID leaves its check box
		// disabled. With a single ID, the second slot is cleared and disabled.
		if(aGalmetiaIDArray.length>1)
		{
			itsFirstGalmetiaChkBox.setEnabled(!aGalmetiaIDArray[0].equals(""));
			itsFirstGalmetiaTextField.setEnabled(false);
			itsFirstGalmetiaTextField.setText(aGalmetiaIDArray[0]);
			itsSecondGalmetiaChkBox.setEnabled(!aGalmetiaIDArray[1].equals(""));
			itsSecondGalmetiaTextField.setEnabled(false);
			itsSecondGalmetiaTextField.setText(aGalmetiaIDArray[1]);
		}
		else
		{
			itsFirstGalmetiaChkBox.setEnabled(true);
			itsFirstGalmetiaTextField.setEnabled(false);
			itsFirstGalmetiaTextField.setText(aGalmetiaIDArray[0]);
			itsSecondGalmetiaChkBox.setEnabled(false);
			itsSecondGalmetiaTextField.setEnabled(false);
			itsSecondGalmetiaTextField.setText("");
		}
		
		itsFirstGalmetiaPepChkBox = new JCheckBox("");
		itsFirstGalmetiaPepChkBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
            	// The glycosidic-peptide combo box is usable only while at least one per-galmetia
            	// peptide box is selected.
            	itsGlycosidicPeptideFragChkBox.setSelected(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
            	itsGlycosidicPeptideFragCmb.setEnabled(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
            }
        });
		
		itsSecondGalmetiaPepChkBox = new JCheckBox("");
		itsSecondGalmetiaPepChkBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
            	itsGlycosidicPeptideFragChkBox.setSelected(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
            	itsGlycosidicPeptideFragCmb.setEnabled(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
            }
        });
		
		itsFirstGalmetiaPepTextField = new JTextField(6);
		itsSecondGalmetiaPepTextField = new JTextField(6);

		// The per-galmetia peptide check boxes start disabled in both branches; only their text is
		// filled from the galmetia IDs.
		if(aGalmetiaIDArray.length>1)
		{
			itsFirstGalmetiaPepChkBox.setEnabled(false);
			itsFirstGalmetiaPepTextField.setEnabled(false);
			itsFirstGalmetiaPepTextField.setText(aGalmetiaIDArray[0]);
			itsSecondGalmetiaPepChkBox.setEnabled(false);
			itsSecondGalmetiaPepTextField.setEnabled(false);
			itsSecondGalmetiaPepTextField.setText(aGalmetiaIDArray[1]);
		}
		else
		{
			itsFirstGalmetiaPepChkBox.setEnabled(false);
			itsFirstGalmetiaPepTextField.setEnabled(false);
			itsFirstGalmetiaPepTextField.setText(aGalmetiaIDArray[0]);
			itsSecondGalmetiaPepChkBox.setEnabled(false);
			itsSecondGalmetiaPepTextField.setEnabled(false);
			itsSecondGalmetiaPepTextField.setText("");
		}

		itsPeptideFragChkBox = new JCheckBox(MenuBundle.getValue("DISPLAY_PEPTIDE_FRAGMENTS"));
		itsPeptideFragChkBox.setMnemonic(KeyEvent.VK_P);
		itsPeptideFragChkBox.addActionListener(new ActionListener()
		{
	        public void actionPerformed(ActionEvent ae)
	        {
	        	updateFilterOptions();
	        }
		});
		
		itsGlycosidicPeptideFragChkBox = new JCheckBox(MenuBundle.getValue("SHOW_GLY_PEP_FRAG"));
		itsGlycosidicPeptideFragChkBox.setMnemonic(KeyEvent.VK_J);
		itsGlycosidicPeptideFragChkBox.addActionListener(new ActionListener()
		{
	        public void actionPerformed(ActionEvent ae)
	        {
	        	updateFilterOptions();
	        }
		});
		

		// This mirrors the galmetia listener above but uses itsSelectedGalmetiaIdArrForGPFrag and its
		// own one-shot flag, itsIsPepFrompanelCreation.
		itsGlycosidicPeptideFragChkBox.addChangeListener(new ChangeListener()
		{
	        public void stateChanged(ChangeEvent ae)
	        {
	        	if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
	        	{
		        	List aSelGalmetiaList = Arrays.asList(itsSelectedGalmetiaIdArrForGPFrag);
		        
		        	// on panel creation select the previously selected glycans
		        	if(itsIsPepFrompanelCreation)
		        	{
		        		itsFirstGalmetiaPepChkBox.setSelected(aSelGalmetiaList.contains(itsFirstGalmetiaPepTextField.getText().toString()));
		        		itsSecondGalmetiaPepChkBox.setSelected(aSelGalmetiaList.contains(itsSecondGalmetiaPepTextField.getText().toString()));
		        		itsIsPepFrompanelCreation = false;
		        	}
		        	else
		        	{
		        		itsFirstGalmetiaPepChkBox.setSelected((!itsFirstGalmetiaPepTextField.getText().equals(""))&&(itsGlycosidicPeptideFragChkBox.isSelected()));
		        		itsSecondGalmetiaPepChkBox.setSelected((!itsSecondGalmetiaPepTextField.getText().equals(""))&&(itsGlycosidicPeptideFragChkBox.isSelected()));
		        	}
	        	}
	        	
	        }
		});
		
		
		Vector aGalmetiaFragTypeVector  = new Vector();
		// The saved selection is a list of integer fragment-type codes. The mapping is fixed: Y=1,
		// B=2, C=3, Z=4, the galmetia-galmetia pairs use 5 to 12, the glycosidic-peptide types use 60
		// to 71, and the peptide types use 41 to 58.
		int[] aSelectedFragType = itsAnnoData.getSelectedFragmentTypeIndex();
		boolean aIsGlyFragSel   = false;
		boolean aIsGlyGlyFragSel  = false;
		
		List<Integer> aSelFragTypeList  = new ArrayList<Integer>();
		
		for(int i=0; i<aSelectedFragType.length; i++)
		{
			aSelFragTypeList.add(aSelectedFragType[i]);
		}
		List<String> aSelFragTypeStrList = new ArrayList<String>();
		String aSelGPFragTypeStr   	  = new String();
		Vector aGPFragTypeVector = new Vector();
		
		for(int i=0; i<itsGlyFragArr.length; i++)
		{
			String aSelectedFrag = itsGlyFragArr[i];
			aGalmetiaFragTypeVector.add(aSelectedFrag);
			// The menu labels are matched with equals, so each bundle value must differ from the
			// others, or a label would match the wrong branch.
			if(aSelectedFrag.equals(MenuBundle.getValue("Y_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(1))
				{
					
					// In the sequence view single galmetia types are radio buttons, so only one can
					// be chosen. In other views they are check boxes and several may be set.
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsYChkBox.setSelected(true);
					else
						itsYRBttn.setSelected(true);
					
				
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("Y_FRAG_TYPE"));	
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("B_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(2))
				{
					
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsBChkBox.setSelected(true);
					else
						itsBRBttn.setSelected(true);
				
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("B_FRAG_TYPE"));
					
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("C_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(3))
				{
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsCChkBox.setSelected(true);
					else
						itsCRBttn.setSelected(true);
				
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("C_FRAG_TYPE"));	
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("Z_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(4))
				{
				
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsZChkBox.setSelected(true);
					else
						itsZRBttn.setSelected(true);
				
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("Z_FRAG_TYPE"));	
				}
			}
			
			
			// This runs inside the loop, so the galmetia radio button is selected as soon as any
			// single galmetia type has matched, and it is always selected in the sequence view.
			if(aSelFragTypeStrList.size()!=0 || itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
				itsGlyRBttn.setSelected(true);
		}
		
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			// This records how many single galmetia types matched before the pair types are added,
			// so the code below can tell whether only pair types were selected.
			int aSelectedGlyFragSize = aSelFragTypeStrList.size();
			
			for(int i=0; i<itsGlyGlyFragArr.length; i++)
			{
				String aSelectedFrag = itsGlyGlyFragArr[i];
				aGalmetiaFragTypeVector.add(aSelectedFrag);
				if(aSelectedFrag.equals(MenuBundle.getValue("ZZ_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(11))
					{
						itsZZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("ZZ_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YY_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(12))
					{
						itsYYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YY_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YB_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(5))
					{
						itsBYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YB_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("CZ_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(6))
					{
						itsCZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("CZ_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YZ_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(7))
					{
						itsZYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YZ_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("BZ_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(8))
					{
						itsBZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("BZ_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("CY_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(9))
					{
						itsCYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("CY_FRAG_TYPE"));	
					}
				}
				
			}
			
			// The galmetia-galmetia radio button wins only when no single galmetia type was saved but
			// some pair type was. For example, codes {11} select it, while codes {1, 11} keep the
			// galmetia radio button.
			if(aSelectedGlyFragSize==0 && (aSelFragTypeStrList.size()!=0))
				itsGlyGlyRBttn.setSelected(true);
			else
				itsGlyRBttn.setSelected(true);
		
			
			// Only one glycosidic-peptide type can be restored, because each match overwrites
			// aSelGPFragTypeStr and the last match in array order wins.
			for(int i=0; i<itsGlycosidicPepFragArr.length; i++)
			{
				String aSelectedFrag = itsGlycosidicPepFragArr[i];
				aGPFragTypeVector.add(aSelectedFrag);
				if(aSelectedFrag.equals(MenuBundle.getValue("YA_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(60))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YA_PEP_FRAG_TYPE") ;	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YB_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(61))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YB_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YC_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(62))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YC_PEP_FRAG_TYPE");		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YX_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(63))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YX_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YY_PEP_FRAG_TYPE"))) 
				{
					if(aSelFragTypeList.contains(64))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YY_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YZ_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(65))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YZ_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZA_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(66))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZA_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZB_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(67))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZB_PEP_FRAG_TYPE");		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZC_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(68)	)
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZC_PEP_FRAG_TYPE");		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZX_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(69))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZX_PEP_FRAG_TYPE") ;			
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZY_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(70))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZY_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZZ_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(71))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZZ_PEP_FRAG_TYPE") ;		
					}
				}	
			}
		}
		else
		{
			enableDisableGlyGlyRBttns(false);
		}
				
		
		// As with the glycosidic-peptide types, the last matching peptide type in array order
		// overwrites earlier matches, because the combo box holds a single selection.
		String aSelFragTypeStr = new String();
		Vector aPeptideFragTypeVector = new Vector();
		for(int i=0; i<itsNTerFragArr.length; i++)
		{
			String aSelectedFrag = itsNTerFragArr[i];
			aPeptideFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(41) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PA_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(42) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PB_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(43) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PC_FRAG_TYPE");		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(44) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PHA_FRAG_TYPE") ;			
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(45) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PHB_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(47) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PAA_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(48) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PAB_FRAG_TYPE") ;		
				}
			}

		}		
		for(int i=0; i<itsCTerFragArr.length; i++)
		{
			String aSelectedFrag = itsCTerFragArr[i];
			aPeptideFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(51) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PX_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(52) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PY_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(53) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PZ_FRAG_TYPE");		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(55) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PHY_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(58) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PAY_FRAG_TYPE") ;		
				}
			}
		}		
		
		
		itsPeptideFragTypeCmbBox = new JComboBox(aPeptideFragTypeVector);
		itsPeptideFragTypeCmbBox.setPreferredSize(new Dimension(80,itsPeptideFragTypeCmbBox.getPreferredSize().height));
		
		itsGlycosidicPeptideFragCmb = new JComboBox(itsGlycosidicPepFragArr);
		itsGlycosidicPeptideFragCmb.setPreferredSize(new Dimension(80,itsGlycosidicPeptideFragCmb.getPreferredSize().height));
		
		// An empty string is never among the combo box entries, so this runs only when a peptide
		// type was actually saved. A saved peptide type clears the galmetia selection and disables
		// both galmetia radio buttons.
		if(aPeptideFragTypeVector.contains(aSelFragTypeStr))
		{
			itsPeptideFragTypeCmbBox.setSelectedItem(aSelFragTypeStr);
			itsPeptideFragChkBox.setSelected(true);
			itsGalmetiaFragChkBox.setSelected(false);
			itsGlyRBttn.setEnabled(false);
			itsGlyGlyRBttn.setEnabled(false);
	
		}

		// If any galmetia type was saved, the galmetia box is re-selected; this overrides the clear
		// above when both kinds were saved. The flag is re-armed so the state listener restores
		// the saved galmetia IDs.
		if(aSelFragTypeStrList.size() !=0)
		{
			//if neither glycopeptide nor GPQC search, disable peptide chkBox
			boolean aIsGlycopepSearch = itsTopFrame.getGalmetiaManager().isGlycoPepSearch();
			if(!(aIsGlycopepSearch) && !(isGPQCSearch)){
			itsPeptideFragChkBox.setEnabled(false);
			}
			else
			itsPeptideFragChkBox.setEnabled(true);
			itsGalmetiaFragChkBox.setSelected(true);
			itsIsFrompanelCreation=true;
			
		}
		
		if(aGPFragTypeVector.contains(aSelGPFragTypeStr))
		{
			itsGlycosidicPeptideFragCmb.setSelectedItem(aSelGPFragTypeStr);
			itsGlycosidicPeptideFragChkBox.setSelected(true);
			itsIsPepFrompanelCreation=true;
	
		}
		if(!itsGalmetiaFragChkBox.isSelected())
		{
			itsGlyRBttn.setEnabled(false);
			itsGlyGlyRBttn.setEnabled(false);
		}
		
		// A saved single galmetia type selects the galmetia radio button. If pair types were also
		// saved, the next block runs afterwards and the galmetia-galmetia button ends up selected.
		if(aIsGlyFragSel)
		{
			itsGlyRBttn.setSelected(true);
			itsGlyGlyRBttn.setSelected(false);
		}
		else if(!aIsGlyFragSel && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			itsBRBttn.setSelected(true);
		}
		
		if(aIsGlyGlyFragSel)
		{
			itsGlyGlyRBttn.setSelected(true);
			itsGlyRBttn.setSelected(false);
		}
		
		JPanel aOptionsPanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aOptionsPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FILTERING_OPTIONS")));
		itsReferencePeakChkBox = new JCheckBox(MenuBundle.getValue("REFERENCE_PEAK"));
		itsReferencePeakChkBox.setMnemonic(KeyEvent.VK_K);
		itsReferencePeakChkBox.addActionListener(new ActionListener() 
		  	{ 			        
		       public void actionPerformed(ActionEvent ae)        
		       {     
		    	   if(itsReferencePeakChkBox.isSelected())
		    	   {
		    		   itsReferencePeakCmbBox.setEnabled(true);
		    		   // The last reference-peak entry is excluded, so charge state stays disabled
		    		   // while the last entry is selected.
		    		   if(itsReferencePeakCmbBox.getSelectedIndex() != itsReferencePeakCmbBox.getItemCount()-1)  
		    			   itsChargeStateCmbBox.setEnabled(true);
		    	   }
		    	   else
		    	   {
		    		   itsReferencePeakCmbBox.setEnabled(false);
		    		   itsChargeStateCmbBox.setEnabled(false);
		    	   }
		       }
		   });
		
		itsChargeStateCmbBox= new JComboBox(itsTempChargeStateVector);
		itsChargeStateCmbBox.setPreferredSize(new Dimension(50,20));
		
		
		itsReferencePeakCmbBox =  new JComboBox(itsOrgValMatchedMbyZVector);
		itsReferencePeakCmbBox.addActionListener( new ActionListener() 
		{ 			        
			public void actionPerformed(ActionEvent ae)        
			{     
				if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
				{	
					// The selected item is parsed back from its text to find its key in
					// itsMZChargeListMap. This relies on the text round-tripping to an equal
					// Double.
					Double aSelMZ = new Double("" + itsReferencePeakCmbBox.getSelectedItem());
					List aSelChargeStateList = new ArrayList();
					// the original peak uses the charge state of the search parameters
					if(aSelMZ.doubleValue()==itsOrgPeakMbyZValue.doubleValue())
					{
						aSelChargeStateList.add(new Integer(itsSearchParamChargeState));
						itsChargeStateCmbBox.setEnabled(false);
					}
					else
					{
						// If the m/z value has no entry in the map, this is null and the HashSet
						// constructor below throws.
						aSelChargeStateList = (List) itsMZChargeListMap.get(aSelMZ);
						if(itsReferencePeakChkBox.isSelected())
							itsChargeStateCmbBox.setEnabled(true);
					}
					
					// Duplicate charge states are removed and the rest sorted before being placed
					// in the vector shared with the charge combo box. setSelectedIndex(0) expects
					// at least one charge state to be present.
					Set aTempSet = new HashSet(aSelChargeStateList);
					itsTempChargeStateVector.clear();
					itsTempChargeStateVector.addAll(aTempSet);
					Collections.sort(itsTempChargeStateVector);
					itsChargeStateCmbBox.setSelectedIndex(0);

				}
			}
		});

		itsMZRangeChkBox = new JCheckBox(MenuBundle.getValue("MZ_RANGE_BETWEEN"));
		itsMZRangeChkBox.setMnemonic(KeyEvent.VK_B);
		itsMZRangeChkBox.addActionListener(new ActionListener() 
		 { 			        
	       public void actionPerformed(ActionEvent ae)        
	       {     
	           if (((JCheckBox) ae.getSource()).isSelected())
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
	
		// First part: setting range of MZ RANGE between  
		double aMinValue = 0.0;
		double aMaxValue = 0.0;
		// The m/z bounds come from a different list depending on the mode. Collections.min and max
		// throw on an empty list, and only some branches check the size first. If nothing matches,
		// both bounds stay at 0.0.
		if((itsIsMZRangeChkBoxSel || itsIsIntensityChkBoxSel) && (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED))
		{	
			aMinValue = (Double) Collections.min(itsMZList);
		    aMaxValue = (Double) Collections.max(itsMZList);
		}
		else if(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
		{
			List aSelRowList = itsMSAnnotationPanel.getSelRowList();
			Vector aDataVector = itsMSAnnotationPanel.getTableModel().getDataVector();
			// When some table rows are unselected and there are visible m/z values, those values
			// set the range. Otherwise the full profile m/z list is used.
			if((aSelRowList.size()!=aDataVector.size()) && (itsMZList.size()>0))
			{	
				aMinValue = (Double) Collections.min(itsMZList);
			    aMaxValue = (Double) Collections.max(itsMZList);
			}
			else
			{
				ArrayList aOrgMZList = new ArrayList(itsMSProfileMZList); // min and max out of the original m/z values only
				aMinValue = (Double) Collections.min(aOrgMZList);
				aMaxValue = (Double) Collections.max(aOrgMZList);
			}
		}
		else if(itsMatchedMbyZList.size()>0)
		{
			aMinValue = (Double) Collections.min(itsMatchedMbyZList);
		    aMaxValue = (Double) Collections.max(itsMatchedMbyZList);
		}
	
		try 
		{
			// The initial value is also the field's default, and Reset restores that default. For
			// example, with m/z values 200.5 to 1800.2, the fields reset to 200.5 and 1800.2.
			itsRangeFromTxtField = new DoubleField(aMinValue, aMinValue, aMaxValue, aMinValue, 20);
			itsRangeFromTxtField.setNineDecimalFormat();
			itsRangeFromTxtField.setPreferredSize(new Dimension(45,20));
			itsRangeFromTxtField.validateOnFocusLost(true);
			itsRangeFromTxtField.setText(Double.toString(aMinValue));
			itsRangeToTxtField = new DoubleField(aMaxValue,aMinValue,aMaxValue,aMaxValue, 20);
			itsRangeToTxtField.setNineDecimalFormat();
			itsRangeToTxtField.setPreferredSize(new Dimension(45,20));
			itsRangeToTxtField.validateOnFocusLost(true);
			itsRangeToTxtField.setText(Double.toString(aMaxValue));
		}
		catch (Exception e)
		{
			// If construction fails, the field stays null and is later added to the panel as null.
			e.printStackTrace();
		}
		JLabel aAndLbl = new JLabel(MenuBundle.getValue("AND"));
		
		// Second part: setting relative intensity value	
		itsIntensityChkBox = new JCheckBox(MenuBundle.getValue("RELATIVE_INTENSITY"));
		itsIntensityChkBox.setMnemonic(KeyEvent.VK_I);
		itsIsIntensityChkBoxSel = itsIntensityChkBox.isSelected();
		itsIntensityChkBox.addActionListener(new ActionListener() 
		{ 			        
	       public void actionPerformed(ActionEvent ae)        
	       {     
	           if (((JCheckBox) ae.getSource()).isSelected())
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
			// Relative intensity is a percentage limited to 0 to 100, starting at 0.
			itsIntensityRangeTxtField = new IntegerField(Integer.parseInt("0"), 0,100, Integer.parseInt("0"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		itsIntensityRangeTxtField.setPreferredSize(new Dimension(25,20));
		itsIntensityRangeTxtField.validateOnFocusLost(true);
		itsIntensityRangeTxtField.setText("0");
		JLabel aLbl = new JLabel(MenuBundle.getValue("OF_MAX_INTENSITY"));
		
		
		JButton aResetBttn = new JButton(MenuBundle.getValue("RESET"));
		aResetBttn.setMnemonic(KeyEvent.VK_R);
		aResetBttn.setDefaultCapable(false);
		aResetBttn.addActionListener(new ActionListener() 
		{ 			        
	       /** method : actionPerformed<br>
	        * purpose: to perform action on Reset button.<br> 
	        * returns : - */              
	       public void actionPerformed(ActionEvent ae)        
	       {     
	    	   try
	    	   {
	    		   itsRangeFromTxtField.setValue(itsRangeFromTxtField.getDefaultValue());
	    		   itsRangeToTxtField.setValue(itsRangeToTxtField.getDefaultValue());
	    		   itsIntensityRangeTxtField.setValue(Integer.parseInt("0"));	
	    		   setDefaultValueOnReset(true);
	    		   
	    	   }
	    	   catch (TKOutOfRangeException theTKOREx) 
			   {
			       theTKOREx.printStackTrace();
			   }

	    	   // The range and intensity flags are set to true after a reset even if their check
	    	   // boxes are unselected.
	    	   setIsMZRangeChkBoxSel(true);
	    	   setIsIntensityRangeChkBoxSel(true);
	    	  
	       }
		});

		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			itsIsRefPeakChkBoxSel = itsReferencePeakChkBox.isSelected();
			if(itsIsRefPeakChkBoxSel)
				itsReferencePeakCmbBox.setEnabled(true);
			else
				itsReferencePeakCmbBox.setEnabled(false);
		
			// charge state and MZ range start off
			itsChargeStateCmbBox.setEnabled(false);
			// In the sequence view the m/z range controls are not added, so the range filter is
			// forced off.
			itsIsMZRangeChkBoxSel = false;
			aOptionsPanel.add(itsReferencePeakChkBox);
			aOptionsPanel.add(itsReferencePeakCmbBox);
		
			// Adding Charge state chart
			JLabel aChargeStateLabel = new JLabel(MenuBundle.getValue("GPQA_CHARGE_STATE_CHART"));
			aChargeStateLabel.setLabelFor(itsChargeStateCmbBox);
			aOptionsPanel.add(aChargeStateLabel);
			aOptionsPanel.add(itsChargeStateCmbBox);
		}
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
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
		aOptionsPanel.add(itsFilterUpdateBttn);
				
		JPanel aRBttnPanel = new JPanel(new GridLayout(2,0));	
		aRBttnPanel.add(itsPeptideFragChkBox);
		aRBttnPanel.add(itsGlycosidicPeptideFragChkBox);
		
		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			itsGlycosidicPeptideFragChkBox.setEnabled(false);
			itsGlycosidicPeptideFragCmb.setEnabled(false);
		}
		
		JPanel aFragTypePanel = new JPanel(new GridLayout(2,0));
		aFragTypePanel.add(itsPeptideFragTypeCmbBox);
		aFragTypePanel.add(itsGlycosidicPeptideFragCmb);

		JPanel aFirstGalmetiaPepCheckPanel = new JPanel(new GridLayout(2,0));
		aFirstGalmetiaPepCheckPanel.add(new JLabel("  "));
		aFirstGalmetiaPepCheckPanel.add(itsFirstGalmetiaPepChkBox);

		JPanel aFirstGalmetiaPepTextPanel = new JPanel(new GridLayout(2,0));
		aFirstGalmetiaPepTextPanel.add(new JLabel("  "));
		aFirstGalmetiaPepTextPanel.add(itsFirstGalmetiaPepTextField);

		JPanel aSecondGalmetiaPepCheckPanel = new JPanel(new GridLayout(2,0));
		aSecondGalmetiaPepCheckPanel.add(new JLabel("  "));
		aSecondGalmetiaPepCheckPanel.add(itsSecondGalmetiaPepChkBox);

		JPanel aSecondGalmetiaPepTextPanel = new JPanel(new GridLayout(2,0));
		aSecondGalmetiaPepTextPanel.add(new JLabel("  "));
		aSecondGalmetiaPepTextPanel.add(itsSecondGalmetiaPepTextField);	
		
		JPanel aUpdateButtonPanel = new JPanel(new GridLayout(2,0));
		aUpdateButtonPanel.add(new JLabel("  "));
		aUpdateButtonPanel.add(itsUpdateBttn);
	
		
		// The grid has two rows of seven. Blank labels pad the first row so the seven pair radio
		// buttons fill the second row.
		JPanel aFragsPanel = new JPanel(new GridLayout(2,7));	
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			aFragsPanel.add(itsBChkBox);
			aFragsPanel.add(itsCChkBox);
			aFragsPanel.add(itsYChkBox);
			aFragsPanel.add(itsZChkBox);
			aFragsPanel.add(itsGlyAllChkBox);
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
		}
		else
		{
			aFragsPanel.add(itsBRBttn);
			aFragsPanel.add(itsCRBttn);
			aFragsPanel.add(itsYRBttn);
			aFragsPanel.add(itsZRBttn);
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
		}
		
		aFragsPanel.add(itsZZRBttn);
		aFragsPanel.add(itsYYRBttn);
		aFragsPanel.add(itsBYRBttn);
		aFragsPanel.add(itsCZRBttn);
		aFragsPanel.add(itsZYRBttn);
		aFragsPanel.add(itsBZRBttn);
		aFragsPanel.add(itsCYRBttn);
			
		JPanel aTempPanel = new JPanel(new GridLayout(2,0));
		aTempPanel.add(itsGlyRBttn);
		aTempPanel.add(itsGlyGlyRBttn);
		
		JPanel aCombiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aCombiPanel.add(new JLabel("  "));
		aCombiPanel.add(aTempPanel);
		aCombiPanel.add(aFragsPanel);


		JPanel aGalmetiaCheckPanel = new JPanel(new GridLayout(0,7));
		aGalmetiaCheckPanel.add(itsGalmetiaFragChkBox);

		JPanel aGalmetiaIDSPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			aGalmetiaIDSPanel.add(itsFirstGalmetiaChkBox);	
			aGalmetiaIDSPanel.add(itsFirstGalmetiaTextField);
			aGalmetiaIDSPanel.add(itsSecondGalmetiaChkBox);
			aGalmetiaIDSPanel.add(itsSecondGalmetiaTextField);
		}
		else
		{			
			aGalmetiaIDSPanel.add(itsGalmetiaIDsCmb);
			aGalmetiaIDSPanel.add(new JLabel("  "));
			aGalmetiaIDSPanel.add(new JLabel("  "));
			aGalmetiaIDSPanel.add(new JLabel("  "));
		}
		aGalmetiaCheckPanel.add(aGalmetiaIDSPanel);
		aGalmetiaCheckPanel.add(new JLabel("  "));
		aGalmetiaCheckPanel.add(new JLabel("  "));
		aGalmetiaCheckPanel.add(new JLabel("  "));
		aGalmetiaCheckPanel.add(new JLabel("  "));
		aGalmetiaCheckPanel.add(new JLabel("  "));

		JPanel aGalmetiaFragPanel = new JPanel();
		aGalmetiaFragPanel.setLayout(new BoxLayout(aGalmetiaFragPanel, BoxLayout.Y_AXIS));
		aGalmetiaFragPanel.add(aGalmetiaCheckPanel);
		aGalmetiaFragPanel.add(aCombiPanel);

		JPanel aTempGalmetiaFragPanel =  new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempGalmetiaFragPanel.add(aGalmetiaFragPanel);
		
		JPanel aTempUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempUpperPanel.add(aRBttnPanel);
		aTempUpperPanel.add(aFragTypePanel);
		aTempUpperPanel.add(aFirstGalmetiaPepCheckPanel);
		aTempUpperPanel.add(aFirstGalmetiaPepTextPanel);
		aTempUpperPanel.add(aSecondGalmetiaPepCheckPanel);
		aTempUpperPanel.add(aSecondGalmetiaPepTextPanel);
		
		// Update button
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aButtonPanel.add(aUpdateButtonPanel);

		JPanel aFragPanel = new JPanel(new BorderLayout());
		aFragPanel.add(aTempUpperPanel, BorderLayout.WEST);	
		aFragPanel.add(aButtonPanel, BorderLayout.EAST);	
		
		JPanel aFilterPanel = new JPanel();
		aFilterPanel.setLayout(new BoxLayout(aFilterPanel, BoxLayout.Y_AXIS));

		JPanel aFragmentPanel = new JPanel();
		aFragmentPanel.setLayout(new BoxLayout(aFragmentPanel, BoxLayout.Y_AXIS));
		aFragmentPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GPQA_FRAGMENT_OPTIONS")));
		aFragmentPanel.add(aTempGalmetiaFragPanel);
		aFragmentPanel.add(aFragPanel);
		
		aFilterPanel.setBorder(BorderFactory.createEtchedBorder());	
		aFilterPanel.add(aFragmentPanel);
		aFilterPanel.add(aOptionsPanel);
		
		// This call comes after every control has been built, so any reset logic it triggers can
		// reach all of them.
		setDefaultValueOnReset(false);
		
		// The detail controls are enabled only when the galmetia radio button is both selected and
		// enabled. In the sequence view, B is also checked to match that state.
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
		}
		else
		{
			enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());	
			itsBChkBox.setSelected(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
		}
		
		itsPeptideFragTypeCmbBox.setEnabled(itsPeptideFragChkBox.isSelected());
		return aFilterPanel;
    }
    private JPanel getFragmentnformationPanel()
    {
    	JPanel aPanel = new JPanel(new BorderLayout());
    	JPanel aNamePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    	aNamePanel.add(new JLabel(MenuBundle.getValue("FRAG_TITLE")));
    	aPanel.add(aNamePanel,BorderLayout.NORTH);
        aPanel.add(getTablePanelForFragmentnformationPanel(),BorderLayout.CENTER);
        aPanel.add(getBtnPanelForFragmentnformationPanel(),BorderLayout.SOUTH);
        return aPanel;
    }
 
	private JPanel getTablePanelForFragmentnformationPanel()
    {
    	JPanel aPanel = new JPanel(new BorderLayout());
    	GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();		
		aTempGlycosidicModel.setDataVector(itsInformationTableDataVector);
		Vector aColumnNameVector = new Vector();
		aColumnNameVector.add("m/z");
		aColumnNameVector.add("Intensity");
	    aColumnNameVector.add("Fragments");
		aColumnNameVector.add("Charge State");
		// The adduct column exists only when a user-defined adduct is selected, so the column
		// count and the Select column's index depend on this flag; itsMSAnnotationPanel must be
		// set before this runs or it fails on null.
		if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected()){
			aColumnNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
		} 
		aColumnNameVector.add("Select");
		aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);
    	itsFragmentInformationTableView.setGlycosidicModel(aTempGlycosidicModel);
    	// The table view receives these same list, flag and map objects, so later changes to them
    	// here are seen by the view.
    	itsFragmentInformationTableView.setFragLevelSelList(itsFragLevelSelList);
    	itsFragmentInformationTableView.setIsSuccessiveMode(aIsSuccesiveRepresentation);
    	itsFragmentInformationTableView.setMbyZSelFragMap(itsSelRowMap);
    	
		JScrollPane aPeptideScrollPane = new JScrollPane(itsFragmentInformationTableView.getGlycosidicTable());
    	  aPeptideScrollPane.setBackground(Color.white);
        aPanel.add(aPeptideScrollPane);
        // Height follows the screen: on a 1080-pixel screen the panel asks for 705 pixels.
        aPanel.setPreferredSize(new Dimension(200, (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()-375));
        return aPanel;
    }
	private JPanel getBtnPanelForFragmentnformationPanel()
	{
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		itsOkBtnforFragmentnformationPanel = new JButton(MenuBundle.getValue("SELECT_UPDATE_BTN"));
		aPanel.add(itsOkBtnforFragmentnformationPanel);
		// itsBtnListener is not created in this class and must exist before this panel is built.
		itsOkBtnforFragmentnformationPanel.addActionListener(itsBtnListener);
        return aPanel;
	}

	/**
	 * Builds the page strip. Needs itsMaxPartNo, itsImageLoader and itsFinalBtnPnl set first;
	 * itsBttnNo is the 1-based selected page and is matched against button captions.
	 */
	public void addPageNoButtons() {

		if (itsPrevNextPanel == null)
			itsPrevNextPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		itsPrevNextPanel.setBackground(Color.white);

		// The label starts with link-styled HTML text but is immediately set to plain text and
		// disabled, because the first page is shown first.
		itsPreviousLbl = new JLabel(new String("<html>" + itsPrevText));
		itsPreviousLbl.setText("<<Previous");
		itsPreviousLbl.setEnabled(false);
		itsPreviousLbl.addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent me) {

				PButton aPButton = null;
				if (itsPreviousLbl.isEnabled() == false)
					return;

				itsNextLbl.setText(new String("<html>" + itsNextText));
				itsNextLbl.setEnabled(true);

				// Shifts every caption down by one; the visible window moves, not the selected
				// page, so the pressed icon goes only to the caption equal to itsBttnNo, if it is
				// still in view.
				for (int i = 0; i < itsPButtonList.size(); i++) {
					aPButton = (PButton) itsPButtonList.get(i);
					aPButton.setText(new String(""
							+ (Integer.parseInt(aPButton.getText()) - 1)));

					if (aPButton.getText().equals(
							new String("" + itsBttnNo))) {
						aPButton.setIcon(aPButton.getPressedIcon());
					} else {
						aPButton.setIcon(new ImageIcon(itsImageLoader
								.getResource("images/button_0.gif")));
					}
				}

				// Once the window starts at page 1 there is nothing earlier, so Previous becomes
				// plain, disabled text again.
				aPButton = (PButton) itsPButtonList.get(0);
				int aFirstNo = Integer.parseInt(aPButton.getText());
				if (aFirstNo == 1) {
					itsPreviousLbl.setText("<<Previous");
					itsPreviousLbl.setEnabled(false);
				}

			}

			public void mouseExited(MouseEvent me) {
				itsPreviousLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			public void mouseEntered(MouseEvent me) {
				itsPreviousLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		});
		itsPreviousLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));

		itsPrevNextPanel.add(itsPreviousLbl);

		itsNextLbl = new JLabel(new String("<html>" + itsNextText));
		itsNextLbl.addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent me) {

				if (itsNextLbl.isEnabled() == false)
					return;

				itsPreviousLbl.setText(new String("<html>" + itsPrevText));
				itsPreviousLbl.setEnabled(true);

				PButton aPButton = null;
				// Mirror of Previous: shifts captions up by one and re-enables Previous.
				for (int i = 0; i < itsPButtonList.size(); i++) {
					aPButton = (PButton) itsPButtonList.get(i);
					aPButton.setText(new String(""
							+ (Integer.parseInt(aPButton.getText()) + 1)));

					if (aPButton.getText().equals(
							new String("" + itsBttnNo))) {
						aPButton.setIcon(aPButton.getPressedIcon());
					} else {
						aPButton.setIcon(new ImageIcon(itsImageLoader
								.getResource("images/button_0.gif")));
					}
				}

				// Disables Next once the last visible caption reaches itsMaxPartNo.
				aPButton = (PButton) itsPButtonList.get(itsPButtonList.size() - 1);
				int aLastNo = Integer.parseInt(aPButton.getText());
				if (aLastNo == itsMaxPartNo) {
					itsNextLbl.setText("Next>>");
					itsNextLbl.setEnabled(false);
				}

			}

			public void mouseExited(MouseEvent me) {
				itsNextLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			public void mouseEntered(MouseEvent me) {
				itsNextLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		});
		itsNextLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));

		itsPButtonList = new ArrayList();

		// At most MAX_BUTTON_ALLOWED buttons are shown at once. With 20 parts only 8 exist, and
		// Previous/Next slide their captions through 1..20.
		if (itsMaxPartNo > MAX_BUTTON_ALLOWED)
			itsTotalPButton = MAX_BUTTON_ALLOWED;
		else
			itsTotalPButton = itsMaxPartNo;

		// With 8 parts or fewer every page already has a button, so Next starts disabled.
		if (itsMaxPartNo < (MAX_BUTTON_ALLOWED + 1)) {
			itsNextLbl.setText("Next>>");
			itsNextLbl.setEnabled(false);
		}

		// A single part gets no numbered buttons, leaving itsPButtonList empty; the Previous/Next
		// handlers read element 0 or the last element, so they must stay disabled in that case.
		if (itsTotalPButton > 1) {

			for (int i = 0; i < itsTotalPButton; i++) {
				PButton aPButton = new PButton(new ImageIcon(itsImageLoader
						.getResource("images/button_0.gif")),
						new ImageIcon(itsImageLoader
								.getResource("images/button_2.gif")),
						new ImageIcon(itsImageLoader
								.getResource("images/button_1.gif")));

				aPButton.setPreferredSize(new Dimension(22, 22));
				aPButton.setText("" + (i + 1));
				aPButton.setHorizontalTextPosition(PButton.CENTER);
				aPButton.setMargin(new Insets(0, 0, 0, 0));
				aPButton.setFont(new Font("Times New Roman", Font.PLAIN, 10));

				if (i == (itsBttnNo - 1))
					aPButton.setIcon(aPButton.getPressedIcon());

				aPButton.setDefaultCapable(false);

				aPButton.addMouseListener(new MouseAdapter() {

					public void mouseEntered(MouseEvent me) {

						PButton aPButton = (PButton) me.getSource();
						// Tooltip shows the first and last m/z value of this button's page. Page n
						// covers indices (n-1)*MAX_MZ_ALLOWED_IN_CHART up to
						// n*MAX_MZ_ALLOWED_IN_CHART-1; page 2 with 30000 per page is 30000..59999,
						// cut at the list end.
						int aBttnNo = Integer.parseInt(aPButton.getText());
						// Unmatched plotting draws from itsMZList; matched plotting draws from
						// itsMatchedMbyZList.
						if ((itsIsMZRangeChkBoxSel == true || itsIsIntensityChkBoxSel == true)
								&& itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
							int aStartVal = (aBttnNo - 1)
							* MAX_MZ_ALLOWED_IN_CHART;
							String aMinVal = itsMZList.get(aStartVal)
							+ "";
							String aMaxVal = "";
							if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) > itsMZList
									.size()) {
								aMaxVal = itsMZList.get(itsMZList.size() - 1)
								+ "";
							} else {
								aMaxVal = itsMZList.get(aStartVal
										+ MAX_MZ_ALLOWED_IN_CHART - 1)
										+ "";
							}

							aPButton.setToolTipText(aMinVal + " - "
									+ aMaxVal);
						} else {

							if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
								double aMinVal = 0;
								double aMaxVal = 0;
								aMinVal = ((Double) (itsMZList
										.get((aBttnNo - 1)
												* MAX_MZ_ALLOWED_IN_CHART)))
												.doubleValue();

								if ((aBttnNo * MAX_MZ_ALLOWED_IN_CHART) < itsMZList
										.size())
									aMaxVal = ((Double) (itsMZList
											.get((aBttnNo * MAX_MZ_ALLOWED_IN_CHART) - 1)))
											.doubleValue();
								else
									aMaxVal = ((Double) (itsMZList
											.get(itsMZList.size() - 1)))
											.doubleValue();

								aPButton.setToolTipText(aMinVal + " - "
										+ aMaxVal);
							} else {
								int aStartVal = (aBttnNo - 1)
								* MAX_MZ_ALLOWED_IN_CHART;
								String aMinVal = itsMatchedMbyZList
								.get(aStartVal)
								+ "";
								String aMaxVal = "";
								if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList
										.size()) {
									aMaxVal = itsMatchedMbyZList.get(itsMatchedMbyZList
											.size() - 1)
											+ "";
								} else {
									aMaxVal = itsMatchedMbyZList.get(aStartVal
											+ MAX_MZ_ALLOWED_IN_CHART - 1)
											+ "";
								}

								aPButton.setToolTipText(aMinVal + " - "
										+ aMaxVal);
							}

						}

					}

				});

				aPButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent ae) {

						// The event is copied to a final local so the Runnable below can read it.
						final ActionEvent aActionEvent = ae;

						// The Thread object is only used as a Runnable: invokeLater runs run() on
						// the event dispatch thread and never starts a new thread.
						Thread aThread = new Thread(){

							public void run(){
								// Nothing happens unless all three range fields hold valid input,
								// so an invalid entry leaves the current page and icons unchanged.
								if (itsRangeFromTxtField.isValidData() == true
										&& itsRangeToTxtField.isValidData() == true
										&& itsIntensityRangeTxtField.isValidData() == true) {

									for (int i = 0; i < itsPButtonList.size(); i++) {
										PButton aPButton = (PButton) itsPButtonList
										.get(i);
										aPButton.setIcon(new ImageIcon(
												itsImageLoader
												.getResource("images/button_0.gif")));
									}

									((JButton) aActionEvent.getSource())
									.setIcon(((JButton) aActionEvent
											.getSource()).getPressedIcon());

									// The clicked button's caption is its page number, so it
									// becomes the selected page before showChart() draws it.
									itsBttnNo = Integer
									.parseInt(((JButton) aActionEvent
											.getSource()).getText());

									showChart();

									// Icons are reapplied after showChart() so that only the
									// button labelled with the current itsBttnNo looks pressed.
									PButton aPButton = null;
									for (int i = 0; i < itsPButtonList.size(); i++) {
										aPButton = (PButton) itsPButtonList
										.get(i);
										if (aPButton
												.getText()
												.equals(new String(""
														+ itsBttnNo))
														== true) {
											aPButton.setIcon(aPButton
													.getPressedIcon());
										} else {
											aPButton.setIcon(new ImageIcon(
													itsImageLoader
													.getResource("images/button_0.gif")));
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

		itsPrevNextPanel.add(itsNextLbl);

		itsMSChartPageInfoBttn = new PButton(new ImageIcon(itsImageLoader
				.getResource("images/info_0.png")), new ImageIcon(itsImageLoader
						.getResource("images/info_2.png")), new ImageIcon(itsImageLoader
								.getResource("images/info_1.png")));

		itsMSChartPageInfoBttn.setDefaultCapable(false);
		itsMSChartPageInfoBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));

		itsMSChartPageInfoBttn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				Thread aThread = new Thread(){
					public void run(){
						if (itsRangeFromTxtField.isValidData() == true
								&& itsRangeToTxtField.isValidData() == true
								&& itsIntensityRangeTxtField.isValidData() == true) {

							// LinkedHashMap keeps pages in order 1..itsMaxPartNo for the info
							// dialog.
							Map aMZRangeMap = new LinkedHashMap();

							// Unlike the tooltip, the upper bound here is read at aStartVal +
							// MAX_MZ_ALLOWED_IN_CHART, the first value of the next page, when that
							// index exists.
							for (int aBttnNo = 1; aBttnNo <= itsMaxPartNo; aBttnNo++) {
								String aMinVal = "";
								String aMaxVal = "";

								if ((itsIsMZRangeChkBoxSel == true || itsIsIntensityChkBoxSel == true)
										&& itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
									int aStartVal = (aBttnNo - 1)
									* MAX_MZ_ALLOWED_IN_CHART;
									aMinVal = itsMZList
									.get(aStartVal)
									+ "";
									aMaxVal = "";
									if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList
											.size()) {
										aMaxVal = itsMZList.get(itsMZList
												.size() - 1)
												+ "";
									} else {
										aMaxVal = itsMZList
										.get(aStartVal
												+ MAX_MZ_ALLOWED_IN_CHART)
												+ "";
									}

								} else {
									if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
										int aStartVal = (aBttnNo - 1)
										* MAX_MZ_ALLOWED_IN_CHART;
										aMinVal = itsMZList
										.get(aStartVal)
										+ "";
										aMaxVal = "";
										if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList
												.size()) {
											aMaxVal = itsMZList
											.get(itsMZList.size() - 1)
											+ "";
										} else {
											aMaxVal = itsMZList
											.get(aStartVal
													+ MAX_MZ_ALLOWED_IN_CHART)
													+ "";
										}
									} else {
										int aStartVal = (aBttnNo - 1)
										* MAX_MZ_ALLOWED_IN_CHART;
										aMinVal = itsMatchedMbyZList
										.get(aStartVal)
										+ "";
										if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList
												.size()) {
											aMaxVal = itsMatchedMbyZList
											.get(itsMatchedMbyZList
													.size() - 1)
													+ "";
										} else {
											aMaxVal = itsMatchedMbyZList
											.get(aStartVal
													+ MAX_MZ_ALLOWED_IN_CHART)
													+ "";
										}
									}
								}

								String aMZRangeString = aMinVal + " - "
								+ aMaxVal;
								aMZRangeMap.put(new Integer(aBttnNo),
										aMZRangeString);
							}

							// Option 0 means the user picked a page in the dialog; that page
							// becomes itsBttnNo and is drawn. The numbered button icons are not
							// refreshed here.
							MSChartPageInfoDialog aMSChartPageInfoDlg = new MSChartPageInfoDialog(
									itsTopFrame, aMZRangeMap, itsBttnNo);

							if (aMSChartPageInfoDlg.getOption() == 0) {
								itsBttnNo = aMSChartPageInfoDlg
								.getSelectedPageNo();

								showChart();
							}
						}
					}
				};
				SwingUtilities.invokeLater(aThread);
			}
		});

		itsPrevNextPanel.add(itsMSChartPageInfoBttn);
		itsFinalBtnPnl.add(itsPrevNextPanel, BorderLayout.CENTER);

		itsFinalBtnPnl.validate();

		itsFinalBtnPnl.repaint();
	}

    /**
     * Shows the chart for the current part number itsBttnNo, reusing a cached chart when its
     * renderer matches the selected plot style and rebuilding it from the cached dataset
     * otherwise. If no chart is cached for the part, the GUI is rebuilt instead. Afterwards the
     * numbered page buttons, their icons and the Previous/Next links are brought in line with
     * itsBttnNo.
     */
    private void showChart() {
        // The map is keyed by Integer part number, so the lookup needs a boxed value equal to
        // itsBttnNo.
        if (itsBttnNoJFreeChartMap.containsKey(new Integer(itsBttnNo))) {
            JFreeChart aChart = (JFreeChart) itsBttnNoJFreeChartMap.get(new Integer(itsBttnNo));
            // A cached chart is reused as is only when its renderer already matches the requested
            // style: XYBarRenderer for the column plot, LineAndShapeRenderer for the line plot.
            if (itsIsColumnPlotSelected && aChart.getXYPlot().getRenderer() instanceof XYBarRenderer) {
                itsChartPanel.setChart(aChart);
            } else if (!itsIsColumnPlotSelected&& aChart.getCategoryPlot().getRenderer() instanceof LineAndShapeRenderer) {
                itsChartPanel.setChart(aChart);
            } else {
                // Mismatched style: the cached XY dataset and tooltips are copied into a new
                // ChartData so createChart can rebuild the chart in the requested style. This
                // assumes the cached chart has an XY plot with an IntervalXYDataset.
                final IntervalXYDataset aDataset = (IntervalXYDataset) aChart.getXYPlot().getDataset();
                JFreeChart jfreechart;
                jfreechart = null;
                final ChartData aData = new ChartData();
                aData.setDataSet(aDataset);
                aData.setToolTipMap(((FragmentXYPlot) aChart.getXYPlot()).getToolTipMap());
                jfreechart = createChart(aData);
                itsChartPanel.setChart(jfreechart);
            }
        } else {
            updateGUI();
            GPQCFragmentChartDialog.this.repaint();
        }
        // Past the first MAX_BUTTON_ALLOWED parts the button labels slide so the last button is
        // the current part. For example, with 8 buttons and itsBttnNo 11 the labels run 4 to 11.
        if (itsBttnNo > MAX_BUTTON_ALLOWED) {
            for (int i = 0; i < itsPButtonList.size(); i++) {
                final PButton aPButton = (PButton) itsPButtonList.get(i);
                aPButton.setText(new StringBuilder(String.valueOf(itsBttnNo - MAX_BUTTON_ALLOWED + (i + 1))).toString());
            }
        } else {
            for (int i = 0; i < itsPButtonList.size(); i++) {
                final PButton aPButton = (PButton) itsPButtonList.get(i);
                aPButton.setText(new StringBuilder(String.valueOf(i + 1)).toString());
            }
        }
        PButton aPButton = null;
        // The pressed icon marks the button whose label equals the current part number; all other
        // buttons are reset to the default image.
        for (int i = 0; i < itsPButtonList.size(); i++) {
            aPButton = (PButton) itsPButtonList.get(i);
            if (aPButton.getText().equals(new String(new StringBuilder(String.valueOf(itsBttnNo)).toString()))) aPButton.setIcon(aPButton.getPressedIcon());
            else aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
        }
        // At the last part the Next link is shown as plain text and disabled. Otherwise, while
        // within the first window, the Previous link is disabled because there is nothing before
        // button 1.
        if (itsBttnNo == itsMaxPartNo) {
            itsNextLbl.setText("Next>>");
            itsNextLbl.setEnabled(false);
        } else if (itsBttnNo <= itsPButtonList.size()) {
            itsPreviousLbl.setText("<<Previous");
            itsPreviousLbl.setEnabled(false);
        }
        // Next becomes an active HTML link only while there is a later part and the parts
        // outnumber the buttons.
        if (itsBttnNo + 1 <= itsMaxPartNo && itsMaxPartNo > itsPButtonList.size()) {
            itsNextLbl.setText(new StringBuilder("<html>").append(itsNextText).toString());
            itsNextLbl.setEnabled(true);
        }
        // Previous becomes active only once the window has slid past the first page. The size
        // check keeps an empty button list from enabling it.
        if (itsBttnNo > itsPButtonList.size() && itsPButtonList.size() != 0) {
            itsPreviousLbl.setText(new StringBuilder("<html>").append(itsPrevText).toString());
            itsPreviousLbl.setEnabled(true);
        }
    }

    public void setIsMZRangeChkBoxSel(final boolean theSel) {
        itsIsMZRangeChkBoxSel = theSel;
    }

    public void setIsIntensityRangeChkBoxSel(final boolean theSel) {
        itsIsIntensityChkBoxSel = theSel;
    }

    public void setIsReferencePeakChkBoxSel(final boolean theSel) {
        itsIsRefPeakChkBoxSel = theSel;
    }

    /**
     * Builds the fragment-type controls, their mutual enable/disable wiring, the update, cancel
     * and help buttons, and then snapshots the filter state. Any exception is printed and
     * swallowed, so a failure part way through returns null or a partly built panel.
     */
    private JPanel init() {
        try {
            itsBRBttn = new JRadioButton(MenuBundle.getValue("B_FRAG_TYPE"));
            itsCRBttn = new JRadioButton(MenuBundle.getValue("C_FRAG_TYPE"));
            itsYRBttn = new JRadioButton(MenuBundle.getValue("Y_FRAG_TYPE"));
            itsZRBttn = new JRadioButton(MenuBundle.getValue("Z_FRAG_TYPE"));
            // The B/C/Y/Z radio buttons are mutually exclusive. The same four types also exist as
            // independent check boxes, with an "All" box that mirrors them.
            final ButtonGroup aGlyFragGrp = new ButtonGroup();
            aGlyFragGrp.add(itsBRBttn);
            aGlyFragGrp.add(itsCRBttn);
            aGlyFragGrp.add(itsYRBttn);
            aGlyFragGrp.add(itsZRBttn);
            itsBChkBox = new JCheckBox(MenuBundle.getValue("B_FRAG_TYPE"));
            itsCChkBox = new JCheckBox(MenuBundle.getValue("C_FRAG_TYPE"));
            itsYChkBox = new JCheckBox(MenuBundle.getValue("Y_FRAG_TYPE"));
            itsZChkBox = new JCheckBox(MenuBundle.getValue("Z_FRAG_TYPE"));
            itsGlyAllChkBox = new JCheckBox("All");
            // "All" drives the four type boxes. Each type box in turn recomputes "All", so the two
            // stay consistent either way.
            itsGlyAllChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    final boolean aSelection = itsGlyAllChkBox.isSelected();
                    selectAllGlyChkBoxes(aSelection);
                }
            });
            itsBChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enableDisableGlyAllChkBox();
                }
            });
            itsCChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enableDisableGlyAllChkBox();
                }
            });
            itsYChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enableDisableGlyAllChkBox();
                }
            });
            itsZChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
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
            final ButtonGroup aGlyGlyFragGrp = new ButtonGroup();
            aGlyGlyFragGrp.add(itsZZRBttn);
            aGlyGlyFragGrp.add(itsYYRBttn);
            aGlyGlyFragGrp.add(itsBYRBttn);
            aGlyGlyFragGrp.add(itsCZRBttn);
            aGlyGlyFragGrp.add(itsZYRBttn);
            aGlyGlyFragGrp.add(itsBZRBttn);
            aGlyGlyFragGrp.add(itsCYRBttn);
            itsGlyRBttn = new JRadioButton(MenuBundle.getValue("GLY_FRAG"));
            itsGlyRBttn.setMnemonic('Y');
            // In sequence view the galmetia types are offered as single-choice radio buttons; in
            // other views they are check boxes. Selecting galmetia fragments always disables the
            // galmetia-galmetia pairs.
            itsGlyRBttn.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(final ChangeEvent e) {
                    if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
                    else enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
                    if (itsGlyRBttn.isSelected()) enableDisableGlyGlyRBttns(false);
                }
            });
            itsGlyGlyRBttn = new JRadioButton(MenuBundle.getValue("GLY_GLY_FRAG"));
            itsGlyGlyRBttn.setMnemonic('I');
            // Choosing galmetia-galmetia clears every galmetia check box and enables the paired types.
            // Outside sequence view it also disables the single-type check boxes.
            itsGlyGlyRBttn.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(final ChangeEvent e) {
                    if (itsGlyGlyRBttn.isSelected()) {
                        selectAllGlyChkBoxes(false);
                        enableDisableGlyGlyRBttns(itsGlyGlyRBttn.isEnabled() && itsGlyGlyRBttn.isSelected());
                        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) enableDisableGlyChkBoxes(false);
                    }
                }
            });
            // Galmetia-galmetia fragments are not available in sequence view.
            if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) itsGlyGlyRBttn.setEnabled(false);
            // Galmetia and galmetia-galmetia fragment modes are mutually exclusive.
            final ButtonGroup aFragGrp = new ButtonGroup();
            aFragGrp.add(itsGlyRBttn);
            aFragGrp.add(itsGlyGlyRBttn);
            itsUpdateBttn = new JButton(MenuBundle.getValue("FRAG_UPDATE_BTN"));
            itsUpdateBttn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    // The Thread is never started; invokeLater only calls its run method on the
                    // event dispatch thread. That keeps the dialogs and Swing updates on that
                    // thread.
                    final Thread aThread = new Thread() {

                        @Override
                        public void run() {
                            // All three numeric fields must hold valid input before anything runs;
                            // otherwise the click does nothing.
                            if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) try {
                                // At least one fragment family has to be chosen. In sequence view
                                // only galmetia and peptide count, because glycosidic-peptide is not
                                // offered there.
                                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                                    if (!itsGalmetiaFragChkBox.isSelected() && !itsPeptideFragChkBox.isSelected()) {
                                        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("GPQA_NO_FRAG_SELECTED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }
                                } else if (!itsGalmetiaFragChkBox.isSelected() && !itsPeptideFragChkBox.isSelected() && !itsGlycosidicPeptideFragChkBox.isSelected()) {
                                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("GPQA_NO_FRAG_SELECTED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                // true marks this as a fragment-button update, as opposed to the
                                // filter-only update below, which passes false.
                                doUpdateBttnAction(true);
                            } catch (final Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    };
                    SwingUtilities.invokeLater(aThread);
                }
            });
            itsFilterUpdateBttn = new JButton(MenuBundle.getValue("FILTER_UPDATE_BTN"));
            itsFilterUpdateBttn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    final Thread aThread = new Thread() {

                        @Override
                        public void run() {
                            if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) try {
                                doUpdateBttnAction(false);
                            } catch (final Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    };
                    SwingUtilities.invokeLater(aThread);
                }
            });
            final JButton aCancelBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));
            aCancelBttn.setDefaultCapable(false);
            aCancelBttn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    dispose();
                }
            });
            final JButton aHelpBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
            aHelpBttn.setMnemonic('H');
            aHelpBttn.addActionListener(itsBtnListener);
            aHelpBttn.setDefaultCapable(false);
            aHelpBttn.setPreferredSize(aCancelBttn.getPreferredSize());
            // Cancel and Help sit at the right edge.
            final JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aButtonPanel.add(aCancelBttn);
            aButtonPanel.add(aHelpBttn);
            itsMainFilterPanel = new JPanel();
            itsMainFilterPanel.setLayout(new BoxLayout(itsMainFilterPanel, BoxLayout.Y_AXIS));
            itsMainFilterPanel.add(getFragTypePanel());
            itsMainFilterPanel.add(aButtonPanel);
            // This runs last because it reads the field and check box values. Those components
            // must already exist; otherwise the exception is caught by the handler below.
            setChartDlgFilterData();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return itsMainFilterPanel;
    }

    private void enableDisableGlyAllChkBox() {
        final boolean aSelection1 = itsBChkBox.isSelected();
        final boolean aSelection2 = itsCChkBox.isSelected();
        final boolean aSelection3 = itsYChkBox.isSelected();
        final boolean aSelection4 = itsZChkBox.isSelected();
        // "All" is ticked only when all four type boxes are ticked.
        itsGlyAllChkBox.setSelected(aSelection1 && aSelection2 && aSelection3 && aSelection4);
    }

    private void selectAllGlyChkBoxes(final boolean theStatus) {
        itsBChkBox.setSelected(theStatus);
        itsCChkBox.setSelected(theStatus);
        itsYChkBox.setSelected(theStatus);
        itsZChkBox.setSelected(theStatus);
        itsGlyAllChkBox.setSelected(theStatus);
    }

    private void enableDisableGlyChkBoxes(final boolean theStatus) {
        itsBChkBox.setEnabled(theStatus);
        itsCChkBox.setEnabled(theStatus);
        itsYChkBox.setEnabled(theStatus);
        itsZChkBox.setEnabled(theStatus);
        itsGlyAllChkBox.setEnabled(theStatus);
    }

    private void enableDisableGlyRBttns(final boolean theStatus) {
        itsBRBttn.setEnabled(theStatus);
        itsCRBttn.setEnabled(theStatus);
        itsYRBttn.setEnabled(theStatus);
        itsZRBttn.setEnabled(theStatus);
    }

    private void enableDisableGlyGlyRBttns(final boolean theStatus) {
        itsZZRBttn.setEnabled(theStatus);
        itsYYRBttn.setEnabled(theStatus);
        itsBYRBttn.setEnabled(theStatus);
        itsCZRBttn.setEnabled(theStatus);
        itsZYRBttn.setEnabled(theStatus);
        itsBZRBttn.setEnabled(theStatus);
        itsCYRBttn.setEnabled(theStatus);
    }

    /**
     * Captures the current filter settings into a new ChartDlgFilterData. The integer and double
     * parsing throws NumberFormatException if a field holds non-numeric text.
     */
    private void setChartDlgFilterData() {
        itsChartDlgFilterData = new ChartDlgFilterData();
        itsChartDlgFilterData.setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
        itsChartDlgFilterData.setIsIntensityChkBoxSel(itsIntensityChkBox.isSelected());
        itsChartDlgFilterData.setIntensityRange(new Integer(itsIntensityRangeTxtField.getText()));
        itsChartDlgFilterData.setMZFromRange(new Double(itsRangeFromTxtField.getText()));
        // With the reference peak option on, the upper m/z bound is the stored peak value for
        // fragment-button updates and the combo selection otherwise. With it off, the bound comes
        // from the "to" text field.
        if (itsReferencePeakChkBox.isSelected()) if (itsIsFragbuttonUpdate) itsChartDlgFilterData.setMZToRange(itsPeakMbyZValue);
        else itsChartDlgFilterData.setMZToRange((Double) itsReferencePeakCmbBox.getSelectedItem());
        else itsChartDlgFilterData.setMZToRange(new Double(itsRangeToTxtField.getText()));
        // The chart is always capped at MAX_MZ_ALLOWED_IN_CHART, 30000.
        itsChartDlgFilterData.setMZToBeShown(MAX_MZ_ALLOWED_IN_CHART);
        // The fragment-type selections are recorded only for families whose check box is ticked;
        // otherwise they keep whatever default ChartDlgFilterData gives them.
        if (itsPeptideFragChkBox.isSelected()) itsChartDlgFilterData.setFragTypeSel((String) itsPeptideFragTypeCmbBox.getSelectedItem());
        if (itsGlycosidicPeptideFragChkBox.isSelected()) itsChartDlgFilterData.setGPFragTypeSel((String) itsGlycosidicPeptideFragCmb.getSelectedItem());
    }

	/**
	 * Runs chart creation on a worker thread so the progress dialog can be shown while the panel
	 * is built.
	 */
	class SGProgressBarClass implements Runnable {

		private SGProgressBarDlg aSGProgressBarDlg;

		public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
			this.aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			// Set before createPanel so the build can tell it was started from the progress
			// dialog.
			itsFromSGProgress = true;
			itsChartPanel = createPanel();
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			// Closes the progress dialog by itself only when its check box is ticked; otherwise
			// the user closes it.
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}
	}

	/**
	 * Fresh maps are created before the worker starts, so addCartoons fills new maps and the
	 * cartoon panel is handed those same instances once the dialog returns.
	 */
	private void updateGUI() {
		itsFragNameCartoonMap = new LinkedHashMap();
		itsFragNamePepFragMap = new LinkedHashMap();
		SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum", MenuBundle
				.getValue("LOADING_CHART"));
		itsSGProgressBarDlg.disableStopOrCloseButton();
		SGProgressBarClass aResults = new SGProgressBarClass(itsSGProgressBarDlg);
		Thread aSearched = new Thread(aResults);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
		aSearched.start();
		// Expected to block until the progress dialog closes, so the cartoon panel below is
		// refreshed after the worker has built the chart.
		itsSGProgressBarDlg.showSGProgressBarDlg();
		if (itsCartoonChartPanel != null) {
			itsCartoonChartPanel.setFragNameCartoonMap(itsFragNameCartoonMap);
			itsCartoonChartPanel.setFragNamePepFragMap(itsFragNamePepFragMap);
			itsCartoonChartPanel.setCartoonChartPanelSize(true);
			itsChartPanel.repaint();
			itsChartPanel.revalidate();
			itsCartoonChartPanel.repaint();
			itsCartoonChartPanel.revalidate();
			// Scrolls to the panel's preferred height, showing the lower part of the cartoon area.
			itsScrollPane.getViewport().setViewPosition(new Point(30, itsCartoonChartPanel.getPreferredSize().height));
			itsScrollPane.repaint();
		}
		// Options 1 and 2 of the progress dialog end the worker thread if it is still running.
		if ((itsSGProgressBarDlg.getOption() == 2) || (itsSGProgressBarDlg.getOption() == 1)) {
			aSearched.stop();
		}
	}

	/**
	 * Legend order: galmetia IDs labelled G1, G2, ..., a blank spacer row, the loss entries that are
	 * enabled, then Matched, and Unmatched only when unmatched fragments are plotted.
	 */
	private LegendItemCollection createLegendItems() {
		LegendItemCollection legenditemcollection = new LegendItemCollection();
		LegendItem legenditem = null;
		LegendItem legenditem1 = null;
		if (itsMSAnnotationPanel.getGalmetiaIDArray() != null) {
			for (int i = 0; i < itsMSAnnotationPanel.getGalmetiaIDArray().length; i++) {
				String aGalmetiaID = itsMSAnnotationPanel.getGalmetiaIDArray()[i];
				legenditem = new LegendItem("G" + (i + 1) + ": " + aGalmetiaID, "-", null, null,
						Plot.DEFAULT_LEGEND_ITEM_BOX, Color.white);
				legenditemcollection.add(legenditem);
			}
			legenditem = new LegendItem("    \t", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, Color.white);
			legenditemcollection.add(legenditem);
		}
		if (itsIsLossOfWaterChkBoxSel) {
			legenditem = new LegendItem("Loss of Water", "-", null, null,
					Plot.DEFAULT_LEGEND_ITEM_BOX, itsWaterLossColor);
			legenditemcollection.add(legenditem);
		}
		if (itsIsLossOfAmmoniaChkBoxSel) {
			legenditem1 = new LegendItem("Loss of Ammonia", "-", null, null,
					Plot.DEFAULT_LEGEND_ITEM_BOX, itsAmmnoiaLossColor);
			legenditemcollection.add(legenditem1);
		}
		legenditem = new LegendItem("Matched", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX,
				itsMatchColor);
		legenditemcollection.add(legenditem);
		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			legenditem1 = new LegendItem("Unmatched", "-", null, null,
					Plot.DEFAULT_LEGEND_ITEM_BOX, itsUnMatchColor);
			legenditemcollection.add(legenditem1);
		}
		return legenditemcollection;
	}

	/**
	 * Builds one cartoon per selected fragment and one marker per level from findTotalLevel. Every
	 * marker shares the same m/z list and cartoon list, so the two lists must stay index-aligned.
	 */
	private void addCartoons(List theMbyZList, List theFragNameList, boolean isPecarsonIonAdded) {
		Map aDrawGalmetiaMap = null;
		int isGlyOrPepFrag = -1;
		if (itsIsGalmetiaFragSel || itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel) {
			aDrawGalmetiaMap = itsMSAnnotationPanel.getDrawGalmetiaDlgMap();
		}
		// If only peptide terminals are selected, the peptide map replaces the galmetia map.
		// Otherwise it is merged into the galmetia map returned by the panel.
		if (itsIsNTerminalSel || itsIsCTerminalSel) {
			if (!itsIsGalmetiaFragSel) {
				aDrawGalmetiaMap = itsMSAnnotationPanel.getDrawPeptideDlgMap();
			} else {
				aDrawGalmetiaMap.putAll(itsMSAnnotationPanel.getDrawPeptideDlgMap());
			}
		}
		int aFragmentNo = 0;
		Map aLevelMap = findTotalLevel(theFragNameList, false);
		int aCounter = 0;
		Map aMarkerMap = new TreeMap();
		List aMbyZList = new ArrayList();
		List aMonomerImageList = new ArrayList();
		List aMonomerNameList = new ArrayList();

		for (int i = 0; i < theFragNameList.size(); i++) {
			String aCoreFragName = theFragNameList.get(i).toString();
			String aCoreFragNameGlyOnly = "";
			int aLevel = -1;
			int aFragType = -1;
			// An empty selection list means every fragment is shown. Selected names are stored
			// with a leading "<html>".
			if ((itsSelFragNameList.isEmpty())
					|| (itsSelFragNameList.contains("<html>" + aCoreFragName))) {
				int aIndex = i;
				aMbyZList.add(theMbyZList.get(aIndex));
				aFragType = 1;
				if (itsIsGlyGly) {
					aFragType = 3;
				}
				isGlyOrPepFrag = GLY_FRAG;
				// A name that starts with a peptide ion letter followed by "<" is a plain peptide
				// fragment.
				if ((aCoreFragName.startsWith("a<")) || (aCoreFragName.startsWith("b<"))
						|| (aCoreFragName.startsWith("c<")) || (aCoreFragName.startsWith("x<"))
						|| (aCoreFragName.startsWith("y<")) || (aCoreFragName.startsWith("z<"))) {
					isGlyOrPepFrag = PEP_FRAG;
					aFragType = 1;
				}
				if ((aCoreFragName.indexOf("/a<") != -1) || (aCoreFragName.indexOf("/b<") != -1)
						|| (aCoreFragName.indexOf("/c<") != -1) || (aCoreFragName.indexOf("/x<") != -1)
						|| (aCoreFragName.indexOf("/y<") != -1) || (aCoreFragName.indexOf("/z<") != -1)) {
					// A galmetia fragment combined with a peptide fragment. The galmetia part before
					// the slash picks the fragment number, and the number inside the peptide
					// subscript is the level.
					isGlyOrPepFrag = GLY_PEP_FRAG;
					aFragType = 1;
					// the peptide level number follows the "/x<sub>" prefix (7 characters)
					if (aCoreFragName.indexOf("/a<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/a<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/a<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/b<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/b<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/b<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/c<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/c<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/c<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/x<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/x<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/x<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/y<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/y<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/y<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/z<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/z<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/z<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					}
					// Rebuilds the galmetia-only name with the "(id" part up to the slash, so
					// getSelectedFragNo can find the galmetia ID between the parentheses.
					aCoreFragNameGlyOnly = aCoreFragNameGlyOnly + " "
							+ aCoreFragName.substring(aCoreFragName.indexOf("("), aCoreFragName.lastIndexOf("/")) + ")";
					aFragmentNo = getSelectedFragNo(aFragType, aCoreFragNameGlyOnly);
				}
				if (isGlyOrPepFrag == PEP_FRAG) {
					// Peptide keys get " (Pep)" so they match the keys in the peptide draw map and
					// do not clash with galmetia names.
					aCoreFragName = aCoreFragName + " (Pep)";
				}

				Cartoon aCartoon = null;
				try {
					if (isGlyOrPepFrag == GLY_PEP_FRAG) {
						aCartoon = getFragmentImage(aFragmentNo, aFragType, aCoreFragName, isGlyOrPepFrag);
					} else {
						aCartoon = getFragmentImage(((Integer) aDrawGalmetiaMap.get(aCoreFragName)).intValue(),
								aFragType, aCoreFragName, isGlyOrPepFrag);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the image lookup threw, aCartoon is still null here.
				itsTotalCartoonWidth += aCartoon.getCartoonImg().getWidth();
				itsTotalCartoonWidth += CARTOON_GAP;
				
				aCartoon.setMbyZ((Double) theMbyZList.get(aIndex));
				aMonomerImageList.add(aCartoon);
				itsFragNameCartoonMap.put(aCoreFragName, aCartoon);
				// aLevel stays -1 for fragments that are not galmetia-plus-peptide.
				itsFragNamePepFragMap.put(aCoreFragName, aLevel);

				if (itsIsToRemoveCompulsarily) {
					String aCompFrag = null;
					if (aFragType == 1) {
						if (aCoreFragName.indexOf("B<sub>") != -1) {
							aCompFrag = new String(aCoreFragName);
							// replace swaps every occurrence of the letter, not just the ion
							// letter. The complement is shown once: if it already has a cartoon,
							// that one is hidden, otherwise the current one is.
							aCompFrag = aCompFrag.replace('B', 'C');
						} else if (aCoreFragName.indexOf("C<sub>") != -1) {
							aCompFrag = new String(aCoreFragName);
							aCompFrag = aCompFrag.replace('C', 'B');
						} else if (aCoreFragName.indexOf("Y<sub>") != -1) {
							aCompFrag = new String(aCoreFragName);
							aCompFrag = aCompFrag.replace('Y', 'Z');
						} else if (aCoreFragName.indexOf("Z<sub>") != -1) {
							aCompFrag = new String(aCoreFragName);
							aCompFrag = aCompFrag.replace('Z', 'Y');
						}
						if (theFragNameList.contains(aCompFrag)) {
							Cartoon aTemp = null;
							if (itsFragNameCartoonMap.containsKey(aCompFrag)) {
								aTemp = (Cartoon) itsFragNameCartoonMap.get(aCompFrag);
								aTemp.setToBeDrawn(false);
							} else {
								aCartoon.setToBeDrawn(false);
							}
						}
					}
				} else if (itsImageFragNameList != null) {
					if (itsImageFragNameList.contains(aCoreFragName)) {
						aCartoon.setToBeDrawn(false);
					}
				}

				String aNewFragName = new String();
				StringTokenizer aStrTokenizer;
				String aUnicodeStr;
				// The "<sub>" delimiter is a character set, so the name is split on any of '<',
				// 's', 'u', 'b', '>'. A lone "/" token ends one monomer name.
				int aUnicodeVal = getUnicodeIndexValue(aCoreFragName);
				aStrTokenizer = new StringTokenizer(aCoreFragName, "<sub>");
				while (aStrTokenizer.hasMoreTokens()) {
					String aNextToken = aStrTokenizer.nextToken();
					if (aNextToken.indexOf("&") != -1) {
						String aFragLevel = aNextToken.substring(0, aNextToken.indexOf("&"));
						// A value of 1 means no Unicode suffix is added to the level.
						if (aUnicodeVal != 1) {
							aUnicodeStr = getUnicodeValue(aUnicodeVal);
							aNextToken = aFragLevel + aUnicodeStr;
						} else {
							aNextToken = aFragLevel;
						}
					}
					if (aNextToken.equals("/")) {
						aMonomerNameList.add(aNewFragName);
						aNewFragName = new String();
					} else {
						aNewFragName += aNextToken;
					}
				}
			}
		}
		// The precursor ion gets a cartoon built from fragment number 0 and an empty name, stored
		// under the "" key and placed at the peak m/z.
		if (isPecarsonIonAdded) {
			isCoreAdded = true;
			Cartoon aCartoon = getFragmentImage(0, 0, "", -1);
			aCartoon.setMbyZ(itsPeakMbyZValue);
			aMonomerImageList.add(aCartoon);
			itsFragNameCartoonMap.put("", aCartoon);
			aMbyZList.add(itsPeakMbyZValue);
		}

		for (Iterator aIterator = aLevelMap.entrySet().iterator(); aIterator.hasNext();) {
			Map.Entry aEntry = (Map.Entry) aIterator.next();
			FragmentMarker aMarker = new FragmentMarker();
			if (isPecarsonIonAdded) {
				aMarker.setPecarsonIonTitle("PI");
			} else if (((String) aEntry.getKey()).equals("1")) {
				isCoreAdded = true;
			} else {
				aMarker.setPecarsonIonTitle("");
			}
			aMarker.setMbyZLabelsVisible(true);
			aMarker.setLabelAnchor(RectangleAnchor.CENTER);
			String aTitle = (String) aEntry.getKey();
			try {
				// Numeric level keys are turned into a title by getUnicodeValue. Keys that are not
				// numbers keep their text.
				int aNew = (new Integer(aTitle)).intValue();
				aTitle = getUnicodeValue(aNew);
			} catch (Exception ee) {
			}
			aMarker.setLevelTitle(aTitle);
			aMarker.setCartoonView(true);
			aMarker.setMbyZList(aMbyZList);
			aMarker.setStruSeqList(aMonomerImageList);
			aMarkerMap.put(aTitle, aMarker);
		}
		// The TreeMap sorts markers by converted title. Titles that collide overwrite each other,
		// which leaves trailing null slots in the array.
		itsMarkerArray = new FragmentMarker[aLevelMap.size()];
		for (Iterator aIterator = aMarkerMap.entrySet().iterator(); aIterator.hasNext();) {
			Map.Entry aEntry = (Map.Entry) aIterator.next();
			FragmentMarker aMarker = (FragmentMarker) aEntry.getValue();
			Paint aPaint = Color.gray;
			aMarker.setPaint(aPaint);
			aMarker.setOutlinePaint(aPaint);
			Stroke aDrawingStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 50.0f);
			aMarker.setStroke(aDrawingStroke);
			itsMarkerArray[aCounter++] = aMarker;
		}
	}

	/**
	 * Returns the index in the galmetia's glycosidic vector of the first entry whose trimmed name
	 * occurs in theFragmentName, or 0 if none does.
	 */
	private int getSelectedFragNo(int theFragType, String theFragmentName) {
		String aGalmetiaID = theFragmentName.substring(theFragmentName.indexOf("(") + 1, theFragmentName.indexOf(")"));
		String[] aGalmetiaIDArr = itsMSAnnotationPanel.getGalmetiaIDArray();
		int aI = -1;
		// If the galmetia ID occurs more than once, the last match wins.
		for (int i = 0; i < aGalmetiaIDArr.length; i++) {
			if (aGalmetiaID.equals(aGalmetiaIDArr[i])) {
				aI = i;
			}
		}
		Vector aGlycosidicVector = null;
		Vector aCrossRingVector = null;
		// When the ID is not found the vectors stay null, and the loop below would fail on them.
		if (aI > -1) {
			aGlycosidicVector = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI].itsGlycosidicDrawingVector;
			aCrossRingVector = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI].itsCrossRingDrawingVector;
		}
		int aSelectedFragNo = 0;
		String aFragName = "none";
		for (int i = 0; i < aGlycosidicVector.size(); i++) {
			if ((aGlycosidicVector.elementAt(i) instanceof GlycosidicFragmentInfo)) {
				aFragName = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(i)).itsFragmentName.trim();
				if (theFragmentName.indexOf(aFragName) != -1) {
					aSelectedFragNo = i;
					break;
				}
			} else if ((aGlycosidicVector.elementAt(i) instanceof GlycosidicGlycosidicFragmentInfo)) {
				aFragName = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(i)).itsFragmentName
						.trim();
				if (theFragmentName.indexOf(aFragName) != -1) {
					aSelectedFragNo = i;
					break;
				}
			}
		}
		return aSelectedFragNo;
	}

	/**
	 * Finding Monomer Loss of each level
	 **/

	private Map findMonomerLoss(

			Map theLevelMap, List theFragNameList,

			List theMonomerLossList, List theMbyZList) {

		Map aMonomerLossIndexValueMap = new LinkedHashMap();

		List aMbyzList = new ArrayList(theMbyZList);

		Collections.sort(aMbyzList);

		List aTempSortingIndexList = new ArrayList();

		for (int i = 0; i < aMbyzList.size(); i++) {

			// indexOf returns the first match, so when the same m/z value appears more than once
			// in theMbyZList, every copy maps to the index of its first occurrence.
			int aIndex = theMbyZList.indexOf(aMbyzList.get(i));

			aTempSortingIndexList.add(new Integer(aIndex));

		}

		String[] aGalmetiaIDArr = itsMSAnnotationPanel.getGalmetiaIDArray();

		int aI = -1;

		String aGalmetiaIndexStr = "";

		if (aGalmetiaIDArr != null && aGalmetiaIDArr.length > 0)

		{

			for (int i = 0; i < aGalmetiaIDArr.length; i++) {

				if (itsSelectedGalmetiaId.equals(aGalmetiaIDArr[i])) {

					aI = i;

				}

			}

			if (aI > -1) {

				if (aI == 0) {

					aGalmetiaIndexStr = "G" + (aI + 2);

				} else {

					aGalmetiaIndexStr = "G" + aI;

				}

			}

		}

		FragmentInfoDetail aFragmentDetail = null;

		if (aI > -1) {

			aFragmentDetail = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI];

		}

		Vector aFragVector = null;

		// aFragmentDetail is null whenever the selected galmetia id is not found in the panel's id
		// array, so this line needs a matching id in that array.
		aFragVector = new Vector(aFragmentDetail.itsGlycosidicDrawingVector);

		// Only one terminal vector is ever appended: with the N-terminal option selected the
		// C-terminal fragments are left out, even when the C-terminal option is also set.
		if (this.itsIsNTerminalSel) {

			aFragVector.addAll(itsMSAnnotationPanel.getNTerminalVector());

		} else if (itsIsCTerminalSel) {

			aFragVector.addAll(itsMSAnnotationPanel.getCTerminalVector());

		}

		// The vector is walked in reverse, so the losses gathered in aPreMonomerLoss and in the
		// terminal prefix strings come from entries later in the original order, and they attach
		// to the next listed fragment that is reached.
		Collections.reverse(aFragVector);

		Map aMonomerLossMap = new HashMap();

		Iterator aIterator = theLevelMap.entrySet().iterator();

		String aPreMonomerLoss = "";

		String aNTerPreMonomerLoss = "";

		List aNTerAddedFragLevelList = new ArrayList();

		String aCTerPreMonomerLoss = "";

		List aCTerAddedFragLevelList = new ArrayList();

		while (aIterator.hasNext()) {

			// A new index map is made for every level, and it is never returned, so only the
			// per-level monomer lists in aMonomerLossMap leave this method.
			aMonomerLossIndexValueMap = new LinkedHashMap();

			Map.Entry aEntry = (Map.Entry) aIterator.next();

			// level keys are expected to be numeric
			Integer.parseInt(aEntry.getKey().toString());

			List aFragmentNameList = (List) aEntry.getValue();

			List aMonomerList = new ArrayList();

			int aLastGlyMonosIndex = -1;

			int aSelFragType = 0;

			for (int i = 0; i < aFragVector.size(); i++) {

				if (aFragVector.get(i) instanceof GlycosidicFragmentInfo

						&& itsIsGalmetiaFragSel) {

					GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragVector

							.get(i);

					String aFragNameInfo = aGFragInfoObj.getFragmentName();

					int aFragType = aGFragInfoObj.getClvgeType();

					// A glycosidic fragment passes only when its cleavage type matches one of the
					// selected annotation type indexes (1→14, 2→11, 3→12, 4→13); any other
					// selection leaves aStatus false.
					int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

					boolean aStatus = false;

					for (int j = 0; j < aAnnoFragType.length; j++) {

						switch (aAnnoFragType[j]) {

							case 1:

								if (aFragType == 14) {

									aStatus = true;

								}

								break;

							case 2:

								if (aFragType == 11) {

									aStatus = true;

								}

								break;

							case 3:

								if (aFragType == 12) {

									aStatus = true;

								}

								break;

							case 4:

								if (aFragType == 13) {

									aStatus = true;

								}

								break;

							default:

								break;

						}

					}

					String aMonomerLossStr = "";

					// A fragment at this level that is not in the level's own name list is not
					// shown. Its loss, plus any branch losses, is carried forward in
					// aPreMonomerLoss as a comma-separated prefix for the next shown fragment.
					if (aStatus

							&& !aFragmentNameList.contains(aFragNameInfo)

							&& String.valueOf(

									getUnicodeIndexValue(aFragNameInfo))

									.equals(aEntry.getKey())) {

						if (aPreMonomerLoss.length() != 0) {

							aPreMonomerLoss = aPreMonomerLoss + ", ";

						}

						aPreMonomerLoss

						= aPreMonomerLoss

						+ aGFragInfoObj.getMonomerLoss();

						String aBranchLossStr = aGFragInfoObj.getBranchLoss();

						// A branch loss of "-1" means none. Every other token must parse as an
						// int, or parseInt throws.
						if (aBranchLossStr != null && aBranchLossStr != ""

								&& !aBranchLossStr.equals("-1")) {

							StringTokenizer aStr

							= new StringTokenizer(aBranchLossStr, ",");

							while (aStr.hasMoreTokens()) {

								String aToken = aStr.nextToken();

								int aIntValue = Integer.parseInt(aToken);

								aPreMonomerLoss

								= aPreMonomerLoss

								+ ", " + getUnicodeValue(aIntValue);

							}

						}

					}

					else {

						if (aStatus

								&& String.valueOf(

										getUnicodeIndexValue(aFragNameInfo))

										.equals(aEntry.getKey())) {

							// indexOf gives -1 for a name not in theFragNameList, and the get that
							// follows then throws IndexOutOfBoundsException.
							int aIndex = theFragNameList.indexOf(aFragNameInfo);

							aSelFragType = aFragType;

							if (aPreMonomerLoss.length() != 0) {

								aPreMonomerLoss = aPreMonomerLoss + ", ";

							}

							aMonomerLossStr

							= aPreMonomerLoss

							+ theMonomerLossList.get(aIndex).toString();

							// The carried prefix is used up by the first shown fragment, so it
							// never repeats on later entries.
							aPreMonomerLoss = "";

							aMonomerList.add(aMonomerLossStr);

						}

					}

				}

				else {

					if (aFragVector.get(i) instanceof NTerminalFragmentInfo

							&& itsIsNTerminalSel) {

						NTerminalFragmentInfo aNTerminalFragInfoObj

						= (NTerminalFragmentInfo) aFragVector.get(i);

						String aFragNameInfo = aNTerminalFragInfoObj.getFragmentName();

						// The name must hold "</sub>", and its level number must start at
						// character 6; if not, substring or parseInt throws.
						String aLevelStr = aFragNameInfo.substring(6, aFragNameInfo.indexOf("</sub>"));

						int aLevel = Integer.parseInt(aLevelStr);

						int aFragType = aNTerminalFragInfoObj.getClvgeType();

						int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

						boolean aStatus = false;

						for (int j = 0; j < aAnnoFragType.length; j++)

						{

							switch (aAnnoFragType[j]) {

								// Selecting 41 also accepts types 47 and 44, but only while the
								// ammonia-loss or water-loss check box is ticked. Selecting 47 or
								// 44 directly accepts them whatever the check boxes say.
								case 41:

									if (aFragType == 41 || aFragType == 47

											|| aFragType == 44)

									{

										if (aFragType == 47

												&& !itsIsLossOfAmmoniaChkBoxSel) {

											aStatus = false;

										} else if (aFragType == 44

												&& !itsIsLossOfWaterChkBoxSel) {

											aStatus = false;

										} else {

											aStatus = true;

										}

									}

									break;

								case 42:

									if (aFragType == 42 || aFragType == 48

											|| aFragType == 45)

									{

										if (aFragType == 48

												&& !itsIsLossOfAmmoniaChkBoxSel) {

											aStatus = false;

										} else if (aFragType == 45

												&& !itsIsLossOfWaterChkBoxSel) {

											aStatus = false;

										} else {

											aStatus = true;

										}

									}

									break;

								case 43:

									if (aFragType == 43) {

										aStatus = true;

									}

									break;

								case 44:

									if (aFragType == 44)

									{

										aStatus = true;

									}

									break;

								case 45:

									if (aFragType == 45)

									{

										aStatus = true;

									}

									break;

								case 47:

									if (aFragType == 47) {

										aStatus = true;

									}

									break;

								case 48:

									if (aFragType == 48)

									{

										aStatus = true;

									}

									break;

								default:

									break;

							}

						}

						String aMonomerLossStr = "";

						// A starred fragment is hidden when its 'o' variant or its unmarked base
						// name is listed at this level. An 'o' fragment is hidden when its base
						// name is listed. Only one form of the same ion is labelled.
						if (aFragNameInfo.indexOf('*') != -1) {

							if (aFragmentNameList.contains(aFragNameInfo.replace('*', 'o'))

									|| aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo

											.indexOf("</sub>")))) {

								aStatus = false;

							}

						} else {

							if (aFragNameInfo.indexOf('o') != -1

									&& aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo

											.indexOf("</sub>")))) {

								aStatus = false;

							}

						}

						if (

								aStatus

								&& !aFragmentNameList.contains(aFragNameInfo)

								&& String.valueOf(

										getUnicodeIndexValue(aFragNameInfo))

										.equals(aEntry.getKey())) {

							// aNTerAddedFragLevelList ensures each peptide level adds its
							// amino-acid loss only once, either to the carried prefix or to a
							// shown label.
							if (!aNTerAddedFragLevelList.contains(new Integer(aLevel))) {

								// The new loss is put in front of the earlier text, so the prefix
								// builds up in reverse walk order.
								aNTerPreMonomerLoss

								= aNTerminalFragInfoObj.getAminoAcidLoss()

								+ aNTerPreMonomerLoss;

								aNTerAddedFragLevelList.add(new Integer(aLevel));

							}

						}

						else {

							if (aStatus

									&& String.valueOf(

											getUnicodeIndexValue(aFragNameInfo))

											.equals(aEntry.getKey())) {

								int aIndex = theFragNameList.indexOf(aFragNameInfo);

								aSelFragType = aFragType;

								if (

										!aNTerAddedFragLevelList

										.contains(new Integer(aLevel))) {

									aMonomerLossStr

									= theMonomerLossList

									.get(aIndex).toString()

									+ aNTerPreMonomerLoss;

									aNTerAddedFragLevelList.add(new Integer(aLevel));

								} else {

									// When the level was already counted, the label holds only the
									// carried prefix, and that can be an empty string.
									aMonomerLossStr = aNTerPreMonomerLoss;

								}

								aNTerPreMonomerLoss = "";

								aMonomerList.add(aMonomerLossStr);

								// The key is the position of aIndex in m/z sort order. If aIndex
								// is -1 the key is -1, and equal m/z values share one key.
								aMonomerLossIndexValueMap.put(

										aTempSortingIndexList.indexOf(aIndex),

										aMonomerLossStr);

							}

						}

					}

					else {

						if (aFragVector.get(i) instanceof CTerminalFragmentInfo

								&& !itsIsNTerminalSel) {

							CTerminalFragmentInfo aCTerminalFragInfoObj

							= (CTerminalFragmentInfo) aFragVector.get(i);

							String aFragNameInfo = aCTerminalFragInfoObj.getFragmentName();

							String aLevelStr = aFragNameInfo.substring(6, aFragNameInfo.indexOf("</sub>"));

							int aLevel = Integer.parseInt(aLevelStr);

							int aFragType = aCTerminalFragInfoObj.getClvgeType();

							int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

							boolean aStatus = false;

							for (int j = 0; j < aAnnoFragType.length; j++)

							{

								switch (aAnnoFragType[j]) {

									case 51:

										if (aFragType == 51)

										{

											aStatus = true;

										}

										break;

									case 52:

										if (aFragType == 52 || aFragType == 55

												|| aFragType == 58)

										{

											if (aFragType == 58

													&& !itsIsLossOfAmmoniaChkBoxSel) {

												aStatus = false;

											} else if (aFragType == 55

													&& !itsIsLossOfWaterChkBoxSel) {

												aStatus = false;

											} else {

												aStatus = true;

											}

										}

										break;

									case 53:

										if (aFragType == 53) {

											aStatus = true;

										}

										break;

									case 55:

										if (aFragType == 55)

										{

											aStatus = true;

										}

										break;

									case 58:

										if (aFragType == 58)

										{

											aStatus = true;

										}

										break;

									default:

										break;

								}

							}

							String aMonomerLossStr = "";

							boolean aIsToProceed = true;

							if (aFragNameInfo.indexOf('*') != -1) {

								if (aFragmentNameList.contains(aFragNameInfo.replace('*', 'o'))

										|| aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo

												.indexOf("</sub>")))) {

									aStatus = false;

								}

							} else {

								if (aFragNameInfo.indexOf('o') != -1) {

									// For C-terminal 'o' fragments the base name ends at "<sup>",
									// not "</sub>", so the name must contain "<sup>".
									String aRefPeakStr = aFragNameInfo.substring(0, aFragNameInfo.indexOf("<sup>"));

									if (aFragmentNameList.contains(aRefPeakStr)) {

										aStatus = false;

									}

								}

							}

							if (

									aStatus

									&& !aFragmentNameList.contains(aFragNameInfo)

									&& String.valueOf(

											getUnicodeIndexValue(aFragNameInfo))

											.equals(aEntry.getKey())) {

								if (!aCTerAddedFragLevelList.contains(new Integer(aLevel))) {

									aCTerPreMonomerLoss

									= aCTerminalFragInfoObj.getAminoAcidLoss()

									+ aCTerPreMonomerLoss;

									aCTerAddedFragLevelList.add(new Integer(aLevel));

								}

							} else {

								if (aStatus

										&& String.valueOf(

												getUnicodeIndexValue(aFragNameInfo))

												.equals(aEntry.getKey())) {

									int aIndex = theFragNameList.indexOf(aFragNameInfo);

									aSelFragType = aFragType;

									if (!aCTerAddedFragLevelList

											.contains(new Integer(aLevel))) {

										aMonomerLossStr = theMonomerLossList

										.get(aIndex).toString()

										+ aCTerPreMonomerLoss;

										aCTerAddedFragLevelList.add(new Integer(aLevel));

									} else {

										aMonomerLossStr = aCTerPreMonomerLoss;

									}

									aCTerPreMonomerLoss = "";

									aMonomerList.add(aMonomerLossStr);

									aMonomerLossIndexValueMap.put(

											aTempSortingIndexList.indexOf(aIndex),

											aMonomerLossStr);

								}

							}

						}

					}

				}

			}

			// The list is put back into the original vector order after being built from the
			// reversed walk.
			Collections.reverse(aMonomerList);

			// In a glycopeptide or GPQC search, when the last shown fragment at level 1 has
			// glycosidic type 11 or 12, ", Peptide" is added to its label. This throws if
			// aMonomerList is empty.
			if ((itsTopFrame.getGalmetiaManager().isGlycoPepSearch()

					|| isGPQCSearch) && (new Integer(aEntry.getKey()

							.toString())).intValue() == 1

					&& (aSelFragType == 11 || aSelFragType == 12)) {

				String aLossStr = aMonomerList.get(aMonomerList.size() - 1)

				.toString() + ", Peptide";

				aMonomerList.remove(aMonomerList.size() - 1);

				aMonomerList.add(aLossStr);

			}

			aMonomerLossMap.put(aEntry.getKey() + "", aMonomerList);

		}

		return aMonomerLossMap;

	}

	/**
	 * Builds the fragment markers of each level together with their Monomer Loss
	 **/

	private void addMonomerLoss(List theMbyZList, List theFragNameList,

			List theMonomerLossList, boolean isPecarsonIonAdded) {

		Map aLevelMap = findTotalLevel(theFragNameList, false);

		int aCounter = 0;

		Iterator aIterator = aLevelMap.entrySet().iterator();

		Map aMarkerMap = new TreeMap();

		Map aMonomerLossMap = findMonomerLoss(aLevelMap, theFragNameList, theMonomerLossList, theMbyZList);

		boolean isChangeFont = false;

		while (aIterator.hasNext()) {

			Map.Entry aEntry = (Map.Entry) aIterator.next();

			List aList = (List) aEntry.getValue();

			List aMbyZList = new ArrayList();

			List aMonomerList = new ArrayList();

			for (int i = 0; i < aList.size(); i++) {

				String aCoreFragName = aList.get(i).toString();

				int aIndex = theFragNameList.indexOf(aCoreFragName);

				aMbyZList.add(theMbyZList.get(aIndex));

				aMonomerList = (List) aMonomerLossMap.get(aEntry.getKey());

			}

			FragmentMarker aMarker = new FragmentMarker();

			// Level keys are compared as strings: only "0" and "1" count as the core levels.
			if ((aEntry.getKey().equals("1") || aEntry.getKey().equals("0"))

					&& isPecarsonIonAdded) {

				isCoreAdded = true;

				// The last m/z in the input list is taken to be the precursor ion, and it is added
				// to the core marker.
				aMbyZList.add(theMbyZList.get(theMbyZList.size() - 1));

				aMarker.setPecarsonIonTitle("PI");

			} else {

				if (aEntry.getKey().equals("1") || aEntry.getKey().equals("0")) {

					isCoreAdded = true;

				} else {

					aMarker.setPecarsonIonTitle("");

				}

				// When no precursor is added, the last loss label is dropped so the labels stay in
				// step with the m/z values. This throws on an empty list, and it also changes the
				// list held in aMonomerLossMap.
				aMonomerList.remove(aMonomerList.size() - 1);

			}

			Collections.reverse(aMbyZList);

			Collections.reverse(aMonomerList);

			Map aChargeStateMap = new HashMap();

			int aStart = 1;

			// The first reversed m/z value is skipped unless the level holds every fragment or
			// only one value.
			if (theFragNameList.size() == aMbyZList.size()

					|| aMbyZList.size() == 1) {

				aStart = 0;

			}

			// j walks theFragNameList from its end while i walks the reversed m/z list, and it
			// steps once per m/z value, not per adduct.
			for (int i = aStart, j = theFragNameList.size() - 1; i < aMbyZList

					.size(); i++) {

				for (int aI = 0; aI < itsMSAnnotationPanel.getAdductDataList()

						.size(); aI++) {

					AdductData aAdductData

					= (AdductData) itsMSAnnotationPanel.getAdductDataList()

					.get(aI);

					String aAdductString = "";

					if (aAdductData.isUserDefAdductCombination()) {

						aAdductString = aAdductData.getAdductName();

					} else {

						aAdductString = aAdductData.getAdductName();

					}

					double aFormattedMbyZ

					= Utility

					.getNineDigitDecimalFormattedValue

					((Double) aMbyZList.get(i));

					String aFragName = theFragNameList.get(j).toString();

					// The charge-state key joins the fragment name, the m/z rounded to nine
					// decimals and the adduct name. For example, "Y1" + 1234.5 + "Na" gives
					// "Y11234.5Na".
					if (itsMSAnnotationPanel.getFragChargeState().get(aFragName + aFormattedMbyZ

							+ aAdductString) != null) {

						aChargeStateMap.put(aFormattedMbyZ, itsMSAnnotationPanel

								.getFragChargeState()

								.get(aFragName + aFormattedMbyZ

										+ aAdductString));

					}

				}

				j--;

			}

			aMarker.setChargeStateMap(aChargeStateMap);

			aMarker.setMbyZList(aMbyZList);

			aMarker.setMbyZLabelsVisible(true);

			aMarker.setStruSeqList(aMonomerList);

			String aTitle = (String) aEntry.getKey();

			try {

				// A non-numeric key keeps its raw text as the title, because the parse exception
				// is ignored.
				int aNew = new Integer(aTitle);

				aTitle = getUnicodeValue(aNew);

			} catch (Exception e) {

			}

			aMarker.setLevelTitle(aTitle);

			double aDiff = 0;

			if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {

				// The list is expected to run from highest to lowest m/z. A span over 3000 after
				// rounding shrinks the label font of every marker to 8 points.
				aDiff = round(((Double) itsMZList.get(0)).doubleValue()) -

						round(((Double) itsMZList.get(itsMZList.size() - 1))

								.doubleValue());

			} else {

				aDiff = round(((Double) itsMatchedMbyZList.get(0)).

						doubleValue()) -

						round(((Double) itsMatchedMbyZList.get(

								itsMatchedMbyZList.size() - 1)).doubleValue());

			}

			if (aDiff > 3000) {

				isChangeFont = true;

			}

			// Markers are kept in a TreeMap keyed by title, so colours follow title order, and two
			// levels with the same title overwrite each other.
			aMarkerMap.put(aTitle, aMarker);

		}

		// The array is sized to the level count. A title clash leaves trailing nulls, and more
		// levels than the default paint array would overrun it.
		itsMarkerArray = new FragmentMarker[aLevelMap.size()];

		aIterator = aMarkerMap.entrySet().iterator();

		while (aIterator.hasNext()) {

			FragmentMarker aMarker

			= (FragmentMarker) ((Map.Entry) aIterator.next()).getValue();

			Paint aPaint = ChartColor

			.createDefaultPaintArray()[aCounter];

			aMarker.setPaint(aPaint);

			aMarker.setOutlinePaint(aPaint);

			if (isChangeFont) {

				Font aFont = new Font(aMarker.getOutlineLabelFont().getName(),

						aMarker.getOutlineLabelFont().getStyle(), 8);

				aMarker.setOutlineLabelFont(aFont);

			}

			itsMarkerArray[aCounter++] = aMarker;

		}

	}

	private String getUnicodeValue(int theIndex) {
		int aQuoteCount = theIndex / 24;
		int aRemIndex = theIndex % 24;
		// A remainder with no case, such as 0, leaves only the primes, e.g. 24 gives "'".
		String aValue = "";
		switch (aRemIndex) {
		case 1:
			// Level 1 is labelled with the core branch title only while galmetia fragments are
			// selected; otherwise it shows just its primes.
			if (itsIsGalmetiaFragSel) {
				aValue = CORE_BRANCH;
			}
			break;
		case 2:
			aValue = "\u03b1";
			break;
		case 3:
			aValue = "\u03b2";
			break;
		case 4:
			aValue = "\u03b3";
			break;
		case 5:
			aValue = "\u03b4";
			break;
		case 6:
			aValue = "\u03b5";
			break;
		case 7:
			aValue = "\u03b6";
			break;
		case 8:
			aValue = "\u03b7";
			break;
		case 9:
			aValue = "\u03b8";
			break;
		case 10:
			aValue = "\u03b9";
			break;
		case 11:
			aValue = "\u03b10";
			break;
		case 12:
			aValue = "\u03b11";
			break;
		case 13:
			aValue = "\u03b12";
			break;
		case 14:
			aValue = "\u03b13";
			break;
		case 15:
			aValue = "\u03b14";
			break;
		case 16:
			aValue = "\u03b15";
			break;
		case 17:
			aValue = "\u03b16";
			break;
		case 18:
			aValue = "\u03b17";
			break;
		case 19:
			aValue = "\u03b18";
			break;
		case 20:
			aValue = "\u03b19";
			break;
		case 21:
			aValue = "\u03b20";
			break;
		case 22:
			aValue = "\u03b21";
			break;
		case 23:
			aValue = "\u03b22";
			break;
		case 24:
			aValue = "\u03b23";
			break;
		case 25:
			aValue = "\u03b24";
			break;
		}
		for (int i = 0; i < aQuoteCount; i++) {
			aValue = aValue + "'";
		}
		return aValue;
	}

	// Level of a fragment label: 0 for peptide ions, 1 without an "&#...;" entity,
	// otherwise the entity code minus 943 plus 24 for each prime
	private int getUnicodeIndexValue(String theValue) {
		String aFragName = theValue;
		int aIndex = aFragName.indexOf('#');
		if (aFragName.startsWith("a<sub>") || aFragName.startsWith("b<sub>") || aFragName.startsWith("c<sub>") || aFragName.startsWith("x<sub>") || aFragName.startsWith("y<sub>") || aFragName.startsWith("z<sub>")) {
			return 0;
		} else if (aIndex == -1) {
			return 1;
		} else {
			String aSubString = aFragName.substring(aIndex + 1, aFragName.indexOf(';'));
			// Entity code minus 943 gives the level used by getUnicodeValue, e.g. "&#945;" gives
			// 2. Needs a ';' after the '#' and digits between them, or substring/parseInt throws.
			int aMainValue = Integer.parseInt(aSubString) - 943;
			int aQuoteIndex = aFragName.indexOf("'");
			if (aQuoteIndex != -1) {
				// Each prime adds 24 levels, counted from the first to the last quote, e.g.
				// "&#945;''" gives 2 + 2*24 = 50.
				aSubString = aFragName.substring(aFragName.indexOf("'"), aFragName.lastIndexOf("'") + 1);
				aMainValue = aMainValue + aSubString.length() * 24;
			}
			return aMainValue;
		}
	}

	private List updateCartoonList(List theCartoonList, double theXFactor, double thYFactor, boolean isScale, int theIndex) {
		List aNewCartoonList = null;
		// An empty list returns null, not an empty list, so callers must accept null.
		if (theCartoonList.size() > 0) {
			aNewCartoonList = new ArrayList(theCartoonList.size());
			for (int i = 0; i < theCartoonList.size(); i++) {
				Cartoon aCartoon = (Cartoon) theCartoonList.get(i);
				// Scale factors are set or restored only when theIndex is 0; other calls only
				// redraw their cartoons with the scale flag.
				if (theIndex == 0) {
					if (isScale) {
						aCartoon.setX_FACTOR(theXFactor);
						aCartoon.setY_FACTOR(thYFactor);
					} else {
						aCartoon.restore();
					}
				}
				aCartoon.setDispScale(3);
				aCartoon.setIsToBeScaled(isScale);
				BufferedImage aImg = null;
				// Vertical cartoons are clipped and turned 90 degrees; all others use the peptide
				// clip.
				if (aCartoon.isVerticalView()) {
					aImg = aCartoon.clipCartoon();
					if (aCartoon.isVerticalView()) {
						aImg = aCartoon.rotateImage(aImg, 90.0);
					}
				} else {
					aImg = aCartoon.clipPepCartoon();
				}
				aCartoon.setCartoonImg(aImg);
				// The new list holds the same Cartoon objects, changed in place.
				aNewCartoonList.add(aCartoon);
			}
			return aNewCartoonList;
		} else
			return aNewCartoonList;
	}

	private Map findTotalLevel(List theFragNameList, boolean isCore) {
		// Keys are strings in a TreeMap, so levels sort as text: "10" comes before "2".
		Map aLevelMap = new TreeMap();
		for (int i = 0; i < theFragNameList.size(); i++) {
			String aFragName = theFragNameList.get(i).toString();
			int aKeyValue = getUnicodeIndexValue(aFragName);
			// With isCore set, only level-1 names (those without an entity) are collected, and
			// every other name is dropped.
			if (!isCore) {
				List aList;
				if (aLevelMap.containsKey(aKeyValue + "")) {
					aList = (List) aLevelMap.get(aKeyValue + "");
				} else {
					aList = new ArrayList();
					aLevelMap.put(aKeyValue + "", aList);
				}
				aList.add(aFragName);
			} else if (aKeyValue == 1) {
				List aList;
				if (aLevelMap.containsKey(aKeyValue + "")) {
					aList = (List) aLevelMap.get(aKeyValue + "");
				} else {
					aList = new ArrayList();
					aLevelMap.put(aKeyValue + "", aList);
				}
				aList.add(aFragName);
			}
		}
		return aLevelMap;
	}

	class SGProgressBarClassForZoom implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private boolean itsZoomOption;
		private boolean itsIsRestore;
		private double itsX_Factor;
		private double itsY_Factor;

		public SGProgressBarClassForZoom(SGProgressBarDlg theSGProgressBarDlg, boolean theZoomOption, boolean theIsRestore, int theDisplacementLevel) {
			this.aSGProgressBarDlg = theSGProgressBarDlg;
			this.itsZoomOption = theZoomOption;
			this.itsIsRestore = theIsRestore;
		}

		public void run() {
			execute();
		}

		private void execute() {
			int aZoomType = getZoomType();
			// Each zoom step moves the factors by 0.05, upward when zooming in and downward when
			// zooming out.
			double aTempFactor = 0.05;
			if (!itsZoomOption) {
				aTempFactor = -0.05;
			}
			itsTopFrame.setIsZoomOut(!itsZoomOption);
			boolean isZoomInAllowed = true;
			try {
				for (int i = 0; i < itsMarkerArray.length; i++) {
					FragmentMarker aFragMarker = itsMarkerArray[i];
					List aMonomerList = (ArrayList) aFragMarker.getStruSeqList();
					// Reads the first element, so every marker's structure list must be non-empty.
					Cartoon aTempCartoon = (Cartoon) aMonomerList.get(0);
					if (itsIsRestore) {
						aMonomerList = updateCartoonList(aMonomerList, aTempFactor, aTempFactor, false, i);
					} else {
						// Zoom types 1 and 3 scale the cartoons; types 2 and 3 scale the chart
						// panel below.
						if (aZoomType == 1 || aZoomType == 3) {
							aMonomerList = updateCartoonList(aMonomerList, aTempFactor, aTempFactor, true, i);
						}
					}
					aFragMarker.setStruSeqList(aMonomerList);
					itsMarkerArray[i] = aFragMarker;
				}
				itsChartPanel.setZoomType(aZoomType);
				if (itsIsRestore) {
					itsChartPanel.restore();
					itsChartPanel.repaint();
					itsChartPanel.revalidate();
				} else {
					if (aZoomType == 2 || aZoomType == 3) {
						itsChartPanel.setX_FACTOR(aTempFactor);
						itsChartPanel.setY_FACTOR(aTempFactor);
						itsChartPanel.repaint();
						itsChartPanel.revalidate();
					}
				}
				itsCartoonChartPanel.setZoomType(aZoomType);
				itsCartoonChartPanel.setCartoonChartPanelSize(false);
				itsCartoonChartPanel.setPreferredSize(new Dimension((int) itsCartoonChartPanel.getPreferredSize().getWidth(), (int) itsCartoonChartPanel.getPreferredSize().getHeight()));
				itsCartoonChartPanel.repaint();
				// Resets the viewport to a 30-pixel x offset after every zoom.
				itsScrollPane.getViewport().setViewPosition(new Point(30, 0));
				itsScrollPane.repaint();
				itsScrollPane.revalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try block, so the progress dialog reaches "Completed" even when
			// redrawing failed.
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}
	}

	private Cartoon getFragmentImage(int theFragNumber, int theFragType, String theFragName, int theGlyOrPepFrag) {
		// Unboxing happens outside the try block, so theFragName must be a key of the site
		// position map, or a NullPointerException escapes.
		int aI = (Integer) itsMSAnnotationPanel.getGlycoPeptideGSitePosMap().get(theFragName);
		Cartoon aCartoon = null;
		try {
			int aGSite = -1;
			// A position of -1 records no site and leaves the structure and fragment details null
			// for the drawing below.
			if (aI > -1) {
				aGSite = itsMSAnnotationPanel.getGSiteArray()[aI];
				itsFragNameGsiteMap.put(theFragName, aGSite);
			}
			if (theGlyOrPepFrag == GLY_FRAG) {
				StructureInfoDetail aStructureInfoDetail = null;
				FragmentInfoDetail aFragmentInfoDetail = null;
				if (aI > -1) {
					aStructureInfoDetail = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(((Integer) itsMSAnnotationPanel.getSearchResultItemIDList().get(aI)).intValue());
					aFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI];
				}
				Galmetia aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);
				GalmetiaCanvas aGalmetiaCanvasObj = new GalmetiaCanvas(-2, aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), theFragNumber, theFragType, itsTopFrame, "");
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setBackground(Color.white);
				aGalmetiaCanvasObj.setDispScale(4);
				aCartoon = new Cartoon(aGalmetiaCanvasObj, true);
				// itsMaxImgHeight keeps the tallest cartoon height seen so far across all calls.
				if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
					itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
				}
			}
			if (theGlyOrPepFrag == PEP_FRAG) {
				int aFragType = -1;
				// a, b and c ions get type 1 and x, y and z ions type 2; any other name keeps -1.
				if ((theFragName.startsWith("a<sub>")) || (theFragName.startsWith("b<sub>")) || (theFragName.startsWith("c<sub>"))) {
					aFragType = 1;
				} else if ((theFragName.startsWith("x<sub>")) || (theFragName.startsWith("y<sub>")) || (theFragName.startsWith("z<sub>"))) {
					aFragType = 2;
				}
				DrawPepFragPanel aDrawPepFragPanel = new DrawPepFragPanel(itsAminoAcidsArray, itsSiteofGlycosylationArr, theFragName, aFragType);
				aCartoon = new Cartoon(aDrawPepFragPanel, false);
				if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
					itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
				}
			}
			if (theGlyOrPepFrag == GLY_PEP_FRAG) {
				int aFragType = -1;
				if ((theFragName.indexOf("/a<") != -1) || (theFragName.indexOf("/b<") != -1) || (theFragName.indexOf("/c<") != -1)) {
					aFragType = 1;
				}
				// Checked after the a/b/c test, so a name holding both kinds ends up as type 2.
				if ((theFragName.indexOf("/x<") != -1) || (theFragName.indexOf("/y<") != -1) || (theFragName.indexOf("/z<") != -1)) {
					aFragType = 2;
				}
				StructureInfoDetail aStructureInfoDetail = null;
				FragmentInfoDetail aFragmentInfoDetail = null;
				if (aI > -1) {
					aStructureInfoDetail = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(((Integer) itsMSAnnotationPanel.getSearchResultItemIDList().get(aI)).intValue());
					aFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI];
				}
				Galmetia aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);
				GalmetiaCanvas aGalmetiaCanvasObj = new GalmetiaCanvas(-2, aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), theFragNumber, theFragType, itsTopFrame, "");
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setBackground(Color.white);
				aGalmetiaCanvasObj.setDispScale(4);
				aCartoon = new Cartoon(aGalmetiaCanvasObj, true);
				if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
					itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when theGlyOrPepFrag matches none of the three kinds or when drawing throws.
		return aCartoon;
	}

	public Map getFragNameCartoonMap() {
		return itsFragNameCartoonMap;
	}

	public void setFragNameCartoonMap(Map theFragNameCartoonMap) {
		this.itsFragNameCartoonMap = theFragNameCartoonMap;
	}

	public boolean isGalmetiaFragRBtnSel() {
		return itsIsGalmetiaFragSel;
	}

	public void setItsIsGalmetiaFragRBtnSel(boolean itsIsGalmetiaFragRBtnSel) {
		this.itsIsGalmetiaFragSel = itsIsGalmetiaFragRBtnSel;
	}

	public boolean isIsGalmetiaPepFragSel() {
		return itsIsGalmetiaPepFragSel;
	}

	public void setItsIsIsGalmetiaPepFragSel(boolean theIsGalmetiaPepFragSel) {
		this.itsIsGalmetiaPepFragSel = theIsGalmetiaPepFragSel;
	}

	class SGProgressBarClassForChartPanal implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;

		public SGProgressBarClassForChartPanal(SGProgressBarDlg theSGProgressBarDlg) {
			// Keeps the progress dialog so it can be finished once the chart panel is built.
			this.aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			// Cleared before createPanel so that the build does not take the path used by
			// SGProgressBarClass.
			itsFromSGProgress = false;
			itsChartPanel = createPanel();
			itsChartPanel.setBackground(Color.white);
			if (itsChartPanel == null) {
				return;
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}
	}
}
