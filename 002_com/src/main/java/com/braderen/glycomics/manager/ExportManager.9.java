package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.lowagie.text.Anchor;
import com.lowagie.text.Cell;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.JOptionPane;

/**
 * Exports results either as CEF, as image reports (HTML pages split across linked files) or as
 * text. The export form is picked by run() from the TopFrame export state. Selection data such as
 * the peptide ID map, the galmetia list and the fragment count is supplied through the setters
 * before the export runs.
 */
public class ExportManager implements Runnable{
	private TopFrame itsTopFrame;
    private Map itsSelPepIDMap;
	private List itsPepGlycansList;
    private int itsTotalSelectedFragCount;
	private String itsFileChooserTextFieldData;
	private boolean itsIsCysteineMod = false;
	private boolean itsIsMethionineMod = false;
	private boolean itsIsN_TerminalMod = false;
	private boolean itsIsC_TerminalMod = false;
	private int itsSelectedProfileNo;
	
    /**
     * Builds an HTML label for the peptide sequence. The glycosylation site is shown in red, and
     * each modification notation is shown as a superscript after its residue. A legend line
     * follows that pairs each notation with its modification name. Positions from the parameters
     * are 1-based, so they are compared with the array index plus one.
     */
    private String getPepSeqWithModifications(String thePepSeq) {

	    String aLblString = "";
	    PeptideParameter aPeptideParameter = itsTopFrame.getGalmetiaManager().getPeptideParameter();
	    int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
		String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
		aPeptideParameter.isSiteOfGlycosylation();
		TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		
		if(aPositionTreeMap != null) {
		    Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		    while(aPositionMapIterator.hasNext()){
				
			    Integer aPosition = (Integer) aPositionMapIterator.next();				
			    // Only positions mapped to true count as modified. Unboxing the value throws if a
			    // position is mapped to null.
			    if((Boolean)aPositionTreeMap.get(aPosition)){
			        itsCysteineModList.add(aPosition);
			    }			
		    }
		}
		
		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		if(aPositionTreeMap != null) {
		    Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		    while(aPositionMapIterator.hasNext()){
				
				
			    Integer aPosition = (Integer) aPositionMapIterator.next();				
			    if((Boolean)aPositionTreeMap.get(aPosition)){
			        itsMethionineModList.add(aPosition);
			    }	
		    }
		}
		
        // The terminal, cysteine and methionine maps are merged into one lookup keyed by
        // modification name. When the same key appears in more than one map, the map merged later
        // wins.
        Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        
        char[] aAminoAcidArray = thePepSeq.toCharArray();
        for(int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
		
            boolean aIsAminoAcidAlreadyInStr  = false;
            if(aAminoAcidCount + 1 == itsSiteofGlycosylation){
				        
                aLblString += "<FONT color = \"red\">"+aAminoAcidArray[aAminoAcidCount]+"</FONT>";
                aIsAminoAcidAlreadyInStr = true;
            }
           
            if(!aIsAminoAcidAlreadyInStr) {
                aLblString += aAminoAcidArray[aAminoAcidCount];
            }
            // The C-terminal notation follows the last residue and the N-terminal notation follows
            // the first residue. For a single-residue peptide, both appear after that residue,
            // with the C-terminal one first.
            if(aAminoAcidCount == (aAminoAcidArray.length - 1) && ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)) != null) {
		        
                aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" "+ "</sup>" + "</FONT>";
		        // These flags are fields rather than locals, so once set they stay true for later
		        // calls on this instance.
		        itsIsC_TerminalMod = true;
	        }
            if(aAminoAcidCount == 0 && ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)) != null ) {
		
                aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" "+ "</sup>" + "</FONT>";
		        itsIsN_TerminalMod = true;
	        }
            if((!itsCysteineModification.equals("")) && itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsCysteineModification) != null) {
		
                aLblString += "<FONT color = rgb(128,0,255)>" +"<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+ " "+"</sup>" +"</FONT>";
		        itsIsCysteineMod = true;
	        }
            if((!itsMethionineModification.equals("")) && itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsMethionineModification) != null) {
		
                aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" "+ "</sup>" + "</FONT>";
		        itsIsMethionineMod = true;
	        }       
	               
	    }
        aLblString += "<br> <FONT color = rgb(128,0,255)>";
        // Terminal modifications are listed in the legend whenever one is selected and it is not
        // "None", even if no notation was placed in the sequence. The lookup below assumes the
        // selected name exists in the merged map.
        if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None")) {

            aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+"</sup>"+itsN_Terminal_Modification+" ";
        }
        if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None")) {
	
            aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+"</sup>"+itsC_Terminal_Modification+" ";
        }
        // Cysteine and methionine entries are listed only when at least one such residue actually
        // received a notation.
        if((itsIsCysteineMod) && (!itsCysteineModification.equals("")) && (!itsCysteineModification.equalsIgnoreCase("None"))) {

            aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+"</sup>"+itsCysteineModification+" ";
        }
        if((itsIsMethionineMod) && (!itsMethionineModification.equals("")) && (!itsMethionineModification.equalsIgnoreCase("None"))) {

            aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+"</sup>"+itsMethionineModification+" ";
        }
        aLblString += "</FONT>";
        
	    return aLblString;
	}
    
    /**
     * Formats a numeric string with exactly nine fraction digits and drops every comma, so the
     * result has no grouping separators. For example, "1234.5" becomes "1234.500000000" under a
     * locale that groups with commas. If the string cannot be parsed, the error is printed and
     * null is returned.
     */
    private String getFormattedString(String theStrToBeFormatted) {
    	
        String aString = null;
        try {
            
        	NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
            aNumberFormat.setMaximumFractionDigits(9);
            aNumberFormat.setMinimumFractionDigits(9);
            aString = aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));
            
            char[] aCharArray = aString.toCharArray();
            aString = new String();
            for(int c = 0; c < aCharArray.length; c++) {
                
            	if(aCharArray[c] != ',') {
            		aString += String.valueOf(aCharArray[c]);
            	}
            }
            
        }
        catch(Exception e) {            
            e.printStackTrace();
        }
        
        return aString;
    }
	 
    /**
     * Plain-text counterpart of the HTML label. The glycosylation site gets no highlighting, and
     * each notation is followed by a space instead of a superscript. The legend uses "notation:
     * name" pairs.
     */
    private String getTxtPepSeqWithModifications(String thePepSeq) {
            
	    String aLblString = "";
	    PeptideParameter aPeptideParameter = itsTopFrame.getGalmetiaManager().getPeptideParameter();
		int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
	    String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
	    String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();		
	    String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
	    String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
	    aPeptideParameter.isSiteOfGlycosylation();		
	    TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();	
		
		if(aPositionTreeMap !=null) {
		    Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		    while(aPositionMapIterator.hasNext()){
				
			    Integer aPosition = (Integer) aPositionMapIterator.next();				
			    if((Boolean)aPositionTreeMap.get(aPosition)){
			        itsCysteineModList.add(aPosition);
			    }			
		    }
		}
		
		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		if(aPositionTreeMap != null) {
		    Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		    while(aPositionMapIterator.hasNext()){
				
			    Integer aPosition = (Integer) aPositionMapIterator.next();				
			    if((Boolean)aPositionTreeMap.get(aPosition)){
				    itsMethionineModList.add(aPosition);
			    }
		    }
		}
		
        Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        
        char[] aAminoAcidArray = thePepSeq.toCharArray();
        for(int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
		
            boolean aIsAminoAcidAlreadyInStr  = false;
            if(aAminoAcidCount + 1 == itsSiteofGlycosylation){
				        
                aLblString += aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }
           
            if(!aIsAminoAcidAlreadyInStr) {
                aLblString += aAminoAcidArray[aAminoAcidCount];
            }
            if(aAminoAcidCount == (aAminoAcidArray.length - 1) && ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)) != null) {
		        
                aLblString += ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" ";
		        itsIsC_TerminalMod = true;
	        }
            if(aAminoAcidCount == 0 && ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)) != null ) {
		
                aLblString += ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" ";
		        itsIsN_TerminalMod = true;
	        }
            if((!itsCysteineModification.equals("")) && itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsCysteineModification) != null) {
		
                aLblString += ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" ";
		        itsIsCysteineMod = true;
	        }
            if((!itsMethionineModification.equals("")) && itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsMethionineModification) != null) {
		
                aLblString += ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" ";
		        itsIsMethionineMod = true;
	        }       
	               
	    }
        
        // The legend goes on a new, tab-indented line only when some modification flag is set.
        // This includes flags left set by earlier calls.
        if(itsIsC_TerminalMod || itsIsN_TerminalMod || itsIsCysteineMod || itsIsMethionineMod) {
        	
            aLblString += "\n \t \t \t \t";
        }
        
        if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None")) {

            aLblString += ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+": "+itsN_Terminal_Modification+" ";
        }
        if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None")) {
	
            aLblString += ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+": "+itsC_Terminal_Modification+" ";
        }
        if((itsIsCysteineMod) && (!itsCysteineModification.equals("")) && (!itsCysteineModification.equalsIgnoreCase("None"))) {

            aLblString += ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+": "+itsCysteineModification+" ";
        }
        if((itsIsMethionineMod) && (!itsMethionineModification.equals("")) && (!itsMethionineModification.equalsIgnoreCase("None"))) {

            aLblString += ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+": "+itsMethionineModification+" ";
        }
        
        return aLblString;
    }
	    
    /**
     * Builds the three-column navigation footer for one page of a split HTML report. A negative
     * page number marks the last page, which gets only a Previous link; zero marks the first page,
     * which gets only a Next link; a positive number gets both. Pages after the first are written
     * as theFileName_N.html, and the first page is theFileName.html. For example, with "rep" and
     * page 2, Next goes to rep_3.html, Previous goes to rep_1.html and the label reads "Page
     * No.:-3". With page -3, Previous goes to rep_2.html and the label reads "Page No.:-4".
     */
    private Table createFooterTable(String theFileName, int thePageNo) throws Exception {

    	Table aFootertable = new Table(3);	    
	    aFootertable.setWidth(100);
	    aFootertable.setTableFitsPage(true);
	    aFootertable.setCellsFitPage(true);	
	    aFootertable.setCellsFitPage(true);
	    aFootertable.setTableFitsPage(true);
	    Cell aTableCell = new Cell();
	    
        Cell aNextFooterCell = new Cell();
	    // The Next cell is filled in here but added to the table only further down, so that the
	    // Previous cell takes the left column.
	    if(thePageNo > -1) {
	        
        	aNextFooterCell.setHeader(true);
	        Anchor aRef = new Anchor("Next");
	        aRef.setReference(theFileName+"_"+(thePageNo+1)+".html");
	        Paragraph aAnchorPr = new Paragraph();			
	        aAnchorPr.add(aRef);
	        aNextFooterCell.add(aAnchorPr);				
	        aNextFooterCell.setMarkupAttribute("align", "right");
	    }				
	    if(thePageNo > 0 || thePageNo < 0) {
	        
        	Cell aPreviousFooterCell = new Cell();
	        aPreviousFooterCell.setHeader(true);
	        Anchor aPRef = new Anchor("Previous");
	        
	        // Page 1 links back to the first page, whose file name has no numeric suffix.
	        if(Math.abs(thePageNo) == 1) {
	            aPRef.setReference(theFileName+".html");
	        }
	        else {
	            aPRef.setReference(theFileName+"_"+(Math.abs(thePageNo)-1)+".html");
	        }
	        
	        Paragraph aPAnchorPr = new Paragraph();			
	        aPAnchorPr.add(aPRef);
	        aPreviousFooterCell.add(aPAnchorPr);				
	        aPreviousFooterCell.setMarkupAttribute("align", "left");
	        aPreviousFooterCell.setWidth("30%");
	        aFootertable.addCell(aPreviousFooterCell);
	        
	        // On the last page, an empty cell fills the right column in place of Next, so all
	        // three columns stay filled.
	        if(thePageNo < 0) {
			    
	            aTableCell = new Cell();
	            aTableCell.setWidth("30%");
		        aTableCell.setHeader(true);
		        aTableCell.setMarkupAttribute("align", "center");	        				
		        	        	   
	            aTableCell.add(new Paragraph("Page No.:-"+ (Math.abs(thePageNo)+1)));
	            aFootertable.addCell(aTableCell);
                	        
	            aTableCell = new Cell();
		        aTableCell.setHeader(true);
		        aTableCell.setWidth("30%");				
		        aFootertable.addCell(aTableCell);
            }
	        
        }
	    if(thePageNo > -1) {

	        // The first page has no Previous link, so an empty cell fills the left column and
	        // keeps the page label centred.
	        if(thePageNo == 0) {
			    
	            aTableCell = new Cell();
	            aTableCell.setWidth("30%");
		        aTableCell.setHeader(true);
		        aFootertable.addCell(aTableCell);
            }
	        
            aTableCell = new Cell();
	        aTableCell.setWidth("30%");
		    aTableCell.setHeader(true);
		    aTableCell.setMarkupAttribute("align", "center");	        				
		    		    
		    aTableCell.add(new Paragraph("Page No.:-"+ (Math.abs(thePageNo)+1)));
	        aFootertable.addCell(aTableCell);	       
	        aNextFooterCell.setWidth("30%");			
	        aFootertable.addCell(aNextFooterCell);
		}
		return aFootertable;
    }

    /***************************************************************************************************************************************
	 *Description 	:-	This is implementation method of Runnable Interface 
	 **************************************************************************************************************************************/
    @Override
    public void run() {
	            
        if(itsTopFrame.getExportFrag() == 3) {
	        	
        	exportResultsInCEFFile();
	        // The view flag is reset to -1 after a CEF export. The other branches leave it
	        // unchanged.
	        itsTopFrame.setIsExportViewFrag(-1);
	    }
        else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode && itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber())) {
	        	
        	showGPQCImageExportDlg();
	    }	    
        else if(itsTopFrame.getExportFrag() == 2) {
			
            showImageExportDlg();
	    }
		else {
			
			showTextExportDlg();
		}
    }
	
    /***************************************************************************************************************************************
	 *Description 	:-	Writes the HTML image report in the background and opens it once it has been exported
	 **************************************************************************************************************************************/
    class SGFetchBulkResults implements Runnable {

        SGProgressBarDlg itsProgressBarDlg;
        String aAbsPath;
        public SGFetchBulkResults(SGProgressBarDlg theProgressBarDlg, String theAbsPath) {

            itsProgressBarDlg = theProgressBarDlg;
            aAbsPath = theAbsPath;
        }

        @Override
        public void run() {

            boolean isReportExported = false;
            try {

                newWriteHTMLImageReport(new File(itsFileChooserTextFieldData));
                isReportExported = true;
            }
            catch(Exception e) {

                e.printStackTrace();
            }
            // The progress dialog is closed whether or not the export succeeded, so it never stays
            // open after a failure.
            itsProgressBarDlg.dispose();
            // The success message and the browser launch happen only when the report was written
            // without an exception. A failure to launch is printed and does not undo the export.
            if(isReportExported) {

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_EXPORTED"));
                try{
                	
                	 SiteLauncher.displaySite(aAbsPath);
                }
                catch(Exception theE){
                	
                	theE.printStackTrace();
                }
            }
            
        }
    }

	public int getSelectedProfileNo() {
		return itsSelectedProfileNo;
	}

	public void setSelectedProfileNo(int theSelectedProfileNo) {
		this.itsSelectedProfileNo = theSelectedProfileNo;
	}
    
	public Map getSelPepIDMap() {
		return itsSelPepIDMap;
	}

	public void setSelPepIDMap(Map theSelPepIDMap) {
		this.itsSelPepIDMap = theSelPepIDMap;
	}

	public List getPepGlycansList() {
		return itsPepGlycansList;
	}

	public void setPepGlycansList(List thePepGlycansList) {
		this.itsPepGlycansList = thePepGlycansList;
	}

	public int getTotalSelectedFragCount() {
		return itsTotalSelectedFragCount;
	}

	public void setTotalSelectedFragCount(int theTotalSelectedFragCount) {
		this.itsTotalSelectedFragCount = theTotalSelectedFragCount;
	}
    
}
