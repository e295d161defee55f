/*
 * Table cell renderer that stripes rows by index, even rows pale yellow and odd rows pale blue
 * with black text, and uses Utility's selection colours for selected cells; it behaves the same as
 * the renderer nested in MSProfilePanel.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class NewCustomTableCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		Component cell = new JPanel();
		// The base renderer's component replaces the placeholder panel, so the colours are set on
		// that component.
		cell = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		if (row % 2 == 0) {
			cell.setBackground(new java.awt.Color(255, 255, 234));
		} else {
			cell.setBackground(new java.awt.Color(237, 248, 255));
		}
		cell.setForeground(Color.black);
		if (isSelected) {
			cell.setForeground(Utility
					.getSelectionFGColor());
			cell.setBackground(Utility
					.getSelectionBGColor());
		}
		return cell;
	}
}
