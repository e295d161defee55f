/*
 * Shows a dialog whose whole content is a PeakSummaryComponent for one peak list row, stacked in a
 * vertical BoxLayout, and keeps the dialog near the screen centre whenever its size is set. The
 * constructor stores the row and parent type before building the layout, because setLayout reads
 * both.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;

import com.braderen.ms.lcms.data.PeakListRow;
import net.sf.mzmine.util.components.PeakSummaryComponent;

public class ViewChromatogramDlg extends PAbstractDlg
{

	public TopFrame			itsTopFrame ;
	PeakListRow             itsPeakListRow;
	String                  itsParentType;

	public ViewChromatogramDlg(String theTitle, TopFrame theTopFrame, PeakListRow thePeakListRow, String theParentType)
	{
		super(theTopFrame,theTitle);

		itsTopFrame = theTopFrame ;

		initializeComponents();

        itsPeakListRow = thePeakListRow;

        itsParentType = theParentType;

		// Must follow the two field assignments above; with itsPeakListRow still null, the
		// getRawDataFiles call in setLayout would throw a NullPointerException.
		setLayout();
		pack();
	}

	public int showDlg()
	{
		setVisible(true);
		return itsOption;
	}

	protected void setLayout()
	{
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));


        PeakSummaryComponent peakRowSummary = new PeakSummaryComponent(itsPeakListRow,
            itsPeakListRow.getRawDataFiles(), true, false, true, true, 
            false, getBackground(), itsParentType, itsTopFrame);

	    aContentPane.add(peakRowSummary,BorderLayout.CENTER);
	}

	protected void actions(ActionEvent theEvent)
	{
	}


	public void setSize( int theWidth, int theHeight) {
		super.setSize( theWidth, theHeight);
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = getSize();
		int aHorzLocation = aParentSize.width/2 - aDlgSize.width/2;
		// Dividing by 1.9 rather than 2 lifts the dialog slightly above true centre: on a
		// 1080-pixel screen a 400-pixel dialog gets y = (int)(540 - 210.5) = 329 instead of 340.
		int aVertLocation = (int)(aParentSize.height/2 - aDlgSize.height/1.9);
		setLocation(aHorzLocation, aVertLocation);
	}
}
