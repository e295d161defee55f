package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.Cartoon;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import org.jfree.ui.RectangleAnchor;

public class FragmentChartDialog extends PAbstractDlg {
    // top frame
    private TopFrame itsTopFrame;
    private MSAnnotationPanel itsMSAnnotationPanel = null;
    // marker array
    FragmentMarker[] itsMarkerArray = new FragmentMarker[0];
    // Annotation Data
    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
    private boolean isCoreAdded = false;
    private List itsSelFragNameList = null;
    private boolean itsIsGalmetiaFragRBtnSel = true;
    private boolean itsIsNTerminalSel = true;
    private Map itsFragNameCartoonMap = new LinkedHashMap();
    private Double itsPeakMbyZValue = new Double(0);
    private boolean itsIsLossOfAmmoniaChkBoxSel, itsIsLossOfWaterChkBoxSel;
    private boolean itsIsGlyGly = false;
    private int itsTotalCartoonWidth = 0;
    private int CARTOON_GAP = 10;
    private boolean itsIsToRemoveCompulsarily = false;
    private List<String> itsImageFragNameList = null;

    // build the cartoon markers for each fragment level
    private void addCartoons(List theMbyZList, List theFragNameList, boolean isPecarsonIonAdded) {
        Map aDrawGalmetiaMap = null;

        if (itsIsGalmetiaFragRBtnSel)
            aDrawGalmetiaMap = itsMSAnnotationPanel.getDrawGalmetiaDlgMap();
        else
            aDrawGalmetiaMap = itsMSAnnotationPanel.getDrawPeptideDlgMap();
        // get level map
        Map aLevelMap = findTotalLevel(theFragNameList, false);
        int aCounter = 0;
        // TreeMap orders the markers by their converted title string, so itsMarkerArray follows
        // that order rather than the order of aLevelMap.
        Map aMarkerMap = new TreeMap();
        List aMbyZList = new ArrayList();
        List aMonomerImageList = new ArrayList();
        List aMonomerNameList = new ArrayList();

        for (int i = 0; i < theFragNameList.size(); i++) {
            String aCoreFragName = theFragNameList.get(i).toString();

            // An empty selection list means every fragment is used. Otherwise the entry must match
            // the name with an "<html>" prefix.
            if (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>" + aCoreFragName)) {
                int aIndex = i;

                aMbyZList.add(theMbyZList.get(aIndex));
                int aFragType = 1;

                if (itsIsGlyGly)
                    aFragType = 3;

                // The map lookup is cast to Integer before it reaches getFragmentImage, so a
                // fragment name missing from the draw map passes null.
                Cartoon aCartoon = getFragmentImage((Integer) aDrawGalmetiaMap.get(aCoreFragName), aFragType,
                        aCoreFragName);
                // itsTotalCartoonWidth is a field and is never reset here, so repeated calls keep
                // adding to it. Each cartoon adds its image width plus CARTOON_GAP; for example,
                // two 40 px cartoons give 100.
                itsTotalCartoonWidth += aCartoon.getCartoonImg().getWidth();
                itsTotalCartoonWidth += CARTOON_GAP;
                aCartoon.setMbyZ((Double) theMbyZList.get(aIndex));
                aMonomerImageList.add(aCartoon);
                itsFragNameCartoonMap.put(aCoreFragName, aCartoon);

                // A name that matches none of the four ion letters leaves aCompFrag null. The
                // contains(null) check then finds nothing and both cartoons stay drawn.
                if (itsIsToRemoveCompulsarily) {
                    String aCompFrag = null;

                    if (aFragType == 1) {
                        if ((aCoreFragName.indexOf("B<sub>") != -1)) {
                            aCompFrag = new String(aCoreFragName);
                            // replace() swaps every occurrence of the letter in the name, not only
                            // the ion letter before "<sub>". The complement is found only if the
                            // rest of the name holds no other B, C, Y or Z.
                            aCompFrag = aCompFrag.replace('B', 'C');
                        } else if ((aCoreFragName.indexOf("C<sub>") != -1)) {
                            aCompFrag = new String(aCoreFragName);
                            aCompFrag = aCompFrag.replace('C', 'B');
                        } else if ((aCoreFragName.indexOf("Y<sub>") != -1)) {
                            aCompFrag = new String(aCoreFragName);
                            aCompFrag = aCompFrag.replace('Y', 'Z');
                        } else if ((aCoreFragName.indexOf("Z<sub>") != -1)) {
                            aCompFrag = new String(aCoreFragName);
                            aCompFrag = aCompFrag.replace('Z', 'Y');
                        }
                        // Only one of a complementary pair stays visible. If the partner is
                        // already in itsFragNameCartoonMap, the partner is hidden; otherwise the
                        // current cartoon is hidden. Which one survives therefore depends on the
                        // order of theFragNameList.
                        if (theFragNameList.contains(aCompFrag)) { // check whether
                            // the
                            // complementary fragment ion is
                            // selected
                            if (itsFragNameCartoonMap.containsKey(aCompFrag)) { // check if the
                                // complementary fragment ion is
                                // already added
                                Cartoon aTemp = (Cartoon) itsFragNameCartoonMap.get(aCompFrag);
                                aTemp.setToBeDrawn(false);
                            } else
                                aCartoon.setToBeDrawn(false);
                        }
                    }
                } else
                if ((itsImageFragNameList != null) && (itsImageFragNameList.contains(aCoreFragName))) {
                    aCartoon.setToBeDrawn(false);
                }
                // Convert the fragment name to a understandable format
                // remove html format or Dot format
                String aNewFragName = new String();
                // get unicode index value
                int aUnicodeVal = getUnicodeIndexValue(aCoreFragName);

                // StringTokenizer treats "<sub>" as a set of delimiter characters ('<', 's', 'u',
                // 'b', '>'), not as one token. Every one of those letters is therefore dropped
                // from the name, including the tag letters of "</sub>", which leaves "/" as its
                // own token.
                StringTokenizer aStrTokenizer = new StringTokenizer(aCoreFragName, "<sub>");

                while (aStrTokenizer.hasMoreTokens()) {
                    String aNextToken = aStrTokenizer.nextToken();

                    // check for '&' symbol
                    if (aNextToken.indexOf("&") != -1) {
                        // get substring till & from next token and convert to
                        // unicode if
                        // needed
                        String aFragLevel = aNextToken.substring(0, aNextToken.indexOf("&"));

                        // A unicode index of 1 keeps only the level text before '&'. Any other
                        // index appends the character from getUnicodeValue.
                        if (aUnicodeVal != 1) {
                            String aUnicodeStr = getUnicodeValue(aUnicodeVal);
                            aNextToken = aFragLevel + aUnicodeStr;
                        } else
                            aNextToken = aFragLevel;
                    }
                    // A lone "/" token, left over from a closing "</sub>" tag, ends one monomer
                    // name. Any text after the last "/" is never added to aMonomerNameList.
                    if (aNextToken.equals("/")) {
                        aMonomerNameList.add(aNewFragName);
                        aNewFragName = new String();
                        continue;
                    }
                    aNewFragName += aNextToken;
                }
            }
        }

        // The precursor ion is added last, under the empty-string key with a zero-width name, and
        // uses itsPeakMbyZValue as its m/z.
        if (isPecarsonIonAdded) {
            isCoreAdded = true;
            // added pecarson ion also into the marker
            Cartoon aCartoon = getFragmentImage(0, 0, "");

            aCartoon.setMbyZ(itsPeakMbyZValue);
            aMonomerImageList.add(aCartoon);
            // add the core symbol
            itsFragNameCartoonMap.put("", aCartoon);
            aMbyZList.add(itsPeakMbyZValue);
        }
        Iterator aIterator = aLevelMap.entrySet().iterator();

        while (aIterator.hasNext()) {
            // create marker for each level and add
            Map.Entry aEntry = (Map.Entry) aIterator.next();
            FragmentMarker aMarker = new FragmentMarker();

            if (isPecarsonIonAdded) {
                aMarker.setPecarsonIonTitle("PI");
            } else {
                // remove pecarson ion
                if (aEntry.getKey().equals("1")) {
                    isCoreAdded = true;
                } else {
                    aMarker.setPecarsonIonTitle("");
                }
            }
            aMarker.setMbyZLabelsVisible(true);
            aMarker.setLabelAnchor(RectangleAnchor.CENTER);

            String aTitle = (String) aEntry.getKey();

            try {
                // Level keys that parse as integers are shifted by 943 and turned into a single
                // character by getUnicodeValue; a key that does not parse keeps its text as the
                // title, because the exception is swallowed.
                int aNew = new Integer(aTitle).intValue() + 943;

                aTitle = getUnicodeValue(aNew);
            } catch (Exception e) {
            }
            aMarker.setLevelTitle(aTitle);
            aMarker.setCartoonView(true);
            // Every level marker shares the same m/z list and cartoon list instances, so all
            // levels show the full set of fragments.
            aMarker.setMbyZList(aMbyZList);
            aMarker.setStruSeqList(aMonomerImageList);
            aMarkerMap.put(aTitle, aMarker);
        }
        // The array is sized from aLevelMap, while it is filled from aMarkerMap, which is keyed by
        // converted titles. If two level keys map to the same title, the later marker replaces the
        // earlier one and the last array slots stay null.
        itsMarkerArray = new FragmentMarker[aLevelMap.size()];

        Iterator aIterator1 = aMarkerMap.entrySet().iterator();

        while (aIterator1.hasNext()) {
            Map.Entry aEntry = (Map.Entry) aIterator1.next();
            FragmentMarker aMarker = (FragmentMarker) aEntry.getValue();
            Paint aPaint = Color.gray;

            aMarker.setPaint(aPaint);
            aMarker.setOutlinePaint(aPaint);
            // setting the stroke type
            Stroke aDrawingStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 50.0f);

            aMarker.setStroke(aDrawingStroke);
            itsMarkerArray[aCounter++] = aMarker;
        }
    }

    // find the preceding monomer in each level
    private Map findMonomerLoss(Map theLevelMap, List theFragNameList, List theMonomerLossList) {
        FragmentInfoDetail aFragmentDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
        Vector aFragVector = null;

        if (itsIsGalmetiaFragRBtnSel)
            aFragVector = new Vector(aFragmentDetail.itsGlycosidicDrawingVector);
        else if (itsIsNTerminalSel)
            aFragVector = new Vector(itsMSAnnotationPanel.getNTerminalVector());
        else
            aFragVector = new Vector(itsMSAnnotationPanel.getCTerminalVector());
        // The fragment vector is reversed before the scan, so losses are collected from its end
        // toward its start. Later, aMonomerList is reversed back so each level lists its losses in
        // the original order.
        Collections.reverse(aFragVector);
        // map to hold the monomer loss it holds arraylist for each level
        Map aMonomerLossMap = new HashMap();
        // fragName List
        Iterator aIterator = theLevelMap.entrySet().iterator();
        // aPreMonomerLoss carries losses across the loop and across levels. Fragments that pass
        // the checks but are not in the level's name list add their losses to it, and the next
        // fragment found in the list takes and clears it. Losses after the last found fragment are
        // dropped at the end.
        String aPreMonomerLoss = "";
        List aAddedFragLevelList = new ArrayList();

        while (aIterator.hasNext()) {
            Map.Entry aEntry = (Map.Entry) aIterator.next();
            // get the fragment name list
            List aFragmentNameList = (List) aEntry.getValue();
            List aMonomerList = new ArrayList();
            // select frag type
            int aSelFragType = 0;

            for (int i = 0; i < aFragVector.size(); i++) {
                // check the annotation data and check whether the fragment is
                // selected or not
                // if selected then dont display else check with the fragment
                // name list
                // if found then dont display
                if (aFragVector.get(i) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragRBtnSel) {
                    GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragVector.get(i);
                    String aFragNameInfo = aGFragInfoObj.getFragmentName();
                    int aFragType = aGFragInfoObj.getClvgeType(); // B, C, Y, Z,
                    // Core

                    // now check the annotation data

                    int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                    boolean aStatus = false;

                    for (int j = 0; j < aAnnoFragType.length; j++) {
                        switch (aAnnoFragType[j]) {
                        case 1:
                            if (aFragType == 14)
                                aStatus = true;
                            break;
                        case 2:
                            if (aFragType == 11)
                                aStatus = true;
                            break;
                        case 3:
                            if (aFragType == 12)
                                aStatus = true;
                            break;
                        case 4:
                            if (aFragType == 13)
                                aStatus = true;
                            break;
                        default:
                            break;
                        }
                    }
                    String aMonomerLossStr = "";

                    if (aStatus && (!aFragmentNameList.contains(aFragNameInfo))
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        if (aPreMonomerLoss.length() != 0)
                            aPreMonomerLoss += ", ";
                        aPreMonomerLoss += aGFragInfoObj.getMonomerLoss();
                        // check for branch loss
                        String aBranchLossStr = aGFragInfoObj.getBranchLoss();

                        // A branch loss is skipped when it is null, the "-1" marker, or the very
                        // same empty-string instance. The != "" test compares references, not
                        // contents. Each comma-separated number is parsed and appended as a
                        // character, so a non-numeric token throws NumberFormatException.
                        if (aBranchLossStr != null && aBranchLossStr != "" && !aBranchLossStr.equals("-1")) {
                            StringTokenizer aStr = new StringTokenizer(aBranchLossStr, ",");

                            while (aStr.hasMoreTokens()) {
                                String aToken = aStr.nextToken();
                                int aIntValue = Integer.parseInt(aToken);

                                aPreMonomerLoss += (", " + getUnicodeValue(aIntValue));
                            }
                        }
                    } else if (aStatus
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        int aIndex = theFragNameList.indexOf(aFragNameInfo);

                        aSelFragType = aFragType;
                        if (aPreMonomerLoss.length() != 0)
                            aPreMonomerLoss += ", ";
                        aMonomerLossStr = aPreMonomerLoss + theMonomerLossList.get(aIndex).toString();
                        aPreMonomerLoss = "";
                        // found add it to the array list
                        aMonomerList.add(aMonomerLossStr);
                    }
                } else if (aFragVector.get(i) instanceof NTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel
                        && itsIsNTerminalSel) {
                    NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragVector.get(i);
                    String aFragNameInfo = aNTerminalFragInfoObj.getFragmentName();
                    // The level is read from index 6 up to "</sub>", so every terminal fragment
                    // name must hold "</sub>" and an integer at that position. Otherwise substring
                    // or parseInt throws.
                    String aLevelStr = aFragNameInfo.substring(6, aFragNameInfo.indexOf("</sub>"));
                    int aLevel = Integer.parseInt(aLevelStr);
                    int aFragType = aNTerminalFragInfoObj.getClvgeType();
                    // now check the annotation data

                    int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                    boolean aStatus = false;

                    for (int j = 0; j < aAnnoFragType.length; j++) {
                        switch (aAnnoFragType[j]) {
                        case 41:
                            if (aFragType == 41 || aFragType == 47 || aFragType == 44) {
                                // When a combined type is selected, its ammonia-loss or water-loss
                                // variant counts only if the matching check box is set. break
                                // leaves only the switch; the outer loop still runs, and a later
                                // selected index can set aStatus again.
                                if (aFragType == 47 && !itsIsLossOfAmmoniaChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                if (aFragType == 44 && !itsIsLossOfWaterChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                aStatus = true;
                            }
                            break;
                        case 42:
                            if (aFragType == 42 || aFragType == 48 || aFragType == 45) {
                                if (aFragType == 48 && !itsIsLossOfAmmoniaChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                if (aFragType == 45 && !itsIsLossOfWaterChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                aStatus = true;
                            }
                            break;
                        case 43:
                            if (aFragType == 43)
                                aStatus = true;
                            break;
                        case 44:
                            if (aFragType == 44)
                                aStatus = true;
                            break;
                        case 45:
                            if (aFragType == 45)
                                aStatus = true;
                            break;
                        case 47:
                            if (aFragType == 47)
                                aStatus = true;
                            break;
                        case 48:
                            if (aFragType == 48)
                                aStatus = true;
                            break;
                        default:
                            break;
                        }
                    }
                    String aMonomerLossStr = "";

                    // c fragment ion should not be considered if c+1 or c+2
                    // fragment ions are
                    // identified

                    if (aFragNameInfo.indexOf(42) != -1) {
                        if (aFragmentNameList.contains(aFragNameInfo.replace('*', 'o'))
                                || aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo
                                        .indexOf("</sub>")))) { // If c+1 or
                            // c+2 ions are
                            // identified,
                            // then c ion
                            // shoudn't be
                            // considered
                            aStatus = false;
                        }
                    } else if (aFragNameInfo.indexOf(111) != -1) {
                        if (aFragmentNameList
                                .contains(aFragNameInfo.substring(0, aFragNameInfo.indexOf("</sub>")))) {
                            aStatus = false;
                        }
                    }
                    if (aStatus && (!aFragmentNameList.contains(aFragNameInfo))
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        // aAddedFragLevelList holds each level number only once, so an amino-acid
                        // loss is counted once per level even if several ion types share it.
                        // Peptide losses are prepended to the pending text, while galmetia losses
                        // are appended after ", ".
                        if (!aAddedFragLevelList.contains(new Integer(aLevel))) {
                            aPreMonomerLoss = aNTerminalFragInfoObj.getAminoAcidLoss() + aPreMonomerLoss;
                            aAddedFragLevelList.add(new Integer(aLevel));
                        }
                    } else if (aStatus
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        // indexOf returns -1 when the fragment name is not in theFragNameList, and
                        // get(-1) then throws IndexOutOfBoundsException.
                        int aIndex = theFragNameList.indexOf(aFragNameInfo);

                        aSelFragType = aFragType;
                        // On a level seen before, only the pending losses are stored, not the
                        // fragment's own loss from theMonomerLossList.
                        if (!aAddedFragLevelList.contains(new Integer(aLevel))) {
                            aMonomerLossStr = theMonomerLossList.get(aIndex).toString() + aPreMonomerLoss;
                            aAddedFragLevelList.add(new Integer(aLevel));
                        } else {
                            aMonomerLossStr = aPreMonomerLoss;
                        }
                        aPreMonomerLoss = "";
                        // found add it to the array list
                        aMonomerList.add(aMonomerLossStr);
                    }

                } else if (aFragVector.get(i) instanceof CTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel
                        && !itsIsNTerminalSel) {
                    CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragVector.get(i);
                    String aFragNameInfo = aCTerminalFragInfoObj.getFragmentName();
                    String aLevelStr = aFragNameInfo.substring(6, aFragNameInfo.indexOf("</sub>"));
                    int aLevel = Integer.parseInt(aLevelStr);
                    int aFragType = aCTerminalFragInfoObj.getClvgeType();
                    // now check the annotation data

                    int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                    boolean aStatus = false;

                    for (int j = 0; j < aAnnoFragType.length; j++) {
                        switch (aAnnoFragType[j]) {
                        case 51:
                            if (aFragType == 51)
                                aStatus = true;
                            break;
                        case 52:
                            if (aFragType == 52 || aFragType == 55 || aFragType == 58) {
                                if (aFragType == 58 && !itsIsLossOfAmmoniaChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                if (aFragType == 55 && !itsIsLossOfWaterChkBoxSel) {
                                    aStatus = false;
                                    break;
                                }
                                aStatus = true;
                            }
                            break;
                        case 53:
                            if (aFragType == 53)
                                aStatus = true;
                            break;
                        case 55:
                            if (aFragType == 55)
                                aStatus = true;
                            break;
                        case 58:
                            if (aFragType == 58)
                                aStatus = true;
                            break;
                        default:
                            break;
                        }
                    }
                    String aMonomerLossStr = "";
                    boolean aIsToProceed = true;

                    if (!itsIsGalmetiaFragRBtnSel) {

                        if (aFragNameInfo.indexOf(42) != -1) {
                            if (aFragmentNameList.contains(aFragNameInfo.replace('*', 'o'))
                                    || aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo
                                            .indexOf("</sub>"))))
                                aStatus = false;
                        } else if (aFragNameInfo.indexOf(111) != -1) {
                            // For C-terminal names holding character code 111, the reference name
                            // is cut at "<sup>", so such names must contain "<sup>" or substring
                            // throws.
                            String aRefPeakStr = aFragNameInfo.substring(0, aFragNameInfo.indexOf("<sup>"));

                            if (aFragmentNameList.contains(aRefPeakStr)) {
                                aStatus = false;
                            }
                        }
                    }
                    if (aStatus && (!aFragmentNameList.contains(aFragNameInfo))
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        if (!aAddedFragLevelList.contains(new Integer(aLevel))) {
                            aPreMonomerLoss = aCTerminalFragInfoObj.getAminoAcidLoss() + aPreMonomerLoss;
                            aAddedFragLevelList.add(new Integer(aLevel));
                        }
                    } else if (aStatus
                            && new StringBuilder().append(getUnicodeIndexValue(aFragNameInfo)).toString().equals(
                                    aEntry.getKey())) {
                        int aIndex = theFragNameList.indexOf(aFragNameInfo);

                        aSelFragType = aFragType;
                        if (!aAddedFragLevelList.contains(new Integer(aLevel))) {
                            aMonomerLossStr = theMonomerLossList.get(aIndex).toString() + aPreMonomerLoss;
                            aAddedFragLevelList.add(new Integer(aLevel));
                        } else {
                            aMonomerLossStr = aPreMonomerLoss;
                        }
                        aPreMonomerLoss = "";
                        // found add it to the array list
                        aMonomerList.add(aMonomerLossStr);
                    }
                }
            }
            Collections.reverse(aMonomerList);
            // In a glycopeptide search at level 1, when the last matched type is 11 or 12, ",
            // Peptide" is added to the last entry. An empty aMonomerList would make size() - 1
            // equal -1 and throw.
            if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()
                    && (new Integer(aEntry.getKey().toString()).intValue() == 1)
                    && ((aSelFragType == 11) || (aSelFragType == 12))) {
                String aLossStr = aMonomerList.get(aMonomerList.size() - 1).toString() + ", Peptide";

                aMonomerList.remove(aMonomerList.size() - 1);
                aMonomerList.add(aLossStr);
            }
            // put the monomer list in the map
            aMonomerLossMap.put(aEntry.getKey(), aMonomerList);
        }
        return aMonomerLossMap;
    }

}
