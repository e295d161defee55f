package com.braderen.glycomics.utility;

import com.braderen.glycomics.drawing.data.Galmetia;

import java.awt.Graphics;

/**
 * Plain holder of one galmetia frame's drawing state; fields are public and set directly, and the
 * no-argument constructor leaves them null or zero except the empty name.
 */
public class ActiveGalmetiaFrame{
    public String itsFrameName = new String();
    public Graphics itsGraphics;
    public Galmetia itsGalmetiaObj;
    public int itsSelectedFragment;
    public int itsIsShowFragment;

    public ActiveGalmetiaFrame() {
    }

    public ActiveGalmetiaFrame(String theFrameName, Graphics theGraphics, Galmetia theGalmetiaObj, int theSelectedFragment, int theIsShowFragment){
        this.itsFrameName = theFrameName;
        this.itsGraphics = theGraphics;
        this.itsGalmetiaObj = theGalmetiaObj;
        this.itsSelectedFragment = theSelectedFragment;
        this.itsIsShowFragment = theIsShowFragment;
    }
}
