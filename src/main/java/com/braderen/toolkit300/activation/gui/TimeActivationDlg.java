/*
 * Modal dialog that collects a numeric key and time-activates the software with it. Activate
 * passes the key to a new ProxyTimeActivation, which checks it and, on success, writes the
 * activation information. showDialog blocks and then returns itsResponse. The value is 1 if the
 * dialog was cancelled or closed, 2 after a valid key, and 5 after the contact button. An invalid
 * key keeps the dialog open so the user can try again.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.ProxyTimeActivation;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * <p>
 * This class is responsible to time-activate the software according to the
 * key provided by the user.
 * </p>
 * 
 */

public class TimeActivationDlg extends AbstractDlg {

	private IntegerField itsKeyField;

	/**
	 * The code returned by showDialog: it starts at 1 and is set to 2 by timelyActivate or to 5 by
	 * the contact button.
	 */
	private int itsResponse = 1;

	private boolean isAppRunning = false;

	private JButton itsContactUsButton;

	JDialog itsParentDlg;

	/**
	 * Creates a new instance of TimeActivationDlg
	 */
	public TimeActivationDlg(JDialog theParentDlg, boolean theAppRunning) {

		super(theParentDlg, Application.RES_MSG.getString("TIME_ACT_TITLE"));

		isAppRunning = theAppRunning;

		itsParentDlg = theParentDlg;

		initializeComponents();

		setLayout();

		pack();

	} // Constructor ends

