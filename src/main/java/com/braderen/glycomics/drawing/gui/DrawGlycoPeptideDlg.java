/*
 * Shows a modal dialog with one glycopeptide, peptide-only or galmetia fragment drawing, built
 * from one of three sources: the fragment list dialog, the MS/MS annotation panel or the top
 * frame. Each constructor stores its inputs, picks a title from the fragment type and puts a north
 * panel holding the button panel and, except in the structure constructor, the fragment name
 * label. The drawing itself is added later by the doEdit method that matches the constructor,
 * since each one reads only the owner field its constructor set. Because the dialog is modal, each
 * doEdit variant blocks in setVisible until the dialog closes and then deletes TempImg.jpeg from
 * the output folder.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DrawGlycoPeptideDlg extends EscapeDialog
{

	//initialize variables
	private String itsFragmentName;
	/**
	 * In the fragment-list and MS/MS peptide constructors, 1 picks the glycosidic or N-terminal
	 * title and any other value picks cross ring or C-terminal; the galmetia constructors store
	 * the show-fragment value 1 to 4 here.
	 */
	private int itsFragType;
	/**
	 * Set only by the fragment-list constructors and null in the MS/MS ones, so doEdit, which
	 * dereferences it, works only with a fragment-list instance.
	 */
	private ShowAllGalmetiaPeptideFragDlg itsShowAllFragmentsDlg;
	/**
	 * Set only by the MS/MS constructors; doEditForMSMS reads both the panel and its owner's
	 * output folder through it.
	 */
	private MSAnnotationPanel itsMSAnnotationPanel;
	
	private String itsPeptideSequence;
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
	
private GlycoPeptideCanvas itsGlycoPeptideCanvas;
	private JPanel itsFragNamePanel;
	
// whether only the peptide fragment is shown
private boolean isForPeptideOnly;


// selected fragment number
private int itsSelectedFragNo = -1;


/**
 * Set true by both galmetia constructors and the structure constructor, and passed to the drawing
 * panel by doEdit and doEditForMSMS.
 */
