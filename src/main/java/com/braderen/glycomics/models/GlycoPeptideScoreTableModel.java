package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JButton;

/**
 * Table model that keeps the row data so the selected row stays selected across sorts.
 */
public class GlycoPeptideScoreTableModel extends PDefaultTableModel 
{
	private Vector itsRowDataVector;
	
	public GlycoPeptideScoreTableModel( Vector theRowDataVector, Vector theColumnVector )
	{
		super( theRowDataVector, theColumnVector );
		this.itsRowDataVector = theRowDataVector;
	}

	/**
	 * sorts the Value vector wrt the index.
	 * 
	 * Note: call this method whenever the column sort needs to be done.
	 * 
	 * @param theCol the int
	 * 
	 * @return the int of the column sorted
	 */
	public int sortColumn( int theCol )
	{
		// do not sort the data on the first column
		if( theCol == 0  )
		{
			return theCol;
		}

		// set the pressed/selected columns in the header renderer
		// so that the sort triangle can be drawn on the header of currently
		// sorted column
		itsHeaderRenderer.setPressedColumn( theCol );
		itsHeaderRenderer.setSelectedColumn( theCol );
		// repaint the header to draw the triangle on header
		itsTableHeader.repaint();
		
		// get the selected index
		int aSelIndex = getTableHeader().getTable().getSelectedRow();
		// With nothing selected, this empty Vector is looked up after the sort and normally yields
		// -1, clearing the selection.
		Vector aVector = new Vector();

		if( aSelIndex >= 0 )
		{
			// The selected row is captured before the sort moves it.
			aVector = ( Vector )itsRowDataVector.get( aSelIndex );
		}
		
		//sort the data
		this.sort( theCol );
		
		// get index of object from new data to display correct object renaming selected
		int anIndex = itsRowDataVector.indexOf( aVector );
		
		//set Sel Index
		setSelIndex( anIndex );
		
		// update the selected row in Table
		if( anIndex >= 0 )
		getTableHeader().getTable().setRowSelectionInterval( anIndex, anIndex );

		itsSelIndex = anIndex;	

		// return the column sorted
		return theCol;
	}
	
	@Override
	public Class getColumnClass( int column )
	{
		// Column class comes from row 0, so this throws on an empty table or when row 0 holds null
		// in that column.
		return getValueAt( 0, column ).getClass();
	}

	@Override
	public boolean isCellEditable( int row, int col )
	{   
		// Only button cells are editable, so the button editor gets the clicks and other cells
		// stay read-only.
		if ( getValueAt(row, col) instanceof JButton )
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
}
