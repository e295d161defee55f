package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.ChangedCoordinates;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Connection;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import com.braderen.product.database.MonomerInfoDataModule;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

/** This is class which will draw the Galmetia Structure.
 */


public class GalmetiaCanvas
    extends JPanel implements WindowListener
{

    Galmetia itsGalmetiaObj;

    /**
     * To specify the Color for Structure
     */
    public Color itsAcceptedColor = new Color(101, 203, 52);



    /**
     * To specify the Color for Rejected Parts after Fragmenting
     */
    public Color itsRejectedColor= Color.black;

    /**
     * Display scale used for the unit coordinates
     */
    int itsDispscale;

    int itsCount = 0;

    /**
     * To Store the Changed Coordinates of the Galmetia Structure
     */
    Vector itsChangedCoordinatesVector;
    Vector itsChangedUnitsCoordinatesVector;
    Map itsChangedUnitsCoordinatesMap;
    ChangedCoordinates aDrawChanged[];
    ChangedUnitCoordinates aDrawChangedUnit[];
    private boolean itsIsInterchangedArray[];

    /** To specify Whether Cleavage Fragmentation should be drawn */
    public int itsIsShowFragment = 0;
    int aIntraLnkClvgOne = -1;
    int aIntraLnkClvgTwo = -1;

    boolean aTopBranchFlag = false;

    int aBottomBranchFlag = 0;

    public Vector itsConnectedEdgeVector = new Vector();
    public Vector itsPairingNodeVector = new Vector();

    public FragmentInfoDetail itsFragmentInfoDetailObj;

    StructureInfoDetail itsStructureInfoDetailObj;

    public int itsMaxX = 0;
    public int itsMaxY = 0;

    private int itsSelFragNo;
    private int isShowFrag;

    private String itsReducingTerminal = null;
    private Color itsReducingTerminalColor;
    private String itsGlycoPeptideSeq = "";
    private boolean itsIsSiteOfGlycosylation = false;
    private boolean itsIsGlycoPepSearch = false;

    private List itsTempNGOCLossList;
    private boolean itsIsInterchanged;
    private boolean itsIsCartoonView = false;

    public void paintFragments(Graphics g, Galmetia theGalmetiaObj)
    {
        this.itsGalmetiaObj = theGalmetiaObj;
        itsTempNGOCLossList = new ArrayList();

        //Get Extreme Coordinates of a Unit
        int minDx = Integer.MAX_VALUE;
        int maxDx = Integer.MIN_VALUE;
        int minDy = Integer.MAX_VALUE;
        int maxDy = Integer.MIN_VALUE;
        for (int unitIdx = 0; unitIdx < theGalmetiaObj.getUnitNum(); unitIdx++) {
            Unit aUnitObj = theGalmetiaObj.getUnit(unitIdx + 1);

            int dx = aUnitObj.DX(itsDispscale);
            int dy = aUnitObj.DY(itsDispscale);

            minDx = Math.min(minDx, dx);
            maxDx = Math.max(maxDx, dx);
            minDy = Math.min(minDy, dy);
            maxDy = Math.max(maxDy, dy);
        }

        // Decide whether to shift the Galmetia Structure or not
        Dimension aDimension = getVirtualScreen();
        int shiftX = 0,
            shiftY = 0;
        // All four edges share this 10-pixel margin. Units are shifted so their extreme display
        // coordinates sit at least this far inside the virtual screen.
        final byte margin = 10;
        if (minDx < margin) { // Move to the Right side

            // Example: minDx = 4 gives shiftX = -(4 - 10) = 6, so the structure moves 6 pixels to
            // the right.
            shiftX -= (minDx - margin);
        }
        // Example: a width of 500 and maxDx = 495 give shiftX -= 495 - 500 + 10, which lowers
        // shiftX by 5. If both edges overflow, the two corrections add together.
        if (maxDx > aDimension.width - margin) { // Move to the Left side
            shiftX -= maxDx - aDimension.width + margin;
        }
        // The Y shift is built with += while the X shift uses -=, so minDy = 4 gives shiftY = -6.
        // The direction of the move depends on how moveInternal applies the sign.
        if (minDy < margin) {
            shiftY += minDy - margin;
        }
        if (maxDy > aDimension.height - margin) {
            shiftY += maxDy - aDimension.height + margin;
        }

        // move the Units accordingly
        for (int unitIdx = 0; unitIdx < theGalmetiaObj.getUnitNum(); unitIdx++) {
            Unit aUnitObj = theGalmetiaObj.getUnit(unitIdx + 1);
            // The units are moved before any painting, so every coordinate read later (DX/DY,
            // changed coordinates, itsMaxX/itsMaxY) already includes this shift.
            aUnitObj.moveInternal(shiftX, shiftY, itsDispscale);
        }

        // These collections are rebuilt on every paint. Entries from an earlier fragment never
        // carry over into this one.
        itsChangedCoordinatesVector = new Vector();
        itsChangedUnitsCoordinatesVector = new Vector();
        itsChangedUnitsCoordinatesMap = new HashMap();

        String aNodeType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.
                            getNodeInfoList().get(0)).getMonomerType();

        int aStartDrawNodeVal = 0;

        // This compares against the literal text "null", not a null reference. A start value of 2
        // marks a structure whose first node has that type. In glycopeptide search, only unit 1
        // and connection 1 are then drawn in the fragment style.
        if (aNodeType.equals("null")) {
            aStartDrawNodeVal = 2;
        }
        else {
            aStartDrawNodeVal = 1;
        }

        for (int unitNo = theGalmetiaObj.getFirst_UnitNo();
                     unitNo <= theGalmetiaObj.getLast_UnitNo(); unitNo++) {
            // Modes 1 to 4 draw every unit with paintUnit. Mode 0 uses paintStructureUnit instead.
            // Any other value draws no units unless the glycopeptide case below applies.
            if (isShowFrag == 1
                          || isShowFrag == 2
                          || isShowFrag == 3
              || isShowFrag == 4) {
                paintUnit(g, theGalmetiaObj.getUnit(unitNo), itsAcceptedColor);
            }
            else if (itsIsGlycoPepSearch && aStartDrawNodeVal == 2 &&
                     unitNo == 1) {
                paintUnit(g, theGalmetiaObj.getUnit(unitNo), itsAcceptedColor);
            }
            else {
                if (isShowFrag == 0) { // NO Fragmentation
                    paintStructureUnit(g, theGalmetiaObj.getUnit(unitNo),
                                       itsAcceptedColor);
                }
            }
        }
        int aClvgNodeNo = 0;

        if (isShowFrag == 2
                      || isShowFrag == 4) {

            // This array is sized to the unit count and filled by the search calls. Slot 0 holds
            // the cleaved unit that the later steps rely on.
            aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.
                    getUnitNum()];
            if (isShowFrag == 2) {
                itsIsShowFragment = 2;
                searchCrossRingCleavageCoordinates(g, theGalmetiaObj);
                // aClvgNodeNo stays 0 when no cleaved unit was found. paintConnection receives
                // that 0 in that case.
                if (aDrawChangedUnit[0] != null) {
                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());
                }
            }
            else if (isShowFrag == 4) {
                itsIsShowFragment = 4;
                CrossRingGlycosidicFragmentInfo
                        aCrossRingGlycosidicFragmentInfoObj = (
                                CrossRingGlycosidicFragmentInfo)
                                itsFragmentInfoDetailObj.itsCrossRingDrawingVector.
                                elementAt(itsSelFragNo);
                int aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.
                                         itsCRMonos_Name,
                                         aCrossRingGlycosidicFragmentInfoObj.
                                         itsCRXcord,
                                         aCrossRingGlycosidicFragmentInfoObj.
                                         itsCRYcord);

                // A negative search result means the cross-ring unit was not found, so nothing is
                // stored in slot 0.
                if (aSearch >= 0) {
                    aDrawChangedUnit[0] = drawCrossRingCleavage(aSearch);
                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                            getUnitObj());
                }
            }
        }


        for (int connNo = 1; connNo <= theGalmetiaObj.getConnectionNum();
                             connNo++) {

            Connection aConnectionObj = theGalmetiaObj.getConnection(connNo);
            // Connections follow the same mode rules as units: fragment-style painting for modes 1
            // to 4, plain structure painting for mode 0.
            if (isShowFrag == 1
                          || isShowFrag == 2
                          || isShowFrag == 3
                          || isShowFrag == 4) {
                paintConnection(g, aConnectionObj, Color.black, Color.black,
                                aClvgNodeNo);
            }
            else if (itsIsGlycoPepSearch && aStartDrawNodeVal == 2 &&
                     connNo == 1) {
                paintConnection(g, aConnectionObj, Color.black, Color.black,
                                aClvgNodeNo);
            }
            else {
                if (isShowFrag == 0) {
                    paintStructureConnection(g, aConnectionObj, Color.black,
                                             Color.black);
                }
            }
        }

        FontMetrics aFontMetrics = g.getFontMetrics();
        aFontMetrics.stringWidth(theGalmetiaObj.getUnit(1).getLabel());
        int aDlgX = 0,
            aDlgY = 0;

        // Example: itsMaxX = 400 and itsMaxY = 300 give a preferred size of 450 x 350, which is
        // the extremes plus 50 pixels.
        aDlgX = itsMaxX + 100;
        aDlgY = itsMaxY + 100;
        this.setPreferredSize(new Dimension(aDlgX - 50, aDlgY - 50));

        // Both arrays are recreated here. Anything the mode 2/4 search above stored in
        // aDrawChangedUnit is discarded, and the per-mode branches below fill the arrays again.
        aDrawChanged = new ChangedCoordinates[theGalmetiaObj.getConnectionNum()];
        aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.
                getUnitNum()];

        // There is one interchange flag per cleavage for the two-glycosidic mode. This array is
        // read only in mode 3.
        this.itsIsInterchangedArray = new boolean[2];

        // The reducing terminal turns red only when a glycopeptide sequence is set and the site of
        // glycosylation is flagged.
        if (!this.itsGlycoPeptideSeq.equals("") && this.itsIsSiteOfGlycosylation) {
            this.itsReducingTerminalColor = Color.red;
        }

        if (isShowFrag == 1) // Cleavage between units
        {

            itsIsShowFragment = 1;
            // The returned type selects which side of the bond is kept: 11/12 keep the itsUnitObj1
            // side, 13/14 keep the itsUnitObj2 side.
            int aClvgeType = searchCleavageCoordinates(g, theGalmetiaObj);
            g.getColor();
            g.setColor(Color.red);

            for (int idx = 0; idx < theGalmetiaObj.getConnectionNum(); idx++) {

                if (this.aDrawChanged[idx] != null) {

                    // When units are interchanged and the bond is not vertical, the cut is a
                    // vertical 20-pixel tick at the bond midpoint shifted 3 pixels right.
                    // Otherwise it is a horizontal 20-pixel tick centred on X2.
                    if (itsIsInterchanged &&
                        aDrawChanged[idx].getChangedX1() != aDrawChanged[idx].
                        getChangedX2()) {
                        g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                     aDrawChanged[idx].getChangedX2()) / 2 +
                                   3,
                                   (aDrawChanged[idx].getChangedY1() +
                                    aDrawChanged[idx].getChangedY2()) / 2 - 10,

                                   (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 + 3,
                                   (aDrawChanged[idx].getChangedY1() +
                                    aDrawChanged[idx].getChangedY2()) / 2 + 10);
                    }
                    else {
                        // The tick's y is |Y1 - Y2| / 2 + Y2. Example: Y1 = 100, Y2 = 60 gives 80,
                        // the midpoint between them.
                        g.drawLine(aDrawChanged[idx].getChangedX2() - 10,
                                   Math.abs(aDrawChanged[idx].getChangedY1() -
                                            aDrawChanged[idx].getChangedY2()) /
                                   2 +
                                   aDrawChanged[idx].getChangedY2(),
                                   aDrawChanged[idx].getChangedX2() + 10,
                                   Math.abs(aDrawChanged[idx].getChangedY1() -
                                            aDrawChanged[idx].getChangedY2()) /
                                   2 +
                                   aDrawChanged[idx].getChangedY2());
                    }

                    // This is a short 7- or 8-pixel flag on the tick. Its direction (left/up
                    // versus right/down) shows which side of the bond is retained.
                    if (aClvgeType == 11 ||
                              aClvgeType == 12) // Mark the side of the cleaved bond
                    {
                        if (itsIsInterchanged &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10,
                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3 - 7,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }
                        else if (itsIsInterchanged &&
                                 aDrawChanged[idx].getChangedX1() ==
                                 aDrawChanged[idx].
                                 getChangedX2()) {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() + 8);
                        }
                        else {

                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() - 8);
                        }

                        // This will Paint Pairing Portion
                        itsPairingNodeVector = new Vector();


                        // The flood fill starts from the kept end of the cut bond. The vector
                        // doubles as the work queue and the visited set.
                        itsPairingNodeVector.addElement(aDrawChanged[idx].itsUnitObj1);

                        //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                        for (int pairIdx = 0; pairIdx < itsPairingNodeVector.size();
                                                       pairIdx++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.
                                                elementAt(pairIdx);

                            // The colour is set to the accepted Color object. The final pass below
                            // compares colours by reference, so it must be this same instance.
                            aUnit.setColor(itsAcceptedColor);
                            paintUnit(g, aUnit, itsAcceptedColor);

                            for (int unitNo = 1;
                                         unitNo <= theGalmetiaObj.getUnitNum();
                                         unitNo++) { //Look for each and every unit
                                final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                                final boolean isConnect = aCandidate.isConnect( (Unit) itsPairingNodeVector.
                                        elementAt(pairIdx));

                                // Excluding the other end of the cut bond stops the fill from
                                // crossing the cleavage into the lost part.
                                final boolean isAnother = aCandidate !=
                                        aDrawChanged[idx].itsUnitObj2;

                                // The contains check prevents the same unit being queued twice in
                                // cyclic or multiply-linked structures. Without it, the loop would
                                // never end.
                                final boolean isContained = itsPairingNodeVector.contains(
                                        aCandidate); //Already Pushed?

                                if (isConnect && isAnother && !isContained) {
                                    itsPairingNodeVector.addElement(aCandidate);
                                }
                            }
                        }

                        // Every unit the fill did not reach is repainted in the rejected colour.
                        // The check is a reference comparison against itsAcceptedColor.
                        for (int unitNo = 1;
                                     unitNo <= theGalmetiaObj.getUnitNum();
                                     unitNo++) {
                            final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                            if (aCandidate.getColor() != itsAcceptedColor)
                                paintUnit(g, aCandidate, itsRejectedColor);
                        }

                    }

                    else if (aClvgeType == 13 ||
                             aClvgeType == 14) // Mark the side of the cleaved bond
                    {
                        if (itsIsInterchanged &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10,
                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3 + 7,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }

                        else if (itsIsInterchanged &&
                                 aDrawChanged[idx].getChangedX1() ==
                                 aDrawChanged[idx].
                                 getChangedX2()) {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() - 8);
                        }

                        else {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() + 8);
                        }

                        // This will Paint Pairing Portion
                        itsPairingNodeVector = new Vector();
                        // This mirrors the 11/12 case with the roles swapped: the fill starts at
                        // itsUnitObj2 and is blocked at itsUnitObj1.
                        itsPairingNodeVector.addElement(aDrawChanged[idx].
                                itsUnitObj2);

                        //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                        for (int pairIdx = 0; pairIdx < itsPairingNodeVector.size();
                                                       pairIdx++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.
                                                elementAt(pairIdx);

                            aUnit.setColor(itsAcceptedColor);
                            paintUnit(g, aUnit, itsAcceptedColor);

                            for (int unitNo = 1;
                                         unitNo <= theGalmetiaObj.getUnitNum();
                                         unitNo++) { //Look for each and every unit
                                final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                                final boolean isConnect = aCandidate.isConnect( (Unit) itsPairingNodeVector.
                                        elementAt(pairIdx));

                                final boolean isAnother = aCandidate !=
                                        aDrawChanged[idx].itsUnitObj1;

                                final boolean isContained = itsPairingNodeVector.contains(
                                        aCandidate); //Already Pushed?

                                if (isConnect && isAnother && !isContained) {
                                    itsPairingNodeVector.addElement(aCandidate);
                                }
                            }
                        }

                        for (int unitNo = 1;
                                     unitNo <= theGalmetiaObj.getUnitNum();
                                     unitNo++) {
                            final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                            if (aCandidate.getColor() != itsAcceptedColor) {
                                paintUnit(g, aCandidate, itsRejectedColor);
                            }
                        }

                    }

                }
            }

            // In cartoon view, a connection is redrawn green only when both its units were
            // accepted and neither is in the NGOC loss list.
            if (itsIsCartoonView) {
                for (int connIdx = 1; connIdx <= theGalmetiaObj.getConnectionNum(); connIdx++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(connIdx);
                    Unit aUnit1 = aConnectionObj.getUnit1(); //will be used for color selection of line
                    Unit aUnit2 = aConnectionObj.getUnit2();

                    // The list holds unit numbers as Integer objects, so the lookup boxes
                    // getUnitNo() before calling contains.
                    boolean aIsInNGOCLoss = (this.itsTempNGOCLossList.contains(new
                            Integer(aUnit1.getUnitNo())) ||
                                             this.itsTempNGOCLossList.contains(new
                            Integer(aUnit2.getUnitNo())));

                    if (!aIsInNGOCLoss &&
                        aUnit1.getColor() == itsAcceptedColor &&
                        aUnit2.getColor() == itsAcceptedColor) {
                        paintConnection(g, aConnectionObj, Color.green,
                                        Color.black, aClvgNodeNo);
                    }
                }
            }
            // The reducing terminal is drawn only when its text is non-empty.
            if (this.itsReducingTerminal.equalsIgnoreCase("") == false) {
                drawReducingTerminal(aStartDrawNodeVal, g, 0, 0, isShowFrag,
                                     this.aDrawChangedUnit, false, false,
                                     false, false);
            }
        }
        else if (isShowFrag == 2) { // Cross ring cleavage

            itsIsShowFragment = 2;
            this.aTopBranchFlag = false;
            this.aBottomBranchFlag = 0;

            // The returned type is 21 or 22, and it selects one of the two acceptance rules below.
            int aClvgeType = searchCrossRingCleavageCoordinates(g,
                    theGalmetiaObj);

            // Every unit is reset to magenta first. Only units the fills below recolour count as
            // accepted, and colours left from an earlier paint cannot leak through.
            for (int idx = 0; idx < theGalmetiaObj.getUnitNum(); idx++) {
                Unit aUnit = theGalmetiaObj.getUnit(idx + 1);
                // reset every unit before the accepted part is coloured
                aUnit.setColor(Color.magenta);
            }

            int aIsLinear = 0;
            boolean aDrawPentoseRingFlag = false;
            boolean aDrawRingFlag = false;
            for (int idx = 0; idx < theGalmetiaObj.getUnitNum(); idx++) {
                // Any non-null slot triggers the block, but all of the work reads slot 0. A second
                // filled slot would repeat the same drawing.
                if (aDrawChangedUnit[idx] != null) {
                    CrossRingFragmentInfo aCrossRingFragmentInfoObj = (
                            CrossRingFragmentInfo)
                            itsFragmentInfoDetailObj.itsCrossRingDrawingVector.
                            elementAt(itsSelFragNo);
                    this.aIntraLnkClvgOne = aCrossRingFragmentInfoObj.
                                            getIntraRingLnkOne();
                    this.aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.
                                            getIntraRingLnkTwo();
                    aIsLinear = aCrossRingFragmentInfoObj.getIsLinear();

                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                            getUnitObj());
                    aDrawChangedUnit[0].itsUnitObj.getLabel();
                    // Node info is indexed from 0 while unit numbers start at 1, hence the -1.
                    String aMonomerGroupName = ( (GalmetiaNodeInfo)
                            itsStructureInfoDetailObj.getNodeInfoList()
                            .get(aClvgNodeNo - 1)).getMonomerType();

                    final int aIsMonomer = 0;
                    // This is the branch count for the monomer group, looked up in lower case and
                    // kept as text. It is later parsed as the ring size and compared with "5" or
                    // "6".
                    String aNoOfCarbonVal = (String)
                                            MonomerInfoDataModule.
                                            getGroupName_BranchCountMap().get(aMonomerGroupName.toLowerCase());
                    if (aClvgeType == 21) {
                        aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                                getUnitObj());

                        aCrossRingFragmentInfoObj =
                                (CrossRingFragmentInfo)
                                itsFragmentInfoDetailObj.
                                itsCrossRingDrawingVector.
                                elementAt(itsSelFragNo);
                        this.aIntraLnkClvgOne = aCrossRingFragmentInfoObj.
                                                getIntraRingLnkOne();
                        this.aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.
                                                getIntraRingLnkTwo();
                        aIsLinear = aCrossRingFragmentInfoObj.getIsLinear();
                        // Within each connection, this first pass collects every unit whose
                        // partner over the connection is the cleaved unit. The edge and unit
                        // vectors stay index-aligned.
                        int aLastTraversedUnitNo = 1;
                        for (int connIdx = 1;
                              connIdx <= theGalmetiaObj.getConnectionNum();
                              connIdx++) {
                            Connection aConnectionObj =
                                    (Connection)
                                    theGalmetiaObj.getConnectionVector()
                                    .elementAt(connIdx - 1);
                            int aConnectionNo = theGalmetiaObj.getConnectionNo(
                                    aConnectionObj);

                            itsConnectedEdgeVector = new Vector();
                            itsPairingNodeVector = new Vector();

                            // collect the units paired with the cleaved unit over this connection
                            for (int aUnitNo = 1;
                                         aUnitNo <= theGalmetiaObj.getUnitNum();
                                         aUnitNo++) {
                                Unit aConnectedUnit = theGalmetiaObj.getUnit(
                                        aUnitNo);

                                // Each lookup assumes the changed-coordinate vector holds one
                                // entry per unit, in unit-number order.
                                ChangedUnitCoordinates aChangedUnitObj =
                                        (ChangedUnitCoordinates)
                                        itsChangedUnitsCoordinatesVector.
                                        elementAt(aUnitNo - 1);

                                aChangedUnitObj.getChangedX();
                                aChangedUnitObj.getChangedY();
                                g.getColor();

                                if (aConnectionObj.pairUnit(aConnectedUnit) ==
                                    aDrawChangedUnit[0].getUnitObj()) {

                                    itsConnectedEdgeVector.add(
                                            aConnectionObj);
                                    itsPairingNodeVector.add(aConnectedUnit);
                                } // end of if statement
                            } // end of for statement for finding Connected units and edges

                            for (int edgeIdx = 0;
                                    edgeIdx < itsConnectedEdgeVector.size();
                                    edgeIdx++) {
                                Connection aConnection = (Connection)
                                        itsConnectedEdgeVector.elementAt(
                                        edgeIdx);
                                aConnectionNo = theGalmetiaObj.getConnectionNo(
                                        aConnection);
                                Unit aConnectedUnit = (Unit)
                                        itsPairingNodeVector.elementAt(edgeIdx);
                                int aUnitNo = theGalmetiaObj.getUnitNo(
                                        aConnectedUnit);
                                ChangedUnitCoordinates aChangedUnitObj =
                                        (ChangedUnitCoordinates)
                                        itsChangedUnitsCoordinatesVector.
                                        elementAt(aUnitNo - 1);

                                int aConnectedCarbonNo = 0;
                                String aStr = "";

                                // The cleaved unit's own linkage carbon is read from the side of
                                // the edge where it sits: the left fields when it is Unit1, the
                                // right fields otherwise.
                                if (aDrawChangedUnit[0].getUnitObj() ==
                                    aConnection.getUnit1()) {
                                    aStr = ( (GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getLeftAnnomericType() + ( (
                                            GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getLeftCarbonNo();
                                    int aElementLength = 0;
                                    if (aStr != "") {
                                        aElementLength = aStr.length();
                                        // On the left side, a two-character value keeps only its
                                        // second character. Example: "a4" gives 4, and "4" is
                                        // parsed whole.
                                        if (aElementLength == 2) {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.substring(1,
                                                    2));
                                        }
                                        else {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr);
                                        }
                                    }
                                    // Left carbons are capped at ring size - 1. Example: a branch
                                    // count of "6" turns carbon 6 into 5.
                                    if (aConnectedCarbonNo >=
                                        Integer.parseInt(aNoOfCarbonVal) - 1) {
                                        aConnectedCarbonNo = Integer.parseInt(
                                                aNoOfCarbonVal) - 1;
                                    }
                                }
                                else {
                                    aStr = ( (GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getRightAnnomericType() + ( (
                                            GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getRightCarbonNo();
                                    if (aStr != "") {
                                        // On the right side, a leading "a" or "b" is dropped
                                        // before parsing. Example: "b3" gives 3.
                                        if (aStr.startsWith("a") ||
                                            aStr.startsWith("b")) {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.trim().
                                                    substring(1));
                                        }
                                        else {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.trim());
                                        }
                                    }
                                    // Right-side carbons are capped at 5 unless the cleavage is
                                    // linear.
                                    if (aConnectedCarbonNo >= 5 &&
                                        aIsLinear != 1) {
                                        aConnectedCarbonNo = 5;
                                    }
                                }
                                aConnectedCarbonNo = this.
                                                     getUpdatedConnectedCarbonNo(
                                        aMonomerGroupName,
                                        aConnectedCarbonNo);

                                // For type 21 with the first cut at 0, the branch is kept when its
                                // carbon lies past the second cut. Example: cuts 0 and 2 keep
                                // carbon 4 but not carbon 2.
                                boolean aIsNodeAccepted = false;
                                if (this.aIntraLnkClvgOne == 0) {
                                    if (aConnectedCarbonNo >
                                        this.aIntraLnkClvgTwo) {
                                        aIsNodeAccepted = true;
                                    }
                                }
                                else {
                                    // With a non-zero first cut, a linear residue keeps carbons
                                    // past the first cut. A ring keeps carbons in the range
                                    // (first, second]. Example: cuts 1 and 3 keep carbons 2 and 3.
                                    if (aIsLinear == 1) {
                                        if (aConnectedCarbonNo >
                                            this.aIntraLnkClvgOne) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                    else {
                                        if (aConnectedCarbonNo >
                                            this.aIntraLnkClvgOne &&
                                            aConnectedCarbonNo <=
                                            this.aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                }

                                if (aIsNodeAccepted) {

                                    // Each accepted branch starts its own fill. The vector is
                                    // replaced, so the index pairing with the edge vector no
                                    // longer applies after this point.
                                    itsPairingNodeVector = new Vector();
                                    itsPairingNodeVector.addElement(
                                            aConnectedUnit);

                                    for (int pairIdx = 0;
                                                   pairIdx <
                                                   itsPairingNodeVector.size();
                                                   pairIdx++) {
                                        Unit aUnit = (Unit)
                                                itsPairingNodeVector.elementAt(
                                                pairIdx);

                                        aUnit.setColor(itsAcceptedColor);
                                        paintUnit(g, aUnit, itsAcceptedColor);

                                        for (int unitNo = 1;
                                                unitNo <=
                                                theGalmetiaObj.getUnitNum();
                                                unitNo++) { //Look for each and every unit
                                            final Unit aCandidate =
                                                    theGalmetiaObj.getUnit(unitNo);

                                            final boolean isConnect =
                                                    aCandidate.
                                                    isConnect( (Unit)
                                                              itsPairingNodeVector.
                                                              elementAt(pairIdx));

                                            //Before Pushing on Stack Check Whether this unit is not the
                                            //cleaved unit
                                            final boolean isAnother =
                                                    aCandidate !=
                                                    aDrawChangedUnit[0].
                                                    getUnitObj();
                                            final boolean isContained =
                                                    itsPairingNodeVector.
                                                    contains(aCandidate); //Already Pushed?

                                            if (isConnect && isAnother &&
                                                !isContained) {
                                                itsPairingNodeVector.addElement(
                                                        aCandidate);
                                            }
                                        }
                                    }
                                }
                            }

                            // Units that stayed magenta are painted as rejected. The cleaved unit
                            // itself is skipped because the ring drawing below represents it.
                            for (int unitIdx = 1;
                                         unitIdx <= theGalmetiaObj.getUnitNum();
                                         unitIdx++) {
                                Unit aUnit = theGalmetiaObj.getUnit(unitIdx);
                                if (aUnit.getColor() != itsAcceptedColor &&
                                    aUnit !=
                                    aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g, aUnit, itsRejectedColor);
                                }
                            }
                        }
                    }
                    else if (aClvgeType == 22) {
                        // Type 22 keeps the complement of type 21's carbon range.
                        aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                                getUnitObj());

                        aCrossRingFragmentInfoObj =
                                (CrossRingFragmentInfo)
                                itsFragmentInfoDetailObj.
                                itsCrossRingDrawingVector.
                                elementAt(itsSelFragNo);
                        this.aIntraLnkClvgOne = aCrossRingFragmentInfoObj.
                                                getIntraRingLnkOne();
                        this.aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.
                                                getIntraRingLnkTwo();
                        int aLastTraversedUnitNo = 1;
                        for (int connIdx = 1;
                              connIdx <= theGalmetiaObj.getConnectionNum();
                              connIdx++) {
                            Connection aConnectionObj =
                                    (Connection)
                                    theGalmetiaObj.getConnectionVector()
                                    .elementAt(connIdx - 1);
                            int aConnectionNo = theGalmetiaObj.getConnectionNo(
                                    aConnectionObj);

                            itsConnectedEdgeVector = new Vector();
                            itsPairingNodeVector = new Vector();

                            // collect the units paired with the cleaved unit over this connection
                            for (int aUnitNo = 1;
                                         aUnitNo <= theGalmetiaObj.getUnitNum();
                                         aUnitNo++) {
                                Unit aConnectedUnit = theGalmetiaObj.getUnit(
                                        aUnitNo);

                                ChangedUnitCoordinates aChangedUnitObj =
                                        (ChangedUnitCoordinates)
                                        itsChangedUnitsCoordinatesVector.
                                        elementAt(aUnitNo - 1);

                                aChangedUnitObj.getChangedX();
                                aChangedUnitObj.getChangedY();
                                g.getColor();

                                if (aConnectionObj.pairUnit(aConnectedUnit) ==
                                    aDrawChangedUnit[0].getUnitObj()) {

                                    itsConnectedEdgeVector.add(
                                            aConnectionObj);
                                    itsPairingNodeVector.add(aConnectedUnit);
                                } // end of if statement
                            } // end of for statement for finding Connected units and edges

                            for (int edgeIdx = 0;
                                    edgeIdx < itsConnectedEdgeVector.size();
                                    edgeIdx++) {
                                Connection aConnection = (Connection)
                                        itsConnectedEdgeVector.elementAt(
                                        edgeIdx);
                                aConnectionNo = theGalmetiaObj.getConnectionNo(
                                        aConnection);
                                Unit aConnectedUnit = (Unit)
                                        itsPairingNodeVector.elementAt(edgeIdx);
                                int aUnitNo = theGalmetiaObj.getUnitNo(
                                        aConnectedUnit);
                                ChangedUnitCoordinates aChangedUnitObj =
                                        (ChangedUnitCoordinates)
                                        itsChangedUnitsCoordinatesVector.
                                        elementAt(aUnitNo - 1);

                                int aConnectedCarbonNo = 0;

                                if (aDrawChangedUnit[0].getUnitObj() ==
                                    aConnection.getUnit1()) {
                                    String aStr = ( (GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getLeftAnnomericType() + ( (
                                            GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getLeftCarbonNo();
                                    int aElementLength = 0;
                                    if (aStr != "") {
                                        aElementLength = aStr.length();
                                        if (aElementLength == 2) {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.substring(1,
                                                    2));
                                        }
                                        else {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr);
                                        }
                                    }
                                }
                                else {
                                    String aStr = ( (GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getRightAnnomericType() + ( (
                                            GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getRightCarbonNo();
                                    if (aStr != "") {
                                        if (aStr.startsWith("a") ||
                                            aStr.startsWith("b")) {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.trim().
                                                    substring(1));
                                        }
                                        else {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.trim());
                                        }
                                    }
                                }

                                // In type 22, the ring-size cap applies to both sides, while the
                                // right-side cap of 5 is not used.
                                if (aConnectedCarbonNo >=
                                    Integer.parseInt(aNoOfCarbonVal) - 1) {
                                    aConnectedCarbonNo = Integer.parseInt(
                                            aNoOfCarbonVal) - 1;
                                }

                                boolean aIsNodeAccepted = false;

                                aConnectedCarbonNo = this.
                                                     getUpdatedConnectedCarbonNo(
                                        aMonomerGroupName,
                                        aConnectedCarbonNo);

                                // Example with cuts 0 and 2: carbons 1 and 2 are kept. With cuts 1
                                // and 3 on a ring, carbons 1 and 4 or higher are kept.
                                if (this.aIntraLnkClvgOne == 0) {
                                    if (aConnectedCarbonNo >
                                        this.aIntraLnkClvgOne &&
                                        aConnectedCarbonNo <=
                                        this.aIntraLnkClvgTwo) {
                                        aIsNodeAccepted = true;
                                    }
                                }
                                else {

                                    if (aIsLinear == 1) {
                                        if (aConnectedCarbonNo <=
                                            this.aIntraLnkClvgOne) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                    else {
                                        if (aConnectedCarbonNo <=
                                            this.aIntraLnkClvgOne ||
                                            aConnectedCarbonNo >
                                            this.aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                }

                                if (aIsNodeAccepted) {

                                    itsPairingNodeVector = new Vector();
                                    itsPairingNodeVector.addElement(
                                            aConnectedUnit);

                                    for (int pairIdx = 0;
                                                   pairIdx <
                                                   itsPairingNodeVector.size();
                                                   pairIdx++) {
                                        Unit aUnit = (Unit)
                                                itsPairingNodeVector.elementAt(
                                                pairIdx);

                                        aUnit.setColor(itsAcceptedColor);
                                        paintUnit(g, aUnit, itsAcceptedColor);

                                        for (int unitNo = 1;
                                                unitNo <=
                                                theGalmetiaObj.getUnitNum();
                                                unitNo++) { //Look for each and every unit
                                            final Unit aCandidate =
                                                    theGalmetiaObj.getUnit(unitNo);

                                            final boolean isConnect =
                                                    aCandidate.
                                                    isConnect( (Unit)
                                                              itsPairingNodeVector.
                                                              elementAt(pairIdx));

                                            //Before Pushing on Stack Check Whether this unit is not the
                                            //cleaved unit
                                            final boolean isAnother =
                                                    aCandidate !=
                                                    aDrawChangedUnit[0].
                                                    getUnitObj();
                                            final boolean isContained =
                                                    itsPairingNodeVector.
                                                    contains(aCandidate); //Already Pushed?

                                            if (isConnect && isAnother &&
                                                !isContained) {
                                                itsPairingNodeVector.addElement(
                                                        aCandidate);
                                            }
                                        }
                                    }
                                }
                            }

                            for (int unitIdx = 1;
                                         unitIdx <= theGalmetiaObj.getUnitNum();
                                         unitIdx++) {
                                Unit aUnit = theGalmetiaObj.getUnit(unitIdx);
                                if (aUnit.getColor() != itsAcceptedColor &&
                                    aUnit !=
                                    aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g, aUnit, itsRejectedColor);
                                }
                            }
                        }
                    }

                    // Linear cleavages are drawn at the residue's index (aClvgNodeNo - 1). Ring
                    // cleavages are drawn at the cleaved unit's changed coordinates.
                    if (aIsLinear == 1) {
                        if (aClvgeType == 21) {
                            drawLinearAClvg(g, aIntraLnkClvgOne,
                                            aIntraLnkClvgTwo,
                                            aClvgNodeNo - 1);
                        }
                        else if (aClvgeType == 22) {
                            drawLinearXClvg(g, aIntraLnkClvgOne,
                                            aIntraLnkClvgTwo,
                                            aClvgNodeNo - 1);
                        }
                    }
                    else {
                        // Only ring sizes "5" and "6" get a ring drawing. Any other branch count
                        // draws no ring, and its flag stays false.
                        if (aNoOfCarbonVal.equals("5")) {
                            int aSubX = 5;
                            int aSubY = 0;
                            // The ring is offset 5 pixels left in every view, and 15 pixels up
                            // outside cartoon view.
                            if (!itsIsCartoonView) {
                                aSubY = 15;
                            }
                            drawPentoseRing(g, aDrawChangedUnit[0].itsUnitObj,
                                            aDrawChangedUnit[0].itsChangedX -
                                            aSubX,
                                            aDrawChangedUnit[0].itsChangedY -
                                            aSubY, this.aIntraLnkClvgOne,
                                            this.aIntraLnkClvgTwo,
                                            aClvgeType);
                            aDrawPentoseRingFlag = true;
                        }
                        else {
                            if (aNoOfCarbonVal.equals("6")) {
                                int aSubX = 5;
                                int aSubY = 0;
                                if (!itsIsCartoonView) {
                                    aSubY = 15;
                                }
                                drawRing(g, aDrawChangedUnit[0].itsUnitObj,
                                         aDrawChangedUnit[0].itsChangedX -
                                         aSubX,
                                         aDrawChangedUnit[0].itsChangedY -
                                         aSubY, this.aIntraLnkClvgOne,
                                         this.aIntraLnkClvgTwo, aClvgeType);
                                aDrawRingFlag = true;
                            }
                        }
                    }
                }
            }

            // The cleaved unit is not painted as accepted, so it is allowed explicitly. Otherwise
            // its own links would never turn green.
            if (itsIsCartoonView) {
                Unit aCleavedUnit = aDrawChangedUnit[0].getUnitObj();
                for (int connIdx = 1; connIdx <= theGalmetiaObj.getConnectionNum(); connIdx++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(connIdx);
                    Unit aUnit1 = aConnectionObj.getUnit1(); //will be used for color selection of line
                    Unit aUnit2 = aConnectionObj.getUnit2();

                    boolean aIsInNGOCLoss = (this.itsTempNGOCLossList.contains(new
                            Integer(aUnit1.getUnitNo())) ||
                                             this.itsTempNGOCLossList.contains(new
                            Integer(aUnit2.getUnitNo())));

                    if (!aIsInNGOCLoss && (aUnit1.getColor() == itsAcceptedColor ||
                                           aUnit1 == aCleavedUnit) &&
                        (aUnit2.getColor() == itsAcceptedColor ||
                         aUnit2 == aCleavedUnit)) {
                        paintConnection(g, aConnectionObj, Color.green,
                                        Color.black, aClvgNodeNo);
                    }
                }
            }

            if (this.itsReducingTerminal.equalsIgnoreCase("") == false) {
                drawReducingTerminal(aStartDrawNodeVal, g, aIsLinear,
                                     aClvgeType, isShowFrag,
                                     this.aDrawChangedUnit,
                                     aDrawPentoseRingFlag, aDrawRingFlag,
                                     false, false);
            }
        }
        else if (isShowFrag == 3) { // two glycosidic cleavages

            itsIsShowFragment = 3;

            // This array holds one cleavage type per connection index, so each cut bond has its
            // own 11 to 14 type and its own interchange flag.
            int aClvgeType[] = searchGlycosidicGlycosidicClvgeCoordinates(g,
                    theGalmetiaObj);


            g.getColor();
            g.setColor(Color.red);

            for (int idx = 0; idx < theGalmetiaObj.getConnectionNum(); idx++) {

                if (this.aDrawChanged[idx] != null) {
                    g.setColor(Color.red);

                    if (this.itsIsInterchangedArray[idx] &&
                        aDrawChanged[idx].getChangedX1() != aDrawChanged[idx].
                        getChangedX2()) {
                        g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                     aDrawChanged[idx].getChangedX2()) / 2 +
                                   3,
                                   (aDrawChanged[idx].getChangedY1() +
                                    aDrawChanged[idx].getChangedY2()) / 2 - 10,

                                   (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 + 3,
                                   (aDrawChanged[idx].getChangedY1() +
                                    aDrawChanged[idx].getChangedY2()) / 2 + 10);
                    }
                    else {
                        g.drawLine(aDrawChanged[idx].getChangedX2() - 10,
                                   Math.abs(aDrawChanged[idx].getChangedY1() -
                                            aDrawChanged[idx].getChangedY2()) /
                                   2 +
                                   aDrawChanged[idx].getChangedY2(),
                                   aDrawChanged[idx].getChangedX2() + 10,
                                   Math.abs(aDrawChanged[idx].getChangedY1() -
                                            aDrawChanged[idx].getChangedY2()) /
                                   2 +
                                   aDrawChanged[idx].getChangedY2());
                    }

                    if (aClvgeType[idx] == 11 ||
                                           aClvgeType[idx] == 12) // Mark the side of the cleaved bond
                    {
                        if (this.itsIsInterchangedArray[idx] &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10,
                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3 - 7,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }
                        else if (this.itsIsInterchangedArray[idx] &&
                                 aDrawChanged[idx].getChangedX1() ==
                                 aDrawChanged[idx].
                                 getChangedX2()) {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() + 8);
                        }
                        else {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() - 8);
                        }

                        // This will Paint Pairing Portion
                        itsPairingNodeVector = new Vector();

                        itsPairingNodeVector.addElement(aDrawChanged[idx].
                                itsUnitObj2);

                        //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                        for (int pairIdx = 0; pairIdx < itsPairingNodeVector.size();
                                                       pairIdx++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.
                                                elementAt(pairIdx);

                            // In this mode the fill paints the side beyond each cut in the
                            // rejected colour, rather than painting the kept side as accepted.
                            paintUnit(g, aUnit, itsRejectedColor);
                            aUnit.setColor(itsRejectedColor);
                            for (int unitNo = 1;
                                         unitNo <= theGalmetiaObj.getUnitNum();
                                         unitNo++) { // Look for each and every unit
                                final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                                final boolean isConnect = aCandidate.isConnect( (Unit) itsPairingNodeVector.
                                        elementAt(pairIdx));

                                //Before Pushing on Stack Check Whether this unit is not first
                                //unit of the cleaved bond
                                final boolean isAnother = aCandidate !=
                                        aDrawChanged[idx].itsUnitObj1;
                                final boolean isContained = itsPairingNodeVector.contains(
                                        aCandidate); //Already Pushed?

                                if (isConnect && isAnother && !isContained) {
                                    itsPairingNodeVector.addElement(aCandidate);
                                }
                            }
                        }

                    }

                    else if (aClvgeType[idx] == 13 ||
                             aClvgeType[idx] == 14) // Mark the side of the cleaved bond
                    {
                        g.setColor(Color.red);

                        if (this.itsIsInterchangedArray[idx] &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10,
                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3 + 7,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }

                        else if (this.itsIsInterchangedArray[idx] &&
                                 aDrawChanged[idx].getChangedX1() ==
                                 aDrawChanged[idx].
                                 getChangedX2()) {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() - 8);
                        }

                        else {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() + 8);
                        }

                        // This will Paint Pairing Portion
                        itsPairingNodeVector = new Vector();

                        itsPairingNodeVector.addElement(aDrawChanged[idx].
                                itsUnitObj1);

                        //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                        for (int pairIdx = 0; pairIdx < itsPairingNodeVector.size();
                                                       pairIdx++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.
                                                elementAt(pairIdx);

                            paintUnit(g, aUnit, itsRejectedColor);
                            aUnit.setColor(itsRejectedColor);
                            for (int unitNo = 1;
                                         unitNo <= theGalmetiaObj.getUnitNum();
                                         unitNo++) { //Look for each and every unit
                                final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                                final boolean isConnect = aCandidate.isConnect( (Unit) itsPairingNodeVector.
                                        elementAt(pairIdx));

                                //Before Pushing on Stack Check Whether this unit is not second
                                //unit of the cleaved bond
                                final boolean isAnother = aCandidate !=
                                        aDrawChanged[idx].itsUnitObj2;
                                final boolean isContained = itsPairingNodeVector.contains(
                                        aCandidate); //Already Pushed?

                                if (isConnect && isAnother && !isContained) {
                                    itsPairingNodeVector.addElement(aCandidate);
                                }
                            }
                        }

                    }
                }
            }

            if (itsIsCartoonView) {
                for (int connIdx = 1; connIdx <= theGalmetiaObj.getConnectionNum(); connIdx++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(connIdx);
                    Unit aUnit1 = aConnectionObj.getUnit1(); //will be used for color selection of line
                    Unit aUnit2 = aConnectionObj.getUnit2();

                    boolean aIsInNGOCLoss = (this.itsTempNGOCLossList.contains(new
                            Integer(aUnit1.getUnitNo())) ||
                                             this.itsTempNGOCLossList.contains(new
                            Integer(aUnit2.getUnitNo())));
                    // This test uses "not rejected" instead of "accepted", because mode 3 never
                    // marks units as accepted.
                    if (!aIsInNGOCLoss && aUnit1.getColor() != itsRejectedColor &&
                        aUnit2.getColor() != itsRejectedColor) {

                        paintConnection(g, aConnectionObj, Color.green,
                                        Color.black, aClvgNodeNo);
                    }
                }
            }

            if (this.itsReducingTerminal.equalsIgnoreCase("") == false) {
                drawReducingTerminal(aStartDrawNodeVal, g, 0, 0, isShowFrag,
                                     this.aDrawChangedUnit, false, false,
                                     false, false);
            }
        }
        else if (isShowFrag == 4) { // cross ring and glycosidic cleavage
            itsIsShowFragment = 4;

            int aClvgeType = 0;

            boolean aDrawPentoseRingFlag21 = false,
                    aDrawRingFlag21 = false;

            boolean aDrawPentoseRingFlag22 = false,
                    aDrawRingFlag22 = false;

            int aIntraClvgOne = 0,
                    aIntraClvgTwo = 0;

            int aCrossClvgeType = 0;

            // The selected fragment supplies both the cross-ring cut and the glycosidic cut. The
            // cross-ring part is resolved first.
            CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfoObj = (
                    CrossRingGlycosidicFragmentInfo)
                    itsFragmentInfoDetailObj.itsCrossRingDrawingVector
                    .elementAt(itsSelFragNo);

            //************ to draw and search cross ring

            aClvgeType = aCrossRingGlycosidicFragmentInfoObj.getCRClvgeType();

            this.aIntraLnkClvgOne = aCrossRingGlycosidicFragmentInfoObj.
                                    getCRIntraRingLnkOne();
            this.aIntraLnkClvgTwo = aCrossRingGlycosidicFragmentInfoObj.
                                    getCRIntraRingLnkTwo();

            int aIsLinear = aCrossRingGlycosidicFragmentInfoObj.getCRIsLinear();
            // The loss list is copied, so later changes to it here do not alter the fragment
            // object.
            itsTempNGOCLossList = new ArrayList(aCrossRingGlycosidicFragmentInfoObj.getNGOCLossList());
            int aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.
                                     itsCRMonos_Name,
                                     aCrossRingGlycosidicFragmentInfoObj.
                                     itsCRXcord,
                                     aCrossRingGlycosidicFragmentInfoObj.
                                     itsCRYcord);
            // If the cross-ring unit is not found, the ring part is skipped entirely, but the
            // glycosidic part below still runs.
            if (aSearch >= 0) {
                aDrawChangedUnit[0] = drawCrossRingCleavage(aSearch);
                for (int idx = 0; idx < theGalmetiaObj.getUnitNum(); idx++) {
                    Unit aUnit = theGalmetiaObj.getUnit(idx + 1);
                    aUnit.setColor(Color.magenta);
                }
                boolean aDrawPentoseRingFlag = false;
                boolean aDrawRingFlag = false;

                aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                                                     getUnitObj());
                // This block follows the same carbon parsing and acceptance rules as mode 2, per
                // type 21 or 22.
                for (int idx = 0; idx < theGalmetiaObj.getUnitNum(); idx++) {
                    if (aDrawChangedUnit[idx] != null) {

                        aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                                getUnitObj());
                        aDrawChangedUnit[0].itsUnitObj.getLabel();

                        //Getting Monomer Type
                        String aMonomerGroupName = ( (GalmetiaNodeInfo)
                                itsStructureInfoDetailObj.getNodeInfoList()
                                .get(aClvgNodeNo - 1)).getMonomerType();

                        final int aIsMonomer = 0;
                        String aNoOfCarbonVal = (String)
                                                MonomerInfoDataModule.
                                                getGroupName_BranchCountMap().get(aMonomerGroupName.toLowerCase());

                        if (aClvgeType == 21) {
                            int aLastTraversedUnitNo = 1;
                            for (int connIdx = 1;
                                  connIdx <= theGalmetiaObj.getConnectionNum();
                                  connIdx++) {
                                Connection aConnectionObj =
                                        (Connection)
                                        theGalmetiaObj.getConnectionVector()
                                        .elementAt(connIdx - 1);
                                int aConnectionNo = theGalmetiaObj.
                                        getConnectionNo(
                                                aConnectionObj);

                                itsConnectedEdgeVector = new Vector();
                                itsPairingNodeVector = new Vector();

                                // collect the units paired with the cleaved unit over this connection
                                for (int aUnitNo = 1;
                                        aUnitNo <= theGalmetiaObj.getUnitNum();
                                        aUnitNo++) {
                                    Unit aConnectedUnit = theGalmetiaObj.
                                            getUnit(
                                                    aUnitNo);

                                    ChangedUnitCoordinates
                                            aChangedUnitObj =
                                            (ChangedUnitCoordinates)
                                            itsChangedUnitsCoordinatesVector.
                                            elementAt(aUnitNo -
                                                    1);

                                    aChangedUnitObj.getChangedX();
                                    aChangedUnitObj.getChangedY();
                                    g.getColor();

                                    if (aConnectionObj.pairUnit(
                                            aConnectedUnit) ==
                                        aDrawChangedUnit[0].getUnitObj()) {

                                        itsConnectedEdgeVector.add(
                                                aConnectionObj);
                                        itsPairingNodeVector.add(
                                                aConnectedUnit);
                                    } // end of if statement
                                } // end of for statement for finding Connected units and edges

                                for (int edgeIdx = 0;
                                          edgeIdx <
                                          itsConnectedEdgeVector.size();
                                          edgeIdx++) {
                                    Connection aConnection =
                                            (
                                                    Connection)
                                            itsConnectedEdgeVector.elementAt(
                                                    edgeIdx);
                                    aConnectionNo = theGalmetiaObj.getConnectionNo(
                                            aConnection);
                                    Unit aConnectedUnit =
                                            (
                                                    Unit)
                                            itsPairingNodeVector.
                                            elementAt(edgeIdx);
                                    int aUnitNo = theGalmetiaObj.getUnitNo(
                                            aConnectedUnit);
                                    ChangedUnitCoordinates
                                            aChangedUnitObj =
                                            (ChangedUnitCoordinates)
                                            itsChangedUnitsCoordinatesVector.
                                            elementAt(aUnitNo -
                                                    1);

                                    int aConnectedCarbonNo = 0;
                                    String aStr = "";

                                    if (aDrawChangedUnit[0].getUnitObj()
                                                ==
                                                aConnection.getUnit1()) {
                                        aStr = ( (GalmetiaEdgeInfo)
                                                itsStructureInfoDetailObj.
                                                getEdgeInfoList().
                                                get(aConnectionNo -
                                                        1)).
                                                getLeftAnnomericType() + ( (
                                                GalmetiaEdgeInfo)
                                                itsStructureInfoDetailObj.
                                                getEdgeInfoList().
                                                get(aConnectionNo -
                                                1)).getLeftCarbonNo();
                                        int aElementLength = 0;
                                        if (aStr != "") {
                                            aElementLength = aStr.length();
                                            if (aElementLength == 2)
                                                aConnectedCarbonNo = Integer.
                                                        parseInt(aStr.substring(
                                                        1, 2));
                                            else
                                                aConnectedCarbonNo = Integer.
                                                        parseInt(
                                                        aStr);
                                        }
                                        if (aConnectedCarbonNo >=
                                            Integer.parseInt(aNoOfCarbonVal) - 1) {
                                            aConnectedCarbonNo = Integer.parseInt(
                                                    aNoOfCarbonVal) - 1;
                                        }

                                    }
                                    else {
                                        aStr = ( (GalmetiaEdgeInfo)
                                                itsStructureInfoDetailObj.
                                                getEdgeInfoList()
                                                .get(aConnectionNo - 1)).
                                                getRightAnnomericType() + ( (
                                                GalmetiaEdgeInfo)
                                                itsStructureInfoDetailObj.
                                                getEdgeInfoList()
                                                .get(aConnectionNo - 1)).
                                                getRightCarbonNo();
                                        if (aStr != "") {
                                            if ( (aStr.startsWith("a")) ||
                                                (aStr.startsWith("b"))) {
                                                aConnectedCarbonNo = Integer.
                                                        parseInt(aStr.trim().
                                                        substring(1));
                                            }
                                            else {
                                                aConnectedCarbonNo = Integer.
                                                        parseInt(aStr.
                                                        trim());
                                            }
                                        }

                                        if (aConnectedCarbonNo >= 5 &&
                                            aIsLinear != 1) {
                                            aConnectedCarbonNo = 5;
                                        }
                                    }

                                    aConnectedCarbonNo = this.
                                            getUpdatedConnectedCarbonNo(
                                                    aMonomerGroupName,
                                                    aConnectedCarbonNo);

                                    boolean aIsNodeAccepted = false;
                                    if (this.aIntraLnkClvgOne == 0) {
                                        if (aConnectedCarbonNo >
                                            this.aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                    else {

                                        if (aIsLinear == 1) {
                                            if (aConnectedCarbonNo >
                                                this.aIntraLnkClvgOne) {
                                                aIsNodeAccepted = true;
                                            }
                                        }
                                        else {
                                            if (aConnectedCarbonNo >
                                                this.aIntraLnkClvgOne &&
                                                aConnectedCarbonNo <=
                                                this.aIntraLnkClvgTwo) {
                                                aIsNodeAccepted = true;
                                            }
                                        }
                                    }

                                    if (aIsNodeAccepted) {

                                        itsPairingNodeVector =
                                                new
                                                Vector();
                                        itsPairingNodeVector.
                                                addElement(aConnectedUnit);

                                        for (int pairIdx = 0;
                                              pairIdx < itsPairingNodeVector.
                                              size();
                                              pairIdx++) {
                                            Unit aUnit = (Unit)
                                                    itsPairingNodeVector.
                                                    elementAt(pairIdx);

                                            aUnit.setColor(
                                                    itsAcceptedColor);
                                            paintUnit(g, aUnit,
                                                    itsAcceptedColor);

                                            for (int unitNo = 1;
                                                  unitNo <=
                                                  theGalmetiaObj.
                                                  getUnitNum();
                                                  unitNo++) { //Look for each and every unit
                                                final Unit aCandidate =
                                                        theGalmetiaObj.
                                                        getUnit(
                                                                unitNo);

                                                final boolean isConnect =
                                                        aCandidate.
                                                        isConnect(
                                                                (
                                                                        Unit)
                                                                itsPairingNodeVector.
                                                                elementAt(
                                                                        pairIdx));

                                                //Before Pushing on Stack Check Whether this unit is not the
                                                //cleaved unit
                                                final boolean isAnother =
                                                        aCandidate !=
                                                        aDrawChangedUnit[
                                                        0].getUnitObj();
                                                final boolean isContained =
                                                        itsPairingNodeVector.
                                                        contains(aCandidate); //Already Pushed?

                                                if (isConnect &&
                                                    isAnother &&
                                                    !isContained) {
                                                    itsPairingNodeVector.
                                                            addElement(
                                                                    aCandidate);
                                                }
                                            }
                                        }
                                    }
                                }

                                for (int unitIdx = 1;
                                      unitIdx <= theGalmetiaObj.getUnitNum();
                                      unitIdx++) {
                                    Unit aUnit = theGalmetiaObj.getUnit(unitIdx);
                                    if (aUnit.getColor() !=
                                        itsAcceptedColor &&
                                        aUnit !=
                                        aDrawChangedUnit[0].getUnitObj()) {
                                        paintUnit(g, aUnit,
                                                itsRejectedColor);
                                    }
                                }
                            }

                        }
                        else {
                            if (aClvgeType == 22) {
                                int aLastTraversedUnitNo = 1;
                                for (int connIdx = 1;
                                      connIdx <=
                                      theGalmetiaObj.getConnectionNum();
                                      connIdx++) {
                                    Connection aConnectionObj =
                                            (
                                                    Connection)
                                            theGalmetiaObj.
                                            getConnectionVector().
                                            elementAt(
                                                    connIdx - 1);

                                    int aConnectionNo =
                                            theGalmetiaObj.
                                            getConnectionNo(
                                                    aConnectionObj);

                                    itsConnectedEdgeVector = new Vector();
                                    itsPairingNodeVector = new Vector();

                                    // collect the units paired with the cleaved unit over this connection
                                    for (int aUnitNo = 1;
                                            aUnitNo <=
                                            theGalmetiaObj.getUnitNum();
                                            aUnitNo++) {
                                        Unit aConnectedUnit =
                                                theGalmetiaObj.
                                                getUnit(
                                                        aUnitNo);

                                        ChangedUnitCoordinates
                                                aChangedUnitObj =
                                                (ChangedUnitCoordinates)
                                                itsChangedUnitsCoordinatesVector.
                                                elementAt(aUnitNo -
                                                        1);

                                        aChangedUnitObj.
                                                getChangedX();
                                        aChangedUnitObj.
                                                getChangedY();
                                        g.getColor();

                                        if (aConnectionObj.pairUnit(
                                                aConnectedUnit) ==
                                            aDrawChangedUnit[0].getUnitObj()) {

                                            itsConnectedEdgeVector.add(
                                                    aConnectionObj);
                                            itsPairingNodeVector.add(
                                                    aConnectedUnit);
                                        } // end of if statement
                                    } // end of for statement for finding Connected units and edges

                                    for (int edgeIdx = 0;
                                            edgeIdx <
                                            itsConnectedEdgeVector.size();
                                            edgeIdx++) {
                                        Connection aConnection =
                                                (
                                                        Connection)
                                                itsConnectedEdgeVector.
                                                elementAt(edgeIdx);
                                        aConnectionNo = theGalmetiaObj.getConnectionNo(
                                                aConnection);
                                        Unit aConnectedUnit =
                                                (
                                                        Unit)
                                                itsPairingNodeVector.
                                                elementAt(edgeIdx);
                                        int aUnitNo = theGalmetiaObj.getUnitNo(
                                                aConnectedUnit);
                                        ChangedUnitCoordinates
                                                aChangedUnitObj =
                                                (ChangedUnitCoordinates)
                                                itsChangedUnitsCoordinatesVector.
                                                elementAt(aUnitNo -
                                                        1);

                                        int aConnectedCarbonNo = 0;

                                        if (aDrawChangedUnit[0].
                                                    getUnitObj()
                                                    ==
                                                    aConnection.getUnit1()) {
                                            String aStr =
                                                    ( (GalmetiaEdgeInfo)
                                                    itsStructureInfoDetailObj.
                                                    getEdgeInfoList().
                                                    get(aConnectionNo -
                                                    1)).getLeftAnnomericType() +
                                                    ( (GalmetiaEdgeInfo)
                                                    itsStructureInfoDetailObj.
                                                    getEdgeInfoList().
                                                    get(aConnectionNo -
                                                    1)).getLeftCarbonNo();
                                            int aElementLength = 0;
                                            if (aStr != "") {
                                                aElementLength = aStr.length();
                                                if (aElementLength == 2)
                                                    aConnectedCarbonNo =
                                                            Integer.parseInt(
                                                            aStr.substring(1,
                                                            2));
                                                else
                                                    aConnectedCarbonNo =
                                                            Integer.parseInt(
                                                            aStr);
                                            }
                                        }
                                        else {
                                            String aStr =
                                                    ( (GalmetiaEdgeInfo)
                                                    itsStructureInfoDetailObj.
                                                    getEdgeInfoList().
                                                    get(aConnectionNo -
                                                    1)).
                                                    getRightAnnomericType() + ( (
                                                    GalmetiaEdgeInfo)
                                                    itsStructureInfoDetailObj.
                                                    getEdgeInfoList().
                                                    get(aConnectionNo -
                                                    1)).
                                                    getRightCarbonNo();
                                            if (aStr != "") {
                                                if ( (aStr.startsWith("a")) ||
                                                    (aStr.startsWith("b"))) {
                                                    aConnectedCarbonNo =
                                                            Integer.parseInt(
                                                            aStr.trim().
                                                            substring(1));
                                                }
                                                else {
                                                    aConnectedCarbonNo =
                                                            Integer.parseInt(
                                                                    aStr.trim());
                                                }
                                            }
                                        }

                                        if (aConnectedCarbonNo >=
                                            Integer.parseInt(aNoOfCarbonVal) - 1) {
                                            aConnectedCarbonNo = Integer.parseInt(
                                                    aNoOfCarbonVal) - 1;
                                        }

                                        boolean aIsNodeAccepted = false;
                                        aConnectedCarbonNo = this.
                                                getUpdatedConnectedCarbonNo(
                                                        aMonomerGroupName,
                                                        aConnectedCarbonNo);
                                        if (this.aIntraLnkClvgOne == 0) {

                                            if (aConnectedCarbonNo >
                                                this.aIntraLnkClvgOne &&
                                                aConnectedCarbonNo <=
                                                this.aIntraLnkClvgTwo)
                                                aIsNodeAccepted = true;
                                        }
                                        else {
                                            if (aIsLinear == 1) {
                                                if (aConnectedCarbonNo <=
                                                    this.aIntraLnkClvgOne)
                                                    aIsNodeAccepted = true;
                                            }
                                            else {
                                                if (aConnectedCarbonNo <=
                                                    this.aIntraLnkClvgOne ||
                                                    aConnectedCarbonNo >
                                                    this.aIntraLnkClvgTwo)
                                                    aIsNodeAccepted = true;
                                            }
                                        }

                                        if (aIsNodeAccepted) {

                                            itsPairingNodeVector =
                                                    new
                                                    Vector();
                                            itsPairingNodeVector.
                                                    addElement(aConnectedUnit);

                                            for (int pairIdx = 0;
                                                  pairIdx <
                                                  itsPairingNodeVector.size();
                                                  pairIdx++) {
                                                Unit aUnit =
                                                        (
                                                                Unit)
                                                        itsPairingNodeVector.
                                                        elementAt(
                                                                pairIdx);

                                                aUnit.setColor(
                                                        itsAcceptedColor);
                                                paintUnit(g, aUnit,
                                                        itsAcceptedColor);

                                                for (int unitNo = 1;
                                                      unitNo <=
                                                      theGalmetiaObj.
                                                      getUnitNum();
                                                      unitNo++) { //Look for each and every unit
                                                    final Unit aCandidate =
                                                            theGalmetiaObj.
                                                            getUnit(
                                                                    unitNo);

                                                    final boolean isConnect =
                                                            aCandidate.
                                                            isConnect(
                                                                    (
                                                                            Unit)
                                                                    itsPairingNodeVector.
                                                                    elementAt(
                                                                            pairIdx));

                                                    //Before Pushing on Stack Check Whether this unit is not the
                                                    //cleaved unit
                                                    final boolean isAnother =
                                                            aCandidate !=
                                                            aDrawChangedUnit[
                                                            0].
                                                            getUnitObj();
                                                    final boolean isContained =
                                                            itsPairingNodeVector.
                                                            contains(aCandidate); //Already Pushed?

                                                    if (isConnect &&
                                                        isAnother &&
                                                        !isContained) {
                                                        itsPairingNodeVector.
                                                                addElement(
                                                                        aCandidate);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    for (int unitIdx = 1;
                                            unitIdx <=
                                            theGalmetiaObj.getUnitNum();
                                            unitIdx++) {
                                        Unit aUnit =
                                                theGalmetiaObj.
                                                getUnit(unitIdx);
                                        if (aUnit.getColor() !=
                                            itsAcceptedColor &&
                                            aUnit !=
                                            aDrawChangedUnit[
                                            0].getUnitObj()) {
                                            paintUnit(g, aUnit,
                                                    itsRejectedColor);
                                        }
                                    }
                                }


                            }
                        }
                        if (aIsLinear == 1) {
                            if (aClvgeType == 21) {
                                drawLinearAClvg(g, aIntraLnkClvgOne,
                                                aIntraLnkClvgTwo,
                                                aClvgNodeNo - 1);
                            }
                            else if (aClvgeType == 22) {
                                drawLinearXClvg(g, aIntraLnkClvgOne,
                                                aIntraLnkClvgTwo,
                                                aClvgNodeNo - 1);
                            }
                        }
                        else {
                            if (aNoOfCarbonVal.equals("5")) {
                                int aSubX = 5;
                                int aSubY = 0;
                                if (!this.itsIsCartoonView) {
                                    aSubY = 15;
                                }
                                drawPentoseRing(g, aDrawChangedUnit[0].
                                                itsUnitObj,
                                                aDrawChangedUnit[0].
                                                itsChangedX - aSubX,

                                                aDrawChangedUnit[0].
                                                itsChangedY - aSubY,

                                                this.aIntraLnkClvgOne,
                                                this.aIntraLnkClvgTwo,
                                                aClvgeType);
                                aDrawPentoseRingFlag = true;
                            }
                            else {
                                if (aNoOfCarbonVal.equals("6")) {
                                    int aSubX = 5;
                                    int aSubY = 0;
                                    if (!this.itsIsCartoonView) {
                                        aSubY = 15;
                                    }
                                    drawRing(g, aDrawChangedUnit[0].itsUnitObj,
                                             aDrawChangedUnit[0].itsChangedX -
                                             aSubX,

                                             aDrawChangedUnit[0].itsChangedY -
                                             aSubY,

                                             this.aIntraLnkClvgOne,
                                             this.aIntraLnkClvgTwo,
                                             aClvgeType);
                                    aDrawRingFlag = true;
                                }
                            }
                        }
                    }
                }
            }
            // The same aClvgeType variable is reused, now holding the glycosidic type, so the
            // cross-ring type is no longer available after this point.
            aClvgeType = aCrossRingGlycosidicFragmentInfoObj.
                         getGlycosidicClvgeType();

            // The bond is located by matching both residues: the right name and coordinates plus
            // the left name and coordinates.
            aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicRname(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicRXcord(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicRYcord(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicLname(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicLXcord(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicLYcord());

            if (aSearch >= 0) {

                // The cut is stored at slot itsCount, and the loop below marks every non-null
                // slot.
                aDrawChanged[itsCount] = drawGlycosidicCleavage(aSearch);

                // glycosidic cleavage marks
                g.getColor();
                g.setColor(Color.red);

                for (int idx = 0; idx < theGalmetiaObj.getConnectionNum(); idx++) {

                    if (aDrawChanged[idx] != null) {

                        if (itsIsInterchanged &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                         aDrawChanged[idx].getChangedX2()) /
                                       2 + 3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 -
                                       10,

                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }
                        else {
                            g.drawLine(aDrawChanged[idx].getChangedX2() - 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2());
                        }


                        if (aClvgeType == 11 ||
                                  aClvgeType == 12) // Mark the side of the cleaved bond
                        {
                            // In this mode the horizontal flag's direction is chosen by the
                            // interchange state, not by whether the bond is vertical.
                            if (itsIsInterchanged &&
                                aDrawChanged[idx].getChangedX1() !=
                                aDrawChanged[idx].
                                getChangedX2()) {
                                g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                           3,
                                           (aDrawChanged[idx].getChangedY1() +
                                            aDrawChanged[idx].getChangedY2()) /
                                           2 + 10,
                                           (aDrawChanged[idx].getChangedX1() +
                                            aDrawChanged[idx].getChangedX2()) /
                                           2 + 3 - 7,
                                           (aDrawChanged[idx].getChangedY1() +
                                            aDrawChanged[idx].getChangedY2()) /
                                           2 + 10);
                            }
                            else if (!itsIsInterchanged &&
                                     aDrawChanged[idx].getChangedX1() !=
                                     aDrawChanged[idx].
                                     getChangedX2()) {

                                g.drawLine(aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2(),

                                           aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2() -
                                           8);

                            }
                            else {
                                g.drawLine(aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2(),

                                           aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2() +
                                           8);
                            }

                            // This will Paint Pairing Portion
                            itsPairingNodeVector = new Vector();

                            itsPairingNodeVector.addElement(aDrawChanged[idx].
                                    itsUnitObj2);

                            //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                            for (int pairIdx = 0;
                                          pairIdx < itsPairingNodeVector.size();
                                          pairIdx++) {
                                Unit aUnit = (Unit) itsPairingNodeVector.
                                                    elementAt(pairIdx);

                                // The cleaved ring unit is never painted over as rejected, even
                                // when the glycosidic fill reaches it.
                                if (aUnit != aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g, aUnit, itsRejectedColor);
                                    aUnit.setColor(itsRejectedColor);
                                }

                                for (int unitNo = 1;
                                              unitNo <=
                                              theGalmetiaObj.getUnitNum();
                                              unitNo++) { //Look for each and every unit
                                    final Unit aCandidate =
                                            theGalmetiaObj.getUnit(unitNo);

                                    final boolean isConnect = aCandidate.
                                            isConnect( (Unit)
                                                      itsPairingNodeVector.
                                                      elementAt(pairIdx));

                                    //Before Pushing on Stack Check Whether this unit is not first
                                    //unit of the cleaved bond
                                    final boolean isAnother = aCandidate !=
                                            aDrawChanged[idx].itsUnitObj1;
                                    final boolean isContained = itsPairingNodeVector.
                                            contains(aCandidate); //Already Pushed?

                                    if (isConnect && isAnother &&
                                        !isContained) {
                                        itsPairingNodeVector.addElement(
                                                aCandidate);
                                    }
                                }
                            }

                        }

                        else if (aClvgeType == 13 ||
                                                aClvgeType == 14) // Mark the side of the cleaved bond
                        {
                            g.setColor(Color.red);

                            if (itsIsInterchanged &&
                                aDrawChanged[idx].getChangedX1() !=
                                aDrawChanged[idx].
                                getChangedX2()) {
                                g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                           3,
                                           (aDrawChanged[idx].getChangedY1() +
                                            aDrawChanged[idx].getChangedY2()) /
                                           2 + 10,
                                           (aDrawChanged[idx].getChangedX1() +
                                            aDrawChanged[idx].getChangedX2()) /
                                           2 + 3 + 7,
                                           (aDrawChanged[idx].getChangedY1() +
                                            aDrawChanged[idx].getChangedY2()) /
                                           2 + 10);
                            }

                            else if (!itsIsInterchanged &&
                                     aDrawChanged[idx].getChangedX1() !=
                                     aDrawChanged[idx].
                                     getChangedX2()) {

                                g.drawLine(aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2(),

                                           aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2() +
                                           8);

                            }

                            else {
                                g.drawLine(aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2(),

                                           aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2() -
                                           8);
                            }

                            // This will Paint Pairing Portion
                            itsPairingNodeVector = new Vector();

                            itsPairingNodeVector.addElement(aDrawChanged[idx].
                                    itsUnitObj1);

                            //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                            for (int pairIdx = 0;
                                          pairIdx < itsPairingNodeVector.size();
                                          pairIdx++) {
                                Unit aUnit = (Unit) itsPairingNodeVector.
                                                    elementAt(pairIdx);

                                if (aUnit != aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g, aUnit, itsRejectedColor);
                                    aUnit.setColor(itsRejectedColor);
                                }

                                for (int unitNo = 1;
                                              unitNo <=
                                              theGalmetiaObj.getUnitNum();
                                              unitNo++) { //Look for each and every unit
                                    final Unit aCandidate =
                                            theGalmetiaObj.getUnit(unitNo);

                                    final boolean isConnect = aCandidate.
                                            isConnect( (Unit)
                                                      itsPairingNodeVector.
                                                      elementAt(pairIdx));

                                    //Before Pushing on Stack Check Whether this unit is not second
                                    //unit of the cleaved bond
                                    final boolean isAnother = aCandidate !=
                                            aDrawChanged[idx].itsUnitObj2;
                                    final boolean isContained = itsPairingNodeVector.
                                            contains(aCandidate); //Already Pushed?

                                    if (isConnect && isAnother &&
                                        !isContained) {
                                        itsPairingNodeVector.addElement(
                                                aCandidate);
                                    }
                                }
                            }

                        }
                    }
                }

            }
            // Green links need both ends accepted (or the cleaved unit). Units the glycosidic fill
            // set to rejected are therefore excluded.
            if (itsIsCartoonView) {
                Unit aCleavedUnit = aDrawChangedUnit[0].getUnitObj();
                for (int connIdx = 1; connIdx <= theGalmetiaObj.getConnectionNum(); connIdx++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(connIdx);
                    Unit aUnit1 = aConnectionObj.getUnit1(); //will be used for color selection of line
                    Unit aUnit2 = aConnectionObj.getUnit2();

                    boolean aIsInNGOCLoss = (this.itsTempNGOCLossList.contains(new
                            Integer(aUnit1.getUnitNo())) ||
                                             this.itsTempNGOCLossList.contains(new
                            Integer(aUnit2.getUnitNo())));

                    if (!aIsInNGOCLoss && (aUnit1.getColor() == itsAcceptedColor ||
                                           aUnit1 == aCleavedUnit) &&
                        (aUnit2.getColor() == itsAcceptedColor ||
                         aUnit2 == aCleavedUnit)) {
                        paintConnection(g, aConnectionObj, Color.green,
                                        Color.black, aClvgNodeNo);
                    }
                }
            }
            // Both local values are 0, so the stored intra-ring cut positions are cleared after
            // every mode 4 paint.
            this.aIntraLnkClvgOne = aIntraClvgOne;
            this.aIntraLnkClvgTwo = aIntraClvgTwo;

        }
        else if (isShowFrag == 0 &&
                 itsIsGlycoPepSearch == true) {
            // In plain structure view, the reducing terminal is drawn only for glycopeptide
            // searches.
            drawReducingTerminal(aStartDrawNodeVal, g, 0, 0, isShowFrag,
                                 this.aDrawChangedUnit, false, false, false,
                                 false);
        }


        if (!itsIsCartoonView){
          // Outside cartoon view, units in the NGOC loss list are painted rejected last, so they
          // override any earlier colour. The list is empty unless mode 4 filled it.
          for (int aCount = 0; aCount < this.itsTempNGOCLossList.size(); aCount++) {
            // The list holds Integer unit numbers, which are unboxed here for getUnit.
            final Unit aUnit = theGalmetiaObj.getUnit( (Integer)this.itsTempNGOCLossList.get(aCount));
            aUnit.getUnitNo();
            paintUnit(g, aUnit, this.itsRejectedColor);
          }
          return;
        }

    }
}
