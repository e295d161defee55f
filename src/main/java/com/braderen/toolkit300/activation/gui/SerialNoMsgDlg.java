/*
 * Shows a message in a modeless HTML dialog, with each pair of '#' marks turned into a bold span.
 * The constructor formats the text, builds the OK button, lays everything out, sizes the dialog to
 * 350x200, centres it on the screen and makes it visible, so constructing it is enough to display
 * it. Both OK and the window's close box dispose it.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SerialNoMsgDlg extends JDialog {

	private JButton itsOKBtn;

	private JEditorPane itsEditorPane;

	private String itsMessage = "";

	/** Creates a new instance of SerialNoMsgDlg */
	public SerialNoMsgDlg(String theMessage,
			RegistrationWizardDlg theRegistrationWizardDlg) {
		super(theRegistrationWizardDlg);
		setTitle(Application.RES_LABEL.getString("SR_NO_FORMAT_TITLE"));
		itsMessage = theMessage;
		// The formatted HTML replaces the raw message assigned just above.
		itsMessage = formateMsg(theMessage);
		initComponents();
		setLayout();
	} // Constructor ends

	/**
	 * Turns each pair of '#' marks into bold HTML tags and wraps the text in
	 * an HTML body.
	 */
	private String formateMsg(String theMsg) {

		int aFirstPos = (-1);
		int aSecondPos = (-1);

		StringBuffer aBuf = new StringBuffer(theMsg);

		while (true) {
			// Each pass restarts the search at index 0, because earlier marks have already been
			// replaced by tags that contain no '#'.
			aFirstPos = aBuf.toString().indexOf("#", 0);
			if (aFirstPos <= -1) {

				break;
			}

			aSecondPos = aBuf.toString().indexOf("#", aFirstPos + 1);
			if (aSecondPos > -1) {
				// The opening mark becomes "<B>", so the next '#' found from the start is the
				// former second mark. For example, "Key #AB-12# here" becomes "Key <B>AB-12</B>
				// here".
				aBuf.replace(aFirstPos, aFirstPos + 1, "<B>");
				aBuf = new StringBuffer(aBuf.toString());
				int aPos = aBuf.toString().indexOf("#");
				aBuf.replace(aPos, aPos + 1, "</B>");

			} else {

				// A single unmatched '#' ends the loop and stays in the text as a literal
				// character.
				break;
			}

		}

		String aFormatedStr = "<HTML><BODY>" + aBuf.toString()
				+ "</BODY></HTML>";

		return aFormatedStr;

	} // formateMsg method ends

	private void initComponents() {

		itsOKBtn = new JButton("OK");

		// getMessagePanel creates a fresh editor pane and assigns it here, so this instance is
		// never displayed.
		itsEditorPane = new JEditorPane();

	} // initComponents method ends

	protected void setLayout() {

		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				dispose();
			}
		});

		itsOKBtn.addActionListener(getActionListener());

		JPanel aBtnPanel = new JPanel();

		aBtnPanel.add(itsOKBtn);

		getContentPane().add(getMessagePanel(), "Center");

		getContentPane().add(aBtnPanel, "South");

		// The size must be set before setDlgLocation, which reads getSize to centre the dialog.
		setSize(350, 200);

		setDlgLocation();

		setVisible(true);
	}

	private void setDlgLocation() {

		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();

		Dimension aDlgSize = getSize();

		// Centres on the whole screen rather than on the parent. For example, a 1280x1024 screen
		// and a 350x200 dialog give (640-175, 512-100) = (465, 412).
		int aHorzLocation = (int) (aParentSize.width / 2) - (aDlgSize.width / 2);

		int aVertLocation = (int) (aParentSize.height / 2)
				- (aDlgSize.height / 2);

		setLocation(aHorzLocation, aVertLocation);

	} // setDlgLocation ends

	private JScrollPane getMessagePanel() {

		itsEditorPane = new JEditorPane();

		itsEditorPane.setEditable(false);

		// The content type is set before setText so the text is parsed as HTML instead of shown
		// with its tags.
		itsEditorPane.setContentType("text/html");

		itsEditorPane.setText(itsMessage);

		JScrollPane aScrollPane = new JScrollPane(itsEditorPane,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		return aScrollPane;
	}

	private ActionListener getActionListener() {

		ActionListener aBtnLtn = new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				dispose();
			}
		};

		return aBtnLtn;
	}

}
