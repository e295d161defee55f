package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

/**
 * <p>
 * It overrrides the functions of PDefaultTableModel class and provides 
 * customization for sorting methods.
 * </p>
 * 
 */

public class GalmetiaQuantitationGalmetiaViewModel extends PDefaultTableModel {
	
	/**
	 * This must refer to the same Vector that the superclass sorts. Otherwise the indexOf lookup
	 * in sortColumn searches rows that sort() did not reorder.
	 */
	private Vector itsDataVector;
	
	private Vector itsColVector;
	
	/**
	 * {@inheritDoc PDefaultTableModel#PDefaultTableModel(Vector, Vector)
	 * PDefaultTableModel(Vector theRowData, Vector theColVector)}
	 * 
	 * @param theDataVector 
	 * @param theColVector 
	 */
	public GalmetiaQuantitationGalmetiaViewModel(Vector theDataVector, Vector theColVector) {
	    
		super(theDataVector, theColVector);
		
	    itsDataVector = theDataVector;
	    
	    itsColVector = theColVector;
	}
	
	/**
     * <p>
     * Sorts the entire data into ascending or descending order on the basis of
     * column names.
     * </p>
     * <p>
     * To sort the data in ascending order set the comparator's ascending flag
     * to true or to sort the data in descending order set the comparator's
     * ascending flag to false.
     * </p>
     * 
     * @param theCol
     * 
     * @return (int) column on which vector is sorted.
     */
	@Override
	public int sortColumn(int theCol) {
		
    	itsHeaderRenderer.setPressedColumn(theCol);
    	
    	itsHeaderRenderer.setSelectedColumn(theCol);
    	
    	itsTableHeader.repaint();
    	
    	int aSelIndex = getTableHeader().getTable().getSelectedRow();
    	
    	// With no row data held, the sort is skipped and the selected index from the table is
    	// reused unchanged.
    	if (itsDataVector != null) {    		
    		
        	Vector aVector = new Vector();
        	
        	if (aSelIndex >= 0) {        	
        		
            	// The row content is kept so that the same row can be located again after sorting.
            	aVector = (Vector) itsDataVector.get(aSelIndex);            	
        	}
        	
        	sort(theCol);
        	
        	// Rows are matched with equals. Equal rows resolve to the first match, and -1 means no
        	// row is selected.
        	aSelIndex = itsDataVector.indexOf(aVector);        	
    	}
    	setSelIndex(aSelIndex);
    	
	    if (aSelIndex >= 0) {
	        getTableHeader().getTable().setRowSelectionInterval(aSelIndex,aSelIndex);
	    }
	
	    itsSelIndex = aSelIndex;
	    
	    return theCol;
	}
	
	/**
	 * Only the local reference is replaced here; the superclass data is left as it is. The two
	 * stay consistent only if the same Vector the superclass already holds is passed in.
	 */
	public void setGalmetiaViewModelRowDataVector(Vector theDataVector) {
		itsDataVector = theDataVector; 
	
	}
	
	@Override
	public void setDataVector(Vector theDataVector) {
		
		// The superclass is updated first and then the local reference, so that sorting and the
		// selection lookup work on the same rows.
		super.setDataVector(theDataVector);
		itsDataVector = theDataVector; 
	}
	
	public void setColumnVector(Vector theColVector) {
		
		// The column identifiers go to the superclass, which rebuilds its columns; the field only
		// keeps a reference to them.
		super.setColumnIdentifiers(theColVector);
		itsColVector = theColVector; 
	}
}
