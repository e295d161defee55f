package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.control.XMLBuilder;
import com.braderen.glycomics.data.CustomDBParam;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

	public boolean errorFlagStatus = false;

	public StandardSearchParameters standardSearchParameters;

	public StandardSearchParameters pepStandardSearchParameters;

	private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;

	private ShowAllFragmentsDlg showAllFragmentsDlg;

	private SGProgressBarDlg sgProgressBarDlg;

	private int lastSearchedProfile = -1;

	private int searchOption = 0;

	private String structureSeq;

	private HashMap profileDataMap;

	private ExportImageParam templateExportImageParam;

	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;

	/**
	 * Fetches the fragment details of one search result from the fragment server, parses every
	 * returned XML file into one FragmentInfoDetail and optionally stores it. Returns null on an
	 * unexpected error.
	 */
	public FragmentInfoDetail getFragmentInfoDetailofGalmetiaForReport(
			int profileNo, String galmetiaId, int searchResultItemId, int sg,
			int sc, int gg, int cg, int theLinear, boolean isToBeSaved) {
		int selectedProfileNoL = profileNo;
		int rcondNoL = ManagerFactory.getProfileManager().getR_ConditionNo(
				selectedProfileNoL);
		String galmetiaIdL = galmetiaId;
		FragmentInfoDetail fragmentDetailInfoObjL = null;
		boolean isRunFromIdeL = Application.IS_RUNNING_IDE;
		try {
			int searchOptionL = getParamType(selectedProfileNoL);
			StandardSearchParameters standardSearchParametersOneL = getSearchParameters(
					selectedProfileNoL, searchOptionL);

			String urlStrL = "";

			int ionModeL = standardSearchParametersOneL.getSelectedIonMode();
			int adductTypeL = standardSearchParametersOneL.getAdductType();
			double adductMassL = standardSearchParametersOneL.getAdductMass();
			float peptideMassL = standardSearchParametersOneL
					.getPeptideParameter().getPeptideMass();
			String peptideSequenceL = standardSearchParametersOneL
					.getPeptideParameter().getPeptideSeq();
			String selReducingTerminalL = "";
			if (standardSearchParametersOneL.getUseTerminalStatus()
					|| standardSearchParametersOneL.getIsGlycoPepSearch())
				selReducingTerminalL = standardSearchParametersOneL
						.getUseTerminal()
						+ "";
			else
				selReducingTerminalL = standardSearchParametersOneL
						.getSelectedReducingTerString();
			int includeDerivativeL = galmetiaInfoModule.getIncludeDerivative(searchResultItemId);
			String userDefAdductCombinationStrL = standardSearchParametersOneL
					.getUserDefAdductCombinationData()
					.getParseableAdductString();
			String chargeStateL = standardSearchParametersOneL
					.getSelectedChargedItem();
			// The galmetia id passed in is overwritten by the id stored for this search result item,
			// so the caller's galmetiaId only survives in galmetiaIdL.
			galmetiaId = galmetiaInfoModule.getGalmetiaID_New(searchResultItemId);
			urlStrL = getTopFrame().getServerInfoObj().getFragmentSrchUrl(
					rcondNoL, galmetiaId, sg, sc, gg, cg, theLinear, ionModeL,
					selReducingTerminalL, adductTypeL, adductMassL,
					peptideMassL, peptideSequenceL, includeDerivativeL,
					userDefAdductCombinationStrL, chargeStateL);
			// The fragment URL is used without its query string; the parameters travel in the
			// request file written below instead, so both must be built from the same values.
			urlStrL = urlStrL.substring(0, urlStrL.indexOf("?")).trim();
			String filePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator");
			TxtBuilder txtBuilderL = new TxtBuilder();
			// The parameter type is read again from the stored last-search settings, which may
			// differ from getParamType above; the request file uses this second parameter set
			// while the URL uses the first.
			int paramTypeL = lastSearchParamsModule.getParamType(selectedProfileNoL);
			StandardSearchParameters standardSearchParametersL = getSearchParameters(
					selectedProfileNoL, paramTypeL);
			double massShiftL = galmetiaInfoModule.getGalmetiaMassShift(searchResultItemId);
			txtBuilderL.createGalmetiaFragmentRequestFile(filePathL
					+ FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")
					+ ".txt", rcondNoL, galmetiaId, sg, sc, gg, cg, theLinear,
					ionModeL, selReducingTerminalL, adductTypeL, adductMassL,
					peptideMassL, peptideSequenceL, includeDerivativeL,
					userDefAdductCombinationStrL, chargeStateL,
					standardSearchParametersL, massShiftL);

			GalmetiaAnalysis galmetiaAnalysisL = new GalmetiaAnalysis();
			InputStream inputStreamL = galmetiaAnalysisL
					.getFragDetailInputStream(urlStrL);

			FragmentParser fragmentParserObjL = new FragmentParser();

			fragmentDetailInfoObjL = new FragmentInfoDetail();

			String outputFilePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			URLZipFileCreater zipperL = new URLZipFileCreater();
			// The stream is unpacked into numbered files named outputFilePathL + 1.xml up to +
			// noOfFilesL.xml, which the loop below reads in that order.
			int noOfFilesL = zipperL.getFragFileFromStream(inputStreamL,
					outputFilePathL);
			new FragmentInfoDetail();
			byte byteArrL[][] = new byte[noOfFilesL][];
			int countL = 0;

			// Start: Read the FragmentInfoDetail.xml and Parse them
			File fileL;
			// Numbering starts at 1 to match the unpacked file names; with noOfFilesL of 3 the
			// files read are 1.xml, 2.xml and 3.xml.
			for (int i = 1; i <= noOfFilesL; i++) {
				fileL = new File(outputFilePathL + i + ".xml");

				try {
					// Store the content of fragment xml files into byteArrL of
					// type byte[][]
					byte[] b = GalmetiaManager.getBytesFromFile(fileL);
					byteArrL[countL] = b;
					countL++;

					fileL.delete();

					// Recreate the fragment file from the byte array
					fileL = new File(outputFilePathL + i + ".xml");

					FileOutputStream fosL = new FileOutputStream(fileL);
					// Write the bytes back to the fragment file
					fosL.write(b);
					fosL.close();

					// The parser is given the detail object it returned for the previous file, so
					// every file adds to one accumulated result.
					fragmentDetailInfoObjL = fragmentParserObjL.parse(fileL,
							fragmentDetailInfoObjL);
					fileL.delete();

				} catch (Exception theEx) {
					theEx.printStackTrace();
				}

			}

			// End : Read the FragmentInfoDetail.xml and Parse them

			if ((isToBeSaved) && (fragmentDetailInfoObjL != null))
				addFragmentInfoDetails(searchResultItemId,
						fragmentDetailInfoObjL);

			// On a parser error the partly filled detail is still returned, after it has already
			// been saved when isToBeSaved is set.
			if (fragmentParserObjL.getIsError()) {
				System.out
						.println("Parser Object Error inside GalmetiaManager.getFragmentInfoDetailofGalmetiaForReport");
				return fragmentDetailInfoObjL;
			}

		} catch (NullPointerException theNEx) {
			theNEx.printStackTrace();
			return null;
		} catch (Exception theEx) {
			theEx.printStackTrace();
			return null;
		}
		return fragmentDetailInfoObjL;
	}

	// Set the last searched profile, if new search done
	public void setLastSearchedProfile(int lastSearchedProfile) {
		this.lastSearchedProfile = lastSearchedProfile;

	}

	// Get the last searched profile
	public int getLastSearchedProfile() {
		return lastSearchedProfile;
	}

	public ShowAllFragmentsDlg getShowAllFragmentsDlg() {
		return showAllFragmentsDlg;
	}

	public GalmetiaSrchAnalysisManager getGalmetiaSrchAnalysisManager() {
		return galmetiaSrchAnalysisManager;
	}

	public void updateModel() {
		getTopFrame().getProjectGUIPanel().addToSequenceWin(
				getTopFrame().getProjectGUIPanel().getProjectTreePanel()
						.getSelProfileTreeNode());
		getTopFrame().getProjectGUIPanel().enableSearchActions(
				getParamType(getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelProfileTreeNode()
						.getProfileNumber()));
	}

	private Document createRequestXML(SequenceSearchParameter params) {
		XMLBuilder xmlBuilderL = new XMLBuilder();
		String projectNameL = ManagerFactory.getProjectManager()
				.getProjectInfo().getProjectName();
		Document documentL = xmlBuilderL.createRequestXMLfile(params,
				projectNameL);
		return documentL;
	}

	public boolean getErrorFlagStatus() {
		return errorFlagStatus;
	}

	public void setErrorFlagStatus(boolean theErrorFlagStatus) {
		errorFlagStatus = theErrorFlagStatus;
	}

	@Override
	public void run() {
		searchAndLoadGalmetia();
	}

	public void searchAndLoadGalmetia() {

		// For high throughput search button
		if (searchOption == 3) {
			highThroughputSearch();
		} else if (searchOption == 5) {
			loadHighThroughput();
		} else {
			search();
		}
	}

	/**
	 * Writes the request text file for one profile and records the search parameters used, on the
	 * event dispatch thread.
	 */
	class SGProgressBarClass implements Runnable {
		private SGProgressBarDlg sgProgressBarDlg;

		private Document xmlDocumentObject = null;

		private int count = -1;

		private Object paramObj = null;

		String tempFilePath = "";

		public SGProgressBarClass(int theProfileOrSeqNo, Object param,
				SGProgressBarDlg sgProgressBarDlg) {
			count = theProfileOrSeqNo;
			paramObj = param;
			this.sgProgressBarDlg = sgProgressBarDlg;
		}

		@Override
		public void run() {

			// execute touches Swing state and the progress dialog, so it is moved onto the event
			// dispatch thread when started from another thread.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						SGProgressBarClass.this.execute();
					}
				});
			} else {
				execute();
			}
		}

		public void execute() {
			List mzIntensityListL = ManagerFactory.getProfileManager()
					.getProfileInfo(count);
			TxtBuilder txtBuilderL = new TxtBuilder();
			String filePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator");
			String parentFileNameL = "";
			List profileSheetListL = (ArrayList) ManagerFactory
					.getProfileManager().getProfileAndSheetName(count);
			// parentFileNameL is always empty here, so this branch runs unless the first entry is
			// also empty; a null first entry leaves only the second entry as the name, otherwise
			// the form is "second(first)".
			if (!(parentFileNameL
					.equalsIgnoreCase((String) profileSheetListL.get(0)))) {
				parentFileNameL = (String) profileSheetListL.get(0);
				if (parentFileNameL == null) {
					parentFileNameL = (String) profileSheetListL.get(1);
				} else {
					parentFileNameL = ((String) profileSheetListL.get(1))
							+ "(" + parentFileNameL + ")";
				}
			}

			String projectNameL = ManagerFactory.getProjectManager()
					.getProjectInfo().getProjectName();
			tempFilePath = filePathL + "Request.txt";
			String profileTypeL = ManagerFactory.getProfileManager()
					.getProfileType(count);
			txtBuilderL.createRequestTxtFile(mzIntensityListL,
					(StandardSearchParameters) paramObj, tempFilePath, 0,
					profileTypeL, parentFileNameL, projectNameL, false);
			// Only option 0 stores the parameters as the standard search set; every other option
			// stores them as the peptide search set.
			if (searchOption == 0)
				standardSearchParameters = (StandardSearchParameters) paramObj;
			else
				pepStandardSearchParameters = (StandardSearchParameters) paramObj;

			// Only dialog options 1 and 2 continue past this point.
			if ((sgProgressBarDlg.getOption() != 1)
					&& (sgProgressBarDlg.getOption() != 2)) {
				return;
			}

		}

		public Document getDocObj() {
			return xmlDocumentObject;
		}

	}

	public void setSearchOption(int theOption) {
		searchOption = theOption;
	}

	public int getSearchOption() {
		return searchOption;
	}

	/**
	 * The try cannot throw, so this always returns the stored sequence, which may be null.
	 */
	public String getStructureSeq() {
		try {
			return structureSeq;
		} catch (Exception exe) {
			return null;
		}
	}

	public void setStructureSeq(String theStructureSeq) {
		structureSeq = theStructureSeq;
	}

	// get The database name from Server if it is EE
	public Vector getDatabaseNames() {
		Vector vectorL = new Vector();
		vectorL.add(MenuBundle.getValue("SELECT_ALL"));
		// SimGalmetia is always the second entry after the select-all item, so it is skipped when
		// the server list repeats it.
		vectorL.insertElementAt("SimGalmetia", 1);

		if (ServerInfo.isEE) {
			try {

				String simUrlL = getTopFrame().getServerInfoObj()
						.getDatabaseFetchURL();
				URL urlL = new URL(simUrlL);
				URLConnection connectionL = urlL.openConnection();
				BufferedReader bufferedReadderL = new BufferedReader(
						new InputStreamReader(connectionL.getInputStream()));
				String stringL = "";
				while ((stringL = bufferedReadderL.readLine()) != null) {
					if ("SimGalmetia".equals(stringL)) {
						continue;
					}
					vectorL.add(stringL);
				}
				bufferedReadderL.close();
			} catch (Exception exe) {
				exe.printStackTrace();
				return vectorL;
			}

		}
		return vectorL;
	}

	public List getCustomDBParamList() {
		List customDbInfoListL = new ArrayList();
		if (ServerInfo.isEE) {
			try {
				String simUrlL = getTopFrame().getServerInfoObj()
						.getCustomDBFetchURL();
				URL urlL = new URL(simUrlL);
				URLConnection urlConnectionL = urlL.openConnection();
				// When the connection check fails the cursors are reset and the user is told, and
				// an empty list is returned.
				if (!ConnectionManager.verifyConnection(simUrlL, getTopFrame())) {
					getTopFrame().setCursor(
							new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
							new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(getTopFrame(),
							MSGBundle.getValue("NO_CONNECTION"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return customDbInfoListL;
				}
				BufferedReader inputL = new BufferedReader(
						new InputStreamReader(urlConnectionL.getInputStream()));
				String strL = "";
				while ((strL = inputL.readLine()) != null) {
					CustomDBParam customDbParamL = new CustomDBParam();
					// Each line has the form name-count split at the last hyphen, so a name may
					// itself contain hyphens; "My-DB-120" gives name "My-DB" and count 120.
					int separatorIndexL = strL.lastIndexOf("-") + 1;
					String dbCountValL = strL.substring(separatorIndexL);
					String dbNameL = strL.substring(0, separatorIndexL - 1);
					if (dbNameL.equalsIgnoreCase("SimGalmetia")) {
						continue;
					}
					customDbParamL.setCustomDBName(dbNameL);
					// A count that is not a number raises an exception, and the handler below then
					// discards all entries read so far.
					customDbParamL
							.setGalmetiaCount(Integer.parseInt(dbCountValL));
					customDbParamL.setCustomDBSelected(false);
					customDbInfoListL.add(customDbParamL);

				}
				inputL.close();

			} catch (Exception exe) {
				customDbInfoListL = new ArrayList();
				exe.printStackTrace();
				return customDbInfoListL;
			}
		}
		return customDbInfoListL;
	}

	// Returns the map holding the high throughput results.
	public Map getHighThroughputMap() {
		return profileDataMap;
	}

	// This function returns the ExportImageParam object based on the selected
	// settings.

	public ExportImageParam getExportImageParam() {

		String dataFilePathL = System.getProperty("user.dir")
				+ System.getProperty("file.separator") + "Data"
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("HTP_EXPORT_DIALOG_FILE");
		File tempFileL = new File(dataFilePathL);
		ExportImageParam exportImageParamL;
		ObjectSaverClass objectSaverL = new ObjectSaverClass();
		exportImageParamL = (ExportImageParam) objectSaverL
				.readObjectFromFile(dataFilePathL);
		// The saved settings are used only when the file exists and reads back as an object;
		// otherwise default settings are returned.
		if (tempFileL.exists() && exportImageParamL != null) {
			return exportImageParamL;
		}

		exportImageParamL = new ExportImageParam();

		return exportImageParamL;
	}

	/**
	 * Loads or saves high throughput results using the export image settings chosen at start.
	 */
	class LoadHighResultsClass implements Runnable {
		private SGProgressBarDlg sgProgressBarDlg;

		float dbVersion = (float) 0.0;

		ExportImageParam exportImageParam;

		boolean isSaveOnly = false;

		private int itsLoadingStatus = 0;

		DownLoadPrgDlg reportProgBar;

		public LoadHighResultsClass(SGProgressBarDlg sgProgressBarDlg,
				boolean isSaveOnly) {
			this.sgProgressBarDlg = sgProgressBarDlg;
			this.isSaveOnly = isSaveOnly;
		}

		public LoadHighResultsClass(SGProgressBarDlg sgProgressBarDlg,
				boolean isSaveOnly, DownLoadPrgDlg reportProgBar) {
			this.sgProgressBarDlg = sgProgressBarDlg;
			this.isSaveOnly = isSaveOnly;
			this.reportProgBar = reportProgBar;
		}

		@Override
		public void run() {

			// A template set through the template accessor takes precedence over the settings
			// saved on disk.
			if (templateExportImageParam == null) {
				exportImageParam = getExportImageParam();
			} else {
				exportImageParam = getTemplateExportImageParam();
			}
			// The report progress bar is only touched when results are shown and structures are
			// not exported; it must then have been given through the three-argument constructor,
			// since the two-argument one leaves it null.
			if (!isSaveOnly && !exportImageParam.getGalmetiaStructure()) {
				reportProgBar.setProgressBarInfinite();
			}
			execute();
		}

	}

}
