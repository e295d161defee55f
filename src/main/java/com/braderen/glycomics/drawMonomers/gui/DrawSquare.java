/*
 * Draws a square monomer symbol that is half-filled above its diagonal (fill position 3), filled
 * with a label (position 0), or left as an outline, and returns the size it takes. When the
 * boundary colour is set and is not the Color.black constant, the position-0 fill, the outline and
 * the returned width follow the label length instead of the fixed 18 by 18 cell. The constructor
 * copies values from a DrawMonomerDetails, and draw and reDraw set the paint flag and call
 * myPaint. The anchor getters read the inherited itsMonoRect.
 */
package com.braderen.glycomics.drawMonomers.gui;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DrawSquare extends DrawMonomer {
    private String itsFillCharacters = null;
    private Color itsFillColor = null;
    private int itsFillPosition = -1;
    private int itsTotalMonomers = 0;
    private int itsXCoord = 0;
    private int itsYCoord = 0;
    private boolean itsIsToDraw = true;
    private Color itsTxtColor = Color.black;
    /**
     * May be null. The first painted call replaces null with Color.black, and that replacement
     * remains for later calls.
     */
    private Color itsBoundaryColor = Color.black;
    
    public DrawSquare(DrawMonomerDetails theDrawMonomerDetails,
            int theTotalMonomers, int theXCoord, int theYCoord) {
        itsFillCharacters = theDrawMonomerDetails.getFillCharacters();
        itsFillColor = theDrawMonomerDetails.getFillColor();
        itsFillPosition = theDrawMonomerDetails.getFillPosition();
        itsBoundaryColor = theDrawMonomerDetails.getBoundaryColor();
        itsTotalMonomers = theTotalMonomers;
        itsXCoord = theXCoord;
        itsYCoord = theYCoord;
        itsTxtColor = theDrawMonomerDetails.getTxtColor();
    }
    @Override
    public Dimension draw(Graphics g, boolean theIstoDraw) {
        itsIsToDraw = theIstoDraw;
        return myPaint(g);
    }
    @Override
    public Dimension reDraw(Graphics g, boolean theIstoDraw) {
        itsIsToDraw = theIstoDraw;
        return myPaint(g);
    }
    /**
     * The transforms stay on the caller's Graphics. When painting is off, the same size rule still
     * runs, so measuring and drawing return equal sizes.
     */
    public Dimension myPaint(Graphics theg){
        Graphics2D g = (Graphics2D)theg;
        
        if(itsIsScale) {
            g.scale(X_FACTOR, Y_FACTOR);
        }
        g.setColor(Color.black);
        // Expands to the rotated itsMonoRect's bounding box and shifts by half the growth, keeping
        // the rotation about its centre inside the enlarged area.
        if(itsIsRotate) {
            int w = 0, h = 0, neww = 0, newh = 0;
            double sin = 0.0, cos = 0.0;
            sin = Math.abs(Math.sin(DEGREE_ROT));
            cos = Math.abs(Math.cos(DEGREE_ROT));
            w = (int)itsMonoRect.getWidth();
            h = (int)itsMonoRect.getHeight();
            neww = (int)Math.floor(w * cos + h * sin);
            newh = (int)Math.floor(h * cos + w * sin);
            g.translate( (neww - w) / 2, (newh - h) / 2 );
            g.rotate( DEGREE_ROT, w / 2, h / 2);
        }
        // Top-left, top-right and bottom-right corners: the triangle above the diagonal. It is
        // filled for position 3 and traced as the top and right edges otherwise.
        int[] aXCoords = { itsXCoord, itsXCoord + 18, itsXCoord + 18 };
        int[] aYCoords = { itsYCoord, itsYCoord, itsYCoord + 18};

        g.setColor(itsFillColor);

        if(itsIsToDraw== true){
            // Position 3 fills the triangle, writes the label 3 pixels right of and 15 below the
            // corner, and draws the black diagonal last so it lies over both.
            if(itsFillPosition == 3) {
            	// To fill the upper right half of the square
            	g.fillPolygon(aXCoords,aYCoords, 3);          		
            	if(!itsFillCharacters.equals("")){
            		g.setFont(new Font("Arial", Font.BOLD, 8));
            		g.setColor(itsTxtColor);
            		g.drawString(itsFillCharacters, itsXCoord + 3, itsYCoord + 15);
            	}            	
            	g.setColor(Color.black);
        		g.drawLine(itsXCoord, itsYCoord, (itsXCoord +17), (itsYCoord +17));
            	
        	}
            else{
            	g.drawPolyline(aXCoords,aYCoords, 3);
            }
        	// To place characters in single square.
            if(itsFillPosition ==0) {
            	if(itsBoundaryColor == null){
            		g.fillRect(itsXCoord, itsYCoord, 18, 18);
            	}
            	else{
            	  g.fillRect(itsXCoord, itsYCoord, itsFillCharacters.length()*10, 18);
            	}
                // With a boundary colour, one or two characters start 1 pixel in at 10 points.
                // Without one, a single character sits at x+7 in 10 points and two at x+4 in 9
                // points. Three or more characters start at x in 9 points either way.
                if(!itsFillCharacters.equals("")){
                	g.setColor(Color.white);
                	g.setColor(itsTxtColor);
                	if(itsFillCharacters.length() == 1){
                		g.setFont(new Font("Arial", Font.BOLD, 10));
                		if(itsBoundaryColor != null) g.drawString(itsFillCharacters, itsXCoord + 1, itsYCoord + 13);
                		else
                		g.drawString(itsFillCharacters, itsXCoord + 7, itsYCoord + 13);
                	}
                	else if(itsFillCharacters.length() == 2){
                		g.setFont(new Font("Arial", Font.BOLD, 9));
                		if(itsBoundaryColor != null) {g.setFont(new Font("Arial", Font.BOLD, 10));
                		g.drawString(itsFillCharacters, itsXCoord + 1, itsYCoord + 13);}
                		else
                		g.drawString(itsFillCharacters, itsXCoord + 4, itsYCoord + 13);
                	}
                	else{
                		g.setFont(new Font("Arial", Font.BOLD, 9));
                		g.drawString(itsFillCharacters, itsXCoord, itsYCoord + 13);
                	}
                }
            }
            // Null becomes black so the identity check below treats a missing colour like the
            // default.
            if(itsBoundaryColor == null) itsBoundaryColor = Color.black;
            g.setColor(itsBoundaryColor);
            // Compared by reference: only the Color.black constant, including the substitution
            // above, gets the fixed 18 by 18 outline. Any other Color object, even one equal to
            // black, takes the label-width path.
            if(itsBoundaryColor == Color.black){
            	g.drawRect(itsXCoord, itsYCoord, 18, 18);
            	return new Dimension(18, 18);
            }
            // Width is length × (9 − length) below four characters and length × (10 − length) from
            // four up. This gives 1→8, 2→14, 3→18, 4→24, 5→25, and 0 for an empty label.
            int aTemp = 9;
            if(itsFillCharacters.length()>= 4) aTemp = 10;
            g.drawRect(itsXCoord, itsYCoord, itsFillCharacters.length()*(aTemp-itsFillCharacters.length()), 18);
            return new Dimension(itsFillCharacters.length()*(aTemp-itsFillCharacters.length()), 18);
        }
        // Nothing painted: the same width rule runs so the size matches what a painted call would
        // return, with null counted as black.
        int aTemp = 9;
        if(itsFillCharacters.length()>= 4) aTemp = 10;
        if(itsBoundaryColor == null || itsBoundaryColor == Color.black) return new Dimension(18, 18);
        return new Dimension(itsFillCharacters.length()*(aTemp-itsFillCharacters.length()), 18);
    }

    /*
     * Overridden methods of DrawMonomer.
     */
    @Override
    public Dimension getTopMidPoint(){
        // The midpoint of the top edge of itsMonoRect, where the cast happens before the integer
        // halving.
        int aXCord = (int)(itsMonoRect.getMaxX()+itsMonoRect.getMinX())/2;
        int aYCord = (int)itsMonoRect.getMinY();
        return new Dimension(aXCord, aYCord);
    }
    @Override
    public Dimension getLeftMidPoint(){
        int aXCord = (int)itsMonoRect.getMinX();
        int aYCord = (int)(itsMonoRect.getMaxY()+itsMonoRect.getMinY())/2;
        return new Dimension(aXCord, aYCord);
    }
    @Override
    public Dimension getRightMidPoint(){
        int aXCord = (int)itsMonoRect.getMaxX();
        int aYCord = (int)(itsMonoRect.getMaxY()+itsMonoRect.getMinY())/2;
        return new Dimension(aXCord, aYCord);
    }
    @Override
    public Dimension getBottomMidPoint(){
        int aXCord = (int)(itsMonoRect.getMaxX()+itsMonoRect.getMinX())/2;
        int aYCord = (int)itsMonoRect.getMaxY();
        return new Dimension(aXCord, aYCord);
    }
    @Override
    public Dimension getMonosPanelDimension(){
        // Width and height of itsMonoRect, truncated to whole pixels.
        return new Dimension((int)itsMonoRect.getWidth(), (int)itsMonoRect.getHeight());
    }

}
