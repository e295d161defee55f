package sg.galmetia.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;

/**
 * A structure drawn in the editor is kept as KCF lines: written by GalmetiaDescriptor, read
 * back by GalmetiaInterpreter. A structure written and read back is the same structure.
 */
public class GalmetiaInterpreterTest {

	/**
	 * A new Vector is built each call, so a test may insert or replace lines without affecting the
	 * others.
	 */
	private static Vector kcf() {
		Vector aLines = new Vector();
		aLines.add("ENTRY                         Galmetia");
		aLines.add("NODE        3");
		aLines.add("            1   GlcNAc     0.0     0.0");
		aLines.add("            2   Man      -10.0     0.0");
		aLines.add("            3   Gal      -20.0     0.0");
		aLines.add("EDGE        2");
		aLines.add("            1     2:b1     1:4");
		aLines.add("            2     3:a1     2:3");
		aLines.add("///");
		return aLines;
	}

	private static Reaction read(Vector theLines) {
		Reaction aReaction = new Reaction();
		new GalmetiaInterpreter(theLines).interpret(aReaction);
		return aReaction;
	}

	/**
	 * This collects one section's header and rows with whitespace collapsed. A section ends at the
	 * next NODE, EDGE or /// line.
	 */
	private static List tokens(Vector theLines, String theSection) {
		List aRows = new ArrayList();
		boolean aIn = false;
		for (int i = 0; i < theLines.size(); i++) {
			String aLine = ((String) theLines.get(i)).trim();
			if (aLine.startsWith("NODE") || aLine.startsWith("EDGE") || aLine.startsWith("///")) {
				aIn = aLine.startsWith(theSection);
				if (aIn)
					aRows.add(aLine.replaceAll("\\s+", " "));
				continue;
			}
			if (aIn)
				aRows.add(row(aLine.split("\\s+"), theSection));
		}
		return aRows;
	}

	/**
	 * A node row as "number name x y"; an edge row as its number and its two ends in a fixed
	 * order, as the editor writes the ends in either order.
	 */
	private static String row(String[] theTokens, String theSection) {
		if (theSection.equals("NODE"))
			return theTokens[0] + " " + theTokens[1] + " " + Double.parseDouble(theTokens[2]) + " "
					+ Double.parseDouble(theTokens[3]);
		String aEnd1 = theTokens[1];
		String aEnd2 = theTokens[2];
		// The ends are sorted as strings: "2:b1 1:4" becomes "1:4 2:b1".
		return theTokens[0] + " " + (aEnd1.compareTo(aEnd2) < 0 ? aEnd1 + " " + aEnd2 : aEnd2 + " " + aEnd1);
	}

	@Test
	public void structureWrittenAndReadBackIsTheSame() {
		Reaction aFirst = read(kcf());
		assertEquals(1, aFirst.objectNum());
		Galmetia aGalmetia = (Galmetia) aFirst.getObject(0);
		assertEquals(3, aGalmetia.getUnitNum());
		assertEquals(2, aGalmetia.getConnectionNum());

		Vector aSaved = new Vector();
		GalmetiaDescriptor aDescriptor = new GalmetiaDescriptor(aSaved);
		// Both writes use the same mode, so the two outputs can be compared line for line.
		aDescriptor.setModeSimple(false);
		aDescriptor.describe(aFirst);
		assertTrue(aSaved.toString(), aSaved.size() > 0);

		Reaction aSecond = read(aSaved);
		Galmetia aReadBack = (Galmetia) aSecond.getObject(0);
		assertEquals(aGalmetia.getUnitNum(), aReadBack.getUnitNum());
		assertEquals(aGalmetia.getConnectionNum(), aReadBack.getConnectionNum());

		Vector aSavedAgain = new Vector();
		GalmetiaDescriptor aDescriptor2 = new GalmetiaDescriptor(aSavedAgain);
		aDescriptor2.setModeSimple(false);
		aDescriptor2.describe(aSecond);
		// The first write reproduces the input, and writing the read-back copy gives the same
		// lines again.
		assertEquals(tokens(kcf(), "NODE"), tokens(aSaved, "NODE"));
		assertEquals(tokens(kcf(), "EDGE"), tokens(aSaved, "EDGE"));
		assertEquals(tokens(aSaved, "NODE"), tokens(aSavedAgain, "NODE"));
		assertEquals(tokens(aSaved, "EDGE"), tokens(aSavedAgain, "EDGE"));
	}

	/**
	 * The editor orders a bond's ends by their depth under the root (hasChild); a unit three links
	 * down is found through the branch that leads to it.
	 */
	@Test
	public void depthOfAUnitUnderTheRootIsTheLinksToIt() {
		Vector aLines = kcf();
		// Index 5 puts Fuc after the three node rows while the NODE header still says 3; four
		// units are read anyway.
		aLines.add(5, "            4   Fuc      -30.0     0.0");
		// Index 9 falls after the two edge rows and before "///", linking Fuc to Gal.
		aLines.add(9, "            3     4:a1     3:2");
		Galmetia aGalmetia = (Galmetia) read(aLines).getObject(0);
		assertEquals(4, aGalmetia.getUnitNum());
		// Fuc to Gal to Man to GlcNAc is three links.
		assertEquals(3, aGalmetia.getUnit(1).hasChild(aGalmetia.getUnit(4)));
	}

	/** A bond with a short colour option is still read, without its colour. */
	@Test
	public void bondWithAShortColourIsStillRead() {
		Vector aLines = kcf();
		// Index 7 is the second edge row; it gets the three-digit colour "#f00".
		aLines.set(7, "            2     3:a1     2:3     #f00");
		Reaction aReaction = read(aLines);
		assertEquals(1, aReaction.objectNum());
		Galmetia aGalmetia = (Galmetia) aReaction.getObject(0);
		assertEquals(2, aGalmetia.getConnectionNum());
		// Connections are numbered from 1; the second one is the bond that carried the colour.
		assertEquals(null, aGalmetia.getConnection(2).getColor());
	}
}
