package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.gui.GalmetiaQuantitationGenerateReportDlg;
import com.braderen.glycomics.gui.GalmetiaQuantitationCorrectionFactorDlg;
import com.braderen.glycomics.gui.ReporterIonQuantitationDlg;
import com.braderen.glycomics.gui.RemoveReporterMethodDlg;
import com.braderen.glycomics.gui.SelectReplicateFilesDlg;
import com.braderen.glycomics.report.ResultsProject;
import com.braderen.glycomics.utility.GalmetiaQuantitationSearchParameterHTML;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.ProteinDataBase;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * Reporter-ion quantitation: the intensity each reporter ion gets from a scan's peaks,
 * under the four peak-picking algorithms, and the check whether a scan carries reporter ions. The
 * quantitation items are built only for the Enterprise edition (ServerInfo.isEE, which the start
 * sets from Data/LocalIP, or ServerInfo.isTMT from Data/isEEClient, before it builds the window):
 * the window tests begin behind that check, the program started as an Enterprise (TMT) user's is
 * (MainWindowFixture.itsTMTUser): the quantitation and the reporter method's removal from the menu, the report from the quantitation's Galmetia view.
 * They open the main window: run
 * under xvfb-run.
 */
public class GalmetiaQuantitationManagerTest
{
	private final GalmetiaQuantitationManager itsManager = new GalmetiaQuantitationManager();

	// two peaks inside the 0.01 window of 126.127, one outside, and nothing near 127.131
	private final List itsMbyZList = Arrays.asList(new Double[] {126.120, 126.130, 126.200, 128.134});
	private final List itsIntensityList = Arrays.asList(new Double[] {100.0, 300.0, 900.0, 50.0});
	private final List itsReporterIons = Arrays.asList(new Double[] {126.127, 127.131, 128.134});

	private Map quantify(int theAlgoType)
	{
		return itsManager.getReporterIonIntensities(itsMbyZList, itsIntensityList, itsReporterIons, theAlgoType, 0.01);
	}

	@Test
	public void closestPeakAlgorithmTakesThePeakNearestTheReporterIon()
	{
		Map aMap = quantify(1);
		assertEquals(300.0, ((Double) aMap.get(126.127)).doubleValue(), 0.0);
		assertEquals(0.0, ((Double) aMap.get(127.131)).doubleValue(), 0.0);
		assertEquals(50.0, ((Double) aMap.get(128.134)).doubleValue(), 0.0);
	}

	@Test
	public void maximumSumAndAverageUseOnlyPeaksInsideTheWindow()
	{
		assertEquals(300.0, ((Double) quantify(2).get(126.127)).doubleValue(), 0.0);
		assertEquals(400.0, ((Double) quantify(3).get(126.127)).doubleValue(), 1e-9);
		assertEquals(200.0, ((Double) quantify(4).get(126.127)).doubleValue(), 1e-9);
		assertEquals(0.0, ((Double) quantify(3).get(127.131)).doubleValue(), 0.0);
	}

	@Test
	public void scanIsAvailableForTMTOnlyWhenItCarriesReporterIons()
	{
		assertEquals(2, itsManager.getIsAvailableForTMT(itsMbyZList, itsReporterIons));
		assertEquals(0, itsManager.getIsAvailableForTMT(Arrays.asList(new Double[] {500.0}), itsReporterIons));
	}

	@Test
	public void correctedIntensityOfAReporterIonWithoutMeasuredNeighboursIsItsOwn()
	{
		// two reporter rows (name, ion, factors); only the second ion was measured
		Vector aFactors = new Vector();
		aFactors.add(new Vector(Arrays.asList(new Object[] {"126", 126.127, 0.0, 4.0, 0.0, 0.0})));
		aFactors.add(new Vector(Arrays.asList(new Object[] {"127", 127.131, 0.0, 4.0, 0.0, 0.0})));
		Map aIntensities = new java.util.TreeMap();
		aIntensities.put(127.131, 500.0);
		Map aCorrected = itsManager.calculateCorrectedIntensities(aFactors, aIntensities, 1);
		assertEquals(String.valueOf(aCorrected), 1, aCorrected.size());
		assertEquals(500.0, ((Double) aCorrected.get(127.131)).doubleValue(), 0.0);
	}

