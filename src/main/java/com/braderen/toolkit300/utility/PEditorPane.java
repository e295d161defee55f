package com.braderen.toolkit300.utility;

import javax.swing.JEditorPane;

/**
 * The program's editor pane, used for the lists typed in by the user.
 */
public class PEditorPane extends JEditorPane
{
    /**
     * Behaves as a plain JEditorPane; nothing is added here.
     */
    public PEditorPane()
    {
        super();
    }
}
