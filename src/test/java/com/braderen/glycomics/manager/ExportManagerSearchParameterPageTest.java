/*
 * Tests the export manager's writing of the search-parameter HTML page. One test registers a
 * profile under the next free number, sets the adduct to H and writes the page into a temporary
 * folder. It checks the returned path, which is the page name, "_" and the profile number, and
 * then the heading and the parameter lines. The other test passes a folder path that is really a
 * plain file: the expected path still comes back, but no file is created.
 */
package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.database.MSProfileModuleTest;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The search parameter page that each profile of an HTP report links to, written by
 * the export manager of the running program (needs a display: xvfb-run).
 */
public class ExportManagerSearchParameterPageTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void searchParameterPageIsWrittenUnderTheProfileNumber() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		MSProfileModule aProfiles = (MSProfileModule) aTopFrame.getProfileManager().getProfileModule();
		// The profile number is one past the last one, so the page name this test expects cannot
		// clash with an existing profile.
		int aProfileNo = aProfiles.lastProfileNo() + 1;
		aProfiles.addWiff(MSProfileModuleTest.wiffSpectrum("Scan7@650.3_2", 7, 2, 650.3d, 2), "run.wiff" + MenuBundle.getValue("UNDERSCORE_SAMPLE") + 1, 8, 0, 1, aProfileNo,
				false, false);
		StandardSearchParameters aParams = new StandardSearchParameters();
		aParams.setSelectedAdduct("H");
		// as a search sets it: no non-reducing end sugar chosen
		aParams.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), new String[0]);

		String aPath = new ExportManager(aTopFrame, null).writeSearchParameterFile(itsFolder.getRoot().getAbsolutePath(), aParams, 1, aProfileNo);

		File aPage = new File(itsFolder.getRoot(), FileBundle.getValue("SEARCH_PARAMETERS_PAGE") + "_" + aProfileNo + MenuBundle.getValue("DOT_HTML_EXT"));
		// The writer returns the full path of the page it wrote.
		assertEquals(aPage.getAbsolutePath(), aPath);
		String aHTML = new String(Files.readAllBytes(aPage.toPath()), StandardCharsets.UTF_8);
		assertTrue(aHTML.startsWith("<H2 align=center><FONT COLOR =black>" + MenuBundle.getValue("SEARCH_PARAMETERS") + "</FONT></H2>"));
		assertTrue(aHTML.contains("Adduct: <FONT COLOR=blue>H</FONT>"));
		assertTrue(aHTML.contains(MenuBundle.getValue("ADVANCED_SEARCH_PARAMETERS") + ":"));
	}

	@Test
	public void folderThatCannotBeWrittenGivesNoPage() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		File aBlocker = itsFolder.newFile("blocker");

		// Profile 7 is never stored here; the call only has to fail to write.
		String aPath = new ExportManager(aTopFrame, null).writeSearchParameterFile(aBlocker.getAbsolutePath(), new StandardSearchParameters(), 1, 7);

		// The path is returned even though the write fails, so callers cannot tell failure from
		// the return value alone.
		assertEquals(aBlocker.getAbsolutePath() + File.separator + FileBundle.getValue("SEARCH_PARAMETERS_PAGE") + "_7"
				+ MenuBundle.getValue("DOT_HTML_EXT"), aPath);
		// Only the missing file shows that the write failed.
		assertFalse(new File(aPath).exists());
	}
}
