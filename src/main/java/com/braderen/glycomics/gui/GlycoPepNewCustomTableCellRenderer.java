/*
 * Draws table cells as text on alternating row colours with black text; a selected row instead
 * gets white text on a fixed blue.
 */
package com.braderen.glycomics.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class GlycoPepNewCustomTableCellRenderer extends DefaultTableCellRenderer
{
	
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{

		{
			JPanel aJPanel = new JPanel();
			Component aCell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			
			// Parity uses the view row, so the stripes stay regular when rows are sorted.
			if ((row % 2) == 0)
				aCell.setBackground(new Color(0xFF, 0xFF, 0xEA));
			else
				aCell.setBackground(new Color(0xED, 0xF8, 0xFF));
			
			aCell.setForeground(Color.black);

			if (isSelected)
			{
				aCell.setForeground(Color.white);
				aCell.setBackground(new Color(102, 102, 255));
			}
			return aCell;
		}
	}

}
