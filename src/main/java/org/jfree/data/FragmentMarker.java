/*
 * Extends Marker with a dashed line stroke, a solid outline stroke and extra drawing state:
 * several lists, a charge-state map, a cartoon-view flag, two label-visibility flags, two titles
 * and an outline label font. The constructor sets both strokes and creates empty lists and an
 * empty map. Every list and map setter except the monomer one rejects null, so those getters never
 * return null. Getters hand back the stored collections themselves, so a caller that changes one
 * changes the marker's state.
 */
package org.jfree.data;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.plot.Marker;

public class FragmentMarker extends Marker {
	
	 boolean isCartoonView=false;
	 List itsStruSeqList;
	 List itsIonTypeList;	 
	 List itsMbyZList; 
	 Font itsOutlineLabelFont = new Font("SansSerif", Font.PLAIN, 10);
	 boolean IsMbyZLabelsVisible=false;
	 boolean IsIonLabelsVisible = false;
	 
	 String itsLevelTitle="";
	 String itsPecarsonIonTitle="";
	 
	 List itsMonomerNameList;
	 Map itsChargeStateMap;
	 
	 
	public FragmentMarker() {
		super();
		
		// Width 1, butt caps, mitre joins with limit 50 and dash array {2.0f}; a single entry
		// serves as both dash and gap length, giving 2-unit dashes separated by 2-unit gaps,
		// starting at phase 0.
		Stroke aDrawingStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 
                BasicStroke.JOIN_MITER, 50.0f, new float[] {2.0f}, 0.0f);
		setStroke(aDrawingStroke);
		
		// Same width, caps and joins but no dash array, so the outline is drawn as a solid line.
		Stroke aOutlineStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 
                BasicStroke.JOIN_MITER, 50.0f);
		setOutlineStroke(aOutlineStroke);
		
		// itsMonomerNameList is not created here, so it stays null until setMonomerNameList is
		// called.
		itsStruSeqList = new ArrayList();
		itsIonTypeList = new ArrayList();
		itsMbyZList = new ArrayList();
		itsChargeStateMap = new HashMap();
	}
	
	public List getStruSeqList() {
	        return itsStruSeqList;
	    }

	public void setStruSeqList(List theStruSeqList) {
        if (theStruSeqList == null) {
            throw new IllegalArgumentException("Null 'theStruSeqList' argument.");
        }
        itsStruSeqList = theStruSeqList;
    }

	public boolean isCartoonView() {
		return isCartoonView;
	}
	
	public void setCartoonView(boolean isCartoonView) {
		this.isCartoonView = isCartoonView;
	}

	public String getLevelTitle() {
		return itsLevelTitle;
	}

	public void setLevelTitle(String theLevelTitle) {
		itsLevelTitle = theLevelTitle;
	}

	public String getPecarsonIonTitle() {
		return itsPecarsonIonTitle;
	}

	public void setPecarsonIonTitle(String thePecarsonIonTitle) {
		itsPecarsonIonTitle = thePecarsonIonTitle;
	}

	public List getIonTypeList() {
		return itsIonTypeList;
	}

	public void setIonTypeList(List theIonTypeList) {
		if (theIonTypeList == null) {
            throw new IllegalArgumentException("Null 'theIonTypeList' argument.");
        }
        itsIonTypeList = theIonTypeList;
	}

	public List getMbyZList() {
		return itsMbyZList;
	}

	public void setMbyZList(List theMbyZList) {
		if (theMbyZList == null) {
            throw new IllegalArgumentException("Null 'theMbyZList' argument.");
        }
        itsMbyZList = theMbyZList;
	}

	public boolean IsIonLabelsVisible() {
		return IsIonLabelsVisible;
	}

	public void setIonLabelsVisible(boolean theVisible) {
		IsIonLabelsVisible = theVisible;
	}

	public boolean IsMbyZLabelsVisible(){
		return IsMbyZLabelsVisible;
	}
	
	public void setMbyZLabelsVisible(boolean theVisible){
		IsMbyZLabelsVisible = theVisible;
	}

	public Font getOutlineLabelFont() {
		return itsOutlineLabelFont;
	}

	public void setOutlineLabelFont(Font theOutlineLabelFont) {
		itsOutlineLabelFont = theOutlineLabelFont;
	}

	public List getMonomerNameList() {
		return itsMonomerNameList;
	}

	/**
	 * Unlike the other list setters, this one accepts null, which getMonomerNameList then returns.
	 */
	public void setMonomerNameList(List theMonomerNameList) {
		itsMonomerNameList = theMonomerNameList;
	}

	public Map getChargeStateMap() {
		return itsChargeStateMap;
	}

	public void setChargeStateMap(Map theChargeStateMap) {
		if (theChargeStateMap == null) {
            throw new IllegalArgumentException("Null 'theChargeStateMap' argument.");
        }
        itsChargeStateMap = theChargeStateMap;
	}

}
