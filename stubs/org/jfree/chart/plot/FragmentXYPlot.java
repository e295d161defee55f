/*
 * Stand-in for the XYPlot members of the modified JFreeChart build that the program was made
 * with (not served by any registry): the data area of the last drawing (getGraphArea), the
 * fragment markers (addFragmentMarker, getFragmentMarker) and the tool tip map handed over with
 * the chart data (getToolTipMap). It extends the stock XYPlot of JFreeChart 1.0.19 and draws the
 * fragment markers over the plot.
 */
package org.jfree.chart.plot;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import com.braderen.glycomics.data.FragmentMarker;
import org.jfree.data.xy.XYDataset;

public class FragmentXYPlot extends XYPlot {

	private static final long serialVersionUID = 1L;

	/** Fragment markers under the keys 0, 1, 2 ... in the order they were added. */
	private final Map itsFragmentMarkerMap = new HashMap();

	/** Series key -> list of tool tips, one per item of the series. */
	private Map itsToolTipMap = new HashMap();

	/** The data area of the last drawing, null before the plot is drawn. */
	private Rectangle2D itsGraphArea;

	public FragmentXYPlot(XYDataset theDataset, ValueAxis theDomainAxis, ValueAxis theRangeAxis,
			XYItemRenderer theRenderer) {
		super(theDataset, theDomainAxis, theRangeAxis, theRenderer);
	}

	public void addFragmentMarker(FragmentMarker theMarker) {
		itsFragmentMarkerMap.put(new Integer(itsFragmentMarkerMap.size()), theMarker);
		fireChangeEvent();
	}

	public Map getFragmentMarker() {
		return itsFragmentMarkerMap;
	}

	public Map getToolTipMap() {
		return itsToolTipMap;
	}

	public void setToolTipMap(Map theToolTipMap) {
		itsToolTipMap = theToolTipMap == null ? new HashMap() : theToolTipMap;
	}

	/**
	 * Returns the tool tip of an item: the entry of the item's index in the list held for its
	 * series key, or null.
	 */
	public String getToolTip(int theSeries, int theItem) {
		XYDataset aDataset = getDataset();
		if (aDataset == null || theSeries >= aDataset.getSeriesCount())
			return null;
		Object aList = itsToolTipMap.get(aDataset.getSeriesKey(theSeries));
		if (!(aList instanceof List) || theItem >= ((List) aList).size())
			return null;
		Object aToolTip = ((List) aList).get(theItem);
		return aToolTip == null ? null : aToolTip.toString();
	}

	public Rectangle2D getGraphArea() {
		return itsGraphArea;
	}

	@Override
	public void draw(Graphics2D theG2, Rectangle2D theArea, Point2D theAnchor,
			PlotState theParentState, PlotRenderingInfo theInfo) {
		super.draw(theG2, theArea, theAnchor, theParentState, theInfo);
		// the same data area that XYPlot.draw works out: the area less the insets, the axes and
		// the axis offset
		Rectangle2D aArea = (Rectangle2D) theArea.clone();
		getInsets().trim(aArea);
		AxisSpace aSpace = calculateAxisSpace(theG2, aArea);
		Rectangle2D aDataArea = aSpace.shrink(aArea, null);
		getAxisOffset().trim(aDataArea);
		itsGraphArea = aDataArea;
		drawFragmentMarkers(theG2, aDataArea);
	}

	/**
	 * Draws each fragment marker: a line at each of its m/z values from the top of the data area
	 * and, where the marker asks for them, the ion name and the m/z as labels.
	 */
	private void drawFragmentMarkers(Graphics2D theG2, Rectangle2D theDataArea) {
		ValueAxis aDomainAxis = getDomainAxis();
		if (aDomainAxis == null)
			return;
		for (int i = 0; i < itsFragmentMarkerMap.size(); i++) {
			FragmentMarker aMarker = (FragmentMarker) itsFragmentMarkerMap.get(new Integer(i));
			if (aMarker == null)
				continue;
			List aMbyZList = aMarker.getMbyZList();
			List aIonTypeList = aMarker.getIonTypeList();
			for (int j = 0; j < aMbyZList.size(); j++) {
				Object aValue = aMbyZList.get(j);
				if (aValue == null)
					continue;
				double aMbyZ = aValue instanceof Number ? ((Number) aValue).doubleValue() : Double.parseDouble(aValue.toString());
				if (!aDomainAxis.getRange().contains(aMbyZ))
					continue;
				double aX = aDomainAxis.valueToJava2D(aMbyZ, theDataArea, getDomainAxisEdge());
				theG2.setPaint(aMarker.getPaint());
				theG2.setStroke(aMarker.getStroke());
				theG2.draw(new Line2D.Double(aX, theDataArea.getMinY(), aX, theDataArea.getMinY() + 10));
				theG2.setFont(aMarker.getOutlineLabelFont());
				float aY = (float) theDataArea.getMinY() + 10 + theG2.getFontMetrics().getAscent();
				if (aMarker.IsIonLabelsVisible() && j < aIonTypeList.size() && aIonTypeList.get(j) != null) {
					theG2.drawString(aIonTypeList.get(j).toString(), (float) aX + 2, aY);
					aY += theG2.getFontMetrics().getHeight();
				}
				if (aMarker.IsMbyZLabelsVisible())
					theG2.drawString(String.format("%.2f", aMbyZ), (float) aX + 2, aY);
			}
		}
	}
}
