package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.WindowListener;
import javax.swing.JPanel;

/**
 * Paints one galmetia unit as a vertical stem with a horizontal rung every 12 px, plus a red cut
 * line, small end ticks, a coloured lower stem and the reducing terminal label. Each method uses
 * the same layout; only the stem length changes. The colour of the Graphics passed in sets the
 * colour of the stem and rungs drawn first, and each method leaves the Graphics set to
 * itsReducingTerminalColor when it returns.
 */
public class GalmetiaCanvas extends JPanel implements WindowListener {

  /**
   * Colour used for the lower stem, end square and rungs when the cut type is 22.
   */
  public Color itsAcceptedColor = new Color (101,203,52);
  /**
   * Colour used in the same places when the cut type is 21.
   */
  public Color itsRejectedColor = Color.black;

  /**
   * Lowest stem-end Y reached by any draw call so far. Starts at 0.
   */
  public int itsMaxY = 0;
  /**
   * Text drawn under the stem end for cut types 21 and 22. Starts as null, so it must be assigned
   * before those types are drawn.
   */
  private String itsReducingTerminal = null;
  private Color itsReducingTerminalColor;

  /**
   * Four rungs at 12..48 on a 60 px stem; the end square and the label baseline are at base Y + 60
   * and + 75.
   */
  public void drawPlus(Graphics theG, ChangedUnitCoordinates theChangedUnitCoordinates, int theClvgNo, int theClvgType){
    theG.drawLine(theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY(), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+60);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+12, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+12);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+24, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+24);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+36, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+36);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+48, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+48);
    theG.setColor(Color.red);
    // The cut line sits halfway between rung theClvgNo and the next one: row = 12*theClvgNo+6. For
    // theClvgNo 2 that is base Y + 30, between the rungs at 24 and 36. No range check is made, so
    // a large theClvgNo puts the line below the drawn stem.
    theG.drawLine(theChangedUnitCoordinates.getChangedX()-8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6));
    // Type 21 draws the end ticks pointing up (-5) and colours the lower part in itsRejectedColor.
    // Type 22 draws them pointing down (+5) in itsAcceptedColor. Any other type draws only the red
    // cut line and leaves the colour red.
    if (theClvgType == 21){
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.setColor(itsRejectedColor);
      // A 5x5 end square whose left edge is at X+6 so that it covers the stem at X+8. It is drawn
      // in the branch colour before the lower stem.
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+60, 5, 5);
      // Redraws the stem from the cut row down to the end in the branch colour, over the stem
      // drawn first.
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+60);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+60;
      int aTMaxY = aMaxY;
      // Starts at the bottom end and steps up 12 px, redrawing each rung over the coloured stem
      // until the rung just below the cut row. Example: base Y 100, cut 1, cut row 118; rungs are
      // drawn at 148, 136, 124 and the loop stops when aMaxY reaches 136 (not greater than 130). A
      // cut at or below the bottom draws no rungs.
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      // itsMaxY keeps the lowest Y drawn by any call, counting the end square but not the label
      // below it. It only grows and is never reset here, so it keeps its value across repaints
      // until some other code resets it.
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      // Half the label width in the current font, so the label is centred on the stem at X+8
      // (shifted right by 1 px). itsReducingTerminal is only set to null in the code shown, and it
      // must hold a string before a 21 or 22 cut is drawn, because stringWidth and drawString both
      // need non-null text.
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      // The label baseline is 15 px below the stem end, so the text falls below the end square.
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+60+15);
    }
    else if (theClvgType == 22) {
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.setColor(itsAcceptedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+60, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+60);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+60;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+60+15);
    }
  }

  /**
   * Six rungs at 12..72. Unlike the other two methods, the stem ends one rung further down at +84,
   * so the coloured part, the square and itsMaxY use +84 and the label baseline goes to +109.
   */
  public void drawLinearNeu (Graphics theG, ChangedUnitCoordinates theChangedUnitCoordinates, int theClvgNo,int theClvgType) {
    theG.drawLine(theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY(), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+72);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+12, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+12);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+24, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+24);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+36, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+36);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+48, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+48);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+60, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+60);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+72, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+72);
    theG.setColor(Color.red);
    theG.drawLine(theChangedUnitCoordinates.getChangedX()-8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6));
    if (theClvgType == 21){
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.setColor(itsRejectedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+72+12, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+72+12);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+72+12;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+72+12+25);
    }
    else if (theClvgType == 22) {
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.setColor(itsAcceptedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+72+12, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+72+12);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+72+12;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+72+12+25);
    }
  }

  /**
   * Three rungs at 12..36 on a 48 px stem; the square and itsMaxY are at +48 and the label
   * baseline is at +63.
   */
  public void drawLinearPentose(Graphics theG, ChangedUnitCoordinates theChangedUnitCoordinates, int theClvgNo,int theClvgType){
    theG.drawLine(theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY(), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+48);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+12, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+12);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+24, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+24);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+36, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+36);
    theG.setColor(Color.red);
    theG.drawLine(theChangedUnitCoordinates.getChangedX()-8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6));
    if (theClvgType == 21){
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.setColor(itsRejectedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+48, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+48);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+48;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+48+15);
    }
    else if (theClvgType == 22) {
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.setColor(itsAcceptedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+48, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+48);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+48;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+48+15);
    }
  }
}
