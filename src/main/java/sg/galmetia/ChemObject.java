/*
 * Base chemical object holding an id, a screen position, a highlight level and a selection flag.
 * The position is stored as two ints but passed in and out as an AWT Dimension; it can be shifted
 * by offsets and tested against a lasso polygon. Selection works in two ways: the flag alone, or
 * the flag kept in step with an EditMode's selected vector. Callers that hold an EditMode
 * therefore need the overloads that take it. Rotation and flips do nothing here.
 */
package sg.galmetia;

import java.awt.Dimension;
import java.awt.Polygon;

/**
 * Base class for the chemical objects
 */
public class ChemObject implements Cloneable {


    public String id;


    int displayX;
    int displayY;

    boolean isSelectedFlag;


    /**
     * The highlight level is 0 until set, and the code here attaches no meaning to any other
     * value.
     */
    private int highight = 0;

    //--------------------------------------------------------------------------------
    //  getter, setter
    //--------------------------------------------------------------------------------


    public String getID() {
      return id;
    }


    public void setID(String id) {
      this.id = id;
    }


    public int getHighLight() {
        return highight;
    }


    public void setHighLight(int hl) {
        highight = hl;
    }


    public Dimension getCoordinate() {
        // Width carries x and height carries y. A new Dimension is returned each time, so changing
        // it does not move the object.
        return new Dimension(displayX, displayY);
    }


    public void setCoordinate(Dimension dim) {
      displayX = dim.width;
      displayY = dim.height;
    }


    //--------------------------------------------------------------------------------
    //  ChemObjectを動かす。ターゲットとの相対座標で指定する。
    //  （仮想空間でのXY平面の平面移動である。）
    //--------------------------------------------------------------------------------


    public void move(int deltaX, int deltaY) {
        // This is a relative shift; for example, from (10, 20), move(5, -3) gives (15, 17).
        displayX += deltaX;
        displayY += deltaY;
    }


//--------------------------------------------------------------------------------
//  X/Y軸の原点を基準として、回転させる。
//--------------------------------------------------------------------------------


    public void rotate(int pivot_x, int pivot_y, double theta) {}


//--------------------------------------------------------------------------------
//  水平反転させる。
//--------------------------------------------------------------------------------


    public void flipHorizontal(int pivot_x, int pivot_y) {}


//--------------------------------------------------------------------------------
//  垂直反転させる。
//--------------------------------------------------------------------------------


    public void flipVertical(int pivot_x, int pivot_y) {}


    public ChemObject inside(Polygon pollasso) {
        // Only the anchor point is tested, so the object counts as inside when that single point
        // falls within the lasso.
        if(pollasso.inside(displayX, displayY) == true) { return this; }
      return null;
    }


//--------------------------------------------------------------------------------
//  Selection Control
//--------------------------------------------------------------------------------


    public void select(boolean isSelected) {
        // Only the flag changes; an EditMode selected vector that holds this object is left as it
        // is.
        isSelectedFlag = isSelected;
    }


    public void select(boolean isSelected, EditMode editMode) {
        if(isSelected == true) {
            // The contains check keeps the object from being listed twice when it is selected
            // again.
            if(editMode.selected.contains(this) == false) {
                editMode.selected.addElement(this);
            }
        }
        else if(editMode.selected.contains(this) == true) {
            editMode.selected.removeElement(this);
        }

        isSelectedFlag = isSelected;

    }


    public void select() {
        select(true);
    }


    public void select(EditMode editMode) {
        select(true, editMode);
    }


    public void unselect() {
        select(false);
    }


    public void unselect(EditMode editMode) {
        select(false, editMode);
    }


    public void select_reverse() {
        isSelectedFlag = !isSelectedFlag;
    }


    public void select_reverse(EditMode editMode) {
        // The flag is flipped first, and the list then follows its new value; for example, a
        // selected object becomes unselected and is removed.
        isSelectedFlag = !isSelectedFlag;

        if(isSelectedFlag == true) {
            if(editMode.selected.contains(this) == false) {
                editMode.selected.addElement(this);
            }
        }
        else if(editMode.selected.contains(this) == true) {
            editMode.selected.removeElement(this);
        }
    }


    public boolean isSelect() {
        return isSelectedFlag;
    }



//--------------------------------------------------------------------------------
//  cloneメソッド
//--------------------------------------------------------------------------------


    public synchronized Object clone() {


        try {
            // Object.clone makes a shallow copy, so fields are copied by value or by reference.
            // Any failure returns null.
            return (ChemObject) super.clone();
        }
        catch(Exception ex){ return null; }

    }


}
