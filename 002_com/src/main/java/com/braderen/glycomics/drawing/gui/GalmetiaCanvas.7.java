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
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowListener;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

public class GalmetiaCanvas extends JPanel implements WindowListener {

	// Class Attributes

	Galmetia itsGalmetiaObj;
	public Color itsBackgroundColor;
	Vector itsChangedCoordinatesVector;
	Vector itsChangedUnitsCoordinatesVector;
	StructureInfoDetail itsStructureInfoDetailObj;
	private Rectangle itsClipRect = new Rectangle();
	private DrawMonomerFactory itsDrawMonomerFactory;
	private Map aDetailsMap = null;

	// Class Methods

	private void eraseRejectedEdges(Graphics2D g1, ChangedUnitCoordinates theChangedUnitCoordinates) {
		Image aImage = null;

		int aCounter = 0;
		theChangedUnitCoordinates.getUnitObj().numConnection();
		for (int aInnerCount = 0; aInnerCount < itsChangedUnitsCoordinatesVector.size(); aInnerCount++) {

			int aX = (int) theChangedUnitCoordinates.getChangedX();
			int aY = (int) theChangedUnitCoordinates.getChangedY();
			Dimension aMonosDimension = null;
			ChangedUnitCoordinates aInnerChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
					.get(aInnerCount);
			g1.setColor(itsBackgroundColor);

			int aEdgeVectorSize = itsChangedCoordinatesVector.size();
			Vector aTempEdgeVector = new Vector(itsChangedCoordinatesVector);
			if (theChangedUnitCoordinates.getUnitObj().isConnect(aInnerChangedCoordinate.getUnitObj())) {
				for (int aCount = 0; aCount < aEdgeVectorSize; aCount++) {

					ChangedCoordinates aChangedCoordinates = (ChangedCoordinates) itsChangedCoordinatesVector.get(aCount);
					// An edge is stored with either unit as endpoint one, so both orders are
					// checked.
					if ((aChangedCoordinates.getUnitObj2() == theChangedUnitCoordinates.getUnitObj() && aChangedCoordinates.getUnitObj1() == aInnerChangedCoordinate.getUnitObj()) || (aChangedCoordinates.getUnitObj1() == theChangedUnitCoordinates.getUnitObj() && aChangedCoordinates.getUnitObj2() == aInnerChangedCoordinate.getUnitObj())) {

						// Overdraw the edge in the background color, then drop it
						g1.drawLine((int) aChangedCoordinates.getChangedX1(), (int) aChangedCoordinates.getChangedY1(), (int) aChangedCoordinates.getChangedX2(), (int) aChangedCoordinates.getChangedY2());
						// The scan breaks right after this removal, so the index still matches the
						// same edge in the copy.
						aTempEdgeVector.remove(aCount);
						break;
					}
				}
				// Swapped in only after the scan, so removing an edge from the copy never shifts
				// the indexes of the vector still being read; one matching edge per neighbouring
				// unit is erased.
				itsChangedCoordinatesVector = aTempEdgeVector;
				aCounter++;
			}
		}
		aImage = null;
	}

	/**
	 * Runs the same neighbour and edge matching as eraseRejectedEdges, but changes neither the
	 * graphics nor the stored edges.
	 */
	private void findRejectedEdges(Graphics2D g1, ChangedUnitCoordinates theChangedUnitCoordinates) {

		Image aImage = null;

		int aCounter = 0;
		theChangedUnitCoordinates.getUnitObj().numConnection();
		for (int aInnerCount = 0; aInnerCount < itsChangedUnitsCoordinatesVector.size(); aInnerCount++) {

			int aX = (int) theChangedUnitCoordinates.getChangedX();
			int aY = (int) theChangedUnitCoordinates.getChangedY();
			Dimension aMonosDimension = null;
			ChangedUnitCoordinates aInnerChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
					.get(aInnerCount);
			g1.setColor(itsBackgroundColor);

			int aEdgeVectorSize = itsChangedCoordinatesVector.size();
			Vector aTempEdgeVector = new Vector(itsChangedCoordinatesVector);
			if (theChangedUnitCoordinates.getUnitObj().isConnect(aInnerChangedCoordinate.getUnitObj())) {
				for (int aCount = 0; aCount < aEdgeVectorSize; aCount++) {

					ChangedCoordinates aChangedCoordinates = (ChangedCoordinates) itsChangedCoordinatesVector.get(aCount);
					if ((aChangedCoordinates.getUnitObj2() == theChangedUnitCoordinates.getUnitObj() && aChangedCoordinates.getUnitObj1() == aInnerChangedCoordinate.getUnitObj()) || (aChangedCoordinates.getUnitObj1() == theChangedUnitCoordinates.getUnitObj() && aChangedCoordinates.getUnitObj2() == aInnerChangedCoordinate.getUnitObj())) {

						break;
					}
				}
				aCounter++;
			}
		}
	}

	/**
	 * Draws no lines itself: each connected pair is visited once, from the earlier unit to the
	 * later one, and its clipped end points are appended to itsChangedCoordinatesVector. Repeated
	 * calls keep appending.
	 */
	private void paintEdges(Graphics g1) {
		Image aImage = null;
		g1.setColor(Color.black);
		g1.getFontMetrics();

		// The last unit is skipped because every pair it belongs to was already met from an
		// earlier unit.
		for (int aCount = 0; aCount < itsChangedUnitsCoordinatesVector.size() - 1; aCount++) {
			ChangedUnitCoordinates aChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.get(aCount);
			int aCounter = 0;
			int aConnection = aChangedCoordinate.getUnitObj().numConnection();

			String aMonomerStr1 = aChangedCoordinate.getUnitObj().getLabel();
			int aUnitNo = itsGalmetiaObj.getUnitNo(aChangedCoordinate.getUnitObj());
			// Unit numbers are 1-based while the node info list is 0-based, so unit 3 reads entry
			// 2.
			String aUnitType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitNo - 1)).getMonomerType();

