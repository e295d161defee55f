/*
 * Builds and shows a dialog of theoretical fragment tables: one tab per galmetia with glycosidic
 * and cross ring tables, an optional peptide tab with N-terminal and C-terminal tables built from
 * two maps, and an optional galmetia/peptide tab built from a vector of maps. The constructor only
 * stores the inputs and the column headers. setGalmetiaIDArray, and setGlycoPeptideFragVector when
 * that tab is wanted, must be called before showDialog, which lays out the header, the tab groups
 * and a two-label count bar. Tab listeners point a shared set of "working" vectors and "actual"
 * snapshots at the selected galmetia. The Search and Reset buttons first call populateOriginal,
 * which refills the selected tables from those snapshots; Search then opens a FindFragmentDialog
 * on the selected tab's models and vectors.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.FragmentInfoDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.GlycoPeptideDrawingManager;
import com.braderen.glycomics.manager.PeptideDrawingManager;
import com.braderen.glycomics.models.CTerminalModel;
import com.braderen.glycomics.models.CrossRingGlyPepFragModel;
import com.braderen.glycomics.models.CrossRingModel;
import com.braderen.glycomics.models.GlycosidicGlyPepFragModel;
import com.braderen.glycomics.models.GlycosidicModel;
import com.braderen.glycomics.models.NTerminalModel;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is used for showing the Galmetia Fragment Information in tabular format.
 */
public class ShowAllGalmetiaPeptideFragDlg extends PAbstractDlg implements ContainerListener, KeyListener {

	/**
	 * Preferred width in pixels of every fragment table scroll pane in all three tab groups.
	 */
	private static final int SCROLLPANEWIDTH = 340;

	/**
	 * Base preferred height of the galmetia and galmetia/peptide table scroll panes. The peptide
	 * tables use 315 instead, and each height loses 22 pixels for every full 75 characters of
	 * itsSequence.
	 */
	private static final int SCROLLPANEHEIGHT = 290;

	// Size of ScrollPanel.

	/**
	 * Glycosidic fragment model object.
	 */
	private GlycosidicModel[] itsGlycosidicModel;

	/**
	 * Cross ring model object.
	 */
	private CrossRingModel[] itsCrossRingModel;

	/**
	 * N terminal model object.
	 */
	private NTerminalModel itsNTerminalModel;

	/**
	 * C terminal model object
	 */
	private CTerminalModel itsCTerminalModel;

	/**
	 * Names of the colummns of the table in which fragment information is displayed.
	 */
	private Vector itsColumnNameVector;

	/*Glycosidic drawing vector object.*/
	private Vector itsGlycosidicDrawingVector;

	/*CrossRing drawing vector object.*/
	private Vector itsCrossRingDrawingVector;

	/*Actual Glycosidic drawing vector object.*/
	private Vector itsActualGlycosidicDrawingVector;

	/*Actual CrossRing drawing vector object.*/
	private Vector itsActualCrossRingDrawingVector;

	/*ImageIcon object.*/
	private Icon itsImageIcon;

	/**
	 * Panel to show Glycosidic and cross ring fragments.
	 */
	private JPanel itsPanel;

	/**
	 * Galmetia canvas component for showing galmetia.
	 */
	public GalmetiaCanvas itsGalmetiaCanvasObj;

	/**
	 * indicator for fragment name show.
	 */
	public static int isShowFragment = 0;

	/**
	 * Current fragment name of clicked fragment row of table.
	 */
	private String itsFragmentName = new String();

	/**
	 * Fragmentinfodetail object
	 */
	public FragmentInfoDetail itsFragmentInfoDetailObj;

	/**
	 * Structure details of the currently selected galmetia.
	 */
	private StructureInfoDetail itsStructureInfoDetailObj;

	/**
	 * Array of structure details that will contain information about the glycans being searched..
	 */
	private StructureInfoDetail[] itsStructureInfoDetailObjArr;

	/**
	 * Galmetia sequence.
	 */
	private String itsSequence;

	/**
	 * Main frame.
	 */
	public ProductTopFrame itsTopFrame;

	private boolean itsIsDlgShown = true;

	/**
	 * Fragment tables of the N-Terminal and C-Terminal fragments.
	 */
	FragmentInfoDialog itsFragmentTables;

	/**
	 * Array of type FragmentInfoDialog to show Glycosidic and Cross ring fragments information of each galmetia.
	 */
	FragmentInfoDialog[] itsFragmentTableArr;

	/**
	 * Search string text to search in table.
	 */
	private StringField itsSrchStrTxt;

	/**
	 * Scroll pane object for N-Terminal table.
	 */
	private JScrollPane itsGlycosidicScrollPane;

	/**
	 * Scroll pane object for C-Terminal table.
	 */
	private JScrollPane itsCrossRingScrollPane;

	/**
	 * Radio button for search by Name
	 */
	private JRadioButton itsByName;

	/**
	 * Radio button for search by Mass
	 */

	private JRadioButton itsByMass;

	/**
	 * Radio button for search by m/z
	 */
	private JRadioButton itsByMbyZ;

	/**
	 * Takes position of table in scrollpane
	 */
	private int itsPosition = 0;

	/**
	 * Help file of the find dialog.
	 */

	private String itsHelpFile;

	/**
	 * Rebuilt for each galmetia tab and set back to null once that tab is added, so it never
	 * refers to a panel that already sits in a tab.
	 */
	private JPanel itsGlyFragPanel = new JPanel();

	/**
	 * Holds the N-terminal and C-terminal tables. It is replaced by a new panel whenever the
	 * peptide tab is built.
	 */
	private JPanel itsPepFragPanel = new JPanel();

	/**
	 * Top-level tabs. Galmetia fragments is always at index 0. The peptide and galmetia/peptide
	 * tabs are added only when their data exist, so code finds them by title rather than by index.
	 */
	private JTabbedPane itsTabbedPane;

	/**
	 * Keys are strings and values are NTerminalFragmentInfo objects. Both maps must be non-null
	 * for the peptide tab to be built.
	 */
	private Map itsNTerminalMap = null;

	/**
	 * Same shape as the N-terminal map, with CTerminalFragmentInfo values.
	 */
	private Map itsCTerminalMap = null;

	/**
	 * One glycosidic table per galmetia, indexed like itsFragmentInfoDetailObjArr. Each comes from
	 * that galmetia's own FragmentInfoDialog.
	 */
	private JTable[] itsGlyTable;

	/**
	 * One cross ring table per galmetia, at the same indexes as the glycosidic tables.
	 */
	private JTable[] itsCrossRingTable;

	/**
	 * Taken from itsFragmentTables after its models are set; the peptide branch of the outer tab
	 * listener reads its row count.
	 */
	private JTable itsNTerminalTable;

	private JTable itsCTerminalTable;

	/**
	 * Left half of the count bar. Each tab listener rewrites its text to describe the tables now
	 * shown, so it must exist before any tab change that follows showDialog.
	 */
	private JLabel itsFirstTableCountLabel;

	// Label to show the number of Glycosidic fragments

	private JLabel itsSecondTableCountLabel;

	// Label to show the number of Cross ring fragments

	private String itsPeptideSequence;

	/**
	 * Rows of the N-terminal table, each a five-element Vector. populateOriginal clears this
	 * working vector and refills it from itsActualNTerminalDataVector.
	 */
	private Vector itsNTerminalDataVector;

	/**
	 * Working rows of the C-terminal table; the counterpart of the N-terminal vector.
	 */
	private Vector itsCTerminalDataVector;

	/**
	 * Snapshot of the N-terminal rows taken before a search or a reset. populateOriginal restores
	 * from it and returns early while it is null.
	 */
	private Vector itsActualNTerminalDataVector;

	private Vector itsActualCTerminalDataVector;

	/**
	 * One model per galmetia/peptide tab. populateGlycoPeptideTabbedPane sizes the array and
	 * getGlyPepFragPanel fills it.
	 */
	private GlycosidicGlyPepFragModel[] itsGlycosidicGlyPepFragModel;

	private CrossRingGlyPepFragModel[] itsCrossRingGlyPepFragModel;

	/**
	 * Tables at the same indexes as the galmetia/peptide models; populateOriginal nudges their
	 * first column after a restore.
	 */
	private JTable[] itsGlycosidicGlyPepFragTable;

	private JTable[] itsCrossRingGlyPepFragTable;

	/**
	 * Working rows of the selected galmetia/peptide tab. Whenever that tab's data are reloaded,
	 * this is reassigned to a copy of the map's vector.
	 */
	private Vector itsGlycosidicGlyPepFragVector;

	private Vector itsCrossRingGlyPepFragVector;

	private JPanel itsGlyPepFragPanel;

	/**
	 * Snapshot that populateOriginal copies back into the working vector and the model of the
	 * selected galmetia/peptide tab.
	 */
	private Vector itsActualGlycosidicGlyPepFragVector;

	private Vector itsActualCrossRingGlyPepFragVector;

	private JTabbedPane itsGlyPepFragTabbedPane; // This tabbed pane contains
													// all Galmetia/Peptide tables
													// of Glycosidic and Cross
													// ring fragments.

	private Vector itsGlycoPeptideFragVector; // This Vector consists of Maps.
												// Keys in this Map are
												// GLYCOSIDIC_PEPTIDE_DATA_VECTOR
												// and CROSSRING_PEPTIDE_DATA_VECTOR
												// and their corresponding values.

