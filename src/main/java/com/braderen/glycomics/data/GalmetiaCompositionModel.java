/*
 * Table model whose cells are all read-only except the one column picked through setCellEditable.
 */
package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

public class GalmetiaCompositionModel extends PDefaultTableModel {
	
	/**
	 * -1 matches no column, so no cell is editable before setCellEditable is called.
	 */
	private int itsColumn = -1;
	public GalmetiaCompositionModel(Vector theRowVector, Vector theColumnVector) {
		super(theRowVector, theColumnVector);
	}
	
	public boolean isCellEditable(int row, int col) {
		if( col == itsColumn ) {
			return true;
		}
		return false;
	}
	
	public void setCellEditable(int theSelectedCol) {
		this.itsColumn = theSelectedCol;
	}
}
