/*
 * Builds glycopeptide result reports on a worker thread from a map that pairs each profile number
 * with its list of results. run() picks one of two paths. With no GenerateReportParam set,
 * executeHTMLFile writes one HTML page under the project output folder. Otherwise
 * executeXLSGPQAReport fills an Excel workbook inside a newly numbered report folder, and
 * executeGPQAHTPHtmlFile is a paged HTML variant with user-chosen columns. Each path walks the map
 * in its iteration order and loads search parameters per profile. It tracks when the parent file
 * name changes to decide where section headers go, then hands per-profile rendering to a
 * ReportGenerator or XLSReportGenerator. A running row counter travels through
 * getCounter/setCounter so numbering continues across profiles.
 */
package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GPQCImageExportData;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.report.ExportData;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.SearchParameterHTML;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.LaunchApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * All work happens in run(); the constructor and setters only store values, so nothing is read
 * from the frame or written to disk until a thread runs this object.
 */
public class GenerateReportController implements Runnable {

	/**
	 * Disposed in every exception handler and at the end of the paged HTML path, so the caller's
	 * progress dialog closes even when generation fails.
	 */
	private SGProgressBarDlg aSGProgressBarDlg;

	float aDBVersion = 0.0f;

	/**
	 * Options for the HTML path: target folder, peptide match flag, predicted-structure limit and
	 * whether structure images are drawn. It is also attached to every GPQCImageExportData that is
	 * built.
	 */
	ExportImageParam aExportImageParam;

	/**
	 * executeHTMLFile creates folders and writes the page only when this equals 1; any other value
	 * skips all file output in that method.
	 */
	int isReportToGenerate;

	int isHTMLReportToGenerate;

	List<String> itsReportForm = null;

	/**
	 * Copied from the export options' peptide match flag at the start of run().
	 */
	boolean itsTempIsPepFragToGenerate = false;

	/**
	 * Replaced with an empty set at the start of executeHTMLFile.
	 */
	private Set itsProfileNoSet;

	/**
	 * Running row count shared with the report generators. Each path resets it to 0, passes it
	 * into each per-profile generator, and reads the generator's count back afterwards.
	 */
	private int itsCounter = 0;

	TopFrame itsTopFrame;

	ExportData itsExportData;

	/**
	 * Overwritten for every profile whose search is a glycopeptide search, so after a loop it
	 * holds the last such profile's peptide parameters; other profiles leave it unchanged.
	 */
	PeptideParameter itsPeptideParameter;

	ObjectSaverClass itsObjectSaver;

	private String itsDataFilePath;

	List itsProfileNoGlycansList;

	/**
	 * Keys are cast to Integer profile numbers and values to Lists of results; an empty list means
	 * the profile had no results and is passed on as null.
	 */
	Map itsProfilePepIDGlycansListMap;

	/**
	 * Used as the progress bar maximum for ordinary HTML exports and stored in each
	 * GPQCImageExportData.
	 */
	private int itsTotalSelectedFragCount;

	/**
	 * In executeHTMLFile this selects the GpQAHTPReport_<action> file name and the rank-limited
	 * progress size. In writeSearchParameterHTMLFile it decides whether the passed parameters are
	 * used or reloaded.
	 */
	private boolean itsIsGpQAHTPExport = false;

	/**
	 * Starts empty and is handed to every createReport call in executeHTMLFile, so entries added
	 * by one profile's generator are visible to the next.
	 */
	private List itsGPQCExportIndexDataList;

	/**
	 * Defaults to -2 and is baked into the GpQAHTP file and folder names; the value 0 swaps the
	 * file name for the profile-specific report name.
	 */
	int itsActionNo = -2;

	/**
	 * Left null for the HTML path; once set through setGenerateReportParam, run() takes the Excel
	 * path instead.
	 */
	private GenerateReportParam itsGenerateReportParam = null;

	/**
	 * Base folder under which the results folder and numbered report folders are created; a
	 * trailing backslash is detected so no second separator is added.
	 */
	private String itsSelectedReportFilePath;

	/**
	 * Passed unchanged to each per-profile generator in the paged HTML and Excel paths.
	 */
	private String itsSelectedGalmetiaParametersString;

	/**
	 * Only stores its arguments, plus a fresh ObjectSaverClass and an empty export index list; it
	 * reads nothing from the frame.
	 */
	public GenerateReportController(SGProgressBarDlg theSGProgressBarDlg, int theIsReportToGenerate, TopFrame theTopFrame,
	        int theTotalSelectedFragCount, Map theProfilePepIDGlycansListMap, boolean theIsGpQAHTPExport,
	        ExportImageParam theExportImageParam, int theActionNo) {

		aSGProgressBarDlg = theSGProgressBarDlg;

		isReportToGenerate = theIsReportToGenerate;
		itsObjectSaver = new ObjectSaverClass();

		aExportImageParam = theExportImageParam;

		itsProfilePepIDGlycansListMap = theProfilePepIDGlycansListMap;
		itsTopFrame = theTopFrame;
		itsTotalSelectedFragCount = theTotalSelectedFragCount;
		itsIsGpQAHTPExport = theIsGpQAHTPExport;
		itsGPQCExportIndexDataList = new ArrayList();
		itsActionNo = theActionNo;

	}

