package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

public class GlycosidicModel extends PDefaultTableModel 
{
	/**
	 * sorts the Value vector wrt the index.
	 * 
	 * Note: call this method whenever the column sort needs to be done.
	 * 
	 * @param theCol the int
	 * 
	 * @return the int
	 */
	public int sortColumn( int theCol )
	{
		// Only columns 2 and 3 are sorted; other column indices are returned without any change.
		if( theCol == 2 || theCol == 3 )
		{
			// set the header properties
			this.setHeaderProperties( theCol );
			
			getRowComparator().setIsHTP( true );
			// Both comparator flags are set before sorting so the sort uses them.
			getRowComparator().setIsForFragments( true );
			
			// sort the column in TableModel
			this.sort( theCol, theCol );
		}
		
		return theCol;
	}
}
