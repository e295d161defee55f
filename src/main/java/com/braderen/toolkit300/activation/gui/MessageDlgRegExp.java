/*
 * Shows a message as HTML in a read-only editor pane, linking its first "contact us" phrase, with
 * buttons built from a label array and an optional "never remind" checkbox. Constructors set the
 * message, link target and offline page, then initializeComponents and setLayout build the panels
 * from them once. Clicking a button runs actions, which stores the label's index in itsOption,
 * disposes a JFrame parent and then the dialog; showDialog hands back that index. Clicking the
 * link opens itsURL, or the offline page when itsURL cannot be reached.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Dialog message dialog
 */
public class MessageDlgRegExp extends AbstractDlg {

	private String itsMessage = "";
	/**
	 * Read when the link is clicked; getFormattedMessage may overwrite it with an address taken
	 * from the message.
	 */
	private String itsURL = "";
	/**
	 * Opened instead of itsURL when the reachability test in isOnline fails.
	 */
	private String itsOffLinePage = "";
	/**
	 * Built in getMessagePanel before the window can open, which windowOpened relies on.
	 */
	private JEditorPane itsEditorPane;

	/**
	 * Non-null only when the reminder option was requested.
	 */
	private JCheckBox itsRemindMeChkBox;
	private boolean itsIncludeReminder = false;

	/**
	 * The first label goes on the inherited OK button; the clicked label's position becomes
	 * itsOption.
	 */
	private String[] itsOptions = new String[] { Application.RES_LABEL
			.getString("DIALOG_BUTTON_OK") };

	/**
	 * Creates a new instance of MessageDlgRegExp
	 */
	public MessageDlgRegExp(JFrame theParentFrame, String theTitle,
			String theMessage) {
		// The offline path joins user.dir, the data folder and the offline file with the platform
		// separator.
		this(theParentFrame, theTitle, theMessage, Application.RES_FILES
				.getString("CONTACT_US"), System.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ Application.RES_FILES.getString("DATA_FOLDER")
				+ System.getProperty("file.separator")
				+ Application.RES_FILES.getString("OFFLINE_CONTACT_US"));
	}

	/**
	 * Creates a new instance of MessageDlgRegExp
	 */
	public MessageDlgRegExp(JFrame theParentFrame, String theTitle,
			String theMessage, String theURL, String theOffLinePage) {
		// Fields are assigned first because getMessagePanel, reached through setLayout, reads
		// them.
		super(theParentFrame, theTitle);
		itsMessage = theMessage;
		itsURL = theURL;
		itsOffLinePage = theOffLinePage;
		initializeComponents();
		setLayout();
	}

	/**
	 * Creates a new instance of MessageDlgRegExp
	 */
	public MessageDlgRegExp(JDialog theParentDlg, String theTitle,
			String theMessage, String theURL, String theOffLinePage) {
		super(theParentDlg, theTitle);
		itsMessage = theMessage;
		itsURL = theURL;
		itsOffLinePage = theOffLinePage;
		initializeComponents();
		setLayout();
	}

	/**
	 * Creates a new instance of MessageDlgRegExp
	 */
	public MessageDlgRegExp(JDialog theParentDlg, String theTitle,
			String theMessage) {
		// The link defaults to the license purchase address instead of the contact page.
		this(theParentDlg, theTitle, theMessage, Application.RES_FILES
				.getString("LICENSE_PURCHASE_WEB_ADDRESS"), System
				.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ Application.RES_FILES.getString("DATA_FOLDER")
				+ System.getProperty("file.separator")
				+ Application.RES_FILES.getString("OFFLINE_CONTACT_US"));
	}

	/**
	 * Creates a new instance of MessageDlgRegExp
	 */
	public MessageDlgRegExp(JDialog theParentDlg, String theTitle) {
		// Uses the REGISTRATION_INVALID_TITLE resource as the message body.
		this(theParentDlg, theTitle,
				Application.RES_MSG.getString("REGISTRATION_INVALID_TITLE"));
	}

