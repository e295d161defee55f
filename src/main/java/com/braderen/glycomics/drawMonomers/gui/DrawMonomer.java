/*
 * Abstract base for monomer drawers. It keeps package-private scale, rotation and
 * bounding-rectangle state that subclasses read in their paint code, and declares the drawing and
 * anchor-point methods they must provide. The setters add to the current values instead of
 * replacing them.
 */
package com.braderen.glycomics.drawMonomers.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class DrawMonomer {
	
	
	double X_FACTOR	       = 1.0;
	double Y_FACTOR        = 1.0;
	double DEGREE_ROT      = 0.0;
	boolean itsIsRotate		= false;
	boolean itsIsScale		= false;
	/**
	 * Starts null; the subclass midpoint and size getters need it assigned first.
	 */
	Rectangle itsMonoRect   = null;
	
	public DrawMonomer()
	{
	}
	
	
	public abstract Dimension draw(Graphics g, boolean theIstoDraw);
	
	public void setFACTOR(double theX_FACTOR, double theY_FACTOR) 
	{
		// The factors start at 1.0 and each call adds to them, so setFACTOR(0.5, 0.5) gives a
		// scale of 1.5.
		X_FACTOR = X_FACTOR + theX_FACTOR;
		Y_FACTOR = Y_FACTOR + theY_FACTOR;
		itsIsScale = true;
	}
	/**
	 * 
	 * setRotationDegree 
	 * @param theDegree
	 */
	public void setRotationDegree(double theDegree) 
	{
		// Each call adds to the total; subclasses pass this total to Graphics2D.rotate, which
		// takes radians.
		DEGREE_ROT = DEGREE_ROT + theDegree;
		itsIsRotate = true;
	}
	
	public abstract Dimension reDraw(Graphics g, boolean theIstoDraw);
	public abstract Dimension getTopMidPoint();
	public abstract Dimension getLeftMidPoint();
	public abstract Dimension getRightMidPoint();
	public abstract Dimension getBottomMidPoint();
	public abstract Dimension getMonosPanelDimension();
	
}
