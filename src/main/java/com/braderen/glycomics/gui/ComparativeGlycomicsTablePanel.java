package com.braderen.glycomics.gui;

import com.braderen.glycomics.utility.spanning_table.ColumnGroup;
import com.braderen.glycomics.utility.spanning_table.GroupableTableHeader;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ComparativeGlycomicsTablePanel extends JPanel{

	private JTable itsTable;
	private JScrollPane itsTableScrollPane;
	private PDefaultTableModel itsTableModel;
	private TopFrame itsTopFrame;
	/**
	 * The number of leading columns that stay outside the group header. All remaining columns are
	 * gathered under itsGroupHeaderLabel.
	 */
	private int itsNonGroupableColCount;
	private boolean isClusterDotPanel;
	private String itsGroupHeaderLabel;
	
	/**Table Panel Constructor
	 * @param theTableModel
	 * @param theTopFrame
	 * @param theNonGroupableColCount
	 * @param theCustomDotPanel
	 * @param theGroupHeaderLabel
	 */
	public ComparativeGlycomicsTablePanel(PDefaultTableModel theTableModel, TopFrame theTopFrame, int theNonGroupableColCount, boolean theCustomDotPanel, String theGroupHeaderLabel)
	{
		itsNonGroupableColCount = theNonGroupableColCount;
		itsTopFrame = theTopFrame;
		itsTableModel = theTableModel;
		isClusterDotPanel = theCustomDotPanel;
		itsGroupHeaderLabel = theGroupHeaderLabel;
		initComponents();
		setLayout();
	}
	
	public void initComponents()
	{
		new Vector();
		// Switches the model's row comparator into comparative chart mode before the table uses
		// the model.
		itsTableModel.getRowComparator().setComparativeGlycomicsChartDialog(true);
		itsTable = new JTable(itsTableModel){
			// The header must be a GroupableTableHeader, because initComponents casts it to that
			// class to add the column group.
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
	         }
		};		
		
		TableColumnModel aTableColModel = itsTable.getColumnModel();
		ColumnGroup aColumnGrp;
		//Collecting the columns after the non groupable ones into a separate group
		aColumnGrp = new ColumnGroup(itsGroupHeaderLabel);
		// If theNonGroupableColCount is larger than the column count, the loop does not run and
		// the group stays empty.
		int aGroupableHeaderCount = aTableColModel.getColumnCount()-itsNonGroupableColCount;
		for (int i = (aTableColModel.getColumnCount()-aGroupableHeaderCount); i < aTableColModel.getColumnCount(); i++)
			aColumnGrp.add(aTableColModel.getColumn(i));
		
		GroupableTableHeader aGrpHeader = (GroupableTableHeader)itsTable.getTableHeader();
		aGrpHeader.addColumnGroup(aColumnGrp);
		// The header is set 40 pixels tall so that the group row and the column names both fit.
		aGrpHeader.setPreferredSize(new Dimension(aGrpHeader.getPreferredSize().width, 40));
		itsTable.setTableHeader(aGrpHeader);
		itsTable.updateUI();
		TableCellRenderer aRenderer = new CustomTableCellRenderer();
		itsTable.setDefaultRenderer(Object.class, aRenderer);
		itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		itsTable.setFont(new Font("Arial",Font.PLAIN,12));
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		int aFirstRow = 0;
		if(itsTable.getRowCount()>0){
			// The first row is selected at startup, but only when the table has rows, since
			// selecting row 0 of an empty table would be invalid.
			itsTable.setRowSelectionInterval(aFirstRow, aFirstRow);
		}
		
		//Enable click listener for header
		itsTableModel.addHeaderListener(itsTable.getTableHeader());	
		setHeaderImages();
	
		itsTableScrollPane = new JScrollPane (itsTable);
		itsTableScrollPane.addComponentListener(componentAdapter);
		// The composition column is widened only if the model has a column with that header.
		if(itsTableModel.getColVector().contains(MenuBundle.getValue("GALMETIA_COMPOSITION")))
				  itsTable.getColumnModel().getColumn(itsTableModel.getColVector().indexOf(MenuBundle.getValue("GALMETIA_COMPOSITION"))).setPreferredWidth(110);
		
		//Shows the header value of the column under the mouse as tooltip
		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me){
				itsTable.getTableHeader().setToolTipText(
						(String)itsTable.getColumnModel().getColumn(itsTable.getTableHeader().columnAtPoint(new Point(me.getX(),me.getY()))).getHeaderValue());
			}
		});
	}
	/**
	 * Sets the layout for the panel
	 */
	private void setLayout()
	{	
		setLayout(new BorderLayout());
		add(itsTableScrollPane,BorderLayout.CENTER);		
	}
	protected JTableHeader GroupableTableHeader(TableColumnModel columnModel)
	{
		return new GroupableTableHeader(columnModel);
	}
	/**
	 * Sets the sort images to the table header.
	 */
	private void setHeaderImages() 
	{
		//get the header rendere of the new model
		SortButtonRenderer aHeaderRenderer =
			((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
		
		//set the image for each column header
		for(int i=0;i<itsTable.getColumnModel().getColumnCount();i++)
		{
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
			
			//set the desc and asc images
			aHeaderRenderer.setImages(
				i,
				"ArrowDown.gif",
				"ArrowUp.gif",
				"");
		}
	}
	
	public class CustomTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
		
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			Component aCell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			// Rows are striped by view row index, so the colours stay alternating after sorting.
			if (row % 2 == 0) //for even rows
				aCell.setBackground(new Color(255, 255, 234));
			
			else  //for odd rows 
				aCell.setBackground(new Color(237, 248, 255));

			aCell.setForeground(Color.black);
			
			// Selection colours are applied last so they override the stripe colours.
			if (isSelected) {
				aCell.setForeground(Utility.getSelectionFGColor());
				aCell.setBackground(Utility.getSelectionBGColor());
			}
			
			return aCell;
		}
	}
	/**
	 * Listens to the size of the scroll pane and turns off the
	 * automatic column resizing when the table is wider than its
	 * viewport, so that the horizontal scroll bar appears.
	 */
	CompListenerAdapter componentAdapter = new CompListenerAdapter(){

		// When the viewport is narrower than the table, auto-resize is turned off so that the
		// horizontal scroll bar appears. Otherwise the columns stretch to fill the viewport.
		protected void resizingAction() {
			Container jTableParent = itsTable.getParent();
	        if ( jTableParent instanceof JViewport ) 
	        {
	            if ( jTableParent.getSize().getWidth() < itsTable.getPreferredSize().getWidth() )
	            {
	            	itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	            }
	            else
	            {
	            	itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	            }
	        }
		}		
	};
	
	/**
	 * An adapter class for the listener to resize the scroll bar and hence
	 * there is need to handle only one method resizingAction().
	 */
	private abstract class CompListenerAdapter implements ComponentListener
	{

		/* (non-Javadoc)
		 * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
		 */
		public void componentHidden(ComponentEvent e) { resizingAction();}

		/* (non-Javadoc)
		 * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
		 */
		public void componentMoved(ComponentEvent e) {resizingAction();}

		/* (non-Javadoc)
		 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
		 */
		public void componentResized(ComponentEvent e) {resizingAction();}

		/* (non-Javadoc)
		 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
		 */
		public void componentShown(ComponentEvent e) {resizingAction();}

		/**
		 * An abstract method specifying the action to be performed when
		 * the componentt is resized
		 */
		protected abstract void resizingAction();
	}
	
	public JTable getTable()
	{
		return itsTable;
	}
}
