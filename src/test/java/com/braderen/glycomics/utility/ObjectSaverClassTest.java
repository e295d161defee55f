/*
 * Round-trips a list of strings through ObjectSaverClass in a temporary folder, then checks three
 * failure cases: a file that does not exist, a file whose bytes are not a serialized object, and a
 * write into folders that do not exist. The reads are expected to give null and the write false,
 * with no exception reaching the test.
 */
package com.braderen.glycomics.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The export dialogs keep their options with ObjectSaverClass and take a null read as "nothing
 * saved yet".
 */
public class ObjectSaverClassTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void savedOptionsAreReadBack() throws Exception {
		ObjectSaverClass aSaver = new ObjectSaverClass();
		String aPath = new File(itsFolder.getRoot(), "ExportImage.obj").getAbsolutePath();
		List<String> aOptions = new ArrayList<String>();
		aOptions.add("C:/results/report.html");
		aOptions.add("cartoon");
		assertTrue(aSaver.writeObjectToFile(aOptions, aPath));
		// List equality compares elements in order, so the list read back need only hold the same
		// two strings, not be the same instance.
		assertEquals(aOptions, aSaver.readObjectFromFile(aPath));
	}

	@Test
	public void missingOrBrokenFileReadsAsNothingSaved() throws Exception {
		ObjectSaverClass aSaver = new ObjectSaverClass();
		assertNull(aSaver.readObjectFromFile(new File(itsFolder.getRoot(), "none.obj").getAbsolutePath()));
		File aBroken = itsFolder.newFile("broken.obj");
		java.nio.file.Files.write(aBroken.toPath(), "not serialised".getBytes("UTF-8"));
		assertNull(aSaver.readObjectFromFile(aBroken.getAbsolutePath()));
		// The nested folders are never made under the fresh root, so this write is expected to
		// report false rather than throw.
		assertFalse(aSaver.writeObjectToFile("x", new File(itsFolder.getRoot(), "no/such/dir/x.obj").getAbsolutePath()));
	}
}
