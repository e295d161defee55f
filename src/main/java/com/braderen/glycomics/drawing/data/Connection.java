/*
 * Links two units and records a bond style for each end. A style is either a numeric code or, for
 * text that is not recognised, Style_Other plus the raw text. The constructors and
 * setUnit1/setUnit2 register the connection with its units through makeConnection. The setters
 * first unhook the connection from the old unit, which keeps each unit's connection list in step
 * with itsUnit1 and itsUnit2. Styles are set as ints or parsed from strings, and getStyleString1/2
 * turn them back into text using the short forms a1, b1, a2 and b2. Methods that take a unit
 * choose the end by comparing it by reference with itsUnit1 and itsUnit2.
 */
package com.braderen.glycomics.drawing.data;

import com.braderen.glycomics.drawing.utility.exception.IllegalFormatException;

import java.awt.Color;
import java.awt.Dimension;

/**
 * ２つのユニット間の結合と、それぞれの側の結合スタイルを保持する。
 */
public class Connection{
    
    //結合のスタイルの定数
    public static final int Style_Other   = -1; //文字列で表現されるスタイル
    /**
     * Style_Undefined (0) is the value a new connection holds and the value setStyleS1/S2 store
     * for empty text; getStyleString1/2 print it as an empty string.
     */
    public static final int Style_Undefined     =  0;
    public static final int Style_1     =  1;
    public static final int Style_2     =  2;
    public static final int Style_3     =  3;
    public static final int Style_4     =  4;
    public static final int Style_5     =  5;
    public static final int Style_6     =  6;
    public static final int Style_7     =  7;
    public static final int Style_8     =  8;
    public static final int Style_9     =  9;
    public static final int Style_10    = 10;
    /**
     * Alpha and beta codes put 3 or 4 in the tens digit and the position in the units digit, for
     * example alpha2 = 32 and beta1 = 41, so they never clash with the plain codes 1 to 10.
     */
    public static final int Style_alpha1 = 31;
    public static final int Style_beta1  = 41;
    public static final int Style_alpha2 = 32;
    public static final int Style_beta2  = 42;
	

    private boolean itsSelect_Flag = false; //true selected
    
    
    private Unit      itsUnit1       = null;
    private Unit      itsUnit2       = null;
    /**
     * Each style belongs to the end in the matching unit field, so itsStyle1 describes the
     * itsUnit1 side.
     */
    private int       itsStyle1      = Style_Undefined;  //itsUnit1側のスタイル
    private int       itsStyle2      = Style_Undefined;  //itsUnit2側のスタイル
    /**
     * This text is read only while itsStyle1 is Style_Other. Setting a known style later does not
     * clear it.
     */
    private String    itsStyleS1     = "";  //itsStyle1が-1の場合の独自の表現
    private String    itsStyleS2     = "";  //itsStyle2が-1の場合の独自の表現
    
    private Galmetia      itsGalmetiaObj     = null;
    public  Color     itsColor       = null;
    /**
     * Public and starting at 0; this class only reads it, in getType.
     */
    public  int       itsType        = 0;
    
    /**
     * Both positions stay null until setPos1/setPos2 are called.
     */
    private Dimension itsPosition1   = null;
    private Dimension itsPosition2   = null;
    
    public Connection(){
    }


