/*
 * Shows a dialog that lists profiles or peak lists in a table. A tick column lets the user choose
 * which ones to load, and the choices are gathered in a map keyed by serial number, which is the
 * row index plus one. A nested range dialog can fill in a parameters object. The constructor
 * stores the search type and flags before building the table, because table setup reads them; the
 * layout is built after that. Rows can be ticked only when the application is activated or the
 * search type is 1. In every other case rows with certain names are ticked in advance and the tick
 * column is drawn disabled. OK will not close while the map is empty, and callers read the results
 * through the two getters.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Class to show all available profiles for loading in the LC-MS HTP dialog
 * with Specify Range button and its related dialog.
 */

public class HTPSelectProfilesDlg extends PAbstractDlg{
	
	/** Variable to hold top frame. */
	private TopFrame itsTopFrame;
	
	/** This table shows all available profiles for selection. */
	private JTable itsProfileTable;
	
	/** Default Table Model object to set the model for the profile table. */
	private PDefaultTableModel itsDefaultTableModel;
	
	/** A specify button. */
	private JButton itsSpecifyRangeButton;
	
	/** Vector containing profile details. */
	private Vector itsDataVector;
	
	/** Map object containing the selected profile info against the row index of the profile. */
	private Map itsSerialNoParentProfileInfoMap;
	
	/** HTP Select Profiles Specify Range Parameter object */
	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams = null;

	/** Stores whether this HTP search is for agilent or not. */
	private boolean isAgilentHTPSearch = false;
	
	/** Stores type of search to be performed on selected data. 1 marks an agilent search, 2 a peak list search. */
	private int itsHTPSearchType = 0;
	
	/** This variable holds whether this is HTP search or not */
	private boolean itsIsHTPSearch = false;
	
