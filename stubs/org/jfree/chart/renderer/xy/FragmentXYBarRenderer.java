/*
 * Stand-in for the XYBarRenderer members of the modified JFreeChart build that the program was
 * made with (not served by any registry): the fragment selection lists and the loss colours
 * that the fragment charts set. It extends the stock XYBarRenderer of JFreeChart 1.0.19: a bar
 * whose m/z is selected in the fragment table, or whose fragment is one of the selected
 * fragment names, is drawn in the selection colour; a water or ammonia loss fragment in its
 * loss colour; every other bar in the series paint.
 */
package org.jfree.chart.renderer.xy;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.plot.FragmentXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;

public class FragmentXYBarRenderer extends XYBarRenderer {

	private static final long serialVersionUID = 1L;

	/** Two m/z values closer than this are the same peak. */
	private static final double MBYZ_TOLERANCE = 1.0E-6;

	private Paint itsSelectionPaint = Color.red;

	private boolean itsIsSeqView = false;
	private List itsTableSelFragMbyZList = new ArrayList();
	private List itsSelFragNameList = new ArrayList();
	private List itsSelChargeStateList = new ArrayList();
	private List itsSelAdductList = new ArrayList();
	private Map itsChargeStateMap = new HashMap();
	private String[] itsGalmetiaIDArray;
	private boolean itsIsDomonCostello = false;
	private Color itsAmmnoiaLossColor;
	private Color itsWaterLossColor;

	public FragmentXYBarRenderer() {
		super();
	}

	public void setSeqView(boolean theIsSeqView) {
		itsIsSeqView = theIsSeqView;
		fireChangeEvent();
	}

	public boolean isSeqView() {
		return itsIsSeqView;
	}

	public void setTableSelFragMbyZList(List theList) {
		itsTableSelFragMbyZList = theList == null ? new ArrayList() : theList;
		fireChangeEvent();
	}

	public void setSelFragNameList(List theList) {
		itsSelFragNameList = theList == null ? new ArrayList() : theList;
		fireChangeEvent();
	}

	public void setSelChargeStateList(List theList) {
		itsSelChargeStateList = theList == null ? new ArrayList() : theList;
	}

	public List getSelChargeStateList() {
		return itsSelChargeStateList;
	}

	public void setSelAdductList(List theList) {
		itsSelAdductList = theList == null ? new ArrayList() : theList;
	}

	public List getSelAdductList() {
		return itsSelAdductList;
	}

	public void setChargeStateMap(Map theMap) {
		itsChargeStateMap = theMap == null ? new HashMap() : theMap;
	}

	public Map getChargeStateMap() {
		return itsChargeStateMap;
	}

	public void setGalmetiaIDArray(String[] theArray) {
		itsGalmetiaIDArray = theArray;
	}

	public String[] getGalmetiaIDArray() {
		return itsGalmetiaIDArray;
	}

	public void setIsDomonCostello(boolean theIsDomonCostello) {
		itsIsDomonCostello = theIsDomonCostello;
	}

	public boolean isDomonCostello() {
		return itsIsDomonCostello;
	}

	public void setAmmnoiaLossColor(Color theColor) {
		itsAmmnoiaLossColor = theColor;
		fireChangeEvent();
	}

	public void setWaterLossColor(Color theColor) {
		itsWaterLossColor = theColor;
		fireChangeEvent();
	}

	public void setSelectionPaint(Paint thePaint) {
		itsSelectionPaint = thePaint;
		fireChangeEvent();
	}

	@Override
	public Paint getItemPaint(int theSeries, int theItem) {
		XYPlot aPlot = getPlot();
		if (aPlot == null || aPlot.getDataset() == null)
			return super.getItemPaint(theSeries, theItem);
		XYDataset aDataset = aPlot.getDataset();
		double aMbyZ = aDataset.getXValue(theSeries, theItem);
		for (int i = 0; i < itsTableSelFragMbyZList.size(); i++) {
			Object aSel = itsTableSelFragMbyZList.get(i);
			if (aSel != null && Math.abs(toDouble(aSel) - aMbyZ) < MBYZ_TOLERANCE)
				return itsSelectionPaint;
		}
		String aToolTip = aPlot instanceof FragmentXYPlot ? ((FragmentXYPlot) aPlot).getToolTip(theSeries, theItem) : null;
		if (aToolTip != null) {
			// fragment names may carry html subscripts, e.g. H<sub>2</sub>O
			aToolTip = aToolTip.replaceAll("<[^>]*>", "");
			for (int i = 0; i < itsSelFragNameList.size(); i++) {
				Object aName = itsSelFragNameList.get(i);
				if (aName != null && aToolTip.contains(aName.toString()))
					return itsSelectionPaint;
			}
			if (itsWaterLossColor != null && aToolTip.contains("H2O"))
				return itsWaterLossColor;
			if (itsAmmnoiaLossColor != null && aToolTip.contains("NH3"))
				return itsAmmnoiaLossColor;
		}
		return super.getItemPaint(theSeries, theItem);
	}

	private static double toDouble(Object theValue) {
		return theValue instanceof Number ? ((Number) theValue).doubleValue() : Double.parseDouble(theValue.toString());
	}
}
