/*
 * Displays a message as HTML in a read-only PTextPane above a centered OK button, inside an
 * AbstractDlg parented to a new GeneralParentFrame. The constructor stores the text, then
 * initializeComponents builds the button and pane and loads that text, and setLayout puts the
 * scrolled editor in the center and the button at the bottom. The dialog is then sized to 400 by
 * 200 and centered on the screen. Clicking OK records OK_OPTION and disposes the dialog;
 * activating a link hands its URL to SiteLauncher.displaySite.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class MessageUtilityDlg extends AbstractDlg implements HyperlinkListener
{
    String itsOKBtnStr = "OK";

    private PTextPane itsEditor = null;
	private JButton itsOKBtn = null;
    private String itsEditorText;
    private String itsEditorUrl;
	
	public MessageUtilityDlg(String theTitle, String theText) 
	{
		super(new GeneralParentFrame());
        setTitle(theTitle);
        // This has to be set before initializeComponents, because that method copies itsEditorText
        // into the pane; the other order would load null instead of the message.
        itsEditorText = theText;
		initializeComponents();
        setLayout();
        
        pack();
        // The fixed size replaces what pack computed, and the centering below uses this size.
        setSize(400, 200);
        setResizable(true);

        // locate the dialog in the center of the screen
        Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension aDlgSize = getSize();
        // Example: on a 1920 by 1080 screen the dialog lands at 960 - 200 = 760 across and 540 -
        // 100 = 440 down.
        int aHorzLocation = aParentSize.width/2 - aDlgSize.width/2;
        int aVertLocation = aParentSize.height/2 - aDlgSize.height/2;
        setLocation(aHorzLocation, aVertLocation);
		
        addWindowListener(new WindowAdapter()
		{
            public void windowOpened(WindowEvent e)
			{
                // The focus and default button are applied again once the window opens, so
                // pressing Enter triggers OK.
                itsOKBtn.grabFocus();
                getRootPane().setDefaultButton(itsOKBtn);
            }

            public void windowClosing(WindowEvent e)
			{
                dispose();
            }
        }
		);
	}
    protected void  initializeComponents()
	{
		super.initializeComponents();
		
        itsOKBtn = new JButton(itsOKBtnStr);
		itsOKBtn.setActionCommand(itsOKBtn.getText());
		// The listener comes from AbstractDlg; the action command set just above is the string
		// that actions compares against itsOKBtnStr.
		itsOKBtn.addActionListener(itsBtnListener);
        getRootPane().setDefaultButton(itsOKBtn);
        itsOKBtn.setDefaultCapable(true);

		itsEditor = new PTextPane();
		// The content type is set before setText so the message below is taken as HTML.
		itsEditor.setContentType("text/html");
        itsEditor.setEditable(false);
        itsEditor.setText(itsEditorText);
        itsEditor.addHyperlinkListener(this);
	}
	protected JPanel getEditorPanel()
	{
		JScrollPane aScrollPane = new JScrollPane(itsEditor);
		JPanel aEditorPanel = new JPanel();
		aEditorPanel.setLayout(new BorderLayout());
		aEditorPanel.add(aScrollPane, BorderLayout.CENTER);
		return aEditorPanel;
	}
	protected JPanel getBtnPanel()
	{
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        aBtnPanel.add(itsOKBtn);
		return aBtnPanel;
	}
	protected void setLayout()
	{
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getEditorPanel(), BorderLayout.CENTER);
        getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
	}
    protected void actions( ActionEvent theActionEvent)
	{
		// The cast assumes that only JButtons send actions to this dialog.
		String aStr = ((JButton) theActionEvent.getSource()).getActionCommand();
		
		if ( aStr.equals(itsOKBtnStr) )
		{
			// OK_OPTION records that OK closed the dialog.
			itsOption = OK_OPTION;
            dispose();
		}
	}

    public void hyperlinkUpdate(HyperlinkEvent e)
    {
        // Only ACTIVATED events open a site; ENTERED and EXITED hover events are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
              try 
              {                
                  // Any Throwable from launching the site is printed and swallowed, so the dialog
                  // stays open and usable.
                  SiteLauncher.displaySite( e.getURL().toString() );
              }
              catch (Throwable t) 
              {
                  t.printStackTrace();
              }
        }
    }

    
    /**
     * Demo entry point; the listener added after setVisible disposes on close, as the
     * constructor's listener already does.
     */
    public static void main(String[] args)
    {
        String aMessage = "<HTML><BODY> <A href=\"http://www.google.com\">www.google.com</A> <BR><BR><BR><BR><BR><BR>"
    +   "This is an HTML information<BR>Now <A href=\"http://www.sample-vendor.example\">www.sample-vendor.example</A> another line is printed on the pane. <BR><BR><BR><BR><BR>For more details please <BR><BR><BR><BR><BR>visit: </BODY></HTML>";

	    final MessageUtilityDlg aMessageUtilityDlg = new MessageUtilityDlg("Dialog", aMessage);
        aMessageUtilityDlg.setVisible(true);
        
	    aMessageUtilityDlg.addWindowListener(
                new WindowAdapter()
		{
                        public void windowClosing(WindowEvent e)
			    {
			      aMessageUtilityDlg.dispose();
			    }
		});
  }
}
