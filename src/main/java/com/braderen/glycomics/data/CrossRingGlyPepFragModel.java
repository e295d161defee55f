package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

/**
 * Table model for cross ring glycopeptide fragments.
 */

public class CrossRingGlyPepFragModel extends PDefaultTableModel
{
  /**
   * For Sorting the various columns.
   * 
   * @param theCol
   *        the column to sort
   * @return the given column
   */
  public int sortColumn(int theCol)
  {
    /* Only columns 2 and 3 are sorted */
    if ((theCol == 2) || (theCol == 3))
    {
      setHeaderProperties(theCol);
      // Sorts these columns with the row comparator's HTP flag set.
      this.getRowComparator().setIsHTP(true);
      sort(theCol, theCol);
    }
    // Returns the column number whether or not it was sorted.
    return theCol;
  }
  
}
