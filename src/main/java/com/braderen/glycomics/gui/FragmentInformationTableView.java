/*
 * Wraps a GlycosidicModel in a Swing JTable of fragment rows and tracks which rows the user ticks
 * in a check-box column. setGlycosidicModel must run first because it creates the table;
 * setNewModel then swaps models into that same table, and both call setTable for column layout and
 * listeners. The layout depends on the active frame's user-defined adduct flag: with it, an adduct
 * column sits at 4 and the check boxes move from 4 to 5. Clicks and space presses keep
 * itsMbyZSelFragMap or itsFragLevelSelList in step with the ticks. getSelectedMyZ scans the model
 * rows and packs the ticked data into parallel lists.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class is client for the glycosiditc fragment abstract model.
 */
public class FragmentInformationTableView {

	/**
	 * Created only in setGlycosidicModel; until then it is null, so setNewModel and getSelectedMyZ
	 * need that call first.
	 */
	private JTable itsGlycosidicTable;
	
	/**
	 * Remembers which table already has the mouse and key listeners, because setTable runs again
	 * on every setNewModel.
	 */
	private JTable itsListenedTable;
	
	/**
	 * The listeners call isGalmetiaFragRBtnSel on this whenever Domon-Costello mode is off; only
	 * the one-argument constructor sets it.
	 */
	private FragmentChartDialog itsFragmentChartDialogDlg;
	
	/**
	 * Maps a ticked row's column-0 m/z Double to its row index; being a map, it refuses a second
	 * tick of an m/z it already holds, and it keeps insertion order.
	 */
	private Map itsMbyZSelFragMap = new LinkedHashMap();
	
	/**
	 * Integer fragmentation levels ticked in successive mode; each level is held at most once.
	 */
	private List itsFragLevelSelList = new ArrayList();
	
	/**
	 * When true, the listeners always use the m/z map, whatever the successive or Galmetia
	 * settings.
	 */
	private boolean itsIsDomonCostello = false;
	
	/**
	 * Chooses level-based tracking (true) or m/z-based tracking (false) for the non-Domon-Costello
	 * branches.
	 */
	private boolean itsIsSuccessiveMode = true;
	
	/**
	 * Nine fractional digits; getSelectedMyZ rounds each m/z times charge product through it.
	 */
	private DecimalFormat itsFormat;
	
	/**
	 * Selection check-box column read by both listeners; it is fixed at construction and not
	 * recomputed if the adduct option changes later.
	 */
	int aCheckBoxColoumn = -1;
	
	/**
	 * Parent of the error dialogs; it is null until setTopFrame is called.
	 */
	private TopFrame itsTopFrame;
	
