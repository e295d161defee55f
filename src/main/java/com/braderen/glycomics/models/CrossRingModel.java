package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

public class CrossRingModel extends PDefaultTableModel 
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
		// Only columns 2 and 3 are sorted; other indices are returned without any change.
		if( theCol == 2 || theCol == 3 )
		{
			// set the header properties
			this.setHeaderProperties( theCol );
			
			getRowComparator().setIsHTP( true );
			// Both comparator flags are set before sorting; the sort reads the comparator state at
			// the time it is called.
			getRowComparator().setIsForFragments( true );
			
			// A click on column 3 sorts by column 5 instead, while the header marks column 3. For
			// example, theCol 3 sorts column 5.
			if( theCol == 3 )
			{
				// sort the column in TableModel
				this.sort( theCol+2, theCol+2 );				
			}
			else
			{
				// sort the column in TableModel
				this.sort( theCol, theCol );
			}
		}
		
		return theCol;
	}
}
