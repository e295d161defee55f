package com.braderen.glycomics.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses the request files sent to the search server and reads them back as bytes.
 */
public class FileCompresser
{
    /**
     * Writes the gzip compression of theSourcePath to theTargetPath.
     */
    public void compressFileToGZip(String theSourcePath, String theTargetPath) throws IOException
    {
        // Both streams close on leaving the block, even after a failure. Closing the gzip stream
        // writes its trailer, without which the file is incomplete.
        try (FileInputStream aIn = new FileInputStream(theSourcePath);
                GZIPOutputStream aOut = new GZIPOutputStream(new FileOutputStream(theTargetPath)))
        {
            byte[] aBuffer = new byte[8192];
            int aRead;
            // Only aRead bytes are written, as a read may fill the buffer only in part.
            while ((aRead = aIn.read(aBuffer)) != -1)
                aOut.write(aBuffer, 0, aRead);
        }
    }

    /**
     * Returns the bytes of the file.
     */
    public byte[] getFile(String theFilePath) throws IOException
    {
        // Reads the whole file into memory at once.
        return Files.readAllBytes(new File(theFilePath).toPath());
    }
}
