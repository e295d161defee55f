package com.braderen.product.utility;

import com.braderen.glycomics.data.GUIConstants;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * This class is used as the table model for all JTable use.  Its base implementation
 * simply just extends DefaultTableModel and this class has the sorting implementation
 * only.  It also setting the Header Sorting Listener to the table header and it will 
 * deal with the SortButton Render on the Table header.
 */
public class PDefaultTableModel extends DefaultTableModel
{
    private int[] itsEditableCols = new int[0];
    public static final int AS_OBJECT = 0;
	public static final int AS_LOCALE_SENSITIVE_STRING = 1;

	protected SortButtonRenderer itsHeaderRenderer;
	private int itsLastSortedColIndex = -1;

    private Vector itsRowDataVec;
    private Vector itsColVector = null;

	protected JTableHeader itsTableHeader;
	private int itsFlag = 0;    
    private RowComparator itsRowComparator = new RowComparator();   
    private boolean itsTrue = false;  	/*added to override getColumnClass()*/ 
    private Vector itsPrevVector;

	/**
	 * Constructs a default <code>PDefaultTableModel</code> model
	 * which is a table of zero columns and zero rows. */
	public PDefaultTableModel(){
        super();
        // dataVector is the inherited DefaultTableModel row list; keeping the same reference means
        // sorting itsRowDataVec reorders the rows the table actually shows.
        itsRowDataVec = dataVector;
	}

	/**
	 * Constructs a <code>PDefaultTableModel</code> with <code>rowData</code>
	 * and <code>columnNames</code> supplied in vector form.
	 *
	 * @param   aDataVector	        the data of the table; a Vector of Vectors of
	 *                              Object values.
	 * @param   aColVector          the names of the columns; a Vector of
	 *                              <code>String</code> objects.
	 */
    public PDefaultTableModel( Vector aDataVector, Vector aColVector, boolean istrue ) 
    {
		super(aDataVector, aColVector );
	     itsTrue = istrue; 
		// The caller's vector is kept by reference, so sorts and deleteAllRows act on it directly
		// and any other holder of that vector sees the changes.
		itsRowDataVec = aDataVector;
        itsColVector  = aColVector;
	}

	public PDefaultTableModel( Vector aDataVector, Vector aColVector )
	{
		super(aDataVector, aColVector );
		itsRowDataVec = aDataVector;
        itsColVector  = aColVector;
	}

	public void setColumnIdentifiers(Vector aColVector)
	{
		super.setColumnIdentifiers( aColVector );
		// Read back from columnIdentifiers rather than the argument, so itsColVector tracks
		// whatever the superclass stored, including after a null argument.
		itsColVector = columnIdentifiers;
	}


	public Vector getRowDataVector( ) {
		return itsRowDataVec;
	}

	public void setEditingColumns(int[] aColArr)
	{
		// The array is kept as given, not copied; changing it later changes which columns are
		// editable. The default empty array makes every cell read-only.
		itsEditableCols = aColArr;
	}


	/**
	 * Returns true only for the columns set through setEditingColumns().
	 *
	 * @param   aRow      the row whose value is to be queried
	 * @param   aColumn   the column whose value is to be queried
	 * @return  whether the column is editable
	 */
	public boolean isCellEditable(int aRow, int aColumn)
	{
		// Editability depends only on the column; the row is ignored. A linear scan is used, and
		// duplicate entries are harmless.
		for(int i=0; i < itsEditableCols.length; i++) {
			if( aColumn == itsEditableCols[i] ) 
				return true;
		}

		return false;
	}
   

   /* overriding the PDefaultTableModel class getColumnClass() method so as to display
      differently the column at index 5 in the renderer code */ 
    public Class getColumnClass(int col) {

		// Column 5's class is taken from the value in row 0, so with an empty table getValueAt(0,
		// 5) is out of range. Rows below 0 are assumed to hold the same type.
		if( itsTrue && col == 5 ) {
			Object aObj = getValueAt(0, col);
			if( aObj != null ) {
				return aObj.getClass();
			}
			else { 
				return Object.class;
			}
		}

        return super.getColumnClass( col );
    }
 

