package com.braderen.glycomics.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Border that draws a component (a check box or radio button) as the title of a panel, over the
 * top line of the given border. A click in the title is handed on to the component, so ticking
 * it works as on the component itself.
 */
public class ComponentTitledBorder implements Border
{
    private static final int OFFSET = 5;

    private Component itsComponent;

    private JComponent itsContainer;

    private Border itsBorder;

    private Rectangle itsRect;

    public ComponentTitledBorder(Component theComponent, JComponent theContainer, Border theBorder)
    {
        itsComponent = theComponent;
        itsContainer = theContainer;
        itsBorder = theBorder;
        // The title component is only painted onto the container, so mouse events arrive at the
        // container and are passed on from here.
        itsContainer.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent theEvent)
            {
                dispatchEvent(theEvent);
            }

            public void mousePressed(MouseEvent theEvent)
            {
                dispatchEvent(theEvent);
            }

            public void mouseReleased(MouseEvent theEvent)
            {
                dispatchEvent(theEvent);
            }
        });
    }

    public boolean isBorderOpaque()
    {
        return true;
    }

    public void paintBorder(Component theComponent, Graphics theGraphics, int theX, int theY, int theWidth,
            int theHeight)
    {
        Insets aBorderInsets = itsBorder.getBorderInsets(theComponent);
        Insets aInsets = getBorderInsets(theComponent);
        // Moves the border's top line down by half the extra inset, so it runs through the title's
        // middle. A title 20 high over a 2-pixel inset moves it down 9.
        int aTemp = (aInsets.top - aBorderInsets.top) / 2;
        itsBorder.paintBorder(theComponent, theGraphics, theX, theY + aTemp, theWidth, theHeight - aTemp);
        Dimension aSize = itsComponent.getPreferredSize();
        // Kept for dispatchEvent. Clicks before the first paint are ignored because the rectangle
        // is still null.
        itsRect = new Rectangle(OFFSET, 0, aSize.width, aSize.height);
        SwingUtilities.paintComponent(theGraphics, itsComponent, (Container) theComponent, itsRect);
    }

    public Insets getBorderInsets(Component theComponent)
    {
        Dimension aSize = itsComponent.getPreferredSize();
        Insets aInsets = itsBorder.getBorderInsets(theComponent);
        // The top inset grows to the title's height, so the panel's content is not laid out under
        // it.
        aInsets.top = Math.max(aInsets.top, aSize.height);
        return aInsets;
    }

    private void dispatchEvent(MouseEvent theEvent)
    {
        if (itsRect != null && itsRect.contains(theEvent.getX(), theEvent.getY()))
        {
            // Made relative to the title component, whose origin is the corner of itsRect.
            Point aPoint = new Point(theEvent.getX() - itsRect.x, theEvent.getY() - itsRect.y);
            // Painting leaves the title component with no size, so it is given its title size
            // again for the button to take the click as its own.
            itsComponent.setSize(itsRect.getSize());
            itsComponent.dispatchEvent(new MouseEvent(itsComponent, theEvent.getID(), theEvent.getWhen(),
                    theEvent.getModifiersEx(), aPoint.x, aPoint.y, theEvent.getClickCount(),
                    theEvent.isPopupTrigger(), theEvent.getButton()));
            // The component has no screen area of its own, so the container is repainted to show
            // its new state.
            itsContainer.repaint();
        }
    }
}
