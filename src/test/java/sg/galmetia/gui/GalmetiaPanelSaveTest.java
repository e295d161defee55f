/*
 * Runs the save path with no window, in four steps. Node and edge lines are interpreted into a
 * Reaction, which the descriptor turns back into KCF lines in simple mode. The lines are then
 * written with a numbered ENTRY and parsed by GFileProcessor for that number. The steps pass only
 * text to each other, so a change in the layout either side writes or reads shows up as a mismatch
 * in names, coordinates or edge count.
 */
package sg.galmetia.gui;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.parser.manager.GFileProcessor;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sg.galmetia.Reaction;
import sg.galmetia.io.GalmetiaDescriptor;
import sg.galmetia.io.GalmetiaInterpreter;

/**
 * Saving a drawn structure: the editor writes its drawing as KCF (GalmetiaDescriptor, the form
 * GalmetiaPanel.getGalmetia gives, its ENTRY the structure number) to galmetia.txt, and the
 * drawing manager reads that entry back (GFileProcessor.loadCompiledKCFFile with the structure
 * number). The entry read back holds the drawn residues and linkages.
 */
public class GalmetiaPanelSaveTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void drawnStructureSavedIsReadBackByTheDrawingManagerPath() throws Exception {
		// Node lines carry an index, a residue name and two coordinates; edge lines carry an index
		// and two node terms.
		Vector aDrawn = new Vector();
		aDrawn.add("NODE        3");
		aDrawn.add("            1   GlcNAc     0.0     0.0");
		aDrawn.add("            2   Man      -10.0     0.0");
		aDrawn.add("            3   Gal      -20.0     0.0");
		aDrawn.add("EDGE        2");
		aDrawn.add("            1     2:b1     1:4");
		aDrawn.add("            2     3:a1     2:3");
		Reaction aReaction = new Reaction();
		new GalmetiaInterpreter(aDrawn).interpret(aReaction);

		Vector aLines = new Vector();
		// The descriptor appends its output lines to aLines, so the Vector is read only after
		// describe() returns.
		GalmetiaDescriptor aDescriptor = new GalmetiaDescriptor(aLines);
		aDescriptor.setModeSimple(true);
		aDescriptor.describe(aReaction);
		StringBuffer aKCF = new StringBuffer();
		for (int i = 0; i < aLines.size(); i++) {
			aKCF.append(aLines.elementAt(i)).append("\n");
		}
		// the reducing end is the rightmost unit
		assertEquals("[GlcNAc]", aDescriptor.getXReducing().toString());
		// Three linked units, so the structure is not a monomer.
		assertEquals(false, aDescriptor.getMonoMer());

		File aFile = itsFolder.newFile("galmetia.txt");
		FileWriter aWriter = new FileWriter(aFile);
		// The descriptor writes ENTRY followed straight by "Galmetia" with no number. The number 7
		// is inserted so that the loader, asked for "7", finds this entry.
		aWriter.write(aKCF.toString().replaceFirst("ENTRY\\s+Galmetia", "ENTRY       7     Galmetia"));
		aWriter.close();
		List aSelected = new ArrayList();
		aSelected.add("7");
		// Only entries whose number is in aSelected come back, hence exactly one result.
		List aParsed = new GFileProcessor().loadCompiledKCFFile(aFile, aSelected, null);

		assertEquals(1, aParsed.size());
		ParsedGalmetiaInfo aInfo = (ParsedGalmetiaInfo) aParsed.get(0);
		assertEquals("7", aInfo.getGalmetiaID());
		List aNodes = aInfo.getNodeInfoList();
		assertEquals(3, aNodes.size());
		List aNames = new ArrayList();
		for (int i = 0; i < aNodes.size(); i++) {
			aNames.add(((NodeInfo) aNodes.get(i)).getNodeName());
		}
		assertEquals("[GlcNAc, Man, Gal]", aNames.toString());
		// Man's x coordinate of -10.0 passes through interpret, describe and parse unchanged,
		// checked with zero tolerance.
		assertEquals(-10.0, ((NodeInfo) aNodes.get(1)).getXCordinate(), 0.0);
		assertEquals(2, aInfo.getEdgeInfoList().size());
	}
}
