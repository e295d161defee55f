/*
 * Orders table rows, each a Vector of cell values, for a click-to-sort on one column. compare
 * reads the clicked column of both rows and, from that index, the view flags set through the
 * setters and the global TopFrame.ACTIVE_FRAME, picks one of two routes: stdCompare, which
 * compares typed values or numeric text, or an integer-parse route. Direction comes from comparing
 * itsNewColIndex with itsLastColIndex: when they differ the order is reversed, and when they match
 * it is ascending. Flags and indices must be set before the sort runs. Any exception during a
 * comparison is printed and the pair is reported as equal (0).
 */
package com.braderen.product.utility;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.product.gui.TopFrame;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/*******************************************************************************
 *	Comparator for sorting table rows by column
 ********************************************************************************/
public class RowComparator implements Comparator 
{
	
	/**
	 * Column being sorted now; compared with itsLastColIndex on every call to choose the sort
	 * direction.
	 */
	protected int    itsNewColIndex;
	/**
	 * Column of the previous sort. When it equals itsNewColIndex the rows sort ascending;
	 * otherwise the result is negated.
	 */
	protected int    itsLastColIndex;
	/**
	 * Rows read only by intRefMapForCol; initComparator sets it to null in STANDARD_SORT mode.
	 */
	protected Vector itsDataVector	 = null;
	/**
	 * Built by intRefMapForCol in GENOME_FRAG_COUPLED__SORT mode: maps a master row's column 9
	 * value to its value in the sorted column.
	 */
	protected Map itsMasterSeqDataRefMap = null;
	
	/**
	 * When non-zero, the integer-parse route returns 0 for every pair, so the sort treats those
	 * rows as equal.
	 */
	private int itsParentIndex = 0;

	//sort mode
	public static final int STANDARD_SORT	 		   = 1;
	/**
	 * Sort mode that makes initComparator build itsMasterSeqDataRefMap from the data vector.
	 */
	public static final int GENOME_FRAG_COUPLED__SORT  = 2;
	public static final int RESEQ_SORT			 	   = 3;
	
	/**
	 * Starts in STANDARD_SORT (1).
	 */
	protected int itsSortMode = 1;
//	Flag to indicate sort request from scan dialog
	private boolean isFromScanDlg = false;
	
	/**
	 * HTP tables: column 5 goes to stdCompare as text; other String cells there are parsed as
	 * doubles.
	 */
	private boolean itsIsHTP = false;	
	
	/**
	 * MS annotation tables: columns 0, 1, 4 and 6 take the stdCompare route, and String cells
	 * except column 4 (and, with user-defined adducts, column 6) compare as numbers.
	 */
	private boolean itsIsMSAnnotaion = false;
	
	//flag to check GP QC result
	private boolean isGPQCResult = false;	
	
	/**
	 * With this set, a click on column 3 compares the text of column 5.
	 */
	private boolean isForFragments = false;

	//Flag to indicate UserDefAdduct exist in Msanotation result
	private boolean itsIsUserDefAdductExistInMSAnnotation = false;
	
	//Flag to indicate the sorting request for load Thermo Scan Dialog
	private boolean itsIsLoadThermoScanDialog = false;
	
	//Flag to indicate the sorting request for load mzML Scan Dialog, whose cells all hold numeric text
	private boolean itsIsLoadMZMLScanDialog = false;
	
	private int itsSelectedTableIndex  = -1;
	
	/**
	 * LC-MS results keep column 3 as its own text unless isForFragments is set, and compare
	 * non-numeric column 8 text case-insensitively.
	 */
	private boolean isLCMSResult = false;
	
	/**
	 * Galmetia view: String and Double cells take the stdCompare route, and column 3 is not
	 * remapped.
	 */
	private boolean isGalmetiaView = false;
	
	/**
	 * Scan view: String and Double cells take the stdCompare route, and column 3 uses the integer
	 * route unless another condition sends it to stdCompare.
	 */
	private boolean isScanView = false;
	
	/**
	 * Read back through getIsComparativeGlycomicsChartDialog. Columns 0 and 1 are then compared as
	 * text.
	 */
	private boolean isClusterDotPanel = false;
	
	// Flag to determine whether the table belongs to LCMSMSMSSearch result or Not.
	private boolean isGScoreSearchResultPanel = false;
	
