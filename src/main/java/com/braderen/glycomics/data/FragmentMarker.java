/*
 * Extends the JFreeChart Marker so a chart marker can also carry the fragment data it marks. That
 * data covers lists of structure or sequence entries, ion types and m/z values, plus a charge
 * state map, monomer names, two titles, a label font and flags for showing ion and m/z labels.
 * Each constructor replaces the drawing stroke with the same dashed stroke. The other fields are
 * only stored and returned here, for the code that renders the marker.
 */
package com.braderen.glycomics.data;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Paint;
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
	boolean IsMbyZLabelsVisible = false;
	boolean IsIonLabelsVisible = false;
	String itsLevelTitle="";
	String itsPecarsonIonTitle="";
	/**
	 * No constructor sets this list, so it stays null until setMonomerNameList is called.
	 */
	List itsMonomerNameList;
	Map itsChargeStateMap;


	/**
	 * Creates a marker with the default paint, a dashed drawing stroke
	 * and empty fragment lists.
	 *
	 */
	public FragmentMarker() {
		super();
		// A one-element dash array gives equal 2-unit dashes and gaps, starting at phase 0, drawn
		// at width 1 with butt caps and miter joins limited at 50.
		float[] theDash = {2.0f};
		Stroke aDrawingStroke = new BasicStroke(1.0f, 
				BasicStroke.CAP_BUTT, 
				BasicStroke.JOIN_MITER, 
				50.0f, theDash, 0.0f);
		this.setStroke(aDrawingStroke);

		// The outline stroke uses the same settings but no dash array, so it draws a solid line.
		Stroke aOutlineStroke = new BasicStroke(1.0f, 
				BasicStroke.CAP_BUTT, 
				BasicStroke.JOIN_MITER, 
				50.0f);

		setOutlineStroke(aOutlineStroke);

		itsStruSeqList = new ArrayList();
		itsIonTypeList= new ArrayList();
		itsMbyZList= new ArrayList();
		itsChargeStateMap = new HashMap();

	}

	/**
	 * Creates a marker with the given fragment lists, drawing color = paint
	 * and a dashed drawing stroke.
	 *
	 * @param paint  Picture color
	 */
	public FragmentMarker(List theStruSeqList,List theIonTypeList,List theMbyZList,Paint paint) {
		// The three lists are kept as given, without the null check the setters apply.
		// itsChargeStateMap is not created here, so getChargeStateMap returns null until
		// setChargeStateMap is called, and the outline stroke stays as the superclass set it.
		super(paint);
		itsStruSeqList = theStruSeqList;
		itsIonTypeList= theIonTypeList;
		itsMbyZList = theMbyZList;

		float[] theDash = {2.0f};
		Stroke aDrawingStroke = new BasicStroke(1.0f, 
				BasicStroke.CAP_BUTT, 
				BasicStroke.JOIN_MITER, 
				50.0f, theDash, 0.0f);
		this.setStroke(aDrawingStroke);

	}

	/**
	 * Creates a marker with the given paints, outline stroke and alpha;
	 * the drawing stroke is replaced by a dashed one.
	 *
	 */
	public FragmentMarker(Paint paint,
			Stroke stroke,
			Paint outlinePaint,
			Stroke outlineStroke, float alpha) {
		// The stroke argument is replaced by the dashed stroke set below. The paints, outline
		// stroke and alpha passed here are kept.
		super(paint,stroke,outlinePaint,outlineStroke,alpha);

		float[] theDash = {2.0f};
		Stroke aDrawingStroke = new BasicStroke(1.0f, 
				BasicStroke.CAP_BUTT, 
				BasicStroke.JOIN_MITER, 
				50.0f, theDash, 0.0f);
		this.setStroke(aDrawingStroke);

		itsStruSeqList = new ArrayList();
		itsIonTypeList= new ArrayList();
		itsMbyZList= new ArrayList();
		itsChargeStateMap = new HashMap();
	}


	public List getStruSeqList() {
		return itsStruSeqList;
	}

	public void setStruSeqList(List theStruSeqList) {
		// Null is rejected with IllegalArgumentException here and in the ion type, m/z and charge
		// state setters. Once these fields hold non-null values, these setters cannot make them
		// null again.
		if (theStruSeqList==null) {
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
		if (theIonTypeList==null) {
			throw new IllegalArgumentException("Null 'theIonTypeList' argument.");
		}
		itsIonTypeList = theIonTypeList;
	}


	public List getMbyZList() {
		return itsMbyZList;
	}

	public void setMbyZList(List theMbyZList) {
		if (theMbyZList==null) {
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

	public boolean IsMbyZLabelsVisible() {
		return IsMbyZLabelsVisible;
	}

	public void setMbyZLabelsVisible(boolean theVisible) {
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

	public void setMonomerNameList(List theMonomerNameList) {
		itsMonomerNameList=theMonomerNameList;
	}

	public Map getChargeStateMap() {
		return itsChargeStateMap;
	}

	public void setChargeStateMap(Map theChargeStateMap) {
		if (theChargeStateMap==null) {
			throw new IllegalArgumentException("Null 'theChargeStateMap' argument.");
		}
		itsChargeStateMap = theChargeStateMap;
	}






}
