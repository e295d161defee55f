/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec (the old Sun JPEG codec, not in JDK 17).
 * Only the members the program calls; the encoder writes through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	private JPEGCodec() {
	}

	/**
	 * Returns an encoder that writes JPEG data to the given stream.
	 */
	public static JPEGImageEncoder createJPEGEncoder(OutputStream theOutputStream) {
		return new JPEGImageEncoder(theOutputStream);
	}
}