    //Construct from unit numbers and style strings
    public Connection(Galmetia theGalmetiaObj, String theLeftNode, String theStyle1, String theRightNode, String theStyle2) throws IllegalFormatException{
        itsGalmetiaObj = theGalmetiaObj;
        
        int aUnitNo;
        
        //Left
        aUnitNo = Integer.parseInt(theLeftNode);
        // getUnit returns the last unit in the list when none has this number, and null when the
        // number is below 1 or the galmetia is empty.
        itsUnit1 = theGalmetiaObj.getUnit(aUnitNo);
        if(theStyle1.equals("1"))          itsStyle1 = Style_1;
        else if(theStyle1.equals("2"))     itsStyle1 = Style_2;
        else if(theStyle1.equals("3"))     itsStyle1 = Style_3;
        else if(theStyle1.equals("4"))     itsStyle1 = Style_4;
        else if(theStyle1.equals("5"))     itsStyle1 = Style_5;
        else if(theStyle1.equals("6"))     itsStyle1 = Style_6;
        else if(theStyle1.equals("7"))     itsStyle1 = Style_7;
        else if(theStyle1.equals("8"))     itsStyle1 = Style_8;
        else if(theStyle1.equals("9"))     itsStyle1 = Style_9;
        else if(theStyle1.equals("10"))    itsStyle1 = Style_10;
        else if(theStyle1.equals("alpha1"))itsStyle1 = Style_alpha1;
        else if(theStyle1.equals("a1"))    itsStyle1 = Style_alpha1;
        else if(theStyle1.equals("beta1")) itsStyle1 = Style_beta1;
        else if(theStyle1.equals("b1"))    itsStyle1 = Style_beta1;
        else if(theStyle1.equals("alpha2"))itsStyle1 = Style_alpha2;
        else if(theStyle1.equals("a2"))    itsStyle1 = Style_alpha2;
        else if(theStyle1.equals("beta2")) itsStyle1 = Style_beta2;
        else if(theStyle1.equals("b2"))    itsStyle1 = Style_beta2;
        else {
            itsStyle1 = Style_Other;
            itsStyleS1 = theStyle1;
        }
        
        //Right
        aUnitNo = Integer.parseInt(theRightNode);
        itsUnit2 = theGalmetiaObj.getUnit(aUnitNo);
        if(theStyle2.equals("1"))          itsStyle2 = Style_1;
        else if(theStyle2.equals("2"))     itsStyle2 = Style_2;
        else if(theStyle2.equals("3"))     itsStyle2 = Style_3;
        else if(theStyle2.equals("4"))     itsStyle2 = Style_4;
        else if(theStyle2.equals("5"))     itsStyle2 = Style_5;
        else if(theStyle2.equals("6"))     itsStyle2 = Style_6;
        else if(theStyle2.equals("7"))     itsStyle2 = Style_7;
        else if(theStyle2.equals("8"))     itsStyle2 = Style_8;
        else if(theStyle2.equals("9"))     itsStyle2 = Style_9;
        else if(theStyle2.equals("10"))    itsStyle2 = Style_10;
        else if(theStyle2.equals("alpha1"))itsStyle2 = Style_alpha1;
        else if(theStyle2.equals("a1"))    itsStyle2 = Style_alpha1;
        else if(theStyle2.equals("beta1")) itsStyle2 = Style_beta1;
        else if(theStyle2.equals("b1"))    itsStyle2 = Style_beta1;
        else if(theStyle2.equals("alpha2"))itsStyle2 = Style_alpha2;
        else if(theStyle2.equals("a2"))    itsStyle2 = Style_alpha2;
        else if(theStyle2.equals("beta2")) itsStyle2 = Style_beta2;
        else if(theStyle2.equals("b2"))    itsStyle2 = Style_beta2;
        else {
            itsStyle2 = Style_Other;
            itsStyleS2 = theStyle2;
        }
        
        // Registration comes last, after both ends and styles are set, and a null unit from
        // getUnit makes this throw NullPointerException. Here the connection is registered only
        // with its units; putting it in the galmetia's connection list takes a separate
        // Galmetia.addConnection call.
        itsUnit1.makeConnection(this);
        itsUnit2.makeConnection(this);
    }


    //Construct from Units 
    public Connection(Galmetia theGalmetiaObj, Unit theUnitObj, Unit theUnitObj3){
        itsGalmetiaObj = theGalmetiaObj;
        itsUnit1 = theUnitObj;
        itsUnit2 = theUnitObj3;
        itsUnit1.makeConnection(this);
        itsUnit2.makeConnection(this);
    }

    //Construct with style data
    public Connection(Galmetia theGalmetiaObj, Unit theUnitObj, Unit theUnitObj3, int theStyle1, int theStyle2){
        // The delegated constructor has already registered the connection with both units, so only
        // the styles remain to be set.
        this(theGalmetiaObj, theUnitObj, theUnitObj3);
        itsStyle1 = theStyle1;
        itsStyle2 = theStyle2;
    }
    
    public Galmetia getGalmetia(){
        return itsGalmetiaObj;
    }

    public void setGalmetia(Galmetia theGalmetiaObj){
        itsGalmetiaObj = theGalmetiaObj;
    }

    public Color getColor(){
        return itsColor;
    }
    
    public void setColor(Color theColor){
        itsColor = theColor;
    }

    //------Select & Move------
    public boolean isSelect(){
    	return itsSelect_Flag; 
    }
    
    public void setPos1(Dimension theDimension){
        itsPosition1 = theDimension;
    }
    
    public void setPos2(Dimension theDimension){
        itsPosition2 = theDimension;
    }
    
    public Dimension getPos1(){
        return itsPosition1;
    }
    
    public Dimension getPos2(){
        return itsPosition2;
    }
    
