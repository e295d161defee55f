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

/**
 * Builds galmetia-level quantitation rows for a TMT experiment from per-profile search results and
 * reporter ion intensity queries.
 */
public class GalmetiaQuantitationModule extends AbstractDataModule {
	private String itsNonNormalisedIntensitiesSection = "";
	private TopFrame itsTopFrame;
	
	/**
	 * Gets the galmetia view data.
	 * @return a Vector.
	 */
	public Vector getGalmetiaViewDataVector(int theTMTExpId, GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam) {
		long aStartTime = System.currentTimeMillis();
		Vector aDataVector = new Vector();
		try {
			Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId);
			// key=identifiedGalmetiaNo, Values= Profile no
			
			Map aRIMap = getReporterIonIntensityMap(theTMTExpId);
			Set aKeySet = aRIMap.keySet();// key=Ion value
		
			Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
			
			while (aIt.hasNext()) {
				Vector aRowVector = new Vector();
				int aGalmetiaNo = (Integer) aIt.next();
				double aAvgRetentionTime = 0;
				double aAvgMZ = 0;
				int aAvgRank = 0;
				double aAvgScore = 0;
				double aGMass = 0;
				List aProfilesAssociatedWithGlyNo = (List)aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
				String aGalmetiaID = "";
				String aAdduct = "";
				String aChargeState = "";
				String aComposition = "";
				int aProfileGalmetiaID = -1;
				int aProfileNo = -1;
				int aIonMode = -1;
				// Insertion-ordered sets collapse duplicate adducts and charge states across
				// profiles while keeping first-seen order. For example, two profiles both
				// reporting "[M + H]" show it once.
				Set aAdductSet = new LinkedHashSet();
				Set aChargeStateSet = new LinkedHashSet();
				
				Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
				while (aProfileIt.hasNext()) {
					 aProfileNo = (Integer)aProfileIt.next();
					 int aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
					 StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchType);
					 aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo, aGalmetiaNo);
					 GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);
					 // Galmetia ID, composition and mass come only from the first profile whose
					 // GalmetiaInfo has a non-empty ID. Later profiles add to the averages but never
					 // replace these fields.
					 if (aGalmetiaID.isEmpty()) {
						 aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
						 aComposition = aGalmetiaInfo.getComposition();
						 aGMass = aGalmetiaInfo.getMass();
					 }
					 DefaultParameter aDefaultParameter = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
					 Double aProximityScore = aGalmetiaInfo.getP_Score();
					 int aRank = aGalmetiaInfo.getScore();
					 
					 aAvgRetentionTime = aAvgRetentionTime + Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
					 aAvgMZ = aAvgMZ + aSearchParam.getParentIon();
					 aAvgScore = aAvgScore + aProximityScore;
					 aAvgRank = aAvgRank + aRank;
					 
