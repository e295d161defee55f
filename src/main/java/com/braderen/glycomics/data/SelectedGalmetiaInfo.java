package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * Table model for the selected galmetia information; it keeps a reference to the row vector passed
 * in.
 */
public class SelectedGalmetiaInfo extends PDefaultTableModel {

    private Vector		itsData;

    public SelectedGalmetiaInfo() {

        super();
    }

    public SelectedGalmetiaInfo(Vector theRowData, Vector theColVector) {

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
}
