package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.SelectedGPQCInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Internal frame that fills the GPQC information table for one selected search result and adds
 * optional button rows for each of its two glycans.
 */
public class SeqInternalFrame extends JInternalFrame
{

	private TopFrame itsTopFrame;

	private GPQCScorePanel itsGPQCScorePanel;

	private GPQCInfoPanel itsGPQCInfoPanel;

	private SelectedGPQCInfo itsSelectedGPQCInfo;
	public static int itsOtherDBURLRowHeight;
	private int itsMaxSizeofInformatoryData = -1;
	private int itsOtherDBURLRowHeight_2;
	private boolean isFirstSelection_ForGPQCSearchResultsRow = true;

	/**
	 * These four static flags record which optional button rows were inserted into the table on
	 * the last fill. Later inserts use them to shift their row index, so each flag must be true
	 * exactly when its row is present.
	 */
	public static boolean itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

	public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

	public static boolean itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

	public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

	private LCMSDataAnalysisSearchResultsPanel_GPQC itsLCMSDataAnalysisSearchResultsPanel_GPQC;

	/**
	 * Rebuilds the whole information table. Every value added to aGpqcinfo is paired by position
	 * with the caption at the same index, so the order of the adds below must match
	 * getGPQCInfoColVector() one for one. A galmetia ID of -1 means no galmetia in that slot. The
	 * chemical formula and the optional button rows are skipped for it.
	 */
	private void changeGPQCInformationTable(int theProfileNo,
			int theGalmetia_1_ID, int theGalmetia_2_ID, int theProfilePepID,
			double thePrecursorIon, double theGlycopeptideMass,
			StandardSearchParameters theStandardSearchParameters) {

		// Clear the button-row flags first so that offsets computed later in this call never
		// reflect rows from a previous selection.
		itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

		itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

		itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

		itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

		TreeSet aInformatoryDataSizeSet = new TreeSet();
		Vector aGPQCCaptionVector = this.getGPQCInfoColVector();
		Vector aGpqcinfo = new Vector();
		GPQCInfoPanel aTempGPQCInfoPanel = this.itsGPQCInfoPanel;

		String Peptide_Sequence = "";
		String Peptide_modifications = "View";
		String Peptide_Mass = "Peptide_Mass";
		String Galmetia_ID_1 = "";
		String Galmetia_ID_2 = "";
		Peptide_Sequence = "peptide Sequence";
		Peptide_Mass = "";

		GPQCPeptideInfo aGPQCPeptideInfo = this.itsTopFrame
				.getGPQCModule()
				.getGPQCPeptideInfoByProfilePeptideID(theProfilePepID);

		Peptide_Sequence = aGPQCPeptideInfo.getSequence();
		Peptide_Mass = aGPQCPeptideInfo.getPeptideMass() + "";

		ProteinDetailsInfo aProteinDetailsInfo = itsTopFrame.getGPQCModule()
				.getProteinDetailsInfo(theProfileNo);
		aGpqcinfo.add(aProteinDetailsInfo.getProteinId());
		aGpqcinfo.add(aProteinDetailsInfo.getSource());
		List aGsiteList = this.itsTopFrame.getGPQCModule().getGSiteList(
				theProfilePepID);
		aGpqcinfo.add(this.itsTopFrame.getGPQCManager().getColouredPeptideSeq(
				Peptide_Sequence, aGsiteList));
		aGpqcinfo.add(Peptide_modifications);
		aGpqcinfo.add(Peptide_Mass);
		String aGsites = "";
		for (int j = 0; j < aGsiteList.size(); j++) {
			aGsites = aGsites + aGsiteList.get(j);

			if (j < aGsiteList.size() - 1) {
				aGsites = aGsites + " , ";
			}

		}
		aGpqcinfo.add(aGsites);
		aGpqcinfo.add(theGlycopeptideMass + "");
		// The search charge state is shown in brackets after the precursor ion, for example
		// "1234.5 (2)".
		aGpqcinfo.add(thePrecursorIon + " ("
				+ this.itsTopFrame.getGalmetiaManager().getSearchChargeState()
				+ ")");

		// Galmetia1 Section

		ExportGalmetiaDetails aGlycaninfo = itsTopFrame.getGalmetiaModule()
				.getGalmetiaInfo(theGalmetia_1_ID);
		Galmetia_ID_1 = aGlycaninfo.getGalmetiaID();
		aGpqcinfo.add(Galmetia_ID_1);
		// Double.valueOf throws NumberFormatException if the stored galmetia mass is not numeric. A
		// mass of exactly 0 is shown as an empty cell rather than "0.0".
		double aG_Mass = Double.valueOf(aGlycaninfo.getGalmetiaMass())
				.doubleValue();
		String aGalmetiaMass;
		if (aG_Mass == 0) {
			aGalmetiaMass = "";
		} else {
			aGalmetiaMass = aG_Mass + "";
		}
		aGalmetiaMass = aGalmetiaMass
				+ itsTopFrame.getGalmetiaModule().getFuncNodes(theGalmetia_1_ID);
		aGpqcinfo.add(aGalmetiaMass);

		if (aGlycaninfo.getCompMass() == 0) {
			aGpqcinfo.add("");
		} else {
			aGpqcinfo.add(aGlycaninfo.getCompMass() + "");
		}

		aGpqcinfo.add(aGlycaninfo.getSequence());
		aGpqcinfo.add(aGlycaninfo.getComposition());

		if (theGalmetia_1_ID != -1) {

			String aChemicalFormula = this.itsTopFrame.getGalmetiaManager()
					.getChemicalFormulaOfGalmetia(theGalmetia_1_ID);
			aGpqcinfo.add(aChemicalFormula);

		} else {
			aGpqcinfo.add("");
		}

		aGpqcinfo.add(aGlycaninfo.getSubstituents());
		aGpqcinfo.add(aGlycaninfo.getGalmetiaClass());

		// Code for other DB URLs
		if (aGlycaninfo.getGalmetiaOtherDB() != null
				&& !aGlycaninfo.getGalmetiaOtherDB().trim().equals("")
				&& !aGlycaninfo.getGalmetiaOtherDB().trim().equals("null")) {

			String REGEX = "href";
			String aHTMLURL = aGlycaninfo.getGalmetiaOtherDB();
			// The text is split on single spaces into three kinds of token. A token containing ":"
			// names a database and selects its link prefix. A lone ";" closes the current database
			// group. Any other token is an identifier. For example, "KEGG: G001 G002 ; PDB: 1ABC"
			// gives one KEGG line and one PDB line.
			StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
			String aNewHTMLURL = new String();
			String aAllURLStr = new String();
			String aCombinedURLStr = "";
			int j = 0;
			String aDBName = "";
			String aPreURL = "";
			String aPostURL = "";
			int aURLCount = 0;
			while (aTokenizer.hasMoreTokens()) {

				String aNextToken = aTokenizer.nextToken();
				// End of a group: emit one HTML line made of a header link over all collected IDs,
				// followed by one link per ID, then reset the per-group state. aPreURL and aDBName
				// are kept, so IDs that follow without a new name reuse them.
				if (aNextToken.equals(";")) {

					// For databases other than CCSD, carbbank, KEGG and BCSDB, the header link
					// keeps only the first ID, cut at the first "+". This truncation happens only
					// here, at a ";" token, and not for the final group.
					if (!aDBName.equalsIgnoreCase("CCSD")
							&& !aDBName.equalsIgnoreCase("carbbank")
							&& !aDBName.equalsIgnoreCase("KEGG")
							&& !aDBName.equalsIgnoreCase("BCSDB")) {
						int aIndex = aAllURLStr.indexOf("+");
						if (aIndex != -1) {
							aAllURLStr = aAllURLStr.substring(0, aIndex);
						}
					}
					aCombinedURLStr = aPreURL + aAllURLStr + aPostURL
							+ aDBName + "</a>" + ": " + aCombinedURLStr;
					// Drop the trailing ", " left by the last per-ID link, or the ": " when the
					// group had no IDs.
					aNewHTMLURL = aNewHTMLURL
							+ aCombinedURLStr.substring(0,
									aCombinedURLStr.length() - 2) + "<BR>";
					aAllURLStr = "";
					aCombinedURLStr = "";
					// Each closed group adds 8 to the count, which the height formula below turns
					// into one extra 20-pixel line.
					aURLCount = aURLCount + 8;
					aPostURL = "";
				} else if (aNextToken.indexOf(":") != -1) {
					// The last character of the token is removed, so a name token must end in ":".
					// A name that matches none of the branches keeps the previous prefix.
					aDBName = aNextToken.substring(0, aNextToken.length() - 1);

					if (aDBName.equalsIgnoreCase("glycosciences.de")) {
						aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
						aPostURL = "&show=1#struct";
						aDBName = "GLYCOSCIENCES.de";
					} else if (aDBName.equalsIgnoreCase("carbbank")
							|| aDBName.equalsIgnoreCase("CCSD")) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
						aDBName = "CCSD";
					} else if (aDBName.equalsIgnoreCase("bcsdb")) {
						aPreURL = "<a href=\"http://csdb.glycoscience.ru/bacterial/core/search_id.php?mode=record&id_list=";
						aDBName = "BCSDB";
					} else if (aDBName.equalsIgnoreCase("cfg")) {
						aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
						aPostURL = "&sideMenu=no";
						aDBName = "CFG";
					} else if (aDBName.equalsIgnoreCase("glyaffinity")) {
						aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
						aDBName = "GlyAffinity";
					} else if (aDBName.equalsIgnoreCase("glycobase(lille)")) {
						aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
						aDBName = "GlycoBase (Lille)";
					} else if (aDBName.equalsIgnoreCase("kegg")) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
						aDBName = "KEGG";
					} else if (aDBName.equalsIgnoreCase("GlycomeDB")) {
						aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
					} else if (aDBName.equalsIgnoreCase("JCGGDB")) {
						aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
					} else if (aDBName.equalsIgnoreCase("LipidBank")) {
						aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
					} else if (aDBName.equalsIgnoreCase("eurocarbdb(ebi)")) {
						aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
						aDBName = "EUROCarbDB (EBI)";
					} else if (aDBName.equalsIgnoreCase("eurocarbdb(nibrt)")) {
						aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
						aDBName = "EUROCarbDB (NIBRT)";
					} else if (aDBName.equalsIgnoreCase("pdb")) {
						aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
						aDBName = "PDB";

					}

					// The quote and ">" are appended to whatever query suffix the branch set. The
					// suffix is only cleared at ";", so every database name must be followed by a
					// ";" before the next name.
					aPostURL = aPostURL + "\">";

				} else {
					// If the very first token is an identifier, no name has been seen yet, so the
					// CCSD link prefix is assumed.
					if (j == 0) {

						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
						aPostURL = "\">";
						aDBName = "CCSD";
					}

					if (aAllURLStr.equals("")) {
						aAllURLStr = aNextToken;
					} else {
						// BCSDB accepts a comma-separated ID list. The other databases join IDs
						// with "+".
						if (aDBName.equalsIgnoreCase("BCSDB")) {
							aAllURLStr = aAllURLStr + "," + aNextToken;
						} else {
							aAllURLStr = aAllURLStr + "+" + aNextToken;
						}

					}
					String aString = aPreURL + aNextToken + aPostURL
							+ aNextToken + "</a> " + ", ";
					aCombinedURLStr = aCombinedURLStr + aString;
				}
				j++;
			}

