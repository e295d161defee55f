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
	 * Builds a new two-line panel on every call, header text on top and unit text below.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		JPanel aPanel1 = new JPanel();
		aPanel1.setLayout(new BoxLayout(aPanel1, BoxLayout.Y_AXIS));
		
		String aValue1 = null;
		String aValue2 = null;
		if (value instanceof HeaderUnitModel) {
			aValue1 = ((HeaderUnitModel)value).getHeader();
			aValue2 = ((HeaderUnitModel)value).getUnit();
		}
		else {
			// For a value that is not a HeaderUnitModel both lines show the same toString text; a
			// null value throws NullPointerException.
			aValue1 = value.toString();
			aValue2 = value.toString();
		}
		
		JLabel aLbl1 = null;
		JLabel aLbl2 = null;
			
		aLbl1 = new JLabel(aValue1); 
		// Only the header line uses the configurable size; the unit line is fixed at 10 points.
		aLbl1.setFont (new Font(aLbl1.getFont().getFontName(), aLbl1.getFont().getStyle(),itsFontSize));
		aLbl2 = new JLabel(aValue2);
		aLbl2.setFont (new Font(aLbl2.getFont().getFontName(), aLbl2.getFont().getStyle(),10));
		aLbl1.setAlignmentX (JLabel.CENTER_ALIGNMENT);
		aLbl2.setAlignmentX (JLabel.CENTER_ALIGNMENT);
		aPanel1.add (aLbl1);
		// Three pixel vertical gap between the header and unit lines.
		aPanel1.add (Box.createRigidArea(new Dimension (0, 3)));
		aPanel1.add (aLbl2);
		aPanel1.setBorder (UIManager.getBorder("TableHeader.cellBorder"));
		aPanel1.setAlignmentX (JPanel.LEFT_ALIGNMENT);
		return aPanel1;
		
	}

}
