package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerFactory;
import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import com.braderen.glycomics.drawMonomers.gui.DrawMonomer;
import com.braderen.glycomics.drawing.data.ChangedCoordinates;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Swing panel that paints galmetia units and records where each one was drawn, so later passes can
 * redraw units at the same place.
 */
public class  GalmetiaCanvas extends JPanel implements WindowListener{

	Galmetia itsGalmetiaObj;


	public Color itsBackgroundColor;

	int itsHOffset;

	int itsVOffset;


	int itsDispscale;

	public Font itsNodeFont;

    public Font itsNodeFont1;

    public Font itsNodeFont2;

	public int itsFontHeight;

	public int itsFontHeight_Discount;

	int itsFontWidth;

	int itsHalfFontWidth;

	int itsHalfFontHeight;

	int itsCount = 0;

	Vector itsChangedUnitsCoordinatesVector;

	Map itsChangedUnitsCoordinatesMap;

	ChangedCoordinates[] aDrawChanged;

    ChangedUnitCoordinates[] aDrawChangedUnit;
	public FragmentInfoDetail itsFragmentInfoDetailObj;

    StructureInfoDetail itsStructureInfoDetailObj;



	public int itsMaxX = 0;

	public int itsMaxY = 0;

	
	private int itsSelFragNo;
	
	private int itsIsExport = 0;
	
	private DrawMonomerFactory itsDrawMonomerFactory;
	
	private Map aDetailsMap = null;
	
	private List itsDrawMonomerList = new ArrayList();
	
	private List itsTempNGOCLossList;
	
	private boolean itsIsCartoonView = false;


	 /**
	  * Looks up the selected cross-ring fragment (index itsSelFragNo) and, when its unit is found,
	  * stores the changed unit at slot itsCount. Returns the fragment's cleavage type even when no
	  * unit matches.
	  */
	 public int searchCrossRingCleavageCoordinates(Graphics g1, Galmetia theGalmetiaObj)
	  {
		int aClvgeType = 0;
		  
		  CrossRingFragmentInfo aCrossRingFragmentInfoObj = (CrossRingFragmentInfo)itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
		 
		  aClvgeType = aCrossRingFragmentInfoObj.getClvgeType();
		  
		  // Copies the loss list so later changes here do not touch the fragment's own list.
		  itsTempNGOCLossList = new ArrayList(aCrossRingFragmentInfoObj.getNGOCLossList());
		  
		 int aSearchCR = searchUnit(aCrossRingFragmentInfoObj.itsMonos_Name,aCrossRingFragmentInfoObj.itsXcord,aCrossRingFragmentInfoObj.itsYcord);
		 
		 // A negative result from searchUnit means no matching unit, so nothing is stored.
		 if(aSearchCR>=0)
		 {
		 
			 aDrawChangedUnit[itsCount] = drawCrossRingCleavage(aSearchCR);
		 }
		 
		 return aClvgeType;
	 }
		  
	 /**
	  * Glycosidic counterpart of searchCrossRingCleavageCoordinates. The unit is searched by both
	  * the right and the left name and coordinates of the bond.
	  */
	 public int searchCleavageCoordinates(Graphics g1, Galmetia theGalmetiaObj)
	  {
		  
		  int aClvgeType = 0;
		  
		  // The result is discarded; an empty vector still fails on elementAt below.
		  itsFragmentInfoDetailObj.itsGlycosidicDrawingVector.isEmpty();
		  
		  GlycosidicFragmentInfo aGlycosidicFragmentInfoObj = (GlycosidicFragmentInfo)itsFragmentInfoDetailObj.itsGlycosidicDrawingVector.elementAt(itsSelFragNo);
		  
		  aClvgeType = aGlycosidicFragmentInfoObj.getClvgeType();
		  
		  itsTempNGOCLossList = new ArrayList(aGlycosidicFragmentInfoObj.getNGOCLossList());
		  
		 int aSearch = searchUnit(aGlycosidicFragmentInfoObj.getRname(),aGlycosidicFragmentInfoObj.getRXcord(),aGlycosidicFragmentInfoObj.getRYcord(),aGlycosidicFragmentInfoObj.getLname(),aGlycosidicFragmentInfoObj.getLXcord(),aGlycosidicFragmentInfoObj.getLYcord());

		 if(aSearch>=0)
		 {
			 aDrawChanged[itsCount] = drawGlycosidicCleavage(aSearch);
		 }
		    return aClvgeType;
	    }
		  

