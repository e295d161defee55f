/*
 * Builds and shows a resizable dialog that lists theoretical fragments for one structure. Its
 * header shows the sequence, the precursor m/z and the search settings read from whichever node is
 * selected in the project tree. Below it, one tab holds the glycosidic and cross-ring tables, and
 * a second tab holds N- and C-terminal peptide tables when both terminal maps are supplied. A
 * constructor stores the FragmentInfoDetail's drawing vectors and registers listeners; showDialog
 * must then be called to lay out the dialog, fill the table models and make it visible. Search
 * first restores the active tab from snapshot vectors, then opens a FindFragmentDialog that
 * filters the live models and vectors in place; Reset only restores. Escape and window closing
 * dispose the dialog, and window closing also clears references through makeAllObjectsNull.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.FragmentInfoDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.PeptideDrawingManager;
import com.braderen.glycomics.models.CTerminalModel;
import com.braderen.glycomics.models.CrossRingModel;
import com.braderen.glycomics.models.GlycosidicModel;
import com.braderen.glycomics.models.NTerminalModel;
import com.braderen.product.app.PApplication;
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

public class ShowAllFragmentsDlg  extends PAbstractDlg implements ContainerListener, KeyListener{

	private static final int SCROLLPANEWIDTH = 300;
	private static final int SCROLLPANEHEIGHT = 315;
	
	/**
	 * Each instance of this dialog holds its own four table models, so search, reset,
	 * makeAllObjectsNull and dispose affect only that instance's models.
	 */
	private GlycosidicModel itsGlycosidicModel;
	private CrossRingModel itsCrossRingModel;
	private NTerminalModel itsNTerminalModel;
	CTerminalModel itsCTerminalModel;
	/**
	 * Shared header list for all four table models: "#", "Fragments", "m/z", "Mass" and two blank
	 * headers, so six names unless the second-m/z flag is set before construction.
	 */
	private Vector itsColumnNameVector;
	/**
	 * This is the same Vector object the FragmentInfoDetail returned, not a copy. A search filters
	 * it in place and populateOriginal refills it, so the change is visible to every holder of the
	 * reference.
	 */
	private Vector itsGlycosidicDrawingVector;
	private Vector itsCrossRingDrawingVector;
	/**
	 * Snapshot copies of the live drawing vectors. populateOriginal refills the live vectors from
	 * these, and searchFragments retakes them just before each find dialog opens.
	 */
	private Vector itsActualGlycosidicDrawingVector;
	private Vector itsActualCrossRingDrawingVector;
	
	private Icon itsImageIcon;
	private JPanel itsPanel;
	public GalmetiaCanvas itsGalmetiaCanvasObj;
	/**
	 * Static, so one value is shared by every instance. The instance setter below changes it for
	 * all dialogs at once.
	 */
	public static int isShowFragment = 0;
	
	private String itsFragmentName = new String();
	public FragmentInfoDetail itsFragmentInfoDetailObj;
	private StructureInfoDetail itsStructureInfoDetailObj;
	private String itsSequence;
	public ProductTopFrame itsTopFrame;
	private boolean itsIsDlgShown = true;
	/**
	 * Builds the JTables for the models this dialog supplies. It is created in showDialog and
	 * receives this dialog as an argument.
	 */
	FragmentInfoDialog itsFragmentTables;
	
	private StringField itsSrchStrTxt;
	
	private JScrollPane itsGlycosidicScrollPane;
	private JScrollPane itsCrossRingScrollPane;
	private JRadioButton itsByName;
	private JRadioButton itsByMass;
	private JRadioButton itsByMbyZ;
	private int itsPosition = 0;
	private String itsHelpFile;
	
	//For Peptide
	private JPanel itsGlyFragPanel = new JPanel();
	private JPanel itsPepFragPanel = new JPanel();
	private JTabbedPane itsTabbedPane; // containing 2 panes of tables for "galmetia fragments" and "Peptide fragments" 
	/**
	 * The peptide tab is built only when both maps are non-null, which happens only through the
	 * second constructor.
	 */
	private Map itsNTerminalMap = null;
	private Map itsCTerminalMap = null;
	private JTable itsGlyTable;
	private JTable itsCrossRingTable;
	private JTable itsNTerminalTable;
	private JTable itsCTerminalTable;
	//show the fragment count of both tables
	private  JLabel itsFirstTableCountLabel;
	private  JLabel itsSecondTableCountLabel;
	private String itsPeptideSequence;
	/**
	 * Rows built from the terminal maps. They are live, since a search filters them. The Actual
	 * copies are the snapshots that Reset restores from.
	 */
	private Vector itsNTerminalDataVector;
	private Vector itsCTerminalDataVector;
	private Vector itsActualNTerminalDataVector;
	private Vector itsActualCTerminalDataVector;
	private boolean isToAddSecondMbyZColumn=false;
	private XMLParameter xmlParameter;

	
	
	
	
	/**
	 * This constructor is for galmetia-only fragments. It leaves both terminal maps null, so
	 * showDialog builds only the "Galmetia Fragments" tab.
	 */
	public ShowAllFragmentsDlg (ProductTopFrame theTopFrame, FragmentInfoDetail theFragmentInfoDetailObj, StructureInfoDetail theStructureInfoDetailObj, String theHelpFile, String theSequence, XMLParameter xmlParameter) {
		super(theTopFrame, PApplication.APP_TITLE);
		
		itsTopFrame = theTopFrame;
		itsHelpFile = theHelpFile;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsFragmentInfoDetailObj = theFragmentInfoDetailObj;
		itsSequence = theSequence;
		// Both drawing vectors are fetched once, here, so every later search and reset works on
		// these exact objects.
		itsGlycosidicDrawingVector = itsFragmentInfoDetailObj.getGlycosidicDrawingVector();
		itsCrossRingDrawingVector = itsFragmentInfoDetailObj.getCrossRingDrawingVector();
		
		this.xmlParameter = xmlParameter;
		
		// Registers this dialog as key and container listener on itself and on its current
		// children. Panels added later in showDialog are picked up by componentAdded, so Escape
		// works wherever focus lands.
		addKeyAndContainerListenerRecursively(this);
		
		// Closing the window calls dispose first, which clears most fields and releases the
		// dialog. makeAllObjectsNull then clears the remaining references such as the snapshots
		// and the fragment tables.
		addWindowListener(
				new WindowAdapter () {
					public void windowClosing (WindowEvent e) {
						dispose();	
						makeAllObjectsNull();
					}
				}
		);
		
		itsColumnNameVector = new Vector();
		itsColumnNameVector.add("#");
		itsColumnNameVector.add("Fragments");
		itsColumnNameVector.add("m/z");
		itsColumnNameVector.add("Mass");
		itsColumnNameVector.add("");
		itsColumnNameVector.add("");
		if(isToAddSecondMbyZColumn){
		itsColumnNameVector.add("m/z (2)");
		}
		// The image is looked up on the class path by resource name. Only the constructors assign
		// itsImageIcon, and dispose clears it.
		ClassLoader aImageLoader = this.getClass().getClassLoader();	
		itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
		
		
	}
	
	/**
	 * Peptide variant of the constructor. Both terminal maps must be non-null for showDialog to
	 * add the "Peptide Fragments" tab, and the standard search parameters passed to showDialog
	 * then need a non-null PeptideParameter.
	 */
	public ShowAllFragmentsDlg (ProductTopFrame theTopFrame, FragmentInfoDetail theFragmentInfoDetailObj, StructureInfoDetail theStructureInfoDetailObj, String theHelpFile, Map theNTerminalMap, Map theCTerminalMap, String theSequence, XMLParameter xmlParameter) {
		super(theTopFrame, PApplication.APP_TITLE);
		
		itsTopFrame = theTopFrame;
		itsHelpFile = theHelpFile;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsFragmentInfoDetailObj = theFragmentInfoDetailObj;
		itsSequence = theSequence;
		itsGlycosidicDrawingVector = itsFragmentInfoDetailObj.getGlycosidicDrawingVector();
		itsCrossRingDrawingVector = itsFragmentInfoDetailObj.getCrossRingDrawingVector();
		itsNTerminalMap = theNTerminalMap;
		itsCTerminalMap = theCTerminalMap;
		
		this.xmlParameter = xmlParameter;
		
		addKeyAndContainerListenerRecursively(this);
		
		addWindowListener(
				new WindowAdapter () {
					public void windowClosing (WindowEvent e) {
						// Only this constructor's close handler empties the galmetia manager's list
						// of active fragment dialogs.
						ManagerFactory.getGalmetiaDrawingManager().getActiveFrgDlgVctr().removeAllElements();
						dispose();	
						makeAllObjectsNull();
					}
				}
		);
		
		itsColumnNameVector = new Vector();
		itsColumnNameVector.add("#");
		itsColumnNameVector.add("Fragments");
		itsColumnNameVector.add("m/z");
		itsColumnNameVector.add("Mass");
		itsColumnNameVector.add("");
		itsColumnNameVector.add("");
		// Same header list as the galmetia-only constructor, so all four models end up with
		// identical column identifiers.
		if(isToAddSecondMbyZColumn){
			itsColumnNameVector.add("m/z (2)");
		}
		ClassLoader aImageLoader = this.getClass().getClassLoader();	
		itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
		
		
	}
	
	public static int getIsShowFragment() {
		return isShowFragment;
	}

	/**
	 * Instance method that writes the static flag, so calling it on one dialog changes what
	 * getIsShowFragment reports for every dialog.
	 */
	public void setIsShowFragment(int theIsShowFragment) {
		isShowFragment = theIsShowFragment;
	}

	/**
	 * Builds the whole layout and shows the dialog; call it once per instance. Any exception is
	 * printed and the method returns, which leaves the dialog hidden. The parameter object that
	 * must be non-null depends on the selected tree node: standard parameters for profile, LC-MS,
	 * quantitation and profile-derived structure nodes, and the sequence parameter for sequence
	 * nodes. If the wrong one is null, the dialog does not appear.
	 */
	public void showDialog(GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj,
			StandardSearchParameters theStandardSearchParameters,
			SequenceSearchParameter sequenceSearchParameter,
			SGProgressBarDlg aSGProgressBarDlg) {
		try {
			// Assigned to an inherited field before the FragmentInfoDialog is constructed further
			// down, because that constructor receives it.
			this.itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
			this.setResizable(true);
			
			this.setSize(710,550);
			// The position comes from the top frame's location helpers for the 710 by 550 size
			// just set, so it must follow setSize.
			this.setLocation(itsTopFrame.getHorizontalLocation(this.getSize()), itsTopFrame.getVerticalLocation(this.getSize()));
			
			this.setTitle("Theoretical Fragments (" + itsTopFrame.getGalmetiaID() + ")");
			
			JPanel aSeqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			
			JTextArea aTextArea = new JTextArea("Sequence: " + itsSequence);
			// The width follows the dialog: 710 - 25 gives 685 pixels. Line and word wrapping let
			// long sequences run onto more lines.
			aTextArea.setSize(new Dimension((int)this.getSize().getWidth() - 25,15));
			aTextArea.setLineWrap(true);
			aTextArea.setWrapStyleWord(true);
			// Disabled but with black disabled text, so the sequence reads like a label and cannot
			// be edited or focused for typing.
			aTextArea.setEnabled(false);
			aTextArea.setDisabledTextColor(Color.black);
			aTextArea.setEditable(false);
			
			aSeqPanel.setOpaque(true);
			aSeqPanel.add(aTextArea, 0);
			
			JPanel aCombinedPnl = new JPanel(new BorderLayout());
			JPanel aParentIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			
			JLabel aParentIonMbyZLabel = new JLabel("Precursor Ion m/z: "+itsFragmentInfoDetailObj.getParentIonM_Z());
			// Defaults used when the selected node matches no branch below: empty ion mode,
			// charge, adduct and derivatization, and isToAddReducingEndMass false. With that flag
			// false, the header shows only the precursor m/z.
			int aSearchType=0;
			int aProfileNo=-1;
			int aSeqNo=-1;
			int aStructNo=-1;
			int aLCMSNo=-1;
			boolean isToAddReducingEndMass = false;
			String aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS");
			String aIonMode ="";
			String aChargeState="";
			String aAdductString="";
			String aDerivatization="";
			// The node selected in the project tree decides which parameter object fills the
			// header. Each matching branch builds the reducing-end text as a bundle prefix, the
			// terminal name, a space and the UI mass in quoted parentheses.
			if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			{
				if(aSearchType!=-1)
				{
					StandardSearchParameters aStandardSearchParameters= (StandardSearchParameters)theStandardSearchParameters;
					// A "Peptide" reducing terminal takes the REDUCING_END_MASS prefix; any other
					// value takes REDUCING_END_DELTAMASS.
					if(aStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide"))
					{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS");	
					}
					else
					{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS");
					}
					aReducingEndMass +=  aStandardSearchParameters.getSelectedReducingTerString() + " "+
					"(\""+aStandardSearchParameters.getReducingEndTerminalMass_UI()+ "\")";
					// Ion mode code 2 gives "+"; any other code gives "-".
					aIonMode = aStandardSearchParameters.getSelectedIonMode()==2?"+":"-";
					aChargeState=aStandardSearchParameters.getSelectedChargedItem();
					aAdductString=aStandardSearchParameters.getSelectedAdduct();
					// Permethylated only when the derivatization code minus one equals 2. Code 3
					// gives 3 - 1 = 2, so "Permethylated"; codes 1 and 2 give "Underivatized".
					aDerivatization = aStandardSearchParameters.getSelectedDerivitisation()-1==2?"Permethylated":"Underivatized";
					isToAddReducingEndMass=true;
				}
				else
				{
					isToAddReducingEndMass=false;
				}
			}
			else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
			{
				// Sequence nodes read their settings from the sequence search parameter, not the
				// standard one. The sequence number read here goes into a local variable.
				aSeqNo=((SequenceTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getSequenceNumber();
				aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS");
				aReducingEndMass +=  sequenceSearchParameter.getSelReducingTerminal() + " "+
				"(\""+sequenceSearchParameter.getReducingEndTerminalMass_UI()+ "\")";
				// Positive only when the trimmed ion mode text equals the bundle's POSITIVE value;
				// any other text gives "-".
				aIonMode = sequenceSearchParameter.getSelIonMode().trim().equals(MenuBundle.getValue("POSITIVE"))?"+":"-";
				aChargeState=sequenceSearchParameter.getSelectedChargedItem()+"";
				aAdductString=sequenceSearchParameter.getSelectedAdduct();
				aDerivatization = sequenceSearchParameter.getSelDerivitisation();
				isToAddReducingEndMass=true;
			}
			else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
			{
				// Tab index 2 of the active top frame decides the source. There, the parameters
				// stored in the galmetia manager for this structure number are used. On any other
				// tab, the standard parameters are used, as for a profile.
				if(ProductTopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()==2/*itsStructureSearchPane*/)
				{
					aStructNo=((StructureTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getStructureNumber();
					SequenceSearchParameter aStructureFragmentParameter
					= ManagerFactory.getGalmetiaManager().getSearchParametersForStructureSeq(aStructNo);
					aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS");
					aReducingEndMass +=  aStructureFragmentParameter.getSelReducingTerminal() + " "+
					"(\""+aStructureFragmentParameter.getReducingEndTerminalMass_UI()+ "\")";
					aIonMode = aStructureFragmentParameter.getSelIonMode().trim().equals(MenuBundle.getValue("POSITIVE"))?"+":"-";
					aChargeState=aStructureFragmentParameter.getSelectedChargedItem()+"";
					aAdductString=aStructureFragmentParameter.getSelectedAdduct();
					aDerivatization = aStructureFragmentParameter.getSelDerivitisation();
					isToAddReducingEndMass=true;
				}
				else if(aSearchType!=-1)//structure from profile
				{
					StandardSearchParameters aStandardSearchParameters= (StandardSearchParameters)theStandardSearchParameters;
					if(aStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide"))
					{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS");	
					}
					else
					{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS");
					}
					aReducingEndMass +=  aStandardSearchParameters.getSelectedReducingTerString() + " "+
					"(\""+aStandardSearchParameters.getReducingEndTerminalMass_UI()+ "\")";
					aIonMode = aStandardSearchParameters.getSelectedIonMode()==2?"+":"-";
					aChargeState=aStandardSearchParameters.getSelectedChargedItem()+"";
					aAdductString=aStandardSearchParameters.getSelectedAdduct();
					aDerivatization = aStandardSearchParameters.getSelectedDerivitisation()-1==2?"Permethylated":"Underivatized";
					isToAddReducingEndMass=true;
				}
				else
				{
					isToAddReducingEndMass=false;
				}

			}
			else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
			{
				if(aSearchType!=-1)
				{
					StandardSearchParameters aStandardSearchParameters= (StandardSearchParameters)theStandardSearchParameters;
					if(aStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide"))
					{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS");	
					}
					else
					{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS");
					}
					aReducingEndMass +=  aStandardSearchParameters.getSelectedReducingTerString() + " "+
					"(\""+aStandardSearchParameters.getReducingEndTerminalMass_UI()+ "\")";
					aIonMode = aStandardSearchParameters.getSelectedIonMode()==2?"+":"-";
					aChargeState=aStandardSearchParameters.getSelectedChargedItem();
					aAdductString=aStandardSearchParameters.getSelectedAdduct();
					aDerivatization = aStandardSearchParameters.getSelectedDerivitisation()-1==2?"Permethylated":"Underivatized";
					isToAddReducingEndMass=true;
				}
				else
				{
					isToAddReducingEndMass=false;
				}
			}
			else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
			{
				if(aSearchType!=-1)
				{
					StandardSearchParameters aStandardSearchParameters= (StandardSearchParameters)theStandardSearchParameters;
					if(aStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide"))
					{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS");	
					}
					else
					{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS");
					}
					aReducingEndMass +=  aStandardSearchParameters.getSelectedReducingTerString() + " "+
					"(\""+aStandardSearchParameters.getReducingEndTerminalMass_UI()+ "\")";
					aIonMode = aStandardSearchParameters.getSelectedIonMode()==2?"+":"-";
					aChargeState=aStandardSearchParameters.getSelectedChargedItem();
					aAdductString=aStandardSearchParameters.getSelectedAdduct();
					aDerivatization = aStandardSearchParameters.getSelectedDerivitisation()-1==2?"Permethylated":"Underivatized";
					isToAddReducingEndMass=true;
				}
				else
				{
					isToAddReducingEndMass=false;
				}
			}
			else isToAddReducingEndMass=false;
			// A Formate adduct forces negative mode, whatever the search parameters said.
			if(aAdductString.equalsIgnoreCase("Formate"))
			{
				aIonMode="-";
			}
			// Cuts the adduct text at the first "-H2O", so "X-H2O" is shown as "X".
			if (aAdductString.contains("-H2O"))
			{
				aAdductString = aAdductString.substring(0,aAdductString.indexOf("-H2O"));
			}
			// The sign is followed by "ve", so "+" reads as "+ve" and "-" as "-ve".
			JLabel aIonModeLabel = new JLabel(" "+MenuBundle.getValue("SHOW_DLG_ION_MODE") + ": " + aIonMode+"ve");
			JLabel aAdductLabel = new JLabel(" "+MenuBundle.getValue("SHOW_DLG_ADDUCT") + ": " + aAdductString);
			aAdductLabel.setFont(aTextArea.getFont());
			JLabel aCommaLabel = new JLabel(",");// for separator
			// Reducing end, adduct and ion mode, separated by commas. This row is added to the
			// header only when isToAddReducingEndMass is true.
			JPanel aReducingEndMassPanel = new JPanel();
			aReducingEndMassPanel.setLayout(new BoxLayout(aReducingEndMassPanel,BoxLayout.X_AXIS));
			JLabel aReducingEndMassLabel = new JLabel(aReducingEndMass);
			aReducingEndMassLabel.setFont(aTextArea.getFont());
			aReducingEndMassPanel.add(aReducingEndMassLabel);
			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2,0)));
			aCommaLabel = new JLabel(",");
			aReducingEndMassPanel.add(aCommaLabel);
			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2,0)));
			aReducingEndMassPanel.add(aAdductLabel);
			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2,0)));
			aCommaLabel = new JLabel(",");
			aReducingEndMassPanel.add(aCommaLabel);
			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2,0)));
			aReducingEndMassPanel.add(aIonModeLabel);
			JPanel aReducingEndMassAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aReducingEndMassAdductPanel.add(aReducingEndMassPanel);
			
			JLabel aChargeStateLabel = new JLabel(" Charge state: " + aChargeState);
			JLabel aDerivatizationLabel = new JLabel(" Derivatization: " + aDerivatization);
			
			JPanel aIonChargePanel = new JPanel();
			
			aParentIonMbyZLabel.setFont(aTextArea.getFont());
			aChargeStateLabel.setFont(aTextArea.getFont());
			aIonModeLabel.setFont(aTextArea.getFont());
			aDerivatizationLabel.setFont(aTextArea.getFont());
			aIonChargePanel.setLayout(new BoxLayout(aIonChargePanel,BoxLayout.X_AXIS));
			aIonChargePanel.add(aParentIonMbyZLabel);
			aIonChargePanel.add(Box.createRigidArea(new Dimension(2,0)));
			// The precursor m/z is always shown. Charge state and derivatization are appended only
			// when a parameter branch above supplied them.
			if(isToAddReducingEndMass)
			{
				aCommaLabel = new JLabel(",");
				aIonChargePanel.add(aCommaLabel);
				aIonChargePanel.add(Box.createRigidArea(new Dimension(2,0)));
				aIonChargePanel.add(aChargeStateLabel);
				aCommaLabel = new JLabel(",");
				aIonChargePanel.add(aCommaLabel);
				aIonChargePanel.add(Box.createRigidArea(new Dimension(2,0)));
				aIonChargePanel.add(aDerivatizationLabel);
			}
			
			aParentIonPanel.add(aIonChargePanel);
			
			// Buttons
			JButton aSrchBtn = new JButton("Search");
			JButton aResetBtn = new JButton("Reset");
			aResetBtn.setMnemonic(KeyEvent.VK_R);
			aSrchBtn.setMnemonic(KeyEvent.VK_S);
			
			// Restoring before searching makes each search start from the full fragment lists
			// rather than from a previous search's results.
			aSrchBtn.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							populateOriginal();
							searchFragments();
						}
					}
			);
			
			// Reset only restores the active tab's tables and vectors from the snapshots, and does
			// not open a find dialog.
			aResetBtn.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							populateOriginal();
						}
					}
			);
			
			JPanel aSrhRePnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aSrhRePnl.add(aSrchBtn);
			aSrhRePnl.add(aResetBtn);
			
			aCombinedPnl.add(aParentIonPanel, BorderLayout.NORTH);
			if(isToAddReducingEndMass)
			{
				aCombinedPnl.add(aReducingEndMassAdductPanel, BorderLayout.CENTER);
			}
			aCombinedPnl.add(aSrhRePnl, BorderLayout.SOUTH);
			
			aTextArea.setBackground(aParentIonMbyZLabel.getBackground());
			aSeqPanel.setBackground(aParentIonPanel.getBackground());
			
			JPanel aMainPanel = new JPanel(new BorderLayout());
			aMainPanel.add(aSeqPanel, BorderLayout.NORTH);
			aMainPanel.add(aCombinedPnl, BorderLayout.SOUTH);
			// The header takes the north of the content pane; the tabbed tables and the count bar
			// are added to the center and south further down.
			this.getContentPane().add(aMainPanel, BorderLayout.NORTH); 
			
			// The variable is reused for the center panel that will hold the tabbed pane.
			aMainPanel = new JPanel();
			
			// Populate glycosidic and crossring fragment vector
			itsActualGlycosidicDrawingVector = new Vector(itsGlycosidicDrawingVector);
			itsActualCrossRingDrawingVector = new Vector(itsCrossRingDrawingVector);
			
			itsGlycosidicModel = new GlycosidicModel();
			itsCrossRingModel = new CrossRingModel();
			
			// The galmetia models are attached to the FragmentInfoDetail's own vectors. A reset
			// reloads the models from it.
			itsGlycosidicModel.setDataVector(itsFragmentInfoDetailObj.getGlycosidicVector()); // populate table model
			itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
			itsCrossRingModel.setDataVector(itsFragmentInfoDetailObj.getCrossRingVector());
			itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);
			
			// Defaults passed to FragmentInfoDialog when no standard parameters exist: an empty
			// reducing terminal, site -1 and no peptide parameter.
			PeptideParameter peptideParameterL=null;
			String selectedReducingL = "";
			int siteOfGlycosylationL = -1;
			if(theStandardSearchParameters!= null){
				selectedReducingL = ((StandardSearchParameters)theStandardSearchParameters).getSelectedReducingTerString();
				if(((StandardSearchParameters)theStandardSearchParameters).getPeptideParameter()!=null){
					siteOfGlycosylationL =((StandardSearchParameters)theStandardSearchParameters).getPeptideParameter().getSiteOfGlycosylation();
					peptideParameterL=((StandardSearchParameters)theStandardSearchParameters).getPeptideParameter();
				}
			}
			itsFragmentTables = new FragmentInfoDialog(itsTopFrame, itsStructureInfoDetailObj, itsGalmetiaDrawingAttributesObj, this, itsFragmentInfoDetailObj, selectedReducingL,siteOfGlycosylationL,peptideParameterL,xmlParameter);
			// Fragment Table
			itsFragmentTables.setGlycosidicModel(itsGlycosidicModel);
			itsFragmentTables.setCrossRingModel(itsCrossRingModel);
			itsGlyFragPanel = new JPanel();
			// One row of two equal cells places the glycosidic and cross-ring tables side by side.
			itsGlyFragPanel.setLayout(new GridLayout(1, 2));
			// Creating the glycosidic fragment table
			itsGlyTable = itsFragmentTables.getGlycosidicTable();
			itsGlycosidicScrollPane = new JScrollPane(itsGlyTable);
			JPanel aTempPanel = new JPanel();
			aTempPanel.setLayout(new BorderLayout());
			JLabel aLabel = new JLabel();
			aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			aLabel.setText("Glycosidic :");
			JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aLabel);
			aTempPanel.add(aLabelPanel,BorderLayout.NORTH);
			itsGlycosidicScrollPane.setBackground(Color.white);
			itsGlyTable.setVisible(true);
			aTempPanel.add(itsGlycosidicScrollPane, BorderLayout.CENTER);
			itsGlyFragPanel.add(aTempPanel);
			//Cross Ring panel
			itsCrossRingTable = itsFragmentTables.getCrossRingTable();
			itsCrossRingScrollPane = new JScrollPane(itsCrossRingTable);
			aTempPanel = new JPanel();
			aTempPanel.setLayout(new BorderLayout());
			aLabel = new JLabel();
			aLabel.setText("Cross ring :");
			aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aLabel);
			aTempPanel.add(aLabelPanel,BorderLayout.NORTH);
			itsCrossRingScrollPane.setBackground(Color.white);
			itsCrossRingTable.setVisible(true);
			aTempPanel.add(itsCrossRingScrollPane, BorderLayout.CENTER);
			itsGlyFragPanel.add(aTempPanel);
			
			
			
			//Now Creating pane for Peptide tables.
			if (itsCTerminalMap!=null && itsNTerminalMap != null) {
				itsPeptideSequence=	theStandardSearchParameters.getPeptideParameter().getPeptideSeq();
				itsNTerminalModel = new NTerminalModel();
				itsCTerminalModel = new CTerminalModel();
				
				itsNTerminalDataVector = new Vector();
				itsCTerminalDataVector = new Vector();
				
				// Rows are numbered in map iteration order, starting at 1. Each row holds the
				// number, name, m/z and mass, with both values formatted to nine decimals. The
				// fifth cell is "1" here, and "2" in the C-terminal loop below.
				Iterator aIt = itsNTerminalMap.entrySet().iterator();
				int aFragCount =0;
				while (aIt.hasNext())
				{
					Vector         aVector;
					NTerminalFragmentInfo aNTerminalFragmentInfo;
					
					Map.Entry       aEntry;
					
					aEntry = ((Map.Entry) aIt.next());
					aVector = new Vector(5);
					aNTerminalFragmentInfo = (NTerminalFragmentInfo) aEntry.getValue();
					aFragCount++;
					aVector.add(""+aFragCount);
					aVector.add(aNTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(""+aNTerminalFragmentInfo.getFragMbyZ()));
					aVector.add(getFormattedString(""+aNTerminalFragmentInfo.getFragMass()));
					aVector.add("1");
					itsNTerminalDataVector.add(aVector);
				}
				//for fragment type in C term table
				aIt = itsCTerminalMap.entrySet().iterator();
				// The counter restarts, so C-terminal rows are also numbered from 1.
				aFragCount=0;
				while (aIt.hasNext())
				{
					Vector         aVector;
					CTerminalFragmentInfo aCTerminalFragmentInfo;
					
					Map.Entry       aEntry;
					
					aEntry = ((Map.Entry) aIt.next());
					aVector = new Vector(5);
					aCTerminalFragmentInfo = (CTerminalFragmentInfo) aEntry.getValue();
					aFragCount++;
					aVector.add(""+aFragCount);
					aVector.add(aCTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(""+aCTerminalFragmentInfo.getFragMbyZ()));
					aVector.add(getFormattedString(""+aCTerminalFragmentInfo.getFragMass()));
					aVector.add("2");
					itsCTerminalDataVector.add(aVector);
				}
				
				
				// Both peptide models share the galmetia column headers.
				itsNTerminalModel.setDataVector(itsNTerminalDataVector); // populate table model
				itsNTerminalModel.setColumnIdentifiers(itsColumnNameVector);

				itsCTerminalModel.setDataVector(itsCTerminalDataVector);
				itsCTerminalModel.setColumnIdentifiers(itsColumnNameVector);
				
				if(itsFragmentTables == null)
					itsFragmentTables = new FragmentInfoDialog(itsTopFrame, itsStructureInfoDetailObj, itsGalmetiaDrawingAttributesObj,this, itsFragmentInfoDetailObj,theStandardSearchParameters.getSelectedReducingTerString(),
							theStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation(),theStandardSearchParameters.getPeptideParameter(),null);
				itsFragmentTables.setNTerminalModel(itsNTerminalModel); 
				itsFragmentTables.setCTerminalModel(itsCTerminalModel);
				itsPepFragPanel = new JPanel();
				itsPepFragPanel.setLayout(new GridLayout(1, 2));
				// Creating the N-terminal fragment table
				itsNTerminalTable = itsFragmentTables.getNTerminalTable(); // for table
				// The galmetia scroll pane field is reused. From here on it refers to the
				// N-terminal pane, and populateOriginal's scroll resets act on that pane.
				itsGlycosidicScrollPane = new JScrollPane(itsNTerminalTable); // for panel on which table will be placed
				aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
				aLabel = new JLabel();
				aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				aLabel.setText("N-Terminal :");
				aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				itsGlycosidicScrollPane.setBackground(Color.white);
				itsNTerminalTable.setVisible(true);
				aTempPanel.add(itsGlycosidicScrollPane);
				itsPepFragPanel.add(aTempPanel);
				//C-Terminal panel
				itsCTerminalTable = itsFragmentTables.getCTerminalTable();	
				// Likewise, the cross-ring scroll pane field now refers to the C-terminal pane.
				itsCrossRingScrollPane = new JScrollPane(itsCTerminalTable);
				aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
				aLabel = new JLabel();
				aLabel.setText("C-Terminal :");
				aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				itsCrossRingScrollPane.setBackground(Color.white);
				itsCTerminalTable.setVisible(true);
				aTempPanel.add(itsCrossRingScrollPane);
				itsPepFragPanel.add(aTempPanel);
				
				// Snapshots are taken after the rows are built, so Reset on the peptide tab
				// restores every map entry.
				itsActualNTerminalDataVector = new Vector(itsNTerminalDataVector);
				itsActualCTerminalDataVector = new Vector(itsCTerminalDataVector);

			}
			//add to tabbed pane
			itsTabbedPane= new JTabbedPane();// will contain two panes
			itsTabbedPane.addTab("Galmetia Fragments", itsGlyFragPanel); // Title for tab
			if (itsCTerminalMap!=null && itsNTerminalMap != null) {
				itsTabbedPane.addTab("Peptide Fragments", itsPepFragPanel); // Title for tab
			}
			// The galmetia tab reports drawing vector sizes, while the peptide tab reports current
			// table row counts, which shrink after a search.
			itsTabbedPane.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent changeEvent) {
					// If tab "Galmetia Fragments" is active 
					if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia Fragments")) {
						itsFirstTableCountLabel.setText(" Total No. of Glycosidic Fragments : "+itsGlycosidicDrawingVector.size());
						itsSecondTableCountLabel.setText(" Total No. of Cross Ring Fragments : "+itsCrossRingDrawingVector.size());
					}else {
						
						itsFirstTableCountLabel.setText(" Total No. of N-Terminal Fragments : "+itsNTerminalTable.getRowCount());
						itsSecondTableCountLabel.setText(" Total No. of C-Terminal Fragments : "+itsCTerminalTable.getRowCount());
					}
				}
			});
			itsTabbedPane.setSelectedIndex(0); // set "Galmetia Fragments" tab to be active
			aMainPanel.setLayout(new GridLayout(1, 1));
			aMainPanel.add(itsTabbedPane);
			// Table Bar 
			JPanel itsBarPanel = new JPanel(new GridLayout(1,2));// for two parts with equal size..
			Border aLowerBeveledBorder = BorderFactory.createLoweredBevelBorder(); 
		
			JPanel aTempPanel1 = new JPanel(new BorderLayout());
			aTempPanel1.setBorder(aLowerBeveledBorder);
			// The initial counts come from the drawing vector sizes, matching what the listener
			// shows for the galmetia tab.
			itsFirstTableCountLabel = new JLabel(" Total No. of Glycosidic Fragments : "+itsGlycosidicDrawingVector.size());
			aTempPanel1.add(itsFirstTableCountLabel , BorderLayout.WEST);
			JPanel aTempPanel2 = new JPanel(new BorderLayout());
			aTempPanel2.setBorder(aLowerBeveledBorder);
			itsSecondTableCountLabel = new JLabel(" Total No. of Cross Ring Fragments : "+itsCrossRingDrawingVector.size());
			aTempPanel2.add(itsSecondTableCountLabel, BorderLayout.WEST);
			itsBarPanel.add(aTempPanel1);
			itsBarPanel.add(aTempPanel2);
			//add panel to center
			this.getContentPane().add(aMainPanel, BorderLayout.CENTER);
			//add tablebar to south
			this.getContentPane().add(itsBarPanel, BorderLayout.SOUTH); 

			// With a progress dialog, it is disposed only if its checkbox is selected. This dialog
			// is shown unless the progress dialog's option is CANCEL_OPTION. Without a progress
			// dialog, this dialog is always shown.
			if(aSGProgressBarDlg!=null) {
				if(aSGProgressBarDlg.getIsCheckBoxSelected()){
					aSGProgressBarDlg.dispose();
				}
				if(aSGProgressBarDlg.getOption()!=JOptionPane.CANCEL_OPTION){
					this.setVisible(true);
					this.repaint();
				}
			}
			else{
				this.setVisible(true);
				this.repaint();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	private void setPosition() {
		itsPosition = 0;
	}

	/**
	 * This method snapshots the current vectors before the find dialog runs on the live ones. The
	 * FragmentInfoDetail keeps the same live vectors the search filters.
	 */
	private void searchFragments () {
		// Tab index 0 is the galmetia tab. Any other index is the peptide tab, which exists only
		// when both terminal maps were given.
		FindFragmentDialog aFindDialog = null;
		if (itsTabbedPane.getSelectedIndex() == 0) {
			// Copies are taken just before filtering, so a later Reset restores what the tables
			// held when this search began.
			itsActualGlycosidicDrawingVector = new Vector(itsGlycosidicDrawingVector);
			itsActualCrossRingDrawingVector = new Vector(itsCrossRingDrawingVector);
			aFindDialog = new FindFragmentDialog (itsTopFrame,itsGlycosidicModel,itsGlycosidicDrawingVector, itsCrossRingModel, itsCrossRingDrawingVector, itsFragmentTables, itsHelpFile);
			
			// Writes the same live vectors back to the FragmentInfoDetail before the find dialog
			// is shown. It then holds the vectors that the search narrows.
			itsFragmentInfoDetailObj.setGlycosidicDrawingVector(itsGlycosidicDrawingVector);
			itsFragmentInfoDetailObj.setCrossRingDrawingVector(itsCrossRingDrawingVector);
		}else {
			itsActualNTerminalDataVector = new Vector(itsNTerminalDataVector);
			itsActualCTerminalDataVector = new Vector(itsCTerminalDataVector);
			aFindDialog = new FindFragmentDialog(itsTopFrame, itsNTerminalModel, itsCTerminalModel, itsNTerminalDataVector, itsCTerminalDataVector, itsFragmentTables,itsHelpFile );

		}
		// Displays the find dialog, which works on the live models and vectors passed to it.
		aFindDialog.show();
	}
	/**
	 * Restores the active tab's tables and live vectors from the snapshots. Both scroll bars go
	 * back to the top first. If the snapshot is null, as after makeAllObjectsNull or a showDialog
	 * that failed early, nothing else is done.
	 */
	private void populateOriginal () {
		if (itsTabbedPane.getSelectedIndex() == 0) {
			itsGlycosidicScrollPane.getVerticalScrollBar().setValue(0);
			itsCrossRingScrollPane.getVerticalScrollBar().setValue(0);
			if (itsActualGlycosidicDrawingVector == null)
				return;
			// Glycosidic
			itsGlycosidicModel.getDataVector().removeAllElements();
			itsGlycosidicModel.setDataVector(itsFragmentInfoDetailObj.getGlycosidicVector());
			// clear and addAll keep the same Vector object, so the FragmentInfoDetail and any find
			// dialog holding it see the restored contents.
			itsGlycosidicDrawingVector.clear();
			itsGlycosidicDrawingVector.addAll(itsActualGlycosidicDrawingVector);
			// Column 0 is briefly made resizable and widened by one pixel, then narrowed by one.
			// This leaves its width unchanged and its resizing turned off again.
			itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
			itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
			itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setResizable(false);
			itsGlycosidicModel.fireTableDataChanged();
			//CrossRing
			itsCrossRingModel.getDataVector().removeAllElements();
			itsCrossRingModel.setDataVector(itsFragmentInfoDetailObj.getCrossRingVector());
			itsCrossRingDrawingVector.clear();
			itsCrossRingDrawingVector.addAll(itsActualCrossRingDrawingVector);
			
			itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
			itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
			itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setResizable(false);
			itsCrossRingModel.fireTableDataChanged();
			ManagerFactory.getGalmetiaDrawingManager();
			// Replacing this static vector drops every galmetia fragment dialog registered as
			// active.
			GalmetiaDrawingManager.activeFrgDlgVctr	= new Vector();
		}else {
			itsGlycosidicScrollPane.getVerticalScrollBar().setValue(0);
			itsCrossRingScrollPane.getVerticalScrollBar().setValue(0);
			if (itsActualNTerminalDataVector == null)
				return;
			itsNTerminalModel.getDataVector().removeAllElements();
			// setDataVector (PDefaultTableModel) adds the snapshot's rows to the model's own
			// vector, so the snapshot stays intact for later resets.
			itsNTerminalModel.setDataVector(itsActualNTerminalDataVector);
			// The live N-terminal vector is refilled in place from the snapshot, as in the
			// galmetia branch.
			itsNTerminalDataVector.clear();
			itsNTerminalDataVector.addAll(itsActualNTerminalDataVector);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setResizable(false);
			itsNTerminalModel.fireTableDataChanged();
			
			// Same restore sequence for the C-terminal table.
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
			// Replaces the peptide drawing manager's static list of active fragment dialogs with
			// an empty one, just as the galmetia branch does for its manager.
			PeptideDrawingManager.activeFrgDlgVctr	= new Vector();
		}

	}

	/** 
	 * This method is called when the window is closing.
	 * In this method all the instance variables will be set to null & Memory can be free.
	 */
	public void makeAllObjectsNull(){
		// This overlaps with dispose, but it also clears the fragment tables and the four snapshot
		// vectors, which dispose leaves set. Only the window-closing path calls it; Escape does
		// not.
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

	}

	public String getFragmentName(){
		// Starts as an empty string and becomes null after dispose.
		return itsFragmentName;
	}

	
	/**
	 * Null once dispose or makeAllObjectsNull has run.
	 */
	public StructureInfoDetail getStructureInfoDetail(){
		return itsStructureInfoDetailObj;
	}
	
	// formats the number with nine fraction digits and strips the grouping commas
	private String getFormattedString (String theStrToBeFormatted) {
		String aString = null;
		try {
			NumberFormat aNumberFormat  = Utility.getNumberFormatInstance();
			aNumberFormat.setMaximumFractionDigits(9);
			aNumberFormat.setMinimumFractionDigits(9);
			aString = aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));
			char[] aCharArray = aString.toCharArray();
			aString = new String();
			for (int c = 0; c <aCharArray.length; c++ ) {
				if(aCharArray[c] != ',')
					aString = aString + String.valueOf(aCharArray[c]);
			}
				return aString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aString;
		
	}
	
	/**
	 * Null once dispose or makeAllObjectsNull has run.
	 */
	public FragmentInfoDetail getFragmentInfoDetail()
	{
		return itsFragmentInfoDetailObj;
	}
	
	/**
	 * This method returns the reference of itself.
	 */
	public ShowAllFragmentsDlg getShowAllFragmentsDlg()
	{
		return this;
	}
	
	/**
	 * Called by the close handlers and by Escape. removeAll fires componentRemoved, which strips
	 * this dialog's listeners from the removed subtrees. The fields are cleared before
	 * super.dispose releases the window.
	 */
	public void dispose()
	{	

		// Runs while the fields are still set, before they are nulled below.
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
		
		super.dispose(); // dialog
	}
	
	/**
	 * Null until showDialog has built the tabs.
	 */
	public JTabbedPane getTabbedPane () {
		return itsTabbedPane;
	}
	
	/**
	 * The Search and Reset buttons use their own anonymous listeners in showDialog, so nothing is
	 * routed through here.
	 */
	protected void actions (ActionEvent arg0) {
		
	}
	
	/**
	 * Setting layout of the panel:
	 * Everything is being handled in the showDialog method, so this method is left empty
	 */
	protected void setLayout () {	
	}
	/**
	 * Walks the component tree depth first. Every component gets this dialog as key listener, and
	 * every container also gets it as container listener, so later additions anywhere below are
	 * tracked too.
	 */
	private void addKeyAndContainerListenerRecursively (Component theComp) {
		   // 'theComp' should first removed, then added.
		   // It might be possible that 'theComp' is already added.
		   // In order to avoid duplication we first removed 'theComp'.
		theComp.removeKeyListener(this);
		theComp.addKeyListener(this);
		
		if (theComp instanceof Container) {

			// Component c is a container. Add listener to all children.
			Container aContainer = (Container) theComp;

			// The container listener is also removed before being added, so re-visiting a subtree
			// never registers it twice.
			aContainer.removeContainerListener(this);
		    aContainer.addContainerListener(this);
		    
			Component aChildren[] = aContainer.getComponents();
			for(int i=0; i<aChildren.length; i++) {
				addKeyAndContainerListenerRecursively(aChildren[i]);
			}
		}
	}
	/**
	 * Mirror of the add walk: it removes both listeners from the component and from every
	 * descendant present at the time of removal.
	 */
	private void removeKeyAndContainerListenerRecursively(Component theComp) {
		   theComp.removeKeyListener(this);
		
		if (theComp instanceof Container) {

			// Component c is a container. Remove listener from all children.
			Container aContainer = (Container) theComp;
		
			aContainer.removeContainerListener(this);
		
			Component aChildren[] = aContainer.getComponents();
			for(int i=0; i<aChildren.length; i++) {
				removeKeyAndContainerListenerRecursively( aChildren[i]);
			}
		}
	}
	
	/*
	 *  Refer to ContainerListener interface for documentation.
     */
	public void componentAdded (ContainerEvent theEvent) {
		// New children, such as the panels showDialog adds, get the key listener on their whole
		// subtree, so Escape works inside the tables.
		addKeyAndContainerListenerRecursively(theEvent.getChild());
		
	}
	
	/*
	 *  Refer to ContainerListener interface for documentation.
	 */
	public void componentRemoved (ContainerEvent theEvent) {
		// Removed children lose both listeners on their whole subtree, so the detached components
		// stop reporting to this dialog.
		removeKeyAndContainerListenerRecursively(theEvent.getChild());
	
	}
	/*
	 *  Refer to KeyListener interface for documentation.
	 */
	public void keyPressed (KeyEvent theEvent) {
		// Escape only calls dispose. Unlike window closing, it does not run makeAllObjectsNull or
		// clear the galmetia manager's dialog list.
		int code = theEvent.getKeyCode();
		
		if (code == KeyEvent.VK_ESCAPE){
			dispose();
		}
	}
	
	/*
	 *  Refer to KeyListener interface for documentation.
	 */
	public void keyReleased(KeyEvent theEvent){
		}
	
	/*
	 *  Refer to KeyListener interface for documentation.
	 */
	public void keyTyped(KeyEvent theEvent){
		}
	
}
