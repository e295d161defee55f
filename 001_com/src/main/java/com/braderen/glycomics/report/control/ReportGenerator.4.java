package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Writes the GPQA HTP report as HTML pages. One instance carries the page counter and the current
 * writer across calls, so rows from several profiles continue on the same sequence of page files.
 */
public class ReportGenerator {
	BufferedWriter itsBufferedWriter = null;
	String itsFilePath;
	private List itsProfile_SheetNameList;
	private DefaultParameter itsDefaultParameter;
	private StandardSearchParameters itsStandardSearchParameters;
	private int itsChargeState = 1;
	private int itsCounter = 0; // Counter used for the limitation on number of
								// records per page
	int itsFileTail = 0;
	private boolean isLastParseValue = false;
	private int itsProfileNo = -1; // ProfileNo used to generate the
									// search_parameters html file name
	private List itsPepGlycansList; // List of records

	/**
	 * Method Name : createGPQAHTPReport Method Description : Method to generate
	 * the GPQA HTP report
	 * 
	 * @param theBufferedWriter
	 * @param theProfileName
	 * @param theGenerateReportParam
	 * @param theProfileInfoColSpan
	 * @param theIntensityIsotopeClusterColSpan
	 * @param theGalmetiaInfoColSpan
	 * @param thePeptideInfoColSpan
	 * @param thePercentageMatchColSpan
	 * @param theGlycopeptideRankScoreStructureColSpan
	 * @param theFileType
	 * @param theSelectedColumnNamesString
	 * @param thePageNoProfileNamesListMap
	 * @param theStandardSearchParameters
	 * @return the writer of the current report page
	 */
	public BufferedWriter createGPQAHTPReport(
			BufferedWriter theBufferedWriter, String theProfileName,
			GenerateReportParam theGenerateReportParam,
			int theProfileInfoColSpan, int theIntensityIsotopeClusterColSpan,
			int theGalmetiaInfoColSpan, int thePeptideInfoColSpan,
			int thePercentageMatchColSpan,
			int theGlycopeptideRankScoreStructureColSpan, String theFileType,
			String theSelectedColumnNamesString,
			Map thePageNoProfileNamesListMap,
			StandardSearchParameters theStandardSearchParameters) {
		try {
			itsBufferedWriter = theBufferedWriter;
			GenerateReportParam aGenerateReportParam = theGenerateReportParam; // Reference
			// to
			// report
			// parameters
			File aFile = new File(itsFilePath);
			// The base report name is everything before the first underscore in the output file
			// name. Page files and the image folder "<base>_files" are both derived from it. If
			// the name has no underscore, indexOf returns -1, substring throws, and the catch
			// block skips the whole report.
			String aFileName = aFile.getName().substring(0,
					aFile.getName().indexOf("_"));
			// Fifty records fit on a page. When structure images are shown, the limit drops to 25,
			// because each row then carries an image.
			int aPageMaxLimit = 50;
			if (aGenerateReportParam.getGalmetiaStructure()) {
				aPageMaxLimit = 25;
			}
			// Every row shows the same charge, taken from the instance's charge state, which
			// defaults to 1.
			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
			double aNormalizedIntensity = 0;
			DecimalFormat aDecimalFormat = Utility
					.getDecimalFormatInstance("###.###");
			String aPrecursorMbyZStr = String.valueOf(Utility
					.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			double aPrecursorIntensity = 0;
			if (itsDefaultParameter != null) {
				aPrecursorIntensity = itsDefaultParameter
						.getPrecursorIntensity();
			}
			// A negative intensity is treated as 0. Every later check then uses > 0 and writes a
			// blank cell instead of a value.
			if (aPrecursorIntensity < 0) {
				aPrecursorIntensity = 0;
			}
			List aIsotopeClusterIntensityList = null;
			DecimalFormat isotopeClusterFormatterL = new DecimalFormat(
					"#.0####");
			MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
			double totalIntensityOfIsotopicClusterL = 0.0;
			if (itsDefaultParameter != null) {
				aCorrectionInfoObj = itsDefaultParameter
						.getMonoisotopeCorrectionInfo();
				List<Double> intensityListL = null;
				if (aCorrectionInfoObj != null) {
					intensityListL = aCorrectionInfoObj.getIntensityList();
					// When correction data exists, the first entry of its intensity list replaces
					// the precursor intensity taken from the default parameter.
					aPrecursorIntensity = intensityListL.get(0);
					// include summing of isotope clusters only for thermo, LC-D
					// QTOF, Waters other
					// and if include summing is checked.
					if (theGenerateReportParam.getIsotopicCluster()
							&& theGenerateReportParam.getIncludeTotalIntensity()
							&& (MenuBundle.getValue("THERMO_RAW_FILES")
									.equals(theFileType)
									|| MenuBundle.getValue(
											"WATERS_OTHER_FILES").equals(
											theFileType) || MenuBundle.getValue(
									"LCD_QTOF_FILES").equals(theFileType))) {
						// The requested count is clamped to size - 1 so the inclusive loop below
						// never reads past the list.
						int numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam
								.getNumberOfIsotopeIntensityToBeSummed();
						if (numberOfIsotopeIntensityToBeSummedL >= intensityListL
								.size()) {
							numberOfIsotopeIntensityToBeSummedL = intensityListL
									.size() - 1;
						}
						// The loop includes index 0, so it sums the monoisotopic value plus N
						// isotopes. For example, with N = 3 and a list of 6, indices 0 to 3 are
						// summed, which is four values. With N = 10 and a list of 6, N is clamped
						// to 5 and all six values are summed.
						for (int i = 0; i <= numberOfIsotopeIntensityToBeSummedL; i++) {
							totalIntensityOfIsotopicClusterL += intensityListL
									.get(i);
						}
					}
				}
			}
			// Generate the HTP Report html
			if ((itsPepGlycansList != null) && itsPepGlycansList.size() > 0) {
				// This flag is reset at the start of each report pass.
				isLastParseValue = false;
				int aCounter = getCounter();
				int aFileNumber = 0;
				int aReportedGlycoPeptidesCount = 0;
				int aProfilePepID = -1;
				int aPeptideProfileGalmetiaID1 = -1;
				int aPeptideProfileGalmetiaID2 = -1;
				int aGSiteCount = -1;
				BufferedImage aImage = null;
				String aTempString = ""; // Temporary string used to append the
											// other
											// parameter values
				String aGlyca = "";
				String aTempFileName = "";
				String aGlycopeptideMass = "";
				String aProfileName = "";
				String aProfilePeptideStr = "";
				String aProfilePepStrWithGalmetiaId = "";
				String aSearchParameterPath = "";
				String aGalmetiaAnnotationFilePath = "";
				// get profile name to be displayed
				String aFormattedProfileName = "";
				if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
					aFormattedProfileName = ManagerFactory
							.getProfileManager().getFormattedProfileName(
									itsProfileNo);
				}
				// get search parameter file name and path
				aSearchParameterPath = itsFilePath.substring(0, itsFilePath
						.lastIndexOf(FileBundle.getValue("GPQA_RESULTS_FOLDER")));
				aSearchParameterPath = aSearchParameterPath
						+ FileBundle.getValue("SEARCH_PARAMETERS_PAGE") + "_"
						+ itsProfileNo + MenuBundle.getValue("DOT_HTML_EXT");
				File aSearchParameterFilePath = new File(
						aSearchParameterPath);
				boolean isGalmetia1Exists = false;
				boolean isGalmetia2Exists = false;
				double aGalmetiaMass = 0.0;
				double aMatchValue = 0.0;
				GPQCExportData aGPQCExportData = null;
				GalmetiaInfo aPeptideProfileGalmetiaInfo1 = null;
				GalmetiaInfo aPeptideProfileGalmetiaInfo2 = null;
				GPQCPeptideInfo aGPQCPeptideInfo = null;
				GPQCGalmetiaInfo aGPQCGalmetiaInfo = null;
				List aPepPercentMatch = null;
				List aGSiteList = null;
				List aProfileNamesList = null;
				for (int i = 0; i < itsPepGlycansList.size(); i++) {
					aGPQCExportData = (GPQCExportData) itsPepGlycansList.get(i);
					aProfilePepID = aGPQCExportData.getProfilePeptideId();
					aPeptideProfileGalmetiaID1 = aGPQCExportData
							.getProfileGalmetiaId1();
					aPeptideProfileGalmetiaID2 = aGPQCExportData
							.getProfileGalmetiaId2();
					aPeptideProfileGalmetiaInfo1 = ManagerFactory
							.getGalmetiaManager().getGalmetiaInfo(
									aPeptideProfileGalmetiaID1,
									theSelectedColumnNamesString,
									aGenerateReportParam);
					aPeptideProfileGalmetiaInfo2 = ManagerFactory
							.getGalmetiaManager().getGalmetiaInfo(
									aPeptideProfileGalmetiaID2,
									theSelectedColumnNamesString,
									aGenerateReportParam);
					aGPQCPeptideInfo = ManagerFactory.getGPQCManager()
							.getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
					aGPQCGalmetiaInfo = ManagerFactory.getGPQCManager()
							.getGPQCPeptideGalmetiaInfo(itsProfileNo,
									aProfilePepID, aPeptideProfileGalmetiaID1,
									aPeptideProfileGalmetiaID2);
					aGSiteCount = 0;
					// write annotated peaklist for the profile and glycans
					// selected
					if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
						// The annotation file is written only when an annotated peaklist is
						// requested. Its path is used only in links guarded by the same flag.
						aGalmetiaAnnotationFilePath = writeAnnotationFileforAnnotationFragments(
								aPeptideProfileGalmetiaID1,
								aPeptideProfileGalmetiaID2, aProfilePepID,
								aFormattedProfileName, "", itsProfileNo,
								theGenerateReportParam,
								theStandardSearchParameters, 2,
								aGPQCPeptideInfo);
					}
					// A galmetia id of -1 means that site carries no galmetia. aGSiteCount ends at 0,
					// 1 or 2 and is passed on to the glycopeptide mass calculation.
					if (aPeptideProfileGalmetiaID1 != -1) {
						isGalmetia1Exists = true;
						aGSiteCount++;
					} else {
						isGalmetia1Exists = false;
					}
					if (aPeptideProfileGalmetiaID2 != -1) {
						isGalmetia2Exists = true;
						aGSiteCount++;
					} else {
						isGalmetia2Exists = false;
					}
					// Start a new page file once the page record limit is
					// reached.
					// Counter is the reference used to track the records size
					aFileNumber = itsCounter / aPageMaxLimit;
					setPageNumber(aFileNumber);
					// A page is closed only when the count reaches a multiple of the limit. The
					// aCounter != 0 test keeps the very first record from closing a page that has
					// no rows yet.
					if (((itsCounter % aPageMaxLimit) == 0) && (aCounter != 0)) {
						// This closes the table, writes the footer and closes the current file.
						// After this point, only the newly opened writer may be written to.
						itsBufferedWriter.write("</tr></Table><BR></div></body>");
						itsBufferedWriter
								.write(createGpQAReportFooterTable(
										aFileName,
										aFileNumber,
										false,
										aGenerateReportParam
												.getGalmetiaStructure()));
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();
						// This counts how many extra page files this instance has opened.
						itsFileTail++;
						// Continue the report in a new file for the next page.
						aTempFileName = aFileName + "_" + (aFileNumber + 1)
								+ ".html";
						aFile = new File(aFile.getParentFile()
								+ System.getProperty("file.separator")
								+ aTempFileName);
						// The field now holds the new page's writer. That writer is what this
						// method returns, so callers must keep using the returned writer and not
						// the one they passed in.
						itsBufferedWriter = new BufferedWriter(new FileWriter(
								aFile));
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<head><title>");
						itsBufferedWriter.write(MenuBundle
								.getValue("GPQA_Report"));
						itsBufferedWriter.write("</title>");
						itsBufferedWriter.write("<script type=\"text/javascript\">");
						// function to show pop up when page loads
						itsBufferedWriter.write("\t\tfunction load() {\n");
						itsBufferedWriter
								.write("\t\t  alert('Page has been loaded.');\n");
						itsBufferedWriter.write("\t\t}\n");
						// function to show pop up as on click event
						itsBufferedWriter.write("\t\tfunction show(){\n");
						itsBufferedWriter
								.write("\t\t  alert('This is javascript');\n");
						itsBufferedWriter.write("\t\t}\n\n");
						// function to toggle visibility
						itsBufferedWriter.write("\t\tfunction toggle_image(id) \n");
						itsBufferedWriter.write("\t\t{\n");
						itsBufferedWriter
								.write("\t\t\tvar tr = document.getElementById(id);\n");
						itsBufferedWriter.write("\t\t\tif (tr==null) \n");
						itsBufferedWriter.write("\t\t\t{ \n");
						itsBufferedWriter.write("\t\t\t\treturn; \n");
						itsBufferedWriter.write("\t\t\t}\n");
						itsBufferedWriter
								.write("\t\t\tvar bExpand = tr.style.display == '';\n");
						itsBufferedWriter
								.write("\t\t\ttr.style.display = (bExpand ? 'none' : '');\n");
						itsBufferedWriter.write("\t\t}\n\n");
						// change image function
						itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n");
						itsBufferedWriter.write("\t\t{\n");
						itsBufferedWriter
								.write("\t\t\tvar img = document.getElementById(id);\n");
						itsBufferedWriter.write("\t\t\tif (img!=null)\n");
						itsBufferedWriter.write("\t\t\t{\n");
						itsBufferedWriter
								.write("\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n");
						itsBufferedWriter.write("\t\t\t\tif (!bExpand)\n");
						itsBufferedWriter.write("\t\t\t\t\timg.src = sPlus; \n");
						itsBufferedWriter.write("\t\t\t\telse \n");
						itsBufferedWriter.write("\t\t\t\t\timg.src = sMinus; \n");
						itsBufferedWriter.write("\t\t\t} \n");
						itsBufferedWriter.write("\t\t}\n\n");
						itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n");
						itsBufferedWriter.write("\t\t{\n");
						itsBufferedWriter.write("\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n");
						itsBufferedWriter
								.write("\t\t\ttoggle_image(toggle_img);\n");
						itsBufferedWriter.write("\t\t}");
						itsBufferedWriter.write("</script>\n");
						itsBufferedWriter.write("</head>\n");
						// The header of the new page repeats the column layout of the first page.
						// Every th written below must match, in order and under the same flags,
						// the td cells written for each record.
						itsBufferedWriter
								.write(createGpQAReportFooterTable(
										aFileName,
										aFileNumber + 1,
										true,
										aGenerateReportParam
												.getGalmetiaStructure()));
						itsBufferedWriter
								.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
						itsBufferedWriter.write("<tr></tr>");
						itsBufferedWriter.write("<tr></tr>");
						itsBufferedWriter
								.write("<tr><th colspan = "
										+ theProfileInfoColSpan
										+ "align=\"Left\" > <br> </th>");
						if (theIntensityIsotopeClusterColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ theIntensityIsotopeClusterColSpan
											+ "align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
						}
						if (theGalmetiaInfoColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ theGalmetiaInfoColSpan
											+ "align=\"Left\" >"
											+ " Galmetia 1 "
											+ " </th>");
							itsBufferedWriter
									.write("<th colspan = "
											+ theGalmetiaInfoColSpan
											+ "align=\"Left\" >"
											+ " Galmetia 2 "
											+ " </th>");
						}
						if (thePeptideInfoColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ thePeptideInfoColSpan
											+ "align=\"Left\" >"
											+ " <br> "
											+ " </th>");
						}
						if (thePercentageMatchColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ thePercentageMatchColSpan
											+ "align=\"Center\" > Percentage Match </th>");
						}
						if (theGlycopeptideRankScoreStructureColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ theGlycopeptideRankScoreStructureColSpan
											+ "align=\"Left\" >"
											+ " <br> "
											+ " </th>");
						}
						itsBufferedWriter.write("</tr>");
						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("File name@Scan No");
						itsBufferedWriter.write("</th>");
						// MS Level
						if (aGenerateReportParam.getMSLevel()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("MS<br>Level");
							itsBufferedWriter.write("</th>");
						}
						// Retention time
						if (aGenerateReportParam.getRetentionTime()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Retention <br>Time");
							itsBufferedWriter.write("</th>");
						}
						// Precursor M/Z
						if (aGenerateReportParam.getPrecursorMZ()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Precursor <br> m/z");
							itsBufferedWriter.write("</th>");
						}
						// Charge
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Charge");
						itsBufferedWriter.write("</th>");
						// Intensity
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
							// Normalized Intensity
							if (aGenerateReportParam.getNormalizedIntensity()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Normalized<br>Intensity");
								itsBufferedWriter.write("</th>");
							}
							// Relative Quantity
							if (aGenerateReportParam.getRelativeQuantity()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Relative<br>Quantity");
								itsBufferedWriter.write("</th>");
							}
						}
						// Isotopic Cluster
						if (aGenerateReportParam.getIsotopicCluster()
								&& theIntensityIsotopeClusterColSpan > 0) {
								// include M+1 cluster
								if (aGenerateReportParam.getMOne()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+1");
									itsBufferedWriter.write("</th>");
								}
								// include M+2 cluster
								if (aGenerateReportParam.getMTwo()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+2");
									itsBufferedWriter.write("</th>");
								}
								// include M+3 cluster
								if (aGenerateReportParam.getMThree()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+3");
									itsBufferedWriter.write("</th>");
								}
								// include M+4 cluster
								if (aGenerateReportParam.getMFour()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+4");
									itsBufferedWriter.write("</th>");
								}
								// include M+5 cluster
								if (aGenerateReportParam.getMFive()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+5");
									itsBufferedWriter.write("</th>");
								}
								// include sum of cluster intensities
								if (aGenerateReportParam
										.getIncludeTotalIntensity()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
									itsBufferedWriter.write("</th>");
								}
						}
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>ID");
							itsBufferedWriter.write("</th>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Composition");
							itsBufferedWriter.write("</th>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia<br>Mass");
							itsBufferedWriter.write("</th>");
						}
						// Carbohydrate Mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Carbohydrate<br> Mass");
							itsBufferedWriter.write("</th>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>Sequence");
							itsBufferedWriter.write("</th>");
						}
						// Molecular Formula(Underivatized)
						itsBufferedWriter.write("<th>");
						itsBufferedWriter
								.write("Molecular<br>Formula<br>(Underivatized)");
						itsBufferedWriter.write("</th>");
						// Other Information
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Other <br>Information");
						itsBufferedWriter.write("</th>");
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>ID");
							itsBufferedWriter.write("</th>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Composition");
							itsBufferedWriter.write("</th>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia<br>Mass");
							itsBufferedWriter.write("</th>");
						}
						// Carbohydrate Mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Carbohydrate<br> Mass");
							itsBufferedWriter.write("</th>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>Sequence");
							itsBufferedWriter.write("</th>");
						}
						// Molecular Formula(Underivatized)
						itsBufferedWriter.write("<th>");
						itsBufferedWriter
								.write("Molecular<br>Formula<br>(Underivatized)");
						itsBufferedWriter.write("</th>");
						// Other Information
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Other <br>Information");
						itsBufferedWriter.write("</th>");
						// Peptide column set
						if (thePeptideInfoColSpan > 0) {
							if (aGenerateReportParam.getPepSeq()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Peptide <br>Sequence");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getPepMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Peptide <br>Mass");
								itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycopeptide <br>Mass");
							itsBufferedWriter.write("</th>");
							if (aGenerateReportParam.getThresholdPrecursorMZ()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Theoretical <br>Precursor<br> m/z");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getSiteOfGlycosylation()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Glycosylation <br>Site");
								itsBufferedWriter.write("</th>");
							}
						}
						if (aGenerateReportParam.getPercentMatch()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Single <br>Glycosidic");
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
							itsBufferedWriter.write("</th>");

							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Single <br>Cross ring");
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Cross ring/<br>Glycosidic");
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
						if (theGlycopeptideRankScoreStructureColSpan > 0) {
							// Glycopeptide Rank Score
							if (aGenerateReportParam.getGalmetiaRank()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Glycopeptide<br>Rank");
								itsBufferedWriter.write("</th>");
							}
							// Proximity Score
							if (aGenerateReportParam.getProximityScore()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Proximity<br>Score");
								itsBufferedWriter.write("</th>");
							}
							// Glycopeptide Structure
							if (aGenerateReportParam.getGalmetiaStructure()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Glycopeptide Structure");
								itsBufferedWriter.write("</th>");
							}
						}
						itsBufferedWriter.write("</tr>");
						// The map records which profile names appear on each page. A name is added
						// to a page's list only once.
						if (thePageNoProfileNamesListMap
								.containsKey(aFileNumber)) {
							aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
									.get(aFileNumber);
							if (!aProfileNamesList.contains(theProfileName)) {
								aProfileNamesList.add(theProfileName);
								thePageNoProfileNamesListMap.put(aFileNumber,
										aProfileNamesList);
							}
						} else {
							aProfileNamesList = new ArrayList();
							aProfileNamesList.add(theProfileName);
							thePageNoProfileNamesListMap.put(aFileNumber,
									aProfileNamesList);
						}
					}
					// Report the fetched GlycoPeptide Record
					aReportedGlycoPeptidesCount++;
					itsCounter++;
					aCounter++;
					// The shared counter is updated after the first record so that later calls see
					// a nonzero count. The final value is stored again after the loop.
					if (i < 1) {
						setCounter(aCounter);
					}
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(theProfileName);
					itsBufferedWriter.write("</td>");
					// MS Level
					if (aGenerateReportParam.getMSLevel()) {
						itsBufferedWriter.write("<td>");
						// An MS level of 0 or less is shown as a blank cell.
						if (itsDefaultParameter.getMSLevel() > 0) {
							itsBufferedWriter
									.write(itsDefaultParameter.getMSLevel() + "");
						} else {
							itsBufferedWriter.write(" <br>");
						}
						itsBufferedWriter.write("</td>");
					}
					// Retention time
					if (aGenerateReportParam.getRetentionTime()) {
						itsBufferedWriter.write("<td>");
						if (itsDefaultParameter.getRetentionTime().trim()
								.length() > 0) {
							itsBufferedWriter.write(itsDefaultParameter
									.getRetentionTime());
						} else {
							itsBufferedWriter.write(" <br>");
						}
						itsBufferedWriter.write("</td>");
					}
					// Precursor M/Z
					if (aGenerateReportParam.getPrecursorMZ()) {
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aPrecursorMbyZStr);
						itsBufferedWriter.write("</td>");
					}
					// Charge
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(aCharge + "");
					itsBufferedWriter.write("</td>");
					// Intensity
					if (aGenerateReportParam.getPrecursorIntensity()) {
						itsBufferedWriter.write("<td>");
						if (aPrecursorIntensity > 0) {
							itsBufferedWriter.write(aPrecursorIntensity + "");
						} else {
							itsBufferedWriter.write(" <br>");
						}
						itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getNormalizeAbundance()) {
						// Internal Standard Intensity
						if (aGenerateReportParam
								.getInternalStandardIntensity()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aGenerateReportParam.getAbundanceValue()
											+ "");
							itsBufferedWriter.write("</td>");
						}
						// Normalized Intensity = Intensity/Internal Standard
						// Intensity
						// Relative Quantity = Normalized Intensity * Amount
						if (aGenerateReportParam.getNormalizedIntensity()
								|| aGenerateReportParam.getRelativeQuantity()) {
							// Normalized intensity is the precursor intensity divided by the
							// internal standard abundance. For example, 1000 / 250 gives 4, and an
							// amount of 2 then gives a relative quantity of 8. When the intensity
							// is 0 or less, both cells are left blank.
							if (aPrecursorIntensity > 0) {
								aNormalizedIntensity = aPrecursorIntensity
										/ aGenerateReportParam.getAbundanceValue();
							} else {
								aNormalizedIntensity = 0;
							}
							if (aGenerateReportParam.getNormalizedIntensity()) {
								itsBufferedWriter.write("<td>");
								if (aPrecursorIntensity > 0) {
									itsBufferedWriter
											.write(aNormalizedIntensity + "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getRelativeQuantity()) {
								itsBufferedWriter.write("<td>");
								if (aPrecursorIntensity > 0) {
									itsBufferedWriter.write((aNormalizedIntensity
													* aGenerateReportParam.getAmountValue())
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}
						}
					}
					// Isotopic Cluster
					if (aGenerateReportParam.getIsotopicCluster()
							&& theIntensityIsotopeClusterColSpan > 0) {
						// Isotope cluster values are written only for the three named file types
						// and only when correction data exists. Otherwise the same number of blank
						// cells is written, so the columns stay aligned with the header.
						if ((aCorrectionInfoObj != null)
								&& (MenuBundle.getValue("THERMO_RAW_FILES")
										.equals(theFileType)
										|| MenuBundle
												.getValue("WATERS_OTHER_FILES")
												.equals(theFileType)
										|| MenuBundle
												.getValue("LCD_QTOF_FILES")
												.equals(theFileType))) {
							aIsotopeClusterIntensityList = aCorrectionInfoObj
									.getIntensityList();
							// include M+1 cluster
							if (aGenerateReportParam.getMOne()) {
								itsBufferedWriter.write("<td>");
								// Index k of the intensity list is M+k. If the list is shorter
								// than that, the cell is left blank.
								if (aIsotopeClusterIntensityList.size() > 1) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(1)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}

							// include M+2 cluster
							if (aGenerateReportParam.getMTwo()) {
								itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 2) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(2)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}

							// include M+3 cluster
							if (aGenerateReportParam.getMThree()) {
								itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 3) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(3)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}

							// include M+4 cluster
							if (aGenerateReportParam.getMFour()) {
								itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 4) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(4)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}
							// include M+5 cluster
							if (aGenerateReportParam.getMFive()) {
								itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 5) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(5)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}
							// include sum of cluster intensities: only for
							// thermo, LCD/QTOF and Waters.
							if (aGenerateReportParam
									.getIncludeTotalIntensity()) {
								itsBufferedWriter.write("<td>");
								// The total uses the sum computed before the loop, so every row of
								// this call shows the same value.
								itsBufferedWriter
										.write(isotopeClusterFormatterL
												.format(totalIntensityOfIsotopicClusterL));
								itsBufferedWriter.write("</td>");
							}
						} else {
							// include M+1 cluster
							if (aGenerateReportParam.getMOne()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}

							// include M+2 cluster
							if (aGenerateReportParam.getMTwo()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}

							// include M+3 cluster
							if (aGenerateReportParam.getMThree()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}

							// include M+4 cluster
							if (aGenerateReportParam.getMFour()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}
							// include M+5 cluster
							if (aGenerateReportParam.getMFive()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}
							// include sum of cluster intensities
							if (aGenerateReportParam.getIncludeTotalIntensity()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}
						}
					}
					if (isGalmetia1Exists) {
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aPeptideProfileGalmetiaInfo1
									.getGalmetiaID());
							itsBufferedWriter.write("</td>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPeptideProfileGalmetiaInfo1
											.getComposition());
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<td>");
							aGlyca = ManagerFactory.getGalmetiaManager()
									.getFuncNodes(aPeptideProfileGalmetiaID1);
							aGalmetiaMass = Utility
									.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1
											.getMass());
							// Functional node text from the galmetia manager is appended to the mass
							// when it is not empty.
							if (!aGlyca.equals("")) {
								itsBufferedWriter.write(aGalmetiaMass + aGlyca);
							} else {
								itsBufferedWriter.write(aGalmetiaMass + "");
							}
							itsBufferedWriter.write("</td>");
						}
						// Carbohydrate mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(Utility
									.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1
											.getCompMass())
									+ "");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPeptideProfileGalmetiaInfo1
											.getGalmetiaSeq());
							itsBufferedWriter.write("</td>");
						}
						// Molecular Formula
						itsBufferedWriter.write("<td>");
						itsBufferedWriter
								.write(ManagerFactory.getGalmetiaManager()
										.getChemicalFormulaOfGalmetia(
												aPeptideProfileGalmetiaID1));
						itsBufferedWriter.write("</td>");

						// Other Information
						itsBufferedWriter.write("<td>");
						aTempString = "";
						if (aGenerateReportParam.getNames()) {
							aTempString += "<BR><B>Name: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getName();
						}
						if (aGenerateReportParam.getClassItem()) {
							aTempString += "<BR><B>Class: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getGalmetiaClass();
						}
						if (aGenerateReportParam.getPathway()) {
							aTempString += "<BR><B>Pathway: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getPathwayInfo().getName();
						}
						if (aGenerateReportParam.getReaction()) {
							aTempString += "<BR><B>Reaction: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getReactionInfo().getName();
						}
						if (aGenerateReportParam.getEnzyme()) {
							aTempString += "<BR><B>Enzyme: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getEnzymeInfo().getName();
						}
						if (aGenerateReportParam.getOtherDB()) {
							aTempString += "<BR><B>Other DB: </B>"
									+ getOtherDBLinks(aPeptideProfileGalmetiaInfo1
											.getOtherDBInfo().getName());
						}

						// Every Other Information cell ends with a link to this profile's search
						// parameter page.
						aTempString += "<BR>" + "<BR>"
								+ "<a href=\"" + aSearchParameterFilePath.getName()
								+ "\"" + "target=\"_blank\">"
								+ "Search Parameters" + "</a>";

						// write the annotated peaklist file path
						if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
							aTempString += "<BR>"
									+ "<BR>"
									+ "<a href=\""
									+ FileBundle.getValue("ANNOTATION_FOLDER")
									+ System.getProperty("file.separator")
									+ new File(aGalmetiaAnnotationFilePath).getName()
									+ "\""
									+ "target=\"_blank\">"
									+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
									+ "</a>";
						}

						itsBufferedWriter.write(aTempString);
						itsBufferedWriter.write("</td>");
					} else {
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Carbohydrate mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Molecular Formula
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(" <br>");
						itsBufferedWriter.write("</td>");
						// Other Information
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write("<br>" + "<a href=\""
								+ aSearchParameterFilePath.getName() + "\""
								+ "target=\"_blank\">" + "Search Parameters"
								+ "</a>");
						// write the annotated peaklist file path
						if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
							itsBufferedWriter.write("<BR>"
									+ "<BR>"
									+ "<a href=\""
									+ FileBundle.getValue("ANNOTATION_FOLDER")
									+ System.getProperty("file.separator")
									+ new File(aGalmetiaAnnotationFilePath).getName()
									+ "\""
									+ "target=\"_blank\">"
									+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
									+ "</a>");
						}
						itsBufferedWriter.write("</td>");
					}
					if (isGalmetia2Exists) {
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aPeptideProfileGalmetiaInfo2
									.getGalmetiaID());
							itsBufferedWriter.write("</td>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPeptideProfileGalmetiaInfo2
											.getComposition());
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<td>");
							aGlyca = ManagerFactory.getGalmetiaManager()
									.getFuncNodes(aPeptideProfileGalmetiaID2);
							aGalmetiaMass = Utility
									.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2
											.getMass());
							if (!aGlyca.equals("")) {
								itsBufferedWriter.write(aGalmetiaMass + aGlyca);
							} else {
								itsBufferedWriter.write(aGalmetiaMass + "");
							}
							itsBufferedWriter.write("</td>");
						}
						// Carbohydrate mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(Utility
									.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2
											.getCompMass())
									+ "");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPeptideProfileGalmetiaInfo2
											.getGalmetiaSeq());
							itsBufferedWriter.write("</td>");
						}
						// Molecular Formula
						itsBufferedWriter.write("<td>");
						itsBufferedWriter
								.write(ManagerFactory.getGalmetiaManager()
										.getChemicalFormulaOfGalmetia(
												aPeptideProfileGalmetiaID2));
						itsBufferedWriter.write("</td>");

						// Other Information
						itsBufferedWriter.write("<td>");
						aTempString = "";
						if (aGenerateReportParam.getNames()) {
							aTempString += "<BR><B>Name: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getName();
						}
						if (aGenerateReportParam.getClassItem()) {
							aTempString += "<BR><B>Class: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getGalmetiaClass();
						}
						if (aGenerateReportParam.getPathway()) {
							aTempString += "<BR><B>Pathway: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getPathwayInfo().getName();
						}
						if (aGenerateReportParam.getReaction()) {
							aTempString += "<BR><B>Reaction: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getReactionInfo().getName();
						}
						if (aGenerateReportParam.getEnzyme()) {
							aTempString += "<BR><B>Enzyme: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getEnzymeInfo().getName();
						}
						if (aGenerateReportParam.getOtherDB()) {
							aTempString += "<BR><B>Other DB: </B>"
									+ getOtherDBLinks(aPeptideProfileGalmetiaInfo2
											.getOtherDBInfo().getName());
						}

						aTempString += "<BR>" + "<BR>"
								+ "<a href=\"" + aSearchParameterFilePath.getName()
								+ "\"" + "target=\"_blank\">"
								+ "Search Parameters" + "</a>";

						// write the annotated peaklist file path
						if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
							aTempString += "<BR>"
									+ "<BR>"
									+ "<a href=\""
									+ FileBundle.getValue("ANNOTATION_FOLDER")
									+ System.getProperty("file.separator")
									+ new File(aGalmetiaAnnotationFilePath).getName()
									+ "\""
									+ "target=\"_blank\">"
									+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
									+ "</a>";
						}

						itsBufferedWriter.write(aTempString);
						itsBufferedWriter.write("</td>");
					} else {
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Carbohydrate mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Molecular Formula
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(" <br>");
						itsBufferedWriter.write("</td>");
						// Other Information
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(" <br>" + "<a href=\""
								+ aSearchParameterFilePath.getName() + "\""
								+ "target=\"_blank\">" + "Search Parameters"
								+ "</a>");
						// write the annotated peaklist file path
						if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
							itsBufferedWriter.write("<BR>"
									+ "<BR>"
									+ "<a href=\""
									+ FileBundle.getValue("ANNOTATION_FOLDER")
									+ System.getProperty("file.separator")
									+ new File(aGalmetiaAnnotationFilePath).getName()
									+ "\""
									+ "target=\"_blank\">"
									+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
									+ "</a>");
						}
						itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getPepSeq()) {
						itsBufferedWriter.write("<td>");
						itsBufferedWriter
								.write(getGPQCPepSeqWithModifications(
										aGPQCPeptideInfo.getSequence(), aProfilePepID));
						itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getPepMass()) {
						// Peptide mass
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aGPQCPeptideInfo.getPeptideMass()
								+ "");
						itsBufferedWriter.write("</td>");
					}
					// Glycopeptide mass
					itsBufferedWriter.write("<td>");
					aGlycopeptideMass = "";
					// The substituent setting decides which galmetia mass feeds the glycopeptide
					// mass: the full mass when it is set, otherwise the composition mass.
					if (itsStandardSearchParameters.getIsSubstituentToBeIncluded()) {
						aGlycopeptideMass = ManagerFactory
								.getGPQCManager()
								.getGlycopeptideMass(
										aGPQCPeptideInfo.getPeptideMass(),
										aPeptideProfileGalmetiaInfo1
												.getMass(), aPeptideProfileGalmetiaInfo2
												.getMass(), aGSiteCount);
					} else {
						aGlycopeptideMass = ManagerFactory
								.getGPQCManager()
								.getGlycopeptideMass(
										aGPQCPeptideInfo.getPeptideMass(),
										aPeptideProfileGalmetiaInfo1
												.getCompMass(), aPeptideProfileGalmetiaInfo2
												.getCompMass(), aGSiteCount);
					}
					itsBufferedWriter.write(aGlycopeptideMass);
					itsBufferedWriter.write("</td>");

					// Theoretical precursor m/z of the glycopeptide with the
					// selected charge
					if (aGenerateReportParam.getThresholdPrecursorMZ()) {
						itsBufferedWriter.write("<td>");
						// The theoretical m/z is calculated from the glycopeptide mass string
						// returned above. It uses the selected charge, which is parsed as an int.
						itsBufferedWriter
								.write(Utility
										.calculateMZ(
												Double
														.parseDouble(aGlycopeptideMass),
												itsStandardSearchParameters
														.getAdductMass(), false,
												"", 0.0f, Integer
														.parseInt(itsStandardSearchParameters
																.getSelectedChargedItem()),
												itsStandardSearchParameters
														.getSelectedIonMode(), 1,
												itsStandardSearchParameters
														.getUserDefAdductCombinationData())
										+ "");
						itsBufferedWriter.write("</td>");
					}
					// site of glycosylation
					if (aGenerateReportParam.getSiteOfGlycosylation()) {
						aGSiteList = ManagerFactory.getGPQCManager()
								.getGSiteList(aProfilePepID);
						aTempString = "";
						itsBufferedWriter.write("<td>");
						// At most two glycosylation sites are shown, joined by a comma. An empty
						// list gives an empty cell.
						if (aGSiteList.size() > 0) {
							aTempString = "" + aGSiteList.get(0);
						}
						if (aGSiteList.size() > 1) {
							aTempString += "," + aGSiteList.get(1);
						}
						itsBufferedWriter.write(aTempString);
						itsBufferedWriter.write("</td>");
					}
					if (thePercentageMatchColSpan > 0) {
						// Get the percentage match results
						aPepPercentMatch = ManagerFactory.getGPQCManager()
								.getPercentageMatches(itsProfileNo,
										aProfilePepID, aPeptideProfileGalmetiaID1,
										aPeptideProfileGalmetiaID2);
						if (aGenerateReportParam.getPercentMatch()) {
							// Percent matches
							// single glycosidic
							itsBufferedWriter.write("<td>");
							// The match list is read in the order of the header columns. Index 0
							// is single glycosidic, 2 is glycosidic/glycosidic, 1 is single cross
							// ring and 3 is cross ring/glycosidic. Index 4 is the peptide match
							// and index 5 is the glycopeptide match. A negative value is shown as
							// N/A.
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(0)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
							// glycosidic/glycosidic
							itsBufferedWriter.write("<td>");
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(2)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
							// single cross-ring
							itsBufferedWriter.write("<td>");
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(1)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
							// cross ring/glycosidic
							itsBufferedWriter.write("<td>");
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(3)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getPercentPeptideMatch()) {
							itsBufferedWriter.write("<td>");
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(4)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
						}
						// The glycopeptide match cell is always written when the percentage match
						// group is present, matching the header's fixed column.
						itsBufferedWriter.write("<td>");
						aMatchValue = Double.parseDouble(aPepPercentMatch.get(5)
								.toString());
						if (aMatchValue >= 0) {
							itsBufferedWriter.write(aMatchValue + "");
						} else {
							itsBufferedWriter.write("N/A");
						}
						itsBufferedWriter.write("</td>");
					}
					// Glycopeptide rank
					if (aGenerateReportParam.getGalmetiaRank()) {
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aGPQCGalmetiaInfo.getRankScore()
								+ "");
						itsBufferedWriter.write("</td>");
					}
					// Proximity Score
					if (aGenerateReportParam.getProximityScore()) {
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aDecimalFormat
								.format(Double.parseDouble(aGPQCGalmetiaInfo
										.getCombinedScore()))
								+ "");
						itsBufferedWriter.write("</td>");
					}
					aProfileName = "";
					// When the first entry of the profile/sheet list is set, the profile name is
					// the first entry followed by the second. When it is null, the second entry is
					// used alone. The name prefixes the element ids used by the toggle script.
					if (itsProfile_SheetNameList.get(0) != null) {
						aProfileName = itsProfile_SheetNameList.get(0).toString()
								+ itsProfile_SheetNameList.get(1).toString();
					} else {
						aProfileName = itsProfile_SheetNameList.get(1).toString();
					}
					if (aGenerateReportParam.getGalmetiaStructure()) {
						itsBufferedWriter.write("<td>");
						if (!isGalmetia1Exists && !isGalmetia2Exists) {
							itsBufferedWriter.write(" <br>");
						} else {
							aProfilePeptideStr = itsProfileNo + "_"
									+ aProfilePepID;
							aProfilePepStrWithGalmetiaId = "";
							if (isGalmetia1Exists) {
								aProfilePepStrWithGalmetiaId = aProfilePeptideStr
										+ "_"
										+ aPeptideProfileGalmetiaInfo1
												.getGalmetiaID();
							}
							if (isGalmetia2Exists) {
								aProfilePepStrWithGalmetiaId = aProfilePepStrWithGalmetiaId
										+ "_"
										+ aPeptideProfileGalmetiaInfo2
												.getGalmetiaID();
							}
							if (!aProfilePepStrWithGalmetiaId.equals("")) {
								// The structure image is read from "<report dir>\<base
								// name>_files\<profile no>_<peptide id>_<galmetia ids>.jpeg". This
								// path is built with backslashes, so the image file must have been
								// written to that exact name beforehand.
								aImage = ImageIO
										.read(new File(
												itsFilePath.substring(0,
														itsFilePath.lastIndexOf('\\'))
														+ "\\"
														+ aFileName
														+ "_files/"
														+ aProfilePepStrWithGalmetiaId
														+ ".jpeg"));
								// The image is enlarged by getImageSize() steps of 10 percent. For
								// example, a width of 200 with an image size of 3 gives 200 +
								// 200*3*10/100 = 260. The height is scaled the same way.
								float aWidth = aImage.getWidth()
										+ (aImage.getWidth()
												* aGenerateReportParam
														.getImageSize() * 10) / 100;
								float aHeight = aImage.getHeight()
										+ (aImage.getHeight()
												* aGenerateReportParam
														.getImageSize() * 10) / 100;
								// The ids for the minus icon and the structure image both start
								// with profile name + "_" + peptide/galmetia string.
								// Toggle_trGrpHeader1 in the page script finds them by these ids,
								// so the suffixes "_Minus" and "_Struc" must stay as they are.
								itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"
												+ aProfileName
												+ "_"
												+ aProfilePepStrWithGalmetiaId
												+ "_Minus','"
												+ aProfileName
												+ "_"
												+ aProfilePepStrWithGalmetiaId
												+ "_Struc','"
												+ aFileName
												+ "_files');"
												+ "\">"
												+ "<img src=\""
												+ aFileName
												+ "_files/minus.gif\" id=\""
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
												+ ".jpeg\" width = "
												+ aWidth
												+ " height =" + aHeight + "" + "  id=\""
												+ aProfileName + "_"
												+ aProfilePepStrWithGalmetiaId + "_Struc"
												+ "\"/>" + "</div></p>");
							}
						}
						itsBufferedWriter.write("</td>");
					}
					// Each record is followed by an empty row and a newline in the output file.
					itsBufferedWriter.write("</tr>");
					itsBufferedWriter.newLine();
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("</tr>");
				}
				// The running count is saved so the next call's page-rollover test continues from
				// here.
				setCounter(aCounter);
				// After the last record, the page reached by this call is registered too. This
				// covers profiles whose rows never crossed a page boundary.
				if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
					aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
							.get(aFileNumber);
					if (!aProfileNamesList.contains(theProfileName)) {
						aProfileNamesList.add(theProfileName);
						thePageNoProfileNamesListMap
								.put(aFileNumber, aProfileNamesList);
					}
				} else {
					aProfileNamesList = new ArrayList();
					aProfileNamesList.add(theProfileName);
					thePageNoProfileNamesListMap
							.put(aFileNumber, aProfileNamesList);
				}
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return itsBufferedWriter;
	}
}
