package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JButton;

/**
 *
 *
 * This is the Table Model Class for GlycoPeptideScore Table.
 *
 *
 */

public class GlycoPeptideScoreTableModel extends PDefaultTableModel
{
    private Vector itsRowDataVector;

    public GlycoPeptideScoreTableModel(final Vector theRowDataVector, final Vector theColumnVector)
    {
        super(theRowDataVector, theColumnVector);

        itsRowDataVector = theRowDataVector;           
    }

    public int sortColumn(final int theCol)
    {
        // Column 0 holds buttons and is never sorted.
        if (theCol == 0)
           return theCol;   //needn't be sorted bcoz this contains buttons

        itsHeaderRenderer.setPressedColumn(theCol);
        itsHeaderRenderer.setSelectedColumn(theCol);
        itsTableHeader.repaint();

        int aSelIndex = getTableHeader().getTable().getSelectedRow();

        Vector aVector = new Vector();
        if(aSelIndex >= 0) {
            // The shared row vector is used directly, so it must not be null when a row is
            // selected.
            aVector = (Vector)itsRowDataVector.get(aSelIndex);
        }
        sort(theCol);
        aSelIndex = itsRowDataVector.indexOf(aVector);

        setSelIndex(aSelIndex);
        if(aSelIndex >= 0)
        	getTableHeader().getTable().setRowSelectionInterval(aSelIndex,aSelIndex);

        itsSelIndex = aSelIndex;

        return  theCol;

    }

    /** 
      Returns the class of the value in the specified column of table.
     */
    public Class getColumnClass(int column) 
    {                          
        // Needs at least one row with non-null values, or this throws.
        return getValueAt(0, column).getClass();
    }

    /**
        Returns true if the specified row and col location is editable in 
        the table Model.
        Goal - to enable editing of cells containing JButtons
    */
    public boolean isCellEditable(int row, int col)
    {
        // Editing is allowed only for JButton cells.
        if(getValueAt(row, col) instanceof JButton)
            return true;
        else
            return false;
    }
}
