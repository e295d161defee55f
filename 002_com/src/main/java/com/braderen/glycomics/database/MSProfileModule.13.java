package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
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

public class MSProfileModule extends ProfileModule
{
	public Vector getParentNameCountDataVectorForHTP()
	{
		Vector aDataVector = new Vector();

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_OTHER_PROFILES_COUNT_PARENTNAME_HTP_QRY");
			HashMap aHashMap = new HashMap();
			aHashMap.put("#FILETYPE#", MenuBundle.getValue("MSE_FILE_FILTER_NAME"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// On a null result set or an SQL error an empty vector is returned, so callers cannot
			// tell failure from no data.
			if (aRSet != null)
			{
				int aSNo = 0;
				Vector aRowVector = null;
				ResultSet aProfileNameRSet = null;
				while (aRSet.next())
				{
					// A row with a non-empty parent name becomes one selectable entry with its
					// profile count; a row with an empty parent instead lists each parentless
					// profile by name with count 0 and not selectable.
					String aParentName = aRSet.getString(2);
					if (aParentName != null && aParentName.trim().length() > 0)
					{
						aRowVector = new Vector();
						// The serial number is shared by both row kinds, so numbering runs 1, 2, 3
						// across parent and profile rows in the order they were added.
						aRowVector.add(String.valueOf(++aSNo));
						aRowVector.add(aParentName);
						aRowVector.add(String.valueOf(aRSet.getInt(1)));
						aRowVector.add(new Boolean(false));
						aRowVector.add(new Boolean(true));
						aDataVector.add(aRowVector);
					}
					else
					{
						// to get profilename for which the parentname is null
						String aProfileNameQuery = PAppDataBase
								.getQueryManager()
								.getQuery(itsSectionName,
										"GET_PROFILENAME_FOR_PARENTNAME_NULL_QRY");
						// This query does not depend on the current row, so every row with an
						// empty parent name appends the same profile names again.
						aProfileNameRSet = PAppDataBase.getDatabase()
								.executeQuery(aProfileNameQuery);
						if (aProfileNameRSet != null)
						{
							while (aProfileNameRSet.next())
							{
								aRowVector = new Vector();
								aRowVector.add(String.valueOf(++aSNo));
								aRowVector
										.add(aProfileNameRSet.getString("PROFILENAME"));
								aRowVector.add("0");
								aRowVector.add(new Boolean(false));
								aRowVector.add(new Boolean(false));
								aDataVector.add(aRowVector);
							}
						}
					}
				}
				aRSet.close();

				return aDataVector;
			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aDataVector;
	}

	public Vector getParentNameProfileCountVectorForHTPForLCMS()
	{
		Vector aDataVector = new Vector();

		try
		{
			String aQuery = "";
			HashMap aHashMap = new HashMap();
			aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_PROFILES_COUNT_PARENT_NAME_HTP_QRY_FOR_LCMS");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null)
			{
				int aSNo = 0;
				Vector aRowVector = null;
				ResultSet aProfileNameRSet = null;
				String aParentName = "";
				while (aRSet.next())
				{
					aParentName = aRSet.getString(2);
					// Only rows with a non-empty parent name are listed here; parentless profiles
					// are not expanded as in the method above.
					if (aParentName.length() > 0)
					{
						aRowVector = new Vector();
						aRowVector.add(String.valueOf(++aSNo));
						aRowVector.add(aRSet.getString(2));
						aRowVector.add(String.valueOf(aRSet.getInt(1)));
						aRowVector.add(new Boolean(false));
						aRowVector.add(new Boolean(true));
						aDataVector.add(aRowVector);
					}
				}
				aRSet.close();
				return aDataVector;
			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aDataVector;
	}

	public List getOthersProfileParentInfoForHTPForLCMS(Map theSelectedOtherProfilesMap,
			HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams,
			List theMSLevelCounterlist)
	{
		// The caller passes the running MS and MS/MS counters in this list; both are removed here
		// and added back at the end, so the list must hold at least two Integers on entry and
		// regains them only if no exception escapes.
		int aMSProfileCounter = ((Integer)theMSLevelCounterlist.remove(0)).intValue();
		int aMSMSProfileCounter = ((Integer)theMSLevelCounterlist.remove(0)).intValue();

		List aProfileDetailList = new ArrayList();
		try
		{
			String aQuery = "";
			HashMap aHashMap = null;
			Vector aDataVector = null;

			// stored in table(GLYCO_PROFILEDATA)
			DefaultParameter aDefaultParameter = null;
			int aProfileNo = -1;
			int aSerialNo = 0;
			int aScanNo = -1;
			int aScanNoToValue = 0;
			int aScanNoFromValue = 0;
			int aProfile_Type = -1;
			int aMSLevel = -1;
			String aProfileName = "";
			String aParentName = "";
			String aScanName = "";

			String aRetentionTimeStr = "";
			int aMSLevelZero = 0;
			int aMSLevelOne = 1;
			ParentProfileInfo aParentProfileInfo = null;
			ResultSet aRSet = null;
			boolean isFilterationRequired = false;
			boolean isMSOnly = false;
			boolean isMSMSOnly = false;
			boolean isDataToBeAdded = false;

			boolean isPrecursorMZFilteration = false;
			boolean isRTFilteration = false;
			boolean isIgnoreRTPrecusorMByZ = false;
			boolean isOtherHTPSearch = false;
			float aPreMZToValue = 0;
			float aPreMZFromValue = 0;
			float aRTToValue = 0;
			float aRTFromValue = 0;
			float aRetentionTime = 0;
			double aPrecursorMZ = 0;

			boolean isToClusterMSMSScans = false;
			boolean isToClusterHighestIntensity = false;
			boolean isToClusterNearestRT = false;

			if (theHTPSelectProfilesSpecifyRangeParams != null)
			{
				if (theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 1)
				{
					isMSOnly = true;
				}
				else if (theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 2)
				{
					isMSMSOnly = true;
				}

				isPrecursorMZFilteration = theHTPSelectProfilesSpecifyRangeParams
						.getIsPrecursorMByZ();
				isRTFilteration = theHTPSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZ = theHTPSelectProfilesSpecifyRangeParams
						.getIsIgnoreRTPrecusorMByZ();
				isFilterationRequired = (isPrecursorMZFilteration || isRTFilteration);

				// if the filter by RT check box is checked
				if (isRTFilteration)
				{
					aRTToValue = theHTPSelectProfilesSpecifyRangeParams
							.getRetentionTimeToValue();
					aRTFromValue = theHTPSelectProfilesSpecifyRangeParams
							.getRetentionTimeFromValue();
				}
				// if the filter by Precursor m by z check box is checked
				if (isPrecursorMZFilteration)
				{
					aPreMZToValue = theHTPSelectProfilesSpecifyRangeParams
							.getPrecursorMByZToValue();
					aPreMZFromValue = theHTPSelectProfilesSpecifyRangeParams
							.getPrecursorMByZFromValue();

				}
				// cluster filteration
				isToClusterHighestIntensity = theHTPSelectProfilesSpecifyRangeParams
						.isHighestIntensityCluster();
				isToClusterNearestRT = theHTPSelectProfilesSpecifyRangeParams
						.isNearestRTCluster();
				isToClusterMSMSScans = (isToClusterHighestIntensity || isToClusterNearestRT);
			}

			String aProfileParentNameString = "#PARENT_NAME#";
			Iterator aKeyIterator = theSelectedOtherProfilesMap.keySet().iterator();
			while (aKeyIterator.hasNext())
			{
				aParentProfileInfo = (ParentProfileInfo)theSelectedOtherProfilesMap
						.get(aKeyIterator.next());
				aParentName = aParentProfileInfo.getParentName();

				// call for other profiles
				aHashMap = new HashMap();
				aQuery = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "GET_OTHER_PROFILES_INFO_FOR_HTP_QRY_FOR_LCMS");
				// The parent name is quoted for the query text with embedded single quotes
				// doubled; a null name becomes the literal text 'null'.
				aHashMap.put(aProfileParentNameString, "'"
						+ (aParentName == null ? null : aParentName.replace("'", "''")) + "'");
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
				aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
				// One map per parent name, so clustering only merges profiles sharing a scan
				// number within the same parent; the TreeMap keeps the clustered result ordered by
				// scan number.
				Map aMapOfScanNo_ProfileNoMap = new TreeMap();
				if (aRSet != null)
				{
					// if the filtration is required
					if (isFilterationRequired)
					{
						while (aRSet.next())
						{
							isDataToBeAdded = false;
							aProfileNo = aRSet.getInt(1); // Collumn 1
							aProfileName = aRSet.getString(2); // Collumn 2
							// Column 3 is read but unused; every ProfileData built here gets blob
							// number 0.
							aRSet.getInt(3); // for BLOBNO field

							int aFile_no = aRSet.getInt(4); // Collumn 4
							aProfile_Type = aRSet.getInt(5); // Collumn 5
							aParentName = aRSet.getString(6); // Collumn 6

							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							aScanNo = aRSet.getInt(8); // Column 8

							if (aDefaultParameter != null)
							{
								// aMSLevel is not reset per row, so a row without a default
								// parameter keeps the level of the previous row, or -1 for the
								// first.
								aMSLevel = aDefaultParameter.getMSLevel();
							}

							// check if given from ms level fall within the given range
							if (isMSOnly)
							{
								// ms level 1 or 0 then only msspectra
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									isDataToBeAdded = true;
								}

							}
							else if (isMSMSOnly)
							{
								// ms level other than 1 only msspectra
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									isDataToBeAdded = false;
								}
								else
								{
									isDataToBeAdded = true;
								}

							}
							else
							// then load both ms level
							{
								isDataToBeAdded = true;
							}

							// RT is checked before precursor m/z and both must pass, since each
							// block only runs while the profile is still accepted.
							if (isRTFilteration && isDataToBeAdded)
							{
								aRetentionTimeStr = aDefaultParameter.getRetentionTime();
								// if isIgnoreRTPrecusorMByZ is false, a profile without
								// retention time is added to the list
								if (!isIgnoreRTPrecusorMByZ
										&& aRetentionTimeStr.trim().length() == 0)
								{
									isDataToBeAdded = true;
								}
								else
								{
									// An empty or unparsable retention time becomes -1, which
									// falls outside any range with a non-negative lower bound, so
									// such profiles are dropped when the ignore flag is set.
									aRetentionTime = -1;
									if (aRetentionTimeStr.trim().length() > 0)
									{
										try
										{
											aRetentionTime = Float
													.parseFloat(aRetentionTimeStr);
										}
										catch (Exception theException)
										{
											aRetentionTime = -1;
										}

									}

									if (aRetentionTime >= aRTFromValue
											&& aRetentionTime <= aRTToValue)
									{
										isDataToBeAdded = true;
									}
									else
									{
										isDataToBeAdded = false;
									}
								}

							}

							if (isPrecursorMZFilteration && isDataToBeAdded)
							{
								aPrecursorMZ = aDefaultParameter.getPrecursorMbyZ();
								// if isIgnoreRTPrecusorMByZ is false, a profile without
								// precursor m/z is added to the list
								if (!isIgnoreRTPrecusorMByZ && aPrecursorMZ == 0)
								{
									isDataToBeAdded = true;
								}
								else if (aPrecursorMZ >= aPreMZFromValue
										&& aPrecursorMZ <= aPreMZToValue)
								{
									isDataToBeAdded = true;
								}
								else
								{
									isDataToBeAdded = false;
								}
							}
							if (isDataToBeAdded)
							{
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									aMSProfileCounter++;
								}
								else
								{
									aMSMSProfileCounter++;
								}

								ProfileData aProfileData = new ProfileData(aProfileNo,
										aProfileName, 0, // blob_no
										aFile_no, aProfile_Type, aParentName, aMSLevel);

								// if to get the highest intensity for ms/ms scan
								if (isToClusterMSMSScans)
								{
									// A repeated scan number replaces the stored profile with
									// whichever of the two the clustering rule picks; the first
									// profile for a scan is stored as is.
									if (aMapOfScanNo_ProfileNoMap.keySet().contains(
											aScanNo))
									{
										ProfileData aLastProfileData = (ProfileData)aMapOfScanNo_ProfileNoMap
												.get(aScanNo);
										ProfileData aFilteredProfileData = null;
										if (isToClusterHighestIntensity)
										{
											// cluster the scan for highest intensity
											aFilteredProfileData = getHighestIntensityProfileData(
													aLastProfileData, aProfileData, 1);
										}
										else
										{
											aFilteredProfileData = getNearestRTProfileData(
													aLastProfileData, aProfileData, 1);
										}

										aMapOfScanNo_ProfileNoMap.put(aScanNo,
												aFilteredProfileData);
									}
									else
									{
										aMapOfScanNo_ProfileNoMap.put(aScanNo,
												aProfileData);
									}
								}
								else
								{
									// clustering is not checked, so directly add
									// the profile to the list
									aProfileDetailList.add(aProfileData);
								}
							}
						}
					}
					else if (!isMSOnly && !isMSMSOnly)
					{
						while (aRSet.next())
						{
							aProfileNo = aRSet.getInt(1); // Collumn 1
							aProfileName = aRSet.getString(2); // Collumn 2
							aRSet.getInt(3); // for BLOBNO field

							int aFile_no = aRSet.getInt(4); // Collumn 4
							aProfile_Type = aRSet.getInt(5); // Collumn 5
							aParentName = aRSet.getString(6); // Collumn 6

							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							aScanNo = aRSet.getInt(8); // Column 8

							if (aDefaultParameter != null)
							{
								aMSLevel = aDefaultParameter.getMSLevel();
							}
							if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
							{
								aMSProfileCounter++;
							}
							else
							{
								aMSMSProfileCounter++;
							}

							ProfileData aProfileData = new ProfileData(aProfileNo,
									aProfileName, 0, // blob_no
									aFile_no, aProfile_Type, aParentName, aMSLevel);

							// if to get the highest intensity for ms/ms scan
							if (isToClusterMSMSScans)
							{
								if (aMapOfScanNo_ProfileNoMap.keySet()
										.contains(aScanNo))
								{
									ProfileData aLastProfileData = (ProfileData)aMapOfScanNo_ProfileNoMap
											.get(aScanNo);
									ProfileData aFilteredProfileData = null;
									if (isToClusterHighestIntensity)
									{
										// cluster the scan for highest intensity
										aFilteredProfileData = getHighestIntensityProfileData(
												aLastProfileData, aProfileData, 1);
									}
									else
									{
										aFilteredProfileData = getNearestRTProfileData(
												aLastProfileData, aProfileData, 1);
									}

									aMapOfScanNo_ProfileNoMap.put(aScanNo,
											aFilteredProfileData);
								}
								else
								{
									aMapOfScanNo_ProfileNoMap.put(aScanNo, aProfileData);
								}
							}
							else
							{
								// clustering is not checked, so directly add
								// the profile to the list
								aProfileDetailList.add(aProfileData);
							}
						}
					}
					else
					{
						while (aRSet.next())
						{
							isDataToBeAdded = false;
							aProfileNo = aRSet.getInt(1); // Collumn 1
							aProfileName = aRSet.getString(2); // Collumn 2
							aRSet.getInt(3); // for BLOBNO field

							int aFile_no = aRSet.getInt(4); // Collumn 4
							aProfile_Type = aRSet.getInt(5); // Collumn 5
							aParentName = aRSet.getString(6); // Collumn 6

							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							aScanNo = aRSet.getInt(8); // Column 8

							if (aDefaultParameter != null)
							{
								aMSLevel = aDefaultParameter.getMSLevel();
							}

							// check if given from ms level fall within the given range
							if (isMSOnly)
							{
								// ms level 1 or 0 then only msspectra
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									isDataToBeAdded = true;
								}

							}
							else if (isMSMSOnly)
							{
								// ms level other than 1 only msspectra
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									isDataToBeAdded = false;
								}
								else
								{
									isDataToBeAdded = true;
								}

							}

							// when isDataToBeAdded is false then no
							// need to cluster the scan
							if (isDataToBeAdded)
							{
								ProfileData aProfileData = new ProfileData(aProfileNo,
										aProfileName, 0, // blob_no
										aFile_no, aProfile_Type, aParentName, aMSLevel);

								// if to get the highest intensity for ms/ms scan
								if (isToClusterMSMSScans)
								{
									if (aMapOfScanNo_ProfileNoMap.keySet().contains(
											aScanNo))
									{
										ProfileData aLastProfileData = (ProfileData)aMapOfScanNo_ProfileNoMap
												.get(aScanNo);
										ProfileData aFilteredProfileData = null;
										if (isToClusterHighestIntensity)
										{
											// cluster the scan for highest intensity
											aFilteredProfileData = getHighestIntensityProfileData(
													aLastProfileData, aProfileData, 1);
										}
										else
										{
											// cluster the scan for the nearest RT scan
											aFilteredProfileData = getNearestRTProfileData(
													aLastProfileData, aProfileData, 1);
										}

										aMapOfScanNo_ProfileNoMap.put(aScanNo,
												aFilteredProfileData);
									}
									else
									{
										aMapOfScanNo_ProfileNoMap.put(aScanNo,
												aProfileData);
									}
								}
								else
								{
									// clustering is not checked, so directly add
									// the profile to the list
									aProfileDetailList.add(aProfileData);
								}

							}
						}
					}

					aRSet.close();
				}
				// add all the clustered profiles to the list
				if (isToClusterMSMSScans)
				{
					// Clustered profiles are only appended once all rows of this parent are read,
					// so each scan number contributes exactly one profile, the one kept by the
					// last comparison.
					aProfileDetailList.addAll(aMapOfScanNo_ProfileNoMap.values());
				}
				Utility.getGC();
			}
			// Counters are appended back in the same order they were removed (MS first, MS/MS
			// second) so the caller can read them again from index 0 and 1.
			theMSLevelCounterlist.add(new Integer(aMSProfileCounter));
			theMSLevelCounterlist.add(new Integer(aMSMSProfileCounter));
		}
		catch (Exception theException)
		{
			theException.printStackTrace();
		}

