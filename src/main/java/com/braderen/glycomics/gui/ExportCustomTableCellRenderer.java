/*
 * Table cell renderer that stripes rows with two alternating background colors and black text, and
 * uses the shared selection colors for selected cells.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ExportCustomTableCellRenderer
    extends DefaultTableCellRenderer
{
        public ExportCustomTableCellRenderer()
        {
        }

        public Component getTableCellRendererComponent(JTable theTableAdapter,
                                                     Object theValue,
                                                     boolean theIsSelected,
                                                     boolean theHasFocus,
                                                     int theRowIndex,
                                                     int theColIndex)
        {
            JPanel panel                    = new JPanel();
            // The superclass sets the text from theValue and returns this same renderer component,
            // which the table reuses for every cell, so the colors must be set again on each call.
            Component cell                  = super.getTableCellRendererComponent(theTableAdapter, theValue, theIsSelected, theHasFocus, theRowIndex, theColIndex);
            // Even rows (0, 2, ...) get pale yellow and odd rows get pale blue; for row 3, 3 % 2 =
            // 1, so the row is blue.
            if (theRowIndex%2==0)
                cell.setBackground(new Color(255,255,234));
            else
                cell.setBackground(new Color(237,248,255));

            cell.setForeground(Color.black);

            // Comes after the stripe, so the selection colors override it.
            if(theIsSelected)
            {
                cell.setForeground(Utility.getSelectionFGColor());
                cell.setBackground(Utility.getSelectionBGColor());
            }
            return cell;
        }
}
