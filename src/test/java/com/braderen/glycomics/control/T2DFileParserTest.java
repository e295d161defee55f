/*
 * Tests T2DFileParser on binary files written with DataOutputStream, which writes big-endian. Each
 * file holds an int count and that many doubles, then an int peak count and float intensities. One
 * test reads the peaks and the precursor; the other declares more intensities than it writes.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class T2DFileParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File writeT2D(String theName, int theDeclaredCount, float... theIntensities) throws Exception {
		File aFile = itsFolder.newFile(theName);
		DataOutputStream aOut = new DataOutputStream(new FileOutputStream(aFile));
		// m/z = 2*t + 100 with t = 1 + i*0.5; precursor m/z 1257.42
		double[] aConstants = {0, 2, 100, 1257.42, 1, 0.5};
		aOut.writeInt(aConstants.length);
		for (double aConstant : aConstants) {
			aOut.writeDouble(aConstant);
		}
		// The declared count is written apart from the floats, so a test can declare more peaks
		// than follow.
		aOut.writeInt(theDeclaredCount);
		for (float aIntensity : theIntensities) {
			aOut.writeFloat(aIntensity);
		}
		aOut.close();
		return aFile;
	}

	@Test
	public void readsThePeaksAndPrecursorOfAT2DFile() throws Exception {
		Map aProfiles = (Map) new T2DFileParser().parse(writeT2D("spot.t2d", 3, 10f, 0f, 35.5f));
		// The single profile sits under key "1" as a Vector of m/z list, intensity list, file name
		// and precursor m/z.
		Vector aProfile = (Vector) aProfiles.get("1");
		List aMz = (List) aProfile.get(0);
		List aIntensity = (List) aProfile.get(1);
		assertEquals(3, aMz.size());
		assertEquals(104.0, (Double) aMz.get(2), 1e-9);
		assertEquals(35.5, (Double) aIntensity.get(2), 1e-6);
		assertEquals("spot.t2d", aProfile.get(2));
		assertEquals(1257.42, (Double) aProfile.get(3), 1e-9);
	}

	@Test
	public void refusesATruncatedFile() throws Exception {
		// The file declares 5 intensities but holds 1, so reading runs past the end and parse is
		// expected to return null.
		assertNull(new T2DFileParser().parse(writeT2D("cut.t2d", 5, 10f)));
	}
}