	/****************************************************************************
	 *  Default c'tor
	 ****************************************************************************/	
	public RowComparator() 
	{
		// -1 means no column is chosen yet. Rows.get(-1) throws, so compare returns 0 for every
		// pair until setNewColIndex is called.
		itsNewColIndex  = -1;
		itsLastColIndex = -1;
	}
	/*******************************************************************************
	 *	C'tor which excepts the new column index and last column index
	 ********************************************************************************/
	public RowComparator(int theNewColIndex,
						int theLastColIndex) 
	{
		itsNewColIndex  	= theNewColIndex;
		itsLastColIndex 	= theLastColIndex;
	}

	/*****************************************************************************
	 *  C'tor which takes new column index, last column index and the data vector
	 *  to be sort.
	 *****************************************************************************/
	public RowComparator(int theNewColIndex,
						 int theLastColIndex,
						 Vector theDataVector ) 
	{
		itsNewColIndex 		= theNewColIndex;
		itsLastColIndex 	= theLastColIndex;
		itsDataVector		= theDataVector;
	}
	
	/*****************************************************************************
	 *  Method to initialise the comparator with new column index, last column
	 *  index, sort mode and the data vector to be sort.
	 *****************************************************************************/
	public void initComparator(int theNewColIndex,
				 			   int theLastColIndex,
				 			   Vector theDataVector,
				 			   int  theSortMode ) 
	{
		itsNewColIndex 		= theNewColIndex;
		itsLastColIndex 	= theLastColIndex;
		itsDataVector		= theDataVector;
		itsSortMode			= theSortMode;
		
		// Genome mode needs itsDataVector to be non-null here. intRefMapForCol reads it at once.
		if( theSortMode == GENOME_FRAG_COUPLED__SORT )
		{
			intRefMapForCol( itsNewColIndex );
		}
		if( theSortMode == STANDARD_SORT )
		{
			// Standard sort never reads the rows, so the reference is dropped.
			itsDataVector = null;
		}
	}
	/*****************************************************************************
	 * Map the key of each master row (column 9 equals column 12) to its value
	 * in the given column
	 *****************************************************************************/
	private void intRefMapForCol( int theNewColIndex )
	{
		// An empty vector returns before the map is replaced, so a map from an earlier call stays
		// as it was.
		int    aDataLength = itsDataVector.size( );
		Object aKey		   = null;
		Object aData       = null;

		if( aDataLength == 0 )
		{
			return;
		}
		itsMasterSeqDataRefMap = new HashMap( );
		
		for( int i = 0; i < aDataLength; i++ )
		{
			// Column 9 is the row's key. It is stored as-is, and also unboxed below for the master
			// test.
			aKey  = ((Vector)itsDataVector.get( i ) ).get( 9 ) ;
			aData = ((Vector)itsDataVector.get( i ) ).get( theNewColIndex ) ;
			// Columns 9 and 12 must hold Integer values. Any other type throws ClassCastException
			// out of initComparator.
			int aSeqNo  = (Integer)((Vector)itsDataVector.get( i ) ).get( 9 ) ;
			int aMSeqNo = (Integer)((Vector)itsDataVector.get( i ) ).get( 12 ) ;
			
			// Only master rows are kept. For example, a row with col 9 = 4 and col 12 = 4 maps 4
			// to its cell; a row with 5 and 4 is skipped. A later master with the same key
			// overwrites the earlier one.
			if( aSeqNo == aMSeqNo )
			{
				itsMasterSeqDataRefMap.put( aKey, aData );
			}
		}
	}
	/*******************************************************************************
	 * Standard Compare Method
	 ********************************************************************************/
	public int compare(Object theObj1, Object theObj2) 
	{		
		// Stays 0 on every failure path, so rows that fail to compare count as equal.
		int    aCompVal = 0;
		Object aObj1    = null;
		Object aObj2    = null;
						
		try 
		{
			// A column index out of range for either row jumps to the outer catch and yields 0.
			aObj1 = ((Vector)theObj1).get( itsNewColIndex );
			aObj2 = ((Vector)theObj2).get( itsNewColIndex );
			
			// Picks the route. Columns 2, 6 and 7 always go to stdCompare, as do column 3 outside
			// cluster and scan views, and every column whenever the active frame holds an
			// LCMSDataAnalysisTreeNode. The remaining cases go to the integer-parse route in the
			// else branch.
			if( ( ( itsNewColIndex == 0 || itsNewColIndex == 1 || 
				  itsNewColIndex == 6 || itsNewColIndex == 4 ) && itsIsMSAnnotaion ) ||
					itsNewColIndex == 2 || itsNewColIndex == 7 || ( itsNewColIndex == 3 && !isClusterDotPanel && !isScanView ) || itsNewColIndex == 6 || 
					( itsNewColIndex == 5 && itsIsHTP ) || isGPQCResult || (isFromScanDlg && itsNewColIndex == 5 ) || 
					(itsIsLoadThermoScanDialog && (itsNewColIndex == 7 || itsNewColIndex == 8 || itsNewColIndex == 9)) || itsIsLoadMZMLScanDialog || 
					(isClusterDotPanel && ( (aObj1 instanceof String) || (aObj1 instanceof Double) )) || 
					( isGalmetiaView && ( (aObj1 instanceof String) || (aObj1 instanceof Double) ))||
					( isScanView && ( (aObj1 instanceof String) || (aObj1 instanceof Double) ))||
									  (TopFrame.ACTIVE_FRAME != null) && (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() instanceof LCMSDataAnalysisTreeNode) )
			{						
							// Turns HTP column 5 into text so stdCompare sees a String.
							if( itsNewColIndex == 5 && itsIsHTP )
							{
								aObj1 = ( (Vector)theObj1 ).get( itsNewColIndex ).toString();
								aObj2 = ( (Vector)theObj2 ).get( itsNewColIndex ).toString();
							}	
							
							// In default tables a click on column 7 compares the text of column 8.
							// For example, the sort key becomes row.get(8).toString().
							if( itsNewColIndex == 7 && !isGPQCResult && !itsIsLoadThermoScanDialog && !itsIsLoadMZMLScanDialog && !isGalmetiaView && !isScanView && !isClusterDotPanel )
							{
								aObj1 = ( (Vector)theObj1 ).get( itsNewColIndex + 1 ).toString();
								aObj2 = ( (Vector)theObj2 ).get( itsNewColIndex + 1 ).toString();
							}							
							
							// Column 3 remap: with neither HTP nor LC-MS set, or with
							// isForFragments, the text of column 5 is compared; otherwise column
							// 3's own text is used.
							if( itsNewColIndex == 3 && !itsIsMSAnnotaion && !isGPQCResult && !isGalmetiaView )
							{
								int aNewVal = itsNewColIndex;
								
								if( ( !itsIsHTP && !isLCMSResult ) || (isForFragments && itsNewColIndex == 3 ) )
								{
									aNewVal = itsNewColIndex + 2;
								}
								aObj1 = ( (Vector)theObj1 ).get( aNewVal ).toString();
								aObj2 = ( (Vector)theObj2 ).get( aNewVal ).toString();
							}	
							
							// Cluster dot panel: columns 0 and 1 are compared as text.
							if( ( itsNewColIndex == 0 || itsNewColIndex == 1 ) && getIsComparativeGlycomicsChartDialog() ){
								aObj1 = ( (Vector)theObj1 ).get( itsNewColIndex ).toString();
								aObj2 = ( (Vector)theObj2 ).get( itsNewColIndex ).toString();
							}					
					
							// In Galmetia, scan and cluster views, a String cell is read again
							// from the clicked column. This undoes any remap applied above.
							if( ( aObj1 instanceof String ) && ( isGalmetiaView || isScanView||isClusterDotPanel ) )
							{
								aObj1 = ( (Vector)theObj1 ).get( itsNewColIndex ).toString();
								aObj2 = ( (Vector)theObj2 ).get( itsNewColIndex ).toString();
							}

							// Compare numeric strings as doubles where possible. The LC-MS tables
							// sort by the clicked column itself, not by the column 7 or 3 remaps
							// above: there column 8 holds the score and column 5 the delta mass.
							if( TopFrame.ACTIVE_FRAME != null && (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() instanceof LCMSDataAnalysisTreeNode) )
							{
								// Both cells are parsed as doubles. If either parse fails, both
								// fall back to text, so the two values always have the same type.
								// For example, "12.5" vs "3" then orders 3 first, where text order
								// would put "12.5" first.
								if( aObj1 instanceof String && !itsIsMSAnnotaion )
								{
								try
								{
									aObj1 = Double.parseDouble( (String)((Vector)theObj1).get( itsNewColIndex ) );
									aObj2 = Double.parseDouble( (String)((Vector)theObj2).get( itsNewColIndex ) );
								}
								catch( Exception theException )
								{
									aObj1 = ((Vector)theObj1).get( itsNewColIndex ).toString();
									aObj2 = ((Vector)theObj2).get( itsNewColIndex ).toString();
								}
								}						
							}	
							
							// In LC-MS MS annotation tables, column 5 is compared as text whatever
							// its stored type.
							if( TopFrame.ACTIVE_FRAME != null && (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() instanceof LCMSDataAnalysisTreeNode) && itsIsMSAnnotaion )
							{
								if( itsNewColIndex == 5 )
								{
								aObj1 = ((Vector)theObj1).get( itsNewColIndex ).toString();
								aObj2 = ((Vector)theObj2).get( itsNewColIndex ).toString();
								}
							}	
							
				// stdCompare applies the direction, so the result is returned as it comes.
				aCompVal = stdCompare( aObj1, aObj2 );
			}
			else
			{
				// Only reached on the integer-parse route, where a non-zero parent index reports
				// every pair as equal.
				if( itsParentIndex != 0 )
				{
					return aCompVal;
				}
				else
				{
					// Integer sort keys parsed from each row's cell. -1 is replaced on every path
					// that reaches the comparison.
					int aObj1SeqStatus = -1;
					int aObj2SeqStatus = -1;
					
					//String objects of int or double type
					try
					{
											
						//To avoid comparing "" with int
						if( ( ( Vector )theObj1 ).get( itsNewColIndex ).toString().length() == 0 )
						{
							// A blank cell counts as 0, so blanks order with zero values.
							aObj1SeqStatus = 0;
						}
						else	 
						{						
							try 
							{
								// Integer text parses directly. On failure the catch below tries
								// text comparison or a truncating double parse.
								aObj1SeqStatus = Integer.parseInt( ( ( Vector )theObj1 ).get( itsNewColIndex ).toString() );							
							}	
							catch( Exception theException ) 
							{
								if( ( itsNewColIndex == 1 || itsNewColIndex == 4 ) && !getisGalmetiaView() && !isClusterDotPanel && !isScanView ){
									
									// Text columns 1 and 4 outside the special views compare
									// case-insensitively. A non-String cell here throws to the
									// catch below and yields 0.
									aCompVal = ( ( String )aObj1 ).compareToIgnoreCase( ( String )aObj2 );
									
									// Same direction rule as stdCompare: reversed on a newly
									// clicked column.
									if( itsNewColIndex != itsLastColIndex ) 
									{
										aCompVal *= -1;
									}
									return aCompVal;
								}
								
								// Non-numeric column 8 in LC-MS results compares
								// case-insensitively too.
								if( itsNewColIndex == 8 && isLCMSResult ){
									aCompVal = ( ( String )aObj1 ).compareToIgnoreCase( ( String )aObj2 );
									
									if( itsNewColIndex != itsLastColIndex ) 
									{
										aCompVal *= -1;
									}
									return aCompVal;
								}

								// Decimal text is truncated. For example, "2.7" and "2.2" both
								// become 2 and compare equal.
								aObj1SeqStatus = (int)Double.parseDouble( ( ( Vector )theObj1 ).get( itsNewColIndex ).toString() );
							}
						}
						
						//To avoid comparing "" with int
						if( ( ( Vector )theObj2 ).get( itsNewColIndex ).toString().length() == 0 )
						{
							// A blank second cell also counts as 0.
							aObj2SeqStatus = 0;
						}
						else	 
						{							
							try 
							{
								aObj2SeqStatus = Integer.parseInt( ( ( Vector )theObj2 ).get( itsNewColIndex ).toString() );							
							}	
							catch( Exception theException ) 
							{
								// The second cell has no text fallback. Non-numeric text throws to
								// the catch below, so the pair reports 0.
								aObj2SeqStatus = (int)Double.parseDouble( ( ( Vector )theObj2 ).get( itsNewColIndex ).toString() );
								
							}
						}
					}						
					catch( Exception theException )
					{
						// A parse failure is printed and the pair reported as equal.
						theException.printStackTrace();
						return aCompVal;
					}
					
					// A newly clicked column sorts descending through compareA.
					if( itsLastColIndex != itsNewColIndex )
					{
						aCompVal = compareA( aObj1SeqStatus, aObj2SeqStatus );
					}
					else
					{
						// On a repeat click of column 6, blank cells become 1000. Blanks then sort
						// after values under 1000 instead of with zeros.
						if( itsNewColIndex == 6 ) {
							if( ( ( Vector )theObj1 ).get( itsNewColIndex ).toString().length() == 0 )
							{
								aObj1SeqStatus = 1000;
							}
							if( ( ( Vector )theObj2 ).get( itsNewColIndex ).toString().length() == 0 )
							{
								aObj2SeqStatus = 1000;
							}							
						}						
						// A repeat click on the same column sorts ascending through compareD.
						aCompVal = compareD( aObj1SeqStatus, aObj2SeqStatus );
					}
					return aCompVal;							
				}
			}	
		}
		catch( Exception theNPExcep )
		{
			theNPExcep.printStackTrace();
			return aCompVal;
		}
		
		return aCompVal;		
	}
	/******************************************************************************
	 * Standard Compare
	 ******************************************************************************/
	public int stdCompare(Object theObj1, Object theObj2) {
		// Superclass tests match direct subclasses only. Integer and Double have Number as their
		// superclass, so they reach the Number branch; a plain Date or a Boolean has Object as its
		// superclass and reaches the Comparable branch, which orders them the same way.
		Class type1 = theObj1.getClass();
	
		int aCompVal = 0;

		if( ( theObj1 instanceof String ) ) 
		{
			boolean aTempFlag = true;
			
			// With user-defined adducts, MS annotation column 6 keeps text order instead of
			// numeric.
			if(  itsIsMSAnnotaion && itsIsUserDefAdductExistInMSAnnotation && itsNewColIndex == 6 ) 
			{
				aTempFlag = false;
			}
			
			boolean isMassAnalyzerCol = false;
			
			// Thermo scan column 5 holds text, so it is kept out of the numeric branch.
			if( itsIsLoadThermoScanDialog &&  itsNewColIndex == 5 )
			{
				isMassAnalyzerCol = true;
			}

			// In scan dialogs, mzML dialogs, HTP tables (except column 5) and MS annotation tables
			// (except column 4), String cells are numbers held as text.
			if( ( ( isFromScanDlg || itsIsLoadMZMLScanDialog ) && !isMassAnalyzerCol ) ||
				( itsIsHTP && itsNewColIndex != 5 ) ||
				( itsIsMSAnnotaion && itsNewColIndex != 4  && aTempFlag ) )
			{				
				// Blank text counts as 0.0. Non-numeric text makes new Double throw, and compare
				// then returns 0.
				Double aDblObj1 = new Double( 0.0D );
		    	Double aDblObj2 = new Double( 0.0D );
		    	
		    	if( ( ( String )theObj1 ).length() > 0 ){
		    		aDblObj1 = new Double( ( String )theObj1 );
		    	}
		    	if( ( ( String )theObj2 ).length() > 0 ){
		    		aDblObj2 = new Double( ( String )theObj2 );
		    	}
				
		    	// Both values are typed Double, so this calls the Number overload, not
		    	// compare(Object, Object).
		    	aCompVal = compare( aDblObj1 , aDblObj2 );				
			}
			else
			{
				// Other text compares case-insensitively. For example, "abc" and "ABC" are equal.
				aCompVal = ( ( String )theObj1 ).compareToIgnoreCase( ( String )theObj2 );
			}
		}
		else if( type1.getSuperclass() == Number.class )
		{
			aCompVal = compare( (Number) theObj1, (Number) theObj2 );
		}
		else if( type1.getSuperclass() == Date.class )
		{
			aCompVal = compare( (Date) theObj1, (Date) theObj2 );
		}
		else if( type1.getSuperclass() == Boolean.class )
		{
			aCompVal = compare( (Boolean) theObj1, (Boolean) theObj2 );
		}
		else if( theObj1 instanceof Comparable )
		{
			// A type matching none of the branches above leaves aCompVal at 0.
			aCompVal = ( (Comparable) theObj1 ).compareTo( theObj2 );
		}

		// Direction rule: a newly clicked column gives the reversed order; a repeat click keeps
		// ascending order.
		if( itsNewColIndex != itsLastColIndex ) 
		{
			aCompVal *= -1;
		}		  
		return aCompVal;
	}
	