	private JTabbedPane itsGalmetiaTabbedPane = null; // It contains individual
													// tables of each galmetia in a
													// separate tab.

	private FragmentInfoDetail[] itsFragmentInfoDetailObjArr; // It stores
																// GlycosidicDrawingVector
																// and
																// CrossRingDrawingVector
																// of each galmetia
																// at position of
																// its
																// corresponding
																// galmetia.

	private int[] itsSiteOfGlycosylationArr; // site of glycosylation of each
												// galmetia for which search has
												// to be made.

	private FragmentInfoDialog[] itsGPFragmentTablesArr;

	/**
	 * Kept only for callers of the getter and setter; nothing in this class reads it.
	 */
	private int[] itsSearchResultItemID = null;

	/**
	 * One galmetia sequence per tab. showDialog overwrites it with its own argument.
	 */
	private String[] itsGalmetiaSeqArr;

	/**
	 * Galmetia IDs used in the tab titles. The array may be shorter than the galmetia arrays.
	 */
	private String[] itsGalmetiaIDArr;

	private JScrollPane[] itsGlycosidicScrollPaneArray; // It contains Glycosidic/Peptide
														// table scrollpane of each
														// galmetia.

	private JScrollPane[] itsCrossRingScrollPaneArray; // It contains CrossRing/Peptide
														// table scrollpane of
														// each galmetia.

	private JScrollPane[] itsGalmetiaGlycosidicScrollPaneArray; // It contains
																// Glycosidic
																// table
																// scrollpane of
																// each galmetia.

	private JScrollPane[] itsGalmetiaCrossRingScrollPaneArray; // It contains
																// CrossRing
																// table scrollpane
																// of each galmetia.

	private boolean isToAddSecondMbyZColumn = false;

	/**
	 * When true, showDialog shows the dialog at once without consulting the progress dialog.
	 */
	private boolean isFor_GPQCSearchType = false;

	/**
	 * Shown only in the reducing end mass label of the header.
	 */
	private double itsPeptideMass = 0.0;

