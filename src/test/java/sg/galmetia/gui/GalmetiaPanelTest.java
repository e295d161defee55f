package sg.galmetia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

import sg.galmetia.EditMode;
import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;
import sg.galmetia.io.GalmetiaInterpreter;

/**
 * The structure editor of the Draw Galmetia tab (needs a display: run under xvfb-run). Its unit
 * menus come from the monomer tables of the constant database, which the program fills from the
 * data files of Data/ (ProteinDataBase). A
 * structure shown in the editor and taken back as KCF is the same structure, and the editor
 * offers its rightmost residue as the reducing end.
 */
public class GalmetiaPanelTest {

	/**
	 * Gal has a y of 5.0, so a non-zero y must also come back unchanged.
	 */
	private static final String KCF = "ENTRY                         Galmetia\n"
			+ "NODE        3\n"
			+ "            1   GlcNAc     0.0     0.0\n"
			+ "            2   Man      -10.0     0.0\n"
			+ "            3   Gal      -20.0     5.0\n"
			+ "EDGE        2\n"
			+ "            1     2:b1     1:4\n"
			+ "            2     3:a1     2:3\n"
			+ "///\n";

	@Test
	public void structureShownInTheEditorIsTakenBackUnchanged() throws Exception {
		final TopFrame aFrame = MainWindowFixture.topFrame();
		// the unit menus of the editor are built from the monomer groups of the constant database;
		// a new constant database gets its tables and the data files' rows
		if (new MonomerInfoDataModule().getAllGroupNameList().isEmpty()) {
			// This order matters: tables before rows, and the maps last because they are read from
			// the rows.
			ProteinDataBase.createTables();
			ProteinDataBase.addMonomerInfo();
			MonomerInfoDataModule.loadMonomerMap();
			MonomerInfoDataModule.loadNGOCMap();
		}
		// Final arrays carry results out of the runnable; they are read after onEdt returns.
		final String[] aResult = new String[3];
		final int[] aCount = new int[1];
		MainWindowFixture.onEdt(new Runnable() {
			public void run() {
				GalmetiaPanel aPanel = new GalmetiaPanel(aFrame);
				aPanel.setGalmetia(KCF);
				String aKCF = aPanel.getGalmetia();
				aCount[0] = aPanel.getGalmetiaStringCanvas(aKCF);
				// Runs of spaces and tabs are collapsed, so only the values are compared and not
				// the column spacing.
				aResult[0] = aKCF.replaceAll("[ \\t]+", " ");
				aResult[1] = aPanel.getXReducTerm().toString();
				aResult[2] = String.valueOf(aPanel.getMonoMerExist());
			}
		});
		assertEquals(3, aCount[0]);
		assertEquals(true, aResult[0].contains(" 1 GlcNAc 0.0 0.0"));
		assertEquals(true, aResult[0].contains(" 2 Man -10.0 0.0"));
		assertEquals(true, aResult[0].contains(" 3 Gal -20.0 5.0"));
		assertEquals(true, aResult[0].contains("EDGE 2"));
		assertEquals("[GlcNAc]", aResult[1]);
		assertEquals("false", aResult[2]);
	}

	/**
	 * A structure drawn a little past the right edge of the editor, and a single residue there,
	 * are painted back inside the editor.
	 */
	@Test
	public void structurePastTheRightEdgeIsPaintedInside() throws Exception {
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final int[] aX = new int[2];
		MainWindowFixture.onEdt(new Runnable() {
			public void run() {
				// A fresh canvas, 400 by 300 pixels at scale 10, with a virtual screen of the same
				// size.
				GalmetiaCanvas aCanvas = new GalmetiaCanvas(new GalmetiaPanel(aFrame), new EditMode());
				aCanvas.setSize(400, 300);
				aCanvas.setVirtualScreen(400, 300);
				aCanvas.setDispScale(10);
				Vector aTwo = new Vector();
				aTwo.add("ENTRY                         Galmetia");
				aTwo.add("NODE        2");
				aTwo.add("            1   GlcNAc     0.0     0.0");
				aTwo.add("            2   Man      -10.0     0.0");
				aTwo.add("EDGE        1");
				aTwo.add("            1     2:b1     1:4");
				Vector aOne = new Vector();
				aOne.add("ENTRY                         Galmetia");
				aOne.add("NODE        1");
				aOne.add("            1   GlcNAc     0.0     0.0");
				Vector[] aDrawn = { aTwo, aOne };
				for (int i = 0; i < 2; i++) {
					Reaction aReaction = new Reaction();
					new GalmetiaInterpreter(aDrawn[i]).interpret(aReaction);
					Galmetia aGalmetia = (Galmetia) aReaction.getObject(0);
					// The origin sits 5 pixels inside the right edge, where an unmoved structure
					// would paint partly outside.
					aGalmetia.set0point(new Dimension(395, 150));
					aCanvas.paintGalmetia(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics(), aGalmetia);
					// The painted x of unit 1 at scale 10 must end up at least 10 pixels inside
					// either edge.
					aX[i] = aGalmetia.getUnit(1).DX(10);
				}
			}
		});
		assertTrue("rightmost unit at " + aX[0], aX[0] >= 10 && aX[0] <= 390);
		assertTrue("single unit at " + aX[1], aX[1] >= 10 && aX[1] <= 390);
	}
}
