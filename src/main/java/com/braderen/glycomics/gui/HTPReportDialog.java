/*
 * Builds a Swing dialog for choosing what goes into two exports: an HTP report and a GPQC report.
 * For each it offers galmetia columns, structure image options and peptide fields, and both share
 * one output folder. The constructor calls init(), which loads saved ExportImageParam settings and
 * creates every control (initGPQC() makes the GPQC ones), and only then initializeComponents(),
 * which places those controls, so the two calls cannot be swapped. Item listeners keep mandatory
 * boxes ticked and enable the image radio buttons only while a structure box is ticked. On OK,
 * actions() checks the folder's drive; then setExportValues() and writeData_GPQC() turn the
 * controls into two fresh ExportImageParam objects, saved to files under the working directory's
 * Data folder, except that template mode sends HTP settings to the add-template dialog and saves
 * no GPQC settings.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.report.ExportData;
import com.braderen.glycomics.report.control.ExportController;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class HTPReportDialog extends PAbstractDlg 
{
	/**
	 * Top strip of the dialog holding the all-structures and predicted-structures radio buttons
	 * with the count field; filled in initializeComponents().
	 */
	JPanel itsGalmetiaOptionPanel;
	// main panel
	JPanel itsMainPanel;


	/**
	 * Parent frame: owner of the error and help dialogs, and the route to the add-template dialog
	 * that supplies and receives HTP settings in template mode.
	 */
	TopFrame itsTopFrame;
	JButton itsSelectAllbttn;
	JButton itsUnSelectAllbttn;
	/**
	 * HTP settings. In init() this is the object loaded from the passed parameter, the template
	 * dialog or the HTP data file; each OK replaces it with a fresh object in setExportValues().
	 * It may be null when nothing was found, and then defaults are applied.
	 */
	ExportImageParam itsExportData;
	private JButton itsPepSelectAllbttn;
	private JButton itsPepUnSelectAllbttn;
	/**
	 * Output folder path shared by both reports: setExportValues() and writeData_GPQC() both read
	 * it. The field is disabled, so it changes only through browseFile() or restored settings.
	 */
	JTextField itsFileChooserTextField;
	/**
	 * Number of predicted structures to export. It is enabled only while the predicted-structure
	 * radio button is selected, yet its text is saved into both the HTP and GPQC settings.
	 */
	IntegerField itsPredictStructureTextField;
	
	
	/**
	 * First of the HTP galmetia column boxes; setExportValues() copies each of them into one flag
	 * of ExportImageParam, and setComponents() reads them back.
	 */
	JCheckBox itsGalmetiaIdCheckBox;
	JCheckBox itsGalmetiaMassCheckBox;
	JCheckBox itsCompsitionMassCheckBox;
	JCheckBox itsGalmetiaSequenceCheckBox;
	JCheckBox itsGalmetiaCompositionCheckBox;
	/**
	 * This box is stored as the fragment-mass flag of ExportImageParam
	 * (setFragmentMass/getFragmentMass), not as a flag of its own name.
	 */
	JCheckBox itsCompositionScoreChkBox;	
	JCheckBox itsPrecusorIonCheckBox;
	/**
	 * Stored as the intensity-score flag (setIntensityScore/getIntensityScore).
	 */
	JCheckBox itsBranchingScoreChkBox;
	JCheckBox itsPrecursorMassCheckBox;
	JCheckBox itsGalmetiaRankCheckBox;
	JCheckBox itsPercentMatchCheckBox;
	JCheckBox itsGalmetiaClassCheckBox;
	JCheckBox itsGalmetiaNameCheckBox;
	JCheckBox itsGalmetiaReactionCheckBox;
	JCheckBox itsEnzymeCheckBox;
	JCheckBox itsGalmetiaOtherDBCheckBox;
	JCheckBox itsGalmetiaPathwayCheckBox;
	JCheckBox itsGalmetiaStructureCheckBox;
	
	private JCheckBox itsPepMassCheckBox;
	private JCheckBox itsPepSeqCheckBox;
	private JCheckBox itsSiteOfGlyCheckBox;
	private JCheckBox itsPeptidePercentMatch;
	
	JCheckBox itsDeconvolutedMzCheckBox;
	
	/**
	 * File where the HTP settings are written and read, built in the constructor as the working
	 * directory, then Data, then a file name taken from FileBundle.
	 */
	private String itsDataFilePath;


	/**
	 * On Cancel this controller is told the export was cancelled and asked to free memory; OK does
	 * not call it here.
	 */
	private ExportController itsExportController;


	private ExportData itsExportDataObj;


	private JTextField itsTotalFragTextField;
	GalmetiaDrawingManager itsGalmetiaDrawingManager ;
	List itsSeacrhResultItemIDList ;


	/**
	 * Shares one ButtonGroup with itsSelectPredictStructureRbt. Only the predicted state is saved,
	 * through setIsPredictedStructure, so choosing all structures is stored as false.
	 */
	private JRadioButton itsSelectALLRbt=null;
	private JRadioButton itsSelectPredictStructureRbt=null;
	
	/**
	 * Symbolic form choice, saved as the cartoon-view flag. Its partner is itsCarbohydrateFormRbt,
	 * and both stay disabled while the structure box is clear.
	 */
	private JRadioButton itsSymblicRepresntaionRbt=null;
	

	private JRadioButton itsCarbohydrateFormRbt=null;
	
	/**
	 * One of three size buttons in one group. The choice is stored as an offset of minus, zero or
	 * plus itsDisplacementFactor.
	 */
	private JRadioButton itsSmallImageSizeRbt=null;
	
	private JRadioButton itsMediumImageSizeRbt=null;
	
	private JRadioButton itsEnlargeImageSizeRbt=null;
	/**
	 * Used by makeAllInfo() to show its message dialog. It is assigned after init() has run, so
	 * init() cannot use it.
	 */
	private ExportManager itsExportManager;
	private int itsSelectedRow=-1;
	/**
	 * Static, so all instances share it; each constructor resets it to the working directory.
	 */
	private static File itsSelFile;
	private int itsIsMakeAllInfo=0;
	private String itsFileExtension=new String();
	/**
	 * A new help dialog is created on every Help press and kept here.
	 */
	private HelpDialog itsHelpDialog;
	private String itsHelpFileName;
	private JButton itsFileChooserBttn;
	/**
	 * Reads and writes the HTP and GPQC settings files as whole ExportImageParam objects.
	 */
	ObjectSaverClass itsObjectSaver;
	/**
	 * Image-size step: small is stored as -4, medium as 0 and large as +4. setComponents() maps -4
	 * back to small, 0 to medium and any other value to large, so a saved 7 would restore as
	 * large.
	 */
	private int itsDisplacementFactor=4;
	/**
	 * GPQC settings file: the working directory, then Data, then its own FileBundle name. It is
	 * separate from the HTP file, so the two tabs are saved independently.
	 */
	private String itsDataFilePath_GPQC;

	/**
	 * GPQC counterparts of the HTP controls above. initGPQC() creates them,
	 * getGalmetiaInformationPanel_GPQC() and getPeptidePanel_GPQC() lay them out, and
	 * writeData_GPQC() saves them.
	 */
	JCheckBox itsGalmetiaIdCheckBox_GPQC;
	JCheckBox itsGalmetiaMassCheckBox_GPQC;
	JCheckBox itsCompsitionMassCheckBox_GPQC;
	JCheckBox itsGalmetiaSequenceCheckBox_GPQC;
	JCheckBox itsGalmetiaCompositionCheckBox_GPQC;
	JCheckBox itsCompositionScoreChkBox_GPQC;	
	JCheckBox itsPrecusorIonCheckBox_GPQC;
	JCheckBox itsBranchingScoreChkBox_GPQC;
	JCheckBox itsPrecursorMassCheckBox_GPQC;
	JCheckBox itsGalmetiaRankCheckBox_GPQC;
	JCheckBox itsPercentMatchCheckBox_GPQC;
	JCheckBox itsGalmetiaClassCheckBox_GPQC;
	JCheckBox itsGalmetiaNameCheckBox_GPQC;
	JCheckBox itsGalmetiaReactionCheckBox_GPQC;
	JCheckBox itsEnzymeCheckBox_GPQC;
	JCheckBox itsGalmetiaOtherDBCheckBox_GPQC;
	JCheckBox itsGalmetiaPathwayCheckBox_GPQC;
	JCheckBox itsGalmetiaStructureCheckBox_GPQC;
	private JCheckBox itsPepMassCheckBox_GPQC;
	private JCheckBox itsPepSeqCheckBox_GPQC;
	private JCheckBox itsSiteOfGlyCheckBox_GPQC;
	private JCheckBox itsPeptidePercentMatch_GPQC;
	private JRadioButton itsSymblicRepresntaionRbt_GPQC=null;
	private JRadioButton itsCarbohydrateFormRbt_GPQC=null;
	
	private JRadioButton itsSmallImageSizeRbt_GPQC=null;
	
	private JRadioButton itsMediumImageSizeRbt_GPQC=null;
	private JRadioButton itsEnlargeImageSizeRbt_GPQC=null;
	/**
	 * actions() matches the four GPQC select and clear buttons by object identity, not by name.
	 */
	private JButton itsSelectAllbttn_GPQC;
	private JButton itsUnSelectAllbttn_GPQC;
	private JButton itsPepSelectAllbttn_GPQC;
	private JButton itsPepUnSelectAllbttn_GPQC;


	
	/**
	 * GPQC-only column. Its listener re-ticks it whenever it is cleared, and
	 * getGalmetiaInformationPanel_GPQC() ticks it, so it is on whenever the dialog is shown.
	 */
	private JCheckBox itsProximityScoreCheckBox;
	
	/**
	 * GPQC reaction column. Like the pathway and other-DB boxes below, it has no _GPQC suffix but
	 * appears only on the GPQC tab.
	 */
	private JCheckBox itsReactionCheckBox;
	
	private JCheckBox itsPathwayCheckBox;
	
	private JCheckBox itsOtherDBCheckBox;
	/**
	 * GPQC settings: loaded from the GPQC file in init(), then replaced by a fresh object on each
	 * OK in writeData_GPQC().
	 */
	private ExportImageParam itsExportData_GPQC;
	

	
	/**
	 * Top-level tabs: the HTP report first, the GPQC report second; exposed through
	 * getParentTabbedPane().
	 */
	private JTabbedPane itsParentTabbedPane;
	
	
	/**
	 * When true, HTP settings come from and go to the add-template dialog instead of the HTP file,
	 * and no GPQC settings are written.
	 */
	private boolean isForHTPTemplate;

	/**
	 * Settings passed in by the caller. Outside template mode they win over the saved file; in
	 * template mode they are the fallback when the template dialog has none.
	 */
	private ExportImageParam itsHTPExportImageParam;
	/**
	 * Paths, mode flags and the drawing manager are set before init(), because init() reads the
	 * data paths and the template flag.
	 */
	public  HTPReportDialog(TopFrame theFrame,GalmetiaDrawingManager theGalmetiaDrawingManager, ExportManager theExportManager, String theHelpFileName,
			ExportController theExportController,boolean isForTemplate, ExportImageParam theExportImageParam)
	{
		super(theFrame, MenuBundle.getValue("HTP_REPORT_PAGE"));

		itsTopFrame=theFrame;
		itsHelpFileName=theHelpFileName;
		itsExportController=theExportController;
		itsObjectSaver=new ObjectSaverClass();
		// Example: with user.dir /work and separator '/', the path is /work/Data/ followed by the
		// FileBundle file name.
		itsDataFilePath=getHomeDir()+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+FileBundle.getValue("HTP_EXPORT_DIALOG_FILE");
		isForHTPTemplate=isForTemplate;
		
		itsHTPExportImageParam=theExportImageParam;
		
		itsDataFilePath_GPQC=getHomeDir()+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+ FileBundle.getValue("GPQC_HTP_EXPORT_DIALOG_FILE");
		itsSelFile=new File(getHomeDir());
		itsGalmetiaDrawingManager=theGalmetiaDrawingManager;
       
		// init() must come before initializeComponents(). It creates every check box, radio button
		// and text field that the layout code adds, and through initGPQC() the controls that
		// getGPQCTab() needs.
		init();
		itsExportManager = theExportManager;
		
		initializeComponents();
		
		
		// setLayout() is empty in this class, so the layout is the one built in
		// initializeComponents().
		setLayout();
		// pack() sizes the window from the preferred sizes set on the fields and buttons; the size
		// is then fixed.
		pack();
		setResizable(false);
		// Initial keyboard focus goes to the Browse button.
		itsFileChooserBttn.grabFocus();
		itsFileChooserBttn.setFocusPainted(true);
	}
	/**
	 * Assembles the dialog: an option strip for all or predicted structures, a parent tab pane
	 * holding the HTP and GPQC reports (each with galmetia and peptide sub-tabs), the export folder
	 * row and the OK, Cancel and Help buttons.
	 */
	public void initializeComponents()
	{
		super.initializeComponents();
		JPanel itsMainPanel = new JPanel();
		itsMainPanel.setLayout(new BorderLayout());
		
		Container aContentPane=getContentPane();
		aContentPane.setLayout(new BorderLayout());
		
		
		

		
		TitledBorder aBorder = new TitledBorder( MenuBundle.getValue("FILE_OPTIONS"));
		
		
		
		JLabel aFileChooserLabel= new JLabel(MSGBundle.getValue("EXPORT_FOLDER_LABEL"));
		
		// No action command is set, so Swing uses the button text as the command; actions()
		// recognises Browse by comparing against this same bundle label.
		itsFileChooserBttn= new JButton(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"));	
		itsFileChooserBttn.addActionListener(itsBtnListener);
		itsFileChooserBttn.setDefaultCapable(false);
		itsFileChooserBttn.setPreferredSize(new Dimension(100,25));
		
		
		
		itsGalmetiaOptionPanel=new JPanel(new BorderLayout());
		
		JPanel aGalmetiaInformationPanel = new JPanel(new BorderLayout());
		// 5 x 4 grid: 17 column boxes plus 3 blank labels fill the 20 cells, so adding a box means
		// dropping a blank or resizing the grid.
		JPanel aGalmetiaInfoPanelFirst=new JPanel(new GridLayout(5,4));


		// Galmetia ID always starts selected; its listener in init() also refuses to let it be
		// cleared.
		itsGalmetiaIdCheckBox.setSelected(true);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaIdCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaMassCheckBox);
		aGalmetiaInfoPanelFirst.add(itsCompsitionMassCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaSequenceCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaCompositionCheckBox);
		aGalmetiaInfoPanelFirst.add(itsCompositionScoreChkBox );	
		aGalmetiaInfoPanelFirst.add(itsPrecusorIonCheckBox);
		aGalmetiaInfoPanelFirst.add(itsBranchingScoreChkBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaRankCheckBox);
		aGalmetiaInfoPanelFirst.add(itsPercentMatchCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaClassCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaNameCheckBox);
		
		aGalmetiaInfoPanelFirst.add(itsGalmetiaReactionCheckBox);

		aGalmetiaInfoPanelFirst.add(itsEnzymeCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaPathwayCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaOtherDBCheckBox);
		aGalmetiaInfoPanelFirst.add(itsDeconvolutedMzCheckBox);
		aGalmetiaInfoPanelFirst.add(new JLabel(""));
		aGalmetiaInfoPanelFirst.add(new JLabel(""));
		aGalmetiaInfoPanelFirst.add(new JLabel(""));
		
		JPanel aGalmetiaStructurePanel=new JPanel();
		aGalmetiaStructurePanel.setLayout(new BorderLayout());
		//////create panel for galmetia structure check box and radio button//////
		JPanel aImageFormPanel=new JPanel(new GridLayout(1,1,0,0));
		// 2 x 4 grid: a label, the two form buttons and a blank on the first row; a label and the
		// three size buttons on the second.
		JPanel aReprenstationPanel=new JPanel(new GridLayout(2,4,0,0));
		aReprenstationPanel.add(new JLabel(MenuBundle.getValue("REPRESENTATION_FORM")));
		aReprenstationPanel.add(itsSymblicRepresntaionRbt);

		aReprenstationPanel.add(itsCarbohydrateFormRbt);
		aReprenstationPanel.add(new JLabel(""));
		
		aReprenstationPanel.add(new JLabel(MenuBundle.getValue("IMAGE_SIZE")));
		aReprenstationPanel.add(itsSmallImageSizeRbt);
		aReprenstationPanel.add(itsMediumImageSizeRbt);
		aReprenstationPanel.add(itsEnlargeImageSizeRbt);
		
		
		JPanel aGalmetiaStructureCheckPanel = new JPanel();
		aGalmetiaStructureCheckPanel.setLayout(new BoxLayout(aGalmetiaStructureCheckPanel, BoxLayout.PAGE_AXIS));
		// The structure check box is passed to the border together with the panel it frames, so
		// the box is shown in that panel's border.
		ComponentTitledBorder aCompTitleBrdr =
			new ComponentTitledBorder(itsGalmetiaStructureCheckBox, aGalmetiaStructureCheckPanel, 
					BorderFactory.createEtchedBorder (EtchedBorder.LOWERED));
		aGalmetiaStructureCheckPanel.setBorder(aCompTitleBrdr);
		
		aGalmetiaStructureCheckPanel.add(aReprenstationPanel);
		aImageFormPanel.add(aGalmetiaStructureCheckPanel);
		
		aGalmetiaStructurePanel.add(aImageFormPanel,BorderLayout.NORTH);
		
		
		JPanel aSelUnSelPanel=new JPanel(new BorderLayout());
		itsSelectAllbttn= new JButton(MenuBundle.getValue("SELECT_ALL"));
		// actions() finds this button by its name, so the name must match the string tested there;
		// the visible text comes from MenuBundle and may differ.
		itsSelectAllbttn.setName("Select All");
		itsSelectAllbttn.setMnemonic(KeyEvent.VK_S);
		itsSelectAllbttn.setDefaultCapable(false);
		

		itsUnSelectAllbttn = new JButton(MenuBundle.getValue("CLEAR_ALL"));
		itsUnSelectAllbttn.setName("Clear All");
		itsUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
		itsUnSelectAllbttn.setDefaultCapable(false);
		
		JPanel aSelectUnselecPanelPnl=new JPanel();
		aSelectUnselecPanelPnl.add(itsSelectAllbttn);
		aSelectUnselecPanelPnl.add(itsUnSelectAllbttn);
		aSelUnSelPanel.add(aSelectUnselecPanelPnl,BorderLayout.EAST);
		aGalmetiaStructurePanel.add(aSelUnSelPanel,BorderLayout.CENTER);
		
		
		
		TitledBorder aInfoTitle = new TitledBorder( MSGBundle.getValue("EXPORT_DLG_GLY_BORDER"));
		aGalmetiaInformationPanel.setBorder(aInfoTitle);
		
		
		aGalmetiaInformationPanel.add(aGalmetiaInfoPanelFirst,BorderLayout.NORTH);
		aGalmetiaInformationPanel.add(aGalmetiaStructurePanel,BorderLayout.CENTER);
		
			
		
		TitledBorder aGlcyanOptionTitle = new TitledBorder( MenuBundle.getValue("HTP_REPORT_DLG_BORDER"));
		itsGalmetiaOptionPanel.setBorder(aGlcyanOptionTitle);
		
		
		JPanel aGalmetiaInfoPanel=new JPanel();
		aGalmetiaInfoPanel.setLayout(new BoxLayout(aGalmetiaInfoPanel, BoxLayout.X_AXIS));
		// The first radio button exports all structures; the second limits export to the count
		// typed in the field beside it.
		aGalmetiaInfoPanel.add(itsSelectALLRbt);
		aGalmetiaInfoPanel.add(Box.createHorizontalStrut(60));
		
		JPanel aGalmetiaSelectTopPanel=new JPanel();
		aGalmetiaSelectTopPanel.add(itsSelectPredictStructureRbt);
		aGalmetiaSelectTopPanel.add(itsPredictStructureTextField);
		JLabel aLabel=new JLabel(MenuBundle.getValue("PREDICT_STRUCTURE"));
		aGalmetiaSelectTopPanel.add( aLabel);
	
		aGalmetiaInfoPanel.add(aGalmetiaSelectTopPanel);
		
		itsGalmetiaOptionPanel.add(aGalmetiaInfoPanel,BorderLayout.WEST);
				
		itsMainPanel.add(itsGalmetiaOptionPanel,BorderLayout.NORTH);
		
		JTabbedPane aOptionsTabbedPane=new JTabbedPane();
		
		// The sub-tab titles here are fixed strings, not bundle values.
		aOptionsTabbedPane.addTab("Galmetia options", aGalmetiaInformationPanel);
		
		JPanel aPepFragInformationPanel=new JPanel(new BorderLayout());
		// 4 x 4 grid: the four peptide boxes sit in the first two rows, and twelve blank labels
		// fill the other cells.
		JPanel aPepFragInfoPanel = new JPanel(new GridLayout(4,4));
		
		aPepFragInfoPanel.add(itsPepMassCheckBox);
		aPepFragInfoPanel.add(itsSiteOfGlyCheckBox);
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		
		aPepFragInfoPanel.add(itsPepSeqCheckBox);
		aPepFragInfoPanel.add(itsPeptidePercentMatch);
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));

		aPepFragInformationPanel.add(aPepFragInfoPanel,BorderLayout.NORTH);
		JPanel aTempPanel=new JPanel();
		aTempPanel.setLayout(new BorderLayout());
		// Six blank labels that only take up space above the peptide buttons.
		JPanel aTempPanel1 = new JPanel(new GridLayout(2,3,0,0));
		
		aTempPanel1.add( new JLabel(""));	
		aTempPanel1.add( new JLabel(""));
		aTempPanel1.add( new JLabel(""));	
		aTempPanel1.add( new JLabel(""));
		aTempPanel1.add( new JLabel(""));	
		aTempPanel1.add( new JLabel(""));
		aTempPanel.add(aTempPanel1,BorderLayout.CENTER);
		
		aSelUnSelPanel=new JPanel(new BorderLayout());
		itsPepSelectAllbttn= new JButton(MSGBundle.getValue("EXPORT_PEP_SELECT_BTN_LABEL"));
		// Named so actions() can route it. Its mnemonics S and A are the same as those of the
		// galmetia buttons on the other sub-tab.
		itsPepSelectAllbttn.setName("Peptide Select All");
		itsPepSelectAllbttn.setMnemonic(KeyEvent.VK_S);
		itsPepSelectAllbttn.setDefaultCapable(false);
		

		itsPepUnSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_CLEAR_BTN_LABEL"));
		itsPepUnSelectAllbttn.setName("Peptide Clear All");
		itsPepUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
		itsPepUnSelectAllbttn.setDefaultCapable(false);
		
		itsPepSelectAllbttn.addActionListener(itsBtnListener);
		itsPepUnSelectAllbttn.addActionListener(itsBtnListener);
		
		aSelectUnselecPanelPnl=new JPanel();
		aSelectUnselecPanelPnl.add(itsPepSelectAllbttn);
		aSelectUnselecPanelPnl.add(itsPepUnSelectAllbttn);
		aSelUnSelPanel.add(aSelectUnselecPanelPnl,BorderLayout.EAST);
		aTempPanel.add(aSelUnSelPanel,BorderLayout.SOUTH);
		aPepFragInformationPanel.add(aTempPanel,BorderLayout.CENTER);
		
	    aInfoTitle = new TitledBorder( MSGBundle.getValue("EXPORT_DLG_PEP_BORDER"));
		aPepFragInformationPanel.setBorder(aInfoTitle);
		
		
		aOptionsTabbedPane.addTab("Peptide options", aPepFragInformationPanel);		
		
				
		itsParentTabbedPane=new JTabbedPane();
		
		itsParentTabbedPane.addTab(MenuBundle.getValue("HTP_REPORT"), aOptionsTabbedPane);		
		
		// getGPQCTab() builds the GPQC tab from controls made by initGPQC(), which init() has
		// already run.
		itsParentTabbedPane.addTab(MenuBundle.getValue("GPQA_Report"), getGPQCTab());		
		
		itsMainPanel.add(itsParentTabbedPane,BorderLayout.CENTER);
		
		
		JPanel aExportMainPanel=new JPanel(new BorderLayout());

		aExportMainPanel.setBorder(aBorder);

		JPanel aFileChooserTextPanel=new JPanel(new GridLayout(1,1));
		aFileChooserTextPanel.add(itsFileChooserTextField);
		// The label is bound to the Browse button, so Alt+X moves focus to that button.
		aFileChooserLabel.setDisplayedMnemonic(KeyEvent.VK_X);
		aFileChooserLabel.setLabelFor(itsFileChooserBttn);
		aFileChooserTextPanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,4));

		JPanel aExportFirstPanel=new JPanel(new GridLayout(1,1));
		aExportFirstPanel.add(aFileChooserLabel);
		JPanel aExportSecondPanel=new JPanel(new BorderLayout());
		aExportSecondPanel.add(aFileChooserTextPanel,BorderLayout.SOUTH);
		JPanel aExportThirdPanel=new JPanel();
		aExportThirdPanel.setBorder(BorderFactory.createEmptyBorder(5,4,6,1));
		aExportThirdPanel.add(itsFileChooserBttn);

		aExportMainPanel.add(aFileChooserLabel,BorderLayout.WEST);
		aExportMainPanel.add(aFileChooserTextPanel,BorderLayout.CENTER);
		aExportMainPanel.add(aExportThirdPanel,BorderLayout.EAST);

		aTempPanel=new JPanel(new BorderLayout());
		aTempPanel.add(aExportMainPanel,BorderLayout.CENTER);
		aTempPanel.add(createButtonPanel(),BorderLayout.SOUTH);
		
		itsMainPanel.add(aTempPanel,BorderLayout.SOUTH);

		aContentPane.add(itsMainPanel);
		
		
		// The galmetia Select All and Clear All listeners are added last; the peptide and GPQC
		// buttons get theirs where they are created.
		itsSelectAllbttn.addActionListener(itsBtnListener);
		itsUnSelectAllbttn.addActionListener(itsBtnListener);


	}
	
	
	
	public int getSelectedRow() {
		return itsSelectedRow;
	}
	/**
	 * Lays out a blank cell, then the inherited OK, Cancel and Help buttons, on the right of one
	 * row.
	 */
	protected JPanel createButtonPanel()
	{  
		JPanel aAllBtnPanel =new JPanel(new BorderLayout());
		// One row of six cells with only four filled.
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 6, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 3));
		aButtonPanel.add(new JLabel(""));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);
		
		
		// The inherited focus manager is told to ignore the character H and the Escape key, and
		// the Help button gets the toolkit mouse listener.
		char[] aIgnoreChar={'H'};
		int[] aIgnoreKey={KeyEvent.VK_ESCAPE};
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);
		
		JPanel aDefaultPanel=new JPanel();
		aDefaultPanel.add(new JLabel(""));
		
		JPanel aBtnPanel=new JPanel(new BorderLayout());
		
		aBtnPanel.add(aDefaultPanel,BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel,BorderLayout.EAST);
		
		aAllBtnPanel.add(aBtnPanel,BorderLayout.EAST);
		return aBtnPanel;
	}
	protected void setLayout()
	{

	}
	/**
	 * True when at least one galmetia column box on the HTP tab is ticked; the structure and enzyme
	 * boxes are not counted.
	 */
	private boolean getIsGalmetiaOptionSel()
	{
		if(itsGalmetiaClassCheckBox.isSelected()||itsCompositionScoreChkBox.isSelected()||itsGalmetiaCompositionCheckBox.isSelected()
				||itsGalmetiaIdCheckBox.isSelected()||itsGalmetiaMassCheckBox.isSelected()||itsGalmetiaNameCheckBox.isSelected()
				||itsGalmetiaRankCheckBox.isSelected()||itsGalmetiaSequenceCheckBox.isSelected()||itsBranchingScoreChkBox.isSelected()
				||itsGalmetiaOtherDBCheckBox.isSelected()||itsGalmetiaPathwayCheckBox.isSelected()||itsCompsitionMassCheckBox.isSelected()
				||itsPrecusorIonCheckBox.isSelected()||itsGalmetiaReactionCheckBox.isSelected()||itsPercentMatchCheckBox.isSelected()
				||itsDeconvolutedMzCheckBox.isSelected())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	public JTextField getFileChooserTextField()
	{
		return itsFileChooserTextField;
	}
	

	/**
	 * With an empty folder field it shows an error and stops; otherwise it asks the export manager
	 * to show its message dialog. itsIsMakeAllInfo ends as -1 in both cases.
	 */
	public void makeAllInfo()
	{
		if(itsFileChooserTextField.getText().equals(""))
		{
			itsIsMakeAllInfo=-1;
			JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("EX_FILENAME_INVALID"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			return;
		}
		itsIsMakeAllInfo=-1;
		itsExportManager.showMsgDlg();
	}



	/**
	 * Dispatches in two stages: first by action command (the button text) for Browse, OK, Cancel
	 * and Help, then the select and clear buttons by name or by object identity. The name tests
	 * cast the event source to JButton, so only buttons may route events here.
	 */
	protected void actions(ActionEvent theEvent)
	{
		
		
			if(theEvent.getActionCommand().equalsIgnoreCase(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL")))
			{
				browseFile();
			}
			
			else if(theEvent.getActionCommand().equalsIgnoreCase("Ok"))
			{
				try
				{
					String aFilePath = itsFileChooserTextField.getText();
					// Drive check: the prefix up to and including the first backslash, for example
					// C:\ from C:\work\out, must equal the path of one of File.listRoots().
					String aRootDrive=aFilePath.substring(0,aFilePath.indexOf('\\')+1);
					
					File [] giveRoot = File.listRoots();
					boolean isDriveExist=false;
					for(int i=0;i<giveRoot.length;i++)
					{
                    	if(giveRoot[i].getPath().equals(aRootDrive))
                    	{
                    		isDriveExist=true;
                    	}
					}
			
					// If no root matches, an error is shown and return leaves the dialog open;
					// only the success path and the exception path reach dispose().
					if(isDriveExist)
					{
						File aNewFile=new File(itsFileChooserTextField.getText());
						
								
							// Both tabs are saved on every OK: HTP through setExportValues(), then
							// GPQC through writeData_GPQC(), which reuses the same folder field
							// and predicted-structure controls.
							setExportValues();
							writeData_GPQC();
							
						itsOption = 0;
					}
					else
					{
						JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("EX_FILENAME_INVALID"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						return;	
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				dispose();
			}
			
			
			else if (theEvent.getActionCommand().equalsIgnoreCase("Cancel")) 
			{
				// Cancel saves nothing: it flags the cancel on the controller, frees its memory
				// and closes.
				itsExportController.setIsExportImageCancel(true);
				itsExportController.freeMemory();
				dispose();
			} 
			else if(theEvent.getActionCommand().equalsIgnoreCase("Help"))
			{
				try 
				{
					// A new help dialog is built on each press, from the help file name given to
					// the constructor.
					itsHelpDialog=new HelpDialog(itsTopFrame, itsHelpFileName);
					itsHelpDialog.showHelp();	
				} 
				catch (Exception theExcep) 
				{
					theExcep.printStackTrace();
				}
			}
			
			else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Select All"))
			{
				
				// Passing true also ticks the descriptive columns, unlike the defaults applied in
				// init().
				selectAll(true);
				
			}
			else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Clear All"))
			{
				clearAll();
			}
			
			else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Select All"))
			{
				
				selectAllPep(true);
				
			}
			else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Clear All"))
			{
				clearAllPep();
			}
			else if(theEvent.getSource().equals(itsSelectAllbttn_GPQC))
			{
				selectAll_GPQC(true);
			}
			else if(theEvent.getSource().equals(itsUnSelectAllbttn_GPQC))
			{
				clearAll_GPQC();
			}
			else if(theEvent.getSource().equals(itsPepSelectAllbttn_GPQC))
			{
				selectAllPep_GPQC(true);
			}
			else if(theEvent.getSource().equals(itsPepUnSelectAllbttn_GPQC))
			{
				clearAllPep_GPQC();
			}
			

	

	}
	/**
	 * Builds a new HTP ExportImageParam from the current controls, then saves it to the HTP file
	 * or hands it to the add-template dialog. Calling getExportData() after OK returns this new
	 * object.
	 */
	public void setExportValues()
	{
		
		
		
		itsExportData=new ExportImageParam();
		
		
		
		itsExportData.setGlyacnID(itsGalmetiaIdCheckBox.isSelected());
		itsExportData.setGalmetiaMass(itsGalmetiaMassCheckBox.isSelected());
		itsExportData.setGalmetiaCompostionMass(itsCompsitionMassCheckBox.isSelected());
		itsExportData.setGalmetiaSequence(itsGalmetiaSequenceCheckBox.isSelected());
		itsExportData.setGlcyanCompostion(itsGalmetiaCompositionCheckBox.isSelected());
		// The composition score box feeds the fragment-mass flag, and the branching score box
		// below feeds the intensity-score flag; setComponents() reads them back in the same way.
		itsExportData.setFragmentMass(itsCompositionScoreChkBox.isSelected() );	
		itsExportData.setPrecursorIonMz(itsPrecusorIonCheckBox.isSelected());
		itsExportData.setPrecursorIonMz(itsPrecusorIonCheckBox.isSelected());
		itsExportData.setIntensityScore(itsBranchingScoreChkBox.isSelected());
		itsExportData.setGalmetiaRank(itsGalmetiaRankCheckBox.isSelected());
		itsExportData.setPercentMatch(itsPercentMatchCheckBox.isSelected());
		itsExportData.setClassItem(itsGalmetiaClassCheckBox.isSelected());
		itsExportData.setName(itsGalmetiaNameCheckBox.isSelected());
		itsExportData.setReaction(itsGalmetiaReactionCheckBox.isSelected());
		itsExportData.setEnzyme(itsEnzymeCheckBox.isSelected());
		itsExportData.setPathway(itsGalmetiaPathwayCheckBox.isSelected());
		itsExportData.setOtherDB(itsGalmetiaOtherDBCheckBox.isSelected());
		itsExportData.setIsDeconvolutedMz(itsDeconvolutedMzCheckBox.isSelected());
		itsExportData.setGlyacnStructure(itsGalmetiaStructureCheckBox.isSelected());
		itsExportData.setIsCartoonView(itsSymblicRepresntaionRbt.isSelected());
		itsExportData.setIsPredictedStructure(itsSelectPredictStructureRbt.isSelected());
		
		// Size encoding with itsDisplacementFactor 4: small becomes -4, medium 0, large +4.
		if (itsSmallImageSizeRbt.isSelected())
		{
			itsExportData.setImageSize(-itsDisplacementFactor);
		}
		else if (itsMediumImageSizeRbt.isSelected())
		{
			itsExportData.setImageSize(0);
		}
		else
		{
			itsExportData.setImageSize(itsDisplacementFactor);
		}
		
		
		String aFileExtension=new String();
		String aFilePath = itsFileChooserTextField.getText();
		
		
			
			// A trailing .html is cut at its first occurrence, so C:\out\report.html becomes
			// C:\out\report. Folder paths from browseFile() have no such ending and pass through
			// unchanged.
			if(aFilePath.endsWith(".html"))
			{
				aFileExtension=".html";
			    aFilePath=aFilePath.substring(0,aFilePath.indexOf(aFileExtension));	
			}
		
			itsExportData.setFilePath(aFilePath);
			// The count text is saved even when all structures are chosen, so it reappears the
			// next time.
			itsExportData.setPredictedStructText(itsPredictStructureTextField.getText());
			
			itsExportData.setPepMass(itsPepMassCheckBox.isSelected());
			itsExportData.setPepSeq(itsPepSeqCheckBox.isSelected());
			itsExportData.setPeptideMatch(itsPeptidePercentMatch.isSelected());
			itsExportData.setSiteOfGlycosylation(itsSiteOfGlyCheckBox.isSelected());
			
			// Outside template mode the settings go to the HTP file for the next opening; in
			// template mode they go only to the template dialog.
			if(!isForHTPTemplate)
			{
				itsObjectSaver.writeObjectToFile(itsExportData, itsDataFilePath);
				
			}
			else
			{
				itsTopFrame.getAddTemplateDlg().setExportData(itsExportData);
			}
		
	}
	/**
	 * This method opens JFileChooser to select export file folder
	 */
	public void browseFile()
	{
		// The chooser opens at the current folder text, or at the working directory when the text
		// is empty.
		String aPath="";
		if(itsFileChooserTextField.getText().equals(""))
				{
				   aPath=getHomeDir();
				}
		else
		{
			aPath=itsFileChooserTextField.getText();
		}
		
		JFileChooser aNewFileChooser = new JFileChooser(aPath);
		aNewFileChooser.setMultiSelectionEnabled(false);
		// Only folders can be picked, and only one at a time.
		aNewFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
		// If the chooser is cancelled, the folder field keeps its current text.
		int option = aNewFileChooser.showOpenDialog(this);
		if (option == JFileChooser.APPROVE_OPTION) 
		{
			String aFolderPath = "";
			File aSelectedFolder = aNewFileChooser.getSelectedFile();
			try 
			{
				// If getCanonicalPath() throws, the message is printed and aFolderPath stays
				// empty, so the folder field is cleared.
				if (aSelectedFolder != null) 
				{
					aFolderPath = aSelectedFolder.getCanonicalPath();
				}
			} 
			catch (IOException evt) 
			{
				System.out.println("Exception: " + evt);
			}

			itsFileChooserTextField.setText(aFolderPath.toString());
			System.out.println("Your dir choices: " + aFolderPath);
		}
	}

    /**
     * Walks the container tree depth-first, makes the first JTextField it meets read-only and
     * returns true; returns false when there is none. Every Swing component is a Container, so
     * nested panels are searched, and the JTextField test comes first so a field is not descended
     * into.
     */
    public boolean disableTextFeild(Container theContainer)
	{
		Component[] aComponent=theContainer.getComponents();
		for(Component aCP:aComponent)
		{
			if(aCP instanceof JTextField)
			{
				JTextField aTextField=(JTextField)aCP;
				aTextField.setEditable(false);
				return true;
			}
			else if(aCP instanceof Container)
			{
		         if(disableTextFeild((Container) aCP))
		         {
		        	 return true;
		         }
			}
			
		}
		return false;
	}
	
	
    /**
     * Ticks the core galmetia columns; theConditional controls the descriptive ones (sequence,
     * class, name, reaction, enzyme, pathway, other DB, deconvoluted m/z). init() passes false to
     * get the default set. Precursor mass is always cleared, and the structure options reset to
     * carbohydrate form at medium size.
     */
    public void selectAll(boolean theConditional)
	{

		
      
        itsGalmetiaMassCheckBox.setSelected(true);

		
        itsGalmetiaSequenceCheckBox.setSelected(theConditional);
        itsGalmetiaCompositionCheckBox.setSelected(true);
        itsCompsitionMassCheckBox.setSelected(true);
        itsCompositionScoreChkBox.setSelected(true);
        itsPrecusorIonCheckBox.setSelected(true);
        itsBranchingScoreChkBox.setSelected(true);
        itsPrecursorMassCheckBox.setSelected(false);
        itsGalmetiaRankCheckBox.setSelected(true);
        itsPercentMatchCheckBox.setSelected(true);
        itsGalmetiaClassCheckBox.setSelected(theConditional);
        itsGalmetiaNameCheckBox.setSelected(theConditional);
        itsGalmetiaReactionCheckBox.setSelected(theConditional);
        itsEnzymeCheckBox.setSelected(theConditional);
        itsGalmetiaOtherDBCheckBox.setSelected(theConditional);
        itsGalmetiaPathwayCheckBox.setSelected(theConditional);
        itsDeconvolutedMzCheckBox.setSelected(theConditional);
        // Ticking the structure box fires its listener, which enables the form and size buttons
        // before they are set.
        itsGalmetiaStructureCheckBox.setSelected(true);
        itsCarbohydrateFormRbt.setSelected(true);
        itsMediumImageSizeRbt.setSelected(true);
	}
	/**
	 * Galmetia ID is left alone, since its listener would reselect it. The representation and size
	 * choices are kept; they are only disabled through the structure box.
	 */
	public void clearAll()
	{
        itsGalmetiaMassCheckBox.setSelected(false);
        itsGalmetiaSequenceCheckBox.setSelected(false);
        itsGalmetiaCompositionCheckBox.setSelected(false);
        itsCompsitionMassCheckBox.setSelected(false);
        itsCompositionScoreChkBox.setSelected(false);
        itsPrecusorIonCheckBox.setSelected(false);
        itsBranchingScoreChkBox.setSelected(false);
        itsPrecursorMassCheckBox.setSelected(false);
        itsGalmetiaRankCheckBox.setSelected(false);
        itsPercentMatchCheckBox.setSelected(false);
        itsGalmetiaClassCheckBox.setSelected(false);
        itsGalmetiaNameCheckBox.setSelected(false);
        itsGalmetiaReactionCheckBox.setSelected(false);
        itsEnzymeCheckBox.setSelected(false);
        itsGalmetiaOtherDBCheckBox.setSelected(false);
        itsDeconvolutedMzCheckBox.setSelected(false);
        itsGalmetiaPathwayCheckBox.setSelected(false);
        // Clearing the structure box disables the form and size buttons through its listener.
        itsGalmetiaStructureCheckBox.setSelected(false);
	}
	/**
	 * Sets all four peptide boxes to the flag, so false has the same effect as clearAllPep().
	 */
	public void selectAllPep(boolean theConditional)
	{

		itsPepMassCheckBox.setSelected(theConditional);
        itsPepSeqCheckBox.setSelected(theConditional);
        itsSiteOfGlyCheckBox.setSelected(theConditional);
        itsPeptidePercentMatch.setSelected(theConditional);

	}
	public void clearAllPep()
	{
		itsPepMassCheckBox.setSelected(false);
        itsPepSeqCheckBox.setSelected(false);
        itsSiteOfGlyCheckBox.setSelected(false);
        itsPeptidePercentMatch.setSelected(false);
	}

	/**
	 * Loads both saved setting sets and creates every control with its listeners. For HTP, outside
	 * template mode it uses the passed parameter, else the HTP file; in template mode the template
	 * dialog's data, else the passed parameter. The count field and listeners exist before
	 * setComponents() or the defaults run, and initGPQC() runs last.
	 */
	public void init()
	{
		if(!isForHTPTemplate)
		{
			if(itsHTPExportImageParam!=null)
			{
				itsExportData=itsHTPExportImageParam;
			}
			else
			{
				itsExportData=getExportImageParam();
			}
		}
		else
		{
			if(itsTopFrame.getAddTemplateDlg().getExportData()!=null)
			{
				itsExportData=itsTopFrame.getAddTemplateDlg().getExportData();
			}
			else
			{
				itsExportData=itsHTPExportImageParam;
			}
		}
		// GPQC settings always come from the GPQC file, in template mode too.
		itsExportData_GPQC=getExportImageParam_GPQC();
		ButtonGroup aButtonGroup=new ButtonGroup();
		itsSelectALLRbt=new JRadioButton(MSGBundle.getValue("EXPORT_SELECT_BTN_LABEL"));
		// Predicted structures are selected from the start. The listener is added later, so this
		// fires no event, and the field is enabled directly below.
		itsSelectPredictStructureRbt=new JRadioButton(MenuBundle.getValue("SELECT_PREDICT_STRUCTURE"),true);
		itsSelectALLRbt.setMnemonic(KeyEvent.VK_T);
		itsSelectPredictStructureRbt.setMnemonic(KeyEvent.VK_U);
		aButtonGroup.add(itsSelectALLRbt);
		aButtonGroup.add(itsSelectPredictStructureRbt);
		try
		{
			itsPredictStructureTextField=new IntegerField(3, 1, 10000, 3);
			if(itsExportData!=null)
			{
				// Restores the saved count early; setComponents() sets it again only when
				// predicted structures were saved.
				itsPredictStructureTextField.setText(itsExportData.getPredictedStructText());
			}
			itsPredictStructureTextField.setPreferredSize(new Dimension(40,20));
			itsPredictStructureTextField.setEnabled(true);
			itsPredictStructureTextField.validateOnFocusLost(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		// Keeps the count field usable only while predicted structures are chosen; choosing all
		// disables it, but its text is still saved.
		itsSelectPredictStructureRbt.addItemListener( new ItemListener()
				  {
					  public void itemStateChanged(ItemEvent ie)
					    {
						   int aState = ie.getStateChange();
						   if (aState == ie.SELECTED) 
						   {
							   itsPredictStructureTextField.setEnabled(true);
					        } 
						   else 
					        {
							   itsPredictStructureTextField.setEnabled(false);
					        }
					    }
				  }
				  );	
		
		
		itsSelectALLRbt.setFocusable(false);
		itsSelectPredictStructureRbt.setFocusable(false);
		String[] itsFileFormatOption={MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"),MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"),
				MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS")};
		
		
		// Each HTP column box gets its own mnemonic; the peptide boxes below reuse some letters,
		// such as P and E, on a different sub-tab.
		itsGalmetiaIdCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
		itsGalmetiaIdCheckBox.setMnemonic(KeyEvent.VK_D);
		// the galmetia id column is mandatory, so it cannot be deselected
		itsGalmetiaIdCheckBox.addItemListener( new ItemListener()
				  {
					  public void itemStateChanged(ItemEvent ie)
					    {
						   int aState = ie.getStateChange();
						   if (aState != ItemEvent.SELECTED) 
						   {
							   JCheckBox aBox = (JCheckBox) ie.getSource();
							   aBox.setSelected(true);
				               
						   }
					    }
				  }
				  );		
		
		itsGalmetiaMassCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_MASS_CHECK"));
		itsGalmetiaMassCheckBox.setMnemonic(KeyEvent.VK_M);
		itsCompsitionMassCheckBox=new JCheckBox(MenuBundle.getValue("EXPORT_DLG_CARBOHYDRATE_MASS"));
		itsCompsitionMassCheckBox.setMnemonic(KeyEvent.VK_K);
		itsGalmetiaSequenceCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_SEQ_CHECK"));
		itsGalmetiaSequenceCheckBox.setMnemonic(KeyEvent.VK_Q);
		itsGalmetiaCompositionCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_COMP_CHECK"));
		itsGalmetiaCompositionCheckBox.setMnemonic(KeyEvent.VK_C);
		itsCompositionScoreChkBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_FMASS_CHECK"));
		itsCompositionScoreChkBox.setMnemonic(KeyEvent.VK_O);
		itsPrecusorIonCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PION_CHECK"));
		itsPrecusorIonCheckBox.setMnemonic(KeyEvent.VK_P);
		itsBranchingScoreChkBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_ISCOR_CHECK"));
		itsBranchingScoreChkBox.setMnemonic(KeyEvent.VK_I);
		itsPrecursorMassCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PMASS_CHECK"));
		
		itsGalmetiaRankCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GRANK_CHECK"));
		itsGalmetiaRankCheckBox.setMnemonic(KeyEvent.VK_R);
		
		itsPercentMatchCheckBox=new JCheckBox(MenuBundle.getValue("PERCENT_MATCH"));
		itsPercentMatchCheckBox.setMnemonic(KeyEvent.VK_J);
		
		itsGalmetiaClassCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GCLASS_CHECK"));
		itsGalmetiaClassCheckBox.setMnemonic(KeyEvent.VK_L);
		itsGalmetiaNameCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GNAME_CHECK"));
		itsGalmetiaNameCheckBox.setMnemonic(KeyEvent.VK_N);
		itsGalmetiaReactionCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_REACTION_CHECK"));
		itsGalmetiaReactionCheckBox.setMnemonic(KeyEvent.VK_E);
		
		itsEnzymeCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_ENZYME_CHECK"));
		itsEnzymeCheckBox.setMnemonic(KeyEvent.VK_Z);
		itsGalmetiaPathwayCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PATHWAY_CHECK"));
		itsGalmetiaPathwayCheckBox.setMnemonic(KeyEvent.VK_W);
		itsGalmetiaOtherDBCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_OTHERDB_CHECK"));
		itsGalmetiaOtherDBCheckBox.setMnemonic(KeyEvent.VK_B);
		itsDeconvolutedMzCheckBox=new JCheckBox(MenuBundle.getValue("EXPORT_DLG_DECONVOLUTED_MZ_CHECK"));
		itsDeconvolutedMzCheckBox.setMnemonic(KeyEvent.VK_V);
		itsGalmetiaStructureCheckBox=new JCheckBox(MenuBundle.getValue("GALMETIA_STRUCTURE"));
		itsGalmetiaStructureCheckBox.setMnemonic(KeyEvent.VK_G);
			
		
		// The two form buttons and three size buttons start disabled; only the structure box
		// listener enables them.
		itsSymblicRepresntaionRbt=new JRadioButton(MenuBundle.getValue("SYMBOLIC_FORM"));
		itsSymblicRepresntaionRbt.setMnemonic(KeyEvent.VK_Y);
		itsSymblicRepresntaionRbt.setEnabled(false);
		
		itsCarbohydrateFormRbt=new JRadioButton(MenuBundle.getValue("CARBONAME_FORM"),true);
		itsCarbohydrateFormRbt.setMnemonic(KeyEvent.VK_F);
		itsCarbohydrateFormRbt.setEnabled(false);
		
		itsSmallImageSizeRbt=new JRadioButton(MenuBundle.getValue("SMALL_GALMETIA_IMAGE"));
		itsSmallImageSizeRbt.setEnabled(false);
		itsMediumImageSizeRbt=new JRadioButton(MenuBundle.getValue("MEDIUM_GALMETIA_IMAGE"));
		itsMediumImageSizeRbt.setEnabled(false);
		itsEnlargeImageSizeRbt=new JRadioButton(MenuBundle.getValue("LARGE_GALMETIA_IMAGE"));
		itsEnlargeImageSizeRbt.setEnabled(false);
		
		// This listener is added before setComponents() or selectAll() run below, so restoring a
		// ticked structure box enables the buttons. A restored false on a box that is already
		// clear fires no event, and they stay disabled.
		itsGalmetiaStructureCheckBox.addItemListener(
				  new ItemListener()
				  {
					  public void itemStateChanged(ItemEvent ie)
					    {
						   int aState = ie.getStateChange();
						   if (aState == ie.SELECTED) 
						   {
							   itsSymblicRepresntaionRbt.setEnabled(true);
							   itsCarbohydrateFormRbt.setEnabled(true);
				               itsSmallImageSizeRbt.setEnabled(true);
				               itsMediumImageSizeRbt.setEnabled(true);
				               itsEnlargeImageSizeRbt.setEnabled(true);
				               
						   }
					       else 
					       {
					    	  
					    	   itsSymblicRepresntaionRbt.setEnabled(false);
					    	   itsCarbohydrateFormRbt.setEnabled(false);
				               itsSmallImageSizeRbt.setEnabled(false);
				               itsMediumImageSizeRbt.setEnabled(false);
				               itsEnlargeImageSizeRbt.setEnabled(false);
				               
				              
					        } 
					    }
				  }
				  
				  
		);
		
		// Two separate groups: the form pair is exclusive, and the three sizes are exclusive,
		// independently of the form.
		aButtonGroup=new ButtonGroup();

			aButtonGroup.add(itsSymblicRepresntaionRbt);
			
			aButtonGroup.add(itsCarbohydrateFormRbt);
			
			aButtonGroup=new ButtonGroup();
			
			aButtonGroup.add(itsSmallImageSizeRbt);
			aButtonGroup.add(itsMediumImageSizeRbt);
			aButtonGroup.add(itsEnlargeImageSizeRbt);
			
			itsFileChooserTextField=new JTextField();
			itsFileChooserTextField.setPreferredSize(new Dimension(320,25));
			itsFileChooserTextField.setDisabledTextColor(Color.black);
			// Disabled so the path can come only from Browse or saved settings; the black
			// disabled-text colour keeps it readable.
			itsFileChooserTextField.disable();
			
			
			itsPepMassCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_MASS_CHECK"));
			itsPepMassCheckBox.setMnemonic(KeyEvent.VK_P);
			itsPepSeqCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_SEQ_CHECK"));
			itsPepSeqCheckBox.setMnemonic(KeyEvent.VK_E);
			itsSiteOfGlyCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_SITE_OF_GLY_CHECK"));
			itsSiteOfGlyCheckBox.setMnemonic(KeyEvent.VK_O);
			itsPeptidePercentMatch=new JCheckBox(MSGBundle.getValue("PEPTIDE_MATCH"));
			itsPeptidePercentMatch.setMnemonic(KeyEvent.VK_H);
			
			// With saved HTP settings the controls are restored from them; otherwise the defaults
			// below apply.
			if(itsExportData!=null)
			{
				setComponents(itsExportData);
			}
			else
			{
				selectAllPep(true);
				// First use: all peptide columns on, the core galmetia set on, and output to the
				// OUTPUT folder under the working directory.
				selectAll(false);
				itsFileChooserTextField.setText(System.getProperty("user.dir")+System.getProperty("file.separator")+MenuBundle.getValue("OUTPUT"));
			}
	
				
				
				// initGPQC() runs after the HTP restore, so a GPQC restore may overwrite the
				// shared folder field.
				initGPQC();
	}
	/**
	 * Restores the HTP controls. It reads the field itsExportData, not its parameter; init()
	 * passes that same field.
	 */
	public void setComponents(ExportImageParam theExportImageParam)
	{
		
		// If the saved value is false, the ID box listener ticks it again at once.
		itsGalmetiaIdCheckBox.setSelected(itsExportData.getGlyacnID());
			itsGalmetiaMassCheckBox.setSelected(itsExportData.getGalmetiaMass());
			itsCompsitionMassCheckBox.setSelected(itsExportData.getCompositionMass());
			itsGalmetiaSequenceCheckBox.setSelected(itsExportData.getGalmetiaSequence());
			itsGalmetiaCompositionCheckBox.setSelected(itsExportData.getGlcyanCompostion());
			itsCompositionScoreChkBox.setSelected(itsExportData.getFragmentMass());
			itsPrecusorIonCheckBox.setSelected(itsExportData.getPrecursorIonMz());
			itsBranchingScoreChkBox.setSelected(itsExportData.getIntensityScore());
			itsGalmetiaRankCheckBox.setSelected(itsExportData.getGalmetiaRank());
			itsPercentMatchCheckBox.setSelected(itsExportData.getPercentMatch());
			itsGalmetiaClassCheckBox.setSelected(itsExportData.getClassItem());
			itsGalmetiaNameCheckBox.setSelected(itsExportData.getName());
			itsGalmetiaReactionCheckBox.setSelected(itsExportData.getReaction());
			itsEnzymeCheckBox.setSelected(itsExportData.getEnzyme());
			itsGalmetiaPathwayCheckBox.setSelected(itsExportData.getPathway());
			itsGalmetiaOtherDBCheckBox.setSelected(itsExportData.getOtherDB());
			
			itsDeconvolutedMzCheckBox.setSelected(itsExportData.getIsDeconvolutedMz());
			itsGalmetiaStructureCheckBox.setSelected(itsExportData.getGalmetiaStructure());
			// A saved cartoon flag selects the symbolic form; otherwise the carbohydrate form is
			// selected.
			if(itsExportData.getIsCartoonView())
			{
				itsSymblicRepresntaionRbt.setSelected(true);
			}
			else
			{
				itsCarbohydrateFormRbt.setSelected(true);
			}
			
			// The saved count is applied only with predicted structures; for all structures the
			// text set earlier in init() stays.
			if(itsExportData.getIsPredictedStructure())
			{
				itsSelectPredictStructureRbt.setSelected(true);
				itsPredictStructureTextField.setText(itsExportData.getPredictedStructText());
			}
			else
			{
				itsSelectALLRbt.setSelected(true);
			}
			// Size decoding: -4 gives small, 0 medium, and any other value large; a saved 4
			// selects large.
			if(itsExportData.getImageSize()==-itsDisplacementFactor)
			{
				itsSmallImageSizeRbt.setSelected(true);
			}
			else if(itsExportData.getImageSize()==0)
			{
				itsMediumImageSizeRbt.setSelected(true);
			}
			else
			{
				itsEnlargeImageSizeRbt.setSelected(true);
			}
			
			// The saved path goes into the shared folder field, without the .html ending that
			// setExportValues() removed.
			itsFileChooserTextField.setText(itsExportData.getFilePath());
			
			itsPepMassCheckBox.setSelected(itsExportData.getPepMass());
			itsPepSeqCheckBox.setSelected(itsExportData.getPepSeq());
			itsSiteOfGlyCheckBox.setSelected(itsExportData.getSiteOfGlycosylation());
			itsPeptidePercentMatch.setSelected(itsExportData.getPeptideMatch());
			
	}
	/**
	 * Reads the HTP settings file through ObjectSaverClass and casts the result; init() treats a
	 * null result as no saved settings.
	 */
	public ExportImageParam getExportImageParam()
	{
		ExportImageParam aExportImageParam;
		
		aExportImageParam=(ExportImageParam)itsObjectSaver.readObjectFromFile(itsDataFilePath);
		
			
		
		return aExportImageParam;
	}


	/**
	 * Returns the process working directory (user.dir), the base for the Data files, the default
	 * output folder and the chooser's start folder.
	 */
	public String getHomeDir()
	{
		
		return System.getProperty("user.dir");
	}	
	
	
	
	/**
	 * Lays out the GPQC galmetia sub-tab. It runs during initializeComponents(), after initGPQC()
	 * has restored any saved values.
	 */
	public JPanel getGalmetiaInformationPanel_GPQC() {

		
		        JPanel aGalmetiaInformationPanel = new JPanel(new BorderLayout());
		        // 4 x 4 grid: fourteen column boxes and two blank labels fill the sixteen cells.
		        JPanel aGalmetiaInfoPanel = new JPanel(new GridLayout(4, 4, 0, 0));

		        // These four are ticked after any restore, so precursor ion is always on when the
		        // dialog opens; the ID, rank and proximity boxes are also held on by their
		        // listeners.
		        itsGalmetiaIdCheckBox_GPQC.setSelected(true);
		        itsPrecusorIonCheckBox_GPQC.setSelected(true);
		        itsProximityScoreCheckBox.setSelected(true);
		        itsGalmetiaRankCheckBox_GPQC.setSelected(true);
		        
		        aGalmetiaInfoPanel.add(itsGalmetiaIdCheckBox_GPQC);
		        aGalmetiaInfoPanel.add(itsGalmetiaMassCheckBox_GPQC);
		        aGalmetiaInfoPanel.add(itsGalmetiaSequenceCheckBox_GPQC);
		        aGalmetiaInfoPanel.add(itsGalmetiaCompositionCheckBox_GPQC);
		        aGalmetiaInfoPanel.add(itsPrecusorIonCheckBox_GPQC);

		        aGalmetiaInfoPanel.add(itsGalmetiaRankCheckBox_GPQC);

		        aGalmetiaInfoPanel.add(itsProximityScoreCheckBox);
		        aGalmetiaInfoPanel.add(itsGalmetiaClassCheckBox_GPQC);
		        aGalmetiaInfoPanel.add(itsGalmetiaNameCheckBox_GPQC);

		        aGalmetiaInfoPanel.add(itsReactionCheckBox);
		        aGalmetiaInfoPanel.add(itsEnzymeCheckBox_GPQC);
		        aGalmetiaInfoPanel.add(itsPathwayCheckBox);

		        aGalmetiaInfoPanel.add(itsOtherDBCheckBox);
		        aGalmetiaInfoPanel.add(itsPercentMatchCheckBox_GPQC);

		        aGalmetiaInfoPanel.add(new javax.swing.JLabel(""));
		        aGalmetiaInfoPanel.add(new javax.swing.JLabel(""));

		        aGalmetiaInformationPanel.add(aGalmetiaInfoPanel, BorderLayout.NORTH);

		        new JPanel();
		        new JPanel();

		        JPanel aGalmetiaStructurePanel = new JPanel();
		        aGalmetiaStructurePanel.setLayout(new BorderLayout());
		        //////create panel for galmetia structure check box and radio button//////
		        JPanel aImageFormPanel = new JPanel(new GridLayout(1, 1, 0, 0));
		        JPanel aReprenstationPanel = new JPanel(new GridLayout(2, 4, 0, 0));
		        aReprenstationPanel.add(new javax.swing.JLabel(MenuBundle.getValue("REPRESENTATION_FORM")));
		        aReprenstationPanel.add(itsSymblicRepresntaionRbt_GPQC);

		        aReprenstationPanel.add(itsCarbohydrateFormRbt_GPQC);
		        aReprenstationPanel.add(new javax.swing.JLabel(""));

		        aReprenstationPanel.add(new javax.swing.JLabel(MenuBundle.getValue("IMAGE_SIZE")));
		        aReprenstationPanel.add(itsSmallImageSizeRbt_GPQC);
		        aReprenstationPanel.add(itsMediumImageSizeRbt_GPQC);
		        aReprenstationPanel.add(itsEnlargeImageSizeRbt_GPQC);

		        JPanel aGalmetiaStructureCheckPanel = new JPanel();
		        aGalmetiaStructureCheckPanel.setLayout(new BoxLayout(aGalmetiaStructureCheckPanel, BoxLayout.PAGE_AXIS));
		        ComponentTitledBorder aCompTitleBrdr =
		                new ComponentTitledBorder(itsGalmetiaStructureCheckBox_GPQC, aGalmetiaStructureCheckPanel,
		                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		        aGalmetiaStructureCheckPanel.setBorder(aCompTitleBrdr);

		        aGalmetiaStructureCheckPanel.add(aReprenstationPanel);
		        aImageFormPanel.add(aGalmetiaStructureCheckPanel);

		        aGalmetiaStructurePanel.add(aImageFormPanel, BorderLayout.NORTH);

		        JPanel aSelUnSelPanel = new JPanel(new BorderLayout());
		        itsSelectAllbttn_GPQC = new JButton(MenuBundle.getValue("SELECT_ALL"));
		        // actions() does not use this name; it finds the GPQC buttons by identity.
		        itsSelectAllbttn_GPQC.setName("GPQC Select All");
		        itsSelectAllbttn_GPQC.setMnemonic(KeyEvent.VK_S);
		        itsSelectAllbttn_GPQC.setDefaultCapable(false);
		        itsSelectAllbttn_GPQC.addActionListener(itsBtnListener);

		        itsUnSelectAllbttn_GPQC = new JButton(MenuBundle.getValue("CLEAR_ALL"));
		        itsUnSelectAllbttn_GPQC.setName("GPQC Clear All");
		        itsUnSelectAllbttn_GPQC.setMnemonic(KeyEvent.VK_A);
		        itsUnSelectAllbttn_GPQC.setDefaultCapable(false);
		        itsUnSelectAllbttn_GPQC.addActionListener(itsBtnListener);

		        JPanel aSelectUnselecPanelPnl = new JPanel();
		        aSelectUnselecPanelPnl.add(itsSelectAllbttn_GPQC);
		        aSelectUnselecPanelPnl.add(itsUnSelectAllbttn_GPQC);
		        aSelUnSelPanel.add(aSelectUnselecPanelPnl, BorderLayout.EAST);
		        aGalmetiaStructurePanel.add(aSelUnSelPanel, BorderLayout.CENTER);

		        aGalmetiaInformationPanel.add(aGalmetiaStructurePanel, BorderLayout.CENTER);

		        TitledBorder aInfoTitle = new TitledBorder(MSGBundle.getValue("GPQC_EXPORT_DLG_GLY_BORDER"));
		        aGalmetiaInformationPanel.setBorder(aInfoTitle);
		        return aGalmetiaInformationPanel;
					
	}	
	
	
	/**
	 * Creates the GPQC controls and their listeners, then restores saved GPQC settings or applies
	 * defaults. It must run before getGPQCTab().
	 */
	public void initGPQC()
	{
		
		
	    itsGalmetiaIdCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
	    itsGalmetiaIdCheckBox_GPQC.setMnemonic(KeyEvent.VK_D);
		// Like the HTP ID box, this box ticks itself again whenever it is cleared; the rank and
		// proximity boxes below get the same listener.
		itsGalmetiaIdCheckBox_GPQC.addItemListener( new ItemListener()
				  {
					  public void itemStateChanged(ItemEvent ie)
					    {
						   int aState = ie.getStateChange();
						   if (aState != ItemEvent.SELECTED) 
						   {
							   JCheckBox aBox = (JCheckBox) ie.getSource();
							   aBox.setSelected(true);
				               
						   }
					    }
				  }
				  );	
		itsGalmetiaMassCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_MASS_CHECK"));

		itsGalmetiaMassCheckBox_GPQC.setMnemonic(KeyEvent.VK_M);
		
		
		itsGalmetiaSequenceCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_SEQ_CHECK"));
		itsGalmetiaSequenceCheckBox_GPQC.setMnemonic(KeyEvent.VK_Q);
		itsGalmetiaCompositionCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_COMP_CHECK"));
		itsGalmetiaCompositionCheckBox_GPQC.setMnemonic(KeyEvent.VK_C);

		itsPrecusorIonCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PION_CHECK"));
		itsPrecusorIonCheckBox_GPQC.setMnemonic(KeyEvent.VK_P);
		
		itsPrecursorMassCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PMASS_CHECK"));

		
		itsGalmetiaRankCheckBox_GPQC = new JCheckBox(MenuBundle.getValue("EXPORT_DLG_GRANK_CHECK"));
		itsGalmetiaRankCheckBox_GPQC.setMnemonic(KeyEvent.VK_R);
		
		itsGalmetiaRankCheckBox_GPQC.addItemListener( new ItemListener()
		{
			  public void itemStateChanged(ItemEvent ie)
			    {
				   int aState = ie.getStateChange();
				   if (aState != ItemEvent.SELECTED) 
				   {
					   JCheckBox aBox = (JCheckBox) ie.getSource();
					   aBox.setSelected(true);
		               
				   }
			    }
		  }
		  );	
	
		itsGalmetiaClassCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GCLASS_CHECK"));
		itsGalmetiaClassCheckBox_GPQC.setMnemonic(KeyEvent.VK_L);
		
		itsProximityScoreCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_SCORE_CHECK"));
		itsProximityScoreCheckBox.setMnemonic(KeyEvent.VK_Y);
		itsProximityScoreCheckBox.addItemListener( new ItemListener()
		{
			  public void itemStateChanged(ItemEvent ie)
			    {
				   int aState = ie.getStateChange();
				   if (aState != ItemEvent.SELECTED) 
				   {
					   JCheckBox aBox = (JCheckBox) ie.getSource();
					   aBox.setSelected(true);
		               
				   }
			    }
		  }
		  );	
		
		itsGalmetiaNameCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GNAME_CHECK"));
		itsGalmetiaNameCheckBox_GPQC.setMnemonic(KeyEvent.VK_N);

		itsReactionCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_REACTION_CHECK") );
		itsReactionCheckBox.setMnemonic(KeyEvent.VK_E);
		
		itsEnzymeCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_ENZYME_CHECK"));
		itsEnzymeCheckBox_GPQC.setMnemonic(KeyEvent.VK_Z);

		
		itsPathwayCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PATHWAY_CHECK"));
		itsPathwayCheckBox.setMnemonic(KeyEvent.VK_W);
		
		
		itsOtherDBCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_OTHERDB_CHECK"));
		itsOtherDBCheckBox.setMnemonic(KeyEvent.VK_B);

		itsGalmetiaStructureCheckBox_GPQC = new JCheckBox(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
		itsGalmetiaStructureCheckBox_GPQC.setMnemonic(KeyEvent.VK_G);
		
		itsSymblicRepresntaionRbt_GPQC = new JRadioButton(MenuBundle.getValue("SYMBOLIC_FORM"));
		itsSymblicRepresntaionRbt_GPQC.setMnemonic('T');
		itsSymblicRepresntaionRbt_GPQC.setEnabled(false);

		
		itsCarbohydrateFormRbt_GPQC = new JRadioButton(MenuBundle.getValue("CARBONAME_FORM"), true);
		itsCarbohydrateFormRbt_GPQC.setMnemonic('R');
		itsCarbohydrateFormRbt_GPQC.setEnabled(false);
		
		itsSmallImageSizeRbt_GPQC = new JRadioButton(MenuBundle.getValue("SMALL_GALMETIA_IMAGE"));
		itsSmallImageSizeRbt_GPQC.setEnabled(false);
		itsMediumImageSizeRbt_GPQC = new JRadioButton(MenuBundle.getValue("MEDIUM_GALMETIA_IMAGE"));
		itsMediumImageSizeRbt_GPQC.setEnabled(false);
		itsEnlargeImageSizeRbt_GPQC = new JRadioButton(MenuBundle.getValue("LARGE_GALMETIA_IMAGE"));
		itsEnlargeImageSizeRbt_GPQC.setEnabled(false);
		
		// Same enabling rule as the HTP structure box, applied to the GPQC form and size buttons.
		itsGalmetiaStructureCheckBox_GPQC.addItemListener(
				  new ItemListener()
				  {
					  public void itemStateChanged(ItemEvent ie)
					    {
						   int aState = ie.getStateChange();
						   if (aState == ie.SELECTED) 
						   {
							   itsSymblicRepresntaionRbt_GPQC.setEnabled(true);
							   itsCarbohydrateFormRbt_GPQC.setEnabled(true);
				               itsSmallImageSizeRbt_GPQC.setEnabled(true);
				               itsMediumImageSizeRbt_GPQC.setEnabled(true);
				               itsEnlargeImageSizeRbt_GPQC.setEnabled(true);
				              
						   }
					       else 
					       {
					    	  
					    	   itsSymblicRepresntaionRbt_GPQC.setEnabled(false);
					    	   itsCarbohydrateFormRbt_GPQC.setEnabled(false);
				               itsSmallImageSizeRbt_GPQC.setEnabled(false);
				               itsMediumImageSizeRbt_GPQC.setEnabled(false);
				               itsEnlargeImageSizeRbt_GPQC.setEnabled(false);
				              
					        } 
					    }
				  }
				  
				  
		);
		
		ButtonGroup aButtonGroup=new ButtonGroup();
		aButtonGroup.add(itsSymblicRepresntaionRbt_GPQC);
		aButtonGroup.add(itsCarbohydrateFormRbt_GPQC);
		
		aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsSmallImageSizeRbt_GPQC);
		aButtonGroup.add(itsMediumImageSizeRbt_GPQC);
		aButtonGroup.add(itsEnlargeImageSizeRbt_GPQC);
	
		itsPepMassCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_MASS_CHECK"));
		itsPepMassCheckBox_GPQC.setMnemonic(KeyEvent.VK_P);
		itsPepSeqCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_SEQ_CHECK"));
		itsPepSeqCheckBox_GPQC.setMnemonic(KeyEvent.VK_E);
		itsSiteOfGlyCheckBox_GPQC = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_SITE_OF_GLY_CHECK"));
		itsSiteOfGlyCheckBox_GPQC.setMnemonic(KeyEvent.VK_O);
		itsPeptidePercentMatch_GPQC = new JCheckBox(MSGBundle.getValue("PEPTIDE_MATCH"));
		itsPeptidePercentMatch_GPQC.setMnemonic(KeyEvent.VK_H);
		itsPercentMatchCheckBox_GPQC = new JCheckBox(MenuBundle.getValue("PERCENT_MATCH"));
		itsPercentMatchCheckBox_GPQC.setMnemonic(KeyEvent.VK_J);	
		// setComponents_GPQC() reads itsExportData_GPQC, loaded in init(); the argument is a
		// second read of the same file.
		if (itsExportData_GPQC != null) {
			setComponents_GPQC(getExportImageParam_GPQC());
		} else {
			selectAllPep_GPQC(true);
			// Defaults: all peptide boxes and the core GPQC columns, with structure on, in
			// carbohydrate form at medium size.
			selectAll_GPQC(false);

		}
	}


	/**
	 * Same layout as the HTP peptide sub-tab, built from the GPQC boxes and buttons.
	 */
	public JPanel getPeptidePanel_GPQC() {

		        JPanel aPepFragInformationPanel = new JPanel(new BorderLayout());
		        JPanel aPepFragInfoPanel = new JPanel(new GridLayout(4, 4));

		        aPepFragInfoPanel.add(itsPepMassCheckBox_GPQC);

		        aPepFragInfoPanel.add(itsSiteOfGlyCheckBox_GPQC);
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));

		        aPepFragInfoPanel.add(itsPepSeqCheckBox_GPQC);
		        aPepFragInfoPanel.add(itsPeptidePercentMatch_GPQC);
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));

		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));
		        aPepFragInfoPanel.add(new javax.swing.JLabel(""));

		        aPepFragInformationPanel.add(aPepFragInfoPanel, BorderLayout.NORTH);
		        javax.swing.JPanel aTempPanel = new javax.swing.JPanel();
		        aTempPanel.setLayout(new BorderLayout());
		        JPanel aTempPanel1 = new JPanel(new GridLayout(2, 3, 0, 0));

		        aTempPanel1.add(new javax.swing.JLabel(""));
		        aTempPanel1.add(new javax.swing.JLabel(""));
		        aTempPanel1.add(new javax.swing.JLabel(""));
		        aTempPanel1.add(new javax.swing.JLabel(""));
		        aTempPanel1.add(new javax.swing.JLabel(""));
		        aTempPanel1.add(new javax.swing.JLabel(""));
		        aTempPanel.add(aTempPanel1, BorderLayout.CENTER);

		        JPanel aSelUnSelPanel = new JPanel(new BorderLayout());
		        itsPepSelectAllbttn_GPQC = new JButton(MSGBundle.getValue("EXPORT_PEP_SELECT_BTN_LABEL"));
		        itsPepSelectAllbttn_GPQC.setName("GPQC Peptide Select All");
		        itsPepSelectAllbttn_GPQC.setMnemonic(KeyEvent.VK_S);
		        itsPepSelectAllbttn_GPQC.setDefaultCapable(false);
		        itsPepUnSelectAllbttn_GPQC = new JButton(MSGBundle.getValue("EXPORT_PEP_CLEAR_BTN_LABEL"));
		        itsPepUnSelectAllbttn_GPQC.setName("GPQC Peptide Clear All");
		        itsPepUnSelectAllbttn_GPQC.setMnemonic(KeyEvent.VK_A);
		        itsPepUnSelectAllbttn_GPQC.setDefaultCapable(false);

		        itsPepSelectAllbttn_GPQC.addActionListener(itsBtnListener);
		        itsPepUnSelectAllbttn_GPQC.addActionListener(itsBtnListener);

		        JPanel aSelectUnselecPanelPnl = new JPanel();
		        aSelectUnselecPanelPnl.add(itsPepSelectAllbttn_GPQC);
		        aSelectUnselecPanelPnl.add(itsPepUnSelectAllbttn_GPQC);
		        aSelUnSelPanel.add(aSelectUnselecPanelPnl, BorderLayout.EAST);
		        aTempPanel.add(aSelUnSelPanel, BorderLayout.SOUTH);
		        aPepFragInformationPanel.add(aTempPanel, BorderLayout.CENTER);

		        Border aInfoTitle = new TitledBorder(MSGBundle.getValue("EXPORT_DLG_PEP_BORDER"));
		        aPepFragInformationPanel.setBorder(aInfoTitle);
		        return aPepFragInformationPanel;
	}
	/**
	 * Builds the GPQC report tab from its galmetia and peptide panels; initGPQC() must have run
	 * first.
	 */
	public JTabbedPane getGPQCTab()
	{
				
		       JTabbedPane aTabPane = new JTabbedPane();
		       aTabPane.addTab("Galmetia options", getGalmetiaInformationPanel_GPQC());
		       aTabPane.addTab("Peptide options", getPeptidePanel_GPQC());

		       return aTabPane;
	}
	

	/**
	 * GPQC version of selectAll(): the core columns always, the descriptive ones by the flag. ID,
	 * rank and proximity are not touched, because their listeners keep them on.
	 */
	public void selectAll_GPQC(boolean isConditional) {

		       itsGalmetiaMassCheckBox_GPQC.setSelected(true);

		    
		        itsGalmetiaSequenceCheckBox_GPQC.setSelected(isConditional);
		        itsGalmetiaCompositionCheckBox_GPQC.setSelected(true);
		        itsPrecusorIonCheckBox_GPQC.setSelected(true);
		        itsPrecursorMassCheckBox_GPQC.setSelected(false);
		        
		        itsGalmetiaClassCheckBox_GPQC.setSelected(isConditional);
		        itsGalmetiaNameCheckBox_GPQC.setSelected(isConditional);
		        itsReactionCheckBox.setSelected(isConditional);
		        itsEnzymeCheckBox_GPQC.setSelected(isConditional);
		        itsPathwayCheckBox.setSelected(isConditional);
		        itsOtherDBCheckBox.setSelected(isConditional);
		        // Ticking the GPQC structure box enables its form and size buttons through its
		        // listener.
		        itsGalmetiaStructureCheckBox_GPQC.setSelected(true);
		        itsCarbohydrateFormRbt_GPQC.setSelected(true);
		        itsMediumImageSizeRbt_GPQC.setSelected(true);
		        itsPercentMatchCheckBox_GPQC.setSelected(true);
	}

	/**
	 * Leaves the ID, rank and proximity boxes on and keeps the form and size choice; clearing the
	 * structure box only disables those buttons.
	 */
	public void clearAll_GPQC() {
		       itsGalmetiaMassCheckBox_GPQC.setSelected(false);
		        itsGalmetiaSequenceCheckBox_GPQC.setSelected(false);
		        itsGalmetiaCompositionCheckBox_GPQC.setSelected(false);
		        itsPrecusorIonCheckBox_GPQC.setSelected(false);
		        itsPrecursorMassCheckBox_GPQC.setSelected(false);
		        
		        itsGalmetiaClassCheckBox_GPQC.setSelected(false);
		        itsGalmetiaNameCheckBox_GPQC.setSelected(false);
		        itsReactionCheckBox.setSelected(false);
		        itsEnzymeCheckBox_GPQC.setSelected(false);
		        itsPathwayCheckBox.setSelected(false);
		        itsOtherDBCheckBox.setSelected(false);

		        itsGalmetiaStructureCheckBox_GPQC.setSelected(false);
		        itsPercentMatchCheckBox_GPQC.setSelected(false);
	}

	/**
	 * Sets all four GPQC peptide boxes to the flag, so false clears them like clearAllPep_GPQC().
	 */
	public void selectAllPep_GPQC(boolean theConditional) {
		 itsPepMassCheckBox_GPQC.setSelected(theConditional);
	        itsPepSeqCheckBox_GPQC.setSelected(theConditional);
	        itsSiteOfGlyCheckBox_GPQC.setSelected(theConditional);
	        itsPeptidePercentMatch_GPQC.setSelected(theConditional);
	}

	public void clearAllPep_GPQC() {
		    itsPepMassCheckBox_GPQC.setSelected(false);
	        itsPepSeqCheckBox_GPQC.setSelected(false);
	        itsSiteOfGlyCheckBox_GPQC.setSelected(false);
	        itsPeptidePercentMatch_GPQC.setSelected(false);
	}


	/**
	 * Builds a new GPQC ExportImageParam. Fragment mass, intensity score and precursor mass are
	 * always written as false, and the folder and predicted-structure settings come from the
	 * shared controls.
	 */
	public void writeData_GPQC() {
		itsExportData_GPQC = new ExportImageParam();
	       itsExportData_GPQC.setGlyacnID(itsGalmetiaIdCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setGalmetiaSequence(itsGalmetiaSequenceCheckBox_GPQC.isSelected());
	       itsExportData_GPQC.setGalmetiaMass(itsGalmetiaMassCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setGlcyanCompostion(itsGalmetiaCompositionCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setFragmentMass(false);
	        itsExportData_GPQC.setPrecursorIonMz(itsPrecusorIonCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setIntensityScore(false);
	       itsExportData_GPQC.setPrecursorMass(false);
	        
	        itsExportData_GPQC.setGalmetiaRank(itsGalmetiaRankCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setClassItem(itsGalmetiaClassCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setName(itsGalmetiaNameCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setReaction(itsReactionCheckBox.isSelected());
	        itsExportData_GPQC.setEnzyme(itsEnzymeCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setPathway(itsPathwayCheckBox.isSelected());
	        itsExportData_GPQC.setOtherDB(itsOtherDBCheckBox.isSelected());
	        itsExportData_GPQC.setProximityScore(itsProximityScoreCheckBox.isSelected());

	        itsExportData_GPQC.setPepMass(itsPepMassCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setPepSeq(itsPepSeqCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setSiteOfGlycosylation(itsSiteOfGlyCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setPeptideMatch(itsPeptidePercentMatch_GPQC.isSelected());

	        
	        itsExportData_GPQC.setPercentMatch(itsPercentMatchCheckBox_GPQC.isSelected());
	        
	        String aFileExtension = new String();
		    String aFilePath = itsFileChooserTextField.getText();
	
		
			
			// Same .html trimming as setExportValues(), so D:\r\a.html becomes D:\r\a.
			if(aFilePath.endsWith(".html"))
			{
			  aFileExtension=".html";
		      aFilePath=aFilePath.substring(0,aFilePath.indexOf(aFileExtension));	
			}
	        
	        itsExportData_GPQC.setFilePath(aFilePath);

	        // Same size encoding as HTP: -4, 0 or +4.
	        if (itsSmallImageSizeRbt_GPQC.isSelected()) {
	            itsExportData_GPQC.setImageSize(-itsDisplacementFactor);
	        } else if (itsMediumImageSizeRbt_GPQC.isSelected()) {
	            itsExportData_GPQC.setImageSize(0);
	        } else {
	            itsExportData_GPQC.setImageSize(itsDisplacementFactor);
	        }
	        
	        itsExportData_GPQC.setFilePath(aFilePath);
			itsExportData_GPQC.setPredictedStructText(itsPredictStructureTextField.getText());
	        
	        
	        itsExportData_GPQC.setGlyacnStructure(itsGalmetiaStructureCheckBox_GPQC.isSelected());
	        itsExportData_GPQC.setIsCartoonView(itsSymblicRepresntaionRbt_GPQC.isSelected());

	        // Both reports take the predicted-structure choice and count from the top strip.
	        itsExportData_GPQC.setIsPredictedStructure(itsSelectPredictStructureRbt.isSelected());
	        
	        // In template mode nothing is saved for GPQC; otherwise the GPQC file is overwritten.
	        if(!isForHTPTemplate)
			{
	        itsObjectSaver.writeObjectToFile(itsExportData_GPQC, itsDataFilePath_GPQC);
			}
	}

	/**
	 * Reads the GPQC settings file; a null result makes initGPQC() apply defaults.
	 */
	public ExportImageParam getExportImageParam_GPQC() {
		ExportImageParam aExportImageParam;
		
		aExportImageParam=(ExportImageParam)itsObjectSaver.readObjectFromFile(itsDataFilePath_GPQC);
		
			
		
		return aExportImageParam;
	}

	/**
	 * Restores the GPQC controls from itsExportData_GPQC, not from the argument.
	 */
	public void setComponents_GPQC(ExportImageParam theExportImageParam) {
		itsGalmetiaIdCheckBox_GPQC.setSelected(itsExportData_GPQC.getGlyacnID());
	    
	    itsGalmetiaSequenceCheckBox_GPQC.setSelected(itsExportData_GPQC.getGalmetiaSequence());
			itsGalmetiaMassCheckBox_GPQC.setSelected(itsExportData_GPQC.getGalmetiaMass());
	      itsGalmetiaCompositionCheckBox_GPQC.setSelected(itsExportData_GPQC.getGlcyanCompostion());
	    itsPrecusorIonCheckBox_GPQC.setSelected(itsExportData_GPQC.getPrecursorIonMz());
	    // Precursor mass is always cleared on restore, whatever was saved.
	    itsPrecursorMassCheckBox_GPQC.setSelected(false);
	       itsGalmetiaRankCheckBox_GPQC.setSelected(itsExportData_GPQC.getGalmetiaRank());
	        itsGalmetiaClassCheckBox_GPQC.setSelected(itsExportData_GPQC.getClassItem());
	        itsGalmetiaNameCheckBox_GPQC.setSelected(itsExportData_GPQC.getName());
	        itsReactionCheckBox.setSelected(itsExportData_GPQC.getReaction());
	        itsEnzymeCheckBox_GPQC.setSelected(itsExportData_GPQC.getEnzyme());
	        itsPathwayCheckBox.setSelected(itsExportData_GPQC.getPathway());
	        itsOtherDBCheckBox.setSelected(itsExportData_GPQC.getOtherDB());
	        itsProximityScoreCheckBox.setSelected(itsExportData_GPQC.getProximityScore());
	        itsGalmetiaStructureCheckBox_GPQC.setSelected(itsExportData_GPQC.getGalmetiaStructure());
	        if(itsExportData_GPQC.getIsCartoonView())
			{
				itsSymblicRepresntaionRbt_GPQC.setSelected(true);
			}
			else
			{
				itsCarbohydrateFormRbt_GPQC.setSelected(true);
			}
	        
	        // Same size decoding as setComponents(): -4 small, 0 medium, any other value large.
	        if (itsExportData_GPQC.getImageSize() == -itsDisplacementFactor) {
	            itsSmallImageSizeRbt_GPQC.setSelected(true);
	        } else if (itsExportData_GPQC.getImageSize() == 0) {
	            itsMediumImageSizeRbt_GPQC.setSelected(true);
	        } else {
	            itsEnlargeImageSizeRbt_GPQC.setSelected(true);
	        }
	        
	        itsPepMassCheckBox_GPQC.setSelected(itsExportData_GPQC.getPepMass());
	        itsPepSeqCheckBox_GPQC.setSelected(itsExportData_GPQC.getPepSeq());
	        itsSiteOfGlyCheckBox_GPQC.setSelected(itsExportData_GPQC.getSiteOfGlycosylation());
	        itsPeptidePercentMatch_GPQC.setSelected(itsExportData_GPQC.getPeptideMatch());
	        
	        // The saved folder replaces the shared field only when the saved format index is 0.
	        // This runs after the HTP restore, so in that case it overrides the HTP path.
	        if( itsExportData_GPQC.getFileFormatSelectionIndex() == 0)
	      	{
	    	    itsFileChooserTextField.setText( itsExportData_GPQC.getFilePath());
	      	}
	        itsPercentMatchCheckBox_GPQC.setSelected(itsExportData_GPQC.getPercentMatch());
	     
	}
	public JTabbedPane getParentTabbedPane()
	{
		return itsParentTabbedPane;
	}
	
	/**
	 * Current HTP settings: the loaded object until OK, then the new one from setExportValues().
	 * It is null if nothing was loaded and OK was never pressed.
	 */
	public ExportImageParam getExportData() {
		return itsExportData;
	}
}
