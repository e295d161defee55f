package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

/**
 * This class represents the Model Classforthe C Terminal Table and it's 
 * functionality.
 * 
 * 
 */
public class CTerminalModel extends PDefaultTableModel {
    
    /**
     * sortColumn  Method 
     * 
     * @param theCol  column.
     * 
     * @return int value of columns
     */
    public int sortColumn(int theCol) {
        // Only columns 2 and 3 can be sorted; every other column is left as it is, and the index
        // is returned unchanged in all cases.
        if (theCol == 2 || theCol == 3) {
            // The header properties and the comparator flag are set before sort so that the sort
            // runs with that setup.
            this.setHeaderProperties(theCol);
            getRowComparator().setIsHTP(true);
            this.sort(theCol, theCol);
        }
        return theCol;
    }
}
