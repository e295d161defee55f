package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GpQCGenerateReportData;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.GPQCScorePanel;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.gui.TopFrame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.tree.TreeNode;

/**
 * Builds report data and a modification-annotated HTML label for the selected GPQC result. The
 * modification flags are instance state shared across calls.
 */
public class ExportManager implements Runnable {

	//Instance of TopFrame
	private TopFrame itsTopFrame;
	
	//Peptide Modifications
	private boolean itsIsCysteineMod = false;
	private boolean itsIsMethionineMod = false;
	private boolean itsIsN_TerminalMod = false;
	private boolean itsIsC_TerminalMod = false;
	
	/**
	 * Method to create <code>GpQCGenerateReportData</code> object.
	 * @param theDataVector -GPQC result table selected row data.
	 * @param isPeakList -boolean indicating the panel selection
	 * @return <code>GpQCGenerateReportData</code>
	 */
	private GpQCGenerateReportData createGpQCGenerateReportData(Vector theDataVector, boolean isPeakList){
		
		final int PEPTIDE_RANK_COL_INDEX = 0;
		final int PEPTIDE_P_SCORE_COL_INDEX = 5;
		final int PEPTIDE_MBYZ_COL_INDEX = 7;
		final int PEPTIDE_INTENSITY_COL_INDEX = 9;
		final int PEPTIDE_AREA_COL_INDEX = 10;

		List aGalmetiaInfoList = new ArrayList();

		String[] aGalmetiaIdArray = new String[2];

		int aProfileNo = -1;
		int aProfilePeptideID = -1;
		int aProfileGalmetiaID1 = -1;
		int aProfileGalmetiaID2 = -1;

		GpQCGenerateReportData aGpQCGenerateReportData = new GpQCGenerateReportData();

		// Peak-list rows use fixed column positions, while score-panel rows use GPQCScorePanel
		// constants and local indexes. The two layouts differ, so each branch must read only its
		// own layout.
		if (isPeakList) {
			aProfilePeptideID = (Integer) theDataVector.get(15);
			aProfileGalmetiaID1 = (Integer) theDataVector.get(16);
			aProfileGalmetiaID2 = (Integer) theDataVector.get(17);
			// In peak-list mode the profile number comes from the row. In the other mode it comes
			// from the selected tree node. Every later lookup in this method is keyed on it.
			aProfileNo = (Integer) theDataVector.get(12);

			aGpQCGenerateReportData.setProfileNo(aProfileNo);
			// Peak-list rows carry no rank, so the rank is fixed at 1.
			aGpQCGenerateReportData.setRank(1);
			aGpQCGenerateReportData.setRetentionTime(Double.parseDouble(theDataVector.get(1).toString()));
			aGpQCGenerateReportData.setPeptideSequence(theDataVector.get(5).toString());
			aGpQCGenerateReportData.setPeptideMass(Double.parseDouble(theDataVector.get(6).toString()));
			aGpQCGenerateReportData.setProximityScore(Double.parseDouble(theDataVector.get(9).toString()));
			aGpQCGenerateReportData.setPrecursorMZ(Double.parseDouble(theDataVector.get(3).toString()));
			aGpQCGenerateReportData.setIntensity(Double.parseDouble(theDataVector.get(10).toString()));
			aGpQCGenerateReportData.setArea(Double.parseDouble(theDataVector.get(11).toString()));
			aGpQCGenerateReportData.setCID(Integer.parseInt(theDataVector.get(0).toString()));
			aGpQCGenerateReportData.setDeltaMass(new Double(theDataVector.get(4).toString()));
			aGpQCGenerateReportData.setFileName(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParentName());

		}else if (!isPeakList) {
			aProfilePeptideID = (Integer) theDataVector.get(GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
			aProfileGalmetiaID1 = (Integer) theDataVector.get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
			aProfileGalmetiaID2 = (Integer) theDataVector.get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
			aProfileNo = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getLCMSDataAnalysisNodeNumber();

			aGpQCGenerateReportData.setProfileNo(aProfileNo);
			aGpQCGenerateReportData.setRank(Integer.parseInt(theDataVector.get(PEPTIDE_RANK_COL_INDEX).toString()));
			aGpQCGenerateReportData.setPeptide(theDataVector.get(GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX).toString());
			aGpQCGenerateReportData.setPeptideSequence(theDataVector.get(GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX).toString());
			aGpQCGenerateReportData.setPeptideMass((Double)theDataVector.get(GPQCScorePanel.PEPTIDE_MASS_COL_INDEX));
			aGpQCGenerateReportData.setProximityScore(Double.parseDouble(theDataVector.get(PEPTIDE_P_SCORE_COL_INDEX).toString()));
			aGpQCGenerateReportData.setPrecursorMZ(Double.parseDouble(theDataVector.get(PEPTIDE_MBYZ_COL_INDEX).toString()));
			aGpQCGenerateReportData.setIntensity(Double.parseDouble(theDataVector.get(PEPTIDE_INTENSITY_COL_INDEX).toString()));
			aGpQCGenerateReportData.setArea(Double.parseDouble(theDataVector.get(PEPTIDE_AREA_COL_INDEX).toString()));

			//Reading the CID value from the parent node name
			TreeNode aSelectedNodeCID = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParent();
			if (aSelectedNodeCID != null) {
				String theSelectedNodeCID = aSelectedNodeCID.toString();
				if (theSelectedNodeCID.indexOf("CID") != -1) {
					// The CID is the text between the first "D" and the first "@" of the parent
					// node name, so a name like "CID35@..." yields 35. This assumes "CID" is the
					// first "D" in the name and that an "@" follows it; otherwise substring or
					// parseInt throws.
					int startPosition = theSelectedNodeCID.indexOf("D", 0) + 1;
					int endPosition = theSelectedNodeCID.indexOf("@", 0);
					String aCID = theSelectedNodeCID.substring(startPosition, endPosition);
					aGpQCGenerateReportData.setCID(Integer.parseInt(aCID));
				}
			}
			aGpQCGenerateReportData.setDeltaMass(new Double(theDataVector.get(8).toString()));
			aGpQCGenerateReportData.setFileName(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParentName());

			// Retention time is only set here when default parameters exist for the profile.
			// Otherwise the report keeps whatever default GpQCGenerateReportData has.
			DefaultParameter aDefaultParameter = itsTopFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);

			if (aDefaultParameter != null) {
				aGpQCGenerateReportData.setRetentionTime(Double.parseDouble(aDefaultParameter.getRetentionTime().toString()));
			}
		}

		//Setting the Protein Details Info Object
		ProteinDetailsInfo aProteinDetailsInfo = itsTopFrame.getGPQCModule().getProteinDetailsInfo(aProfileNo);

		if (aProteinDetailsInfo != null) {
			aGpQCGenerateReportData.setProteinID(aProteinDetailsInfo.getProteinId());
			aGpQCGenerateReportData.setOrganismSource(aProteinDetailsInfo.getSource());
		}

		//Getting Modification List
		List aModificationList = itsTopFrame.getGPQCModule().getPeptideModificationsList(aProfilePeptideID);
		if(aModificationList != null){
			aGpQCGenerateReportData.setPeptideModification(aModificationList);
		}

		//Creating Peptide Info Object for the GP Peptide
		GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);