	/* **************************************************************************
	 * Method to compare 2 numeric values..
	 */
	public int compare(Number o1, Number o2)
	{
		// Compares as doubles, so Integer and Double values mix. NaN fails both tests and compares
		// equal to anything.
		double n1 = (o1.doubleValue() );
		double n2 = (o2.doubleValue() );
		if (n1 < n2)
		{
			return -1;
		}
		if (n1 > n2)
		{
			return 1;
		}
		return 0;
	}
	
	/* **************************************************************************
	 * Method to compare 2 integer values in descending order..
	 */
	public int compareA(int o1, int o2)
	{
		int n1 = (o1 );
		int n2 = (o2 );
		// Reversed order. For example, compareA(3, 5) is 1, so 5 sorts before 3.
		if (n1 < n2)
		{
			return 1;
		}
		if (n1 > n2)
		{
			return -1;
		}
		return 0;
	}
	/* **************************************************************************
	 * Method to compare 2 integer values..
	 */
	public int compareD(int o1, int o2)
	{
		int n1 = (o1 );
		int n2 = (o2 );
		// Natural order. For example, compareD(3, 5) is -1.
		if (n1 < n2)
		{
			return -1;
		}
		if (n1 > n2)
		{
			return 1;
		}
		return 0;
	}
	/*****************************************************************************
	 *  Method to compare 2 dates
	 *****************************************************************************/
	public int compare(Date o1, Date o2)
	{
		// Dates compare by their millisecond time.
		long n1 = ( o1.getTime() );
		long n2 = ( o2.getTime() );
		if (n1 < n2)
		{
			return -1;
		}
		if (n1 > n2)
		{
			return 1;
		}
		return 0;
	}
	/*****************************************************************************
	 *  Method to compare 2 booleans
	 *****************************************************************************/
	public int compare(Boolean o1, Boolean o2)
	{
		// Unboxing a null Boolean throws; otherwise true orders after false.
		boolean b1 = ( o1 );
		boolean b2 = ( o2 );
		if (b1 == b2)
		{
			return 0;
		}
		if (b1)
		{
			return 1;
		}
		return -1;
	}
	/*****************************************************************************
	 *  Method to set the new column index
	 ******************************************************************************/
	public void setNewColIndex( int theNewColIndex )
	{
		// Set before sorting, together with setLastColIndex; together they fix the direction.
		itsNewColIndex = theNewColIndex;
	}
	/*****************************************************************************
	 *  Method to set the last sort reference
	 ******************************************************************************/
	public void setLastColIndex( int theLastColIndex )
	{
		itsLastColIndex = theLastColIndex;
	}