	/**
	 * Creates a new instance of MessageDlgRegExp
	 */
	public MessageDlgRegExp(JFrame theParentDlg, String theTitle,
			String theMessage, String[] theOptions, boolean theReminder) {
		// Leaves itsURL and itsOffLinePage empty, so a "contact us" link has no target unless one
		// is assigned by getFormattedMessage.
		super(theParentDlg, theTitle);
		itsOptions = theOptions;
		itsMessage = theMessage;
		itsIncludeReminder = theReminder;
		initializeComponents();
		setLayout();
	}

	protected void initializeComponents() {
		super.initializeComponents();
		// A JFrame parent is kept with its top-left at the dialog's centre whenever the dialog
		// moves.
		if (getParent() instanceof JFrame) {
			this.addComponentListener(new ComponentAdapter() {
				// This method is called when the dialog is moved
				@Override
                public void componentMoved(ComponentEvent e) {
					getParent().setLocation((int) (getLocation().getX()
							+ getWidth() / 2),
							(int) (getLocation().getY() + getHeight() / 2));
				}
			});
		}
	}

	/**
	 * Sets the layout for the dialog
	 */
	@Override
    protected void setLayout() {
		// Holds the screen size, not a parent's size.
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		addWindowListener(new WindowAdapter() {
			@Override
            public void windowOpened(WindowEvent theEvent) {
				// Focus moves from the pane to OK; a JFrame parent is moved to the dialog's
				// centre, shown, and focus is requested back for the dialog.
				itsEditorPane.transferFocus();
				itsOkBtn.grabFocus();
				if (getParent() instanceof JFrame) {
					getParent().setLocation(
							(int) (getLocation().getX() + getWidth() / 2),
							(int) (getLocation().getY() + getHeight() / 2));
					getParent().setVisible(true);
					getParent().transferFocus();
					MessageDlgRegExp.this.requestFocus();
				}
			}
		});

		getContentPane().add(getMessagePanel(), BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
		// On a 1920x1080 screen this asks for 45 + 768 = 813 by 308 + 55 = 363.
		pack((45 + ((1 * aParentSize.width) * 2) / 5),
				(((1 * aParentSize.height) * 2) / 7 + 55), true);
	}

	public void setText(String theText) {
		// Has no effect on the text already shown, since the pane is filled once during
		// construction.
		itsMessage = theText;
	}

	public void setURL(String theURL) {
		// Changes where the existing link opens, because the click handler reads itsURL, but not
		// the rendered href.
		itsURL = theURL;
	}

	public void setOfflinePage(String theOffLinePage) {
		itsOffLinePage = theOffLinePage;
	}

	/**
	 * Creates the panel that holds buttons to dismiss this dialog
	 */
	private JPanel getBtnPanel() {
		JPanel aBtnPanel = new JPanel();

		// OK is always included so we neeed to add this one by default
		if (itsOptions != null && itsOptions.length > 0) {
			// An empty array leaves the OK button with its inherited label.
			itsOkBtn.setText(itsOptions[0]);
		}
		aBtnPanel.add(itsOkBtn);

		if (itsOptions.length > 1) {
			// Each extra label gets a button on the shared listener, e.g. {"OK","Cancel"} adds one
			// "Cancel" button at index 1.
			JButton[] aBtn = new JButton[itsOptions.length - 1];
			for (int i = 0; i < aBtn.length; i++) {
				aBtn[i] = new JButton(itsOptions[i + 1]);
				aBtn[i].addActionListener(itsBtnListener);
				aBtnPanel.add(aBtn[i]);
			}
		}

		return aBtnPanel;
	}

	/**
	 * 
	 * Displays this dialog. The settings set in life of this instance are kept
	 * intact and reused through out the entire life of this instance.
	 */
    public int showDialog() {
		// Returns whatever itsOption holds once setVisible returns.
		itsOkBtn.requestDefaultFocus();
		setVisible(true);
		return itsOption;
	}

	/**
	 * Indicates whether to remind the user or not.
	 */
	public boolean getRemindMeLater() {
		// Always false when the dialog was built without the reminder.
		if (itsRemindMeChkBox != null) {
			return itsRemindMeChkBox.isSelected();
		}
		return false;
	}

	/**
	 * Creates the panel that holds the message
	 */
	private JPanel getMessagePanel() {
		itsEditorPane = new JEditorPane();
		itsEditorPane.setEditable(false);
		itsEditorPane.setBackground(getBackground());
		itsEditorPane.setContentType("text/html");
		itsEditorPane.addHyperlinkListener(new HyperLinkAction());

		try {
			String aMsg = "<html><body>" + getFormattedMessage()
					+ "</body></html>";
			itsEditorPane.setText(aMsg);
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}

		Border aBorder = BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5), BorderFactory
				.createTitledBorder(""));
		JPanel aTextPanel = new JPanel();
		aTextPanel.setBorder(aBorder);
		aTextPanel.setLayout(new BorderLayout());

