package sg.galmetia.gui;

import static org.junit.Assert.assertEquals;

import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;

import org.junit.Test;

/**
 * The structure editor of the Draw Galmetia tab (needs a display: run under xvfb-run). Its unit
 * menus come from the monomer tables of the constant database, which the program fills from the
 * data files of Data/ (ProteinDataBase). A
 * structure shown in the editor and taken back as KCF is the same structure, and the editor
 * offers its rightmost residue as the reducing end.
 */
public class GalmetiaPanelTest {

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
			ProteinDataBase.createTables();
			ProteinDataBase.addMonomerInfo();
			MonomerInfoDataModule.loadMonomerMap();
			MonomerInfoDataModule.loadNGOCMap();
		}
		final String[] aResult = new String[3];
		final int[] aCount = new int[1];
		MainWindowFixture.onEdt(new Runnable() {
			public void run() {
				GalmetiaPanel aPanel = new GalmetiaPanel(aFrame);
				aPanel.setGalmetia(KCF);
				String aKCF = aPanel.getGalmetia();
				aCount[0] = aPanel.getGalmetiaStringCanvas(aKCF);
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
}
