package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.drawing.utility.exception.IllegalFormatException;
import com.braderen.glycomics.drawing.utility.exception.UnmatchedChemConteiner;
import com.braderen.glycomics.manager.GalmetiaManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Scroll pane that shows one GalmetiaCanvas as its viewport view. All building happens in init,
 * which the constructor calls, so the panel is complete once construction returns.
 */
public class GalmetiaPanel extends JScrollPane
{
	public Galmetia itsGalmetiaObj;
	public GalmetiaCanvas itsGalmetiaCanvasObj;
	public JScrollBar itsHScrollBar;
	public JScrollBar itsVScrollBar;
	int itsWidth;
	int itsHeight;
	int itsFrameMargin;
	int itsScrollWidth;
	Font itsNodeFont;
	Font itsBFont;
	protected DrawGalmetiaDlg itsDrawGalmetiaDlg;
	String itsTitle;
	boolean itsFinishedFlag;
	
	public FragmentInfoDetail itsFragmentInfoDetailObj;
	private StructureInfoDetail itsStructureInfoDetailObj;
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes;
	private int itsSelFragNo;
	
	public GalmetiaPanel(	DrawGalmetiaDlg theGalmetiaDlg,
						FragmentInfoDetail theFragmentInfoDetailObj,
						StructureInfoDetail theStructureInfoDetailObj,
						int theSelFragNo,
						GalmetiaDrawingAttributes theDrawingAttrbts,
						int theisShowFragVal) throws UnmatchedChemConteiner, IllegalFormatException
	{
		// These must be assigned before init runs, because init passes them straight to the
		// GalmetiaCanvas constructor.
		itsFragmentInfoDetailObj 	= theFragmentInfoDetailObj;
		itsStructureInfoDetailObj 	= theStructureInfoDetailObj;
		itsGalmetiaDrawingAttributes 	= theDrawingAttrbts;
		itsSelFragNo				= theSelFragNo;
		
		// Placeholder size only; init overwrites itsWidth and itsHeight with size(), which for a
		// Swing component not yet laid out is 0 x 0.
		itsWidth = 800;
		itsHeight = 550;
		itsFrameMargin = 3;
		itsScrollWidth = 20;
		itsTitle = "";
		itsFinishedFlag = false;
		
		itsDrawGalmetiaDlg = theGalmetiaDlg;
		init(theisShowFragVal);
	}

	private synchronized void doEdit() throws UnmatchedChemConteiner, IllegalFormatException{}

	public void init(int theisShowFragmentVal) throws UnmatchedChemConteiner, IllegalFormatException
	{
		// size() is the old AWT name for getSize(). It is read during construction, before any
		// layout, so both values are normally zero here.
		Dimension aDimension 	= size();
		itsWidth 				= aDimension.width;
		itsHeight 				= aDimension.height;
		itsScrollWidth 			= 20;
		JPanel aObject;
		setBackground(Color.white);
		
		aObject = new JPanel(new BorderLayout());
		aObject.setBackground(Color.white);
		itsHScrollBar 		= new JScrollBar(JScrollBar.HORIZONTAL);
	    // Repaints the whole pane when a drag on the bar ends, so the canvas is redrawn at its
	    // final scroll position.
	    itsHScrollBar.addMouseListener( new MouseAdapter()
	    {
	      	public void mouseReleased( MouseEvent e)
					{ repaint(); }
	    });

	    itsVScrollBar 		= new JScrollBar(JScrollBar.VERTICAL);
	    itsVScrollBar.addMouseListener( new MouseAdapter()
	    {
	      	public void mouseReleased( MouseEvent e)
					{ repaint(); }
	    });

	    // These replace the pane's default bars, so the listeners above are attached to the bars
	    // that are actually shown.
	    setHorizontalScrollBar(   itsHScrollBar);
	    setVerticalScrollBar(     itsVScrollBar);
	    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    setVerticalScrollBarPolicy(  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	    
	    GalmetiaManager aGalmetiaManager = itsDrawGalmetiaDlg.itsTopFrame.getGalmetiaManager();
	    
	    // A glycopeptide search also needs the peptide sequence, reducing end and glycosylation
	    // site, so it uses the longer canvas constructor; every other search uses the plain one.
	    // A dialog opened from a search's annotation hands that search's own glycopeptide details.
	    if(itsDrawGalmetiaDlg.itsIsSearchGiven){
	    	if(!itsDrawGalmetiaDlg.itsIsGlycoPepSearch || itsDrawGalmetiaDlg.itsPeptideParameter == null){
	    		itsGalmetiaCanvasObj = new GalmetiaCanvas(this, itsFragmentInfoDetailObj, itsStructureInfoDetailObj, itsGalmetiaDrawingAttributes, itsSelFragNo, theisShowFragmentVal);
	    	}
	    	else{
	    		itsGalmetiaCanvasObj = new GalmetiaCanvas(this, itsFragmentInfoDetailObj, itsStructureInfoDetailObj, itsGalmetiaDrawingAttributes, itsSelFragNo, theisShowFragmentVal,
	    			itsDrawGalmetiaDlg.itsPeptideParameter.getPeptideSeq(), itsDrawGalmetiaDlg.itsReducingTerminal, itsDrawGalmetiaDlg.itsPeptideParameter.getSiteOfGlycosylation());
	    	}
	    }
	    else if(!aGalmetiaManager.isGlycoPepSearch()){
	    	itsGalmetiaCanvasObj = new GalmetiaCanvas(this, itsFragmentInfoDetailObj, itsStructureInfoDetailObj, itsGalmetiaDrawingAttributes, itsSelFragNo, theisShowFragmentVal);
	    }
	    else{
	    	itsGalmetiaCanvasObj = new GalmetiaCanvas(this, itsFragmentInfoDetailObj, itsStructureInfoDetailObj, itsGalmetiaDrawingAttributes, itsSelFragNo, theisShowFragmentVal,
	    			aGalmetiaManager.getPeptideSequence(), aGalmetiaManager.getSelectedReducing(), aGalmetiaManager.getPeptideParameter().getSiteOfGlycosylation());
	    }
	    // The canvas is built first and only then given the parsed galmetia and display scale. Any
	    // exception from parsing leaves the pane with a canvas but no view.
	    itsGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetailObj);
	    itsGalmetiaCanvasObj.setConteiner(itsGalmetiaObj);
		itsGalmetiaCanvasObj.setDispScale( itsGalmetiaDrawingAttributes.itsGrid_Spacing);
		add(itsGalmetiaCanvasObj);
		// setViewportView is what places the canvas inside the viewport; the add call before it
		// does not control what is displayed.
		setViewportView(itsGalmetiaCanvasObj);
		
		// initialize the fonts
		String aFontName = itsGalmetiaDrawingAttributes.itsNodeFont;
		int i = itsGalmetiaDrawingAttributes.itsNodeSize;
		int j = itsGalmetiaDrawingAttributes.itsNodeStyle;
		// The Font constructor takes (name, style, size), so j (style) comes before i (size).
		itsNodeFont = new Font(aFontName, j, i);
	}

	public String getTitleString(){return "Galmetia "+itsTitle;}
	public void setTitle(String theString){itsTitle=theString;}
	public boolean isFinished(){return itsFinishedFlag==true;}
	public void finish(){}

	public GalmetiaCanvas getGalmetiaCanvasObj() {
		return itsGalmetiaCanvasObj;
	}
}