					 aIonMode = aSearchParam.getSelectedIonMode();
					 // adduct type 10: user defined adduct combination
					 if (aSearchParam.getAdductType() == 10) {
						 aAdduct = "[M + " + aSearchParam.getUserDefAdductCombinationData().toString() +"]";
						 aChargeState = ""+aSearchParam.getUserDefAdductCombinationChargeState();
					 }
					 else if (aSearchParam.getAdductType() == 5) {
						 aAdduct = "[M - " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) +"]";
						 aChargeState = aSearchParam.getSelectedChargedItem();
					 }
					 else if (aIonMode == 2) {
						 aAdduct = "[M + " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) +"]";
						 aChargeState = aSearchParam.getSelectedChargedItem();
					 }
					 else {
						 aAdduct = "[M - " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) +"]";
						 aChargeState = aSearchParam.getSelectedChargedItem();
					 }
					 aAdductSet.add(aAdduct);
					 aChargeStateSet.add(aChargeState);
				}
				
				List aAdductList = new ArrayList(aAdductSet);
				String aFinalAdduct = Utility.getListAsString(aAdductList);
				
				String aFinalChargeState = Utility.getListAsString(new ArrayList(aChargeStateSet));
				
				int aGSC =  aProfilesAssociatedWithGlyNo.size();
				// When a galmetia has no profiles the sums stay 0 and no division runs, so the row
				// keeps zero averages and the filter is not applied to it.
				if (aGSC > 0) {
					aAvgRetentionTime = aAvgRetentionTime / aGSC;
					aAvgMZ = aAvgMZ / aGSC;
					aAvgScore= aAvgScore / aGSC;
					// Integer division truncates the rank average: ranks 3 and 4 over two profiles
					// give 7 / 2 = 3, not 3.5. The min/max rank filter below compares against this
					// truncated value.
					aAvgRank = aAvgRank / aGSC;

					 if (theFilterResultsParam != null) {
						// A row is dropped if any enabled filter puts its average outside the
						// inclusive [min, max] range. Disabled filters are ignored, and a null
						// filter param keeps every row.
						if ((theFilterResultsParam.isAvgRetentionTime() && !((aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime() && aAvgRetentionTime <= theFilterResultsParam.getMaxAvgRetentionTime()))) || 
							(theFilterResultsParam.isAvgGalmetiaRank() && (aAvgRank < theFilterResultsParam.getMinAvgGalmetiaRank() || aAvgRank > theFilterResultsParam.getMaxAvgGalmetiaRank())) || 
							(theFilterResultsParam.isAvgProximityScore() && !((aAvgScore >= theFilterResultsParam.getMinAvgProximityScore() && aAvgScore <= theFilterResultsParam.getMaxAvgProximityScore()))) || 
							(theFilterResultsParam.isAvgPrecusorMBYZ() && !((aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ() && aAvgMZ <= theFilterResultsParam.getMaxAvgPrecusorMBYZ())))) {
							continue;
						}
					 }
				}
				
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
					aRowVector.add(aGMass);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
					aRowVector.add(aGSC);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()) {
					aRowVector.add(aAvgRank);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) {
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgScore)));
				}

				Map aRowVector_Total_Map = new TreeMap();
				Map aRowVector_Ratio_Map = new TreeMap();
				Map aRowVector_Log2_Map = new TreeMap();
				
				List aExperimentIDList = getDistinctExperimentByGalmetiaInExperiment(theTMTExpId, aGalmetiaNo);
				
				List aReplicateIDList = new ArrayList();
				Iterator aIterator = aExperimentIDList.iterator();
				while (aIterator.hasNext()) {
				   int aExpID = (Integer)aIterator.next();
				   aReplicateIDList.addAll(getDistinctReplicateByGalmetiaInExperiment(aExpID, aGalmetiaNo));
				}
				
				// One query runs per reporter ion value for each galmetia, so the database calls
				// grow as glycans times reporter ions.
				Iterator aIterator1 = aKeySet.iterator();
				while (aIterator1.hasNext()) {
					Double aRIValue = (Double)aIterator1.next();
					String aCommaSeperatedProfileNoString = aExperimentIDList.toString();
					// Strips the brackets from List.toString(), so [3, 7] becomes "3, 7" for the
					// IN-style placeholder. An empty list gives "", which is then substituted into
					// the query as it stands.
					aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring(1, aCommaSeperatedProfileNoString.length() - 1);
					
					String aCommaSeperatedProfileNoString1 = aReplicateIDList.toString();
					aCommaSeperatedProfileNoString1 = aCommaSeperatedProfileNoString1.substring(1, aCommaSeperatedProfileNoString1.length() - 1);
					
					String aQuery = PAppDataBase.getQueryManager().getQuery(
							itsNonNormalisedIntensitiesSection,
							"GET_NON_NORMALIZE_DATA_AVG");
					HashMap aMap = new HashMap();
					aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId);
					aMap.put("#EXPERIMENT_ID#", aCommaSeperatedProfileNoString);
					aMap.put("#REPLICATE_ID#", aCommaSeperatedProfileNoString1);
					aMap.put("#REPORTER_ION#", aRIValue);
					aMap.put("#GALMETIA_NO#", aGalmetiaNo);
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
					ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					
					
					Double aRowVector_Total = new Double(0.0);
					Double aRowVector_Ratio = new Double(0.0);
					Double aRowVector_Log2 = new Double(0.0);
					
					// If the query returns several rows, the last row wins. If it returns none,
					// the value stays 0.0. Values for theType other than 1, 2 or 3 also stay 0.0.
					while (aRSet.next()) {
						if (theType == 1) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet
										.getDouble("AVG_SUM_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet
										.getDouble("AVG_SUM_RATIO_INTENSITY");
							}

							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet
										.getDouble("AVG_SUM_LOG2_INTENSITY");
							}
						} 
					
						if (theType == 2) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet
										.getDouble("AVG_AVERAGE_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet
										.getDouble("AVG_AVERAGE_RATIO_INTENSITY");
							}

							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet
										.getDouble("AVG_AVERAGE_LOG2_INTENSITY");
							}
						}

						if (theType == 3) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet
										.getDouble("AVG_MEDIAN_INTENSITY");
							}

							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet
										.getDouble("AVG_MEDIAN_RATIO_INTENSITY");
							}

							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet
										.getDouble("AVG_MEDIAN_LOG2_INTENSITY");
							}
						}
					}
					aRSet.close();
					// All three maps get an entry for every reporter ion even when the column is
					// hidden. This keeps the key sets equal in length across the three maps.
					aRowVector_Total_Map.put(aRIValue, aRowVector_Total);
					aRowVector_Ratio_Map.put(aRIValue, aRowVector_Ratio);
					aRowVector_Log2_Map.put(aRIValue, aRowVector_Log2);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
					
					// TreeMap keys are reporter ion values, so intensity columns come out in
					// ascending ion order whatever order aKeySet yields. The table's column
					// headers must follow the same order.
					Iterator aIterator2 = aRowVector_Total_Map.keySet().iterator();
					while (aIterator2.hasNext()) {
						final Double aRIValue = (Double)aIterator2.next();
						aRowVector.add(aRowVector_Total_Map.get(aRIValue));
					}
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
					Iterator aIterator2 = aRowVector_Ratio_Map.keySet().iterator();
					while (aIterator2.hasNext()) {
						final Double aRIValue = (Double)aIterator2.next();
						aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
					}
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
					Iterator aIterator2 = aRowVector_Log2_Map.keySet().iterator();
					while (aIterator2.hasNext()) {
						final Double aRIValue = (Double)aIterator2.next();
						aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
					}
				}
				
				// These trailing hidden fields are always appended after the optional columns,
				// whichever columns are shown. aProfileGalmetiaID and aProfileNo hold the values
				// from the last profile iterated, or -1 when there were none.
				aRowVector.add(aGalmetiaID);
				aRowVector.add("");
				aRowVector.add(aExperimentIDList);
				aRowVector.add(aReplicateIDList);
				aRowVector.add(aProfileGalmetiaID);
				aRowVector.add(aProfileNo);
				aDataVector.add(aRowVector);
			}
		
		} catch (Exception theException) {
			theException.printStackTrace();
		}

		long aEndTime = System.currentTimeMillis();
		Debug.println("Time Taken for fetching Vector in Sec. " + (aEndTime - aStartTime)/1000.0f);
		
		return aDataVector;
	}
	
	/**
	 * Gets the identified galmetia numbers mapped to their scan profile numbers.
	 * 
	 * @param theTMTExpId
	 * @return a Map
	 */
	public Map getIdentifiedGalmetiaIDProfileNoMap(int theTMTExpId) {
		// A TreeMap keeps galmetia numbers sorted, which fixes the row order of the galmetia view.
		Map aIdentifiedGalmetiaIDProfileNoMap = new TreeMap();

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SCAN_DETAILS_TMTEXP_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId + "");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
					aQuery);
			while (aResultSet.next()) {
				int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
				// Each galmetia number collects every scan profile number in query row order.
				// Duplicate profile numbers are kept, so they count more than once in the GSC and
				// in the averages.
				if (aIdentifiedGalmetiaIDProfileNoMap.keySet().contains(
						aGalmetiaNo)) {
					List aTempList = (List)aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
					aTempList.add(aResultSet.getInt("SCAN_PROFILENO"));
				} else {
					List aList =new  ArrayList();
					aList.add(aResultSet.getInt("SCAN_PROFILENO"));
					aIdentifiedGalmetiaIDProfileNoMap.put(aGalmetiaNo, aList);
				}
			}
			// On a query or read failure, the glycans mapped before the error are returned.
			return aIdentifiedGalmetiaIDProfileNoMap;
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aIdentifiedGalmetiaIDProfileNoMap;
	}
	
   /**
	 * Gets the identified Galmetia list.
	 * 
	 * @param theTMTExpId
	 * @param theExpId
	 * @return a Map
	 */
	public Map getIdentifiedGalmetiaIDProfileNoMap(int theTMTExpId, int theExpId) {
		Map aIdentifiedGalmetiaIDProfileNoMap = new TreeMap();

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SCAN_DETAILS_EXP_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId + "");
			aMap.put("#EXPERIMENT_ID#", theExpId + "");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
					aQuery);
			while (aResultSet.next()) {
				int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
				if (aIdentifiedGalmetiaIDProfileNoMap.keySet().contains(
						aGalmetiaNo)) {
					List aTempList = (List)aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
					aTempList.add(aResultSet.getInt("SCAN_PROFILENO"));
				} else {
					List aList =new  ArrayList();
					aList.add(aResultSet.getInt("SCAN_PROFILENO"));
					aIdentifiedGalmetiaIDProfileNoMap.put(aGalmetiaNo, aList);
				}
			}
			return aIdentifiedGalmetiaIDProfileNoMap;
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aIdentifiedGalmetiaIDProfileNoMap;
	}

}
