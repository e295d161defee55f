package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.gui.MSnSeqPathwayDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.lang.reflect.Field;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MSn views of a search hit from the started main window (FragmentJobFixture, the
 * search-server stand-in; run under xvfb-run): H5 the sequential MSn workflow and H6 the
 * theoretical fragments of the parent fragment, in the MS Annotation tab of the hit.
 */
public class FragmentViewsTest
{
	private static TopFrame itsFrame;

	@BeforeClass
	public static void startMainWindow() throws Exception
	{
		itsFrame = SearchJobFixture.start(1500);
		SearchJobFixture.answerMessageBoxes();
	}

	/** H5: the Sequential MSn Workflow of an annotated hit names its profile, its galmetia and its precursor. */
	@Test
	public void msnWorkflowDescribesTheAnnotatedHit() throws Exception
	{
		FragmentJobFixture.annotate(itsFrame, "Core pathway");
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getMSnSeqPathwayAction()));
		MSnSeqPathwayDlg aDialog = MainWindowFixture.waitForWindow(MSnSeqPathwayDlg.class);
		Field aField = MSnSeqPathwayDlg.class.getDeclaredField("itsEditorPane");
		aField.setAccessible(true);
		String aShown = ((javax.swing.JEditorPane) aField.get(aDialog)).getDocument().getText(0, ((javax.swing.JEditorPane) aField.get(aDialog)).getDocument().getLength());
		FragmentJobFixture.closeDialogs(itsFrame);
		// its MS level 2 row: the profile, the precursor (charge), the galmetia and its composition
		String aRow = aShown.substring(aShown.indexOf("Error tolerance (Precursor/ fragment)")).replaceAll("\\s+", " ");
		assertTrue(aRow, aRow.contains(" 2 "));
		assertTrue(aRow, aRow.contains("Core pathway.txt@933.317001_1"));
		assertTrue(aRow, aRow.contains("933.317(1)"));
		assertTrue(aRow, aRow.contains("SI32000 Hex3HexNAc2"));
	}

	/** H6: Theoretical Fragments of the parent fragment in the MS Annotation tab; with no MSn level chosen, those of the hit. */
	@Test
	public void msnTheoreticalFragmentsAreThoseOfTheHit() throws Exception
	{
		FragmentJobFixture.annotate(itsFrame, "Core MSn fragments");
		int aStored = itsFrame.getGalmetiaModule().getFragmentInfoDetailObj(TopFrame.ACTIVE_FRAME.getKey()).getGlycosidicVector().size();
		MainWindowFixture.clickLater(new javax.swing.JButton(itsFrame.getViewMSnTheoriticalFragmentsAction()));
		ShowAllFragmentsDlg aDialog = MainWindowFixture.waitForWindow(ShowAllFragmentsDlg.class);
		String aTitle = aDialog.getTitle();
		Field aField = ShowAllFragmentsDlg.class.getDeclaredField("itsGlyTable");
		aField.setAccessible(true);
		int aRows = ((JTable) aField.get(aDialog)).getRowCount();
		FragmentJobFixture.closeDialogs(itsFrame);
		assertEquals("Theoretical Fragments (SI32000)", aTitle);
		assertTrue(aStored > 0);
		assertEquals(aStored, aRows);
	}
}
