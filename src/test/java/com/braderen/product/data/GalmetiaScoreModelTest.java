package com.braderen.product.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The table model of the galmetia score tables, sorted from its header.
 */
public class GalmetiaScoreModelTest
{
	/** A model made empty and then filled sorts a column clicked with no row selected. */
	@Test
	public void sortsAColumnOfAModelMadeEmpty()
	{
		GalmetiaScoreModel aModel = new GalmetiaScoreModel();
		aModel.setColumnIdentifiers(new Vector<Object>(Arrays.asList("Score", "ID")));
		Vector<Vector<Object>> aRows = new Vector<Vector<Object>>();
		for (String aScore : new String[] { "30", "10", "20" })
			aRows.add(new Vector<Object>(Arrays.asList(aScore, "G" + aScore)));
		aModel.setDataVector(aRows);
		JTable aTable = new JTable(aModel);
		aModel.addHeaderListener(aTable.getTableHeader());
		assertEquals(0, aModel.sortColumn(0));
		assertEquals(3, aModel.getRowCount());
	}
}
