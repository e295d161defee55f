package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.PeptideParameter;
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
 * Writes the rows of the high-throughput galmetia HTML report. Output can be split over several
 * numbered page files, so the active writer can change during a call.
 */
public class ReportGenerator
{
	/**
	 * This is the writer currently receiving output. It is replaced whenever a page fills up, and
	 * callers must pick up the returned instance.
	 */
	BufferedWriter itsBufferedWriter = null;

	ArrayList itsParsedList;

	String itsFilePath;

	private List itsProfile_SheetNameList;

	private DefaultParameter itsDefaultParameter = null;

	private StandardSearchParameters itsStandardSearchParameters = null;

	// Chargestate for data
	private int itsChargeState = 1;

	/**
	 * This is the running record count that decides page breaks. The page index is this value
	 * divided by the page limit.
	 */
	private int itsCounter = 0;

	int itsFileTail = 0;

	private boolean isLastParseValue = false;

	private int itsProfileNo = -1;

	private int itsHTPProfileNo = -1;
	
	
	/**
	 * Writes one profile's rows, or a single "No Results Found" row when the parsed list is null.
	 * It returns the writer that is active at the end, which may be a different file from the one
	 * passed in. The column headers written on a new page must stay in the same order and under
	 * the same flags as the cells written for each row, or the columns will shift.
	 */
	public BufferedWriter createGalmetiaHTPHTMLReport(final BufferedWriter theBufferedWriter, 
			final String theProfileName,final GenerateReportParam theGenerateReportParam, final String theFileType,
			final int theProfileInfoColSpan,final int theIntensityIsotopeClusterColSpan, final int theGalmetiaIDCompMassSeqColSpan,
			final int thePercentageMatchColSpan, final int theGalmetiaRankScoreOtherInfoStructureColSpan,
			final Map thePageNoProfileNamesListMap) {
		// Any failure, including I/O, a missing underscore or a missing folder name in the path,
		// is only printed. The writer is then returned as it stands, so a page may be left half
		// written.
		try {
			this.itsBufferedWriter = theBufferedWriter;
			GenerateReportParam aGenerateReportParam = theGenerateReportParam;
			File aFile = new File(this.itsFilePath);
			// The page-file stem is the report file name up to its first underscore. For example,
			// "run_0.html" gives "run". If the name has no underscore, substring throws and the
			// whole call falls into the catch block.
			String aFileName = aFile.getName().substring(0,
					aFile.getName().indexOf("_"));
			
			// Pages that carry structure images hold 25 records, and other pages hold 50.
			final int MAX_GALMETIA_STRCT_LIMIT_HTML = 25;
			int aPageMaxLimit = 50;
			if (aGenerateReportParam.getGalmetiaStructure()) {
				aPageMaxLimit = MAX_GALMETIA_STRCT_LIMIT_HTML;
			}

			int aCharge = this.itsChargeState;
			String aPrecursorMbyZStr = String.valueOf(Utility
					.getNineDigitDecimalFormattedValue(this.itsStandardSearchParameters
							.getParentIon()));

			double aPrecursorIntensity = 0d;
			if (this.itsDefaultParameter != null) {
				aPrecursorIntensity = this.itsDefaultParameter
						.getPrecursorIntensity();
			}
			// Formatter for Intensity Isotope Cluster
			final DecimalFormat isotopeClusterFormatterL = new DecimalFormat(
					"#.0####");
			MonoisotopeCorrectionInfo theCorrectionInfoObj = null;
			// Intensity Isotope Cluster
			double totalIntensityOfIsotopicClusterL = 0.0;
			if (this.itsDefaultParameter != null) {
				theCorrectionInfoObj = this.itsDefaultParameter
						.getMonoisotopeCorrectionInfo();
				List<Double> intensityListL = null;
				if (theCorrectionInfoObj != null) {
					intensityListL = theCorrectionInfoObj.getIntensityList();
					// When correction info exists, the first isotope intensity replaces the
					// precursor intensity taken from the default parameters.
					aPrecursorIntensity = intensityListL.get(0).doubleValue();
					// Intensity Isotope Cluster
					if (theGenerateReportParam.getIsotopicCluster()
							&& theGenerateReportParam.getIncludeTotalIntensity()
							&& (MenuBundle.getValue("THERMO_RAW_FILES")
									.equals(theFileType)
									|| MenuBundle.getValue("WATERS_OTHER_FILES")
											.equals(theFileType) || MenuBundle
									.getValue("LCD_QTOF_FILES").equals(
											theFileType))) {
						// The summed count is clamped to the list size minus one, because the loop
						// below includes both ends. For example, with 4 intensities and 6
						// requested, the count becomes 3 and indices 0 to 3 are summed. The loop
						// always adds index 0.
						int numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam
								.getNumberOfIsotopeIntensityToBeSummed();
						if (numberOfIsotopeIntensityToBeSummedL >= intensityListL
								.size()) {
							numberOfIsotopeIntensityToBeSummedL = intensityListL
									.size() - 1;
						}
						for (int i = 0; i <= numberOfIsotopeIntensityToBeSummedL; i++) {
							totalIntensityOfIsotopicClusterL += intensityListL
									.get(i).doubleValue();
						}
					}
				}
			}
			// A negative intensity is treated as zero. Every later "> 0" test then prints a blank
			// cell instead of the value.
			if (aPrecursorIntensity < 0) {
				aPrecursorIntensity = 0;
			}

			String aProfileScanName = "";
			String aSearchParameterPath = "";
			String aTempFileName = "";
			String aFormatedProfileName = "";

			if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
				aFormatedProfileName = ManagerFactory.getProfileManager()
						.getFormattedProfileName(this.itsHTPProfileNo);
			}

			// The search-parameter page is expected beside the results folder: everything before
			// the last occurrence of the results-folder name is kept. If that name is absent,
			// lastIndexOf returns -1 and substring throws.
			aSearchParameterPath = this.itsFilePath.substring(0,
					this.itsFilePath
							.lastIndexOf(FileBundle.getValue("GGP_RESULTS_FOLDER")));

			// The page name carries the HTP profile number, giving a name such as "<page>_7.html".
			aSearchParameterPath = aSearchParameterPath
					+ FileBundle.getValue("SEARCH_PARAMETERS_PAGE") + "_"
					+ this.itsHTPProfileNo
					+ MenuBundle.getValue("DOT_HTML_EXT");
			File aSearchParameterFilePath = new File(aSearchParameterPath);

			// The profile list must hold at least two entries. A non-empty first entry gives
			// "first@second", and otherwise the second entry is used alone.
			if (this.itsProfile_SheetNameList.get(0) != null
					&& this.itsProfile_SheetNameList.get(0).toString().length() > 0) {
				aProfileScanName = this.itsProfile_SheetNameList.get(0)
						.toString()
						+ "@"
						+ this.itsProfile_SheetNameList.get(1).toString();
			} else {
				aProfileScanName = this.itsProfile_SheetNameList.get(1)
						.toString();

			}

			int aCounter = getCounter();
			List aProfileNamesList = null;

			if (this.itsParsedList != null) {
				this.isLastParseValue = false;

				// File number used for distribution of data into multiple
				// files.
				int aFileNumber = 0;
				int aProfileGalmetiaID = -1;
				aCounter = getCounter();
				String aReduceEnd;
				BufferedImage aImage = null;
				double aNormalizedIntensity = 0.0d;
				double aGalmetiaMass = 0d;
				double aPeptideMatch = 0d;
				String aTempString = "";
				String aGlyca = "";
				String aProfileName = "";
				String aGalmetiaIDStr = "";
				String aGalmetiaAnnotationFilePath = "";
				GalmetiaInfo aGalmetiaInfo = null;
				float aWidth = 0.0f;
				float aHeight = 0.0f;
				PeptideParameter aPeptideParameter = this.itsStandardSearchParameters
						.getPeptideParameter();

				List aIsotopeClusterIntensityList = null;

				for (int i = 0; i < this.itsParsedList.size(); i++) {
					// The page index comes from the running count. For example, a count of 120
					// with a limit of 50 gives page 2.
					aFileNumber = this.itsCounter / aPageMaxLimit;
					setPageNumber(aFileNumber);

					// Only aPageMaxLimit records in a single file.
					if (this.itsCounter % aPageMaxLimit == 0 && aCounter != 0) {
						this.itsBufferedWriter.write("</tr></Table><BR></div></body>");
						// Write Footer html code
						this.itsBufferedWriter
								.write(createHTPReportFooterTable(aFileName,
										aFileNumber, false,
										aGenerateReportParam
												.getGalmetiaStructure()));
						this.itsBufferedWriter.write(" </html>");

						// The full page is closed before the next file opens. The next file is
						// named "<stem>_<page+1>.html" in the same folder, for example
						// "run_3.html".
						this.itsBufferedWriter.close();
						this.itsFileTail++;

						// Write new temporary file
						aTempFileName = aFileName + "_" + (aFileNumber + 1)
								+ ".html";
						aFile = new File(aFile.getParentFile()
								+ System.getProperty("file.separator")
								+ aTempFileName);
						// The new page repeats the script block and the column headers, so each
						// file is usable on its own.
						this.itsBufferedWriter = new BufferedWriter(
								new FileWriter(aFile));
						this.itsBufferedWriter.write("<br>");
						this.itsBufferedWriter.write("<br>");
						this.itsBufferedWriter.write("<br>");
						this.itsBufferedWriter.write("<head><title>");
						this.itsBufferedWriter.write(MenuBundle
								.getValue("G_GP_REPORT"));
						this.itsBufferedWriter.write("</title>");
						// write Script Code
						this.itsBufferedWriter
								.write("<script type=\"text/javascript\">");
						this.itsBufferedWriter
								.write("\t\tfunction load() {\n");
						this.itsBufferedWriter
								.write("\t\t  alert('Page has been loaded.');\n");
						this.itsBufferedWriter.write("\t\t}\n");
						// This is a test Function
						this.itsBufferedWriter.write("\t\tfunction show(){\n");
						this.itsBufferedWriter
								.write("\t\t  alert('This is javascript');\n");
						this.itsBufferedWriter.write("\t\t}\n\n");
						// This function will be called when we click on Plus
						// image.
						this.itsBufferedWriter
								.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n");
						this.itsBufferedWriter
								.write("\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n");
						this.itsBufferedWriter
								.write("\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");
						// This function will swap plus image to minus image,
						// minus to plus
						this.itsBufferedWriter
								.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n");
						this.itsBufferedWriter
								.write("\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n");
						this.itsBufferedWriter
								.write("\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
						// This function will call other functions.. Means this
						// is like a Main Function for script
						this.itsBufferedWriter
								.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");
						this.itsBufferedWriter.write("</script>\n");
						// Script ends over here.
						this.itsBufferedWriter.write("</head>\n");

						// Write Header for temporary file
						this.itsBufferedWriter
								.write(createHTPReportFooterTable(aFileName,
										aFileNumber + 1, true,
										aGenerateReportParam
												.getGalmetiaStructure()));
						this.itsBufferedWriter
								.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
						// The top header row groups columns using the colspans supplied by the
						// caller. Those spans must agree with the flag-controlled columns written
						// below.
						this.itsBufferedWriter
								.write("<tr><th colspan = " + theProfileInfoColSpan +"align=\"Left\" > <br> </th>");
						if (aGenerateReportParam.getIsotopicCluster()
								&& theIntensityIsotopeClusterColSpan > 0) {
							this.itsBufferedWriter.write("<th colspan = "
									+ theIntensityIsotopeClusterColSpan
									+ "align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
						}
						this.itsBufferedWriter
								.write("<th colspan = " + theGalmetiaIDCompMassSeqColSpan +"align=\"Left\" > <br> </th>");
						if (aGenerateReportParam.getPercentMatch()) {
							this.itsBufferedWriter.write("<th colspan = " + thePercentageMatchColSpan 
									+ "align=\"Center\" > Percentage Match </th>");
						}

						if (theGalmetiaRankScoreOtherInfoStructureColSpan > 0) {
							this.itsBufferedWriter.write("<th colspan = " +theGalmetiaRankScoreOtherInfoStructureColSpan 
									+"align=\"Left\" > <br> </th>");
						}
						
						this.itsBufferedWriter.write("</tr>");

						this.itsBufferedWriter.write("<tr>");
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("File name@Scan No");
						this.itsBufferedWriter.write("</th>");
						// Include MS Level
						if (aGenerateReportParam.getMSLevel()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("MS<br>Level");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getRetentionTime()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Retention <br>Time");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getPrecursorMZ()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Precursor <br> m/z");
							this.itsBufferedWriter.write("</th>");
						}
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Charge");
						this.itsBufferedWriter.write("</th>");

						if (aGenerateReportParam.getPrecursorIntensity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Precursor<br>Intensity");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getNormalizeAbundance()) {
							if (aGenerateReportParam
									.getInternalStandardIntensity()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter
										.write("Internal<br>Standard<br>Intensity");
								this.itsBufferedWriter.write("</th>");
							}

							if (aGenerateReportParam.getNormalizedIntensity()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter
										.write("Normalized<br>Intensity");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getRelativeQuantity()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter
										.write("Relative<br>Quantity");
								this.itsBufferedWriter.write("</th>");
							}
						}
						// Isotope columns appear only when the option is on and the caller gave
						// them a non-zero span. The row cells use the same test.
						if (aGenerateReportParam.getIsotopicCluster()
								&& theIntensityIsotopeClusterColSpan > 0) {
							if (aGenerateReportParam.getMOne()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+1");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getMTwo()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+2");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getMThree()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+3");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getMFour()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+4");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getMFive()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+5");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getIncludeTotalIntensity()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter
										.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
								this.itsBufferedWriter.write("</th>");
							}
						}
						if (aGenerateReportParam.getGalmetiaID()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Galmetia <br>ID");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getGalmetiaComposition()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Composition");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getGalmetiaMass()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Galmetia<br>Mass");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getCarbohydrateMass()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Carbohydrate<br> Mass");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getThresholdPrecursorMZ()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Theoretical <br> m/z");
							this.itsBufferedWriter.write("</th>");
						}

						if (aGenerateReportParam.getPepMass()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Peptide <br>Mass");
							this.itsBufferedWriter.write("</th>");
						}

						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
						this.itsBufferedWriter.write("</th>");
						
						if (aGenerateReportParam.getGalmetiaSequence()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Galmetia <br>Sequence");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getPepSeq()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Peptide <br>Sequence");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getSiteOfGlycosylation()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Glycosylation <br>Site");
							this.itsBufferedWriter.write("</th>");
						}