	public FragmentInformationTableView(FragmentChartDialog theFragmentChartDialogDlg){
		super();
		
		itsFragmentChartDialogDlg = theFragmentChartDialogDlg;
		itsFormat = Utility.getDecimalFormatInstance("#.000000000");
		
		// Column 4 is the check box unless the user-defined adduct column takes index 4 and pushes
		// it to 5.
		aCheckBoxColoumn = 4;
		if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
			aCheckBoxColoumn = 5;
		}
	}
	
	public FragmentInformationTableView(){
		super();
		
		itsFormat = Utility.getDecimalFormatInstance("#.000000000");
		
		aCheckBoxColoumn = 4;
		if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
			aCheckBoxColoumn = 5;
		}
	}
	
	/**
	 * This method sets the frame used as parent of the message dialogs.
	 * @param theTopFrame 
	 */
	public void setTopFrame(TopFrame theTopFrame) {
		itsTopFrame = theTopFrame;
	}
	
	public JTable getGlycosidicTable(){
		return itsGlycosidicTable;
	}
	
	/**
	 * Reuses the existing table, so its overridden renderer and editor lookup stays in place.
	 */
	public void setNewModel(GlycosidicModel theGlycosidicModel) {
		itsGlycosidicTable.setModel(theGlycosidicModel);
		
		// A model with no columns skips setTable, which indexes columns 0 to 5 directly.
		if(itsGlycosidicTable.getColumnCount() > 0)
			setTable(itsGlycosidicTable);
		
		// Installed after setTable so JComponent cells keep the custom renderer and editor for
		// every model.
		itsGlycosidicTable.setDefaultRenderer(JComponent.class, new NewJComponentCellRenderer());
		itsGlycosidicTable.setDefaultEditor(JComponent.class, new MyJCComponentCellEditor());
    }
	
	public void setGlycosidicModel(GlycosidicModel theGlycosidicModel){
		// When a column's class is Object, the renderer is looked up by the runtime class of the
		// cell value. JTable's default lookup walks superclasses, so any JComponent value reaches
		// the JComponent.class renderer registered below.
		itsGlycosidicTable = new JTable(theGlycosidicModel){
			/**
	     	* This method searchs for the appropriate cell renderer.
	     	*/
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
		        TableColumn tableColumn = getColumnModel().getColumn(column);
		        TableCellRenderer renderer = tableColumn.getCellRenderer();
		        if (renderer == null) {
		            Class c = getColumnClass(column);
		            if( c.equals(Object.class) ) {
		                Object o = getValueAt(row,column);
		                if( o != null )
		                    c = getValueAt(row,column).getClass();
		            }
		            renderer = getDefaultRenderer(c);
		        }
		        return renderer;
		    }
			
	        /**
	         * This method searchs for the appropriate cell editor.
	         */
		    @Override
			public TableCellEditor getCellEditor(int row, int column) {
		        // Unlike the renderer lookup, any editor set on the column is replaced by the
		        // class default. The class is refined from the cell value in the same way.
		        TableColumn tableColumn = getColumnModel().getColumn(column);
		        TableCellEditor editor = tableColumn.getCellEditor();
		        Class c = getColumnClass(column);
	            if( c.equals(Object.class) ) {
	                Object o = getValueAt(row,column);
	                if( o != null )
	                    c = getValueAt(row,column).getClass();
	            }
		            editor = getDefaultEditor(c);
	            return editor;
		    }
        };

        itsGlycosidicTable.setName("Glycosidic");
        
        if(itsGlycosidicTable.getColumnCount() > 0)
			setTable(itsGlycosidicTable);
		itsGlycosidicTable.setDefaultRenderer(JComponent.class, new NewJComponentCellRenderer());
		itsGlycosidicTable.setDefaultEditor(JComponent.class, new MyJCComponentCellEditor());
	}
	
	/**
	 * 
	 * This method sets the properties for the fragment assignment table.
	 * @param itsTable
	 */
	private void setTable(JTable itsTable){
		// A height of 30 leaves room for component cells such as check boxes.
		itsTable.setRowHeight(30);
		JTableHeader aTableHeader = itsTable.getTableHeader();
		// Each column's tooltip is its own header text.
		MyColumnHeaderToolTips aMyColumnHeaderToolTips = new MyColumnHeaderToolTips();
		for (int i=0; i<itsTable.getColumnCount(); i++) {
		   TableColumn aTableColumn = itsTable.getColumnModel().getColumn(i);
		   aMyColumnHeaderToolTips.setToolTip(aTableColumn, aTableColumn.getHeaderValue().toString());
		}
		itsTable.addMouseMotionListener(aMyColumnHeaderToolTips);
		aTableHeader.addMouseMotionListener(aMyColumnHeaderToolTips);
		// Reordering is off because every method here addresses columns by fixed index.
		aTableHeader.setReorderingAllowed(false);
		
		itsTable.getColumnModel().getColumn(0).setWidth(40);
		itsTable.getColumnModel().getColumn(1).setWidth(65);
		itsTable.getColumnModel().getColumn(2).setWidth(90);
		itsTable.getColumnModel().getColumn(3).setWidth(50);
		// The adduct column exists only when the user-defined adduct option is on.
		if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
			itsTable.getColumnModel().getColumn(4).setWidth(50);
		}
		
		//Sets column cell renderer
		itsTable.getColumnModel().getColumn(0).setCellRenderer(new MyNewCustomTableCellRenderer());
		itsTable.getColumnModel().getColumn(1).setCellRenderer(new MyNewCustomTableCellRenderer());
		itsTable.getColumnModel().getColumn(2).setCellRenderer(new MyNewCustomTableCellRenderer());
		itsTable.getColumnModel().getColumn(3).setCellRenderer(new MyNewCustomTableCellRenderer());
		if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
			itsTable.getColumnModel().getColumn(4).setCellRenderer(new MyNewCustomTableCellRenderer());
		
			// Check-box columns are the last one or two. With adduct, 6 columns mean one check box
			// at 5 and 7 columns add one at 6. Without adduct, 5 columns mean one at 4 and 6
			// columns add one at 5.
			itsTable.getColumnModel().getColumn(5).setCellRenderer(new MyCheckBoxCellRenderer());
			if(itsTable.getColumnModel().getColumnCount() == 7)
				itsTable.getColumnModel().getColumn(6).setCellRenderer(new MyCheckBoxCellRenderer());
		} else {
			itsTable.getColumnModel().getColumn(4).setCellRenderer(new MyCheckBoxCellRenderer());
			if(itsTable.getColumnModel().getColumnCount() == 6)
				itsTable.getColumnModel().getColumn(5).setCellRenderer(new MyCheckBoxCellRenderer());
		}
		
		itsTable.getColumnModel().setColumnSelectionAllowed(false);
		
		// Only the check-box columns chosen above become editable. The cast requires the model to
		// be a PDefaultTableModel.
		int[] aEditingCols = null;
		//Sets editable columns in mass spectrum annotation panel
		if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
			if(itsTable.getColumnModel().getColumnCount() == 7){
				aEditingCols = new int[]{5,6};
			} else {
				aEditingCols = new int[] { 5 };
			}
		} else {
			if(itsTable.getColumnModel().getColumnCount() == 6){
				aEditingCols = new int[]{4,5};
			} else {
				aEditingCols = new int[] { 4 };
			}
		}
				
		((PDefaultTableModel)itsTable.getModel()).setEditingColumns(aEditingCols);
		itsTable.setRowSelectionAllowed(false);
		
		//Sets data type renderer.
		TableCellRenderer renderer = new MyNewCustomTableCellRenderer();
		// The Object renderer covers cells in columns without an explicit renderer.
		try {
			itsTable.setDefaultRenderer(Object.class, renderer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The mouse and key listeners are added only once per table.
		if (itsListenedTable == itsTable)
			return;
		// Set before adding the listeners, so a later setTable call on the same table returns
		// early.
		itsListenedTable = itsTable;
		
		//Adds listener for the selection of a cell
		itsTable.addMouseListener(new MouseAdapter() {
			// Acts only when the clicked cell is in the check-box column. A tick of an m/z already
			// recorded is refused with an error dialog and reset to false. Unticking a recorded
			// m/z removes it. Every other case stores the m/z with its row.
			public void mouseClicked(MouseEvent me) {
				if (itsGlycosidicTable.getSelectedRow() > -1) {
					if(itsGlycosidicTable.getSelectedColumn() == aCheckBoxColoumn) {
						int aRow= itsGlycosidicTable.getSelectedRow();
						// Column 0 of the model must hold a Double, or the cast fails.
						Double aMZVal = (Double)itsGlycosidicTable.getModel().getValueAt(aRow,0);
						boolean aChkBoxVal = ((Boolean)itsGlycosidicTable.getValueAt(aRow, aCheckBoxColoumn)).booleanValue();
						if (itsIsDomonCostello) { 
							if (aChkBoxVal == true && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null) {
								JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"),MenuBundle.getValue("MASS_SPECTRUM"),JOptionPane.ERROR_MESSAGE);
								itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
							} else if (aChkBoxVal == false && itsMbyZSelFragMap.get(aMZVal) != null) {
								itsMbyZSelFragMap.remove(aMZVal);
							} else {
								itsMbyZSelFragMap.put(aMZVal,new Integer(aRow));
							}
						} else if (!itsFragmentChartDialogDlg.isGalmetiaFragRBtnSel()) {
							String aFragName = (String)itsGlycosidicTable.getModel().getValueAt(aRow,2);
							Integer aLevel = null;
							// The fragment name in column 2 must hold an integer from index 12 up
							// to its first "</sub>". For example, if "</sub>" starts at index 13,
							// the single character at index 12 is the level. A name without
							// "</sub>" makes substring throw.
							String aLevelStr = aFragName.substring(12,aFragName.indexOf("</sub>"));
							aLevel = new Integer(Integer.parseInt(aLevelStr));
							boolean aIsSameMbyzCheck = false;
							
							// In successive mode each level may be ticked once. A repeat is
							// refused, an untick removes the level, and a new level is appended.
							if (itsIsSuccessiveMode) {
								if (aChkBoxVal == true && !itsFragLevelSelList.isEmpty() && itsFragLevelSelList.indexOf(aLevel) != -1) {
									JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECTED_FRAG_LEVEL_NOT_ALLOWED"),MenuBundle.getValue("MASS_SPECTRUM"),JOptionPane.ERROR_MESSAGE);
									itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
								} else if (aChkBoxVal == false && itsFragLevelSelList.indexOf(aLevel) != -1) {
									itsFragLevelSelList.remove(aLevel);
								} else if (!itsFragLevelSelList.contains(aLevel))
									itsFragLevelSelList.add(aLevel);
							} else {
								if (aChkBoxVal == true && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null) {
									JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"),MenuBundle.getValue("MASS_SPECTRUM"),JOptionPane.ERROR_MESSAGE);
									itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
								} else if (aChkBoxVal == false && itsMbyZSelFragMap.get(aMZVal) != null) {
									itsMbyZSelFragMap.remove(aMZVal);
								} else {
									itsMbyZSelFragMap.put(aMZVal,new Integer(aRow));
								}

							}

						} else if (itsFragmentChartDialogDlg.isGalmetiaFragRBtnSel()){
							if (!itsIsSuccessiveMode) {
								if (aChkBoxVal == true && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null) {
									JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"),MenuBundle.getValue("MASS_SPECTRUM"),JOptionPane.ERROR_MESSAGE);
									itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
								} else if (aChkBoxVal == false && itsMbyZSelFragMap.get(aMZVal) != null) {
									itsMbyZSelFragMap.remove(aMZVal);
								} else {
									itsMbyZSelFragMap.put(aMZVal,new Integer(aRow));
								}
							}
						}
					}
				}
			}
	    });
		
		//Adds KeyListener for keyPressed event
		itsTable.addKeyListener(new KeyAdapter(){
			
		    // Repeats the mouse logic for the keyboard, so a space press on the check-box cell
		    // updates the same state.
		    public void keyPressed(KeyEvent ke) {
		    	// Only the space key toggles the check box
		    	if(ke.getKeyCode()==KeyEvent.VK_SPACE)
		    	if (itsGlycosidicTable.getSelectedRow() > -1) {
					if(itsGlycosidicTable.getSelectedColumn() == aCheckBoxColoumn) {
						int aRow= itsGlycosidicTable.getSelectedRow();
						Double aMZVal = (Double)itsGlycosidicTable.getModel().getValueAt(aRow,0);
						boolean aChkBoxVal = ((Boolean)itsGlycosidicTable.getValueAt(aRow, aCheckBoxColoumn)).booleanValue();
						if (itsIsDomonCostello) { 
							if (aChkBoxVal == true && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null) {
								JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"),MenuBundle.getValue("MASS_SPECTRUM"),JOptionPane.ERROR_MESSAGE);
								itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
							} else if (aChkBoxVal == false && itsMbyZSelFragMap.get(aMZVal) != null) {
								itsMbyZSelFragMap.remove(aMZVal);
							} else {
								itsMbyZSelFragMap.put(aMZVal,new Integer(aRow));
							}
						} else if (!itsFragmentChartDialogDlg.isGalmetiaFragRBtnSel()) {
							String aFragName = (String)itsGlycosidicTable.getModel().getValueAt(aRow,2);
							Integer aLevel = null;
							String aLevelStr = aFragName.substring(12,aFragName.indexOf("</sub>"));
							aLevel = new Integer(Integer.parseInt(aLevelStr));
							boolean aIsSameMbyzCheck = false;
							
							if (itsIsSuccessiveMode) {
								if (aChkBoxVal == true && !itsFragLevelSelList.isEmpty() && itsFragLevelSelList.indexOf(aLevel) != -1) {
									JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECTED_FRAG_LEVEL_NOT_ALLOWED"),MenuBundle.getValue("MASS_SPECTRUM"),JOptionPane.ERROR_MESSAGE);
									itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
								} else if (aChkBoxVal == false && itsFragLevelSelList.indexOf(aLevel) != -1) {
									itsFragLevelSelList.remove(aLevel);
								} else if (!itsFragLevelSelList.contains(aLevel))
									itsFragLevelSelList.add(aLevel);
							} else {
								if (aChkBoxVal == true && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null) {
									JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"),MenuBundle.getValue("MASS_SPECTRUM"),JOptionPane.ERROR_MESSAGE);
									itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
								} else if (aChkBoxVal == false && itsMbyZSelFragMap.get(aMZVal) != null) {
									itsMbyZSelFragMap.remove(aMZVal);
								} else {
									itsMbyZSelFragMap.put(aMZVal,new Integer(aRow));
								}

							}

						} else if (itsFragmentChartDialogDlg.isGalmetiaFragRBtnSel()){
							if (!itsIsSuccessiveMode) {
								if (aChkBoxVal == true && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null) {
									JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"),MenuBundle.getValue("MASS_SPECTRUM"),JOptionPane.ERROR_MESSAGE);
									itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
								} else if (aChkBoxVal == false && itsMbyZSelFragMap.get(aMZVal) != null) {
									itsMbyZSelFragMap.remove(aMZVal);
								} else {
									itsMbyZSelFragMap.put(aMZVal,new Integer(aRow));
								}
							}
						}
					}
				}
		    }
		});
	}
	
	/**
	 * Returns the live map, so callers see and can change the tracked selections.
	 */
	public Map getMbyZSelFragMap(){
		return itsMbyZSelFragMap;
	}
	
	/**
	 * Stores the given map itself rather than a copy, unlike setFragLevelSelList.
	 */
	public void setMbyZSelFragMap(Map theMbyZSelFragMap){
		itsMbyZSelFragMap = theMbyZSelFragMap;
	}
	/**
	 * This method gives all the selected M/Z value(s)
	 * and respective fragment nomenclature in the form of
	 * a list. When an m/z value is selected along with M/Z
	 * value fragment nomenclature and charge state
	 * (charge state = 1 is added)
	 *  
	 * @return
	 */
	public List getSelectedMyZ(){
		// The result holds seven lists and maps, or eight with adduct, in this order: original
		// m/z, m/z times charge, names, charges, m/z-to-charges map, level list, image names, and
		// adducts.
		List aMbyZFragNameList = new ArrayList(3);
		List aMbyZList = new ArrayList();
		List aFragNameList = new ArrayList();
		List aChargeStateList = new ArrayList();
		
		List aOrgMbyZList = new ArrayList();
		Map aMZChargeStateListMap = new HashMap();
		
		List aAdductList = new ArrayList();
		
		List<String> aImageFragNameList = new ArrayList<String>();
		for(int i=0;i<itsGlycosidicTable.getModel().getRowCount();i++){
				// A row counts as ticked when column 5 is true in adduct mode, or column 4 is true
				// otherwise.
				if ((TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected() && ((Boolean)itsGlycosidicTable.getModel().getValueAt(i, 5)).booleanValue())
						|| (!TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected() && itsGlycosidicTable.getModel().getColumnCount() == 5 && ((Boolean)itsGlycosidicTable.getModel().getValueAt(i, 4)).booleanValue()) || 
						(!TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected() && ((Boolean)itsGlycosidicTable.getModel().getValueAt(i, 4)).booleanValue())) {
					// Rows with an empty name in column 2 are skipped entirely.
					if (!itsGlycosidicTable.getModel().getValueAt(i, 2).toString().equals("") ) {
						// Charge defaults to 1 when column 3 is empty; otherwise its text is
						// parsed as an Integer.
						Integer aChargeStateInt = new Integer(1);
						if(!itsGlycosidicTable.getModel().getValueAt(i, 3).toString().equals(""))
							aChargeStateInt = new Integer(itsGlycosidicTable.getModel().getValueAt(i, 3)+"");
						
						String aAdductString = "";
						if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
							if(!itsGlycosidicTable.getModel().getValueAt(i, 4).toString().equals(""))
								aAdductString = itsGlycosidicTable.getModel().getValueAt(i, 4)+"";
						}
						
						Double aMbyZVal = (Double)itsGlycosidicTable.getModel().getValueAt(i,0);
						
						aOrgMbyZList.add(aMbyZVal);
						// One m/z can appear in several ticked rows, so the map collects every
						// charge for it in row order.
						if(aMZChargeStateListMap.containsKey(aMbyZVal)) {
							List aExistingList = (List)aMZChargeStateListMap.get(aMbyZVal);
							aExistingList.add(aChargeStateInt);
							aMZChargeStateListMap.remove(aMbyZVal);
							aMZChargeStateListMap.put(aMbyZVal, aExistingList);
						} else {
							List aTempList = new ArrayList();
							aTempList.add(aChargeStateInt);
							aMZChargeStateListMap.put(aMbyZVal, aTempList);
						}
						// For example, m/z 500.25 at charge 2 gives 1000.5, which is formatted to
						// nine decimals and parsed back into a Double.
						aMbyZVal = new Double(aMbyZVal.doubleValue() * aChargeStateInt.intValue());
						aMbyZList.add(new Double(itsFormat.format(aMbyZVal)));
						
						
						aFragNameList.add(itsGlycosidicTable.getModel().getValueAt(i, 2));
						aChargeStateList.add(aChargeStateInt);
						if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
							// Added only in adduct mode, so it stays index-aligned with the other
							// per-row lists.
							aAdductList.add(aAdductString);
						}
						
					}
				}
				// Second check-box column: 6 when there are 7 columns, or 5 when there are 6
				// columns without adduct. A row whose box there is unticked contributes its name
				// to the image list.
				if (itsGlycosidicTable.getColumnModel().getColumnCount() == 7 && !((Boolean)itsGlycosidicTable.getModel().getValueAt(i, 6)).booleanValue()
						|| itsGlycosidicTable.getColumnModel().getColumnCount() == 6 && !TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected() && !((Boolean)itsGlycosidicTable.getModel().getValueAt(i, 5)).booleanValue()) {
					if (!itsGlycosidicTable.getModel().getValueAt(i, 2).toString().equals("") ) {
						String aFragName = (String)itsGlycosidicTable.getModel().getValueAt(i,2);
						// The name's first six characters are dropped; a shorter name makes
						// substring throw.
						aFragName = aFragName.substring(6,aFragName.length());
						aImageFragNameList.add(aFragName);
					}
				}
		}//for
		aMbyZFragNameList.add(aOrgMbyZList);
		aMbyZFragNameList.add(aMbyZList);
		aMbyZFragNameList.add(aFragNameList);
		aMbyZFragNameList.add(aChargeStateList);
		aMbyZFragNameList.add(aMZChargeStateListMap);
		// Added by reference, so later ticks change the list the caller holds.
		aMbyZFragNameList.add(itsFragLevelSelList);
		aMbyZFragNameList.add(aImageFragNameList);
		if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
			aMbyZFragNameList.add(aAdductList);
		return aMbyZFragNameList;
	}
	
	public boolean getIsDomonCostello(){
		return itsIsDomonCostello;
	}
	
	public void setIsDomonCostello(boolean theIsDomonCostello){
		itsIsDomonCostello = theIsDomonCostello;
	}

	public boolean getIsSuccessiveMode(){
		return itsIsSuccessiveMode;
	}
	
	public void setIsSuccessiveMode(boolean theIsSuccessiveMode){
		itsIsSuccessiveMode = theIsSuccessiveMode;
	}
	
	public List getFragLevelSelList(){
		return itsFragLevelSelList;
	}
	
	public void setFragLevelSelList(List theFragLevelSelList){
		// Copies the given list so that later ticks don't change the caller's list.
		itsFragLevelSelList = new ArrayList(theFragLevelSelList);
	}

}
