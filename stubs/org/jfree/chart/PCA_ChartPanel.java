/*
 * Stand-in for the ChartPanel of the modified JFreeChart build that the program was made with
 * (org.jfree.chart.PCA_ChartPanel and the members it added to ChartPanel; not served by any
 * registry). It extends the stock ChartPanel of JFreeChart 1.0.19 and adds what the chart
 * screens call: the zoom factors and displacement level that the fragment charts step through,
 * the m/z tool tips of the annotation chart (with the fragment chosen among several at one
 * peak), the zoom-in mode, and saving through a parent window.
 */
package org.jfree.chart;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.jfree.chart.plot.XYPlot;

public class PCA_ChartPanel extends ChartPanel {

	private static final long serialVersionUID = 1L;

	/** Peaks closer to the mouse than this many pixels are under it. */
	private static final int PEAK_PIXEL_TOLERANCE = 3;

	/** Horizontal and vertical zoom factors of the drawing, 1 when not zoomed. */
	public double itsX_FACTOR = 1.0;
	public double itsY_FACTOR = 1.0;

	/** Zoom steps taken from the first view; each step makes the panel larger. */
	public int itsDisplacementLevel = 0;

	private int itsZoomType = 0;

	private Component itsOwner;

	/** m/z (Double) -> list of tool tips of the fragments at that peak. */
	private Map itsMZToolTipsMap = new HashMap();
	/** m/z (Double) -> list of the fragment types at that peak. */
	private Map itsMZFragTypesMap = new HashMap();

	private String itsSelFragmentToBeShown;

	private boolean itsIsUserDefinedAdduct = false;

	public PCA_ChartPanel(JFreeChart theChart) {
		super(theChart);
	}

	/**
	 * theOwner is the parent of the fragment chooser; the save dialog opens over the panel itself.
	 */
	public PCA_ChartPanel(JFreeChart theChart, Component theParentFrame, Component theOwner) {
		super(theChart);
		itsOwner = theOwner;
	}

	public int getDisplacementLevel() {
		return itsDisplacementLevel;
	}

	public void setDisplacementLevel(int theDisplacementLevel) {
		itsDisplacementLevel = theDisplacementLevel;
	}

	public int getZoomType() {
		return itsZoomType;
	}

	public void setZoomType(int theZoomType) {
		itsZoomType = theZoomType;
	}

	/**
	 * Adds a zoom step to the horizontal factor (0.05 zooms in, -0.05 out); the factor stays
	 * above zero.
	 */
	public void setX_FACTOR(double theStep) {
		itsX_FACTOR = Math.max(0.05, itsX_FACTOR + theStep);
	}

	public void setY_FACTOR(double theStep) {
		itsY_FACTOR = Math.max(0.05, itsY_FACTOR + theStep);
	}

	/**
	 * Back to the first view: no zoom factors, no displacement and the axes' own ranges.
	 */
	public void restore() {
		itsX_FACTOR = 1.0;
		itsY_FACTOR = 1.0;
		itsDisplacementLevel = 0;
		restoreAutoBounds();
	}

	/**
	 * In zoom-in mode a mouse drag zooms the m/z axis.
	 */
	public void setZoomIn(boolean theIsZoomIn) {
		setDomainZoomable(theIsZoomIn);
	}

	public void setMZToolTipsMap(Map theMZToolTipsMap) {
		itsMZToolTipsMap = theMZToolTipsMap == null ? new HashMap() : theMZToolTipsMap;
	}

	public void setMZFragTypesMap(Map theMZFragTypesMap) {
		itsMZFragTypesMap = theMZFragTypesMap == null ? new HashMap() : theMZFragTypesMap;
	}

	public Map getMZFragTypesMap() {
		return itsMZFragTypesMap;
	}

	public void setIsUserDefinedAdduct(boolean theIsUserDefinedAdduct) {
		itsIsUserDefinedAdduct = theIsUserDefinedAdduct;
	}

	public boolean isUserDefinedAdduct() {
		return itsIsUserDefinedAdduct;
	}

	/**
	 * The fragment whose tool tip is shown at a peak that holds several fragments.
	 */
	public void setSelFragmentToBeShown(String theSelFragment) {
		itsSelFragmentToBeShown = theSelFragment;
	}

	/**
	 * Saves the chart as a PNG file chosen by the user (the stock ChartPanel save).
	 */
	public void doSaveAs(Component theParentFrame) throws IOException {
		doSaveAs();
	}

	@Override
	public void paintComponent(Graphics theG) {
		if (itsX_FACTOR != 1.0 || itsY_FACTOR != 1.0) {
			Graphics2D aG2 = (Graphics2D) theG.create();
			aG2.scale(itsX_FACTOR, itsY_FACTOR);
			super.paintComponent(aG2);
			aG2.dispose();
		} else {
			super.paintComponent(theG);
		}
	}

	@Override
	public String getToolTipText(MouseEvent theEvent) {
		List aToolTips = getToolTipsAt(theEvent.getX());
		if (aToolTips == null || aToolTips.isEmpty())
			return super.getToolTipText(theEvent);
		if (itsSelFragmentToBeShown != null && aToolTips.contains(itsSelFragmentToBeShown))
			return itsSelFragmentToBeShown;
		return aToolTips.get(0).toString();
	}

	/**
	 * A click on a peak that holds several fragments asks which fragment's tool tip to show.
	 */
	@Override
	public void mouseClicked(MouseEvent theEvent) {
		super.mouseClicked(theEvent);
		List aToolTips = getToolTipsAt(theEvent.getX());
		if (aToolTips == null || aToolTips.size() < 2)
			return;
		Object aChoice = JOptionPane.showInputDialog(itsOwner != null ? itsOwner : this, "Choose a Fragment: ",
				"Fragments", JOptionPane.PLAIN_MESSAGE, null, aToolTips.toArray(), aToolTips.get(0));
		if (aChoice != null)
			setSelFragmentToBeShown(aChoice.toString());
	}

	/**
	 * The tool tips of the peak nearest to the screen x, if it lies within a few pixels.
	 */
	private List getToolTipsAt(int theScreenX) {
		if (itsMZToolTipsMap.isEmpty() || getChart() == null || !(getChart().getPlot() instanceof XYPlot))
			return null;
		XYPlot aPlot = (XYPlot) getChart().getPlot();
		Rectangle2D aDataArea = getScreenDataArea();
		if (aDataArea == null || aDataArea.isEmpty())
			return null;
		List aBest = null;
		double aBestDistance = PEAK_PIXEL_TOLERANCE + 1;
		for (Iterator aIt = itsMZToolTipsMap.entrySet().iterator(); aIt.hasNext();) {
			Map.Entry aEntry = (Map.Entry) aIt.next();
			if (!(aEntry.getKey() instanceof Number) || !(aEntry.getValue() instanceof List))
				continue;
			double aX = aPlot.getDomainAxis().valueToJava2D(((Number) aEntry.getKey()).doubleValue(), aDataArea,
					aPlot.getDomainAxisEdge());
			double aDistance = Math.abs(aX - theScreenX);
			if (aDistance <= PEAK_PIXEL_TOLERANCE && aDistance < aBestDistance) {
				aBestDistance = aDistance;
				aBest = (List) aEntry.getValue();
			}
		}
		return aBest;
	}
}
