package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.gui.LCMSPeakViewPanel;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;

/**
 *
 * This class shows the chromatogram view of a peak list row.
 *
 **/

public class ViewChromatogramDlg extends PAbstractDlg {

	public ProductTopFrame itsTopFrame; //contains association to the top frame.

	PeakListRow itsPeakListRow;

	String itsParentType;
	private int peakListId;

	/**
	 *
	 *	Constructor to create the ViewChromatogramDlg object.
	 *
	 *	@param  theTitle to contains name of the dialog.
	 *	@param  theTopFrame to contains association to the top frame.
	 *	@param  thePeakListRow
	 *	@param  theParentType
	 *	@param  peakListId
	 *
	 */

	public ViewChromatogramDlg ( String theTitle, ProductTopFrame theTopFrame,
		PeakListRow thePeakListRow, String theParentType, int peakListId )
	{
		super ( theTopFrame, theTitle );

		itsTopFrame = theTopFrame;

		// initializeComponents runs before the row and parent type are stored, so it must not rely
		// on them; setLayout runs after they are set.
		initializeComponents ( );

		itsPeakListRow = thePeakListRow;

		itsParentType = theParentType;
		
		this.peakListId = peakListId;

		setLayout ( );

		pack ( );
	}

	/**
	 *
	 *	Shows this dialog.
	 *
	 *	@return the selected option
	 */

	public int showDlg ( )
	{
		setVisible ( true );
		// itsOption comes from the superclass; this dialog handles no actions of its own.
		return itsOption;
	}

	/**
	 *
	 *	Sets the layout for all visual components.
	 *
	 */

	protected void setLayout ( )
	{

		Container aContentPane = getContentPane ( );

		aContentPane.setLayout ( new BoxLayout ( aContentPane, BoxLayout.Y_AXIS ) );
	
		LCMSPeakViewPanel peakRowSummary = new LCMSPeakViewPanel(
				itsPeakListRow, itsPeakListRow.getRawDataFiles(), true, false,
				true, true, false, getBackground(), itsParentType,itsTopFrame, peakListId);
		

		// The content pane uses BoxLayout, so the BorderLayout.CENTER constraint has no effect.
		aContentPane.add ( peakRowSummary, BorderLayout.CENTER );
	}

	/**
	 *
	 *	No actions are handled by this dialog.
	 *
	 *	@param	theEvent to contains ActionEvent object.
	 */

	protected void actions ( ActionEvent theEvent )
	{
	}
	
	/**
	 *
	 *	This function will center the dialog on the screen
	 *	each time its size is set.
	 *
	 *	@param  theWidth to widht of the dialog
	 *	@param  theHeight to height of the dialog
	 */

	public void setSize ( int theWidth, int theHeight )
	{

		super.setSize ( theWidth, theHeight );

			// Unlike DrawPeptideDlg, this recenters on every call. The screen size is used, not
			// the size of the parent frame.
			Dimension aParentSize = Toolkit.getDefaultToolkit ( ).getScreenSize( );
			Dimension aDlgSize = getSize ( );


			int aHorzLocation = aParentSize.width/2 - aDlgSize.width/2;
			// Dividing the height by 1.9 instead of 2 shifts the dialog slightly above the true
			// center; a 600-pixel dialog on a 1080-pixel screen goes to y = 224, not 240.
			int aVertLocation = (int)(aParentSize.height/2 - aDlgSize.height/1.9);

			setLocation( aHorzLocation, aVertLocation );
	
	}
}
