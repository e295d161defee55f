package com.braderen.product.utility;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

/**
 * Sorts table rows held as Vectors by the value in column itsNewColIndex; the order is reversed
 * when that column differs from itsLastColIndex.
 */
public class RowComaparator_Latest extends RowComparator implements Comparator {
	
	protected int itsNewColIndex;
	protected int itsLastColIndex;
	protected Vector itsDataVector = null;
	protected Map itsMasterSeqDataRefMap = null;
	private int itsParentIndex = 0;
	public static final int STANDARD_SORT = 1;
	public static final int GENOME_FRAG_COUPLED__SORT = 2;
	public static final int RESEQ_SORT = 3;
	protected int itsSortMode = 1;
	private int itsSelectedTableValue = -1;
	
	private Object itsClassType;
	
	/**
	 * Constructor
	 */
	public RowComaparator_Latest() {
		itsNewColIndex = -1;
		itsLastColIndex = -1;
	}

	/**
	 * Parameterized constructor for primitive type data
	 */
	public RowComaparator_Latest(int theNewColIndex, int theLastColIndex) {
		super(theNewColIndex, theLastColIndex);
		itsNewColIndex = theNewColIndex;
		itsLastColIndex = theLastColIndex;
	}
	
	/**
	 * Parameterized constructor for primitive type data
	 */
	public RowComaparator_Latest(int theNewColIndex, int theLastColIndex, Vector theDataVector) {
	
		super(theNewColIndex, theLastColIndex, theDataVector);		
		itsNewColIndex = theNewColIndex;
		itsLastColIndex = theLastColIndex;
		itsDataVector = theDataVector;
	}	
	
	/**
	 *
	 * {@link Comparator#compare(Object, Object)}
	 */
	public int compare(Object o1, Object o2) {
		
		int aComparedVal = 0;
		Class type = o1.getClass();
		
		// Null cells sort before all non-null values and are equal to each other.
		if(((Vector)o1).get(itsNewColIndex) == null || ((Vector)o2).get(itsNewColIndex) == null)
		{
			if(((Vector)o1).get(itsNewColIndex) == null && ((Vector)o2).get(itsNewColIndex) == null)
				return 0;
			return ((Vector)o1).get(itsNewColIndex) == null ? -1 : 1;
		}
			
		
		// Both cells are turned into Strings here, so o1 is always a String below and only the
		// String branch is reached; the type checks that follow still test the original row's
		// class.
		o1 = ((Vector)o1).get(itsNewColIndex).toString();
		o2 =  ((Vector)o2).get(itsNewColIndex).toString();
		
		if (o1 instanceof String)
		{
			// With no class type set, the result stays 0 and the sort leaves this column's order
			// unchanged.
			if (itsClassType != null)
			{
				if (itsClassType instanceof Double)
				{
					// An empty cell falls back to a case-insensitive string compare, since
					// Double.parseDouble would throw on it.
					if ( o1.toString().isEmpty() || o2.toString().isEmpty() )
						aComparedVal = stringCompare(o1, o2);		
					else
						aComparedVal = compare(Double.parseDouble(o1.toString()), Double.parseDouble(o2.toString()));
						
				}
				
				else if (itsClassType instanceof Boolean)
				{
					aComparedVal = compare( Boolean.valueOf(o1.toString()), Boolean.valueOf(o2.toString()) );
				}
				else if (itsClassType instanceof Date)
				{
					// The cells hold yyyy-MM-dd text, so they are parsed as isValidDate does before
					// the dates are compared; a cell that is no such date (null here) falls back to a
					// case-insensitive string compare.
					SimpleDateFormat aDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					aDateFormat.setLenient(false);
					Date aDate1 = aDateFormat.parse(o1.toString(), new ParsePosition(0));
					Date aDate2 = aDateFormat.parse(o2.toString(), new ParsePosition(0));
					if ( aDate1 != null && aDate2 != null )
						aComparedVal = compare( aDate1, aDate2 );
					else
						aComparedVal = stringCompare(o1, o2);
				}
				else
				{
					aComparedVal = stringCompare(o1, o2);
				}
			}				
			

		}	
		else if( type.getSuperclass() == Number.class ) {
			aComparedVal = compare( (Number)o1, (Number)o2 );
		}
		else if( type.getSuperclass() == Date.class ) {
			aComparedVal = compare( (Date)o1, (Date)o2 );
		}
		else if(type.getSuperclass() == Boolean.class) {
			aComparedVal = compare((Boolean)o1, (Boolean)o2);
		}
		else if( o1 instanceof Comparable ) {
			aComparedVal = ((Comparable)o1).compareTo(o2);
		}
					
		// Example: clicking column 2 after column 5 reverses the result; clicking column 2 again
		// keeps the natural order.
		if(itsNewColIndex != itsLastColIndex){
			aComparedVal *= -1;
		}
		return aComparedVal;
	}
	
