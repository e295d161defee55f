/*
 * Wraps one PeptideFragPanel in a scroll pane whose bars appear only as needed, passing every
 * constructor argument straight to the panel. Both scroll bars call repaint and validate on the
 * owning dialog at each adjustment, since the panel paints by hand and sets its own preferred size
 * and the dialog's size while painting.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JDialog;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class PeptideFragScrollPane extends JScrollPane{

	private PeptideFragPanel	itsPepFragPanel ;
	private JScrollBar			itsHScrollBar ;
	private JScrollBar			itsVScrollBar ;
	private JDialog				itsPepDialog ;

	public PeptideFragScrollPane(String theFragmentName,int theFragType
			, String thePeptideSequence, int theSiteofGlycosylation
			, JDialog thePepDialog,TopFrame theTopFrame){

		itsPepDialog = thePepDialog ;

		itsPepFragPanel = new PeptideFragPanel(theFragmentName
				,theFragType, thePeptideSequence, theSiteofGlycosylation
				,thePepDialog,theTopFrame);

		itsPepFragPanel.setBackground(Color.white) ;
		this.setBackground(Color.white) ;

		itsHScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		itsHScrollBar.addAdjustmentListener(new AdjustmentListener(){

			public void adjustmentValueChanged(AdjustmentEvent ae){
				itsPepDialog.repaint();
				itsPepDialog.validate();
			}

			});
		itsVScrollBar = new JScrollBar(JScrollBar.VERTICAL);
		itsVScrollBar.addAdjustmentListener(new AdjustmentListener(){

			public void adjustmentValueChanged(AdjustmentEvent ae){
				itsPepDialog.repaint();
				itsPepDialog.validate();
			}

			});

		this.setHorizontalScrollBar(itsHScrollBar);
		this.setVerticalScrollBar(itsVScrollBar);

		this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		this.add(itsPepFragPanel) ;
		// Makes the panel the viewport's view, so the preferred size it sets in paintComponent
		// decides how far the bars can scroll.
		this.setViewportView(itsPepFragPanel);
	}
}
