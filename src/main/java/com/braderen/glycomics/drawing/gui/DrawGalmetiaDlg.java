/*
 * Shows a galmetia fragment drawing in a dialog built around a GalmetiaPanel. Each constructor
 * stores the fragment data, picks a title and builds header panels, and most of them also create
 * the panel. run, doEdit or doEdit1 then add that panel to the content pane, size the dialog and
 * show it; addCanvas does the same for a given dialog without showing it. dispose(theDlg, id, no)
 * waits until the canvas is painted, writes its image as a JPEG under the Output directory and
 * closes theDlg. A static counter names the dialogs, and the setSize override recenters the dialog
 * on screen during its second to fourth calls.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.drawing.utility.exception.IllegalFormatException;
import com.braderen.glycomics.drawing.utility.exception.UnmatchedChemConteiner;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.product.gui.TopFrame;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Dialog that shows a galmetia or fragment drawing in a GalmetiaPanel; the constructors differ in
 * owner, modality and which panels they build.
 */
public class DrawGalmetiaDlg extends EscapeDialog implements Runnable {
	/**
	 * Returned by getTitle in place of the dialog's own title: fragment constructors set it from
	 * theShowFragmentVal, the TopFrame constructor from theTitle, and it stays null otherwise.
	 */
	private String itsTitle;

	/**
	 * Set by the constructors other than the ExportFragmentsDlg and no-argument ones, or by
	 * addCanvas when it targets this dialog; it stays null if GalmetiaPanel creation throws.
	 */
	public GalmetiaPanel itsGalmetiaPanelObj;
	/** Draw-Galmetia */
	final public static int DRAW_GALMETIA = 2;
	private int itsDrawMode;
	private File itsFirstReadFile;
	int itsDefaultWidth, itsDefaultHeight;
	/**
	 * True only when the "mrj.version" system property exists when the class loads.
	 */
	public static boolean MAC_OS_X = (System.getProperty("mrj.version") != null);
	public static boolean FORSTAFF = false;
	/** itsDialogCount -- id number */
	static int itsDialogCount = -1;
	/** itsActiveDialogVector -- vector to maintain Only Opend DrawMode Dialogs */
	public static Vector itsActiveDialogVector = new Vector();
	/**
	 * Fragment data given to every GalmetiaPanel this dialog creates, including one that addCanvas
	 * builds for another dialog.
	 */
	private FragmentInfoDetail itsFragmentInfoDetailObj = null;
	private StructureInfoDetail itsStructureInfoDetailObj = null;
	/**
	 * Public so that addCanvas can copy it from another dialog.
	 */
	public int itsSelFragNo;
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes;
	private String itsSequence;
	private JTextArea itsTextArea;
	private JLabel itsFragmentNameLbl;
	/**
	 * Holds theTitle in the fragment constructors; the TopFrame constructor leaves it empty.
	 */
	private String itsFragName = new String();
	private boolean itsIsShowingFrag = false;
	public TopFrame itsTopFrame;
	/**
	 * Last fragment number passed to dispose; -1 means the JPEG name gets no suffix.
	 */
	private int aFragNo = 1;
	/**
	 * Built from user.dir, the platform separator and "Output\\"; dispose turns backslashes into
	 * the platform separator, so a user.dir of "/work" gives "/work/Output/" on Unix.
	 */
	private String itsDirectoryPath;
	private JPanel itsFragNamePanel = null;
	private JPanel itsButtonPanel = null;
	/**
	 * Counts setSize calls starting from 1; a call recenters the dialog only while the count is 2,
	 * 3 or 4.
	 */
	private int itsRelocateCount = 1;
	/**
	 * Set only by the TopFrame and ExportFragmentsDlg constructors so that addCanvas can rebuild
	 * the panel; other dialogs keep null here and 0 in itstheShowFragmentVal.
	 */
	GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes1;
	int itstheShowFragmentVal;
	/** True when the caller handed the search's glycopeptide details below. */
	boolean itsIsSearchGiven = false;
	/**
	 * Set only by the constructor that takes search parameters; in other dialogs these stay false
	 * and null.
	 */
	boolean itsIsGlycoPepSearch;
	String itsReducingTerminal;
	PeptideParameter itsPeptideParameter;
	XMLParameter itsXMLParameter;

	/**
	 * Leaves every field at its default, including a null panel and a null title.
	 */
	public DrawGalmetiaDlg() {
	}

