/*
 * Picks the DrawMonomer subclass that matches a details object's shape code and builds it with the
 * monomer count and position. The most recently built drawer is kept in a field, so setFACTOR and
 * setRotationDegree act on the instance last returned by getDrawingClass and need a call to it
 * first. Shape codes 1 to 8 each map to one drawing class.
 */
package com.braderen.glycomics.drawMonomers.control;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import com.braderen.glycomics.drawMonomers.gui.DrawCircle;
import com.braderen.glycomics.drawMonomers.gui.DrawHeptose;
import com.braderen.glycomics.drawMonomers.gui.DrawHexose;
import com.braderen.glycomics.drawMonomers.gui.DrawMonomer;
import com.braderen.glycomics.drawMonomers.gui.DrawPentose;
import com.braderen.glycomics.drawMonomers.gui.DrawRhombus;
import com.braderen.glycomics.drawMonomers.gui.DrawSquare;
import com.braderen.glycomics.drawMonomers.gui.DrawStar;
import com.braderen.glycomics.drawMonomers.gui.DrawTriangle;

public class DrawMonomerFactory {

    /**
     * Replaced on each getDrawingClass call that matches a shape.
     */
    DrawMonomer itsDrawMonomer;

    public DrawMonomer getDrawingClass(DrawMonomerDetails theDrawMonomerDetails, int theTotalMonomers, int theXCoord, int theYCoord) {
 	switch (theDrawMonomerDetails.getShape()) {
 	case 1: {
 	    itsDrawMonomer = new DrawHexose(theDrawMonomerDetails, theTotalMonomers, theXCoord, theYCoord);
 	    break;
 	}

 	case 2: {
 	    itsDrawMonomer = new DrawPentose(theDrawMonomerDetails, theTotalMonomers, theXCoord, theYCoord);
 	    break;
 	}

 	case 3: {
 	    itsDrawMonomer = new DrawCircle(theDrawMonomerDetails, theTotalMonomers, theXCoord, theYCoord);
 	    break;
 	}
 	case 4: {
 	    itsDrawMonomer = new DrawTriangle(theDrawMonomerDetails, theTotalMonomers, theXCoord, theYCoord);
 	    break;
 	}
 	case 5: {
 	    itsDrawMonomer = new DrawSquare(theDrawMonomerDetails, theTotalMonomers, theXCoord, theYCoord);
 	    break;
 	}
 	case 6: {
 	    itsDrawMonomer = new DrawRhombus(theDrawMonomerDetails, theTotalMonomers, theXCoord, theYCoord);
 	    break;
 	}
 	case 7: {
 	    itsDrawMonomer = new DrawStar(theDrawMonomerDetails, theTotalMonomers, theXCoord, theYCoord);
 	    break;
 	}

 	case 8: {
 	    itsDrawMonomer = new DrawHeptose(theDrawMonomerDetails, theTotalMonomers, theXCoord, theYCoord);
 	    break;
 	}

 	}

 	// For a shape code with no case, such as 9, nothing is built and the drawer from an earlier
 	// call is returned, or null on the first call.
 	return itsDrawMonomer;

     }

     /**
      * Passes the factors on to the last built drawer; before any drawer exists this throws
      * NullPointerException.
      */
     public void setFACTOR(double X_FACTOR, double Y_FACTOR) {
 	itsDrawMonomer.setFACTOR(X_FACTOR, Y_FACTOR);
     }

     /**
      * Also acts only on the last built drawer.
      */
     public void setRotationDegree(double theDegree) {
 	itsDrawMonomer.setRotationDegree(theDegree);
     }

}