	/**
	 * Constructor for ShowAllGalmetiaPeptideFragDlg.
	 * @param theTopFrame Main frame of application.
	 * @param theFragmentInfoDetailObj Fragment details of each galmetia.
	 * @param theStructureInfoDetailObj Structure details of each galmetia.
	 * @param theHelpFile to open the help page of find dialog through help window
	 */
	public ShowAllGalmetiaPeptideFragDlg(ProductTopFrame theTopFrame, FragmentInfoDetail[] theFragmentInfoDetailObj, StructureInfoDetail[] theStructureInfoDetailObj, String theHelpFile, Map theNTerminalMap, Map theCTerminalMap, int[] theSitesOfGlycosylations, boolean isForGPQC_SearchType, double thePeptideMass) {

		// The title passed here is replaced by "Theoretical Fragments" in showDialog.
		super(theTopFrame, PApplication.APP_TITLE);

		itsTopFrame = theTopFrame;

		itsHelpFile = theHelpFile;

		itsStructureInfoDetailObjArr = theStructureInfoDetailObj;

		itsFragmentInfoDetailObjArr = theFragmentInfoDetailObj;

		// Galmetia 0 stays current until populateGalmetiaTabbedPane walks the array. An empty
		// array throws ArrayIndexOutOfBoundsException here.
		itsFragmentInfoDetailObj = itsFragmentInfoDetailObjArr[0];

		itsSiteOfGlycosylationArr = theSitesOfGlycosylations; // Get Site of
																// glycosylation on
																// peptide chain for
																// Glycopeptide
																// search types.

		itsSequence = "sequence";

		// Stored as given. If either map is null, no peptide tab is built.
		itsNTerminalMap = theNTerminalMap;

		itsCTerminalMap = theCTerminalMap;

		isFor_GPQCSearchType = isForGPQC_SearchType;

		itsPeptideMass = thePeptideMass;

		// to Add listeners to container and al its components
		this.addKeyAndContainerListenerRecursively(this);

		// Closing the window disposes the dialog and then clears further references. ESC calls
		// dispose only.
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				dispose();

				makeAllObjectsNull();

			}

		});

		// Shared header for every model: "#", "Fragments", "m/z", "Mass" and two blank columns,
		// six in all.
		itsColumnNameVector = new Vector();

		itsColumnNameVector.add("#");

		itsColumnNameVector.add("Fragments");

		itsColumnNameVector.add("m/z");

		itsColumnNameVector.add("Mass");

		itsColumnNameVector.add("");

		itsColumnNameVector.add("");

		// The flag is initialised false just before the constructor body, and nothing before this
		// point changes it, so the header built here has six columns.
		if (isToAddSecondMbyZColumn) {

			itsColumnNameVector.add("m/z (2)");

		}

		// Loading through the class loader makes the path relative to the classpath root rather
		// than to this package.
		ClassLoader aImageLoader = this.getClass().getClassLoader();

		itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));

	}

	/**
	 * @return Returns the isShowFragment.
	 */
	public static int getIsShowFragment() {
		// A static field, so all instances of this dialog share the value.
		return isShowFragment;
	}

	/**
	 * @param theIsShowFragment The isShowFragment to set.
	 */
	public void setIsShowFragment(int theIsShowFragment) {
		// Writes the static field, so setting it on one dialog changes it for every instance.
		isShowFragment = theIsShowFragment;
	}

	/**
	 * Show this dialog on screen.
	 * @param theGalmetiaDrawingAttributesObj holds the user selected galmetia drawing data
	 */
	public void showDialog(GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj, String[] theSequences, String thePeptideSeq, int theChargeState, double thePrecursorIonMz, String theIonMode, String theAdductString, SGProgressBarDlg aSGProgressBarDlg) {

		// The whole build runs in one try. Any exception prints its stack trace, and the method
		// returns without showing the dialog.
		try {

			itsGalmetiaSeqArr = theSequences;

			setGalmetiaDrawingAttributesObj(theGalmetiaDrawingAttributesObj);

			this.setResizable(false);

			// The size is fixed and the dialog is not resizable, so the table scroll panes keep
			// the preferred sizes set below.
			this.setSize(700, 580);

			// The top frame's helpers place a dialog of this size, and the result is raised 10
			// pixels.
			this.setLocation(itsTopFrame.getHorizontalLocation(this.getSize()), itsTopFrame.getVerticalLocation(this.getSize()) - 10);

			this.setTitle("Theoretical Fragments");

			itsPeptideSequence = thePeptideSeq;

			// The text starts with the peptide line and then gets one line per galmetia, numbered
			// from 1; two sequences give three lines.
			String aSequenceString = "Peptide Sequence: " + itsPeptideSequence;

			JPanel aSeqPanel = new JPanel();

			String aGlySeqString = "Galmetia ";							

			for (int i = 0; i < theSequences.length; i++) {
				
				// Each line reads "Galmetia n", directly followed by the bundle's SEQUENCE text, a
				// colon and the sequence.
				aSequenceString += "\n" + aGlySeqString + (i+1) + MenuBundle.getValue("SEQUENCE") + ": " + theSequences[i];
				
			}

			JTextArea aTextArea = new JTextArea(aSequenceString);

			// The text area is 25 pixels narrower than the dialog, so 675 wide. That width is
			// reused below as the preferred width of the sequence scroll pane.
			aTextArea.setSize(new Dimension((int) this.getSize().getWidth() - 25, 25));

			aTextArea.setWrapStyleWord(true);

			// Disabling the area and making it non-editable keeps the user from changing the text;
			// the disabled text colour is set to black so it still reads like normal text.
			aTextArea.setEnabled(false);

			aTextArea.setDisabledTextColor(Color.black);

			aTextArea.setEditable(false);

			aSeqPanel.setOpaque(true);

			aSeqPanel.add(aTextArea, 0);

			JPanel aCombinedPnl = new JPanel(new BorderLayout());

			JPanel aParentIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

			JLabel aParentIonMbyZLabel = new JLabel("Precursor Ion m/z: " + Utility.getNineDigitDecimalFormattedValue(thePrecursorIonMz));

			JLabel aChargeStateLabel = new JLabel(" Charge state: " + theChargeState);

			JLabel aCommaLabel = new JLabel(",");

			JPanel aIonChargePanel = new JPanel();

			String aAdductString = "";

			// Only the text before the first "-H2O" is shown, so "Na-H2O" shows as "Na"; without
			// "-H2O" the whole string is kept.
			if (theAdductString.contains("-H2O"))

				aAdductString = theAdductString.substring(0, theAdductString.indexOf("-H2O"));

			else
			
				aAdductString = theAdductString;
			
			JLabel aAdductLabel = new JLabel(" " + MenuBundle.getValue("SHOW_DLG_ADDUCT") + ": " + aAdductString);

			// "ve" is appended to the mode, so a mode of "+" reads "+ve".
			JLabel aIonModeLabel = new JLabel(" " + MenuBundle.getValue("SHOW_DLG_ION_MODE") + ": " + theIonMode + "ve");

			// Always the fixed text "Underivatized"; no input changes it.
			String aDerivatizationString = "Underivatized";

			JLabel aDerivatizationLabel = new JLabel(" Derivatization: " + aDerivatizationString);

			// Every header label takes the text area's font, so the header reads as one block of
			// text.
			aParentIonMbyZLabel.setFont(aTextArea.getFont());

			aChargeStateLabel.setFont(aTextArea.getFont());

			aAdductLabel.setFont(aTextArea.getFont());

			aIonModeLabel.setFont(aTextArea.getFont());

			aDerivatizationLabel.setFont(aTextArea.getFont());

			aIonChargePanel.setLayout(new BoxLayout(aIonChargePanel, BoxLayout.X_AXIS));

			aIonChargePanel.add(aParentIonMbyZLabel);

			aIonChargePanel.add(Box.createRigidArea(new Dimension(2, 0)));

			aIonChargePanel.add(aCommaLabel);

			aIonChargePanel.add(Box.createRigidArea(new Dimension(2, 0)));

			aIonChargePanel.add(aChargeStateLabel);

			aIonChargePanel.add(Box.createRigidArea(new Dimension(2, 0)));

			// Each separator gets a fresh comma label because a Swing component has one parent;
			// adding the same label again would move it out of its earlier place.
			aCommaLabel = new JLabel(",");

			aIonChargePanel.add(aCommaLabel);

			aIonChargePanel.add(Box.createRigidArea(new Dimension(2, 0)));

			aIonChargePanel.add(aDerivatizationLabel);

			aParentIonPanel.add(aIonChargePanel);

			String aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS");	
			
			// Bundle text, then "Peptide", then the mass in quotes inside brackets; a mass of
			// 1500.25 gives ...Peptide ("1500.25").
			aReducingEndMass = aReducingEndMass + "Peptide" + " (\"" + itsPeptideMass + "\")";
			
			JPanel aReducingEndMassPanel = new JPanel();

			aReducingEndMassPanel.setLayout(new BoxLayout(aReducingEndMassPanel, BoxLayout.X_AXIS));

			JLabel aReducingEndMassLabel = new JLabel(aReducingEndMass);

			aReducingEndMassLabel.setFont(aTextArea.getFont());

			aReducingEndMassPanel.add(aReducingEndMassLabel);

			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2, 0)));

			aCommaLabel = new JLabel(",");

			aReducingEndMassPanel.add(aCommaLabel);

			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2, 0)));

			aReducingEndMassPanel.add(aAdductLabel);

			aCommaLabel = new JLabel(",");

			aReducingEndMassPanel.add(aCommaLabel);

			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2, 0)));

			aReducingEndMassPanel.add(aIonModeLabel);

			JPanel aReducingEndMassAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

			aReducingEndMassAdductPanel.add(aReducingEndMassPanel);

			JButton aSrchBtn = new JButton("Search");

			JButton aResetBtn = new JButton("Reset");

			aResetBtn.setMnemonic('R');

			aSrchBtn.setMnemonic('S');

			// Search first restores the full rows of the selected tables, so each search starts
			// from complete data rather than from whatever the tables show at that moment.
			aSrchBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					populateOriginal();

					searchFragments();

				}

			});

			// Reset only restores the selected tables; the count labels are not touched here.
			aResetBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					populateOriginal();

				}

			});

			JPanel aSrhRePnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));

			aSrhRePnl.add(aSrchBtn);

			aSrhRePnl.add(aResetBtn);

			// Three rows: the precursor ion line, the reducing end mass, adduct and ion mode line,
			// and the Search and Reset buttons on the right.
			aCombinedPnl.add(aParentIonPanel, BorderLayout.NORTH);

			aCombinedPnl.add(aReducingEndMassAdductPanel, BorderLayout.CENTER);

			aCombinedPnl.add(aSrhRePnl, BorderLayout.SOUTH);

			// The text area and its panel take the label background so the read-only text blends
			// with the dialog.
			aTextArea.setBackground(aParentIonMbyZLabel.getBackground());

			aSeqPanel.setBackground(aParentIonPanel.getBackground());

			JPanel aMainPanel = new JPanel(new BorderLayout());

			aMainPanel.add(aSeqPanel, BorderLayout.NORTH);

			JPanel aFinalPanel = new JPanel();

			aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.Y_AXIS));

			aFinalPanel.add(aMainPanel);

			// Putting the text area in this scroll pane takes it out of aSeqPanel, since a
			// component has one parent. The sequences can scroll horizontally but never
			// vertically.
			JScrollPane aPepSeqScrollPane = new JScrollPane(aTextArea,

			JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			aPepSeqScrollPane.setViewportView(aTextArea);

			aPepSeqScrollPane.setBackground(Color.white);

			JPanel aScrollPanel = new JPanel();

			// The scroll pane is 75 pixels tall and as wide as the text area's 675 pixels.
			aPepSeqScrollPane.setPreferredSize(new Dimension(aTextArea.getWidth(), 75));

			aScrollPanel.add(aPepSeqScrollPane);

			this.getContentPane().add(aScrollPanel, BorderLayout.NORTH);

			aMainPanel = new JPanel(new BorderLayout());

			aMainPanel.add(aCombinedPnl, BorderLayout.SOUTH);

			aFinalPanel = new JPanel();

			aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.Y_AXIS));

			// Adding the scroll pane here moves it out of aScrollPanel.
			aFinalPanel.add(aPepSeqScrollPane);

			aFinalPanel.add(aMainPanel);

			// Both panels are added to NORTH. BorderLayout lays out only the last component added
			// to a region, so this panel, with the sequences and the header controls, is what
			// shows at the top.
			this.getContentPane().add(aFinalPanel, BorderLayout.NORTH);

			// A new JPanel uses FlowLayout, so the CENTER constraint used when the tabs are added
			// later has no effect on it.
			aMainPanel = new JPanel();

			// Requires setGalmetiaIDArray to have been called first. Otherwise itsGalmetiaIDArr is
			// null, the length check throws, and the catch below only prints the trace, so the
			// dialog never appears.
			populateGalmetiaTabbedPane();

			if (itsCTerminalMap != null && itsNTerminalMap != null) {

				itsNTerminalModel = new NTerminalModel();

				itsCTerminalModel = new CTerminalModel();

				itsNTerminalDataVector = new Vector();

				itsCTerminalDataVector = new Vector();

				// Rows follow the map's key iteration order, and each table numbers its own rows
				// from 1.
				Iterator aIt = itsNTerminalMap.keySet().iterator();

				int aFragCount = 0;

				while (aIt.hasNext()) {

					// Each row holds five cells: running number, fragment name, m/z and mass
					// formatted to nine decimals, and a marker that is "1" for these N-terminal
					// rows and "2" for the C-terminal rows below.
					Vector aVector = new Vector(5);

					NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo) itsNTerminalMap.get((String) aIt.next());
					
					++aFragCount;
					
					aVector.add("" + aFragCount);

					aVector.add(aNTerminalFragmentInfo.getFragmentName());

					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMbyZ() + ""));

					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMass() + ""));

					aVector.add("1");

					itsNTerminalDataVector.add(aVector);

				}

				aIt = itsCTerminalMap.keySet().iterator();

				aFragCount = 0;
				
				while (aIt.hasNext()) {

					Vector aVector = new Vector(5);

					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo) itsCTerminalMap.get((String) aIt.next());
					
					++aFragCount;
					
					aVector.add("" + aFragCount);

					aVector.add(aCTerminalFragmentInfo.getFragmentName());

					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMbyZ() + ""));

					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMass() + ""));

					aVector.add("2");

					itsCTerminalDataVector.add(aVector);

				}

				itsNTerminalModel.setDataVector(itsNTerminalDataVector);

				itsNTerminalModel.setColumnIdentifiers(itsColumnNameVector);

				itsCTerminalModel.setDataVector(itsCTerminalDataVector);

				itsCTerminalModel.setColumnIdentifiers(itsColumnNameVector);
				 		
			    // Created once per dialog and reused if showDialog runs again; only its models are
			    // replaced.
			    if (itsFragmentTables == null) {
					
					itsFragmentTables = new FragmentInfoDialog(itsTopFrame, this, itsPeptideSequence, itsSiteOfGlycosylationArr);
					
			    }

			    itsFragmentTables.setNTerminalModel(itsNTerminalModel);

			    itsFragmentTables.setCTerminalModel(itsCTerminalModel);
			     
		        // Replaces the field's initial panel, so each call lays out new peptide tables.
		        itsPepFragPanel = new JPanel();
				
			    itsNTerminalTable = itsFragmentTables.getNTerminalTable();

				itsGlycosidicScrollPane = new JScrollPane(itsNTerminalTable);			
				
				JPanel aTempPanel = new JPanel();

				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

				JLabel aLabel = new JLabel();

				aLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
				
				aLabel.setText("N-Terminal :");
				
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));	
				
				aLabelPanel.add(aLabel);	

				aTempPanel.add(aLabelPanel);

				// itsSequence is "sequence", 8 characters, and 8 / 75 is 0 in integer division, so
				// the height is 315. Every full 75 characters would take off 22 pixels.
				itsGlycosidicScrollPane.setPreferredSize(new Dimension(SCROLLPANEWIDTH, (315 - (itsSequence.length() / 75) * 22)));

				itsGlycosidicScrollPane.setBackground(Color.white);

				itsNTerminalTable.setVisible(true);				

				aTempPanel.add(itsGlycosidicScrollPane);				
				
				itsPepFragPanel.add(aTempPanel);

				itsCTerminalTable = itsFragmentTables.getCTerminalTable();

				itsCrossRingScrollPane = new JScrollPane(itsCTerminalTable);

				aTempPanel = new JPanel();

				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

				aLabel = new JLabel();

				aLabel.setText("C-Terminal :");

				aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

				aLabelPanel.add(aLabel);

				aTempPanel.add(aLabelPanel);

				itsCrossRingScrollPane.setPreferredSize(new Dimension(SCROLLPANEWIDTH, (315 - 22 * (itsSequence.length() / 75))));

				itsCrossRingScrollPane.setBackground(Color.white);

				itsCTerminalTable.setVisible(true);

				aTempPanel.add(itsCrossRingScrollPane);	
				
				itsPepFragPanel.add(aTempPanel);
		
			}

			// setGlycoPeptideFragVector must be called before showDialog for the galmetia/peptide
			// tab to be built at all. Each element is a Map holding the two data vectors under the
			// string keys used below.
			if (itsGlycoPeptideFragVector != null) {

				// The inner tabs are built first and the change listener is attached afterwards,
				// so adding the tabs does not run it.
				populateGlycoPeptideTabbedPane();

	  			// Runs when another galmetia is chosen inside the galmetia/peptide tab, and
	  			// reloads that galmetia's rows and counts.
	  			itsGlyPepFragTabbedPane.addChangeListener(new ChangeListener() {

					public void stateChanged(ChangeEvent changeEvent) {

						// Chosen by title: the galmetia/peptide tab sits at index 1 when the peptide
						// tab is absent.
						if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments")) {

							int aSelectedTabIndex = itsGlyPepFragTabbedPane.getSelectedIndex();

							// Read before setGlyPepFragVectors replaces the working vectors, so
							// the counts below come straight from the map's vectors for this tab.
							Vector aGlyPepFragVector = getGlyPepFragVectors(aSelectedTabIndex);

							setGlyPepFragVectors();

							populateOriginal();

							itsFirstTableCountLabel.setText(" Total No. of Glycosidic/Peptide Fragments : " + ((Vector) aGlyPepFragVector.get(0)).size());

							itsSecondTableCountLabel.setText(" Total No. of Cross ring/Peptide Fragments : " + ((Vector) aGlyPepFragVector.get(1)).size());

						}

					}

				});

			}

			// Created only after the inner tab panes. The inner listeners read it, and they are
			// attached after their tabs are added, so none of them runs before it exists.
			itsTabbedPane = new JTabbedPane();

			// Tabs are added in a fixed order: galmetia, then peptide, then galmetia/peptide.
			// Index 0 therefore always means galmetia fragments.
			itsTabbedPane.addTab("Galmetia Fragments", itsGalmetiaTabbedPane);

			if (itsCTerminalMap != null && itsNTerminalMap != null) {

				itsTabbedPane.addTab("Peptide Fragments", itsPepFragPanel);

			}
			if (itsGlyPepFragTabbedPane != null) {

				itsTabbedPane.addTab("Galmetia/Peptide Fragments", itsGlyPepFragTabbedPane);

			}
			// Updates the count bar whenever the top-level tab changes. Each branch resets the
			// inner selection to its first tab where there is one.
			itsTabbedPane.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent changeEvent) {

					if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia Fragments")) {

						// When this changes the index, it also fires the inner listener, which
						// reloads the first galmetia's drawing vectors.
						itsGalmetiaTabbedPane.setSelectedIndex(0);

						int aSelectedTabIndex = itsGalmetiaTabbedPane.getSelectedIndex();

						itsFirstTableCountLabel.setText(" Total No. of Glycosidic Fragments : " + itsFragmentInfoDetailObjArr[aSelectedTabIndex].getGlycosidicDrawingVector().size());

						itsSecondTableCountLabel.setText(" Total No. of Cross Ring Fragments : " + itsFragmentInfoDetailObjArr[aSelectedTabIndex].getCrossRingDrawingVector().size());

					} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Peptide Fragments")) {

						// Counts come from the tables' current row counts, not from the stored
						// data vectors.
						itsFirstTableCountLabel.setText(" Total No. of N-Terminal Fragments : " + itsNTerminalTable.getRowCount());

						itsSecondTableCountLabel.setText(" Total No. of C-Terminal Fragments : " + itsCTerminalTable.getRowCount());

					} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments")) {

						// The counts below come from the first map element, to match the inner tab
						// just selected.
						itsGlyPepFragTabbedPane.setSelectedIndex(0);

						if (itsGlycoPeptideFragVector != null && itsGlycoPeptideFragVector.size() > 0) {

							Map aMap = (Map) itsGlycoPeptideFragVector.get(0);

							itsGlycosidicGlyPepFragVector = (Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");

							itsCrossRingGlyPepFragVector = (Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");

							itsFirstTableCountLabel.setText(" Total No. of Glycosidic/Peptide Fragments : " + itsGlycosidicGlyPepFragVector.size());

							itsSecondTableCountLabel.setText(" Total No. of Cross ring/Peptide Fragments : " + itsCrossRingGlyPepFragVector.size());

						}

					}

				}

			});

			// The first addTab already selected index 0, so this fires no change event. That
			// matters because the count labels the listener updates are only created below.
			itsTabbedPane.setSelectedIndex(0);

			aMainPanel.add(itsTabbedPane, BorderLayout.CENTER);

			// A local panel despite its field-like name. The 1 by 2 grid gives the two count
			// labels equal halves.
			JPanel itsBarPanel = new JPanel(new GridLayout(1, 2));

			// One border instance decorates both panels.
			Border aLowerBeveledBorder = BorderFactory.createLoweredBevelBorder();

			JPanel aTempPanel1 = new JPanel(new BorderLayout());

			aTempPanel1.setBorder(aLowerBeveledBorder);

			// Reads the drawing vectors of galmetia 0, which populateGalmetiaTabbedPane leaves
			// selected through setDrawingVectors(0).
			itsFirstTableCountLabel = new JLabel(" Total No. of Glycosidic Fragments : " + itsGlycosidicDrawingVector.size());

			aTempPanel1.add(itsFirstTableCountLabel, BorderLayout.WEST);

			JPanel aTempPanel2 = new JPanel(new BorderLayout());

			aTempPanel2.setBorder(aLowerBeveledBorder);

			itsSecondTableCountLabel = new JLabel(" Total No. of Cross Ring Fragments : " + itsCrossRingDrawingVector.size());

			aTempPanel2.add(itsSecondTableCountLabel, BorderLayout.WEST);

			itsBarPanel.add(aTempPanel1);

			itsBarPanel.add(aTempPanel2);

			this.getContentPane().add(aMainPanel, BorderLayout.CENTER);

			this.getContentPane().add(itsBarPanel, BorderLayout.SOUTH);

			// For the GPQC search type the dialog appears at once, and aSGProgressBarDlg is not
			// used.
			if (isFor_GPQCSearchType){
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));	
				this.show();
				this.repaint();
				
			}
			else
			{
				// On this path aSGProgressBarDlg is required. It is disposed only when its check
				// box is selected, and this dialog is shown unless the progress dialog's option
				// equals JOptionPane.CANCEL_OPTION.
				if (aSGProgressBarDlg.getIsCheckBoxSelected())
					aSGProgressBarDlg.dispose();
				if (aSGProgressBarDlg.getOption() != JOptionPane.CANCEL_OPTION) {
					// The status bar is reset to the ready message just before the dialog shows.
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));	
					this.show();
					this.repaint();
				}
			}


		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Builds one tab per FragmentInfoDetail, each holding a glycosidic and a cross ring table
	 * backed by new models. itsStructureInfoDetailObjArr is indexed alongside and must be at least
	 * as long. After the loop it selects tab 0, makes galmetia 0 current through
	 * setDrawingVectors, and attaches the listener that switches the current galmetia.
	 */
	private void populateGalmetiaTabbedPane() {

		itsGalmetiaTabbedPane = new JTabbedPane();

		// Every per-galmetia array is sized to the number of FragmentInfoDetail objects, and index
		// i in each refers to the same galmetia.
		itsGlycosidicModel = new GlycosidicModel[itsFragmentInfoDetailObjArr.length];

		itsCrossRingModel = new CrossRingModel[itsFragmentInfoDetailObjArr.length];

		itsGlyTable = new JTable[itsFragmentInfoDetailObjArr.length];

		itsCrossRingTable = new JTable[itsFragmentInfoDetailObjArr.length];

		itsFragmentTableArr = new FragmentInfoDialog[itsFragmentInfoDetailObjArr.length];

		itsGalmetiaGlycosidicScrollPaneArray = new JScrollPane[itsFragmentInfoDetailObjArr.length];

		itsGalmetiaCrossRingScrollPaneArray = new JScrollPane[itsFragmentInfoDetailObjArr.length];

		for (int i = 0; i < itsFragmentInfoDetailObjArr.length; i++) {

			// The loop leaves these pointing at the last galmetia's own vectors, not copies, until
			// setDrawingVectors(0) replaces them after the loop.
			itsGlycosidicDrawingVector = null;

			itsCrossRingDrawingVector = null;

			itsFragmentInfoDetailObj = itsFragmentInfoDetailObjArr[i];

			itsStructureInfoDetailObj = itsStructureInfoDetailObjArr[i];

			itsGlycosidicDrawingVector = itsFragmentInfoDetailObj.getGlycosidicDrawingVector();

			itsCrossRingDrawingVector = itsFragmentInfoDetailObj.getCrossRingDrawingVector();

			itsGlycosidicModel[i] = new GlycosidicModel();

			itsCrossRingModel[i] = new CrossRingModel();

			// Table rows come from the detail's row vectors; the drawing vectors are handled
			// separately.
			itsGlycosidicModel[i].setDataVector(itsFragmentInfoDetailObj.getGlycosidicVector());

			itsGlycosidicModel[i].setColumnIdentifiers(itsColumnNameVector);

			itsCrossRingModel[i].setDataVector(itsFragmentInfoDetailObj.getCrossRingVector());

			itsCrossRingModel[i].setColumnIdentifiers(itsColumnNameVector);

			// Each galmetia gets its own FragmentInfoDialog, which here supplies the two tables
			// bound to the models.
			itsFragmentTableArr[i] = new FragmentInfoDialog(itsTopFrame, this, itsPeptideSequence, itsSiteOfGlycosylationArr);

			itsFragmentTableArr[i].setGlycosidicModel(itsGlycosidicModel[i]);

			itsFragmentTableArr[i].setCrossRingModel(itsCrossRingModel[i]);

			itsGlyTable[i] = itsFragmentTableArr[i].getGlycosidicTable();

			itsGlyFragPanel = new JPanel();

			JTable aTempTable = itsGlyTable[i];

			itsGalmetiaGlycosidicScrollPaneArray[i] = new JScrollPane(aTempTable);

			JPanel aTempPanel = new JPanel();

			aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

			JLabel aLabel = new JLabel();
			aLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

			aLabel.setText("Glycosidic :");

			JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

			aLabelPanel.add(aLabel);

			aTempPanel.add(aLabelPanel);

			// With the 8-character itsSequence this is 290 - 22 * 0 = 290 pixels.
			itsGalmetiaGlycosidicScrollPaneArray[i].setPreferredSize(new Dimension(SCROLLPANEWIDTH, (SCROLLPANEHEIGHT - (itsSequence.length() / 75) * 22)));

			itsGalmetiaGlycosidicScrollPaneArray[i].setBackground(Color.white);

			aTempTable.setVisible(true);

			aTempPanel.add(itsGalmetiaGlycosidicScrollPaneArray[i]);

			itsGlyFragPanel.add(aTempPanel);

			itsCrossRingTable[i] = itsFragmentTableArr[i].getCrossRingTable();

			JTable aTempTable1 = itsCrossRingTable[i];

			itsGalmetiaCrossRingScrollPaneArray[i] = new JScrollPane(aTempTable1);

			aTempPanel = new JPanel();

			aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

			aLabel = new JLabel();

			aLabel.setText("Cross ring :");

			aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

			aLabelPanel.add(aLabel);

			aTempPanel.add(aLabelPanel);

			itsGalmetiaCrossRingScrollPaneArray[i].setPreferredSize(new Dimension(SCROLLPANEWIDTH, (SCROLLPANEHEIGHT - 22 * (itsSequence.length() / 75))));

			itsGalmetiaCrossRingScrollPaneArray[i].setBackground(Color.white);

			aTempTable1.setVisible(true);

			aTempPanel.add(itsGalmetiaCrossRingScrollPaneArray[i]);

			itsGlyFragPanel.add(aTempPanel);

			String aGalmetiaID = "";

			// Glycans beyond the length of the ID array get an empty ID, giving a tab title like
			// "Galmetia 3 ()".
			if (i < itsGalmetiaIDArr.length)

				aGalmetiaID = itsGalmetiaIDArr[i];

			String aGalmetia = "Galmetia " + (i + 1);

			// For example, index 0 with ID "G1" gives the title "Galmetia 1 (G1)".
			itsGalmetiaTabbedPane.addTab(aGalmetia + " (" + aGalmetiaID + ")", itsGlyFragPanel);

			itsGlyFragPanel = null;

		}

		// The selection is set before the listener is attached, so this does not run it.
		itsGalmetiaTabbedPane.setSelectedIndex(0);

		int aSelectedTabIndex = itsGalmetiaTabbedPane.getSelectedIndex();

		// Makes galmetia 0 current; showDialog reads these vectors for the initial count labels.
		setDrawingVectors(aSelectedTabIndex);

		itsGalmetiaTabbedPane.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent changeEvent) {

				// A change of the inner selection is acted on only while the galmetia fragments
				// tab is the one shown.
				if (itsTabbedPane.getSelectedIndex() == 0) {

					int aSelectedTabIndex = itsGalmetiaTabbedPane.getSelectedIndex();

					// The order is: make the galmetia current, restore its full rows, then replace
					// the manager's active list before updating the counts.
					setDrawingVectors(aSelectedTabIndex);

					populateOriginal();

					// dereference the activeFrgDlgVctr and then create a new one
					ManagerFactory.getGalmetiaDrawingManager();

					// The static list is replaced rather than cleared, so any code still holding
					// the old Vector keeps its contents.
					GalmetiaDrawingManager.activeFrgDlgVctr = new Vector();

					itsFirstTableCountLabel.setText(" Total No. of Glycosidic Fragments : " + itsGlycosidicDrawingVector.size());

					itsSecondTableCountLabel.setText(" Total No. of Cross Ring Fragments : " + itsCrossRingDrawingVector.size());

				}

			}

		});

	}

	private void setPosition() {

		itsPosition = 0;

	}

	/**
	 * Opens a FindFragmentDialog on the selected tab's models, working vectors and
	 * FragmentInfoDialog. The snapshots are refreshed just before, so populateOriginal can later
	 * put the full rows back.
	 */
	private void searchFragments() {

		FindFragmentDialog aFindDialog = null;

		// Index 0 is always galmetia fragments; the peptide and galmetia/peptide tabs are chosen by
		// their titles, since their positions depend on which tabs were added.
		// If no branch matches, aFindDialog stays null and show() throws.
		if (itsTabbedPane.getSelectedIndex() == 0) {

			// The snapshots come from the detail's own drawing vectors, while the dialog gets the
			// working copies made by setDrawingVectors.
			itsActualGlycosidicDrawingVector = new Vector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicDrawingVector());

			itsActualCrossRingDrawingVector = new Vector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingDrawingVector());

			aFindDialog = new FindFragmentDialog(itsTopFrame, itsGlycosidicModel[itsGalmetiaTabbedPane.getSelectedIndex()], itsGlycosidicDrawingVector, itsCrossRingModel[itsGalmetiaTabbedPane.getSelectedIndex()], itsCrossRingDrawingVector, itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()], itsHelpFile);

		} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Peptide Fragments")) {

			// The peptide snapshots copy the working vectors, and those copies are what the dialog
			// receives.
			itsActualNTerminalDataVector = new Vector(itsNTerminalDataVector);

			itsActualCTerminalDataVector = new Vector(itsCTerminalDataVector);

			aFindDialog = new FindFragmentDialog(itsTopFrame, itsNTerminalModel, itsCTerminalModel, itsActualNTerminalDataVector, itsActualCTerminalDataVector, itsFragmentTables, itsHelpFile);

		} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments")) {

			int aSelectedIndex = itsGlyPepFragTabbedPane.getSelectedIndex();

			Vector aGlyPepFragVector = getGlyPepFragVectors(aSelectedIndex);

			// There are two levels of copies: the dialog works on new vectors, and the Actual
			// fields keep a further copy. Later restores therefore never empty or refill the map's
			// own vectors.
			itsGlycosidicGlyPepFragVector = new Vector((Vector) aGlyPepFragVector.get(0));

			itsCrossRingGlyPepFragVector = new Vector((Vector) aGlyPepFragVector.get(1));

			itsActualGlycosidicGlyPepFragVector = new Vector(itsGlycosidicGlyPepFragVector);

			itsActualCrossRingGlyPepFragVector = new Vector(itsCrossRingGlyPepFragVector);

			// For this tab group the tab index and both tables are passed as well.
			aFindDialog = new FindFragmentDialog(itsTopFrame, itsGlycosidicGlyPepFragModel[aSelectedIndex], itsCrossRingGlyPepFragModel[aSelectedIndex], itsGlycosidicGlyPepFragVector, itsCrossRingGlyPepFragVector, itsGPFragmentTablesArr[aSelectedIndex], itsHelpFile, aSelectedIndex, itsGlycosidicGlyPepFragTable[aSelectedIndex], itsCrossRingGlyPepFragTable[aSelectedIndex]);

		}

		aFindDialog.show();

	}

	/**
	 * Reloads the working vectors and the snapshots for the selected galmetia/peptide tab. It
	 * needs that tab to be on top, because getGlyPepFragVectors returns an empty vector otherwise.
	 */
	private void setGlyPepFragVectors() {

		int aSelectedIndex = itsGlyPepFragTabbedPane.getSelectedIndex();

		Vector aGlyPepFragVector = getGlyPepFragVectors(aSelectedIndex);

		itsGlycosidicGlyPepFragVector = new Vector((Vector) aGlyPepFragVector.get(0));

		itsCrossRingGlyPepFragVector = new Vector((Vector) aGlyPepFragVector.get(1));

		itsActualGlycosidicGlyPepFragVector = new Vector(itsGlycosidicGlyPepFragVector);

		itsActualCrossRingGlyPepFragVector = new Vector(itsCrossRingGlyPepFragVector);

	}

	/**
	 * Refills the visible tables of the selected tab with their full rows and resets the active
	 * fragment lists of the drawing managers. The snapshots are refreshed first, so the result is
	 * the current full data of that tab.
	 */
	private void populateOriginal() {

		if (itsTabbedPane != null) {

			populateActualDrawingVectors();

		}

		// The peptide and galmetia/peptide branches are chosen by tab title, since the
		// galmetia/peptide tab sits at index 1 when the peptide tab is absent.
		if (itsTabbedPane.getSelectedIndex() == 0) {

			// Both tables scroll to the top first, even when there is nothing to restore.
			int aSelectedIndex = itsGalmetiaTabbedPane.getSelectedIndex();

			itsGalmetiaGlycosidicScrollPaneArray[aSelectedIndex].getVerticalScrollBar().setValue(0);

			itsGalmetiaCrossRingScrollPaneArray[aSelectedIndex].getVerticalScrollBar().setValue(0);

			if (itsActualGlycosidicDrawingVector == null) {

				return;

			}

			// The model takes the rows of the FragmentInfoDetail of the selected galmetia tab.
			itsGlycosidicModel[itsGalmetiaTabbedPane.getSelectedIndex()].getDataVector().removeAllElements();

			// The model is reloaded from the detail's row vector, while the drawing vector below
			// is refilled from the snapshot.
			itsGlycosidicModel[itsGalmetiaTabbedPane.getSelectedIndex()].setDataVector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicVector());

			// Clearing and refilling keeps the same Vector object, so the find dialog, which holds
			// this reference, sees the restored contents.
			itsGlycosidicDrawingVector.clear();

			itsGlycosidicDrawingVector.addAll(itsActualGlycosidicDrawingVector);

			// Resizing is enabled for the moment, and the +1 then -1 leaves the width as it was
			// while firing two width changes on column 0. The column ends non-resizable.
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).setResizable(true);

			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);

			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);

			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).setResizable(false);

			// Tells the table that its rows were replaced.
			itsGlycosidicModel[itsGalmetiaTabbedPane.getSelectedIndex()].fireTableDataChanged();

			itsCrossRingModel[itsGalmetiaTabbedPane.getSelectedIndex()].getDataVector().removeAllElements();

			itsCrossRingModel[itsGalmetiaTabbedPane.getSelectedIndex()].setDataVector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingVector());

			itsCrossRingDrawingVector.clear();

			itsCrossRingDrawingVector.addAll(itsActualCrossRingDrawingVector);

			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).setResizable(true);

			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);

			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);

			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).setResizable(false);

			itsCrossRingModel[itsGalmetiaTabbedPane.getSelectedIndex()].fireTableDataChanged();

			// dereference the activeFrgDlgVctr and then create a new one
			ManagerFactory.getGalmetiaDrawingManager();

			// The galmetia branch resets the active lists of all three drawing managers; the other
			// two branches reset only the peptide and glycopeptide ones.
			GalmetiaDrawingManager.activeFrgDlgVctr = new Vector();

			ManagerFactory.getPeptideDrawingManager();

			PeptideDrawingManager.activeFrgDlgVctr = new Vector();

			ManagerFactory.getGlycoPeptideDrawingManager();

			GlycoPeptideDrawingManager.activeFrgDlgVctr = new Vector();



		}

		else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Peptide Fragments")) {

			// The peptide tables scroll back to the top. The fields named after glycosidic and
			// cross ring hold the N-terminal and C-terminal scroll panes.
			itsGlycosidicScrollPane.getVerticalScrollBar().setValue(0);

			itsCrossRingScrollPane.getVerticalScrollBar().setValue(0);

			if (itsActualNTerminalDataVector == null) {

				return;

			}

			itsNTerminalModel.getDataVector().removeAllElements();

			// The model takes the snapshot Vector object itself as its rows, while the working
			// vector is refilled from it.
			itsNTerminalModel.setDataVector(itsActualNTerminalDataVector);

			itsNTerminalDataVector.clear();

			itsNTerminalDataVector.addAll(itsActualNTerminalDataVector);

			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setResizable(true);

			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);

			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);

			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setResizable(false);

			itsNTerminalModel.fireTableDataChanged();

			itsCTerminalModel.getDataVector().removeAllElements();

			itsCTerminalModel.setDataVector(itsActualCTerminalDataVector);

			itsCTerminalDataVector.clear();

			itsCTerminalDataVector.addAll(itsActualCTerminalDataVector);

			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setResizable(true);

			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);

			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);

			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setResizable(false);

			itsCTerminalModel.fireTableDataChanged();

			ManagerFactory.getPeptideDrawingManager();

			PeptideDrawingManager.activeFrgDlgVctr = new Vector();

			ManagerFactory.getGlycoPeptideDrawingManager();

			GlycoPeptideDrawingManager.activeFrgDlgVctr = new Vector();


		}

		else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments")) {

			// The index of the inner galmetia/peptide tab selects the model, table and scroll pane
			// at the same position in each array.
			int aSelectedTabIndex = itsGlyPepFragTabbedPane.getSelectedIndex();

			itsGlycosidicScrollPaneArray[aSelectedTabIndex].getVerticalScrollBar().setValue(0);

			itsCrossRingScrollPaneArray[aSelectedTabIndex].getVerticalScrollBar().setValue(0);

			if (itsActualGlycosidicGlyPepFragVector == null) {

				return;

			}

			itsGlycosidicGlyPepFragModel[aSelectedTabIndex].getDataVector().removeAllElements();

			itsGlycosidicGlyPepFragModel[aSelectedTabIndex].setDataVector(itsActualGlycosidicGlyPepFragVector);

			itsGlycosidicGlyPepFragVector.clear();

			itsGlycosidicGlyPepFragVector.addAll(itsActualGlycosidicGlyPepFragVector);

			itsGlycosidicGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setResizable(true);

			itsGlycosidicGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setPreferredWidth(itsGlycosidicGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).getPreferredWidth() + 1);

			itsGlycosidicGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setPreferredWidth(itsGlycosidicGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).getPreferredWidth() - 1);

			itsGlycosidicGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setResizable(false);

			itsGlycosidicGlyPepFragModel[aSelectedTabIndex].fireTableDataChanged();

			itsCrossRingGlyPepFragModel[aSelectedTabIndex].getDataVector().removeAllElements();

			itsCrossRingGlyPepFragModel[aSelectedTabIndex].setDataVector(itsActualCrossRingGlyPepFragVector);

			itsCrossRingGlyPepFragVector.clear();

			itsCrossRingGlyPepFragVector.addAll(itsActualCrossRingGlyPepFragVector);

			itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setResizable(true);

			itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setPreferredWidth(itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).getPreferredWidth() + 1);

			itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setPreferredWidth(itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).getPreferredWidth() - 1);

			itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setResizable(false);

			itsCrossRingGlyPepFragModel[aSelectedTabIndex].fireTableDataChanged();

			ManagerFactory.getPeptideDrawingManager();

			PeptideDrawingManager.activeFrgDlgVctr = new Vector();

			ManagerFactory.getGlycoPeptideDrawingManager();

			GlycoPeptideDrawingManager.activeFrgDlgVctr = new Vector();


		}

	}

	/**
	 * Called after dispose on window closing. These fields belong to this instance of the
	 * dialog only, so other open instances keep their own.
	 */
	public void makeAllObjectsNull() {

		// Drops the dialog's references to models, tables, vectors and the top frame, so they can
		// be collected once nothing else holds them.
		itsCrossRingModel = null;

		itsFragmentInfoDetailObj = null;

		itsCTerminalModel = null;

		itsNTerminalModel = null;

		itsGlycosidicModel = null;

		itsStructureInfoDetailObj = null;

		itsGalmetiaCanvasObj = null;

		itsFragmentTables = null;

		itsTopFrame = null;

		itsActualCrossRingDrawingVector = null;

		itsActualGlycosidicDrawingVector = null;

		itsActualCTerminalDataVector = null;

		itsActualNTerminalDataVector = null;

		itsColumnNameVector = null;

		itsCrossRingDrawingVector = null;

		itsGlycosidicDrawingVector = null;

		itsPanel = null;

		itsGlycosidicGlyPepFragModel = null;

		itsGlycosidicGlyPepFragTable = null;

		itsCrossRingGlyPepFragModel = null;

		itsCrossRingGlyPepFragTable = null;

		itsActualGlycosidicGlyPepFragVector = null;

		itsActualCrossRingGlyPepFragVector = null;

		itsGlycoPeptideFragVector = null;

		itsGlycosidicModel = null;

		itsCrossRingModel = null;

		itsGlyTable = null;

		itsCrossRingTable = null;

		itsFragmentTableArr = null;

		// Call to finalize method to request garbage collection
		this.finalize();

	}

	/**
	 * Overriding finalize() method of java.lang.Object. Requests garbage collection on a separate thread.
	 */
	public void finalize() {

		// Collection is requested on a new thread, and System.gc only requests it.
		Thread aGCThread = new Thread() {

			public void run() {

				System.gc();

			}

		};

		aGCThread.start();

	}

	/**
	 * This method returns the fragment name of clicked fragment row
	 * @return itsFragmentName fragment name of cliked fragment row of table
	 */
	public String getFragmentName() {

		// Becomes null after dispose.
		return itsFragmentName;

	}

	/**
	 * This method is to get current structure info detail
	 * @return itsStructureInfoDetailObj current structure info detail object
	 */
	public StructureInfoDetail getStructureInfoDetail() {

		// Also stores the picked detail as the current one.
		itsStructureInfoDetailObj = itsStructureInfoDetailObjArr[getSelectedTabIndex()];

		return itsStructureInfoDetailObj;

	}

	/**
	* This method returns all galmetia structure info
	* @return itsStructureInfoDetailObjArr all galmetia structures info
	*/
	public StructureInfoDetail[] getStructureInfoDetails() {

		return itsStructureInfoDetailObjArr;

	}

	/**
	 * Parses the string as a double, formats it with exactly nine fraction digits using the
	 * application's NumberFormat, then removes every comma. For example, "1234.5" becomes
	 * "1,234.500000000" if that format groups with commas, and the result is "1234.500000000".
	 * Input that does not parse prints a stack trace and returns null.
	 */
	private String getFormattedString(String theStrToBeFormatted) {

		String aString = null;

		try {

			NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

			// Both limits are 9, so every value shows nine decimals, padded with zeros or rounded.
			aNumberFormat.setMaximumFractionDigits( 9);

			aNumberFormat.setMinimumFractionDigits( 9);

			aString = (aNumberFormat.format(Double.parseDouble(theStrToBeFormatted)));
			
			char[] aCharArray = aString.toCharArray();
			
			aString = new String();
				
			// drop the grouping separators
			for(int c=0; c<aCharArray.length; c++) {
				
				if(aCharArray[c] != ',') {
					
					// Concatenation builds a new String for each character kept.
					aString = aString + String.valueOf(aCharArray[c]);					
					
				}
							
			}
			
			return aString ;
			
		} catch (Exception e) {

			e.printStackTrace();

		}

		return aString;

	}

	/**
	 * This method gets an reference to current table's fragment Object
	 * @return itsFragmentInfoDetailObj current table's fragment object
	 */
	public FragmentInfoDetail getFragmentInfoDetail() {

		// Uses the same index rule as getStructureInfoDetail, and also makes the picked detail
		// current.
		itsFragmentInfoDetailObj = itsFragmentInfoDetailObjArr[getSelectedTabIndex()];

		return itsFragmentInfoDetailObj;

	}

	/**
	 * This method override dispose method of JDialog
	 */
	public void dispose() {

		// Called directly on ESC, and before makeAllObjectsNull on window closing. It drops
		// references, including itsSequence and the column names that the table builders read,
		// before the superclass dispose runs.
		removeAll();

		itsCrossRingModel = null;

		itsFragmentInfoDetailObj = null;

		itsCTerminalModel = null;

		itsNTerminalModel = null;

		itsGlycosidicModel = null;

		itsStructureInfoDetailObj = null;

		itsGalmetiaCanvasObj = null;

		itsTopFrame = null;

		itsFragmentName = null;

		itsSequence = null;

		itsColumnNameVector = null;

		itsCrossRingDrawingVector = null;

		itsGlycosidicDrawingVector = null;

		itsImageIcon = null;

		itsPanel = null;

		super.dispose();

	}

	/**
	 * Kept by reference. Its size sets the number of galmetia/peptide tabs, and element i is
	 * paired with element i of the ID array for the tab title.
	 */
	public void setGlycoPeptideFragVector(Vector theGlycoPeptideFragVector) {

		itsGlycoPeptideFragVector = theGlycoPeptideFragVector;

	}

	/**
	 * Builds the panel for one galmetia/peptide tab: new models over the two given row vectors,
	 * tables from a FragmentInfoDialog, and scroll panes stored at theTabIndex in the per-tab
	 * arrays, which populateOriginal and searchFragments index later.
	 */
	private JPanel getGlyPepFragPanel(Vector theGlycosidicDataVector, Vector theCrossRingDataVector, int theTabIndex) {

		JPanel aGlyPepFragPanel = new JPanel();

		Vector aGlycosidicDataVector = theGlycosidicDataVector;

		Vector aCrossRingDataVector = theCrossRingDataVector;

		// Each per-galmetia array must already be sized by populateGlycoPeptideTabbedPane.
		// theTabIndex runs from 0 to size-1 of itsGlycoPeptideFragVector.
		itsGlycosidicGlyPepFragModel[theTabIndex] = new GlycosidicGlyPepFragModel();

		itsCrossRingGlyPepFragModel[theTabIndex] = new CrossRingGlyPepFragModel();

		itsGlycosidicGlyPepFragModel[theTabIndex].setDataVector(aGlycosidicDataVector);

		itsGlycosidicGlyPepFragModel[theTabIndex].setColumnIdentifiers(itsColumnNameVector);

		itsCrossRingGlyPepFragModel[theTabIndex].setDataVector(aCrossRingDataVector);

		itsCrossRingGlyPepFragModel[theTabIndex].setColumnIdentifiers(itsColumnNameVector);

		// The dialog kept in itsGPFragmentTablesArr is a separate instance from aFragmentTables,
		// which receives the models and supplies the tables. searchFragments passes the stored one
		// to the find dialog.
		itsGPFragmentTablesArr[theTabIndex] = new FragmentInfoDialog(itsTopFrame, this, itsPeptideSequence, itsSiteOfGlycosylationArr);

		FragmentInfoDialog aFragmentTables = new FragmentInfoDialog(itsTopFrame, this, itsPeptideSequence, itsSiteOfGlycosylationArr);
		
		aFragmentTables.setGlycosidicGlyPepFragModel(itsGlycosidicGlyPepFragModel[theTabIndex]);

		aFragmentTables.setCrossRingGlyPepFragModel(itsCrossRingGlyPepFragModel[theTabIndex]);

		itsGlycosidicGlyPepFragTable[theTabIndex] = aFragmentTables.getGlycosidicGlyPepTable();

		itsGlycosidicScrollPaneArray[theTabIndex] = new JScrollPane(itsGlycosidicGlyPepFragTable[theTabIndex]);

		JPanel aTempPanel = new JPanel();

		aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

		JLabel aLabel = new JLabel();
		
		aLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		aLabel.setText("Glycosidic/Peptide :");

		JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aLabelPanel.add(aLabel);

		aTempPanel.add(aLabelPanel);

		// 290 pixels with the 8-character itsSequence, the same as the galmetia tables.
		itsGlycosidicScrollPaneArray[theTabIndex].setPreferredSize(new Dimension(SCROLLPANEWIDTH, (SCROLLPANEHEIGHT - (itsSequence.length() / 75) * 22)));

		itsGlycosidicScrollPaneArray[theTabIndex].setBackground(Color.white);

		itsGlycosidicGlyPepFragTable[theTabIndex].setVisible(true);

		aTempPanel.add(itsGlycosidicScrollPaneArray[theTabIndex]);

		aGlyPepFragPanel.add(aTempPanel);

		itsCrossRingGlyPepFragTable[theTabIndex] = aFragmentTables.getCrossRingGlyPepTable();

		itsCrossRingScrollPaneArray[theTabIndex] = new JScrollPane(itsCrossRingGlyPepFragTable[theTabIndex]);

		aTempPanel = new JPanel();

		aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

		aLabel = new JLabel();
		
		aLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		aLabel.setText("Cross ring/Peptide :");

		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aLabelPanel.add(aLabel);

		aTempPanel.add(aLabelPanel);

		itsCrossRingScrollPaneArray[theTabIndex].setPreferredSize(new Dimension(SCROLLPANEWIDTH, (SCROLLPANEHEIGHT - 22 * (itsSequence.length() / 75))));

		itsCrossRingScrollPaneArray[theTabIndex].setBackground(Color.white);

		itsCrossRingGlyPepFragTable[theTabIndex].setVisible(true);

		aTempPanel.add(itsCrossRingScrollPaneArray[theTabIndex]);

		aGlyPepFragPanel.add(aTempPanel);

		return aGlyPepFragPanel;

	}

	private Vector getGlyPepFragVectors(int theIndex) {

		Vector aGlyPepFragVector = new Vector();

		// Returns an empty vector unless the galmetia/peptide tab is the one selected. Callers that
		// then call get(0) get an ArrayIndexOutOfBoundsException from any other tab.
		if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments")) {

			// The result holds the glycosidic rows at index 0 and the cross ring rows at index 1,
			// and callers read them by those positions. The vectors are the map's own, not copies.
			Map aMap = (Map) itsGlycoPeptideFragVector.get(theIndex);

			aGlyPepFragVector.add((Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR"));

			aGlyPepFragVector.add((Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR"));

		}

		return aGlyPepFragVector;

	}

	/**
	 * Makes galmetia theIndex current. The working vectors and the snapshots are both new copies
	 * of the detail's drawing vectors, so clearing and refilling them in populateOriginal leaves
	 * the detail's own vectors unchanged.
	 */
	private void setDrawingVectors(int theIndex) {

		itsFragmentInfoDetailObj = itsFragmentInfoDetailObjArr[theIndex];

		itsStructureInfoDetailObj = itsStructureInfoDetailObjArr[theIndex];

		itsGlycosidicDrawingVector = new Vector(itsFragmentInfoDetailObj.getGlycosidicDrawingVector());

		itsCrossRingDrawingVector = new Vector(itsFragmentInfoDetailObj.getCrossRingDrawingVector());

		itsActualGlycosidicDrawingVector = new Vector(itsGlycosidicDrawingVector);

		itsActualCrossRingDrawingVector = new Vector(itsCrossRingDrawingVector);

	}

	/**
	 * This returns the index of the currently selected tabbed pane.
	 * @return theIndex An int value indicating the index of the selected tab of the tabbed pane.
	 */
	public int getSelectedTabIndex() {

		int theIndex = 0;

		// Index 1 (peptide fragments) falls through to 0, so peptide-tab callers of
		// getFragmentInfoDetail and getStructureInfoDetail get the first galmetia's data.
		if (itsTabbedPane.getSelectedIndex() == 0) {

			theIndex = itsGalmetiaTabbedPane.getSelectedIndex();

		} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments")) {

			// For the galmetia/peptide tab the inner index is returned, and getFragmentInfoDetail
			// then uses it as an index into the galmetia arrays.
			theIndex = itsGlyPepFragTabbedPane.getSelectedIndex();

		}

		return theIndex;

	}

	/**
	 * Builds one inner tab per element of itsGlycoPeptideFragVector. The per-tab arrays are sized
	 * first because getGlyPepFragPanel writes into them at index i.
	 */
	private void populateGlycoPeptideTabbedPane() {

		itsGlyPepFragTabbedPane = new JTabbedPane();

		itsGlycosidicGlyPepFragTable = new JTable[itsGlycoPeptideFragVector.size()];

		itsCrossRingGlyPepFragTable = new JTable[itsGlycoPeptideFragVector.size()];

		itsGlycosidicGlyPepFragModel = new GlycosidicGlyPepFragModel[itsGlycoPeptideFragVector.size()];

		itsCrossRingGlyPepFragModel = new CrossRingGlyPepFragModel[itsGlycoPeptideFragVector.size()];

		itsGPFragmentTablesArr = new FragmentInfoDialog[itsGlycoPeptideFragVector.size()];

		itsGlycosidicScrollPaneArray = new JScrollPane[itsGlycoPeptideFragVector.size()];

		itsCrossRingScrollPaneArray = new JScrollPane[itsGlycoPeptideFragVector.size()];

		for (int i = 0; i < itsGlycoPeptideFragVector.size(); i++) {

			Map aMap = (Map) itsGlycoPeptideFragVector.get(i);

			// These fields end the loop pointing at the last map's vectors; the listeners replace
			// them with copies when the tab group is used.
			itsGlycosidicGlyPepFragVector = (Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");

			itsCrossRingGlyPepFragVector = (Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");

			String aGalmetiaID = "";

			// Same title rule as the galmetia tabs: an index beyond the ID array gives empty
			// parentheses.
			if (i < itsGalmetiaIDArr.length)

				aGalmetiaID = itsGalmetiaIDArr[i];

			String aGalmetia = "Galmetia " + (i + 1);

			itsGlyPepFragTabbedPane.addTab(aGalmetia + " (" + aGalmetiaID + ")", getGlyPepFragPanel(itsGlycosidicGlyPepFragVector, itsCrossRingGlyPepFragVector, i));

		}

	}

	public int[] getSearchResultItemID() {

		return itsSearchResultItemID;

	}

	public void setSearchResultItemID(int[] theSearchResultItemID) {

		itsSearchResultItemID = theSearchResultItemID;

	}

	/**
	 * This method is used to set the galmetia sequence array.
	 * @param theSequenceArr An String array that stores all of galmetia sequences under analysis(search, summary, profile,mapping,GPQC,deconvolution).
	 */
	public void setGalmetiaSequences(String[] theSequenceArr) {

		// showDialog replaces this with its theSequences argument.
		itsGalmetiaSeqArr = theSequenceArr;

	}

	/**
	 * This returns galmetia sequence array.
	 * @return itsGalmetiaSequenceArr An String array that stores all of galmetia sequences under analysis(search, summary, profile,mapping,GPQC,deconvolution).
	 */
	public String[] getGalmetiaSequences() {

		return itsGalmetiaSeqArr;

	}

	/**
	 * This method is used to set galmetia ID array.
	 * @param theGalmetiaIDArray An String array that stores all of galmetia IDs under analysis(search, summary, profile,mapping,GPQC,deconvolution).
	 */
	public void setGalmetiaIDArray(String[] theGalmetiaIDArray) {

		// Must be set before showDialog, because both tab builders read its length.
		itsGalmetiaIDArr = theGalmetiaIDArray;

	}

	/**
	 * This method is used to fetch galmetia ID array.
	 * @return itsGalmetiaIDArr An String array that stores all of galmetia IDs under analysis(search, summary, profile,mapping,GPQC,deconvolution).
	 */
	public String[] getGalmetiaIDArray() {

		return itsGalmetiaIDArr;

	}

	/**
	 * This method is used to get the tabbed panes of the dialog.
	 * @return JTabbedPane containing fragments of each galmetia/peptide.
	 */
	public JTabbedPane getTabbedPane() {

		return itsTabbedPane;

	}

	/**
	 * Refreshes the snapshots of the selected tab only. Galmetia snapshots come from the
	 * FragmentInfoDetail, peptide snapshots from the working vectors as they stand, and
	 * galmetia/peptide snapshots from the map's vectors through fresh working copies.
	 */
	private void populateActualDrawingVectors() {

		if (itsTabbedPane.getSelectedIndex() == 0) {

			itsActualGlycosidicDrawingVector = new Vector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicDrawingVector());

			itsActualCrossRingDrawingVector = new Vector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingDrawingVector());

		}

		else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Peptide Fragments")) {

			itsActualNTerminalDataVector = new Vector(itsNTerminalDataVector);

			itsActualCTerminalDataVector = new Vector(itsCTerminalDataVector);

		} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments")) {

			int aSelectedIndex = itsGlyPepFragTabbedPane.getSelectedIndex();

			Vector aGlyPepFragVector = getGlyPepFragVectors(aSelectedIndex);

			itsGlycosidicGlyPepFragVector = new Vector((Vector) aGlyPepFragVector.get(0));

			itsCrossRingGlyPepFragVector = new Vector((Vector) aGlyPepFragVector.get(1));

			itsActualGlycosidicGlyPepFragVector = new Vector(itsGlycosidicGlyPepFragVector);

			itsActualCrossRingGlyPepFragVector = new Vector(itsCrossRingGlyPepFragVector);

		}

	}

	/**
	 * Empty; events are handled by the anonymous listeners built in showDialog.
	 */
	protected void actions(ActionEvent arg0) {

	}

	/**
	 * Empty; the layout is built in showDialog.
	 */
	protected void setLayout() {

	}

	/**
	 * This method adds a KeyListener to the JPanel and all of its components for a
	 * key stroke.
	 * @param theComp The component for which the key stroke has to be listened.
	 */
	private void addKeyAndContainerListenerRecursively(Component theComp) {

		// handle comp
		theComp.removeKeyListener(this);

		// The remove just before keeps a component from getting this listener twice when the tree
		// is walked again.
		theComp.addKeyListener(this);

		// possibly handle children
		if (theComp instanceof Container) {

			Container aContainer = (Container) theComp;

			aContainer.removeContainerListener(this);

			// The container listener routes later children to componentAdded, so they get the key
			// listener too.
			aContainer.addContainerListener(this);

			Component[] aChildren = aContainer.getComponents();

			for (int i = 0; i < aChildren.length; i++) {

				// Walks the whole tree depth-first; called from the constructor, it covers the
				// dialog and whatever it already contains.
				addKeyAndContainerListenerRecursively(aChildren[i]);

			}

		}

	}

	/**
	 * This method removes a KeyListener to the JPanel and all of its components for a
	 * key stroke.
	 * @param theComp The component for which the key stroke has to be listened.
	 */
	private void removeKeyAndContainerListenerRecursively(Component theComp) {

		// handle comp
		theComp.removeKeyListener(this);

		// possibly handle children
		if (theComp instanceof Container) {

			Container aContainer = (Container) theComp;

			aContainer.removeContainerListener(this);

			Component[] aChildren = aContainer.getComponents();

			for (int i = 0; i < aChildren.length; i++) {

				removeKeyAndContainerListenerRecursively(aChildren[i]);

			}

		}

	}

	public void componentAdded(ContainerEvent theEvent) {

		// Tables and panels added by showDialog arrive here, so ESC works wherever focus is.
		addKeyAndContainerListenerRecursively(theEvent.getChild());

	}

	public void componentRemoved(ContainerEvent theEvent) {

		// Mirrors componentAdded for removed subtrees.
		removeKeyAndContainerListenerRecursively(theEvent.getChild());

	}

	/**
	 * Responds to the event when ESC is pressed and disposes the dialog.
	 * @param theEvent An KeyEvent object.
	 */
	public void keyPressed(KeyEvent theEvent) {

		int code = theEvent.getKeyCode();

		// ESC only disposes; makeAllObjectsNull runs only on the window-closing path.
		if (code == KeyEvent.VK_ESCAPE) {
			dispose();
		}

	}

	/**
	 * Required by KeyListener; released and typed keys are ignored.
	 */
	public void keyReleased(KeyEvent theEvent) {

	}

	public void keyTyped(KeyEvent theEvent) {

	}
}