	/**
	 * Fragment view owned by a ShowAllFragmentsDlg.
	 */
	public DrawGalmetiaDlg(String theTitle, FragmentInfoDetail theFragmentInfoDetail,
			StructureInfoDetail theStructureInfoDetailObj, int theSelFragNo,
			GalmetiaDrawingAttributes theDrawingAttrbts,
			int theShowFragmentVal, ShowAllFragmentsDlg theShowAllFragmentsDlg, String theSequence) {
		// Not modal, unlike the TopFrame and MSAnnotationPanel variants; the top frame comes from
		// the owning dialog.
		super(theShowAllFragmentsDlg);
		itsTopFrame = theShowAllFragmentsDlg.itsTopFrame;

		setFocusable(true);
		itsSequence = theSequence;
		itsIsShowingFrag = true;
		itsFragmentInfoDetailObj = theFragmentInfoDetail;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsSelFragNo = theSelFragNo;
		itsDrawMode = 1;
		itsDefaultWidth = 750;
		itsDefaultHeight = 450;
		itsFragName = theTitle;
		itsDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
		.append(System.getProperty("file.separator"))
		.append("Output\\")
		.toString();

		// Fragment kinds 1 to 4 map to the four titles; any other value leaves itsTitle null, so
		// getTitle returns null.
		if(theShowFragmentVal == 1)
			itsTitle = "Glycosidic Fragment";
		else if(theShowFragmentVal == 2)
			itsTitle = "Cross Ring Fragment";
		else if(theShowFragmentVal == 3)
			itsTitle = "Glycosidic-Glycosidic Fragment";
		else if(theShowFragmentVal == 4)
			itsTitle = "Cross Ring-Glycosidic Fragment";
		itsGalmetiaDrawingAttributes = theDrawingAttrbts;

		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);
		// The "<html>" prefix makes Swing render theTitle as HTML. This local label shadows the
		// field of the same name, which stays null.
		JLabel itsFragmentNameLbl = new JLabel(new StringBuilder("<html>").append(theTitle).toString());
		itsFragmentNameLbl.setHorizontalAlignment(SwingConstants.CENTER);
		itsFragmentNameLbl.setBackground(Color.pink);
		itsFragmentNameLbl.setFont(new Font(theDrawingAttrbts.itsNodeFont, Font.BOLD, 14));
		setBackground(Color.white);
		itsFragNamePanel.add(itsFragmentNameLbl, BorderLayout.NORTH);

		// Left empty here; callers can fill it through getButtonPanel.
		itsButtonPanel = new JPanel(new BorderLayout());
		itsButtonPanel.setBackground(Color.white);


		//	create canvas itsGalmetiaPanelObj

		try {
			// If panel creation fails, the error is only printed and itsGalmetiaPanelObj stays null
			// until a later call replaces it.
			itsGalmetiaPanelObj = new GalmetiaPanel(this,itsFragmentInfoDetailObj, itsStructureInfoDetailObj, 
					itsSelFragNo, theDrawingAttrbts, theShowFragmentVal);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Stacks the name panel above the button panel and puts the pair at the top of the content
		// pane, leaving the rest for the canvas that run or doEdit adds.
		JPanel aNewPanel = new JPanel(new BorderLayout());
		aNewPanel.setBackground(Color.white);
		aNewPanel.add(itsFragNamePanel, BorderLayout.NORTH);
		aNewPanel.add(itsButtonPanel, BorderLayout.SOUTH);

		//adds the name and button panels in contentpane
		getContentPane().add(aNewPanel,BorderLayout.NORTH);
	}

	/** 
	 * Modal view owned by the TopFrame.
	 */
	public DrawGalmetiaDlg(String theTitle, FragmentInfoDetail theFragmentInfoDetail,
			StructureInfoDetail theStructureInfoDetailObj, int theSelFragNo,
			GalmetiaDrawingAttributes theDrawingAttrbts,
			int theShowFragmentVal, TopFrame theTopFrame, String theSequence) {
		// Modal; keeps theTitle as the title, builds no fragment name panel, and stores the
		// drawing attributes and fragment kind for addCanvas.
		super(theTopFrame);

		itsGalmetiaDrawingAttributes1 = theDrawingAttrbts;
		itstheShowFragmentVal = theShowFragmentVal;
		
		// Because the dialog is modal, showing it through run or doEdit blocks the calling thread
		// until it closes.
		setModal(true);
		itsTopFrame = theTopFrame;
		itsFragmentInfoDetailObj = theFragmentInfoDetail;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsSelFragNo = theSelFragNo;
		itsSequence = theSequence;
		itsDrawMode = 1;
		itsDefaultWidth = 750;
		itsDefaultHeight = 450;
		itsTitle = theTitle;

		itsDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("Output\\").toString();

		setBackground(Color.white);
		setFocusable(true);
		itsGalmetiaDrawingAttributes = theDrawingAttrbts;

		// In this variant the buttons line up at the right of the header.
		itsButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsButtonPanel.setBackground(Color.white);

		//	create canvas itsGalmetiaPanelObj

		try {
			itsGalmetiaPanelObj = new GalmetiaPanel(this,itsFragmentInfoDetailObj, itsStructureInfoDetailObj, 
					itsSelFragNo, theDrawingAttrbts, theShowFragmentVal);
		} catch(Exception e) {
			e.printStackTrace();
		}
		getContentPane().add(itsButtonPanel,BorderLayout.NORTH);
	}