			int aW, aH;
			aW = aH = 0;
			Dimension aMonosDimension1 = null;
			// A missing label or the type text "null" means no symbol is measured, leaving width
			// and height at zero so the edge runs from the unit's origin.
			if ((aMonomerStr1 != null) && (aMonomerStr1.length() != 0) && (!aUnitType.equalsIgnoreCase("null"))) {
				// The label is upper-cased because the details map is keyed that way; a label not
				// in the map yields no drawing class and a zero size.
				DrawMonomer aDrawMonomer = itsDrawMonomerFactory.getDrawingClass((DrawMonomerDetails) aDetailsMap.get(aMonomerStr1.toUpperCase()), 4, 0, 0);
				if (aDrawMonomer != null)
					aMonosDimension1 = aDrawMonomer.draw(g1, false);

			}
			if (aMonosDimension1 != null) {
				aH = (int) aMonosDimension1.getHeight();
				aW = (int) aMonosDimension1.getWidth();
			}

			for (int aInnerCount = aCount + 1; aInnerCount < itsChangedUnitsCoordinatesVector.size(); aInnerCount++) {

				int aX = aChangedCoordinate.getChangedX();
				int aY = aChangedCoordinate.getChangedY();
				int aX1, aY1;
				ChangedUnitCoordinates aInnerChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
						.get(aInnerCount);

				if (aChangedCoordinate.getUnitObj().isConnect(aInnerChangedCoordinate.getUnitObj())) {

					String aMonomerStr = aInnerChangedCoordinate.getUnitObj().getLabel();
					Dimension aMonosDimension = null;
					Unit aUnitObj = aInnerChangedCoordinate.getUnitObj();
					Unit aUnitObj1 = aChangedCoordinate.getUnitObj();
					int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnitObj);
					int aUnitObj1No = itsGalmetiaObj.getUnitNo(aUnitObj1);
					String aUnitObjType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo - 1)).getMonomerType();
					String aUnitObj1Type = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObj1No - 1)).getMonomerType();

					// Unlike the outer unit, this check also requires the outer unit's type, so
					// both ends must be typed before the inner symbol is measured.
					if ((aMonomerStr != null) && (aMonomerStr.length() != 0) && (!aUnitObjType.equalsIgnoreCase("null")) && (!aUnitObj1Type.equalsIgnoreCase("null"))) {

						DrawMonomer aDrawMonomer = itsDrawMonomerFactory.getDrawingClass((DrawMonomerDetails) aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
						if (aDrawMonomer != null)
							aMonosDimension = aDrawMonomer.draw(g1, false);
					}

					int aW1, aH1;
					aW1 = aH1 = 0;

					if (aMonosDimension != null) {
						aH1 = (int) aMonosDimension.getHeight();
						aW1 = (int) aMonosDimension.getWidth();
					}
					aCounter++;

					aX1 = aInnerChangedCoordinate.getChangedX();
					aY1 = aInnerChangedCoordinate.getChangedY();
					g1.setColor(Color.black);

					// Move the edge end points to the borders of the two monomer symbols
					if (aX > aX1) {
						aX = aX + 2;
						aX1 = aX1 + aW1 - 2;
						if (aY > aY1) {
							aY = aY - 2;
							aY1 = aY1 + aH1 + 2;
						} else if (aY == aY1) {
							aX = aX - 2;
							aX1 = aX1 + 2;
							aY = aY + aH / 2;
							aY1 = aY1 + aH1 / 2;
						} else if (aY < aY1) {
							aY = aY + aH + 2;
							// Below-left neighbours end 5 pixels inside the top edge (-2 + 7), not
							// 2 pixels above it like the other cases.
							aY1 = aY1 - 2 + 7;
						}
					} else if (aX == aX1) {
						aX = aX + aW / 2;
						aX1 = aX1 + aW1 / 2;
						if (aY > aY1) {
							aY = aY - 2;
							aY1 = aY1 + aH1 + 2;
						} else if (aY < aY1) {
							aY = aY + aH + 2;
							aY1 = aY1 - 2;
						}
					} else if (aX < aX1) {
						aX = aX + aW + 2;
						aX1 = aX1 - 2;
						if (aY > aY1) {
							aY = aY - 2;
							aY1 = aY1 + aH1 + 2;
						} else if (aY == aY1) {
							aY = aY + aH / 2;
							aY1 = aY1 + aH1 / 2;
						} else if (aY < aY1) {
							// Here the start uses half the height, not the full height as in the
							// left-hand case.
							aY = aY + aH / 2 + 2;
							aY1 = aY1 - 2;
						}
					}

					itsChangedCoordinatesVector
							.addElement(new ChangedCoordinates(aInnerChangedCoordinate.getUnitObj(),
									aChangedCoordinate.getUnitObj(), aX, aY, aX1, aY1));
				}
				// Once as many neighbours have been found as the unit reports connections, the
				// remaining units are not checked.
				if (aCounter >= aConnection)
					break;
			}
		}
		aImage = null;
	}

	public Rectangle getClipRectangle() {
		return itsClipRect;
	}
}
