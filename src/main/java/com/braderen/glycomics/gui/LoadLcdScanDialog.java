/*
 * Lists every scan of each LC data file in itsEventMap as table rows, with one outer tab per file
 * and one inner tab and table per event, and lets the user tick scans, edit precursor m/z and
 * charge state, and apply range filters before loading. Construction builds the tables and
 * pre-ticks scans that the profile manager reports as already loaded. Pressing Load runs
 * getSelDataListMap, which validates the edited cells and packs each newly ticked row into an
 * underscore-joined string per file, then closes with itsOption 0. The caller then calls
 * getSelectedScanDataMap, which writes a selection file per file, has LoadLcdFileUtil convert the
 * data, parses one text file per selected event and exposes the results through the getters. When
 * the top frame reports file type 2, the QTOF mode flag places the file's last event panel
 * directly in the outer tab, works on table index 0 and adds the precursor m/z correction panel.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.LcdMZIntensityParser;
import com.braderen.glycomics.control.MonoisotopicDataPreprocessing;
import com.braderen.glycomics.data.AverageProfilesParameters;
import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.data.LcdScanHeaderInfo;
import com.braderen.glycomics.data.LoadProfileParameters;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.utility.LoadLcdFileUtil;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Per-file state is kept in parallel collections: itsTabbedPaneList, itsTableArrayList and the two
 * params arrays are indexed by a file's position in the key order of itsEventMap, so code that
 * adds, skips or reorders files in one of them must keep the others in step.
 */
public class LoadLcdScanDialog extends PAbstractDlg 
{
	/**
	 * Model column that holds each row's Boolean selection flag (7). The precursor m/z and
	 * charge-state columns sit just before it at 5 and 6, and the hidden copies at 8 to 11 are
	 * reached as offsets from it, so changing this value moves all of them. It is static and is
	 * set to 7 again in initializeComponents.
	 */
	private static int SELECTION_COL_NO = 7;
	private javax.swing.JTable[] itsTable;
	private javax.swing.JScrollPane[] itsScrollPane; 	
	private String itsHelpIndex="";
	private javax.swing.JButton itsLoadScanButton;
	private javax.swing.JButton itsSelectAllButton;
	private javax.swing.JButton itsSelectAllScansProfileButton;
	private javax.swing.JButton itsSpecifyRangeOfAllProfilesButton;
	/**
	 * Maps each file name to a map of event name to LcdFileEventInfo; its key order fixes the
	 * order of the outer tabs and of every per-file list below.
	 */
	private java.util.Map itsEventMap;
	/**
	 * Per-file list of Boolean flags, one per event, written by selectAll and clearAll;
	 * TabbedPaneListener reads it to choose the select-all button label. The field is replaced by
	 * the current file's list whenever a tab is inspected.
	 */
	private java.util.List itsSelClearList;
	/**
	 * Holds each file's itsSelClearList, keyed by the Integer outer tab index the file got when
	 * its tab was added to itsTabbedPane.
	 */
	private java.util.Map itsSelClearListMap;
	private boolean itsCondition = false;
	private javax.swing.JTabbedPane itsTabbedPane;
	/**
	 * Inner JTabbedPane for each file in itsEventMap order, appended even for files whose pane got
	 * no tabs.
	 */
	private java.util.List itsTabbedPaneList;
	private String itsFolderLocation = "";
	/**
	 * One JTable array per file, indexed like itsTabbedPaneList; each array holds one table per
	 * event in the event map's key order.
	 */
	private java.util.List itsTableArrayList;
	/**
	 * Result of the last Load press: file name to the list of underscore-joined selection strings
	 * built by getSelDataListMap, read later by getSelectedScanDataMap and
	 * createSelectedFiles_EventTxtFile.
	 */
	private java.util.Map itsSelDataListMap = null;
	private java.util.List itsLcdErrorList;
	private javax.swing.JButton itsResetButton;
	private javax.swing.JButton itsApplyButton;
	private com.braderen.toolkit300.utility.IntegerField itsChargedStateTextFld;
	private javax.swing.JLabel itsPrecsrIonLbl;
	private com.braderen.toolkit300.utility.FloatField itsPrecursorIonTxtFld;
	private javax.swing.JLabel itsChargeStateLbl;
	/**
	 * Model indexes of the two editable value columns, 5 for precursor m/z and 6 for charge state;
	 * in the view they appear at 3 and 4, because model columns 0 and 1 are removed from the view.
	 */
	private final int EDITABLE_PRECURSOR_ION_COL_INDEX = (SELECTION_COL_NO - 2);
	private final int EDITABLE_CHARGE_STATE_COL_INDEX = (SELECTION_COL_NO - 1);
	/**
	 * Passes the event index k into the anonymous JTable's setModel override; a loop counter that
	 * keeps changing cannot be captured by the anonymous class, so the value is parked in this
	 * field just before each table is built.
	 */
	private int itsTableIndex_Temp;
	/**
	 * Validation results written by getSelDataListMap and reset to true before each Load; a false
	 * value makes the Load action show the matching error and keep the dialog open.
	 */
	private boolean isProfilePrecIon_ChargeState_Validated = true; 
	private boolean isProfile_ChargeState_Validated = true;
	private boolean itsIsAnyLcdFileAlreadyLoaded=false;
	/**
	 * Bounds handed to the FloatField of the precursor m/z cell editor.
	 */
	private final float MYZ_MIN = 1f;
	public final float MYZ_MAX = 1000000f;
	/**
	 * One range-filter params object per file. Arrays.fill puts the same default instance in every
	 * slot, and the range dialog's OK replaces the visible file's slot or every slot up to the tab
	 * count with a new object.
	 */
	private LoadScansSpecifyRangeParams[] itsLoadScansSpecifyRangeParamsArray;
	private TopFrame itsTopFrame;
	/**
	 * File name to its range params, rebuilt by getSelDataListMap from
	 * itsLoadScansSpecifyRangeParamsArray at the file's position and handed to each
	 * LcdMZIntensityParser.
	 */
	private Map<String, LoadScansSpecifyRangeParams> itsFileNameLoadScansSpecifyRangeParamsMap;
	private int itsSelectedScanCount=0;
	private List itsProfileNoListTobeAdded = null;
	/**
	 * File name to the already-loaded-scan map the profile manager returned while the tables were
	 * built; getSelDataListMap reads it again so already-loaded scans stay out of the selection.
	 */
	private Map itsAlreadySelectedFileSampleMap = null;
	/**
	 * File name to the names of events that have at least one newly selected row, written by
	 * getSelDataListMap; getSelectedScanDataMap iterates these names to parse one text file per
	 * event.
	 */
	private Map<String, List<String>> itsFileNameSelectedEventsNameListMap = null;
	private AverageProfilesParameters[] itsAverageProfilesParametersArray;
	/**
	 * File name to the AverageProfilesParameters found at that file's position in
	 * itsAverageProfilesParametersArray during getSelDataListMap.
	 */
	private Map<String, AverageProfilesParameters> itsFileNameAverageProfileParamsMap;
	/**
	 * Per-file flags telling whether the file has any scan of MS level 1 (and, in the next list,
	 * level 2); the range dialog uses them to enable its MS, MS/MS and all-levels buttons.
	 */
	private List<Boolean> itsFileMSDataList;
	private List<Boolean> itsFileMSMSDataList;
	/**
	 * File name to event name to the scan numbers a parser reported as errors; only files and
	 * events with at least one error get an entry.
	 */
	Map<String, Map<String, ArrayList<Integer>>> itsFileNameSampleNameScanNoErrorMap = null;
	/**
	 * Filled across every parsed event by getSelectedScanDataMap: all loaded profile numbers, plus
	 * one max BPI list and one max TIC list per parsed event.
	 */
	private ArrayList<ArrayList> itsLoadedProfileNoList;
	private ArrayList<ArrayList> itsMaxTICList;
	private ArrayList<ArrayList> itsMaxBPIList;
	private javax.swing.JLabel itsLoadLabel;
	private javax.swing.JRadioButton itsCentroidRadiobutton;
	private javax.swing.JRadioButton itsProfileDataRadiobutton;
	private javax.swing.ButtonGroup itsRadioButtonGroup;
	/**
	 * Copied from the centroid radio button when Load is pressed, read back through
	 * isCentroidData() and passed to LoadLcdFileUtil.
	 */
	private boolean isCentroidData = false;
	
	/**
	 * Filled by getSelDataListMap only when precursor m/z tolerance checking is on, from each
	 * file's MonoisotopicDataPreprocessing; QTOF parsing receives them, and getSelectedScanDataMap
	 * clears and nulls both when it finishes.
	 */
	private Map<String, List<Integer>> fileNameParentScanNoListMap;
	private Map<String, Map<Integer, List<Integer>>> fileNameChildParentScanNoListMap;
	/**
	 * One object shared with precursorMzCorrectionPanel, every MonoisotopicDataPreprocessing and
	 * every QTOF parser, so settings taken in by the panel reach both the selection and the
	 * parsing steps.
	 */
	private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
	private PrecursorMzCorrectionPanel precursorMzCorrectionPanel;
	
	/**
	 * True when the top frame reports LC file type 2; in this mode each file is worked on through
	 * a single table at index 0, its text file is named by the file name alone, and the correction
	 * panel is shown.
	 */
	private boolean isShimadzuQtofFile;
	/**
	 * Index of the one table used per file in QTOF mode for Select All, Clear All, Apply and
	 * Reset.
	 */
	private static final int SHIMADZU_QTOF_FILE_EVENT_INDEX = 0;
	
	
	
	/**
	 * Sizes the per-file collections from itsEventMap and starts with itsOption 1, so closing the
	 * dialog without a successful Load counts as cancel. The QTOF flag must be set before
	 * initializeComponents, because table building and the button panel both branch on it.
	 */
	public LoadLcdScanDialog( TopFrame theFrame, Map theEventMap, String theScanFilePath, String theHelpIndex, String theFolderLocation )
	{
		super( theFrame, MenuBundle.getValue( "LOAD_SCAN_LBL" ) );
		itsTopFrame = theFrame;
		itsProfileNoListTobeAdded = new ArrayList();
		itsLoadedProfileNoList = new ArrayList();
		itsMaxTICList = new ArrayList();
		itsMaxBPIList = new ArrayList();
		itsEventMap = theEventMap;
		itsOption = 1;
		itsHelpIndex = theHelpIndex;
		itsFolderLocation = theFolderLocation;
		itsTabbedPaneList = new ArrayList( itsEventMap.size() );
		itsTableArrayList = new ArrayList( itsEventMap.size() );
		itsAlreadySelectedFileSampleMap = new HashMap();
		itsFileNameSelectedEventsNameListMap = new HashMap();
		itsLoadScansSpecifyRangeParamsArray = new LoadScansSpecifyRangeParams[ itsEventMap.size() ];
		Arrays.fill( itsLoadScansSpecifyRangeParamsArray, new LoadScansSpecifyRangeParams() );
		itsAverageProfilesParametersArray = new AverageProfilesParameters[ itsEventMap.size() ];
		rawDataIsotopeGroupingParameter = new IsotopeGroupingParameters();
		// The panel gets the same IsotopeGroupingParameters object that selection and parsing read
		// later.
		precursorMzCorrectionPanel = new PrecursorMzCorrectionPanel(itsTopFrame, rawDataIsotopeGroupingParameter);
		
		// file type 2 is the Shimadzu QTOF format
		if(itsTopFrame.getShimadzuLcdFileType() == 2) {
			isShimadzuQtofFile = true;
		}
		
		// Builds all tables and panels; setLayout is empty, so the whole layout is made inside
		// initializeComponents.
		initializeComponents();
		setLayout();
		pack();
	}
	
	
	/**
	 * Profile numbers the parsers reported for adding, set at the end of getSelectedScanDataMap or
	 * when loading is cancelled.
	 */
	public List getProfileNoListTobeAdded()
	{
		return itsProfileNoListTobeAdded;
	}
	
	public  ArrayList< ArrayList > getLoadedProfileNoList()
	{
		return itsLoadedProfileNoList;
	}
	
	public ArrayList<ArrayList> getMaxBPIList()
	{
		return itsMaxBPIList;
	}
	
	public ArrayList<ArrayList> getMaxTICList()
	{
		return itsMaxTICList;
	}
	
	/**
	 * Returns one entry per selected event by repeating the file's average-profile params once for
	 * each of its selected events; a file with 3 selected events contributes its entry 3 times, in
	 * itsEventMap key order. Both maps read here are filled by getSelDataListMap, so a Load must
	 * have run first.
	 */
	public List< AverageProfilesParameters> getAverageProfileParameterList()
	{
		Iterator aIt = itsEventMap.keySet().iterator();
		List< AverageProfilesParameters > aAverageProfilesParametersList = new ArrayList< AverageProfilesParameters >();
		while ( aIt.hasNext() )
		{
			String aFileName = (String)aIt.next();
			int aEventCount = itsFileNameSelectedEventsNameListMap.get( aFileName ).size();
			for( int k = 0; k < aEventCount; k++ )
				aAverageProfilesParametersList.add( itsFileNameAverageProfileParamsMap.get( aFileName ) ); 
		}
		return aAverageProfilesParametersList;
	}
	
