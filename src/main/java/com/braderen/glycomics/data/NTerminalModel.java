/*
 * Table model that sorts only on columns 2 and 3; any other column index is ignored, and the given
 * index is returned in every case.
 */
package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

public class NTerminalModel extends PDefaultTableModel
{

    public int sortColumn(int theCol)
    {
        if (theCol == 2 || theCol == 3)
        {
            setHeaderProperties(theCol);
            getRowComparator().setIsHTP(true);
            sort(theCol, theCol);
        }

        return theCol;

    }
}