	public void run() {

		// Read before either path runs, so the export options must be non-null even for the Excel
		// path.
		itsTempIsPepFragToGenerate = aExportImageParam.getPeptideMatch();
		List<String> aReportForm = itsReportForm; // to select report form
		// Both branches catch their own exceptions, so the status bar below is reset to ready
		// after a failure as well as after success.
		if (itsGenerateReportParam == null) {
			executeHTMLFile();
		} else {
			executeXLSGPQAReport();
		}
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	private void execute() {
		System.out.println("GalmetiaManager.LoadHighResultsFromDBClass.execute()");

	}

	/**
	 * This method is used to Output the GPQA Report
	 */
	private void executeHTMLFile() {
		try {
			// Row numbering restarts at zero for every run of this method.
			itsCounter = 0;
			// Replaced with the OUTPUT folder path when the page is first created, before the icon
			// copy that is its only use.
			String aOutputFilePath = System.getProperty("user.dir") +
			        System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") +
			        "HighThroughput";

			itsProfileNoSet = new HashSet();

			
			String aTempFilePath = "";
			String aParentFileName = "";
			boolean aIsNewFile = false;
			BufferedWriter aBufferedWriter = null;
			File aTempFolder = null;
			String aFilePath = "";

			// Folder creation and cleanup happen only for isReportToGenerate == 1; otherwise
			// aFilePath stays empty through to the launch call.
			if (isReportToGenerate == 1) {
				// A chosen export path gets a separator before the project name. The frame's
				// output folder is joined to the project name with no separator added, so it must
				// already end in one.
				if (!aExportImageParam.getFilePath().equals("")) {
					aTempFilePath = aExportImageParam.getFilePath() + System.getProperty("file.separator") +
					        itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
				} else {
					aTempFilePath = itsTopFrame.getOutputFolder() + itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
				}
				File aFolder = new File(aTempFilePath);
				if (!aFolder.exists()) {
					aFolder.mkdirs();
				}
				// A GpQAHTP export puts GpQAHTPReport_<action>.html directly in the project
				// folder, so action 3 gives GpQAHTPReport_3.html. Any other export nests a folder
				// named after the profile-specific report, holding an HTML file of the same name.
				if (itsIsGpQAHTPExport) {

					aFilePath = aTempFilePath + System.getProperty("file.separator") + "GpQAHTPReport_" + itsActionNo + ".html";

					if (itsActionNo == 0) {
						aFilePath = aTempFilePath + System.getProperty("file.separator") +
						        itsTopFrame.getGalmetiaManager().getProfileSpecificReportName(true) + ".html";
					}
				} else {

					aFilePath = aTempFilePath + System.getProperty("file.separator") +
					        itsTopFrame.getGalmetiaManager().getProfileSpecificReportName(true) +
					        System.getProperty("file.separator") +
					        itsTopFrame.getGalmetiaManager().getProfileSpecificReportName(true) + ".html";
				}

				File aFileToBeGenerated = new File(aFilePath);

				// An existing report is removed before writing, because the writer opens in append
				// mode and later checks whether the file exists to decide when to write the page
				// head. Utility.deleteDirectory is given the file's parent folder.
				if (aFileToBeGenerated.exists()) {
					Utility.deleteDirectory(aFileToBeGenerated.getParentFile());
					aFileToBeGenerated.delete();
				}

				// The image folder is the report path without its extension plus "_files", so
				// ".../Rep.html" maps to ".../Rep_files". Any entry whose path contains "jpeg"
				// anywhere is deleted, so images from an earlier export do not carry over.
				File aFileFolder = new File(aFilePath.substring(0, aFilePath.lastIndexOf(".")) + "_files");
				if (aFileFolder.exists()) {
					File aFileArray[] = aFileFolder.listFiles();
					for (int i = 0; i < aFileArray.length; i++) {
						File aFile = aFileArray[i];
						String aPath = aFile.getPath();
						if (aPath.lastIndexOf("jpeg") != -1) {
							aFile.delete();
						}
					}
				}
			}

			// Set only once a profile is written, so the closing tags and footer after the loop
			// are skipped when the map is empty.
			boolean isFileTobeGenerated = false;
			int aPageNumber = 0;
			ReportGenerator aReportGenerator = null;
			String aTempFileName = "";
			if (isReportToGenerate == 1) {
				// Takes the text between the last backslash and the last dot, so
				// "C:\out\P\Rep.html" gives "Rep". With no backslash in the path, lastIndexOf
				// returns -1 and everything before the dot is kept.
				aTempFileName = aFilePath.substring(aFilePath.lastIndexOf('\\') + 1, aFilePath.lastIndexOf('.'));
			}

			boolean isResultsLoaded = false;
			int aMapSize = itsProfilePepIDGlycansListMap.size();

            // Zero-based index of the current map entry. Index 0 gets the top navigation table and
            // no leading blank lines.
            int i = -1;
            Iterator it = itsProfilePepIDGlycansListMap.entrySet().iterator();

            // Ensures the search-parameter link and its file are written at most once, for the
            // first new section that qualifies.
            boolean isToAddSearchParameterTag = true;
			while (it.hasNext()) {

				// Each profile gets its own progress dialog with the stop button disabled, and it
				// is passed to image creation.
				DownLoadPrgDlg aDownLoadPrgDlg = new DownLoadPrgDlg(itsTopFrame, "Export");
				aDownLoadPrgDlg.getStopOrCloseButton().setEnabled(false);

				File aFile ;
				int aProgressSize = itsTotalSelectedFragCount;

				i++;
				Map.Entry aMapEnty = (Map.Entry) it.next();

				GPQCImageExportData aGPQCImageExportData = new GPQCImageExportData();

				int aProfileNo = (Integer) aMapEnty.getKey();
				List aPepGlycansFragList = (List) aMapEnty.getValue();

				int aMaxRank = -1;
				// For GpQAHTP exports the progress maximum is the number of ranks shown. A
				// predicted-structure text of "5" with 3 results gives 3, and with 8 results gives
				// 5. Non-numeric text throws NumberFormatException, which lands in the general
				// catch below.
				if (itsIsGpQAHTPExport) {
					if (aExportImageParam.getIsPredictedStructure()) {
						aMaxRank = Integer.parseInt(aExportImageParam.getPredictedStructText());
						if (aPepGlycansFragList.size() < Integer.parseInt(aExportImageParam.getPredictedStructText())) {
							aMaxRank = aPepGlycansFragList.size();
						}
					} else {
						aMaxRank = aPepGlycansFragList.size();
					}
					aProgressSize = aMaxRank;
				}
				aDownLoadPrgDlg.setProgressBarMaxValue(aProgressSize);

				// The value 4 is the parameter type used both to load this profile's search
				// parameters and to write the search-parameter page.
				int aParamType = 4;
				/** Load SearchParameters */
				StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo,
				        aParamType);

				if (aStandardSearchParameters.getIsGlycoPepSearch())
					itsPeptideParameter = aStandardSearchParameters.getPeptideParameter();

				Map aPageNoProfileNamesListMap = new HashMap();
				Map aHtmlAnchorProfileNameListMap = new HashMap();
				Map aGalmetiaReductEndMassListMap = new HashMap();
				Map aMonoisotopeCorrectInfoListMap = new HashMap();

				// An empty result list is turned into null before it reaches ReportGenerator, and
				// no export data fields are set for that profile.
				if (aPepGlycansFragList.size() == 0) {

					/** No result found */
					aPepGlycansFragList = null;
					System.out.println("No Result found On---->" + aProfileNo);
				} else {
					isResultsLoaded = true;

					if (itsTempIsPepFragToGenerate) {
					}

					aGPQCImageExportData.setTotalSelectedFragCount(itsTotalSelectedFragCount);
					aGPQCImageExportData.setPepGlycansFragList(aPepGlycansFragList);
					aGPQCImageExportData.setProfileNo(aProfileNo);

					aGPQCImageExportData.setExportImageParam(aExportImageParam);

					// Peptide fragment matching runs here, before the generator for this profile
					// is built and reads the results.
					if (aStandardSearchParameters.getIsGlycoPepSearch()) {
						itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(aProfileNo);
					}

				}

				if (isReportToGenerate == 1) {
					// Every profile reaches this block when a report is requested, which is what
					// arms the closing markup after the loop.
					isFileTobeGenerated = true;

					// Folder creation so that image can be stored
					aTempFolder = new File(aFilePath.substring(0, aFilePath.lastIndexOf(".")) + "_files");
					// Rechecked on every profile because the cleanup above may have deleted jpegs
					// from it, and mkdirs also recreates any missing parent folders.
					if (!aTempFolder.exists()) {
						aTempFolder.mkdirs();
					}

					// FileWriter creates the file as soon as it is opened. Only the first profile
					// sees it missing and writes the page head; later profiles keep appending
					// through the same writer.
					aFile = new File(aFilePath);
					if (!aFile.exists()) {
						aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath, true));
					
						aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
						        MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");

                        // The folder that receives the Plus/Minus icons, mirroring the per-report
                        // "_files" folder name for each export kind.
                        String aHTMLFolder = "";
                        if(itsIsGpQAHTPExport) {
                            aHTMLFolder = aTempFilePath + System.getProperty("file.separator") + "GpQAHTPReport_" + itsActionNo +
                                    "_files";}
                        else {
                            aHTMLFolder = aTempFilePath + System.getProperty("file.separator") +
                                    itsTopFrame.getGalmetiaManager().getProfileSpecificReportName(true) + System.getProperty("file.separator") +
                                    itsTopFrame.getGalmetiaManager().getProfileSpecificReportName(true) + "_files";
						}

						// The icons are first extracted from the classpath into the OUTPUT folder
						// if absent, then copied beside the report. The copy is skipped when the
						// report folder plus a backslash equals the OUTPUT path, compared
						// case-insensitively.
						if (aExportImageParam.getGalmetiaStructure()) {

							File aPlusImageFile = new File(aOutputFilePath + "Plus.gif");
							File aMinusImageFile = new File(aOutputFilePath + "Minus.gif");

							if (!aPlusImageFile.exists())
								CopyFile("Plus.gif", aPlusImageFile);
							if (!aMinusImageFile.exists())
								CopyFile("Minus.gif", aMinusImageFile);

							File aPlusNewFile = new File(aHTMLFolder + System.getProperty("file.separator") + "Plus.gif");
							String aPlusNewStr = aHTMLFolder + "\\";
							File aMinusNewFile = new File(aHTMLFolder + System.getProperty("file.separator") + "Minus.gif");
							String aMinusNewStr = aHTMLFolder + "\\";
							if (!aPlusNewStr.equalsIgnoreCase(aOutputFilePath))
								CopyFile(aPlusImageFile, aPlusNewFile);
							aPlusImageFile = aPlusNewFile;
							if (!aPlusNewStr.equalsIgnoreCase(aOutputFilePath))
								CopyFile(aMinusImageFile, aMinusNewFile);
							aMinusImageFile = aMinusNewFile;

						}
						// The page head holds three helper scripts. toggle_image shows or hides an
						// element by id. changeimage swaps an icon's src depending on whether it
						// currently contains "Plus". Toggle_trGrpHeader1 combines the two and
						// builds the icon paths from a folder argument.
						aBufferedWriter.write("<br>");
						aBufferedWriter.write("<br>");
						aBufferedWriter.write("<br>");
						aBufferedWriter.write("<head><title>");
						aBufferedWriter.write("GpQA Report");
						aBufferedWriter.write("</title>");

						aBufferedWriter
						        .write("<script type=\"text/javascript\">");
						aBufferedWriter.write("\t\tfunction load() {\n");
						aBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
						aBufferedWriter.write("\t\t}\n");
						aBufferedWriter.write("\t\tfunction show(){\n");
						aBufferedWriter.write("\t\t  alert('This is javascript');\n");
						aBufferedWriter.write("\t\t}\n\n");

						/**
						 * Method to toggle between images
						 */
						aBufferedWriter
						        .write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

						aBufferedWriter
						        .write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

						aBufferedWriter
						        .write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

						aBufferedWriter.write("</script>\n");
						aBufferedWriter.write("</head>\n");

					}

					// The directory given to image creation ends with a separator, so image names
					// can be appended directly.
					aGPQCImageExportData.setDirectoryPath(aTempFolder.getAbsolutePath() + System.getProperty("file.separator"));
					// Index 0 of this list is the parent file name, which may be null; index 1 is
					// then used as the profile's display name.
					List aProfile_SheetNameList = (ArrayList) ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
					        .getProfileAndSheetName(aProfileNo);
					DefaultParameter aDefaultParam = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
					        .getDefaultParameters(aProfileNo);

					String aAdduct = aStandardSearchParameters.getSelectedAdduct();
					double aAdductMass = aStandardSearchParameters.getAdductMass();
					int aIonMode = aStandardSearchParameters.getSelectedIonMode();

					// The charge defaults to 1 when no charge item is selected; otherwise the
					// selection is parsed, so "2" gives 2.
					int aChargeState = 1;

					if (!aStandardSearchParameters.getSelectedChargedItem().equals("")) {

						aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
					}

					// aParentFileName starts empty, so the first profile always opens a section.
					// Profiles with parents A, A, B open sections at the first and third entries.
					// A null parent compares as unequal and falls back to the sheet name at index
					// 1.
					if (!aParentFileName.equalsIgnoreCase((String) aProfile_SheetNameList.get(0))) {
						aIsNewFile = true;
						aParentFileName = (String) aProfile_SheetNameList.get(0);

						if (aParentFileName == null) {
							aParentFileName = (String) aProfile_SheetNameList.get(1);
						}
					} else
						aIsNewFile = false;

					// Structure images are created before the generator is built so the rows
					// written for this profile can refer to them.
					if (aExportImageParam.getGalmetiaStructure()) {

						itsTopFrame.getGPQCManager().createImages(aGPQCImageExportData,
						        aProfile_SheetNameList.get(1).toString(), false, aDownLoadPrgDlg);
					}

					// A fresh generator is built for every profile; only its row counter and page
					// number are carried forward.
					aReportGenerator = new ReportGenerator(itsTopFrame, aPepGlycansFragList, aFilePath, aProfile_SheetNameList,
					        aDefaultParam, aAdduct, aAdductMass, aIonMode, aChargeState, aStandardSearchParameters,
					        aExportImageParam, aProfileNo, itsIsGpQAHTPExport,true,itsActionNo);

					aBufferedWriter.newLine();
					if (aIsNewFile) {
						// Three blank lines separate a new section from the previous one, but
						// never come before the first.
						if(i!=0){
							aBufferedWriter.newLine();
							aBufferedWriter.newLine();
							aBufferedWriter.newLine();
						}

						// The navigation table with page 1 is written only at the top of the page,
						// before the first section.
						if (i == 0)
							aBufferedWriter.write(aReportGenerator.createGpQAFooterTable(aTempFileName, 1, true));

						// The link is added only when a profile node is selected in the project
						// tree, the same condition writeSearchParameterHTMLFile checks before
						// writing the linked file.
						if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode
								&& isToAddSearchParameterTag) {
							isToAddSearchParameterTag = false;
							writeSearchParameterHTMLFile(new File(aFilePath), aStandardSearchParameters, aParamType);

							aBufferedWriter.write("<a href=\""
									+ new File(getSearchaParameterFilePath(aFilePath)).toURL().toString()
									+ "\"target=\"_blank\">Search Parameters</a>");

						}

						// Each new parent file opens its own table, with a title row spanning the
						// five column headers that follow.
						aBufferedWriter
								.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

						aBufferedWriter.write("<tr></tr>");
						aBufferedWriter.write("<tr></tr>");
						aBufferedWriter.write("<tr >" + "<th colspan = " + 5 + " " + "align=\"Left\" >");

						if (aProfile_SheetNameList.get(0) != null)
							aBufferedWriter.write("Profile Name:-  <font color=\"blue\">" + aProfile_SheetNameList.get(0)
									+ "</font>");
						else
							aBufferedWriter.write("Profile Name:-  <font color=\"blue\">" + aProfile_SheetNameList.get(1)
									+ "</font>");

						aBufferedWriter.write("</th>" + "</tr>");
						aBufferedWriter.write("<th>");
						aBufferedWriter.write(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
						aBufferedWriter.write("</th>");

						aBufferedWriter.write("<th>");
						aBufferedWriter.write(MenuBundle.getValue("PRECURSOR_INTENSITY"));
						aBufferedWriter.write("</th>");

						aBufferedWriter.write("<th>");
						aBufferedWriter.write(MenuBundle.getValue("CHARGED"));
						aBufferedWriter.write("</th>");

						aBufferedWriter.write("<th>");
						aBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
						aBufferedWriter.write("</th>");

						aBufferedWriter.write("<th>");
						aBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
						aBufferedWriter.write("</th>");

						aBufferedWriter.newLine();
					}

					// The counter is handed in and read back afterwards so row numbers keep
					// increasing across profiles instead of restarting per generator.
					aReportGenerator.setCounter(getCounter());
					String aProfileName = "";
					if (aProfile_SheetNameList.get(0) != null) {
						aProfileName = aProfile_SheetNameList.get(0).toString();
					} else {
						aProfileName = aProfile_SheetNameList.get(1).toString();
					}
					
					// The returned writer replaces the current one, so any later writes use
					// whatever writer createReport hands back.
					aBufferedWriter = aReportGenerator.createReport(aBufferedWriter, aProfileName, itsIsGpQAHTPExport,
					        aGPQCImageExportData, itsGPQCExportIndexDataList);

					setCounter(aReportGenerator.getCounter());
					// Only the last generator's page number survives the loop, and the closing
					// footer uses it.
					aPageNumber = aReportGenerator.getPageNumber();
				}
			} // End of while loop

		
			// The page is closed only if at least one profile was written. The footer receives the
			// page number negated, so page 3 is passed as -3, while the top table received 1.
			if (isReportToGenerate == 1 && isFileTobeGenerated) {

				aBufferedWriter.write("</tr></Table><BR></div></body>");
				
				aBufferedWriter.write("<BR>");

				aBufferedWriter.write(aReportGenerator.createGpQAFooterTable(aTempFileName, aPageNumber * -1, false));
				
				aBufferedWriter.close();
			}

