package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.gui.PAbstractDlg;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Dialog state for charting matched fragments. The checkbox flags, the selected fragment type list
 * and the per-m/z user fragment lists decide which fragment labels addFragmentNames produces.
 */
public class ChartDialog extends PAbstractDlg {
    private boolean itsIsShowAllMatchedChkBoxSelected = false;
    private boolean itsIsUserDefinedChkBoxSelected = false;
    private boolean itsIsShowAllChkBoxSelected = false;
    private boolean itsIsManualSelection = false;
    /**
     * Per-m/z lists of tooltip-style names ("<html>" + fragment name) chosen by the user. It is
     * consulted only in user-defined or manual mode and must be non-null then.
     */
    private Map itsMZFragListMap = null;
    private boolean itsIsNTerminalFragChkBoxSel = false;
    private boolean itsIsCTerminalFragChkBoxSel = false;
    private boolean itsIsSingleGlyFragChkBoxSel = false;
    private boolean itsIsSingleCrossFragChkBoxSel = false;
    private boolean itsIsGlyGlyFragChkBoxSel = false;
    private boolean itsIsCrossGlyFragChkBoxSel = false;
    /**
     * Integer fragment type codes currently selected. It must be set before addFragmentNames runs,
     * because every fragment branch calls contains() on it.
     */
    private List itsSelFragTypeList;
    /**
     * Both maps are keyed by the Double m/z value. A LinkedHashMap keeps the order in which each
     * m/z was first inserted.
     */
    private Map itsMZToolTipsMap = new LinkedHashMap();
    private Map itsMZFragTypesMap = new LinkedHashMap();
    private boolean itsIsGlycosidicPepFragChkBoxSel = false;
    private boolean itsIsCrossringPepFragChkBoxSel = false;

