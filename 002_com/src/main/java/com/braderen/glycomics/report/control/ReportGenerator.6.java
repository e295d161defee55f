package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.gui.TopFrame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class ReportGenerator
{
	
	///////////////////////////
	//Data Members
	///////////////////////////
	
	private StandardSearchParameters itsStandardSearchParameters;
	TopFrame itsTopFrame;
	/**
	 * These flags are only ever set to true, so once a modification is shown, the legend lists it
	 * in every later call on the same instance.
	 */
	private boolean itsIsCysteineMod = false;
	private boolean itsIsMethionineMod = false;
	private boolean itsIsN_TerminalMod = false;
	private boolean itsIsC_TerminalMod = false;
	
	/************************************************************************************
	 * 
	 * Description : Used to get the links for other databases
	 * 
	 *************************************************************************************/
	
	public String getOtherDBLinks( String theOtherDB )
	{
		
		StringTokenizer aTokenizer = new StringTokenizer( theOtherDB, " ");
		String aNewHTMLURL 	= new String();
		String aString = new String();
		String aAllURLStr 	= new String();
		String aCombinedURLStr 	= "";
		boolean isCCSD			= false;
		int j=0;
		String aDBName 	= "";
		String aPreURL 	= "";
		String aPostURL	= "";
		int aURLCount	= 0;
		
		while (aTokenizer.hasMoreTokens())
		{
			String aNextToken = aTokenizer.nextToken();
			
			if( aNextToken.equals( ";" ))
			{
				//The delimiter closes the links of the current database
				
				aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + 
						"</a>" + ": " + aCombinedURLStr;
				
				// Takes the trailing ", " off the per-identifier links before the line break, so
				// every earlier database line ends without a comma; at the end of input the final
				// two characters of the whole result are cut instead.
				aNewHTMLURL = aNewHTMLURL + aCombinedURLStr.substring( 0, aCombinedURLStr.length() - 2) + "<BR>";
				aAllURLStr = "";
				aCombinedURLStr = "";
				aURLCount += 6;
				aPostURL = "";
			}
			else if( aNextToken.indexOf( ":" ) != -1 )
			{
				
				// A token containing ":" names a database; only the last character is dropped, so
				// "kegg:" gives "kegg", but a colon elsewhere in the token leaves the name
				// unmatched and only the earlier URL parts carry over.
				aDBName = aNextToken.substring( 0, (aNextToken.length() - 1 ));
				
				if( aDBName.equals( "glycosciences.de" ))
				{
					aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
					aPostURL = "&show=1#struct";
					aDBName = "GLYCOSCIENCES.de";
				}
				else if( aDBName.equals( "carbbank" ))
				{
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aDBName = "CCSD";
				}
				else if( aDBName.equals( "bcsdb" ))
				{
					aPreURL = "<a href=\"http://www.glyco.ac.ru/bcsdb3/search_id.php?mode=record&id_list=";
					aDBName = "BCSDB";
				}
				else if( aDBName.equals( "cfg" ))
				{
					aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
					aPostURL = "&sideMenu=no";
					aDBName = "CFG";
				}
				else if( aDBName.equals( "glyaffinity" ))
				{
					aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
					aDBName = "GlyAffinity";
				}
				else if( aDBName.equals( "glycobase(lille)" ))
				{
					aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
					aDBName = "GlycoBase (Lille)";
				}
				else if( aDBName.equals( "kegg" ))
				{
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
					aDBName = "KEGG";
				}
				else if( aDBName.equals( "GlycomeDB" ))
				{
					aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
				}
				else if( aDBName.equals( "JCGGDB" ))
				{
					aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
				}
				else if( aDBName.equals( "LipidBank" ))
				{
					aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
				}
				else if( aDBName.equals( "eurocarbdb(ebi)" ))
				{
					aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (EBI)";
				}
				else if( aDBName.equals( "eurocarbdb(nibrt)" ))
				{
					aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (NIBRT)";
					
				}
				else if( aDBName.equals( "pdb" ))
				{
					aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
					aDBName = "PDB";
				}
				// The closing quote and bracket are appended, not assigned, so an unknown name
				// keeps the previous database's prefix, and a name that sets no suffix keeps the
				// suffix built so far until the next ";" clears it.
				aPostURL = aPostURL + "\">";
			}
			else 
			{
				// to form one string with all the identifiers of the current database
				
				if( j == 0 )
				{
					// Without a preceding database name, the identifiers are taken as CCSD
					
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aPostURL = "\">";
					aDBName = "CCSD";
				}
				
				if( aAllURLStr.equals( "" ))
				{
					aAllURLStr = aNextToken;
				}
				else
				{
					// Identifiers are joined with "+" so the leading link for the database covers
					// all of them at once, e.g. "G1 G2" gives "G1+G2".
					aAllURLStr = aAllURLStr + "+" + aNextToken;
				}
				
				String aString1 = aPreURL;
				String aString2 = aPostURL;
				// Each identifier also gets its own link, with the identifier as the link text,
				// added after the combined link.
				aString = aString1 + aNextToken +
							aString2 + aNextToken + "</a> " + ", ";
				
				aCombinedURLStr += aString;
			}
					
			j++;
		}//end of while loop
		
		// The input need not end with ";", so the last database's links are closed here the same
		// way the delimiter closes them.
		aURLCount += 6;
		aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + 
				"</a>" + ": " + aCombinedURLStr;
		
		aNewHTMLURL = aNewHTMLURL + aCombinedURLStr;
		
		//removing the trailing comma
		if( aNewHTMLURL.length() >= 2 )
			aNewHTMLURL = aNewHTMLURL.substring( 0, (aNewHTMLURL.length() - 2) );
		
		return aNewHTMLURL;
		
	}
	
	/************************************************************************************
	 * 
	 * Description: Gets the peptide sequence. The amino acid at the site of glycosylation
	 * 				is highlighted in red and the modifications are shown as superscripts
	 * 
	 * Parameters: Input param:-
	 *				the peptide sequence
	 *
	 *************************************************************************************/
	
	private String getPepSeqWithModifications( String thePepSeq )
	{
		String aLblString = "";
		PeptideParameter aPeptideParameter = 
			itsStandardSearchParameters.getPeptideParameter();
		
		// Positions are 1-based, so the loop index is compared as index + 1; a value of 0 or past
		// the end colours nothing.
		int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
		String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
		
		aPeptideParameter.isSiteOfGlycosylation();
		TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		Integer aPosition;
		
		if( aPositionTreeMap != null )
		{
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			
			while (aPositionMapIterator.hasNext())
			{
				aPosition = (Integer)aPositionMapIterator.next();
				
				// Only positions mapped to true are marked; the value must be a Boolean, or the
				// cast throws.
				if( ((Boolean)aPositionTreeMap.get( aPosition )).booleanValue() == true )
				{
					itsCysteineModList.add( aPosition );
				}
			}
		}		
		
		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		
		if( aPositionTreeMap != null )
		{
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			
			while (aPositionMapIterator.hasNext())
			{
				aPosition = (Integer)aPositionMapIterator.next();
				
				if( ((Boolean)aPositionTreeMap.get( aPosition )).booleanValue() == true )
				{
					itsMethionineModList.add( aPosition );
				}
			}
		}
		
		
		// putAll writes into the map returned for C-terminal modifications, so the other maps are
		// merged into it; a name in more than one map keeps the methionine entry, then cysteine,
		// then N-terminal.
		Map itsModificationsMap = 
			itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		
		itsModificationsMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap() );
		itsModificationsMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap() );
		itsModificationsMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap() );
		
		
		char[] aAminoAcidArray = thePepSeq.toCharArray();
		boolean aIsAminoAcidAlreadyInStr = false;
		
		for ( int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++)
		{
			aIsAminoAcidAlreadyInStr = false;
			
			if( ( aAminoAcidCount + 1 ) == itsSiteofGlycosylation )
			{
				aLblString = aLblString + "<FONT color = \"red\">" + aAminoAcidArray[aAminoAcidCount] + "</FONT>";
				aIsAminoAcidAlreadyInStr = true;
			}
			
			if( ! aIsAminoAcidAlreadyInStr )
			{
				aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
			}
			
			// The C-terminal notation is written after the last residue; on a one-residue peptide
			// it comes before the N-terminal notation.
			if( ( aAminoAcidCount == ( aAminoAcidArray.length - 1 )) && ( ((ModificationData)itsModificationsMap.get( itsC_Terminal_Modification )) != null))
			{
				aLblString = aLblString + "<FONT color = rgb(128,0,255)>" + "<sup>" + 
					((ModificationData)itsModificationsMap.get( itsC_Terminal_Modification )).getNotation() + " " + "</sup>" + "</FONT>";
				itsIsC_TerminalMod = true;
			}
			
			// The N-terminal notation is written after the first residue rather than before it.
			if( ( aAminoAcidCount == 0 ) && ( ((ModificationData)itsModificationsMap.get( itsN_Terminal_Modification )) != null ))
			{
				aLblString = aLblString + "<FONT color = rgb(128,0,255)>" + "<sup>" + 
					((ModificationData)itsModificationsMap.get( itsN_Terminal_Modification )).getNotation() + " " + "</sup>" + "</FONT>";
				itsIsN_TerminalMod = true;
			}
			
			// A superscript appears only when the residue's position was marked and its
			// modification name is found in the merged map.
			if( 	( ! itsCysteineModification.equals( "" ) ) 
					&& ( itsCysteineModList.contains( new Integer( aAminoAcidCount + 1) ))
					&& ((ModificationData)itsModificationsMap.get( itsCysteineModification )) != null )
			{
				aLblString = aLblString + "<FONT color = rgb(128,0,255)>" + "<sup>" + 
				((ModificationData)itsModificationsMap.get( itsCysteineModification )).getNotation() + " " + "</sup>" + "</FONT>";
				itsIsCysteineMod = true;
			}
			
			if( 	( ! itsMethionineModification.equals( "" ) ) 
					&& ( itsMethionineModList.contains( new Integer( aAminoAcidCount + 1) ))
					&& ((ModificationData)itsModificationsMap.get( itsMethionineModification )) != null	)
			{
				aLblString = aLblString + "<FONT color = rgb(128,0,255)>" + "<sup>" + 
				((ModificationData)itsModificationsMap.get( itsMethionineModification )).getNotation() + " " + "</sup>" + "</FONT>";
				itsIsMethionineMod = true;
			}
			
		}
		
		//Now appending all the modifications, after the peptide sequence
		aLblString = aLblString + "<br>" + " <FONT color = rgb(128,0,255)>";
		// The legend looks the notation up without a null check, so a selected name that is not
		// "None" must be in the map, or this throws.
		if( 	! itsN_Terminal_Modification.equals( "" ) &&
				! itsN_Terminal_Modification.equalsIgnoreCase( "None" ) )		
		{
			aLblString = aLblString + "<sup>" + 
				((ModificationData)itsModificationsMap.get( itsN_Terminal_Modification )).getNotation() + "</sup>" + itsN_Terminal_Modification + " ";
		}
		
		if( 	! itsC_Terminal_Modification.equals( "" ) &&
				! itsC_Terminal_Modification.equalsIgnoreCase( "None" ) )
		{
			aLblString = aLblString + "<sup>" +
				((ModificationData)itsModificationsMap.get( itsC_Terminal_Modification )).getNotation() + "</sup>" + itsC_Terminal_Modification + " ";
		}
		
		// Cysteine and methionine entries need the flags, so they are listed only when some
		// residue showed them, unlike the terminal ones.
		if( 	itsIsCysteineMod == true && 
				! itsCysteineModification.equals( "" ) &&
				! itsCysteineModification.equalsIgnoreCase( "None" ) )
		{
			aLblString = aLblString + "<sup>" + 
			((ModificationData)itsModificationsMap.get( itsCysteineModification )).getNotation() + "</sup>" + itsCysteineModification + " ";		
		}
		
		if( 	itsIsMethionineMod == true && 
				! itsMethionineModification.equals( "" ) &&
				! itsMethionineModification.equalsIgnoreCase( "None" ) )
		{
			aLblString = aLblString + "<sup>" +
				 ((ModificationData)itsModificationsMap.get( itsMethionineModification )).getNotation() + "</sup>" + itsMethionineModification + " ";
		}
		
		aLblString += "</FONT>";
		
		return aLblString;
	}
	
}//end of class
