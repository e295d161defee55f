package com.braderen.glycomics.manager;

import com.braderen.glycomics.database.LCMSDataAnalysisNodeDetailsModule;
import com.braderen.glycomics.database.LCMSDataAnalysisSearchResultsModule;
import com.braderen.glycomics.database.LCMSPeakListsSearchResultsGPQCModule;
import com.braderen.glycomics.database.LCMSPeakListsSearchResultsModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton that passes LC-MS analysis queries and deletes on to the database modules.
 * Modules come in by field injection or through the setters.
 */
@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable {

	@Autowired
	private LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule;

	@Autowired
	private LCMSDataAnalysisSearchResultsModule lcmsDataAnalysisSearchResultsModule;

	@Autowired
	private LCMSPeakListsSearchResultsGPQCModule lcmsPeakListsSearchResultsGPQCModule;

	@Autowired
	private LCMSPeakListsSearchResultsModule lcmsPeakListsSearchResultsModule;

	@Autowired
	private SearchParamsModule searchParamsModule;

	/**
	 * The lifecycle overrides below are empty, so calls to load, delete, search, deleteAll,
	 * clearResults and export have no effect here.
	 */
	@Override
	public void load() {

	}

	@Override
	public void delete() {
	}

	@Override
	public void search() {
	}

	@Override
	public void deleteAll() {

	}

	@Override
	public void clearResults() {

	}

	@Override
	public void export() {

	}

	/**
	 * Deletes the search results for one result node under one parent profile from the peak-list
	 * store, the LC-MS store and the GPQC store, in that order. A throw stops the later deletes.
	 */
	public void deletePeakListSearchResults(int aParentPeakListProfileNo, int aPlistSearchRsltNode) {
		lcmsPeakListsSearchResultsModule.deletePeakListSearchResults(aParentPeakListProfileNo, aPlistSearchRsltNode);
		lcmsPeakListsSearchResultsModule.deleteLcmsPeakListSearchResults(aParentPeakListProfileNo,
				aPlistSearchRsltNode);
		lcmsPeakListsSearchResultsGPQCModule.deleteLcmsPeakListSearchResultsGPQK(aParentPeakListProfileNo,
				aPlistSearchRsltNode);
	}

	/**
	 * Removes the same three groups of records as the two-argument form, but selects them by the
	 * result node alone, in a different order for the first two deletes. There is no transaction
	 * here, so a failure part way leaves the earlier deletes in place.
	 */
	public void deletePeakListSearchResults(int aPlistSearchRsltNode) {
		lcmsPeakListsSearchResultsModule.deleteLcmsPeakListSearchResults(aPlistSearchRsltNode);
		lcmsPeakListsSearchResultsModule.deletePeakListSearchResults(aPlistSearchRsltNode);
		lcmsPeakListsSearchResultsGPQCModule.deleteLcmsPeakListSearchResultsGPQK(aPlistSearchRsltNode);
	}

	public Vector getLCMSPeakListSearchResults_GPQC(int aNodeID, String sortByColumnNo, String orderByColumnNo,
			String sortOrder) {
		return lcmsPeakListsSearchResultsGPQCModule.getLCMSPeakListSearchResults_GPQC(aNodeID, sortByColumnNo,
				orderByColumnNo, sortOrder);
	}

	public PeakList getLCMSPeakListObjectForSearchNode(int aParentNodeID) {
		return lcmsDataAnalysisSearchResultsModule.getLCMSPeakListObjectForSearchNode(aParentNodeID);
	}

	public int getPeakListForProfileID(int aProfileID) {
		return lcmsDataAnalysisNodeDetailsModule.getPeakListForProfileID(aProfileID);
	}

	public String getParentTypeForProfileNo(String aProfileNo) {
		return lcmsDataAnalysisNodeDetailsModule.getParentTypeForProfileNo(aProfileNo);
	}

	public Vector getLCMSPeakListSearchResults(int profileNo) {
		return lcmsPeakListsSearchResultsModule.getLCMSPeakListSearchResults(profileNo);
	}

	public Vector getLCMSPeakListSearchResults_GPQC(int aPlSearchRsltProfileNO) {
		Vector lvTemp = lcmsPeakListsSearchResultsGPQCModule.getLCMSPeakListSearchResults_GPQC(aPlSearchRsltProfileNO);

		// A null or empty result is returned as it is, without enrichment. Callers still have to
		// handle null.
		if (lvTemp != null && !lvTemp.isEmpty()) {
			// Append galmetia info and chemical formula for the galmetia ids in columns 16 and 17
			for (int i = 0; i < lvTemp.size(); i++) {
				// Rows are changed in place, so the Vector returned by the module gets the extra
				// columns too. Calling this twice on the same rows would append them twice.
				Vector lvTemp1 = (Vector) lvTemp.get(i);
				// Each row must have at least 18 columns, and columns 16 and 17 must hold integer
				// galmetia ids as text. Otherwise get or parseInt throws, which ends the loop and
				// the call.
				int currentGalmetia1 = Integer.parseInt(lvTemp1.get(16).toString());
				// The four appended values always go at the end of the row in this order: info and
				// formula for the galmetia in column 16, then info and formula for the galmetia in
				// column 17. For an 18-column row they land at indexes 18, 19, 20 and 21, so
				// readers of those indexes depend on this order.
				lvTemp1.add(ManagerFactory.getGalmetiaManager().getGalmetiaInfo(currentGalmetia1));
				lvTemp1.add(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(currentGalmetia1));

				int currentGalmetia2 = Integer.parseInt(lvTemp1.get(17).toString());
				lvTemp1.add(ManagerFactory.getGalmetiaManager().getGalmetiaInfo(currentGalmetia2));
				lvTemp1.add(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(currentGalmetia2));
			}

			return lvTemp;
		} else {
			return lvTemp;
		}

	}

	public String getPeakListType(int aPlSearchRsltNode) {
		return lcmsDataAnalysisNodeDetailsModule.getPeakListType(aPlSearchRsltNode);
	}

	public void addLCMSPeakListSearchResults(int aResultsNode, Vector alData) {
		lcmsPeakListsSearchResultsModule.addLCMSPeakListSearchResults(aResultsNode, alData);
	}

	public void addLCMSPeakListSearchResults_GPQC(int aResultsNode, Vector alData) {
		lcmsPeakListsSearchResultsGPQCModule.addLCMSPeakListSearchResults_GPQC(aResultsNode, alData);
	}

	public List getProfileNoListForPeaklistSearchRsltPanel(int aPlSearchRsltNode) {
		return lcmsPeakListsSearchResultsModule.getProfileNoListForPeaklistSearchRsltPanel(aPlSearchRsltNode);
	}

	public LCMSDataAnalysisNodeDetailsModule getLcmsDataAnalysisNodeDetailsModule() {
		return lcmsDataAnalysisNodeDetailsModule;
	}

	public void setLcmsDataAnalysisNodeDetailsModule(
			LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule) {
		this.lcmsDataAnalysisNodeDetailsModule = lcmsDataAnalysisNodeDetailsModule;
	}

	public LCMSDataAnalysisSearchResultsModule getLcmsDataAnalysisSearchResultsModule() {
		return lcmsDataAnalysisSearchResultsModule;
	}

	public void setLcmsDataAnalysisSearchResultsModule(
			LCMSDataAnalysisSearchResultsModule lcmsDataAnalysisSearchResultsModule) {
		this.lcmsDataAnalysisSearchResultsModule = lcmsDataAnalysisSearchResultsModule;
	}

	public LCMSPeakListsSearchResultsGPQCModule getLcmsPeakListsSearchResultsGPQKModule() {
		return lcmsPeakListsSearchResultsGPQCModule;
	}

	/**
	 * The accessor names spell the module as GPQK while the field is GPQC. Renaming either one
	 * changes the property name used by any bean wiring through these setters.
	 */
	public void setLcmsPeakListsSearchResultsGPQKModule(
			LCMSPeakListsSearchResultsGPQCModule lcmsPeakListsSearchResultsGPQKModule) {
		this.lcmsPeakListsSearchResultsGPQCModule = lcmsPeakListsSearchResultsGPQKModule;
	}

	public LCMSPeakListsSearchResultsModule getLcmsPeakListsSearchResultsModule() {
		return lcmsPeakListsSearchResultsModule;
	}

	public void setLcmsPeakListsSearchResultsModule(
			LCMSPeakListsSearchResultsModule lcmsPeakListsSearchResultsModule) {
		this.lcmsPeakListsSearchResultsModule = lcmsPeakListsSearchResultsModule;
	}

	/**
	 * Clears only the GPQC results for a parent profile; the non-GPQC peak-list results are left
	 * unchanged.
	 */
	public void deletePeakListSearchResults_GPQC(int aParentPeakListProfileNo) {
		lcmsPeakListsSearchResultsGPQCModule.deletePeakListSearchResults(aParentPeakListProfileNo);
		lcmsPeakListsSearchResultsGPQCModule.deleteLcmsPeakListSearchResultsGPQK(aParentPeakListProfileNo);
	}

	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
		this.searchParamsModule = searchParamsModule;
	}

	public String getPeakListName(int aPlSearchRsltNode) {
		return lcmsDataAnalysisNodeDetailsModule.getPeakListName(aPlSearchRsltNode);
	}

	public String getBasePeaklistIDForPeakList(int aPlSearchRsltNode) {
		return lcmsDataAnalysisNodeDetailsModule.getBasePeaklistIDForPeakList(aPlSearchRsltNode);
	}

	public String getPeakListBaseProfileID(int aPlSearchRsltNode) {
		return lcmsDataAnalysisNodeDetailsModule.getPeakListBaseProfileID(aPlSearchRsltNode);
	}

}
