package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerFactory;
import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import com.braderen.glycomics.drawMonomers.gui.DrawMonomer;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

public class GalmetiaCanvas extends JPanel
	implements WindowListener {

  //The galmetia structure which is built.
  Galmetia itsGalmetiaObj;

  public Color itsBackgroundColor;

  int itsHOffset;
  int itsVOffset;
  int itsDispscale;

  Vector itsChangedUnitsCoordinatesVector;

  StructureInfoDetail itsStructureInfoDetailObj;

  /**
   * Largest x and y coordinates of the drawn monomers
   */
  public int itsMaxX = 0;
  public int itsMaxY = 0;

  private int itsIsExport = 0;

  private Vector itsRemovedUnitsCoordinatesVector;

  private DrawMonomerFactory itsDrawMonomerFactory;

  /**
   * <code>Map</code> containing the details of the different monosaccharides as values and the corresponding short names of the monosaccharides in upper case as the keys
   */
  private Map aDetailsMap = null;

  /**
   * <code>List</code> containing the x coordinate values of all the nodes
   */
  private List itsXCoordList;

  /**
   * <code>List</code> containing the y coordinate values of all the nodes
   */
  private List itsYCoordList;

  /**
   * <code>List</code> containing the orginal x coordinate values of all the nodes
   */
  private List itsOrgXCordList;

  /**
   * <code>List</code> containing the orginal y coordinate values of all the nodes
   */
  private List itsOrgYCordList;

  /**
   * <code>Map</code> containing the x coordinate values of the already placed nodes, keyed by node index
   *
   */
  private Map aDrawnXCordMap = new HashMap();

  /**
   * <code>Map</code> containing the y coordinate values of the already placed nodes, keyed by node index
   *
   */
  private Map aDrawnYCordMap = new HashMap();

  /**
   * <code>List</code> containing the list of original numbers as <code>Integer</code> objects for which the nodes
   * are already drawn.
   *
   */
  private List aDrawnList = new ArrayList();

  /**
   * <code>int</code> which stores the x coordinate of the corresponding node.
   *
   */
  private int aXCoord = 0;

  /**
   * <code>int</code> which stores the y coordinate of the corresponding node.
   *
   */
  private int aYCoord = 0;

  private int aOrgXCord = 0;
  private int aOrgYCord = 0;

  /**
   * Method to paint the accepted monomers in the <code>itsChangedUnitsCoordinatesVector</code>
   *
   */
  private void paintAcceptedMonomers(Graphics theGraphObj) {

    // Paints each recorded unit at its laid-out position. Units whose node type is the string
    // "null", or whose label is empty, are skipped.
    for (int g = 0; g < itsChangedUnitsCoordinatesVector.size(); g++) {
      ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.get(g);
      int aConnectedUnitXcord = aChangedUnitObj.getChangedX();
      int aConnectedUnitYcord = aChangedUnitObj.getChangedY();

      Unit aUnit = aChangedUnitObj.getUnitObj();
      String aMonomerStr = aUnit.getLabel();
      Dimension aMonosDimension = null;
      DrawMonomer aDrawMonomer = null;
      int aUnitObjNo = aUnit.getUnitNo();
      String aUnitObjType = "";
      // The last node info whose number matches wins. If none matches, the type stays "" and the
      // unit is still drawn.
      for (int i = 0; i < itsStructureInfoDetailObj.getNodeInfoList().size(); i++) {
        GalmetiaNodeInfo aGalmetiaNodeInfo = (GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(i);
        if (aGalmetiaNodeInfo.getNodeNo() == aUnitObjNo) {
          aUnitObjType = (
				  (GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().
				  get(i)).getMonomerType();
        }
      }
      if (aMonomerStr != null && aMonomerStr.length() != 0 &&
		  !aUnitObjType.equals("null")) {
        aDrawMonomer = itsDrawMonomerFactory.
			getDrawingClass( (DrawMonomerDetails) aDetailsMap.get(aMonomerStr.
			toUpperCase()), 4, aConnectedUnitXcord, aConnectedUnitYcord);
        aMonosDimension = aDrawMonomer.draw(theGraphObj, true);
      }
    }
  }

  /**
   * Method to transform coordinate values within the panel.
   */
  private void transformCoord() {
    // Collections.min and max throw NoSuchElementException on an empty list, so the galmetia needs
    // at least one unit.
    int aMinX = ( (Integer) Collections.min(itsXCoordList)).intValue();
    int aMaxY = ( (Integer) Collections.max(itsYCoordList)).intValue();

    List aTempXCoordList = new ArrayList();
    List aTempYCoordList = new ArrayList();

    for (int i = 0; i < itsXCoordList.size(); i++) {
      int aXCord = ( (Integer) itsXCoordList.get(i)).intValue();
      // Shifts x so the smallest original x becomes 0. Because aMinX is the minimum, the
      // difference is never negative and Math.abs leaves it unchanged.
      aXCord -= aMinX;
      aTempXCoordList.add(new Integer(Math.abs(aXCord)));
    }

    for (int i = 0; i < itsYCoordList.size(); i++) {
      int aYCord = ( (Integer) itsYCoordList.get(i)).intValue();
      aYCord -= aMaxY;
      // Original y is measured from the largest y and mirrored, plus a 10 pixel margin. Example:
      // with a largest y of 50, y = 30 gives |30 - 50| + 10 = 30 and y = 50 gives 10.
      Integer aIntYCord = new Integer(Math.abs(aYCord) + 10);
      aTempYCoordList.add(aIntYCord);
    }
    itsXCoordList = aTempXCoordList;
    itsYCoordList = aTempYCoordList;
  }

  /**
   * Method to paint all of the monomers starting from the leftmost node with the smallest y coordinate
   */
  private void paintAllMonomers(Graphics theGraphObj, Galmetia theGalmetiaObj, Color theColor) {
    aDrawnXCordMap = new HashMap();
    aDrawnYCordMap = new HashMap();
    aDrawnList = new ArrayList();

    aXCoord = 0;
    aYCoord = 0;
    aOrgXCord = 0;
    aOrgYCord = 0;
    itsGalmetiaObj = theGalmetiaObj;

    itsXCoordList = new ArrayList(theGalmetiaObj.getUnitNum());
    itsYCoordList = new ArrayList(theGalmetiaObj.getUnitNum());

    for (int unitIndex = 1; unitIndex <= theGalmetiaObj.getUnitNum(); unitIndex++) {
      Unit aUnit = theGalmetiaObj.getUnit(unitIndex);
      itsXCoordList.add(new Integer(aUnit.getOriginalX()));
      itsYCoordList.add(new Integer(aUnit.getOriginalY()));
    }

    transformCoord();
    itsOrgXCordList = new ArrayList(itsXCoordList);
    itsOrgYCordList = new ArrayList(itsYCoordList);

    int aMinX = ( (Integer) Collections.min(itsXCoordList));
    int aMinY = ( (Integer) Collections.min(itsYCoordList));

    int aNode = 0;
    boolean aIsBreaked = false;
    List aTempXCordList = new ArrayList(itsXCoordList);
    // Takes candidate x values in rising order until some node at that x also has the smallest y.
    // If no node has both, the temp list runs empty and Collections.min throws instead of ending
    // the loop.
    while (!aIsBreaked) {
      aMinX = ( (Integer) Collections.min(aTempXCordList));
      for (int i = 0; i < this.itsXCoordList.size(); i++) {
        int aX = ( (Integer) itsXCoordList.get(i)).intValue();
        if (aMinX == aX) {
          int aY = ( (Integer) itsYCoordList.get(i)).intValue();
          if (aY == aMinY) {
            aNode = i;
            aIsBreaked = true;
            break;
          }
        }
      }
      ( (ArrayList) aTempXCordList).remove( (Integer) Collections.min(aTempXCordList));
    }

    aTempXCordList = null;

    // Counts the nodes whose x lies left of the chosen start node. Each one shifts the start 65
    // pixels right, so that leftward children have room. Example: 2 such nodes give aFactor 130.
    int aCount = 0;
    for (int i = 0; i < itsXCoordList.size(); i++) {
      int aX = ( (Integer) itsXCoordList.get(i)).intValue();
      if (aMinX > aX) {
        aCount++;
      }
    }

    int aFactor = 65 * aCount;
    // Units are numbered from 1 while the list indices start at 0, hence the + 1.
    Unit aUnit = theGalmetiaObj.getUnit(aNode + 1);

    theGraphObj.setFont(new Font("Courier New", Font.BOLD, 12));
    FontMetrics aFontMetrics = theGraphObj.getFontMetrics();

    aOrgXCord = ( (Integer) itsOrgXCordList.get(aNode)).intValue();
    aOrgYCord = ( (Integer) itsOrgYCordList.get(aNode)).intValue();
    aXCoord = ( (Integer) itsXCoordList.get(aNode)).intValue() + aFactor;
    aYCoord = ( (Integer) itsYCoordList.get(aNode)).intValue();

    String aMonomerStr = aUnit.getLabel();

    Dimension aMonosDimension = null;
    DrawMonomer aDrawMonomer = null;
    int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnit);
    int aMonomerStrWidth = 0;
    int aMonomerStrHeight = 0;
    // Node info is looked up by position (unit number - 1). This assumes the node info list is
    // ordered by unit number, unlike paintAcceptedMonomers, which searches by node number.
    String aUnitObjType = ( (GalmetiaNodeInfo) itsStructureInfoDetailObj.
						   getNodeInfoList().
						   get(aUnitObjNo - 1)).
	getMonomerType();

    if (aMonomerStr != null && aMonomerStr.length() != 0 &&
		!aUnitObjType.equals("null")) {

      aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
          aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
	  // Drawing with false only measures the monomer at 0,0. The size is passed on to lay out the
	  // children, and the real painting happens later in paintAcceptedMonomers.
	  aMonosDimension = aDrawMonomer.draw(theGraphObj, false);
      aMonomerStrWidth = aFontMetrics.stringWidth(aMonomerStr);
      aMonomerStrHeight = aFontMetrics.getHeight();
    }

    int x = aXCoord;
    int y = aYCoord;

    if (x > itsMaxX) {
      itsMaxX = x;
    }
    if (y > itsMaxY) {
      itsMaxY = y;
    }

    ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(aUnit, x, y);

    // Relies on ChangedUnitCoordinates equality to keep one entry per unit and position across
    // repaints.
    if (!itsChangedUnitsCoordinatesVector.contains(aChangedUnitCoordinates)) {
      itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
    }

    // The start node is marked drawn before recursion so that no child walks back to it.
    aDrawnList.add(new Integer(aNode));
    aDrawnXCordMap.put(new Integer(aNode), new Integer(aXCoord));
    aDrawnYCordMap.put(new Integer(aNode), new Integer(aYCoord));
    drawConnected(aNode, theGraphObj, aMonosDimension);
  }

  /**
   * Method to iterate the <code>itsGalmetiaObj</code> and paint the connected monomers in each node starting from the node whose ID is <code>theNode</code>.
   * @param theNode <code>int</code> representing the ID of the node from which this method starts
   * @param theGraphObj <code>Graphics</code>
   * @param theMonosDimension <code>Dimension</code> object representing the dimension of the monomer in the previous node from which this method is called.
   */
  private void drawConnected(int theNode, Graphics theGraphObj, Dimension theMonosDimension) {
    int i = theNode; //Node number
    Dimension aMonosDimension = null;
    theGraphObj.setFont(new Font("Courier New", Font.BOLD, 12));
    theGraphObj.getFontMetrics();

    Unit aUnit = itsGalmetiaObj.getUnit(i + 1);
    int aNodeUnitObjNo = itsGalmetiaObj.getUnitNo(aUnit);
    String aNodeUnitType = ( (GalmetiaNodeInfo) itsStructureInfoDetailObj.
							getNodeInfoList().
							get(aNodeUnitObjNo - 1)).
		getMonomerType();

    aOrgXCord = ( (Integer) itsOrgXCordList.get(i)).intValue();
    aOrgYCord = ( (Integer) itsOrgYCordList.get(i)).intValue();

    List aList = new ArrayList();

    for (int j = 0; j < itsXCoordList.size(); j++) {
      if (i == j) {
        continue;
      }

      if (aDrawnList.contains(new Integer(j))) {
        continue;
      }

      Unit aUnit2 = itsGalmetiaObj.getUnit(j + 1);

      if (!aUnit.isConnect(aUnit2)) {
        continue;
      }

      // The parent's placed position is read from the maps rather than the transformed lists, so
      // each child is laid out relative to where its parent really ended up.
      aXCoord = ( (Integer) aDrawnXCordMap.get(new Integer(i))).intValue();
      aYCoord = ( (Integer) aDrawnYCordMap.get(new Integer(i))).intValue();
      String aMonomerStr = aUnit2.getLabel();

      DrawMonomer aDrawMonomer = null;
      int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnit2);
      String aUnitObjType = ( (GalmetiaNodeInfo) itsStructureInfoDetailObj.
							  getNodeInfoList().
							  get(aUnitObjNo - 1)).
	  getMonomerType();

      if (aMonomerStr != null && aMonomerStr.length() != 0 &&
          !aUnitObjType.equals("null")) {
        aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
            aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
        aMonosDimension = aDrawMonomer.draw(theGraphObj, false);
	  }

      int aH = 0;
      int aW = 0;

      // aMonosDimension keeps its value from an earlier sibling when this child is not measured,
      // for example when its label is empty.
      if (aMonosDimension != null) {
        aH = (int) aMonosDimension.getHeight();
        aW = (int) aMonosDimension.getWidth();
      }

      int aOldH = 0;
      int aOldW = 0;

      if (theMonosDimension != null) {
        aOldH = (int) theMonosDimension.getHeight();
        aOldW = (int) theMonosDimension.getWidth();
      }

      int aXCoord1 = ( (Integer) itsXCoordList.get(j)).intValue();
      int aYCoord1 = ( (Integer) itsYCoordList.get(j)).intValue();
      int aOrgXCord1 = ( (Integer) itsOrgXCordList.get(j)).intValue();
      int aOrgYCord1 = ( (Integer) itsOrgYCordList.get(j)).intValue();
      int aValue = 0;

      //Calculation and fixing the x-coordinate value for the connected nodes
      if (aOrgXCord != aOrgXCord1) {
        // A child to the right starts after the parent's width plus a 15 pixel gap, or a 2 pixel
        // gap when the parent is NGOC. A child to the left is placed its own width plus 20 pixels
        // before the parent.
        if (aOrgXCord1 > aOrgXCord) {
          if (!aNodeUnitType.equals("NGOC")) {
            aXCoord1 = aXCoord + aOldW + 15;
          }
          else {
            aXCoord1 = aXCoord + aOldW + 2;
          }
        }
        else {
          aXCoord1 = aXCoord - 20 - aW;
        }
      }
      else {
        aXCoord1 = aXCoord;
      }

      // Clamped so that a left-placed child never starts off the panel.
      if (aXCoord1 < 0) {
        aXCoord1 = 0;
      }

      aValue = aYCoord;

      //Calculation and fixing the y-coordinate value for the connected nodes
      if (aOrgYCord != aOrgYCord1) {

        // A vertical difference of 0 or 1 keeps the child's transformed y from the list instead of
        // aligning it to the parent. Larger differences move 5 pixels per unit of difference plus
        // 10. Example: a difference of 4 gives parent y ± 30.
        if (Math.abs(aOrgYCord - aOrgYCord1) >= 2) {
          if (aOrgYCord1 < aOrgYCord) {
            aYCoord1 = aValue - (Math.abs(aOrgYCord - aOrgYCord1) * 5) - 10;
          }
          else if (aOrgYCord1 > aOrgYCord) {
            aYCoord1 = aValue + (Math.abs(aOrgYCord - aOrgYCord1) * 5) + 10;
          }
        }
      }
      else {
        aYCoord1 = aValue;
      }

      // A negative y is raised to 10, the same top margin transformCoord adds.
      if (aYCoord1 < 0) {
        aYCoord1 = 10;
      }

      int x = aXCoord1;
      int y = aYCoord1;

      if (!aUnitObjType.equals("null")) {
		  int aWidth = 0;
        int aHeight = 0;

        aWidth = aUnit2.itsWidth;
        aHeight = aUnit2.itsHeight;

				if (x > itsMaxX)
					itsMaxX = x;
				if (y > itsMaxY)
					itsMaxY = y;

        // Each child is recorded here, before recursion, so that a unit connected to two drawn
        // nodes is placed only once.
        if (!aDrawnList.contains(new Integer(j))) {
          ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(aUnit2, x, y);

          if (!itsChangedUnitsCoordinatesVector.contains(aChangedUnitCoordinates)) {
            itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
          }
          aDrawnXCordMap.put(new Integer(j), new Integer(aXCoord1));
          aDrawnYCordMap.put(new Integer(j), new Integer(aYCoord1));
          aDrawnList.add(new Integer(j));
          aList.add(new Integer(j));
        }
      }
    }
    // The children are recursed into only after all siblings have been placed, so the layout
    // proceeds breadth-first within each parent. Each recursion receives the last measured sibling
    // size as its parent size.
    for (int aC = 0; aC < aList.size(); aC++) {
      drawConnected( ( (Integer) aList.get(aC)).intValue(), theGraphObj,
					aMonosDimension);
    }
  }

  /**
   * Method to paint the accepted single monomers
   */
  public void paintMonomer(Graphics g, Unit theUnitObj, Color theColor) {

    Image aImage = null;
    String aMonomerStr = theUnitObj.getLabel();

    Dimension aMonosDimension = null;
    DrawMonomer aDrawMonomer = null;
    int aUnitObjNo = itsGalmetiaObj.getUnitNo(theUnitObj);
    String aUnitObjType = ( (GalmetiaNodeInfo)
						   itsStructureInfoDetailObj.
						   getNodeInfoList().
						   get(aUnitObjNo - 1)).
	getMonomerType();
    FontMetrics aFontMetrics = g.getFontMetrics();

    if (aMonomerStr != null && aMonomerStr.length() != 0 &&
        !aUnitObjType.equals("null")) {
      // NGOC units are drawn as plain text, so their size comes from the font metrics rather than
      // from a monomer shape.
      if (aUnitObjType.equalsIgnoreCase("NGOC")) {
        int aTempWidth = aFontMetrics.stringWidth(aMonomerStr);
        aMonosDimension = new Dimension(aTempWidth,
										aFontMetrics.getHeight());
      }
      else {
        aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
            aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
        aMonosDimension = aDrawMonomer.draw(g, false);
      }
    }

    int aH = 0;
    int aW = 0;

    if (aMonosDimension != null) {
      aH = (int) aMonosDimension.getHeight();
      aW = (int) aMonosDimension.getWidth();
    }

    int aHalfHeight = (aH / 2);
    int aHalfWidth = (aW / 2);

    // Centres the monomer on the unit's scaled display point, corrected by the panel offsets. The
    // extra 20 moves it down from the top edge.
    int x = theUnitObj.DX(itsDispscale) - aHalfWidth - itsHOffset;
    int y = theUnitObj.DY(itsDispscale) + aHalfHeight - 2 - itsVOffset + 1 + 20;

    if (!aUnitObjType.equals("null")) {
      if (aUnitObjType.equalsIgnoreCase("NGOC")) {
        int aTempWidth = aFontMetrics.stringWidth(aMonomerStr);
        aMonosDimension = new Dimension(aTempWidth,
										aFontMetrics.getHeight());
        g.setColor(Color.black);
        g.drawString(aMonomerStr, x + 8, y);
      }
      else {

        aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
            aDetailsMap.get(aMonomerStr.toUpperCase()), 4, x, y - aH);
        aMonosDimension = aDrawMonomer.draw(g, true);
      }
    }

    if (x > itsMaxX) {
      itsMaxX = x;
    }
    if (y > itsMaxY) {
      itsMaxY = y;
    }

    ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(theUnitObj, x, y - aH);
    if (!itsChangedUnitsCoordinatesVector.contains(aChangedUnitCoordinates)) {
      itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
    }
    aImage = null;
  }

  /**
   * Method to erase a single selected unit in the panel.
   */
  public void eraseMonomer(Graphics theGraphObj,
						   Unit theUnitObj,
						   Color theColor) {
    Image aImage = null;
    Dimension aMonosDimension = null;
    String aMonomerStr = theUnitObj.getLabel();
    int aUnitObjNo = itsGalmetiaObj.getUnitNo(theUnitObj);
    theGraphObj.getFontMetrics();
    String aUnitObjType = ( (GalmetiaNodeInfo)
						   itsStructureInfoDetailObj.
						   getNodeInfoList().
						   get(aUnitObjNo - 1)).
	getMonomerType();

    if (aMonomerStr != null && aMonomerStr.length() != 0 &&
        !aUnitObjType.equalsIgnoreCase("null")) {
      DrawMonomer aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
          aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
      aMonosDimension = aDrawMonomer.draw(theGraphObj, false);

    }

    int aH = 0;
    int aW = 0;

    if (aMonosDimension != null) {
      aH = (int) aMonosDimension.getHeight();
      aW = (int) aMonosDimension.getWidth();
    }

    theGraphObj.setColor(itsBackgroundColor);
    int x = 0;
    int y = 0;

    for (int index = 0; index < itsChangedUnitsCoordinatesVector.size(); index++) {

      ChangedUnitCoordinates aChangedUnitCoords = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.get(index);
      x = aChangedUnitCoords.getChangedX();
      y = aChangedUnitCoords.getChangedY();

      Unit aUnit = aChangedUnitCoords.getUnitObj();
      // Units are matched by toString, not by identity.
      if (!aUnit.toString().equals(theUnitObj.toString())) {
        continue;
      }

      Graphics2D graphics2D = (Graphics2D) theGraphObj;
      Stroke aStroke = graphics2D.getStroke();
      graphics2D.setStroke(new BasicStroke(3.0f));

      // Clears the unit's box and outlines it with a 3 pixel stroke in the background colour, so
      // anti-aliased edges do not remain. The original stroke is restored afterwards.
      theGraphObj.clearRect(x, y, aW, aH);
      theGraphObj.drawRect(x, y, aW, aH);

      // Redraw the edges that lead to the rejected monomer
      eraseRejectedEdges(graphics2D , new ChangedUnitCoordinates(theUnitObj,x,y)) ;
      graphics2D.setStroke(aStroke);

      itsRemovedUnitsCoordinatesVector.add(aChangedUnitCoords);

      // Only in export mode -2 are the maxima lowered toward the erased unit's position.
      if (itsIsExport == -2) {

        if (x < itsMaxX) {
          itsMaxX = x;
        }
        if (y < itsMaxY) {
          itsMaxY = y;
        }
      }

      break;
    }

    // Removal happens after the loop so that the vector is not changed while it is being iterated.
    // Every entry ever removed is removed again, which has no effect on entries already gone.
    for (int i = 0; i < itsRemovedUnitsCoordinatesVector.size(); i++) {
      itsChangedUnitsCoordinatesVector.remove(itsRemovedUnitsCoordinatesVector.get(i));
    }
    aImage = null;
  }

}
