package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.ChangedCoordinates;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Connection;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Canvas to show galmetia structure
 *
 */
public class GalmetiaCanvas extends JPanel implements WindowListener{

    /**Galmetia data object storing galmetia drawing information.**/
    Galmetia itsGalmetiaObj;

    /**Color of the background of galmetia drawing panel.**/
    public Color itsBackgroundColor;
    /**Font for units of type 0.**/
    public Font  itsFont;
    /**Font for units of type 1.**/
    public Font  itsFont1;
    /**Font for units of type 2.**/
    public Font  itsFont2;
    /**Superscript font for connections of type 0.**/
    public Font  itsFontSUP;
    /**Superscript font for connections of type 1.**/
    public Font  itsFontSUP1;
    /**Superscript font for connections of type 2.**/
    public Font  itsFontSUP2;
    /**Horizontal drawing offset.**/
    int itsHOffset;
    /**Vertical drawing offset.**/
    int itsVOffset;
    /**Display scale used to place the units.**/
    int itsDispscale;
    /**Whether the window has been activated.**/
    private boolean itsActiveFlag;
    /**Changed coordinate information of connections when performing glycosidic cleavage.**/
    Vector itsChangedCoordinatesVector;
    /**Changed coordinate information of units when performing cross ring cleavage.**/
    Vector itsChangedUnitsCoordinatesVector;
    /**Changed coordinate information of units, keyed by unit number.**/
    Map itsChangedUnitsCoordinatesMap;
    /**Object storing the linearized structure information.**/
    StructureInfoDetail itsStructureInfoDetailObj;
    /**Whether a unit's within a connection position is changed when performing glycosidic cleavage.**/
    private boolean itsIsInterchanged;

    /**
     * paint the galmetia connection
     *
     * @param theGraphics    The graphics environment
     * @param theConnectionObj       Connection
     * @param theColor       Color of the connection line
     * @param aColor1        Color of the linkage text
     * @param theClvgNodeNo  Number of the cleavage node
     */

