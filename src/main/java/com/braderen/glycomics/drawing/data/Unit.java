/*
 * Models one drawn monomer node of a galmetia structure: it parses its position from text, keeps
 * the connections that touch it, and turns its model coordinates into display coordinates relative
 * to the owning Galmetia's origin. DX and DY compute the display position lazily and cache it.
 * They recalculate only when the cache is stale: at first use and after moveInternal, resize or
 * setRecalc(true). A caller that changes the scale or the Galmetia origin must therefore call
 * setRecalc(true) first. hasChild searches the connection graph for another unit and reports how
 * many hops away it lies.
 */
package com.braderen.glycomics.drawing.data;

import com.braderen.glycomics.drawing.utility.exception.IllegalFormatException;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

public class Unit extends ChemObject {
	/**
	 * Holds the label; a "*" name given to the constructor, like an empty one, ends up here as an
	 * empty string, which setSize turns into a zero-size node.
	 */
	private String itsMonomerName = "";

	/** display size of the UnitObj */
	public int itsWidth, itsHeight;

	/** physical location of the UnitObj */
	public double itsX = 0.0f;

	public double itsY = 0.0f;

	/** original location of the UnitObj */
	public int itsOriginalX;

	public int itsOriginalY;

	public Color itsColor = null;

	public int itsType = 0;

	/** all connection pointing to OR out of this UnitObj */
	Vector itsConnectionsVector = new Vector();

	/**
	 * Supplies the origin used by getCoordinate and recalcCoordinate, so it must be set before
	 * either runs; setGalmetia does not mark the cache stale, so call setRecalc(true) after it.
	 */
	private Galmetia itsGalmetiaObj = null;

	/**
	 * Starts true so the first DX or DY call computes the display position.
	 */
	private boolean itsIsRecalculate = true;

	private int itsUnitNo;

	private int itsMassLossType = 0;

	public Unit(Galmetia theGalmetiaObj1, String theMonomerName, String theXcord, String theYcord, int theMonomerMassLossType)
			throws IllegalFormatException {
		itsGalmetiaObj = theGalmetiaObj1;
		itsMonomerName = theMonomerName;
		itsMassLossType = theMonomerMassLossType;
		// A name of "*" becomes an empty label; setLabel also turns spaces into underscores, so
		// "Gal NAc" is stored as "Gal_NAc".
		if(itsMonomerName.equals("*"))itsMonomerName = "";
		setLabel(itsMonomerName);

		try {
			// Text such as "12.75" is accepted; the original position keeps only the truncated
			// integer part, 12, while itsX keeps 12.75.
			Double aDouble = new Double(theXcord);
			itsX = aDouble.doubleValue();
			itsOriginalX = (int) itsX;

			aDouble = new Double(theYcord);
			itsY = aDouble.doubleValue();
			itsOriginalY = (int) itsY;
		} catch (NumberFormatException numberformatexception) {
			throw new IllegalFormatException("Format error in NODE Block.");
		}
	}

	public void setLabel(String theMonomerName) {
		itsMonomerName = theMonomerName.replace(' ', '_');
	}

	public String getLabel() {
		return itsMonomerName;
	}

	public int getOriginalX() {
		return itsOriginalX;
	}

	public int getOriginalY() {
		return itsOriginalY;
	}

	public void setSize(Dimension theDimension) {
		// An empty label always gets size zero, whatever theDimension holds.
		if (itsMonomerName.length() == 0) {
			itsWidth = 0;
			itsHeight = 0;
		} else {
			itsWidth = theDimension.width;
			itsHeight = theDimension.height;
		}
	}

	public Dimension size() {
		return new Dimension(itsWidth, itsHeight);
	}

	// =========================================== Connections
	// Stuff ========================

	public void makeConnection(Connection theConnectionObj) {
		// Connections not touching this unit are ignored; adding the same connection twice stores
		// it twice, and breakConnection removes one copy per call.
		if (theConnectionObj.hasUnit(this))
			itsConnectionsVector.addElement(theConnectionObj);
	}

	public void breakConnection(Connection theConnectionObj) {
		if (theConnectionObj.hasUnit(this))
			itsConnectionsVector.removeElement(theConnectionObj);
	}

	public int numConnection() {
		return itsConnectionsVector.size();
	}

	public Connection getConnection(int theConnectionNo) {
		// theConnectionNo must lie in 0..numConnection()-1, or elementAt throws.
		return (Connection) itsConnectionsVector.elementAt(theConnectionNo);
	}

	public boolean isConnect(Unit theUnitObj) {
		for (int i = 0; i < itsConnectionsVector.size(); i++) {
			// Compares by identity against the unit pairUnit returns for each stored connection.
			if (((Connection) itsConnectionsVector.elementAt(i)).pairUnit(this) == theUnitObj)
				return true;
		}
		return false;
	}

