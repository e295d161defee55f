/*
 * Shows, in one modal dialog, the theoretical fragment tables for several galmetia, for a
 * peptide's N- and C-terminal ions and for combined galmetia/peptide fragments, under a header
 * with the sequences, precursor m/z, charge, adduct and ion mode. The constructor only stores
 * inputs; setGalmetiaIDArray and, if wanted, setGlycoPeptideFragVector come next, then showDialog
 * builds the header, the nested tabs and the count bar and shows the dialog. Tab change listeners
 * point the working vectors at the selected sub-tab, restore its rows and refresh the two count
 * labels. Search and Reset both call populateOriginal, which refills the selected tab's models and
 * working vectors from the baseline copies kept in the "Actual" fields; Search then opens a
 * FindFragmentDialog on them. The galmetia and terminal models live in static fields, and the
 * dialog clears static active-fragment vectors on the three drawing managers.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CTerminalModel;
import com.braderen.glycomics.data.CrossRingGlyPepFragModel;
import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicGlyPepFragModel;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalModel;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.FragmentInfoDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.GlycoPeptideDrawingManager;
import com.braderen.glycomics.manager.PeptideDrawingManager;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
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
 * Modal dialog with a "Galmetia Fragments" tab holding one sub-tab per galmetia, an optional "Peptide
 * Fragments" tab, and an optional "Galmetia/Peptide Fragments" tab holding one sub-tab per galmetia.
 * Index 0 is always the galmetia tab; the peptide and galmetia/peptide tabs are chosen by their
 * titles, since their indexes depend on which tabs were added.
 */
public class ShowAllGalmetiaPeptideFragDlg extends EscapeDialog 
{
	//constants
	private static final int SCROLLPANEWIDTH = 340;
	/**
	 * Base height for the galmetia and galmetia/peptide scroll panes, from which each pane
	 * subtracts 22 pixels per whole 75 characters of itsSequence; a 150-character value would give
	 * 290 - 2 * 22 = 246.
	 */
	private static final int SCROLLPANEHEIGHT = 290;
	
	//Models of Glycosidic and CrossRing Fragments
	private static GlycosidicModel[] itsGlycosidicModel;
	/**
	 * These arrays are static, so every instance of this dialog shares them. Opening a second
	 * dialog replaces the models the first one is using. They hold one entry per
	 * FragmentInfoDetail, indexed like the galmetia sub-tabs.
	 */
	private static CrossRingModel[] itsCrossRingModel;
	
	// To show all N-Terminal and C-Terminal Fragments.
	private static NTerminalModel itsNTerminalModel ;
	/**
	 * Built only when both terminal maps are non-null; being static, it is replaced by the next
	 * dialog's showDialog and set to null by dispose or makeAllObjectsNull of any instance.
	 */
	private static CTerminalModel itsCTerminalModel ;
	
	//VECTORS
	private Vector itsColumnNameVector;
	/**
	 * Working copies for the selected galmetia sub-tab. After setDrawingVectors they are copies, so
	 * clearing them in populateOriginal leaves the FragmentInfoDetail vectors untouched.
	 */
	private Vector itsGlycosidicDrawingVector, itsCrossRingDrawingVector;
	//Actual Vectors
	private Vector itsActualGlycosidicDrawingVector,itsActualCrossRingDrawingVector;
	private Icon itsImageIcon;
	private JPanel itsPanel;
	
	public GalmetiaCanvas itsGalmetiaCanvasObj;
	/**
	 * Public and static, so one value is shared by every instance and by any class that reads it
	 * directly.
	 */
	public static int isShowFragment = 0;
	private String itsFragmentName = new String();
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
	
	public FragmentInfoDetail itsFragmentInfoDetailObj;
	private StructureInfoDetail itsStructureInfoDetailObj;
	private StructureInfoDetail[] itsStructureInfoDetailObjArr ;
	
	private GalmetiaDrawingManager itsDrawingManager;
	private String itsSequence;
	public TopFrame itsTopFrame;
	private boolean itsIsDlgShown = true;
	/**
	 * The single FragmentInfoDialog behind the peptide tab; searchFragments and populateOriginal
	 * reach the N- and C-terminal tables through it.
	 */
	FragmentInfoDialog itsFragmentTables;
	/**
	 * One FragmentInfoDialog per galmetia sub-tab, indexed like itsFragmentInfoDetailObjArr, so
	 * the selected sub-tab index picks its tables.
	 */
	FragmentInfoDialog[] itsFragmentTableArr;
	private StringField itsSrchStrTxt;
	
	private JScrollPane itsGlycosidicScrollPane;
	private JScrollPane itsCrossRingScrollPane;
	private JRadioButton itsByName;
	private JRadioButton itsByMass;
	private JRadioButton itsByMbyZ;
	private int itsPosition =0;
	private String itsHelpFile;
	private JPanel itsGlyFragPanel = new JPanel();
	private JPanel itsPepFragPanel = new JPanel();
	private JTabbedPane itsTabbedPane;
	/**
	 * Keys are cast to String and values to NTerminalFragmentInfo (CTerminalFragmentInfo for the
	 * other map); the row numbers shown follow the map's iteration order.
	 */
	private Map itsNTerminalMap = null;
	private Map itsCTerminalMap = null;
	private JTable[] itsGlyTable;
	private JTable[] itsCrossRingTable;
	private JTable itsNTerminalTable;
	private JTable itsCTerminalTable;
	private JLabel itsFirstTableCountLabel;
	private JLabel itsSecondTableCountLabel;
	private String itsPeptideSequence;
	private PeptideDrawingManager itsPeptideDrawingManager;
	private Vector itsNTerminalDataVector;
	private Vector itsCTerminalDataVector;
	private Vector itsActualNTerminalDataVector;
	private Vector itsActualCTerminalDataVector;
		
	/**
	 * One model per galmetia/peptide sub-tab, sized by populateGlycoPeptideTabbedPane and filled
	 * by getGlyPepFragPanel at the same index.
	 */
	private GlycosidicGlyPepFragModel[] itsGlycosidicGlyPepFragModel;
	private CrossRingGlyPepFragModel[] itsCrossRingGlyPepFragModel;
	
	private JTable[] itsGlycosidicGlyPepFragTable;
	private JTable[] itsCrossRingGlyPepFragTable;
	
	private Vector itsGlycosidicGlyPepFragVector;
	private Vector itsCrossRingGlyPepFragVector;
	
	private JPanel itsGlyPepFragPanel;
	
	private Vector itsActualGlycosidicGlyPepFragVector;
	private Vector itsActualCrossRingGlyPepFragVector;
	
	private JTabbedPane itsGlyPepFragTabbedPane;
	
	/**
	 * One Map per galmetia/peptide sub-tab, each holding a glycosidic and a cross-ring row vector
	 * under the keys GLYCOSIDIC_PEPTIDE_DATA_VECTOR and CROSSRING_PEPTIDE_DATA_VECTOR.
	 */
	private Vector itsGlycoPeptideFragVector;
	
	private GlycoPeptideDrawingManager itsGlycoPeptideDrawingManager;
	
	/**
	 * Holds one sub-tab per galmetia and becomes outer tab 0; populateGalmetiaTabbedPane creates
	 * it before itsTabbedPane exists.
	 */
	private JTabbedPane itsGalmetiaTabbedPane =null;
	private FragmentInfoDetail[] itsFragmentInfoDetailObjArr;
	private int[] itsSiteOfGlycosylationArr;
	private FragmentInfoDialog[] itsGPFragmentTablesArr;
	private int[] itsSearchResultItemID=null;
	private String[] itsGalmetiaSeqArr;
	private String[] itsGalmetiaIDArr;
	/**
	 * The first pair serves the galmetia/peptide sub-tabs and the second pair the galmetia
	 * sub-tabs; populateOriginal scrolls the selected pair back to the top.
	 */
	private JScrollPane[] itsGlycosidicScrollPaneArray;
	private JScrollPane[] itsCrossRingScrollPaneArray;
	private JScrollPane[] itsGalmetiaGlycosidicScrollPaneArray;
	private JScrollPane[] itsGalmetiaCrossRingScrollPaneArray;
	private boolean isToAddSecondMbyZColumn=false;
	private boolean isFor_GPQCSearchType = false;
	/**
	 * Shown in the reducing-end label through Java's default double-to-string conversion, not the
	 * nine-digit formatting used in the tables.
	 */
	private double itsPeptideMass=0d;
	
