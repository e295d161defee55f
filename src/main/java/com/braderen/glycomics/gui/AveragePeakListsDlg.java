/*
 * Builds a dialog that lists MS or MS/MS scans in one table, lets the user check up to a fixed
 * number of them, narrows the list with filters, and gathers averaging options into an
 * AverageProfilesParameters object. The constructor stores the caller's data vectors and
 * availability counts, then initializeComponents creates every widget and listener, and setLayout
 * places them, so setLayout depends on fields the first pass created. Both levels share one table
 * model: switching level swaps in that level's saved filtered rows and restores that level's
 * header check box state and checked counter. The file type picks either a scan type filter (XLS
 * export) or scan number, retention time and precursor m/z range filters. The average button
 * validates input, copies the settings into the parameters object and disposes the dialog; callers
 * then read the table rows, the parameters and the parent node name through the getters.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AverageProfilesParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Keeps separate checked counters, filtered row vectors and header check box states for the MS and
 * MS/MS levels; the table, key and header listeners all read itsMSProfileRadioButton to decide
 * which of these sets to update.
 */
public class AveragePeakListsDlg extends PAbstractDlg {

	private TopFrame itsTopFrame;

	private JLabel itsProfileNameLabel;
	private JLabel itsRetentionTimeToLabel;
	private JLabel itsScanNoToLabel;
	private JLabel itsRetentionTimeUnitLabel;
	private JLabel itsNoOfProfilesCheckedLabel;
	private JLabel itsPrecursorMZToLabel;
	private JLabel itsMZPrecisionLabel;
	private JLabel itsIntensitySelectionLabel;
	private JLabel itsThresholdIntensityLabel;
	private JLabel itsPercentageSignLabel;
	private JLabel itsScanTypeLabel;
	private JLabel itsParentNodeNameLabel;


	private JRadioButton itsMSProfileRadioButton;
	private JRadioButton itsMSMSProfileRadioButton;
	private JRadioButton itsAvgRetentionTimeRadioButton;
	private JRadioButton itsAvgScanNoRadioButton ;
	private JRadioButton itsAvrgIntensityRadioButton;
	private JRadioButton itsHighestIntensityRadioButton;
	private JRadioButton itsRelativeRadioButton;
	private JRadioButton itsValueRadioButton;
	private JRadioButton itsAvgPrecursorMZRadioButton;

	private JTable itsProfileTable;
	private PDefaultTableModel itsProfileTableModel;
	private JScrollPane itsProfileTableScrollPane;

	private JButton itsDefaultButton;
	private JButton itsFilterButton;
	private JButton itsAverageScansButton;

	private FloatField itsRetentionTimeFromValField;
	private FloatField itsRetentionTimeToValField;
	private FloatField itsThresholdIntensityTextField;
	private IntegerField itsScanNoFromValField;
	private IntegerField itsScanNoToValField;
	private IntegerField itsDecimalPointTextField;
	

	private String itsProfileName;
	private String itsHelpIndex;
	private String itsRetentionTimeUnit;
	private String itsFileType;

	/**
	 * Full row vectors passed in by the caller for each level. Each row is itself a Vector laid
	 * out as the columns from getColNameVector, with index 6 holding the check box Boolean and
	 * index 7 kept in the model but hidden from the view.
	 */
	private Vector itsMSDataVector;
	private Vector itsMSMSDataVector;
	/**
	 * Rows left after the last successful filter of each level. They are what the table shows
	 * again when the user switches back to that level, and the Default button resets them to
	 * copies of the full vectors.
	 */
	private Vector itsMSFilteredDataVector;
	private Vector itsMSMSFilteredDataVector;

	/**
	 * While false, HeaderCheckBoxItemListener ignores header item events. Code sets it false just
	 * around a programmatic setSelected on the header and back to true right after, so restoring
	 * or resetting the header state does not check or clear any rows.
	 */
	private boolean itsIsMousePressed = true;
	/**
	 * Set when checking the header stops at the profile limit. The header is then unchecked; any
	 * item event that this raises sees the flag, keeps the rows already checked instead of
	 * clearing them, and resets the flag.
	 */
	private boolean itsIsErrorFlag = false; 
	private boolean itsPreviousMSChekBoxHeader = false;//header check box state of the MS data, restored when switching back to MS data
	private boolean itsPreviousMSMSChekBoxHeader = false;

	/**
	 * Whether scan numbers exist for each level; decides whether the scan number filter radio
	 * button is enabled, at construction for the first shown level and again on every level
	 * switch.
	 */
	private boolean itsIsMSScanNoAvailable;
	private boolean itsIsMSMSScanNoAvailable;

	/**
	 * Rows checked in each level. The mouse, key and header listeners keep each counter between 0
	 * and itsMaxProfileAllowedCount, filtering and Default reset it to 0, and the average button
	 * refuses to go on while the shown level's counter is 0.
	 */
	private int itsNoOfSelectedMSProfilesCounter = 0;
	private int itsNoOfSelectedMSMSProfilesCounter = 0;
	private int itsMaxProfileAllowedCount;
	/**
	 * Compared with 0 and with the size of the matching full data vector: 0 disables the retention
	 * time or precursor m/z filter for that level, and a value that is neither 0 nor the full size
	 * enables the not-available check box.
	 */
	private int itsMSRetentionTimeAvailableCounter;
	private int itsMSMSRetentionTimeAvailableCounter;
	private int itsMSPrecursorMZAvailableCounter;
	private int itsMSMSPrecursorMZAvailableCounter;


	private CheckBoxHeader itsCheckBoxHeader;
	/**
	 * Created only for non-XLS file types. While it is enabled, filtering keeps rows with a blank
	 * retention time or precursor m/z cell unless the box is selected, in which case those rows
	 * are removed.
	 */
	private JCheckBox itsRTPrecursorMZNotAvailabeCheckBox;
	private JCheckBox itsUnionInterseCheckBox;
	private AverageProfilesParameters itsAverageProfilesParameters;
	 
	/**
	 * Exists only for XLS export and holds the scan type set of the shown level; the level
	 * listener refills it on every switch.
	 */
	private PComboBox itsScanTypeComboBox;
	/**
	 * Scan type sets for each level, taken from the caller's list; for XLS export a NONE entry is
	 * added to each one that is not empty.
	 */
	private Set itsMSScanTypeValueSet;
	private Set itsMSMSScanTypeValueSet;

	private StringField itsParentNodeNameStrField;
	private DoubleField itsPrecursorMZFromValField;
	private DoubleField itsPrecursorMZToValField;

	/**
	 * Creates the Average peak lists dialog.
	 */
	public AveragePeakListsDlg(final TopFrame theTopFrame, final String theParentName,final Vector theMSDataVector,
			final Vector theMSMSDataVector,final String theRetentionTimeUnit,final boolean theIsMSScanNoAvailable,
			final boolean theIsMSMSScanNoAvailable,final int theMSRetentionTimeAvailableCounter,final int theMSMSRetentionTimeAvailableCounter,
			final int theMaxProfileAllowedCount,final String theHelpFileIndex,final String theFileType,
			final List theScanTypeValueList,final int theMSPrecursorMZAvailableCounter,final int theMSMSPrecursorMZAvailableCounter) {


		super( theTopFrame, MenuBundle.getValue("AVERAGE_PEAK_LISTS"));

		itsTopFrame = theTopFrame;
		itsProfileName                       = theParentName;
		itsRetentionTimeUnit                 = theRetentionTimeUnit;
		itsMSDataVector                      = theMSDataVector;
		itsMSMSDataVector                    = theMSMSDataVector;
		itsIsMSScanNoAvailable               = theIsMSScanNoAvailable;
		itsIsMSMSScanNoAvailable             = theIsMSMSScanNoAvailable;
		itsMSRetentionTimeAvailableCounter   = theMSRetentionTimeAvailableCounter;
		itsMSMSRetentionTimeAvailableCounter = theMSMSRetentionTimeAvailableCounter;
		itsMSPrecursorMZAvailableCounter     = theMSPrecursorMZAvailableCounter;
		itsMSMSPrecursorMZAvailableCounter   = theMSMSPrecursorMZAvailableCounter;
		itsMaxProfileAllowedCount            = theMaxProfileAllowedCount;
		itsAverageProfilesParameters       = new AverageProfilesParameters();
		itsHelpIndex                         = theHelpFileIndex;
		itsFileType                          = theFileType;
		// The list must hold the MS scan type set at index 0 and the MS/MS set at index 1; both
		// entries are cast to Set with no check, before any component exists.
		itsMSScanTypeValueSet                = (Set)theScanTypeValueList.get(0);
		itsMSMSScanTypeValueSet              = (Set)theScanTypeValueList.get(1);

		// initializeComponents has to run before setLayout, since setLayout adds the components it
		// creates; pack then sizes the dialog to that finished layout.
		initializeComponents();
		setLayout();
		pack();
	}

	//-------------------------------------------------------------------------