		return aProfileDetailList;
	}

	public int getProfileNo(String theProfileName, int theFileType)
	{
		int aProfileNo = -1;
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_PROFILE_NO");
			HashMap aPMap = new HashMap();
			// Despite the parameter name, the profile name fills the parent name placeholder of
			// the query.
			aPMap.put("#PARENT_NAME#", "'"
					+ (theProfileName == null ? null : theProfileName.replace("'", "''")) + "'");
			aPMap.put("#PROFILETYPE#", new Integer(theFileType));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Only the first matching row is used; -1 means no profile was found or the query
			// failed.
			if (aRSet.next())
			{
				aProfileNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aProfileNo;
	}

	public ProfileData getProfileData(int theProfileNo)
	{
		ProfileData aProfileData = null;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_PROFILE_DATA_QRY");
			HashMap aHashMap = new HashMap();
			aHashMap.put("#PROFILENO#", String.valueOf(theProfileNo));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aResultSet != null)
			{
				if (aResultSet.next())
				{
					aProfileData = new ProfileData(theProfileNo, // profileno
							aResultSet.getString(1), // profilename
							aResultSet.getInt(2), // blob_no
							aResultSet.getInt(3), // file_no
							aResultSet.getInt(4), // profiletype
							aResultSet.getString(5), // parentname
							aResultSet.getInt(7)); // ms level

					aProfileData.setFileType(aResultSet.getString(6));// File Type
				}
				aResultSet.close();
			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aProfileData;
	}

	public ProfileDetails fetchProfileDetailsObj(int theProfileNo)
	{
		ProfileDetails aProfileDetails = null;
		ProfileData aProfileData = getProfileData(theProfileNo);

		if (aProfileData == null)
		{
			return aProfileDetails;
		}

		int aProfileType = aProfileData.getProfile_Type();

		String aParentName = aProfileData.getParentName();

		String aFileType = aProfileData.getFileType();

		// The static selected node type is saved here because it is forced to 1 below and must be
		// restored before returning.
		int aNodeType = TopFrame.SelectedNodeType;
		// Types 3 and the glyco-peptide type take the else branch only when a file type is known;
		// then the type is derived from the file type and the parent name is cleared.
		if (aProfileType != 3 && aProfileType != TopFrame.GlycoPeptideProfileType
				|| aFileType == null)
		{
			// Type 17 returns early with LCMS details, skipping both the node type change and its
			// restore.
			if (aProfileType == 17)
			{
				if (aProfileData.getParent_profileno() == 0)
				{
					// if this is parent of Peptide profiles
					aParentName = String.valueOf(theProfileNo);
				}
				else if (aProfileData.getMSLevel() == 1)
				{
					// if this is PeptideProfile of MSSpectrum
					aParentName = String.valueOf(aProfileData.getParent_profileno());
				}
				else if (aProfileData.getMSLevel() > 1)
				{
					// if this is PeptideProfile of MSMSSpectrum
					aParentName = String.valueOf(getProfileData(
							aProfileData.getParent_profileno()).getParent_profileno());
				}
				aProfileDetails = Utility.readLCMSProfileDetails(theProfileNo, aParentName);
				return aProfileDetails;
			}

			TopFrame.SelectedNodeType = 1;

			if (aParentName != null && !aParentName.equals(""))
			{
				// A type 2 profile from an mzData file is read as type 0.
				if (aProfileType == 2 && aFileType != null
						&& aFileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA")))
				{
					aProfileType = 0;
				}
			}
			else if (aProfileType == 0 && aFileType != null
					&& aFileType.equals(MenuBundle.getValue("T2D")))
			{
				aParentName = FileBundle.getValue("T2D_FILES_FOLDER");
			}
			else if (aProfileType == 0)
			{
				aParentName = FileBundle.getValue("TEXT_FILES_FOLDER");
			}
		}
		else
		{
			aProfileType = getProfileTypebyFileType(aFileType);
			aParentName = "";
		}

		aProfileDetails = Utility.readProfileDetails(theProfileNo, aProfileType,
				aParentName);

		if (aProfileDetails != null && aFileType != null
				&& aFileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA")))
		{
			// mzData profiles get an empty charge list in place of the one read.
			aProfileDetails.setChargeList(new ArrayList());
		}
		TopFrame.SelectedNodeType = aNodeType;

		return aProfileDetails;
	}

}
