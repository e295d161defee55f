/*
 * Draws a hexose as an unfilled hexagon outline at a given origin and writes its label in the
 * 8-point plain font set at the start of myPaint. Before drawing, it applies the scaling and
 * rotation set through DrawMonomer. draw and reDraw both store the draw flag and run myPaint,
 * which returns a fixed size. The midpoint getters read itsMonoRect, which must be assigned before
 * they are called.
 */
package com.braderen.glycomics.drawMonomers.gui;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DrawHexose extends DrawMonomer{
	private String itsFillCharacters= null;
	private Color itsFillColor		= null;
	private int itsFillPosition     = -1;
	private int itsTotalMonomers	= 0;
	private int itsXCoord			= 0;
	private int itsYCoord			= 0;
	private boolean itsIsToDraw		= true;
	private Color itsTxtColor		= Color.black;
	
	/**
	 * Constructor for DrawHexose
	 * @param theDrawMonomerDetails
	 * @param theTotalMonomers
	 * @param theXCoord
	 * @param theYCoord
	 */
	public DrawHexose(DrawMonomerDetails theDrawMonomerDetails, int theTotalMonomers,int theXCoord, int theYCoord)
	{
		itsFillCharacters	= theDrawMonomerDetails.getFillCharacters();
		itsFillColor		= theDrawMonomerDetails.getFillColor();
		itsFillPosition		= theDrawMonomerDetails.getFillPosition();
		itsTotalMonomers	= theTotalMonomers;
		itsXCoord			= theXCoord;
		itsYCoord			= theYCoord;
		itsTxtColor			= theDrawMonomerDetails.getTxtColor();
	}
	@Override
	public Dimension draw(Graphics g, boolean theIstoDraw)
	{
		itsIsToDraw = theIstoDraw;	
		return myPaint(g);
	}

	@Override
	public Dimension reDraw(Graphics g, boolean theIstoDraw)
	{
		itsIsToDraw = theIstoDraw;	
		return myPaint(g);
	}
	
	
	public Dimension myPaint(Graphics theg) 
	{
		Graphics2D g = (Graphics2D)theg;
		g.setFont(new Font("Arial",Font.PLAIN,8));
		g.setColor(Color.black);
		
		// Scaling is applied before the rotation, so the rotation offsets below are in scaled
		// units.
		if(itsIsScale){
			g.scale(X_FACTOR, Y_FACTOR);
		}
		
		/* Shift so the rotated shape stays within its bounding box */
		if(itsIsRotate){
			int w = 0;
			int h = 0;
			int neww = 0;
			int newh = 0;
			double sin = 0.0;
			double cos = 0.0;
			sin = Math.abs(Math.sin(DEGREE_ROT));
			cos = Math.abs(Math.cos(DEGREE_ROT));
			w = (int)itsMonoRect.getWidth();
			h = (int)itsMonoRect.getHeight();
			
			// Gives the width and height of the box after rotation; the shift by half the
			// difference keeps the rotated shape centred in that box.
			neww = (int)Math.floor(w*cos + h*sin);
			newh = (int)Math.floor(h*cos + w*sin);
			g.translate((neww-w)/2, (newh-h)/2);
			// The pivot is (w/2, h/2) in the current space, not the point at itsXCoord and
			// itsYCoord.
			g.rotate(DEGREE_ROT, w/2, h/2);
		}
		
		// Seven points with the last repeating the first close the hexagon; it spans x from 0 to
		// 20 and y from 1 to 11 relative to the origin.
		int[] aXCoords = new int[] {itsXCoord,itsXCoord + 5,itsXCoord + 15,itsXCoord + 20,itsXCoord + 15,itsXCoord + 5,itsXCoord};
		int[] aYCoords = new int[] {itsYCoord + 6,itsYCoord + 1,itsYCoord + 1,itsYCoord + 6,itsYCoord + 11,itsYCoord + 11,itsYCoord + 6};

		if(itsIsToDraw)
		{
			
			/* Draw the Boundary line only */
			g.drawPolyline(aXCoords, aYCoords, 7);
			
			
			/* Check for Fill Characters */
			if(!itsFillCharacters.equals(""))
			{
				/* calculate the X Cord of the string */
				int aStrXCord = 8 - itsFillCharacters.length();
				
				// Only the label uses the text colour; the outline stays in the black set at the
				// start.
				g.setColor(itsTxtColor);	
				g.drawString(itsFillCharacters,itsXCoord + aStrXCord, itsYCoord + 8);
			}	
		}
		// 20 by 20 is returned whether or not anything was drawn.
		return(new Dimension(20,20));
	}
	
	public Dimension getTopMidPoint()
	{
		int aXCord = (int) ((itsMonoRect.getMaxX() + itsMonoRect.getMinX()) / 2);
		int aYCord = (int)itsMonoRect.getMinY();
		return(new Dimension(aXCord, aYCord));
	}
	
	public Dimension getLeftMidPoint()
	{
		int aXCord = (int)itsMonoRect.getMinX();
		int aYCord = (int) ((itsMonoRect.getMaxY() + itsMonoRect.getMinY()) / 2);
		return(new Dimension(aXCord, aYCord));
	}
	
	public Dimension getRightMidPoint()
	{
		int aXCord = (int) itsMonoRect.getMaxX();
		int aYCord = (int) ((itsMonoRect.getMaxY() + itsMonoRect.getMinY()) / 2);
		return(new Dimension(aXCord, aYCord));
	}
	
	public Dimension getBottomMidPoint()
	{
		int aXCord = (int) ((itsMonoRect.getMaxX() + itsMonoRect.getMinX()) / 2);
		int aYCord = (int)itsMonoRect.getMaxY();
		return(new Dimension(aXCord, aYCord));
	}
	
	public Dimension getMonosPanelDimension()
	{
		return(new Dimension((int) itsMonoRect.getWidth(), (int) itsMonoRect.getHeight()));
	}
}