   /**
	* delete all the rows from the table. doesnot delete the column vectors
	*/
	public void deleteAllRows()
	{
		// itsRowDataVec is null only if a subclass or caller cleared it; in that case no change
		// event is fired.
		if ( itsRowDataVec != null )
		{
			itsRowDataVec.removeAllElements();
			fireTableDataChanged();
		}
	}

	/**
	 * This method adds the Table Header Listener into the Table Header.
	 * When this is clicked only, this class sorts the Row information.
	 */
	public void addHeaderListener( JTableHeader aTableHeader )
	{
		itsHeaderRenderer = new SortButtonRenderer();			  // calling the constructor
		itsTableHeader 	  = aTableHeader;						  // storing the header object
		// Re-reads dataVector because the superclass may have replaced its vector since
		// construction, for example through the inherited setDataVector(Vector, Vector).
		itsRowDataVec	  = dataVector;							  // storing the table data information
		// Each call adds another listener, so calling this twice on one header makes a click sort
		// twice.
		itsTableHeader.addMouseListener(new HeaderListener() );    // adding the listener to the Table Header
	}

	public void addHeaderListener( JTableHeader aTableHeader, int theParentIndex )
	{
		itsHeaderRenderer = new HeaderUnitSortButtonRenderer();			  // calling the constructor
		itsTableHeader 	  = aTableHeader;						  		  // storing the header object
		itsRowDataVec	  = dataVector;							  	  // storing the table data information
		// The listener built with a parent index also sets the shared comparator's parent index to
		// 1, and clicks are routed to sort(int, int).
		itsTableHeader.addMouseListener(new HeaderListener(1) );          // adding the listener to the Table Header
	}
	public SortButtonRenderer getHeaderRenderer(){
		return itsHeaderRenderer;
	}
	

	/**
	 * @method getTableHeader()
	 * @desc  To get the TableHeader object
	 * @return   JTableHeader
	 */
	public JTableHeader getTableHeader()
	{
		// return the table header object
		return itsTableHeader;
	}

	/**
	 * This method is used to set the model to this table.
	 *
	 * @param aVector   a Vector of Vectors of Object values.
	 */
	public void setModel( Vector aVector )
	{
		// Clearing first makes this a replace. setDataVector below only appends.
		deleteAllRows();                         // delete all the rows from the table
		itsRowDataVec.addAll( aVector );
		resetTableHeaderSorterState();
		fireTableDataChanged();
	}

	/**
	 * This method is used to add rows into the table.
	 *
	 * @param aVector   a Vector of Vectors of Object values.
	 */
	public void setDataVector( Vector aVector )
	{
		// Appends to the existing rows instead of replacing them, unlike
		// DefaultTableModel.setDataVector. The header sort arrows are reset because the new rows
		// are unsorted.
		itsRowDataVec.addAll( aVector );           // adding rows into the table
		resetTableHeaderSorterState();
		fireTableDataChanged();
	}

	/**
	 * View row that was selected before a sort. After the sort it is updated to the new index of
	 * the same row vector, or -1 if that vector is no longer present.
	 */
	protected int itsSelIndex = -1;
	
