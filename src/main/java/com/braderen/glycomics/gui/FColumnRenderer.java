package com.braderen.glycomics.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the first column of an information table, which holds the names of the rows, in bold
 * on a white background.
 */
class FColumnRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
			boolean hasFocus, int theRow, int theColumn) {
		Component aCell = super.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow,
				theColumn);
		// Font and colours are set on every call because the default renderer reuses one label for
		// all cells. Selection therefore never recolours this column.
		aCell.setFont(theTable.getFont().deriveFont(Font.BOLD));
		aCell.setBackground(Color.white);
		aCell.setForeground(Color.black);
		return aCell;
	}
}