			// The final group has no closing ";", so its extra line is counted here.
			aURLCount = aURLCount + 8;

			aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName
					+ "</a>" + ": " + aCombinedURLStr;
			aNewHTMLURL = aNewHTMLURL + aCombinedURLStr;
			// Strip the trailing ", " of the last per-ID link in the final group.
			if (aNewHTMLURL.length() >= 2) {
				aNewHTMLURL = aNewHTMLURL
						.substring(0, aNewHTMLURL.length() - 2);
			}
			// count the links to size the row height
			Pattern p = Pattern.compile(REGEX);
			Matcher m = p.matcher(aNewHTMLURL);
			// Every "href" in the built HTML adds one. Together with the 8 per group, this gives
			// an integer that is divided by 8 into lines.
			while (m.find()) {
				aURLCount++;
			}

			// Example: two groups holding 3 IDs each produce 8 links (a header plus 3 IDs per
			// group). 8 + 8 + 8 = 24, 24 / 8 = 3 lines, 3 * 20 + 1 = 61 pixels.
			itsOtherDBURLRowHeight = ((aURLCount / 8) * 20) + 1;
			// The fallback of 21 applies only when the count divides down to zero lines.
			if (itsOtherDBURLRowHeight <= 1) {
				itsOtherDBURLRowHeight = 21;
			}

