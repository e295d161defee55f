package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class MSProfileModule extends ProfileModule {

	/**
	 * Builds a map from retention time to a two-element list [profile number, precursor m/z] for
	 * every profile sharing the given profile's parent name and file type. The TreeMap keeps keys
	 * in ascending retention time. Two profiles whose rounded times are equal share one key, and
	 * the later row replaces the earlier one. On any failure the entries gathered so far are
	 * returned.
	 */
	public Map getMSMSRetentionTimeAndProfileNoPreMZListMap(int theProfileNo) {
		Map aMSMSRetentionTimeAndProfileNoPreMZListMap=new TreeMap();
		try {
			 // obtains profileno,filetype and parent name
			String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
			"GET_ALL_PARENT_NAME_FILE_TYPE_QRY");
				
			HashMap aMap=new HashMap();
			aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());

			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
			ResultSet aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			String aParentName="";
			String aFileType="";
			int aProfileNo=-1;
			// If several rows match, the values from the last row win. If there are no rows, the
			// parent name and file type stay empty strings and the next query runs with empty
			// literals.
			while(aRSet.next()){
				aProfileNo=aRSet.getInt("PROFILENO");
				aParentName= aRSet.getString("PARENT_NAME");
				aFileType=aRSet.getString("FILE_TYPE");
			}
			
			aRSet.close();
			// based on the above obtained profile no,parent name,file type
			// retrieves all the profileno related to that parent and file type
			aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
			"GET_LCMS_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");
				
			aMap=new HashMap();
			// single quotes are doubled so that the value stays one SQL literal
			aMap.put("#PARENT_NAME#","'"+String.valueOf(aParentName).replace("'", "''")+"'");
			aMap.put("#FILETYPE#","'"+String.valueOf(aFileType).replace("'", "''")+"'");

			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
			aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			DefaultParameter aDefaultParamObj=null;
			double aRetentionTime=0;
			// format the decimal value to certain precision
			DecimalFormat aFormat= new DecimalFormat("0.####");
			List aProfileNoPrecurserMZList=null;
			while(aRSet.next()){
				// Each profile number triggers its own parameter lookup, so cost grows with the
				// number of sibling profiles.
				aDefaultParamObj=getDefaultParameters(aRSet.getInt("PROFILENO"));
				// only profiles that have both a retention time and a precursor mass are added to the map
				if(aDefaultParamObj.getRetentionTime().trim().length()>0 && (aDefaultParamObj.getPrecursorMbyZ()>0)) {
				// A retention time that does not parse skips only this profile, and the loop
				// continues with the next row.
				try{
				aRetentionTime=Double.parseDouble(aDefaultParamObj.getRetentionTime().trim());
				// unit conversion for MZXML files
				if(aFileType.equals(MenuBundle.getValue("MZXML")))
					aRetentionTime=aRetentionTime/60;
				// Rounds to at most four decimals through a string round trip. For example, 125.4
				// / 60 = 2.09, and 1.234567 becomes 1.2346. This keeps nearly equal times on the
				// same map key.
				aRetentionTime=Double.parseDouble(aFormat.format(aRetentionTime));
				aProfileNoPrecurserMZList=new ArrayList();
				// add profile no into the list
				aProfileNoPrecurserMZList.add(Integer.valueOf(aRSet.getInt("PROFILENO")));
				// add precursor mass into the list
				aProfileNoPrecurserMZList.add(Double.valueOf(aDefaultParamObj.getPrecursorMbyZ()));
				// The double is boxed to a Double key, so lookups must use the same rounded value.
				aMSMSRetentionTimeAndProfileNoPreMZListMap.put(aRetentionTime,aProfileNoPrecurserMZList); 
				}catch(Exception theException) {
					theException.printStackTrace();
				}
				}
				
			}
			aRSet.close();
			return aMSMSRetentionTimeAndProfileNoPreMZListMap;
		}catch(Exception theException) {
			theException.printStackTrace();
		}
		return aMSMSRetentionTimeAndProfileNoPreMZListMap;
	}
	
	/**
	 *This method retrieves profile type info(ms or ms/ms)
	 *@param theProfileNo,specifies profile number
     *@return aProfileList,list of profile details
     **/
	public List getProfileTypeInfoList(int theProfileNo){
		List aProfileList=new ArrayList() ;
		try {
			String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_PROFILE_TYPE");
			HashMap aMap=new HashMap();
			aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());

			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null) {
				if(aRSet.next()) {
					aProfileList.add(new Integer(aRSet.getInt(1)));
					aProfileList.add(aRSet.getString(2));
					aRSet.close();
				}
			}
			
		}
		catch(Exception theEx) {
			theEx.printStackTrace();
		}
		return aProfileList;
	}

	
	/**
	 *This method returns boolean value based on whether mzXML, mzData or Thermo profiles are loaded
	 *@return boolean, value returned true if entry exists else false
     **/
	public boolean isMZXmlMZDataThermoProfilesLoaded() { 
		ResultSet aRSet=null;
		try{
			String aQuery=PAppDataBase.getQueryManager().
			getQuery(itsSectionName,"GET_LCMS_DISTINCT_PARENT_NAME_QRY");

			aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet==null)
				return false;
			if(aRSet.next()){
				aRSet.close();
				return true;
			}
			aRSet.close();
			return false;
		}catch(SQLException theException){
			theException.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 *This method retrieves all the child profile related to the parent profileno
	 *@param theParentName,name of parent
	  *@param theFileType,type of file
	 *@param aSearchedProfileNoList,list of searched profile no
	 *@return aParentMSProfileNoChildMSMSProfileNoMap,Map contains parent and child profileno
     **/
	public Map getSearchedChildProfileNoMap(String theParentName,String theFileType,List aSearchedProfileNoList){ 
		Map aParentMSProfileNoChildMSMSProfileNoMap=new LinkedHashMap();
		try{
			String aQuery=PAppDataBase.getQueryManager().
			getQuery(itsSectionName,"GET_ALL_CHILD_PROFILEINFO_QRY");

			HashMap aMap=new HashMap();
			aMap.put("#PARENT_NAME#", "'"+String.valueOf(theParentName).replace("'", "''")+"'");
			aMap.put("#FILETYPE#", "'"+String.valueOf(theFileType).replace("'", "''")+"'");

			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet==null)
				return aParentMSProfileNoChildMSMSProfileNoMap;
			int aMSLevel=0;
			int aProfileNo,aParentProfileNo=0;
			List aChildProfileNoList=null;
			while(aRSet.next()) {
				aMSLevel=aRSet.getInt("MSLEVEL");
				aProfileNo=aRSet.getInt("PROFILENO");
				if((aMSLevel==0) || (aMSLevel==1)) {
					// Guards against replacing a child list that was created earlier, when a child
					// row arrived before its parent row.
					if(!aParentMSProfileNoChildMSMSProfileNoMap.containsKey(aProfileNo))
						aParentMSProfileNoChildMSMSProfileNoMap.put(aProfileNo,new ArrayList());
				}
				else {
					aParentProfileNo=aRSet.getInt("PARENT_PROFILENO");
					aChildProfileNoList=(List)aParentMSProfileNoChildMSMSProfileNoMap.
					 get(aParentProfileNo);
					
					if(aChildProfileNoList==null) {
						aChildProfileNoList=new ArrayList();
						aChildProfileNoList.add(Integer.valueOf(aProfileNo));
						aParentMSProfileNoChildMSMSProfileNoMap.put(aParentProfileNo,
								aChildProfileNoList);
					}
					else {
						aChildProfileNoList.add(Integer.valueOf(aProfileNo));
					}
				}
				// Every profile number is appended to the caller's list, whether parent or child,
				// so the caller must pass a modifiable list.
				aSearchedProfileNoList.add(Integer.valueOf(aProfileNo));

			}
			aRSet.close();
			return aParentMSProfileNoChildMSMSProfileNoMap;

		}
		catch(Exception theException) {
			theException.printStackTrace();
		}
		return aParentMSProfileNoChildMSMSProfileNoMap;
	}
	/**
	 *This method gets list of profileno
	 *@param theSelFileName, parentname
     */
	public List getProfileNo(String theSelFileName){
		int aFileNo=-1;
		List aProfileNoList=new ArrayList();
		try{
			String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
			"GET_PROFILE_NO_LIST");
			HashMap aPMap=new HashMap();
			aPMap.put("#PARENT_NAME#", "'"+String.valueOf(theSelFileName).replace("'", "''")+"'");
			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			ResultSet aRSet=PAppDataBase.getDatabase().
			executeQuery(aQuery);
			while(aRSet.next()){
				aProfileNoList.add(Integer.valueOf(aRSet.getInt(1)));
			}

		}catch(Exception e){
				e.printStackTrace();
		}
		return aProfileNoList;
	}

	/**
	* This method returns the total number of totally loaded profiles in Glycomics.
	* @return aTotalProfilesLoadedCount, total profiles count.
	**/
	public int getTotalProfilesLoaded() {
		
		int aTotalProfilesLoadedCount = 0;
		try {
		
			String aQuery = 
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_TOTAL_PROFILES_LOADED_QRY");
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet != null) {
				if(aRSet.next()) {
					aTotalProfilesLoadedCount = aRSet.getInt(1);
				}
				aRSet.close();
			}
		}
		catch(Exception theException) {
			theException.printStackTrace();
		}
		return aTotalProfilesLoadedCount;
	}
	
	/**
	 *This method retrieves profiles for other file formats other than Agilent CEF
	 *@param theSelectedOtherProfilesMap,Map of selected profile
	 *@param theHTPSelectProfilesSpecifyRangeParams,HTP parameters
	 *@param theMSLevelCounterlist,List of MS,MS/MS count
	 *@return aProfileDetailList,list of profile details
     **/
	public List getProfileDataListForOtherThanAgilentCEFProfiles(Map theSelectedOtherProfilesMap,
	HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams,List theMSLevelCounterlist) {
		
		// Precondition: the list holds at least two Integers, the MS count followed by the MS/MS
		// count. They are removed here and appended again at the end, so the caller reads the
		// updated totals from the same list. If an exception occurs, they are not appended back.
		int aMSProfileCounter=((Integer)theMSLevelCounterlist.remove(0)).intValue();
		int aMSMSProfileCounter=((Integer)theMSLevelCounterlist.remove(0)).intValue();
       	
		List aProfileDetailList = new ArrayList();
		try{
			String aQuery = "";
			HashMap aHashMap = null;
			Vector aDataVector = null;
			DefaultParameter aDefaultParameter = null;
			int aProfileNo = -1;
			int aSerialNo = 0;
			int aScanNo = -1;
			int aScanNoToValue=0,aScanNoFromValue=0;

			int aProfile_Type = -1;
			int aMSLevel = -1;

			String aProfileName = "";
			String aParentName = "";
			String aScanName = "";
			String aRetentionTimeStr="";
			
			int aMSLevelZero=0;
			int aMSLevelOne=1;
			
			ParentProfileInfo aParentProfileInfo=null;
			ResultSet aRSet = null;
			boolean isFilterationRequired=false;
			boolean isMSOnly=false;
			boolean isMSMSOnly=false;
			boolean isDataToBeAdded=false;
			boolean isScanNoFilteration=false;
			boolean isPrecursorMZFilteration=false;
			boolean isRTFilteration=false;
			boolean isIgnoreRTPrecusorMByZ=false;
			boolean isOtherHTPSearch=false;

			float aPreMZToValue=0,aPreMZFromValue=0;
			float aRTToValue=0,aRTFromValue=0;
			float aRetentionTime=0;
			double aPrecursorMZ=0;


			
			if(theHTPSelectProfilesSpecifyRangeParams!=null) {
				if(theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()==1)
					isMSOnly=true;
				else if(theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()==2)
					isMSMSOnly=true;

				isScanNoFilteration=theHTPSelectProfilesSpecifyRangeParams.getIsScanNo();
				isPrecursorMZFilteration=theHTPSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();

				isRTFilteration=theHTPSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZ=theHTPSelectProfilesSpecifyRangeParams.getIsIgnoreRTPrecusorMByZ();

				// Any one of the three range filters sends every row through the filtered loop.
				// Otherwise only an MS-level choice, or nothing at all, decides which loop runs.
				isFilterationRequired=isScanNoFilteration || isPrecursorMZFilteration || isRTFilteration;
				if(isScanNoFilteration ) {
					aScanNoToValue=theHTPSelectProfilesSpecifyRangeParams.getScanNoToValue();
					aScanNoFromValue=theHTPSelectProfilesSpecifyRangeParams.getScanNoFromValue();
				}
				if(isRTFilteration) {
					aRTToValue=theHTPSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
					aRTFromValue=theHTPSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();

				}
				if(isPrecursorMZFilteration) {
					aPreMZToValue=theHTPSelectProfilesSpecifyRangeParams.getPrecursorMByZToValue();
					aPreMZFromValue=theHTPSelectProfilesSpecifyRangeParams.getPrecursorMByZFromValue();
				}
			}
			
			String aProfileParentNameString="#PARENT_NAME#"; 
			String aProfileNameString="#PROFILENAME#"; 
			Iterator aKeyIterator=theSelectedOtherProfilesMap.keySet().iterator();
			while(aKeyIterator.hasNext()) {
				aParentProfileInfo=(ParentProfileInfo)theSelectedOtherProfilesMap.get(aKeyIterator.next());
				aParentName=aParentProfileInfo.getParentName();
				aHashMap = new HashMap();
				// With no parent name, the profile is looked up by its own name. Otherwise every
				// profile under that parent is fetched.
				if((aParentName==null) || (aParentName.trim().length()==0)) {
					aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_PROFILES_INFO_FOR_HTP_QRY");
					aHashMap.put(aProfileNameString, "'"+String.valueOf(aParentProfileInfo.getProfileName()).replace("'", "''")+"'");
				}
				else {
					aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
						"GET_OTHER_DATA_PROFILES_INFO_FOR_HTP_QRY");
					aHashMap.put(aProfileParentNameString, "'"+aParentName.replace("'", "''")+"'");
				}
				
				aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
				aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
				if(aRSet!=null) {
					if(isFilterationRequired) {
						while(aRSet.next()) {
							isDataToBeAdded=false;
							aProfileNo = aRSet.getInt(1);
							aProfileName=aRSet.getString(2);
							int aSerialNo1 = aRSet.getInt(3);
							int aFile_no = aRSet.getInt(4);// file_no taken from the table
							aProfile_Type = aRSet.getInt(5);
							aParentName = aRSet.getString(6);
							// Column 7 holds the serialized parameter object. When it is null, the
							// MS level is not read from this row.
							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							if(aDefaultParameter!=null)
								aMSLevel=aDefaultParameter.getMSLevel();
							if(isMSOnly) {
								// MS levels 0 and 1 count as MS. Every other level counts as
								// MS/MS.
								if( (aMSLevel==aMSLevelZero) || (aMSLevel==aMSLevelOne))
									isDataToBeAdded=true;
							}
							else if(isMSMSOnly) {
								if( (aMSLevel!=aMSLevelZero) && (aMSLevel!=aMSLevelOne))
									isDataToBeAdded=true;
							}
							else
								isDataToBeAdded=true;
							
							if(isScanNoFilteration && isDataToBeAdded) {
								aScanName=aRSet.getString(8);
								// A blank scan name passes the scan filter unchecked.
								if((aScanName==null) || ((aScanName!=null) && (aScanName.trim().length()==0)))
								{
									isDataToBeAdded=true;
								}
								else {
									try{
										// A scan name that is not numeric becomes -1, so it passes
										// only when the range includes -1. Both bounds are
										// inclusive.
										aScanNo=Integer.parseInt(aScanName);
									}catch(Exception theException) {
										aScanNo=-1;
									}
									if((aScanNo>=aScanNoFromValue) && (aScanNo<=aScanNoToValue))
										isDataToBeAdded=true;
									else
										isDataToBeAdded=false;
								}
							}
							if(isRTFilteration && isDataToBeAdded) {
								aRetentionTimeStr=aDefaultParameter.getRetentionTime();
								// A blank retention time passes unless the ignore flag is set.
								// With the flag set, a blank or unparsable time becomes -1 and is
								// range-checked like any other value.
								if(!isIgnoreRTPrecusorMByZ && aRetentionTimeStr.trim().length()==0) 
									isDataToBeAdded=true;
								else{
									aRetentionTime=-1;
									if(aRetentionTimeStr.trim().length()>0){
										try{
											aRetentionTime=Float.parseFloat(aRetentionTimeStr);
										}catch(Exception theException) {
											aRetentionTime=-1;
										}
									}
									if((aRetentionTime>=aRTFromValue) && (aRetentionTime<=aRTToValue))
										isDataToBeAdded=true;
									else
										isDataToBeAdded=false;
								}

							}
							if(isPrecursorMZFilteration && isDataToBeAdded) {
								aPrecursorMZ=aDefaultParameter.getPrecursorMbyZ();
								// The same rule applies to precursor m/z. A zero value passes
								// unless the ignore flag is set, and the range check is inclusive
								// at both ends.
								if(!isIgnoreRTPrecusorMByZ && aPrecursorMZ==0)
									isDataToBeAdded=true;
								else { 
									if(aPrecursorMZ>=aPreMZFromValue && aPrecursorMZ<=aPreMZToValue)
										isDataToBeAdded=true;
									else
										isDataToBeAdded=false;
								}
							}
							// The MS and MS/MS counters grow only for rows that survive every
							// active filter.
							if(isDataToBeAdded) { 
								if((aMSLevel==aMSLevelZero) || (aMSLevel==aMSLevelOne))
									aMSProfileCounter++;
								else
									aMSMSProfileCounter++;
								ProfileData aProfileData = new ProfileData(aProfileNo,
								aProfileName,aSerialNo,aFile_no,aProfile_Type,aParentName,aMSLevel); 
								aProfileDetailList.add(aProfileData);
							}
						}
					}
					else if(isMSOnly || isMSMSOnly) {
						while(aRSet.next()) {
							isDataToBeAdded=false;
							aProfileNo = aRSet.getInt(1);
							aProfileName=aRSet.getString(2);
							int aSerialNo1 = aRSet.getInt(3);
							int aFile_no = aRSet.getInt(4);
							aProfile_Type = aRSet.getInt(5);
							aParentName = aRSet.getString(6);
							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							if(aDefaultParameter!=null)
								aMSLevel=aDefaultParameter.getMSLevel();

							// In this loop the MS and MS/MS counters are left unchanged.
							if(isMSOnly) {
								if( (aMSLevel==aMSLevelZero) || 
										 (aMSLevel==aMSLevelOne))
									isDataToBeAdded=true;
							}
							else if(isMSMSOnly) {
								if( (aMSLevel!=aMSLevelZero) && 
									 (aMSLevel!=aMSLevelOne))
									isDataToBeAdded=true;
							}

							if(isDataToBeAdded) { 
								ProfileData aProfileData = new ProfileData(aProfileNo,
									aProfileName,aSerialNo,aFile_no,aProfile_Type,aParentName,aMSLevel);
								aProfileDetailList.add(aProfileData);
							}
						}
					}
					else{
						while(aRSet.next()) {
							aProfileNo = aRSet.getInt(1);
							aProfileName=aRSet.getString(2);
							int aSerialNo1 = aRSet.getInt(3);
							int aFile_no = aRSet.getInt(4);
							aProfile_Type = aRSet.getInt(5);
							aParentName = aRSet.getString(6);
							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							if(aDefaultParameter!=null)
								aMSLevel=aDefaultParameter.getMSLevel();

							// With no filters, every row is kept and counted.
							if( (aMSLevel==aMSLevelZero) || 
								 (aMSLevel==aMSLevelOne))
								aMSProfileCounter++;
							else
								aMSMSProfileCounter++;

							ProfileData aProfileData = new ProfileData(aProfileNo,
								aProfileName,aSerialNo,aFile_no,aProfile_Type,aParentName,aMSLevel);
							aProfileDetailList.add(aProfileData);
						}
					}
					aRSet.close();
				}
			}
			// The counts go back in the same order they were removed: MS first, then MS/MS.
			theMSLevelCounterlist.add(new Integer(aMSProfileCounter));
			theMSLevelCounterlist.add(new Integer(aMSMSProfileCounter));
			return aProfileDetailList;
		}catch(Exception theException) {
			theException.printStackTrace();
		}
		return aProfileDetailList;
	}


}