	protected  void initializeComponents() {
		super.initializeComponents();

		itsProfileNameLabel = new JLabel(MenuBundle.getValue("PROFILE_NAME")+ ": "+itsProfileName);

		itsMSProfileRadioButton = new JRadioButton(MenuBundle.getValue("MS_DATA"));
		itsMSProfileRadioButton.setMnemonic(KeyEvent.VK_M);   
		itsMSMSProfileRadioButton = new JRadioButton(MenuBundle.getValue("MSMS_DATA"));
		itsMSMSProfileRadioButton.setMnemonic(KeyEvent.VK_S);   
		
		// With no MS rows the MS button is disabled and MS/MS is preselected. If both vectors are
		// empty, both buttons end up disabled with MS/MS still selected, and the table starts with
		// no rows.
		if(itsMSDataVector.size()==0) {
			itsMSProfileRadioButton.setEnabled(false);
			itsMSMSProfileRadioButton.setSelected(true);
		}// end if
		else {
			itsMSProfileRadioButton.setSelected(true);
		}//end else
		
		if(itsMSMSDataVector.size()==0)itsMSMSProfileRadioButton.setEnabled(false);
		// Both buttons share one listener class, which tells them apart by the text of the event
		// source.
		itsMSProfileRadioButton.addActionListener(new ProfileDataRadioButtonListener());
		itsMSMSProfileRadioButton.addActionListener(new ProfileDataRadioButtonListener());

		final ButtonGroup aProfileRadioButtonGroup = new ButtonGroup();
		aProfileRadioButtonGroup.add(itsMSProfileRadioButton);
		aProfileRadioButtonGroup.add(itsMSMSProfileRadioButton);


		//It contains scan data either MS data or MSMS data.
		final Vector aDataVector = new Vector();
		// The table starts with the MS rows when there are any, matching the preselected radio
		// button, otherwise with the MS/MS rows.
		if(itsMSDataVector.size() > 0)aDataVector.addAll(itsMSDataVector);
		else aDataVector.addAll(itsMSMSDataVector);

		//Table Model

		itsProfileTableModel = new PDefaultTableModel(aDataVector,getColNameVector());
		itsProfileTable = new JTable(itsProfileTableModel){

			// When no renderer is set on the column and the column reports Object.class, the
			// renderer is chosen by the cell value's own class, so a Boolean in column 6 is drawn
			// by JTable's default Boolean check box renderer while other values fall back to the
			// Object renderer installed below.
			public TableCellRenderer getCellRenderer(final int nRow, final int nCol) {

				TableColumn tableColumn = getColumnModel().getColumn(nCol);
				TableCellRenderer renderer = tableColumn.getCellRenderer();
				if(renderer == null) {
					Class c = getColumnClass(nCol);
					if(c.equals(Object.class)) {
						final Object o = getValueAt(nRow,nCol);
						if(o != null)
							c = getValueAt(nRow,nCol).getClass();
					}// end if
					renderer = getDefaultRenderer(c);
				}//end if
				return renderer;

			}//end method getCellRenderer

			//-----------------------------------------------------------------

			public TableCellEditor getCellEditor(final int nRow, final int nCol) {

				final TableColumn tableColumn = getColumnModel().getColumn(nCol);
				TableCellEditor editor = tableColumn.getCellEditor();

				// Chooses the editor by the same value-class rule as the renderer, so a Boolean
				// cell is edited as a check box; the editor read from the column just above is
				// replaced by the default editor for that class.
				Class c = getColumnClass(nCol);
				if(c.equals(Object.class)) {
					final Object o = getValueAt(nRow,nCol);
					if(o != null)
						c = getValueAt(nRow,nCol).getClass();
				}// end if
				editor = getDefaultEditor(c);
				return editor;


			}//end method getCellEditor
		};
		// Only the view loses column 7; the model keeps it. Because it is the last column, view
		// indexes 0 to 6 stay equal to model indexes, which matters because the listeners mix
		// table and model calls with the same index 6.
		itsProfileTable.removeColumn(itsProfileTable.getColumnModel().getColumn(7));//hide the last column from the table view
		itsProfileTable.setDefaultRenderer(Object.class, new AverageTabelCellRenderer());
		// With reordering disabled, the check box column stays at view index 6, the index that the
		// tooltip, mouse, key and filter code all hard-code.
		itsProfileTable.getTableHeader().setReorderingAllowed( false );
		itsProfileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	

		itsProfileTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter () {
			public void mouseMoved( final MouseEvent theMouseEvent) {

				// The check box column has an empty header name, so it gets a fixed select
				// tooltip; every other column shows its own name as the header tooltip.
				if(itsProfileTable.columnAtPoint(theMouseEvent.getPoint()) == 6) {
					itsProfileTable.getTableHeader().setToolTipText(MenuBundle.getValue("SELECT"));
				}//end if
				else {
					itsProfileTable.getTableHeader().setToolTipText(itsProfileTable.getColumnName(itsProfileTable.getTableHeader().
							columnAtPoint(new Point(theMouseEvent.getX(),theMouseEvent.getY()))));
				}//end else
			}//end method mouseMoved
		});//end of MouseMotionAdapter 


		final int[] aEditingCols = {6};
		// Column 6 is passed as the one editing column, so the check box is the only column the
		// user can change.
		itsProfileTableModel.setEditingColumns(aEditingCols);

		final HeaderCheckBoxItemListener aHeaderCheckBoxItemListener = new HeaderCheckBoxItemListener(); 
		final TableColumn aColumn = itsProfileTable.getColumnModel().getColumn(6);
		// The header of column 6 is drawn by a CheckBoxHeader whose item events go to
		// HeaderCheckBoxItemListener, which checks or clears every row.
		itsCheckBoxHeader = new CheckBoxHeader(aHeaderCheckBoxItemListener );
		aColumn.setHeaderRenderer(itsCheckBoxHeader);	
		itsProfileTable.getColumnModel().getColumn(6).setPreferredWidth(25);
		itsProfileTable.getColumnModel().getColumn(6).setMaxWidth(25);


