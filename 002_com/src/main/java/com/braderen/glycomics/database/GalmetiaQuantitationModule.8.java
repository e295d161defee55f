package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExperimentInfoParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * 
 * <p>Title: GalmetiaQuantitationModule</p>
 */
public class GalmetiaQuantitationModule extends AbstractDataModule
{
	/** Root topFrame handler */
	private TopFrame itsTopFrame;

	/** Normalized Intensities section name */
	private String itsNormalisedIntensitiesSection = "";

	/**
	 * Builds the galmetia view rows with the averaged normalized reporter ion intensities
	 * of every identified galmetia of the given TMT experiment.
	 */
	public Vector getGalmetiaViewNormalizeDataVector(int theTMTExpId,
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam,
			int theType, int theNormalizationType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam)
	{

		// Rows come in the key order of the identified-galmetia map, and each row's columns follow
		// the flags of the columns parameter.
		Vector aDataVector = new Vector();
		try
		{
			Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId);
			Map aRIMap = getReporterIonIntensityMap(theTMTExpId);
			Set aKeySet = aRIMap.keySet();

			Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
			while (aIt.hasNext())
			{
				Vector aRowVector = new Vector();

				int aGalmetiaNo = (Integer) aIt.next();

				double aAvgRetentionTime = 0.0;
				double aAvgMZ = 0.0;
				int aAvgRank = 0;
				double aAvgScore = 0.0;
				double aGMass = 0.0;

				List aProfilesAssociatedWithGlyNo = (List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);

				String aGalmetiaID = "";
				String aAdduct = "";
				String aChargeState = "";
				String aComposition = "";

				int aProfileGalmetiaID = -1;
				int aProfileNo = -1;
				int aIonMode = -1;

				Set aAdductSet = new LinkedHashSet();
				Set aChargeStateSet = new LinkedHashSet();

				Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
				while (aProfileIt.hasNext())
				{
					aProfileNo = (Integer) aProfileIt.next();

					int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
							.getResultParamType(aProfileNo);
					StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(
							aProfileNo, aSearchType);
					aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo,
							aGalmetiaNo);
					GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);

					// Galmetia ID, composition and mass come from the first profile only. Later
					// profiles only add to the averages and to the adduct and charge sets.
					if (aGalmetiaID.isEmpty())
					{
						aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
						aComposition = aGalmetiaInfo.getComposition();
						aGMass = aGalmetiaInfo.getMass();
					}

					DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager()
							.getProfileModule()).getDefaultParameters(aProfileNo);
					Double aProximityScore = aGalmetiaInfo.getP_Score();
					int aRank = aGalmetiaInfo.getScore();
					aAvgRetentionTime = aAvgRetentionTime
							+ Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
					aAvgMZ = aAvgMZ + aSearchParam.getParentIon();
					aAvgScore = aAvgScore + aProximityScore;
					aAvgRank = aAvgRank + aRank;

