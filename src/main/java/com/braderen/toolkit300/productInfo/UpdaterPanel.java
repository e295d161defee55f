/*
 * Builds a wizard page that collects an update server URL and a list of jar files, then writes a
 * JNLP descriptor from them. The constructor runs init, setValues and setLayout in that order,
 * because setValues fills the table model and text field that init creates. The InfoFrame's shared
 * hashtable supplies the saved "serverpath" and "jarfiles" entries when the page opens and gets
 * them back on Finish. Table rows 0 to 6 hold seven fixed jar names read from resources. Only rows
 * from index 7 on are user-added, removable, saved and written as extra jar entries.
 */
package com.braderen.toolkit300.productInfo;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.URLTextField;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class UpdaterPanel extends JPanel {

	/**
	 * Panel that the Back button puts back into the frame's content pane.
	 */
	private MiscParamPanel itsPrevPanel;

	private URLTextField itsServerPathTxtFld;
	private JButton itsAddButton;
	private JButton itsRemoveButton;
	private JButton itsBackButton;
	private JButton itsFinishButton;
	/**
	 * Next number for the "Key" column. setValues advances it past the fixed and saved rows, and
	 * each Add takes the next value. Numbers are never reused or renumbered after a removal.
	 */
	private int itsCounter;

	private InfoFrame itsInfoFrame;

	private DefaultTableModel itsModel;
	private JTable itsTable;
	/**
	 * Column names, reused on every setDataVector call so the headers stay "Key" and "Value".
	 */
	private Vector itsColVector;

	public UpdaterPanel(InfoFrame theInfoFrame, MiscParamPanel thePrevPanel) {
		itsInfoFrame = theInfoFrame;
		itsPrevPanel = thePrevPanel;
		init();
		setValues();
		setLayout();
	}

	private void init() {
		itsColVector = new Vector();
		itsColVector.add("Key");
		itsColVector.add("Value");

		itsCounter = 1;

		itsServerPathTxtFld = new URLTextField();
		itsServerPathTxtFld.setColumns(20);

		itsAddButton = new JButton("Add");
		itsAddButton.addActionListener(new ButtonListener());

		itsRemoveButton = new JButton("Remove");
		itsRemoveButton.setEnabled(false);
		itsRemoveButton.addActionListener(new ButtonListener());
		// Gives Add the same maximum size as Remove, so the two buttons line up in the vertical
		// BoxLayout of the parameter panel.
		itsAddButton.setMaximumSize(itsRemoveButton.getMaximumSize());

		itsBackButton = new JButton("< Back");
		itsBackButton.setDefaultCapable(false);
		itsBackButton.addActionListener(new ButtonListener());
		itsBackButton.setMnemonic('B');

		itsFinishButton = new JButton("Finish");
		itsFinishButton.setDefaultCapable(true);
		itsFinishButton.addActionListener(new ButtonListener());
		itsFinishButton.setPreferredSize(itsBackButton.getPreferredSize());
		itsFinishButton.setMaximumSize(itsBackButton.getPreferredSize());
		// Pins Back's preferred and maximum size to its current preferred size, so Back and Finish
		// keep the same fixed width in the horizontal button bar.
		itsBackButton.setPreferredSize(itsBackButton.getPreferredSize());
		itsBackButton.setMaximumSize(itsBackButton.getPreferredSize());

		itsModel = new DefaultTableModel(new Vector(), itsColVector);
		itsTable = new JTable(itsModel) {
			// The table is read-only, so rows change only through Add and Remove.
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		}; // end new JTable
		// The table is given a JList's selection model with the listener already attached. That
		// listener then sees every selection change on the table, and single selection makes
		// getSelectedRow name the only chosen row.
		JList aList = new JList();
		ListSelectionModel aListSelectionModel = aList.getSelectionModel();
		aListSelectionModel.addListSelectionListener(new TableSelectionListener());
		itsTable.setSelectionModel(aListSelectionModel);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void setValues() {
		try {
			HashMap aHashtable = itsInfoFrame.getHashtable();
			// Used when the hashtable has no "serverpath" entry.
			String aServerPath = "http://www.vendor.example/";
			if ((String) aHashtable.get("serverpath") != null) {
				aServerPath = (String) aHashtable.get("serverpath");
			} // end if
			itsServerPathTxtFld.setText(aServerPath);
			// A missing "jarfiles" entry is treated as an empty list, so only the seven fixed rows
			// are built.
			ArrayList aJarFilesArrayList = (ArrayList) aHashtable.get("jarfiles");
			if (aJarFilesArrayList == null) {
				aJarFilesArrayList = new ArrayList();
			} // end if
			Iterator aIt = aJarFilesArrayList.iterator();
			Vector aDataVector = new Vector();

			// the jar file name is the part of the resource value after "RM"
			String aAppLauncherJarFile	= Application.RES_FILES.getString("UPDATEDMSG_JARFILE");
			// indexOf returns -1 when "RM" is absent, which makes the start index 1 and drops just
			// the first character. For example, "xRMfoo.jar" gives "foo.jar".
			aAppLauncherJarFile	= aAppLauncherJarFile.substring(aAppLauncherJarFile.indexOf("RM")+2);
			Vector aRowVector = new Vector();
			// The fixed rows take counter values 1 to 7. After them itsCounter is 8, so the first
			// saved extra jar gets key 8.
			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aAppLauncherJarFile);
			aDataVector.add(aRowVector);

			String aDataFilesJarFile	= Application.RES_FILES.getString("DATA_JARFILE");
			aDataFilesJarFile	= aDataFilesJarFile.substring(aDataFilesJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aDataFilesJarFile);
			aDataVector.add(aRowVector);

			String aDLLJarFile	= Application.RES_FILES.getString("DLL_JARFILE");
			aDLLJarFile	= aDLLJarFile.substring(aDLLJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aDLLJarFile);
			aDataVector.add(aRowVector);

			String aDemoProjectJarFile	= Application.RES_FILES.getString("MACDEMOPRJ_JARFILE");
			aDemoProjectJarFile	= aDemoProjectJarFile.substring(aDemoProjectJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aDemoProjectJarFile);
			aDataVector.add(aRowVector);

			String aWinDemoProjectJarFile	= Application.RES_FILES.getString("WINDEMOPRJ_JARFILE");
			aWinDemoProjectJarFile	= aWinDemoProjectJarFile.substring(aWinDemoProjectJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aWinDemoProjectJarFile);
			aDataVector.add(aRowVector);

			String aToolkitJarFile	= Application.RES_FILES.getString("TOOLKIT_JARFILE");
			aToolkitJarFile	= aToolkitJarFile.substring(aToolkitJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aToolkitJarFile);
			aDataVector.add(aRowVector);

			// The version jar stays at row 6 in the table, but generateJNLPFile writes it after
			// all the extra jars.
			String aVersionJarFile	= Application.RES_FILES.getString("VERSION_JARFILE");
			aVersionJarFile	= aVersionJarFile.substring(aVersionJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aVersionJarFile);
			aDataVector.add(aRowVector);

			// Saved extra jars follow the fixed rows, in list order, starting at table index 7.
			// Finish and generateJNLPFile rely on that index.
			while (aIt.hasNext()) {
				aRowVector = new Vector();
				aRowVector.add(new Integer(itsCounter));
				aRowVector.add(aIt.next());
				aDataVector.add(aRowVector);
				itsCounter++;
			} // end while
			// Replaces the whole model in one call, so any rows left from earlier are dropped.
			itsModel.setDataVector(aDataVector, itsColVector);
		} catch (Exception e) {
			e.printStackTrace();
			defaultValues();
		} // end catch
	} // end setValues

	/**
	 * Rebuilds only the seven fixed rows and the default server path. It numbers rows with a local
	 * counter from 1, so itsCounter keeps whatever value setValues had reached before it failed.
	 */
	public void defaultValues() {
		try {
			itsServerPathTxtFld.setText("http://www.vendor.example/");
			Vector aDataVector = new Vector();

			String aAppLauncherJarFile	= Application.RES_FILES.getString("UPDATEDMSG_JARFILE");
			aAppLauncherJarFile	= aAppLauncherJarFile.substring(aAppLauncherJarFile.indexOf("RM")+2);
			int aCounter = 1;
			Vector aRowVector = new Vector();
			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aAppLauncherJarFile);
			aDataVector.add(aRowVector);

			String aDataFilesJarFile	= Application.RES_FILES.getString("DATA_JARFILE");
			aDataFilesJarFile	= aDataFilesJarFile.substring(aDataFilesJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aDataFilesJarFile);
			aDataVector.add(aRowVector);

			String aDLLJarFile	= Application.RES_FILES.getString("DLL_JARFILE");
			aDLLJarFile	= aDLLJarFile.substring(aDLLJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aDLLJarFile);
			aDataVector.add(aRowVector);

			String aDemoProjectJarFile	= Application.RES_FILES.getString("MACDEMOPRJ_JARFILE");
			aDemoProjectJarFile	= aDemoProjectJarFile.substring(aDemoProjectJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aDemoProjectJarFile);
			aDataVector.add(aRowVector);

			String aWinDemoProjectJarFile	= Application.RES_FILES.getString("WINDEMOPRJ_JARFILE");
			aWinDemoProjectJarFile	= aWinDemoProjectJarFile.substring(aWinDemoProjectJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aWinDemoProjectJarFile);
			aDataVector.add(aRowVector);

			String aToolkitJarFile	= Application.RES_FILES.getString("TOOLKIT_JARFILE");
			aToolkitJarFile	= aToolkitJarFile.substring(aToolkitJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aToolkitJarFile);
			aDataVector.add(aRowVector);

			String aVersionJarFile	= Application.RES_FILES.getString("VERSION_JARFILE");
			aVersionJarFile	= aVersionJarFile.substring(aVersionJarFile.indexOf("RM")+2);
			aRowVector = new Vector();
			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aVersionJarFile);
			aDataVector.add(aRowVector);

			// If this point is never reached because a resource lookup failed, the model keeps its
			// previous rows.
			itsModel.setDataVector(aDataVector, itsColVector);
		} catch (Exception e) {
			e.printStackTrace();
		} // end catch
	} // end defaultValues

	private void setLayout() {
		setLayout(new BorderLayout());
		add(createServerNamePanel(), BorderLayout.NORTH);
		add(createParamPanel(), BorderLayout.CENTER);
		add(createButtonPanel(), BorderLayout.SOUTH);
	}

	private JPanel createServerNamePanel() {
		JLabel aServerNameLbl = new JLabel("Server Updater Path:");
		new JLabel("Main Class:");
		JPanel aLblPanel = new JPanel(new VerticalFlowLayout());
		aLblPanel.add(aServerNameLbl);
		JPanel aTxtFldPanel = new JPanel(new VerticalFlowLayout());
		aTxtFldPanel.add(itsServerPathTxtFld);
		JPanel aCombinedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aCombinedPanel.add(aLblPanel);
		aCombinedPanel.add(aTxtFldPanel);
		return aCombinedPanel;
	} // end createServerNamePanel

	private JPanel createParamPanel() {
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		aPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Wraps a titled border around the earlier empty border, which gives the table a 5-pixel
		// inner margin under the title.
		aPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Jar files"), aPanel.getBorder()));
		aPanel.add(new JScrollPane(itsTable), BorderLayout.CENTER);
		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.Y_AXIS));
		aBtnPanel.add(itsAddButton);
		aBtnPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		aBtnPanel.add(itsRemoveButton);
		aPanel.add(aBtnPanel, BorderLayout.EAST);
		return aPanel;
	} // end createParamPanel

	/**
	 * Enables Remove only when exactly one row is selected. Clearing the selection disables it
	 * again.
	 */
	private class TableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent theEvent) {
			itsTable.getSelectedRow();
			if (itsTable.getSelectedRowCount() == 1) {
				itsRemoveButton.setEnabled(true);
			} else {
				itsRemoveButton.setEnabled(false);
			}
		}
	}

	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(itsBackButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(itsFinishButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return buttonPanel;
	} // end createButtonPanel

	/**
	 * Rows at index 0 to 6 are the fixed resource jars and are refused with an error dialog. A
	 * selection of 7 or higher is removed from the model.
	 */
	private void deleteRow() {
		// the first seven rows are the fixed jar files
		if (itsTable.getSelectedRow() > 6){ 
			itsModel.removeRow(itsTable.getSelectedRow());
		} else {
			JOptionPane.showMessageDialog(this, "This Jar file entry cannot be removed.", "Cannot Remove", JOptionPane.ERROR_MESSAGE);		
		}
	}

	private class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Back hides this panel and puts the previous panel in as the frame's only content.
			// validate and repaint are needed so the swap shows at once.
			if (e.getSource().equals(itsBackButton)) {
				setVisible(false);
				itsInfoFrame.getContentPane().removeAll();
				itsInfoFrame.getContentPane().add(itsPrevPanel, BorderLayout.CENTER);
				itsPrevPanel.setVisible(true);
				itsInfoFrame.getContentPane().validate();
				itsInfoFrame.getContentPane().repaint();
			} else if (e.getSource().equals(itsAddButton)) {
				showInputDlg();
			} else if (e.getSource().equals(itsRemoveButton)) {
				deleteRow();
			} else if (e.getSource().equals(itsFinishButton)) {
				// A blank or whitespace-only path is rejected. The stored value is the untrimmed
				// text.
				if (itsServerPathTxtFld.getText().trim().length() > 0) {
					itsInfoFrame.getHashtable().put("serverpath", itsServerPathTxtFld.getText());
					ArrayList aJarFiles = new ArrayList();
					if (itsModel.getRowCount() > 0) {
						// Only user-added rows, from index 7 on, are saved as "jarfiles", so the
						// fixed names are not stored twice on the next setValues.
						for (int i = 7; i < itsModel.getRowCount(); i++) {
							aJarFiles.add(itsModel.getValueAt(i, 1));
						} // end for
					} // end if
					itsInfoFrame.getHashtable().put("jarfiles", aJarFiles);
					// The hashtable entries are written first, then the JNLP file, then the
					// MiscParamPanel output file.
					generateJNLPFile();
					itsInfoFrame.getMiscParamPanel().generateOutputFile();
				} else {
					JOptionPane.showMessageDialog(UpdaterPanel.this, "Please enter valid server Address for updated jars.", "Invalid Server Address", JOptionPane.ERROR_MESSAGE);
				} // end if					
			} // end if-else
		} // end actionPerformed
	} // end ButtonListener

	/**
	 * Writes the JNLP XML to the file name taken from resources. A relative name resolves against
	 * the process's working directory. The codebase comes from the text field, and the title, icon
	 * and splash values come from the shared hashtable.
	 */
	private void generateJNLPFile() {
		try {
			String aJNLPFileName = Application.RES_FILES.getString("JNLP_FILENAME");
			FileWriter aWriter = new FileWriter(aJNLPFileName);
			aWriter.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			aWriter.write("<!--\n");
			aWriter.write("###############################################################################\n");
			aWriter.write("#\n");
			aWriter.write("# @(#)" + aJNLPFileName + "\n");
			aWriter.write("##\n");
			aWriter.write("# JNLP File for " + itsInfoFrame.getHashtable().get("appTitle") + " Application\n");
			aWriter.write("#\n");
			aWriter.write("###############################################################################\n");
			aWriter.write(" -->\n");

			// The href is the same resource file name used for the writer above.
			aWriter.write("<jnlp codebase=\"" + itsServerPathTxtFld.getText() + "\" href=\"" + aJNLPFileName + "\">\n");
			aWriter.write("   <information>\n");
			aWriter.write("      <title>" + itsInfoFrame.getHashtable().get("appTitle") + "</title>\n");
			aWriter.write("      <vendor>Example Vendor Ltd</vendor>\n");
			aWriter.write("      <homepage href=\"http://www.vendor.example\"/>\n");
			aWriter.write("      <description>" + itsInfoFrame.getHashtable().get("appTitle") + " Description</description>\n");
			aWriter.write("      <description kind=\"short\">" + itsInfoFrame.getHashtable().get("appTitle") + " Short Description</description>\n");
			aWriter.write("<icon href=\"" + itsInfoFrame.getHashtable().get("winIcon") + "\"/>\n");
			aWriter.write("<icon kind=\"splash\" href=\"" + itsInfoFrame.getHashtable().get("SplScrFileName") + "\"/>\n");
			aWriter.write("      <offline-allowed/>\n");
			aWriter.write("   </information>\n");
			aWriter.write("<resources>\n");
			aWriter.write("      <j2se version=\"1.3+\" href=\"http://java.sun.com/products/autodl/j2se\"/>\n");
			aWriter.write("<j2se version=\"1.3+\"/>\n");

			// The fixed jars are written in the same order as table rows 0 to 5. The version jar
			// at row 6 is held back until after the extra jars.
			String aAppLauncherJarFile	= Application.RES_FILES.getString("UPDATEDMSG_JARFILE");
			aAppLauncherJarFile	= aAppLauncherJarFile.substring(aAppLauncherJarFile.indexOf("RM")+2);
			aWriter.write("<jar href=\"" + aAppLauncherJarFile + "\"/>\n");

			String aDataFilesJarFile	= Application.RES_FILES.getString("DATA_JARFILE");
			aDataFilesJarFile	= aDataFilesJarFile.substring(aDataFilesJarFile.indexOf("RM")+2);
			aWriter.write("<jar href=\"" + aDataFilesJarFile + "\"/>\n");
			String aDLLJarFile	= Application.RES_FILES.getString("DLL_JARFILE");
			aDLLJarFile	= aDLLJarFile.substring(aDLLJarFile.indexOf("RM")+2);
			aWriter.write("<jar href=\"" + aDLLJarFile + "\"/>\n");
			String aDemoProjectJarFile	= Application.RES_FILES.getString("MACDEMOPRJ_JARFILE");
			aDemoProjectJarFile	= aDemoProjectJarFile.substring(aDemoProjectJarFile.indexOf("RM")+2);
			aWriter.write("<jar href=\"" + aDemoProjectJarFile + "\"/>\n");
			String aWinDemoProjectJarFile	= Application.RES_FILES.getString("WINDEMOPRJ_JARFILE");
			aWinDemoProjectJarFile	= aWinDemoProjectJarFile.substring(aWinDemoProjectJarFile.indexOf("RM")+2);
			aWriter.write("<jar href=\"" + aWinDemoProjectJarFile + "\"/>\n");
			String aToolitJarFile	= Application.RES_FILES.getString("TOOLKIT_JARFILE");
			aToolitJarFile	= aToolitJarFile.substring(aToolitJarFile.indexOf("RM")+2);
			aWriter.write("<jar href=\"" + aToolitJarFile+ "\"/>\n");

			// Extra jars come from table rows 7 and up, in table order, so removals and additions
			// made on this page are reflected.
			for (int i = 7; i < itsModel.getRowCount(); i++) {
				aWriter.write("<jar href=\"" + (String) itsModel.getValueAt(i, 1) + "\"/>\n");
			} // end for

			String aVerionJarFile	= Application.RES_FILES.getString("VERSION_JARFILE");
			aVerionJarFile	= aVerionJarFile.substring(aVerionJarFile.indexOf("RM")+2);
			aWriter.write("<jar href=\"" + aVerionJarFile + "\"/>\n");

			aWriter.write("</resources>\n");
			aWriter.write("   <application-desc main-class=\"com.braderen.updater.Updater\"/>\n");
			aWriter.write("</jnlp>");
			aWriter.flush();
			aWriter.close();
			// The success dialog appears only if every write and the close finished without an
			// exception. On failure, only a stack trace is printed.
			JOptionPane.showMessageDialog(this, "JNLP file generated successfully.", "File Successfully Created", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception ex) {
			ex.printStackTrace();
		} // end catch
	} // end generateJNLPFile				

	private void showInputDlg() {
		// The dialog returns null on cancel. Both cancel and an empty entry leave the table
		// unchanged.
		String aJarFileName = JOptionPane.showInputDialog(this, "Enter the Jar File Name:", "Jar File Name", JOptionPane.QUESTION_MESSAGE);
		if ((aJarFileName == null) || (aJarFileName.length() == 0)) {
			return;
		} // end if
		boolean flag = false;
		// The duplicate check is an exact, case-sensitive match against every row, fixed ones
		// included, so a name equal to a fixed jar is refused.
		for (int i = 0; i < itsModel.getRowCount(); i++) {
			String aStr = (String) itsModel.getValueAt(i, 1);
			if (aStr.equals(aJarFileName)) {
				flag = true;
				break;
			}
		} // end for
		if (flag) {
			JOptionPane.showMessageDialog(itsInfoFrame, "This jar file already exists. Please specify a different jar file name.", "Duplicate jar file", JOptionPane.ERROR_MESSAGE);
		} else {
			Vector aRow = new Vector();
			// A new row is numbered from itsCounter. For example, with two saved extras the
			// counter is 10, so the first added jar gets key 10.
			aRow.add(new Integer(itsCounter++));
			aRow.add(aJarFileName);
			itsModel.addRow(aRow);
		} // end if
	} // end showInputDlg

} // end class UpdaterPanel
