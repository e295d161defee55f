package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.database.AgilentFileInfoModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Delegates profile queries and updates to the database modules, and holds
 * the default path, last visited directory, and module accessors.
 */
@Service("profileManager")
public class ProfileManager extends AbstractManager {

	/**
	 * Starts as an empty string, not null, so getLastVisitedDir returns a non-null value before
	 * any directory has been set.
	 */
	private String								itsLastVisitedDir		= "";

	/**
	 * Has no initial value, so getDefaultPath returns null until setDefaultPath is called.
	 */
	private String								itsDefaultPath;

	@Autowired
	private MSProfileInfoModule					msProfileInfoModule;

	@Autowired
	private AgilentFileInfoModule				agilentFileInfoModule;

	@Autowired
	private LastSearchParamsModule				lastSearchParamsModule;

	@Autowired
	private SearchParamsModule					searchParamsModule;

	@Override
	public ResultSet getLCMSDataAnalysisTreeNodeResultSet() {
		return msProfileInfoModule.getLCMSDataAnalysisTreeNodeResultSet();
	}

	@Override
	public List getAllParentProfileNo(int lcmsPeakListNumber) {
		return msProfileInfoModule.getAllParentProfileNo(lcmsPeakListNumber);
	}

	@Override
	public Map getMSMSRetentionTimeAndProfileNoPreMZListMap(int profileNo) {
		return msProfileInfoModule.getMSMSRetentionTimeAndProfileNoPreMZListMap(profileNo);
	}

	@Override
	public String getProfileName(int profileNo) {
		return msProfileInfoModule.getProfileName(profileNo);
	}

	@Override
	public void addLCMSProfileDetails(int retentionTimeProfileNodeNo, List mByZList, List finalAverageIntensityList, List finalAverageChargeStateList, List finalNoOfHitsList, List ionTypeList, List cefAdductList, List retentionTimeList, List matchedMSMSDataFileCountList, List isotopeLabelList, List baseFileNameList, List rowIndexList, int extraBytesCount) {
		// All thirteen arguments are passed through in their given order. The lists are passed as
		// they are, without copying or length checks here.
		msProfileInfoModule.addLCMSProfileDetails(retentionTimeProfileNodeNo, mByZList, finalAverageIntensityList, finalAverageChargeStateList, finalNoOfHitsList, ionTypeList, cefAdductList, retentionTimeList, matchedMSMSDataFileCountList, isotopeLabelList, baseFileNameList, rowIndexList, extraBytesCount);

	}

	@Override
	public int getProfileNoByProfileName(String profileName) {
		return msProfileInfoModule.getProfileNoByProfileName(profileName);
	}

	@Override
	public ProfileData getProfileData(Integer profileNo) {
		return msProfileInfoModule.getProfileData(profileNo);
	}

	@Override
	public void copyMSMSProfileForLCMSDataAnalysis(Integer profileNo, int profileNoToBeAdded, int parentProfileNo, String parentName, int ionMode, String adduct, boolean isRTAlignment, double baseMzForMSMSPrecursor, String rawDataFileName, double retentionTimeOfCid, int chargeStateOfCid) {

		// Every argument is passed through to the module unchanged.
		msProfileInfoModule.copyMSMSProfileForLCMSDataAnalysis(profileNo, profileNoToBeAdded, parentProfileNo, parentName, ionMode, adduct, isRTAlignment, baseMzForMSMSPrecursor, rawDataFileName, retentionTimeOfCid, chargeStateOfCid);
	}

	@Override
	public String getParentName(int selectedProfileNo) {
		return msProfileInfoModule.getParentName(selectedProfileNo);
	}

	/**
	 * Returns a list for a profile name. The getProfileNo(String, int) overload further down
	 * returns a single int instead.
	 */
	@Override
	public List getProfileNo(String profileName) {
		return msProfileInfoModule.getProfileNo(profileName);
	}

	@Override
	public DefaultParameter getDefaultParameters(Integer profileNo) {
		return msProfileInfoModule.getDefaultParameters(profileNo);
	}