	/*****************************************************************************
	 * Method to get new columnIndex
	 ******************************************************************************/
	public int getNewColIndex()
	{
		return itsNewColIndex;
	}

	/*****************************************************************************
	 *  Method to get last column Index
	 ******************************************************************************/
	public int getLastColIndex()
	{
		return itsLastColIndex;
	}

	/*****************************************************************************
	 *  Method to set DataVector
	 ******************************************************************************/
	public void setDataVector( Vector theDataVector )
	{
		itsDataVector = theDataVector;
	}
	/*****************************************************************************
	 *   Method to retrieve parent Index
	 ******************************************************************************/
	public int getParentIndex()
	{
		return itsParentIndex;
	}

	/*****************************************************************************
	 * Method to set parent Index
	 ******************************************************************************/
	public void setParentIndex(int theParentIndex)
	{
		// Any value other than 0 makes the integer-parse route report every pair as equal.
		itsParentIndex = theParentIndex;
	}
	
	/*****************************************************************************
	 * Method to set isFromScanDlg flag
	 ******************************************************************************/
	public void setFromScanDlg(boolean isFromScanDlg)
	{
		this.isFromScanDlg = isFromScanDlg;
	}
	
	/*****************************************************************************
	 * Method to get isFromScanDlg flag
	 ******************************************************************************/
	public boolean isFromScanDlg()
	{
		return this.isFromScanDlg;
	}
	/*****************************************************************************
	 *  Method to set the IsHTP flag
	 ******************************************************************************/
	public void setIsHTP(boolean theIsHTP)
	{
		itsIsHTP = theIsHTP;
	}
	/*****************************************************************************
	 * Method to get the IsHTP flag 
	 ******************************************************************************/
	public boolean getIsHTP()
	{
		return itsIsHTP;
	}
	
