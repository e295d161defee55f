/*
 * Shows quantitation scans in a JTable with a two-level header that groups the reporter-ion
 * intensity columns, plus an Advanced button underneath. The constructor stores the model, frame,
 * non-groupable column count and column settings; initComponents then builds the table, header and
 * button, and setLayout places them. setScanViewHeader sets up the grouping, the column widths,
 * the renderers and the header tooltips. The Advanced dialog edits the filter and column params
 * held here and, when accepted, asks the active frame to rebuild the scan view model.
 * getSelectedRowRI_IntensityList reads the profile number from the model's final column and
 * formats that profile's raw intensities.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.utility.spanning_table.ColumnGroup;
import com.braderen.glycomics.utility.spanning_table.GroupableTableHeader;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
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
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel showing the galmetia quantitation scan table, with an "advanced" button that opens the
 * filter and column dialog. The table hides the model's last two columns, so model and view column
 * indices differ.
 */
public class GalmetiaQuantitationScanViewPanel extends JPanel{

	/**
	 * Model index of the per-row checkbox column; HeaderCheckBoxItemListener writes every row's
	 * value here.
	 */
	public static final int GALMETIA_QUANTITATION_SCAN_VIEW_TBL_CHECK_BOX_COL = 0;
	
	private JTable itsTable;
	
	private JScrollPane itsTableScrollPane;
	
	private PDefaultTableModel itsTableModel;
	
	private TopFrame  	  	itsTopFrame;
	
	/**
	 * Number of leading columns left outside the reporter-intensity group; setScanViewHeader
	 * groups the columns after these, stopping before the last two.
	 */
	private int  			itsNonGroupableColCount;
	private JButton itsFilterResultsButton;
	/**
	 * Created anew on each Advanced click, so it stays null until the button is first pressed, and
	 * the tab accessors below need that click first.
	 */
	private JTabbedPane itsTabbedPane;
	/**
	 * Filter settings for the dialog. A default one is created on the first Advanced click, and it
	 * is replaced only when the dialog returns 0.
	 */
	private GalmetiaQuantitationScanViewFilterResultsParam itsGalmetiaQuantitationScanViewFilterResultsParam;
	/**
	 * Its reporter-ion flag decides whether the header group is built. The dialog replaces it when
	 * accepted.
	 */
	private GalmetiaQuantitationScanViewColumnsParam itsGalmetiaQuantitationScanViewColumnsParam;
	//Constructors
	
	public GalmetiaQuantitationScanViewPanel() {
		
	}
	
	/**
	 * Fields are assigned first because initComponents reads the model and column param; setLayout
	 * runs last because it adds the scroll pane and button built there.
	 */
	public GalmetiaQuantitationScanViewPanel(PDefaultTableModel theTableModel, TopFrame theTopFrame , int   theNonGroupableColCount, GalmetiaQuantitationScanViewColumnsParam aParam) {
		itsNonGroupableColCount     =  theNonGroupableColCount;
		itsTopFrame                 =  theTopFrame;
		itsTableModel               = theTableModel;
		itsGalmetiaQuantitationScanViewColumnsParam        = aParam;
		initComponents();
		setLayout();
	}
	
