/*
 * Draws a diamond-shaped monomer symbol and labels it. A numeric fill position chooses how the
 * interior is filled: whole, by halves, or by a half plus a quarter in a second colour. The
 * constructor copies the label, both fill colours, the text colour and the fill position from a
 * DrawMonomerDetails. draw and reDraw store the paint flag and call myPaint, which transforms the
 * Graphics, fills the chosen region, draws the dividers and outline in black, then writes the
 * label. The anchor getters describe the inherited itsMonoRect, not the drawing coordinates.
 */
package com.braderen.glycomics.drawMonomers.gui;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DrawRhombus extends DrawMonomer {
    private String itsFillCharacters = null;
    private Color itsFillColor = null;
    private int itsFillPosition = -1;
    private int itsTotalMonomers = 0;
    private int itsXCoord = 0;
    private int itsYCoord = 0;
    private Color itsFillColor2 = null;
    private boolean itsIsToDraw = true;
    private Color itsTxtColor = Color.black;

    public DrawRhombus(DrawMonomerDetails theDrawMonomerDetails,
            int theTotalMonomers, int theXCoord, int theYCoord) {
        itsFillCharacters = theDrawMonomerDetails.getFillCharacters();
        itsFillColor = theDrawMonomerDetails.getFillColor();
        itsFillColor2 = theDrawMonomerDetails.getFillColor2();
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
     * Fills come first and the black dividers and outline last, so the edges lie on top of the
     * fill colours. It returns 18 by 18 whether or not it paints, and the transforms remain on the
     * caller's Graphics.
     */
    public Dimension myPaint(Graphics theg){
        Graphics2D g = (Graphics2D)theg;
        if(itsIsScale) {
            g.scale(X_FACTOR, Y_FACTOR);
        }
        g.setColor(Color.black);
        // Expands to the bounding box of the rotated itsMonoRect and shifts by half the growth.
        // For example, a 20 by 20 rectangle at π/4 radians gives floor(28.28) = 28 and a shift of
        // (28 − 20) / 2 = 4.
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

        // The diamond's vertices are left (0,10), top (9,0), right (18,10) and bottom (9,20). Each
        // half-triangle is cut along the horizontal or vertical axis through the centre (9,10).
        int[] aLowerTriXCoords = { itsXCoord, itsXCoord + 18, itsXCoord + 9 };
        int[] aLowerTriYCoords = { itsYCoord + 10, itsYCoord + 10,
        itsYCoord + 20 };

        int[] aUpperTriXCoords = {itsXCoord, itsXCoord + 9, itsXCoord + 18};
        int[] aUpperTriYCoords = { itsYCoord + 10, itsYCoord, itsYCoord + 10 };

        int[] aRightTriXCoords = { itsXCoord + 9, itsXCoord + 18, itsXCoord + 9 };
        int[] aRightTriYCoords = { itsYCoord, itsYCoord + 10, itsYCoord + 20 };

        int[] aLeftTriXCoords = { itsXCoord, itsXCoord + 9, itsXCoord + 9 };
        int[] aLeftTriYCoords = { itsYCoord + 10, itsYCoord, itsYCoord + 20 };

        // The whole rhombus outline.
        int[] aRectXCoords = { itsXCoord, itsXCoord + 9, itsXCoord + 18,
        itsXCoord + 9 };
        int[] aRectYCoords = { itsYCoord + 10, itsYCoord, itsYCoord + 10,
        itsYCoord + 20 };

        /*Quarter triangles for the two-colour fills*/
        int[] aHalfRightTopTriXCoords = { itsXCoord + 9, itsXCoord + 9, itsXCoord + 18 };
        int[] aHalfRightTopTriYCoords = { itsYCoord, itsYCoord + 10, itsYCoord + 10 };

        int[] aHalfRightLowerTriXCoords = { itsXCoord + 9, itsXCoord + 9, itsXCoord + 18 };
        int[] aHalfRightLowerTriYCoords = { itsYCoord + 10, itsYCoord + 20, itsYCoord + 10 };
        
        int[] aHalfLeftTopTriXCoords = { itsXCoord, itsXCoord + 9, itsXCoord + 9 };
        int[] aHalfLeftTopTriYCoords = { itsYCoord + 10, itsYCoord + 10, itsYCoord };

        // Every fill branch starts in itsFillColor; only positions 10 to 12 switch to
        // itsFillColor2 for their quarter.
        g.setColor(itsFillColor);

        if(itsIsToDraw== true){
            // Position 0 fills the whole diamond, 1 and 2 the upper and lower halves, and 4 and 5
            // the right and left halves. Any value other than these and 10 to 12 leaves the
            // interior unfilled, so only the outline and label are drawn.
            if(itsFillPosition == 0) {
                g.fillPolygon(aRectXCoords, aRectYCoords, 4);
            }
            else if(itsFillPosition == 2){
                g.fillPolygon(aLowerTriXCoords,aLowerTriYCoords, 3);
                g.setColor(Color.black);
                g.drawLine(itsXCoord, itsYCoord + 10, itsXCoord + 18, itsYCoord + 10);
            }
            else if (itsFillPosition == 1) {
                g.fillPolygon(aUpperTriXCoords, aUpperTriYCoords, 3);
                g.setColor(Color.black);
                g.drawLine(itsXCoord, itsYCoord + 10, itsXCoord + 18, itsYCoord + 10);
            }
            else if (itsFillPosition == 4) {
                g.fillPolygon(aRightTriXCoords, aRightTriYCoords, 3);
                g.setColor(Color.black);
                g.drawLine(itsXCoord + 9, itsYCoord, itsXCoord + 9, itsYCoord + 20);
            }
            else if (itsFillPosition == 5) {
                g.fillPolygon(aLeftTriXCoords, aLeftTriYCoords, 3);
                g.setColor(Color.black);
                g.drawLine(itsXCoord + 9, itsYCoord, itsXCoord + 9, itsYCoord + 20);
            }
                else if (itsFillPosition == 10){
                g.fillPolygon(aLeftTriXCoords, aLeftTriYCoords, 3);
                g.setColor(itsFillColor2);
                g.fillPolygon(aHalfRightTopTriXCoords, aHalfRightTopTriYCoords, 3);
                g.setColor(Color.black);
                g.drawLine(itsXCoord + 9, itsYCoord, itsXCoord + 9, itsYCoord + 20);
                g.drawLine(itsXCoord + 9, itsYCoord + 10, itsXCoord + 18, itsYCoord + 10);
            }
            else if (itsFillPosition == 11){
                g.fillPolygon(aUpperTriXCoords, aUpperTriYCoords, 3);
                g.setColor(itsFillColor2);
                g.fillPolygon(aHalfRightLowerTriXCoords, aHalfRightLowerTriYCoords, 3);
                g.setColor(Color.black);
                g.drawLine(itsXCoord, itsYCoord + 10, itsXCoord + 18, itsYCoord + 10);
                g.drawLine(itsXCoord + 9, itsYCoord, itsXCoord + 9, itsYCoord + 20);
            }
            else if (itsFillPosition == 12){
                g.fillPolygon(aLowerTriXCoords, aLowerTriYCoords, 3);
                g.setColor(itsFillColor2);
                g.fillPolygon(aHalfLeftTopTriXCoords, aHalfLeftTopTriYCoords, 3);
                g.setColor(Color.black);
                g.drawLine(itsXCoord, itsYCoord + 10, itsXCoord + 18, itsYCoord + 10);
                g.drawLine(itsXCoord + 9, itsYCoord, itsXCoord + 9, itsYCoord + 10);
            }
            g.setColor(Color.black);
            g.drawPolygon(aRectXCoords, aRectYCoords, 4);
            if(!itsFillCharacters.equals("")){
                // Shorter labels start further right
                int aStrXCord = 6 - itsFillCharacters.length();
                g.setColor(itsTxtColor);
                if(itsFillCharacters.length() == 3){
                    g.setFont(new Font("Arial", Font.BOLD, 7));
                    g.drawString(itsFillCharacters, itsXCoord + aStrXCord + 1, itsYCoord + 13);
                }
                else if(itsFillCharacters.length() == 2){
                    g.setFont(new Font("Arial", Font.BOLD, 9));
                    g.drawString(itsFillCharacters, itsXCoord + aStrXCord, itsYCoord + 13);
                }
                else if(itsFillCharacters.length() == 1){
                    g.setFont(new Font("Arial", Font.BOLD, 10));
                    g.drawString(itsFillCharacters, itsXCoord + aStrXCord + 1, itsYCoord + 13);
                }
            }
        }
        return new Dimension(18, 18);
    }

    /*
     * Overridden methods of DrawMonomer.
     */
    @Override
    public Dimension getTopMidPoint(){
        // The int cast applies to the sum before the integer halving, so minX 10 and maxX 29 give
        // 39 / 2 = 19. The y is the top edge of itsMonoRect.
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