			// The static flag on GPQCInfoPanel lets the height be pushed only once. It must be
			// cleared outside this method before a later selection can resize the row.
			if (!GPQCInfoPanel.itsIsOtherDB_RowHeight_ToBeUpdated_1) {
				GPQCInfoPanel.itsIsOtherDB_RowHeight_ToBeUpdated_1 = true;
				aTempGPQCInfoPanel.setOtherDBURLHeight(itsOtherDBURLRowHeight);
			}

			aGpqcinfo.add(new ShowURLPanel(aNewHTMLURL));
		} else {
			aGpqcinfo.add("");
		}

		// Code for Galmetia2
		aGlycaninfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfo(
				theGalmetia_2_ID);
		Galmetia_ID_2 = aGlycaninfo.getGalmetiaID();
		aGpqcinfo.add(Galmetia_ID_2);
		double aG_Mass_2 = Double.valueOf(aGlycaninfo.getGalmetiaMass())
				.doubleValue();

		if (aG_Mass_2 == 0) {
			aGalmetiaMass = "";
		} else {
			aGalmetiaMass = aG_Mass_2 + "";
		}
		aGalmetiaMass = aGalmetiaMass
				+ itsTopFrame.getGalmetiaModule().getFuncNodes(theGalmetia_2_ID);
		aGpqcinfo.add(aGalmetiaMass);

		if (aGlycaninfo.getCompMass() == 0) {
			aGpqcinfo.add("");
		} else {
			aGpqcinfo.add(aGlycaninfo.getCompMass() + "");
		}
		aGpqcinfo.add(aGlycaninfo.getSequence());
		aGpqcinfo.add(aGlycaninfo.getComposition());

		if (theGalmetia_2_ID != -1) {
			String aChemicalFormula_2 = this.itsTopFrame.getGalmetiaManager()
					.getChemicalFormulaOfGalmetia(theGalmetia_2_ID);
			aGpqcinfo.add(aChemicalFormula_2);
		} else {
			aGpqcinfo.add("");
		}

		aGpqcinfo.add(aGlycaninfo.getSubstituents());
		aGpqcinfo.add(aGlycaninfo.getGalmetiaClass());

		// Code for other DB URLs
		if (aGlycaninfo.getGalmetiaOtherDB() != null
				&& !aGlycaninfo.getGalmetiaOtherDB().trim().equals("")
				&& !aGlycaninfo.getGalmetiaOtherDB().trim().equals("null")) {

			// Same token format and link rules as the galmetia 1 other-DB block. The result goes to
			// the second row height and its own static flag.
			String REGEX = "href";
			String aHTMLURL = aGlycaninfo.getGalmetiaOtherDB();
			StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
			String aNewHTMLURL = new String();
			String aAllURLStr = new String();
			String aCombinedURLStr = "";
			int j = 0;
			String aDBName = "";
			String aPreURL = "";
			String aPostURL = "";
			int aURLCount = 0;
			while (aTokenizer.hasMoreTokens()) {

				String aNextToken = aTokenizer.nextToken();
				if (aNextToken.equals(";")) {

					if (!aDBName.equalsIgnoreCase("CCSD")
							&& !aDBName.equalsIgnoreCase("carbbank")
							&& !aDBName.equalsIgnoreCase("KEGG")
							&& !aDBName.equalsIgnoreCase("BCSDB")) {
						int aIndex = aAllURLStr.indexOf("+");
						if (aIndex != -1) {
							aAllURLStr = aAllURLStr.substring(0, aIndex);
						}
					}
					aCombinedURLStr = aPreURL + aAllURLStr + aPostURL
							+ aDBName + "</a>" + ": " + aCombinedURLStr;
					aNewHTMLURL = aNewHTMLURL
							+ aCombinedURLStr.substring(0,
									aCombinedURLStr.length() - 2) + "<BR>";
					aAllURLStr = "";
					aCombinedURLStr = "";
					aURLCount = aURLCount + 8;
					aPostURL = "";
				} else if (aNextToken.indexOf(":") != -1) {
					aDBName = aNextToken.substring(0, aNextToken.length() - 1);
					if (aDBName.equalsIgnoreCase("glycosciences.de")) {
						aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
						aPostURL = "&show=1#struct";
						aDBName = "GLYCOSCIENCES.de";
					} else if (aDBName.equalsIgnoreCase("carbbank")
							|| aDBName.equalsIgnoreCase("CCSD")) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
						aDBName = "CCSD";
					} else if (aDBName.equalsIgnoreCase("bcsdb")) {
						aPreURL = "<a href=\"http://csdb.glycoscience.ru/bacterial/core/search_id.php?mode=record&id_list=";
						aDBName = "BCSDB";
					} else if (aDBName.equalsIgnoreCase("cfg")) {
						aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
						aPostURL = "&sideMenu=no";
						aDBName = "CFG";
					} else if (aDBName.equalsIgnoreCase("glyaffinity")) {
						aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
						aDBName = "GlyAffinity";
					} else if (aDBName.equalsIgnoreCase("glycobase(lille)")) {
						aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
						aDBName = "GlycoBase (Lille)";
					} else if (aDBName.equalsIgnoreCase("kegg")) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
						aDBName = "KEGG";

					} else if (aDBName.equalsIgnoreCase("GlycomeDB")) {
						aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
					} else if (aDBName.equalsIgnoreCase("JCGGDB")) {
						aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
					} else if (aDBName.equalsIgnoreCase("LipidBank")) {
						aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
					} else if (aDBName.equalsIgnoreCase("eurocarbdb(ebi)")) {
						aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
						aDBName = "EUROCarbDB (EBI)";
					} else if (aDBName.equalsIgnoreCase("eurocarbdb(nibrt)")) {
						aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
						aDBName = "EUROCarbDB (NIBRT)";
					} else if (aDBName.equalsIgnoreCase("pdb")) {
						aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
						aDBName = "PDB";

					}

					aPostURL = aPostURL + "\">";

				} else {

					if (j == 0) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
						aPostURL = "\">";
						aDBName = "CCSD";
					}

					if (aAllURLStr.equals("")) {
						aAllURLStr = aNextToken;
					} else {
						if (aDBName.equalsIgnoreCase("BCSDB")) {
							aAllURLStr = aAllURLStr + "," + aNextToken;
						} else {
							aAllURLStr = aAllURLStr + "+" + aNextToken;
						}

					}
					String aString = aPreURL + aNextToken + aPostURL
							+ aNextToken + "</a> " + ", ";
					aCombinedURLStr = aCombinedURLStr + aString;
				}
				j++;
			}

			aURLCount = aURLCount + 8;

			aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName
					+ "</a>" + ": " + aCombinedURLStr;
			aNewHTMLURL = aNewHTMLURL + aCombinedURLStr;
			if (aNewHTMLURL.length() >= 2) {
				aNewHTMLURL = aNewHTMLURL
						.substring(0, aNewHTMLURL.length() - 2);
			}
			// count the links to size the row height
			Pattern p = Pattern.compile(REGEX);
			Matcher m = p.matcher(aNewHTMLURL);
			while (m.find()) {
				aURLCount++;
			}

			itsOtherDBURLRowHeight_2 = ((aURLCount / 8) * 20) + 1;
			if (itsOtherDBURLRowHeight_2 <= 1) {
				itsOtherDBURLRowHeight_2 = 21;
			}

			if (!GPQCInfoPanel.itsIsOtherDB_RowHeight_ToBeUpdated_2) {
				GPQCInfoPanel.itsIsOtherDB_RowHeight_ToBeUpdated_2 = true;
				aTempGPQCInfoPanel.setOtherDBURL_2_Height(itsOtherDBURLRowHeight_2);
			}

			aGpqcinfo.add(new ShowURLPanel(aNewHTMLURL));
		} else {
			aGpqcinfo.add("");
		}

		// A non-empty list is read at indices 0 to 5, so it must hold at least six values. A value
		// of -1 or lower is shown as "N/A". The glycosidic and cross-ring values are paired two
		// per cell. An empty list fills the same four cells with empty strings to keep later rows
		// aligned.
		List aPercentageMatchList = itsTopFrame.getGPQCModule()
				.getPercentageMatches(theProfileNo, theProfilePepID,
						theGalmetia_1_ID, theGalmetia_2_ID);

		if (aPercentageMatchList.size() > 0) {

			aGpqcinfo.add("Single Glycosidic: "
					+ (Utility.getDoubleFromString(aPercentageMatchList.get(0)
							.toString()) > -1 ? aPercentageMatchList.get(0)
							: "N/A")
					+ "     "
					+ "Glycosidic/Glycosidic: "
					+ (Utility.getDoubleFromString(aPercentageMatchList.get(2)
							.toString()) > -1 ? aPercentageMatchList.get(2)
							: "N/A"));
			aGpqcinfo.add("Single Cross ring: "
					+ (Utility.getDoubleFromString(aPercentageMatchList.get(1)
							.toString()) > -1 ? aPercentageMatchList.get(1)
							: "N/A")
					+ "     "
					+ "Cross ring/Glycosidic: "
					+ (Utility.getDoubleFromString(aPercentageMatchList.get(3)
							.toString()) > -1 ? aPercentageMatchList.get(3)
							: "N/A"));

			aGpqcinfo
					.add((Utility.getDoubleFromString(aPercentageMatchList
							.get(4).toString()) > -1 ? aPercentageMatchList
							.get(4) : "N/A"));
			aGpqcinfo
					.add((Utility.getDoubleFromString(aPercentageMatchList
							.get(5).toString()) > -1 ? aPercentageMatchList
							.get(5) : "N/A"));
		} else {
			aGpqcinfo.add("");
			aGpqcinfo.add("");
			aGpqcinfo.add("");
			aGpqcinfo.add("");
		}
		aGpqcinfo.add(Galmetia_ID_1);
		List aList = itsTopFrame.getGalmetiaModule().getPercentageMatches(
				theGalmetia_1_ID);

		// Per-galmetia match values are used only when exactly four are returned. Otherwise two
		// empty cells keep the row count unchanged.
		if (aList != null && aList.size() == 4) {

			aGpqcinfo
					.add("Single Glycosidic: "
							+ (Utility
									.getDoubleFromString(aList.get(0)
											.toString()) > -1 ? aList.get(0)
									: "N/A") + "     "
							+ "Glycosidic/Glycosidic: "
							+ (Utility.getDoubleFromString(aList.get(2)
									.toString()) > -1 ? aList.get(2) : "N/A"));
			aGpqcinfo
					.add("Single Cross ring: "
							+ (Utility
									.getDoubleFromString(aList.get(1)
											.toString()) > -1 ? aList.get(1)
									: "N/A") + "     "
							+ "Cross ring/Glycosidic: "
							+ (Utility.getDoubleFromString(aList.get(3)
									.toString()) > -1 ? aList.get(3) : "N/A"));
		} else {
			aGpqcinfo.add("");
			aGpqcinfo.add("");
		}

		aGpqcinfo.add(Galmetia_ID_2);

		List aList_2 = itsTopFrame.getGalmetiaModule().getPercentageMatches(
				theGalmetia_2_ID);

		if (aList_2 != null && aList_2.size() == 4) {
			aGpqcinfo.add("Single Glycosidic: "
					+ (Utility.getDoubleFromString(aList_2.get(0).toString()) > -1 ? aList_2
							.get(0) : "N/A")
					+ "     "
					+ "Glycosidic/Glycosidic: "
					+ (Utility.getDoubleFromString(aList_2.get(2).toString()) > -1 ? aList_2
							.get(2) : "N/A"));
			aGpqcinfo.add("Single Cross ring: "
					+ (Utility.getDoubleFromString(aList_2.get(1).toString()) > -1 ? aList_2
							.get(1) : "N/A")
					+ "     "
					+ "Cross ring/Glycosidic: "
					+ (Utility.getDoubleFromString(aList_2.get(3).toString()) > -1 ? aList_2
							.get(3) : "N/A"));

		} else {
			aGpqcinfo.add("");
			aGpqcinfo.add("");
		}

		// Rows are rebuilt from scratch, so table indices 0 to n-1 equal positions in aGpqcinfo
		// before any button rows are inserted.
		itsSelectedGPQCInfo.deleteAllRows();

		for (int i = 0; i < aGPQCCaptionVector.size(); i++) {

			Vector aRowVector = new Vector();

			aRowVector.add(aGPQCCaptionVector.get(i));
			// Cells 2, 11 and 20 hold the coloured peptide sequence and the two galmetia sequences.
			// Their text lengths are collected to find the longest informatory value.
			if (i == 2 || i == 11 || i == 20) {
				String aTempStr = aGpqcinfo.get(i).toString();
				aInformatoryDataSizeSet.add(new Integer(aTempStr.length()));
			}

			aRowVector.add(aGpqcinfo.get(i));
			itsSelectedGPQCInfo.addRow(aRowVector);
			// The table model is notified after every added row, not once at the end.
			itsSelectedGPQCInfo.fireTableDataChanged();
		}

		// Button rows are inserted only when search parameters are given. Without them, all four
		// flags end false.
		if (theStandardSearchParameters != null) {

			boolean isA_GlycaAddedForGalmetia1 = false;
			if (theStandardSearchParameters.getAdvSrchParam()
					.getisAGlycaIncluded() && theGalmetia_1_ID != -1) {
				String aA_Glyca = this.itsTopFrame.getGalmetiaManager()
						.getA_Glyca(theGalmetia_1_ID);

				if (aA_Glyca != null && !aA_Glyca.trim().equals("")) {

					isA_GlycaAddedForGalmetia1 = true;

					JPanel aPanel = new JPanel();
					aPanel.add(new JButton(MenuBundle
							.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")));

					Vector aRowVector = new Vector();

					aRowVector.add(MenuBundle
							.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
					aRowVector.add(aPanel);

					// Index 17 is the row right after galmetia 1's other-DB row (index 16).
					this.itsSelectedGPQCInfo.insertRow(17, aRowVector);

					itsSelectedGPQCInfo.fireTableDataChanged();

					itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = true;
				}

			}
			if (!isA_GlycaAddedForGalmetia1) {
				itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;
			}

			boolean isBio_SourceAddedForGalmetia1 = false;
			if (theStandardSearchParameters.getAdvSrchParam()
					.getisBioSourceincluded() && theGalmetia_1_ID != -1) {
				String aBio_Source = this.itsTopFrame.getGalmetiaManager()
						.getBio_Source(theGalmetia_1_ID);

				if (aBio_Source != null && !aBio_Source.trim().equals("")) {

					isBio_SourceAddedForGalmetia1 = true;
					JPanel aPanel = new JPanel();
					aPanel.add(new JButton(MenuBundle
							.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")));

					Vector aRowVector = new Vector();

					aRowVector.add(MenuBundle
							.getValue("VIEW_BIOLOGICAL_SOURCE_FOR_INFO_PANEL"));
					aRowVector.add(aPanel);

					// When the galmetia 1 A-Glyca row is already at 17, the biological source row
					// goes below it at 18.
					if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						this.itsSelectedGPQCInfo.insertRow(18, aRowVector);
					} else {
						this.itsSelectedGPQCInfo.insertRow(17, aRowVector);
					}

					itsSelectedGPQCInfo.fireTableDataChanged();

					itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = true;

				}
			}
			if (!isBio_SourceAddedForGalmetia1) {
				itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;
			}

			boolean isA_GlycaAddedForGalmetia2 = false;
			if (theStandardSearchParameters.getAdvSrchParam()
					.getisAGlycaIncluded() && theGalmetia_2_ID != -1) {
				String aA_Glyca = this.itsTopFrame.getGalmetiaManager()
						.getA_Glyca(theGalmetia_2_ID);

				if (aA_Glyca != null && !aA_Glyca.trim().equals("")) {

					isA_GlycaAddedForGalmetia2 = true;
					JPanel aPanel = new JPanel();
					aPanel.add(new JButton(MenuBundle
							.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")));

					Vector aRowVector = new Vector();

					aRowVector.add(MenuBundle
							.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
					aRowVector.add(aPanel);

					// The base index 26 is right after galmetia 2's other-DB row (index 25). It is
					// shifted by one for each button row already inserted for galmetia 1: 26, 27 or
					// 28.
					if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC
							&& itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						this.itsSelectedGPQCInfo.insertRow(28, aRowVector);
					} else if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
					} else if (itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
					} else {
						this.itsSelectedGPQCInfo.insertRow(26, aRowVector);
					}
					itsSelectedGPQCInfo.fireTableDataChanged();

					itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = true;
				}

			}

			if (!isA_GlycaAddedForGalmetia2) {
				itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;
			}

			boolean isBio_SourceAddedForGalmetia2 = false;
			if (theStandardSearchParameters.getAdvSrchParam()
					.getisBioSourceincluded() && theGalmetia_2_ID != -1) {
				String aBio_Source = this.itsTopFrame.getGalmetiaManager()
						.getBio_Source(theGalmetia_2_ID);

				if (aBio_Source != null && !aBio_Source.trim().equals("")) {

					isBio_SourceAddedForGalmetia2 = true;
					JPanel aPanel = new JPanel();
					aPanel.add(new JButton(MenuBundle
							.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")));

					Vector aRowVector = new Vector();

					aRowVector.add(MenuBundle
							.getValue("VIEW_BIOLOGICAL_SOURCE_FOR_INFO_PANEL"));
					aRowVector.add(aPanel);

					// The base index is 26, plus one for each galmetia 1 button row and one more if
					// the galmetia 2 A-Glyca row was just inserted. The result ranges from 26 to 29.
					if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC
							&& itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC) {
							this.itsSelectedGPQCInfo.insertRow(29, aRowVector);
						} else {
							this.itsSelectedGPQCInfo.insertRow(28, aRowVector);
						}

					} else if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC) {
							this.itsSelectedGPQCInfo.insertRow(28, aRowVector);
						} else {
							this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
						}

					} else if (itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC) {
							this.itsSelectedGPQCInfo.insertRow(28, aRowVector);
						} else {
							this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
						}
					} else {
						if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC) {
							this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
						} else {
							this.itsSelectedGPQCInfo.insertRow(26, aRowVector);
						}

					}
					itsSelectedGPQCInfo.fireTableDataChanged();
					itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = true;
				}
			}
			if (!isBio_SourceAddedForGalmetia2) {
				itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;
			}

		} else {
			itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

			itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

			itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

			itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;
		}

		// last() throws NoSuchElementException on an empty set, so the caption vector must have at
		// least three entries, so that index 2 was measured.
		String aMaxSize = aInformatoryDataSizeSet.last().toString();
		itsMaxSizeofInformatoryData = Integer.parseInt(aMaxSize);

		itsGPQCInfoPanel.setTable();

		itsGPQCInfoPanel.setPeptideSeq(Peptide_Sequence);

		List aSelectedModificationList = itsTopFrame.getGPQCModule()
				.getPeptideModificationsList(theProfilePepID);

		itsGPQCInfoPanel.setSelectedModificationList(aSelectedModificationList);

		// The first time row 0 of either results table is selected, the whole fill runs once more.
		// The flag is set to false before the call, so the recursion stops after one extra pass.
		// It is never set back to true here, so this happens only once per frame.
		if (itsGPQCScorePanel != null
				&& (itsGPQCScorePanel.getTable().getSelectedRow() == 0)
				&& isFirstSelection_ForGPQCSearchResultsRow) {
			isFirstSelection_ForGPQCSearchResultsRow = false;
			changeGPQCInformationTable(theProfileNo, theGalmetia_1_ID,
					theGalmetia_2_ID, theProfilePepID, thePrecursorIon,
					theGlycopeptideMass, theStandardSearchParameters);
		}

		if (itsLCMSDataAnalysisSearchResultsPanel_GPQC != null
				&& (itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable()
						.getSelectedRow() == 0)
				&& isFirstSelection_ForGPQCSearchResultsRow) {
			isFirstSelection_ForGPQCSearchResultsRow = false;
			changeGPQCInformationTable(theProfileNo, theGalmetia_1_ID,
					theGalmetia_2_ID, theProfilePepID, thePrecursorIon,
					theGlycopeptideMass, theStandardSearchParameters);
		}

		// This runs after the possible re-fill, so row indexes reflect the final table, including
		// any inserted button rows.
		itsGPQCInfoPanel.updateRowIndexes();

	}

}
