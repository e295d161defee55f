/*
 * Pairs one unit with the X and Y amounts by which its coordinates changed.
 */
package com.braderen.glycomics.drawing.data;

public class ChangedUnitCoordinates {
	public Unit itsUnitObj; //ユニットオブジェクト
	public int itsChangedX; //座標変化分(X)
	public int itsChangedY; //座標変化分(Y)
	
	public ChangedUnitCoordinates(){
		itsUnitObj = null;
		itsChangedX = 0;
		itsChangedY = 0;
	}

	public ChangedUnitCoordinates(Unit theUnit, int x, int y){
		itsUnitObj = theUnit;
		itsChangedX = x;
		itsChangedY = y;
	}

	public Unit getUnitObj() {
		return itsUnitObj;
	}
	public int getChangedX() {
		return itsChangedX;
	}
	public int getChangedY() {
		return itsChangedY;
	}
	/**
	 * Reads the unit's label, so a unit must be set first. After the no-argument constructor
	 * itsUnitObj is null, and this call throws NullPointerException.
	 */
	public String toString(){
		String aString = "";
		aString = 
				"MONOS_NAME: " + itsUnitObj.getLabel()
				+ "\t itsChangedX: " + itsChangedX
				+ "\t itsChangedY: " + " " + itsChangedY;
		return aString;
	}
}
