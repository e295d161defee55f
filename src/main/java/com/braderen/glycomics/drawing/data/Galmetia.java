/*
 * Holds the units and connections of one drawing, each in its own ordered Vector reachable as
 * public fields or through getters. getUnit finds units by the number each unit reports.
 * Connections, and unit numbers from getUnitNo, work by 1-based position in their Vector. getRoot
 * picks a unit by its coordinates, getUnitsList walks connections depth-first to gather the units
 * linked to a start unit, and moveInternal passes a three-axis offset to every unit.
 */
package com.braderen.glycomics.drawing.data;

import java.util.Vector;

public class Galmetia extends ChemConteiner {
    
    public Vector itsUnitsVector = new Vector();
    public Vector itsConnectionsVector = new Vector();
    
    private ChemConteiner itsChemConteinerObj;
    
    int itsUnitFlag[];
    int itsConnectionFlag[];
    
    public Galmetia(){
        // The unit list becomes the inherited object Vector, so objectNum and getObject see the
        // same units. The int constructor skips this step, so there the initialiser's separate
        // Vector is used and objectNum stays 0.
        itsUnitsVector = itsObjectsVector;
        itsConnectionsVector = new Vector();
        
        itsChemConteinerObj = null;
    }
    
    public Galmetia(int theInt){
    }
    
    public void addUnit(Unit theUnitObj){
        itsUnitsVector.addElement(theUnitObj);
    }
    
    /**
     * Matches on the number each unit reports, not on its position. If no unit matches, the loop
     * leaves the last unit in theUnitObj and returns it rather than null. Example: with units
     * numbered 5, 6 and 7, getUnit(1) returns unit 7.
     */
    public Unit getUnit(int theUnitNo){
        Unit theUnitObj = null ;
        if(theUnitNo < 1) return null;
        for (int i=0; i < itsUnitsVector.size(); i++){
            theUnitObj = (Unit) itsUnitsVector.elementAt(i);
            if (theUnitObj.getUnitNo() == theUnitNo){
            	return theUnitObj;
            }
        }
        return theUnitObj;
    }

    /**
     * Gives -1 when there are no units, otherwise the number reported by the first unit in list
     * order.
     */
    public int getFirst_UnitNo(){
        int theUnitNo = -1;
        if(itsUnitsVector.size() > 0){
            theUnitNo = ((Unit)itsUnitsVector.elementAt(0)).getUnitNo();
        }
        return theUnitNo;
    }
    
    /**
     * Gives the 1-based position, so it can differ from the unit's own number; a unit not in the
     * list gives 0.
     */
    public int getUnitNo(Unit theUnitObj){
    	return itsUnitsVector.indexOf(theUnitObj)+1;
    }
    
    public int getUnitNum(){
        return itsUnitsVector.size();
    }

    /**
     * Gives -1 when there are no units.
     */
    public int getLast_UnitNo(){
        int theUnitNo = -1;
        if(itsUnitsVector.size() > 0){
            theUnitNo = ((Unit)itsUnitsVector.elementAt(itsUnitsVector.size()-1)).getUnitNo();
        }
        return theUnitNo;
    }
    
    public void addConnection(Connection theConnectionObj){
        itsConnectionsVector.addElement(theConnectionObj);
    }
    
    /**
     * Positions are 1-based, and values outside 1 to the connection count give null.
     */
    public Connection getConnection(int theConnectionNo){
        if(theConnectionNo < 1) return null;
        if(theConnectionNo > itsConnectionsVector.size()) return null;
        return (Connection) itsConnectionsVector.elementAt(theConnectionNo-1);
    }
    
    /**
     * Gives the 1-based position, or 0 when the connection is not in the list.
     */
    public int getConnectionNo(Connection theConnectionObj){
    	return itsConnectionsVector.indexOf(theConnectionObj)+1;
    }
    
    public int getConnectionNum(){
        return itsConnectionsVector.size();
    }
    
    public void moveInternal(int x, int y, int z){
        for(int unitIndex = 0; unitIndex < itsUnitsVector.size(); unitIndex++){   //loop for all the units
            ((Unit) itsUnitsVector.elementAt(unitIndex)).moveInternal(x, y, z);
        }
    }
    
    //連結しているユニットと結合に theID の印を再帰的に付ける
    private void searchConnection(int theUnitNo, int theID){
        Unit theUnitObj = getUnit(theUnitNo);
        int  conNum     = theUnitObj.numConnection();
        
        Connection theConnectionObj;
        int anotherUnitNo;
        
        for(int connectionIndex = 0; connectionIndex < conNum; connectionIndex++){
            theConnectionObj = theUnitObj.getConnection(connectionIndex);
            
            itsConnectionFlag[ getConnectionNo(theConnectionObj) ] = theID;
            
            anotherUnitNo = getUnitNo( theConnectionObj.pairUnit(theUnitObj) );
            if(itsUnitFlag[anotherUnitNo] == 0){
                itsUnitFlag[anotherUnitNo] = theID;
                searchConnection(anotherUnitNo, theID);
            }
        }
    }
    
    /**
     * Keeps the unit with the largest itsX; among equal X values it keeps the larger itsY, and on
     * a full tie the earlier unit. Example: units at (10,5), (30,2) and (30,8) give the third.
     * Units are fetched with getUnit(1..n), which matches units by their reported numbers.
     */
    public Unit getRoot(){
        Unit theUnitObj = null;
        
        if (itsUnitsVector.size()==0) return theUnitObj; //there is no unit in this galmetia. then return null.
        
        theUnitObj = getUnit(1);
        for(int unitIndex = 2; unitIndex <= itsUnitsVector.size(); unitIndex++){   //loop for all the units
            if (theUnitObj.itsX < getUnit(unitIndex).itsX){
                theUnitObj = getUnit(unitIndex);
            }else if(theUnitObj.itsX == getUnit(unitIndex).itsX){
                if (theUnitObj.itsY < getUnit(unitIndex).itsY){
                    theUnitObj = getUnit(unitIndex);
                }
            }
        }
        return theUnitObj;
    }
    
    /**
     * The start unit comes first, followed by linked units in depth-first discovery order.
     */
    public Vector getUnitsList(Unit theUnitObj){
        Vector theUnitsVector = new Vector();
        
        theUnitsVector.addElement(theUnitObj);
        
        getUnitsList(theUnitObj, theUnitsVector);
        
        return theUnitsVector;
    }
    
    /**
     * The contains check stops cycles from recursing forever; it uses equals, so units that
     * compare equal are collected only once.
     */
    private void getUnitsList(Unit theUnitObj, Vector theUnitsVector){
        for(int i=0; i< theUnitObj.numConnection(); i++){
            Unit aUnitObj = theUnitObj.getConnection(i).pairUnit(theUnitObj);
            if(!theUnitsVector.contains(aUnitObj)){
                theUnitsVector.addElement(aUnitObj);
                getUnitsList(aUnitObj, theUnitsVector);
            }
        }
    }
    
    
    /**
     * Returns the live Vector, so changes made through it change this galmetia.
     */
    public Vector getConnectionVector(){
    	return itsConnectionsVector;
    }
    
    public Vector getUnitVector() {
        return itsUnitsVector;
    }
    
    
    public Galmetia getGalmetiaObj(){
    	return this;
    }

}