	/*****************************************************************************
	 * Method to set the MSAnnotaion flag
	 ******************************************************************************/	
	public void setIsMSAnnotaion(boolean theIsMSAnnotaion)
	{
		itsIsMSAnnotaion = theIsMSAnnotaion;
	}
	
	/*****************************************************************************
	 * Method to get the IsMSAnnotaion flag
	 ******************************************************************************/	
	public boolean getIsMSAnnotaion() 
	{		
		return itsIsMSAnnotaion;
	}
	
	
	 /**
     * @param theFlag
     */
    public void setIsGPQCResult(boolean theFlag) 
    {        
        isGPQCResult = theFlag;
    }
    
    /**
     * @return the isGPQCResult
     */
    public boolean getIsGPQCResult() 
    {        
        return isGPQCResult;
    }

	public boolean getIsForFragments() {
		return isForFragments;
	}
	
	public void setIsForFragments(boolean theIsForFragments) {
		isForFragments = theIsForFragments;
	}
	
	
	/*****************************************************************************
	 * Method to set the Is MSAnnotaion result has user defined adduct flag
	 ******************************************************************************/	
	public void setIsUserDefAdductExistInMSAnnotation( boolean theUserDefAdductExistInMSAnnotation ) 
	{
		itsIsUserDefAdductExistInMSAnnotation = theUserDefAdductExistInMSAnnotation;
	}
	
