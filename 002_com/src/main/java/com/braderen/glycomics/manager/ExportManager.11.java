package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GenerateReportProfileData;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExportManager implements Runnable {

	private TopFrame itsTopFrame;
	private GalmetiaModule itsGalmetiaModule;

	// Gathers search-result profiles, optionally sorts them, and then writes the
	// HTML or spreadsheet report. Also builds the SQL column list and WHERE
	// clause for the galmetia report query.
	class GenerateGalmetiaHTPReportThread implements Runnable {

		private GenerateReportParam itsGenerateReportParam;
		private boolean itsIsHTMLFormat = false;
		private DownLoadPrgDlg itsDownLoadPrgDlg;
		private Map itsSerialNoParentProfileInfoMap = null;

		public void run() {
			
			if((!itsGenerateReportParam.getGalmetiaStructure()) || (!itsIsHTMLFormat)){
				itsDownLoadPrgDlg.setProgressBarInfinite();
			}
			
			ParentProfileInfo aParentProfileInfo = null;
			ParentProfileInfo aParentProfileTypeInfo = null;
			int aSerialNo = -1;
			String aParentName = null;

			MSProfileModule aProfileModule = (MSProfileModule) itsTopFrame
					.getProfileManager().getProfileModule();
			Iterator aIterator = itsSerialNoParentProfileInfoMap.keySet().iterator();
			// Both maps are LinkedHashMap so the report keeps insertion order. That is
			// serial-number order when unsorted, and the comparator order within each serial
			// number when sorted.
			Map aSearchedProfileNoParentProfileInfoMap = new LinkedHashMap();
			Map aSerialNoProfileNoListMap = new LinkedHashMap();
			List aProfileNoList = null;
			while (aIterator.hasNext()) {
				// A fresh list is needed for each parent because the module calls fill it with the
				// profile numbers they find. If the list were shared, one serial number's profiles
				// would leak into another's sort group.
				aProfileNoList = new ArrayList();
				aSerialNo = ((Integer) aIterator.next()).intValue();
				aParentProfileInfo = (ParentProfileInfo) itsSerialNoParentProfileInfoMap.get(aSerialNo);
				aParentName = aParentProfileInfo.getParentName();
				// A blank or whitespace-only parent name is treated the same as null. That profile
				// is then looked up by its own name and mapped to its own info object.
				if (aParentName != null && aParentName.trim().length() > 0) {
					aSearchedProfileNoParentProfileInfoMap.putAll( aProfileModule.getGalmetiaHTPSearchPerformedChildProfileNosMap(
							aParentName, aParentProfileInfo.getFileType(), aProfileNoList));
				} else {
					aSearchedProfileNoParentProfileInfoMap.put( aProfileModule.getProfileNoForNoParent(
							aParentProfileInfo.getProfileName(), aParentProfileInfo
							.getFileType(), aProfileNoList), aParentProfileInfo);
				}

				// The per-serial profile lists are kept only when sorting is on. Otherwise the
				// collected map is passed to the report unchanged.
				if (itsGenerateReportParam.getIsSortResults()) {
					aSerialNoProfileNoListMap.put(aSerialNo, aProfileNoList);
				}
				aProfileNoList = null;
			}

			if (itsGenerateReportParam.getIsSortResults()) {
				// Sorting happens within each serial number's group only. Groups stay in their
				// original serial order, so profiles never move across parents.
				aSerialNo = 0;
				Iterator aSeriallNoIterator = aSerialNoProfileNoListMap.keySet().iterator();
				GenerateReportProfileData aProfileData = null;
				DefaultParameter aDefaultParam = null;
				int aProfileNo = 0;
				List aProfileDataList = null;
				Map aSortedSearchProfileNoParentProfileInfoMap = new LinkedHashMap();
				StandardSearchParameters aSearchParam = null;
				while (aSeriallNoIterator.hasNext()) {
					aSerialNo = ((Integer) aSeriallNoIterator.next()).intValue();
					aProfileNoList = (List) aSerialNoProfileNoListMap.get(aSerialNo);
					aProfileDataList = new ArrayList();
					for(int i = 0; i < aProfileNoList.size(); i++) {
						aProfileNo = ((Integer)aProfileNoList.get(i)).intValue();
						aDefaultParam = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
								.getDefaultParameters(aProfileNo);
						aSearchParam = itsGalmetiaModule.getSearchParameters(aProfileNo,itsGalmetiaModule.getParamType(aProfileNo));
						aProfileData = new GenerateReportProfileData();
						aProfileData.setProfileNo(aProfileNo);
						aProfileData.setMSLevel(aDefaultParam.getMSLevel());
						aProfileData.setPrecursorIntensity(aDefaultParam.getPrecursorIntensity());
						// The parent ion from saved search parameters takes priority over the
						// default precursor m/z. The default is used only when no search
						// parameters exist for the profile.
						if(aSearchParam != null){
							aProfileData.setPrecursorMByZ(aSearchParam.getParentIon());
						}else{
							aProfileData.setPrecursorMByZ(aDefaultParam.getPrecursorMbyZ());
						}
						// An empty retention time becomes "0" so the comparator always gets a
						// value. A time of "  12.5 " is stored as "12.5".
						if(aDefaultParam.getRetentionTime().trim().length() > 0){
							aProfileData.setRetentionTime(aDefaultParam.getRetentionTime().trim());
						}else{
							aProfileData.setRetentionTime("0");
						}
						aProfileDataList.add(aProfileData);
						aProfileData = null;
						aDefaultParam = null;
					}
					
					// A serial number with no profiles adds nothing to the sorted map. Those
					// profiles therefore drop out of the report entirely once sorting is on.
					if(aProfileDataList.size() > 0){
						Collections.sort(aProfileDataList, new ProfileComparator(itsGenerateReportParam.getSortByOption(), itsGenerateReportParam.getThenByOption(), itsGenerateReportParam.getOrder()));
						aProfileNo = 0;
						for(int i = 0; i < aProfileDataList.size(); i++) {
							aProfileNo = ((GenerateReportProfileData)aProfileDataList.get(i)).getProfileNo();
							// A profile number that appears under two serial numbers keeps its
							// first map position. Its value is replaced by the later lookup.
							aSortedSearchProfileNoParentProfileInfoMap.put(aProfileNo, aSearchedProfileNoParentProfileInfoMap.get(aProfileNo));
						}
					}
				}
				aProfileDataList = null;
				// The sorted map replaces the collected one. Any profile number not present in
				// some serial's list is left out of the report.
				aSearchedProfileNoParentProfileInfoMap = aSortedSearchProfileNoParentProfileInfoMap;
			}

			if (itsIsHTMLFormat) {
				generateHTMLReport(aSearchedProfileNoParentProfileInfoMap);
			} else {
				generateXLSReport(aSearchedProfileNoParentProfileInfoMap);
			}

			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY") );
		}
				
		/**
		 * The SELECT list always begins with GALMETIA_ID and always ends with GALMETIA_NO and
		 * PROFILE_GALMETIA_ID. Each optional column carries its own trailing ", ". Because of this,
		 * the final column must have no comma, and any new optional column has to go before
		 * GALMETIA_NO.
		 */
		private String getSelectedColumnNamesString(){
			
			StringBuffer aColNameStringBfr = new StringBuffer();
			aColNameStringBfr.append("GLYCANINFO.GALMETIA_ID, ");
			if (itsGenerateReportParam.getGalmetiaComposition())
				aColNameStringBfr.append("GLYCANINFO.COMPOSITION, ");
			if (itsGenerateReportParam.getGalmetiaMass())
				aColNameStringBfr.append("GLYCANINFO.MASS, ");
			if (itsGenerateReportParam.getCarbohydrateMass())
				aColNameStringBfr.append("GLYCANINFO.COMPMASS, ");
			if (itsGenerateReportParam.getGalmetiaSequence())
				aColNameStringBfr.append("GLYCANINFO.SEQUENCE, ");
			if (itsGenerateReportParam.getPercentMatch()) {
				aColNameStringBfr.append("GLYCANINFO.SG_MATCH, ");
				aColNameStringBfr.append("GLYCANINFO.GG_MATCH, ");
				aColNameStringBfr.append("GLYCANINFO.SC_MATCH, ");
				aColNameStringBfr.append("GLYCANINFO.CG_MATCH, ");
			}
			aColNameStringBfr.append("GLYCANINFO.GALMETIA_SCORE, ");
			if (itsGenerateReportParam.getProximityScore())
				aColNameStringBfr.append("SEARCHRESULTS.P_SCORE, ");
			if (itsGenerateReportParam.getClassItem()) {
				aColNameStringBfr.append("GLYCANINFO.CLASS, ");
			}
			if (itsGenerateReportParam.getNames()) {
				aColNameStringBfr.append("GLYCANINFO.NAME, ");
			}
			if (itsGenerateReportParam.getThresholdPrecursorMZ()) {
				aColNameStringBfr.append("GLYCANINFO.PARENT_ION_MBYZ, ");
			}
			aColNameStringBfr.append("SEARCHRESULTS.GALMETIA_NO, ");
			aColNameStringBfr.append("GLYCANINFO.PROFILE_GALMETIA_ID");
			return aColNameStringBfr.toString();
		}

		/**
		 * Every condition starts with "AND ", so the caller must prepend a WHERE clause that
		 * already has at least one condition. The join on PROFILE_GALMETIA_ID is always present.
		 */
		public String getWhereConditionsString(
				StandardSearchParameters theStandardSearchParameters) {

			StringBuffer aWhereClauseStringBfr = new StringBuffer("");

			aWhereClauseStringBfr.append("AND SEARCHRESULTS.PROFILE_GALMETIA_ID = GLYCANINFO.PROFILE_GALMETIA_ID ");
			FragmentationPatternData aFragmentationPatternData = theStandardSearchParameters
					.getFragmentationPatternData();

			// A match threshold is applied only when that fragmentation type was part of the
			// original search and the report option is ticked. If the fragmentation type was not
			// searched, its MATCH column has no meaningful value to filter on.
			if (aFragmentationPatternData.isGlycosidicCheckBox()
					&& itsGenerateReportParam.getSingleGlycosidicMatch()) {
				aWhereClauseStringBfr.append("AND GLYCANINFO.SG_MATCH >= "
						+ itsGenerateReportParam
								.getSingleGlycosidicMatchValue() + " ");
			}
			if (aFragmentationPatternData.isGlycosidic_GlycosidicBox()
					&& itsGenerateReportParam.getGlycosidicGlycosidicMatch()) {
				aWhereClauseStringBfr.append("AND GLYCANINFO.GG_MATCH >= "
						+ itsGenerateReportParam
								.getGlycosidicGlycosidicMatchValue() + " ");
			}
			if (aFragmentationPatternData.isCrossRingCheckBox()
					&& itsGenerateReportParam.getSingleCrossRingMatch()) {
				aWhereClauseStringBfr.append("AND GLYCANINFO.SC_MATCH >= "
						+ itsGenerateReportParam.getSingleCrossRingMatchValue()
						+ " ");
			}
			if (aFragmentationPatternData.isGlycosidic_CrossRingBox()
					&& itsGenerateReportParam
							.getCrossRingGlycosidicMatch()) {
				aWhereClauseStringBfr.append("AND GLYCANINFO.CG_MATCH >= "
						+ itsGenerateReportParam
								.getCrossRingGlycosidicMatchValue() + " ");
			}
			if (itsGenerateReportParam.getThresholdProximityScore()) {
				aWhereClauseStringBfr.append("AND SEARCHRESULTS.P_SCORE >= "
						+ itsGenerateReportParam
								.getThresholdProximityScoreValue() + " ");
			}

			return aWhereClauseStringBfr.toString();
		}
	}
}
