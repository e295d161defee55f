package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** 
 * Class to display Multiple Page Information of chart as Table.
 */

public class MSChartPageInfoDialog extends PAbstractDlg 
{
	/**
	 * map which contain Page and MbyZ value.
	 */
	private Map itsDataMap; 
	
	/**
	 * ChartTable for Page and MbyZ information .
	 */
	private JTable itsChartTable; 
	
	/**
	 * ChartTableModel to add data.
	 */
	private ChartTableModel itsTableModel;
	
	/**
	 * current Page number from main application.
	 */
	private int itsSelectedPageNo;
	
	
	private ButtonGroup itsButtonGroup;

	
	private JRadioButton itsRadioButton;
	
	/**
	 *  reference variable for TopFrame class.
	 */
	private TopFrame itsTopFrame;
	
	/**
	 * initialize required components.
	 * @param theTopFrame topframe variable
	 * @param theDataMap Map which contains Page and MbyZ value.
	 * @param thePageNo  current Page Number
	 */
	MSChartPageInfoDialog(TopFrame theTopFrame, Map theDataMap, int thePageNo)
	{
		super(theTopFrame, MenuBundle.getValue("MS_CHART_PAGE_INFO_DIALOG"));
		super.initializeComponents();
		itsTopFrame = theTopFrame;
		itsDataMap = theDataMap;
		itsButtonGroup = new ButtonGroup();
		itsSelectedPageNo = thePageNo;
		showUI();
	}
	
	/**
	 * create GUI.
	 */
	private void showUI()
	{
		//add all components on panel
		createGUI();
		setLayout();
	}
	