	/*****************************************************************************
	 * Method to get the Is MSAnnotaion result has user defined adduct flag
	 ******************************************************************************/	
	public boolean getIsUserDefAdductExistInMSAnnotation() 
	{
		return itsIsUserDefAdductExistInMSAnnotation;
	}
	
	/*****************************************************************************
	 * Method to get the flag to indicate the sorting request for load Thermo Scan Dialog
	 ******************************************************************************/	
    public boolean isLoadThermoScanDialog() 
    {
    	return itsIsLoadThermoScanDialog;
    }

    /*****************************************************************************
	 * Method to set the flag to indicate the sorting request for load Thermo Scan Dialog
	 ******************************************************************************/	
    public void setIsLoadThermoScanDialog( boolean theIsLoadThermoScanDialog ) 
    {
    	itsIsLoadThermoScanDialog = theIsLoadThermoScanDialog;
    }

    /*****************************************************************************
     * Method to set the Is Load mzML Scan Dialog flag: its columns then sort as numbers
     ******************************************************************************/
    public void setItsIsLoadMZMLScanDialog( boolean theIsLoadMZMLScanDialog ) 
    {
    	itsIsLoadMZMLScanDialog = theIsLoadMZMLScanDialog;
    }
    
    /*****************************************************************************
	 * Method to store the selected table index
	 ******************************************************************************/	
    public void setSelectedTableIndex( int theTableIndex ) 
    {
    	itsSelectedTableIndex = theTableIndex;
    }
    
