/*
 * Builds a Swing panel where the user turns on search against custom databases, enters a retention
 * time and its tolerance, and opens a dialog to choose which databases to search. Both
 * constructors store a shared StandardSearchParameters object and then call initComponents,
 * setComponents and setLayout in that order. The check box listener enables or blanks the fields,
 * and when the box is cleared it writes default values back into the parameters. The HTP GPQA flag
 * switches to a layout and enable path that use only the tolerance field. The select button starts
 * a worker thread that builds table rows while a progress dialog is shown, then opens an inner
 * dialog whose OK action stores the chosen databases and the m/z option in the same parameters
 * object.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CustomDBParam;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The <code>RetentionTimeCustomDBSearchPanel</code> class creates UI for RetentionTimeCustomDBSearchPanel in
 * galmetia search tab
 **/
public class RetentionTimeCustomDBSearchPanel extends JPanel {

	/** DataMember for checkbox which is used to denote that galmetia search will perform on custom db  **/
	private JCheckBox itsGlySearchFromCustomDB;
	private JLabel itsRetentionTime;
	private JLabel itsRetentionTimeTol;
	/**
	 * The retention time field appears only in the non-HTP layout; in HTP GPQA mode only the
	 * tolerance label and field are placed and toggled.
	 */
	private DoubleField itsRetentionTimeFld;
	private FloatField itsRetentionTimeTolFld;
	private JButton itsSelectDatabaseBtn;
	/**
	 * Shared with the caller: the panel reads its starting state from this object and writes the
	 * custom DB flag, default values, selected database list and m/z choice back into it.
	 */
	private StandardSearchParameters itsStandardSearchParameters;
	/**
	 * Fixed at construction; it picks the layout, the enable and disable branches, and whether the
	 * constructor's database list may be used.
	 */
	private boolean isHTP_GPQASearch = false;
	private TopFrame itsTopFrame;
	/**
	 * Package-visible preferred size of 100 by 25 applied to both numeric fields.
	 */
	Dimension aDimension = new Dimension(100,25);
	/**
	 * May be null; the retention time then defaults to 0.1 when custom DB search is switched on.
	 */
	private DefaultParameter itsDefaultParam;
	private List<CustomDBParam> itsCustomDBList;
	/**
	 * Passed to HelpDialog when the inner dialog's Help button fires.
	 */
	private String itsHelpPageIndex;
	
	/**
	 * <code>RetentionTimeCustomDBSearchPanel</code> class constructor
	 * @param theStandardSearchParameters
	 * @param theDefaultParameter
	 * @param theHTP_GPQASearch
	 * @param theTopFrame
	 * @param theHelpPageIndex
	 */
	public RetentionTimeCustomDBSearchPanel(StandardSearchParameters theStandardSearchParameters, DefaultParameter theDefaultParameter, boolean theHTP_GPQASearch, TopFrame theTopFrame, String theHelpPageIndex) {
		itsStandardSearchParameters = theStandardSearchParameters;
		itsDefaultParam =theDefaultParameter;
		isHTP_GPQASearch = theHTP_GPQASearch;
		itsTopFrame = theTopFrame;
		itsHelpPageIndex = theHelpPageIndex;
		// Order matters: setComponents and setLayout both use the components that initComponents
		// creates.
		initComponents();
		setComponents();
		setLayout();
	}
	
	/**
	 * <code>RetentionTimeCustomDBSearchPanel</code> class constructor
	 * @param theStandardSearchParameters
	 * @param theDefaultParameter
	 * @param theHTP_GPQASearch
	 * @param theTopFrame
	 * @param theCustomDBParamList
	 * @param theHelpPageIndex
	 */
	public RetentionTimeCustomDBSearchPanel(StandardSearchParameters theStandardSearchParameters, DefaultParameter theDefaultParameter, boolean theHTP_GPQASearch, TopFrame theTopFrame, List<CustomDBParam> theCustomDBParamList,String theHelpPageIndex) {
		itsStandardSearchParameters = theStandardSearchParameters;
		itsDefaultParam =theDefaultParameter;
		isHTP_GPQASearch = theHTP_GPQASearch;
		itsTopFrame = theTopFrame;
		// The list may be null. selectDatabaseThread then falls back to the galmetia manager's list,
		// and it also does so whenever HTP GPQA search is on or the list is empty.
		itsCustomDBList = theCustomDBParamList;
		itsHelpPageIndex = theHelpPageIndex;
		initComponents();
		setComponents();
		setLayout();
	}
	
	
	/*-------------------------------------------------------------------------------------------------------------------------*/
	