	/**
	 * Stores the inputs only; the UI is built later by showDialog. theFragmentInfoDetailObj and
	 * theStructureInfoDetailObj must be parallel, non-empty arrays, because index 0 is read here
	 * and index i of both is read for each galmetia tab.
	 */
	public ShowAllGalmetiaPeptideFragDlg(TopFrame theTopFrame, FragmentInfoDetail[] theFragmentInfoDetailObj, 
			StructureInfoDetail[] theStructureInfoDetailObj, GalmetiaDrawingManager theDrawingManager,
			String theHelpFile,Map theNTerminalMap,Map theCTerminalMap, 
			int[] theSitesOfGlycosylations, boolean isForGPQC_SearchType, double thePeptideMass) 
	{
		// Modal, so the show() call in showDialog does not return until the dialog is closed.
		super(theTopFrame, true);
		
		itsTopFrame = theTopFrame;
		itsHelpFile = theHelpFile;
		itsStructureInfoDetailObjArr = theStructureInfoDetailObj;
		itsFragmentInfoDetailObjArr = theFragmentInfoDetailObj;
		// An empty array throws ArrayIndexOutOfBoundsException here, before any UI exists.
		itsFragmentInfoDetailObj = itsFragmentInfoDetailObjArr[0];
		itsSiteOfGlycosylationArr = theSitesOfGlycosylations;
		itsDrawingManager = theDrawingManager;
		// This value is only used for its length in the scroll-pane height formula. Its 10
		// characters give 10/75 = 0, so the galmetia panes get 290 pixels and the peptide panes get
		// 315.
		itsSequence = "dfasfdasfa";
		itsNTerminalMap = theNTerminalMap;
		itsCTerminalMap = theCTerminalMap;
		isFor_GPQCSearchType = isForGPQC_SearchType;
		itsPeptideMass = thePeptideMass;
		
		
		// Order matters: dispose calls removeAllElements on itsColumnNameVector and the drawing
		// vectors, so it must run before makeAllObjectsNull sets those fields to null; the reverse
		// order would throw a NullPointerException inside dispose.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
				makeAllObjectsNull();
			}
		});
		
		itsColumnNameVector = new Vector();
		itsColumnNameVector.add("#");
		itsColumnNameVector.add("Fragments");
		itsColumnNameVector.add("m/z");
		itsColumnNameVector.add("Mass");
		// The two unnamed columns; peptide rows put "1" (N-terminal) or "2" (C-terminal) in the
		// first of them.
		itsColumnNameVector.add("");
		itsColumnNameVector.add("");
		
		if(isToAddSecondMbyZColumn)
			itsColumnNameVector.add("m/z (2)");
		
		ClassLoader aImageLoader = getClass().getClassLoader();
		itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
		
		itsPeptideDrawingManager = new PeptideDrawingManager();
		itsGlycoPeptideDrawingManager = new GlycoPeptideDrawingManager();
	}
	
	/**
	 * Static, so it reports the value set by whichever instance last called setIsShowFragment.
	 */
	public static int getIsShowFragment() 
	{
		return isShowFragment;
	}
	
	public void setIsShowFragment(int theIsShowFragment) 
	{
		isShowFragment = theIsShowFragment;
	}
	
	/**
	 * Builds and shows the whole dialog. Preconditions: setGalmetiaIDArray must be called first,
	 * because populateGalmetiaTabbedPane reads its length. setGlycoPeptideFragVector must also be
	 * called first if the galmetia/peptide tab is wanted. Any exception is printed and the dialog is
	 * then not shown.
	 */
	public void showDialog(GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj,String[] theSequences,
							String thePeptideSeq, int theChargeState, double thePrecursorIonMz,
						    String theIonMode, String theAdductString)
	{
		try 
		{
			itsGalmetiaSeqArr = theSequences;
			itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
			setResizable(false);
			setSize(700, 580);
			// Position comes from the TopFrame helpers for a 700 x 580 window, raised by 10
			// pixels.
			setLocation((itsTopFrame.getHorizontalLocation(this.getSize())),(itsTopFrame.getVerticalLocation(this.getSize())-10));
			setTitle("Theoretical Fragments");
			
			itsPeptideSequence = thePeptideSeq;
			String aSequenceString = "Peptide Sequence: "+itsPeptideSequence;
			JPanel aSeqPanel = new JPanel();
			String aGlySeqString = "Galmetia ";
			// Produces one line per galmetia under the peptide line. For example, two sequences give
			// three lines of text.
			for(int i=0; i< theSequences.length; i++)
			{
				aSequenceString += "\n"+aGlySeqString+(i+1)+MenuBundle.getValue("SEQUENCE")+": "+theSequences[i];
			}
			JTextArea aTextArea = new JTextArea(aSequenceString);	
			// Width 700 - 25 = 675, which the sequence scroll pane below reuses as its preferred
			// width.
			aTextArea.setSize(new Dimension((int)this.getSize().getWidth()-25,25));
			
			aTextArea.setWrapStyleWord(true);
			// Disabled with a black disabled-text colour, the text stays readable while focus and
			// editing are blocked.
			aTextArea.setEnabled(false);
			aTextArea.setDisabledTextColor(Color.black);
			aTextArea.setEditable(false);
			aSeqPanel.setOpaque(true);
			aSeqPanel.add(aTextArea,0);
			
			//for precursor(Parent Ion) M/Z
			JPanel aCombinedPnl = new JPanel(new BorderLayout());
			
			JPanel aParentIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel aParentIonMbyZLabel = new JLabel("Precursor Ion m/z: "+Utility.getNineDigitDecimalFormattedValue(thePrecursorIonMz));
			JLabel aChargeStateLabel = new JLabel(" Charge state: "+theChargeState); 
			JLabel aCommaLabel = new JLabel(",");
			JPanel aIonChargePanel = new JPanel();
			String aAdductString ="";
			// Everything from the first "-H2O" on is dropped from the label, so "Na-H2O" would be
			// shown as "Na"; a string without "-H2O" is shown whole. A null adduct string throws
			// here and the dialog is not shown.
			if(theAdductString.contains("-H2O"))
				aAdductString = theAdductString.substring(0, theAdductString.indexOf("-H2O"));
			else
				aAdductString = theAdductString;
			JLabel aAdductLabel = new JLabel(" "+MenuBundle.getValue("SHOW_DLG_ADDUCT")+
												   ": "+aAdductString);
			// The mode gets "ve" appended, so a mode of "+" is labelled "+ve".
			JLabel aIonModeLabel = new JLabel(" "+MenuBundle.getValue("SHOW_DLG_ION_MODE")+
												 ": "+theIonMode+"ve");
			String aDerivatizationString = "Underivatized"; 
			JLabel aDerivatizationLabel = new JLabel(" Derivatization: "+aDerivatizationString);
			aParentIonMbyZLabel.setFont(aTextArea.getFont());
			aChargeStateLabel.setFont(aTextArea.getFont());
			aAdductLabel.setFont(aTextArea.getFont());
			aIonModeLabel.setFont(aTextArea.getFont());
			aDerivatizationLabel.setFont(aTextArea.getFont());
			
			aIonChargePanel.setLayout(new BoxLayout(aIonChargePanel,BoxLayout.X_AXIS));			
			
			aIonChargePanel.add(aParentIonMbyZLabel);
			aIonChargePanel.add(javax.swing.Box.createRigidArea(new Dimension(2,0)));
			aIonChargePanel.add(aCommaLabel);
			aIonChargePanel.add(javax.swing.Box.createRigidArea(new Dimension(2,0)));
			aIonChargePanel.add(aChargeStateLabel);
			aIonChargePanel.add(javax.swing.Box.createRigidArea(new Dimension(2,0)));
			// A Swing component sits in only one container, so each separator needs its own
			// JLabel; adding the first comma again would move it rather than copy it.
			aCommaLabel = new JLabel(","); 
			aIonChargePanel.add(aCommaLabel);
			aIonChargePanel.add(javax.swing.Box.createRigidArea(new Dimension(2,0)));
			aIonChargePanel.add(aDerivatizationLabel);
			
			aParentIonPanel.add(aIonChargePanel);
			
			//for Reducing End Mass
			String aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS");
            
			// The mass is appended in quotes with default double formatting, for example 1500.25
			// gives Peptide ("1500.25").
			aReducingEndMass += "Peptide"+" (\""+itsPeptideMass+"\")"; 
			
			JPanel aReducingEndMassPanel = new JPanel(); 
			aReducingEndMassPanel.setLayout(new BoxLayout(aReducingEndMassPanel,BoxLayout.X_AXIS));
			JLabel aReducingEndMassLabel = new JLabel(aReducingEndMass);
			aReducingEndMassLabel.setFont(aTextArea.getFont());
			aReducingEndMassPanel.add(aReducingEndMassLabel);
			aReducingEndMassPanel.add(javax.swing.Box.createRigidArea(new Dimension(2,0)));
			aCommaLabel = new JLabel(",");
			aReducingEndMassPanel.add(aCommaLabel);
			aReducingEndMassPanel.add(javax.swing.Box.createRigidArea(new Dimension(2,0)));
			aReducingEndMassPanel.add(aAdductLabel);
			aCommaLabel = new JLabel(",");
			aReducingEndMassPanel.add(aCommaLabel);
			aReducingEndMassPanel.add(javax.swing.Box.createRigidArea(new Dimension(2,0)));
			aReducingEndMassPanel.add(aIonModeLabel);
			JPanel aReducingEndMassAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aReducingEndMassAdductPanel.add(aReducingEndMassPanel);
			
			JButton aSrchBtn = new JButton("Search");
			
			JButton aResetBtn =new JButton("Reset");
			aResetBtn.setMnemonic('R');
			aSrchBtn.setMnemonic('S');
			
			// Search restores the selected tab's full rows before opening the finder, so each
			// search starts from the baseline rather than from an earlier result.
			aSrchBtn.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						populateOriginal();
						searchFragments();
					}
				}
			);
			
		
			// Reset restores the selected tab's baseline rows and scrolls its tables to the top;
			// the count labels are left as they are.
			aResetBtn.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						populateOriginal();
						
					}
				}
			);
			
			JPanel aSrhRePnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aSrhRePnl.add(aSrchBtn);
			aSrhRePnl.add(aResetBtn);
			aCombinedPnl.add(aParentIonPanel, BorderLayout.NORTH);
			aCombinedPnl.add(aReducingEndMassAdductPanel, BorderLayout.CENTER);
			aCombinedPnl.add(aSrhRePnl, BorderLayout.SOUTH);
			
			aTextArea.setBackground(aParentIonMbyZLabel.getBackground());
			aSeqPanel.setBackground(aParentIonPanel.getBackground());
			JPanel aMainPanel = new JPanel(new BorderLayout());
			aMainPanel.add(aSeqPanel, BorderLayout.NORTH);
			JPanel aFinalPanel =new JPanel();
			aFinalPanel.setLayout(new BoxLayout(aFinalPanel,BoxLayout.Y_AXIS));
					
			aFinalPanel.add(aMainPanel);
					
			// The text area is moved into this scroll pane, because a component has one parent, so
			// it no longer sits in aSeqPanel.
			JScrollPane aPepSeqScrollPane = new JScrollPane(aTextArea,JScrollPane.VERTICAL_SCROLLBAR_NEVER,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			aPepSeqScrollPane.setViewportView(aTextArea);
			aPepSeqScrollPane.setBackground(Color.white);
			JPanel aScrollPanel = new JPanel();
			
			// Fixed 75-pixel height with vertical scrolling disabled; the width is the 675 set on
			// the text area.
			aPepSeqScrollPane.setPreferredSize(new Dimension(aTextArea.getWidth(), 75));
			
			aScrollPanel.add(aPepSeqScrollPane);
			getContentPane().add(aScrollPanel,BorderLayout.NORTH);
			
			aMainPanel = new JPanel(new BorderLayout());
			aMainPanel.add(aCombinedPnl,BorderLayout.SOUTH);
			aFinalPanel =new JPanel();
			aFinalPanel.setLayout(new BoxLayout(aFinalPanel,BoxLayout.Y_AXIS));
			
			aFinalPanel.add(aPepSeqScrollPane);
			aFinalPanel.add(aMainPanel);
			
			// BorderLayout keeps one component per region, so this replaces aScrollPanel at NORTH;
			// adding the scroll pane to aFinalPanel above had already moved it out of
			// aScrollPanel.
			getContentPane().add(aFinalPanel,BorderLayout.NORTH);
			aMainPanel = new JPanel();
			// Runs before itsTabbedPane exists and leaves the working drawing vectors on galmetia
			// 0, which the count labels read further down.
			populateGalmetiaTabbedPane();
			//for peptide
			if((itsCTerminalMap != null )&&  (itsNTerminalMap != null))
			{
				itsNTerminalModel = new NTerminalModel();
				itsCTerminalModel = new CTerminalModel();
				itsNTerminalDataVector = new Vector();
				itsCTerminalDataVector = new Vector();
			
				// Each N-terminal row has five cells: a 1-based number, the name, m/z and mass
				// (both through getFormattedString) and "1"; the third key visited gets number
				// "3".
				Iterator aIt = itsNTerminalMap.keySet().iterator();
				int aFragCount = 0;
				while(aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalMap.get(((String)aIt.next()));
					aFragCount++;
					aVector.add(aFragCount+"");
					aVector.add(aNTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMbyZ()+""));
					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMass()+""));
					aVector.add("1");
					itsNTerminalDataVector.add(aVector);
				}
				// C-terminal rows restart numbering at 1 and carry "2" in the fifth cell.
				aIt = itsCTerminalMap.keySet().iterator();
				aFragCount = 0;
				while(aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalMap.get(((String)aIt.next()));
					aFragCount++;
					aVector.add(aFragCount+"");
					aVector.add(aCTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMbyZ()+""));
					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMass()+""));
					aVector.add("2");
					itsCTerminalDataVector.add(aVector);
				}
			
				itsNTerminalModel.setDataVector(itsNTerminalDataVector);
            
				itsNTerminalModel.setColumnIdentifiers(itsColumnNameVector);
			
				itsCTerminalModel.setDataVector(itsCTerminalDataVector);
            
				itsCTerminalModel.setColumnIdentifiers(itsColumnNameVector);		
            
				// Created only while null, so a second showDialog call reuses the first peptide
				// tables.
				if(itsFragmentTables  == null)
				{
					itsFragmentTables = new FragmentInfoDialog(itsTopFrame,this,itsPeptideSequence,itsSiteOfGlycosylationArr);
				}            
			
				itsFragmentTables.setNTerminalModel(itsNTerminalModel);
				itsFragmentTables.setCTerminalModel(itsCTerminalModel);            		
			
				itsPepFragPanel = new JPanel();
				itsNTerminalTable = itsFragmentTables.getNTerminalTable();
		
				// The peptide tables reuse the glycosidic and cross-ring scroll-pane fields.
				// populateOriginal resets those fields when the peptide tab is selected.
				itsGlycosidicScrollPane = new JScrollPane(itsNTerminalTable);
				JPanel aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
				JLabel aLabel = new JLabel();
				aLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		
				aLabel.setText("N-Terminal :");
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				itsGlycosidicScrollPane.setPreferredSize(new Dimension(SCROLLPANEWIDTH, 315 - (itsSequence.length()/75)*22));
				itsGlycosidicScrollPane.setBackground(Color.white);
				itsNTerminalTable.setVisible(true);
            
				aTempPanel.add(itsGlycosidicScrollPane);
				itsPepFragPanel.add(aTempPanel);
            
				itsCTerminalTable = itsFragmentTables.getCTerminalTable();
				itsCrossRingScrollPane = new JScrollPane(itsCTerminalTable);
				aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
				aLabel = new JLabel();
				aLabel.setText("C-Terminal :");
				aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
            
				itsCrossRingScrollPane.setPreferredSize(new Dimension(SCROLLPANEWIDTH, 315 - (11*2*(itsSequence.length()/75))));
				itsCrossRingScrollPane.setBackground(Color.white);
				itsCTerminalTable.setVisible(true);
            
				aTempPanel.add(itsCrossRingScrollPane);
				itsPepFragPanel.add(aTempPanel);
            		
			}//for G/P	
			// Only when setGlycoPeptideFragVector supplied a vector; otherwise
			// itsGlyPepFragTabbedPane stays null and no galmetia/peptide tab is added.
			if(itsGlycoPeptideFragVector != null)
			{
				populateGlycoPeptideTabbedPane();
				// This listener is registered before itsTabbedPane is created, which is fine
				// because it only reads itsTabbedPane when an event fires. It acts only while the
				// galmetia/peptide tab is selected.
				itsGlyPepFragTabbedPane.addChangeListener(
					new ChangeListener()
					{
						public void stateChanged(ChangeEvent changeEvent) 
						{
							if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments"))
							{
								int aSelectedTabIndex = itsGlyPepFragTabbedPane.getSelectedIndex();
								// getGlyPepFragVectors returns data here because the title check
								// above holds; setGlyPepFragVectors then makes the working and
								// baseline copies that populateOriginal loads into the selected
								// models.
								Vector aGlyPepFragVector = getGlyPepFragVectors(aSelectedTabIndex);
								setGlyPepFragVectors();
								populateOriginal();
								itsFirstTableCountLabel.setText(" Total No. of Glycosidic/Peptide Fragments : "+((Vector)aGlyPepFragVector.get(0)).size());
								itsSecondTableCountLabel.setText(" Total No. of Cross ring/Peptide Fragments : "+((Vector)aGlyPepFragVector.get(1)).size());
							}
						}
					});
			}
			//tabbed pane for all tabs of Galmetia and Peptide Fragments
			itsTabbedPane = new JTabbedPane();
			itsTabbedPane.addTab("Galmetia Fragments", itsGalmetiaTabbedPane);
			if((itsCTerminalMap != null )&&  (itsNTerminalMap != null))
			{
				itsTabbedPane.addTab("Peptide Fragments",itsPepFragPanel);
			}
			if(itsGlyPepFragTabbedPane != null)
			{
				itsTabbedPane.addTab("Galmetia/Peptide Fragments", itsGlyPepFragTabbedPane);
			}
			itsTabbedPane.addChangeListener(
				new ChangeListener()
				{
					public void stateChanged(ChangeEvent changeEvent) 
					{
						if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia Fragments"))
						{
							// Selecting index 0 fires the galmetia sub-tab listener only if a
							// different sub-tab was selected. When it fires, it reloads the
							// drawing vectors for sub-tab 0.
							itsGalmetiaTabbedPane.setSelectedIndex(0);
							int aSelectedTabIndex = itsGalmetiaTabbedPane.getSelectedIndex();
							// Counts come from the FragmentInfoDetail's own drawing vectors, so
							// they show full totals whatever a search did to the working copies.
							itsFirstTableCountLabel.setText(" Total No. of Glycosidic Fragments : "+itsFragmentInfoDetailObjArr[aSelectedTabIndex].itsGlycosidicDrawingVector.size());
							itsSecondTableCountLabel.setText(" Total No. of Cross Ring Fragments : "+itsFragmentInfoDetailObjArr[aSelectedTabIndex].itsCrossRingDrawingVector.size());
						}
						else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Peptide Fragments"))
						{
							// These count the rows the peptide tables currently hold.
							itsFirstTableCountLabel.setText(" Total No. of N-Terminal Fragments : "+itsNTerminalTable.getRowCount());
							itsSecondTableCountLabel.setText(" Total No. of C-Terminal Fragments : "+itsCTerminalTable.getRowCount());
						}
						else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments"))
						{
							// As in the galmetia case, this fires the sub-tab listener only if
							// another sub-tab was selected.
							itsGlyPepFragTabbedPane.setSelectedIndex(0);
							// An empty galmetia/peptide list leaves the labels as they were, because
							// get(0) would throw on an empty vector.
							if(itsGlycoPeptideFragVector != null	&& itsGlycoPeptideFragVector.size() > 0)
            				{
								Map aMap = (Map)itsGlycoPeptideFragVector.get(0);
								itsGlycosidicGlyPepFragVector = (Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
								itsCrossRingGlyPepFragVector = (Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
								itsFirstTableCountLabel.setText(" Total No. of Glycosidic/Peptide Fragments : "+itsGlycosidicGlyPepFragVector.size());
								itsSecondTableCountLabel.setText(" Total No. of Cross ring/Peptide Fragments : "+itsCrossRingGlyPepFragVector.size());
            				}
						}	
					}
				});
			// The first addTab already selected index 0 before the listener was registered, so
			// this call fires no change event; that matters because the count labels the listener
			// writes are created only below.
			itsTabbedPane.setSelectedIndex(0);
			aMainPanel.add(itsTabbedPane, BorderLayout.CENTER);
            
			JPanel itsBarPanel = new JPanel(new GridLayout(1,2));
			Border aLowerBeveledBorder = BorderFactory.createLoweredBevelBorder();
            
			JPanel aTempPanel1 = new JPanel(new BorderLayout());
			aTempPanel1.setBorder(aLowerBeveledBorder);
			// Initial counts come from the drawing vectors of galmetia sub-tab 0, which were set by
			// populateGalmetiaTabbedPane.
			itsFirstTableCountLabel = new JLabel(" Total No. of Glycosidic Fragments : "+itsGlycosidicDrawingVector.size());
			aTempPanel1.add(itsFirstTableCountLabel,BorderLayout.WEST);
            
			JPanel aTempPanel2 = new JPanel(new BorderLayout());
			aTempPanel2.setBorder(aLowerBeveledBorder);
			itsSecondTableCountLabel = new JLabel(" Total No. of Cross Ring Fragments : "+itsCrossRingDrawingVector.size());
			aTempPanel2.add(itsSecondTableCountLabel,BorderLayout.WEST);
            
			itsBarPanel.add(aTempPanel1);
			itsBarPanel.add(aTempPanel2);
            
			getContentPane().add(aMainPanel, BorderLayout.CENTER);
			getContentPane().add(itsBarPanel, BorderLayout.SOUTH);
			// The progress dialog is taken from the TopFrame's glycopeptide manager and decides
			// below whether this dialog is shown.
			SGProgressBarDlg aSGProgressBarDlg = itsTopFrame.getGlycoPeptideManager().getSGProgressBarDlg();
			// For the GPQC search type the dialog is shown at once, without consulting the
			// progress dialog.
			if(isFor_GPQCSearchType)
			{
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				this.show();
				this.repaint();
				return ;
			}
			else
			{
				// Otherwise the progress dialog is closed when its check box is selected.
				if(aSGProgressBarDlg.getIsCheckBoxSelected())
				{
					aSGProgressBarDlg.dispose();
				}
			}
			// When getOption returns 2 the dialog is fully built but not shown, and the status bar
			// is not reset to ready.
			if(aSGProgressBarDlg.getOption() != 2)
			{
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				this.show();
				this.repaint();
			}
		} 
		catch (Exception e) 
		{
   			e.printStackTrace();
		}
				 
	}//end showDialog()
	
	/**
	 * Builds one sub-tab per FragmentInfoDetail, each with a glycosidic and a cross-ring table.
	 * All per-galmetia arrays are sized by itsFragmentInfoDetailObjArr.length and share its indices.
	 */
	private void populateGalmetiaTabbedPane()
	{		
		itsGalmetiaTabbedPane = new JTabbedPane();
		itsGlycosidicModel = new GlycosidicModel[itsFragmentInfoDetailObjArr.length];
		itsCrossRingModel = new CrossRingModel[itsFragmentInfoDetailObjArr.length];
		
		itsGlyTable = new JTable[itsFragmentInfoDetailObjArr.length];
		itsCrossRingTable = new JTable[itsFragmentInfoDetailObjArr.length];
		
		itsFragmentTableArr = new FragmentInfoDialog[itsFragmentInfoDetailObjArr.length];
		itsGalmetiaGlycosidicScrollPaneArray = new JScrollPane[itsFragmentInfoDetailObjArr.length];
		itsGalmetiaCrossRingScrollPaneArray = new JScrollPane[itsFragmentInfoDetailObjArr.length];
		
		for(int i = 0; i < itsFragmentInfoDetailObjArr.length; i++)
		{
			// During the loop the working vectors point straight at this FragmentInfoDetail's own
			// vectors; setDrawingVectors after the loop replaces them with copies for sub-tab 0.
			itsGlycosidicDrawingVector = null;
			itsCrossRingDrawingVector = null;
			
			itsFragmentInfoDetailObj = itsFragmentInfoDetailObjArr[i];
			itsStructureInfoDetailObj = itsStructureInfoDetailObjArr[i];
			itsGlycosidicDrawingVector = itsFragmentInfoDetailObj.itsGlycosidicDrawingVector;
			itsCrossRingDrawingVector = itsFragmentInfoDetailObj.itsCrossRingDrawingVector;
			
            itsGlycosidicModel[i] = new GlycosidicModel();
			itsCrossRingModel[i] = new CrossRingModel();
			
			// Table rows come from itsGlycosidicVector and itsCrossRingVector, which are separate
			// from the drawing vectors that feed the counts and the search.
			itsGlycosidicModel[i].setDataVector(itsFragmentInfoDetailObj.itsGlycosidicVector);
			itsGlycosidicModel[i].setColumnIdentifiers(itsColumnNameVector);
			
			itsCrossRingModel[i].setDataVector(itsFragmentInfoDetailObj.itsCrossRingVector);
			itsCrossRingModel[i].setColumnIdentifiers(itsColumnNameVector);		
			
			// Each galmetia gets its own FragmentInfoDialog, so table i and model i stay paired by
			// index.
			itsFragmentTableArr[i] = new FragmentInfoDialog(itsTopFrame,this,itsPeptideSequence,itsSiteOfGlycosylationArr);
			itsFragmentTableArr[i].setGlycosidicModel(itsGlycosidicModel[i]);
			itsFragmentTableArr[i].setCrossRingModel(itsCrossRingModel[i]);
			
			itsGlyTable[i] = itsFragmentTableArr[i].getGlycosidicTable();
			
			// A fresh panel per sub-tab; the field is set to null once the tab is added, so
			// outside this loop it holds no panel.
			itsGlyFragPanel = new JPanel();
			JTable aTempTable = itsGlyTable[i];
			
			itsGalmetiaGlycosidicScrollPaneArray[i] = new JScrollPane(aTempTable);
			
			JPanel aTempPanel = new JPanel();
			aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
			JLabel aLabel = new JLabel();
			aLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
			
			aLabel.setText("Glycosidic :");
			JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aLabel);
			aTempPanel.add(aLabelPanel);
			itsGalmetiaGlycosidicScrollPaneArray[i].setPreferredSize(new Dimension(SCROLLPANEWIDTH, SCROLLPANEHEIGHT - (itsSequence.length()/75)*22));
			itsGalmetiaGlycosidicScrollPaneArray[i].setBackground(Color.white);
			aTempTable.setVisible(true);
			
			aTempPanel.add(itsGalmetiaGlycosidicScrollPaneArray[i]);
			itsGlyFragPanel.add(aTempPanel);
			
			itsCrossRingTable[i] = itsFragmentTableArr[i].getCrossRingTable();
			JTable aTempTable1 = itsCrossRingTable[i];
			itsGalmetiaCrossRingScrollPaneArray[i] = new JScrollPane(aTempTable1);
			aTempPanel = new JPanel();
			aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
			aLabel = new JLabel();
			aLabel.setText("Cross ring :");
			aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aLabel);
			aTempPanel.add(aLabelPanel);
            
			itsGalmetiaCrossRingScrollPaneArray[i].setPreferredSize(new Dimension(SCROLLPANEWIDTH, SCROLLPANEHEIGHT - (11*2*(itsSequence.length()/75))));
			itsGalmetiaCrossRingScrollPaneArray[i].setBackground(Color.white);
			aTempTable1.setVisible(true);
            
			aTempPanel.add(itsGalmetiaCrossRingScrollPaneArray[i]);
			itsGlyFragPanel.add(aTempPanel);
			String aGalmetiaID ="";
			// A missing ID leaves an empty label such as "Galmetia 3 ()". A null itsGalmetiaIDArr
			// throws here.
			if( i < itsGalmetiaIDArr.length)
				aGalmetiaID = itsGalmetiaIDArr[i];
			
            
			String aGalmetia = "Galmetia "+(i+1);
			// For index 1 with ID X the title reads "Galmetia 2 (X)".
			itsGalmetiaTabbedPane.addTab(aGalmetia+" ("+aGalmetiaID+")", itsGlyFragPanel);
			
			itsGlyFragPanel = null;	
		}//end of for loop
		// Sub-tab 0 is selected and its working and baseline vectors are set before the listener
		// is added, so this setup fires no listener.
		itsGalmetiaTabbedPane.setSelectedIndex(0);
		int aSelectedTabIndex = itsGalmetiaTabbedPane.getSelectedIndex();
		setDrawingVectors(aSelectedTabIndex);
		itsGalmetiaTabbedPane.addChangeListener(
			new ChangeListener()
			{
				public void stateChanged(ChangeEvent changeEvent) 
				{
					//-----manage 0th index tabbed pane -----------//
					if(itsTabbedPane.getSelectedIndex() == 0) //index 0 for galmetia fragments
					{
						int aSelectedTabIndex = itsGalmetiaTabbedPane.getSelectedIndex();
						setDrawingVectors(aSelectedTabIndex);
						populateOriginal();
						GalmetiaDrawingManager.itsActiveFrgDlgVctr = new Vector();
						itsFirstTableCountLabel.setText(" Total No. of Glycosidic Fragments : "+itsGlycosidicDrawingVector.size());
						itsSecondTableCountLabel.setText(" Total No. of Cross Ring Fragments : "+itsCrossRingDrawingVector.size());
					}
				}
			}
	    );
	}
	
	private void setPosition()
	{
		itsPosition = 0;
	}
		
	/**
	 * Opens a FindFragmentDialog on the models, working vectors and tables of the selected outer
	 * tab and sub-tab. It runs right after populateOriginal, so the working vectors it hands over
	 * hold the restored rows.
	 */
	private void searchFragments()
	{
		FindFragmentDialog aFindDialog = null;
		
		if(itsTabbedPane.getSelectedIndex() == 0)
		{
			// Baselines are refreshed from the selected FragmentInfoDetail, so a later restore
			// brings back its complete drawing vectors.
			itsActualGlycosidicDrawingVector = new Vector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].itsGlycosidicDrawingVector);
			itsActualCrossRingDrawingVector = new Vector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].itsCrossRingDrawingVector);
			
			// The finder receives the working copies, not the FragmentInfoDetail vectors, and the
			// next populateOriginal refills those copies from the baseline.
			aFindDialog = new FindFragmentDialog(itsTopFrame,
				 						 		 itsGlycosidicModel[itsGalmetiaTabbedPane.getSelectedIndex()],
												 itsGlycosidicDrawingVector,
												 itsCrossRingModel[itsGalmetiaTabbedPane.getSelectedIndex()],
												 itsCrossRingDrawingVector, 
												 itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()], itsHelpFile);
		}
		else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Peptide Fragments"))
		{
			// Here the baseline is copied from the current data vectors, which populateOriginal
			// has just refilled.
			itsActualNTerminalDataVector = new Vector(itsNTerminalDataVector);
			itsActualCTerminalDataVector = new Vector(itsCTerminalDataVector);
            aFindDialog = new FindFragmentDialog(itsTopFrame,
												 itsNTerminalModel,
												 itsCTerminalModel,
												 itsActualNTerminalDataVector, 
												 itsActualCTerminalDataVector, 
												 itsFragmentTables, 
												 itsHelpFile);
						
		}
		else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments"))//for G/P
		{
			int aSelectedIndex = itsGlyPepFragTabbedPane.getSelectedIndex();
			Vector aGlyPepFragVector = getGlyPepFragVectors(aSelectedIndex);
			// Fresh copies of the selected map entry become the working vectors handed to the
			// finder, so the map's own vectors are not passed on.
			itsGlycosidicGlyPepFragVector = new Vector((Vector)aGlyPepFragVector.get(0));
			itsCrossRingGlyPepFragVector = new Vector((Vector)aGlyPepFragVector.get(1));
			
			itsActualGlycosidicGlyPepFragVector = new Vector(itsGlycosidicGlyPepFragVector);
            itsActualCrossRingGlyPepFragVector = new Vector(itsCrossRingGlyPepFragVector);
            
			aFindDialog = new FindFragmentDialog(itsTopFrame,
					                           	 itsGlycosidicGlyPepFragModel[aSelectedIndex],
				 						 		 itsCrossRingGlyPepFragModel[aSelectedIndex],
												 itsGlycosidicGlyPepFragVector, 
												 itsCrossRingGlyPepFragVector,
												 itsGPFragmentTablesArr[aSelectedIndex],
												 itsHelpFile,
												 aSelectedIndex,
												 itsGlycosidicGlyPepFragTable[aSelectedIndex],
												 itsCrossRingGlyPepFragTable[aSelectedIndex]);
		}
		// Each outer tab is one of the three cases above, so aFindDialog is set by this point.
		aFindDialog.show();
	}

	/**
	 * Loads working and baseline copies for the selected galmetia/peptide sub-tab. The outer
	 * galmetia/peptide tab must be selected, otherwise getGlyPepFragVectors returns an empty
	 * vector and get(0) throws.
	 */
	private void setGlyPepFragVectors()
    {
    	int aSelectedIndex = itsGlyPepFragTabbedPane.getSelectedIndex();
		Vector aGlyPepFragVector = getGlyPepFragVectors(aSelectedIndex);
		itsGlycosidicGlyPepFragVector = new Vector((Vector)aGlyPepFragVector.get(0));
		itsCrossRingGlyPepFragVector = new Vector((Vector)aGlyPepFragVector.get(1));
		
		itsActualGlycosidicGlyPepFragVector = new Vector(itsGlycosidicGlyPepFragVector);
        itsActualCrossRingGlyPepFragVector = new Vector(itsCrossRingGlyPepFragVector); 
    }

	/**
	 * Restores the selected tab's tables to their baseline rows: it scrolls both tables to the
	 * top, refills the working vectors from the baseline, attaches the rows to the models and
	 * fires a data change. It returns after scrolling if no baseline exists yet.
	 */
	private void populateOriginal() 
	{
		if(itsTabbedPane != null)
        {
			// Recaptures the baseline first, so the restore below uses the FragmentInfoDetail
			// (galmetia), the current data vectors (peptide) or the map entry (galmetia/peptide).
			populateActualDrawingVectors();
        }
		
		if(itsTabbedPane.getSelectedIndex() ==0)
		{
			int aSelectedIndex = itsGalmetiaTabbedPane.getSelectedIndex();
			itsGalmetiaGlycosidicScrollPaneArray[aSelectedIndex].getVerticalScrollBar().setValue(0);
			itsGalmetiaCrossRingScrollPaneArray[aSelectedIndex].getVerticalScrollBar().setValue(0);
			
			if(itsActualGlycosidicDrawingVector == null)
			{
				return;
			}
			// The galmetia branch reloads the model rows from the entry of the selected sub-tab.
			itsGlycosidicModel[itsGalmetiaTabbedPane.getSelectedIndex()].getDataVector().removeAllElements();
			itsGlycosidicModel[itsGalmetiaTabbedPane.getSelectedIndex()].setDataVector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].itsGlycosidicVector);
			itsGlycosidicDrawingVector.clear();
			itsGlycosidicDrawingVector.addAll(itsActualGlycosidicDrawingVector);
			// Resizing is allowed briefly while the first column's preferred width goes up one
			// pixel and back, leaving the width unchanged but making the column model report a
			// width change so the table lays out its columns again; the column ends non-resizable.
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getGlycosidicTable().getColumnModel().getColumn(0).setResizable(false);
			itsGlycosidicModel[itsGalmetiaTabbedPane.getSelectedIndex()].fireTableDataChanged();
			
			//----populate cross ring ----
			itsCrossRingModel[itsGalmetiaTabbedPane.getSelectedIndex()].getDataVector().removeAllElements();
			itsCrossRingModel[itsGalmetiaTabbedPane.getSelectedIndex()].setDataVector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].itsCrossRingVector);
			itsCrossRingDrawingVector.clear();
			itsCrossRingDrawingVector.addAll(itsActualCrossRingDrawingVector);
		
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
			itsFragmentTableArr[itsGalmetiaTabbedPane.getSelectedIndex()].getCrossRingTable().getColumnModel().getColumn(0).setResizable(false);
			
			itsCrossRingModel[itsGalmetiaTabbedPane.getSelectedIndex()].fireTableDataChanged();
			// Clears the static active-fragment vectors of all three drawing managers; the other
			// two branches clear only the peptide and glycopeptide ones.
			GalmetiaDrawingManager.itsActiveFrgDlgVctr = new Vector();
			PeptideDrawingManager.activeFrgDlgVctr = new Vector();
			GlycoPeptideDrawingManager.itsActiveFrgDlgVctr = new Vector();
		}
		else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Peptide Fragments"))
		{
			// These fields hold the N- and C-terminal panes built in showDialog, not galmetia
			// panes.
			itsGlycosidicScrollPane.getVerticalScrollBar().setValue(0);
			itsCrossRingScrollPane.getVerticalScrollBar().setValue(0);
			
			if(itsActualNTerminalDataVector == null)
			{
				return;
			}
			itsNTerminalModel.getDataVector().removeAllElements();
			
			// The model is given the baseline vector itself, then itsNTerminalDataVector is
			// refilled from it.
			itsNTerminalModel.setDataVector(itsActualNTerminalDataVector);
			itsNTerminalDataVector.clear();
			itsNTerminalDataVector.addAll(itsActualNTerminalDataVector);
			
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setResizable(false);
			
			itsNTerminalModel.fireTableDataChanged();
			
			//----populate C-terminal ----
			itsCTerminalModel.getDataVector().removeAllElements();
			itsCTerminalModel.setDataVector(itsActualCTerminalDataVector);
			itsCTerminalDataVector.clear();
			
			itsCTerminalDataVector.addAll(itsActualCTerminalDataVector);
		
			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setResizable(false);
			
			itsCTerminalModel.fireTableDataChanged();
			PeptideDrawingManager.activeFrgDlgVctr = new Vector();
			GlycoPeptideDrawingManager.itsActiveFrgDlgVctr = new Vector();
			
		}//for peptide
		else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments"))//for G/P
		{
			int aSelectedTabIndex = itsGlyPepFragTabbedPane.getSelectedIndex();
			// Indexed by the galmetia/peptide sub-tab, matching the arrays filled by
			// getGlyPepFragPanel.
			itsGlycosidicScrollPaneArray[aSelectedTabIndex].getVerticalScrollBar().setValue(0);
			itsCrossRingScrollPaneArray[aSelectedTabIndex].getVerticalScrollBar().setValue(0);
			if(itsActualGlycosidicGlyPepFragVector == null)
			{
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
			
			//----populate cross ring ----
			itsCrossRingGlyPepFragModel[aSelectedTabIndex].getDataVector().removeAllElements();
			itsCrossRingGlyPepFragModel[aSelectedTabIndex].setDataVector(itsActualCrossRingGlyPepFragVector);
			itsCrossRingGlyPepFragVector.clear();
			itsCrossRingGlyPepFragVector.addAll(itsActualCrossRingGlyPepFragVector);
			itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setResizable(true);
			itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setPreferredWidth(itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).getPreferredWidth() + 1);
			itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setPreferredWidth(itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).getPreferredWidth() - 1);
			itsCrossRingGlyPepFragTable[aSelectedTabIndex].getColumnModel().getColumn(0).setResizable(false);
			itsCrossRingGlyPepFragModel[aSelectedTabIndex].fireTableDataChanged();
			PeptideDrawingManager.activeFrgDlgVctr = new Vector();
			GlycoPeptideDrawingManager.itsActiveFrgDlgVctr = new Vector();
		}
	}

	/**
	 * Drops references held by the dialog, including the static model arrays and terminal models
	 * that other open instances share, then calls finalize, which starts a thread requesting
	 * garbage collection.
	 */
	public void makeAllObjectsNull() 
	{
		itsCrossRingModel = null;
		itsFragmentInfoDetailObj = null;
		itsCTerminalModel = null;
		itsNTerminalModel = null;
		itsGlycosidicModel = null;
		itsStructureInfoDetailObj = null;
		itsGalmetiaCanvasObj = null;
		itsGalmetiaDrawingAttributesObj = null;
		itsFragmentTables = null;
		itsDrawingManager = null;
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
		itsGlycoPeptideDrawingManager = null;
		itsGlycoPeptideFragVector = null;
		itsGlycosidicModel = null;
		itsCrossRingModel = null;
		itsGlyTable = null;
		itsCrossRingTable = null;
		itsFragmentTableArr = null;
		finalize();	
	}
	
	/**
	 * Each call starts a new thread that calls System.gc(), which the JVM may treat only as a
	 * hint; as an override of Object.finalize it can also be invoked by the collector.
	 */
	public void finalize()
	{
		Thread aGCThread = new Thread()
		{
			public void run()
			{
				System.gc();
			}
		};
		aGCThread.start();
	}
	
	/**
	 * Returns the empty string set at construction, or null once dispose has run.
	 */
	public String getFragmentName()
	{
		return itsFragmentName;
	}
	
	/**
	 * This also stores the result. On the peptide tab getSelectedTabIndex returns 0, so the first
	 * galmetia's structure is returned.
	 */
	public StructureInfoDetail getStructureInfoDetail()
	{
		itsStructureInfoDetailObj = itsStructureInfoDetailObjArr[getSelectedTabIndex()];
		return itsStructureInfoDetailObj;
	}
	
	/**
	 * Returns the stored array itself, indexed like the galmetia sub-tabs.
	 */
	public StructureInfoDetail[] getStructureInfoDetails()
	{
		return itsStructureInfoDetailObjArr;
	}
	
	/**
	 * Parses the text as a double and formats it with exactly nine fraction digits, dropping every
	 * "," character, so a formatter output of "1,234.500000000" becomes "1234.500000000". If
	 * parsing or formatting fails, the trace is printed and null is returned.
	 */
	private String getFormattedString(String theStrToBeFormatted)
	{
		String aString = null;
		try
		{
			NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
			aNumberFormat.setMaximumFractionDigits(9);
			aNumberFormat.setMinimumFractionDigits(9);	
			aString = aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));	
			
			char[] aCharArray = aString.toCharArray();
			aString = new String();
			for(int c=0; c<aCharArray.length; c++)
			{
				if(aCharArray[c] != ',')
					aString += String.valueOf(aCharArray[c]);
			}
			return aString;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return aString;
	}
	
	/**
	 * Uses getSelectedTabIndex, so on the galmetia/peptide tab it indexes
	 * itsFragmentInfoDetailObjArr by that sub-tab's position, and on the peptide tab it returns
	 * galmetia 0.
	 */
	public FragmentInfoDetail getFragmentInfoDetail()
	{
		itsFragmentInfoDetailObj = itsFragmentInfoDetailObjArr[getSelectedTabIndex()];
		return itsFragmentInfoDetailObj;
	}
	
	public void setGalmetiaDrawingManager(GalmetiaDrawingManager theGalmetiaDrawingManager)
	{
		itsDrawingManager = theGalmetiaDrawingManager;
	}

	/**
	 * Nulls the dialog's references and empties the working drawing vectors and column header
	 * before the normal window disposal. It must run at most once, because itsColumnNameVector is
	 * dereferenced before being set to null.
	 */
	public void dispose()
	{
		this.removeAll();
		itsCrossRingModel = null;
		itsFragmentInfoDetailObj = null;
		itsCTerminalModel = null;
		itsNTerminalModel = null;
		itsGlycosidicModel = null;
		itsStructureInfoDetailObj = null;
		itsGalmetiaCanvasObj = null;
		itsGalmetiaDrawingAttributesObj = null;
		itsDrawingManager = null;
		itsTopFrame = null;
		itsFragmentName = null;
		itsSequence = null;
		itsColumnNameVector.removeAllElements();
		itsColumnNameVector = null;
		itsCrossRingDrawingVector.removeAllElements();
		itsCrossRingDrawingVector = null;
		itsGlycosidicDrawingVector.removeAllElements();
		itsGlycosidicDrawingVector = null;
		itsImageIcon = null;
		itsPanel = null;
		super.dispose();
	}
	
	/**
	 * Repaints and revalidates the dialog held in PeptideDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG;
	 * that static field must be non-null.
	 */
	private void setProperties()
	{
		PeptideDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG.repaint();
		PeptideDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG.validate();
	}
	
	/**
	 * Must be called before showDialog for the galmetia/peptide tab to be built; each element must
	 * be a Map holding the two data-vector keys.
	 */
	public void setGlycoPeptideFragVector(Vector theGlycoPeptideFragVector)
	{
		itsGlycoPeptideFragVector = theGlycoPeptideFragVector;
	}
	
	/**
	 * Builds sub-tab theTabIndex of the galmetia/peptide pane. The per-tab arrays must already be
	 * sized by populateGlycoPeptideTabbedPane. The tables come from aFragmentTables, while
	 * itsGPFragmentTablesArr[theTabIndex] is a separate instance that searchFragments later passes
	 * on.
	 */
	private JPanel getGlyPepFragPanel(Vector theGlycosidicDataVector, Vector theCrossRingDataVector, int theTabIndex)
	{
		JPanel aGlyPepFragPanel = new JPanel();
		     
		Vector aGlycosidicDataVector = theGlycosidicDataVector;
		Vector aCrossRingDataVector = theCrossRingDataVector;
				
		itsGlycosidicGlyPepFragModel[theTabIndex] = new GlycosidicGlyPepFragModel();
    	itsCrossRingGlyPepFragModel[theTabIndex] = new CrossRingGlyPepFragModel();
    		
    	itsGlycosidicGlyPepFragModel[theTabIndex].setDataVector(aGlycosidicDataVector);
    	itsGlycosidicGlyPepFragModel[theTabIndex].setColumnIdentifiers(itsColumnNameVector);
			
    	itsCrossRingGlyPepFragModel[theTabIndex].setDataVector(aCrossRingDataVector);
    	itsCrossRingGlyPepFragModel[theTabIndex].setColumnIdentifiers(itsColumnNameVector);
    	itsGPFragmentTablesArr[theTabIndex] = new FragmentInfoDialog(itsTopFrame, this, itsPeptideSequence,itsSiteOfGlycosylationArr);
			
    	FragmentInfoDialog aFragmentTables = new FragmentInfoDialog(itsTopFrame, this, itsPeptideSequence,itsSiteOfGlycosylationArr);
			
		aFragmentTables.setGlycosidicGlyPepFragModel(itsGlycosidicGlyPepFragModel[theTabIndex]);
		aFragmentTables.setCrossRingGlyPepFragModel(itsCrossRingGlyPepFragModel[theTabIndex]);
			
		itsGlycosidicGlyPepFragTable[theTabIndex] = aFragmentTables.getGlycosidicGlyPepTable();
		itsGlycosidicScrollPaneArray[theTabIndex] = new JScrollPane(itsGlycosidicGlyPepFragTable[theTabIndex]);
		JPanel aTempPanel = new JPanel();
		aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
		JLabel aLabel = new JLabel();
		aLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		
		aLabel.setText("Glycosidic/Peptide :");
		JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aTempPanel.add(aLabelPanel);
		// Same height rule as the galmetia panes: 290 pixels with the 10-character itsSequence.
		itsGlycosidicScrollPaneArray[theTabIndex].setPreferredSize(new Dimension(SCROLLPANEWIDTH, SCROLLPANEHEIGHT - (itsSequence.length()/75)*22));
		itsGlycosidicScrollPaneArray[theTabIndex].setBackground(Color.white);
		itsGlycosidicGlyPepFragTable[theTabIndex].setVisible(true);
			
		aTempPanel.add(itsGlycosidicScrollPaneArray[theTabIndex]);
		aGlyPepFragPanel.add(aTempPanel);
			
		itsCrossRingGlyPepFragTable[theTabIndex] = aFragmentTables.getCrossRingGlyPepTable();
		itsCrossRingScrollPaneArray[theTabIndex] = new JScrollPane(itsCrossRingGlyPepFragTable[theTabIndex]);
		aTempPanel = new JPanel();
		aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
		aLabel = new JLabel();
		aLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		aLabel.setText("Cross ring/Peptide :");
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aTempPanel.add(aLabelPanel);
		itsCrossRingScrollPaneArray[theTabIndex].setPreferredSize(new Dimension(SCROLLPANEWIDTH, SCROLLPANEHEIGHT - (11*2*(itsSequence.length()/75))));
		itsCrossRingScrollPaneArray[theTabIndex].setBackground(Color.white);
		itsCrossRingGlyPepFragTable[theTabIndex].setVisible(true);
           
		aTempPanel.add(itsCrossRingScrollPaneArray[theTabIndex]);
		aGlyPepFragPanel.add(aTempPanel);
		return aGlyPepFragPanel;
	}
		
	/**
	 * Returns [glycosidic, cross-ring] only while the outer "Galmetia/Peptide Fragments" tab is
	 * selected. Otherwise it returns an empty vector, and callers calling get(0) would throw.
	 */
	private Vector getGlyPepFragVectors(int theIndex)
	{
		Vector aGlyPepFragVector = new Vector();
		if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments"))
    	{
			// theIndex must be below the size of itsGlycoPeptideFragVector; the sub-tab indexes
			// meet this because one sub-tab is built per entry.
			Map aMap = (Map)itsGlycoPeptideFragVector.get(theIndex);
			aGlyPepFragVector.add((Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR"));
			aGlyPepFragVector.add((Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR"));
    	}
		return aGlyPepFragVector;
	}
	
	/**
	 * Repaints and revalidates the dialog held in
	 * GlycoPeptideDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG, which must be non-null.
	 */
	private void setGlycoPeptideProperties()
	{
		GlycoPeptideDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG.repaint();
		GlycoPeptideDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG.validate();
	}
	
	/**
	 * Points the shared fields at galmetia theIndex. It then makes two independent copies of each
	 * drawing vector: the working one and the "Actual" baseline that restores it.
	 */
	private void setDrawingVectors(int theIndex)
	{
		itsFragmentInfoDetailObj = itsFragmentInfoDetailObjArr[theIndex];
		itsStructureInfoDetailObj = itsStructureInfoDetailObjArr[theIndex];
		
		itsGlycosidicDrawingVector = new Vector(itsFragmentInfoDetailObj.itsGlycosidicDrawingVector);
		itsCrossRingDrawingVector = new Vector(itsFragmentInfoDetailObj.itsCrossRingDrawingVector);
		
		itsActualGlycosidicDrawingVector = 	new Vector(itsGlycosidicDrawingVector); 
		itsActualCrossRingDrawingVector = new Vector(itsCrossRingDrawingVector);
	}
	
	/**
	 * Returns the inner sub-tab index for the galmetia and galmetia/peptide tabs, and 0 for any other
	 * outer tab.
	 */
	public int getSelectedTabIndex()
	{
		int theIndex = 0;
		
		if(itsTabbedPane.getSelectedIndex() == 0)
		{
			theIndex = itsGalmetiaTabbedPane.getSelectedIndex();
		}
		else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments"))
		{
			theIndex = itsGlyPepFragTabbedPane.getSelectedIndex();
		}
		return theIndex;
	}
	
	/**
	 * Creates one galmetia/peptide sub-tab per entry of itsGlycoPeptideFragVector, sizing every
	 * per-tab array to that count first so getGlyPepFragPanel can fill index i. itsGalmetiaIDArr
	 * must be non-null; entries past its end get an empty ID.
	 */
	private void populateGlycoPeptideTabbedPane()
	{		
		itsGlyPepFragTabbedPane = new JTabbedPane();
			
		itsGlycosidicGlyPepFragTable = new JTable[itsGlycoPeptideFragVector.size()];
    	itsCrossRingGlyPepFragTable = new JTable[itsGlycoPeptideFragVector.size()];
    	itsGlycosidicGlyPepFragModel = new GlycosidicGlyPepFragModel[itsGlycoPeptideFragVector.size()];
    	itsCrossRingGlyPepFragModel = new CrossRingGlyPepFragModel[itsGlycoPeptideFragVector.size()];
    	itsGPFragmentTablesArr = new FragmentInfoDialog[itsGlycoPeptideFragVector.size()];
    	itsGlycosidicScrollPaneArray = new JScrollPane[itsGlycoPeptideFragVector.size()];
    	itsCrossRingScrollPaneArray = new JScrollPane[itsGlycoPeptideFragVector.size()];
    	
    	for(int i=0; i<itsGlycoPeptideFragVector.size(); i++)
    	{
    		Map aMap = (Map)itsGlycoPeptideFragVector.get(i);
    		// After the loop these fields point at the last entry's vectors; setGlyPepFragVectors
    		// and populateActualDrawingVectors later replace them with copies for the selected
    		// sub-tab.
    		itsGlycosidicGlyPepFragVector = (Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
    		itsCrossRingGlyPepFragVector = (Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
    		
    		String aGalmetiaID ="";
			if( i < itsGalmetiaIDArr.length)
				aGalmetiaID = itsGalmetiaIDArr[i];
	
			String aGalmetia = "Galmetia "+(i+1);
			
			itsGlyPepFragTabbedPane.addTab(aGalmetia+" ("+aGalmetiaID+")", 
											getGlyPepFragPanel(itsGlycosidicGlyPepFragVector, itsCrossRingGlyPepFragVector, i));
    	}
	}
	
	public int[] getSearchResultItemID()
	{
		return itsSearchResultItemID;
	}
	public void setSearchResultItemID(int[] theSearchResultItemID)
	{
		itsSearchResultItemID = theSearchResultItemID;
	}
	/**
	 * showDialog overwrites this with its theSequences argument.
	 */
	public void setGalmetiaSequences(String[] theSequenceArr)
	{
		itsGalmetiaSeqArr = theSequenceArr;
	}

	public String[] getGalmetiaSequences()
	{
		return itsGalmetiaSeqArr;
	}
	
	/**
	 * Must be set before showDialog, because both tab builders read its length for every sub-tab
	 * title.
	 */
	public void setGalmetiaIDArray(String[] theGalmetiaIDArray)
	{
		itsGalmetiaIDArr = theGalmetiaIDArray;
	}
	
	public String[] getGalmetiaIDArray()
	{
		return itsGalmetiaIDArr;
	}
	
	public GalmetiaDrawingAttributes getGalmetiaDrawingAttributesObj()
	{
		return itsGalmetiaDrawingAttributesObj;
	}
	
	/**
	 * Null until showDialog has built the tabs.
	 */
	public JTabbedPane getTabbedPane()
	{
		return itsTabbedPane;
	}
	
	/**
	 * Captures the baseline rows of the selected tab. For the galmetia tab the copy is taken from
	 * the FragmentInfoDetail itself, so it is never a filtered result.
	 */
	private void populateActualDrawingVectors()
	{
		if(itsTabbedPane.getSelectedIndex() == 0)//For Galmetia Fragments
        {
			itsActualGlycosidicDrawingVector  = new Vector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].itsGlycosidicDrawingVector);
			itsActualCrossRingDrawingVector = new Vector(itsFragmentInfoDetailObjArr[itsGalmetiaTabbedPane.getSelectedIndex()].itsCrossRingDrawingVector);
        }
		else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Peptide Fragments"))
        {
			// The peptide baseline copies the current data vectors, which hold what
			// populateOriginal last restored.
			itsActualNTerminalDataVector = new Vector(itsNTerminalDataVector);
			itsActualCTerminalDataVector = new Vector(itsCTerminalDataVector);
        }//for peptide
		else if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia/Peptide Fragments"))
		{
			int aSelectedIndex = itsGlyPepFragTabbedPane.getSelectedIndex();
			
			Vector aGlyPepFragVector = getGlyPepFragVectors(aSelectedIndex);
			
			// Copies of the map entry's vectors for the selected sub-tab; this branch runs only
			// under the title check, so getGlyPepFragVectors returns both entries.
			itsGlycosidicGlyPepFragVector = new Vector((Vector)aGlyPepFragVector.get(0));
			itsCrossRingGlyPepFragVector = new Vector((Vector)aGlyPepFragVector.get(1));
			
			itsActualGlycosidicGlyPepFragVector = new Vector(itsGlycosidicGlyPepFragVector);
            itsActualCrossRingGlyPepFragVector = new Vector(itsCrossRingGlyPepFragVector); 
        }//for G/P
	}
}
