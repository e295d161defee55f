/*
 * Draws a circle monomer at a given origin, either as one fully filled 18 by 18 oval or split into
 * two regions filled with different colours, then writes its label characters. The constructor
 * copies values from DrawMonomerDetails. draw and reDraw both store the draw flag and then run
 * myPaint, which returns a fixed size. The midpoint getters read itsMonoRect from DrawMonomer, so
 * that rectangle must be assigned before they are called.
 */
package com.braderen.glycomics.drawMonomers.gui;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import com.braderen.glycomics.drawMonomers.data.IMonosFillPosParameter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class DrawCircle extends DrawMonomer{
	private String itsFillCharacters	= null;
	private Color itsFillColor			= null;
	private Color itsFillColor2			= null;
	private int itsFillPosition			= -1;
	private int itsTotalMonomers			= 0;
	private int itsXCoord					= 0;
	private int itsYCoord					= 0;
	private boolean itsIsToDraw				= true;
    /**
     * Start offsets added to every point angle of a split fill, chosen by fill position; Math.cos
     * and Math.sin take them as radians.
     */
    private final double TOP_LEFT_DEGREE   = (180.0 + 45.0);
    private final double BOTTOM_LEFT_DEGREE  = (180.0 - 120.0);
    private final double BOTTOM_RIGHT_DEGREE = (135.0 - 45.0);
    private Color itsTxtColor				= Color.black;
	/**
	 * 
	 * Constructor for DrawCircle
	 * @param theDrawMonomerDetails
	 * @param theTotalMonomers
	 * @param theXCoord
	 * @param theYCoord
	 */
	public DrawCircle(DrawMonomerDetails theDrawMonomerDetails, int theTotalMonomers,int theXCoord, int theYCoord)
	{
		itsFillCharacters	= theDrawMonomerDetails.getFillCharacters();
		itsFillColor		= theDrawMonomerDetails.getFillColor();
		itsFillColor2		= theDrawMonomerDetails.getFillColor2();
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
		
		// This is a reference comparison, so only the shared Color.white constant skips this step;
		// an equal white built elsewhere still sets the colour.
		if(itsFillColor != Color.white){
			g.setColor(itsFillColor);
		}
		// Runs even when itsIsScale is false; with the default factors of 1.0 it leaves drawing
		// unchanged.
		g.scale(X_FACTOR, Y_FACTOR);
		if(itsIsToDraw){
			
			if(itsFillPosition != IMonosFillPosParameter.COMPLETE)
			{
				// 21 points with a step of 2π/20 (about 0.314 rad), so point 20 completes one full
				// turn and lands back on point 0.
				int fNumPoints = 21; 
		        double fFactor = ((2 * Math.PI) / ( fNumPoints - 1));
		        int fWidth = 192;
		        int fHeight= 166;
		        int [] x=new int[13];
		        int [] y=new int[13];
				int [] x1=new int[9];
				int [] y1=new int[9];
				int x_offset = fWidth/2;
				int y_offset = fHeight/2;

		        // (int)(83 * 0.10) gives a radius of 8, and the circle centre is placed radius
		        // pixels right of and below the origin.
		        int radius = (int)(y_offset*0.10);
		        x_offset = itsXCoord + radius;
				y_offset = itsYCoord  + radius;
				double aManipulationDegree = 0.0;
				
				// TOP_RIGHT and every other code, including an unset -1, keep a start offset of 0.
				switch(itsFillPosition)
				{
					case IMonosFillPosParameter.TOP_LEFT:
					{
						aManipulationDegree = TOP_LEFT_DEGREE;
						break;
					}
					case IMonosFillPosParameter.BOTTOM_LEFT:
					{
						aManipulationDegree = BOTTOM_LEFT_DEGREE;
						break;
					}
					case IMonosFillPosParameter.BOTTOM_RIGHT:
					{
						aManipulationDegree = BOTTOM_RIGHT_DEGREE;
						break;
					}
					
					
				}
		        for (int i = 0; i < 13; i++) 
		        {
		          // Point i lies at angle offset + 0.314 * i; the int cast truncates the
		          // coordinate toward zero.
		          x[i] = (int) (radius * Math.cos(aManipulationDegree + fFactor * i)) + x_offset;
		          y[i] = (int) (radius * Math.sin(aManipulationDegree + fFactor * i)) + y_offset;
		        }
		        
		        // Points 0 to 12 span 12 of 20 steps, which is 216 degrees; fillPolygon closes
		        // this arc with a straight chord.
		        Polygon poly = new Polygon(x, y, 13);
		        // Points 12 to 20 fill x1[0..8] and cover the remaining 144 degrees. The region
		        // starts on the same point where poly ends, so the two regions share their edge.
		        for (int i = 12; i < fNumPoints; i++) 
		        {
		          x1[i-12] = (int) (radius * Math.cos(aManipulationDegree + fFactor * i)) + x_offset;
		          y1[i-12] = (int) (radius * Math.sin(aManipulationDegree + fFactor * i)) + y_offset;
		        }
		        
		        Polygon poly1 = new Polygon(x1, y1, fNumPoints - 12);
		        
				/**
				 * First fill the top first as can be observed from the design
				 */
		        g.setColor(itsFillColor);
				g.fillPolygon(poly);
				g.setColor(itsFillColor2);
				g.fillPolygon(poly1);
				g.setColor(Color.black);
				Graphics2D aG1 = g;
				// Draws the dividing chord from point 12 to point 0, which is the edge the two
				// regions share.
				aG1.drawLine(x1[0], y1[0], x[0], y[0]);
				// Each position gets its own pixel offsets for the outline; COMPLETE never reaches
				// here, and positions not listed get no outline.
				switch(itsFillPosition)
				{
					case IMonosFillPosParameter.TOP_LEFT:
					{
						aG1.drawOval(x1[0] - 1, itsYCoord, radius*2 -2, radius*2 -2 );
						break;
					}
					case IMonosFillPosParameter.TOP_RIGHT:
					{
						aG1.drawOval(x1[0] - 3, y1[0] - 5, radius*2, radius*2 );
						break;
					}
					case IMonosFillPosParameter.BOTTOM_LEFT:
					{
						aG1.drawOval(x[0], itsYCoord + 2, radius*2 -3, radius*2 -3 );
						break;
					}
					case IMonosFillPosParameter.BOTTOM_RIGHT:
					{
						aG1.drawOval(x[0] - 4, itsYCoord, radius*2 - 1, radius*2 - 1 );
						break;
					}
				}
			}
			else
			{
				// A full fill uses a fixed 18 by 18 oval at the origin, filled first and then
				// outlined in black.
				g.fillOval(itsXCoord, itsYCoord, 18, 18);
				g.setColor(Color.black);
				g.drawOval(itsXCoord, itsYCoord, 18, 18);
			}
		
			// The label must not be null; an empty string means no label is drawn.
			if(!itsFillCharacters.equals("")){
				g.setFont(new Font("Arial",Font.BOLD,9));
			
				/* calculate the X Cord of the string */
				int aStrXCord = 5 - itsFillCharacters.length();
				g.setColor(itsTxtColor);
				g.drawString(itsFillCharacters, itsXCoord + aStrXCord, itsYCoord + 12);
				
			}
		}
		// The same size is returned even when nothing is drawn; in that case the colour and scale
		// have still been applied to g.
		return(new Dimension(18,18));
	}
	
	public Dimension getTopMidPoint()
	{
		// The values are averaged as doubles and then truncated; for a rectangle with x 10 and
		// width 21 this gives (31 + 10) / 2 = 20.5, so 20.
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
