/*
 * Stacks a container's visible components top to bottom in one column. Both size queries share
 * layoutSize, which sums the heights and takes the widest width. layoutContainer measures the
 * preferred size again to find the free height for alignment, then places each component,
 * stretching widths when hfill is set and the last component when vfill is set.
 */
package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components of a container out one below the other, each at its preferred
 * size, hgap and vgap pixels apart. The alignment places the column at the top (0), middle (1)
 * or bottom (2) of the container; hfill stretches every component to the width of the container
 * and vfill stretches the last one down to its bottom.
 */
public class VerticalFlowLayout implements LayoutManager, java.io.Serializable
{
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private int itsAlignment;
    private int itsHGap;
    private int itsVGap;
    private boolean isHFill;
    private boolean isVFill;

    public VerticalFlowLayout()
    {
        this(TOP, 5, 5, true, false);
    }

    public VerticalFlowLayout(int theAlignment, int theHGap, int theVGap, boolean theHFill, boolean theVFill)
    {
        itsAlignment = theAlignment;
        itsHGap = theHGap;
        itsVGap = theVGap;
        isHFill = theHFill;
        isVFill = theVFill;
    }

    public void addLayoutComponent(String theName, Component theComponent)
    {
    }

    public void removeLayoutComponent(Component theComponent)
    {
    }

    /**
     * Example: two visible components 20 and 30 high, vgap 5, no insets: 20 + 30 + one gap of 5 =
     * 55, plus a gap above and below = 65. Invisible components take neither room nor a gap.
     */
    private Dimension layoutSize(Container theParent, boolean isPreferred)
    {
        Dimension aSize = new Dimension(0, 0);
        int aCount = 0;
        for (int i = 0; i < theParent.getComponentCount(); i++)
        {
            Component aComp = theParent.getComponent(i);
            if (!aComp.isVisible())
                continue;
            Dimension aDim = isPreferred ? aComp.getPreferredSize() : aComp.getMinimumSize();
            aSize.width = Math.max(aSize.width, aDim.width);
            aSize.height += aDim.height;
            aCount++;
        }
        if (aCount > 1)
            aSize.height += (aCount - 1) * itsVGap;
        Insets aInsets = theParent.getInsets();
        aSize.width += aInsets.left + aInsets.right + 2 * itsHGap;
        aSize.height += aInsets.top + aInsets.bottom + 2 * itsVGap;
        return aSize;
    }

    public Dimension preferredLayoutSize(Container theParent)
    {
        return layoutSize(theParent, true);
    }

    public Dimension minimumLayoutSize(Container theParent)
    {
        return layoutSize(theParent, false);
    }

    public void layoutContainer(Container theParent)
    {
        synchronized (theParent.getTreeLock())
        {
            Insets aInsets = theParent.getInsets();
            // Width and height inside the insets and the outer gaps; every component starts at the
            // left inset plus hgap.
            int aWidth = theParent.getWidth() - aInsets.left - aInsets.right - 2 * itsHGap;
            int aHeight = theParent.getHeight() - aInsets.top - aInsets.bottom - 2 * itsVGap;
            Dimension aPrefSize = preferredLayoutSize(theParent);
            // Room left over past the preferred height: a parent 100 high with a preferred height
            // of 65 leaves 35, so MIDDLE moves the column down 17 and BOTTOM moves it down 35.
            // With vfill the column stays at the top.
            int aFree = theParent.getHeight() - aPrefSize.height;
            int aY = aInsets.top + itsVGap;
            if (!isVFill && aFree > 0)
            {
                if (itsAlignment == MIDDLE)
                    aY += aFree / 2;
                else if (itsAlignment == BOTTOM)
                    aY += aFree;
            }
            // Found first so the second pass knows which component vfill stretches.
            Component aLast = null;
            for (int i = 0; i < theParent.getComponentCount(); i++)
            {
                if (theParent.getComponent(i).isVisible())
                    aLast = theParent.getComponent(i);
            }
            for (int i = 0; i < theParent.getComponentCount(); i++)
            {
                Component aComp = theParent.getComponent(i);
                if (!aComp.isVisible())
                    continue;
                Dimension aDim = aComp.getPreferredSize();
                // Without hfill a component keeps its preferred width but is cut to the usable
                // width.
                int aCompWidth = isHFill ? aWidth : Math.min(aDim.width, aWidth);
                int aCompHeight = aDim.height;
                if (isVFill && aComp == aLast)
                    aCompHeight = Math.max(aDim.height, aInsets.top + itsVGap + aHeight - aY);
                aComp.setBounds(aInsets.left + itsHGap, aY, aCompWidth, aCompHeight);
                aY += aCompHeight + itsVGap;
            }
        }
    }
}
