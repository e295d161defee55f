package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.gui.PAbstractDlg;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Dialog state for choosing which matched fragment kinds are kept when filtering m/z values. Each
 * flag enables one fragment kind, and either show-all flag enables every kind.
 */
public class ChartDialog extends PAbstractDlg {

    private boolean itsIsShowAllMatchedChkBoxSelected = false;
    private boolean itsIsShowAllChkBoxSelected = false;

    private boolean itsIsNTerminalFragChkBoxSel = false;
    private boolean itsIsCTerminalFragChkBoxSel = false;
    private boolean itsIsSingleGlyFragChkBoxSel = false;
    private boolean itsIsSingleCrossFragChkBoxSel = false;
    private boolean itsIsGlyGlyFragChkBoxSel = false;
    private boolean itsIsCrossGlyFragChkBoxSel = false;

    /**
     * Holds the Integer codes of the selected fragment types. Every branch in filterMbyZMap tests
     * membership with an Integer, so entries must be Integer objects for contains to match.
     */
    private List itsSelFragTypeList;

    /**
     * Must be parallel to itsMSProfileIntList: the intensity of the m/z at index i is at index i
     * of that list.
     */
    private List itsMSProfileMZList = null; //Instance variable for the MSProfile MZ List

    //Instance variable for the MS Profile Intensity List
    private List itsMSProfileIntList = null;

    /**
     * Either of these flags lets Vector-based peptide fragments through, provided their type code
     * is in itsSelFragTypeList.
     */
    private boolean itsIsGlycosidicPepFragChkBoxSel = false;
    private boolean itsIsCrossringPepFragChkBoxSel = false;