		// Runs after the table has already toggled the clicked check box, so a true value means
		// the row was just checked. For example, with a limit of 5 and 5 rows already checked, a
		// sixth click shows the limit message, writes false back into that row and leaves the
		// counter at 5.
		itsProfileTable.addMouseListener(new MouseAdapter() {

			public void mouseReleased(final MouseEvent theMouseEvent) {

				if(itsProfileTable.getSelectedColumn() ==  6) {
					final int aSelectedRowNumber = itsProfileTable.getSelectedRow();
					
					if(((Boolean) itsProfileTable.getValueAt(aSelectedRowNumber,6)).booleanValue()) {
						if(itsMSProfileRadioButton.isSelected()) {
							if(itsNoOfSelectedMSProfilesCounter < itsMaxProfileAllowedCount){							
								itsNoOfSelectedMSProfilesCounter++;
							}//end if
							else {//warn averaging profiles count exceeded and uncheck last profile.
								JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("HTP_MAX_PROFILES_COUNT1")+
										" "+itsMaxProfileAllowedCount+" "+MSGBundle.getValue("AVERAGE_MAX_PROFILE_COUNT_MSG") ,
										PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
								itsProfileTable.getModel().setValueAt(Boolean.FALSE , aSelectedRowNumber, 6 );
								itsNoOfSelectedMSProfilesCounter = itsMaxProfileAllowedCount;
							}//end else
							itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSProfilesCounter );
						}//end if						
						else {
							if(itsNoOfSelectedMSMSProfilesCounter < itsMaxProfileAllowedCount){							
								itsNoOfSelectedMSMSProfilesCounter++;
							}//end if
							else {//warn averaging profiles count exceeded
								JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("HTP_MAX_PROFILES_COUNT1")+
								" "+itsMaxProfileAllowedCount+" "+MSGBundle.getValue("AVERAGE_MAX_PROFILE_COUNT_MSG") ,
								PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
								itsProfileTable.getModel().setValueAt(Boolean.FALSE , aSelectedRowNumber, 6 );
								itsNoOfSelectedMSMSProfilesCounter = itsMaxProfileAllowedCount;
							}//end else
							itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSMSProfilesCounter );
						}//end else
					}//end if
					else {
						// Unchecking decrements the shown level's counter and clamps it at 0, so
						// it can never go negative even if the count and the cells drift apart.
						if(itsMSProfileRadioButton.isSelected()) {
							itsNoOfSelectedMSProfilesCounter--;
							if(itsNoOfSelectedMSProfilesCounter < 0) itsNoOfSelectedMSProfilesCounter = 0;
							itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSProfilesCounter );
						}//end if
						else {
							itsNoOfSelectedMSMSProfilesCounter--;
							if(itsNoOfSelectedMSMSProfilesCounter < 0) itsNoOfSelectedMSMSProfilesCounter = 0;
							itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSMSProfilesCounter );
						}//end else
					}//end else
				}//end if
			}//end of method mouseReleased
		});//end of addMouseListner

		itsProfileTable.addKeyListener(new KeyAdapter() {
            //Updates the checked profiles count when the space key toggles the check box of the selected row
			public void keyPressed( final KeyEvent theKeyEvent ) {
				if(theKeyEvent.getKeyCode() == KeyEvent.VK_SPACE && itsProfileTable.getSelectedColumn()  == 6) {
					final int aSelectedRowNumber = itsProfileTable.getSelectedRow();
					// The cell is read before the space key toggles it, so false here means the
					// row is about to become checked, the opposite of the test in mouseReleased.
					if(!((Boolean)itsProfileTable.getValueAt(aSelectedRowNumber , 6 )).booleanValue()) {
						if(itsMSProfileRadioButton.isSelected()) {
							if(itsNoOfSelectedMSProfilesCounter < itsMaxProfileAllowedCount){							
								itsNoOfSelectedMSProfilesCounter++;
							}//end if
							else {//warn averaging profiles count exceeded and uncheck last profile.
								JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("HTP_MAX_PROFILES_COUNT1")+
										" "+itsMaxProfileAllowedCount+" "+MSGBundle.getValue("AVERAGE_MAX_PROFILE_COUNT_MSG") ,
										PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
								// This runs before the table's own space handling. Consuming the
								// key stops that handling from toggling the cell to checked while
								// the counter stays at the maximum.
								theKeyEvent.consume();
								itsProfileTable.getModel().setValueAt(Boolean.FALSE , aSelectedRowNumber, 6 );
								itsNoOfSelectedMSProfilesCounter = itsMaxProfileAllowedCount;
							}//end else
							itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSProfilesCounter );
						}//end if						
						else {
							if(itsNoOfSelectedMSMSProfilesCounter < itsMaxProfileAllowedCount){							
								itsNoOfSelectedMSMSProfilesCounter++;
							}//end if
							else {//warn averaging profiles count exceeded
								JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("HTP_MAX_PROFILES_COUNT1")+
								" "+itsMaxProfileAllowedCount+" "+MSGBundle.getValue("AVERAGE_MAX_PROFILE_COUNT_MSG") ,
								PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
								theKeyEvent.consume();
								itsProfileTable.getModel().setValueAt(Boolean.FALSE , aSelectedRowNumber, 6 );
								itsNoOfSelectedMSMSProfilesCounter = itsMaxProfileAllowedCount;
							}//end else
							itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSMSProfilesCounter );
						}//end else
					}//end if
					else {
						if(itsMSProfileRadioButton.isSelected()) {
							itsNoOfSelectedMSProfilesCounter--;
							if(itsNoOfSelectedMSProfilesCounter < 0) itsNoOfSelectedMSProfilesCounter = 0;
							itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSProfilesCounter );
						}//end if
						else {
							itsNoOfSelectedMSMSProfilesCounter--;
							if(itsNoOfSelectedMSMSProfilesCounter < 0) itsNoOfSelectedMSMSProfilesCounter = 0;
							itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSMSProfilesCounter );
						}//end else
					}//end else
				}//end if
			}//end method keyPressed
		});//end method addKeyListener
		
		itsProfileTableScrollPane = new JScrollPane(itsProfileTable);
		// The preferred size gives the table a short, fixed viewport; more rows scroll instead of
		// enlarging the dialog.
		itsProfileTableScrollPane.setPreferredSize(new Dimension(501,100));

		// The counter label starts at 0 because no row is checked before the user acts.
		itsNoOfProfilesCheckedLabel = new JLabel(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+"0");

		// The filtered vectors start as copies of the full vectors, so switching level before any
		// filter shows every row of that level.
		itsMSFilteredDataVector = new Vector(itsMSDataVector);
		itsMSMSFilteredDataVector = new Vector(itsMSMSDataVector);

		itsFilterButton = new JButton( MenuBundle.getValue("FILTER_BY_TITLE") );
		itsFilterButton.setMnemonic (KeyEvent.VK_F);
		// Starts disabled; the XLS branch below enables it when scan types exist, and in other
		// file types a filter radio button enables it once chosen.
		itsFilterButton.setEnabled(false);
		itsFilterButton.addActionListener(itsBtnListener);

		itsDefaultButton = new JButton( MenuBundle.getValue("DEFAULT") );
		itsDefaultButton.setMnemonic (KeyEvent.VK_D);
		itsDefaultButton.addActionListener(itsBtnListener);


		// The file type chooses the filter controls: XLS export gets a scan type combo box, and
		// every other type gets range filters for scan number, retention time and precursor m/z.
		if(itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
			// The parent node name field exists only for XLS export with no profile name; the
			// average button then requires it and getParentNodeName reads it.
			if(itsProfileName == null) {
				itsParentNodeNameLabel = new JLabel(MenuBundle.getValue("PARENT_NODE_NAME_LBL")+":");
				itsParentNodeNameLabel.setDisplayedMnemonic(KeyEvent.VK_E);
				itsParentNodeNameStrField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_ ",1,25);
				itsParentNodeNameStrField.setPreferredSize(new Dimension(100,20));
				itsParentNodeNameStrField.setMaximumSize(new Dimension(100,20));
				itsParentNodeNameStrField.setMinimumSize(new Dimension(100,20));
				itsParentNodeNameLabel.setLabelFor(itsParentNodeNameStrField);
			}//end if
			itsScanTypeLabel = new JLabel(MenuBundle.getValue("SCAN_TYPE")+":");
			itsScanTypeLabel.setDisplayedMnemonic(KeyEvent.VK_Y);
			// A NONE entry is added to each scan type set that is not empty; choosing it makes the
			// filter keep only rows with a blank scan type. The sets are the caller's own objects,
			// so they gain the entry too, and adding it to a set that already holds it changes
			// nothing.
			if(itsMSScanTypeValueSet.size() > 0) itsMSScanTypeValueSet.add(MenuBundle.getValue("NONE_LBL"));
			if(itsMSMSScanTypeValueSet.size() > 0) itsMSMSScanTypeValueSet.add(MenuBundle.getValue("NONE_LBL"));
			// The combo box starts with the scan types of the level that is selected at this
			// point.
			if(itsMSProfileRadioButton.isSelected()) {
				itsScanTypeComboBox = new PComboBox((String[])itsMSScanTypeValueSet.toArray(new String[itsMSScanTypeValueSet.size()]));
			}//end if
			else {
				itsScanTypeComboBox = new PComboBox((String[])itsMSMSScanTypeValueSet.toArray(new String[itsMSMSScanTypeValueSet.size()]));
			}//end else
			itsScanTypeComboBox.setPreferredSize(new Dimension(120,20));
			itsScanTypeComboBox.setPreferredSize(new Dimension(120,20));
			itsScanTypeComboBox.setPreferredSize(new Dimension(120,20));
			itsScanTypeLabel.setLabelFor(itsScanTypeComboBox);
			
			// When the shown level has no scan types, neither the combo box nor the Filter button
			// can be used.
			if((itsMSProfileRadioButton.isSelected() && itsMSScanTypeValueSet.size() == 0) ||
				(itsMSMSProfileRadioButton.isSelected() && itsMSMSScanTypeValueSet.size() == 0)) {
					itsScanTypeComboBox.setEnabled(false);
					itsFilterButton.setEnabled(false);
			}//end if
			else itsFilterButton.setEnabled(true);
		}//end if 
		else {
			itsRTPrecursorMZNotAvailabeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
			itsRTPrecursorMZNotAvailabeCheckBox.setMnemonic (KeyEvent.VK_G);
			itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);

			itsAvgRetentionTimeRadioButton = new JRadioButton(MenuBundle.getValue("RETENTION_TIME")+":");
			itsAvgRetentionTimeRadioButton.setMnemonic(KeyEvent.VK_E);   
			// These fields are created further down in this method, but the listener only runs
			// once the dialog is shown, so they exist by then. Choosing retention time enables
			// only its two fields and clears and disables the others.
			itsAvgRetentionTimeRadioButton.addActionListener(new ActionListener () {
				public void actionPerformed(final ActionEvent theActionEvent) {
					itsRetentionTimeFromValField.setEnabled(true);
					itsRetentionTimeFromValField.grabFocus();
					itsRetentionTimeToValField.setEnabled(true);
					itsScanNoFromValField.setText("");
					itsScanNoFromValField.setEnabled(false);
					itsScanNoToValField.setText("");
					itsScanNoToValField.setEnabled(false);
					itsPrecursorMZFromValField.setText("");
					itsPrecursorMZFromValField.setEnabled(false);
					itsPrecursorMZToValField.setText("");
					itsPrecursorMZToValField.setEnabled(false);
					if(itsMSProfileRadioButton.isSelected()) {
						// The not-available box is offered only when the counter is neither 0 nor
						// the size of the full vector: with 10 rows, a counter of 3 enables it,
						// while 0 or 10 unchecks and disables it.
						if(itsMSRetentionTimeAvailableCounter == itsMSDataVector.size() || itsMSRetentionTimeAvailableCounter == 0){
							itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
							itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
						}//end if
						else  itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(true);
					}//end if
					else {
						if(itsMSMSRetentionTimeAvailableCounter == itsMSMSDataVector.size() || itsMSMSRetentionTimeAvailableCounter == 0){
							itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
							itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
						}//end if
						else itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(true);
					}//end else
					itsFilterButton.setEnabled(true);
				}//end of method actionPerformed
			});//end of method addActionListener


			itsAvgScanNoRadioButton  = new JRadioButton(MenuBundle.getValue("SCAN_NO_LBL")+":");
			itsAvgScanNoRadioButton.setMnemonic(KeyEvent.VK_O);   
			// Choosing scan number clears and disables the retention time and precursor m/z
			// fields, and it always unchecks and disables the not-available box, which scan number
			// filtering never uses.
			itsAvgScanNoRadioButton.addActionListener(new ActionListener () {
				public void actionPerformed(final ActionEvent theActionEvent) {
					itsScanNoFromValField.setEnabled(true);
					itsScanNoFromValField.grabFocus();
					itsScanNoToValField.setEnabled(true);
					itsRetentionTimeFromValField.setText("");
					itsRetentionTimeFromValField.setEnabled(false);
					itsRetentionTimeToValField.setText("");
					itsRetentionTimeToValField.setEnabled(false);
					itsPrecursorMZFromValField.setText("");
					itsPrecursorMZFromValField.setEnabled(false);
					itsPrecursorMZToValField.setText("");
					itsPrecursorMZToValField.setEnabled(false);
					itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
					itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
					itsFilterButton.setEnabled(true);
				}//end of method actionPerformed
			});//end of method addActionListener

			itsAvgPrecursorMZRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")+":");
			itsAvgPrecursorMZRadioButton.setMnemonic(KeyEvent.VK_U);   
			// Choosing precursor m/z mirrors the retention time listener, using the precursor m/z
			// counters for the not-available check box rule.
			itsAvgPrecursorMZRadioButton.addActionListener(new ActionListener () {
				public void actionPerformed(final ActionEvent theActionEvent) {
					itsPrecursorMZFromValField.setEnabled(true);
					itsPrecursorMZFromValField.grabFocus();
					itsPrecursorMZToValField.setEnabled(true);
					itsRetentionTimeFromValField.setText("");
					itsRetentionTimeFromValField.setEnabled(false);
					itsRetentionTimeToValField.setText("");
					itsRetentionTimeToValField.setEnabled(false);
					itsScanNoFromValField.setText("");
					itsScanNoFromValField.setEnabled(false);
					itsScanNoToValField.setText("");
					itsScanNoToValField.setEnabled(false);
					if(itsMSProfileRadioButton.isSelected()) {
						if(itsMSPrecursorMZAvailableCounter == itsMSDataVector.size() || itsMSPrecursorMZAvailableCounter == 0){
							itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
							itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
						}//end if
						else  itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(true);
					}//end if
					else {
						if(itsMSMSPrecursorMZAvailableCounter == itsMSMSDataVector.size() || itsMSMSPrecursorMZAvailableCounter == 0){
							itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
							itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
						}//end if
						else itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(true);
					}//end else
					itsFilterButton.setEnabled(true);
				}//end of method actionPerformed
			});//end of method addActionListener


			final ButtonGroup aAvgRadioButtonGroup = new ButtonGroup();
			aAvgRadioButtonGroup.add(itsAvgRetentionTimeRadioButton);
			aAvgRadioButtonGroup.add(itsAvgScanNoRadioButton);
			aAvgRadioButtonGroup.add(itsAvgPrecursorMZRadioButton);

			// Radio buttons for filters that the initially shown level cannot support are
			// disabled, using the same level test as the data vector chosen for the table.
			if(itsMSDataVector.size() > 0) {
				if(!itsIsMSScanNoAvailable)itsAvgScanNoRadioButton.setEnabled(false);
				if(itsMSRetentionTimeAvailableCounter == 0) itsAvgRetentionTimeRadioButton.setEnabled(false);
				if(itsMSPrecursorMZAvailableCounter == 0) itsAvgPrecursorMZRadioButton.setEnabled(false);
			}//end if
			else {
				if(!itsIsMSMSScanNoAvailable)itsAvgScanNoRadioButton.setEnabled(false);
				if(itsMSMSRetentionTimeAvailableCounter == 0) itsAvgRetentionTimeRadioButton.setEnabled(false);
				if(itsMSMSPrecursorMZAvailableCounter == 0) itsAvgPrecursorMZRadioButton.setEnabled(false);
			}//end else
			// Every range field starts disabled; choosing one of the three filter radio buttons
			// enables its own pair.
			try {
				itsRetentionTimeFromValField = new FloatField(0.0f,100000000.0f,8);
				itsRetentionTimeToValField = new FloatField(0.0f,100000000.0f,8);
				itsScanNoFromValField = new IntegerField(1,99999,false);
				itsScanNoToValField = new IntegerField(1,99999,false);
				itsPrecursorMZFromValField = new DoubleField();
				itsPrecursorMZFromValField.setMaximumAllowed(8);
				itsPrecursorMZToValField = new DoubleField();
				itsPrecursorMZToValField.setMaximumAllowed(8);
				
				itsRetentionTimeFromValField.setEnabled(false);
				itsRetentionTimeToValField.setEnabled(false);
				itsScanNoFromValField.setEnabled(false);
				itsScanNoToValField.setEnabled(false);
				itsPrecursorMZFromValField.setEnabled(false);
				itsPrecursorMZToValField.setEnabled(false);
			}//end of try block
			catch(final Exception theException) {
				theException.printStackTrace();
			}//end of catch block

			itsRetentionTimeFromValField.setPreferredSize(new Dimension(50,20));
			itsRetentionTimeToValField.setPreferredSize(new Dimension(50,20));
			// The retention time unit from the caller is shown next to the range fields, in the
			// same unit used for the retention time column header.
			itsRetentionTimeUnitLabel = new JLabel("("+itsRetentionTimeUnit+")");
			itsScanNoFromValField.setPreferredSize(new Dimension(50,20));
			itsScanNoToValField.setPreferredSize(new Dimension(50,20));
			itsPrecursorMZFromValField.setPreferredSize(new Dimension(50,20));
			itsPrecursorMZToValField.setPreferredSize(new Dimension(50,20));
			
			itsRetentionTimeToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
			itsScanNoToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
			itsPrecursorMZToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
		}//end else


		// Its state is copied into the parameters as the peaks-from-all-samples flag by setValues.
		itsUnionInterseCheckBox = new JCheckBox(MenuBundle.getValue("M/Z_UNION_INTERSECTION_LABEL"));
		itsUnionInterseCheckBox.setMnemonic (KeyEvent.VK_C);

		itsMZPrecisionLabel = new JLabel(MenuBundle.getValue("M/Z_PRECISION_LABEL"));
		itsMZPrecisionLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		try {
			// Bounds and starting value of the m/z precision field come from a fresh
			// AverageProfilesParameters, so they follow that class's defaults.
			itsDecimalPointTextField = new IntegerField(itsAverageProfilesParameters.getMZPrecisionDefault(),
					itsAverageProfilesParameters.getMZPrecisionMin(),itsAverageProfilesParameters.getMZPrecisionMax(),
					itsAverageProfilesParameters.getMZPrecisionDefault());

			itsDecimalPointTextField.setPreferredSize(new Dimension(30,18));
			itsDecimalPointTextField.setMinimumSize(new Dimension(30,18));
			itsDecimalPointTextField.setMaximumSize(new Dimension(30,18));
		}//end of try block 
		catch(final TKOutOfRangeException theTKOutOfRangeException) {
			theTKOutOfRangeException.printStackTrace();
		}//end of catch block 
		itsMZPrecisionLabel.setLabelFor(itsDecimalPointTextField);


		itsIntensitySelectionLabel = new JLabel(MenuBundle.getValue("SELECTION_OF_INTENSITY"));
		itsThresholdIntensityLabel = new JLabel(MenuBundle.getValue("THRESHOLD_INTENSITY_LABEL")+":");
		itsThresholdIntensityLabel.setDisplayedMnemonic(KeyEvent.VK_T);

		// Average intensity is preselected; setValues stores whether it is still selected.
		itsAvrgIntensityRadioButton = new JRadioButton(MenuBundle.getValue("AVERAGE")+" " +MenuBundle.getValue("INTENSITY"));
		itsAvrgIntensityRadioButton.setMnemonic(KeyEvent.VK_I);
		itsAvrgIntensityRadioButton.setSelected(true);

		itsHighestIntensityRadioButton  = new JRadioButton(MenuBundle.getValue("HIGHEST")+" " +MenuBundle.getValue("INTENSITY"));
		itsHighestIntensityRadioButton.setMnemonic(KeyEvent.VK_N);

		final ButtonGroup aRadioButtonGroup = new ButtonGroup();
		aRadioButtonGroup.add(itsAvrgIntensityRadioButton);
		aRadioButtonGroup.add(itsHighestIntensityRadioButton);


		//ThresholdIntensity radio buttons
		itsRelativeRadioButton = new JRadioButton(MenuBundle.getValue("RELATIVE"));
		itsRelativeRadioButton.setMnemonic(KeyEvent.VK_R);
		// Relative threshold is preselected, so the percent sign label starts enabled.
		itsRelativeRadioButton.setSelected(true);
		itsValueRadioButton = new JRadioButton(MenuBundle.getValue("VALUE"));
		itsValueRadioButton.setMnemonic(KeyEvent.VK_V);


		final ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsRelativeRadioButton);
		aButtonGroup.add(itsValueRadioButton);

		itsPercentageSignLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
		try {
			// Bounds and starting value of the threshold field come from the parameters object;
			// the average button changes its maximum to match the threshold mode just before
			// validation.
			itsThresholdIntensityTextField = new FloatField(itsAverageProfilesParameters.getThresholdValueDefault(),
					itsAverageProfilesParameters.getThresholdValueMin(),itsAverageProfilesParameters.getThresholdValueMax(),
					itsAverageProfilesParameters.getThresholdValueDefault(), 10);
		}//end try block
		catch( final TKOutOfRangeException theOutOfRangeException ) {
			theOutOfRangeException.printStackTrace();
		}//end catch block
		itsThresholdIntensityTextField.setPreferredSize(new Dimension(80, 20));
		itsThresholdIntensityLabel.setLabelFor(itsThresholdIntensityTextField);
		
		itsRelativeRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed( final ActionEvent theActionEvent ) {
				// A relative threshold is shown as a percentage, so the percent sign label is
				// enabled only in this mode.
				if(itsRelativeRadioButton.isSelected()) {
					itsPercentageSignLabel.setEnabled(true);
					itsThresholdIntensityTextField.grabFocus();
				}//end if
			}//end method actionPerformed
		});//end method addActionListener

		itsValueRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed( final ActionEvent theActionEvent ) {
				if(itsValueRadioButton.isSelected()) {
					// An absolute value threshold has no percent sign, so the label is greyed out.
					itsPercentageSignLabel.setEnabled(false);
					itsThresholdIntensityTextField.grabFocus();
				}//end if
			}//end method actionPerformed
		});//end method addActionListener


		itsAverageScansButton = new JButton( MenuBundle.getValue("AVERAGE_SCANS_LBL") );
		itsAverageScansButton.setMnemonic (KeyEvent.VK_A);  
		itsAverageScansButton.addActionListener(itsBtnListener);
		// Making the average button the root pane's default lets Enter start averaging from any
		// focused field.
		getRootPane().setDefaultButton(itsAverageScansButton);
	}//end method initializeComponents

	//-------------------------------------------------------------------------

	/**
	 * Handles the button events of the dialog.
	 */   	
	protected  void actions( final ActionEvent theActionEvent ) {

		//if Filter button is pressed then filter the scans from the scan state selected
		if ( theActionEvent.getActionCommand().equals(MenuBundle.getValue("FILTER_BY_TITLE")) ) {
			// For XLS export, keeps rows whose column 1 scan type, trimmed, equals the combo box
			// selection; NONE becomes the empty string, so with NONE only rows with a blank type
			// survive.
			if(itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
				String aScanTypeFromComboBox = "";
				if(!itsScanTypeComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("NONE_LBL")))	{
					aScanTypeFromComboBox = itsScanTypeComboBox.getSelectedItem().toString();
				}//end if
				// new Vector copies only the list of rows; the row vectors inside are shared with
				// the collection getRowDataVector returned, so set(6, false) acts on those same
				// rows.
				final Vector aFilteredDataVector = new Vector(itsProfileTableModel.getRowDataVector());
			
				// The index advances only when a row is kept; a removal shifts the next row into
				// slot i. Every visited row has its check box cleared before the test, whether it
				// stays or goes.
				for(int i = 0; i < aFilteredDataVector.size();) {
					((Vector)aFilteredDataVector.get(i)).set(6 , new Boolean(false));
					final String aScanTypeFromTable = ((Vector)aFilteredDataVector.get(i)).get(1).toString();
					if(aScanTypeFromTable.trim().equals(aScanTypeFromComboBox.trim())) {
						i++;
						continue;
					}//end if
					else {
						aFilteredDataVector.remove(i);
					}//end else
				}//end for
				// On an empty result the message is shown and neither the table model nor the
				// saved filtered vector is replaced.
				if(aFilteredDataVector.size() > 0) {
					itsProfileTableModel.setModel(aFilteredDataVector);//Now show filtered scans in the table
					if(itsMSProfileRadioButton.isSelected()) {                 
						itsMSFilteredDataVector = new Vector(aFilteredDataVector);
					}//end if
					else {
						itsMSMSFilteredDataVector = new Vector(aFilteredDataVector);
					}//end else
				}//end if
				else {
					JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("NO_SCANS_FOUND") ,
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				}//end else
			}//end if
			else {
				// The enabled check matters because a radio button can stay selected after a level
				// switch disables it; a disabled choice falls through and no range filter runs.
				if(itsAvgScanNoRadioButton.isEnabled() && itsAvgScanNoRadioButton.isSelected()) {
				
					if(itsScanNoFromValField.getText().trim().equals("")) {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("ENTER_SCAN_NO_RANGE_MSG") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsScanNoFromValField.grabFocus();
						return;
					}//end if
					
					if(itsScanNoToValField.getText().trim().equals("")) {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("ENTER_SCAN_NO_RANGE_MSG") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsScanNoToValField.grabFocus();
						return;
					}//end if

					// Both fields were checked for blank text above, so parsing here sees digits
					// entered in the IntegerField.
					int aFromValue = Integer.parseInt(itsScanNoFromValField.getText());
					int aToValue = Integer.parseInt(itsScanNoToValField.getText());
				
					// Swaps a reversed range without a temporary: from 10 and to 3 give from 7,
					// then to 10, then from 3, so the test below sees from no greater than to. The
					// float and double branches swap the same way.
					if(aFromValue > aToValue) {
						aFromValue = aFromValue - aToValue;
						aToValue = aFromValue+aToValue;
						aFromValue = aToValue-aFromValue;
					}//end if
					
					final Vector aFilteredDataVector = new Vector(itsProfileTableModel.getRowDataVector());
					
					for(int i = 0; i < aFilteredDataVector.size();) {
						((Vector)aFilteredDataVector.get(i)).set(6 , new Boolean(false));
						// In non-XLS data column 1 holds the scan number; both bounds are
						// inclusive, so a range of 5 to 5 keeps scan 5.
						final int aScanNo = Integer.parseInt(((Vector)aFilteredDataVector.get(i)).get(1).toString());
						
						if(aScanNo >= aFromValue && aScanNo <= aToValue) {
							i++;
							continue;
						}//end if
						else {
							aFilteredDataVector.remove(i);
						}//end else
					}//end for
					
					if(aFilteredDataVector.size() > 0) {
						itsProfileTableModel.setModel(aFilteredDataVector);//Now show filtered scans in the table
						if(itsMSProfileRadioButton.isSelected()) {                 
							itsMSFilteredDataVector = new Vector(aFilteredDataVector);
						}//end if
						else {
							itsMSMSFilteredDataVector = new Vector(aFilteredDataVector);
						}//end else
					}//end if
					else {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("NO_SCANS_FOUND") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						// When nothing matches, both fields are emptied and focus returns to the
						// first one so the user can type a new range.
						itsScanNoFromValField.setText("");
						itsScanNoToValField.setText("");
						itsScanNoFromValField.grabFocus();
					}//end else
				}//end if
				else if(itsAvgRetentionTimeRadioButton.isEnabled() && itsAvgRetentionTimeRadioButton.isSelected()) {
					// A field holding only the decimal separator from the DOT entry counts as
					// empty, so the parse below is not tried on it.
					if(itsRetentionTimeFromValField.getText().trim().equals("") || itsRetentionTimeFromValField.getText().trim().equals(MenuBundle.getValue("DOT"))) {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_RANGE_MSG") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsRetentionTimeFromValField.grabFocus();
						return;
					}//end if
					if(itsRetentionTimeToValField.getText().trim().equals("") || itsRetentionTimeToValField.getText().trim().equals(MenuBundle.getValue("DOT"))) {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_RANGE_MSG") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsRetentionTimeToValField.grabFocus();
						return;
					}//end if

					float aFromValue = Float.parseFloat(itsRetentionTimeFromValField.getText());
					float aToValue = Float.parseFloat(itsRetentionTimeToValField.getText());
					
					if(aFromValue > aToValue) {
						aFromValue = aFromValue - aToValue;
						aToValue = aFromValue+aToValue;
						aFromValue = aToValue-aFromValue;
					}//end if					
					
					final Vector aFilteredDataVector = new Vector(itsProfileTableModel.getRowDataVector());
					
					// The not-available box is enabled only in the mixed case, where some
					// retention time cells can be blank; this branch tests for blank cells before
					// parsing.
					if(itsRTPrecursorMZNotAvailabeCheckBox.isEnabled()) {
						for(int i = 0; i < aFilteredDataVector.size();) {
							((Vector)aFilteredDataVector.get(i)).set(6 , new Boolean(false));
							final String aRetentionTimeStr = ((Vector)aFilteredDataVector.get(i)).get(5).toString();
							
							// A blank retention time cannot be compared, so the row is removed
							// when the box is selected and kept otherwise; either way the loop
							// continues without parsing it.
							if(aRetentionTimeStr.trim().equals("")){
								if(itsRTPrecursorMZNotAvailabeCheckBox.isSelected()) {
									aFilteredDataVector.remove(i);
								}//end if
								else i++;
								continue;
							}//end if
							final float aRetentionTime = Float.parseFloat(aRetentionTimeStr);
								
							if(aRetentionTime >= aFromValue && aRetentionTime <= aToValue) {
								i++;
								continue;
							}//end if
							else aFilteredDataVector.remove(i);						
						}//end for	
					}//end if
					else {
						// With the box disabled every row's column 5 is parsed directly, with no
						// test for blank text.
						for(int i = 0; i < aFilteredDataVector.size();) {
							((Vector)aFilteredDataVector.get(i)).set(6 , new Boolean(false));
							final float aRetentionTime = Float.parseFloat(((Vector)aFilteredDataVector.get(i)).get(5).toString());
								
							if(aRetentionTime >= aFromValue && aRetentionTime <= aToValue) {
								i++;
								continue;
							}//end if
							else aFilteredDataVector.remove(i);
						}//end for
					}//end else
					
					if(aFilteredDataVector.size() > 0) {
						itsProfileTableModel.setModel(aFilteredDataVector);//Now show filtered scans in the table
						if(itsMSProfileRadioButton.isSelected()) {                 
							itsMSFilteredDataVector = new Vector(aFilteredDataVector);
						}//end if
						else {
							itsMSMSFilteredDataVector = new Vector(aFilteredDataVector);
						}//end else
					}//end if
					else {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("NO_SCANS_FOUND") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsRetentionTimeFromValField.setText("");
						itsRetentionTimeToValField.setText("");
						itsRetentionTimeFromValField.grabFocus();
					}//end else

				}//end if				
				else if(itsAvgPrecursorMZRadioButton.isEnabled() && itsAvgPrecursorMZRadioButton.isSelected()) {

					// The precursor m/z filter repeats the retention time steps with column 2
					// parsed as a double: blank or dot-only fields are rejected, a reversed range
					// is swapped, and blank cells obey the not-available box.
					if(itsPrecursorMZFromValField.getText().trim().equals("") || itsPrecursorMZFromValField.getText().trim().equals(MenuBundle.getValue("DOT"))) {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_RANGE_MSG") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsPrecursorMZFromValField.grabFocus();
						return;
					}//end if
					if(itsPrecursorMZToValField.getText().trim().equals("") || itsPrecursorMZToValField.getText().trim().equals(MenuBundle.getValue("DOT"))) {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_RANGE_MSG") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsPrecursorMZToValField.grabFocus();
						return;
					}//end if
					
					double aFromValue = Double.parseDouble(itsPrecursorMZFromValField.getText());
					double aToValue = Double.parseDouble(itsPrecursorMZToValField.getText());
					
					if(aFromValue > aToValue) {
						aFromValue = aFromValue - aToValue;
						aToValue = aFromValue+aToValue;
						aFromValue = aToValue-aFromValue;
					}//end if					
					
					final Vector aFilteredDataVector = new Vector(itsProfileTableModel.getRowDataVector());
					
					if(itsRTPrecursorMZNotAvailabeCheckBox.isEnabled()) {
						for(int i = 0; i < aFilteredDataVector.size();) {
							((Vector)aFilteredDataVector.get(i)).set(6 , new Boolean(false));
							final String aPrecursorMZStr = ((Vector)aFilteredDataVector.get(i)).get(2).toString();
							
							if(aPrecursorMZStr.trim().equals("")){
								if(itsRTPrecursorMZNotAvailabeCheckBox.isSelected()) {
									aFilteredDataVector.remove(i);
								}//end if
								else i++;
								continue;
							}//end if
							final double aPrecursorMZVal = Double.parseDouble(aPrecursorMZStr);
							if(aPrecursorMZVal >= aFromValue && aPrecursorMZVal <= aToValue) {
								i++;
								continue;
							}//end if
							else aFilteredDataVector.remove(i);						
						}//end for	
					}//end if
					else {
						for(int i = 0; i < aFilteredDataVector.size();) {
							((Vector)aFilteredDataVector.get(i)).set(6 , new Boolean(false));
							final double aPrecursorMZVal = Double.parseDouble(((Vector)aFilteredDataVector.get(i)).get(2).toString());
							if(aPrecursorMZVal >= aFromValue && aPrecursorMZVal <= aToValue) {
								i++;
								continue;
							}//end if
							else aFilteredDataVector.remove(i);
						}//end for
					}//end else
					
					if(aFilteredDataVector.size() > 0) {
						itsProfileTableModel.setModel(aFilteredDataVector);//Now show filtered scans in the table
						if(itsMSProfileRadioButton.isSelected()) {                 
							itsMSFilteredDataVector = new Vector(aFilteredDataVector);
						}//end if
						else {
							itsMSMSFilteredDataVector = new Vector(aFilteredDataVector);
						}//end else
					}//end if
					else {
						JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("NO_SCANS_FOUND") ,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsPrecursorMZFromValField.setText("");
						itsPrecursorMZToValField.setText("");
						itsPrecursorMZFromValField.grabFocus();
					}//end else
				}//end if	
			}//end else
			
			// The filter cleared the rows' check boxes, so an already checked header is unchecked
			// with itsIsMousePressed false to keep the header listener from acting on that change.
			if(itsCheckBoxHeader.isSelected()){
				itsIsMousePressed = false;
				itsCheckBoxHeader.setSelected(false);
				itsIsMousePressed = true;
			}//end if
			
			// The shown level's counter goes back to 0 to match the cleared rows, and the saved
			// header state is taken after the reset above.
			if(itsMSProfileRadioButton.isSelected()) {
				itsNoOfSelectedMSProfilesCounter = 0;
				itsPreviousMSChekBoxHeader = itsCheckBoxHeader.isSelected();
			}//end if
			else {
				itsNoOfSelectedMSMSProfilesCounter = 0;
				itsPreviousMSMSChekBoxHeader = itsCheckBoxHeader.isSelected();
			}//end else
			itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+"0");
			repaint();
		}//end if
		//if default button is pressed then it will revert back the filtering option. scans will display according to the profile state selected
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT"))) {
			// With the header unchecked, the rows' check boxes are cleared directly here; with it
			// checked, unchecking the header while itsIsMousePressed stays true lets
			// HeaderCheckBoxItemListener clear the rows and reset the counter if the header raises
			// an item event.
			if(!itsCheckBoxHeader.isSelected()) {
				final Vector aDataVector = itsProfileTableModel.getRowDataVector();
				
				for(int i=0; i < aDataVector.size(); i++) {
					((Vector)aDataVector.get(i)).set(6 , new Boolean(false));
				}//end for
				itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+"0");
			}//end if
			else {
				itsCheckBoxHeader.setSelected(false);
			}//end else
			
			// The full vector of the shown level is put back into the model, and its saved
			// filtered copy is reset so a later level switch also shows every row.
			if(itsMSProfileRadioButton.isSelected()) {//show MS data 
				itsNoOfSelectedMSProfilesCounter = 0;
				itsProfileTableModel.setModel(itsMSDataVector);
				itsMSFilteredDataVector = new Vector(itsMSDataVector);	
			}//end if
			else {//show MSMS data
				itsNoOfSelectedMSMSProfilesCounter = 0;
				itsProfileTableModel.setModel(itsMSMSDataVector);
				itsMSMSFilteredDataVector = new Vector(itsMSMSDataVector);
			}//end else
		
			// Only non-XLS dialogs have range fields; focus goes to the first enabled one in the
			// order retention time, scan number, precursor m/z.
			if(!itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
				if(itsRetentionTimeFromValField.isEnabled()) itsRetentionTimeFromValField.grabFocus();
				else if(itsScanNoFromValField.isEnabled()) itsScanNoFromValField.grabFocus();
				else if(itsPrecursorMZFromValField.isEnabled()) itsPrecursorMZFromValField.grabFocus();
			}//end if
			repaint();
		}//end else

		else if ( theActionEvent.getActionCommand().equals(MenuBundle.getValue("AVERAGE_SCANS_LBL")) ){

			// For XLS export with no profile name a parent node name is required; blank or
			// space-only input is rejected before anything else is checked.
			if(itsProfileName == null && itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT")) && itsParentNodeNameStrField.getText().trim().equals("")) {
				JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("ENTER_TEMPLATE_NAME") ,
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsParentNodeNameStrField.grabFocus();
				return;
			}//end if
			
			// At least one row of the shown level must be checked; the counter of the other level
			// is not looked at.
			if(itsMSProfileRadioButton.isSelected()) {
				if(itsNoOfSelectedMSProfilesCounter == 0) {
					JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("SELECT_AT_LEAST_ONE_SCAN") ,
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					return;
				}//end if
			}//end if
			else {
				if(itsNoOfSelectedMSMSProfilesCounter == 0) {
					JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("SELECT_AT_LEAST_ONE_SCAN") ,
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					return;
				}//end if
			}//end else
			
			try {
				// The threshold limit depends on the mode: relative uses the parameters' maximum,
				// while value mode allows up to 2147483647, the largest int.
				if(itsRelativeRadioButton.isSelected()) {
					itsThresholdIntensityTextField.setMaximumValue(itsAverageProfilesParameters.getThresholdValueMax()); 
				}//end if
				else {
					itsThresholdIntensityTextField.setMaximumValue(2147483647); 
				}//end else
			}//end try
			catch(final TKBadRangeException theBadRangeException){
				theBadRangeException.printStackTrace();
			}//end catch

			// validateText is called on the precision field before setValues parses its text; when
			// it returns false the dialog stays open.
			if( itsDecimalPointTextField.validateText() == false )return;

			// A blank threshold skips validation entirely; setValues then stores 0.
			if(!itsThresholdIntensityTextField.getText().trim().equals("")) {
				if( itsThresholdIntensityTextField.validateText() == false ){
					itsThresholdIntensityTextField.grabFocus();
					return;
				}//end if
			}//end if
			
			// setValues returns true, so reaching this point records option 0 and disposes the
			// dialog, after which the getters hold the user's choices.
			if( setValues() ){
				itsOption = 0;
				dispose();
			}//end if

		}//end of else if
		else if ( theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP")) ){
			// Each help request creates a new HelpDialog for the help index given to the
			// constructor.
			itsHelpDialog = new HelpDialog(itsTopFrame, itsHelpIndex);
			itsHelpDialog.showHelp();
		}
	}//end of method actions

	//-------------------------------------------------------------------------

	/**
	 * This method reads value of all components and sets them into the average profiles parameters.
	 * return true, if values are set correctly.
	 */
	private boolean setValues(){
		
		// Parses the precision text that actions validated just before; the union check box,
		// intensity radio and threshold mode radio are then copied as plain flags.
		itsAverageProfilesParameters.setMZPrecisionUptoDecimalPoints(Integer.parseInt(itsDecimalPointTextField.getText()));
		itsAverageProfilesParameters.setIsPeaksFromAllSamplesChacked(itsUnionInterseCheckBox.isSelected());
		itsAverageProfilesParameters.setIsAverageIntensity(itsAvrgIntensityRadioButton.isSelected());
		itsAverageProfilesParameters.setIsThresholdRelativeIntensity(itsRelativeRadioButton.isSelected());
		
		// Empty threshold text is stored as 0.0f; otherwise the text is parsed as a float in
		// whichever mode, relative or value, is selected.
		if(itsThresholdIntensityTextField.getText().length() > 0) {
			itsAverageProfilesParameters.setThresholdValue(Float.parseFloat(itsThresholdIntensityTextField.getText()));
		}//end if
		else {
			itsAverageProfilesParameters.setThresholdValue(0.0f);
		}//end else
		// No step here reports a failure, so the result is true on every path that returns
		// normally.
		return true;
	}//end method setValues

	/**
	 * Returns selected scan state radio button text
	 * @return String
	 */
	public String getSelectedRadioButtonText() {
		// Returns the MS/MS button's text whenever the MS button is not selected, which includes
		// the case where both buttons are disabled.
		if(itsMSProfileRadioButton.isSelected() ) return itsMSProfileRadioButton.getText();
		else return itsMSMSProfileRadioButton.getText();
	}//end method getSelectedRadioButtonText

	//-------------------------------------------------------------------------

	/**
	 * Apply layout to all components. 
	 */
	protected  void setLayout() {

		// Both level radio buttons share one row, each getting half of it in the one-row
		// GridLayout.
		final JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1,0));
		aMSLevelRadioButtonPanel.add(itsMSProfileRadioButton);
		aMSLevelRadioButtonPanel.add(itsMSMSProfileRadioButton);

		final JPanel aProfileNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aProfileNamePanel.add(itsProfileNameLabel);

		final JPanel aProfileTabelPanel = new JPanel();
		aProfileTabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		aProfileTabelPanel.add(itsProfileTableScrollPane);

		final JPanel aNoOfProfilesCheckedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNoOfProfilesCheckedPanel.add(itsNoOfProfilesCheckedLabel);

		final JPanel aUpperPanel = new JPanel();
		aUpperPanel.setLayout(new BoxLayout(aUpperPanel, BoxLayout.Y_AXIS));
		aUpperPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("AVERAGE_PEAK_LISTS")));



		// The parent node name row is added only for XLS export without a profile name, the one
		// case where initializeComponents creates its label and field.
		if(itsProfileName == null && itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
			final JPanel aParentNodeNameStrField= new JPanel(new FlowLayout(FlowLayout.LEFT));
			aParentNodeNameStrField.add(itsParentNodeNameStrField);
			final JPanel aParentNodeNameLabelPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
			aParentNodeNameLabelPanel.add(itsParentNodeNameLabel);

			final JPanel aParentNodeNamePanel = new JPanel(new GridLayout(1,2));
			aParentNodeNamePanel.add(aParentNodeNameLabelPanel);
			aParentNodeNamePanel.add(aParentNodeNameStrField);
			aUpperPanel.add(aParentNodeNamePanel);

		}//end if
		
		// Top to bottom: optional parent node name, level radio buttons, profile name when one was
		// given, the table, then the checked count label.
		aUpperPanel.add(aMSLevelRadioButtonPanel);
		if(itsProfileName != null)
			aUpperPanel.add(aProfileNamePanel);
		aUpperPanel.add(aProfileTabelPanel);
		aUpperPanel.add(aNoOfProfilesCheckedPanel);

		final JPanel aMZSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aMZSelectionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("M/Z_OPTIONS")));
		aMZSelectionPanel.add(itsUnionInterseCheckBox);
		aMZSelectionPanel.add(Box.createHorizontalStrut( 24 ));
		aMZSelectionPanel.add(itsMZPrecisionLabel);
		aMZSelectionPanel.add(itsDecimalPointTextField);

		final JPanel aIntensitySelectionPanel = new JPanel();
		aIntensitySelectionPanel.setLayout(new BoxLayout(aIntensitySelectionPanel, BoxLayout.Y_AXIS));
		aIntensitySelectionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("INTENSITY_OPTIONS")));

		final JPanel aIntensitySelectionTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aIntensitySelectionTopPanel.add(itsIntensitySelectionLabel);
		aIntensitySelectionTopPanel.add(Box.createHorizontalStrut( 14 ));
		aIntensitySelectionTopPanel.add(itsThresholdIntensityLabel);
		aIntensitySelectionPanel.add(aIntensitySelectionTopPanel);

		final JPanel aIntensitySelectionBottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aIntensitySelectionBottomPanel.add(itsAvrgIntensityRadioButton);
		aIntensitySelectionBottomPanel.add(itsHighestIntensityRadioButton);
		aIntensitySelectionBottomPanel.add(Box.createHorizontalStrut( 32 ));
		aIntensitySelectionBottomPanel.add(itsRelativeRadioButton);
		aIntensitySelectionBottomPanel.add(itsValueRadioButton);
		aIntensitySelectionBottomPanel.add(itsThresholdIntensityTextField);
		aIntensitySelectionBottomPanel.add(itsPercentageSignLabel);
		aIntensitySelectionPanel.add(aIntensitySelectionBottomPanel);
		
		final JPanel aDataProcessingPanel = new JPanel();
		aDataProcessingPanel.setLayout(new BoxLayout(aDataProcessingPanel, BoxLayout.Y_AXIS));
		aDataProcessingPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DATA_PREPROCESSING_TITLE")));
		aDataProcessingPanel.add(aMZSelectionPanel);
		aDataProcessingPanel.add(aIntensitySelectionPanel);

		final JPanel aAverageScansButtonPanel = new JPanel();
		aAverageScansButtonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
		aAverageScansButtonPanel.add(itsAverageScansButton);
		// itsCancelBtn and itsHelpBtn are inherited fields; they sit to the right of the average
		// button, aligned to the trailing edge.
		aAverageScansButtonPanel.add(itsCancelBtn);
		aAverageScansButtonPanel.add(itsHelpBtn);

		final JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(aUpperPanel);
		// The main panel stacks the upper panel, the filter options from getFilterOptionPanel, the
		// data processing options and the button row, in that order.
		aMainPanel.add(getFilterOptionPanel());
		aMainPanel.add(aDataProcessingPanel);
		aMainPanel.add(aAverageScansButtonPanel);
		add(aMainPanel);
	}//end setLayout method

	//-------------------------------------------------------------------------


	/**
	 * Returns Vector of column names.
	 * @return Vector
	 */
	private Vector getColNameVector() {

		final Vector aColNameVector = new Vector();

		// The eight names must match the row layout the caller supplies: scan name, scan type or
		// scan number, precursor m/z, charge state, intensity, retention time, check box, and a
		// hidden last column; every listener depends on these indexes.
		aColNameVector.add(MenuBundle.getValue("SCAN_NAME"));
		if(itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
			aColNameVector.add(MenuBundle.getValue("SCAN_TYPE"));
		}//end if
		else aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		aColNameVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));
		aColNameVector.add(MenuBundle.getValue("INTENSITY"));
		aColNameVector.add(MenuBundle.getValue("RETENTION_TIME")+"("+itsRetentionTimeUnit+")");
		aColNameVector.add("");//empty header for the check box column
		aColNameVector.add("");//header of the last column, which is hidden from the table view

		return aColNameVector;

	}//end getColNameVector
	
	//-------------------------------------------------------------------------

	
	/**
	 * Returns panel for filter options.
	 * @return JPanel
	 */
	private JPanel getFilterOptionPanel() {
		
		final JPanel aFilterOptionsPanel = new JPanel();
		aFilterOptionsPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FILTERING_OPTIONS")));
		// XLS export lays out label, combo box and the Filter and Default buttons across three
		// equal cells; other file types stack the scan number and precursor m/z row, the retention
		// time row, and a row with the not-available box and the two buttons.
		if(itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
			final JPanel aScanTypeLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aScanTypeLabelPanel.add(itsScanTypeLabel);
			final JPanel aScanTypeComboBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aScanTypeComboBoxPanel.add(itsScanTypeComboBox);
			final JPanel aFilterDefaultBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aFilterDefaultBtnPanel.add(itsFilterButton);
			aFilterDefaultBtnPanel.add(itsDefaultButton);

			aFilterOptionsPanel.setLayout(new GridLayout(1,3));
			aFilterOptionsPanel.add(aScanTypeLabelPanel);
			aFilterOptionsPanel.add(aScanTypeComboBoxPanel);
			aFilterOptionsPanel.add(aFilterDefaultBtnPanel);
		}//end if
		else {
			aFilterOptionsPanel.setLayout(new BoxLayout(aFilterOptionsPanel,BoxLayout.Y_AXIS));
			final JPanel aScanNoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aScanNoPanel.add(itsAvgScanNoRadioButton);
			aScanNoPanel.add(Box.createHorizontalStrut( 27 ));	
			aScanNoPanel.add(itsScanNoFromValField);				
			aScanNoPanel.add(itsScanNoToLabel);
			aScanNoPanel.add(itsScanNoToValField);

			final JPanel aPrecursorMZPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aPrecursorMZPanel.add(itsAvgPrecursorMZRadioButton);
			aPrecursorMZPanel.add(itsPrecursorMZFromValField);
			aPrecursorMZPanel.add(itsPrecursorMZToLabel);
			aPrecursorMZPanel.add(itsPrecursorMZToValField);
			
			final JPanel aScanNoAndPrecursorMZPanel = new JPanel(new GridLayout(1,2));
			aScanNoAndPrecursorMZPanel.add(aScanNoPanel);
			aScanNoAndPrecursorMZPanel.add(aPrecursorMZPanel);

			final JPanel aRetentionTimePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aRetentionTimePanel.add(itsAvgRetentionTimeRadioButton);			
			aRetentionTimePanel.add(itsRetentionTimeFromValField);				
			aRetentionTimePanel.add(itsRetentionTimeToLabel);
			aRetentionTimePanel.add(itsRetentionTimeToValField);
			aRetentionTimePanel.add(itsRetentionTimeUnitLabel);
			
			final JPanel aRTChkBxAndFilterDefaultBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

			aRTChkBxAndFilterDefaultBtnPanel.add(itsRTPrecursorMZNotAvailabeCheckBox);
			aRTChkBxAndFilterDefaultBtnPanel.add(itsFilterButton);
			aRTChkBxAndFilterDefaultBtnPanel.add(itsDefaultButton);

			aFilterOptionsPanel.add(aScanNoAndPrecursorMZPanel);
			aFilterOptionsPanel.add(aRetentionTimePanel);
			aFilterOptionsPanel.add(aRTChkBxAndFilterDefaultBtnPanel);
		}//end else
		return aFilterOptionsPanel;
	}//end of method getFilterOptionPanel
	
	//-------------------------------------------------------------------------
	/**
	 * Returns AveragePeakListTable model Data vector.
	 * @return Vector
	 */
	public Vector getAveragePeakListTableModelDataVector(){
		// Returns whatever rows the model currently holds, so after filtering it holds only the
		// rows that survived, each with its check box value at index 6.
		return itsProfileTableModel.getDataVector();
	}//end of method getAveragePeakListTableModelDataVector
	
	//-------------------------------------------------------------------------
	/**
	 * Returns AverageProfileParameters object. 
	 * @return AverageProfileParameters
	 */
	public AverageProfilesParameters getAverageProfilesParameters(){
		// The same parameters object the dialog created in its constructor and filled through
		// setValues when averaging was confirmed.
		return itsAverageProfilesParameters;
	}//end of method getAverageProfilesParameters
	
	/**
	 * It returns template name for xls files export as a parent node name of all the peaks
	 * @return String
	 */
	public String getParentNodeName() {
		// Only usable when the dialog was built for XLS export with no profile name, the one case
		// in which the field is created; the trimmed text is returned.
		return itsParentNodeNameStrField.getText().trim();
	}//end of getParentNodeName

	//-------------------------------------------------------------------------	

		/** 
		 * This is a customized renderer.
		 *
		 */
	private class AverageTabelCellRenderer   extends  DefaultTableCellRenderer implements TableCellRenderer {

		/**
		 * Returns the cell component with alternating row colours and tool tips.
		 * @param table      - JTable object
		 * @param value      - Object contain value of cell
		 * @param isSelected - if it is true then row is selected
		 * @param hasFocus   - if this true then cell is in focus 
		 * @param row        - row of the cell 
		 * @param column     - column of the cell
		 * @return           - Component object 
		*/	
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
											                   final boolean hasFocus, final int row, final int column) {

			Component cell = null;
			// The superclass call supplies the label, then the colours below replace whatever it
			// set for both selected and unselected rows.
			cell = super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column  );

			cell.setForeground(Color.black);

			if(isSelected) {
				cell.setForeground(Color.white);
				cell.setBackground(new Color(178, 180, 191));
			}//end if			
			else {               
				// Unselected rows alternate between two background colours by row parity, while a
				// selected row gets a grey background with white text.
				if(row%2 == 0) cell.setBackground(new Color(255,255,234));
				else cell.setBackground(new Color(237,248,255));
			}//end else
			
			// Tooltips repeat the cell text only in text columns that can be long: the scan name
			// column, plus the scan type column for XLS export. Blank cells and all other columns
			// get no tooltip.
			if(itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
				if((column == 0 || column == 1)) {
					if(table.getValueAt(row,column).toString().trim().equals("")) {
						((JComponent)cell).setToolTipText(null);		
					}//end of if
					else ((JComponent)cell).setToolTipText((String)table.getValueAt(row, column));
				}//end of if
				else ((JComponent)cell).setToolTipText(null);
			}//end if
			else {
				if(column == 0) {
					if(table.getValueAt(row,column).toString().trim().equals("")) {
						((JComponent)cell).setToolTipText(null);		
					}//end of if
					else ((JComponent)cell).setToolTipText((String)table.getValueAt(row, column));
				}//end of if
				else ((JComponent)cell).setToolTipText(null);
			}//end of else
			return cell;
	
		}//end method getTableCellRendererComponent

		//---------------------------------------------------------------------

	}//end class AverageTabelCellRenderer
			//-------------------------------------------------------------------------

	/**
	 * This an inner class of AveragePeakListsDlg. It will listen the event related to header check box.
	 */

	private class HeaderCheckBoxItemListener implements ItemListener {

		/**
		 * Will be called when a header check box is checked or unchecked.
		 * @param theItemEvent - ItemEvent object
		 */
		public void itemStateChanged(final ItemEvent theItemEvent ) {
			// checked is true when the header went to the selected state and false when it was
			// cleared.
			boolean checked = ( theItemEvent.getStateChange( ) == ItemEvent.SELECTED );
			// Item events while itsIsMousePressed is false come from programmatic header changes
			// and are ignored, so rows and counters stay as they are.
			if(itsIsMousePressed==true) {
				if(checked) {
					if(itsMSProfileRadioButton.isSelected()) {
						itsPreviousMSChekBoxHeader = true;
						// Checks rows in order until the counter reaches the limit. Example with a
						// limit of 3, five rows and row 2 already checked (counter 1): rows 0 and
						// 1 are checked, bringing the counter to 3, then at row 2 the limit is
						// hit, the flag is set and the loop stops, leaving rows 3 and 4 unchecked.
						for(int i=0; i<itsProfileTable.getRowCount(); i++){
							itsProfileTable.setEditingRow(i);
							// The limit test comes before the row's own value is read, so the loop
							// stops as soon as the counter reaches the limit, even on a row that
							// is already checked.
							if(itsNoOfSelectedMSProfilesCounter >= itsMaxProfileAllowedCount){
								itsIsErrorFlag = true;
								itsNoOfSelectedMSProfilesCounter = itsMaxProfileAllowedCount;
								itsPreviousMSChekBoxHeader = false;
								break;
							}
							if( !(((Boolean)itsProfileTableModel.getValueAt(i,6)).booleanValue())) {
								itsProfileTableModel.setValueAt(new Boolean(true), i , 6);
								itsNoOfSelectedMSProfilesCounter++;
							}//end if
						}//end for
						itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSProfilesCounter );
					}//end if
					else {
						itsPreviousMSMSChekBoxHeader = true;
						for(int i=0; i<itsProfileTable.getRowCount(); i++){
							itsProfileTable.setEditingRow(i);
							if(itsNoOfSelectedMSMSProfilesCounter >= itsMaxProfileAllowedCount){
								itsIsErrorFlag = true;
								itsNoOfSelectedMSMSProfilesCounter = itsMaxProfileAllowedCount;
								itsPreviousMSMSChekBoxHeader = false;
								break;
							}
							if(!(((Boolean)itsProfileTableModel.getValueAt(i , 6)).booleanValue())) {
								itsProfileTableModel.setValueAt(new Boolean(true), i , 6);
								itsNoOfSelectedMSMSProfilesCounter++;
							}//end if
						}//end for
						itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+ itsNoOfSelectedMSMSProfilesCounter );
					}//end else
				}//end if
				else {
					// When the header is cleared by the user, every shown row is unchecked and the
					// shown level's counter and saved header state are reset; when it is cleared
					// after a limit error, the rows checked so far are kept.
					if(!itsIsErrorFlag){//if header is not unchecked due to any error
						for(int i=0; i<itsProfileTable.getRowCount(); i++) {
							itsProfileTable.setEditingRow(i);
							itsProfileTableModel.setValueAt(new Boolean(false), i , 6);
						}//end for
						if(itsMSProfileRadioButton.isSelected()) {
							itsNoOfSelectedMSProfilesCounter = 0;
							itsPreviousMSChekBoxHeader = false;
						}//end if
						else {
							itsNoOfSelectedMSMSProfilesCounter = 0;
							itsPreviousMSMSChekBoxHeader = false;
						}//end else
						itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL") + ": " + "0" );
					}//end if
					itsIsErrorFlag = false;
				}//end else
				// After hitting the limit the user is told the maximum and the header is
				// unchecked; that second event goes through the branch above and clears
				// itsIsErrorFlag.
				if(itsIsErrorFlag) {
					JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue("HTP_MAX_PROFILES_COUNT1")+" "+itsMaxProfileAllowedCount+
							" "+MSGBundle.getValue("AVERAGE_MAX_PROFILE_COUNT_MSG") ,
							PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
					((CheckBoxHeader)theItemEvent.getSource()).setSelected(false);
				}//end if
			}//end if
		}//end method itemStateChanged
	}//end class HeaderCheckBoxItemListener
	
	/**
	 * This is the actionlistener class for Profile Table radio buttons
	 */
	private class ProfileDataRadioButtonListener implements ActionListener {
		
		public void actionPerformed( final ActionEvent theActionEvent ) {
			// Compares the source button's text with the MS label, so any other source, including
			// the MS/MS button, takes the MS/MS branch.
			if(((JRadioButton)theActionEvent.getSource()).getText().equals(MenuBundle.getValue("MS_DATA"))) {
				// The model gets a fresh copy of the saved filtered rows, so the saved vector
				// object itself is never handed to it.
				final Vector aDataVector = new Vector(itsMSFilteredDataVector);
				itsProfileTableModel.setModel(aDataVector);
				// The level's saved header state is restored with the header listener muted, so
				// the rows keep their own check box values.
				itsIsMousePressed = false;
				itsCheckBoxHeader.setSelected(itsPreviousMSChekBoxHeader);
				itsIsMousePressed = true;
				if(itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
					// For XLS export the combo box is refilled from the MS scan type set, and the
					// combo box and Filter button are usable only when that set is not empty.
					itsScanTypeComboBox.removeAllItems();
					if(itsMSScanTypeValueSet.size() != 0)
						{
						final Iterator aMSScanTypeIterator = itsMSScanTypeValueSet.iterator();
						while(aMSScanTypeIterator.hasNext()) {
							itsScanTypeComboBox.addItem(""+aMSScanTypeIterator.next());
						}//end while
						itsScanTypeComboBox.setEnabled(true);
						itsFilterButton.setEnabled(true);
					}//end if
					else {
						itsScanTypeComboBox.setEnabled(false);
						itsFilterButton.setEnabled(false);
					}//end else
				}//end if
				else {
					// For other file types each filter radio button is re-enabled or disabled for
					// the MS level; a filter that is no longer possible has its fields cleared and
					// disabled, and a still selected one gets its fields enabled again.
					if(itsIsMSScanNoAvailable) {
						itsAvgScanNoRadioButton.setEnabled(true);
						if(itsAvgScanNoRadioButton.isSelected()) {
							itsScanNoFromValField.setEnabled(true);
							itsScanNoToValField.setEditable(true);
							itsScanNoFromValField.grabFocus();
						}//end if
					}//end if
					else {
						itsAvgScanNoRadioButton.setEnabled(false);
						itsScanNoFromValField.setText("");
						itsScanNoFromValField.setEnabled(false);
						itsScanNoToValField.setText("");
						itsScanNoToValField.setEditable(false);
					}//end else
					if(itsMSRetentionTimeAvailableCounter > 0) {
						itsAvgRetentionTimeRadioButton.setEnabled(true);
						if(itsAvgRetentionTimeRadioButton.isSelected()) {
							itsRetentionTimeFromValField.setEnabled(true);
							itsRetentionTimeToValField.setEnabled(true);
							itsRetentionTimeFromValField.grabFocus();
						}//end if
					}//end if
					else {
						itsAvgRetentionTimeRadioButton.setEnabled(false);
						itsRetentionTimeFromValField.setText("");
						itsRetentionTimeFromValField.setEnabled(false);
						itsRetentionTimeToValField.setText("");
						itsRetentionTimeToValField.setEnabled(false);
					}//end else
					
					if(itsMSPrecursorMZAvailableCounter > 0) {
						itsAvgPrecursorMZRadioButton.setEnabled(true);
						if(itsAvgPrecursorMZRadioButton.isSelected()) {
							itsPrecursorMZFromValField.setEnabled(true);
							itsPrecursorMZToValField.setEnabled(true);
							itsPrecursorMZFromValField.grabFocus();
						}//end if
					}//end if
					else {
						itsAvgPrecursorMZRadioButton.setEnabled(false);
						itsPrecursorMZFromValField.setText("");
						itsPrecursorMZFromValField.setEnabled(false);
						itsPrecursorMZToValField.setText("");
						itsPrecursorMZToValField.setEnabled(false);
					}//end else
					
					// The not-available box follows the same rule as the filter radio listeners,
					// using whichever filter stays selected; with scan number or nothing selected
					// it is unchecked and disabled.
					if(itsAvgRetentionTimeRadioButton.isSelected()) {	
						if(itsMSRetentionTimeAvailableCounter == itsMSDataVector.size() || itsMSRetentionTimeAvailableCounter == 0){
							itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
							itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
						}//end if
						else  itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(true);
					}//end if
					else if(itsAvgPrecursorMZRadioButton.isSelected()) {	
							if(itsMSPrecursorMZAvailableCounter == itsMSDataVector.size() || itsMSPrecursorMZAvailableCounter == 0){						
								itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
							    itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
							}//end if
							else  itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(true);
					}//end else if
					else {
						itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
						itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
					}//end else
					
					// Filter is disabled when the level supports no filter at all; otherwise it is
					// enabled only when an enabled filter radio button is also selected.
					if(itsMSRetentionTimeAvailableCounter == 0 && !itsIsMSScanNoAvailable && itsMSPrecursorMZAvailableCounter == 0) {
						itsFilterButton.setEnabled(false);
					}//end if
					else {
						if((itsAvgScanNoRadioButton.isEnabled() && itsAvgScanNoRadioButton.isSelected()) ||
								(itsAvgRetentionTimeRadioButton.isEnabled() && itsAvgRetentionTimeRadioButton.isSelected()) ||
								(itsAvgPrecursorMZRadioButton.isEnabled() && itsAvgPrecursorMZRadioButton.isSelected())) {
							itsFilterButton.setEnabled(true);
						}//end if
						else {
							itsFilterButton.setEnabled(false);
						}//end else
					}//end else
				}//end else
				// The label shows the MS counter, which is kept per level, so returning to a level
				// shows the count left there.
				itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+itsNoOfSelectedMSProfilesCounter);
			}//end if
			else {
				// The MS/MS branch repeats the MS steps with the MS/MS filtered rows, header
				// state, scan type set, availability values and counter.
				final Vector aDataVector = new Vector(itsMSMSFilteredDataVector);
				itsProfileTableModel.setModel(aDataVector);
				itsIsMousePressed = false;
				itsCheckBoxHeader.setSelected(itsPreviousMSMSChekBoxHeader);
				itsIsMousePressed = true;
				if(itsFileType.equals(MenuBundle.getValue("XLS_FILES_EXPORT"))) {
					itsScanTypeComboBox.removeAllItems();
					if(itsMSMSScanTypeValueSet.size() != 0)
					{
						final Iterator aMSMSScanTypeIterator = itsMSMSScanTypeValueSet.iterator();
						while(aMSMSScanTypeIterator.hasNext()) {
							itsScanTypeComboBox.addItem(""+aMSMSScanTypeIterator.next());
						}//end while
						itsScanTypeComboBox.setEnabled(true);
						itsFilterButton.setEnabled(true);
					}//end if
					else {
						itsScanTypeComboBox.setEnabled(false);
						itsFilterButton.setEnabled(false);
					}//end else
				}//end if
				else {
					if(itsIsMSMSScanNoAvailable) {
						itsAvgScanNoRadioButton.setEnabled(true);
						if(itsAvgScanNoRadioButton.isSelected()) {
							itsScanNoFromValField.setEnabled(true);
							itsScanNoToValField.setEditable(true);
							itsScanNoFromValField.grabFocus();
						}//end if
					}//end if
					else {
						itsAvgScanNoRadioButton.setEnabled(false);
						itsScanNoFromValField.setText("");
						itsScanNoFromValField.setEnabled(false);
						itsScanNoToValField.setText("");
						itsScanNoToValField.setEditable(false);
					}//end else
					if(itsMSMSRetentionTimeAvailableCounter > 0) {
						itsAvgRetentionTimeRadioButton.setEnabled(true);
						
						if(itsAvgRetentionTimeRadioButton.isSelected()) {
							itsRetentionTimeFromValField.setEnabled(true);
							itsRetentionTimeToValField.setEnabled(true);
							itsRetentionTimeFromValField.grabFocus();
						}//end if
					}//end if
					else {
						itsAvgRetentionTimeRadioButton.setEnabled(false);
						itsRetentionTimeFromValField.setText("");
						itsRetentionTimeFromValField.setEnabled(false);
						itsRetentionTimeToValField.setText("");
						itsRetentionTimeToValField.setEnabled(false);
					}//end else
					
					if(itsMSMSPrecursorMZAvailableCounter > 0) {
						itsAvgPrecursorMZRadioButton.setEnabled(true);
						if(itsAvgPrecursorMZRadioButton.isSelected()) {
							itsPrecursorMZFromValField.setEnabled(true);
							itsPrecursorMZToValField.setEnabled(true);
							itsPrecursorMZFromValField.grabFocus();
						}//end if
					}//end if
					else {
						itsAvgPrecursorMZRadioButton.setEnabled(false);
						itsPrecursorMZFromValField.setText("");
						itsPrecursorMZFromValField.setEnabled(false);
						itsPrecursorMZToValField.setText("");
						itsPrecursorMZToValField.setEnabled(false);
					}//end else
					
					if(itsAvgRetentionTimeRadioButton.isSelected()) {	
						if(itsMSMSRetentionTimeAvailableCounter == itsMSMSDataVector.size() || itsMSMSRetentionTimeAvailableCounter == 0){
							itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
							itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
						}//end if
						else  itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(true);
					}//end if
					else if(itsAvgPrecursorMZRadioButton.isSelected()) {	
							if(itsMSMSPrecursorMZAvailableCounter == itsMSMSDataVector.size() || itsMSMSPrecursorMZAvailableCounter == 0){						
								itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
								itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
							}//end if
							else  itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(true);
					}//end else if
					else {
						itsRTPrecursorMZNotAvailabeCheckBox.setSelected(false);
						itsRTPrecursorMZNotAvailabeCheckBox.setEnabled(false);
					}//end else
					
					if(itsMSMSRetentionTimeAvailableCounter == 0 && !itsIsMSMSScanNoAvailable && itsMSMSPrecursorMZAvailableCounter == 0) {
						itsFilterButton.setEnabled(false);
					}//end if
					else {
						if((itsAvgScanNoRadioButton.isEnabled() && itsAvgScanNoRadioButton.isSelected()) ||
								(itsAvgRetentionTimeRadioButton.isEnabled() && itsAvgRetentionTimeRadioButton.isSelected()) ||
								(itsAvgPrecursorMZRadioButton.isEnabled() && itsAvgPrecursorMZRadioButton.isSelected())) {
							itsFilterButton.setEnabled(true);
						}//end if
						else {
							itsFilterButton.setEnabled(false);
						}//end else
					}//end else
				}//end else
				itsNoOfProfilesCheckedLabel.setText(MenuBundle.getValue("PROFILES_PER_SCAN_LABEL")+": "+itsNoOfSelectedMSMSProfilesCounter);
			}//end else
			// Repaints the dialog so the swapped rows, restored header and changed enabled states
			// are all drawn together.
			repaint();
		}//end method actionPerformed(ActionEvent theActionEvent
	}//end of class ProfileDataRadioButtonListener	
} // end of class AveragePeakListsDlg