	/**
	 * To sort the rows based on the ColNo
	 * @param theColForSort
	 */
	public void sort( int theColForSort ) {
		
		// The selected row is remembered by identity (its row Vector), so it can be found again
		// after the rows are reordered.
		if(itsSelIndex >= 0 && dataVector.size() > 0 && dataVector.size() > itsSelIndex)
			itsPrevVector = dataVector.get( itsSelIndex );
		// These views pass the column index unchanged. All others shift both indexes by one, so
		// column 0 becomes comparator index 1 and a last index of -1 becomes 0.
		if (itsRowComparator.getIsGPQCResult() ||
				itsRowComparator.getisLCMSResult() ||
				itsRowComparator.getisGalmetiaView() ||
				itsRowComparator.getIsScanView() ||
				itsRowComparator.getIsComparativeGlycomicsChartDialog() ) {		
			itsRowComparator.setNewColIndex( theColForSort );
			itsRowComparator.setLastColIndex( itsLastSortedColIndex );					
		} else {
			itsRowComparator.setNewColIndex(theColForSort+1);
			itsRowComparator.setLastColIndex(itsLastSortedColIndex+1);				
		} 
		
		// checking whether the same Column is selected
		if (itsLastSortedColIndex == theColForSort) { itsFlag++; }
				
		// Collections.sort is stable, so rows the comparator treats as equal keep their previous
		// order.
		Collections.sort(itsRowDataVec, itsRowComparator);
	    
	    // storing the last sorted column
	    itsLastSortedColIndex = theColForSort;
	    
	    // A second click on the same column raises itsFlag to 1, so the flag and last index are
	    // reset. On the next click the comparator receives -1 as the last column, and the sort
	    // direction alternates on repeated clicks.
	    if ( itsFlag == 1) {
	    	itsFlag = 0;
	    	itsLastSortedColIndex = -1;  	
	    }
	    
	    fireTableDataChanged();
	    // indexOf compares with equals, so when two rows hold equal values the first match is
	    // chosen and may not be the row originally selected.
	    if ( itsSelIndex >= 0 )
	    	itsSelIndex = dataVector.indexOf( itsPrevVector );
		
	  //select the last selected row when the sort of columns takes place... 
	    selectLastSelRow();
	}

	/**
	 * To sort the rows based on the ColNo
	 * @param theColForSort
	 */
	public void sort( int theColForSort, int theParentIndex )
	{
		// Unlike sort(int), the selection is read from the table each time. This needs
		// addHeaderListener to have run, otherwise itsTableHeader is null.
		itsSelIndex = itsTableHeader.getTable().getSelectedRow();
		try {
			if(itsSelIndex >= 0)
			itsPrevVector = dataVector.get( itsSelIndex );
		} 
		catch(Exception e) {
			System.out.println("Sorting error occured in sort(int theColForSort,int theParentIndex) method of PDefaultTableModel..." );
		}
		itsRowComparator.setNewColIndex( theColForSort );
		itsRowComparator.setLastColIndex( itsLastSortedColIndex );					
		
		// checking whether the same Column is selected
		if( itsLastSortedColIndex == theColForSort )
			itsFlag++;
		Collections.sort(itsRowDataVec, itsRowComparator);
	    
	    // storing the last sorted column
	    itsLastSortedColIndex = theColForSort;
	    
	    if ( itsFlag == 1) {
	    	itsFlag = 0;
	    	itsLastSortedColIndex = -1;  	
	    }
	    
	    fireTableDataChanged();
		
	    if ( itsSelIndex >= 0 )
		    itsSelIndex = dataVector.indexOf( itsPrevVector );
	    
		// Restoring the selection is skipped when the comparator reports it is used from the scan
		// dialog.
		if( !(itsRowComparator.isFromScanDlg()) )			
			selectLastSelRow();			
	}


	/**
	 * sort on the basis of the Sequences
	 * @param theColForSort -  column index
	 */ 
	public void sortOnMainSeqs( int theColForSort )
	{
		itsSelIndex = itsTableHeader.getTable().getSelectedRow();
		if ( itsSelIndex >= 0 )	
			itsPrevVector = dataVector.get( itsSelIndex );
		
		// The comparator is reinitialised with the rows and mode 2. sortOnReseqSeqs uses mode 3,
		// and this method does not restore the selection afterwards.
		itsRowComparator.initComparator( theColForSort, itsLastSortedColIndex, itsRowDataVec, 2 ); // inititalising the row comparator

		// checking whether the same Column is selected
		if( itsLastSortedColIndex == theColForSort )
			itsFlag++;

		Collections.sort( itsRowDataVec, itsRowComparator);
		// storing the last sorted column
		itsLastSortedColIndex = theColForSort;

		if ( itsFlag == 1) {
			itsFlag = 0;
			itsLastSortedColIndex = -1;
		}

		fireTableDataChanged();

		if ( itsSelIndex >= 0 )
			itsSelIndex = dataVector.indexOf( itsPrevVector );

	}

