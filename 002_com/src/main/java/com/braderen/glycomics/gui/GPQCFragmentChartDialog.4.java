package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Chart dialog that narrows a copied MS profile (m/z and intensity lists) to the peaks, fragments
 * and unmatched m/z values that pass the current annotation selections.
 */
public class GPQCFragmentChartDialog extends PAbstractDlg {

    private ArrayList itsMZList = null;
    private ArrayList itsIntensityList = null;
    private MSAnnotationPanel itsMSAnnotationPanel = null;
    private ArrayList itsMSProfileMZList = null;
    private ArrayList itsMSProfileIntensityList = null;

    private Map itsMbyZFragMap = null; // Matched m/z values mapped to their fragment lists.

    /**
     * Filled from MAX_MZ_ALLOWED_IN_CHART; filterMbyZMapForUnmatch thins unmatched peaks to this
     * size.
     */
    private int MAX_MZ_ALLOWED = MAX_MZ_ALLOWED_IN_CHART; // Maximum number of m/z values in the chart

    private List itsIonTypeList;
    private List itsOrgMatchedMbyZList;
    private List itsChargeStateList;

    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
    private List itsOrgValSelMbyZList = null;
    private List itsSelFragNameList = null;
    private boolean itsIsGalmetiaFragSel = true;
    private boolean itsIsNTerminalSel = true;

    // fragment names as keys and fragment types as values
    private Map itsFragNameTypeMap = new LinkedHashMap();
    private Map itsMbyZChargeStateFragNameMap = null;
    private boolean itsIsLossOfAmmoniaChkBoxSel;
    private boolean itsIsLossOfWaterChkBoxSel;
    private List itsFragLevelSelList = new ArrayList();

    private Map itsMZFragListMap;
    private boolean itsIsGlycoPepLossOfAmmoniaChkBoxSel;
    private boolean itsIsGlycoPepLossOfWaterChkBoxSel;
    
    private DecimalFormat itsDecimalFormat;

    private JPanel itsPrevNextPanel;

