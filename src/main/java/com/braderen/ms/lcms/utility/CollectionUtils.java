package com.braderen.ms.lcms.utility;

import java.util.Collection;

/**
 * Helpers for collections.
 */
public class CollectionUtils {

	/**
	 * The values of the collection, in its iteration order, as an int array.
	 */
	public static int[] toIntArray(Collection<Integer> theCollection) {
		int[] aArray = new int[theCollection.size()];
		int i = 0;
		for (Integer aValue : theCollection) {
			// Unboxing throws NullPointerException on a null element.
			aArray[i++] = aValue;
		}
		return aArray;
	}
}
