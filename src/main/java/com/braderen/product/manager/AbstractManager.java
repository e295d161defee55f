/*
 * Defines the common base for managers that own a table model and a reference to the top frame.
 * Subclasses supply the load, search, clear, delete, delete-all and export operations, while
 * getModel and prepareAppReportRoot give shared default behaviour.
 */
package com.braderen.product.manager;

import com.braderen.product.data.ProgressBarModel;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.util.List;

import javax.swing.table.TableModel;

public abstract class AbstractManager {

	/**
	 * Action codes 1 to 3 are final but not static, so each instance carries its own copy and they
	 * are read through an instance.
	 */
	final public int PRINT_ACTION = 1;
	final public int PRINT_PREF_ACTION = 2;
	final public int PRINT_PREV_ACTION = 3;
		
	protected TableModel itsTableModel;
	protected TopFrame itsTopFrame;
		
	public AbstractManager() {
	}

	public AbstractManager(TopFrame theTopFrame) {
		itsTopFrame = theTopFrame;
	}
	
	public abstract void load();
	public abstract void search();
	
	public abstract void clearResults();
	public abstract void delete();
	
	public abstract void deleteAll();
	public abstract void export();
	
	/**
	 * Casts the stored model, so a TableModel of any other type throws ClassCastException here,
	 * and an unset model returns null.
	 */
	public PDefaultTableModel getModel() {
		return (PDefaultTableModel)itsTableModel;
	}
	
	/**
	 * The default ignores all three arguments and reports success; subclasses may override it.
	 */
	public boolean prepareAppReportRoot(List theSelSeqList, String theTitle, ProgressBarModel thePrgBarModel) {
		return true;
	}
}
