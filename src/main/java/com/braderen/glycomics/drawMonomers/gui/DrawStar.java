/*
 * Paints one monomer as a five-pointed star at a fixed offset from the constructor's point, filled
 * in its fill color when the fill position is 0 and labelled with its fill characters. draw and
 * reDraw both store the draw flag and call myPaint, which sets the font, applies the inherited
 * scale and rotation, then paints only if the flag is set. The midpoints and panel size come from
 * the inherited itsMonoRect.
 */
package com.braderen.glycomics.drawMonomers.gui;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DrawStar extends DrawMonomer {
	
	/**
	 * Must be non-null, since myPaint calls length() on it first; an empty string gives the
	 * 7-point font and no label.
	 */
	private String 	itsFillCharacters 	= null;
	private Color 	itsFillColor 		= null;
	/**
	 * Only the value 0 makes myPaint fill the star; any other value leaves just the outline and
	 * label.
	 */
	private int		itsFillPosition 	= -1;
	private int 	itsTotalMonomers	= 0;
	private int 	itsXCoord = 0;
	private int 	itsYCoord = 0;
	/**
	 * Reset by every draw and reDraw call; when false, myPaint still sets the font and transforms
	 * g but paints nothing.
	 */
	private boolean itsIsToDraw = true;
	private Color	itsTxtColor	= Color.black;
	
	public DrawStar(DrawMonomerDetails theDrawMonomerDetails , int theTotalMonomers , int theXCoord , int theYCoord) {
		this.itsFillCharacters 	= theDrawMonomerDetails.getFillCharacters();  
		this.itsFillColor 		= theDrawMonomerDetails.getFillColor();	
		this.itsFillPosition	= theDrawMonomerDetails.getFillPosition();
		this.itsTotalMonomers 	= theTotalMonomers;
		this.itsXCoord 			= theXCoord;
		this.itsYCoord 			= theYCoord;
		this.itsTxtColor		= theDrawMonomerDetails.getTxtColor();
	}

	public Dimension draw( Graphics g , boolean theIstoDraw ) {
		this.itsIsToDraw = theIstoDraw;
		return myPaint( g ) ;
	}
	
	public Dimension reDraw(Graphics g , boolean theIstoDraw) {
		this.itsIsToDraw = theIstoDraw;
		return myPaint( g ) ;
	}
	
	public Dimension myPaint(Graphics theg) {
		
		Graphics2D g = (Graphics2D)theg ;

		// Font size shrinks with label length: one character gives 10 points, two give 8 points,
		// and anything else gives 7 points.
		if (this.itsFillCharacters.length() == 1)
		{
			g.setFont(new Font( "Arial" , Font.BOLD , 10 ));
		}
		else if (this.itsFillCharacters.length() == 2)
		{
			g.setFont(new Font( "Arial" , Font.BOLD , 8 ));
		}
		else
		{
			g.setFont(new Font( "Arial" , Font.BOLD , 7 ));
		}
		
		
		g.setColor( Color.black ) ;
		
		if( this.itsIsScale )
			g.scale( X_FACTOR , Y_FACTOR ) ;

     	if( this.itsIsRotate ){
     		int 	w 		= 0 ;
    		int 	h 		= 0 ;
    		int 	neww		= 0 ;
    		int 	newh		= 0 ;
    		double	sin	= 0 ; 
    		double	cos	= 0 ;

    		// Grows the box to fit the rotated rectangle and shifts by half the growth; with w 20,
    		// h 10 and a quarter-turn angle, neww is 10 and newh 20, so g moves by (-5, 5) before
    		// rotating about (10, 5).
    		sin	= Math.abs ( Math.sin ( DEGREE_ROT ) ) ;
    		cos	= Math.abs ( Math.cos ( DEGREE_ROT ) ) ;

    		w = (int) this.itsMonoRect.getWidth() ;
    		h = (int) this.itsMonoRect.getHeight() ;
    		neww = (int)Math.floor(w*cos+h*sin);
    		newh = (int)Math.floor(h*cos+w*sin);
    		
     		g.translate ((neww-w)/2,(newh-h)/2) ;
     		g.rotate ( DEGREE_ROT, w/2 , h/2 ); 
     	}

     		// The last point repeats the first so drawPolyline closes the outline; the star
     		// reaches from 3 pixels left of and above the given point to 20 pixels right of and
     		// below it.
     		int[] aXCoords = { itsXCoord-3 , itsXCoord+4 , itsXCoord+9 , itsXCoord+13 , itsXCoord+20 , itsXCoord+14 , itsXCoord+16 , itsXCoord+9 , itsXCoord+1 , itsXCoord+3 , itsXCoord-3 };
     		int[] aYCoords = { itsYCoord+5 , itsYCoord+5 , itsYCoord-3 , itsYCoord+5 , itsYCoord+5 , itsYCoord+13 , itsYCoord+20 , itsYCoord+16 , itsYCoord+20 , itsYCoord+13 , itsYCoord+5 };	

     	g.setColor( this.itsFillColor ) ;
			
		if ( this.itsIsToDraw )
		{
			if ( this.itsFillPosition == 0 )
			{
				g.fillPolygon(aXCoords, aYCoords , aXCoords.length);
			}
			
			g.setColor(Color.black);
			
			g.drawPolyline(aXCoords, aYCoords , aXCoords.length );
	 		
	 		if ( ! this.itsFillCharacters.equals("")) // Fill Characters 
	 		{
	 			g.setColor(this.itsTxtColor);
	 			
	 			// A single character starts one pixel further right than longer labels, on
	 			// baseline itsYCoord+12.
	 			if (this.itsFillCharacters.length() == 1)
	 				g.drawString(this.itsFillCharacters , this.itsXCoord+6  , itsYCoord+12);
	 			else
	 				g.drawString(this.itsFillCharacters , this.itsXCoord+5  , itsYCoord+12);
	 		}
		}
     	
		// The 18 by 18 size is returned whether or not anything was painted.
		return new Dimension( 18 , 18 );
	}

	public Dimension getTopMidPoint() {
		
		// The cast applies to the summed edges before integer division, so minX 10 and maxX 29
		// give 39/2 = 19.
		int aXCord = (int)( itsMonoRect.getMaxX() + itsMonoRect.getMinX() ) / 2  ;
		int aYCord = (int) itsMonoRect.getMinY();
		
		return new Dimension( aXCord , aYCord  );
	}
	
	public Dimension getLeftMidPoint() {
		
		int aXCord = (int) itsMonoRect.getMinX();
		int aYCord = (int) ( itsMonoRect.getMaxY() + itsMonoRect.getMinY() ) / 2  ;
		
		return new Dimension( aXCord  , aYCord );
	}
	
	public Dimension getRightMidPoint() {
		
		int aXCord = (int) itsMonoRect.getMaxX();
		int aYCord = (int) ( itsMonoRect.getMaxY() + itsMonoRect.getMinY() ) / 2  ;
		
		return new Dimension( aXCord, aYCord  );
	}

	public Dimension getBottomMidPoint() {
		
		int aXCord = (int)( itsMonoRect.getMaxX() + itsMonoRect.getMinX() ) / 2  ;
		int aYCord = (int) itsMonoRect.getMaxY();
		
		return new Dimension( aXCord , aYCord );
	}

	public Dimension getMonosPanelDimension() {

		return new Dimension((int) itsMonoRect.getWidth() , (int) itsMonoRect.getHeight() );
	}
}
