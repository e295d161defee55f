package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class GalmetiaQuantitationModule extends AbstractDataModule {
    private String itsNonNormalisedIntensitiesSection = "";
    private TopFrame itsTopFrame;

    /**
     * Builds the galmetia view table rows: gathers per-galmetia averages across profiles,
     * applies the optional filters, and adds the reporter ion quantitation columns.
     */
    public Vector getGalmetiaViewDataVector(int theTMTExpId, int theExpId, GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam) {
        long aStartTime = System.currentTimeMillis();
        Vector aDataVector = new Vector();
        try {
            Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId, theExpId);
            Map aRIMap = getReporterIonIntensityMap(theTMTExpId);
            Set aKeySet = aRIMap.keySet();
            Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
            while (aIt.hasNext()) {
                Vector aRowVector = new Vector();
                int aGalmetiaNo = ((Integer) aIt.next()).intValue();
                double aAvgRetentionTime = 0;
                double aAvgMZ = 0;
                int aAvgRank = 0;
                double aAvgScore = 0;
                double aGMass = 0;
                List aProfilesAssociatedWithGlyNo = (List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
                String aGalmetiaID = "", aAdduct = "", aChargeState = "", aComposition = "";
                int aProfileGalmetiaID = -1, aProfileNo = -1, aIonMode = -1;
                Set aAdductSet = new LinkedHashSet();
                Set aChargeStateSet = new LinkedHashSet();
                Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
                while (aProfileIt.hasNext()) {
                    aProfileNo = ((Integer) aProfileIt.next()).intValue();
                    // Search and default parameters are looked up again for every profile of every
                    // galmetia, so the cost grows with glycans times profiles.
                    int aSearchType = ((MSProfileModule) this.itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
                    StandardSearchParameters aSearchParam = this.itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchType);
                    aProfileGalmetiaID = this.itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo, aGalmetiaNo);
                    GalmetiaInfo aGalmetiaInfo = this.itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);
                    // Identity fields come from the first profile only; later profiles add only to
                    // the averages and to the adduct and charge sets.
                    if (aGalmetiaID.isEmpty()) {
                        aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
                        aComposition = aGalmetiaInfo.getComposition();
                        aGMass = aGalmetiaInfo.getMass();
                    }
                    DefaultParameter aDefaultParameter = ((MSProfileModule) this.itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
                    Double aProximityScore = aGalmetiaInfo.getP_Score();
                    int aRank = aGalmetiaInfo.getScore();
                    aAvgRetentionTime += Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
                    aAvgMZ += aSearchParam.getParentIon();
                    aAvgScore += aProximityScore.doubleValue();
                    aAvgRank += aRank;
                    aIonMode = aSearchParam.getSelectedIonMode();
                    // Adduct type 10 takes its label and charge from the user-defined combination.
                    // Type 5 is always written as a loss. Other types are written as a gain only
                    // in ion mode 2.
                    if (aSearchParam.getAdductType() != 10) {
                        if (aSearchParam.getAdductType() == 5) {
                            aAdduct = "[M - " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) + "]";
                        } else if (aIonMode == 2) {
                            aAdduct = "[M + " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) + "]";
                        } else {
                            aAdduct = "[M - " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) + "]";
                        }
                        aChargeState = aSearchParam.getSelectedChargedItem();
                    } else {
                        aAdduct = "[M + " + aSearchParam.getUserDefAdductCombinationData().toString() + "]";
                        aChargeState = new StringBuilder(String.valueOf(aSearchParam.getUserDefAdductCombinationChargeState())).toString();
                    }
                    // Insertion-ordered sets drop duplicate labels across profiles and keep
                    // first-seen order for the joined adduct and charge strings.
                    aAdductSet.add(aAdduct);
                    aChargeStateSet.add(aChargeState);
                }
                List aAdductList = new ArrayList(aAdductSet);
                String aFinalAdduct = Utility.getListAsString(aAdductList);
                String aFinalChargeState = Utility.getListAsString(new ArrayList(aChargeStateSet));
                // The count of associated profiles is the divisor for every average and is also
                // shown as the GSC column.
                int aGSC = aProfilesAssociatedWithGlyNo.size();
                if (aGSC > 0) {
                    aAvgRetentionTime /= aGSC;
                    aAvgMZ /= aGSC;
                    aAvgScore /= aGSC;
                    // Integer division truncates the rank average: ranks 3 and 4 over two profiles
                    // give 3, not 3.5. The rank filter and the rank column both use this truncated
                    // value.
                    aAvgRank /= aGSC;
                    // A galmetia is dropped only when an enabled filter's range excludes its
                    // average; both bounds are inclusive. The negated comparisons also drop a NaN
                    // average. Filtering runs only when at least one profile exists, so a galmetia
                    // with no profiles is never filtered.
                    if (theFilterResultsParam != null && ((theFilterResultsParam.isAvgRetentionTime() && (!(aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime()) || !(aAvgRetentionTime <= theFilterResultsParam.getMaxAvgRetentionTime()))) || ((theFilterResultsParam.isAvgGalmetiaRank() && (aAvgRank < theFilterResultsParam.getMinAvgGalmetiaRank() || aAvgRank > theFilterResultsParam.getMaxAvgGalmetiaRank())) || ((theFilterResultsParam.isAvgProximityScore() && (!(aAvgScore >= theFilterResultsParam.getMinAvgProximityScore()) || !(aAvgScore <= theFilterResultsParam.getMaxAvgProximityScore()))) || (theFilterResultsParam.isAvgPrecusorMBYZ() && (!(aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ()) || !(aAvgMZ <= theFilterResultsParam.getMaxAvgPrecusorMBYZ()))))))) {
                        continue;
                    }
                }
                // Each optional column is appended only when enabled, so cell positions shift with
                // the column settings. The table model has to use the same order.
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
                    aRowVector.add(aGalmetiaID);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
                    aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgRetentionTime)));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {
                    aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgMZ)));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
                    aRowVector.add(aFinalAdduct);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {
                    aRowVector.add(aFinalChargeState);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {
                    aRowVector.add(aComposition);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
                    aRowVector.add(Double.valueOf(aGMass));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
                    aRowVector.add(Integer.valueOf(aGSC));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()) {
                    aRowVector.add(Integer.valueOf(aAvgRank));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) {
                    aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgScore)));
                }
                // TreeMaps keyed by reporter ion value keep the quantitation columns in ascending
                // reporter ion order, so each row lines up with the same column order no matter
                // how the key set of the reporter ion map iterates.
                Map aRowVector_Total_Map = new TreeMap();
                Map aRowVector_Ratio_Map = new TreeMap();
                Map aRowVector_Log2_Map = new TreeMap();
                List aReplicateIDList = getDistinctReplicateByGalmetiaInExperiment(theExpId, aGalmetiaNo);
                Iterator aIterator = aKeySet.iterator();
                while (aIterator.hasNext()) {
                    Double aRIValue = (Double) aIterator.next();
                    String aCommaSeperatedProfileNoString = aReplicateIDList.toString();
                    // The list's toString gives "[a, b, c]"; stripping the first and last
                    // character leaves "a, b, c" for the #REPLICATE_ID# placeholder. An empty
                    // replicate list yields an empty string here.
                    aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring(1, aCommaSeperatedProfileNoString.length() - 1);
                    String aQuery = PAppDataBase.getQueryManager().getQuery(this.itsNonNormalisedIntensitiesSection, "GET_NON_NORMALIZE_DATA_EXPERIMENT");
                    HashMap aMap = new HashMap();
                    aMap.put("#EXPERIMENT_PROFILENO#", new Integer(theTMTExpId));
                    aMap.put("#EXPERIMENT_ID#", new Integer(theExpId));
                    aMap.put("#REPLICATE_ID#", aCommaSeperatedProfileNoString);
                    aMap.put("#REPORTER_ION#", aRIValue);
                    aMap.put("#GALMETIA_NO#", new Integer(aGalmetiaNo));
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
                    ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                    Double aRowVector_Total = new Double(0);
                    Double aRowVector_Ratio = new Double(0);
                    Double aRowVector_Log2 = new Double(0);
                    // When the query returns several rows, the last row's values win. When it
                    // returns none, or theType is not 1, 2 or 3, all three values stay 0 and still
                    // fill their columns.
                    while (aRSet.next()) {
                        if (theType == 1) {
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
                                aRowVector_Total = Double.valueOf(aRSet.getDouble("AVG_SUM_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
                                aRowVector_Ratio = Double.valueOf(aRSet.getDouble("AVG_SUM_RATIO_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
                                aRowVector_Log2 = Double.valueOf(aRSet.getDouble("AVG_SUM_LOG2_INTENSITY"));
                            }
                        }
                        if (theType == 2) {
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
                                aRowVector_Total = Double.valueOf(aRSet.getDouble("AVG_AVERAGE_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
                                aRowVector_Ratio = Double.valueOf(aRSet.getDouble("AVG_AVERAGE_RATIO_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
                                aRowVector_Log2 = Double.valueOf(aRSet.getDouble("AVG_AVERAGE_LOG2_INTENSITY"));
                            }
                        }
                        if (theType == 3) {
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
                                aRowVector_Total = Double.valueOf(aRSet.getDouble("AVG_MEDIAN_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
                                aRowVector_Ratio = Double.valueOf(aRSet.getDouble("AVG_MEDIAN_RATIO_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
                                aRowVector_Log2 = Double.valueOf(aRSet.getDouble("AVG_MEDIAN_LOG2_INTENSITY"));
                            }
                        }
                    }
                    aRSet.close();
                    // Every reporter ion gets an entry in all three maps, even when its column is
                    // hidden, so the appended column count always equals the number of reporter
                    // ions.
                    aRowVector_Total_Map.put(aRIValue, aRowVector_Total);
                    aRowVector_Ratio_Map.put(aRIValue, aRowVector_Ratio);
                    aRowVector_Log2_Map.put(aRIValue, aRowVector_Log2);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
                    Iterator aIterator2 = aRowVector_Total_Map.keySet().iterator();
                    while (aIterator2.hasNext()) {
                        Double aRIValue = (Double) aIterator2.next();
                        aRowVector.add(aRowVector_Total_Map.get(aRIValue));
                    }
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
                    Iterator aIterator3 = aRowVector_Ratio_Map.keySet().iterator();
                    while (aIterator3.hasNext()) {
                        Double aRIValue = (Double) aIterator3.next();
                        aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
                    }
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
                    Iterator aIterator4 = aRowVector_Log2_Map.keySet().iterator();
                    while (aIterator4.hasNext()) {
                        Double aRIValue = (Double) aIterator4.next();
                        aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
                    }
                }
                // These trailing cells follow the visible columns and are always appended,
                // whatever the column settings. The profile galmetia ID and profile number come from
                // the last profile in the loop, or -1 when the galmetia had no profiles.
                aRowVector.add(aGalmetiaID);
                aRowVector.add("");
                aRowVector.add(Integer.valueOf(theExpId));
                aRowVector.add(aReplicateIDList);
                aRowVector.add(Integer.valueOf(aProfileGalmetiaID));
                aRowVector.add(Integer.valueOf(aProfileNo));
                aDataVector.add(aRowVector);
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        long aEndTime = System.currentTimeMillis();
        Debug.println("Time Taken for fetching Vector in Experiment Sec. " + ((aEndTime - aStartTime) / 1000.0f));
        return aDataVector;
    }

}