			// The success message and file launch run whenever no exception escaped, including
			// when nothing was written.
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_EXPORTED"), PApplication.APP_TITLE,
			        JOptionPane.INFORMATION_MESSAGE);

			LaunchApp aLaunchApp = new LaunchApp();
			aLaunchApp.launchApplication(aFilePath);

		} catch (NullPointerException ne) {

			// A NullPointerException is reported as "no result found". The frame's error flag
			// keeps the message from appearing more than once, and the flag is not cleared here.
			ne.printStackTrace();
			aSGProgressBarDlg.dispose();
			if (!itsTopFrame.getErrorFlag()) {
				itsTopFrame.setErrorFlag(true);
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,
				        JOptionPane.ERROR_MESSAGE);
				try {
					itsTopFrame.getSearchThread();
					// ThreadGroup.destroy throws IllegalThreadStateException when the group still
					// has threads or was already destroyed; that case is swallowed here.
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException theIllegalThreadStateException) {

				}
			}
		}

		catch (java.lang.IllegalThreadStateException e) {
			// Other failures only close the caller's progress dialog and print the trace; no
			// message is shown to the user.
			aSGProgressBarDlg.dispose();
			e.printStackTrace();

		} catch (Exception e) {
			aSGProgressBarDlg.dispose();
			e.printStackTrace();
		}

	}

	/**
	 * This method is used to Output the GPQAHTP Report.
	 */
	private void executeGPQAHTPHtmlFile() {
		try {
			// Without structure images there is no per-image progress to report, so the caller's
			// bar runs indeterminate.
			if (!itsGenerateReportParam.getGalmetiaStructure()) {
				aSGProgressBarDlg.setProgressBarInfinite();
			}

			itsCounter = 0;
			String aOutputFilePath = "";

			String aTempFilePath = "";
			String aParentFileName = "";
			String aFilePath = "";
			boolean aIsNewFile = false;
			BufferedWriter aBufferedWriter = null;
			File aTempFolder = null;

			// The results folder name is appended, with a separator unless the chosen path already
			// ends in a backslash. A numbered report folder is then chosen inside it below.
			String aReportFolderPath = itsSelectedReportFilePath;
			if (aReportFolderPath.charAt(aReportFolderPath.length() - 1) == '\\') {
				aReportFolderPath = aReportFolderPath + FileBundle.getValue("GPQA_RESULTS_FOLDER");
			} else {
				aReportFolderPath = aReportFolderPath + File.separator + FileBundle.getValue("GPQA_RESULTS_FOLDER");
			}
			File aSimGalmetiaResultsFolder = new File(aReportFolderPath);
			int aReportIndex = 1;
			// Entries whose names start with the report-folder prefix are scanned, their suffix is
			// parsed and the largest is kept, and the new folder takes that value plus one.
			// Suffixes 1 and 4 give 5; non-numeric suffixes are ignored. With no matching entries
			// the result is 1, and a missing results folder also starts at 1.
			if (aSimGalmetiaResultsFolder.exists()) {
				FilenameFilter aFileFilter = new FilenameFilter() {
					public boolean accept(File dir, String name) {
						if (dir.isDirectory() && name.startsWith(FileBundle.getValue("REPORT_FOLDER"))) {
							return true;
						}
						return false;
					}
				};
				String[] aDirNames = aSimGalmetiaResultsFolder.list(aFileFilter);
				aReportIndex = 0;
				for (int i = 0; i < aDirNames.length; i++) {
					String aReportFolderLastIndex = aDirNames[i].substring(FileBundle.getValue("REPORT_FOLDER").length());
					try {
						if (Integer.parseInt(aReportFolderLastIndex) > aReportIndex) {
							aReportIndex = Integer.parseInt(aReportFolderLastIndex);
						}
					} catch (Exception e) {

					}
				}
				aReportFolderPath = aReportFolderPath + File.separator + FileBundle.getValue("REPORT_FOLDER") + (++aReportIndex);

			} else {
				aReportFolderPath = aReportFolderPath + File.separator + FileBundle.getValue("REPORT_FOLDER") + aReportIndex;
			}
			aTempFilePath = aReportFolderPath;
			 // The export manager is told the chosen folder before anything is written.
			 itsTopFrame.getExportManager().setReportFolderPath(aReportFolderPath);
			File aFolder = new File(aTempFilePath);
			if (!aFolder.exists()) {
				aFolder.mkdirs();
			}
			// The page is named from the report-folder bundle value followed by "_1.html".
			aFilePath = aTempFilePath + System.getProperty("file.separator") + FileBundle.getValue("GPQA_REPORT_FOLDER") + "_1"
			        + ".html";

			// Each span counts the columns of one header group, mirroring the conditional column
			// names written in the second header row. Adding a column means updating both places
			// and the generator's rows.
			int aProfileInfoColSpan = 0;
			int aIntensityIsotopeClusterColSpan = 0;
			int aGalmetiaInfoColSpan = 0;
			int aPeptideInfoColSpan = 0;
			int aPercentageMatchColSpan = 0;
			int aGlycoPeptideRankScoreStructureColSpan = 0;

			// File name@Scan No
			aProfileInfoColSpan++;

			if (itsGenerateReportParam.getMSLevel()) {
				aProfileInfoColSpan++;
			}

			if (itsGenerateReportParam.getRetentionTime()) {
				aProfileInfoColSpan++;
			}

			if (itsGenerateReportParam.getPrecursorMZ()) {
				aProfileInfoColSpan++;
			}

			aProfileInfoColSpan++;// Charge always true

			if (itsGenerateReportParam.getPrecursorIntensity()) {
				aProfileInfoColSpan++;
			}

			if (itsGenerateReportParam.getNormalizeAbundance()) {
				if (itsGenerateReportParam.getInternalStandardIntensity()) {
					aProfileInfoColSpan++;
				}
				if (itsGenerateReportParam.getNormalizedIntensity()) {
					aProfileInfoColSpan++;
				}
				if (itsGenerateReportParam.getRelativeQuantity()) {
					aProfileInfoColSpan++;
				}
			}

			// Isotope columns are counted only when the isotopic cluster option is on; with it off
			// the group stays 0 and its header cell is skipped.
			if (itsGenerateReportParam.getIsotopicCluster()) {
				if (itsGenerateReportParam.getMOne()) {
					aIntensityIsotopeClusterColSpan++;
				}
				if (itsGenerateReportParam.getMTwo()) {
					aIntensityIsotopeClusterColSpan++;
				}
				if (itsGenerateReportParam.getMThree()) {
					aIntensityIsotopeClusterColSpan++;
				}
				if (itsGenerateReportParam.getMFour()) {
					aIntensityIsotopeClusterColSpan++;
				}
				if (itsGenerateReportParam.getMFive()) {
					aIntensityIsotopeClusterColSpan++;
				}
				if (itsGenerateReportParam.getIncludeTotalIntensity()) {
					aIntensityIsotopeClusterColSpan++;
				}
			}

			// The Galmetia group always counts ID, molecular formula and other information, so it
			// is at least 3 wide before the optional columns.
			aGalmetiaInfoColSpan++;// GalmetiaID always true.
			if (itsGenerateReportParam.getGalmetiaComposition()) {
				aGalmetiaInfoColSpan++;
			}

			if (itsGenerateReportParam.getGalmetiaMass()) {
				aGalmetiaInfoColSpan++;
			}

			if (itsGenerateReportParam.getCarbohydrateMass()) {
				aGalmetiaInfoColSpan++;
			}

			if (itsGenerateReportParam.getGalmetiaSequence()) {
				aGalmetiaInfoColSpan++;
			}

			aGalmetiaInfoColSpan++;// Molecular formula
			aGalmetiaInfoColSpan++;// Other information

			if (itsGenerateReportParam.getPepSeq()) {
				aPeptideInfoColSpan++;
			}

			if (itsGenerateReportParam.getPepMass()) {
				aPeptideInfoColSpan++;
			}

			aPeptideInfoColSpan++;// Glycopeptide Mass always true.

			if (itsGenerateReportParam.getThresholdPrecursorMZ()) {
				aPeptideInfoColSpan++;
			}

			if (itsGenerateReportParam.getSiteOfGlycosylation()) {
				aPeptideInfoColSpan++;
			}

			// Percent match adds four fragment-type columns at once, and the glycopeptide match
			// column is always added. With percent match and peptide match both chosen the span is
			// 4 + 1 + 1 = 6.
			if (itsGenerateReportParam.getPercentMatch()) {
				aPercentageMatchColSpan = 4;
			}

			if (itsGenerateReportParam.getPercentPeptideMatch()) {
				aPercentageMatchColSpan++;
			}

			aPercentageMatchColSpan++; // Glycopeptide Match

			if (itsGenerateReportParam.getGalmetiaRank()) {
				aGlycoPeptideRankScoreStructureColSpan++;
			}
			if (itsGenerateReportParam.getProximityScore()) {
				aGlycoPeptideRankScoreStructureColSpan++;
			}
			if (itsGenerateReportParam.getGalmetiaStructure()) {
				aGlycoPeptideRankScoreStructureColSpan++;
			}

			boolean isFileTobeGenerated = false;
			int aPageNumber = 0;
			int i = -1;
			int aProgressSize = -1;
			int aProfileNo = -1;
			int aParamType = 4;
			int aChargeState = -1;
			int aMaxPeptidesPerPage = -1;
			// With structure images shown a page holds 25 peptides, otherwise 50.
			if (itsGenerateReportParam.getGalmetiaStructure()) {
				aMaxPeptidesPerPage = 25;
			} else {
				aMaxPeptidesPerPage = 50;
			}
			ReportGenerator aReportGenerator = null;
			// A generator with no frame, used only to write the top navigation table before any
			// profile generator exists.
			ReportGenerator aHeaderReportGenerator = new ReportGenerator(null);
			String aTempFileName = "";
			String aHTMLFolder = "";

			String aProfileName = "";
			String aFileType = "";
			// Takes the text between the last backslash and the last underscore, so
			// "...\Name_1.html" gives "Name".
			aTempFileName = aFilePath.substring(aFilePath.lastIndexOf('\\') + 1, aFilePath.lastIndexOf('_'));

            Iterator it = itsProfilePepIDGlycansListMap.entrySet().iterator();
			DownLoadPrgDlg aDownLoadPrgDlg = null;
			File aFile;
			GPQCImageExportData aGPQCImageExportData = null;
			Map.Entry aMapEnty = null;
			List aPepGlycansGPQCExportDataList = null;
			List aParentProfileNameList = null;
			List aProfileNamesList = null;
			StandardSearchParameters aStandardSearchParameters = null;
			MSProfileModule aMSProfileModule = (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule();
			DefaultParameter aDefaultParam = null;
			// A TreeMap keeps page numbers sorted, so the index page lists pages in ascending
			// order.
			Map aPageNoProfileNamesListMap = new TreeMap();

			// The dialog is shown from its own thread, so this loop keeps running while the dialog
			// is opened.
			ShowProgressBar aProgressBarThread;
			aDownLoadPrgDlg = new DownLoadPrgDlg(itsTopFrame, MenuBundle.getValue("GENERATE_HIGHTHROUGHPUT_REPORT"));
			aDownLoadPrgDlg.getStopOrCloseButton().setEnabled(false);
			aDownLoadPrgDlg.setProgressBarInfinite();
			aProgressBarThread = new ShowProgressBar(aDownLoadPrgDlg);
			Thread aProgBarThread = new Thread(aProgressBarThread);
			if ((aDownLoadPrgDlg != null) && (!aDownLoadPrgDlg.isVisible())) {
				aProgBarThread.start();
			}
			while (it.hasNext()) {
				// Overwritten a few lines below by the rank limit, so the total selected count has
				// no effect on the bar in this path.
				aProgressSize = itsTotalSelectedFragCount;

				i++;

				aMapEnty = (Map.Entry) it.next();

				aGPQCImageExportData = new GPQCImageExportData();

				aProfileNo = (Integer) aMapEnty.getKey();
				aPepGlycansGPQCExportDataList = (List) aMapEnty.getValue();

				int aMaxRank = -1;
				// Same clamp as in the HTML path: the predicted-structure count is capped at the
				// number of results, so "5" with 2 results gives 2.
				if (itsGenerateReportParam.getIsPredictedStructure()) {
					aMaxRank = Integer.parseInt(itsGenerateReportParam.getPredictedStructText());
					if (aPepGlycansGPQCExportDataList.size() < Integer.parseInt(itsGenerateReportParam.getPredictedStructText())) {
						aMaxRank = aPepGlycansGPQCExportDataList.size();
					}
				} else {
					aMaxRank = aPepGlycansGPQCExportDataList.size();
				}
				aProgressSize = aMaxRank;
				aDownLoadPrgDlg.setProgressBarMaxValue(aProgressSize);

				/** Load SearchParameters */
				aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aParamType);

				// A search-parameter page is written for every profile through the export manager,
				// unlike the single link in executeHTMLFile.
				itsTopFrame.getExportManager().writeSearchParameterHTMLFile(aTempFilePath, aStandardSearchParameters, aParamType,
				        aProfileNo);

				if (aStandardSearchParameters.getIsGlycoPepSearch())
					itsPeptideParameter = aStandardSearchParameters.getPeptideParameter();

				if (aPepGlycansGPQCExportDataList.size() == 0) {
					/** No result found */
					aPepGlycansGPQCExportDataList = null;
				} else {
					aGPQCImageExportData.setTotalSelectedFragCount(itsTotalSelectedFragCount);
					aGPQCImageExportData.setPepGlycansFragList(aPepGlycansGPQCExportDataList);
					aGPQCImageExportData.setProfileNo(aProfileNo);
					aGPQCImageExportData.setExportImageParam(aExportImageParam);

					// Peptide fragment matching for a glycopeptide search
					if (aStandardSearchParameters.getIsGlycoPepSearch()) {
						itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(aProfileNo);
					}
				}
				{

					// This block has no condition, so every profile is written regardless of the
					// empty-list case above.
					isFileTobeGenerated = true;

					// Folder creation so that image can be stored
					aTempFolder = new File(aFilePath.substring(0, aFilePath.lastIndexOf("_")) + "_files");
					if (itsGenerateReportParam.getGalmetiaStructure())
						if (!aTempFolder.exists()) {
							aTempFolder.mkdirs();
						}

					aFile = new File(aFilePath);
					// The first profile opens the writer, copies fresh icons from the classpath,
					// writes the head and scripts, writes the top navigation table with page 1,
					// and opens the single table that every profile's rows go into.
					if (!aFile.exists()) {
						aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath, true));

						aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
						        MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");

						aHTMLFolder = aTempFilePath + System.getProperty("file.separator") +
						        FileBundle.getValue("GPQA_REPORT_FOLDER") + "_files";

						if (itsGenerateReportParam.getGalmetiaStructure()) {

							File aPlusImageFile = new File(aHTMLFolder + System.getProperty("file.separator") + "Plus.gif");
							File aMinusImageFile = new File(aHTMLFolder + System.getProperty("file.separator") + "Minus.gif");

							CopyFile("Plus.gif", aPlusImageFile);
							CopyFile("Minus.gif", aMinusImageFile);

						}
						aBufferedWriter.write("<br>");
						aBufferedWriter.write("<br>");
						aBufferedWriter.write("<br>");
						aBufferedWriter.write("<head><title>");
						aBufferedWriter.write(MenuBundle.getValue("GPQA_Report"));
						aBufferedWriter.write("</title>");

						aBufferedWriter
						        .write("<script type=\"text/javascript\">");
						aBufferedWriter.write("\t\tfunction load() {\n");
						aBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
						aBufferedWriter.write("\t\t}\n");
						aBufferedWriter.write("\t\tfunction show(){\n");
						aBufferedWriter.write("\t\t  alert('This is javascript');\n");
						aBufferedWriter.write("\t\t}\n\n");

						/**
						 * Method to toggle between images
						 */
						aBufferedWriter
						        .write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

						aBufferedWriter
						        .write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

						aBufferedWriter
						        .write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

						aBufferedWriter.write("</script>\n");
						aBufferedWriter.write("</head>\n");
						aBufferedWriter.write(aHeaderReportGenerator.createGpQAReportFooterTable(aTempFileName, 1, true,
						        itsGenerateReportParam.getGalmetiaStructure()));
						aBufferedWriter
						        .write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
					}
					aGPQCImageExportData.setDirectoryPath(aTempFolder.getAbsolutePath() + System.getProperty("file.separator"));
					aParentProfileNameList = (ArrayList) aMSProfileModule.getProfileAndSheetName(aProfileNo);
					aDefaultParam = aMSProfileModule.getDefaultParameters(aProfileNo);

					aChargeState = 1;
					if (!aStandardSearchParameters.getSelectedChargedItem().equals("")) {

						aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
					}

					// Same section logic as the HTML path: the first profile and every change of
					// parent name, compared case-insensitively, open a new section.
					if (!aParentFileName.equalsIgnoreCase((String) aParentProfileNameList.get(0))) {
						aIsNewFile = true;
						aParentFileName = (String) aParentProfileNameList.get(0);

						if (aParentFileName == null) {
							aParentFileName = (String) aParentProfileNameList.get(1);
						}
					} else {
						aIsNewFile = false;
					}
					// Image creation uses its own dialog with the stop button disabled, separate
					// from the indeterminate report dialog.
					if (itsGenerateReportParam.getGalmetiaStructure()) {
						DownLoadPrgDlg aDownLoadImagesPrgDlg = new DownLoadPrgDlg(itsTopFrame,
						        MSGBundle.getValue("CREATING_IMAGES_REPORT_MSG"));
						aDownLoadImagesPrgDlg.setMessage(MSGBundle.getValue("CREATING_IMAGES_REPORT_MSG"));
						aDownLoadImagesPrgDlg.getStopOrCloseButton().setEnabled(false);
						itsTopFrame.getGPQCManager().createImages(aGPQCImageExportData,
						        aParentProfileNameList.get(1).toString(), true, aDownLoadImagesPrgDlg);
					}
					aReportGenerator = new ReportGenerator(itsTopFrame, aPepGlycansGPQCExportDataList, aFilePath,
					        aParentProfileNameList, aDefaultParam, aChargeState, aStandardSearchParameters, aProfileNo);

					aBufferedWriter.newLine();

					/**
					 * New profile or file name
					 */
					if (aIsNewFile) {

						// Column headers are written for a new section only when the counter is
						// zero or not on a page boundary. With 50 per page, a counter of 0 or 37
						// writes them here, while 100 does not.
						if ((itsCounter % aMaxPeptidesPerPage) != 0 || itsCounter == 0) {

							// A blank spacer row separates profiles after the first when that
							// option is chosen; its span adds the galmetia group twice because two
							// galmetia groups are shown.
							if ((i != 0) && itsGenerateReportParam.getInsertBlankRow()) {
								aBufferedWriter.write("<tr>" + "<th colspan = "
								        + (aProfileInfoColSpan + aIntensityIsotopeClusterColSpan + aGalmetiaInfoColSpan
								                + aGalmetiaInfoColSpan + aPeptideInfoColSpan + aPercentageMatchColSpan + aGlycoPeptideRankScoreStructureColSpan)
								        + "align=\"Left\" > " + "<br> " + "</th>" + "</tr>");
							}
							aBufferedWriter.write("<tr></tr>");
							aBufferedWriter.write("<tr></tr>");
							aBufferedWriter.write("<tr>" + "<th colspan = " + aProfileInfoColSpan + "align=\"Left\" > <br> </th>");
							if (aIntensityIsotopeClusterColSpan > 0) {
								aBufferedWriter.write("<th colspan = " + (aIntensityIsotopeClusterColSpan)
								        + "align=\"Center\" > Intensity <br>(Isotopic cluster)" + "</th>");
							}

							// The galmetia information group appears twice, once for each galmetia, so
							// its columns are written twice in the row below.
							if (aGalmetiaInfoColSpan > 0) {
								aBufferedWriter.write("<th colspan = " + aGalmetiaInfoColSpan + "align=\"Left\" >"
								        + " Galmetia 1 " + " </th>");

								aBufferedWriter.write("<th colspan = " + aGalmetiaInfoColSpan + "align=\"Left\" >"
								        + " Galmetia 2 " + " </th>");
							}

							if (aPeptideInfoColSpan > 0) {
								aBufferedWriter.write("<th colspan = " + (aPeptideInfoColSpan) + "align=\"Left\" >" + " <br> "
								        + " </th>");
							}

							if (aPercentageMatchColSpan > 0) {
								aBufferedWriter.write("<th colspan = " + (aPercentageMatchColSpan)
								        + "align=\"Center\" > Percentage Match </th>");
							}
							if (aGlycoPeptideRankScoreStructureColSpan > 0) {
								aBufferedWriter.write("<th colspan = " + (aGlycoPeptideRankScoreStructureColSpan)
								        + "align=\"Left\" >" + " <br> " + " </th>");
							}
							aBufferedWriter.write("</tr>");

							aBufferedWriter.write("<tr>");

							aBufferedWriter.write("<th>");
							aBufferedWriter.write("File name@Scan No");
							aBufferedWriter.write("</th>");

							if (itsGenerateReportParam.getMSLevel()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("MS<br>Level");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getRetentionTime()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Retention <br>Time");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getPrecursorMZ()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Precursor <br> m/z");
								aBufferedWriter.write("</th>");
							}

							aBufferedWriter.write("<th>");
							aBufferedWriter.write("Charge");
							aBufferedWriter.write("</th>");

							if (itsGenerateReportParam.getPrecursorIntensity()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Precursor<br>Intensity");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getNormalizeAbundance()) {
								if (itsGenerateReportParam.getInternalStandardIntensity()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("Internal<br>Standard<br>Intensity");
									aBufferedWriter.write("</th>");
								}
								if (itsGenerateReportParam.getNormalizedIntensity()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("Normalized<br>Intensity");
									aBufferedWriter.write("</th>");
								}
								if (itsGenerateReportParam.getRelativeQuantity()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("Relative<br>Quantity");
									aBufferedWriter.write("</th>");
								}
							}

							if (itsGenerateReportParam.getIsotopicCluster() && aIntensityIsotopeClusterColSpan > 0) {
								if (itsGenerateReportParam.getMOne()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("M+1");
									aBufferedWriter.write("</th>");
								}
								if (itsGenerateReportParam.getMTwo()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("M+2");
									aBufferedWriter.write("</th>");
								}
								if (itsGenerateReportParam.getMThree()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("M+3");
									aBufferedWriter.write("</th>");
								}
								if (itsGenerateReportParam.getMFour()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("M+4");
									aBufferedWriter.write("</th>");
								}
								if (itsGenerateReportParam.getMFive()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("M+5");
									aBufferedWriter.write("</th>");
								}
								if (itsGenerateReportParam.getIncludeTotalIntensity()) {
									aBufferedWriter.write("<th>");
									aBufferedWriter.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
									aBufferedWriter.write("</th>");
								}
							}

							if (itsGenerateReportParam.getGalmetiaID()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Galmetia <br>ID");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getGalmetiaComposition()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Composition");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getGalmetiaMass()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Galmetia<br>Mass");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getCarbohydrateMass()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Carbohydrate<br> Mass");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getGalmetiaSequence()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Galmetia <br>Sequence");
								aBufferedWriter.write("</th>");
							}

							aBufferedWriter.write("<th>");
							aBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
							aBufferedWriter.write("</th>");
							aBufferedWriter.write("<th>");
							aBufferedWriter.write("Other <br>Information");
							aBufferedWriter.write("</th>");

							if (itsGenerateReportParam.getGalmetiaID()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Galmetia <br>ID");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getGalmetiaComposition()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Composition");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getGalmetiaMass()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Galmetia<br>Mass");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getCarbohydrateMass()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Carbohydrate<br> Mass");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getGalmetiaSequence()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Galmetia <br>Sequence");
								aBufferedWriter.write("</th>");
							}

							aBufferedWriter.write("<th>");
							aBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
							aBufferedWriter.write("</th>");

							aBufferedWriter.write("<th>");
							aBufferedWriter.write("Other <br>Information");
							aBufferedWriter.write("</th>");

							if (itsGenerateReportParam.getPepSeq()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Peptide <br>Sequence");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getPepMass()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Peptide <br>Mass");
								aBufferedWriter.write("</th>");
							}

							aBufferedWriter.write("<th>");
							aBufferedWriter.write("Glycopeptide <br>Mass");
							aBufferedWriter.write("</th>");

							if (itsGenerateReportParam.getThresholdPrecursorMZ()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Theoretical <br>Precursor<br> m/z");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getSiteOfGlycosylation()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Glycosylation <br>Site");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getPercentMatch()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Single <br>Glycosidic");
								aBufferedWriter.write("</th>");
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Glycosidic/<br>Glycosidic");
								aBufferedWriter.write("</th>");
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Single <br>Cross ring");
								aBufferedWriter.write("</th>");
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Cross ring/<br>Glycosidic");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getPercentPeptideMatch()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Peptide <br>Match");
								aBufferedWriter.write("</th>");
							}
							aBufferedWriter.write("<th>");
							aBufferedWriter.write("Glycopeptide <br>Match");
							aBufferedWriter.write("</th>");

							if (itsGenerateReportParam.getGalmetiaRank()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Glycopeptide<br>Rank");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getProximityScore()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Proximity<br>Score");
								aBufferedWriter.write("</th>");
							}

							if (itsGenerateReportParam.getGalmetiaStructure()) {
								aBufferedWriter.write("<th>");
								aBufferedWriter.write("Glycopeptide Structure");
								aBufferedWriter.write("</th>");
							}
							aBufferedWriter.write("</tr>");
							aBufferedWriter.newLine();
						}
					}

					// The generator starts from the running count so its rows and page breaks
					// continue from the previous profile.
					aReportGenerator.setCounter(getCounter());

					// Pages are zero-based: a counter of 60 with 50 per page gives page 1. The
					// profile appears in that page's list once, as "parent@sheet" or as the sheet
					// name alone when the parent is null.
					aPageNumber = getCounter() / aMaxPeptidesPerPage;
					aProfileName = "";
					if (aParentProfileNameList.get(0) != null) {
						aProfileName = aParentProfileNameList.get(0).toString() + "@" + aParentProfileNameList.get(1).toString();
					} else {
						aProfileName = aParentProfileNameList.get(1).toString();
					}
					if (aPageNoProfileNamesListMap.containsKey(aPageNumber)) {
						aProfileNamesList = (ArrayList) aPageNoProfileNamesListMap.get(aPageNumber);
						if (!aProfileNamesList.contains(aProfileName)) {
							aProfileNamesList.add(aProfileName);
							aPageNoProfileNamesListMap.put(aPageNumber, aProfileNamesList);
						}
					} else {
						aProfileNamesList = new ArrayList();
						aProfileNamesList.add(aProfileName);
						aPageNoProfileNamesListMap.put(aPageNumber, aProfileNamesList);
					}

					// The file type is looked up per profile and passed to the generator with the
					// column spans and the page-to-profile map.
					aFileType = aMSProfileModule.getFileType(aProfileNo);

					aBufferedWriter = aReportGenerator.createGPQAHTPReport(aBufferedWriter, aProfileName,
					        itsGenerateReportParam, aProfileInfoColSpan, aIntensityIsotopeClusterColSpan, aGalmetiaInfoColSpan,
					        aPeptideInfoColSpan, aPercentageMatchColSpan, aGlycoPeptideRankScoreStructureColSpan, aFileType,
					        itsSelectedGalmetiaParametersString, aPageNoProfileNamesListMap, aStandardSearchParameters);

					setCounter(aReportGenerator.getCounter());
					aPageNumber = aReportGenerator.getPageNumber();

				}

			}
			// The index page is built from the last generator and the map of every page's
			// profiles; it is skipped only when the map was empty.
			if (aReportGenerator != null)
				aReportGenerator.createHTPGPQAIndexPage(aPageNoProfileNamesListMap, aTempFilePath, 2);
			if (aSGProgressBarDlg != null)
				aSGProgressBarDlg.dispose();

			// Closing markup and the bottom navigation table are written once. The page number is
			// passed negated, so page 2 becomes -2.
			if (isFileTobeGenerated) {
				aBufferedWriter.write("</tr></Table><BR></div></body>");
				aBufferedWriter.write("<BR>");
				aBufferedWriter.write(aReportGenerator.createGpQAReportFooterTable(aTempFileName, aPageNumber * -1, false,
				        itsGenerateReportParam.getGalmetiaStructure()));
				aBufferedWriter.close();
			}
			aDownLoadPrgDlg.dispose();
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_GENERATED_SUCCESSFULLY_MSG"),
			        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

			LaunchApp aLaunchApp = new LaunchApp();
			aLaunchApp.launchApplication(aFilePath);
		} catch (NullPointerException ne) {

			ne.printStackTrace();
			aSGProgressBarDlg.dispose();
			if (!itsTopFrame.getErrorFlag()) {
				itsTopFrame.setErrorFlag(true);
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,
				        JOptionPane.ERROR_MESSAGE);
				try {
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException theIllegalThreadStateException) {

				}
			}
		}

		catch (java.lang.IllegalThreadStateException e) {
			aSGProgressBarDlg.dispose();
			e.printStackTrace();

		} catch (Exception e) {
			aSGProgressBarDlg.dispose();
			e.printStackTrace();
		}
	}

	/**
	 * The running row count that the next generator continues from.
	 */
	public int getCounter() {
		return itsCounter;
	}

	public void setCounter(int theCounter) {
		itsCounter = theCounter;
	}

	/**
	 * Copies the file in 1024-byte chunks; FileOutputStream truncates an existing target, so the
	 * copy replaces it.
	 */
	public void CopyFile(File in, File out) throws Exception {
		FileInputStream fis = new FileInputStream(in);
		FileOutputStream fos = new FileOutputStream(out);
		byte[] buf = new byte[1024];
		int i = 0;
		while ((i = fis.read(buf)) != -1) {
			fos.write(buf, 0, i);
		}
		fis.close();
		fos.close();
	}

	/**
	 * Reads "images/<name>" from this class's class loader one byte at a time. A missing resource
	 * makes getResourceAsStream return null, and the read then throws NullPointerException.
	 */
	public void CopyFile(String theInputFileName, File theOutputFile) throws Exception {

		ClassLoader aImageLoader = this.getClass().getClassLoader();

		InputStream in = aImageLoader.getResourceAsStream("images" + "/" + theInputFileName);
		OutputStream out = new FileOutputStream(theOutputFile);

		// Transfer bytes from in to out
		int aTempValue;
		while ((aTempValue = in.read()) != -1) {
			out.write(aTempValue);
		}

		in.close();

		out.close();

	}

	/**
	 * Runnable wrapper that lets a progress dialog be opened on a separate thread.
	 */
	class ShowProgressBar implements Runnable {

		DownLoadPrgDlg itsProgressBar;

		ShowProgressBar(DownLoadPrgDlg theProgressBar) {
			itsProgressBar = theProgressBar;
		}

		public void run() {
			// Visibility is checked again inside the thread so an already shown dialog is not
			// opened twice.
			if (!itsProgressBar.isVisible()) {
				itsProgressBar.showDlg();
			}
		}
	}

	/**
	 * Writes the search-parameter page beside the report, but only when a profile node is selected
	 * in the project tree. Otherwise it does nothing. Failures are printed and not rethrown.
	 */
	public void writeSearchParameterHTMLFile(File theFile, StandardSearchParameters theStandardSearchParameters, int theParamType) {
		int aSearchType = -1;
		int aProfileNo = -1;
		String aPath = theFile.getPath();
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {

			try {
				// The target is the report path with "_SearchParameters.html" in place of its
				// extension; FileWriter without append overwrites any earlier copy.
				aPath = getSearchaParameterFilePath(aPath);
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(new File(aPath)));
				// The profile number comes from the selected tree node, not from the parameters
				// passed in, so that node decides which profile's name and result type are used.
				aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode())
				        .getProfileNumber();
				aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
				/** Load SearchParameters */
				StandardSearchParameters aStandardSearchParameters;
				// GpQAHTP exports use the parameters passed in; other exports reload them using
				// the profile's own result parameter type.
				if (itsIsGpQAHTPExport) {
					aStandardSearchParameters = theStandardSearchParameters;
				} else {
					aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchType);
				}
				String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
				String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();

				SearchParameterHTML aSearchParameterHTML;
				// The parameter type reaches SearchParameterHTML only for GpQAHTP exports; other
				// exports pass -1. The boolean argument is the inverse of the export flag.
				if (itsIsGpQAHTPExport) {
					aSearchParameterHTML = new SearchParameterHTML(itsTopFrame, MenuBundle.getValue("SEARCH_PARAMETERS"),
					        aStandardSearchParameters, aProfileName, aReducingTerminalString, !itsIsGpQAHTPExport, theParamType);
				} else {
					aSearchParameterHTML = new SearchParameterHTML(itsTopFrame, MenuBundle.getValue("SEARCH_PARAMETERS"),
					        aStandardSearchParameters, aProfileName, aReducingTerminalString, !itsIsGpQAHTPExport, -1);
				}
				StringBuffer aStringBuffer = aSearchParameterHTML.createReport();
				aFileWriter.write(aStringBuffer.toString());
				aFileWriter.flush();
				aFileWriter.close();

			} catch (Exception theException) {
				theException.printStackTrace();

			}
		}

	}

	/**
	 * Cuts the path at its last dot and appends "_SearchParameters.html", so "C:\r\Rep.html" gives
	 * "C:\r\Rep_SearchParameters.html". A path with no dot makes substring(0, -1) throw
	 * StringIndexOutOfBoundsException.
	 */
	public String getSearchaParameterFilePath(String theOutputFilePath) {

		theOutputFilePath = theOutputFilePath.substring(0, theOutputFilePath.lastIndexOf("."));
		theOutputFilePath = theOutputFilePath + "_SearchParameters.html";

		return theOutputFilePath;
	}

	/**
	 * A non-null value switches run() to the Excel path and supplies the column choices; it must
	 * be set before the thread starts.
	 */
	public void setGenerateReportParam(GenerateReportParam theGenerateReportParam) {
		itsGenerateReportParam = theGenerateReportParam;
	}

	/**
	 * Must be set before the Excel or paged HTML path runs, since both read its last character; an
	 * empty string throws StringIndexOutOfBoundsException there.
	 */
	public void setSelectedReportFilePath(String theSelectedReportFilePath) {
		itsSelectedReportFilePath = theSelectedReportFilePath;
	}

	/**
	 * Stored for the generators; the Excel and paged HTML paths pass it through unchanged.
	 */
	public void setSelectedGalmetiaParametersString(String theSelectedGalmetiaParametersString) {
		itsSelectedGalmetiaParametersString = theSelectedGalmetiaParametersString;
	}

	/**
	 * This method is used to Output the GPQAHTP XLS Report.
	 */
	private void executeXLSGPQAReport() {
		try {
			// Without structure images the caller's bar runs indeterminate.
			if (!itsGenerateReportParam.getGalmetiaStructure()) {
				aSGProgressBarDlg.setProgressBarInfinite();
			}

			itsCounter = 0;
			String aTempFilePath = "";
			String aParentFileName = "";
			String aFilePath = "";
			boolean aIsNewFile = false;
			

			// Same folder numbering as the paged HTML path: the largest numeric suffix among
			// entries with the report prefix, plus one, or 1 when none exist.
			String aReportFolderPath = itsSelectedReportFilePath;
			if (aReportFolderPath.charAt(aReportFolderPath.length() - 1) == '\\') {
				aReportFolderPath = aReportFolderPath + FileBundle.getValue("GPQA_RESULTS_FOLDER");
			} else {
				aReportFolderPath = aReportFolderPath + File.separator + FileBundle.getValue("GPQA_RESULTS_FOLDER");
			}
			File aSimGalmetiaResultsFolder = new File(aReportFolderPath);
			int aReportIndex = 1;
			if (aSimGalmetiaResultsFolder.exists()) {
				FilenameFilter aFileFilter = new FilenameFilter() {
					public boolean accept(File dir, String name) {
						if (dir.isDirectory() && name.startsWith(FileBundle.getValue("REPORT_FOLDER"))) {
							return true;
						}
						return false;
					}
				};
				String[] aDirNames = aSimGalmetiaResultsFolder.list(aFileFilter);
				aReportIndex = 0;
				for (int i = 0; i < aDirNames.length; i++) {
					String aReportFolderLastIndex = aDirNames[i].substring(FileBundle.getValue("REPORT_FOLDER").length());
					try {
						if (Integer.parseInt(aReportFolderLastIndex) > aReportIndex) {
							aReportIndex = Integer.parseInt(aReportFolderLastIndex);
						}
					} catch (Exception e) {
					}
				}
				aReportFolderPath = aReportFolderPath + File.separator + FileBundle.getValue("REPORT_FOLDER") + (++aReportIndex);
			} else {
				aReportFolderPath = aReportFolderPath + File.separator + FileBundle.getValue("REPORT_FOLDER") + aReportIndex;
			}
			aTempFilePath = aReportFolderPath;
			itsTopFrame.getExportManager().setReportFolderPath(aReportFolderPath);

			File aFolder = new File(aTempFilePath);
			if (!aFolder.exists()) {
				aFolder.mkdirs();
			}
			// The workbook file keeps the "_1" suffix and takes the extension from the bundle's
			// XLS value.
			aFilePath = aTempFilePath + System.getProperty("file.separator") + FileBundle.getValue("GPQA_REPORT_FOLDER")
			        + "_1" + MenuBundle.getValue("XLS_EXTENSION");

			XLSReportGenerator aReportGenerator = null;

			int aProfileNo = -1;
			int aParamType = 4;
			int aChargeState = -1;
			String aProfileName = "";
			String aFileType = "";

            Iterator it = itsProfilePepIDGlycansListMap.entrySet().iterator();
			GPQCImageExportData aGPQCImageExportData = null;
			Map.Entry aMapEntry = null;
			List aPepGlycansGPQCExportDataList = null;
			List aParentProfileNameList = null;
			List aProfileNamesList = null;
			StandardSearchParameters aStandardSearchParameters = null;
			StandardSearchParameters aLastSearchParameters = null;
			MSProfileModule aMSProfileModule = (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule();
			DefaultParameter aDefaultParam = null;
			MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
			DownLoadPrgDlg aDownLoadPrgDlg = null;

			aDownLoadPrgDlg = new DownLoadPrgDlg(itsTopFrame, MenuBundle.getValue("GENERATE_HIGHTHROUGHPUT_REPORT"));
			aDownLoadPrgDlg.getStopOrCloseButton().setEnabled(false);
			aDownLoadPrgDlg.setProgressBarInfinite();
			ShowProgressBar aProgressBarThread = new ShowProgressBar(aDownLoadPrgDlg);
			Thread aProgBarThread = new Thread(aProgressBarThread);
			if ((aDownLoadPrgDlg != null) && (!aDownLoadPrgDlg.isVisible())) {
				aProgBarThread.start();
			}
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("GENERATING_XLS_REPORT"));

			// Passed into each generator and read back after it runs, so the accepted count
			// accumulates across profiles.
			int aAcceptedProfilesCount = 0;
			String aSearchParameterPath = "";
			// One workbook is shared by every profile's generator, so all profiles land in the
			// same workbook.
			HSSFWorkbook aWorkBook = new HSSFWorkbook();

			while (it.hasNext()) {

				/** Initialization of required object */
				aMapEntry = (Map.Entry) it.next();
				aGPQCImageExportData = new GPQCImageExportData();
				aProfileNo = (Integer) aMapEntry.getKey();
				aPepGlycansGPQCExportDataList = (List) aMapEntry.getValue();
				aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aParamType);
				
				// A search-parameter file is written for the first profile and again only when a
				// profile's parameters differ by equals() from the previous profile's. Profiles
				// with equal parameters reuse the last returned path.
				if (aLastSearchParameters == null || !aStandardSearchParameters.equals(aLastSearchParameters)) {

					aSearchParameterPath = itsTopFrame.getExportManager().writeSearchParameterFile(aTempFilePath, aStandardSearchParameters, aParamType,
					        aProfileNo);
				}
				aLastSearchParameters = aStandardSearchParameters;
				
				if (aStandardSearchParameters.getIsGlycoPepSearch()) {
					itsPeptideParameter = aStandardSearchParameters.getPeptideParameter();
				}

				/**
				 * Setting data into the object passed to the report
				 * generator; an empty result list becomes null.
				 */
				if (aPepGlycansGPQCExportDataList.size() == 0) {
					aPepGlycansGPQCExportDataList = null;
				} else {
					aGPQCImageExportData.setTotalSelectedFragCount(itsTotalSelectedFragCount);
					aGPQCImageExportData.setPepGlycansFragList(aPepGlycansGPQCExportDataList);
					aGPQCImageExportData.setProfileNo(aProfileNo);
					aGPQCImageExportData.setExportImageParam(aExportImageParam);
					if (aStandardSearchParameters.getIsGlycoPepSearch()) {
						itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(aProfileNo); // Peptide
						// Matching
					}
				}

				aParentProfileNameList = (ArrayList) aMSProfileModule.getProfileAndSheetName(aProfileNo);
				aDefaultParam = aMSProfileModule.getDefaultParameters(aProfileNo);

				aChargeState = 1;
				if (!aStandardSearchParameters.getSelectedChargedItem().equals("")) {
					aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
				}

				// The first profile and every change of parent name, compared case-insensitively,
				// set aIsNewFile, which the generator receives to start a new section.
				if (!aParentFileName.equalsIgnoreCase((String) aParentProfileNameList.get(0))) {
					aIsNewFile = true;
					aParentFileName = (String) aParentProfileNameList.get(0);

					if (aParentFileName == null) {
						aParentFileName = (String) aParentProfileNameList.get(1);
					}
				} else {
					aIsNewFile = false;
				}

				/** Report Generation */
				aReportGenerator = new XLSReportGenerator(itsTopFrame, aPepGlycansGPQCExportDataList, aFilePath,
				        aParentProfileNameList, aDefaultParam, aChargeState, aStandardSearchParameters, aProfileNo,
				        aAcceptedProfilesCount);

				aReportGenerator.setSearchParameterPath(aSearchParameterPath);

				aProfileName = "";

				if (aParentProfileNameList.get(0) != null) {
					aProfileName = aParentProfileNameList.get(0).toString() + "@" + aParentProfileNameList.get(1).toString();
				} else {
					aProfileName = aParentProfileNameList.get(1).toString();
				}

				aFileType = aMSProfileModule.getFileType(aProfileNo);

				// Monoisotope correction data is fetched only when isotopic cluster columns are
				// requested and the file type equals the bundle's Thermo raw value; otherwise null
				// is passed.
				if (itsGenerateReportParam.getIsotopicCluster() && (aFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))) {
					aCorrectionInfoObj = aMSProfileModule.getMonoisotopeCorrectionInfoObject(aProfileNo);
				} else {
					aCorrectionInfoObj = null;
				}

				aReportGenerator.createGPQAHTP_XLSReport(aWorkBook, aProfileName, itsGenerateReportParam, aFileType,
				        itsSelectedGalmetiaParametersString, aCorrectionInfoObj,aIsNewFile);
				aAcceptedProfilesCount = aReportGenerator.getAcceptedProfilesCount();

			}// end of while

			// XLSReportGenerator keeps this count in static state shared by all instances. It is
			// set to 65525 after the loop, so the next report starts from that value rather than
			// from what this run left behind.
			XLSReportGenerator.setRemainingRowCount(65525);

			// The dialog closes before the success message; the status bar stays on the generating
			// text until run() resets it.
			aDownLoadPrgDlg.dispose();
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_GENERATED_SUCCESSFULLY_MSG"),
			        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			LaunchApp aLaunchApp = new LaunchApp();
			aLaunchApp.launchApplication(aFilePath);

		} catch (NullPointerException theNullPointerException) {
			// Handled like the other paths: one "no result found" message guarded by the frame's
			// error flag, then an attempt to destroy the current thread group.
			theNullPointerException.printStackTrace();
			aSGProgressBarDlg.dispose();
			if (!itsTopFrame.getErrorFlag()) {
				itsTopFrame.setErrorFlag(true);
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,
				        JOptionPane.ERROR_MESSAGE);
				try {
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException theIllegalThreadStateException) {

				}
			}
		}

		catch (java.lang.IllegalThreadStateException theIllegalThreadStateException) {
			// Thread-state and other failures only close the caller's progress dialog and print
			// the trace; the report dialog opened above is left as it is.
			aSGProgressBarDlg.dispose();
			theIllegalThreadStateException.printStackTrace();

		} catch (Exception theException) {
			aSGProgressBarDlg.dispose();
			theException.printStackTrace();
		}

	}

}