	/**
	 * Unlike most methods here, this one overrides nothing in AbstractManager, so it can only be
	 * reached through a reference typed as ProfileManager.
	 */
	public List getScanAndParentScanForProfile(Integer profileNumber) {
		return msProfileInfoModule.getScanAndParentScanForProfile(profileNumber);
	}

	@Override
	public String getFileType(int profileNumber) {
		return msProfileInfoModule.getFileType(profileNumber);
	}

	/**
	 * Any SQLException from the module is passed on to the caller rather than handled here.
	 */
	@Override
	public int lastProfileNo() throws SQLException {
		return msProfileInfoModule.lastProfileNo();
	}

	@Override
	public void addLCMSProfileSearchDetails(int maximumNodeNumber, int parentProfileNumber, String peakListName, DefaultParameter defaultParameter, boolean isParent, String parentName) {
		msProfileInfoModule.addLCMSProfileSearchDetails(maximumNodeNumber, parentProfileNumber, peakListName, defaultParameter, isParent, parentName);
	}

	@Override
	public Map getSearchedChildProfileNoMap(String profileName, String fileType, List searchedProfileNoList) {
		return msProfileInfoModule.getSearchedChildProfileNoMap(profileName, fileType, searchedProfileNoList);
	}

	@Override
	public ProfileDetails getProfileDetailsObject(int profileNo) {
		return msProfileInfoModule.getProfileDetailsObject(profileNo);
	}

	@Override
	public int getProfileNoForCID(int theParentPeakListNodeNumber, int cidValue) {
		return msProfileInfoModule.getProfileNoForCID(theParentPeakListNodeNumber, cidValue);
	}

	@Override
	public List getChildProfileNoList(int cidProfileNo) {
		return msProfileInfoModule.getChildProfileNoList(cidProfileNo);
	}

	@Override
	public void copyCIDProfileForFilterPeaklistLCMSDataAnalysis(int cidProfileNo, int maximumNodeNumber, int parentProfilePeakNode, String peakListName) {
		msProfileInfoModule.copyCIDProfileForFilterPeaklistLCMSDataAnalysis(cidProfileNo, maximumNodeNumber, parentProfilePeakNode, peakListName);

	}

	@Override
	public boolean isProfileNamesOtherThanAgilentCEFLoaded() {
		return msProfileInfoModule.isProfileNamesOtherThanAgilentCEFLoaded();
	}

	@Override
	public String getProfileForProcess(int processNo, int processSearchType) {
		return msProfileInfoModule.getProfileForProcess(processNo, processSearchType);
	}

	@Override
	public void updateHighFlag(ArrayList profileNoList, int processNo, int processSearchType) {
		msProfileInfoModule.updateHighFlag(profileNoList, processNo, processSearchType);

	}

	@Override
	public int getProcessNO(int profileNo, int processSearchType) {
		return msProfileInfoModule.getProcessNO(profileNo, processSearchType);
	}

	@Override
	public List getHighProfile(ArrayList profileNoList, int processSearchType) {
		return msProfileInfoModule.getHighProfile(profileNoList, processSearchType);
	}

	@Override
	public int getProfileNoFromProfileName_And_NodeType(String profileName, int profileType) {
		return msProfileInfoModule.getProfileNoFromProfileName_And_NodeType(profileName, profileType);
	}

	@Override
	public int getSearchResultType(int profileNo) {
		return msProfileInfoModule.getSearchResultType(profileNo);
	}

	@Override
	public String getResultsSearchType_Tag(int profileNumber) {
		return msProfileInfoModule.getResultsSearchType_Tag(profileNumber);
	}

	@Override
	public String getProfileType(int profileNumber) {
		return msProfileInfoModule.getProfileType(profileNumber);
	}

	@Override
	public List getProfileAndSheetName(int profileNo) {
		return msProfileInfoModule.getProfileAndSheetName(profileNo);
	}

	@Override
	public ArrayList getProfileListForProcess(int processNo, int processSearchType) {
		return msProfileInfoModule.getProfileListForProcess(processNo, processSearchType);
	}

