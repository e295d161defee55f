/*
 * Common base for drawable chemistry objects, holding an ID, a display position, a selection flag
 * and a highlight state. It can move the position by offsets and make a shallow clone.
 */
package com.braderen.glycomics.drawing.data;

import java.awt.Dimension;

//General ChemObject
public class ChemObject implements Cloneable {

    public String itsID; //整理番号
    
    int itsDisplayX; //表示用のＸ座標
    int itsDisplayY; //表示用のＹ座標
	
	boolean itsSelect_Flag;	 // TRUE when selected
	
	private int itsHighLight = 0; //ハイライト状態
    
    /**
     * X is packed into width and Y into height, and setCoordinate reads them back the same way.
     */
    public Dimension getCoordinate(){
        return new Dimension(itsDisplayX, itsDisplayY);
    }
    
    public void setCoordinate(Dimension theDimension){
        itsDisplayX = theDimension.width;
        itsDisplayY = theDimension.height;
    }
    
    public void move(int theX, int theY){
        itsDisplayX += theX;
        itsDisplayY += theY;
    }
    
    
    /**
     * The class implements Cloneable, so Object.clone succeeds and the catch is not reached in
     * practice. The copy is shallow, so references such as itsID are shared with the original.
     */
    public synchronized Object clone(){
        try {
            ChemObject aChemObjectObj;
            aChemObjectObj = (ChemObject) super.clone();
            return aChemObjectObj;
        } catch (CloneNotSupportedException e) {
        	throw new InternalError();
        }
    }
    
}
