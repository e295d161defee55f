package com.braderen.product.utility;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/**
 * The sorter that orders rows by the class type set for the sorted column.
 */
public class RowComaparator_LatestTest
{
	/** A column whose class type is Date, its cells yyyy-MM-dd text, sorts by date. */
	@Test
	public void sortsADateColumnByDate()
	{
		Vector<Vector<Object>> aRows = new Vector<Vector<Object>>();
		for (String aDate : new String[] { "2021-03-05", "2020-12-31", "2021-01-15" })
			aRows.add(new Vector<Object>(Arrays.asList("Sample", aDate)));
		RowComaparator_Latest aComparator = new RowComaparator_Latest(1, 1);
		aComparator.setClassType(new Date());
		Collections.sort(aRows, aComparator);
		Vector<String> aOrder = new Vector<String>();
		for (Vector<Object> aRow : aRows)
			aOrder.add((String) aRow.get(1));
		assertEquals(Arrays.asList("2020-12-31", "2021-01-15", "2021-03-05"), aOrder);
	}
}
