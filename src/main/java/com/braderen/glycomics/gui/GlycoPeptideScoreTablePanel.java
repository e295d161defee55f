/*
 * Wraps a JTable over a glycopeptide score model in a scroll pane, hides model columns 0 and 4,
 * and draws a note button in view column 2. The button's icon shows whether the row's note (row
 * element 5) is empty. The nested renderer stripes rows and picks that icon, and ButtonEditor
 * opens an annotation dialog for the row when the button is clicked. When the dialog returns 0,
 * editCell reads the peptide ID from model column 0 and fetches the stored rank and note from the
 * top frame's glycopeptide module. It writes them back into the table so the renderer switches the
 * icon, and setModel repeats the header and column setup after a model swap.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.GlycoPeptideScoreTableModel;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class GlycoPeptideScoreTablePanel
{
	private JTable itsTable;
	private JScrollPane itsScrollPane;
	private PDefaultTableModel itsTableModel;
	private TopFrame itsTopFrame;
	/**
	 * View column index of the note button; once model columns 0 and 4 are removed from the view,
	 * view column 2 shows model column 3.
	 */
	private final int USER_COMMENT_COL = 2;

	//Constructor
	public GlycoPeptideScoreTablePanel(PDefaultTableModel theTabelModel, TopFrame theTopFrame)
	{
		itsTable = new JTable(theTabelModel);
		itsTopFrame = theTopFrame;
		itsTableModel = theTabelModel;
		// The renderer is used for every column whose class resolves to Object, and ButtonEditor
		// for columns whose class resolves to JComponent.
		TableCellRenderer renderer = new CustomTableCellRenderer();
		try
		{
			itsTable.setDefaultRenderer(Object.class, renderer);
			itsTable.setDefaultEditor(JComponent.class, new ButtonEditor());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reordering stays off because the fixed view indexes used below (USER_COMMENT_COL, and
		// column 1 in editCell) depend on the column order.
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setFont(new Font("Arial", Font.PLAIN, 12));
		itsScrollPane = new JScrollPane(itsTable);
		itsScrollPane.setPreferredSize(new Dimension(itsScrollPane.getSize().width, itsScrollPane.getSize().height - 100));
		itsScrollPane.setMinimumSize(new Dimension(itsScrollPane.getSize().width, itsScrollPane.getSize().height - 100));
		
		// Add listeners
		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		// Header renderers go on every model column before any column is removed, while view and
		// model indexes still match.
		setHeaderImages();

		// Removing view column 0 shifts the rest left, so getColumn(3) then picks model column 4:
		// with model columns 0..5 the view becomes 1,2,3,5. The hidden columns stay in the model,
		// where editCell reads column 0 and the renderer reads element 5.
		itsTable.removeColumn(itsTable.getColumnModel().getColumn(0));
		itsTable.removeColumn(itsTable.getColumnModel().getColumn(3));

		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
		{
			// Shows the name of the column under the pointer as the header tooltip.
			public void mouseMoved(MouseEvent me)
			{
				itsTable.getTableHeader().setToolTipText(itsTable.getColumnName(
								itsTable.getTableHeader().columnAtPoint(new Point(me.getX(), me.getY()))));
			} // mouseMoved
		}); // mouseMotionAdapter
	}

	//Getter
	public JScrollPane getSearchedGPPanelScrollPane()
	{
		return itsScrollPane;
	}

	/**
	 * Puts a new Fragment-icon button into view column 2 of each row in the data vector, loading
	 * the image again for each row; the renderer and editor build their own buttons for that
	 * column and do not display this value.
	 */
	public void updatePanel()
	{
		Vector aVector = itsTableModel.getDataVector();
		for(int i = 0; i < aVector.size(); i++)
		{
			ClassLoader aImageLoader = this.getClass().getClassLoader();
			ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
			JButton aBtn = new JButton(itsImageIcon);
			aBtn.setBorder(BorderFactory.createLineBorder(Color.white));
			itsTable.setValueAt(aBtn, i, USER_COMMENT_COL);
		}
	}

	/**
	 * Installs the model's shared sort header renderer on each column and registers the down and
	 * up arrow images for that index; it walks column-model indexes up to the model's column
	 * count, so it must run before columns are removed.
	 */
	private void setHeaderImages()
	{
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
		for (int i = 0; i < itsTable.getModel().getColumnCount(); ++i)
		{
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
			aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
	}

	//Setter
	public void setModel(GlycoPeptideScoreTableModel theModel)
	{
		// The header images and removed columns are applied again for the recreated columns.
		// Header listeners set up in the constructor are not applied again here.
		itsTableModel = null;
		itsTableModel = theModel;
		itsTable.setModel(itsTableModel);
		// The same model keeps its columns, which were already set up.
		if (itsTable.getColumnCount() != itsTableModel.getColumnCount())
			return;
		setHeaderImages();
		itsTable.removeColumn(itsTable.getColumnModel().getColumn(0));
		itsTable.removeColumn(itsTable.getColumnModel().getColumn(3));
	}

	public JTable getTable()
	{
		return itsTable;
	}

	/**
	 * Renders the note column as a fresh button, blue when the row's note is non-empty and yellow
	 * otherwise, and other columns as the default label. Selected rows take the Utility selection
	 * colours, and the rest alternate by row index, so row 0 is pale yellow and row 1 pale blue.
	 */
	public class CustomTableCellRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
		{
			Component cell = null;
			// The row vector is fetched by the view row index; a null row leaves the note empty,
			// which gives the yellow icon.
			Vector aRowVector = (Vector)itsTableModel.getRowDataVector().get(row);
			String aUserNote="";
			if(aRowVector != null)
				aUserNote = (String)aRowVector.get(5);
			if (column == USER_COMMENT_COL)
			{
				ClassLoader aImageLoader = this.getClass().getClassLoader();
				ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Note-yellow.gif"));
				ImageIcon itsNewIcon = new ImageIcon(aImageLoader.getResource("images/Note-blue.gif"));
				if(!aUserNote.equalsIgnoreCase(""))
				{
					cell = new JButton(itsNewIcon);
				}
				else
				{
					cell = new JButton(itsImageIcon);
				}
				((JButton)cell).setBorder(BorderFactory.createLineBorder(Color.white));
			}
			else
			{
				cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
			// Foreground is reset to black on every call because the default renderer component is
			// reused across cells; selection then overrides it.
			cell.setForeground(Color.black);
			if (isSelected)
			{
				cell.setForeground(Utility.getSelectionFGColor());
				cell.setBackground(Utility.getSelectionBGColor());
			}
			else
			{
				if (row % 2 == 0) //for Even Row
				{
					cell.setBackground(new Color(255, 255, 234));
				}
				else
				{
					cell.setBackground(new Color(237,248,255));
				}
			}
			return cell;
		}
	}

	/**
	 * For view column 2 this editor returns one shared button whose click opens the annotation
	 * dialog; for other columns it returns the cell value itself, which must be a JComponent. It
	 * keeps the last edited row, column and table in fields, so stopCellEditing and editCell work
	 * only after getTableCellEditorComponent has run.
	 */
	public class ButtonEditor extends DefaultCellEditor
	{
		JComponent aComponent = null;
		int aRow, aColumn;
		int aSelectedRow=0;
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		JTable aTable=null;
		JButton aButton;
		ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Note-yellow.gif"));
		ImageIcon itsNewIcon = new ImageIcon(aImageLoader.getResource("images/Note-blue.gif"));
		GlycoPeptideAnnotationDialog itsGlycoPeptideAD;
		int itsOption;

		public ButtonEditor()
		{
			// DefaultCellEditor needs a component, but this check box is never returned by
			// getTableCellEditorComponent.
			super(new JCheckBox());
			aButton = new JButton(itsImageIcon);
			aButton.setBorder(BorderFactory.createLineBorder(Color.white));
			aButton.addActionListener(new ActionListener()
			{
				// Option 0 from the dialog switches the shared button to the blue icon at once,
				// before the table repaints.
				public void actionPerformed(ActionEvent e)
				{
					editCell();
					if (itsOption == 0)
					{
						aButton.setIcon(itsNewIcon);
					}
				}
			});
		}

		/**
		 * Records the cell and picks the button icon from element 5 of model row aRow, the same
		 * test the renderer uses.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			aRow = row;
			aColumn = column;
			aTable = table;
			Vector aRowVector = itsTableModel.getDataVector().get(aRow);
			String aUserNote = (String)aRowVector.get(5);

			if(!aUserNote.equalsIgnoreCase(""))
			{
				aButton.setIcon(itsNewIcon);
			}
			else
			{
				aButton.setIcon(itsImageIcon);
			}
			if (column == USER_COMMENT_COL)
			{
				aComponent = aButton;
			}
			else
			{
				aComponent = (JComponent) value;
			}

			return aComponent;

		}

		/**
		 * Listener registration is ignored, so the JTable receives no editingStopped or
		 * editingCanceled events from this editor.
		 */
		public void removeCellEditorListener(CellEditorListener cl)
		{
		}

		public void addCellEditorListener(CellEditorListener cl)
		{
		}

		public boolean shouldSelectCell(EventObject ev)
		{
			return true;
		}

		public boolean isCellEditable(EventObject ev)
		{
			return true;
		}

		/**
		 * No value flows back through the table; editCell writes the rank and note into the model
		 * directly.
		 */
		public Object getCellEditorValue()
		{
			return null;
		}

		/**
		 * Resets the edited button's background to the stripe colour the renderer uses for its row
		 * (even rows pale yellow, odd rows pale blue), undoing the selection colours set in
		 * editCell, and always reports success. The cast needs the edited component to be a
		 * JButton.
		 */
		public boolean stopCellEditing()
		{
			super.stopCellEditing();
			if ((aRow % 2) == 0) //for Even Row
			{
				((JButton)aComponent).setBackground(new Color(255, 255, 234));
			}
			else
			{
				((JButton)aComponent).setBackground(new Color(237,248,255));
			}
			// nudge the column width to force a repaint
			aTable.getColumnModel().getColumn(USER_COMMENT_COL).setPreferredWidth(
							aTable.getColumnModel().getColumn(USER_COMMENT_COL).getPreferredWidth() + 1);
			aTable.getColumnModel().getColumn(USER_COMMENT_COL).setPreferredWidth(
							aTable.getColumnModel().getColumn(USER_COMMENT_COL).getPreferredWidth() - 1);
			return true;
		}

		public void cancelCellEditing()
		{
		}

		/**
		 * Selects the clicked row, shows the button in selection colours and opens the annotation
		 * dialog for this table.
		 */
		protected void editCell()
		{
			aTable.setRowSelectionInterval(aRow, aRow);
			((JButton)aComponent).setForeground(Utility.getSelectionFGColor());
			((JButton)aComponent).setBackground(Utility.getSelectionBGColor());

			itsGlycoPeptideAD = new GlycoPeptideAnnotationDialog(itsTopFrame, itsTable);
			itsOption = itsGlycoPeptideAD.showDlg();
			// On option 0, model column 0 of the row is parsed as the profile peptide ID ("17"
			// gives 17, and non-numeric text throws NumberFormatException), and that ID looks up
			// the saved rank and note.
			if (itsOption == 0)
			{
				int aProfilePeptideID = new Integer(((PDefaultTableModel)itsTable.getModel()).getDataVector().get(aRow).get(0).toString());
				int aRank = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideSequenceUserRank(aProfilePeptideID);
				String aNote = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideSequenceUserNote(aProfilePeptideID);
				// Only a positive rank is written, as text into view column 1 of the selected row;
				// a rank of 0 or less leaves that cell unchanged.
				if(aRank>0)
					itsTable.setValueAt(new Integer(aRank).toString(), itsTable.getSelectedRow(), 1);
				aNote = aNote.trim();
				// The trimmed note goes into element 5 of the model row, the field the renderer
				// and editor test to choose the icon, so a note of only spaces becomes empty and
				// shows yellow.
				itsTableModel.getDataVector().get(aRow).set(5,aNote);

			}

			// nudge the column width to force a repaint
			itsTable.getColumnModel().getColumn(USER_COMMENT_COL).setPreferredWidth(
							aTable.getColumnModel().getColumn(USER_COMMENT_COL).getPreferredWidth() + 1);
			itsTable.getColumnModel().getColumn(USER_COMMENT_COL).setPreferredWidth(
							aTable.getColumnModel().getColumn(USER_COMMENT_COL).getPreferredWidth() - 1);
			aSelectedRow = aRow;
		}
	}


}
