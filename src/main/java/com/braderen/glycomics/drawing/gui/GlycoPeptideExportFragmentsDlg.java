/*
 * Shows a modal dialog of check box tables for one galmetia's glycosidic, cross ring, peptide and
 * glycopeptide fragments, and stores the chosen rows in the export manager's fragment map under
 * the top frame's galmetia ID. showDialog builds unticked tables from fresh analysis data and
 * stores a new ExportFragmentDetails on OK. showFragDialog rebuilds the tables from stored
 * details, copies each box state by row index, and updates that same object in place. Both OK
 * handlers recount the selected boxes, adjust the manager's shared selection total and recolour
 * the row's button in the export dialog.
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
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.gui.GlycoPeptideExportDialog;
import com.braderen.glycomics.gui.GlycoPeptideFragmentTablesView;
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

/**
 * Modal dialog listing galmetia, peptide and glycopeptide fragments with a check box per row, so the
 * user can choose which fragments of the current galmetia are exported. The chosen rows go into an
 * ExportFragmentDetails stored in the export manager's fragment map under the galmetia ID. The
 * dialog can also be rebuilt later from that stored object.
 */
public  class GlycoPeptideExportFragmentsDlg extends EscapeDialog
{
	/**
	 * Table model of the glycosidic rows. Column 4 of each row holds the type code "1" or "3",
	 * which decides how the drawing vector entry at the same index is cast. showDialog creates it
	 * empty and fills it only when the detail has glycosidic rows; showFragDialog takes it from
	 * the saved details.
	 */
	GlycosidicModel itsGlycosidicModel;

	/**
	 * Table model of the cross ring rows. Column 4 holds "2" or "4", and the type box listeners
	 * and the OK handlers read that code to choose between CrossRingFragmentInfo and
	 * CrossRingGlycosidicFragmentInfo for the row at the same index.
	 */
	CrossRingModel itsCrossRingModel;

	GlycosidicGlycosidicModel itsGlycosidicGlycosidicModel;

	GlycosidicCrossRingModel itsGlycosidicCrossRingModel;

	PeptideModel itsPeptideModel;

	/**
	 * Six column headers for the glycosidic and cross ring models in showDialog. Both argument
	 * constructors build it; the no-argument constructor leaves it null.
	 */
	Vector itsColumnNameVector;

	/**
	 * Fragment info objects, one per glycosidic row, in the same order as the glycosidic model
	 * rows. Index i here, in the model and in itsGlycosidicCheckBoxArray all refer to the same
	 * fragment, and every loop over the rows uses this vector's size as its bound.
	 */
	Vector itsGlycosidicDrawingVector;

	/**
	 * Cross ring counterpart of the glycosidic drawing vector. Its entries are cast by the code in
	 * column 4 of the cross ring model, so the two must stay in the same order and have the same
	 * length.
	 */
	Vector itsCrossRingDrawingVector;

	/**
	 * Loaded by both argument constructors from the classpath resource images/Fragment.gif.
	 */
	Icon itsImageIcon;

	JPanel itsPanel;

	public GalmetiaCanvas itsGalmetiaCanvasObj;

	/**
	 * Type of the last fragment added to the dialog list: 1 or 3 for glycosidic rows and 2 or 4
	 * for cross ring rows, the same codes as column 4 of the table models.
	 */
	public int isShowFragment = 0;

	String itsFragmentName = new String();

	GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;

	/**
	 * Holds the parent ion mass and m/z that showDialog's OK handler copies into new export
	 * details when it is not null. showFragDialog replaces it with the detail stored in the saved
	 * export details.
	 */
	public FragmentInfoDetail itsFragmentInfoDetailObj;

	private StructureInfoDetail itsStructureInfoDetailObj;

	/**
	 * Holds the active fragment dialog list that the constructors' closing listeners empty. The
	 * second constructor also reads the sequence from it.
	 */
	private GalmetiaDrawingManager itsDrawingManager;

	/**
	 * Sequence shown in the read-only text area and used to size every table. Each table build
	 * calls length on it, so it has to be set before a show method builds any table.
	 */
	private String itsSequence;

	public TopFrame itsTopFrame;

	private boolean itsIsDlgShown = true;

	/**
	 * One JCheckBox per glycosidic row. A show method builds it only when the glycosidic table has
	 * rows, and it stays null otherwise. The list object itself goes into the export details on
	 * OK, so a later showFragDialog copies states from these very boxes.
	 */
	private List itsGlycosidicCheckBoxArray = null;

	/**
	 * One JCheckBox per cross ring row. It is built under the same non-empty rule as the
	 * glycosidic list and is stored in the export details on OK.
	 */
	private List itsCrossRingCheckBoxArray = null;

	/**
	 * One JCheckBox per peptide row, C-terminal rows first and N-terminal rows after them. It is
	 * built only when both terminal maps are present.
	 */
	private List itsPeptideCheckBoxArray = null;

	/**
	 * Saved selection passed to showFragDialog, which updates it in place on OK. In the showDialog
	 * path it stays null, and getGlycoPeptideTablePanel uses that null to skip restoring
	 * selections.
	 */
	private ExportFragmentDetails itsExportFragmentDetails = null;

	/**
	 * The export manager's fragment map, keyed by galmetia ID. It is read while the buttons are
	 * built, and OK puts this galmetia's details into it before handing it back to the manager.
	 */
	Map itsTempFragMap = null;

	/**
	 * Type filter box that ticks or clears every glycosidic row whose type code is "1".
	 */
	private JCheckBox itsSingleGlyChkBox;

	/**
	 * Type filter box that ticks or clears every cross ring row whose type code is "2".
	 */
	private JCheckBox itsSingleCrossRingChkBox;

	/**
	 * Type filter box that ticks or clears every glycosidic row whose type code is "3".
	 */
	private JCheckBox itsGlyGlyChkBox;

	/**
	 * Type filter box that ticks or clears every cross ring row whose type code is "4".
	 */
	private JCheckBox itsCrossGlyChkBox;

	/**
	 * Type filter box for the linear cross ring rows of both types "2" and "4".
	 */
	private JCheckBox itsLinearChkBox;

	/**
	 * The five type flags below are passed into the show methods. They decide whether the galmetia
	 * tab is added in the tabbed layout, and they are the values written into the export details
	 * on OK.
	 */
	private boolean itsIsSGChkBoxSel;

	private boolean itsIsSCChkBoxSel;

	private boolean itsIsGGChkBoxSel;

	private boolean itsIsCGChkBoxSel;

	private boolean itsIsLinearChkBoxSel;

	/**
	 * Adds the peptide tab when set. In showDialog's OK handler it also decides whether peptide
	 * rows count toward this galmetia's earlier share of the manager total.
	 */
	private boolean itsIsPepChkBoxSel = false;

	private final int MAX_FRAG_ALLOWED = 4000;

	/**
	 * Running count seeded from the export manager in the argument constructors. Row box listeners
	 * raise it on each tick, and showDialog's Select All sets it to the glycosidic plus cross ring
	 * row count. The OK handlers recount the boxes themselves and do not read it.
	 */
	private int itsTotalFragSel;

	/**
	 * Number of rows that start out ticked while the tables are built. It grows only when saved
	 * selections are restored, in showFragDialog and in getGlycoPeptideTablePanel.
	 */
	private int itsAlreadyChosenChkBox = 0;

	private String itsHelpFileName;

	/**
	 * Result read through getOption after the modal show returns. It is set to 1 when OK
	 * completes.
	 */
	private int itsOption = 0;

	/**
	 * Peptide rows built from the terminal maps, five cells each: row number, fragment name, m/z,
	 * mass and type code.
	 */
	private Vector itsCTerminalDataVector = null;

	private Vector itsNTerminalDataVector = null;

	/**
	 * Set when both terminal maps are present. It switches the centre of the dialog from the
	 * single galmetia panel to a tabbed pane.
	 */
	private boolean itsIsPepSearch = false;

	/**
	 * Terminal maps, keyed by String and iterated in key order to build the peptide rows.
	 * showFragDialog reads them from the saved details; showDialog reads them from the
	 * PeptideFragment.
	 */
	private Map itsCTerminalMap = null;

	private Map itsNTerminalMap = null;

	/**
	 * Source of the terminal maps that showDialog's OK handler stores in the new details.
	 */
	private PeptideFragment itsPeptideFragment = null;

	/**
	 * Adds the glycopeptide tab when set and the tabbed layout is used.
	 */
	private boolean itsIsGlyPepChkBoxSel = false;

	/**
	 * Model built by getGlycoPeptideTablePanel. OK reads each selected row's name and type code
	 * from it.
	 */
	private PeptideModel itsGlycoPeptideModel;

	private Vector itsGlycosidicDataVector = new Vector();

	private Vector itsCrossRingDataVector = new Vector();

	/**
	 * One JCheckBox per glycopeptide row, glycosidic rows first and cross ring rows after them,
	 * built by getGlycoPeptideTablePanel.
	 */
	private List itsGlycoPeptideCheckBoxArray = null;
	
	/**
	 * Read by getDlgVector and emptied by setDlgVector. The OK handlers build their own local
	 * lists of name, index and type entries.
	 */
	private Vector itsDlgVector;
	/**
	 * Glycopeptide rows taken from the caller's map under "GLYCOSIDIC_PEPTIDE_DATA_VECTOR". Each
	 * element is read as a row Vector whose index 1 is the name and whose index 4 is a type code.
	 */
	private Vector itsGlycosidicGlyPepFragVector;
	/**
	 * Glycopeptide rows from "CROSSRING_PEPTIDE_DATA_VECTOR". They are appended after the
	 * glycosidic ones in the glycopeptide table.
	 */
	private Vector itsCrossRingGlyPepFragVector;

	/**
	 * Sets no fields. The show methods read itsTopFrame and itsSequence, which this constructor
	 * leaves null.
	 */
	public GlycoPeptideExportFragmentsDlg()
	{
	}

	/**
	 * Constructor
	 * 
	 * @param theTopFrame
	 */
	public GlycoPeptideExportFragmentsDlg(TopFrame theTopFrame, FragmentInfoDetail theFragmentInfoDetailObj,
			StructureInfoDetail theStructureInfoDetailObj, GalmetiaDrawingManager theDrawingManager, String theHelpFileName)
	{
		// Modal, so the caller's show call blocks until OK, Cancel or close disposes the dialog.
		super(theTopFrame, true);

		// Keeps the detail objects that showDialog's OK handler copies into new export details.
		// The second constructor leaves them null.
		itsTopFrame = theTopFrame;
		itsHelpFileName = theHelpFileName;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsFragmentInfoDetailObj = theFragmentInfoDetailObj;
		itsDrawingManager = theDrawingManager;
		// Seeds the running count from the manager's shared total, so later ticks add to the
		// figure already counted for other galmetias.
		itsTotalFragSel = itsTopFrame.getGlycoPeptideExportManager().getTotalFragSel();

		addWindowListener(new WindowAdapter()
		{

			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing this dialog empties the drawing manager's whole active fragment dialog
				// list, not only this entry, and then disposes.
				itsDrawingManager.getActiveFrgDlgVctr().removeAllElements();
				dispose();
			}

		});

		// Six columns for the galmetia tables: check box, fragment, m/z, mass, then two columns
		// without a header. Column 4 holds the fragment type code that the listeners read.
		itsColumnNameVector = new Vector();

		itsColumnNameVector.add("");
		itsColumnNameVector.add("Fragments");
		itsColumnNameVector.add("m/z");
		itsColumnNameVector.add("Mass");
		itsColumnNameVector.add("");
		itsColumnNameVector.add("");

		// The icon is looked up through this class's loader, so the path is resolved from the
		// classpath root rather than from this package.
		ClassLoader aImageLoader = this.getClass().getClassLoader();

		itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
	}

	/**
	 * Takes no fragment or structure details, so those fields stay null until showFragDialog loads
	 * them from saved details. In the showDialog path that means OK stores no parent ion values.
	 */
	public GlycoPeptideExportFragmentsDlg(TopFrame theTopFrame, GalmetiaDrawingManager theDrawingManager,
			String theHelpFileName)
	{
		super(theTopFrame, true);

		itsTopFrame = theTopFrame;
		itsDrawingManager = theDrawingManager;
		// The sequence is copied now. A later change in the manager reaches this dialog only
		// through setSequence.
		itsSequence = itsDrawingManager.getSequence();
		itsHelpFileName = theHelpFileName;
		addWindowListener(new WindowAdapter()
		{

			@Override
			public void windowClosing(WindowEvent e)
			{
				// Unlike the other constructor, closing here only clears the active dialog list.
				// Disposal is left to the listener added when the dialog is shown.
				itsDrawingManager.getActiveFrgDlgVctr().removeAllElements();
			}

		});
		itsTotalFragSel = itsTopFrame.getGlycoPeptideExportManager().getTotalFragSel();

		itsColumnNameVector = new Vector();
		itsColumnNameVector.add("");
		itsColumnNameVector.add("Fragments");
		itsColumnNameVector.add("m/z");
		itsColumnNameVector.add("Mass");
		itsColumnNameVector.add("");
		itsColumnNameVector.add("");
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
	}

	/**
	 * Type code of the last row listed by an OK handler in export mode 2, or the value given to
	 * the setter.
	 */
	public int getIsShowFragment()
	{
		return this.isShowFragment;
	}

	public void setIsShowFragment(int theIsShowFragment)
	{
		isShowFragment = theIsShowFragment;
	}

	/**
	 * Must run before a show method when the first constructor was used, because each table's
	 * height is computed from the sequence length.
	 */
	public void setSequence(String theSequence)
	{
		itsSequence = theSequence;
	}

	public int getOption()
	{
		return itsOption;
	}

	/**
	 * to UnSelect all checkBoxes
	 */
	public void unSelectAll()
	{
		itsSingleGlyChkBox.setSelected(false);

		itsSingleCrossRingChkBox.setSelected(false);

		itsGlyGlyChkBox.setSelected(false);

		itsCrossGlyChkBox.setSelected(false);

		itsLinearChkBox.setSelected(false);

		if (itsGlycosidicCheckBoxArray != null)
		{
			for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
			}
		}

		if (itsCrossRingCheckBoxArray != null)
		{
			for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);
			}
		}
		repaint();
	}

	/**
	 * Clears only the glycosidic rows. A null list means that table was not built, and then only
	 * the repaint happens.
	 */
	public void unSelectAllGly()
	{
		if (itsGlycosidicCheckBoxArray != null)
		{
			for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
			}
		}
		repaint();
	}

	/**
	 * Clears only the peptide rows, and does nothing to them if the peptide table was not built.
	 */
	public void unSelectAllPep()
	{
		if (itsPeptideCheckBoxArray != null)
		{
			for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsPeptideCheckBoxArray.get(i)).setSelected(false);
			}
		}
		repaint();
	}

	/**
	 * Clears only the glycopeptide rows built by getGlycoPeptideTablePanel.
	 */
	public void unSelectAllGlycoPep()
	{
		if (itsGlycoPeptideCheckBoxArray != null)
		{
			for (int i = 0; i < itsGlycoPeptideCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsGlycoPeptideCheckBoxArray.get(i)).setSelected(false);
			}
		}
		repaint();
	}

	/**
	 * Clears only the cross ring rows, and does nothing to them if that table was not built.
	 */
	public void unSelectAllCross()
	{
		if (itsCrossRingCheckBoxArray != null)
		{
			for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);
			}
		}
		repaint();
	}

	/**
	 * to select all checkBoxes
	 */
	public void selectAll()
	{
		itsSingleGlyChkBox.setSelected(true);

		itsSingleCrossRingChkBox.setSelected(true);

		itsGlyGlyChkBox.setSelected(true);

		itsCrossGlyChkBox.setSelected(true);

		itsLinearChkBox.setSelected(true);

		if (itsGlycosidicCheckBoxArray != null)
		{
			for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
			}
		}
		if (itsCrossRingCheckBoxArray != null)
		{
			for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
			}
		}
		repaint();
	}

	/**
	 * to select all glycosidic checkBoxes
	 */
	public void selectAllGly()
	{
		// A null list means no glycosidic rows were shown, and the repaint is the only effect.
		if (itsGlycosidicCheckBoxArray != null)
		{
			for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
			}
		}
		repaint();
	}

	/**
	 * Ticks every peptide row box. The per-row listeners do not run, so the running count is
	 * unchanged.
	 */
	public void selectAllPep()
	{
		if (itsPeptideCheckBoxArray != null)
		{
			for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsPeptideCheckBoxArray.get(i)).setSelected(true);
			}
		}
		repaint();
	}

	/**
	 * Ticks every glycopeptide row box, if that table was built.
	 */
	public void selectAllGlycoPep()
	{
		if (itsGlycoPeptideCheckBoxArray != null)
		{
			for (int i = 0; i < itsGlycoPeptideCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsGlycoPeptideCheckBoxArray.get(i)).setSelected(true);
			}
		}
		repaint();
	}

	/**
	 * Ticks every cross ring row box, if that table was built.
	 */
	public void selectAllCross()
	{
		if (itsCrossRingCheckBoxArray != null)
		{
			for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
			{
				((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
			}
		}
		repaint();
	}

	// Rebuilds the dialog from previously saved export fragment details
	public void showFragDialog(ExportFragmentDetails theExportFragmentDetails,
			GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, boolean theIsSGChkBoxSel,
			boolean theIsSCChkBoxSel, boolean theIsGGChkBoxSel, boolean theIsCGChkBoxSel,
			boolean theIsLinearChkBoxSel, boolean theIsPepChkBoxSel, boolean theIsGlyPepChkBoxSel,
			Map theGlycoPeptideFragmentsMap)
	{
		// The type flags come from the caller, not from the saved details. They choose the tabs
		// and are the values written back on OK, while the type boxes themselves start from the
		// states stored in the details.
		itsIsSGChkBoxSel = theIsSGChkBoxSel;

		itsIsSCChkBoxSel = theIsSCChkBoxSel;

		itsIsGGChkBoxSel = theIsGGChkBoxSel;

		itsIsCGChkBoxSel = theIsCGChkBoxSel;

		itsIsLinearChkBoxSel = theIsLinearChkBoxSel;
		itsIsPepChkBoxSel = theIsPepChkBoxSel;

		itsIsGlyPepChkBoxSel = theIsGlyPepChkBoxSel;

		itsExportFragmentDetails = theExportFragmentDetails;

		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;

		// Any exception while building is printed and swallowed. Since setVisible comes last in
		// this block, a failure leaves the dialog unshown and itsOption unchanged.
		try
		{
			setResizable(false);

			// The title carries the current galmetia ID, which is also the key OK uses in the
			// fragment map.
			setTitle(MenuBundle.getValue("EXPORT_RESULTS") + " (" + itsTopFrame.getGalmetiaID() + ")");

			// All of these come from the saved details. The precursor labels below also read from
			// it, so itsExportFragmentDetails must not be null here.
			itsGlycosidicModel = itsExportFragmentDetails.getGlycosidicModel();
			itsCrossRingModel = itsExportFragmentDetails.getCrossRingModel();

			itsGlycosidicDrawingVector = itsExportFragmentDetails.getGlycosidicDrawingVector();
			itsCrossRingDrawingVector = itsExportFragmentDetails.getCrossRingDrawingVector();

			// Loading the stored detail objects back into the fields keeps them in the details
			// object, which OK updates in place and puts back into the map.
			itsFragmentInfoDetailObj = itsExportFragmentDetails.getFragmentInfoDetail();

			itsStructureInfoDetailObj = itsExportFragmentDetails.getStructureInfoDetail();

			itsCTerminalMap = itsExportFragmentDetails.getCTerminalMap();
			itsNTerminalMap = itsExportFragmentDetails.getNTerminalMap();
			
			// Glycopeptide rows come from the caller's map, not from the saved details.
			// getGlycoPeptideTablePanel reads these two fields, so both must be non-null when that
			// tab is requested.
			if(theGlycoPeptideFragmentsMap != null){
				itsGlycosidicGlyPepFragVector = (Vector) theGlycoPeptideFragmentsMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
				itsCrossRingGlyPepFragVector = (Vector) theGlycoPeptideFragmentsMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
			}
			// Filled only inside the peptide branch below. It goes into the tabbed pane when the
			// peptide flag is set.
			JPanel aPepTablePanel = new JPanel();

			// The peptide tab is built only when both terminal maps exist. If either is null, the
			// dialog shows the galmetia panel alone.
			if (itsCTerminalMap != null && itsNTerminalMap != null)
			{
				itsIsPepSearch = true;
				// A new model is built on each call. The saved details carry the terminal maps but
				// no peptide model, so the rows are rebuilt from the maps.
				itsPeptideModel = new PeptideModel();
				Iterator aIt;
				itsNTerminalDataVector = new Vector();
				itsCTerminalDataVector = new Vector();
				aIt = itsNTerminalMap.keySet().iterator();
				NTerminalFragmentInfo aNTerminalFragmentInfo;
				int aFragCount = 0;
				// Rows follow the map's key iteration order. Restoring selections by index only
				// lines up if the saved maps iterate in the same order as when they were first
				// shown.
				while (aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalMap.get((String)aIt.next());
					aFragCount++;
					// The counter restarts for each terminal, so row numbers repeat. For example,
					// three N-terminal and two C-terminal fragments are numbered 1,2,3 and 1,2.
					aVector.add("" + aFragCount);
					aVector.add(aNTerminalFragmentInfo.getFragmentName());
					// getFormattedString returns null when parsing fails, so an unparseable value
					// becomes a null cell rather than stopping the build.
					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMbyZ() + ""));
					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMass() + ""));
					// Type code in column 4: "1" for N-terminal rows and "2" for C-terminal rows.
					aVector.add("1");
					itsNTerminalDataVector.add(aVector);
				}

				aIt = itsCTerminalMap.keySet().iterator();
				aFragCount = 0;
				while (aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalMap.get((String)aIt
							.next());
					aFragCount++;
					aVector.add("" + aFragCount);
					aVector.add(aCTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMbyZ() + ""));
					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMass() + ""));
					aVector.add("2");
					itsCTerminalDataVector.add(aVector);
				}
				// C-terminal rows come first, then N-terminal rows. Check box i belongs to row i
				// of this combined list, so this order has to match wherever the peptide arrays
				// are saved or read.
				Vector aCandNTerminalDataVector = new Vector();
				aCandNTerminalDataVector.addAll(itsCTerminalDataVector);
				aCandNTerminalDataVector.addAll(itsNTerminalDataVector);
				itsPeptideModel.setDataVector(aCandNTerminalDataVector);
				Vector aColumnNameVector = new Vector();
				aColumnNameVector.add("#");
				aColumnNameVector.add("Fragments");
				aColumnNameVector.add("m/z");
				aColumnNameVector.add("Mass");
				aColumnNameVector.add("");
				itsPeptideModel.setColumnIdentifiers(aColumnNameVector);
				// The view is given this dialog. The check boxes and panels placed into its table
				// below become the cell values.
				GlycoPeptideFragmentTablesView aFragmentTables = new GlycoPeptideFragmentTablesView(this);
				aFragmentTables.setPeptideModel(itsPeptideModel);
				
				JScrollPane aPeptideScrollPane = new JScrollPane(aFragmentTables.getPeptideTable());
	
				JPanel aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
	
				JLabel aLabel = new JLabel();
				aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				aLabel.setText("Peptide :");
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
	
				// Table height shrinks 20 px for every full 75 characters of sequence, by integer
				// division. For a 160-character sequence: 160/75 = 2, so 340 - 40 - 25 = 275. This
				// uses itsSequence, so the sequence must be set before the dialog is shown.
				aPeptideScrollPane.setPreferredSize(new Dimension(265, 340 - 20 * (itsSequence.length() / 75) - 25));
				aPeptideScrollPane.setBackground(Color.white);
				// Sized to the combined row count, so box i is added in step with row i of the
				// combined C- and N-terminal list.
				itsPeptideCheckBoxArray = new ArrayList(aCandNTerminalDataVector.size());
				boolean aIsPepSelectAll = true;
				for (int theIndex = 0; theIndex < aCandNTerminalDataVector.size(); theIndex++)
				{
					// Column 1 still holds the plain name at this point. The setValueAt calls at
					// the end of the loop replace it with a panel.
					itsFragmentName = (String) ((Vector) aCandNTerminalDataVector.elementAt(theIndex)).elementAt(1);
	
					// These local panels shadow the itsPanel field. Each row gets its own outer
					// and inner panel.
					JPanel itsPanel = new JPanel();
					JPanel itsInnerPanel = new JPanel();
					itsInnerPanel.setLayout(new java.awt.BorderLayout());
					itsInnerPanel.setBackground(Color.white);
	
					itsPanel.setLayout(new java.awt.BorderLayout());
					JCheckBox aCheckBox = new JCheckBox();
					// Counts only transitions to selected; unchecking never lowers
					// itsTotalFragSel.
					aCheckBox.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ae)
						{
							if (((JCheckBox) ae.getSource()).isSelected() == true)
							{
								itsTotalFragSel++;
							}
						}
					});
	
					// Alternating row colours. The same two colours mark the export table's
					// fragment button on OK, so keep them in step.
					if (theIndex % 2 == 0)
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
	
					// The <html> prefix makes the JLabel render the name as HTML.
					// getFragmentNameOfRow strips the same prefix to read the name back.
					aLabel = new JLabel("<html>" + itsFragmentName);
	
					itsInnerPanel.add(aLabel, BorderLayout.CENTER);
	
					itsInnerPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
					itsInnerPanel.setBounds(1, 2, 3, 4);
					itsPanel.add(itsInnerPanel);
	
					itsPanel.setBackground(Color.white);
					itsPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
					itsPanel.setBounds(1, 2, 3, 4);
	
					// Even rows also get a red outer panel behind the stripe-coloured inner panel.
					if (theIndex % 2 == 0)
					{
						itsPanel.setBackground(Color.red);
					}
	
					// Copies the selection from the saved peptide check box at the same index. The
					// saved list needs at least as many entries as the rebuilt rows.
					aCheckBox.setSelected(((JCheckBox) ((ArrayList) itsExportFragmentDetails
							.getPeptideCheckBoxArray()).get(theIndex)).isSelected());
					if (aCheckBox.isSelected() == false)
					{
						aIsPepSelectAll = false;
					}
	
					if (aCheckBox.isSelected() == true)
					{
						// Counts the boxes that start out selected. OK subtracts this count from
						// the manager's running total before adding the new count.
						itsAlreadyChosenChkBox++;
					}
	
					// Writing through the table stores the box object in column 0 and the panel in
					// column 1, replacing the model's row number and name cells for that row.
					aFragmentTables.getPeptideTable().setValueAt(aCheckBox, theIndex, 0);
					aFragmentTables.getPeptideTable().setValueAt(itsPanel, theIndex, 1);
				}
				// The header "select all" box is ticked only if every restored row is selected.
				if (aIsPepSelectAll == true)
				{
					((GlycoPeptideFragmentTablesView.CheckBoxHeader) aFragmentTables.getPeptideTable()
							.getColumnModel().getColumn(0).getHeaderRenderer()).setSelected(true);
				}
				aTempPanel.add(aPeptideScrollPane);
	
				aPepTablePanel.add(aTempPanel);
			}
			
			// A second view holds the glycosidic and cross ring tables. The peptide view built
			// above is separate.
			GlycoPeptideFragmentTablesView aFragmentTables = new GlycoPeptideFragmentTablesView(this);
			aFragmentTables.setGlycosidicModel(itsGlycosidicModel);
			aFragmentTables.setCrossRingModel(itsCrossRingModel);

			JPanel aPanel = new JPanel();

			// The glycosidic panel and its check box list exist only when the drawing vector is
			// non-empty. Otherwise itsGlycosidicCheckBoxArray stays null.
			if (itsGlycosidicDrawingVector != null && itsGlycosidicDrawingVector.size() != 0)
			{
				aFragmentTables.setGlycosidicModel(itsGlycosidicModel);
			}
			if (itsCrossRingDrawingVector != null && itsCrossRingDrawingVector.size() != 0)
			{
				aFragmentTables.setCrossRingModel(itsCrossRingModel);
			}

			if (itsGlycosidicDrawingVector != null && itsGlycosidicDrawingVector.size() != 0)
			{
				JScrollPane aGlycosidicScrollPane = new JScrollPane(aFragmentTables.getGlycosidicTable());

				JPanel aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

				JLabel aLabel = new JLabel();
				aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				aLabel.setText("Glycosidic :");
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);

				// Same height formula as the peptide table, so side-by-side tables line up.
				aGlycosidicScrollPane.setPreferredSize(new Dimension(265, 340 - 20 * (itsSequence.length() / 75) - 25));
				aGlycosidicScrollPane.setBackground(Color.white);
				// Capacity matches the drawing vector, and boxes are added in row order so that
				// index i stays aligned with the saved glycosidic list.
				itsGlycosidicCheckBoxArray = new ArrayList(itsGlycosidicDrawingVector.size());
				boolean aIsGlySelectAll = true;
				for (int theIndex = 0; theIndex < itsGlycosidicDrawingVector.size(); theIndex++)
				{
					// Column 4 of the glycosidic model decides the cast: "1" rows hold
					// GlycosidicFragmentInfo and "3" rows hold GlycosidicGlycosidicFragmentInfo.
					// Any other code keeps the previous row's name.
					if (((String) itsGlycosidicModel.getDataVector().elementAt(theIndex).get(4))
							.equals("1"))
					{
						itsFragmentName = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
					}
					else if (((String) itsGlycosidicModel.getDataVector().elementAt(theIndex).get(4))
							.equals("3"))
					{
						itsFragmentName = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector
								.elementAt(theIndex)).itsFragmentName;
					}

					JPanel itsPanel = new JPanel();
					JPanel itsInnerPanel = new JPanel();
					itsInnerPanel.setLayout(new java.awt.BorderLayout());
					itsInnerPanel.setBackground(Color.white);

					itsPanel.setLayout(new java.awt.BorderLayout());
					JCheckBox aCheckBox = new JCheckBox();
					aCheckBox.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ae)
						{
							if (((JCheckBox) ae.getSource()).isSelected() == true)
							{
								itsTotalFragSel++;
							}
						}
					});

					if (theIndex % 2 == 0)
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
					itsGlycosidicCheckBoxArray.add(aCheckBox);

					// A row whose type code is neither "1" nor "3" shows whatever name the
					// previous row left in itsFragmentName.
					aLabel = new JLabel("<html>" + itsFragmentName);

					itsInnerPanel.add(aLabel, BorderLayout.CENTER);

					itsInnerPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
					itsInnerPanel.setBounds(1, 2, 3, 4);
					itsPanel.add(itsInnerPanel);

					itsPanel.setBackground(Color.white);
					itsPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
					itsPanel.setBounds(1, 2, 3, 4);

					if (theIndex % 2 == 0)
					{
						itsPanel.setBackground(Color.red);
					}

					// The saved glycosidic list is read by row index, so the saved drawing vector
					// and model must still list the rows in the order they had when the details
					// were saved.
					aCheckBox.setSelected(((JCheckBox) ((ArrayList) itsExportFragmentDetails.getGlycosidicCheckBoxArray())
							.get(theIndex)).isSelected());
					if (aCheckBox.isSelected() == false)
					{
						aIsGlySelectAll = false;
					}
					if (aCheckBox.isSelected() == true)
					{
						itsAlreadyChosenChkBox++;
					}
					// Box and panel become the cell values of columns 0 and 1 of this row.
					aFragmentTables.getGlycosidicTable().setValueAt(aCheckBox, theIndex, 0);
					aFragmentTables.getGlycosidicTable().setValueAt(itsPanel, theIndex, 1);
				}
				if (aIsGlySelectAll == true)
				{
					((GlycoPeptideFragmentTablesView.CheckBoxHeader) aFragmentTables.getGlycosidicTable()
							.getColumnModel().getColumn(0).getHeaderRenderer()).setSelected(true);
				}
				aTempPanel.add(aGlycosidicScrollPane);

				aPanel.add(aTempPanel);
			}

			if (itsCrossRingDrawingVector != null && itsCrossRingDrawingVector.size() != 0)
			{
				JScrollPane aCrossRingScrollPane = new JScrollPane(aFragmentTables.getCrossRingTable());

				JPanel aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

				JLabel aLabel = new JLabel();

				aLabel.setText("Cross Ring :");

				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);

				// Uses the same height rule as the other tables.
				aCrossRingScrollPane.setPreferredSize(new Dimension(265, 340 - 20 * (itsSequence.length() / 75) - 25));
				aCrossRingScrollPane.setBackground(Color.white);
				itsCrossRingCheckBoxArray = new ArrayList(itsCrossRingDrawingVector.size());
				boolean aIsCrossSelectAll = true;
				for (int theIndex = 0; theIndex < itsCrossRingDrawingVector.size(); theIndex++)
				{
					// Cross ring rows use code "2" for CrossRingFragmentInfo and "4" for
					// CrossRingGlycosidicFragmentInfo.
					if (((String) itsCrossRingModel.getDataVector().elementAt(theIndex).get(4))
							.equals("2"))
					{
						itsFragmentName = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
					}
					else if (((String) itsCrossRingModel.getDataVector().elementAt(theIndex).get(4))
							.equals("4"))
					{
						itsFragmentName = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector
								.elementAt(theIndex)).itsFragmentName;
					}
					JPanel itsPanel = new JPanel();
					JPanel itsInnerPanel = new JPanel();
					itsInnerPanel.setLayout(new java.awt.BorderLayout());
					itsInnerPanel.setBackground(Color.white);

					itsPanel.setLayout(new java.awt.BorderLayout());
					JCheckBox aCheckBox = new JCheckBox();
					aCheckBox.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ae)
						{
							if (((JCheckBox) ae.getSource()).isSelected() == true)
							{
								itsTotalFragSel++;
							}
						}
					});

					if (theIndex % 2 == 0)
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

					// The &nbsp; puts one non-breaking space before cross ring names, unlike the
					// other tables.
					aLabel = new JLabel("<html>&nbsp;" + itsFragmentName);

					itsInnerPanel.add(aLabel, BorderLayout.CENTER);

					itsInnerPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
					itsInnerPanel.setBounds(1, 2, 3, 4);
					itsPanel.add(itsInnerPanel);

					itsPanel.setBackground(Color.white);
					itsPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
					itsPanel.setBounds(1, 2, 3, 4);

					// The selection is copied from the saved cross ring box at the same index,
					// which needs an entry for every rebuilt row.
					aCheckBox.setSelected(((JCheckBox) ((ArrayList) itsExportFragmentDetails
							.getCrossRingCheckBoxArray()).get(theIndex)).isSelected());
					if (aCheckBox.isSelected() == false)
					{
						aIsCrossSelectAll = false;
					}
					if (aCheckBox.isSelected() == true)
					{
						itsAlreadyChosenChkBox++;
					}

					aFragmentTables.getCrossRingTable().setValueAt(aCheckBox, theIndex, 0);
					aFragmentTables.getCrossRingTable().setValueAt(itsPanel, theIndex, 1);
				}
				if (aIsCrossSelectAll == true)
				{
					((GlycoPeptideFragmentTablesView.CheckBoxHeader) aFragmentTables.getCrossRingTable()
							.getColumnModel().getColumn(0).getHeaderRenderer()).setSelected(true);
				}
				aTempPanel.add(aCrossRingScrollPane);

				aPanel.add(aTempPanel);
			}

			// Two tables side by side need the wider 550 px dialog. One table fits in 350 px.
			if (itsCrossRingDrawingVector != null && itsCrossRingDrawingVector.size() != 0
					&& itsGlycosidicDrawingVector != null && itsGlycosidicDrawingVector.size() != 0)
			{
				this.setSize(550, 475);
			}
			else
			{
				this.setSize(350, 475);
			}

			// Position comes from the top frame's helpers, which take the size just set, so
			// setSize has to run first.
			setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame
					.getVerticalLocation(getSize()));

			getContentPane().getInsets();

			JPanel aSeqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JTextArea aTextArea = new JTextArea(itsSequence);
			aTextArea.setSize(new Dimension(525, 15));
			aTextArea.setLineWrap(true);
			aTextArea.setWrapStyleWord(true);
			aTextArea.setEnabled(false);
			aTextArea.setDisabledTextColor(Color.black);
			aTextArea.setEditable(false);

			aSeqPanel.setOpaque(true);
			aSeqPanel.add(aTextArea, 0);

			JPanel aParentIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel aParentIonMbyZLabel = new JLabel(
					"Precursor Ion m/z : " + itsExportFragmentDetails.getParentIonMbyZ(), JLabel.LEFT);
			aParentIonMbyZLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			aParentIonPanel.add(aParentIonMbyZLabel, 0);

			JLabel aParentIonMassLabel = new JLabel(
					"Precursor Mass : " + itsExportFragmentDetails.getParentIonMass());

			// Each type box starts from the state saved in the details. Toggling it sets or clears
			// only the rows carrying its own type code.
			itsSingleGlyChkBox = new JCheckBox(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
			itsSingleGlyChkBox.setSelected(itsExportFragmentDetails.getIsSingleGlyChkSel());
			itsSingleGlyChkBox.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent ae)
				{
					// Toggles only rows whose type code is "1". Per-row boxes outside that type
					// are left as they are.
					if (itsSingleGlyChkBox.isSelected() == true)
					{
						// These loops run to the drawing vector's size and index both the model
						// and the check box list, so all three must have the same length. They
						// also assume the cross ring and glycosidic lists were built.
						for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
						{
							if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4))
									.equals("1"))
							{
								((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
							}
						}
						repaint();
					}
					else
					{
						for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
						{
							if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4))
									.equals("1"))
							{
								((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
							}
						}
						repaint();
					}
				}

			});
			itsSingleCrossRingChkBox = new JCheckBox(MenuBundle.getValue("SINGLE_CROSSRING"));
			itsSingleCrossRingChkBox.setSelected(itsExportFragmentDetails.getIsSingleCrossChkSel());
			// Ticking selects every type "2" row. Unticking clears them but re-ticks the linear
			// ones while Linear is selected.
			itsSingleCrossRingChkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (itsSingleCrossRingChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("2"))
							{
								((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);

							}
						}
						repaint();
					}
					else
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("2"))
							{
								((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);

								// Unticking single cross ring keeps linear rows selected while the
								// Linear box is ticked, so the two filters do not undo each other.
								if (((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i))
										.getIsLinear() != 0)
								{
									if (itsLinearChkBox.isSelected() == true)
									{
										((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
									}
								}
							}
						}
						repaint();
					}
				}

			});
			itsGlyGlyChkBox = new JCheckBox(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
			itsGlyGlyChkBox.setSelected(itsExportFragmentDetails.getIsGlyGlyChkSel());
			// Toggles only type "3" glycosidic rows and has no link to the Linear box.
			itsGlyGlyChkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (itsGlyGlyChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
						{
							if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4))
									.equals("3"))
							{
								((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
							}
						}
						repaint();
					}
					else
					{
						for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
						{
							if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4))
									.equals("3"))
							{
								((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
							}
						}
						repaint();
					}
				}

			});

			itsCrossGlyChkBox = new JCheckBox(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
			itsCrossGlyChkBox.setSelected(itsExportFragmentDetails.getIsCrossGlyChkSel());
			// Mirrors the single cross ring box for type "4" rows and uses getCRIsLinear to decide
			// which rows the Linear box keeps ticked.
			itsCrossGlyChkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{

					if (itsCrossGlyChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("4"))
							{
								((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
							}
						}
						repaint();
					}
					else
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("4"))
							{
								((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);
								if (((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector
										.elementAt(i)).getCRIsLinear() != 0)
								{
									if (itsLinearChkBox.isSelected() == true)
									{
										((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);

									}
								}
							}
						}

						repaint();

					}
				}

			});
			itsLinearChkBox = new JCheckBox(MenuBundle.getValue("LINEAR"));
			itsLinearChkBox.setSelected(itsExportFragmentDetails.getIsLinearChkSel());
			itsLinearChkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{

					// Linear covers both cross ring types. A row counts as linear when getIsLinear
					// (type "2") or getCRIsLinear (type "4") is non-zero.
					if (itsLinearChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							boolean aIsLinear = false;

							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("2"))
							{
								if (((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).getIsLinear() == 0)
								{
									aIsLinear = false;

								}
								else
								{
									aIsLinear = true;
								}
								if (aIsLinear == true)
								{
									((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);

								}
							}
							else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("4"))
							{
								if (((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i))
										.getCRIsLinear() == 0)
								{
									aIsLinear = false;
								}
								else
								{
									aIsLinear = true;
								}
								if (aIsLinear == true)
								{
									((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
								}

							}
						}
						repaint();
					}
					else
					{

						// Unticking Linear clears the linear rows of both types, even when their
						// own type box is still ticked.
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							boolean aIsLinear = false;

							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("2"))
							{
								if (((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).getIsLinear() == 0)
								{
									aIsLinear = false;

								}
								else
								{
									aIsLinear = true;
								}
								if (aIsLinear == true)
								{
									((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);

								}
							}
							else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("4"))
							{
								if (((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i))
										.getCRIsLinear() == 0)
								{
									aIsLinear = false;
								}
								else
								{
									aIsLinear = true;
								}
								if (aIsLinear == true)
								{
									((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);
								}
							}
						}
						repaint();
					}
				}

			});

			// Gives the text area and sequence panel the default label and panel backgrounds.
			aTextArea.setBackground(aParentIonMassLabel.getBackground());
			aSeqPanel.setBackground(aParentIonPanel.getBackground());

			// The NORTH panel holds the precursor label. The variable is then reused for the panel
			// that holds both galmetia tables, which goes to the centre or into the galmetia tab.
			JPanel aMainPanel = new JPanel(new BorderLayout());
			aMainPanel.add(aParentIonPanel);
			getContentPane().add(aMainPanel, BorderLayout.NORTH);

			aMainPanel = new JPanel();
			aMainPanel.add(aPanel);

			BorderFactory.createLoweredBevelBorder();

			// No empty map is created here, unlike in showDialog. The map must already exist,
			// because OK calls remove and put on it.
			itsTempFragMap = itsTopFrame.getGlycoPeptideExportManager().getFragMap();
			JPanel aButtonPanel = new JPanel(new BorderLayout());

			JPanel aSelectBttnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JPanel aRestBttnsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

			// Unlike showDialog's Select All, this handler leaves itsTotalFragSel unchanged.
			JButton aSelectAllBttn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));

			aSelectAllBttn.setMnemonic(KeyEvent.VK_S);
			aSelectAllBttn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					itsSingleGlyChkBox.setSelected(true);
					itsSingleCrossRingChkBox.setSelected(true);
					itsGlyGlyChkBox.setSelected(true);
					itsCrossGlyChkBox.setSelected(true);
					itsLinearChkBox.setSelected(true);
					// Unlike selectAll, this loop has no null check. It needs both glycosidic and
					// cross ring lists to have been built.
					for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
					{
						JCheckBox aJCheckBox = ((JCheckBox) itsGlycosidicCheckBoxArray.get(i));
						aJCheckBox.setSelected(true);
					}

					for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
					{
						((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
					}
					repaint();
				}

			});

			// Clears the same boxes as unSelectAll but without its null checks on the row lists.
			JButton aUnselectAllBttn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
			aUnselectAllBttn.setPreferredSize(new Dimension(80, 25));
			aUnselectAllBttn.setMnemonic(KeyEvent.VK_A);
			aUnselectAllBttn.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent ae)
				{
					itsSingleGlyChkBox.setSelected(false);
					itsSingleCrossRingChkBox.setSelected(false);
					itsGlyGlyChkBox.setSelected(false);
					itsCrossGlyChkBox.setSelected(false);
					itsLinearChkBox.setSelected(false);

					for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
					{
						((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
					}

					for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
					{
						((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);
					}

					repaint();
				}

			});

			JButton aOKBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_OK"));
			aOKBttn.setPreferredSize(new Dimension(70, 25));

			aOKBttn.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent ae)
				{
					// Wait cursor for the duration of the OK handler. Each exit path resets it.
					setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));

					// Counts every list's ticked boxes and records their indexes. This count, not
					// itsTotalFragSel, becomes the stored total and the check for an empty
					// selection.
					int aTempTotalFragSel = 0;
					List aSelGlyChkBoxArray = new ArrayList();
					List aSelCrossChkBoxArray = new ArrayList();
					List aSelPepChkBoxArray = new ArrayList();
					List aSelGlycoPepChkBoxArray = new ArrayList();

					if (itsGlycosidicCheckBoxArray != null)
					{
						for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
						{
							JCheckBox aJCheckBox = ((JCheckBox) itsGlycosidicCheckBoxArray.get(i));

							if (aJCheckBox.isSelected() == true)
							{
								aTempTotalFragSel++;
								aSelGlyChkBoxArray.add(new Integer(i));
							}
						}
					}
					if (itsCrossRingCheckBoxArray != null)
					{
						for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
						{
							JCheckBox aJCheckBox = ((JCheckBox) itsCrossRingCheckBoxArray.get(i));

							if (aJCheckBox.isSelected() == true)
							{
								aTempTotalFragSel++;
								aSelCrossChkBoxArray.add(new Integer(i));
							}
						}
					}

					if (itsPeptideCheckBoxArray != null)
					{
						for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
						{
							JCheckBox aJCheckBox = ((JCheckBox) itsPeptideCheckBoxArray.get(i));

							if (aJCheckBox.isSelected() == true)
							{
								aTempTotalFragSel++;
								aSelPepChkBoxArray.add(new Integer(i));
							}
						}
					}
					if (itsGlycoPeptideCheckBoxArray != null)
					{
						for (int i = 0; i < itsGlycoPeptideCheckBoxArray.size(); i++)
						{
							JCheckBox aJCheckBox = ((JCheckBox) itsGlycoPeptideCheckBoxArray.get(i));

							if (aJCheckBox.isSelected() == true)
							{
								aTempTotalFragSel++;
								aSelGlycoPepChkBoxArray.add(new Integer(i));
							}
						}
					}

					// With nothing selected, the dialog stays open and the result stays 0.
					if (aTempTotalFragSel <= 0)
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_SEL"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
						itsOption = 0;
						return;
					}

					int aAlreadyGlySelFragTotal = 0;

					if (itsGlycosidicCheckBoxArray != null)
					{
						aAlreadyGlySelFragTotal = itsGlycosidicCheckBoxArray.size();
					}

					if (itsCrossRingCheckBoxArray != null)
					{
						aAlreadyGlySelFragTotal += itsCrossRingCheckBoxArray.size();
					}
					if (itsPeptideCheckBoxArray != null && itsIsPepChkBoxSel)
					{
						aAlreadyGlySelFragTotal += itsPeptideCheckBoxArray.size();
					}

					if (itsGlycoPeptideCheckBoxArray != null)
					{
						aAlreadyGlySelFragTotal += itsGlycoPeptideCheckBoxArray.size();
					}

					int aAlreadySelFragTotal = itsTopFrame.getGlycoPeptideExportManager()
							.getTotalFragSel();
					// Replaces this galmetia's earlier contribution in the shared total. For
					// example: total 10, 3 boxes were restored selected, 5 are selected now, so
					// the new total is 10 - 3 + 5 = 12. The total is clamped at 0 before the new
					// count is added.
					int aTempVal = aAlreadySelFragTotal - itsAlreadyChosenChkBox;
					if (aTempVal < 0)
					{
						aTempVal = 0;
					}
					int aNo = aTempVal;
					aNo = aNo + aTempTotalFragSel;

					itsTopFrame.getGlycoPeptideExportManager().setTotalFragSel(aNo);

					// Adds the current galmetia's stored total once per map entry.
					int mapSize = itsTempFragMap.size();
					int totalFrag = 0;
					for (int k = 0; k < mapSize; k++)
					{
						totalFrag += ((ExportFragmentDetails) itsTempFragMap.get(itsTopFrame.getGalmetiaID()))
								.getTotalFragment();
					}
					// if the map already contains fragment information for this
					// particular sequence remove it
					itsTempFragMap.remove(itsTopFrame.getGalmetiaID());
					// This local list, not the field of the same name, is what gets stored in the
					// details.
					Vector itsDlgVector = new Vector();
					// The live box lists go into the details, so the next showFragDialog copies
					// selections from exactly these boxes.
					itsExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
					itsExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
					itsExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);
					itsExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
					itsExportFragmentDetails.setPeptideCheckBoxArray(itsPeptideCheckBoxArray);
					itsExportFragmentDetails.setGlycoPeptideCheckBoxArray(itsGlycoPeptideCheckBoxArray);
					itsExportFragmentDetails.setSelPepChkBoxArray(aSelPepChkBoxArray);
					itsExportFragmentDetails.setSelGlycoPepChkBoxArray(aSelGlycoPepChkBoxArray);
					// Stores the type flags passed in when the dialog was opened, not the current
					// state of the type check boxes.
					itsExportFragmentDetails.setIsSingleGlyChkSel(itsIsSGChkBoxSel);
					itsExportFragmentDetails.setIsSingleCrossChkSel(itsIsSCChkBoxSel);
					itsExportFragmentDetails.setIsGlyGlyChkSel(itsIsGGChkBoxSel);
					itsExportFragmentDetails.setIsCrossGlyChkSel(itsIsCGChkBoxSel);
					itsExportFragmentDetails.setIsLinearChkSel(itsIsLinearChkBoxSel);
					itsExportFragmentDetails.setIsPepChkSel(itsIsPepChkBoxSel);
					itsExportFragmentDetails.setNTerminalMap(itsNTerminalMap);
					itsExportFragmentDetails.setCTerminalMap(itsCTerminalMap);
					itsExportFragmentDetails.setGlycosidicGlyPepFragVector(itsGlycosidicGlyPepFragVector);
					itsExportFragmentDetails.setCrossRingGlyPepFragVector(itsCrossRingGlyPepFragVector);

					boolean aIsGlySelectAll = true;
					boolean aIsCrossRingSelectAll = true;
					boolean aIsGlyClearAll = true;
					boolean aIsCrossRingClearAll = true;

					if (itsGlycosidicCheckBoxArray != null)
					{
						for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
						{
							boolean aTempBoolean = ((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).isSelected();

							if (aTempBoolean == true)
							{
								aIsGlyClearAll = false;
								// Name and index entries are collected only when the export mode
								// is 2.
								if (itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();

									if (((String) itsGlycosidicModel.getDataVector().elementAt(i)
											.get(4)).equals("1"))
									{
										itsFragmentName = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector
												.elementAt(i)).itsFragmentName.trim();
										// After OK, itsFragmentName and isShowFragment hold the
										// last row listed, and the getters return those values.
										isShowFragment = 1;
									}
									else if (((String) itsGlycosidicModel.getDataVector()
											.elementAt(i).get(4)).equals("3"))
									{
										itsFragmentName = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector
												.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 3;
									}
									
									// Each entry is name, row index within its own table, and type
									// code. Indexes restart at 0 in every table.
									try
									{
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
									}
									catch (Exception e)
									{
									}

								}
							}
							else
							{
								aIsGlySelectAll = false;
							}
						}
					}
					// The clear-all and select-all flags are only ever written as false here. The
					// same accumulated flags carry over through the cross ring, peptide and
					// glycopeptide sections.
					if (aIsGlyClearAll == false)
					{
						itsExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					}
					else if (aIsGlySelectAll == false)
					{
						itsExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					}

					if (itsCrossRingCheckBoxArray != null)
					{
						for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
						{
							boolean aTempBoolean = ((JCheckBox) itsCrossRingCheckBoxArray.get(i)).isSelected();
							if (aTempBoolean == true)
							{
								aIsGlyClearAll = false;
								if (itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();
									if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(
											4)).equals("2"))
									{
										itsFragmentName = ((CrossRingFragmentInfo) itsCrossRingDrawingVector
												.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 2;
									}
									else if (((String) itsCrossRingModel.getDataVector()
											.elementAt(i).get(4)).equals("4"))
									{
										itsFragmentName = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector
												.elementAt(i)).itsFragmentName.trim();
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
									catch (Exception e)
									{
										e.printStackTrace();
									}

								}
							}
							else
							{
								aIsGlySelectAll = false;
							}
						}
					}
					if (aIsGlyClearAll == false)
					{
						itsExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					}
					else if (aIsGlySelectAll == false)
					{
						itsExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					}

					if (itsPeptideCheckBoxArray != null)
					{
						for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
						{
							boolean aTempBoolean = ((JCheckBox) itsPeptideCheckBoxArray.get(i)).isSelected();

							if (aTempBoolean == true)
							{
								aIsGlyClearAll = false;
								if (itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();
									// This row's own name and type code.
									itsFragmentName = getFragmentNameOfRow(itsPeptideModel, i);
									isShowFragment = Integer.parseInt((String) itsPeptideModel.getDataVector().elementAt(i).get(4));

									try
									{
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}
							else
							{
								aIsGlySelectAll = false;
							}
						}
					}
					if (aIsGlyClearAll == false)
					{
						itsExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					}
					else if (aIsGlySelectAll == false)
					{
						itsExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					}
					
					//Capture the clear all boolean check for glycopeptide fragment checkbox...
					if (itsGlycoPeptideCheckBoxArray != null)
					{
						for (int i = 0; i < itsGlycoPeptideCheckBoxArray.size(); i++)
						{
							boolean aTempBoolean = ((JCheckBox) itsGlycoPeptideCheckBoxArray.get(i)).isSelected();

							if (aTempBoolean == true)
							{
								aIsGlyClearAll = false;
								if (itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();
									// This row's own name and type code.
									itsFragmentName = getFragmentNameOfRow(itsGlycoPeptideModel, i);
									isShowFragment = Integer.parseInt((String) itsGlycoPeptideModel.getDataVector().elementAt(i).get(4));

									try
									{
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										itsDlgVector.add(aList);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}
							else
							{
								aIsGlySelectAll = false;
							}
						}
					}
					if (aIsGlyClearAll == false)
					{
						itsExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					}
					else if (aIsGlySelectAll == false)
					{
						itsExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					}

					// The details keep this list in every export mode. Outside mode 2 it is stored
					// empty.
					itsExportFragmentDetails.setDlgVector(itsDlgVector);
					itsExportFragmentDetails.setTotalFragment(aTempTotalFragSel);

					// The details object passed in goes back under the current galmetia ID.
					// Because the entry was removed just above, the map holds one entry for this
					// ID.
					itsTempFragMap.put(itsTopFrame.getGalmetiaID(), itsExportFragmentDetails);
					itsTopFrame.getGlycoPeptideExportManager().setFragMap(itsTempFragMap);

					int aColNo;
					// Export mode 1 recolours the button in column 9 of the export dialog's
					// selected row; mode 2 does the same in the image export dialog. The colour
					// follows the row's stripe when anything is selected and the default button
					// colour otherwise.
					if (itsTopFrame.getExportFrag() == 1)
					{
						GlycoPeptideExportDialog aExportDialog = itsTopFrame
								.getGlycoPeptideExportManager().getExportDialog();
						aColNo = 9;

						// if at least 1 item is chosen then set the button color
						if (aIsGlyClearAll == false)
						{
							if ((aExportDialog.getSelectedRow()) % 2 == 0)
							{
								((JButton)aExportDialog.getTableModel()
										.getValueAt(aExportDialog.getSelectedRow(),
												aColNo)).setBackground(new Color(255,
														255, 234));
							}
							else
							{
								((JButton)aExportDialog.getTableModel()
										.getValueAt(aExportDialog.getSelectedRow(),
												aColNo)).setBackground(new Color(237,
														248, 255));
							}
						}
						else
						{
							((JButton)aExportDialog.getTableModel()
									.getValueAt(aExportDialog.getSelectedRow(),
											aColNo)).setBackground(new JButton().getBackground());
						}
					}
					else if (itsTopFrame.getExportFrag() == 2)
					{
						ExportImageDialog aExportImageDialog = itsTopFrame
								.getGlycoPeptideExportManager().getExportImageDialog();
						aColNo = 9;

						// if at least 1 item is chosen then set the button color
						if (aIsGlyClearAll == false)
						{
							if ((aExportImageDialog.getSelectedRow()) % 2 == 0)
							{
								((JButton)aExportImageDialog.getTableModel().getValueAt(
										aExportImageDialog.getSelectedRow(), aColNo)).setBackground(new Color(
												255, 255, 234));
							}
							else
							{
								((JButton)aExportImageDialog.getTableModel().getValueAt(
										aExportImageDialog.getSelectedRow(), aColNo)).setBackground(new Color(
												237, 248, 255));
							}
						}
						else
						{
							((JButton)aExportImageDialog.getTableModel().getValueAt(
									aExportImageDialog.getSelectedRow(), aColNo)).setBackground(new JButton()
											.getBackground());
						}
					}
					// Result 1 tells the caller OK completed. Cancel and the empty-selection path
					// leave it at 0.
					itsOption = 1;
					dispose();
					setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));

				}
			});

			// Cancel leaves the stored details, the map and the running total as they were.
			JButton aCancelBttn = new JButton(MenuBundle.getValue("CANCEL"));
			aCancelBttn.setPreferredSize(new Dimension(70, 25));
			aCancelBttn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					itsOption = 0;
					dispose();
				}

			});

			// A new help window opens on each press with the file name given to the constructor.
			// Failures are printed and the dialog stays open.
			JButton aHelpBttn = new JButton(MenuBundle.getValue("HELP"));

			aHelpBttn.setPreferredSize(new Dimension(70, 25));
			aHelpBttn.setMnemonic(KeyEvent.VK_H);
			aHelpBttn.addActionListener(new ActionListener()
			{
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

			// Without peptide data the galmetia panel fills the centre. Otherwise each part gets a
			// tab, but only if its flag was passed in.
			if (itsIsPepSearch == false)
			{
				getContentPane().add(aMainPanel, BorderLayout.CENTER);
			}
			else
			{

				JTabbedPane aJTabbedPane = new JTabbedPane();
				if (itsIsCGChkBoxSel == true || itsIsGGChkBoxSel == true || itsIsLinearChkBoxSel == true
						|| itsIsSCChkBoxSel == true || itsIsSGChkBoxSel == true)
				{
					aJTabbedPane.addTab(MenuBundle.getValue("GALMETIA_FRAGMENTS"), aMainPanel);
				}
				
				if (itsIsPepChkBoxSel == true)
				{
					aJTabbedPane.addTab(MenuBundle.getValue("PEPTIDE_FRAGMENTS"), aPepTablePanel);
				}
				if (itsIsGlyPepChkBoxSel == true)
				{
					// Built after itsExportFragmentDetails has been set, so
					// getGlycoPeptideTablePanel restores the saved glycopeptide selections.
					aJTabbedPane.addTab(MenuBundle.getValue("GLYCOPEPTIDE_FRAGMENTS"), getGlycoPeptideTablePanel());
				}
				getContentPane().add(aJTabbedPane, BorderLayout.CENTER);
			}
			// Blocks here because the dialog is modal. This listener is added after the dialog
			// closes.
			setVisible(true);

			addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					dispose();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Formats a numeric string with exactly 9 decimals and removes commas. For example, 1234.5
	 * becomes "1234.500000000" when the format groups with commas. On a parse failure it returns
	 * null.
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

			// Removes every comma, so with a comma-grouping format the text parses back as a plain
			// number. Any other grouping character is kept.
			char aCharArray[] = aString.toCharArray();
			aString = new String();
			for (int c = 0; c < aCharArray.length; c++)
			{
				if (aCharArray[c] != ',')
				{
					aString += String.valueOf(aCharArray[c]);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return aString;
	}

	/**
	 * showDialog overwrites this when its fragment detail is non-null, and showFragDialog
	 * overwrites it from the saved details.
	 */
	public void setGlycosidicVector(Vector theGlycosidicVector)
	{
		itsGlycosidicDrawingVector = theGlycosidicVector;
	}

	/**
	 * Overwritten in the same cases as the glycosidic vector.
	 */
	public void setCrossRingVector(Vector theCrossRingVector)
	{
		itsCrossRingDrawingVector = theCrossRingVector;
	}

	public String getFragmentName()
	{
		return itsFragmentName;
	}

	public GlycoPeptideExportFragmentsDlg getExportFragmentsDlg()
	{
		return this;
	}

	public void setGalmetiaDrawingManager(GalmetiaDrawingManager theGalmetiaDrawingManager)
	{
		itsDrawingManager = theGalmetiaDrawingManager;
	}

	public FragmentInfoDetail getFragmentInfoDetail()
	{// getting the fragmentInfoDetail object
		return itsFragmentInfoDetailObj;
	}

	public StructureInfoDetail getStructureInfoDetail()
	{// getting the structureInformation object
		return itsStructureInfoDetailObj;
	}

	/**
	 * Returns the field, which only setDlgVector changes. The OK handlers hand their own lists to
	 * the details and the manager.
	 */
	public Vector getDlgVector()
	{
		return itsDlgVector;
	}	

	/**
	 * The argument is not read. The current list is emptied and the field set to null.
	 */
	public void setDlgVector(Vector theDlgVector)
	{
		if (itsDlgVector != null)
		{
			itsDlgVector.removeAllElements();
		}
		itsDlgVector = null;
		// Only requests a collection; the JVM may ignore it.
		System.gc();
	}	
	

	/**
	 * Removes all children before releasing the native window.
	 */
	public void dispose()
	{
		// Because this override replaces Dialog.dispose, every dispose call in this class,
		// including those from OK, Cancel and close, also removes the dialog's children.
		removeAll();
		super.dispose();
		System.gc();
	}

	/**
	 * Builds the dialog from a fresh analysis result. Every check box starts unselected, and OK
	 * creates a new ExportFragmentDetails. The dialog is only shown when theIsExport is 1, or when
	 * the progress dialog's check box is set and its option is not 2.
	 */
	public void showDialog(FragmentInfoDetail theFragmentInfoDetailObj,
			GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj, GalmetiaAnalysis theGalmetiaAnalysis,
			int theIsExport, boolean theIsSGChkBoxSel, boolean theIsSCChkBoxSel, boolean theIsGGChkBoxSel,
			boolean theIsCGChkBoxSel, boolean theIsLinearChkBoxSel, boolean theIsPepChkBoxSel,
			boolean theIsGlyPepChkBoxSel, PeptideFragment thePeptideFragment, Map theGlycoPeptideFragmentsMap)
	{
		// The flags are copied first, so the tab choice and the values saved on OK reflect the
		// caller's request.
		itsIsSGChkBoxSel = theIsSGChkBoxSel;
		itsIsSCChkBoxSel = theIsSCChkBoxSel;
		itsIsGGChkBoxSel = theIsGGChkBoxSel;
		itsIsCGChkBoxSel = theIsCGChkBoxSel;
		itsIsLinearChkBoxSel = theIsLinearChkBoxSel;
		itsIsPepChkBoxSel = theIsPepChkBoxSel;
		itsPeptideFragment = thePeptideFragment;
		itsIsGlyPepChkBoxSel = theIsGlyPepChkBoxSel;
		try
		{

			itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
			// With a null fragment detail, the galmetia panel stays empty and the precursor labels
			// are blank.
			if (theFragmentInfoDetailObj != null)
			{
				itsGlycosidicDrawingVector = theFragmentInfoDetailObj.itsGlycosidicDrawingVector;

				itsCrossRingDrawingVector = theFragmentInfoDetailObj.itsCrossRingDrawingVector;
			}
			// Without a PeptideFragment the terminal maps keep their earlier values. If both are
			// still null, no peptide tab is built.
			if (thePeptideFragment != null)
			{
				itsCTerminalMap = thePeptideFragment.getCTerminalFragMap();
				itsNTerminalMap = thePeptideFragment.getNTerminalFragMap();
			}
			if(theGlycoPeptideFragmentsMap != null){
				itsGlycosidicGlyPepFragVector = (Vector) theGlycoPeptideFragmentsMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
				itsCrossRingGlyPepFragVector = (Vector) theGlycoPeptideFragmentsMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
			}
			JPanel aPepTablePanel = new JPanel();
			if (itsCTerminalMap != null && itsNTerminalMap != null)
			{
				itsIsPepSearch = true;
				itsPeptideModel = new PeptideModel();
				Iterator aIt;
				itsNTerminalDataVector = new Vector();
				itsCTerminalDataVector = new Vector();
				aIt = itsNTerminalMap.keySet().iterator();
				NTerminalFragmentInfo aNTerminalFragmentInfo;
				int aFragCount = 0;
				while (aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalMap.get((String)aIt.next());
					aFragCount++;
					aVector.add("" + aFragCount);
					aVector.add(aNTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMbyZ() + ""));
					aVector.add(getFormattedString(aNTerminalFragmentInfo.getFragMass() + ""));
					aVector.add("1");
					itsNTerminalDataVector.add(aVector);
				}

				aIt = itsCTerminalMap.keySet().iterator();
				aFragCount = 0;
				while (aIt.hasNext())
				{
					Vector aVector = new Vector(5);
					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalMap.get((String)aIt
							.next());
					aFragCount++;
					aVector.add("" + aFragCount);
					aVector.add(aCTerminalFragmentInfo.getFragmentName());
					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMbyZ() + ""));
					aVector.add(getFormattedString(aCTerminalFragmentInfo.getFragMass() + ""));
					aVector.add("2");
					itsCTerminalDataVector.add(aVector);
				}
				Vector aCandNTerminalDataVector = new Vector();
				aCandNTerminalDataVector.addAll(itsCTerminalDataVector);
				aCandNTerminalDataVector.addAll(itsNTerminalDataVector);
				itsPeptideModel.setDataVector(aCandNTerminalDataVector);
				Vector aColumnNameVector = new Vector();
				aColumnNameVector.add("#");
				aColumnNameVector.add("Fragments");
				aColumnNameVector.add("m/z");
				aColumnNameVector.add("Mass");
				aColumnNameVector.add("");
				itsPeptideModel.setColumnIdentifiers(aColumnNameVector);
				GlycoPeptideFragmentTablesView aFragmentTables = new GlycoPeptideFragmentTablesView(this);
				aFragmentTables.setPeptideModel(itsPeptideModel);
				
				JScrollPane aPeptideScrollPane = new JScrollPane(aFragmentTables.getPeptideTable());
	
				JPanel aTempPanel = new JPanel();
				aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
	
				JLabel aLabel = new JLabel();
				aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				aLabel.setText("Peptide :");
				JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLabelPanel.add(aLabel);
				aTempPanel.add(aLabelPanel);
				aPeptideScrollPane.setPreferredSize(new Dimension(265, 340 - 20 * (itsSequence.length() / 75) - 25));
				aPeptideScrollPane.setBackground(Color.white);
				itsPeptideCheckBoxArray = new ArrayList(aCandNTerminalDataVector.size());
				boolean aIsPepSelectAll = true;
				for (int theIndex = 0; theIndex < aCandNTerminalDataVector.size(); theIndex++)
				{
					itsFragmentName = (String) ((Vector) aCandNTerminalDataVector.elementAt(theIndex)).elementAt(1);
	
					JPanel itsPanel = new JPanel();
					JPanel itsInnerPanel = new JPanel();
					itsInnerPanel.setLayout(new java.awt.BorderLayout());
					itsInnerPanel.setBackground(Color.white);
	
					itsPanel.setLayout(new java.awt.BorderLayout());
					JCheckBox aCheckBox = new JCheckBox();
					aCheckBox.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ae)
						{
							if (((JCheckBox) ae.getSource()).isSelected() == true)
							{
								itsTotalFragSel++;
							}
						}
					});
	
					if (theIndex % 2 == 0)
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
	
					itsInnerPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
					itsInnerPanel.setBounds(1, 2, 3, 4);
					itsPanel.add(itsInnerPanel);
	
					itsPanel.setBackground(Color.white);
					itsPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
					itsPanel.setBounds(1, 2, 3, 4);
	
					if (theIndex % 2 == 0)
					{
						itsPanel.setBackground(Color.red);
					}
					// New boxes start unselected, so the count of already chosen boxes stays 0 in
					// this path.
					if (aCheckBox.isSelected() == true)
					{
						itsAlreadyChosenChkBox++;
					}
	
					aFragmentTables.getPeptideTable().setValueAt(aCheckBox, theIndex, 0);
					aFragmentTables.getPeptideTable().setValueAt(itsPanel, theIndex, 1);
				}
				aTempPanel.add(aPeptideScrollPane);
	
				aPepTablePanel.add(aTempPanel);
			}
			setResizable(false);

			setTitle(MenuBundle.getValue("EXPORT_RESULTS") + " (" + itsTopFrame.getGalmetiaID() + ")");
			// New empty models on each call. Each gets data only when the matching detail vector
			// is non-empty.
			itsGlycosidicModel = new GlycosidicModel();

			itsCrossRingModel = new CrossRingModel();
			GlycoPeptideFragmentTablesView aFragmentTables = new GlycoPeptideFragmentTablesView(this);
			
			JPanel aTempPanel = new JPanel();
			JLabel aLabel = new JLabel();
			JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JPanel aPanel = new JPanel();

			if (theFragmentInfoDetailObj != null)
			{
				// Rows come from itsGlycosidicVector while names come from
				// itsGlycosidicDrawingVector. Both belong to the same detail and are read at the
				// same index, so their orders must agree.
				if (theFragmentInfoDetailObj.itsGlycosidicVector != null
						&& theFragmentInfoDetailObj.itsGlycosidicVector.size() != 0)
				{
					itsGlycosidicModel.setDataVector(theFragmentInfoDetailObj.itsGlycosidicVector);
					itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
					aFragmentTables.setGlycosidicModel(itsGlycosidicModel);
				}
				if (theFragmentInfoDetailObj.itsCrossRingVector != null
						&& theFragmentInfoDetailObj.itsCrossRingVector.size() != 0) 
				{
					itsCrossRingModel.setDataVector(theFragmentInfoDetailObj.itsCrossRingVector);
					itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);
					aFragmentTables.setCrossRingModel(itsCrossRingModel);
				}
				if (theFragmentInfoDetailObj.itsGlycosidicVector != null
						&& theFragmentInfoDetailObj.itsGlycosidicVector.size() != 0)
				{
					JScrollPane aGlycosidicScrollPane = new JScrollPane(aFragmentTables.getGlycosidicTable());
	
					aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
	
					aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
					aLabel.setText("Glycosidic :");
					aLabelPanel.add(aLabel);
					aTempPanel.add(aLabelPanel);
	
					aGlycosidicScrollPane
							.setPreferredSize(new Dimension(265, 340 - 20 * (itsSequence.length() / 75) - 25));
					aGlycosidicScrollPane.setBackground(Color.white);
					// The loop bound is the drawing vector's size while the test above checked the
					// model's vector, so the two need the same length.
					itsGlycosidicCheckBoxArray = new ArrayList(itsGlycosidicDrawingVector.size());
	
					for (int theIndex = 0; theIndex < itsGlycosidicDrawingVector.size(); theIndex++)
					{
						if (((String) itsGlycosidicModel.getDataVector().elementAt(theIndex).get(4))
								.equals("1"))
						{
							itsFragmentName = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
						}
						else if (((String) itsGlycosidicModel.getDataVector().elementAt(theIndex).get(4))
								.equals("3"))
						{
							itsFragmentName = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector
									.elementAt(theIndex)).itsFragmentName;
						}
	
						JPanel itsPanel = new JPanel();
						JPanel itsInnerPanel = new JPanel();
						itsInnerPanel.setLayout(new java.awt.BorderLayout());
						itsInnerPanel.setBackground(Color.white);
	
						itsPanel.setLayout(new java.awt.BorderLayout());
						JCheckBox aCheckBox = new JCheckBox();
						aCheckBox.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent ae)
							{
								if (((JCheckBox) ae.getSource()).isSelected() == true)
								{
									itsTotalFragSel++;
								}
							}
						});
						aCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
						if (theIndex % 2 == 0)
						{
							itsInnerPanel.setBackground(new Color(255, 255, 234));
							aCheckBox.setBackground(new Color(255, 255, 234));
						}
						else
						{
							itsInnerPanel.setBackground(new Color(237, 248, 255));
							aCheckBox.setBackground(new Color(237, 248, 255));
						}
						itsGlycosidicCheckBoxArray.add(aCheckBox);
	
						aLabel = new JLabel("<html>" + itsFragmentName);
	
						itsInnerPanel.add(aLabel, BorderLayout.CENTER);
	
						itsInnerPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
						itsInnerPanel.setBounds(1, 2, 3, 4);
						itsPanel.add(itsInnerPanel);
	
						itsPanel.setBackground(Color.white);
						itsPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
						itsPanel.setBounds(1, 2, 3, 4);
	
						if (theIndex % 2 == 0)
						{
							itsPanel.setBackground(Color.red);
						}
	
						aFragmentTables.getGlycosidicTable().setValueAt(aCheckBox, theIndex, 0);
						aFragmentTables.getGlycosidicTable().setValueAt(itsPanel, theIndex, 1);
						aFragmentTables.getGlycosidicTable().setVisible(true);
	
						// This runs inside the loop, so the same scroll pane and panel are added
						// again for every row. Swing keeps a single parent, so they end up shown
						// once.
						aTempPanel.add(aGlycosidicScrollPane);
	
						aPanel.add(aTempPanel);
					}
				}
	
				if (theFragmentInfoDetailObj.itsCrossRingVector != null
						&& theFragmentInfoDetailObj.itsCrossRingVector.size() != 0) 
				{
					JScrollPane aCrossRingScrollPane = new JScrollPane(aFragmentTables.getCrossRingTable());
	
					// A fresh panel and label for the cross ring table, so it sits beside the
					// glycosidic one inside aPanel.
					aTempPanel = new JPanel();
					aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
	
					aLabel = new JLabel();
	
					aLabel.setText("Cross Ring :");
					aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
					aLabelPanel.add(aLabel);
	
					aTempPanel.add(aLabelPanel);
	
					aCrossRingScrollPane
							.setPreferredSize(new Dimension(265, 340 - 20 * (itsSequence.length() / 75) - 25));
					aCrossRingScrollPane.setBackground(Color.white);
	
					itsCrossRingCheckBoxArray = new ArrayList(itsCrossRingDrawingVector.size());
	
					for (int theIndex = 0; theIndex < itsCrossRingDrawingVector.size(); theIndex++)
					{
						if (((String) itsCrossRingModel.getDataVector().elementAt(theIndex).get(4))
								.equals("2"))
						{
							itsFragmentName = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
						}
						else if (((String) itsCrossRingModel.getDataVector().elementAt(theIndex).get(4))
								.equals("4"))
						{
							itsFragmentName = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector
									.elementAt(theIndex)).itsFragmentName;
						}
						JPanel itsPanel = new JPanel();
						JPanel itsInnerPanel = new JPanel();
						itsInnerPanel.setLayout(new java.awt.BorderLayout());
						itsInnerPanel.setBackground(Color.white);
	
						itsPanel.setLayout(new java.awt.BorderLayout());
						JCheckBox aCheckBox = new JCheckBox();
						aCheckBox.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent ae)
							{
								if (((JCheckBox) ae.getSource()).isSelected() == true)
								{
									itsTotalFragSel++;
								}
							}
						});
						aCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
						if (theIndex % 2 == 0)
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
						aLabel = new JLabel("<html>&nbsp;" + itsFragmentName);
	
						itsInnerPanel.add(aLabel, BorderLayout.CENTER);
	
						itsInnerPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
						itsInnerPanel.setBounds(1, 2, 3, 4);
						itsPanel.add(itsInnerPanel);
	
						itsPanel.setBackground(Color.white);
						itsPanel.setPreferredSize(new Dimension(8, 5)); // Size of each panel.
						itsPanel.setBounds(1, 2, 3, 4);
	
						aFragmentTables.getCrossRingTable().setValueAt(aCheckBox, theIndex, 0);
						aFragmentTables.getCrossRingTable().setValueAt(itsPanel, theIndex, 1);
					}
					aFragmentTables.getCrossRingTable().setVisible(true);
	
					aTempPanel.add(aCrossRingScrollPane);
	
					aPanel.add(aTempPanel);
				}
			}

			// Both tables at once need the 550 px width. A single table, or none, uses 350 px.
			if (theFragmentInfoDetailObj != null && theFragmentInfoDetailObj.itsCrossRingVector != null
					&& theFragmentInfoDetailObj.itsCrossRingVector.size() != 0
					&& theFragmentInfoDetailObj.itsGlycosidicVector != null
					&& theFragmentInfoDetailObj.itsGlycosidicVector.size() != 0)
			{
				this.setSize(550, 475);
			}
			else
			{
				this.setSize(350, 475);
			}

			setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame
					.getVerticalLocation(getSize()));

			getContentPane().getInsets();

			JPanel aSeqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JTextArea aTextArea = new JTextArea(itsSequence);
			aTextArea.setSize(new Dimension(525, 15));
			aTextArea.setLineWrap(true);
			aTextArea.setWrapStyleWord(true);
			aTextArea.setEnabled(false);
			aTextArea.setDisabledTextColor(Color.black);
			aTextArea.setEditable(false);

			aSeqPanel.setOpaque(true);
			aSeqPanel.add(aTextArea, 0);

			JPanel aParentIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			// The labels start blank, so they exist even when no detail object is given.
			JLabel aParentIonMbyZLabel = new JLabel("", JLabel.LEFT);
			if (theFragmentInfoDetailObj != null)
			{
				aParentIonMbyZLabel.setText("Precursor Ion m/z : " + theFragmentInfoDetailObj.getParentIonM_Z());
			}
			aParentIonMbyZLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

			aParentIonPanel.add(aParentIonMbyZLabel, 0);

			JLabel aParentIonMassLabel = new JLabel();
			if (theFragmentInfoDetailObj != null)
			{
				aParentIonMassLabel.setText("Precursor Mass : " + theFragmentInfoDetailObj.getParentIonMass());
			}

			// Fragment Type check boxes
			itsSingleGlyChkBox = new JCheckBox(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
			// Unlike in showFragDialog, these type boxes start unticked.
			itsSingleGlyChkBox.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent ae)
				{
					if (itsSingleGlyChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
						{
							if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4))
									.equals("1"))
							{
								((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
							}
						}
						repaint();
					}
					else
					{
						for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
						{
							if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4))
									.equals("1"))
							{
								((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
							}
						}
						repaint();
					}
				}

			});
			// Same rule as the restored path: unticking keeps linear type "2" rows ticked while
			// Linear is selected.
			itsSingleCrossRingChkBox = new JCheckBox(MenuBundle.getValue("SINGLE_CROSSRING"));
			itsSingleCrossRingChkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (itsSingleCrossRingChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("2"))
							{
								((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
							}
						}
						repaint();
					}
					else
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("2"))
							{
								((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);
								if (((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i))
										.getIsLinear() != 0)
								{
									if (itsLinearChkBox.isSelected() == true)
									{
										((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
									}
								}
							}
						}
						repaint();
					}
				}

			});
			itsGlyGlyChkBox = new JCheckBox(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
			itsGlyGlyChkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (itsGlyGlyChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
						{
							if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4))
									.equals("3"))
							{
								((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(true);
							}
						}
						repaint();
					}
					else
					{
						for (int i = 0; i < itsGlycosidicDrawingVector.size(); i++)
						{
							if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4))
									.equals("3"))
							{
								((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).setSelected(false);
							}
						}
						repaint();
					}
				}

			});

			itsCrossGlyChkBox = new JCheckBox(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
			itsCrossGlyChkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{

					if (itsCrossGlyChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("4"))
							{
								((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
							}
						}
						repaint();
					}
					else
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("4"))
							{
								((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);
								if (((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector
										.elementAt(i)).getCRIsLinear() != 0)
								{
									if (itsLinearChkBox.isSelected() == true)
									{
										((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);

									}
								}
							}
						}

						repaint();

					}
				}

			});
			itsLinearChkBox = new JCheckBox(MenuBundle.getValue("LINEAR"));
			itsLinearChkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{

					if (itsLinearChkBox.isSelected() == true)
					{
						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							boolean aIsLinear = false;

							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("2"))
							{
								if (((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).getIsLinear() == 0)
								{
									aIsLinear = false;

								}
								else
								{
									aIsLinear = true;
								}
								if (aIsLinear == true)
								{
									((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);

								}
							}
							else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("4"))
							{
								if (((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i))
										.getCRIsLinear() == 0)
								{
									aIsLinear = false;
								}
								else
								{
									aIsLinear = true;
								}
								if (aIsLinear == true)
								{
									((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
								}

							}
						}
						repaint();
					}
					else
					{

						for (int i = 0; i < itsCrossRingDrawingVector.size(); i++)
						{
							boolean aIsLinear = false;

							if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("2"))
							{
								if (((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).getIsLinear() == 0)
								{
									aIsLinear = false;

								}
								else
								{
									aIsLinear = true;
								}
								if (aIsLinear == true)
								{
									((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);

								}
							}
							else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4))
									.equals("4"))
							{
								if (((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i))
										.getCRIsLinear() == 0)
								{
									aIsLinear = false;
								}
								else
								{
									aIsLinear = true;
								}
								if (aIsLinear == true)
								{
									((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(false);
								}
							}
						}
						repaint();
					}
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

			itsTempFragMap = itsTopFrame.getGlycoPeptideExportManager().getFragMap();
			// First export for this frame: start an empty map so put on OK succeeds.
			if (itsTempFragMap == null)
			{
				itsTempFragMap = new HashMap();
			}

			JPanel aButtonPanel = new JPanel(new BorderLayout());

			JPanel aSelectBttnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JPanel aRestBttnsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

			JButton aSelectAllBttn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));

			aSelectAllBttn.setPreferredSize(new Dimension(80, 25));

			aSelectAllBttn.setMnemonic(KeyEvent.VK_S);
			aSelectAllBttn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					itsSingleCrossRingChkBox.setSelected(true);
					itsSingleGlyChkBox.setSelected(true);
					itsGlyGlyChkBox.setSelected(true);
					itsCrossGlyChkBox.setSelected(true);
					itsLinearChkBox.setSelected(true);

					// Sets the running count to every glycosidic and cross ring row. Both lists
					// must exist.
					itsTotalFragSel = itsGlycosidicCheckBoxArray.size() + itsCrossRingCheckBoxArray.size();
					for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
					{
						JCheckBox aJCheckBox = ((JCheckBox) itsGlycosidicCheckBoxArray.get(i));
						aJCheckBox.setSelected(true);
					}

					for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
					{
						((JCheckBox) itsCrossRingCheckBoxArray.get(i)).setSelected(true);
					}
					repaint();
				}

			});

			JButton aUnselectAllBttn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));

			aUnselectAllBttn.setPreferredSize(new Dimension(80, 25));
			aUnselectAllBttn.setMnemonic(KeyEvent.VK_A);
			// Delegates to unSelectAll, which checks each row list for null before clearing it.
			aUnselectAllBttn.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent ae)
				{
					unSelectAll();
					repaint();
				}
			});

			JButton aOKBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_OK"));

			aOKBttn.setPreferredSize(new Dimension(70, 25));

			aOKBttn.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent ae)
				{
					setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));

					// Index lists of the ticked boxes, one per table, stored in the new details.
					List aSelGlyChkBoxArray = new ArrayList();
					List aSelCrossChkBoxArray = new ArrayList();
					List aSelPepChkBoxArray = new ArrayList();
					List aSelGlycoPepChkBoxArray = new ArrayList();
					System.gc();

					int aTempTotalFragSel = 0;
					if (itsGlycosidicCheckBoxArray != null)
					{
						for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
						{
							JCheckBox aJCheckBox = ((JCheckBox) itsGlycosidicCheckBoxArray.get(i));

							if (aJCheckBox.isSelected() == true)
							{
								aTempTotalFragSel++;
								aSelGlyChkBoxArray.add(new Integer(i));
							}
						}
					}

					if (itsCrossRingCheckBoxArray != null)
					{
						for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
						{
							JCheckBox aJCheckBox = ((JCheckBox) itsCrossRingCheckBoxArray.get(i));

							if (aJCheckBox.isSelected() == true)
							{
								aTempTotalFragSel++;
								aSelCrossChkBoxArray.add(new Integer(i));
							}
						}
					}
					if (itsPeptideCheckBoxArray != null)
					{
						for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
						{
							JCheckBox aJCheckBox = ((JCheckBox) itsPeptideCheckBoxArray.get(i));

							if (aJCheckBox.isSelected() == true)
							{
								aTempTotalFragSel++;
								aSelPepChkBoxArray.add(new Integer(i));
							}
						}
					}
					if (itsGlycoPeptideCheckBoxArray != null)
					{
						for (int i = 0; i < itsGlycoPeptideCheckBoxArray.size(); i++)
						{
							JCheckBox aJCheckBox = ((JCheckBox) itsGlycoPeptideCheckBoxArray.get(i));

							if (aJCheckBox.isSelected() == true)
							{
								aTempTotalFragSel++;
								aSelGlycoPepChkBoxArray.add(new Integer(i));
							}
						}
					}

					if (aTempTotalFragSel <= 0)
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_SEL"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
						itsOption = 0;
						return;
					}

					// Sum of the sizes of the row lists built in this dialog. It stands for this
					// galmetia's earlier share of the manager total in the subtraction below.
					int aAlreadyGlySelFragTotal = 0;

					if (itsGlycosidicCheckBoxArray != null)
					{
						aAlreadyGlySelFragTotal = itsGlycosidicCheckBoxArray.size();
					}

					if (itsCrossRingCheckBoxArray != null)
					{
						aAlreadyGlySelFragTotal += itsCrossRingCheckBoxArray.size();
					}
					if (itsPeptideCheckBoxArray != null && itsIsPepChkBoxSel)
					{
						aAlreadyGlySelFragTotal += itsPeptideCheckBoxArray.size();
					}

					if (itsGlycoPeptideCheckBoxArray != null)
					{
						aAlreadyGlySelFragTotal += itsGlycoPeptideCheckBoxArray.size();
					}

					int aAlreadySelFragTotal = itsTopFrame.getGlycoPeptideExportManager()
							.getTotalFragSel();
					// Unlike the restored path, this subtracts the size of every built list, not
					// only the rows that were selected. For example: total 10 with 4 glycosidic
					// and 3 cross ring rows, now 2 selected, gives max(10 - 7, 0) + 2 = 5. Peptide
					// rows count only when the peptide flag is set.
					int aTempVal = aAlreadySelFragTotal - aAlreadyGlySelFragTotal;
					if (aTempVal < 0)
					{
						aTempVal = 0;
					}
					int aNo = aTempVal;
					aNo = aNo + aTempTotalFragSel;

					itsTopFrame.getGlycoPeptideExportManager().setTotalFragSel(aNo);

					itsTempFragMap.size();
					Vector aDlgVector = new Vector();
					// A new details object on each OK. The put below replaces any earlier entry
					// for this galmetia ID, so nothing from a previous selection is merged in.
					ExportFragmentDetails aExportFragmentDetails = new ExportFragmentDetails();
					aExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
					aExportFragmentDetails.setCrossRingModel(itsCrossRingModel);
					aExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
					aExportFragmentDetails.setPeptideCheckBoxArray(itsPeptideCheckBoxArray);
					aExportFragmentDetails.setGlycoPeptideCheckBoxArray(itsGlycoPeptideCheckBoxArray);
					aExportFragmentDetails.setGlycosidicModel(itsGlycosidicModel);
					// Parent ion values are stored only when a fragment detail was given through
					// the first constructor.
					if (itsFragmentInfoDetailObj != null)
					{
						aExportFragmentDetails.setParentIonMass(itsFragmentInfoDetailObj.getParentIonMass());
						aExportFragmentDetails.setParentIonMbyZ(itsFragmentInfoDetailObj.getParentIonM_Z());
					}
					aExportFragmentDetails.setCrossRingDrawingVector(itsCrossRingDrawingVector);
					aExportFragmentDetails.setGlycosidicDrawingVector(itsGlycosidicDrawingVector);
					aExportFragmentDetails.setFragmentInfoDetail(itsFragmentInfoDetailObj);

					aExportFragmentDetails.setStructureInfoDetail(itsStructureInfoDetailObj);

					aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
					aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);
					aExportFragmentDetails.setSelPepChkBoxArray(aSelPepChkBoxArray);
					aExportFragmentDetails.setSelGlycoPepChkBoxArray(aSelGlycoPepChkBoxArray);
					aExportFragmentDetails.setIsSingleGlyChkSel(itsIsSGChkBoxSel);
					aExportFragmentDetails.setIsSingleCrossChkSel(itsIsSCChkBoxSel);
					aExportFragmentDetails.setIsGlyGlyChkSel(itsIsGGChkBoxSel);
					aExportFragmentDetails.setIsCrossGlyChkSel(itsIsCGChkBoxSel);
					aExportFragmentDetails.setIsLinearChkSel(itsIsLinearChkBoxSel);
					aExportFragmentDetails.setIsPepChkSel(itsIsPepChkBoxSel);
					// The maps are taken from the PeptideFragment again, which holds the same maps
					// the fields got when it was given.
					if (itsPeptideFragment != null)
					{
						aExportFragmentDetails.setCTerminalMap(itsPeptideFragment.getCTerminalFragMap());
						aExportFragmentDetails.setNTerminalMap(itsPeptideFragment.getNTerminalFragMap());

					}
					aExportFragmentDetails.setGlycosidicGlyPepFragVector(itsGlycosidicGlyPepFragVector);
					aExportFragmentDetails.setCrossRingGlyPepFragVector(itsCrossRingGlyPepFragVector);

					boolean aIsGlySelectAll = true;
					boolean aIsCrossRingSelectAll = true;
					boolean aIsGlyClearAll = true;
					boolean aIsCrossRingClearAll = true;

					if (itsGlycosidicCheckBoxArray != null)
					{
						for (int i = 0; i < itsGlycosidicCheckBoxArray.size(); i++)
						{
							boolean aTempBoolean = ((JCheckBox) itsGlycosidicCheckBoxArray.get(i)).isSelected();

							if (aTempBoolean == true)
							{
								if (itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();

									if (((String) itsGlycosidicModel.getDataVector().elementAt(i)
											.get(4)).equals("1"))
									{
										itsFragmentName = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector
												.elementAt(i)).itsFragmentName.trim();
										
										isShowFragment = 1;
									}
									else if (((String) itsGlycosidicModel.getDataVector()
											.elementAt(i).get(4)).equals("3"))
									{
										itsFragmentName = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector
												.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 3;
									}

									try
									{
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										aDlgVector.add(aList);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}

								}

								aIsGlyClearAll = false;
							}
							else
							{
								aIsGlySelectAll = false;
							}
						}
					}
					if (aIsGlyClearAll == false)
					{
						aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					}
					else if (aIsGlySelectAll == false)
					{
						aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					}

					if (itsCrossRingCheckBoxArray != null)
					{
						for (int i = 0; i < itsCrossRingCheckBoxArray.size(); i++)
						{
							boolean aTempBoolean = ((JCheckBox) itsCrossRingCheckBoxArray.get(i)).isSelected();
							if (aTempBoolean == true)
							{
								if (itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();
									if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(
											4)).equals("2"))
									{
										itsFragmentName = ((CrossRingFragmentInfo) itsCrossRingDrawingVector
												.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 2;
									}
									else if (((String) itsCrossRingModel.getDataVector()
											.elementAt(i).get(4)).equals("4"))
									{
										itsFragmentName = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector
												.elementAt(i)).itsFragmentName.trim();
										isShowFragment = 4;
									}

									try
									{
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										aDlgVector.add(aList);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}

								}

								aIsGlyClearAll = false;
							}
							else
							{
								aIsGlySelectAll = false;
							}
						}
					}

					if (aIsGlyClearAll == false)
					{
						aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					}
					else if (aIsGlySelectAll == false)
					{
						aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					}

					// For putting Peptide Fragment Check box in the map..

					if (itsPeptideCheckBoxArray != null)
					{
						for (int i = 0; i < itsPeptideCheckBoxArray.size(); i++)
						{
							boolean aTempBoolean = ((JCheckBox) itsPeptideCheckBoxArray.get(i)).isSelected();

							if (aTempBoolean == true)
							{
								aIsGlyClearAll = false;
								if (itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();
									// This row's own name and type code.
									itsFragmentName = getFragmentNameOfRow(itsPeptideModel, i);
									isShowFragment = Integer.parseInt((String) itsPeptideModel.getDataVector().elementAt(i).get(4));

									try
									{
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										aDlgVector.add(aList);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}
							else
							{
								aIsGlySelectAll = false;
							}
						}
					}
					if (aIsGlyClearAll == false)
					{
						aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					}
					else if (aIsGlySelectAll == false)
					{
						aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					}

					//Glycopeptide fragments...
					if (itsGlycoPeptideCheckBoxArray != null)
					{
						for (int i = 0; i < itsGlycoPeptideCheckBoxArray.size(); i++)
						{
							boolean aTempBoolean = ((JCheckBox) itsGlycoPeptideCheckBoxArray.get(i)).isSelected();

							if (aTempBoolean == true)
							{
								aIsGlyClearAll = false;
								if (itsTopFrame.getExportFrag() == 2)
								{
									itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();
									// This row's own name and type code.
									itsFragmentName = getFragmentNameOfRow(itsGlycoPeptideModel, i);
									isShowFragment = Integer.parseInt((String) itsGlycoPeptideModel.getDataVector().elementAt(i).get(4));

									try
									{
										List aList = new ArrayList();
										aList.add(itsFragmentName);
										aList.add(new Integer(i));
										aList.add(new Integer(isShowFragment));
										aDlgVector.add(aList);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}
							else
							{
								aIsGlySelectAll = false;
							}
						}
					}
					if (aIsGlyClearAll == false)
					{
						aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
					}
					else if (aIsGlySelectAll == false)
					{
						aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
					}

					// The name and index list is kept only for export mode 2. It is still passed
					// to the galmetia manager below.
					if (itsTopFrame.getExportFrag() == 2)
					{
						aExportFragmentDetails.setDlgVector(aDlgVector);
					}

					aExportFragmentDetails.setTotalFragment(aTempTotalFragSel); // no of fragments selected

					// The galmetia ID is the key that showFragDialog's OK handler later removes
					// and puts back.
					itsTempFragMap.put(itsTopFrame.getGalmetiaID(), aExportFragmentDetails);

					itsTopFrame.getGlycoPeptideExportManager().setFragMap(itsTempFragMap);

					// The models are released after OK. The type box listeners read them, so they
					// are not used after OK.
					itsGlycosidicModel = null;
					itsCrossRingModel = null;

					int aColNo;
					// if at least 1 item is chosen then set the button color
					if (aIsGlyClearAll == false)
					{
						if (itsTopFrame.getExportFrag() == 1)
						{
							GlycoPeptideExportDialog aExportDialog = itsTopFrame
									.getGlycoPeptideExportManager().getExportDialog();
							aColNo = 9;
							
							if ((aExportDialog.getSelectedRow()) % 2 == 0)
							{
								((JButton)aExportDialog.getTableModel()
										.getValueAt(aExportDialog.getSelectedRow(),
												aColNo)).setBackground(new Color(255,
														255, 234));
							}
							else
							{
								((JButton)aExportDialog.getTableModel()
										.getValueAt(aExportDialog.getSelectedRow(),
												aColNo)).setBackground(new Color(237,
														248, 255));
							}

						}
						else if (itsTopFrame.getExportFrag() == 2)
						{
							ExportImageDialog aExportImageDialog = itsTopFrame
									.getGlycoPeptideExportManager().getExportImageDialog();
							aColNo = 9;
							if ((aExportImageDialog.getSelectedRow()) % 2 == 0)
							{
								((JButton)aExportImageDialog.getTableModel().getValueAt(
										aExportImageDialog.getSelectedRow(), aColNo)).setBackground(new Color(
												255, 255, 234));
							}
							else
							{
								((JButton)aExportImageDialog.getTableModel().getValueAt(
										aExportImageDialog.getSelectedRow(), aColNo)).setBackground(new Color(
												237, 248, 255));
							}

						}
					}

					// The manager gets the list in every export mode. It is empty unless the mode
					// is 2.
					itsTopFrame.getGalmetiaManager().setDlgVector(aDlgVector);

					// Ticks the selected row's galmetia box in whichever export dialog the manager
					// holds, preferring the image export dialog. That dialog must have a row
					// selected.
					if (itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog() != null)
					{

						((JCheckBox) ((ArrayList) itsTopFrame.getGlycoPeptideExportManager()
								.getExportImageDialog().getGalmetiaSelChkBoxArray()).get(itsTopFrame
								.getGlycoPeptideExportManager().getExportImageDialog().getSelectedRow()))
								.setSelected(true);
						itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog().repaint();
					}
					else
					{
						((JCheckBox) ((ArrayList) itsTopFrame.getGlycoPeptideExportManager().getExportDialog()
								.getGalmetiaSelChkBoxArray()).get(itsTopFrame.getGlycoPeptideExportManager()
								.getExportDialog().getSelectedRow())).setSelected(true);
						itsTopFrame.getGlycoPeptideExportManager().getExportDialog().repaint();
					}
					itsOption = 1;
					dispose();
					setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
				}
			});

			// Leaves itsOption untouched, so it stays at 0 unless an earlier OK set it.
			JButton aCancelBttn = new JButton(MenuBundle.getValue("CANCEL"));

			aCancelBttn.setPreferredSize(new Dimension(70, 25));
			aCancelBttn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					dispose();
				}

			});

			JButton aHelpBttn = new JButton(MenuBundle.getValue("HELP"));

			aHelpBttn.setPreferredSize(new Dimension(70, 25));
			aHelpBttn.setMnemonic(KeyEvent.VK_H);

			aHelpBttn.addActionListener(new ActionListener()
			{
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

			if (itsIsPepSearch == false)
			{
				getContentPane().add(aMainPanel, BorderLayout.CENTER);
			}
			else
			{
				JTabbedPane aJTabbedPane = new JTabbedPane();
				if (itsIsCGChkBoxSel == true || itsIsGGChkBoxSel == true || itsIsLinearChkBoxSel == true
						|| itsIsSCChkBoxSel == true || itsIsSGChkBoxSel == true)
				{
					aJTabbedPane.addTab(MenuBundle.getValue("GALMETIA_FRAGMENTS"), aMainPanel);
				}
				
				if (itsIsPepChkBoxSel == true)
				{
					aJTabbedPane.addTab(MenuBundle.getValue("PEPTIDE_FRAGMENTS"), aPepTablePanel);
				}
				if (itsIsGlyPepChkBoxSel == true)
				{
					aJTabbedPane.addTab(MenuBundle.getValue("GLYCOPEPTIDE_FRAGMENTS"), getGlycoPeptideTablePanel());
				}
				
				getContentPane().add(aJTabbedPane, BorderLayout.CENTER);
			}
			// Clears the analysis busy flag before the modal show, which blocks.
			theGalmetiaAnalysis.setProcessFlagStatus(false);
			// If the dialog is not shown, the method returns with nothing stored and itsOption at
			// its earlier value.
			if (theIsExport == 1)
			{
				setVisible(true);
			}
			else if (theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg().getIsCheckBoxSelected())
			{
				int option = theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg().getOption();
				theGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getProgressBarDlg();
				if (option != 2)
				{
					setVisible(true);
				}
			}

			// Added after the modal show returns, so it affects only a later showing.
			addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					dispose();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The fragment name of a peptide table row: once the table is filled, the row holds its
	 * labelled panel in place of the name, so the name is read back from the label.
	 */
	private String getFragmentNameOfRow(PeptideModel theModel, int theRow)
	{
		// Walks from the outer panel to the inner panel to the label, matching how each row panel
		// is nested, and drops the six-character html prefix. For a label reading "<html>y3" it
		// returns "y3".
		return ((JLabel) ((JPanel) ((JPanel) theModel.getValueAt(theRow, 1)).getComponent(0)).getComponent(0)).getText()
				.substring("<html>".length());
	}

	/**
	 * Builds the glycopeptide table. Glycosidic rows come first, then cross ring rows, and check
	 * box i matches row i. Both glycopeptide vectors must be non-null, because addAll throws on
	 * null.
	 */
	private JPanel getGlycoPeptideTablePanel()
	{
		JPanel aGlyPepTablePanel = new JPanel();
		
		// A new model on each call. OK reads row names and type codes from itsGlycoPeptideModel.
		itsGlycoPeptideModel = new PeptideModel();
		itsGlycosidicDataVector = new Vector();
		itsGlycosidicDataVector.addAll(itsGlycosidicGlyPepFragVector);
		itsCrossRingDataVector = new Vector();
		itsCrossRingDataVector.addAll(itsCrossRingGlyPepFragVector);
		Vector itsGlycoSidicCrossRingDataVector = new Vector();
		itsGlycoSidicCrossRingDataVector.addAll(itsGlycosidicDataVector);
		itsGlycoSidicCrossRingDataVector.addAll(itsCrossRingDataVector);
		// Glycosidic rows come first and cross ring rows after them, so box i matches row i of
		// this combined list.
		itsGlycoPeptideModel.setDataVector(itsGlycoSidicCrossRingDataVector);
		Vector aColumnNameVector = new Vector();
		aColumnNameVector.add("#");
		aColumnNameVector.add("Fragments");
		aColumnNameVector.add("m/z");
		aColumnNameVector.add("Mass");
		aColumnNameVector.add("");
		itsGlycoPeptideModel.setColumnIdentifiers(aColumnNameVector);
		GlycoPeptideFragmentTablesView aFragmentTables = new GlycoPeptideFragmentTablesView(this);
		aFragmentTables.setGlycoPeptideModel(itsGlycoPeptideModel);
		
		JScrollPane aPeptideScrollPane = new JScrollPane(aFragmentTables.getGlycoPeptideTable());

		JPanel aTempPanel = new JPanel();
		aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));

		JLabel aLabel = new JLabel();
		aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		aLabel.setText("Glycopeptide :");
		JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aTempPanel.add(aLabelPanel);

		// Same height rule as the other tables: 20 px less for each full 75 sequence characters.
		aPeptideScrollPane.setPreferredSize(new Dimension(265, 340 - 20 * (itsSequence.length() / 75) - 25));
		aPeptideScrollPane.setBackground(Color.white);
		itsGlycoPeptideCheckBoxArray = new ArrayList(itsGlycoSidicCrossRingDataVector.size());
		for (int theIndex = 0; theIndex < itsGlycoSidicCrossRingDataVector.size(); theIndex++)
		{
			// Column 1 is cast to String here, so each row must still hold a plain name in that
			// column when this runs.
			itsFragmentName = (String) ((Vector) itsGlycoSidicCrossRingDataVector.elementAt(theIndex)).elementAt(1);
			JPanel itsPanel = new JPanel();
			JPanel itsInnerPanel = new JPanel();
			itsInnerPanel.setLayout(new java.awt.BorderLayout());
			itsInnerPanel.setBackground(Color.white);

			itsPanel.setLayout(new java.awt.BorderLayout());
			JCheckBox aCheckBox = new JCheckBox();
			aCheckBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (((JCheckBox) ae.getSource()).isSelected() == true)
					{
						itsTotalFragSel++;
					}
				}
			});
			if (theIndex % 2 == 0)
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
			itsGlycoPeptideCheckBoxArray.add(aCheckBox);

			aLabel = new JLabel("<html>" + itsFragmentName);

			itsInnerPanel.add(aLabel, BorderLayout.CENTER);

			itsInnerPanel.setPreferredSize(new Dimension(8, 5));
			itsInnerPanel.setBounds(1, 2, 3, 4);

			itsPanel.add(itsInnerPanel);

			itsPanel.setBackground(Color.white);
			itsPanel.setPreferredSize(new Dimension(8, 5));
			itsPanel.setBounds(1, 2, 3, 4);

			if (theIndex % 2 == 0)
			{
				itsPanel.setBackground(Color.red);
			}

			// Selections are restored only when the dialog was rebuilt from saved details. In that
			// case the saved glycopeptide array must have an entry for every row.
			if (itsExportFragmentDetails != null)
			{
				aCheckBox.setSelected(((JCheckBox) ((ArrayList) itsExportFragmentDetails
						.getGlycoPeptideCheckBoxArray()).get(theIndex)).isSelected());
			}
			// In the showDialog path these boxes start unticked, so the count grows only when
			// saved selections were restored.
			if (aCheckBox.isSelected() == true)
			{
				itsAlreadyChosenChkBox++;
			}

			aFragmentTables.getGlycoPeptideTable().setValueAt(aCheckBox, theIndex, 0);
			aFragmentTables.getGlycoPeptideTable().setValueAt(itsPanel, theIndex, 1);
		}
		aTempPanel.add(aPeptideScrollPane);

		aGlyPepTablePanel.add(aTempPanel);

		return aGlyPepTablePanel;
	}	
	
}
