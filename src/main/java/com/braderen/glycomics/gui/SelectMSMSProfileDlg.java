/*
 * Shows a modal dialog that lists MS/MS profiles in a table, one row per entry of a
 * profile-number-to-parameters map, and lets the user pick one row with a radio-button column
 * before pressing OK. The constructor sorts the file type into flags, and the flags fix the column
 * layout. Flat-file types get eight model columns, with the radio button at 6 and the profile
 * number at 7; all other types get ten, with the radio button at 8 and the number at 9. Mouse and
 * key listeners pass the table selection to the radio renderer, which records the checked row in
 * shared fields while it paints. On OK, actions reads the hidden profile-number column of that row
 * into itsSelectedProfileNo, which getSelectedProfileNo returns.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ProfileParameters;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Dialog for Selection MSMS Profiles
 */
public class SelectMSMSProfileDlg extends PAbstractDlg {
	/**
	 * Parent window for the error message shown when OK is pressed with no row checked.
	 */
	private ProductTopFrame itsTopFrame;

	private JTable itsProfilesDataTable;
	/**
	 * Keeps every column, including the profile-number column that is removed from the view, so
	 * actions reads that number from the model and not from the JTable.
	 */
	private PDefaultTableModel itsProfilesDataTableModel;
	private JScrollPane itsScrollPane;

	// Map(profileNo,profileParameters)
	private Map itsProfileNoDefParamMap;

	/**
	 * Compared against MenuBundle file-type labels in the constructor and again in setLayout, so
	 * it must hold the same text those labels return.
	 */
	private String itsFileType = "";

	/**
	 * This flag and the next four are set only in the constructor, and any one of them being true
	 * selects the flat, eight-column layout.
	 */
	private boolean itsIsTxtXlsFile;

	private boolean itsIsPKLFile;

	private boolean itsIsABSciexFile;

	private boolean itsIsThermoRAWFile;

	private boolean itsIsAgilentCEFFile;

	// column value for the Radio Button
	private int itsRadioButtonTableColumn;

	// selected profile no
	private int itsSelectedProfileNo;

	// Selected Profile Node
	private ProfileTreeNode itsSelectedNode;

	// check the row number where the radio button is selected
	private int itsCheckedRow = -1;

	/**
	 * Checked row and column are written by RadioButtonColumnRenderer during painting;
	 * itsCheckedRow stays -1 until a radio cell in the radio column has been selected and
	 * repainted, and actions refuses OK while it is -1.
	 */
	private int itsCheckedColumn = -1;

	private String fileName;

	/**
	 * Supplies the retention-time and drift-time units shown in the column headers, so it must be
	 * non-null before initializeComponents runs.
	 */
	private ProfileParameters selectedNodeDefaultParameter;
	
	/**
	 * Maps a profile number to its parent profile number; used only for non-flat types to fill the
	 * Parent column.
	 */
	private Map parentProfileNoMap;
	
	/**
	 * Maps a parent profile number to the scan number that is shown in the Parent column.
	 */
	private Map scanNoMap;

