package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerFactory;
import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import com.braderen.glycomics.drawMonomers.gui.DrawMonomer;
import com.braderen.glycomics.drawing.data.ChangedCoordinates;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;

/**
 * Canvas that draws galmetia cleavage diagrams. itsAcceptedColor marks the kept parts of a ring and
 * itsRejectedColor the parts cut off.
 */
public class GalmetiaCanvas extends JPanel implements WindowListener {

    public Color itsAcceptedColor = new Color(101, 203, 52);
    public Color itsRejectedColor = Color.black;
    public Color itsBackgroundColor;
    public Font itsNodeFont;
    public Font itsNodeFont1;
    public Font itsNodeFont2;
    public int itsFontHeight;
    public int itsFontHeight_Discount;
    int itsFontWidth;
    int itsHalfFontWidth;
    int itsHalfFontHeight;
    ChangedCoordinates[] aDrawChanged;
    private boolean[] itsIsInterchangedArray;
    public int itsIsShowFragment = 0;
    public FragmentInfoDetail itsFragmentInfoDetailObj;
    private int itsSelFragNo;
    private DrawMonomerFactory itsDrawMonomerFactory;
    private Map aDetailsMap = null;
    private List itsTempNGOCLossList;
    private boolean itsIsInterchanged;
    private boolean itsIsCartoonView = false;

