/*
 * Writes plain-text and .t2d binary spectra to a temporary folder and checks the PeakList that
 * ConvertPeakList.convertPeakList returns, or null where a file is refused. A .t2d file gives a
 * T2DPeakList whose m/z values are computed from its stored constants. The same readable text
 * under an .abc name gives null.
 */
package org.zalvotia.io.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zalvotia.io.Peak;
import org.zalvotia.io.PeakList;
import org.zalvotia.io.t2d.T2DPeakList;

public class ConvertPeakListTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** Writes a .t2d file: the constants, then the point count and that many intensities. */
	private File writeT2D(String theName, double[] theConstants, float[] theIntensities, int theDeclaredCount)
			throws Exception {
		File aFile = itsFolder.newFile(theName);
		// DataOutputStream writes big-endian: the constants as 8-byte doubles after their count,
		// the intensities as 4-byte floats. theDeclaredCount is passed apart from the array, so a
		// test can declare more points than follow.
		DataOutputStream aOut = new DataOutputStream(new FileOutputStream(aFile));
		aOut.writeInt(theConstants.length);
		for (double aConstant : theConstants) {
			aOut.writeDouble(aConstant);
		}
		aOut.writeInt(theDeclaredCount);
		for (float aIntensity : theIntensities) {
			aOut.writeFloat(aIntensity);
		}
		aOut.close();
		return aFile;
	}

	@Test
	public void readsAPlainTextPeakListWithItsParentPeak() throws Exception {
		File aFile = itsFolder.newFile("list.txt");
		// The first non-blank line becomes the parent peak, with 1257.42 as its m/z and 2 as its
		// charge. The leading empty line is skipped. The next lines give m/z and intensity.
		Files.write(aFile.toPath(), "\n1257.42 900 2\n1011.5 120\n1257.4 900.5\n\n500 1\n".getBytes("UTF-8"));
		PeakList aPeakList = new ConvertPeakList().convertPeakList(aFile.getPath());
		assertEquals(1257.42, aPeakList.getParentPeak().getMassOverCharge(), 1e-9);
		assertEquals(2, aPeakList.getParentPeak().getCharge());
		Peak[] aPeaks = aPeakList.getPeaks();
		// Reading stops at the blank line, so the peak after it is not read.
		assertEquals(2, aPeaks.length);
		assertEquals(1011.5, aPeaks[0].getMassOverCharge(), 1e-9);
		assertEquals(900.5, aPeaks[1].getIntensity(), 1e-9);
	}

	@Test
	public void readsTheSpectrumAndPrecursorOfAT2DFile() throws Exception {
		// m/z = 0*t*t + 2*t + 100 with t = 1 + i*0.5
		File aFile = writeT2D("spot.t2d", new double[] {0, 2, 100, 1257.42, 1, 0.5}, new float[] {10f, 0f, 35.5f}, 3);
		PeakList aPeakList = new ConvertPeakList().convertPeakList(aFile.getPath());
		assertTrue(aPeakList instanceof T2DPeakList);
		assertEquals(1257.42, ((T2DPeakList) aPeakList).getDefaultCalibrationConstants()[3], 1e-9);
		Peak[] aPeaks = aPeakList.getPeaks();
		assertEquals(3, aPeaks.length);
		// t = 1 + i*0.5: i = 0 gives t = 1 and m/z = 2*1 + 100 = 102. i = 2 gives t = 2 and 104.
		// The point with intensity 0 still counts among the three peaks.
		assertEquals(102.0, aPeaks[0].getMassOverCharge(), 1e-9);
		assertEquals(104.0, aPeaks[2].getMassOverCharge(), 1e-9);
		assertEquals(35.5, aPeaks[2].getIntensity(), 1e-6);
		assertEquals(1257.42, aPeakList.getParentPeak().getMassOverCharge(), 1e-9);

		// Given an array of paths, getPrecursorMZ returns a list holding only the parent peak at
		// 1257.42, with no peaks.
		PeakList aPrecursorList = new ConvertPeakList().getPrecursorMZ(new String[] {aFile.getPath()});
		assertEquals(1257.42, aPrecursorList.getParentPeak().getMassOverCharge(), 1e-9);
		assertEquals(0, aPrecursorList.getPeaks().length);
	}

	@Test
	public void refusesATruncatedT2DFile() throws Exception {
		// Five points are declared but only two floats follow, so reading runs past the end of the
		// file. convertPeakList returns null rather than a short list or an exception.
		File aFile = writeT2D("cut.T2D", new double[] {0, 2, 100, 0, 1, 0.5}, new float[] {10f, 20f}, 5);
		assertNull(new ConvertPeakList().convertPeakList(aFile.getPath()));
	}

	@Test
	public void givesNoPeakListForAnUnknownFormat() throws Exception {
		File aFile = itsFolder.newFile("spectrum.abc");
		Files.write(aFile.toPath(), "1011.5 120\n".getBytes("UTF-8"));
		assertNull(new ConvertPeakList().convertPeakList(aFile.getPath()));
	}
}