	public SelectMSMSProfileDlg(ProductTopFrame theTopFrame, String theTitle,
			Map theProfileNoDefParamMap, String theFileType,
			ProfileTreeNode theSelectedNode,
			ProfileParameters selectedNodeDefaultParameter,
			Map parentProfileNoMap, Map scanNoMap, String fileName) {

		super(theTopFrame, theTitle);

		// set parent
		itsTopFrame = theTopFrame;

		itsProfileNoDefParamMap = theProfileNoDefParamMap;

		itsFileType = theFileType;

		itsSelectedNode = theSelectedNode;

		this.selectedNodeDefaultParameter = selectedNodeDefaultParameter;

		this.parentProfileNoMap = parentProfileNoMap;

		this.scanNoMap = scanNoMap;

		this.fileName = fileName;

		// check whether txt/.xls file or not
		if (itsFileType.equals(MenuBundle.getValue("TXT_FILES"))
				|| itsFileType.equals(MenuBundle
						.getValue("XLS_FILES_EXPORT"))) {
			// Text and spreadsheet exports share one flag; setLayout also uses it to hide the
			// file-name label.
			itsIsTxtXlsFile = true;
		}

		if (itsFileType.equals(MenuBundle
				.getValue("MSE_FILE_FILTER_NAME"))) {

			itsIsPKLFile = true;
		}

		if (itsFileType.equals(MenuBundle
				.getValue("T2D_FILES"))
				|| itsFileType.equals(MenuBundle
						.getValue("WIFF_FILES"))) {

			itsIsABSciexFile = true;
		}

		if (itsFileType.equals(MenuBundle
				.getValue("THERMO_RAW_FILES"))) {

			itsIsThermoRAWFile = true;

		}

		if (itsFileType.equals(MenuBundle
				.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {

			itsIsAgilentCEFFile = true;
		}

		// select the right table column for the radio button
		if (itsIsTxtXlsFile || itsIsPKLFile || itsIsABSciexFile
				|| itsIsThermoRAWFile || itsIsAgilentCEFFile) {
			// Six leading columns (file name, m/z, charge, intensity, retention time, drift time)
			// come before the radio button; the other layout has two more leading columns (scan,
			// parent, MS level instead of file name), which puts the radio button at 8.
			itsRadioButtonTableColumn = 6;
		} else {
			itsRadioButtonTableColumn = 8;
		}

		// Modal, so the caller blocks until dispose and can then read itsOption and
		// getSelectedProfileNo.
		setModal(true);

		initializeComponents();

		setLayout();

		pack();
	}

	/**
	 * initialize the components
	 */
	protected void initializeComponents() {

		super.initializeComponents();

		// set the data vector

		Vector aDataVector = getProfilesDataTableDataVector();

		// store the Scans information into Table
		itsProfilesDataTableModel = new PDefaultTableModel(aDataVector,
				getProfilesDataTableHeaderVector());

		// The editor is chosen per cell from the value's own class when the column class is
		// Object; the Select cells hold Boolean.FALSE, so they get the table's default Boolean
		// editor.
		itsProfilesDataTable = new JTable(itsProfilesDataTableModel) {

			/**
			 * Uses the default editor for the class of the cell value
			 */
			public TableCellEditor getCellEditor(int row, int column) {

				TableColumn tableColumn = getColumnModel().getColumn(column);

				// Set the default editor, if the column data does not match
				// the type of the column
				TableCellEditor editor = tableColumn.getCellEditor();

				Class c = getColumnClass(column);

				if (c.equals(Object.class)) {
					Object o = getValueAt(row, column);

					if (o != null) {
						// A null cell keeps the Object class, which gives the generic default
						// editor.
						c = getValueAt(row, column).getClass();
					}
				}
				editor = getDefaultEditor(c);

				// Repaints so the radio renderer redraws every row and can clear the mark on the
				// row that was checked before.
				repaint();

				return editor;
			}

		};

		int aEditingCols[] = { itsRadioButtonTableColumn };

		// Only the radio column is listed as editable, so the data columns stay read-only in the
		// model.
		itsProfilesDataTableModel.setEditingColumns(aEditingCols);

		itsProfilesDataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsProfilesDataTable.getTableHeader().setReorderingAllowed(false);

		/*
		 * Show the column name as a tooltip on the table header.
		 */
		itsProfilesDataTable.getTableHeader().addMouseMotionListener(
				new MouseMotionAdapter() {
					public void mouseMoved(MouseEvent me) {
						itsProfilesDataTable
								.getTableHeader()
								.setToolTipText(
										itsProfilesDataTable
												.getColumnName(itsProfilesDataTable
														.getTableHeader()
														.columnAtPoint(
																new Point(me
																		.getX(),
																		me
																				.getY()))));
					}
				});

		// set Renderer to table
		TableCellRenderer aProfilesDataTableRenderer = new CustomTableCellRenderer();

		// Every Object-typed column gets striped rows; the radio column is then given its own
		// renderer, which replaces this one there.
		itsProfilesDataTable.setDefaultRenderer(Object.class,
				aProfilesDataTableRenderer);
		RadioButtonColumnRenderer aRadioButtonColumnRenderer = new RadioButtonColumnRenderer();

		itsProfilesDataTable.getColumnModel().getColumn(
				itsRadioButtonTableColumn).setCellRenderer(
				aRadioButtonColumnRenderer);

		// hide the selected profile no column
		int aSelectedProfileNoHiddenCol = -1;

		if (itsIsTxtXlsFile || itsIsPKLFile || itsIsABSciexFile
				|| itsIsThermoRAWFile || itsIsAgilentCEFFile) {
			// Matches the model index used in actions; both sets of numbers must change together
			// if a column is added.
			aSelectedProfileNoHiddenCol = 7;
		} else {
			aSelectedProfileNoHiddenCol = 9;
		}

		// removeColumn hides the profile-number column from the view only. Because that column
		// comes after the radio column, the radio column keeps the same index in view and model.
		// Header reordering is turned off, so getSelectedColumn can be compared directly with
		// itsRadioButtonTableColumn.
		itsProfilesDataTable.removeColumn(itsProfilesDataTable.getColumnModel().getColumn(
				aSelectedProfileNoHiddenCol));

		itsProfilesDataTable.addMouseListener(new MouseAdapter() {

			/**
			 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
			 */
			public void mousePressed(MouseEvent theMouseEvent) {
				// Hands the table's current selection to the renderer; the renderer decides on its
				// next paint whether this counts as checking a radio button.
				int aSelectedRow = itsProfilesDataTable.getSelectedRow();
				int aSelectedCol = itsProfilesDataTable.getSelectedColumn();

				aRadioButtonColumnRenderer.setSelectedRow(aSelectedRow);
				aRadioButtonColumnRenderer.setSelectedColumn(aSelectedCol);

			}
		});

		// lets the spacebar select the radio button
		itsProfilesDataTable.addKeyListener(new KeyAdapter() {

			/**
			 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
			 */
			public void keyPressed(KeyEvent theKeyEvent) {

				if (theKeyEvent.getKeyCode() == KeyEvent.VK_SPACE) {

					/*
					 * if key code is "spacebar" then get the selected column
					 * and selected row and set that to RadioButtonColumnRenderer
					 * object.
					 */
					int aSelectedRow = itsProfilesDataTable.getSelectedRow();
					// With the focus in the radio column, the space bar records the selection the
					// same way a mouse press does.
					int aSelectedCol = itsProfilesDataTable.getSelectedColumn();

					aRadioButtonColumnRenderer.setSelectedRow(aSelectedRow);
					aRadioButtonColumnRenderer.setSelectedColumn(aSelectedCol);

				} else {

					/*
					 * if key is pressed other than "spacebar" then set the
					 * Selected column row to -1.
					 */
					aRadioButtonColumnRenderer.setSelectedRow(-1);
					// Any other key clears the recorded selection, so moving with arrow keys does
					// not check rows. A row that is already checked stays marked through the
					// itsCheckedRow branch of the renderer.
					aRadioButtonColumnRenderer.setSelectedColumn(-1);

				}
			}
		});

		itsScrollPane = new JScrollPane(itsProfilesDataTable);

		// Minimum, maximum and preferred size are all the same, so the table area keeps 600 by 150
		// pixels however the dialog is resized.
		itsScrollPane.setMaximumSize(new Dimension(600, 150));

		itsScrollPane.setMinimumSize(new Dimension(600, 150));

		itsScrollPane.setPreferredSize(new Dimension(600, 150));

		// setting action command for ok button so that later
		// the action can be identified
		itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));
	}

