package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.ExportDialog;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;

public class ExportManager implements Runnable {

	private TopFrame itsTopFrame;
	private GalmetiaModule itsGalmetiaModule;
	private Map itsSelGalmetiaMap;
	private ExportDialog itsExportDialog;
	private Map itsFragMap = null;
	private Map itsPepFragMap = null;
	private Map itsSelGalmetiaRowMap;
	private String itsPeptideSequence = "";
	private String itsPeptideMass = "";
	private boolean itsIsGlycoPepSearch = false;
	
	
	private List itsSearchResultItemIDList;

	/**
	 * Writes an HTML report with the properties and fragments of the
	 * selected glycans.
	 * 
	 * @param theReportFile
	 */
	public void writeNewHTMLReport(File theReportFile) {
		if (itsSelGalmetiaMap != null) {

			// find if it's a glyco-peptide search
			if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch() == true) {
				itsPeptideMass = itsTopFrame.getGalmetiaManager()
				.getSelectedReducing();

		    	itsPeptideSequence = itsTopFrame.getGalmetiaManager()
				.getPeptideSequence();
		    	itsIsGlycoPepSearch=true;
			}

			Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
			ExportParam aExportParam = itsExportDialog.getExportParam();

			String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
			
			boolean isToAddSearchParameterTag = true;
			try {
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(
						theReportFile));
				// The loop runs size() times over the key iterator, so keys and row count stay in
				// step only while the map is not changed during export.
				for (int i = 0; i < itsSelGalmetiaRowMap.size(); i++) {
					// Map keys must be Integer row indexes; they also index the search result ID
					// list.
					int aGalmetiaIndex = (Integer) aKeyIterator.next();

					String aGalmetiaID = (String) itsSelGalmetiaRowMap
							.get(aGalmetiaIndex);
					
					// The profile number and search option do not depend on the galmetia, yet they
					// are looked up again on every pass.
					int aSelectedProfileNo = getSelectedProfileNo();
					int aSearchOption = itsGalmetiaModule.getParamType(aSelectedProfileNo);
					boolean isPepFrag = true;
					if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()!=null){
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aSelectedProfileNo,aSearchOption);
						// Peptide match is reported only if at least one of the a, b, c, x, y or z
						// cleavages is enabled. Without an active profile node, isPepFrag stays
						// true.
						if (aStandardSearchParameters.getFragmentationPatternData()
								.is_a_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_b_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_c_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_x_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_y_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_z_Cleavage()) {
							isPepFrag = true;
	
						}
						else 
							isPepFrag = false;
					}
					
