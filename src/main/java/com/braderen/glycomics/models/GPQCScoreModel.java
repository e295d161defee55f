package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JButton;

public class GPQCScoreModel extends PDefaultTableModel 
{
	/**
	 * Same Vector passed to the superclass, kept here to find the selected row again after the
	 * sort reorders it.
	 */
	private Vector itsData;
	
	public GPQCScoreModel()
	{
	}
	
	public GPQCScoreModel( Vector theRowData, Vector theColVector )
	{
		super( theRowData, theColVector );
		this.itsData = theRowData;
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
		// set the pressed/selected columns in the header renderer
		// so that the sort triangle can be drawn on the header of currently
		// sorted column
		itsHeaderRenderer.setPressedColumn( theCol );
		itsHeaderRenderer.setSelectedColumn( theCol );
		// repaint the header to draw the triangle on header
		itsTableHeader.repaint();
		
		// get the selected index
		int aSelIndex = getTableHeader().getTable().getSelectedRow();
		// When no row is selected this empty Vector is searched for after the sort; indexOf then
		// normally returns -1, which leaves nothing selected.
		Vector aVector = new Vector();
		Vector aData = ( itsData != null ) ? itsData : getDataVector();
		
		//get the object corresponding to the index and then compare with selIndex
		//once sort is done
		if( aSelIndex >= 0 )
		{
			// The selected row object is captured before sorting, because the sort changes which
			// row sits at that index.
			aVector = ( Vector )aData.get( aSelIndex );
		}
		
		// set the comparator properties
		getRowComparator().setIsGPQCResult( true );
		
		//sort the data based on the selected column
		this.sort( theCol );
		
		// get index of object from new data to display correct object renaming selected
		aSelIndex = aData.indexOf( aVector );
		//set Sel Index
		setSelIndex( aSelIndex );
		
		// update the selected row in Table
		if( aSelIndex >= 0 )
		getTableHeader().getTable().setRowSelectionInterval( aSelIndex, aSelIndex );

		// Stored in both places so the field and setSelIndex agree, including -1 when the row was
		// not found.
		itsSelIndex = aSelIndex;	

		// return the column sorted
		return theCol;
	}
	
	@Override
	public Class getColumnClass( int column )
	{
		// Column class comes from row 0, so this throws when the table is empty or when row 0
		// holds null in that column.
		return getValueAt( 0, column ).getClass();
	}

	@Override
	public boolean isCellEditable( int row, int col )
	{   
		// Only button cells are editable, so clicks reach the button editor and other cells stay
		// read-only.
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