	protected void setLayout() {

		JPanel aOkCancelBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		aOkCancelBtnPanel.add(itsOkBtn); // OK
		aOkCancelBtnPanel.add(itsCancelBtn); // Cancel

		// Create the main panel using Box Layout
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));

		aMainPanel.add(Box.createHorizontalStrut(5));

		// The file-name label is shown for every type except text/spreadsheet files and T2D files.
		if (!itsIsTxtXlsFile
				&& !itsFileType.equals(MenuBundle
						.getValue("T2D_FILES"))) {

			JPanel aFileNamePanel = new JPanel(
					new FlowLayout(FlowLayout.LEFT));

			JLabel aFileNameLabel = new JLabel(MenuBundle
					.getValue("FILE_NAME")
					+ ": " + fileName);

			aFileNamePanel.add(aFileNameLabel);

			aMainPanel.add(aFileNamePanel);

			aMainPanel.add(Box.createHorizontalStrut(5));
		}

		aMainPanel.add(itsScrollPane); // Profiles Table

		aMainPanel.add(aOkCancelBtnPanel);

		aMainPanel.setBorder(BorderFactory
				.createTitledBorder(MenuBundle
						.getValue("MASS_SPECTROMETRIC_TITLE")));

		add(aMainPanel);
	}

	/*
	 * Builds the header vector for the mass spec table.
	 */
	private Vector getProfilesDataTableHeaderVector() {
		Vector aTableHeaderVector = new Vector();

		if (itsIsTxtXlsFile || itsIsPKLFile || itsIsABSciexFile
				|| itsIsThermoRAWFile || itsIsAgilentCEFFile) {

			// Flat-file types show the profile name where the others show three scan columns; the
			// two branches must stay in step with the row layout in
			// getProfilesDataTableDataVector.
			aTableHeaderVector
					.add(MenuBundle.getValue("FILE_NAME"));
		} else {

			// headers for ms file
			aTableHeaderVector
					.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));

			aTableHeaderVector.add(MenuBundle.getValue("PARENT"));

			aTableHeaderVector.add(MenuBundle
					.getValue("LOAD_SCAN_TABLE_MS_LVL"));
		}

		aTableHeaderVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));

		aTableHeaderVector
				.add(MenuBundle.getValue("CHARGE_STATE_LBL"));

		aTableHeaderVector.add(MenuBundle.getValue("INTENSITY"));

		aTableHeaderVector.add(MenuBundle.getValue("RETENTION_TIME") + "("
				+ selectedNodeDefaultParameter.getRetentionTimeUnit() + ")");

		aTableHeaderVector.add(MenuBundle.getValue("DRIFT_TIME") + "("
				+ selectedNodeDefaultParameter.getDriftTimeUnit() + ")");

		// The Select header sits at index 6 or 8, the same as itsRadioButtonTableColumn.
		aTableHeaderVector.add(MenuBundle.getValue("SELECT"));

		/*
		 * empty header for the profile no column, which is hidden from the
		 * table view.
		 */
		aTableHeaderVector.add("");

		return aTableHeaderVector;
	}

	/*
	 * Builds the row data for the mass spec table.
	 */
	private Vector getProfilesDataTableDataVector() {

		Vector aDataVector = new Vector();

		// Rows follow the iteration order of the map's key set, so the order shown depends on
		// which Map implementation the caller passes.
		Set aProfileNoSet = itsProfileNoDefParamMap.keySet();

		Iterator aProfileNoSetIterator = aProfileNoSet.iterator();

		Integer aProfileNo;

		int aScanNo = -1;
		int aParentProfileNo = -1;

		ProfileParameters aDefaultParameter = null;

		Vector aTempDataVector = null;

		String aRetentionTime = "";

		StringBuffer aRetentionTimeSB = null;

		DecimalFormat aDecimalFormat = new DecimalFormat("0.0###");

		while (aProfileNoSetIterator.hasNext()) {

			aProfileNo = (Integer) aProfileNoSetIterator.next();

			// Reset for each profile so that a profile without a parent shows a blank Parent cell
			// and does not inherit the scan number of the previous row.
			aScanNo = -1;

			aDefaultParameter = (ProfileParameters) itsProfileNoDefParamMap
					.get(aProfileNo);

			aTempDataVector = new Vector();

			if (itsIsTxtXlsFile || itsIsPKLFile || itsIsABSciexFile
					|| itsIsThermoRAWFile || itsIsAgilentCEFFile) {

				aTempDataVector.add(aDefaultParameter.getProfileName());

			} else {

				aTempDataVector.add(aDefaultParameter.getSpectrumId() + "");

				// The map must contain every profile number, because a missing key makes the
				// unboxing fail.
				aParentProfileNo = ((Integer) parentProfileNoMap
						.get(aProfileNo)).intValue();

				// A parent number of 0 or below means no parent, and the cell is left blank. For
				// example, parent 3 is looked up in scanNoMap, and if it maps to scan 12 the cell
				// shows "12".
				if (aParentProfileNo > 0) {
					aScanNo = ((Integer) scanNoMap.get(aParentProfileNo))
							.intValue();
				}

				if (aScanNo > -1) {
					aTempDataVector.add(aScanNo + "");
				} else {

					aTempDataVector.add("");
				}

				aTempDataVector.add(aDefaultParameter.getMSLevel() + "");
			}

			// An m/z of 0 or below is shown blank. The pattern "0.0###" keeps at least one and at
			// most four decimals, so 500 becomes "500.0" and 1234.56789 becomes "1234.5679".
			if (aDefaultParameter.getPrecursorMbyZ() > 0.0) {

				aTempDataVector.add(aDecimalFormat.format(aDefaultParameter
						.getPrecursorMbyZ()));
			} else {

				aTempDataVector.add("");
			}

			aTempDataVector.add(aDefaultParameter.getSelChargeState() + "");

			if (aDefaultParameter.getPrecursorIntensity() > 0.0) {

				aTempDataVector
						.add(aDefaultParameter.getPrecursorIntensity() + "");
			} else {

				aTempDataVector.add("");
			}

			// now add the retention time
			aRetentionTime = aDefaultParameter.getRetentionTime();

			aRetentionTimeSB = new StringBuffer();

			// A non-empty retention time must be parseable as a double, or parseDouble throws; for
			// example "12.345678" is shown as "12.3457".
			if (aRetentionTime.length() > 0) {

				aTempDataVector.add(aDecimalFormat.format(Double
						.parseDouble(aRetentionTime)));

			} else {
				aTempDataVector.add(aRetentionTime);
			}

			// drift time column
			aTempDataVector.add(aDefaultParameter.getDriftTime());

			// Every row starts unchecked; the Boolean value is what makes getCellEditor pick a
			// Boolean editor for this column.
			aTempDataVector.add(Boolean.FALSE);

			// profile no column
			aTempDataVector.add(aProfileNo.toString());

			// add temp vector to data vector
			aDataVector.add(aTempDataVector);
		}

		return aDataVector;
	}

	/**
	 * @return the selected profile no
	 */
	public int getSelectedProfileNo() {
		return itsSelectedProfileNo;
	}

	protected void actions(ActionEvent theEvent) {

		if (theEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_OK"))) {

			// Keeps the dialog open and itsOption unchanged, so the user can pick a row and press
			// OK again.
			if (itsCheckedRow == -1) {

				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("SELECT_ONE_PROFILE"),
						ProductPApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Set selected profile no

			int aSelectedProfileNoHiddenCol = -1;

			if (itsIsTxtXlsFile || itsIsPKLFile || itsIsABSciexFile
					|| itsIsThermoRAWFile || itsIsAgilentCEFFile) {
				aSelectedProfileNoHiddenCol = 7;
			} else {
				aSelectedProfileNoHiddenCol = 9;
			}

			// itsCheckedRow is a view row, used here directly as a model row. The hidden column
			// holds aProfileNo.toString(), so parseInt gets back the original map key.
			itsSelectedProfileNo = Integer.parseInt(itsProfilesDataTableModel
					.getValueAt(itsCheckedRow, aSelectedProfileNoHiddenCol)
					.toString());

			// set the itsOption to OK
			itsOption = 0;

			dispose();
		}

	}

	/**
	 * One shared component paints every radio cell; the row and column fields hold the last
	 * selection reported by the listeners, not the row being painted.
	 */
	private class RadioButtonColumnRenderer extends JRadioButton implements
			TableCellRenderer {

		int aSelectedRow = -1;

		int aSelectedColumn = -1;

		public RadioButtonColumnRenderer() {
			super();
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable theTable,
				Object theValue, boolean isSelected, boolean hasFocus,
				int theRow, int theColumn) {

			// Even rows are pale yellow and odd rows pale blue, the same striping
			// CustomTableCellRenderer uses.
			if (theRow % 2 == 0) {

				setBackground(new Color(255, 255, 234));

			} else {

				setBackground(new Color(237, 248, 255));
			}

			if (isSelected) {

				setForeground(Color.white);

				setBackground(new Color(178, 180, 191));
			}

			// When the last reported column is the radio column, the reported row becomes the
			// checked row, and each cell shows as checked exactly when its row is selected.
			// Because the table is single-selection, only one radio appears on.
			if (aSelectedColumn == itsRadioButtonTableColumn) {

				itsCheckedRow = aSelectedRow;
				itsCheckedColumn = aSelectedColumn;

				setSelected(isSelected);

			} else {

				// Otherwise the mark persists only on the stored checked cell; for example, after
				// checking row 2 and then clicking a data column, row 2 keeps its radio on and
				// other rows are drawn off.
				if (theRow == itsCheckedRow
						&& theColumn == itsCheckedColumn) {

					itsCheckedRow = theRow;
					itsCheckedColumn = theColumn;

					setSelected(true);

				} else {
					setSelected(false);

				}

			}

			return this;
		}

		/**
		 * @param theSelectedRow
		 *            the aSelectedRow to set
		 */
		public void setSelectedRow(int theSelectedRow) {
			aSelectedRow = theSelectedRow;
		}

		/**
		 * @param theSelectedCol
		 *            the aSelectedCol to set
		 */
		public void setSelectedColumn(int theSelectedCol) {
			aSelectedColumn = theSelectedCol;
		}
	}

	private class CustomTableCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component cell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			if (row % 2 == 0) {

				cell.setBackground(new Color(255, 255, 234));
			} else {

				cell.setBackground(new Color(237, 248, 255));
			}

			// The returned component is reused for every cell, so the foreground is reset to black
			// here to undo the white left by a selected row painted earlier.
			cell.setForeground(Color.black);

			if (isSelected) {

				cell.setForeground(Color.white);

				cell.setBackground(new Color(178, 180, 191));
			}

			return cell;
		}
	}

}
