package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.drawing.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.drawing.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Export of fragment info: a profile with a saved glycan opened, the glycan selected in the
 * Search Results tab, its fragments (from the search server's stand-in, SearchJobFixture) matched
 * to the peaks in the Annotated Peaklist tab, an annotated peak ticked, then Export Fragment Info
 * from the toolbar with the report file given in its chooser; the HTML page is read back. Opens the
 * main window: run under xvfb-run (skipped when headless).
 */
public class ExportFragmentInfoTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	@Test
	public void tickedAnnotatedPeakIsWrittenToTheReport() throws Exception
	{
		final TopFrame aTopFrame = SearchJobFixture.start(0);
		// the HexNAc ion (203.0794: B1, or Z1 of the reducing end) and the Y ion of Hex3HexNAc1 (707.2484), [M+H]+, are among the peaks;
		// SI32000 is the stand-in's ID of Hex3HexNAc2, whose fragments (from its structure, the N-glycan core) it is asked for
		GalmetiaInfo aGlycan = ResultsProject.glycan(7, "Hex-Hex", "Hex3HexNAc2", 892.317d, 1);
		aGlycan.setGalmetiaID("SI32000");
		aGlycan.setGalmetiaID_New("SI32000");
		// its structure, as a search stores it with the glycan: the N-glycan core Man3GlcNAc2 (the
		// report draws it and its fragments)
		aGlycan.setStructureInfo(structure(new String[] { "GlcNAc", "GlcNAc", "Man", "Man", "Man" }, new String[][] { { "2", "b", "1", "1", "4" },
				{ "3", "b", "1", "2", "4" }, { "4", "a", "1", "3", "3" }, { "5", "a", "1", "3", "6" } }));
		// The peak list is tab-separated m/z and intensity under a header. 204.0867 and 708.2557
		// are the ions above plus 1.0073 for the proton: 203.0794 + 1.0073 and 707.2484 + 1.0073.
		ResultsProject.openProfileWithResults(aTopFrame, "fragments1", "m/z\tIntensity\n204.0867\t10\n300.25\t40\n708.2557\t25\n", aGlycan);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTabbedPane aTabs = TopFrame.ACTIVE_FRAME.getTabbedPane();
				aTabs.setSelectedIndex(aTabs.indexOfTab(MenuBundle.getValue("SEARCH_RESULT")));
				// The glycan's row is selected in Search Results before the Annotated Peaklist tab
				// is shown; that selection is what the annotation is made from.
				MainWindowFixture.find((java.awt.Container) aTabs.getSelectedComponent(), JTable.class, null).changeSelection(0, 1, false, false);
				aTabs.setSelectedIndex(aTabs.indexOfTab(MenuBundle.getValue("ANNOTATED_PEAKLIST")));
			}
		});
		final MSAnnotationPanel aPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();
		final int[] aAnnotated = { -1 };
		// Polls up to 200 × 100 ms = 20 s. Each pass scans the table on the event thread and stops
		// at the first row whose column 4 starts with "<html>", the form an annotation takes.
		for (int i = 0; i < 200 && aAnnotated[0] < 0; i++)
		{
			Thread.sleep(100);
			MainWindowFixture.onEdt(new Runnable()
			{
				public void run()
				{
					// The panel's model can still be null before it is filled; that counts as no
					// rows.
					Vector aRows = aPanel.getTableModel() == null ? new Vector() : aPanel.getTableModel().getDataVector();
					for (int aRow = 0; aRow < aRows.size() && aAnnotated[0] < 0; aRow++)
						if (String.valueOf(((Vector) aRows.get(aRow)).get(4)).startsWith("<html>"))
							aAnnotated[0] = aRow;
				}
			});
		}
		// Row 0 is the 204.0867 peak, first in the list.
		assertEquals("the HexNAc ion's peak is annotated", 0, aAnnotated[0]);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Ticks the selection column on the event thread, since the model belongs to a
				// Swing table.
				aPanel.getTableModel().setValueAt(Boolean.TRUE, aAnnotated[0], aPanel.FRAG_SELECTION_COL_INDEX);
			}
		});

		// the toolbar's button (File > Export Fragment Info... is gone once the project is opened:
		// TopFrame.updateFileMenu rebuilds the File menu without it)
		AbstractButton aButton = null;
		// The button is found by its action instance rather than its text.
		for (java.awt.Component aChild : aTopFrame.getToolbar().getComponents())
			if (aChild instanceof AbstractButton && ((AbstractButton) aChild).getAction() == aTopFrame.getExportMSAnnotationAction())
				aButton = (AbstractButton) aChild;
		assertTrue("the annotated peak list enables the export", aButton.isEnabled());
		MainWindowFixture.clickLater(aButton);
		File aReport = new File(itsFolder.getRoot(), "fragments.html");
		MainWindowFixture.choose(MainWindowFixture.waitForChooser(), aReport, null);
		// The export reports success in a message box, which must be answered before the report is
		// read.
		assertEquals(MSGBundle.getValue("REPORT_EXPORTED"), ResultsProject.answerMessageBox());

		String aHTML = new String(Files.readAllBytes(aReport.toPath()), StandardCharsets.UTF_8);
		assertTrue(aHTML, aHTML.contains("Z 1"));
	}

	/** Nodes 1.. named as given, placed right to left; edges {child, anomer, carbon, parent, carbon}. */
	private static StructureInfoDetail structure(String[] theNodes, String[][] theEdges)
	{
		// Monomer types are looked up by node name, as the structure editor stores them.
		MonomerInfoDataModule aMonomers = new MonomerInfoDataModule();
		List aNodes = new ArrayList();
		for (int i = 0; i < theNodes.length; i++)
		{
			GalmetiaNodeInfo aNode = new GalmetiaNodeInfo();
			aNode.setNodeNo(i + 1);
			aNode.setNodeName(theNodes[i]);
			// The x values are 0, -10, -20, -30, -30, so the two Man leaves share x = -30 and sit
			// at y -5 and +5.
			aNode.setXCoordinate(String.valueOf(-10.0d * Math.min(i, 3)));
			aNode.setYCoordinate(String.valueOf(i < 3 ? 0.0d : (i == 3 ? -5.0d : 5.0d)));
			// the type the structure editor stores with each node (NewGalmetiaDrawManager)
			aNode.setMonomerType(aMonomers.getMonomerType(theNodes[i]));
			// Branch counts fit this five-node shape only: node 3 has 2, nodes 1 and 2 have 1, the
			// leaves 0.
			aNode.setNoOfAttachedBranches(String.valueOf(i == 2 ? 2 : (i < 2 ? 1 : 0)));
			aNodes.add(aNode);
		}
		List aEdges = new ArrayList();
		for (int i = 0; i < theEdges.length; i++)
		{
			GalmetiaEdgeInfo aEdge = new GalmetiaEdgeInfo();
			aEdge.setEdgeNo(i + 1);
			aEdge.setLeftNode(theEdges[i][0]);
			aEdge.setLeftAnnomericType(theEdges[i][1]);
			aEdge.setLeftCarbonNo(theEdges[i][2]);
			aEdge.setRightNode(theEdges[i][3]);
			// The right anomeric type is fixed at "0" for every edge; only the child side carries
			// a or b.
			aEdge.setRightAnnomericType("0");
			aEdge.setRightCarbonNo(theEdges[i][4]);
			aEdges.add(aEdge);
		}
		StructureInfoDetail aStructure = new StructureInfoDetail();
		aStructure.setNodeInfoList(aNodes);
		aStructure.setEdgeInfoList(aEdges);
		return aStructure;
	}
}