    /**
     * Returns the largest intensity among peaks kept by the current selection, or 0 when nothing
     * qualifies. It also refreshes itsMZList, itsIntensityList and itsMbyZFragMap as a side
     * effect, so later calls read from these copies.
     */
    private double getMaxIntensity() {
      // Copy the MSAnnotationPanel plot details.
      
      itsMZList = new ArrayList(itsMSProfileMZList);
      itsIntensityList = new ArrayList(itsMSProfileIntensityList);

      // Keys are compared by Double equality, so an m/z must match a key exactly to find its
      // fragments.
      itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();

      double aMaxIntensity = 0;
      for (int aCounter = 0; aCounter < itsMZList.size(); aCounter++) {
          Double aMbyZ = (Double) itsMZList.get(aCounter);
          // Proceed, when user don't select any values from filtered m/z values in choice box,
          // then by default all m/z values selected.

          if (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ) ||
             itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {

              List aFragObjList = (List) itsMbyZFragMap.get(aMbyZ);

              // Proceed, only when the fragments available for the specific
              // m/z values.

              if (aFragObjList != null && (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ))) {
                  for (int j = 0; j < aFragObjList.size(); j++) {
                      // Proceed, only for the selected galmetia fragments.

                      if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo) {
                          GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragObjList.get(j);
                          String aFrgName = aGFragInfoObj.getFragmentName();
                          // Entries in the selected name list carry an "<html>" prefix, so the raw
                          // fragment name is prefixed before lookup. An empty list means all
                          // names.
                          if (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>" + aFrgName)) {
                              // The intensity goes through itsDecimalFormat and back into a
                              // Double, so the maximum is taken on the formatted value, not the
                              // raw one.
                              Double aMatchedIntensity = new Double(itsDecimalFormat.format(itsIntensityList.
                                      get(aCounter)));
                              boolean aIsToBeAdded = false;
                              int aFragType = aGFragInfoObj.getClvgeType();

                              // selected fragment type index against galmetia cleavage type
                              int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                              // Each selected type index maps to one galmetia cleavage type (1 to
                              // 14, 2 to 11, 3 to 12, 4 to 13). The flag is reset on each pass, so
                              // a peak counts once any selected index matches its type.
                              for (int i = 0; i < aAnnoFragType.length; i++) {
                                  aIsToBeAdded = false;
                                  switch (aAnnoFragType[i]) {
                                      case 1:
                                          if (aFragType == 14) {
                                              aIsToBeAdded = true;
                                          }
                                          break;

                                      case 2:
                                          if (aFragType == 11) {
                                              aIsToBeAdded = true;
                                          }
                                          break;

                                      case 3:
                                          if (aFragType == 12) {
                                              aIsToBeAdded = true;
                                          }
                                          break;

                                      case 4:
                                          if (aFragType == 13) {
                                              aIsToBeAdded = true;
                                          }
                                          break;

                                          default:
                                              break;
                                  }

                                  if (aIsToBeAdded && aMaxIntensity < aMatchedIntensity) {
                                      aMaxIntensity = aMatchedIntensity.doubleValue();
                                  }
                              }
                          }
                      }
                  }
              } else if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
                  Double aMatchedIntensity = new Double(itsDecimalFormat.format(itsIntensityList.
                          get(aCounter)));
                  if (aMaxIntensity < aMatchedIntensity) {
                      aMaxIntensity = aMatchedIntensity.doubleValue();
                  }
              }
          }
      }
      return aMaxIntensity;
    }


    public void removeAllPageNoBttns() {
      itsPrevNextPanel.removeAll();
    }

    /**
     * Both round overloads return the value unchanged. They are kept so callers can compare m/z
     * values in one fixed way.
     */
    double round(double theValue) {
      return theValue;
    }

    Double round(Double theValue) {
      return new Double(theValue.doubleValue());
    }

    /**
     * Builds a map from fragment name to [m/z, intensity] that holds, for each name, the most
     * intense peak, and on equal intensity the higher m/z. The insertion order of the
     * LinkedHashMap follows the first time each name is stored.
     */
    private Map filterMbyZMap(Map theMbyZFragMap) {
      Map aFilteredMbyZFragMap = new LinkedHashMap();

      // Copy the MSAnnotationPanel plot details.
      List aMZList = new ArrayList(itsMSProfileMZList);
      List aIntensityList = new ArrayList(itsMSProfileIntensityList);

      for (int aCount = 0; aCount < aMZList.size(); aCount++) {
          // Values are re-parsed from their string form so each key is a Double whatever numeric
          // type the profile list holds.
          Double aMbyZ = round(new Double(aMZList.get(aCount).toString()));
          Double aIntensity = round(new Double(aIntensityList.get(aCount).toString()));

          // Proceed, when user don't select any values from filtered m/z values in choice box,
          // then by default all m/z values selected.

          if (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ) ||
             itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {

              List aFragObjList = (List) theMbyZFragMap.get(aMbyZ);
              // Proceed, only when the fragments available for the specific
              // m/z values.

              if (aFragObjList != null && (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ))) {
                  for (int j = 0; j < aFragObjList.size(); j++) {
                      Object aObj = aFragObjList.get(j);
                      // added check for peptide fragment
                      String aFragName = new String();
                      // Galmetia names are used only when galmetia fragments are selected; the
                      // glyco-glycosidic type is always named.
                      if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragSel) {
                          aFragName = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
                      }
                      else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo) {
                          aFragName = ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
                      }
                      if (aFragObjList.get(j) instanceof NTerminalFragmentInfo &&
                          itsIsNTerminalSel) {
                          aFragName = ((NTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();
                          // A name with 'o' or '*' marks a neutral-loss variant. It is cleared
                          // when only the opposite loss box is ticked: 'o' when only ammonia is
                          // ticked, '*' when only water is ticked. With both or neither ticked the
                          // name stays.
                          if (aFragName.indexOf('o') != -1 || aFragName.indexOf('*') != -1) {
                              if (itsIsLossOfAmmoniaChkBoxSel &&
                                  aFragName.indexOf('o') != -1 && !itsIsLossOfWaterChkBoxSel) {
                                  aFragName = "";
                              }
                              else if (itsIsLossOfWaterChkBoxSel && aFragName.indexOf('*') != -1 &&
                                  !itsIsLossOfAmmoniaChkBoxSel) {
                                  aFragName = "";
                              }
                          }
                      }
                      // C-terminal fragments are used only when N-terminal is not selected, so the
                      // two peptide series never mix.
                      if (aFragObjList.get(j) instanceof CTerminalFragmentInfo &&
                          !itsIsNTerminalSel) {
                          aFragName = ((CTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();
                          if (aFragName.indexOf('o') != -1 || aFragName.indexOf('*') != -1) {
                              if (itsIsLossOfAmmoniaChkBoxSel &&
                                  aFragName.indexOf('o') != -1 && !itsIsLossOfWaterChkBoxSel) {
                                  aFragName = "";
                              }
                              else if (itsIsLossOfWaterChkBoxSel && aFragName.indexOf('*') != -1 &&
                                  !itsIsLossOfAmmoniaChkBoxSel) {
                                  aFragName = "";
                              }
                          }
                      }
                      // Vector entries hold their name at index 1. They follow the same 'o' and
                      // '*' rule, driven by the glycopeptide loss boxes.
                      if (aObj instanceof Vector) {
                          aFragName = ((Vector)aObj).get(1).toString().trim();
                          if (aFragName.indexOf('o') != -1 || aFragName.indexOf('*') != -1) {
                              if (itsIsGlycoPepLossOfAmmoniaChkBoxSel &&
                                  aFragName.indexOf('o') != -1 && !itsIsGlycoPepLossOfWaterChkBoxSel) {
                                  aFragName = "";
                              }
                              else if (itsIsGlycoPepLossOfWaterChkBoxSel && aFragName.indexOf('*') != -1 &&
                                  !itsIsGlycoPepLossOfAmmoniaChkBoxSel) {
                                  aFragName = "";
                              }
                          }
                      }

                      List aMbyZIntList = new ArrayList(2);
                      aMbyZIntList.add(aMbyZ);
                      aMbyZIntList.add(aIntensity);

                      if (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>" + aFragName)) {

                          // Replace the stored peak when this one is more intense, or equally
                          // intense at a higher m/z. Example: stored [500.1, 20.0] and new [501.3,
                          // 20.0] gives [501.3, 20.0].
                          if (aFilteredMbyZFragMap.containsKey(aFragName)) {
                              List aList = (List) aFilteredMbyZFragMap.get(aFragName);
                              if (((Double) aList.get(1)).doubleValue() < aIntensity.doubleValue()) {
                                  aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                              }
                              else if (((Double) aList.get(1)).doubleValue() == aIntensity.doubleValue() &&
                                       ((Double) aList.get(0)).doubleValue() < aMbyZ.
                                       doubleValue()) {
                                  aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                              }
                          }
                          else {
                              // An empty name is never stored as a new key. A name cleared to ""
                              // can still replace an existing "" key, but the guard here keeps
                              // that key from being made.
                              if (!aFragName.equals("")) { // skip fragments whose name was cleared above
                                  aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                              }
                          }
                      }
                  }
              }
          }
      }
      return aFilteredMbyZFragMap;
    }

    /**
     * Returns profile m/z values that have no fragment entry, thinned to at most MAX_MZ_ALLOWED
     * where rounding allows. theMaxIntensity only sets aMinIntensity, and this method does not
     * read it later.
     */
    private List filterMbyZMapForUnmatch(Map theMbyZFragMap, double theMaxIntensity) {
      List aFilteredMZList = new ArrayList();
      // Copy the MSAnnotationPanel plot details.
      List aMZList = new ArrayList(itsMSProfileMZList);
      List aIntensityList = new ArrayList(itsMSProfileIntensityList);

      double aCutOff = 0.0;

      // Cut-off fraction steps down as the maximum grows. Example: max 50 gives 2.5, max 500 gives
      // 2.5, max 5000 gives 2.5.
      if (theMaxIntensity <= 100) {
          aCutOff = 0.05;
      }
      else if (theMaxIntensity <= 1000) {
          aCutOff = 0.005;
      }
      else {
          aCutOff = 0.0005;
      }

      double aMinIntensity = aCutOff * theMaxIntensity;
      aFilteredMZList = new ArrayList(itsMSProfileMZList);

      int aCo = 0;
      // Walk backward so removing by index does not shift the entries still to be visited; this
      // relies on aFilteredMZList starting as a copy with the same order as aMZList.
      for (int aCount = aMZList.size() - 1; aCount >= 0; aCount--) {
          Double aMbyZ = new Double(aMZList.get(aCount).toString());
          Double aIntensity = new Double(aIntensityList.get(aCount).toString());

          List aFragObjList = (List) theMbyZFragMap.get(aMbyZ);

          // Remove the m/z values for which fragments are available.
          if (aFragObjList != null) {
              ++aCo;
              aFilteredMZList.remove(aCount);
          }
      }

      // If the filtered m/z list is too long, merge m/z values that are
      // equal at the current rounding, keeping the more intense one.

      if (aFilteredMZList.size() < MAX_MZ_ALLOWED) {
          return aFilteredMZList;
      }

      // Sorting puts values that round equal next to each other, so comparing each value only with
      // its last kept neighbour finds every duplicate.
      Collections.sort(aFilteredMZList);
      // Rounding the value to make comparison,
      // to round value initially 100 then 10 and at the end 1

      int aRoundFactor = 100;

      // Each pass merges neighbours equal at 1/aRoundFactor resolution (0.01, then 0.1, then 1).
      // After the pass at 1 the list is returned even if still over the limit.
      while (aFilteredMZList.size() > MAX_MZ_ALLOWED) {
          int aLastIndex = aFilteredMZList.size() - 1;
          double aLastMbyZ = new Double((aFilteredMZList.get(aLastIndex)).toString()).doubleValue();
          double aLastVal = Math.round(aLastMbyZ * aRoundFactor);

          for (int aCount = aLastIndex - 1; aCount >= 0; aCount--) {
              double aPreMbyZ = new Double(aFilteredMZList.get(aCount).toString()).doubleValue();
              double aPreVal = Math.round(aPreMbyZ * aRoundFactor);
              boolean aStatus = false;

              if (aLastVal == aPreVal) {
                  // Intensities are found by exact lookup in the unsorted profile copy. Duplicate
                  // m/z values resolve to their first occurrence.
                  int aOriginalLastIndex = aMZList.indexOf(new Double(aLastMbyZ));
                  int aOriginalPreIndex = aMZList.indexOf(new Double(aPreMbyZ));

                  double aLastIntensity = new Double(
                      aIntensityList.get(aOriginalLastIndex).toString()).doubleValue();
                  double aPreIntensity = new Double(
                      aIntensityList.get(aOriginalPreIndex).toString()).doubleValue();

                  // Keep the more intense of the two. On a tie the later (higher) one is dropped,
                  // and the earlier one becomes the comparison point.
                  if (aLastIntensity > aPreIntensity) {
                      aFilteredMZList.remove(aCount);
                      aStatus = false;
                      // Removing the earlier entry shifts the kept last entry down by one.
                      aLastIndex--;
                  }
                  else {
                      aFilteredMZList.remove(aLastIndex);
                      aStatus = true;
                  }
               }
               else {
                   aStatus = true;
               }

               if (aStatus) {
                   aLastIndex = aCount;
                   aLastMbyZ = aPreMbyZ;
                   aLastVal = aPreVal;
               }
          }
          if (aRoundFactor == 1) {
              return aFilteredMZList;
          }
          aRoundFactor = aRoundFactor / 10;
      }

      return aFilteredMZList;
    }

    /**
     * For each m/z in theMbyZList, collects HTML-tagged fragment labels that pass the selected
     * fragment types and loss boxes, and stores them in itsMZFragListMap under the m/z as looked
     * up. Only m/z values with at least one accepted fragment are stored.
     */
    private void filterCompulsoryList(List theMbyZList, Map theMbyZFragMap) {
      List aIonTypeList = new ArrayList();
      Map aMbyZFragMap = theMbyZFragMap;
      List aMatchedMbyZList = theMbyZList;
      itsIonTypeList = new ArrayList();
      for (int i = 0; i < aMatchedMbyZList.size(); i++) {
          ArrayList aInnerList = new ArrayList();
          Double aListMbyZ = new Double(aMatchedMbyZList.get(i).toString());
          Double aWithChargeStateMbyZ = new Double(aMatchedMbyZList.get(i).toString());
          int aOrgIndex = itsOrgMatchedMbyZList.indexOf(aListMbyZ);
            int aChargeState = 1;
            // In sequence view the m/z is divided by its charge state before lookup. Example:
            // 1000.0 at charge 2 becomes 500.0. The undivided value is still used as the key into
            // itsMbyZChargeStateFragNameMap.
            if (aOrgIndex != -1 && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                aChargeState = ( (Integer) itsChargeStateList.get(aOrgIndex)).
                    intValue();
                aListMbyZ = new Double(aListMbyZ.doubleValue() / aChargeState);
            }

            aListMbyZ = new Double(aListMbyZ.doubleValue());

            List aFragObjList = (List) aMbyZFragMap.get(aListMbyZ);
            boolean aIsToBeAdded = false;

            if (aFragObjList != null) {
                int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                for (int kk = 0; kk < aAnnoFragType.length; kk++) {
                    for (int j = 0; j < aFragObjList.size(); j++) {
                        String aFragName = new String();
                        String aOriginalFragName = new String();
                        if (aFragObjList.get(j) instanceof NTerminalFragmentInfo &&
                            itsIsNTerminalSel) {
                            NTerminalFragmentInfo aNTerminalFragInfoObj = (
                                NTerminalFragmentInfo) aFragObjList.get(j);
                            int aFragType = aNTerminalFragInfoObj.getClvgeType();

                            switch (aAnnoFragType[kk]) {
                                case 41:
                                    // Selecting type 41 also covers 47 and 44. These are accepted
                                    // only when the ammonia box is ticked for 47 and the water box
                                    // for 44. The same pattern applies to 42 with 48 and 45, and
                                    // to 52 with 58 and 55.
                                    if (aFragType == 41 ||
                                        aFragType == 47 ||
                                        aFragType == 44) {
                                        if (aFragType == 47 &&
                                            !itsIsLossOfAmmoniaChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else if (aFragType == 44 &&
                                                 !itsIsLossOfWaterChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else {
                                            aIsToBeAdded = true;
                                        }
                                        aOriginalFragName = MenuBundle.getValue("PA_FRAG_TYPE");
                                    }
                                    break;

                                case 42:
                                    if (aFragType == 42 || 
                                        aFragType == 48 ||
                                        aFragType == 45) {
                                        if (aFragType == 48 &&
                                            !itsIsLossOfAmmoniaChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else if (aFragType == 45 &&
                                                 !itsIsLossOfWaterChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else {
                                            aIsToBeAdded = true;
                                        }
                                        aOriginalFragName = MenuBundle.getValue("PB_FRAG_TYPE");
                                    }
                                    break;

                                case 43:
                                    if (aFragType == 43) {
                                        aIsToBeAdded = true;
                                        aOriginalFragName = MenuBundle.getValue("PC_FRAG_TYPE");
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

                                default:
                                    break;
                            }
                            // The label is built whether or not the type matched. Acceptance rests
                            // only on aIsToBeAdded, which carries over from earlier fragments and
                            // type indexes, because it is not reset inside these loops.
                            aFragName = aFragName + "<FONT>" +
                                aNTerminalFragInfoObj.getFragmentName();
                        }

                        if (aFragObjList.get(j) instanceof CTerminalFragmentInfo &&
                            !itsIsNTerminalSel) {
                            CTerminalFragmentInfo aCTerminalFragInfoObj = (
                                CTerminalFragmentInfo) aFragObjList.get(j);
                            int aFragType = aCTerminalFragInfoObj.
                                getClvgeType();

                            switch (aAnnoFragType[kk]) {
                                case 51:
                                    if (aFragType == 51) {
                                        aIsToBeAdded = true;
                                        aOriginalFragName = MenuBundle.getValue("PX_FRAG_TYPE");
                                    }
                                    break;
                                case 52:
                                    if (aFragType == 52 ||
                                        aFragType == 58 || 
                                        aFragType == 55) {
                                        if (aFragType == 58 &&
                                            !itsIsLossOfAmmoniaChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else if (aFragType == 55 &&
                                                 !itsIsLossOfWaterChkBoxSel) {
                                            aIsToBeAdded = false;
                                        }
                                        else {
                                            aIsToBeAdded = true;
                                        }
                                        aOriginalFragName = MenuBundle.getValue("PY_FRAG_TYPE");
                                    }
                                    break;
                                case 53:
                                    if (aFragType == 53) {
                                        aIsToBeAdded = true;
                                        aOriginalFragName = MenuBundle.getValue("PZ_FRAG_TYPE");
                                    }
                                    break;
                                case 55:
                                    if (aFragType == 55) {
                                        aIsToBeAdded = true;
                                        aOriginalFragName = MenuBundle.getValue("PHY_FRAG_TYPE");
                                    }
                                    break;
                                case 58:
                                    if (aFragType == 58) {
                                        aIsToBeAdded = true;
                                        aOriginalFragName = MenuBundle.getValue("PAY_FRAG_TYPE");
                                    }
                                    break;
                                default:
                                    break;
                            }
                            aFragName = aFragName + "<FONT>" +
                                aCTerminalFragInfoObj.getFragmentName();
                        }

                        // Sequence view replaces the built label with the concatenated names
                        // stored for the charged m/z.
                        if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                            aFragName = "<FONT>";
                            List aFragNamesList = (List)itsMbyZChargeStateFragNameMap.get(aWithChargeStateMbyZ);
                            if (aFragNamesList != null) {
                                for (int aCount = 0; aCount < aFragNamesList.size(); aCount++) {
                                    aFragName = aFragName + (String)aFragNamesList.get(aCount);
                                    // For known peptide fragments, compare the fragment level
                                    // in the name with the selected fragment levels.

                                    String aTempFragName = aFragName.substring(aFragName.indexOf("<FONT>") + 6) +
                                        " (Pep)";
                                    if (itsFragNameTypeMap.containsKey(aTempFragName)) {
                                        int aFragType = ((Integer)itsFragNameTypeMap.get(aTempFragName)).intValue();

                                        // This condition asks for one value to equal twelve
                                        // different constants, so it is always false and the level
                                        // check below never runs.
                                        if (aFragType == 41 &&
                                            aFragType == 42 &&
                                            aFragType == 43 &&
                                            aFragType == 44 &&
                                            aFragType == 45 &&
                                            aFragType == 47 &&
                                            aFragType == 48 &&
                                            aFragType == 51 &&
                                            aFragType == 52 &&
                                            aFragType == 53 &&
                                            aFragType == 55 &&
                                            aFragType == 58) {
                                            boolean aIsLevel = false;
                                            String aLevelStr = aFragName.substring(aFragName.indexOf("<sub>") + 5,
                                                aFragName.indexOf("</sub>"));
                                            Integer aLevel = new Integer(Integer.parseInt(aLevelStr));
                                            if (itsFragLevelSelList.contains(aLevel)) {
                                               aIsLevel = true;
                                            }
                                            else {
                                                aIsToBeAdded = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (aIsToBeAdded) {

                            if (!aInnerList.contains(aFragName + "</FONT>")) {
                                aInnerList.add(new String(aFragName + "</FONT>"));
                                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                                    // In sequence view, a new label stops the scan of the
                                    // remaining fragments for this type index. Labels already
                                    // present do not stop it.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            else {
                // The placeholder is never stored, because aIsToBeAdded stays false when no
                // fragment list exists.
                aInnerList.add(MenuBundle.getValue("NO_MATCH_TITLE"));
            }
            if (aIsToBeAdded) {
                itsMZFragListMap.put(aListMbyZ, aInnerList);
            }
          }
      }
}
