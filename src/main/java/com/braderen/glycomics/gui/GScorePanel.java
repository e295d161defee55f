/*
 * Shows galmetia score results in a JTable inside a scroll pane, in one of two layouts chosen by
 * constructor: a score-search layout that hides the ID and two user columns and puts a note button
 * in each row, and an LCMS layout with fixed widths that hides the first and eleventh model
 * columns. Both layouts share itsTable, itsTableModel and itsTopFrame. Model column 0 of each row
 * holds the galmetia ID, which the tooltip and the note editor read from the data vector to look
 * up formula, rank and note through itsTopFrame. After setModel swaps the model, updatePanel or
 * updatePanelForLCMS reapplies the column layout, and each checks the column mapping first so that
 * repeated calls do not remove more columns.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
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
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class GScorePanel extends JPanel
{
	private JTable itsTable;
	private JScrollPane itsScrollPane ;
	private PDefaultTableModel itsTableModel;
	/**
	 * View column index counted after model column 0 is hidden, so it addresses model column 6;
	 * the constructor and updatePanel remove it.
	 */
	private final int COL_INDEX_USER_COMMENT = 5;
	/**
	 * View index of the rank column once column 0 is hidden, which is model column 5; this is why
	 * editCell writes ranks to COL_INDEX_USER_ASSIGNED_RANK + 1 in the model.
	 */
	private final int COL_INDEX_USER_ASSIGNED_RANK = 4;
	/**
	 * Used both as a view column index (renderer, editor, updatePanel) and as an index into a
	 * row's data vector, where the user note text sits.
	 */
	private final int COL_INDEX_USER_NOTE = 6;
	/**
	 * Owner for the annotation dialogs and the source of the galmetia manager and module used for
	 * formulas, ranks and notes.
	 */
	private TopFrame itsTopFrame;


	/**
	 * The constructors never add the scroll pane to this panel, so callers place the returned pane
	 * themselves; only showPanel adds it.
	 */
	public JScrollPane getSearchedGPanelScrollPane()
	{
		return itsScrollPane;
	}


	/**
	 * Builds the score-search layout: striped renderer, note button editor, hidden ID column,
	 * hidden model columns 5 and 6, and a sequence tooltip.
	 */
	public GScorePanel(PDefaultTableModel theTabelModel, TopFrame theTopFrame)
	{
		TableModel aT = theTabelModel;
		itsTable = new JTable(theTabelModel);
		itsTopFrame = theTopFrame;
		itsTableModel = theTabelModel;
		itsTableModel.getRowComparator().setGScoreSearchResultPanel(true);

		// setup the table.
		TableCellRenderer aRenderer = new CustomTableCellRenderer();
		try
		{
			itsTable.setDefaultRenderer(Object.class, aRenderer);
			// JTable picks ButtonEditor for any column whose model class is JComponent or a
			// subclass, because getDefaultEditor walks up the class chain.
			itsTable.setDefaultEditor(JComponent.class, new ButtonEditor());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setFont(new Font("Arial",Font.PLAIN, 12));
		itsScrollPane = new JScrollPane(itsTable);
		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		// Must run before any column is removed, since setHeaderImages indexes view columns by the
		// model's column count.
		setHeaderImages();

		// The model's column 0 holds the galmetia ID; it is hidden from view but still read from the
		// data vector for tooltips and note lookups.
		itsTable.removeColumn(itsTable.getColumnModel().getColumn(0));

		// Shows the name of the header column under the pointer as the header's tooltip.
		itsTable.getTableHeader().addMouseMotionListener( new MouseMotionAdapter()
        {
			public void mouseMoved(MouseEvent me )
			{
				itsTable.getTableHeader().setToolTipText(itsTable.getColumnName(itsTable.getTableHeader().columnAtPoint(
	                        new java.awt.Point(me.getX(),me.getY()))));
			}
		});

		// The ToolTipManager's shared instance is global to the application, so tooltips are
		// switched on only over the sequence column (view 1 when two columns are shown, view 2
		// otherwise) and off everywhere else in the table.
		itsTable.addMouseMotionListener( new MouseMotionAdapter()
        {
			public void mouseMoved(MouseEvent me )
			{
				int aColumnNo = itsTable.columnAtPoint(me.getPoint());
				int aRowNo = itsTable.rowAtPoint(me.getPoint());

				if(itsTable.getColumnCount() == 2)
				{
					if(aColumnNo == 1)
					{
						ToolTipManager.sharedInstance().setEnabled(true);
						setToolTipInScorePanel(aRowNo, aColumnNo);
					}
					else
					{
						ToolTipManager.sharedInstance().setEnabled(false);
					}
				}
				else
				{
					if(aColumnNo == 2)
					{
						ToolTipManager.sharedInstance().setEnabled(true);
						setToolTipInScorePanel(aRowNo, aColumnNo);
					}
					else
					{
						ToolTipManager.sharedInstance().setEnabled(false);
					}
				}
			}
		});

		itsTable.addMouseListener( new MouseAdapter()
        {
			// Turns shared tooltips back on when the pointer leaves, since the move handler may
			// have left them off for every other component.
			public void mouseExited(MouseEvent theMouseExitEvent)
			{
				ToolTipManager.sharedInstance().setEnabled(true);
			}
		});

		if(itsTable.getColumnCount() >= 6)
		{
			// Column 5 is removed before column 4: removing 4 first would shift the old view 5
			// down to 4, so the second call would hit a different column. With column 0 already
			// hidden, these are model columns 6 and 5.
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(COL_INDEX_USER_COMMENT));
			// to remove the user rank column
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(COL_INDEX_USER_ASSIGNED_RANK));
		}

		// Widths for the first four shown columns, with view 2, the tooltip column, the widest.
		if(itsTable.getColumnCount() >= 4)
		{
			itsTable.getColumnModel().getColumn(0).setPreferredWidth(10);
			itsTable.getColumnModel().getColumn(1).setPreferredWidth(45);
			itsTable.getColumnModel().getColumn(2).setPreferredWidth(350);
			itsTable.getColumnModel().getColumn(3).setPreferredWidth(45);
		}

	}

	/**
	 * Builds the LCMS layout: plain striped renderer, no note editor, and the same header images
	 * and tooltip handling as the score-search layout.
	 */
	public GScorePanel(PDefaultTableModel theTabelModel, TopFrame theTopFrame, boolean theIsForLCMS)
	{
		TableModel aT = theTabelModel;
		itsTable = new JTable(theTabelModel);
		itsTopFrame = theTopFrame;
		itsTableModel = theTabelModel;

		// setup the table.
		TableCellRenderer aRenderer = new CustomTableCellRendererForLCMS();
		try
		{
			itsTable.setDefaultRenderer(Object.class, aRenderer);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setFont(new Font("Arial",Font.PLAIN, 12));
		itsScrollPane = new JScrollPane(itsTable);
		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		setHeaderImages();

		itsTable.getTableHeader().addMouseMotionListener( new MouseMotionAdapter()
        {
			public void mouseMoved(MouseEvent me )
			{
				itsTable.getTableHeader().setToolTipText(itsTable.getColumnName(itsTable.getTableHeader().columnAtPoint(
	                        new java.awt.Point(me.getX(),me.getY()))));
			}
		});

		// The handler reads view indices at event time, so it sees the layout left after the
		// column removals at the end of this constructor.
		itsTable.addMouseMotionListener( new MouseMotionAdapter()
        {
			public void mouseMoved(MouseEvent me )
			{
				int aColumnNo = itsTable.columnAtPoint(me.getPoint());
				int aRowNo = itsTable.rowAtPoint(me.getPoint());

				if(itsTable.getColumnCount() == 2)
				{
					if(aColumnNo == 1)
					{
						ToolTipManager.sharedInstance().setEnabled(true);
						setToolTipInScorePanel(aRowNo, aColumnNo);
					}
					else
					{
						ToolTipManager.sharedInstance().setEnabled(false);
					}
				}
				else
				{
					if(aColumnNo == 2)
					{
						ToolTipManager.sharedInstance().setEnabled(true);
						setToolTipInScorePanel(aRowNo, aColumnNo);
					}
					else
					{
						ToolTipManager.sharedInstance().setEnabled(false);
					}
				}
			}
		});

		itsTable.addMouseListener( new MouseAdapter()
        {
			public void mouseExited(MouseEvent theMouseExitEvent)
			{
				ToolTipManager.sharedInstance().setEnabled(true);
			}
		});

		// Widths are set while column 0 is still shown, so indices 1 to 9 here are model columns 1
		// to 9.
		if(itsTable.getColumnCount() >= 10)
		{
			itsTable.getColumnModel().getColumn(1).setPreferredWidth(10);
			itsTable.getColumnModel().getColumn(2).setPreferredWidth(20);
			itsTable.getColumnModel().getColumn(3).setPreferredWidth(250);
			itsTable.getColumnModel().getColumn(4).setPreferredWidth(40);
			itsTable.getColumnModel().getColumn(5).setPreferredWidth(40);
			itsTable.getColumnModel().getColumn(6).setPreferredWidth(40);
			itsTable.getColumnModel().getColumn(7).setPreferredWidth(40);
			itsTable.getColumnModel().getColumn(8).setPreferredWidth(30);
			itsTable.getColumnModel().getColumn(9).setPreferredWidth(30);
		}
	   // Removing view 0 first shifts every column down, so the next getColumn(9) is model column
	   // 10; the model needs at least eleven columns for that call to succeed.
	   itsTable.getColumnModel().removeColumn(itsTable.getColumnModel().getColumn(0));
	   itsTable.getColumnModel().removeColumn(itsTable.getColumnModel().getColumn(9));
	}

		/**
		 * Builds an HTML tooltip from the shown cell text and the chemical formula looked up by
		 * the row's galmetia ID. The row index is applied to the model data vector unchanged, so
		 * view rows and model rows must line up.
		 */
		private void setToolTipInScorePanel(int theRowNo, int theColumnNo)
		{
			int aGalmetiaID = -1;
			aGalmetiaID = Integer.parseInt(((PDefaultTableModel)itsTable.getModel()).getDataVector().get(theRowNo).get(0).toString());
			String aChemicalFormula = itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aGalmetiaID);
			StringBuffer aSB = new StringBuffer();
			String aSequence = itsTable.getValueAt(theRowNo, theColumnNo).toString();
			// The text is cut into 99-character pieces joined by <BR>, one piece per full hundred
			// of length, then the rest: a 250-character value gives a count of 2 and pieces of 99,
			// 99 and 52. A value under 100 characters is used whole.
			int aCount = aSequence.length() / 100;
			if(aCount != 0)
			{
				while(aCount != -1)
				{
					if(aCount != 0)
					{
						aSB.append(aSequence.substring(0,99) + "<BR>");
						aSequence = aSequence.substring(99, aSequence.length());
					}
					else
					{
						aSB.append(aSequence.substring(0,aSequence.length()));
					}
					aCount--;
				}
			}
			else
			{
				aSB.append(aSequence);
			}

			// Labels and values are bold, labels black and values green; the formula label text
			// comes from MenuBundle.
			itsTable.setToolTipText("<html>" + "<b>" + "<font color = 'black'>" + "Galmetia Sequence: " + "</font>" + "<font color = 'green'>" + "<p>" +  aSB +
							 "<BR>" + "<font color = 'black'>" + MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") + ": " + "</font>" + "<font color = 'green'>" + "<BR>" +  aChemicalFormula + "</p>" + "</font>" + "</b>" +"</html>");
		}


	/**
	 * Reapplies the score-search layout after the data or model changes: puts a button in the note
	 * column of every row, then hides the comment and rank columns if they are shown again.
	 */
	public void updatePanel()
	{
		Vector aVector = itsTableModel.getDataVector();
		int theIndex = 0;
		Vector<String> aRowVector = new Vector<String>();
		for (int i = 0; i < aVector.size(); i++)
		{
			aRowVector = (Vector<String>)aVector.get(i);
			
			ClassLoader aImageLoader = getClass().getClassLoader();
			ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Fragment.gif"));
			JPanel aPanel = new JPanel();
			aPanel.setLayout(new BorderLayout());

			JButton aBtn = new JButton(itsImageIcon);
			aBtn.setBorder(BorderFactory.createLineBorder(Color.white));

			// Each row gets its own button; JTable.setValueAt maps view column 6 to its model
			// column before storing it.
			if(itsTable.getColumnCount() >= 7)
				itsTable.setValueAt(aBtn, i, COL_INDEX_USER_NOTE);
		}

		// These are the same removals as in the constructor, with 5 before 4 for the same reason.
		// They run only while the rank column is still shown at its original view index.
		if(itsTable.getColumnCount() >= 6 && itsTable.getColumnModel().getColumn(COL_INDEX_USER_ASSIGNED_RANK).getModelIndex() == COL_INDEX_USER_ASSIGNED_RANK + 1)
		{
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(COL_INDEX_USER_COMMENT));
			// to remove the user rank column
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(COL_INDEX_USER_ASSIGNED_RANK));
		}
	}


	public void updatePanelForLCMS()
	{
		// View 0 maps to model 0 only when the full column set is present, as when setModel has
		// the table rebuild its columns from a new model.
		if(itsTable.getColumnModel().getColumn(0).getModelIndex() != 0)
			return;
		if(itsTable.getColumnCount() >= 10)
		{
			itsTable.getColumnModel().getColumn(1).setPreferredWidth(10);
			itsTable.getColumnModel().getColumn(2).setPreferredWidth(20);
			itsTable.getColumnModel().getColumn(3).setPreferredWidth(250);
			itsTable.getColumnModel().getColumn(4).setPreferredWidth(40);
			itsTable.getColumnModel().getColumn(5).setPreferredWidth(40);
			itsTable.getColumnModel().getColumn(6).setPreferredWidth(40);
			itsTable.getColumnModel().getColumn(7).setPreferredWidth(40);
			itsTable.getColumnModel().getColumn(8).setPreferredWidth(30);
			itsTable.getColumnModel().getColumn(9).setPreferredWidth(30);
		}
		// As in the LCMS constructor, 0 is removed before 9, so this removes the original column
		// 10 as well. Nothing is done once column 0 has already been removed.
		itsTable.getColumnModel().removeColumn(itsTable.getColumnModel().getColumn(0));
		itsTable.getColumnModel().removeColumn(itsTable.getColumnModel().getColumn(9));
	}


	/*
	 * Sets images in headers
	 */
	private void setHeaderImages()
	{
		// Gives every column the model's sort header renderer with down and up arrow images. Run
		// after columns are hidden, the loop would index past the shown columns.
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();

		for (int i=0; i<itsTable.getModel().getColumnCount(); i++)
		{
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
			aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
	}

	private void showPanel()
	{
		// Shows the panel in its own 540 by 300 frame; because of EXIT_ON_CLOSE, closing that
		// frame ends the whole application.
		JFrame aGlycanframe = new JFrame("Galmetia Score Panel");

		aGlycanframe.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		aGlycanframe.setSize(540, 300);
		this.add(itsScrollPane);
		aGlycanframe.setContentPane(this);
		aGlycanframe.setVisible(true);
	}

	/**
	 * Swaps both the field and the table's model. With JTable's default of creating columns from
	 * the model, this brings back every hidden column, which updatePanel or updatePanelForLCMS
	 * then hides again.
	 */
	public void setModel(GalmetiaScoreModel theModel)
	{
		itsTableModel = null;
		itsTableModel = theModel;
		itsTable.setModel(theModel);
	}


	/*
	 * getTable
	 */
	public JTable getTable()
	{
	    return itsTable;
	}

	public static void main(String[] args)
	{
	}


	/**
	 * Renders score-search cells: the note column as an icon button whose colour shows whether the
	 * row has a note, zero as blank in view columns 0, 3 and 4, and alternating row backgrounds.
	 */
	public class CustomTableCellRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component cell = null;
			// The row is read from the model by the view row index. The note is element 6 only
			// when the row has more than six entries; shorter rows count as having no note.
			Vector<String> aRowVector = ((Vector)(itsTableModel.getRowDataVector()).get(row));
			String aUserNote = "";
			if(aRowVector.size() > 6)
			{
				aUserNote = aRowVector.get(6);
			}

			if(column == COL_INDEX_USER_NOTE)
			{
				ClassLoader aImageLoader = getClass().getClassLoader();
				ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Note-yellow.gif"));
				ImageIcon itsNewIcon = new ImageIcon(aImageLoader.getResource("images/Note-blue.gif"));
				// A non-empty note gives the blue icon, an empty or missing one the yellow icon.
				if(!aUserNote.equalsIgnoreCase(""))
					cell = new JButton(itsNewIcon);
				else
					cell = new JButton(itsImageIcon);

				((JButton)cell).setBorder(BorderFactory.createLineBorder(Color.white));

			}
			else if(column == 0 || column == 3 || column == 4)
			{
				// Only the exact text "0" is blanked, so a value such as 0.0 still shows.
				if(value.toString().equals("0"))
					value = "";

				cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
			else
				cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// The foreground is reset on every call because the default renderer component is
			// shared between cells; unselected rows alternate between two backgrounds by row
			// parity.
			cell.setForeground(Color.black);

			if (isSelected)
			{
				cell.setForeground(Utility.getSelectionFGColor());
				cell.setBackground(Utility.getSelectionBGColor());
			}
			else
			{
				if(row % 2 == 0)
					cell.setBackground(new Color(255,255,234));
				else
					cell.setBackground(new Color(237,248,255));
			}
			return cell;
		}
	}

	/**
	 * Renders LCMS cells as plain text with the same selection colours and row striping as the
	 * score-search renderer.
	 */
	public class CustomTableCellRendererForLCMS extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component cell = null;
			cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			cell.setForeground(Color.black);

			if (isSelected)
			{
				cell.setForeground(Utility.getSelectionFGColor());
				cell.setBackground(Utility.getSelectionBGColor());
			}
			else
			{
				if(row % 2 == 0)
					cell.setBackground(new Color(255,255,234));
				else
					cell.setBackground(new Color(237,248,255));
			}

			return cell;
		}
	}

	/**
	 * Wraps another editor and forwards every CellEditor call to it, showing only a note button at
	 * the right of an otherwise empty panel. A click cancels the wrapped edit, then editCell opens
	 * AnnotationDialog on the top frame and table.
	 */
	public class ActionTableCellEditor implements TableCellEditor, ActionListener
	{
		ClassLoader aImageLoader = getClass().getClassLoader();
		public final ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Note-yellow.gif"));

		private TableCellEditor editor;
		private JButton customEditorButton = new JButton(itsImageIcon);
		protected JTable table;
		protected int row;
		protected int column;

		public ActionTableCellEditor(TableCellEditor editor)
		{
			this.editor = editor;
			customEditorButton.addActionListener(this);
			customEditorButton.setFocusable(false);
			customEditorButton.setFocusPainted(false);
			customEditorButton.setMargin(new Insets(0, 0, 0, 0));

		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			JPanel panel = new JPanel(new BorderLayout());

			// The one button is reused; Swing's add moves it out of any earlier panel into the new
			// one.
			panel.add(customEditorButton, BorderLayout.EAST);
			this.table = table;
			this.row = row;
			this.column = column;

			return panel;
		}

		public Object getCellEditorValue() {
			return editor.getCellEditorValue();
		}

		public boolean isCellEditable(EventObject anEvent) {
			return editor.isCellEditable(anEvent);
		}

		public boolean shouldSelectCell(EventObject anEvent) {
			return editor.shouldSelectCell(anEvent);
		}

		public boolean stopCellEditing() {
		return editor.stopCellEditing();
		}

		public void cancelCellEditing() {
			editor.cancelCellEditing();
		}

		public void addCellEditorListener(CellEditorListener l) {
			editor.addCellEditorListener(l);
		}

		public void removeCellEditorListener(CellEditorListener l) {
			editor.removeCellEditorListener(l);
		}

		public final void actionPerformed(ActionEvent e) {

			editor.cancelCellEditing();
			editCell(table, row, column);
		}

		protected void editCell(JTable table, int row, int col) {
				new AnnotationDialog(itsTopFrame, itsTable);

		}
	}

	/**
	 * Edits the note column with a single shared button. A click opens AnnotationDialog; on OK,
	 * the saved rank and note are copied back into the clicked row and the icon switches to blue.
	 */
	public class ButtonEditor extends DefaultCellEditor
	{
		JComponent aComponent = null;
		int aRow, aColumn;
		int aSelectedRow = 0;
		ClassLoader aImageLoader = getClass().getClassLoader();
		JTable aTable = null;
		JButton aButton;
		ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Note-yellow.gif"));
		ImageIcon itsNewIcon = new ImageIcon(aImageLoader.getResource("images/Note-blue.gif"));
		AnnotationDialog itsAD;
		int itsOption;

		public ButtonEditor()
		{
			super(new JCheckBox());
			aButton = new JButton(itsImageIcon);
			aButton.setBorder(BorderFactory.createLineBorder(Color.white));
			aButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// itsOption is set inside editCell, so it holds this click's dialog result; 0
					// is JOptionPane.OK_OPTION.
					editCell();
					if(itsOption == 0)
						aButton.setIcon(itsNewIcon);
				}
			});
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			aRow = row;
			aColumn = column;
			aTable = table;
			// The icon follows the same rule as the renderer, so starting an edit keeps the note
			// state the cell already showed.
			Vector<String> aRowVector = ((Vector)(itsTableModel.getRowDataVector()).get(row));
			String aUserNote = "";
			if(aRowVector.size() > 6)
			{
				aUserNote = aRowVector.get(6);
			}
			if(!aUserNote.equalsIgnoreCase(""))
				aButton.setIcon(itsNewIcon);
			else
				aButton.setIcon(itsImageIcon);

			if(column == COL_INDEX_USER_NOTE)
			{
				aComponent = aButton;
			}
			else
				aComponent = (JComponent)value;

			return aComponent;
		}


		/**
		 * With the listener methods empty, the table never registers for this editor's events, so
		 * super.stopCellEditing notifies no one; the width nudge below refreshes the display
		 * instead.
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
		 * No value is committed back to the model; notes are saved through the galmetia module
		 * inside editCell.
		 */
		public Object getCellEditorValue()
		{
			return null;
		}


		/**
		 * Restores the row's stripe colour on the button, replacing the selection colours editCell
		 * set.
		 */
		public boolean stopCellEditing()
		{
			super.stopCellEditing();

			if(aRow %2 == 0)
				((JButton)aComponent).setBackground(new Color(255,255,234));
			else
				((JButton)aComponent).setBackground(new Color(237,248,255));

			// nudge the note column width to force a repaint
			aTable.getColumnModel().getColumn(COL_INDEX_USER_NOTE).setPreferredWidth(aTable.getColumnModel().getColumn(COL_INDEX_USER_NOTE).getPreferredWidth() + 1);
			aTable.getColumnModel().getColumn(COL_INDEX_USER_NOTE).setPreferredWidth(aTable.getColumnModel().getColumn(COL_INDEX_USER_NOTE).getPreferredWidth() - 1);

			return true;
		}

		public void cancelCellEditing()
		{
		}

		/**
		 * Selects the clicked row first, so that getSelectedRow below refers to it, and shows the
		 * button in selection colours while the dialog is open.
		 */
		protected void editCell()
		{
			aTable.setRowSelectionInterval(aRow, aRow);

			((JButton)aComponent).setForeground(Utility.getSelectionFGColor());
			((JButton)aComponent).setBackground(Utility.getSelectionBGColor());

			itsAD = new AnnotationDialog(itsTopFrame, itsTable);
			itsOption = itsAD.showDlg();

			// On OK, the ID in model column 0 keys the galmetia module lookup of the rank and note
			// just saved.
			if(itsOption == JOptionPane.OK_OPTION)
			{
				int aSearchKey = Integer.parseInt(((PDefaultTableModel)itsTable.getModel()).getDataVector().get(aRow).get(0).toString());
				int aRank = itsTopFrame.getGalmetiaModule().getGalmetiaUserRank(aSearchKey);
				String aNote = itsTopFrame.getGalmetiaModule().getGalmetiaUserNote(aSearchKey);
				Vector aRowVector = itsTableModel.getDataVector().get(aRow);

				// Only a positive rank is written, as text, to model column 5; a zero or negative
				// rank leaves the cell as it was.
				if(aRank > 0)
					itsTableModel.setValueAt((new Integer(aRank)).toString(), itsTable.getSelectedRow(), COL_INDEX_USER_ASSIGNED_RANK + 1);


				// The note goes straight into the row vector without a model event, so the blue
				// icon appears through the renderer on the next repaint; rows with six or fewer
				// entries get no note.
				if(aRowVector.size() > 6)
				{
					aRowVector.set(COL_INDEX_USER_NOTE, aNote);
				}
		  }
		  aSelectedRow = aRow;
		}
   }
}
