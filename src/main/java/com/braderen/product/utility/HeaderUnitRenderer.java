/*
 * Builds a table header cell as a vertical panel with the header text on top, a 3-pixel gap, and
 * the unit text below. The text comes from the cell value: a HeaderUnitModel gives separate header
 * and unit strings. The header size can be changed through setFontSize, while the unit label is
 * always drawn at size 10.
 */
package com.braderen.product.utility;

import com.braderen.product.data.HeaderUnitModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/** Renders a table header cell as the header text above a smaller unit text.
*/
public class HeaderUnitRenderer implements TableCellRenderer {
	
	/**
	 * This sets the point size of the header label only; the unit label stays at 10 whatever value
	 * is set here.
	 */
	private int itsFontSize = 12; //Default Header Font
    public void setFontSize (int theFontSize) {
    	itsFontSize = theFontSize;
    }
    
    public int getFontSize () {
    	return itsFontSize;
    }
    
	HeaderUnitModel itsHeaderUnitModel = null;

	public HeaderUnitRenderer() {
		
	}
	
	public HeaderUnitRenderer(HeaderUnitModel theHeaderUnitModel) {
		itsHeaderUnitModel = theHeaderUnitModel;
	}
	
	/**
	 * A new panel and new labels are built on every call, so nothing carries over from one header
	 * cell to the next.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		JPanel aHeaderPanel = new JPanel();
		aHeaderPanel.setLayout(new BoxLayout(aHeaderPanel, BoxLayout.Y_AXIS));
		
		String aHeader = null;
		String aUnit = null;
		if (value instanceof HeaderUnitModel) {
			aHeader = ((HeaderUnitModel)value).getHeader();
			aUnit = ((HeaderUnitModel)value).getUnit();
		}
		else {
			// Any other value shows its toString() on both lines, and a null value throws
			// NullPointerException here.
			aHeader = value.toString();
			aUnit = value.toString();
		}
		
		JLabel aHeaderLbl = null;
		JLabel aUnitLbl = null;
			
		aHeaderLbl = new JLabel(aHeader); 
		// Keeps the label's default font name and style and changes only the size.
		aHeaderLbl.setFont (new Font(aHeaderLbl.getFont().getFontName(), aHeaderLbl.getFont().getStyle(),itsFontSize));
		aUnitLbl = new JLabel(aUnit);
		aUnitLbl.setFont (new Font(aUnitLbl.getFont().getFontName(), aUnitLbl.getFont().getStyle(),10));
		aHeaderLbl.setAlignmentX (JLabel.CENTER_ALIGNMENT);
		aUnitLbl.setAlignmentX (JLabel.CENTER_ALIGNMENT);
		aHeaderPanel.add (aHeaderLbl);
		aHeaderPanel.add (Box.createRigidArea(new Dimension (0, 3)));
		aHeaderPanel.add (aUnitLbl);
		// Uses the look-and-feel's header cell border so the panel matches the default header
		// cells.
		aHeaderPanel.setBorder (UIManager.getBorder("TableHeader.cellBorder"));
		aHeaderPanel.setAlignmentX (JPanel.LEFT_ALIGNMENT);
		return aHeaderPanel;
		
	}

}