    public boolean getisLCMSResult() {	
		return isLCMSResult;
	}

	public void setisLCMSResult(boolean theFlag) {
		this.isLCMSResult = theFlag;
	}
	
	public boolean getisGalmetiaView() {
		return isGalmetiaView;
	}
	
	public void setGalmetiaView( boolean aIsGalmetiaView ) {
		this.isGalmetiaView = aIsGalmetiaView;
	}
	
	public boolean getIsScanView() {
		return isScanView;
	}
	
	public void setScanView( boolean theScanView ) {
		this.isScanView = theScanView;
	}
	
	/**
	 * Returns the cluster dot flag, which compare reads for columns 0 and 1.
	 */
	public boolean getIsComparativeGlycomicsChartDialog() {
		return isClusterDotPanel;
	}
	
	public void setComparativeGlycomicsChartDialog( boolean theClusterDot ) {
		this.isClusterDotPanel = theClusterDot;
	}
	
	public boolean isGScoreSearchResultPanel() {
		return isGScoreSearchResultPanel;
	}
	/**
	 * @param theLCMSMSMSSearchResultPanel
	 */
	public void setGScoreSearchResultPanel(boolean theLCMSMSMSSearchResultPanel) 
	{
		this.isGScoreSearchResultPanel = theLCMSMSMSSearchResultPanel;
	}
	
	
	
}
