package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import org.springframework.stereotype.Repository;

@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {

	/**
	 * This method gets, for each parent name, the number of its profiles as table rows
	 * (serial no, parent name, profile count and two selection flags).
	 * @return Vector of rows for the parents having at least one profile
	 */
	public Vector getParentNameProfileCountVectorForHTPForLCMS() {

		Vector dataVectorL = new Vector();

		try {
			String queryL = "";
			HashMap mapL = new HashMap();
			queryL = PAppDataBase.getQueryManager().getQuery(
					this.sectionName,
					"GET_PROFILES_COUNT_PARENT_NAME_HTP_QRY_FOR_LCMS");

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			if (resultSetL != null) {
				int slNoL = 0;
				Vector rowVectorL = null;
				ResultSet profileNameResultSetL = null;
				String parentNameL = "";

				while (resultSetL.next()) {
					parentNameL = resultSetL.getString(2);
					// Parents with a zero count or an empty or null name produce no row, so serial
					// nos stay consecutive over the rows kept.
					if (resultSetL.getInt(1) > 0 && parentNameL != null
							&& parentNameL.length() > 0) {
						rowVectorL = new Vector();
						// Row layout is serial no, parent name, count as strings, then two Boolean
						// flags, false and true; table code reading these rows depends on this
						// order.
						rowVectorL.add(++slNoL + "");
						rowVectorL.add(resultSetL.getString(2));
						rowVectorL.add(resultSetL.getInt(1) + "");
						rowVectorL.add(new Boolean(false));
						rowVectorL.add(new Boolean(true));
						dataVectorL.add(rowVectorL);
						rowVectorL = null;

					}
				}
				resultSetL.close();
				resultSetL = null;
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}

		return dataVectorL;
	}

	/**
	 * This method gets the profiles of the selected parents and creates a list of
	 * ProfileData. Depending on the HTPSelectProfilesSpecifyRangeParams the profile
	 * list is filtered by MS/MSMS level, retention time and precursor m/z, and MSMS
	 * scans may be clustered per scan no.
	 * @param selectedOtherProfilesMap - Map of all the selected parents
	 * @param htpSelectProfilesSpecifyRangeParams - HTPSelectProfilesSpecifyRangeParams to filter profiles based parent and scan level
	 * @param msLevelCounterlist - List containing counter of total  number of MS and MSMS profile selected
	 * @return - List containing ProfileData
	 */
	public List getOthersProfileParentInfoForHTPForLCMS(Map selectedOtherProfilesMap,
			HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams,
			List msLevelCounterlist) {
		// The first two entries of msLevelCounterlist are taken as the running MS and MSMS counts;
		// the caller must supply both as Integer or the casts and removes fail before any work is
		// done. The updated counts are appended back only after all parents succeed, so any
		// exception leaves the list two entries shorter.
		int msProfileCounterL = ((Integer) msLevelCounterlist.remove(0)).intValue();
		int msmsProfileCounterL = ((Integer) msLevelCounterlist.remove(0)).intValue();
		List profileDetailListL = new ArrayList();

		try {
			String queryL = "";
			HashMap hashMapL = null;
			Vector dataVectorL = null;
			DefaultParameter defaultParameterL = null;
			int profileNoL = -1;
			int serialNoL = 0;
			int scanNoL = -1;
			int scanNoToValueL = 0;
			int scanNoFromValueL = 0;
			int profileTypeL = -1;
			int msLevelL = -1;
			String profileNameL = "";
			String parentNameL = "";
			String scanNameL = "";
			String retentionTimeStringL = "";
			final int msLevelZeroL = 0;
			final int msLevelOneL = 1;
			ParentProfileInfo parentProfileInfoL = null;
			ResultSet resultSetL = null;
			boolean isFilterationRequiredL = false;
			boolean isMSOnlyL = false;
			boolean isMSMSOnlyL = false;
			boolean isDataToBeAddedL = false;
			;
			boolean isPrecursorMZFilterationL = false;
			boolean isRTFilterationL = false;
			boolean isIgnoreRTPrecusorMByZL = false;
			boolean isOtherHTPSearch = false;
			float preMZToValueL = 0;
			float preMZFromValueL = 0;
			float rtToValueL = 0;
			float rtFromValueL = 0;
			float retentionTimeL = 0;
			double precursorMZL = 0;

			boolean isToClusterMSMSScansL = false;
			boolean isToClusterHighestIntensityL = false;
			boolean isToClusterNearestRTL = false;
			if (htpSelectProfilesSpecifyRangeParams != null) {

				if (htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 1) {
					isMSOnlyL = true;

				} else if (htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 2) {
					isMSMSOnlyL = true;

				}
				isPrecursorMZFilterationL = htpSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();
				isRTFilterationL = htpSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZL = htpSelectProfilesSpecifyRangeParams
						.getIsIgnoreRTPrecusorMByZ();
				// Range filtering runs only when RT or precursor m/z is on; otherwise the cheaper
				// loops below skip those checks entirely.
				isFilterationRequiredL = isPrecursorMZFilterationL || isRTFilterationL;

				if (isRTFilterationL) {
					rtToValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
					rtFromValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();
				}
				if (isPrecursorMZFilterationL) {
					preMZToValueL = htpSelectProfilesSpecifyRangeParams.getPrecursorMByZToValue();
					preMZFromValueL = htpSelectProfilesSpecifyRangeParams
							.getPrecursorMByZFromValue();
				}
				if (htpSelectProfilesSpecifyRangeParams.getIsClusterMsMsScanSelected()) {

					isToClusterHighestIntensityL = htpSelectProfilesSpecifyRangeParams
							.isHighestIntensityCluster();
					isToClusterNearestRTL = htpSelectProfilesSpecifyRangeParams.isNearestRTCluster();
					isToClusterMSMSScansL = isToClusterHighestIntensityL || isToClusterNearestRTL;
				}

			}
			final String profileParentNameStringL = "#PARENT_NAME#";

			Iterator keyIteratorL = selectedOtherProfilesMap.keySet().iterator();
			Map mapOfScanNoProfileNoMapL = null;

			while (keyIteratorL.hasNext()) {

				parentProfileInfoL = (ParentProfileInfo) selectedOtherProfilesMap
						.get(keyIteratorL.next());
				parentNameL = parentProfileInfoL.getParentName();
				hashMapL = new HashMap();

				queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
						"GET_OTHER_PROFILES_INFO_FOR_HTP_QRY_FOR_LCMS");
				// quotes in the name are doubled so they stay inside the SQL literal
				hashMapL.put(profileParentNameStringL,
						"'" + String.valueOf(parentNameL).replace("'", "''") + "'");

				queryL = PAppDataBase.getQueryManager().getQuery(queryL, hashMapL);

				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

				// The cluster map is rebuilt per parent, so profiles sharing a scan no under
				// different parents are never merged together.
				mapOfScanNoProfileNoMapL = new TreeMap();

				if (resultSetL != null) {

					if (isFilterationRequiredL) {
						while (resultSetL.next()) {

							isDataToBeAddedL = false;
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							resultSetL.getInt(3);
							int fileNoL = resultSetL.getInt(4);
							profileTypeL = resultSetL.getInt(5);
							parentNameL = resultSetL.getString(6);
							defaultParameterL = Utility.readDefaultParameter(resultSetL.getBytes(7));
							scanNoL = resultSetL.getInt(8);
							if (defaultParameterL != null) {
								msLevelL = defaultParameterL.getMSLevel();
							}
							// Load profiles based on the MS/MSMS selection
							if (isMSOnlyL) {
								if (msLevelL == msLevelZeroL || msLevelL == msLevelOneL) {
									isDataToBeAddedL = true;
								}
							} else if (isMSMSOnlyL) {
								if (msLevelL != msLevelZeroL && msLevelL != msLevelOneL) {
									isDataToBeAddedL = true;
								}
							} else {
								isDataToBeAddedL = true;
							}

							if (isRTFilterationL && isDataToBeAddedL) {
								// defaultParameterL is dereferenced here without a null check; a
								// row whose parameter bytes read as null throws and ends the whole
								// method through the outer catch.
								retentionTimeStringL = defaultParameterL.getRetentionTime();
								// When the ignore flag is off, a profile with a blank retention
								// time passes the RT filter; when it is on, a blank time becomes
								// -1 and only passes if the range includes -1.
								if (isIgnoreRTPrecusorMByZL
										|| retentionTimeStringL.trim().length() > 0) {

									retentionTimeL = -1f;
									if (retentionTimeStringL.trim().length() > 0) {
										try {
											retentionTimeL = Float.parseFloat(retentionTimeStringL);
										} catch (Exception theException) {
											// An unparsable retention time is treated like a blank
											// one, as -1, so it normally falls outside a
											// non-negative range.
											retentionTimeL = -1.0f;
										}
									}

									if (retentionTimeL >= rtFromValueL
											&& retentionTimeL <= rtToValueL) {
										isDataToBeAddedL = true;
									} else {
										isDataToBeAddedL = false;
									}

								} else {
									isDataToBeAddedL = true;
								}

							}
							if (isPrecursorMZFilterationL && isDataToBeAddedL) {

								precursorMZL = defaultParameterL.getPrecursorMbyZ();

								// A precursor m/z of exactly 0 is taken as unset and passes unless
								// the ignore flag is on, in which case it must lie in the range
								// like any other value.
								if (isIgnoreRTPrecusorMByZL || precursorMZL != 0) {
									if (precursorMZL >= preMZFromValueL
											&& precursorMZL <= preMZToValueL) {
										isDataToBeAddedL = true;
									} else {
										isDataToBeAddedL = false;
									}
								} else {
									isDataToBeAddedL = true;
								}

							}
							if (isDataToBeAddedL) {
								// MS levels 0 and 1 both count as MS; every other level counts as
								// MSMS. msLevelL keeps the previous row's value when a row has no
								// parameters.
								if (msLevelL == msLevelZeroL || msLevelL == msLevelOneL) {
									msProfileCounterL++;
								} else {
									msmsProfileCounterL++;
								}

								// serialNoL is never incremented here, so every ProfileData gets
								// serial no 0.
								ProfileData profileDataL = new ProfileData(profileNoL, profileNameL,
										serialNoL, fileNoL, profileTypeL, parentNameL, msLevelL);

								// With clustering, only one profile per scan no survives: each
								// newcomer is compared against the current holder and the chosen
								// one replaces it. For scans 5, 5, 7 the map ends with two
								// entries.
								if (isToClusterMSMSScansL) {
									if (mapOfScanNoProfileNoMapL.keySet().contains(scanNoL)) {
										ProfileData lastProfileDataL = (ProfileData) mapOfScanNoProfileNoMapL
												.get(scanNoL);

										ProfileData filteredProfileDataL = null;

										if (isToClusterHighestIntensityL) {

											filteredProfileDataL = getHighestIntensityProfileData(
													lastProfileDataL, profileDataL, 1);
										} else {

											filteredProfileDataL = getNearestRTProfileData(
													lastProfileDataL, profileDataL, 1);
										}
										mapOfScanNoProfileNoMapL.put(scanNoL, filteredProfileDataL);

									} else {
										mapOfScanNoProfileNoMapL.put(scanNoL, profileDataL);
									}
								} else {
									profileDetailListL.add(profileDataL);

								}
								profileDataL = null;
							}

						}
					} else {
						// With no range filtering and no MS level restriction every row is taken,
						// so both counters are bumped for all rows.
						if (!isMSOnlyL && !isMSMSOnlyL) {
							while (resultSetL.next()) {

								profileNoL = resultSetL.getInt(1);
								profileNameL = resultSetL.getString(2);
								resultSetL.getInt(3);
								int fileNoL = resultSetL.getInt(4);
								profileTypeL = resultSetL.getInt(5);
								parentNameL = resultSetL.getString(6);
								defaultParameterL = Utility
										.readDefaultParameter(resultSetL.getBytes(7));
								scanNoL = resultSetL.getInt(8);
								if (defaultParameterL != null) {
									msLevelL = defaultParameterL.getMSLevel();
								}
								if (msLevelL == msLevelZeroL || msLevelL == msLevelOneL) {
									msProfileCounterL++;
								} else {
									msmsProfileCounterL++;
								}

								ProfileData profileDataL = new ProfileData(profileNoL, profileNameL,
										serialNoL, fileNoL, profileTypeL, parentNameL, msLevelL);

								if (isToClusterMSMSScansL) {
									if (mapOfScanNoProfileNoMapL.keySet().contains(scanNoL)) {
										ProfileData lastProfileDataL = (ProfileData) mapOfScanNoProfileNoMapL
												.get(scanNoL);

										ProfileData filteredProfileDataL = null;

										if (isToClusterHighestIntensityL) {

											filteredProfileDataL = getHighestIntensityProfileData(
													lastProfileDataL, profileDataL, 1);
										} else {

											filteredProfileDataL = getNearestRTProfileData(
													lastProfileDataL, profileDataL, 1);
										}
										mapOfScanNoProfileNoMapL.put(scanNoL, filteredProfileDataL);

									} else {
										mapOfScanNoProfileNoMapL.put(scanNoL, profileDataL);
									}
								} else {
									profileDetailListL.add(profileDataL);

								}

								profileDataL = null;

							}
						} else {

							while (resultSetL.next()) {

								isDataToBeAddedL = false;
								profileNoL = resultSetL.getInt(1);
								profileNameL = resultSetL.getString(2);
								resultSetL.getInt(3);
								int fileNoL = resultSetL.getInt(4);
								profileTypeL = resultSetL.getInt(5);
								parentNameL = resultSetL.getString(6);
								defaultParameterL = Utility
										.readDefaultParameter(resultSetL.getBytes(7));
								scanNoL = resultSetL.getInt(8);
								if (defaultParameterL != null) {
									msLevelL = defaultParameterL.getMSLevel();
								}
								// Load profiles based on the MS/MSMS selection
								if (isMSOnlyL && (msLevelL == msLevelZeroL || msLevelL == msLevelOneL)) {
									isDataToBeAddedL = true;
								} else if (isMSMSOnlyL && msLevelL != msLevelZeroL
										&& msLevelL != msLevelOneL) {
									isDataToBeAddedL = true;
								}

								// In this MS-only or MSMS-only branch the counters are not
								// incremented, unlike the other two branches, so the returned
								// counts exclude these profiles.
								if (isDataToBeAddedL) {
									ProfileData profileDataL = new ProfileData(profileNoL,
											profileNameL, serialNoL, fileNoL, profileTypeL,
											parentNameL, msLevelL);

									if (isToClusterMSMSScansL) {
										if (mapOfScanNoProfileNoMapL.keySet().contains(scanNoL)) {
											ProfileData lastProfileDataL = (ProfileData) mapOfScanNoProfileNoMapL
													.get(scanNoL);

											ProfileData filteredProfileDataL = null;

											if (isToClusterHighestIntensityL) {

												filteredProfileDataL = getHighestIntensityProfileData(
														lastProfileDataL, profileDataL, 1);
											} else {

												filteredProfileDataL = getNearestRTProfileData(
														lastProfileDataL, profileDataL, 1);
											}
											mapOfScanNoProfileNoMapL.put(scanNoL,
													filteredProfileDataL);

										} else {
											mapOfScanNoProfileNoMapL.put(scanNoL, profileDataL);
										}
									} else {
										profileDetailListL.add(profileDataL);

									}
									profileDataL = null;
								}

							}
						}

					}

					resultSetL.close();
					resultSetL = null;

				}
				if (isToClusterMSMSScansL) {
					// Clustered profiles are added after the parent's rows are read, in ascending
					// scan no order because the map is a TreeMap, not in result set order.
					profileDetailListL.addAll(mapOfScanNoProfileNoMapL.values());
				}
				// Called once per parent after its rows are processed, to release the parameter
				// objects read for that parent before the next query.
				Utility.getGC();

			}

			msLevelCounterlist.add(new Integer(msProfileCounterL));
			msLevelCounterlist.add(new Integer(msmsProfileCounterL));

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileDetailListL;
	}

	/**
	 * This method deletes profile for the given profile no
	 */
	public void delete(int profileNo) {

		String profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_DELETE_BY_PROFILENO_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNo + "");

		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);
		try {
			// Failures are only printed, so callers cannot tell whether the delete took effect.
			PAppDataBase.getDatabase().executeUpdate(profileQueryL);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * This method gets the profile nos of the experiment profiles of the given type
	 * @param profileType experiment profile type
	 * @return list containing the profile nos
	 */
	public List getExpNameProfileNo(int profileType) {
		List expNameProfileNoListL = new ArrayList();
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_EXP_NAME_PROFILE_NO_QRY");

			// ADDING QUERY MAP// THROUGH HASHMAP

			HashMap mapL = new HashMap();
			
			mapL.put("#PROFILETYPE#", profileType + "");

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			
			if (resultSetL != null) {
				while (resultSetL.next()) {
					expNameProfileNoListL.add(new Integer(resultSetL.getInt(1)));
				}
				resultSetL.close();
				resultSetL = null;
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return expNameProfileNoListL;
	}

	/**
	 * This method gets the ProfileNO list for exp profile
	 * @param profileType experiment profile type
	 * @param experimentNameProfileNoList List containing the profile nos of the experiment profiles
	 * @return list containing profile no list
	 * 
	 */
	public List getExpNoProfileNo(int profileType, List experimentNameProfileNoList) {
		List expNoProfileNoListL = new ArrayList();
		if (experimentNameProfileNoList != null && experimentNameProfileNoList.size() > 0) {
			for (int i = 0; i < experimentNameProfileNoList.size(); i++) {

				try {
					// Each entry is converted through its string form, so the list may hold
					// Integer or numeric String values; a non-numeric entry is skipped by the
					// catch while the rest still run.
					int expNoProfileNoL = Integer.parseInt(experimentNameProfileNoList.get(i)
							.toString());
					String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
							"GET_EXP_NO_PROFILE_NO_QRY");

					HashMap mapL = new HashMap();
					mapL.put("#PROFILETYPE#", profileType + "");
					mapL.put("#PROFILE_NO#", expNoProfileNoL + "");
					queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

					// One query is issued per profile no, and all matching rows are appended into
					// a single list, so duplicates across profile nos are kept.
					ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
					
					if (resultSetL != null) {
						while (resultSetL.next()) {
							expNoProfileNoListL.add(new Integer(resultSetL.getInt(1)));
						}
						resultSetL.close();
						resultSetL = null;
					}

				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		return expNoProfileNoListL;

	}

	/**
	 * This method gets resultset containing the data for reload profile
	 * 
	 */
	public ResultSet getGalmetiaQuantitationTreeNodeResultSet() {
		ResultSet resultSetL = null;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_GALMETIA_QUANTITATION_DATA_QRY");
			// The ORDER BY is appended before placeholder substitution, so the stored query must
			// end where an ORDER BY clause is valid.
			queryL = queryL + " ORDER BY PROFILENO";
			HashMap mapL = new HashMap();
			// The #TMT_TYPE# placeholder is always filled with 20 regardless of caller.
			mapL.put("#TMT_TYPE#", 20 + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// The returned result set is left open; the caller owns it and must close it. It is null
		// when the query could not be run.
		return resultSetL;
	}

	/**
	 * This method deletes a quantitation profile
	 * @param profileNo - profile no to be deleted
	 * @param profileType -  type of the profile
	 */
	public void delete(int profileNo, int profileType) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_QUANTITATION_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNo + "");
		mapL.put("#PROFILETYPE#", profileType + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		try {
			// Errors during the update are swallowed after printing; a failed delete looks like a
			// successful one.
			PAppDataBase.getDatabase().executeUpdate(queryL);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * This method get all teh corrsoponding child profileNo for the parnetProfileNo
	 * @param parentProfileNo - parent profile no
	 */
	public List getChildProfileNoList(int parentProfileNo) {
		List childProfileNoListL = new ArrayList();

		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_CHILD_PROFILENO_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PARENTPROFILENO#", parentProfileNo + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			;

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// Unlike the other readers here, the result set is not null-checked; a null result
			// throws a NullPointerException that the SQLException catch does not handle.
			while (resultSetL.next()) {
				childProfileNoListL.add(new Integer(resultSetL.getInt(1)));
			}
			resultSetL.close();
			resultSetL = null;

		} catch (SQLException exception) {
			exception.printStackTrace();
		}
		return childProfileNoListL;

	}

	/**
	 * This method get the list of all the parent nodes of the quantitation experiment 
	 * @param profileType - quantitation experiment type
	 * @return  list of all the parent nodes of the quantitation experiment
	 */
	public List getTMTExperimentNamesList(int profileType) {
		List profileNameListL = new ArrayList();
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_ROOT_NODE_PROFILE_NAME_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILETYPE#", profileType + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// Same as above: a null result set escapes this method as an unchecked exception.
			while (resultSetL.next()) {
				profileNameListL.add(resultSetL.getString(1));
			}
			resultSetL.close();
			resultSetL = null;

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return profileNameListL;

	}

	/**
	 * This methods delete all the data based on the parent profile no
	 * @param parentProfileNoProfileNo - parent profile no
	 * @param profileType - profileType of the profile
	 */
	public void deleteByParentProfileNo(int parentProfileNoProfileNo, int profileType) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_BY_PARENT_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PARENTPROFILENO#", parentProfileNoProfileNo + "");
		mapL.put("#PROFILETYPE#", profileType + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		try {
			// Any failure is printed and swallowed, so a partial or failed delete is not reported
			// to the caller.
			PAppDataBase.getDatabase().executeUpdate(queryL);

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
