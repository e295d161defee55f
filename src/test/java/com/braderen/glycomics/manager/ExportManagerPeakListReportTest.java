/*
 * Tests the export manager's LC-MS peak-list report writers and the aligned peak-list export in
 * the running program. The writer tests build rows with `row`, choose columns with `reportParam`,
 * call the XLS or HTML writer directly and read the file back. A target path whose parent is a
 * plain file must make the writer return false and leave no file. The last test drives the program
 * itself: it loads two runs, detects peaks and aligns them from the menu. It then exports the
 * aligned list through the panel button and file chooser, and exports a CID node's profile data
 * through its dialog, with `closeDialogs` clearing what each test leaves open.
 */
package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.gui.ExportProfileDataDlg;
import com.braderen.glycomics.gui.LCMSDataAnalysisDlg;
import com.braderen.glycomics.report.ResultsProject;
import com.braderen.ms.lcms.LCMSDataAnalysisManagerTest;
import com.braderen.ms.lcms.peakpicking.control.ChromatogramBuilderTest;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The LC-MS peak list search report as an Excel sheet or an HTML table, through the export manager
 * of the running program; and the aligned LC-MS peak list exported from its panel's Export
 * Peaklist button after an alignment from the menu, and a CID node's profile data exported
 * (needs a display: xvfb-run).
 */
public class ExportManagerPeakListReportTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Switches off every optional column, so a report holds only the columns this method leaves at
	 * their defaults; the HTML header check below expects these to be file name, CID, average
	 * retention time, average m/z and galmetia id.
	 */
	private LCMSPeakListGenerateReportParam reportParam(String theFilePath)
	{
		LCMSPeakListGenerateReportParam aParam = new LCMSPeakListGenerateReportParam();
		aParam.setFilePath(theFilePath);
		aParam.setScanNo(false);
		aParam.setDeltaMass(false);
		aParam.setGalmetiaSeq(false);
		aParam.setScore(false);
		aParam.setIntensity(false);
		aParam.setArea(false);
		aParam.setCommanName(false);
		aParam.setComposition(false);
		aParam.setChemicalFrm(false);
		aParam.setGalmetiaMass(false);
		aParam.setClass(false);
		aParam.setReaction(false);
		aParam.setPathway(false);
		aParam.setEnzyme(false);
		aParam.setOtherDB(false);
		aParam.setGlyMatch(false);
		aParam.setCrossRingMtch(false);
		aParam.setPepSeq(false);
		aParam.setPepMass(false);
		aParam.setSiteOfGlycosylation(false);
		aParam.setGalmetiaStructure(false);
		return aParam;
	}

	// a peak-list row as the peak list panel gives it: 23 fields, then search parameters,
	// profile galmetia id and scan number
	private Vector row(String theFile, int theCID, double theRT, double theMbyZ, String theGalmetiaID)
	{
		// Fields 0-3 and 5 are filled, field 4 stays empty and the rest are blanks, so each report
		// column can be matched to one field; field 16 is the pathway cell used by the pathway
		// test.
		Vector aRow = new Vector();
		for (int i = 0; i < 23; i++)
			aRow.add("");
		aRow.set(0, theFile);
		aRow.set(1, theCID);
		aRow.set(2, theRT);
		aRow.set(3, theMbyZ);
		aRow.set(5, theGalmetiaID);
		// These three go at indices 23, 24 and 25, after the 23 fixed fields.
		aRow.add(null);
		aRow.add(7);
		aRow.add(12);
		return aRow;
	}

	@Test
	public void peakListRowsAreReadBackFromTheSheet() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		// The "peaks" subfolder does not exist yet, so the report can only be read back if the
		// writer creates missing parent folders.
		File aReport = new File(itsFolder.getRoot(), "peaks" + File.separator + "aligned.xls");
		Vector aData = new Vector();
		aData.add(row("run1.mzXML", 3, 12.5, 1257.42, "G00031"));
		aData.add(row("run2.mzXML", 4, 13.1, 1419.5, "G00075"));

		// The trailing false is passed the same way in each direct writer call here.
		assertTrue(new ExportManager(aTopFrame, null).writeLCMSPeakListDataResultsXLSReport(reportParam(aReport.getAbsolutePath()), aData, false));

		HSSFSheet aSheet = new HSSFWorkbook(new FileInputStream(aReport)).getSheetAt(0);
		// The sheet skips the empty field 4: its column 4 holds the galmetia id from field 5, as
		// the label here and "G00075" in row 2 show.
		assertEquals(MenuBundle.getValue("FILE_NAME"), aSheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals(MenuBundle.getValue("GALMETIA_FRAG_GID_LBL"), aSheet.getRow(0).getCell(4).getStringCellValue());
		assertEquals("run1.mzXML", aSheet.getRow(1).getCell(0).getStringCellValue());
		// Numbers are read back as string cells, so the int 3 becomes "3" and the double 1257.42
		// becomes "1257.42".
		assertEquals("3", aSheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("1257.42", aSheet.getRow(1).getCell(3).getStringCellValue());
		assertEquals("G00075", aSheet.getRow(2).getCell(4).getStringCellValue());
		// getLastRowNum is zero-based: the header at row 0 plus two data rows gives 2.
		assertEquals(2, aSheet.getLastRowNum());
	}

	@Test
	public void folderThatCannotBeWrittenGivesNoReport() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		// newFile makes a regular file, so no folder can be created at this path and the report
		// cannot be written beneath it.
		File aBlocker = itsFolder.newFile("blocker");
		String aPath = aBlocker.getAbsolutePath() + File.separator + "aligned.xls";
		Vector aData = new Vector();
		aData.add(row("run1.mzXML", 3, 12.5, 1257.42, "G00031"));

		assertFalse(new ExportManager(aTopFrame, null).writeLCMSPeakListDataResultsXLSReport(reportParam(aPath), aData, false));
		assertFalse(new File(aPath).exists());
	}

	@Test
	public void peakListRowsAreReadBackFromTheHTMLTable() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		File aReport = new File(itsFolder.getRoot(), "peaks" + File.separator + "aligned.html");
		Vector aData = new Vector();
		aData.add(row("run1.mzXML", 3, 12.5, 1257.42, "G00031"));
		aData.add(row("run2.mzXML", 4, 13.1, 1419.5, "G00075"));

		assertTrue(new ExportManager(aTopFrame, null).writeLCMSPeakListDataResultsHTMLReport(reportParam(aReport.getAbsolutePath()), aData, false));

		String aHTML = new String(Files.readAllBytes(aReport.toPath()), StandardCharsets.UTF_8);
		// Every HTML cell value is followed by these four non-breaking spaces.
		String aTab = "&nbsp;&nbsp;&nbsp;&nbsp;";
		// The header starts with a "#" column, which the rows fill with a 1-based row number.
		assertTrue(aHTML.contains("<tr bgcolor='#E6E6E6'><th>#</th><th>" + MenuBundle.getValue("FILE_NAME") + "</th><th>"
				+ MenuBundle.getValue("CID_LBL") + "</th><th>" + MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL") + "</th><th>"
				+ MenuBundle.getValue("AVERAGE_MZ_LBL") + "</th><th>" + MenuBundle.getValue("GALMETIA_ID") + "</th></tr>"));
		assertTrue(aHTML.contains("<tr><td>1</td><td>run1.mzXML" + aTab + "</td><td>3" + aTab + "</td><td>12.5" + aTab
				+ "</td><td>1257.42" + aTab + "</td><td>G00031" + aTab + "</td></tr>"));
		assertTrue(aHTML.contains("<tr><td>2</td><td>run2.mzXML" + aTab));
		// After the two rows the document must end with the closing table tag, trailing whitespace
		// aside.
		assertTrue(aHTML.trim().endsWith("</table>"));
	}

	@Test
	public void pathwayCellLinksEachKEGGMapAndKeepsTheOtherWords() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		File aReport = new File(itsFolder.getRoot(), "pathway.html");
		LCMSPeakListGenerateReportParam aParam = reportParam(aReport.getAbsolutePath());
		// The five default columns are turned off and only pathway is on, so the table holds just
		// the row number and the pathway cell.
		aParam.setFileName(false);
		aParam.setCID(false);
		aParam.setAvgRetentionTime(false);
		aParam.setAverageMBYZ(false);
		aParam.setGalmetiaID(false);
		aParam.setPathway(true);
		Vector aRow = row("run1.mzXML", 3, 12.5, 1257.42, "G00031");
		// Field 16 feeds the pathway column. The first word gets a link and the second is kept as
		// plain text after it.
		aRow.set(16, "ko00510 N-Galmetia");
		Vector aData = new Vector();
		aData.add(aRow);

		assertTrue(new ExportManager(aTopFrame, null).writeLCMSPeakListDataResultsHTMLReport(aParam, aData, false));

		String aHTML = new String(Files.readAllBytes(aReport.toPath()), StandardCharsets.UTF_8);
		// The pathway cell carries its own html/body wrapper, the link query ends in "+", and the
		// usual four-space padding follows the wrapper.
		assertTrue(aHTML.contains("<tr><td>1</td><td><html><body><a href=\"http://www.genome.jp/kegg-bin/show_pathway?ko00510+\">"
				+ "ko00510</a> N-Galmetia</body></html>&nbsp;&nbsp;&nbsp;&nbsp;</td></tr>"));
	}

	@Test
	public void folderThatCannotBeWrittenGivesNoHTMLReport() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		File aBlocker = itsFolder.newFile("blocker");
		String aPath = aBlocker.getAbsolutePath() + File.separator + "aligned.html";
		Vector aData = new Vector();
		aData.add(row("run1.mzXML", 3, 12.5, 1257.42, "G00031"));

		assertFalse(new ExportManager(aTopFrame, null).writeLCMSPeakListDataResultsHTMLReport(reportParam(aPath), aData, false));
		assertFalse(new File(aPath).exists());
	}

	/**
	 * Runs after every test; only the GUI test is expected to leave message boxes or dialogs open.
	 */
	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	@Test
	public void alignedPeakListAndItsCIDNodesProfileDataAreExported() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final LCMSModule aPeakLists = new LCMSModule();
		// The two detected lists take numbers aFirst and aFirst + 1 and the aligned list aFirst +
		// 2. The test relies on these numbers following one another.
		final int aFirst = aPeakLists.lastPeakListNo() + 1;
		// the second run's compound elutes 6 s later
		for (int i = 1; i <= 2; i++)
			LCMSDataAnalysisManagerTest.loadRun("export" + i, new double[][] { { ChromatogramBuilderTest.MZ_A, 114 + 6 * i, 1000000 } }, false);
		// Each run has one compound with intensity 1000000, at retention time 114 + 6i: 120 for
		// export1 and 126 for export2.
		LCMSDataAnalysisManagerTest.detectPeaksFromTheMenu(aPeakLists, Arrays.asList("export1", "export2"));
		// Analyze > LC-MS > Peak Alignment... with both peak lists added, the dialog's defaults
		final LCMSDataAnalysisDlg aDialog = LCMSDataAnalysisManagerTest.openTheAlignmentDialogWith(aFrame,
				Arrays.asList(aPeakLists.getPeakListName(aFirst), aPeakLists.getPeakListName(aFirst + 1)));
		// clickLater returns at once, so the test waits separately for the aligned list aFirst + 2
		// to be stored before going on.
		MainWindowFixture.clickLater((JButton) LCMSDataAnalysisManagerTest.field(aDialog, "itsOkBtn"));
		LCMSDataAnalysisManagerTest.waitForTheRun(aPeakLists, aFirst + 2);
		// The aligned list's profile id locates its node in the project tree.
		final int aProfileNo = DatabaseModuleFactory.getLCMSDataAnalysisNodeDetailsModule().getCorrespondingProfileIDForPeakList(aFirst + 2);
		final LCMSDataAnalysisTreeNode aNode = LCMSDataAnalysisManagerTest.treeNode(aFrame, aProfileNo);
		// Selecting the node and adding it to the sequence window touch Swing components, so they
		// run on the event thread.
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aNode);
				aFrame.getProjectGUIPanel().addToSequenceWin(aNode);
			}
		});

		// the peak list panel's Export Peaklist button, its chooser answered with the Excel format
		MainWindowFixture.clickLater(MainWindowFixture.find(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel(), JButton.class,
				MenuBundle.getValue("EXPORT_PEAKLIST")));
		final File aReport = new File(itsFolder.getRoot(), "aligned.xls");
		// The filter description is built from the XLS format name, for example ".xls (*.xls)" if
		// the bundle value is "xls".
		MainWindowFixture.choose(MainWindowFixture.waitForChooser(), aReport,
				"." + MenuBundle.getValue("XLS_FILE_FORMAT") + " (*." + MenuBundle.getValue("XLS_FILE_FORMAT") + ")");

		assertEquals(MSGBundle.getValue("REPORT_EXPORTED"), ResultsProject.answerMessageBox());
		// Although named .xls, the exported peak list is read back as UTF-8 tab-separated text
		// lines.
		List<String> aLines = Files.readAllLines(aReport.toPath(), StandardCharsets.UTF_8);
		// Each run's file name heads its own column group after retention time and average m/z;
		// the line is passed as the failure message.
		assertTrue(aLines.get(0), aLines.get(0).startsWith("Retention Time \tAverage m/z\texport1\t"));
		assertTrue(aLines.get(0), aLines.get(0).contains("\texport2\t"));
		// the compound and its two isotope peaks, each a row pairing the peaks of both files
		assertEquals(5, aLines.size());
		// Cells keep a trailing space. 123.0 lies midway between the runs' retention times of 120
		// and 126. Cells 4 and 13 hold the same m/z 500.25 for the two files, and cell 9 holds the
		// isotope label.
		String[] aCells = aLines.get(2).split("\t");
		assertEquals("123.0 ", aCells[0]);
		assertEquals("500.25 ", aCells[1]);
		assertEquals("500.25 ", aCells[4]);
		assertEquals("M+0 ", aCells[9]);
		assertEquals("500.25 ", aCells[13]);

		// the tree popup's Export on the aligned list's first CID node (the compound's
		// peaks in both runs), the export dialog's OK with m/z and intensity ticked
		LCMSDataAnalysisManagerTest.openFirstCIDNode(aFrame, aProfileNo);
		final File aProfileData = new File(itsFolder.getRoot(), "cid1.txt");
		// The action is queued on the event thread so this thread stays free to wait for the
		// dialog it opens.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				aFrame.getExportProfileDataAction().actionPerformed(new ActionEvent(aFrame, ActionEvent.ACTION_PERFORMED, "Export"));
			}
		});
		final ExportProfileDataDlg aExport = MainWindowFixture.waitForWindow(ExportProfileDataDlg.class);
		// Clearing every option first means only the two ticked columns are written, which gives
		// the header line checked below.
		ResultsProject.press(aExport, MenuBundle.getValue("CLEAR_ALL_LBL"));
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// The dialog's first text field, found with no label, takes the output path.
				MainWindowFixture.find(aExport.getContentPane(), JTextField.class, null).setText(aProfileData.getAbsolutePath());
				for (String aOption : new String[] { "M_BY_Z", "INTENSITY" })
					MainWindowFixture.find(aExport.getContentPane(), JCheckBox.class, MenuBundle.getValue(aOption)).setSelected(true);
			}
		});
		ResultsProject.press(aExport, MenuBundle.getValue("DIALOG_BUTTON_OK"));
		// The file is awaited before reading, because the export finishes after OK returns.
		ResultsProject.waitForFile(aProfileData);
		aLines = Files.readAllLines(aProfileData.toPath(), StandardCharsets.UTF_8);
		assertEquals(MSGBundle.getValue("RESULTS_EXPORTED"), ResultsProject.answerMessageBox());
		assertEquals(MenuBundle.getValue("M_BY_Z") + "\t" + MenuBundle.getValue("INTENSITY") + "\t", aLines.get(0));
		// the compound's peak in each run
		assertEquals(3, aLines.size());
		assertTrue(aLines.toString(), aLines.get(1).startsWith("500.25\t") && aLines.get(2).startsWith("500.25\t"));
	}
}
