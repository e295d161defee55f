package com.braderen.glycomics.drawing.gui;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Turns an image by an angle, growing the canvas so the whole turned image fits.
 */
public class RotateImage {

	/**
	 * The configuration of the default screen, whose images are drawn fastest.
	 */
	public static GraphicsConfiguration getDefaultConfiguration() {
		GraphicsEnvironment aEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		return aEnvironment.getDefaultScreenDevice().getDefaultConfiguration();
	}

	/**
	 * Returns theImage turned by theAngle radians about its centre, on a transparent canvas of
	 * theConfiguration large enough for the turned image.
	 */
	public static BufferedImage tilt(BufferedImage theImage, double theAngle, GraphicsConfiguration theConfiguration) {
		// Both factors are taken as absolute values because sine and cosine go negative in some
		// quadrants, and a canvas size must not.
		double aSin = Math.abs(Math.sin(theAngle));
		double aCos = Math.abs(Math.cos(theAngle));
		int aWidth = theImage.getWidth();
		int aHeight = theImage.getHeight();
		// This is the bounding box of the turned rectangle. A 100x50 image at 90 degrees gives
		// 50x100. At 45 degrees it gives about 106x106. Floor can drop a fraction of a pixel at
		// the edges.
		int aNewWidth = (int) Math.floor(aWidth * aCos + aHeight * aSin);
		int aNewHeight = (int) Math.floor(aHeight * aCos + aWidth * aSin);
		BufferedImage aResult = theConfiguration.createCompatibleImage(aNewWidth, aNewHeight, Transparency.TRANSLUCENT);
		Graphics2D aGraphics = aResult.createGraphics();
		// Shifts by half the growth, so the old centre sits on the new centre before the rotation
		// about that centre.
		aGraphics.translate((aNewWidth - aWidth) / 2, (aNewHeight - aHeight) / 2);
		aGraphics.rotate(theAngle, aWidth / 2.0, aHeight / 2.0);
		aGraphics.drawRenderedImage(theImage, null);
		aGraphics.dispose();
		return aResult;
	}
}