					aIonMode = aSearchParam.getSelectedIonMode();
					// Adduct type 10 takes its label and charge state from the user-defined
					// combination. Every other type takes its label from the adduct table and its
					// charge from the selected charged item.
					if (aSearchParam.getAdductType() != 10)
					{
						// Type 5 always gets a minus sign. For the other types the sign follows
						// the ion mode: only mode 2 gives "+".
						if (aSearchParam.getAdductType() == 5)
						{
							aAdduct = "[M - "
									+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
									+ "]";
						} else
						{
							if (aIonMode == 2)
							{
								aAdduct = "[M + "
										+ Utility.getAdductStr_By_AdductType(aSearchParam
												.getAdductType()) + "]";
							} else
							{
								aAdduct = "[M - "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]";
							}
						}
						aChargeState = aSearchParam.getSelectedChargedItem();
					} else
					{
						aAdduct = "[M + " + aSearchParam.getUserDefAdductCombinationData().toString() + "]";
						aChargeState = aSearchParam.getUserDefAdductCombinationChargeState() + "";
					}

					// LinkedHashSet drops repeated adducts and charge states across profiles but
					// keeps first-seen order for the joined display string.
					aAdductSet.add(aAdduct);
					aChargeStateSet.add(aChargeState);

				}
				List aAdductList = new ArrayList(aAdductSet);
				String aFinalAdduct = Utility.getListAsString(aAdductList);
				String aFinalChargeState = Utility.getListAsString(new ArrayList(aChargeStateSet));

				// GSC is the number of profiles in which the galmetia was identified. The sums above
				// are divided by it, so two profiles with retention times 10.0 and 12.0 give an
				// average of 11.0.
				int aGSC = aProfilesAssociatedWithGlyNo.size();
				// The filters run only inside this block, so a galmetia with no profiles keeps zero
				// averages and is never filtered out.
				if (aGSC > 0)
				{
					aAvgRetentionTime = aAvgRetentionTime / aGSC;
					aAvgMZ = aAvgMZ / aGSC;
					aAvgScore = aAvgScore / aGSC;
					// Integer division truncates the average rank: ranks 3 and 4 give 3, not 3.5.
					aAvgRank = aAvgRank / aGSC;
					// Skip glycans whose averages fall outside an enabled filter range
					if (theFilterResultsParam != null)
					{
						// A range is written as !(x >= min) || !(x <= max) so that a NaN average
						// also fails the check and the galmetia is dropped.
						if (theFilterResultsParam.isAvgRetentionTime()
								&& (!(aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime()) || !(aAvgRetentionTime <= theFilterResultsParam
										.getMaxAvgRetentionTime())))
						{
							continue;
						}
						if (theFilterResultsParam.isAvgGalmetiaRank()
								&& (aAvgRank < theFilterResultsParam.getMinAvgGalmetiaRank() || aAvgRank > theFilterResultsParam
										.getMaxAvgGalmetiaRank()))
						{
							continue;
						}
						if (theFilterResultsParam.isAvgProximityScore()
								&& (!(aAvgScore >= theFilterResultsParam.getMinAvgProximityScore()) || !(aAvgScore <= theFilterResultsParam
										.getMaxAvgProximityScore())))
						{
							continue;
						}
						if (theFilterResultsParam.isAvgPrecusorMBYZ()
								&& (!(aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ()) || !(aAvgMZ <= theFilterResultsParam
										.getMaxAvgPrecusorMBYZ())))
						{
							continue;
						}
					}
				}

				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID())
				{
					aRowVector.add(aGalmetiaID);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT())
				{
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgRetentionTime)));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ())
				{
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgMZ)));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct())
				{
					aRowVector.add(aFinalAdduct);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState())
				{
					aRowVector.add(aFinalChargeState);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition())
				{
					aRowVector.add(aComposition);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass())
				{
					aRowVector.add(aGMass);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC())
				{
					aRowVector.add(aGSC);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank())
				{
					aRowVector.add(aAvgRank);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore())
				{
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgScore)));
				}
				Map aRowVector_Total_Map = new TreeMap();
				Map aRowVector_Ratio_Map = new TreeMap();
				Map aRowVector_Log2_Map = new TreeMap();

				List aExperimentIDList = getDistinctExperimentByGalmetiaInExperiment(theTMTExpId, aGalmetiaNo);
				List aReplicateIDList = new ArrayList();
				Iterator aIterator = aExperimentIDList.iterator();
				while (aIterator.hasNext())
				{
					int aExpID = (Integer) aIterator.next();
					aReplicateIDList.addAll(getDistinctReplicateByGalmetiaInExperiment(aExpID, aGalmetiaNo));

				}

				// Reporter ion keys come from the experiment-wide intensity map, so every row gets
				// one value per reporter ion, even ions with no rows for this galmetia.
				Iterator aIterator1 = aKeySet.iterator();
				while (aIterator1.hasNext())
				{
					Double aRIValue = (Double) aIterator1.next();
					// List.toString gives "[1, 2]"; stripping the first and last characters leaves
					// "1, 2" for the #EXPERIMENT_ID# placeholder. An empty list becomes an empty
					// string here.
					String aCommaSeperatedProfileNoString = aExperimentIDList.toString();
					aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring(1,
							aCommaSeperatedProfileNoString.length() - 1);
					// Replicate IDs from all experiments are pooled into one list, so a replicate
					// number shared by two experiments appears twice in the substituted text.
					String aCommaSeperatedProfileNoString1 = aReplicateIDList.toString();
					aCommaSeperatedProfileNoString1 = aCommaSeperatedProfileNoString1.substring(1,
							aCommaSeperatedProfileNoString1.length() - 1);

					String aQuery = PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,
							"GET_NORMALIZE_DATA_AVG");
					HashMap aMap = new HashMap();
					aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId);
					aMap.put("#EXPERIMENT_ID#", aCommaSeperatedProfileNoString);
					aMap.put("#REPLICATE_ID#", aCommaSeperatedProfileNoString1);
					aMap.put("#REPORTER_ION#", aRIValue);
					aMap.put("#NORMALIZE_TYPE#", theNormalizationType);
					aMap.put("#GALMETIA_NO#", aGalmetiaNo);
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
					ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					// Each value stays 0.0 when the query returns no rows, when theType is not 1,
					// 2 or 3, or when its column is switched off, so the column count stays the
					// same.
					Double aRowVector_Total = new Double(0.0);
					Double aRowVector_Ratio = new Double(0.0);
					Double aRowVector_Log2 = new Double(0.0);
					// If the query returns several rows, the last row's values are kept.
					while (aRSet.next())
					{
						if (theType == 1)
						{
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							{
								aRowVector_Total = aRSet.getDouble("AVG_SUM_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							{
								aRowVector_Ratio = aRSet.getDouble("AVG_SUM_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							{
								aRowVector_Log2 = aRSet.getDouble("AVG_SUM_LOG2_INTENSITY");
							}
						}
						if (theType == 2)
						{
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							{
								aRowVector_Total = aRSet.getDouble("AVG_AVERAGE_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							{
								aRowVector_Ratio = aRSet.getDouble("AVG_AVERAGE_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							{
								aRowVector_Log2 = aRSet.getDouble("AVG_AVERAGE_LOG2_INTENSITY");
							}
						}
						if (theType == 3)
						{
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							{
								aRowVector_Total = aRSet.getDouble("AVG_MEDIAN_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							{
								aRowVector_Ratio = aRSet.getDouble("AVG_MEDIAN_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							{
								aRowVector_Log2 = aRSet.getDouble("AVG_MEDIAN_LOG2_INTENSITY");
							}
						}

					}
					aRSet.close();
					// TreeMap keys are the reporter ion values, so the per-ion columns below come
					// out in ascending ion order, whatever order the key set gives.
					aRowVector_Total_Map.put(aRIValue, aRowVector_Total);
					aRowVector_Ratio_Map.put(aRIValue, aRowVector_Ratio);
					aRowVector_Log2_Map.put(aRIValue, aRowVector_Log2);
				}
				// Totals, then ratios, then log2 values are appended as three blocks, each in
				// ascending ion order. With three ions and all three columns on, nine cells follow
				// the scalar columns in that order.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
				{
					Iterator aIterator2 = aRowVector_Total_Map.keySet().iterator();
					while (aIterator2.hasNext())
					{
						Double aRIValue = (Double) aIterator2.next();
						aRowVector.add(aRowVector_Total_Map.get(aRIValue));
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
				{
					Iterator aIterator2 = aRowVector_Ratio_Map.keySet().iterator();
					while (aIterator2.hasNext())
					{
						Double aRIValue = (Double) aIterator2.next();
						aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
				{
					Iterator aIterator2 = aRowVector_Log2_Map.keySet().iterator();
					while (aIterator2.hasNext())
					{
						Double aRIValue = (Double) aIterator2.next();
						aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
					}
				}
				// Trailing columns always appended after the selected ones
				aRowVector.add(aGalmetiaID);
				aRowVector.add("");
				aRowVector.add(aExperimentIDList);
				aRowVector.add(aReplicateIDList);
				// Both values are -1 when the galmetia has no profiles.
				aRowVector.add(aProfileGalmetiaID);
				aRowVector.add(aProfileNo);

				aDataVector.add(aRowVector);
			}

			return aDataVector;
		} catch (Exception theException)
		{
			theException.printStackTrace();
		}
		return aDataVector;
	}

	/**
	 * Joins the entries at the given index of each parent name's list into an HTML string.
	 */
	private String getFormattedStringFromParentNameScanNoMap(Map theParentNameScanNoMap, int theIndex)
	{
		String aTempString = "";
		Iterator aIterator = theParentNameScanNoMap.keySet().iterator();
		while (aIterator.hasNext())
		{
			String aParentName = (String) aIterator.next();
			List aTempList = (List) theParentNameScanNoMap.get(aParentName);
			// Each map value is a list of lists, and theIndex selects which inner list to print.
			// Index 0 puts a parent-name heading before its entries, and any other index puts only
			// a line break.
			List aParentNameScanNoList = (List) aTempList.get(theIndex);
			if (theIndex == 0)
			{
				aTempString += aParentName + ": <br>";
			} 
			else
			{
				aTempString += "<br>";
			}

			Iterator aIterator2 = aParentNameScanNoList.iterator();
			while (aIterator2.hasNext())
			{
				String aObjStr = aIterator2.next().toString();
				aTempString += aObjStr + "<br>";
			}

		}
		return aTempString;
	}

	public List getDistinctReplicateByGalmetiaInExperiment(int theExperimentId, int theGalmetiaNo)
	{
		List aReplicateNoList = new ArrayList();
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_DISTINCT_REPLICATE_BY_GALMETIA_IN_EXPERIMENT");

			HashMap aMap = new HashMap();
			aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
			aMap.put("#EXPERIMENT_ID#", theExperimentId + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next())
			{
				// Only the first column of each result row is read.
				aReplicateNoList.add(aRs.getInt(1));
			}
			aRs.close();
			return aReplicateNoList;
		} catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aReplicateNoList;
	}

	public List getDistinctExperimentByGalmetiaInExperiment(int theTMTId, int theGalmetiaNo)
	{
		List aExperimentNoList = new ArrayList();
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_DISTINCT_EXPERIMENT_BY_GALMETIA_IN_TMT");

			HashMap aMap = new HashMap();
			aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTId + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next())
			{
				aExperimentNoList.add(aRs.getInt(1));
			}
			aRs.close();
			return aExperimentNoList;
		} catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aExperimentNoList;
	}

	/**
	 * Updates the stored experiment info parameter of the profile, inserting it when no row was updated.
	 */
	public void addExperimentInfoParameter(int theSelProfileNo,
			ExperimentInfoParameter theExperimentInfoParameter,
			GalmetiaQuantitationParameter theGalmetiaQuantitationParameter)
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "UPDATE_PROPS_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setObject(1, theExperimentInfoParameter);
			aPStmt.setInt(2, theSelProfileNo);
			// Parameter type 20 marks the experiment info record. getExperimentInfoParameter reads
			// it back with the same type, so the two must match.
			aPStmt.setInt(3, 20);
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			// An update count of 0 means no row exists for this profile and type yet. The insert
			// binds its values in a different order: profile, type, object.
			if (aUpdate == 0)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theSelProfileNo);
				aPStmt.setInt(2, 20);
				aPStmt.setObject(3, theExperimentInfoParameter);
				aPStmt.executeUpdate();
				aPStmt.close();
			}

		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	private ExperimentInfoParameter getExperimentInfoParameter(int theExp_RepNo)
	{
		try
		{
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_SRCH_PARAM_QRY");

			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theExp_RepNo + "");
			aRMap.put("#PARAMTYPE#", "20");
			aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aSrchParamQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			ExperimentInfoParameter aExperimentInfoParameter = null;
			// If several rows match, the last one read is returned. Null is returned when none
			// match or the query fails.
			while (aRSet.next())
			{
				aExperimentInfoParameter = (ExperimentInfoParameter) aRSet.getObject(1);
			}
			aRSet.close();
			return aExperimentInfoParameter;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the control ion value of the node itself, or else the positive ones of its child profiles.
	 */
	public Set getControlIonValues(int theSelectedNodeNo)
	{
		Set aTreeSet = new TreeSet();
		ExperimentInfoParameter aExperimentInfoParameter = getExperimentInfoParameter(theSelectedNodeNo);
		// A parameter stored on the node itself takes priority, and its control ion value is
		// returned as given, even if it is not positive.
		if(aExperimentInfoParameter!=null)
		{
			aTreeSet.add(aExperimentInfoParameter.getControlIonValue());
			return aTreeSet;
		}
		
		
		List aList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getChildProfileNoList(theSelectedNodeNo);

		Iterator aIterator = aList.iterator();
		while (aIterator.hasNext())
		{
			int aProfileNo = (Integer) aIterator.next();
			aExperimentInfoParameter = getExperimentInfoParameter(aProfileNo);
			// Child profiles without a parameter, or with a control ion value of zero or less, are
			// skipped. The TreeSet removes repeated values and sorts the rest, so the result can
			// be empty.
			if (aExperimentInfoParameter != null && aExperimentInfoParameter.getControlIonValue() > 0)
			{
				aTreeSet.add(aExperimentInfoParameter.getControlIonValue());
			}
		}
		return aTreeSet;
	}

}
