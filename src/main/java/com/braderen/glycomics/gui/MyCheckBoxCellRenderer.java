/*
 * Renders cell values as a centered checkbox, reusing this one component for every cell. Each call
 * resets it to a pale blue background with black text, or to Utility's selection colours when
 * selected. The box is ticked only when the value's text is "true", ignoring case, and a null
 * value leaves it unticked.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

// Changes the color of the JCheckBox when the row is selected.
// Handles RuntimeExceptions from the cell value.
@SuppressWarnings("serial")
class MyCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
	public MyCheckBoxCellRenderer() {
		setHorizontalAlignment(JLabel.CENTER);
	}

	public Component getTableCellRendererComponent(JTable theTable,
			Object theValue, boolean isSelected, boolean hasFocus, int theRow,
			int theColumn) {
		setBackground(new java.awt.Color(237, 248, 255));
		setForeground(Color.black);
		if (isSelected) {
			setForeground(Utility.getSelectionFGColor());
			setBackground(Utility.getSelectionBGColor());
		}
		try {
			setSelected(Boolean.valueOf(theValue.toString()));
		}
		catch (RuntimeException anExcep) {
			setSelected(false);
		}
		return this;
	}
}
