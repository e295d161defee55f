/*
 * Renderer for table cells that paints alternate rows in two light colors and switches to the
 * selection colors when a cell is selected.
 */
package com.braderen.glycomics.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ExportImgCustomTableCellRenderer
    extends DefaultTableCellRenderer
{

        public ExportImgCustomTableCellRenderer()
        {
        }

        public Component getTableCellRendererComponent(JTable theTableAdapter,
                                                     Object theValue,
                                                     boolean theIsSelected,
                                                     boolean theHasFocus,
                                                     int theRowIndex,
                                                     int theColIndex)
		{
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            // This returns the renderer itself, which is reused across cells, so both colors are
            // reset on each call instead of being kept from the last cell drawn.
            Component cell = super.getTableCellRendererComponent(theTableAdapter, theValue, theIsSelected, theHasFocus, theRowIndex, theColIndex);

			// Row parity picks the color: rows 0 and 2 are pale yellow, row 1 is pale blue.
			if (theRowIndex%2==0)
				cell.setBackground(new Color(255,255,234));
			else
				cell.setBackground(new Color(237,248,255));

			cell.setForeground(Color.black);

           // Checked after the row stripe, so the selection colors win over it.
           if(theIsSelected)
           {
                cell.setForeground(com.braderen.product.utility.Utility.getSelectionFGColor());
                cell.setBackground(com.braderen.product.utility.Utility.getSelectionBGColor());
           }
			return cell;
        }
}
