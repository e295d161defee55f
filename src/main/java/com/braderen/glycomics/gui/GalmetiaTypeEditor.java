/*
 * Lets a table cell be set by picking from a fixed list. The constructor fills a combo box and
 * wraps it in one DefaultCellEditor, and each method below just forwards to that wrapper. Editing
 * state, listeners and the returned value therefore all live in the wrapper.
 */
package com.braderen.glycomics.gui;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Combo box editor limited to four galmetia types, with every call passed to a DefaultCellEditor. A
 * value that is not in the list stays shown until another item is picked.
 */
public class GalmetiaTypeEditor implements TableCellEditor{
	
	/**
	 * Listeners added through this class are registered on this wrapper, so the events they
	 * receive name the wrapper as their source.
	 */
	protected TableCellEditor  itsCellEditor;	
	public GalmetiaTypeEditor() {
		JComboBox aComboBox = new JComboBox();
		aComboBox.addItem("C-Galmetia");
		aComboBox.addItem("O-Galmetia");
		aComboBox.addItem("N-Galmetia");
		aComboBox.addItem("Unknown");
		
		// Picking an item in the combo makes the wrapper stop editing, and getCellEditorValue then
		// returns the selected item.
		itsCellEditor = new DefaultCellEditor(aComboBox) ;		
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int row, int column) {
		   // The wrapper sets the combo's selection from the cell value before returning the
		   // combo.
		   return itsCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column) ;

			
		}
        public Object getCellEditorValue() {
        	return itsCellEditor.getCellEditorValue();
            
        }
        public boolean stopCellEditing() {
        	return itsCellEditor.stopCellEditing();
            
        } 
        public void cancelCellEditing() {
        	itsCellEditor.cancelCellEditing();
        	
        } 
      
        public boolean isCellEditable(EventObject anEvent){
        	return itsCellEditor.isCellEditable(anEvent);
        	
        }
        
        public void addCellEditorListener(CellEditorListener l) {
        	itsCellEditor.addCellEditorListener( l);
        	
        } 
        public void removeCellEditorListener(CellEditorListener l) {
        	itsCellEditor.removeCellEditorListener( l);
        	
        } 
        public boolean shouldSelectCell(EventObject anEvent){
        	return itsCellEditor.shouldSelectCell(anEvent);
        	
        }
      
       
}
