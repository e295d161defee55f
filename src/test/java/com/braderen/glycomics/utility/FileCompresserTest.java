/*
 * Writes a large XML request to a temporary folder, compresses it with FileCompresser into a gzip
 * file beside it, reads that file back as bytes and inflates them with the JDK's GZIPInputStream.
 * The inflated bytes are then compared with the bytes written. The TemporaryFolder rule gives each
 * run fresh files and deletes them afterwards.
 */
package com.braderen.glycomics.utility;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The search request is sent as the gzip of Request.xml read back with getFile; the server must
 * get back exactly the request.
 */
public class FileCompresserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void compressedRequestInflatesToTheRequest() throws Exception {
		File aRequest = itsFolder.newFile("Request.xml");
		StringBuilder aXml = new StringBuilder("<Request>");
		// 2000 peaks make the request tens of kilobytes (mz runs from 500.0 to 500 + 1999 * 0.25 =
		// 999.75), so the inflating loop below runs through many 4096-byte buffers rather than
		// one.
		for (int i = 0; i < 2000; i++)
			aXml.append("<Peak mz=\"").append(500 + i * 0.25).append("\"/>");
		aXml.append("</Request>");
		byte[] aOriginal = aXml.toString().getBytes("UTF-8");
		Files.write(aRequest.toPath(), aOriginal);
		String aGzip = new File(itsFolder.getRoot(), "Request.gzip").getAbsolutePath();

		FileCompresser aCompresser = new FileCompresser();
		aCompresser.compressFileToGZip(aRequest.getAbsolutePath(), aGzip);
		byte[] aSent = aCompresser.getFile(aGzip);

		GZIPInputStream aIn = new GZIPInputStream(new ByteArrayInputStream(aSent));
		ByteArrayOutputStream aOut = new ByteArrayOutputStream();
		byte[] aBuffer = new byte[4096];
		int aRead;
		// A read may fill less than the buffer, so only aRead bytes are copied; -1 comes only at
		// the end of the stream.
		while ((aRead = aIn.read(aBuffer)) != -1)
			aOut.write(aBuffer, 0, aRead);
		assertArrayEquals(aOriginal, aOut.toByteArray());
	}
}
