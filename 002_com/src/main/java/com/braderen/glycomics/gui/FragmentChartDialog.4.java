package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

// This part builds the list of fragment names for each m/z value from the selected fragment
// types, and reads the selected ion types from the galmetia and sequence radio buttons and
// check boxes.
public class FragmentChartDialog extends PAbstractDlg {
    // The ion type name of each added fragment.
    private List itsIonTypeList;
    // The m/z values of the matched peaks.
    private List itsOrgMatchedMbyZList;
    // The charge state of each matched peak.
    private List itsChargeStateList;
    // Holds the data needed for fragment annotation (including selected ion types).
    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
    // Whether the fragment type is galmetia : true ; sequence : false.
    private boolean itsIsGalmetiaFragRBtnSel = true;
    // Whether the N-Terminal is selected : true
    // C-Terminal is selected : false
    private boolean itsIsNTerminalSel = true;
  // Fragment names for each m/z value with its charge state, used in sequence view.
  private Map itsMbyZChargeStateFragNameMap = null;
  // Whether loss of ammonia is selected.
  private boolean itsIsLossOfAmmoniaChkBoxSel;
  // Whether loss of water is selected.
  private boolean itsIsLossOfWaterChkBoxSel;
  // Map containing mass values and the list of fragment names.
  private Map itsMZFragListMap;
  private JCheckBox itsBChkBox;
  private JCheckBox itsCChkBox;
  private JCheckBox itsYChkBox;
  private JCheckBox itsZChkBox;
  private JCheckBox itsGlyAllChkBox;
  private JRadioButton itsBRBttn;
  private JRadioButton itsCRBttn;
  private JRadioButton itsYRBttn;
  private JRadioButton itsZRBttn;
  private JRadioButton itsZZRBttn;
  private JRadioButton itsYYRBttn;
  private JRadioButton itsBYRBttn;
  private JRadioButton itsCZRBttn;
  private JRadioButton itsZYRBttn;
  private JRadioButton itsBZRBttn;
  private JRadioButton itsCYRBttn;
  private JRadioButton itsGlyRBttn;
  
