package com.braderen.glycomics.utility;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A list whose items are JCheckBoxes (given with setListData). A press on an item of an enabled
 * list ticks or unticks its box; the dialogs read the choice back by walking getModel() and
 * asking each box isSelected().
 */
public class JCheckBoxList extends JList
{
    private static Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

    public JCheckBoxList()
    {
        setCellRenderer(new CheckBoxCellRenderer());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Registered first, so listeners the dialogs add see the box already toggled.
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent theEvent)
            {
                if (!isEnabled())
                    return;
                // locationToIndex gives the nearest item even for a press below the last one.
                int aIndex = locationToIndex(theEvent.getPoint());
                if (aIndex != -1 && getCellBounds(aIndex, aIndex).contains(theEvent.getPoint()))
                {
                    JCheckBox aCheckBox = (JCheckBox) getModel().getElementAt(aIndex);
                    aCheckBox.setSelected(!aCheckBox.isSelected());
                    repaint();
                }
            }
        });
    }

    /**
     * Draws each item's own check box with the list's colours.
     */
    protected class CheckBoxCellRenderer implements ListCellRenderer
    {
        public Component getListCellRendererComponent(JList theList, Object theValue, int theIndex,
                boolean isSelected, boolean hasFocus)
        {
            JCheckBox aCheckBox = (JCheckBox) theValue;
            aCheckBox.setBackground(isSelected ? theList.getSelectionBackground() : theList.getBackground());
            aCheckBox.setForeground(isSelected ? theList.getSelectionForeground() : theList.getForeground());
            aCheckBox.setEnabled(theList.isEnabled());
            aCheckBox.setFont(theList.getFont());
            aCheckBox.setFocusPainted(false);
            aCheckBox.setBorderPainted(true);
            aCheckBox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : NO_FOCUS_BORDER);
            return aCheckBox;
        }
    }
}