	@Override
	public void updateSearchParamType(int selectedProfileNo, int searchOption, int searchType) {
		// This update goes through searchParamsModule, unlike the neighbouring profile updates,
		// which go through msProfileInfoModule.
		searchParamsModule.updateSearchParamType(selectedProfileNo, searchOption, searchType);
	}

	@Override
	public void updateDefaultParameterInfo(int profileNo, DefaultParameter defaultParameter) {
		msProfileInfoModule.updateDefaultParameterInfo(profileNo, defaultParameter);

	}

	@Override
	public void updateProfileName(int profileNo, String newProfileName, int profileType) {
		msProfileInfoModule.updateProfileName(profileNo, newProfileName, profileType);
	}

	@Override
	public List getHTPProcessDataList() {
		return msProfileInfoModule.getHTPProcessDataList();
	}

	@Override
	public Vector getParentNameCountDataVectorForHTP(boolean isWatersRawFileHTPSearch) {
		return msProfileInfoModule.getParentNameCountDataVectorForHTP(isWatersRawFileHTPSearch);
	}

	/**
	 * returns proifles for LCMS Data Analysis in a Vector.
	 *
	 *
	 */
	public Vector getParentNameProfileCountVectorForHTPForLCMS() {
		// Not an override, so it can only be reached through a ProfileManager reference.
		return msProfileInfoModule.getParentNameProfileCountVectorForHTPForLCMS();
	}

	@Override
	public Vector getParentNameProfileCountVectorForHTP(String fileType, int profileType) {
		return msProfileInfoModule.getParentNameProfileCountVectorForHTP(fileType, profileType);
	}

	@Override
	public ProfileDetails getProfileDetails(Integer profileNo) {
		return msProfileInfoModule.getProfileDetails(profileNo);
	}

	@Override
	public void delete(int replicateProfileNo, int tmtProfileType) {
		msProfileInfoModule.delete(replicateProfileNo, tmtProfileType);
	}

	@Override
	public List getTMTExperimentNamesList(int tmtProfileType) {
		return msProfileInfoModule.getTMTExperimentNamesList(tmtProfileType);
	}

	@Override
	public Map getGalmetiaQuantiationParentNameAndProfileNameMap(List oxyTMTRIList, boolean isToApplyFilterOfProfiles) {
		return msProfileInfoModule.getGalmetiaQuantiationParentNameAndProfileNameMap(oxyTMTRIList, isToApplyFilterOfProfiles);
	}

	@Override
	public void addTMTProfileSearchDetails(int profileNo, int parentProfileNo, String nodeName, DefaultParameter defaultParameter, boolean isParent, String parentName, GalmetiaQuantitationParameter galmetiaQuantitationParameter) {
		msProfileInfoModule.addTMTProfileSearchDetails(profileNo, parentProfileNo, nodeName, defaultParameter, isParent, parentName, galmetiaQuantitationParameter);

	}

	@Override
	public ResultSet getGalmetiaQuantitationTreeNodeResultSet() {
		return msProfileInfoModule.getGalmetiaQuantitationTreeNodeResultSet();
	}

	@Override
	public List getExpNoProfileNo(int tmtProfileType, List experimentNameNodeProfileNoList) {
		return msProfileInfoModule.getExpNoProfileNo(tmtProfileType, experimentNameNodeProfileNoList);
	}

	@Override
	public List getExpNameProfileNo(int tmtProfileType) {
		return msProfileInfoModule.getExpNameProfileNo(tmtProfileType);
	}

	@Override
	public int getScanNo(int profileNo) {
		return msProfileInfoModule.getScanNo(profileNo);
	}

	@Override
	public List getProfileTypeInfoList(int profileNumber) {
		return msProfileInfoModule.getProfileTypeInfoList(profileNumber);
	}

	@Override
	public List getGPQASearchResultsExistChildProfileNosList(String parentName, String fileType) {
		return msProfileInfoModule.getGPQASearchResultsExistChildProfileNosList(parentName, fileType);
	}

	@Override
	public Vector getCEFParentNamesVector() {
		return msProfileInfoModule.getCEFParentNamesVector();
	}

