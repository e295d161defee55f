package com.braderen.toolkit300.utility;

import javax.swing.JMenu;

/**
 * The program's menu: a JMenu with the given text.
 */
public class PMenu extends JMenu
{
    /**
     * Behaves as a plain JMenu with the given text.
     */
    public PMenu(String theText)
    {
        super(theText);
    }
}
