package com.braderen.glycomics.data;

import java.awt.Color;

/**
 * Annotation bean holding position, caption, label and highlight color.
 */
public class AnnotationData {
    
    /**
     * xcoordinate. 
     */
    private float itsXCoordinate;
    
    /**
     * ycoordinate. 
     */
    private float itsYCoordinate;
    
    /**
     * captconstant.
     */
    private String itsCaption;
    
    /**
     * labeltype.
     */
    private String itsLabel;
    
    /**
     * color set are highlighted.
     */
    private Color itsHighliteColor;
    
    
    /**
     * annotation bean constructor.
     * @param theXCoordinate  constant.
     * @param theYCoordinate  constant.
     * @param theCaption type.
     * @param theLabel type.
     * @param theHighliteColor color.
     */
    public AnnotationData(
            float theXCoordinate, float theYCoordinate, String theCaption, 
            String theLabel, Color theHighliteColor) {
        itsXCoordinate = theXCoordinate;
        itsYCoordinate = theYCoordinate;
        itsCaption = theCaption;
        itsLabel = theLabel;
        itsHighliteColor = theHighliteColor;
    }

    /**
     * annotation bean constructor.
     * @param theData AnnotationData.
     */
    public AnnotationData(AnnotationData theData) {
        // This copy shares the caption, label and Color references with theData; all three are
        // immutable types, so the copy cannot be changed through the original. A null theData
        // throws NullPointerException.
        itsXCoordinate = theData.getXCoordinate();
        itsYCoordinate = theData.getYCoordinate();
        itsCaption = theData.getCaption();
        itsLabel = theData.getLabel();
        itsHighliteColor = theData.getHighliteColor();
    }

    /**
     * annotation bean constructor.
     */
    public AnnotationData() {
        
    }
    
    /**
     * return Xcoordinate constant
     * @return itsXCoordinates X Coordinate. 
     */
    public float getXCoordinate() {
        return itsXCoordinate;
    }
    
    /**
     * set xaxis constant data.
     * @param theXCoordinate Xaxis constant.
     */
    public void setXCoordinate(float theXCoordinate) {
        itsXCoordinate = theXCoordinate;
    }
    
    /**
     * return Ycoordinate constants data.
     * @return itsYCoordinate  Y Coordinates.
     */
    public float getYCoordinate() {
        return itsYCoordinate;
    }
    
    /**
     * set y axis constants.
     * @param theYCoordinate Yaxis constant.
     */
    public void setYCoordinate(float theYCoordinate) {
        itsYCoordinate = theYCoordinate;
    }
    /**
     * returns caption.
     * @return String caption.
     */
    public String getCaption() {
        return itsCaption;
    }
    
    /**
     * sets caption.
     * @param theCaption caption.
     */
    public void setCaption(String theCaption) {
        itsCaption = theCaption;
    }
    
    /**
     * returns label.
     * @return String label.
     */
    public String getLabel() {
        return itsLabel;
    }
    /**
     * sets label.
     * @param theLabel label.
     */
    public void setLabel(String theLabel) {
        itsLabel = theLabel;
    }

    /**
     * get itsHighliteColor color.
     * @return Color itsHighliteColor
     */
    public Color getHighliteColor() {
        return itsHighliteColor;
    }

    /**
     * set set HighliteColor.
     * @param theHighliteColor color.
     */
    public void setHighliteColor(Color theHighliteColor) {
        // A null color is stored as given.
        itsHighliteColor = theHighliteColor;
    }

}
