/*
 * Supplies T2DPeakListReader for file names the case-insensitive registry lookup matches against
 * .*\.t2d, such as run1.T2D.
 */
package org.zalvotia.io.t2d;

import org.zalvotia.io.PeakListReader;
import org.zalvotia.io.PeakListReaderFactory;

public class T2DPeakListReaderFactory implements PeakListReaderFactory {
    public PeakListReader newInstance(String fileName) {
        return new T2DPeakListReader(fileName);
    }

    public String getRegularExpression() {
        return ".*\\.t2d";
    }
}
