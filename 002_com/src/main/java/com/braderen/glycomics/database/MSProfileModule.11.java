package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MSProfileModule extends ProfileModule {

	/**
	 * Returns a List of all Profiles no of the given file type
	 * @param  theFileType
	 * @return List Returns a List of all Profiles no
	 */
	public List getAllProfileNoList(String theFileType) {
		List aProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROFILE_NO_QRY");
			HashMap aMap = new HashMap();
			// Single quotes are doubled before the value is wrapped in quotes for the placeholder.
			// A null type becomes the literal 'null'.
			aMap.put("#FILETYPE#", ("'" + String.valueOf(theFileType).replace("'", "''") + "'"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			// The result set is not null-checked here, unlike in the methods that use the map. On
			// SQLException the list gathered so far is returned.
			while (aRs.next()) {
				aProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
			}
			aRs.close();
			return aProfileNoList;
		}
		catch (SQLException thException) {
			thException.printStackTrace();
		}
		return aProfileNoList;
	}

	/**
	 *
	 * @return ResultSet
	 */
	public ResultSet getLCMSDataAnalysisTreeNodeResultSet() {

		ResultSet aRSet = null;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_LCMS_DATA_ALAYSIS_QRY");

			// ORDER BY is appended to the raw query text before the placeholders are filled, so
			// the stored query must end where an ORDER BY can follow.
			aQuery = aQuery + " ORDER BY PROFILENO";

			HashMap aMap = new HashMap();
			aMap.put("#LCMS_PEAKLIST_TYPE#", "17");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			// The caller must close the returned ResultSet. The result is null if the query fails.
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

		}
		catch (Exception theException) {
			theException.printStackTrace();
		}

		return aRSet;

	}
	/**
	 * return MSMS's Profile no and their default parameter
	 * @param  theParentName
	 * @param  theFileType
	 * @return ResultSet
	 */
	public ResultSet getMSMSProfileNoDefaultParamResultSet(String theParentName, String theFileType) {

		ResultSet aResultSet = null;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");
			HashMap aHashMap = new HashMap();
			aHashMap.put("#PARENT_NAME#", ("'" + String.valueOf(theParentName).replace("'", "''") + "'"));
			aHashMap.put("#FILETYPE#", ("'" + String.valueOf(theFileType).replace("'", "''") + "'"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
			aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		} // End of try
		catch (Exception theException) {
			theException.printStackTrace();
		} // End of catch

		// The caller owns and closes this ResultSet. It is null on any exception.
		return aResultSet;
	} // End of getMSMSProfileNoDefaultParamResultSet()

	/**
	 *
	 * @param  theParentName
	 * @param  theFileType
	 * @return Map of MSMS profile no and its default parameter
	 */
	public Map getMSMSProfileNoDefaultParamMap(String theParentName, String theFileType) {
		Map aProfileNoDefaultParameterMap = new LinkedHashMap();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");

			HashMap aHashMap = new HashMap();
			aHashMap.put("#PARENT_NAME#", ("'" + String.valueOf(theParentName).replace("'", "''") + "'"));
			aHashMap.put("#FILETYPE#", ("'" + String.valueOf(theFileType).replace("'", "''") + "'"));

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aResultSet != null) {
				while (aResultSet.next()) {
					// Column 2 must hold a DefaultParameter object. A later row with the same
					// profile no replaces the earlier one, but its original place in the map is
					// kept.
					aProfileNoDefaultParameterMap.put(Integer.valueOf(aResultSet.getInt(1)), (DefaultParameter) aResultSet.getObject(2));
				}
				aResultSet.close();
			}
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
		return aProfileNoDefaultParameterMap;
	}

	/**
	 * Same as getMSMSProfileNoDefaultParamMap but uses the LCMS variant of the query. It returns
	 * an empty or partial map on error.
	 */
	public Map getMSMSProfileNoDefaultParamMapForLCMS(String theParentName, String theFileType) {
		Map aProfileNoDefaultParameterMap = new LinkedHashMap();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LCMS_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");

			HashMap aHashMap = new HashMap();
			aHashMap.put("#PARENT_NAME#", ("'" + String.valueOf(theParentName).replace("'", "''") + "'"));
			aHashMap.put("#FILETYPE#", ("'" + String.valueOf(theFileType).replace("'", "''") + "'"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aResultSet != null) {
				while (aResultSet.next()) {
					aProfileNoDefaultParameterMap.put(Integer.valueOf(aResultSet.getInt(1)), (DefaultParameter) aResultSet.getObject(2));
				}
				aResultSet.close();
			}
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
		return aProfileNoDefaultParameterMap;
	}

	/**
	 * This functions takes profile list and returns msms profiles the keys are profile no of msms and value is it's
	 * default parameter
	 * @param  theProfileNoList
	 * @return Map of MSMS profile no and its default parameter, in the order of the given list
	 */
	public Map getMSMSProfileNoDefaultParameterMap(List theProfileNoList) {
		// Returns an empty map for an empty list, because the single pass gets an empty sublist. A
		// null list throws NullPointerException before the try block.
		Map aInitialProfileNoDefaultParameterMap = new LinkedHashMap();
		Map aProfileNoDefaultParameterMap = new LinkedHashMap();
		int aMaxINQueryValue = 500;

		int aLoopCounter = theProfileNoList.size() / aMaxINQueryValue;

		int aMSLevelZero = 0;
		int aMSLevelOne = 1;

		try {
			List aList = null;
			String aCommaSeperatedProfileNoString = "";
			String aDefParamQuery = "";
			String aProfileNoAttribute = "#PROFILENO#";

			HashMap aRMap = null;
			ResultSet aRSet = null;
			// Profile nos are queried in chunks of aMaxINQueryValue values per IN clause
			for (int i = 0; i <= aLoopCounter; i++) {

				// Splits the list into chunks of at most 500 numbers per IN clause. With 1200
				// numbers the loop runs for i = 0, 1 and 2, giving sublists 0-500, 500-1000 and
				// 1000-1200. When the size is an exact multiple, such as 1000, the extra pass gets
				// an empty sublist and is skipped by the size check.
				if (((i + 1) * aMaxINQueryValue) > theProfileNoList.size()) {
					aList = theProfileNoList.subList(i * aMaxINQueryValue, theProfileNoList.size());
				}
				else {
					aList = theProfileNoList.subList(i * aMaxINQueryValue, (i + 1) * aMaxINQueryValue);
				}

				if (aList.size() > 0) {

					// List.toString gives "[12, 15, 20]". Dropping the first and last character
					// leaves "12, 15, 20", which is put in the IN clause as it stands.
					aCommaSeperatedProfileNoString = aList.toString();
					int aLastIndex = aCommaSeperatedProfileNoString.length();

					aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring(1, aLastIndex - 1);
					aDefParamQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_DEFAULT_PARAM_QRY");
					aRMap = new HashMap();
					aRMap.put(aProfileNoAttribute, aCommaSeperatedProfileNoString);
					aDefParamQuery = PAppDataBase.getQueryManager().getQuery(aDefParamQuery, aRMap);
					aRSet = PAppDataBase.getDatabase().executeQuery(aDefParamQuery);
					DefaultParameter aDefParam = null;

					if (aRSet != null) {

						while (aRSet.next()) {
							aDefParam = (DefaultParameter) aRSet.getObject(2);
							// Only profiles whose MS level is neither 0 nor 1 are kept, so MS and
							// unknown-level profiles are left out. A null object in column 2 would
							// throw here, and the exception is not caught below because only
							// SQLException is.
							if(aDefParam.getMSLevel() != aMSLevelZero && aDefParam.getMSLevel() != aMSLevelOne) {
								aInitialProfileNoDefaultParameterMap.put((Integer) aRSet.getObject(1), aDefParam);
							}
						}
						aRSet.close();
					}
				}
			}

			// Rebuilds the map in the order of the given list, since rows come back in whatever
			// order the query returns them. A profile no that appears twice in the list keeps its
			// first position. Numbers with no matching MS/MS row are left out.
			int aProfileNo = -1;
			for(int i = 0; i < theProfileNoList.size(); i++) {
				aProfileNo = (Integer) theProfileNoList.get(i);
				if(aInitialProfileNoDefaultParameterMap.containsKey(aProfileNo)) {
					aProfileNoDefaultParameterMap.put(aProfileNo, (DefaultParameter) aInitialProfileNoDefaultParameterMap.get(aProfileNo));
				}

			}
			
			aInitialProfileNoDefaultParameterMap = null;
			return aProfileNoDefaultParameterMap;

		} // End of try

		catch (SQLException theException) {
			theException.printStackTrace();
		} // End of catch

		return aProfileNoDefaultParameterMap;
	}

	/**
	 * This function does kind of copy of profile. It takes a profile number and add's to database
	 * @param  theProfileNo
	 * @param  theProfileNoToBeAdded
	 * @param  theParentProfileNo
	 * @param  theParentName
	 * @param  theIonMode
	 * @param  theAdduct
	 * @param  theIsRTAlignment
	 * @param  theBaseMzForMSMSPrecursor
	 * @param  theRawDataFileName
	 * @param  theRTOfCID
	 */
	public void copyMSMSProfileForLCMSDataAnalysis(int theProfileNo, int theProfileNoToBeAdded, int theParentProfileNo,
			String theParentName, int theIonMode, String theAdduct, boolean theIsRTAlignment, 
			double theBaseMzForMSMSPrecursor,
			String theRawDataFileName, double theRTOfCID) {

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MSPROFILEINFO_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", Integer.toString(theProfileNo));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null) {

				String aAddMSProfileInfoQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
						"ADD_PROPS_QRY_PROFILE_LOADING");
				PreparedStatement aMSProfileDetailsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aAddMSProfileInfoQry);
				DefaultParameter aDefaultParamObj = null;
				int aProfileNo = 0;
				while (aRSet.next()) {

					// The default parameters are read again for every source row, so changes made
					// in one pass do not carry over to the next.
					aDefaultParamObj = getDefaultParameters(theProfileNo);
					// Set precursor m/z
					if(!theIsRTAlignment && theBaseMzForMSMSPrecursor > 0) {
						aDefaultParamObj.setPrecursorMbyZ((float) (theBaseMzForMSMSPrecursor));
					}
					String aProfileName = "MS/MS";
					int aLCMSProfileno = theProfileNo;
					DecimalFormat aDecimalFormat = new DecimalFormat ("0.####");
					double aRetentionTime = 0;

					if (aDefaultParamObj.getRetentionTime().trim().length() > 0) {

						aRetentionTime = Double.parseDouble(aDefaultParamObj.getRetentionTime().trim());
						String aFileType = getFileType(theProfileNo);

						// Retention times from mzXML files are divided by 60, so 754.2 becomes
						// 12.57. The stored value and the name use the divided figure.
						if(aFileType.equals(MenuBundle.getValue("MZXML"))) {
							aRetentionTime = aRetentionTime / 60;
							aDefaultParamObj.setRetentionTime(aRetentionTime + "");
						}

						aProfileName += MenuBundle.getValue("SCAN_NO_PREFIX") + getScanNo(aLCMSProfileno) + "@" + aDecimalFormat.format(aRetentionTime);
					} // if
					
					if(aDefaultParamObj.getPrecursorMbyZ() > 0) {
						aProfileName = aProfileName + "_" + aDecimalFormat.format(aDefaultParamObj.getPrecursorMbyZ());
					}
					
					if(aDefaultParamObj.getSelChargeState() > 0) {
						aProfileName = aProfileName + "_" + aDefaultParamObj.getSelChargeState();
					}

					aDefaultParamObj.setProfileName(aProfileName);

					if (theRawDataFileName.length() != 0) {
						aDefaultParamObj.setRawDataFileName(theRawDataFileName);
					} // if

					// Stores the absolute RT difference from the CID scan. For RT 12.57 and CID
					// 12.5 this is 0.07.
					aDefaultParamObj.setDeltaRTOfCIDAndMSMS(Math.abs(aRetentionTime - theRTOfCID));
					if(!theIsRTAlignment) {
						// A blank adduct resets the ion mode to 255 with an empty ion type. Under
						// RT alignment the ion mode and type stay as stored.
						if(theAdduct.trim().length() > 0) {
							aDefaultParamObj.setIonMode(theIonMode);
							aDefaultParamObj.setCEFMSMSIonType(theAdduct);
						}else {
							aDefaultParamObj.setIonMode(255);
							aDefaultParamObj.setCEFMSMSIonType("");
						}
					}

					aMSProfileDetailsPStmt.setInt(1, theProfileNoToBeAdded);
					// The profile name and the parent name are both cut to 60 characters before
					// binding. Longer values are not rejected.
					if (aProfileName.length() > 60) {
						aProfileName = aProfileName.substring(0, 60);
					}
					aMSProfileDetailsPStmt.setString(2, aProfileName);
					aMSProfileDetailsPStmt.setInt(3, aRSet.getInt("R_CONDITION_NO"));
					// Profile type 17 is the same LCMS peak list type that
					// getLCMSDataAnalysisTreeNodeResultSet filters on.
					aMSProfileDetailsPStmt.setInt(4, 17);
					aMSProfileDetailsPStmt.setInt(5, theProfileNoToBeAdded);
					aMSProfileDetailsPStmt.setInt(6, theParentProfileNo);// parant profile no

					aMSProfileDetailsPStmt.setInt(7, theProfileNoToBeAdded);

					aMSProfileDetailsPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
					aMSProfileDetailsPStmt.setInt(9, theProfileNoToBeAdded);

					if(theParentName.length() > 60) {
						theParentName = theParentName.substring(0, 60);
					}
					aMSProfileDetailsPStmt.setString(10, theParentName);//<- parent name
					aMSProfileDetailsPStmt.setString(11, aRSet.getString("SHEET_SCAN"));
					aMSProfileDetailsPStmt.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
					aMSProfileDetailsPStmt.setInt(13, aDefaultParamObj.getMSLevel());

					aMSProfileDetailsPStmt.setObject(14, aDefaultParamObj);
					// Parameter 14 takes the edited parameters. Parameter 15 is given a fresh
					// DefaultParameter.
					aMSProfileDetailsPStmt.setObject(15, new DefaultParameter());
					// One row is inserted per source row, all with the same new profile no. Any
					// exception ends the whole copy with the statement left open, and rows
					// inserted before that are not undone here.
					PAppDataBase.getDatabase().executeUpdate(aMSProfileDetailsPStmt);

				} // while
				aRSet.close();
				if(aMSProfileDetailsPStmt != null) {
					aMSProfileDetailsPStmt.close();
				}
			} // if

		} // try
		catch (Exception theException) {
			theException.printStackTrace();
		} // catch
	} // End of copyMSMSProfileForLCMSDataAnalysis

	/**
	 * Returns null if fetching fails. The exception is only printed.
	 */
	public ProfileDetails getProfileDetailsObject(int theProfileNo) {
		ProfileDetails aProfileDetailsObj = null;
		try {
			aProfileDetailsObj = fetchProfileDetailsObj(theProfileNo);
		} // End of try
		catch (Exception theException) {
			theException.printStackTrace();
		} // End of catch

		return aProfileDetailsObj;
	} // End of getProfileDetailsObject()

	/**
	 * Returns a List of MS searched child profile nos of the given parent profile
	 * @param  theParentProfileNo
	 * @return List - Returns a List of child Profiles no
	 */
	public List getAllMSSearchedChildProfileNoList(int theParentProfileNo) {
		List aChildProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_MS_SEARCHED_CHILD_PROFILENO_QRY");

			HashMap aMap = new HashMap();

			aMap.put("#PARENTPROFILENO#", Integer.toString(theParentProfileNo));
			// Search type 1 is put as an Integer while the other placeholders are Strings.
			aMap.put("#SEARCHTYPE#", 1);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next()) {
				aChildProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
			}
			aRs.close();
			return aChildProfileNoList;
		}
		catch (SQLException theException) {
			theException.printStackTrace();
		}
		return aChildProfileNoList;
	} // getAllMSSearchedChildProfileNoList()

	/**returns all distinct parent profile no
	 * @param  theProfileType
	 * @return  List
	 */
	public List getAllParentProfileNo(int theProfileType) {
		List aParentProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_DISTINCT_PARENT_PROFILE_NO_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILETYPE#", Integer.toString(theProfileType));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aRSet != null) {
				while (aRSet.next()) {
					aParentProfileNoList.add(Integer.valueOf(aRSet.getInt(1)));
				} // while
				aRSet.close();
			} // if
		} // End of try

		catch (Exception theException) {
			theException.printStackTrace();
		} // End of catch

		return aParentProfileNoList;

	} // End of getAllParentProfileNo

	/**
	 * Returns a List of all profiles no having either file type XLS_FILES_EXPORT or TXT_FILES
	 *
	 * @return List Returns a List of all Profiles no
	 */
	public List getAllTxtXlsManualProfileNoList() {
		List aProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_TXTXLS_PROFILE_NO_QRY");
			HashMap aMap = new HashMap();
			// MenuBundle values are quoted here without escaping.
			aMap.put("#FILETYPE#", ("'" + MenuBundle.getValue("XLS_FILES_EXPORT") +"'"));
			aMap.put("#TXTXLS_FILETYPE#", ("'" + MenuBundle.getValue("TXT_FILES")+"'"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next()) {
				aProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
			}
			aRs.close();
			return aProfileNoList;
		}
		catch (SQLException thException) {
			thException.printStackTrace();
		}
		return aProfileNoList;

	}

	/**
	 *
	 * @param  theParentProfileNo
	 * @return List of child profile nos
	 */
	public List getChildProfileNoList(int theParentProfileNo) {
		List aChildProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_CHILD_PROFILENO_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#PARENTPROFILENO#", Integer.toString(theParentProfileNo));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next()) {
				aChildProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
			}
			aRs.close();

			return aChildProfileNoList;
		}
		catch (SQLException theException) {
			theException.printStackTrace();
		}
		return aChildProfileNoList;
	}

	/**
	 * This function fetches the distinct LCMS parent names and, for each one that has at least one
	 * profile of MS level 1, the profile no returned for it
	 * @return Map of parentname-parentProfileno
	 */
	public Map getLCMSParentNameProfileNoMap() {
		Map aParentNameProfileNoMap = new LinkedHashMap();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LCMS_DISTINCT_PARENT_NAME_QRY");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			ResultSet aRSet1 = null;
			HashMap aHashMap = null;

			if (aRSet != null) {
				while (aRSet.next()) {
					String aParentName = aRSet.getString(1);

					aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
							"GET_LCMS_ATLEAST_ONE_MSLEVEL_ONE_PARENT_NAME_QRY");

					aHashMap = new HashMap();
					aHashMap.put("#PARENT_NAME#", ("'" + String.valueOf(aParentName).replace("'", "''") + "'"));
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
					aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);

					if (aRSet1 != null) {
						// Only the first row of the per-parent query is used. Parents with no such
						// row are left out of the map, and the map keeps the order of the
						// distinct-name query.
						if (aRSet1.next()) {
							aParentNameProfileNoMap.put(aParentName, Integer.valueOf(aRSet1.getInt(1)));
						} // if

					} // if

					// The inner result set is closed after every parent, whether or not a row was
					// found.
					if (aRSet1 != null) {
						aRSet1.close();
					} // if
				} // while
				aRSet.close();
			} // if
		} // End of try
		catch (SQLException theException) {
			theException.printStackTrace();
		} // End of catch
		return aParentNameProfileNoMap;
	} // End of getLCMSParentNameProfileNoMap

}
