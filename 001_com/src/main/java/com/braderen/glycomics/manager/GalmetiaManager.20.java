package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.database.EdgeInfoModule;
import com.braderen.glycomics.database.FragmentDetailInfoModule;
import com.braderen.glycomics.database.FragmentParentMassMBZInfoModule;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.GalmetiaOtherInfoModule;
import com.braderen.glycomics.database.HighThroughPutProcessModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.MSNFragmentDetailsModule;
import com.braderen.glycomics.database.NodeInfoModule;
import com.braderen.glycomics.database.PeptideFragmentInfoModule;
import com.braderen.glycomics.database.SaveNewGalmetiaInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.database.SearchResultsModule;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.product.manager.AbstractManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service facade over the galmetia database modules; nearly every method forwards to one
 * module unchanged, so behaviour on unknown ids, empty lists or nulls is whatever that module
 * does. It declares Runnable, but no run method is shown in this class.
 */
@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

	/**
	 * Not injected, unlike the fields below; it stays null until setGalmetiaDrawingAttributes is
	 * called.
	 */
	private GalmetiaDrawingAttributes galmetiaDrawingAttributes;

	/**
	 * Field injection fills the modules; the setters further down also let callers or tests
	 * replace any of them after construction.
	 */
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;
	@Autowired
	private MSNFragmentDetailsModule msnFragmentDetailsModule;
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	@Autowired
	private HighThroughPutProcessModule highThroughPutProcessModule;
	@Autowired
	private SearchResultsModule searchResultsModule;
	@Autowired
	private PeptideFragmentInfoModule peptideFragmentInfoModule;
	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;
	/**
	 * The field name says MZ while its type and setter say MBZ; the setter is the only accessor,
	 * since no getter exists for this module.
	 */
	@Autowired
	private FragmentParentMassMBZInfoModule fragmentParentMassMzInfoModule;
	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;
	@Autowired
	private NodeInfoModule nodeInfoModule;
	@Autowired
	private SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;
	@Autowired
	private EdgeInfoModule edgeInfoModule;
	@Autowired
	private SearchParamsModule searchParamsModule;

	public List getMSnChainIDDetails(int profileGalmetiaId) {
		return msnFragmentDetailsModule.getMSnChainIDDetails(profileGalmetiaId);
	}

	public double getGalmetiaPrecIonMZ(int profileGalmetiaId) {
		return galmetiaInfoModule.getGalmetiaPrecIonMZ(profileGalmetiaId);
	}

	/**
	 * Removes one MSn fragment from every place it is stored: the MSn detail row for the chain,
	 * then node rows, edge rows and fragment detail rows keyed by galmetia and fragment id. Nothing
	 * here makes the four calls atomic, so a failure partway leaves the earlier deletions in
	 * place.
	 */
	public void deleteMSnFragDetails(int profileGalmetiaId, int fragId,
			int chainId) {

		msnFragmentDetailsModule.deleteMSnFragDetails(profileGalmetiaId, fragId,
				chainId);
		// Node and edge rows are keyed by galmetia and fragment only, not chain, so these removals
		// cover the fragment on every chain.
		nodeInfoModule.deleteFromNodeInfo(profileGalmetiaId, fragId);
		edgeInfoModule.deleteFromEdgeInfo(profileGalmetiaId, fragId);
		fragmentDetailInfoModule.deleteFromFragDetailInfo(profileGalmetiaId,
				fragId);
	}

	public boolean isProfileAssociatedInMSn(int selectedNodeNumber) {
		return msnFragmentDetailsModule
				.isProfileAssociatedInMSn(selectedNodeNumber);
	}

	/**
	 * Overload of the boolean form: it takes a list and a set of related profile numbers and
	 * returns a Set, despite the is-prefix.
	 */
	public Set isProfileAssociatedInMSn(List tempList,
			Set<Integer> relatedProfileNumberSet) {
		return msnFragmentDetailsModule.isProfileAssociatedInMSn(tempList,
				relatedProfileNumberSet);
	}

	/**
	 * The static delete-search-param flag on GalmetiaInfoModule decides whether this call keeps the
	 * stored search parameters. When the flag is false, both the current and the last-used
	 * parameters for the profile are deleted. When it is true, they are kept and the flag is
	 * reset, so it affects only this one call and later calls delete again. Because the flag is
	 * static, it is shared by all callers and threads.
	 */
	public void deleteSrchResults(int profileNumber) {
		searchResultsModule.deleteSrchResults(profileNumber);
		if (!GalmetiaInfoModule.getIsDeleteSearchParam()) {
			deleteFromSearchParameters(profileNumber);
			deleteFromLastSearchParameters(profileNumber);
		} else {
			// Reset before the final delete, so a set flag is consumed even if the following call
			// throws.
			GalmetiaInfoModule.setIsDeleteSearchParam(false);
		}
		// Always runs, whichever branch was taken; 0 is passed as the second argument unchanged.
		searchResultsModule.deleteSrchResultsFromSearchResults(profileNumber, 0);

	}

	/**
	 * Only this lookup declares SQLException; most other search-result calls here declare nothing.
	 */
	public boolean isSearchResultsExist(int profileGalmetiaId)
			throws SQLException {
		return searchResultsModule.isSearchResultsExist(profileGalmetiaId);
	}

	public List getPercentageMatches(int profileGalmetiaId) {
		return galmetiaInfoModule.getPercentageMatches(profileGalmetiaId);
	}

	public int getBaseProfileGalmetiaID(int profileNo) {
		return searchResultsModule.getBaseProfileGalmetiaID(profileNo);
	}

	public boolean getIsFragExist(int key) {
		return fragmentParentMassMzInfoModule.getIsFragExist(key);
	}

	public String getGalmetiaSequence(int profileGalmetiaId) {
		return galmetiaInfoModule.getGalmetiaSequence(profileGalmetiaId);
	}

	/**
	 * searchOption is forwarded as given, and the module decides how it is stored.
	 */
	public void addStandSearchParameterInfo(int profileNo,
			StandardSearchParameters structureFragmentParameter,
			int searchOption) {
		searchParamsModule.addStandSearchParameterInfo(profileNo,
				structureFragmentParameter, searchOption);
	}

	/**
	 * The parameter spelled dafaultparam is passed on unchanged; the returned int is the module's
	 * result.
	 */
	public int addStructDetails(int selStructureNo,
			List galmetiaList, int dafaultparam, boolean isImageEdited) {
		return galmetiaInfoModule.addStructDetails(selStructureNo, galmetiaList,
				dafaultparam,isImageEdited);
	}

	/**
	 * Overload keyed by a single key. The four-argument form further down also takes fragment id
	 * and MS level, and it declares Exception rather than SQLException.
	 */
	public void addFragmentInfoDetails(int key, FragmentInfoDetail fragmentDetailInfoObj)
			throws SQLException { 
		fragmentDetailInfoModule.addFragmentInfoDetails(key,
				fragmentDetailInfoObj);
	}

	public void updateParentInfo(int profileGalmetiaId,
			String versionNo, String peptideDatabaseVersion) {
		galmetiaInfoModule.updateParentInfo(profileGalmetiaId, versionNo,
				peptideDatabaseVersion);
	}

	/**
	 * Method name starts with a capital letter, matching the module method it calls; the six
	 * counts are forwarded in the same order.
	 */
	public void UpdateFragCountForStruc(int profileGalmetiaId, int linear,
			int crLinear, int glyFragListSize, int crossFragListSize,
			int glyGlyFragListSize, int crossGlyFragListSize) {
		galmetiaInfoModule.UpdateFragCountForStruc(profileGalmetiaId, linear,
				crLinear, glyFragListSize, crossFragListSize, glyGlyFragListSize,
				crossGlyFragListSize);
	}

	/**
	 * Resolves through the search results module, while isGalmetiaIDTemp below asks the new-galmetia
	 * module about the same pair of ids.
	 */
	public int getProfileGalmetiaId(int selStructureNo, int profileGalmetiaId) {
		return searchResultsModule.getProfileGalmetiaId(selStructureNo,
				profileGalmetiaId);
	}
 
	public boolean isGalmetiaIDTemp(int selStructureNo, int profileGalmetiaId) {
		return saveNewGalmetiaInfoModule.isGalmetiaIDTemp(selStructureNo,
				profileGalmetiaId);
	}

	public int getGalmetiaNo(int profileGalmetiaId) {
		// Delegates to getGalmetia_No; only the name differs.
		return searchResultsModule.getGalmetia_No(profileGalmetiaId);
	}

	public void updateGalmetia(int key, GalmetiaInfo galmetiaInfo) {
		galmetiaInfoModule.updateGalmetia(key, galmetiaInfo);

	}

	public void removePreResults(int selStructureNo) {
		saveNewGalmetiaInfoModule.removePreResults(selStructureNo);
	}

	public StandardSearchParameters getMSnFragmentSearchParameters(
			int profileGalmetiaId, int parentFragId) {
		return msnFragmentDetailsModule.getMSnFragmentSearchParameters(
				profileGalmetiaId, parentFragId);
	}

	public Map getGalmetiaAndFragment_NodeNoMap() {
		return galmetiaInfoModule.getGalmetiaAndFragment_NodeNoMap();
	}

	public void addStructureInfo(StructureInfoDetail structureInfoDetail,
			int profileGalmetiaId, int fragId) throws SQLException {
		galmetiaInfoModule.addStructureInfo(structureInfoDetail, profileGalmetiaId,
				fragId);
	}

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_Complete(int profileGalmetiaId)
			throws SQLException {
		return galmetiaInfoModule.getParsedGalmetiaInfo_Complete(profileGalmetiaId);
	}

	/**
	 * The node and edge number lists select the part of the structure that belongs to the fragment
	 * under parentFragId.
	 */
	public ParsedGalmetiaInfo getParsedGalmetiaInfo_ForFragment(
			int profileGalmetiaId, int parentFragId, List fragmentNodeNoList,
			List fragmentEdgeNoList) throws SQLException {
		return galmetiaInfoModule.getParsedGalmetiaInfo_ForFragment(profileGalmetiaId,
				parentFragId, fragmentNodeNoList, fragmentEdgeNoList);
	}

	/**
	 * The next fragment id comes from fragment detail rows, so deleteMSnFragDetails affects what
	 * it returns.
	 */
	public int getNextMSnFragID(int profileGalmetiaId) {
		return fragmentDetailInfoModule.getNextMSnFragID(profileGalmetiaId);
	}

	public Map getDeltaMassMap(int profileGalmetiaId, int fragId) {
		return nodeInfoModule.getDeltaMassMap(profileGalmetiaId, fragId);
	}

	public boolean isFragmentExistsAsParent(int profileGalmetiaId, int fragId) {
		return msnFragmentDetailsModule.isFragmentExistsAsParent(
				profileGalmetiaId, fragId);
	}

	public void addFragmentInfoDetails(int profileGalmetiaId,
			FragmentInfoDetail fragmentInfoDetail, int fragId, int msLevel)
			throws Exception {
		fragmentDetailInfoModule.addFragmentInfoDetails(profileGalmetiaId,
				fragmentInfoDetail, fragId, msLevel);
	}

	public void addMSnFragmentDetails(MSnFragmentDetails fragDetail) {
		msnFragmentDetailsModule.addMSnFragmentDetails(fragDetail);
	}

	public double getPeptideMatch(int profileGalmetiaId) {
		return galmetiaInfoModule.getPeptideMatch(profileGalmetiaId);
	}

	public void updatePercentageMatch(String percentageMatch1,
			String percentageMatch2, String percentageMatch3,
			String percentageMatch4, String percentageMatchValue,
			int profileGalmetiaId) {
		galmetiaInfoModule.updatePercentageMatch(percentageMatch1,
				percentageMatch2, percentageMatch3, percentageMatch4,
				percentageMatchValue, profileGalmetiaId);
	}

	public int getIncludeDerivative(int searchResultItemId) {
		return galmetiaInfoModule.getIncludeDerivative(searchResultItemId);
	}

	public StructureInfoDetail getGalmetiaStructureInfo(int searchResultItemId,
			int fragmentId) throws SQLException {
		return galmetiaInfoModule.getGalmetiaStructureInfo(searchResultItemId,
				fragmentId);
	}

	public Map addGalmetiaInfo_ForKnownG_Pep(int glycoPeptideNodeNo,
			List galmetiaInfoList) {
		return galmetiaInfoModule.addGalmetiaInfo_ForKnownG_Pep(glycoPeptideNodeNo,
				galmetiaInfoList);
	}

	public int getProfileGalmetiaIDByGalmetiaNo(int highThroughputProfileNo,
			int galmetiaNo) {
		return searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(
				highThroughputProfileNo, galmetiaNo);
	}

	public GalmetiaInfo getGalmetiaInfo(int peptideProfileGalmetiaId1,
			String selectedColumnNamesString,
			GenerateReportParam generateReportParam) {
		return galmetiaInfoModule.getGalmetiaInfo(peptideProfileGalmetiaId1,
				selectedColumnNamesString, generateReportParam);
	}

	/**
	 * Returns a live JDBC ResultSet; the caller owns it and must close it and its statement.
	 */
	public ResultSet getHighestScoreMSMSResultsRow(int msProfileNo) {
		return galmetiaInfoModule.getHighestScoreMSMSResultsRow(msProfileNo);
	}

	public Map addGalmetia_ForSelMSComposition_Pep(int glycoPeptideNodeNo,
			ArrayList tempList, ArrayList profileGlyIdList) {
		return galmetiaInfoModule.addGalmetia_ForSelMSComposition_Pep(
				glycoPeptideNodeNo, tempList, profileGlyIdList);
	}

	public Vector getLCMSSearchResultsVectorforMSMS(int lcmsSearchNodeNo,
			int onPanel) {
		return galmetiaInfoModule.getLCMSSearchResultsVectorforMSMS(
				lcmsSearchNodeNo, onPanel);
	}

	/**
	 * The Peal spelling in the method name matches the module method and must stay as it is for
	 * the call to resolve.
	 */
	public Vector getLCMSSearchResultsVectorforPealListNode(
			int lcmsSearchNodeNo, String selectedNodePeakListName,
			String sortByOption, String thenByOption, String orderOption,
			boolean isPeptideAvailableInPeakListResults) {
		return galmetiaInfoModule.getLCMSSearchResultsVectorforPealListNode(
				lcmsSearchNodeNo, selectedNodePeakListName, sortByOption,
				thenByOption, orderOption, isPeptideAvailableInPeakListResults);
	}

	public Vector getLCMSSearchResultsVectorforMSMSExport(
			int lcmsSearchNodeNo, String selectedNodePeakListName,
			String exportOption, String sortByOption, String thenByOption,
			String orderOption) {
		return galmetiaInfoModule.getLCMSSearchResultsVectorforMSMSExport(
				lcmsSearchNodeNo, selectedNodePeakListName, exportOption,
				sortByOption, thenByOption, orderOption);
	}

	/**
	 * Same dafaultparam spelling as in addStructDetails.
	 */
	public void deleteTempResults(int structureNo, int dafaultparam) {
		saveNewGalmetiaInfoModule.deleteTempResults(structureNo, dafaultparam);

	}

	/**
	 * Also called from deleteSrchResults when the shared flag is false.
	 */
	public void deleteFromLastSearchParameters(int structureNumber) {
		lastSearchParamsModule.deleteFromLastSearchParameters(structureNumber);
	}

	public void deleteFromSearchParameters(int structureNumber) {
		searchParamsModule.deleteFromSearchParameters(structureNumber);

	}

	public GalmetiaDrawingAttributes getGalmetiaDrawingAttributes() {
		return galmetiaDrawingAttributes;
	}

	public void setGalmetiaDrawingAttributes(
			GalmetiaDrawingAttributes galmetiaDrawingAttributes) {
		this.galmetiaDrawingAttributes = galmetiaDrawingAttributes;
	}

	public GalmetiaInfoModule getGalmetiaInfoModule() {
		return galmetiaInfoModule;
	}

	public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModule) {
		this.galmetiaInfoModule = galmetiaInfoModule;
	}

	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
		this.searchParamsModule = searchParamsModule;
	}

	public MSNFragmentDetailsModule getMsnFragmentDetailsModule() {
		return msnFragmentDetailsModule;
	}

	public void setMsnFragmentDetailsModule(
			MSNFragmentDetailsModule msnFragmentDetailsModule) {
		this.msnFragmentDetailsModule = msnFragmentDetailsModule;
	}

	public HighThroughPutProcessModule getHighThroughPutProcessModule() {
		return highThroughPutProcessModule;
	}

	public void setHighThroughPutProcessModule(
			HighThroughPutProcessModule highThroughPutProcessModule) {
		this.highThroughPutProcessModule = highThroughPutProcessModule;
	}

	public PeptideFragmentInfoModule getPeptideFragmentInfoModule() {
		return peptideFragmentInfoModule;
	}

	public void setPeptideFragmentInfoModule(
			PeptideFragmentInfoModule peptideFragmentInfoModule) {
		this.peptideFragmentInfoModule = peptideFragmentInfoModule;
	}

	public FragmentDetailInfoModule getFragmentDetailInfoModule() {
		return fragmentDetailInfoModule;
	}

	public void setFragmentDetailInfoModule(
			FragmentDetailInfoModule fragmentDetailInfoModule) {
		this.fragmentDetailInfoModule = fragmentDetailInfoModule;
	}

	public void setFragmentParentMassMBZInfoModule(
			FragmentParentMassMBZInfoModule fragmentParentMassMzInfoModule) {
		this.fragmentParentMassMzInfoModule = fragmentParentMassMzInfoModule;
	}

	public GalmetiaOtherInfoModule getGalmetiaOtherInfoModule() {
		return galmetiaOtherInfoModule;
	}

	public void setGalmetiaOtherInfoModule(
			GalmetiaOtherInfoModule galmetiaOtherInfoModule) {
		this.galmetiaOtherInfoModule = galmetiaOtherInfoModule;
	}

	public NodeInfoModule getNodeInfoModule() {
		return nodeInfoModule;
	}

	public void setNodeInfoModule(NodeInfoModule nodeInfoModule) {
		this.nodeInfoModule = nodeInfoModule;
	}

	/**
	 * Two overloads: one takes search result item ids as an int array, the other takes profile
	 * galmetia ids as a list; both can throw Exception.
	 */
	public FragmentInfoDetail[] getGalmetiaFragInfo(int[] theSearchResultItemID) throws Exception {
		return fragmentDetailInfoModule.getGalmetiaFragInfo(theSearchResultItemID);
	}

	public EdgeInfoModule getEdgeInfoModule() {
		return edgeInfoModule;
	}

	public void setEdgeInfoModule(EdgeInfoModule edgeInfoModule) {
		this.edgeInfoModule = edgeInfoModule;
	}

	/**
	 * Takes a string galmetia id, unlike the int-based lookups above.
	 */
	public int getProfileGalmetiaID(String galmetiaID) {
		return searchResultsModule.getProfileGalmetiaID(galmetiaID);
	}

	public Vector getGalmetiaExportVector(int profilePepId) {
		return galmetiaInfoModule.getGalmetiaExportVector(profilePepId);
	}

	public String[] getGalmetiaSequences(List profileGalmetiaIdList) {
		return galmetiaInfoModule.getGalmetiaSequences(profileGalmetiaIdList);
	}

	/**
	 * Name differs from the module method getGalmetiaInfoDataVector, so searching by name alone
	 * finds only one of the two.
	 */
	public Vector getGalmetiaDataVector(int theProfileNo, int theGalmetiaNo) {
		return galmetiaInfoModule.getGalmetiaInfoDataVector(theProfileNo, theGalmetiaNo);
	}

	public FragmentInfoDetail[] getGalmetiaFragInfo(List profileGalmetiaIdList) throws Exception {
		return fragmentDetailInfoModule.getGalmetiaFragInfo(profileGalmetiaIdList);
	}

	public List getProfileGalmetiaIDList(int profileNo, int galmetiaNo) {
		return searchResultsModule.getProfileGalmetiaIDList(profileNo,galmetiaNo);
	}

	public SearchResultsModule getSearchResultsModule() {
		return searchResultsModule;
	}

	public void setSearchResultsModule(
			SearchResultsModule searchResultsModule) {
		this.searchResultsModule = searchResultsModule;
	}

	public SaveNewGalmetiaInfoModule getSaveNewGalmetiaInfoModule() {
		return saveNewGalmetiaInfoModule;
	}

	public void setSaveNewGalmetiaInfoModule(
			SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule) {
		this.saveNewGalmetiaInfoModule = saveNewGalmetiaInfoModule;
	}

	public LastSearchParamsModule getLastSearchParamsModule() {
		return lastSearchParamsModule;
	}

	public void setLastSearchParamsModule(
			LastSearchParamsModule lastSearchParamsModule) {
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	public List<String> getAllGalmetiaIdList() {
		return galmetiaInfoModule.getAllGalmetiaIdList();
	}

	public void deletePeptideTemplate(String templateNameToBeRemoved) {
		galmetiaInfoModule.deletePeptideTemplate(templateNameToBeRemoved);
	}

	public FragmentInfo getFragmentInfoObj(int profileGalmetiaId, int fragmentId) {
		return fragmentDetailInfoModule.getFragmentInfoObj(profileGalmetiaId,fragmentId);
	}

}