private boolean isForGalmetiaOnly = false;
	
	// sites of glycosylation
	private int itsSitesOfGlycosylationArr[];
	
	// button panel shown above the drawing
	private JPanel itsButtonPanel = null;
	
	// counts setSize calls; the first few recentre the dialog
	private int itsRelocateCount = 1;
	
	/**
	 * Assigned only by the structure constructor, so doEditForShowGPQCStruc must be paired with
	 * that constructor.
	 */
	private TopFrame itsTopFrame;
	
	/**
	 * Filled by the structure constructor or by doEditForMSMS(StructureInfoDetail[]), and null
	 * otherwise.
	 */
	StructureInfoDetail itsStructureInfoDetailObjArr[];
	
	/**
	 * Galmetia sequences, set only by the structure constructor; getSequences loops over it, so it
	 * must be non-null there.
	 */
	private String itsSequenceArr[];
	
		
	/**
	 * This constructor is used to show a galmetia/peptide or peptide-only fragment
	 * from the fragment list dialog.
	 */
	public DrawGlycoPeptideDlg(String theFragmentName, int theFragType,
							   ShowAllGalmetiaPeptideFragDlg theShowAllFragmentsDlg, String thePeptideSequence,
                               GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, boolean theIsForPeptideOnly,
                               int[] theSitesOfGlycosylations)
	{
		// The fragment list dialog becomes the owner; doEdit later casts that dialog's own owner
		// to TopFrame, so it must be a TopFrame.
		super(theShowAllFragmentsDlg);
		this.isForPeptideOnly	= theIsForPeptideOnly;
		
		itsFragmentName = theFragmentName;
		itsFragType = theFragType;
		itsShowAllFragmentsDlg = theShowAllFragmentsDlg;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
		itsSitesOfGlycosylationArr = theSitesOfGlycosylations;
		
		// Goes through the overridden setSize, so the width becomes 400 and the dialog is centred
		// on the screen.
		this.setSize(125, 200);
		
		// For example, peptide-only with type 1 gives "N-Terminal Fragment", and peptide-only with
		// type 2 gives "C-Terminal Fragment".
		if(!theIsForPeptideOnly)
		{
			if(itsFragType == 1)
			{
				this.setTitle("Glycosidic/Peptide Fragment");
			}
			else
			{
				this.setTitle("Cross Ring/Peptide Fragment");
			}
		}
		else
		{
			if(itsFragType == 1)
			{
				this.setTitle("N-Terminal Fragment");
			}
			else
			{
				this.setTitle("C-Terminal Fragment");
			}
		}
		
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		this.getContentPane().setLayout(new BorderLayout());
		
		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);
		
			// The button panel sits under the name panel in the north area and is reachable
			// through getButtonPanel.
			itsButtonPanel = new  JPanel(new FlowLayout(FlowLayout.RIGHT));
			itsButtonPanel.setBackground(Color.white);
	
			// create a new panel
			JPanel aNewPanel = new JPanel(new BorderLayout());
			aNewPanel.setBackground(Color.white);
			aNewPanel.add(itsFragNamePanel,BorderLayout.NORTH);
			aNewPanel.add(itsButtonPanel,BorderLayout.CENTER);
			
			this.getContentPane().add(aNewPanel,BorderLayout.NORTH);
	
		
		
		// Wrapping the name in html makes the label render any HTML tags inside the fragment name
		// rather than show them as text.
		JLabel aFragmentNameLbl = new JLabel("<html><body>"+itsFragmentName + "</body></html>");
		
		aFragmentNameLbl.setHorizontalAlignment(JLabel.CENTER);
		
		aFragmentNameLbl.setBackground(Color.pink);
		
		aFragmentNameLbl.setFont(new Font("Arial", Font.BOLD, 14));
		
		itsFragNamePanel.add(aFragmentNameLbl, BorderLayout.NORTH);
		
		// Modality makes setVisible in the doEdit methods block until the dialog is closed.
		this.setModal(true);
	}
	/**
	 * This constructor is used to show a galmetia/peptide or peptide-only fragment
	 * from the MS/MS annotation tab; use doEditForMSMS with it.
	 */
	public DrawGlycoPeptideDlg(String theFragmentName, int theFragType,
							   MSAnnotationPanel theMSAnnotationPanel, String thePeptideSequence,
                               GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, boolean theIsForPeptideOnly,
                               int[] theSitesOfGlycosylations)
	{
		// The annotation panel's owner becomes the dialog owner; doEditForMSMS reads the output
		// folder from the same owner.
		super(theMSAnnotationPanel.getOwner());
		this.isForPeptideOnly	= theIsForPeptideOnly;
		
		itsFragmentName = theFragmentName;
		itsFragType = theFragType;
		itsMSAnnotationPanel = theMSAnnotationPanel;
		// Cleared explicitly so that code checking for null can tell this MS/MS instance from a
		// fragment-list one.
		itsShowAllFragmentsDlg = null;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
		itsSitesOfGlycosylationArr = theSitesOfGlycosylations;
		
		this.setSize(125, 200);
		
		if(!theIsForPeptideOnly)
		{
			if(itsFragType == 1)
			{
				this.setTitle("Glycosidic/Peptide Fragment");
			}
			else
			{
				this.setTitle("Cross Ring/Peptide Fragment");
			}
		}
		else
		{
			if(itsFragType == 1)
			{
				this.setTitle("N-Terminal Fragment");
			}
			else
			{
				this.setTitle("C-Terminal Fragment");
			}
		}
		
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		this.getContentPane().setLayout(new BorderLayout());
		
		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);
		
		itsButtonPanel = new  JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsButtonPanel.setBackground(Color.white);

		JPanel aNewPanel = new JPanel(new BorderLayout());
		aNewPanel.setBackground(Color.white);
		aNewPanel.add(itsFragNamePanel,BorderLayout.NORTH);
		aNewPanel.add(itsButtonPanel,BorderLayout.CENTER);
		
		this.getContentPane().add(aNewPanel,BorderLayout.NORTH);

		JLabel aFragmentNameLbl = new JLabel("<html><body>"+itsFragmentName + "</body></html>");
		aFragmentNameLbl.setHorizontalAlignment(JLabel.CENTER);
		aFragmentNameLbl.setBackground(Color.pink);
		aFragmentNameLbl.setFont(new Font("Arial", Font.BOLD, 14));
		itsFragNamePanel.add(aFragmentNameLbl, BorderLayout.NORTH);
		
		this.setModal(true);
	}
	/**
	 * This constructor is used to show a galmetia fragment for the glycotraffic tab
	 */
	public DrawGlycoPeptideDlg(String theFragmentName, FragmentInfoDetail theFragmentInfoDetailObj,
			StructureInfoDetail theStructureInfoDetailObj, int theSelFragNo, GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj,
			int theShowFragmentVal, ShowAllGalmetiaPeptideFragDlg theShowAllFragmentsDlg, String thePeptideSequence,
            int[] theSitesOfGlycosylations)
	{
		super(theShowAllFragmentsDlg);
		
		itsSitesOfGlycosylationArr = theSitesOfGlycosylations;
		itsFragmentName = theFragmentName;
		// The show-fragment value is kept as the fragment type; values 1 to 4 choose a title
		// below, and any other value sets no title here.
		itsFragType = theShowFragmentVal;
		itsShowAllFragmentsDlg = theShowAllFragmentsDlg;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
		
		
		if(theShowFragmentVal == 1)
		{
			this.setTitle("Glycosidic Fragment");
		}
		else if(theShowFragmentVal == 2)
		{
			this.setTitle("Cross Ring Fragment");
		}
		else if(theShowFragmentVal == 3)
		{
			this.setTitle("Glycosidic-Glycosidic Fragment");
		}
		else if(theShowFragmentVal == 4)
		{
			this.setTitle("Cross Ring-Glycosidic Fragment");
		}
		this.setSize(125,200);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		this.getContentPane().setLayout(new BorderLayout());
		
		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);
		
		itsButtonPanel = new  JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsButtonPanel.setBackground(Color.white);

		// create a new panel
		JPanel aNewPanel = new JPanel(new BorderLayout());
		aNewPanel.setBackground(Color.white);
		aNewPanel.add(itsFragNamePanel,BorderLayout.NORTH);
		aNewPanel.add(itsButtonPanel,BorderLayout.CENTER);
		
		this.getContentPane().add(aNewPanel,BorderLayout.NORTH);

		JLabel aFragmentNameLbl = new JLabel("<html><body>"+itsFragmentName + "</body></html>");
		
		aFragmentNameLbl.setHorizontalAlignment(JLabel.CENTER);
		
		aFragmentNameLbl.setBackground(Color.pink);
		
		aFragmentNameLbl.setFont(new Font("Arial", Font.BOLD, 14));
		
		itsFragNamePanel.add(aFragmentNameLbl, BorderLayout.NORTH);
		
		// show galmetia only
		this.isForGalmetiaOnly = true;
		
		// Overrides the default of -1 so the panel draws the chosen fragment of the structure.
		this.itsSelectedFragNo = theSelFragNo;
		
		this.setModal(true);
		
	}


	/**
	 * This constructor is used to show fragments for the MS/MS annotation tab.
	 * Note : the instance will have null value for itsShowAllFragmentsDlg
	 */
	public DrawGlycoPeptideDlg(String theFragmentName, FragmentInfoDetail theFragmentInfoDetailObj,
			StructureInfoDetail theStructureInfoDetailObj, int theSelFragNo,
			GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj,
			int theShowFragmentVal, MSAnnotationPanel theMSAnnotationPanel, String thePeptideSequence,
            int[] theSitesOfGlycosylations) {
		// Same owner rule as the other MS/MS constructor: the annotation panel's owner both owns
		// the dialog and supplies the output folder.
		super(theMSAnnotationPanel.getOwner());
		
		itsSitesOfGlycosylationArr = theSitesOfGlycosylations;
		
		itsFragmentName = theFragmentName;
		itsFragType = theShowFragmentVal;
		itsMSAnnotationPanel = theMSAnnotationPanel;
		itsShowAllFragmentsDlg = null;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
		
		
		if(theShowFragmentVal == 1)
		{
			this.setTitle("Glycosidic Fragment");
		}
		else if(theShowFragmentVal == 2)
		{
			this.setTitle("Cross Ring Fragment");
		}
		else if(theShowFragmentVal == 3)
		{
			this.setTitle("Glycosidic-Glycosidic Fragment");
		}
		else if(theShowFragmentVal == 4)
		{
			this.setTitle("Cross Ring-Glycosidic Fragment");
		}
		this.setSize(125,200);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		this.getContentPane().setLayout(new BorderLayout());
		
		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);
		itsButtonPanel = new  JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsButtonPanel.setBackground(Color.white);

		// create a new panel
		JPanel aNewPanel = new JPanel(new BorderLayout());
		aNewPanel.setBackground(Color.white);

		aNewPanel.add(itsFragNamePanel,BorderLayout.NORTH);
		aNewPanel.add(itsButtonPanel,BorderLayout.CENTER);
		
		this.getContentPane().add(aNewPanel,BorderLayout.NORTH);

		JLabel aFragmentNameLbl = new JLabel("<html><body>"+itsFragmentName + "</body></html>");
		
		aFragmentNameLbl.setHorizontalAlignment(JLabel.CENTER);
		
		aFragmentNameLbl.setBackground(Color.pink);
		
		aFragmentNameLbl.setFont(new Font("Arial", Font.BOLD, 14));
		
		itsFragNamePanel.add(aFragmentNameLbl, BorderLayout.NORTH);
		
		// show galmetia only
		this.isForGalmetiaOnly = true;
		
		this.itsSelectedFragNo = theSelFragNo;
		
		this.setModal(true);
	}

	/**
	 * This constructor is used to show a glycopeptide structure together with
	 * its galmetia sequences.
	 */
	public DrawGlycoPeptideDlg(String theTitle,StructureInfoDetail[] theStructureInfoDetailObj,int theSelFragNo,GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj,int theShowFragmentVal,TopFrame theTopFrame,String thePeptideSequence,int[] theSitesOfGlycosylations,String[] theSequenceArr)
	{
		// No fragment name panel is built here, so itsFragNamePanel and itsFragmentName stay null
		// for this instance.
		super(theTopFrame);
		itsSitesOfGlycosylationArr = theSitesOfGlycosylations;
		itsStructureInfoDetailObjArr = theStructureInfoDetailObj;
		itsFragType = theShowFragmentVal;
		itsTopFrame = theTopFrame;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
		itsSequenceArr = theSequenceArr;
		this.setTitle(theTitle);
		this.setSize(125,200);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		this.getContentPane().setLayout(new BorderLayout());
		itsButtonPanel = new  JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsButtonPanel.setBackground(Color.white);

		// create a new panel
		JPanel aNewPanel = new JPanel(new BorderLayout());
		aNewPanel.setBackground(Color.white);
		aNewPanel.add(itsButtonPanel,BorderLayout.CENTER);
		
		this.getContentPane().add(aNewPanel,BorderLayout.NORTH);
		
		
		// show galmetia only
		this.isForGalmetiaOnly = true;
		
		
		
		this.itsSelectedFragNo = theSelFragNo;
		
		
		this.setModal(true);
	}
	
	/**
	 * Needs a fragment-list constructor, since it uses itsShowAllFragmentsDlg and its owner.
	 */
	public void doEdit()
	{
		this.setModal(true);
		
		GlycoPeptidePanel aPeptidePanel = new GlycoPeptidePanel(itsFragmentName,
				itsFragType, itsShowAllFragmentsDlg,itsPeptideSequence, 
				itsGalmetiaDrawingAttributesObj,this,isForPeptideOnly,isForGalmetiaOnly,
				itsSelectedFragNo,itsSitesOfGlycosylationArr);
		
		
		// The drawing fills the centre, below the name and button panels added to the north by the
		// constructor.
		this.getContentPane().add(aPeptidePanel, BorderLayout.CENTER);
		
		// Replaces the centred position from the constructor's setSize; a later setSize call among
		// the first four would centre the dialog again.
		this.setLocation(125, 160);
		
		// Blocks until the modal dialog is closed, so the deletion below runs only after the user
		// dismisses it.
		this.setVisible(true);
		
		// remove the temporary image from the output folder
		File aFileToBeDel = new File(((TopFrame)itsShowAllFragmentsDlg.getOwner()).getOutputFolder() +"TempImg.jpeg");

		// The folder string is joined directly to the file name, so getOutputFolder must end with
		// a separator for the right file to be deleted; a missing file just makes delete return
		// false.
		aFileToBeDel.delete();
	}
	
	/**
	 * Pairs with the structure constructor and passes the top frame, the structures and the
	 * galmetia sequences instead of a fragment name and owner dialog.
	 */
	public void doEditForShowGPQCStruc()
	{
		this.setModal(true);
		
		GlycoPeptidePanel aPeptidePanel = new GlycoPeptidePanel(itsFragmentName,
				itsFragType, itsTopFrame,itsPeptideSequence, 
				itsGalmetiaDrawingAttributesObj,this,
				itsSelectedFragNo,itsSitesOfGlycosylationArr,itsStructureInfoDetailObjArr,itsSequenceArr);
		
		this.getContentPane().add(aPeptidePanel, BorderLayout.CENTER);
		
		this.setLocation(125, 160);
		
		this.setVisible(true);
		
		// remove the temporary image from the output folder
		File aFileToBeDel = new File(itsTopFrame.getOutputFolder() +"TempImg.jpeg");
		aFileToBeDel.delete();
	}
	
	/**
	 * Pairs with the MS/MS constructors; it relies on their setModal call instead of setting
	 * modality itself.
	 */
	public void doEditForMSMS()
	{
		GlycoPeptidePanel aPeptidePanel = new GlycoPeptidePanel(itsFragmentName,
				itsFragType, itsMSAnnotationPanel,itsPeptideSequence, 
				itsGalmetiaDrawingAttributesObj,this,isForPeptideOnly,isForGalmetiaOnly,
				itsSelectedFragNo,itsSitesOfGlycosylationArr);
		
		this.getContentPane().add(aPeptidePanel, BorderLayout.CENTER);
		
		this.setLocation(125, 160);
		
		this.setVisible(true);
		
		// remove the temporary image from the output folder
		File aFileToBeDel = new File(itsMSAnnotationPanel.getOwner().getOutputFolder() +"TempImg.jpeg");
		// Runs after the modal dialog closes, with the same separator rule for the output folder
		// path as in doEdit.
		aFileToBeDel.delete();
	}
	/**
	 * The MS/MS view, given the structures of every search result in list order. They are kept
	 * with the dialog; the annotation canvas reads the same structures by the panel's search
	 * result IDs.
	 */
	public void doEditForMSMS(StructureInfoDetail[] theStructureInfoDetailArr)
	{
		// Stored before doEditForMSMS, whose setVisible blocks while the dialog is open, so the
		// array is in place the whole time the view is shown.
		itsStructureInfoDetailObjArr = theStructureInfoDetailArr;
		doEditForMSMS();
	}
	public GlycoPeptideCanvas getDrawingPanel() 
	{
		return itsGlycoPeptideCanvas;
	}
	
	public JPanel getButtonPanel() 
	{
		return itsButtonPanel;
	}
	
	/**
	 * Only the field is replaced; the panel already added to the content pane by a constructor
	 * stays where it is.
	 */
	public void setButtonPanel(JPanel theJPanel) 
	{
		this.itsButtonPanel = theJPanel;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Window#setSize(int, int)
	 */
	@Override
	public void setSize(int theWidth, int theHeight) 
	{
		// minimum dialog width
		if(theWidth < 400)
		{
			// For example, setSize(125, 200) from a constructor becomes a 400 by 200 dialog.
			theWidth = 400;
		}
		
		super.setSize(theWidth, theHeight);
		
		/*
		 * Centre the dialog on the screen for the first few resizes.
		 */
		if(itsRelocateCount > 0 && itsRelocateCount <= 4)
		{
			// Centres on the whole screen, not on the owner window.
			Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension aDlgSize    = getSize();
			
			// With a 1920 by 1080 screen and a 400 by 200 dialog, the location is (960 - 200, 540
			// - 100) = (760, 440).
			int aHorzLocation = aParentSize.width/2  - aDlgSize.width/2;
			int aVertLocation = aParentSize.height/2 - aDlgSize.height/2;
			
			this.setLocation(aHorzLocation, aVertLocation);
		}
		
		// The count starts at 1 and grows on every call, so only the first four calls recentre and
		// later calls keep the current position.
		itsRelocateCount++;
	}
	
	private String getSequences()
	{
		// Needs itsSequenceArr, which only the structure constructor sets.
		String aGlySeqArr[] = itsSequenceArr;
		
		StringBuffer aSB = new StringBuffer();
		aSB.append("Peptide Sequence: ").append(itsPeptideSequence);
	
		// Adds one line per galmetia sequence, numbered from 1, under the peptide line; with two
		// sequences the result has three lines.
		for(int i = 0; i < aGlySeqArr.length; i++)
		{
			aSB.append("\nGalmetia ").append(i+1).append(MenuBundle.getValue("SEQUENCE")).append(": " ).append(aGlySeqArr[i]);
		}
		
		return aSB.toString();
	}
}