	/**
	 * Fragment view owned by an ExportFragmentsDlg; the canvas is added later by addCanvas.
	 */
	public DrawGalmetiaDlg(String theTitle, FragmentInfoDetail theFragmentInfoDetail,
			StructureInfoDetail theStructureInfoDetailObj, int theSelFragNo,
			GalmetiaDrawingAttributes theDrawingAttrbts,
			int theShowFragmentVal, ExportFragmentsDlg theShowAllFragmentsDlg, String theSequence) {
		// Builds neither a GalmetiaPanel nor a button panel, so itsGalmetiaPanelObj and
		// getButtonPanel stay null until addCanvas or setButtonPanel fill them; only the name
		// panel is added.
		super(theShowAllFragmentsDlg);
		setFocusable(true);
		
		itsGalmetiaDrawingAttributes1 = theDrawingAttrbts;
		itstheShowFragmentVal = theShowFragmentVal;
		
		itsTopFrame = theShowAllFragmentsDlg.itsTopFrame;
		itsSequence = theSequence;
		itsIsShowingFrag = true;
		itsFragmentInfoDetailObj = theFragmentInfoDetail;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsSelFragNo = theSelFragNo;
		itsDrawMode = 1;
		itsDefaultWidth = 750;
		itsDefaultHeight = 450;
		itsFragName = theTitle;
		itsDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
		.append(System.getProperty("file.separator"))
		.append("Output\\")
		.toString();

		if(theShowFragmentVal == 1)
			itsTitle = "Glycosidic Fragment";
		else if(theShowFragmentVal == 2)
			itsTitle = "Cross Ring Fragment";
		else if(theShowFragmentVal == 3)
			itsTitle = "Glycosidic-Glycosidic Fragment";
		else if(theShowFragmentVal == 4)
			itsTitle = "Cross Ring-Glycosidic Fragment";
		itsGalmetiaDrawingAttributes = theDrawingAttrbts;

		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);
		JLabel itsFragmentNameLbl = new JLabel(new StringBuilder("<html>").append(theTitle).toString());
		itsFragmentNameLbl.setHorizontalAlignment(SwingConstants.CENTER);
		itsFragmentNameLbl.setBackground(Color.pink);
		itsFragmentNameLbl.setFont(new Font(theDrawingAttrbts.itsNodeFont, Font.BOLD, 14));
		setBackground(Color.white);
		itsFragNamePanel.add(itsFragmentNameLbl, BorderLayout.NORTH);

