package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.GenerateReportHTPGPQASelectParentNameDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.utility.SearchParameterHTML;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.LaunchApp;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Produces fragment export details and the search-parameter and HTP or GpQA reports for the
 * project tree selection; the report flows hand work to background threads and wait on modal
 * dialogs.
 */
public class ExportManager implements Runnable {
	private GalmetiaModule itsGalmetiaModule;
	private TopFrame itsTopFrame;

	/**
	 * Builds the export fragment details for the given fragment info, with every fragment selected.
	 *
	 * @param theFragmentInfoDetail
	 *            the fragment info detail
	 * @param theFragmentIndex
	 *            the fragment index
	 * @param theProfileGalmetiaID
	 *            the profile galmetia id
	 * @return the export fragment details, or null if no fragment info is given
	 */

	public ExportFragmentDetails processFragments(FragmentInfoDetail theFragmentInfoDetail, int theFragmentIndex,
			int theProfileGalmetiaID) {

		// create array of checkbox
		List itsCrossRingCheckBoxArray = new ArrayList();
		List itsGlycosidicCheckBoxArray = new ArrayList();

		List itsGalmetiaFragmentFoundArray = new ArrayList();
		FragmentInfoDetail aFragmentInfoDetail = theFragmentInfoDetail;
		ExportFragmentDetails aExportFragmentDetails = null;

		// A null detail skips all work, so callers get null back and must check for it before use.
		if (aFragmentInfoDetail != null) {

			// add cross ring fragments
			for (int j = 0; j < aFragmentInfoDetail.getCrossRingVector().size(); j++) {
				// The cross ring vector is read without a null check, unlike the glycosidic one,
				// so a detail with no cross ring vector fails here.
				JCheckBox aJCheckBox = new JCheckBox();
				aJCheckBox.setSelected(true);
				itsCrossRingCheckBoxArray.add(aJCheckBox);
			}

			if (aFragmentInfoDetail.getGlycosidicVector() != null) {

				// add glycosidic fragments
				for (int j = 0; j < aFragmentInfoDetail.getGlycosidicVector().size(); j++) {
					JCheckBox aJCheckBox = new JCheckBox();
					aJCheckBox.setSelected(true);

					itsGlycosidicCheckBoxArray.add(aJCheckBox);
				}

			}

			// initialize variables
			GlycosidicModel itsGlycosidicModel = new GlycosidicModel();
			CrossRingModel itsCrossRingModel = new CrossRingModel();

			Vector itsColumnNameVector = new Vector();

			// add columns name to vector
			itsColumnNameVector.add("#");
			itsColumnNameVector.add("Fragments");
			itsColumnNameVector.add("m/z");
			itsColumnNameVector.add("Mass");
			itsColumnNameVector.add("");
			itsColumnNameVector.add("");
			// Both table models share one column vector; column 4 carries the fragment type code
			// that the loops below read as a string.
			itsGlycosidicModel.setDataVector(aFragmentInfoDetail.itsGlycosidicVector);
			itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
			itsCrossRingModel.setDataVector(aFragmentInfoDetail.itsCrossRingVector);
			itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);

			int aTempTotalFragSel = 0;

			// selected rows no of glycosidic fragment
			List aSelGlyChkBoxArray = new ArrayList();

			// selected rows no of cross ring fragment
			List aSelCrossChkBoxArray = new ArrayList();

			List aFragmentRowInfoDetailVector = new ArrayList();

			// Every checkbox was just selected, so both loops count all rows; with 3 glycosidic
			// and 2 cross ring rows the total is 5.
			for (int j = 0; j < itsGlycosidicCheckBoxArray.size(); j++) {
				JCheckBox aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(j);

				if (aJCheckBox.isSelected()) {
					aTempTotalFragSel++;
					aSelGlyChkBoxArray.add(new Integer(j));

				}
			}

			for (int j = 0; j < itsCrossRingCheckBoxArray.size(); j++) {
				JCheckBox aJCheckBox = (JCheckBox) itsCrossRingCheckBoxArray.get(j);

				if (aJCheckBox.isSelected()) {
					aTempTotalFragSel++;
					aSelCrossChkBoxArray.add(new Integer(j));

				}
			}

			Vector itsDlgVector = new Vector();
			Vector itsGlycosidicDrawingVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
			Vector itsCrossRingDrawingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
			int isShowFragment = 0;
			String itsFragmentName = new String();
			int j1;

			aExportFragmentDetails = new ExportFragmentDetails();
			aExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
			aExportFragmentDetails.setCrossRingModel(itsCrossRingModel);
			aExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
			aExportFragmentDetails.setGlycosidicModel(itsGlycosidicModel);
			aExportFragmentDetails.setParentIonMass(aFragmentInfoDetail.getParentIonMass());
			aExportFragmentDetails.setParentIonMbyZ(aFragmentInfoDetail.getParentIonM_Z());
			aExportFragmentDetails.setCrossRingDrawingVector(itsCrossRingDrawingVector);
			aExportFragmentDetails.setGlycosidicDrawingVector(itsGlycosidicDrawingVector);
			aExportFragmentDetails.setFragmentInfoDetail(aFragmentInfoDetail);
			aExportFragmentDetails.setStructureInfoDetail(getStructureInfoDetail(theProfileGalmetiaID));
			aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
			aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);
			aExportFragmentDetails.setIsSingleGlyChkSel(true);
			aExportFragmentDetails.setIsSingleCrossChkSel(true);
			aExportFragmentDetails.setIsGlyGlyChkSel(true);
			aExportFragmentDetails.setIsCrossGlyChkSel(true);
			aExportFragmentDetails.setIsLinearChkSel(true);

