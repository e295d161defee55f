package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Image;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportGenerator {

	BufferedWriter itsBufferedWriter = null;

	/** holds the file path */
	String itsFilePath;

	private List itsProfile_SheetNameList;

	private DefaultParameter itsDefaultParameter;

	private StandardSearchParameters itsStandardSearchParameters;

	private int itsChargeState = 1;

	TopFrame itsTopFrame;

	private GalmetiaModule itsGalmetiaModule;

	private int itsCounter = 0;

	int itsFileTail = 0;

	private boolean isLastParseValue = false;

	private int itsProfileNo = -1;

	private List itsPepGlycansList;

	/**
	 * Writes one profile's glycopeptide rows into the paged HTML report and starts a new page file
	 * whenever the row limit is reached. It returns the writer for the page that is open at the
	 * end, which may differ from the one passed in.
	 */
	public BufferedWriter createGPQAHTPReport(BufferedWriter theBufferedWriter,
	                                          String theProfileName,
	                                          GenerateReportParam theGenerateReportParam,
	                                          int theProfileInfoColSpan,
	                                          int theIntensityIsotopeClusterColSpan,
	                                          int theGalmetiaInfoColSpan,
	                                          int thePeptideInfoColSpan,
	                                          int thePercentageMatchColSpan,
	                                          int theGlycopeptideRankScoreStructureColSpan,
	                                          String theFileType,
	                                          String theSelectedColumnNamesString,
	                                          Map thePageNoProfileNamesListMap,
	                                          StandardSearchParameters theStandardSearchParameters) {

		try {
			itsBufferedWriter = theBufferedWriter;
			GenerateReportParam aGenerateReportParam = theGenerateReportParam;

			File aFile = new File(itsFilePath);
			// The report base name is the part of the current file name before the first
			// underscore. A name with no underscore makes indexOf return -1, and substring then
			// throws. The outer catch absorbs that exception, so nothing is written and the
			// incoming writer is returned unchanged.
			String aFileName = aFile.getName().substring(0, aFile.getName().indexOf("_")); //$NON-NLS-1$

			// Maximum rows per page: 50, or 25 when glycopeptide structures
			// are displayed, since structure rows occupy more space.
			int aPageMaxLimit = 50;
			// Structure rows are taller, so pages hold 25 rows instead of 50.
			if (aGenerateReportParam.getGalmetiaStructure()) {
				aPageMaxLimit = 25;
			}

			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters
					.getParentIon();
			double aNormalizedIntensity = 0.0;
			DecimalFormat aDecimalFormat = Utility
					.getDecimalFormatInstance("###.###"); //$NON-NLS-1$

			String aPrecursorMbyZStr = String.valueOf(Utility
					.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			float aPrecursorIntensity = 0.0f;
			if (itsDefaultParameter != null) {
				aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			}
			// Negative intensities are clamped to zero, so the later checks that intensity is
			// greater than 0 treat them as missing.
			if (aPrecursorIntensity < 0) {
				aPrecursorIntensity = 0.0f;
			}

			List aIsotopeClusterIntensityList = null;
			MonoisotopeCorrectionInfo aCorrectionInfoObj = null;

			// isotopic cluster intensities are only read for Thermo raw files
			if (aGenerateReportParam.getIsotopicCluster()
					&& theFileType.equals(MenuBundle
							.getValue("THERMO_RAW_FILES"))) { //$NON-NLS-1$	
				aCorrectionInfoObj = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getMonoisotopeCorrectionInfoObject(itsProfileNo);
			}
			GalmetiaModule aGalmetiaModule = itsTopFrame.getGalmetiaModule();
			GPQCModule aGPQCModule = itsTopFrame.getGPQCModule();

			if (itsPepGlycansList != null && itsPepGlycansList.size() > 0) {
				isLastParseValue = false;

				// aCounter continues from the value stored by earlier calls. Zero means no row has
				// been reported yet in this report.
				int aCounter = getCounter();

					int aFileNumber = 0;

					int aReportedGlycoPeptidesCount = 0;
					int aProfilePepID = -1;
					int aPeptideProfileGalmetiaID1 = -1;
					int aPeptideProfileGalmetiaID2 = -1;
					int aGSiteCount = -1;
					Image aImage = null;
					String aTempString = "";
					String aGlyca = "";          //$NON-NLS-1$
					String aTempFileName = "";
					String aGlycopeptideMass = "";
					String aProfileName = "";
					String aProfilePeptideStr = "";
					String aProfilePepStrWithGalmetiaId = "";
					String aSearchParameterPath = "";
					String aGalmetiaAnnotationFilePath = ""; //$NON-NLS-1$

					String aFormattedProfileName = "";
					if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
						aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(itsProfileNo);

					}

					// The search parameter page sits in the folder above the results folder, named
					// "<page>_<profileNo>.html".
					aSearchParameterPath = itsFilePath.substring(0, itsFilePath
							.lastIndexOf(FileBundle
									.getValue("GPQA_RESULTS_FOLDER")));
					aSearchParameterPath = aSearchParameterPath + FileBundle
							.getValue("SEARCH_PARAMETERS_PAGE") + "_"
							+ itsProfileNo + MenuBundle
							.getValue("DOT_HTML_EXT");
					File aSearchParameterFilePath = new File(
							aSearchParameterPath);

					boolean isGalmetia1Exists = false;
					boolean isGalmetia2Exists = false;
					double aGalmetiaMass = 0;
					double aMatchValue = 0;

					GPQCExportData aGPQCExportData = null;
					GalmetiaInfo aPeptideProfileGalmetiaInfo1 = null;
					GalmetiaInfo aPeptideProfileGalmetiaInfo2 = null;
					GPQCPeptideInfo aGPQCPeptideInfo = null;
					GPQCGalmetiaInfo aGPQCGalmetiaInfo = null;
					List aPepPercentMatch = null;
					List aGSiteList = null;
					List aProfileNamesList = null;

					// Each entry is one glycopeptide row. A galmetia id of -1 means the peptide has
					// no galmetia at that position.
					for (int i = 0; i < itsPepGlycansList.size(); i++) {
						aGPQCExportData = (GPQCExportData) itsPepGlycansList
								.get(i);
						aProfilePepID = aGPQCExportData.getProfilePeptideId();
						aPeptideProfileGalmetiaID1 = aGPQCExportData
								.getProfileGalmetiaId1();
						aPeptideProfileGalmetiaID2 = aGPQCExportData
								.getProfileGalmetiaId2();

						// Galmetia info is looked up even when the id is -1. Later, the glycopeptide
						// mass reads the mass of both infos without checking whether the galmetia
						// exists.
						aPeptideProfileGalmetiaInfo1 = aGalmetiaModule
								.getGalmetiaInfo(aPeptideProfileGalmetiaID1,
										theSelectedColumnNamesString,
										aGenerateReportParam);
						aPeptideProfileGalmetiaInfo2 = aGalmetiaModule
								.getGalmetiaInfo(aPeptideProfileGalmetiaID2,
										theSelectedColumnNamesString,
										aGenerateReportParam);

						aGPQCPeptideInfo = aGPQCModule
								.getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);

						aGPQCGalmetiaInfo = aGPQCModule.getGPQCPeptideGalmetiaInfo(
								itsProfileNo, aProfilePepID,
								aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2);
						// aGSiteCount ends between 0 and 2, one for each galmetia id that is not -1.
						// It is passed to the glycopeptide mass calculation.
						aGSiteCount = 0;

						// If annotated peaklists are selected
						   if (theGenerateReportParam.getIsAnnotatedPeaklist()) {

							// The annotation file is written before any cells of the row, because
							// both galmetia cells link to it by file name. The same path serves the
							// Galmetia 1 and Galmetia 2 links in this row.
							aGalmetiaAnnotationFilePath = writeAnnotationFileforAnnotationFragments(
									aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2,
									aProfilePepID, aFormattedProfileName, "",
									itsProfileNo, theGenerateReportParam,
									theStandardSearchParameters,
									2, aGPQCPeptideInfo);

						}

						if (aPeptideProfileGalmetiaID1 != -1) {
							isGalmetia1Exists = true;
							aGSiteCount = aGSiteCount + 1;
						}else{
							isGalmetia1Exists=false;
						}

						if (aPeptideProfileGalmetiaID2 != -1) {
							isGalmetia2Exists = true;
							aGSiteCount = aGSiteCount + 1;
						}else{
							isGalmetia2Exists=false;
						}

						// calculating file number
						aFileNumber = itsCounter / aPageMaxLimit;

						setPageNumber(aFileNumber);
						// loop executes when reporting count cross the maximum
						// limit of page
						if (itsCounter % aPageMaxLimit == 0 && aCounter != 0) {

							// This closes the table, body and html of the full page before its
							// writer is closed. Once the writer is closed, nothing more can be
							// appended to that file.
							itsBufferedWriter
									.write("</tr></Table><BR></div></body>");
							itsBufferedWriter
									.write(createGpQAReportFooterTable(
                                            aFileName,
                                            aFileNumber,
                                            false,
                                            aGenerateReportParam
                                                    .getGalmetiaStructure()
                                    ));
							itsBufferedWriter.write(" </html>");

							itsBufferedWriter.close();

							// itsFileTail only counts the page files opened here. It is not used
							// to build the new file name.
							itsFileTail++;

							// Page files are numbered from 1 while aFileNumber counts from 0, so
							// page index 1 is written to "<base>_2.html". The file sits in the
							// same folder as the current file.
							aTempFileName = aFileName + "_" + (aFileNumber + 1)
									+ ".html";
							aFile = new File(aFile.getParentFile()
									+ System
											.getProperty("file.separator") + aTempFileName);

							// From here on, itsBufferedWriter points at the new page. The same
							// writer is returned to the caller, who must keep writing to it and
							// close it. The writer that was passed in is already closed at this
							// point.
							itsBufferedWriter = new BufferedWriter(
									new FileWriter(aFile));
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<head><title>");
							itsBufferedWriter.write(MenuBundle
									.getValue("GPQA_Report"));
							itsBufferedWriter.write("</title>");

							// Javascript for the page
							itsBufferedWriter
									.write("<script type=\"text/javascript\">"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\tfunction load() {\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t  alert('Page has been loaded.');\n"); //$NON-NLS-1$
							itsBufferedWriter.write("\t\t}\n"); //$NON-NLS-1$
							itsBufferedWriter.write("\t\tfunction show(){\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t  alert('This is javascript');\n"); //$NON-NLS-1$
							itsBufferedWriter.write("\t\t}\n\n"); //$NON-NLS-1$

							// Shows/hides the structure images
							itsBufferedWriter
									.write("\t\tfunction toggle_image(id) \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t{\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tvar tr = document.getElementById(id);\n");                         //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tif (tr==null) \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t{ \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\treturn; \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t}\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tvar bExpand = tr.style.display == '';\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\ttr.style.display = (bExpand ? 'none' : '');\n");                        //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t}\n\n"); //$NON-NLS-1$

							itsBufferedWriter
									.write("\t\tfunction changeimage(id, sMinus, sPlus) \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t{\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tvar img = document.getElementById(id);\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tif (img!=null)\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t{\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\tif (!bExpand)\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\t\timg.src = sPlus; \n");                                     //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\telse \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\t\timg.src = sMinus; \n");                                    //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t} \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t}\n\n"); //$NON-NLS-1$

							itsBufferedWriter
									.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t{\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n");                  //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\ttoggle_image(toggle_img);\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t}"); //$NON-NLS-1$
							itsBufferedWriter.write("</script>\n"); //$NON-NLS-1$
							itsBufferedWriter.write("</head>\n"); //$NON-NLS-1$
							// The header footer table for the new page uses the 1-based page
							// number, matching the file name. The footer that closed the previous
							// page was given the 0-based index instead.
							itsBufferedWriter.write(createGpQAReportFooterTable(
                                    aFileName, aFileNumber + 1, true,
                                    aGenerateReportParam.getGalmetiaStructure()));
							itsBufferedWriter
									.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
							itsBufferedWriter.write("<tr></tr>");
							itsBufferedWriter.write("<tr></tr>");
							/*
							 * Spanning of table headers 1 based upon the column
							 * selection of profile information,
							 * intensity/istotopecluster,galmetia info,pep info
							 * .....
							 */
							itsBufferedWriter
									.write("<tr><th colspan = "
											+ theProfileInfoColSpan
											+ "align=\"Left\" > <br> "
											+ "</th>");//$NON-NLS-1$

							if (theIntensityIsotopeClusterColSpan > 0) {
								// for intensity/istopeCluster
								itsBufferedWriter
										.write("<th colspan = "
												+ theIntensityIsotopeClusterColSpan
												+ "align=\"Center\" > Intensity <br>(Isotopic cluster)"
												+ "</th>");//$NON-NLS-1$
							}

							// A single colspan value is written twice, once for Galmetia 1 and once
							// for Galmetia 2. Both galmetia groups always show the same set of
							// columns.
							if (theGalmetiaInfoColSpan > 0) {
								/*
								 * for Galmetia1 Info
								 */
								itsBufferedWriter
										.write("<th colspan = "
												+ theGalmetiaInfoColSpan
												+ "align=\"Left\" >"
												+ " Galmetia 1 " //$NON-NLS-1$
												+ " </th>");
								/*
								 * for Galmetia2 Info
								 */
								itsBufferedWriter
										.write("<th colspan = "
												+ theGalmetiaInfoColSpan
												+ "align=\"Left\" >"
												+ " Galmetia 2 " //$NON-NLS-1$
												+ " </th>");
							}

							if (thePeptideInfoColSpan > 0) {
								itsBufferedWriter
										.write("<th colspan = "
												+ thePeptideInfoColSpan
												+ "align=\"Left\" >"
												+ " <br> " //$NON-NLS-1$
												+ " </th>");
							}
							if (thePercentageMatchColSpan > 0) {
								itsBufferedWriter
										.write("<th colspan = "
												+ thePercentageMatchColSpan
												+ "align=\"Center\" > Percentage Match "
												+ "</th>");//$NON-NLS-1$
							}
							if (theGlycopeptideRankScoreStructureColSpan > 0) {
								itsBufferedWriter
										.write("<th colspan = "
												+ theGlycopeptideRankScoreStructureColSpan
												+ "align=\"Left\" >"
												+ " <br> " //$NON-NLS-1$
												+ " </th>");
							}

							itsBufferedWriter.write("</tr>");

							/*
							 * Spanning of table headers 2 based upon the column
							 * selection of profile information,
							 * intensity/istotopecluster,galmetia info,pep info
							 * .....
							 */
							itsBufferedWriter.write("<tr>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("File name@Scan No");
							itsBufferedWriter.write("</th>");
							if (aGenerateReportParam.getMSLevel()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("MS<br>Level");

								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getRetentionTime()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Retention <br>Time");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getPrecursorMZ()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Precursor <br> m/z");
								itsBufferedWriter.write("</th>");
							}
							// The Charge column, Molecular Formula, Other Information and
							// Glycopeptide Match are written with no flag check. They appear on
							// every page.
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Charge");
							itsBufferedWriter.write("</th>");
							if (aGenerateReportParam.getPrecursorIntensity()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Precursor<br>Intensity");
								itsBufferedWriter.write("</th>");
							}

							if (aGenerateReportParam.getNormalizeAbundance()) {
								if (aGenerateReportParam
										.getInternalStandardIntensity()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Internal<br>Standard<br>Intensity");
									itsBufferedWriter.write("</th>");
								}
								if (aGenerateReportParam
										.getNormalizedIntensity()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Normalized<br>Intensity");
									itsBufferedWriter.write("</th>");
								}
								if (aGenerateReportParam.getRelativeQuantity()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Relative<br>Quantity");
									itsBufferedWriter.write("</th>");
								}
							}

							// M+n headers need both the isotopic-cluster flag and a positive span.
							// The row cells below use the same double check, so the header and the
							// cells stay aligned.
							if (aGenerateReportParam.getIsotopicCluster()) {
								if (theIntensityIsotopeClusterColSpan > 0) {
									if (aGenerateReportParam.getMOne()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+1");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam.getMTwo()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+2");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam.getMThree()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+3");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam.getMFour()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+4");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam.getMFive()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+5");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam
											.getIncludeTotalIntensity()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter
												.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
										itsBufferedWriter.write("</th>");
									}
								}
							}

							if (aGenerateReportParam.getGalmetiaID()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia <br>ID");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Composition");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia<br>Mass");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Carbohydrate<br> Mass");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia <br>Sequence");
								itsBufferedWriter.write("</th>");
							}

							itsBufferedWriter.write("<th>");
							itsBufferedWriter
									.write("Molecular<br>Formula<br>(Underivatized)");
							itsBufferedWriter.write("</th>");

							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Other <br>Information");
							itsBufferedWriter.write("</th>");

							// Galmetia 2
							if (aGenerateReportParam.getGalmetiaID()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia <br>ID");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Composition");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia<br>Mass");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Carbohydrate<br> Mass");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia <br>Sequence");
								itsBufferedWriter.write("</th>");
							}

							itsBufferedWriter.write("<th>");
							itsBufferedWriter
									.write("Molecular<br>Formula<br>(Underivatized)");
							itsBufferedWriter.write("</th>");

							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Other <br>Information");
							itsBufferedWriter.write("</th>");

							/*
							 * For peptide fields
							 */
							if (thePeptideInfoColSpan > 0) {
								if (aGenerateReportParam.getPepSeq()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Peptide <br>Sequence");
									itsBufferedWriter.write("</th>");
								}
								if (aGenerateReportParam.getPepMass()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Peptide <br>Mass");
									itsBufferedWriter.write("</th>");
								}

								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Glycopeptide <br>Mass");
								itsBufferedWriter.write("</th>");

								if (aGenerateReportParam
										.getThresholdPrecursorMZ()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Theoretical <br>Precursor<br> m/z");
									itsBufferedWriter.write("</th>");
								}

								if (aGenerateReportParam
										.getSiteOfGlycosylation()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Glycosylation <br>Site");
									itsBufferedWriter.write("</th>");
								}
							}

							/*
							 * For Percentage Match
							 */
							if (aGenerateReportParam.getPercentMatch()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Single <br>Glycosidic");
								itsBufferedWriter.write("</th>");

								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Glycosidic/<br>Glycosidic");
								itsBufferedWriter.write("</th>");

								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Single <br>Cross ring");
								itsBufferedWriter.write("</th>");

								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Cross ring/<br>Glycosidic");
								itsBufferedWriter.write("</th>");
							}

							if (aGenerateReportParam.getPercentPeptideMatch()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Peptide <br>Match");
								itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycopeptide <br>Match");
							itsBufferedWriter.write("</th>");

							/*
							 * for Glycopeptide Rank, proximity sore and
							 * Glycopeptide Structure
							 */
							if (theGlycopeptideRankScoreStructureColSpan > 0) {
								if (aGenerateReportParam.getGalmetiaRank()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Glycopeptide<br>Rank");
									itsBufferedWriter.write("</th>");
								}

								if (aGenerateReportParam.getProximityScore()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Proximity<br>Score");
									itsBufferedWriter.write("</th>");
								}

								if (aGenerateReportParam.getGalmetiaStructure()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Glycopeptide Structure");
									itsBufferedWriter.write("</th>");
								}
							}
							itsBufferedWriter.write("</tr>");

							// collecting profile names in map
							// if the page number is already there in map,
							// profile name is added in the list
							if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
								aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aFileNumber);
								// checking if the current profile name is already there in the
								// list,
								// then not adding the same profile name
								if (!aProfileNamesList.contains(theProfileName)) {
									aProfileNamesList.add(theProfileName);
									thePageNoProfileNamesListMap.put(aFileNumber, aProfileNamesList);
								}
							}
							else {
								aProfileNamesList = new ArrayList<String>();
								aProfileNamesList.add(theProfileName);
								thePageNoProfileNamesListMap.put(aFileNumber, aProfileNamesList);
							}
						}
						// start Reporting
						aReportedGlycoPeptidesCount++;
						itsCounter++;
						aCounter = aCounter + 1;

						// The counter is stored after the first row, so it already moves forward
						// if a later row throws. It is stored again after the loop.
						if (i < 1) {
							setCounter(aCounter);
						}

						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("<td>");
						// writing scan number with filename
						itsBufferedWriter.write(theProfileName);
						itsBufferedWriter.write("</td>");
						if (aGenerateReportParam.getMSLevel()) {
							itsBufferedWriter.write("<td>");
							// A value of zero or less is shown as a blank cell rather than as a
							// number.
							if (itsDefaultParameter.getMSLevel() > 0) {
								itsBufferedWriter
										.write(itsDefaultParameter
												.getMSLevel() + "");//$NON-NLS-1$
							} else {
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getRetentionTime()) {
							itsBufferedWriter.write("<td>");
							if (itsDefaultParameter.getRetentionTime().trim()
									.length() > 0) {

								itsBufferedWriter.write(itsDefaultParameter
										.getRetentionTime()
										+ "");//$NON-NLS-1$
							} else {
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getPrecursorMZ()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPrecursorMbyZStr);
							itsBufferedWriter.write("</td>");
						}
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aCharge + "");
						itsBufferedWriter.write("</td>");
						if (aGenerateReportParam.getPrecursorIntensity()) {
							itsBufferedWriter.write("<td>");
							if (aPrecursorIntensity > 0) {
								itsBufferedWriter.write(aPrecursorIntensity
										+ "");
							} else {
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getNormalizeAbundance()) {
							if (aGenerateReportParam
									.getInternalStandardIntensity()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(aGenerateReportParam
										.getAbundanceValue()
										+ "");
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getNormalizedIntensity()
									|| aGenerateReportParam
											.getRelativeQuantity()) {
								// Normalized intensity is the precursor intensity divided by the
								// internal standard value, and relative quantity is that result
								// times the amount value. Example: 5000 / 2000 = 2.5, and 2.5 × 4
								// = 10.0. A precursor intensity of zero or less gives 0 and blank
								// cells.
								if (aPrecursorIntensity > 0) {
									aNormalizedIntensity = aPrecursorIntensity
											/ aGenerateReportParam
													.getAbundanceValue();
								} else {
									aNormalizedIntensity = 0;
								}

								if (aGenerateReportParam
										.getNormalizedIntensity()) {
									itsBufferedWriter.write("<td>");
									if (aPrecursorIntensity > 0) {
										itsBufferedWriter
												.write(aNormalizedIntensity
														+ "");
									} else {
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
									}
									itsBufferedWriter.write("</td>");
								}

								if (aGenerateReportParam.getRelativeQuantity()) {
									itsBufferedWriter.write("<td>");
									if (aPrecursorIntensity > 0) {
										itsBufferedWriter
												.write((aNormalizedIntensity * aGenerateReportParam
														.getAmountValue())
														+ "");
									} else {
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
									}
									itsBufferedWriter.write("</td>");
								}

							}
						}

						if (aGenerateReportParam.getIsotopicCluster()) {
							if (theIntensityIsotopeClusterColSpan > 0) {
								// The correction info is loaded only for Thermo raw files, so
								// other file types get blank M+n cells. The file type is checked
								// again here to match the header condition.
								if (aCorrectionInfoObj != null
										&& theFileType
												.equals(MenuBundle
														.getValue("THERMO_RAW_FILES"))) {//$NON-NLS-1$
									aIsotopeClusterIntensityList = aCorrectionInfoObj
											.getIntensityList();
									if (aGenerateReportParam.getMOne()) {
										itsBufferedWriter.write("<td>");
										// List index n holds the M+n intensity. The size check
										// stops reading past a short cluster and writes a blank
										// cell instead.
										if (aIsotopeClusterIntensityList.size() > 1) {

											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(1) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMTwo()) {
										itsBufferedWriter.write("<td>");
										if (aIsotopeClusterIntensityList.size() > 2) {
											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(2) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMThree()) {
										itsBufferedWriter.write("<td>");
										if (aIsotopeClusterIntensityList.size() > 3) {
											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(3) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMFour()) {
										itsBufferedWriter.write("<td>");
										if (aIsotopeClusterIntensityList.size() > 4) {
											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(4) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMFive()) {
										itsBufferedWriter.write("<td>");
										if (aIsotopeClusterIntensityList.size() > 5) {
											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(5) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam
											.getIncludeTotalIntensity()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(aCorrectionInfoObj
														.getTotalIntensityOfIsotopicCluster()
														+ "");
										itsBufferedWriter.write("</td>");
									}

								} else {
									if (aGenerateReportParam.getMOne()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMTwo()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMThree()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMFour()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMFive()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}

									if (aGenerateReportParam
											.getIncludeTotalIntensity()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}

								}
							}
						}


						/**
						 * Start For Galmetia - 1
						 */
						if (isGalmetia1Exists) {

							if (aGenerateReportParam.getGalmetiaID()) {

								itsBufferedWriter.write("<td>");

								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo1
												.getGalmetiaID());
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo1
												.getComposition());
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<td>");
								// checking for func gr nodes
								aGlyca = itsGalmetiaModule
										.getFuncNodes(aPeptideProfileGalmetiaID1);
								aGalmetiaMass = Utility
										.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1
												.getMass());
								if (!aGlyca.equals("")) {

									itsBufferedWriter.write(aGalmetiaMass
											+ aGlyca);
								} else {

									itsBufferedWriter.write(aGalmetiaMass + "");
								}
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(Utility
												.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1
														.getCompMass())
												+ "");

								itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo1
												.getGalmetiaSeq());
								itsBufferedWriter.write("</td>");
							}

							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aPeptideProfileGalmetiaID1));

							itsBufferedWriter.write("</td>");

							itsBufferedWriter.write("<td>");
							aTempString = "";

							if (aGenerateReportParam.getNames()) {

								aTempString = aTempString + "<BR><B>Name: </B>"
										+ aPeptideProfileGalmetiaInfo1.getName();
							}
							if (aGenerateReportParam.getClassItem()) {
								aTempString = aTempString
										+ "<BR><B>Class: </B>"
										+ aPeptideProfileGalmetiaInfo1
												.getGalmetiaClass();
							}
							if (aGenerateReportParam.getPathway()) {
								aTempString = aTempString
										+ "<BR><B>Pathway: </B>"
										+ aPeptideProfileGalmetiaInfo1
												.getPathwayInfo().getName();
							}
							if (aGenerateReportParam.getReaction()) {
								aTempString = aTempString
										+ "<BR><B>Reaction: </B>"
										+ aPeptideProfileGalmetiaInfo1
												.getReactionInfo().getName();
							}
							if (aGenerateReportParam.getEnzyme()) {
								aTempString = aTempString
										+ "<BR><B>Enzyme: </B>"
										+ aPeptideProfileGalmetiaInfo1
												.getEnzymeInfo().getName();
							}
							if (aGenerateReportParam.getOtherDB()) {
								aTempString = aTempString
										+ "<BR><B>Other DB: </B>"
										+ getOtherDBLinks(aPeptideProfileGalmetiaInfo1
												.getOtherDBInfo().getName());
							}

							// get the serch parameters file name and adding an
							// anchor tag
							aTempString = aTempString
									+ "<BR><BR><a href=\""
									+ aSearchParameterFilePath.getName()
									+ "\"target=\"_blank\">"
									+ "Search Parameters"
									+ "</a>";

							if (theGenerateReportParam
									.getIsAnnotatedPeaklist()) {

								// The annotation link is relative to the page: the annotation
								// folder, then the bare file name.
								aTempString = aTempString
										+ "<BR><BR><a href=\""
										+ FileBundle
												.getValue("ANNOTATION_FOLDER")
										+ System.getProperty("file.separator")
										+ (new File(aGalmetiaAnnotationFilePath))
												.getName()
										+ "\"target=\"_blank\">"
										+ MenuBundle
												.getValue("ANNOTATED_PEAKLIST")
										+ "</a>";
							}

							itsBufferedWriter.write(aTempString);
							itsBufferedWriter.write("</td>");

						} else {

							// Each blank cell here replaces one filled cell from the branch above.
							// Both branches must write the same number of cells to keep the row
							// aligned with its header.
							if (aGenerateReportParam.getGalmetiaID()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}

							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(" <br>"); //$NON-NLS-1$

							itsBufferedWriter.write("</td>");

							// search parameters and annotated peaklist links
							// for galmetia 1
							itsBufferedWriter.write("<td>");

							itsBufferedWriter
									.write("<br><a href=\""
											+ aSearchParameterFilePath.getName()
											+ "\"target=\"_blank\">"
											+ "Search Parameters"
											+ "</a>");

							if (theGenerateReportParam
									.getIsAnnotatedPeaklist()) {

								itsBufferedWriter
										.write("<BR><BR><a href=\""
												+ FileBundle
														.getValue("ANNOTATION_FOLDER")
												+ System.getProperty("file.separator")
												+ (new File(aGalmetiaAnnotationFilePath))
														.getName()
												+ "\"target=\"_blank\">"
												+ MenuBundle
														.getValue("ANNOTATED_PEAKLIST")
												+ "</a>");

							}

							itsBufferedWriter.write("</td>");
						}
						/**
						 * End For Galmetia - 1
						 */

						/**
						 * Start For Galmetia -2
						 */
						if (isGalmetia2Exists) {

							if (aGenerateReportParam.getGalmetiaID()) {

								itsBufferedWriter.write("<td>");

								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo2
												.getGalmetiaID());
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo2
												.getComposition());
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<td>");
								// checking for func gr nodes
								aGlyca = itsGalmetiaModule
										.getFuncNodes(aPeptideProfileGalmetiaID2);
								aGalmetiaMass = Utility
										.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2
												.getMass());
								if (!aGlyca.equals("")) {

									itsBufferedWriter.write(aGalmetiaMass
											+ aGlyca);
								} else {

									itsBufferedWriter.write(aGalmetiaMass + "");
								}
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(Utility
												.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2
														.getCompMass())
												+ "");

								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo2
												.getGalmetiaSeq());
								itsBufferedWriter.write("</td>");
							}
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aPeptideProfileGalmetiaID2));
							itsBufferedWriter.write("</td>");

							itsBufferedWriter.write("<td>");
							aTempString = "";

							if (aGenerateReportParam.getNames()) {

								aTempString = aTempString + "<BR><B>Name: </B>"
										+ aPeptideProfileGalmetiaInfo2.getName();
							}
							if (aGenerateReportParam.getClassItem()) {
								aTempString = aTempString
										+ "<BR><B>Class: </B>"
										+ aPeptideProfileGalmetiaInfo2
												.getGalmetiaClass();
							}
							if (aGenerateReportParam.getPathway()) {
								aTempString = aTempString
										+ "<BR><B>Pathway: </B>"
										+ aPeptideProfileGalmetiaInfo2
												.getPathwayInfo().getName();
							}
							if (aGenerateReportParam.getReaction()) {
								aTempString = aTempString
										+ "<BR><B>Reaction: </B>"
										+ aPeptideProfileGalmetiaInfo2
												.getReactionInfo().getName();
							}
							if (aGenerateReportParam.getEnzyme()) {
								aTempString = aTempString
										+ "<BR><B>Enzyme: </B>"
										+ aPeptideProfileGalmetiaInfo2
												.getEnzymeInfo().getName();
							}
							if (aGenerateReportParam.getOtherDB()) {
								aTempString = aTempString
										+ "<BR><B>Other DB: </B>"
										+ getOtherDBLinks(aPeptideProfileGalmetiaInfo2
												.getOtherDBInfo().getName());
							}

							// get the serch parameters file name and adding an
							// anchor tag
							aTempString = aTempString
									+ "<BR><BR><a href=\""
									+ aSearchParameterFilePath.getName()
									+ "\"target=\"_blank\">"
									+ "Search Parameters"
									+ "</a>";

							if (theGenerateReportParam
									.getIsAnnotatedPeaklist()) {

								aTempString = aTempString
										+ "<BR><BR><a href=\""
										+ FileBundle
												.getValue("ANNOTATION_FOLDER")
										+ System.getProperty("file.separator")
										+ (new File(aGalmetiaAnnotationFilePath))
												.getName()
										+ "\"target=\"_blank\">"
										+ MenuBundle
												.getValue("ANNOTATED_PEAKLIST")
										+ "</a>";

							}

							itsBufferedWriter.write(aTempString);
							itsBufferedWriter.write("</td>");

						} else {

							if (aGenerateReportParam.getGalmetiaID()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}

							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(" <br>"); //$NON-NLS-1$
							itsBufferedWriter.write("</td>");

							itsBufferedWriter.write("<td>");

							itsBufferedWriter
									.write(" <br><a href=\""
											+ aSearchParameterFilePath.getName()
											+ "\"target=\"_blank\">"
											+ "Search Parameters"
											+ "</a>");
							if (theGenerateReportParam
									.getIsAnnotatedPeaklist()) {

								itsBufferedWriter
										.write("<BR><BR><a href=\""
												+ FileBundle
														.getValue("ANNOTATION_FOLDER")
												+ System.getProperty("file.separator")
												+ (new File(aGalmetiaAnnotationFilePath))
														.getName()
												+ "\"target=\"_blank\">"
												+ MenuBundle
														.getValue("ANNOTATED_PEAKLIST")
												+ "</a>");

							}

							itsBufferedWriter.write("</td>");

						}
						/**
						 * END For Galmetia -2
						 */
						if (aGenerateReportParam.getPepSeq()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(getGPQCPepSeqWithModifications(
											aGPQCPeptideInfo.getSequence(),
											aProfilePepID));

							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getPepMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aGPQCPeptideInfo
									.getPeptideMass()
									+ "");

							itsBufferedWriter.write("</td>");
						}

						itsBufferedWriter.write("<td>");
						aGlycopeptideMass = "";
						// full galmetia masses when substituents are included,
						// composition masses otherwise
						if (itsStandardSearchParameters
								.getIsSubstituentToBeIncluded()) {
							aGlycopeptideMass = aGPQCModule
									.getGlycopeptideMass(aGPQCPeptideInfo
											.getPeptideMass(),
											aPeptideProfileGalmetiaInfo1.getMass(),
											aPeptideProfileGalmetiaInfo2.getMass(),
											aGSiteCount);

						} else {
							aGlycopeptideMass = aGPQCModule
									.getGlycopeptideMass(aGPQCPeptideInfo
											.getPeptideMass(),
											aPeptideProfileGalmetiaInfo1
													.getCompMass(),
											aPeptideProfileGalmetiaInfo2
													.getCompMass(), aGSiteCount);

						}
						itsBufferedWriter.write(aGlycopeptideMass);
						itsBufferedWriter.write("</td>");

						if (aGenerateReportParam
								.getThresholdPrecursorMZ()) {
							itsBufferedWriter.write("<td>");

							itsBufferedWriter
									.write(Utility
											.calculateMZ(
													Double.parseDouble(aGlycopeptideMass),
													itsStandardSearchParameters
															.getAdductMass(),
													false,
													"",
													0.0f,
													Integer.parseInt(itsStandardSearchParameters
															.getSelectedChargedItem()),
													itsStandardSearchParameters
															.getSelectedIonMode(),
													1,
													itsStandardSearchParameters
															.getUserDefAdductCombinationData())
											+ "");
							itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getSiteOfGlycosylation()) {
							aGSiteList = aGPQCModule
									.getGSiteList(aProfilePepID);
							aTempString = "";

							itsBufferedWriter.write("<td>");
							// At most the first two glycosylation sites are shown, separated by a
							// comma. An empty list gives an empty cell.
							if (aGSiteList.size() > 0) {
								aTempString = aGSiteList.get(0) + "";
							}
							if (aGSiteList.size() > 1) {
								aTempString = aTempString + ","
										+ aGSiteList.get(1) + "";
							}
							itsBufferedWriter.write(aTempString);
							itsBufferedWriter.write("</td>");
						}
						if (thePercentageMatchColSpan > 0) {
							aPepPercentMatch = aGPQCModule.getPercentageMatches(
									itsProfileNo, aProfilePepID,
									aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2);
							if (aGenerateReportParam.getPercentMatch()) {
								itsBufferedWriter.write("<td>");

								// The percentage list is read in the order 0, 2, 1, 3 so the
								// values match the headers Single Glycosidic,
								// Glycosidic/Glycosidic, Single Cross ring and Cross
								// ring/Glycosidic. Index 4 is the peptide match and index 5 is the
								// glycopeptide match. A negative value is shown as N/A.
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(0)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");

								itsBufferedWriter.write("<td>");
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(2)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");

								itsBufferedWriter.write("<td>");
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(1)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");

								itsBufferedWriter.write("<td>");
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(3)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getPercentPeptideMatch()) {
								itsBufferedWriter.write("<td>");
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(4)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");
							}

							itsBufferedWriter.write("<td>");
							aMatchValue =
									Double.parseDouble(aPepPercentMatch.get(5)
											.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getGalmetiaRank()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aGPQCGalmetiaInfo.getRankScore()+"");
							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getProximityScore()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aDecimalFormat.format(Double
									.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()))
									+ "");
							itsBufferedWriter.write("</td>");
						}

						aProfileName = "";

						// When the first sheet-name entry is null, only the second entry is used.
						// The resulting profile name prefixes the element ids used by the
						// structure toggle.
						if (itsProfile_SheetNameList.get(0) != null) {
							aProfileName = itsProfile_SheetNameList.get(0)
									.toString()
									+ itsProfile_SheetNameList.get(1).toString();
						} else {
							aProfileName = itsProfile_SheetNameList.get(1)
									.toString();
						}

						if (aGenerateReportParam.getGalmetiaStructure()) {
							itsBufferedWriter.write("<td>");
							if (isGalmetia1Exists|| isGalmetia2Exists) {

								// The image key is profileNo_peptideId, followed by the id of each
								// galmetia that is present. Example: profile 3, peptide 17 with
								// glycans G1 and G2 gives "3_17_G1_G2". The key must match the
								// jpeg names in "<base>_files".
								aProfilePeptideStr = itsProfileNo +"_"+ aProfilePepID;

								aProfilePepStrWithGalmetiaId = "";
								if (isGalmetia1Exists) {
									aProfilePepStrWithGalmetiaId = aProfilePeptideStr + "_"
											+ aPeptideProfileGalmetiaInfo1.getGalmetiaID();
								}
								if (isGalmetia2Exists) {
									aProfilePepStrWithGalmetiaId = aProfilePepStrWithGalmetiaId
											+ "_"
											+ aPeptideProfileGalmetiaInfo2.getGalmetiaID();
								}


								if (!aProfilePepStrWithGalmetiaId.equals("")) {
									// The image is loaded from disk only to read its size. The
									// path is split on a backslash, so it assumes Windows-style
									// separators in itsFilePath.
									aImage = Image
											.getInstance(itsFilePath.substring(
											                                                     0,
											                                                     itsFilePath
											                                                             .lastIndexOf('\\'))
											                     + "\\" //$NON-NLS-1$
											                     + aFileName
											                     + "_files/" //$NON-NLS-1$
											                     + aProfilePepStrWithGalmetiaId
											                     + ".jpeg");

									float aWidth = aImage.plainWidth();
									float aHeight = aImage.plainHeight();

									// The size grows by imageSize × 10 percent. Example: width 200
									// with size 3 gives 200 + 200 × 3 × 10 / 100 = 260.
									aWidth = aWidth
											+ aWidth
											* aGenerateReportParam.getImageSize()
											* 10 / 100;
									aHeight = aHeight
											+ aHeight
											* aGenerateReportParam.getImageSize()
											* 10 / 100;
									// The ids built here must match the arguments given to
									// Toggle_trGrpHeader1. Clicking the minus image hides or shows
									// the element whose id ends in _Struc.
									itsBufferedWriter
											.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" //$NON-NLS-1$
													+ aProfileName
													+ "_"
													+ aProfilePepStrWithGalmetiaId
													+ "_Minus','"
													+ aProfileName
													+ "_"
													+ aProfilePepStrWithGalmetiaId
													+ "_Struc','"
													+ aFileName
													+ "_files');\"><img src=\""
													+ aFileName
													+ "_files/minus.gif\" " //$NON-NLS-1$
													+ "id=\""
													+ aProfileName
													+ "_"
													+ aProfilePepStrWithGalmetiaId
													+ "_Minus\"/>"
													+ "</div>"
													+ "<P><div   id=\"txtHide1\" >"
													+ "<img src=\""
													+ aFileName
													+ "_files/"
													+ aProfilePepStrWithGalmetiaId
													+ ".jpeg\" "
													+ "width = "
													+ aWidth
													+ " height ="
													+ aHeight
													+ "  id=\""
													+ aProfileName
													+ "_"
													+ aProfilePepStrWithGalmetiaId
													+ "_Struc\"/>"
													+ "</div></p>");
								}
							} else {
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}
						itsBufferedWriter.write("</tr>");
						itsBufferedWriter.newLine();
						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("</tr>");
					}

					// The counter is saved so the next call continues page numbering and
					// pagination from where this one stopped.
					setCounter(aCounter);

					// collecting profile names in map
					// if the page number is already there in map,
					// profile name is added in the list
					if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
						aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
								.get(aFileNumber);
						// checking if the current profile name is already there in the
						// list,
						// then not adding the same profile name
						if (!aProfileNamesList.contains(theProfileName)) {
							aProfileNamesList.add(theProfileName);
							thePageNoProfileNamesListMap.put(aFileNumber,
									aProfileNamesList);
						}

					} else {
						aProfileNamesList = new ArrayList<String>();
						aProfileNamesList.add(theProfileName);
						thePageNoProfileNamesListMap.put(aFileNumber,
								aProfileNamesList);
					}
			}

		} catch (Exception theException) {
			theException.printStackTrace();
		}

		return itsBufferedWriter;
	}
}
