/*
 * Table model over row and column vectors that makes a cell editable only when its current value
 * is a JPanel, so panel cells such as hyperlinks can receive clicks through an editor.
 */
package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectedGlycoPeptideInfo extends PDefaultTableModel {

    private Vector		itsData;

    public SelectedGlycoPeptideInfo() {

        super();
    }

    public SelectedGlycoPeptideInfo(Vector theRowData, Vector theColVector) {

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

   /**
    * The check ignores row and column, and any JPanel subclass qualifies.
    */
   public boolean isCellEditable(int row, int col) {

        // Making the hyperlink clickable
        if(getValueAt(row,col) instanceof JPanel) {
            return true;
        }

        return false;
    }
}