  /**
   * Builds the fragment names for each mass value.<br>
   * Creates the fragment names from the fragment objects of each mass value and puts
   * them in the map with the mass value as the key.
   * @param theMbyZList the list of mass values.
   * @param theMbyZFragMap the map with the mass value as key and list of fragment
   * objects as its value.
   * @return the list of fragment name lists.
   */
  private List addFragmentNames(List theMbyZList, Map theMbyZFragMap) {
    List aTempList = new ArrayList();
    Map aMbyZFragMap = theMbyZFragMap;
    List aMatchedMbyZList = theMbyZList;
    
    // Initializes the itsIonTypeList object.
    itsIonTypeList = new ArrayList();
    
    for (int i = 0; i < aMatchedMbyZList.size(); i++) {
      List aInnerList = new ArrayList();
      // Parsed from the element's string form, so any list element whose toString() is a number is
      // accepted; a non-numeric element throws NumberFormatException.
      Double aListMbyZ = new Double(aMatchedMbyZList.get(i).toString());
      // Keeps the m/z value with its charge state for looking up the fragment
      // names in sequence view.
      Double aWithChargeStateMbyZ = new Double(aMatchedMbyZList.get(i).toString());
      
      // Gets the index of the m/z value in the original matched list.
      int aOrgIndex = itsOrgMatchedMbyZList.indexOf(aListMbyZ);
      // Defaults to 1 so the lookup key equals the raw m/z whenever the value is not in the
      // original matched list or the view is not sequence view.
      int aChargeState = 1;
      
      // Assigns the charge state for sequence view.
      if (aOrgIndex != -1 && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
        // Relies on itsChargeStateList being index-aligned with itsOrgMatchedMbyZList; a charge of
        // 0 would make the key infinite and the lookup miss.
        aChargeState = ((Integer) itsChargeStateList.get(aOrgIndex)).intValue();
        // The fragment map is keyed by the charge-reduced value in sequence view, e.g. 1200.0 at
        // charge 2 is looked up as 600.0.
        aListMbyZ = new Double(aListMbyZ.doubleValue()/aChargeState);
      }
      aListMbyZ = new Double(aListMbyZ.doubleValue());
      // Prepares the list of unique fragment names by processing individual fragment
      // objects.
      List aFragObjList = (List) aMbyZFragMap.get(aListMbyZ);
      if (aFragObjList != null) {
        
        // The loop over selected types is outermost, so names are grouped by fragment type in the
        // order the indices were selected, and one fragment object may be checked once per
        // selected type.
        int aAnnoFragType[] = itsAnnoData.getSelectedFragmentTypeIndex();
        
        for (int kk = 0; kk < aAnnoFragType.length; kk++) {
          for (int j = 0; j < aFragObjList.size(); j++) {
            // A new name string is started for each fragment object and selected type, so markup
            // never carries over from the previous pass.
            String aFragName = new String();
            String aOriginalFragName = new String();
            boolean aIsToBeAdded = false;
            
            // Glycosidic fragments, when galmetia fragments are selected.
            if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragRBtnSel) {
                int aGClvgeType = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType();
                switch (aAnnoFragType[kk]) {
                case 1:
                  if (aGClvgeType == 14) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("Y_FRAG_TYPE");
                  }
                  break;
                  
                case 2:
                  if (aGClvgeType == 11) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("B_FRAG_TYPE");
                  }
                  break;
                  
                case 3:
                  if (aGClvgeType == 12) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("C_FRAG_TYPE");
                  }
                  break;
                  
                case 4:
                  if (aGClvgeType == 13) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("Z_FRAG_TYPE");
                  }
                  break;
                }
                // The colored name is built even when aIsToBeAdded stays false; it is only used
                // when the flag is set below.
                aFragName += "<FONT COLOR=\"#ff0000\">" +
                    (((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName());
                
            } // N-terminal sequence fragments.
            else if (aFragObjList.get(j) instanceof NTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel && itsIsNTerminalSel) {
                NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragObjList.get(j);
                int aFragType = aNTerminalFragInfoObj.getClvgeType();
                switch (aAnnoFragType[kk]) {
                
                case 41:
                  // The ammonia-loss (47) and water-loss (44) variants are grouped under the plain
                  // type 41, but each is added only when its check box is selected.
                  if (aFragType == 41 ||
                      aFragType == 47 ||
                      aFragType == 44) {
                    if(aFragType == 47 && !itsIsLossOfAmmoniaChkBoxSel)
					  aIsToBeAdded = false;
					else if(aFragType == 44 && !itsIsLossOfWaterChkBoxSel)
					  aIsToBeAdded = false;
					else
					  aIsToBeAdded = true;
                  	// The display name is set even when a loss variant was rejected; it is
                  	// harmless because nothing is added while aIsToBeAdded is false.
                  	aOriginalFragName = MenuBundle.getValue("PA_FRAG_TYPE");
                  }
                  break;
                  
                case 42:
                  // Same grouping as type 41: 48 and 45 are the loss variants under 42, each
                  // controlled by its check box.
                  if (aFragType == 42 ||
                      aFragType == 48 ||
                      aFragType == 45) {
                    if(aFragType == 48 && !itsIsLossOfAmmoniaChkBoxSel)
					  aIsToBeAdded = false;
                    else if(aFragType == 45 && !itsIsLossOfWaterChkBoxSel)
					  aIsToBeAdded = false;
                    else
					  aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PB_FRAG_TYPE");
                  }
                  break;
                  
                case 43:
                  if (aFragType == 43) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PC_FRAG_TYPE");
                  }
                  break;
                  
                case 47:
                  if (aFragType == 47) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAA_FRAG_TYPE");
                  }
                  break;
                  
                case 48:
                  if (aFragType == 48) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAB_FRAG_TYPE");
                  }
                  break;
                  
                case 44:
                  if (aFragType == 44) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHA_FRAG_TYPE");
                  }
                  break;
                  
