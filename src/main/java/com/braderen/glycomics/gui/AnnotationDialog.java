package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class is to create a dialog to annotate the galmetia with a rank or a note
 */
public class AnnotationDialog extends PAbstractDlg {

	/**
	 * Dialog for setting a user rank, a note and a renamed galmetia ID for the galmetia of the active
	 * frame, with a rename scope of 1 for the current profile and 2 for the project.
	 */
	private JLabel itsUserGlyRankLbl, itsNoteLbl, itsRenameGlyLbl;

	private IntegerField itsUserGlyRankTxtFld;

	private JTextArea itsNoteArea;

	private JTable itsTbl;

	private TopFrame itsTopFrame;

	private JTextField itsRenameGlyTxtFld;

	private JRadioButton itsProjectRadioBttn, itsProfileRadioBttn;

	private JButton itsRestoreGlyIDBttn;

	// key of the active frame
	private int itsSearchKey = 0;

	// to track the last selected row
	private int itsLastSelRow = -1;

	/**
	 * constructor function for the annotation dialog
	 * 
	 * @param theFrame
	 *            top frame of the application
	 * @param theScoreTbl
	 *            JTable in score viewer
	 */
	public AnnotationDialog(TopFrame theFrame, JTable theScoreTbl) {
		super(theFrame, MenuBundle.getValue("RESEARCHER_ANNOTATION_DLG"));
		itsTopFrame = theFrame;
		itsTbl = theScoreTbl;
		// Components are built here, but they are laid out only in showDlg, so setLayout must not
		// run before this.
		initializeComponents();
	}

