/*
 * Creates the plain-text peak list writer with Windows-style line endings, listed under its own
 * name and a .notepad.txt extension.
 */
package org.zalvotia.io.txt;

import org.zalvotia.io.PeakListWriter;
import org.zalvotia.io.PeakListWriterFactory;

public class PlainTextNotepadFriendlyPeakListWriterFactory implements PeakListWriterFactory{
    public String getFileExtension() {
        return ".notepad.txt";
    }

    public String getName() {
        return "Plain Text (Notepad Friendly w/ \\r\\n)";
    }

    public PeakListWriter newInstance(String filePathName) {
        PlainTextPeakListWriter plainTextPeakListWriter = new PlainTextPeakListWriter(filePathName);
        // Only the line separator differs from the writer that the plain-text factory returns.
        plainTextPeakListWriter.setNewline("\r\n");
        return plainTextPeakListWriter;
    }
}
