package com.braderen.glycomics.gui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The program's combo box: a JComboBox built empty, from an array or from a vector of items;
 * built with isItemToolTip, each item of the list shows its whole text as a tool tip, for items
 * longer than the box is wide.
 */
public class PComboBox extends JComboBox {

	public PComboBox() {
		super();
	}

	public PComboBox(Object[] theItems) {
		super(theItems);
	}

	public PComboBox(Vector theItems) {
		super(theItems);
	}

	public PComboBox(Object[] theItems, boolean isItemToolTip) {
		super(theItems);
		if (isItemToolTip) {
			setRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(JList theList, Object theValue, int theIndex,
						boolean isSelected, boolean hasFocus) {
					Component aComp = super.getListCellRendererComponent(theList, theValue, theIndex, isSelected,
							hasFocus);
					// The renderer returns itself, so this tool tip belongs to the item being
					// drawn and shows its whole text. A null item clears the tool tip.
					setToolTipText(theValue == null ? null : theValue.toString());
					return aComp;
				}
			});
		}
	}
}