	protected void initializeComponents() {

		super.initializeComponents();

		try {

			itsOkBtn.setText(Application.RES_LABEL.getString("ACTIVATE_BTN_TXT"));

			itsKeyField = new IntegerField();

			itsKeyField.setColumns(10);

			itsKeyField.setMaximumValue(9999999);

			// The window listener puts focus in the key field as soon as the dialog opens.
			addWindowListener(new TimeActWindowAdapter());

			itsContactUsButton = new JButton();

			itsContactUsButton.setText(Application.RES_LABEL.getString("CONT_US"));

			itsContactUsButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					// Closes the dialog and reports 5, so the caller can tell that the contact
					// button was chosen instead of a key.
					dispose();

					itsResponse = 5;
				}
			});

		} catch (Exception theExcep) {

			theExcep.printStackTrace();

		} // exception block ends

	} // initializeComponents method ends

	private class TimeActWindowAdapter extends WindowAdapter {

		public void windowOpened(WindowEvent theWEvent) {

			// All three focus requests target the key field, so typing can start without a click.
			itsKeyField.grabFocus();
			itsKeyField.requestFocus();
			itsKeyField.requestDefaultFocus();

		}

	}

	/**
	 * The key row and its buttons sit in a bordered box in the centre, with the contact section
	 * below it. The dialog is modal so that showDialog waits for a result.
	 */
	protected void setLayout() {

		JPanel aActPanel = new JPanel();

		Border aBorderInner = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Border aBorderOuter = BorderFactory.createTitledBorder("");

		Border aBorderEtched = BorderFactory.createCompoundBorder(aBorderInner,
				aBorderOuter);

		aActPanel.setLayout(new BoxLayout(aActPanel, BoxLayout.Y_AXIS));

		aActPanel.add(getTimeActPanel());

		aActPanel.add(getBtnPanel());

		aActPanel.setBorder(aBorderEtched);

		getContentPane().add(aActPanel, "Center");

		getContentPane().add(getContactPanel(), "South");

		setModal(true);

	}

	/**
	 * BorderLayout's East region pushes the Activate and Cancel pair to the right edge.
	 */
	private JPanel getBtnPanel() {

		JPanel aBtnPanel = new JPanel();

		aBtnPanel.setLayout(new BorderLayout());

		JPanel aNewBtnPanel = new JPanel();

		aNewBtnPanel.add(itsOkBtn);

		aNewBtnPanel.add(itsCancelBtn);

		aBtnPanel.add(aNewBtnPanel, "East");

		return aBtnPanel;
	}

	private JPanel getTimeActPanel() {

		// create labels

		JLabel aMsg1Label = new JLabel(Application.RES_LABEL
				.getString("TIME_ACTIVATION_INS1")
				+ " ");

		JLabel aMsg2Label = new JLabel(Application.RES_LABEL
				.getString("TIME_ACTIVATION_INS3"));

		JLabel aKeyLabel = new JLabel(Application.RES_LABEL
				.getString("TIME_ACTIVATION_INS3"));

		aKeyLabel.setDisplayedMnemonic('T'); // KeyEvent. VK_T

		JPanel aMsg2LblPanel = new JPanel(new BorderLayout());

		aMsg2LblPanel.add(aMsg2Label, "Center");

		JPanel aKeyPanel = new JPanel();

		aKeyPanel.add(itsKeyField);

		// Create a panel to hold the first row of components

		JPanel aTopPanel = new JPanel();

		// The instruction label sits on the left, the second message takes the remaining middle
		// width, and the key field sits on the right of one row.
		aTopPanel.setLayout(new BorderLayout());

		aTopPanel.add(aMsg1Label, "West");

		aTopPanel.add(aMsg2LblPanel, "Center");

		aTopPanel.add(aKeyPanel, "East");

		JPanel aActivationPanel = new JPanel();

		aActivationPanel
				.setLayout(new BoxLayout(aActivationPanel, BoxLayout.Y_AXIS));

		aActivationPanel.add(aTopPanel);

		return aActivationPanel;

	} // time panel ends

	public int showDialog() {

		setVisible(true);

		return itsResponse;

	}

	protected void actions(ActionEvent theEvent) {

		JButton aEventSrc = (JButton) theEvent.getSource();

		if (aEventSrc == itsOkBtn) {

			// The raw field text, possibly empty, goes to the key check without parsing here;
			// ProxyTimeActivation decides whether it is valid.
			String aKey = itsKeyField.getText();

			boolean isKeyStatus = false;

			isKeyStatus = timelyActivate(aKey);

			// A failed check leaves the dialog open and itsResponse unchanged.
			if (isKeyStatus == true) {

				dispose();

			}

		} else if (aEventSrc == itsCancelBtn) {

			dispose();

		}

	}

	private boolean timelyActivate(String theKey) {

		// Each attempt builds a new proxy, passing this dialog and the app-running flag from the
		// constructor.
		ProxyTimeActivation aProxyTimeActivation = new ProxyTimeActivation(
				this, isAppRunning);

		boolean aStatus = aProxyTimeActivation.checkKeyValidity(theKey, this);

		if (aStatus) {

			// The response is set to 2 before the activation information is written, and only when
			// the key check succeeds.
			itsResponse = 2;

			aProxyTimeActivation.writeActivationInfo();

		}

		return aStatus;
	}

	private JPanel getContactPanel() {

		JLabel aMsgLabel = new JLabel(Application.RES_LABEL
				.getString("TIME_ACT_CONTACT"));

		JPanel aLblPanel = new JPanel();

		aLblPanel.add(aMsgLabel, "West");

		// Create a panel to hold the first row of components

		JPanel aTopPanel = new JPanel(new BorderLayout(0, 5));

		// The message goes in the South region of a BorderLayout with a 5-pixel vertical gap.
		aTopPanel.add(aLblPanel, "South");

		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsContactUsButton);

		Border aBorderInner = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Border aBorderOuter = BorderFactory.createTitledBorder("");

		Border aBorderEtched = BorderFactory.createCompoundBorder(aBorderInner,
				aBorderOuter);

		JPanel aActivationPanel = new JPanel();

		aActivationPanel
				.setLayout(new BoxLayout(aActivationPanel, BoxLayout.Y_AXIS));

		aActivationPanel.add(aTopPanel);
		// A label holding one space serves as a vertical spacer between the message and the
		// contact button.
		aActivationPanel.add(new JLabel(" "));
		aActivationPanel.add(aBtnPanel);
		aActivationPanel.setBorder(aBorderEtched);

		return aActivationPanel;

	} // contact panel ends

}
