package com.braderen.toolkit300.utility;

import javax.swing.JTextPane;

/**
 * The program's text pane, used for the message texts with links.
 */
public class PTextPane extends JTextPane
{
    /**
     * Behaves as a plain JTextPane; nothing is added here.
     */
    public PTextPane()
    {
        super();
    }
}