	public  void initComponents() {

		Vector  aColVector  =  new Vector();

		itsTableModel.getRowComparator().setScanView(true);
		itsTable   = new JTable(itsTableModel) {

			@Override
			protected JTableHeader createDefaultTableHeader() {
				// JTable's constructor calls this, so the table starts with a
				// GroupableTableHeader, which setScanViewHeader casts to and relies on.
				return new GroupableTableHeader(columnModel);
			}

			// Whatever editor is set on the TableColumn, the result is the table's default editor
			// for the chosen class.
			public TableCellEditor getCellEditor(int row, int column) {

				TableColumn tableColumn = getColumnModel().getColumn(column);
				TableCellEditor editor= tableColumn.getCellEditor();

				Class aClass = getColumnClass(column);

				// Object-typed columns use the runtime class of the cell instead: a Boolean value
				// gets the checkbox editor, while a null cell keeps Object and gets the plain
				// default editor.
				if(aClass.equals(Object.class)){
					Object aObject = getValueAt(row, column);
					if(aObject!=null)
						aClass = getValueAt( row, column).getClass();
				}

				editor=getDefaultEditor(aClass);

				return editor;
			}
		};

		// Must follow table creation, since it reads the new table's column model and header.
		setScanViewHeader(itsGalmetiaQuantitationScanViewColumnsParam, itsNonGroupableColCount);

	

		itsTableScrollPane  =   new JScrollPane(itsTable);

		// Fires on the scroll pane's show, hide, move and resize, and re-chooses the auto-resize
		// mode each time.
		itsTableScrollPane.addComponentListener(componentAdapter);

		// Applies the same width rule whenever the model's data or structure changes.
		itsTable.getModel().addTableModelListener(new CustomTableModelListener());

	
				
		
		itsFilterResultsButton= new JButton(MenuBundle.getValue("ADVANCED"));
		itsFilterResultsButton.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent arg0)
		    {			    	
		    	
		    		
		    	if(itsGalmetiaQuantitationScanViewFilterResultsParam==null)
		    		
		    		itsGalmetiaQuantitationScanViewFilterResultsParam=new GalmetiaQuantitationScanViewFilterResultsParam();
		    	
				GalmetiaQuantitationScanViewFilterResultsPanel aPanel = new GalmetiaQuantitationScanViewFilterResultsPanel(itsTopFrame, itsGalmetiaQuantitationScanViewFilterResultsParam);
		    			
		    	// The column tab starts from the params currently held here, so earlier accepted
		    	// choices reappear.
		    	GalmetiaQuantitationFilterScanViewColumnPanel itsGalmetiaQuantitationFilterScanViewColumnPanel = new GalmetiaQuantitationFilterScanViewColumnPanel(itsGalmetiaQuantitationScanViewColumnsParam);
		    		
		    			
		 		itsTabbedPane = new JTabbedPane();		
		 		itsTabbedPane.addTab(MenuBundle.getValue("FILTER_RESULTS_LBL"),aPanel);
		 		itsTabbedPane.addTab(MenuBundle.getValue("TMT_FILTER_COLUMN_LBL"),itsGalmetiaQuantitationFilterScanViewColumnPanel);
		 			
		 		// Opens on the column tab only when the filter tab has nothing selected and the
		 		// column tab has a filter option; otherwise the filter tab at index 0 stays
		 		// selected.
		 		if(!aPanel.isFilterOptionSelected())	
		 		{		
		 			
		 			if(itsGalmetiaQuantitationFilterScanViewColumnPanel.isFilterOption())
		 					itsTabbedPane.setSelectedIndex(1);		 			
		 			
		 		}		
		 			  	
		 		JPanel aTabbedPanel = new JPanel();		
		 		aTabbedPanel.setLayout(new BorderLayout());				
		 		aTabbedPanel.add(itsTabbedPane,BorderLayout.CENTER);	
				GalmetiaQuantitationScanViewFilterDlg aDlg = new GalmetiaQuantitationScanViewFilterDlg(itsTopFrame,MenuBundle.getValue("FILTER_RESULTS_LBL"),aTabbedPanel,aPanel,itsGalmetiaQuantitationFilterScanViewColumnPanel);
						
		 		
		   
		 		
				// A 0 result copies both panels' params into this panel's fields and triggers a
				// rebuild; any other result leaves the fields as they were.
				if(aDlg.showDlg() == 0)
				{		
					itsGalmetiaQuantitationScanViewFilterResultsParam = aPanel.getGalmetiaQuantitationScanViewFilterResultsParam();
					itsGalmetiaQuantitationScanViewColumnsParam =itsGalmetiaQuantitationFilterScanViewColumnPanel.getGalmetiaQuantitationScanViewColumnsParam();
					
					
					// The rebuild goes through the static ACTIVE_FRAME, not through itsTopFrame.
					TopFrame.ACTIVE_FRAME.updateGalmetiaQuantitationScanViewModel();
					
				}
		    }
		});

	}
	
	public void setScanViewHeader(GalmetiaQuantitationScanViewColumnsParam aGalmetiaQuantitationScanViewColumnsParam, int aNonGroupableColCount) {
		TableColumnModel aTableColModel =  itsTable.getColumnModel();
		ColumnGroup aColumnGrp = new ColumnGroup(MenuBundle.getValue("EXTRACTED_REPORTER_ION_INTENSITIES"));
		// The loop start works out to aNonGroupableColCount. For example, with 12 columns and 4
		// non-groupable, this count is 8, so i runs from 4 to 9: six reporter columns are grouped,
		// and columns 10 and 11 are left out.
		int aGroupableHeaderCount = aTableColModel.getColumnCount() - aNonGroupableColCount ;
		int i;
		
		GroupableTableHeader aGrpHeader =(GroupableTableHeader) itsTable.getTableHeader();
		
		if(aGalmetiaQuantitationScanViewColumnsParam.isExtractedReporterIonIntensities())
		{
			for(i=aTableColModel.getColumnCount()-aGroupableHeaderCount; i< (aTableColModel.getColumnCount()-2) ; i++){
				aColumnGrp.add(aTableColModel.getColumn(i));
				
			}
			// Without the reporter-ion flag no group is added, but the header still gets the
			// taller height below.
			aGrpHeader.addColumnGroup(aColumnGrp);
			
		}
		// The height of 40 leaves room for the group row above the column names; the width is kept
		// from the current preferred size.
		aGrpHeader.setPreferredSize(new Dimension(aGrpHeader.getPreferredSize().width,40));
		
		itsTable.setTableHeader(aGrpHeader);
		
		// Grouping has to come first. Its loop bound uses the full column count, so removing these
		// two columns earlier would drop two more reporter columns from the group. The removed
		// columns stay in the model for lookups such as the profile number.
		itsTable.removeColumn(itsTable.getColumnModel().getColumn(itsTable.getColumnModel().getColumnCount()-1));
		itsTable.removeColumn(itsTable.getColumnModel().getColumn(itsTable.getColumnModel().getColumnCount()-1));
		itsTable.updateUI() ;
	
		TableCellRenderer aRenderer=new com.braderen.glycomics.gui.GalmetiaQuantitationScanViewPanel.CustomTableCellRenderer();
		// Registered for Object.class only, so columns whose model reports a more specific class
		// use the table's other default renderers.
		itsTable.setDefaultRenderer(java.lang.Object.class,aRenderer);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTable.setFont( new Font("Arial", Font.PLAIN, 12 ));
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION) ;
		int aFirstRow = 0;
		
		// Row 0 is selected only when rows exist, which avoids an out-of-range selection on an
		// empty table.
		if(itsTable.getRowCount() > 0)
		{
			itsTable.setRowSelectionInterval(aFirstRow, aFirstRow);
		}
		
		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		
		// Runs after the trailing columns are removed, so only the visible columns get sort
		// renderers.
		setHeaderImages() ;
		
		// Each width is applied only when its label is present. The label's position in the
		// model's column list is used as the view index; this matches because only trailing
		// columns were removed and no column has been moved yet.
		if(itsTableModel.getColVector().contains(MenuBundle.getValue("EXPERIMENT_NO")))
			itsTable.getColumnModel().getColumn(itsTableModel.getColVector().indexOf(MenuBundle.getValue("EXPERIMENT_NO"))).setPreferredWidth(85);
		if(itsTableModel.getColVector().contains(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")))
			itsTable.getColumnModel().getColumn(itsTableModel.getColVector().indexOf(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"))).setPreferredWidth(60);
		if(itsTableModel.getColVector().contains(MenuBundle.getValue("THERMO_RETENTION_TIME")))
			itsTable.getColumnModel().getColumn(itsTableModel.getColVector().indexOf(MenuBundle.getValue("THERMO_RETENTION_TIME"))).setPreferredWidth(85);
		if(itsTableModel.getColVector().contains(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")))
			itsTable.getColumnModel().getColumn(itsTableModel.getColVector().indexOf(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))).setPreferredWidth(85);
		if(itsTableModel.getColVector().contains(MenuBundle.getValue("IDENTIFIED_GALMETIA")))
			itsTable.getColumnModel().getColumn(itsTableModel.getColVector().indexOf(MenuBundle.getValue("IDENTIFIED_GALMETIA"))).setPreferredWidth(110);
		if(itsTableModel.getColVector().contains(MenuBundle.getValue("PROXIMITY_SCORE")))
			itsTable.getColumnModel().getColumn(itsTableModel.getColVector().indexOf(MenuBundle.getValue("PROXIMITY_SCORE"))).setPreferredWidth(85);
		
		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {

				// columnAtPoint gives -1 when the pointer is off every column. The > 0 test also
				// leaves view column 0 without a tooltip, and the cast requires a String header
				// value.
				int aHeaderVal = itsTable.getTableHeader().columnAtPoint(new java.awt.Point(me.getX(), me.getY()));
				if(aHeaderVal > 0)
					itsTable.getTableHeader().setToolTipText((String)(itsTable.getColumnModel().getColumn(itsTable.getTableHeader().columnAtPoint(new java.awt.Point(me.getX(), me.getY()))).getHeaderValue()));
			}
		});
	}
	
	private void setLayout() {
		setLayout(new BorderLayout()) ;	
	 	add(itsTableScrollPane, BorderLayout.CENTER);		
		add(createFilterButtonPanel(),  BorderLayout.SOUTH);		
		
		
	}

	/**
	 * Builds a grouping header over a given column model; the table itself gets its header from
	 * the createDefaultTableHeader override.
	 */
	protected JTableHeader GroupableTableHeader(TableColumnModel columnModel)
	{
		return new GroupableTableHeader(columnModel);
		
	}
	
	/**
	 * The tab pane only exists after the Advanced button has been pressed. The cast expects every
	 * tab to be a JPanel.
	 */
	public JPanel getSelectedTabComponent() {
		return (JPanel)itsTabbedPane.getSelectedComponent();
	}
	
	public void setSelectedtabComponent(int theValue) {
		itsTabbedPane.setSelectedIndex(theValue);
		
	}
	
	/**
	 * Copies the current data vector into the model's scan-view row store before installing the
	 * model. Header renderers are then reapplied because the table builds new TableColumn objects
	 * for the new model, and the renderers set on the old ones are lost.
	 */
	public void setModel(GalmetiaQuantitationScanViewModel theModel)
	{
	
		theModel.setScanViewModelRowDataVector(theModel.getDataVector());
		
		itsTableModel = theModel;
		itsTable.setModel(theModel);
		setHeaderImages();
		
	}
	
	public void setHeaderImages()
	{
		
        // One renderer from the current model serves every column; setImages keys the arrow images
        // by view column index i.
        SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)(itsTable.getModel())).getHeaderRenderer();

    	for (int i=0; i < itsTable.getColumnModel().getColumnCount(); i++) 
    	{
    		itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
            		
    	}
	}
	
	public JPanel createFilterButtonPanel()
	{
		JPanel aButtonPanel = new JPanel();
		
		aButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsFilterResultsButton);
		
		return aButtonPanel;
	}
	
	
	/**
	 * Stripes by view row: even rows get one colour and odd rows another, with black text, and the
	 * selection colours from Utility replace both.
	 */
	public class CustomTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
	{

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{

			Component aCell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

					// Set striped colors
					if ((row % 2) == 0)
					{						
							aCell.setBackground(new Color(0xFF, 0xFF, 0xEA));
					}

					else
					{
							aCell.setBackground(new Color(0xED, 0xF8, 0xFF));
					}

					aCell.setForeground(Color.black);

					if (isSelected)
					{
							aCell.setForeground(Utility.getSelectionFGColor());
							aCell.setBackground(Utility.getSelectionBGColor());
					}

			return aCell;
	}

	}
	
	/**
	 * Checks or clears every row's checkbox to match the header box. It loops over the view's row
	 * count but writes to the model; with no RowSorter installed, the two row numbers are the
	 * same.
	 */
	private class HeaderCheckBoxItemListener implements ItemListener
	{

	    public void itemStateChanged(ItemEvent theItemEvent)
	    {
	        boolean isChecked = theItemEvent.getStateChange() == ItemEvent.SELECTED;
	        if(isChecked)
	        {
	            int aRowNo;
	            for(aRowNo = 0; aRowNo < itsTable.getRowCount(); aRowNo++)
	            {
	            	itsTableModel.setValueAt(new Boolean(true), aRowNo, GalmetiaQuantitationScanViewPanel.GALMETIA_QUANTITATION_SCAN_VIEW_TBL_CHECK_BOX_COL);
	            	
	            }

	        } else
	        {
	            int aRowNo;
	            for(aRowNo = 0; aRowNo < itsTable.getRowCount(); aRowNo++)
	            {
	            	itsTableModel.setValueAt(new Boolean(false), aRowNo, GalmetiaQuantitationScanViewPanel.GALMETIA_QUANTITATION_SCAN_VIEW_TBL_CHECK_BOX_COL);
	            	
	            }

	        }
	    }
	    

	}

	ComponentListenerAdapter componentAdapter=new ComponentListenerAdapter() {

		protected void resizingAction() {
			Container jTableParent = itsTable.getParent();

			if (jTableParent instanceof JViewport ) {
				JViewport jTableParent1 = (JViewport)jTableParent;

				// When the viewport is narrower than the table's preferred width, auto-resize is
				// turned off so columns keep their widths and the scroll pane scrolls sideways;
				// otherwise the later columns stretch to fill the space.
				if (jTableParent1.getSize().getWidth() < itsTable.getPreferredSize().getWidth()) {
					itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				} else {
					itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
				}
			} 
		}
	};

	/**
	 * Sends all four component events to one resizingAction, so a subclass supplies only the width
	 * rule.
	 */
	private abstract class ComponentListenerAdapter implements ComponentListener {

		public void componentHidden(ComponentEvent e) { resizingAction();   }
		public void componentMoved(ComponentEvent e) {  resizingAction(); }
		public void componentResized(ComponentEvent e) {  resizingAction(); }
		public void componentShown(ComponentEvent e) {  resizingAction(); };

		protected abstract void resizingAction();
	};

	public JTable getTable() {
		return itsTable;
	}
	
	/**
	 * Checkbox renderer with the same row striping. A cell shows as checked only when its text is
	 * "true", ignoring case, and the value must not be null.
	 */
	private class MyCellRenderer extends JCheckBox implements TableCellRenderer
	{
		

        public MyCellRenderer()
        {
            super();
            setHorizontalAlignment(CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (row % 2 == 0)
				setBackground(new Color(0xFF, 0xFF, 0xF4));
			else
				setBackground(new Color(0xED, 0xF8, 0xFF));

			setForeground(Color.black);

			if (isSelected)
			{
				setForeground(Utility.getSelectionFGColor());
				setBackground(Utility.getSelectionBGColor());
			}
            
            setSelected(Boolean.valueOf(value.toString()));
            return this;
        }
    }
	
	public GalmetiaQuantitationScanViewFilterResultsParam getGalmetiaQuantitationScanViewFilterResultsParam() {
		return itsGalmetiaQuantitationScanViewFilterResultsParam;
	}
	
	public GalmetiaQuantitationScanViewColumnsParam getGalmetiaQuantitationScanViewColumnsParam() {
		return itsGalmetiaQuantitationScanViewColumnsParam;
	}
	
	public void setGalmetiaQuantitationScanViewFilterResultsParam(GalmetiaQuantitationScanViewFilterResultsParam theGalmetiaQuantitationScanViewFilterResultsParam) {
		itsGalmetiaQuantitationScanViewFilterResultsParam = theGalmetiaQuantitationScanViewFilterResultsParam ;
	}
	
	public List getSelectedRowRI_IntensityList() {
		List aRIList;
		// Reads the profile number from the model's final column at the selected row. A row must
		// be selected; otherwise getSelectedRow returns -1.
		int aProfileNo=(Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(), (itsTable.getModel().getColumnCount()-1));
		Map aRIMap = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getScanViewDataRawIntensitiesMap(aProfileNo);
		aRIList = new ArrayList();
		// List order follows the map's key iteration order; only the values are kept.
		for(Iterator iterator = aRIMap.keySet().iterator(); iterator.hasNext();)
        {
            Double aRIValue = (Double)iterator.next();
            
            // For example, 1234.567891 becomes "1234.5679", 12.5 becomes "12.5", and 3.0 becomes
            // "3".
            DecimalFormat aFormat = new DecimalFormat("0.####");
            aRIList.add(aFormat.format((Double) aRIMap.get(aRIValue)));
           
        }
        return aRIList;
		
	}
	
	
	/**
	 * Formats the given raw intensities (reporter ion mass to intensity) as the no-argument form
	 * does with the map of the selected row.
	 */
	public List getSelectedRowRI_IntensityList(Map theRIMap) {
		List aRIList = new ArrayList();
		DecimalFormat aFormat = new DecimalFormat("0.####");
		// Uses the same key-order walk and "0.####" pattern as the no-argument form, without
		// touching the table; every map value must be a Double for the cast.
		for (Iterator iterator = theRIMap.keySet().iterator(); iterator.hasNext();) {
			aRIList.add(aFormat.format((Double) theRIMap.get(iterator.next())));
		}
		return aRIList;
	}

	/**
	 * Applies the same width rule as the resize adapter, because a change to the model's columns
	 * can change the table's preferred width.
	 */
	public class CustomTableModelListener implements TableModelListener
	{

		public void tableChanged(TableModelEvent theE)
		{
			Container jTableParent = itsTable.getParent();

			if (jTableParent instanceof JViewport ) {
				JViewport jTableParent1 = (JViewport)jTableParent;

				if (jTableParent1.getSize().getWidth() < itsTable.getPreferredSize().getWidth()) {
					itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				} else {
					itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
				}
			}
		}

	}

}
