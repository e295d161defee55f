package com.braderen.glycomics.models;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JButton;

public class GalmetiaScoreModel extends PDefaultTableModel 
{
	private Vector itsData;
	
	/**
	 * Builds the five localized header names in display order, score first and intensity score
	 * last.
	 */
	private static Vector getColNames()
	{
		Vector aColVec = new Vector();
		aColVec.add( new String( MenuBundle.getValue( "GALMETIA_SCORE") ) );
		aColVec.add( new String( MenuBundle.getValue( "GALMETIA_ID" ) ) );
		aColVec.add( new String( MenuBundle.getValue( "GALMETIA_SEQUENCE" ) ) );
		aColVec.add( new String( MenuBundle.getValue( "FRAGMENT_MASS_SCORE" ) ) );
		aColVec.add( new String( MenuBundle.getValue( "INTENSITY_SCORE" ) ) );
		return aColVec;
	}
	
	
	public GalmetiaScoreModel()
	{
		this.itsData = dataVector;
	}
	
	public GalmetiaScoreModel(Vector theVector)
	{
		this( theVector, getColNames() );
	}
	
	public GalmetiaScoreModel( Vector theRowData, Vector theColVector )
	{
		super( theRowData, theColVector );
		this.itsData = dataVector;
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
		// Column 5 is never sorted while the comparator is flagged for the gscore search panel;
		// the header is left as it is.
		if( theCol == 5 && getRowComparator().isGScoreSearchResultPanel() )
		{
			return theCol;		// do not sort the data in gscore search panel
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
		
		//get the object corresponding to the index and then compare with selIndex
		//once sort is done
		if( aSelIndex >= 0 )
		{
			// With a selection but no rows, the method returns before sorting, so the header shows
			// the new column although the data stays unsorted.
			if((itsData == null)||(itsData.size() == 0))
			{
				return theCol;
			}

			// The row at the selected index is captured before the sort moves it.
			aVector = ( Vector )itsData.get( aSelIndex );
		}
		
		//sort the data based on the selected column
		this.sort( theCol );
		
		// get index of object from new data to display correct object renaming selected
		int anIndex = itsData.indexOf( aVector );
		//set Sel Index
		setSelIndex( anIndex );
		
		// update the selected row in Table
		if( anIndex >= 0 )
		getTableHeader().getTable().setRowSelectionInterval( anIndex, anIndex );

		// The field and setSelIndex both get -1 when the row is not found after sorting.
		itsSelIndex = anIndex;	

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
