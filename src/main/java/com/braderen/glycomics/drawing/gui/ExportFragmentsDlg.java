/*
 * Shows a dialog where the user ticks which fragments of one galmetia result should go into an
 * export. The fragments are glycosidic and cross-ring rows, plus N- and C-terminal peptide rows in
 * a peptide search. showDialog builds fresh tables from a FragmentInfoDetail and a
 * PeptideFragment, with every row unticked. showFragDialog rebuilds the tables from an earlier
 * ExportFragmentDetails and restores the earlier ticks by row index. In both, row i of a table
 * model, entry i of the matching drawing vector and checkbox i of the matching list describe the
 * same fragment, and the category boxes tick or untick rows by the type code in column 4. On OK,
 * the ticked indices go into an ExportFragmentDetails, which is stored in the export manager's
 * fragment map under the current galmetia ID. A constructor must supply the top frame and drawing
 * manager, and itsSequence must be set, before either show method runs.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicCrossRingModel;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicModel;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.PeptideModel;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.ExportDialog;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.gui.FragmentTablesView;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class ExportFragmentsDlg extends EscapeDialog
{
	/**
	 * The table models for the two galmetia tables. Column 4 of each row holds the type code that
	 * the category boxes and the OK handlers test: "1" and "3" for glycosidic rows, "2" and "4"
	 * for cross-ring rows.
	 */
	GlycosidicModel itsGlycosidicModel;
    CrossRingModel 	itsCrossRingModel; 
    GlycosidicGlycosidicModel itsGlycosidicGlycosidicModel; 
    GlycosidicCrossRingModel itsGlycosidicCrossRingModel;
    PeptideModel 	itsPeptideModel; 
	/**
	 * Column titles used by showDialog for both galmetia models. The constructors fill it, so the
	 * default constructor leaves it null.
	 */
	Vector itsColumnNameVector;
	/**
	 * Fragment info objects in the same order as the model rows. The loops cast entry i to the
	 * class that matches the code in row i, column 4, so the two must stay aligned in length and
	 * order.
	 */
	Vector itsGlycosidicDrawingVector;
	Vector itsCrossRingDrawingVector; 
    Icon   itsImageIcon;    
	JPanel itsPanel;
	public GalmetiaCanvas itsGalmetiaCanvasObj;
    /**
     * Type code (1 to 4) of the last galmetia fragment the OK handler added to the dialog entries
     * in export mode 2. Peptide entries reuse the value that was left here.
     */
    public int 			isShowFragment 	 	= 0; 
    /**
     * Scratch value for the fragment being processed. After the tables are built it holds the last
     * row's name, and after OK it holds the last name added in export mode 2. getFragmentName
     * returns whatever was written last.
     */
    String 				itsFragmentName 	= new String();
    GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
	public FragmentInfoDetail itsFragmentInfoDetailObj;
	private StructureInfoDetail itsStructureInfoDetailObj;	
	private GalmetiaDrawingManager itsDrawingManager;
	private String itsSequence;
	public TopFrame itsTopFrame;
	private boolean itsIsDlgShown = true;
    /**
     * The row checkbox lists stay null until the matching table is built. Checkbox i controls row
     * i of that table, and the OK handlers turn the ticked positions into index lists.
     */
    private List itsGlycosidicCheckBoxArray = null;
    private List itsCrossRingCheckBoxArray  = null;
    private List itsPeptideCheckBoxArray 	= null;
	/**
	 * Set only by showFragDialog. It supplies the earlier models, vectors and ticks, and its OK
	 * handler updates and re-stores this same object.
	 */
	private ExportFragmentDetails itsExportFragmentDetails = null;
	/**
	 * The export manager's map from galmetia ID to ExportFragmentDetails. It is read when the
	 * dialog is built, and the OK handler writes it back with this galmetia's entry replaced.
	 */
	Map itsTempFragMap = null;
		
	/**
	 * The five category boxes are created inside the show methods. unSelectAll and selectAll
	 * dereference them without a null check, so they must not run before a show method has built
	 * the dialog.
	 */
	private JCheckBox itsSingleGlyChkBox;
	private JCheckBox itsSingleCrossRingChkBox;
	private JCheckBox itsGlyGlyChkBox;
	private JCheckBox itsCrossGlyChkBox;
	private JCheckBox itsLinearChkBox;
	
	/**
	 * Flags passed by the caller. They are copied unchanged into the stored details on OK and
	 * decide which tabs appear in a peptide search. They do not follow later clicks on the
	 * category boxes.
	 */
	private boolean itsIsSGChkBoxSel;
	private boolean itsIsSCChkBoxSel;
	private boolean itsIsGGChkBoxSel;
	private boolean itsIsCGChkBoxSel;
	private boolean itsIsLinearChkBoxSel;
	private boolean itsIsPepChkBoxSel 	= false;	
	private final int MAX_FRAG_ALLOWED 	= 4000;	
	/**
	 * Running count of ticks. It starts at the export manager's total, rises by one on each user
	 * tick of a row box, and the select-all button in showDialog overwrites it. The OK handlers
	 * compute the stored total from the boxes instead of this field.
	 */
	private int itsTotalFragSel;
	/**
	 * Number of boxes found ticked while showFragDialog restored the earlier selection. Its OK
	 * handler subtracts this from the manager's total before adding the current ticks.
	 */
	private int itsAlreadyChosenChkBox 	= 0;
	private String itsHelpFileName;
	/**
	 * Result code for the caller: 1 after a completed OK, 0 otherwise.
	 */
	private int itsOption 				= 0;
	/**
	 * Rows built from the N- and C-terminal maps, each a five-element row of number, name, m/z,
	 * mass and type code.
	 */
	private Vector itsCTerminalDataVector = null;
    private Vector itsNTerminalDataVector = null;
	/**
	 * Becomes true once both terminal maps are present. The show methods then place the galmetia
	 * and peptide panels in tabs instead of putting the galmetia panel directly in the centre.
	 */
	private boolean itsIsPepSearch = false;
	private Map itsCTerminalMap = null;
	private Map itsNTerminalMap = null;
	/**
	 * Set by showDialog. Its maps are copied into the new details object on OK.
	 */
	private PeptideFragment itsPeptideFragment = null;	
	/**
	 * Written only by setDlgVector. The OK handlers fill a local vector of the same name and hand
	 * that to the details and to the galmetia manager.
	 */
	private Vector itsDlgVector;
	/**
	 * This is the default constructor
	 */
	
	public ExportFragmentsDlg()
	{
		// This constructor sets no owner frame, drawing manager, column names or icon. The show
		// methods need itsTopFrame, so a dialog made this way needs those fields filled before it
		// can be shown.
		super();
	}
	
	/**
	 * Creates the dialog for the given fragment and structure details
	 *
	 * @param theTopFrame TopFrame
	 * @param theFragmentInfoDetailObj FragmentInfoDetail
	 * @param theStructureInfoDetailObj StructureInfoDetail
	 * @param theDrawingManager GalmetiaDrawingManager
	 * @param theHelpFileName String
	 */	

	public ExportFragmentsDlg(TopFrame theTopFrame, FragmentInfoDetail theFragmentInfoDetailObj,
                              StructureInfoDetail theStructureInfoDetailObj, GalmetiaDrawingManager theDrawingManager, String theHelpFileName)
	{
        super(theTopFrame, true);
		itsTopFrame = theTopFrame;
		itsHelpFileName = theHelpFileName;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsFragmentInfoDetailObj = theFragmentInfoDetailObj;
		itsDrawingManager = theDrawingManager;
		// This starts from the manager's current count. Ticks in this dialog raise it until OK
		// recomputes it.
		itsTotalFragSel = itsTopFrame.getExportManager().getTotalFragSel();

        // Closing the window empties the drawing manager's list of active fragment dialogs and
        // then disposes this dialog.
        addWindowListener(new WindowAdapter()
                          {
            @Override
			public void windowClosing(WindowEvent e)
            {
                itsDrawingManager.getActiveFrgDlgVctr().removeAllElements();
                dispose();
            }
        });

		// The six column names match the table layout. Column 0 is the checkbox, 1 the fragment
		// label, 2 m/z, 3 mass, and the last two are unnamed; column 4 holds the type code.
		itsColumnNameVector = new Vector();
        itsColumnNameVector.add("");
        itsColumnNameVector.add("Fragments");
        itsColumnNameVector.add("m/z");
        itsColumnNameVector.add("Mass");
        itsColumnNameVector.add("");
        itsColumnNameVector.add("");		
        // The resource path is resolved by the class loader, so "images/Fragment.gif" must lie at
        // the root of the class path.
        ClassLoader aImageLoader = getClass().getClassLoader();
        // The fragment icon is loaded from the class path relative to the class loader root.
        itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
	}

	/**
	 * Creates the dialog for the sequence of the given drawing manager
	 *
	 * @param theTopFrame TopFrame
	 * @param theDrawingManager GalmetiaDrawingManager
	 * @param theHelpFileName String
     */

	public ExportFragmentsDlg(TopFrame theTopFrame, GalmetiaDrawingManager theDrawingManager, String theHelpFileName)
	{
        super(theTopFrame, true);
		itsTopFrame = theTopFrame;
		itsDrawingManager = theDrawingManager;
	    // The sequence is read once, here. A later change in the drawing manager reaches the
	    // dialog only through setSequence.
	    itsSequence = itsDrawingManager.getSequence();
        itsHelpFileName = theHelpFileName;

        // This constructor's close listener only empties the active-dialog list. Disposal is left
        // to the listener that showDialog or showFragDialog adds.
        addWindowListener(new WindowAdapter()
                          {
            @Override
			public void windowClosing(WindowEvent e)
            {
                itsDrawingManager.getActiveFrgDlgVctr().removeAllElements();

            }
        });

		itsTotalFragSel = itsTopFrame.getExportManager().getTotalFragSel();

        // This builds the same six column titles as the other constructor, so both construction
        // paths give showDialog identical headers.
        itsColumnNameVector = new Vector();
        itsColumnNameVector.add("");
        itsColumnNameVector.add("Fragments");
        itsColumnNameVector.add("m/z");
        itsColumnNameVector.add("Mass");
        itsColumnNameVector.add("");
        itsColumnNameVector.add("");
        ClassLoader aImageLoader = getClass().getClassLoader();
        itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
	}

	/**
	 * returns the is show fragment value
	 * @return int
	 */
	public int getIsShowFragment()
	{
		return isShowFragment;
	}
	/**
	 * sets is show fragment value 
	 * @param theIsShowFragment int
	 */	
	public void setIsShowFragment(int theIsShowFragment)
	{
		isShowFragment = theIsShowFragment;
	}
	/**
	 * sets sequence string 
	 * @param theSequence String
	 */
	public void setSequence(String theSequence)
	{	
		// The first constructor never sets the sequence. This setter must be called before a show
		// method in that case, because the table heights and the sequence text are built from it.
		itsSequence = theSequence;
	}
	/**
	 * gets the option
	 * @return int
	 */
	public int getOption()
	{
		// The value is 1 after a completed OK and 0 after Cancel, an empty selection, or before
		// any action.
		return itsOption;
	}
	/**
	 * unselects all the check boxes
	 */
	public void unSelectAll()
	{
    	// The category boxes are cleared first, and then every row box in the galmetia lists.
    	// Peptide rows are not touched. setSelected does not fire action events, so neither the
    	// category listeners nor itsTotalFragSel react to these changes.
    	itsSingleGlyChkBox.setSelected(false);
   		itsSingleCrossRingChkBox.setSelected(false);
    	itsGlyGlyChkBox.setSelected(false);
    	itsCrossGlyChkBox.setSelected(false);
    	itsLinearChkBox.setSelected(false);
        // A missing table leaves its list null, and the guard skips it.
        if(itsGlycosidicCheckBoxArray!=null)
        {
            for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(i);
                aJCheckBox.setSelected(false);
	        }
        }
        if(itsCrossRingCheckBoxArray!=null)
        {
            for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsCrossRingCheckBoxArray.get(i);
                aJCheckBox.setSelected(false);
            }
        }
        repaint();
 	}
	/**
	 * unselects all the glycosidic check boxes
	 */
	public void unSelectAllGly()
	{
        // Only the glycosidic row boxes are cleared. The category boxes keep their state, so they
        // may still show ticks that no longer match the rows.
        if(itsGlycosidicCheckBoxArray!=null)
        {
            for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(i);
                aJCheckBox.setSelected(false);
           }
        }
        repaint();
	}
	/**
	 * unselects all the peptide check boxes
 	 */
	public void unSelectAllPep()
	{
        // Only the peptide rows are cleared. This is the one way in the shown code to clear them
        // all from outside the dialog.
        if(itsPeptideCheckBoxArray!=null)
        {
            for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsPeptideCheckBoxArray.get(i);
                aJCheckBox.setSelected(false);
            }
        }
        repaint();
 	}
	/**
	 * unselects all the cross ring check boxes
	 */
	public void unSelectAllCross()
	{
        // Only the cross-ring rows are cleared. Linear and cross-ring category boxes stay as they
        // were.
        if(itsCrossRingCheckBoxArray!=null)
        {
            for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsCrossRingCheckBoxArray.get(i);
                aJCheckBox.setSelected(false);
           }
        }
        repaint();
	}
	/**
	 * selects all the check boxes
	 */
	public void selectAll()
	{
  		// This is the mirror of unSelectAll: the category boxes and both galmetia lists are
  		// ticked, and peptide rows are left out. Programmatic ticks fire no action events, so
  		// itsTotalFragSel does not grow.
  		itsSingleGlyChkBox.setSelected(true);
	    itsSingleCrossRingChkBox.setSelected(true);
     	itsGlyGlyChkBox.setSelected(true);
       	itsCrossGlyChkBox.setSelected(true);
       	itsLinearChkBox.setSelected(true);
        if(itsGlycosidicCheckBoxArray!=null)
        {
            for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(i);
                aJCheckBox.setSelected(true);
            }
        }
        if(itsCrossRingCheckBoxArray!=null)
        {
            for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsCrossRingCheckBoxArray.get(i);
                aJCheckBox.setSelected(true);
	        }
        }
        repaint();
	}
	/**
	 * selects all the glycosidic check boxes
  	 */
	public void selectAllGly()
	{
        // Ticks only the glycosidic rows, through setSelected, so the running count is unchanged.
        if(itsGlycosidicCheckBoxArray!=null)
        {
            for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(i);
                aJCheckBox.setSelected(true);
            }
        }
        repaint();
	}
	/**
	 * selects all the peptide check boxes
	 */
	public void selectAllPep()
	{
        // Ticks every peptide row without touching the galmetia tables or the category boxes.
        if(itsPeptideCheckBoxArray!=null)
        {
            for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsPeptideCheckBoxArray.get(i);
                aJCheckBox.setSelected(true);
            }
        }
        repaint();
 	}
	/**
	 * selects all the cross ring check boxes
	 */
	public void selectAllCross()
	{
        // Ticks only the cross-ring rows.
        if(itsCrossRingCheckBoxArray!=null)
        {
            for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
            {
                JCheckBox aJCheckBox = (JCheckBox) itsCrossRingCheckBoxArray.get(i);
                aJCheckBox.setSelected(true);
            }
        }
        repaint();
	}
	/**
	 * shows the fragment dialog
	 *
	 * @param theExportFragmentDetails ExportFragmentDetails
	 * @param theGalmetiaDrawingAttributes GalmetiaDrawingAttributes
	 * @param theIsSGChkBoxSel boolean
	 * @param theIsSCChkBoxSel boolean
	 * @param theIsGGChkBoxSel boolean
	 * @param theIsCGChkBoxSel boolean
	 * @param theIsLinearChkBoxSel boolean
	 * @param theIsPepChkBoxSel boolean
	 */	
    public void showFragDialog(ExportFragmentDetails theExportFragmentDetails,
            GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,
            boolean theIsSGChkBoxSel, boolean theIsSCChkBoxSel,
            boolean theIsGGChkBoxSel, boolean theIsCGChkBoxSel,
            boolean theIsLinearChkBoxSel,boolean theIsPepChkBoxSel)
	{
		// These are kept for the OK handler and the tab decision. The category boxes built below
		// take their initial state from the earlier details instead.
		itsIsSGChkBoxSel = theIsSGChkBoxSel;
		itsIsSCChkBoxSel = theIsSCChkBoxSel;
		itsIsGGChkBoxSel = theIsGGChkBoxSel;
		itsIsCGChkBoxSel = theIsCGChkBoxSel;
		itsIsLinearChkBoxSel = theIsLinearChkBoxSel;
		itsIsPepChkBoxSel = theIsPepChkBoxSel;

		// The earlier export details supply the models, the drawing vectors and the saved checkbox
		// lists used to restore the previous selection.
		itsExportFragmentDetails 		 = theExportFragmentDetails;
		itsGalmetiaDrawingAttributesObj 	 = theGalmetiaDrawingAttributes;
        try
        {
            // The window keeps the fixed size chosen further down, which is sized for one or two
            // 265-pixel tables.
            setResizable(false);
            // The title carries the current galmetia ID, the same key under which OK stores the
            // details.
            setTitle(MenuBundle.getValue("EXPORT_RESULTS") + " (" + itsTopFrame.getGalmetiaID() + ")");

            // The models are taken from the earlier details rather than rebuilt. The rows, and the
            // type codes in column 4, are exactly those the drawing vectors below were stored
            // with.
            itsGlycosidicModel   = itsExportFragmentDetails.getGlycosidicModel();
            itsCrossRingModel    = itsExportFragmentDetails.getCrossRingModel();
            itsGlycosidicDrawingVector  = itsExportFragmentDetails.getGlycosidicDrawingVector();
            itsCrossRingDrawingVector = itsExportFragmentDetails.getCrossRingDrawingVector();

            // The constructor values are replaced, so the details stored on OK keep the objects
            // the earlier export used.
            itsFragmentInfoDetailObj = itsExportFragmentDetails.getFragmentInfoDetail();
			itsStructureInfoDetailObj = itsExportFragmentDetails.getStructureInfoDetail();
			
			itsCTerminalMap = itsExportFragmentDetails.getCTerminalMap();
			itsNTerminalMap = itsExportFragmentDetails.getNTerminalMap();
			
			// The panel is always created, but it is filled only in a peptide search and shown
			// only in the peptide tab.
			JPanel aPepTablePanel = new JPanel();
			
			// The peptide tab is built only when both terminal maps are present. In that case the
			// dialog switches to the tabbed layout.
			if(itsCTerminalMap!=null && itsNTerminalMap!=null)
			{
				itsIsPepSearch = true;	

				// A fresh peptide model is built on every call. Only the ticks are carried over
				// from the earlier details, by row index.
				itsPeptideModel 		= new PeptideModel();
				itsNTerminalDataVector = new Vector();
				itsCTerminalDataVector = new Vector();

				int aFragCount 			=0;
				NTerminalFragmentInfo aNTerminalFragmentInfo = null;
				CTerminalFragmentInfo aCTerminalFragmentInfo = null;
				// Numbering follows the map's key iteration order. Row i then means the same
				// fragment on the next opening only if the map iterates in the same order.
				Iterator aIt = itsNTerminalMap.keySet().iterator();

				while (aIt.hasNext())
				{
					// Each peptide row holds: running number, fragment name, formatted m/z,
					// formatted mass, and a type code. The type code is "1" for N-terminal rows
					// and "2" for C-terminal rows. Numbering restarts at 1 for each map and
					// follows the map's key iteration order.
					Vector aVector = new Vector(5);
					// The map values must be NTerminalFragmentInfo. Any other value throws
					// ClassCastException, which the outer catch prints, and the dialog is not
					// shown.
					aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalMap.get((String)aIt.next());
					++aFragCount;
					aVector.add(""+aFragCount);
					aVector.add(aNTerminalFragmentInfo.getFragmentName());
					// The number is turned into a string and reformatted with nine fraction
					// digits. If the string cannot be parsed, getFormattedString returns null and
					// the cell is left empty.
					aVector.add(getFormattedString(""+aNTerminalFragmentInfo.getFragMbyZ()));
					aVector.add(getFormattedString(""+aNTerminalFragmentInfo.getFragMass()));
					aVector.add("1");
					itsNTerminalDataVector.add(aVector);
				}
				aIt = itsCTerminalMap.keySet().iterator();
				aFragCount = 0;
				while (aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					// Likewise, the C-terminal map must hold CTerminalFragmentInfo values. Their
					// rows get type code "2".
					aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalMap.get((String)aIt.next());
					++aFragCount;
					aVector.add(""+aFragCount);
					aVector.add(aCTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(""+aCTerminalFragmentInfo.getFragMbyZ()));
					aVector.add(getFormattedString(""+aCTerminalFragmentInfo.getFragMass()));
					aVector.add("2");
					itsCTerminalDataVector.add(aVector);
				}
				// C-terminal rows go first and N-terminal rows after them. Peptide checkbox index
				// i therefore refers to this combined order, not to either map alone.
				Vector aCandNTerminalDataVector = new Vector();
				aCandNTerminalDataVector.addAll(itsCTerminalDataVector);
				aCandNTerminalDataVector.addAll(itsNTerminalDataVector);
				itsPeptideModel.setDataVector(aCandNTerminalDataVector);
				
			    // The peptide table numbers its rows under a "#" column. The galmetia tables put
			    // the checkbox under an empty title instead.
			    Vector aColumnNameVector = new Vector();
			    aColumnNameVector.add("#");
			    aColumnNameVector.add("Fragments");
			    aColumnNameVector.add("m/z");
			    aColumnNameVector.add("Mass");
			    aColumnNameVector.add("");
			    aColumnNameVector.add("");
				itsPeptideModel.setColumnIdentifiers(aColumnNameVector);
				
				// The peptide table gets its own FragmentTablesView instance, separate from the
				// one built below for the galmetia tables.
				final FragmentTablesView aFragmentTables = new FragmentTablesView(this);
				aFragmentTables.setPeptideModel(itsPeptideModel);

                JScrollPane aPeptideScrollPane = new JScrollPane(aFragmentTables.getPeptideTable());

                // Heading Panel For Table
				JPanel aTempPanel = new JPanel();
				// A vertical BoxLayout stacks the "Peptide :" heading above the scroll pane.
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
				JLabel aLabel = new JLabel();
				aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				aLabel.setText("Peptide :");
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				// The table height shrinks by 20 pixels for every full 75 characters of the
				// sequence, leaving room for the wrapped sequence text. Integer division means a
				// 160-character sequence gives 160/75 = 2, so the height is 340 - 40 - 25 = 275.
				// itsSequence must be non-null here, or the exception ends in the outer catch and
				// the dialog is never shown.
				aPeptideScrollPane.setPreferredSize(new Dimension(265,340-20*(itsSequence.length()/75)-25));
				aPeptideScrollPane.setBackground(Color.white);
				
				// The list is sized to the combined C-then-N row count, so index i matches model
				// row i.
				itsPeptideCheckBoxArray = new ArrayList(aCandNTerminalDataVector.size());
				
	        	// This stays true only if every restored row is ticked, and it decides the header
	        	// box below.
	        	boolean aIsPepSelectAll = true;
		        for (int theIndex=0; theIndex<aCandNTerminalDataVector.size(); theIndex++)
		        {
				    // The displayed name comes from column 1 of the combined row, not from the
				    // fragment objects.
				    itsFragmentName = (String)((Vector)aCandNTerminalDataVector.elementAt(theIndex)).elementAt(1);
		            // These locals shadow the itsPanel field, and the field itself is never
		            // assigned here. Each row gets its own pair of panels.
		            JPanel itsPanel = new JPanel();
		            JPanel itsInnerPanel = new JPanel();
		            itsInnerPanel.setLayout(new BorderLayout());
		            itsInnerPanel.setBackground(Color.white);
		            itsPanel.setLayout(new BorderLayout());
					
				    final JCheckBox aCheckBox = new JCheckBox();
	            	// This listener only ever increments itsTotalFragSel, by one on each tick.
	            	// Unticking does not decrement it, and the OK handler recomputes the total
	            	// from the boxes themselves.
	            	aCheckBox.addActionListener(new ActionListener()
	                {
	            		@Override
						public void actionPerformed(ActionEvent ae)
	                    {
	                        if(((JCheckBox)ae.getSource()).isSelected())
	                        {
	                            itsTotalFragSel++;
	                        }
	                    }
	                });
		            // Even and odd rows alternate between two background colours. The same pair is
		            // used for the row button in the export dialogs.
		            if (theIndex%2==0)
		            {
		            	itsInnerPanel.setBackground(new Color(255, 255, 234));
		            	aCheckBox.setBackground(new Color(255, 255, 234));
		            }
		            else
		            {
		            	itsInnerPanel.setBackground(new Color(237, 248, 255));
		            	aCheckBox.setBackground(new Color(237, 248, 255));
		            }
		            // Centring puts the tick mark in the middle of column 0.
		            aCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		            // The box is added to the list before the table receives it, so list position
		            // and table row always match.
		            itsPeptideCheckBoxArray.add(aCheckBox);

		            // The "<html>" prefix makes the label render the fragment name as HTML, so any
		            // markup in the name is interpreted rather than shown as text.
		            aLabel = new JLabel("<html>" + itsFragmentName);
		            itsInnerPanel.add(aLabel, BorderLayout.CENTER);
		            itsInnerPanel.setPreferredSize(new Dimension(8, 5));
		            itsInnerPanel.setBounds(1, 2, 3, 4);
		            itsPanel.add(itsInnerPanel);
		            itsPanel.setBackground(Color.white);
		            itsPanel.setPreferredSize(new Dimension(8, 5));
		            itsPanel.setBounds(1, 2, 3, 4);
		            if (theIndex%2 == 0)
		            {
		                itsPanel.setBackground(Color.red);
		            }
		            // Selection is restored by row index from the checkbox list saved on the
		            // earlier OK. The saved list must have at least as many entries as there are
		            // rows now, otherwise get() throws and the dialog is not built.
		            aCheckBox.setSelected(((JCheckBox)((ArrayList)itsExportFragmentDetails.getPeptideCheckBoxArray()).get(theIndex)).isSelected());
		            if(!(aCheckBox.isSelected()))
		            {
		            	aIsPepSelectAll = false;
		            }
		            if(aCheckBox.isSelected())
		            {
		                // This counts boxes that start out ticked. The OK handler subtracts this
		                // count from the manager's running total, so restored ticks are not
		                // counted twice.
		                itsAlreadyChosenChkBox++;
		            }
		            // Column 0 holds the checkbox component and column 1 holds the label panel.
		            // The table view is expected to render these components directly.
		            aFragmentTables.getPeptideTable().setValueAt(aCheckBox,theIndex,0);
		            aFragmentTables.getPeptideTable().setValueAt(itsPanel,theIndex,1);
		        }
	            // The header box starts ticked only when every restored row is ticked. An empty
	            // table leaves the flag true, so the header is ticked as well.
	            if(aIsPepSelectAll)
	            {
	                ((FragmentTablesView.CheckBoxHeader)aFragmentTables.getPeptideTable().getColumnModel().getColumn(0).getHeaderRenderer()).setSelected(true);
	            }
				// The heading panel is complete here, and it becomes the only child of the peptide
				// tab's panel.
				aTempPanel.add(aPeptideScrollPane);
				aPepTablePanel.add(aTempPanel);
			}

		    // Glycosidic and Crossring Model
            final FragmentTablesView aFragmentTables = new FragmentTablesView(this);
            aFragmentTables.setGlycosidicModel(itsGlycosidicModel);
            aFragmentTables.setCrossRingModel(itsCrossRingModel);
            JPanel aPanel = new JPanel();
            // This repeats the assignments above, limited to non-empty drawing vectors. The
            // effective models are the same.
            if(itsGlycosidicDrawingVector!=null && itsGlycosidicDrawingVector.size() != 0)
            {
                aFragmentTables.setGlycosidicModel(itsGlycosidicModel);
            }

            if(itsCrossRingDrawingVector!=null && itsCrossRingDrawingVector.size() != 0)
            {
                aFragmentTables.setCrossRingModel(itsCrossRingModel);
            }
            // Glycosidic Part
            if(itsGlycosidicDrawingVector!=null && itsGlycosidicDrawingVector.size() != 0)
            {
				JScrollPane aGlycosidicScrollPane = new JScrollPane(aFragmentTables.getGlycosidicTable());
				// Heading Panel For Table
				JPanel aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
				JLabel aLabel = new JLabel();
				aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				aLabel.setText("Glycosidic :");
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				// This uses the same height rule as the peptide table: 340 - 20 * (length / 75) -
				// 25 pixels.
				aGlycosidicScrollPane.setPreferredSize(new Dimension(265,340-20*(itsSequence.length()/75)-25));
				aGlycosidicScrollPane.setBackground(Color.white);
	            // The loop bound is the drawing vector's size, so the model must have at least
	            // that many rows or elementAt throws.
	            itsGlycosidicCheckBoxArray = new ArrayList(itsGlycosidicDrawingVector.size());
	        	boolean aIsGlySelectAll = true;
		        for (int theIndex=0; theIndex < itsGlycosidicDrawingVector.size(); theIndex++)
		        {
			    	// Column 4 of the model row is the fragment type code. "1" means a
			    	// GlycosidicFragmentInfo and "3" means a GlycosidicGlycosidicFragmentInfo. The
			    	// model row, the drawing vector entry and the checkbox must share the same
			    	// index. Any other code leaves itsFragmentName as the name from the previous
			    	// row.
			    	if(((String)itsGlycosidicModel.getDataVector().elementAt(theIndex).get(4)).equals("1"))
			    	{
	                	itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
	                } 		
			        else if(((String)itsGlycosidicModel.getDataVector().elementAt(theIndex).get(4)).equals("3"))
			        {
	                	itsFragmentName = ((GlycosidicGlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
	                } 
		            JPanel itsPanel = new JPanel();
		            JPanel itsInnerPanel = new JPanel();
		            itsInnerPanel.setLayout(new BorderLayout());
		            itsInnerPanel.setBackground(Color.white);
		            itsPanel.setLayout(new BorderLayout());
 	                final JCheckBox aCheckBox = new JCheckBox();
	                // As with peptide rows, a user tick adds one to itsTotalFragSel, and unticking
	                // leaves it unchanged.
	                aCheckBox.addActionListener(new ActionListener()
	                {
	                	@Override
						public void actionPerformed(ActionEvent ae)
	                    {
	                        if(((JCheckBox)ae.getSource()).isSelected())
	                        {
	                            itsTotalFragSel++;
	                        }
	                    }
	                });
		            
		            if(theIndex%2 == 0)
		            {
		            	itsInnerPanel.setBackground(new Color(255, 255, 234));
		            	aCheckBox.setBackground(new Color(255, 255, 234));
		            }
		            else
		            {
			            itsInnerPanel.setBackground(new Color(237, 248, 255));
		            	aCheckBox.setBackground(new Color(237, 248, 255));
		            }
		            aCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		            // The list index equals theIndex, which the category listeners and the OK
		            // handler rely on.
		            itsGlycosidicCheckBoxArray.add(aCheckBox);
		            aLabel = new JLabel("<html>" + itsFragmentName);
 		            itsInnerPanel.add(aLabel, BorderLayout.CENTER);
		        	itsInnerPanel.setPreferredSize(new Dimension(8, 5));
		            itsInnerPanel.setBounds(1, 2, 3, 4);
		            itsPanel.add(itsInnerPanel);
		            itsPanel.setBackground(Color.white);
		            itsPanel.setPreferredSize(new Dimension(8, 5));
		            itsPanel.setBounds(1, 2, 3, 4);
		            if(theIndex%2 == 0)
		            {
		                itsPanel.setBackground(Color.red);
		            }
		            // The saved glycosidic list is read at the same index. It needs at least as
		            // many entries as the current drawing vector, or get() throws and the outer
		            // catch stops the build.
		            aCheckBox.setSelected(((JCheckBox)((ArrayList)itsExportFragmentDetails.getGlycosidicCheckBoxArray()).get(theIndex)).isSelected());
		            if(!(aCheckBox.isSelected()))
		            {
		            	aIsGlySelectAll = false;
		            }
		            if(aCheckBox.isSelected())
		            {
		                // Each restored tick adds to the count that the OK handler subtracts from
		                // the manager's running total.
		                itsAlreadyChosenChkBox++;
		            }
		            aFragmentTables.getGlycosidicTable().setValueAt(aCheckBox,theIndex,0);
		            aFragmentTables.getGlycosidicTable().setValueAt(itsPanel,theIndex,1);
		        }
 	            // The header box is ticked only when every restored glycosidic row is ticked.
 	            if(aIsGlySelectAll)
	            {
	                ((FragmentTablesView.CheckBoxHeader)aFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).getHeaderRenderer()).setSelected(true);
	            }
				aTempPanel.add(aGlycosidicScrollPane);
				aPanel.add(aTempPanel);
		    }
            // Crossring Part
            if(itsCrossRingDrawingVector!=null && itsCrossRingDrawingVector.size() != 0)
            {
				JScrollPane aCrossRingScrollPane = new JScrollPane(aFragmentTables.getCrossRingTable());
				// Heading Panel For Table
				JPanel aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
				JLabel aLabel = new JLabel();
				aLabel.setText("Cross Ring :");
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				aCrossRingScrollPane.setPreferredSize(new Dimension(265,340-20*(itsSequence.length()/75)-25));
				aCrossRingScrollPane.setBackground(Color.white);
		                
	            // This list is filled in table order and read by the Single Cross Ring,
	            // Cross-Glycosidic and Linear listeners by index.
	            itsCrossRingCheckBoxArray = new ArrayList(itsCrossRingDrawingVector.size());
	        	boolean aIsCrossSelectAll = true;
		        for (int theIndex=0; theIndex<itsCrossRingDrawingVector.size(); theIndex++)
		        {
			    	// In the cross-ring model, code "2" is a CrossRingFragmentInfo and "4" is a
			    	// CrossRingGlycosidicFragmentInfo. These casts assume the drawing vector holds
			    	// that type at the same index as the model row.
			    	if(((String)itsCrossRingModel.getDataVector().elementAt(theIndex).get(4)).equals("2"))
			    	{
		                itsFragmentName = ((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
		            }
			        else if(((String)itsCrossRingModel.getDataVector().elementAt(theIndex).get(4)).equals("4"))
			        {
		                itsFragmentName = ((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
		            }
		            JPanel itsPanel = new JPanel();
		            JPanel itsInnerPanel = new JPanel();
		            itsInnerPanel.setLayout(new BorderLayout());
		            itsInnerPanel.setBackground(Color.white);
		            itsPanel.setLayout(new BorderLayout());
	                final JCheckBox aCheckBox = new JCheckBox();
	                aCheckBox.addActionListener(new ActionListener()
	                {
	                	@Override
						public void actionPerformed(ActionEvent ae)
	                    {
	                        if(((JCheckBox)ae.getSource()).isSelected())
	                        {
	                            itsTotalFragSel++;
	                        }
	                    }
	                });

		            if(theIndex%2 == 0)
		            {
		            	itsInnerPanel.setBackground(new Color(255, 255, 234));
		            	aCheckBox.setBackground(new Color(255, 255, 234));
		            }
		            else
		            {
			            itsInnerPanel.setBackground(new Color(237, 248, 255));
		            	aCheckBox.setBackground(new Color(237, 248, 255));
		            }
		            aCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		            itsCrossRingCheckBoxArray.add(aCheckBox);
		            // The "&nbsp;" adds a leading space that only the cross-ring labels have.
		            aLabel = new JLabel("<html>&nbsp;" + itsFragmentName);
 		            itsInnerPanel.add(aLabel, BorderLayout.CENTER);
		        	itsInnerPanel.setPreferredSize(new Dimension(8, 5));
		            itsInnerPanel.setBounds(1, 2, 3, 4);
		            itsPanel.add(itsInnerPanel);
		            itsPanel.setBackground(Color.white);
		            itsPanel.setPreferredSize(new Dimension(8, 5));
		            itsPanel.setBounds(1, 2, 3, 4);
					// The earlier ticks are restored from the saved cross-ring list, by index and
					// with the same length requirement.
					aCheckBox.setSelected(((JCheckBox)((ArrayList)itsExportFragmentDetails.getCrossRingCheckBoxArray()).get(theIndex)).isSelected());
					if(!(aCheckBox.isSelected()))
		            {
		            	aIsCrossSelectAll = false;
		            }
		            if(aCheckBox.isSelected())
		            {
		                itsAlreadyChosenChkBox++;
		            }
		            aFragmentTables.getCrossRingTable().setValueAt(aCheckBox,theIndex,0);
		            aFragmentTables.getCrossRingTable().setValueAt(itsPanel,theIndex,1);
		        }
	            // The cross-ring header box is ticked when every restored cross-ring row is
	            // ticked. An empty table never reaches this point.
	            if(aIsCrossSelectAll)
	            {
	                ((FragmentTablesView.CheckBoxHeader)aFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).getHeaderRenderer()).setSelected(true);
	            }
				aTempPanel.add(aCrossRingScrollPane);
		        aPanel.add(aTempPanel);
			}
	
			// The dialog is wide enough for two side-by-side tables only when both the glycosidic
			// and the cross-ring lists are non-empty. Otherwise one 275-pixel column is used.
			if(itsCrossRingDrawingVector != null && itsCrossRingDrawingVector.size() != 0 && itsGlycosidicDrawingVector != null && itsGlycosidicDrawingVector.size() != 0)
			{
				this.setSize(550,475);
			}
			else
			{
				this.setSize(275,475);
			}		
			
		    // The top frame centres the dialog from its size, so setSize must come first.
		    setLocation(itsTopFrame.getHorizontalLocation(getSize()),itsTopFrame.getVerticalLocation(getSize()));
		
	        getContentPane().getInsets();
	        //Sequence Panel
			JPanel aSeqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		    JTextArea aTextArea = new JTextArea(itsSequence);
		    aTextArea.setSize(new Dimension(525,15));
		    aTextArea.setLineWrap(true);
		    aTextArea.setWrapStyleWord(true);
			aTextArea.setEnabled(false);
			aTextArea.setDisabledTextColor(Color.black);
		    aTextArea.setEditable(false);
		    aSeqPanel.setOpaque(true);
		    aSeqPanel.add(aTextArea, 0);
		    //Parent Ion details panel
		    JPanel aParentIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		    // Precursor values come from the stored details, not from the FragmentInfoDetail.
		    JLabel aParentIonMbyZLabel = new JLabel( "Precursor Ion m/z : " +itsExportFragmentDetails.getParentIonMbyZ(),JLabel.LEFT);
		    aParentIonMbyZLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		    aParentIonPanel.add(aParentIonMbyZLabel, 0);
		    JLabel aParentIonMassLabel = new JLabel( "Precursor Mass : " +itsExportFragmentDetails.getParentIonMass() );
	
	 	    
	 	    // Each category box starts in the state saved in the earlier details, while the row
	 	    // ticks were restored separately above.
	 	    itsSingleGlyChkBox = new JCheckBox(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
	        itsSingleGlyChkBox.setSelected(itsExportFragmentDetails.getIsSingleGlyChkSel());
	        itsSingleGlyChkBox.addActionListener(new ActionListener()
	       	{
	           	@Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // Ticking selects every row with code "1". Unticking clears only those rows.
	                // Rows of other types keep their state.
	                if(itsSingleGlyChkBox.isSelected())
	                {
	                	for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
	                	{
	                        if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1"))
	                        {
		                		((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
		                    }
	                    }
	                    repaint();
              	        return;
	                }

	                for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
	                {
	                    if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1"))
	                    {
		                	((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
		                }
	                }
		            repaint();
	            }
	        });
	        // The single cross-ring box acts only on rows with code "2".
	        itsSingleCrossRingChkBox = new JCheckBox(MenuBundle.getValue("SINGLE_CROSSRING"));
	        itsSingleCrossRingChkBox.setSelected(itsExportFragmentDetails.getIsSingleCrossChkSel());
	        itsSingleCrossRingChkBox.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // Ticking adds rows without clearing others. Only unticking checks the Linear
	                // box.
	                if(itsSingleCrossRingChkBox.isSelected())
	                {
	                	for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                	{
	                    	if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
	                    	{
		                		((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
		                    }
		                }
		                repaint();
	                    return;
	                }
	                for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                {
	                    if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
	                    {
	                		((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
		                	// A single cross-ring row is unticked and then re-ticked straight away
		                	// if it is linear and the Linear box is on. Linear fragments therefore
		                	// stay selected while Linear is checked.
		                	if(((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getIsLinear()!=0)
		                	{
			                	if(itsLinearChkBox.isSelected())
		                		{
			                    	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
			                    }                    	
			                }		
	                	}
	                }
	                repaint();
	            }
	        });
	        // The glycosidic-glycosidic box acts on rows with code "3" and needs the glycosidic
	        // list to exist.
	        itsGlyGlyChkBox = new JCheckBox(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
	        itsGlyGlyChkBox.setSelected(itsExportFragmentDetails.getIsGlyGlyChkSel());
	        itsGlyGlyChkBox.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // Ticked and unticked states both touch only code "3" rows, and no linear rule
	                // applies to glycosidic rows.
	                if(itsGlyGlyChkBox.isSelected())
	                {
	                    for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
	                    {
	                        if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3"))
	                        {
	                			((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
		                    }
	                    }
		            	repaint();
		                return;
	                }
	                for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
	                {
	                    if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3"))
	                    {
		            	    ((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
		                }
	                }
	                repaint();
	             }
	        });
	        // The cross-ring-glycosidic box acts on rows with code "4" in the cross-ring table.
	        itsCrossGlyChkBox = new JCheckBox(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
	        itsCrossGlyChkBox.setSelected(itsExportFragmentDetails.getIsCrossGlyChkSel());
	        itsCrossGlyChkBox.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // Ticking code "4" rows leaves code "2" rows as they are.
	                if(itsCrossGlyChkBox.isSelected())
	                {
	                    for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                    {
	                        if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
	                        {
		                		((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
		                    }
	                    }
		                repaint();
		                return;
	                }
	                for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                {
	                    if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
	                    {
	                		((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
		                    // The same rule applies here: a linear cross-ring-glycosidic row
		                    // survives unticking its category while Linear is still checked.
		                    if(((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getCRIsLinear()!=0)
		                    {
			                    if(itsLinearChkBox.isSelected())
			                    {
		                    		((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
			                    }
		                    }
	                	}
	                }
	                repaint();
	            }
	        });
	        // The Linear box starts in its saved state. Unticking Single Cross Ring or
	        // Cross-Glycosidic consults it before clearing a linear row.
	        itsLinearChkBox = new JCheckBox(MenuBundle.getValue("LINEAR"));
	        itsLinearChkBox.setSelected(itsExportFragmentDetails.getIsLinearChkSel());
	        itsLinearChkBox.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // Linear spans both cross-ring types. It tests getIsLinear for code "2" rows
	                // and getCRIsLinear for code "4" rows, and touches only rows whose flag is
	                // non-zero.
	                if(itsLinearChkBox.isSelected())
	                {
	                    for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                    {
	                    	// The flag is recomputed for every row. Rows with a code other than
	                    	// "2" or "4" keep it false and are skipped.
	                    	boolean aIsLinear = false;
	                        if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
	                        {
		                        if(((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getIsLinear()==0)
		                    		aIsLinear = false;
	                    		else aIsLinear = true;
		                        if(aIsLinear)
		                        {
				                	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
			                    }
		                    }
	                        else if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
	                        {
		                        if(((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getCRIsLinear()==0)
		                    		aIsLinear = false;
		                    	else aIsLinear = true;
	                            if(aIsLinear)
		                        {
				                	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
			                    }
	                        }
	                	}
	                    repaint();
	                    return;
	                }
	                // Unticking Linear clears only the linear rows. Non-linear rows keep whatever
	                // their category boxes gave them.
	                for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                {
	                	boolean aIsLinear = false;
                		if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
	                	{
			                if(((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getIsLinear()==0)
			                	aIsLinear = false;
			                else aIsLinear = true;
	                		if(aIsLinear)
	                    	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
            	    	}
	                	else if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
		                {
			                if(((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getCRIsLinear()==0)
			                	aIsLinear = false;
			                else aIsLinear = true;
	                    	if(aIsLinear)
	                    	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
	                    }
	                }
	                repaint();
	            }
	        });
		    // The text area takes a label's background so the read-only sequence blends into the
		    // dialog.
		    aTextArea.setBackground(aParentIonMassLabel.getBackground());
	    	aSeqPanel.setBackground(aParentIonPanel.getBackground());
	    	
	        // The north area holds only the precursor m/z panel.
	        JPanel aMainPanel = new JPanel(new BorderLayout());
	        aMainPanel.add(aParentIonPanel);
	        getContentPane().add(aMainPanel, BorderLayout.NORTH);
	
	    	// The variable is reused for the centre panel that wraps the galmetia tables. The
	    	// first panel is already in the content pane and stays there.
	    	aMainPanel = new JPanel();
			aMainPanel.add(aPanel);
			BorderFactory.createLoweredBevelBorder();
			
			// showDialog replaces a null map with an empty one, but this method does not. The OK
			// handler here therefore needs the manager to hold a map already.
			itsTempFragMap = itsTopFrame.getExportManager().getFragMap();
	        final JPanel aButtonPanel = new JPanel(new BorderLayout());
		    JPanel aSelectBttnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		    JPanel aRestBttnsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	
		    JButton aSelectAllBttn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
		    aSelectAllBttn.setMnemonic(KeyEvent.VK_S);
		    aSelectAllBttn.addActionListener(new ActionListener()
		    {
		        @Override
				public void actionPerformed(ActionEvent ae)
		        {
		            itsSingleGlyChkBox.setSelected(true);
		            itsSingleCrossRingChkBox.setSelected(true);
		            itsGlyGlyChkBox.setSelected(true);
		            itsCrossGlyChkBox.setSelected(true);
		            itsLinearChkBox.setSelected(true);
                    // These loops run without a null check. They rely on both checkbox lists
                    // having been built, which happens only when the matching drawing vector is
                    // non-empty.
                    for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
                    {
		            	JCheckBox aJCheckBox = (JCheckBox)itsGlycosidicCheckBoxArray.get(i);
	            		aJCheckBox.setSelected(true);
		            }
                    for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
                    {
		            	JCheckBox aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(i);
	            		aJCheckBox.setSelected(true);
		            }
		        	repaint();
		        }
		    });
	
		    JButton aUnselectAllBttn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
		    aUnselectAllBttn.setPreferredSize(new Dimension(80,25));
		    aUnselectAllBttn.setMnemonic(KeyEvent.VK_A);
		    aUnselectAllBttn.addActionListener(new ActionListener()
		    {
		        @Override
				public void actionPerformed(ActionEvent ae)
		        {
		            itsSingleGlyChkBox.setSelected(false);
		            itsSingleCrossRingChkBox.setSelected(false);
		            itsGlyGlyChkBox.setSelected(false);
		            itsCrossGlyChkBox.setSelected(false);
		            itsLinearChkBox.setSelected(false);
                    for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
                    {
		            	((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
		            }
                    for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
                    {
		            	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
		            }
		        	repaint();
		        }
		    });
	
		    // The OK handler counts the ticks, refuses an empty selection, updates the running
		    // total and stores the updated details in the fragment map. It then recolours the row
		    // button in the export dialog and closes.
		    JButton aOKBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_OK"));
		    aOKBttn.setPreferredSize(new Dimension(70, 25));
		    aOKBttn.addActionListener(new ActionListener()
		    {
		        @Override
				@SuppressWarnings("unchecked")
		        public void actionPerformed(ActionEvent ae)
		        {
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// This counts ticked boxes across all three tables. It becomes both the check
					// for an empty selection and the stored total fragment count.
					int aTempTotalFragSel = 0;
					// The selected row indices per table are stored in the details. Index i
					// matches row i of the model the details also hold.
					List<Integer> aSelGlyChkBoxArray = new ArrayList<Integer>();
					List<Integer> aSelCrossChkBoxArray = new ArrayList<Integer>();
					List<Integer> aSelPepChkBoxArray = new ArrayList<Integer>();					
			
					if(itsGlycosidicCheckBoxArray != null)
					{
                        for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
                        {
							JCheckBox aJCheckBox = (JCheckBox)itsGlycosidicCheckBoxArray.get(i);
							if(aJCheckBox.isSelected())
							{
								++aTempTotalFragSel;
								aSelGlyChkBoxArray.add(new Integer(i));
							}
				        }
					}
				    if(itsCrossRingCheckBoxArray != null)
				    {
                        for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
                        {
				            JCheckBox aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(i);
							if(aJCheckBox.isSelected())
							{
								++aTempTotalFragSel;
								aSelCrossChkBoxArray.add(new Integer(i));
							}
                        }
				    }		
					// Peptide ticks are counted whenever the peptide table exists, whatever the
					// peptide flag.
					if(itsPeptideCheckBoxArray != null)
					{
                        for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
                        {
							JCheckBox aJCheckBox = (JCheckBox)itsPeptideCheckBoxArray.get(i);
							if(aJCheckBox.isSelected())
							{
								++aTempTotalFragSel;
								aSelPepChkBoxArray.add(new Integer(i));
							}
				        }
					}
 			
				    // An empty selection is refused with an error message. The dialog stays open
				    // and getOption reports 0.
				    if(aTempTotalFragSel <= 0)
				    {
				        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_SEL"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					    itsOption = 0;
						return;
				    }
				    int aAlreadyGlySelFragTotal = 0;
				    if(itsGlycosidicCheckBoxArray != null)
				    {
				        aAlreadyGlySelFragTotal = itsGlycosidicCheckBoxArray.size();
				    }
				    if(itsCrossRingCheckBoxArray != null)
					{
				    	aAlreadyGlySelFragTotal+=itsCrossRingCheckBoxArray.size();
					}
				    // The peptide rows are counted in aAlreadyGlySelFragTotal only when the
				    // peptide flag passed to showFragDialog is true.
				    if(itsPeptideCheckBoxArray != null && itsIsPepChkBoxSel)
					{
				    	aAlreadyGlySelFragTotal+=itsPeptideCheckBoxArray.size();
				    }
				    // The manager's total is read again at OK time. Ticks that raised
				    // itsTotalFragSel play no part here.
				    int aAlreadySelFragTotal = itsTopFrame.getExportManager().getTotalFragSel();
				    // The new grand total is the manager's running total, minus the boxes that
				    // were already ticked when this dialog opened, plus what is ticked now. For
				    // example, a manager total of 10 with 4 restored ticks and 6 ticks now gives
				    // 10 - 4 + 6 = 12. The difference is clamped at 0, so the total never goes
				    // negative.
				    int aTempVal = (aAlreadySelFragTotal-itsAlreadyChosenChkBox);
				    if(aTempVal < 0)
				        aTempVal = 0;
                    int aNo = aTempVal+aTempTotalFragSel;
				    // This is written to the manager before the fragment map is touched, so a
				    // later failure in this handler leaves the new total in place.
				    itsTopFrame.getExportManager().setTotalFragSel(aNo);
				    int totalFrag = 0;
					// Every pass reads the entry for the current galmetia ID, so the sum equals the
					// map size times that entry's total. The entry is then removed and put back
					// under the same key further down.
					int mapSize = itsTempFragMap.size();
					for(int k = 0;k < mapSize;k++)
					{
						ExportFragmentDetails objTemp = (ExportFragmentDetails)itsTempFragMap.get(itsTopFrame.getGalmetiaID());
						totalFrag += objTemp.getTotalFragment();
					}
					// The current galmetia's entry is removed here and put back once the details
					// have been updated.
					itsTempFragMap.remove(itsTopFrame.getGalmetiaID());
			
					// The entries collected below go only into the details through setDlgVector,
					// and the itsDlgVector field is left unchanged.
					Vector itsDlgVector = new Vector();
					// The checkbox components themselves are saved, so a later showFragDialog can
					// read their ticks by index.
					itsExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
					itsExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
					itsExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);
					itsExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
					itsExportFragmentDetails.setPeptideCheckBoxArray(itsPeptideCheckBoxArray);
					itsExportFragmentDetails.setSelPepChkBoxArray(aSelPepChkBoxArray);
					// The flags passed to showFragDialog are stored here, not the current state of
					// the category boxes.
					itsExportFragmentDetails.setIsSingleGlyChkSel(itsIsSGChkBoxSel);
					itsExportFragmentDetails.setIsSingleCrossChkSel(itsIsSCChkBoxSel);
					itsExportFragmentDetails.setIsGlyGlyChkSel(itsIsGGChkBoxSel);
					itsExportFragmentDetails.setIsCrossGlyChkSel(itsIsCGChkBoxSel);
					itsExportFragmentDetails.setIsLinearChkSel(itsIsLinearChkBoxSel);		
					itsExportFragmentDetails.setIsPepChkSel(itsIsPepChkBoxSel);
					// The terminal maps are stored back so the next opening can rebuild the
					// peptide tab.
					itsExportFragmentDetails.setNTerminalMap(itsNTerminalMap);
					itsExportFragmentDetails.setCTerminalMap(itsCTerminalMap);	
					
					// The select-all and clear-all flags below are carried over from one group to
					// the next, not reset. After all three groups, any ticked box anywhere gives
					// setIsClearAll(false). Only an all-clear result can lead to
					// setIsSelectAll(false).
					boolean aIsGlySelectAll = true;
					boolean aIsCrossRingSelectAll = true;					
					boolean aIsGlyClearAll = true;
					boolean aIsCrossRingClearAll = true;
 					boolean aTempBoolean;

					if(itsGlycosidicCheckBoxArray != null)
					{
                        for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
                        {
							aTempBoolean = ((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).isSelected();
							if(aTempBoolean)
							{
								aIsGlyClearAll = false;
								// Dialog entries are collected only in export mode 2. Each entry
								// is a list of fragment name, row index and type code, with the
								// type code stored in isShowFragment.
								if(itsTopFrame.getExportFrag() == 2)
								{
                                    itsTopFrame.getExportManager().getExportImageDialog();
                                    // The code in column 4 picks the cast for the drawing vector
                                    // entry. Any other code keeps the previous name and type code.
                                    if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1"))
									{
									    itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 1;
									}
									else if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3"))
									{
	         					        itsFragmentName = ((GlycosidicGlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 3;
									}

								    try
								    {
									 	// Each entry is a three-element list of trimmed name, row
									 	// index and type code.
									 	List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
									}
								    catch(Exception e) {}
								}
							}
							else
							{
								aIsGlySelectAll = false;
							}
				        }
					}
					// After the glycosidic rows, any tick marks the details as not cleared. An
					// untick with no tick at all marks them as not fully selected.
					if(!(aIsGlyClearAll))
						itsExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					else if(!(aIsGlySelectAll))
    				    itsExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);

				    if(itsCrossRingCheckBoxArray != null)
				    {
                        for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
                        {
				            aTempBoolean = ((JCheckBox)itsCrossRingCheckBoxArray.get(i)).isSelected();
				            if(aTempBoolean)
				            {
								// Cross-ring ticks clear the same shared flag, so the result
								// reflects the glycosidic and cross-ring rows together.
								aIsGlyClearAll = false;
								if(itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getExportManager().getExportImageDialog();
                                    if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
									{
										// The cross-ring entry takes its name from the drawing vector.
										itsFragmentName = ((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 2;
									}
									else if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
									{
										itsFragmentName = ((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).itsFragmentName.trim();
		            					isShowFragment = 4;
									}
								    try
								    {
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
									}
								    catch(Exception e) {e.printStackTrace();}
								}
				            }
				            else
				            {
								aIsGlySelectAll = false;
							}
				        }
				    }
					// The same check repeats with the flags as they stand after the cross-ring
					// rows.
					if(!(aIsGlyClearAll))
						itsExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					else if(!(aIsGlySelectAll))
    				    itsExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					if(itsPeptideCheckBoxArray != null)
					{
		                for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
		                {
				            aTempBoolean = ((JCheckBox)itsPeptideCheckBoxArray.get(i)).isSelected();
				            if(aTempBoolean)
				            {
								aIsGlyClearAll = false;
								if(itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getExportManager().getExportImageDialog();
								    // Peptide entries reuse both itsFragmentName and
								    // isShowFragment from the previous entry.
								    try
								    {
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
									}
								    catch(Exception e) {e.printStackTrace();}
								}
				            }
	            			else
				            {
								aIsGlySelectAll = false;
							}
		                }
					}
					// This final check also includes the peptide rows.
					if(!(aIsGlyClearAll))
						itsExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					else if(!(aIsGlySelectAll))
    				    itsExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);

				    // The entries are attached whatever the export mode. In mode 1 the vector is
				    // empty.
				    itsExportFragmentDetails.setDlgVector(itsDlgVector);
					// The stored total is this galmetia's tick count. The manager's grand total
					// was updated separately above.
					itsExportFragmentDetails.setTotalFragment(aTempTotalFragSel);
			        // The same details object goes back under the galmetia ID removed earlier, and
			        // the manager receives the map again.
			        itsTempFragMap.put(itsTopFrame.getGalmetiaID(),itsExportFragmentDetails);
				    itsTopFrame.getExportManager().setFragMap(itsTempFragMap);
				    // Mode 1 marks the row in the plain export dialog and mode 2 in the image
				    // export dialog. Other modes recolour nothing.
				    if(itsTopFrame.getExportFrag() == 1)
				    {
				        ExportDialog aExportDialog = itsTopFrame.getExportManager().getExportDialog();
						// The marker button sits in column 8 of the export table. In a
						// glycopeptide search whose table has more than 9 columns, it sits in
						// column 9.
						int aColNo = 8;
						if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()
							&& aExportDialog.getTableModel().getColumnCount()>9)
						{
							aColNo = 9;
						}
				        // The row button is recoloured for the selected row of the export table.
				        // That row must be the one whose galmetia ID this dialog shows.
				        if(!(aIsGlyClearAll))
				        {
				            // When anything is selected, the row button takes the alternating row
				            // colour. When nothing is selected, it falls back to a default button
				            // background.
				            if((aExportDialog.getSelectedRow()%2)==0)
				            {
		                        ((JButton)aExportDialog.getTableModel().getValueAt(aExportDialog.getSelectedRow(),aColNo)).setBackground(new Color(255, 255, 234));
				            }
				            else
				            {
		                        ((JButton)aExportDialog.getTableModel().getValueAt(aExportDialog.getSelectedRow(),aColNo)).setBackground(new Color(237, 248, 255));
				            }
				        }
				        else
				        {
		                    ((JButton)aExportDialog.getTableModel().getValueAt(aExportDialog.getSelectedRow(),aColNo)).setBackground(new JButton().getBackground());
    				    }
				    }
					else if(itsTopFrame.getExportFrag() == 2)
				    {
				        ExportImageDialog aExportImageDialog = itsTopFrame.getExportManager().getExportImageDialog();
						int aColNo = 8;
						if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()
							&& aExportImageDialog.getTableModel().getColumnCount()>9)
						{
							aColNo = 9;
						}
				        if(!(aIsGlyClearAll))
				        {
				            if((aExportImageDialog.getSelectedRow()%2)==0)
				            {
		                        ((JButton)aExportImageDialog.getTableModel().getValueAt(aExportImageDialog.getSelectedRow(),aColNo)).setBackground(new Color(255, 255, 234));
				            }
				            else
				            {
		                        ((JButton)aExportImageDialog.getTableModel().getValueAt(aExportImageDialog.getSelectedRow(),aColNo)).setBackground(new Color(237, 248, 255));
				            }
				        }
				        else
				        {
		                    ((JButton)aExportImageDialog.getTableModel().getValueAt(aExportImageDialog.getSelectedRow(),aColNo)).setBackground(new JButton().getBackground());
    				    }
				    }
				    // itsOption = 1 tells the caller that OK completed. The caller can read it
				    // through getOption once the modal setVisible call returns.
				    itsOption = 1;
				    // The cursor is reset after disposal, so a dialog reopened later does not
				    // start with the wait cursor.
				    dispose();
				    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			});
	
			// Cancel leaves the fragment map, the manager's total and the earlier details
			// untouched, and only sets the result to 0.
			JButton aCancelBttn = new JButton(MenuBundle.getValue("CANCEL"));
			aCancelBttn.setPreferredSize(new Dimension(70, 25));
	        aCancelBttn.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
					itsOption=0;
	                dispose();
	            }
	        });
	
		    // A new help dialog is created on each click. A failure is printed and the export
		    // dialog stays open.
		    JButton aHelpBttn = new JButton(MenuBundle.getValue("HELP"));
		    aHelpBttn.setPreferredSize(new Dimension(70, 25));
		    aHelpBttn.setMnemonic(KeyEvent.VK_H);
		    aHelpBttn.addActionListener(new ActionListener()
		    {
		        @Override
				public void actionPerformed(ActionEvent ae)
		        {
		            try
		            {
		                HelpDialog itsHelpDialog = new HelpDialog(itsTopFrame, itsHelpFileName);
		                itsHelpDialog.showHelp();
		            }
		            catch (Exception theExcep)
		            {
		                theExcep.printStackTrace();
		            }
		        }
		    });
		    // OK, Cancel and Help sit right-aligned in the south strip.
		    aRestBttnsPanel.add(aOKBttn);
		    aRestBttnsPanel.add(aCancelBttn);
		    aRestBttnsPanel.add(aHelpBttn);
		    // A Swing component can have only one parent, so adding the two panels to aButtonPanel
		    // below moves them out of this temporary panel.
		    JPanel aTempBttnPanel = new JPanel();
		    aTempBttnPanel.add(aSelectBttnPanel);
		    aTempBttnPanel.add(aRestBttnsPanel);
		    aButtonPanel.add(aSelectBttnPanel, BorderLayout.WEST);
		    aButtonPanel.add(aRestBttnsPanel, BorderLayout.EAST);
		    getContentPane().add(aButtonPanel, BorderLayout.SOUTH);
			//Tabs
			if(!itsIsPepSearch)
			{
				getContentPane().add(aMainPanel, BorderLayout.CENTER);
			}
			else
			{	
				JTabbedPane aJTabbedPane = new JTabbedPane();
				// In a peptide search the galmetia tab appears only if at least one galmetia category
				// flag was passed in, and the peptide tab only if the peptide flag was.
				if(itsIsCGChkBoxSel || itsIsGGChkBoxSel || itsIsLinearChkBoxSel || itsIsSCChkBoxSel || itsIsSGChkBoxSel)
					aJTabbedPane.addTab("Galmetia Fragment",aMainPanel);
				if(itsIsPepChkBoxSel)
					aJTabbedPane.addTab("Peptide Fragment",aPepTablePanel);
				getContentPane().add(aJTabbedPane, BorderLayout.CENTER);
			}
		    // The dialog is modal, so this call returns only once the dialog is hidden or
		    // disposed. The listener below is attached after that point.
		    setVisible(true);
		    // This is added after the modal call, so it applies only if the dialog is shown again.
		    addWindowListener(new WindowAdapter()
		    {
		        @Override
				public void windowClosing(WindowEvent e)
		        {
		            setVisible(false);
		            dispose();
		        }
		    });
		}
        catch(Exception e){e.printStackTrace();}
   	}

	
	/**
	 * shows export fragment dialog
	 *
	 * @param theFragmentInfoDetailObj FragmentInfoDetail
	 * @param theGalmetiaDrawingAttributesObj GalmetiaDrawingAttributes
	 * @param theGalmetiaAnalysis GalmetiaAnalysis
	 * @param theIsExport int
	 * @param theIsSGChkBoxSel boolean
	 * @param theIsSCChkBoxSel boolean
	 * @param theIsGGChkBoxSel boolean
	 * @param theIsCGChkBoxSel boolean
	 * @param theIsLinearChkBoxSel boolean
	 * @param theIsPepChkBoxSel boolean
	 * @param thePeptideFragment PeptideFragment
	 */
	
    public void showDialog(FragmentInfoDetail theFragmentInfoDetailObj, GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj,
            GalmetiaAnalysis theGalmetiaAnalysis, int theIsExport, boolean theIsSGChkBoxSel, boolean theIsSCChkBoxSel,
            boolean theIsGGChkBoxSel, boolean theIsCGChkBoxSel, boolean theIsLinearChkBoxSel, boolean theIsPepChkBoxSel,
            PeptideFragment thePeptideFragment)
    {
		// These flags are stored in the new details on OK and decide the tabs. The category boxes
		// built here all start unticked.
		itsIsSGChkBoxSel 	= theIsSGChkBoxSel;
		itsIsSCChkBoxSel 	= theIsSCChkBoxSel;
		itsIsGGChkBoxSel 	= theIsGGChkBoxSel;
		itsIsCGChkBoxSel 	= theIsCGChkBoxSel;
		itsIsLinearChkBoxSel 	= theIsLinearChkBoxSel;
		itsIsPepChkBoxSel 	= theIsPepChkBoxSel;	
		// The peptide fragment is kept so OK can copy its terminal maps into the details.
		itsPeptideFragment = thePeptideFragment;
        try
        {
		    itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
			
            // With a null FragmentInfoDetail, the drawing vectors keep their previous values and
            // no galmetia table is built.
            if(theFragmentInfoDetailObj!=null)
			{
				itsGlycosidicDrawingVector  = theFragmentInfoDetailObj.itsGlycosidicDrawingVector;
				itsCrossRingDrawingVector   = theFragmentInfoDetailObj.itsCrossRingDrawingVector;
			}
			// Peptide maps are taken only from a non-null fragment. Otherwise the fields keep any
			// maps set earlier, and a table is built only when both maps are present.
			if(thePeptideFragment != null)
			{
				itsCTerminalMap = thePeptideFragment.getCTerminalFragMap();
				itsNTerminalMap = thePeptideFragment.getNTerminalFragMap();
			}
			JPanel aPepTablePanel = new JPanel();
			// The peptide table is built as in showFragDialog, except that no earlier ticks are
			// restored. Every peptide box starts unticked, and the header box is left as the view
			// created it.
			if(itsCTerminalMap!=null && itsNTerminalMap!=null)
			{
				itsIsPepSearch = true;	
				itsPeptideModel 		= new PeptideModel();
				itsNTerminalDataVector = new Vector();
				itsCTerminalDataVector = new Vector();
				int aFragCount 			=0;
				NTerminalFragmentInfo aNTerminalFragmentInfo = null;
				CTerminalFragmentInfo aCTerminalFragmentInfo = null;
				Iterator aIt = itsNTerminalMap.keySet().iterator();
				while (aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalMap.get((String)aIt.next());
					++aFragCount;
					aVector.add(""+aFragCount);
					aVector.add(aNTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(""+aNTerminalFragmentInfo.getFragMbyZ()));
					aVector.add(getFormattedString(""+aNTerminalFragmentInfo.getFragMass()));
					aVector.add("1");
					itsNTerminalDataVector.add(aVector);
				}
				aIt = itsCTerminalMap.keySet().iterator();
				aFragCount = 0;
				while (aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalMap.get((String)aIt.next());
					++aFragCount;
					aVector.add(""+aFragCount);
					aVector.add(aCTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(""+aCTerminalFragmentInfo.getFragMbyZ()));
					aVector.add(getFormattedString(""+aCTerminalFragmentInfo.getFragMass()));
					aVector.add("2");
					itsCTerminalDataVector.add(aVector);
				}
				Vector aCandNTerminalDataVector = new Vector();
				aCandNTerminalDataVector.addAll(itsCTerminalDataVector);
				aCandNTerminalDataVector.addAll(itsNTerminalDataVector);
				// The C-terminal rows come first here too, so index i in the peptide list means
				// the same row as in showFragDialog.
				itsPeptideModel.setDataVector(aCandNTerminalDataVector);
				
			    Vector aColumnNameVector = new Vector();
			    aColumnNameVector.add("#");
			    aColumnNameVector.add("Fragments");
			    aColumnNameVector.add("m/z");
			    aColumnNameVector.add("Mass");
			    aColumnNameVector.add("");
			    aColumnNameVector.add("");
				itsPeptideModel.setColumnIdentifiers(aColumnNameVector);
				
				final FragmentTablesView aFragmentTables = new FragmentTablesView(this);
				aFragmentTables.setPeptideModel(itsPeptideModel);

                JScrollPane aPeptideScrollPane = new JScrollPane(aFragmentTables.getPeptideTable());

                // Heading Panel For Table
				JPanel aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
				JLabel aLabel = new JLabel();
				aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				aLabel.setText("Peptide :");
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				// This uses the same height rule: 340 - 20 * (length / 75) - 25 pixels. A
				// 74-character sequence keeps the full 315.
				aPeptideScrollPane.setPreferredSize(new Dimension(265,340-20*(itsSequence.length()/75)-25));
				aPeptideScrollPane.setBackground(Color.white);
				
				// The list is sized to the combined row count, and checkbox i matches row i.
				itsPeptideCheckBoxArray = new ArrayList(aCandNTerminalDataVector.size());
				
	        	boolean aIsPepSelectAll = true;
		        for (int theIndex=0; theIndex<aCandNTerminalDataVector.size(); theIndex++)
		        {
				    itsFragmentName = (String)((Vector)aCandNTerminalDataVector.elementAt(theIndex)).elementAt(1);
		            JPanel itsPanel = new JPanel();
		            JPanel itsInnerPanel = new JPanel();
		            itsInnerPanel.setLayout(new BorderLayout());
		            itsInnerPanel.setBackground(Color.white);
		            itsPanel.setLayout(new BorderLayout());
					
				    final JCheckBox aCheckBox = new JCheckBox();
	            	aCheckBox.addActionListener(new ActionListener()
	                {
	            		@Override
						public void actionPerformed(ActionEvent ae)
	                    {
	                        if(((JCheckBox)ae.getSource()).isSelected())
	                        {
	                            itsTotalFragSel++;
	                        }
	                    }
	                });
		            if (theIndex%2==0)
		            {
		            	itsInnerPanel.setBackground(new Color(255, 255, 234));
		            	aCheckBox.setBackground(new Color(255, 255, 234));
		            }
		            else
		            {
		            	itsInnerPanel.setBackground(new Color(237, 248, 255));
		            	aCheckBox.setBackground(new Color(237, 248, 255));
		            }
		            aCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		            itsPeptideCheckBoxArray.add(aCheckBox);

		            aLabel = new JLabel("<html>" + itsFragmentName);
		            itsInnerPanel.add(aLabel, BorderLayout.CENTER);
		            itsInnerPanel.setPreferredSize(new Dimension(8, 5));
		            itsInnerPanel.setBounds(1, 2, 3, 4);
		            itsPanel.add(itsInnerPanel);
		            itsPanel.setBackground(Color.white);
		            itsPanel.setPreferredSize(new Dimension(8, 5));
		            itsPanel.setBounds(1, 2, 3, 4);
		            if (theIndex%2 == 0)
		            {
		                itsPanel.setBackground(Color.red);
		            }
		            if(aCheckBox.isSelected())
		            {
		                itsAlreadyChosenChkBox++;
		            }
		            aFragmentTables.getPeptideTable().setValueAt(aCheckBox,theIndex,0);
		            aFragmentTables.getPeptideTable().setValueAt(itsPanel,theIndex,1);
		        }
				aTempPanel.add(aPeptideScrollPane);
				aPepTablePanel.add(aTempPanel);
			}
			setResizable(false);
            setTitle(MenuBundle.getValue("EXPORT_RESULTS") + " (" + itsTopFrame.getGalmetiaID() + ")");
		    // Fresh empty models are built on each call. They are filled only from non-empty
		    // FragmentInfoDetail vectors, so with a null detail both tables stay empty.
		    itsGlycosidicModel = new GlycosidicModel();
		    itsCrossRingModel = new CrossRingModel();
		    final FragmentTablesView aFragmentTables = new FragmentTablesView(this);
			// These heading parts serve the glycosidic section. The cross-ring section makes its
			// own so that the two can sit side by side in aPanel.
			JPanel aTempPanel = new JPanel();
			JLabel aLabel = new JLabel();
			JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));			
            JPanel aPanel = new JPanel();
            // Glycosidic and Crossring Model
            if(theFragmentInfoDetailObj!=null)
            {
                // The table models take their rows from the FragmentInfoDetail vectors, while the
                // loops below index the drawing vectors. Both must have the same length and order.
                if(theFragmentInfoDetailObj.itsGlycosidicVector != null && theFragmentInfoDetailObj.itsGlycosidicVector.size() != 0)
                {
                    // The rows come from the FragmentInfoDetail's glycosidic vector, and the names
                    // come from its glycosidic drawing vector at the same index.
                    itsGlycosidicModel.setDataVector(theFragmentInfoDetailObj.itsGlycosidicVector);
                    // The column titles come from the constructors, so this method needs one of
                    // the two full constructors.
                    itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
                    aFragmentTables.setGlycosidicModel(itsGlycosidicModel);
	            }
                if(theFragmentInfoDetailObj.itsCrossRingVector !=null && theFragmentInfoDetailObj.itsCrossRingVector.size() != 0)
				{
	                itsCrossRingModel.setDataVector(theFragmentInfoDetailObj.itsCrossRingVector);
	                itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);
	                aFragmentTables.setCrossRingModel(itsCrossRingModel);
				}

                // Glycosidic Part
                if(theFragmentInfoDetailObj.itsGlycosidicVector!=null && theFragmentInfoDetailObj.itsGlycosidicVector.size() != 0)
                {
                    JScrollPane aGlycosidicScrollPane = new JScrollPane(aFragmentTables.getGlycosidicTable());
    				// Heading Panel For Table
    				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
    				aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    				aLabel.setText("Glycosidic :");
    				aLabelPanel.add(aLabel);
    				aTempPanel.add(aLabelPanel);
    				aGlycosidicScrollPane.setPreferredSize(new Dimension(265,340-20*(itsSequence.length()/75)-25));
    				aGlycosidicScrollPane.setBackground(Color.white);
    	            // The list is sized by the drawing vector, which sets the loop bound. The
    	            // model rows set above must be at least as many.
    	            itsGlycosidicCheckBoxArray = new ArrayList(itsGlycosidicDrawingVector.size());
    		        for (int theIndex=0; theIndex < itsGlycosidicDrawingVector.size(); theIndex++)
    		        {
    			    	// Code "1" rows are cast to GlycosidicFragmentInfo and code "3" rows to
    			    	// GlycosidicGlycosidicFragmentInfo to read the name.
    			    	if(((String)itsGlycosidicModel.getDataVector().elementAt(theIndex).get(4)).equals("1"))
    			    	{
    	                	itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
    	                } 		
    			        else if(((String)itsGlycosidicModel.getDataVector().elementAt(theIndex).get(4)).equals("3"))
    			        {
    	                	itsFragmentName = ((GlycosidicGlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
    	                } 
   		                JPanel itsPanel = new JPanel();
   		                JPanel itsInnerPanel = new JPanel();
			            itsInnerPanel.setLayout(new BorderLayout());
			            itsInnerPanel.setBackground(Color.white);
			            itsPanel.setLayout(new BorderLayout());
			
		                final JCheckBox aCheckBox = new JCheckBox();
		            	aCheckBox.addActionListener(new ActionListener()
		                {
		            		@Override
							public void actionPerformed(ActionEvent ae)
		                    {
		                        if(((JCheckBox)ae.getSource()).isSelected())
							    {
		                            itsTotalFragSel++;
		                        }
		                    }
		                });
			            // Here alignment is set before the colours, and the result is the same as
			            // in showFragDialog.
			            aCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
				        if(theIndex%2 == 0)
			            {
			            	itsInnerPanel.setBackground(new Color(255, 255, 234));
			            	aCheckBox.setBackground(new Color(255, 255, 234));
			            }
			            else
			            {
				            itsInnerPanel.setBackground(new Color(237, 248, 255));
			            	aCheckBox.setBackground(new Color(237, 248, 255));
			            }
			            // The box is added before the table gets it, so list index and row index
			            // match.
			            itsGlycosidicCheckBoxArray.add(aCheckBox);
			            aLabel = new JLabel("<html>" + itsFragmentName);
		                itsInnerPanel.add(aLabel, BorderLayout.CENTER);
			            itsInnerPanel.setPreferredSize(new Dimension(8, 5));
			            itsInnerPanel.setBounds(1, 2, 3, 4);
			            itsPanel.add(itsInnerPanel);
			            itsPanel.setBackground(Color.white);
			            itsPanel.setPreferredSize(new Dimension(8, 5));
			            itsPanel.setBounds(1, 2, 3, 4);
			            if(theIndex%2 == 0)
			            {
			                itsPanel.setBackground(Color.red);
			            }
	                    // Inside this loop, the scroll pane and the panel are added on every row.
	                    // Adding a component that is already present moves it rather than
	                    // duplicating it.
	                    aFragmentTables.getGlycosidicTable().setValueAt(aCheckBox,theIndex,0);
		                aFragmentTables.getGlycosidicTable().setValueAt(itsPanel,theIndex,1);
		                // Making the table visible again on each row has no effect after the first
		                // time.
		                aFragmentTables.getGlycosidicTable().setVisible(true);
    				    aTempPanel.add(aGlycosidicScrollPane);
    	                aPanel.add(aTempPanel);
				    }
				}
                if(theFragmentInfoDetailObj.itsCrossRingVector !=null && theFragmentInfoDetailObj.itsCrossRingVector.size() != 0)
                {
                    JScrollPane aCrossRingScrollPane = new JScrollPane(aFragmentTables.getCrossRingTable());
                    // A fresh heading panel and label are made for the cross-ring table, so it
                    // appears next to the glycosidic one instead of inside it.
                    aTempPanel = new JPanel();
                    aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
                    aLabel = new JLabel();
                    aLabel.setText("Cross Ring :");
                    aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                    aLabelPanel.add(aLabel);
                    aTempPanel.add(aLabelPanel);
                    aCrossRingScrollPane.setPreferredSize(new Dimension(265,340-20*(itsSequence.length()/75)-25));
                    aCrossRingScrollPane.setBackground(Color.white);
                    // This list is sized by the cross-ring drawing vector, and the model must have
                    // as many rows.
                    itsCrossRingCheckBoxArray = new ArrayList(itsCrossRingDrawingVector.size());
                   for (int theIndex=0; theIndex<itsCrossRingDrawingVector.size(); theIndex++)
                   {
                        // Code "2" rows are cast to CrossRingFragmentInfo and code "4" rows to
                        // CrossRingGlycosidicFragmentInfo.
                        if(((String)itsCrossRingModel.getDataVector().elementAt(theIndex).get(4)).equals("2"))
                        {
                            itsFragmentName = ((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
                        }
			 	        else if(((String)itsCrossRingModel.getDataVector().elementAt(theIndex).get(4)).equals("4"))
		                {
							itsFragmentName = ((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
        	            }
                        JPanel itsPanel = new JPanel();
    		            JPanel itsInnerPanel = new JPanel();
    		            itsInnerPanel.setLayout(new BorderLayout());
    		            itsInnerPanel.setBackground(Color.white);
    		            itsPanel.setLayout(new BorderLayout());
    	                final JCheckBox aCheckBox = new JCheckBox();
    	                aCheckBox.addActionListener(new ActionListener()
    	                {
    	                	@Override
							public void actionPerformed(ActionEvent ae)
    	                    {
    	                        if(((JCheckBox)ae.getSource()).isSelected())
    	                        {
    	                            itsTotalFragSel++;
    	                        }
    	                    }
    	                });
    		            aCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		                if(theIndex%2 == 0)
    		            {
    		            	itsInnerPanel.setBackground(new Color(255, 255, 234));
    		            	aCheckBox.setBackground(new Color(255, 255, 234));
    		            }
			            else
		    	        {
    			            itsInnerPanel.setBackground(new Color(237, 248, 255));
    		            	aCheckBox.setBackground(new Color(237, 248, 255));
		    	        }
    		            itsCrossRingCheckBoxArray.add(aCheckBox);
    		            // The cross-ring labels get the same leading space as in showFragDialog.
    		            aLabel = new JLabel("<html>&nbsp;" + itsFragmentName);
    		            itsInnerPanel.add(aLabel, BorderLayout.CENTER);
    		            itsInnerPanel.setPreferredSize(new Dimension(8, 5));
    		            itsInnerPanel.setBounds(1, 2, 3, 4);
		                itsPanel.add(itsInnerPanel);
    		            itsPanel.setBackground(Color.white);
    		            itsPanel.setPreferredSize(new Dimension(8, 5));
    		            itsPanel.setBounds(1, 2, 3, 4);
	                                aFragmentTables.getCrossRingTable().setValueAt(aCheckBox,theIndex,0);
	    		            aFragmentTables.getCrossRingTable().setValueAt(itsPanel,theIndex,1);
	                    }
	                    // The scroll pane is added once, after all rows are filled.
	                    aFragmentTables.getCrossRingTable().setVisible(true);
  					    aTempPanel.add(aCrossRingScrollPane);
	                    aPanel.add(aTempPanel);
				}
			}	        

			// This is the same width rule, but decided from the vectors of the FragmentInfoDetail
			// rather than from the drawing vectors.
			if(theFragmentInfoDetailObj!=null && theFragmentInfoDetailObj.itsCrossRingVector!=null && theFragmentInfoDetailObj.itsCrossRingVector.size() != 0 && theFragmentInfoDetailObj.itsGlycosidicVector!=null && theFragmentInfoDetailObj.itsGlycosidicVector.size() != 0)
			{
				this.setSize(550,475);
			}
			else
			{
				this.setSize(275,475);
			}		
			
			// The position depends on the size just set, which comes from the detail's vectors.
			setLocation(itsTopFrame.getHorizontalLocation(getSize()),itsTopFrame.getVerticalLocation(getSize()));
			
			
	        getContentPane().getInsets();
	        //Sequence Panel
			JPanel aSeqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		    JTextArea aTextArea = new JTextArea(itsSequence);
		    aTextArea.setSize(new Dimension(525,15));
		    aTextArea.setLineWrap(true);
		    aTextArea.setWrapStyleWord(true);
			aTextArea.setEnabled(false);
			aTextArea.setDisabledTextColor(Color.black);
		    aTextArea.setEditable(false);
		    aSeqPanel.setOpaque(true);
		    aSeqPanel.add(aTextArea, 0);
		    //Parent Ion details panel
		    JPanel aParentIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		    // With a null detail both precursor labels stay empty.
		    JLabel aParentIonMbyZLabel = new JLabel("",JLabel.LEFT);
		    if(theFragmentInfoDetailObj!=null)
		    {
	            aParentIonMbyZLabel.setText("Precursor Ion m/z : " +theFragmentInfoDetailObj.getParentIonM_Z());
		    }
		    aParentIonMbyZLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		    aParentIonPanel.add(aParentIonMbyZLabel, 0);
		    JLabel aParentIonMassLabel = new JLabel();
	        if(theFragmentInfoDetailObj!=null)
    		{
	        	aParentIonMassLabel.setText("Precursor Mass : " +theFragmentInfoDetailObj.getParentIonMass());
		    }
			
	 	    // No saved state applies in showDialog, so this box starts unticked. Its listener is
	 	    // the same as in showFragDialog.
	 	    itsSingleGlyChkBox = new JCheckBox(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
	        itsSingleGlyChkBox.addActionListener(new ActionListener()
	       	{
	           	@Override
				public void actionPerformed(ActionEvent ae)
	            {
	                if(itsSingleGlyChkBox.isSelected())
	                {
	                    for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
	                    {
	                        if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1"))
	                        {
			                	((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
		                    }
	                    }
		                repaint();
	                    return;
	                }
	                for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
	                {
                        if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1"))
                        {
		                	((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
		                }
	                }
	                repaint();
	            }
	        });
	        itsSingleCrossRingChkBox = new JCheckBox(MenuBundle.getValue("SINGLE_CROSSRING"));
	        itsSingleCrossRingChkBox.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // Ticking selects every code "2" row, and unticking follows the linear rule
	                // shown in showFragDialog.
	                if(itsSingleCrossRingChkBox.isSelected())
	                {
	                        for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                        {
            	                if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
                	            {
			                        ((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
        	                    }
                	        }
		                repaint();
	                    return;
	                }
	                for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                {
	                    if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
	                    {
		                	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
		                    if(((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getIsLinear()!=0)
		                    {
		                    	if(itsLinearChkBox.isSelected())
		                    	{
			                        ((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
			                    }
		                    }                    	
		                }		
	                	}
	                repaint();
	            }
	        });
	        itsGlyGlyChkBox = new JCheckBox(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
	        itsGlyGlyChkBox.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // Code "3" rows only, ticked or cleared together.
	                if(itsGlyGlyChkBox.isSelected())
	                {
	                    for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
	                    {
	                        if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3"))
	                        {
		                    	((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
		                    }
	                    }
	                    repaint();
	                    return;
	                }
	                for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
	                {
                        if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3"))
	                    {
		                    ((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
		                }
	                }
	                repaint();
	            }
	        });
	        itsCrossGlyChkBox = new JCheckBox(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
	        itsCrossGlyChkBox.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // Code "4" rows only. Unticking keeps linear rows while Linear is ticked.
	                if(itsCrossGlyChkBox.isSelected())
	                {
	                    for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                    {
	                        if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
	                        {
	                        	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
	                        }
	                    }
		                repaint();
		                return;
	                }
	                for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                {
                        if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
                        {
			                ((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
		                    if(((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getCRIsLinear()!=0)
		                    {
			                    if(itsLinearChkBox.isSelected())
			                    {
		                    		((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
			                    }
		                    }
	                	}
	                }
	                repaint();
	            }
	        });
	        itsLinearChkBox = new JCheckBox(MenuBundle.getValue("LINEAR"));
	        itsLinearChkBox.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                // The Linear box ticks or clears only rows whose linear flag is non-zero, for
	                // both cross-ring types.
	                if(itsLinearChkBox.isSelected())
	                {
	                    for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                    {
                        	boolean aIsLinear = false;
	                    	if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
	                    	{
		                        if(((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getIsLinear()==0)
		                        	aIsLinear = false;
		                        else aIsLinear = true;
	        	                if(aIsLinear)
                		    	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
		                	}
	                    	else if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
		                    {
		                        if(((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getCRIsLinear()==0)
		                        	aIsLinear = false;
		                        else aIsLinear = true;
                        		if(aIsLinear)
	                    		((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(true);
		                    }
	                	}
	                    repaint();
	                    return;
	                }
	                for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
	                {
                		boolean aIsLinear = false;
	                	if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
	                	{
                			if(((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getIsLinear()==0)
                				aIsLinear = false;
                			else aIsLinear = true;
	                		if(aIsLinear)
	                    	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
            	    	}
	                	else if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
		                {
		                	if(((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).getCRIsLinear()==0)
                				aIsLinear = false;
                			else aIsLinear = true;
	                    	if(aIsLinear)
	                    	((JCheckBox)itsCrossRingCheckBoxArray.get(i)).setSelected(false);
	                    }
	                }
		            repaint();
	            }
	        });
		    aTextArea.setBackground(aParentIonMassLabel.getBackground());
	    	aSeqPanel.setBackground(aParentIonPanel.getBackground());
	    	
	        JPanel aMainPanel = new JPanel(new BorderLayout());
	        aMainPanel.add(aParentIonPanel);
	        getContentPane().add(aMainPanel, BorderLayout.NORTH);
	
	    	aMainPanel = new JPanel();
			aMainPanel.add(aPanel);
			BorderFactory.createLoweredBevelBorder();
			itsTempFragMap = itsTopFrame.getExportManager().getFragMap();
			// A null map from the export manager is replaced with an empty HashMap, so the OK
			// action can always put into it.
			if(itsTempFragMap == null)
			    itsTempFragMap = new HashMap();
	        final JPanel aButtonPanel = new JPanel(new BorderLayout());
		    JPanel aSelectBttnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		    JPanel aRestBttnsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	
		    // The select-all button selects the five category boxes and every galmetia row. The
		    // row lists must both exist, or the loops throw.
		    JButton aSelectAllBttn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
			aSelectAllBttn.setPreferredSize(new Dimension(80,25));
		    aSelectAllBttn.setMnemonic(KeyEvent.VK_S);
		    aSelectAllBttn.addActionListener(new ActionListener()
		    {
		        @Override
				public void actionPerformed(ActionEvent ae)
		        {
		            itsSingleCrossRingChkBox.setSelected(true);
		            itsSingleGlyChkBox.setSelected(true);
		            itsGlyGlyChkBox.setSelected(true);
		            itsCrossGlyChkBox.setSelected(true);
		            itsLinearChkBox.setSelected(true);

			    	// The running count is set to the number of galmetia rows. Peptide rows are not
			    	// included.
			    	itsTotalFragSel = itsGlycosidicCheckBoxArray.size()+itsCrossRingCheckBoxArray.size();
                    for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
                    {
		            	JCheckBox aJCheckBox = (JCheckBox)itsGlycosidicCheckBoxArray.get(i);
	            		aJCheckBox.setSelected(true);
		            }
                    for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
                    {
		            	JCheckBox aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(i);
	            		aJCheckBox.setSelected(true);
		            }
		        	repaint();
		        }
		    });
	
		    JButton aUnselectAllBttn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
			aUnselectAllBttn.setPreferredSize(new Dimension(80,25));
		    aUnselectAllBttn.setMnemonic(KeyEvent.VK_A);
		    aUnselectAllBttn.addActionListener(new ActionListener()
		    {
		        @Override
				public void actionPerformed(ActionEvent ae)
		        {
		        	// This delegates to unSelectAll, which clears the categories and the galmetia
		        	// tables but leaves peptide ticks as they were.
		        	unSelectAll();
		        	repaint();
		        }
		    });
	
		    // This OK handler gathers the ticks, refuses an empty selection, writes a new details
		    // object into the fragment map, and marks this galmetia as chosen in the export
		    // dialog.
		    JButton aOKBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_OK"));
		    aOKBttn.setPreferredSize(new Dimension(70, 25));
		    aOKBttn.addActionListener(new ActionListener()
		    {
		        @Override
				@SuppressWarnings("unchecked")
		        public void actionPerformed(ActionEvent ae)
		        {
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					List<Integer> aSelGlyChkBoxArray = new ArrayList<Integer>();
					List<Integer> aSelCrossChkBoxArray = new ArrayList<Integer>();
					List<Integer> aSelPepChkBoxArray = new ArrayList<Integer>();					
					// A garbage collection is requested before the selection is gathered. This has
					// no effect on the result.
					System.gc();
					// This counts ticks across all three tables, including peptide rows whatever
					// the peptide flag.
					int aTempTotalFragSel = 0;
					if(itsGlycosidicCheckBoxArray != null)
				    {
                        for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
                        {
				            JCheckBox aJCheckBox = (JCheckBox)itsGlycosidicCheckBoxArray.get(i);
							if(aJCheckBox.isSelected())
							{
								++aTempTotalFragSel;
								aSelGlyChkBoxArray.add(new Integer(i));
				            }
				        }
				    }
					if(itsCrossRingCheckBoxArray != null)
				    {
                        for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
                        {
				            JCheckBox aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(i);
							if(aJCheckBox.isSelected())
							{
								++aTempTotalFragSel;
								aSelCrossChkBoxArray.add(new Integer(i));
				            }
				        }
				    }
					if(itsPeptideCheckBoxArray != null)
					{
                        for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
                        {
							JCheckBox aJCheckBox = (JCheckBox)itsPeptideCheckBoxArray.get(i);
							if(aJCheckBox.isSelected())
							{
								++aTempTotalFragSel;
								aSelPepChkBoxArray.add(new Integer(i));
				            }
	                    }
					}
			
				    // An empty selection shows the error, restores the cursor and leaves the
				    // dialog open with result 0.
				    if(aTempTotalFragSel <= 0)
				    {
				        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_SEL"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					    itsOption = 0;
						return;
				    }
				    // Here the row counts of all built tables are summed, and peptide rows count
				    // only when the peptide flag was passed in.
				    int aAlreadyGlySelFragTotal = 0;
				    if(itsGlycosidicCheckBoxArray != null)
				    {
				        aAlreadyGlySelFragTotal = itsGlycosidicCheckBoxArray.size();
				    }
				    if(itsCrossRingCheckBoxArray != null)
					{
				    	aAlreadyGlySelFragTotal+=itsCrossRingCheckBoxArray.size();
					}
				    if(itsPeptideCheckBoxArray != null && itsIsPepChkBoxSel)
					{
				    	aAlreadyGlySelFragTotal+=itsPeptideCheckBoxArray.size();
				    }
				    int aAlreadySelFragTotal = itsTopFrame.getExportManager().getTotalFragSel();
				    // Here the subtraction uses the full row count of every table, not the count
				    // of restored ticks. With a manager total of 10, tables of 5 and 3 rows, and 4
				    // ticks now, 10 - 8 = 2 and the stored total becomes 6. A negative difference
				    // is clamped to 0.
				    int aTempVal = (aAlreadySelFragTotal-aAlreadyGlySelFragTotal);
				    if(aTempVal < 0)
				        aTempVal = 0;
                    // The new grand total is the clamped difference plus this dialog's tick count.
                    int aNo = aTempVal+aTempTotalFragSel;
				    itsTopFrame.getExportManager().setTotalFragSel(aNo);
					itsTempFragMap.size();
			
					// The entries for export mode 2 are gathered in this local vector.
					Vector itsDlgVector = new Vector();
					// The OK action of showDialog builds a fresh details object instead of
					// updating an earlier one. The map entry for this galmetia ID is replaced on
					// put.
					ExportFragmentDetails aExportFragmentDetails = new ExportFragmentDetails();
			

					// The details hold references to the checkbox lists, models and drawing
					// vectors. A later showFragDialog reads its rows and ticks back from them by
					// index.
					aExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
					aExportFragmentDetails.setCrossRingModel(itsCrossRingModel);
					aExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
					aExportFragmentDetails.setPeptideCheckBoxArray(itsPeptideCheckBoxArray);
					aExportFragmentDetails.setGlycosidicModel(itsGlycosidicModel);
					// This field is set only by the first constructor, because showDialog does not
					// copy its FragmentInfoDetail argument into it. The precursor values are
					// stored only when it is set.
					if(itsFragmentInfoDetailObj!=null)
					{
						aExportFragmentDetails.setParentIonMass(itsFragmentInfoDetailObj.getParentIonMass());
						aExportFragmentDetails.setParentIonMbyZ(itsFragmentInfoDetailObj.getParentIonM_Z());
					}
					aExportFragmentDetails.setCrossRingDrawingVector(itsCrossRingDrawingVector);
					aExportFragmentDetails.setGlycosidicDrawingVector(itsGlycosidicDrawingVector);
					aExportFragmentDetails.setFragmentInfoDetail(itsFragmentInfoDetailObj);
					// The structure detail also comes only from the first constructor and stays
					// null otherwise.
					aExportFragmentDetails.setStructureInfoDetail(itsStructureInfoDetailObj);

					aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
					aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);
					aExportFragmentDetails.setSelPepChkBoxArray(aSelPepChkBoxArray);
					aExportFragmentDetails.setIsSingleGlyChkSel(itsIsSGChkBoxSel);
					// The peptide rows are counted only when the peptide flag passed to showDialog
					// is true, even though peptide ticks are always counted in aTempTotalFragSel.
					aExportFragmentDetails.setIsSingleCrossChkSel(itsIsSCChkBoxSel);
					aExportFragmentDetails.setIsGlyGlyChkSel(itsIsGGChkBoxSel);
					aExportFragmentDetails.setIsCrossGlyChkSel(itsIsCGChkBoxSel);
					aExportFragmentDetails.setIsLinearChkSel(itsIsLinearChkBoxSel);
					aExportFragmentDetails.setIsPepChkSel(itsIsPepChkBoxSel);
					// The terminal maps are copied only when a peptide fragment was passed in.
					if(itsPeptideFragment!=null)
					{
						aExportFragmentDetails.setCTerminalMap(itsPeptideFragment.getCTerminalFragMap());
						aExportFragmentDetails.setNTerminalMap(itsPeptideFragment.getNTerminalFragMap());
					}			
			
					// The shared select-all and clear-all flags are carried across the three
					// groups as in showFragDialog.
					boolean aIsGlySelectAll = true;
					boolean aIsCrossRingSelectAll = true;					
					boolean aIsGlyClearAll = true;
					boolean aIsCrossRingClearAll = true;
					boolean aTempBoolean;

					if(itsGlycosidicCheckBoxArray != null)
					{
                        for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
                        {
							aTempBoolean = ((JCheckBox)itsGlycosidicCheckBoxArray.get(i)).isSelected();
							if(aTempBoolean)
							{
								// In export mode 2 each ticked glycosidic row adds a name, index
								// and type code entry.
								if(itsTopFrame.getExportFrag() == 2)
								{
                                    itsTopFrame.getExportManager().getExportImageDialog();
                                    if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1"))
									{
									    itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 1;
									}
									else if(((String)itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3"))
									{
			         					itsFragmentName = ((GlycosidicGlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 3;
									}
								    try
								    {
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
								    }
								    catch(Exception e){e.printStackTrace();}
								}
								// The clear-all flag is cleared after the mode check, so every
								// tick counts in both modes.
								aIsGlyClearAll = false;
							}
							else
							{
								aIsGlySelectAll = false;
							}
				        }
					}
					if(!(aIsGlyClearAll))
						aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					else if(!(aIsGlySelectAll))
    				    aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);

					if(itsCrossRingCheckBoxArray != null)
				    {
                        for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
                        {
				            aTempBoolean = ((JCheckBox)itsCrossRingCheckBoxArray.get(i)).isSelected();
				            if(aTempBoolean)
				            {
								// Cross-ring entries take codes 2 or 4 from column 4 of the
								// cross-ring model.
								if(itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getExportManager().getExportImageDialog();
                                    if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2"))
									{
										itsFragmentName = ((CrossRingFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 2;
									}
									else if(((String)itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4"))
									{
										itsFragmentName = ((CrossRingGlycosidicFragmentInfo)itsCrossRingDrawingVector.elementAt(i)).itsFragmentName.trim();
            					        isShowFragment = 4;
									}
								    try
								    {
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
									}
								    catch(Exception e){e.printStackTrace();}
								}
				            	// The cross-ring ticks clear the same flag as the glycosidic
				            	// ticks.
				            	aIsGlyClearAll = false;
				            }
				            else
				            {
								aIsGlySelectAll = false;
							}
				        }
				    }

					if(!(aIsGlyClearAll))
						aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					else if(!(aIsGlySelectAll))
    				    aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					if(itsPeptideCheckBoxArray != null)
					{
		                for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
		                {
				            aTempBoolean = ((JCheckBox)itsPeptideCheckBoxArray.get(i)).isSelected();
				            if(aTempBoolean)
				            {
								// Peptide entries reuse the name and code left by the last
								// galmetia entry, with the peptide row index.
								aIsGlyClearAll = false;
								if(itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getExportManager().getExportImageDialog();
								    try
								    {
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
									}
								    catch(Exception e){e.printStackTrace();}
								}
				            }
	            			else
				            {
								aIsGlySelectAll = false;
							}
		                }
					}
					if(!(aIsGlyClearAll))
						aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					else if(!(aIsGlySelectAll))
    				    aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);

					// In showDialog, the dialog vector is attached to the details only in export
					// mode 2, but it is always handed to the galmetia manager further down.
					if(itsTopFrame.getExportFrag() == 2)			    
					    aExportFragmentDetails.setDlgVector(itsDlgVector);
					// The stored total is this galmetia's tick count, not the grand total.
					aExportFragmentDetails.setTotalFragment(aTempTotalFragSel);
			        // put replaces any earlier details under this galmetia ID, so a second OK
			        // overwrites the first.
			        itsTempFragMap.put(itsTopFrame.getGalmetiaID(),aExportFragmentDetails);
				    itsTopFrame.getExportManager().setFragMap(itsTempFragMap);
				    
				    // The models are cleared only after the details object has taken references to
				    // them. Those references remain valid for the export.
				    itsGlycosidicModel = null;
			        itsCrossRingModel  = null;
				    // Unlike showFragDialog, nothing is recoloured when nothing is selected,
				    // because this branch runs only when some box is ticked.
				    if(!(aIsGlyClearAll))
				    {
				        if(itsTopFrame.getExportFrag() == 1)
				        {
					        ExportDialog aExportDialog = itsTopFrame.getExportManager().getExportDialog();
							int aColNo = 8;
							if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()
								&& aExportDialog.getTableModel().getColumnCount()>9)
							{
								aColNo = 9;
							}
					        if((aExportDialog.getSelectedRow()%2)==0)
					        {
	        	                ((JButton)(aExportDialog.getTableModel().getValueAt(aExportDialog.getSelectedRow(),aColNo))).setBackground(new Color(255, 255, 234));
		    		        }
			    	        else
		    		        {
	    	                    ((JButton)(aExportDialog.getTableModel().getValueAt(aExportDialog.getSelectedRow(),aColNo))).setBackground(new Color(237, 248, 255));
		    		        }
				        }
				        else if(itsTopFrame.getExportFrag() == 2)
				        {
					        ExportImageDialog aExportImageDialog = itsTopFrame.getExportManager().getExportImageDialog();
							int aColNo = 8;
							if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()
								&& aExportImageDialog.getTableModel().getColumnCount()>9)
							{
								aColNo = 9;
							}
	    			        if((aExportImageDialog.getSelectedRow()%2)==0)
		    		        {
			    				((JButton)(aExportImageDialog.getTableModel().getValueAt(aExportImageDialog.getSelectedRow(),aColNo))).setBackground(new Color(255, 255, 234));
				            }
				            else
				            {
			                    ((JButton)(aExportImageDialog.getTableModel().getValueAt(aExportImageDialog.getSelectedRow(),aColNo))).setBackground(new Color(237, 248, 255));
    					    }
	    			    }
				    }
					// The galmetia manager receives the vector in every mode. In mode 1 it is
					// empty.
					itsTopFrame.getGalmetiaManager().setDlgVector(itsDlgVector);
			        // If the image export dialog exists, its galmetia row is marked as chosen.
			        // Otherwise the plain export dialog's row is marked, so that dialog must exist
			        // at this point.
			        if(itsTopFrame.getExportManager().getExportImageDialog() != null)
				    {
						((JCheckBox)((ArrayList)itsTopFrame.getExportManager().getExportImageDialog().getGalmetiaSelChkBoxArray()).get(itsTopFrame.getExportManager().getExportImageDialog().getSelectedRow())).setSelected(true);
				        itsTopFrame.getExportManager().getExportImageDialog().repaint();
				    }
				    else
				    {
						((JCheckBox)((ArrayList)itsTopFrame.getExportManager().getExportDialog().getGalmetiaSelChkBoxArray()).get(itsTopFrame.getExportManager().getExportDialog().getSelectedRow())).setSelected(true);
				        itsTopFrame.getExportManager().getExportDialog().repaint();
				    }
				    // Result 1 is set just before disposal, so the caller reads it once the modal
				    // call returns.
				    itsOption = 1;
				    dispose();
				    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			});
	
			// Cancel here leaves itsOption unchanged, which is 0 unless a previous OK on this
			// instance set it.
			JButton aCancelBttn = new JButton(MenuBundle.getValue("CANCEL"));
			aCancelBttn.setPreferredSize(new Dimension(70, 25));
	        aCancelBttn.addActionListener(new ActionListener()
	        {
	            @Override
				public void actionPerformed(ActionEvent ae)
	            {
	                dispose();
	            }
	        });
	
		    // The help dialog opens on the help file given to the constructor.
		    JButton aHelpBttn = new JButton(MenuBundle.getValue("HELP"));
		    aHelpBttn.setPreferredSize(new Dimension(70, 25));
		    aHelpBttn.setMnemonic(KeyEvent.VK_H);
		    aHelpBttn.addActionListener(new ActionListener()
		    {
		        @Override
				public void actionPerformed(ActionEvent ae)
		        {
		            try
		            {
		                HelpDialog itsHelpDialog = new HelpDialog(itsTopFrame, itsHelpFileName);
		                itsHelpDialog.showHelp();
		            }
		            catch (Exception theExcep)
		            {
		                theExcep.printStackTrace();
		            }
		        }
		    });
		    aRestBttnsPanel.add(aOKBttn);
		    aRestBttnsPanel.add(aCancelBttn);
		    aRestBttnsPanel.add(aHelpBttn);
		    JPanel aTempBttnPanel = new JPanel();
		    aTempBttnPanel.add(aSelectBttnPanel);
		    aTempBttnPanel.add(aRestBttnsPanel);
		    aButtonPanel.add(aSelectBttnPanel, BorderLayout.WEST);
		    aButtonPanel.add(aRestBttnsPanel, BorderLayout.EAST);
		    getContentPane().add(aButtonPanel, BorderLayout.SOUTH);
			// The tab rule is the same as in showFragDialog: the galmetia tab needs one of the
			// five galmetia flags, and the peptide tab needs the peptide flag.
			if(!itsIsPepSearch)
			{
				getContentPane().add(aMainPanel, BorderLayout.CENTER);
			}
			else
			{	
				JTabbedPane aJTabbedPane = new JTabbedPane();
				if(itsIsCGChkBoxSel || itsIsGGChkBoxSel || itsIsLinearChkBoxSel || itsIsSCChkBoxSel || itsIsSGChkBoxSel)
					aJTabbedPane.addTab("Galmetia Fragment",aMainPanel);
				if(itsIsPepChkBoxSel)
					aJTabbedPane.addTab("Peptide Fragment",aPepTablePanel);
				getContentPane().add(aJTabbedPane, BorderLayout.CENTER);
			}
			// The analysis flag is cleared before the dialog is shown, because the modal call
			// below blocks until the user closes the dialog.
			theGalmetiaAnalysis.setProcessFlagStatus(false);
            // With theIsExport equal to 1 the dialog is always shown. Otherwise it is shown only
            // when the progress dialog's checkbox is ticked and its option is not 2.
            if(theIsExport==1)
            {
                setVisible(true);
            }
            else if(theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg().getIsCheckBoxSelected())
            {
            	// Option 2 from the progress dialog suppresses the export dialog, even when its
            	// checkbox is ticked.
            	int option = theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg().getOption();
			    theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg();
				if(option != 2)	
			         setVisible(true);
            }
		    // Added after the possible modal call, this listener hides and disposes the dialog on
		    // a later close.
		    addWindowListener(new WindowAdapter()
		   	{
		    	@Override
				public void windowClosing(WindowEvent e)
		        {
		            setVisible(false);
		            dispose();
		        }
		    });
		}
        catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Formats a numeric string with exactly nine fraction digits and drops every ',' the number
	 * format inserts. If the format groups thousands with commas, "1234.5" becomes
	 * "1,234.500000000" and is returned as "1234.500000000". If the input cannot be parsed as a
	 * double, the exception is caught and null is returned, because aString is still null at that
	 * point.
	 */
	private String getFormattedString(String theStrToBeFormatted)
	{
		String aString =null;
	    try
	    {
		    NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
		    // Setting the minimum and maximum to the same value gives every m/z and mass cell the
		    // same width. An integral value such as 500 still shows as "500.000000000".
		    aNumberFormat.setMaximumFractionDigits(9);
		    aNumberFormat.setMinimumFractionDigits(9);
		    aString = aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));
		    char[] aCharArray = aString.toCharArray();
		    aString = new String();
            // The characters are copied one at a time, skipping ','. The result keeps only the
            // digits, the sign and the decimal separator the format emitted.
            for (int c = 0; c < aCharArray.length; c++)
            {
		        if(aCharArray[c] != ',')
		        {
			        aString += String.valueOf(aCharArray[c]);
		       	}		        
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
	 * sets glycosidic vector
	 *
	 * @param theGlycosidicVector Vector
	 */	
	public void setGlycosidicVector(Vector theGlycosidicVector)
	{
		// This replaces the glycosidic drawing vector. It must stay aligned with the glycosidic
		// model rows that the loops and listeners index.
		itsGlycosidicDrawingVector = theGlycosidicVector;
	}
	/**
	 * sets cross ring vector
	 *
	 * @param theCrossRingVector Vector
	 */
	public void setCrossRingVector(Vector theCrossRingVector)
	{
		// This replaces the cross-ring drawing vector, under the same alignment rule with the
		// cross-ring model.
		itsCrossRingDrawingVector = theCrossRingVector;
	}
	/**
	 * returns the fragment name
	 * @return the fragment name
	 */
	public String getFragmentName()
	{
		// Returns the last name written during table building or during OK, not a name chosen by
		// the user.
		return itsFragmentName;
	}
	/**
	 * This method returns reference of this object
	 * @return ExportFragmentsDlg
 	 */
	public ExportFragmentsDlg getExportFragmentsDlg()
	{
		// Returns this dialog, for callers that only hold an interface to it.
		return this;
	}
	/** 
	  * sets galmetia drawing manager object 
	  * 
	  * @param theGalmetiaDrawingManager GalmetiaDrawingManager
	  */
	  
	public void setGalmetiaDrawingManager(GalmetiaDrawingManager theGalmetiaDrawingManager)
	{
		// The drawing manager is the one whose active-dialog list the constructors' close
		// listeners empty.
		itsDrawingManager = theGalmetiaDrawingManager;
	}
	/** 
	  * returns fragmentsInfoDetail object 
	  * 
	  * @return the object of type FragmentInfoDetail
	  */
	public FragmentInfoDetail getFragmentInfoDetail()
	{
		// This is the detail passed to the first constructor, or the one taken from the earlier
		// details in showFragDialog.
		return itsFragmentInfoDetailObj;
	}
	/** 
	  * returns Strucure InfoDetail object 
	  * 
	  * @return the object of type StructureInfoDetail
	  */
	public StructureInfoDetail getStructureInfoDetail()
	{
		// The structure detail comes from the first constructor, or from the earlier details in
		// showFragDialog.
		return itsStructureInfoDetailObj;
	}
	/**
	 * gets the dialog vector
	 *
	 * @return Vector
	 */	
	public Vector getDlgVector()
	{
		return itsDlgVector;
	}
	/**
	 * clears the dialog vector
	 *
	 * @param theDlgVector Vector
	 */
	public void setDlgVector(Vector theDlgVector)
	{
		// The argument is ignored. Any existing vector is emptied and the field is set to null.
		if(itsDlgVector != null)
			itsDlgVector.removeAllElements();
		itsDlgVector = null;
		System.gc();
	}
	/**
	 * disposes the export fragment dialog
	 */
	@Override
	public void dispose()
	{
		// The OK and Cancel handlers of both show methods, the first constructor's close listener
		// and the listeners added after the modal call all end here, so components are removed
		// before the dialog is released.
		System.gc();
		removeAll();
	    super.dispose();
		System.gc();
	}
}
