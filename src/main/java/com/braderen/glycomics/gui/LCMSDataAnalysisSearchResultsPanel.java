package com.braderen.glycomics.gui;

import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Panel that shows LC-MS search results in a sortable JTable. The model keeps some columns that
 * are hidden from the view but still read through itsTableModel.
 */
public class LCMSDataAnalysisSearchResultsPanel extends JPanel
{
	private JTable itsTable; 
	private JScrollPane itsScrollPane;
	private PDefaultTableModel itsTableModel;
	private TopFrame itsTopFrame;
	
	// Variable for checking weather new MS table search is done in UPDATE 
	private boolean itsIsNewMSSearchAfterUpdation = false;
	
	//hold the MbyZ index of the highlighted rows
	private int itsHighlightedMByZIndex;
	
	/**
	 * This is a custom table cell renderer required 
	 * for changing the background of the cells
	 */
	public class CustomTableCellRenderer extends DefaultTableCellRenderer
	{
		//  This method is called each time a cell in a column
		//  using this renderer needs to be rendered.
		public Component getTableCellRendererComponent
			(JTable table, Object value, boolean isSelected,
			 boolean hasFocus, int row, int column)
		{
			Component cell = null;
		
			cell =super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row,column);
				
			cell.setForeground(Color.black);
		
	
			if ( isSelected )
			{
				cell.setForeground(Color.white);
				// Selected rows get white text on (178, 180, 191), since 16*11+2 = 178, 16*11+4 =
				// 180 and 16*11+15 = 191.
				cell.setBackground(new Color(16*11+2, 16*11+4, 16*11+15)); 
			}
			else
			{
				
				//highlight the row if its MbyZ index (column 13 of the model)
				//matches the highlighted MbyZ index
				String aMZRowIndexStr=itsTableModel.getValueAt(row,13).toString();
				// Every model row must hold an integer string in column 13, or this throws
				// NumberFormatException while painting. The view row index is passed to the model
				// unchanged.
				int aMZRowIndex=new Integer(aMZRowIndexStr);
				
				// The highlight takes precedence over the alternating stripe colours below.
				if(aMZRowIndex==itsHighlightedMByZIndex){
					cell.setBackground(new Color(204, 187, 192));
				}else if ((row % 2)==0){
				
					// Even rows are (255, 255, 234) and odd rows are (237, 248, 255).
					cell.setBackground(new Color(16*15+15, 16*15+15, 16*14+10)); 
				}
				else
				{
					
					cell.setBackground(new Color(16*14+13, 16*15+8, 16*15+15)); 
				}
			}
		
			
			return cell;
		}
	}
	
	public LCMSDataAnalysisSearchResultsPanel(PDefaultTableModel theTabelModel,TopFrame theTopFrame)
	{
		super();
		itsTable=new JTable(theTabelModel);
		itsTopFrame=theTopFrame;
		itsTableModel=theTabelModel;
		TableCellRenderer renderer=new CustomTableCellRenderer();
		try{ itsTable.setDefaultRenderer(Object.class,renderer);}				   
				   catch(Exception e) { e.printStackTrace();}
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setFont(new Font("Arial", Font.PLAIN, 12));
		itsScrollPane=new JScrollPane(itsTable);
		
		// The model listens to header clicks, which drive sorting.
		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		
		// This runs before the columns are hidden, so every model column gets the sort renderer
		// and arrow images.
		setHeaderImages();
		setColumnsWidth();
		// Of the 15 model columns, 0 and 11 to 14 are hidden and 10 stay visible. Removal goes
		// from the highest index down, so the lower indices do not shift. The model still holds
		// the data, so the renderer can read column 13.
		if (itsTable.getColumnCount()==15){
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(14));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(13));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(12));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(11));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(0));
		}
		
		// The header tooltip shows the full name of the column under the pointer, which helps when
		// a narrow column cuts its title short.
		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent me)
			{
				itsTable.getTableHeader().setToolTipText
				(itsTable.getColumnName(itsTable.getTableHeader().columnAtPoint(new Point(me.getX(),me.getY()))));
			}
		});
	}
	
	public JScrollPane getSearchedResultsScrollPane()
	{return itsScrollPane;}
	
	private void setHeaderImages()
	{
		SortButtonRenderer aHeaderRenderer=((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
		for(int i=0;i<itsTable.getModel().getColumnCount();i++)
		{
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
			aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
		}
	}
	
	public void setModel(LCMSDataAnalysisSearchResultsModel theModel)
	{
		theModel.setSearchResultModelRowDataVector(theModel.getDataVector());
		itsTableModel=null;
		itsTableModel=theModel;
		
		// JTable rebuilds its column model from the new model, so the header setup and column
		// hiding must be repeated here.
		itsTable.setModel(theModel);
		
		setHeaderImages();
		setColumnsWidth();
		if (itsTable.getColumnCount()==15){
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(14));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(13));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(12));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(11));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(0));
		} 
		
	}
	
	// Set the status for Variable for checking weather new MS table search is done in UPDATE 
	public void setNewMSSearchAfterUpdationStatus(boolean theIsNewMSSearchAfterUpdation)
	{
		itsIsNewMSSearchAfterUpdation = theIsNewMSSearchAfterUpdation;
	}
	
	// Return the status for Variable for checking weather new MS table search is done in UPDATE
	public boolean getNewMSSearchAfterUpdationStatus()
	{
		return itsIsNewMSSearchAfterUpdation;
	}
	
	/**
	 * Returns the associated JTable
	 */
	public JTable getTable()
	{
		return itsTable;
	}
	
	private void setColumnsWidth()
	{
	} 
	
	public void setHighlightedMByZIndex(int theHighlightedMByZIndex){
		this.itsHighlightedMByZIndex=theHighlightedMByZIndex;
	}
	
	public int getHighlightedMByZIndex(){
		return this.itsHighlightedMByZIndex;
	}
	
	
}
