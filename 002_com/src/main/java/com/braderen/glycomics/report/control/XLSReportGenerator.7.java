package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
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

public class XLSReportGenerator {

    /** This member represents the reference to TopFrame instance.
     */
    private TopFrame itsTopFrame = null;

    /** This member represents the search parameter container
     */
    private StandardSearchParameters itsStandardSearchParameters = null;

    /** This method is used to get the peptide with the modifications specified in the
     * case of Search Parameters.
     * @param thePeptideSequence (Peptide Sequence)
     * @return HSSFRichTextString Peptide Seqence with Modifications
     */
    private HSSFRichTextString getPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont) {
        // The label is each residue followed by its notations, and each notation ends with a
        // single space. The superscript step relies on that space to find where a notation ends.
        String aLblString = "";

        PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
        int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
        String aN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
        String aC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();

        String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
        String itsMethionineModification = aPeptideParameter.getSelectedMethionine();

        aPeptideParameter.isSiteOfGlycosylation();

        TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();

        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();

        Integer aPosition;

        if (aPositionTreeMap != null) {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext()) {
                aPosition = (Integer) aPositionMapIterator.next();
                // Unboxing the flag throws NullPointerException if a position maps to null. Only
                // positions flagged true are kept, in ascending order because the map is a
                // TreeMap.
                if ((Boolean)aPositionTreeMap.get(aPosition)) {
                    itsCysteineModList.add(aPosition);
                }
            }
        }

        aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();

        if (aPositionTreeMap != null) {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext()) {
                aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean)aPositionTreeMap.get(aPosition)) {
                    itsMethionineModList.add(aPosition);
                }
            }
        }

        // All four notation maps are merged into one lookup keyed by modification name. A name
        // present in more than one map resolves to the map merged last (methionine over cysteine
        // over N-terminal over C-terminal).
        Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

        List aModificationList = new ArrayList();

        // Both fonts are changed in place, so the caller's font objects keep this color and
        // superscript offset after the call.
        theColorFont.setColor((short) 10);
        theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);

        char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
        char aSiteOfGlycosylationCharacter = '0';

        // A site of 0 or less means no glycosylation site, and '0' is then kept as the character
        // to search for. Sites are 1-based, so a site past the sequence length throws
        // ArrayIndexOutOfBoundsException.
        if (itsSiteofGlycosylation > 0) {
            aSiteOfGlycosylationCharacter = aAminoAcidArray[itsSiteofGlycosylation - 1];
        }
        
        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
            boolean aIsAminoAcidAlreadyInStr = false;
            // The site residue is appended here, and the flag stops it from being appended a
            // second time below.
            if ((aAminoAcidCount + 1) == itsSiteofGlycosylation) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }

            if (!aIsAminoAcidAlreadyInStr) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
            }

            // The C-terminal check comes before the N-terminal check. For a one-residue peptide,
            // the C-terminal notation is therefore written before the N-terminal one.
            if (aAminoAcidCount == aAminoAcidArray.length - 1) {
                if (((ModificationData) itsModificationsMap.get(aC_Terminal_Modification)) != null) {
                    aLblString = aLblString + (((ModificationData) itsModificationsMap.get(aC_Terminal_Modification)).getNotation()) + " ";
                    aModificationList.add(((ModificationData) itsModificationsMap.get(aC_Terminal_Modification)).getNotation());

                }
            }

            if (aAminoAcidCount == 0) {
                if (((ModificationData) itsModificationsMap.get(aN_Terminal_Modification)) != null) {
                    aLblString = aLblString + (((ModificationData) itsModificationsMap.get(aN_Terminal_Modification)).getNotation()) + " ";
                    aModificationList.add(((ModificationData) itsModificationsMap.get(aN_Terminal_Modification)).getNotation());
                }
            }

            // An empty modification name skips the position check entirely. A null name would
            // throw NullPointerException here.
            if (!itsCysteineModification.equals("")) {
                // Positions are 1-based, so index 0 is compared as position 1.
                if (itsCysteineModList.contains(new Integer(aAminoAcidCount + 1))) {
                    if (((ModificationData) itsModificationsMap.get(itsCysteineModification)) != null) {
                        aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation()) + " ";
                        aModificationList.add(((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation());
                    }
                }
            }

            if (!itsMethionineModification.equals("")) {
                if (itsMethionineModList.contains(new Integer(aAminoAcidCount + 1))) {
                    if (((ModificationData) itsModificationsMap.get(itsMethionineModification)) != null) {
                        aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation()) + " ";
                        aModificationList.add(((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation());
                    }
                }
            }

        }

        // A new rich text replaces the input because the label differs from the original sequence,
        // and fonts can only be applied to the new text.
        thePeptideSequence = new HSSFRichTextString(aLblString);

        /**
         * Superscript is been applied to all the modifications 
         */
        Iterator aIterator = aModificationList.iterator();

        while (aIterator.hasNext()) {
            String aModification = (String) aIterator.next();
            if (thePeptideSequence.toString().indexOf(aModification) != -1) {
                // The superscript runs from the first occurrence of the notation up to the next
                // space. Only that first occurrence is found, so a notation that appears several
                // times is styled once per list entry at the same place.
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), theSuperFont);
            }
        }

        /**
         * Changing the font color for the glycosylation site character (red)
         */
        if (thePeptideSequence.length() > 0) {
            // The first occurrence of the site's residue character in the finished label is
            // colored. That is the site itself only when no earlier residue or notation text
            // contains the same character.
            if (thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter) != -1) {
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter), thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter) + 1, theColorFont);
            }
        }

        return thePeptideSequence;
    }

    /** This method is used to get the peptide with the modifications specifed in case
     * case of GPQC Module.
     * @param thePeptideSequence (Peptide Sequence)
     * @param theProfilePeptideId (Profile Peptide Id)
     *
     * @return HSSFRichTextString Peptide Seqence with Modifications
     */
    private HSSFRichTextString getGPQCPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont, int theProfilePeptideId) {

        List aPeptideModification = itsTopFrame.getGPQCModule().getPeptideModificationsList(theProfilePeptideId);

        String aPepSeq = thePeptideSequence.toString();
        PeptideInfo aPeptideInfo = new PeptideInfo();
        aPeptideInfo.setPeptideSeq(aPepSeq);
        aPeptideInfo.setSelectedModificationsList(aPeptideModification);
        // The composite data is built from the sequence and the stored modification list for this
        // profile peptide. It supplies the terminal, cysteine and methionine selections used
        // below.
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = itsTopFrame.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);

        String aLblString = "";

        List aModificationList = new ArrayList();
        // Every site must be between 1 and the sequence length, or the occurrence count below
        // throws ArrayIndexOutOfBoundsException.
        List<Integer> itsSiteofGlycosylationList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideId);

        String itsN_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedNTerminal();
        String itsC_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedCTerminal();

        String itsCysteineModification = aPeptideModificationsCompositeData.getSelectedCysteine();
        String itsMethionineModification = aPeptideModificationsCompositeData.getSelectedMethionine();

        String itsUserDefinedStr = "udp";
        List aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();

        theColorFont.setColor((short) 10);
        theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);

        TreeMap aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedCysteine();

        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        List itsUserDefinedModPosList = new ArrayList();
        List itsUserDefinedModNameList = new ArrayList();

        Integer aPosition = null;

        if (aPositionTreeMap != null) {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext()) {
                aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean)aPositionTreeMap.get(aPosition)) {
                    itsCysteineModList.add(aPosition);
                }
            }
        }

        aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();

        if (aPositionTreeMap != null) {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext()) {
                aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean)aPositionTreeMap.get(aPosition)) {
                    itsMethionineModList.add(aPosition);
                }
            }
        }

        PeptideModification aUserPeptideModification = null;

        if (aUserDefinedList.size() > 0) {
            for (int i = 0; i < aUserDefinedList.size(); i++) {
                aUserPeptideModification = (PeptideModification) aUserDefinedList.get(i);
                // Each user-defined position is collected, so a position listed twice still
                // matches once per residue when the label is built.
                itsUserDefinedModPosList.add(aUserPeptideModification.getModPos());
                // A description whose string form is empty is not added to the name list. A null
                // description throws NullPointerException here.
                if (!aUserPeptideModification.getModDesc().toString().equals("")) {
                    itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
                }
            }
        }

        /**
         * Gets the Maps which have the Notations for the Modifications in them
         */
        Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());


        char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
       
        Map aSiteOfGlycosylationOccurenceMap = new HashMap();

        Iterator aIterator = itsSiteofGlycosylationList.iterator();
         
        while (aIterator.hasNext()) {
            Integer aSiteOfGlycosylation = (Integer) aIterator.next();
            int aCount=0;
            // This records which occurrence of its residue character the site is, counting up to
            // and including the site itself. For example, in "NGNST" with site 3 ('N'), the count
            // is 2. The label is later searched for the 2nd 'N'.
            char aCharacterAtGlycosylation=aAminoAcidArray[aSiteOfGlycosylation-1];
            List aSiteofGlycosylationStrList=new ArrayList();

            for (int i=0 ; i < aSiteOfGlycosylation ;i++) {
                if (aAminoAcidArray[i] == aCharacterAtGlycosylation) {
                    aCount++;
                }
            }

            aSiteofGlycosylationStrList.add(aCharacterAtGlycosylation);
            aSiteofGlycosylationStrList.add(aCount);
            // Sites are keyed by position, so a duplicate site in the list keeps a single entry.
            aSiteOfGlycosylationOccurenceMap.put(aSiteOfGlycosylation, aSiteofGlycosylationStrList);
        }
        /**
         * Peptiode Modification is been added to the String 
         */
        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
            boolean aIsAminoAcidAlreadyInStr = false;
            // Only the first two glycosylation sites are checked here. Any further sites reach the
            // label through the general append below.
            if (itsSiteofGlycosylationList.size() == 1) {
                if ((aAminoAcidCount + 1) == itsSiteofGlycosylationList.get(0)) {
                    aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                    aIsAminoAcidAlreadyInStr = true;
                }
            }
            if (itsSiteofGlycosylationList.size() > 1) {
                if ((aAminoAcidCount + 1) == itsSiteofGlycosylationList.get(0) || (aAminoAcidCount + 1) == itsSiteofGlycosylationList.get(1)) {
                    aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                    aIsAminoAcidAlreadyInStr = true;
                }
            }

            if (!aIsAminoAcidAlreadyInStr) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
            }

            // The modification order for each residue is C-terminal, N-terminal, cysteine,
            // methionine, then user-defined. The superscript search expects every notation to be
            // followed by a space.
            if (aAminoAcidCount == aAminoAcidArray.length - 1) {
                if (((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)) != null) {
                    aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()) + " ";
                    aModificationList.add(((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)).getNotation());

                }
            }

            if (aAminoAcidCount == 0) {
                if (((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)) != null) {
                    aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()) + " ";
                    aModificationList.add(((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)).getNotation());
                }
            }

            if (!itsCysteineModification.equals("")) {
                if (itsCysteineModList.contains(new Integer(aAminoAcidCount + 1))) {
                    if (((ModificationData) itsModificationsMap.get(itsCysteineModification)) != null) {
                        aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation()) + " ";
                        aModificationList.add(((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation());
                    }
                }
            }

            if (!itsMethionineModification.equals("")) {
                if (itsMethionineModList.contains(new Integer(aAminoAcidCount + 1))) {
                    if (((ModificationData) itsModificationsMap.get(itsMethionineModification)) != null) {
                        aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation()) + " ";
                        aModificationList.add(((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation());
                    }
                }
            }


            // User-defined modifications are all written as the fixed "udp" notation, followed by
            // the usual trailing space.
            if (!itsUserDefinedStr.equals("")) {
                if (itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount + 1))) {
                    aLblString = aLblString + itsUserDefinedStr + " ";
                    aModificationList.add(itsUserDefinedStr);
                }
            }            
        }

        // Fonts are applied only to this new label text, so the input rich text is left unchanged.
        thePeptideSequence = new HSSFRichTextString(aLblString);

        /**
         * Superscript is been applied to all the modifications
         */

        Iterator aIterator1 = aModificationList.iterator();

        while (aIterator1.hasNext()) {
            String aModification = (String) aIterator1.next();
            if (thePeptideSequence.toString().indexOf(aModification) != -1) {
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), theSuperFont);
            }
        }
         /**
         * Changing the font color for the peptide Sequence for the glycosylated one (red)
         */

            Iterator aIterator2 = aSiteOfGlycosylationOccurenceMap.keySet().iterator();
            while (aIterator2.hasNext()) {
                Integer aSite = (Integer) aIterator2.next();
                List aSiteOccurenceList = (List) aSiteOfGlycosylationOccurenceMap.get(aSite);
                char aCharacter = (Character) aSiteOccurenceList.get(0);
                int aCount = (Integer) aSiteOccurenceList.get(1);
                int aIndexOfSite = -1;
                // Every match of the character in the label counts, including letters inside
                // notation text, since the label is scanned rather than the bare sequence. The
                // count starts at 1 or more, so the check after the decrement always finds an
                // index if enough matches exist.
                for (int i = 0; i < thePeptideSequence.toString().length(); i++) {

                    if (thePeptideSequence.toString().charAt(i) == aCharacter) {
                        aCount--;
                    }

                    if (aCount == 0) {
                        aIndexOfSite = i;
                        break;
                    }

                }

                // If the label holds fewer matches than the recorded count, no color is applied
                // for that site.
                if (aIndexOfSite != -1) {
                    thePeptideSequence.applyFont(aIndexOfSite, aIndexOfSite + 1, theColorFont);
                }
            }
        return thePeptideSequence;
    }
}
