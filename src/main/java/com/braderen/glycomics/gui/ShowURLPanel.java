package com.braderen.glycomics.gui;

import com.braderen.toolkit300.SiteLauncher;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Table cell panel that shows an HTML text of links (reaction, pathway, enzyme and other database
 * links of the information tables). A click on a link opens it in the browser.
 */
public class ShowURLPanel extends JPanel
{
    private JEditorPane itsEditorPane;

    public ShowURLPanel(String theHTMLURL)
    {
        setLayout(new BorderLayout());
        setBackground(Color.white);
        itsEditorPane = new JEditorPane("text/html", theHTMLURL);
        // The pane fires hyperlink events only while it is not editable, so links are clickable
        // only because of this line.
        itsEditorPane.setEditable(false);
        itsEditorPane.setBackground(Color.white);
        itsEditorPane.addHyperlinkListener(new HyperlinkListener()
        {
            public void hyperlinkUpdate(HyperlinkEvent theEvent)
            {
                // Only a click opens a site. Entering or leaving a link does nothing.
                if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                {
                    // A link whose href cannot form a URL has no URL, so its href text from the
                    // description is opened instead.
                    String aSite = theEvent.getURL() != null ? theEvent.getURL().toString() : theEvent.getDescription();
                    try
                    {
                        SiteLauncher.displaySite(aSite);
                    }
                    catch (java.io.IOException theException)
                    {
                        // A failure to open the site is only printed, and the panel stays as it
                        // is.
                        theException.printStackTrace();
                    }
                }
            }
        });
        add(itsEditorPane, BorderLayout.CENTER);
    }
}
