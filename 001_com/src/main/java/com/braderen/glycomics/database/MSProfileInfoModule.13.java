package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {
	private double relIntensity = 0;
	private boolean isRelIntensityPercentCheck;
	private String intensityOperator	= ">=";
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	@Autowired
	private SearchParamsModule searchParamsModule;

	public ResultSet getLCMSDataAnalysisTreeNodeResultSetForProfile( String parentName ) {
		ResultSet rslt = null;
		try{
			String sql	= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_RELOAD_LCMS_DATA_ALAYSIS_FOR_PROFILE_QRY");
			sql += " ORDER BY PROFILENO";

			HashMap qryParamMap	= new HashMap();
			qryParamMap.put("#LCMS_PEAKLIST_TYPE#","17");
			qryParamMap.put("#PARENT_NAME#","?");

			sql		  = PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			PreparedStatement pstmt	= PAppDataBase.getDatabase().getPreparedStatement(sql);
			pstmt.setString(1,parentName);
			rslt	  = pstmt.executeQuery();

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return rslt;
	}

	/**
	 * Maps the first child profile no to a list of its profile name and default parameters.
	 *
	 * @param parentProfileno -- profile no of the parent
	 * @param profileType
	 */
	public Map getFirstChildProfileNoProfileNameMap(int parentProfileno , int profileType ) {
		Map map						= new LinkedHashMap();
		List list					= new ArrayList();
		try {
			String qry				= PAppDataBase.getQueryManager().getQuery(
											sectionName,"GET_CHILD_PROFILENO_AND_PROFILE_NAME_LCMS_QRY");

			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PARENTPROFILENO#",parentProfileno);
			qryParamMap.put("#PROFILETYPE#",profileType);

			qry						= PAppDataBase.getQueryManager().getQuery(qry,qryParamMap);
			ResultSet rs			= PAppDataBase.getDatabase().executeQuery( qry );
			if ( rs != null ) {
				if ( rs.next() ) {
					int profileNo 				= rs.getInt("PROFILENO");
					String profileName			= rs.getString("PROFILENAME");
					DefaultParameter defParam	= getDefaultParameters(profileNo);
					list.add(profileName);
					list.add(defParam);
					map.put(profileNo,list);
				}
				rs.close();
			}
		}catch( SQLException sqle ) {
			sqle.printStackTrace();
		}
		return map;
	}

	public List getLCMSProfileNoList(String parentName,int msLevel) {
		List listOfProfileno					= new ArrayList();
		try{
			String sql 			= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_CHILD_PROFILENO_LCMS_QRY");
			HashMap qryParamMap	= new HashMap();
			qryParamMap.put("#PARENT_NAME#",parentName);
			qryParamMap.put("#MSLEVEL#",msLevel);
			qryParamMap.put("#PROFILETYPE#",17);

			sql		  			= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 		= PAppDataBase.getDatabase().executeQuery(sql);

			if(rslt != null) {
				while(rslt.next()) {
					listOfProfileno.add(rslt.getInt(1));
				}
				rslt.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return listOfProfileno;
	}

	/**
	 * @param profileno -- profile no. of the parent .
	 */
	public int getProfileNoForCID( int profileno ,int cid ) {
		int parentProfileno = -1 ;
		try{
			String qry				= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILE_ID_FOR_CID_QRY");

			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PARENTPROFILENO#",profileno);
			qryParamMap.put("#PROFILENAME#","'CID"+cid+"@%'");

			qry						= PAppDataBase.getQueryManager().getQuery(qry,qryParamMap);

			ResultSet rs			= PAppDataBase.getDatabase().executeQuery(qry);
			if ( rs != null ) {
				if ( rs.next() )
					parentProfileno	= rs.getInt( 1 );
				rs.close();
			}

		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return parentProfileno;
	}

	public DefaultParameter getDefaultParameters(int profileNo) {
		try {
			String sql 					= 	PAppDataBase.getQueryManager().getQuery(sectionName,"GET_DEFAULTPARAM_QRY");
			HashMap qryParamMap			= 	new HashMap();
			qryParamMap.put("#PROFILENO#",profileNo+"");
			sql							= 	PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 				= 	PAppDataBase.getDatabase().executeQuery(sql);

			DefaultParameter defParam	= null;
			boolean hasData				= 	false;

			if (rslt != null) {
				while ( rslt.next() ) {
					defParam			=  Utility.readDefaultParameter(rslt.getBytes(1));
					hasData 			= 	true;
				}
				rslt.close();
			}
			if ( hasData ) {
				return defParam;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	
	public GalmetiaQuantitationParameter getGalmetiaQuantitationParameter(int profileNo) {
		return	searchParamsModule.getGalmetiaQuantitationParameter(profileNo);
	}

	/**
	 * Updates the default parameter info.
	 *
	 * @param profileNo The profile number.
	 * @param defParam The default parameter.
	 */
	public void updateDefaultParameterInfo(int profileNo , DefaultParameter defParam) {

		try {
			String insertQry					= PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_DEFAULTPARAM");
			PreparedStatement pstmt				= PAppDataBase.getDatabase().getPreparedStatement(insertQry);
			pstmt.setBytes			(1,Utility.getDefaultParametersBytes(defParam));
			pstmt.setInt 			(2,profileNo);
			pstmt.executeUpdate();
			pstmt.close();
		}catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public List getProfileNameList(String parentName) {
		List plNoList 				= new ArrayList();
		try{
			String sql 				= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_ALL_CHILD_PROFILENO_LIST_QRY");
			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PARENT_NAME#",parentName);
			sql	 					= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 			= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rslt  != null ) {
				while ( rslt.next() ) {
					plNoList.add(rslt.getInt(1));
				}
				rslt.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return plNoList;
	}


	/**
	 * Returns the names of the related profiles and adds their profile numbers to the given set.
	 */
	public Set isProfileRelatedToStructureOrGMF(List profileNoList, Set profilenoList ) {
		String str					= null;
		Set set						= new TreeSet();
		try {
			String inClause			= Utility.getListAsString(profileNoList);
			String sql	 			= PAppDataBase.getQueryManager().getQuery(sectionName,
										"CHECK_IS_PROFILE_RELATED_TO_STRUCTURE_OR_GMF");
			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PROFILE_NO_LIST#",inClause);
			sql	 					= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt			= PAppDataBase.getDatabase().executeQuery(sql);
			String profileName		= "";
			while(rslt.next()) {
				profileName			= getProfileName( rslt.getInt( 1 ) );
				if ( ! profileName.isEmpty() ) {
					set.add(profileName);
					profilenoList.add( rslt.getInt( 1 ) );
				}
			}
			rslt.close();
		}catch(SQLException sqle) {
			sqle.printStackTrace();
		}

		return set;
	}

	/**
	* @param parentName -- name of the parent node.
	* @return -- lowest profileno under the parent node.
	*/
	public int firstProfileNoOfProfileTreeNode(String parentName ) {
		int profielno 					= -1;
		try {
			String sql 					= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_MIN_PROFILENO_QRY");
			HashMap qryParamMap			= new HashMap();
			qryParamMap.put("#PARENT_NAME#",parentName);
			sql	 						= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 				= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rslt  != null ) {
				if ( rslt.next() ) {
					profielno 			= rslt.getInt(1);
				}
				rslt.close();
			}

		}catch(Exception ex){
			ex.printStackTrace();
		}
		return profielno;
	}

	public List getExperimentName(String exp) {
		List preferencesList 		= new ArrayList();
		try{
			String sql 				= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_EXPERIMENT_NAME_LIST");
			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PARENT_NAME#",exp);
			sql	 					= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 			= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rslt  != null ) {
				while ( rslt.next() ) {
					preferencesList.add(rslt.getString(1));
				}
				rslt.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return preferencesList;
	}

	public int getLastSortProfileNo() {
		int profileNo		= 0;
		try {
			String sql 		= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_MAX_SORT_PROFILENO_QRY");
			ResultSet rslt 	= PAppDataBase.getDatabase().executeQuery(sql);
			if(rslt != null) {
				while(rslt.next()){
					profileNo =	rslt.getInt(1);
				}
				rslt.close();
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}

		return profileNo;
	}

	/**
	 * @param profileName -- profile name to look for in the database.
	 * @param profileType -- file type of the profile.
	 * @return -- true if a profile with the same name exists only with another type.
	 */
	public boolean isProileWithSameNameExistsInDB(String profileName, String profileType) {
		boolean isProfileExists	   	= false;
		try {
			String sql	 			= PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILES_NAME_AND_TYPE");
			ResultSet rslt			= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rslt != null ) {
				while(rslt.next()) {
					if ( profileName.equalsIgnoreCase( rslt.getString(1) ) ) {
						if ( profileType.indexOf( rslt.getString(2) ) != -1) {
							return false;
						}
						isProfileExists	= true;
					}
				}
				rslt.close();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return isProfileExists;
	}

	/**
	 * Gets the profile no from profile name and node type.
	 *
	 * @param profileName The profile name.
	 * @param nodeType The profile type.
	 * @return The profile number.
	 */
	public int getProfileNoFromProfileName_And_NodeType(String profileName , int nodeType) {
		int profileNo			= -1;
		try{
			String qry			= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILENO_FROM_PROFILENAME_AND_PROFILETYPE");
			HashMap qryParamMap	= new HashMap();
			qryParamMap.put("#PROFILENAME#","?");
			qryParamMap.put("#PROFILETYPE#",nodeType);
			qry					= PAppDataBase.getQueryManager().getQuery(qry,qryParamMap);
			PreparedStatement pstmt	= PAppDataBase.getDatabase().getPreparedStatement(qry);
			pstmt.setString(1,profileName);
			ResultSet rslt	 	= pstmt.executeQuery();

			if(rslt != null) {
				if(rslt.next()) {
					profileNo	= rslt.getInt(1);
				}
				rslt.close();
			}
			pstmt.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return profileNo;
	}

	/**
	 * @param profileno -- profile no of which search status is needed.
	 * @return -- returns an integer as result type , if result type is 3 ( i.e HTP search ) then search param ojbect ( SearchParameters )
	 * needs to be retrived and verifid for Glyco-peptide/non-glyco search.
	 */
	public int getSearchResultTypeFromProfileInfo( int profileno ) {
		int resultType					= -1;
		try {
			String sql					= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SEARCH_TYPE_STATUS");

			HashMap qryParamMap			= new HashMap();
			qryParamMap.put("#PROFILENO#",profileno);

			sql							= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);

			ResultSet rs				= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rs != null ) {
				while ( rs.next() ) {
					resultType			= rs.getInt(1);
				}
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultType;
	}

	/**
	 * @param profileNo -- profileno of the object checked by the user.
	 * @return -- boolean whether search is performed on a child of interested node.
	 */
	public boolean isSearchPerformedOnChildProfile( int profileNo ) {
		boolean isResultsExistsForChildProfile 		= false;
		try {
			String sql					= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SEARCH_TYPE_STATUS_FROM_PARENT_PROFILENO");
			HashMap qryParamMap			= new HashMap();
			qryParamMap.put("#PARENTPROFILENO#",profileNo);
			sql							= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rs				= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rs != null ) {
				while ( rs.next() ) {
					int status  		= rs.getInt(1);
					if ( status != -1 ) {
						isResultsExistsForChildProfile = true;
						break;
					}
				}
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isResultsExistsForChildProfile;
	}

 
	/**
	 * @return -- whether a profile is loaded for HTP search
	 */
	public boolean isProfileLoadedForHTPSearch() {
		try {
			String sql					= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILENO_FOR_HTP_SEARCH");
			ResultSet rs				= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rs != null ) {
				if ( rs.next() ) {
					rs.close();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @param relativeIntensityValue -- relative intensity value set by the user.
	 */
	public void setRelIntensity(double relativeIntensityValue ) {
		this.relIntensity	= relativeIntensityValue;
	}

	/**
	 * @param chkPercentValue -- value for the percentage relative intensity check box.
	 */
	public void setRelIntensityPercentCheck( boolean chkPercentValue ) {
		this.isRelIntensityPercentCheck	= chkPercentValue;
	}

	/**
	 * @param relValue	-- relative intensity with base peak.
	 * @param relFilter	-- value of relative intensity filter set by the user.
	 * @return returns whether the relative value passes the filter value as per the intensity operator.
	 */
	private boolean isAllowedIntensity(double relValue,double relFilter) {
		boolean isIntensityPassFilter		= false;
		if ( intensityOperator.equals(">=") ) {
			isIntensityPassFilter			= ( relValue >= relFilter );
		} else if ( intensityOperator.equals("<=") ) {
			isIntensityPassFilter			= ( relValue <= relFilter );
		} else if ( intensityOperator.equals(">") ) {
			isIntensityPassFilter			= ( relValue > relFilter );
		} else if ( intensityOperator.equals("=") ) {
			isIntensityPassFilter			= ( relValue == relFilter );
		} else if ( intensityOperator.equals("<") ) {
			isIntensityPassFilter			= ( relValue < relFilter );
		}
		return isIntensityPassFilter;
	}

	public String getResultsSearchType_Tag(int profileno ) {
		int resultTyp		= lastSearchParamsModule.getResultParamType(profileno);
		String resultText	= "";
		if ( resultTyp	== 0 ) {
			resultText	= MenuBundle.getValue("G_SEARCH");
		} else if ( resultTyp == 1 ) {
			resultText	= MenuBundle.getValue("GP_SEARCH");
		} else if ( resultTyp == 2 ) {
			resultText	= MenuBundle.getValue("GMF_SEARCH");
		} else if ( resultTyp == 3 ) {
			resultText	= MenuBundle.getValue("HTP_SEARCH");
			StandardSearchParameters stdSearchParam	= searchParamsModule.getSearchParameters(profileno,resultTyp);
			if (stdSearchParam.getIsGlycoPepSearch() ) {
				resultText	+= " ("+ MenuBundle.getValue("GP_SEARCH")+")";
			} else {
				resultText	+= " ("+ MenuBundle.getValue("G_SEARCH")+")";
			}
		} else if ( resultTyp == 4 ) {
			resultText	= MenuBundle.getValue("GPQA_SEARCH");
		}
		return resultText;
	}

	/**
	 * Maps the stored search status of the profile to a search result type;
	 * -2 maps to 3 and an HTP search (3) maps by its glyco-peptide flag.
	 */
	public int getSearchResultType( int profileNo ) {
		int searchType	= -1;
		try {
			int resultType	= getSearchResultTypeFromProfileInfo( profileNo );
			if ( resultType != -1 ) {
				if ( resultType	== -2 ) {
					searchType		= 3;
				} else if ( resultType	== 0 ) {
					searchType		= 0;
				} else if ( resultType	== 1 ) {
					searchType		= 1;
				} else if ( resultType	== 2 ) {
					searchType		= 2;
				} else if ( resultType	== 3 ) {
					int resultTyp			= lastSearchParamsModule.getResultParamType( profileNo );
					StandardSearchParameters stdSearchParam	= null;
					if ( resultTyp != -1 ) {
						stdSearchParam	= searchParamsModule.getSearchParameters(profileNo,resultTyp);
						if ( stdSearchParam.getIsGlycoPepSearch() ) {
							searchType	= 0;
						} else {
							searchType	= 1;
						}
					}

				} else if ( resultType	== 4 ) {
					searchType		= 4;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchType;
	}

	public boolean isChildWithResultsExists(int profileno , boolean isProfileNode ) {
		boolean isChildWithResult	= false;
		int parentProfileno			= -1;
		try {
			if ( isProfileNode ) {
				parentProfileno	= getParentProfileNo(profileno);
				if ( parentProfileno == 0 ) {
					isChildWithResult	= isSearchPerformedOnChildProfile(profileno);
				}
			} else {
				parentProfileno			= getParentProfileNo(profileno);
				if ( parentProfileno != 0 ) {
					isChildWithResult	= isSearchPerformedOnChildProfile(profileno);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isChildWithResult;
	}

	/**
	 *  returns the profile details object for the profile no
	 * @param profileNo
	 */
	private ProfileDetails fetchProfileDetailsObj( int profileNo ) {
		ProfileDetails profileDetails	= null;
		ProfileData profileData			= getProfileData(profileNo);
		if ( profileData	== null) {
			return profileDetails;
		}
		int profileType		= profileData.getProfile_Type();
		String parentName	= profileData.getParentName();
		String fileType		= profileData.getFileType();
		int nodeType		= 0;
		if ( ( profileType == 3 || profileType == 5 ) && fileType != null ) {
			nodeType		=  profileType;
			profileType		=  getProfileTypebyFileType(fileType);
			parentName		= "";
		} else if ( profileType	== 17 ) {
			nodeType			= 17;
			if ( profileData.getParent_profileno() == 0 ) {
				parentName		= profileNo+"";
			} else if ( profileData.getMSLevel() == 1 ) {
				parentName		= profileData.getParent_profileno()+"";
			} else if ( profileData.getMSLevel() > 1 ) {
				ProfileData msLevel1ProfileData	= getProfileData(profileData.getParent_profileno());
				parentName		= msLevel1ProfileData.getParent_profileno()+"";
			}

			profileDetails		= Utility.readLCMSProfileDetails( profileNo , parentName );

			return profileDetails;
		} else {
			nodeType		= 1;
			if ( parentName == null || parentName.equals("") ) {
				if ( profileType == 0 && fileType.equals(MenuBundle.getValue("T2D"))) {
	 
					parentName	= FileBundle.getValue("T2D_FILES_FOLDER");
				} else if ( profileType == 0 ) {

					parentName	= FileBundle.getValue("TEXT_FILES_FOLDER");
				}
			} else if ( profileType == 2 && fileType.equalsIgnoreCase( MenuBundle.getValue("MZDATA") ) ) {
				profileType	= 0;
			}
		}

		profileDetails	= Utility.readProfileDetails(profileNo, profileType, parentName,nodeType);
		if ( profileDetails != null ) {
			if ( fileType != null && fileType.equalsIgnoreCase( MenuBundle.getValue("MZDATA") ) ) {
				profileDetails.setChargeList(new ArrayList());
			}
		}

		return profileDetails;

	}

	}
