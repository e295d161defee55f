package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawMonomers.gui.DrawMonomer;
import com.braderen.glycomics.drawing.data.ChangedCoordinates;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Connection;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.WindowListener;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Swing panel that paints galmetia units and their connections using per-unit font sizes, a scroll
 * offset (itsHOffset/itsVOffset) and an optional cartoon view.
 */
public class GalmetiaCanvas extends JPanel implements WindowListener {

    Galmetia itsGalmetiaObj;
    public Color itsBackgroundColor;
    public Font itsFont, itsFont1, itsFont2;
    public Font itsFontSUP, itsFontSUP1, itsFontSUP2;
    int itsHOffset, itsVOffset;
    int itsDispscale;
    Vector itsChangedCoordinatesVector;
    Map itsChangedUnitsCoordinatesMap;
    StructureInfoDetail itsStructureInfoDetailObj;
    private boolean itsIsCartoonView = false;
    private boolean isWithAnomericLinkageInfo = true;

// Draw one structure connection (with linkage labels)
    public void paintStructureConnection(Graphics g, Connection theConnectionObj, Color theColor, Color theColor1) {
        int vSpan;
        int aStrWidth;
        Connection connection;
        int aUnitObjNo;
        int aUnitObj1No;
        String aUnitObjType;
        String aUnitObj1Type;
        ChangedUnitCoordinates aChangedCoordinate;
        ChangedUnitCoordinates aChangedCoordinate1;
        DrawMonomer aDrawMonomer;
        Dimension unit1Dimension;
        int unit1Top;
        int unit1VSpan;
        int unit1Left;
        int unit1Right;
        Rectangle unit1Rect;
        Dimension unitDimension;
        int unitTop;
        int unitLeft;
        int unitRight;
        Rectangle unitRect;

        int customizedMonomerDepth_Big = 0;

        // The display scale is reset to 10 on every call, so DX/DY here always use scale 10
        // whatever was set earlier.
        itsDispscale = 10;
        customizedMonomerDepth_Big = 20;
        g.setColor(Color.black);
        g.setFont(itsFontSUP);
        unitDimension = null;
        unit1Dimension = null;
        unitRect = null;
        unit1Rect = null;
        connection = theConnectionObj;

        Unit unit = connection.getUnit1();
        Unit unit1 = connection.getUnit2();
        aUnitObjNo = itsGalmetiaObj.getUnitNo(unit);
        aUnitObj1No = itsGalmetiaObj.getUnitNo(unit1);
        // The node info list is indexed by unit number minus one, so unit numbers are taken as
        // 1-based. A unit number of 0, or one past the list size, throws here before anything is
        // painted.
        aUnitObjType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo - 1)).getMonomerType();
        aUnitObj1Type = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObj1No - 1)).getMonomerType();

        // The map is keyed by the unit's own number boxed as an Integer. Both lookups must find an
        // entry, because the last line of this method dereferences both results and throws after
        // the connection has already been drawn.
        aChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesMap.get(new Integer(unit.getUnitNo()));
        aChangedCoordinate1 = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesMap.get(new Integer(unit1.getUnitNo()));
        Color color = theColor;
        Color color1 = theColor1;
    //Get the size of Unit 1
        switch (unit.itsType) {
            case 0:
                g.setFont(itsFont);
                break;

            case 1:
                g.setFont(itsFont1);
                break;

            case 2:
                g.setFont(itsFont2);
                break;
        }
        FontMetrics unitFontMetrics = g.getFontMetrics();
        vSpan = unitFontMetrics.getAscent() + unitFontMetrics.getDescent();
        if (unit.getLabel().equals("")) {
            // An empty label is sized as a single "*" in the unit's font, so an unlabelled unit
            // still has a nonzero box.
            unitDimension = new Dimension(unitFontMetrics.stringWidth("*"), vSpan);
        } else {
            unitDimension = unit.size();
            // Two pixels are added to the reported label width as padding.
            unitDimension.width += 2;
        }

        //Limit the width of Unit 1 in cartoon view.
        aDrawMonomer = null;
        // In cartoon view, units wider than 20 are clamped to 20 so symbols keep one size. NGOC
        // units keep their full label width.
        if (itsIsCartoonView && unitDimension.width > customizedMonomerDepth_Big && (!aUnitObjType.equalsIgnoreCase("NGOC"))) {
            unitDimension.width = customizedMonomerDepth_Big;
        }

        // Halving uses integer division, so an odd size loses a pixel. For a width of 21 and a
        // centre of 100, left is 90 and right is 110, while the rectangle is still 21 wide.
        unitTop = unit.DY(itsDispscale) - unitDimension.height / 2;
        // vSpan is reused here to hold the bottom edge of the first unit. From this point on it is
        // no longer a font height.
        vSpan = unit.DY(itsDispscale) + unitDimension.height / 2;
        unitLeft = unit.DX(itsDispscale) - unitDimension.width / 2;
        unitRight = unit.DX(itsDispscale) + unitDimension.width / 2;
        unitRect = new Rectangle(unitLeft, unitTop, unitDimension.width, unitDimension.height);
        //Get the size of Unit 2
        switch (unit1.itsType) {
            case 0:
                g.setFont(itsFont);
                break;

            case 1:
                g.setFont(itsFont1);
                break;

            case 2:
                g.setFont(itsFont2);
                break;
        }
        FontMetrics unit1FontMetrics = g.getFontMetrics();
        unit1VSpan = unit1FontMetrics.getAscent() + unit1FontMetrics.getDescent();
        if (unit1.getLabel().equals("")) {
            unit1Dimension = new Dimension(unit1FontMetrics.stringWidth("*"), unit1VSpan);
        } else {
            unit1Dimension = unit1.size();
            unit1Dimension.width += 2;
        }

        if (itsIsCartoonView && unit1Dimension.width > customizedMonomerDepth_Big && (!aUnitObj1Type.equalsIgnoreCase("NGOC"))) {
            unit1Dimension.width = customizedMonomerDepth_Big;
        }

        unit1Top = unit1.DY(itsDispscale) - unit1Dimension.height / 2;
        // unit1VSpan likewise becomes the bottom edge of the second unit.
        unit1VSpan = unit1.DY(itsDispscale) + unit1Dimension.height / 2;
        unit1Left = unit1.DX(itsDispscale) - unit1Dimension.width / 2;
        unit1Right = unit1.DX(itsDispscale) + unit1Dimension.width / 2;
        unit1Rect = new Rectangle(unit1Left, unit1Top, unit1Dimension.width, unit1Dimension.height);
        //draw the Connection (Line and Link Type)
        int defaultX=-itsHOffset-10;
        int pos2X=defaultX;
        int label2X=defaultX;
        int pos1X=defaultX;
        int label1X=defaultX;
        int defaultY=-itsVOffset-10;
        int pos2Y=defaultY;
        int label2Y=defaultY;
        int pos1Y=defaultY;
        int label1Y=defaultY;


        g.setColor(color);
        // The label font follows the connection type. A type outside 0 to 2 keeps the font left by
        // the second unit's switch.
        switch (connection.itsType) {
            case 0:
                g.setFont(itsFontSUP);
                break;

            case 1:
                g.setFont(itsFontSUP1);
                break;

            case 2:
                g.setFont(itsFontSUP2);
                break;
        }

        FontMetrics labelFontMetrics = g.getFontMetrics();

        // Two pixels are trimmed so the label background box hugs the glyphs.
        int labelHeight = (labelFontMetrics.getAscent() + labelFontMetrics.getDescent()) - 2;
        String label1 = "";
        // A style value of 0 or less means no label for that end. Its width then measures as 0.
        if (connection.getStyle1() > 0) {
            label1 = connection.getStyleString1();
        }
        int label1Width = labelFontMetrics.stringWidth(label1);
        String label2 = "";
        if (connection.getStyle2() > 0) {
            label2 = connection.getStyleString2();
        }

        // Labels are blanked after label1Width has already been measured. Their positions are
        // still computed.
        if (!isWithAnomericLinkageInfo) {
            label2 = "";
            label1 = "";
        }
        int label2Width = labelFontMetrics.stringWidth(label2);
        byte gap = 2;
        boolean debug = false;
        aStrWidth = unitFontMetrics.stringWidth(unit.getLabel());

        // The label width used to offset right-hand endpoints is clamped the same way, but only
        // when neither unit is NGOC.
        if (itsIsCartoonView && aStrWidth > customizedMonomerDepth_Big && !aUnitObjType.equalsIgnoreCase("NGOC") && !aUnitObj1Type.equalsIgnoreCase("NGOC")) {
            aStrWidth = customizedMonomerDepth_Big;
        }
        // Screen y grows downward, so this branch means the first unit lies wholly below the
        // second one. The inner tests then pick a side by comparing x extents.
        if (unitRect.y > unit1Rect.y + unit1Rect.height) {
            pos1Y = (unitTop - gap) - itsVOffset + 5;
            pos2Y = (unit1VSpan + gap) - itsVOffset + 10 + 7 + 5;
            if (unitRect.x > unit1Rect.x + unit1Rect.width) {
                //top  left
                pos1X = unitLeft - gap - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = (unitLeft - label1Width) - gap - itsHOffset;
                    label1Y = (unitTop - gap) - itsVOffset + 10;
                }
                pos2X = (unit1Right + gap) - itsHOffset;
                if (connection.getStyle2() > 0) {
                    if (pos1X > pos2X) {
                        // When the first endpoint lies right of the second, the second endpoint is
                        // moved a third of the gap toward it plus 7. For pos1X=100 and pos2X=40
                        // this gives 40+20+7=67.
                        pos2X = ((unit1Right + gap) - itsHOffset + (pos1X - pos2X) / 3) + 7;
                        label2X = pos2X;
                        label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                    } else {
                        label2X = (unit1Right + gap) - itsHOffset;
                        label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                    }
                }
            } else if (unitRect.x + unitRect.width < unit1Rect.x) {
                //top  right
                pos1X = unitRight + gap - itsHOffset + aStrWidth;
                if (connection.getStyle1() > 0) {
                    label1X = (unitRight + gap - itsHOffset) + aStrWidth;
                    label1Y = (unitTop - gap) - itsVOffset + 10;
                }
                pos2X = unit1Left - gap - itsHOffset;
                if (connection.getStyle2() > 0) {
                    if (pos1X > pos2X) {
                        pos2X = ((unit1Left - gap) - itsHOffset + (pos1X - pos2X) / 3) + 7;
                        label2X = pos2X;
                        label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                    } else {
                        // When the endpoints are 18 pixels apart or less, the second endpoint is
                        // pushed 10 right and its label sits 5 left of it, so the label does not
                        // crowd the first unit.
                        if (pos2X - pos1X <= 18) {
                            pos2X = (unit1Left - gap) - itsHOffset + 10;
                            label2X = pos2X - 5;
                            label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                        } else {
                            label2X = (unit1Left - label2Width) - gap - itsHOffset;
                            label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                        }
                    }
                }
            } else if (unitRect.x + unitRect.width > unit1Rect.x + unit1Rect.width) {
                //top center right
                pos1X = pos2X = unit1Right - itsHOffset;
                if (connection.getStyle2() > 0) {
                    label2X = (unit1Right - label2Width / 2) - itsHOffset;
                    label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                }
                pos1X = pos2X;
                if (connection.getStyle1() > 0) {
                    label1X = label2X;
                    label1Y = (unitTop - gap) - itsVOffset + 10;
                }
            } else {
                //top center left
                pos1X = (unitRight + gap) - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = (unitRight - label1Width / 2) - itsHOffset + 5;
                    label1Y = (unitTop - gap) - itsVOffset + 5;
                }
                pos2X = pos1X;
                if (connection.getStyle2() > 0) {
                    label2X = (unit1Right + label1Width) - itsHOffset;
                    label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                }
            }
        } else if (unitRect.y + unitRect.height < unit1Rect.y) {
            pos1Y = vSpan + gap - itsVOffset + 12 + 6;
            pos2Y = unit1Top - gap - itsVOffset;
            if (unitLeft > unit1Right) {
                //bottom  left
                pos1X = unitLeft - gap - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = unitLeft - label1Width - gap - itsHOffset;
                    label1Y = vSpan + labelHeight + gap - itsVOffset + 12;
                }
                pos2X = unit1Right + gap - itsHOffset;
                if (connection.getStyle2() > 0) {
                    if (pos1X > pos2X) {
                        pos2X = unit1Right + gap - itsHOffset + (pos1X - pos2X) / 3 + 7;
                        label2X = pos2X;
                        label2Y = unit1Top - gap - itsVOffset + 4;
                    } else {
                        pos2X = (unit1Right + gap) - itsHOffset - 15;
                        label2X = unit1Right + gap - itsHOffset - 15;
                        label2Y = unit1Top - gap - itsVOffset + 4;
                    }
                }
            } else if (unitRect.x + unitRect.width < unit1Rect.x) {
                //bottom  right
                pos1X = unitRight + gap - itsHOffset + aStrWidth;
                if (connection.getStyle1() > 0) {
                    label1X = unitRight + gap - itsHOffset + aStrWidth;
                    label1Y = vSpan + labelHeight + gap - itsVOffset + 12;
                }
                pos2X = unit1Left - gap - itsHOffset;
                if (connection.getStyle2() > 0) {
                    if (pos1X > pos2X) {
                        pos2X = (unit1Left - gap) - itsHOffset + 10;
                        label2X = ((unit1Left - label2Width) - gap) - itsHOffset + 14;
                        label2Y = unit1Top - gap - itsVOffset + 4;
                    } else {
                        // The same close-spacing rule as above applies here, but with a 12-pixel
                        // limit for the lower-right case.
                        if (pos2X - pos1X <= 12) {
                            pos2X = (unit1Left - gap) - itsHOffset + 10;
                            label2X = pos2X - 5;
                            label2Y = unit1Top - gap - itsVOffset + 4;
                        } else {
                            label2X = unit1Left - label2Width - gap - itsHOffset;
                            label2Y = unit1Top - gap - itsVOffset + 4;
                        }
                    }
                }
            } else if (unitRect.x + unitRect.width > unit1Rect.x + unit1Rect.width) {
                //bottom  center  right
                if (debug) {
                    System.out.println("Unit1(" + unit.getGalmetia().getUnitNo(unit) + ") - Unit2(" + unit1.getGalmetia().getUnitNo(unit1) + ") : center1 bottom");
                }
                pos1X = unit.DX(itsDispscale) - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = unit.DX(itsDispscale) - label1Width / 2 - itsHOffset;
                    label1Y = unit.DY(itsDispscale) + unitDimension.height / 2 + labelHeight + gap - itsVOffset;
                }
                pos2X = unit1.DX(itsDispscale) - itsHOffset;
                if (connection.getStyle2() > 0) {
                    label2X = unit1Left - itsHOffset;
                    label2Y = unit1Top - gap - itsVOffset;
                }
            } else {
                //bottom  center  left
                if (debug) {
                    System.out.println("Unit1(" + unit.getGalmetia().getUnitNo(unit) + ") - Unit2(" + unit1.getGalmetia().getUnitNo(unit1) + ") : center2 bottom");
                }
                pos1X = unitRight - itsHOffset;
                if (connection.getStyle1() != 0) {
                    label1X = (unitRight - label1Width / 2) - itsHOffset;
                    label1Y = (vSpan + labelHeight + gap) - itsVOffset;
                }
                pos2X = pos1X;
                if (connection.getStyle2() != 0) {
                    label2X = label1X;
                    label2Y = ((unit1Top - gap) - itsVOffset + 10) - 6;
                }
            }
        } else {
            pos1Y = unit.DY(itsDispscale) - itsVOffset + 12;
            pos2Y = unit1.DY(itsDispscale) - itsVOffset + 12;
            if (unitRect.x > unit1Rect.x + unit1Rect.width) {
                //middle  left
                if (debug) {
                    System.out.println("Unit1(" + unit.getGalmetia().getUnitNo(unit) + ") - Unit2(" + unit1.getGalmetia().getUnitNo(unit1) + ") : left middle");
                }
                pos1X = unitLeft - gap - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = unitLeft - label1Width - gap - itsHOffset;
                    label1Y = vSpan - itsVOffset;
                }
                pos2X = unit1Right + gap - itsHOffset;
                if (connection.getStyle2() > 0) {
                    label2X = unit1Right + gap - itsHOffset;
                    label2Y = unit1VSpan - itsVOffset;
                }
            } else if (unitRect.x + unitRect.width < unit1Rect.x) {
                //middle  right
                if (debug) {
                    System.out.println("Unit1(" + unit.getGalmetia().getUnitNo(unit) + ") - Unit2(" + unit1.getGalmetia().getUnitNo(unit1) + ") : right middle");
                }
                pos1X = unitRight + gap - itsHOffset + aStrWidth + 3;
                if (connection.getStyle1() > 0) {
                    label1X = unitRight + gap - itsHOffset + aStrWidth + 3;
                    label1Y = vSpan - itsVOffset + 18;
                }
                pos2X = unit1Left - gap - itsHOffset - 5;
                if (connection.getStyle2() > 0) {
                    label2X = unit1Left - label2Width - gap - itsHOffset - 5;
                    label2Y = unit1VSpan - itsVOffset + 18;
                }
            }
        }

        // In cartoon view every x, set or unset, shifts 4 left. Unset values stay below the
        // visibility threshold.
        if (itsIsCartoonView) {
            pos1X = pos1X - 4;
            pos2X = pos2X - 4;
            label1X = label1X - 4;
            label2X = label2X - 4;
        }

        // The threshold of 5 sits between the unset value (offset minus 10, or minus 14 after the
        // cartoon shift) and real positions. Only pos1 is tested, so pos2 is taken as set whenever
        // pos1 is.
        if ((pos1X > -itsHOffset - 5) && (pos1Y > -itsVOffset - 5)) {
            g.setColor(color);
            connection.setPos1(new Dimension(pos1X, pos1Y));
            connection.setPos2(new Dimension(pos2X, pos2Y));
            g.drawLine(pos1X, pos1Y, pos2X, pos2Y);
        } else {
            connection.setPos1(null);
            connection.setPos2(null);
        }
        // Labels are tested against 0 rather than against the offset, so a label whose computed
        // position falls at or left of or above the panel edge is skipped even if it was assigned.
        if ((label1X > 0) && (label1Y > 0)) {
            g.setColor(itsBackgroundColor);
            // The background box is painted after the line so it blanks the part of the line under
            // the label. It spans label width plus 2 and label height plus 1, anchored at the text
            // baseline minus labelHeight.
            g.fillRect(label1X - 1, label1Y - labelHeight, label1Width + 2, labelHeight + 1);
            g.setColor(color1);
            g.drawString(label1, label1X, label1Y);
        }
        if ((label2X > 0) && (label2Y > 0)) {
            g.setColor(itsBackgroundColor);
            g.fillRect(label2X - 1, label2Y - labelHeight, label2Width + 2, labelHeight + 1);
            g.setColor(color1);
            g.drawString(label2, label2X, label2Y);
        }
        // This runs even when no line was drawn, so the recorded segment may hold the unset
        // positions. Note that the second unit's object is passed first.
        itsChangedCoordinatesVector.addElement(new ChangedCoordinates(aChangedCoordinate1.getUnitObj(), aChangedCoordinate.getUnitObj(), pos1X, pos1Y, pos2X, pos2Y));
    }

}
