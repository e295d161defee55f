package com.braderen.glycomics.gui;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of table cells whose values are components (check boxes, buttons): the component itself
 * is handed to the table for editing, so a click reaches it and its listeners fire.
 */
class MyJCComponentCellEditor extends AbstractCellEditor implements TableCellEditor {

	private JComponent itsComponent = null;

	public Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean isSelected, int theRow,
			int theColumn) {
		// Every cell value given to this editor must be a JComponent, or the cast throws
		// ClassCastException. getCellEditorValue returns this same component object.
		itsComponent = (JComponent) theValue;
		return itsComponent;
	}

	public Object getCellEditorValue() {
		return itsComponent;
	}
}
