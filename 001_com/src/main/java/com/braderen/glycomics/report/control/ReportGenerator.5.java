package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GPQCExportIndexData;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes report rows to a writer supplied by the caller and builds HTML index pages for the
 * exported result pages.
 */
public class ReportGenerator {

	BufferedWriter itsBufferedWriter = null;
	ArrayList itsParsedList;
	String itsFilePath;
	private List itsProfile_SheetNameList;
	private DefaultParameter itsDefaultParameter;
	private StandardSearchParameters itsStandardSearchParameters;
	private int itsIonMode = 0;
	private int itsChargeState = 1;
	private com.braderen.glycomics.data.ExportImageParam itsExportImageParam = null;
	private int itsActionNo;
	/**
	 * Passed to the galmetia manager with each galmetia number to find its profile galmetia ID. It stays
	 * -1 unless something else assigns it.
	 */
	private int itsHTPProfileNo = -1;

	/**
	 * Writes Index_<n>.html next to itsFilePath. For example, itsFilePath /out/r.txt with profile
	 * 2 gives /out/Index_2.html. In HTP export, n is itsActionNo instead, and FileWriter replaces
	 * any existing file with that name.
	 */
	private void createIndexPage(List theGPQCExportIndexDataList,
			boolean theIsGPQCHTPExport, String theProfileName, int theProfileNo) {

		List aGPQCExportIndexDataList = theGPQCExportIndexDataList;
		File aFile;

		aFile = new File(itsFilePath);
		String aTempFileName = "Index_"+ theProfileNo+".html";
		if(theIsGPQCHTPExport)
			aTempFileName = "Index_"+ itsActionNo +".html";

		aFile = new File(aFile.getParentFile()
				+ System.getProperty("file.separator")  + aTempFileName);
		try {
			BufferedWriter aBufferedWriter = new BufferedWriter(
					new FileWriter(aFile));

			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<head><title>");
			aBufferedWriter
					.write("GpQA Report");
			aBufferedWriter.write("</title>");
			aBufferedWriter.write("</head>");
			aBufferedWriter
					.write("<BR><div align=\"Center\"><B> "
							+ MenuBundle.getValue("GPQA_PROJECT_NAME")
							+ ": </B>"
							+ ManagerFactory.getProjectManager().getProjectInfo().getProjectName() + "</div>");
			// A profile export labels the page with the profile name. An HTP export labels it with
			// the search ID.
			if (!theIsGPQCHTPExport) {
				aBufferedWriter.write("<div align=\"Center\"><B> "
						+ MenuBundle.getValue("GPQA_PROFILE_NAME")
						+ " :</B>" + theProfileName + "</div><BR><BR>");
			} else {
				aBufferedWriter.write("<div align=\"Center\"><B> "
						+ MenuBundle.getValue("GPQA_SEARCHID_NAME")
						+ ":  </B>" + itsActionNo + "</div><BR><BR>");
			}
			aBufferedWriter.write("<div>");
			aBufferedWriter
					.write("<table frame=box rules=all width=\"50.0%\" align=\"Center\" cellpadding=\"0.0\" cellspacing=\"0.0\" border=\"1.0\">");
			aBufferedWriter.write("<tr>");
			aBufferedWriter.write("<th border=\"0.5\"> <div>"
					+ (MenuBundle.getValue("GPQA_PAGE_NO")) + "</div> </th>");
			// The header cells must match the per-row cells written in the loop. Profile mode has
			// page, peptide, galmetia 1, galmetia 2 and count. HTP mode has page, profile name and
			// count.
			if (!theIsGPQCHTPExport) {
				aBufferedWriter.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_PEPTIDE_SEQUENCE"))
						+ "</div> </th>");
				aBufferedWriter.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_GALMETIA_1"))
						+ "</div> </th>");
				aBufferedWriter.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_GALMETIA_2"))
						+ "</div> </th>");
				aBufferedWriter
						.write("<th border=\"0.5\"> <div>"
								+ (MenuBundle.getValue("GPQA_FRAGMENT_PER_PAGE"))
								+ "</div> </th>");
			} else {
				aBufferedWriter.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_PROFILE_NAME"))
						+ "</div> </th>");
				aBufferedWriter
				.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_GLYCOPEP_PER_PAGE"))
						+ "</div> </th>");
			}
			aBufferedWriter.write("</tr>");
			for (int i = 0; i < aGPQCExportIndexDataList.size(); i++) {
				GPQCExportIndexData aGPQCExportIndexData = (GPQCExportIndexData) aGPQCExportIndexDataList
						.get(i);
				aBufferedWriter.write("<tr>");
				aBufferedWriter
						.write("<td border=\"0.5\" align=\"Center\">");
				aBufferedWriter.write("<div>");
				// Each page number links to that page's reference as given in the index data.
				aBufferedWriter.write("<a href="
						+ aGPQCExportIndexData.getPageNoReference() + ">"
						+ aGPQCExportIndexData.getPageNo() + "</a>");
				aBufferedWriter.write("</div>");
				aBufferedWriter.write("</td>");

				if (theIsGPQCHTPExport) {
					aBufferedWriter
					.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(""
							+ aGPQCExportIndexData.getProfileName());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
				}
				if (!theIsGPQCHTPExport) {
					aBufferedWriter
							.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(aGPQCExportIndexData
							.getPeptideSequence());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
					aBufferedWriter
							.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					// The trailing space keeps the cell non-empty even when the ID is blank.
					aBufferedWriter.write(aGPQCExportIndexData
							.getGalmetiaID1()
							+ " ");
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
					aBufferedWriter
							.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(aGPQCExportIndexData
							.getGalmetiaID2()
							+ " ");
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
				}
				aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
				aBufferedWriter.write("<div>");
				// Concatenating with "" turns the count into text for write().
				aBufferedWriter.write(""
						+ aGPQCExportIndexData.getNoOfFragmentPerPage());
				aBufferedWriter.write("</div>");
				aBufferedWriter.write("</td>");

				aBufferedWriter.write("</tr>");
			}
			aBufferedWriter.write("</table>");
			aBufferedWriter.write("</div>");
			aBufferedWriter.write("</body>");
			aBufferedWriter.write(" </html>");
			// The writer is closed only on success. Any exception is caught and ignored, which can
			// leave the index file partly written.
			aBufferedWriter.close();
		} catch (Exception e) {

		}
	}

	/**
	 * The caller owns theBufferedWriter. This method writes one line per reported galmetia, or a
	 * single placeholder line when itsParsedList is null, and it never flushes or closes the
	 * writer. theFileFormat is not read here.
	 */
	public void createReport(BufferedWriter theBufferedWriter,
			boolean theFileFormat) {
		try {

			com.braderen.glycomics.data.ExportImageParam aExportParam;
			if (itsExportImageParam != null) {
				aExportParam = itsExportImageParam;
			} else {
				aExportParam = getExportImageParam();
			}

			itsBufferedWriter = theBufferedWriter;

			int aIonMode = (itsIonMode == 1 ? 1 : -1);
			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters
					.getParentIon();
			Utility.getDecimalFormatInstance("###.###");
			String aPrecursorMbyZStr = String
					.valueOf(Utility
							.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			double aPrecursorIntensity = 0f;
			if (itsDefaultParameter != null) {
				aPrecursorIntensity = itsDefaultParameter
						.getPrecursorIntensity();
			}
			// A negative intensity is clamped to zero. Any value that is not positive is written
			// as the "not available" label instead of a number.
			if (aPrecursorIntensity < 0f) {
				aPrecursorIntensity = 0f;
			}

			if (itsParsedList != null) {
				int aReportedGalmetiaCount = 0;
				boolean isToReportMoreGlycans = true;
				for (int i = 0; i < itsParsedList.size(); i++) {

					GalmetiaInfo aInfo = (GalmetiaInfo) itsParsedList.get(i);
					int aMaxRank = -1;
					int aProfileGalmetiaID = ManagerFactory.getGalmetiaManager()
							.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo,
									aInfo.getGalmetiaNo());
					String aGlyca = ManagerFactory.getGalmetiaManager()
							.getFuncNodes(aProfileGalmetiaID);
					// Limit the rows to the requested number of predicted structures
					if (aExportParam.getIsPredictedStructure()) {
						// Non-numeric text throws NumberFormatException. The outer catch prints
						// it, and no further rows are written, although rows already written stay
						// in the writer.
						aMaxRank = Integer.parseInt(aExportParam
								.getPredictedStructText());
						if (aReportedGalmetiaCount < aMaxRank) {
							isToReportMoreGlycans = true;
						} else {
							isToReportMoreGlycans = false;
						}
					} else {
						aMaxRank = aInfo.getScore();
						isToReportMoreGlycans = true;
					}
					if (aInfo.getScore() <= aMaxRank
							&& isToReportMoreGlycans) {
						aReportedGalmetiaCount++;
						double aDeconvolutedMz = aInfo.getParentIonMbyZ();
						String aDeconvolutedMzStr = String
								.valueOf(Utility
										.getNineDigitDecimalFormattedValue(aDeconvolutedMz));

						// Index 1 of the sheet name list is the first value of every row, so the
						// list must hold at least two entries.
						itsBufferedWriter
								.write(itsProfile_SheetNameList
										.get(1) + "\t");
						// The precursor m/z and its intensity come from the search parameters, not
						// from the galmetia, so every row repeats the same values.
						if (aExportParam.getPrecursorIonMz()) {

							itsBufferedWriter.write(aPrecursorMbyZStr + "\t");
							if (aPrecursorIntensity > 0f) {
								itsBufferedWriter.write(aPrecursorIntensity
										+ "\t");
							} else {
								itsBufferedWriter.write(MenuBundle
										.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE")
										+ "\t");
							}
						}
						itsBufferedWriter.write(aCharge + "\t");

						if (aExportParam.getIsDeconvolutedMz()) {
							itsBufferedWriter.write(aDeconvolutedMzStr + "\t");
						}

						if (itsStandardSearchParameters
								.isUserDefAdductCombinationForSearch()) {
							itsBufferedWriter.write(itsStandardSearchParameters
									.getUserDefAdductCombinationData()
									.toString()
									+ "\t");
						}

						if (aExportParam.getGalmetiaRank()) {
							itsBufferedWriter.write(aInfo.getScore() + "\t");
						}
						if (aExportParam.getFragmentMass()) {
							itsBufferedWriter.write(aInfo.getXScore() + "\t");
						}
						if (aExportParam.getIntensityScore()) {
							itsBufferedWriter.write(aInfo.getYScore() + "\t");
						}
						if (aExportParam.getGlyacnID()) {
							itsBufferedWriter.write(aInfo.getGalmetiaID()
									+ "\t");
						}
						if (aExportParam.getGlcyanCompostion()) {
							itsBufferedWriter.write(aInfo.getComposition()
									+ "\t");
						}
						if (aExportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write(aInfo.getGalmetiaSeq() + "\t");
						}
						if (aExportParam.getGalmetiaMass()) {

							double aGalmetiaMass = Utility
									.getNineDigitDecimalFormattedValue(aInfo
											.getMass());
							// The functional node text is appended straight after the mass with no
							// separator. The combined text stays in one column.
							if (!aGlyca.equals("")) {
								itsBufferedWriter
										.write(aGalmetiaMass + aGlyca + "\t");
							} else {
								itsBufferedWriter.write(aGalmetiaMass + "\t");
							}
						}
						// The peptide sequence is written only when it is non-empty and a
						// glycosylation site is set. Otherwise no cell is written at all, so later
						// columns shift left.
						if (aExportParam.getPepSeq()
								&& !itsStandardSearchParameters
										.getPeptideParameter().getPeptideSeq()
										.equals("")
								&& itsStandardSearchParameters
										.getPeptideParameter()
										.getSiteOfGlycosylation() != -1) {
							itsBufferedWriter
									.write(itsStandardSearchParameters
											.getPeptideParameter()
											.getPeptideSeq() + "\t");
						}
						// The peptide mass cell is likewise left out unless the mass is positive.
						if (aExportParam.getPepMass()
								&& itsStandardSearchParameters
										.getPeptideParameter()
										.getPeptideMass() > 0.0f) {
								itsBufferedWriter.write(itsStandardSearchParameters.getPeptideParameter().getPeptideMass()+ "\t");
						}
						if (aExportParam.getCompositionMass()) {
							itsBufferedWriter.write(aInfo.getCompMass() + "\t");
						}
						if (aExportParam.getName()) {
							itsBufferedWriter.write(aInfo.getName() + "\t");
						}
						if (aExportParam.getClassItem()) {
							itsBufferedWriter.write(aInfo.getGalmetiaClass()
									+ "\t");
						}
						if (aExportParam.getReaction()) {
							itsBufferedWriter.write(aInfo.getReactionInfo()
									.getName() + "\t");
						}
						if (aExportParam.getPathway()) {
							itsBufferedWriter.write(aInfo.getPathwayInfo()
									.getName() + "\t");
						}
						if (aExportParam.getEnzyme()) {
							itsBufferedWriter.write(aInfo.getEnzymeInfo()
									.getName() + "\t");
						}
						if (aExportParam.getOtherDB()) {
							itsBufferedWriter.write(aInfo.getOtherDBInfo()
									.getName() + "\t");
						}

						if (aExportParam.getPercentMatch()) {
							itsBufferedWriter.write(aInfo.getSGMatch() + "\t");
							itsBufferedWriter.write(aInfo.getSCMatch() + "\t");
							itsBufferedWriter.write(aInfo.getGGMatch() + "\t");
							itsBufferedWriter.write(aInfo.getCGMatch() + "\t");
							// The peptide match cell appears only inside the percent match group
							// and only when a peptide mass is set.
							if (aExportParam.getPeptideMatch()
									&& itsStandardSearchParameters
											.getPeptideParameter()
											.getPeptideMass() > 0.0f) {
								itsBufferedWriter.write(aInfo.getPepMatch()
										+ "\t");
							}
						}
						itsBufferedWriter.newLine();
					}
				}// for loop ends
			} else {
				
				 double aDeconvolutedMz = 0.0;
					
					itsBufferedWriter
					.write(itsProfile_SheetNameList
							.get(1) + "\t");
					if (aExportParam.getPrecursorIonMz()) {
					itsBufferedWriter.write(aPrecursorMbyZStr + "\t");
					if (aPrecursorIntensity > 0f) {
						itsBufferedWriter.write(aPrecursorIntensity
								+ "\t");
					} else {
						itsBufferedWriter.write(MenuBundle
								.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE")
								+ "\t");
					}
					}
					itsBufferedWriter.write(aCharge + "\t");

					if (aExportParam.getIsDeconvolutedMz()) {
					// There is no deconvoluted value without results, so 0.0 is written in its
					// place.
					itsBufferedWriter.write(aDeconvolutedMz + "\t");
					}

					if (itsStandardSearchParameters
							.isUserDefAdductCombinationForSearch()) {
					itsBufferedWriter.write(itsStandardSearchParameters
							.getUserDefAdductCombinationData().toString()
							+ "\t");
					}

					if (aExportParam.getGalmetiaRank()) {
					itsBufferedWriter.write("0" + "\t");
					}
					if (aExportParam.getFragmentMass()) {
					itsBufferedWriter.write("0" + "\t");
					}
					if (aExportParam.getIntensityScore()) {
					itsBufferedWriter.write("0" + "\t");
					}
					if (aExportParam.getGlyacnID()) {
					itsBufferedWriter.write("No Results Found "
							+ "\t");
					}
					if (aExportParam.getGlcyanCompostion()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getGalmetiaSequence()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getGalmetiaMass()) {
						itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getPepSeq()
						&& !itsStandardSearchParameters
								.getPeptideParameter().getPeptideSeq()
								.equals("")
						&& itsStandardSearchParameters
								.getPeptideParameter()
								.getSiteOfGlycosylation() != -1) {
					itsBufferedWriter
							.write(itsStandardSearchParameters
									.getPeptideParameter()
									.getPeptideSeq() + "\t");
					}
					if (aExportParam.getPepMass()) {
							// In a glycopeptide search that uses terminal status, the reducing end
							// terminal mass fills the peptide mass slot.
							if (itsStandardSearchParameters.getUseTerminalStatus() && itsStandardSearchParameters.getIsGlycoPepSearch()) {
								itsBufferedWriter
										.write((itsStandardSearchParameters.getReducingEndTerminalMass_UI()) + "");
							} else {
								if((itsStandardSearchParameters.getPeptideParameter()!=null)
										&& (itsStandardSearchParameters.getPeptideParameter()
												.getPeptideMass() > 0.0f))
								itsBufferedWriter
										.write(itsStandardSearchParameters.getPeptideParameter()
												.getPeptideMass() + "");
							}
					}
					if (aExportParam.getCompositionMass()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getName()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getClassItem()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getReaction()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getPathway()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getEnzyme()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getOtherDB()) {
					itsBufferedWriter.write("" + "\t");
					}

					// Only the four match cells are blanked here, with no peptide match cell.
					if (aExportParam.getPercentMatch()) {
					itsBufferedWriter.write("" + "\t");
					itsBufferedWriter.write("" + "\t");
					itsBufferedWriter.write("" + "\t");
					itsBufferedWriter.write("" + "\t");
					}
				itsBufferedWriter.newLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
