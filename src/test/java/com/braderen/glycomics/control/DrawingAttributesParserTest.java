package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.product.gui.MainWindowFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The structure drawing settings: the main window reads Data/galmetia_attributes.xml of its working folder (the file
 * run/ ships) with DrawingAttributesParser as it starts (TopFrame.initProjectMng) and hands them to its drawing managers.
 * The first test opens the main window: run under xvfb-run (skipped when headless).
 */
public class DrawingAttributesParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void theMainWindowDrawsWithTheShippedAttributes() throws Exception {
		// These values come from the file under run/, so editing that file means editing these
		// assertions.
		GalmetiaDrawingAttributes aAttributes = MainWindowFixture.topFrame().getGalmetiaDrawingAttributes();

		// the values of run/Data/galmetia_attributes.xml
		assertEquals("SansSerif", aAttributes.itsNodeFont);
		assertEquals(12, aAttributes.itsNodeSize);
		assertEquals("SansSerif", aAttributes.itsEdgeFont);
		assertEquals(10, aAttributes.itsEdgeSize);
		// Red 0 and blue 255 of the reducing-terminal colour; green is not checked.
		assertEquals(0, aAttributes.getReducingTerminalColor_Red());
		assertEquals(255, aAttributes.getReducingTerminalColor_Blue());
		assertEquals(10, aAttributes.itsMargin_Frame);
		assertEquals(10, aAttributes.itsGrid_Spacing);
	}

	/** A broken file: the parser reads on from no document, as its code does (initProjectMng catches it). */
	@Test(expected = NullPointerException.class)
	public void aMalformedFileIsRefused() throws Exception {
		File aFile = itsFolder.newFile("galmetia_attributes.xml");
		Files.write(aFile.toPath(), "<galmetia_attributes><node_font>SansSerif".getBytes("UTF-8"));

		// The test passes only while the NullPointerException escapes the parser; if parse starts
		// to catch it, the expectation must change.
		new DrawingAttributesParser().parse(aFile);
	}
}
