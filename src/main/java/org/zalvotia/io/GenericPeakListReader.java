package org.zalvotia.io;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.zalvotia.io.t2d.T2DPeakListReaderFactory;
import org.zalvotia.io.txt.PlainTextPeakListReaderFactory;

/**
 * Base of the readers; picks the reader of a file from the registered factories by the file name.
 */
public abstract class GenericPeakListReader implements PeakListReader {

    /**
     * Order counts: the first factory whose expression matches wins, so the plain-text factory is
     * tried before the .t2d one.
     */
    private static List readerFactories = new ArrayList();

    static {
        readerFactories.add(new PlainTextPeakListReaderFactory());
        readerFactories.add(new T2DPeakListReaderFactory());
    }

    private String fileName;

    public GenericPeakListReader(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The reader of the first factory whose regular expression matches the file name (case ignored).
     * @throws UnknownFileFormatException when no factory matches
     */
    public static PeakListReader getPeakListReader(String fileName) throws UnknownFileFormatException {
        for (int i = 0; i < readerFactories.size(); i++) {
            PeakListReaderFactory factory = (PeakListReaderFactory) readerFactories.get(i);
            // matches() needs the whole name to match, so ".*\\.t2d" takes "run.T2D" but not
            // "run.t2d.bak". The pattern is compiled again on every call.
            if (Pattern.compile(factory.getRegularExpression(), Pattern.CASE_INSENSITIVE).matcher(fileName).matches()) {
                return factory.newInstance(fileName);
            }
        }
        // Also thrown when no factory is registered.
        throw new UnknownFileFormatException("Can't read peak lists from " + fileName);
    }
}