			// bool for selection events
			boolean aIsGlySelectAll = true;

			boolean aIsCrossRingSelectAll = true;

			boolean aIsGlyClearAll = true;

			boolean aIsCrossRingClearAll = true;

			// this loop will be executed till glycosidic checkbox size
			for (j1 = 0; j1 < itsGlycosidicCheckBoxArray.size(); j1++) {

				boolean aTempBoolean = ((JCheckBox) itsGlycosidicCheckBoxArray.get(j1)).isSelected();

				if (aTempBoolean) {

					// The dialog rows are only gathered when the top frame's export setting is 2;
					// otherwise the dialog vector is never set on the details.
					if (itsTopFrame.getExportFrag() == 2) {

						// Type "1" rows are read from the drawing vector as single glycosidic
						// entries and type "3" rows as glycosidic-glycosidic entries, so the
						// drawing vector must hold the matching class at the same index or the
						// cast fails.
						if ((((String) ((Vector) itsGlycosidicModel.getDataVector().elementAt(j1)).get(4)).equals("1")))

						{
							itsFragmentName = (((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(j1)).itsFragmentName)
									.trim();
							isShowFragment = 1;

						}
						else if ((((String) ((Vector) itsGlycosidicModel.getDataVector().elementAt(j1)).get(4))
								.equals("3"))) {
							itsFragmentName = (((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector
									.elementAt(j1)).itsFragmentName).trim();
							isShowFragment = 3;
						}
						// Each dialog row is a list of name, row index and type code, in that
						// order.
						try {
							List aList = new ArrayList();
							aList.add(itsFragmentName);
							aList.add(new Integer(j1));
							aList.add(new Integer(isShowFragment));
							itsDlgVector.add(aList);

						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Stays true only if no row is selected, and the select-all flag stays true
					// only if every row is selected.
					aIsGlyClearAll = false;

				}
				else {
					aIsGlySelectAll = false;

				}
			}// end for loop

			// Only one flag is written: clear-all false when anything is selected, else select-all
			// false when something is unselected.
			if (!aIsGlyClearAll) {
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);

			}
			else if (!aIsGlySelectAll) {
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);

			}

			// this loop will be executed till cross ring size
			for (int j = 0; j < itsCrossRingCheckBoxArray.size(); j++) {

				boolean aTempBoolean = ((JCheckBox) itsCrossRingCheckBoxArray.get(j)).isSelected();

				if (aTempBoolean) {

					if (itsTopFrame.getExportFrag() == 2) {

						// Cross ring rows use type codes "2" and "4"; the name is not updated
						// here, so each cross ring row reuses whatever name the last glycosidic
						// row set, or an empty string if there was none.
						if ((((String) ((Vector) itsCrossRingModel.getDataVector().elementAt(j)).get(4)).equals("2")))

						{
							isShowFragment = 2;

						}
						else if ((((String) ((Vector) itsCrossRingModel.getDataVector().elementAt(j)).get(4))
								.equals("4"))) {

							isShowFragment = 4;
						}

						try {

							List aList = new ArrayList();

							aList.add(itsFragmentName);
							aList.add(new Integer(j));
							aList.add(new Integer(isShowFragment));
							itsDlgVector.add(aList);

						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The glycosidic flags are reused for the cross ring pass, so the outcome
					// reflects both tables together, not the cross ring table alone.
					aIsGlyClearAll = false;

				}
				else {
					aIsGlySelectAll = false;

				}

			}// end for loop

			if (!aIsGlyClearAll) {
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);

			}
			else if (!aIsGlySelectAll) {
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);

			}

			if (itsTopFrame.getExportFrag() == 2) {
				aExportFragmentDetails.setDlgVector(itsDlgVector);

			}

		}

		return aExportFragmentDetails;

	}

