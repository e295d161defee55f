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
import java.util.Vector;
import org.springframework.stereotype.Repository;

@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule
{	
	/**
	* This function shall retrive parent names and profile count
	* associated with each them from the Database.
	*
	* @param fileType file type used to filter the profiles.
	* @param profileType profile type used to filter the profiles.
	* @return a Vector object containing the parent names, and the profile count
	* associated to each of them.
	*  
	*/
	public Vector getParentNameProfileCountVectorForHTP(String fileType, int profileType)
	{
		Vector dataVectorL = new Vector();
		try
		{
			String queryL = "";
			HashMap hashMapL = new HashMap();
			queryL = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_PROFILES_COUNT_PARENT_NAME_HTP_QRY");
			// The MS level placeholder is fixed at 2 for this HTP count query.
			hashMapL.put("#MSLEVEL#", 2);
			hashMapL.put("#FILETYPE#", fileType);
			hashMapL.put("#PROFILETYPE#", profileType);
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, hashMapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// A null result set yields an empty Vector; SQL errors are only printed, so callers
			// cannot tell a failure from no data.
			if(resultSetL != null)
			{
				//The result set contains the Profile information.
				int slNoL = 0;
				Vector rowVectorL = null;
				//Read all the records from the result set.
				String parentNameL = "";
				while(resultSetL.next())
				{
					parentNameL = resultSetL.getString(2);
					// Rows without a parent name are skipped, so serial numbers stay contiguous
					// over the kept rows only, starting at 1.
					if(parentNameL==null || parentNameL.length()<=0)
					{
						continue;
					}
					rowVectorL = new Vector();
					// Each row holds serial number, parent name, profile count as text, then two
					// Boolean flags set to false and true.
					rowVectorL.add(String.valueOf(++slNoL));
					rowVectorL.add(resultSetL.getString(2));
					rowVectorL.add(String.valueOf(resultSetL.getInt(1)));
					rowVectorL.add(new Boolean(false));
					rowVectorL.add(new Boolean(true));
					dataVectorL.add(rowVectorL);
				}

				resultSetL.close();
				resultSetL = null;
				return dataVectorL;
			}
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		return dataVectorL;

	}
	
	public List getProfileNamesForHTPAgilentCEFSearch(Map selectedCEFProfilesMap, 
		HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams )
	{
		List profileDetailListL = new ArrayList();
		try
		{			
			String queryL = "";
			HashMap hashMapL = null;
			Vector dataVectorL = null;
			DefaultParameter defaultParameterL = null;
			int profileNoL = -1;
			int serialNoL = 0;
			int scanNoL = -1;
			int scanNoToValueL = 0;
			int scanNoFromValueL = 0;
			String profileNameL = "";
			String parentNameL = "";
			String scanNameL = "";
			String retentionTimeStringL = "";
			ParentProfileInfo parentProfileInfoL = null;
			ResultSet resultSetL = null;
			boolean isFilterationRequiredL = false;			
			boolean isMSOnlyL=false;			
			boolean isMSMSOnlyL = false;
			boolean isDataToBeAddedL = false;
			boolean isScanNoFilterationL = false;
			boolean isPrecursorMZFilterationL = false;
			boolean isRTFilterationL = false;
			boolean isIgnoreRTPrecusorMByZL = false;
			boolean isOtherHTPSearchL = false;
			float preMZToValueL = 0F;
			float preMZFromValueL = 0F;
			float rtToValueL = 0F;
			float rtFromValueL = 0F;
			float retentionTimeL = 0F;
			double precursorMZL = 0F;
			
			
			//Initialize the filteration parameters.
			if(htpSelectProfilesSpecifyRangeParams!=null)
			{
				// In this method the MS level choice only sets a flag that is never read; every
				// row of the CEF query is returned with MS level 2 and profile type 9.
				if(htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()
					==2)
				{
					isMSMSOnlyL = true;
				}
				isScanNoFilterationL = htpSelectProfilesSpecifyRangeParams.getIsScanNo();
				isPrecursorMZFilterationL = htpSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();
				isRTFilterationL = htpSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZL = htpSelectProfilesSpecifyRangeParams.getIsIgnoreRTPrecusorMByZ();
				isFilterationRequiredL = isScanNoFilterationL || isPrecursorMZFilterationL ||
					isRTFilterationL;				
				if(isScanNoFilterationL)
				{
					scanNoToValueL  = htpSelectProfilesSpecifyRangeParams.getScanNoToValue();
					scanNoFromValueL = htpSelectProfilesSpecifyRangeParams.getScanNoFromValue();
				}
				if(isRTFilterationL)
				{
					rtToValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
					rtFromValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();
				}
				if(isPrecursorMZFilterationL)
				{
					preMZToValueL = htpSelectProfilesSpecifyRangeParams.
						getPrecursorMByZToValue();
					preMZFromValueL  = htpSelectProfilesSpecifyRangeParams.
						getPrecursorMByZFromValue();
				}
			}

			String profileParentNameStringL = "#PARENT_NAME#";
			Iterator keyIteratorL = selectedCEFProfilesMap.keySet().iterator();

			while(keyIteratorL.hasNext())
			{
				parentProfileInfoL = (ParentProfileInfo)selectedCEFProfilesMap.get(
					keyIteratorL.next());
				//Get the Parent Name Data.
				parentNameL = parentProfileInfoL.getParentName();
				//Get the Data.
				hashMapL = new HashMap();
				queryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_AGILENT_PROFILES_INFO_FOR_HTP_QRY");
				// The parent name is quoted and its single quotes doubled before it replaces the
				// placeholder in the query text. A null parent name becomes the literal text null.
				hashMapL.put(profileParentNameStringL,
					"'"+String.valueOf(parentNameL).replace("'", "''")+"'");
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, hashMapL);

				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
				if(resultSetL!=null)
				{
					//The result set contains the Profile information.
					//Read all the records from the result set.
					if(isFilterationRequiredL)
					{
						while(resultSetL.next())
						{
							// The filters run in the order scan number, retention time, precursor
							// m/z, and each one runs only while the row is still accepted, so the
							// first failing filter decides the row.
							isDataToBeAddedL =  true;
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							int fileNoL = resultSetL.getInt(3);
							defaultParameterL = Utility.readDefaultParameter(
								resultSetL.getBytes(5));
							if(isScanNoFilterationL && isDataToBeAddedL)
							{
								scanNameL = resultSetL.getString(4);

								if(scanNameL!=null)
								{
									if(scanNameL!=null && scanNameL.trim().length()==0)
									{
										isDataToBeAddedL =  true;
									}
									else
									{
										//Try to parse the scan no.
										try
										{
											scanNoL = Integer.parseInt(scanNameL);

										}
										catch (Exception exception) {
											scanNoL = -1;
										}
										// A scan name that is not an integer is mapped to -1, so
										// it is kept only when the range includes -1. A null or
										// blank scan name always passes this filter.
										if(scanNoL<scanNoFromValueL || scanNoL>scanNoToValueL)
										{
											isDataToBeAddedL =  false;
										}
										else
										{
											isDataToBeAddedL =  true;
										}
									}
								}
								else
								{
									//This is MS Data as scan number is not present.
									isDataToBeAddedL =  true;
								}
							}
							if(isRTFilterationL && isDataToBeAddedL)
							{
								retentionTimeStringL = defaultParameterL.getRetentionTime();
								// With the ignore flag off, a profile that has no retention time
								// passes this filter. With it on, a blank or unparsable time
								// becomes -1 and passes only if the range reaches down to -1.
								if(isIgnoreRTPrecusorMByZL==false && 
									retentionTimeStringL.trim().length()==0
								)
								{
									isDataToBeAddedL =  true;
								}
								else
								{
									retentionTimeL = -1;
									if(retentionTimeStringL.trim().length()>0)
									{
										try 
										{
											retentionTimeL = Float.parseFloat(retentionTimeStringL);
										}
										catch (Exception exception) 
										{
											retentionTimeL = -1;
										}
									}
									if(retentionTimeL>=rtFromValueL && retentionTimeL<=rtToValueL)
									{
										isDataToBeAddedL =  true;
									}
									else
									{
										isDataToBeAddedL =  false;
									}
								}
							}
							if(isPrecursorMZFilterationL && isDataToBeAddedL)
							{
								precursorMZL = defaultParameterL.getPrecursorMbyZ();

								// A precursor m/z of exactly 0 is taken as absent and passes
								// unless the ignore flag is set, in which case 0 must lie inside
								// the range. Example: range 400..900 keeps 0 only when the flag is
								// off.
								if(isIgnoreRTPrecusorMByZL==false && precursorMZL==0)
								{
									isDataToBeAddedL =  true;
								}
								else if(precursorMZL>=preMZFromValueL && precursorMZL<=preMZToValueL)
								{
									isDataToBeAddedL =  true;
								}
								else
								{
									isDataToBeAddedL =  false;
								}
							}
							if(isDataToBeAddedL)
							{
								ProfileData profileDataL = new ProfileData(
									profileNoL, profileNameL,
									0, fileNoL, 9, parentNameL,
									2);
								profileDetailListL.add(profileDataL);

							}
						}
					}
					else
					{
						while(resultSetL.next())
						{
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							int fileNoL = resultSetL.getInt(3);
							defaultParameterL = Utility.readDefaultParameter(
								resultSetL.getBytes(5));
							
							ProfileData profileDataL = new ProfileData(
								profileNoL, profileNameL,
								0, fileNoL, 9, parentNameL,
								2);
							profileDetailListL.add(profileDataL);
						}
					}
					resultSetL.close();
					resultSetL = null;
				}
			}


		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return profileDetailListL;
	}

	/**
	* This function shall identify the profile types, available for a
	* HTP file other than Agilent CEF profiles, from the Database.
	*
	* @return a boolean value indicating whether other profiles types exists.
	*  
	*/
	public boolean isProfileNamesOtherThanAgilentCEFLoaded()
	{
		ResultSet resultSetL = null;
		String queryL = PAppDataBase.getQueryManager().getQuery(
			sectionName, "GET_OTHER_PROFILES_TYPE_FOR_HTP_QRY");
		resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		try
		{
			if(resultSetL!=null)
			{
				if(resultSetL.next())
				{
					resultSetL.close();
					resultSetL = null;
					return true;
				}
			}
		}
		catch (SQLException sqlException) 
		{
			sqlException.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns all the profile info consisting of Profile No, Profile Name
	 * and Parent Profile No and Profile Type. If it is a MS Profile
	 * the Parent Profile No shall be 0, for MSMS the parent profile no.
	 * of MS profile shall be set.
	 * 
	 *@return List  a List of ProfileData objects.
	 */
	public List getProfileDataListForOtherThanAgilentCEFProfiles()
	{
		List profileDetailListL = new ArrayList();
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_OTHER_DATA_PROFILES_INFO_FOR_HTP_QRY");

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// A null result set or an SQL error gives an empty list rather than an exception.
			if(resultSetL!=null)
			{
				//The result set contains the Profile information.
				//Read all the records from the result set.
				while(resultSetL.next())
				{
					int profileNoL = resultSetL.getInt(1);
					String profileNameL = resultSetL.getString(2);
					int parentProfileNoL = resultSetL.getInt(3);
					int fileNoL = resultSetL.getInt(4);
					int profileTypeL = resultSetL.getInt(5);
					String parentNameL = resultSetL.getString(6);
					//Get the MSLevel Data.
					DefaultParameter defaultParamL = Utility.readDefaultParameter(
						resultSetL.getBytes(7));
					int msLevelL = 0;
					// A profile whose parameter blob cannot be read gets MS level 0.
					if(defaultParamL !=null)
					{
						msLevelL = defaultParamL.getMSLevel();
					}
					ProfileData profileDataL = new ProfileData(profileNoL, profileNameL,
					parentProfileNoL, fileNoL, profileTypeL, parentNameL, msLevelL);
					profileDetailListL.add(profileDataL);
				}

				resultSetL.close();
				resultSetL = null;
				return profileDetailListL;
			}
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		
		return profileDetailListL;
	}

	/**
	 * Returns the filtered profile data of the selected profiles. The first two
	 * entries of msLevelCounterList are taken as the MS and MSMS profile counters;
	 * the updated counters are appended to it again.
	 */
	public  List getProfileDataListForOtherThanAgilentCEFProfiles(
	Map selectedOtherProfilesMap, HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams , List msLevelCounterList)
	{
		// The first two entries are removed here and two updated counters are appended only when
		// the query loop finishes without an exception; on an exception the list is left two
		// entries shorter. The list must hold at least two Integer entries or this line throws
		// before the try block.
		int msProfileCounterL = (Integer)msLevelCounterList.remove(0);
		int msmsProfileCounterL = (Integer)msLevelCounterList.remove(0);
		
		List profileDetailListL = new ArrayList();
		try
		{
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
			int msLevelL = -1 ;
			String profileNameL = "";
			String parentNameL = "";
			String scanNameL = "";
			String retentionTimeStringL = "";
			int msLevelZeroL = 0; 
			int msLevelOneL = 1; 
			ParentProfileInfo parentProfileInfoL = null;
			ResultSet resultSetL = null;
			boolean isFilterationRequiredL = false;
			boolean isMSOnlyL=false;			
			boolean isMSMSOnlyL = false;
			boolean isDataToBeAddedL = false;
			boolean isScanNoFilterationL = false;
			boolean isPrecursorMZFilterationL = false;
			boolean isRTFilterationL = false;
			boolean isIgnoreRTPrecusorMByZL = false;
			boolean isOtherHTPSearchL = false;
			float preMZToValueL = 0F;
			float preMZFromValueL = 0F;
			float rtToValueL = 0F;
			float rtFromValueL = 0F;
			float retentionTimeL = 0F;
			double precursorMZL = 0F;
			
			
			//Initialize the filteration parameters.
			if(htpSelectProfilesSpecifyRangeParams!=null)
			{
				if(htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()
					==1)
				{
					isMSOnlyL = true;
				}
				else if(htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()
					==2)
				{
					isMSMSOnlyL = true;
				}
				isScanNoFilterationL = htpSelectProfilesSpecifyRangeParams.getIsScanNo();
				isPrecursorMZFilterationL = htpSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();
				isRTFilterationL = htpSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZL = htpSelectProfilesSpecifyRangeParams.getIsIgnoreRTPrecusorMByZ();
				isFilterationRequiredL = isScanNoFilterationL || isPrecursorMZFilterationL ||
					isRTFilterationL;				
				if(isScanNoFilterationL)
				{
					scanNoToValueL  = htpSelectProfilesSpecifyRangeParams.getScanNoToValue();
					scanNoFromValueL = htpSelectProfilesSpecifyRangeParams.getScanNoFromValue();
				}
				if(isRTFilterationL)
				{
					rtToValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
					rtFromValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();
				}
				if(isPrecursorMZFilterationL)
				{
					preMZToValueL = htpSelectProfilesSpecifyRangeParams.
						getPrecursorMByZToValue();
					preMZFromValueL  = htpSelectProfilesSpecifyRangeParams.
						getPrecursorMByZFromValue();
				}
			}

			String profileParentNameStringL = "#PARENT_NAME#";
			String profileNameStringL = "#PROFILENAME#";
			Iterator keyIteratorL = selectedOtherProfilesMap.keySet().iterator();

			while(keyIteratorL.hasNext())
			{
				parentProfileInfoL = (ParentProfileInfo)selectedOtherProfilesMap.get(
					keyIteratorL.next());
				//Get the Parent Name Data.
				parentNameL = parentProfileInfoL.getParentName();
				//Get the Data.
				hashMapL = new HashMap();
				// A selection without a parent name is looked up by its own profile name,
				// otherwise all profiles under the parent are fetched. Single quotes are doubled
				// so the value can sit inside an SQL string literal.
				if(parentNameL==null || parentNameL.trim().length()==0)
				{
					queryL = PAppDataBase.getQueryManager().getQuery(
						sectionName, "GET_PROFILES_INFO_FOR_HTP_QRY");
					hashMapL.put(profileNameStringL,
						"'"+String.valueOf(parentProfileInfoL.getProfileName()).replace("'", "''")+"'");
				}
				else
				{
					queryL = PAppDataBase.getQueryManager().getQuery(
						sectionName, "GET_OTHER_DATA_PROFILES_INFO_FOR_HTP_QRY");
					hashMapL.put(profileParentNameStringL,
						"'"+String.valueOf(parentNameL).replace("'", "''")+"'");
				}
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, hashMapL);

				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
				if(resultSetL!=null)
				{
					//The result set contains the Profile information.
					//Read all the records from the result set.
					if(isFilterationRequiredL)
					{
						while(resultSetL.next())
						{
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							resultSetL.getInt(3);
							int fileNoL = resultSetL.getInt(4);
							// The parent profile number in column 3 is read and discarded; every
							// ProfileData built in this method is given 0 as parent profile
							// number.
							profileTypeL= resultSetL.getInt(5);
							parentNameL = resultSetL.getString(6);
							
							// Rows start rejected and are accepted only by the MS level check
							// below; with no level choice every row passes it.
							isDataToBeAddedL =  false;
							
							defaultParameterL = Utility.readDefaultParameter(
								resultSetL.getBytes(7));
							// When the default parameter cannot be read, msLevelL keeps the value
							// of the previous row (or -1 for the first row), so such a row is
							// classed as MSMS unless an earlier row set it to 0 or 1.
							if(defaultParameterL !=null)
							{
								msLevelL = defaultParameterL.getMSLevel();
							}
							
							//Check whether we need to include this record or not.
							if(isMSOnlyL)
							{
								if(msLevelL==msLevelZeroL || msLevelL==msLevelOneL)
								{
									isDataToBeAddedL =  true;
								}
							}
							else if(isMSMSOnlyL)
							{
								if(msLevelL!=msLevelZeroL && msLevelL!=msLevelOneL)
								{
									isDataToBeAddedL =  true;
								}
							}
							else
							{
								isDataToBeAddedL =  true;
							}
							if(isScanNoFilterationL && isDataToBeAddedL)
							{
								scanNameL = resultSetL.getString(8);

								if(scanNameL!=null)
								{
									if(scanNameL!=null && scanNameL.trim().length()==0)
									{
										isDataToBeAddedL =  true;
									}
									else
									{
										//Try to parse the scan no.
										try
										{
											scanNoL = Integer.parseInt(scanNameL);

										}
										catch (Exception theException) {
											scanNoL = -1;
										}
										if(scanNoL<scanNoFromValueL || scanNoL>scanNoToValueL)
										{
											isDataToBeAddedL =  false;
										}
										else
										{
											isDataToBeAddedL =  true;
										}
									}
								}
								else
								{
									//This is MS Data as scan number is not present.
									isDataToBeAddedL =  true;
								}
							}
							if(isRTFilterationL && isDataToBeAddedL)
							{
								// This dereferences defaultParameterL without a null check, unlike
								// the MS level read above; a row whose parameter blob reads as
								// null throws here and ends the whole method through the outer
								// catch.
								retentionTimeStringL = defaultParameterL.getRetentionTime();
								if(isIgnoreRTPrecusorMByZL==false && 
									retentionTimeStringL.trim().length()==0
								)
								{
									isDataToBeAddedL =  true;
								}
								else
								{
									retentionTimeL = -1;
									if(retentionTimeStringL.trim().length()>0)
									{
										try 
										{
											retentionTimeL = Float.parseFloat(retentionTimeStringL);
										}
										catch (Exception theException) 
										{
											retentionTimeL = -1;
										}
									}
									if(retentionTimeL>=rtFromValueL && retentionTimeL<=rtToValueL)
									{
										isDataToBeAddedL =  true;
									}
									else
									{
										isDataToBeAddedL =  false;
									}
								}
							}
							if(isPrecursorMZFilterationL && isDataToBeAddedL)
							{
								precursorMZL = defaultParameterL.getPrecursorMbyZ();

								if(isIgnoreRTPrecusorMByZL==false && precursorMZL==0)
								{
									isDataToBeAddedL =  true;
								}
								else if(precursorMZL>=preMZFromValueL && precursorMZL<=preMZToValueL)
								{
									isDataToBeAddedL =  true;
								}
								else
								{
									isDataToBeAddedL =  false;
								}
							}
							if(isDataToBeAddedL)
							{
								ProfileData aProfileData = new ProfileData(profileNoL, profileNameL,
								0, fileNoL, profileTypeL, parentNameL, msLevelL);
								profileDetailListL.add(aProfileData);
								// Counters are bumped only for added rows, and MS level 0 or 1
								// counts as MS while any other level counts as MSMS. The MS-only
								// and MSMS-only branch without range filters adds rows but never
								// touches the counters.
								if(msLevelL==msLevelZeroL || msLevelL==msLevelOneL)
								{
									msProfileCounterL++;
								}
								else
								{
									msmsProfileCounterL++;
								}
							}
						}
					}
					else if(isMSOnlyL==false && isMSMSOnlyL==false)
					{
						while(resultSetL.next())
						{
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							resultSetL.getInt(3);
							int fileNoL = resultSetL.getInt(4);
							profileTypeL= resultSetL.getInt(5);
							parentNameL = resultSetL.getString(6);
							defaultParameterL = Utility.readDefaultParameter(
								resultSetL.getBytes(7));
							if(defaultParameterL !=null)
							{
								msLevelL = defaultParameterL.getMSLevel();
							}
						
							ProfileData aProfileData = new ProfileData(profileNoL, profileNameL,
								0, fileNoL, profileTypeL, parentNameL, msLevelL);
							profileDetailListL.add(aProfileData);
							if(msLevelL==msLevelZeroL || msLevelL==msLevelOneL)
							{
								msProfileCounterL++;
							}
							else
							{
								msmsProfileCounterL++;
							}
							
						
						}
					}
					else
					{
						while(resultSetL.next())
						{
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							resultSetL.getInt(3);
							int fileNoL = resultSetL.getInt(4);
							profileTypeL= resultSetL.getInt(5);
							parentNameL = resultSetL.getString(6);
							defaultParameterL = Utility.readDefaultParameter(
								resultSetL.getBytes(7));
							if(defaultParameterL !=null)
							{
								msLevelL = defaultParameterL.getMSLevel();
							}
							//Check whether we need to include this record or not.
							isDataToBeAddedL = false;
							if(isMSOnlyL)
							{
								if(msLevelL==msLevelZeroL || msLevelL==msLevelOneL)
								{
									isDataToBeAddedL =  true;
								}
							}
							else if(isMSMSOnlyL)
							{
								if(msLevelL!=msLevelZeroL && msLevelL!=msLevelOneL)
								{
									isDataToBeAddedL =  true;
								}
							}
							
							if(isDataToBeAddedL)
							{
								ProfileData aProfileData = new ProfileData(profileNoL, profileNameL,
									0, fileNoL, profileTypeL, parentNameL, msLevelL);
								profileDetailListL.add(aProfileData);
							}
							
						
						}
					}
					resultSetL.close();
					resultSetL = null;
				}
			}

			//Add the counters to the List.
			msLevelCounterList.add(new Integer(msProfileCounterL));
			msLevelCounterList.add(new Integer(msmsProfileCounterL));

		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return profileDetailListL;
	}

}
