/*
 * A dialog that lists profiles in a table of serial number, name and tick box, lets the user tick
 * up to a set maximum, and picks an export folder. Mouse, space-key and header tick-box handlers
 * all update one shared list of ticked names and one counter, each keeping the counter between
 * zero and the maximum. OK closes the dialog only when the counter is above zero, and callers then
 * read the ticked names and the folder path. setLayout places the table and text field that
 * initializeComponents builds, so the constructor calls them in that order before pack.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SelectCEFProfilesDlg extends PAbstractDlg
{

    private TopFrame itsTopFrame;
    private PDefaultTableModel itsTableModel;
    /**
     * Rows handed to the table model; the handlers cast and unbox column 2 of a row as a Boolean,
     * so each row needs a non-null Boolean there.
     */
    private Vector itsDataVector;
    private JTable itsProfileTable;

    /**
     * Names of ticked rows, each built as the string form of column 1; unticking removes the first
     * entry equal to that string.
     */
    private List itsSelectedProfileNamesList;
    /**
     * Kept in step with the ticked rows and capped at itsMaxProfileAllowedCount; the OK check uses
     * this counter, not the list size.
     */
    private int itsNoOfSelectedProfilesCounter;
    private int itsMaxProfileAllowedCount;
    /**
     * Set when the header tick-all stops at the maximum, so the header deselect event that follows
     * leaves the rows already ticked alone.
     */
    private boolean itsIsErrorFlag = false;
    /**
     * Holds the export folder path; it starts as the top frame's output folder and is changed only
     * by browseFile.
     */
    private JTextField itsFileChooserTextField;

    /**
     * Constructor used to initialize paramters.
     * 
     * @param theTopFrame
     *            The <code>TopFrame</code> Object.
     * @param theDataVector
     *            The Data Vector content.
     * @param theMaxProfileAllowedCount
     *            The Maximum Profile allowed count.
     */
    public SelectCEFProfilesDlg(TopFrame theTopFrame, Vector theDataVector,
	    int theMaxProfileAllowedCount)
    {
	super(theTopFrame, MenuBundle.getValue("SELECT_PROFILES_LBL"));
	itsTopFrame = theTopFrame;
	itsDataVector = theDataVector;
	itsMaxProfileAllowedCount = theMaxProfileAllowedCount;
	// Builds the table and text field first, because setLayout adds them to panels.
	initializeComponents();
	setLayout();
	pack();
    }

    /**
     * Initialize all related components
     */
    @Override
    protected void initializeComponents()
    {

	super.initializeComponents();
	// Created here, so getSelectedProfileNamesList returns a non-null list once the dialog is
	// built.
	itsSelectedProfileNamesList = new ArrayList();

	Vector aColumnNameVector = new Vector();
	aColumnNameVector.add(MenuBundle.getValue("SERIAL_NO"));
	aColumnNameVector.add(MenuBundle.getValue("PROFILE_NAME"));
	// The header text of the tick-box column is blank because its header renderer is replaced by a
	// CheckBoxHeader below.
	aColumnNameVector.add("");

	itsTableModel = new PDefaultTableModel(itsDataVector, aColumnNameVector);

	// Create the table and pass the data and the model to it.
	itsProfileTable = new JTable(itsTableModel)
	{
	    // Takes the column's own renderer if it has one; otherwise looks one up by class, using
	    // the cell value's class when the column reports Object. A Boolean in column 2 thus gets
	    // the table's Boolean renderer, a tick box, while a String has no default of its own and
	    // falls back to the Object renderer set below.
	    public TableCellRenderer getCellRenderer(int row, int column)
	    {
		TableCellRenderer renderer = null;
		TableColumn tableColumn = getColumnModel().getColumn(column);

		renderer = tableColumn.getCellRenderer();

		if (renderer == null)
		{

		    Class columnClass = getColumnClass(column);

		    if (columnClass.equals(Object.class))
		    {
			Object aValue = getValueAt(row, column);
			if (aValue != null)
			{
			    columnClass = getValueAt(row, column).getClass();
			}
		    }
		    renderer = getDefaultRenderer(columnClass);
		}
		return renderer;
	    }

	    // Picks the editor by the cell value's class in the same way, so a Boolean cell is edited
	    // as a tick box.
	    public TableCellEditor getCellEditor(int row, int column)
	    {
		TableCellEditor editor = null;
		TableColumn tableColumn = getColumnModel().getColumn(column);

		editor = tableColumn.getCellEditor();
		Class columnClass = getColumnClass(column);

		if (columnClass.equals(Object.class))
		{
		    Object aValue = getValueAt(row, column);
		    if (aValue != null)
		    {
			columnClass = getValueAt(row, column).getClass();
		    }
		}

		editor = getDefaultEditor(columnClass);
		return editor;
	    }
	};
	// Gives cells that end up with the Object renderer, such as names, the alternating row
	// colours.
	itsProfileTable.setDefaultRenderer(Object.class,
		new SelectCEFProfilesTableCellRenderer());
	itsProfileTable.getTableHeader().setReorderingAllowed(false);
	// Single selection matters because the tick handlers act on getSelectedRow alone.
	itsProfileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Column 2, the tick-box column, is the only column passed as editable.
	int[] aEditingCols =
	{ 2 };
	itsTableModel.setEditingColumns(aEditingCols);

	itsProfileTable.getColumnModel().getColumn(0).setPreferredWidth(55);
	itsProfileTable.getColumnModel().getColumn(0).setMaxWidth(55);
	// Giving the Maximum and preferred width for the check box column
	itsProfileTable.getColumnModel().getColumn(2).setPreferredWidth(24);
	itsProfileTable.getColumnModel().getColumn(2).setMaxWidth(24);

	// Shows the SELECT hint over the tick-box header and the column name over any other header.
	itsProfileTable.getTableHeader().addMouseMotionListener(
		new MouseMotionAdapter()
		{
		    public void mouseMoved(MouseEvent theMouseEvent)
		    {
			if (itsProfileTable.columnAtPoint(theMouseEvent
				.getPoint()) == 2)
			{
			    itsProfileTable.getTableHeader().setToolTipText(
				    MenuBundle.getValue("SELECT"));
			}
			else
			{
			    itsProfileTable.getTableHeader().setToolTipText(
				    itsProfileTable.getColumnName(itsProfileTable
					    .getTableHeader().columnAtPoint(
						    new Point(theMouseEvent
							    .getX(), theMouseEvent
							    .getY()))));
			}
		    }
		});

	// Create the CheckBoxHeader object and pass listener to it.
	TableColumn aColumn = itsProfileTable.getColumnModel().getColumn(2);
	CheckBoxHeader aCheckBoxHeader = new CheckBoxHeader(
		new HeaderCheckBoxItemListener());
	// Set the CheckBoxHeader as the header renderer for the required
	// column.
	aColumn.setHeaderRenderer(aCheckBoxHeader);

	// check box selection and de-selection
	itsProfileTable.addMouseListener(new MouseAdapter()
	{
	    // The value read here is taken as the state after the click: true means the row was just
	    // ticked. Worked case: with a maximum of 3 and three rows ticked, ticking a fourth shows
	    // the message, sets that cell back to false and leaves the counter at 3. Unticking removes
	    // the name and lowers the counter, floored at 0.
	    public void mouseReleased(MouseEvent theMouseEvent)
	    {
		if (itsProfileTable.getSelectedColumn() == 2)
		{
		    int aSelectedRowNumber = itsProfileTable.getSelectedRow();

		    if ((Boolean) itsProfileTable.getValueAt(
			    aSelectedRowNumber, 2))
		    {
			if (itsNoOfSelectedProfilesCounter < itsMaxProfileAllowedCount)
			{
			    itsNoOfSelectedProfilesCounter++;
			    itsSelectedProfileNamesList.add(""
				    + itsProfileTable.getValueAt(
					    aSelectedRowNumber, 1));
			}
			else
			{
			    JOptionPane.showMessageDialog(
				    itsTopFrame,
				    MSGBundle.getValue("HTP_MAX_PROFILES_COUNT1")
					    + " "
					    + itsMaxProfileAllowedCount
					    + " "
					    + MSGBundle
						    .getValue("SELECT_CEF_MAX_PROFILES_COUNT"),
				    PApplication.APP_TITLE,
				    JOptionPane.INFORMATION_MESSAGE);
			    itsProfileTable.getModel().setValueAt(false,
				    aSelectedRowNumber, 2);
			    itsNoOfSelectedProfilesCounter = itsMaxProfileAllowedCount;
			}
		    }
		    else
		    {
			itsSelectedProfileNamesList.remove(""
				+ itsProfileTable
					.getValueAt(aSelectedRowNumber, 1));
			itsNoOfSelectedProfilesCounter--;
			if (itsNoOfSelectedProfilesCounter < 0)
			{
			    itsNoOfSelectedProfilesCounter = 0;
			}
		    }
		}
	    }
	});

	// Check box selection and de-selection
	itsProfileTable.addKeyListener(new KeyAdapter()
	{
	    // Runs on key press, before the table toggles the cell, so the value read is the old
	    // state: false means the row is about to be ticked, the reverse of the mouse handler.
	    public void keyPressed(KeyEvent theKeyEvent)
	    {
		if (theKeyEvent.getKeyCode() == KeyEvent.VK_SPACE
			&& itsProfileTable.getSelectedColumn() == 2)
		{
		    int aSelectedRowNumber = itsProfileTable.getSelectedRow();
		    if (!(Boolean) itsProfileTable.getValueAt(
			    aSelectedRowNumber, 2))
		    {
			if (itsNoOfSelectedProfilesCounter < itsMaxProfileAllowedCount)
			{
			    itsSelectedProfileNamesList.add(""
				    + itsProfileTable.getValueAt(
					    aSelectedRowNumber, 1));
			    itsNoOfSelectedProfilesCounter++;
			}
			else
			{
			    JOptionPane.showMessageDialog(
				    itsTopFrame,
				    MSGBundle.getValue("HTP_MAX_PROFILES_COUNT1")
					    + " "
					    + itsMaxProfileAllowedCount
					    + " "
					    + MSGBundle
						    .getValue("SELECT_CEF_MAX_PROFILES_COUNT"),
				    PApplication.APP_TITLE,
				    JOptionPane.INFORMATION_MESSAGE);
			    // The key event is consumed so the table does not toggle the cell after this
			    // handler returns, and the box stays unticked.
			    itsProfileTable.getModel().setValueAt(false,
				    aSelectedRowNumber, 2);
			    theKeyEvent.consume();
			    itsNoOfSelectedProfilesCounter = itsMaxProfileAllowedCount;
			}
		    }
		    else
		    {
			itsSelectedProfileNamesList.remove(""
				+ itsProfileTable
					.getValueAt(aSelectedRowNumber, 1));
			itsNoOfSelectedProfilesCounter--;
			if (itsNoOfSelectedProfilesCounter < 0)
			{
			    itsNoOfSelectedProfilesCounter = 0;
			}
		    }
		}
	    }
	});

	// Disabled so the user cannot type a path; the black disabled colour keeps the text readable.
	itsFileChooserTextField = new JTextField();
	itsFileChooserTextField.setDisabledTextColor(Color.black);
	itsFileChooserTextField.disable();
	itsFileChooserTextField.setPreferredSize(new Dimension(210, 20));
	itsFileChooserTextField.setMinimumSize(new Dimension(210, 20));
	itsFileChooserTextField.setText(itsTopFrame.getOutputFolder());

    }

    /**
     * Sets the panel layout
     */
    protected void setLayout()
    {
	// The table's scroll pane is held at one fixed size.
	JScrollPane aTableScrollPane = new JScrollPane(itsProfileTable);
	aTableScrollPane.setMaximumSize(new Dimension(395, 150));
	aTableScrollPane.setMinimumSize(new Dimension(395, 150));
	aTableScrollPane.setPreferredSize(new Dimension(395, 150));
	JPanel aTablePanel = new JPanel();
	aTablePanel.add(aTableScrollPane);
	JPanel aTopPanel = new JPanel();

	aTopPanel.setLayout(new BoxLayout(aTopPanel, BoxLayout.Y_AXIS));
	aTopPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle
		.getValue("MASS_SPECTROMETRIC_TITLE")));
	aTopPanel.add(aTablePanel);

	JButton aFileChooserBtn = new JButton(
		MenuBundle.getValue("SELECTFILE_BTN"));
	// The button reports through itsBtnListener, and actions tells buttons apart only by their
	// action command text.
	aFileChooserBtn.addActionListener(itsBtnListener);
	aFileChooserBtn.setMnemonic(KeyEvent.VK_B);
	aFileChooserBtn.setDefaultCapable(false);

	JLabel aFolderChooserLabel = new JLabel(
		MenuBundle.getValue("EXPORT_TO_FOLDER"));

	JPanel aOutputOptionsExportToFolderPanel = new JPanel(new FlowLayout(
		FlowLayout.LEFT));
	aOutputOptionsExportToFolderPanel
		.setBorder(BorderFactory.createTitledBorder(MenuBundle
			.getValue("FILE_OPTIONS")));
	aOutputOptionsExportToFolderPanel.add(aFolderChooserLabel);
	aOutputOptionsExportToFolderPanel.add(itsFileChooserTextField);
	aOutputOptionsExportToFolderPanel.add(Box.createHorizontalStrut(5));
	aOutputOptionsExportToFolderPanel.add(aFileChooserBtn);

	// OK and Cancel buttons panel.
	JPanel aOkCancelButtonPanel = new JPanel(new FlowLayout(
		FlowLayout.RIGHT));
	aOkCancelButtonPanel.add(itsOkBtn);
	aOkCancelButtonPanel.add(itsCancelBtn);
	aOkCancelButtonPanel.add(itsHelpBtn);
	JPanel aMainPanel = new JPanel();
	aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
	aMainPanel.add(aTopPanel);
	aMainPanel.add(aOutputOptionsExportToFolderPanel);
	aMainPanel.add(aOkCancelButtonPanel);
	
	add(aMainPanel);
    }

    /**
     * Call the actions
     * 
     * @param theActionEvent
     */
    protected void actions(ActionEvent theActionEvent)
    {
	if (theActionEvent.getActionCommand().equals(
		MenuBundle.getValue("DIALOG_BUTTON_OK")))
	{
	    if(itsNoOfSelectedProfilesCounter == 0)
	    {
		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SELECT_PROFILE_FOR_HTP_SEARCH"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	    }
	    else
	    {
	        itsOption = 0;
	        dispose();
	    }
	    
	}
	else if (theActionEvent.getActionCommand().equalsIgnoreCase(
		MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL")))
	{
	    browseFile();
	}
	else if (theActionEvent.getActionCommand().equals(
		MenuBundle.getValue("HELP")))
	{
	    itsHelpDialog = new HelpDialog(itsTopFrame, FileBundle
		    .getValue("AGILENT_CEF_EXPORT_HELP_FILE"));
	    itsHelpDialog.showHelp();
	}
    }

    /**
     * Get the selected profile names list
     * 
     * @return List of names
     */
    public List getSelectedProfileNamesList()
    {
	// Returns the dialog's own list, which the handlers keep changing while the dialog is open.
	return itsSelectedProfileNamesList;
    }

    /**
     * Returns the directory where the output is to be stored.
     * 
     * @return String.
     */
    public String getExportFolderPath()
    {
	// May be an empty string if the last browse produced no usable path.
	return itsFileChooserTextField.getText();
    }

    /**
     * Opens a file browser for selecting the export folder.
     */
    private void browseFile()
    {
	// Starts the chooser in the folder already shown, or the working directory when the field is
	// empty.
	String aPath = "";
	if (itsFileChooserTextField.getText().equals(""))
	{
	    aPath = System.getProperty("user.dir");
	}
	else
	{
	    aPath = itsFileChooserTextField.getText();
	}

	PFileChooser aNewFileChooser = new PFileChooser(new File(aPath));

	aNewFileChooser.setHomeButtonIcon("images/SGFolder.gif");
	itsTopFrame.getApp();
	aNewFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
	aNewFileChooser.setMultiSelectionEnabled(false);
	// Only folders can be chosen, one at a time.
	aNewFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

	int aRetVal = aNewFileChooser.showSaveDialog(itsTopFrame);

	if (aRetVal == JFileChooser.APPROVE_OPTION)
	{
	    // Stays empty if no file comes back or getCanonicalPath throws, in which case the field is
	    // cleared.
	    String aFolderPath = "";

	    File aSelectedFolder = aNewFileChooser.getSelectedFile();

	    try
	    {
		if (aSelectedFolder != null)
		{
		    aFolderPath = aSelectedFolder.getCanonicalPath();
		}
	    }
	    catch (Exception theEx)
	    {
		theEx.printStackTrace();
	    }

	    itsFileChooserTextField.setText(aFolderPath.toString());
	}
    }

    /**
     * Renders the profile table cells with alternating row colours. This
     * extends {@link DefaultTableCellRenderer}.
     */
    private class SelectCEFProfilesTableCellRenderer extends
	    DefaultTableCellRenderer implements TableCellRenderer
    {
	/**
	 * Returns the renderer component
	 * 
	 * @param table
	 *            The instance of the current table.
	 * @param value
	 *            Value of the cell
	 * @param isSelected
	 *            Returns true if row is selected
	 * @param hasFocus
	 *            Returns true if table has focus
	 * @param row
	 *            Current row number
	 * @param column
	 *            Current column number
	 * @return Returns the Renderer component
	 */
	public Component getTableCellRendererComponent(JTable table,
		Object value, boolean isSelected, boolean hasFocus, int row,
		int column)
	{
	    // The renderer component is reused for every cell, so colours and tooltip are set again on
	    // each call instead of carrying over from the previous cell.
	    Component aComp = null;

	    aComp = super.getTableCellRendererComponent(table, value, isSelected,
		    hasFocus, row, column);
	    
	    aComp.setForeground(Color.black);

	    // Resetting the color for the cell and any overridden properties
	    // set previous.
	    if (isSelected)
	    {
		aComp.setForeground(Utility.getSelectionFGColor());
		aComp.setBackground(Utility.getSelectionBGColor());
	    }
	    else
	    {
		// Row 0 is yellow, row 1 blue, row 2 yellow, and so on; selected rows use the selection
		// colours instead.
		if (row % 2 == 0)
		{
		    aComp.setBackground(Utility.TABLE_YELLOW_COLOR);
		}
		else
		{
		    aComp.setBackground(Utility.TABLE_BLUE_COLOR);
		}
	    }

	    // A non-blank name cell shows its full text as a tooltip, useful when the narrow column
	    // cuts it off; other cells clear the tooltip left by an earlier call.
	    if (column == 1
		    && !table.getValueAt(row, column).toString().trim().equals(
			    ""))
	    {					
		((JComponent) aComp)
			.setToolTipText((String) (table.getValueAt(row, column)));
	    }
	    else
	    {
		((JComponent) aComp).setToolTipText(null);
	    }

	    return (aComp);
	}
    }

    /**
     * This inner class is used to make actions of the header check box
     */
    private class HeaderCheckBoxItemListener implements ItemListener
    {
	/**
	 * Action Listener that will fire the event when the value of the
	 * checkbox changed.
	 */
	public void itemStateChanged(ItemEvent theItemEvent)
	{
	    // To indicate that whether the header check box is checked or not.
	    boolean aCheckBoxFlag = (theItemEvent.getStateChange() == ItemEvent.SELECTED);

	    // On tick-all, rows are ticked top to bottom until the counter reaches the maximum. Worked
	    // case: maximum 3, five rows, only row 2 ticked (counter 1). Row 0 is ticked (counter 2),
	    // row 1 is ticked (counter 3), then at row 2 the counter equals the maximum, so the flag
	    // is set and the loop stops. With three unticked rows and a maximum of 3, all three are
	    // ticked and the loop ends without the flag.
	    if (aCheckBoxFlag)
	    {
		for (int aCurrentRow = 0; aCurrentRow < itsProfileTable
			.getRowCount(); aCurrentRow++)
		{
		    itsProfileTable.setEditingRow(aCurrentRow);
		    if (itsNoOfSelectedProfilesCounter >= itsMaxProfileAllowedCount)
		    {
			itsIsErrorFlag = true;
			itsNoOfSelectedProfilesCounter = itsMaxProfileAllowedCount;
			break;
		    }
		    if (!(Boolean) itsTableModel.getValueAt(aCurrentRow, 2))
		    {
			itsTableModel.setValueAt(new Boolean(true), aCurrentRow, 2);
			itsSelectedProfileNamesList.add(""
				+ itsProfileTable.getValueAt(aCurrentRow, 1));
			itsNoOfSelectedProfilesCounter++;
		    }
		}

		if (itsIsErrorFlag)
		{
		    JOptionPane.showMessageDialog(itsTopFrame,
			    MSGBundle.getValue("HTP_MAX_PROFILES_COUNT1")
				    + " "
				    + itsMaxProfileAllowedCount
				    + " "
				    + MSGBundle
					    .getValue("SELECT_CEF_MAX_PROFILES_COUNT"),
			    PApplication.APP_TITLE,
			    JOptionPane.INFORMATION_MESSAGE);
		    // The error flag stays set so that the resulting
		    // de-selection keeps the already selected rows.
		    CheckBoxHeader aSourceSelection = (CheckBoxHeader) theItemEvent
			    .getSource();
		    aSourceSelection.setSelected(false);
		}
		return;
	    }

	    // A normal header untick clears every row, the name list and the counter together so they
	    // stay in step.
	    if (!itsIsErrorFlag)
	    {
		for (int aCurrentRow = 0; aCurrentRow < itsProfileTable
			.getRowCount(); aCurrentRow++)
		{
		    itsProfileTable.setEditingRow(aCurrentRow);
		    itsTableModel.setValueAt(new Boolean(false), aCurrentRow, 2);
		}
		itsSelectedProfileNamesList.clear();
		itsNoOfSelectedProfilesCounter = 0;
	    }
	    // Cleared on every deselect so the next header untick clears the rows again.
	    itsIsErrorFlag = false;
	}
    }
}
