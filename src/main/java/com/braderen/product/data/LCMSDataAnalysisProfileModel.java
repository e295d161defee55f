/*
 * Table model for an LCMS profile table, which never sorts its rows.
 */
package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

public class LCMSDataAnalysisProfileModel extends PDefaultTableModel
{

    private Vector itsDataVector;

    public LCMSDataAnalysisProfileModel(final Vector theRowDataVector,final Vector theColVector)
    {
        super(theRowDataVector, theColVector);

        itsDataVector = theRowDataVector;
    }
    /**
     * Does nothing but return the column, so the header shows no sort mark and the row order stays
     * fixed.
     */
    public int sortColumn(final int theCol)
    {
        /*
          Don't do any sorting over this table.
        */
        return theCol;
    }
}
