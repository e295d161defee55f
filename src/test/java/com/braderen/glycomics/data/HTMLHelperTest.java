package com.braderen.glycomics.data;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLHelperTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** A report page whose folder is missing is not written, and the caller is told so. */
	@Test(expected = FileNotFoundException.class)
	public void aPageInAMissingFolderIsReportedToTheCaller() throws Exception {
		File aPage = new File(new File(itsFolder.getRoot(), "missing"), "Report.html");

		new HTMLHelper().writeHTMLFile(new StringBuffer("<html></html>"), aPage.getPath());
	}
}
