/*
 * Groups a parent ion's m/z and mass with several fragment vectors, split by kind, plus two
 * vectors used for drawing. The getters and setters hand over the vector reference itself, so
 * changes made through a returned vector show up in this object. toString reports the two parent
 * ion values and four of the fragment vectors, each on its own line.
 */
package com.braderen.glycomics.data;

import java.util.Vector;

public class FragmentInfoDetail {
	public double itsParentIonM_Z;
	public double itsParentIonMass;

	/**
	 * Unlike the other vectors, this one has no initial value and no setter in this class.
	 * getVector therefore returns null until the public field is assigned directly.
	 */
	public Vector itsVector;
	

	
	/**
	 * These start as empty vectors, so their getters return an empty collection rather than null,
	 * unless a setter is given null.
	 */
	public Vector itsGlycosidicVector = new Vector();
	public Vector itsCrossRingVector = new Vector();
	public Vector itsGlycosidicGlycosidicVector = new Vector();
	public Vector itsGlycosidicCrossRingVector = new Vector();
	
	/**
	 * The drawing vectors are left out of toString.
	 */
	public Vector itsGlycosidicDrawingVector = new Vector();
	public Vector itsCrossRingDrawingVector = new Vector();
	
/**
     * Returns the value of the itsParentIonM_Z property.
     *
     * @return The value of the itsParentIonM_Z property.
     */
	public double getParentIonM_Z() {
        return itsParentIonM_Z;
    }
	
	public double getParentIonMass() {
        return itsParentIonMass;
    }	
	
	
	public Vector getVector() {
        return itsVector;
    }

	public Vector getGlycosidicVector() {
        return itsGlycosidicVector;
    }
	
	public Vector getCrossRingVector() {
        return itsCrossRingVector;
    }
	
	
	public Vector getGlycosidicGlycosidicVector() {
        return itsGlycosidicGlycosidicVector;
    }	

	public Vector getGlycosidicCrossRingVector() {
        return itsGlycosidicCrossRingVector;
    }	
	

	
	
	public void setParentIonM_Z(double theParentIonM_Z) {
		itsParentIonM_Z=theParentIonM_Z;
	}
	
	public void setParentIonMass(double theParentIonMass) {
		itsParentIonMass=theParentIonMass;
	}
	
	public void setGlycosidicVector(Vector theGlycosidicVector) {
		itsGlycosidicVector=theGlycosidicVector;
	}
	
	public void setCrossRingVector(Vector theCrossRingVector) {
		itsCrossRingVector=theCrossRingVector;
	}
	
	public void setGlycosidicGlycosidicVector(Vector theGlycosidicGlycosidicVector) {
		itsGlycosidicGlycosidicVector=theGlycosidicGlycosidicVector;
	}
	public void setGlycosidicCrossRingVector(Vector theGlycosidicCrossRingVector) {
		itsGlycosidicCrossRingVector=theGlycosidicCrossRingVector;
	}

	public Vector getGlycosidicDrawingVector() {
        return itsGlycosidicDrawingVector;
    }

	public Vector getCrossRingDrawingVector() {
        return itsCrossRingDrawingVector;
    }

	public void setGlycosidicDrawingVector(Vector theGlycosidicDrawingVector) {
		itsGlycosidicDrawingVector=theGlycosidicDrawingVector;
	}

	public void setCrossRingDrawingVector(Vector theCrossRingDrawingVector) {
		itsCrossRingDrawingVector=theCrossRingDrawingVector;
	}

	
	
public String toString(){
		
		String Str="";		

			// Vector.toString prints each vector as its elements in brackets, such as [a, b].
			// itsVector is left out of the output as well.
			Str = Str + "\n" + "itsParentIonM_Z >>" +  itsParentIonM_Z
			+  "\n" + "itsParentIonMass >>" +  itsParentIonMass
			+ "\n" + "itsGlycosidicVetcor >>" +  itsGlycosidicVector
			+ "\n" + "itsCrossRingVector >>" + itsCrossRingVector 
			+ "\n" + "itsGlycosidicGlycosidicVector >>" +  itsGlycosidicGlycosidicVector
			+ "\n" + "itsGlycosidicCrossRingVector >>" + itsGlycosidicCrossRingVector ;
			
		
		return Str;
	}
	
}