	// ========================== methods for Display coordinate calculation
	// =====================

	public void setRecalc(boolean theIsRecalculate) {
		itsIsRecalculate = theIsRecalculate;
	}

	public void setGalmetia(Galmetia theGalmetiaObj1) {
		itsGalmetiaObj = theGalmetiaObj1;
	}

	public Galmetia getGalmetia() {
		return itsGalmetiaObj;
	}

	@Override
	public Dimension getCoordinate() {
		Dimension aDimension = itsGalmetiaObj.getCoordinate();
		// Display Y grows upward from the galmetia origin, hence the subtraction: origin (100, 200)
		// with display (30, 40) gives (130, 160).
		return (new Dimension(aDimension.width + itsDisplayX, aDimension.height - itsDisplayY));
	}

	public int DX(int theScale) {
		// The scale passed here is used only when the cache is stale; otherwise a different scale
		// still returns the old value.
		if (itsIsRecalculate)
			recalcCoordinate(theScale);
		return itsDisplayX;
	}

	public int DY(int theScale) {
		if (itsIsRecalculate)
			recalcCoordinate(theScale);
		return itsDisplayY;
	}

	private void recalcCoordinate(int theScale) {
		Dimension dimension = itsGalmetiaObj.getCoordinate();
		// Example: galmetia origin (50, 300), itsX 2.5, itsY 1.2, scale 20 gives display (100, 276).
		// The int cast truncates toward zero.
		itsDisplayX = dimension.width + (int) (itsX * theScale);
		itsDisplayY = dimension.height - (int) (itsY * theScale);
		itsIsRecalculate = false;
	}

	// ============================== methods for moving
	// ===========================================

	public void moveInternal(int theDeltaX, int theDeltaY, int theScale) {
		// Display deltas become model units by dividing by the scale: 10 pixels at scale 20 adds
		// 0.5.
		itsX += (double) theDeltaX / theScale;
		itsY += (double) theDeltaY / theScale;
		itsIsRecalculate = true;
	}

	public void moveTo(int theX, int theY, int theScale) {
	}

	@Override
	public void move(int theDeltaX, int theDeltaY) {
		// Shifts only the cached display position; itsX and itsY are unchanged, so the next
		// recalculation discards this shift.
		itsDisplayX += theDeltaX;
		itsDisplayY -= theDeltaY;
	}

	/** scale about the given origin */
	public void resize(double theOriginX, double theOriginY, double theScaleX, double theScaleY) {
		// Example: origin (1, 1) and scales (2, 3) move (3, 2) to (5, 4).
		itsX = (itsX - theOriginX) * theScaleX + theOriginX;
		itsY = (itsY - theOriginY) * theScaleY + theOriginY;
		itsIsRecalculate = true;
	}

	/**
	 * Returns 1 when theUnitObj is directly connected, one more for each extra hop, and -1 when it
	 * cannot be reached; for a chain A-B-C, A.hasChild(C) returns 2.
	 */
	public int hasChild(Unit theUnitObj) {
		return hasChild(theUnitObj, new Vector());
	}

	private int hasChild(Unit theUnitObj, Vector theVisited) {
		Connection aConnectionObj;
		int result = -1;
		theVisited.addElement(this);
		// is theUnitObj direct Unit
		if (isConnect(theUnitObj))
			return 1;

		for (int i = 0; i < itsConnectionsVector.size(); i++) {
			aConnectionObj = (Connection) itsConnectionsVector.elementAt(i);
			// Units already visited on this search are skipped, so the search always ends.
			Unit aPairUnit = aConnectionObj.pairUnit(this);
			if (theVisited.contains(aPairUnit))
				continue;
			result = aPairUnit.hasChild(theUnitObj, theVisited);
			if (result > 0)
				return result + 1;
		}
		// Only -1 can reach here, because every positive result returns early.
		return result;
	}

	public Color getColor() {
		return itsColor;
	}

	public void setColor(Color theColor) {
		itsColor = theColor;
	}

	public int getType() {
		return itsType;
	}

	public int getUnitNo() {
		return itsUnitNo;
	}

	public void setUnitNo(int theUnitNo) {
		itsUnitNo = theUnitNo;
	}

	public void setMassLossType(int theMassLossType) {
		itsMassLossType = theMassLossType;
	}

	public int getMassLossType() {
		return itsMassLossType;
	}

	@Override
	public String toString() {
		return new StringBuilder("itsUnitNo. : ").append(itsUnitNo).append("\t Name: ").append(itsMonomerName).toString();
	}
}
