/*
 * Stand-in for net.sf.mzmine.modules.visualization.peaklist.table.PeakListTable of the customised
 * MZmine 2 library (not served by any registry): the peak list table of the LC-MS peak list panel.
 * It is the project's own LCMSTable, so the managers that cast the panel's table to LCMSTable
 * (and its model to LCMSTableModel) get the peak list back.
 */
package net.sf.mzmine.modules.visualization.peaklist.table;

import com.braderen.glycomics.gui.LCMSTable;
import com.braderen.ms.lcms.data.PeakList;

import net.sf.mzmine.parameters.ParameterSet;

public class PeakListTable extends LCMSTable {

	private static final long serialVersionUID = 1L;

	/**
	 * theWindow, theParameters, theParentType and theOption are taken as the panel passes them;
	 * the table shows the same columns for every peak list type.
	 */
	public PeakListTable(Object theWindow, ParameterSet theParameters, PeakList thePeakList, String theParentType,
			int theOption) {
		super(thePeakList);
	}
}
