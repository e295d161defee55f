/*
 * Stands in for uk.ac.ebi.jmzml.xml.io.MzMLUnmarshaller (the jmzML library, not served by Maven
 * Central): opens an mzML (or indexedmzML) file and hands out an iterator over its spectra.
 */
package uk.ac.ebi.jmzml.xml.io;

import java.io.File;

public class MzMLUnmarshaller {

    private File itsFile;

    public MzMLUnmarshaller(File theFile) {
        itsFile = theFile;
    }

    /**
     * Iterates the elements at the given path; only "/run/spectrumList/spectrum" with Spectrum.class
     * is served.
     */
    public <T> MzMLObjectIterator<T> unmarshalCollectionFromXpath(String theXpath, Class<T> theClass) {
        return new MzMLObjectIterator<T>(itsFile, theXpath, theClass);
    }
}
