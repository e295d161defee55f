package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

/**
* Table model class for glycosidic fragments
*/

public class GlycosidicModel extends PDefaultTableModel
{
        /*
	* To sort the particular column when that column header is clicked which is passed in the parameter.
	* If the column is not sortable then it returns the same column index w/o sorting
	*
	* @param the column index to be sorted
	* @return  It returns the sorted column , If not sortable then it returns the same column index w/o sorting.
	*/
	public int sortColumn(int theCol)
	{	    //only columns 2 and 3 are sortable
            // Any other column index is returned unchanged with no sorting and no header change,
            // so callers cannot tell from the result whether a sort took place.
            if( theCol == 2 || theCol == 3 )
            {
        	// The header properties are set before the comparator flags and the sort, so the
        	// header matches the column that is about to be sorted.
        	setHeaderProperties( theCol );
                getRowComparator().setIsHTP( true );
                getRowComparator().setIsForFragments( true );
		// The same index is passed as both sort arguments, so the rows are ordered by this single
		// column only.
		sort( theCol , theCol );
            }
	    return theCol;
	}
}
