package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

/**
 * Profile table whose header clicks never reorder the rows.
 */
public class LCMSDataAnalysisProfileModel extends PDefaultTableModel
{
	private Vector itsDataVector; 
	
	public LCMSDataAnalysisProfileModel( Vector theRowDataVector, Vector theColVector )
	{
		super( theRowDataVector, theColVector );
		itsDataVector = theRowDataVector;
	}
	
	/**
	 * sorting is disabled for this table; the data is left unchanged.
	 * 
	 * @param theCol the int
	 * 
	 * @return the int
	 */
	public int sortColumn( int theCol )
	{
		// The column index is returned without marking the header or sorting.
		return theCol;
	}
}