		//Creating First Galmetia Object
		ExportGalmetiaDetails aAllGalmetiaInfo = itsTopFrame.getGalmetiaModule().getExportGalmetiaDetails(aProfileGalmetiaID1,false);
		double aGalmetia1Mass=0.0;
		double aGalmetia2Mass=0.0;

		if(aAllGalmetiaInfo != null){
			aGalmetiaIdArray[0] = aAllGalmetiaInfo.getGalmetiaID();
			aGalmetiaInfoList.add(aAllGalmetiaInfo);

			aGalmetia1Mass = aAllGalmetiaInfo.getGalmetiaMass();
		}

		//Creating Second Galmetia Object
		if(aProfileGalmetiaID2 > 0){
			aAllGalmetiaInfo = itsTopFrame.getGalmetiaModule().getExportGalmetiaDetails(aProfileGalmetiaID2,false);

			if(aAllGalmetiaInfo != null){
				aGalmetiaIdArray[1] = aAllGalmetiaInfo.getGalmetiaID();
				aGalmetiaInfoList.add(aAllGalmetiaInfo);
				aGalmetia2Mass = aAllGalmetiaInfo.getGalmetiaMass();
			}
		}

		// The ID array is passed in after both glycans have been resolved, so any slot whose
		// lookup failed is still null at this point.
		Map aPercentageMatchMap = itsTopFrame.getGPQCModule()
				.getGPQCPercentMatchMap(aProfileNo, aProfilePeptideID,
						aProfileGalmetiaID1, aProfileGalmetiaID2, aGalmetiaIdArray);
		aGpQCGenerateReportData.setPercentageMap(aPercentageMatchMap);

