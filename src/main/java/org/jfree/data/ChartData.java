/*
 * Pairs an XY dataset with a tool-tip map; both start as empty instances, so the getters return
 * non-null until a setter is passed null, and the setters store the given objects themselves
 * rather than copies.
 */
package org.jfree.data;

import java.util.HashMap;
import java.util.Map;

import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeriesCollection;

public class ChartData {
	
	XYDataset itsDataSet = new XYSeriesCollection();
	Map itsToolTipMap = new HashMap();
	
	/**
	 * Constructor
	 */
	public ChartData() {
		super();
	}

	public void setDataSet(XYDataset theDataSet){
		itsDataSet = theDataSet;
	}
	
	public XYDataset getDataSet(){
		return itsDataSet;
	}
	
	public void setToolTipMap(Map theToolTipMap){
		itsToolTipMap = theToolTipMap;
	}
	
	public Map getToolTipMap(){
		return itsToolTipMap;
	}
	
}