	/**
	 * Not an override, so it can only be reached through a ProfileManager reference.
	 */
	public Vector getAllProfilesParentNamesVectorForHTPReport() {
		return msProfileInfoModule.getAllProfilesParentNamesVectorForHTPReport();

	}

	/**
	 * Not an override, so it can only be reached through a ProfileManager reference.
	 */
	public Vector getAllProfilesParentNamesVectorForGPQAReport() {
		return msProfileInfoModule.getAllProfilesParentNamesVectorForGPQAReport();
	}

	@Override
	public int getGPQASearchResultsExistNoParentProfileNo(String profileName, String fileType) {
		return msProfileInfoModule.getGPQASearchResultsExistNoParentProfileNo(profileName, fileType);
	}

	@Override
	public Object getProfileNoForNoParent(String profileName, String fileType, List profileNoList) {
		return msProfileInfoModule.getProfileNoForNoParent(profileName, fileType, profileNoList);
	}

	@Override
	public Map getGalmetiaHTPSearchPerformedChildProfileNosMap(String parentName, String fileType, List profileNoList) {
		return msProfileInfoModule.getGalmetiaHTPSearchPerformedChildProfileNosMap(parentName, fileType, profileNoList);
	}

	@Override
	public int getProfileNoForGlycopep(int profileNo) {
		return msProfileInfoModule.getProfileNoForGlycopep(profileNo);
	}

	/**
	 * Method : deleteSearchResults <br>
	 * Description : This method is calling to delete search results of a profile
	 *
	 */
	@Override
	public void deleteSearchResults(int profileNo, boolean isToLoadHtpFetchMenu) {
		// Reads the search option first because the later calls depend on it: updateSearchParam
		// and msProfileInfoModule.deleteSearchResults both take it, so it has to be fetched before
		// anything for this profile is deleted or changed.
		int aSearchOption = lastSearchParamsModule.getParamType(profileNo);
		searchParamsModule.updateSearchParam(profileNo, aSearchOption);
		// Galmetia results for the profile are deleted through the galmetia manager before the profile
		// module removes its own search-result records. The only order shown here is that both run
		// after the search parameters are updated.
		ManagerFactory.getGalmetiaManager().deleteSrchResults(profileNo);
		msProfileInfoModule.deleteSearchResults(profileNo, aSearchOption);
		// The HTP and GPQC popup menus on the top frame are refreshed only when the caller asks
		// for it. Callers that delete results for many profiles in a loop can pass false and
		// refresh once at the end.
		if (isToLoadHtpFetchMenu) {
			itsTopFrame.setHighPopup();
			itsTopFrame.setGPQCPopUp();
		}
	}

	@Override
	public void updateFileType(int structureGlycopeptideProfileNo, String fileType) {
		msProfileInfoModule.updateFileType(structureGlycopeptideProfileNo, fileType);
	}

	@Override
	public void updateProfileDetailsId(int selectedStructureNo, int selectedStructureNo2) {
		msProfileInfoModule.updateProfileDetailsId(selectedStructureNo, selectedStructureNo2);

	}

	@Override
	public List getLoadProfileTreeNodeList() {
		return msProfileInfoModule.getLoadProfileTreeNodeList();
	}

	@Override
	public boolean isProfileLoadedForHTPSearch() {
		return msProfileInfoModule.isProfileLoadedForHTPSearch();
	}

	/**
	 * Not an override, so it can only be reached through a ProfileManager reference.
	 */
	public List getProfileDataResultSet(List profileNoList) {
		return msProfileInfoModule.getProfileDataResultSet(profileNoList);
	}

	@Override
	public ResultSet getProfileNodesInfoResultSetList(String parentName, String fileType, int profileType) {
		return msProfileInfoModule.getProfileNodesInfoResultSetList(parentName, fileType, profileType);
	}

	@Override
	public ResultSet getLCMSDataAnalysisTreeNodeResultSetForProfile(String parentName) {
		return msProfileInfoModule.getLCMSDataAnalysisTreeNodeResultSetForProfile(parentName);
	}

