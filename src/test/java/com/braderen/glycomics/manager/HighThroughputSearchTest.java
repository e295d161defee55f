package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.ProjectTreePanel;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The high-throughput glycan search of the started main window against the
 * search-server stand-in, on .cef (and .lcs) data loaded through the code beneath File > Open
 * (LoadingFromStart), and the fetch of its results; the GpQA search on .cef (and .lcs) data
 * (Analyze > Glycopeptide Qualitative Analysis > CEF Data / Other Data), the fetch of its results,
 * a hit's structure and fragments. The demo mode keeps the search action off a
 * profile without such results (TopFrame.updateSearchActions), so the test runs the action
 * beneath its menu item, with the Profile node selected (the action then opens the first
 * profile's frame, TopFrame itsHTPAgilentCEFFileSearchAction); the .cef row is ticked in
 * HTPSelectProfilesDlg as a click does (the demo mode lets .cef rows be ticked). Opens the main
 * window: run under xvfb-run (skipped when headless).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the fetches (their tree clicks) first, the HTP fetch before the GpQA fetch: see ProjectTreePanel.loadProfileNodes
public class HighThroughputSearchTest
{
	/** Hex5HexNAc2 (Man5) with sodium, singly charged. */
	private static final double MAN5_NA = 5 * 162.052824 + 2 * 203.079373 + 18.010565 + 22.989218;

	/** Permethylated Hex3HexNAc2 (the demo template's derivatisation) with sodium, singly charged. */
	private static final double PERMETHYLATED_CORE_NA = 3 * 204.099774 + 2 * 245.126323 + 46.041865 + 22.989218;

	private static TopFrame itsFrame;

	@BeforeClass
	public static void startMainWindow() throws Exception
	{
		itsFrame = SearchJobFixture.start(1500);
	}

	private static File write(String theName, String theText) throws Exception
	{
		File aFile = new File(Files.createTempDirectory("htp").toFile(), theName);
		Files.write(aFile.toPath(), theText.getBytes(StandardCharsets.UTF_8));
		return aFile;
	}

	/** A .cef compound whose MS/MS spectrum has thePrecursor (charge theCharge) as precursor and theFragment as a fragment. */
	private static String compound(double thePrecursor, double theFragment, int theCharge)
	{
		return "<Compound algo=\"FindByFormula\">\n<Location m=\"" + thePrecursor + "\" rt=\"12.5\" a=\"900\" />\n"
				+ "<Spectrum type=\"TOF-MS2\" cpdAlgo=\"FindByFormula\">\n<MSDetails scanType=\"ProductIon\" is=\"Esi\" p=\"+\" />\n"
				+ "<MzOfInterest z=\"" + theCharge + "\">\n<mz>" + thePrecursor + "</mz>\n</MzOfInterest>\n<MSPeaks>\n<p x=\"" + theFragment + "\" y=\"50\" />\n"
				+ "<p x=\"" + thePrecursor + "\" y=\"80\" />\n</MSPeaks>\n</Spectrum>\n</Compound>\n";
	}

	/** An .lcs file whose MS/MS scan has thePrecursor (charge theCharge) as precursor and theFragment as a fragment. */
	private static String lcs(double thePrecursor, double theFragment, int theCharge)
	{
		return "#SPECTRA\n#FORMATS NUMBER = 2;\nINDEX MASS INTENSITY AVERAGECHARGE RT\nMASS INTENSITY AVERAGECHARGE\n#SPECTRUM [FORMAT=0 NUMBER=1 INDEX=-1]\n1 "
				+ thePrecursor + " 900 " + theCharge + " 12.5\n\n#SPECTRUM [FORMAT=1 NUMBER=2 INDEX=1]\n" + theFragment + " 50 1\n" + thePrecursor + " 80 " + theCharge + "\n";
	}

	/** Runs the menu action beneath its item (the demo mode keeps it off) with the Profile node selected. */
	private static void runAction(String theField) throws Exception
	{
		Field aField = TopFrame.class.getDeclaredField(theField);
		aField.setAccessible(true);
		final Action aAction = (Action) aField.get(itsFrame);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				itsFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree()
						.setSelectionPath(new TreePath(itsFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().getPath()));
				aAction.actionPerformed(null);
			}
		});
	}

	/** Ticks the check box of each row whose name holds theName, as a click on it does. */
	private static void tick(final HTPSelectProfilesDlg theDialog, final String theName) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTable aTable = MainWindowFixture.find(theDialog.getContentPane(), JTable.class, null);
				for (int aRow = 0; aRow < aTable.getRowCount(); aRow++)
					if (aTable.getValueAt(aRow, 1).toString().contains(theName))
					{
						Rectangle aCell = aTable.getCellRect(aRow, 3, true);
						long aWhen = System.currentTimeMillis();
						int aX = aCell.x + aCell.width / 2;
						int aY = aCell.y + aCell.height / 2;
						aTable.dispatchEvent(new MouseEvent(aTable, MouseEvent.MOUSE_PRESSED, aWhen, InputEvent.BUTTON1_DOWN_MASK, aX, aY, 1, false, MouseEvent.BUTTON1));
						aTable.dispatchEvent(new MouseEvent(aTable, MouseEvent.MOUSE_RELEASED, aWhen, 0, aX, aY, 1, false, MouseEvent.BUTTON1));
						aTable.dispatchEvent(new MouseEvent(aTable, MouseEvent.MOUSE_CLICKED, aWhen, 0, aX, aY, 1, false, MouseEvent.BUTTON1));
					}
			}
		});
	}

	/** In HighThroughputDlg: every profile of the choice added to the search (with the demo template's parameters), then Search. */
	private static void search() throws Exception
	{
		final HighThroughputDlg aDialog = MainWindowFixture.waitForWindow(HighThroughputDlg.class);
		final Field aTable = HighThroughputDlg.class.getDeclaredField("itsTableModel");
		aTable.setAccessible(true);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					Field aProfiles = HighThroughputDlg.class.getDeclaredField("itsSelectProfileCmb");
					aProfiles.setAccessible(true);
					((javax.swing.JComboBox) aProfiles.get(aDialog)).setSelectedIndex(1);
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
				MainWindowFixture.find(aDialog.getContentPane(), javax.swing.JButton.class, "Add").doClick();
			}
		});
		SearchJobFixture.waitUntil("the profiles added", new Callable<Boolean>()
		{
			public Boolean call() throws Exception
			{
				return ((javax.swing.table.TableModel) aTable.get(aDialog)).getRowCount() > 0;
			}
		});
		SearchJobFixture.pressOk(HighThroughputDlg.class);
	}

	/** The last .cef compound's MS/MS profile (the one before it is the other's), once the HTP search on them was sent. */
	private static int itsCEFProfile;

	/** Whether View > Fetch High Throughput Results was offered once the request was sent (its fetch takes it away). */
	private static boolean itsHTPFetchOffered;

	/** The HTP search on .cef data as a user runs it on two compounds (a request of two profiles), once for the tests of this class. */
	private static synchronized int htpSearchedOnCEF() throws Exception
	{
		if (itsCEFProfile > 0)
			return itsCEFProfile;
		LoadingFromStart.open(itsFrame, "Agilent CEF Files", new File[] { write("liver.cef", VendorFileLoadingTest.cef(compound(MAN5_NA, MAN5_NA - 162.052824, 1),
				compound(PERMETHYLATED_CORE_NA, PERMETHYLATED_CORE_NA - 204.099774, 1))) }, "Select All", "Load Selection");
		SearchJobFixture.answerMessageBoxes();
		final int aBefore = itsFrame.getProfileManager().getProfileModule().getHighRequests(3).size();
		runAction("itsHTPAgilentCEFFileSearchAction");
		HTPSelectProfilesDlg aSelect = MainWindowFixture.waitForWindow(HTPSelectProfilesDlg.class);
		tick(aSelect, "liver");
		SearchJobFixture.pressOk(HTPSelectProfilesDlg.class);
		search();
		SearchJobFixture.waitUntil("the request in the project", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return itsFrame.getProfileManager().getProfileModule().getHighRequests(3).size() > aBefore;
			}
		});
		SearchJobFixture.waitForSearchEnd(itsFrame);
		itsHTPFetchOffered = itsFrame.getFetchHighResults().isEnabled();
		itsCEFProfile = itsFrame.getProfileManager().lastProfileNo();
		return itsCEFProfile;
	}

	/** HTP search on .cef data: the compound ticked, the demo template's parameters, the request sent and offered for fetching. */
	@Test
	public void htpSearchOnCEFDataSendsARequest() throws Exception
	{
		htpSearchedOnCEF();
		assertTrue(itsHTPFetchOffered);
	}

	/** HTP search on other data: the MS/MS scan of an .lcs file named as the demo mode's preselected row, the request sent. */
	@Test
	public void htpSearchOnLCSDataSendsARequest() throws Exception
	{
		LoadingFromStart.open(itsFrame, "LCS Files", new File[] { write("HTP Profile.lcs", lcs(MAN5_NA, MAN5_NA - 162.052824, 1)) }, "Select All", "Load Scan");
		SearchJobFixture.answerMessageBoxes();
		final int aBefore = itsFrame.getProfileManager().getProfileModule().getHighRequests(3).size();
		runAction("itsHighThroughputGalmetiaAction");
		// the demo mode ticks the row named HTP Profile itself
		SearchJobFixture.pressOk(HTPSelectProfilesDlg.class);
		search();
		SearchJobFixture.waitUntil("the request in the project", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return itsFrame.getProfileManager().getProfileModule().getHighRequests(3).size() > aBefore;
			}
		});
		SearchJobFixture.waitForSearchEnd(itsFrame);
	}

	/**
	 * The profile tree reloaded (load(Set)) while it still shows two profiles since removed, one
	 * profile left: that profile is selected. First (by name): the project then holds one profile.
	 */
	@Test
	public void aTreeReloadAfterProfilesWereRemovedSelectsTheProfileLeft() throws Exception
	{
		LoadingFromStart.open(itsFrame, "LCS Files", new File[] { write("reload.lcs", lcs(MAN5_NA, MAN5_NA - 162.052824, 1)) }, "Select All", "Load Scan");
		SearchJobFixture.answerMessageBoxes();
		final ProjectTreePanel aPanel = itsFrame.getProjectGUIPanel().getProjectTreePanel();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.getProfileRootNode().add(new DefaultMutableTreeNode("removed 1"));
				aPanel.getProfileRootNode().add(new DefaultMutableTreeNode("removed 2"));
				aPanel.load(new HashSet());
			}
		});
		assertEquals(itsFrame.getProfileManager().lastProfileNo(), ((ProfileTreeNode) aPanel.getProjectTree().getSelectionPath().getLastPathComponent()).getProfileNumber());
	}

	private static boolean itsHTPFetched;

	/** The HTP search on .cef data and View > Fetch High Throughput Results > the request of two profiles, once, until the hits of each are stored. */
	public static synchronized int htpFetched() throws Exception
	{
		final int aProfile = htpSearchedOnCEF();
		if (!itsHTPFetched)
			SearchJobFixture.fetch(itsFrame, itsFrame.getFetchHighResults(), new Callable<Boolean>()
			{
				public Boolean call()
				{
					return itsFrame.getGalmetiaModule().getIsResultExistInSearchTable(aProfile)
							&& itsFrame.getGalmetiaModule().getIsResultExistInSearchTable(aProfile - 1);
				}
			});
		itsHTPFetched = true;
		return aProfile;
	}

	/** View > Fetch High Throughput Results > the request of two profiles: the stand-in's hits of each stored in the project and shown in the profile's frame. */
	@Test
	public void fetchedAndStoredHTPResultsAreShown() throws Exception
	{
		final int aProfile = htpFetched();
		com.braderen.glycomics.report.ResultsProject.clickTreeNode(itsFrame, aProfile);
		SearchJobFixture.waitUntil("the hits shown in the profile's frame", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null
						&& TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber() == aProfile
						&& TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0
						&& String.valueOf(TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getValueAt(0, 1)).startsWith("SI");
			}
		});
	}

	/** The GpQA_Profile compound's MS/MS profile, once the GpQA search on it was sent. */
	private static int itsGpQAProfile;

	/** Whether View > Fetch Glycopeptide Qualitative Analysis Results was offered once the GpQA request was sent (its fetch takes it away). */
	private static boolean itsGpQAFetchOffered;

	/**
	 * The GpQA search on .cef data as a user runs it: the glycopeptide in GpQA_Profile.cef; in GPQCSearch_HTPDialog the demo
	 * protein verified, the peptide ticked, the profile added, then Search.
	 */
	private static synchronized int gpqaSearchedOnCEF() throws Exception
	{
		if (itsGpQAProfile > 0)
			return itsGpQAProfile;
		LoadingFromStart.open(itsFrame, "Agilent CEF Files", new File[] { write("GpQA_Profile.cef", VendorFileLoadingTest.cef(compound(glycopeptideIons()[0], glycopeptideIons()[1], 3))) }, "Select All", "Load Selection");
		gpqaSearch("itsGPQA_AgilentSearchAction");
		itsGpQAFetchOffered = itsFrame.getFetchGPQCResults().isEnabled();
		itsGpQAProfile = itsFrame.getProfileManager().lastProfileNo();
		return itsGpQAProfile;
	}

	/** The demo digest's glycopeptide with Hex3HexNAc2 (the N-glycan core, whose structure the stand-in has). */
	public static final String PEPTIDE = "SDSIQWFHNGNLIPTHTQPSYRFKANNNDSGE";

	/** Its [M+3H]3+, its Y1 ion and its [M+H]+ (the peptide mass by the program's PeptideGenerator, once the program runs). */
	public static double[] glycopeptideIons()
	{
		new com.braderen.glycomics.parser.control.PeptideGenerator(); // fills its amino acid masses
		double aPeptideMass = com.braderen.glycomics.parser.control.PeptideGenerator.calcPeptideSeqMass_ForProtein(PEPTIDE, null);
		return new double[] { (aPeptideMass + 3 * 162.052824 + 2 * 203.079373 + 3 * 1.007276) / 3, aPeptideMass + 203.079373 + 1.007276,
				aPeptideMass + 3 * 162.052824 + 2 * 203.079373 + 1.007276 };
	}

	/** The GpQA search action theAction as a user runs it on the GpQA_Profile data, until its request is in the project. */
	private static void gpqaSearch(String theAction) throws Exception
	{
		SearchJobFixture.answerMessageBoxes();
		runAction(theAction);
		// the demo mode ticks the row named GpQA_Profile itself
		SearchJobFixture.pressOk(HTPSelectProfilesDlg.class);
		SearchJobFixture.gpqaSearch(itsFrame, MainWindowFixture.waitForWindow(com.braderen.glycomics.gui.GPQCSearch_HTPDialog.class), PEPTIDE);
	}

	/** GpQA search on .cef data, beneath its demo-disabled menu item: the request sent to the stand-in and offered for fetching. */
	@Test
	public void gpqaSearchOnCEFDataSendsARequest() throws Exception
	{
		gpqaSearchedOnCEF();
		assertTrue(itsGpQAFetchOffered);
	}

	/** GpQA search on other data (Other Data...): the glycopeptide's MS/MS scan in an .lcs file ([M+H]+: the program reads .lcs charges as 1), the request sent. */
	@Test
	public void gpqaSearchOnLCSDataSendsARequest() throws Exception
	{
		LoadingFromStart.open(itsFrame, "LCS Files", new File[] { write("GpQA_Profile.lcs", lcs(glycopeptideIons()[2], glycopeptideIons()[1], 1)) }, "Select All", "Load Scan");
		gpqaSearch("itsGPQC_HTPSearchAction");
	}

	private static boolean itsGpQAFetched;

	/** The GpQA search on .cef data and View > Fetch Glycopeptide Qualitative Analysis Results > the request, once, until its hits are stored. */
	public static synchronized int gpqaFetched() throws Exception
	{
		final int aProfile = gpqaSearchedOnCEF();
		if (!itsGpQAFetched)
			SearchJobFixture.fetch(itsFrame, itsFrame.getFetchGPQCResults(), new Callable<Boolean>()
			{
				public Boolean call()
				{
					return itsFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aProfile);
				}
			});
		itsGpQAFetched = true;
		return aProfile;
	}

	/** The GpQA fetch as a user runs it: the GpQA hits fetched, then the profile's node clicked. */
	private static void gpqaFetchedAndShown() throws Exception
	{
		final int aProfile = gpqaFetched();
		com.braderen.glycomics.report.ResultsProject.clickTreeNode(itsFrame, aProfile);
		SearchJobFixture.waitUntil("the GpQA hits shown in the profile's frame", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null
						&& TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber() == aProfile
						&& TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null
						&& TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getRowCount() > 0
						&& String.valueOf(TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(0, 3)).contains("Hex");
			}
		});
	}

	/** The fetched GpQA hits, with their glycans, stored in the project and shown in the profile's frame. */
	@Test
	public void fetchedGpQAResultsAreStoredAndShown() throws Exception
	{
		gpqaFetchedAndShown();
	}

	/** View > Show Glycopeptide Structure and Theoretical Fragments on the fetched GpQA hit: its structure, then its glycopeptide fragments. */
	@Test
	public void gpqaHitShowsItsStructureAndFragments() throws Exception
	{
		gpqaFetchedAndShown();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().setRowSelectionInterval(0, 0);
			}
		});
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getShowGPQCStructureAction()));
		final com.braderen.glycomics.drawing.gui.DrawGlycoPeptideDlg aStructure = MainWindowFixture.waitForWindow(com.braderen.glycomics.drawing.gui.DrawGlycoPeptideDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aStructure.dispose();
			}
		});
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getShowGPQCFragmentsAction()));
		final com.braderen.glycomics.drawing.gui.ShowAllGalmetiaPeptideFragDlg aFragments = MainWindowFixture.waitForWindow(com.braderen.glycomics.drawing.gui.ShowAllGalmetiaPeptideFragDlg.class);
		java.util.Vector aSites = (java.util.Vector) com.braderen.ms.lcms.LCMSDataAnalysisManagerTest.field(aFragments, "itsGlycoPeptideFragVector");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aFragments.dispose();
			}
		});
		assertTrue(((java.util.Vector) ((java.util.Map) aSites.get(0)).get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR")).size() > 0);
	}

	/** View > HTP/GpQA Search Status, offered once the project holds the request, shows the state the stand-in gives for it. */
	@Test
	public void searchStatusShowsTheSentRequest() throws Exception
	{
		htpSearchedOnCEF();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				itsFrame.updateShowHTPResultsStatusMenu();
			}
		});
		javax.swing.JMenuItem aItem = MainWindowFixture.menuItem(itsFrame, com.braderen.product.data.MenuBundle.getValue("HTP_SEARCH_STATUS"));
		assertTrue(aItem.isEnabled());
		MainWindowFixture.clickLater(aItem);
		final com.braderen.glycomics.gui.ErrorLogDlg aDialog = MainWindowFixture.waitForWindow(com.braderen.glycomics.gui.ErrorLogDlg.class);
		final String[] aShown = new String[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aShown[0] = MainWindowFixture.find(aDialog.getContentPane(), javax.swing.JEditorPane.class, null).getText();
				aDialog.dispose();
			}
		});
		assertTrue(aShown[0], aShown[0].contains("Search ID") && aShown[0].contains("HTP"));
	}
	/**
	 * Deleting the profile with fetched GpQA results (Edit > Delete MS Profile, beneath its demo refusal:
	 * ProfileManager.delete on the selected node, confirmed): its GpQA results and protein rows go with
	 * it. Last (by name): the other GpQA tests search again afterwards.
	 */
	@Test
	public void theDeletedProfileTakesItsGpQAResults() throws Exception
	{
		final int aProfile = gpqaFetched();
		assertTrue(proteinRows(aProfile) > 0);
		com.braderen.glycomics.report.ResultsProject.clickTreeNode(itsFrame, aProfile);
		MainWindowFixture.onEdtInTurn(new Runnable()
		{
			public void run()
			{
				itsFrame.getProfileManager().delete(itsFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
			}
		}).join(60000);
		itsGpQAProfile = 0;
		itsGpQAFetched = false;
		assertFalse(itsFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aProfile));
		assertEquals(0, proteinRows(aProfile));
	}

	private static int proteinRows(int theProfile) throws Exception
	{
		java.sql.ResultSet aRSet = com.braderen.product.database.PAppDataBase.getDatabase().executeQuery("SELECT COUNT(*) FROM GPQC_PROTEIN_INFO WHERE PROFILE_NO = " + theProfile);
		aRSet.next();
		int aRows = aRSet.getInt(1);
		aRSet.close();
		return aRows;
	}
}