	/**
	 * {@link Comparator#compare(Object, Object)}
	 */
	public int compare(Number o1, Number o2) {
		
		// If input is of type Integer then do a integer compare
		if(o1 instanceof Integer) {
			
			// Only o1 is checked for Integer; a Double in o2 is truncated by intValue.
			int n1 = o1.intValue();
			int n2 = o2.intValue();
			
			if(n1 < n2) {
				return -1;
			}
			else if(n1 > n2) {
				return 1;
			}
			else {
				return 0;
			}
		}
		else {
			
			double n1 = o1.doubleValue();
			double n2 = o2.doubleValue();
			
			if(n1 < n2) {
				return -1;
			}
			else if(n1 > n2) {
				return 1;
			}
			else {
				return 0;
			}
		}
	}

	/**
	 * {@link Comparator#compare(Object, Object)}
	 */
	public int compare(Boolean o1, Boolean o2) {
		
		boolean b1 = o1.booleanValue();
		boolean b2 = o2.booleanValue();
		
		// false sorts before true.
		if(b1 == b2) {
			return 0;
		}
		else if(b1) {
			return 1;
		}
		else {
			return -1;
		}
	}

	/**
     * The method compares alphabetically, ignoring case
     * 
     * @param theObj1 : First object for comparing
     * @param theObj2 : Second object for comparing
     * @return an integer based on sorting conditions
     */
	public int stringCompare(Object theObj1, Object theObj2) 
    {
		int aCompVal = -1;		
    
		// Both arguments must be Strings, otherwise a ClassCastException is thrown.
		aCompVal = ((String) theObj1).compareToIgnoreCase((String) theObj2);
		
		return aCompVal;
    }
	
	/**
	 * @return the index of the column being sorted
	 */
	public int getNewColIndex() {
		return itsNewColIndex;
	}
	
	/**
	 * Sets the index of the column being sorted
	 * 
	 * @param theNewColIndex After sorting 
	 */
	public void setNewColIndex(int theNewColIndex) {
		itsNewColIndex = theNewColIndex;
	}
	
	/**
	 * @return the index of the previously sorted column
	 */
	public int getLastColIndex() {
		return itsLastColIndex;
	}
	
	/**
	 * Sets the index of the previously sorted column
	 * 
	 * @param theLastColIndex Current status which is used for ordering before sorting
	 */
	public void setLastColIndex(int theLastColIndex) {
		itsLastColIndex = theLastColIndex;
	}
	
	
    /**
	 * @return the data vector
	 */
	public Vector getDataVector()
	{
		return itsDataVector;
	}
	
	/**
	 * @param theDataVector the data vector to set
	 */
	public void setDataVector(Vector theDataVector)
	{
		itsDataVector=theDataVector;
	}
	/**
	 * @return value of itsSelectedTableValue
	 */
	public int getSelectedTableValue() 
	{
		return itsSelectedTableValue;
	}
	/**
	 * @param theSelectedTableValue sets the value for itsSelectedTableValue 
	 */
	public void setSelectedTableValue(int theSelectedTableValue) 
	{
		itsSelectedTableValue = theSelectedTableValue;
	}	
	
	/**
	 * Method for check whether column has a double value
	 * 
	 * @param theVal column value
	 * @return boolean
	 */
	public boolean isDouble(String theVal) {
			
		boolean isDoubleVal = true;
		try {
			// Accepts anything Double.parseDouble accepts, including "NaN" and "1e3"; a null
			// argument throws NullPointerException, which is not caught.
			Double.valueOf(Double.parseDouble(theVal));
		} catch (NumberFormatException e) {
			isDoubleVal = false;
		}	
		return isDoubleVal;
	}
	
	/**
	 * Method for check whether column has a integer value
	 * 
	 * @param theVal column value
	 * @return boolean
	 */
	public boolean isInteger(String theVal) {
			
		boolean isIntegerVal = true;
		try {
			// Values outside the int range, such as "3000000000", return false.
			Integer.valueOf(Integer.parseInt(theVal));
		} catch (NumberFormatException e) {
			isIntegerVal = false;
		}
		return isIntegerVal;
	}
	
	/**
	 * Method for check whether column has a boolean value
	 * 
	 * @param theVal column value
	 * @return boolean
	 */
	public boolean isBoolean(String theVal) {
		    
		Boolean aBoolean = true;
		
		try
		{
			// Only "true" or "false" in any case count; null returns false because
			// equalsIgnoreCase accepts null.
			if ("true".equalsIgnoreCase(theVal) || "false".equalsIgnoreCase(theVal))
			{				
				 aBoolean = true;	  
			}
			else 
			{
				aBoolean = false;
			}				
		}
		catch (Exception e)
		{			
			aBoolean = false;
		}
		 
		return aBoolean;
	}
	
	public Object getClassType() {
		return itsClassType;
	}
	/**
	 * sets the value for its class type
	 * @param theClassType sets the value for itsClassType
	 */
	
	public void setClassType(Object theClassType) {
		itsClassType = theClassType;
	}	
	
	public boolean isValidDate(String theVal)
	{
		Boolean isValidDate = false; 
		// Strict yyyy-MM-dd parsing, so "2021-02-30" is rejected; parse still accepts trailing
		// text after a valid date.
		SimpleDateFormat aDateFormate = new SimpleDateFormat("yyyy-MM-dd");
		aDateFormate.setLenient(false);	
	  
		try
		{
			aDateFormate.parse(theVal);
			isValidDate = true;
		}
		catch (Exception aExp)
		{
			isValidDate = false;
		}
		
		return isValidDate;
	}	
}
