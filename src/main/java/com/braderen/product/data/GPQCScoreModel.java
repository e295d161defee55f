package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JButton;

/**
 * <p>
 * It overrrides the functions of PDefaultTableModel class and provides 
 * customization for sorting methods.
 * </p>
 */
public class GPQCScoreModel extends PDefaultTableModel {
    
    /**
     * This points to the same row Vector that was passed to the superclass, so rows reordered by
     * sort() show up here. It stays null when the no-argument constructor is used.
     */
    private Vector itsData;
    
    /**
     * {@inheritDoc PDefaultTableModel#PDefaultTableModel()
     * PDefaultTableModel()}
     */
    public GPQCScoreModel() {
        super();
    }
    
    /**
     * {@inheritDoc PDefaultTableModel#PDefaultTableModel(Vector, Vector)
     * PDefaultTableModel(Vector theRowData, Vector theColVector)}
     * 
     * @param theRowData
     * @param theColVector
     */
    public GPQCScoreModel(Vector theRowData, Vector theColVector) {
        
        super(theRowData, theColVector);
        // The reference is shared rather than copied, so that sortColumn can find the previously
        // selected row again after sort() reorders the rows.
        itsData = theRowData;
    }
    
    /**
     * <p>
     * Sorts the entire data into ascending or descending order on the basis of
     * column names.
     * </p>
     * <p>
     * To sort the data in ascending order set the comparator's ascending flag
     * to true or to sort the data in descending order set the comparator's
     * ascending flag to false.
     * </p>
     * 
     * @param theCol
     * 
     * @return (int) column on which vector is sorted.
     */
    @Override
    public int sortColumn(int theCol) {
        
        itsHeaderRenderer.setPressedColumn(theCol);
        itsHeaderRenderer.setSelectedColumn(theCol);
        itsTableHeader.repaint();
        // The selection is remembered by row content, not by index, because sorting moves the
        // rows.
        int aSelIndex = getTableHeader().getTable().getSelectedRow();
        Vector aVector = new Vector();
        if (aSelIndex >= 0 && itsData != null) {
            // When nothing is selected, the empty Vector stays in place. indexOf then returns -1
            // unless a row is itself empty.
            aVector = (Vector)itsData.get(aSelIndex);
        }
        // This flag must be set before sort(theCol) so that the comparator applies its GPQC
        // ordering to this sort.
        getRowComparator().setIsGPQCResult(true);
        sort(theCol);
        // Vector.indexOf compares rows with equals, which compares them element by element. If two
        // rows hold equal values, the first match after sorting is the one that gets selected.
        aSelIndex = (itsData != null) ? itsData.indexOf(aVector) : -1;
        setSelIndex(aSelIndex);
        if (aSelIndex >= 0) {
            getTableHeader().getTable().setRowSelectionInterval(aSelIndex,
                    aSelIndex);
        }
        itsSelIndex = aSelIndex;
        return theCol;
    }
    
  /**
   * Returns the class of the value in the first row of the given column.
   * @param column
   */
    @Override
    public Class getColumnClass(int column) {
        
        // The type is taken from row 0, so the table needs at least one row with a non-null value
        // in every column.
        return getValueAt(0, column).getClass();
    }
    
    /**
     * Only cells holding a button are editable.
     * 
     * @param row
     * @param col
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        
        // Only button cells can be edited, so that clicks reach the button editor; all other cells
        // stay read-only.
        if (getValueAt(row, col) instanceof JButton) {
            return true;
        }
        else {
            return false;
        }
    }
}
