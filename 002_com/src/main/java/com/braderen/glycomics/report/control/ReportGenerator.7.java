package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.gui.TopFrame;
import com.lowagie.text.Anchor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 * Builds HTML labels for peptide sequences with their modifications, and creates
 * the paging footer table for exported reports.
 */
public class ReportGenerator {

	
	/** The top frame. */
	TopFrame itsTopFrame; 	 
	
	/** The variable for cysteine modification.   */
	private boolean itsIsCysteineMod = false;
	
	/** The variable for methionine modification.   */
	private boolean itsIsMethionineMod = false;
	
	/** The variable for N Terminal modification.  */
	private boolean itsIsN_TerminalMod = false;
	
	/** The variable for C Terminal modification.   */
	private boolean itsIsC_TerminalMod = false;
	
	/** The variable for User Defined Modification.  */
	private boolean itsIsUser_TerminalMod = false;
	
	/** The variable for keeping track of the peptide records.  */
	private int itsCounter = 0;
	
	/** The variable for keeping track of the page number.  */
	private int itsPageNumber = 0;
	
	/** The variable for the last parsed value .  */
	private boolean isLastParseValue = false;
	
	/** The export image param.  */
	private ExportImageParam itsExportImageParam = null;
	
	private int itsProfileNo = -1;
	
	private boolean itsIsGPQCHTPExport = false;
	
	private int itsActionNo;
	