    /**
     * The param theMbyZFragMap is a map with the key as the M/Z of the fragment mathced
     * to the theoretical fragmetn and the value as the List of theoretical fragments matched
     * with the given m/z. The function takes the filtered m/z list based on the selection of
     * fragmetns checkboxes checked by the user along with the Set of theoretical fragments matched against
     * this filtered m/z. The m/z is choosen on the grounds that this m/z has the highest intensity among
     * the intensities of the m/z matched agaisnt the fragment.
     *
     * @param theMbyZFragMap The key as the M/Z of the fragment mathced
     *                       to the theoretical fragmetn and the value as the List of theoretical fragments matched
     *                       with the given m/z
     * @param theMbyZList    List of M/Z to be filtered
     * @return The filtered list of M/Z.
     */
    private List filterMbyZMap(Map theMbyZFragMap, List theMbyZList) {
        // Keyed by fragment name, with [m/z, intensity] of the best peak seen so far as the value.
        // LinkedHashMap keeps names in the order they were first matched, which fixes the output
        // order.
        Map aFilteredMbyZFragMap = new LinkedHashMap(); //create the filetr map
        // Both profile lists must be ArrayList instances, or these casts throw ClassCastException.
        List aMZList = (ArrayList) itsMSProfileMZList; //get the MZ list
        List aIntensityList = (ArrayList) itsMSProfileIntList; //get the intenstity list
        for (int aCount = 0; aCount < theMbyZList.size(); aCount++) { //loop through the MZ list
            // Goes through toString so any numeric entry works. The result is a Double, so keys in
            // theMbyZFragMap and entries in itsMSProfileMZList must also be Double for indexOf and
            // get to find them by equals.
            Double aMbyZ = new Double(theMbyZList.get(aCount).toString()); //get the M/Z
            // Every m/z passed in must occur in the profile list. Otherwise indexOf gives -1 and
            // the get below throws.
            int aOrignalIndex = aMZList.indexOf(aMbyZ); //get the index of the M/Z from the orignal MS Profile m/z list
            Double aIntensity = new Double(aIntensityList.get(aOrignalIndex).toString()); //get the intensity from teh intensity list
            // An m/z with no entry in the fragment map adds nothing.
            List aFragObjList = (List) theMbyZFragMap.get(aMbyZ); //get the fragment object list
            if (aFragObjList != null) {
                //Get the fragments for the theoretical fragments matched against the above m/z
                for (int j = 0; j < aFragObjList.size(); j++) {
                    Object aObj = aFragObjList.get(j); //get the fragment object
                    // An empty name means "not selected". Only fragments whose branch sets a name
                    // reach the map.
                    String aFragName = new String(); //instantiate the tring which will hold the fragment name
                    // Glycosidic cleavage codes 11, 14, 12 and 13 map to selection codes 2, 1, 3
                    // and 4. Any other cleavage code is never selected, even with the show-all
                    // flags set.
                    if (aObj instanceof GlycosidicFragmentInfo &&
                            (itsIsSingleGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        boolean aIsToProceeed = false; //declare the boolean is to proceed
                        if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 11) { //theoretical cleavage is 11, theon y
                            if (itsSelFragTypeList.contains(new Integer(2)) ||
                                    itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) { //theoretical cleavage type 2, y
                                aIsToProceeed = true;
                            }
                        } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 14) { //theoretical cleavage is 14, theon b
                            if (itsSelFragTypeList.contains(new Integer(1)) ||
                                    itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) { //theoretical cleavage type 1, b
                                aIsToProceeed = true;
                            }
                        } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 12) { //theoretical cleavage is 12, theon Y
                            if (itsSelFragTypeList.contains(new Integer(3)) ||
                                    itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) {   //theoretical cleavage type 3, Y
                                aIsToProceeed = true;
                            }
                        } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 13) { //theoretical cleavage is 13, theon B
                            if (itsSelFragTypeList.contains(new Integer(4)) ||
                                    itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) {  //theoretical cleavage type 4, B
                                aIsToProceeed = true;
                            }
                        }
                        if (aIsToProceeed) {
                            aFragName = ((GlycosidicFragmentInfo) aObj).getFragmentName();
                        }
                    } else if (aObj instanceof CrossRingFragmentInfo &&
                            (itsIsSingleCrossFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        boolean aIsToProceeed = false; //declare a boolean for the cross ring si sto proceeed
                        // Only cross-ring cleavage codes 21 and 22 can pass, through selection
                        // codes 13 and 14.
                        if (((CrossRingFragmentInfo) aObj).getClvgeType() == 21) { //theoretical cleavage is 21
                            if (itsSelFragTypeList.contains(new Integer(13)) || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) { //theoretical cleavage type 13
                                aIsToProceeed = true;
                            }
                        } else if (((CrossRingFragmentInfo) aObj).getClvgeType() == 22) { //theoretical cleavage is 22
                            if (itsSelFragTypeList.contains(new Integer(14)) || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) { //theoretical cleavage type 14
                                aIsToProceeed = true;
                            }
                        }
                        if (aIsToProceeed) {
                            aFragName = ((CrossRingFragmentInfo) aObj).getFragmentName();
                        }
                    } else if (aObj instanceof GlycosidicGlycosidicFragmentInfo &&
                            (itsIsGlyGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        // Each branch pairs the left and right cleavage codes with one selection
                        // code. A fragment passes if any pair matches.
                        boolean aIsToProceeed = false; //boolean is to proceeed
                        if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 11) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 11) &&
                                (itsSelFragTypeList.contains(new Integer(5)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) { //theoretical cleavgae type 5
                            aIsToProceeed = true;
                        } else if (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 &&
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13 &&
                                (itsSelFragTypeList.contains(new Integer(11)) || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {  //BB
                            aIsToProceeed = true;
                        } else if (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 &&
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14 &&
                                (itsSelFragTypeList.contains(new Integer(12)) || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {  //bb
                            aIsToProceeed = true;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 12) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 12) &&
                                (itsSelFragTypeList.contains(new Integer(6)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {  //theoretical cleavage type 6
                            aIsToProceeed = true;
                        }
                        // This starts a new chain instead of continuing the one above, so the
                        // codes 7, 8 and 9 are tested even when an earlier branch already set the
                        // flag. The result is the same, because the flag is only ever set to true.
                        if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13) &&
                                (itsSelFragTypeList.contains(new Integer(7)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) { //theoretical cleavage type 7
                            aIsToProceeed = true;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 11) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 11) &&
                                (itsSelFragTypeList.contains(new Integer(8)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                            aIsToProceeed = true;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 12) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 12) &&
                                (itsSelFragTypeList.contains(new Integer(9)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {   //theoretical cleavage type 9
                            aIsToProceeed = true;
                        }
                        if (aIsToProceeed) {
                            aFragName = ((GlycosidicGlycosidicFragmentInfo) aObj).getFragmentName();
                        }
                    } else if (aObj instanceof CrossRingGlycosidicFragmentInfo &&
                            (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        boolean aIsToProceeed = false; //declare boolean for is to proceeed
                        // This repeats the outer condition, so it is always true here. In this
                        // branch, only itsSelFragTypeList decides the outcome; the show-all flags
                        // do not bypass it.
                        if (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) {
                            CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo) aObj; //get the cross ring object
                            // Cross-ring codes 21 and 22 combined with glycosidic codes 14, 13, 11
                            // and 12 give selection codes 15 to 20. Code 21 has no pairing with 11
                            // or 12.
                            if (aCRGlyObj.getCRClvgeType() == 21 && aCRGlyObj.getGlycosidicClvgeType() == 14 &&
                                    itsSelFragTypeList.contains(new Integer(15))) { //theoretical cleavage type 15
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 21 && aCRGlyObj.getGlycosidicClvgeType() == 13 &&
                                    itsSelFragTypeList.contains(new Integer(17))) { //theoretical cleavage type 17
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 14 &&
                                    itsSelFragTypeList.contains(new Integer(16))) { //theoretical cleavage type 16
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 13 &&
                                    itsSelFragTypeList.contains(new Integer(18))) { //theoretical cleavage type 18
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 11 &&
                                    itsSelFragTypeList.contains(new Integer(19))) { //theoretical cleavage type 19
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 12 &&
                                    itsSelFragTypeList.contains(new Integer(20))) { //theoretical cleavage type 20
                                aIsToProceeed = true;
                            }
                        }
                        if (aIsToProceeed) {
                            aFragName = ((CrossRingGlycosidicFragmentInfo) aObj).getFragmentName();
                        }
                    } else if (aObj instanceof NTerminalFragmentInfo) {
                        boolean aIsToProceeed = false; //declare boolean for the N terminal fragment proceed
                        NTerminalFragmentInfo aNTerminalFragInfo = (NTerminalFragmentInfo) aObj; //get the fragment object
                        int aFragType = aNTerminalFragInfo.getClvgeType(); //get the cleavage type
                        // N- and C-terminal fragments use their own cleavage code as the selection
                        // code, and they must be in the list even when a show-all flag is set.
                        if (itsSelFragTypeList.contains(new Integer(aFragType)) &&
                                (itsIsNTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                            aIsToProceeed = true;
                        }
                        if (aIsToProceeed) {
                            aFragName = ((NTerminalFragmentInfo) aObj).getFragmentName(); //get the fragment name
                        }
                    } else if (aObj instanceof CTerminalFragmentInfo) { //check the cTerminal fragment info
                        boolean aIsToProceeed = false; //declare boolean for the C terminal fragment proceed
                        CTerminalFragmentInfo aCTerminalFragInfo = (CTerminalFragmentInfo) aObj; //get the fragment object
                        int aFragType = aCTerminalFragInfo.getClvgeType(); //get the cleavgae type
                        if (itsSelFragTypeList.contains(new Integer(aFragType)) &&
                                (itsIsCTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                            aIsToProceeed = true;
                        }
                        if (aIsToProceeed) {
                            aFragName = ((CTerminalFragmentInfo) aObj).getFragmentName(); //get the fragment name
                        }
                    } else if (aObj instanceof Vector) { //check that the object is an instance of vector
                        boolean aIsToProceeed = false; //declare boolean for the peptide fragment vector proceed
                        //check that objet should either be a peptide fragment
                        //or cross ringpeptide fragment
                        int aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());
                        if (itsSelFragTypeList.contains(new Integer(aFragType)) && (itsIsGlycosidicPepFragChkBoxSel ||
                                itsIsCrossringPepFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {

                            aIsToProceeed = true;
                        }
                        if (aIsToProceeed) {
                            aFragName = ((Vector) aObj).get(1).toString().trim(); //get the fragment name
                        }
                    }

                    //put the MbyZ and m/z to the finalized list for further processing
                    //the fragment name is the key and m/z with maax intensity is the value
                    if (aFragName.length() != 0) {
                        // Value layout is fixed: index 0 is the m/z and index 1 is the intensity.
                        // The comparisons below rely on it.
                        List aMbyZIntList = new ArrayList(2); //create the list to add MbyZ at index 0 and intensity at index 1
                        aMbyZIntList.add(aMbyZ); //add MbyZ at pos  0
                        aMbyZIntList.add(aIntensity); //add the intensity at position 1
                        if (aFilteredMbyZFragMap.containsKey(aFragName)) { //check that fragment name if already present the map
                            List aList = (List) aFilteredMbyZFragMap.get(aFragName); //fragment name is present get the list
                            //check the intensity of this list element check each instance of the list and replace
                            //the value if we encioutnered hgiehr intensity
                            if ((Double) aList.get(1) < aIntensity) {
                                aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                            } else if (((Double) aList.get(1)).doubleValue() == aIntensity.doubleValue()) {
                                //both intensities are equal so keep the higher m/z
                                if (((Double) aList.get(0)) < aMbyZ) {
                                    aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                                }
                            }
                        } else {
                            aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                        }
                    }

                }
            }
        }
        // Several names can keep the same m/z. The set collapses those duplicates and keeps
        // first-seen order, so the result may be shorter than the number of names.
        Set aFilteredMbyZList = new LinkedHashSet();
        Iterator aIterator = aFilteredMbyZFragMap.entrySet().iterator(); //get iteartor for the filtered map
        while (aIterator.hasNext()) { //loop through the filtered map entrie
            Map.Entry aEntry = (Map.Entry) aIterator.next(); //get the map entry
            List aList = (List) aEntry.getValue(); //get the list
            aFilteredMbyZList.add((Double) aList.get(0)); //add M/Z at index 0 to the final list
        }
        // Returns an empty list when nothing passes the selection.
        return new ArrayList(aFilteredMbyZList); //return list from the set
    }
}
