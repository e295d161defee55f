/*
 * Table model for an LCMS peak list table, with sorting turned off.
 */
package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

public class LCMSDataAnalysisPeakListModel extends PDefaultTableModel
{

    private Vector itsDataVector;

    public LCMSDataAnalysisPeakListModel(final Vector theRowDataVector,final Vector theColVector)
    {
        super(theRowDataVector,theColVector);

        itsDataVector = theRowDataVector;
    }
    /**
     * Returns the column as given, without marking the header or reordering rows, so header clicks
     * leave the table as it is.
     */
    public int sortColumn(final int theCol)
    {
        /*
          Don't do any sorting over this table.
        */
        return theCol;
    }
}
