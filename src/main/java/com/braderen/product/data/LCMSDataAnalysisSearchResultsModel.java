/*
 * Table model for an LCMS search results table. Its sortColumn tags the comparator with table
 * index 12, sorts by the column and restores the selected row. setDataVector keeps the local row
 * vector in step, while setSearchResultModelRowDataVector replaces only the local reference.
 */
package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

public class LCMSDataAnalysisSearchResultsModel extends PDefaultTableModel
{

    private Vector itsDataVector;

    public LCMSDataAnalysisSearchResultsModel(final Vector theDataVector, final Vector theColVector)
    {
        super(theDataVector, theColVector);

        itsDataVector = theDataVector;
    }

    public int sortColumn(final int theCol)
    {   
    	getRowComparator().setSelectedTableIndex(12);
    	
        itsHeaderRenderer.setPressedColumn(theCol);
        itsHeaderRenderer.setSelectedColumn(theCol);
        itsTableHeader.repaint();

        int aSelIndex = getTableHeader().getTable().getSelectedRow();
        
        if(itsDataVector != null)
        {
            // An empty vector stands for no selection; the row taken here is looked up by content
            // after the sort.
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

    public void setDataVector(Vector theDataVector)
    {
        // Updating the base model and the field together keeps the sort and the selection lookup
        // on the same rows.
        super.setDataVector(theDataVector);
        this.itsDataVector = theDataVector;
    }
}