						int aProfileGalmetiaID = (new Integer(itsSearchResultItemIDList.get(
								aGalmetiaIndex).toString())).intValue();
						GalmetiaInfo aGalmetiaInfo = getAllGalmetiaInfo(aProfileGalmetiaID);
						String aGlyca=itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
						
						
						ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID);
						
						double aPrecursorMbyZ = 0.0;
						String aUserDefinedAdduct = "";
						boolean isUserDefAdductCombinationForSearch = false;
						// The precursor m/z and adduct settings come from the profile's search
						// parameters when a profile node is active; otherwise the precursor comes
						// from the galmetia's export details.
						if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
							StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(
									aSelectedProfileNo, aSearchOption);
							aPrecursorMbyZ = aStandardSearchParameters.getParentIon();
							aUserDefinedAdduct = aStandardSearchParameters.getUserDefAdductCombinationData().toString();
							isUserDefAdductCombinationForSearch = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
						}
						else {
							aPrecursorMbyZ = aExportGalmetiaDetails.getParentIonMbyZ();
						}
	
						// Sequence and structure nodes are checked after the profile, so when more
						// than one is active the later one overwrites the adduct settings.
						if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
							SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame
									.getProjectGUIPanel().getProjectTreePanel()
									.getSelectedNode();
							int aProfileNo = aSequenceTreeNode.getSequenceNumber();

							SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule
									.getSeqSearchParameters(aProfileNo);
							if (aSequenceSearchParameter != null) {
								aUserDefinedAdduct = aSequenceSearchParameter.getUserDefAdductCombinationData().toString();
								isUserDefAdductCombinationForSearch = aSequenceSearchParameter.isUserDefAdductCombinationForSearch();
							}
						}
						if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
							StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
							int aProfileNo = aStructureTreeNode.getStructureNumber();
							aStructureTreeNode.getStructureName();
							
							int aSrchOption = itsGalmetiaModule.getParamType(aProfileNo);
							// Tab index 2 switches to the structure-sequence parameter set; any
							// other tab uses the standard parameters for the structure's search
							// option.
							if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {

								SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule
										.getSearchParametersForStructureSeq(aProfileNo);
								if (aStructureFragmentParameter != null) {
									aUserDefinedAdduct = aStructureFragmentParameter
																					.getUserDefAdductCombinationData().toString();
									isUserDefAdductCombinationForSearch =
										aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
								}
							}
							else {
								StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
										.getSearchParameters(aProfileNo,
												aSrchOption);
								if (aStructureFragmentParameter != null) {
									aUserDefinedAdduct = aStructureFragmentParameter
												.getUserDefAdductCombinationData().toString();
									isUserDefAdductCombinationForSearch	=
										aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
								}
							}
						}
						Utility.getDecimalFormatInstance("###.###");

						int aChargeState = itsTopFrame.getGalmetiaManager()
								.getSearchChargeState();
						int aIonMode = itsTopFrame.getGalmetiaManager()
								.getIonMode();
						// Any ion mode other than 1 is treated as -1.
						aIonMode = aIonMode == 1 ? 1 : -1;
						itsTopFrame.getGalmetiaManager()
								.getAdduct();
						itsTopFrame.getGalmetiaManager()
								.getAdductMass();
						String aAdductStr = itsTopFrame.getGalmetiaManager()
								.getAdductStr();
						// Mode 1 is shown as "-" and every other mode as "+", the reverse of the
						// sign held in aIonMode.
						String aPosOrNegative = "+";
						if (aIonMode == 1)
							aPosOrNegative = "-";
						String aFormattedAdductStr = "<HTML><BR>" + "(Mass "
								+ aPosOrNegative + " " + aAdductStr + ")"
								+ "<sup>" + aChargeState + "</sup></HTML>";

						aFileWriter.write("<br>");
						
						aFileWriter
								.write("<h4 align = \"center\" STYLE=\"background: #d9d9d9\">Galmetia Properties</h4>");
						
						
						// The search parameter page and its link are written once per report, at
						// the first galmetia, and only while a profile node is selected.
						if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
								.getSelectedNode() instanceof ProfileTreeNode
								&& isToAddSearchParameterTag) {
							isToAddSearchParameterTag = false;
							writeSearchParameterHTMLFile(theReportFile);
							aFileWriter
									.write("<a href=\""
											+ new File(
													getSearchaParameterFilePath(
															theReportFile.getPath()))
													.toURL()
													.toString()
										   + "\""
										   + "target=\"_blank\" >Search Parameters</a>");
						}
						
						aFileWriter
								.write("<table border = 1 cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");

						aFileWriter.write("<tr>");
						aFileWriter.write("<td>");
						aFileWriter.write("</td>");
						aFileWriter.write("<td>");
						aFileWriter.write("</td>");
						aFileWriter.write("</tr>");

						if (aExportParam.getGlyacnID()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("GALMETIA_ID"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>" + aGalmetiaID);

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getName()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("NAME_OF_GALMETIA"));

							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails.getName();
							if (aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getGalmetiaSequence()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("GALMETIA_SEQUENCE"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails.getSequence());

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getPepSeq()&&!itsPeptideSequence.equals("")) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("PEPTIDE_SEQUENCE"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ getPepSeqWithModifications(itsPeptideSequence));

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getPepMass()
								&& !itsPeptideMass.equals("")) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("PEPTIDE_MASS_REPORT"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>" + itsPeptideMass);

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getGlcyanCompostion()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("GALMETIA_COMPOSITION"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails.getComposition());

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						aFileWriter.write("<tr>");
						aFileWriter.write("<td>"
								+ MenuBundle
										.getValue("CHEMICAL_FORMULA_GALMETIA"));
						aFileWriter.write("</td>");
						aFileWriter
								.write("<td>"
										+ itsTopFrame
												.getGalmetiaManager()
												.getChemicalFormulaOfGalmetia(
														aProfileGalmetiaID));

						aFileWriter.write("</td>");
						aFileWriter.write("</tr>");

						if (aExportParam.getFragmentMass()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("FRAGMENT_MASS_SCORE"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails
											.getFragMassScore());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getIntensityScore()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("INTENSITY_SCORE"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails
											.getIntensityScore());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getGalmetiaRank()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("GALMETIA_SCORE"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails.getGalmetiaRank());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getGalmetiaMass()) {
							double aGalmetiaMass = Utility
									.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails
											.getGalmetiaMass());
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("MASS"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>" + aGalmetiaMass + aGlyca);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getCarbohydrateMass()) {
							double aCompMass = Utility
									.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails
											.getCompMass());
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("COMPOSITION_MASS"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>" + aCompMass);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getProximityScore()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("GQPC_COMBINED_SCORE"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails.getProximityScore());

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getDeconvolutedMz()) {
							double aDeconvolutedMz = aExportGalmetiaDetails
									.getParentIonMbyZ();
							String aDeconvolutedMzStr = String
									.valueOf(Utility
											.getNineDigitDecimalFormattedValue(aDeconvolutedMz));

							// The deconvoluted precursor row is written only when an adduct string
							// is present and not blank.
							if (aAdductStr != null
									&& !aAdductStr.trim()
											.equalsIgnoreCase("")) {
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("GPQC_PRECURSOR_MZ"));

								aFileWriter.write("</td>");
								aFileWriter.write("<td>"
										+ aDeconvolutedMzStr);

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");

							}
						}

						if (isUserDefAdductCombinationForSearch) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("USER_DEFINED_ADDUCT"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aUserDefinedAdduct);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}

						if (aExportParam.getPrecursorIonMz()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle
											.getValue("PARENT_ION_MBYZ"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails
											.getParentIonMbyZ());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}

						if (aExportParam.getPrecursorMass()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle
											.getValue("PARENT_ION_MASS"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails
											.getParentIonMass());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}

						if (aExportParam.getClassItem()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("CLASS"));
							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails
									.getGalmetiaClass();
							if (aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getReaction()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("REACTION"));
							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails
									.getGalmetiaReaction();
							if (aTempStr == null || aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getPathway()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("PATHWAY"));
							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails
									.getGalmetiaPathway();
							if (aTempStr == null || aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getEnzyme()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("ENZYME"));
							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails
									.getGalmetiaEnzyme();
							if (aTempStr == null || aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getOtherDB()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("OTHER_DB"));
							aFileWriter.write("</td>");

							String aTempStr = getOtherDBLinks(aExportGalmetiaDetails
									.getGalmetiaOtherDB());
							// The placeholder is chosen from the raw field rather than the built
							// links, so an empty field always shows a blank cell.
							if ((aExportGalmetiaDetails.getGalmetiaOtherDB() == null
									|| aExportGalmetiaDetails.getGalmetiaOtherDB()
											.equals(""))) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getSiteOfGlycosylation()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("SITE_OF_GLYCOSYLATION"));
							aFileWriter.write("</td>");
							String aTempStr = getSiteOfGlycosylation() + "";
							if (aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getPercentMatch()) {
							// Percent match rows are left out for sequence searches.
							if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode() == null){
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("SINGLE_GLYCOSIDIC"));
								aFileWriter.write("</td>");
								String aTempStr = aGalmetiaInfo.getSGMatch() + "";
								if (aTempStr.equals(""))
									aTempStr = "&nbsp;";

								// Values above -1 are printed; -1 or lower means the match was not
								// computed and is shown as N/A.
								if (Utility.getDoubleFromString(aTempStr) > -1)
									aFileWriter.write("<td>" + aTempStr);
								else
									aFileWriter.write("<td>N/A");

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");
	
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("GLYCOSIDIC_GLYCOSIDIC"));
								aFileWriter.write("</td>");

								aTempStr = aGalmetiaInfo.getGGMatch() + "";
								if (aTempStr.equals(""))
									aTempStr = "&nbsp;";

								if (Utility.getDoubleFromString(aTempStr) > -1)
									aFileWriter.write("<td>" + aTempStr);
								else
									aFileWriter.write("<td>N/A");

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");
	
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("SINGLE_CROSSRING"));
								aFileWriter.write("</td>");

								aTempStr = aGalmetiaInfo.getSCMatch() + "";
								if (aTempStr.equals(""))
									aTempStr = "&nbsp;";
								if (Utility.getDoubleFromString(aTempStr) > -1)
									aFileWriter.write("<td>" + aTempStr);
								else
									aFileWriter.write("<td>N/A");

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");
	
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("CROSSRING_GLYCOSIDIC"));
								aFileWriter.write("</td>");

								aTempStr = aGalmetiaInfo.getCGMatch() + "";
								if (aTempStr.equals(""))
									aTempStr = "&nbsp;";
								if (Utility.getDoubleFromString(aTempStr) > -1)
									aFileWriter.write("<td>" + aTempStr);
								else
									aFileWriter.write("<td>N/A");

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");
							}
						}
						if (aExportParam.getPeptideMatch()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("EXPORT_PEPTIDE_MATCH"));
							aFileWriter.write("</td>");
							String aTempStr = aGalmetiaInfo.getPepMatch() + "";
							if (aTempStr.equals(""))
								aTempStr = "&nbsp;";
							if (isPepFrag)
								aFileWriter.write("<td>" + aTempStr);
							else
								aFileWriter.write("<td>N/A");

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						aFileWriter.write("</table>");
						aFileWriter.write("<br>");
						if (itsFragMap != null
								&& itsFragMap.get(aGalmetiaID) != null) {
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap
									.get(aGalmetiaID);

							int aGlycosidicSelectedCount = aExportFragmentDetails
									.getSelGlyCheckBoxArray().size();
							int aCRSelectedCount = aExportFragmentDetails
									.getSelCrossCheckBoxArray().size();

							// When neither glycosidic nor cross-ring rows are selected, the
							// fragment table is skipped and so are the peptide fragments and the
							// "<hr>" separator for this galmetia.
							if (!((aGlycosidicSelectedCount > 0) || (aCRSelectedCount > 0)))
								continue;

							aFileWriter.write("<table width = 100%>");
							aFileWriter
									.write("<th align = \"center\"  STYLE = \"background: #d9d9d9\" >");
							aFileWriter.write(MenuBundle
									.getValue("VIEW_SHOW_FRAGMENTS"));
							aFileWriter.write("</th>");
							aFileWriter.write("</table>");

							aFileWriter.write("<table width = 100%>");
							aFileWriter.write("<tr valign = Top>");
							if (aGlycosidicSelectedCount > 0) {
								aFileWriter.write("<th>");
								aFileWriter.write("Glycosidic");
								aFileWriter.write("</th>");
							}
							if (aCRSelectedCount > 0) {
								aFileWriter.write("<th>");
								aFileWriter.write("Cross Ring");
								aFileWriter.write("</th>");
							}

							if (aExportFragmentDetails.getGlycosidicDrawingVector() == null
									|| aExportFragmentDetails
											.getGlycosidicDrawingVector()
											.size() == 0) {

							} else {
								Vector aDataVector = aExportFragmentDetails
										.getGlycosidicModel().getDataVector();

								if (aGlycosidicSelectedCount > 0) {
									aFileWriter.write("</tr>");
									aFileWriter
											.write("<tr valign = \"Top\">");
									aFileWriter
											.write("<td valign = \"Top\">");
									aFileWriter
											.write("<table width = 100% border = 1 cellpadding=5 cellspacing=\"pixels\">");
									aFileWriter.write("<tr>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Name of Fragment");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("m/z");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Mass");
									aFileWriter.write("</td>");
									aFileWriter.write("</tr>");
								}

								// The checkbox array is indexed in step with the table model's
								// data vector, so both must have at least as many entries as the
								// model rows.
								for (int j = 0; j < aExportFragmentDetails
										.getGlycosidicModel().getDataVector()
										.size(); j++) {
									if (((JCheckBox) aExportFragmentDetails
											.getGlycosidicCheckBoxArray().get(j))
											.isSelected()) {
										aFileWriter.write("<tr>");
										Vector aGalmetiaVector = (Vector) aDataVector
												.get(j);
										String aFragmentName = new String();
										// Column 4 of each model row holds a type code: "1" marks
										// a single glycosidic and "3" a double glycosidic
										// fragment, and the code decides which class the
										// drawing-vector entry is cast to. Any other code leaves
										// the name empty.
										if (((String) ((Vector) aExportFragmentDetails
												.getGlycosidicModel()
												.getDataVector().elementAt(j))
												.get(4)).equals("1"))
											aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails
													.getGlycosidicDrawingVector()
													.elementAt(j)).itsFragmentName;
										else if (((String) ((Vector) aExportFragmentDetails
												.getGlycosidicModel()
												.getDataVector().elementAt(j))
												.get(4)).equals("3"))
											aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails
													.getGlycosidicDrawingVector()
													.elementAt(j)).itsFragmentName;

										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aFragmentName);
										aFileWriter.write("</td>");
										aFileWriter.write("<td align = \"center\">");
										// Column 2 of the model row is written as m/z and column 5
										// as mass.
										aFileWriter.write(aGalmetiaVector.get(2)
												+ "");
										aFileWriter.write("</td>");
										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aGalmetiaVector.get(5)
												+ "");
										aFileWriter.write("</td>");
										aFileWriter.write("</tr>");
									}
								}
							}
							aFileWriter.write("</table>");
							aFileWriter.write("</td>");

							aFileWriter.write("<td valign = \"Top\">");

							if (aExportFragmentDetails.getCrossRingDrawingVector() == null
									|| aExportFragmentDetails
											.getCrossRingDrawingVector()
											.size() == 0) {

							} else {
								Vector aDataVector = aExportFragmentDetails
										.getCrossRingModel().getDataVector();
								if (aCRSelectedCount > 0) {
									aFileWriter
											.write("<table width = 100% border = 1 cellpadding=5 cellspacing=\"pixels\">");
									aFileWriter
											.write("<tr valign = \"Top\">");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Name of Fragment");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("m/z");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Mass");
									aFileWriter.write("</td>");
									aFileWriter.write("</tr>");
								}

								for (int j = 0; j < aExportFragmentDetails
										.getCrossRingCheckBoxArray().size(); j++) {
									if (((JCheckBox) aExportFragmentDetails
											.getCrossRingCheckBoxArray().get(j))
											.isSelected()) {
										aFileWriter.write("<tr>");
										String aFragmentName = new String();
										// In the cross-ring table, type code "2" marks a single
										// cross-ring and "4" a cross-ring plus glycosidic
										// fragment; other codes leave the name empty.
										if (((String) ((Vector) aExportFragmentDetails
												.getCrossRingModel()
												.getDataVector().elementAt(j))
												.get(4)).equals("2"))
											aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails
													.getCrossRingDrawingVector()
													.elementAt(j)).itsFragmentName;
										else if (((String) ((Vector) aExportFragmentDetails
												.getCrossRingModel()
												.getDataVector().elementAt(j))
												.get(4)).equals("4"))
											aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails
													.getCrossRingDrawingVector()
													.elementAt(j)).itsFragmentName;

										new String();
										Vector aGalmetiaVector = (Vector) aDataVector
												.get(j);
										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aFragmentName);
										aFileWriter.write("</td>");
										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aGalmetiaVector.get(2)
												+ "");
										aFileWriter.write("</td>");
										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aGalmetiaVector.get(5)
												+ "");
										aFileWriter.write("</td>");
										aFileWriter.write("</tr>");
									}
								}
							}
							aFileWriter.write("</table>");
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");

							aFileWriter.write("</table>");
						}
					
						if (itsPepFragMap != null
								&& itsPepFragMap.get(aGalmetiaID) != null) {
							PeptideFragment aPeptideFragment = (PeptideFragment) itsPepFragMap
									.get(aGalmetiaID);

							int size = aPeptideFragment.getNTerminalFragMap()
									.size();
							size += aPeptideFragment.getCTerminalFragMap()
									.size();

							// Fragment details may be absent for a galmetia that has peptide
							// fragments; the null checks below then fall back to listing every
							// fragment.
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap
									.get(aGalmetiaID);

							if (size != 0) {
								// The C-terminal entries are inserted before the N-terminal ones,
								// and the LinkedHashMap keeps that insertion order, so row indexes
								// from the selection list refer to this combined order. Changing
								// the putAll order would make selected rows point at different
								// fragments. A key present in both maps keeps its first position
								// but takes the N-terminal value.
								Map aDataMap = new LinkedHashMap();
								aDataMap.putAll(aPeptideFragment
										.getCTerminalFragMap());
								aDataMap.putAll(aPeptideFragment
										.getNTerminalFragMap());

								Vector aFragMapDataVector = new Vector(aDataMap
										.keySet());
								String aPepFragStrLeft = "";
								String aPepFragStrRight = "";
								String aPepFragStr = "";
								// size is first the total fragment count, then replaced by the
								// number of selected rows when a selection list exists; an empty
								// selection skips the peptide table for this galmetia.
								size = aFragMapDataVector.size();
								if (aExportFragmentDetails != null
										&& aExportFragmentDetails
												.getSelPepChkBoxArray() != null)
									size = aExportFragmentDetails
											.getSelPepChkBoxArray().size();

								// continue skips the closing "<br>" and "<hr>" for this galmetia, so
								// the next galmetia follows without a separator line.
								if (size <= 0)
									continue;

								aFileWriter.write("<table width = 100%>");
								aFileWriter
										.write("<th align = \"center\"  STYLE = \"background: #d9d9d9\" >");
								aFileWriter.write(MenuBundle
										.getValue("PEPTIDE_FRAGMENTS"));

								aFileWriter.write("</th>");
								aFileWriter.write("</table>");

								if (size > 0) {
									aFileWriter
											.write("<table width = 100% border = 1 cellpadding=5 cellspacing=\"pixels\">");
									aFileWriter.write("<tr>");

									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Name of Fragment");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("m/z");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Mass");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Peptide Fragment");
									aFileWriter.write("</td>");

									aFileWriter.write("</tr>");
								}
								// When the fragment details carry a selected-row list, its entries
								// are row indexes into the key vector built from the map;
								// otherwise every row j from 0 to size-1 is written in map order.
								for (int j = 0; j < size; j++) {
									int aTableRowNo = j;
									if (aExportFragmentDetails != null
											&& aExportFragmentDetails
													.getSelPepChkBoxArray() != null)
										aTableRowNo = (Integer) aExportFragmentDetails
												.getSelPepChkBoxArray().get(j);

									Object aFragmentInfo = aDataMap
											.get((String) aFragMapDataVector
													.get(aTableRowNo));
									String aFragmentName = new String();
									String aFragMassStr = "";
									String aFragMzStr = "";
									double aFragMass = 0;
									double aFragMbyZ = 0;

									int aLevel = 0;
									aPepFragStr = "";
									if (aFragmentInfo instanceof CTerminalFragmentInfo) {
										aFragmentName = ((CTerminalFragmentInfo) aFragmentInfo)
												.getFragmentName();
										aFragMass = ((CTerminalFragmentInfo) aFragmentInfo)
												.getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo) aFragmentInfo)
												.getFragMbyZ();

										// get the number of residues in the
										// fragment
										String aLevelStr = aFragmentName
												.substring(aFragmentName
														.indexOf(">") + 1,
														aFragmentName
																.indexOf("</sub>"));
										// The sub-element text is parsed as an integer residue
										// count; a non-numeric value throws NumberFormatException,
										// which the outer catch swallows, abandoning the rest of
										// the report with whatever was already written.
										aLevel = Integer.parseInt(aLevelStr);
										// A C-terminal fragment of level n holds the last n
										// residues, so the split point is length minus n. For
										// example, a sequence of length 10 with level 3 gives left
										// = residues 0..6 and right = residues 7..9, shown with a
										// red bar between them. A level larger than the sequence
										// length throws StringIndexOutOfBoundsException.
										aPepFragStrLeft = itsPeptideSequence
												.substring(0,
														itsPeptideSequence
																.length()
																- aLevel);
										aPepFragStrRight = itsPeptideSequence
												.substring(itsPeptideSequence
														.length()
														- aLevel,
														itsPeptideSequence
																.length());

										aPepFragStr = 
												aPepFragStrLeft
														+ "<font color=\"red\">|</font>"
														+ aPepFragStrRight;

									} else if (aFragmentInfo instanceof NTerminalFragmentInfo) {
										aFragmentName = ((NTerminalFragmentInfo) aFragmentInfo)
												.getFragmentName();
										aFragMass = ((NTerminalFragmentInfo) aFragmentInfo)
												.getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo) aFragmentInfo)
												.getFragMbyZ();

										String aLevelStr = aFragmentName
												.substring(aFragmentName
														.indexOf(">") + 1,
														aFragmentName
																.indexOf("<" + "/"
																		+ "sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										// An N-terminal fragment of level n holds the first n
										// residues, so the split point is n itself. For example,
										// level 3 on a sequence of length 10 gives left = residues
										// 0..2 and right = residues 3..9.
										aPepFragStrLeft = itsPeptideSequence
												.substring(0, aLevel);
										aPepFragStrRight = itsPeptideSequence
												.substring(aLevel,
														itsPeptideSequence
																.length());

										aPepFragStr = 
												aPepFragStrLeft
														+ "<font color=\"red\">|</font>"
														+ aPepFragStrRight;

									}
									
									aFileWriter.write("<tr>");

									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write(aFragmentName);
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");

									aFragMzStr = aFragMbyZ + "";
									aFragMzStr = getFormattedString(aFragMzStr);

									aFileWriter.write(aFragMzStr);
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");

									aFragMassStr = aFragMass + "";
									aFragMassStr = getFormattedString(aFragMassStr);

									aFileWriter.write(aFragMassStr);
									aFileWriter.write("</td>");

									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write(aPepFragStr);
									aFileWriter.write("</td>");
									aFileWriter.write("</tr>");
								}
							}
							// These closing tags are written even when there were no fragments and
							// no table was opened.
							aFileWriter.write("</table>");
							aFileWriter.write("</td>");
						}

						aFileWriter.write("<br>");
						aFileWriter.write("<hr color = \"black\">");
						
						
						
					} 
				
				// Close is reached only on success; an exception leaves the writer open and the
				// file partly written.
				aFileWriter.flush();
				aFileWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
