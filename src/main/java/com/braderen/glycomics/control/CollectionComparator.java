package com.braderen.glycomics.control;

import com.braderen.product.data.MenuBundle;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Orders Vector rows by one column, then optionally by a second, and reverses the result for the
 * descending label.
 */
public class CollectionComparator implements Comparator {

    private int	itsSortByIndex;
    private int	itsThenByIndex;
    String itsSortType;

    public CollectionComparator(int theVectorIndex, int theThenByIndex, String theSortType) {
        itsSortByIndex = theVectorIndex;
        itsThenByIndex = theThenByIndex;
        itsSortType = theSortType;
    }

    public int compare(Object theObj1, Object theObj2) {
        int aCompVal = 0;

        Object aObj1 = ((Vector)theObj1).get(itsSortByIndex);
        Object aObj2 = ((Vector)theObj2).get(itsSortByIndex);
        // Values that are not Comparable compare as equal.
        if (aObj1 instanceof Comparable) {
            aCompVal = ((Comparable)aObj1).compareTo(aObj2);
        }
        // A then-by index of 0 turns the secondary sort off, so column 0 can only be the primary
        // key.
        if (aCompVal == 0 && itsThenByIndex > 0) {
            aCompVal = compareThenBy(theObj1, theObj2);
        }
        // This is a reference comparison, so descending only applies when the caller passes the
        // very String instance that MenuBundle returned.
        if (itsSortType == MenuBundle.getValue("DESCENDING_LBL")) {
            aCompVal *= -1;
        }
        return aCompVal;
    }
    private int compareThenBy(Object theObj1, Object theObj2) {

        int aCompVal = 0;

        Object aObj1 = ((Vector)theObj1).get(itsThenByIndex);
        Object aObj2 = ((Vector)theObj2).get(itsThenByIndex);

        if (aObj1 instanceof Comparable) {
            aCompVal = ((Comparable)aObj1).compareTo(aObj2);
        }

        return aCompVal;
    }
    /**
     * Sorts by the int column; the three rows holding 5 are then ordered by name, giving G21, J2,
     * S100.
     */
    public static void main(String[] args)
	{
    	Vector aMainVector = new Vector();
    	String [] aString= {"J2","S72","S9","S100","G21"};
    	int [] aInt=  {5,45,9,5,5};
    	double [] aDouble= {0.54,154.2,85.3,954.25,52.3};
    	boolean []aBoolean= {true,true,false,true,false};
		
    	
    	for(int i=0;i<aString.length;i++)
    	{
    		Vector aTempVetcor = new Vector();
    		aTempVetcor.add(aString[i]);
    		aTempVetcor.add(aInt[i]);
    		aTempVetcor.add(aDouble[i]);
    		aTempVetcor.add(aBoolean[i]);
    		aMainVector.add(aTempVetcor);
    	}
    	
    	int aSortByIndex=1;
    	int aThenByIndex=0;
    	String aSortType = MenuBundle.getValue("ASCENDING_LBL");
    	
    	System.out.println("*****************************************************");
    	System.out.println("before:\n " + aMainVector);
    	Collections.sort(aMainVector, new CollectionComparator(aSortByIndex, aThenByIndex,aSortType));
    	System.out.println("After:\n " + aMainVector);
    	System.out.println("*****************************************************");
	}
}
