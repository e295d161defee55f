package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

/**
 *	This class has all the properties
 *  of a CrossRingModel. A class to handle 
 *  the table structure.
 */

public class CrossRingModel extends PDefaultTableModel {

	public CrossRingModel(){
	}

	/**
	 * Only columns 2 and 3 are sortable, and both get the fragment comparator settings. For any
	 * other column no sort happens, yet the column index is still returned.
	 */
	public int sortColumn(int theCol) {
		if (theCol == 2 || theCol == 3 ) {
			setHeaderProperties(theCol);
			getRowComparator().setIsHTP(true);
			getRowComparator().setIsForFragments(true);
			sort(theCol, theCol);
		}
		return theCol;
	}
}
