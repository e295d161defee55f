/*
 * Base container whose objects sit in a package-visible Vector that subclasses fill; it offers a
 * count and indexed lookup.
 */
package com.braderen.glycomics.drawing.data;

import java.util.Vector;

public class ChemConteiner extends ChemObject {
    Vector itsObjectsVector;

    public ChemConteiner() {
        itsObjectsVector = new Vector();
    }

    public int objectNum() {
        return itsObjectsVector.size();
    }

    /**
     * The index is 0-based, and Vector.elementAt throws ArrayIndexOutOfBoundsException when it is
     * out of range.
     */
    public ChemObject getObject(int theElementNum) {
        return (ChemObject) itsObjectsVector.elementAt(theElementNum);
    }
}
