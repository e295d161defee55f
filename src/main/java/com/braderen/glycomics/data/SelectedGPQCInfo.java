package com.braderen.glycomics.data;

import com.braderen.glycomics.gui.ShowURLPanel;
import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Table model for the selected GPQC information; only hyperlink or button cells in the listed rows
 * can be edited, so they receive the clicks.
 */
public class SelectedGPQCInfo extends PDefaultTableModel {

    private Vector				itsData;
    /** Link row of galmetia 2 and the four button rows of the panel showing this model. */
    private int[]				itsRows = {25, -1, -1, -1, -1};

    public SelectedGPQCInfo() {

        super();
    }

    public SelectedGPQCInfo(Vector theRowData, Vector theColVector) {

        super(theRowData, theColVector);
        itsData = theRowData;
    }

    /**
     * get the value at the given position
     */
    public Object getValueAt(Object aValue , int aRow, int aCol) {

        if(aValue instanceof JComponent) {

            return aValue;
        }
        return aValue;
    }

    public void setRowIndexes(int[] theRows) {

        itsRows = theRows;
    }

    public boolean isCellEditable(int theRow, int theColumn) {

        // Making the hyperlink clickable
        if(theRow == 16 && getValueAt(theRow,theColumn) instanceof ShowURLPanel) {
            return true;
        }

        if(theRow == itsRows[0] && getValueAt(theRow,theColumn) instanceof ShowURLPanel) {
            return true;
        }

        // Making the hyperlink clickable to show the AGlyca Image
        if(theRow == itsRows[1] && getValueAt(theRow, theColumn) instanceof JPanel) {
            return true;
        }

        if(theRow == itsRows[2] && getValueAt(theRow, theColumn) instanceof JPanel) {
            return true;
        }

        // Making the hyperlink clickable to show the Biological Source Image
        if(theRow == itsRows[3] && getValueAt(theRow, theColumn) instanceof JPanel) {
            return true;
        }

        if(theRow == itsRows[4] && getValueAt(theRow, theColumn) instanceof JPanel) {
            return true;
        }
        
        // All other cells stay read-only.
        return false;
    }
}