    /**
     * Builds, for each m/z value, the HTML labels of its matched fragments and
     * records their tooltips and fragment types per m/z value.
     */
    private List addFragmentNames(List theMbyZList,
                                  Map theMbyZFragMap) {
        ArrayList aTempList = new ArrayList();
        Map aMbyZFragMap = theMbyZFragMap;
        List aMatchedMbyZList = theMbyZList;
        List aFragObjList = null;
        ArrayList aInnerList;
        ArrayList aInnerToolTipList;
        ArrayList aInnerFragTypeList;
        ArrayList aFragList;
        boolean aIsToBeAdded;
        for (int i = 0; i < aMatchedMbyZList.size(); i++) {
            aInnerList = new ArrayList();
            aInnerToolTipList = new ArrayList();
            aInnerFragTypeList = new ArrayList();
            Double aListMbyZ;

            // Each entry is turned into a Double through its text form, so entries may be any type
            // whose toString parses as a number. Lookup in the fragment map then relies on Double
            // equality, so 500.25 only finds a key stored as exactly 500.25.
            aListMbyZ = new Double(aMatchedMbyZList.get(i).toString());

            // A null list means no fragment matched this m/z. The else branch at the end then
            // stores a single "No Match" entry with type -1, so the label and tooltip lists are
            // never empty.
            aFragObjList = (List) aMbyZFragMap.get(aListMbyZ);
            if (aFragObjList != null) {
                Object aObj;
                String aOriginalFragName;
                for (int j = 0; j < aFragObjList.size(); j++) {
                    String aFragName = new String();
                    // -1 stays the type only when no rule below assigns one.
                    int aFragType = -1;
                    aIsToBeAdded = false;
                    aObj = aFragObjList.get(j);
                    // Glycosidic cleavage codes map to chart types: 11 to 2, 14 to 1, 12 to 3 and
                    // 13 to 4. A fragment is kept only when its chart type is in the selected
                    // list.
                    if ((aFragObjList.get(j) instanceof GlycosidicFragmentInfo) && (itsIsSingleGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        aOriginalFragName = new StringBuilder().append("<html>").append(((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                        if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 11) {
                            if (this.itsSelFragTypeList.contains(new Integer(2))) {
                                aIsToBeAdded = true;
                                aFragType = 2;
                            }
                        } else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 14) {
                            if (this.itsSelFragTypeList.contains(new Integer(1))) {
                                aIsToBeAdded = true;
                                aFragType = 1;
                            }
                        } else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 12) {
                            if (this.itsSelFragTypeList.contains(new Integer(3))) {
                                aIsToBeAdded = true;
                                aFragType = 3;
                            }
                        } else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 13) {
                            if (this.itsSelFragTypeList.contains(new Integer(4))) {
                                aIsToBeAdded = true;
                                aFragType = 4;
                            }
                        }
                        if (aIsToBeAdded) {
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").append(((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                        }
                        // In user-defined or manual mode, a stored list for this m/z acts as a
                        // whitelist. A fragment whose "<html>name" appears in it goes through the
                        // common add step below. When no list is stored, a selected fragment is
                        // added here directly and cleared from the common step, so it is not added
                        // twice.
                        if (this.itsIsUserDefinedChkBoxSelected || this.itsIsManualSelection) {
                            aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                            if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                aIsToBeAdded = true;
                            } else {
                                if ((aFragList == null) && (aIsToBeAdded)) {
                                    aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                    aInnerToolTipList.add(aOriginalFragName);
                                    aInnerFragTypeList.add(new Integer(aFragType));
                                }
                                aIsToBeAdded = false;
                            }
                        }
                    } else if ((aFragObjList.get(j) instanceof CrossRingFragmentInfo) && (itsIsSingleCrossFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        // Cross-ring cleavage 21 maps to type 13 and 22 to type 14. Any other code
                        // leaves the fragment out.
                        if (((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType() == 21) {
                            if (this.itsSelFragTypeList.contains(new Integer(13))) {
                                aIsToBeAdded = true;
                                aFragType = 13;
                            }
                        } else if (((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType() == 22) {
                            if (this.itsSelFragTypeList.contains(new Integer(14))) {
                                aIsToBeAdded = true;
                                aFragType = 14;
                            }
                        }
                        if (aIsToBeAdded) {
                            // The names are built only for accepted fragments. The mode check
                            // below therefore never sees an unselected cross-ring fragment.
                            aOriginalFragName = new StringBuilder().append("<html>").append(((CrossRingFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();

                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(((CrossRingFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();

                            if ((this.itsIsUserDefinedChkBoxSelected || this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else {
                                aIsToBeAdded = true;
                            }
                        }
                    } else if ((aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo) && (itsIsGlyGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        aOriginalFragName = new StringBuilder().append("<html>").append(((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                        // This first chain picks at most one of types 5, 11, 12 or 6 from the left
                        // and right cleavage codes, taking the earliest matching rule.
                        if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 11)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 11)) && (this.itsSelFragTypeList.contains(new Integer(5)))) {
                            aIsToBeAdded = true;
                            aFragType = 5;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13) && (this.itsSelFragTypeList.contains(new Integer(11)))) {
                            aIsToBeAdded = true;
                            aFragType = 11;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14) && (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14) && (this.itsSelFragTypeList.contains(new Integer(12)))) {
                            aIsToBeAdded = true;
                            aFragType = 12;
                        } else if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 12)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 12)) && (this.itsSelFragTypeList.contains(new Integer(6)))) {
                            aIsToBeAdded = true;
                            aFragType = 6;
                        }

                        // This second chain runs independently and overwrites the first chain's
                        // type when it matches. For example, with left 14, right 14 and types 5,
                        // 12 and 7 all selected, the first chain picks 5 but the final type is 7.
                        if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13)) && (this.itsSelFragTypeList.contains(new Integer(7)))) {
                            aIsToBeAdded = true;
                            aFragType = 7;
                        } else if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 11)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 11)) && (this.itsSelFragTypeList.contains(new Integer(8)))) {
                            aIsToBeAdded = true;
                            aFragType = 8;
                        } else if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 12)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 12)) && (this.itsSelFragTypeList.contains(new Integer(9)))) {
                            aIsToBeAdded = true;
                            aFragType = 9;
                        }
                        if (aIsToBeAdded) {
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                            if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else {
                                aIsToBeAdded = true;
                            }
                        } else if (((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection))) {
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                            aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                            if (

                                    (aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                aIsToBeAdded = true;
                            } else {
                                aIsToBeAdded = false;
                                if (aFragList == null) {
                                    aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                    aInnerToolTipList.add(aOriginalFragName);
                                    aInnerFragTypeList.add(new Integer(aFragType));
                                }
                            }
                        }
                    } else if ((aFragObjList.get(j) instanceof CrossRingGlycosidicFragmentInfo) && (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        if ((itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) || itsIsUserDefinedChkBoxSelected) {
                            CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo) aFragObjList.get(j);
                            // The cross-ring plus glycosidic pair selects the type. 21 with 14
                            // gives 15, 21 with 13 gives 17, 22 with 14 gives 16, 22 with 13 gives
                            // 18, 22 with 11 gives 19, and 22 with 12 gives 20.
                            if ((aCRGlyObj.getCRClvgeType() == 21) && (aCRGlyObj.getGlycosidicClvgeType() == 14) && (this.itsSelFragTypeList.contains(new Integer(15)))) {
                                aIsToBeAdded = true;
                                aFragType = 15;
                            } else if ((aCRGlyObj.getCRClvgeType() == 21) && (aCRGlyObj.getGlycosidicClvgeType() == 13) && (this.itsSelFragTypeList.contains(new Integer(17)))) {
                                aIsToBeAdded = true;
                                aFragType = 17;
                            } else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 14) && (this.itsSelFragTypeList.contains(new Integer(16)))) {
                                aIsToBeAdded = true;
                                aFragType = 16;
                            } else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 13) && (this.itsSelFragTypeList.contains(new Integer(18)))) {
                                aIsToBeAdded = true;
                                aFragType = 18;
                            } else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 11) && (this.itsSelFragTypeList.contains(new Integer(19)))) {
                                aIsToBeAdded = true;
                                aFragType = 19;
                            } else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 12) && (this.itsSelFragTypeList.contains(new Integer(20)))) {
                                aIsToBeAdded = true;
                                aFragType = 20;
                            }
                            if (aIsToBeAdded) {
                                aOriginalFragName = new StringBuilder().append("<html>").append(((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                                aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                                aFragName = new StringBuilder().append(aFragName).append(((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                                if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                    aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                    if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                        aIsToBeAdded = true;
                                    } else {
                                        aIsToBeAdded = false;
                                        if (aFragList == null) {
                                            aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                            aInnerToolTipList.add(aOriginalFragName);
                                            aInnerFragTypeList.add(new Integer(aFragType));
                                        }
                                    }
                                } else {
                                    aIsToBeAdded = true;
                                }
                            }
                        }
                    } else if (aFragObjList.get(j) instanceof NTerminalFragmentInfo) {
                        // In user-defined mode, N-terminal fragments bypass both the checkbox and
                        // the type selection. Their type is the cleavage code itself, not a
                        // remapped value.
                        if (((itsIsNTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected) && this.itsSelFragTypeList.contains(new Integer(((NTerminalFragmentInfo) aFragObjList.get(j)).getClvgeType()))) || itsIsUserDefinedChkBoxSelected) {
                            aOriginalFragName = new StringBuilder().append("<html>").append(((NTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            // Here the label embeds "<html>" after "<FONT>". The tooltip step at
                            // the end relies on this to avoid adding a second "<html>".
                            aFragName = new StringBuilder().append(aFragName).append(aOriginalFragName).toString();
                            aFragType = ((NTerminalFragmentInfo) aFragObjList.get(j)).getClvgeType();
                            if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else if (this.itsSelFragTypeList.contains(new Integer(aFragType))) {
                                aIsToBeAdded = true;
                            }
                        }
                    } else if (aFragObjList.get(j) instanceof CTerminalFragmentInfo) {
                        aOriginalFragName = new StringBuilder().append("<html>").append(((CTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                        // C-terminal fragments follow the same rules as N-terminal ones, using
                        // their cleavage code as the type.
                        if (((itsIsCTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected) && this.itsSelFragTypeList.contains(new Integer(((CTerminalFragmentInfo) aFragObjList.get(j)).getClvgeType()))) || itsIsUserDefinedChkBoxSelected) {
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(aOriginalFragName).toString();
                            aFragType = ((CTerminalFragmentInfo) aFragObjList.get(j)).getClvgeType();
                            if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else if (this.itsSelFragTypeList.contains(new Integer(aFragType))) {
                                aIsToBeAdded = true;
                            }
                        }
                    } else if ((aObj instanceof Vector)) {
                        // Vector rows carry the type as an integer string at index 5 and the name
                        // at index 1. A non-integer at index 5 throws NumberFormatException.
                        aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());
                        // Peptide-type rows need their type selected and one of the peptide,
                        // show-all-matched or show-all checkboxes set.
                        if ((this.itsSelFragTypeList.contains(new Integer(aFragType))) && ((itsIsGlycosidicPepFragChkBoxSel) || (this.itsIsCrossringPepFragChkBoxSel) || (this.itsIsShowAllMatchedChkBoxSelected) || (this.itsIsShowAllChkBoxSelected))) {
                            aOriginalFragName = new StringBuilder().append("<html>").append(((Vector) aObj).get(1).toString().trim()).toString();
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(aOriginalFragName).toString();
                            aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());
                            if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else if (this.itsSelFragTypeList.contains(new Integer(aFragType))) {
                                aIsToBeAdded = true;
                            }
                        }
                    }
                    // This is the common add step for fragments accepted above and not already
                    // added inside a mode branch.
                    if (aIsToBeAdded) {
                        aInnerList.add(new String(new StringBuilder().append(aFragName).append("</FONT>").toString()));
                        // substring(6) drops the leading "<FONT>", which is six characters long. A
                        // label like "<FONT>Y1" becomes the tooltip "<html>Y1". A label like
                        // "<FONT><html>b2" already holds "<html>" and becomes "<html>b2" with no
                        // prefix added.
                        if (aFragName.indexOf("<html>") == -1) {
                            aInnerToolTipList.add(new StringBuilder().append("<html>").append(aFragName.substring(6, aFragName.length())).toString());
                        } else {
                            aInnerToolTipList.add(aFragName.substring(6, aFragName.length()));
                        }
                        // The type is added here so the type list stays at the same index as the
                        // label and tooltip just added.
                        aInnerFragTypeList.add(new Integer(aFragType));
                    }
                }
            } else {
                aInnerList.add(new String("No Match"));
                aInnerToolTipList.add(new String("No Match"));
                aInnerFragTypeList.add(new Integer(-1));
            }
            // A duplicate m/z in the input adds another label list but replaces that m/z's tooltip
            // and type entries in both maps.
            aTempList.add(aInnerList);
            this.itsMZToolTipsMap.put(aListMbyZ, aInnerToolTipList);
            this.itsMZFragTypesMap.put(aListMbyZ, aInnerFragTypeList);
        }


        return aTempList;
    }
}
