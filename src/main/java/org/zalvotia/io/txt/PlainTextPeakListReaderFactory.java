/*
 * Supplies the plain-text reader for file names matching .*\.txt. This also covers the
 * .notepad.txt files written by the notepad-friendly writer.
 */
package org.zalvotia.io.txt;

import org.zalvotia.io.PeakListReader;
import org.zalvotia.io.PeakListReaderFactory;

public class PlainTextPeakListReaderFactory implements PeakListReaderFactory{
    public PeakListReader newInstance(String fileName) {
        return new PlainTextPeakListReader(fileName);
    }

    public String getRegularExpression() {
        return ".*\\.txt";
    }
}
