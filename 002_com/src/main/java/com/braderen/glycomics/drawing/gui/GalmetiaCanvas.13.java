package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowListener;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * <p>
 * Title: GalmetiaCanvas
 * </p>
 * 
 * <p>
 * Description: Extention of JPanel to draw the galmetia structures.
 * <p/>
 * 
 * 
 */
public class GalmetiaCanvas extends JPanel implements WindowListener
{
	public Color itsAcceptedColor = new Color(101, 203, 52);
	public Color itsRejectedColor = Color.black;
	public Color itsBackgroundColor;

	public Font itsFontSUP;
	public Font itsNodeFont;
	public Font itsNodeFont1;
	public Font itsNodeFont2;

	// Font metrics, height and width parameters
	public int itsFontHeight;
	public int itsFontHeight_Discount;
	int itsFontWidth;
	int itsHalfFontWidth;
	int itsHalfFontHeight;

	// main data structures for drawing and storing the galmetia structures
	Vector itsChangedUnitsCoordinatesVector;
	StructureInfoDetail itsStructureInfoDetailObj;

	public int itsMaxX = 0;
	public int itsMaxY = 0;

	private boolean itsIsCartoonView = false;

	public void drawPentoseRing(Graphics g, Unit theCleavedUnit, int theXcord, int theYcord, int theIntraLnkClvgOne,
            int theIntraLnkClvgTwo, int theClvgeType) {

        // The label must not be null, because length() is called on it below.
        String aMonomerName = theCleavedUnit.getLabel();
        
        // Only types 0, 1 and 2 choose a font. Any other type keeps whatever font g already has.
        switch (theCleavedUnit.getType()) {
            case 0:
                g.setFont(itsNodeFont);
                break;
            case 1:
                g.setFont(itsNodeFont1);
                break;
            case 2:
                g.setFont(itsNodeFont2);
                break;
        }

        FontMetrics aFontMetrics = g.getFontMetrics();

        // Getting the dimensions to array the monomer name.

        if (aMonomerName.length() == 0) {
            aMonomerName = "*";
            // itsFontHeight_Discount reduces the metric height only for the "*" case.
            itsFontHeight = aFontMetrics.getHeight() - itsFontHeight_Discount;
            itsFontWidth = aFontMetrics.stringWidth(aMonomerName);
        } else {
            Dimension aDimension = theCleavedUnit.size();
            itsFontHeight = aDimension.height;
            itsFontWidth = aFontMetrics.stringWidth(aMonomerName);

        }

        // The font size fields are shared state of the canvas. Each call overwrites them for the
        // last unit drawn.
        itsHalfFontHeight = itsFontHeight / 2;
        itsHalfFontWidth = itsFontWidth / 2;

        // ERASING THE ALIAS NAME AND FORMING THE PENTOSE RING

        g.setColor(itsBackgroundColor);
        g.drawString(aMonomerName, theXcord + 5, theYcord + 10 + 5);
        g.clearRect(theXcord, theYcord, itsFontWidth, 20);

        // setting the initial x coordinates of the pentose ring at point "A"
        int x[] = new int[5];
        int y[] = new int[5];

        x[4] = theXcord;
        y[4] = theYcord + 10;

        // setting the initial x coordinates of the pentose ring at point "B"

        x[3] = x[4] + 10;
        y[3] = y[4] + 20;

        // setting the initial x coordinates of the pentose ring at point "C"
        x[2] = x[3] + 25;
        y[2] = y[3];

        // setting the initial x coordinates of the pentose ring at point "D"
        x[1] = x[4] + 45;
        y[1] = y[4];

        // setting the initial x coordinates of the pentose ring at point "E"

        x[0] = (x[3] + x[2]) / 2;
        y[0] = y[4] - 20;

        g.setColor(itsBackgroundColor);

        // erasing the old pentose ring.. in three steps(triangular fill analogue)

        int xtemp = x[0];
        int ytemp = y[0];
        int atemp1 = 0, atemp2 = 0;

        // The five points are rotated one slot (old 4 to 0, old 0 to 1, old 1 to 2, old 2 to 3,
        // old 3 to 4) before filling. For theXcord=0, theYcord=0 the filled outline is
        // (0,10),(17,-10),(45,10),(35,30),(10,30).
        x[0] = x[4];
        y[0] = y[4];

        // step -1
        atemp1 = x[1];
        atemp2 = y[1];
        x[1] = xtemp;
        y[1] = ytemp;

        // step -2
        xtemp = x[2];
        ytemp = y[2];
        x[2] = atemp1;
        y[2] = atemp2;

        // step-3
        atemp1 = x[3];
        atemp2 = y[3];
        x[3] = xtemp;
        y[3] = ytemp;
        x[4] = atemp1;
        y[4] = atemp2;

        // This fill paints over any ring already drawn here in the background colour before the
        // new outline is stroked.
        g.fillPolygon(x, y, 5);

        // Forming the new pentose ring in the modified coordinates.

        g.setColor(itsAcceptedColor);

        int xn[] = new int[5];
        int yn[] = new int[5];

        xn[4] = theXcord;
        yn[4] = theYcord + 10;

        // The apex sits at +22 here, while the erased ring used (x[3]+x[2])/2, which is +22 after
        // integer division of 45/2. Both outlines share the same apex.
        xn[0] = xn[4] + 22;
        yn[0] = yn[4] - 20;

        // INDENTING THE PENTAGON FOR CLEAN RECTIFICATION

        xn[3] = xn[4] + 10;
        yn[3] = yn[4] + 20;

        xn[2] = xn[3] + 25;
        yn[2] = yn[3];

        xn[1] = xn[4] + 45;
        yn[1] = yn[4];

        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke(1.5f));
        // The outline runs 4 to 0 to 1 to 2 to 3 to 4, so edge i runs from xn[i] to xn[i+1], and
        // edge 4 closes back to xn[0].
        g2.drawLine(xn[4], yn[4], xn[0], yn[0]);
        g2.drawLine(xn[0], yn[0], xn[1], yn[1]);
        g2.drawLine(xn[1], yn[1], xn[2], yn[2]);
        g2.drawLine(xn[2], yn[2], xn[3], yn[3]);
        g2.drawLine(xn[3], yn[3], xn[4], yn[4]);

