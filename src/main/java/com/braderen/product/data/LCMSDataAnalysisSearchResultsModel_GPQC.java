/*
 * Table model for the GPQC variant of the LCMS search results table. Its sortColumn works like the
 * plain search results model, but it also marks the row comparator as handling a GPQC result
 * before sorting. It then selects again the row that was selected before.
 */
package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

public class LCMSDataAnalysisSearchResultsModel_GPQC extends PDefaultTableModel
{

    private Vector itsDataVector;

    public LCMSDataAnalysisSearchResultsModel_GPQC(final Vector theDataVector, final Vector theColVector)
    {
        super(theDataVector, theColVector);

        itsDataVector = theDataVector;
    }

    public int sortColumn(final int theCol)
    {   
    	getRowComparator().setSelectedTableIndex(12);
    	
        itsHeaderRenderer.setPressedColumn(theCol);
        itsHeaderRenderer.setSelectedColumn(theCol);
                
        // Set to true on every sort and never cleared here, so it stays set on the comparator
        // after this call.
        getRowComparator().setIsGPQCResult(true);
        itsTableHeader.repaint();

        int aSelIndex = getTableHeader().getTable().getSelectedRow();
        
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

    public void setDataVector(Vector theDataVector)
    {
        // Both references are updated, so the selection lookup searches the rows the base model
        // now holds.
        super.setDataVector(theDataVector);
        this.itsDataVector = theDataVector;
    }
}
