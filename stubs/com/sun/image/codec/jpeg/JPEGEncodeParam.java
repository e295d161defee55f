/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam (the old Sun JPEG codec, not in JDK 17).
 * Holds the compression quality that JPEGImageEncoder hands to the ImageIO JPEG writer.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	/** Compression quality, 0.0 (smallest file) to 1.0 (best picture); ImageIO's default is 0.75. */
	private float itsQuality = 0.75f;

	private boolean itsForceBaseline = true;

	JPEGEncodeParam() {
	}

	/**
	 * Sets the compression quality (0.0 to 1.0). Baseline JPEG is what the ImageIO writer always
	 * writes, so theForceBaseline is only kept.
	 */
	public void setQuality(float theQuality, boolean theForceBaseline) {
		if (theQuality < 0.0f || theQuality > 1.0f)
			throw new IllegalArgumentException("quality must be between 0.0 and 1.0: " + theQuality);
		itsQuality = theQuality;
		// Stored only; Sun's codec forces baseline quantization tables with it.
		itsForceBaseline = theForceBaseline;
	}

	public float getQuality() {
		return itsQuality;
	}

	public boolean isForceBaseline() {
		return itsForceBaseline;
	}
}
