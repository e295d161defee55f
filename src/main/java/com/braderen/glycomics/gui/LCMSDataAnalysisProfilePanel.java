/*
 * Shows LC-MS profile results in a single-selection, striped table with sortable headers, an
 * export button and, for MS profiles, a view-chromatogram button. The constructor and setModel
 * share one rule: in MS-profile mode model column 9 is removed from the view, and setHeaderImages
 * shortens its loop by one to match. setModel is needed because JTable.setModel rebuilds the
 * columns from the new model, so the removal, comparator index and header images must be applied
 * again.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class LCMSDataAnalysisProfilePanel extends JPanel
{
	private JTable itsTable;
	private JScrollPane itsScrollPane;
	private PDefaultTableModel itsTableModel;
	private TopFrame itsTopFrame;
	/**
	 * True for MS profile panels: hides model column 9 and adds the view-chromatogram button.
	 */
	private boolean itsIsMsProfilePanel;
	private JButton itsViewChromatogramButton;
	
	/**
	 * Constructor for a panel showing the given profile table model
	 */
	public LCMSDataAnalysisProfilePanel(PDefaultTableModel theTabelModel, TopFrame theTopFrame, boolean theIsMsProfilePanel)
	{
		itsTable = new JTable(theTabelModel);
		itsTopFrame = theTopFrame;
		this.itsTableModel = theTabelModel;
		itsIsMsProfilePanel=theIsMsProfilePanel;
		// setModel gives a new model's comparator the same index 11.
		itsTableModel.getRowComparator().setSelectedTableIndex(11);
	
		TableCellRenderer renderer = new CustomTableCellRenderer();
		
		try 
		{
			itsTable.setDefaultRenderer(Object.class,renderer);
		} 
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setRowSelectionAllowed(true);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Set the first row as selected.
		if(itsTable.getRowCount() > 0)
			itsTable.setRowSelectionInterval(0,0);
		
		itsTable.setFont(new Font("Arial", Font.PLAIN, 12));
		
		// the MS profile panel does not show column 9
		if(itsIsMsProfilePanel)
		itsTable.removeColumn(itsTable.getColumnModel().getColumn(9));
		itsScrollPane =  new JScrollPane(itsTable);		

		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		setHeaderImages();

		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				// JTable.getColumnName maps the view index to the model, so tooltips stay right
				// after column 9 is hidden.
				itsTable.getTableHeader().setToolTipText(itsTable.getColumnName(itsTable.getTableHeader().columnAtPoint(new Point(me.getX(), me.getY())))); 
					}
		});

		// Always created, so getViewChromatogramButton does not return null, but only shown in
		// MS-profile mode.
		itsViewChromatogramButton = new JButton(itsTopFrame.getViewChromatogramAction());
		itsViewChromatogramButton.setMnemonic(KeyEvent.VK_C);

		JButton aExportProfileButton = new JButton(itsTopFrame.getExportProfileDataAction());
		aExportProfileButton.setMnemonic(KeyEvent.VK_X);
		
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (itsIsMsProfilePanel)
			aButtonPanel.add(itsViewChromatogramButton);
		aButtonPanel.add(aExportProfileButton);
		
		this.setLayout(new BorderLayout());
		this.add(itsScrollPane, BorderLayout.CENTER);
		this.add(aButtonPanel, BorderLayout.SOUTH);
		// Only the constructor sets the LCMS-result flag, on the first model's comparator.
		itsTableModel.getRowComparator().setisLCMSResult(true);
	}


	/**
	 * Returns the tableScrollPane
	 */
	public JScrollPane getProcessedDataProfilePanelScrollPane()
	{
		return itsScrollPane;

	}
	private void setHeaderImages() 
	{
		
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
		
		int aColCount=itsTable.getModel().getColumnCount();
		// The view holds one column fewer than the model: with 12 model columns the loop visits
		// view columns 0 to 10, whereas 12 would ask the column model for index 11 and fail.
		if (itsIsMsProfilePanel)
			aColCount--;
	    for (int i=0; i<aColCount; i++) 
	    {
	    	 
	    	 
            itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
	       
	      }
	}
	
	/**
	 * Replaces the model, re-applies single selection, the comparator index, the column removal
	 * and header images; the first-row selection from the constructor is not repeated here.
	 */
	public void setModel(PDefaultTableModel theModel)
	{
		itsTable.setRowSelectionAllowed(true);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTableModel=null;
		
		itsTableModel = theModel;	
		itsTableModel.getRowComparator().setSelectedTableIndex(11);
		
		// With automatic column creation, this rebuilds the column model from theModel and brings
		// column 9 back, hence the removal again below.
		itsTable.setModel(theModel);
		if(itsIsMsProfilePanel)
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(9));
		// The listener is added only when the model has no header renderer yet, since
		// setHeaderImages needs that renderer.
		if(itsTableModel.getHeaderRenderer()==null)
			itsTableModel.addHeaderListener(itsTable.getTableHeader());
		setHeaderImages();
	}
	public JTable getTable()
	{
		return itsTable;
	}
	
	public JButton getViewChromatogramButton()
	{
		return itsViewChromatogramButton;
	}
	 public class CustomTableCellRenderer extends DefaultTableCellRenderer
		{

		public Component getTableCellRendererComponent(JTable   table, 
                Object   value, 
                boolean  isSelected, 
                boolean  hasFocus, 
                int      row, 
                int      column
            ) 	
					{
					Component cell = null;
					cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					cell.setForeground(Color.black);
					
				
					if (isSelected) 
					{
					    cell.setForeground(Color.white);
					    cell.setBackground( new Color(178,180,191) );
					}
					else
					{
					    // Same striping as the peak list panel: row 3, for example, is odd and
					    // gets the second colour.
					    if(row%2 == 0)
					    	cell.setBackground( new Color(255,255,234) );
					    else
					    	cell.setBackground( new Color(237,248,255) );
					
					}
					
					return cell;
					}
		}
}
