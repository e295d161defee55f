package com.braderen.glycomics.parser.control;

import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.product.gui.TopFrame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Reads a compiled KCF file: KCF entries one after another, each closed by a "///" line. An entry
 * holds the ENTRY line, the optional NAME, COMPOSITION, MASS, CLASS, COMPOUND, REACTION, PATHWAY,
 * ENZYME, ORTHOLOG and DBLINKS sections (a line starting with white space goes on the section above
 * it) and the NODE and EDGE sections, which KCFFileParser reads. parse returns the list of
 * ParsedGalmetiaInfo of the entries chosen: either those whose position (from 0, in file order) lies
 * from the starting index up to but not including the end index and whose composition is listed in
 * the accepted composition file (one composition a line; no file accepts all), or those whose ENTRY
 * id is one of the selected ids.
 */
public class KCFCompileFileParser extends Parser {

	private int itsStartingIndex = 0;
	private int itsEndIndex = Integer.MAX_VALUE;
	private String itsAcceptedCompositionFile;
	private List itsSelectedIDs;
	private String itsKCFFilePath;
	private TopFrame itsTopFrame;

	public KCFCompileFileParser(int theStartingIndex, int theEndIndex, String theAcceptedCompositionFile) {
		itsStartingIndex = theStartingIndex;
		itsEndIndex = theEndIndex;
		itsAcceptedCompositionFile = theAcceptedCompositionFile;
	}

	public KCFCompileFileParser(List theSelectedIDs, String theKCFFilePath, TopFrame theTopFrame) {
		this(theSelectedIDs, theKCFFilePath);
		itsTopFrame = theTopFrame;
	}

	public KCFCompileFileParser(List theSelectedIDs, String theKCFFilePath) {
		itsSelectedIDs = theSelectedIDs;
		itsKCFFilePath = theKCFFilePath;
	}

	private Set readAcceptedCompositions() throws IOException {
		if (itsAcceptedCompositionFile == null || itsAcceptedCompositionFile.trim().equals("")) {
			return null;
		}
		Set aCompositionSet = new HashSet();
		BufferedReader aReader = new BufferedReader(new FileReader(itsAcceptedCompositionFile));
		String aLine;
		while ((aLine = aReader.readLine()) != null) {
			if (!aLine.trim().equals("")) {
				aCompositionSet.add(aLine.trim());
			}
		}
		aReader.close();
		return aCompositionSet;
	}

	public Object parse(File theFile) {
		List aParsedList = new ArrayList();
		try {
			Set aAcceptedCompositions = itsSelectedIDs == null ? readAcceptedCompositions() : null;
			BufferedReader aReader = new BufferedReader(new FileReader(theFile));
			List aEntryLines = new ArrayList();
			int aEntryIndex = 0;
			String aLine;
			while ((aLine = aReader.readLine()) != null) {
				if (aLine.trim().equals("")) {
					continue;
				}
				if (aLine.trim().startsWith("///")) {
					ParsedGalmetiaInfo aInfo = parseEntry(aEntryLines, aEntryIndex, aAcceptedCompositions);
					if (aInfo != null) {
						aParsedList.add(aInfo);
					}
					aEntryLines = new ArrayList();
					aEntryIndex++;
				} else {
					aEntryLines.add(aLine);
				}
			}
			aReader.close();
			if (!aEntryLines.isEmpty()) {
				ParsedGalmetiaInfo aInfo = parseEntry(aEntryLines, aEntryIndex, aAcceptedCompositions);
				if (aInfo != null) {
					aParsedList.add(aInfo);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return aParsedList;
	}

	/**
	 * Returns the entry's ParsedGalmetiaInfo, or null when the entry is not one of those chosen or
	 * its ENTRY, NODE and EDGE sections cannot be read.
	 */
	private ParsedGalmetiaInfo parseEntry(List theLines, int theEntryIndex, Set theAcceptedCompositions)
			throws IOException {
		String[] aSections = new String[] {"NAME", "COMPOSITION", "MASS", "CLASS", "COMPOUND", "REACTION",
				"PATHWAY", "ENZYME", "ORTHOLOG", "DBLINKS"};
		String[] aValues = new String[aSections.length];
		String aEntryID = null;
		int aSection = -1;
		for (int i = 0; i < theLines.size(); i++) {
			String aLine = (String) theLines.get(i);
			if (Character.isWhitespace(aLine.charAt(0))) {
				if (aSection >= 0) {
					aValues[aSection] = aValues[aSection] + " " + aLine.trim();
				}
				continue;
			}
			StringTokenizer aTokenizer = new StringTokenizer(aLine);
			String aToken = aTokenizer.nextToken();
			aSection = -1;
			if (aToken.equalsIgnoreCase("ENTRY") && aTokenizer.hasMoreTokens()) {
				aEntryID = aTokenizer.nextToken();
			}
			for (int j = 0; j < aSections.length; j++) {
				if (aToken.equalsIgnoreCase(aSections[j])) {
					aSection = j;
					aValues[j] = aLine.trim().substring(aToken.length()).trim();
				}
			}
		}

		if (itsSelectedIDs != null) {
			if (aEntryID == null || !itsSelectedIDs.contains(aEntryID)) {
				return null;
			}
		} else {
			if (theEntryIndex < itsStartingIndex || theEntryIndex >= itsEndIndex) {
				return null;
			}
			if (theAcceptedCompositions != null
					&& (aValues[1] == null || !theAcceptedCompositions.contains(aValues[1]))) {
				return null;
			}
		}

		// The ENTRY, NODE and EDGE sections are read by KCFFileParser from the entry's own file.
		File aEntryFile = File.createTempFile("kcfentry", ".kcf");
		try {
			BufferedWriter aWriter = new BufferedWriter(new FileWriter(aEntryFile));
			for (int i = 0; i < theLines.size(); i++) {
				aWriter.write((String) theLines.get(i));
				aWriter.newLine();
			}
			aWriter.write("///");
			aWriter.newLine();
			aWriter.close();
			ParsedGalmetiaInfo aInfo = (ParsedGalmetiaInfo) new KCFFileParser().parse(aEntryFile);
			if (aInfo == null) {
				return null;
			}
			aInfo.setChemicalName(aValues[0]);
			aInfo.setComposition(aValues[1]);
			aInfo.setMass(aValues[2]);
			aInfo.setGalmetiaClass(aValues[3]);
			aInfo.setCompound(aValues[4]);
			aInfo.setReaction(aValues[5]);
			aInfo.setPathway(aValues[6]);
			aInfo.setEnzyme(aValues[7]);
			aInfo.setOrtholog(aValues[8]);
			aInfo.setDBLink(aValues[9]);
			return aInfo;
		} finally {
			aEntryFile.delete();
		}
	}
}
