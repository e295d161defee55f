/*
 * Paints a known picture into an in-memory image, saves it through ScreenImage.writeImage and
 * reads the file back with ImageIO to check its size and colour. A second test passes a path that
 * cannot become a file and expects the IOException to reach the caller.
 */
package com.braderen.glycomics.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving a drawing as a JPEG picture (ScreenImage.writeImage, through the JPEG encoder that
 * stands in for com.sun.image.codec.jpeg) gives a file that reads back as the same-sized image.
 */
public class ScreenImageTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void drawingSavedAsJpegReadsBackAsImage() throws Exception {
		BufferedImage aDrawing = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = aDrawing.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, 120, 80);
		g2.setColor(Color.blue);
		g2.fillRect(10, 10, 40, 40);
		g2.dispose();
		File aFile = new File(itsFolder.getRoot(), "G00001.jpeg");

		ScreenImage.writeImage(aDrawing, aFile.getPath());

		BufferedImage aRead = ImageIO.read(aFile);
		assertNotNull(aRead);
		assertEquals(120, aRead.getWidth());
		assertEquals(80, aRead.getHeight());
		// JPEG is lossy, so no exact pixel is compared: (30, 30) lies inside the blue square drawn
		// from 10 to 50, and the thresholds allow drift from pure blue (0, 0, 255).
		Color aInside = new Color(aRead.getRGB(30, 30));
		assertEquals(true, aInside.getBlue() > 150 && aInside.getRed() < 100);
	}

	@Test(expected = IOException.class)
	public void drawingThatCannotBeSavedTellsTheCaller() throws Exception {
		BufferedImage aDrawing = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		// newFile creates "blocker" as an ordinary file, so a path beneath it has a file where its
		// folder should be and cannot be written.
		File aFile = new File(itsFolder.newFile("blocker"), "G00001.jpeg");

		ScreenImage.writeImage(aDrawing, aFile.getPath());
	}
}
