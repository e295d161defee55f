package com.braderen.glycomics.gui;

import com.braderen.ms.lcms.gui.LCMSTableModel;
import com.braderen.ms.lcms.data.PeakList;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The peak list table of the LC-MS screens: one row per peak list row, sortable by column. The
 * selected view rows are turned into peak list rows with convertRowIndexToModel.
 */
public class LCMSTable extends JTable {

	private static final long serialVersionUID = 1L;

	public LCMSTable(PeakList thePeakList) {
		super(new LCMSTableModel(thePeakList));
		// Sorting reorders only the view rows. A selected view index must go through
		// convertRowIndexToModel before it names a peak list row.
		setAutoCreateRowSorter(true);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Columns keep their own widths instead of being squeezed to fit.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
}
