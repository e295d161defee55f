/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.BinaryDataArray (the jmzML library, not served by Maven
 * Central): one binaryDataArray of a spectrum. Its cvParams give the number type (32/64-bit float,
 * 32/64-bit integer) and the compression (zlib or none); the binary element holds the base64 text of
 * the little-endian values.
 */
package uk.ac.ebi.jmzml.model.mzml;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class BinaryDataArray extends ParamGroup {

    public static final String ACC_32_BIT_FLOAT = "MS:1000521";
    public static final String ACC_64_BIT_FLOAT = "MS:1000523";
    public static final String ACC_32_BIT_INTEGER = "MS:1000519";
    public static final String ACC_64_BIT_INTEGER = "MS:1000522";
    public static final String ACC_ZLIB_COMPRESSION = "MS:1000574";

    /**
     * The base64 text is kept as read and is decoded, and inflated if needed, again on each
     * getBinaryDataAsNumberArray call; jmzML's own BinaryDataArray instead holds the decoded bytes
     * and hands them out through getBinary, which this stub does not have.
     */
    private String itsBinary;

    public String getBinaryText() {
        return itsBinary;
    }

    public void setBinaryText(String theBinary) {
        itsBinary = theBinary;
    }

    private boolean hasParam(String theAccession, String theName) {
        for (CVParam aParam : getCvParam()) {
            if (theAccession.equals(aParam.getAccession()) || theName.equals(aParam.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the base64 text (inflating it first when the array is zlib-compressed) into its values.
     * @throws IllegalStateException when the array names no number type or the data is not valid
     */
    public Number[] getBinaryDataAsNumberArray() {
        if (itsBinary == null || itsBinary.trim().length() == 0) {
            return new Number[0];
        }
        byte[] aBytes = Base64.getMimeDecoder().decode(itsBinary.trim());
        if (hasParam(ACC_ZLIB_COMPRESSION, "zlib compression")) {
            aBytes = inflate(aBytes);
        }
        ByteBuffer aBuffer = ByteBuffer.wrap(aBytes).order(ByteOrder.LITTLE_ENDIAN);
        Number[] aValues;
        if (hasParam(ACC_64_BIT_FLOAT, "64-bit float")) {
            aValues = new Number[aBytes.length / 8];
            for (int i = 0; i < aValues.length; i++) {
                aValues[i] = Double.valueOf(aBuffer.getDouble());
            }
        } else if (hasParam(ACC_32_BIT_FLOAT, "32-bit float")) {
            aValues = new Number[aBytes.length / 4];
            for (int i = 0; i < aValues.length; i++) {
                aValues[i] = Float.valueOf(aBuffer.getFloat());
            }
        } else if (hasParam(ACC_64_BIT_INTEGER, "64-bit integer")) {
            aValues = new Number[aBytes.length / 8];
            for (int i = 0; i < aValues.length; i++) {
                aValues[i] = Long.valueOf(aBuffer.getLong());
            }
        } else if (hasParam(ACC_32_BIT_INTEGER, "32-bit integer")) {
            aValues = new Number[aBytes.length / 4];
            for (int i = 0; i < aValues.length; i++) {
                aValues[i] = Integer.valueOf(aBuffer.getInt());
            }
        } else {
            throw new IllegalStateException("binaryDataArray names no number type");
        }
        return aValues;
    }

    private static byte[] inflate(byte[] theBytes) {
        Inflater aInflater = new Inflater();
        aInflater.setInput(theBytes);
        ByteArrayOutputStream aOut = new ByteArrayOutputStream(theBytes.length * 2);
        byte[] aChunk = new byte[4096];
        try {
            while (!aInflater.finished()) {
                int aCount = aInflater.inflate(aChunk);
                if (aCount == 0 && (aInflater.needsInput() || aInflater.needsDictionary())) {
                    throw new IllegalStateException("truncated zlib data in binaryDataArray");
                }
                aOut.write(aChunk, 0, aCount);
            }
        } catch (DataFormatException e) {
            throw new IllegalStateException("bad zlib data in binaryDataArray", e);
        } finally {
            aInflater.end();
        }
        return aOut.toByteArray();
    }
}
