package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the started main window (run under xvfb-run): a structure drawn and saved
 * (NewGalmetiaDrawManagerTest.drawAndSave) shows in its frame's table, and View > Galmetia
 * Structure on its row draws it in GalmetiaDrawingManager's structure dialog.
 */
public class GalmetiaDrawingManagerTest
{
	private static TopFrame itsFrame;

	@BeforeClass
	public static void startMainWindow() throws Exception
	{
		// The main window is shared by the tests of this class.
		itsFrame = MainWindowFixture.topFrame();
		SearchJobFixture.answerMessageBoxes();
	}

	/** The saved structure is listed in its frame and View > Galmetia Structure draws its residues. */
	@Test
	public void savedStructureIsListedAndViewedAsDrawn() throws Exception
	{
		// Relies on the frame showing no structure but this one, as the row count below checks.
		NewGalmetiaDrawManagerTest.drawAndSave(itsFrame, "G2");
		final JTable[] aTable = new JTable[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Swing components are read on the EDT.
				aTable[0] = structureTable(TopFrame.ACTIVE_FRAME.getContentPane());
			}
		});
		assertEquals("the saved structure is the frame's one row", 1, aTable[0].getRowCount());
		// Column 1 of the model holds the structure name.
		assertEquals("G2", aTable[0].getModel().getValueAt(0, 1));
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Selecting the row is what enables View > Galmetia Structure.
				aTable[0].setRowSelectionInterval(0, 0);
			}
		});
		JMenuItem aView = MainWindowFixture.menuItem(itsFrame, MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE"));
		assertTrue("View > Galmetia Structure is offered for the saved structure", aView.isEnabled());
		MainWindowFixture.clickLater(aView);
		final DrawGalmetiaDlg aDialog = MainWindowFixture.waitForWindow(DrawGalmetiaDlg.class);
		List aNames = new ArrayList();
		java.lang.reflect.Field aDrawn = com.braderen.glycomics.drawing.gui.GalmetiaCanvas.class.getDeclaredField("itsStructureInfoDetailObj");
		aDrawn.setAccessible(true);
		for (Object aNode : ((com.braderen.glycomics.data.StructureInfoDetail) aDrawn.get(aDialog.getGalmetiaPanelObj().getGalmetiaCanvasObj())).getNodeInfoList())
			aNames.add(((GalmetiaNodeInfo) aNode).getNodeName());
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Disposed on the EDT so it does not stay open for later tests.
				aDialog.dispose();
			}
		});
		// The residues drawn are those of the saved structure, in node-list order.
		assertEquals("[GlcNAc, GlcNAc, Man]", aNames.toString());
	}

	/** The table of the structure frame (the one whose model is the frame's structure model). */
	static JTable structureTable(java.awt.Container theContainer)
	{
		// Depth-first over nested containers. The first match wins, and null comes back when no
		// table matches.
		for (java.awt.Component aChild : theContainer.getComponents())
		{
			// Matched by model identity, not by type alone, since the frame holds other tables.
			if (aChild instanceof JTable && ((JTable) aChild).getModel() == TopFrame.ACTIVE_FRAME.getTableStructureModel())
				return (JTable) aChild;
			if (aChild instanceof java.awt.Container)
			{
				JTable aFound = structureTable((java.awt.Container) aChild);
				if (aFound != null)
					return aFound;
			}
		}
		return null;
	}
}
