/*
 * Builds a modal dialog that shows an HTML update message and reports which button the user chose.
 * The constructor stores the link-label mode and button-panel flag, then initialize() fills a
 * read-only text pane, adds the button panel only when requested, sizes the dialog to half the
 * screen and centres it. Activating a link in the message opens its URL through SiteLauncher.
 * showDlg() blocks until the dialog is disposed and returns itsUsrResponse, which the button
 * listener sets just before closing.
 */
package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.PTextPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class UpdateMsgDialog extends JDialog
{
	private PTextPane itsTextPane;
	public static int YES_OPTION = 0;
	public static int NO_OPTION = 1;
	public static int LATER_OPTION = 2;
	/**
	 * Starts as LATER_OPTION, so closing with Escape, the window close box or any button other
	 * than Yes returns "later".
	 */
	private int itsUsrResponse = UpdateMsgDialog.LATER_OPTION;
	private JButton aYesBtn;
	private JButton aNoBtn;
	private JButton aLater;
	/**
	 * When true, the Yes and Later buttons use the download-now and later labels and the
	 * never-remind checkbox is shown; when false they use yes/no labels and the checkbox is left
	 * out.
	 */
	private boolean isLocation = true;

	private JCheckBox itsNeverRemindChkBox;
	
	/**
	 * Only the value 1 adds the button panel; with any other value the dialog has no buttons and
	 * can be closed only with Escape or the close box.
	 */
	int itsIsBtnPanel;

	public UpdateMsgDialog(JFrame theFrame, final String theMessage, boolean theLocation, int theBtnPanel)
	{
		// The dialog is modal, so setVisible(true) in showDlg() does not return until dispose() is
		// called.
		super(theFrame, Application.RES_MSG.getString("UPDATE_AVAILABLE_TITLE"), true);
		isLocation = theLocation;				
		itsIsBtnPanel = theBtnPanel;
		initialize(theMessage);
	}

	private void initialize(String theMessage)
	{
		itsNeverRemindChkBox = new JCheckBox(Application.RES_LABEL.getString("NEVER_REMIND_CHKBOX"));
		itsNeverRemindChkBox.setMnemonic(KeyEvent.VK_D);

		itsTextPane = new PTextPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		try
		{
			// If the HTML cannot be set, the stack trace is printed and the dialog is still built
			// with whatever the pane holds.
			itsTextPane.setText(theMessage);
		}
		catch (Exception theExcep)
		{
			theExcep.printStackTrace();
		}

		ActionListener aCancelActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				closeDialog();
			}
		};

		getRootPane().registerKeyboardAction(aCancelActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// add the scroll pane to content pane
		JScrollPane aScrollPane = new JScrollPane(itsTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(aScrollPane, BorderLayout.CENTER);
									
		//add btn panel
		if(itsIsBtnPanel == 1)
		{
			getContentPane().add(btnPanel(), BorderLayout.SOUTH);
		}

		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Dividing before doubling gives half the screen, rounded down; for example a 1366x768
		// screen gives 2*(1366/4)=682 by 2*(768/4)=384.
		setSize(new Dimension((2 * (aParentSize.width / 4)), (2 * (aParentSize.height / 4))));

		// Has to run after setSize because it centres using getSize(); with the 682x384 example on
		// 1366x768 the dialog goes to (683-341, 384-192) = (342, 192).
		setDlgLocation();

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent theEvent)
			{
				closeDialog();
			}
		});

	}
	
	public boolean isRemindNever()
	{
		
		// Returns the checkbox state even when the box was never added to the dialog, in which
		// case it stays unselected and this returns false.
		return itsNeverRemindChkBox.isSelected();
	}

	private JPanel btnPanel()
	{
		//never remind chkbox panel
		JPanel aChkBoxPanel = new JPanel();
		aChkBoxPanel.add(itsNeverRemindChkBox);
		
		//btn panel
		JPanel aBtnPanel = new JPanel();		

		if(isLocation)
		{
			aYesBtn = new JButton(Application.RES_LABEL.getString("DOWNLOADNOW_BTN"));
		}
		else
		{
			aYesBtn = new JButton(Application.RES_LABEL.getString("DWNL_YES_BTN"));
		}
		aYesBtn.setDefaultCapable(true);
		aYesBtn.addActionListener(new UpdateActionListener());

		aNoBtn = new JButton(Application.RES_LABEL.getString("DWNL_NEVER_BTN"));
		// When Application.OS_NAME is 1 the No button gets the ampersand key as its mnemonic; on
		// every other value it gets N.
		if(Application.OS_NAME == 1)
		{			
			aNoBtn.setMnemonic(KeyEvent.VK_AMPERSAND);
		}
		else
		{			
			aNoBtn.setMnemonic(KeyEvent.VK_N);
		}
		aNoBtn.addActionListener(new UpdateActionListener());

		if(isLocation)
		{
			aLater = new JButton(Application.RES_LABEL.getString("DWNL_LATER_BTN"));
		}
		else
		{
			aLater = new JButton(Application.RES_LABEL.getString("DWNL_NO_BTN"));
		}
		aLater.setMnemonic(KeyEvent.VK_L);
		aLater.addActionListener(new UpdateActionListener());

		aBtnPanel.add(aYesBtn);
		aBtnPanel.add(aLater);
		// Makes Yes the button that Enter presses while the dialog has focus.
		getRootPane().setDefaultButton(aYesBtn);

		JPanel aAllPanel = new JPanel(new BorderLayout());
		if(isLocation)
		{
			aAllPanel.add(aChkBoxPanel, BorderLayout.WEST);
		}
		aAllPanel.add(aBtnPanel, BorderLayout.EAST);
		
		return aAllPanel;
	}

	public int showDlg()
	{
		setVisible(true);
		// Read only after the modal dialog has been disposed, so it holds the choice made by the
		// last button pressed, or LATER_OPTION.
		return itsUsrResponse;
	}

	private void setDlgLocation()
	{
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = getSize();
		int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
		int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
		setLocation(aHorzLocation, aVertLocation);
	}

	public void closeDialog()
	{
		dispose();
	}

	private class HyperLinkAction implements HyperlinkListener
	{
		public void hyperlinkUpdate(HyperlinkEvent theEvent)
		{
			// Only link clicks are handled; hover enter and exit events are ignored.
			if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				try
				{
					// Any exception, including one from a link with no valid URL, is printed and
					// the dialog stays open.
					String aURL = theEvent.getURL().toString();
					SiteLauncher.displaySite(aURL);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private class UpdateActionListener
	implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JButton aBtn = (JButton) e.getSource();
			// Buttons are matched by reference to the fields created in btnPanel().
			if(aBtn.equals(aYesBtn))
			{
				// yes btn click
				itsUsrResponse = UpdateMsgDialog.YES_OPTION;
			}
			else if(aBtn.equals(aLater))
			{
				itsUsrResponse = UpdateMsgDialog.LATER_OPTION;
			}
			// Every button closes the dialog, whether or not it changed the response.
			closeDialog();			
		}
	}
}
