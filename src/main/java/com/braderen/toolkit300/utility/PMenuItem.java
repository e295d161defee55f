package com.braderen.toolkit300.utility;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * The program's menu item: a JMenuItem built empty, from an action, or from a text and icon.
 */
public class PMenuItem extends JMenuItem
{
    /**
     * Each constructor only forwards to the same JMenuItem constructor; no behaviour is added.
     */
    public PMenuItem()
    {
        super();
    }

    public PMenuItem(String theText)
    {
        super(theText);
    }

    public PMenuItem(Action theAction)
    {
        super(theAction);
    }

    public PMenuItem(String theText, Icon theIcon)
    {
        super(theText, theIcon);
    }
}
