package com.braderen.glycomics.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a galmetia type as a combo box. An empty or blank value is drawn as plain striped text
 * instead, so rows with no type show no dropdown.
 */
public class GalmetiaTypeRenderer implements TableCellRenderer{
	
	JComboBox itsComboBox;
	DefaultTableCellRenderer itsRenderer = new DefaultTableCellRenderer();
	
	public GalmetiaTypeRenderer() {
		itsComboBox = new JComboBox();
		itsComboBox.addItem("C-Galmetia");
		itsComboBox.addItem("O-Galmetia");
		itsComboBox.addItem("N-Galmetia");
		itsComboBox.addItem("Unknown");
		
	}
	
	public Component getTableCellRendererComponent(JTable theTable,
			Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn) {
		
		// Select the current value
		Component aComponent ;
		// Null is treated as blank so the trim check below cannot throw.
		if(theValue == null)
			theValue = "";
		
		if (theValue.toString().trim().isEmpty()) {
			aComponent = itsRenderer.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus,theRow, theColumn) ;
			if (!isSelected) {
				if((theRow % 2) == 0) {
					aComponent.setBackground(new Color(0xFF, 0xFF, 0xEA)) ;
				} else {
					aComponent.setBackground(new Color(0xED, 0xF8, 0xFF)) ;
				}
				aComponent.setForeground(Color.black) ;
			}
			return aComponent ;
		}
		// One combo box is reused for every cell, so its selection and colors are reset on each
		// call.
		itsComboBox.setSelectedIndex(-1);
		itsComboBox.setSelectedItem(theValue);
		
		// Set the cell's color
		if (isSelected) {
			itsComboBox.setBackground(theTable.getSelectionBackground()) ;
			itsComboBox.setForeground(theTable.getSelectionForeground()) ;
		} else {
			if ((theRow % 2) == 0) {
				itsComboBox.setBackground(new Color(0xFF, 0xFF, 0xEA)) ;
			} else {
				itsComboBox.setBackground(new Color(0xED, 0xF8, 0xFF)) ;
			}
			itsComboBox.setForeground(Color.black) ;
		}
		
		return itsComboBox ;
		
	}

}