		getContentPane().add(itsFragNamePanel,BorderLayout.NORTH);
	}

	/**
	 * Modal fragment view owned by the TopFrame of theMSAnnotationPanel.
	 */
	public DrawGalmetiaDlg(String theTitle, FragmentInfoDetail theFragmentInfoDetail,
			StructureInfoDetail theStructureInfoDetailObj, int theSelFragNo,
			GalmetiaDrawingAttributes theDrawingAttrbts,
			int theShowFragmentVal, MSAnnotationPanel theMSAnnotationPanel, String theSequence) {
		// The result of getTopFrame is cast to TopFrame; any other window type throws
		// ClassCastException here.
		super(theMSAnnotationPanel.getTopFrame());
		setFocusable(true);
		itsTopFrame = (TopFrame) theMSAnnotationPanel.getTopFrame();
		itsSequence = theSequence;
		itsIsShowingFrag = true;
		itsFragmentInfoDetailObj = theFragmentInfoDetail;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsSelFragNo = theSelFragNo;
		itsDrawMode = 1;
		itsDefaultWidth = 750;
		itsDefaultHeight = 450;
		itsFragName = theTitle;
		itsDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
		.append(System.getProperty("file.separator"))
		.append("Output\\")
		.toString();

		if(theShowFragmentVal == 1)
			itsTitle = "Glycosidic Fragment";
		else if(theShowFragmentVal == 2)
			itsTitle = "Cross Ring Fragment";
		else if(theShowFragmentVal == 3)
			itsTitle = "Glycosidic-Glycosidic Fragment";
		else if(theShowFragmentVal == 4)
			itsTitle = "Cross Ring-Glycosidic Fragment";
		itsGalmetiaDrawingAttributes = theDrawingAttrbts;

		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);
		JLabel itsFragmentNameLbl = new JLabel(new StringBuilder("<html>").append(theTitle).toString());
		itsFragmentNameLbl.setHorizontalAlignment(SwingConstants.CENTER);
		itsFragmentNameLbl.setBackground(Color.pink);
		itsFragmentNameLbl.setFont(new Font(theDrawingAttrbts.itsNodeFont, Font.BOLD, 14));
		setBackground(Color.white);
		itsFragNamePanel.add(itsFragmentNameLbl, BorderLayout.NORTH);

		setModal(true);
		itsButtonPanel = new JPanel(new BorderLayout());
		itsButtonPanel.setBackground(Color.white);
		try {
			itsGalmetiaPanelObj = new GalmetiaPanel(this,itsFragmentInfoDetailObj, itsStructureInfoDetailObj, 
					itsSelFragNo, theDrawingAttrbts, theShowFragmentVal);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		
		JPanel aNewPanel = new JPanel(new BorderLayout());
		aNewPanel.setBackground(Color.white);
		aNewPanel.add(itsFragNamePanel, BorderLayout.NORTH);
		// Unlike the ShowAllFragmentsDlg variant, the button panel sits in the center of the
		// header stack rather than at its bottom.
		aNewPanel.add(itsButtonPanel, BorderLayout.CENTER);
		getContentPane().add(aNewPanel,BorderLayout.NORTH);
	}
 

	/**
	 * Modal fragment view owned by the TopFrame of theMSAnnotationPanel, drawn with the search's
	 * own glycopeptide flag, reducing terminal and peptide instead of those of the galmetia
	 * manager.
	 */
	public DrawGalmetiaDlg(String theTitle, FragmentInfoDetail theFragmentInfoDetail,
			StructureInfoDetail theStructureInfoDetailObj, int theSelFragNo,
			GalmetiaDrawingAttributes theDrawingAttrbts,
			int theShowFragmentVal, MSAnnotationPanel theMSAnnotationPanel, String theSequence,
			boolean theIsGlycoPepSearch, String theReducingTerminal,
			PeptideParameter thePeptideParameter, XMLParameter theXMLParameter) {
		// The search fields are assigned before the GalmetiaPanel is created with this dialog, so
		// they are already set when the panel receives it.
		super(theMSAnnotationPanel.getTopFrame());
		setFocusable(true);
		itsTopFrame = (TopFrame) theMSAnnotationPanel.getTopFrame();
		itsSequence = theSequence;
		itsIsShowingFrag = true;
		itsFragmentInfoDetailObj = theFragmentInfoDetail;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;
		itsSelFragNo = theSelFragNo;
		itsDrawMode = 1;
		itsDefaultWidth = 750;
		itsDefaultHeight = 450;
		itsFragName = theTitle;
		itsIsSearchGiven = true;
		itsIsGlycoPepSearch = theIsGlycoPepSearch;
		itsReducingTerminal = theReducingTerminal;
		itsPeptideParameter = thePeptideParameter;
		itsXMLParameter = theXMLParameter;
		itsDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
		.append(System.getProperty("file.separator"))
		.append("Output\\")
		.toString();

		if(theShowFragmentVal == 1)
			itsTitle = "Glycosidic Fragment";
		else if(theShowFragmentVal == 2)
			itsTitle = "Cross Ring Fragment";
		else if(theShowFragmentVal == 3)
			itsTitle = "Glycosidic-Glycosidic Fragment";
		else if(theShowFragmentVal == 4)
			itsTitle = "Cross Ring-Glycosidic Fragment";
		itsGalmetiaDrawingAttributes = theDrawingAttrbts;

		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);
		JLabel itsFragmentNameLbl = new JLabel(new StringBuilder("<html>").append(theTitle).toString());
		itsFragmentNameLbl.setHorizontalAlignment(SwingConstants.CENTER);
		itsFragmentNameLbl.setBackground(Color.pink);
		itsFragmentNameLbl.setFont(new Font(theDrawingAttrbts.itsNodeFont, Font.BOLD, 14));
		setBackground(Color.white);
		itsFragNamePanel.add(itsFragmentNameLbl, BorderLayout.NORTH);

		setModal(true);
		itsButtonPanel = new JPanel(new BorderLayout());
		itsButtonPanel.setBackground(Color.white);
		try {
			itsGalmetiaPanelObj = new GalmetiaPanel(this,itsFragmentInfoDetailObj, itsStructureInfoDetailObj, 
					itsSelFragNo, theDrawingAttrbts, theShowFragmentVal);
		} catch(Exception e) {
			e.printStackTrace();
		}

		JPanel aNewPanel = new JPanel(new BorderLayout());
		aNewPanel.setBackground(Color.white);
		aNewPanel.add(itsFragNamePanel, BorderLayout.NORTH);
		aNewPanel.add(itsButtonPanel, BorderLayout.CENTER);
		getContentPane().add(aNewPanel,BorderLayout.NORTH);
	}

	@Override
	public void run() {
		// Adds the panel, places the dialog at (125, 160) and sizes it to 225 by 300 before
		// showing it; the size call goes through the override below, which can replace that
		// placement with a centered one.
		setBackground(Color.white);

		getContentPane().add(itsGalmetiaPanelObj);
		itsDrawMode = 1;
		setLocation(125, 160);
		// The counter is shared by all dialogs and pre-incremented from -1, so the first dialog is
		// named "0", the next "1", and so on.
		setName(new StringBuilder().append(++itsDialogCount).toString());
		setSize(225, 300);
		setVisible(true);
	}

	/**
	 * Creates the galmetia panel for theDrawGalmetiaDlg and adds it to its content pane.
	 * @param theDrawGalmetiaDlg
	 */
	public void addCanvas(DrawGalmetiaDlg theDrawGalmetiaDlg) {
		try {
			itsSelFragNo = theDrawGalmetiaDlg.itsSelFragNo;
			
			// The panel is built for theDrawGalmetiaDlg but stored in this dialog's field, using
			// this dialog's fragment data together with the other dialog's fragment number.
			itsGalmetiaPanelObj = new GalmetiaPanel(theDrawGalmetiaDlg,itsFragmentInfoDetailObj, itsStructureInfoDetailObj, 
					itsSelFragNo, itsGalmetiaDrawingAttributes1, itstheShowFragmentVal);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		// The other dialog's own itsGalmetiaPanelObj changes only when it is this dialog, and
		// dispose reads the panel through that field. If creation throws, whatever this field held
		// before is added instead. The target is sized and placed here but not shown.
		theDrawGalmetiaDlg.setBackground(Color.white);

		theDrawGalmetiaDlg.getContentPane().add(itsGalmetiaPanelObj);
		itsDrawMode = 1;
		theDrawGalmetiaDlg.setLocation(125, 160);
		// Uses the same shared counter as run, so dialogs set up either way get distinct names.
		theDrawGalmetiaDlg.setName(new StringBuilder().append(++itsDialogCount).toString());
		theDrawGalmetiaDlg.setSize(225, 300);
	}

	/**
	 * Takes the same steps as run.
	 */
	public void doEdit1() throws UnmatchedChemConteiner,IllegalFormatException {
		setBackground(Color.white);

		getContentPane().add(itsGalmetiaPanelObj);
		itsDrawMode = 1;
		setLocation(125, 160);
		setName(new StringBuilder().append(++itsDialogCount).toString());
		setSize(225, 300);
		setVisible(true);
	}

	/**
	 * Like run, but sets no location, so the dialog keeps its current position unless setSize
	 * recenters it; it also cannot be resized.
	 */
	public void doEdit() throws UnmatchedChemConteiner,IllegalFormatException {
		setBackground(Color.white);

		getContentPane().add(itsGalmetiaPanelObj);
		itsDrawMode = 1;
		setResizable(false);
		setName(new StringBuilder().append(++itsDialogCount).toString());
		setSize(225, 300);
		setVisible(true);
	}

	/** 
	 * Returns the value of title.
	 * @return String
	 */
	@Override
	public String getTitle() {
		// Can be null when the constructor chose no title.
		return itsTitle;
	}

	public void quit() {
	}

	/**
	 * Waits until the canvas is painted, saves its image as JPEG in the
	 * output directory and disposes theDlg.
	 * 
	 * @param theDlg -- DrawGalmetiaDlg
	 * @param theGalmetiaID -- galmetia
	 * @param theFragNo -- -1 for no fragment suffix in the file name
	 */
	public void dispose(DrawGalmetiaDlg theDlg, String theGalmetiaID, int theFragNo) {
		// Records theFragNo, which decides the JPEG file name below.
		aFragNo = theFragNo;
		
		Image aImage = theDlg.getGalmetiaPanelObj().getGalmetiaCanvasObj().getOffImage();
		// theDlg must already hold a panel with a canvas, since these calls go through both.
		boolean aIsPainted  = theDlg.getGalmetiaPanelObj().getGalmetiaCanvasObj().getIsPainted();

		// Busy-waits on the same thread until the canvas reports it is painted, and never times
		// out. The image is read again once painting has finished.
		if(aIsPainted == false) {
			// The loop ends only when something other than this thread marks the canvas painted,
			// because nothing in the loop paints it.
			while(aIsPainted == false) 
				aIsPainted  = theDlg.getGalmetiaPanelObj().getGalmetiaCanvasObj().getIsPainted();
			aImage = theDlg.getGalmetiaPanelObj().getGalmetiaCanvasObj().getOffImage();
		} else 
			aImage = theDlg.getGalmetiaPanelObj().getGalmetiaCanvasObj().getOffImage();

		try {
			File f = null;
			// A fragment number of -1 gives "<id>.jpeg"; any other value gives "<id>_<n>.jpeg". The
			// directory's backslashes are turned into the platform's file separator.
			if(aFragNo == -1)
				f = new File(new StringBuilder(String.valueOf(itsDirectoryPath).replace('\\', File.separatorChar)).append(theGalmetiaID).append(".jpeg").toString());
			else
				f = new File(new StringBuilder(String.valueOf(itsDirectoryPath).replace('\\', File.separatorChar))
						.append(theGalmetiaID)
						.append("_")
						.append(aFragNo)
						.append(".jpeg")
						.toString());

			// Example: with itsDirectoryPath "/work/Output/", id "G12" and fragment 3, the file is
			// /work/Output/G12_3.jpeg. Opening the stream creates or empties the file before the
			// null check below. A missing Output directory throws here; the error is printed and
			// the dialog is still disposed.
			FileOutputStream out = new FileOutputStream(f);
			BufferedImage image = null;
			// If the off-screen image is not a BufferedImage, the cast throws ClassCastException,
			// which the IOException handler does not catch.
			image = (BufferedImage)aImage;
			if (image != null) {
				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);
				// Quality 0.5 on the encoder's 0.0 to 1.0 scale, with baseline tables forced.
				param.setQuality(0.5f, true);
				encoder.encode(image, param);
				out.flush();
				out.close();
			}
		}catch (IOException e) {	
			e.printStackTrace();
		}
		// Disposes theDlg, which need not be this dialog; this three-argument method is separate
		// from the no-argument dispose.
		System.gc();
		theDlg.dispose();
	}

	public DrawGalmetiaDlg getDrawGalmetiaDlg() {
		return this;
	}

	public GalmetiaPanel getGalmetiaPanelObj() {
		return itsGalmetiaPanelObj;
	}

	public String getSequence() {
		return itsSequence;
	}

	public String getFragmentName() {
		return itsFragName;
	}

	public JPanel getFragNamePanel() {
		return itsFragNamePanel;
	}

	public JPanel getButtonPanel() {
		return itsButtonPanel;
	}

	/**
	 * Only replaces the field; a panel already added to the content pane stays there.
	 */
	public void setButtonPanel(JPanel theJPanel) {
		itsButtonPanel = theJPanel;
	}
	
	@Override
	public void setSize(int theWidth, int theHeight) {
		super.setSize(theWidth, theHeight);
		// The count is checked before it is raised, so the first call never recenters, while the
		// second to fourth calls do.
		if(itsRelocateCount > 1 && itsRelocateCount <= 4) {
			Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension aDlgSize = getSize();
			// Example: on a 1920 by 1080 screen, a 225 by 300 dialog is placed at (848, 390), with
			// 225/2 truncated to 112.
			int aHorzLocation = aParentSize.width/2 - aDlgSize.width/2;
			int aVertLocation = aParentSize.height/2 - aDlgSize.height/2;
			setLocation(aHorzLocation, aVertLocation);
		}
		itsRelocateCount++;
	}
}
