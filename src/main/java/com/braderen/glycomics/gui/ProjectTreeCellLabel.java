/*
 * Tree cell label that fills a rounded background behind its text, leaving the icon area unfilled,
 * and then lets JLabel paint the icon and text on top.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

public class ProjectTreeCellLabel extends JLabel {
    protected boolean isSelected;
    /**
     * Static, so each constructor call resets the selection colour shared by all labels.
     */
    protected static Color SelectedBackgroundColor = Color.yellow;

    public ProjectTreeCellLabel(boolean isSel) {
        isSelected = isSel;

        SelectedBackgroundColor = Utility.getSelectionBGColor();
    }

    public void paint(Graphics g) {
        Icon currentI = getIcon();
        Color bColor;

        // Selected cells use the shared colour, cells with a parent use white, and cells without a
        // parent use their own background.
        if (isSelected)
            bColor = SelectedBackgroundColor;
        else if (getParent() != null)
            bColor = Color.white;
        else
            bColor = getBackground();

        g.setColor(bColor);

        if (currentI != null && getText() != null) {
            // Skips the icon plus the gap; a 16-pixel icon with a 4-pixel gap starts the fill at
            // x=20 in left-to-right layout.
            int offset = (currentI.getIconWidth() + getIconTextGap());
            if (getComponentOrientation().isLeftToRight())
                g.fillRoundRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1, 13, 13);
            else
                g.fillRoundRect(0, 0, getWidth() - 1 - offset, getHeight() - 1, 13, 13);
        } else
            g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 13, 13);

        super.paint(g);
    }
}
