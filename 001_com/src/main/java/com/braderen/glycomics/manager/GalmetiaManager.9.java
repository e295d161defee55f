package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

	private SGProgressBarDlg sgProgressBarDlg;

	private int searchOption = 0;

	private Set profileNoSet;

	private StandardSearchParameters highParameters;

	private HashMap profileDataMap;

	private HighThroughputDlg htpSearchDlg;

	private int totalMbyZCount;

	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	/**
	 * Clears earlier search results for the profile before new glycans are added, so results from
	 * two searches are never mixed.
	 */
	private void addGalmetia(int selProfileNo, List parsedList, Vector intensityAreaVector, boolean isToUpdateHtpMenu) {

		GalmetiaInfoModule.setIsDeleteSearchParam(true);
		ManagerFactory.getProfileManager().deleteSearchResults(selProfileNo, isToUpdateHtpMenu);

		String fileTypeL = ManagerFactory.getProfileManager().getProfileType(selProfileNo);
		// For an LC-MS peak list, the profile two parent levels up owns the peak-list results, and
		// both its result sets are cleared.
		if (fileTypeL != null && fileTypeL.equals(MenuBundle.getValue("LCMS_PEAK_LIST"))) {
			int msParentProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(selProfileNo);
			int parentPeakListProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(msParentProfileNoL);
			ManagerFactory.getLcmsDataAnalysisManager().deletePeakListSearchResults(parentPeakListProfileNoL);
			ManagerFactory.getLcmsDataAnalysisManager().deletePeakListSearchResults_GPQC(parentPeakListProfileNoL);
		}
		// The search option must be set on the module before addGalmetia so that the add uses it.
		galmetiaInfoModule.setSearchOption(searchOption);
		galmetiaInfoModule.addGalmetia(selProfileNo, parsedList, intensityAreaVector);
	}

	/**
	 * Loads high-throughput results on a worker thread while the progress dialog is shown. It then
	 * waits for the thread and reports the outcome to the server at the given URL.
	 */
	public void saveHigh(String url) {
		String progressMsgL = new StringBuilder("<HTML><P Align='center'>")
				.append(MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS")).append("</P></HTML>").toString();
		String progressTitleL = MSGBundle.getValue("LOAD_RESULTS");

		sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), progressTitleL, progressMsgL);
		// Keeps the dialog open after Stop until the worker has finished.
		sgProgressBarDlg.holdAfterStop_UntilProcessCompletion();

		LoadHighResultsClass resultsL = null;
		{
			resultsL = new LoadHighResultsClass(sgProgressBarDlg, true);
		}

		Thread searchedL = new Thread(resultsL);
		getTopFrame().getStatusBar().setStatusBarLbl(progressMsgL);
		searchedL.start(); // Start the search thread

		// Show the progress dialog
		sgProgressBarDlg.showSGProgressBarDlg();

		try {
			// After join, the loading status read below is final.
			searchedL.join();// calling join on the thread created
		} catch (InterruptedException theEx) {
			theEx.printStackTrace();
		}

		/* Check if loading was stopped or cancelled during loading */
		boolean isHaltedDuringLoading = false;
		// Loading status 2 means the load was halted by the user, 1 means success and 0 means
		// failure.
		if (resultsL.getLoadingStatus() == 2) {
			isHaltedDuringLoading = true;
		}
		progressTitleL = MSGBundle.getValue("PLEASE_WAIT");
		boolean isReportCancelledOnLoading = false;
		sgProgressBarDlg.hideStopButton(false);
		sgProgressBarDlg.setMessage(progressTitleL);

		String feedbackMsgL = ""; // will store the final loading status sent to the server

		/* Check Loading status during loading */
		if (isHaltedDuringLoading) {
			feedbackMsgL = "stopped by user, partially loaded";
		} else {
			/*
			 * Check Report re-transfering status during load and cancellation of report
			 * transfer
			 */
			if (isReportCancelledOnLoading || sgProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
				feedbackMsgL = "completed but report cancelled";
			} else {
				/* Check Report Re-transfering status during/after load */
				if (resultsL.getLoadingStatus() == 1) {
					feedbackMsgL = "succesfull";
				} else {
					// Any status other than 0, 1 or 2 leaves the feedback message empty.
					if (resultsL.getLoadingStatus() == 0) {
						feedbackMsgL = "unsuccesfull";
					}
				}
			}
		}

		/* Send report transfer feedback message to server */
		sendHTPFeedBackToServer(url, feedbackMsgL);

	}

	/**
	 * Images are exported through the manager from ManagerFactory, with the cartoon-view flag
	 * taken from the export image parameters. Any exception is reported only as a console line.
	 */
	public void createImages(ExportManager exportManager, String parentFileName, boolean isHtpSearch,
			DownLoadPrgDlg downLoadPrgDlg) {
		try {

			ExportManager exportParams = exportManager;
			exportParams = ManagerFactory.getExportManager();

			sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Create Image...", "Creating Images for HTP...");

			exportParams.setIsCartoonView(getExportImageParam().getIsCartoonView());

			exportParams.setScanName(parentFileName);

			exportParams.startPreview(isHtpSearch, false, downLoadPrgDlg);

		} catch (Exception exe) {
			System.out.println("Problem in Creating image for export");
		}
	}

	public void createProgressBar() {
		sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Create Image...", "Creating Images for HTP...");
	}

	@Deprecated
	public void saveProcessID(double processIdP, int errorCodeNoP, String errorMsgP, SGProgressBarDlg progBarP) {

		// A null error message throws here; success requires error code 0 and an empty message.
		if (errorCodeNoP == 0 && errorMsgP.equals("")) {

			if (errorCodeNoP == 0 && errorMsgP.equals("")) {
				// The request is registered with type 3, and every profile in the set is added to
				// the HTP load drop-down under the new process id.
				int processIdL = addProcess(processIdP, 3);
				ArrayList arrayListL = new ArrayList();
				arrayListL.addAll(profileNoSet);
				updateLoadHTPDropDownPopup(arrayListL, processIdL);

				Iterator iteratorL = profileDataMap.keySet().iterator();
				// The HTP-level product charge state is captured before the loop, since the loop
				// overwrites it per profile.
				int htpProductIonChargeStateL = highParameters.getProductChargeState();

				boolean isAgilentFileL = false;
				String fileTypeL = "";
				// Only the first profile's type is checked, and the Agilent CEF handling that
				// follows applies to every profile in the map. If the map is empty, the type stays
				// empty and the loop below does nothing.
				if (iteratorL.hasNext()) {

					fileTypeL = ManagerFactory.getProfileManager()
							.getProfileType(Integer.parseInt(iteratorL.next().toString()));
					if (fileTypeL.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
						isAgilentFileL = true;
					}
				}

				iteratorL = profileDataMap.keySet().iterator();

				while (iteratorL.hasNext()) {

					int selProfileNoL = Integer.parseInt(iteratorL.next().toString());

					// The map is looked up by the string form of the profile number, so keys must
					// be strings that parse back to the same number.
					StandardSearchParameters tempParamL = (StandardSearchParameters) profileDataMap
							.get("" + selProfileNoL);
					/*
					 * set Charge List and selected charge 1 value present in these variable for only
					 * one file
					 */
					highParameters.setParentIon(tempParamL.getParentIon());
					highParameters.setChargeList(tempParamL.getChargeList());
					highParameters.setSelectedChargedItem(tempParamL.getSelectedChargedItem());

					if (ServerInfo.isEE && tempParamL != null
							&& ((StandardSearchParameters) tempParamL).isSearchFromCustomDB()) {
						// The retention time passes through BigDecimal's string form before it is
						// parsed back to a double. It is copied only on the EE server with a
						// custom-DB search.
						highParameters.setRetentionTimeVal(Utility
								.getDoubleFromString(BigDecimal.valueOf(tempParamL.getRetentionTimeVal()) + ""));
					}

					if (isAgilentFileL) {

						// The selected ion mode is shifted down by one before it is stored, the
						// same shift getHighParameters applies.
						highParameters.setIonMode(tempParamL.getSelectedIonMode() - 1);
						highParameters.setSelectedAdduct(tempParamL.getSelectedAdduct());
						highParameters.setUserDefAdductCombination(tempParamL.getUserDefAdductCombinationData());
					}

					// Reducing-end and glycopeptide settings come from each profile unless the
					// dialog asks for one common setting across all HTP profiles.
					if (!htpSearchDlg.getIsToUseCommonRedEndModForHTPProfiles()) {
						highParameters.setSelectedReducingTerString(tempParamL.getSelectedReducingTerString());
						highParameters.setUserTerminalStatus(tempParamL.getUseTerminalStatus());
						highParameters.setUsrTerminal(tempParamL.getUseTerminal());
						highParameters.setReducingEndTerminalMass_UI(tempParamL.getReducingEndTerminalMass_UI());
						highParameters.setIsGlycoPepSearch(tempParamL.getIsGlycoPepSearch());
						highParameters.setPeptideParameter(tempParamL.getPeptideParameter());
					}

					// The flag starts true for every profile. When the shared charge state is 0 or
					// less, the value chosen here is only for this profile and is set back to 0
					// below, so the next profile takes this same else branch again.
					boolean isResetRequired = true;
					// When a shared product charge state is set, a profile's own positive value
					// overrides it; otherwise the value captured before the loop is restored. This
					// stops one profile's override from carrying over to the next.
					if (highParameters.getProductChargeState() >= 1 || !isResetRequired) {
						if (tempParamL.getProductChargeState() > 0) {
							highParameters.setProductChargeState(tempParamL.getProductChargeState());
						} else {
							highParameters.setProductChargeState(htpProductIonChargeStateL);
						}
						isResetRequired = false;
					} else {
						if (tempParamL.getProductChargeState() > 0) {
							highParameters.setProductChargeState(tempParamL.getProductChargeState());
						} else {
							// This fallback parses the selected charge item as an integer, so a
							// non-numeric item throws NumberFormatException.
							highParameters.setProductChargeState(Integer.parseInt(highParameters.getSelectedChargedItem()));
						}
					}
					// A fresh copy of the shared parameters is built for profiles with their own
					// ion species. This keeps their adduct and ion settings out of highParameters
					// for the profiles that follow.
					if ((tempParamL.getIonSpecies() != null && !tempParamL.getIonSpecies().isEmpty())) {
						StandardSearchParameters standardSearchParametersL = getHighParameters();
						standardSearchParametersL.setUserDefAdductCombination(tempParamL.getUserDefAdductCombinationData());
						standardSearchParametersL.setIonSpecies(tempParamL.getIonSpecies());
						standardSearchParametersL.setSelectedAdduct(tempParamL.getSelectedAdduct());
						standardSearchParametersL.setSelectedChargedItem(tempParamL.getSelectedChargedItem());
						standardSearchParametersL.setParentIon(tempParamL.getParentIon());
						int searchOptionL = 33;
						// Search option 33 is recorded with the parameters for each profile.
						addSearchParameterInfo(selProfileNoL, standardSearchParametersL, searchOptionL);
						standardSearchParametersL = null;
					} else {
						int searchOptionL = 33;
						addSearchParameterInfo(selProfileNoL, highParameters, searchOptionL);
					}
					if (isResetRequired) {
						highParameters.setProductChargeState(0);
					}
				}

				int hourL = 0;
				int minL = 0;

				// estimated processing time in minutes from the total m/z count
				minL = (int) ((0.1 * totalMbyZCount + 0.9 * totalMbyZCount / 100.0) / 60D);
				Debug.println("Total m/z count for HTP search = " + totalMbyZCount);
				Debug.println("Expected minutes to complete HTP search = " + minL + " min");

				// The shown estimate is at least 15 minutes and at most 4320 minutes (72 h 0 min).
				// Values of 60 or more are split into hours and minutes; for example, 181 becomes
				// 3 hr 1 min. Values from 15 to 59 stay as 0 hr N min.
				if (minL < 15) {
					minL = 15;
				} else if (minL >= 60) {
					if (minL > 4320) {
						minL = 4320;
					}
					hourL = minL / 60;
					minL = minL - (hourL * 60);
				}

				// The counter is cleared so that the next HTP request starts its estimate from
				// zero.
				totalMbyZCount = 0;
				// The caller's progress dialog is closed before the message dialog is shown.
				progBarP.dispose();

				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("PROCESS_REQUEST_MSG_1") + processIdL
								+ MSGBundle.getValue("PROCESS_REQUEST_MSG_2") + "\n"
								+ MSGBundle.getValue("PROCESS_REQUEST_MSG_3") + hourL + " hr " + minL + " min.",
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

			}
		} else if (errorMsgP.equals("ACT_EXPIRD_MSG")) {
			JPanel msgPanelL = getHyperLinkLbl(errorMsgP);
			JOptionPane.showMessageDialog(getTopFrame(), msgPanelL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsgP), PApplication.APP_TITLE,
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Builds a new parameter object from the shared HTP parameters, so per-profile changes can be
	 * made without touching highParameters.
	 */
	private StandardSearchParameters getHighParameters() {
		StandardSearchParameters standardSearchParametersL = new StandardSearchParameters();

		standardSearchParametersL.setErrorTolUnit(highParameters.getErrorTolUnit());
		standardSearchParametersL.setPeak_Error_Tol_Unit(highParameters.getPeak_Error_Tol_Unit());

		standardSearchParametersL.setParentIonError(highParameters.getParentIonError());
		standardSearchParametersL.setParentIonError_GUI(highParameters.getParentIonError_GUI());

		standardSearchParametersL.setPeakTolerance_GUI(highParameters.getPeakTolerance_GUI());

		standardSearchParametersL.setPeakTolerance(highParameters.getPeakTolerance());

		// Derivitisation
		standardSearchParametersL.setDerivitisation(highParameters.getSelectedDerivitisation() - 1);

		// ion mode
		standardSearchParametersL.setIonMode(highParameters.getSelectedIonMode() - 1);

		standardSearchParametersL.setSelectedAdduct(highParameters.getSelectedAdduct());
		standardSearchParametersL.setProductChargeState(highParameters.getProductChargeState());

		standardSearchParametersL.setIsSubstituentToBeIncluded(highParameters.getIsSubstituentToBeIncluded());
		standardSearchParametersL.setUserDefAdductCombination(highParameters.getUserDefAdductCombinationData());
		standardSearchParametersL.setSelectedReducingTerString(highParameters.getSelectedReducingTerString());
		standardSearchParametersL.setUsrTerminal(highParameters.getUseTerminal());
		standardSearchParametersL.setUserTerminalStatus(highParameters.getUseTerminalStatus());
		standardSearchParametersL.setReducingEndTerminalMass_UI(highParameters.getReducingEndTerminalMass_UI());

		standardSearchParametersL.setIsGlycoPepSearch(highParameters.getIsGlycoPepSearch());
		standardSearchParametersL.getPeptideParameter().setPeptideSeq(highParameters.getPeptideParameter().getPeptideSeq());
		standardSearchParametersL.getPeptideParameter().setPeptideMass(highParameters.getPeptideParameter().getPeptideMass());
		standardSearchParametersL.getPeptideParameter()
				.setIsSiteOfGlycosylation(highParameters.getPeptideParameter().isSiteOfGlycosylation());
		standardSearchParametersL.getPeptideParameter()
				.setSiteOfGlycosylation(highParameters.getPeptideParameter().getSiteOfGlycosylation());
		standardSearchParametersL.getPeptideParameter()
				.setSelectedNTerminal(highParameters.getPeptideParameter().getSelectedNTerminal());
		standardSearchParametersL.getPeptideParameter()
				.setSelectedCTerminal(highParameters.getPeptideParameter().getSelectedCTerminal());
		standardSearchParametersL.getPeptideParameter()
				.setSelectedCysteine(highParameters.getPeptideParameter().getSelectedCysteine());
		standardSearchParametersL.getPeptideParameter()
				.setSelectedMethionine(highParameters.getPeptideParameter().getSelectedMethionine());
		standardSearchParametersL.getPeptideParameter()
				.setPosOfModifiedCysteine(highParameters.getPeptideParameter().getPosOfModifiedCysteine());
		standardSearchParametersL.getPeptideParameter()
				.setPosOfModifiedMethionine(highParameters.getPeptideParameter().getPosOfModifiedMethionine());

		standardSearchParametersL
				.setIsCEFSpecifiedIonBasedSearch(highParameters.getIsCEFSpecifiedIonBasedSearch());
		// Custom-DB and retention-time tolerance settings are carried over only on the EE server.
		if (ServerInfo.isEE) {
			standardSearchParametersL.setSearchFromCustomDB(highParameters.isSearchFromCustomDB());
			standardSearchParametersL.setRetentionTimeTolVal(highParameters.getRetentionTimeTolVal());
		}
		standardSearchParametersL.setIsWithHydrogenAdduct(highParameters.isWithHydrogenAdduct());
		standardSearchParametersL.getAdvSrchParam().setSelectedClass(
				highParameters.getAdvSrchParam().getSelectedClassIndex(), highParameters.getAdvSrchParam().getSelectedClass());
		standardSearchParametersL.getAdvSrchParam()
				.setSelectedPathway(highParameters.getAdvSrchParam().getSelectedPathwayIndex(),
						highParameters.getAdvSrchParam().getSelectedPathway());
		standardSearchParametersL.getAdvSrchParam()
				.setBiologicalSourceList(highParameters.getAdvSrchParam().getBiologicalSourceList());
		standardSearchParametersL.getAdvSrchParam().setSelectedSearchStructure(
				highParameters.getAdvSrchParam().getSelectedSearchStructureIndex(),
				highParameters.getAdvSrchParam().getSelectedSearchStructure());
		standardSearchParametersL.getAdvSrchParam().setSelectedGalmetiaType(
				highParameters.getAdvSrchParam().getSelectedGalmetiaTypeIndex(), highParameters.getAdvSrchParam().getSelectedGalmetiaType());
		standardSearchParametersL.getAdvSrchParam().setSelectedReducingSugar(
				highParameters.getAdvSrchParam().getSelectedReducingSugarIndex(), highParameters.getAdvSrchParam()
						.getSelectedReducingSugar());
		standardSearchParametersL.getAdvSrchParam().setSelectedNonReducingSugar(
				highParameters.getAdvSrchParam().getSeletedNonReducingSugarIndex(), highParameters.getAdvSrchParam()
						.getSelectedNonReducingSugar());
		standardSearchParametersL.getAdvSrchParam().setClassMatchStatus(highParameters.getAdvSrchParam().getClassMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setSubClassMatchStatus(
				highParameters.getAdvSrchParam().getSubClassMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setSourceMatchStatus(
				highParameters.getAdvSrchParam().getSourceMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setPathwayMatchStatus(
				highParameters.getAdvSrchParam().getPathwayMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setSelectedDatabaseNameList(
				highParameters.getAdvSrchParam().getSelectedDatabaseNameList());
		standardSearchParametersL.getAdvSrchParam().setisAGlycaIncluded(
				highParameters.getAdvSrchParam().getisAGlycaIncluded());
		standardSearchParametersL.getAdvSrchParam().setFilterSelected(
				highParameters.getAdvSrchParam().isFilterSelected());
		standardSearchParametersL.getAdvSrchParam()
				.setLinkagePercent(highParameters.getAdvSrchParam().getLinkagePercent());

		standardSearchParametersL
				.setGalmetiaReducingEndAdditionalChecked(highParameters.getGalmetiaReducingEndAdditionalChecked());
		standardSearchParametersL
				.setSelectedAdditionalModification(highParameters.getSelectedAdditionalModification());
		standardSearchParametersL.setGalmetiaReducingEndAdditionalDeltaMass(
				highParameters.getGalmetiaReducingEndAdditionalDeltaMass());
		standardSearchParametersL
				.setIsotopicModificationParameters(highParameters.getIsotopicModificationParameters());
		standardSearchParametersL.setModifiedCarbResidueChecked(highParameters.getModifiedCarbResidueChecked());
		standardSearchParametersL
				.setModificationDetailsParameters(highParameters.getModificationDetailsParameters());
		standardSearchParametersL.setSelectedModificationType(highParameters.getSelectedModificationType());
		standardSearchParametersL
				.setMinModifiedCarbPercentage(highParameters.getMinModifiedCarbPercentage());

		return standardSearchParametersL;
	}

}