	/**
	 * Write search parameter html file.
	 *
	 * @param theFile
	 *            the file
	 */
	public void writeSearchParameterHTMLFile(File theFile) {
		int aSearchType = -1;
		int aProfileNo = -1;
		String aPath = theFile.getPath();

		// Only a profile node in the project tree gives a profile number; for any other selection
		// nothing is written.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			try {
				aPath = getSearchaParameterFilePath(aPath);
				// The writer is only closed on success; an exception after this line leaves the
				// file open and is only printed.
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(new File(aPath)));
				aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode()).getProfileNumber();

				aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						.getResultParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,
						aSearchType);
				String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
				String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
				SearchParameterHTML aSearchParameterHTML = new SearchParameterHTML(itsTopFrame,
						MenuBundle.getValue("SEARCH_PARAMETERS"), aStandardSearchParameters, aProfileName,
						aReducingTerminalString, true);
				StringBuffer aStringBuffer = aSearchParameterHTML.createReport();
				aFileWriter.write(aStringBuffer.toString());
				aFileWriter.flush();
				aFileWriter.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Gets the search aparameter file path.
	 *
	 * @param theOutputFilePath
	 *            the output file path
	 * @return the search aparameter file path
	 */
	public String getSearchaParameterFilePath(String theOutputFilePath) {
		// Swaps the extension for a suffix, so "out.csv" becomes "out_SearchParameters.html"; a
		// path with no dot makes lastIndexOf return -1 and substring throws.
		theOutputFilePath = theOutputFilePath.substring(0, theOutputFilePath.lastIndexOf("."));

		theOutputFilePath = theOutputFilePath + "_SearchParameters.html";

		return theOutputFilePath;
	}

	/**
	 *
	 * Generate HTP or GPQA report
	 */
	/**
	 * Generate htpgpqa report.
	 *
	 * @param theGenerateReportType
	 *            the generate report type
	 */
	public void generateHTPGPQAReport(int theGenerateReportType) {

		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"),
				MSGBundle.getValue("LAUNCHING_GENERATE_REPORT_DLG_MSG"));
		aSGProgressBarDlg.disableStopOrCloseButton();

		// Parent names load on a worker thread while the modal progress dialog blocks here, so the
		// size check below only runs once that dialog closes.
		GenerateReportHTPGPQASelectParentsDlgThread aGenerateReportSelectParentNameThread = new GenerateReportHTPGPQASelectParentsDlgThread(
				aSGProgressBarDlg, theGenerateReportType);

		Thread aProcessThread = new Thread(aGenerateReportSelectParentNameThread);

		aProcessThread.start();
		aSGProgressBarDlg.showSGProgressBarDlg();

		// If the progress dialog closes before the worker has set the vector, this call can hit a
		// null vector.
		if (aGenerateReportSelectParentNameThread.getDataVectorSize() == 0) {
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_SEARCH_RESULTS_AVAILABLE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

			return;
		}

		GenerateReportHTPGPQASelectParentNameDlg aSelectParentNameDlg = aGenerateReportSelectParentNameThread
				.getGenerateReportHTPGPQASelectParentsDlg();

		// The dialog only exists when parent names were found, so the empty-result return above
		// must stay ahead of this call.
		if ((aSelectParentNameDlg.showDlg() == JOptionPane.OK_OPTION)) {

			Map aSerialNoParentProfileInfoMap = aSelectParentNameDlg.getSerialNoParentProfileInfoObjectMap();

			String aProgressMsg = "";

			GenerateReportParam aGenerateReportParam = aSelectParentNameDlg.getGenerateReportParam();

			// Type 1 is the HTP report; any other value takes the GpQA path.
			if (theGenerateReportType == 1) {
				boolean aIsHTMLFormat;

				// Only the CSV choice clears the HTML flag; every other format is treated as HTML.
				if (aSelectParentNameDlg.getSelectedFileFormat().equals(MenuBundle.getValue("CSV"))) {
					aProgressMsg = MSGBundle.getValue("GENERATING_XLS_REPORT");
					aIsHTMLFormat = false;
				}
				else {
					aProgressMsg = MSGBundle.getValue("GENERATING_HTML_REPORT");
					aIsHTMLFormat = true;
				}

				DownLoadPrgDlg aDownLoadPrgDlg = new DownLoadPrgDlg(itsTopFrame,
						MSGBundle.getValue("GENERATE_REPORT"));
				aDownLoadPrgDlg.setProgressBarInfinite();

				GenerateGalmetiaHTPReportThread aGenerateReportThread = new GenerateGalmetiaHTPReportThread(
						aDownLoadPrgDlg, aSerialNoParentProfileInfoMap, aIsHTMLFormat,
						aSelectParentNameDlg.getSelectedFilePath(), aGenerateReportParam);

				// starting a new thread
				Thread aThread = new Thread(aGenerateReportThread);

				itsTopFrame.getStatusBar().setStatusBarLbl(aProgressMsg);

				aThread.start();

				// The modal download dialog blocks until it closes, and the join then waits for
				// the worker so the accepted count and file path are final when read.
				aDownLoadPrgDlg.showDlg();

				try {
					aThread.join();
				}
				catch (InterruptedException theEx) {
					theEx.printStackTrace();
				}

				// The generated file is only opened when at least one profile was accepted;
				// otherwise the status bar resets to ready and an error shows.
				if (aGenerateReportThread.getNoOfProfilesAccepted() > 0) {

					// Report Generated Successfully
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_GENERATED_SUCCESSFULLY_MSG"),
							PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

					LaunchApp aLaunchApp = new LaunchApp();
					aLaunchApp.launchApplication((aGenerateReportThread.getFilePath()));
				}
				else {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("GENERATE_G_GP_GPQA_REPORT_ERROR_MSG"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}

			}
			else // GPQA Report Generation
			{
				// This second progress dialog is created but the GpQA worker gets the earlier
				// dialog, and nothing waits for the worker, so this method returns while the
				// report is still being made.
				SGProgressBarDlg aSGProgBarDlg = new SGProgressBarDlg(itsTopFrame,
						MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("GENERATING_HTML_REPORT"));

				GenerateGPQAReportThread aGenerateReportThread = new GenerateGPQAReportThread(aSGProgressBarDlg,
						aSerialNoParentProfileInfoMap, aGenerateReportParam, aSelectParentNameDlg.getSelectedFilePath());

				Thread aThread = new Thread(aGenerateReportThread);
				aThread.start();

				// Setting message msg in status bar label
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("GENERATING_HTML_REPORT"));

			}

		}
	}

	/**
	 * The Class GenerateReportHTPGPQASelectParentsDlgThread.
	 */
	private class GenerateReportHTPGPQASelectParentsDlgThread implements Runnable {

		/** The its SGProgressBarDlg. */
		private SGProgressBarDlg itsSGProgressBarDlg;

		/** The its select parent name dlg. */
		private GenerateReportHTPGPQASelectParentNameDlg itsSelectParentNameDlg;

		/** The its searched parent names vector. */
		private Vector itsSearchedParentNamesVector;

		/** The its generate report type. */
		private int itsGenerateReportType;

		/**
		 * Instantiates a new generate report HTPGPQA select parents dlg thread.
		 *
		 * @param theSGProgressBarDlg
		 *            the SGProgressBarDlg
		 * @param theGenerateReportType
		 *            the generate report type
		 */
		private GenerateReportHTPGPQASelectParentsDlgThread(SGProgressBarDlg theSGProgressBarDlg,
				int theGenerateReportType) {
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsGenerateReportType = theGenerateReportType;

		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// After a cancel the dialog is left as it is; otherwise it shows the completed state
			// and closes itself only when its checkbox is ticked.
			execute();

			if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
				return;
			}

			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		/**
		 * Execute.
		 */
		private void execute() {
			// The report type picks both the parent-name query and the help page passed to the
			// selection dialog.
			if (itsGenerateReportType == 1) // HTP Report
			{
				itsSearchedParentNamesVector = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						.getAllProfilesParentNamesVectorForHTPReport();

			}
			else // GPQA Report
			{
				itsSearchedParentNamesVector = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						.getAllProfilesParentNamesVectorForGPQAReport();

			}

			// An empty result leaves the dialog null; callers check the vector size before asking
			// for the dialog.
			if (itsSearchedParentNamesVector.size() == 0) {
				return;
			}

			if (itsGenerateReportType == 1) // HTP Report
			{
				itsSelectParentNameDlg = new GenerateReportHTPGPQASelectParentNameDlg(itsTopFrame,
						itsSearchedParentNamesVector, itsGenerateReportType, "Generate_HTP_Report.htm");

			}
			else { // GPQA Report
				itsSelectParentNameDlg = new GenerateReportHTPGPQASelectParentNameDlg(itsTopFrame,
						itsSearchedParentNamesVector, itsGenerateReportType, "Generate_GpQA_Report.htm");
			}
		}

		/**
		 * Gets the generate report HTPGPQA select parents dlg.
		 *
		 * @return the generate report HTPGPQA select parents dlg
		 */
		private GenerateReportHTPGPQASelectParentNameDlg getGenerateReportHTPGPQASelectParentsDlg() {
			return itsSelectParentNameDlg;
		}

		/**
		 * Gets the data vector size.
		 *
		 * @return the data vector size
		 */
		private int getDataVectorSize() {
			// Throws if execute has not yet assigned the vector.
			return itsSearchedParentNamesVector.size();
		}
	}

	// Generating Galmetia HTP Report
	/**
	 * The Class GenerateGalmetiaHTPReportThread.
	 */
	class GenerateGalmetiaHTPReportThread implements Runnable {

		/** The its generate report param. */
		private GenerateReportParam itsGenerateReportParam;

		/** The its is html format. */
		private boolean itsIsHTMLFormat = false;

		/** The its down load prg dlg. */
		private DownLoadPrgDlg itsDownLoadPrgDlg;

		/** The its serial no parent profile info map. */
		private Map itsSerialNoParentProfileInfoMap = null;

		/** The its generate report file path. */
		private String itsGenerateReportFilePath = "";

		/** The its file path. */
		private String itsFilePath;

		/** The its accepted profiles count. */
		private int itsAcceptedProfilesCount = 0;

		/**
		 * Instantiates a new generate galmetia HTP report thread.
		 *
		 * @param theDownLoadPrgDlg
		 *            the down load prg dlg
		 * @param theSerialNoParentProfileInfoMap
		 *            the serial no parent profile info map
		 * @param theIsHTMLFormat
		 *            the is html format
		 * @param theSelectedFilePath
		 *            the selected file path
		 * @param theGenerateReportParam
		 *            the generate report param
		 */
		public GenerateGalmetiaHTPReportThread(DownLoadPrgDlg theDownLoadPrgDlg, Map theSerialNoParentProfileInfoMap,
				boolean theIsHTMLFormat, String theSelectedFilePath, GenerateReportParam theGenerateReportParam) {
			// Only stores the inputs; the accepted count stays 0 until work updates it, which the
			// caller reads as failure.
			itsDownLoadPrgDlg = theDownLoadPrgDlg;
			itsSerialNoParentProfileInfoMap = theSerialNoParentProfileInfoMap;
			itsIsHTMLFormat = theIsHTMLFormat;
			itsGenerateReportParam = theGenerateReportParam;
			itsGenerateReportFilePath = theSelectedFilePath;

		}
	}

}
