package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.CollectionComparator;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class ExportManager implements Runnable {
	private TopFrame itsTopFrame;

	private boolean itsIsCysteineMod = false;

	private boolean itsIsMethionineMod = false;

	private boolean itsIsN_TerminalMod = false;

	private boolean itsIsC_TerminalMod = false;

	/**
	 * Builds a readable sequence label with each residue followed by its modification notation and
	 * a space, and then a legend of notation-to-name pairs. The four selected modification names
	 * must not be null.
	 */
	private String getTxtPepSeqWithModifications(PeptideParameter thePeptideParameter) {
		/*
		 * The resultant String aLblString will have each amino acid followed by
		 * the notation of its modification, then a legend of the modification
		 * notations and names.
		 */
		String aLblString = "";

		// Get Peptide Parameters
		int itsSiteofGlycosylation = thePeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = thePeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = thePeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = thePeptideParameter.getSelectedCysteine();
		String itsMethionineModification = thePeptideParameter.getSelectedMethionine();
		thePeptideParameter.isSiteOfGlycosylation();
		TreeMap aPositionTreeMap = thePeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		if (aPositionTreeMap != null) {
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while (aPositionMapIterator.hasNext()) {
				Integer aPosition = (Integer) aPositionMapIterator.next();
				// Only positions whose value is TRUE count as modified; a null value throws during
				// unboxing.
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsCysteineModList.add(aPosition);
				}
			}
		}
		aPositionTreeMap = thePeptideParameter.getPosOfModifiedMethionine();
		if (aPositionTreeMap != null) {
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while (aPositionMapIterator.hasNext()) {
				Integer aPosition = (Integer) aPositionMapIterator.next();
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsMethionineModList.add(aPosition);
				}
			}
		}

		// Get Modifications Map
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		// The four maps are merged into the C-terminal map that was returned, so when a name
		// appears in more than one map the later one wins (Methionine over Cysteine over
		// N-terminal), and the returned map itself may be changed by the merge.
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		// Get the AminoAcid Array from the peptide sequence
		char[] aAminoAcidArray = thePeptideParameter.getPeptideSeq().toCharArray();

		for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
			boolean aIsAminoAcidAlreadyInStr = false;
			// Both branches append the same residue exactly once; the glycosylation site, which is
			// 1-based, gets no extra mark.
			if ((aAminoAcidCount + 1) == itsSiteofGlycosylation) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
				aIsAminoAcidAlreadyInStr = true;
			}
			if (!aIsAminoAcidAlreadyInStr) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
			}

			// Check for the terminal Modifications
			if (aAminoAcidCount == aAminoAcidArray.length - 1) {
				// C Terminal Modification
				if (((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)) != null) {
					aLblString += ((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()
							+ " ";
					// These flags are instance fields that are set but never cleared, so once one
					// call finds a modification, later calls on this object also add the legend
					// break even when their peptide has none.
					itsIsC_TerminalMod = true;
				}

			}
			if (aAminoAcidCount == 0) {
				// N-Terminal Modification
				if (((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)) != null) {
					aLblString += ((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()
							+ " ";
					itsIsN_TerminalMod = true;
				}

			}

			// Check for Cys modification
			if (!itsCysteineModification.equals("")) {
				// The stored positions are 1-based, so the 0-based loop index is shifted by one to
				// match.
				if (itsCysteineModList.contains(new Integer(aAminoAcidCount + 1))) {
					if (((ModificationData) itsModificationsMap.get(itsCysteineModification)) != null) {
						aLblString += ((ModificationData) itsModificationsMap.get(itsCysteineModification))
								.getNotation() + " ";
						itsIsCysteineMod = true;
					}
				}

			}

			// Check for Met modification
			if (!itsMethionineModification.equals("")) {
				if (itsMethionineModList.contains(new Integer(aAminoAcidCount + 1))) {
					if (((ModificationData) itsModificationsMap.get(itsMethionineModification)) != null) {
						aLblString += ((ModificationData) itsModificationsMap.get(itsMethionineModification))
								.getNotation() + " ";
						itsIsMethionineMod = true;
					}
				}

			}
		}

		// Add the legend for the Modifications if any found
		if (itsIsC_TerminalMod || itsIsN_TerminalMod || itsIsCysteineMod || itsIsMethionineMod) {
			// The legend starts on a new line after four tabs, so it lands a few columns to the
			// right of the sequence in the tab-separated output.
			aLblString += "\n \t \t \t \t";
		}
		// The terminal entries of the legend, unlike the Cys and Met ones, are not tied to any
		// flag; they need only a name other than empty or "None". A name missing from the map
		// throws a NullPointerException here.
		if (!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None")) {
			aLblString += ((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + ": "
					+ itsN_Terminal_Modification + " ";
		}
		if (!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None")) {
			aLblString += ((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + ": "
					+ itsC_Terminal_Modification + " ";
		}
		if (itsIsCysteineMod && !itsCysteineModification.equals("")
				&& !itsCysteineModification.equalsIgnoreCase("None")) {
			aLblString += ((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation() + ": "
					+ itsCysteineModification + " ";
		}
		if (itsIsMethionineMod && !itsMethionineModification.equals("")
				&& !itsMethionineModification.equalsIgnoreCase("None")) {
			aLblString += ((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation() + ": "
					+ itsMethionineModification + " ";
		}

		return aLblString;
	}

	/*
	 * 
	 * Export GalmetiaQuantitation Results. 
	 * 
	 * theGalmetiaQuantitationGalmetiaViewColumnsParam - Stores the file path and the
	 * columns to export. theFilterResultsParam - Filter settings for the results.
	 */
	public boolean exportGalmetiaQuantitationResult(
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam,
			GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam, String theSortByOption,
			String theThenByOption, String theOrderOption) {

		// The tree node is read from the static active frame while everything else comes from this
		// instance's frame; the two are taken to be the same window.
		GalmetiaQuantitationTreeNode aGalmetiaQuantitationTreeNode = TopFrame.ACTIVE_FRAME
				.getGalmetiaQuantitationTreeNode();

		int aNodeNumber = aGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
		((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getParentProfileNo(aNodeNumber);

		// get the GalmetiaDataVector from the GalmetiaQuantitation manager
		Vector aGalmetiaDataVector = itsTopFrame.getGalmetiaQuantitationManager()
				.getGalmetiaQuantitationGalmetiaViewDataVector(theGalmetiaQuantitationGalmetiaViewColumnsParam,
						theFilterResultsParam);

		Map aRIMap = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationReporterIonMap();

		// The key order of the reporter ion map sets the column order in both header rows.
		List aList = new ArrayList(aRIMap.keySet());

		boolean isGeneratedSuccessfully = false;

		isGeneratedSuccessfully = writeGalmetiaQuantitationDataResults(theGalmetiaQuantitationGalmetiaViewColumnsParam,
				aGalmetiaDataVector, aList, theSortByOption, theThenByOption, theOrderOption);

		return isGeneratedSuccessfully;
	}

	/*
	 * 
	 * Write Result Data as a tab-separated file, sorted by the selected columns. 
	 * 
	 * theExportDataVetor - Rows of the galmetia view. 
	 * aRIList - Reporter ion names for the grouped columns.
	 */
	private boolean writeGalmetiaQuantitationDataResults(
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam,
			Vector theExportDataVetor, List aRIList, String theSortByOption, String theThenByOption,
			String theOrderOption) {
		String aTabSeparator = "\t";
		int aSortByIndex = -1;
		int aThenByIndex = -1;

		// Create the export file.
		String aExportFilePath = theGalmetiaQuantitationGalmetiaViewColumnsParam.getFilePath();
		File aReportFile = new File(aExportFilePath);

		// Create Export Folder.
		String aExportFolderPath = aExportFilePath.substring(0,
				aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);

		File aExportFolder = new File(aExportFolderPath);
		if (!aExportFolder.exists()) {
			// Any error in creating the folders is not reported here; it only shows up when the
			// writer fails to open the file below.
			aExportFolder.mkdirs();
		}

		try {
			// Get the writer for the Export file.
			BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));
			int aCount = 0;

			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_ID") + aTabSeparator);
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
				aFileWriter.write(MenuBundle.getValue("AVG_RT") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("AVG_RT"))) {
					// The sort and then-by indexes count only the columns actually written, so a
					// column's index moves whenever an earlier column is switched off; e.g. with
					// Galmetia ID off, Avg RT is index 0, with it on, index 1. Galmetia ID and
					// Composition advance the count but can never be chosen as a sort key.
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("AVG_RT"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {
				aFileWriter.write(MenuBundle.getValue("M_BY_Z") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("M_BY_Z"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("M_BY_Z"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
				aFileWriter.write(MenuBundle.getValue("ADDUCT_LBL") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("ADDUCT_LBL"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("ADDUCT_LBL"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {
				aFileWriter.write(MenuBundle.getValue("COMPOSITION") + aTabSeparator);
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
				aFileWriter.write(MenuBundle.getValue("GLY_MASS") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("GLY_MASS"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("GLY_MASS"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
				aFileWriter.write(MenuBundle.getValue("GLY_SCORE_COUNT") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("GLY_SCORE_COUNT"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("GLY_SCORE_COUNT"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) {
				aFileWriter.write(MenuBundle.getValue("AVG_SCORE") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("AVG_SCORE"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("AVG_SCORE"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}

			// Write the reporter ion group headers
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
				String aHeaderTitle = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel()
						.getReporterIonIntensityHeaderTitle();
				aFileWriter.write(aHeaderTitle + aTabSeparator);
				// A group label fills one cell and the loop pads the remaining size()-1 cells, so
				// the group spans one column per reporter ion. An empty reporter ion list still
				// writes the label cell, leaving the two header rows out of step.
				for (int i = 0; i < (aRIList.size() - 1); i++) {
					aFileWriter.write(" " + aTabSeparator);
				}
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_2") + aTabSeparator);
				for (int i = 0; i < (aRIList.size() - 1); i++) {
					aFileWriter.write(" " + aTabSeparator);
				}
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_3") + aTabSeparator);
				for (int i = 0; i < (aRIList.size() - 1); i++) {
					aFileWriter.write(" " + aTabSeparator);
				}
			}

			// Write the second rows of File Headers
			aFileWriter.newLine();
			// The blank cells skip past the single columns so the reporter ion names sit under
			// their group labels from the first header row.
			for (int i = 0; i < aCount; i++) {
				aFileWriter.write(" " + aTabSeparator);
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
				for (int i = 0; i < aRIList.size(); i++) {
					aFileWriter.write(aRIList.get(i) + aTabSeparator);
				}
			}

			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
				for (int i = 0; i < aRIList.size(); i++) {
					aFileWriter.write(aRIList.get(i) + aTabSeparator);
				}
			}

			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
				for (int i = 0; i < aRIList.size(); i++) {
					aFileWriter.write(aRIList.get(i) + aTabSeparator);
				}
			}

			aFileWriter.newLine();

			// Write actual Data.
			CollectionComparator aCollectionComparator = new CollectionComparator(aSortByIndex, aThenByIndex,
					theOrderOption);
			// The sort runs in place on the vector supplied by the manager, so callers holding it
			// see the new order too. Both indexes stay -1 when the chosen option matches no
			// exported column.
			Collections.sort(theExportDataVetor, aCollectionComparator);

			Iterator aIterator = theExportDataVetor.iterator();
			while (aIterator.hasNext()) {
				Vector aRowVector = (Vector) aIterator.next();

				// Each row carries six trailing entries that are never written, so only the first
				// size()-6 cells are exported; a row with six or fewer entries writes an empty
				// line.
				for (int aI = 0; aI < aRowVector.size() - 6; aI++) {
					Object aObject = aRowVector.get(aI);
					aFileWriter.write(aObject + " " + aTabSeparator);
				}
				aFileWriter.newLine();
			}

			// Close the writer
			aFileWriter.flush();
			aFileWriter.close();
			return true;
		} catch (Exception theEx) {
			theEx.printStackTrace();
			return false;
		}
	}
}
