/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.Spectrum (the jmzML library, not served by Maven Central):
 * one mzML spectrum element with its id, cvParams, scan list, precursor list and binary data arrays.
 */
package uk.ac.ebi.jmzml.model.mzml;

public class Spectrum extends ParamGroup {

    /**
     * Only id is kept. jmzML's Spectrum also gives index and defaultArrayLength.
     */
    private String itsId;
    private ScanList itsScanList;
    private PrecursorList itsPrecursorList;
    private BinaryDataArrayList itsBinaryDataArrayList;

    public String getId() {
        return itsId;
    }

    public void setId(String theId) {
        itsId = theId;
    }

    public ScanList getScanList() {
        return itsScanList;
    }

    public void setScanList(ScanList theScanList) {
        itsScanList = theScanList;
    }

    public PrecursorList getPrecursorList() {
        return itsPrecursorList;
    }

    public void setPrecursorList(PrecursorList thePrecursorList) {
        itsPrecursorList = thePrecursorList;
    }

    public BinaryDataArrayList getBinaryDataArrayList() {
        return itsBinaryDataArrayList;
    }

    public void setBinaryDataArrayList(BinaryDataArrayList theBinaryDataArrayList) {
        itsBinaryDataArrayList = theBinaryDataArrayList;
    }
}
