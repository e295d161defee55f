/*
 * Presents LC-MS peak data in a striped table, set up in one of two ways by the chosen
 * constructor. The model constructor wraps a sortable PDefaultTableModel in a plain JTable with
 * sort-arrow headers but adds nothing to the panel itself, so callers take the scroll pane from
 * getSearchedResultsScrollPane and place it. The peak-list constructor builds a PeakListTable and
 * lays out the whole panel: the table, export and chromatogram buttons bound to TopFrame actions,
 * and a filter row whose included/excluded choice is tracked in itsSelectedOption. Fields that one
 * constructor does not set stay null.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.braderen.ms.lcms.data.PeakList;
import net.sf.mzmine.modules.visualization.peaklist.PeakListTableParameters;
import net.sf.mzmine.modules.visualization.peaklist.table.PeakListTable;
import net.sf.mzmine.parameters.ParameterSet;

public class LCMSDataAnalysisPeakListPanel extends JPanel
{
	private JTable itsTable;
	private JScrollPane itsScrollPane;
	private PDefaultTableModel itsTableModel;
	private TopFrame itsTopFrame;
	private PeakListTable itsPeakListTable;
	private PeakList itsPeakList;
	private JButton itsViewChromatogramButton;
	
	private JButton itsCreateFilterPeakListButton;
	private ButtonGroup itsButtonGroup;
	/**
	 * Text of the last chosen filter radio button, compared against the INCLUDED_PEAK and
	 * EXCLUDED_PEAK bundle values; empty until the peak-list constructor sets it.
	 */
	private String itsSelectedOption = "";
	
	/**
	 * Empty under the model constructor; only the value PeakListType adds the
	 * remove-empty-peak-list check box.
	 */
	private String itsPeakListParentType = "";
	/**
	 * Created only for parent type PeakListType; isRemovePeaklistWithNoPeak tests the same
	 * condition before touching it.
	 */
	private JCheckBox itsRemovePeakListWithNoPeakCheckBox = null;
	
	
	/**
	 * Constructor for a panel showing the given table model
	 */
	public LCMSDataAnalysisPeakListPanel(PDefaultTableModel theTabelModel, TopFrame theTopFrame)
	{
		itsTable = new JTable(theTabelModel);
		itsTopFrame = theTopFrame;
		
		this.itsTableModel = theTabelModel;
        itsTableModel.getRowComparator().setSelectedTableIndex(7);
        TableCellRenderer renderer = new CustomTableCellRenderer();
		
		try 
		{
			// Registered for Object, so columns without a more specific class renderer get the
			// striped colouring.
			itsTable.setDefaultRenderer(Object.class,renderer);
		} 
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setFont(new Font("Arial", Font.PLAIN, 12));
		itsScrollPane =  new JScrollPane(itsTable);
		
		// The header listener is registered before setHeaderImages, which fetches the header
		// renderer back from the model and puts it on each column.
		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		setHeaderImages();

		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				// The header tooltip is the name of the column under the pointer.
				itsTable.getTableHeader().setToolTipText(itsTable.getColumnName(itsTable.getTableHeader().columnAtPoint(new Point(me.getX(), me.getY())))); 
					}
		});
		
	}
	
	/**
	 * 
	 * This is the constructor for the panel that takes the peaklist as
	 * its input parameter.
	 * 
	 * @param theTopFrame
	 * @param peakList
	 * @param thePeakListParentType
	 */
	public LCMSDataAnalysisPeakListPanel(TopFrame theTopFrame, PeakList peakList,String thePeakListParentType)
	{	
		
		
		ParameterSet parameters = new PeakListTableParameters();
		itsPeakListParentType = thePeakListParentType;
		// The peak list table replaces the plain JTable, so itsTableModel stays null in this
		// setup.
		itsPeakListTable = new PeakListTable(null, parameters, peakList,thePeakListParentType,0);
		
		itsPeakList = peakList;
		itsTable = itsPeakListTable;
		
		itsTopFrame = theTopFrame;
		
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
		itsTable.setFont(new Font("Arial", Font.PLAIN, 12));
		
		itsScrollPane =  new JScrollPane(itsTable);
		
		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				// The header value is cast to String, so a header value of another type would
				// throw on mouse movement.
				itsTable.getTableHeader().setToolTipText((String)itsTable.getColumnModel().getColumn(itsTable.getTableHeader().columnAtPoint(new Point(me.getX(), me.getY()))).getHeaderValue()); 
			}
		});
		
		// Buttons take their text and behaviour from the TopFrame's shared actions, so enabling or
		// disabling an action also affects its button here.
		JButton aExportPeaklistButton = new JButton(itsTopFrame.getExportAlignedPeakListAction());
		aExportPeaklistButton.setMnemonic(KeyEvent.VK_P);
		
		
		itsViewChromatogramButton = new JButton(itsTopFrame.getViewChromatogramAction());
		itsViewChromatogramButton.setMnemonic(KeyEvent.VK_C);
		
		
		JPanel aTriggerMSMSButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		aTriggerMSMSButtonPanel.add(aExportPeaklistButton);
		
		aTriggerMSMSButtonPanel.add(itsViewChromatogramButton);
		
		
		
		JPanel aActionPanel = new JPanel();
		aActionPanel.setLayout(new BorderLayout());
		
		this.itsCreateFilterPeakListButton = new JButton(itsTopFrame.getCreateFilterPeakListAction());
		this.itsCreateFilterPeakListButton.setMnemonic(KeyEvent.VK_N);
		
		// Create the included/excluded radio buttons
		JPanel aCreateFilterPeakListPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JRadioButton aIncludedPeakButton = new JRadioButton(MenuBundle.getValue("INCLUDED_PEAK"));
		JRadioButton aExcludedPeakButton = new JRadioButton(MenuBundle.getValue("EXCLUDED_PEAK"));
	
		// Matches the Included button selected below, so getSelectedOption reports the included
		// value before any click.
		itsSelectedOption = MenuBundle.getValue("INCLUDED_PEAK");
		
		aIncludedPeakButton.addActionListener(new LCMSDataAnalysisRadioButtonActionListener());
		aExcludedPeakButton.addActionListener(new LCMSDataAnalysisRadioButtonActionListener());
		
		aIncludedPeakButton.setSelected(true);
		
		// The group keeps the two radio buttons mutually exclusive; the listener only records the
		// text of the clicked one.
		this.itsButtonGroup = new ButtonGroup();
		itsButtonGroup.add(aIncludedPeakButton);
		itsButtonGroup.add(aExcludedPeakButton);

		//Add in the checkbox
		if(itsPeakListParentType.equals("PeakListType"))
		{
			itsRemovePeakListWithNoPeakCheckBox = new JCheckBox(MenuBundle.getValue("REMOVE_PEAKLIST_WITH_NO_PEAK"));
			itsRemovePeakListWithNoPeakCheckBox.setSelected(true);
			aCreateFilterPeakListPanel.add(itsRemovePeakListWithNoPeakCheckBox);
		}
		aCreateFilterPeakListPanel.add(aIncludedPeakButton);
		aCreateFilterPeakListPanel.add(aExcludedPeakButton);
		aCreateFilterPeakListPanel.add(itsCreateFilterPeakListButton);
		
		
		aActionPanel.add(aCreateFilterPeakListPanel, BorderLayout.WEST);
		aActionPanel.add(aTriggerMSMSButtonPanel, BorderLayout.EAST);
		
		this.setLayout(new BorderLayout());
		this.add(itsScrollPane, BorderLayout.CENTER);
		this.add(aActionPanel, BorderLayout.SOUTH);
		
	}


	/**
	 * Returns the tableScrollPane
	 */
	public JScrollPane getSearchedResultsScrollPane()
	{
		return itsScrollPane;

	}
	private void setHeaderImages() 
	{
		
		// Assumes the table model is a PDefaultTableModel, which holds under the model
		// constructor, the only caller.
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
			
	    for (int i=0; i<itsTable.getModel().getColumnCount(); i++) 
	    {
	    	 
	    	 
            itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            
            // Images are registered by column index, one down/up arrow pair per column.
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
	       
	      }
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
					// Colours are forced after the default renderer has set its own, so selected
					// and unselected cells always use this panel's colours.
					cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					cell.setForeground(Color.black);
					
				
					if (isSelected) 
					{
					    cell.setForeground(Color.white);
					    cell.setBackground( new Color(178,180,191) );
					}
					else
					{
					    // Unselected rows alternate by view row parity: rows 0, 2, 4 get the first
					    // colour, rows 1, 3, 5 the second.
					    if(row%2 == 0)
					    	cell.setBackground( new Color(255,255,234) );
					    else
					    	cell.setBackground( new Color(237,248,255) );
					
					}
					
					return cell;
					}
		}
	 

		private	class LCMSDataAnalysisRadioButtonActionListener implements ActionListener
		{
			
			public void actionPerformed(ActionEvent theActionEvent)
			{
				
				
				try
				{
					if((JRadioButton)theActionEvent.getSource() != null)
					{
						// The button's text decides the option; text matching neither bundle value
						// leaves the option unchanged.
						if(MenuBundle.getValue("INCLUDED_PEAK").equals(((JRadioButton)theActionEvent.getSource()).getText()))
						{
							itsSelectedOption = MenuBundle.getValue("INCLUDED_PEAK");
						}
						else if (MenuBundle.getValue("EXCLUDED_PEAK").equals(((JRadioButton)theActionEvent.getSource()).getText()))
						{
							itsSelectedOption = MenuBundle.getValue("EXCLUDED_PEAK");
						}
						
					}
				}
				
				catch (Exception theException)
				{
					// A source that is not a JRadioButton fails the cast and is only printed here.
					theException.printStackTrace();
				}
				
			
			}
		}

		/**
		 * @return the itsSelectedOption
		 */
		public String getSelectedOption() {
			return itsSelectedOption;
		}

		/**
		 * @param theSelectedOption the itsSelectedOption to set
		 */
		public void setSelectedOption(String theSelectedOption) {
			// Replaces the recorded option without changing which radio button is shown as
			// selected.
			itsSelectedOption = theSelectedOption;
		}
		
		/**
		 * Check to see if the user wants to remove the Peaklist where no peak is found.
		 * @return
		 */
		public boolean isRemovePeaklistWithNoPeak()
		{
			// Any other parent type leaves the check box null, so the guard reports false without
			// touching it.
			if(itsPeakListParentType.equals("PeakListType"))
			return itsRemovePeakListWithNoPeakCheckBox.isSelected();
			else
				return false;
					
		}
}
