/*
 * Draws a heptose shape as an eight-point outline, filled only when the fill position is COMPLETE,
 * and then writes a label placed according to its length. The scaling and rotation set through
 * DrawMonomer are applied to the Graphics before any coordinates are used. draw and reDraw both
 * store the draw flag and run myPaint; the midpoint getters read itsMonoRect, which must be
 * assigned beforehand.
 */
package com.braderen.glycomics.drawMonomers.gui;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import com.braderen.glycomics.drawMonomers.data.IMonosFillPosParameter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DrawHeptose extends DrawMonomer{
	private String itsFillCharacters= null;
	private Color itsFillColor		= null;
	private int itsFillPosition		= -1;
	private int itsTotalMonomers	= 0;
	private int itsXCoord			= 0;
	private int itsYCoord			= 0;
	private boolean itsIsToDraw		= true;
	private Color itsTxtColor		= Color.black;
	/**
	 * 
	 * Constructor for DrawHeptose
	 * @param theDrawMonomerDetails
	 * @param theTotalMonomers
	 * @param theXCoord
	 * @param theYCoord
	 */
	public DrawHeptose(DrawMonomerDetails theDrawMonomerDetails, int theTotalMonomers,int theXCoord, int theYCoord)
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
		// Scaling is applied before the rotation, so the translate and pivot below are in scaled
		// units.
		if(itsIsScale){
			g.scale(X_FACTOR, Y_FACTOR);
		}
			
		/* Shift so the rotated shape stays within its bounding box */
		if(itsIsRotate)
		{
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
			
			// Gives the bounding box of the rotated rectangle; for w 20, h 18 and π/2 this is 18
			// by 20, so the translate is (-1, 1).
			neww = (int)Math.floor(w*cos + h*sin);
			newh = (int)Math.floor(h*cos + w*sin);
			g.translate((neww-w)/2, (newh-h)/2);
			// The pivot is (w/2, h/2) in the current space, not the point at itsXCoord and
			// itsYCoord.
			g.rotate(DEGREE_ROT, w/2, h/2);
			
			
		}
		// The last vertex repeats the first so drawPolyline closes the outline; the top point is 2
		// pixels above itsYCoord.
		int[] aXCoords = new int[] {itsXCoord,itsXCoord + 9,itsXCoord + 19,itsXCoord + 19,itsXCoord + 12,itsXCoord + 7,itsXCoord,itsXCoord};
		int[] aYCoords = new int[] {itsYCoord + 3,itsYCoord - 2,itsYCoord + 3,itsYCoord + 11,itsYCoord + 17,itsYCoord + 17,itsYCoord + 11,itsYCoord + 3};
		
		if(itsIsToDraw)
		{
			//Fill the color
			g.setColor(itsFillColor);
			// Any other position, including an unset -1, leaves the shape unfilled and only
			// outlined.
			if(itsFillPosition == IMonosFillPosParameter.COMPLETE){
				g.fillPolygon(aXCoords, aYCoords, 8);
			}
			    //Draw the boundary
				g.setColor(Color.black);
				// The outline is drawn after the fill so the fill does not cover it.
				g.drawPolyline(aXCoords, aYCoords, 8);
			if(!itsFillCharacters.equals(""))
			{
				/* calculate the X Cord of the string */
				int aStrXCord = 8 - itsFillCharacters.length();
				
				g.setColor(itsTxtColor);
				g.setFont(new Font("Arial",Font.BOLD,9)); 
				// A single character is drawn at x offset 7 and baseline +14; "Hep" would use 8 -
				// 3 - 2 = 3 and baseline +13.
				if(itsFillCharacters.length() == 1)
					g.drawString(itsFillCharacters,itsXCoord + aStrXCord, itsYCoord + 14);
				else
				    g.drawString(itsFillCharacters,itsXCoord + aStrXCord - 2, itsYCoord + 13);
			}	
		}
		
		// A fixed size is returned, although the vertices span 19 pixels across and 19 pixels
		// down.
		return(new Dimension(18,18));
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