	/**
	 * This function intialize the dialog components
	 */
	@Override
	public void initializeComponents() {
		// Must come first, because it creates itsOkBtn, which the next line uses.
		super.initializeComponents();
		itsOkBtn.setMnemonic(KeyEvent.VK_O);
		// label to show the "user galmetia rank"
		itsUserGlyRankLbl = new JLabel(MenuBundle.getValue("USER_GALMETIA_SCORE") + " :");
		itsUserGlyRankLbl.setDisplayedMnemonic(KeyEvent.VK_U);

		// retrieving the key for the current frame to the the galmetia ID
		itsSearchKey = TopFrame.ACTIVE_FRAME.getKey();

		// label to show "rename galmetia ID"
		itsRenameGlyLbl = new JLabel(MenuBundle.getValue("RENAME_GLY_ID") + " :");
		itsRenameGlyLbl.setDisplayedMnemonic(KeyEvent.VK_G);

		// TextField to show the renamed galmetia ID as default
		itsRenameGlyTxtFld = new JTextField(10);
		// if galmetia ID is not renamed, show the galmetia ID as default in text
		// field
		String aUserGlyID = itsTopFrame.getGalmetiaModule().getUserGalmetiaID(itsSearchKey);
		// An empty user ID means the galmetia was never renamed; the field then shows the default ID
		// from the top frame.
		if (aUserGlyID.equalsIgnoreCase("")) {
			itsRenameGlyTxtFld.setText(itsTopFrame.getGalmetiaID());
		} else {
			itsRenameGlyTxtFld.setText(aUserGlyID);
		}

		// to choice the scope for the renameGlyID
		int aRenameGlyIDScope = itsTopFrame.getGalmetiaModule().getRenameGlyIDScope(itsSearchKey);

		// radio button to set the scope to the project
		itsProjectRadioBttn = new JRadioButton(MenuBundle.getValue("THROUGHOUT_PROJECT"));
		itsProjectRadioBttn.setMnemonic(KeyEvent.VK_T);

		// if renameGlyIDScope is set to "renamed for project", set "renamed for
		// project
		// as default
		if (aRenameGlyIDScope == 2) {
			itsProjectRadioBttn.setSelected(true);
		}
		// radio button to set the scope to the current profile
		itsProfileRadioBttn = new JRadioButton(MenuBundle.getValue("CURRENT_MS_PROFILE"));
		itsProfileRadioBttn.setMnemonic(KeyEvent.VK_P);
		// if renameGlyIDScpe is set to "renamed for current profile", set
		// "renamed for
		// current profile" as default
		if (aRenameGlyIDScope == 1) {
			itsProfileRadioBttn.setSelected(true);
		}
		// if no rename scope has been set, then set "renamed for current
		// profile" as
		// default
		if (aRenameGlyIDScope == 0) {
			itsProfileRadioBttn.setSelected(true);
		}
		// radio buttons to set the "renameGlyID" scope
		ButtonGroup aButtonGrp = new ButtonGroup();
		aButtonGrp.add(itsProjectRadioBttn);
		aButtonGrp.add(itsProfileRadioBttn);
		// button to restore the galmetiaID
		itsRestoreGlyIDBttn = new JButton(MenuBundle.getValue("RESTORE_GLY_ID"));
		itsRestoreGlyIDBttn.setMnemonic(KeyEvent.VK_R);
		itsRestoreGlyIDBttn.addActionListener(new ActionListener() {
			/**
			 * this function is to restore the galmetia ID back to the previous name, on click of the restore button
			 */
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Stays 0 when neither radio button is selected, for example after an earlier
				// restore cleared and disabled both.
				int aRestoreGlyIDScope = 0;

				// find the previous galmetia ID scope
				if (itsProfileRadioBttn.isSelected()) {
					aRestoreGlyIDScope = 1;
				} else if (itsProjectRadioBttn.isSelected()) {
					aRestoreGlyIDScope = 2;
				}

				// when restoring, check if the privious scope is set to
				// "renamed for current profile"
				if (aRestoreGlyIDScope == 1) {

					// If a profile-level rename already exists, restoring asks for confirmation
					// and then resets with scope 2 instead of 1; "No" leaves everything unchanged.
					if (itsTopFrame.getGalmetiaModule().checkRenameGlyIDScope(itsSearchKey)) {

						int aOption =
								JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle
										.getValue("OVERRIDE_RENAME"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
						if (aOption != JOptionPane.YES_OPTION) {
							return;
						} else {
							itsTopFrame.getGalmetiaModule().setGalmetiaIDScope(itsSearchKey, 2, "");
						}
					} else {
						itsTopFrame.getGalmetiaModule().setGalmetiaIDScope(itsSearchKey, aRestoreGlyIDScope, "");
					}
				} else {
					itsTopFrame.getGalmetiaModule().setGalmetiaIDScope(itsSearchKey, aRestoreGlyIDScope, "");
				}
				// set both the radio buttons unchecked
				itsProfileRadioBttn.setSelected(false);
				itsProjectRadioBttn.setSelected(false);

				// set both the radio buttons disabled
				itsProfileRadioBttn.setEnabled(false);
				itsProjectRadioBttn.setEnabled(false);
				itsRenameGlyTxtFld.setText(itsTopFrame.getGalmetiaModule().getGalmetiaID(itsSearchKey));
			}
		});

		// label to show the "user note"
		itsNoteLbl = new JLabel(MenuBundle.getValue("USER_NOTE") + " :");
		itsNoteLbl.setDisplayedMnemonic(KeyEvent.VK_N);
		// showing the previous note if any present
		String aNote = itsTopFrame.getGalmetiaModule().getGalmetiaUserNote(itsSearchKey);
		// showing the previous user rank if any present
		String aUserGlyRank = (String) itsTbl.getModel().getValueAt(itsTbl.getSelectedRow(), 6);

		// If the stored rank is not a number, the exception is caught and itsUserGlyRankTxtFld
		// stays null, and the later layout and validation would then fail on that null field.
		try {
			if (aUserGlyRank.length() > 0) {
				itsUserGlyRankTxtFld = new IntegerField(Integer.parseInt(aUserGlyRank));
			} else {
				itsUserGlyRankTxtFld = new IntegerField();
			}
			itsUserGlyRankTxtFld.setColumns(10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Wraps long lines at the 50-column width; the scroll pane built later with policy codes
		// 20 and 30 shows the vertical bar only as needed and never a horizontal one.
		itsNoteArea = new JTextArea(aNote, 7, 50);
		itsNoteArea.setLineWrap(true);

		// label assignment to specified components
		itsUserGlyRankLbl.setLabelFor(itsUserGlyRankTxtFld);
		itsRenameGlyLbl.setLabelFor(itsRenameGlyTxtFld);
		itsNoteLbl.setLabelFor(itsNoteArea);

	}

	/**
	 * This function sets the layout of the annotation dialog
	 */
	public void setLayout() {
		JPanel aTempPanel = new JPanel();
		aTempPanel.setLayout(new BorderLayout());
		aTempPanel.setBorder(BorderFactory.createTitledBorder("Annotation Information"));
		aTempPanel.add(createRankNotePanel(), BorderLayout.CENTER);
		aTempPanel.add(createBtnPnl(), BorderLayout.SOUTH);
		getContentPane().add(aTempPanel);
	}

	/**
	 * this function displays the dialog
	 * 
	 * @return int
	 */
	@Override
	public int showDlg() {
		// The layout is built on every call, so calling showDlg twice adds a second panel to the
		// content pane.
		setLayout();

		pack();
		setVisible(true);

		return itsOption;
	}

	/**
	 * This function creates a button panel to rank and note JLabels
	 * 
	 * @return JPanel equivalent to ranklbl, note label and label panel
	 */
	private JPanel createRankNotePanel() {
		JPanel aLabelPnl = new JPanel();
		aLabelPnl.setLayout(new BoxLayout(aLabelPnl, BoxLayout.Y_AXIS));
		aLabelPnl.add(Box.createRigidArea(new Dimension(15, 3)));
		aLabelPnl.add(itsUserGlyRankLbl);
		aLabelPnl.add(Box.createRigidArea(new Dimension(15, 30)));
		aLabelPnl.add(itsRenameGlyLbl);
		aLabelPnl.add(Box.createRigidArea(new Dimension(15, 25)));
		aLabelPnl.add(itsNoteLbl);

		JPanel aTextFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTextFieldPanel.add(itsUserGlyRankTxtFld);
		JLabel aBlankLbl = new JLabel("");
		aBlankLbl.setPreferredSize(new Dimension(265, 20));
		aTextFieldPanel.add(aBlankLbl);

		JScrollPane aNoteScrollPane = new JScrollPane(itsNoteArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aNoteScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

		JPanel aScrollPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aScrollPanel.add(aNoteScrollPane);

		JPanel aTextScrollPanel = new JPanel();
		aTextScrollPanel.setLayout(new BoxLayout(aTextScrollPanel, BoxLayout.Y_AXIS));
		aTextScrollPanel.add(aTextFieldPanel);

		aTextFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTextFieldPanel.add(itsRenameGlyTxtFld);
		JPanel aRadioBttnPnl = new JPanel(new BorderLayout());
		aRadioBttnPnl.add(itsProjectRadioBttn, BorderLayout.CENTER);
		aRadioBttnPnl.add(itsProfileRadioBttn, BorderLayout.SOUTH);
		aTextFieldPanel.add(aRadioBttnPnl);
		JPanel aBttnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aBttnPnl.add(itsRestoreGlyIDBttn);

		aTextFieldPanel.add(aBttnPnl);
		aTextScrollPanel.add(aTextFieldPanel);
		aTextScrollPanel.add(aScrollPanel);

		JPanel aCombinedPanel = new JPanel(new BorderLayout());
		aCombinedPanel.add(aLabelPnl, BorderLayout.WEST);
		aCombinedPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		aCombinedPanel.add(aTextScrollPanel, BorderLayout.EAST);
		// These explicit focus links run rank, rename field, project button, and then profile
		// button to restore.
		itsUserGlyRankTxtFld.setNextFocusableComponent(itsRenameGlyTxtFld);
		itsRenameGlyTxtFld.setNextFocusableComponent(itsProjectRadioBttn);
		itsProfileRadioBttn.setNextFocusableComponent(itsRestoreGlyIDBttn);
				
		

		return aCombinedPanel;
	}

	/**
	 * This function creates a button panel to place the buttons
	 * 
	 * @return JPanel equivalent to button panel
	 */
	private JPanel createBtnPnl() {
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsCancelBtn);
		return aBtnPanel;
	}

	/**
	 * This function controls the button actions
	 * 
	 * @param theEvent
	 *            ActionEvent equivalent to action performed
	 */
	protected void actions(ActionEvent theEvent) {

		// The button is matched on its localized label, so the bundle key text must be the same as
		// the button's action command.
		if (theEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			try {
				String aMsg = MSGBundle.getValue("GLY_RANK_BETWEEN") + itsTbl.getRowCount()
						+ ".";
				// Check if the rank or notes both are empty or not
				 
				if (itsUserGlyRankTxtFld.getText().length() == 0
						&& itsNoteArea.getText().length() == 0
						
						&& itsRenameGlyTxtFld.getText().equalsIgnoreCase(itsTopFrame.getGalmetiaID())) {
					itsUserGlyRankTxtFld.grabFocus();
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
							.getValue("ENTER_GLY_RANK_OR_NOTE"), MenuBundle
							.getValue("RESEARCHER_ANNO"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Rank can not be greater then or less then the number of rows in the table.
				else if (itsUserGlyRankTxtFld.getText().length() != 0
						&& (Integer.parseInt(itsUserGlyRankTxtFld.getText()) < 1 || Integer
								.parseInt(itsUserGlyRankTxtFld.getText()) > itsTbl
								.getRowCount())) {
					itsUserGlyRankTxtFld.grabFocus();
					JOptionPane.showMessageDialog(itsTopFrame, aMsg, MenuBundle
							.getValue("RESEARCHER_ANNO"), JOptionPane.ERROR_MESSAGE);

					return;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			itsOption = 0;
			
			// If OK button is clicked values are set to set the values
			int aErrorVal = setValues();
			// Return if there is any error
			if (aErrorVal == -1) {
				return;
			}
			dispose();

		} else if (theEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {

		}

	}

	/**
	 * This function sets the values for user rank and note
	 * 
	 * @return -1 if there is error else 1
	 */
	private int setValues() {
		try {
			// set the user rank and note
			String aGlyRank = itsUserGlyRankTxtFld.getText();
			String aNote = itsNoteArea.getText();
			// This local shadows the field and reads the active frame again, in case it changed
			// after the dialog was built.
			int itsSearchKey = TopFrame.ACTIVE_FRAME.getKey();
			if (aGlyRank.length() != 0) {
				itsTopFrame.getGalmetiaModule().setGalmetiaUserRank(itsSearchKey,
						Integer.parseInt(aGlyRank));
			}
			itsTopFrame.getGalmetiaModule().setGalmetiaUserNote(itsSearchKey, aNote);

			// If same as default galmetiaID nor anything entered, no rename is
			// needed
			if (itsRenameGlyTxtFld.getText().equals("")
					|| itsRenameGlyTxtFld.getText().equalsIgnoreCase(itsTopFrame.getGalmetiaID())) {
				return 1;
			}
			int aGlyIDScope = 0;
			// If renamed for current profile

			if (itsProfileRadioBttn.isSelected()) {
				aGlyIDScope = 1;

				// When a profile-level rename exists, confirming replaces it here, and the code
				// then still falls through to setGalmetiaIDScope with scope 1.
				if (itsTopFrame.getGalmetiaModule().checkRenameGlyIDScope(itsSearchKey)) {

					int aOption =
							JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle
									.getValue("OVERRIDE_RENAME"), PApplication.APP_TITLE,
									JOptionPane.YES_NO_OPTION);
					if (aOption == JOptionPane.YES_OPTION) {
						itsTopFrame.getGalmetiaModule().overrideGalmetiaID(itsSearchKey,
								itsRenameGlyTxtFld.getText());
					} else {
						return -1;
					}
				}
			}
			// If renamed for current project
			else if (itsProjectRadioBttn.isSelected()) {

				aGlyIDScope = 2;

			}

			// Captured before updateModel so the same row can be reselected after the table model
			// is rebuilt; a selection of -1 would throw, and that exception is caught below.
			itsLastSelRow = itsTbl.getSelectedRow();
			// renameGalmetiaID is set
			itsTopFrame.getGalmetiaModule().setGalmetiaIDScope(itsSearchKey, aGlyIDScope,
					itsRenameGlyTxtFld.getText());
			TopFrame.ACTIVE_FRAME.updateModel();
			itsTbl.setRowSelectionInterval(itsLastSelRow, itsLastSelRow);

		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(itsTopFrame, e.toString(), MenuBundle.getValue("RESEARCHER_ANNO"), JOptionPane.ERROR_MESSAGE);
			return -1;
		}
		return 1;
	}
}
