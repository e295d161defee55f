/*
 * Holds child chemical objects in a Vector and exposes them by count and index. Its selection,
 * transform, hit-test and range methods do nothing at this level unless overridden; they return
 * null, or true for refine. ChemObject.clone is Object's shallow copy, so a clone of this
 * container shares the same objects vector.
 */
package sg.galmetia;

import java.util.Vector;

/**
 * Chemical object which contains other chemical objects
 */
public class ChemConteiner extends ChemObject {


    /**
     * Elements are read back as ChemObject, so anything else stored here makes getObject throw
     * ClassCastException.
     */
    Vector objects = new Vector();


//--------------------------------------------------------------------------------
//  Utility
//--------------------------------------------------------------------------------


    public int objectNum() {
        return objects.size();
    }


    public ChemObject getObject(int index) {
        // An index outside 0 to objectNum() - 1 makes the Vector throw
        // ArrayIndexOutOfBoundsException.
        return (ChemObject) objects.elementAt(index);
    }


    public void register(EditMode editmode) {}


    public void selectItems(int x1, int y1, int x2, int y2, int mode, EditMode editmode, boolean is_out) {}


    public void selectItems(Vector pin_range, final int mode, EditMode editmode, boolean is_out) {}


    public void selectAllItems(EditMode editMode) {}


    public void autoRotate() {}


    public boolean refine() {
        return true;
    }


    public void rescale(int size) {}


//--------------------------------------------------------------------------------
//  近傍のUnitを探します。
//--------------------------------------------------------------------------------


    public Unit nearUnit(int screenX, int screenY, int width, int height) {
        // No unit is ever found at this level, so callers must handle a null result.
        return null;
    }


    public Unit nearUnit(int screenX, int screenY, int width, int height, Unit near_atom) {
        return null;
    }


    public Unit nearUnit(int screenX, int screenY, int width, int height, boolean is_noSelection) {
        return null;
    }


    public Unit nearUnit(int screenX, int screenY, int width, int height, Unit near_atom, boolean is_noSelection) {
        return null;
    }


    public Connection nearConnection(int screenX, int screenY, int width, int height) {
        return null;
    }


    public ChemObject nearChemObject(int pointx, int pointy, int size) {
        return null;
    }


//--------------------------------------------------------------------------------
//  テキスト出力関係
//--------------------------------------------------------------------------------


    public double[] moleculeRange() { return null; }


}
