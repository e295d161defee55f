/*
 * Table model for the Galmetia quantitation scan table. Its sortColumn sorts the rows by a column
 * and keeps the same row selected. It holds its own reference to the row vector, which the setters
 * refresh, and it looks the selected row up again in that vector after the base sort.
 */
package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

/**
 *
 *
 * This is the Table Model Class for Galmetia Quantitation Scan tables.
 *
 *
 */

public class GalmetiaQuantitationScanViewModel extends PDefaultTableModel
{

    private Vector itsDataVector;
    private Vector itsColumnVector;

    public GalmetiaQuantitationScanViewModel(final Vector theDataVector, final Vector theColVector)
    {
        super(theDataVector, theColVector);

        itsDataVector = theDataVector;
        itsColumnVector = theColVector;
    }

    public int sortColumn(final int theCol)
    {
        itsHeaderRenderer.setPressedColumn(theCol);
        itsHeaderRenderer.setSelectedColumn(theCol);
        itsTableHeader.repaint();

        int aSelIndex = getTableHeader().getTable().getSelectedRow();

        // With no row vector the sort is skipped, so the header still marks the column and the old
        // selected index is restored.
        if(itsDataVector != null)
        {

            Vector aVector = new Vector();
            if(aSelIndex >= 0) {
                aVector = (Vector)itsDataVector.get(aSelIndex);
            }
            sort(theCol);
            // indexOf compares rows by content, so the row captured before the sort is found at
            // its new position, provided the sort reordered this same vector.
            aSelIndex = itsDataVector.indexOf(aVector);
        }

        setSelIndex(aSelIndex);
        if(aSelIndex >= 0) {
            getTableHeader().getTable().setRowSelectionInterval(aSelIndex,aSelIndex);
        }
        itsSelIndex = aSelIndex;

        return  theCol;
    }

    public void setScanViewModelRowDataVector(Vector theDataVector)
    {
    	// Only the local reference changes; the base model's rows stay as they were.
    	this.itsDataVector = theDataVector;
    }
    
    public void setDataVector(Vector theDataVector)
    {
        super.setDataVector(theDataVector);
        this.itsDataVector = theDataVector;
    }
      
    public void setTableColumnVector(Vector theColVector)
    {
      super.setColumnIdentifiers(theColVector);
      this.itsColumnVector = theColVector;
    }

}
