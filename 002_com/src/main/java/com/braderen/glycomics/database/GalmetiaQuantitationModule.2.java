package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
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

@SuppressWarnings(value = { "unchecked", "rawtypes" })
public class GalmetiaQuantitationModule extends AbstractDataModule {

	private String itsNonNormalisedIntensitiesSection = "";

	private TopFrame itsTopFrame;

	/**
	 * 
	 * gets data vector represent for Scan View of Galmetia Quantitation module
	 * data after filtering
	 * 
	 * @param theTMTExpId
	 * @param theExpId
	 * @param theReplicateId
	 * @param theGalmetiaQuantitationGalmetiaViewColumnsParam
	 * @param theFilterResultsParam
	 * @return
	 */
	public Vector getScanViewDataVector(int theTMTExpId, int theExpId, int theReplicateId,
			GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam,
			GalmetiaQuantitationScanViewFilterResultsParam theFilterResultsParam) {
		// Any exception is caught and printed, so a failure part way through returns the rows
		// built so far instead of throwing.
		Vector aDataVector = new Vector();
		try {
			int aExpNo = 0;
			int aReplicateNo = 0;

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SCAN_DETAILS_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId + "");
			aMap.put("#EXPERIMENT_ID#", theExpId + "");
			aMap.put("#REPLICATE_ID#", theReplicateId + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aResultSet.next()) {
				Vector aRowVector = new Vector();
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isExperimentNo()) {
					aRowVector.add(aResultSet.getInt("EXPERIMENT_NUMBER"));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isReplicateNo()) {
					aRowVector.add(aResultSet.getInt("REPLICATE_NUMBER"));
				}

				int aProfileNo = aResultSet.getInt("SCAN_PROFILENO");
				int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
				int aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo,
						aGalmetiaNo);
				String aGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aProfileGalmetiaID);
				// A null galmetia ID in the filter means no ID filter. The match ignores case.
				if (theFilterResultsParam.getGalmetiaID() != null
						&& !theFilterResultsParam.getGalmetiaID().equalsIgnoreCase(aGalmetiaID)) {
					continue;
				}
				// Experiment and replicate numbers for the filters come from this second lookup,
				// not from the main result set. If it finds no row, the values left over from the
				// previous scan are kept, and they are 0 for the first scan.
				ResultSet aRSet = getResultSetForExpNoAndReplNo(theReplicateId, aGalmetiaNo);
				if (aRSet.next()) {
					aExpNo = aRSet.getInt("EXPERIMENT_NUMBER");
					aReplicateNo = aRSet.getInt("REPLICATE_NUMBER");
				}
				aRSet.close();

				int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						.getResultParamType(aProfileNo);
				StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo,
						aSearchType);
				
				// This runs before the filters so that every lookup is done once per scan. A scan
				// that is filtered out still pays for all of them.
				Double aProximityScore = (itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID))
						.getP_Score();
				DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getDefaultParameters(aProfileNo);
				
				int aScanNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getScanNo(aProfileNo);
				
				if (theFilterResultsParam.isExperimentNo()) {
					if (aExpNo < theFilterResultsParam.getMinExperimentNo()
							|| aExpNo > theFilterResultsParam.getMaxExperimentNo()) {
						continue;
					}
				}
				if (theFilterResultsParam.isReplicateNo()) {
					if (aReplicateNo < theFilterResultsParam.getMinReplicateNo()
							|| aReplicateNo > theFilterResultsParam.getMaxReplicateNo()) {
						continue;
					}
				}
				if (theFilterResultsParam.isRetentionTime()) {
					// The retention time is parsed straight from the default parameters with no
					// null check. The column code further down does allow a null default
					// parameter, but when this filter is on, a missing or non-numeric value throws
					// and ends the whole method.
					double aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime());
					// The negated comparisons also reject NaN, which a plain "outside the range"
					// test would let through. The bounds are inclusive.
					if (!(aRetentionTime >= theFilterResultsParam.getMinRetentionTime())
							|| !(aRetentionTime <= theFilterResultsParam.getMaxRetentionTime())) {
						continue;
					}
				}
				if (theFilterResultsParam.isCharge()) {
					// The charge item must parse as an integer. A value that does not parse throws
					// and ends the whole loop.
					int aChargeState = Integer.parseInt(aSearchParam.getSelectedChargedItem());
					if (aChargeState < theFilterResultsParam.getMinCharge()
							|| aChargeState > theFilterResultsParam.getMaxCharge()) {
						continue;
					}
				}
				if (theFilterResultsParam.isPrecursorMBYZ()) {
					double aMByZ = aSearchParam.getParentIon();
					if (!(aMByZ >= theFilterResultsParam.getMinPrecursorMBYZ())
							|| !(aMByZ <= theFilterResultsParam.getMaxPrecursorMBYZ())) {
						continue;
					}
				}
				
				// The filters above drop rows with continue, but the first two columns may already
				// have been added to the discarded row vector. That is harmless only because the
				// vector is created again for each row.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isFileName()) {
					aRowVector.add(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
							.getParentName(aProfileNo));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isScanNo()) {
					aRowVector.add(aScanNo);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRetentionTime()) {
					if (aDefaultParameter != null) {
						aRowVector.add(aDefaultParameter.getRetentionTime());
					} else {
						aRowVector.add("");
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isPrecursorMBYZ()) {
					aRowVector.add(aSearchParam.getParentIon());
				}
				// Adduct type 10 takes its charge and adduct text from the user-defined
				// combination. Type 5 always gets a "M -" label. Every other type gets "M +" only
				// when the ion mode is 2.
				if (aSearchParam.getAdductType() != 10) {
					if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {
						aRowVector.add(aSearchParam.getSelectedChargedItem());
					}
					if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
						if (aSearchParam.getAdductType() == 5) {
							aRowVector.add("[M - "
									+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
									+ "]");
						} else {
							if (aSearchParam.getSelectedIonMode() == 2) {
								aRowVector.add("[M + "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]");
							} else {
								aRowVector.add("[M - "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]");
							}
						}
					}
				} else {
					if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {
						aRowVector.add(aSearchParam.getUserDefAdductCombinationChargeState() + "");
					}
					if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
						aRowVector.add("[M + "
								+ aSearchParam.getUserDefAdductCombinationData().toString() + "]");
					}
				}

				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isIdentifiedGlycans()) {
					aRowVector.add(aGalmetiaID);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isProximityScore()) {
					aRowVector.add(aProximityScore);
				}

				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isExtractedReporterIonIntensities()) {
					// The intensity columns follow the map's key iteration order, so the column
					// headers must be built in the same order.
					Map aRIMap = (Map) aResultSet.getObject("INTENSITIES_MAP");
					Iterator iterator = aRIMap.keySet().iterator();
					while (iterator.hasNext()) {
						Double aRIValue = (Double) iterator.next();
						aRowVector.add(aRIMap.get(aRIValue));
					}
				}

				// These two values always come after the visible columns, so callers read them as
				// the last two elements of the row.
				aRowVector.add(aProfileGalmetiaID);
				aRowVector.add(aProfileNo);

				aDataVector.add(aRowVector);
			}
			aResultSet.close();
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return aDataVector;
	}

	/**
	 * 
	 * gets data vector represent for Galmetia View of Galmetia Quantitation module
	 * data after filtering
	 * 
	 * @param theTMTExpId
	 * @param theExpId
	 * @param theReplicateId
	 * @param theGalmetiaQuantitationGalmetiaViewColumnsParam
	 * @param theType
	 * @param theFilterResultsParam
	 * @return
	 */
	public Vector getGalmetiaViewDataVector(int theTMTExpId, int theExpId, int theReplicateId,
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType,
			GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam) {
		long aStartTime = System.currentTimeMillis();
		Vector aDataVector = new Vector();
		try {
			// Each identified galmetia number maps to the list of profiles it was found in. One
			// output row is made per galmetia number.
			Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId, theExpId,
					theReplicateId);
			// The keys of this map are the reporter ions. For each ion, one query is run per
			// galmetia, so the query count is glycans times ions.
			Map aRIMap = getReporterIonIntensityMap(theTMTExpId);

			Set aKeySet = aRIMap.keySet();

			Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
			while (aIt.hasNext()) {
				Vector aRowVector = new Vector();

				int aGalmetiaNo = (Integer) aIt.next();

				double aAvgRetentionTime = 0.0d;
				double aAvgMZ = 0.0d;
				int aAvgRank = 0;
				double aAvgScore = 0.0d;
				double aGMass = 0.0d;
				List aProfilesAssociatedWithGlyNo = (List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
				String aGalmetiaID = "";
				String aAdduct = "";
				String aChargeState = "";
				String aComposition = "";
				// These keep the values from the last profile in the list. They are the ones
				// appended as the hidden trailing columns.
				int aProfileGalmetiaID = -1;
				int aProfileNo = -1;
				int aIonMode = -1;

				// Linked sets drop repeated adduct or charge labels but keep the order they first
				// appeared in. For example, adducts "[M + H]", "[M + Na]", "[M + H]" become two
				// entries.
				Set aAdductSet = new LinkedHashSet();
				Set aChargeStateSet = new LinkedHashSet();

				Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
				while (aProfileIt.hasNext()) {
					aProfileNo = (Integer) aProfileIt.next();

					int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
							.getResultParamType(aProfileNo);
					StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(
							aProfileNo, aSearchType);
					aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo,
							aGalmetiaNo);
					GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);

					// The ID, composition and mass are taken from the first profile only, and
					// later profiles are assumed to share them.
					if (aGalmetiaID.isEmpty()) {
						aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
						aComposition = aGalmetiaInfo.getComposition();
						aGMass = aGalmetiaInfo.getMass();
					}
					DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager()
							.getProfileModule()).getDefaultParameters(aProfileNo);
					Double aProximityScore = aGalmetiaInfo.getP_Score();
					int aRank = aGalmetiaInfo.getScore();

					aAvgRetentionTime += Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
					aAvgMZ += aSearchParam.getParentIon();
					aAvgScore += aProximityScore;
					aAvgRank += aRank;
					aIonMode = aSearchParam.getSelectedIonMode();

					if (aSearchParam.getAdductType() != 10) {
						if (aSearchParam.getAdductType() == 5) {
							aAdduct = "[M - "
									+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
									+ "]";
						} else {
							if (aIonMode == 2) {
								aAdduct = "[M + "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]";
							} else {
								aAdduct = "[M - "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]";
							}
						}
						aChargeState = aSearchParam.getSelectedChargedItem();
					} else {
						aAdduct = "[M + "
								+ aSearchParam.getUserDefAdductCombinationData().toString() + "]";
						aChargeState = aSearchParam.getUserDefAdductCombinationChargeState() + "";
					}

					aAdductSet.add(aAdduct);
					aChargeStateSet.add(aChargeState);
				}
				List aAdductList = new ArrayList(aAdductSet);
				String aFinalAdduct = Utility.getListAsString(aAdductList);
				String aFinalChargeState = Utility.getListAsString(new ArrayList(aChargeStateSet));
				// The galmetia-spectrum count is the number of profiles. Averages are taken only
				// when it is above zero; otherwise the sums stay 0 and the filters are skipped.
				int aGSC = aProfilesAssociatedWithGlyNo.size();
				if (aGSC > 0) {
					aAvgRetentionTime = aAvgRetentionTime / aGSC;
					aAvgMZ = aAvgMZ / aGSC;
					aAvgScore = aAvgScore / aGSC;
					// The rank average uses integer division and truncates. For example, ranks 3
					// and 4 give 7 / 2 = 3.
					aAvgRank = aAvgRank / aGSC;

					// A null filter parameter keeps every galmetia.
					if (theFilterResultsParam != null) {
						if (theFilterResultsParam.isAvgRetentionTime()) {
							if (!(aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime())
									|| !(aAvgRetentionTime <= theFilterResultsParam.getMaxAvgRetentionTime())) {
								continue;
							}
						}
						if (theFilterResultsParam.isAvgGalmetiaRank()) {
							if (aAvgRank < theFilterResultsParam.getMinAvgGalmetiaRank()
									|| aAvgRank > theFilterResultsParam.getMaxAvgGalmetiaRank()) {
								continue;
							}
						}
						if (theFilterResultsParam.isAvgProximityScore()) {
							if (!(aAvgScore >= theFilterResultsParam.getMinAvgProximityScore())
									|| !(aAvgScore <= theFilterResultsParam.getMaxAvgProximityScore())) {
								continue;
							}
						}
						if (theFilterResultsParam.isAvgPrecusorMBYZ()) {
							if (!(aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ())
									|| !(aAvgMZ <= theFilterResultsParam.getMaxAvgPrecusorMBYZ())) {
								continue;
							}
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

				// Tree maps sort the reporter ions in ascending order, so each block of intensity
				// columns comes out in ion order whatever order the key set had.
				Map aRowVector_Total_Map = new TreeMap();
				Map aRowVector_Ratio_Map = new TreeMap();
				Map aRowVector_Log2_Map = new TreeMap();

				Iterator aIterator = aKeySet.iterator();
				while (aIterator.hasNext()) {
					Double aRIValue = (Double) aIterator.next();

					String aQuery = PAppDataBase.getQueryManager().getQuery(
							itsNonNormalisedIntensitiesSection, "GET_NON_NORMALIZE_DATA");
					HashMap aMap = new HashMap();
					aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId);
					aMap.put("#EXPERIMENT_ID#", theExpId);
					aMap.put("#REPLICATE_ID#", theReplicateId);
					aMap.put("#REPORTER_ION#", aRIValue);
					aMap.put("#GALMETIA_NO#", aGalmetiaNo);
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
					ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

					// Each value defaults to 0.0 when the query returns no rows or the column is
					// turned off. If the query returns several rows, the last row wins.
					Double aRowVector_Total = new Double(0.0);
					Double aRowVector_Ratio = new Double(0.0);
					Double aRowVector_Log2 = new Double(0.0);

					while (aRSet.next()) {
						// A type of 1 selects the sum columns, 2 the averages, and 3 the medians.
						// Any other value leaves every intensity at 0.0.
						if (theType == 1) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam
									.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet.getDouble("SUM_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet.getDouble("SUM_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet.getDouble("SUM_LOG2_INTENSITY");
							}
						}

						if (theType == 2) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam
									.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet.getDouble("AVERAGE_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet.getDouble("AVERAGE_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet.getDouble("AVERAGE_LOG2_INTENSITY");
							}
						}

						if (theType == 3) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam
									.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet.getDouble("MEDIAN_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet.getDouble("MEDIAN_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet.getDouble("MEDIAN_LOG2_INTENSITY");
							}
						}
					}
					aRSet.close();

					aRowVector_Total_Map.put(aRIValue, aRowVector_Total);
					aRowVector_Ratio_Map.put(aRIValue, aRowVector_Ratio);
					aRowVector_Log2_Map.put(aRIValue, aRowVector_Log2);

				}

				// The total, ratio and log2 blocks each add one column per reporter ion, in that
				// order.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
					Iterator aIterator1 = aRowVector_Total_Map.keySet().iterator();
					while (aIterator1.hasNext()) {
						Double aRIValue = (Double) aIterator1.next();
						aRowVector.add(aRowVector_Total_Map.get(aRIValue));
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
					Iterator aIterator1 = aRowVector_Ratio_Map.keySet().iterator();
					while (aIterator1.hasNext()) {
						Double aRIValue = (Double) aIterator1.next();
						aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
					Iterator aIterator1 = aRowVector_Log2_Map.keySet().iterator();
					while (aIterator1.hasNext()) {
						Double aRIValue = (Double) aIterator1.next();
						aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
					}
				}
				// The hidden trailing columns are the galmetia ID, an empty placeholder, the
				// experiment ID, the replicate ID, the profile galmetia ID and the profile number.
				// Callers rely on this order.
				aRowVector.add(aGalmetiaID);
				aRowVector.add("");
				aRowVector.add(theExpId);
				aRowVector.add(theReplicateId);
				aRowVector.add(aProfileGalmetiaID);
				aRowVector.add(aProfileNo);
				aDataVector.add(aRowVector);
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		// The elapsed time is logged in seconds even when an exception cut the loop short.
		long aEndTime = System.currentTimeMillis();
		Debug.println("Time Taken for fetching Vector in Replicate Sec. "
				+ ((aEndTime - aStartTime) / 1000.0f));
		return aDataVector;
	}

}