	/**
	 * Builds one inner tabbed pane per file and one JTable per event, fills rows from each event's
	 * scan list, hides helper columns and installs the cell editors, then stacks the Apply panel,
	 * the outer tabs and the button panel vertically. Per-file values are appended in itsEventMap
	 * key order, which every later lookup by position depends on.
	 */
	protected void initializeComponents()
	{
		super.initializeComponents();
		itsTabbedPane = new javax.swing.JTabbedPane();
		itsTabbedPane.setTabLayoutPolicy( itsTabbedPane.SCROLL_TAB_LAYOUT);
		itsSelClearList = new ArrayList(); 
		itsSelClearListMap = new HashMap();
		itsFileMSDataList = new ArrayList< Boolean >();
		itsFileMSMSDataList = new ArrayList< Boolean >();
		
		// Set again because the field is static and shared by all dialogs.
		SELECTION_COL_NO = 7;
		Iterator aIt = itsEventMap.keySet().iterator();
		// Retention time shows at least one decimal and up to six; 12.3456789 becomes 12.345679
		// and 5 becomes 5.0.
		DecimalFormat aRTFormat = new DecimalFormat( "#0.0#####" );
		boolean aIsMSData = false;
		boolean aIsMSMSData = false;
		
		itsLoadLabel = new javax.swing.JLabel( MenuBundle.getValue( "LOAD_LABEL" ));
		itsCentroidRadiobutton = new javax.swing.JRadioButton( MenuBundle.getValue( "CENTROID_LABEL" ), true );
		itsCentroidRadiobutton.setMnemonic( KeyEvent.VK_F );
		itsProfileDataRadiobutton = new javax.swing.JRadioButton( MenuBundle.getValue( "PROFILE_DATA" ));
		itsProfileDataRadiobutton.setMnemonic( KeyEvent.VK_J );
		itsRadioButtonGroup = new javax.swing.ButtonGroup();
		itsRadioButtonGroup.add( itsCentroidRadiobutton );
		itsRadioButtonGroup.add( itsProfileDataRadiobutton );
		
		Map aAlreadyLoadedScanMap = null;
		List aAlreadyLoadedScanNoList = null;
		int aFileCount = 0;
		
		while ( aIt.hasNext() ) 
		{
			javax.swing.JTabbedPane aTabbedPane = new javax.swing.JTabbedPane();
			aTabbedPane.setTabLayoutPolicy( itsTabbedPane.SCROLL_TAB_LAYOUT);
			String aFileName = (String) aIt.next();
			itsFileMSDataList.add( false );
			itsFileMSMSDataList.add( false );
			Map aEventMap = (Map)itsEventMap.get( aFileName );
			// Asks the profile manager which scans of this file are already loaded; the returned
			// map is read by file name in QTOF mode and by event name otherwise.
			aAlreadyLoadedScanMap = ManagerFactory.getProfileManager().getAlreadyLoadedScansForLcd( aFileName, aEventMap.keySet(), isShimadzuQtofFile );
			itsAlreadySelectedFileSampleMap.put( aFileName, aAlreadyLoadedScanMap );
			// Event names are copied into an array so that the k-th table, the k-th tab and the
			// k-th entry of itsSelClearList refer to the same event; keySet().toArray() is called
			// again for each element, which relies on the key order staying the same.
			String[] aSelEventArray = new String[ aEventMap.keySet().toArray().length ];
			
			for( int i = 0; i< aSelEventArray.length; i++ )
			{
				aSelEventArray[ i ] = aEventMap.keySet().toArray()[ i ].toString();
			}
			// Fresh table and scroll-pane arrays are made per file; the table array is stored in
			// itsTableArrayList after the file's loop, so the two fields themselves end up
			// pointing at the last file's arrays.
			itsTable = new JTable[aSelEventArray.length];
			itsScrollPane = new javax.swing.JScrollPane[aSelEventArray.length];
			itsSelClearList = new ArrayList();
			// MS flags and the already-loaded list are reset per file, so one file's MS1 or MS/MS
			// mark never carries over to the next.
			aIsMSData = false;
			aIsMSMSData = false;
			aAlreadyLoadedScanNoList = null;
			JPanel aTabPanel = null;
			
			for ( int k=0; k< aSelEventArray.length; k++ )
			{
				int aScanNo =-1;
				LcdFileEventInfo eventInfo = (LcdFileEventInfo)aEventMap.get( aSelEventArray[ k ] );
				Vector aDataVector = new Vector();
				
				// Already-loaded scan numbers for this event, or for the whole file in QTOF mode;
				// the list stays null when the manager returned no map, and then no row starts
				// ticked.
				if ( aAlreadyLoadedScanMap != null )
				{
					if( isShimadzuQtofFile ) 
						aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap.get( aFileName );
					else 
						aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap.get( aSelEventArray[ k ] );
				}
				
				// Each row holds 12 values: segment, event, new scan number, formatted retention
				// time, MS level as an Integer, precursor m/z, charge state, the selection flag,
				// new event number, original scan number, and copies of precursor m/z and charge
				// state at 10 and 11 that Reset restores from.
				for( int i=0;i < eventInfo.getScanList().size(); i++ )
				{
					LcdScanHeaderInfo aLcdScanHeaderInfo = (LcdScanHeaderInfo)eventInfo.getScanList().get( i );
					Vector aRowVector = new Vector();
					aRowVector.add( new StringBuilder().append( eventInfo.getSegmentNo() ).toString() );
					aRowVector.add( new StringBuilder().append( aLcdScanHeaderInfo.getEventNo() ).toString() );
					aRowVector.add( new StringBuilder().append( aLcdScanHeaderInfo.getNewScanNo() ).toString() );
					aRowVector.add( aRTFormat.format( aLcdScanHeaderInfo.getRetentionTime() ) );
					aRowVector.add( aLcdScanHeaderInfo.getMsLevel() );
					
					// Marks the file as having MS1 data at most once per file, because aIsMSData
					// is reset only when the next file starts.
					if ( !aIsMSData && aLcdScanHeaderInfo.getMsLevel() == 1 )
					{
						itsFileMSDataList.add( aFileCount, true );
						aIsMSData = true;
					}
					
					if ( !aIsMSMSData && aLcdScanHeaderInfo.getMsLevel() == 2 )
					{
						itsFileMSMSDataList.add( aFileCount, true );;
						aIsMSMSData = true;
					}
					
					// A precursor m/z or charge state of zero or less shows as an empty cell,
					// which getSelDataListMap later turns back into 0.0 or 0.
					if ( aLcdScanHeaderInfo.getPrecursorIonMz() > 0.0 )
						aRowVector.add( new StringBuilder().append( aLcdScanHeaderInfo.getPrecursorIonMz()).toString() );
					else
						aRowVector.add("");
					
					if ( aLcdScanHeaderInfo.getChargeState() > 0 )
						aRowVector.add( new StringBuilder().append( aLcdScanHeaderInfo.getChargeState() ).toString() );
					else
						aRowVector.add("");
					
					// Rows whose new scan number is already loaded start ticked; getSelDataListMap
					// skips them anyway, so ticking them never loads them twice.
					if ( aAlreadyLoadedScanNoList != null && aAlreadyLoadedScanNoList.contains( aLcdScanHeaderInfo.getNewScanNo() ) )
						aRowVector.add( new Boolean( true ) );
					else
						aRowVector.add( new Boolean( false ) );
					
					aRowVector.add( aLcdScanHeaderInfo.getNewEventNo() );
					aRowVector.add( aLcdScanHeaderInfo.getScanNo() );
					
					if ( aLcdScanHeaderInfo.getPrecursorIonMz() > 0.0 )
						aRowVector.add( new StringBuilder().append( aLcdScanHeaderInfo.getPrecursorIonMz() ).toString() );
					else
						aRowVector.add("");
					
					if ( aLcdScanHeaderInfo.getChargeState() > 0 )
						aRowVector.add( new StringBuilder().append( aLcdScanHeaderInfo.getChargeState() ).toString() );
					else
						aRowVector.add("");
					aDataVector.add( aRowVector );
					aScanNo++;
				}
				
				// The anonymous subclass installs the two cell editors whenever a model is set;
				// each editor gets the event index and the file's position,
				// itsTabbedPaneList.size(), which equals this file's index because its pane is
				// appended only after this loop.
				itsTableIndex_Temp = k;
				// editor field type 2 = precursor ion m/z, 1 = charge state
				itsTable[k] = 
					new JTable( new LcdTableModel( new Vector(), 
						createColumnNameVector() ) ) 
				{
					// Runs inside the JTable constructor as well, so the editors are bound to
					// model columns 5 and 6 as soon as the table exists.
					public void setModel(TableModel dataModel) {
						super.setModel(dataModel);
						getColumnModel().getColumn( EDITABLE_PRECURSOR_ION_COL_INDEX ).
							setCellEditor( new InputTableCellEditor(
								2,
								itsTableIndex_Temp, itsTabbedPaneList.size() ) );
						getColumnModel().getColumn( EDITABLE_CHARGE_STATE_COL_INDEX ).
							setCellEditor( new InputTableCellEditor(
								1,
								itsTableIndex_Temp, itsTabbedPaneList.size() ) );					
					}
				};
				
				((PDefaultTableModel)itsTable[k].getModel()).setModel( aDataVector );				
				// Column reordering is turned off because updateCellEditedValue_IfAny compares the
				// selected column with fixed view indexes.
				itsTable[k].getTableHeader().setReorderingAllowed( false );
				// Widths are set before any column is removed, while view and model indexes still
				// match.
				itsTable[k].getColumnModel().getColumn( 2 ).setPreferredWidth( 25 );
				itsTable[k].getColumnModel().getColumn( 3 ).setPreferredWidth( 90 );
				itsTable[k].getColumnModel().getColumn( 4 ).setPreferredWidth( 20 );
				itsTable[k].getColumnModel().getColumn( SELECTION_COL_NO ).setPreferredWidth( 41 );				
				itsTable[k].getColumnModel().getColumn( SELECTION_COL_NO - 1 ).setPreferredWidth( 41 );	
				
				// Removes model columns 9, 8, 1 and 0 from the view, highest first so each lookup
				// by view index still finds the intended column; the values stay in the model. The
				// view then shows new scan number, retention time, MS level, precursor m/z, charge
				// state and the selection box.
				itsTable[k].removeColumn( itsTable[k].getColumnModel().getColumn( SELECTION_COL_NO + 2 ) );
				itsTable[k].removeColumn( itsTable[k].getColumnModel().getColumn( SELECTION_COL_NO + 1 ) );
				itsTable[k].removeColumn( itsTable[k].getColumnModel().getColumn( 1 ) );
				itsTable[k].removeColumn( itsTable[k].getColumnModel().getColumn( 0 ) );
				
				itsScrollPane[k] = new javax.swing.JScrollPane( itsTable[k]);
				aTabPanel = new JPanel(new BorderLayout());
				JPanel aEventDataPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				// Header label shows polarity and the scan types joined by getSetAsString; outside
				// QTOF mode it also shows the event's precursor m/z.
				StringBuffer stringBufferL = new StringBuffer(new StringBuilder().append(MenuBundle.getValue("SAMPLE_POLARITY")).append(" ").append(eventInfo.getPolarity())
								   .append("          ").append(MenuBundle.getValue("SCAN_TYPE_IS")).append(" ").
								   append(getSetAsString(eventInfo.getScanTypeSet()))
							);
				
				if( !isShimadzuQtofFile )
						stringBufferL.append(new StringBuilder().append("          ").append(MenuBundle.getValue("PRODUC_ION_MZ_LOSSES_OF_IS")).
										append(" ").append(eventInfo.getPrecursorMz()))
										.toString();
				
				JLabel aLabel = new JLabel( stringBufferL.toString() );
				aEventDataPanel.add( aLabel );
				aTabPanel.add( aEventDataPanel, BorderLayout.NORTH);
				// ScanPanel keeps a reference to its table alongside the scroll pane.
				JPanel aInnerPanel = new ScanPanel( new BorderLayout(), itsTable[k]);
				aInnerPanel.add( itsScrollPane[k], BorderLayout.CENTER);
				aInnerPanel.add( createTabSpecificBtnPanel(), BorderLayout.SOUTH);				
				aTabPanel.add( aInnerPanel, BorderLayout.CENTER);				
				
				// Events without scans get no inner tab but keep their slot k in the table array.
				if( aDataVector.size() > 0 )
					aTabbedPane.addTab( aSelEventArray[ k ], aTabPanel );
				
				// itsCondition is false, so every event starts with its select-all flag cleared.
				itsSelClearList.add(  new Boolean( itsCondition ) );
			}
			
			// Files with no non-empty event are left out of the outer tabs, while their inner pane
			// and table array are still appended below.
			if( aTabbedPane.getTabCount() > 0 )
			{
				// Key is the outer tab index this file is about to take, so the flags can later be
				// found from itsTabbedPane.getSelectedIndex().
				itsSelClearListMap.put( new Integer( itsTabbedPane.getTabCount() ),
						itsSelClearList );				
				
				// In QTOF mode the outer tab shows the last event panel built for the file
				// directly, instead of an inner tabbed pane.
				if( isShimadzuQtofFile ) 
					itsTabbedPane.addTab( aFileName, aTabPanel );
				else 
					itsTabbedPane.addTab( aFileName, aTabbedPane );
				
			}
				
			// Appended even for files without tabs, so this list stays in itsEventMap order.
			itsTabbedPaneList.add( aTabbedPane );
			itsTableArrayList.add( itsTable );	
			// Both inner and outer panes get a listener that relabels the select-all button when
			// the visible table changes.
			aTabbedPane.addChangeListener( new TabbedPaneListener() );
			aFileCount++;
		}
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout( aContentPane, BoxLayout.Y_AXIS));
		aContentPane.add( createTopPanel());
		aContentPane.add( itsTabbedPane);
		aContentPane.add( createButtonPanel());
		itsTabbedPane.addChangeListener( new TabbedPaneListener() );
	}
	
	/**
	 * Names ten columns; each row carries two more values beyond these, which stay in the data
	 * vectors without a header.
	 */
	private java.util.Vector createColumnNameVector()
	{
		Vector aColNameVector = new Vector( );				
		aColNameVector.add( MenuBundle.getValue( "WIFF_SCAN_CYCLE_NO" ) );//..0
		aColNameVector.add( MenuBundle.getValue( "WIFF_SCAN_EXPERIMENT_NO" ) );//..1
		aColNameVector.add( MenuBundle.getValue( "LOAD_SCAN_TABLE_SNO" ) );//..2
		aColNameVector.add( MenuBundle.getValue( "WIFF_SCAN_RETENTION_TIME" ) );//..3
		aColNameVector.add( MenuBundle.getValue( "LOAD_SCAN_TABLE_MS_LVL" ) );//..4
		aColNameVector.add( MenuBundle.getValue( "LOAD_SCAN_TABLE_P_MZ" ) );//..5
		aColNameVector.add( MenuBundle.getValue( "CHARGE_STATE_LBL" ) );//..6
		aColNameVector.add( MenuBundle.getValue( "LOAD_SCAN_TABLE_SPECTRUM" ) );//..7
		aColNameVector.add( "new Event No" );//..8
		aColNameVector.add( "new Scan No" );//..9
		return aColNameVector;			
	}
	
	
	public Map getEventMap()
	{
		return itsEventMap;
	}
	
	/**
	 * Ticks every row of the visible event table, which is table 0 in QTOF mode and otherwise the
	 * table at the inner tab's index, and writes true into that event's flag in the file's
	 * itsSelClearList.
	 */
	private void selectAll()
	{
		int aSelectedTab =itsTabbedPane.getSelectedIndex();
		// Flags are found by outer tab index, the key used when the file's tab was added.
		itsSelClearList = ( ArrayList )itsSelClearListMap.get( new Integer( aSelectedTab ) );
		int aInnerSelTab = ( (javax.swing.JTabbedPane) itsTabbedPaneList.get( aSelectedTab ) ).getSelectedIndex();
		javax.swing.JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( aSelectedTab );
		PDefaultTableModel aModel = null;
		
		if( isShimadzuQtofFile ) {
			aModel = ( PDefaultTableModel )aTableArray[ SHIMADZU_QTOF_FILE_EVENT_INDEX ].getModel();
			itsSelClearList.set( SHIMADZU_QTOF_FILE_EVENT_INDEX, new Boolean( true ) );
		} else {
			aModel = ( PDefaultTableModel )aTableArray[ aInnerSelTab ].getModel();
			itsSelClearList.set( aInnerSelTab, new Boolean( true ) );
		}
		
		int aRowCount = aModel.getDataVector().size();
		
		for( int i = 0; i < aRowCount; i++ )
			aModel.setValueAt( new Boolean( true ), i, SELECTION_COL_NO );
	}
	
	/**
	 * Unticks every row of the visible event table, chosen the same way as in selectAll, and
	 * writes Boolean true into that event's flag, as selectAll does.
	 */
	private void clearAll()
	{
		int aSelectedTab =itsTabbedPane.getSelectedIndex();
		itsSelClearList = ( ArrayList )itsSelClearListMap.get( new Integer( aSelectedTab ) );
		int aInnerSelTab = ( (javax.swing.JTabbedPane) itsTabbedPaneList.get( aSelectedTab )).getSelectedIndex();
		javax.swing.JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( aSelectedTab );
		PDefaultTableModel aModel = null;
		
		if( isShimadzuQtofFile ) {
			aModel = ( PDefaultTableModel )aTableArray[ SHIMADZU_QTOF_FILE_EVENT_INDEX ].getModel();
			itsSelClearList.set( SHIMADZU_QTOF_FILE_EVENT_INDEX, new Boolean( true ) );
		} else {
			aModel = ( PDefaultTableModel )aTableArray[ aInnerSelTab ].getModel();
			itsSelClearList.set( aInnerSelTab, new Boolean( true ) );
		}
		
		int aRowCount = aModel.getDataVector().size();
		for( int i = 0; i < aRowCount; i++ )
			aModel.setValueAt( new Boolean( false ), i, SELECTION_COL_NO );
	}
	
	/**
	 * Walks each file's tables in itsEventMap order and returns the row count of the first table
	 * that has rows, or 0 when every table is empty; for tables of 0, 0 and 14 rows it returns 14.
	 * Every empty event is also added to itsLcdErrorList as "file (SegN_EvtM)", so setLcdErrorList
	 * must have been called first.
	 */
	public long getDataVectorSizeFromMap()
	{
		long aSize = 0;
		Iterator aIt = itsEventMap.keySet().iterator();
		int aTableCount = 0;
		while ( aIt.hasNext() ) 
		{
			String aFileName = (String) aIt.next();
			Map aSelEventNameMap = ( Map ) itsEventMap.get( aFileName );
			String[] aSelEventArray = new String[ aSelEventNameMap.keySet().toArray().length ];
			
			for( int i = 0; i < aSelEventArray.length; i++ )
			{
				aSelEventArray[ i ] = aSelEventNameMap.keySet().toArray()[ i ].toString();
			}	
			
			JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( aTableCount );
			
			for( int i= 0; i < aSelEventArray.length; i++ )
			{
				int aTempSize = ( ( PDefaultTableModel )aTableArray[ i ].getModel() ).getDataVector().size();
				
				if( aTempSize < 1 )
				{
					String aEventName = aSelEventArray[ i ];
					LcdFileEventInfo aEventInfo = ( LcdFileEventInfo )aSelEventNameMap.get( aEventName );
					aEventName = new StringBuilder().append( "Seg" ).append( aEventInfo.getSegmentNo() ).append( "_Evt" ).append( aEventInfo.getEventNo() ).toString();
					itsLcdErrorList.add( new StringBuilder().append( aFileName ).append( " (" ).append( aEventName ).append( ")" ).toString() );
				}
				
				// Replaced only while still 0, so later tables never overwrite the first non-zero
				// count.
				if( aSize <= 0 ) 
					aSize = aTempSize;
			}		
			aTableCount++;
		} 
		
		return aSize;
	}
	
	/**
	 * Builds file name to selection-string list for every ticked row whose new scan number is not
	 * already loaded, validating edited precursor m/z and charge state on the way. It also records
	 * per file the selected event names and the range and average-profile params, and, when
	 * precursor tolerance checking is on, the parent and child-parent scan maps. On the first
	 * invalid value it sets a validation flag and returns an empty map, leaving the other maps
	 * partly filled.
	 */
	private Map getSelDataListMap()
	{
		 MonoisotopicDataPreprocessing monoisotopicDataPreprocessingL = null;
		 // Recreated on every call, since getSelectedScanDataMap nulls both maps after loading.
		 fileNameParentScanNoListMap= new LinkedHashMap<String, List<Integer>>();
		 fileNameChildParentScanNoListMap = new LinkedHashMap<String, Map<Integer, List<Integer>>>();
		 Map aSelDataListMap = new LinkedHashMap();
		 Iterator aIt = itsEventMap.keySet().iterator();
		 int aTableCount = 0;
		 int aMSLevelOne = 1;
		 int aMSLevelTwo = 2;
		 Map aAlreadyLoadedScanMap = null;
		 List aAlreadyLoadedScanNoList = null;
		 boolean aIsEventSelected = false; 
		 List<String> selectedEventNamesList = null;
		 itsFileNameLoadScansSpecifyRangeParamsMap = new HashMap< String, LoadScansSpecifyRangeParams>();
		 itsFileNameAverageProfileParamsMap = new HashMap< String, AverageProfilesParameters>();
		 
		 while ( aIt.hasNext() )
		 {
			 String aFileName = (String) aIt.next();
			 aAlreadyLoadedScanMap = ( Map )itsAlreadySelectedFileSampleMap.get( aFileName );
			 Map aEventMap = ( Map ) itsEventMap.get( aFileName );
			 String[] aSelEventArray = new String[ aEventMap.keySet().toArray().length ];
			 
			 for( int i = 0; i < aSelEventArray.length; i++ )
				 aSelEventArray[ i ] = aEventMap.keySet().toArray()[ i ].toString();
			 
			 List aSelDataList = new ArrayList();
			 JTable[] aTableArray = ( JTable[] )itsTableArrayList.get( aTableCount );
			 int aEventCount = 0;
			 selectedEventNamesList = new ArrayList<String>();
			 // One preprocessing object per file, fed every newly selected scan of that file
			 // across all of its events.
			 monoisotopicDataPreprocessingL = new MonoisotopicDataPreprocessing(rawDataIsotopeGroupingParameter);
			 
			 for ( int k=0; k<aSelEventArray.length; k++ ) 
			 {
				 // Commits an edit still open in the table; without it the model would not yet
				 // hold the value being typed.
				 updateCellEditedValue_IfAny( aTableArray[ k ] );
				 PDefaultTableModel aModel = ( PDefaultTableModel )aTableArray[ k ].getModel();
				 Vector aDataVector = aModel.getDataVector();
				 if ( aAlreadyLoadedScanMap != null )
				 {
					 if( isShimadzuQtofFile )
						 aAlreadyLoadedScanNoList = ( List )aAlreadyLoadedScanMap.get( aFileName );
					 else
						 aAlreadyLoadedScanNoList = ( List )aAlreadyLoadedScanMap.get( aSelEventArray[ k ]);
				 }
				 aIsEventSelected = false;
				 
				 for( int i=0;i< aDataVector.size(); i++)
				 {
					 Vector aRowVector = (Vector) aDataVector.get( i );
					 
					 // Only ticked rows are considered; the flag is the Boolean in model column 7.
					 if( ( (Boolean)aRowVector.get( SELECTION_COL_NO ) ).booleanValue())
					 { 
						 String aSegmentNo = ( String ) aRowVector.get( 0 );
						 String aEventNo = ( String ) aRowVector.get( 1 );
						 String newScanNoL = ( String ) aRowVector.get( 2 );
						 String aRetentionTime = ( String ) aRowVector.get( 3 );
						 String aOtherParam = "";
						 String aPreIonMz = ( ( String )aRowVector.get( 5 ) ).trim();
						 String aChargeSt = ( ( String )aRowVector.get( 6 ) ).trim();
						 int aMSLevel = ( ( Integer )aRowVector.get( 4 ) ).intValue();
						 
						 // Scans already loaded are skipped even when ticked, so only new scans
						 // reach the selection list.
						 if ( ( aAlreadyLoadedScanNoList == null ||
							 !aAlreadyLoadedScanNoList.contains( Integer.parseInt( newScanNoL ) ) ) )
						 {
							 // An entered charge state of 0 or less fails and an empty one becomes
							 // "0". Because this check returns first, a row with both values
							 // invalid reports only the charge-state error.
							 if ( aChargeSt.length() > 0 && Integer.parseInt( aChargeSt ) <= 0 )
							 { 
								 isProfile_ChargeState_Validated = false;
								return new HashMap();
							 }
							 
							 else  if ( aChargeSt.length() < 1  )
								 aChargeSt = "0"; 
							  
							 // A non-empty precursor m/z below 1.0, such as 0.5, fails; an empty
							 // one becomes "0.0".
							 if ( aPreIonMz.length() > 0 && Double.parseDouble( aPreIonMz ) < 1.0 )
							 {
								 isProfilePrecIon_ChargeState_Validated = false;
								 return new HashMap();
							 }
							 
							 // Reads the hidden new event number and original scan number from
							 // model columns 8 and 9.
							 String newEventNoL = aRowVector.get( SELECTION_COL_NO + 1 ).toString();
							 String originalScanNoL = aRowVector.get( SELECTION_COL_NO + 2 ).toString();
							 
							 if( aPreIonMz.length() < 1)
								 aPreIonMz = "0.0";
							 
							 LcdFileEventInfo eventInfo = (LcdFileEventInfo)aEventMap.get( aSelEventArray[ k ] );
							 
							 // Outside QTOF mode each row's segment and event are compared with
							 // its event info; a mismatch is only printed to standard error and
							 // the row is still used.
							 if( !isShimadzuQtofFile && ( eventInfo.getSegmentNo() != Integer.parseInt( aSegmentNo) || eventInfo.getEventNo() != Integer.parseInt( aEventNo) ) )
									 System.err.println( " MUST NOT COME HERE" + "   !(eventInfo.getSegmentNo()==aSegmentNo && eventInfo.getEventNo()==aEventNo)" );
							 
							 // Builds
							 // seg_event_RT_msLevel_originalScan_newEvent_newScan_precursorMz_charge;
							 // segment 1, event 2, RT 3.25, level 2, original scan 15, new event
							 // 4, new scan 30, m/z 512.3 and an empty charge give
							 // 1_2_3.25_2_15_4_30_512.3_0. createSelectedFiles_EventTxtFile splits
							 // it on underscores by position, so no field may contain one.
							 aOtherParam = new StringBuilder().append(aOtherParam).append("_"). 
								append(aPreIonMz).append("_").append(aChargeSt).toString();
							 String aSelParam = new StringBuilder().append(aSegmentNo).append("_").append(aEventNo).append("_").
							 append(aRetentionTime).append("_").append(aMSLevel).append("_").append(originalScanNoL).
							 append("_").append(newEventNoL).append("_").append(newScanNoL).toString();
							 
							 aSelParam = new StringBuilder().append(aSelParam).append(aOtherParam).toString();
							 aSelDataList.add( aSelParam );							
							 aIsEventSelected = true;
							 
							 // With precursor m/z tolerance checking on, each selected scan is
							 // passed with its MS level, its new scan number and the
							 // already-loaded list to the file's preprocessing object.
							 if( rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked() )
								 monoisotopicDataPreprocessingL.dataProcessing( aMSLevel, Integer.parseInt( newScanNoL ), 
								 aAlreadyLoadedScanNoList );
						 } 
					 } 
				 } 
				 
				 // An event counts as selected only when at least one new row was taken from it.
				 if( aIsEventSelected )
				 {
					 selectedEventNamesList.add( aSelEventArray[ k ] );
					 aEventCount++;
				 } 
			 } 
			 
			 // Written for each file the loop reaches, even one with no selected events, so later
			 // lookups by file name find a list.
			 itsFileNameSelectedEventsNameListMap.put( aFileName, selectedEventNamesList );
			 
			 // Files with nothing new selected get no entry, so the map's size tells the Load
			 // action whether anything was chosen.
			 if ( !aSelDataList.isEmpty() )
			 {
				 aSelDataListMap.put ( aFileName, aSelDataList );
				 
				 if( rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked() ) {
					 
					 fileNameParentScanNoListMap.put(aFileName, 
							 new ArrayList(monoisotopicDataPreprocessingL.getParentScanNoTreeSet()));
					 
					 fileNameChildParentScanNoListMap.put(aFileName, 
							  monoisotopicDataPreprocessingL.getChildAndParentScanNoListMap());
				 }
				    
			 }
			 
			 // Range and average params are taken by the file's position in itsEventMap, matching
			 // the order in which initializeComponents appended the tables.
			 itsFileNameLoadScansSpecifyRangeParamsMap.put( aFileName, itsLoadScansSpecifyRangeParamsArray[ aTableCount ] );
			 itsFileNameAverageProfileParamsMap.put( aFileName, itsAverageProfilesParametersArray[ aTableCount ] );			 
			 aTableCount++;			 
		 }
		 return aSelDataListMap;
	}
	/**
	 * Dispatches the dialog's buttons mostly by action command compared with localized bundle
	 * labels, so each button's command must equal its bundle text; the all-files select button is
	 * matched by its source instead.
	 */
	protected void actions( ActionEvent theAe ) 
	{
		// The select-all button toggles: after selecting, its label becomes Clear All, so the next
		// press clears.
		if ( theAe.getActionCommand().equals( MenuBundle.getValue( "SELECT_ALL_LBL" ) ) )
		{
			selectAll();
			itsSelectAllButton.setText( MenuBundle.getValue( "LOAD_SCAN_CLEAR_ALL" ) );
			itsSelectAllButton.setMnemonic( KeyEvent.VK_A );
		}
		
		else if ( theAe.getActionCommand().equals( MenuBundle.getValue( "LOAD_SCAN_CLEAR_ALL" ) ) )
		{
			clearAll();
			itsSelectAllButton.setText( MenuBundle.getValue( "SELECT_ALL_LBL" ) );
			itsSelectAllButton.setMnemonic( KeyEvent.VK_A );
		}
		
		else if ( theAe.getActionCommand().equals( MenuBundle.getValue( "LOAD_SCAN_LBL" ) ) )
		{
			// In QTOF mode the correction panel must first accept its tolerance parameters; a
			// false return keeps the dialog open with nothing changed.
			if( isShimadzuQtofFile && !precursorMzCorrectionPanel.getMzToleranceParameters() ) 
				return;
			
			int aScanCount = 0;
			
			// Flags are reset before getSelDataListMap because it only ever sets them to false.
			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;
			if(itsCentroidRadiobutton.isSelected())
				isCentroidData = true;
			else
				isCentroidData = false;
			
			// Selection is built before any message, so the validation flags and itsSelDataListMap
			// reflect the current table contents.
			itsSelDataListMap = getSelDataListMap();
			if ( !isProfilePrecIon_ChargeState_Validated )
			{
				JOptionPane.showMessageDialog( this, MSGBundle.getValue( "INVALID_MZ_CHARGE_STATE" ), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				return;
			} 
			
			else if( !isProfile_ChargeState_Validated )
			{
				JOptionPane.showMessageDialog( this, MSGBundle.getValue( "INVALID_CHARGE_STATE" ), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				return;
			}
			
			// Sums the selected scans over all files to check them against the project's profile
			// limit.
			Iterator aIte = itsSelDataListMap.keySet().iterator();
			while ( aIte.hasNext() )
			{
				aScanCount += ( ( ArrayList )itsSelDataListMap.get( aIte.next() ) ).size();
			}
			
			// Limit check runs before the empty-selection check; its message reports the room
			// left, so with a limit of 100 and 95 profiles loaded it says 5 more can be loaded.
			if ( ManagerFactory.getProfileManager().checkProfileLoaded( aScanCount ) )
			{
				int aCount = ManagerFactory.getProfileManager().getTotalProfilesLoaded();
				JOptionPane.showMessageDialog( itsParentFrame,
						"In a project, you can load up to " + 
						ProfileManager.MAX_PROFILE_ALLOWED +
						" profiles.\n" + aCount + " profiles "+
						"are already loaded. You can load " + 
						( ProfileManager.MAX_PROFILE_ALLOWED - aCount ) + " more.",
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				return;
			}
			
			if ( itsSelDataListMap.size() < 1 )
			{
				JOptionPane.showMessageDialog( this, MSGBundle.getValue( "SELECT_NEW_SCAN" ), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				return;
			}
			
			// itsOption 0 tells the caller that Load succeeded and that getSelectedScanDataMap may
			// be called.
			itsOption = 0;
			dispose();
		}		
		else if ( theAe.getActionCommand().equalsIgnoreCase( "Cancel" ))
		{
			// Cancel leaves itsOption at 1, the value the constructor set.
			itsOption = 1;
			dispose();
		}
		else if ( theAe.getActionCommand().equals( "Help" ) )
		{
			try
			{
				itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpIndex );
				itsHelpDialog.showHelp();
			}
			catch( Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
		else if ( theAe.getActionCommand().equals( MenuBundle.getValue( "APPLY_BTN_LABEL" ) ) )
		{
			// Fills only the empty precursor m/z and charge-state cells of the visible event table
			// with the top-field values; cells that already hold a value are kept. An entered
			// charge below 1 shows an error and returns focus to the field, while a parse failure
			// there is only printed and the field's own validation below decides.
			String aPIMz = itsPrecursorIonTxtFld.getText();
			String aCargeState = itsChargedStateTextFld.getText();
			
			try
			{
				if( aCargeState.length() > 0 && Integer.parseInt( aCargeState ) < 1 )
				{
					JOptionPane.showMessageDialog( this, MSGBundle.getValue( "INVALID_CHARGE_STATE" ), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					itsChargedStateTextFld.requestFocus();
					return;
				}
			}
			catch( Exception theE )
			{
				theE.printStackTrace();
			}
			
			// Nothing to apply when both fields are empty.
			if ( aPIMz.length() < 1 && aCargeState.length() < 1 )
				return;
			
			if ( aPIMz.length() > 0 && !itsPrecursorIonTxtFld.validateText() )
				return;
			
			if ( aCargeState.length() > 0 && !itsChargedStateTextFld.validateText() )
				return;
			
			// Targets the visible file's table: index 0 in QTOF mode, otherwise the inner tab's
			// index.
			int aSelectedTab =itsTabbedPane.getSelectedIndex();
			int aInnerSelTab = ( (javax.swing.JTabbedPane) itsTabbedPaneList.get( aSelectedTab )).getSelectedIndex();
			javax.swing.JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( aSelectedTab );
			PDefaultTableModel aModel=null;
			
			if( isShimadzuQtofFile ) 
				aModel = ( PDefaultTableModel )aTableArray[ SHIMADZU_QTOF_FILE_EVENT_INDEX ].getModel();
			else
				aModel = ( PDefaultTableModel )aTableArray[ aInnerSelTab ].getModel();
			
			int aTotalRows = aModel.getDataVector().size();
			
			for ( int aRowCount=0;aRowCount<aTotalRows;aRowCount++ )
			{
				// Compares each model cell with an empty string, so only blank cells are written;
				// with 512.3 entered, a row with a blank m/z gets 512.3 while a row holding 600.1
				// keeps it.
				if ( aModel.getValueAt( aRowCount, SELECTION_COL_NO - 2 ).equals("") && aPIMz.trim().length() > 0 )
				{
					aModel.setValueAt( aPIMz, aRowCount, SELECTION_COL_NO - 2 );
				}
				if ( aModel.getValueAt( aRowCount, SELECTION_COL_NO - 1).equals( "" ) && aCargeState.trim().length() > 0 )
				{
					aModel.setValueAt( aCargeState, aRowCount, SELECTION_COL_NO - 1 );
				}
			}
			// Notifies the table so the new values are repainted.
			aModel.fireTableDataChanged();
		}
		else if ( theAe.getActionCommand().equals( MenuBundle.getValue("RESET") ) )
		{
			// Clears the top fields, commits any open edit on the visible table, then copies the
			// original values in model columns 10 and 11 back into 5 and 6 for every row, undoing
			// both Apply and manual edits.
			itsPrecursorIonTxtFld.setText("");
			itsChargedStateTextFld.setText("");
			
			int aSelectedTab =itsTabbedPane.getSelectedIndex();
			int aInnerSelTab = ( (javax.swing.JTabbedPane) itsTabbedPaneList.get( aSelectedTab )).getSelectedIndex();
			javax.swing.JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( aSelectedTab );
			PDefaultTableModel aModel;
			
			if( isShimadzuQtofFile ) {
				// Edit is committed before the copy so an open editor cannot write its value over
				// the restored one afterwards.
				updateCellEditedValue_IfAny(  aTableArray[ SHIMADZU_QTOF_FILE_EVENT_INDEX ] );
				aModel = ( PDefaultTableModel )aTableArray[ SHIMADZU_QTOF_FILE_EVENT_INDEX ].getModel();
			}else {
				updateCellEditedValue_IfAny(  aTableArray[ aInnerSelTab ] );
				aModel = ( PDefaultTableModel )aTableArray[ aInnerSelTab ].getModel();
			}
			
			
			for ( int aRowCount=0;aRowCount<aModel.getDataVector().size();aRowCount++ )
			{
				aModel.setValueAt( aModel.getValueAt( aRowCount, SELECTION_COL_NO + 3 ) , aRowCount, SELECTION_COL_NO - 2);
				aModel.setValueAt( aModel.getValueAt(  aRowCount, SELECTION_COL_NO + 4 ), aRowCount, SELECTION_COL_NO - 1);
			}
			
			aModel.fireTableDataChanged();
			itsPrecursorIonTxtFld.requestFocus();
		}
		else if( theAe.getSource().equals( itsSelectAllScansProfileButton ) )
		{
			// Toggles on the button's own label: it ticks or unticks every row of every table of
			// the files at positions 0 up to the outer tab count minus one, then swaps the label.
			if( itsSelectAllScansProfileButton.getText().equals( 
				MenuBundle.getValue( "SELECT_ALL_SCANS_OF_ALL_PROFILES" ) ) )
			{
				for( int aSelectedTab = 0; aSelectedTab < itsTabbedPane.getTabCount(); aSelectedTab++ )
				{					
					javax.swing.JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( aSelectedTab );
					
					for( int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++ )
					{
						PDefaultTableModel aModel = ( PDefaultTableModel )aTableArray[ aInnerSelTab ].getModel();
						
						for( int aRowCount= 0; aRowCount < aModel.getDataVector().size(); aRowCount++ )
						{
							aModel.setValueAt( new Boolean( true ), aRowCount, SELECTION_COL_NO );
						}
					}
				}
				itsSelectAllScansProfileButton.setText(  
					MenuBundle.getValue( "CLEAR_ALL_SCANS_OF_ALL_PROFILES" ) );
			}
			else
			{
				for( int aSelectedTab = 0; aSelectedTab < itsTabbedPane.getTabCount(); aSelectedTab++ )
				{					
					javax.swing.JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( aSelectedTab );
					
					for( int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++ )
					{
						PDefaultTableModel aModel = ( PDefaultTableModel )aTableArray[ aInnerSelTab ].getModel();
						
						for( int aRowCount= 0; aRowCount < aModel.getDataVector().size(); aRowCount++ )
						{
							aModel.setValueAt( new Boolean( false ), aRowCount, SELECTION_COL_NO );
						}
					}
				}
				itsSelectAllScansProfileButton.setText(  MenuBundle.getValue( "SELECT_ALL_SCANS_OF_ALL_PROFILES" ) );					
			}
		}
		else if ( theAe.getActionCommand().equals( MenuBundle.getValue( "SPECIFY_RANGE" ) ) )
		{
			// true limits the range dialog to the visible file; the all-files button below passes
			// false so ranges apply to every file.
			LoadLcdScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadLcdScanSpecifyRangeDlg( true );
			aSpecifyRangeDlg.showDlg();
		}
		else if ( theAe.getActionCommand().equals( MenuBundle.getValue( "SPECIFY_RANGE_OF_ALL_PROFILES" ) ) )
		{
			LoadLcdScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadLcdScanSpecifyRangeDlg( false );
			aSpecifyRangeDlg.showDlg();
		}
	}
	protected void setLayout() {

	}
	
	
	/**
	 * Loads the scans chosen at the last Load press: per file it writes the selection file and has
	 * loadLcdFileUtil convert the data, then parses one text file per selected event and deletes
	 * each after parsing. Results are read through getLoadedProfileNoList, getMaxBPIList,
	 * getMaxTICList, getProfileNoListTobeAdded, geFileNameSampleScanNoMap and
	 * isAnySelectedLcdFileAlreadyLoaded; on success the returned map is a new, empty one. It needs
	 * itsSelDataListMap from a successful Load and an error list set through setLcdErrorList.
	 */
	public Map getSelectedScanDataMap( SGProgressBarDlg sgProgressBarDlg, LoadLcdFileUtil loadLcdFileUtil ) throws Exception
	{
		String underscoreSegmentL = MenuBundle.getValue("UNDERSCORE_SEGMENT");
		String underscoreEventL = MenuBundle.getValue("UNDERSCORE_EVENT");
		java.util.List profileNoToBeAddedListL =new ArrayList();
		itsFileNameSampleNameScanNoErrorMap = new LinkedHashMap<String, Map<String,ArrayList<Integer>>>();
		Map<String, ArrayList<Integer>> eventNameScanNoErrorMapL = new LinkedHashMap<String, ArrayList<Integer>>();
		int scanLoadedL = 0;
		int totalScanCountL = 0;
		
		Iterator selectedDataListIteratorL = itsSelDataListMap.keySet().iterator();
		
		while(selectedDataListIteratorL.hasNext())
		{	
			totalScanCountL += ((ArrayList) itsSelDataListMap.get(selectedDataListIteratorL.next())).size();
		}
		
		// Progress maximum is the total count of selected scans across all files; each parser
		// receives the running counts, so progress continues across events and files.
		sgProgressBarDlg.setMessage("Loading 1 out of "+ totalScanCountL + " scans..." );
		sgProgressBarDlg.setProgressBarMaxValue( totalScanCountL );
		Iterator iteratorL = itsSelDataListMap.keySet().iterator();
		
		while ( iteratorL.hasNext() )
		{
			// scanCountL restarts per file and is advanced from each parser's last count, while
			// scanLoadedL carries over from file to file.
			int scanCountL=0;
			String fileNameL = (String)iteratorL.next();
			List<String> selectedEventNamesList = itsFileNameSelectedEventsNameListMap.get( fileNameL );
			
			// Runs before the per-event parsing below; when it fails with the bundle's stop
			// message it deletes this file's text files, and every failure is rethrown.
			generateLcdFileData( loadLcdFileUtil, fileNameL, sgProgressBarDlg, 
					selectedEventNamesList, underscoreSegmentL, underscoreEventL);
			
			eventNameScanNoErrorMapL = new LinkedHashMap<String, ArrayList<Integer>>();
			
			for( int i = 0; i < selectedEventNamesList.size(); i++ )
			{
				LcdFileEventInfo eventInfo = (LcdFileEventInfo)((Map)itsEventMap.get( fileNameL )).get( selectedEventNamesList.get(i) );
				
				File lcdToTxtFileL = null;
				LcdMZIntensityParser lcdMzIntensityParserL = null;
				if( isShimadzuQtofFile ) {
					lcdToTxtFileL = new File(new StringBuilder().append(itsParentFrame.getOutputFolder())
							.append(fileNameL).append( ".txt").toString() );
					lcdMzIntensityParserL = new LcdMZIntensityParser( (List)itsSelDataListMap.get(fileNameL), itsFileNameLoadScansSpecifyRangeParamsMap.get(fileNameL), 
								itsTopFrame, sgProgressBarDlg, scanCountL, scanLoadedL, totalScanCountL, rawDataIsotopeGroupingParameter, 
								fileNameParentScanNoListMap.get(fileNameL), fileNameChildParentScanNoListMap.get(fileNameL));
				} else {
					lcdToTxtFileL = new File(new StringBuilder().append(itsParentFrame.getOutputFolder())
							.append(fileNameL).append( underscoreSegmentL).append(
									eventInfo.getSegmentNo()).append(underscoreEventL).append(eventInfo.getNewEventNo()).append(".txt").toString() );
					
					lcdMzIntensityParserL = new LcdMZIntensityParser(
							(List)itsSelDataListMap.get(fileNameL),
							itsFileNameLoadScansSpecifyRangeParamsMap.get(fileNameL), itsTopFrame,
							sgProgressBarDlg,scanCountL,scanLoadedL,totalScanCountL);
				}
				
				// After parsing, the parser's count feeds the next parser and the text file is
				// deleted, so a later load does not meet a stale file.
				lcdMzIntensityParserL.parse( lcdToTxtFileL );
				scanCountL = lcdMzIntensityParserL.getLastCount();
				
				if ( lcdToTxtFileL.exists() )
					lcdToTxtFileL.delete();
				
				if(lcdMzIntensityParserL.getProfileNoToBeAddedList() != null
										&& lcdMzIntensityParserL.getProfileNoToBeAddedList().size() > 0)
					profileNoToBeAddedListL.addAll(lcdMzIntensityParserL.getProfileNoToBeAddedList());				
								
				itsLoadedProfileNoList.addAll( lcdMzIntensityParserL.getSelectedProfileNoList() );
				itsMaxBPIList.add(lcdMzIntensityParserL.getMaxBpiListForSelectedScans() );
				itsMaxTICList.add(lcdMzIntensityParserL.getMaxTicListForSelectedScans());
				
				// Sets the already-loaded flag only when this parser has profiles to add and
				// reports a selected file as already loaded; nothing here clears it again.
				if (lcdMzIntensityParserL.getProfileNoToBeAddedList().size() > 0
						&& lcdMzIntensityParserL.isAnySelectedLcdFileAlreadyLoaded()) 
				{
					itsIsAnyLcdFileAlreadyLoaded = true;
				}
				
				// Scan-number errors are keyed by the parser's last event name; a later event
				// reporting the same name would replace the entry.
				if( lcdMzIntensityParserL.getScanNoErrorList().size() > 0 )
				{	
					eventNameScanNoErrorMapL.put(lcdMzIntensityParserL.getLastEventName(),
										lcdMzIntensityParserL.getScanNoErrorList());
				}
				
				if(lcdMzIntensityParserL.getLcdErrorList().size() > 0) 
				{
					itsLcdErrorList.addAll(lcdMzIntensityParserL.getLcdErrorList());
				}
				
				// Loaded count is carried into the next parser so the progress message keeps
				// counting across events and files.
				scanLoadedL = lcdMzIntensityParserL.getLoadedScanCount();
				
				// option 2: loading was cancelled in the progress dialog
				if ( sgProgressBarDlg.getOption() == 2 )
				{
					// On cancel, errors and profile numbers gathered so far are still stored and
					// sent to the profile manager before this file's text files are removed and an
					// exception with the stop message is thrown.
					if ( eventNameScanNoErrorMapL.size() > 0 )
						itsFileNameSampleNameScanNoErrorMap.put( fileNameL, eventNameScanNoErrorMapL );

					ManagerFactory.getProfileManager().updateLcdErrorFileList( itsLcdErrorList );
					itsProfileNoListTobeAdded = profileNoToBeAddedListL;
					
					deleteFiles(fileNameL, selectedEventNamesList,
								underscoreSegmentL, underscoreEventL);

					throw new Exception (MenuBundle.getValue("STOPPED_BY_USER"));
				}				
			}		
			
			if (eventNameScanNoErrorMapL.size() > 0)
				itsFileNameSampleNameScanNoErrorMap.put( fileNameL,	eventNameScanNoErrorMapL);
		}
		
		// Sends all collected LCD errors to the profile manager and exposes the profile numbers to
		// add.
		ManagerFactory.getProfileManager().updateLcdErrorFileList(itsLcdErrorList);
		itsProfileNoListTobeAdded = profileNoToBeAddedListL;
		
		// Both scan maps are released here, so getSelDataListMap must run again before another
		// call of this method.
		fileNameChildParentScanNoListMap.clear();
		fileNameChildParentScanNoListMap = null;
		
		fileNameParentScanNoListMap.clear();
		fileNameParentScanNoListMap = null;
		
		return new LinkedHashMap();
	}
	
	public List getLcdErrorList()
	{
		return itsLcdErrorList;
	}
	
	/**
	 * List that receives empty-event names and parser errors; it must be set before
	 * getDataVectorSizeFromMap or getSelectedScanDataMap adds to it.
	 */
	public void setLcdErrorList(List theLcdErrorList)
	{
		itsLcdErrorList = theLcdErrorList;
	}
	
	/**
	 * Builds the Apply panel: a precursor m/z FloatField and a charge-state IntegerField bounded
	 * by LoadProfileParameters defaults, the Apply button, and the centroid and profile radio
	 * buttons made in initializeComponents. A failure while making the fields is printed and the
	 * panel is still returned, possibly part-built.
	 */
	private JPanel createTopPanel()
	{
		// Supplies the default charge-state and m/z bounds for the two fields.
		LoadProfileParameters aGSParam = new LoadProfileParameters();
		JPanel aPanel = new JPanel();
		aPanel.setLayout( new BorderLayout());
		aPanel.setBorder( BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));
		
		try
		{
			Dimension aTxtFldDimension = new Dimension( 70,20);
			itsApplyButton = new javax.swing.JButton( MenuBundle.getValue( "APPLY_BTN_LABEL"));
			itsApplyButton.setMnemonic( KeyEvent.VK_Y );
			itsApplyButton.addActionListener( itsBtnListener );
			itsApplyButton.setPreferredSize( new Dimension( 70,23) );
			itsChargedStateTextFld = new IntegerField( aGSParam.getChargeStateMin(),
					aGSParam.getChargeStateMin(),aGSParam.getChargeStateMax(),
					aGSParam.getChargeStateMax(), false);
			// Both fields start blank, so Apply has nothing to fill until the user types.
			itsChargedStateTextFld.setText( "" );
			itsChargedStateTextFld.setPreferredSize( aTxtFldDimension );
			itsPrecursorIonTxtFld = new FloatField( aGSParam.getMYZ_min(),
					aGSParam.getMYZ_min(), aGSParam.getMYZ_max(), aGSParam.getMYZ_max(), 8);
			itsPrecursorIonTxtFld.setText( "" );
			itsPrecursorIonTxtFld.setPreferredSize( aTxtFldDimension );
			itsPrecsrIonLbl = new javax.swing.JLabel( new StringBuilder().append( "<HTML>" ).append(MenuBundle.getValue( "PARENT_ION_MBYZ_DLG" ) ).append(":").toString());
			itsPrecsrIonLbl.setDisplayedMnemonic( KeyEvent.VK_M );
			itsPrecsrIonLbl.setLabelFor( itsPrecursorIonTxtFld );
			itsChargeStateLbl = new javax.swing.JLabel( new StringBuilder().append(MenuBundle.getValue( "CHARGE_STATE_LBL" ) ).append( ":" ).toString());
			itsChargeStateLbl.setDisplayedMnemonic( KeyEvent.VK_G );
			itsChargeStateLbl.setLabelFor( itsChargedStateTextFld );
			
			JPanel aTxtPanel = new JPanel( new BorderLayout());
			JPanel aPrecIonTxtFldPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			aPrecIonTxtFldPanel.add( itsPrecsrIonLbl );
			aPrecIonTxtFldPanel.add( Box.createHorizontalStrut( 10 ) );
			aPrecIonTxtFldPanel.add( itsPrecursorIonTxtFld );
			aTxtPanel.add( aPrecIonTxtFldPanel, BorderLayout.WEST );
			
			JPanel aChargeStateTxtFldPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
			aChargeStateTxtFldPanel.add( Box.createRigidArea( new Dimension( 8, 20 ) ) );
			aChargeStateTxtFldPanel.add( Box.createHorizontalStrut( 20 ) );
			aChargeStateTxtFldPanel.add( itsChargeStateLbl );
			aChargeStateTxtFldPanel.add( Box.createHorizontalStrut( 10 ) );
			aChargeStateTxtFldPanel.add( itsChargedStateTextFld );
			aChargeStateTxtFldPanel.add( Box.createHorizontalStrut( 15 ) );
			aChargeStateTxtFldPanel.add( itsApplyButton );
			aTxtPanel.add( aChargeStateTxtFldPanel, BorderLayout.CENTER );
			
			JPanel aLoadParamPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
			aLoadParamPanel.add( itsLoadLabel );
			aLoadParamPanel.add( Box.createHorizontalStrut( 65 ) );
			aLoadParamPanel.add( itsCentroidRadiobutton );
			aLoadParamPanel.add( Box.createHorizontalStrut( 130 ) );
			aLoadParamPanel.add( itsProfileDataRadiobutton );
			aTxtPanel.add( aLoadParamPanel, BorderLayout.SOUTH );
			aPanel.add( aTxtPanel );
			
		}
		catch( Exception theExc)
		{
			theExc.printStackTrace();
		}
		return aPanel;
	}
	
	/**
	 * Sizes the dialog to a height of 520 around the screen centre, then lets the top frame's
	 * placement override the location before showing it through the base class.
	 */
	public int showDlg()
	{
		java.awt.Dimension aScreensize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		int aScrHeight = (int) aScreensize.getHeight() ;
		int aScrWidth = (int) aScreensize.getWidth() ;
		java.awt.Dimension aDim = getSize() ;
		setBounds( aScrWidth / 2 - ( aDim.width / 2 ),
			aScrHeight / 2 - ( aDim.height / 2 ) + 20, getWidth(), 520 );
		setLocation(itsTopFrame.getHorizontalLocation( getSize() ),
					  itsTopFrame.getVerticalLocation( getSize() ) );
		return super.showDlg();
	}
	
	/**
	 * Bottom row: select-all-of-all-files and specify-range-of-all-files on the left, plus the
	 * correction panel in QTOF mode, and Load, Cancel and Help on the right. The all-files range
	 * button shows the Specify Range label but carries the all-profiles action command, which is
	 * how actions tells it apart from the per-tab button.
	 */
	private JPanel createButtonPanel()
	{
		JPanel aButtonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		itsLoadScanButton = new JButton ( MenuBundle.getValue( "LOAD_SCAN_LBL" ) );
		itsLoadScanButton.setMnemonic( KeyEvent.VK_L );	
		itsLoadScanButton.addActionListener( itsBtnListener );
		itsSelectAllScansProfileButton = new JButton( MenuBundle.getValue( "SELECT_ALL_SCANS_OF_ALL_PROFILES" ) );
		itsSelectAllScansProfileButton.setMnemonic( KeyEvent.VK_N );	
		itsSelectAllScansProfileButton.addActionListener( itsBtnListener );		
		itsSelectAllScansProfileButton.setPreferredSize(new Dimension(173, 23));
		itsSpecifyRangeOfAllProfilesButton = new JButton( MenuBundle.getValue( "SPECIFY_RANGE" ) );
		itsSpecifyRangeOfAllProfilesButton.setMnemonic( KeyEvent.VK_P );	
		itsSpecifyRangeOfAllProfilesButton.addActionListener( itsBtnListener );
		itsSpecifyRangeOfAllProfilesButton.setActionCommand( MenuBundle.getValue( "SPECIFY_RANGE_OF_ALL_PROFILES" ) );	
		JPanel aSelScanPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aSelScanPanel.add( itsSelectAllScansProfileButton );
		aSelScanPanel.add( itsSpecifyRangeOfAllProfilesButton );
		
		if(isShimadzuQtofFile)
			aSelScanPanel.add(precursorMzCorrectionPanel);
		
		aButtonPanel.add( itsLoadScanButton );		
		aButtonPanel.add( itsCancelBtn );
		aButtonPanel.add( itsHelpBtn );		
		JPanel aBtnPanel = new JPanel();		
		aBtnPanel.setLayout( new BoxLayout( aBtnPanel, BoxLayout.X_AXIS));
		aBtnPanel.add( aSelScanPanel );
		aBtnPanel.add( aButtonPanel );
		return aBtnPanel;
	}
	
	/**
	 * Builds the per-tab Specify Range, Select All, Clear All and Reset buttons, all sent to the
	 * shared itsBtnListener; it runs once per event table, so the button fields point at the last
	 * ones made. Since actions always works on the visible table, each tab's buttons act on the
	 * table in view.
	 */
	private JPanel createTabSpecificBtnPanel()
	{
		JPanel aAllBtnPanel  = new JPanel( new BorderLayout() );
		JPanel aButtonPanel=new JPanel ( new GridLayout( 1,4,5,5 ) ); 
		aButtonPanel.setBorder( BorderFactory.createEmptyBorder( 5, 0, 5, 5 ) );		 
		itsSelectAllButton = new JButton( MenuBundle.getValue( "SELECT_ALL_LBL" ) );		
		JButton aSpecifyRangeButton = new JButton( MenuBundle.getValue( "SPECIFY_RANGE" ) );
		aSpecifyRangeButton.setMnemonic( KeyEvent.VK_S );	
		aSpecifyRangeButton.addActionListener( itsBtnListener );
		aSpecifyRangeButton.setActionCommand( MenuBundle.getValue( "SPECIFY_RANGE" ) );
		aButtonPanel.add( aSpecifyRangeButton );	
		JButton aSelectAllButton = new JButton ( MenuBundle.getValue( "SELECT_ALL_LBL" ) );
		aSelectAllButton.setMnemonic( KeyEvent.VK_A );	
		aSelectAllButton.addActionListener( itsBtnListener );
		aButtonPanel.add( aSelectAllButton );		
		JButton aClearAllButton = new JButton( MenuBundle.getValue( "LOAD_SCAN_CLEAR_ALL" ) );
		aClearAllButton.setMnemonic( KeyEvent.VK_E );	
		aClearAllButton.addActionListener( itsBtnListener );
		aButtonPanel.add( aClearAllButton );
		JPanel aDefaultPanel=new JPanel( new BorderLayout() );
		itsResetButton = new JButton ( MenuBundle.getValue( "RESET" ) ) ;
		itsResetButton.setMnemonic( KeyEvent.VK_R );
		itsResetButton.addActionListener( itsBtnListener );
		itsResetButton.setPreferredSize( aSelectAllButton.getPreferredSize() );
		JPanel aResetPanel= new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aResetPanel.add( itsResetButton );
		aDefaultPanel.add( aResetPanel );		
		JPanel aBtnPanel = new JPanel( new BorderLayout() );
		aBtnPanel.add( aDefaultPanel, BorderLayout.WEST );	
		aBtnPanel.add( aButtonPanel, BorderLayout.EAST );		
		aAllBtnPanel.add( aBtnPanel, BorderLayout.EAST );
		return aBtnPanel;
	}
	
	/**
	 * Commits an in-progress edit only when the selected view column is the precursor m/z or
	 * charge-state column; edits in other columns are left open. Callers use it before reading or
	 * overwriting those cells.
	 */
	private void updateCellEditedValue_IfAny( JTable theTable )
	{
		int aCol = theTable.getSelectedColumn();
		
		// view column index: the first two model columns are hidden
		if( theTable.isEditing() && ( aCol == EDITABLE_PRECURSOR_ION_COL_INDEX - 2 || aCol == EDITABLE_CHARGE_STATE_COL_INDEX - 2 ) )
			theTable.getColumnModel().getColumn( aCol ).getCellEditor().stopCellEditing();
	}
	
	/**
	 * Reports each column's class from the value in row 0, so the Boolean selection column draws
	 * as a check box and the Integer MS level as a number; with no rows at all it returns null.
	 */
	private class LcdTableModel extends PDefaultTableModel
	{
		public LcdTableModel( Vector theRowData, Vector theColVector )
		{
			super( theRowData, theColVector );
		}
		
		public Class getColumnClass( int c )
		{
			if( getValueAt( 0, c ) != null )
				return getValueAt( 0, c ).getClass();
			return null;
		}
		
		/**
		 * col is a model index: columns 0 to 4 are read-only, and precursor m/z, charge state and
		 * the selection flag at 5 to 7 can be edited.
		 */
		public boolean isCellEditable( int row, int col )
		{
			if( col < SELECTION_COL_NO - 2 )
				return false;
			return true;
		}
	}
	
	/**
	 * On any outer or inner tab change, finds the visible event's select-all flag and sets the
	 * select-all button to Clear All when the flag is set and to Select All otherwise. The QTOF
	 * branch looks up the map with an autoboxed int, which matches the same Integer keys.
	 */
	private class TabbedPaneListener implements javax.swing.event.ChangeListener {
		public void stateChanged( javax.swing.event.ChangeEvent theE ) 
		{ 
			if ( ( JTabbedPane )itsTabbedPaneList.get( itsTabbedPane.getSelectedIndex() ) != null )
			{
				int aSelectedTab;
				
				if( isShimadzuQtofFile )
				{
					itsSelClearList = ( ArrayList )itsSelClearListMap.get( itsTabbedPane.getSelectedIndex() );
					aSelectedTab = SHIMADZU_QTOF_FILE_EVENT_INDEX; 
				} else {
					aSelectedTab = 
							( ( JTabbedPane )itsTabbedPaneList.get( itsTabbedPane.getSelectedIndex() ) ).getSelectedIndex();
					itsSelClearList = ( ArrayList )itsSelClearListMap.get( new Integer( itsTabbedPane.getSelectedIndex() ) );
				}
				
				// Flag index is the inner tab's index, or 0 in QTOF mode.
				if( ( ( Boolean )itsSelClearList.get( aSelectedTab ) ).booleanValue() )
				{
					itsSelectAllButton.setText( MenuBundle.getValue(
							"LOAD_SCAN_CLEAR_ALL" ) );
					itsSelectAllButton.setMnemonic(  KeyEvent.VK_A );
				}
				else
				{
					itsSelectAllButton.setText( MenuBundle.getValue( "SELECT_ALL_LBL" ) );				
					itsSelectAllButton.setMnemonic( KeyEvent.VK_A );
				}
			}
		}
	}
	
	/**
	 * Cell editor showing a range-checked text field: type 1 is an IntegerField limited to the
	 * charge-state range, type 2 a FloatField limited to MYZ_MIN..MYZ_MAX. It remembers the file
	 * position and event index so stopCellEditing can write straight to the right table.
	 */
	private class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		PJTextField itsInputField;
		int itsFieldType;
		int itsTableIndex;
		int itsEditorRow = -1;
		int itsEditorCol = -1;
		int itsTabIndex;
		JTable[] itsTableArray;
		LoadProfileParameters aLoadProfileParameters = new LoadProfileParameters();
		
		private InputTableCellEditor()
		{
			try
			{
				itsInputField = new IntegerField();
			}
			catch( Exception theE )
			{
				theE.printStackTrace();
			}
		}
		
		// field type 1 = charge state, 2 = precursor ion m/z
		private InputTableCellEditor( int theFieldType, int theTableIndex, int theTabIndex )
		{
			itsFieldType = theFieldType;
			itsTableIndex = theTableIndex;
			itsTabIndex = theTabIndex;
			
			try
			{
				switch( itsFieldType )
				{
					case 1:
						itsInputField = new IntegerField( aLoadProfileParameters.getChargeStateMin(),
								aLoadProfileParameters.getChargeStateMax(), false );
						break;
					case 2:
						itsInputField = new FloatField( MYZ_MIN, MYZ_MAX, 12 );
						break;
					default:
						break;
				}
			}
			catch( Exception theE )
			{
				theE.printStackTrace();
			}
		}
		
		/**
		 * Records the view row and column being edited and loads the cell's current text into the
		 * field.
		 */
		public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int rowIndex, int colIndex )
		{
			try
			{
				itsEditorRow = rowIndex;
				itsEditorCol = colIndex;
				// Any exception here is printed and the field is returned with its previous text.
				itsInputField.setText( value.toString() );
			}
			catch( Exception theE )
			{
				theE.printStackTrace();
			}
			return itsInputField;
		}
		
		public Object getCellEditorValue()
		{
			return itsInputField.getText();
		}
		
		/**
		 * Writes the field text into the table found in itsTableArrayList at the file position and
		 * event index, at the remembered view row and column, before the base class ends the edit.
		 */
		public boolean stopCellEditing()
		{
			itsTableArray = ( JTable[] )itsTableArrayList.get( itsTabIndex );
			itsTableArray[ itsTableIndex ].setValueAt( itsInputField.getText(), itsEditorRow, itsEditorCol );
			return super.stopCellEditing();
		}
	}
	
	/**
	 * JPanel that keeps a reference to the table it holds and returns it from getScanTable.
	 */
	private class ScanPanel extends JPanel
	{
		JTable aScanTable;
		public ScanPanel( LayoutManager theLayout, JTable theTable )
		{
			super( theLayout );
			aScanTable = theTable;
		}
		public JTable getScanTable()
		{
			return aScanTable;
		}
	}
	
	/**
	 * Dialog that sets scan filters for the visible file or for all files: its OK ticks matching
	 * unticked rows and stores a LoadScansSpecifyRangeParams for later parsing. Filters only add
	 * ticks and never remove them.
	 */
	private class LoadLcdScanSpecifyRangeDlg extends AbstractDlg
	{
		private JRadioButton itsMSDataRadioButton;
		private JRadioButton itsMSMSDataRadioButton;
		private JRadioButton itsAllMSLevelRadioButton;
		private JCheckBox itsIgnoreRTPrecursorMZCheckBox;
		private JCheckBox itsScanNoCheckBox;
		private JCheckBox itsRetentionTimeCheckBox;
		private JCheckBox itsPrecursorMByZCheckBox;
		private JCheckBox itsMSMByZRangeCheckBox;
		private JCheckBox itsMSIntensityCheckBox; 
		private JCheckBox itsMSMSMByZRangeCheckBox;
		private JCheckBox itsMSMSIntensityCheckBox;
		private FloatField itsRetentionTimeFromFloatField;
		private FloatField itsRetentionTimeToFloatField;
		private FloatField itsPrecursorMByZFromFloatField;
		private FloatField itsPrecursorMByZToFloatField;
		private IntegerField itsScanNoFromIntegerField;
		private IntegerField itsScanNoToIntegerField;
		private DoubleField itsMSIntensityDoubleField;
		private DoubleField itsMSMSIntensityDoubleField;
		private DoubleField itsMSMByZFromDoubleField;
		private DoubleField itsMSMByZToDoubleField;
		private DoubleField itsMSMSMByZFromDoubleField;
		private DoubleField itsMSMSMByZToDoubleField;
		private final int TXT_BOX_WIDTH = 70;
		private final int TXT_BOX_HEIGHT = 20;
		private final int RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED = 10;
		/**
		 * Parsed range bounds kept for setValues; each pair is stored lower value first.
		 */
		private int itsScanNoFromValue = 0;
		private int itsScanNoToValue = 0;
		private float itsRetentionTimeFromValue = 0f;
		private float itsRetentionTimeToValue = 0f;
		private float itsPrecursorMByZFromValue = 0f;
		private float itsPrecursorMByZToValue = 0f;
		private double itsMSMByZFromValue = 0f;
		private double itsMSMByZToValue = 0f;
		private double itsMSMSMByZFromValue = 0f;
		private double itsMSMSMByZToValue = 0f;
		private LoadScansSpecifyRangeParams itsWatersRawSpecifyRangeParams;
		private JRadioButton centroidRadioButton;
		private JRadioButton profileDataRadioButton;
		private boolean isCentroidData=false;
		private boolean isSpecifyRangeFromInnerPanel;
		private boolean itsIsEnableMSDataRbt;
		private boolean itsIsEnableMSMSDataRbt;
		private boolean itsIsEnableAllMSDataRbt;
		
		/**
		 * Flag is stored before initializeComponents, which reads it to decide which MS levels can
		 * be chosen.
		 */
		public LoadLcdScanSpecifyRangeDlg( boolean theSpecifyRangeFromInnerPanel )
		{
			super( LoadLcdScanDialog.this.itsTopFrame, MenuBundle.getValue( "SPECIFY_RANGE" ) );
			isSpecifyRangeFromInnerPanel = theSpecifyRangeFromInnerPanel;
			setModal( true );
			initializeComponents();
			setLayout();
			pack();			
		}
		
		protected void initializeComponents()
		{
			super.initializeComponents();
			// For the visible file alone, levels are enabled from that file's flags looked up by
			// outer tab index; for all files, a level is enabled when any file has it.
			if ( isSpecifyRangeFromInnerPanel )
			{
				itsIsEnableMSDataRbt = itsFileMSDataList.get( itsTabbedPane.getSelectedIndex() );
				itsIsEnableMSMSDataRbt = itsFileMSMSDataList.get( itsTabbedPane.getSelectedIndex() );
				itsIsEnableAllMSDataRbt = itsIsEnableMSDataRbt && itsIsEnableMSMSDataRbt;
			}
			else
			{
				itsIsEnableMSDataRbt = itsFileMSDataList.contains( true );
				itsIsEnableMSMSDataRbt = itsFileMSMSDataList.contains( true );
				itsIsEnableAllMSDataRbt = itsIsEnableMSDataRbt && itsIsEnableMSMSDataRbt;
			}
			
			itsMSDataRadioButton = new JRadioButton( MenuBundle.getValue( "MS_DATA" ) ) ;
			itsMSDataRadioButton.setMnemonic( KeyEvent.VK_M );
			// Choosing MS data enables only the MS filters, unticks and disables the MS/MS ones,
			// and puts 0.01 in the MS intensity field.
			itsMSDataRadioButton.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent theActionEvent )
				{
					itsMSMByZRangeCheckBox.setEnabled( true );
					itsMSIntensityCheckBox.setEnabled( true );
					itsMSMSMByZRangeCheckBox.setSelected( false );
					itsMSMSMByZRangeCheckBox.setEnabled( false );
					itsMSMSIntensityCheckBox.setSelected( false );
					itsMSMSIntensityCheckBox.setEnabled( false );
					repaint();
					
					try{
						itsMSIntensityDoubleField.setValue( 0.01 );
					}
					catch ( TKOutOfRangeException theTkOutOfRangeException ) {
						theTkOutOfRangeException.printStackTrace();
					}
				}
			});
			
			itsMSMSDataRadioButton = new JRadioButton( MenuBundle.getValue( "MSMS_DATA" ) ) ;
			itsMSMSDataRadioButton.setMnemonic( KeyEvent.VK_D );
			// Mirror of the MS choice: enables only the MS/MS filters, unticks and disables the MS
			// ones, and puts 0.01 in the MS/MS intensity field.
			itsMSMSDataRadioButton.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent theActionEvent )
				{
					itsMSMSMByZRangeCheckBox.setEnabled( true );
					itsMSMSIntensityCheckBox.setEnabled( true );
					itsMSMByZRangeCheckBox.setSelected( false );
					itsMSMByZRangeCheckBox.setEnabled( false );
					itsMSIntensityCheckBox.setSelected( false );
					itsMSIntensityCheckBox.setEnabled( false );
					repaint();
					
					try{
						itsMSMSIntensityDoubleField.setValue( 0.01 );
					}
					catch ( TKOutOfRangeException theTkOutOfRangeException ) {
						theTkOutOfRangeException.printStackTrace();
					}
				}
			});
			
			itsAllMSLevelRadioButton = new JRadioButton( MenuBundle.getValue( "ALL_MS_LEVELS_LBL" ) ) ;
			itsAllMSLevelRadioButton.setMnemonic( KeyEvent.VK_A );
			// All levels enables both filter groups and puts 0.01 in both intensity fields without
			// ticking their check boxes.
			itsAllMSLevelRadioButton.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent theActionEvent )
				{
					itsMSMByZRangeCheckBox.setEnabled( true );
					itsMSIntensityCheckBox.setEnabled( true );
					itsMSMSMByZRangeCheckBox.setEnabled( true );
					itsMSMSIntensityCheckBox.setEnabled( true );
					repaint();
					try{
						itsMSIntensityDoubleField.setValue( 0.01 );
						itsMSMSIntensityDoubleField.setValue( 0.01 );
					}
					catch ( TKOutOfRangeException theTkOutOfRangeException ) {
						theTkOutOfRangeException.printStackTrace();
					}
				}
			});
			
			ButtonGroup aButtonGroup = new ButtonGroup();
			aButtonGroup.add( itsMSDataRadioButton );
			aButtonGroup.add( itsMSMSDataRadioButton );
			aButtonGroup.add( itsAllMSLevelRadioButton );
			
			// Levels missing from the file set stay disabled, and all levels needs both.
			itsMSDataRadioButton.setEnabled( itsIsEnableMSDataRbt );
			itsMSMSDataRadioButton.setEnabled( itsIsEnableMSMSDataRbt );
			itsAllMSLevelRadioButton.setEnabled( itsIsEnableAllMSDataRbt );
			
			itsRetentionTimeCheckBox = new JCheckBox( new StringBuilder().append(MenuBundle.getValue( "RETENTION_TIME" ) ).append(":").toString());
			itsRetentionTimeCheckBox.setMnemonic( KeyEvent.VK_E );
			// Ticking enables the from and to fields and the ignore-missing box; unticking clears
			// the fields and disables and unticks the ignore box only when precursor m/z is also
			// unticked, so it stays usable while either filter is on.
			itsRetentionTimeCheckBox.addItemListener( new ItemListener()
			{
				public void itemStateChanged( ItemEvent theItemEvent )
				{
					if( ( ( JCheckBox )theItemEvent.getSource() ).isSelected() )
					{
						itsRetentionTimeFromFloatField.setEnabled( true );
						itsRetentionTimeFromFloatField.grabFocus();
						itsRetentionTimeToFloatField.setEnabled( true );
						itsIgnoreRTPrecursorMZCheckBox.setEnabled( true );
					}
					else
					{
						itsRetentionTimeFromFloatField.setEnabled( false );
						itsRetentionTimeFromFloatField.setText( "" );
						itsRetentionTimeToFloatField.setEnabled( false );
						itsRetentionTimeToFloatField.setText( "" );
						if( !itsPrecursorMByZCheckBox.isSelected() )
						{
							itsIgnoreRTPrecursorMZCheckBox.setEnabled( false );
							itsIgnoreRTPrecursorMZCheckBox.setSelected( false );
						}
					}
				}
			});
			
			itsScanNoCheckBox = new JCheckBox( new StringBuilder().append(MenuBundle.getValue( "LOAD_SCAN_TABLE_SNO" ) ).append(":").toString());
			itsScanNoCheckBox.setMnemonic( KeyEvent.VK_U );
			itsScanNoCheckBox.addItemListener( new ItemListener()
			{
				public void itemStateChanged( ItemEvent theItemEvent )
				{
					if( ( ( JCheckBox )theItemEvent.getSource() ).isSelected() )
					{
						itsScanNoFromIntegerField.setEnabled( true );
						itsScanNoFromIntegerField.grabFocus();
						itsScanNoToIntegerField.setEnabled( true );
					}
					else
					{
						itsScanNoFromIntegerField.setEnabled( false );
						itsScanNoFromIntegerField.setText( "" );
						itsScanNoToIntegerField.setEnabled( false );
						itsScanNoToIntegerField.setText( "" );
					}
				}
			});
			
			itsPrecursorMByZCheckBox = new JCheckBox( new StringBuilder().append(MenuBundle.getValue( "LOAD_SCAN_TABLE_P_MZ" ) ).append(":").toString());
			itsPrecursorMByZCheckBox.setMnemonic( KeyEvent.VK_P );
			// Same rule as retention time: the ignore box is turned off only when retention time
			// is also unticked.
			itsPrecursorMByZCheckBox.addItemListener( new ItemListener()
			{
				public void itemStateChanged( ItemEvent theItemEvent )
				{
					if( ( ( JCheckBox )theItemEvent.getSource() ).isSelected() )
					{
						itsPrecursorMByZFromFloatField.setEnabled( true );
						itsPrecursorMByZFromFloatField.grabFocus();
						itsPrecursorMByZToFloatField.setEnabled( true );
						itsIgnoreRTPrecursorMZCheckBox.setEnabled( true );
					}
					else
					{
						itsPrecursorMByZFromFloatField.setEnabled( false );
						itsPrecursorMByZFromFloatField.setText( "" );
						itsPrecursorMByZToFloatField.setEnabled( false );
						itsPrecursorMByZToFloatField.setText( "" );
						if( !itsRetentionTimeCheckBox.isSelected() )
						{
							itsIgnoreRTPrecursorMZCheckBox.setEnabled( false );
							itsIgnoreRTPrecursorMZCheckBox.setSelected( false );
						}
					}
				}
			});
			
			// Starts disabled; the retention time and precursor m/z listeners enable it.
			itsIgnoreRTPrecursorMZCheckBox = new JCheckBox( MenuBundle.getValue( "RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_FOR_COMPOUND_CHECK_BOX_LBL" ) );
			itsIgnoreRTPrecursorMZCheckBox.setMnemonic( KeyEvent.VK_G );
			itsIgnoreRTPrecursorMZCheckBox.setEnabled( false );
			
			itsMSMByZRangeCheckBox = new JCheckBox( MenuBundle.getValue( "CHART_MBYZ_RANGE" ) );
			itsMSMByZRangeCheckBox.setMnemonic( KeyEvent.VK_Z );
			itsMSMByZRangeCheckBox.addItemListener( new ItemListener()
			{
				public void itemStateChanged( ItemEvent theItemEvent )
				{
					if( ( ( JCheckBox )theItemEvent.getSource() ).isSelected() )
					{
						itsMSMByZFromDoubleField.setEnabled( true );
						itsMSMByZFromDoubleField.grabFocus();
						itsMSMByZToDoubleField.setEnabled( true );
					}
					else
					{
						itsMSMByZFromDoubleField.setEnabled( false );
						itsMSMByZFromDoubleField.setText( "" );
						itsMSMByZToDoubleField.setEnabled( false );
						itsMSMByZToDoubleField.setText( "" );
					}
				}
			});
			
			itsMSMSMByZRangeCheckBox = new JCheckBox( MenuBundle.getValue( "CHART_MBYZ_RANGE" ) );
			itsMSMSMByZRangeCheckBox.setMnemonic( KeyEvent.VK_R );
			itsMSMSMByZRangeCheckBox.addItemListener( new ItemListener()
			{
				public void itemStateChanged( ItemEvent theItemEvent )
				{
					if( ( ( JCheckBox )theItemEvent.getSource() ).isSelected() )
					{
						itsMSMSMByZFromDoubleField.setEnabled( true );
						itsMSMSMByZFromDoubleField.grabFocus();
						itsMSMSMByZToDoubleField.setEnabled( true );
					}
					else
					{
						itsMSMSMByZFromDoubleField.setEnabled( false );
						itsMSMSMByZFromDoubleField.setText( "" );
						itsMSMSMByZToDoubleField.setEnabled( false );
						itsMSMSMByZToDoubleField.setText( "" );
					}
				}
			});
			
			// Intensity threshold is a lower bound; on OK only emptiness is checked.
			itsMSIntensityCheckBox = new JCheckBox( new StringBuilder().append(MenuBundle.getValue( "INTENSITY" )).append(" >=").toString());
			itsMSIntensityCheckBox.setMnemonic( KeyEvent.VK_B );
			itsMSIntensityCheckBox.addItemListener( new ItemListener()
			{
				public void itemStateChanged( ItemEvent theItemEvent )
				{
					if( ( ( JCheckBox )theItemEvent.getSource() ).isSelected() )
					{
						itsMSIntensityDoubleField.setEnabled( true );
						itsMSIntensityDoubleField.grabFocus();
					}
					else
					{
						itsMSIntensityDoubleField.setEnabled( false );
						itsMSIntensityDoubleField.setText( "" );
					}
				}
			});
			
			itsMSMSIntensityCheckBox = new JCheckBox( new StringBuilder().append(MenuBundle.getValue( "INTENSITY" )).append(" >=").toString());
			itsMSMSIntensityCheckBox.setMnemonic( KeyEvent.VK_N );
			itsMSMSIntensityCheckBox.addItemListener( new ItemListener()
			{
				public void itemStateChanged( ItemEvent theItemEvent )
				{
					if( ( ( JCheckBox )theItemEvent.getSource() ).isSelected() )
					{
						itsMSMSIntensityDoubleField.setEnabled( true );
						itsMSMSIntensityDoubleField.grabFocus();
					}
					else
					{
						itsMSMSIntensityDoubleField.setEnabled( false );
						itsMSMSIntensityDoubleField.setText( "" );
					}
				}
			});
			
			// Scan numbers accept 0 to 99999, and the other fields are set to a maximum of 10.
			try {
				itsScanNoFromIntegerField = new IntegerField( 0, 99999, false );	
				itsScanNoFromIntegerField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsScanNoFromIntegerField.setEnabled( false );
				itsScanNoToIntegerField = new IntegerField( 0, 99999, false );
				itsScanNoToIntegerField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsScanNoToIntegerField.setEnabled( false );
				itsRetentionTimeFromFloatField = new FloatField();
				itsRetentionTimeFromFloatField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsRetentionTimeFromFloatField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsRetentionTimeFromFloatField.setEnabled( false );
				itsRetentionTimeToFloatField = new FloatField();
				itsRetentionTimeToFloatField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsRetentionTimeToFloatField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsRetentionTimeToFloatField.setEnabled( false );
				itsPrecursorMByZFromFloatField = new FloatField();
				itsPrecursorMByZFromFloatField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsPrecursorMByZFromFloatField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsPrecursorMByZFromFloatField.setEnabled( false );
				itsPrecursorMByZToFloatField = new FloatField();
				itsPrecursorMByZToFloatField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsPrecursorMByZToFloatField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsPrecursorMByZToFloatField.setEnabled( false );
				itsMSMByZFromDoubleField = new DoubleField();
				itsMSMByZFromDoubleField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsMSMByZFromDoubleField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsMSMByZFromDoubleField.setEnabled( false );
				itsMSMByZToDoubleField = new DoubleField();
				itsMSMByZToDoubleField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsMSMByZToDoubleField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsMSMByZToDoubleField.setEnabled( false );
				itsMSMSMByZFromDoubleField = new DoubleField();
				itsMSMSMByZFromDoubleField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsMSMSMByZFromDoubleField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsMSMSMByZFromDoubleField.setEnabled( false );
				itsMSMSMByZToDoubleField = new DoubleField();
				itsMSMSMByZToDoubleField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsMSMSMByZToDoubleField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsMSMSMByZToDoubleField.setEnabled( false );
				itsMSIntensityDoubleField = new DoubleField();
				itsMSIntensityDoubleField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsMSIntensityDoubleField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsMSIntensityDoubleField.setEnabled( false );
				itsMSMSIntensityDoubleField = new DoubleField();
				itsMSMSIntensityDoubleField.setMaximumAllowed( RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED );
				itsMSMSIntensityDoubleField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
				itsMSMSIntensityDoubleField.setEnabled( false );	
				
				// Default level is clicked only after all fields exist, because the button
				// listeners write to the intensity fields; the preference is all levels, then MS,
				// then MS/MS.
				if( itsIsEnableAllMSDataRbt )
					itsAllMSLevelRadioButton.doClick();
				else if( itsIsEnableMSDataRbt )
					itsMSDataRadioButton.doClick();
				else
					itsMSMSDataRadioButton.doClick();	
			}
			catch( Exception theException ) {
				theException.printStackTrace();
			}
		}
		
		/**
		 * Stacks the level choice, the scan check ranges with the ignore-missing box, the MS and
		 * MS/MS filter groups, then OK and Cancel.
		 */
		protected void setLayout() {
			
			JPanel aMSLevelRadioButtonPanel = new JPanel( new GridLayout( 1, 3 ) );
			aMSLevelRadioButtonPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "SELECT_COMPOUNDS_FROM_LBL" ) ) );
			aMSLevelRadioButtonPanel.add( itsMSDataRadioButton );
			aMSLevelRadioButtonPanel.add( itsMSMSDataRadioButton );
			aMSLevelRadioButtonPanel.add( itsAllMSLevelRadioButton );
			
			JPanel aRetentionTimeFloatFieldsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			aRetentionTimeFloatFieldsPanel.add( itsRetentionTimeFromFloatField );
			aRetentionTimeFloatFieldsPanel.add( new JLabel( MenuBundle.getValue( "TO_LBL" ) ) );
			aRetentionTimeFloatFieldsPanel.add( itsRetentionTimeToFloatField );
			
			JPanel aSNoIntegerFieldsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			aSNoIntegerFieldsPanel.add( itsScanNoFromIntegerField );
			aSNoIntegerFieldsPanel.add( new JLabel( MenuBundle.getValue( "TO_LBL" ) ) );
			aSNoIntegerFieldsPanel.add( itsScanNoToIntegerField );
			
			JPanel aPrecursorMByZFloatFieldsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			aPrecursorMByZFloatFieldsPanel.add( itsPrecursorMByZFromFloatField );
			aPrecursorMByZFloatFieldsPanel.add( new JLabel( MenuBundle.getValue( "TO_LBL" ) ) );
			aPrecursorMByZFloatFieldsPanel.add( itsPrecursorMByZToFloatField );
			
			JPanel aRTimeSNoPreMByZPanel = new JPanel( new GridLayout( 3, 2 ) );
			aRTimeSNoPreMByZPanel.add( itsRetentionTimeCheckBox );
			aRTimeSNoPreMByZPanel.add( aRetentionTimeFloatFieldsPanel );
			aRTimeSNoPreMByZPanel.add( itsScanNoCheckBox );
			aRTimeSNoPreMByZPanel.add( aSNoIntegerFieldsPanel );
			aRTimeSNoPreMByZPanel.add( itsPrecursorMByZCheckBox );
			aRTimeSNoPreMByZPanel.add( aPrecursorMByZFloatFieldsPanel );
			
			JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel( new BorderLayout() );
			aIgnoreRTPrecursorMZChkBxPanel.add( itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST );
			
			JPanel aCheckScanPanel = new JPanel();
			aCheckScanPanel.setLayout( new BoxLayout( aCheckScanPanel, BoxLayout.Y_AXIS));
			aCheckScanPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "CHECK_COMPOUNDS_LBL" ) ) );
			aCheckScanPanel.add( aRTimeSNoPreMByZPanel );
			aCheckScanPanel.add( aIgnoreRTPrecursorMZChkBxPanel );
			
			JPanel aMSMByZFloatFieldsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			aMSMByZFloatFieldsPanel.add( itsMSMByZFromDoubleField );
			aMSMByZFloatFieldsPanel.add( new JLabel( MenuBundle.getValue( "TO_LBL" ) ) );
			aMSMByZFloatFieldsPanel.add( itsMSMByZToDoubleField );
			
			JPanel aMSIntensityIntegerFieldPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			aMSIntensityIntegerFieldPanel.add( itsMSIntensityDoubleField );
			
			JPanel aMSDataFilterPanel = new JPanel( new GridLayout( 2, 2 ));
			aMSDataFilterPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "MS_DATA_FILTER_LBL" ) ) );
			aMSDataFilterPanel.add( itsMSMByZRangeCheckBox );
			aMSDataFilterPanel.add( aMSMByZFloatFieldsPanel );
			aMSDataFilterPanel.add( itsMSIntensityCheckBox );
			aMSDataFilterPanel.add( aMSIntensityIntegerFieldPanel );
			
			JPanel aMSMSMByZFloatFieldsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			aMSMSMByZFloatFieldsPanel.add( itsMSMSMByZFromDoubleField );
			aMSMSMByZFloatFieldsPanel.add( new JLabel( MenuBundle.getValue( "TO_LBL" ) ) );
			aMSMSMByZFloatFieldsPanel.add( itsMSMSMByZToDoubleField );
			
			JPanel aMSMSIntensityIntegerFieldPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			aMSMSIntensityIntegerFieldPanel.add( itsMSMSIntensityDoubleField );
			
			JPanel aMSMSDataFilterPanel = new JPanel( new GridLayout( 2, 2 ));
			aMSMSDataFilterPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "MSMS_DATA_FILTER_LBL" ) ) );
			aMSMSDataFilterPanel.add( itsMSMSMByZRangeCheckBox );
			aMSMSDataFilterPanel.add( aMSMSMByZFloatFieldsPanel );
			aMSMSDataFilterPanel.add( itsMSMSIntensityCheckBox );
			aMSMSDataFilterPanel.add( aMSMSIntensityIntegerFieldPanel );
			
			JPanel aSpecifyRangePanel = new JPanel();
			aSpecifyRangePanel.setLayout( new BoxLayout( aSpecifyRangePanel, BoxLayout.Y_AXIS));
			aSpecifyRangePanel.add( aMSLevelRadioButtonPanel);
			aSpecifyRangePanel.add( aCheckScanPanel );
			aSpecifyRangePanel.add( aMSDataFilterPanel );
			aSpecifyRangePanel.add( aMSMSDataFilterPanel );
	
			JPanel aOKButtonPanel = new JPanel ( new FlowLayout( FlowLayout.RIGHT ) );
	
			aOKButtonPanel.add( itsOkBtn );
			aOKButtonPanel.add( itsCancelBtn );
	
			JPanel aMainPanel = new JPanel();
	
			aMainPanel.setLayout( new BoxLayout( aMainPanel, BoxLayout.Y_AXIS));
			aMainPanel.add( aSpecifyRangePanel);
			aMainPanel.add( aOKButtonPanel);
			add( aMainPanel);
		}
		
		/**
		 * On OK, validates and parses each ticked filter, ticks matching rows, stores the params
		 * and closes; a validation failure shows a message, focuses the field and keeps the dialog
		 * open. Any exception is printed and also leaves it open.
		 */
		protected void actions( ActionEvent theActionEvent )
		{
			if( theActionEvent.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_OK" ) ) )
			{
				try
				{
					boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
					boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
					boolean aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected();
					String aValue = "";
					if( aIsRetentionTimeSelected ||
							aIsScanNoSelected ||
							aIsPrecursorMByZSelected )
					{
						
						if( aIsRetentionTimeSelected )
						{
							aValue = itsRetentionTimeFromFloatField.getText().trim();
							
							// Rejects an empty field or a bare ".", "+" or "-", none of which
							// parseFloat can read.
							if ( aValue.length() == 0 ||
									aValue.equals( "." ) ||
									aValue.equals( "+" ) ||
									aValue.equals( "-" ) )
							{
								JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_RETENTION_TIME_MSG" ),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
								itsRetentionTimeFromFloatField.grabFocus();
								return;
							}
							
							aValue = itsRetentionTimeToFloatField.getText().trim();
							
							if ( aValue.length() == 0 ||
									aValue.equals( "." ) ||
									aValue.equals( "+" ) ||
									aValue.equals( "-" ) )
							{
								JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_RETENTION_TIME_MSG" ),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
								itsRetentionTimeToFloatField.grabFocus();
								return;
							}
							// Bounds are taken as absolute values and put in order by an
							// arithmetic swap: from 10 and to 4 give from 6, then to 10, then from
							// 4.
							itsRetentionTimeFromValue = Math.abs( Float.parseFloat( itsRetentionTimeFromFloatField.getText().trim() ) );
							itsRetentionTimeToValue = Math.abs( Float.parseFloat( itsRetentionTimeToFloatField.getText().trim() ) );
							if( itsRetentionTimeFromValue > itsRetentionTimeToValue )
							{
								itsRetentionTimeFromValue -= itsRetentionTimeToValue;
								itsRetentionTimeToValue = itsRetentionTimeToValue + itsRetentionTimeFromValue;
								itsRetentionTimeFromValue = itsRetentionTimeToValue - itsRetentionTimeFromValue;
							}
						}
						
						if( aIsScanNoSelected )
						{
							if ( itsScanNoFromIntegerField.getText().trim().length() == 0 )
							{
								JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_COMPOUND_ID_MSG" ),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
								itsScanNoFromIntegerField.grabFocus();
								return;
							}
							
							if ( itsScanNoToIntegerField.getText().trim().length() == 0 )
							{
								JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_COMPOUND_ID_MSG" ),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
								itsScanNoToIntegerField.grabFocus();
								return;
							}
							// Scan bounds are ordered the same way, so 50 to 20 becomes 20 to 50.
							itsScanNoFromValue = Integer.parseInt( itsScanNoFromIntegerField.getText() );
							itsScanNoToValue = Integer.parseInt( itsScanNoToIntegerField.getText() );
							if( itsScanNoFromValue > itsScanNoToValue )
							{
								itsScanNoFromValue -= itsScanNoToValue;
								itsScanNoToValue = itsScanNoToValue + itsScanNoFromValue;
								itsScanNoFromValue = itsScanNoToValue - itsScanNoFromValue;
							}
						}
						
						if( aIsPrecursorMByZSelected )
						{
							aValue = itsPrecursorMByZFromFloatField.getText().trim();
							
							if ( aValue.length() == 0 ||
									aValue.equals( "." ) ||
									aValue.equals( "+" ) ||
									aValue.equals( "-" ) )
							{
								JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_PRECURSOR_MZ_MSG" ),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
								itsPrecursorMByZFromFloatField.grabFocus();
								return;
							}
							
							aValue = itsPrecursorMByZToFloatField.getText().trim();
							
							if ( aValue.length() == 0 ||
									aValue.equals( "." ) ||
									aValue.equals( "+" ) ||
									aValue.equals( "-" ) )
							{
								JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_PRECURSOR_MZ_MSG" ),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
								itsPrecursorMByZToFloatField.grabFocus();
								return;
							}
							itsPrecursorMByZFromValue = Math.abs( Float.parseFloat( itsPrecursorMByZFromFloatField.getText().trim() ) );
							itsPrecursorMByZToValue = Math.abs( Float.parseFloat( itsPrecursorMByZToFloatField.getText().trim() ) );
							if( itsPrecursorMByZFromValue > itsPrecursorMByZToValue )
							{
								itsPrecursorMByZFromValue -= itsPrecursorMByZToValue;
								itsPrecursorMByZToValue = itsPrecursorMByZToValue + itsPrecursorMByZFromValue;
								itsPrecursorMByZFromValue = itsPrecursorMByZToValue - itsPrecursorMByZFromValue;
							}
						}
					}
					
					// m/z filter bounds are ordered too but, unlike retention time, keep their
					// sign.
					if( itsMSMByZRangeCheckBox.isSelected() )
					{
						aValue = itsMSMByZFromDoubleField.getText().trim();
						
						if ( aValue.length() == 0 ||
								aValue.equals( "." ) )
						{
							JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_MBYZ_MSG" ),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
							itsMSMByZFromDoubleField.grabFocus();
							return;
						}
						
						aValue = itsMSMByZToDoubleField.getText().trim();
						
						if ( aValue.length() == 0 ||
								aValue.equals( "." ) )
						{
							JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_MBYZ_MSG" ),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
							itsMSMByZToDoubleField.grabFocus();
							return;
						}
						itsMSMByZFromValue = Double.parseDouble( itsMSMByZFromDoubleField.getText().trim() );
						itsMSMByZToValue = Double.parseDouble( itsMSMByZToDoubleField.getText().trim() );
						if( itsMSMByZFromValue > itsMSMByZToValue )
						{
							itsMSMByZFromValue -= itsMSMByZToValue;
							itsMSMByZToValue = itsMSMByZToValue + itsMSMByZFromValue;
							itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
						}
					}
					
					if( itsMSIntensityCheckBox.isSelected() )
					{
						aValue = itsMSIntensityDoubleField.getText().trim();
						
						if ( aValue.length() == 0 ||
								aValue.equals( "." ) )
						{
							JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_ABUNDANCE_MSG" ),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
							itsMSIntensityDoubleField.grabFocus();
							return;
						}
					}
					
					if( itsMSMSMByZRangeCheckBox.isSelected() )
					{
						aValue = itsMSMSMByZFromDoubleField.getText().trim();
						
						if ( aValue.length() == 0 ||
								aValue.equals( "." ) )
						{
							JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_MBYZ_MSG" ),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
							itsMSMSMByZFromDoubleField.grabFocus();
							return;
						}
						
						aValue = itsMSMSMByZToDoubleField.getText().trim();
						
						if ( aValue.length() == 0 ||
								aValue.equals( "." ) )
						{
							JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_MBYZ_MSG" ),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
							itsMSMSMByZToDoubleField.grabFocus();
							return;
						}
						itsMSMSMByZFromValue = Double.parseDouble( itsMSMSMByZFromDoubleField.getText().trim() );
						itsMSMSMByZToValue = Double.parseDouble( itsMSMSMByZToDoubleField.getText().trim() );
						if( itsMSMSMByZFromValue > itsMSMSMByZToValue )
						{
							itsMSMSMByZFromValue -= itsMSMSMByZToValue;
							itsMSMSMByZToValue = itsMSMSMByZToValue + itsMSMSMByZFromValue;
							itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
						}
					}
					
					if( itsMSMSIntensityCheckBox.isSelected() )
					{
						aValue = itsMSMSIntensityDoubleField.getText().trim();
						
						if ( aValue.length() == 0 ||
								aValue.equals( "." ) )
						{
							JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_ABUNDANCE_MSG" ),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
							itsMSMSIntensityDoubleField.grabFocus();
							return;
						}
					}
					
					// Rows are marked when any of the three check filters is on; in QTOF mode the
					// chosen MS level alone is enough.
					if( aIsRetentionTimeSelected ||
							aIsScanNoSelected ||
							aIsPrecursorMByZSelected ||
							( isShimadzuQtofFile && ( itsMSDataRadioButton.isSelected() || 
									itsMSMSDataRadioButton.isSelected() || itsAllMSLevelRadioButton.isSelected() ))
					)
					{
						// Model column indexes: 2 new scan number, 3 retention time, 4 MS level, 5
						// precursor m/z.
						int aSelectScanColIndex = SELECTION_COL_NO;
						int aRetentionTimeColIndex = 3;
						int aScanNoColIndex = 2;
						int aPrecursorMByZColIndex = 5;
						int aMSLevelColIndex = 4;
						
						// All-files mode walks every table of the files at positions 0 up to the
						// outer tab count minus one.
						if( !isSpecifyRangeFromInnerPanel )
						{
							boolean aIsScanToBeChecked;
							
							for( int aTabIndex = 0; aTabIndex < itsTabbedPane.getTabCount(); aTabIndex++ )
							{					
								javax.swing.JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( aTabIndex );
								
								for( int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++ )
								{
									PDefaultTableModel aModel = ( PDefaultTableModel )aTableArray[ aInnerSelTab ].getModel();
									
									for( int i = 0; i < aModel.getRowCount(); i++ )
									{
										// Rows already ticked are left alone, so filters only add
										// selections.
										if ( !( ( Boolean )aModel.getValueAt( i, aSelectScanColIndex ) ).booleanValue() )
										{
											// In QTOF mode a row qualifies only if its MS level
											// matches the chosen button; otherwise it qualifies
											// unless MS only is chosen and its level is not 1, or
											// MS/MS only is chosen and its level is not 2.
											if( isShimadzuQtofFile ) {
												aIsScanToBeChecked = false;
												int aMSLevel = ( ( Integer )aModel.getValueAt( i, aMSLevelColIndex ) ).intValue();
												if( itsAllMSLevelRadioButton.isSelected() )
													aIsScanToBeChecked = true;
												else if( ( aMSLevel == 2 && itsMSMSDataRadioButton.isSelected() ) 
														|| ( aMSLevel == 1  && itsMSDataRadioButton.isSelected() ) )
													aIsScanToBeChecked = true;
											} else {
												aIsScanToBeChecked = true;
												
												if( !itsAllMSLevelRadioButton.isSelected())
												{
													int aMSLevel = ( ( Integer )aModel.getValueAt( i, aMSLevelColIndex ) ).intValue();
													if( ( itsMSDataRadioButton.isSelected() && aMSLevel != 1 ) 
															|| ( itsMSMSDataRadioButton.isSelected() && aMSLevel != 2 ) )
														aIsScanToBeChecked = false;
												}
											}	
											
											// Retention time must lie in the inclusive range; with
											// 5 to 10, "7.5" passes and "12.0" fails. A blank
											// value passes unless the ignore box is ticked.
											if( aIsRetentionTimeSelected && aIsScanToBeChecked )
											{
												aValue = ( String )aModel.getValueAt( i, aRetentionTimeColIndex );
												
												if( !aValue.equals( "" ) )
												{
													if( !( ( Double.parseDouble( aValue ) >= itsRetentionTimeFromValue )
															&&  ( Double.parseDouble( aValue ) <= itsRetentionTimeToValue ) ) )
														aIsScanToBeChecked = false;
												}
												else
												{
													if( itsIgnoreRTPrecursorMZCheckBox.isSelected() )
														aIsScanToBeChecked = false;
												}
											}
											
											// Compares the new scan number in column 2, which the
											// table always fills with a number.
											if( aIsScanNoSelected && aIsScanToBeChecked )
											{
												aValue = ( String )aModel.getValueAt( i, aScanNoColIndex );
												if( Integer.parseInt( aValue ) < itsScanNoFromValue || Integer.parseInt( aValue ) > itsScanNoToValue )
													aIsScanToBeChecked = false;
											}
											
											// Uses the current, possibly edited, precursor m/z in
											// column 5, with the same blank rule as retention
											// time.
											if( aIsPrecursorMByZSelected && aIsScanToBeChecked )
											{
												aValue = ( String )aModel.getValueAt( i, aPrecursorMByZColIndex );
												
												if( !aValue.equals( "" ) )
												{
													if( !( ( Double.parseDouble( aValue ) >= itsPrecursorMByZFromValue )
															&&  ( Double.parseDouble( aValue ) <= itsPrecursorMByZToValue ) ) )
														aIsScanToBeChecked = false;
												}
												else
												{
													if( itsIgnoreRTPrecursorMZCheckBox.isSelected() )
														aIsScanToBeChecked = false;
												}
											}
											
											if( aIsScanToBeChecked )
												aModel.setValueAt( true, i, aSelectScanColIndex );
										}
									}
								}
							}
						}
						else
						{
							// Inner-panel mode applies the same tests to every table of the
							// visible file only, found by outer tab index.
							javax.swing.JTable[] aTableArray = ( javax.swing.JTable[] )itsTableArrayList.get( itsTabbedPane.getSelectedIndex() );
							boolean aIsScanToBeChecked;
							
							for( int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++ )
							{
								PDefaultTableModel aModel = ( PDefaultTableModel )aTableArray[ aInnerSelTab ].getModel();
								
								for( int i = 0; i < aModel.getRowCount(); i++ )
								{
									if ( !( ( Boolean )aModel.getValueAt( i, aSelectScanColIndex ) ).booleanValue() )
									{
										if( isShimadzuQtofFile ) {
											aIsScanToBeChecked = false;
											int aMSLevel = ( ( Integer )aModel.getValueAt( i, aMSLevelColIndex ) ).intValue();
											if( itsAllMSLevelRadioButton.isSelected() )
												aIsScanToBeChecked = true;
											else if( ( aMSLevel == 2 && itsMSMSDataRadioButton.isSelected() ) 
													|| ( aMSLevel == 1  && itsMSDataRadioButton.isSelected() ) )
												aIsScanToBeChecked = true;
										} else {
											aIsScanToBeChecked = true;
											
											if( !itsAllMSLevelRadioButton.isSelected())
											{
												int aMSLevel = ( ( Integer )aModel.getValueAt( i, aMSLevelColIndex ) ).intValue();
												if( ( itsMSDataRadioButton.isSelected() && aMSLevel != 1 ) 
														|| ( itsMSMSDataRadioButton.isSelected() && aMSLevel != 2 ) )
													aIsScanToBeChecked = false;
											}
										}
										
										if( aIsRetentionTimeSelected && aIsScanToBeChecked )
										{
											aValue = ( String )aModel.getValueAt( i, aRetentionTimeColIndex );
											
											if( !aValue.equals( "" ) )
											{
												if( !( ( Double.parseDouble( aValue ) >= itsRetentionTimeFromValue )
														&&  ( Double.parseDouble( aValue ) <= itsRetentionTimeToValue ) ) )
													aIsScanToBeChecked = false;
											}
											else
											{
												if( itsIgnoreRTPrecursorMZCheckBox.isSelected() )
													aIsScanToBeChecked = false;
											}
										}
										
										if( aIsScanNoSelected && aIsScanToBeChecked )
										{
											aValue = ( String )aModel.getValueAt( i, aScanNoColIndex );
											if( Integer.parseInt( aValue ) < itsScanNoFromValue || Integer.parseInt( aValue ) > itsScanNoToValue )
												aIsScanToBeChecked = false;
										}
										
										if( aIsPrecursorMByZSelected && aIsScanToBeChecked )
										{
											aValue = ( String )aModel.getValueAt( i, aPrecursorMByZColIndex );
											
											if( !aValue.equals( "" ) )
											{
												if( !( ( Double.parseDouble( aValue ) >= itsPrecursorMByZFromValue )
														&&  ( Double.parseDouble( aValue ) <= itsPrecursorMByZToValue ) ) )
													aIsScanToBeChecked = false;
											}
											else
											{
												if( itsIgnoreRTPrecursorMZCheckBox.isSelected() )
													aIsScanToBeChecked = false;
											}
										}
										
										if( aIsScanToBeChecked )
											aModel.setValueAt( true, i, aSelectScanColIndex );
									}
								}
							}
						}
					}
					
					// Params are built after the marking and stored by outer tab index: in
					// all-files mode one shared object goes into each slot up to the tab count,
					// otherwise only the visible file's slot changes.
					List aLoadScanAndAverageParamsList = setValues();
					
					if( !isSpecifyRangeFromInnerPanel )
					{
						for( int aTabIndex = 0; aTabIndex < itsTabbedPane.getTabCount(); aTabIndex++ )
						{					
							itsLoadScansSpecifyRangeParamsArray[ aTabIndex ] = ( LoadScansSpecifyRangeParams )aLoadScanAndAverageParamsList.get( 0 );
						}
					}
					else
						itsLoadScansSpecifyRangeParamsArray[ itsTabbedPane.getSelectedIndex() ] = ( LoadScansSpecifyRangeParams )aLoadScanAndAverageParamsList.get( 0 );
					dispose();
				}
				catch( Exception theException )
				{
					theException.printStackTrace();
				}
			}
		}
		
		/**
		 * Builds a fresh params object from the controls: MS level 1, 2, or 3 for all levels, each
		 * ticked range with its ordered bounds, the ignore-missing flag, and intensity thresholds
		 * parsed straight from their fields. Unticked filters keep the object's defaults, and the
		 * object is returned as the only element of a list.
		 */
		private List setValues()
		{
			itsWatersRawSpecifyRangeParams = new LoadScansSpecifyRangeParams();
			
			if( itsMSDataRadioButton.isSelected() )
				itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded( 1 );
			else if( itsMSMSDataRadioButton.isSelected() )
				itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded( 2 );
			else
				itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded( 3 );
			
			if( itsRetentionTimeCheckBox.isSelected() )
			{
				itsWatersRawSpecifyRangeParams.setIsRetentionTime( true );
				itsWatersRawSpecifyRangeParams.setRetentionTimeFromValue( itsRetentionTimeFromValue );
				itsWatersRawSpecifyRangeParams.setRetentionTimeToValue( itsRetentionTimeToValue );
			}
			
			if( itsScanNoCheckBox.isSelected() )
			{
				itsWatersRawSpecifyRangeParams.setIsScanNo( true );
				itsWatersRawSpecifyRangeParams.setScanNoFromValue( itsScanNoFromValue );
				itsWatersRawSpecifyRangeParams.setScanNoToValue( itsScanNoToValue );
			}
			
			if( itsPrecursorMByZCheckBox.isSelected() )
			{
				itsWatersRawSpecifyRangeParams.setIsPrecursorMByZ( true );
				itsWatersRawSpecifyRangeParams.setPrecursorMByZFromValue( itsPrecursorMByZFromValue );
				itsWatersRawSpecifyRangeParams.setPrecursorMByZToValue( itsPrecursorMByZToValue );
			}
			
			itsWatersRawSpecifyRangeParams.setIsIgnoreRTPrecusorMByZ( itsIgnoreRTPrecursorMZCheckBox.isSelected() );
			
			if ( itsMSMByZRangeCheckBox.isSelected() )
			{
				itsWatersRawSpecifyRangeParams.setIsMSMByZRange( true );
				itsWatersRawSpecifyRangeParams.setMSMByZFromValue( itsMSMByZFromValue );
				itsWatersRawSpecifyRangeParams.setMSMByZToValue( itsMSMByZToValue );
			}
			
			if ( itsMSIntensityCheckBox.isSelected() )
			{
				itsWatersRawSpecifyRangeParams.setIsMSIntensity( true );
				itsWatersRawSpecifyRangeParams.setMSIntensityValue( Double.parseDouble( itsMSIntensityDoubleField.getText() ) );
			}
			
			if ( itsMSMSMByZRangeCheckBox.isSelected() )
			{
				itsWatersRawSpecifyRangeParams.setIsMSMSMByZRange( true );
				itsWatersRawSpecifyRangeParams.setMSMSMByZFromValue( itsMSMSMByZFromValue );
				itsWatersRawSpecifyRangeParams.setMSMSMByZToValue( itsMSMSMByZToValue );
			}
			
			if ( itsMSMSIntensityCheckBox.isSelected() )
			{
				itsWatersRawSpecifyRangeParams.setIsMSMSIntensity( true );
				itsWatersRawSpecifyRangeParams.setMSMSIntensityValue( Double.parseDouble( itsMSMSIntensityDoubleField.getText() ) );
			}

			List aLoadScansSpecifyRangeAndAverageProfilesParamsList = new ArrayList();
			aLoadScansSpecifyRangeAndAverageProfilesParamsList.add( itsWatersRawSpecifyRangeParams );
			return aLoadScansSpecifyRangeAndAverageProfilesParamsList;
		}
	}
	
	private int createSelectedFiles_EventTxtFile( Map<String, List<String>> selectedDataMap ,String fileName)
	{
		int selectedScanCountL=0;
		String userDirectoryL= System.getProperty("user.dir");
		String fileSeparatorL = System.getProperty("file.separator");
		String outputFolderNameL = MenuBundle.getValue("OUTPUT_FOLDER_NAME");
		String outputTxtFilePathL = new StringBuilder().append(userDirectoryL)
				.append(fileSeparatorL).append(outputFolderNameL).append(fileSeparatorL).toString();
		
		outputTxtFilePathL = new StringBuilder().append(outputTxtFilePathL).
				  append(fileName).append("_Selected").append(".txt").toString();
		
		try 
		{
			FileWriter fileWriterL = new FileWriter(new File(outputTxtFilePathL));
			BufferedWriter bufferedWriterL = new BufferedWriter(fileWriterL);
			List<String> selectedFileDataListL = selectedDataMap.get(fileName);
			bufferedWriterL.write("Segment" + "\t" + "Event" + "\t" + "ScanNo"
					+ "\t" + "NewEventNo" + "\t" +"NewScanNo"+"\n");
			selectedScanCountL = selectedFileDataListL.size();
			
			for (int i = 0; i < selectedScanCountL; i++) 
			{
				// Tokens by position: 1 segment, 2 event, 3 and 4 skipped, 5 the original scan
				// number, 6 the new event number, 7 the new scan number; the line holds segment,
				// event, token 7, token 6, token 5, so 1_2_3.25_2_15_4_30_512.3_0 is written as
				// 1,2,30,4,15.
				String startParamL = selectedFileDataListL.get(i).toString();
				StringTokenizer paramTokenizerL = new StringTokenizer(startParamL,"_");
				int segmentNoL = Integer.parseInt(paramTokenizerL.nextToken());
				int eventNoL = Integer.parseInt(paramTokenizerL.nextToken());
				
				paramTokenizerL.nextToken();
				paramTokenizerL.nextToken();
				
				int newScanNoL = Integer.parseInt(paramTokenizerL.nextToken());
				int newEventNoL= Integer.parseInt(paramTokenizerL.nextToken());
				int scanNoL = Integer.parseInt(paramTokenizerL.nextToken());
				bufferedWriterL.write(new StringBuilder().append(segmentNoL).append(",").append(eventNoL)
						.append(",").append(scanNoL).append(",").append(newEventNoL).append(",")
						.append(newScanNoL).append("\n").toString());				
			}
			
			fileWriterL.flush();
			bufferedWriterL.flush();
			fileWriterL.close();
			bufferedWriterL.close();
		} 
		catch (Exception e) 
		{
		}
		
		return selectedScanCountL;
	}
	
	public int getSelectedScanCount()
	{
		return itsSelectedScanCount;
	}
	
	public boolean isAnySelectedLcdFileAlreadyLoaded()
	{
		return itsIsAnyLcdFileAlreadyLoaded;
	}
	
	/**
	 * Per-file scan error map from the last getSelectedScanDataMap call; null before any call.
	 */
	public Map geFileNameSampleScanNoMap() 
	{
		return itsFileNameSampleNameScanNoErrorMap ;
	}
	
	public boolean isCentroidData()
	{
		return isCentroidData;
	}	
	
	/**
	 * Joins the set's elements in iteration order with " and ", so A, B, C give "A and B and C"
	 * and a single element comes back unchanged. An empty set makes the first next() throw
	 * NoSuchElementException.
	 */
	private String getSetAsString(Set<String> stringSet)
	{
		String scanTypeStringL = "";
		Iterator<String> iterateScanTypeSetL = stringSet.iterator();
		scanTypeStringL=iterateScanTypeSetL.next();			
		
		if(stringSet.size() > 1) {
			
			while(iterateScanTypeSetL.hasNext()) {					
						scanTypeStringL = new StringBuilder().append(scanTypeStringL).
							append(" and ").append(iterateScanTypeSetL.next()).toString();
			}				
			return scanTypeStringL;
		}
		
		return scanTypeStringL;
	}
	
	/**
	 * Writes the file's selection file, then asks loadLcdFileUtil to convert it with the selected
	 * scan count and centroid choice.
	 */
	private void generateLcdFileData(LoadLcdFileUtil loadLcdFileUtil, String fileName,
			SGProgressBarDlg slProgressBarDlg, List<String> selectedEventNamesList,
						String underscoreSegment, String underscoreEvent) throws Exception
	{
		String exceptionMessageL =MenuBundle.getValue("STOPPED_SHIMADZU_BY_USER");
		
		try{			
			int selectedScanCountL = createSelectedFiles_EventTxtFile( itsSelDataListMap, fileName);
			loadLcdFileUtil.generateLcdFileData(fileName, selectedScanCountL, isCentroidData, slProgressBarDlg);
		}catch(Exception exception) {
			// Only a failure carrying the bundle's stop message triggers cleanup; every failure is
			// rethrown to the caller.
			if(exceptionMessageL.equals(exception.getMessage()))
			{	
				deleteFiles(fileName, selectedEventNamesList, underscoreSegment, underscoreEvent);
			}	
			throw exception;
		}		
	}
	
	/**
	 * Deletes the text file each selected event would have been parsed from, using the same naming
	 * as getSelectedScanDataMap; in QTOF mode the single name repeats, so the file goes on the
	 * first pass. Files that do not exist are skipped.
	 */
	private void deleteFiles(String fileName, List<String> selectedEventNamesList,
			String underscoreSegment, String underscoreEvent) 
	{
		File lcdToTxtFileL = null;

		for (int i = 0; i < selectedEventNamesList.size(); i++) 
		{
			if (isShimadzuQtofFile) {
				
				lcdToTxtFileL = new File( new StringBuilder().append(itsParentFrame.getOutputFolder())
								.append(fileName).append(".txt").toString() );
			} else {
				LcdFileEventInfo eventInfo = (LcdFileEventInfo) ( (Map) itsEventMap.get(fileName)).get(
								selectedEventNamesList.get(i));
					lcdToTxtFileL = new File(new StringBuilder().append(itsParentFrame.getOutputFolder()).append(fileName)
								.append(underscoreSegment).append(eventInfo.getSegmentNo())
								.append(underscoreEvent).append(eventInfo.getNewEventNo()).append(".txt").toString());
			}

			if (lcdToTxtFileL != null && lcdToTxtFileL.exists()) 
				lcdToTxtFileL.delete();
		}
	}
}
