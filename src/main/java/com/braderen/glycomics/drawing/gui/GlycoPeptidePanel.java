/*
 * Shows one glycopeptide drawing inside a scroll pane, and the constructor picks which canvas is
 * used: a fragment canvas for the show-all-fragments dialog, an annotation canvas for an
 * MSAnnotationPanel, or a multi-structure canvas built from the top frame. Every constructor
 * follows the same order: store the dialog, build the canvas, swap in new scroll bars wired to
 * repaint that dialog, set both bars to appear only as needed, and make the canvas the viewport
 * view. Only the dialog is shared state between the pane and its bar listeners.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class GlycoPeptidePanel extends JScrollPane{
	
	/**
	 * Replaced in every constructor by setHorizontalScrollBar and setVerticalScrollBar, so the
	 * pane's default bars are never used once construction returns.
	 */
	private JScrollBar	itsHScrollBar;
	private JScrollBar 	itsVScrollBar;

	/**
	 * Exactly one of these canvas fields is assigned per instance, chosen by the constructor
	 * called; the other two stay null, so code reading them must know which constructor was used.
	 */
	GlycoPeptideCanvas itsGlycoPeptideCanvas;
	MSAnnotationGlycoPeptideCanvas itsMSAnnotationGlycoPeptideCanvas;
	/**
	 * Read inside the scroll bar listeners when they fire, not when they are built, so it must
	 * refer to a live dialog for as long as the bars can move.
	 */
	DrawGlycoPeptideDlg itsGlycoDrawPeptideDlg;
	/**
	 * Set only by the first two constructors; the multiple-galmetia constructor leaves it false.
	 */
	private boolean isForPeptideOnly;
	
	private MultipleGalmetiaPeptideCanvas itsMultipleGalmetiaPeptideCanvas;
	
	public GlycoPeptidePanel(String theFragmentName, int theFragType,ShowAllGalmetiaPeptideFragDlg theShowAllFragmentsDlg,String thePeptideSequence,GalmetiaDrawingAttributes theGalmetiaDrawingAttributes
						, DrawGlycoPeptideDlg theDrawPeptideDlg, boolean theIsForPeptideOnly,boolean theIsForGalmetiaOnly,int theSelectedFragNo,int[] theSitesOfGlycosylations) {
		
		isForPeptideOnly	= theIsForPeptideOnly;
		itsGlycoDrawPeptideDlg = theDrawPeptideDlg;
		// The field isForPeptideOnly is assigned just above, so the canvas receives the same value
		// as the parameter.
		itsGlycoPeptideCanvas = new GlycoPeptideCanvas(theFragmentName, theFragType,theShowAllFragmentsDlg,thePeptideSequence, theGalmetiaDrawingAttributes, theDrawPeptideDlg,isForPeptideOnly,theIsForGalmetiaOnly,theSelectedFragNo,theSitesOfGlycosylations);
		setBackground(Color.white);
		itsHScrollBar 		= new JScrollBar(JScrollBar.HORIZONTAL);
		// An adjustment listener fires on every value change, including changes made in code or by
		// the keyboard, and it redraws and revalidates the whole dialog rather than only this
		// pane.
		itsHScrollBar.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				itsGlycoDrawPeptideDlg.repaint();	
				itsGlycoDrawPeptideDlg.validate();
			}
	    });

	    itsVScrollBar 		= new JScrollBar(JScrollBar.VERTICAL);
	    itsVScrollBar.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				itsGlycoDrawPeptideDlg.repaint();	
				itsGlycoDrawPeptideDlg.validate();
			}
	    });
	    setHorizontalScrollBar(   itsHScrollBar);
	    setVerticalScrollBar(     itsVScrollBar);
	    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    setVerticalScrollBarPolicy(  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		// setViewportView is what puts the canvas in the visible viewport; the scroll bars then
		// track the canvas's preferred size.
		add(itsGlycoPeptideCanvas);
		setViewportView(itsGlycoPeptideCanvas);
	}
	
	public GlycoPeptidePanel(String theFragmentName, int theFragType,MSAnnotationPanel theMSAnnotationPanel,String thePeptideSequence,GalmetiaDrawingAttributes theGalmetiaDrawingAttributes
			, DrawGlycoPeptideDlg theDrawPeptideDlg, boolean theIsForPeptideOnly,boolean theIsForGalmetiaOnly,int theSelectedFragNo,int[] theSitesOfGlycosylations) {

		isForPeptideOnly	= theIsForPeptideOnly;
		itsGlycoDrawPeptideDlg = theDrawPeptideDlg;
		// The trailing false is passed as a constant, so every annotation canvas made here is
		// built with that same setting.
		itsMSAnnotationGlycoPeptideCanvas = new MSAnnotationGlycoPeptideCanvas(theFragmentName, theFragType,theMSAnnotationPanel, thePeptideSequence, 
				theGalmetiaDrawingAttributes, theDrawPeptideDlg,isForPeptideOnly,theIsForGalmetiaOnly,theSelectedFragNo,theSitesOfGlycosylations,false);
		setBackground(Color.white);

		itsHScrollBar 		= new JScrollBar(JScrollBar.HORIZONTAL);
		itsHScrollBar.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				itsGlycoDrawPeptideDlg.repaint();	
				itsGlycoDrawPeptideDlg.validate();
			}
	    });

	    itsVScrollBar 		= new JScrollBar(JScrollBar.VERTICAL);
	    itsVScrollBar.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				itsGlycoDrawPeptideDlg.repaint();	
				itsGlycoDrawPeptideDlg.validate();
			}
	    });
	    setHorizontalScrollBar(   itsHScrollBar);
	    setVerticalScrollBar(     itsVScrollBar);
	    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    setVerticalScrollBarPolicy(  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		add(itsMSAnnotationGlycoPeptideCanvas);
		setViewportView(itsMSAnnotationGlycoPeptideCanvas);
	}
	
	
	 
	/**
	 * Unlike the first two constructors, this one takes no peptide-only or galmetia-only flags, so
	 * isForPeptideOnly keeps its default false.
	 */
	public GlycoPeptidePanel(String theFragmentName, int theFragType,TopFrame theTopFrame,String thePeptideSequence,GalmetiaDrawingAttributes theGalmetiaDrawingAttributes
			, DrawGlycoPeptideDlg theDrawPeptideDlg,int theSelectedFragNo,int[] theSitesOfGlycosylations,StructureInfoDetail[] theStructureInfoDetail,String [] itsSequencArr) {

		itsGlycoDrawPeptideDlg = theDrawPeptideDlg;
		// Receives the structure array and the sequence array together with the sites; this pane
		// neither checks nor alters any of them before handing them to the canvas.
		itsMultipleGalmetiaPeptideCanvas = new MultipleGalmetiaPeptideCanvas(theTopFrame, thePeptideSequence, 
				theGalmetiaDrawingAttributes, theDrawPeptideDlg, theSitesOfGlycosylations,theStructureInfoDetail,itsSequencArr,false);
		setBackground(Color.white);

		itsHScrollBar 		= new JScrollBar(JScrollBar.HORIZONTAL);
		itsHScrollBar.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				itsGlycoDrawPeptideDlg.repaint();	
				itsGlycoDrawPeptideDlg.validate();
			}
	    });

	    itsVScrollBar 		= new JScrollBar(JScrollBar.VERTICAL);
	    itsVScrollBar.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				itsGlycoDrawPeptideDlg.repaint();	
				itsGlycoDrawPeptideDlg.validate();
			}
	    });
	    setHorizontalScrollBar(   itsHScrollBar);
	    setVerticalScrollBar(     itsVScrollBar);
	    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    setVerticalScrollBarPolicy(  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		add(itsMultipleGalmetiaPeptideCanvas);
		setViewportView(itsMultipleGalmetiaPeptideCanvas);
	}
	

}
