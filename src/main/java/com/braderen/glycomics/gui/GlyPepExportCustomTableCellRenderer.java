/*
 * Draws table cells with black text on background tints that alternate by row parity, and switches
 * a selected row to white text on a fixed selection colour.
 */
package com.braderen.glycomics.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class GlyPepExportCustomTableCellRenderer extends DefaultTableCellRenderer
{

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	
	
	{   
	    JPanel aPanel = new JPanel();  
    	Component cell =super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (row % 2 == 0) 
		{
			cell.setBackground(new Color(255,255,234));
		}
		else
		{
			cell.setBackground(new Color(237,248,255));
		}
		cell.setForeground(Color.black);
		if (isSelected) 
		{
			cell.setForeground(Color.white);
			cell.setBackground(new Color(0,49,204));
		}
		
	    return cell;
	}  
	
	
}
