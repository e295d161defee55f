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
import javax.swing.JPanel;

public class FragmentChartDialog extends PAbstractDlg {
  private ArrayList itsMZList = null;
  private ArrayList itsIntensityList = null;
  private MSAnnotationPanel itsMSAnnotationPanel = null;
  private ArrayList itsMSProfileMZList = null;
  private ArrayList itsMSProfileIntensityList = null;
  private Map itsMbyZFragMap = null;

  private int MAX_MZ_ALLOWED = MAX_MZ_ALLOWED_IN_CHART;

  private List itsIonTypeList;
  private List itsOrgMatchedMbyZList;
  private List itsChargeStateList;
  private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();

  private List itsOrgValSelMbyZList = null;
  private List itsSelFragNameList = null;
  private boolean itsIsGalmetiaFragRBtnSel = true;
  private boolean itsIsNTerminalSel = true;

  private Map itsMbyZChargeStateFragNameMap = null;

  private boolean itsIsLossOfAmmoniaChkBoxSel;
  private boolean itsIsLossOfWaterChkBoxSel;

  private List itsFragLevelSelList = new ArrayList();

  private JPanel itsPrevNextPanel;

  private Map itsMZFragListMap;

  private DecimalFormat itsDecimalFormat;

  /**
   * Returns 0 when no peak qualifies. The profile lists are copied into the fields here, so this
   * call also sets itsMZList, itsIntensityList and itsMbyZFragMap for later use.
   */
  private double getMaxIntensity() {
    double aMaxIntensity = 0;
    itsMZList = new ArrayList(itsMSProfileMZList);
    itsIntensityList = new ArrayList(itsMSProfileIntensityList);
    itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();

    for (int aCounter = 0; aCounter < itsMZList.size(); aCounter++) {
      Double aMbyZ = (Double) itsMZList.get(aCounter);
      // A peak is examined when no m/z selection exists, when it is in the selection, or in
      // unmatched mode, which looks at every peak.
      if (itsOrgValSelMbyZList.isEmpty()
          || itsOrgValSelMbyZList.contains(aMbyZ)
          || itsAnnoData.getPlotFragmentsIndex()
          == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
        List aFragObjList = (List) itsMbyZFragMap.get(aMbyZ);
        // Fragments are only counted for selected peaks (or with no selection at all). Unselected
        // peaks reach here only in unmatched mode, and they are skipped even if they have
        // fragments.
        if (aFragObjList != null
            && (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ))) {
          for (int j = 0; j < aFragObjList.size(); j++) {
            if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo) {
              GlycosidicFragmentInfo aGFragInfoObj =
                  (GlycosidicFragmentInfo) aFragObjList.get(j);
              String aFrgName = aGFragInfoObj.getFragmentName();

              // Entries in the selected name list carry an "<html>" prefix, so the bare fragment
              // name is prefixed before the lookup.
              if (itsSelFragNameList.isEmpty()
                  || itsSelFragNameList.contains("<html>" + aFrgName)) {

                // The intensity goes through itsDecimalFormat and is parsed back, so the maximum
                // uses the same precision that is displayed.
                Double aMatchedIntensity =
                    new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter)));
                int aFragType = aGFragInfoObj.getClvgeType();
                int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

                for (int i = 0; i < aAnnoFragType.length; i++) {
                  boolean aIsToBeAdded = false;
                  // Maps the selected annotation index to a cleavage type: 1 to 14, 2 to 11, 3 to
                  // 12 and 4 to 13. Other indices add nothing.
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
                  }

                  if (aIsToBeAdded) {
                    if (aMaxIntensity < aMatchedIntensity) {
                      aMaxIntensity = aMatchedIntensity;
                    }
                  }
                }
              }
            }
          }
        } else {
          // In unmatched mode, a peak with no fragment list competes for the maximum with its full
          // intensity.
          if (itsAnnoData.getPlotFragmentsIndex()
              == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
            Double aMatchedIntensity = new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter)));
            if (aMaxIntensity < aMatchedIntensity) {
              aMaxIntensity = aMatchedIntensity;
            }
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
   * Returns the value unchanged; keys therefore match the map's m/z keys exactly.
   */
  double round(double theValue) {
    return theValue;
  }

  Double round(Double theValue) {
    return new Double(round(theValue.doubleValue()));
  }

  /*
   * This method is used to return a Map containing fragment names (as key) and
   * the [mbyz, intensity] pair with the highest intensity (as value).
   */
  private Map filterMbyZMap(Map theMbyZFragMap) {
    // LinkedHashMap keeps the names in the order they were first found along the profile.
    Map aFilteredMbyZFragMap = new LinkedHashMap();

    List aMZList = new ArrayList(itsMSProfileMZList);
    List aIntensityList = new ArrayList(itsMSProfileIntensityList);

    for (int aCount = 0; aCount < aMZList.size(); aCount++) {
      // Values are rebuilt from their string form so the Double keys compare equal to the map's
      // keys.
      Double aMbyZ = round(new Double((aMZList.get(aCount)).toString()));
      Double aIntensity = round(new Double((aIntensityList.get(aCount)).toString()));

      if (itsOrgValSelMbyZList.isEmpty()
          || itsOrgValSelMbyZList.contains(aMbyZ)
          || itsAnnoData.getPlotFragmentsIndex()
          == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
        List aFragObjList = (List) theMbyZFragMap.get(aMbyZ);
        if (aFragObjList != null) {
          if (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ)) {
            for (int j = 0; j < aFragObjList.size(); j++) {
              // Fragment kinds that are not chosen leave the name empty. An empty name is never
              // added as a new key.
              String aFragName = new String();

              if ((aFragObjList.get(j) instanceof GlycosidicFragmentInfo)
                  && itsIsGalmetiaFragRBtnSel) {
                aFragName = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
              } else if ((aFragObjList.get(j) instanceof NTerminalFragmentInfo)
                  && (!itsIsGalmetiaFragRBtnSel && itsIsNTerminalSel)) {
                aFragName =
                    ((NTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();
                // 'o' and '*' mark ammonia-loss and water-loss names. The name is dropped only
                // when exactly one loss checkbox is set and the name has that checkbox's marker.
                // With both checkboxes set, the name is kept.
                if (aFragName.indexOf('o') != -1 ||
                    aFragName.indexOf('*') != -1) {
                  if (itsIsLossOfAmmoniaChkBoxSel && (aFragName.indexOf('o') != -1) &&
                      !itsIsLossOfWaterChkBoxSel) {
                    aFragName = "";
                  } else if (itsIsLossOfWaterChkBoxSel && (aFragName.indexOf('*') != -1) &&
                      !itsIsLossOfAmmoniaChkBoxSel) {
                    aFragName = "";
                  }
                }
              } else if ((aFragObjList.get(j) instanceof CTerminalFragmentInfo)
                  && (!itsIsGalmetiaFragRBtnSel && !itsIsNTerminalSel)) {
                aFragName =
                    ((CTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();
                if (aFragName.indexOf('o') != -1 ||
                    aFragName.indexOf('*') != -1) {
                  if (itsIsLossOfAmmoniaChkBoxSel && (aFragName.indexOf('o') != -1) &&
                      !itsIsLossOfWaterChkBoxSel) {
                    aFragName = "";
                  } else if (itsIsLossOfWaterChkBoxSel && (aFragName.indexOf('*') != -1) &&
                      !itsIsLossOfAmmoniaChkBoxSel) {
                    aFragName = "";
                  }
                }
              } else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo) {
                aFragName = ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).
                    getFragmentName();
              }

              List aMbyZIntList = new ArrayList(2);
              aMbyZIntList.add(aMbyZ);
              aMbyZIntList.add(aIntensity);

              if (itsSelFragNameList.isEmpty()
                  || itsSelFragNameList.contains("<html>" + aFragName)) {
                // Keeps one [m/z, intensity] pair per name, choosing the highest intensity. On
                // equal intensity, the larger m/z wins. For example, (500.1, 30) replaces (499.9,
                // 30).
                if (aFilteredMbyZFragMap.containsKey(aFragName)) {
                  List aList = (List) aFilteredMbyZFragMap.get(aFragName);
                  if (((Double) aList.get(1)) < aIntensity) {
                    aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                  } else if (((Double) aList.get(1)).doubleValue() == aIntensity.doubleValue()) {
                    if (((Double) aList.get(0)) < aMbyZ) {
                      aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                    }
                  }
                } else {
                  if (!aFragName.equals("")) {
                    aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                  }
                }
              }
            }
          }
        }
      }
    }
    return aFilteredMbyZFragMap;
  }

  /*
   * This method is used to return the unmatched mbyz list, thinned out by
   * rounding when there are more than MAX_MZ_ALLOWED values.
   */
  private List filterMbyZMapForUnmatch(Map theMbyZFragMap, double theMaxIntensity) {
    List aFilteredMZList = new ArrayList();

    List aMZList = new ArrayList(itsMSProfileMZList);
    List aIntensityList = new ArrayList(itsMSProfileIntensityList);

    double aCutOff = 0.0;
    if (theMaxIntensity <= 100) {
      aCutOff = 0.05;
    } else if (theMaxIntensity <= 1000) {
      aCutOff = 0.005;
    } else {
      aCutOff = 0.0005;
    }

    double aMinIntensity = aCutOff * theMaxIntensity;

    aFilteredMZList = new ArrayList(itsMSProfileMZList);
    int aCo = 0;
    // Walks backwards so that removing by index leaves the lower indices of aFilteredMZList lined
    // up with aMZList.
    for (int aCount = aMZList.size() - 1; aCount >= 0; aCount--) {
      Double aMbyZ = new Double((aMZList.get(aCount)).toString());
      Double aIntensity = new Double((aIntensityList.get(aCount)).toString());

      List aFragObjList = (List) theMbyZFragMap.get(aMbyZ);
      // Only peaks with no fragment list stay in the result.
      if (aFragObjList == null) {
        // unmatched values are kept
      } else {
        aCo++;
        aFilteredMZList.remove(aCount);
      }
    }

    // Under the limit, the list is returned in its profile order, unsorted.
    if (aFilteredMZList.size() < MAX_MZ_ALLOWED) {
      return aFilteredMZList;
    }

    // Sorting puts neighbouring m/z values next to each other so they can be merged.
    Collections.sort(aFilteredMZList);

    int aRoundFactor = 100;

    // Each pass merges values that round alike, first to 0.01, then to 0.1, then to 1. For
    // example, at factor 100, 123.456 and 123.459 both give 12346 and collapse to one entry. After
    // the factor-1 pass, the list is returned even if it is still over the limit.
    while (aFilteredMZList.size() > MAX_MZ_ALLOWED) {
      int aLastIndex = aFilteredMZList.size() - 1;
      double aLastMbyZ = new Double((aFilteredMZList.get(aLastIndex)).toString()).doubleValue();
      double aLastVal = Math.round(aLastMbyZ * aRoundFactor);

      for (int aCount = aLastIndex - 1; aCount >= 0; aCount--) {
        double aPreMbyZ = new Double((aFilteredMZList.get(aCount)).toString()).doubleValue();
        double aPreVal = Math.round(aPreMbyZ * aRoundFactor);
        boolean aStatus = false;
        if (aLastVal == aPreVal) {
          // Intensities are looked up by the first index of the m/z in the unfiltered profile
          // list.
          int aOriginalLastIndex = aMZList.indexOf(new Double(aLastMbyZ));
          int aOriginalPreIndex = aMZList.indexOf(new Double(aPreMbyZ));

          double aLastIntensity =
              new Double((aIntensityList.get(aOriginalLastIndex)).toString()).
              doubleValue();
          double aPreIntensity =
              new Double((aIntensityList.get(aOriginalPreIndex)).toString()).
              doubleValue();

          // The value with the higher intensity survives. When the earlier value is removed, the
          // later one stays as the comparison point. On a tie or a lower intensity, the later
          // value is removed and the earlier one becomes the new comparison point.
          if (aLastIntensity > aPreIntensity) {
            aFilteredMZList.remove(aCount);
            aStatus = false;
            aLastIndex--;
          } else {
            aFilteredMZList.remove(aLastIndex);
            aStatus = true;
          }
        } else {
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
   * Builds the label lists in itsMZFragListMap for each m/z, and resets itsIonTypeList.
   */
  private void filterCompulsoryList(List theMbyZList, Map theMbyZFragMap) {
    List aFilteredMbyZList = new ArrayList();
    Map aMbyZFragMap = theMbyZFragMap;
    List aMatchedMbyZList = theMbyZList;

    itsIonTypeList = new ArrayList();

    for (int i = 0; i < aMatchedMbyZList.size(); i++) {
      ArrayList aInnerList = new ArrayList();
      Double aListMbyZ = new Double((aMatchedMbyZList.get(i)).toString());
      Double aWithChargeStateMbyZ = new Double((aMatchedMbyZList.get(i)).toString());

      int aOrgIndex = itsOrgMatchedMbyZList.indexOf(aListMbyZ);
      int aChargeState = 1;
      // In sequence view, the plotted m/z is divided by its charge state to find the fragment key.
      // For example, 1000.0 at charge 2 looks up 500.0. The undivided value stays in
      // aWithChargeStateMbyZ for the charge-state name map.
      if ((aOrgIndex != -1)
          && (itsAnnoData.getPlotViewIndex()
              == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)) {
        aChargeState = ((Integer) itsChargeStateList.get(aOrgIndex)).intValue();
        aListMbyZ = new Double(aListMbyZ.doubleValue() / aChargeState);
      }
      aListMbyZ = new Double(aListMbyZ.doubleValue());

      List aFragObjList = (List) aMbyZFragMap.get(aListMbyZ);
      // Once set to true, this flag is only cleared by a later match in the switch statements or
      // by the level check. It also decides, after the loops, whether the m/z gets an entry.
      boolean aIsToBeAdded = false;
      if (aFragObjList != null) {
        int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

        NTerminalFragmentInfo aNTerminalFragInfoObj = null;
        CTerminalFragmentInfo aCTerminalFragInfoObj = null;
        int aFragType;

        for (int kk = 0; kk < aAnnoFragType.length; kk++) {
          for (int j = 0; j < aFragObjList.size(); j++) {
            String aFragName = new String();
            String aOriginalFragName = new String();

            if ((aFragObjList.get(j) instanceof NTerminalFragmentInfo)
                && !itsIsGalmetiaFragRBtnSel
                && itsIsNTerminalSel) {
              aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragObjList.get(j);
              aFragType = aNTerminalFragInfoObj.getClvgeType();

              // A plain type case (41 or 42) also accepts its ammonia-loss and water-loss
              // variants, but only when the matching loss checkbox is set.
              switch (aAnnoFragType[kk]) {
                case 41:
                  if ((aFragType == 41)
                      || (aFragType == 47)
                      || (aFragType == 44)) {
                    if (aFragType == 47
                        && !itsIsLossOfAmmoniaChkBoxSel) {
                      aIsToBeAdded = false;
                    } else if (aFragType == 44
                               && !itsIsLossOfWaterChkBoxSel) {
                      aIsToBeAdded = false;
                    } else {
                      aIsToBeAdded = true;
                    }
                    aOriginalFragName = MenuBundle.getValue("PA_FRAG_TYPE");
                  }

                  break;
                case 42:
                  if ((aFragType == 42)
                      || (aFragType == 48)
                      || (aFragType == 45)) {
                    if (aFragType == 48
                        && !itsIsLossOfAmmoniaChkBoxSel) {
                      aIsToBeAdded = false;
                    } else if (aFragType == 45
                               && !itsIsLossOfWaterChkBoxSel) {
                      aIsToBeAdded = false;
                    } else {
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
              }
              aFragName += "<FONT>" + aNTerminalFragInfoObj.getFragmentName();
            }
            else if ((aFragObjList.get(j) instanceof CTerminalFragmentInfo)
                     && !itsIsGalmetiaFragRBtnSel
                     && !itsIsNTerminalSel) {
              aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragObjList.get(j);
              aFragType = aCTerminalFragInfoObj.getClvgeType();

              switch (aAnnoFragType[kk]) {
                case 51:
                  if (aFragType == 51) {
                    aIsToBeAdded = true;
                    aOriginalFragName = MenuBundle.getValue("PX_FRAG_TYPE");
                  }
                  break;
                case 52:
                  if ((aFragType == 52)
                      || (aFragType == 58)
                      || (aFragType == 55)) {
                    if (aFragType == 58
                        && !itsIsLossOfAmmoniaChkBoxSel) {
                      aIsToBeAdded = false;
                    } else if (aFragType == 55
                               && !itsIsLossOfWaterChkBoxSel) {
                      aIsToBeAdded = false;
                    } else {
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
              }
              aFragName += "<FONT>" + aCTerminalFragInfoObj.getFragmentName();
            }

            // In sequence view, the label is rebuilt from all charge-state names for the unscaled
            // m/z. This replaces the name built above.
            if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
              aFragName = "<FONT>";
              List aFragNamesList = (List) itsMbyZChargeStateFragNameMap.get(aWithChargeStateMbyZ);
              if (aFragNamesList != null) {
                for (int aCount = 0; aCount < aFragNamesList.size(); aCount++) {
                  aFragName += (String) aFragNamesList.get(aCount);
                  boolean aIsLevel = false;
                  // the fragment level is written between <sub> and </sub>
                  String aLevelStr = aFragName.substring(aFragName.indexOf("<sub>")
                      + 5, aFragName.indexOf("</sub>"));
                  Integer aLevel = new Integer(Integer.parseInt(aLevelStr));

                  if (itsFragLevelSelList.contains(aLevel)) {
                    aIsLevel = true;
                  } else {
                    aIsToBeAdded = false;
                  }
                }
              }
            }

            if (aIsToBeAdded) {
              // Duplicate labels are skipped. In sequence view, only the first accepted label per
              // annotation type is kept, because the loop breaks after it.
              if (!aInnerList.contains(aFragName + "</FONT>")) {
                aInnerList.add(new String(aFragName + "</FONT>"));
                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                  break;
                }
              }
            }
          }
        }
      } else {
        aInnerList.add(MenuBundle.getValue("NO_MATCH_TITLE"));
      }

      // The entry is keyed by the charge-divided m/z in sequence view.
      if (aIsToBeAdded) {
        itsMZFragListMap.put(aListMbyZ, aInnerList);
      }
    }
  }
}
