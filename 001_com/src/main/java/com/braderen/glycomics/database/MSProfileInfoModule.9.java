package com.braderen.glycomics.database;

import com.braderen.glycomics.data.HTPProcessData;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value = "msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {
	@Autowired
	private HighThroughPutProcessModule highThroughPutProcessModule;

	public ProfileData getProfileData(int profileNo) {
		ProfileData profileDataL = null;
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_DATA_QRY");
			HashMap hashMapL = new HashMap();
			hashMapL.put("#PROFILENO#", profileNo + "");
			// The profile number goes into the query text, while the file type in column 6 is set
			// separately from the constructor, which takes column 7 as its last argument.
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, hashMapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			if (resultSetL == null) {
				// A null result set and a query with no rows both return null, so callers must
				// check for null.
				return profileDataL;

			}

			if (resultSetL.next()) {

				profileDataL = new ProfileData(profileNo, resultSetL.getString(1), resultSetL.getInt(2),
						resultSetL.getInt(3), resultSetL.getInt(4), resultSetL.getString(5), resultSetL.getInt(7));
				profileDataL.setFileType(resultSetL.getString(6));

			}
			resultSetL.close();

		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();

		}

		return profileDataL;

	}

	/**
	 * Returns one HTPProcessData per distinct process with a positive number; on a null result set
	 * or an error the list holds whatever was collected so far.
	 */
	public List getHTPProcessDataList() {
		String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_PROCESSNO");

		List processNoListL = new ArrayList();
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
		if (resultSetL == null) {
			return processNoListL;
		}

		try {

			while (resultSetL.next()) {
				// The first two columns feed getProcessID before the object is filled, so their
				// order in the query matters.
				String sProcessIDL = highThroughPutProcessModule.getProcessID(resultSetL.getInt(1),
						resultSetL.getInt(2));
				HTPProcessData processDataL = new HTPProcessData();
				processDataL.setProcessID(sProcessIDL);
				processDataL.setProcessNo(resultSetL.getInt(1));
				processDataL.setProfileNo(resultSetL.getInt(3));
				processDataL.setSearchProcessType(resultSetL.getInt(2));
				// The contains check only drops duplicates if HTPProcessData defines equality;
				// rows whose first column is 0 or below are never added.
				if (!processNoListL.contains(processDataL) && resultSetL.getInt(1) > 0) {
					processNoListL.add(processDataL);
				}
			}

		} catch (Exception expE) {
			expE.printStackTrace();
		} finally {
			try {
				resultSetL.close();
			} catch (Exception expE) {
				expE.printStackTrace();
			}
		}
		return processNoListL;
	}

	public boolean isHTPProcessExists() {

		String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_PROCESS_NO");
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
		if (resultSetL == null) {
			return false;
		}

		try {

			// Only the first row is checked; any row at all means a process exists, and failures
			// also report false.
			if (resultSetL.next()) {
				return true;
			}

		} catch (Exception expE) {
			expE.printStackTrace();
		} finally {
			try {
				resultSetL.close();
			} catch (Exception expE) {
				expE.printStackTrace();
			}

		}

		return false;
	}

	public void updateFileType(int structureNo, String fileType) {
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_FILETYPE");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", structureNo + "");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			// The profile number is substituted into the query text before preparing, and the file
			// type is bound as its first parameter.
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryStrL);

			preparedStatementL.setString(1, fileType);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Gets all searched profiles' parent names (or profile names where there is no
	 * parent name) and adds them to a Vector, one row each with a serial number,
	 * two flags and the file type.
	 */
	public Vector getAllProfilesParentNamesVectorForHTPReport() {
		Vector unifiedReportRowDataVectorL = new Vector();
		try {
			/*
			 * To get all searched profiles' parent name, profile no and fileType.
			 */
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_ALL_SEARCHED_PROFILES_PARENT_NAMES_HTP_QRY");
			ResultSet resultsetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultsetL != null) {
				String sParentNameL = null;
				Vector profileRowDataVectorL = null;
				ParentProfileInfo parentProfileInfoL = null;
				Map profileNoViseProfilesMapL = new TreeMap();
				int serialNoL = 0;
				int queryCountL = 1;
				ResultSet resultsetTwoL = null;
				while (resultsetL.next()) {
					sParentNameL = resultsetL.getString(1);
					/*
					 * Map<Integer profileNo,ParentProfileInfo parentProfileInfo>, one entry for
					 * each row.
					 */
					if (sParentNameL != null && sParentNameL.trim().length() > 0) {
						parentProfileInfoL = new ParentProfileInfo();
						/*
						 * ParentProfileInfo having field parentName and fileType this data will be set
						 * into Map.
						 */
						parentProfileInfoL.setParentName(sParentNameL);
						parentProfileInfoL.setFileType(resultsetL.getString(3));
						// The TreeMap keeps one entry per profileNo; a later row with the same
						// profileNo replaces the earlier one and the keys come back in ascending
						// order.
						profileNoViseProfilesMapL.put(resultsetL.getInt(2), parentProfileInfoL);
					} else {

						/*
						 * This query will execute only for once, if file selected without parentname
						 */
						if (queryCountL == 1) {
							String queryTwoL = PAppDataBase.getQueryManager().getQuery(sectionName,
									"GET_ALL_SEARCHED_NULL_PARENT_PROFILE_NAMES_HTP_QRY");
							resultsetTwoL = PAppDataBase.getDatabase().executeQuery(queryTwoL);
							if (resultsetTwoL != null) {
								while (resultsetTwoL.next()) {

									/*
									 * If parentName is null then ProfileNos will be put into Map as key and a
									 * ParentProfileInfo holding their profileName as value.
									 */
									parentProfileInfoL = new ParentProfileInfo();
									parentProfileInfoL.setProfileName(resultsetTwoL.getString(1));
									parentProfileInfoL.setFileType(resultsetTwoL.getString(3));
									// Keys are shared with the first query, so a profileNo
									// returned by both ends up holding whichever entry was put
									// last.
									profileNoViseProfilesMapL.put(resultsetTwoL.getInt(2), parentProfileInfoL);
								}
							}
							/* to check this query executed only for once */
							queryCountL = queryCountL + 1;
						}
					}
				}
				/*
				 * ResultSet and resultsetTwo closed.
				 */
				resultsetL.close();
				if (resultsetTwoL != null) {
					resultsetTwoL.close();
				}
				int lastProfileNo = -1;
				parentProfileInfoL = null;
				/*
				 * One row per profileNo, in ascending profileNo order.
				 */
				if (profileNoViseProfilesMapL.size() > 0) {
					Iterator profileNoIt = profileNoViseProfilesMapL.keySet().iterator();
					while (profileNoIt.hasNext()) {
						lastProfileNo = (Integer) profileNoIt.next();
						parentProfileInfoL = (ParentProfileInfo) profileNoViseProfilesMapL.get(lastProfileNo);
						profileRowDataVectorL = new Vector();
						/* to set serial number */
						profileRowDataVectorL.add(++serialNoL + "");
						/* if parentName is not null then parent name will be added into vector */
						if (parentProfileInfoL.getParentName() != null
								&& parentProfileInfoL.getParentName().trim().length() > 0) {
							profileRowDataVectorL.add(parentProfileInfoL.getParentName());
							profileRowDataVectorL.add(new Boolean(false));
							profileRowDataVectorL.add(new Boolean(true));
						} else {
							/*
							 * if parentName is null then profileName will be added into vector
							 */
							profileRowDataVectorL.add(parentProfileInfoL.getProfileName());
							profileRowDataVectorL.add(new Boolean(false));
							profileRowDataVectorL.add(new Boolean(false));
						}
						/* to add fileType in vector */
						profileRowDataVectorL.add(parentProfileInfoL.getFileType());
						unifiedReportRowDataVectorL.add(profileRowDataVectorL);
					}
				}
			}
		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();
		}
		return unifiedReportRowDataVectorL;
	}

	/*
	 * Gets all searched profiles' parent names (or profile names where there is no
	 * parent name) and adds them to a Vector, one row each with a serial number,
	 * two flags and the file type.
	 */
	public Vector getAllProfilesParentNamesVectorForGPQAReport() {
		Vector unifiedReportRowDataVectorL = new Vector();
		try {
			/*
			 * To get all searched profiles' parent name, profile no and fileType.
			 */
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_ALL_SEARCHED_PROFILES_PARENT_NAMES_GPQA_QRY");
			ResultSet resultsetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			if (resultsetL != null) {
				String sParentNameL = null;
				Vector profileRowDataVectorL = null;
				ParentProfileInfo parentProfileInfoL = null;
				Map profileNoViseProfilesMapL = new TreeMap();
				int serialNoL = 0;
				int queryCountL = 1;
				ResultSet resultsetTwoL = null;
				while (resultsetL.next()) {
					sParentNameL = resultsetL.getString(1);
					/*
					 * Map<Integer profileNo,ParentProfileInfo parentProfileInfo>, one entry for
					 * each row.
					 */
					if (sParentNameL != null && sParentNameL.trim().length() > 0) {
						parentProfileInfoL = new ParentProfileInfo();
						/*
						 * ParentProfileInfo having field parentName and fileType this data will be set
						 * into Map.
						 */
						parentProfileInfoL.setParentName(sParentNameL);
						parentProfileInfoL.setFileType(resultsetL.getString(3));
						profileNoViseProfilesMapL.put(resultsetL.getInt(2), parentProfileInfoL);
					} else {
						/*
						 * This query will execute only for once, if file selected without parentname
						 */
						if (queryCountL == 1) {
							String queryTwoL = PAppDataBase.getQueryManager().getQuery(sectionName,
									"GET_ALL_SEARCHED_NULL_PARENT_PROFILE_NAMES_GPQA_QRY");
							resultsetTwoL = PAppDataBase.getDatabase().executeQuery(queryTwoL);
							if (resultsetTwoL != null) {
								while (resultsetTwoL.next()) {
									/*
									 * If parentName is null then ProfileNos will be put into Map as key and a
									 * ParentProfileInfo holding their profileName as value.
									 */
									parentProfileInfoL = new ParentProfileInfo();
									parentProfileInfoL.setProfileName(resultsetTwoL.getString(1));
									parentProfileInfoL.setFileType(resultsetTwoL.getString(3));
									// A profileNo returned by both queries keeps the entry put
									// last.
									profileNoViseProfilesMapL.put(resultsetTwoL.getInt(2), parentProfileInfoL);
								}
							}
							/* to check this query executed only for once */
							queryCountL = queryCountL + 1;
						}
					}
				}
				/*
				 * ResultSet and resultsetTwo closed.
				 */
				resultsetL.close();
				if (resultsetTwoL != null) {
					resultsetTwoL.close();
				}
				int lastProfileNo = -1;
				parentProfileInfoL = null;
				/*
				 * One row per profileNo, in ascending profileNo order.
				 */
				if (profileNoViseProfilesMapL.size() > 0) {
					Iterator profileNoIt = profileNoViseProfilesMapL.keySet().iterator();
					while (profileNoIt.hasNext()) {
						lastProfileNo = (Integer) profileNoIt.next();
						parentProfileInfoL = (ParentProfileInfo) profileNoViseProfilesMapL.get(lastProfileNo);
						profileRowDataVectorL = new Vector();
						/* to set serial number */
						profileRowDataVectorL.add(++serialNoL + "");
						/* if parentName is not null then parent name will be added into vector */
						if (parentProfileInfoL.getParentName() != null
								&& parentProfileInfoL.getParentName().trim().length() > 0) {
							profileRowDataVectorL.add(parentProfileInfoL.getParentName());
							profileRowDataVectorL.add(new Boolean(false));
							profileRowDataVectorL.add(new Boolean(true));
						} else {
							/*
							 * if parentName is null then profileName will be added into vector
							 */
							profileRowDataVectorL.add(parentProfileInfoL.getProfileName());
							profileRowDataVectorL.add(new Boolean(false));
							profileRowDataVectorL.add(new Boolean(false));
						}
						/* to add fileType in vector */
						profileRowDataVectorL.add(parentProfileInfoL.getFileType());
						unifiedReportRowDataVectorL.add(profileRowDataVectorL);
					}
				}
			}
		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();
		}
		return unifiedReportRowDataVectorL;
	}

	/*
	 * Returns a map of profileNo to ParentProfileInfo for the Galmetia HTP search
	 * performed child profiles of the given parent name and file type; the
	 * profileNos are also added to profileNoList.
	 */
	public Map getGalmetiaHTPSearchPerformedChildProfileNosMap(String parentName, String fileType, List profileNoList) {
		Map profileNoParentProfileInfo = new LinkedHashMap();
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_GALMETIA_HTP_SEARCH_PERFORMED_PROFILE_NO_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PARENT_NAME#", "'" + String.valueOf(parentName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			ParentProfileInfo parentProfileInfoL = null;
			if (resultSetL != null) {

				while (resultSetL.next()) {
					// The caller's list is appended to, not cleared, so it must be non-null and
					// keeps any earlier contents.
					profileNoList.add(resultSetL.getInt(1));
					parentProfileInfoL = new ParentProfileInfo();
					parentProfileInfoL.setParentName(parentName);
					parentProfileInfoL.setProfileName(resultSetL.getString(2));
					parentProfileInfoL.setFileType(fileType);
					// The LinkedHashMap keeps rows in result order; profileNoList receives every
					// row even when a profileNo repeats, while the map keeps only the last entry
					// for it.
					profileNoParentProfileInfo.put(resultSetL.getInt(1), parentProfileInfoL);
				}
				resultSetL.close();

			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return profileNoParentProfileInfo;
	}

	/*
	 * This method returns profile no which has same parent name, fileType and
	 * profile type.
	 */
	public List getProfileNoList(String fileName, String fileType, int searchProcessType) {
		List profileNoListL = new ArrayList();
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NUMBER_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PARENT_NAME#", "'" + String.valueOf(fileName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			mapL.put("#PROFILETYPE#", searchProcessType);
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			// There is no null check on the result set here, unlike the sibling methods, so a null
			// result gives a NullPointerException, which the SQLException catch does not handle.
			while (resultSetL.next()) {

				profileNoListL.add(resultSetL.getInt(1));

			}
			resultSetL.close();

		} catch (SQLException exp) {
			exp.printStackTrace();
		}
		return profileNoListL;
	}

	/*
	 * This method returns profile name for profile no.
	 */
	public String getProfileName(int profileNo) {
		// An empty string comes back when no row matches or the query fails, unless the column
		// itself is null.
		String profileName = "";
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NAME_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", new Integer(profileNo));
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			if (resultSetL == null) {
				return "";
			}
			if (resultSetL.next()) {
				profileName = resultSetL.getString(1);
			}
			resultSetL.close();
		} catch (SQLException exp) {
			exp.printStackTrace();
		}
		return profileName;

	}

	/*
	 * This method returns profile no for parent name and filetype search performed
	 * profileNos.
	 */

	public List getGPQASearchResultsExistChildProfileNosList(String parentName, String fileType) {
		List profileNoListL = new ArrayList();
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_GPQA_SEARCHED_RESULTS_EXISTS_PROFILES_NO_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PARENT_NAME#", "'" + String.valueOf(parentName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);

			if (resultSetL != null) {
				while (resultSetL.next()) {
					profileNoListL.add(resultSetL.getInt(1));

				}
				resultSetL.close();

			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return profileNoListL;
	}

	/*
	 * This method returns profile no for profile name and filetype search performed
	 * profileNos.
	 */
	public int getGPQASearchResultsExistNoParentProfileNo(String profileName, String fileType) {
		// -1 means no match or failure; with several rows the last profileNo read wins.
		int profileNo = -1;
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_GPQA_SEARCHED_RESULTS_EXISTS_NO_PARENT_PROFILE_NO_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PROFILENAME#", "'" + String.valueOf(profileName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);

			if (resultSetL != null) {
				while (resultSetL.next()) {
					profileNo = resultSetL.getInt(1);

				}
				resultSetL.close();

			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return profileNo;
	}

	public void updateMSLevel(int sarchingGalmetiaNo, int msLevel) {
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_MSLEVEL_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", sarchingGalmetiaNo + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);

			// The profile number is part of the query text and the MS level is bound as parameter
			// 1.
			preparedStatementL.setInt(1, msLevel);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * This Method returns the number profiles exists for given fileName
	 */
	public int getParentNameProfilesCount(String fileName, String fileType) {
		// -1 means the count could not be read, which is distinct from a real count of zero.
		int profileCount = -1;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_NAME_PROFILES_COUNT_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PARENT_NAME#", "'" + String.valueOf(fileName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL == null) {
				return profileCount;
			}
			if (resultSetL.next()) {
				profileCount = resultSetL.getInt(1);
				// The result set is closed only when a row was read.
				resultSetL.close();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return profileCount;
	}

	/*
	 * Updates the search result status of the given profileNo.
	 */
	public void setSearchResultStatus(int profileNo, int searchResultStatus) {
		String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_SEARCH_RESULT_STATUS");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNo + "");
		queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
		// The statement is prepared outside the try, so a failure while building it is not caught
		// here.
		PreparedStatement resultStatusPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryStrL);
		try {
			resultStatusPreparedStatementL.setInt(1, searchResultStatus);
			resultStatusPreparedStatementL.executeUpdate();
			resultStatusPreparedStatementL.close();
		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();
		}
	}

	public Vector getCEFParentNamesVector() {
		Vector resultDistinctVectorL = new Vector();
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_CEF_PARENT_NAMES_QRY");
			HashMap mapL = new HashMap();
			// The menu value is wrapped in quotes without doubling any quote inside it, so it must
			// not contain a single quote or the literal ends early.
			mapL.put("#FILETYPE#", "'" + MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE") + "'");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);

			ResultSet resultsetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			int slNo = 0;
			if (resultsetL != null) {
				while (resultsetL.next()) {
					Vector tempDataVectorL = new Vector();
					tempDataVectorL.add(++slNo + "");
					// The parent name is read by column label, so the query must return a column
					// named PARENT_NAME.
					tempDataVectorL.add(resultsetL.getString("PARENT_NAME"));
					tempDataVectorL.add(new Boolean(false));
					resultDistinctVectorL.add(tempDataVectorL);
				}
				resultsetL.close();

			}
		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();
		}
		return resultDistinctVectorL;
	}

}
