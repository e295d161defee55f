package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

/**
 * Table model that sorts any column it is asked to, with no column filtering.
 */
public class ChartPanel_FragmentInfoTableModel extends PDefaultTableModel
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
		// set the header properties
		this.setHeaderProperties( theCol );
		
		// sort the column in TableModel
		this.sort( theCol, theCol );
		
		// The column index is returned unchanged whether or not it is a valid column.
		return theCol;
	}
}
