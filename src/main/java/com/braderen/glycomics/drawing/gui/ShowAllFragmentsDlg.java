/*
 * Builds and shows a dialog of theoretical fragment tables: glycosidic and cross ring rows from a
 * FragmentInfoDetail and, when both terminal maps are given, N-terminal and C-terminal rows built
 * from the map values. A constructor only stores inputs and column names, and showDialog must run
 * next: it reads the search parameters of the selected project tree node into a header, builds
 * table models that a FragmentInfoDialog turns into JTables, and lays out tabs and a count bar.
 * Reset copies saved snapshots back into the live row vectors, and Search does that and then opens
 * a FindFragmentDialog over the same live vectors. The four table models are static and shared by
 * every instance, and dispose and makeAllObjectsNull null them.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CTerminalModel;
import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalModel;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.FragmentInfoDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.PeptideDrawingManager;
import com.braderen.glycomics.utility.EscapeDialog;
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
import javax.swing.Box;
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
 * Dialog listing the theoretical galmetia fragments (glycosidic and cross ring) and,
 * when terminal maps are given, the peptide fragments (N-terminal and C-terminal).
 */
public class ShowAllFragmentsDlg extends EscapeDialog {

	/**
	 * Fixed width for JScrollPane
	 */
	private static final int SCROLLPANEWIDTH=300;
	/**
	 * Fixed height for JScrollPane
	 */
	private static final int SCROLLPANEHEIGHT=315;
	
	/**
	 * GlycosidicModel object
	 */
	private static GlycosidicModel itsGlycosidicModel;

	/**
	 * CrossRingModel object
	 */
	private static CrossRingModel itsCrossRingModel;

	/**
	 * Static like the galmetia models, so one dialog replacing them replaces them for every
	 * instance, and closing any dialog nulls them for all.
	 */
	private static NTerminalModel itsNTerminalModel;
	/**
	 * Set only in showDialog's peptide branch. Because it is static, a dialog without a peptide
	 * tab may still see the model of another dialog.
	 */
	static CTerminalModel itsCTerminalModel;
	/**
	 * Column names shared by all four table models: "#", "Fragments", "m/z", "Mass" and two blank
	 * headers, with "m/z (2)" appended only when isToAddSecondMbyZColumn is true at construction
	 * time.
	 */
	private Vector itsColumnNameVector;
	/**
	 * Same Vector object as the FragmentInfoDetail's glycosidic drawing vector, not a copy, so a
	 * search that filters it also changes what the detail object holds; its size feeds the
	 * glycosidic count label.
	 */
	private Vector itsGlycosidicDrawingVector;
	/**
	 * Same Vector object as the detail's cross ring drawing vector; filtered by searches, refilled
	 * by populateOriginal, and sized for the cross ring count label.
	 */
	private Vector itsCrossRingDrawingVector;
	/**
	 * Snapshot copy taken in showDialog and again before each galmetia search; populateOriginal
	 * copies it back into the live glycosidic vector, and a null value makes populateOriginal skip
	 * the galmetia restore.
	 */
	private Vector itsActualGlycosidicDrawingVector;
	/**
	 * Cross ring counterpart of the glycosidic snapshot, refreshed at the same points.
	 */
	private Vector itsActualCrossRingDrawingVector;
	private Icon itsImageIcon;
	private JPanel itsPanel;
	public GalmetiaCanvas itsGalmetiaCanvasObj;
	/**
	 * Static, so setIsShowFragment on any instance changes the value every instance and
	 * getIsShowFragment see.
	 */
	public static int isShowFragment=0;
	/**
	 * Returned by getFragmentName; dispose sets it to null, so the getter returns null after the
	 * dialog is disposed.
	 */
	private String itsFragmentName=new String();
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
	/**
	 * Supplies the fragment row vectors, the drawing vectors and the precursor m/z shown in the
	 * header; nulled by dispose and makeAllObjectsNull.
	 */
	public FragmentInfoDetail itsFragmentInfoDetailObj;
	private StructureInfoDetail itsStructureInfoDetailObj;
	/**
	 * Source of the sequence text; the glycopeptide constructor's close handler reads its active
	 * fragment dialog list, which must happen before dispose nulls this field.
	 */
	private GalmetiaDrawingManager itsDrawingManager;
	private String itsSequence;

	/**
	 * TopFrame object
	 */
	public TopFrame itsTopFrame;
	private boolean itsIsDlgShown=true;
	/**
	 * Owns the tables for all four models; showDialog creates it after the galmetia models exist
	 * and takes every JTable from it.
	 */
	FragmentInfoDialog itsFragmentTables;
	private StringField itsSrchStrTxt;

	/**
	 * Points at the glycosidic table's scroll pane, but showDialog replaces it with the N-terminal
	 * table's pane when the peptide tab is built.
	 */
	private JScrollPane itsGlycosidicScrollPane;
	/**
	 * Points at the cross ring table's scroll pane until the peptide branch replaces it with the
	 * C-terminal table's pane.
	 */
	private JScrollPane itsCrossRingScrollPane;

	private JRadioButton itsByName,itsByMass,itsByMbyZ;

	/**
	 * Current search position, reset by setPosition()
	 */
	private int itsPosition = 0;