	/**
	 * Parametrized Constructor to create this dialog with given parameters.
	 * 
	 * @param theTopFrame
	 * 			parent frame for this dialog.
	 * @param theDataVector
	 * 			Vector containing profile details.
	 * @param theHTPSearchType
	 * 			stores the HTP search type.
	 * @param theDialogTitle
	 * 			stores title of this dialog
	 * @param theIsHTPSearch
	 *          holds whether this is HTP search or not
	 */
	public HTPSelectProfilesDlg(TopFrame theTopFrame, Vector theDataVector, int theHTPSearchType, String theDialogTitle, boolean theIsHTPSearch)
	{
		// The title is passed to PAbstractDlg, and the frame parents both this dialog and the
		// range dialog opened from it.
		super(theTopFrame, theDialogTitle);

		// These fields must be set before initializeComponents runs, since it reads the search
		// type, the HTP flag and the data vector to pick headers and pre-tick rows.
		itsIsHTPSearch = theIsHTPSearch;
		itsTopFrame = theTopFrame;
		itsDataVector = theDataVector;
		itsHTPSearchType = theHTPSearchType;
		
		// Type 1 marks an Agilent search. That flag makes the tick column editable even without
		// activation, changes labels and column widths, and forces MS/MS loading in the range
		// dialog.
		if(theHTPSearchType == 1 || theHTPSearchType == 1)
		{
  			isAgilentHTPSearch = true;
		}
		
		// Components must exist before setLayout adds them, and pack then sizes the dialog around
		// the fixed table area and the button row.
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Method to initialize components.
	 */
	protected void initializeComponents()
	{
		super.initializeComponents();
		
		// Five headers are built in model order: serial number, name, a count, then two blank
		// headers. The first blank is the tick column at model index 3. The second is a flag
		// column at model index 4, whose Boolean later decides whether a row's name is stored as a
		// parent name or a profile name.
		Vector aColumnVector = new Vector();
		aColumnVector.add(MenuBundle.getValue("SERIAL_NO"));
		
		// Type 2 lists peak lists, so the name header changes. Every other type lists profiles.
		if(itsHTPSearchType == 2 || itsHTPSearchType == 2)
			aColumnVector.add(MenuBundle.getValue("PEAKLIST_NAME"));
		else
			aColumnVector.add(MenuBundle.getValue("PROFILE_NAME"));
			
		// Agilent rows carry a compound count and all other rows a scan count, so the third header
		// follows the Agilent flag.
		if(isAgilentHTPSearch)
			aColumnVector.add(MenuBundle.getValue("NO_OF_COMPOUNDS"));
		else
			aColumnVector.add(MenuBundle.getValue("NO_OF_SCANS"));
			
		aColumnVector.add("");
		aColumnVector.add("");
		
		itsDefaultTableModel = new PDefaultTableModel();
		// The data vector becomes the model's rows. Each row needs five cells matching these
		// headers, with Booleans in the last two, because both the tick cell and the flag cell are
		// later cast to Boolean.
		itsDefaultTableModel.setDataVector(itsDataVector, aColumnVector);
		
		// Without activation the user cannot tick rows, so rows are ticked here by name instead.
		// For an HTP search any row named HTP Profile is ticked; otherwise any row named
		// GpQA_Profile is, compared without regard to case.
		if(!itsParentFrame.getApp().isActivated())
		{
			itsSerialNoParentProfileInfoMap = new TreeMap();
			// One ParentProfileInfo is created before the loop, named for the matched parent, and
			// is stored under every matching serial number.
			ParentProfileInfo aParentProfileInfo = new ParentProfileInfo();
			
			for(int aI=0; aI<itsDataVector.size(); aI++)
			{
				// Peak list searches tick nothing in advance, so for type 2 the map stays empty in
				// this branch.
				if(itsHTPSearchType == 2 || itsHTPSearchType == 2)
					continue;
				
				if(itsIsHTPSearch)
				{
					if(itsDefaultTableModel.getValueAt(aI,1).toString().equalsIgnoreCase("HTP Profile"))
					{
						itsDefaultTableModel.setValueAt(new Boolean(true), aI, 3);

						aParentProfileInfo.setParentName("HTP Profile");
						// Keys are serial numbers, the row index plus one. A match in the first
						// row, index 0, is stored under key 1, which is what the Serial No column
						// shows.
						itsSerialNoParentProfileInfoMap.put(aI+1, aParentProfileInfo);
					}
				}
				else
				{
					if(itsDefaultTableModel.getValueAt(aI,1).toString().equalsIgnoreCase("GpQA_Profile"))
					{
						itsDefaultTableModel.setValueAt(new Boolean(true), aI, 3);

						aParentProfileInfo.setParentName("GpQA_Profile");
						itsSerialNoParentProfileInfoMap.put(aI+1, aParentProfileInfo);
					}
				}
			}
		}
		
		// This anonymous JTable subclass picks renderers and editors by the class of each cell's
		// value and allows edits to the tick column only when ticking is allowed.
		itsProfileTable = new JTable(itsDefaultTableModel)
		{
			public TableCellRenderer getCellRenderer(int theRow, int theColumn)
			{
				TableColumn aTableColumn	= getColumnModel().getColumn(theColumn);
				TableCellRenderer aRenderer = aTableColumn.getCellRenderer();

				if(aRenderer == null)
				{
					// When the column class is Object, the runtime class of the cell value is used
					// instead, so Boolean cells get the checkbox renderer. A null cell keeps
					// Object and so gets the Object renderer.
					Class aClass = getColumnClass(theColumn);

					if(aClass.equals(Object.class))
					{
						Object aObject = getValueAt(theRow, theColumn);
						if(aObject != null)
							aClass = getValueAt(theRow, theColumn).getClass();
					}

					aRenderer = getDefaultRenderer(aClass);
				}

				return aRenderer;
			}

			public TableCellEditor getCellEditor(int theRow, int theColumn)
			{
				TableColumn aTableColumn	= getColumnModel().getColumn(theColumn);
				// Any editor set on the column is read but then replaced. The editor returned is
				// always the table's default for the value's class, which gives Boolean cells in
				// the tick column a checkbox editor.
				TableCellEditor aEditor 	= aTableColumn.getCellEditor();

				Class aClass = getColumnClass(theColumn);

				if(aClass.equals(Object.class))
				{
					Object aObject = getValueAt(theRow, theColumn);
					if(aObject != null)
						aClass = getValueAt( theRow, theColumn).getClass();
				}

				aEditor = getDefaultEditor(aClass);

				return aEditor;
			}

			public Component prepareRenderer(TableCellRenderer theRenderer, int theRow, int theColumn)
			{
				Component aComponent = super.prepareRenderer(theRenderer, theRow, theColumn);

				// Activated or Agilent tables keep the normal look. Otherwise tick-column cells
				// are drawn disabled to show they cannot be changed, and every other column is
				// explicitly re-enabled because the renderer component is shared.
				if(itsParentFrame.getApp().isActivated() || isAgilentHTPSearch)
			    	return aComponent;
					
				if(theColumn == 3)
					aComponent.setEnabled(false);
				else
					aComponent.setEnabled(true);

				return aComponent;
			}

			public boolean isCellEditable(int theRow, int theColumn)
			{
				// Only the tick column is editable, and only when activated or Agilent. These are
				// view indexes, which match the model for 0 to 3 because only the last column is
				// taken out of the view.
				if(!itsParentFrame.getApp().isActivated() && !isAgilentHTPSearch)
					return false;
				
				if(theColumn == 3)
			   		return true;

				 return false;
			}
		};

		// The column order is locked because the code reads cells by fixed positions 0 to 4.
		itsProfileTable.getTableHeader().setReorderingAllowed(false);
		
		// Resetting the identifiers makes the table rebuild its columns from the model. For that
		// reason the header renderer, the column removal and the widths below must all come after
		// this call, or they would be thrown away.
		itsDefaultTableModel.setColumnIdentifiers(aColumnVector);
		int aEditingCols[] = {3};
		itsDefaultTableModel.setEditingColumns(aEditingCols);
		
		HeaderCheckBoxItemListener aHeaderCheckBoxItemListener = new HeaderCheckBoxItemListener();
		// The tick column's header is a checkbox whose item listener ticks or unticks every row at
		// once.
		TableColumn aColumn = itsProfileTable.getColumnModel().getColumn(3);
		CheckBoxHeader aCheckBoxHeader = new CheckBoxHeader(aHeaderCheckBoxItemListener);
		aColumn.setHeaderRenderer(aCheckBoxHeader);
		
		// The alternating colours apply to cells whose value class has no more specific default
		// renderer, such as the name strings. Boolean cells keep the checkbox renderer.
		itsProfileTable.setDefaultRenderer(Object.class, new ProfileTableCellRenderer());

		// Model column 4 stays in the model but leaves the view. Its flag is therefore always read
		// through getModel().getValueAt(row, 4), never through the table.
		itsProfileTable.removeColumn(itsProfileTable.getColumnModel().getColumn(4));
		
		// The tick column is narrowed to a fixed 25 pixels and the serial column to 40, leaving
		// the rest of the 420 pixel area for the name.
		itsProfileTable.getColumnModel().getColumn(3).setPreferredWidth(25);
		itsProfileTable.getColumnModel().getColumn(3).setMaxWidth(25);

		itsProfileTable.getColumnModel().getColumn(0).setPreferredWidth(40);
		itsProfileTable.getColumnModel().getColumn(0).setMaxWidth(40);
		
		// The header renderer is cast to Component to grey it out, so CheckBoxHeader must be a
		// Component. Its listener also ignores changes in this case, so the greyed header has no
		// effect.
		if(!itsParentFrame.getApp().isActivated() && !isAgilentHTPSearch)
			((Component)itsProfileTable.getColumnModel().getColumn(3).getHeaderRenderer()).setEnabled(false);
		
		// The count column gets 95 pixels under the Agilent compound header and 75 under the scan
		// header.
		if(isAgilentHTPSearch)
		{
			itsProfileTable.getColumnModel().getColumn(2).setPreferredWidth(95);
			itsProfileTable.getColumnModel().getColumn(2).setMaxWidth(95);
		}
		else
		{
			itsProfileTable.getColumnModel().getColumn(2).setPreferredWidth(75);
			itsProfileTable.getColumnModel().getColumn(2).setMaxWidth(75);
		}

		// Single selection lets the mouse and key listeners act on getSelectedRow alone when they
		// update the map.
		itsProfileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Show the column name under the mouse as the header tooltip.
		itsProfileTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent theMouseEvent)
			{
				String aColumnName=itsProfileTable.getColumnName(itsProfileTable.getTableHeader().columnAtPoint(new Point(theMouseEvent.getX(),theMouseEvent.getY())));

				// The blank headers of the tick column clear the tooltip rather than showing an
				// empty one.
				if(!aColumnName.equals(""))
				{
			        itsProfileTable.getTableHeader().setToolTipText(aColumnName);
				}
			    else
			    {
			    	itsProfileTable.getTableHeader().setToolTipText(null);
			    }
			}
		});
		
		// Live tracking of ticks is wired only where the tick column is editable; otherwise the
		// map keeps the rows ticked in advance.
		if(itsParentFrame.getApp().isActivated() || isAgilentHTPSearch)
		{
			// The non-activated branch above has made the map already, with its pre-checked row.
			if(itsParentFrame.getApp().isActivated())
				itsSerialNoParentProfileInfoMap = new TreeMap();

			itsProfileTable.addMouseListener(new MouseAdapter()
			{
				public void mouseReleased(MouseEvent theMouseEvent)
				{
					// On mouse release the checkbox editor has already toggled the cell. A true
					// value therefore means the row was just ticked and is added to the map, and
					// false removes its serial number.
					if(itsProfileTable.getSelectedColumn() == 3)
					{
						int aSelectedRowNumber = itsProfileTable.getSelectedRow();
						
						if((Boolean)itsProfileTable.getValueAt(aSelectedRowNumber,3))
						{
							ParentProfileInfo aParentProfileInfo = new ParentProfileInfo();
							
							// The hidden flag in model column 4 decides whether the row name is
							// recorded as a parent name or as a profile name.
							if((Boolean)itsProfileTable.getModel().getValueAt(aSelectedRowNumber, 4))
								aParentProfileInfo.setParentName(itsProfileTable.getValueAt(aSelectedRowNumber,1).toString());
							else
								aParentProfileInfo.setProfileName(itsProfileTable.getValueAt(aSelectedRowNumber,1).toString());
								
							itsSerialNoParentProfileInfoMap.put(aSelectedRowNumber+1,aParentProfileInfo);
						}
						else
							itsSerialNoParentProfileInfoMap.remove(Integer.valueOf(aSelectedRowNumber+1));
					}
				}
			});
			
			itsProfileTable.addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent theKeyEvent)
				{
					// Space toggles the focused tick cell in the same way a click does, so it has
					// to update the map too.
					if(theKeyEvent.getKeyCode() == KeyEvent.VK_SPACE	)
					{
						if(itsProfileTable.getSelectedColumn() == 3)
						{
							int aSelectedRowNumber = itsProfileTable.getSelectedRow();

							// The cell still holds the value before the space key toggles it.
							if(!((Boolean)itsProfileTable.getValueAt(aSelectedRowNumber,3)))
							{
								ParentProfileInfo aParentProfileInfo = new ParentProfileInfo();
								
								// The parent-or-profile choice is the same as in the mouse
								// handler, so both paths store the same kind of entry for a row.
								if((Boolean)itsProfileTable.getModel().getValueAt(aSelectedRowNumber, 4))
									aParentProfileInfo.setParentName(itsProfileTable.getValueAt(aSelectedRowNumber,1).toString());
								else
									aParentProfileInfo.setProfileName(itsProfileTable.getValueAt(aSelectedRowNumber,1).toString());

								itsSerialNoParentProfileInfoMap.put(aSelectedRowNumber+1,aParentProfileInfo);
							}
							else
								itsSerialNoParentProfileInfoMap.remove(Integer.valueOf(aSelectedRowNumber+1));
						}
					}
				}
			});
		}
		
		// The action command equals the localised label. actions compares it against the same
		// bundle value to recognise this button, and itsBtnListener routes the click there.
		itsSpecifyRangeButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
		itsSpecifyRangeButton.setMnemonic('S');
		itsSpecifyRangeButton.setActionCommand(MenuBundle.getValue("SPECIFY_RANGE"));
		itsSpecifyRangeButton.addActionListener(itsBtnListener);
	}
	
	/**
	* Method to lay out the components of this dialog.
	*/
	protected void setLayout()
	{
		JScrollPane aProfileTableScrollPane = new JScrollPane(itsProfileTable);
		// The table area is fixed at 420 by 190 by setting minimum, preferred and maximum alike,
		// so BoxLayout neither stretches nor shrinks it.
		aProfileTableScrollPane.setMaximumSize(new Dimension(420, 190));
		aProfileTableScrollPane.setMinimumSize(new Dimension(420, 190));
		aProfileTableScrollPane.setPreferredSize(new Dimension(420, 190));
		
		JPanel aProfileTablePanel = new JPanel();
		aProfileTablePanel.setLayout(new BoxLayout(aProfileTablePanel, BoxLayout.Y_AXIS));
		aProfileTablePanel.add(aProfileTableScrollPane);
		
		// The border title says peak lists for type 2 and names the mass spectrometric data for
		// every other type.
		if(itsHTPSearchType == 2 || itsHTPSearchType == 2)
			aProfileTablePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PEAK_LISTS")));
		else
			aProfileTablePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MASS_SPECTROMETRIC_TITLE")));
		
		JPanel aOKCancelBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// OK takes Cancel's preferred size so the two buttons are the same width.
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());

		aOKCancelBtnPanel.add(itsOkBtn);
		aOKCancelBtnPanel.add(itsCancelBtn);
		
		JPanel aSpecifyRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSpecifyRangePanel.add(itsSpecifyRangeButton);
		
		JPanel aSpecifyRangeOKCancelBtnPanel = new JPanel();
		// A one-row, two-column grid splits the width in half: the range button sits at the left
		// of one half, and OK and Cancel are right-aligned in the other.
		aSpecifyRangeOKCancelBtnPanel.setLayout(new GridLayout(1,2));
		aSpecifyRangeOKCancelBtnPanel.add(aSpecifyRangePanel);
		aSpecifyRangeOKCancelBtnPanel.add(aOKCancelBtnPanel);
		
		JPanel aMainDialogPanel = new JPanel();
		aMainDialogPanel.setLayout(new BoxLayout(aMainDialogPanel, BoxLayout.Y_AXIS));
		aMainDialogPanel.add(aProfileTablePanel); 
		aMainDialogPanel.add(aSpecifyRangeOKCancelBtnPanel);
		
		add(aMainDialogPanel);
	}
	
	/**
	 * Method to handle events.
	 * It will be called when the Specify Range or OK button is clicked.
	 * @param theActionEvent(ActionEvent)
	 * 			ActionEvent object.
	 */
	protected void actions(ActionEvent theActionEvent)
	{
		if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE")))
		{
			// A new range dialog is made on each click, so its fields start empty. Its setValues
			// writes the result straight into this dialog's
			// itsHTPSelectProfilesSpecifyRangeParams.
			HTPSelectProfilesSpecifyRangeDlg aHTPSelectProfilesSpecifyRangeDlg = new HTPSelectProfilesSpecifyRangeDlg(itsTopFrame);
			aHTPSelectProfilesSpecifyRangeDlg.showDlg();
		}
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			// OK stays open until the map holds at least one serial number. The error names peak
			// lists for type 2 and profiles for every other type.
			if(itsSerialNoParentProfileInfoMap.size()==0)
			{
				String aMessage = "";
				if(itsHTPSearchType == 2 || itsHTPSearchType == 2)
					aMessage = MSGBundle.getValue("SELECT_ONE_PEAKLIST");
				else
					aMessage = MSGBundle.getValue("SELECT_ONE_PROFILE");
					
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				if(itsHTPSearchType == 2 || itsHTPSearchType == 2)
				{
					// Peak list searches always hand back a parameters object; if the range dialog
					// was never confirmed, a new one with its default values is made. Other types
					// may hand back null.
					if(itsHTPSelectProfilesSpecifyRangeParams == null)
						itsHTPSelectProfilesSpecifyRangeParams = new HTPSelectProfilesSpecifyRangeParams();
				}
			}
			
			// Option 0 is recorded before dispose, the same value the range dialog sets on its own
			// OK.
			itsOption = 0;
			dispose();
		}
	}
	
	/**
	 * Method to get map containing the selected profile info against its serial number.
	 * @return map contains the profile info.
	 */
	public Map getSerialNoParentProfileInfoObjectMap()
	{
		// Returns the live map itself, ordered by serial number because it is a TreeMap. Its
		// values are ParentProfileInfo objects holding either a parent name or a profile name.
		return itsSerialNoParentProfileInfoMap;
	}
	
	/**
	 * Method to get HTPSelectProfilesSpecifyRangeParams object.
	 * @return HTPSelectProfilesSpecifyRangeParams object.
	 */
	public HTPSelectProfilesSpecifyRangeParams getHTPSelectProfilesSpecifyRangeParams()
	{
		// This is null unless the range dialog's OK succeeded or a type 2 OK created a default
		// object. Each successful range OK replaces the previous object.
		return itsHTPSelectProfilesSpecifyRangeParams;
	}
	
	
	/**
	 * Class to implement table cell renderer.
	 *
	 **/
	private class ProfileTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
	{
		/**
		 * Method to return TableCell Component.
		 * @param JTable  	table:			JTable Object.
		 * @param Object  	value:			Value to assign to the cell at [row, column].
		 * @param boolean 	isSelected:		True if cell is selected.
		 * @param boolean 	hasFocus:		True if cell has focus.
		 * @param int 	  	row:			The row of the cell to edit.
		 * @param int 		column:			The column of the cell to edit.
		 * @return Component
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component aCell = null;
			// DefaultTableCellRenderer hands back one shared component for every cell, so the
			// foreground and background are set on every call. Otherwise one cell's colours would
			// carry over into the next cell painted.
			aCell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			aCell.setForeground(Color.black);

			// Selected cells use the application's selection colours, and the foreground reset to
			// black above is overridden for them.
			if(isSelected)
			{
				aCell.setForeground(Utility.getSelectionFGColor());
				aCell.setBackground(Utility.getSelectionBGColor());
			}
			else if((row%2)==0)
			{
				aCell.setBackground(Utility.TABLE_YELLOW_COLOR);
			}
			else
			{
				aCell.setBackground(Utility.TABLE_BLUE_COLOR);
			}

			return aCell;
		}
	}
	
	/**
	 * HeaderCheckBoxItemListener class for checkbox item events
	 */
	private class HeaderCheckBoxItemListener implements ItemListener 
	{
		public void itemStateChanged(ItemEvent theItemEvent)
		{	
			// Header ticks change nothing unless rows are editable, which is the same condition
			// isCellEditable uses.
			if(itsParentFrame.getApp().isActivated() || isAgilentHTPSearch)
			{
				boolean isChecked = (theItemEvent.getStateChange() == ItemEvent.SELECTED);
				
				if(isChecked)
				{
					ParentProfileInfo aParentProfileInfo = null;
					
					// Ticking the header ticks every row and stores a new entry for serial numbers
					// 1 up to the row count, replacing any entry already present. With three rows,
					// for example, the map ends with keys 1, 2 and 3.
					for(int aRowNo=0; aRowNo<itsProfileTable.getRowCount(); aRowNo++)
					{
						itsDefaultTableModel.setValueAt(new Boolean(true), aRowNo, 3);

						aParentProfileInfo = new ParentProfileInfo();
						
						if((Boolean)itsProfileTable.getModel().getValueAt(aRowNo, 4))
							aParentProfileInfo.setParentName(itsProfileTable.getValueAt(aRowNo,1).toString());
						else
							aParentProfileInfo.setProfileName(itsProfileTable.getValueAt(aRowNo,1).toString());
							
						itsSerialNoParentProfileInfoMap.put(aRowNo+1,aParentProfileInfo);
					}
				}
				else
				{
					// Unticking the header unticks every row and empties the map, so OK will then
					// refuse to close until a row is ticked again.
					for(int aRowNo=0; aRowNo<itsProfileTable.getRowCount(); aRowNo++)
					{
						itsDefaultTableModel.setValueAt(new Boolean(false), aRowNo, 3);
					}
					
					itsSerialNoParentProfileInfoMap.clear();
				}
			}
		}
	}
	
	/**
	 * Dialog to specify the MS level and the ranges of the scans to be loaded.
	 */

	private class HTPSelectProfilesSpecifyRangeDlg extends PAbstractDlg{

		/** Variable to hold top frame. */
		private TopFrame itsTopFrame;
		
		/** A MS data radiobutton. */
		private JRadioButton itsMSDataRadioButton;
		
		/** A MSMS data radiobutton. */
		private JRadioButton itsMSMSDataRadioButton;
		
		/** A All MS Level radiobutton.*/
		private JRadioButton itsAllMSLevelRadioButton;
		
		/** Checkbox for Ignore RT/Precursor M/Z for Scan */
		private JCheckBox itsIgnoreRTPrecursorMZCheckBox;
		
		/** Checkbox for ScanNo(instead of it it's CompoundId for Agile check box) */
		private JCheckBox itsScanNoCheckBox;
		
		/** Checkbox for Retention Time */
		private JCheckBox itsRetentionTimeCheckBox;
		
		/** Checkbox for Precursor m/z */
		private JCheckBox itsPrecursorMByZCheckBox;
		
		/** A From Float field for Retention Time options */
		private FloatField itsRetentionTimeFromFloatField;
		
		/** A To Float field for Retention Time options */
		private FloatField itsRetentionTimeToFloatField;
		
		/** A From Float field for Precursor m/z options */
		private FloatField itsPrecursorMByZFromFloatField;
		
		/** A To Float field for Precursor m/z options */
		private FloatField itsPrecursorMByZToFloatField;
		
		/** A From Integer field for ScanNo options */
		private IntegerField itsScanNoFromIntegerField;
		
		/** A To Integer field for ScanNo options */
		private IntegerField itsScanNoToIntegerField;
		
		/** Constant to set the preferred width of textbox. */
		private final int TXT_BOX_WIDTH = 70;
		
		/** Constant to set the preferred height of textbox. */
		private final int TXT_BOX_HEIGHT = 20;
		
		/** Constant to set allowed digits */
		private final int RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED = 10;
		
		/** Variable to store the ScanNoFrom value. */
		private int itsScanNoFromValue = 0;
		
		/** Variable to store the ScanNoTo value. */
		private int itsScanNoToValue = 0;
		
		/** Variable to store the RetentionTimeFrom value. */
		private float itsRetentionTimeFromValue = 0;
		
		/** Variable to store the RetentionTimeTo value. */
		private float itsRetentionTimeToValue = 0;
		
		/** Variable to store the PrecursorMByZFrom value. */
		private float itsPrecursorMByZFromValue = 0;
		
		/** Variable to store the PrecursorMByZTo value. */
		private float itsPrecursorMByZToValue = 0;
		
		/** A Nearest RT radiobutton.*/
		private JRadioButton itsNearestRTRadioButton;
		
		/** A Highest Intensity radiobutton.*/
		private JRadioButton itsHighestIntensityRadioButton;
		
		/** A clusterFilter checkBox.*/
		private JCheckBox itsClusterMSMSScansCheckBox;
		
		/** Variable to store the Info Button */
		private PButton itsInfoBtn;
		
		/**
		 * Parametrized Constructor to create the HTPSelectProfilesSpecifyRangeDlg with the given TopFrame.
		 * 
		 * @param theTopFrame
		 * 			parent frame for this dialog.
		 */
		public HTPSelectProfilesSpecifyRangeDlg(TopFrame theTopFrame)
		{
			// The title comes from the bundle, and the fields are built and laid out before
			// packing, as in the outer dialog.
			super(theTopFrame, MenuBundle.getValue("SPECIFY_RANGE_FRAME_TITLE"));

			// This frame parents the validation messages shown when OK is pressed with an
			// incomplete range.
			itsTopFrame = theTopFrame;
			initializeComponents();
			setLayout();
			pack();
		}
		
		/**
		 * Method to initialize components.
		 */
		protected void initializeComponents()
		{
			super.initializeComponents();

			itsMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MS_DATA"));
			itsMSDataRadioButton.setMnemonic('M');
			
			itsMSMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MSMS_DATA"));
			itsMSMSDataRadioButton.setMnemonic('D');
			
			itsAllMSLevelRadioButton = new JRadioButton(MenuBundle.getValue("ALL_MS_LEVELS_LBL"));
			itsAllMSLevelRadioButton.setMnemonic('A');
		
			// Peak list searches start on MS/MS data and all other types on all MS levels. The
			// three buttons share a group, so exactly one stays selected.
			if(itsHTPSearchType == 2 || itsHTPSearchType == 2)
				itsMSMSDataRadioButton.setSelected(true);
			else 
				itsAllMSLevelRadioButton.setSelected(true);
			
			ButtonGroup aButtonGroup = new ButtonGroup();
			aButtonGroup.add(itsMSDataRadioButton);
			aButtonGroup.add(itsMSMSDataRadioButton); 
			aButtonGroup.add(itsAllMSLevelRadioButton);
			
			itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME")+":");
			itsRetentionTimeCheckBox.setMnemonic('E');
			// This listener uses float fields created further down. It only runs on user clicks
			// after construction, so nothing may tick this box before those fields exist.
			itsRetentionTimeCheckBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent theItemEvent)
				{
					if(((JCheckBox)theItemEvent.getSource()).isSelected())
					{
						itsRetentionTimeFromFloatField.setEnabled(true);
						// Ticking enables the pair and moves focus to From so the user can type at
						// once, and also makes the ignore box available.
						itsRetentionTimeFromFloatField.grabFocus();
						itsRetentionTimeToFloatField.setEnabled(true);
						itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
					}
					else
					{
						itsRetentionTimeFromFloatField.setEnabled(false);
						// Unticking clears the text, so re-ticking starts from empty fields rather
						// than an old range.
						itsRetentionTimeFromFloatField.setText("");
						itsRetentionTimeToFloatField.setEnabled(false);
						itsRetentionTimeToFloatField.setText("");
						// The ignore box stays enabled while either retention time or precursor
						// m/z is ticked. It is disabled and unticked only once both are off.
						if(!itsPrecursorMByZCheckBox.isSelected())
						{
							itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
							itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
						}
					}
				}
			});
			
			// For Agilent searches this box filters by compound ID instead of scan number, and its
			// label and mnemonic change with it.
			if(isAgilentHTPSearch)
			{
				itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("COMPOUND_ID_LBL")+":");
				itsScanNoCheckBox.setMnemonic('U');
			}
			else
			{
				itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")+":");
				itsScanNoCheckBox.setMnemonic('S');
			}
			itsScanNoCheckBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent theItemEvent)
				{
					if(((JCheckBox)theItemEvent.getSource()).isSelected())
					{
						// Ticking enables both scan fields and focuses From. Unticking disables
						// them and clears their text.
						itsScanNoFromIntegerField.setEnabled(true);
						itsScanNoFromIntegerField.grabFocus();
						itsScanNoToIntegerField.setEnabled(true);
					}
					else
					{
						itsScanNoFromIntegerField.setEnabled(false);
						itsScanNoFromIntegerField.setText("");
						itsScanNoToIntegerField.setEnabled(false);
						itsScanNoToIntegerField.setText("");						
					}
				}
			});	
			
			itsPrecursorMByZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")+":");
			itsPrecursorMByZCheckBox.setMnemonic('P');
			itsPrecursorMByZCheckBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent theItemEvent)
				{
					if(((JCheckBox)theItemEvent.getSource()).isSelected())
					{
						itsPrecursorMByZFromFloatField.setEnabled(true);
						itsPrecursorMByZFromFloatField.grabFocus();
						itsPrecursorMByZToFloatField.setEnabled(true);
						// Ticking precursor m/z also enables the ignore box, mirroring the
						// retention time listener.
						itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
					}
					else
					{
						itsPrecursorMByZFromFloatField.setEnabled(false);
						itsPrecursorMByZFromFloatField.setText("");
						itsPrecursorMByZToFloatField.setEnabled(false);
						itsPrecursorMByZToFloatField.setText("");	
						// The ignore box is switched off only if retention time is also unticked,
						// so it remains usable while one range is active.
						if(!itsRetentionTimeCheckBox.isSelected())
						{
							itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
							itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
						}
					}
				}
			});	
			
			// The ignore box's label says compounds or scans to match the search type.
			if(isAgilentHTPSearch)
				itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_FOR_COMPOUND_CHECK_BOX_LBL"));
			else
				itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_FOR_SCAN_CHECK_BOX_LBL"));
				
			itsIgnoreRTPrecursorMZCheckBox.setMnemonic('G');
			// The box starts disabled because no range is ticked when the dialog opens.
			itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
			
			// Any exception in this block is printed and construction carries on, leaving the
			// components after the failing statement null.
			try
			{
				itsScanNoFromIntegerField = new IntegerField(0,99999,false);
				itsScanNoFromIntegerField.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
				itsScanNoFromIntegerField.setEnabled(false);
				
				itsScanNoToIntegerField = new IntegerField(0,99999,false);
				itsScanNoToIntegerField.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
				itsScanNoToIntegerField.setEnabled(false);		
				
				itsRetentionTimeFromFloatField = new FloatField();
				// All four float fields receive the same limit of 10 from the shared constant.
				itsRetentionTimeFromFloatField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsRetentionTimeFromFloatField.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
				itsRetentionTimeFromFloatField.setEnabled(false);
				
				itsRetentionTimeToFloatField = new FloatField();
				itsRetentionTimeToFloatField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsRetentionTimeToFloatField.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
				itsRetentionTimeToFloatField.setEnabled(false);					
				
				itsPrecursorMByZFromFloatField = new FloatField();
				itsPrecursorMByZFromFloatField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsPrecursorMByZFromFloatField.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
				itsPrecursorMByZFromFloatField.setEnabled(false);
				
				itsPrecursorMByZToFloatField = new FloatField();
				itsPrecursorMByZToFloatField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsPrecursorMByZToFloatField.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
				itsPrecursorMByZToFloatField.setEnabled(false);
				
				itsNearestRTRadioButton = new JRadioButton(MenuBundle.getValue("NEAREST_RT_LBL"));
				itsNearestRTRadioButton.setMnemonic('N');
				
				itsHighestIntensityRadioButton = new JRadioButton(MenuBundle.getValue("HIGHEST_INTENSITY_LBL"));
				itsHighestIntensityRadioButton.setMnemonic('H');
				// Highest intensity is the default clustering choice.
				itsHighestIntensityRadioButton.setSelected(true);
				
				ButtonGroup aButtonGroup1 = new ButtonGroup();
				aButtonGroup1.add(itsNearestRTRadioButton);
				aButtonGroup1.add(itsHighestIntensityRadioButton);
				
				itsClusterMSMSScansCheckBox = new JCheckBox(MenuBundle.getValue("CLUSTER_MS_MS_SCANS_CHECKBOX_LBL"));
				itsClusterMSMSScansCheckBox.setMnemonic('C');
				// Clustering starts ticked, so both clustering radios start enabled, and setValues
				// records the choice even where this panel is not shown.
				itsClusterMSMSScansCheckBox.setSelected(true);
				
				itsClusterMSMSScansCheckBox.addItemListener(new ItemListener()
				{
					public void itemStateChanged(ItemEvent theItemEvent)
					{
						if(((JCheckBox)theItemEvent.getSource()).isSelected())
						{
							// The clustering radios are enabled only while clustering is ticked.
							itsNearestRTRadioButton.setEnabled(true);
							itsHighestIntensityRadioButton.setEnabled(true);
						}
						else
						{
							itsNearestRTRadioButton.setEnabled(false);
							itsHighestIntensityRadioButton.setEnabled(false);
						}
					}
				});
				
				// The three info icons are loaded from the class path through this class's loader.
				ClassLoader aImageLoader = this.getClass().getClassLoader();
				itsInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),new ImageIcon(aImageLoader.getResource("images/info_2.png")),new ImageIcon(aImageLoader.getResource("images/info_1.png")));
				itsInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
				itsInfoBtn.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						// The help dialog is placed 560 pixels left of and 60 above the pointer,
						// clamped at the screen origin. A pointer at (400, 30) gives (-160, -30),
						// which becomes (0, 0).
						int aHLocation = (MouseInfo.getPointerInfo().getLocation().x) - 560;
						int aVLocation = (MouseInfo.getPointerInfo().getLocation().y) - 60;
						if(aHLocation < 0)
							aHLocation = 0;
						if(aVLocation < 0)
							aVLocation = 0;
						PButtonToolTipDlg aDlg = new PButtonToolTipDlg(itsParentFrame,MSGBundle.getValue("LCMS_HTP_TOOLTIP_MSG"),aHLocation,aVLocation);
						aDlg.showDlg();
					}
				});
			}
			catch(Exception theException)
			{
				theException.printStackTrace();
			}
		}
		
		/**
		* Method to lay out the components of this dialog.
		*/
		protected void setLayout()
		{
			JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1, 3));
			// Agilent searches load only MS/MS, so that button is selected and all three are
			// disabled. setValues also forces level 2 for them.
			if(isAgilentHTPSearch)
			{
				aMSLevelRadioButtonPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SELECT_COMPOUNDS_FROM_LBL")));
				itsMSMSDataRadioButton.setSelected(true);
				itsMSMSDataRadioButton.setEnabled(false);
				itsMSDataRadioButton.setEnabled(false);
				itsAllMSLevelRadioButton.setEnabled(false);
			}
			else
			{
				aMSLevelRadioButtonPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SELECT_SCANS_FROM_LBL")));
			}
			aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
			aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
			aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);
			
			
			JPanel aRetentionTimeFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aRetentionTimeFloatFieldsPanel.add(itsRetentionTimeFromFloatField);
			aRetentionTimeFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aRetentionTimeFloatFieldsPanel.add(itsRetentionTimeToFloatField);
			
			JPanel aSNoIntegerFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aSNoIntegerFieldsPanel.add(itsScanNoFromIntegerField);
			aSNoIntegerFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aSNoIntegerFieldsPanel.add(itsScanNoToIntegerField);
			
			JPanel aPrecursorMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aPrecursorMByZFloatFieldsPanel.add(itsPrecursorMByZFromFloatField);
			aPrecursorMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aPrecursorMByZFloatFieldsPanel.add(itsPrecursorMByZToFloatField);
			
			JPanel aRTimeSNoPreMByZPanel;
			// Peak list layouts drop the scan number row, leaving two rows of label and field
			// pairs; every other type gets three rows.
			if(itsHTPSearchType == 2 || itsHTPSearchType == 2)
				aRTimeSNoPreMByZPanel = new JPanel(new GridLayout(2, 2));
			else
				aRTimeSNoPreMByZPanel = new JPanel(new GridLayout(3, 2));	
			aRTimeSNoPreMByZPanel.add(itsRetentionTimeCheckBox);
			aRTimeSNoPreMByZPanel.add(aRetentionTimeFloatFieldsPanel);
			
			if(itsHTPSearchType == 2 || itsHTPSearchType == 2){}
			else
			{
				aRTimeSNoPreMByZPanel.add(itsScanNoCheckBox);
				aRTimeSNoPreMByZPanel.add(aSNoIntegerFieldsPanel);
			}
			aRTimeSNoPreMByZPanel.add(itsPrecursorMByZCheckBox);
			aRTimeSNoPreMByZPanel.add(aPrecursorMByZFloatFieldsPanel);
			
			JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel(new BorderLayout());
			aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox,BorderLayout.WEST);
			
			JPanel aCheckScanPanel = new JPanel();
			aCheckScanPanel.setLayout(new BoxLayout(aCheckScanPanel, BoxLayout.Y_AXIS));
			if(isAgilentHTPSearch)
				aCheckScanPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_COMPOUNDS_LBL")));
			else
				aCheckScanPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_SCANS_LBL")));
			
			aCheckScanPanel.add(aRTimeSNoPreMByZPanel);
			aCheckScanPanel.add(aIgnoreRTPrecursorMZChkBxPanel);
			// The clustering controls and info button appear only for peak list searches.
			if(itsHTPSearchType == 2 || itsHTPSearchType == 2)
				aCheckScanPanel.add(createClusterFilterPanel());
			
			JPanel aSpecifyRangePanel = new JPanel();
			aSpecifyRangePanel.setLayout(new BoxLayout(aSpecifyRangePanel, BoxLayout.Y_AXIS));
			aSpecifyRangePanel.add(aMSLevelRadioButtonPanel);
			aSpecifyRangePanel.add(aCheckScanPanel);
			
			JPanel aOKButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aOKButtonPanel.add(itsOkBtn);
			aOKButtonPanel.add(itsCancelBtn);
			
			JPanel aMainPanel = new JPanel();
			aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
			aMainPanel.add(aSpecifyRangePanel);
			aMainPanel.add(aOKButtonPanel);
			
			add(aMainPanel);
		}
		
		/**
		 *  This method will be invoked when OK or Cancel button is pressed.
		 *  @param theEvent(ActionEvent):Event which has occure.
		 */
		protected void actions(ActionEvent theEvent)
		{
			// Only OK is handled here. Each ticked range is validated in turn, and the first
			// failure shows a message, focuses the offending field and leaves the dialog open.
			if(theEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
			{
				try
				{
					String aValue = "";
					if(itsRetentionTimeCheckBox.isSelected())
					{
						aValue = itsRetentionTimeFromFloatField.getText().trim();
						// Text that is blank or consists only of a sign, a dot, or a sign followed
						// by a dot cannot be parsed, so it is rejected before parseFloat runs.
						if((aValue.length() == 0) || aValue.equals(".") || aValue.equals("+") || aValue.equals("-") || aValue.equals("-.") || aValue.equals("+."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeFromFloatField.grabFocus();
							return;
						}
						
						aValue = itsRetentionTimeToFloatField.getText().trim();
						if((aValue.length() == 0) || aValue.equals(".") || aValue.equals("+") || aValue.equals("-") || aValue.equals("-.") || aValue.equals("+."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeToFloatField.grabFocus();
							return;
						}
	
						// Negative entries are made positive with Math.abs, so -5 is taken as 5.
						itsRetentionTimeFromValue = Math.abs(Float.parseFloat(itsRetentionTimeFromFloatField.getText().trim()));
						itsRetentionTimeToValue = Math.abs(Float.parseFloat(itsRetentionTimeToFloatField.getText().trim()));
				
						// If From exceeds To, the pair is swapped by arithmetic. From 5 and To 2
						// become From 3, then To 2 + 3 = 5, then From 5 - 3 = 2.
						if(itsRetentionTimeFromValue > itsRetentionTimeToValue)
						{
							itsRetentionTimeFromValue = itsRetentionTimeFromValue - itsRetentionTimeToValue;
							itsRetentionTimeToValue = itsRetentionTimeToValue + itsRetentionTimeFromValue;
							itsRetentionTimeFromValue = itsRetentionTimeToValue - itsRetentionTimeFromValue;
						}
					}
					if(itsScanNoCheckBox.isSelected())
					{
						String aErrMsg;
						if (isAgilentHTPSearch)
							aErrMsg = MSGBundle.getValue("ENTER_COMPOUND_ID_MSG");
						else
							aErrMsg = MSGBundle.getValue("ENTER_SCAN_NO_MSG");
							
						// Scan number fields are checked only for blank text before parsing; an
						// error message naming compound IDs or scan numbers is chosen by search
						// type.
						if(itsScanNoFromIntegerField.getText().trim().length() == 0)
						{
							JOptionPane.showMessageDialog(itsTopFrame, aErrMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsScanNoFromIntegerField.grabFocus();
							return;
						}
						if(itsScanNoToIntegerField.getText().trim().length() == 0)
						{
							JOptionPane.showMessageDialog(itsTopFrame, aErrMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsScanNoToIntegerField.grabFocus();
							return;
						}
						
						itsScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText());
						itsScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText());
				
						// A reversed scan range is swapped in the same way as retention time: From
						// 9 and To 4 end as From 4 and To 9.
						if(itsScanNoFromValue > itsScanNoToValue)
						{
							itsScanNoFromValue = itsScanNoFromValue - itsScanNoToValue;
							itsScanNoToValue = itsScanNoToValue + itsScanNoFromValue;
							itsScanNoFromValue = itsScanNoToValue - itsScanNoFromValue;
						}
					}
														
					if(itsPrecursorMByZCheckBox.isSelected())
					{
						aValue = itsPrecursorMByZFromFloatField.getText().trim();
						// Precursor m/z is validated like retention time, with its own message.
						if((aValue.length() == 0) || aValue.equals(".") || aValue.equals("+") || aValue.equals("-") || aValue.equals("-.") || aValue.equals("+."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZFromFloatField.grabFocus();
							return;
						}
						
						aValue = itsPrecursorMByZToFloatField.getText().trim();
						if((aValue.length() == 0) || aValue.equals(".") || aValue.equals("+") || aValue.equals("-") || aValue.equals("-.") || aValue.equals("+."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZToFloatField.grabFocus();
							return;
						}
	
						itsPrecursorMByZFromValue = Math.abs(Float.parseFloat(itsPrecursorMByZFromFloatField.getText().trim()));
						itsPrecursorMByZToValue = Math.abs(Float.parseFloat(itsPrecursorMByZToFloatField.getText().trim()));
						
						// A reversed precursor range is swapped so From is never larger than To
						// when stored.
						if(itsPrecursorMByZFromValue > itsPrecursorMByZToValue)
						{
							itsPrecursorMByZFromValue = itsPrecursorMByZFromValue - itsPrecursorMByZToValue;
							itsPrecursorMByZToValue = itsPrecursorMByZToValue + itsPrecursorMByZFromValue;
							itsPrecursorMByZFromValue = itsPrecursorMByZToValue - itsPrecursorMByZFromValue;
						}
					}
					
					// setValues always returns true, so once validation passes the dialog always
					// closes with option 0.
					if(setValues())
					{
						itsOption = 0;
						dispose();
					}
				}
				catch(Exception theException)
				{
					// A parse failure on text the checks above let through lands here. It is
					// printed, and the dialog stays open with nothing stored.
					theException.printStackTrace();
				}
			}
		}
		/** 
		 *Method to get HTPSelectProfilesSpecifyRangeParams set 
		 * 
		 * @return boolean : whether success/fail
		 */
		private boolean setValues()
		{
			// A new parameters object is built on the outer dialog each time, so nothing from an
			// earlier confirmation survives.
			itsHTPSelectProfilesSpecifyRangeParams = new HTPSelectProfilesSpecifyRangeParams();
			// MS level codes are 1 for MS, 2 for MS/MS and 3 for all levels. Agilent searches
			// always get 2 regardless of the buttons.
			if (itsMSDataRadioButton.isSelected())
				itsHTPSelectProfilesSpecifyRangeParams.setMSLevelToBeLoaded(1);
			else if(itsMSMSDataRadioButton.isSelected())
				itsHTPSelectProfilesSpecifyRangeParams.setMSLevelToBeLoaded(2);	
			else
				itsHTPSelectProfilesSpecifyRangeParams.setMSLevelToBeLoaded(3);		
			if(isAgilentHTPSearch)
				itsHTPSelectProfilesSpecifyRangeParams.setMSLevelToBeLoaded(2);
				
			// Ranges are written only for ticked boxes. Unticked ones keep whatever the new object
			// holds by default.
			if(itsRetentionTimeCheckBox.isSelected())
			{
				itsHTPSelectProfilesSpecifyRangeParams.setIsRetentionTime(true);
				itsHTPSelectProfilesSpecifyRangeParams.setRetentionTimeFromValue(itsRetentionTimeFromValue);
				itsHTPSelectProfilesSpecifyRangeParams.setRetentionTimeToValue(itsRetentionTimeToValue);
			}
			if(itsScanNoCheckBox.isSelected())
			{
				itsHTPSelectProfilesSpecifyRangeParams.setIsScanNo(true);
				itsHTPSelectProfilesSpecifyRangeParams.setScanNoFromValue(itsScanNoFromValue);
				itsHTPSelectProfilesSpecifyRangeParams.setScanNoToValue(itsScanNoToValue);
			}			
			if(itsPrecursorMByZCheckBox.isSelected())
			{
				itsHTPSelectProfilesSpecifyRangeParams.setIsPrecursorMByZ(true);
				itsHTPSelectProfilesSpecifyRangeParams.setPrecursorMByZFromValue(itsPrecursorMByZFromValue);
				itsHTPSelectProfilesSpecifyRangeParams.setPrecursorMByZToValue(itsPrecursorMByZToValue);
			}
			// The ignore flag is always written and is false whenever both range boxes are off,
			// because unticking both also unticks it.
			itsHTPSelectProfilesSpecifyRangeParams.setIsIgnoreRTPrecusorMByZ(itsIgnoreRTPrecursorMZCheckBox.isSelected());
			// The cluster choice is read even when its panel is not shown. Since the box and
			// Highest Intensity start selected, searches other than type 2 record highest
			// intensity clustering.
			if(itsClusterMSMSScansCheckBox.isSelected())
			{
				itsHTPSelectProfilesSpecifyRangeParams.setIsHighestIntensityCluster(itsHighestIntensityRadioButton.isSelected());
				itsHTPSelectProfilesSpecifyRangeParams.setIsNearestRTCluster(itsNearestRTRadioButton.isSelected());
			}
			else
			{
				itsHTPSelectProfilesSpecifyRangeParams.setIsHighestIntensityCluster(false);
				itsHTPSelectProfilesSpecifyRangeParams.setIsNearestRTCluster(false);
			}		
			
			return true;
		}
		
		/**
		 * Method to create ClusterFilter Panel with Info button
		 * 
		 * @return JPanel
		 */
		private JPanel createClusterFilterPanel()
		{
			// The checkbox sits on the left, the two clustering radios in the middle with Highest
			// Intensity first, and the info button on the right; only the peak list layout calls
			// this.
			JPanel aJPanel = new JPanel(new BorderLayout());
			
			aJPanel.add(itsClusterMSMSScansCheckBox,BorderLayout.WEST);
			
			JPanel aRbtJPanel = new JPanel();
			aRbtJPanel.setLayout(new BoxLayout(aRbtJPanel, BoxLayout.X_AXIS));
			aRbtJPanel.add(itsHighestIntensityRadioButton);
			aRbtJPanel.add(itsNearestRTRadioButton);
			
			aJPanel.add(aRbtJPanel,BorderLayout.CENTER);
			aJPanel.add(itsInfoBtn,BorderLayout.EAST);
			
			return aJPanel;
		}
		
	}
}
