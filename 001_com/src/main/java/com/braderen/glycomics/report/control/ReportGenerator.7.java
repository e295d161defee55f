package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.HTMLHelper;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.manager.ManagerFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("unchecked")
public class ReportGenerator {
    
    //flags set when the matching modification was written into the peptide label
    private boolean itsIsCysteineMod = false;
    private boolean itsIsMethionineMod = false;
    private boolean itsIsN_TerminalMod = false;
    private boolean itsIsC_TerminalMod = false;
    private boolean itsIsUser_TerminalMod = false;
    
    //counter to store the row numbers
    private int itsCounter = 0;
    
    //current page number
    private int itsPageNumber = 0;
    
    //indicates whether the last value has been parsed
    private boolean isLastParseValue = false;
    
    //export settings of the report
    private ExportImageParam itsExportImageParam = null;
    
    //profile number used in the index page link
    private int itsProfileNo = -1;
    
    //indicates whether from gpqc html page export scenario
    private boolean itsIsGPQCHTPExport = false;
    
    //action number used in the index page link for the html page export
    private int itsActionNo;
    
    /**
     *This function builds the HTML label of the peptide sequence with its glycosylation sites and modifications
     * @param thePeptideSeq peptide sequence
     * @param theProfilePeptideId int profile peptide id
     * @return new sequence string
     **/
    public String getGPQCPepSeqWithModifications(String thePeptideSeq, int theProfilePeptideId)
    {
        List aPeptideModificationList = ManagerFactory.getGPQCManager().getPeptideModificationsList(theProfilePeptideId);
        
        PeptideInfo aPeptideInfo = new PeptideInfo();
        aPeptideInfo.setPeptideSeq(thePeptideSeq);
        aPeptideInfo.setSelectedModificationsList(aPeptideModificationList);
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = ManagerFactory.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);
        //for N-Terminal, C-Terminal, Cysteine and Methionine modifications
        String aLblString = "";
        List itsSiteofGlycosylationList = ManagerFactory.getGPQCManager().getGSiteList(theProfilePeptideId);
        
        String itsN_Terminal_Modification =  aPeptideModificationsCompositeData.getSelectedNTerminal();
        String itsC_Terminal_Modification =  aPeptideModificationsCompositeData.getSelectedCTerminal();
        String itsCysteineModification =  aPeptideModificationsCompositeData.getSelectedCysteine();
        String itsMethionineModification =  aPeptideModificationsCompositeData.getSelectedMethionine();
        
        String itsUserDefinedStr= "udp";
        List aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();
        TreeMap aPositionTreeMap= aPeptideModificationsCompositeData.getPosOfModifiedCysteine();
        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        List itsUserDefinedModPosList = new ArrayList();
        List itsUserDefinedModNameList = new ArrayList();
        
        // A TreeMap iterates its keys in ascending order, so the position lists stay sorted. Only
        // positions mapped to true are kept.
        if(aPositionTreeMap != null && aPositionTreeMap.size() > 0)
        {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while ( aPositionMapIterator.hasNext() )
            {
                Integer aPosition = (Integer) aPositionMapIterator.next();

                if(  ((Boolean)aPositionTreeMap.get(aPosition)).booleanValue() )
                {
                    itsCysteineModList.add(aPosition);
                }
            }
        }
        aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();
        if(aPositionTreeMap != null && aPositionTreeMap.size() > 0)
        {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while ( aPositionMapIterator.hasNext() )
            {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if(  ((Boolean)aPositionTreeMap.get(aPosition)).booleanValue() )
                {
                    itsMethionineModList.add(aPosition);
                }
            }
        }
        // A user-defined modification always contributes its position. Its description is kept
        // only when it is non-empty, so the name list can be shorter than the position list.
        if(aUserDefinedList.size() > 0 )
        {
            for(int i = 0; i < aUserDefinedList.size(); i++)
            {
                PeptideModification aUserPeptideModification =  (PeptideModification)aUserDefinedList.get(i);
                itsUserDefinedModPosList.add(new Integer(aUserPeptideModification.getModPos()));
                if( !aUserPeptideModification.getModDesc().toString().equals(""))
                    itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
            }
        }
        