    /**
     * The connection is unhooked from the old unit before the field changes, so the old unit no
     * longer lists it. theUnitObj must be non-null, because it receives makeConnection.
     */
    public void setUnit1(Unit theUnitObj){
        //Slip the connection from itsUnit1
        if(itsUnit1 != null) itsUnit1.breakConnection(this);
        
        itsUnit1 = theUnitObj;
        
        //Register itself to theUnitObj
        theUnitObj.makeConnection(this);
    }
    
    public Unit getUnit1(){
        return itsUnit1;
    }

    /**
     * Same order as setUnit1: break from the old itsUnit2, replace it, then register with the new
     * unit, which must be non-null.
     */
    public void setUnit2(Unit theUnitObj){
        //Slip the connection from itsUnit2
        if(itsUnit2 != null) itsUnit2.breakConnection(this);
        
        itsUnit2 = theUnitObj;
        
        //Register itself to theUnitObj
        theUnitObj.makeConnection(this);
    }
    
    public Unit getUnit2(){
        return itsUnit2;
    }
    
    /**
     * Compares references, not equals, so only the very unit objects held at either end match.
     */
    public boolean hasUnit(Unit theUnitObj){
        if(itsUnit1 == theUnitObj || itsUnit2 == theUnitObj){
            return true;
        }else{ 
            return false;
        }
    }
    
    /**
     * Returns the opposite end, or null when the unit is at neither end. If both ends hold the
     * same unit, the first test matches and itsUnit2 is returned, which is that same unit.
     */
    public Unit pairUnit(Unit theUnitObj){
        if(itsUnit1 == theUnitObj){
            return itsUnit2;
        }else if(itsUnit2 == theUnitObj){
            return itsUnit1;
        }else{
            return null;
        }
    }
    
    /**
     * Only the unit references change places. The styles and style texts stay where they are, so
     * after a swap itsStyle1 sits beside the unit that was itsUnit2.
     */
    public void swapUnit(){
        Unit aUnitObj = itsUnit1;
        itsUnit1 = itsUnit2;
        itsUnit2 = aUnitObj;
    }

    //指定したユニット側のスタイルを変更
    public void setStyle(Unit theUnitObj, int theStyle){
        if(itsUnit1 == theUnitObj) setStyle1(theStyle);
        if(itsUnit2 == theUnitObj) setStyle2(theStyle);
    }

    
    //Style in int
    public void setStyle1(int theStyle){
        itsStyle1 = theStyle;
    }
    
    public void setStyle2(int theStyle){
        itsStyle2 = theStyle;
    }
    
    //指定したユニット側のスタイルを文字列で変更
    public void setStyleS(Unit theUnitObj, String theStyle){
        if(itsUnit1 == theUnitObj) setStyleS1(theStyle);
        if(itsUnit2 == theUnitObj) setStyleS2(theStyle);
    }
    
    //Style in String
    public void setStyleS1(String theStyle){
        if(theStyle.length() == 0){
            itsStyle1 = Style_Undefined;
        }else if(theStyle.equals("1")){
            itsStyle1 = Style_1;
        }else if(theStyle.equals("2")){
            itsStyle1 = Style_2;
        }else if(theStyle.equals("3")){
            itsStyle1 = Style_3;
        }else if(theStyle.equals("4")){
            itsStyle1 = Style_4;
        }else if(theStyle.equals("5")){
            itsStyle1 = Style_5;
        }else if(theStyle.equals("6")){
            itsStyle1 = Style_6;
        }else if(theStyle.equals("7")){
            itsStyle1 = Style_7;
        }else if(theStyle.equals("8")){
            itsStyle1 = Style_8;
        }else if(theStyle.equals("9")){
            itsStyle1 = Style_9;
        }else if(theStyle.equals("10")){
            itsStyle1 = Style_10;
        }else if(theStyle.equals("alpha1")){
            itsStyle1 = Style_alpha1;
        }else if(theStyle.equals("a1")){
            itsStyle1 = Style_alpha1;
        }else if(theStyle.equals("beta1")){
            itsStyle1 = Style_beta1;
        }else if(theStyle.equals("b1")){
            itsStyle1 = Style_beta1;
        }else if(theStyle.equals("alpha2")){
            itsStyle1 = Style_alpha2;
        }else if(theStyle.equals("a2")){
            itsStyle1 = Style_alpha2;
        }else if(theStyle.equals("beta2")){
            itsStyle1 = Style_beta2;
        }else if(theStyle.equals("b2")){
            itsStyle1 = Style_beta2;
        }else {
            itsStyle1 = Style_Other;
            itsStyleS1 = theStyle;
        }
    }
    