	/**
	 * create Table and its related components.
	 */
	private void createGUI()
	{
		JPanel aMainPanel = new JPanel(); 
		aMainPanel.setLayout(new BorderLayout());
		//get row and column vector and create tablemodel
		itsTableModel = new ChartTableModel(createRowVector(), createColumnVector());
		itsChartTable = new JTable(itsTableModel);
		itsChartTable.addMouseListener(new MouseAdapter() 
		{
			public void mousePressed(MouseEvent theMouseEvent) 
			{ 
				//repaint the dialog.
				repaint();
			}
		});
		itsChartTable.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent theMouseEvent)
			{
				//repaint the dialog.
				repaint();
			}
		});
		itsChartTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsChartTable.getTableHeader().setReorderingAllowed(false);
		
		itsChartTable.getColumn(MenuBundle.getValue("CHART_SWITCH_TO")).setCellRenderer(new RadioButtonRenderer());
		itsChartTable.getColumn(MenuBundle.getValue("CHART_SWITCH_TO")).setCellEditor(new RadioButtonEditor(new JCheckBox()));
		
		
		JScrollPane aScrollPane = new JScrollPane(itsChartTable);
		//add chart table to Scroll pane
		aMainPanel.add("Center",aScrollPane);
		//add button panel
		aMainPanel.add("South",createButtonPanel());
		getContentPane().add(aMainPanel);
	}
	
	private JPanel createButtonPanel()
	{
		JPanel aFlowPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel aDefaultButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsOkBtn.setPreferredSize(new Dimension(80, 25));
		itsCancelBtn.setPreferredSize(new Dimension(80, 25));
		aDefaultButtonPanel.add(itsOkBtn);
		aDefaultButtonPanel.add(itsCancelBtn);
		// Keys typed as 'H' and Escape are passed to the focus manager to be ignored.
		char aIgnoreChar[] = {'H'};
		int aIgnoreKey[] = {KeyEvent.VK_ESCAPE};
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		JPanel aButtonPannel = new JPanel();
		aButtonPannel.setLayout(new BorderLayout());		
		aButtonPannel.add("East",aDefaultButtonPanel);
		return  aButtonPannel;
	}
	
	/**
	 * called if user click on ok or cancel button.
	 */
	protected void actions(ActionEvent theActionEvent) 
	{
		/* recheck if user has selected the page number or not.
		 * if user has selected it then fill the selectedpage no 
		 * 
		 */
		
		if (theActionEvent.getSource().equals(itsOkBtn)) 
		{
			int i;
			
			for(i=0;i<itsTableModel.getRowCount();i++)
			{
				JRadioButton aRBObj=(JRadioButton)itsTableModel.getValueAt(i,2);
				if(aRBObj.isSelected())
				{
					// The table stores page numbers as boxed Integers taken from the map keys, so
					// this cast relies on the map using Integer keys.
					itsSelectedPageNo= (Integer)itsTableModel.getValueAt(i,0);
					
					break;	
				}
			
			}
				
			// The loop only reaches the row count when no radio button in column 2 was selected;
			// the dialog then stays open and the selected page number is left unchanged.
			if( i == itsTableModel.getRowCount()) 
			{
			JOptionPane.showMessageDialog(itsParentFrame, 
					MenuBundle.getValue("PAGE_NUMBER_NOT_SELECTED"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
			}
				// Option 0 means OK and option 1 means Cancel; callers read this through
				// getOption().
				itsOption = 0;
				dispose();	
		
		}
		if (theActionEvent.getSource().equals(itsCancelBtn)) 
		{
			itsOption = 1;
			dispose();
		}
	}
	
	/**
	 * do other settings for the dialog.
	 */
	protected void setLayout() 
	{
		setSize(400, 400);
		setResizable(false);
		//set location relative to the top frame.
		setLocation(itsTopFrame.getHorizontalLocation(getSize()),itsTopFrame.getVerticalLocation(getSize()));
		// The row index is the incoming page number used directly, while the renderer matches on
		// page number minus one, so the scrolled row and the highlighted row can differ by one.
		Rectangle aRect = itsChartTable.getCellRect(itsSelectedPageNo, 1, false);
		itsChartTable.scrollRectToVisible(aRect);
		showDlg();
	}
	
	/**
	 * Table model for chart table.
	 */
	class ChartTableModel extends PDefaultTableModel 
	{
	
	/**
	 * Parameterized Constructor.
	 * @param theRowVector Vector which contain Row data.
	 * @param theColumnVector Vector which contain Column data.
	 */
		ChartTableModel(Vector theRowVector, Vector theColumnVector)
		{
			super(theRowVector, theColumnVector);
		}
		
		public boolean isCellEditable(int row, int col) 
		{
			// Only the radio-button column (index 2) can be edited, which keeps page numbers and
			// m/z ranges read-only.
			if(col==2) return true;  
			else
			return false;
		}
	}
	
	/**
	 * create GUI for RadioButton
	 */
	 class RadioButtonRenderer implements TableCellRenderer 
	 {
		 public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		 {
		        if (value == null) 
		        {
		        	return null;
		        }
		         /* if selected page number is in the render pane then fill radio button with 
		         *	color Blue and select it, set row selection to selected page number field,
				 * then reset itsSelectedPageNo to -1 */
		       
		        if (row == itsSelectedPageNo-1) 
		        {
					isSelected= true;
		        	table.setRowSelectionInterval(row,row);
		        	// This overwrites the page number passed in, so getSelectedPageNo() returns -1
		        	// after Cancel once this row has been rendered.
		        	itsSelectedPageNo= -1;
		        }
		        
				if (isSelected) 
		        {
					( (JRadioButton) value).setBackground(new Color(49,106,197));	
					( (JRadioButton) value).setSelected(true);
				}
				else 
				{
				    ((JRadioButton)value).setBackground(Color.white);
				    ((JRadioButton)value).setSelected(false);
				}
				
		        // The JRadioButton stored in the cell is itself the painted component. Each row
		        // keeps its own button, and the ButtonGroup keeps at most one of them selected.
		        return (Component) value;
		 }
	 }
	 
	 class RadioButtonEditor extends DefaultCellEditor
	{
		private JRadioButton button;

		public RadioButtonEditor(JCheckBox checkBox) 
		{
		    super(checkBox);
		}
	
		public Component getTableCellEditorComponent(JTable table,Object value, boolean isSelected, int row, int column) 
		{
		    if (value == null) 
		    {
		    	return null;
		    }
		    // The editor returns the cell's own button, so clicking it toggles the instance held
		    // by the model, and getCellEditorValue writes that same object back.
		    button = (JRadioButton) value;
		    return (Component) value;
		}
		
		public Object getCellEditorValue() 
		{
		    return button;
		}
	}
	 /**
	  * create Row vector using data map.
	  * @return Vector contains Row data Vector.
	  */
	private Vector createRowVector()
	{
		//create row vector which store table data for every page.
		Vector aRowDataVector = new Vector();
		//create page list vector which stores the page number.
		ArrayList aPageNoList = new ArrayList(itsDataMap.keySet());
		//find out every pages information and store it in rowvecotr.
		for(int i = 0 ; i < aPageNoList.size() ; i++)
		{
			//create Row vector.
			Vector aRowVector = new Vector();
			//add page number to row vector.
			aRowVector.add(aPageNoList.get(i));
			//add MbyZ range in row vector. 
			aRowVector.add(itsDataMap.get(aPageNoList.get(i)));
			
			// Each row gets a new button that joins the shared group, so choosing one page clears
			// the others. The field only keeps the last button created.
			itsRadioButton = new JRadioButton();
			itsRadioButton.setBackground(Color.white);
			itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
			itsRadioButton.addActionListener(new RadioButtonListener());
			aRowVector.add(itsRadioButton);
			itsButtonGroup.add(itsRadioButton);	
			//add row vector to row data vector.
			aRowDataVector.add(aRowVector);
		}
		return aRowDataVector;
		
	}
	
	/* repaints the dialog and highlights the clicked radio button. */	
	public class RadioButtonListener implements java.awt.event.ActionListener  
	{
		
		public void actionPerformed(ActionEvent theActionEvent) 
		{
				repaint();
			((JRadioButton)theActionEvent.getSource()).setBackground(new Color(49,106,197));
			
		}
	}

	
	
	private Vector createColumnVector()
	{
		//store all column in column vector.
		Vector aColumnVector = new Vector();
		//add column page in the vector.
		aColumnVector.add((MenuBundle.getValue("CHART_PAGE_NO")));
		//add column MbyZ Range in the vector.
		aColumnVector.add(MenuBundle.getValue("CHART_MBYZ_RANGE"));
		aColumnVector.add(MenuBundle.getValue("CHART_SWITCH_TO"));
		return aColumnVector;
	}
	
	/**
	 *  return user option.
	 * @return return integer
	 */
	public int getOption()
	{
		return itsOption;
	}
	/**
	 * return current selected Page.
	 * @return integer 
	 */
	public  int getSelectedPageNo()
	{
		return itsSelectedPageNo;
	}
}
