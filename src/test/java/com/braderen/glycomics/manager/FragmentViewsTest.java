package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.gui.MSnParametersDialog;
import com.braderen.glycomics.gui.MSnSeqPathwayDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.glycomics.report.ResultsProject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MSn views of a search hit from the started main window (FragmentJobFixture, the
 * search-server stand-in; run under xvfb-run): the next-level MSn fragmentation, the
 * sequential MSn workflow and the theoretical fragments and the structure of the parent
 * fragment, in the MS Annotation tab of the hit.
 */
public class FragmentViewsTest
{
	private static TopFrame itsFrame;

	@BeforeClass
	public static void startMainWindow() throws Exception
	{
		itsFrame = SearchJobFixture.start(1500);
		// Message boxes raised during searches are answered, so no modal box stalls the tests.
		SearchJobFixture.answerMessageBoxes();
	}

	/** The Sequential MSn Workflow of an annotated hit names its profile, its galmetia and its precursor. */
	@Test
	public void msnWorkflowDescribesTheAnnotatedHit() throws Exception
	{
		FragmentJobFixture.annotate(itsFrame, "Core pathway");
		// A throwaway button bound to the action fires it without having to find its menu item.
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getMSnSeqPathwayAction()));
		MSnSeqPathwayDlg aDialog = MainWindowFixture.waitForWindow(MSnSeqPathwayDlg.class);
		// Reads a private field, so renaming itsEditorPane breaks this test.
		Field aField = MSnSeqPathwayDlg.class.getDeclaredField("itsEditorPane");
		aField.setAccessible(true);
		String aShown = ((javax.swing.JEditorPane) aField.get(aDialog)).getDocument().getText(0, ((javax.swing.JEditorPane) aField.get(aDialog)).getDocument().getLength());
		ResultsProject.closeDialogs();
		// its MS level 2 row: the profile, the precursor (charge), the galmetia and its composition
		String aRow = aShown.substring(aShown.indexOf("Error tolerance (Precursor/ fragment)")).replaceAll("\\s+", " ");
		assertTrue(aRow, aRow.contains(" 2 "));
		// Profile name, ".txt@", the precursor at CORE_NA (3 × 162.052824 + 2 × 203.079373 +
		// 18.010565 + 22.989218 = 933.317001), then "_1".
		assertTrue(aRow, aRow.contains("Core pathway.txt@933.317001_1"));
		assertFalse(aRow, aRow.contains("null ("));
		// The precursor to three decimals, with its charge 1 in brackets.
		assertTrue(aRow, aRow.contains("933.317(1)"));
		assertTrue(aRow, aRow.contains("SI32000 Hex3HexNAc2"));
	}

	/** The MSn parameters open for a hit whose search kept no precursor charge. */
	@Test
	public void msnParametersOpenWhenTheSearchKeptNoCharge() throws Exception
	{
		FragmentJobFixture.annotate(itsFrame, "Core no charge");
		int aProfileNo = itsFrame.getSelectedProfileNo();
		final com.braderen.glycomics.data.StandardSearchParameters aParams = itsFrame.getGalmetiaModule().getSearchParameters(aProfileNo, itsFrame.getGalmetiaModule().getParamType(aProfileNo));
		// With the charge cleared, the test passes only if building the dialog below throws
		// nothing.
		aParams.setSelectedChargedItem(null);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				new MSnParametersDialog(itsFrame, aParams, true, "", "").dispose();
			}
		});
	}

	/** Theoretical Fragments of the parent fragment in the MS Annotation tab; with no MSn level chosen, those of the hit. */
	@Test
	public void msnTheoreticalFragmentsAreThoseOfTheHit() throws Exception
	{
		FragmentJobFixture.annotate(itsFrame, "Core MSn fragments");
		// The stored count is read before the dialog opens, from the hit's key.
		int aStored = itsFrame.getGalmetiaModule().getFragmentInfoDetailObj(TopFrame.ACTIVE_FRAME.getKey()).getGlycosidicVector().size();
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getViewMSnTheoriticalFragmentsAction()));
		ShowAllFragmentsDlg aDialog = MainWindowFixture.waitForWindow(ShowAllFragmentsDlg.class);
		String aTitle = aDialog.getTitle();
		Field aField = ShowAllFragmentsDlg.class.getDeclaredField("itsGlyTable");
		aField.setAccessible(true);
		int aRows = ((JTable) aField.get(aDialog)).getRowCount();
		ResultsProject.closeDialogs();
		assertEquals("Theoretical Fragments (SI32000)", aTitle);
		assertTrue(aStored > 0);
		// Each stored glycosidic fragment is one row of the dialog's table.
		assertEquals(aStored, aRows);
	}

	/**
	 * The next-level fragmentation, then the parent fragment's structure: Next Level MS (MSn) on the annotated Y ion of the hit (the core less
	 * a Man) fragments that fragment, whose precursor and fragments hold its residues' masses; View
	 * Structure then draws the parent fragment's four residues.
	 */
	@Test
	public void nextLevelMSnFragmentsTheSelectedFragmentAndShowsItsStructure() throws Exception
	{
		FragmentJobFixture.annotate(itsFrame, "Core next level");
		// 2 × 162.052824 + 2 × 203.079373 + 18.010565 = 748.274959, matched to within 1e-3 below.
		final double aY = 2 * 162.052824 + 2 * 203.079373 + 18.010565;
		final MSAnnotationPanel aPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();
		final FragmentInfo[] aSelected = new FragmentInfo[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				Vector aRows = aPanel.getTableModel().getDataVector();
				for (int aRow = 0; aRow < aRows.size() && aSelected[0] == null; aRow++)
					if (String.valueOf(((Vector) aRows.get(aRow)).get(4)).startsWith("<html>"))
					{
						aPanel.getTable().setRowSelectionInterval(aRow, aRow);
						aSelected[0] = aPanel.getSelFragmentInfoObj();
					}
			}
		});
		assertEquals(aY, aSelected[0].getMass(), 1e-3);
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getMSnNextAction()));
		final MSnParametersDialog aParameters = MainWindowFixture.waitForWindow(MSnParametersDialog.class);
		// the profile of the next level's peaks (here the hit's own) and its precursor's charge, as the user picks them
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					// Private fields, so their names must stay as given for the test to drive the
					// dialog.
					Field aField = MSnParametersDialog.class.getDeclaredField("itsParentProfileNameCombo");
					aField.setAccessible(true);
					javax.swing.JComboBox aProfiles = (javax.swing.JComboBox) aField.get(aParameters);
					for (int i = 0; i < aProfiles.getItemCount(); i++)
						if (String.valueOf(aProfiles.getItemAt(i)).contains("Core next level"))
							aProfiles.setSelectedIndex(i);
					aField = MSnParametersDialog.class.getDeclaredField("itsChargedStateComboBox");
					aField.setAccessible(true);
					((javax.swing.JComboBox) aField.get(aParameters)).setSelectedItem("1");
				}
				catch (Exception theException)
				{
					// A Runnable cannot throw checked exceptions, so a reflection failure is
					// rethrown as an AssertionError.
					throw new AssertionError(theException);
				}
			}
		});
		SearchJobFixture.pressOk(MSnParametersDialog.class);
		// The key of the hit still selected after OK; the next level is stored under it and the
		// parent fragment's ID.
		final int aKey = TopFrame.ACTIVE_FRAME.getKey();
		SearchJobFixture.waitUntil("the next level's fragments stored", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// Done only when the panel has this fragment as its parent and the next level's
				// details are stored.
				return aPanel.getSelectedParentFragID() == aSelected[0].getFragID()
						&& itsFrame.getGalmetiaModule().getFragmentInfoDetailObj(aKey, aSelected[0].getFragID()) != null;
			}
		});
		FragmentInfoDetail aNext = itsFrame.getGalmetiaModule().getFragmentInfoDetailObj(aKey, aSelected[0].getFragID());
		ResultsProject.closeDialogs();
		assertEquals(aY, aNext.getParentIonMass(), 1e-3);
		List aMasses = new ArrayList();
		for (Object aRow : aNext.getGlycosidicVector())
			aMasses.add(Math.round(Double.parseDouble(String.valueOf(((Vector) aRow).get(3))) * 1000) / 1000.0);
		// B of a Man, Y of the chitobiose
		assertTrue(aMasses.toString(), aMasses.contains(162.053) && aMasses.contains(424.169));

		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getViewMSnFragmentStrucAction()));
		final DrawGalmetiaDlg aDialog = MainWindowFixture.waitForWindow(DrawGalmetiaDlg.class);
		List aNames = new ArrayList();
		Field aDrawn = com.braderen.glycomics.drawing.gui.GalmetiaCanvas.class.getDeclaredField("itsStructureInfoDetailObj");
		aDrawn.setAccessible(true);
		for (Object aNode : ((com.braderen.glycomics.data.StructureInfoDetail) aDrawn.get(aDialog.getGalmetiaPanelObj().getGalmetiaCanvasObj())).getNodeInfoList())
			aNames.add(((GalmetiaNodeInfo) aNode).getNodeName());
		ResultsProject.closeDialogs();
		// Order follows the drawn structure's node list, so a change in node order fails this
		// check.
		assertEquals("[GlcNAc, GlcNAc, Man, Man]", aNames.toString());
	}
}
