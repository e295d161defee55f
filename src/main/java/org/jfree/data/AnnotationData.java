/*
 * Holds one annotation's x and y position, caption, label and highlight colour as a plain mutable
 * object with a getter and setter per field. The full constructor and the copy constructor fill
 * every field at once, while the no-argument one leaves them at Java defaults for the setters to
 * fill in.
 */
package org.jfree.data;

import java.awt.Color;

public class AnnotationData {
	
	private float itsXCoordinate;
	private float itsYCoordinate;
	private String itsCaption;
	private String itsLabel;
	private Color itsHighliteColor;
	
	
	/**
	 * Constructor
	 * 
	 * @param theXCoordinate
	 * @param theYCoordinate
	 * @param theCaption
	 * @param theLabel
	 * @param theHighliteColor
	 */
	public AnnotationData(float theXCoordinate, float theYCoordinate,
			String theCaption, String theLabel, Color theHighliteColor) {
		itsXCoordinate = theXCoordinate;
		itsYCoordinate = theYCoordinate;
		itsCaption = theCaption;
		itsLabel = theLabel;
		itsHighliteColor = theHighliteColor;
	}
	
	/**
	 * Copy constructor
	 * 
	 * @param theData
	 */
	public AnnotationData(AnnotationData theData) {
		// Copies each field through the source's getters, so theData must not be null or a
		// NullPointerException is thrown; later setter calls on either object do not change the
		// other.
		itsXCoordinate = theData.getXCoordinate();
		itsYCoordinate = theData.getYCoordinate();
		itsCaption = theData.getCaption();
		itsLabel = theData.getLabel();
		itsHighliteColor = theData.getHighliteColor();
	}
	
	/**
	 * Constructor
	 */
	public AnnotationData() {
		// Coordinates start at 0.0f, and caption, label and colour start at null.
		super();
	}
	
	public float getXCoordinate() {
		return itsXCoordinate;
	}

	public void setXCoordinate(float theXCoordinate) {
		itsXCoordinate = theXCoordinate;
	}

	public float getYCoordinate() {
		return itsYCoordinate;
	}

	public void setYCoordinate(float theYCoordinate) {
		itsYCoordinate = theYCoordinate;
	}

	public String getCaption() {
		return itsCaption;
	}

	public void setCaption(String theCaption) {
		itsCaption = theCaption;
	}

	public String getLabel() {
		return itsLabel;
	}

	public void setLabel(String theLabel) {
		itsLabel = theLabel;
	}

	public Color getHighliteColor() {
		return itsHighliteColor;
	}

	public void setHighliteColor(Color theHighliteColor) {
		itsHighliteColor = theHighliteColor;
	}

	@Override
	public String toString() {
		return "AnnotationData [itsXCoordinate=" + itsXCoordinate
				+ ", itsYCoordinate=" + itsYCoordinate + ", itsCaption="
				+ itsCaption + ", itsLabel=" + itsLabel + ", itsHighliteColor="
				+ itsHighliteColor + "]";
	}
	
}