	@Test
	public void searchParameterReportNamesTheTotalPeakCalculation()
	{
		GalmetiaQuantitationParameter aParameter = new GalmetiaQuantitationParameter();
		aParameter.setTotalPeakRbtSelected(true);
		aParameter.setSumIntensityRbtSelected(true);
		GalmetiaQuantitationSearchParameterHTML aReport = new GalmetiaQuantitationSearchParameterHTML(null, "Parameters", aParameter);
		aReport.getSearchParameterData();
		String aText = aReport.createReport().toString();
		assertTrue(aText, aText.contains(MenuBundle.getValue("TOTAL_AREA_PEAK_LBL") + "(" + MenuBundle.getValue("SUM_INTENSITY") + ")"));
	}

	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	private static TopFrame frame() throws Exception
	{
		MainWindowFixture.itsTMTUser = true;
		TopFrame aFrame = MainWindowFixture.topFrame();
		// as the start's reading of Data/ServerConfig.xml sets it for that user
		ServerInfo.isTMT = true;
		return aFrame;
	}

	private static Object field(Object theObject, String theName) throws Exception
	{
		for (Class aClass = theObject.getClass();; aClass = aClass.getSuperclass())
			try
			{
				Field aField = aClass.getDeclaredField(theName);
				aField.setAccessible(true);
				return aField.get(theObject);
			}
			catch (NoSuchFieldException theException)
			{
			}
	}

