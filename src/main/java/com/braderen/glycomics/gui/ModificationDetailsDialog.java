/*
 * Lets the user pick modifications from a checkbox tree of modified residues and their replaceable
 * groups, and lists each pick as a row in a six-column table. On OK it turns the rows into a
 * per-residue map stored in a ModificationDetailsSearchParameters. The tree is built from the
 * XMLParameter's residue-to-group map. Add copies every enabled, ticked leaf into the table and
 * disables it, and Remove deletes ticked rows and re-enables their leaves; both keep parent nodes
 * in step through enableDisableParents and checkedChangeForParent. The Lock Modification checkbox
 * gates the flow: Add and Remove refuse while it is ticked, OK refuses while it is not, and
 * ticking it freezes every column except the row checkbox. Rows already held in the given
 * parameters are loaded into the table, and their leaves are marked ticked and disabled.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ModificationDetailsSearchData;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ModificationDetailsDialog extends PAbstractDlg
{
	private static final long serialVersionUID = -5959669543219421594L;
	/**
	 * Supplies the residue-to-group map for the tree and the option list for the Replace With
	 * column.
	 */
	private XMLParameter xmlParameter = null;
	private JTree modifiedResidueJTree = null;
	private JScrollPane modifiedResiduesJTreeScrollPane = null;
	private JScrollPane modificationDetailsScrollPane = null;
	private JTable modificationDetailsTable = null;
	private Vector<String> modificationDetailsColumnVector = null;
	private Vector<Vector<Object>> modificationDetailsRowVector = null;
	private PDefaultTableModel modificationDetailsDefaultTableModel = null;
	private PButton modifiedDetailsAddButton = null;
	private PButton modifiedDetailsRemoveButton = null;
	private JCheckBox lockModificationCheckBox = null;
	/**
	 * Maps a residue name to its replaced-group names, and each group name to its carbon position.
	 * The keys give the tree's residue nodes and leaves, and the values fill the Carbon Position
	 * cell of an added row.
	 */
	private Map<String, Map<String, Integer>> modifiedResidueAndGroupsMap = null;
	/**
	 * Index of the table's last settled selection, written only when the selection event is not
	 * adjusting; the Replace With combo listener writes the delta mass into this row.
	 */
	private int selectedRow = 0;
	/**
	 * Columns whose editor and renderer are cleared on lock and restored on unlock; each value
	 * vector holds the editor at index 0 and the renderer at index 1. Only the Replace With column
	 * is put in it.
	 */
	private Map<TableColumn, Vector<Object>> tableColumnAndEditorRendererMap = null;
	/**
	 * Read by ModificationDetailsTableModel.isCellEditable; it is false while the Lock
	 * Modification box is ticked.
	 */
	private boolean isTableEditable = true;
	/**
	 * Header renderer of column 0; its ticked state follows whether every row is ticked, and
	 * clicking it ticks or unticks all rows.
	 */
	private CheckBoxHeader modificationDetailsCheckBoxHeader = null;
	/**
	 * Supplies the delta-mass defaults and limits and any rows to preload, and receives the
	 * finished residue map on OK.
	 */
	private ModificationDetailsSearchParameters modificationDetailsParameters = null;
	private String itsHelpIndex = "";

	/**
	 * Initializes structures for displaying the Modification Details dialog.
	 * 
	 * @param productTopFrame
	 *            - Main frame of the application.
	 */
	public ModificationDetailsDialog(ProductTopFrame productTopFrame)
	{
		super(productTopFrame, MenuBundle.getValue("MODIFICATIONS_ON_CARBOHYDRATE_RESIDUES"));
		// The lists come from the frame's XML parameters and the rows start from fresh parameters.
		xmlParameter = itsParentFrame.getGalmetiaManager().getXMLParameter();
		modifiedResidueAndGroupsMap = xmlParameter.getModifiedResidueReplaceGroupMap();
		tableColumnAndEditorRendererMap = new LinkedHashMap<TableColumn, Vector<Object>>();
		modificationDetailsParameters = new ModificationDetailsSearchParameters();
		// xmlParameter and modifiedResidueAndGroupsMap must be set before this call, because
		// buildModel and setColumnEditorAndRenderer read them.
		initializeComponents();
		itsHelpIndex = FileBundle.getValue("DUAL_MODIFICATION_AND_ISOTOPIC_LABELING_METHOD_HELP_FILE");
		// Runs after initializeComponents because it places the scroll panes, buttons and checkbox
		// created there.
		setLayout();
		pack();
	}

	/**
	 * Picks a branch by comparing the action command with the localized labels from MenuBundle. A
	 * JButton or JCheckBox with no explicit command reports its text as the command, so each
	 * control's label selects its branch.
	 */
	protected void actions(ActionEvent actionEvent)
	{
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("ADD_INTO_LIST")))
		{
			// Add and Remove both refuse while the list is locked, so locked rows can only change
			// after unlocking.
			if (lockModificationCheckBox.isSelected())
			{
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("UNLOCK_MODIFICATION_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				lockModificationCheckBox.grabFocus();
				return;
			}

			// Walks two levels: residue nodes under the root, then group leaves under each
			// residue.
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) (modifiedResidueJTree.getModel().getRoot());
			int count = rootNode.getChildCount();
			for (int i = 0; i < count; i++)
			{
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
				for (int j = 0; j < parentNode.getChildCount(); j++)
				{
					DefaultMutableTreeNode childNode = ((DefaultMutableTreeNode) parentNode.getChildAt(j));
					ModifiedResidueTree childResidueTree = (ModifiedResidueTree) childNode.getUserObject();
					ModifiedResidueTree parentResidueTree = (ModifiedResidueTree) parentNode.getUserObject();
					// Only leaves that are still enabled, meaning not yet in the table, and ticked
					// become rows, so a group cannot be listed twice. For example, a residue R
					// whose group G maps to carbon position 3 yields the row false, R, G, 3, first
					// Replace With option, default delta mass.
					if (childResidueTree.getEnabled() && childResidueTree.getSelected())
					{
						Map<String, Integer> replacedGroupMap = modifiedResidueAndGroupsMap.get(parentResidueTree.getNodeName());
						Vector<Object> row = null;
						row = new Vector<Object>();
						row.add(Boolean.FALSE);
						row.add(parentResidueTree.getNodeName());
						row.add(childResidueTree.getNodeName());
						// The carbon position is stored as the Integer from the map here, while
						// rows loaded from parameters store it as a String; both print the same
						// digits.
						row.add(replacedGroupMap.get(childResidueTree.getNodeName()));
						// Each new row starts with the first reducing-end option and the matching
						// reducing-end delta mass, written as text because column 5 always holds
						// Strings.
						row.add(xmlParameter.getGalmetiaReducingEndAdditionalList().get(0));
						row.add(Float.toString(modificationDetailsParameters.getGalmetiaReducingEndAdditionalDeltaMass()));
						modificationDetailsDefaultTableModel.addRow(row);
						// Disabling the added leaf leaves it ticked but greys it out and keeps it
						// out of later adds.
						childResidueTree.setEnabled(false);
					}
					//Enable / Disable parent for single selection
					enableDisableParents(childNode);
				}
				//Enable / Disable parent for child group
				enableDisableParents(parentNode);
			}
			// The user objects were changed directly without a model event, so the tree must be
			// repainted by hand.
			modifiedResidueJTree.repaint();
		}
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE")))
		{
			if (lockModificationCheckBox.isSelected())
			{
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("UNLOCK_MODIFICATION_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				lockModificationCheckBox.grabFocus();
				return;
			}
			String modifiedResidueName = "";
			String replacedGroup = "";
			Vector<Object> row = new Vector<Object>();
			// Walks the rows from last to first, so removeRow(i) only shifts rows that have
			// already been visited.
			for (int i = modificationDetailsDefaultTableModel.getDataVector().size() - 1; i >= 0; i--)
			{
				row = (Vector<Object>) modificationDetailsDefaultTableModel.getDataVector().get(i);
				if ((Boolean) row.get(0))
				{
					modifiedResidueName = row.get(1).toString();
					replacedGroup = row.get(2).toString();

					DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) (modifiedResidueJTree.getModel().getRoot());
					int cnt = rootNode.getChildCount();
					for (int k = 0; k < cnt; k++)
					{
						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) rootNode.getChildAt(k);
						// Finds the leaf that produced this row by matching the residue name in
						// column 1, then the group name in column 2.
						if (((ModifiedResidueTree) parentNode.getUserObject()).getNodeName().equals(modifiedResidueName))
						{
							for (int j = 0; j < parentNode.getChildCount(); j++)
							{
								DefaultMutableTreeNode childNode = ((DefaultMutableTreeNode) parentNode.getChildAt(j));
								ModifiedResidueTree childResidueTree = (ModifiedResidueTree) childNode.getUserObject();
								if (childResidueTree.getNodeName().equals(replacedGroup))
								{
									// Re-enabling and unticking the leaf makes it available to Add
									// again; the parent's tick is then recomputed from its
									// children.
									childResidueTree.setEnabled(true);
									childResidueTree.setSelected(false);
									modificationDetailsDefaultTableModel.removeRow(i);
									checkedChangeForParent((DefaultMutableTreeNode) (parentNode.getChildAt(j)));
								}
								enableDisableParents(childNode);
								checkedChangeForParent(childNode);
							}
						}
						// Recomputes the root's tick and enabled state from its residue nodes
						// after each residue is checked.
						checkedChangeForParent(parentNode);
						enableDisableParents(parentNode);
					}
				}
			}
			modifiedResidueJTree.repaint();

			// removeRow fires the table listener, which finds no unticked row in an empty table
			// and ticks the header, so the header is cleared here.
			if (modificationDetailsDefaultTableModel.getDataVector().size() == 0)
			{
				modificationDetailsCheckBoxHeader.setSelected(false);
				modificationDetailsTable.getTableHeader().repaint();
			}
		}
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOCK_MODIFICATION")))
		{
			// Locking an empty list is refused, and the checkbox is unticked again so the lock
			// state stays false.
			if (modificationDetailsDefaultTableModel.getRowCount() == 0)
			{
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("INSERT_ROWS_INTO_THE_TABLE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				lockModificationCheckBox.setSelected(false);
				modifiedResidueJTree.grabFocus();
				return;
			}

			// Drives isCellEditable: while locked, only the row checkbox column can be edited.
			isTableEditable = !(lockModificationCheckBox.isSelected());
			// Asks an active editor to finish before the editors are swapped and editing is
			// narrowed.
			if (modificationDetailsTable.getCellEditor() != null)
			{
				modificationDetailsTable.getCellEditor().stopCellEditing();
			}

			Iterator<TableColumn> tableColumnIterator = null;
			TableColumn tableColumn = null;
			Vector<Object> editorAndRendererVector = null;

			if (lockModificationCheckBox.isSelected())
			{
				tableColumnIterator = tableColumnAndEditorRendererMap.keySet().iterator();
				while (tableColumnIterator.hasNext())
				{
					tableColumn = tableColumnIterator.next();
					// With no column editor or renderer, JTable falls back to its default for the
					// column class, which comes from row 0's value, so Replace With shows as plain
					// text.
					tableColumn.setCellEditor(null);
					tableColumn.setCellRenderer(null);
				}
			}
			else
			{
				tableColumnIterator = tableColumnAndEditorRendererMap.keySet().iterator();
				while (tableColumnIterator.hasNext())
				{
					tableColumn = tableColumnIterator.next();
					editorAndRendererVector = tableColumnAndEditorRendererMap.get(tableColumn);
					// Restores the saved editor from index 0 and the saved renderer from index 1.
					tableColumn.setCellEditor((TableCellEditor) editorAndRendererVector.get(0));
					tableColumn.setCellRenderer((TableCellRenderer) editorAndRendererVector.get(1));
				}
			}
			modificationDetailsTable.repaint();
		}
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("OK")))
		{
			// OK is accepted only once the list is locked, so the rows read below can no longer be
			// edited.
			if (!lockModificationCheckBox.isSelected())
			{
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("LOCK_MODIFICATION_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				lockModificationCheckBox.grabFocus();
				return;
			}

			String modifiedResidueName = null;
			List<ModificationDetailsSearchData> modificationDetailsDataList = null;
			ModificationDetailsSearchData modificationDetailsData = null;

			// A LinkedHashMap keeps residues in the order they first appear in the table. For
			// example, rows R1/G1, R2/G2, R1/G3 become R1 with G1 and G3, then R2 with G2.
			Map<String, List<ModificationDetailsSearchData>> modifiedResidueDetailsMap = new LinkedHashMap<String, List<ModificationDetailsSearchData>>();

			for (int i = 0; i < modificationDetailsDefaultTableModel.getRowCount(); i++)
			{
				modificationDetailsData = new ModificationDetailsSearchData();

				modifiedResidueName = modificationDetailsDefaultTableModel.getValueAt(i, 1).toString();
				modificationDetailsData.setReplaceGroup(modificationDetailsDefaultTableModel.getValueAt(i, 2).toString());
				// Going through toString before parseInt handles both the Integer cells of added
				// rows and the String cells of loaded rows.
				modificationDetailsData.setCarbonPosition(Integer.parseInt(modificationDetailsDefaultTableModel.getValueAt(i, 3).toString()));
				modificationDetailsData.setReplaceWithOption(modificationDetailsDefaultTableModel.getValueAt(i, 4).toString());
				// Column 5 holds the delta mass as text, so it is parsed back to a float here.
				modificationDetailsData.setModificationDetailsDeltaMass(Float.parseFloat(modificationDetailsDefaultTableModel.getValueAt(i, 5).toString()));

				modificationDetailsDataList = modifiedResidueDetailsMap.get(modifiedResidueName);
				if (modificationDetailsDataList == null)
				{
					modificationDetailsDataList = new LinkedList<ModificationDetailsSearchData>();
					modificationDetailsDataList.add(modificationDetailsData);
					modifiedResidueDetailsMap.put(modifiedResidueName, modificationDetailsDataList);
				}
				else
				{
					modificationDetailsDataList.add(modificationDetailsData);
				}
			}

			// Replaces the map in the parameters object this dialog was given, or in the fresh one
			// made by the frame-only constructor.
			modificationDetailsParameters.setModifiedResidueDetailsMap(modifiedResidueDetailsMap);

			// Records OK in the inherited itsOption before closing; Cancel closes without setting
			// it or touching the parameters.
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("CANCEL")))
		{
			dispose();
		}
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("HELP")))
		{
			// A new help dialog opens on each press, at the help index read from FileBundle.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
			itsHelpDialog.showHelp();
		}
	}

	/**
	 * Positions the components in the dialog according to the layout.
	 * 
	 */
	protected void setLayout()
	{
		// The tree with its Add and Remove buttons sits to the west of the table inside one titled
		// panel, and the lock checkbox and dialog buttons sit below.
		JPanel modificationDetailsPanel = new JPanel(new BorderLayout());
		modificationDetailsPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MODIFICATION_DETAILS_TITLE")));
		modificationDetailsPanel.add(createJTreePanel(), BorderLayout.WEST);
		modificationDetailsPanel.add(createModificationDetailsPanel(), BorderLayout.CENTER);

		getContentPane().add(modificationDetailsPanel, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	}

	@Override
	protected void initializeComponents()
	{
		// The superclass setup runs first; the OK, Cancel and Help buttons are then made with
		// MenuBundle labels so their commands match the branches in actions.
		super.initializeComponents();
		itsOkBtn = new JButton(MenuBundle.getValue("OK"));
		itsOkBtn.addActionListener(itsBtnListener);
		itsCancelBtn = new JButton(MenuBundle.getValue("CANCEL"));
		itsCancelBtn.addActionListener(itsBtnListener);
		itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
		itsHelpBtn.addActionListener(itsBtnListener);

		// Add and Remove also go through itsBtnListener, and their labels are the commands that
		// actions tests.
		modifiedDetailsAddButton = new PButton(MenuBundle.getValue("ADD_INTO_LIST"));
		modifiedDetailsAddButton.setMnemonic(KeyEvent.VK_A);
		modifiedDetailsAddButton.addActionListener(itsBtnListener);

		modifiedDetailsRemoveButton = new PButton(MenuBundle.getValue("REMOVE"));
		modifiedDetailsRemoveButton.setMnemonic(KeyEvent.VK_R);
		modifiedDetailsRemoveButton.addActionListener(itsBtnListener);

		// This vector is read directly by the table model's overrides, so rows added through the
		// model must end up here.
		modificationDetailsRowVector = new Vector<Vector<Object>>();

		modificationDetailsColumnVector = new Vector<String>();
		// Fills modificationDetailsColumnVector in place; the returned reference is not needed.
		getModificationDetailsColumnVector();

		// The tree must exist before the preload below, because
		// checkedChangeForParentWhenLoadingFromDatabase reads its model.
		modifiedResidueJTree = new JCheckBoxTree(buildModel());
		modifiedResidueJTree.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
		modifiedResiduesJTreeScrollPane = new JScrollPane();
		modifiedResiduesJTreeScrollPane.getViewport().add(modifiedResidueJTree);

		// Keeps the scroll pane's own border so it can be put back when both scroll bars show.
		final Border border = modifiedResiduesJTreeScrollPane.getBorder();

		modifiedResiduesJTreeScrollPane.getViewport().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
				// Uses the original border only when both scroll bars are visible, and a lowered
				// etched border otherwise.
				if (modifiedResiduesJTreeScrollPane.getVerticalScrollBar().isVisible() && modifiedResiduesJTreeScrollPane.getHorizontalScrollBar().isVisible())
					modifiedResiduesJTreeScrollPane.setBorder(border);
				else
					modifiedResiduesJTreeScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			}
		});

		modificationDetailsDefaultTableModel = new ModificationDetailsTableModel(modificationDetailsRowVector, modificationDetailsColumnVector);
		modificationDetailsTable = new JTable(modificationDetailsDefaultTableModel);
		// The 23-pixel row height matches the 23-pixel maximum width given to the checkbox column
		// below.
		modificationDetailsTable.setRowHeight(23);
		modificationDetailsTable.setFocusable(false);
		// Puts the sort header renderer on every column; column 0's header is then replaced by the
		// checkbox header on the next lines.
		setTableHeaderProperties(modificationDetailsTable);

		TableColumn checkBoxColumn = modificationDetailsTable.getColumnModel().getColumn(0);
		HeaderCheckBoxItemListener headerCheckBoxItemListener = new HeaderCheckBoxItemListener();
		modificationDetailsCheckBoxHeader = new CheckBoxHeader(headerCheckBoxItemListener);
		checkBoxColumn.setHeaderRenderer(modificationDetailsCheckBoxHeader);
		modificationDetailsTable.getColumnModel().getColumn(0).setMaxWidth(23);

		// Installs the column editors and saves the Replace With editor and renderer in
		// tableColumnAndEditorRendererMap, which the lock branch needs.
		setColumnEditorAndRenderer(modificationDetailsTable);
		modificationDetailsTable.getModel().addTableModelListener(new TableModelListener()
		{
			public void tableChanged(TableModelEvent tableModelEvent)
			{
				// Skipped while the header's own click is ticking every row, so the per-row events
				// from that loop do not flip the header midway.
				if (!(modificationDetailsCheckBoxHeader.getCheckBoxHeaderClicked()))
				{
					Vector<Object> row = new Vector<Object>();
					boolean isSelected = true;
					// The header is ticked only when every row is ticked; on an empty table the
					// loop does not run and the header is ticked.
					for (int i = modificationDetailsDefaultTableModel.getDataVector().size() - 1; i >= 0; i--)
					{
						row = (Vector<Object>) modificationDetailsDefaultTableModel.getDataVector().get(i);
						if (!((Boolean) row.get(0)))
						{
							isSelected = false;
							break;
						}
					}
					modificationDetailsCheckBoxHeader.setSelected(isSelected);
					modificationDetailsTable.getTableHeader().repaint();
				}
			}
		});

		modificationDetailsScrollPane = new JScrollPane();
		modificationDetailsScrollPane.getViewport().add(modificationDetailsTable);

		lockModificationCheckBox = new JCheckBox(MenuBundle.getValue("LOCK_MODIFICATION"));
		// The lock checkbox uses the same listener; its label is the command for the lock branch
		// in actions.
		lockModificationCheckBox.addActionListener(itsBtnListener);

		// Through the frame-only constructor modificationDetailsParameters is fresh and holds no
		// rows, so none are loaded.
		if (modificationDetailsParameters != null)
		{
			String modifiedResidueName = null;
			Vector<Object> row = null;
			List<ModificationDetailsSearchData> modificationDetailsDataList = null;
			ModificationDetailsSearchData modificationDetailsData = null;

			Map<String, List<ModificationDetailsSearchData>> modifiedResidueDetailsMap = modificationDetailsParameters.getModifiedResidueDetailsMap();
			
			// Each stored entry becomes a row of a residue name, its group, carbon position,
			// option and delta mass, with the row checkbox unticked.
			if (modifiedResidueDetailsMap != null && modifiedResidueDetailsMap.size() > 0)
			{
				Iterator<String> iteratorModifiedResidue = modifiedResidueDetailsMap.keySet().iterator();
				while(iteratorModifiedResidue.hasNext())
				{
					modifiedResidueName = iteratorModifiedResidue.next();
					modificationDetailsDataList = modifiedResidueDetailsMap.get(modifiedResidueName);
					
					for (int i = 0; i < modificationDetailsDataList.size(); i++)
					{
						modificationDetailsData = modificationDetailsDataList.get(i);
						
						row = new Vector<Object>();
						row.addElement(Boolean.FALSE);
						row.add(modifiedResidueName);
						row.add(modificationDetailsData.getReplaceGroup());
						// The carbon position is stored as a String here, while Add stores the
						// Integer from the map.
						row.add(Integer.toString(modificationDetailsData.getCarbonPosition()));
						row.add(modificationDetailsData.getReplaceWithOption());
						row.add(Float.toString(modificationDetailsData.getModificationDetailsDeltaMass()));
						modificationDetailsDefaultTableModel.addRow(row);
						// Recomputes the tree from the whole stored map on each call, so calling
						// it once per row leaves the same final state as a single call.
						checkedChangeForParentWhenLoadingFromDatabase();
					}
				}
			}
		}
	}

	/**
	 * Initializes structures for displaying the Modification Details dialog with the given parameters.
	 * 
	 * @param productTopFrame
	 *            - Main frame of the application.
	 * @param xmlParameter
	 *            - Contains the parameters to create Modification Details Dialog.
	 */
	public ModificationDetailsDialog(ProductTopFrame productTopFrame, XMLParameter xmlParameter, ModificationDetailsSearchParameters modificationDetailsParameters)
	{
		super(productTopFrame, MenuBundle.getValue("MODIFICATIONS_ON_CARBOHYDRATE_RESIDUES"));
		this.xmlParameter = xmlParameter;

		modifiedResidueAndGroupsMap = new LinkedHashMap<String, Map<String, Integer>>();
		tableColumnAndEditorRendererMap = new LinkedHashMap<TableColumn, Vector<Object>>();

		modifiedResidueAndGroupsMap = xmlParameter.getModifiedResidueReplaceGroupMap();
		// The parameters are stored before initializeComponents, so any rows they already hold are
		// loaded into the table and tree.
		this.modificationDetailsParameters = modificationDetailsParameters;

		itsHelpIndex = FileBundle.getValue("DUAL_MODIFICATION_AND_ISOTOPIC_LABELING_METHOD_HELP_FILE");

		// Like the frame-only constructor, this needs xmlParameter and the residue map set before
		// the components are built.
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * To select or un-select the check box in the row.
	 * 
	 */
	private class HeaderCheckBoxItemListener implements ItemListener
	{
		/**
		 * Acts only when the header itself was clicked, so a setSelected call made by the table
		 * listener does not cascade into the rows.
		 */
		public void itemStateChanged(ItemEvent itemEvent)
		{
			boolean isChecked = (itemEvent.getStateChange() == ItemEvent.SELECTED);
			if (modificationDetailsCheckBoxHeader.getCheckBoxHeaderClicked())
			{
				if (isChecked)
				{
					for (int i = 0; i < modificationDetailsTable.getRowCount(); i++)
					{
						// Each setValueAt fires a table event, which the table listener ignores
						// while the header click flag is set.
						modificationDetailsTable.setValueAt(Boolean.TRUE, i, 0);
					}
				}
				else
				{
					for (int i = 0; i < modificationDetailsTable.getRowCount(); i++)
					{
						modificationDetailsTable.setValueAt(Boolean.FALSE, i, 0);
					}
				}
			}
		}
	}

	/**
	 * Table model for the Modification Details table.
	 * 
	 */
	private class ModificationDetailsTableModel extends PDefaultTableModel
	{
		private static final long serialVersionUID = -6069583009222425224L;

		public ModificationDetailsTableModel(Vector rowData, Vector columnVector)
		{
			super(rowData, columnVector);
		}

		/**
		 * Row and column counts come from the dialog's own vectors rather than the superclass's.
		 */
		public int getColumnCount()
		{
			return modificationDetailsColumnVector.size();
		}

		public int getRowCount()
		{
			return modificationDetailsRowVector.size();
		}

		/**
		 * Returns the column-name vector.
		 */
		public Vector getRowDataVector()
		{
			return modificationDetailsColumnVector;
		}

		public String getColumnName(int column)
		{
			return modificationDetailsColumnVector.get(column).toString();
		}

		public Object getValueAt(int row, int column)
		{
			// Reads straight from the shared row vector: the row index picks a row vector and the
			// column index picks a cell.
			Vector rowL = (Vector) modificationDetailsRowVector.get(row);
			return rowL.get(column);
		}

		public Class<?> getColumnClass(int column)
		{
			// The class of row 0's cell picks JTable's default renderer and editor, so column 0's
			// Boolean shows as a checkbox. A null cell in row 0 gives no class.
			if (getValueAt(0, column) == null)
			{
				return null;
			}
			return getValueAt(0, column).getClass();
		}

		/**
		 * While unlocked, column 0 and Replace With can be edited, and Delta Mass only when
		 * Replace With holds the USER_DEFINED label. For example, a row set to USER_DEFINED can
		 * take a typed delta mass, and any other option cannot. While locked, only column 0 can be
		 * edited.
		 */
		public boolean isCellEditable(int row, int column)
		{
			if (isTableEditable)
			{
				if (column == 0 || column == 4)
				{
					return true;
				}
				if (column == 5)
				{
					if (getValueAt(row, 4).toString().equals(MenuBundle.getValue("USER_DEFINED")))
					{
						return true;
					}
					return false;
				}
				return false;
			}
			if (column == 0)
			{
				return true;
			}
			return false;
		}

		public int sortColumn(int column)
		{
			// Calls the inherited setHeaderProperties and sort with the clicked column index, then
			// returns that index.
			setHeaderProperties(column);
			sort(column, column);
			return column;
		}
	}

	/**
	 * Center aligns the cell for the Carbon Position column.
	 * 
	 */
	private class CarbonPositionCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = -1443540334311700934L;

		/**
		 * Shows the value's text centred, which works for both the Integer and the String carbon
		 * positions. Colours are set by hand because the superclass method is not called.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			setText(value.toString());
			setHorizontalAlignment(SwingConstants.CENTER);
			if (isSelected)
			{
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			else
			{
				setBackground(table.getBackground());
				setForeground(table.getForeground());
			}
			return this;
		}
	}

	/**
	 * Used to highlight the selected row in the Replace With column.
	 * 
	 */
	private class ComboBoxRenderer extends PComboBox implements TableCellRenderer
	{
		private static final long serialVersionUID = -7586282351992110751L;

		public ComboBoxRenderer(Object[] items)
		{
			super(items);
		}

		/**
		 * Shows the cell's value by making it the combo's selected item, with colours that follow
		 * the row's selection.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (isSelected)
			{
				setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			}
			else
			{
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			setSelectedItem(value);
			return this;
		}
	}

	/**
	 * Editor for Replace With column in the Modification Details table.
	 * 
	 */
	private class ComboBoxCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = -8599590886554630576L;
		private JComboBox comboBox;

		public ComboBoxCellEditor(PComboBox comboBox)
		{
			super(comboBox);
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			// The superclass returns the combo given to the constructor; selecting the cell's
			// current value makes the edit start from it.
			comboBox = (JComboBox) (super.getTableCellEditorComponent(table, value, isSelected, row, column));
			comboBox.setSelectedItem(value);
			return comboBox;
		}

		public boolean stopCellEditing()
		{
			// Reports true whatever the superclass returns.
			super.stopCellEditing();
			return true;
		}

		public Object getCellEditorValue()
		{
			return super.getCellEditorValue();
		}
	}

	/**
	 * Editor for Delta Mass column in the Modification Details table. Accepts valid delta mass value while editing the table cell.
	 * 
	 */
	private class DeltaMassCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		private static final long serialVersionUID = 6561340912636308240L;
		private FloatField deltaMassFloatField = null;

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
		{
			try
			{
				// Builds a new FloatField for each edit from the parameters' delta-mass default,
				// minimum, maximum and digit limit.
				deltaMassFloatField = new FloatField(modificationDetailsParameters.getCarbohydrateModificationDetailsDeltaMassDefaultValue(), modificationDetailsParameters.getCarbohydrateModificationDetailsDeltaMassMinimumValue(), modificationDetailsParameters.getCarbohydrateModificationDetailsDeltaMassMaximumValue(), modificationDetailsParameters.getCarbohydrateModificationDetailsDeltaMassDefaultValue(), modificationDetailsParameters.getCarbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed());
				deltaMassFloatField.setCustomErrorMessageInformation(true, MSGBundle.getValue("ENTER_VALID_DELTA_MASS_MESSAGE"));
			}
			catch (TKOutOfRangeException tkOutOfRangeException)
			{
				tkOutOfRangeException.printStackTrace();
			}
			// The cast holds because column 5 always stores the delta mass as a String.
			deltaMassFloatField.setText((String) value);

			return deltaMassFloatField;
		}

		public Object getCellEditorValue()
		{
			// Returns the text, so the column keeps holding Strings that OK later parses as
			// floats.
			return deltaMassFloatField.getText();
		}

		public boolean stopCellEditing()
		{
			try
			{
				// getValue throws TKOutOfRangeException for an out-of-range entry; returning false
				// then keeps the editor open on the cell.
				deltaMassFloatField.getValue();
				deltaMassFloatField.requestFocus();
			}
			catch (TKOutOfRangeException exception)
			{
				return false;
			}
			return super.stopCellEditing();
		}
	}

	/**
	 * Displays the Modification Details table.
	 * 
	 * @return Modification Details Table.
	 */
	private JPanel createModificationDetailsPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		Border border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 3, 3), BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		panel.setBorder(border);
		panel.setPreferredSize(new Dimension(600, 120));
		JPanel tableScrollPanel = new JPanel(new BorderLayout());
		tableScrollPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		tableScrollPanel.add(modificationDetailsScrollPane);
		panel.add(tableScrollPanel);
		return panel;
	}

	/**
	 * Displays Modifications on Carbohydrate Residues dialog buttons and checkbox.
	 * 
	 * @return Button panel.
	 */
	public JPanel createButtonPanel()
	{
		JPanel checkBoxAndButtonPanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(itsOkBtn);
		buttonPanel.add(itsCancelBtn);
		buttonPanel.add(itsHelpBtn);
		checkBoxAndButtonPanel.add(lockModificationCheckBox, BorderLayout.WEST);
		checkBoxAndButtonPanel.add(buttonPanel, BorderLayout.EAST);
		return checkBoxAndButtonPanel;
	}

	/**
	 * Sets the column names for the Modification Details table.
	 * 
	 * @return Column name vector.
	 */
	private Vector<String> getModificationDetailsColumnVector()
	{
		modificationDetailsColumnVector.add("");
		modificationDetailsColumnVector.add(MenuBundle.getValue("MODIFIED_RESIDUE_COLUMN"));
		modificationDetailsColumnVector.add(MenuBundle.getValue("REPLACED_GROUP_COLUMN"));
		modificationDetailsColumnVector.add(MenuBundle.getValue("CARBON_POSITION_COLUMN"));
		modificationDetailsColumnVector.add(MenuBundle.getValue("REPLACE_WITH_COLUMN"));
		modificationDetailsColumnVector.add(MenuBundle.getValue("DELTA_MASS_COLUMN"));
		return modificationDetailsColumnVector;
	}

	/**
	 * Prevents the columns positions to get changed. Performs sorting operation and sets ToolTips for Header Renderer.
	 * 
	 * @param table
	 *            - Table for which header properties to be set.
	 */
	private void setTableHeaderProperties(JTable table)
	{
		table.getTableHeader().setReorderingAllowed(false);
		((PDefaultTableModel) table.getModel()).addHeaderListener(table.getTableHeader());

		SortButtonRenderer headerRenderer = ((PDefaultTableModel) table.getModel()).getHeaderRenderer();
		for (int i = 0; i < table.getModel().getColumnCount(); i++)
		{
			table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
			headerRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
		final JTable headerTable = table;
		headerTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent mouseEvent)
			{
				headerTable.getTableHeader().setToolTipText(headerTable.getColumnName(headerTable.getTableHeader().columnAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY()))));
			}
		});
	}

	/**
	 * Sets Editor and Renderer properties for the table cell.
	 * 
	 * @param table
	 *            - Table for which editor and renderer to be set.
	 */
	public void setColumnEditorAndRenderer(JTable table)
	{
		Vector<Object> editorAndRendererVector = null;

		// Single row selection keeps selectedRow pointing at exactly one row for the Replace With
		// listener.
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent listSelectionEvent)
			{
				if (!listSelectionEvent.getValueIsAdjusting())
				{
					// Updated only when the selection has settled, so brief changes during a drag
					// are skipped.
					selectedRow = table.getSelectedRow();
				}
			}
		});

		TableColumn carbonPosition = table.getColumnModel().getColumn(3);
		// The centring renderer is not saved in tableColumnAndEditorRendererMap, so it stays in
		// place while locked.
		carbonPosition.setCellRenderer(new CarbonPositionCellRenderer());

		TableColumn replaceWithComboBoxColumn = table.getColumnModel().getColumn(4);
		replaceWithComboBoxColumn.setMinWidth(80);

		// The editor combo and the renderer combo are both filled from the same reducing-end list,
		// so the editor offers the same values the renderer shows.
		final PComboBox replaceWithComboBox = new PComboBox(xmlParameter.getGalmetiaReducingEndAdditionalList().toArray());
		replaceWithComboBox.setPreferredSize(new Dimension(35, 20));
		replaceWithComboBox.setFocusable(false);
		replaceWithComboBox.setName(MenuBundle.getValue("REPLACE_WITH_COLUMN"));
		replaceWithComboBoxColumn.setPreferredWidth(replaceWithComboBox.getPreferredSize().width);
		replaceWithComboBoxColumn.setCellEditor(new ComboBoxCellEditor(replaceWithComboBox));
		ComboBoxRenderer comboBoxRenderer = new ComboBoxRenderer(xmlParameter.getGalmetiaReducingEndAdditionalList().toArray());
		replaceWithComboBoxColumn.setCellRenderer(comboBoxRenderer);

		replaceWithComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				// Reacts only while a table cell is being edited and column 4 is selected.
				if (table.getEditingRow() != -1 && table.getSelectedColumn() == 4)
				{
					// Choosing USER_DEFINED resets the row's delta mass to the default and makes
					// column 5 editable through isCellEditable; any other option writes the
					// reducing-end delta mass.
					if (replaceWithComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("USER_DEFINED")))
					{
						modificationDetailsDefaultTableModel.setValueAt(Float.toString(modificationDetailsParameters.getCarbohydrateModificationDetailsDeltaMassDefaultValue()), selectedRow, 5);
					}
					else
					{
						modificationDetailsDefaultTableModel.setValueAt(Float.toString(modificationDetailsParameters.getGalmetiaReducingEndAdditionalDeltaMass()), selectedRow, 5);
					}
					// The data-changed event repaints the table and makes the table listener
					// re-check the header tick.
					modificationDetailsDefaultTableModel.fireTableDataChanged();
				}
			}
		});

		// Saves only this column's editor and renderer, at indexes 0 and 1, so only Replace With
		// is cleared on lock and restored on unlock.
		editorAndRendererVector = new Vector<Object>();
		editorAndRendererVector.add(replaceWithComboBoxColumn.getCellEditor());
		editorAndRendererVector.add(replaceWithComboBoxColumn.getCellRenderer());

		tableColumnAndEditorRendererMap.put(replaceWithComboBoxColumn, editorAndRendererVector);

		TableColumn deltaMassColumn = table.getColumnModel().getColumn(5);
		// Delta mass edits go through DeltaMassCellEditor, which keeps the cell open until the
		// value is in range.
		deltaMassColumn.setCellEditor(new DeltaMassCellEditor());
	}

	/**
	 * Displays Modification Details JTree.
	 * 
	 * @return Modification Residue JTree.
	 */
	private JPanel createJTreePanel()
	{
		JPanel jTreePanel = new JPanel(new BorderLayout());
		jTreePanel.setPreferredSize(new Dimension(250, 350));
		JPanel addAndRemovePanel = new JPanel(new GridLayout(2, 1, 5, 5));
		// At the preferred 350-pixel height, the 153-pixel top and bottom insets leave 44 pixels
		// for the two buttons and their 5-pixel gap, placing them mid-height beside the tree.
		addAndRemovePanel.setBorder(BorderFactory.createEmptyBorder(153, 10, 153, 10));
		addAndRemovePanel.add(modifiedDetailsAddButton);
		addAndRemovePanel.add(modifiedDetailsRemoveButton);
		JPanel treeScrollPanel = new JPanel(new BorderLayout());
		treeScrollPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 0));
		treeScrollPanel.add(modifiedResiduesJTreeScrollPane);
		jTreePanel.add(treeScrollPanel, BorderLayout.CENTER);
		jTreePanel.add(addAndRemovePanel, BorderLayout.EAST);
		return jTreePanel;
	}

	/**
	 * Builds model for JTree in the Modification Details dialog.
	 * 
	 * @return Model for JTree.
	 */
	private TreeModel buildModel()
	{
		// The root and residue nodes are made with hasChildren true, and every node starts enabled
		// and unticked.
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new ModifiedResidueTree("Modified Residues", true, true, false));
		String modifiedResidues = "";
		String replacedGroup = "";
		Map<String, Integer> replacedGroupAndCarbonPositionMap = null;
		Iterator<String> iteratorModifiedResidues = modifiedResidueAndGroupsMap.keySet().iterator();
		while (iteratorModifiedResidues.hasNext())
		{
			modifiedResidues = iteratorModifiedResidues.next();
			replacedGroupAndCarbonPositionMap = modifiedResidueAndGroupsMap.get(modifiedResidues);
			ModifiedResidueTree residueTree = new ModifiedResidueTree(modifiedResidues, true, true, false);
			DefaultMutableTreeNode parentNode = new DefaultMutableTreeNode(residueTree);
			// Each group key of a residue becomes a leaf with hasChildren false, in the map's
			// iteration order.
			Iterator<String> iteratorReplacedGroup = replacedGroupAndCarbonPositionMap.keySet().iterator();
			while (iteratorReplacedGroup.hasNext())
			{
				replacedGroup = iteratorReplacedGroup.next();
				ModifiedResidueTree replacedGroupChild = new ModifiedResidueTree(replacedGroup, false, true, false);
				DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(replacedGroupChild);
				parentNode.add(childNode);
			}
			rootNode.add(parentNode);
		}
		return new DefaultTreeModel(rootNode);
	}

	/**
	 * Tree that shows a check box for each node.
	 * 
	 */
	private class JCheckBoxTree extends JTree
	{
		private static final long serialVersionUID = -1406197812235608358L;

		public JCheckBoxTree(TreeModel treeModel)
		{
			super(treeModel);
			// An editable tree turns a click on a node into an edit, so the check box can be
			// toggled.
			setEditable(true);
			getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// A toggle click count of 0 stops clicks from expanding or collapsing nodes.
			setToggleClickCount(0);
			setCellRenderer(new CheckBoxTreeRenderer());
			setCellEditor(new CheckBoxTreeEditor());

			getModel().addTreeModelListener(new TreeModelListener()
			{
				public void treeNodesChanged(TreeModelEvent treeModelEvent)
				{
					// Fires after a finished edit has put the new user object on a node.
					DefaultTreeModel defaultTreeModel = (DefaultTreeModel) (treeModelEvent.getSource());
					Object[] nodes = treeModelEvent.getChildren();
					TreePath treePath = getSelectionModel().getLeadSelectionPath();
					if (treePath != null)
					{
						DefaultMutableTreeNode treeNode = null;
						// A change to the root reports no children, so the root itself is taken as
						// the changed node.
						if (nodes == null || nodes.length == 0)
						{
							treeNode = (DefaultMutableTreeNode) (defaultTreeModel.getRoot());
						}
						else
						{
							treeNode = (DefaultMutableTreeNode) (nodes[0]);
						}
						ModifiedResidueTree residueTree = (ModifiedResidueTree) treeNode.getUserObject();
						// A root or residue node pushes its tick down to every enabled descendant,
						// then updates its own parent unless it is the root.
						if (residueTree.isHasChildren())
						{
							walkThrough(treeNode, residueTree.getSelected());

							if (!treeNode.isRoot())
							{
								checkedChangeForParent(treeNode);
							}
						}
						else
						{
							// A leaf updates its residue, then the residue's parent, the root. For
							// example, with leaves A and B both enabled, ticking only A leaves the
							// residue unticked; ticking B as well ticks the residue, and the root
							// if every residue is ticked.
							checkedChangeForParent(treeNode);
							TreePath parentTreePath = new TreePath(treeNode.getPath());
							DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parentTreePath.getParentPath().getLastPathComponent();
							checkedChangeForParent(parentNode);
						}
						repaint();
					}
				}

				public void treeNodesInserted(TreeModelEvent treeModelEvent)
				{
				}

				public void treeNodesRemoved(TreeModelEvent treeModelEvent)
				{
				}

				public void treeStructureChanged(TreeModelEvent treeModelEvent)
				{
				}
			});
		}

		private class CheckBoxTreeEditor extends AbstractCellEditor implements TreeCellEditor
		{
			private static final long serialVersionUID = -5127531234232628483L;
			private CheckBoxTreeRenderer checkBoxTreeRenderer;
			private ModifiedResidueTree modifiedResidueTree;
			private JCheckBox editorComponent;

			private CheckBoxTreeEditor()
			{
				checkBoxTreeRenderer = new CheckBoxTreeRenderer();
				editorComponent = null;
			}

			public Object getCellEditorValue()
			{
				// Builds a new user object from the stored node's name and hasChildren and from
				// the check box's enabled and ticked state; the tree model then puts it on the
				// edited node.
				return new ModifiedResidueTree(modifiedResidueTree.getNodeName(), modifiedResidueTree.isHasChildren(), editorComponent.isEnabled(), editorComponent.isSelected());
			}

			public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row)
			{
				// Reuses this editor's own renderer, so the editing check box looks like the
				// rendered one.
				editorComponent = (JCheckBox) (checkBoxTreeRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, true));
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
				Object userObject = treeNode.getUserObject();
				if (userObject instanceof ModifiedResidueTree)
				{
					modifiedResidueTree = (ModifiedResidueTree) (treeNode.getUserObject());
					editorComponent.setText(modifiedResidueTree.getNodeName());
					editorComponent.setEnabled(modifiedResidueTree.getEnabled());
					editorComponent.setSelected(modifiedResidueTree.getSelected());
				}
				// Any change to the box's state ends editing at once, so one click commits the new
				// tick.
				ItemListener itemListener = new ItemListener()
				{
					public void itemStateChanged(ItemEvent itemEvent)
					{
						if (stopCellEditing())
						{
							fireEditingStopped();
						}
					}
				};
				if (editorComponent instanceof JCheckBox)
				{
					editorComponent.addItemListener(itemListener);
				}
				return editorComponent;
			}
		}

		private class CheckBoxTreeRenderer extends DefaultTreeCellRenderer
		{
			private static final long serialVersionUID = -6558410836747171046L;

			private JCheckBox rendereComponent;
			private ModifiedResidueTree modifiedResidueTree;

			public CheckBoxTreeRenderer()
			{
				rendereComponent = new JCheckBox();
				modifiedResidueTree = null;
			}

			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
			{
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
				// The root is drawn bold, and other nodes are drawn transparent in the tree's
				// font.
				if (treeNode.isRoot())
				{
					rendereComponent.setBorder(null);
					rendereComponent.setFont(new Font(tree.getFont().getFontName(), Font.BOLD, tree.getFont().getSize()));
				}
				else
				{
					rendereComponent.setBackground(tree.getBackground());
					rendereComponent.setBorder(null);
					rendereComponent.setOpaque(false);
					rendereComponent.setFont(tree.getFont());
				}

				Object object = treeNode.getUserObject();
				if (object instanceof ModifiedResidueTree)
				{
					modifiedResidueTree = (ModifiedResidueTree) object;
					rendereComponent.setText(modifiedResidueTree.getNodeName());
					// A disabled node, such as a group already in the table, is shown greyed.
					rendereComponent.setEnabled(modifiedResidueTree.getEnabled());
					rendereComponent.setSelected(modifiedResidueTree.getSelected());
				}
				return rendereComponent;
			}
		}

		/**
		 * Recurses over every descendant. Only enabled nodes take the new tick, so leaves already
		 * in the table stay ticked, but the children of a disabled node are still visited.
		 */
		private void walkThrough(DefaultMutableTreeNode defaultMutableTreeParentNode, boolean isSelected)
		{
			int childCount = defaultMutableTreeParentNode.getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) defaultMutableTreeParentNode.getChildAt(i);
				ModifiedResidueTree residueTree = (ModifiedResidueTree) childNode.getUserObject();
				if (residueTree.getEnabled())
				{
					residueTree.setSelected(isSelected);
				}
				walkThrough(childNode, isSelected);
			}
		}
	}

	/**
	 * User object for every tree node. It holds the name and whether the node has children, is
	 * enabled and is ticked; the renderer, editor and all the tree walks read and write these
	 * flags.
	 */
	private class ModifiedResidueTree
	{
		private String nodeName = "";
		private boolean hasChildren = false;
		private boolean isEnabled = false;
		private boolean isSelected = false;

		public ModifiedResidueTree()
		{

		}

		public ModifiedResidueTree(String nodeName, boolean hasChildren)
		{
			this.nodeName = nodeName;
			this.hasChildren = hasChildren;
		}

		public ModifiedResidueTree(String nodeName, boolean hasChildren, boolean isEnabled)
		{
			this.nodeName = nodeName;
			this.hasChildren = hasChildren;
			this.isEnabled = isEnabled;
			this.isSelected = false;
		}

		public ModifiedResidueTree(String nodeName, boolean hasChildren, boolean isEnabled, boolean isSelected)
		{
			this.nodeName = nodeName;
			this.hasChildren = hasChildren;
			this.isEnabled = isEnabled;
			this.isSelected = isSelected;
		}

		public String getNodeName()
		{
			return (nodeName);
		}

		public void setNodeName(String nodeName)
		{
			this.nodeName = nodeName;
		}

		public boolean isHasChildren()
		{
			return (hasChildren);
		}

		public void setHasChildren(boolean hasChildren)
		{
			this.hasChildren = hasChildren;
		}

		public boolean getEnabled()
		{
			return (isEnabled);
		}

		public void setEnabled(boolean isEnabled)
		{
			this.isEnabled = isEnabled;
		}

		public String toString()
		{
			// Joins the name and the three flags with spaces.
			return (nodeName + " " + hasChildren + " " + isEnabled + " " + isSelected);
		}

		public boolean getSelected()
		{
			return (isSelected);
		}

		public void setSelected(boolean isSelected)
		{
			this.isSelected = isSelected;
		}
	}

	/**
	 * Enables the parent of the given node if any of its children is enabled, otherwise disables it.
	 * 
	 * @param defaultMutableTreeNode
	 *            - Node whose parent is updated.
	 */
	public void enableDisableParents(DefaultMutableTreeNode defaultMutableTreeNode)
	{
		boolean isEnabled = false;
		DefaultMutableTreeNode treeNode = null;

		// The node's parent comes from its path, so the node must not be the root, whose parent
		// path is null.
		TreePath treePath = new TreePath(defaultMutableTreeNode.getPath());
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) treePath.getParentPath().getLastPathComponent();
		for (int i = 0; i < parentNode.getChildCount(); i++)
		{
			// A one-element path, whose last component is just the child.
			TreePath childTreePath = new TreePath(parentNode.getChildAt(i));
			treeNode = (DefaultMutableTreeNode) childTreePath.getLastPathComponent();
			ModifiedResidueTree residueTree = (ModifiedResidueTree) treeNode.getUserObject();
			// The parent stays enabled while at least one child is. For example, once a residue's
			// last enabled group is added, the residue is disabled, and the root follows when
			// every residue is.
			if (residueTree.getEnabled())
			{
				isEnabled = true;
				break;
			}
		}
		ModifiedResidueTree residueTree = (ModifiedResidueTree) parentNode.getUserObject();
		residueTree.setEnabled(isEnabled);
	}

	/**
	 * To get the selection of the child node and set the value of the parent node.
	 */
	public void checkedChangeForParent(DefaultMutableTreeNode defaultMutableTreeNode)
	{
		// The parent becomes ticked only if every child is ticked, and a disabled parent keeps its
		// tick. For example, with children A ticked and B unticked, the parent is unticked.
		boolean isSelected = true;
		DefaultMutableTreeNode treeNode = null;

		TreePath treePath = new TreePath(defaultMutableTreeNode.getPath());
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) treePath.getParentPath().getLastPathComponent();
		for (int i = 0; i < parentNode.getChildCount(); i++)
		{
			TreePath childTreePath = new TreePath(parentNode.getChildAt(i));
			treeNode = (DefaultMutableTreeNode) childTreePath.getLastPathComponent();
			ModifiedResidueTree residueTree = (ModifiedResidueTree) treeNode.getUserObject();
			if (!residueTree.getSelected())
			{
				isSelected = false;
				break;
			}
		}
		ModifiedResidueTree residueTree = (ModifiedResidueTree) parentNode.getUserObject();
		if (residueTree.getEnabled())
		{
			residueTree.setSelected(isSelected);
		}
	}

	/**
	 * To check all the child nodes for the parent node based on the Modification Details Data.
	 */
	public void checkedChangeForParentWhenLoadingFromDatabase()
	{
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) (modifiedResidueJTree.getModel().getRoot());
		int count = rootNode.getChildCount();
		List<ModificationDetailsSearchData> modificationDetailsDataList = null;
		ModificationDetailsSearchData modificationDetailsData = null;
		
		Map<String, List<ModificationDetailsSearchData>> modifiedResidueDetailsMap = modificationDetailsParameters.getModifiedResidueDetailsMap();
		for (int i = 0; i < count; i++)
		{
			// The stored map is read once, and residues are processed only when it holds entries.
			if (modifiedResidueDetailsMap != null && modifiedResidueDetailsMap.size() > 0)
			{
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
				ModifiedResidueTree residueTree = (ModifiedResidueTree) parentNode.getUserObject();
				
				if (modifiedResidueDetailsMap.containsKey(residueTree.getNodeName()))
				{
					modificationDetailsDataList = modifiedResidueDetailsMap.get(residueTree.getNodeName());
					for (int j = 0; j < modificationDetailsDataList.size(); j++)
					{
						modificationDetailsData = modificationDetailsDataList.get(j);
						for (int k = 0; k < parentNode.getChildCount(); k++)
						{
							DefaultMutableTreeNode childNode = ((DefaultMutableTreeNode) parentNode.getChildAt(k));
							ModifiedResidueTree childResidueTree = (ModifiedResidueTree) childNode.getUserObject();
							// Each stored group is matched to a leaf by name; the leaf is ticked
							// and disabled, as it would be after an Add.
							if (childResidueTree.getNodeName().equals(modificationDetailsData.getReplaceGroup()))
							{
								childResidueTree.setSelected(true);
								childResidueTree.setEnabled(false);
							}
						}
					}
					// When the stored list for a residue has as many entries as the residue has
					// groups, the residue is ticked and disabled. For example, a residue with
					// three groups and three stored entries is locked out of further adds.
					if (parentNode.getChildCount() == modificationDetailsDataList.size())
					{
						residueTree.setSelected(true);
						residueTree.setEnabled(false);
					}
				}
				// Updates the root's tick and enabled state from its residue nodes.
				checkedChangeForParent(parentNode);
				enableDisableParents(parentNode);
			}
		}
		// The flags were set directly on the user objects, so a repaint is needed for the tree to
		// show them.
		modifiedResidueJTree.repaint();
	}
}
