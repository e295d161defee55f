package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.manager.ManagerFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class ReportGenerator {

	private StandardSearchParameters itsStandardSearchParameters;
	private boolean itsIsCysteineMod = false; 
	private boolean itsIsMethionineMod = false; 
	private boolean itsIsN_TerminalMod = false; 
	private boolean itsIsC_TerminalMod = false;

	/**
	 * Builds HTML links from a space separated list: a token ending in ':' names a database,
	 * a ';' token closes that database's group and every other token is an identifier.
	 */
	public String getOtherDBLinks(String theOtherDB) {

		StringTokenizer aTokenizer = new StringTokenizer(theOtherDB, " ");

		String aNewHTMLURL = new String();

		String aNextToken = new String();
		String aAllURLStr = new String();
		String aCombinedURLStr = "";
		boolean isCCSD = false;
		int j = 0;

		String aDBName = "";

		String aPreURL = "";

		String aPostURL = "";

		int aURLCount = 0;
		while (aTokenizer.hasMoreTokens()) {			
			aNextToken = aTokenizer.nextToken();
			if(aNextToken.equals(";")) {
				// Closing a group puts the combined link to every identifier of the database
				// first, labelled with the display name, followed by one link per identifier. For
				// example "kegg: G1 G2 ;" gives a link to "G1+G2" named KEGG, then links for G1
				// and G2.
				aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + "</a>"+ ": " + aCombinedURLStr;
				// Cuts the trailing ", " left after the last identifier link before the group's
				// line break.
				aNewHTMLURL += aCombinedURLStr.substring(0, aCombinedURLStr.length()-2) + "<BR>";
				aAllURLStr = "";
				aCombinedURLStr = "";
				// Only counted here and at the end and never read.
				aURLCount+=6;
				aPostURL = "";
			}
			else if (aNextToken.indexOf(":") != -1) {
				// Drops only the last character, so the colon has to end the token. A token with a
				// colon elsewhere loses its final character instead.
				aDBName = aNextToken.substring(0, aNextToken.length()-1);

				if(aDBName.equals("glycosciences.de")) {

					aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
					aPostURL = "&show=1#struct";
					aDBName = "GLYCOSCIENCES.de";

				}  else if(aDBName.equals("carbbank")) {

					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aDBName = "CCSD";

				}  else if(aDBName.equals("bcsdb")) {

					aPreURL = "<a href=\"http://www.glyco.ac.ru/bcsdb3/search_id.php?mode=record&id_list=";
					aDBName = "BCSDB";

				} else if(aDBName.equals("cfg")) {

					aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
					aPostURL = "&sideMenu=no";
					aDBName = "CFG";  

				} else if(aDBName.equals("glyaffinity")) {

					aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
					aDBName = "GlyAffinity";  

				} else if(aDBName.equals("glycobase(lille)")) {

					aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
					aDBName = "GlycoBase (Lille)";  

				} else if(aDBName.equals("kegg")) {

					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
					aDBName = "KEGG";  

				} else if(aDBName.equals("GlycomeDB")) {

					aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";

				} else if(aDBName.equals("JCGGDB")) {

					aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";

				} else if(aDBName.equals("LipidBank")) {

					aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";

				} else if(aDBName.equals("eurocarbdb(ebi)")) {

					aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (EBI)";  

				} else if(aDBName.equals("eurocarbdb(nibrt)")) {

					aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (NIBRT)";  

				} else if(aDBName.equals("pdb")) {

					aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
					aDBName = "PDB";  

				} 
				// The suffix is appended rather than replaced, so a database without its own
				// suffix still ends its href with the quote and '>'. Every branch of the ';' case
				// clears the suffix, so at most one closing quote belongs to each group.
				aPostURL += "\">";

			} else {
				// An identifier given as the very first token, before any database name, is
				// treated as a carbbank entry shown as CCSD.
				if(j == 0) {
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aPostURL = "\">";
					aDBName= "CCSD";
				}
				if(aAllURLStr.equals(""))
					aAllURLStr = aNextToken;
				else
					aAllURLStr += "+" + aNextToken;

				String aString = aPreURL + aNextToken + aPostURL + aNextToken + "</a> "+ ", ";
				aCombinedURLStr += aString;
			}				
			j++;
		}

		aURLCount +=6;
		aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + "</a>"+ ": " + aCombinedURLStr;

		aNewHTMLURL += aCombinedURLStr;
		if(aNewHTMLURL.length() >=2)
			aNewHTMLURL = aNewHTMLURL.substring(0, aNewHTMLURL.length()-2);

		// Removes the last two characters, meant for the trailing ", " left by the final
		// identifier. With no tokens the result is "</a>: ", which becomes "</a>".
		return aNewHTMLURL;
	}

	private String getPepSeqWithModifications(String thePepSeq) {
		String aLblString = "";

		PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();

		int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();

		String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();		
		String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
		String itsMethionineModification = aPeptideParameter.getSelectedMethionine();

		Iterator aModificationMapIterator;
		Integer aPosition;

		// The result of this call is discarded.
		aPeptideParameter.isSiteOfGlycosylation();

		TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();

		if(aPositionTreeMap != null) {
			aModificationMapIterator = aPositionTreeMap.keySet().iterator();
			while(aModificationMapIterator.hasNext()) {
				aPosition = (Integer)aModificationMapIterator.next();
				if((Boolean)aPositionTreeMap.get(aPosition)) {
					itsCysteineModList.add(aPosition);
				}
			}
		}

		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		if(aPositionTreeMap != null) {
			aModificationMapIterator = aPositionTreeMap.keySet().iterator();
			while(aModificationMapIterator.hasNext()) {
				aPosition = (Integer)aModificationMapIterator.next();
				if((Boolean)aPositionTreeMap.get(aPosition)) {
					itsMethionineModList.add(aPosition);
				}
			}
		}

		// The C-terminal map returned here receives the other three maps through putAll. If the
		// manager hands back its own map, that map keeps the added entries between calls. When a
		// name appears in more than one map, the entry added last wins.
		Map itsModificationsMap = ManagerFactory.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();

		itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		int aAminoAcidCount = 0;
		char [] aAminoAcidArray = thePepSeq.toCharArray();
		boolean aIsAminoAcidAlreadyInStr;
		// Positions held by the search parameters are 1-based, so index i is compared with i + 1
		// throughout.
		for(aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {	
			aIsAminoAcidAlreadyInStr = false;

			if(aAminoAcidCount+1 == itsSiteofGlycosylation) {
				aLblString += "<FONT color = \"red\">"+ aAminoAcidArray[aAminoAcidCount] + "</FONT>";
				aIsAminoAcidAlreadyInStr = true;				
			}
			if(!aIsAminoAcidAlreadyInStr)
				aLblString += aAminoAcidArray[aAminoAcidCount];			

			// The C-terminal superscript is placed after the last residue and the N-terminal one
			// after the first. For a one-residue peptide both follow the same letter, C-terminal
			// first.
			if(aAminoAcidCount == aAminoAcidArray.length-1) {
				if((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>" + ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + " " +  "</sup>" + "</FONT>";
					itsIsC_TerminalMod = true;
				}
			}
			if(aAminoAcidCount == 0) {
				if ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>" + ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + " " +  "</sup>" + "</FONT>";
					itsIsN_TerminalMod = true;
				}
			}

			// A cysteine or methionine mark is added only at positions whose flag in the position
			// map is true, and only when a modification is selected.
			if(!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount+1))) {
				if ((ModificationData)itsModificationsMap.get(itsCysteineModification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>" + ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + " " +  "</sup>" + "</FONT>";					
					itsIsCysteineMod = true;
				}
			}
			if(!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount+1))) {

				if ((ModificationData)itsModificationsMap.get(itsMethionineModification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>" + ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + " " +  "</sup>" + "</FONT>";
					itsIsMethionineMod = true;
				}
			}
		}
		aLblString += "<br> <FONT color = rgb(128,0,255)>";

		// Any name other than "" or "None" is looked up with no null check, so a selected terminal
		// modification that is missing from the merged map throws a NullPointerException.
		if(itsN_Terminal_Modification.equals("") || itsN_Terminal_Modification.equalsIgnoreCase("None")) {

		} else {
			aLblString +=  "<sup>" + ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + "</sup>" + itsN_Terminal_Modification +" ";
		} 

		if(itsC_Terminal_Modification.equals("") || itsC_Terminal_Modification.equalsIgnoreCase("None")) {

		} else {
			aLblString +=  "<sup>" + ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + "</sup>" + itsC_Terminal_Modification +" ";
		} 

		// The cysteine and methionine legends appear only when a mark was placed. These flags are
		// fields and are never reset, so once set they stay true for later calls on the same
		// instance.
		if(itsIsCysteineMod) {
			if(itsCysteineModification.equals("") || itsCysteineModification.equalsIgnoreCase("None")) {

			} else {
				aLblString +=  "<sup>" + ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + "</sup>" + itsCysteineModification +" ";
			} 
		}

		if(itsIsMethionineMod) {
			if(itsMethionineModification.equals("") || itsMethionineModification.equalsIgnoreCase("None")) {

			} else {
				aLblString +=  "<sup>" + ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + "</sup>" + itsMethionineModification +" ";
			} 
		}

		aLblString += "</FONT>";

		return aLblString;
	}
}
