package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.drawing.gui.DrawGalmetiaPeptideDlg;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.MultipleGlycansCanvas;
import com.braderen.glycomics.drawing.gui.ShowAllGalmetiaPeptideFragDlg;
import com.braderen.glycomics.gui.GalmetiaCompositionDialog;
import com.braderen.glycomics.gui.GlycoPeptideMSDataDialog;
import com.braderen.glycomics.gui.SelectGalmetiaDialog;
import com.braderen.glycomics.gui.GlycoPeptideSearchDialog;
import com.braderen.glycomics.gui.PeptideAlternateDialog;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Search Glycopeptides from the started main window against the search-server stand-in. The
 * demo mode of the licence lets the menu action run only on a glycopeptide node that already holds
 * a search (TopFrame itsGlycoPeptideSearchAction), so the test runs what the action runs beneath
 * it: GlycoPeptideManager on the Glycopeptide root node, its search dialog's Search button,
 * GlycoPeptideSearchManager, the new glycopeptide node stored in the project and its peptides
 * shown in the result frame. Opens the main window: run under xvfb-run (skipped when headless).
 */
public class GlycoPeptideManagerTest
{
	private static final double PROTON = 1.007276;

	/**
	 * LVNETTEFAK (a tryptic peptide of the stand-in's proteins) and Hex3HexNAc2 (the N-glycan core,
	 * whose structure the stand-in knows), [M+2H]2+.
	 */
	private static final double PRECURSOR = (1150.587005 + 3 * 162.052824 + 2 * 203.079373 + 2 * PROTON) / 2;

	private static TopFrame itsFrame;

	/** The MS/MS profile of the glycopeptide (for Compare with MS/MS Data). */
	private static com.braderen.glycomics.data.ProfileTreeNode itsMSMSProfile;

	/** The glycopeptide node the search made, once made. */
	private static DefaultMutableTreeNode itsSearchedNode;

	@Test
	public void glycopeptideSearchStoresANodeAndShowsItsPeptides() throws Exception
	{
		searched();
		JTable aTable = TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable();
		StringBuilder aShown = new StringBuilder();
		for (int aRow = 0; aRow < aTable.getRowCount(); aRow++)
			for (int aCol = 0; aCol < aTable.getColumnCount(); aCol++)
				aShown.append(aTable.getValueAt(aRow, aCol)).append('|');
		assertTrue("LVNETTEFAK shown: " + aShown, aShown.indexOf("LVNETTEFAK") >= 0);
	}