        //getting modf prop map
        Map itsModificationsMap = ManagerFactory.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        // The four modification maps are merged by name. If a name appears in more than one map,
        // the later putAll wins, so methionine entries override cysteine, cysteine override
        // N-terminal, and N-terminal override C-terminal.
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        
        char[] aAminoAcidArray = thePeptideSeq.toCharArray();
        //loop to form string with modifications     
        boolean aIsAminoAcidAlreadyInStr = true;
        
        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++)
        {   
            aIsAminoAcidAlreadyInStr = false;
            //adding amino acid to string and appending red color for glycosylation site
            if(itsSiteofGlycosylationList.size() ==1 && aAminoAcidCount+1 == ((Integer)itsSiteofGlycosylationList.get(0)).intValue() )
            {
                aLblString += "<FONT color = \"red\">" + aAminoAcidArray[aAminoAcidCount] + "</FONT>";
                // This flag keeps the plain append below from writing the same residue a second
                // time.
                aIsAminoAcidAlreadyInStr = true;
            }
            
            //adding amino acid to string and appending red color for the first two glycosylation sites
            if( (itsSiteofGlycosylationList.size() >1 && aAminoAcidCount+1 == ((Integer)itsSiteofGlycosylationList.get(0)).intValue()) || (itsSiteofGlycosylationList.size() >1 && aAminoAcidCount+1 == ((Integer)itsSiteofGlycosylationList.get(1)).intValue()))
            {      
                aLblString += "<FONT color = \"red\">" + aAminoAcidArray[aAminoAcidCount] + "</FONT>";
                aIsAminoAcidAlreadyInStr = true;
            }
            
            //adding amino acid to string
            if (!aIsAminoAcidAlreadyInStr)
                aLblString += aAminoAcidArray[aAminoAcidCount];
            
            //Adding C-Terminal notation
            if(aAminoAcidCount == aAminoAcidArray.length -1 && (ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) !=null)
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+ ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + " " +"</sup>"+ "</FONT>";
                itsIsC_TerminalMod = true;
            }
            
            //Adding N-Terminal notation
            if(aAminoAcidCount == 0 && (ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)!=null)
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + " "+"</sup>"+"</FONT>";
                itsIsN_TerminalMod = true;
            }
            
            //Adding Cysteine Modification notation
            if(!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsCysteineModification) !=null)
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+ ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + " "+"</sup>"+ "</FONT>";
                itsIsCysteineMod = true;
            }
            
            //Adding Methionine Modification notation
            if(!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsMethionineModification)!=null)
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + " "+"</sup>"+ "</FONT>";
                itsIsMethionineMod = true;
            }
            
            //Adding User Defined Modification notation
            if(!itsUserDefinedStr.equals("") && itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount+1)))
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+itsUserDefinedStr + " "+"</sup>"+ "</FONT>";
                itsIsUser_TerminalMod = true;
            }
        }
        
        //Adding Notation names
        if (itsIsN_TerminalMod || itsIsC_TerminalMod || itsIsCysteineMod || itsIsMethionineMod || itsIsUser_TerminalMod)
            aLblString += "<br><B>Abbr: </B> <FONT color = rgb(128,0,255)>" ;
        // Any N-terminal name other than empty or "None" must be a key of the merged map. Its
        // notation is looked up here without a null check.
        if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None"))
            aLblString += "<sup>" + ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + "</sup>" + itsN_Terminal_Modification +" ";
        if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None"))
            aLblString += "<sup>" + ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + "</sup>" + itsC_Terminal_Modification + " ";
        
        // Unlike the terminal entries, cysteine and methionine abbreviations appear only when a
        // marker was actually written in the sequence.
        if(itsIsCysteineMod && !itsCysteineModification.equals("") && !itsCysteineModification.equalsIgnoreCase("None"))
            aLblString += "<sup>" + ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + "</sup>" + itsCysteineModification+ " ";
        
        if(itsIsMethionineMod && !itsMethionineModification.equals("") && !itsMethionineModification.equalsIgnoreCase("None"))
            aLblString += "<sup>" + ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + "</sup>" + itsMethionineModification+ " ";
        
        if(itsIsUser_TerminalMod && !itsUserDefinedStr.equals(""))
        {
            aLblString += "<sup>" + itsUserDefinedStr + "</sup>" + " User Defined";
            //strip the surrounding brackets of the list text
            String aUserDefinedListStr = itsUserDefinedModNameList.toString().trim() ;
            // A list's text form looks like "[a, b]", so this keeps "a, b". An empty name list
            // gives "[]", which becomes "" and suppresses the bracketed part.
            String aUserDefinedStr = aUserDefinedListStr.substring(aUserDefinedListStr.indexOf('[') + 1 ,aUserDefinedListStr.indexOf(']'));
            if(!aUserDefinedStr.equals(""))
                aLblString += " ( " + aUserDefinedStr + " ) ";
        }

        aLblString += "</FONT>" + "<BR>";
        return aLblString;
    }
    
    /**
     *This function getter method for itsCounter
     * @return int itsCounter
     **/
    public int getCounter() {
        return itsCounter;
    }

    /**
     *This function setter method for itsCounter
     * @param itsCounter int target type
     **/
    public void setCounter(int itsCounter) {
        this.itsCounter = itsCounter;
    }
    
    /**
     *This function returns Page number.
     * @return int itsPageNumber page number
     **/
    public int getPageNumber() {
        return itsPageNumber;
    }

    /**
     *This function setter method for page no.
     * @param itsPageNumber int target type
     **/
    public void setPageNumber(int itsPageNumber) {
        this.itsPageNumber = itsPageNumber;
    }
    
    /**
     *This function creates the navigation table used as header or footer of a paged report page
     * @param theFileName the string target type
     * @param thePageNo the int page no
     * @param isTopHeader boolean is top header
     * @return String aTableFooter navigation table
     **/
    public String createGpQAFooterTable(String theFileName, int thePageNo, boolean isTopHeader ) throws Exception 
    {
        //the html page export links to the index by action number
        int aProfileOrActionNo = itsProfileNo;
        if(itsIsGPQCHTPExport)
            aProfileOrActionNo = itsActionNo;
        
        ExportImageParam aExportParam = itsExportImageParam;
        // Rows per page are 50, or 25 when galmetia structures are exported. The counter is tested
        // against this size further down.
        int aPageMaxLimit = 50;
        if(aExportParam.getGalmetiaStructure())
        {
            aPageMaxLimit = 25;
        }
        
        //to store the current page value
        
        int aPageNo = thePageNo;
        //step back one page for the link numbering
        if (thePageNo > 0)
            thePageNo--;
        
        // A negative page number marks a page with no Next link. When the last value has been
        // parsed and the row count fills whole pages exactly, the number moves one step toward
        // zero. For example, -3 becomes -2.
        if (aPageNo < 0 && isLastParseValue && itsCounter % aPageMaxLimit ==0 )
            thePageNo = aPageNo + 1;
        
        String aTableFooter = "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\">"+ "<tr  colspan = 5>";
        
        String aNextFooterCell =  aTableFooter; 
        
        HTMLHelper aHTMLHelper = new HTMLHelper();
        if (thePageNo > -1) {
            aHTMLHelper.getAnchorTag("Next", theFileName + (thePageNo+1) + ".html", true,"");
            // Only an input of 0 reaches this case. It shows the page number and index link with
            // no Next link.
            if (thePageNo == 0 && aPageNo == thePageNo)
               aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- "+(thePageNo+1)+ "</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_"+aProfileOrActionNo+".html\">  Index Page" + "</a> )" +"</td>";
            else
            {
                // An input of 1 becomes 0 here. This page is the base file and has a Next link to
                // "_1".
                if (thePageNo == 0)
                {
                     aNextFooterCell =  "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td><td align =\"center\"><B>Page No.:- "+(thePageNo+1)+ "</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_"+aProfileOrActionNo+".html\">  Index Page" + "</a> )" +"</td><td colspan = 2 align =\"right\"> " + "<a href=\""+theFileName+"_"+(thePageNo+1)+ ".html\"" + "><B>Next</B></a>" +"</td>";  
                }
                else
                    aNextFooterCell = "<td align =\"center\"><B>Page No.:- "+(thePageNo+1)+ "</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_"+aProfileOrActionNo+".html\">  Index Page" + "</a> )" +"</td><td colspan = 2 align =\"right\"> " + "<a href=\""+theFileName+"_"+(thePageNo+1)+ ".html\"" + "><B>Next</B></a>" +"</td>";
                   
            }
        }
        // Every page except number 0 gets a Previous link. Negative numbers use their absolute
        // value.
        if (thePageNo > 0 || thePageNo < 0 ) {  
            String aPreviousFooterCell = "";
            // Page 1 links back to the unsuffixed base file. For a higher value n, the link goes
            // to "_" + (n-1). For example, -3 links to "_2".
            if (Math.abs(thePageNo) == 1)
                aPreviousFooterCell =  "<td colspan = 2 align =\"left\"> " + "<a href=\""+theFileName+".html\"" + "><B>Previous</B></a>" +"</td>";  
            else 
                aPreviousFooterCell =  "<td colspan = 2 align =\"left\"> " + "<a href=\""+theFileName+"_"+(Math.abs(thePageNo)-1)+ ".html\"" + "><B>Previous</B></a>" +"</td>";      
            aTableFooter += aPreviousFooterCell;
        }

        // A non-negative number gets the Next cell built above. A negative number gets only a
        // page-number cell, and only in the bottom table. The page shown is |n|+1, so -2 displays
        // page 3.
        if ( thePageNo > -1)
            aTableFooter+= aNextFooterCell;
        else if(!isTopHeader)
            aTableFooter += "<td align =\"center\"><B>Page No.:- "+(Math.abs(thePageNo)+1)+ "</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_"+aProfileOrActionNo+".html\">  Index Page</a> )" + "</td>"+"<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"</td>";
        
        aTableFooter += "<tr></table><BR>";
        return aTableFooter;
    }
}
