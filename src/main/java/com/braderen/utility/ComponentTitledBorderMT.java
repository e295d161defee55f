package com.braderen.utility;

import com.braderen.glycomics.utility.ComponentTitledBorder;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * The server monitor's titled border with a component (check box) as its title.
 */
public class ComponentTitledBorderMT extends ComponentTitledBorder
{
    /**
     * Only forwards to ComponentTitledBorder; no behaviour is added here.
     */
    public ComponentTitledBorderMT(Component theComponent, JComponent theContainer, Border theBorder)
    {
        super(theComponent, theContainer, theBorder);
    }
}