    /**
     * Same mapping as setStyleS1, applied to the itsUnit2 side and itsStyleS2.
     */
    public void setStyleS2(String theStyle){
        if(theStyle.length() == 0){
            itsStyle2 = Style_Undefined;
        }else if(theStyle.equals("1")){
            itsStyle2 = Style_1;
        }else if(theStyle.equals("2")){
            itsStyle2 = Style_2;
        }else if(theStyle.equals("3")){
            itsStyle2 = Style_3;
        }else if(theStyle.equals("4")){
            itsStyle2 = Style_4;
        }else if(theStyle.equals("5")){
            itsStyle2 = Style_5;
        }else if(theStyle.equals("6")){
            itsStyle2 = Style_6;
        }else if(theStyle.equals("7")){
            itsStyle2 = Style_7;
        }else if(theStyle.equals("8")){
            itsStyle2 = Style_8;
        }else if(theStyle.equals("9")){
            itsStyle2 = Style_9;
        }else if(theStyle.equals("10")){
            itsStyle2 = Style_10;
        }else if(theStyle.equals("alpha1")){
            itsStyle2 = Style_alpha1;
        }else if(theStyle.equals("a1")){
            itsStyle2 = Style_alpha1;
        }else if(theStyle.equals("beta1")){
            itsStyle2 = Style_beta1;
        }else if(theStyle.equals("b1")){
            itsStyle2 = Style_beta1;
        }else if(theStyle.equals("alpha2")){
            itsStyle2 = Style_alpha2;
        }else if(theStyle.equals("a2")){
            itsStyle2 = Style_alpha2;
        }else if(theStyle.equals("beta2")){
            itsStyle2 = Style_beta2;
        }else if(theStyle.equals("b2")){
            itsStyle2 = Style_beta2;
        }else {
            itsStyle2 = Style_Other;
            itsStyleS2 = theStyle;
        }
    }
    
    public int getStyle1(){
        return itsStyle1;
    }
    
    public int getStyle2(){
        return itsStyle2;
    }

    //指定したユニット側のスタイルを返却
    public int getStyle(Unit theUnitObj){
        if(itsUnit1 == theUnitObj){
            return itsStyle1;
        }else if(itsUnit2 == theUnitObj){
            return itsStyle2;
        }else{
            return Style_Other;
        }
    }

    //指定したユニット側のスタイルを返却(文字に変換して返却)
    public String getStyleString(Unit theUnitObj){
        if(itsUnit1 == theUnitObj){
            return getStyleString1();
        }else if(itsUnit2 == theUnitObj){
            return getStyleString2();
        }else{
            return "";
        }
    }

    //nodeで使う場合のスタイルを文字にして返却
    public String getStyleString1Node(){
        return getStyleString1();
    }
    
    /**
     * Reverses the string mapping, but the long spellings come back short: setStyleS1("alpha1")
     * then this call gives "a1". Codes 1 to 10 and any other int set through setStyle1, such as
     * 12, are printed as digits. Style_Other returns the stored text.
     */
    public String getStyleString1(){
        switch (itsStyle1){
        case Style_Undefined:
            return "";
        case Style_alpha1:
            return "a1";
        case Style_beta1:
            return "b1";
        case Style_alpha2:
            return "a2";
        case Style_beta2:
            return "b2";
        case Style_Other:
            return itsStyleS1;
        default:
            return Integer.toString(itsStyle1);
        }
    }
    
    //nodeで使う場合のスタイルを文字にして返却
    public String getStyleString2Node(){
        return getStyleString2();
    }
    
    /**
     * Mirrors getStyleString1 for the itsUnit2 side.
     */
    public String getStyleString2(){
        switch (itsStyle2){
        case Style_Undefined:
            return "";
        case Style_alpha1:
            return "a1";
        case Style_beta1:
            return "b1";
        case Style_alpha2:
            return "a2";
        case Style_beta2:
            return "b2";
        case Style_Other:
            return itsStyleS2;
        default:
            return Integer.toString(itsStyle2);
        }
    }
    
    public int getType(){
        return itsType;
    }

    /**
     * Each unit is printed through its own toString.
     */
    public String toString(){
        String aString = "";
        aString = "itsUnitNo. 1 : " + itsUnit1 
            + "\t itsUnitNo. 2 : " + itsUnit2
            + "\t itsStyle1 : " + itsStyle1 
            + "\t itsStyle2 : " + itsStyle2;
        return aString;
    }
    
}
