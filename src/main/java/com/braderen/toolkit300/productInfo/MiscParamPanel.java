/*
 * Collects extra key/value parameters in a read-only two-column table and moves the user between
 * wizard screens. Add opens a modal dialog that validates the entry and appends a row, and Remove
 * deletes the selected row. Back and Next swap the owning frame's content pane to the previous
 * panel or to the frame's updater panel. generateOutputFile merges the rows into the frame's
 * shared hashtable, serializes it into a data folder under the working directory, writes an HTML
 * key/value listing, and exits the JVM on success.
 */
package com.braderen.toolkit300.productInfo;

import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class MiscParamPanel extends JPanel {

	private JPanel itsParameterPanel;

	private JPanel itsButtonPanel;

	/**
	 * Panel that Back puts back into the frame's content pane.
	 */
	private ProductInfoPanel itsKeyDlgTextPanel;

	private JButton itsAddButton;

	private JButton itsRemoveButton;

	private JButton itsBackButton;

	private JButton itsNextButton;

	private JTable itsTable;

	/**
	 * Owning frame, whose content pane is swapped and whose hashtable receives the table rows.
	 */
	private InfoFrame itsInfoFrame;

	/**
	 * Backing data for itsTable; each row is a Vector of key and value Strings, added only by
	 * KeyValueDlg.
	 */
	private DefaultTableModel itsModel;

	public MiscParamPanel(InfoFrame theInfoFrame, ProductInfoPanel theKeyDlgTextPanel) {
		this.itsInfoFrame = theInfoFrame;
		this.itsKeyDlgTextPanel = theKeyDlgTextPanel;
		// Order matters: setComponent adds the panels that initComp builds.
		initComp();
		setComponent();
	}

	private void initComp() {
		itsAddButton = new JButton("Add");
		itsAddButton.addActionListener(new ButtonListener());
		itsRemoveButton = new JButton("Remove");
		// Remove starts disabled; TableSelectionListener enables it once exactly one row is
		// selected.
		itsRemoveButton.setEnabled(false);
		itsRemoveButton.addActionListener(new ButtonListener());
		// Add takes Remove's maximum size, so both buttons can be the same width in the vertical
		// box layout.
		itsAddButton.setMaximumSize(itsRemoveButton.getMaximumSize());

		itsBackButton = new JButton("< Back");
		itsBackButton.setDefaultCapable(false);
		itsBackButton.addActionListener(new ButtonListener());
		itsBackButton.setMnemonic(KeyEvent.VK_B);

		itsNextButton = new JButton("Next >");
		itsNextButton.setDefaultCapable(true);
		itsNextButton.addActionListener(new ButtonListener());

		// Next and Back both get Back's preferred size, so the two navigation buttons match.
		itsNextButton.setPreferredSize(itsBackButton.getPreferredSize());
		itsNextButton.setMaximumSize(itsBackButton.getPreferredSize());
		itsBackButton.setPreferredSize(itsBackButton.getPreferredSize());
		itsBackButton.setMaximumSize(itsBackButton.getPreferredSize());

		// The buttons must exist before these builders run, because the builders add them to
		// panels.
		itsParameterPanel = createParamPanel();
		itsButtonPanel = createButtonPanel();
	}

	private void setComponent() {
		setLayout(new BorderLayout());
		add(itsParameterPanel, BorderLayout.CENTER);
		add(itsButtonPanel, BorderLayout.SOUTH);
	}

	private void deleteRow() {
		// getSelectedRow is -1 when nothing is selected, so Remove then does nothing.
		if (itsTable.getSelectedRow() >= 0) {
			itsModel.removeRow(itsTable.getSelectedRow());
		}
	}

	private JPanel createParamPanel() {
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		aPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Wraps the empty border set above inside a titled border, so the 5-pixel padding sits
		// inside the title frame.
		aPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder("Miscellaneous parameters"), aPanel.getBorder()));

		Vector aColVector = new Vector();
		aColVector.add("Key");
		aColVector.add("Value");
		itsModel = new DefaultTableModel(new Vector(), aColVector);
		// Every cell is read-only, so rows change only through Add and Remove.
		itsTable = new JTable(itsModel) {

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		// The selection model comes from a throwaway JList so the listener is attached before the
		// table takes the model over; single selection is imposed afterwards.
		JList aList = new JList();
		ListSelectionModel aListSelectionModel = aList.getSelectionModel();
		aListSelectionModel.addListSelectionListener(new TableSelectionListener());
		itsTable.setSelectionModel(aListSelectionModel);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		aPanel.add(new JScrollPane(itsTable), BorderLayout.CENTER);

		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.Y_AXIS));
		aBtnPanel.add(itsAddButton);
		aBtnPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		aBtnPanel.add(itsRemoveButton);
		aPanel.add(aBtnPanel, BorderLayout.EAST);
		return aPanel;
	}

	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(itsBackButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(itsNextButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return buttonPanel;
	}

	private class TableSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent theEvent) {
			itsTable.getSelectedRow();

			// Remove is enabled only for exactly one selected row and disabled again when the
			// selection is cleared.
			if (itsTable.getSelectedRowCount() == 1) {
				itsRemoveButton.setEnabled(true);
			} else {
				itsRemoveButton.setEnabled(false);
			}
		}
	}

	private class ButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			if (e.getSource().equals(itsBackButton)) {
				// Back hides this panel and refills the content pane. validate and repaint are
				// needed so the newly added panel is laid out and drawn.
				setVisible(false);

				itsInfoFrame.getContentPane().removeAll();
				itsInfoFrame.getContentPane().add(itsKeyDlgTextPanel, BorderLayout.CENTER);
				itsKeyDlgTextPanel.setVisible(true);
				itsInfoFrame.getContentPane().validate();
				itsInfoFrame.getContentPane().repaint();
			} else if (e.getSource().equals(itsAddButton)) {
				// The dialog is modal and shows itself in its constructor, so this call blocks
				// until it closes; the dialog appends any accepted row itself.
				new KeyValueDlg(itsInfoFrame);
			} else if (e.getSource().equals(itsRemoveButton)) {
				deleteRow();
			} else if (e.getSource().equals(itsNextButton)) {
				// Next follows the same swap sequence, but shows the frame's updater panel.
				setVisible(false);

				itsInfoFrame.getContentPane().removeAll();
				itsInfoFrame.getContentPane().add(itsInfoFrame.getUpdaterPanel(),
						BorderLayout.CENTER);
				itsInfoFrame.getUpdaterPanel().setVisible(true);
				itsInfoFrame.getContentPane().validate();
				itsInfoFrame.getContentPane().repaint();
			}
		}
	}

	public void generateOutputFile() {
		try {
			// Copies every row into the shared hashtable; put replaces the value of a key that is
			// already present.
			for (int i = 0; i < itsTable.getRowCount(); i++) {
				Vector aRow = itsModel.getDataVector().get(i);
				itsInfoFrame.getHashtable().put(aRow.get(0), aRow.get(1));
			}

			String aPath = System.getProperty("user.dir") + System.getProperty("file.separator")
					+ Application.RES_FILES.getString("DATA_FOLDER");

			File aFile = new File(aPath);
			// mkdir creates only the last directory level, and its result is not checked.
			if (!aFile.exists() || !aFile.isDirectory()) {
				aFile.mkdir();
			}

			aPath += System.getProperty("file.separator")
					+ Application.RES_FILES.getString("Product_Info_File");
			// Serializes the whole hashtable in one object, replacing any earlier file at this
			// path.
			ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(aPath));
			aOut.writeObject(itsInfoFrame.getHashtable());
			aOut.close();
			// Errors in the HTML step are handled inside generateKeysDocument, so they do not stop
			// the exit below.
			generateKeysDocument();

			JOptionPane.showMessageDialog(itsInfoFrame, "Prod.dat file is generated successfully.",
					"Success", JOptionPane.INFORMATION_MESSAGE);
			itsInfoFrame.dispose();
			// The application ends only when both writes succeeded; on IOException the frame stays
			// open and the user can retry.
			System.exit(0);
		} catch (IOException theExce) {
			JOptionPane.showMessageDialog(itsInfoFrame, "Error in generating Prod.dat file.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes Key_Value.htm in the working directory: a header row and then one table row per
	 * hashtable entry, in the hashtable's iteration order.
	 */
	public void generateKeysDocument() {
		try {
			BufferedWriter aOut = new BufferedWriter(new FileWriter(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + "Key_Value.htm"));
			aOut.write("<html><body bgcolor=\"#FFFFFF\">");
			aOut.write("<table border=\"1\">");
			aOut.write("<tr>");
			aOut.write("<td>KEY</td>");
			aOut.write("<td>VALUE</td>");
			aOut.write("</tr>");
			for (Iterator aIt = itsInfoFrame.getHashtable().keySet().iterator(); aIt.hasNext();) {
				Object aKey = aIt.next();
				aOut.write("<tr>");
				// The cast requires every hashtable key to be a String; any other key type throws
				// ClassCastException, which the IOException handler does not catch.
				aOut.write("<td>" + (String) aKey + "</td>");
				aOut.write("<td>" + itsInfoFrame.getHashtable().get(aKey) + "</td>");
				aOut.write("</tr>");
			}
			aOut.write("</table></body></html>");
			aOut.close();
			JOptionPane.showMessageDialog(itsInfoFrame,
					"Key-Value document is generated successfully.", "Success",
					JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException theExce) {
			JOptionPane.showMessageDialog(itsInfoFrame, "Error in generating Key_Value.html file.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Modal entry dialog for one parameter. Construction builds, centers and shows it, and OK
	 * appends the row to the outer table model.
	 */
	private class KeyValueDlg extends JDialog {

		String itsKey;

		String itsValue;

		JLabel itsKeyLbl;

		JLabel itsValueLbl;

		JTextField itsKeyTF;

		JTextField itsValueTF;

		JButton itsOkBtn;

		JButton itsCancelBtn;

		public KeyValueDlg(JFrame theFrame) {
			super(theFrame);
			initComp();
			setTitle("Parameter");
			setComponent();
			setModal(true);

			setResizable(false);
			pack();

			// Center the dialog on the screen
			Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension aDlgSize = getSize();

			// Centers on the screen, not on the parent. For example, a 1920x1080 screen and a
			// 400x150 dialog give the location (760, 465).
			int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
			int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
			setLocation(aHorzLocation, aVertLocation);

			// The handler adds nothing; closing from the title bar falls back to JDialog's default
			// close behaviour and adds no row.
			addWindowListener(new WindowAdapter() {

				public void windowClosing(WindowEvent theEvent) {
				}
			});

			// Because the dialog is modal, this blocks until OK or Cancel disposes it.
			setVisible(true);
		}

		private void initComp() {
			itsKeyLbl = new JLabel("Key:");
			itsValueLbl = new JLabel("Value:");
			itsKeyTF = new JTextField(25);
			itsValueTF = new JTextField(25);
			itsOkBtn = new JButton("OK");
			itsOkBtn.addActionListener(new ButtonListener());
			itsCancelBtn = new JButton("Cancel");
			itsCancelBtn.addActionListener(new ButtonListener());
		}

		private void setComponent() {
			getContentPane().add(createPanel(), BorderLayout.CENTER);
			getContentPane().add(btnPanel(), BorderLayout.SOUTH);
		}

		private JPanel createPanel() {
			JPanel aPanel = new JPanel();
			aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
			aPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createRaisedBevelBorder(), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
			JPanel aLblPanel = new JPanel(new GridLayout(2, 1, 0, 5));
			aLblPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
			aLblPanel.add(itsKeyLbl);
			aLblPanel.add(itsValueLbl);
			JPanel aTxtPanel = new JPanel(new GridLayout(2, 1, 0, 5));
			aTxtPanel.add(itsKeyTF);
			aTxtPanel.add(itsValueTF);
			aPanel.add(aLblPanel);
			aPanel.add(aTxtPanel);

			return aPanel;
		}

		private JPanel btnPanel() {
			JPanel aAllBtnPanel = new JPanel();
			aAllBtnPanel.setLayout(new BorderLayout());
			JPanel aButtonPanel = new JPanel();
			aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
			aButtonPanel.add(itsOkBtn);
			aButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			aButtonPanel.add(itsCancelBtn);
			aButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			aAllBtnPanel.add(aButtonPanel, BorderLayout.EAST);
			aAllBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			return aAllBtnPanel;
		}

		private class ButtonListener implements ActionListener {

			public void actionPerformed(ActionEvent e) {
				if (e.getSource().equals(itsOkBtn)) {
					// Blank checks run in order: both fields, then key, then value. Each shows a
					// message, focuses the offending field and keeps the dialog open.
					if (itsKeyTF.getText().trim().length() == 0
							&& itsValueTF.getText().trim().length() == 0) {
						JOptionPane.showMessageDialog(itsInfoFrame,
								"Please enter valid key & value.", "Invalid Key and Value",
								JOptionPane.ERROR_MESSAGE);
						itsKeyTF.grabFocus();
						return;
					} else if (itsKeyTF.getText().trim().length() == 0) {
						JOptionPane.showMessageDialog(itsInfoFrame, "Please enter a valid key.",
								"Invalid Key", JOptionPane.ERROR_MESSAGE);
						itsKeyTF.grabFocus();
						return;
					} else if (itsValueTF.getText().trim().length() == 0) {
						JOptionPane.showMessageDialog(itsInfoFrame, "Please enter a valid value.",
								"Invalid Value", JOptionPane.ERROR_MESSAGE);
						itsValueTF.grabFocus();
						return;
					}
					boolean flag = false;
					// The duplicate check compares the untrimmed key text with the table keys and
					// with the keys already in the frame's hashtable. Surrounding spaces make keys
					// differ, so " a" and "a" both pass.
					for (int i = 0; i < itsModel.getRowCount(); i++) {
						String aStr = (String) itsModel.getValueAt(i, 0);
						if (aStr.equals(itsKeyTF.getText())) {
							flag = true;
							break;
						}
					}

					if (flag
							|| itsInfoFrame.getHashtable().containsKey(itsKeyTF.getText())) {
						JOptionPane
								.showMessageDialog(itsInfoFrame, Application.RES_MSG.getString("MSG_KEY_EXISTS"),
										Application.RES_MSG.getString("TITLE_KEY_EXISTS"),
										JOptionPane.ERROR_MESSAGE);
						return;
					}

					Vector aRow = new Vector();
					// Stores the text as typed, without trimming.
					aRow.add(itsKeyTF.getText());
					aRow.add(itsValueTF.getText());
					itsModel.addRow(aRow);
					dispose();
				}
				// Cancel simply disposes, so nothing is added.
				if (e.getSource().equals(itsCancelBtn)) {
					dispose();
				}
			}
		}
	}
}
