/*
 * Mouse-motion listener that sets tooltips on a table header or on table cells, depending on which
 * component fired the event. Header tooltips come from a map filled by setToolTip; cell tooltips
 * show the cell's own text.
 */
package com.braderen.glycomics.gui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class MyColumnHeaderToolTips extends MouseMotionAdapter {
	/**
	 * Column under the pointer at the last header event; the header tooltip is reset only when
	 * this changes, and it is null past the last column.
	 */
	TableColumn aCurCol;

	Map aToolTipsMap = new HashMap();

	private int FRAG_SELECTION_COL_INDEX =5;

	public MyColumnHeaderToolTips() {
	}

	/**
	 * Keys are TableColumn objects, so lookup needs the same instances that the table's column
	 * model returns; a null tooltip removes the entry.
	 */
	public void setToolTip(TableColumn theTableColumn, String theToolTip) {
		if (theToolTip == null) {
			aToolTipsMap.remove(theTableColumn);
		} else {
			aToolTipsMap.put(theTableColumn, theToolTip);
		}
	}

	public void mouseMoved(MouseEvent theEvent) {
		if (theEvent.getSource() instanceof javax.swing.table.JTableHeader) {
			JTableHeader aTableHeader = (JTableHeader) theEvent.getSource();
			JTable aTable = aTableHeader.getTable();
			TableColumnModel aColModel = aTable.getColumnModel();
			int aColIndex = aColModel.getColumnIndexAtX(theEvent.getX());
			TableColumn aColumn = null;
			if (aColIndex >= 0) {
				aColumn = aColModel.getColumn(aColIndex);
			}
			if (aColumn != aCurCol) {
				aTableHeader.setToolTipText((String) aToolTipsMap.get(aColumn));
				aCurCol = aColumn;
			}
		} else if (theEvent.getSource() instanceof JTable) {
			JTable aTable = (JTable) theEvent.getSource();
			int aRow = aTable.rowAtPoint(theEvent.getPoint());
			int aColumn = aTable.columnAtPoint(theEvent.getPoint());


			// Skip the fragment selection column
			if (aColumn != FRAG_SELECTION_COL_INDEX) {
				// A non-empty cell switches the shared ToolTipManager on and shows a hand cursor.
				// An empty cell or a point outside the table turns tooltips off for every
				// component until a non-empty cell is reached. Column 5 changes neither, so it
				// keeps the state the previous cell left.
				if (aRow >= 0 && aColumn >= 0 && aTable.getValueAt(aRow, aColumn) != null
						&& !aTable.getValueAt(aRow, aColumn).toString().equals("")) {
					ToolTipManager.sharedInstance().setEnabled(true);
					aTable.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
					aTable.setToolTipText(aTable.getValueAt(aRow, aColumn).toString());
				} else {
					aTable.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					ToolTipManager.sharedInstance().setEnabled(false);
				}

			}
		}
	}
}