        // CARRYING OUT THE RESPECTIVE INTERNAL CLEAVAGE.

        // STEP-1 TO FIND THE COMPUTED INTERNAL X and Y cleavage co-ordinate

        int aStartX = 0;
        int aStartY = 0;
        int aEndX = 0;
        int aEndY = 0;

        // theIntraLnkClvgOne must be 0 to 3, because index theIntraLnkClvgOne + 1 is read without
        // wrapping. A value of 4 would go past the end of the five-element arrays.
        aStartX = xn[theIntraLnkClvgOne];
        aStartY = yn[theIntraLnkClvgOne];
        aEndX = xn[theIntraLnkClvgOne + 1];
        aEndY = yn[theIntraLnkClvgOne + 1];

        // x1,y1 is the midpoint of edge theIntraLnkClvgOne. For edge 0 at theXcord=0, theYcord=0
        // this is ((0+22)/2, (10-10)/2) = (11,0).
        int x1 = (aStartX + aEndX) / 2;
        int y1 = (aStartY + aEndY) / 2;

        aStartX = xn[theIntraLnkClvgTwo];
        aStartY = yn[theIntraLnkClvgTwo];

        //when theIntraLnkClvgTwo == 4 the edge wraps around and ends at xn[0] and yn[0]
        if (theIntraLnkClvgTwo == 4) {
            aEndX = xn[0];
            aEndY = yn[0];

        } else {

            aEndX = xn[theIntraLnkClvgTwo + 1];
            aEndY = yn[theIntraLnkClvgTwo + 1];
        }

        // x2,y2 is the midpoint of edge theIntraLnkClvgTwo, which may be 0 to 4.
        int x2 = (aStartX + aEndX) / 2;
        int y2 = (aStartY + aEndY) / 2;

        g.setColor(Color.red);

        int aExtraX1 = 0;
        int aExtraY1 = 0;
        int aExtraX2 = 0;
        int aExtraY2 = 0;

        // Only the pairs (0,2), (1,4), (1,3) and (2,4) get end marks and a redrawn half. Any other
        // pair, or a type other than 21 or 22, leaves the offsets at zero, and only the plain red
        // line between the two midpoints is drawn.
        if ((theIntraLnkClvgOne == 0) && (theIntraLnkClvgTwo == 2)) {

            g2.setColor(itsRejectedColor);

            // Type 21 redraws the half of the ring on one side of the cut in the rejected colour.
            // Type 22 redraws the other half.
            if (theClvgeType == 21) {

                g2.setColor(Color.red);
                aExtraX1 = 5;
                aExtraY1 = -5;
                aExtraX2 = -5;
                aExtraY2 = 5;

                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 - 5, y1 + aExtraY1 - 1);
                g2.drawLine(x2 + aExtraX2 - 5, y2 + aExtraY2, x2 + aExtraX2, y2
                        + aExtraY2);

                g.setColor(itsAcceptedColor);
                // The dot at the apex is filled in the accepted colour for 21. g and g2 are the
                // same object, so the setColor on g applies to g2 too.
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.setColor(itsRejectedColor);

                g2.drawLine(xn[1], yn[1], xn[2], yn[2]);
                g2.drawLine(x1, y1, xn[1], yn[1]);
                g2.drawLine(xn[2], yn[2], x2, y2);

            } else if (theClvgeType == 22) {
                g2.setColor(Color.red);

                aExtraX1 = 5;
                aExtraY1 = -5;
                aExtraX2 = -5;
                aExtraY2 = 5;

                g2.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5,
                        y1 + aExtraY1);
                g2.drawLine(x2 + aExtraX2 + 6, y2 + aExtraY2, x2 + aExtraX2, y2
                        + aExtraY2);

