package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.WindowListener;
import javax.swing.JPanel;

// Draws a linear hexose unit and its cleavage marker, choosing the accepted or rejected colour and
// tracking the lowest drawn Y position.
public class GalmetiaCanvas extends JPanel implements WindowListener {

    public Color itsAcceptedColor = new Color(101, 203, 52);
    public Color itsRejectedColor = Color.black;

    public int itsMaxY = 0;

    /**
     * The unit is drawn from g's current colour. The cleavage line sits halfway between bars: Y =
     * y + 12*theClvgNo + 6, e.g. number 1 gives y + 18, between the bars at y + 12 and y + 24.
     */
    public void drawLinearHexose(Graphics g, ChangedUnitCoordinates theChangedUnitCoordinates, int theClvgNo, int theClvgType) {
        // Vertical line
        g.drawLine(theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY(),
                theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 60);
        // Horizontal lines
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 12,
                theChangedUnitCoordinates.getChangedX() + 16, theChangedUnitCoordinates.getChangedY() + 12);
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 24,
                theChangedUnitCoordinates.getChangedX() + 16, theChangedUnitCoordinates.getChangedY() + 24);
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 36,
                theChangedUnitCoordinates.getChangedX() + 16, theChangedUnitCoordinates.getChangedY() + 36);
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 46,
                theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 46);
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 50,
                theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 50);
        // Red stays set after this method for any type other than 21 or 22, because only those
        // branches change the colour again.
        g.setColor(Color.red);
        // Draw cleavage line
        g.drawLine(theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6));
        // Type 21 turns the end ticks upward and repaints the part below the cut in the rejected
        // colour; type 22 turns them downward and uses the accepted colour.
        if (theClvgType == 21) {
            g.drawLine(theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) - 5);
            g.drawLine(theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) - 5);
            // The colour changes after the red ticks, so the stem from the cut to y + 60 is
            // painted over the black outline in the new colour.
            g.setColor(itsRejectedColor);
            g.drawLine(theChangedUnitCoordinates.getChangedX() + 8,
                    theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 60);
            int tmpYCoordToAddBottomLine = theChangedUnitCoordinates.getChangedY() + 48;
            int tmpY = tmpYCoordToAddBottomLine;
            // This repaints the bars below the cut. With number 1 (cut at y + 18), i = y + 48
            // draws at y + 36, i = y + 36 draws at y + 24, and then i = y + 24 stops the loop. So
            // bars at or above the cut keep their first colour.
            for (int i = tmpYCoordToAddBottomLine; i > theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) + 12;
                    i = i - 12) {
                g.drawLine(theChangedUnitCoordinates.getChangedX(), i - 12,
                        theChangedUnitCoordinates.getChangedX() + 16, i - 12);
            }
            // The two short strokes at y + 46 and y + 50 are repainted only when the cut lies
            // above y + 46, which holds for numbers up to 3 (3 gives y + 42).
            if ((theChangedUnitCoordinates.getChangedY() + 46) > (theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6))) {
                g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 46,
                        theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 46);
                g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 50,
                        theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 50);
            }
            // itsMaxY keeps the largest y + 48 seen so far, not the y + 60 end of the stem, and it
            // only grows.
            if (tmpY > itsMaxY) {
                itsMaxY = tmpY;
            }
        } else if (theClvgType == 22) {
            g.drawLine(theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) + 5);
            g.drawLine(theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) + 5);
            g.setColor(itsAcceptedColor);
            g.drawLine(theChangedUnitCoordinates.getChangedX() + 8,
                    theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 60);
            int tmpYCoordToAddBottomLine = theChangedUnitCoordinates.getChangedY() + 48;
            int tmpY = tmpYCoordToAddBottomLine;
            // This matches the type 21 loop: it repaints every full bar that lies below the cut.
            for (int i = tmpYCoordToAddBottomLine; i > theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) + 12;
                    i = i - 12) {
                g.drawLine(theChangedUnitCoordinates.getChangedX(), i - 12,
                        theChangedUnitCoordinates.getChangedX() + 16, i - 12);
            }
            if ((theChangedUnitCoordinates.getChangedY() + 46) > (theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6))) {
                g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 46,
                        theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 46);
                g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 50,
                        theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 50);
            }
            if (tmpY > itsMaxY) {
                itsMaxY = tmpY;
            }
        }
    }
}
