package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.database.FragmentDetailInfoModule;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.HighThroughPutProcessModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.PeptideFragmentInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.database.SearchResultsModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.utility.HTPParameterZipperThread;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;

import java.awt.Cursor;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

/**
 * This class is as an intermediate between all the Modules of a Glycomics and
 * GUI Code. The all the interaction between the Modules & the GUI goes through
 * this Class.
 */

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

	public boolean errorFlagStatus;
	private SGProgressBarDlg sgProgressBarDlg;
	private Set profileNoSet;
	private StandardSearchParameters highParameters;
	private HashMap profileDataMap;
	/**
	 * The search type starts as 0 until setSearchType is called.
	 */
	private int searchType = 0;
	private int totalMbyZCount;

	/**
	 * No shown code assigns this field, so its getter returns 0.0 unless it is set elsewhere in
	 * this class.
	 */
	private double htpGpQaOnlyEditRetentionTime;

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int theSearchType) {
		searchType = theSearchType;
	}

	public Map getTopRankedGlycansProfileNoMap(int theProfileNo, int theRankUpto) {
		return galmetiaInfoModule.getTopRankedGlycansProfileNoMap(
				theProfileNo, theRankUpto);
	}

	
	/**
	 * Performs the High Throughput Search(GPQC HTP and STP only) in a
	 * background Thread.
	 * 
	 * @param urlStr
	 * @param theManager
	 */
	public void highThroughputSearchByThread(final String urlStr,
			final GalmetiaManager theManager) {
		// The work runs off the calling thread. The progress dialog is shown after start(), so the
		// worker may already be updating it.
		Thread th = new Thread() {
			public void run() {
				HTPParameterZipperThread results = new HTPParameterZipperThread(
						profileDataMap, highParameters, sgProgressBarDlg, true);

				getTopFrame().getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("SAVING_PARAM_LBL"));
				results.execute();
				// These fields are read from the zipper results only after execute() returns.
				profileNoSet = results.getProfileNoSet();
				totalMbyZCount = results.getTotalMbyZCount();
				String zipFilePath = results.getZipFilePath();
				
				// Options 1 and 2 from the progress dialog skip the server analysis. Any other
				// value runs it.
				if (!(sgProgressBarDlg.getOption() == 2)
						&& !(sgProgressBarDlg.getOption() == 1)) {
					GalmetiaSrchAnalysisManager anaManager = new GalmetiaSrchAnalysisManager(
							getTopFrame(), urlStr, zipFilePath, theManager, 0);
					anaManager.performSearch(sgProgressBarDlg);
					// Here the field is assigned directly, while the standard search goes through
					// the setter.
					errorFlagStatus = anaManager.isSearchWorking();
				}
			}
		};

		th.start();
		sgProgressBarDlg.showSGProgressBarDlg();
	}

	/**
	 * Starts a Background Thread on which the Actual Search of the Galmetia
	 * Modules gets started.
	 */
	public void startSearchByThread(final int theProfileNo,
			final StandardSearchParameters theParam, final String theUrlString,
			final GalmetiaManager theManager) {
		Thread th = new Thread() {
			public void run() {
				// The parameter document comes from the progress task after execute() finishes,
				// and it is handed to the analysis step.
				SGProgressBarClass results = new SGProgressBarClass(
						theProfileNo, theParam, sgProgressBarDlg);

				results.execute();
				getTopFrame().getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("SAVING_PARAM_LBL"));
				Document xmlDocumentObjectL = results.getDocObj();
				// Options 1 and 2 skip the analysis, and then the dialog is not disposed here.
				if (!(sgProgressBarDlg.getOption() == 2)
						&& !(sgProgressBarDlg.getOption() == 1)) {
					GalmetiaSrchAnalysisManager anaManager = new GalmetiaSrchAnalysisManager(
							getTopFrame(), theUrlString, xmlDocumentObjectL,
							theManager, 0);
					anaManager.performSearch(sgProgressBarDlg);
					// The dialog is closed only if it is still showing, before the error flag is
					// recorded.
					if (sgProgressBarDlg.isShowing()) {
						sgProgressBarDlg.dispose();
					}
					setErrorFlagStatus(anaManager.isSearchWorking());
				}
			}
		};
		th.start();
		sgProgressBarDlg.showSGProgressBarDlg();
	}

	/**
	 * The dialog text lists the names of the related profiles, separated by commas. Each element
	 * must be a non-null Integer, because unboxing a null throws.
	 */
	private void showErrorLogForGSearch(List listOfQuantitationNodesList,
			int selectedNodeNumber) {
		String relatedProfileNameStrL = "";
		for (Iterator iterator = listOfQuantitationNodesList.iterator(); iterator
				.hasNext();) {
			int profileNoL = (Integer) iterator.next();
			// The first name gets a leading space and later ones get ", " before them. For "A" and
			// "B" this gives " A, B", which trim() turns into "A, B".
			if (!relatedProfileNameStrL.isEmpty()) {
				relatedProfileNameStrL = new StringBuilder(String
						.valueOf(relatedProfileNameStrL))
						.append(", ")
						.append(ManagerFactory.getProfileManager()
								.getProfileName(profileNoL)).toString();
			} else {
				relatedProfileNameStrL = new StringBuilder(String
						.valueOf(relatedProfileNameStrL))
						.append(" ")
						.append(ManagerFactory.getProfileManager()
								.getProfileName(profileNoL)).toString();
			}
		}
		String selectedNodeNameL = ManagerFactory.getProfileManager()
				.getProfileName(selectedNodeNumber);
		String messageL = new StringBuilder(String.valueOf(MSGBundle
				.getValue("GALMETIA_SEARCH_COND_1")))
				.append(selectedNodeNameL)
				.append(MSGBundle.getValue("GALMETIA_SEARCH_COND_2"))
				.append("\"").append(relatedProfileNameStrL.toString().trim())
				.append("\".\n")
				.append(MSGBundle.getValue("GALMETIA_SEARCH_COND_3"))
				.append("\"").append(relatedProfileNameStrL.toString().trim())
				.append("\"")
				.append(MSGBundle.getValue("GALMETIA_SEARCH_COND_4")).toString();
		// Type 0 is JOptionPane.ERROR_MESSAGE.
		JOptionPane.showMessageDialog(this.getTopFrame(), messageL,
				PApplication.APP_TITLE, 0);
		// Cursor type 0 is the default cursor. It is reset on both the frame and the tabbed pane
		// after the message.
		getTopFrame().setCursor(new Cursor(0));
		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(0));
	}

	/**
	 * Starts a Thread that saves the Process ID
	 * 
	 * @param processId
	 * @param errorCodeNo
	 * @param errorMsg
	 */
	public void saveProcessIDByThread(final double processId,
			final int errorCodeNo, final String errorMsg) {
		// The save runs in the background. The dialog is disposed only if it is still visible when
		// the save returns.
		Thread th = new Thread() {
			public void run() {
				saveProcessID(processId, errorCodeNo, errorMsg, sgProgressBarDlg);
				if (sgProgressBarDlg.isVisible()) {
					sgProgressBarDlg.dispose();
				}
			}
		};
		th.start();
	}

	

	public double getHTPGPQAOnlyEditRetentionTime() {
		return htpGpQaOnlyEditRetentionTime;
	}

	public void addHTPReportTemplate(String templateName, GenerateReportParam generateReportParam) {
		galmetiaInfoModule.addHTPReportTemplate(templateName, generateReportParam);
	}

	public void deleteHTPReportTemplate(String templateNameToBeEdited) {
		galmetiaInfoModule.deleteHTPReportTemplate(templateNameToBeEdited);
	}

	public List getHTPReportTemplateNamesList() {
		return galmetiaInfoModule.getHTPReportTemplateNamesList();
	}

	public Map getHTPReportTemplateNameParamMap() {
		return galmetiaInfoModule.getHTPReportTemplateNameParamMap();
	}
	
	/**
	 * Returns the User Notes associated with the Search Result Item Ids 
	 * 
	 * @param searchresultItemId
	 * @return getGalmetiaUserNote for the Search Results
	 */
	public String getGalmetiaUserNote(int searchresultItemId){
		return galmetiaInfoModule.getGalmetiaUserNote(searchresultItemId);
	}
	
	/**
	 * Sets the User rank to the Glycans for the Associated ProfileGalmetia 
	 * 
	 * @param profileGalmetiaId
	 * @param rank
	 */
	public void setGalmetiaUserRank(int profileGalmetiaId, int rank) {
		galmetiaInfoModule.setGalmetiaUserRank(profileGalmetiaId, rank);
	}
	
	/**
	 * Sets the User Note to the Glycans for the Associated ProfileGalmetia 
	 * 
	 * @param profileGalmetiaId
	 * @param note
	 */
	public void setGalmetiaUserNote(int profileGalmetiaId, String note) {
		galmetiaInfoModule.setGalmetiaUserNote(profileGalmetiaId, note);
	}

	public void overrideGalmetiaID(int searchresultItemId, String id) {
		searchResultsModule.overrideGalmetiaID(searchresultItemId, id);
	}

	/**
	 * Holds the search settings, profile number, fragment-type switches and peptide used to build
	 * fragment search requests for reports.
	 */
	public class GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport {

		private StandardSearchParameters itsStandardSearchParameters;
		private int itsProfileNum = 0;
		private int itsSG, itsSC, itsGG, itsCG, itsLinear;
		private GPQCPeptideInfo itsPepInfo = null;

		private String getFragSearchURL(int searchResultItemId, String galmetiaId, double otherGalmetiaMassL) throws Exception {
			// itsProfileNum defaults to 0 unless it is set elsewhere in this class.
			int selectedProfileNoL = itsProfileNum;

			String userDefAdductCombinationStrL = "";
			// The adduct string is sent only when the option is on and data exists. Otherwise it
			// stays empty.
			if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()
					&& itsStandardSearchParameters.getUserDefAdductCombinationData() != null) {
				userDefAdductCombinationStrL = itsStandardSearchParameters.getUserDefAdductCombinationData()
						.getParseableAdductString();
			}

			String chargeStateL = itsStandardSearchParameters.getSelectedChargedItem();
			// The passed-in galmetiaId is always replaced by the value looked up for
			// searchResultItemId, so the argument has no effect.
			galmetiaId = getGalmetiaInfoModule().getGalmetiaID_New(searchResultItemId);
			int ionModeL = itsStandardSearchParameters.getSelectedIonMode();
			int adductTypeL = itsStandardSearchParameters.getAdductType();
			double adductMassL = itsStandardSearchParameters.getAdductMass();
			String peptideSequenceL = itsPepInfo.getSequence();
			float peptideMassL = (float) itsPepInfo.getPeptideMass();
			int includeDerivativeL = getIncludeDerivative(searchResultItemId);
			int rcondNoL = ManagerFactory.getProfileManager().getR_ConditionNo(
					selectedProfileNoL);
			// Adds the other galmetia's mass, less 18.0095, to the peptide mass.
			if (otherGalmetiaMassL > 0) {
				peptideMassL = (float) (peptideMassL + (otherGalmetiaMassL - 18.0095));
			}
			// The reducing-terminal field is the adjusted peptide mass as text, so it always
			// matches peptideMassL.
			String selReducingTerminalL = new StringBuilder(String
					.valueOf(peptideMassL)).toString();
			String urlStrL = itsTopFrame.getServerInfoObj()
					.getFragmentSrchUrl(rcondNoL, galmetiaId, itsSG, itsSC,
							itsGG, itsCG, itsLinear, ionModeL,
							selReducingTerminalL, adductTypeL, adductMassL,
							peptideMassL, peptideSequenceL, includeDerivativeL,
							userDefAdductCombinationStrL, chargeStateL);
			// The path is the working directory, then the temp folder, ending in a file separator,
			// so the file name can be appended directly.
			String filePathL = new StringBuilder(String.valueOf(System
					.getProperty("user.dir"))).append(System
					.getProperty("file.separator")).append(Utility
					.getTempFolderString()).append(System
					.getProperty("file.separator")).toString();

			TxtBuilder txtBuilderL = new TxtBuilder();
			// The request file is written with the same values as the URL, so both describe the
			// same fragment search.
			txtBuilderL
					.createGalmetiaFragmentRequestFile(
							new StringBuilder(String.valueOf(filePathL))
									.append(
											FileBundle
													.getValue("FRAGEMENT_REQUEST_FILE_NAME"))
									.append(".txt").toString(), rcondNoL,
							galmetiaId, itsSG, itsSC, itsGG, itsCG, itsLinear,
							ionModeL, selReducingTerminalL, adductTypeL,
							adductMassL, peptideMassL, peptideSequenceL,
							includeDerivativeL, userDefAdductCombinationStrL,
							chargeStateL, null,0.0);

			Debug.println(urlStrL);

			return urlStrL;
		}

		/**
		 * Keeps only the fragments flagged as linear and renumbers them 1..n. The drawing vector
		 * and the cross-ring vector are parallel, so entry i of one belongs to entry i of the
		 * other. A null detail is returned unchanged.
		 */
		private FragmentInfoDetail getLinearFragments(
				FragmentInfoDetail theFragmentInfoDetail) {
			if (theFragmentInfoDetail == null) {
				return theFragmentInfoDetail;
			}
			// This copy is needed because the loop reads from it while the original drawing vector
			// is cleared and refilled in place below.
			Vector crossRingDrawingVectorL = new Vector(theFragmentInfoDetail
					.getCrossRingDrawingVector());
			Vector crossRingDataVectorL = new Vector();
			Vector crossRingVectorL = new Vector();
			Vector actualCrossRingVectorL = theFragmentInfoDetail
					.getCrossRingVector();
			// This is the running number of kept entries. With linear flags 1,0,1, the kept rows
			// are relabelled "1" and "2".
			int countL = 0;
			for (int i = 0; i < crossRingDrawingVectorL.size(); i++) {
				if (crossRingDrawingVectorL.elementAt(i) instanceof CrossRingFragmentInfo) {
					// The row for index i must exist in the cross-ring vector for every drawing
					// entry of these two types, or get(i) throws.
					Vector fragVectorL = (Vector) actualCrossRingVectorL.get(i);
					CrossRingFragmentInfo crossRingFragmentInfoL = (CrossRingFragmentInfo) crossRingDrawingVectorL
							.get(i);

					if (((CrossRingFragmentInfo) crossRingDrawingVectorL
							.elementAt(i)).getIsLinear() == 1) {
						crossRingDataVectorL.addElement(crossRingFragmentInfoL);
						countL++;
						// The first column of the kept row is overwritten with its new position.
						// Only rows that are kept are written to.
						fragVectorL.set(0, new StringBuilder(String
								.valueOf(countL)).toString());
						crossRingVectorL.addElement(fragVectorL);
					}

				}
				if (crossRingDrawingVectorL.elementAt(i) instanceof CrossRingGlycosidicFragmentInfo) {
					Vector fragVectorL = (Vector) actualCrossRingVectorL.get(i);
					CrossRingGlycosidicFragmentInfo crossRingFragmentInfoL = (CrossRingGlycosidicFragmentInfo) crossRingDrawingVectorL
							.get(i);

					if (((CrossRingGlycosidicFragmentInfo) crossRingDrawingVectorL
							.elementAt(i)).getCRIsLinear() == 1) {
						crossRingDataVectorL.addElement(crossRingFragmentInfoL);
						countL++;
						fragVectorL.set(0, new StringBuilder(String
								.valueOf(countL)).toString());
						crossRingVectorL.addElement(fragVectorL);
					}

				}
			}

			// The detail object is changed in place and also returned, so callers holding it see
			// only the linear fragments afterwards.
			if (theFragmentInfoDetail.getCrossRingDrawingVector().size() > 0) {
				theFragmentInfoDetail.getCrossRingDrawingVector()
						.removeAllElements();
			}
			theFragmentInfoDetail.getCrossRingDrawingVector().addAll(
					crossRingDataVectorL);
			// The cross-ring vector is replaced with a new one, unlike the drawing vector, which
			// keeps its identity.
			theFragmentInfoDetail.setCrossRingVector(crossRingVectorL);
			return theFragmentInfoDetail;
		}

	}

	
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	public ExportGalmetiaDetails getGalmetiaInfo(int galmetiaDBId) {
		return galmetiaInfoModule.getGalmetiaInfo(galmetiaDBId);
	}
	
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;

	/**
	 * get last search parameter type from lastSearchParamsModule
	 * 
	 * @param searchKey
	 * 
	 * @return int
	 */
	public int getParamType(int searchKey) {
		return lastSearchParamsModule.getParamType(searchKey);
	}
	
	@Autowired
	private SearchParamsModule searchParamsModule;

	/**
	 * get LCMS Data Analysis Parameter from searchParamsModule
	 * 
	 * @param profileNo
	 * @param searchType
	 * 
	 * @return LCMSDataAnalysisParameter
	 */
	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter(int profileNo, int searchType) {
		return searchParamsModule.getLCMSDataAnalysisParameter(profileNo, searchType);
	}
	
	/**
	 * get Search Parameters from searchParamsModule
	 * 
	 * @param profileNo
	 * @param searchType
	 * 
	 * @return StandardSearchParameters
	 */
	public StandardSearchParameters getSearchParameters(int profileNo, int searchType) {
		return searchParamsModule.getSearchParameters(profileNo, searchType);
	}
	
	/**
	 * get CEFExportGalmetiaInfo from galmetiaInfoModule
	 * 
	 * @param profileGalmetiaIdExportCefGalmetiaDataObjMap
	 * @param getGalmetiaInfoQuery
	 * @param getOtherDbInfoQuery
	 */
	public void getCEFExportGalmetiaInfo(Map profileGalmetiaIdExportCefGalmetiaDataObjMap,
			String getGalmetiaInfoQuery, String getOtherDbInfoQuery) {
		galmetiaInfoModule.getCEFExportGalmetiaInfo(profileGalmetiaIdExportCefGalmetiaDataObjMap,getGalmetiaInfoQuery, getOtherDbInfoQuery);
	}
	
	/**
	 * get ExportGalmetiaInfo from galmetiaInfoModule
	 * 
	 * @param profGalmetiaId
	 * @param isForSecondGlycoSiteSearch
	 */
	public ExportGalmetiaDetails getExportGalmetiaDetails(int profGalmetiaId,
			boolean isForSecondGlycoSiteSearch) {
		return galmetiaInfoModule.getExportGalmetiaDetails(profGalmetiaId,isForSecondGlycoSiteSearch);
	}
	
	/**
	 * get Galmetia Info from galmetiaInfoModule
	 * 
	 * @param profGalmetiaId
	 */
	public GalmetiaInfo getAllGalmetiaInfo(int profGalmetiaId) {
		return galmetiaInfoModule.getAllGalmetiaInfo(profGalmetiaId);
	}
	
	/**
	 * Gets Galmetia Mass from galmetiaInfoModule
	 * 
	 * @param profGalmetiaId
	 * @returns galmetia mass
	 */
	public double getCompGalmetiaMass(int profGalmetiaId) {
		return galmetiaInfoModule.getCompGalmetiaMass(profGalmetiaId);
	}
	
	/**
	 * get Galmetia Mass from galmetiaInfoModule
	 * 
	 * @param secondGSiteItemId
	 */
	public double getGalmetiaMass(int secondGSiteItemId) {
		return galmetiaInfoModule.getGalmetiaMass(secondGSiteItemId);
	}
	
	/**
	 * This delegates to the module's lookup by item id. The two getGalmetiaID overloads below use
	 * other module methods.
	 */
	public String getGalmetiaID_New(int id) {
		return galmetiaInfoModule.getGalmetiaID_New(id);
	}
	
	/**
	 * get Galmetia Info Structure from galmetiaInfoModule
	 * 
	 * @param id
	 * @param defaultFragId
	 */
	public StructureInfoDetail getGalmetiaStructureInfoForHighThroughputReport(
			int id, int defaultFragId) throws SQLException {
		return galmetiaInfoModule.getGalmetiaStructureInfoForHighThroughputReport(id, defaultFragId);
	}

	
	/**
	 * Method used to get the total fragment count of Single Glycosidic, Single
	 * Cross Ring, Multiple Glycosidic, Multiple Cross Ring from galmetiaInfoModule 
	 * 
	 * @param searchResultItemId
	 * @param fragType
	 */
	public int getFragCount(int searchResultItemId, String fragType) {
		return galmetiaInfoModule.getFragCount(searchResultItemId, fragType);
	}

	/**
	 * get Sequence Search Parameters from searchParamsModule 
	 * 
	 * @param profileNo
	 */
	public SequenceSearchParameter getSeqSearchParameters(int profileNo) {
		return searchParamsModule.getSeqSearchParameters(profileNo);
	}
	
	/**
	 * Gets Structure Based Parameters from searchParamsModule 
	 * 
	 * @param profileNo
	 */
	public SequenceSearchParameter getSearchParametersForStructureSeq(int profileNo) {
		return searchParamsModule.getSearchParametersForStructureSeq(profileNo);
	}
	
	/**
	 * Gets func nodes from galmetiaInfoModule 
	 * 
	 * @param profGalmetiaId
	 */
	public String getFuncNodes(int profGalmetiaId) {
		return galmetiaInfoModule.getFuncNodes(profGalmetiaId);
	}
	
	/**
	 * Get galmetiaInfo List from galmetiaInfoModule 
	 * 
	 * @param selectedProfileNo
	 * @param columnNames
	 * @param conditionsWhereObj
	 * @param theReportParams
	 */
	public List<GalmetiaInfo> getProfileSearchedGlycansInfoList(int selectedProfileNo,
			String columnNames, String conditionsWhereObj, GenerateReportParam theReportParams) {
		return galmetiaInfoModule.getProfileSearchedGlycansInfoList(selectedProfileNo, columnNames, conditionsWhereObj,theReportParams);
	}
	
	/**
	 * Add Search ParameterInfo to searchParamsModule 
	 * 
	 * @param searchKey
	 * @param searchParams
	 * @param paramType
	 */
	public void addSearchParameterInfo(Integer searchKey, StandardSearchParameters searchParams,
			int paramType) {
		searchParamsModule.addSearchParameterInfo(searchKey, searchParams, paramType);
	}
	
	
	/**
	 * Add Last Search ParameterInfo to lastSearchParamsModule 
	 * 
	 * @param searchKey
	 * @param paramType
	 */
	public void addLastSearchParameterInfo(Integer searchKey, int paramType) {
		lastSearchParamsModule.addLastSearchParameterInfo(searchKey, paramType);
	}
	
	/**
	 * Update Search Result Parameter in lastSearchParamsModule 
	 * 
	 * @param searchKey
	 * @param paramType
	 */
	public void updateResultSearchParameters(Integer searchKey, int paramType) {
		lastSearchParamsModule.updateResultSearchParameters(searchKey, paramType);
	}
	
	/**
	 * get User GalmetiaId from galmetiaInfoModule 
	 * 
	 * @param searchKey
	 */
	public String getUserGalmetiaID(int searchKey) {
		return galmetiaInfoModule.getUserGalmetiaID(searchKey);
	}
	
	@Autowired
	private SearchResultsModule searchResultsModule;

	/**
	 * get Rename GlyID Scope from SearchResultsModule 
	 * 
	 * @param clickedNodeItemId
	 */
	public int getRenameGlyIDScope(int clickedNodeItemId) {
		return searchResultsModule.getRenameGlyIDScope(clickedNodeItemId);
	}
	
	/**
	 * check Rename GlyIDScop from searchResultsModule 
	 * 
	 * @param clickedNodeItemId
	 */
	public boolean checkRenameGlyIDScope(int clickedNodeItemId) {
		return searchResultsModule.checkRenameGlyIDScope(clickedNodeItemId);
	}
	
	/**
	 * set GlyIDScope to searchResultsModule 
	 * 
	 * @param clickedNodeItemId
	 * @param selectedindex
	 * @param string
	 */
	public void setGalmetiaIDScope(int clickedNodeItemId, int selectedindex, String string) {
		searchResultsModule.setGalmetiaIDScope(clickedNodeItemId, selectedindex, string);
	}

	
	
	@Autowired
	private PeptideFragmentInfoModule peptideFragmentInfoModule;
	
	/**
	 * Method used to add peptide fragments into peptideFragmentInfoModule
	 * @param searchResultItemId
	 * @param peObj
	 * @throws SQLException
	 */
	public void addPepFragInfo(int searchResultItemId, PeptideFragment peObj)

	throws SQLException {
		peptideFragmentInfoModule.addPepFragInfo(searchResultItemId, peObj);
	}
	
	/**
	 * Method used to get peptide fragments from peptideFragmentInfoModule
	 * @param itemID
	 */
	public PeptideFragment getPepFragInfo(int itemID) {
		return peptideFragmentInfoModule.getPepFragInfo(itemID);

	}
	
	/**
	 * Method used to get galmetiaID from galmetiaInfoModule
	 * @param itemID
	 */
	public String getGalmetiaID(int itemID){
		return galmetiaInfoModule.getGalmetiaID(itemID);
	}

	/**
	 * Method used to get galmetiaID from galmetiaInfoModule
	 * @param galmetiaID
	 */
	public String getGalmetiaID(String galmetiaID) {
		return galmetiaInfoModule.getGalmetiaID(galmetiaID);
	}
	
	/**
	 * Method used to set Delete Search Param into galmetiaInfoModule
	 * @param theIsDelete
	 */
	public void setIsDeleteSearchParam(boolean theIsDelete) {
		// This sets a static value on GalmetiaInfoModule, so it affects all users of that class, not
		// just this manager.
		GalmetiaInfoModule.setIsDeleteSearchParam(theIsDelete);
	}
	
	@Autowired
	private HighThroughPutProcessModule highThroughPutProcessModule;

	/**
	 * Method used to add Process to highThroughPutProcessModule
	 * @param processID
	 * @param gpqcHtpSearch
	 */
	public int addProcess(double processID, int gpqcHtpSearch) {
		return highThroughPutProcessModule.addProcess(processID, gpqcHtpSearch);
	}
	
	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;

	/**
	 * Method used to add the Fragment Information Detail for the Curresponding Item Id of Search
	 * Result Module to fragmentDetailInfoModule
	 * 
	 * @param searchResultItemId
	 * @param fragInfoObj
	 * @throws SQLException
	 */
	public void addFragInfo(int searchResultItemId,
			FragmentInfoDetail fragInfoObj) throws SQLException {
		fragmentDetailInfoModule.addFragInfo(searchResultItemId, fragInfoObj);
	}
	
	/**
	 * Method used to Find the Fragment Information Detail for the Curresponding Item Id of Search
	 * Result Module from fragmentDetailInfoModule
	 * 
	 * @param searhResultItemId
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int searhResultItemId) {
		return fragmentDetailInfoModule.getFragmentInfoDetailObj(searhResultItemId);
	}

	/**
	 * Method used to Find the Fragment Information Detail for the Curresponding Item Id of Search
	 * Result Module from fragmentDetailInfoModule
	 * 
	 * @param searchResultItemId
	 * @param isIncludeSingleGlycoFrag
	 * @param isIncludeSingleCrossRingFrag
	 * @param isIncludeMultipleGlycoFrag
	 * @param isIncludeMultipleCrossRingFrag
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int searchResultItemId,
			int isIncludeSingleGlycoFrag, int isIncludeSingleCrossRingFrag,
			int isIncludeMultipleGlycoFrag, int isIncludeMultipleCrossRingFrag) {
		return fragmentDetailInfoModule.getFragmentInfoDetailObj(searchResultItemId,
				isIncludeSingleGlycoFrag, isIncludeSingleCrossRingFrag, isIncludeMultipleGlycoFrag,
				isIncludeMultipleCrossRingFrag);
	}
	
	/**
	 * Method used to Find the Fragment Information Detail for the Curresponding Item Id of Search
	 * Result Module from fragmentDetailInfoModule
	 * 
	 * @param searchResultItemId
	 * @param defaultFragId
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int searchResultItemId ,
			int defaultFragId) {
		return fragmentDetailInfoModule.getFragmentInfoDetailObj(searchResultItemId, defaultFragId);
	}
}
