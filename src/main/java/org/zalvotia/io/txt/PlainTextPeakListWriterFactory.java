/*
 * Registers the plain-text peak list writer under the name Plain Text with a .txt extension. It
 * creates a writer for the given path without changing its newline.
 */
package org.zalvotia.io.txt;

import org.zalvotia.io.PeakListWriter;
import org.zalvotia.io.PeakListWriterFactory;

public class PlainTextPeakListWriterFactory implements PeakListWriterFactory{
    public String getFileExtension() {
        return ".txt";
    }

    public String getName() {
        return "Plain Text";
    }

    public PeakListWriter newInstance(String fileLocation) {
        return new PlainTextPeakListWriter(fileLocation);
    }
}
