package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerFactory;
import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import com.braderen.glycomics.drawMonomers.gui.DrawMonomer;
import com.braderen.glycomics.drawing.data.ChangedCoordinates;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.gui.TopFrame;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

public class GalmetiaCanvas
  extends JPanel
  implements WindowListener
{
  GalmetiaPanel itsGalmetiaPanelObj;
  Galmetia itsGalmetiaObj;

  /** ACCEPTED COLOR */
  public Color itsAcceptedColor =   new Color(101,203,52) ; // rgb(101,203,52)
  /** REJECTED COLOR */
  public Color itsRejectedColor  =  Color.black;
  int itsDispscale; //Parameters for figure display.

  Vector itsChangedCoordinatesVector;
  Vector itsChangedUnitsCoordinatesVector;
  Map itsChangedUnitsCoordinatesMap;
  ChangedCoordinates[] aDrawChanged;
  ChangedUnitCoordinates[] aDrawChangedUnit;
  private boolean[] itsIsInterchangedArray;
  public int itsIsShowFragment = 0;
  public Vector itsPairingNodeVector = new Vector();
  StructureInfoDetail itsStructureInfoDetailObj;
  public int itsMaxX = 0;
  public int itsMaxY = 0;

  private int isShowFrag;
  private int itsIsExport = 0;
  private TopFrame itsTopFrame = null;
  private Rectangle itsClipRect = new Rectangle();
  private Vector itsRemovedUnitsCoordinatesVector;
  private DrawMonomerFactory itsDrawMonomerFactory;
  private Map aDetailsMap = null;
  private double itsX_FACTOR = 1;
  private double itsY_FACTOR = 1;
  private double itsDefaultX_FACTOR = 1;
  private boolean itsIsToBeScaled = false;
  private int itsYDistance = 0;
  private List itsTempNGOCLossList;
  private PButton itsZoomInButton;
  private PButton itsZoomOutButton;
  private int itsIsZoomOutAllowed = 0;
  private int itsIsZoomInAllowed = 0;

  private int itsGlcanCanvasXSize = 0;
  private int itsGlcanCanvasYSize = 0;

  private int itsDefaultGlcanCanvasXSize = 0;
  private int itsDefaultGlcanCanvasYSize = 0;

  private double itsScalingFactor = 0.1;
  private int itsDisplacementLevel = 4;

  /**
   * theIsTobeZoom false means reset to default scale; otherwise theIsZoomIn chooses the direction.
   * Every path that changes the scale ends by marking it for scaling and repainting.
   */
  private void customGalmetiaViewZoomInOut (boolean theIsZoomIn, boolean theIsTobeZoom)
  {
    double aScalingFactor = itsScalingFactor;
    if (theIsTobeZoom)
    {
      if (theIsZoomIn)
      {
        itsIsZoomInAllowed++;
        itsIsZoomOutAllowed++;

        boolean isZoomInAllowed = true;

        if (itsGlcanCanvasXSize >= itsDefaultGlcanCanvasXSize)
        {
          // The canvas only grows while it is at or beyond its default size; each zoom-in step
          // adds 150 by 100 pixels.
          itsGlcanCanvasXSize = getGlcanCanvasXSize()+150;
          itsGlcanCanvasYSize = getGlcanCanvasYSize()+100;
        }

        itsZoomInButton.setEnabled(true);

        // The two counters move together, so zoom-in is capped at itsDisplacementLevel steps above
        // the reset point (4 by default). With a 0.1 step that gives a factor of at most 1 + 4 *
        // 0.1 = 1.4 from a default of 1.
        if (itsIsZoomInAllowed > itsDisplacementLevel)
        {
          // Zoom-in limit reached: undo the step and disable the button.
          itsZoomInButton.setEnabled(false);
          itsIsZoomOutAllowed--;
          itsIsZoomInAllowed--;
          return;
        }
      }
      else
      {
        if (itsGalmetiaPanelObj.getHorizontalScrollBar() != null)
        {
          itsGalmetiaPanelObj.getHorizontalScrollBar().setValue(0);
        }

        if (itsGalmetiaPanelObj.getVerticalScrollBar() != null)
        {
          itsGalmetiaPanelObj.getVerticalScrollBar().setValue(0);
        }

        // Zooming out subtracts the same step. Scrollbars return to the origin first so the
        // smaller view is not left scrolled past its content.
        aScalingFactor = -aScalingFactor;
        itsIsZoomOutAllowed--;
        itsIsZoomInAllowed--;

        if (itsGlcanCanvasXSize >= itsDefaultGlcanCanvasXSize)
        {
          itsGlcanCanvasXSize = itsDefaultGlcanCanvasXSize;
          itsGlcanCanvasYSize = itsDefaultGlcanCanvasYSize;
        }

        itsZoomOutButton.setEnabled(true);
        // Zoom-out is capped at itsDisplacementLevel steps below the reset point. The factor falls
        // to at least 1 - 4 * 0.1 = 0.6.
        if (itsIsZoomOutAllowed < -itsDisplacementLevel)
        {
          // Zoom-out limit reached: undo the step and disable the button.
          itsZoomOutButton.setEnabled(false);
          itsIsZoomOutAllowed++;
          itsIsZoomInAllowed++;
          return;
        }
      }
      setX_FACTOR(itsX_FACTOR + aScalingFactor);
      setY_FACTOR(itsY_FACTOR + aScalingFactor);
    }
    else
    {
      if (itsGalmetiaPanelObj.getHorizontalScrollBar() != null)
      {
        itsGalmetiaPanelObj.getHorizontalScrollBar().setValue(0);
      }

      if (itsGalmetiaPanelObj.getVerticalScrollBar() != null)
      {
        itsGalmetiaPanelObj.getVerticalScrollBar().setValue(0);
      }

      // Reset sets both axes from itsDefaultX_FACTOR, so a zoomed view always returns to a uniform
      // scale.
      setX_FACTOR(itsDefaultX_FACTOR);
      setY_FACTOR(itsDefaultX_FACTOR);

      itsIsZoomOutAllowed = 0;
      itsIsZoomInAllowed = 0;

      if (itsGlcanCanvasXSize >= itsDefaultGlcanCanvasXSize)
      {
        itsGlcanCanvasXSize = itsDefaultGlcanCanvasXSize;
        itsGlcanCanvasYSize = itsDefaultGlcanCanvasYSize;
      }
    }
    setIsToBeScaled(true);

    revalidate();
    repaint();
  }


  /**
   * Draws the galmetia, then (only when itsIsExport is -2) erases the part of the structure outside
   * the chosen fragment. It then works out itsClipRect, itsYDistance and itsMaxX/itsMaxY from the
   * accepted monomers. This needs a non-empty node info list and at least one changed unit
   * coordinate.
   */
  public void paintFragmentAcceptedRegion(Graphics theG, Galmetia theGalmetiaObj)
  {
    itsDispscale = 10; //Change the display scale.
    itsTempNGOCLossList = new ArrayList();
    Graphics2D g1 = (Graphics2D)theG;

    g1.setBackground(Color.white);
    // The clear covers a fixed 600 by 800 area and runs before scaling, so it is in device pixels
    // and does not grow with zoom.
    g1.clearRect(0,0, 600, 800);

    if (itsIsToBeScaled)
    {
      // Scaling is applied to the Graphics before any drawing, so every coordinate drawn below is
      // in unscaled model units.
      g1.scale(itsX_FACTOR, itsY_FACTOR);
    }

    itsGalmetiaObj = theGalmetiaObj;

    itsChangedCoordinatesVector = new Vector();
    itsChangedUnitsCoordinatesVector = new Vector();
    itsRemovedUnitsCoordinatesVector = new Vector();
    itsChangedUnitsCoordinatesMap = new HashMap();

    //1. Check to see if there's an unidentified monomer.
    String aNodeType  = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(0)).getMonomerType();
    int aStartDrawNodeVal = 0;
    if(aNodeType.equals("null"))
    {
      aStartDrawNodeVal = 2;
    }
    else
    {
        aStartDrawNodeVal = 1;
    }

    paintAllMonomers(theG, theGalmetiaObj, itsAcceptedColor);
    paintEdges(theG);

    FontMetrics aFontMetrics = theG.getFontMetrics();
    // The width result is discarded; the call only requires that unit 1 exists.
    aFontMetrics.stringWidth(theGalmetiaObj.getUnit(1).getLabel());
    int aDlgX = 0;
    int aDlgY = 0;
    aDlgX = itsMaxX + 100;
    aDlgY = itsMaxY + 100;
    // Preferred size comes from the extents left by the previous paint. This is 50 pixels of
    // margin past itsMaxX/itsMaxY (+100 - 50).
    setPreferredSize(new Dimension(aDlgX - 50, aDlgY - 50));
    // Both arrays are sized fresh on every paint; the cleavage search is expected to fill slots
    // only for cleaved connections, leaving the others null.
    aDrawChanged = new ChangedCoordinates[theGalmetiaObj.getConnectionNum()];
    aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.getUnitNum()];
    itsIsInterchangedArray = new boolean[2];

    if (itsIsExport == -2)
    {
      if (isShowFrag == 1)
      {
        itsIsShowFragment = 1;
        int aClvgeType = searchCleavageCoordinates(theG, theGalmetiaObj);
        theG.getColor();
        theG.setColor(Color.red);
        for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++)
        {
          if (aDrawChanged[m] != null)
          {
            if (aClvgeType == 11 || aClvgeType == 12)
            {
              // Collect every unit reachable from the first unit without crossing the cleaved bond.
              itsPairingNodeVector = new Vector();
              itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);
              for (int p = 0; p < itsPairingNodeVector.size(); p++)
              {
                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                aUnit.setColor(itsAcceptedColor);
                for (int l = 1; l <= theGalmetiaObj.getUnitNum(); l++)
                {
                  Unit aUnit1 = theGalmetiaObj.getUnit(l);
                  if (aUnit1.isConnect(aUnit))
                  {
                    if (aUnit1 != aDrawChanged[m].itsUnitObj2)
                    {
                      if (! (itsPairingNodeVector.
                             contains(aUnit1)))
                      {
                        itsPairingNodeVector.addElement(aUnit1);
                      }
                    }
                  }
                }
              }

              for (int g = 1; g <= theGalmetiaObj.getUnitNum(); g++)
              {
                Unit aUnit1 = theGalmetiaObj.getUnit(g);
                // The color is compared by reference, so only units set to this exact
                // itsAcceptedColor object count as kept. Every other unit is erased.
                if (aUnit1.getColor() != itsAcceptedColor)
                {
                  eraseMonomer(theG, aUnit1, itsRejectedColor);
                }
              }
            }
            else if (aClvgeType == 13 || aClvgeType == 14)
            {
              // For cleavage types 13 and 14 the kept side is the one holding the second unit of
              // the bond, the mirror of types 11 and 12.
              itsPairingNodeVector = new Vector();
              itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
              for (int p = 0; p < itsPairingNodeVector.size(); p++)
              {
                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                aUnit.setColor(itsAcceptedColor);
                for (int l = 1; l <= theGalmetiaObj.getUnitNum(); l++)
                {
                  Unit aUnit1 = theGalmetiaObj.getUnit(l);
                  if (aUnit1.isConnect( (Unit)
                                       itsPairingNodeVector.elementAt(p)))
                  {
                    if (aUnit1 != aDrawChanged[m].itsUnitObj1)
                    {
                      if (! (itsPairingNodeVector.
                             contains(aUnit1)))
                      {
                        itsPairingNodeVector.addElement(aUnit1);
                      }
                    }
                  }
                }
              }

              for (int g = 1; g <= theGalmetiaObj.getUnitNum(); g++)
              {
                Unit aUnit1 = theGalmetiaObj.getUnit(g);
                if (aUnit1.getColor() != itsAcceptedColor)
                {
                  eraseMonomer(theG, aUnit1, itsRejectedColor);
                }
              }
            }
          }
        }
      }
      else if (isShowFrag == 3)

      { //Glycosidic cleavage.
        itsIsShowFragment = 3;
        int[] aClvgeType = searchGlycosidicGlycosidicClvgeCoordinates(theG,
            theGalmetiaObj);
        theG.getColor();
        theG.setColor(Color.red);
        for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++)
        {
          if (aDrawChanged[m] != null)
          {
            theG.setColor(Color.red);
            if (aClvgeType[m] == 11 || aClvgeType[m] == 12)
            {

              itsPairingNodeVector = new Vector();
              itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
              for (int p = 0; p < itsPairingNodeVector.size(); p++)
              {
                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                aUnit.setColor(itsRejectedColor);
                for (int j = 1; j <= theGalmetiaObj.getUnitNum(); j++)
                {
                  Unit aUnit1 = theGalmetiaObj.getUnit(j);
                  if (aUnit1.isConnect( (Unit)
                                       itsPairingNodeVector.elementAt(p)))
                  {
                    if (aUnit1 != aDrawChanged[m].itsUnitObj1)
                    {
                      if (! (itsPairingNodeVector.
                             contains(aUnit1)))
                      {
                        itsPairingNodeVector.addElement(aUnit1);
                      }
                    }
                  }
                }
              }

              for (int h = 1; h <= theGalmetiaObj.getUnitNum(); h++)
              {
                Unit aUnit1 = theGalmetiaObj.getUnit(h);
                if (aUnit1.getColor() == itsRejectedColor)
                {
                  eraseMonomer(theG, aUnit1, itsRejectedColor);
                }
              }
            }

            else if (aClvgeType[m] == 13 || aClvgeType[m] == 14)
            {
              theG.setColor(Color.red);
              itsPairingNodeVector = new Vector();
              itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);
              for (int p = 0; p < itsPairingNodeVector.size(); p++)
              {
                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                aUnit.setColor(itsRejectedColor);
                for (int j = 1; j <= theGalmetiaObj.getUnitNum(); j++)
                {
                  Unit aUnit1 = theGalmetiaObj.getUnit(j);
                  if (aUnit1.isConnect( (Unit)
                                       itsPairingNodeVector.elementAt(p)))
                  {
                    if (aUnit1 != aDrawChanged[m].itsUnitObj2)
                    {
                      if (! (itsPairingNodeVector.
                             contains(aUnit1)))
                      {
                        itsPairingNodeVector.addElement(aUnit1);
                      }
                    }
                  }
                }
              }

              for (int i = 1; i <= theGalmetiaObj.getUnitNum(); i++)
              {
                Unit aUnit1 = theGalmetiaObj.getUnit(i);
                if (aUnit1.getColor() == itsRejectedColor)
                {
                  eraseMonomer(theG, aUnit1, itsRejectedColor);
                }
              }
            }
          }
        }
      }

      // Units listed for N-galmetia loss are erased after the fragment pass, whatever side of the
      // cleavage they lie on.
      for (int aCount = 0; aCount < itsTempNGOCLossList.size(); aCount++)
      {
        Unit aUnit = theGalmetiaObj.getUnit( ( (Integer) itsTempNGOCLossList.get(aCount)).intValue());
        aUnit.setColor(itsRejectedColor);
        aUnit.getUnitNo();
        eraseMonomer(theG, aUnit, itsRejectedColor);
      }

    }

    paintAcceptedMonomers(theG);
    paintAcceptedEdges(theG);

    // The first changed unit seeds the bounding box below, so the vector must not be empty here.
    ChangedUnitCoordinates aChangedUnitCoordinates
        = (ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(
            0);
    if (itsMaxX + 100 < aChangedUnitCoordinates.getChangedX() + 120)
    {
      itsMaxX = aChangedUnitCoordinates.getChangedX() + 90;
    }

    if (itsMaxY + 100 < aChangedUnitCoordinates.getChangedY() + 120)
    {
      itsMaxY = aChangedUnitCoordinates.getChangedY() + 150;
    }

    Image aImage1 = null;
    String aMonomerStr1 = aChangedUnitCoordinates.getUnitObj().getLabel();
    Dimension aMonosDimension1 = null;

    int aUnitNo = itsGalmetiaObj.getUnitNo(aChangedUnitCoordinates.getUnitObj());
    String aMonosType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitNo - 1)).
        getMonomerType();

    // Only units with a label and a known type are measured. Unidentified units count as zero size
    // in the box.
    if (aMonomerStr1 != null && aMonomerStr1.length() != 0 &&
        ! (aMonosType.equalsIgnoreCase("null")))
    {
      DrawMonomer aDrawMonomer1 =
          itsDrawMonomerFactory.getDrawingClass(
              (DrawMonomerDetails) aDetailsMap.get(aMonomerStr1.toUpperCase()),
              4, 0, 0);

      aMonosDimension1 = aDrawMonomer1.draw(theG, false);
    }
    int aH1 = 0;
    int aW1 = 0;
    if (aMonosDimension1 != null)
    {
      aH1 = (int) aMonosDimension1.getHeight();
      aW1 = (int) aMonosDimension1.getWidth();
    }

    // Bounding box of the accepted monomers, seeded with the first one.
    int aMinX = aChangedUnitCoordinates.getChangedX() - aW1;
    int aMinY = aChangedUnitCoordinates.getChangedY() - aH1;
    int aMaxX = 0;
    int aMaxY = 0;
    int aMaxMonosWidth = 0;
    int aMaxMonosHeight = 0;
    int aFirstMonosWidth = 0;
    int aFirstMonosHeight = 0;
    int aTempY = 0;
    // In glycosidic mode, units on the rejected side are left out of the box.
    for (int ii = 0; ii < itsChangedUnitsCoordinatesVector.size(); ii++)
    {
      ChangedUnitCoordinates aChangedUnitCoord = ( (ChangedUnitCoordinates)
                                                  itsChangedUnitsCoordinatesVector
                                                  .elementAt(ii));

      boolean aIsAccepted = true;
      if (isShowFrag == 3)
      {
        if (itsPairingNodeVector.contains(aChangedUnitCoord.getUnitObj()))
        {
          aIsAccepted = false;
        }
      }

      if (aIsAccepted)
      {
        int aX = aChangedUnitCoord.getChangedX();
        int aY = aChangedUnitCoord.getChangedY();

        Image aImage = null;
        String aMonomerStr = aChangedUnitCoord.getUnitObj().getLabel();
        Dimension aMonosDimension = null;

        int aUnitNo1 = itsGalmetiaObj.getUnitNo(aChangedUnitCoord.getUnitObj());
        String aMonosType1 = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitNo1 - 1)).
            getMonomerType();

        if (aMonomerStr != null && aMonomerStr.length() != 0 &&
            ! (aMonosType1.equalsIgnoreCase("null")))
        {
          DrawMonomer aDrawMonomer =
              itsDrawMonomerFactory.getDrawingClass(
                  (DrawMonomerDetails) aDetailsMap.get(aMonomerStr.toUpperCase()),
                  4, 0, 0);

          aMonosDimension = aDrawMonomer.draw(theG, false);
        }
        int aH = 0;
        int aW = 0;
        if (aMonosDimension != null)
        {
          aH = (int) aMonosDimension.getHeight();
          aW = (int) aMonosDimension.getWidth();
        }
        if (ii == 0)
        {
          aFirstMonosWidth = aW;
          aFirstMonosHeight = aH;
        }
        if (aMaxMonosHeight < aH)
        {
          aMaxMonosHeight = aH;
        }

        if (aMaxMonosWidth < aW)
        {
          aMaxMonosWidth = aW;
        }

        if (aMinX > aX - aW)
        {
          aMinX = aX - aW;
        }
        if (aMinY > aY - aH)
        {
          aMinY = aY - aH;
        }
        // aTempY and aFirstMonosHeight follow the unit that sets the rightmost edge, so
        // itsYDistance is measured from that unit's vertical center.
        if (aMaxX < aX + aW)
        {
          aMaxX = aX + aW;
          aTempY = aY;
          aFirstMonosHeight = aH;
        }
        if (aMaxY < aY)
        {
          aMaxY = aY;
        }
      }
    }
    // The box is kept at least 1 pixel in from the left and 5 pixels from the top, before being
    // padded by the tallest monomer.
    if (aMinX - 1 <= 0)
    {
      aMinX = 1;
    }
    if (aMinY - 5 <= 0)
    {
      aMinY = 5;
    }

    itsClipRect = new Rectangle();

    // Extra room above is one monomer height plus 1, clamped at zero.
    aMinY = aMinY - aMaxMonosHeight - 1;
    if (aMinY < 0)
    {
      aMinY = 0;

    }

    itsYDistance = aTempY +aFirstMonosHeight/2 - aMinY;

    if(itsIsToBeScaled)
    {
      // x - x * (1 - f) truncates toward x * f, mapping model extents to scaled pixels. For
      // example 200 at f = 1.2 gives 200 - (int)(-40) = 240.
      aMinX = aMinX - (int)(aMinX * (1- itsX_FACTOR));
      aMinY = aMinY - (int)(aMinY * (1- itsY_FACTOR));
      aMaxX = aMaxX - (int)(aMaxX * (1- itsX_FACTOR));
      aMaxY = aMaxY - (int)(aMaxY * (1- itsY_FACTOR));

      if(itsTopFrame.isZoomOut())
      {
        // The vertical offset shrinks or grows with the zoom distance from 1, plus a 5-unit term
        // scaled by the factor. Zoom out uses the frame's state, not the factor's sign.
        itsYDistance = itsYDistance -
                       (int)(itsYDistance * Math.abs(1 - itsX_FACTOR)) -
                       (int)(5* itsX_FACTOR);
      }
      else
      {
        itsYDistance = itsYDistance +
                       (int)(itsYDistance * Math.abs(1 - itsX_FACTOR)) +
                       (int)(5* itsX_FACTOR);
      }
    }

    itsMaxX = aMaxX;
    itsMaxY = aMaxY;
    // The clip rectangle extends 10 pixels past the right edge and one monomer height plus 5 below
    // the lowest center.
    itsClipRect.setRect(aMinX-1, aMinY,
                        aMaxX - aMinX + 10, aMaxY - aMinY +
                        aMaxMonosHeight + 5);




  }


  private void paintAcceptedEdges(Graphics g1)
  {
    // Accepted edges are drawn as plain black lines in whatever transform is active on the
    // Graphics.
    g1.setColor(Color.black);
    for (int i = 0; i < itsChangedCoordinatesVector.size(); i++)
    {
      ChangedCoordinates aChangedCoordinates
          = (ChangedCoordinates) itsChangedCoordinatesVector.get(i);
      int aX1 = aChangedCoordinates.getChangedX1();
      int aY1 = aChangedCoordinates.getChangedY1();
      int aX2 = aChangedCoordinates.getChangedX2();
      int aY2 = aChangedCoordinates.getChangedY2();
      g1.drawLine(aX1, aY1, aX2, aY2);
    }
  }
}