                g2.setColor(itsRejectedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.drawLine(xn[3], yn[3], xn[4], yn[4]);
                g2.drawLine(xn[4], yn[4], xn[0], yn[0]);
                g2.drawLine(xn[0], yn[0], x1, y1);
                g2.drawLine(x2, y2, xn[3], yn[3]);
            }

        } else if ((theIntraLnkClvgOne == 1) && (theIntraLnkClvgTwo == 4)) {

            // Self internal cleavage for O-2,4 - opened

            if (theClvgeType == 21) {

                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 - 5, y1 + aExtraY1 + 5);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2
                        + aExtraY2 + 5);

                g2.setColor(itsRejectedColor);

                g.setColor(itsAcceptedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g.setColor(itsRejectedColor);
                g2.drawLine(xn[0], yn[0], xn[1], yn[1]);
                g2.drawLine(x1, y1, xn[1], yn[1]);
                g2.drawLine(xn[0], yn[0], x2, y2);

            } else if (theClvgeType == 22) {

                // reverse cleavage O-2,4

                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 + 5, y1 + aExtraY1 - 5);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 5, y2
                        + aExtraY2 - 5);

                g2.setColor(itsRejectedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.drawLine(xn[2], yn[2], xn[3], yn[3]);
                g2.drawLine(xn[3], yn[3], xn[4], yn[4]);
                g2.drawLine(xn[2], yn[2], x1, y1);
                g2.drawLine(x2, y2, xn[4], yn[4]);

            }

        } else if ((theIntraLnkClvgOne == 1) && (theIntraLnkClvgTwo == 3)) {

            // self O-2,3 cleavage with vertical end marks

            if (theClvgeType == 21) {

                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1, y1 + aExtraY1 + 5);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2, y2
                        + aExtraY2 + 5);

                g2.setColor(itsRejectedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.drawLine(xn[0], yn[0], xn[1], yn[1]);
                g2.drawLine(xn[4], yn[4], xn[0], yn[0]);

                g2.drawLine(x1, y1, xn[1], yn[1]);
                g2.drawLine(xn[4], yn[4], x2, y2);

            } else if (theClvgeType == 22) {

                // reverse cleavage O-2,3

                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1, y1 + aExtraY1 - 5);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2, y2
                        + aExtraY2 - 5);

                g2.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g.setColor(itsRejectedColor);

                g2.drawLine(xn[2], yn[2], xn[3], yn[3]);
                g2.drawLine(xn[2], yn[2], x1, y1);
                g2.drawLine(x2, y2, xn[3], yn[3]);

            }

        } else if ((theIntraLnkClvgOne == 2) && (theIntraLnkClvgTwo == 4)) {

            // self O-2,4 cleavage with horizontal end marks

            if (theClvgeType == 21) {

                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 - 5, y1 + aExtraY1);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2
                        + aExtraY2);

                g2.setColor(itsRejectedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.drawLine(xn[0], yn[0], xn[1], yn[1]);
                g2.drawLine(xn[1], yn[1], xn[2], yn[2]);

                g2.drawLine(x1, y1, xn[2], yn[2]);
                g2.drawLine(xn[0], yn[0], x2, y2);

            } else if (theClvgeType == 22) {

                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 + 5, y1 + aExtraY1);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 5, y2
                        + aExtraY2);

                g2.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g.setColor(itsRejectedColor);

                g2.drawLine(xn[3], yn[3], xn[4], yn[4]);
                g2.drawLine(xn[3], yn[3], x1, y1);
                g2.drawLine(x2, y2, xn[4], yn[4]);
            }

        }

        // STEP-2 ACTUAL INTERNAL CLEAVAGE
        g2.setColor(Color.red);
        // This runs after the branches above, so it is drawn last and on top of them.
        g2.drawLine(x1 + aExtraX1, y1 + aExtraY1, x2 + aExtraX2, y2 + aExtraY2);

    }

	/**
	 * @method getter for max x, max Y
	 */
	public int getMaxX()
	{
		return itsMaxX;
	}

	public int getMaxY()
	{
		return itsMaxY;
	}

	/**
	 * @method sets the max X,Y of the canvas.
	 */
	public void setMaxX(int theMaxX)
	{
		itsMaxX = theMaxX;
	}

	public void setMaxY(int theMaxY)
	{
		itsMaxY = theMaxY;
	}

	/*
	 * Draws the A-type cleavage of a linear monomer in the accepted color.
	 * theIsMonomer selects which monomer is cleaved.
	 */
	public void drawLinearAClvg(Graphics g, int theIntraLnkClvgOne,
			int theIntraLnkClvgTwo, int theIsMonomer)
	{
		Graphics2D g2 = ((Graphics2D) g);
		g2.setStroke(new BasicStroke(1.5f));
        int aLinearStructureType;

		// Covering the monomer label with the background color.

		ChangedUnitCoordinates aChangedUnitCoordinates = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
				.elementAt(theIsMonomer);

		g2.setColor(itsBackgroundColor);
        g2.setFont(itsNodeFont);

        // In text view, the label is painted over in the background colour. In cartoon view, a
        // 20x20 box at the unit's position is cleared instead.
        if (!itsIsCartoonView) {
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY());
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(), aChangedUnitCoordinates
                    .getChangedY());
        } else {
            g2.clearRect(aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY(), 20, 20);
        }

		String aMonomerType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj
				.getNodeInfoList().get(theIsMonomer)).getMonomerType();

		// Structure types other than 1 to 4 draw nothing after the label is erased.
		aLinearStructureType = getLinearStructureTypeByGroupName(aMonomerType);

		if (aLinearStructureType == 1) // Linear plus Monomer:
		{
			g2.setColor(itsAcceptedColor);
			g2.setFont(itsNodeFont);

			// Each shape gets an edge number counted from the opposite end: 5, 7, 4 or 5 minus
			// theIntraLnkClvgTwo. The last argument, 21, selects the A-type drawing.
			drawPlus(g2, aChangedUnitCoordinates, 5 - theIntraLnkClvgTwo,
					21);

		} else if (aLinearStructureType == 2) // Linear NeuAc
		{
			g2.setColor(itsAcceptedColor);
			g2.setFont(itsNodeFont);

			drawLinearNeu(g2, aChangedUnitCoordinates, 7 - theIntraLnkClvgTwo,
					21);

		} else if (aLinearStructureType == 3) // Linear Pentose ring:
		{
			g2.setColor(itsAcceptedColor);
			g2.setFont(itsNodeFont);

			drawLinearPentose(g2, aChangedUnitCoordinates,
					4 - theIntraLnkClvgTwo, 21);

		} else if (aLinearStructureType == 4) // Linear Hexose ring:
		{
			g2.setColor(itsAcceptedColor);
			g2.setFont(itsNodeFont);

			drawLinearHexose(g2, aChangedUnitCoordinates,
					5 - theIntraLnkClvgTwo, 21);
		}

	}

	/* Draws the X-type cleavage of a linear monomer in the rejected color. */
	public void drawLinearXClvg(Graphics g, int theIntraLnkClvgOne,
			int theIntraLnkClvgTwo, int theIsMonomer)
	{
		Graphics2D g2 = ((Graphics2D) g);
		g2.setStroke(new BasicStroke(1.5f));

        int aLinearStructureType;

		// Covering the monomer label with the background color.

		ChangedUnitCoordinates aChangedUnitCoordinates = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
				.elementAt(theIsMonomer);

		g2.setColor(itsBackgroundColor);

        // The label is covered three times: in the current font, in itsNodeFont, and in
        // itsFontSUP. This erases it whichever of those fonts it was drawn in.
        if (!itsIsCartoonView) {
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY());

            g2.setFont(itsNodeFont);
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY());
            g2.setFont(itsFontSUP);
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(), aChangedUnitCoordinates
                    .getChangedY());
        } else {
            g2.clearRect(aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY(), 20, 20);
        }

		String aMonomerType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj
				.getNodeInfoList().get(theIsMonomer)).getMonomerType();

		aLinearStructureType = getLinearStructureTypeByGroupName(aMonomerType);

		if (aLinearStructureType == 1) // Linear plus Monomer:
		{
			g2.setColor(itsRejectedColor);

			g2.setFont(itsNodeFont);

			drawPlus(g2, aChangedUnitCoordinates, 5 - theIntraLnkClvgTwo,
					22);

		} else if (aLinearStructureType == 2) // Linear NeuAc
		{
			g2.setColor(itsRejectedColor);
			g2.setFont(itsNodeFont);

			drawLinearNeu(g2, aChangedUnitCoordinates, 7 - theIntraLnkClvgTwo,
					22);

		} else if (aLinearStructureType == 3) // Linear Pentose ring:
		{
			g2.setColor(itsRejectedColor);
			g2.setFont(itsNodeFont);

			drawLinearPentose(g2, aChangedUnitCoordinates,
					4 - theIntraLnkClvgTwo, 22);

		} else if (aLinearStructureType == 4) // Linear Hexose ring:
		{
			g2.setColor(itsRejectedColor);
			g2.setFont(itsNodeFont);

			drawLinearHexose(g2, aChangedUnitCoordinates,
					5 - theIntraLnkClvgTwo, 22);
		}

	}
}