	public void sortOnReseqSeqs( int theColForSort )
	{
		itsSelIndex = itsTableHeader.getTable().getSelectedRow();
		if ( itsSelIndex >= 0 )	
			itsPrevVector = dataVector.get( itsSelIndex );

		itsRowComparator.initComparator( theColForSort, itsLastSortedColIndex, itsRowDataVec, 3 ); // inititalising the row comparator

		// checking whether the same Column is selected
		if( itsLastSortedColIndex == theColForSort )
			itsFlag++;

		Collections.sort( itsRowDataVec, itsRowComparator);
		// storing the last sorted column
		itsLastSortedColIndex = theColForSort;

		if ( itsFlag == 1) {
			itsFlag = 0;
			itsLastSortedColIndex = -1;
		}

		fireTableDataChanged();

		if ( itsSelIndex >= 0 )
			itsSelIndex = dataVector.indexOf( itsPrevVector );
	}

	/**
	 * Sort the table in previous sort order.
	 */
	public void sortInPrevSortOrder()
	{
		// A new column index of -1 means no sort has run, so the sort falls back to the SEQNO
		// column. Both branches use mode 2.
		if ( itsRowComparator.getNewColIndex() != -1 ) // if already sorting has be done, then that sorting will be repeated with same criteria
		{
			itsRowComparator.initComparator( itsRowComparator.getNewColIndex(), itsRowComparator.getLastColIndex(), itsRowDataVec, 2 ); // inititalising the row comparator
			Collections.sort( itsRowDataVec, itsRowComparator);
		}
		else // else based on the default SeqNo column
		{
			itsRowComparator.initComparator( GUIConstants.SEQNO_COLUMN_INDEX, itsRowComparator.getLastColIndex(), itsRowDataVec, 2 ); // inititalising the row comparator
			Collections.sort( itsRowDataVec, itsRowComparator);
		}

		fireTableDataChanged();
	}

	/**
	 * To sort the rows based on the ColNo
	 * @param theColForSort
	 */
	public void sort( int theColForSort, boolean isAscnd )
	{
		// A new comparator is built each time, leaving the shared itsRowComparator and its view
		// settings unchanged.
		RowComparator aRowComp = new RowComparator( theColForSort, itsLastSortedColIndex );
		Collections.sort( itsRowDataVec, aRowComp );
		
		// Only a descending request stores the column, so the next call passes it as the last
		// column. An ascending request leaves the previous value in place.
		if ( !isAscnd )
			itsLastSortedColIndex = theColForSort;
	
		fireTableDataChanged();
	}

	/**
	 * Table Mouse Listener
	 * This attempts to listen for mouse events on the table header. When a mouse event has occurred in the header,
	 * it will calculate which column header was clicked and then sort the column accordingly. It sorting the rows
	 * based on the ColumnNo
	 */
	private class HeaderListener extends MouseAdapter
	{
		private int itsParentIndex = 0;

		public void setParentIndex( int theIndex ) {
			itsParentIndex = theIndex;
		}

		public int getParentIndex() {
			return itsParentIndex;
		}

		public HeaderListener(){
		}

		public HeaderListener( int theParentIndex ) {
			itsParentIndex = theParentIndex;
			// Changes the outer model's shared comparator, so every later sort through this model
			// uses parent index 1.
			itsRowComparator.setParentIndex( 1 );
		}

