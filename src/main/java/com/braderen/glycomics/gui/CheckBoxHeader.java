package com.braderen.glycomics.gui;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Check box drawn as the header of a table column. A click on that header cell ticks or unticks
 * it, which fires the given ItemListener with this header as the item (getColumn() tells the
 * column); while that click is handled getCheckBoxHeaderClicked() is true, so listeners can tell
 * a click on the header from a setSelected call of the program.
 */
public class CheckBoxHeader extends JCheckBox implements TableCellRenderer {

	/**
	 * Stays -1 until the first render, so no click matches before the header has been drawn.
	 */
	private int itsColumn = -1;

	private boolean isCheckBoxHeaderClicked = false;

	private JTableHeader itsHeader = null;

	public CheckBoxHeader(ItemListener theItemListener) {
		addItemListener(theItemListener);
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(true);
	}

	public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
			boolean hasFocus, int theRow, int theColumn) {
		if (theTable != null) {
			JTableHeader aHeader = theTable.getTableHeader();
			// The mouse listener is added only when a new header is seen, so repeated renders do
			// not stack listeners on one header.
			if (aHeader != null && aHeader != itsHeader) {
				itsHeader = aHeader;
				setForeground(aHeader.getForeground());
				setBackground(aHeader.getBackground());
				setFont(aHeader.getFont());
				aHeader.addMouseListener(new HeaderMouseListener());
			}
		}
		// This is the column of the last render. A click acts only on that column.
		itsColumn = theColumn;
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}

	public int getColumn() {
		return itsColumn;
	}

	public boolean getCheckBoxHeaderClicked() {
		return isCheckBoxHeaderClicked;
	}

	private class HeaderMouseListener extends MouseAdapter {
		public void mouseClicked(MouseEvent theEvent) {
			JTableHeader aHeader = (JTableHeader) theEvent.getSource();
			JTable aTable = aHeader.getTable();
			// getColumnIndexAtX gives a view index, compared with the view column passed to the
			// renderer.
			int aViewColumn = aHeader.getColumnModel().getColumnIndexAtX(theEvent.getX());
			if (aTable != null && aViewColumn != -1 && aViewColumn == itsColumn && isEnabled()) {
				isCheckBoxHeaderClicked = true;
				// The finally block clears the flag even if a listener throws, so later program
				// setSelected calls are not taken for clicks.
				try {
					doClick();
				} finally {
					isCheckBoxHeaderClicked = false;
				}
				aHeader.repaint();
			}
		}
	}
}
