/*
 * Holds drawing settings as plain mutable values: node and edge colours as separate red, green and
 * blue integers, label fonts, sizes and styles for nodes and edges, grid spacing and frame margin,
 * all read and written directly by callers, plus a reducing-terminal colour reachable only through
 * its setter and getter pairs.
 */
package com.braderen.glycomics.drawing.utility;

/**
 * @ Galmetia Drawing Attributes
 */

public class GalmetiaDrawingAttributes {


    public  int itsNode_Color_R ;

    public  int itsNode_Color_G ;

    public  int itsNode_Color_B ;

    public  int itsEdge_Color_R ;

    public  int itsEdge_Color_G ;

    public  int itsEdge_Color_B ;

    public  String itsNodeFont ;

    public  int itsNodeSize ;

    public  int itsNodeStyle;

    public  String itsEdgeFont ;

    public  int itsEdgeSize ;

    public  int itsEdgeStyle;

    public  int itsGrid_Spacing;

    public  int itsMargin_Frame ;


    private int itsReducingTerminalColor_Red;

    private int itsReducingTerminalColor_Green;

    private int itsReducingTerminalColor_Blue;

    /**
     * Assigns nothing, so every int field starts at 0 and both font names at null until a caller
     * sets them.
     */
    public GalmetiaDrawingAttributes() {

    }

    public void setReducingTerminalColorRed( int theVal ) {
        itsReducingTerminalColor_Red = theVal ;
    }

    public int getReducingTerminalColor_Red() {
        return itsReducingTerminalColor_Red ;
    }

    public void setReducingTerminalColorGreen( int theVal ) {
        itsReducingTerminalColor_Green = theVal ;
    }

    public int getReducingTerminalColor_Green() {
        return itsReducingTerminalColor_Green ;
    }

    public void setReducingTerminalColorBlue( int theVal ) {
        itsReducingTerminalColor_Blue = theVal ;
    }

    public int getReducingTerminalColor_Blue() {
        return itsReducingTerminalColor_Blue ;
    }


    /**
     * Reports only the node font, size, style and red component; each value follows its label
     * directly, with no separator before the next label.
     */
    public String toString() {
        return "Node : \n" +
         "Font : "+itsNodeFont+
        "Size: "+itsNodeSize+
        "Style: "+itsNodeStyle+ "node_color_r : "+itsNode_Color_R;
    }



}