    //paint the connection between units
    public void paintConnection(Graphics theGraphics, Connection theConnectionObj, Color theColor, Color aColor1, int theClvgNodeNo){

        theGraphics.setColor(Color.black);
        theGraphics.setFont(itsFontSUP);

        Dimension aUnit1Size = null;
        Dimension aUnitSize  = null;

        Rectangle aUnit1Rect = null;
        Rectangle aUnitRect  = null;

        Connection aConnectionObj = theConnectionObj;

        // Take two units of the connection
        Unit aUnit1Obj  = aConnectionObj.getUnit1();
        Unit aUnit2Obj  = aConnectionObj.getUnit2();

        // The display scale is set to 11 when the first unit is the cleavage node and is never
        // reset here, so it carries over to every later call and to getDispscale().
        if (aUnit1Obj.getUnitNo() == theClvgNodeNo)
            itsDispscale=11;

        int aUnit1ObjNo = itsGalmetiaObj.getUnitNo(aUnit1Obj);
        int aUnit2ObjNo = itsGalmetiaObj.getUnitNo(aUnit2Obj);
        // Unit numbers are treated as 1-based: unit number n reads entry n-1 of the node info
        // list.
        String aUnit1ObjType = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(aUnit1ObjNo-1)).getMonomerType();
        String aUnit2ObjType = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(aUnit2ObjNo-1)).getMonomerType();

        ChangedUnitCoordinates aChangedCoordinate1 =
            (ChangedUnitCoordinates)itsChangedUnitsCoordinatesMap.get(new Integer(aUnit1Obj.getUnitNo()));
        ChangedUnitCoordinates aChangedCoordinate2 =
            (ChangedUnitCoordinates)itsChangedUnitsCoordinatesMap.get(new Integer(aUnit2Obj.getUnitNo()));

        Color aUnit1Color = theColor;
        Color aUnit2Color = aColor1;

        // measure Unit A
        switch(aUnit1Obj.itsType) {
            case 0:
                theGraphics.setFont( itsFont );//0
                break;
            case 1:
                theGraphics.setFont( itsFont1 );//1
                break;
            case 2:
                theGraphics.setFont( itsFont2 );//2
                break;
        }

        FontMetrics fntMetrics = theGraphics.getFontMetrics();
        int fntHeight = fntMetrics.getAscent() + fntMetrics.getDescent();
        // A unit with an empty label is measured as one "*" in its type's font. Otherwise its own
        // size is widened by 2 pixels.
        if (aUnit1Obj.getLabel().equals(""))
            aUnitSize = new Dimension( fntMetrics.stringWidth("*"), fntHeight );
        else{
            aUnitSize = aUnit1Obj.size();
            // This adds to the Dimension that size() returned. Whether that changes the unit
            // depends on whether size() returns a copy.
            aUnitSize.width += 2;
        }
        // The rectangle is centred on the scaled unit position. Example: DX 100, width 31 gives x1
        // = 100-15 = 85 and x2 = 115, since integer halving drops a pixel.
        int y1 = aUnit1Obj.DY(itsDispscale) - aUnitSize.height/2;
        int y2 = aUnit1Obj.DY(itsDispscale) + aUnitSize.height/2;
        int x1 = aUnit1Obj.DX(itsDispscale) - aUnitSize.width/2;
        int x2 = aUnit1Obj.DX(itsDispscale) + aUnitSize.width/2;
        aUnitRect = new Rectangle(x1, y1, aUnitSize.width, aUnitSize.height);
	// measure Unit B
        switch(aUnit2Obj.itsType) {
            case 0:
                theGraphics.setFont( itsFont );//0
                break;
            case 1:
                theGraphics.setFont( itsFont1 );//1
                break;
            case 2:
                theGraphics.setFont( itsFont2 );//2
                break;
        }

        FontMetrics fntMetrics1 = theGraphics.getFontMetrics();
        int fntHeight1 = fntMetrics1.getAscent() + fntMetrics1.getDescent();
        if (aUnit2Obj.getLabel().equals(""))
            aUnit1Size = new Dimension( fntMetrics1.stringWidth("*"), fntHeight1 );
        else{
            aUnit1Size = aUnit2Obj.size();
            aUnit1Size.width += 2;
        }
        int y3 = aUnit2Obj.DY(itsDispscale) - aUnit1Size.height/2;
        int y4 = aUnit2Obj.DY(itsDispscale) + aUnit1Size.height/2;
        int x3 = aUnit2Obj.DX(itsDispscale) - aUnit1Size.width/2;
        int x4 = aUnit2Obj.DX(itsDispscale) + aUnit1Size.width/2;
        aUnit1Rect = new Rectangle(x3, y3, aUnit1Size.width, aUnit1Size.height);
	// Just give it a number that can be recognized when setting the positions
	int cx1 = -itsHOffset-10;
	int cx2 = -itsHOffset-10;
	int tx1 = -itsHOffset-10;
	int tx2 = -itsHOffset-10;
	int cy1 = -itsVOffset-10;
	int cy2 = -itsVOffset-10;
	int ty1 = -itsVOffset-10;
	int ty2 = -itsVOffset-10;

        // first draw a connection line
        theGraphics.setColor(aUnit1Color);
        // The superscript font is chosen by the connection's type. A type outside 0 to 2 keeps
        // whichever font was set last, which is unit 2's font.
        switch(aConnectionObj.itsType) {
            case 0:
                theGraphics.setFont( itsFontSUP );//0
                break;
            case 1:
                theGraphics.setFont( itsFontSUP1 );//1
                break;
            case 2:
                theGraphics.setFont( itsFontSUP2 );//2
                break;
        }
        FontMetrics fntMetricsSUP = theGraphics.getFontMetrics();
        int fntHeightSUP = fntMetricsSUP.getAscent() + fntMetricsSUP.getDescent();
        // The superscript height is reduced by 2 so the baselines and background boxes below sit
        // tighter against the line.
        fntHeightSUP -= 2;
        String aStyle1String = "";

        // A style of zero or less leaves the text empty, and its width is then 0.
        if (aConnectionObj.getStyle1() > 0)
            aStyle1String = aConnectionObj.getStyleString1();

        int aStrWidth1 = fntMetricsSUP.stringWidth(aStyle1String);

        String aStyle2String = "";
        if (aConnectionObj.getStyle2() > 0)
            aStyle2String = aConnectionObj.getStyleString2();
        int aStrWidth2 = fntMetricsSUP.stringWidth(aStyle2String);
        int offsetToString = 2;
        boolean debugFlag = false;
        int aUnitLabelWidth = fntMetrics.stringWidth(aUnit1Obj.getLabel());
        // For the cleavage node, a label shorter than 6 characters is measured as "GlcNAc", so
        // short labels get the same horizontal clearance as a six-letter one.
        if(aUnit1Obj.getUnitNo()==theClvgNodeNo)
        {
            if(aUnit1Obj.getLabel().length()<6)
                aUnitLabelWidth = fntMetrics.stringWidth("GlcNAc");
        }
        // Unit 1 lies entirely below unit 2, so the line runs from the top of unit 1 to the bottom
        // of unit 2. The inner cases then split on horizontal order.
        if(aUnitRect.y > (aUnit1Rect.y + aUnit1Rect.height)){
            cy1 = aUnitRect.y - offsetToString - itsVOffset + 5;
            cy2 = y4 + offsetToString - itsVOffset + 10 + 7 + 5;

            if(aUnitRect.x > (aUnit1Rect.x + aUnit1Rect.width)){
                cx1 = aUnitRect.x - offsetToString - itsHOffset;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = aUnitRect.x - aStrWidth1 - offsetToString - itsHOffset;
                    ty1 = aUnitRect.y - offsetToString - itsVOffset + 10;
                }
                cx2 = x4 + offsetToString - itsHOffset;

                if(aConnectionObj.getStyle2() > 0){
                    // When the line runs toward the left, the end near unit 2 is pulled one third
                    // of the way toward cx1, plus 7, so the text near unit 2 clears the unit.
                    if(cx1 > cx2){

                        // Example: cx1 = 120, cx2 = 60 gives 60 + 20 + 7 = 87.
                        cx2 = cx2 + (cx1-cx2)/3 + 7;
                        tx2 = cx2;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7 ;
                    }
                    else{
                        tx2 = x4 + offsetToString - itsHOffset;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7 ;
                    }
                }
            }
            else if ((aUnitRect.x + aUnitRect.width) < aUnit1Rect.x){
                cx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth;

                if(aConnectionObj.getStyle1() > 0){
                    tx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth;
                    ty1 = aUnitRect.y - offsetToString - itsVOffset + 10;
                }

                cx2 = aUnit1Rect.x - offsetToString - itsHOffset;
                if(aConnectionObj.getStyle2() > 0){
                    if(cx1 > cx2){
                        cx2 = aUnit1Rect.x - offsetToString - itsHOffset+10;
                        tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset+14;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                    }
                    else if((cx2-cx1)<=20){
                        cx2 = cx2 = aUnit1Rect.x - offsetToString - itsHOffset+10;
                        tx2 =  cx2 - 5;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                    }
                    else{
                        tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                    }
                }
            }
            else if((aUnitRect.x + aUnitRect.width) > (aUnit1Rect.x + aUnit1Rect.width)){
                cx1 = x4 - itsHOffset;
                cx2 = cx1;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = x4 - aStrWidth2/2 - itsHOffset;
                    ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                }
                cx1 = cx2;
                if(aConnectionObj.getStyle1() > 0){

                    tx1 = tx2;
                    ty1 = aUnitRect.y - offsetToString - itsVOffset + 10;
                }
            }
            else{
                cx1 = x2 + offsetToString - itsHOffset;

                if(aConnectionObj.getStyle1() > 0){
                    tx1 = x2 - aStrWidth1/2 - itsHOffset + 5;
                    ty1 = aUnitRect.y - offsetToString - itsVOffset + 5;
                }
                cx2 = cx1;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = x4 + aStrWidth1 - itsHOffset;
                    ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                }
            }
        }
        else if ( (aUnitRect.y + aUnitRect.height) < aUnit1Rect.y){
            cy1 = y2 + offsetToString - itsVOffset + 12 + 6;
            cy2 = aUnit1Rect.y - offsetToString - itsVOffset;

            if(x1 > x4){
                cx1 = aUnitRect.x - offsetToString - itsHOffset;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = aUnitRect.x - aStrWidth1  - offsetToString - itsHOffset;
                    ty1 = y2 + fntHeightSUP + offsetToString - itsVOffset + 12;
                }
                cx2 = x4 + offsetToString - itsHOffset;

                if(aConnectionObj.getStyle2() > 0){
                    if(cx1 > cx2){

                        cx2 = cx2 + (cx1-cx2)/3 + 7;
                        tx2 = cx2;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                    else{
                        cx2 = x4 + offsetToString - itsHOffset - 15;
                        tx2 = x4 + offsetToString - itsHOffset - 15;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                }
            }
            else if ((aUnitRect.x + aUnitRect.width) < aUnit1Rect.x){
                cx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth;
                    ty1 = y2 + fntHeightSUP + offsetToString - itsVOffset + 12;
                }

                cx2 = aUnit1Rect.x - offsetToString - itsHOffset;

                if(aConnectionObj.getStyle2() > 0){
                    if(cx1 > cx2){
                        cx2 = aUnit1Rect.x - offsetToString - itsHOffset+10;
                        tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset+14;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                    else if((cx2-cx1)<=15){
                        cx2 = cx2 = aUnit1Rect.x - offsetToString - itsHOffset+10;
                        tx2 =  cx2 - 5;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                    else{
                        tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                }
            }
            else if((aUnitRect.x + aUnitRect.width) > (aUnit1Rect.x + aUnit1Rect.width)){
                if(debugFlag) System.out.println("Unit1(" + aUnit1Obj.getGalmetia().getUnitNo(aUnit1Obj) + ") - Unit2(" + aUnit2Obj.getGalmetia().getUnitNo(aUnit2Obj) + ") : center1 bottom");
                cx1 = aUnit1Obj.DX(itsDispscale) - itsHOffset;

                if(aConnectionObj.getStyle1() > 0){
                    tx1 = aUnit1Obj.DX(itsDispscale) - aStrWidth1/2 - itsHOffset;
                    ty1 = aUnit1Obj.DY(itsDispscale) + aUnitSize.height/2 + fntHeightSUP + offsetToString - itsVOffset;
                }

                cx2 = aUnit2Obj.DX(itsDispscale) - itsHOffset;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = aUnit1Rect.x - itsHOffset;
                    ty2 = aUnit1Rect.y - offsetToString - itsVOffset;
                }
            }
            else{
                if(debugFlag) System.out.println("Unit1(" + aUnit1Obj.getGalmetia().getUnitNo(aUnit1Obj) + ") - Unit2(" + aUnit2Obj.getGalmetia().getUnitNo(aUnit2Obj) + ") : center2 bottom");
                cx1 = x2 - itsHOffset;
                if(aConnectionObj.getStyle1() != 0){
                    tx1 = x2 - aStrWidth1/2 - itsHOffset;
                    ty1 = y2 + fntHeightSUP + offsetToString - itsVOffset;
                }
                cx2 = cx1;
                if(aConnectionObj.getStyle2() != 0){
                    tx2 = tx1;
                    ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                }
            }
        }
        else{

            cy1 = aUnit1Obj.DY(itsDispscale) - itsVOffset + 12;
            cy2 = aUnit2Obj.DY(itsDispscale) - itsVOffset + 12;

            if(aUnitRect.x > (aUnit1Rect.x + aUnit1Rect.width)){
                if(debugFlag) System.out.println("Unit1(" + aUnit1Obj.getGalmetia().getUnitNo(aUnit1Obj) + ") - Unit2(" + aUnit2Obj.getGalmetia().getUnitNo(aUnit2Obj) + ") : left middle" );
                cx1 = aUnitRect.x - offsetToString - itsHOffset;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = aUnitRect.x - aStrWidth1   - offsetToString - itsHOffset;
                    ty1 = y2 - itsVOffset;
                }
                cx2 = x4 + offsetToString - itsHOffset;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = x4 + offsetToString - itsHOffset;
                    ty2 = y4 - itsVOffset;
                }
            }
            else if((aUnitRect.x + aUnitRect.width) < aUnit1Rect.x){
                if(debugFlag)System.out.println("Unit1(" + aUnit1Obj.getGalmetia().getUnitNo(aUnit1Obj) + ") - Unit2(" + aUnit2Obj.getGalmetia().getUnitNo(aUnit2Obj) + ") : right middle" );
                cx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth + 3;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth + 3;
                    ty1 = y2 - itsVOffset + 18;
                }
                cx2 = aUnit1Rect.x - offsetToString - itsHOffset - 5;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset - 5;
                    ty2 = y4 - itsVOffset + 18;
                }
            }
        }
        // Coordinates still at their start values (about -offset-10) fall below the -offset-5
        // threshold, so the connection gets null positions and no line is drawn when no placement
        // case matched.
        if(cx1 <= (-itsHOffset-5) || cy1 <= (-itsVOffset-5))
        {
            aConnectionObj.setPos1(null);
            aConnectionObj.setPos2(null);
        }else{

            theGraphics.setColor(aUnit1Color);
            Dimension pos1,pos2;
            pos1 =new Dimension(cx1,cy1);
            pos2 =new Dimension(cx2,cy2);
            aConnectionObj.setPos1(pos1);
            aConnectionObj.setPos2(pos2);
            // A monomer type of the literal string "null" on either side suppresses the line, but
            // the positions above are still stored on the connection.
            if (!aUnit1ObjType.equals("null") && !aUnit2ObjType.equals("null"))
            theGraphics.drawLine(cx1,cy1,cx2,cy2);
        }

        // A linkage label is drawn only when both text coordinates are positive. An unset
        // coordinate is negative whenever the offset is at least -10, and a placed one that ends
        // up at zero or less is skipped as well.
        if(tx1 > 0 && ty1 > 0){
            theGraphics.setColor(itsBackgroundColor);
            // The background box behind the text runs from ascent above the baseline down to just
            // below it. Example: fntHeightSUP 10, text width 20 at (50,40) fills x 49..71, y
            // 30..41.
            theGraphics.fillRect((tx1-1),(ty1-fntHeightSUP),(aStrWidth1+2),(fntHeightSUP+1));

            theGraphics.setColor(aUnit2Color);
            if ((!aUnit1ObjType.equals("null") && !aUnit2ObjType.equals("null")))
            theGraphics.drawString(aStyle1String,tx1,ty1);
        }
        if(tx2 > 0 && ty2 > 0){
            theGraphics.setColor(itsBackgroundColor);
            theGraphics.fillRect((tx2-1),(ty2-fntHeightSUP),(aStrWidth2+2),(fntHeightSUP+1));

            theGraphics.setColor(aUnit2Color);
            if ((!aUnit1ObjType.equals("null") && !aUnit2ObjType.equals("null")))
            theGraphics.drawString(aStyle2String,tx2,ty2);

        }
        // Each painted connection appends one entry, stored as (unit 2, unit 1), so the vector
        // grows on every repaint. The map must hold both unit numbers, or getUnitObj() is called
        // on null.
        itsChangedCoordinatesVector.addElement(new ChangedCoordinates(aChangedCoordinate2.getUnitObj(), aChangedCoordinate1.getUnitObj(), cx1, cy1, cx2, cy2));
        return;
    }

    /**
     * get the dispscale
     *
     * @return dispscale     The dispscale
     */
    public int getDispscale(){
        return(itsDispscale);
    }

    /**
     * The event handler when windows is opened.
     * @param theWindowEvent The window event
     */
    public void windowOpened(WindowEvent theWindowEvent) {
        return;
    }

    /**
     * The event handler when windows is closing.
     * @param theWindowEvent The window event
     */
    public void windowClosing(WindowEvent theWindowEvent) {
        return;
    }

     /**
     * The event handler when windows is closed.
     * @param theWindowEvent The window event
     */
    public void windowClosed(WindowEvent theWindowEvent) {
        return;
    }

     /**
     * The event handler when windows is iconified.
     * @param theWindowEvent The window event
     */
    public void windowIconified(WindowEvent theWindowEvent) {
        return;
    }

     /**
     * The event handler when windows is deiconified.
     * @param theWindowEvent The window event
     */
    public void windowDeiconified(WindowEvent theWindowEvent) {
        return;
    }

     /**
     * The event handler when windows is activated.
     * @param theWindowEvent The window event
     */
    public void windowActivated(WindowEvent theWindowEvent) {
        // The flag is set once and never cleared here, since deactivation does nothing.
        itsActiveFlag = true;
        return;
    }

     /**
     * The event handler when windows is deactivated.
     * @param theWindowEvent The window event
     */
    public void windowDeactivated(WindowEvent theWindowEvent) {
        return;
    }


    /**Search the galmetia table to retrieve position of the the connection will go through the glycosidic cleavage.
     * @param theMonomer1 The monomer symbol
     * @param theMonomer1X The X coordinates of the unit
     * @param theMonomer1Y The Y coordinates of the unit
     * @param theMonomer2 The monomer symbol
     * @param theMonomer2X The X coordinates of the unit
     * @param theMonomer2Y The Y coordinates of the unit
     * @return The connection number or -1.
     */
    public int searchUnit(String theMonomer1,int theMonomer1X,int theMonomer1Y,String theMonomer2,int theMonomer2X,int theMonomer2Y) {
        int index = -1;
        // This flag is cleared on every search and read by drawGlycosidicCleavage, so that call
        // must follow the search it belongs to.
        itsIsInterchanged = false;
        Iterator itr = itsChangedCoordinatesVector.iterator();
        ChangedCoordinates tmpChangedObj = null;
        boolean found = false;
        while(itr.hasNext()){
            index ++;
            tmpChangedObj = (ChangedCoordinates)itr.next();
            // A match is accepted in either unit order. Labels are trimmed before comparing, and
            // positions use the units' original coordinates, not the scaled ones.
            if ( tmpChangedObj.getUnitObj2().getLabel().trim().equals(theMonomer1)
                  && tmpChangedObj.getUnitObj1().getLabel().trim().equals(theMonomer2)
                  && tmpChangedObj.getUnitObj2().getOriginalX() == theMonomer1X
                  && tmpChangedObj.getUnitObj2().getOriginalY() == theMonomer1Y
                  && tmpChangedObj.getUnitObj1().getOriginalX() == theMonomer2X
                  && tmpChangedObj.getUnitObj1().getOriginalY() == theMonomer2Y) {
                      found = true;
                      break;
            } else if ( tmpChangedObj.getUnitObj1().getLabel().trim().equals(theMonomer1)
                        && tmpChangedObj.getUnitObj2().getLabel().trim().equals(theMonomer2)
                        && tmpChangedObj.getUnitObj1().getOriginalX() == theMonomer1X
                        && tmpChangedObj.getUnitObj1().getOriginalY() == theMonomer1Y
                        && tmpChangedObj.getUnitObj2().getOriginalX() == theMonomer2X
                        && tmpChangedObj.getUnitObj2().getOriginalY() == theMonomer2Y) {
                            found = true;
                            break;
            }
        }
        // Both branches return -1. An empty vector also gives -1.
        if (!found) {
            // not found: -1 whatever the connection count is
            if (index > itsGalmetiaObj.getConnectionNum()) {
                return -1;
            }
            return -1;
        }
        // This sets the flag when the match is in stored order, with unit 1 equal to the first
        // monomer. drawGlycosidicCleavage then swaps the units back.
        if ( tmpChangedObj.getUnitObj1().getLabel().trim().equals(theMonomer1)
              && tmpChangedObj.getUnitObj2().getLabel().trim().equals(theMonomer2)
              && tmpChangedObj.getUnitObj1().getOriginalX() == theMonomer1X
              && tmpChangedObj.getUnitObj1().getOriginalY() == theMonomer1Y
              && tmpChangedObj.getUnitObj2().getOriginalX() == theMonomer2X
              && tmpChangedObj.getUnitObj2().getOriginalY() == theMonomer2Y) {
                  itsIsInterchanged = true;
        }
        // The result is the position in the changed-coordinates vector, which matches a connection
        // number only if that vector holds one entry per connection from a single paint pass.
        return index;
    }
    /**
     * Retrieve position of the connection which will go through the glycosidic cleavage.
     * @param index The connection number under changed coordinate system
     * @return The ChangedCoordinate object will be drawn for glycosidic cleavage.
     */
    public ChangedCoordinates drawGlycosidicCleavage(int index){
        // The index must be in range for the vector, or elementAt throws. The swapped result keeps
        // the stored coordinates and exchanges only the units.
        ChangedCoordinates tmpChangedObj = (ChangedCoordinates)itsChangedCoordinatesVector.elementAt(index);
        if (itsIsInterchanged) {
            ChangedCoordinates tmpChangedCoordinates = new ChangedCoordinates(tmpChangedObj.getUnitObj2(), tmpChangedObj.getUnitObj1(), tmpChangedObj.getChangedX1(), tmpChangedObj.getChangedY1(), tmpChangedObj.getChangedX2(), tmpChangedObj.getChangedY2());
            return tmpChangedCoordinates;
        } else {
            return tmpChangedObj;
        }
    }

    /**Search the galmetia units for the unit with the given symbol and position.
     * @param theMonomer The monomer symbol
     * @param theMonomerX The X coordinates of the unit
     * @param theMonomerY The Y coordinates of the unit
     * @return The unit number or -1.
     */
    public int searchUnit(String theMonomer, int theMonomerX, int theMonomerY) {

        int index = -1;
        // The result is a 0-based position in the unit vector, unlike the 1-based unit numbers
        // used for the node info list.
        Iterator itr = itsGalmetiaObj.getUnitVector().iterator();
        boolean found = false;
        while(itr.hasNext()){
            index ++;
            Unit tmpUnitObj = (Unit)itr.next();
            if ( tmpUnitObj.getLabel().trim().equals(theMonomer)
                  && tmpUnitObj.getOriginalX() == theMonomerX
                  && tmpUnitObj.getOriginalY() == theMonomerY) {
                      found = true;
                      break;
            }
        }
        if (!found) {
            // not found: -1 whatever the unit count is
            if (index > itsGalmetiaObj.getUnitNum()) {
                return -1;
            }
            return -1;
        }
        return index;
    }

    /**
     * Retrieve position of the unit which will go through the cross ring cleavage.
     * @param index The unit number under changed coordinate system
     * @return The ChangedUnitCoordinates object will be drawn for cross ring cleavage.
     */
    public ChangedUnitCoordinates drawCrossRingCleavage(int index){
        // This indexes the cross-ring vector directly. An index from searchUnit matches only if
        // that vector follows the same order as the galmetia's unit vector.
        ChangedUnitCoordinates tmpChangedUnitObj = (ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(index);
        return tmpChangedUnitObj;
    }

}