		//Creating Glycosylation Site List for GP Peptide
		List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList(aProfilePeptideID);

		// This dereferences both the peptide info and the site list without a null check, so the
		// export needs a peptide record for this profile peptide ID.
		String aGPMass = itsTopFrame.getGPQCModule()
				.getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),
						aGalmetia1Mass, aGalmetia2Mass, aGSiteList.size());

		aGpQCGenerateReportData.setGlycosylationSiteList(aGSiteList);

		ArrayList aChemicalFormulaList = new ArrayList(); 

		//First Galmetia Chemical Formula
		aChemicalFormulaList.add(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID1));

		// Second Galmetia Chemical Formula
		if(aProfileGalmetiaID2 > 0 ){
			aChemicalFormulaList.add(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID2));
		}

		aGpQCGenerateReportData.setChemicalFormula(aChemicalFormulaList);
		aGpQCGenerateReportData.setChargeState(new Integer(itsTopFrame.getGalmetiaManager().getChargeState()));

		//Setting Scan No.
		int aScanNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getScanNo(aProfileNo);
		aGpQCGenerateReportData.setScanNo(aScanNo);

		aGpQCGenerateReportData.setProfileGalmetiaID1(aProfileGalmetiaID1);
		aGpQCGenerateReportData.setProfileGalmetiaID2(aProfileGalmetiaID2);
		aGpQCGenerateReportData.setProfilePeptideID(aProfilePeptideID);

		aGpQCGenerateReportData.setGPQCPeptideInfo(aGPQCPeptideInfo);
		aGpQCGenerateReportData.setGalmetiaInfoList(aGalmetiaInfoList);
		aGpQCGenerateReportData.setGalmetiaIdArray(aGalmetiaIdArray);
		// aGPMass must be a numeric string, because it is converted here with new Double, which
		// throws on text that does not parse.
		aGpQCGenerateReportData.setGlycoPeptideMass(new Double(aGPMass));

		return aGpQCGenerateReportData;
	}

	/**
	 * Method to add all the modifications to the peptide sequence
	 * @param thePeptideParameter
	 * @return peptide Label as String
	 */
	private String getPepSeqWithModifications(PeptideParameter thePeptideParameter){
		String aLblString = "";
		int itsSiteofGlycosylation = thePeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = thePeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = thePeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = thePeptideParameter.getSelectedCysteine();
		String itsMethionineModification = thePeptideParameter.getSelectedMethionine();
		thePeptideParameter.isSiteOfGlycosylation();

		//List to hold position of the modified Cysteine
		TreeMap aPositionTreeMap = thePeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		if (aPositionTreeMap != null) {

			// Only positions mapped to true are kept. The map is a TreeMap, so the positions come
			// out in ascending order.
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();

			while (aPositionMapIterator.hasNext()) {
				Integer aPosition = (Integer) aPositionMapIterator.next();
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsCysteineModList.add(aPosition);
				}
			}
		}

		//List to hold position of the modified Methionine
		aPositionTreeMap = thePeptideParameter.getPosOfModifiedMethionine();
		if (aPositionTreeMap != null) {

			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();

			while (aPositionMapIterator.hasNext()) {
				Integer aPosition = (Integer) aPositionMapIterator.next();

				if ((Boolean)aPositionTreeMap.get(aPosition)) {
					itsMethionineModList.add(aPosition);
				}
			}
		}

		// The C-terminal map is taken as returned and the other maps are merged into it. If the
		// same modification name appears in several maps, the one merged last wins, in the order
		// N-terminal, cysteine, then methionine.
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		//Adding color red to the letter of the string used for Glycosylation site
		//Create Char array for peptide_Sequence
		char[] aAminoAcidArray = thePeptideParameter.getPeptideSeq().toCharArray();

		for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {

			boolean aIsAminoAcidAlreadyInStr = false;

			// The glycosylation site is 1-based while the loop counter is 0-based, so site 3
			// colours the character at index 2. A site of 0 or beyond the sequence length colours
			// nothing.
			if (aAminoAcidCount + 1 == itsSiteofGlycosylation){

				//enclosing the letter of the string with <FONT > tag
				aLblString += "<FONT color = \"red\">"
					+ aAminoAcidArray[aAminoAcidCount]
					                  + "</FONT>";

				//Setting aIsAminoAcidAlreadyInStr as true if the amino acid is added to the string
				aIsAminoAcidAlreadyInStr = true;
			}

			if (!aIsAminoAcidAlreadyInStr) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
			}

			// The C-terminal superscript is appended after the last residue and the N-terminal one
			// after the first. For a one-residue sequence both follow that residue, C-terminal
			// first.
			if ((aAminoAcidCount == aAminoAcidArray.length - 1) &&
					itsModificationsMap.get(itsC_Terminal_Modification) != null) {
				aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification))
				.getNotation() + " " + "</sup>" + "</FONT>";
				itsIsC_TerminalMod = true;
			}

			if ((aAminoAcidCount == 0) && (itsModificationsMap.get(itsN_Terminal_Modification) != null)) {
				aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification))
				.getNotation() + " " + "</sup>" + "</FONT>";
				itsIsN_TerminalMod = true;
			}

			//Setting Cysteine modification for html string
			if (!itsCysteineModification.equals("")
					&& itsCysteineModList.contains(new Integer(aAminoAcidCount + 1))) {
				if (itsModificationsMap.get(itsCysteineModification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"
					+ ((ModificationData) itsModificationsMap.get(itsCysteineModification))
					.getNotation() + " " + "</sup>" + "</FONT>";
					itsIsCysteineMod = true;
				}
			}

			//Setting Methionine modification for html string
			if (!itsMethionineModification.equals("")
					&& itsMethionineModList.contains(new Integer(aAminoAcidCount + 1))) {
				if (itsModificationsMap.get(itsMethionineModification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"
					+ ((ModificationData) itsModificationsMap.get(itsMethionineModification))
					.getNotation() + " " + "</sup>" + "</FONT>";
					itsIsMethionineMod = true;
				}
			}
		}

		// The legend goes on a new line, and all the legend entries share one colour tag that is
		// closed at the end.
		aLblString += "<br> <FONT color = rgb(128,0,255)>";

		//Setting N_Terminal modification legend
		if (!itsN_Terminal_Modification.equals("")
				&& !itsN_Terminal_Modification.equalsIgnoreCase("None")) {
			// The legend looks up the notation without a null check, unlike the superscript step
			// above. A terminal name that is neither empty nor "None" must therefore exist in the
			// merged map, or this throws.
			aLblString += "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification))
				.getNotation() + "</sup>" + itsN_Terminal_Modification
				+ " ";
		}

		//Setting C_Terminal modification legend
		if (!itsC_Terminal_Modification.equals("")
				&& !itsC_Terminal_Modification.equalsIgnoreCase("None")) {
			aLblString += "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification))
				.getNotation() + "</sup>" + itsC_Terminal_Modification
				+ " ";
		}

		//Setting Cysteine modification legend
		if (itsIsCysteineMod && !itsCysteineModification.equals("")
				&& !itsCysteineModification.equalsIgnoreCase("None")) {
			aLblString += "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsCysteineModification))
				.getNotation() + "</sup>" + itsCysteineModification
				+ " ";
		}

		//Setting Methionine modification legend
		if (itsIsMethionineMod && !itsMethionineModification.equals("")
				&& !itsMethionineModification.equalsIgnoreCase("None")) {
			aLblString += "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsMethionineModification))
				.getNotation() + "</sup>" + itsMethionineModification
				+ " ";
		}

		aLblString += "</FONT>";

		return aLblString;
	}

}
