/*
 * Draws a five-sided monomer outline at a fixed offset from itsXCoord and itsYCoord, with an
 * optional text label inside it. The constructor copies the label, text colour and position from a
 * DrawMonomerDetails. draw and reDraw both store the paint flag and then call myPaint, which
 * applies the inherited scale and rotation and paints. The midpoint getters and
 * getMonosPanelDimension report positions from the inherited itsMonoRect, not from the drawing
 * coordinates.
 */
package com.braderen.glycomics.drawMonomers.gui;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DrawPentose extends DrawMonomer {
    private String itsFillCharacters = null;
    private Color itsFillColor = null;
    private int itsFillPosition = -1;
    private int itsTotalMonomers = 0;
    private int itsXCoord = 0;
    private int itsYCoord = 0;
    /**
     * Set on every draw or reDraw call and read by myPaint. When it is false, myPaint still
     * applies the transforms and returns the size, but paints nothing.
     */
    private boolean itsIsToDraw = true;
    private Color itsTxtColor = Color.black;

    public DrawPentose(DrawMonomerDetails theDrawMonomerDetails,
            int theTotalMonomers, int theXCoord, int theYCoord) {
        itsFillCharacters = theDrawMonomerDetails.getFillCharacters();
        itsFillColor = theDrawMonomerDetails.getFillColor();
        itsFillPosition = theDrawMonomerDetails.getFillPosition();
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
     * The scale, translate and rotate calls act directly on the caller's Graphics and stay on it
     * after this returns. The result is always 18 by 18, so a caller can pass false to measure
     * without drawing.
     */
    public Dimension myPaint(Graphics theg){
        Graphics2D g = (Graphics2D)theg;
        g.setFont(new Font("Arial",Font.PLAIN, 8));
        g.setColor(Color.black);
        
        if(itsIsScale) {
            g.scale(X_FACTOR, Y_FACTOR);
        }
        if(itsIsRotate) {
            int w = 0, h = 0, neww = 0, newh = 0;
            double sin = 0.0, cos = 0.0;
            // Grows the cell to the bounding box of the rotated itsMonoRect and shifts it by half
            // the growth. For an 18 by 18 rectangle at π/4 radians, neww = floor(18·0.7071 +
            // 18·0.7071) = 25, so the shift is (25 − 18) / 2 = 3.
            sin = Math.abs(Math.sin(DEGREE_ROT));
            cos = Math.abs(Math.cos(DEGREE_ROT));
            w = (int)itsMonoRect.getWidth();
            h = (int)itsMonoRect.getHeight();
            neww = (int)Math.floor(w * cos + h * sin);
            newh = (int)Math.floor(h * cos + w * sin);
            g.translate( (neww - w) / 2, (newh - h) / 2 );
            g.rotate( DEGREE_ROT, w / 2, h / 2);
        }

        // Six points, with the last repeating the first, so drawPolyline closes the outline: left
        // (1,9), apex (9,1), right (18,9), then the bottom corners (15,18) and (4,18).
        int[] aXCoords = { itsXCoord + 1, itsXCoord + 9, itsXCoord + 18,
        itsXCoord + 15, itsXCoord + 4, itsXCoord + 1 };
        int[] aYCoords = { itsYCoord + 9, itsYCoord + 1, itsYCoord + 9,
        itsYCoord + 18, itsYCoord + 18, itsYCoord + 9 };

        if(itsIsToDraw== true){
            g.drawPolyline( aXCoords, aYCoords, 6 );
            g.setColor(itsTxtColor);
            // The label must be non-null; an empty one leaves only the outline. The text is drawn
            // in itsTxtColor with its baseline 13 pixels below itsYCoord.
            if(!itsFillCharacters.equals("")){
                g.drawString(itsFillCharacters, itsXCoord + 4, itsYCoord + 13);
            }
        }
        return new Dimension(18, 18);
    }

    /*
     * Overridden methods of DrawMonomer.
     */
    @Override
    public Dimension getTopMidPoint(){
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
        return new Dimension((int)itsMonoRect.getWidth(), (int)itsMonoRect.getHeight());
    }
}