		aTextPanel.add(itsEditorPane, BorderLayout.CENTER);

		if (itsIncludeReminder) {
			itsRemindMeChkBox = new JCheckBox(Application.RES_LABEL
					.getString("NEVER_REMIND_CHKBOX"));
			itsRemindMeChkBox.setMnemonic(KeyEvent.VK_D);
			JPanel aChkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aChkBoxPanel.add(itsRemindMeChkBox);
			aTextPanel.add(aChkBoxPanel, BorderLayout.SOUTH);
		}

		return aTextPanel;
	}

	/**
	 * Replaces the contact us string in the message with a web site address to
	 * make it a hyper link.
	 */
	private String getFormattedMessage() {
		String aContactStr = "contact us";
		// Case-insensitive search for the first "contact us".
		int aIndex = itsMessage.toLowerCase()
				.indexOf(aContactStr.toLowerCase());
		// When the phrase is absent, a known address found in the message becomes the link target.
		if (aIndex == -1) {
			if (itsMessage
					.toLowerCase()
					.indexOf(
							"http://www.vendor-site.example/products/upgrade_policy/upgrade_policy.html") > -1) {
				itsURL = "http://www.vendor-site.example/products/upgrade_policy/upgrade_policy.html";
			} else if (itsMessage
					.indexOf(HostInfo.HOST_NAME
							+ "/servlet/com.cysavo.crm.clientside.ValidateLogiAndShowDownloadServlet?Email=") > -1) {
				int aBeginIndex = itsMessage.indexOf('=');
				int aLastIndex = itsMessage.indexOf('>');
				String aURL = itsMessage.substring(aBeginIndex + 1, aLastIndex);
				itsURL = aURL;
			}
		}

		if (aIndex == -1) {
			aContactStr = itsMessage;
		} else {
			String aPreContactStr = itsMessage.substring(0, aIndex);
			String aPostContactStr = itsMessage.substring(aIndex
					+ aContactStr.length());
			// Only the first occurrence is wrapped, and it is rewritten in lowercase, e.g.
			// "Contact Us now" becomes "<a href=U>contact us</a> now".
			aContactStr = aPreContactStr + "<a href=" + itsURL + ">"
					+ aContactStr + "</a>" + aPostContactStr;
		}

		return aContactStr;
	}

	@Override
    protected void actions(ActionEvent theEvent) {
		String aBtnSelected = theEvent.getActionCommand();
		// Looks up the clicked label by its action command; duplicate labels resolve to the first
		// index.
		for (int i = 0; i < itsOptions.length; i++) {
			if (itsOptions[i].equals(aBtnSelected)) {
				itsOption = i;
				break;
			}
		}

		if (getParent() instanceof JFrame) {
			((JFrame) getParent()).dispose();
		}

		dispose();
	}

	private class HyperLinkAction implements HyperlinkListener {
        public void hyperlinkUpdate(HyperlinkEvent theEvent) {
			// Reacts only to ACTIVATED events, not to hovering.
			if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				try {
					String aURL = itsURL;
					if (!isOnline()) {
						aURL = itsOffLinePage;
					}

					SiteLauncher.displaySite(aURL);
				} catch (Exception theExcep) {
					theExcep.printStackTrace();
				}
			}
		}
	}

	/**
	 * Tells if the url is online.
	 */
	private boolean isOnline() {
		// Any failure to parse or open itsURL, including an empty value, counts as offline.
		boolean isOnline = true;
		try {
			// Create a URL object
			URL aUrl = new URL(itsURL);
			// Access the data
			aUrl.openStream();
		} catch (Exception theExcep) {
			isOnline = false;
			theExcep.printStackTrace();
		}
		return isOnline;
	}
}