	@Override
	public boolean isNameUnique(String newName, String parentName, int profileType) {
		return msProfileInfoModule.isNameUnique(newName, parentName, profileType);
	}

	@Override
	public List getAllProfile() {
		return msProfileInfoModule.getAllProfile();
	}

	@Override
	public float getMinMZFromProfileInfo(int subProfileNo) {
		return msProfileInfoModule.getMinMZFromProfileInfo(subProfileNo);
	}

	@Override
	public List getProfileNamesForHTPAgilentCEFSearch(Map selectedCEFProfilesMap, HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams) {
		return msProfileInfoModule.getProfileNamesForHTPAgilentCEFSearch(selectedCEFProfilesMap, htpSelectProfilesSpecifyRangeParams);
	}

	@Override
	public List getProfileDataListForOtherThanAgilentCEFProfiles(Map selectedOtherProfilesMap, HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams, List msLevelCounterList) {
		return msProfileInfoModule.getProfileDataListForOtherThanAgilentCEFProfiles(selectedOtherProfilesMap, htpSelectProfilesSpecifyRangeParams, msLevelCounterList);
	}

	@Override
	public List getOthersProfileParentInfoForHTPForLCMS(Map selectedOtherProfilesMap, HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams, List msLevelCounterList) {
		return msProfileInfoModule.getOthersProfileParentInfoForHTPForLCMS(selectedOtherProfilesMap, htpSelectProfilesSpecifyRangeParams, msLevelCounterList);
	}

	@Override
	public Map getAlreadyLoadedScansForWiff(String selectedFileName, Set sampleNoSet) {
		return msProfileInfoModule.getAlreadyLoadedScansForWiff(selectedFileName, sampleNoSet);
	}

	@Override
	public List addWiff(Vector mByZIntensityVector, String selectedFileName, int fileFormat, int lastProfileNo, int fileNo, int maximumNodeNo, boolean structureNodeSelected, boolean glycoPepNodeSelected) {
		// The arguments are passed through unchanged, and the module's list is returned as is.
		return msProfileInfoModule.addWiff(mByZIntensityVector, selectedFileName, fileFormat, lastProfileNo, fileNo, maximumNodeNo, structureNodeSelected, glycoPepNodeSelected);
	}

	/**
	 * Any SQLException from the module is passed on to the caller.
	 */
	@Override
	public int getMaxProfileNumber() throws SQLException {
		return msProfileInfoModule.getMaxProfileNumber();
	}

	@Override
	public boolean checkIfWIFFFileExists(String parentName, String profileName, int profileType) {
		return msProfileInfoModule.checkIfWIFFFileExists(parentName, profileName, profileType);
	}

	@Override
	public int getFileNo(String currentSampleFileName, int fileFormat) {
		return msProfileInfoModule.getFileNo(currentSampleFileName, fileFormat);
	}

	@Override
	public int getMaxProfileNodeNo() {
		return msProfileInfoModule.getMaxProfileNodeNo();
	}

	@Override
	public String giveStructureSequence(int selectedtructureProfileNo) {
		return msProfileInfoModule.giveStructureSequence(selectedtructureProfileNo);
	}

	@Override
	public AgilentFileData getAgilentFileDataObjectForExport(String fileName, String getAgilentFileDataObjectForExportQuery) {
		// This is the only call routed through agilentFileInfoModule. The query text is supplied
		// by the caller and passed through as given.
		return agilentFileInfoModule.getAgilentFileDataObjectForExport(fileName, getAgilentFileDataObjectForExportQuery);
	}

	/**
	 * returns default path
	 *
	 * @return itsDefaultPath
	 */
	public String getDefaultPath() {
		return itsDefaultPath;
	}

	/**
	 * set itsDefaultPath with defaultPath
	 *
	 * @param defaultPath
	 */
	public void setDefaultPath(String defaultPath) {
		itsDefaultPath = defaultPath;
	}

	public String getLastVisitedDir() {
		return itsLastVisitedDir;
	}

	public void setLastVisitedDir(String lastVisitedDir) {
		itsLastVisitedDir = lastVisitedDir;
	}

