package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

public class CTerminalModel extends PDefaultTableModel 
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
		// Only columns 2 and 3 are sorted; any other column index is ignored and returned
		// unchanged, so a header click elsewhere does nothing.
		if( theCol == 2 || theCol == 3 )
		{
			// set the header properties
			this.setHeaderProperties( theCol );
			
			// The HTP flag is set on the shared row comparator before sorting so that the sort
			// picks it up.
			getRowComparator().setIsHTP( true );
			
			// sort the column in TableModel
			this.sort( theCol, theCol );
		}
		
		return theCol;
	}
}
