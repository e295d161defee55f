/*
 * Pairs two units with an X/Y coordinate change for each and exposes them as public fields and
 * getters; nothing here applies the changes to the units.
 */
package com.braderen.glycomics.drawing.data;

public class ChangedCoordinates{
	public Unit itsUnitObj1; //ユニットオブジェクト1
	public Unit itsUnitObj2; //ユニットオブジェクト2
	public int itsChangedX1; //座標変化分(X1)
	public int itsChangedX2; //座標変化分(X2)
	public int itsChangedY1; //座標変化分(Y1)
	public int itsChangedY2; //座標変化分(Y2)
	
	public ChangedCoordinates(){
		itsUnitObj1 = null;
		itsUnitObj2 = null;
		itsChangedX1 = 0;
		itsChangedX2 = 0;
		itsChangedY1 = 0;
		itsChangedY2 = 0;
	}

	/**
	 * Parameters arrive as x1, y1, x2, y2, so each unit's X is followed by its Y, even though the
	 * fields are assigned in the order X1, X2, Y1, Y2.
	 */
	public ChangedCoordinates(Unit theUnit1, Unit theUnit2, int x1, int y1, int x2, int y2){
		itsUnitObj1 = theUnit1;
		itsUnitObj2 = theUnit2;
		itsChangedX1 = x1;
		itsChangedX2 = x2;
		itsChangedY1 = y1;
		itsChangedY2 = y2;
	}

	public Unit getUnitObj1() {
		return itsUnitObj1;
	}
	public Unit getUnitObj2() {
		return itsUnitObj2;
	}
	public int getChangedX1() {
		return itsChangedX1;
	}
	public int getChangedX2() {
		return itsChangedX2;
	}
	public int getChangedY1() {
		return itsChangedY1;
	}
	public int getChangedY2() {
		return itsChangedY2;
	}

	/**
	 * Only the two units are printed; the four deltas are left out.
	 */
	public String toString(){
		String aString = "";
		aString = "itsUnitObj1==" + itsUnitObj1 
				+ "\titsUnitObj2==" + itsUnitObj2;
		return aString;
	}
}
