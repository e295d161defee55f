/*
 * Wraps a PeptideCanvas in a scroll pane with as-needed scroll bars. The two constructors differ
 * only in the data they hand to the canvas: one takes a ShowAllFragmentsDlg and drawing
 * attributes, the other structure and fragment details plus a TopFrame. Both store the
 * DrawPeptideDlg first and then call setLayouts, which needs the canvas to exist because it
 * installs it as the viewport view. Callers reach the canvas afterwards through getPeptideCanvas.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class PeptidePanel extends JScrollPane{

	private JScrollBar			itsHScrollBar ;
	private JScrollBar			itsVScrollBar ;
	/**
	 * Created by whichever constructor runs; setLayouts and getPeptideCanvas both rely on it being
	 * set.
	 */
	PeptideCanvas   			itsPeptideCanvas ;
    DrawPeptideDlg              itsDrawPeptideDlg ;

	public PeptidePanel(String theFragmentName,int theFragType,ShowAllFragmentsDlg theShowAllFragmentsDlg
			, String thePeptideSequence,GalmetiaDrawingAttributes theGalmetiaDrawingAttributes
			,DrawPeptideDlg theDrawPeptideDlg){

	    itsDrawPeptideDlg = theDrawPeptideDlg ;

		itsPeptideCanvas = new PeptideCanvas(theFragmentName
				,theFragType, theShowAllFragmentsDlg, thePeptideSequence, theGalmetiaDrawingAttributes,theDrawPeptideDlg);
        setLayouts() ;
	}


	public PeptidePanel(String theFragmentName,int theFragType, StructureInfoDetail theStructureInfoDetail
			,FragmentInfoDetail theFragmentInfoDetail, String thePeptideSequence, TopFrame theTopFrame
			,DrawPeptideDlg theDrawPeptideDlg){

	    itsDrawPeptideDlg = theDrawPeptideDlg ;

		itsPeptideCanvas = new PeptideCanvas(theFragmentName
				,theFragType, theStructureInfoDetail, theFragmentInfoDetail, thePeptideSequence,theTopFrame,theDrawPeptideDlg);

        setLayouts() ;
	}

	private void setLayouts() {

		this.setBackground(Color.white) ;

		itsHScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		itsHScrollBar.addAdjustmentListener(new AdjustmentListener(){

			public void adjustmentValueChanged(AdjustmentEvent ae){
				// Any scroll movement repaints and validates the whole DrawPeptideDlg, not just
				// this pane; the field is read when the event fires, so it must be set before the
				// first scroll.
				itsDrawPeptideDlg.repaint();
				itsDrawPeptideDlg.validate();
			}

			});
		itsVScrollBar = new JScrollBar(JScrollBar.VERTICAL);
		itsVScrollBar.addAdjustmentListener(new AdjustmentListener(){

			public void adjustmentValueChanged(AdjustmentEvent ae){
				itsDrawPeptideDlg.repaint();
				itsDrawPeptideDlg.validate();
			}

			});

		this.setHorizontalScrollBar(itsHScrollBar);
		this.setVerticalScrollBar(itsVScrollBar);

		this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		this.add(itsPeptideCanvas) ;
		this.setViewportView(itsPeptideCanvas);

	}

	public PeptideCanvas getPeptideCanvas() {

		return itsPeptideCanvas;
	}
}