		public void mousePressed(  MouseEvent theME )
		{
			// on drag the column, no sorting will occur
			if (itsTableHeader.getResizingColumn() == null)
			{
				// getting the column location
				int col = itsTableHeader.columnAtPoint( theME.getPoint() );
				// columnAtPoint returns -1 outside any column, and that -1 is still passed on to
				// the sort.
				if ( itsParentIndex == 0 )
					sortColumn(col);
				else
					sortColumn( col, itsParentIndex );
			}
		}

		/**
		 * On release of the mouse, this method will call the method reset the PressedColumn
		 */
		public void mouseReleased(  MouseEvent e )
		{
			mouseRelease();
		}
	}

	/**
	 * On release of the mouse, this method will reset the PressedColumn
	 */
	public void mouseRelease()
	{
		// -1 clears the pressed look, so the header button is drawn raised again after the click.
		itsHeaderRenderer.setPressedColumn(-1);
		itsTableHeader.repaint();
	}

	public void selectLastSelRow()
	{
		//code to highlight the last  highlighted Row after the sort gets over...
		if ( itsTableHeader.getTable().getRowCount() > 0 )
		{

			// If the previous row was not found (-1), the first row is selected instead. The cell
			// rectangle uses column 1, so a table needs at least two columns to scroll correctly.
			if ( itsSelIndex >= 0 )
				itsTableHeader.getTable().setRowSelectionInterval( itsSelIndex, itsSelIndex ); //to highlight the row
			else
				itsTableHeader.getTable().setRowSelectionInterval( 0, 0 ); //to highlight the first row

			//		code to scroll to the selected row		    
			Rectangle aRect = itsTableHeader.getTable().getCellRect( itsTableHeader.getTable().getSelectedRow(), 1, false );
			itsTableHeader.getTable().scrollRectToVisible( aRect );
		}
	}

	/**
	 * @desc To sort the Column and also update The Header Properties
	 * @param theCol -  column index
	 */
	public int sortColumn(int theCol){
		// The header state is updated and repainted before sorting, so the pressed arrow shows
		// even if the sort is slow.
		itsHeaderRenderer.setPressedColumn(theCol);
		itsHeaderRenderer.setSelectedColumn(theCol);
		itsTableHeader.repaint();

		sort(theCol);

		return theCol;
	}


	/**
	 * @desc To sort the Column and also update The Header Properties
	 * @param theCol -  column index
	 * @param theParentIndex -  parent index
	 */
	public int sortColumn( int theCol, int theParentIndex )
	{
		itsHeaderRenderer.setPressedColumn( theCol );
		itsHeaderRenderer.setSelectedColumn( theCol );
		itsTableHeader.repaint();

		sort( theCol, theParentIndex );

		return theCol;
	}

	/**
	 * To update The Header Properties without sorting
	 * @param theCol -  column index
	 */ 
	public void setHeaderProperties(int theCol)
	{
		itsHeaderRenderer.setPressedColumn(theCol);
		itsHeaderRenderer.setSelectedColumn(theCol);
		itsTableHeader.repaint();
	}

	
	/**
	 * Set the Row Comparator for the sorting...
	 * @param theRowComparator
	 */
	public void setComparator( RowComparator theRowComparator ) { itsRowComparator = theRowComparator;  }

	/**
	 * Returns the Row Comparator used for the sorting...
	 */
	public RowComparator getRowComparator() { return itsRowComparator;  }

	
	public Object find ( String theStrToFind, int theColumn, boolean isCaseSensitive, int theSearchCond ) {
		return findString( theStrToFind, theColumn, isCaseSensitive, theSearchCond );
	}
		
