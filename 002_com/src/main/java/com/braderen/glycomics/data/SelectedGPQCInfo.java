package com.braderen.glycomics.data;

import com.braderen.glycomics.gui.GPQCInfoPanel;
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

    public boolean isCellEditable(int theRow, int theColumn) {

        // Making the hyperlink clickable
        if(theRow == 16 && getValueAt(theRow,theColumn) instanceof ShowURLPanel) {
            return true;
        }

        if(theRow == GPQCInfoPanel.HYPERLINKED_ROW2 && getValueAt(theRow,theColumn) instanceof ShowURLPanel) {
            return true;
        }

        // Making the hyperlink clickable to show the AGlyca Image
        if(theRow == GPQCInfoPanel.itsIsView_AGlyca_Button_RowIndex_For_Galmetia_1 && getValueAt(theRow, theColumn) instanceof JPanel) {
            return true;
        }

        if(theRow == GPQCInfoPanel.itsIsView_AGlyca_Button_RowIndex_For_Galmetia_2 && getValueAt(theRow, theColumn) instanceof JPanel) {
            return true;
        }

        // Making the hyperlink clickable to show the Biological Source Image
        if(theRow == GPQCInfoPanel.itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_1 && getValueAt(theRow, theColumn) instanceof JPanel) {
            return true;
        }

        if(theRow == GPQCInfoPanel.itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_2 && getValueAt(theRow, theColumn) instanceof JPanel) {
            return true;
        }
        
        // All other cells stay read-only.
        return false;
    }
}
