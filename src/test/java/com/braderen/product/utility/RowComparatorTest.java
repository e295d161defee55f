package com.braderen.product.utility;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

/**
 * The sorter of the program's tables (PDefaultTableModel) on rows as the .wiff scan table holds them: cycle,
 * experiment, scan no., retention time, MS level, precursor m/z, charge.
 */
public class RowComparatorTest
{
	/** The scan table sorted by precursor m/z (model column 5), clicked twice: ascending, whole and decimal values mixed. */
	@Test
	public void sortsAColumnOfWholeAndDecimalValuesByValue()
	{
		Vector<Vector<Object>> aRows = new Vector<Vector<Object>>();
		for (String aMZ : new String[] { "1011.5", "512", "733.25", "901" })
			aRows.add(new Vector<Object>(Arrays.asList("1", "1", "1", "1.5", "2", aMZ, "1")));
		Collections.sort(aRows, new RowComparator(5, 5));
		Vector<String> aOrder = new Vector<String>();
		for (Vector<Object> aRow : aRows)
			aOrder.add((String) aRow.get(5));
		// Compared as text, "1011.5" would come first. This order holds only when the values are
		// compared as numbers.
		assertEquals(Arrays.asList("512", "733.25", "901", "1011.5"), aOrder);
	}
}