	/**
	 * @method findString
	 * @desc The method applys to the "Find" option
	 * @param  theStrToFind, theColumn
	 */
	private Vector findString( String theStrToFind, int theColumn, boolean isCaseSensitive, int theCond )
	{
		Vector aDataVector = new Vector();

		// Both the search text and each cell are upper-cased, so matching ignores case in both
		// directions.
		if( !isCaseSensitive )
			theStrToFind = theStrToFind.toUpperCase();
		
		// The length check follows upper-casing; a null search string fails before this point.
		if( theStrToFind.length() == 0 )                 // when no input is given it returns a Empty Vector
			return aDataVector;

		// checking  with each row for the string matching
		for( int i=0; i <getRowCount(); i++ )
		{
			// Every cell in the column must be a non-null String, otherwise the cast or trim
			// throws.
			String aValueInSeqView = ((String)getValueAt(i, theColumn)).trim();  // getting the Name
			if( !isCaseSensitive )
				aValueInSeqView = aValueInSeqView.toUpperCase();
			
			if( searchString(theStrToFind, aValueInSeqView, theCond) ) 
			{
				Vector aRow = new Vector();
				// adding matched rows
				String aAccessionNoStr = (String)getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX );
				String aDefinitionStr  = (String)getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX );
				// Row numbers are 1-based strings, so the first row is reported as "1".
				// find(String, int[]) instead stores an Integer in the last position.
				aRow.add( ""+(i+1) ); // adding the index of the row
				aRow.add( aAccessionNoStr );
				aRow.add( aDefinitionStr );
				aDataVector.add( aRow );
			}
		}
		return aDataVector;
	}

	/**
	 * @method findIgnoreCase
	 * @desc The method applys to the "Find" option
	 * @param  theStrToFind, theColumn
	 */
	private Vector findIgnoreCase( String theStrToFind, int theColumn, int theCond )
	{
		Vector aDataVector = new Vector();

		theStrToFind    = theStrToFind.toUpperCase();
		if( theStrToFind.length() == 0 )                 // when no input is given it returns a Empty Vector
			return aDataVector;                  

		// checking  with each row for the string matching
		for( int i=0; i <getRowCount(); i++ )
		{
			String aValueInSeqView = ((String)getValueAt(i, theColumn)).trim().toUpperCase();  // getting the Name
			if( searchString(theStrToFind, aValueInSeqView, theCond) ) 
			{
				Vector aRow = new Vector();
				// adding matched rows
				String aAccessionNoStr = (String)getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX );
				String aDefinitionStr  = (String)getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX );
				aRow.add( ""+(i+1) ); // adding the index of the row
				aRow.add( aAccessionNoStr );
				aRow.add( aDefinitionStr );
				aDataVector.add( aRow );
			}
		}
		return aDataVector;
	}

	/**
	 * Find Specific string
	 * @param theStrToFind
	 * @param theColumn
	 * @return
	 */
	private Vector findCaseSensitive( String theStrToFind, int theColumn )
	{
		Vector aDataVector = new Vector();

		if( theStrToFind.length() == 0 ) // when no input is given it returns a Empty Vector
			return aDataVector;          // return an empty vector

		// checking with each row for the string matching
		for( int i=0; i <getRowCount(); i++ )
		{
			String aValueInSeqView = ((String)getValueAt(i, theColumn)).trim(); // getting the string in the specified column row
			if( aValueInSeqView.indexOf( theStrToFind )> -1 )
			{
				Vector aRow = new Vector();
				// adding matched rows
				String aAccessionNoStr = (String)getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX );
				String aDefinitionStr  = (String)getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX );
				aRow.add( ""+(i+1) ); // adding the index of the row
				aRow.add( aAccessionNoStr );
				aRow.add( aDefinitionStr );
				aDataVector.add( aRow );
			}
		}
		return aDataVector;
	}

	/**
	 * @method find
	 * @desc The method applys to the "Find" option
	 * @param  theStrToFind, theColumnsArr
	 */
	public Vector find( String theStrToFind, int[] theColumnsArr )
	{
		// declaring the vectors
		Vector aDataVector = new Vector();

		// since searching is caseInsesitive, converting all into UpperCase
		theStrToFind = theStrToFind.toUpperCase();

		// checking each row for the string matching
		for( int i=0; i < getRowCount(); i++ )
		{ 		
			String aAccessionNoStr = (String)getValueAt(i, theColumnsArr[0]);
			// searching for Sequence of the Unit
			String aDefinitionStr  = (String)getValueAt(i, theColumnsArr[1]);	 // get the Defi of the unit

			// comparing the Accnno and defi  to that of the user defined strings
			if( ( theStrToFind.length() >0 && aAccessionNoStr.toUpperCase().indexOf(theStrToFind)>-1) ||
					(theStrToFind.length() > 0 && aDefinitionStr.toUpperCase().indexOf(theStrToFind)>-1) )
			{
				Vector aRow = new Vector();

				// adding matched rows
				aRow.add( aAccessionNoStr );
				aRow.add( aDefinitionStr );
				aRow.add( new Integer((i+1)) ); // adding the index of the row

				aDataVector.add(aRow);	
			}
		}
		return aDataVector;
	}

	/**
	 * Search String Method
	 * @param theStrToSearch,theSrcStr
	 */
	private boolean searchString( String theStrToSearch, String theSrcStr, int theSearchCond )
	{
		String aToken = "";
		int aPos = -1;
		boolean aStatus = false; // initially status is false

		// Tokens are split on default whitespace. Modes 0 and 1 test each word's start or end, and
		// mode 2 tests the whole string. Any other mode returns false.
		StringTokenizer aStrToken = new StringTokenizer( theSrcStr );

		try {
			switch( theSearchCond )
			{
			case 0: // Starting With
				while( aStrToken.hasMoreElements() ) 
				{
					aToken = aStrToken.nextToken();
					aStatus = aToken.startsWith( theStrToSearch );
					if ( aStatus )
						break;
				}
				break;
			case 1: // Match Term
				while( aStrToken.hasMoreElements() ) 
				{
					aToken  = aStrToken.nextToken();
					aStatus = aToken.endsWith( theStrToSearch );
					if ( aStatus )
						break;
				}
				break;
			case 2: // Anywhere In Term
				if ( theSrcStr.indexOf( theStrToSearch ) > -1 ) {
					aStatus = true;
					break;
				}
				else
					break;
			default:
				break;
			}
		}
		catch( NoSuchElementException theExcp ) {
			theExcp.printStackTrace();
		}

		return aStatus;
	}

	/**
	 * Returns the Vector of Column Identifiers
	 * @return java.util.Vector
	 */
	public Vector getColVector(){ return itsColVector; }

	public int getLastSortedColIndex() {  return itsLastSortedColIndex; }

	public Vector getColumnIdentifiers() { return columnIdentifiers; }

	/**
	 * Set the selection Index whose value is to be set
	 * @param theIndex
	 */
	public void setSelIndex( int theIndex ) {
		itsSelIndex = theIndex;
	}
	
	/**
	 * Set the Last Sorted Column Index whose value is to be set
	 * @param theColIndex
	 */
	public void setLastSortedColIndex( final int theColIndex ) {
		itsLastSortedColIndex = theColIndex;
	}

	public void resetTableHeaderSorterState() {
		if( getHeaderRenderer() != null ) {
			getHeaderRenderer().resetColHeaderState();
		}
	}
	
	/**
	 * Returns the hidden column value of the given row
	 * @param theRow- Row index
	 * @param theHiddenCol- Hidden Column Index
	 */
	public Object getHiddenValueAt( int theRow, int theHiddenCol ) {
		
		Object aResultObj = null;
		try {
			/** all the Hidden Column Index values are stored in a Vector. It returns the
			 *  required index object value
			 */
			aResultObj = ((Vector)getRowDataVector().get( theRow )).get( theHiddenCol );
		}
		catch( Exception theEx ) {
			System.out.println( "PDefaultTableModel.getHiddenValueAt()"+theEx.getMessage()  );
		}
		return aResultObj;
	}
}
