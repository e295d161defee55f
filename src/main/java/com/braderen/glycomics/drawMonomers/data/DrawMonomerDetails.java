/*
 * Holds the drawing settings for one monomer: name, shape code, label characters, two fill
 * colours, boundary and text colours, and fill position. The drawing classes copy these values in
 * their constructors. The integer fields start at -1 until they are set, and the text colour
 * starts at black.
 */
package com.braderen.glycomics.drawMonomers.data;

import java.awt.Color;

public class DrawMonomerDetails{
	private String itsMonosName	= null;
	/**
	 * Stays -1 until setShape is called.
	 */
	private int itsShape		= -1;
	private String itsFillCharacters= null;
	private String itsFillCharacters1 = null;
	private Color itsFillColor		= null;
	private Color itsBoundaryColor	= null;
	/**
	 * Colour for the second region of a split fill; only DrawCircle reads it.
	 */
	private Color itsFillColor2		= null;
	/**
	 * Starts at -1, which matches none of the IMonosFillPosParameter codes, so DrawCircle treats
	 * an unset value as a split fill.
	 */
	private int itsFillPosition		= -1;
	private Color itsTxtColor		= Color.black;
	
	public String getMonosName() {
		return itsMonosName;
	}
	public void setMonosName(String theMonosName) {
		this.itsMonosName = theMonosName;
	}
	public int getShape() {
		return itsShape;
	}
	public void setShape(int theShape) {
		this.itsShape = theShape;
	}
	public String getFillCharacters() {
		return itsFillCharacters;
	}
	public void setFillCharacters(String theFillCharacters) {
		this.itsFillCharacters = theFillCharacters;
	}
	public String getFillCharacters1() {
		return itsFillCharacters1;
	}
	public void setFillCharacters1(String theFillCharacters) {
		this.itsFillCharacters1 = theFillCharacters;
	}
	public Color getFillColor() {
		return itsFillColor;
	}
	public void setFillColor(Color theFillColor) {
		this.itsFillColor = theFillColor;
	}
	public int getFillPosition() {
		return itsFillPosition;
	}
	public void setFillPosition(int theFillPosition) {
		this.itsFillPosition = theFillPosition;
	}
	public Color getFillColor2() {
		return itsFillColor2;
	}
	public void setFillColor2(Color theFillColor2) {
		this.itsFillColor2 = theFillColor2;
	}
	
	@Override
	public String toString()
	{
		StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("Name: ").append(itsMonosName).append("\n");
		objStrBuilder.append("Shape: ").append(itsShape).append("\n");
		// Only the name, shape, first label, fill colour and position are printed; the text,
		// boundary and second fill colours and the second label are left out.
		objStrBuilder.append("Character: ").append(itsFillCharacters).append("\n");
		// Needs a non-null fill colour, because toString is called on it directly.
		objStrBuilder.append("Color: ").append(itsFillColor.toString()).append("\n");
		objStrBuilder.append("Position: ").append(itsFillPosition);
		return objStrBuilder.toString();
	}
	
	public Color getTxtColor() {
		return itsTxtColor;
	}
	public void setTxtColor(Color theTxtColor) {
		this.itsTxtColor = theTxtColor;
	}
	
	public Color getBoundaryColor() {
		return itsBoundaryColor;
	}
	public void setBoundaryColor(Color theBoundaryColor) {
		this.itsBoundaryColor = theBoundaryColor;
	}

}