	public MSProfileInfoModule getMsProfileInfoModule() {
		return msProfileInfoModule;
	}

	public void setMsProfileInfoModule(MSProfileInfoModule msProfileInfoModule) {
		this.msProfileInfoModule = msProfileInfoModule;
	}

	public AgilentFileInfoModule getAgilentFileInfoModule() {
		return agilentFileInfoModule;
	}

	public void setAgilentFileInfoModule(AgilentFileInfoModule agilentFileInfoModule) {
		this.agilentFileInfoModule = agilentFileInfoModule;
	}

	/**
	 * @return the lastSearchParamsModule
	 */
	public LastSearchParamsModule getLastSearchParamsModule() {
		return lastSearchParamsModule;
	}

	/**
	 * @param lastSearchParamsModule
	 *            the lastSearchParamsModule to set
	 */
	public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule) {
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	@Override
	public ResultSet getScanInfoResultSet(String fileName, String fileType, String getScanInfoResultSetQuery) {
		// The query text is supplied by the caller and passed to the module as given.
		return msProfileInfoModule.getScanInfoResultSet(fileName, fileType, getScanInfoResultSetQuery);
	}

	@Override
	public void setSearchResultStatus(int profileNo, int gpqcHtpSearch) {
		msProfileInfoModule.setSearchResultStatus(profileNo, gpqcHtpSearch);

	}

	/**
	 * Overloads getProfileNo(String), but takes a number as well and returns a single profile
	 * number rather than a list.
	 */
	@Override
	public int getProfileNo(String sequencName, int number) {
		return msProfileInfoModule.getProfileNo(sequencName, number);
	}

	@Override
	public int getR_ConditionNo(int profileNo) {
		return msProfileInfoModule.getR_ConditionNo(profileNo);
	}

	/**
	 * This method is calling to get formatted Profile Name Map
	 */
	@Override
	public Map getFormattedProfileNameMap() {
		// A TreeMap keeps the entries ordered by ascending profile number, whatever order
		// getProfileNames returns them in. If two entries share a profile number, the later one
		// replaces the earlier, so the map holds one name per profile number.
		Map<Integer, String> mapOfNames = new TreeMap<Integer, String>();
		// Each element of this list is cast to ProfileData in the loop below. Any other element
		// type fails with a ClassCastException. An empty list yields an empty map.
		List profileDetailsList = msProfileInfoModule.getProfileNames();
		Iterator aIterator = profileDetailsList.iterator();
		while (aIterator.hasNext()) {
			ProfileData profileData = (ProfileData) aIterator.next();
			// The display name is rebuilt from the profile number through
			// getFormattedProfileNameWithBracket. The name held in the ProfileData entry is not
			// used here, so the map reflects whatever formatting that helper applies.
			String aProfileName = getFormattedProfileNameWithBracket(profileData.getProfileNo());
			mapOfNames.put(profileData.getProfileNo(), aProfileName);
		}
		return mapOfNames;
	}

	/**
	 * Method : giveProfileDBversion() <br>
	 * Description : This method is calling to give profile DB version <br>
	 */
	@Override
	public float giveProfileDBversion(int profileNumber) throws Exception {
		// Declared to throw Exception, so callers must handle any failure raised by the module.
		return msProfileInfoModule.giveProfileDBversion(profileNumber);
	}

	/**
	 * Method : updateDBVersion() <br>
	 * Description : This method is calling to update the DB version <br>
	 */
	@Override
	public void updateDBVersion(int profileNo, float dbVersion) throws SQLException {
		// Any SQLException from the module is passed on to the caller.
		msProfileInfoModule.updateDBVersion(profileNo, dbVersion);
	}

	/**
	 * Returns the profile number of the glycopeptide node with the given name
	 * and profile type.
	 */
	@Override
	public int getProfileNoForGlycoPeptideNode(String glycoPeptideNodeName, int glycoPeptideProfileType) {
		return msProfileInfoModule.getProfileNoForGlycoPeptideNode(glycoPeptideNodeName, glycoPeptideProfileType);
	}
}
