package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

public class GalmetiaQuantitationScanViewModel extends PDefaultTableModel
{
	/**
	 * Must be the same Vector the superclass holds, or the selected row cannot be found again
	 * after sorting.
	 */
	private Vector itsDataVector;
	private Vector itsColumnVector;

	public GalmetiaQuantitationScanViewModel(Vector theDataVector,Vector theColVector)
   {
	   super( theDataVector,theColVector );
	   itsDataVector = theDataVector;
	   itsColumnVector = theColVector;
   }
	/**
	 * sorts the Value vector wrt the index.
	 * 
	 * Note: call this method whenever the column sort needs to be done.
	 * 
	 * @param theCol the int
	 * 
	 * @return the int
	 */
	public int sortColumn( int theCol )
	{
		// set the pressed/selected columns in the header renderer
		// so that the sort triangle can be drawn on
		// the header of currently sorted column.
		itsHeaderRenderer.setPressedColumn( theCol );
		itsHeaderRenderer.setSelectedColumn( theCol );
		// repaint the header to draw the triangle on header
		itsTableHeader.repaint();

		// The view row is read before sorting; -1 means no selection.
		int aSelIndex = getTableHeader().getTable().getSelectedRow();
		
		// When no data vector is kept, no sort happens, but the current selection index is still
		// passed on below.
		if(itsDataVector != null)
		{
			// With nothing selected, this empty Vector is looked up after the sort and normally
			// yields -1, clearing the selection.
			Vector aVector = new Vector();
			
			//get the object corresponding to the index and then compare with selIndex
			//once sort is done
			if( aSelIndex >= 0 )
			{
				aVector = ( Vector )itsDataVector.get( aSelIndex );
			}
			
			//sort the column in TableModel
			this.sort( theCol );
				
			// get index of object from new data to display
			//correct object reamaing selected
			int anIndex = itsDataVector.indexOf( aVector );
			// -1 here means the previously selected row could not be found in the sorted data.
			aSelIndex = anIndex;
		}
		//set the selected Index
		setSelIndex( aSelIndex );
		//selected the row in table
		if( aSelIndex >= 0 )		
			getTableHeader().getTable().setRowSelectionInterval(aSelIndex,aSelIndex);

		itsSelIndex = aSelIndex;	
		
		// return the column selected
		return theCol;
	}
	
	/**
	 * sets the data vector in ScanViewModel.
	 * 
	 * @param theDataVector the Vector
	 */
	public void setScanViewModelRowDataVector(Vector theDataVector)
	{
		// update the new data vector in ScanViewModel
		itsDataVector = theDataVector;
	}
	
	//overridden function to set the row data in ScanViewModel
	@Override
	public void setDataVector(Vector theDataVector)
	{
		// The superclass is updated first, and then the local reference, so sortColumn finds rows
		// in the same data the table shows.
		super.setDataVector( theDataVector );
		itsDataVector = theDataVector;
	}
	
	//sets the column identifiers and keeps the column vector
	public void setTableColumnVector(Vector theColVector)
	{
		super.setColumnIdentifiers( theColVector );
		itsColumnVector = theColVector;
	}
}
