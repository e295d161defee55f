/*
 * Modal dialog that asks why the user is replacing an activation. It offers a fixed list of
 * reasons in a combo box, plus a free-text field for the "Other" choice. The constructor calls
 * initializeComponents before setLayout, because the layout methods add the combo box, text field
 * and buttons that it creates. On Submit, validateComponents rejects the placeholder entry or
 * blank "Other" text. Otherwise it writes the reason into the Customer stored under key 1 of the
 * map from getPIUserMap, and showDialog blocks and then reports whether that happened.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.StringField;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class ReasonForReplDlg extends AbstractDlg {

	/** Holds value of property itsTextField. */
	private StringField itsTextField;

	/** Holds value of property itsReasonForRepl. */
	private JComboBox itsReasonForRepl;

	private int itsResponse = -1;

	private boolean isAppRunning = false;

	JDialog itsParentDlg;

	int itsStatus;

	/**
	 * Becomes true only after Submit passes validation, and showDialog returns it, so Cancel
	 * leaves it false.
	 */
	boolean isFilled = false;

	PActRegMngr itsPActRegMngr;

	Customer itsInfo;

	/** Creates a new instance of ReasonForReplDlg */
	public ReasonForReplDlg(RegistrationWizardDlg theParentDlg,
			PActRegMngr theHandler, boolean theAppRunning) {
		super(theParentDlg, Application.RES_MSG.getString("REPL_TITLE"));

		isAppRunning = theAppRunning;
		itsParentDlg = theParentDlg;
		itsPActRegMngr = theHandler;

		initializeComponents();
		setLayout();

		pack(440, 220, false);

	} // Constructor ends

	protected void initializeComponents() {

		super.initializeComponents();

		try {

			// The inherited OK button is relabeled and acts as Submit; actions tells it apart by
			// identity, not by text.
			itsOkBtn.setText(Application.RES_LABEL.getString("SUBMIT_BTN_TXT"));

			Vector aReasonForReplVector = new Vector();

			// This placeholder must match the literal checked in validateComponents, so editing
			// one string means editing the other.
			aReasonForReplVector.addElement("-Select One-");
			aReasonForReplVector.addElement("Changed the hard disk");
			aReasonForReplVector.addElement("Reinstalled the OS");
			aReasonForReplVector.addElement("Upgraded the OS");
			aReasonForReplVector.addElement("Acquired a new computer");
			aReasonForReplVector.addElement("Replaced the computer");
			aReasonForReplVector.addElement("Last use: Long ago");
			// "Other" is matched ignoring case in the item listener but exactly in
			// validateComponents, so both places depend on this spelling.
			aReasonForReplVector.addElement("Other");

			// create object of JComboBox
			itsReasonForRepl = new JComboBox(aReasonForReplVector);

			// create TextField
			itsTextField = new StringField();

			// Set the size of TextField
			itsTextField.setPreferredSize(itsReasonForRepl.getPreferredSize());

			// set initial state as disabled
			itsTextField.setEnabled(false);

			// grey out the TextField
			itsTextField.setBackground(getBackground());

			// Selecting "Other" enables the text field and gives it a normal text-field
			// background. Any other choice only resets the background to the parent dialog's and
			// does not call setEnabled(false), so once enabled the field stays enabled.
			itsReasonForRepl.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theEvent) {
					boolean isEnabled = false;

					if (itsReasonForRepl.getSelectedItem().toString()
							.equalsIgnoreCase("other")) {

						isEnabled = true;
					}
					if (isEnabled == true) {

						// A throwaway JTextField supplies the look-and-feel's default field
						// background rather than a hard-coded colour.
						itsTextField.setBackground((new JTextField())
								.getBackground());

						itsTextField.setEnabled(true);

					} else {

						itsTextField.setBackground(itsParentDlg
								.getBackground());
					}

				} // itemStateChanged method ends

			}); // ItemListener anonymous inner class ends

		} catch (Exception theExcep) {

			// Any failure while building components is only printed, and construction continues.
			theExcep.printStackTrace();

		} // exception block ends

	} // initializeComponents method ends

	/**
	 * Stacks the message, the reason panel and the buttons top to bottom; setting the dialog modal
	 * makes setVisible in showDialog block until dispose.
	 */
	protected void setLayout() {

		JPanel aDlgPanel = new JPanel(); // Panel for the whole layout
		aDlgPanel.setLayout(new BoxLayout(aDlgPanel, BoxLayout.Y_AXIS));
		aDlgPanel.add(getTxtPanel());
		aDlgPanel.add(getReasonPanel());

		aDlgPanel.add(getBtnPanel());

		getContentPane().add(aDlgPanel); // add the panel to content pane.
		setModal(true);

	}

	private JPanel getBtnPanel() {

		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsCancelBtn);

		return aBtnPanel;
	} // Method getBtnPanel ends

	private JPanel getReasonPanel() {

		// create label
		JLabel aKeyLabel = new JLabel(Application.RES_LABEL
				.getString("REPL_LABEL"));

		// Together with setLabelFor, the mnemonic moves keyboard focus to the combo box.
		aKeyLabel.setDisplayedMnemonic('K'); // KeyEvent. VK_K

		aKeyLabel.setLabelFor(itsReasonForRepl);

		JLabel aOtherKeyLabel = new JLabel(Application.RES_LABEL
				.getString("REPL_OTHER_LABEL"));

		aOtherKeyLabel.setDisplayedMnemonic('O'); // KeyEvent. VK_O

		aOtherKeyLabel.setLabelFor(itsTextField);

		// The "Other" label starts disabled, and the item listener never re-enables it; only the
		// field itself changes state.
		aOtherKeyLabel.setEnabled(false);

		JPanel aLblPanel = new JPanel();
		BoxLayout aBxLyt = new BoxLayout(aLblPanel, BoxLayout.Y_AXIS);
		aLblPanel.setLayout(aBxLyt);
		aLblPanel.add(aKeyLabel);
		aLblPanel.add(Box.createVerticalStrut(8));
		aLblPanel.add(aOtherKeyLabel);

		JPanel aFldPanel = new JPanel();
		aFldPanel.setLayout(new BoxLayout(aFldPanel, BoxLayout.Y_AXIS));

		aFldPanel.add(itsReasonForRepl);
		aFldPanel.add(Box.createVerticalStrut(4));
		aFldPanel.add(itsTextField);

		JPanel aLblFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLblFldPanel.add(aLblPanel);
		aLblFldPanel.add(aFldPanel);

		// A 1-pixel empty margin around an untitled titled border draws a plain outline around the
		// label and field columns.
		Border aBorder = BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(1, 1, 1, 1), BorderFactory
				.createTitledBorder(""));

		aLblFldPanel.setBorder(aBorder);

		return aLblFldPanel;
	}

	/**
	 * This method show the dialog
	 */
	public boolean showDialog() {
		// Because the dialog is modal, this call returns only after actions disposes it, so
		// isFilled reflects the user's choice.
		setVisible(true);

		return isFilled;

	}

	/**
	 * This method perform the OK and Cancel button action
	 */
	protected void actions(ActionEvent theEvent) {

		// The cast assumes every event routed here comes from a JButton.
		JButton aEventSrc = (JButton) theEvent.getSource();

		if (aEventSrc == itsOkBtn) {
			// The dialog closes only when validation succeeds, so after an error message the user
			// can correct the entry in place.
			if (validateComponents()) {
				dispose();

				isFilled = true;
			}

		} else if (aEventSrc == itsCancelBtn) {

			dispose();
		}

	}

	/**
	 * Validates The information which user put in the fields of the Dialog
	 */

	private boolean validateComponents() {

		// Rejects no selection, the placeholder, or a single-space entry, and shows the same error
		// message for each.
		if (itsReasonForRepl.getSelectedItem() == null
				|| itsReasonForRepl.getSelectedItem().equals("-Select One-")
				|| itsReasonForRepl.getSelectedItem().equals(" ")) {

			JOptionPane.showMessageDialog(this, Application.RES_MSG
					.getString("FILL_REASON"), Application.RES_MSG
					.getString("FILL_REASON_TITLE"), JOptionPane.ERROR_MESSAGE);

			return false;

		} else {

			// "Other" needs non-blank text. For example, typed text "  disk failed " is stored as
			// "Other: disk failed".
			if (itsReasonForRepl.getSelectedItem().equals("Other")) {

				if (itsReasonForRepl.getSelectedItem().equals("Other")
						&& itsTextField.getText().trim().equals("")) {

					JOptionPane.showMessageDialog(this, Application.RES_MSG
							.getString("FILL_REASON"), Application.RES_MSG
							.getString("FILL_REASON_TITLE"),
							JOptionPane.ERROR_MESSAGE);

					return false;

				} else {

					itsTextField.setEnabled(true);

					// Expects a Customer stored under Integer key 1; that object is changed in
					// place rather than replaced.
					itsInfo = (Customer) itsPActRegMngr.getPIUserMap().get(
							new Integer(1));

					itsInfo.setReasonForRepl("Other: "
							+ itsTextField.getText().trim());

				}

				return true;

			} else {

				itsInfo = (Customer) itsPActRegMngr.getPIUserMap().get(
						new Integer(1));

				// Any listed reason other than "Other" is stored exactly as it appears in the
				// combo box.
				itsInfo.setReasonForRepl((String) itsReasonForRepl
						.getSelectedItem());

			} // else

			return true;

		} // else

	} // validateComponents method ends

	private JPanel getTxtPanel() {

		String aStr = Application.RES_LABEL.getString("ASK_REASON_TXT");

		JLabel aLbl = new JLabel();
		// A non-editable, word-wrapping text area with a label's font and background acts as a
		// multi-line label for the prompt.
		JTextArea aTxtArea = new JTextArea(aStr);
		aTxtArea.setFont(aLbl.getFont());
		aTxtArea.setBackground(aLbl.getBackground());
		aTxtArea.setWrapStyleWord(true);
		aTxtArea.setLineWrap(true);
		aTxtArea.setEditable(false);
		// A single-cell GridLayout stretches the text area to the panel width, so wrapping follows
		// the dialog's width.
		JPanel aTopMsgPanel = new JPanel(new GridLayout());
		aTopMsgPanel.add(aTxtArea);
		aTopMsgPanel.setBorder(BorderFactory.createEmptyBorder(2, 5, 0, 5));
		return aTopMsgPanel;
	}

}