	/**
	 * This method is used for getting the peptide sequences which has modifications associated with it.
	 * 
	 * @return theLblString String of the peptide sequence with its modifications.
	 * */
	public String getGPQCPepSeqWithModifications(String thePepSeq,int theProfilePeptideId){
		String aLblString = "";
		
		
		List aPeptideModification  = itsTopFrame.getGPQCModule().getPeptideModificationsList(theProfilePeptideId);
		
		PeptideInfo aPeptideInfo = new PeptideInfo();
		aPeptideInfo.setPeptideSeq(thePepSeq);
		aPeptideInfo.setSelectedModificationsList(aPeptideModification);
		
		PeptideModificationsCompositeData aPeptideModificationsCompositeData = itsTopFrame.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);
		
		
		List itsSiteofGlycosylationList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideId);;
		
		
		String itsN_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedCTerminal();
		String itsCysteineModification = aPeptideModificationsCompositeData.getSelectedCysteine();
		String itsMethionineModification = aPeptideModificationsCompositeData.getSelectedMethionine();
		
		String itsUserDefinedStr = "udp";
		List aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();
		
		TreeMap aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList<Integer>();
		List itsMethionineModList =  new ArrayList<Integer>();
		List itsUserDefinedModPosList = new ArrayList<Integer>();
		List itsUserDefinedModNameList = new ArrayList<String>();
		Integer aPosition = null;
		
		// Only positions whose flag is true count as modified. The TreeMap keeps the positions in
		// ascending order.
		if(aPositionTreeMap !=null){
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		
			while(aPositionMapIterator.hasNext()){
				aPosition = (Integer)aPositionMapIterator.next();
			
				if(((Boolean)aPositionTreeMap.get(aPosition)) == true)
				itsCysteineModList.add(aPosition);
			}
		}	
		aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();
		if(aPositionTreeMap !=null){
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			
			while(aPositionMapIterator.hasNext()){
				aPosition = (Integer)aPositionMapIterator.next();
			
				if(((Boolean)aPositionTreeMap.get(aPosition ))==true)
				itsMethionineModList.add(aPosition);
			}
		}
		
		if(aUserDefinedList.size() > 0){
			for(int i = 0; i < aUserDefinedList.size(); i++){
				PeptideModification aUserPeptideModification = (PeptideModification)aUserDefinedList.get(i);
				itsUserDefinedModPosList.add(aUserPeptideModification.getModPos());
				// Empty descriptions are skipped, so the name list can be shorter than the
				// position list.
				if(!aUserPeptideModification.getModDesc().toString().equals(""))
					itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
				
			}
		}
		
		// Notations for the terminal, cysteine and methionine modifications are looked up in one
		// merged map keyed by modification name. If two maps share a name, the entry added later
		// wins.
		Map itsModificationsMap  = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
		
		

		// Each residue is copied as a single character. When one residue has several marks, they
		// follow it in this order: C-terminal, N-terminal, cysteine, methionine, user-defined.
		char[] aAminoAcidArray = thePepSeq.toCharArray();

		for( int aAminoAcidCount=0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++ ){
			boolean aIsAminoAcidAlreadyInStr = false;
			// Glycosylation sites are 1-based positions, so residue index i matches site i+1. Only
			// the first two sites in the list are highlighted in red.
			if(itsSiteofGlycosylationList.size() == 1){

				if(aAminoAcidCount+1 == (Integer)itsSiteofGlycosylationList.get(0)){
					aLblString += 	"<FONT color = \"red\">"+aAminoAcidArray[aAminoAcidCount]+"</FONT>";

					aIsAminoAcidAlreadyInStr = true;
				}
			}

			if(itsSiteofGlycosylationList.size() > 1){

				if(aAminoAcidCount+1 == (Integer)itsSiteofGlycosylationList.get(0) || aAminoAcidCount+1 == (Integer)itsSiteofGlycosylationList.get(1)){
					aLblString +=  "<FONT color = \"red\">"+aAminoAcidArray[aAminoAcidCount]+"</FONT>";

					aIsAminoAcidAlreadyInStr = true;
				}
			}

			if(aIsAminoAcidAlreadyInStr == false)
				aLblString += aAminoAcidArray[aAminoAcidCount];

			// The C-terminal notation follows the last residue. The N-terminal notation below
			// follows the first residue, so on a one-residue sequence C comes before N.
			if(aAminoAcidCount == aAminoAcidArray.length -1)
			{

				if((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) != null){
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>";
					itsIsC_TerminalMod = true;

				}

			}

			if(aAminoAcidCount == 0)
			{

				if((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification) != null){
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>";
					itsIsN_TerminalMod  = true;

				}

			}


			// Each mark is added after its residue. An empty modification name means that no mark
			// is added.
			if(itsCysteineModification.equals("")==false && itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) == true){
				if((ModificationData)itsModificationsMap.get(itsCysteineModification) != null){
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" "+"</sup>"+"</FONT>";
					itsIsCysteineMod = true;
				}
			}
			if(itsMethionineModification.equals("")==false && itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) == true){
				if((ModificationData)itsModificationsMap.get(itsMethionineModification) != null){
					aLblString +=  "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" "+"</sup>"+"</FONT>";
					itsIsMethionineMod = true;
				}
			}
			// Every user-defined position is marked with the same "udp" tag rather than its own
			// name. The names appear only in the legend.
			if(itsUserDefinedStr.equals("")==false && itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount+1)) == true){
				
				aLblString +=  "<FONT color = rgb(128,0,255)>"+"<sup>"+itsUserDefinedStr+" "+"</sup>"+"</FONT>";
				itsIsUser_TerminalMod = true;
			}
		}
		// The modification flags are fields and are not reset in this method. A flag set by an
		// earlier call still adds the Abbr heading and its legend entry on later calls.
		if(itsIsN_TerminalMod || itsIsC_TerminalMod || itsIsCysteineMod || itsIsMethionineMod || itsIsUser_TerminalMod)
			aLblString += "<br><B>Abbr: </B> <FONT color = rgb(128,0,255)>";

		// Unlike the cysteine and methionine entries, the terminal legend entries do not depend on
		// the flags. Any non-empty value other than "None" is listed.
		if(!itsN_Terminal_Modification.equals("") )
			if(!itsN_Terminal_Modification.equalsIgnoreCase("None"))
				aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+"</sup>"+itsN_Terminal_Modification + " ";

		if(!itsC_Terminal_Modification.equals("") )
			if(!itsC_Terminal_Modification.equalsIgnoreCase("None"))
				aLblString +=  "<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+"</sup>"+itsC_Terminal_Modification + " ";

		if(itsIsCysteineMod == true && !itsCysteineModification.equals("") )
			if(!itsCysteineModification.equalsIgnoreCase("None"))
				aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+"</sup>"+itsCysteineModification + " ";

		if(itsIsMethionineMod == true && !itsMethionineModification.equals("") )
			if(!itsMethionineModification.equalsIgnoreCase("None"))
				aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+"</sup>"+itsMethionineModification + " ";

		// The user-defined names are joined by taking the List's toString and cutting out the text
		// between the brackets. For example, [Ox, Me] becomes "Ox, Me". The part in parentheses is
		// added only when at least one name was collected.
		if(itsIsUser_TerminalMod == true && !itsUserDefinedStr.equals("")) {
			aLblString += "<sup>"+itsUserDefinedStr+"</sup>"+" User Defined";
		
			String aUserDefinedListStr = itsUserDefinedModNameList.toString().trim();
			String aUserDefinedStr = aUserDefinedListStr.substring(aUserDefinedListStr.indexOf('[')+1, aUserDefinedListStr.indexOf(']'));
			if(!aUserDefinedStr.equals(""))
				aLblString += " ( "+aUserDefinedStr+" ) ";
		}

		// The closing tags are always added, even when no Abbr heading was opened.
		aLblString += "</FONT><BR>";

		return aLblString;
	}		

	
	
	
	
	
	/**
	 * Gets the counter.
	 * 
	 * @return the counter
	 */
	public int getCounter() {
		return itsCounter;
	}

	/**
	 * Sets the counter.
	 * 
	 * @param theCounter
	 *            the new counter
	 */
	public void setCounter(int theCounter) {
		itsCounter = theCounter;
	}

	/**
	 * Gets the page number.
	 * 
	 * @return the page number
	 */
	public int getPageNumber() {
		return itsPageNumber;
	}

	/**
	 * Sets the page number.
	 * 
	 * @param thePageNumber
	 *            the new page number
	 */
	public void setPageNumber(int thePageNumber) {
		itsPageNumber = thePageNumber;
	}
	
	
	public String createGpQAFooterTable( String theFileName, int thePageNo, boolean isTopHeader ) throws Exception {

		// HTP exports link their index page by action number. Other exports link it by profile
		// number.
		int aProfileOrActionNo = itsProfileNo;
		
		if( itsIsGPQCHTPExport ) aProfileOrActionNo = itsActionNo;
		
		ExportImageParam aExportParam = itsExportImageParam;
		
		// This is the number of records per page. It is halved to 25 when galmetia structures are
		// exported.
		int aPageMaxLimit = 50;


		if( aExportParam.getGalmetiaStructure() )
			aPageMaxLimit = 25;;
			
		// aPageNo keeps the page number as passed in. A positive thePageNo drops by one from here
		// on. For example, 3 becomes 2, which gives a Next link to _3 and a Previous link to _1.
		int aPageNo = thePageNo;
		if( thePageNo > 0 )
			thePageNo--;


		// A negative page number marks a page reached from the end of the run. When the last
		// parsed value has arrived and the counter fills whole pages exactly (for example a
		// counter of 100 with a limit of 50), the number moves one closer to zero. So -3 becomes
		// -2.
		if( aPageNo < 0 && isLastParseValue && itsCounter%aPageMaxLimit == 0 ) 
			thePageNo = aPageNo + 1;
			


		String aTableFooter =  "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\"><tr  colspan = 5>";
		
		String aNextFooterCell = aTableFooter;
		
		// Pages numbered 0 or above get the Next or page-label cell. Negative pages get only
		// Previous and the page label.
		if( thePageNo > -1 ) {
			
			Anchor aRef = new Anchor("Next");
			aRef.setReference(theFileName+(thePageNo+1)+".html");
			
			// Only a call made with page 0 gets the single centred cell with no Next link. A call
			// made with page 1 also reaches 0 here, but it takes the next branch and gets a Next
			// link to _1.
			if( thePageNo == 0 && aPageNo == thePageNo )
				aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- "+(thePageNo + 1)+"</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_" + aProfileOrActionNo + ".html\">  Index Page</a> )</td>";
			else if( thePageNo == 0 ) 
				aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td>" + 
									"<td align =\"center\"><B>Page No.:- "+(thePageNo + 1)+"</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_" + aProfileOrActionNo + ".html\">  Index Page</a> )</td>" +
									"<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 1) +".html\"" + "><B>Next</B></a></td>";
			else
				aNextFooterCell = "<td align =\"center\"><B>Page No.:- "+(thePageNo + 1)+"</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_" + aProfileOrActionNo + ".html\">  Index Page</a> )</td>" +
									"<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 1) +".html\"" + "><B>Next</B></a></td>";
			
		}
		
		if( thePageNo > 0 || thePageNo < 0 ) {
			String aPreviousFooterCell = "";
			
			// Page 1 (or -1) links back to the base file with no suffix. Further pages link to
			// _n-1, using the absolute value so that negative page numbers work the same way.
			if( Math.abs( thePageNo) == 1 )
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\"" + theFileName + ".html\""+ "><B>Previous</B></a></td>";
			else
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\"" + theFileName + "_" + (Math.abs( thePageNo)-1) +".html\""+ "><B>Previous</B></a></td>";
			
			aTableFooter += aPreviousFooterCell;
		}
		
		if( thePageNo > -1 )
			aTableFooter += aNextFooterCell;
		else {
			// On a negative page, the page label uses the absolute value plus one. For example, -2
			// is shown as page 3. The label is left out when isTopHeader is set.
			if( !isTopHeader ) 
				aTableFooter += "<td align =\"center\"><B>Page No.:- "+(Math.abs( thePageNo) + 1)+"</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_" + aProfileOrActionNo + ".html\">  Index Page</a> )</td><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
		}
						
		aTableFooter += "<tr></table><BR>";
		
		return aTableFooter;
	}
}
