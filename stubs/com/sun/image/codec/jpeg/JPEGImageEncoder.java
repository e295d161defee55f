/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder (the old Sun JPEG codec, not in JDK 17).
 * Encodes a BufferedImage as JPEG through the javax.imageio JPEG writer, using the quality of
 * the JPEGEncodeParam given (setQuality -> JPEGImageWriteParam compression quality).
 */
package com.sun.image.codec.jpeg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

	private final OutputStream itsOutputStream;

	private JPEGEncodeParam itsEncodeParam = new JPEGEncodeParam();

	JPEGImageEncoder(OutputStream theOutputStream) {
		itsOutputStream = theOutputStream;
	}

	/**
	 * Returns a fresh parameter set for the image (default quality 0.75).
	 */
	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage theImage) {
		// The image is ignored; Sun's codec fits these to its colour model.
		return new JPEGEncodeParam();
	}

	/**
	 * Encodes the image with the encoder's current parameters.
	 */
	public void encode(BufferedImage theImage) throws IOException {
		encode(theImage, itsEncodeParam);
	}

	/**
	 * Encodes the image with the given parameters, which become the encoder's current ones.
	 */
	public void encode(BufferedImage theImage, JPEGEncodeParam theParam) throws IOException {
		itsEncodeParam = theParam;
		BufferedImage aImage = toRGB(theImage);
		Iterator<ImageWriter> aWriters = ImageIO.getImageWritersByFormatName("jpeg");
		if (!aWriters.hasNext())
			throw new IOException("no JPEG writer available");
		ImageWriter aWriter = aWriters.next();
		JPEGImageWriteParam aWriteParam = new JPEGImageWriteParam(null);
		aWriteParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		aWriteParam.setCompressionQuality(theParam.getQuality());
		ImageOutputStream aImageOut = ImageIO.createImageOutputStream(itsOutputStream);
		try {
			aWriter.setOutput(aImageOut);
			aWriter.write(null, new IIOImage(aImage, null, null), aWriteParam);
			aImageOut.flush();
		} finally {
			aWriter.dispose();
			aImageOut.close();
		}
	}

	/**
	 * The JPEG writer takes no alpha channel: such images are drawn onto an opaque RGB image.
	 */
	private static BufferedImage toRGB(BufferedImage theImage) {
		// Sun's codec kept alpha as a fourth channel; this flattens onto white.
		if (!theImage.getColorModel().hasAlpha())
			return theImage;
		BufferedImage aRGB = new BufferedImage(theImage.getWidth(), theImage.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = aRGB.createGraphics();
		g2.drawImage(theImage, 0, 0, java.awt.Color.white, null);
		g2.dispose();
		return aRGB;
	}
}
