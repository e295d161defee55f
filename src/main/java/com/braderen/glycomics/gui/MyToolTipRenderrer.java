/*
 * Table cell renderer that uses each value's text as the cell's tooltip and stripes unselected
 * rows, even rows pale yellow and odd rows pale blue with black text.
 */
package com.braderen.glycomics.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class MyToolTipRenderrer extends DefaultTableCellRenderer {
	/**
	 * Holds the component from the latest call; selected cells keep the colours that the base
	 * renderer chose.
	 */
	JComponent aComponent;

	public MyToolTipRenderrer() {
	}

	public Component getTableCellRendererComponent(JTable theTable,
			Object theValue, boolean isSelected, boolean hasFocus,
			int theRow, int theColumn) {
		aComponent = (JComponent) super.getTableCellRendererComponent(theTable, theValue,
				isSelected, hasFocus, theRow, theColumn);
		aComponent.setToolTipText(theValue.toString());
		if (!isSelected) {
			if (theRow % 2 == 0)
			{
				aComponent.setBackground(new java.awt.Color(255, 255, 234));
			} else {
				aComponent.setBackground(new java.awt.Color(237, 248, 255));
			}
			aComponent.setForeground(Color.black);
		}
		return aComponent;
	}
}