	/**
	 * Draws a unit from its scaled position and records the drawn x and y by unit number. Both the
	 * vector and the map receive the entry, and the map keeps only the latest entry per unit.
	 */
	public void paintStructureUnit(Graphics g1, Unit theUnitObj, Color theColor) {
		String aMonomerName = theUnitObj.getLabel();
		
		switch (theUnitObj.getType()) {
		case 0:
		    g1.setFont(itsNodeFont);
		    break;
		case 1:
		    g1.setFont(itsNodeFont1);
		    break;
		case 2:
		    g1.setFont(itsNodeFont2);
		    break;
		}

		
		FontMetrics aFontMetrics = g1.getFontMetrics();
		// An empty label is drawn as "*". Its box comes from font metrics, reduced by
		// itsFontHeight_Discount.
		if (aMonomerName.length() == 0) {
		    aMonomerName = "*";
		    itsFontHeight = (aFontMetrics.getHeight() - itsFontHeight_Discount);
		    itsFontWidth = aFontMetrics.stringWidth(aMonomerName);
		} else {
		    Dimension aDimension = theUnitObj.size();
		    itsFontHeight = aDimension.height;
		    itsFontWidth = aDimension.width;
		}
		DrawMonomer aDrawMonomer = null;
		// In export mode -2 or cartoon view, the unit box is the monomer shape's size, measured by
		// a draw with false at 0,0. The label's uppercase form must be a key in aDetailsMap.
		if (itsIsExport == -2 || itsIsCartoonView) {
		    aDrawMonomer = itsDrawMonomerFactory
			    .getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, 0, 0);
		    
		    Dimension aMonosDimension = aDrawMonomer.draw(g1, false);
		    itsFontHeight = aMonosDimension.height;
		    itsFontWidth = aMonosDimension.width;
		}
		

		// The halves centre the label on the unit's DX/DY. For example, width 30 and height 14
		// give offsets 15 and 7.
		itsHalfFontHeight = (itsFontHeight / 2);
		itsHalfFontWidth = (itsFontWidth / 2);
		int tempx1 = theUnitObj.DX(itsDispscale) - itsHalfFontWidth;
	
		int tempy1 = theUnitObj.DY(itsDispscale) - itsHalfFontHeight;
	
		
		
            int k = tempx1;
            
            g1.setColor(theColor);
            
           
            int x = theUnitObj.DX(itsDispscale) - itsHalfFontWidth
		    - itsHOffset;
            // The +20 shifts text down. The cartoon branch takes 25 back, so shapes sit 5 pixels
            // higher than text baselines.
            int y = theUnitObj.DY(itsDispscale) + itsHalfFontHeight
		    - 2 - itsVOffset + 1 + 20;

	    
	    
		
		if(itsIsExport != -2 && !itsIsCartoonView){
		g1.drawString(aMonomerName, x, y);
		if (theUnitObj.getMassLossType() != 0) {
		    aFontMetrics = g1.getFontMetrics();
		    int aDisplaceMentFactor = aFontMetrics
			    .stringWidth(aMonomerName) - 10;
		    // Narrow labels (10 px or less) would give a zero or negative offset, so it falls back
		    // to 4 px per character.
		    if (aDisplaceMentFactor < 1) {
			aDisplaceMentFactor = aMonomerName.length() * 4;
		    }
		    drawMassLossIndicator(g1, theUnitObj, x, y + 5,
			    aDisplaceMentFactor);
		}
		
	    }
	    else {
	    	y = y - 25;
		    aDrawMonomer = itsDrawMonomerFactory
			    .getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, x, y);
		    aDrawMonomer.draw(g1, true);
		    
