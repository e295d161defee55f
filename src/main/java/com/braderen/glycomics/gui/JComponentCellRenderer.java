/*
 * Table renderer for cells whose values are Swing components: it sets each component's background
 * by row parity and returns the component itself to be drawn, leaving selection and focus unused.
 */
package com.braderen.glycomics.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders cell values that are components, with alternating row background colors.
 */
class JComponentCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        final int aSelectIndex = -1;
        // Every cell value must be a JComponent, or the cast fails; even rows get pale yellow, odd
        // rows pale blue.
        if (row % 2 == 0)
            ((JComponent) value).setBackground(new Color(255,255,234));//ffffea
        else
            ((JComponent)value).setBackground(new Color(237,248, 255 ));
        
        return (JComponent) value;
        
    }
    
}
