/*
 * Cell renderer that gives rows an alternating pale yellow and pale blue background with black
 * text, replaced by the shared selection colors on selected cells.
 */
package com.braderen.glycomics.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class GPQCExportImgCustomTableCellRenderer
    extends DefaultTableCellRenderer
{

        public GPQCExportImgCustomTableCellRenderer()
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
            // The returned component is this renderer, which the superclass has set up with the
            // cell's value and which is reused for other cells, so nothing from a previous cell
            // may be left set.
            Component cell = super.getTableCellRendererComponent(theTableAdapter, theValue, theIsSelected, theHasFocus, theRowIndex, theColIndex);
           // theRowIndex % 2 is 0 for even rows such as 4, which gives yellow, and 1 for odd rows
           // such as 5, which gives blue.
           if (theRowIndex%2==0)
                cell.setBackground(new Color(255,255,234));
            else
                cell.setBackground(new Color(237,248,255));

            cell.setForeground(Color.black);

           if(theIsSelected)
           {
                cell.setForeground(com.braderen.product.utility.Utility.getSelectionFGColor());
                cell.setBackground(com.braderen.product.utility.Utility.getSelectionBGColor());
           }
			return cell;
        }
}
