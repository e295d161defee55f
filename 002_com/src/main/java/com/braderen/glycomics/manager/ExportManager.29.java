package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.gui.TopFrame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

public class ExportManager implements Runnable {

	private TopFrame itsTopFrame;

	/**
	 * Builds a peptide sequence label with its modifications and applies fonts to the
	 * modified and glycosylated residues.
	 */
	private HSSFRichTextString getGPQCPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont, int theProfilePeptideId) {

		// Modifications and glycosylation sites are both looked up by the profile peptide id.
		List aPeptideModification = itsTopFrame.getGPQCModule().getPeptideModificationsList(theProfilePeptideId);

		String aPepSeq = thePeptideSequence.toString();
		
		PeptideInfo aPeptideInfo = new PeptideInfo();
		aPeptideInfo.setPeptideSeq(aPepSeq);
		aPeptideInfo.setSelectedModificationsList(aPeptideModification);

		PeptideModificationsCompositeData aPeptideModificationsCompositeData = itsTopFrame.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);

		String aLblString = "";
		List aModificationList = new ArrayList();	
		
		List itsSiteofGlycosylationList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideId);
		
		String itsN_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedCTerminal();
		String itsCysteineModification    = aPeptideModificationsCompositeData.getSelectedCysteine();
		String itsMethionineModification  = aPeptideModificationsCompositeData.getSelectedMethionine();
		String itsUserDefinedStr    = "udp";
		List aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();
		
		// The caller's font objects are changed in place, so every other cell that shares them is
		// affected too.
		theColorFont.setColor((short) 10);
		theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);

		Iterator aPositionMapIterator;
		Integer aPosition;
		
		TreeMap aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedCysteine();			
		
		List itsCysteineModList       = new ArrayList();
		List itsMethionineModList     = new ArrayList();
		List itsUserDefinedModPosList = new ArrayList();
		List itsUserDefinedModNameList = new ArrayList();
		
		if (aPositionTreeMap != null) {
			aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while (aPositionMapIterator.hasNext()) {
				aPosition = (Integer) aPositionMapIterator.next();
				// Only positions mapped to true count as modified. A null value would throw when
				// it is unboxed.
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsCysteineModList.add(aPosition);
				}
			}
		}

		aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();
		if (aPositionTreeMap != null) {
			aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while (aPositionMapIterator.hasNext()) {
				aPosition = (Integer) aPositionMapIterator.next();
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsMethionineModList.add(aPosition);
				}
			}
		}
		
		if (aUserDefinedList.size() > 0) {
			for (int i = 0; i < aUserDefinedList.size(); i++) {
				PeptideModification aUserPeptideModification = (PeptideModification) aUserDefinedList.get(i);
				itsUserDefinedModPosList.add(aUserPeptideModification.getModPos());
				// Only non-empty descriptions are kept, so this list can be shorter than the
				// position list.
				if(!aUserPeptideModification.getModDesc().toString().equals(""))
				{
					itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
				}
			}
		}
		
		// The lookup key for every notation is the selected modification name. Later maps
		// overwrite earlier entries that share a name.
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
		
		Map aSiteOfGlycosylationOccurenceMap = new HashMap(); 
		Iterator aIterator = itsSiteofGlycosylationList.iterator();
		Integer aSiteOfGlycosylation;
		char aCharacterAtGlycosylation;
		int aCount;

		while (aIterator.hasNext()) {
			aSiteOfGlycosylation =  (Integer) aIterator.next();
			aCount = 0;
			// Glycosylation sites are 1-based residue positions, so a site of 0 or past the
			// sequence length throws ArrayIndexOutOfBoundsException here.
			aCharacterAtGlycosylation = aAminoAcidArray[aSiteOfGlycosylation.intValue() - 1];
			List aSiteofGlycosylationStrList = new ArrayList();
			// Counts how many times the site's residue letter appears up to and including the
			// site. For example, "NGTNK" with site 4 stores ('N', 2), because the site is the
			// second N.
			for (int i = 0; i < aSiteOfGlycosylation.intValue(); i++) {
				if(aAminoAcidArray[i] == aCharacterAtGlycosylation) {
					aCount++;
				}
			}
			
			aSiteofGlycosylationStrList.add(Character.valueOf(aCharacterAtGlycosylation));
			aSiteofGlycosylationStrList.add(Integer.valueOf(aCount));
			aSiteOfGlycosylationOccurenceMap.put(aSiteOfGlycosylation, aSiteofGlycosylationStrList);
		}
		
		
		for(int aAminoAcidCount = 0 ; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
			boolean aIsAminoAcidAlreadyInStr = false;
			
			// Each residue is appended exactly once. Both the glycosylation branches and the
			// fallback append the same character, and the flag stops a second append.
			if(itsSiteofGlycosylationList.size() == 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(0)).intValue())
			{
				aLblString += aAminoAcidArray[aAminoAcidCount];
				aIsAminoAcidAlreadyInStr = true;
			}
			
			if( itsSiteofGlycosylationList.size() > 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(0)).intValue() || 
				itsSiteofGlycosylationList.size() > 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(1)).intValue()) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
				aIsAminoAcidAlreadyInStr = true;
			}

			if(!aIsAminoAcidAlreadyInStr) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
			}
			
			// The C-terminal notation is appended after the last residue. For a one-residue
			// peptide it is checked before the N-terminal one, so it comes first in the label.
			if(aAminoAcidCount == (aAminoAcidArray.length -1) && (ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) != null) {
				aLblString += ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + " ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() );
			}

			if(aAminoAcidCount == 0 && (ModificationData)itsModificationsMap.get(itsN_Terminal_Modification) != null) {
				aLblString += ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + " ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation());
			}

			// Positions are compared 1-based against the Boolean-true cysteine positions collected
			// above.
			if(!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount + 1)) && (ModificationData)itsModificationsMap.get(itsCysteineModification) != null) {
				aLblString += ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + " ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() );
			}

			if(!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount + 1)) && (ModificationData)itsModificationsMap.get(itsMethionineModification) != null) {
				aLblString += ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + " ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() );
			}
			
			// Every user-defined position is labelled with the fixed "udp" text, not with its own
			// description.
			if (!itsUserDefinedStr.equals("") && itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount + 1))) {
				aLblString += itsUserDefinedStr + " ";
				aModificationList.add(itsUserDefinedStr);
			}
		}
		
		// Fonts are applied to this new rich text built from the label, not to the sequence passed
		// in.
		thePeptideSequence = new HSSFRichTextString(aLblString);
		
		Iterator aIterator1 = aModificationList.iterator();
		while (aIterator1.hasNext()) {
			String aModification = (String) aIterator1.next();
			// Superscript runs from the first occurrence of the notation up to the space appended
			// after it. Every notation added to the label is followed by a space, so the end index
			// is always found.
			if(thePeptideSequence.toString().indexOf(aModification) != -1) {
				thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), 
						thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), 
						theSuperFont);
			}
		}
		

		int aCharacterOccCtr;
		Integer aSite;
		
		// Each site is located in the finished label by its letter and occurrence count, not by
		// its position. Inserted notation text shifts the positions, but the residue order stays
		// the same.
		Iterator aIterator2 = aSiteOfGlycosylationOccurenceMap.keySet().iterator();
		while (aIterator2.hasNext()) {
			aSite = (Integer) aIterator2.next();
            List aSiteOccurenceList = (List) aSiteOfGlycosylationOccurenceMap.get(aSite);
            char aCharacter = ((Character) aSiteOccurenceList.get(0));
            aCharacterOccCtr = ((Integer)aSiteOccurenceList.get(1));

            int aIndexOfSite = -1;
			// The counter drops at each matching character, and the first time it reaches zero
			// gives the label index of that occurrence. If it never reaches zero, the index stays
			// -1 and no colour is applied.
			for (int i = 0; i < thePeptideSequence.toString().length(); i++) {
				if(thePeptideSequence.toString().charAt(i) == aCharacter)
					aCharacterOccCtr--;
				
				if (aCharacterOccCtr == 0) {
					aIndexOfSite = i;
					break;
				}
			}
			
			if (aIndexOfSite != -1) {
				thePeptideSequence.applyFont(aIndexOfSite, aIndexOfSite + 1, theColorFont);
			}	
		}

		
		return thePeptideSequence;
	}


}