	/**
	 * Contains the path of the help file.
	 */
	private String itsHelpFile;
	private JPanel itsGlyFragPanel = new JPanel();
	private JPanel itsPepFragPanel = new JPanel();
	private JTabbedPane itsTabbedPane;
	/**
	 * Null in the galmetia-only constructor; the peptide tab is built only when this and the
	 * C-terminal map are both non-null.
	 */
	private Map itsNTerminalMap = null;
	private Map itsCTerminalMap = null;
	private JTable itsGlyTable;
	private JTable itsCrossRingTable;
	private JTable itsNTerminalTable;
	private JTable itsCTerminalTable;
	/**
	 * Created in showDialog after the tab change listener is registered; the listener rewrites its
	 * text when tabs switch.
	 */
	private JLabel itsFirstTableCountLabel;
	private JLabel itsSecondTableCountLabel;
	private String itsPeptideSequence;
	private PeptideDrawingManager itsPeptideDrawingManager;
	/**
	 * Live N-terminal rows; each row holds the row number, fragment name, formatted m/z, formatted
	 * mass and the marker "1".
	 */
	private Vector itsNTerminalDataVector;
	/**
	 * Live C-terminal rows, shaped like the N-terminal rows but with the marker "2".
	 */
	private Vector itsCTerminalDataVector;
	/**
	 * Snapshot of the N-terminal rows; populateOriginal uses it to restore and returns early when
	 * it is null, for example when no peptide tab was built.
	 */
	private Vector itsActualNTerminalDataVector;
	private Vector itsActualCTerminalDataVector;
	/**
	 * Field initializers run before the constructor body, so this value is already set when the
	 * constructors test it to decide on the seventh column.
	 */
	private boolean isToAddSecondMbyZColumn = false;
	/**
	 * Constructs a new ShowAllFragmentsDlg galmetiaDrawing mode.
	 * @param theTopFrame TopFrame object
	 * @param theFragmentInfoDetailObj FragmentInfoDetail object
	 * @param theStructureInfoDetailObj StructureInfoDetail object
	 * @param theDrawingManager GalmetiaDrawingManager object
	 * @param theHelpFile the path of the help file to be displayed
	 */
	public ShowAllFragmentsDlg(TopFrame theTopFrame,FragmentInfoDetail theFragmentInfoDetailObj,StructureInfoDetail theStructureInfoDetailObj,GalmetiaDrawingManager theDrawingManager,String theHelpFile) {
		super(theTopFrame,true);
		itsTopFrame=theTopFrame;
		itsHelpFile=theHelpFile;
		itsStructureInfoDetailObj=theStructureInfoDetailObj;
		itsFragmentInfoDetailObj=theFragmentInfoDetailObj;
		itsDrawingManager=theDrawingManager;
		// Needs a non-null drawing manager, since getSequence is called on it directly.
		itsSequence=itsDrawingManager.getSequence();
		// Takes the detail object's vectors by reference, so filtering, clearing or refilling them
		// here is visible through the FragmentInfoDetail as well.
		itsGlycosidicDrawingVector=itsFragmentInfoDetailObj.itsGlycosidicDrawingVector;
		itsCrossRingDrawingVector=itsFragmentInfoDetailObj.itsCrossRingDrawingVector;

		// dispose runs first and nulls most fields and empties the shared vectors;
		// makeAllObjectsNull then nulls what dispose leaves, such as the table owner and the
		// snapshots.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				makeAllObjectsNull();
			}
		});
		// Six names here; the fifth and sixth headers are blank.
		itsColumnNameVector=new Vector();
		itsColumnNameVector.add("#");
		itsColumnNameVector.add("Fragments");
		itsColumnNameVector.add("m/z");
		itsColumnNameVector.add("Mass");
		itsColumnNameVector.add("");
		itsColumnNameVector.add("");
		
		if(isToAddSecondMbyZColumn)itsColumnNameVector.add("m/z (2)");

		ClassLoader aImageLoader = getClass().getClassLoader();
		// getResource on the class loader resolves the path from the classpath root, not from this
		// class's package.
		itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
		itsPeptideDrawingManager = new PeptideDrawingManager();


	}

	/**
	 * Constructs a new ShowAllFragmentsDlg glycoPeptideMode.
	 * @param theTopFrame TopFrame object
	 * @param theFragmentInfoDetailObj FragmentInfoDetail object
	 * @param theStructureInfoDetailObj StructureInfoDetail object
	 * @param theDrawingManager GalmetiaDrawingManager object
	 * @param theHelpFile the path of the help file to be displayed
	 * @param theNTerminalMap Map
	 * @param theCTerminalMap Map
	 */
	public ShowAllFragmentsDlg(TopFrame theTopFrame,FragmentInfoDetail theFragmentInfoDetailObj,StructureInfoDetail theStructureInfoDetailObj,GalmetiaDrawingManager theDrawingManager,String theHelpFile,Map theNTerminalMap,Map theCTerminalMap) {
		super(theTopFrame,true);
		itsTopFrame=theTopFrame;
		itsHelpFile=theHelpFile;
		itsStructureInfoDetailObj=theStructureInfoDetailObj;
		itsFragmentInfoDetailObj=theFragmentInfoDetailObj;
		itsDrawingManager=theDrawingManager;
		itsSequence=itsDrawingManager.getSequence();
		itsGlycosidicDrawingVector=itsFragmentInfoDetailObj.itsGlycosidicDrawingVector;
		itsCrossRingDrawingVector=itsFragmentInfoDetailObj.itsCrossRingDrawingVector;
		// Stored unchanged; showDialog reads them only when both are non-null.
		itsNTerminalMap = theNTerminalMap;
		itsCTerminalMap = theCTerminalMap;

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Clears the drawing manager's active fragment dialog list while itsDrawingManager
				// is still set, because the dispose call below nulls it.
				itsDrawingManager.getActiveFrgDlgVctr().removeAllElements();
				dispose();
				makeAllObjectsNull();

			}
		});
		itsColumnNameVector=new Vector();
	
		
			itsColumnNameVector.add("#");
		itsColumnNameVector.add("Fragments");
		itsColumnNameVector.add("m/z");
		itsColumnNameVector.add("Mass");
		itsColumnNameVector.add("");
		itsColumnNameVector.add("");
	
		
		if(isToAddSecondMbyZColumn)itsColumnNameVector.add("m/z (2)");

		ClassLoader aImageLoader = getClass().getClassLoader();
		itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
		itsPeptideDrawingManager = new PeptideDrawingManager();
	}

	/**
	 * Reads the static flag, so the result is shared across all instances.
	 */
	public static int getIsShowFragment() {
		return isShowFragment;
	}

	/**
	 * Writes the static flag even though it is an instance method, so calling it on one dialog
	 * changes the value every dialog sees.
	 */
	public void setIsShowFragment(int theIsShowFragment) {
		isShowFragment = theIsShowFragment;
	}

	/**
	 * Shows the dialog with the glycosidic and cross ring fragment tables and, if available,
	 * the N-terminal and C-terminal peptide fragment tables.
	 * @param theGalmetiaDrawingAttributesObj GalmetiaDrawingAttributes object
	 * @param theGalmetiaAnalysis GalmetiaAnalysis object
	 */
	public void showDialog(GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj, GalmetiaAnalysis theGalmetiaAnalysis) {

		// Any exception while building is printed and swallowed, so a failure can leave the dialog
		// partly built and never shown.
		try {
			itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
			setResizable(true);
			setSize(710, 550);
			// Runs after setSize because the TopFrame helpers place the dialog from its current
			// size.
			setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame.getVerticalLocation(getSize()));
			setTitle("Theoretical Fragments ("+itsTopFrame.getGalmetiaID()+")");

			JPanel aSeqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JTextArea aTextArea =  new JTextArea("Sequence: " + itsSequence);
			aTextArea.setSize(new Dimension((int)getSize().getWidth() - 25,15));
			aTextArea.setLineWrap(true);
			aTextArea.setWrapStyleWord(true);
			// Disabled and read-only so the sequence can't be edited; the disabled text colour is
			// set to black so it still reads as normal text.
			aTextArea.setEnabled(false);
			aTextArea.setDisabledTextColor(Color.black);
			aTextArea.setEditable(false);

			aSeqPanel.setOpaque(true);
			aSeqPanel.add(aTextArea ,0);
			// Parent Ion m/z label
			JPanel aCombinedPnl = new JPanel(new BorderLayout());
			JPanel aParentIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel aParentIonMbyZLabel = new JLabel("Precursor Ion m/z: " + itsFragmentInfoDetailObj.getParentIonM_Z());

			// A value of -1 means no search type or number was found; isToAddReducingEndMass
			// decides whether the reducing end line and the charge and derivatization text appear.
			int aSearchType = -1;
			int aProfileNo = -1;
			int aSeqNo = -1;
			int aStructNo = -1;
			int aLCMSNo = -1;
			boolean isToAddReducingEndMass = false;

			// Default text, replaced only in branches that find stored search parameters.
			String aReducingEndMass =  MenuBundle.getValue("REDUCING_END_MASS")  ;
			String aIonMode = "";
			String aChargeState = "";
			String aAdductString = "";
			String aDerivitisation = "";

			// The selected project tree node type chooses where the header parameters come from;
			// five node types are handled, and any other leaves only the precursor m/z.
			if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode){
				aProfileNo = ((ProfileTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
				aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
				// -1 means no stored result parameters for this profile, so the header stays
				// short.
				if(aSearchType != -1){
					StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchType);
					// A "Peptide" reducing terminal uses the REDUCING_END_MASS text, while any
					// other terminal uses REDUCING_END_DELTAMASS.
					if(aStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide")){
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS") ;
					}
					else {
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS") ;
					}
					// Appends the terminal name and its UI mass in quoted brackets; for terminal
					// "Peptide" with UI mass 18.01 the text ends in Peptide ("18.01").
					aReducingEndMass = aReducingEndMass + aStandardSearchParameters.getSelectedReducingTerString() + " (\"" + aStandardSearchParameters.getReducingEndTerminalMass_UI() + "\")";
					// Ion mode value 2 gives "+", and any other value gives "-".
					aIonMode = (aStandardSearchParameters.getSelectedIonMode() == 2) ? "+" : "-";
					aChargeState = aStandardSearchParameters.getSelectedChargedItem();
					aAdductString = aStandardSearchParameters.getSelectedAdduct();
					// Subtracts one before comparing, so only a stored value of 3 reads
					// "Permethylated"; for example 3 gives 2 and prints Permethylated, while 2
					// gives 1 and prints Underivatized.
					aDerivitisation = (aStandardSearchParameters.getSelectedDerivitisation()-1 == 2) ? "Permethylated" : "Underivatized";
					isToAddReducingEndMass = true;
				}
				else
					isToAddReducingEndMass = false;
			}
			else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode){

				// Sequence nodes always get the full header, since no -1 check guards this branch.
				aSeqNo = ((SequenceTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getSequenceNumber();
				SequenceSearchParameter aSequenceSearchParameter = itsTopFrame.getGalmetiaModule().getSeqSearchParameters(aSeqNo);
				aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS") ;
				aReducingEndMass = aReducingEndMass + aSequenceSearchParameter.getSelReducingTerminal() + " (\"" + aSequenceSearchParameter.getReducingEndTerminalMass_UI() + "\")";
				// Compares the trimmed ion mode text with the bundle's POSITIVE value; anything
				// else shows as "-".
				aIonMode = (aSequenceSearchParameter.getSelIonMode().trim().equals(MenuBundle.getValue("POSITIVE"))) ? "+" : "-";
				// Concatenating an empty string turns the charge item into text whatever its type.
				aChargeState = aSequenceSearchParameter.getSelectedChargedItem() + "";
				aAdductString = aSequenceSearchParameter.getSelectedAdduct();
				// Derivatization is shown as the stored text, not mapped from a number as in the
				// other branches.
				aDerivitisation = aSequenceSearchParameter.getSelDerivitisation();
				isToAddReducingEndMass = true;

			}
			else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){
				// When the frame's tab at index 2 is selected, the structure's sequence fragment
				// parameters are used; otherwise the stored search parameters of that structure
				// are read.
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
					aStructNo = ((StructureTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getStructureNumber();
					SequenceSearchParameter aStructureFragmentParameter = itsTopFrame.getGalmetiaModule().getSearchParametersForStructureSeq(aStructNo);
					aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS") ;
					aReducingEndMass = aReducingEndMass + aStructureFragmentParameter.getSelReducingTerminal() + " (\"" + aStructureFragmentParameter.getReducingEndTerminalMass_UI() + "\")";
					aIonMode = (aStructureFragmentParameter.getSelIonMode().trim().equals(MenuBundle.getValue("POSITIVE"))) ? "+" : "-";
					aChargeState = aStructureFragmentParameter.getSelectedChargedItem() + "";
					aAdductString = aStructureFragmentParameter.getSelectedAdduct();
					aDerivitisation = aStructureFragmentParameter.getSelDerivitisation();
					isToAddReducingEndMass = true;
				}
				else{
					aStructNo = ((StructureTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getStructureNumber();
					// Search type stored for this structure; -1 leaves the header short.
					aSearchType = itsTopFrame.getGalmetiaModule().getParamType(aStructNo);
					if(aSearchType != -1){
						StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aStructNo, aSearchType);
						if(aStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide")){
							aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS") ;
						}
						else{
							aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS") ;
						}
						aReducingEndMass = aReducingEndMass + aStandardSearchParameters.getSelectedReducingTerString() + " (\"" + aStandardSearchParameters.getReducingEndTerminalMass_UI() + "\")";
						aIonMode = (aStandardSearchParameters.getSelectedIonMode() == 2) ? "+" : "-";
						aChargeState = aStandardSearchParameters.getSelectedChargedItem() + "";
						aAdductString = aStandardSearchParameters.getSelectedAdduct();
						aDerivitisation = (aStandardSearchParameters.getSelectedDerivitisation()-1 == 2) ? "Permethylated" : "Underivatized";
						isToAddReducingEndMass = true;
					}
					else
						isToAddReducingEndMass = false;
				}
			}
			else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode){
				// Uses the frame's selected profile number rather than a number taken from the
				// tree node.
				aLCMSNo = itsTopFrame.getSelectedProfileNo();
				aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aLCMSNo);
				if(aSearchType != -1){
					StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aLCMSNo, aSearchType);
					if(aStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide")){
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS") ;
					}
					else{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS") ;
					}
					aReducingEndMass = aReducingEndMass + aStandardSearchParameters.getSelectedReducingTerString() + " (\"" + aStandardSearchParameters.getReducingEndTerminalMass_UI() + "\")";
					aIonMode = (aStandardSearchParameters.getSelectedIonMode() == 2) ? "+" : "-";
					aChargeState = aStandardSearchParameters.getSelectedChargedItem();
					aAdductString = aStandardSearchParameters.getSelectedAdduct();
					aDerivitisation = (aStandardSearchParameters.getSelectedDerivitisation()-1 == 2) ? "Permethylated" : "Underivatized";
					isToAddReducingEndMass = true;
				}
				else
					isToAddReducingEndMass = false;
			}
			else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){
				// Like the LC-MS branch, the profile number comes from the frame's current
				// selection.
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
				if(aSearchType != -1){
					StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchType);
					if(aStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide")){
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_MASS") ;
					}
					else{
						aReducingEndMass = MenuBundle.getValue("REDUCING_END_DELTAMASS") ;
					}
					aReducingEndMass = aReducingEndMass + aStandardSearchParameters.getSelectedReducingTerString() + " (\"" + aStandardSearchParameters.getReducingEndTerminalMass_UI() + "\")";
					aIonMode = (aStandardSearchParameters.getSelectedIonMode() == 2) ? "+" : "-";
					aChargeState = aStandardSearchParameters.getSelectedChargedItem();
					aAdductString = aStandardSearchParameters.getSelectedAdduct();
					aDerivitisation = (aStandardSearchParameters.getSelectedDerivitisation()-1 == 2) ? "Permethylated" : "Underivatized";
					isToAddReducingEndMass = true;
				}
				else
					isToAddReducingEndMass = false;
			}
			else{
				isToAddReducingEndMass = false;
			}
			// Runs after every branch, so a Formate adduct always shows "-" whatever the stored
			// ion mode.
			if(aAdductString.equalsIgnoreCase("Formate")){
				aIonMode = "-";
			}
			// Drops "-H2O" and everything after it; for example "abc-H2O" becomes "abc".
			if(aAdductString.contains("-H2O")){
				aAdductString = aAdductString.substring(0,aAdductString.indexOf("-H2O"));

			}
			// The ion mode sign is followed by "ve", so "+" shows as "+ve"; with no parameters
			// found the sign is empty, but this label is then never added.
			JLabel aIonModeLabel = new JLabel(" " + MenuBundle.getValue("SHOW_DLG_ION_MODE") + ": " + aIonMode + "ve");
			JLabel aAdductLabel = new JLabel(" " + MenuBundle.getValue("SHOW_DLG_ADDUCT") + ": " + aAdductString);
			aAdductLabel.setFont(aTextArea.getFont());
			JLabel aCommaLabel = new JLabel(",");

			// Lays out reducing end text, comma, adduct, comma and ion mode in one row with
			// 2-pixel gaps.
			JPanel aReducingEndMassPanel = new JPanel();
			aReducingEndMassPanel.setLayout(new BoxLayout(aReducingEndMassPanel,BoxLayout.X_AXIS));
			JLabel aReducingEndMassLabel=new JLabel(aReducingEndMass);
			aReducingEndMassLabel.setFont(aTextArea.getFont());
			aReducingEndMassPanel.add(aReducingEndMassLabel);
			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2, 0)));
			// A new comma label is created each time because a Swing component can have only one
			// parent, and adding the same label again would move it.
			aCommaLabel = new JLabel(",");
			aReducingEndMassPanel.add(aCommaLabel);
			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2, 0)));
			aReducingEndMassPanel.add(aAdductLabel);
			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2, 0)));

			aCommaLabel = new JLabel(",");
			aReducingEndMassPanel.add(aCommaLabel);
			aReducingEndMassPanel.add(Box.createRigidArea(new Dimension(2, 0)));
			aReducingEndMassPanel.add(aIonModeLabel);

			JPanel aReducingEndMassAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aReducingEndMassAdductPanel.add(aReducingEndMassPanel);

			JLabel aChargeStateLabel = new JLabel(" Charge state: " + aChargeState);
			JLabel aDerivitisationLabel = new JLabel(" Derivatization: " + aDerivitisation);
			JPanel aIonChargePanel = new JPanel();

			aParentIonMbyZLabel.setFont(aTextArea.getFont());
			aChargeStateLabel.setFont(aTextArea.getFont());
			aIonModeLabel.setFont(aTextArea.getFont());
			aDerivitisationLabel.setFont(aTextArea.getFont());
			aIonChargePanel.setLayout(new BoxLayout(aIonChargePanel, BoxLayout.X_AXIS));
			aIonChargePanel.add(aParentIonMbyZLabel);
			aIonChargePanel.add(Box.createRigidArea(new Dimension(2, 0)));
			// Charge state and derivatization follow the precursor m/z only when stored parameters
			// were found.
			if(isToAddReducingEndMass){

				aCommaLabel = new JLabel(",");
				aIonChargePanel.add(aCommaLabel);
				aIonChargePanel.add(Box.createRigidArea(new Dimension(2, 0)));
				aIonChargePanel.add(aChargeStateLabel);
				aCommaLabel = new JLabel(",");
				aIonChargePanel.add(aCommaLabel);
				aIonChargePanel.add(Box.createRigidArea(new Dimension(2, 0)));
				aIonChargePanel.add(aDerivitisationLabel);

			}
			aParentIonPanel.add(aIonChargePanel);

			JButton aSrchBtn = new JButton("Search");
			JButton aResetBtn = new JButton("Reset");
			aResetBtn.setMnemonic('R');
			aSrchBtn.setMnemonic('S');
			// Restores the full lists before searching, so each search starts from all fragments
			// rather than narrowing the previous result.
			aSrchBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					populateOriginal();
					searchFragments();
				}
			});
			aResetBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					populateOriginal();

				}
			});
			JPanel aSrhRePnl=new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aSrhRePnl.add(aSrchBtn);
			aSrhRePnl.add(aResetBtn);

			aCombinedPnl.add(aParentIonPanel, BorderLayout.NORTH);
			// The reducing end, adduct and ion mode line is shown only when parameters were found.
			if(isToAddReducingEndMass)
				aCombinedPnl.add(aReducingEndMassAdductPanel, BorderLayout.CENTER);
			aCombinedPnl.add(aSrhRePnl, BorderLayout.SOUTH);
			// Matches the text area background to a label so the sequence reads like a label.
			aTextArea.setBackground(aParentIonMbyZLabel.getBackground());
			aSeqPanel.setBackground(aParentIonPanel.getBackground());
			JPanel aMainPanel = new JPanel(new BorderLayout());
			aMainPanel.add(aSeqPanel, BorderLayout.NORTH);
			aMainPanel.add(aCombinedPnl, BorderLayout.SOUTH);
			this.getContentPane().add(aMainPanel,BorderLayout.NORTH);
			// The variable is reused for the centre panel that will hold the tabs.
			aMainPanel = new JPanel();

			// Snapshots of the drawing vectors that Reset copies back after a search filters the
			// live ones.
			itsActualGlycosidicDrawingVector=new Vector(itsGlycosidicDrawingVector);
			itsActualCrossRingDrawingVector=new Vector(itsCrossRingDrawingVector);
			// Replaces the static models, so any other open dialog loses its models to this one.
			itsGlycosidicModel = new GlycosidicModel();
			itsCrossRingModel = new CrossRingModel();
			itsGlycosidicModel.setDataVector(itsFragmentInfoDetailObj.itsGlycosidicVector);
			itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
			itsCrossRingModel.setDataVector(itsFragmentInfoDetailObj.itsCrossRingVector);
			itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);
			// The table owner gets this dialog and both galmetia models; all JTables below come
			// from it.
			itsFragmentTables = new FragmentInfoDialog(itsTopFrame,itsStructureInfoDetailObj,itsGalmetiaDrawingAttributesObj,this,itsFragmentInfoDetailObj);
			itsFragmentTables.setGlycosidicModel(itsGlycosidicModel);
			itsFragmentTables.setCrossRingModel(itsCrossRingModel);

			itsGlyFragPanel = new JPanel();
			// Two equal columns: glycosidic table on the left, cross ring table on the right.
			itsGlyFragPanel.setLayout(new GridLayout(1,2));
			itsGlyTable=itsFragmentTables.getGlycosidicTable();
			itsGlycosidicScrollPane=new JScrollPane(itsGlyTable);

			JPanel aTempPanel=new JPanel();
			aTempPanel.setLayout(new BorderLayout());
			JLabel aLabel=new JLabel();
			aLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
			aLabel.setText("Glycosidic :");
			JPanel aLabelPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aLabel);
			aTempPanel.add(aLabelPanel,BorderLayout.NORTH);
			itsGlycosidicScrollPane.setBackground(Color.white);
			itsGlyTable.setVisible(true);
			aTempPanel.add(itsGlycosidicScrollPane,BorderLayout.CENTER);
			itsGlyFragPanel.add(aTempPanel);

			itsCrossRingTable=itsFragmentTables.getCrossRingTable();
			itsCrossRingScrollPane=new JScrollPane(itsCrossRingTable);

			aTempPanel=new JPanel();
			aTempPanel.setLayout(new BorderLayout());
			aLabel=new JLabel();
			aLabel.setText("Cross ring :");
			aLabelPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aLabel);
			aTempPanel.add(aLabelPanel,BorderLayout.NORTH);
			itsCrossRingScrollPane.setBackground(Color.white);
			itsCrossRingTable.setVisible(true);
			aTempPanel.add(itsCrossRingScrollPane,BorderLayout.CENTER);
			itsGlyFragPanel.add(aTempPanel);
			// The peptide tab is built only when both terminal maps are present; with either map
			// null the dialog shows only the galmetia tab.
			if(itsCTerminalMap != null && itsNTerminalMap != null){
				itsPeptideSequence = itsTopFrame.getGalmetiaManager().getPeptideSequence();
				itsNTerminalModel = new NTerminalModel();
				itsCTerminalModel = new CTerminalModel();
				itsNTerminalDataVector = new Vector();
				itsCTerminalDataVector = new Vector();
				// Rows are numbered 1, 2, 3 in the map's iteration order, and the count restarts
				// at 1 for the C-terminal map.
				Iterator aIt = itsNTerminalMap.entrySet().iterator();
				int aFragCount = 0;
				while(aIt.hasNext()){
					// Each row has five cells: number, name, m/z, mass and the terminal marker.
					Vector aVector = new Vector(5);
					NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)((Map.Entry)aIt.next()).getValue();
					aFragCount++;
					aVector.add(aFragCount + "");
					aVector.add(aNTerminalFragmentInfo.getFragmentName());
					// The value is turned into a string and reformatted to nine decimals; a value
					// that fails to parse leaves a null cell.
					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMbyZ()+ ""));
					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMass() + ""));
					// Every N-terminal row carries "1" here, while C-terminal rows carry "2".
					aVector.add("1");
					itsNTerminalDataVector.add(aVector);
				}
				aIt = itsCTerminalMap.entrySet().iterator();
				aFragCount = 0;
				while(aIt.hasNext()){
					Vector aVector = new Vector(5);
					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)((Map.Entry)aIt.next()).getValue();
					aFragCount++;
					aVector.add(aFragCount + "");
					aVector.add(aCTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMbyZ()+ ""));
					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMass() + ""));
					aVector.add("2");
					itsCTerminalDataVector.add(aVector);
				} 
				itsNTerminalModel.setDataVector(itsNTerminalDataVector);
				itsNTerminalModel.setColumnIdentifiers(itsColumnNameVector);
				itsCTerminalModel.setDataVector(itsCTerminalDataVector);
				itsCTerminalModel.setColumnIdentifiers(itsColumnNameVector);

				if(itsFragmentTables == null)
					itsFragmentTables = new FragmentInfoDialog(itsTopFrame,itsStructureInfoDetailObj,itsGalmetiaDrawingAttributesObj,this,itsFragmentInfoDetailObj);
				itsFragmentTables.setNTerminalModel(itsNTerminalModel);
				itsFragmentTables.setCTerminalModel(itsCTerminalModel);
				itsPepFragPanel = new JPanel();
				itsPepFragPanel.setLayout(new GridLayout(1,2));
				itsNTerminalTable=itsFragmentTables.getNTerminalTable();
				// The galmetia scroll pane fields are reused for the peptide tables, so afterwards
				// populateOriginal() resets the N-terminal and C-terminal scroll positions on both
				// tabs.
				itsGlycosidicScrollPane=new JScrollPane(itsNTerminalTable);

				aTempPanel=new JPanel();
				// The peptide tables stack label and scroll pane vertically with BoxLayout, unlike
				// the BorderLayout used for the galmetia tables.
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
				aLabel=new JLabel();
				aLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
				aLabel.setText("N-Terminal :");
				aLabelPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				itsGlycosidicScrollPane.setBackground(Color.white);
				itsNTerminalTable.setVisible(true);
				aTempPanel.add(itsGlycosidicScrollPane);
				itsPepFragPanel.add(aTempPanel);

				itsCTerminalTable=itsFragmentTables.getCTerminalTable();
				itsCrossRingScrollPane=new JScrollPane(itsCTerminalTable);

				aTempPanel=new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
				aLabel=new JLabel();
				aLabel.setText("C-Terminal :");
				aLabelPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				itsCrossRingScrollPane.setBackground(Color.white);
				itsCTerminalTable.setVisible(true);
				aTempPanel.add(itsCrossRingScrollPane);
				itsPepFragPanel.add(aTempPanel);
				// Snapshots the peptide rows so Reset can restore them after a search.
				itsActualNTerminalDataVector=new Vector(itsNTerminalDataVector);
				itsActualCTerminalDataVector=new Vector(itsCTerminalDataVector);
			}
			itsTabbedPane = new JTabbedPane();

			itsTabbedPane.addTab("Galmetia Fragments", itsGlyFragPanel);
			// Tab index 1 exists only here, so any non-zero selected index means the peptide tab.
			if(itsCTerminalMap != null && itsNTerminalMap != null){
				itsTabbedPane.addTab("Peptide Fragments" , itsPepFragPanel);
			}
			// The tab title, not its index, chooses which counts go in the status bar. Galmetia
			// counts come from the drawing vectors, while peptide counts come from the table row
			// counts.
			itsTabbedPane.addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent changeEvent) {
					if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase("Galmetia Fragments")){
						itsFirstTableCountLabel.setText(" Total No. of Glycosidic Fragments : " +itsGlycosidicDrawingVector.size());    
						itsSecondTableCountLabel.setText(" Total No. of Cross Ring Fragments : " +itsCrossRingDrawingVector.size());
					}
					else{
						itsFirstTableCountLabel.setText(" Total No. of N-Terminal Fragments : " +itsNTerminalTable.getRowCount());    
						itsSecondTableCountLabel.setText(" Total No. of C-Terminal Fragments : " +itsCTerminalTable.getRowCount());
					}
				}
			});
			// Index 0 is already selected when the first tab is added, so this call may not fire
			// stateChanged; the count labels therefore start from the galmetia values set below.
			itsTabbedPane.setSelectedIndex(0);
			// A single grid cell makes the tabbed pane fill the whole centre area.
			aMainPanel.setLayout(new GridLayout(1, 1));
			aMainPanel.add(itsTabbedPane);
			JPanel itsBarPanel=new JPanel(new GridLayout(1,2));
			Border aLowerBeveledBorder=BorderFactory.createLoweredBevelBorder();
			JPanel aTempPanel1=new JPanel(new BorderLayout());
			aTempPanel1.setBorder(aLowerBeveledBorder);
			// Galmetia counts are the drawing vector sizes, not table row counts, so they follow
			// filtering only through those shared vectors.
			itsFirstTableCountLabel=new JLabel(" Total No. of Glycosidic Fragments : " +itsGlycosidicDrawingVector.size());
			aTempPanel1.add(itsFirstTableCountLabel,BorderLayout.WEST);
			JPanel aTempPanel2=new JPanel(new BorderLayout());
			aTempPanel2.setBorder(aLowerBeveledBorder);
			itsSecondTableCountLabel=new JLabel(" Total No. of Cross Ring Fragments : " +itsCrossRingDrawingVector.size());
			aTempPanel2.add(itsSecondTableCountLabel,BorderLayout.WEST);

			itsBarPanel.add(aTempPanel1);
			itsBarPanel.add(aTempPanel2);

			getContentPane().add(aMainPanel, BorderLayout.CENTER);
			getContentPane().add(itsBarPanel,BorderLayout.SOUTH);

			// With an analysis, the dialog is shown only when the progress dialog's checkbox is
			// selected and its option is not 2; otherwise it is built but stays hidden.
			if(theGalmetiaAnalysis != null){
				theGalmetiaAnalysis.setProcessFlagStatus(false);
				if(theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg().getIsCheckBoxSelected()){ 
					int option = theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg().getOption();
					theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg();
					if (option != 2) {
						show();
						repaint();
					}
				}
			}
			else{
				// Without an analysis, the progress dialog is disposed when its checkbox is
				// selected, and this dialog is shown whenever its option is not 2, checkbox or
				// not.
				SGProgressBarDlg aSGProgressBarDlg = itsTopFrame.getGalmetiaManager().getSGProgressBarDlg();
				if(aSGProgressBarDlg.getIsCheckBoxSelected()){
					aSGProgressBarDlg.dispose();
				}
				if (aSGProgressBarDlg.getOption() != 2) {
					show();
					repaint();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}//end ofShowDialog

	/**
	 * Sets the value of itsPosition to zero.
	 */
	private void setPosition() {
		// Plain reset of the search position to zero.
		itsPosition=0;
	}//end of setPosition()

	/**
	 * Shows a FindFragmentDialog for the selected tab.<br>
	 * For tab 0 it searches the glycosidic and cross ring models and restores the drawing vectors afterwards;
	 * otherwise it searches the N-terminal and C-terminal models.
	 */
	private void searchFragments() {
		FindFragmentDialog aFindDialog = null;
		// Index 0 is the galmetia tab, the first one added in showDialog.
		if(itsTabbedPane.getSelectedIndex() == 0){
			// The drawing vectors are copied before the find dialog runs on the live ones. The
			// fragment detail object keeps the same live vectors the search filters.
			itsActualGlycosidicDrawingVector=new Vector(itsGlycosidicDrawingVector);
			itsActualCrossRingDrawingVector=new Vector(itsCrossRingDrawingVector);               
			// The find dialog receives the live models and drawing vectors, so its filtering shows
			// directly in the tables and in the detail object.
			aFindDialog = new FindFragmentDialog(itsTopFrame,itsGlycosidicModel,itsGlycosidicDrawingVector,itsCrossRingModel,itsCrossRingDrawingVector,itsFragmentTables,itsHelpFile);
			itsFragmentInfoDetailObj.itsGlycosidicDrawingVector=itsGlycosidicDrawingVector;
			itsFragmentInfoDetailObj.itsCrossRingDrawingVector=itsCrossRingDrawingVector;
		}
		else{
			// Fresh snapshots so Reset returns to the rows present just before this search.
			itsActualNTerminalDataVector = new Vector(itsNTerminalDataVector);
			itsActualCTerminalDataVector = new Vector(itsCTerminalDataVector);
			// Reached only when the peptide tab is selected, which exists only when the peptide
			// models and vectors were built.
			aFindDialog = new FindFragmentDialog(itsTopFrame,itsNTerminalModel,itsCTerminalModel,itsNTerminalDataVector,itsCTerminalDataVector,itsFragmentTables,itsHelpFile);
		}
		aFindDialog.show();
	}//end of searchFragments()

	/**
	 * Restores the tables of the selected tab to their original, unfiltered contents.
	 */
	private void populateOriginal() {
		if(itsTabbedPane.getSelectedIndex() == 0){
			// Scrolls both panes to the top; after the peptide tab is built these fields hold the
			// peptide panes.
			itsGlycosidicScrollPane.getVerticalScrollBar().setValue(0);
			itsCrossRingScrollPane.getVerticalScrollBar().setValue(0);
			// Without a snapshot there is nothing to restore, for example after
			// makeAllObjectsNull.
			if(itsActualGlycosidicDrawingVector == null) return;
			itsGlycosidicModel.getDataVector().removeAllElements();
			// Reloads the table rows from the detail object's full glycosidic row vector.
			itsGlycosidicModel.setDataVector(itsFragmentInfoDetailObj.itsGlycosidicVector);
			// Clears and refills instead of assigning a new Vector, so the same object shared with
			// the detail and the find dialog gets the full list back.
			itsGlycosidicDrawingVector.clear();
			itsGlycosidicDrawingVector.addAll(itsActualGlycosidicDrawingVector);
			// Widening column 0 by one pixel and narrowing it back leaves the width unchanged, but
			// each change fires a column event that makes the table lay itself out again; column 0
			// ends up non-resizable.
			itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth()+1);
			itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth()-1);
			itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setResizable(false);
			itsGlycosidicModel.fireTableDataChanged();

			itsCrossRingModel.getDataVector().removeAllElements();
			// Cross ring rows are restored the same way, from the detail's full cross ring row
			// vector.
			itsCrossRingModel.setDataVector(itsFragmentInfoDetailObj.itsCrossRingVector);
			itsCrossRingDrawingVector.clear();
			itsCrossRingDrawingVector.addAll(itsActualCrossRingDrawingVector);
			itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth()+1);
			itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth()-1);
			itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setResizable(false);
			itsCrossRingModel.fireTableDataChanged();
			// Replaces the static active fragment dialog list with an empty one after a galmetia
			// reset.
			GalmetiaDrawingManager.itsActiveFrgDlgVctr=new Vector();
		}
		else{
			itsGlycosidicScrollPane.getVerticalScrollBar().setValue(0);
			itsCrossRingScrollPane.getVerticalScrollBar().setValue(0);
			// No snapshot means the peptide tab was never built or was cleaned up, so nothing is
			// restored.
			if(itsActualNTerminalDataVector == null) return;
			itsNTerminalModel.getDataVector().removeAllElements();
			// The model now holds the snapshot object itself, while the live vector is refilled as
			// a separate Vector with the same rows.
			itsNTerminalModel.setDataVector(itsActualNTerminalDataVector);
			itsNTerminalDataVector.clear();
			itsNTerminalDataVector.addAll(itsActualNTerminalDataVector);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth()+1);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth()-1);
			itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setResizable(false);
			itsNTerminalModel.fireTableDataChanged();

			itsCTerminalModel.getDataVector().removeAllElements();
			itsCTerminalModel.setDataVector(itsActualCTerminalDataVector);
			itsCTerminalDataVector.clear();
			itsCTerminalDataVector.addAll(itsActualCTerminalDataVector);
			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setResizable(true);
			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).getPreferredWidth()+1);
			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).getPreferredWidth()-1);
			itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setResizable(false);
			itsCTerminalModel.fireTableDataChanged();
			// Replaces the static peptide active fragment dialog list with an empty one after a
			// peptide reset.
			PeptideDrawingManager.activeFrgDlgVctr=new Vector();
		}
	}//end of populateoriginal()

	/**
	 * Sets null to all the objects of ShowAllFragmentsDlg
	 */
	public void makeAllObjectsNull(){
		// Nulls the static models as well, so any other open dialog loses them too; tables, scroll
		// panes and panels are left as they are.
		itsCrossRingModel=null;
		itsFragmentInfoDetailObj=null;
		itsCTerminalModel=null;
		itsNTerminalModel=null;
		itsGlycosidicModel=null;
		itsStructureInfoDetailObj=null;
		itsGalmetiaCanvasObj=null;
		itsGalmetiaDrawingAttributesObj=null;
		itsFragmentTables=null;
		itsDrawingManager=null;
		itsTopFrame=null;
		itsActualCrossRingDrawingVector=null;
		itsActualGlycosidicDrawingVector=null;
		itsActualCTerminalDataVector=null;
		itsActualNTerminalDataVector=null;
		itsColumnNameVector=null;
		itsCrossRingDrawingVector=null;
		itsGlycosidicDrawingVector=null;
		itsPanel=null;
	}

	/*
	 *Garbage collection called 
	 */
	public void finalize() 	{
		System.gc();
	}//end of finalize.

	public String getFragmentName(){
		return itsFragmentName;
	}
	public StructureInfoDetail getStructureInfoDetail(){
		return itsStructureInfoDetailObj;
	}

	/**
	 * Format the string according to the rule
	 * @param theStrToBeFormatted mass in string form
	 * @return mass with updated format
	 */
	private String getFormattedString(final String theStrToBeFormatted){

		// Stays null when parsing or formatting throws, so callers get null for input such as
		// "abc".
		String aString = null;
		try {
			NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

			// Equal minimum and maximum give exactly nine decimals; for example 12.5 becomes
			// "12.500000000".
			aNumberFormat.setMaximumFractionDigits(9);
			aNumberFormat.setMinimumFractionDigits(9);
			aString = aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));
			char[] aCharArray = aString.toCharArray();
			aString = new String();
			// Copies every character except ',' so grouping separators vanish; with comma
			// grouping, 1,234.500000000 becomes 1234.500000000.
			for (int c=0;c<aCharArray.length;c++){
				if (aCharArray[c]!=','){
					aString+=String.valueOf(aCharArray[c]);
				}
			}
			return aString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aString;
	}

	public FragmentInfoDetail getFragmentInfoDetail() {
		return itsFragmentInfoDetailObj;
	}

	/**
	 * Returns this same instance.
	 */
	public ShowAllFragmentsDlg getShowAllFragmentsDlg(){
		return this;
	}

	public void setGalmetiaDrawingManager( GalmetiaDrawingManager theGalmetiaDrawingManager )
	{
		this.itsDrawingManager = theGalmetiaDrawingManager;
	}

	/**
	 * Empties the column name and drawing vectors in place, not just this reference, so the
	 * FragmentInfoDetail that supplied the drawing vectors in the constructor sees them empty too.
	 */
	public void dispose(){
		this.removeAll();
		itsCrossRingModel=null;
		itsFragmentInfoDetailObj=null;
		itsCTerminalModel=null;
		itsNTerminalModel=null;
		itsGlycosidicModel=null;
		itsStructureInfoDetailObj=null;
		itsGalmetiaCanvasObj=null;
		itsGalmetiaDrawingAttributesObj=null;
		itsDrawingManager=null;
		itsTopFrame=null;
		itsFragmentName=null;
		itsSequence=null;
		itsColumnNameVector.removeAllElements();
		itsColumnNameVector=null;
		itsCrossRingDrawingVector.removeAllElements();
		itsCrossRingDrawingVector=null;
		itsGlycosidicDrawingVector.removeAllElements();
		itsGlycosidicDrawingVector=null;
		itsImageIcon=null;
		itsPanel=null; 
		// The parent's dispose runs last, after all fields are cleared.
		super.dispose();
	}
	private void setProperties(){

		itsTopFrame.getWidth();
		itsTopFrame.getHeight();

		// Repaints and revalidates whichever dialog PeptideDrawingManager.ACTIVE_FRG_DLG holds;
		// the width and height reads above discard their results.
		PeptideDrawingManager.ACTIVE_FRG_DLG.repaint();

		PeptideDrawingManager.ACTIVE_FRG_DLG.validate();
	}
	/**
	 * Null until showDialog has built the tabs.
	 */
	public JTabbedPane getTabbedPane(){
		return itsTabbedPane;
	}
}//end of class ShowAllFragmentsDlg
