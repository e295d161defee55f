/*
 * Table model for an LCMS MS search results table. Its sortColumn sorts the rows by a column and
 * selects again the row that was selected before. It holds its own reference to the row vector,
 * which the setter can replace, for that selection lookup.
 */
package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

public class LCMSDataAnalysisMSSearchResultsModel extends PDefaultTableModel
{

    private Vector itsDataVector;

    public LCMSDataAnalysisMSSearchResultsModel(final Vector theDataVector, final Vector theColVector)
    {
        super(theDataVector, theColVector);

        itsDataVector = theDataVector;
    }

    public int sortColumn(final int theCol)
    {   
    	// Set on every call, so the comparator is told table index 2 before sort runs.
    	getRowComparator().setSelectedTableIndex(2);
    	
        itsHeaderRenderer.setPressedColumn(theCol);
        itsHeaderRenderer.setSelectedColumn(theCol);
        itsTableHeader.repaint();

        int aSelIndex = getTableHeader().getTable().getSelectedRow();
        
        // A null row vector skips the sort and reselects the previous row index.
        if(itsDataVector != null)
        {
            Vector aVector = new Vector();
            if(aSelIndex >= 0)
                aVector = (Vector)itsDataVector.get(aSelIndex);

            sort(theCol);
            aSelIndex = itsDataVector.indexOf(aVector);
        }

        setSelIndex(aSelIndex);
        if(aSelIndex >= 0)
            getTableHeader().getTable().setRowSelectionInterval(aSelIndex,aSelIndex);
        itsSelIndex = aSelIndex;

        return  theCol;
    }

    public void setSearchResultModelRowDataVector(Vector theDataVector)
    {
        this.itsDataVector = theDataVector;
    }
}