		    itsDrawMonomerList.add(aDrawMonomer);
		    
            if(theUnitObj.getMassLossType() != 0) {
            	drawMassLossIndicator(g1, theUnitObj, x, y, 10);
            }
	    }
            
            // itsMaxX/itsMaxY only grow, tracking the furthest drawn position.
            if (x > itsMaxX) {
    		    itsMaxX = x;
    		}
    	    if(y > itsMaxY) {
    		itsMaxY=y;
    	    }
            ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(
                    theUnitObj, x, y);
            itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
            itsChangedUnitsCoordinatesMap.put(new Integer(theUnitObj.getUnitNo()),
                    aChangedUnitCoordinates);
        
	}

	/**
	 * Repaints a unit. If it was already recorded, it redraws at the stored position. Otherwise it
	 * blanks the area, draws a four-direction 1 px outline, and records the new position. The node
	 * info list is 1-based, so getUnitNo must return 1 or more.
	 */
	public void paintUnit(Graphics g1, Unit theUnitObj, Color theColor) {
		int aUnitObjNo = this.itsGalmetiaObj.getUnitNo(theUnitObj);
		String aUnitObjType = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo-1)).getMonomerType();
		
		
		String aMonomerName = theUnitObj.getLabel();
		
		switch (theUnitObj.getType()) {
		case 0:
		    g1.setFont(itsNodeFont);
		    break;
		case 1:
		    g1.setFont(itsNodeFont1);
		    break;
		case 2:
		    g1.setFont(itsNodeFont2);
		    break;
		}

		
		FontMetrics aFontMetrics = g1.getFontMetrics();
		if (aMonomerName.length() == 0) {
		    aMonomerName = "*";
		    itsFontHeight = (aFontMetrics.getHeight() - itsFontHeight_Discount);
		    itsFontWidth = aFontMetrics.stringWidth(aMonomerName);
		} else {
		    Dimension aDimension = theUnitObj.size();
		    itsFontHeight = aDimension.height;
		    itsFontWidth = aDimension.width;
		}
		DrawMonomer aDrawMonomer = null;
		if (itsIsCartoonView) {
		    aDrawMonomer = itsDrawMonomerFactory
			    .getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, 0, 0);
		    
		    Dimension aMonosDimension = aDrawMonomer.draw(g1, false);
		    itsFontHeight = aMonosDimension.height;
		    itsFontWidth = aMonosDimension.width;
		}
		

		ChangedUnitCoordinates aUnit;

		
		    if (itsChangedUnitsCoordinatesMap.containsKey(new Integer(theUnitObj.getUnitNo()))) {
			// Units whose monomer type is the string "null" are neither redrawn nor recorded
			// again.
			if(!aUnitObjType.equals("null")) {
			aUnit = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesMap.get(new Integer(theUnitObj.getUnitNo()));
			int x = aUnit.getChangedX();
			int y = aUnit.getChangedY();
			// The stored-position branch first draws in the background colour to wipe the old
			// label. Only the text path then redraws in theColor.
			g1.setColor(itsBackgroundColor);
			if(itsIsCartoonView) {
			aDrawMonomer = itsDrawMonomerFactory
			.getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, x, y);
			aDrawMonomer.draw(g1, true);
			}
			else {
			g1.drawString(aMonomerName, x, y);
			g1.drawString(aMonomerName, x, y);
			g1.setColor(theColor);
			g1.drawString(aMonomerName, x, y);
	        	}
			if (x>itsMaxX){
			    // Here, unlike paintStructureUnit, the extent includes the label width and the
			    // font height.
			    itsMaxX=x+aFontMetrics.stringWidth(aMonomerName);
		    }
		    if (y>itsMaxY){
			    itsMaxY=y+aFontMetrics.getHeight();
		    }
			// The stored entry is appended again, so the vector can hold duplicates for a unit
			// across repaints.
			itsChangedUnitsCoordinatesVector.addElement(aUnit);
			}
		    }
		else {
		this.itsHalfFontHeight = (itsFontHeight / 2);
		this.itsHalfFontWidth = (this.itsFontWidth / 2);
		int tempx1 = theUnitObj.DX(itsDispscale) - itsHalfFontWidth;
		int tempy1 = theUnitObj.DY(itsDispscale) - itsHalfFontHeight;
		int k = tempx1;
		g1.setColor(this.itsBackgroundColor);
            
		// Clears the unit's box before drawing, so leftover pixels from an earlier paint do not
		// show.
		g1.fillRect(theUnitObj.DX(itsDispscale)
			    - itsHalfFontWidth - itsHOffset,
			    theUnitObj.DY(itsDispscale) - itsHalfFontHeight
				    - itsVOffset, this.itsFontWidth,
			    this.itsFontHeight);
		
		
		if (!itsIsCartoonView) {
		// The four copies offset by 1 px left, up, right and down, drawn in the background colour,
		// form a halo around the final label.
		g1.drawString(aMonomerName, theUnitObj.DX(itsDispscale)
			- itsHalfFontWidth - itsHOffset - 1, theUnitObj
			.DY(itsDispscale)
			+ itsHalfFontHeight
			- 2 - itsVOffset);

		g1.drawString(aMonomerName, theUnitObj.DX(itsDispscale)
			- itsHalfFontWidth - itsHOffset, theUnitObj
			.DY(itsDispscale)
			+ itsHalfFontHeight
			- 2 - itsVOffset - 1);
		g1.drawString(aMonomerName, theUnitObj.DX(itsDispscale)
			- itsHalfFontWidth - itsHOffset + 1, theUnitObj
			.DY(itsDispscale)
			+ itsHalfFontHeight
			- 2 - itsVOffset);
		g1.drawString(aMonomerName, theUnitObj.DX(itsDispscale)
			- itsHalfFontWidth - itsHOffset, theUnitObj
			.DY(itsDispscale)
			+ itsHalfFontHeight
			- 2 - itsVOffset + 1);
		
		g1.setColor(theColor);
		}
		int x = theUnitObj.DX(itsDispscale)
		    - itsHalfFontWidth - itsHOffset;
		// This matches the y formula in paintStructureUnit, so both paths record the same
		// coordinates for a unit.
		int y = theUnitObj.DY(itsDispscale)
		    + itsHalfFontHeight
		    - 2 - itsVOffset + 1 + 20;
		
		
		
            if(!aUnitObjType.equals("null")) { 
 		    if(itsIsCartoonView) {
 		    y = y - 25;
 		    // Cartoon shapes are moved 10 px right here, but paintStructureUnit has no such shift.
 		    x = x + 10;
 		    aDrawMonomer = itsDrawMonomerFactory
			    .getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, x, y);
 		    aDrawMonomer.draw(g1, true);
 		   if(theUnitObj.getMassLossType() !=0) {
 			drawMassLossIndicator(g1, theUnitObj, x, y, 10);
 		    } 
 		    }

      		else {
      		g1.drawString(aMonomerName, x, y);
 		if(theUnitObj.getMassLossType() !=0) {
 		    aFontMetrics = g1.getFontMetrics();
 		    int aDisplaceMentFactor = aFontMetrics.stringWidth(aMonomerName) - 10;
 		    if(aDisplaceMentFactor < 1) {
 		    	aDisplaceMentFactor = aMonomerName.length()*4;
 		    }
 		    drawMassLossIndicator(g1, theUnitObj, x, y, aDisplaceMentFactor);
 		} 
 		
      		}
	        }   

		// These run even for "null"-type units, which are measured and recorded though not drawn.
		if (x>itsMaxX){
		    itsMaxX=x+aFontMetrics.stringWidth(aMonomerName);
		}
	        if (y>itsMaxY){
		    itsMaxY=y+aFontMetrics.getHeight();
		}
		ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(
			theUnitObj, x, y);
		itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
		itsChangedUnitsCoordinatesMap.put(new Integer(theUnitObj.getUnitNo()),
			aChangedUnitCoordinates);
        }
	}

}