	private static void click(Object theDialog, String theButton) throws Exception
	{
		final AbstractButton aButton = (AbstractButton) field(theDialog, theButton);
		SearchJobFixture.waitUntil(theButton + " enabled", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aButton.isEnabled();
			}
		});
		MainWindowFixture.clickLater(aButton);
	}

	private static int itsScan;

	private static volatile boolean itsTableChangedOffTheEventThread;

	/**
	 * Analyze > Quantitation > Reporter Ion Quantitation once, on a scan with reporter ions and a
	 * saved glycan: its dialog filled in as the user does (experiment name, correction factors,
	 * Next, the replicate's scans, Add Experiment, OK); returns the scan's profile number.
	 */
	private static synchronized int quantify() throws Exception
	{
		if (itsScan != 0)
			return itsScan;
		final TopFrame aFrame = frame();
		// an LC-MS run whose MS/MS scan carries the six aminoxyTMT reporter ions
		File aFile = new File(MainWindowFixture.workFolder(), "tmtrun.mzXML");
		Files.write(aFile.toPath(), ("<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"2\">"
				+ "<scan num=\"1\" msLevel=\"1\" peaksCount=\"1\" retentionTime=\"PT12.5S\">" + ScanFileLoadingTest.peaks(1257.25f, 900f) + "</scan>"
				+ "<scan num=\"2\" msLevel=\"2\" peaksCount=\"7\" retentionTime=\"PT13.0S\"><precursorMz precursorIntensity=\"900\" precursorCharge=\"2\">1257.25</precursorMz>"
				+ ScanFileLoadingTest.peaks(126.12773f, 100f, 127.13108f, 200f, 128.13444f, 300f, 129.13779f, 400f, 130.14115f, 500f, 131.13818f, 600f, 366.14f, 50f)
				+ "</scan></msRun></mzXML>").getBytes("UTF-8"));
		final int aScan = aFrame.getProfileManager().lastProfileNo() + 2;
		LoadingFromStart.open(aFrame, "mzXML", new File[] { aFile }, "Select All", "Load Scan");
		// its glycan, saved by a search with the aminoxyTMT reducing end
		GalmetiaInfo aGlycan = ResultsProject.glycan(7, "Gal-GlcNAc", "Hex1HexNAc1", 2512.5, 1);
		aGlycan.setP_Score(0.75);
		DatabaseModuleFactory.getGalmetiaInfoModule().setSearchOption(0);
		DatabaseModuleFactory.getGalmetiaInfoModule().addGalmetia(aScan, new ArrayList(Arrays.asList(aGlycan)), new Vector());
		StandardSearchParameters aParams = new StandardSearchParameters();
		aParams.setSelectedReducingTerString(MenuBundle.getValue("OXYTMT_6"));
		aParams.setSelectedAdduct("H");
		aParams.setIonMode(1);
		aParams.setParentIon(1257.25d);
		aParams.setSelectedChargedItem("2");
		aParams.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), new String[0]);
		aFrame.getGalmetiaModule().addSearchParameterInfo(aScan, aParams, 0);
		aFrame.getGalmetiaModule().addLastSearchParameterInfo(aScan, 0);
		aFrame.getGalmetiaModule().updateResultSearchParameters(aScan, 0);

		// the menu item is enabled while the tree's quantitation node is selected
		clickNode(aFrame, MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
		MainWindowFixture.clickLater(ResultsProject.menuItem(aFrame, MenuBundle.getValue("REPORTER_ION_QUANTITATION")));
		final ReporterIonQuantitationDlg aDialog = MainWindowFixture.waitForWindow(ReporterIonQuantitationDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JTextComponent) field(aDialog, "itsExperimentNameFld")).setText("liver");
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		// the shipped default correction factors (the ConstantDB's, from Data/DefaultCorrectionFactorData.xml)
		click(aDialog, "itsCorrectionFactorBtn");
		SearchJobFixture.pressOk(GalmetiaQuantitationCorrectionFactorDlg.class);
		click(aDialog, "itsNextBtn");
		// the replicate's scans: the cell that opens the file selection
		final JTable aTable = (JTable) field(aDialog, "itsReplicateTable");
		final SelectReplicateFilesDlg aFiles = (SelectReplicateFilesDlg) selectFiles(aDialog);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JCheckBox) ((JList) field(aFiles, "itsProfileCheckBoxList")).getModel().getElementAt(0)).setSelected(true);
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		click(aFiles, "itsAddButton");
		final JTable aProfiles = (JTable) field(aFiles, "itsSelectedProfileTable");
		SearchJobFixture.waitUntil("the run added", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aProfiles.getRowCount() == 1;
			}
		});
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aProfiles.setRowSelectionInterval(0, 0);
			}
		});
		click(aFiles, "itsAddScanButton");
		SearchJobFixture.pressOk(SelectReplicateFilesDlg.class);
		// each change Add Experiment makes to the dialog's tables, noted when made off the event thread
		final TableModelListener aListener = new TableModelListener()
		{
			public void tableChanged(TableModelEvent theEvent)
			{
				itsTableChangedOffTheEventThread |= !SwingUtilities.isEventDispatchThread();
			}
		};
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					aTable.getModel().addTableModelListener(aListener);
					((JTable) field(aDialog, "itsDataSummaryTable")).getModel().addTableModelListener(aListener);
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		click(aDialog, "itsAddExperimentBtn");
		// the worker adds the summary row before it empties the replicate table, which OK checks
		SearchJobFixture.waitUntil("the experiment added", new Callable<Boolean>()
		{
			public Boolean call() throws Exception
			{
				return ((JTable) field(aDialog, "itsDataSummaryTable")).getRowCount() == 1 && aTable.getRowCount() == 0;
			}
		});
		SearchJobFixture.pressOk(ReporterIonQuantitationDlg.class);
		// the scan's reporter-ion intensities as stored for the quantitation's scan view
		SearchJobFixture.waitUntil("the quantitation stored", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return !aFrame.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(aScan).isEmpty();
			}
		});
		// the tree shows the quantitation's nodes when the run has ended
		SearchJobFixture.waitUntil("the quantitation nodes", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return quantitationNode(aFrame) != null;
			}
		});
		return itsScan = aScan;
	}

	/** Clicks the tree node with the label (null: the first quantitation node), as the user does. */
	private static void clickNode(final TopFrame theFrame, final String theLabel) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTree aTree = theFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
				for (int i = 0; i < aTree.getRowCount(); i++)
					aTree.expandRow(i);
				DefaultMutableTreeNode aNode = quantitationNode(theFrame);
				for (Enumeration aNodes = ((DefaultMutableTreeNode) aTree.getModel().getRoot()).depthFirstEnumeration(); theLabel != null;)
					if ((aNode = (DefaultMutableTreeNode) aNodes.nextElement()).toString().equals(theLabel))
						break;
				TreePath aPath = new TreePath(aNode.getPath());
				aTree.scrollPathToVisible(aPath);
				Rectangle aBounds = aTree.getPathBounds(aPath);
				for (int aId : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
					aTree.dispatchEvent(new MouseEvent(aTree, aId, System.currentTimeMillis(), aId == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
							aBounds.x + 5, aBounds.y + 5, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	private static GalmetiaQuantitationTreeNode quantitationNode(TopFrame theFrame)
	{
		JTree aTree = theFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
		for (Enumeration aNodes = ((DefaultMutableTreeNode) aTree.getModel().getRoot()).depthFirstEnumeration(); aNodes.hasMoreElements();)
		{
			Object aNode = aNodes.nextElement();
			if (aNode instanceof GalmetiaQuantitationTreeNode)
				return (GalmetiaQuantitationTreeNode) aNode;
		}
		return null;
	}

	@Test
	public void reporterIonQuantitationFromTheMenuStoresTheReporterIntensities() throws Exception
	{
		int aScan = quantify();
		Map aStored = MainWindowFixture.topFrame().getGalmetiaQuantitationManager().getScanViewDataRawIntensitiesMap(aScan);
		assertEquals(String.valueOf(aStored), Arrays.asList(100.0, 200.0, 300.0, 400.0, 500.0, 600.0), new ArrayList(aStored.values()));
	}

	@Test
	public void addExperimentChangesTheDialogsTablesOnTheEventThread() throws Exception
	{
		quantify();
		assertFalse(itsTableChangedOffTheEventThread);
	}

	@Test
	public void quantitationReportIsWrittenFromTheGalmetiaView() throws Exception
	{
		quantify();
		final TopFrame aFrame = MainWindowFixture.topFrame();
		// the quantitation's node clicked: its result frame shows the Galmetia view
		clickNode(aFrame, null);
		SearchJobFixture.waitUntil("the Galmetia view", new Callable<Boolean>()
		{
			int itsPolls;

			public Boolean call() throws Exception
			{
				if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel() != null
						&& TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().isShowing())
					return true;
				// a click that fell while the tree's loader threads were still opening the expanded nodes' views is
				// lost, and a click on the selected node changes nothing: the user clicks its parent, then the node again
				if (++itsPolls % 50 == 0)
				{
					clickNode(aFrame, quantitationNode(aFrame).getParent().toString());
					clickNode(aFrame, null);
				}
				return false;
			}
		});
		click(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel(), "itsGenerateReportBtn");
		final GalmetiaQuantitationGenerateReportDlg aDialog = MainWindowFixture.waitForWindow(GalmetiaQuantitationGenerateReportDlg.class);
		final File aReport = new File(MainWindowFixture.workFolder(), "quantitation.csv");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JComboBox) field(aDialog, "itsFileExtensionComboBox")).setSelectedItem(MenuBundle.getValue("CSV"));
					((JTextComponent) field(aDialog, "itsFileChooserTextField")).setText(aReport.getPath());
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		SearchJobFixture.pressOk(GalmetiaQuantitationGenerateReportDlg.class);
		ResultsProject.waitForFile(aReport);
		String aText = new String(Files.readAllBytes(aReport.toPath()), "UTF-8");
		// the glycan's row: its one spectrum (GSC 1) and its P-score as the average score
		assertTrue(aText, aText.contains("G00007 \t") && aText.contains("\t1 \t0.75 \t"));
	}

	/** Clicks the replicate table's file cell and returns the window it opens: the profile selection or the no-profiles log. */
	private static Window selectFiles(Object theDialog) throws Exception
	{
		final JTable aTable = (JTable) field(theDialog, "itsReplicateTable");
		SearchJobFixture.waitUntil("the replicate table", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aTable.isShowing();
			}
		});
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				Rectangle aCell = aTable.getCellRect(0, 2, true);
				aTable.dispatchEvent(new MouseEvent(aTable, MouseEvent.MOUSE_CLICKED, 0, 0, aCell.x + 2, aCell.y + 2, 1, false, MouseEvent.BUTTON1));
			}
		});
		for (int i = 0; i < 200; i++, Thread.sleep(100))
			for (Window aWindow : Window.getWindows())
				if ((aWindow instanceof SelectReplicateFilesDlg || aWindow instanceof ViewLog) && aWindow.isShowing())
					return aWindow;
		throw new AssertionError("no profile selection was shown");
	}

	@Test
	public void customIonsListTheirOwnProfilesAndAminoxyTMT6ListsItsAgain() throws Exception
	{
		quantify();
		final TopFrame aFrame = frame();
		// a reporter method as the quantitation dialog saves it: ions that the run's scan does not carry
		Vector aIons = new Vector();
		aIons.add(new Vector(Arrays.asList("1", "Heavy1", "500.1")));
		aIons.add(new Vector(Arrays.asList("2", "Heavy2", "501.1")));
		ProteinDataBase.addTemplateToRITemplateTbl("Heavy", "Custom", aIons, 2);
		// the tree may still be reloading the quantitation's nodes: the click is repeated until the node shows
		SearchJobFixture.waitUntil("the quantitation tree node clicked", new Callable<Boolean>()
		{
			public Boolean call()
			{
				try
				{
					clickNode(aFrame, MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
					return true;
				}
				catch (Exception theException)
				{
					return false;
				}
			}
		});
		MainWindowFixture.clickLater(ResultsProject.menuItem(aFrame, MenuBundle.getValue("REPORTER_ION_QUANTITATION")));
		final ReporterIonQuantitationDlg aDialog = MainWindowFixture.waitForWindow(ReporterIonQuantitationDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JTextComponent) field(aDialog, "itsExperimentNameFld")).setText("kidney");
					((AbstractButton) field(aDialog, "itsCustomRbt")).doClick();
					((JComboBox) field(aDialog, "itsTemplateComboBox")).setSelectedItem("Heavy");
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		click(aDialog, "itsCorrectionFactorBtn");
		SearchJobFixture.pressOk(GalmetiaQuantitationCorrectionFactorDlg.class);
		click(aDialog, "itsNextBtn");
		// no scan carries the custom ions
		final Window aLog = selectFiles(aDialog);
		assertTrue(aLog.getClass().getSimpleName(), aLog instanceof ViewLog);
		SearchJobFixture.pressOk(ViewLog.class);
		SearchJobFixture.waitUntil("the log closed", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return !aLog.isShowing();
			}
		});
		// back to aminoxyTMT6: its run's scan is listed again
		click(aDialog, "itsBackBtn");
		click(aDialog, "itsOxyTMT6Rbt");
		click(aDialog, "itsNextBtn");
		Window aShown = selectFiles(aDialog);
		assertTrue(aShown.getClass().getSimpleName(), aShown instanceof SelectReplicateFilesDlg);
	}

	@Test
	public void reporterMethodIsRemovedFromTheToolsMenu() throws Exception
	{
		final TopFrame aTopFrame = frame();
		// a reporter method as the quantitation dialog saves it (its Save Settings)
		ProteinDataBase.addTemplateToRITemplateTbl("Duplex", "Custom", new Vector(Arrays.asList(126.127, 127.131)), 2);
		clickNode(aTopFrame, MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
		MainWindowFixture.clickLater(ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("REMOVE_REPORTER_METHOD_TEMPLATE")));
		final RemoveReporterMethodDlg aDialog = MainWindowFixture.waitForWindow(RemoveReporterMethodDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				MainWindowFixture.find(aDialog.getContentPane(), JComboBox.class, null).setSelectedItem("Duplex");
			}
		});
		ResultsProject.press(aDialog, MenuBundle.getValue("REMOVE_LBL"));
		// the confirmation, answered Yes
		ResultsProject.answerMessageBox();

		SearchJobFixture.waitUntil("the method removed", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return !ProteinDataBase.getTemplateSettingNames().contains("Duplex");
			}
		});
	}
}