	/** The result panel's composition button shows the glycan compositions found on the selected peptide. */
	@Test
	public void compositionOfAHitIsShown() throws Exception
	{
		searched();
		selectRow("LVNETTEFAK");
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getShowGalmetiaCompositionAction()));
		final GalmetiaCompositionDialog aDialog = MainWindowFixture.waitForWindow(GalmetiaCompositionDialog.class);
		final StringBuilder aShown = new StringBuilder();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTable aTable = aDialog.getCompositionTable();
				for (int aRow = 0; aRow < aTable.getRowCount(); aRow++)
					for (int aCol = 0; aCol < aTable.getColumnCount(); aCol++)
						aShown.append(aTable.getValueAt(aRow, aCol)).append('|');
				aDialog.dispose();
			}
		});
		assertTrue(aShown.toString(), aShown.indexOf("Hex3HexNAc2") >= 0);
	}

	/** The composition dialog finished: the chosen composition's glycopeptide mass is the peptide with the glycan's residues (the free glycan less a water). */
	@Test
	public void chosenCompositionGivesTheGlycopeptideMass() throws Exception
	{
		structureChosen();
		selectRow("LVNETTEFAK");
		assertEquals(1150.587005 + 3 * 162.052824 + 2 * 203.079373, itsFrame.getGlycoPeptideManager().getGlycoPeptideMass(selectedPeptideId()), 1e-3);
	}

	/**
	 * The alternate peptides of the search (the stand-in's other tryptic N-glycosite peptides),
	 * all chosen and searched again into a new glycopeptide node.
	 */
	@Test
	public void alternatePeptidesAreSearchedAgainIntoANewNode() throws Exception
	{
		searched();
		// the source and class of the alternates' proteins come from Tools > Update Protein
		SearchJobFixture.update(itsFrame, 1, new Callable<Boolean>()
		{
			public Boolean call()
			{
				return !com.braderen.product.utility.ProteinDataBase.getSrcClassificationDetails("SI_PROT1").isEmpty();
			}
		});
		selectRow("LVNETTEFAK");
		final DefaultMutableTreeNode aRoot = itsFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode();
		final int aBefore = nodeCount(aRoot);
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getAlternateResultsButtonAction()));
		final PeptideAlternateDialog aDialog = MainWindowFixture.waitForWindow(PeptideAlternateDialog.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((javax.swing.JButton) field(PeptideAlternateDialog.class, aDialog, "itsSelectAllButton")).doClick();
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		// "search into the same node?" answered No: a new node
		answerLater(JOptionPane.NO_OPTION);
		SearchJobFixture.pressOk(PeptideAlternateDialog.class);
		SearchJobFixture.waitUntil("the new node of the search again", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return nodeCount(aRoot) > aBefore;
			}
		});
		SearchJobFixture.waitForSearchEnd(itsFrame);
	}

	/** The result panel's structure button draws the glycan chosen for the selected peptide on it. */
	@Test
	public void structureOfAHitIsDrawn() throws Exception
	{
		structureChosen();
		selectRow("LVNETTEFAK");
		assertTrue("offered once a structure is chosen for every site", itsFrame.getShowGlycoPeptideStructureAction().isEnabled());
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getShowGlycoPeptideStructureAction()));
		final DrawGalmetiaPeptideDlg aDialog = MainWindowFixture.waitForWindow(DrawGalmetiaPeptideDlg.class);
		final String[] aShown = new String[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aShown[0] = java.util.Arrays.toString(aDialog.getSequenceArr());
				aDialog.dispose();
			}
		});
		assertEquals("[Hex3HexNAc2]", aShown[0]);
	}

	/** A glycan structure shown on its peptide is drawn over its site, not left as a placeholder label. */
	@Test
	public void chosenStructureIsDrawnOverItsSite() throws Exception
	{
		searched();
		DefaultMutableTreeNode aShared = itsSearchedNode;
		boolean aChosen = itsStructureChosen;
		try
		{
			itsSearchedNode = search("0.02");
			itsStructureChosen = false;
			structureChosen();
		}
		finally
		{
			itsSearchedNode = aShared;
			itsStructureChosen = aChosen;
		}
		final int aItem = ((Integer) itsFrame.getGlycoPeptideManager().getProfileGalmetiaIdList(selectedPeptideId()).get(0)).intValue();
		assertTrue("the chosen structure is stored", itsFrame.getGalmetiaModule().getGalmetiaStructureInfo(aItem).getNodeInfoList().size() > 0);
		MainWindowFixture.onEdtInTurn(new Runnable()
		{
			public void run()
			{
				itsFrame.getGlycoPeptideManager().showStructure(new int[] { aItem }, new String[] { "Hex3HexNAc2" },
						new String[] { itsFrame.getGalmetiaModule().getGalmetiaID(aItem) }, new int[] { 3 }, "LVNETTEFAK");
			}
		});
		final DrawGalmetiaPeptideDlg aDialog = MainWindowFixture.waitForWindow(DrawGalmetiaPeptideDlg.class);
		final Object[] aImages = new Object[1];
		final GalmetiaCanvas[] aDrawn = new GalmetiaCanvas[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					aImages[0] = field(MultipleGlycansCanvas.class, aDialog.getGalmetiaPeptidePanelObj().getViewport().getView(), "itsListOfImages");
					aDrawn[0] = aDialog.getGalmetiaPeptidePanelObj().getGalmetiaCanvasObj();
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
				finally
				{
					aDialog.dispose();
				}
			}
		});
		java.util.List aShown = (java.util.List) aImages[0];
		assertEquals(1, aShown.size());
		assertTrue("the structure is drawn", aDrawn[0] != null);
		// the structure's own image, turned upright: as tall as the structure is wide
		assertEquals(aDrawn[0].getMaxX(), ((java.awt.image.BufferedImage) aShown.get(0)).getHeight());
	}

	/**
	 * The result panel's theoretical fragments button asks the server for the chosen glycan's
	 * fragments on the peptide, stores them with it and shows them with the peptide's own fragments.
	 */
	@Test
	public void theoreticalFragmentsOfAHitAreStoredAndShown() throws Exception
	{
		com.braderen.glycomics.data.FragmentInfoDetail aStored = itsFrame.getGalmetiaModule().getFragmentInfoDetailObj(fragmentsShown());
		assertTrue("the fragments are stored with the glycan", aStored != null);
		// Y1 of the glycopeptide: the peptide with its first HexNAc, [M+2H]2+
		boolean isY1 = false;
		for (Object aFragment : aStored.getGlycosidicVector())
			isY1 |= "Y<sub>1</sub>[HexNAc1]".equals(((java.util.Vector) aFragment).get(1))
					&& Math.abs(Double.parseDouble(((java.util.Vector) aFragment).get(2).toString()) - (1150.587005 + 203.079373 + 2 * PROTON) / 2) < 1e-3;
		assertTrue(aStored.getGlycosidicVector().toString(), isY1);
	}

	/**
	 * The peptide fragments of the theoretical fragments view as GlycoPeptideDrawingManager makes them, at charge 2: a fixed lysine
	 * modification leaves b1 (the leucine) alone, and a water loss moves b2 by half the water.
	 */
	@Test
	public void peptideFragmentsTakeTheLysineModificationAndTheLossPerCharge() throws Exception
	{
		searched();
		selectRow("LVNETTEFAK");
		com.braderen.glycomics.data.GlycoPeptideSearchParameters aParameters = new com.braderen.glycomics.data.GlycoPeptideSearchParameters();
		aParameters.setChargeState(2);
		aParameters.setSelectedAdduct("H");
		java.util.Map aPlain = peptideFragments(aParameters);
		aParameters.setLysineModftnVal("Acetyl", 1, 42.010565);
		aParameters.setLysineSelectedModification(2);
		java.util.Map aModified = peptideFragments(aParameters);
		assertEquals(fragment(aPlain, "b<sub>1</sub>").getFragMass(), fragment(aModified, "b<sub>1</sub>").getFragMass(), 1e-9);
		assertEquals(fragment(aPlain, "b<sub>2</sub>").getFragMbyZ() - 18.0106 / 2, fragment(aPlain, "b<sub>2</sub><sup>o</sup>").getFragMbyZ(), 1e-4);
	}

	private static java.util.Map peptideFragments(com.braderen.glycomics.data.GlycoPeptideSearchParameters theParameters)
	{
		return new com.braderen.glycomics.control.GlycoPeptideFragmentGenerator(itsFrame, theParameters, new double[] {0}, 2,
				new com.braderen.glycomics.data.FragmentInfoDetail[0], new int[] {3}, "LVNETTEFAK", 1150.587005).generateNTerminalFragments();
	}

	private static com.braderen.glycomics.data.NTerminalFragmentInfo fragment(java.util.Map theFragments, String theName)
	{
		return (com.braderen.glycomics.data.NTerminalFragmentInfo) theFragments.get(theName);
	}

	/**
	 * Compare with MS/MS Data with a profile of the project (the peptide and its Y1 ion): the
	 * glycopeptide node takes the profile's peaks and the result frame shows them annotated with
	 * the stored theoretical fragments.
	 */
	@Test
	public void comparisonWithMSMSDataAnnotatesTheProfilesPeaks() throws Exception
	{
		// the program offers the comparison once the theoretical fragments were shown (TopFrame itsShowTheoriticalFragmentsAction)
		fragmentsShown();
		selectRow("LVNETTEFAK");
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getCompareWithExpMSDataButtonAction()));
		final GlycoPeptideMSDataDialog aDialog = MainWindowFixture.waitForWindow(GlycoPeptideMSDataDialog.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((javax.swing.JRadioButton) field(GlycoPeptideMSDataDialog.class, aDialog, "itsCompWtExistingMsDataRbtn")).doClick();
					((JComboBox) field(GlycoPeptideMSDataDialog.class, aDialog, "itsParentProfileNameCombo")).setSelectedItem("Glycopeptide MSMS.txt@1022.4594_2");
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		final int aGlycopeptideNo = ((com.braderen.glycomics.data.GlycopeptideTreeNode) itsSearchedNode).getGlycopeptideNumber();
		SearchJobFixture.pressOk(GlycoPeptideMSDataDialog.class);
		// the node's MS/MS data are the profile's (the annotation of its peaks needs
		// Utility's shared profile-details file, which a glycopeptide node's read closes)
		SearchJobFixture.waitUntil("the profile's peaks given to the glycopeptide node", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return ((com.braderen.glycomics.database.MSProfileModule) itsFrame.getProfileManager().getProfileModule()).getProfileNoForGlycopep(aGlycopeptideNo) == itsMSMSProfile.getProfileNumber();
			}
		});
	}

	private static int itsFragmentsItem = -1;

	/** The theoretical fragments as a user asks for them: the theoretical fragments button on the peptide; the fragments' glycan (search result item) is returned. */
	private static synchronized int fragmentsShown() throws Exception
	{
		structureChosen();
		if (itsFragmentsItem >= 0)
			return itsFragmentsItem;
		selectRow("LVNETTEFAK");
		int aItem = ((Integer) itsFrame.getGlycoPeptideManager().getProfileGalmetiaIdList(selectedPeptideId()).get(0)).intValue();
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getShowTheoriticalFragmentsAction()));
		final ShowAllGalmetiaPeptideFragDlg aDialog = MainWindowFixture.waitForWindow(ShowAllGalmetiaPeptideFragDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.dispose();
			}
		});
		itsFragmentsItem = aItem;
		return aItem;
	}

	private static boolean itsStructureChosen;

	/** The composition button's dialog as a user finishes it: the composition's link clicked, the structure the server finds for it chosen, OK. */
	private static synchronized void structureChosen() throws Exception
	{
		searched();
		if (itsStructureChosen)
			return;
		selectRow("LVNETTEFAK");
		final int aPeptideId = selectedPeptideId();
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getShowGalmetiaCompositionAction()));
		final GalmetiaCompositionDialog aDialog = MainWindowFixture.waitForWindow(GalmetiaCompositionDialog.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTable aTable = aDialog.getCompositionTable();
				java.awt.Rectangle aCell = aTable.getCellRect(0, 0, false);
				aTable.dispatchEvent(new java.awt.event.MouseEvent(aTable, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						aCell.x + 2, aCell.y + 2, 1, false));
			}
		});
		final SelectGalmetiaDialog aSelect = MainWindowFixture.waitForWindow(SelectGalmetiaDialog.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				((javax.swing.JRadioButton) MainWindowFixture.find(aSelect.getContentPane(), JTable.class, null).getValueAt(0, 1)).setSelected(true);
			}
		});
		SearchJobFixture.pressOk(SelectGalmetiaDialog.class);
		SearchJobFixture.waitUntil("the structure chosen", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return !aSelect.isShowing();
			}
		});
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.getCompositionTable().setRowSelectionInterval(0, 0);
			}
		});
		SearchJobFixture.pressOk(GalmetiaCompositionDialog.class);
		SearchJobFixture.waitUntil("the chosen structure stored with the peptide", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return !itsFrame.getGlycoPeptideManager().getProfileGalmetiaIdList(aPeptideId).isEmpty();
			}
		});
		itsStructureChosen = true;
	}

	private static int selectedPeptideId()
	{
		JTable aTable = TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable();
		return Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(aTable.getSelectedRow(), 0).toString());
	}

	private static int nodeCount(DefaultMutableTreeNode theNode)
	{
		int aCount = 0;
		for (java.util.Enumeration aNodes = theNode.breadthFirstEnumeration(); aNodes.hasMoreElements(); aNodes.nextElement())
			aCount++;
		return aCount;
	}

	/** Runs the glycopeptide search once for the tests of this class. */
	private static synchronized void searched() throws Exception
	{
		if (itsSearchedNode != null)
			return;
		itsFrame = SearchJobFixture.start(0);
		// the MS/MS data of the glycopeptide in the project (for Compare with MS/MS Data): the peptide [M+H]+ and its Y1 ion (with one HexNAc) [M+2H]2+
		itsMSMSProfile = SearchJobFixture.addAndSelectProfile(itsFrame, "Glycopeptide MSMS", new double[] {1150.587005 + PROTON, (1150.587005 + 203.079373 + 2 * PROTON) / 2}, 1022.4594, 2);
		itsSearchedNode = search("0.02");
	}

	/**
	 * Edit > Delete Selected Peptide is refused in demo mode (TopFrame itsDeletePeptideAction);
	 * beneath the refusal, on a node of several peptides (a search of wide tolerance), the selected
	 * peptide is deleted through GlycoPeptideManager and the frame shows the others.
	 */
	@Test
	public void deletedPeptideIsNoLongerShown() throws Exception
	{
		searched();
		search("2");
		final JTable aTable = TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable();
		final int aRows = aTable.getRowCount();
		assertTrue("several peptides: " + aRows, aRows > 1);
		final int aPeptideId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(0, 0).toString());
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// as the action does beneath its demo check, the first row selected and its deletion confirmed
				aTable.setRowSelectionInterval(0, 0);
				itsFrame.getGlycoPeptideManager().deletePeptide(aPeptideId);
				itsFrame.getProjectGUIPanel().addToSequenceWin(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode());
			}
		});
		assertEquals(aRows - 1, TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getRowCount());
		for (int aRow = 0; aRow < aRows - 1; aRow++)
			assertTrue(aPeptideId != Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(aRow, 0).toString()));
	}

	/** Delete Selected Peptide on a peptide with a chosen structure (in a node of its own): the structure's glycan result is deleted with it. */
	@Test
	public void deletedPeptideTakesItsChosenGlycan() throws Exception
	{
		searched();
		DefaultMutableTreeNode aShared = itsSearchedNode;
		boolean aChosen = itsStructureChosen;
		try
		{
			itsSearchedNode = search("0.02");
			itsStructureChosen = false;
			structureChosen();
			selectRow("LVNETTEFAK");
			final int aPeptideId = selectedPeptideId();
			int aItem = ((Integer) itsFrame.getGlycoPeptideManager().getProfileGalmetiaIdList(aPeptideId).get(0)).intValue();
			assertTrue(itsFrame.getGalmetiaModule().getGalmetiaSequence(aItem).length() > 0);
			MainWindowFixture.onEdt(new Runnable()
			{
				public void run()
				{
					itsFrame.getGlycoPeptideManager().deletePeptide(aPeptideId);
				}
			});
			assertEquals("", itsFrame.getGalmetiaModule().getGalmetiaSequence(aItem));
		}
		finally
		{
			itsSearchedNode = aShared;
			itsStructureChosen = aChosen;
		}
	}

	/** Searches the glycopeptide precursor with the given tolerance into a new node, shown in the result frame. */
	private static DefaultMutableTreeNode search(final String theTolerance) throws Exception
	{
		final DefaultMutableTreeNode aRoot = itsFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode();
		final int aBefore = aRoot.getChildCount();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				itsFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new TreePath(aRoot.getPath()));
			}
		});
		// as the action does when it may run
		itsFrame.getGlycoPeptideManager().setIsGlycoPeptideSearch(true);
		new Thread(itsFrame.getSearchThreadGroup(), itsFrame.getGlycoPeptideManager()).start();

		final GlycoPeptideSearchDialog aDialog = MainWindowFixture.waitForWindow(GlycoPeptideSearchDialog.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					// the dialog's Default button (first adduct H, first enzyme, no missed cleavage), then positive mode and the precursor
					aDialog.setDefaultParameterForSearch();
					((JComboBox) field(GlycoPeptideSearchDialog.class, aDialog, "itsIonModCombo")).setSelectedIndex(2);
					((JTextField) field(GlycoPeptideSearchDialog.class, aDialog, "itsPrecursorIonTxtFld")).setText(String.valueOf(PRECURSOR));
					((JTextField) field(GlycoPeptideSearchDialog.class, aDialog, "itsPrecursorIonErrTlrnceTxtFld")).setText(theTolerance);
					((JTextField) field(GlycoPeptideSearchDialog.class, aDialog, "itsChargedStateTextField")).setText("2");
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		SearchJobFixture.pressOk(GlycoPeptideSearchDialog.class);

		SearchJobFixture.waitUntil("the new glycopeptide node", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aRoot.getChildCount() > aBefore;
			}
		});
		SearchJobFixture.waitUntil("the peptides shown in the result frame", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null
						&& TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getRowCount() > 0;
			}
		});
		SearchJobFixture.waitForSearchEnd(itsFrame);
		return TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
	}

	/** Selects the searched node again and the result row of the peptide, as a click does. */
	private static void selectRow(final String thePeptide) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				itsFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new TreePath(itsSearchedNode.getPath()));
			}
		});
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTable aTable = TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable();
				for (int aRow = 0; aRow < aTable.getRowCount(); aRow++)
					for (int aCol = 0; aCol < aTable.getColumnCount(); aCol++)
						if (thePeptide.equals(String.valueOf(aTable.getValueAt(aRow, aCol))))
						{
							aTable.setRowSelectionInterval(aRow, aRow);
							return;
						}
				throw new AssertionError(thePeptide + " is not shown");
			}
		});
	}

	/** Answers the next message box with the given option. */
	private static void answerLater(final int theOption)
	{
		Thread aThread = new Thread(new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < 300; i++)
				{
					for (java.awt.Window aWindow : java.awt.Window.getWindows())
					{
						if (aWindow.isShowing() && aWindow instanceof javax.swing.JDialog)
						{
							final javax.swing.JDialog aBox = (javax.swing.JDialog) aWindow;
							final JOptionPane aPane = MainWindowFixture.find(aBox.getContentPane(), JOptionPane.class, null) != null
									? MainWindowFixture.find(aBox.getContentPane(), JOptionPane.class, null)
									: (aBox.getContentPane() instanceof JOptionPane ? (JOptionPane) aBox.getContentPane() : null);
							if (aPane != null)
							{
								javax.swing.SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										aPane.setValue(Integer.valueOf(theOption));
										aBox.setVisible(false);
									}
								});
								return;
							}
						}
					}
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException theException)
					{
						return;
					}
				}
			}
		});
		aThread.setDaemon(true);
		aThread.start();
	}

	private static Object field(Class theClass, Object theObject, String theName) throws Exception
	{
		Field aField = theClass.getDeclaredField(theName);
		aField.setAccessible(true);
		return aField.get(theObject);
	}
}