						if (aGenerateReportParam.getPercentMatch()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Single <br>Glycosidic");
							this.itsBufferedWriter.write("</th>");
							
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
							this.itsBufferedWriter.write("</th>");
							
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Single <br>Cross ring");
							this.itsBufferedWriter.write("</th>");
							
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Cross ring/<br>Glycosidic");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getPercentPeptideMatch()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Peptide <br>Match");
							this.itsBufferedWriter.write("</th>");
						}
						
						// Galmetia Rank and Proximity Score
						if (aGenerateReportParam.getGalmetiaRank()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Galmetia<br>Rank");
							this.itsBufferedWriter.write("</th>");
						}
						
						if (aGenerateReportParam.getProximityScore()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Proximity<br>Score");
							this.itsBufferedWriter.write("</th>");
						}
						
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Other <br>Information");
						this.itsBufferedWriter.write("</th>");

						if (aGenerateReportParam.getGalmetiaStructure()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
							this.itsBufferedWriter.write("</th>");
						}
						this.itsBufferedWriter.write("</tr>");

						// This records that this profile appears on this page, and the profile is
						// added only once per page.
						if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
							aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
									.get(aFileNumber);

							if (!aProfileNamesList.contains(theProfileName)) {
								// File name was not printed if it was not
								// printed on a current page, so add file name
								// in
								// current page list.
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
					}// if (this.itsCounter % aPageMaxLimit == 0)

					// Every entry of the parsed list must be a GalmetiaInfo, or the cast fails.
					aGalmetiaInfo = (GalmetiaInfo) this.itsParsedList.get(i);
					aProfileGalmetiaID = ManagerFactory.getGalmetiaManager()
							.getProfileGalmetiaIDByGalmetiaNo(this.itsHTPProfileNo,
									aGalmetiaInfo.getGalmetiaNo());

					// Sugar Sequence derivative string
					aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(
							aProfileGalmetiaID);

					// The annotation file is written per galmetia, and its path is linked later in
					// the "Other Information" cell.
					if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
						aGalmetiaAnnotationFilePath = this
								.writeAnnotationFileforAnnotationFragments(
										aProfileGalmetiaID,
										-1,
										-1,
										aFormatedProfileName,
										aGalmetiaInfo.getGalmetiaID(),
										this.itsHTPProfileNo,
										aGenerateReportParam,
										this.itsStandardSearchParameters, 1,
										null);
					}

					aCounter++;
					setCounter(aCounter);

					this.itsBufferedWriter.write("<tr>");
					this.itsBufferedWriter.write("<td>");
					this.itsBufferedWriter.write(theProfileName);
					this.itsBufferedWriter.write("</td>");
					// Include MS Level
					if (aGenerateReportParam.getMSLevel()) {
						this.itsBufferedWriter.write("<td>");
						if (this.itsDefaultParameter.getMSLevel() > 0) {
							this.itsBufferedWriter
									.write(this.itsDefaultParameter.getMSLevel()
											+ "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getRetentionTime()) {
						this.itsBufferedWriter.write("<td>");
						if (this.itsDefaultParameter.getRetentionTime().trim()
								.length() > 0) {
							this.itsBufferedWriter
									.write(this.itsDefaultParameter
											.getRetentionTime() + "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getPrecursorMZ()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aPrecursorMbyZStr);
						this.itsBufferedWriter.write("</td>");
					}

					this.itsBufferedWriter.write("<td>");
					this.itsBufferedWriter.write(aCharge + "");
					this.itsBufferedWriter.write("</td>");

					if (aGenerateReportParam.getPrecursorIntensity()) {
						this.itsBufferedWriter.write("<td>");
						if (aPrecursorIntensity > 0) {
							this.itsBufferedWriter.write(aPrecursorIntensity
									+ "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getNormalizeAbundance()) {
						if (aGenerateReportParam
								.getInternalStandardIntensity()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(aGenerateReportParam
									.getAbundanceValue() + "");
							this.itsBufferedWriter.write("</td>");
						}

						// Normalized intensity is the precursor intensity divided by the abundance
						// value. Relative quantity is that result times the amount value. For
						// example, 5000 / 2000 gives 2.5, and 2.5 × 10 gives 25.
						if (aGenerateReportParam.getNormalizedIntensity()
								|| aGenerateReportParam.getRelativeQuantity()) {
							if (aPrecursorIntensity > 0) {
								aNormalizedIntensity = aPrecursorIntensity
										/ aGenerateReportParam
												.getAbundanceValue();
							} else {
								aNormalizedIntensity = 0.0d;
							}

							if (aGenerateReportParam.getNormalizedIntensity()) {
								this.itsBufferedWriter.write("<td>");
								if (aPrecursorIntensity > 0) {
									this.itsBufferedWriter
											.write(aNormalizedIntensity + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getRelativeQuantity()) {
								this.itsBufferedWriter.write("<td>");
								if (aPrecursorIntensity > 0) {
									this.itsBufferedWriter
											.write((aNormalizedIntensity * aGenerateReportParam
													.getAmountValue())
													+ "");

								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}
						}
					}

					// Isotopic cluster intensities
					if (aGenerateReportParam.getIsotopicCluster()
							&& theIntensityIsotopeClusterColSpan > 0) {
						if (theCorrectionInfoObj != null
								&& (MenuBundle.getValue("THERMO_RAW_FILES")
										.equals(theFileType)
										|| MenuBundle
												.getValue("WATERS_OTHER_FILES")
												.equals(theFileType) || MenuBundle
										.getValue("LCD_QTOF_FILES").equals(
												theFileType))) {
							// Index k of the intensity list is shown as M+k. When the list is too
							// short for a column, a blank cell is written so the columns stay
							// aligned.
							aIsotopeClusterIntensityList = theCorrectionInfoObj
									.getIntensityList();
							if (aGenerateReportParam.getMOne()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 1) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(1) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMTwo()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 2) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(2) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMThree()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 3) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(3) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMFour()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 4) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(4) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMFive()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 5) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(5) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getIncludeTotalIntensity()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter
										.write(isotopeClusterFormatterL
												.format(totalIntensityOfIsotopicClusterL));
								this.itsBufferedWriter.write("</td>");
							}
						} else {
							if (aGenerateReportParam.getMOne()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMTwo()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMThree()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMFour()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMFive()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getIncludeTotalIntensity()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}
						}
					}
					if (aGenerateReportParam.getGalmetiaID()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaID());
						this.itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getGalmetiaComposition()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo
								.getComposition());
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getGalmetiaMass()) {
						aGalmetiaMass = Utility
								.getNineDigitDecimalFormattedValue(aGalmetiaInfo
										.getMass());

						// When a sugar-derivative string exists, it is appended directly after the
						// formatted galmetia mass in the same cell.
						if (!aGlyca.equals("")) {
							aTempString = aGalmetiaMass + aGlyca;
						} else {
							aTempString = aGalmetiaMass + "";
						}

						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aTempString);
						this.itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getCarbohydrateMass()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter
								.write(Utility
										.getNineDigitDecimalFormattedValue(aGalmetiaInfo
												.getCompMass())
										+ "");
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getThresholdPrecursorMZ()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo
								.getParentIonMbyZ()
								+ "");
						this.itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getPepMass()) {
						this.itsBufferedWriter.write("<td>");
						// Peptide mass is shown only for glycopeptide searches that use terminal
						// status. Any other search gets a blank cell.
						if (this.itsStandardSearchParameters
								.getUseTerminalStatus()
								&& this.itsStandardSearchParameters
										.getIsGlycoPepSearch()) {

							this.itsBufferedWriter
									.write(this.itsStandardSearchParameters
											.getReducingEndTerminalMass_UI()
											+ "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}
					
					// This column has no flag and is always written, matching its unconditional
					// header.
					this.itsBufferedWriter.write("<td>");
					this.itsBufferedWriter.write(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID));
					this.itsBufferedWriter.write("</td>");
					
					if (aGenerateReportParam.getGalmetiaSequence()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaSeq());
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getPepSeq()) {
						this.itsBufferedWriter.write("<td>");
						// The peptide sequence is shown only when it is non-empty and a
						// glycosylation site has been set (not -1).
						if (!aPeptideParameter.getPeptideSeq().equals("")
								&& aPeptideParameter.getSiteOfGlycosylation() != -1) {

							aReduceEnd = this
									.getPepSeqWithModifications(aPeptideParameter
											.getPeptideSeq());

							this.itsBufferedWriter.write(aReduceEnd);
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getSiteOfGlycosylation()) {
						this.itsBufferedWriter.write("<td>");
						if (aPeptideParameter.getSiteOfGlycosylation() > -1) {
							this.itsBufferedWriter.write(aPeptideParameter
									.getSiteOfGlycosylation() + "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}

					// Percentage Match section 
					if (aGenerateReportParam.getPercentMatch()) {
						// Single Glycosidic Match
						this.itsBufferedWriter.write("<td>");
						// A negative match value is shown as "N/A". The same rule applies to the
						// next three match columns.
						if (aGalmetiaInfo.getSGMatch() >= 0) {
							this.itsBufferedWriter.write(aGalmetiaInfo
									.getSGMatch()
									+ "");
						} else {
							this.itsBufferedWriter.write("N/A");
						}
						this.itsBufferedWriter.write("</td>");
					
						//Glycosidic/Glycosidic match
						this.itsBufferedWriter.write("<td>");
						if (aGalmetiaInfo.getGGMatch() >= 0) {
							this.itsBufferedWriter.write(aGalmetiaInfo
									.getGGMatch()
									+ "");
						} else {
							this.itsBufferedWriter.write("N/A");
						}
						this.itsBufferedWriter.write("</td>");
					
						//Single cross ring match
						this.itsBufferedWriter.write("<td>");
						if (aGalmetiaInfo.getSCMatch() >= 0) {
							this.itsBufferedWriter.write(aGalmetiaInfo
									.getSCMatch()
									+ "");
						} else {
							this.itsBufferedWriter.write("N/A");
						}
						this.itsBufferedWriter.write("</td>");
					
						//cross ring/glycosidic
						this.itsBufferedWriter.write("<td>");
						if (aGalmetiaInfo.getCGMatch() >= 0) {
							this.itsBufferedWriter.write(aGalmetiaInfo
									.getCGMatch()
									+ "");
						} else {
							this.itsBufferedWriter.write("N/A");
						}
						this.itsBufferedWriter.write("</td>");
					}

					// Peptide Match For Glycopeptide
					if (aGenerateReportParam.getPercentPeptideMatch()) {
						this.itsBufferedWriter.write("<td>");
						if (this.itsStandardSearchParameters
								.getIsGlycoPepSearch()) {
							aPeptideMatch = ManagerFactory.getGalmetiaManager()
									.getPeptideMatch(aProfileGalmetiaID);
							if (aPeptideMatch >= 0) {
								this.itsBufferedWriter.write(aPeptideMatch + "");
							} else {
								this.itsBufferedWriter.write("N/A");
							}
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}
					
					// Galmetia Rank and Proximity Score
					if (aGenerateReportParam.getGalmetiaRank()) {
						this.itsBufferedWriter.write("<td>");
						// This score will be rank
						this.itsBufferedWriter.write(aGalmetiaInfo.getScore() + "");
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getProximityScore()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo.getP_Score() + "");
	
						this.itsBufferedWriter.write("</td>");
					}

					this.itsBufferedWriter.write("<td>");
					aTempString = "";
					if (aGenerateReportParam.getNames()) {
						aTempString = aTempString + "<BR><B>Name: </B>"
								+ aGalmetiaInfo.getName();
					}

					if (aGenerateReportParam.getClassItem()) {
						aTempString = aTempString + "<BR><B>Class: </B>"
								+ aGalmetiaInfo.getGalmetiaClass();
					}

					if (aGenerateReportParam.getPathway()) {
						aTempString = aTempString + "<BR><B>Pathway: </B>"
								+ aGalmetiaInfo.getPathwayInfo().getName();
					}

					if (aGenerateReportParam.getReaction()) {
						aTempString = aTempString + "<BR><B>Reaction: </B>"
								+ aGalmetiaInfo.getReactionInfo().getName();
					}

					if (aGenerateReportParam.getEnzyme()) {
						aTempString = aTempString + "<BR><B>Enzyme: </B>"
								+ aGalmetiaInfo.getEnzymeInfo().getName();
					}

					if (aGenerateReportParam.getOtherDB()) {
						aTempString = aTempString + "<BR><B>Other DB: </B>"
								+ this.getOtherDBLinks(aGalmetiaInfo
										.getOtherDBInfo().getName());
					}
					
					// The link uses only the file name, so the search-parameter page must sit in
					// the same folder as the report pages.
					aTempString = aTempString + "<BR><BR><a href=\""
							+ aSearchParameterFilePath.getName()
							+ "\"target=\"_blank\">"
							+ MenuBundle.getValue("SEARCH_PARAMETERS") + "</a>";

					if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
						aTempString = aTempString
								+ "<BR><BR><a href=\""
								+ FileBundle.getValue("ANNOTATION_FOLDER")
								+ System.getProperty("file.separator")
								+ (new File(aGalmetiaAnnotationFilePath))
										.getName() + "\"target=\"_blank\">"
								+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
								+ "</a>";
					}

					this.itsBufferedWriter.write(aTempString);
					this.itsBufferedWriter.write("</td>");

					// This name is part of the element ids used by the toggle script. Unlike
					// aProfileScanName, it has no "@" separator.
					aProfileName = "";
					if (this.itsProfile_SheetNameList.get(0) != null) {
						aProfileName = this.itsProfile_SheetNameList.get(0)
								.toString()
								+ this.itsProfile_SheetNameList.get(1)
										.toString();
					} else {
						aProfileName = this.itsProfile_SheetNameList.get(1)
								.toString();
					}
					aGalmetiaIDStr = aGalmetiaInfo.getGalmetiaID();

					// When a profile number is set, the galmetia id is prefixed with it, for example
					// "4_G123". The image file and element ids follow the same form.
					if (this.itsProfileNo != -1) {
						aGalmetiaIDStr = this.itsProfileNo + "_"
								+ aGalmetiaInfo.getGalmetiaID();
					}

					if (aGenerateReportParam.getGalmetiaStructure()) {
						// The structure image is read from "<stem>_files/<galmetiaId>.jpeg", next to
						// the report. The report path is split at its last backslash.
						aImage = ImageIO.read(new File(this.itsFilePath
								.substring(0, this.itsFilePath
										.lastIndexOf('\\'))
								+ "\\"
								+ aFileName
								+ "_files/"
								+ aGalmetiaIDStr + ".jpeg"));
						// The image is enlarged by ten percent per size step. For example, width
						// 200 with size 3 gives 200 + 200·3·10/100 = 260.
						aWidth = aImage.getWidth()
								+ aImage.getWidth()
								* aGenerateReportParam.getImageSize() * 10
								/ 100;
						aHeight = aImage.getHeight()
								+ aImage.getHeight()
								* aGenerateReportParam.getImageSize() * 10
								/ 100;

						this.itsBufferedWriter.write("<td>");
						// Element ids combine the profile name and the galmetia id so each row's
						// toggle acts on its own image. The stem "_files" folder is passed so the
						// script can find Plus.gif and Minus.gif.
						this.itsBufferedWriter
								.write("<div id=\"trGrpHeader1\">"
										+ "<span onclick="
										+ "\"javascript:Toggle_trGrpHeader1('"
										+ aProfileName
										+ "_"
										+ aGalmetiaIDStr
										+ "_Minus','"
										+ aProfileName
										+ "_"
										+ aGalmetiaIDStr
										+ "_Struc','"
										+ aFileName + "_files"
										+ "');\">"
										+ "<img src=\"" + aFileName + "_files"
										+ "/minus.gif\" id=\"" + aProfileName
										+ "_" + aGalmetiaIDStr + "_Minus\"/>"
										+ "</div>"
										+ "<P><div   id=\"txtHide1\" >"
										+ "<img src=\"" + aFileName + "_files/"
										+ aGalmetiaIDStr + ".jpeg\" width = "
										+ aWidth + " height =" + aHeight
										+ "  id=\"" + aProfileName + "_"
										+ aGalmetiaIDStr + "_Struc\"/>"
										+ "</div></p>");

						this.itsBufferedWriter.write("</td>");
					}
					this.itsBufferedWriter.write("</tr>");
					this.itsBufferedWriter.newLine();
				}

				// The last page index reached is recorded for this profile after all rows are
				// written.
				setCounter(aCounter);

				if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
					aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
							.get(aFileNumber);

					if (!aProfileNamesList.contains(theProfileName)) {
						// File name was not printed if it was not printed on a
						// current page, so add file name in current page list.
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

			// Create HTML Report for rows with no result found
			else {
				// File number used for distribution of data into multiple
				// files.
				int aFileNumber = 0;
				double aNormalizedIntensity = 0.0d;
				// This branch writes one placeholder row for a profile with no parsed results. It
				// follows the same page-break rule as a real record.
				this.isLastParseValue = true;
				aFileNumber = this.itsCounter / aPageMaxLimit;
				setPageNumber(aFileNumber);

				// Only aPageMaxLimit records in a single file.
				if (this.itsCounter % aPageMaxLimit == 0 && aCounter != 0) {
					this.itsBufferedWriter.write("</tr></Table><BR></div></body>");
					// Write Footer html code
					this.itsBufferedWriter.write(createHTPReportFooterTable(
							aFileName, aFileNumber, false,
							aGenerateReportParam.getGalmetiaStructure()));
					this.itsBufferedWriter.write(" </html>");
					this.itsBufferedWriter.close();
					this.itsFileTail++;

					// Write new temporary file
					aTempFileName = aFileName + "_" + (aFileNumber + 1)
							+ ".html";
					aFile = new File(aFile.getParentFile()
							+ System.getProperty("file.separator")
							+ aTempFileName);
					this.itsBufferedWriter = new BufferedWriter(new FileWriter(
							aFile));
					this.itsBufferedWriter.write("<br>");
					this.itsBufferedWriter.write("<br>");
					this.itsBufferedWriter.write("<br>");
					this.itsBufferedWriter.write("<head><title>");
					this.itsBufferedWriter.write(MenuBundle
							.getValue("G_GP_REPORT"));
					this.itsBufferedWriter.write("</title>");
					// write Script Code
					this.itsBufferedWriter
							.write("<script type=\"text/javascript\">");
					this.itsBufferedWriter.write("\t\tfunction load() {\n");
					this.itsBufferedWriter
							.write("\t\t  alert('Page has been loaded.');\n");
					this.itsBufferedWriter.write("\t\t}\n");
					// This is a test Function
					this.itsBufferedWriter.write("\t\tfunction show(){\n");
					this.itsBufferedWriter
							.write("\t\t  alert('This is javascript');\n");
					this.itsBufferedWriter.write("\t\t}\n\n");
					// This function will be called when we click on Plus
					// image.
					this.itsBufferedWriter
							.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n");
					this.itsBufferedWriter
							.write("\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n");
					this.itsBufferedWriter
							.write("\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");
					// This function will swap plus image to minus image, minus
					// to plus
					this.itsBufferedWriter
							.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n");
					this.itsBufferedWriter
							.write("\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n");
					this.itsBufferedWriter
							.write("\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
					// This function will call other functions.. Means this is
					// like a Main Function for script
					this.itsBufferedWriter
							.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");
					this.itsBufferedWriter.write("</script>\n");
					// Script ends over here.
					this.itsBufferedWriter.write("</head>\n");

					// Write Header for temporary file
					this.itsBufferedWriter.write(createHTPReportFooterTable(
							aFileName, aFileNumber + 1, true,
							aGenerateReportParam.getGalmetiaStructure()));
					this.itsBufferedWriter
							.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
					this.itsBufferedWriter
							.write("<tr><th colspan = " + theProfileInfoColSpan +"align=\"Left\" > <br> </th>");
					if (aGenerateReportParam.getIsotopicCluster()
							&& theIntensityIsotopeClusterColSpan > 0) {
						this.itsBufferedWriter
								.write("<th colspan = "
										+ theIntensityIsotopeClusterColSpan
										+ "align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
					}
					this.itsBufferedWriter
							.write("<th colspan = " + theGalmetiaIDCompMassSeqColSpan +"align=\"Left\" > <br> </th>");
					if (aGenerateReportParam.getPercentMatch()) {
						this.itsBufferedWriter.write("<th colspan = " + thePercentageMatchColSpan 
									+ "align=\"Center\" > Percentage Match </th>");
					}

					if (theGalmetiaRankScoreOtherInfoStructureColSpan > 0) {
						this.itsBufferedWriter
								.write("<th colspan = " +theGalmetiaRankScoreOtherInfoStructureColSpan 
										+"align=\"Left\" > <br> </th>");
					}
					
					this.itsBufferedWriter.write("</tr>");

					this.itsBufferedWriter.write("<tr>");
					this.itsBufferedWriter.write("<th>");
					this.itsBufferedWriter.write("File name@Scan No");
					this.itsBufferedWriter.write("</th>");
					// Include MS Level
					if (aGenerateReportParam.getMSLevel()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("MS<br>Level");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getRetentionTime()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Retention <br>Time");
						this.itsBufferedWriter.write("</th>");
					}
					if (aGenerateReportParam.getPrecursorMZ()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Precursor <br> m/z");
						this.itsBufferedWriter.write("</th>");
					}
					this.itsBufferedWriter.write("<th>");
					this.itsBufferedWriter.write("Charge");
					this.itsBufferedWriter.write("</th>");

					if (aGenerateReportParam.getPrecursorIntensity()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Precursor<br>Intensity");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getNormalizeAbundance()) {
						if (aGenerateReportParam
								.getInternalStandardIntensity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Internal<br>Standard<br>Intensity");
							this.itsBufferedWriter.write("</th>");
						}

						if (aGenerateReportParam.getNormalizedIntensity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Normalized<br>Intensity");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getRelativeQuantity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Relative<br>Quantity");
							this.itsBufferedWriter.write("</th>");
						}
					}
					
					if (aGenerateReportParam.getIsotopicCluster()
							&& theIntensityIsotopeClusterColSpan > 0) {
						if (aGenerateReportParam.getMOne()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+1");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getMTwo()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+2");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getMThree()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+3");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getMFour()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+4");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getMFive()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+5");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getIncludeTotalIntensity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
							this.itsBufferedWriter.write("</th>");
						}
					}
					if (aGenerateReportParam.getGalmetiaID()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Galmetia <br>ID");
						this.itsBufferedWriter.write("</th>");
					}
					if (aGenerateReportParam.getGalmetiaComposition()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Composition");
						this.itsBufferedWriter.write("</th>");
					}
					if (aGenerateReportParam.getGalmetiaMass()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Galmetia<br>Mass");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getCarbohydrateMass()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Carbohydrate<br> Mass");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getThresholdPrecursorMZ()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Theoretical <br> m/z");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getPepMass()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Peptide <br>Mass");
						this.itsBufferedWriter.write("</th>");
					}

					this.itsBufferedWriter.write("<th>");
					this.itsBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
					this.itsBufferedWriter.write("</th>");

					if (aGenerateReportParam.getGalmetiaSequence()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Galmetia <br>Sequence");
						this.itsBufferedWriter.write("</th>");
					}
					
					if (aGenerateReportParam.getPepSeq()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Peptide <br>Sequence");
						this.itsBufferedWriter.write("</th>");
					}
					
					if (aGenerateReportParam.getSiteOfGlycosylation()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Glycosylation <br>Site");
						this.itsBufferedWriter.write("</th>");
					}
					
					//Galmetia Score or Percent Match

					if (aGenerateReportParam.getPercentMatch()) {
						// Single Glycosidic Match
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Single <br>Glycosidic");
						this.itsBufferedWriter.write("</th>");

						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
						this.itsBufferedWriter.write("</th>");

						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Single <br>Cross ring");
						this.itsBufferedWriter.write("</th>");

						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Cross ring/<br>Glycosidic");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getPercentPeptideMatch()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Peptide <br>Match");
						this.itsBufferedWriter.write("</th>");
					}
					
					// Galmetia Rank and Proximity Score
					if (aGenerateReportParam.getGalmetiaRank()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter
								.write("Galmetia<br>Rank");
						this.itsBufferedWriter.write("</th>");
					}
					
					if (aGenerateReportParam.getProximityScore()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter
								.write("Proximity<br>Score");
						this.itsBufferedWriter.write("</th>");
					}
					
					this.itsBufferedWriter.write("<th>");
					this.itsBufferedWriter.write("Other <br>Information");
					this.itsBufferedWriter.write("</th>");
					if (aGenerateReportParam.getGalmetiaStructure()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter
								.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
						this.itsBufferedWriter.write("</th>");
					}
					this.itsBufferedWriter.write("</tr>");
				}

				if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
					aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
							.get(aFileNumber);

					if (!aProfileNamesList.contains(theProfileName)) {
						// File name was not printed if it was not printed on a
						// current page, so add file name in current page list.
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

				// Unlike result rows, which show the profile name, this row shows the profile and
				// scan name.
				this.itsBufferedWriter.write("<tr>");
				this.itsBufferedWriter.write("<td>");
				this.itsBufferedWriter.write(aProfileScanName);
				this.itsBufferedWriter.write("</td>");
				// Include MS Level
				if (aGenerateReportParam.getMSLevel()) {
					this.itsBufferedWriter.write("<td>");
					// The MS level is written even when it is not positive. Result rows blank it
					// in that case.
					this.itsBufferedWriter.write(this.itsDefaultParameter.getMSLevel()
							+ "");
					this.itsBufferedWriter.write("</td>");
				}

				if (aGenerateReportParam.getRetentionTime()) {
					this.itsBufferedWriter.write("<td>");
					if (this.itsDefaultParameter.getRetentionTime().trim()
							.length() > 0) {
						this.itsBufferedWriter.write(this.itsDefaultParameter
								.getRetentionTime()
								+ "");
					} else {
						this.itsBufferedWriter.write(" <br>");
					}
					this.itsBufferedWriter.write("</td>");
				}

				if (aGenerateReportParam.getPrecursorMZ()) {
					this.itsBufferedWriter.write("<td>");
					this.itsBufferedWriter.write(aPrecursorMbyZStr);
					this.itsBufferedWriter.write("</td>");
				}

				this.itsBufferedWriter.write("<td>");
				this.itsBufferedWriter.write(aCharge + "");
				this.itsBufferedWriter.write("</td>");

				if (aGenerateReportParam.getPrecursorIntensity()) {
					this.itsBufferedWriter.write("<td>");
					if (aPrecursorIntensity > 0) {
						this.itsBufferedWriter.write(aPrecursorIntensity + "");
					} else {
						this.itsBufferedWriter.write(" <br>");
					}
					this.itsBufferedWriter.write("</td>");
				}
				if (aGenerateReportParam.getNormalizeAbundance()) {
					if (aGenerateReportParam.getInternalStandardIntensity()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGenerateReportParam
								.getAbundanceValue()
								+ "");
						this.itsBufferedWriter.write("</td>");
					}
					
					if (aGenerateReportParam.getNormalizedIntensity()
							|| aGenerateReportParam.getRelativeQuantity()) {
						if (aPrecursorIntensity > 0) {
							aNormalizedIntensity = aPrecursorIntensity
									/ aGenerateReportParam.getAbundanceValue();
						} else {
							aNormalizedIntensity = 0.0d;
						}

						if (aGenerateReportParam.getNormalizedIntensity()) {
							this.itsBufferedWriter.write("<td>");
							if (aPrecursorIntensity > 0) {
								this.itsBufferedWriter.write(aNormalizedIntensity
										+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getRelativeQuantity()) {
							this.itsBufferedWriter.write("<td>");
							if (aPrecursorIntensity > 0) {
								this.itsBufferedWriter
										.write((aNormalizedIntensity * aGenerateReportParam
												.getAmountValue())
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}
					}
				}

				// Isotopic cluster intensities
				if (aGenerateReportParam.getIsotopicCluster()
						&& theIntensityIsotopeClusterColSpan > 0) {
					if (theCorrectionInfoObj != null
							&& (MenuBundle.getValue("THERMO_RAW_FILES")
									.equals(theFileType)
									|| MenuBundle
											.getValue("WATERS_OTHER_FILES")
											.equals(theFileType) || MenuBundle
									.getValue("LCD_QTOF_FILES").equals(
											theFileType))) {

						List aIsotopeClusterIntensityList = theCorrectionInfoObj
								.getIntensityList();
						if (aGenerateReportParam.getMOne()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 1) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(1)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMTwo()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 2) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(2)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMThree()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 3) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(3)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMFour()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 4) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(4)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMFive()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 5) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(5)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getIncludeTotalIntensity()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter
									.write(isotopeClusterFormatterL
											.format(totalIntensityOfIsotopicClusterL));
							this.itsBufferedWriter.write("</td>");
						}
					} else {
						if (aGenerateReportParam.getMOne()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMTwo()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMThree()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMFour()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMFive()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getIncludeTotalIntensity()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}
					}
				}

				// The message cell spans the galmetia, percentage-match and rank/other groups, so
				// the row ends level with the header.
				int aNoResultsFoundColspan = theGalmetiaIDCompMassSeqColSpan + thePercentageMatchColSpan 
							+ theGalmetiaRankScoreOtherInfoStructureColSpan;
				
				this.itsBufferedWriter.write(
						"<td colspan = "+ aNoResultsFoundColspan + "align =\"left\"><B><font color=\"red\">");
				
				this.itsBufferedWriter.write("No Results Found");
				
				this.itsBufferedWriter.write("</font></B> - <a href=\""
						+ aSearchParameterFilePath.getName()
						+ "\"target=\"_blank\">"
						+ MenuBundle.getValue("SEARCH_PARAMETERS") + "</a></td>");

				this.itsBufferedWriter.write("</tr>");
				// The placeholder row counts as one record toward page breaks.
				aCounter++;
				setCounter(aCounter);
			}

		} catch (Exception theException) {
			theException.printStackTrace();
		}
		// Callers must continue with this writer, because a page break closes the one that was
		// passed in.
		return this.itsBufferedWriter;
	}
}
