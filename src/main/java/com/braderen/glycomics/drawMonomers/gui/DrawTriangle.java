/*
 * Paints one monomer as a triangle 18 pixels wide and 17 high at the constructor's point, filled
 * when the fill position is 0, outlined in black and optionally labelled with one or two strings.
 * draw and reDraw both store the draw flag and call myPaint, which picks the fill color, applies
 * the inherited scale and rotation, and paints only if the flag is set. The midpoints and panel
 * size come from the inherited itsMonoRect.
 */
package com.braderen.glycomics.drawMonomers.gui;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DrawTriangle extends DrawMonomer {

	private String 	itsFillCharacters 	= "";
	/**
	 * A second label drawn smaller above the first; the constructor may set it to null, which the
	 * label cases in myPaint test for.
	 */
	private String 	itsFillCharacters1 	= "";
	private Color 	itsFillColor 		= null;
	private int		itsFillPosition 	= -1;
	private int 	itsTotalMonomers	= 0;
	private int 	itsXCoord = 0;
	private int 	itsYCoord = 0;
	private boolean itsIsToDraw = true;
	private Color	itsTxtColor	= Color.black;
	

	public DrawTriangle(DrawMonomerDetails theDrawMonomerDetails , int theTotalMonomers , int theXCoord , int theYCoord) {
		
		this.itsFillCharacters 	= theDrawMonomerDetails.getFillCharacters();  
		this.itsFillCharacters1	= theDrawMonomerDetails.getFillCharacters1();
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
		
		// The comparison is by reference: when the fill color is the Color.white instance, g keeps
		// its current color, so a fill uses whatever color g already held.
		if (this.itsFillColor != Color.white)
			g.setColor( this.itsFillColor );
		
		if( this.itsIsScale )
			g.scale( X_FACTOR , Y_FACTOR ) ;

     	if( this.itsIsRotate ){
     		int 	w 		= 0 ;
    		int 	h 		= 0 ;
    		int 	neww		= 0 ;
    		int 	newh		= 0 ;
    		double	sin	= 0 ; 
    		double	cos	= 0 ;

    		sin	= Math.abs ( Math.sin ( DEGREE_ROT ) ) ;
    		cos	= Math.abs ( Math.cos ( DEGREE_ROT ) ) ;

    		w = (int) this.itsMonoRect.getWidth() ;
    		h = (int) this.itsMonoRect.getHeight() ;
    		neww = (int)Math.floor(w*cos+h*sin);
    		newh = (int)Math.floor(h*cos+w*sin);
    		
     		g.translate ((neww-w)/2,(newh-h)/2) ;
     		g.rotate ( DEGREE_ROT, w/2 , h/2 ); 
     	}

     		// Four points closing back on the first: fillPolygon uses the first three, and
     		// drawPolyline uses all four to close the outline.
     		int[] aXCoords = { itsXCoord , itsXCoord+9 , itsXCoord+18 , itsXCoord };
     		int[] aYCoords = { itsYCoord+18 , itsYCoord+1 , itsYCoord+18 , itsYCoord+18 };

		if ( this.itsIsToDraw )
		{
			if ( this.itsFillPosition == 0 )
			{
				g.fillPolygon(aXCoords, aYCoords , 3 );
			}
			
			g.setColor(Color.black);
			
			g.drawPolyline(aXCoords, aYCoords , 4 );
			
			if ( ! this.itsFillCharacters.equals("")) // Fill Characters 
	 		{
				// The label x offset is 8 minus the label length, so one character starts at x+7
				// and three start at x+5.
				int aStrXCord = 8 - this.itsFillCharacters.length() ;
				g.setColor(this.itsTxtColor);
	 			
				// Cases are tested in order and the first match wins; a label matching none, such
				// as two characters with no second label, draws no text and leaves the font
				// unchanged.
				if (this.itsFillCharacters.length() == 1)			// For single string like N , A etc. 
				{
					g.setFont(new Font( "Arial" , Font.BOLD , 10 ));
					g.drawString(this.itsFillCharacters , itsXCoord+aStrXCord , itsYCoord+15);
				}
				else if (this.itsFillCharacters.length() == 3 && this.itsFillCharacters1 == null  )			// For 3 characters string like Kdn , Neu etc.
				{
					g.setFont(new Font( "Arial" , Font.BOLD , 7 ));
					g.drawString(this.itsFillCharacters , itsXCoord+aStrXCord , itsYCoord+16);
				}
				else if (this.itsFillCharacters1 != null && this.itsFillCharacters1.length() == 1)
				{
					g.setFont(new Font( "Arial" , Font.BOLD , 6 ));
					g.drawString(this.itsFillCharacters1 , itsXCoord+aStrXCord+3 , itsYCoord+10);
					g.drawString(this.itsFillCharacters , itsXCoord+aStrXCord , itsYCoord+16);	
				}
	 		}
		}

     	
		return new Dimension( 18 , 18 );

	}

	public Dimension getTopMidPoint() {

		// Integer division after the cast, so minX 0 and maxX 19 give x 9.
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
