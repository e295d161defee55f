package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

public class CrossRingGlyPepFragModel extends PDefaultTableModel 
{
	/**
	 * sorts the Value vector wrt the index.
	 * 
	 * Note: call this method whenever the column sort needs to be done.
	 * 
	 * @param theCol the int
	 * 
	 * @return the int of the column sorted
	 */
	public int sortColumn( int theCol )
	{
		// Only columns 2 and 3 are sorted; other column indices are returned without touching the
		// data or the header.
		if( theCol == 2 || theCol == 3 )
		{
			// set the header properties
			this.setHeaderProperties( theCol );
			
			// The HTP flag must be set on the row comparator before the sort call that uses it.
			getRowComparator().setIsHTP( true );
			
			// sort the column in TableModel
			this.sort( theCol, theCol );
		}
		
		return theCol;
	}
}