    /**
     * Reads fragment itsSelFragNo from itsGlycosidicDrawingVector, so that index must be valid
     * there. aDrawChanged and itsIsInterchangedArray must already hold at least two slots: slot 0
     * is the left fragment and slot 1 is the right. Returns the two cleavage types in the same
     * left/right order.
     */
    public int[] searchGlycosidicGlycosidicClvgeCoordinates(Graphics g, Galmetia theGalmetiaObj) {
        int[] aClvgeType = new int[2];

        GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfoObj = (GlycosidicGlycosidicFragmentInfo) itsFragmentInfoDetailObj.itsGlycosidicDrawingVector.elementAt(itsSelFragNo);
        // Copied into a new list, so later changes to this list do not reach the fragment object.
        itsTempNGOCLossList = new ArrayList(aGlycosidicGlycosidicFragmentInfoObj.getNGOCLossList());
        //Left Part
        aClvgeType[0] = aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentClvgeType();

        int aSearch = searchUnit(aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentRname(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentRXcord(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentRYcord(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentLname(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentLXcord(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentLYcord());
        // A negative result means no unit matched. In that case aDrawChanged[0] keeps whatever it
        // held before this call.
        if (aSearch >= 0) {
            aDrawChanged[0] = drawGlycosidicCleavage(aSearch);
        }
        // Copied even when the search failed. The slot then holds the current itsIsInterchanged
        // value, not one set for this fragment.
        itsIsInterchangedArray[0] = itsIsInterchanged;

        //Right Part
        aClvgeType[1] = aGlycosidicGlycosidicFragmentInfoObj.itsRightFragmentClvgeType;
        aSearch = searchUnit(aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentRname(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentRXcord(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentRYcord(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentLname(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentLXcord(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentLYcord());
        // Same rule as the left part: a negative result leaves aDrawChanged[1] unchanged.
        if (aSearch >= 0) {
            aDrawChanged[1] = drawGlycosidicCleavage(aSearch);
        }
        itsIsInterchangedArray[1] = itsIsInterchanged;

        return aClvgeType;
    }

    public void setIsShowFragment(int theIsShowFragment) {
        itsIsShowFragment = theIsShowFragment;
    }

    /**
     * Draws one hexagonal ring and marks an intra-ring cleavage across two of its edges. Edge k
     * runs from vertex k to vertex k+1, and edge 5 wraps back to vertex 0. theIntraLnkClvgOne must
     * be 0 to 4, because vertex One+1 is read without wrapping. Side marks are drawn only for the
     * edge pairs (0,2), (0,4), (1,5), (1,3), (2,4) and (3,5) with cleavage type 21 or 22. Any
     * other input draws only the plain red cut line.
     */
    public void drawRing(Graphics g, Unit theCleavedUnit, int theXcord, int theYcord, int theIntraLnkClvgOne, int theIntraLnkClvgTwo, int theClvgeType) {
        String aMonomerName = theCleavedUnit.getLabel();
        // Unit types 0, 1 and 2 choose a node font. Any other type keeps the font already set on
        // g.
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
            default:
                break;
        }
        FontMetrics fm = g.getFontMetrics();
        //Measure a Monomer on the basis of Width and Height

        if (aMonomerName.length() == 0) {
            aMonomerName = "*";
            itsFontHeight = fm.getHeight() - itsFontHeight_Discount;
            itsFontWidth = fm.stringWidth(aMonomerName);

        } else {
            theCleavedUnit.size();
            itsFontHeight = fm.getHeight();
            itsFontWidth = fm.stringWidth(aMonomerName);

        }

        DrawMonomer aDrawMonomer = null;
        // In cartoon view, the monomer's drawn size replaces the text measurements. The details
        // lookup uses the upper-cased label, so an empty label is looked up as "*".
        if (itsIsCartoonView) {
            aDrawMonomer = itsDrawMonomerFactory.getDrawingClass((DrawMonomerDetails) aDetailsMap.get(aMonomerName.toUpperCase()), 4, 0, 0);
            Dimension aMonosDimension = aDrawMonomer.draw(g, false);
            itsFontHeight = aMonosDimension.height;
            itsFontWidth = aMonosDimension.width;
        }
        // Integer halves, so odd sizes round down; a width of 7 gives 3.
        itsHalfFontHeight = itsFontHeight / 2;

        itsHalfFontWidth = itsFontWidth / 2;

        //Draw Monosaccharide
        g.setColor(itsBackgroundColor);

        // Drawn in the background colour, with the baseline 15 px below theYcord.
        g.drawString(aMonomerName, theXcord + 5, theYcord + 10 + 5);

        // Clears a box itsFontWidth wide and 20 px high at the ring origin.
        g.clearRect(theXcord, theYcord, itsFontWidth, 20);

        int[] X = new int[6];
        int[] Y = new int[6];

        //Initial ring coordinates
        X[4] = theXcord;
        Y[4] = Y[1] = theYcord + 10;
        X[3] = X[5] = X[4] + 10;
        X[2] = X[0] = X[5] + 27;
        X[1] = X[0] + 10;
        Y[0] = Y[5] = Y[4] - 10;
        Y[2] = Y[3] = Y[4] + 10;

        //Covering block: reorder the vertices and fill them with the background color
        g.setColor(itsBackgroundColor);

        int xtemp = X[0];
        int ytemp = Y[0];
        int atemp1 = 0;
        int atemp2 = 0;
        X[0] = X[4];
        Y[0] = Y[4];


        atemp1 = X[2];
        atemp2 = Y[2];
        X[2] = xtemp;
        Y[2] = ytemp;
        xtemp = X[1];
        ytemp = Y[1];
        X[1] = X[5];
        Y[1] = Y[5];
        X[5] = X[3];
        Y[5] = Y[3];
        X[3] = xtemp;
        Y[3] = ytemp;
        X[4] = atemp1;
        Y[4] = atemp2;

        g.fillPolygon(X, Y, 6);

        g.setColor(itsAcceptedColor);

        //Normal drawing
        int[] Xn = new int[6];
        int[] Yn = new int[6];

        Xn[4] = theXcord;
        Yn[4] = Yn[1] = theYcord + 10;
        Xn[3] = Xn[5] = Xn[4] + 10;
        Xn[2] = Xn[0] = Xn[5] + 27;
        Xn[1] = Xn[0] + 10;
        Yn[0] = Yn[5] = Yn[4] - 10;
        Yn[2] = Yn[3] = Yn[4] + 10;

        Graphics2D g2d = (Graphics2D) g;
        // This stroke stays set on g after the method returns, and g and g2d are the same object.
        // So a colour set through either one applies to both.
        g2d.setStroke(new BasicStroke(1.5f));
        g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);
        g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
        g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
        g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);
        g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);
        g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);

        //Midpoints of the two cleaved ring edges
        int aStartX = 0;
        int aStartY = 0;
        int aEndX = 0;
        int aEndY = 0;
        aStartX = Xn[theIntraLnkClvgOne];
        aStartY = Yn[theIntraLnkClvgOne];
        aEndX = Xn[theIntraLnkClvgOne + 1];
        aEndY = Yn[theIntraLnkClvgOne + 1];

        int x1 = (aStartX + aEndX) / 2;
        int y1 = (aStartY + aEndY) / 2;
        aStartX = Xn[theIntraLnkClvgTwo];
        aStartY = Yn[theIntraLnkClvgTwo];
        // Edge 5 closes the ring back to vertex 0.
        if (theIntraLnkClvgTwo == 5) {
            aEndX = Xn[0];
            aEndY = Yn[0];
        } else {
            aEndX = Xn[theIntraLnkClvgTwo + 1];
            aEndY = Yn[theIntraLnkClvgTwo + 1];
        }
        int x2 = (aStartX + aEndX) / 2;
        int y2 = (aStartY + aEndY) / 2;
        g.setColor(Color.red);



        // These offsets stay 0 unless a branch below sets them. The final cut line then joins the
        // bare midpoints.
        int aExtraX1 = 0;
        int aExtraY1 = 0;
        int aExtraX2 = 0;
        int aExtraY2 = 0;
        // In each branch, the red ticks mark the cut ends. The 7 px dot is roughly centred on
        // vertex 0 (offset -3,-2). The rejected colour then repaints the edges, and the half edges
        // back to the midpoints, on the side the cut removes. Because these lines go over the
        // green outline, they must come after it.
        if (theIntraLnkClvgOne == 0 && theIntraLnkClvgTwo == 2) {
            g2d.setColor(itsRejectedColor);

            if (theClvgeType == 21) {
                g2d.setColor(Color.red);
                aExtraX1 = 5;
                aExtraY1 = -5;
                aExtraX2 = -5;
                aExtraY2 = 5;
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 - 5, y1 + aExtraY1 - 1);
                g2d.drawLine(x2 + aExtraX2 - 5, y2 + aExtraY2, x2 + aExtraX2, y2 + aExtraY2);
                // Vertex 0 lies on the kept side here, so its dot is drawn in the accepted colour
                // before switching back.
                g.setColor(itsAcceptedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.setColor(itsRejectedColor);
                g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);
                g2d.drawLine(x1, y1, Xn[1], Yn[1]);
                g2d.drawLine(Xn[2], Yn[2], x2, y2);

            } else if (theClvgeType == 22) {
                g2d.setColor(Color.red);
                aExtraX1 = 5;
                aExtraY1 = -5;
                aExtraX2 = -5;
                aExtraY2 = 5;

                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1);
                g2d.drawLine(x2 + aExtraX2 + 6, y2 + aExtraY2, x2 + aExtraX2, y2 + aExtraY2);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);
                g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);
                g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
                g2d.drawLine(Xn[0], Yn[0], x1, y1);
                g2d.drawLine(x2, y2, Xn[3], Yn[3]);

            }
        } else if (theIntraLnkClvgOne == 0 && theIntraLnkClvgTwo == 4) {

            if (theClvgeType == 21) {
                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1 - 5);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2 - 5);
                g2d.setColor(itsRejectedColor);

                // Set through g, which is the same object as g2d. This overrides the rejected
                // colour set just above.
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);
                g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);
                g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);
                g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);

                g2d.drawLine(x1, y1, Xn[1], Yn[1]);
                g2d.drawLine(Xn[4], Yn[4], x2, y2);
            } else if (theClvgeType == 22) {

                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;

                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1 + 5);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2 + 5);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
                g2d.drawLine(Xn[0], Yn[0], x1, y1);
                g2d.drawLine(x2, y2, Xn[5], Yn[5]);
            }
        } else if (theIntraLnkClvgOne == 1 && theIntraLnkClvgTwo == 5) {

            if (theClvgeType == 21) {
                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 - 6, y1 + aExtraY1 + 1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
                g2d.drawLine(x1, y1, Xn[1], Yn[1]);
                g2d.drawLine(Xn[0], Yn[0], x2, y2);
            } else if (theClvgeType == 22) {
                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 6, y2 + aExtraY2 - 1);
                g2d.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);
                g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);
                g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);
                g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);
                g2d.drawLine(Xn[2], Yn[2], x1, y1);
                g2d.drawLine(x2, y2, Xn[5], Yn[5]);

            }
        } else if (theIntraLnkClvgOne == 1 && theIntraLnkClvgTwo == 3) {

            if (theClvgeType == 21) {
                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1 + 5);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2 + 5);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
                g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);
                g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
                g2d.drawLine(x1, y1, Xn[1], Yn[1]);
                g2d.drawLine(Xn[4], Yn[4], x2, y2);
            } else if (theClvgeType == 22) {
                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1 - 5);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2 - 5);
                g2d.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);

                g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);

                g2d.drawLine(Xn[2], Yn[2], x1, y1);
                g2d.drawLine(x2, y2, Xn[3], Yn[3]);
            }
        } else if (theIntraLnkClvgOne == 2 && theIntraLnkClvgTwo == 4) {
            if (theClvgeType == 21) {
                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 - 6, y1 + aExtraY1 + 1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2);
                g2d.setColor(itsRejectedColor);

                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
                g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);

                g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
                g2d.drawLine(x1, y1, Xn[2], Yn[2]);
                g2d.drawLine(Xn[5], Yn[5], x2, y2);
            } else if (theClvgeType == 22) {
                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 6, y2 + aExtraY2 - 1);
                g2d.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);
                g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);

                g2d.drawLine(Xn[3], Yn[3], x1, y1);
                g2d.drawLine(x2, y2, Xn[4], Yn[4]);

            }
        } else if (theIntraLnkClvgOne == 3 && theIntraLnkClvgTwo == 5) {
            if (theClvgeType == 21) {
                aExtraX1 = -5;
                aExtraY1 = 5;
                aExtraX2 = 5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 - 5, y1 + aExtraY1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 6, y2 + aExtraY2 - 1);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
                g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);
                g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);
                g2d.drawLine(x1, y1, Xn[3], Yn[3]);
                g2d.drawLine(Xn[0], Yn[0], x2, y2);
            } else if (theClvgeType == 22) {
                aExtraX1 = -5;
                aExtraY1 = 5;
                aExtraX2 = 5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 6, y1 + aExtraY1 + 1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 5, y2 + aExtraY2);
                g2d.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);
                g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);

                g2d.drawLine(Xn[4], Yn[4], x1, y1);
                g2d.drawLine(x2, y2, Xn[5], Yn[5]);
            }
        }

        //Cleavage line across the ring
        g2d.setColor(Color.red);
        g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x2 + aExtraX2, y2 + aExtraY2);

    }

}
