package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.manager.ManagerFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Builds HSSF rich-text peptide labels for Excel reports. Modification notations follow their
 * residue in superscript, and glycosylation sites are coloured red.
 */
public class XLSReportGenerator {

    private StandardSearchParameters itsStandardSearchParameters;

    /**
     * Labels a peptide from the search parameters, using one glycosylation site plus terminal,
     * cysteine and methionine modifications.
     */
    private HSSFRichTextString getPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont) {
        String aLblString = "";
        PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
        int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
        String aN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
        String aC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
        String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
        String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
        aPeptideParameter.isSiteOfGlycosylation();
        TreeMap aPositionTreeMap;
        
        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        
        // Only positions flagged true are kept. Positions are 1-based, matching aAminoAcidCount +
        // 1 below, and a null flag throws on unboxing.
        aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
        if (aPositionTreeMap != null) {
            for (Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator(); aPositionMapIterator.hasNext();) {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean) aPositionTreeMap.get(aPosition)) {
                    itsCysteineModList.add(aPosition);
                }
            }
        }
        
        aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
        if (aPositionTreeMap != null) {
            for (Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator(); aPositionMapIterator.hasNext();) {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean) aPositionTreeMap.get(aPosition)) {
                    itsMethionineModList.add(aPosition);
                }
            }
        }
        // The four maps are merged into one lookup keyed by the selected modification name. On a
        // shared key the later putAll wins, so the methionine map takes precedence.
        Map itsModificationsMap = ManagerFactory.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        
        List aModificationList = new ArrayList();
        // These calls change the fonts passed in, so the caller's own font objects end up red and
        // superscript.
        theColorFont.setColor(HSSFColor.RED.index);
        theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);
        char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
        char aSiteOfGlycosylationCharacter = '0';
        if (itsSiteofGlycosylation > 0) {
            // The site is 1-based, and a value beyond the sequence length throws here. When the
            // site is 0 or less, '0' stands in, and the red font is applied only if the label
            // contains a '0'.
            aSiteOfGlycosylationCharacter = aAminoAcidArray[itsSiteofGlycosylation - 1];
        }
        
        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
            boolean aIsAminoAcidAlreadyInStr = false;
            if ((aAminoAcidCount + 1) == itsSiteofGlycosylation) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }
            if (!aIsAminoAcidAlreadyInStr) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
            }
            // Each notation is appended right after the residue it belongs to, followed by a
            // space. The C-terminal check runs before the N-terminal one, so on a one-residue
            // peptide the C-terminal notation comes first. With N-terminal notation "X" and a
            // cysteine notation "Y" at position 2, "ACK" becomes "AX CY K".
            if (aAminoAcidCount == (aAminoAcidArray.length - 1) && ((ModificationData) (itsModificationsMap.get(aC_Terminal_Modification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(aC_Terminal_Modification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(aC_Terminal_Modification))).getNotation());
            }
            if (aAminoAcidCount == 0 && ((ModificationData) (itsModificationsMap.get(aN_Terminal_Modification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(aN_Terminal_Modification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(aN_Terminal_Modification))).getNotation());
            }
            // An empty selection disables this marker. The selected names must not be null, since
            // equals is called on them.
            if (!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount + 1)) && ((ModificationData) (itsModificationsMap.get(itsCysteineModification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsCysteineModification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsCysteineModification))).getNotation());
            }
            if (!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount + 1)) && ((ModificationData) (itsModificationsMap.get(itsMethionineModification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsMethionineModification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsMethionineModification))).getNotation());
            }
        }
        // A new rich string is built from the label, so the caller's argument object is left
        // unchanged.
        thePeptideSequence = new HSSFRichTextString(aLblString);
        
        // Set Superscript font for protein modification symbols
        for (Iterator aIterator = aModificationList.iterator(); aIterator.hasNext();) {
            String aModification = (String) aIterator.next();
            if (thePeptideSequence.toString().indexOf(aModification) != -1) {
                // The end index is the space written after every notation, so the superscript
                // covers exactly the notation text. Without that trailing space, indexOf would
                // return -1 and applyFont would get an invalid range.
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), theSuperFont);
            }
        }
        if ((thePeptideSequence.length() > 0) && (thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter)) != -1) {
            thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter), thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter) + 1, theColorFont);
        }
        
        return thePeptideSequence;
    }

    /**
     * Labels the peptide stored under theProfilePeptideId, taking its modifications and
     * glycosylation sites from ManagerFactory.getGPQCManager().
     */
    private HSSFRichTextString getGPQCPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont,int theProfilePeptideId) {
        String aLblString = "";
        TreeMap aPositionTreeMap;

        List aPeptideModification = null;
        List aUserDefinedList = null;

        aPeptideModification = ManagerFactory.getGPQCManager().getPeptideModificationsList(theProfilePeptideId);
        String aPepSeq = thePeptideSequence.toString();
        PeptideInfo aPeptideInfo = new PeptideInfo();
        aPeptideInfo.setPeptideSeq(aPepSeq);
        aPeptideInfo.setSelectedModificationsList(aPeptideModification);
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = ManagerFactory.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);
        List aModificationList = new ArrayList();
        List itsSiteofGlycosylationList = ManagerFactory.getGPQCManager().getGSiteList(theProfilePeptideId);

        String itsN_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedNTerminal();
        String itsC_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedCTerminal();
        String itsCysteineModification = aPeptideModificationsCompositeData.getSelectedCysteine();
        String itsMethionineModification = aPeptideModificationsCompositeData.getSelectedMethionine();
        String itsUserDefinedStr = "udp";
        aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();

        theColorFont.setColor(HSSFColor.RED.index);
        theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);

        aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedCysteine();
        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        List itsUserDefinedModPosList = new ArrayList();
        List itsUserDefinedModNameList = new ArrayList();
        if (aPositionTreeMap != null) {
            for (Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator(); aPositionMapIterator.hasNext();) {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean) aPositionTreeMap.get(aPosition)) {
                    itsCysteineModList.add(aPosition);
                }
            }
        }
        aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();
        if (aPositionTreeMap != null) {
            for (Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator(); aPositionMapIterator.hasNext();) {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean) aPositionTreeMap.get(aPosition)) {
                    itsMethionineModList.add(aPosition);
                }
            }
        }
        // aUserDefinedList must not be null. Every user-defined position gets the same "udp"
        // marker, whatever its description.
        if (aUserDefinedList.size() > 0) {
            for (int i = 0; i < aUserDefinedList.size(); i++) {
                PeptideModification aUserPeptideModification = (PeptideModification) (aUserDefinedList.get(i));
                itsUserDefinedModPosList.add(Integer.valueOf(aUserPeptideModification.getModPos()));
                if (!aUserPeptideModification.getModDesc().toString().equals("")) {
                    itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
                }
            }
        }
        // Same merge as in getPepSeqWithModifications: on a shared key the later map overrides the
        // earlier ones.
        Map itsModificationsMap = ManagerFactory.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

        char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
        // Per glycosylation site: its amino acid and which occurrence of that amino acid it is
        Map aSiteOfGlycosylationOccurenceMap = new HashMap();
        for (Iterator aIterator = itsSiteofGlycosylationList.iterator();
                aIterator.hasNext();) {
            Integer aSiteOfGlycosylation = (Integer) aIterator.next();
            int aCount = 0;
            // Sites are 1-based and must lie between 1 and the sequence length, or this index
            // throws.
            char aCharacterAtGlycosylation = aAminoAcidArray[aSiteOfGlycosylation.intValue() - 1];
            List aSiteofGlycosylationStrList = new ArrayList();
            // Counts occurrences of the site's residue up to and including the site, which gives
            // its occurrence number. This is always at least 1, since the site itself matches.
            for (int i = 0; i < aSiteOfGlycosylation.intValue(); i++) {
                if (aAminoAcidArray[i] == aCharacterAtGlycosylation) {
                    aCount++;
                }
            }
            aSiteofGlycosylationStrList.add(Character.valueOf(aCharacterAtGlycosylation));
            aSiteofGlycosylationStrList.add(Integer.valueOf(aCount));
            aSiteOfGlycosylationOccurenceMap.put(aSiteOfGlycosylation, aSiteofGlycosylationStrList);
        }

        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
            boolean aIsAminoAcidAlreadyInStr = false;
            if (itsSiteofGlycosylationList.size() == 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(0)).intValue()) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }
            if (itsSiteofGlycosylationList.size() > 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(0)).intValue()
                    || itsSiteofGlycosylationList.size() > 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(1)).intValue()) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }

            if (!aIsAminoAcidAlreadyInStr) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
            }
            if (aAminoAcidCount == (aAminoAcidArray.length - 1) && ((ModificationData) (itsModificationsMap.get(itsC_Terminal_Modification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsC_Terminal_Modification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsC_Terminal_Modification))).getNotation());
            }
            if (aAminoAcidCount == 0 && ((ModificationData) (itsModificationsMap.get(itsN_Terminal_Modification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsN_Terminal_Modification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsN_Terminal_Modification))).getNotation());
            }
            if (!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount + 1)) && ((ModificationData) (itsModificationsMap.get(itsCysteineModification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsCysteineModification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsCysteineModification))).getNotation());
            }
            if (!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount + 1)) && ((ModificationData) (itsModificationsMap.get(itsMethionineModification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsMethionineModification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsMethionineModification))).getNotation());
            }
            // User-defined positions come from getModPos and are 1-based like the others. A
            // position listed twice still yields one marker, since contains is checked once per
            // residue.
            if (!itsUserDefinedStr.equals("") && itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount + 1))) {
                aLblString = aLblString + itsUserDefinedStr + " ";
                aModificationList.add(itsUserDefinedStr);
            }
        }
        thePeptideSequence = new HSSFRichTextString(aLblString);
        for (Iterator aIterator = aModificationList.iterator(); aIterator.hasNext();) {
            String aModification = (String) aIterator.next();
            if (thePeptideSequence.toString().indexOf(aModification) != -1) {
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), theSuperFont);
            }
        }
        // Inserted notations shift every residue after them, so a site's original index no longer
        // points at it in the label. The site is found again as the n-th occurrence of its letter
        // instead. This holds only while no notation contains that letter. For "NGNST" with site 3
        // the entry is ('N', 2), and the second 'N' of the label is coloured.
        for (Iterator aIterator = aSiteOfGlycosylationOccurenceMap.keySet().iterator();
                aIterator.hasNext();) {
            Integer aSite = (Integer) aIterator.next();
            List aSiteOccurenceList = (List) aSiteOfGlycosylationOccurenceMap.get(aSite);
            char aCharacter = ((Character) aSiteOccurenceList.get(0)).charValue();
            int aCount = ((Integer) aSiteOccurenceList.get(1)).intValue();
            int aIndexOfSite = -1;
            for (int i = 0; i < thePeptideSequence.toString().length(); i++) {
                if ((int) thePeptideSequence.toString().charAt(i) == aCharacter) {
                    aCount--;
                }
                // The count is tested after each decrement, so the loop stops on the matching
                // occurrence. If the label holds fewer occurrences, the index stays -1 and nothing
                // is coloured.
                if (aCount == 0) {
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
