package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

public class GalmetiaCompositionModel extends PDefaultTableModel
{
	/**
	 * -1 matches no column, so no cell is editable until setCellEditable is called.
	 */
	private int itsColumn = -1;
	
	public GalmetiaCompositionModel( Vector theRowVector, Vector theColumnVector ) 
	{
		super( theRowVector, theColumnVector );
	}

	@Override
	public boolean isCellEditable( int row, int col )
	{   
		//Note that the data/cell address is constant,
		// no matter where the cell appears on screen.
		if ( col == itsColumn )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Makes the whole given column editable; passing -1 makes every cell read-only again.
	 */
	public void setCellEditable( int theSelectedCol )
	{
		itsColumn = theSelectedCol;
	}
}