	/**
	 * Initializes all the components of <code>RetentionTimeCustomDBSearchPanel</code> class
	 */
	protected void initComponents() {
		itsRetentionTime = new JLabel(MenuBundle.getValue("RETENTION_TIME_IN_MIN_LBL"));
		itsRetentionTimeTol = new JLabel(MenuBundle.getValue("RETENTION_TIME_TOLERANCE_IN_MIN_LBL"));
		try {
			// The current value, lower and upper bounds and default all come from the search
			// parameters; the range exception is only printed.
			itsRetentionTimeFld = new DoubleField(itsStandardSearchParameters.getRetentionTimeVal(),
					                         	 itsStandardSearchParameters.getMinRetentionTimeVal(),
												 itsStandardSearchParameters.getMaxRetentionTimeVal(),
												 itsStandardSearchParameters.getDefaultRetentionTimeVal(),
										         12, true);
		} catch (TKOutOfRangeException e1) {
			e1.printStackTrace();
		}
		// The field starts blank and disabled; the enable call at the end of this method fills it
		// again if the check box starts selected.
		itsRetentionTimeFld.setText("");
		itsRetentionTimeFld.setEnabled(false);
		itsRetentionTimeFld.setPreferredSize(aDimension);
		try {
			itsRetentionTimeTolFld = new FloatField(itsStandardSearchParameters.getRetentionTimeTolVal(),
												    itsStandardSearchParameters.getMinRetentionTimeTolVal(),
													itsStandardSearchParameters.getMaxRetentionTimeTolVal(),
													itsStandardSearchParameters.getDefaultRetentionTimeToleranceVal(),
													12);
		} catch (TKOutOfRangeException e1) {
			e1.printStackTrace();
		}
		itsRetentionTimeTolFld.setText("");
		itsRetentionTimeTolFld.setEnabled(false);
		itsRetentionTimeTolFld.setPreferredSize(aDimension);
		
		itsGlySearchFromCustomDB = new JCheckBox(MenuBundle.getValue("GALMETIA_SEARCH_FROM_CUSTOM_DB"));
		// The starting state comes from the parameters; setComponents sets it again and then
		// restores the stored values.
		itsGlySearchFromCustomDB.setSelected(itsStandardSearchParameters.isSearchFromCustomDB());
		itsGlySearchFromCustomDB.setMnemonic(KeyEvent.VK_U);
		// Passes the box's new state to setEnableDisableComponenetsOnCustomSearch, which does all
		// the enabling, filling and resetting.
		itsGlySearchFromCustomDB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(itsGlySearchFromCustomDB.isSelected()){
					setEnableDisableComponenetsOnCustomSearch(true);
				}
				else{
					setEnableDisableComponenetsOnCustomSearch(false);
				}
			}
		});
		
		itsSelectDatabaseBtn = new JButton(MenuBundle.getValue("SELECT_DATABASE"));
		// Stays disabled until custom DB search is switched on.
		itsSelectDatabaseBtn.setEnabled(false);
		itsSelectDatabaseBtn.setMnemonic(KeyEvent.VK_A);
		itsSelectDatabaseBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The fetch runs on a worker thread so that the progress dialog can be shown from
				// this handler.
				selectDatabaseThread();
			}
		});
		// Brings enablement in line with the starting check state; when selected this writes
		// default values, which setComponents then replaces with the stored ones.
		setEnableDisableComponenetsOnCustomSearch(itsGlySearchFromCustomDB.isSelected());
	}
	
	/*-------------------------------------------------------------------------------------------------------------------------*/
	
	/**
	 * Aligns all the components of <code>RetentionTimeCustomDBSearchPanel</code> class on the panel
	 */
	protected void setLayout() {
		// BoxLayout stacks the single child panel vertically; the BorderLayout constraint passed
		// to add has no effect under it.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if(isHTP_GPQASearch){
			add(createHTP_GPQASearchPanel(),BorderLayout.CENTER);
		}
		else{
			add(CustomDBPanel(),BorderLayout.CENTER);
		}
		// The check box is drawn as the title of the border, so the toggle sits on the panel's
		// frame instead of inside its content.
		ComponentTitledBorder aComponentBorder = new ComponentTitledBorder(itsGlySearchFromCustomDB, this, BorderFactory.createTitledBorder(""));
		setBorder(aComponentBorder);
	}

	/*-------------------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method Enables or Disables some UI Components on the basis of Galmetia Search from
	 * Custom Database is selected or not
	 * @param isCustomDBSearchSelected
	 */
	private void setEnableDisableComponenetsOnCustomSearch(
			boolean isCustomDBSearchSelected) {
		// if checkbox of Galmetia Search from custom database is selected, the retention time components are enabled
		if(isCustomDBSearchSelected){
			// Non-HTP path: enables both fields and the button and seeds the retention time from
			// the default parameters.
			if(!isHTP_GPQASearch){
				itsRetentionTime.setEnabled(true);
				itsRetentionTimeTol.setEnabled(true);
				itsRetentionTimeFld.setEnabled(true);
				itsRetentionTimeTolFld.setEnabled(true);
				itsSelectDatabaseBtn.setEnabled(true);
				itsRetentionTimeFld.grabFocus();
				try {
					// Traced: with no default parameters the value stays 0.1; a parsed 12.5 passes
					// the 0.0001 check and is used; a parsed 0 fails it and 0.1 is used. Tolerance
					// is always set to 0.5.
					double aRetentionTimeVal = 0.1;
					if(itsDefaultParam!= null ){
						aRetentionTimeVal = Utility.getDoubleFromString(itsDefaultParam.getRetentionTime());
					}
					if(aRetentionTimeVal > 0.0001 ){
						 itsRetentionTimeFld.setValue(aRetentionTimeVal);
					}
					else{
						itsRetentionTimeFld.setValue(0.1);
					}
					itsRetentionTimeTolFld.setValue(0.5f);
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}
			}
			else{
				// HTP path: only the tolerance and the select button are enabled, because the
				// retention time field is not part of this layout.
				itsRetentionTimeTol.setEnabled(true);
				itsRetentionTimeTolFld.setEnabled(true);
				itsSelectDatabaseBtn.setEnabled(true);
				itsRetentionTimeTolFld.grabFocus();
				itsRetentionTimeTolFld.setText("");
				try {
					itsRetentionTimeTolFld.setValue(0.5f);
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}
				itsRetentionTimeTolFld.getText().isEmpty();
			}
		}
		// if checkbox of Galmetia Search from custom database is not selected, then retention time will be a blank text
		else{
			if(!isHTP_GPQASearch){
				// Focus-lost validation is switched off before focus moves to the check box, so
				// the fields blanked below are not range-checked when they lose focus.
				itsRetentionTimeFld.validateOnFocusLost(false);
				itsRetentionTimeTolFld.validateOnFocusLost(false);
				itsGlySearchFromCustomDB.grabFocus();
				// This branch also runs from initComponents when the parameters start unchecked,
				// so the box is explicitly left cleared.
				itsGlySearchFromCustomDB.setSelected(false);
				itsRetentionTimeFld.setEnabled(false);
				itsRetentionTimeTolFld.setEnabled(false);
				itsSelectDatabaseBtn.setEnabled(false);
				itsRetentionTimeFld.setText("");
				itsRetentionTimeTolFld.setText("");
				// Clearing the box stores the default values, not the last typed ones, and turns
				// the custom DB flag off.
				itsStandardSearchParameters.setRetentionTimeVal(itsStandardSearchParameters.getDefaultRetentionTimeVal());
				itsStandardSearchParameters.setRetentionTimeTolVal(itsStandardSearchParameters.getDefaultRetentionTimeToleranceVal());
				itsStandardSearchParameters.setSearchFromCustomDB(false);
			}
			else{
				// Same reset as the non-HTP branch, limited to the tolerance value and field.
				itsRetentionTimeTolFld.validateOnFocusLost(false);
				itsGlySearchFromCustomDB.grabFocus();
				itsStandardSearchParameters.setRetentionTimeTolVal(itsStandardSearchParameters.getDefaultRetentionTimeToleranceVal());
				itsStandardSearchParameters.setSearchFromCustomDB(false);
				itsRetentionTimeTolFld.setText("");
				itsGlySearchFromCustomDB.setSelected(false);
				itsRetentionTimeTolFld.setEnabled(false);
				itsSelectDatabaseBtn.setEnabled(false);
			}
		}
	}
	
	/**
	 * To select galmetia custom database
	 */
	private void selectDatabaseThread() {
		
		// Together with disableStopOrCloseButton, the user cannot dismiss the progress dialog; the
		// worker thread disposes of it.
		int aDoNothingOnCloseOption = 0;
	  	SGProgressBarDlg aProgDlg = new SGProgressBarDlg( itsTopFrame, MSGBundle.getValue( "FETCHING_DATABASE_LBL" ), aDoNothingOnCloseOption );

	  	aProgDlg.disableStopOrCloseButton();
	  	aProgDlg.setMessage( MSGBundle.getValue( "FETCHING_DATABASE_LBL" ));
	  	 // creates a new thread
		Thread athread = new Thread() {

			// Runs on the worker thread: it chooses the database list, waits for the progress
			// dialog, builds rows, then opens the selection dialog.
			public void run() {
				Vector aDataVector = new Vector();
				List<CustomDBParam> aCustomDBParamList ;
				boolean isToUseDbSpecificMz = true;
				// The list from the constructor is used only outside HTP mode and only when it
				// holds at least one entry; otherwise the galmetia manager's list is used.
				if(!isHTP_GPQASearch && itsCustomDBList!=null && !itsCustomDBList.isEmpty()){
					aCustomDBParamList = itsCustomDBList;
					isToUseDbSpecificMz = itsStandardSearchParameters.isToUseDbSpecificPrecursorMz();
				}
				else{
				 aCustomDBParamList = itsTopFrame.getGalmetiaManager().getCustomDBParamList();
				}
		  	  	try {
		  	  		// wait until the progress dialog is visible
		  			while( !aProgDlg.isVisible() ){
		  				sleep(1500);
		  			}
		  		} catch( InterruptedException theEx ) {
		  			theEx.printStackTrace();
		  		}
		  	  	// Serial numbers start at 1: the first database gets "1", the second "2".
		  	  	int aSerialNo = 0;
		  	  	if(aCustomDBParamList != null && !aCustomDBParamList.isEmpty()){
					  for (CustomDBParam aCustomDBParam : aCustomDBParamList) {
						  	// aRowVector - row vector from left to right. 
						  	Vector aRowVector = new Vector();
						  	// Each row holds the serial number text, the database name, the
						  	// galmetia count as text, and a Boolean that becomes the check box in
						  	// column 3.
						  	aRowVector.add(new StringBuilder().append(++aSerialNo).toString());
						  	aRowVector.add(aCustomDBParam.getCustomDBName());
							aRowVector.add(new StringBuilder().append(aCustomDBParam.getGalmetiaCount()).toString());
							aRowVector.add(new Boolean(aCustomDBParam.isCustomDBSelected()));

							// adds the row vector to data vector
							aDataVector.add(aRowVector);
					  }
					  // The progress dialog is disposed of in both branches; with a null or empty
					  // list the rows stay empty.
					  aProgDlg.dispose();
		  	  	}
		  	  	else{
		  	  		aProgDlg.dispose();
		  	  	}
		  	  	// An empty row vector makes the dialog show the explanatory panel and no OK
		  	  	// button.
		  	  	SelectCustomDataBaseDlg	aDBDialog = new SelectCustomDataBaseDlg(aDataVector);
				aDBDialog.showDlg();
			}
		};
		// The thread starts before the dialog is shown, which is why the worker waits for
		// visibility.
		athread.start();
		aProgDlg.showSGProgressBarDlg();
	}
	
	/*-------------------------------------------------------------------------------------------------------------------------*/

	/**
	 * Sets data members of <code>RetentionTimeCustomDBSearchPanel</code> class to their previously defined state
	 */
	protected void setComponents() {
		// Restores the stored state; when selected, the stored values overwrite the defaults
		// written during initComponents, and in HTP mode only the tolerance is restored.
		itsGlySearchFromCustomDB.setSelected(itsStandardSearchParameters.isSearchFromCustomDB());
		if(itsGlySearchFromCustomDB.isSelected()){
			try {
				if(!isHTP_GPQASearch){
					itsRetentionTimeFld.setValue(itsStandardSearchParameters.getRetentionTimeVal());
					itsRetentionTimeTolFld.setValue(itsStandardSearchParameters.getRetentionTimeTolVal());
				}else{
					itsRetentionTimeTolFld.setValue(itsStandardSearchParameters.getRetentionTimeTolVal());
				}
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}
		}
	}

	/*-------------------------------------------------------------------------------------------------------------------------*/
	/**
	 * Creates the custom DB panel with retention time, tolerance and select database button
	 * @return the custom DB panel
	 */
	private JPanel CustomDBPanel() {
		// Non-HTP layout: retention time on the west, tolerance with a "+/-" label in the centre,
		// select button on the east.
		JPanel aMainPanel = new JPanel(new BorderLayout());
		JPanel aPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// add retention time lable and text field
		aPanel1.add(itsRetentionTime);
		aPanel1.add(Box.createHorizontalStrut(10));
		aPanel1.add(itsRetentionTimeFld);

		JPanel aPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel2.add(Box.createHorizontalStrut(20));
		aPanel2.add(itsRetentionTimeTol);
		aPanel2.add(new JLabel(" +/-"));
		aPanel2.add(itsRetentionTimeTolFld);
		
		JPanel aSelectDBPnl = new JPanel(new FlowLayout());
		aSelectDBPnl.add(itsSelectDatabaseBtn);
	
		aMainPanel.add(aPanel1, BorderLayout.WEST);
		aMainPanel.add(aPanel2, BorderLayout.CENTER);
		aMainPanel.add(aSelectDBPnl, BorderLayout.EAST);
		return aMainPanel;
	}
	
	/**
	 * HTP layout: tolerance and the select button share one left-aligned row; the retention time
	 * label and field are not added.
	 */
	protected JPanel createHTP_GPQASearchPanel() {
		JPanel aMainPanel = new JPanel(new BorderLayout());
		JPanel aPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel1.add(itsRetentionTimeTol);
		aPanel1.add(new JLabel(" +/-"));
		aPanel1.add(itsRetentionTimeTolFld);
		aPanel1.add(itsSelectDatabaseBtn);
		aMainPanel.add(aPanel1,BorderLayout.CENTER);
		return aMainPanel;
	}
	/*-------------------------------------------------------------------------------------------------------------------------*/
	/*
	 * Inner Class Select Custom Database Dialog
	 */
	private class SelectCustomDataBaseDlg extends PAbstractDlg {

	private JPanel itsDBListpanel;
	private Vector itsDataVector;
	private JTable itsCustomDBTable;
	private PDefaultTableModel itsCustomDBTableModel;
	/**
	 * Collects the databases ticked when OK is pressed; the list is then stored in the search
	 * parameters.
	 */
	List aCustomDBParamList = new ArrayList();
	/**
	 * Created in initializeComponents, placed in setLayout and read when OK is pressed.
	 */
	private JCheckBox dbSpecificPrecursorMzCheckbox = null;
	/**
	   * Constructor for Select Dialog
	   */
	public SelectCustomDataBaseDlg(Vector theDataVector) {

	     super(itsTopFrame, MenuBundle.getValue("SELECT_DATABASE"));
	     itsDataVector = theDataVector;
	     // The data vector must be set first: initializeComponents builds the table model from it
	     // and setLayout checks its size.
	     initializeComponents();
	     setLayout();
	     pack();
	}
	 /**
	   * Initialize the components of dialog
	   */
	 @Override
	 protected void initializeComponents(){

		 super.initializeComponents();
		 itsDBListpanel   = new JPanel();
		 // Four columns matching the row layout; the last header is blank because a check box
		 // renderer is drawn there.
		 Vector  aColNameVector = new Vector();
		 aColNameVector.add(MenuBundle.getValue("SERIAL_NO"));
		 aColNameVector.add(MenuBundle.getValue("DATABASE_NAME_COL"));
		 aColNameVector.add(MenuBundle.getValue("NO_OF_GLYCANS"));
		 aColNameVector.add("");
	
		 itsCustomDBTableModel = new PDefaultTableModel(itsDataVector, aColNameVector );
      	 itsCustomDBTable = new JTable( itsCustomDBTableModel ){

      		 // When the column has no renderer and reports Object, the renderer is chosen by the
      		 // cell value's class, so Boolean cells in column 3 get the check box renderer and
      		 // text cells get the Object renderer set below.
      		 public TableCellRenderer getCellRenderer(int theRow, int theColumn) {
     	        	TableColumn aTableColumn = getColumnModel().getColumn(theColumn);
     	            TableCellRenderer aRenderer = aTableColumn.getCellRenderer();
     	            if (aRenderer == null) {
     	                Class aClass = getColumnClass(theColumn);
     	                if (aClass.equals(Object.class)) {
     	                    Object aObject = getValueAt(theRow, theColumn);
     	                    if (aObject != null)
     	                        aClass = getValueAt(theRow, theColumn).getClass();
     	                }
     	                aRenderer = getDefaultRenderer(aClass);
     	            }
     	            return aRenderer;
     	        }

			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int column) {
				return super.prepareRenderer(renderer, row,
						column);
			}

   	@Override
   	public TableCellEditor getCellEditor(int row, int column) {

   		TableColumn tableColumn = getColumnModel().getColumn(column);
   		TableCellEditor editor = tableColumn.getCellEditor();
   		Class columnClass = getColumnClass(column);
   		if (columnClass.equals(Object.class)) {
   			// Editor will depend on the class of the cell content
   			Object cellValue = getValueAt(row, column);
   			if (cellValue != null)
   				columnClass = getValueAt(row, column).getClass();
   		}
       	editor = getDefaultEditor( columnClass );

       return editor;
   	}

  	       // Only the selection column can be edited; serial number, name and count are read-only.
  	       public boolean isCellEditable(int row, int column) {
  	    	    	if (column == 3) {
  	                           return true;
  	                    } else {
  	                            return false;
  	                    }
  	    	}

      	 	};
      	 itsCustomDBTable.getTableHeader().setReorderingAllowed(false);
      	 itsCustomDBTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      	 itsCustomDBTableModel.setColumnIdentifiers(aColNameVector);
      	 int[] aEditingCols = {3};
      	itsCustomDBTableModel.setEditingColumns(aEditingCols);
      	 // Applies the striped renderer to text cells; Boolean cells keep their check box
      	 // renderer.
      	 itsCustomDBTable.setDefaultRenderer(Object.class, new ProfileTableCellRenderer());
      	 itsCustomDBTable.getColumnModel().getColumn(3).setPreferredWidth(25);
      	 itsCustomDBTable.getColumnModel().getColumn(3).setMaxWidth(25);
      	 itsCustomDBTable.getColumnModel().getColumn(0).setPreferredWidth(35);
      	 itsCustomDBTable.getColumnModel().getColumn(0).setMaxWidth(35);
      	
      	 // The header check box in column 3 ticks or clears every row through
      	 // HeaderCheckBoxItemListener.
      	 HeaderCheckBoxItemListener aHeaderCheckBoxItemListener = new HeaderCheckBoxItemListener();
      	 TableColumn aColumn = itsCustomDBTable.getColumnModel().getColumn(3);
      	
      	 CheckBoxHeader aCheckBoxHeader = new CheckBoxHeader(aHeaderCheckBoxItemListener);
      	 aColumn.setHeaderRenderer(aCheckBoxHeader);
      	
      	 // Pre-ticks rows whose names match the stored list, ignoring case, so a stored "MyDB"
      	 // ticks a row named "mydb". Matches add up over the whole stored list; with 3 rows and
      	 // all 3 names stored, the count reaches 3 and the header box is ticked.
      	 if (itsStandardSearchParameters.getCustomDBInfoList() != null) {
	 	       List<CustomDBParam> aCustomDBParamList = itsStandardSearchParameters.getCustomDBInfoList(); 
	 	       int aRowCount = 0;
	 	       for (CustomDBParam aCustomDBParam : aCustomDBParamList) {
	 	       	for (int i = 0; i < itsCustomDBTable.getRowCount(); i++) {
	 	       		String aDBName = (String) itsCustomDBTable.getValueAt(i, 1);
	 	       		if (aDBName.equalsIgnoreCase(aCustomDBParam.getCustomDBName())) {
	 	       			itsCustomDBTable.setValueAt(true, i, 3);
	 	       			aRowCount++;
	 	       		}
	 	       	}
	 	       	if (aRowCount == itsCustomDBTable.getRowCount()) {
	 	       		itsCustomDBTable.getColumnModel();
	 	       		aCheckBoxHeader.setSelected(true);
	 	       	}
	 	      }
      	 }
      	dbSpecificPrecursorMzCheckbox = new JCheckBox(MenuBundle.getValue("USE_DB_SPECIFIC_MZ_FOR_SEARCH_LBL"));
      	dbSpecificPrecursorMzCheckbox.setMnemonic(KeyEvent.VK_U);
      	// The m/z option starts from the value stored in the parameters.
      	dbSpecificPrecursorMzCheckbox.setSelected(itsStandardSearchParameters.isToUseDbSpecificPrecursorMz());
	}
	     /**
	       * Perform Ok, cancel and help Button Actions
	       */
  	     protected void actions(ActionEvent theEvent){

  	       // The action command is compared with the localized OK label, not a fixed string.
  	       if(theEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))){
  	    	 // With no rows there is no OK button; this guard leaves the parameters untouched.
  	    	 if(itsDataVector.size()>0){
  	    		 boolean isAnyDBSelected = false;
  	 	    	 for(int i = 0; i < itsCustomDBTable.getRowCount(); i++){
  	 	    		// Column 3 holds a Boolean, set either from the row data or by the check box
  	 	    		// editor.
  	 	    		boolean isSelected = (Boolean) itsCustomDBTable.getValueAt(i, 3);
  	 	    		CustomDBParam aCustomDBParam = new CustomDBParam();
  	 	    		if(isSelected)
  	 	    		{
  	 	    			aCustomDBParam.setCustomDBName(itsCustomDBTable.getValueAt(i,1).toString());
  	 	    			// This parses the galmetia count back from the string stored in column 2.
  	 	    			aCustomDBParam.setGalmetiaCount(Integer.parseInt(itsCustomDBTable.getValueAt(i,2).toString()));
  	 	    			aCustomDBParam.setCustomDBSelected(true);
  	 	    			aCustomDBParamList.add(aCustomDBParam);
  	 	    			isAnyDBSelected = true;
  	 	    		}     	
  	 	    	 }
  	 	    	 // At least one database must be ticked; otherwise a message is shown and the
  	 	    	 // dialog stays open.
  	 	    	 if(!isAnyDBSelected){
  	 	    		 JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_CUSTOM_DB"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
  	 	    		return; 
  	 	    	 }
  	 	    	 // adding to custom db id list to value object
  	 	    	itsStandardSearchParameters.setCustomDBInfoList(aCustomDBParamList);
  	 	    	itsStandardSearchParameters.setUseDbSpecificPrecursorMz(dbSpecificPrecursorMzCheckbox.isSelected());
  	    	 }
  	    	 dispose();
  	       }
  	       // Help opens the page given to the outer panel's constructor.
  	       if( theEvent.getActionCommand().equals( "Help" )) {
  				try {
  					itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpPageIndex);
  					itsHelpDialog.showHelp();
  				}
  				catch( Exception theExcep ) {
  					theExcep.printStackTrace();
  				}
  			}
  	    }
  	     /*-------------------------------------------------------------------------------------------------------------------------*/

  	     protected void setLayout(){
  	    	 //adding database list panel to dialog
  			TitledBorder aDBTiltledBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("DATABASE_LIST_TITLE"));
			aDBTiltledBorder.setTitleJustification(TitledBorder.LEFT);
			itsDBListpanel.setLayout(new BorderLayout());
			itsDBListpanel.setBorder(aDBTiltledBorder);

			JScrollPane itsTablePane = new JScrollPane();
			// The table viewport is fixed at 420 by 190 for minimum, preferred and maximum size.
			itsTablePane.setMaximumSize(new Dimension(420, 190));
			itsTablePane.setMinimumSize(new Dimension(420, 190));
			itsTablePane.setPreferredSize(new Dimension(420, 190));
			itsTablePane.getViewport().add(itsCustomDBTable);
			itsDBListpanel.add(itsTablePane, BorderLayout.NORTH);
			itsDBListpanel.add(dbSpecificPrecursorMzCheckbox,BorderLayout.CENTER);
			// The info button icons are loaded from the classpath through this class's loader.
			ClassLoader aImageLoader = this.getClass().getClassLoader();
			/* Create button for info */
			PButton infoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
										  new ImageIcon(aImageLoader.getResource("images/info_2.png")),
										  new ImageIcon(aImageLoader.getResource("images/info_1.png")));
			infoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
			
			infoBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
		    	    		// Places the note 510 pixels left of and 45 pixels above the pointer,
		    	    		// clamped to zero; a pointer at (300, 30) gives (-210, -15), which
		    	    		// becomes (0, 0).
		    	    		int aHLocation = MouseInfo.getPointerInfo().getLocation().x - 510;
		    	    		int aVLocation = MouseInfo.getPointerInfo().getLocation().y - 45;
		    	    	if(aHLocation < 0){	aHLocation = 0;	}
		    			if(aVLocation < 0){	aVLocation = 0;	}
		    	  //dialog which displays the note on user defined precursor m/z
		    	    PButtonToolTipDlg aDlg = new PButtonToolTipDlg( itsParentFrame,MSGBundle.getValue("USER_DEFINED_PRECURSOR_MZ_NOTE_MSG"),aHLocation,aVLocation);
		    	    aDlg.showDlg();
			}
		  });
			itsDBListpanel.add(infoBtn,BorderLayout.EAST);
				JPanel aMainPanel = new JPanel(new BorderLayout());
				// With rows, the list panel and the buttons are shown; with none, the explanatory
				// panel and buttons without OK.
				if(itsDataVector.size()>0){
					aMainPanel.add(itsDBListpanel, BorderLayout.NORTH);
					aMainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
  	    	 }else{
				try {
					aMainPanel.add(createCustomDBEditorPanel(), BorderLayout.CENTER);
				} catch (Exception theEx) {
					theEx.printStackTrace();
				}
				aMainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
  	    	 }
  	     getContentPane().add( aMainPanel );

  	   }
  	 private JPanel createButtonPanel() {
			
			JPanel aButtonPnl = new JPanel();
			// OK is added only when there are rows to choose from, matching the guard in actions.
			if(itsDataVector.size()>0){
			aButtonPnl.add( itsOkBtn );
			}
			aButtonPnl.add( itsCancelBtn );
			aButtonPnl.add(itsHelpBtn);
			
			// The field focus manager is told to ignore the 'H' character and the Escape key.
			char[] aIgnoreChar = {'H'};
			int[] aIgnoreKey = {KeyEvent.VK_ESCAPE};
			itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
			itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

			// Adds a mouse listener to the Help Button
			TKFldMouseListener aMouseListener = new TKFldMouseListener();
			itsHelpBtn.addMouseListener(aMouseListener);
			JPanel aBtnPanel = new JPanel( new BorderLayout() );
			aBtnPanel.add(aButtonPnl,BorderLayout.EAST);

			return aBtnPanel;
	}
  	/*
	   * Method which creates editor panel
	   */
	  protected JPanel createCustomDBEditorPanel() throws Exception {

			JPanel aPanel1 = new JPanel(new BorderLayout());
			aPanel1.setPreferredSize(new Dimension(440,80));
			// gets the localized value from property file for EditablePanel 
			StringBuffer	aString = new StringBuffer();
			aString.append("<HTML><FONT COLOR =black>"+MSGBundle.getValue("NO_CUSTOM_DB_POSSIBLE_REASONS_PART1")+"</FONT><HTML>");
			// The link target is the server URL cut just before its fixed marker segment, followed
			// by the web panel path and its login page.
			String aHostAddress = itsTopFrame.getServerInfoObj().getSGServerURL();
			String aSGWebPanelAddress	= aHostAddress.substring(0,aHostAddress.indexOf("simglycan")-1);
			aSGWebPanelAddress +=  "/SGWebPanel";
			aString.append("<a href=\""+aSGWebPanelAddress+"/login.jsp\">"+"web panel"+"</a>"); 						
			aString.append("<br><br><br><br>");
			// creates JEditorPane for EditablePanel
			final JEditorPane aEditablePanel = new JEditorPane("text/html", aString.toString()); 
			aEditablePanel.addHyperlinkListener(new HyperlinkListener() {
				
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Only click (ACTIVATED) events open the system browser; hover events are
					// ignored.
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {                               
			            try
			            {
			                Desktop.getDesktop().browse(e.getURL().toURI());                        
			            }
			            catch (Exception e1)
			            { 
			                e1.printStackTrace();
			            }
			        }
					
				}
			});
			
			aEditablePanel.setCaretPosition(0);
			// A JEditorPane fires hyperlink events only when it is not editable, so this is needed
			// for the link to work.
			aEditablePanel.setEditable(false);
			aEditablePanel.setBackground(Color.WHITE);
			aEditablePanel.setSize(new Dimension(500,500));
			aPanel1.add(aEditablePanel);		
			return aPanel1;
	  }
  	     
  	 private class HeaderCheckBoxItemListener implements ItemListener{

      		/*
      		 * Method which defines the action taken when Item State is Changed 
      		 */
      		public void itemStateChanged(ItemEvent theItemEvent)
      		{
      			//If header's check is checked check all the rows of the table
      			boolean isChecked = theItemEvent.getStateChange() == ItemEvent.SELECTED;
      			// Sets column 3 of every row through the model, so the table repaints from model
      			// events.
      			if (isChecked)
      			{
      				ParentProfileInfo aParentProfileInfo =  null;
      				// iterates through customdb list and set the selected check box under true
      					for(int aRowNo = 0; aRowNo < itsCustomDBTable.getRowCount();aRowNo++)
      					{
      						itsCustomDBTableModel.setValueAt(new Boolean(true), aRowNo,3);
      					}
      				}
      				else	{	
      				for(int aRowNo = 0; aRowNo < itsCustomDBTable.getRowCount();aRowNo++)
      					{
      						itsCustomDBTableModel.setValueAt(new Boolean(false), aRowNo,3);
      					}
      					
      				}
      		}
  	   }
      	 
  	/*--------------------------------------------------------------------------------------
      	 //Inner Class for Profile table cell renderer
    ---------------------------------------------------------------------------------------  */
    private class ProfileTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer{

       /**
        * Text cells get a black foreground on each call because the renderer component is reused;
        * unselected rows alternate, even rows yellow and odd rows blue, so row 0 is yellow and row
        * 1 is blue; selected rows use the selection colours.
        */
       public Component getTableCellRendererComponent( JTable table, 
                                                       Object value,
    						       						   boolean isSelected,
    						       						   boolean hasFocus,
    						       						   int row, 
    						       						   int column){
    	  Component aCell = null;
    	 aCell = super.getTableCellRendererComponent( table, value, 
 		                              		   	 isSelected, hasFocus, 
 		                              			 row, column);
 		 aCell.setForeground(Color.black);
		if (isSelected){
			aCell.setForeground(Utility.getSelectionFGColor());
			aCell.setBackground(Utility.getSelectionBGColor());
		}
		  else{
			if ((row % 2) == 0) {  
				aCell.setBackground(Utility.TABLE_YELLOW_COLOR);
		    }
		    else{  
		    	aCell.setBackground(Utility.TABLE_BLUE_COLOR);
		     }
		  }
		 return aCell;
       }
    }
  	 }

	/**
	 * Returns the field's parsed value, passing on its range exception; callers can check
	 * isCustomDBSearchSelected first.
	 */
	public double getRetentionTimeVal() throws TKOutOfRangeException {
		return itsRetentionTimeFld.getValue();
	}

	public float getRetentionTimeToleranceValue() throws TKOutOfRangeException {
		return itsRetentionTimeTolFld.getValue();
	}

	public boolean isCustomDBSearchSelected() {
		return itsGlySearchFromCustomDB.isSelected();
	}
	
	/**
	 * Lets the caller move focus to the button, for example after a search that needs a database
	 * choice.
	 */
	public void setFocusToSelectDBButton(){
		// grabs the focus on the select database button
		itsSelectDatabaseBtn.grabFocus();
	}
	
	public DoubleField getRetentionTimeField(){
		return itsRetentionTimeFld;
	}
	public FloatField getRetentionTimeTolField(){
		return itsRetentionTimeTolFld;
	}
	
	/**
	 * Resets the panel and the parameters to their defaults without firing the check box listener;
	 * unlike the deselect path it leaves focus and focus-lost validation unchanged.
	 */
	public void setCustomDBPanelParameterToDefault(){

			if(!isHTP_GPQASearch){
				itsStandardSearchParameters.setRetentionTimeVal(itsStandardSearchParameters.getDefaultRetentionTimeVal());
				itsStandardSearchParameters.setRetentionTimeTolVal(itsStandardSearchParameters.getDefaultRetentionTimeToleranceVal());
				itsStandardSearchParameters.setSearchFromCustomDB(false);
				itsRetentionTimeFld.setText("");
				itsRetentionTimeTolFld.setText("");
				itsGlySearchFromCustomDB.setSelected(false);
				itsRetentionTimeFld.setEnabled(false);
				itsRetentionTimeTolFld.setEnabled(false);
				itsSelectDatabaseBtn.setEnabled(false);
			}else{
				itsStandardSearchParameters.setRetentionTimeTolVal(itsStandardSearchParameters.getDefaultRetentionTimeToleranceVal());
				itsStandardSearchParameters.setSearchFromCustomDB(false);
				itsRetentionTimeTolFld.setText("");
				itsGlySearchFromCustomDB.setSelected(false);
				itsRetentionTimeTolFld.setEnabled(false);
				itsSelectDatabaseBtn.setEnabled(false);
			}
	}
}
