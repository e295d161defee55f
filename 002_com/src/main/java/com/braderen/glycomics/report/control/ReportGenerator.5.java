package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GPQCExportIndexData;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class ReportGenerator {
	BufferedWriter itsBufferedWriter = null;
	ArrayList itsParsedList;
	String itsFilePath;
	private List itsProfile_SheetNameList;
	private DefaultParameter itsDefaultParameter;
	private StandardSearchParameters itsStandardSearchParameters;

	private int itsIonMode = 0;
	private int itsChargeState = 1;
	TopFrame itsTopFrame;
	private GalmetiaModule itsGalmetiaModule;
	private ExportImageParam itsExportImageParam = null;
	private int itsActionNo;
	private int itsHTPProfileNo = -1;

	/**
	 * Writes an HTML index page next to the report file. A per-profile export names it after the
	 * profile number, and an HTP export names it after the action number, so a second export with
	 * the same number overwrites the earlier page.
	 */
	private void createIndexPage(List theGPQCExportIndexDataList, boolean theIsGPQCHTPExport, String theProfileName,
			int theProfileNo) {
		List aGPQCExportIndexDataList = theGPQCExportIndexDataList;
		File aFile = new File(this.itsFilePath);
		String aTempFileName = new StringBuilder("Index_").append(theProfileNo).append(".html").toString();
		if (theIsGPQCHTPExport) {
			aTempFileName = new StringBuilder("Index_").append(this.itsActionNo).append(".html").toString();
		}
		aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);

		try {
			BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aFile));

			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<head><title>");
			aBufferedWriter.write("GpQA Report");
			aBufferedWriter.write("</title>");
			aBufferedWriter.write("</head>");

			aBufferedWriter.write(new StringBuilder("<BR><div align=\"Center\"><B> ")
					.append(MenuBundle.getValue("GPQA_PROJECT_NAME")).append(": </B>")
					.append(this.itsTopFrame.getProjectManager().getProjectInfo().getProjectName()).append("</div>")
					.toString());

			// A per-profile export shows the profile name in the header, and an HTP export shows
			// the search ID, which is the action number.
			if (!theIsGPQCHTPExport) {
				aBufferedWriter.write(new StringBuilder("<div align=\"Center\"><B> ")
						.append(MenuBundle.getValue("GPQA_PROFILE_NAME")).append(" :</B>").append(theProfileName)
						.append("</div><BR><BR>").toString());
			} else {
				aBufferedWriter.write(new StringBuilder("<div align=\"Center\"><B> ")
						.append(MenuBundle.getValue("GPQA_SEARCHID_NAME")).append(":  </B>").append(this.itsActionNo)
						.append("</div><BR><BR>").toString());
			}

			aBufferedWriter.write("<div>");
			aBufferedWriter.write(
					"<table frame=box rules=all width=\"50.0%\" align=\"Center\" cellpadding=\"0.0\" cellspacing=\"0.0\" border=\"1.0\">");

			aBufferedWriter.write("<tr>");
			aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
					.append(MenuBundle.getValue("GPQA_PAGE_NO")).append("</div> </th>").toString());
			// The header cells must match the row cells written in the loop below: page, then
			// peptide sequence, galmetia 1, galmetia 2 and fragment count per page; or in HTP mode,
			// page, then profile name and count per page.
			if (!theIsGPQCHTPExport) {
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_PEPTIDE_SEQUENCE")).append("</div> </th>").toString());
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_GALMETIA_1")).append("</div> </th>").toString());
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_GALMETIA_2")).append("</div> </th>").toString());
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_FRAGMENT_PER_PAGE")).append("</div> </th>").toString());
			} else {
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_PROFILE_NAME")).append("</div> </th>").toString());
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_GLYCOPEP_PER_PAGE")).append("</div> </th>").toString());
			}
			aBufferedWriter.write("</tr>");

			for (int i = 0; i < aGPQCExportIndexDataList.size(); i++) {
				GPQCExportIndexData aGPQCExportIndexData = (GPQCExportIndexData) aGPQCExportIndexDataList.get(i);

				aBufferedWriter.write("<tr>");
				aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
				aBufferedWriter.write("<div>");
				// Page references and text values are written as they are, without quoting or
				// escaping, so any HTML characters in them become part of the markup.
				aBufferedWriter.write(new StringBuilder("<a href=").append(aGPQCExportIndexData.getPageNoReference())
						.append(">").append(aGPQCExportIndexData.getPageNo()).append("</a>").toString());
				aBufferedWriter.write("</div>");
				aBufferedWriter.write("</td>");
				if (theIsGPQCHTPExport) {
					aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(new StringBuilder(String.valueOf(aGPQCExportIndexData.getProfileName()))
							.toString());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
				}
				if (!theIsGPQCHTPExport) {
					aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(aGPQCExportIndexData.getPeptideSequence());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
					aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(new StringBuilder(String.valueOf(aGPQCExportIndexData.getGalmetiaID1()))
							.append(" ").toString());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
					aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(new StringBuilder(String.valueOf(aGPQCExportIndexData.getGalmetiaID2()))
							.append(" ").toString());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
				}
				aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
				aBufferedWriter.write("<div>");
				aBufferedWriter.write(new StringBuilder(String.valueOf(aGPQCExportIndexData.getNoOfFragmentPerPage()))
						.toString());
				aBufferedWriter.write("</div>");
				aBufferedWriter.write("</td>");
				aBufferedWriter.write("</tr>");
			}
			aBufferedWriter.write("</table>");
			aBufferedWriter.write("</div>");

			aBufferedWriter.write("</body>");
			aBufferedWriter.write(" </html>");

			// The writer is closed only on success. Any exception is swallowed, which can leave a
			// partial page and an open file.
			aBufferedWriter.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes tab-separated rows to the given writer, either one row per galmetia that passes the
	 * rank and count limits or one placeholder row when there are no parsed results. The
	 * file-format flag is not read.
	 */
	public void createReport(BufferedWriter theBufferedWriter, boolean theFileFormat) {
		try {
			ExportImageParam aExportParam;
			// An export parameter set on this instance takes precedence over the one returned by
			// getExportImageParam.
			if (this.itsExportImageParam != null)
				aExportParam = this.itsExportImageParam;
			else {
				aExportParam = getExportImageParam();
			}
			this.itsBufferedWriter = theBufferedWriter;

			// Ion mode 1 maps to 1 and any other value maps to -1. The result is not written to
			// the report.
			int aIonMode = this.itsIonMode == 1 ? 1 : -1;
			int aCharge = this.itsChargeState;
			// The precursor m/z comes from the search parameters, so every row in this report
			// shows the same value. Only the deconvoluted m/z changes from row to row.
			double aPrecursorMbyZ = this.itsStandardSearchParameters.getParentIon();
			Utility.getDecimalFormatInstance("###.###");
			String aPrecursorMbyZStr = String
					.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			float aPrecursorIntensity = 0.0F;
			if (this.itsDefaultParameter != null) {
				aPrecursorIntensity = this.itsDefaultParameter.getPrecursorIntensity();
			}
			// Negative intensities are clamped to zero, so they print the "not available" text
			// instead of a negative number.
			if (aPrecursorIntensity < 0.0F) {
				aPrecursorIntensity = 0.0F;
			}

			if (this.itsParsedList != null) {
				int aReportedGalmetiaCount = 0;
				boolean isToReportMoreGlycans = true;
				for (int i = 0; i < this.itsParsedList.size(); i++) {
					GalmetiaInfo aInfo = (GalmetiaInfo) this.itsParsedList.get(i);
					int aMaxRank = -1;

					// The profile galmetia ID depends on the HTP profile number, which stays -1
					// unless it is set elsewhere.
					int aProfileGalmetiaID = this.itsGalmetiaModule
							.getProfileGalmetiaIDByGalmetiaNo(this.itsHTPProfileNo, aInfo.getGalmetiaNo());
					String aGlyca = this.itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
					// With predicted structures only, report at most the requested number of glycans
					if (aExportParam.getIsPredictedStructure()) {
						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if (aReportedGalmetiaCount < aMaxRank)
							isToReportMoreGlycans = true;
						else {
							isToReportMoreGlycans = false;
						}
					} else {
						// Without predicted structures the score is compared with itself, so the
						// rank test always passes and every parsed galmetia gets a row.
						aMaxRank = aInfo.getScore();
						isToReportMoreGlycans = true;
					}
					// A row is written only when the score is at most the rank limit and the count
					// limit is not yet reached. For example, with a limit of 3, entries scoring 1,
					// 4, 2, 3 and 1 give rows for 1, 2 and 3, and the final 1 is dropped because
					// three rows already exist.
					if (aInfo.getScore() <= aMaxRank && isToReportMoreGlycans) {
						aReportedGalmetiaCount++;

						double aDeconvolutedMz = aInfo.getParentIonMbyZ();
						String aDeconvolutedMzStr = String
								.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));

						// The first cell of every row is the second entry of the profile/sheet
						// name list, so that list must hold at least two entries.
						this.itsBufferedWriter.write(this.itsProfile_SheetNameList.get(1) + "\t");
						if (aExportParam.getPrecursorIonMz()) {
							this.itsBufferedWriter
									.write(new StringBuilder(String.valueOf(aPrecursorMbyZStr)).append("\t").toString());
							if (aPrecursorIntensity > 0.0F)
								this.itsBufferedWriter.write(
										new StringBuilder(String.valueOf(aPrecursorIntensity)).append("\t").toString());
							else {
								this.itsBufferedWriter.write(new StringBuilder(
										String.valueOf(MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE")))
												.append("\t").toString());
							}
						}
						this.itsBufferedWriter.write(new StringBuilder(String.valueOf(aCharge)).append("\t").toString());
						if (aExportParam.getIsDeconvolutedMz()) {
							this.itsBufferedWriter
									.write(new StringBuilder(String.valueOf(aDeconvolutedMzStr)).append("\t").toString());
						}

						if (this.itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {
							this.itsBufferedWriter
									.write(new StringBuilder(String.valueOf(this.itsStandardSearchParameters
											.getUserDefAdductCombinationData().toString())).append("\t").toString());
						}
						if (aExportParam.getGalmetiaRank()) {
							this.itsBufferedWriter
									.write(new StringBuilder(String.valueOf(aInfo.getScore())).append("\t").toString());
						}
						if (aExportParam.getFragmentMass()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getXScore())).append("\t").toString());
						}
						if (aExportParam.getIntensityScore()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getYScore())).append("\t").toString());
						}
						if (aExportParam.getGlyacnID()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getGalmetiaID())).append("\t").toString());
						}
						if (aExportParam.getGlcyanCompostion()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getComposition())).append("\t").toString());
						}
						if (aExportParam.getGalmetiaSequence()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getGalmetiaSeq())).append("\t").toString());
						}
						if (aExportParam.getGalmetiaMass()) {
							double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getMass());
							// When the profile galmetia has function nodes, their text is appended
							// directly after the mass, with no separator, in the same cell.
							if (!aGlyca.equals(""))
								this.itsBufferedWriter
										.write(new StringBuilder(String.valueOf(aGalmetiaMass)).append(aGlyca)
												.append("\t").toString());
							else {
								this.itsBufferedWriter
										.write(new StringBuilder(String.valueOf(aGalmetiaMass)).append("\t").toString());
							}
						}
						// The peptide sequence is written only when a sequence is present and a
						// glycosylation site is set (not -1). Otherwise the column is left out
						// entirely rather than written as an empty cell.
						if ((aExportParam.getPepSeq())
								&& (!this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq()
										.equals(""))
								&& (this.itsStandardSearchParameters.getPeptideParameter()
										.getSiteOfGlycosylation() != -1)) {
							this.itsBufferedWriter.write(new StringBuilder(String.valueOf(
									this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq()))
											.append("\t").toString());
						}
						// Peptide mass gets a cell only when it is positive. This means rows can
						// have different column counts depending on the search parameters.
						if (aExportParam.getPepMass()) {
							if (this.itsStandardSearchParameters.getPeptideParameter()
									.getPeptideMass() > 0.0D) {
								this.itsBufferedWriter.write(
										new StringBuilder(String.valueOf(this.itsStandardSearchParameters
												.getPeptideParameter().getPeptideMass())).append("\t").toString());
							}
						}
						if (aExportParam.getCompositionMass()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getCompMass())).append("\t").toString());
						}
						if (aExportParam.getName()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getName())).append("\t").toString());
						}
						if (aExportParam.getClassItem()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getGalmetiaClass())).append("\t").toString());
						}
						if (aExportParam.getReaction()) {
							this.itsBufferedWriter.write(new StringBuilder(
									String.valueOf(aInfo.getReactionInfo().getName())).append("\t").toString());
						}
						if (aExportParam.getPathway()) {
							this.itsBufferedWriter.write(new StringBuilder(
									String.valueOf(aInfo.getPathwayInfo().getName())).append("\t").toString());
						}
						if (aExportParam.getEnzyme()) {
							this.itsBufferedWriter.write(new StringBuilder(
									String.valueOf(aInfo.getEnzymeInfo().getName())).append("\t").toString());
						}
						if (aExportParam.getOtherDB()) {
							this.itsBufferedWriter.write(new StringBuilder(
									String.valueOf(aInfo.getOtherDBInfo().getName())).append("\t").toString());
						}
						if (aExportParam.getPercentMatch()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getSGMatch())).append("\t").toString());
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getSCMatch())).append("\t").toString());
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getGGMatch())).append("\t").toString());
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getCGMatch())).append("\t").toString());
							// The peptide match cell is nested under the percent-match option, so
							// it appears only when both options are on and the peptide mass is
							// positive.
							if ((aExportParam.getPeptideMatch()) && (this.itsStandardSearchParameters.getPeptideParameter()
									.getPeptideMass() > 0.0D)) {
								this.itsBufferedWriter.write(
										new StringBuilder(String.valueOf(aInfo.getPepMatch())).append("\t").toString());
							}
						}
						this.itsBufferedWriter.newLine();
					}
				}
			} else {
				// With no parsed list, a single placeholder row is written. The same options are
				// followed, with zeros or empty cells in the galmetia-specific columns, and the
				// deconvoluted m/z is fixed at 0.
				double aDeconvolutedMz = 0.0D;
				this.itsBufferedWriter.write(this.itsProfile_SheetNameList.get(1) + "\t");
				if (aExportParam.getPrecursorIonMz()) {
					this.itsBufferedWriter.write(
							new StringBuilder(String.valueOf(aPrecursorMbyZStr)).append("\t").toString());
					if (aPrecursorIntensity > 0.0F)
						this.itsBufferedWriter.write(
								new StringBuilder(String.valueOf(aPrecursorIntensity)).append("\t").toString());
					else {
						this.itsBufferedWriter
								.write(new StringBuilder(
										String.valueOf(MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE")))
												.append("\t").toString());
					}
				}
				this.itsBufferedWriter.write(new StringBuilder(String.valueOf(aCharge)).append("\t").toString());
				if (aExportParam.getIsDeconvolutedMz()) {
					this.itsBufferedWriter
							.write(new StringBuilder(String.valueOf(aDeconvolutedMz)).append("\t").toString());
				}
				if (this.itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {
					this.itsBufferedWriter.write(
							new StringBuilder(String.valueOf(this.itsStandardSearchParameters.getUserDefAdductCombinationData().toString()))
									.append("\t").toString());
				}
				if (aExportParam.getGalmetiaRank()) {
					this.itsBufferedWriter.write("0\t");
				}
				if (aExportParam.getFragmentMass()) {
					this.itsBufferedWriter.write("0\t");
				}
				if (aExportParam.getIntensityScore()) {
					this.itsBufferedWriter.write("0\t");
				}
				if (aExportParam.getGlyacnID()) {
					this.itsBufferedWriter.write("No Results Found \t");
				}
				if (aExportParam.getGlcyanCompostion()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getGalmetiaSequence()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getGalmetiaMass()) {
					this.itsBufferedWriter.write("\t");
				}
				if ((aExportParam.getPepSeq())
						&& (!this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().equals(""))
						&& (this.itsStandardSearchParameters.getPeptideParameter()
								.getSiteOfGlycosylation() != -1)) {
					this.itsBufferedWriter.write(
							new StringBuilder(String.valueOf(this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq()))
									.append("\t").toString());
				}
				// In the no-result row the mass is written without a trailing tab. With the
				// terminal status and glycopeptide search both on, the reducing-end terminal mass
				// takes the place of the peptide mass.
				if (aExportParam.getPepMass()) {
					if ((this.itsStandardSearchParameters.getUseTerminalStatus())
							&& (this.itsStandardSearchParameters.getIsGlycoPepSearch())) {
						this.itsBufferedWriter.write(new StringBuilder(String
								.valueOf(this.itsStandardSearchParameters.getReducingEndTerminalMass_UI())).toString());
					} else {
						if ((this.itsStandardSearchParameters.getPeptideParameter() != null) && (this.itsStandardSearchParameters
								.getPeptideParameter().getPeptideMass() > 0.0D)) {
							this.itsBufferedWriter.write(new StringBuilder()
									.append(this.itsStandardSearchParameters.getPeptideParameter().getPeptideMass())
									.toString());
						}
					}
				}
				if (aExportParam.getCompositionMass()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getName()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getClassItem()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getReaction()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getPathway()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getEnzyme()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getOtherDB()) {
					this.itsBufferedWriter.write("\t");
				}
				// This writes four empty cells, one each for the SG, SC, GG and CG match cells of
				// the result rows. No peptide match cell is added here.
				if (aExportParam.getPercentMatch()) {
					this.itsBufferedWriter.write("\t");
					this.itsBufferedWriter.write("\t");
					this.itsBufferedWriter.write("\t");
					this.itsBufferedWriter.write("\t");
				}
				this.itsBufferedWriter.newLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