                case 45:
                  if (aFragType == 45) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHB_FRAG_TYPE");
                  }
                  break;
                }
                aFragName += ("<FONT>" + aNTerminalFragInfoObj.getFragmentName());
            } else if (aFragObjList.get(j) instanceof CTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel && !itsIsNTerminalSel) {
                CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragObjList.get(j);
                int aFragType = aCTerminalFragInfoObj.getClvgeType();
                switch (aAnnoFragType[kk]) {
                
                case 51:
                  if (aFragType == 51) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PX_FRAG_TYPE");
                  }
                  break;
                  
                case 52:
                  // Same grouping for the C-terminal type 52, with 58 and 55 as its loss variants.
                  if (aFragType == 52 ||
                      aFragType == 58 ||
                      aFragType == 55) {
                    if(aFragType == 58 && !itsIsLossOfAmmoniaChkBoxSel)
					  aIsToBeAdded = false;
                    else if(aFragType == 55 && !itsIsLossOfWaterChkBoxSel)
					  aIsToBeAdded = false;
                    else
					  aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PY_FRAG_TYPE");
                  }
                  break;
                  
                case 53:
                  if (aFragType == 53) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PZ_FRAG_TYPE");
                  }
                  break;
                  
                case 58:
                  if (aFragType == 58) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PAY_FRAG_TYPE");
                  }
                  break;
                  
                case 55:
                  if (aFragType == 55) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PHY_FRAG_TYPE");
                  }
                  break;
                }
                aFragName += ("<FONT>" + aCTerminalFragInfoObj.getFragmentName());
            } else if (aFragObjList.get(j) instanceof CrossRingFragmentInfo) {
                int aClvageType = ((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType();
                switch (aAnnoFragType[kk]) {
                case 13:
                  if (aClvageType == 21) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("A_FRAG_TYPE");
                  }
                  break;
                  
                case 14:
                  if (aClvageType == 22) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("X_FRAG_TYPE");
                  }
                  break;
                }
                aFragName += "<FONT COLOR=\"#0000ff\">" +
                    (((CrossRingFragmentInfo) aFragObjList.get(j)).getFragmentName());
                
            } else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo) {
                GlycosidicGlycosidicFragmentInfo aGGFragObj = (GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j);
                String aFragNameStr = ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
                
                int aGGLeftClvgeType = aGGFragObj.getLeftFragmentClvgeType();
                int aGGRightClvgeType = aGGFragObj.getRightFragmentClvgeType();
                
                switch (aAnnoFragType[kk]) {
                case 5:
                  // The left and right cleavage types are matched in either order, so Y+B and B+Y
                  // give the same name.
                  if ((aGGLeftClvgeType == 14 &&
                      aGGRightClvgeType == 11) ||
                      (aGGLeftClvgeType == 11 &&
                      aGGRightClvgeType == 14)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("YB_FRAG_TYPE");
                    // For double glycosidic fragments the color depends on the pair, and the
                    // markup is built only when the pair matches.
                    aFragName += "<FONT COLOR=\"#ff0000\">" + aFragNameStr;
                  }
                  break;
                  
                case 6:
                  if ((aGGLeftClvgeType == 12 &&
                      aGGRightClvgeType == 13) ||
                      (aGGLeftClvgeType == 13 &&
                      aGGRightClvgeType == 12)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("CZ_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#7da647\">" + aFragNameStr;
                  }
                  break;
                  
                case 7:
                  if ((aGGLeftClvgeType == 14 &&
                      aGGRightClvgeType == 13) ||
                      (aGGLeftClvgeType == 13 &&
                      aGGRightClvgeType == 14)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("YZ_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#ff6633\">" + aFragNameStr;
                  }
                  break;
                  
                case 8:
                  if ((aGGLeftClvgeType == 11 &&
                      aGGRightClvgeType == 13) ||
                      (aGGLeftClvgeType == 13 &&
                      aGGRightClvgeType == 11)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("BZ_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#00cccc\">" + aFragNameStr;
                  }
                  break;
                  
                case 9:
                  if ((aGGLeftClvgeType == 12 &&
                      aGGRightClvgeType == 14) ||
                      (aGGLeftClvgeType == 14 &&
                      aGGRightClvgeType == 12)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("CY_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#804c19\">" + aFragNameStr;
                  }
                  break;
                  
                // Index 10 has no case here, so a selection of 10 never adds a double glycosidic
                // fragment.
                case 11:
                  if ((aGGLeftClvgeType == 13 &&
                      aGGRightClvgeType == 13)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("ZZ_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#ff0000\">" + aFragNameStr;
                  }
                  break;
                  
                case 12:
                  if ((aGGLeftClvgeType == 14 &&
                      aGGRightClvgeType == 14)) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("YY_FRAG_TYPE");
                    aFragName += "<FONT COLOR=\"#ff0000\">" + aFragNameStr;
                  }
                  break;
                }
            } else if (aFragObjList.get(j) instanceof CrossRingGlycosidicFragmentInfo) {
                int aCRFragType = ((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)).getCRClvgeType();
                int aGFragType = ((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)). getGlycosidicClvgeType();
                String aFragNameStr = ((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
                
                switch (aAnnoFragType[kk]) {
                case 15:
                  // Uses the non-short-circuit &, which for booleans gives the same result as &&
                  // here because neither side has side effects.
                  if (aCRFragType == 21 &
                      aGFragType == 14) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("AY_FRAG_TYPE");
                  }
                  break;
                  
                case 16:
                  if (aCRFragType == 22 &
                      aGFragType == 14) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("XY_FRAG_TYPE");
                  }
                  break;
                  
                case 17:
                  if (aCRFragType == 21 &
                      aGFragType == 13) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("AZ_FRAG_TYPE");
                  }
                  break;
                  
                case 18:
                  if (aCRFragType == 22 &
                      aGFragType == 13) {
                    aIsToBeAdded = true;
                    // Type 18 reuses the "XY_FRAG_TYPE" bundle key, so it gets the same ion type
                    // label as type 16.
                    aOriginalFragName = MenuBundle.getValue("XY_FRAG_TYPE");
                  }
                  break;
                  
                case 19:
                  if (aCRFragType == 22 &
                      aGFragType == 11) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("XB_FRAG_TYPE");
                  }
                  break;
                  
                case 20:
                  if (aCRFragType == 22 &
                      aGFragType == 12) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("XC_FRAG_TYPE");
                  }
                  break;
                }
                aFragName += "<FONT COLOR=\"#0000ff\">" + aFragNameStr;
            }
            
            // For Sequence View displays the fragment names and not MatchedMZ in text
            // boxes.
            if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                // In sequence view the per-fragment markup is thrown away and replaced by all
                // names for the charge-state m/z value, so every added entry for that value has
                // the same text.
                aFragName = "<FONT>";
                // Joins the fragment names of this m/z value with its charge state.
                List aFragNamesList = (List) itsMbyZChargeStateFragNameMap.get(aWithChargeStateMbyZ);
                
                if (aFragNamesList != null) {
                  for (int aCount = 0; aCount < aFragNamesList.size(); aCount++) {
                    aFragName += (String) aFragNamesList.get(aCount);
                    
                    // Adds a separator only between names, so three names give "a, b, c" with no
                    // trailing comma.
                    if (aCount != (aFragNamesList.size() - 1)) {
                      aFragName += ", ";
                    }
                  }
                } else {
                  // The no-match text replaces the "<FONT>" prefix, so the added entry ends in
                  // "</FONT>" without an opening tag.
                  aFragName = MenuBundle.getValue("NO_MATCH_TITLE");
                }
            }
            
            // Duplicate display strings are skipped, which keeps each inner list unique;
            // itsIonTypeList grows only when an entry is actually added, so it stays parallel to
            // the added names.
            if (aIsToBeAdded && !aInnerList.contains(aFragName + "</FONT>")) {
                aInnerList.add(new String(aFragName + "</FONT>"));
                itsIonTypeList.add(aOriginalFragName);
                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                  // Sequence view keeps at most one entry per selected type, because every
                  // fragment gives the same joined string there; this break leaves only the inner
                  // fragment loop.
                  break;
                }
            }
          }
        }
      }
      else {
        // An m/z with no fragment objects still gets exactly one entry, so the returned list
        // always has one inner list per input value, and no inner list is ever null.
        aInnerList.add(MenuBundle.getValue("NO_MATCH_TITLE"));
        // The placeholder ion type keeps itsIonTypeList in step with the no-match entry.
        itsIonTypeList.add(MenuBundle.getValue("PECARSON_ION_TITLE"));
      }
      // Map containing the list of fragment names for each m/z value.
      itsMZFragListMap.put(aListMbyZ, aInnerList);
      // The returned list follows the input order, one inner list per m/z value, and an inner list
      // may be empty when no fragment passes the filters.
      aTempList.add(aInnerList);
    }
    return aTempList;
  }
  
  /**
   * Gets the selected glycosidic fragments' index and adds them in the  arraylist.
   * @return the list containing the selected galmetia fragments index.
   */
  private List getGlyFragTypeSel() {
    List aList = new ArrayList();
    // The index order here matches the case labels in addFragmentNames: 1 Y, 2 B, 3 C, 4 Z, and 5
    // to 12 for double glycosidic pairs.
    if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
      // Gets the selected galmetia fragment of galmetia fragments.
      if (itsGlyRBttn.isSelected()) {
        // If all the check box were selected.
        if (itsGlyAllChkBox.isSelected()) {
          // Adds all to the list.
          aList.add(Integer.valueOf(2));
          // With "all" selected the order is B, C, Y, Z, and this order decides the order of names
          // per m/z value.
          aList.add(Integer.valueOf(3));
          aList.add(Integer.valueOf(1));
          aList.add(Integer.valueOf(4));
        } else {
          // Adds the value if selected to the array.
          if (itsBChkBox.isSelected()) {
            aList.add(Integer.valueOf(2));
          }
          if (itsCChkBox.isSelected()) {
            aList.add(Integer.valueOf(3));
          }
          if (itsYChkBox.isSelected()) {
            aList.add(Integer.valueOf(1));
          }
          if (itsZChkBox.isSelected()) {
            aList.add(Integer.valueOf(4));
          }
        }
      } else {
        // Double glycosidic fragments.
        if (itsZZRBttn.isSelected()) {
          // Each double glycosidic button is tested on its own, so the list holds one index per
          // selected button, and none when no button is selected.
          aList.add(Integer.valueOf(11));
        }
        if (itsYYRBttn.isSelected()) {
          aList.add(Integer.valueOf(12));
        }
        if (itsBYRBttn.isSelected()) {
          aList.add(Integer.valueOf(5));
        }
        if (itsCZRBttn.isSelected()) {
          aList.add(Integer.valueOf(6));
        }
        if (itsZYRBttn.isSelected()) {
          aList.add(Integer.valueOf(7));
        }
        if (itsBZRBttn.isSelected()) {
          aList.add(Integer.valueOf(8));
        }
        if (itsCYRBttn.isSelected()) {
          aList.add(Integer.valueOf(9));
        }
      }
    } else {
        // Gets the selected fragment of sequence fragments.
        if (itsBRBttn.isSelected()) {
          // Sequence view reuses indices 1 to 4, but addFragmentNames has no terminal cases for
          // them, so these select only through the glycosidic cases.
          aList.add(Integer.valueOf(2));
        }
        if (itsCRBttn.isSelected()) {
          aList.add(Integer.valueOf(3));
        }
        if (itsYRBttn.isSelected()) {
          aList.add(Integer.valueOf(1));
        }
        if (itsZRBttn.isSelected()) {
          aList.add(Integer.valueOf(4));
        }
    }
    // May be empty when nothing is selected; addFragmentNames then adds no names for m/z values
    // that have fragments.
    return aList;
  }
}
