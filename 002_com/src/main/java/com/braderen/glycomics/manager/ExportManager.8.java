package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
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
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Anchor;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Header;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.html.HtmlWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.ImageIcon;

/**
 * Exports selected glycans and their fragments to HTML. Paging state lives in itsCounter and
 * itsFileTail, so both carry over between calls on the same instance.
 */
public class ExportManager implements Runnable {

    private TopFrame itsTopFrame;
    private GalmetiaModule itsGalmetiaModule;
    private Map itsSelGalmetiaMap;
    private Map itsFragMap = null;
    private Map itsPepFragMap = null;
    private String itsDirectoryPath;
    private ExportImageParam itsExportImageParam;
    private Map itsSelGalmetiaRowMap;
    private int itsCounter = 0;
    int itsFileTail = 0;
    private String itsPeptideSequence = "";
    private String itsPeptideMass = "";
    private boolean itsIsGlycoPepSearch = false;
    private List itsSearchResultItemIDList;
	
	 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 //  Function to write the images into HTML report with paging and page links.
	 //  The user will have the option to hide/show images of cross ring and glycosidic fragment.
	 //  For a profile search the search parameters are shown as a link in the report.
	 //
    public void newWriteHTMLImageReport(File theReportFile){
		if(!theReportFile.exists()){
			theReportFile = new File(theReportFile.toString());
		}
		// The supporting-image folder is the report path minus its last extension. For example,
		// "C:\out\report.html" gives the folder "C:\out\report".
		String aHTMLFolderPath = theReportFile.getPath().substring(0, theReportFile.getPath().lastIndexOf('.'));
		Document aHTMLDocument = new Document(PageSize.A4, 0, 0, 0, 0);
		
		try {
			File aHTMLFolder = new File(aHTMLFolderPath);
			if(!aHTMLFolder.exists()){
				aHTMLFolder.mkdirs();
			}
			String aFileSep = System.getProperty("file.separator");
			HtmlWriter aHTMLWriter=HtmlWriter.getInstance(aHTMLDocument,new FileOutputStream(theReportFile));
			
			//folder which contains the supporting images for html report
			aHTMLWriter.setImagepath(theReportFile.getName().substring(0, theReportFile.getName().indexOf('.')) +"/");
			
			//JavaScript used by the show/hide toggle links of the images
			StringBuffer aScript = exportScript();
						
			// The script header is added before open() so that it is written into the page head.
			// Every continuation page repeats this step.
			aHTMLDocument.add(new Header("JavaScript", aScript.toString()));
			aHTMLDocument.open();
			
			// The peptide mass and sequence are filled only for a glycopeptide search. Otherwise
			// they stay "" and every peptide column and line below is skipped.
			if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()){
				itsPeptideMass = itsTopFrame.getGalmetiaManager().getSelectedReducing();
				itsPeptideSequence = itsTopFrame.getGalmetiaManager().getPeptideSequence();
				itsIsGlycoPepSearch = true;
			}
			
			Paragraph aPr=new Paragraph();
			Paragraph aIndexPr = new Paragraph();
			aHTMLDocument.add(new Paragraph(""));
			
			//Main report table, no of columns = 5
			Table aTable=new Table(5);
			aTable.setAlignment(4);
			aTable.setWidth(100);
			
			//Creating cell for row's
			Cell aCellLink = new Cell();
			Cell aCellValue = new Cell();
			if(itsSelGalmetiaRowMap != null){			
				Iterator aRowNoIter = itsSelGalmetiaRowMap.keySet().iterator();
				Iterator aIndexRowNoIter = itsSelGalmetiaRowMap.keySet().iterator();
				
				ExportImageParam aExportParam = itsExportImageParam;
				
				//Maximum number of fragments per page, fewer when structure images are included
				int aPageMaxLimit = 500;
				
				if(aExportParam.getGalmetiaStructure()){
					aPageMaxLimit = 250;
				}
				String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
				
				try {
					int aTotalCols = 4;
					// The "No. of Peptide Fragments" column exists only for a glycopeptide search
					// with a non-empty sequence. Every body row must add the same number of cells,
					// or the table columns shift.
					if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")){
						aTotalCols = 5;
					}
					Table aIndexTable = new Table(aTotalCols);
					aIndexTable.setAlignment(Table.ALIGN_CENTER);
					aIndexTable.setWidth(50);
					Cell aCellSno = new Cell();
					aCellSno.add(new Paragraph("Page No."));
					aCellSno.setHeader(true);
					
					Cell aCellGid = new Cell();
					aCellGid.add(new Paragraph("Galmetia ID"));
					aCellGid.setHeader(true);

					Cell aCellGlyFrags = new Cell();
					aCellGlyFrags.add(new Paragraph("No. of Glycosidic Fragments"));
					aCellGlyFrags.setHeader(true);
					
					Cell aCellCRingFrags = new Cell();
					aCellCRingFrags.add(new Paragraph("No. of Cross ring Fragments"));
					aCellCRingFrags.setHeader(true);

					Cell aCellPepFrags = new Cell();
					aCellPepFrags.add(new Paragraph("No. of Peptide Fragments"));
					aCellPepFrags.setHeader(true);
					
					aIndexTable.addCell(aCellSno);
					aIndexTable.addCell(aCellGid);
					aIndexTable.addCell(aCellGlyFrags);
					aIndexTable.addCell(aCellCRingFrags);
					if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")){
						aIndexTable.addCell(aCellPepFrags);
					}
					
					int aFragCounter = 0;
					int aPageIndex = 1;
					// This holds the capacity left on the current page. It starts full and is
					// reset to aPageMaxLimit whenever a galmetia's counts overflow onto the next
					// page.
					int aAddedInPage = aPageMaxLimit;
					// The first pass builds only the index table: one or more rows per galmetia
					// giving the page it starts on and how many of its fragments fall there.
					for(int i=0; i < itsSelGalmetiaRowMap.size();i++){
						
						String aGalmetiaID = (String)itsSelGalmetiaRowMap.get(aIndexRowNoIter.next());						

						//get the individual galmetia's fragments.
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
						
						Anchor aRef = new Anchor(aGalmetiaID);
						
						if(i==0){
							aRef.setReference("#" + aGalmetiaID);
						}else{
							// This is the page holding the galmetia's first fragment, from the
							// running total of earlier glycans' fragments. With a limit of 500 and
							// 1200 earlier fragments, pageNo is 2 and the link is
							// "report_2.html#G". Page 0 is the main file itself, so a plain "#"
							// anchor is used.
							if(aFragCounter/aPageMaxLimit > 0){
								int pageNo = aFragCounter/aPageMaxLimit;
								// Cutting 5 characters removes ".html". The report name is
								// expected to end in that 5-character extension.
								aRef.setReference(theReportFile.getName().substring(0, theReportFile.getName().length() - 5) + "_" + pageNo + ".html#" + aGalmetiaID);
							}else{
								aRef.setReference("#" + aGalmetiaID);
							}	
						}
						int aGlyCount = 0;
						int aCRCount = 0;
						int aPepCount = 0;
						
						if(aExportFragmentDetails != null){
							// Only the selected (checked) glycosidic and cross-ring rows are
							// counted, matching what the second pass writes.
							aFragCounter += aExportFragmentDetails.getSelGlyCheckBoxArray().size() + aExportFragmentDetails.getSelCrossCheckBoxArray().size();
							aGlyCount = aExportFragmentDetails.getSelGlyCheckBoxArray().size();
							aCRCount = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
						}
						if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")){
							// If a selection list exists, it decides the peptide count. Otherwise
							// all N- and C-terminal fragments are counted, as the second pass does
							// when nothing is selected.
							if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null){
								aPepCount = aExportFragmentDetails.getSelPepChkBoxArray().size();
							}else if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null){
								PeptideFragment aPeptideFragment =(PeptideFragment)itsPepFragMap.get(aGalmetiaID);
								aPepCount = aPeptideFragment.getNTerminalFragMap().size();
								aPepCount += aPeptideFragment.getCTerminalFragMap().size();
							}
							aFragCounter += aPepCount;
						}
						
						Paragraph aAnchorPr = new Paragraph();
						aAnchorPr.add(aRef);
						float aLoopCounter = 0;
						float aPageLimit = aPageMaxLimit;
						// aLoopCounter is the number of index rows for this galmetia, as a ceiling.
						// Limit 500, page 1, 750 fragments: 1.5 rounds to 2, giving 2 rows. 1200
						// fragments gives 2.4, which rounds to 2, and since 2.4 > 2 the result is
						// 3.
						float aLoop = aFragCounter/(aPageLimit * aPageIndex);
						if(aLoop > Math.round(aLoop)){
							aLoopCounter =  Math.round(aLoop) + 1;
						}else{
							aLoopCounter =  Math.round(aLoop);
						}
						// A galmetia with no selected fragments still gets one index row.
						if(aLoopCounter == 0){
							aLoopCounter += 1;
						}
						
						// Each row starts with the page link and the galmetia link. Page 1 links to
						// the main file, and page n links to "report_(n-1).html".
						for(int j=1;j<=aLoopCounter;j++){
							Cell aCell = new Cell();
							aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							Anchor aPageAnchor = new Anchor(aPageIndex + ".");
							if(aPageIndex == 1){
								aPageAnchor.setReference(theReportFile.getName());
							}else{
								aPageAnchor.setReference(theReportFile.getName().substring(0, theReportFile.getName().length() - 5) + "_" + (aPageIndex - 1) + ".html");
							}
							aCell.add(new Paragraph(aPageAnchor));
							aIndexTable.addCell(aCell);
							
							aCell = new Cell();
							aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							aCell.add(aAnchorPr);
							aIndexTable.addCell(aCell);
							
							// Glycosidic count first. If it fits in the remaining capacity, it is
							// written whole and the cross-ring count is tried next. Otherwise the
							// part that fits is written, the page index advances, and the rest
							// moves to the next row.
							if(aAddedInPage > aGlyCount){
								aAddedInPage -= aGlyCount;
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph(aGlyCount+""));
								aIndexTable.addCell(aCell);
								aGlyCount = 0;
								if(aAddedInPage > aCRCount){
									aAddedInPage -= aCRCount;
									aCell = new Cell();
									aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									aCell.add(new Paragraph(aCRCount+""));
									aIndexTable.addCell(aCell);
									aCRCount = 0;
								}else{
									aCell = new Cell();
									aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									aCell.add(new Paragraph(aAddedInPage+""));
									aIndexTable.addCell(aCell);
									aCRCount -= aAddedInPage;
									aAddedInPage = aPageMaxLimit;
									aPageIndex++;
								}
								if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")){
									// On the first row, if the page just filled up while
									// glycosidic or cross-ring fragments remain, the peptide
									// column gets "0". The peptides then land on a later row.
									if(aAddedInPage >= aPageMaxLimit && j <=1 && (aGlyCount != 0 || aCRCount != 0)){
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph("0"));
										aIndexTable.addCell(aCell);
									}else if(aAddedInPage > aPepCount){
										aAddedInPage -= aPepCount;
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph(aPepCount+""));
										aIndexTable.addCell(aCell);
										aPepCount = 0;
									}else{
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph(aAddedInPage+""));
										aIndexTable.addCell(aCell);
										aPepCount -= aAddedInPage;
										aAddedInPage = aPageMaxLimit;
										aPageIndex++;
									}
								}
							}else{
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph(aAddedInPage+""));
								aIndexTable.addCell(aCell);
								aGlyCount -= aAddedInPage;
								aAddedInPage = aPageMaxLimit;
								aPageIndex++;
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph("0"));
								aIndexTable.addCell(aCell);
							}
						}
					}
					Paragraph aIndexPr1 = new Paragraph();
					aIndexPr1.add(aIndexTable);
					aHTMLDocument.add(aIndexPr1);
					aIndexPr1 = new Paragraph();
					aIndexPr1.add(Chunk.NEWLINE);
					aHTMLDocument.add(aIndexPr1);
					
					// Link to the search parameters page in the HTML report, only for a profile search
					if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {							
						writeSearchParameterHTMLFile(theReportFile);														
						Paragraph aHyperlinkEventPr = new Paragraph();
						Anchor aLinkAnchor=new Anchor("Search Parameters");
						aLinkAnchor.setReference((new File(getSearchaParameterFilePath(theReportFile.getPath()))).toURL().toString());
						aLinkAnchor.setMarkupAttribute("target", "_blank"); 
						aHyperlinkEventPr.add(aLinkAnchor);										
						aHTMLDocument.add(aHyperlinkEventPr);
					}
					
					// Glycans are walked in the key order of itsSelGalmetiaRowMap, the same order as
					// the index pass. itsSelGalmetiaMap supplies only the count and the per-ID
					// details.
					for(int i=0; i < itsSelGalmetiaMap.size();i++){
						int aGalmetiaIndex = (Integer) aRowNoIter.next();
						String aGalmetiaID = (String)itsSelGalmetiaRowMap.get(aGalmetiaIndex);

						// The row-map key is the galmetia's row number. It also indexes
						// itsSearchResultItemIDList to get the profile galmetia ID used for database
						// lookups.
						int aProfileGalmetiaID = new Integer(itsSearchResultItemIDList.get(aGalmetiaIndex).toString());
						
						// Selected profile number
						int aSelectedProfileNo = getSelectedProfileNo();
						// Get the search parameter type for this profile.
						int aSearchOption = itsGalmetiaModule.getParamType(aSelectedProfileNo);
						
						DefaultParameter aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aSelectedProfileNo);
						// precursor ion mode.
						int aIonMode = (itsTopFrame.getGalmetiaManager().getIonMode() == 1 ? 1 : -1);
						itsTopFrame.getGalmetiaManager().getAdduct();
						itsTopFrame.getGalmetiaManager().getAdductMass();
						// precursor ion adduct string
						String aAdductStr = itsTopFrame.getGalmetiaManager().getAdductStr();
						
						ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID);
						
						// Precursor Ion M/Z
						double aPrecursorMbyZ = 0;
						// user defined adduct string
						String aUserDefinedAdduct = "";
						// user defined adduct combination has data or not
						boolean isUserDefAdductCombinationForSearch = false;
						// Precursor ion charge state
						int aChargeState = itsTopFrame.getGalmetiaManager().getSearchChargeState();
						// The precursor m/z and charge come from the profile's stored search
						// parameters when a profile node is active. Otherwise the m/z comes from
						// the galmetia's own details.
						if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()!=null){
							StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aSelectedProfileNo, aSearchOption);
							aPrecursorMbyZ = aStandardSearchParameters.getParentIon();
							if(!aStandardSearchParameters.getSelectedChargedItem().equals(""))
								aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
							aUserDefinedAdduct = aStandardSearchParameters.getUserDefAdductCombinationData().toString();
							isUserDefAdductCombinationForSearch = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
						}else{
							aPrecursorMbyZ = aExportGalmetiaDetails.getParentIonMbyZ();
						}
						
						// A sequence node overrides the adduct values set above. A stored charge
						// of 1 leaves the earlier charge untouched.
						if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode()!=null){
							SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
							int aProfileNo = aSequenceTreeNode.getSequenceNumber();
							SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(aProfileNo);							
							if(aSequenceSearchParameter.getSelectedChargedItem() != 1)
								aChargeState = aSequenceSearchParameter.getSelectedChargedItem();
							aUserDefinedAdduct = aSequenceSearchParameter.getUserDefAdductCombinationData().toString();
							isUserDefAdductCombinationForSearch = aSequenceSearchParameter.isUserDefAdductCombinationForSearch();
						}
						
						// A structure node overrides the user-defined adduct last. Tab index 2
						// reads the structure-sequence parameters, and any other tab reads the
						// standard ones. A null parameter object leaves the previous values.
						if(TopFrame.ACTIVE_FRAME.getStructureTreeNode()!=null){
							StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
							int aProfileNo=aStructureTreeNode.getStructureNumber();
							
							aStructureTreeNode.getStructureName();
							int aSrchOption = itsGalmetiaModule.getParamType(aProfileNo);
							if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
								// Structure-Sequence
								SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);							
								if(aStructureFragmentParameter!=null){
									aUserDefinedAdduct=aStructureFragmentParameter.getUserDefAdductCombinationData().toString();
									isUserDefAdductCombinationForSearch=aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
								}
							}else{
								StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSrchOption);							
								if(aStructureFragmentParameter!=null){
									aUserDefinedAdduct=aStructureFragmentParameter.getUserDefAdductCombinationData().toString();
									isUserDefAdductCombinationForSearch=aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
								}
							}
						}
						// Precursor Ion M/Z formatted
						Utility.getDecimalFormatInstance("###.###");
						String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
						// Precursor Intensity
						float aPrecursorIntensity = 0;
						if(aDefaultParam!=null)
							aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();
						// A negative stored intensity is treated as 0, which the cell below shows
						// as "not available".
						if(aPrecursorIntensity < 0)
							aPrecursorIntensity = 0;
						// Precursor Ion De-convoluted M/Z
						double aDeconvolutedMz = aExportGalmetiaDetails.getParentIonMbyZ();
						// Precursor Ion De-convoluted M/Z formatted
						String aDeconvolutedMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));
						
						// Precursor Ion adduct formatted string
						String aPosOrNegative = "+";
						// Ion mode 1 is shown with "-", any other mode with "+".
						if(aIonMode == 1)
							aPosOrNegative = "-";
						// Adduct label with sign and charge state (not used further)
						String aRankType = "<HTML>" + "(Mass " + aPosOrNegative + " " + aAdductStr + ")" + "<sup>" + aChargeState + "</sup></HTML>";
						
						GalmetiaInfo aGalmetiaInfo = getAllGalmetiaInfo(aProfileGalmetiaID);
						
						String aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
						List aFragInfo = new ArrayList();
						List aGalmetiaInfoList = new ArrayList();
						List aProfile_SheetNameList = (ArrayList)((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(aSelectedProfileNo);

						// Only before the first galmetia: a full-width row naming the profile, or
						// the sheet name (list entry 1) when the profile name (entry 0) is null.
						if(i==0 && (aProfile_SheetNameList.get(0)!=null || aProfile_SheetNameList.get(1)!=null)){
							aCellLink = new Cell();
							aCellValue = new Cell();
							aCellLink.setColspan(5);
							aCellValue.setColspan(1);
							
							aCellLink.setHeader(true);
							aCellLink.setHorizontalAlignment(Element.ALIGN_LEFT);
							if(aProfile_SheetNameList.get(0) != null)
								aCellLink.add((new Paragraph(MenuBundle.getValue("PROFILE_NAME") +":" + aProfile_SheetNameList.get(0))));
							else
								aCellLink.add((new Paragraph(MenuBundle.getValue("PROFILE_NAME") +":" + aProfile_SheetNameList.get(1))));
							aCellValue.add(new Paragraph(aGalmetiaID));
							aTable.addCell(aCellLink);
						}						
						// Column headers are written once, above the first galmetia. Continuation
						// pages write their own copy when a new file is started.
						if((i==0) && aExportParam.getGlyacnID()){
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellValue = new Cell();
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_EXPORT") + ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("PARENT_ION_MBYZ_EXPORT") + ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("CHARGED") + ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE") + ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("60%");
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE") + ""));
							aTable.addCell(aCellLink);
						}
						File aMinusImageFile = null;
						// When galmetia-ID export is off, no galmetia detail row is written and
						// aMinusImageFile stays null. In that case the fragment toggle icons below
						// fail inside their try blocks.
						if(aExportParam.getGlyacnID()){
							aCellLink = new Cell();		
							aCellLink.setWidth("10%");
							aCellLink.add(new Paragraph(aProfile_SheetNameList.get(1).toString()));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							if(aPrecursorIntensity > 0)
								aCellLink.add(new Paragraph(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")"));
							else
								aCellLink.add(new Paragraph(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")"));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.add(new Paragraph(aChargeState+""));
							aTable.addCell(aCellLink);

							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.add(new Paragraph(aExportGalmetiaDetails.getGalmetiaRank()+""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("60%");
							Anchor aRef = new Anchor();
							aRef.setName(aGalmetiaID);
							Paragraph aAnchorPr = new Paragraph();
							aAnchorPr.add(aRef);
							aCellLink.add(aAnchorPr);
							Paragraph aTempPr1 = new Paragraph();
							if(aExportParam.getGalmetiaStructure()){
								File aImageFile = new File(itsDirectoryPath + aGalmetiaID + ".jpeg");
								File aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + ".jpeg");
								String aNewStr = aHTMLFolder + "\\";
								File aPlusImageFile = new File(itsDirectoryPath + "Plus.gif");
								File aPlusNewFile = new File(aHTMLFolder + aFileSep + "Plus.gif");
								String aPlusNewStr = aHTMLFolder + "\\";
								aMinusImageFile = new File(itsDirectoryPath + "Minus.gif");
								File aMinusNewFile = new File(aHTMLFolder + aFileSep + "Minus.gif");
								String aMinusNewStr = aHTMLFolder + "\\";
	
								// Missing Plus/Minus icons are first created in the source
								// directory, then copied into the report folder.
								if(!aPlusImageFile.exists())
									CopyFile("Plus.gif",aPlusImageFile);
								if(!aMinusImageFile.exists())
									CopyFile("Minus.gif",aMinusImageFile);
								// The source directory is compared to the report folder with a
								// trailing "\" and ignoring case. When they differ, the galmetia
								// image is moved (copied, then deleted from the source). When they
								// are the same, it is used in place.
								if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)){
									CopyFile(aImageFile,aNewFile);
									aImageFile.delete();
								}
								aImageFile = aNewFile;
								
								if(!aPlusNewStr.equalsIgnoreCase(itsDirectoryPath)){
									CopyFile(aPlusImageFile,aPlusNewFile);
								}
								aPlusImageFile = aPlusNewFile;
								// This checks the Plus folder string, which is identical to the
								// Minus one, so both icons are copied under the same condition.
								if(!aPlusNewStr.equalsIgnoreCase(itsDirectoryPath)){
									CopyFile(aMinusImageFile,aMinusNewFile);
								}
								aMinusImageFile = aMinusNewFile;
								com.lowagie.text.Image aGalmetiaImage = null;
								com.lowagie.text.Image aMinusImage = null;
								aCellValue = new Cell();
								try{
									aGalmetiaImage = com.lowagie.text.Image.getInstance(aImageFile.toString());
									aMinusImage = com.lowagie.text.Image.getInstance(aMinusImageFile.toString());
									
									// This is the last path segment after "\", handed to the
									// toggle script as the image folder name.
									String aTempaHTMLFolderPath = aHTMLFolderPath.substring(aHTMLFolderPath.lastIndexOf("\\") + 1);					
									if(aExportParam.getImageSize() != 0 ){
										// ImageSize is a step of 10 percent growth. Size 2 on a
										// 100 x 50 image gives 120 x 60.
										float aWidth = aGalmetiaImage.plainWidth() + (aGalmetiaImage.plainWidth() *aExportParam.getImageSize()*10)/100;
										float aHeight = aGalmetiaImage.plainHeight() + (aGalmetiaImage.plainHeight() *aExportParam.getImageSize()*10)/100;
										aGalmetiaImage.scaleAbsolute(aWidth,aHeight);
									}
									aGalmetiaImage.setAlignment(Element.ALIGN_CENTER);
									aTempPr1.setAlignment(Element.ALIGN_CENTER);
									aTempPr1.add(aMinusImage);
									String aFileName = aMinusImageFile.getName();
									aFileName = aFileName.substring(0,aFileName.indexOf('.'));
									// The element id "<galmetiaID>_Minus" and the image id
									// "<galmetiaID>_Struc" are the two ids the toggle script
									// switches. They must stay in step with exportScript().
									aMinusImage.setMarkupAttribute("id",aGalmetiaID+"_"+aFileName);
									Chunk aChunk = new Chunk(aMinusImage,0,0);
									aMinusImage.setAlignment(Element.ALIGN_CENTER);
									aTempPr1.setAlignment(Element.ALIGN_CENTER);
									aTempPr1.add(aMinusImage);
									Anchor aAnchor = new Anchor(aChunk);
									String aFileName1 = aMinusNewFile.toString();
									String aFileName2 = aPlusNewFile.toString();
									
									aAnchor.setReference("javascript:Toggle_trGrpHeader1('"+aGalmetiaID+"_"+aFileName+"','"+aGalmetiaID+"_Struc','"+aTempaHTMLFolderPath+"')");
									aCellLink.add(aAnchor);
									
									aTempPr1 = new Paragraph();
									aTempPr1.add(aGalmetiaImage);
									
									aCellLink.add(aTempPr1);			
									
									aChunk = new Chunk(aGalmetiaImage,0,0);
									aAnchor = new Anchor(aChunk);
									aFileName = aImageFile.getName();
									aFileName = aFileName.substring(0,aFileName.indexOf('.'));
									aGalmetiaImage.setMarkupAttribute("id",aFileName + "_Struc");
									aCellLink.setMarkupAttribute("id",aFileName + "11");
								}catch(Exception e){
									e.printStackTrace();
									System.out.println("File not found Exception: "+aImageFile.toString());
								}
							}

							// Detail text is built as HTML-like markup and turned into document
							// elements by tagConvertor below.
							String aTmpString = "<B>" + MenuBundle.getValue("GALMETIA_ID") + ": </B>"+ aExportGalmetiaDetails.getGalmetiaID() ;
							if(aExportParam.getGlcyanCompostion())
								aTmpString = aTmpString + " <B>" + MenuBundle.getValue("COMPOSITION") + ": </B> "+ aExportGalmetiaDetails.getComposition() + "<BR>";
							
							if(aExportParam.getGalmetiaSequence())
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("SEQUENCE") + ": </B>"+ aExportGalmetiaDetails.getSequence() + "<BR>";
							
							aTmpString = aTmpString + "<B>" + MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") + ": </B>"+ itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID) + "<BR>";
							
							if(aExportParam.getGalmetiaMass()){
								double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
									
								if(!aGlyca.equals(""))
									aTmpString = aTmpString + "<B>" + MenuBundle.getValue("MASS") + ": </B>"+ aGalmetiaMass + aGlyca + "<BR>";
								else
									aTmpString = aTmpString + "<B>" + MenuBundle.getValue("MASS") + ": </B>"+ aGalmetiaMass + "<BR>";
							}
							if(aExportParam.getCompositionMass()){
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("COMPOSITION_MASS") + ": </B>"+ aCompMass + "<BR>";
							}
							// De-convoluted m/z is shown only when an adduct string is present.
							if(aExportParam.getIsDeconvolutedMz() && aAdductStr != null && !aAdductStr.trim().equalsIgnoreCase("")){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("GPQC_PRECURSOR_MZ") + ":</B>"+ aDeconvolutedMzStr + "<BR>";
							}							
							if(isUserDefAdductCombinationForSearch){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("USER_DEFINED_ADDUCT") + ": </B>"+ aUserDefinedAdduct + "<BR>";
							}
							if(aExportParam.getClassItem()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("CLASS") + ": </B>"+ aExportGalmetiaDetails.getGalmetiaClass() + "<BR>";
							}
							if(aExportParam.getName()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("NAME") + ": </B>"+ aExportGalmetiaDetails.getName() + "<BR>";
							}
							if(aExportParam.getProximityScore()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("GQPC_COMBINED_SCORE") + ": </B>"+ aExportGalmetiaDetails.getProximityScore() + "<BR>";
							}
							if(aExportParam.getReaction()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("REACTION") + ": </B>"+ aExportGalmetiaDetails.itsGalmetiaReaction + "<BR>";
							}
							if(aExportParam.getEnzyme()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("ENZYME") + ": </B>"+ aExportGalmetiaDetails.itsGalmetiaEnzyme + "<BR>";
							}
							if(aExportParam.getPathway()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("PATHWAY") + ": </B>"+ aExportGalmetiaDetails.itsGalmetiaPathway + "<BR>";
							}
															
							if(!aGalmetiaInfo.getNGOC_Composition().equals(""))
								aTmpString += "<B>" + MenuBundle.getValue("EXCLUDED_SUBSTITUENTS") + ": </B>" + aGalmetiaInfo.getNGOC_Composition() + "<BR>";
							
							if(aExportParam.getPepSeq() && !itsPeptideSequence.equals("")){
								aTmpString +=  "<B>" + MenuBundle.getValue("PEPTIDE_SEQUENCE_REPORT") + ": </B>" + getPepSeqWithModifications(itsPeptideSequence);
							}
							
							if(aExportParam.getPepMass() && !itsPeptideMass.equals("")){
								aTmpString +=  " <B>" + MenuBundle.getValue("PEPTIDE_MASS_REPORT") + ": </B>" + itsPeptideMass + "<BR>";
							}
							
							boolean isPepFrag = true;
							
							// Percent match is not shown for a sequence node. For a profile with
							// no a, b, c, x, y or z cleavage selected, the peptide match later
							// prints "N/A". A value of -1 or below prints "N/A" for each galmetia
							// match.
							if(aExportParam.getPercentMatch() && !(TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null)){
								if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()!=null){
									StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aSelectedProfileNo, aSearchOption);
									if(!(aStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage()))
										isPepFrag = false;
								}
								aTmpString += "<B>" + MenuBundle.getValue("PERCENTAGE_MATCH") + ": </B>"+ MenuBundle.getValue("SINGLE_GLYCOSIDIC") + ": " +
								((aGalmetiaInfo.getSGMatch() > -1 )?(aGalmetiaInfo.getSGMatch()):"N/A") + " " + MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC") + ": " +
								((aGalmetiaInfo.getGGMatch() > -1 )?(aGalmetiaInfo.getGGMatch()):"N/A") + "<BR>" + "\t\t\t" +
								MenuBundle.getValue("SINGLE_CROSSRING") + ": " + ((aGalmetiaInfo.getSCMatch() > -1 )?(aGalmetiaInfo.getSCMatch()):"N/A") + " " +
								MenuBundle.getValue("CROSSRING_GLYCOSIDIC") + ": " + ((aGalmetiaInfo.getCGMatch() > -1 )?(aGalmetiaInfo.getCGMatch()):"N/A");
							}
							if(aExportParam.getPeptideMatch()){
								double aPeptideMatch = aGalmetiaInfo.getPepMatch();
								// The peptide match is printed only when it is above 0. It gets
								// its own "Percentage match" label only when the percent-match
								// block did not already print one.
								if(aPeptideMatch > 0 ){
									if(aExportParam.getPercentMatch())
										aTmpString += " " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH")+ ": " + (isPepFrag ? aPeptideMatch : "N/A");
									else
										aTmpString += "<BR><B>Percentage match: </B> " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH")+ ": " + (isPepFrag ? aPeptideMatch : "N/A");
								}
							}

							aTempPr1 = new Paragraph();
							Paragraph aCompleteTempPara = new Paragraph();
							String aOtherDB = "<BR><B>" + MenuBundle.getValue("OTHER_DB") + ": </B>";
							Paragraph aTempParaNew = new Paragraph();
							Paragraph aTempPara = new Paragraph();
							boolean isFlag = true;
							if(aExportParam.getOtherDB()){
								aTmpString = aTmpString + aOtherDB;
								String aLinks = getOtherDBLinks(aExportGalmetiaDetails.itsGalmetiaOtherDB);
								String aTempOtherDB = "";
								int aTempOtherDBVar = 0;
								// The link string is cut at each "</a>". The text after the last
								// '>' is the label. The href runs from two characters after the
								// first '=' to one character before the last '>', which drops the
								// surrounding quotes.
								while(aLinks.indexOf("</a>") != -1){
									String aTemp =  aLinks.substring(0, aLinks.indexOf("</a>"));
									aLinks =  aLinks.substring(aLinks.indexOf("</a>") + 4).trim();
									// A chunk starting with "<BR>" begins a new database line, so
									// the finished line is flushed into aTempParaNew.
									if(aTemp.startsWith("<BR>")){
										aTempParaNew.add(aTempPara);
										aTempPara = new Paragraph();
										isFlag = true;
									}
									String aTempStr = aTemp.substring(aTemp.lastIndexOf(">")+1).trim();
									Anchor aAnchor = null;
									// When isExistinDB is true for a label, it gets a trailing ":"
									// and acts as a line heading.
									if(isExistinDB(aTempStr))
										aAnchor = new Anchor(aTemp.substring(aTemp.lastIndexOf(">")+1).trim() + ":");
									else
										aAnchor = new Anchor(aTemp.substring(aTemp.lastIndexOf(">")+1).trim());
									aAnchor.setReference(aTemp.substring(aTemp.indexOf("=") + 2, aTemp.lastIndexOf(">") - 1));
									aTempPara.add(aAnchor);
									
									// A link that follows another link on the same line is
									// separated by " ; ". Headings and first links get a plain
									// double space.
									if((!isFlag) && !isExistinDB(aTempStr))
										aTempPara.add( " ; ");
									else{
										aTempPara.add( "  ");
										isFlag = false;
									}
									aTempOtherDBVar++;
								}
								aTempParaNew.add(aTempPara);
							}
							aCompleteTempPara.add(tagConvertor(aTmpString,false, false));
							aCompleteTempPara.add(aTempParaNew);

							aCellLink.add(aCompleteTempPara);
							aTable.addCell(aCellLink);
							
							// The precursor mass is added after the cell is already in the table,
							// so it is appended to that same cell.
							if(aExportParam.getPrecursorMass()){
								Paragraph aPrTemp  = new Paragraph(MenuBundle.getValue("PARENT_ION_MASS") + " :  " + aExportGalmetiaDetails.getParentIonMass());
								aPrTemp.setAlignment(Element.ALIGN_LEFT);
								aCellLink.add(aPrTemp);
							}	
						}
						// Glycosidic Fragmentation Vector.
						if(itsFragMap != null && itsFragMap.get(aGalmetiaID)!=null){

							// k numbers fragment images per galmetia across glycosidic and
							// cross-ring rows. The images are expected as "<galmetiaID>_1.jpeg",
							// "<galmetiaID>_2.jpeg" in that order.
							int j = 0;
							int k = 0;
							int isGlySuccessful = 0;
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
							int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
							size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();
							if(aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0){
								Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();								
								Cell cell = new Cell();
								cell.setWidth("40%");
								cell.setHeader(true);
								cell.setColspan(4);
								aTable.addCell(cell);
								
								cell = new Cell("Fragment Structure");
								cell.setWidth("60%");
								cell.setHeader(true);
								cell.setColspan(1);
								aTable.addCell(cell);
								
								int aTableRowNo = 0;
								Vector aGalmetiaVector=new Vector();
								String aFragmentName = new String();
								File aFile = new File(theReportFile.getPath());
								com.lowagie.text.Image aImage = null;
								Cell aCell = new Cell();
								Paragraph aPr1 =new Paragraph();
								Paragraph aPr3 =new Paragraph();
								
								File aNewFile = new File(theReportFile.getPath());
								String aNewStr = new String();
								for(j=0; j<aExportFragmentDetails.getSelGlyCheckBoxArray().size(); j++){
									// itsCounter counts written fragment rows across all glycans.
									// Every aPageMaxLimit rows the current file is closed with a
									// footer above and below the table, and
									// "report_<itsFileTail>.html" is started. The check runs
									// before a row is added, so with a limit of 500, row 501 opens
									// the second file.
									if(itsCounter % aPageMaxLimit == 0 && itsCounter != 0){
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0, theReportFile.getName().length() - 5), itsFileTail);					
										itsFileTail++;
										aHTMLDocument.add(aFooterTable);
										aPr.add(aTable);
										aHTMLDocument.add(aPr);
										aHTMLDocument.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0, aNextFileName.length() - 5) + "_" + itsFileTail + ".html";
										aHTMLDocument.close();
					
										aPr = new Paragraph();
										aHTMLDocument = new Document(PageSize.A4, 0, 0, 0, 0);
										aFile = new File(aNextFileName);
										// The new page keeps the main file's image path, so every
										// page refers to the same image folder.
										aHTMLWriter=HtmlWriter.getInstance(aHTMLDocument,new FileOutputStream(aFile));
										aHTMLWriter.setImagepath(theReportFile.getName().substring(0, theReportFile.getName().indexOf('.')) +"/");
										aHTMLDocument.add(new Header("JavaScript", aScript.toString()));
										aHTMLDocument.open();
						
										aIndexPr = new Paragraph();
										aIndexPr.add(Chunk.NEWLINE);
										aHTMLDocument.add(aIndexPr);
										
										// A fresh 5-column table with the column headers is
										// started on each continuation page.
										aTable=new Table(5);
										aTable.setAlignment(4);
										aTable.setWidth(100);
										
										//Creating cell for row's
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellValue = new Cell();
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("PARENT_ION_MBYZ_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("CHARGED") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("60%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE") + ""));
										aTable.addCell(aCellLink);
									}
									
									aTableRowNo = (Integer)aExportFragmentDetails.getSelGlyCheckBoxArray().get(j);
									aGalmetiaVector=(Vector)aDataVector.get(aTableRowNo);
									
									// Column 4 of the model row selects the drawing class: "1" for
									// single glycosidic and "3" for glycosidic-glycosidic. Any
									// other code leaves the previous row's name.
									if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("1")) {
										aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									} else if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("3")) {
										aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									}
									com.lowagie.text.Image aMinusImage = null;
									aCellLink = new Cell();
									aCellValue = new Cell();
									Anchor aAnchor = null;
									if(aExportParam.getGalmetiaStructure()){
										// The fragment image number is k+1, and k advances only
										// after an image is handled. A failed image still consumes
										// its number.
										aFile = new File(itsDirectoryPath + aGalmetiaID+"_"+(k+1)+".jpeg");								
										try{
											aMinusImage = com.lowagie.text.Image.getInstance(aMinusImageFile.toString());
											String aFileName = aMinusImageFile.getName();
											aFileName = aFileName.substring(0,aFileName.indexOf('.'));
											aMinusImage.setMarkupAttribute("id",aGalmetiaID + "_"+ aFileName +"_"+ (k+1));											
											Paragraph aTempPr1 = new Paragraph();
											Chunk aChunk = new Chunk(aMinusImage,0,0);
											aMinusImage.setAlignment(Element.ALIGN_CENTER);
											aTempPr1.setAlignment(Element.ALIGN_CENTER);
											aTempPr1.add(aMinusImage);
											aAnchor = new Anchor(aChunk);
											String aTempaHTMLFolderPath = aHTMLFolderPath.substring(aHTMLFolderPath.lastIndexOf("\\") + 1);
											aAnchor.setReference("javascript:Toggle_trGrpHeader1('"+aGalmetiaID+"_"+aFileName+"_"+(k+1)+"','"+aGalmetiaID+"_"+(k+1)+"','"+aTempaHTMLFolderPath+"')");
										}catch(Exception e){
											e.printStackTrace();
											System.out.println("File not found Exception: "+aMinusImageFile.toString());
										}
									}
									
									cell = new Cell();
									cell.setWidth("40%");
									cell.setColspan(4);
									aTable.addCell(cell);
									
									aCell = new Cell();
									aCell.setWidth("60%");
									aCell.setVerticalAlignment("Top");
									aPr1=new Paragraph();
									aPr3 =new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false, true));
									aPr3= new Paragraph();
									// Model column 5 holds the mass and column 2 the m/z.
									aPr3.add(new Paragraph("Mass : "+aGalmetiaVector.get(5)));
									aCell.add(aPr3);
									aPr3= new Paragraph();
									aPr3.add(new Paragraph("m/z : "+aGalmetiaVector.get(2)));
									aCell.add(aPr3);
									if(aExportParam.getGalmetiaStructure()){
										aCell.add(aAnchor);
										aPr1 = new Paragraph();
										try {												
											aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID+"_"+(k+1)+".jpeg");
											aNewStr = aHTMLFolder + "\\";
											// As with the galmetia image, the fragment image is
											// moved into the report folder only when that folder
											// differs from the source directory.
											if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)){
												CopyFile(aFile,aNewFile);
												aFile.delete();
											}
											aFile = aNewFile;
											aImage = com.lowagie.text.Image.getInstance(aFile.toString());											   	
											aImage.setMarkupAttribute("id",aGalmetiaID+"_"+(k+1));												
											String aFileName = aMinusImageFile.getName();
											if(aExportParam.getImageSize() != 0 ){
												float aWidth = aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/100;
												float aHeight = aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/100;
												aImage.scaleAbsolute(aWidth,aHeight);
											}
											aImage.setAlignment(Element.ALIGN_CENTER);
											aPr1.setAlignment(Element.ALIGN_CENTER);
											aPr1.add(aImage);
											k++;
											aCell.add(aPr1);
											aCell.setColspan(1);
										}catch(Exception e) {
											aPr1.add(new Paragraph(" Image not available"));
											aCell.add(aPr1);	
											aCell.setColspan(1);
											k++;
											itsCounter++;
											continue;
										}
									}
									aTable.addCell(aCell);
									itsCounter++;
								}
							}

							// CrossRing Fragments.
							if(aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size() != 0){
								
								// isGlySuccessful is never changed from 0, so the cross-ring block
								// always runs when it has drawings.
								if(isGlySuccessful!=-1){									
									Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();									
									Cell cell = new Cell();									
									
									int aTableRowNo = 0;
									Vector aGalmetiaVector=new Vector();
									String aFragmentName = new String();
									File aFile = new File(theReportFile.getPath());
									com.lowagie.text.Image aImage = null;
									Cell aCell = new Cell();
									Paragraph aPr1 =new Paragraph();
									Paragraph aPr3 =new Paragraph();
									
									File aNewFile = new File(theReportFile.getPath());
									String aNewStr = new String();
									
									for(j=0; j<aExportFragmentDetails.getSelCrossCheckBoxArray().size(); j++){
										if(itsCounter % aPageMaxLimit == 0 && itsCounter != 0){
											String aNextFileName = theReportFile.getPath();
											Table aFooterTable = createFooterTable(theReportFile.getName().substring(0, theReportFile.getName().length() - 5), itsFileTail);					
											itsFileTail++;
											aHTMLDocument.add(aFooterTable);
											aPr.add(aTable);
											aHTMLDocument.add(aPr);
											aHTMLDocument.add(aFooterTable);
											aNextFileName = aNextFileName.substring(0, aNextFileName.length() - 5) + "_" + itsFileTail + ".html";
											aHTMLDocument.close();
						
											aPr = new Paragraph();
											aHTMLDocument = new Document(PageSize.A4, 0, 0, 0, 0);
											aFile = new File(aNextFileName);
											aHTMLWriter=HtmlWriter.getInstance(aHTMLDocument,new FileOutputStream(aFile));
											aHTMLWriter.setImagepath(theReportFile.getName().substring(0, theReportFile.getName().indexOf('.')) +"/");
											aHTMLDocument.add(new Header("JavaScript", aScript.toString()));
											aHTMLDocument.open();
							
											aIndexPr = new Paragraph();
											aIndexPr.add(Chunk.NEWLINE);
											aHTMLDocument.add(aIndexPr);
											
											aTable=new Table(5);
											aTable.setAlignment(4);
											aTable.setWidth(100);

											//Creating cell for row's
											aCellLink = new Cell();
											aCellLink.setWidth("10%");
											aCellValue = new Cell();
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_EXPORT") + ""));
											aTable.addCell(aCellLink);
											
											aCellLink = new Cell();
											aCellLink.setWidth("10%");
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("PARENT_ION_MBYZ_EXPORT") + ""));
											aTable.addCell(aCellLink);
											
											aCellLink = new Cell();
											aCellLink.setWidth("10%");
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("CHARGED") + ""));
											aTable.addCell(aCellLink);
											
											aCellLink = new Cell();
											aCellLink.setWidth("10%");
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE_EXPORT") + ""));
											aTable.addCell(aCellLink);
											
											aCellLink = new Cell();
											aCellLink.setWidth("60%");
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE") + ""));
											aTable.addCell(aCellLink);

										}
										aTableRowNo = (Integer)aExportFragmentDetails.getSelCrossCheckBoxArray().get(j);
										aGalmetiaVector=(Vector)aDataVector.get(aTableRowNo);
										aFragmentName = new String();
										// For cross-ring rows, code "2" maps to
										// CrossRingFragmentInfo and "4" to
										// CrossRingGlycosidicFragmentInfo. Any other code gives an
										// empty name.
										if(((String)((Vector)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("2")){
											aFragmentName = ((CrossRingFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
										}
										else if(((String)((Vector)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("4")){
											aFragmentName =  ((CrossRingGlycosidicFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
										}

										com.lowagie.text.Image aMinusImage = null;
										aCellLink = new Cell();
										aCellValue = new Cell();
										Anchor aAnchor = null;
										if(aExportParam.getGalmetiaStructure()){
											// This continues the same k sequence as the glycosidic
											// images, so cross-ring image numbers follow the
											// glycosidic ones.
											aFile = new File(itsDirectoryPath + aGalmetiaID+"_"+(k+1)+".jpeg");											

											try{
												aMinusImage=com.lowagie.text.Image.getInstance(aMinusImageFile.toString());
												String aFileName = aMinusImageFile.getName();
												aFileName = aFileName.substring(0,aFileName.indexOf('.'));
												aMinusImage.setMarkupAttribute("id",aGalmetiaID + "_"+ aFileName +"_"+ (k+1));												
												Paragraph aTempPr1 = new Paragraph();
												Chunk aChunk = new Chunk(aMinusImage,0,0);
												aMinusImage.setAlignment(Element.ALIGN_CENTER);
												aTempPr1.setAlignment(Element.ALIGN_CENTER);
												aTempPr1.add(aMinusImage);
												aAnchor = new Anchor(aChunk);
												String aTempaHTMLFolderPath = aHTMLFolderPath.substring(aHTMLFolderPath.lastIndexOf("\\") + 1);
												aAnchor.setReference("javascript:Toggle_trGrpHeader1('"+aGalmetiaID+"_"+aFileName+"_"+(k+1)+"','"+aGalmetiaID+"_"+(k+1)+"','"+aTempaHTMLFolderPath+"')");
											}catch(Exception e){
												e.printStackTrace();
												System.out.println("File not found Exception: "+aMinusImageFile.toString());
											}
										}
										
										aCell= new Cell();
										aCell.setVerticalAlignment("Top");
										cell = new Cell();
										cell.setWidth("40%");
										cell.setColspan(4);
										aTable.addCell(cell);

										aCell = new Cell();
										aCell.setWidth("60%");
										aCell.setVerticalAlignment("Top");
										aPr1=new Paragraph();
										aPr3 =new Paragraph();
										aCell.add(tagConvertor(aFragmentName, false, true));
										aPr3= new Paragraph();
										aPr3.add(new Paragraph("Mass : "+aGalmetiaVector.get(5)));		
										aCell.add(aPr3);
										aPr3= new Paragraph();
										aPr3.add(new Paragraph("m/z : "+aGalmetiaVector.get(2)));					
										aCell.add(aPr3);
										if(aExportParam.getGalmetiaStructure()){
											aCell.add(aAnchor);
											aPr1 = new Paragraph();
											try {
												aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID+"_"+(k+1)+".jpeg");
												aNewStr = aHTMLFolder + "\\";
												if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)){
													CopyFile(aFile,aNewFile);
													aFile.delete();
												}
												aFile = aNewFile;											
												aImage = com.lowagie.text.Image.getInstance(aFile.toString());											   	 
												aImage.setMarkupAttribute("id",aGalmetiaID+"_"+(k+1));											
												if(aExportParam.getImageSize() != 0 ){
	
													float aWidth = aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/100;
													float aHeight = aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/100;
	
													aImage.scaleAbsolute(aWidth,aHeight);
												}
												aImage.setAlignment(Element.ALIGN_CENTER);
												aPr1.setAlignment(Element.ALIGN_CENTER);
												aPr1.add(aImage);
												k++;
												aCell.add(aPr1);
												aCell.setColspan(1);												
											}catch(Exception e) {
												aPr1.add(new Paragraph(" Image not available"));
												aCell.add(aPr1);	
												aCell.setColspan(1);
												k++;
												itsCounter++;
												continue;
											}
										}
										aTable.addCell(aCell);
										itsCounter++;
									}
								}
							}
						}
						//Peptide Fragmentation
						if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID)!=null){

							int j = 0;
							int k = 0;
							PeptideFragment aPeptideFragment =(PeptideFragment)itsPepFragMap.get(aGalmetiaID);
							int size = aPeptideFragment.getNTerminalFragMap().size();
							size += aPeptideFragment.getCTerminalFragMap().size();
							int isGlySuccessful = 0;
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);							
							if(aPeptideFragment.getCTerminalFragMap().size() !=0 || aPeptideFragment.getNTerminalFragMap().size() !=0){
								// C-terminal fragments are inserted before N-terminal ones.
								// Selected peptide row numbers index into this combined key order,
								// so the order must match the one used where the selection was
								// made.
								Map aDataMap = new LinkedHashMap();
								aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
								aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
								Vector aFragMapDataVector = new Vector(aDataMap.keySet());
								// Without a selection list, every peptide fragment is written,
								// with row j as its own index.
								int maxSize = aFragMapDataVector.size();
								
								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null){
									maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
								}
								Cell cell = new Cell();
								cell.setWidth("40%");
								cell.setHeader(true);
								cell.setColspan(4);
								aTable.addCell(cell);
								
								cell = new Cell("Peptide Fragments");
								cell.setWidth("60%");
								cell.setHeader(true);
								cell.setColspan(1);
								aTable.addCell(cell);
								
								int aType1 = 0;
								int aType2 = 0;
								for(j=0; j<maxSize; j++){
									int aTableRowNo = j;
									if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null){
										aTableRowNo = (Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j);}
									String aFragmentName = new String();
									Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));
									
									double aFragMass = 0;
									double aFragMbyZ = 0;
									int aLevel = 0;	  
									String aPepFragStr = "";
									
									if(aFragmentInfo instanceof CTerminalFragmentInfo){
										aFragmentName = (((CTerminalFragmentInfo)aFragmentInfo).getFragmentName());
										aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
										
										// The fragment level is the number between the first '>'
										// and "</sub>" in the name. For sequence "ABCDE" at level
										// 2, a C-terminal fragment marks "ABC|DE", counting from
										// the end, and an N-terminal one marks "AB|CDE".
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length()-aLevel);
										aPepFragStr += "<font color=\"red\">" + "|</font>"+ itsPeptideSequence.substring(itsPeptideSequence.length()-aLevel,itsPeptideSequence.length());
									}else if(aFragmentInfo instanceof NTerminalFragmentInfo){
										aFragmentName = (((NTerminalFragmentInfo)aFragmentInfo).getFragmentName());
										aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
										
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = itsPeptideSequence.substring(0, aLevel);
										aPepFragStr += "<font color=\"red\">" + "|</font>" + itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());
									}
									File aFile = new File(theReportFile.getPath());
									com.lowagie.text.Image aImage = null;
											
									Cell aCell = new Cell();
									Paragraph aPr1 =new Paragraph();
									Paragraph aPr3 =new Paragraph();

									// Peptide rows check for a page break before building their
									// cell. A new page repeats the "Peptide Fragments" header as
									// well as the column headers.
									if(itsCounter % aPageMaxLimit == 0 && itsCounter != 0){
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0, theReportFile.getName().length() - 5), itsFileTail);					
										itsFileTail++;
										aHTMLDocument.add(aFooterTable);
										aPr.add(aTable);
										aHTMLDocument.add(aPr);
										aHTMLDocument.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0, aNextFileName.length() - 5) + "_" + itsFileTail + ".html";
										aHTMLDocument.close();
				
										aPr = new Paragraph();
										aHTMLDocument = new Document(PageSize.A4, 0, 0, 0, 0);
										aFile = new File(aNextFileName);
										aHTMLWriter=HtmlWriter.getInstance(aHTMLDocument,new FileOutputStream(aFile));
										aHTMLWriter.setImagepath(theReportFile.getName().substring(0, theReportFile.getName().indexOf('.')) +"/");
										aHTMLDocument.add(new Header("JavaScript", aScript.toString()));
										aHTMLDocument.open();
						
										aIndexPr = new Paragraph();
										aIndexPr.add(Chunk.NEWLINE);
										aHTMLDocument.add(aIndexPr);
										
										aTable=new Table(5);
										aTable.setAlignment(4);
										aTable.setWidth(100);

										//Creating cell for row's
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellValue = new Cell();
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("PARENT_ION_MBYZ_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("CHARGED") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("60%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE") + ""));
										aTable.addCell(aCellLink);
								
										cell = new Cell();
										cell.setWidth("40%");
										cell.setHeader(true);
										cell.setColspan(4);
										aTable.addCell(cell);
										
										cell = new Cell("Peptide Fragments");
										cell.setWidth("60%");
										cell.setHeader(true);
										cell.setColspan(1);
										aTable.addCell(cell);
									}

									com.lowagie.text.Image aMinusImage = null;
									aCellLink = new Cell();
									aCellValue = new Cell();
									Anchor aAnchor = null;
									
									cell = new Cell();
									cell.setWidth("40%");
									cell.setColspan(4);
									aTable.addCell(cell);

									aCell = new Cell();
									aCell.setWidth("60%");
									aCell.setVerticalAlignment("Top");
									aPr1=new Paragraph();
									aPr3 =new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false, true));
									aPr3= new Paragraph();
									aPr3.add(new Paragraph("Mass : "+getFormattedString(aFragMass+"")));
									aCell.add(aPr3);
									aPr3= new Paragraph();
									aPr3.add(new Paragraph("m/z : "+getFormattedString(aFragMbyZ+"")));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aCell.add(tagConvertor(aPepFragStr,true, true));
									if(aExportParam.getGalmetiaStructure()){
										aPr1 = new Paragraph();
										try{
											aMinusImage=com.lowagie.text.Image.getInstance(aMinusImageFile.toString());
											String aFileName = aMinusImageFile.getName();
											aFileName = aFileName.substring(0,aFileName.indexOf('.'));
											aMinusImage.setMarkupAttribute("id",aGalmetiaID + "_"+ aFileName+"_Pep_" +(k+1));												
											Paragraph aTempPr1 = new Paragraph();
											Chunk aChunk = new Chunk(aMinusImage,0,0);
											aMinusImage.setAlignment(Element.ALIGN_CENTER);
											aTempPr1.setAlignment(Element.ALIGN_CENTER);
											aTempPr1.add(aMinusImage);
											aAnchor = new Anchor(aChunk);
											String aTempaHTMLFolderPath = aHTMLFolderPath.substring(aHTMLFolderPath.lastIndexOf("\\") + 1);
											aAnchor.setReference("javascript:Toggle_trGrpHeader1('"+aGalmetiaID+"_"+aFileName+"_Pep_"+(k+1)+"','"+aGalmetiaID+"_Pep_"+(k+1)+"','"+aTempaHTMLFolderPath+"')");
											aCell.add(aAnchor);

											// Every peptide row of a galmetia uses the same
											// "<galmetiaID>_Pep.jpeg", copied but not deleted from
											// the source. Only the id suffix "_Pep_<k+1>" differs.
											aFile = new File(itsDirectoryPath + aGalmetiaID+"_Pep"+".jpeg");											
											ImageIcon aIcon = null;
											try{
												aImage=com.lowagie.text.Image.getInstance(aFile.toString());
												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												File aNewFile1 = new File(aHTMLFolder + aFileSep + aGalmetiaID+"_Pep"+".jpeg");
												String aNewStr1 = aHTMLFolder + "\\";
												if(!aNewStr1.equalsIgnoreCase(itsDirectoryPath)){
													CopyFile(aFile,aNewFile1);
												}
												aFile = aNewFile1;
												aImage =  com.lowagie.text.Image.getInstance(aFile.toString());
											}catch(Exception e) {
												e.printStackTrace();				
											}	
											aImage.setMarkupAttribute("id",aGalmetiaID +"_Pep_"+ (k+1));													
											if(aExportParam.getImageSize() != 0 ){
												float aWidth = aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/100;
												float aHeight = aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/100;
												aImage.scaleAbsolute(aWidth,aHeight);
											}
											aImage.setAlignment(Element.ALIGN_CENTER);
											aPr1.setAlignment(Element.ALIGN_CENTER);
											aPr1.add(aImage);	
											k++;
											aCell.add(aPr1);
											aCell.setColspan(1);
										}catch(Exception e) {
											aPr1.add(new Paragraph(" Image not available"));
											aCell.add(aPr1);	
											aCell.setColspan(1);
											k++;
											itsCounter++;
											continue;
										}
									}															
									aTable.addCell(aCell);
									itsCounter++;
								}
							}
						}
					}
				} catch (DocumentException de) {
					de.printStackTrace();
				}catch (Exception de) {
					de.printStackTrace();
				}
				// Once more than one file exists, the last page gets a footer built with a
				// negative tail, -itsFileTail. A single-file report gets no footer.
				if(itsCounter != 0 && itsFileTail != 0){
					Table aFooterTable = createFooterTable(theReportFile.getName().substring(0, theReportFile.getName().length() - 5), (-1 * itsFileTail));
					aHTMLDocument.add(aFooterTable);
					aPr.add(aTable);
					aHTMLDocument.add(aPr);
					aHTMLDocument.add(aFooterTable);
				}else{			
					aPr.add(aTable);
					aHTMLDocument.add(aPr);
				}
				// Closing flushes the last page. Earlier pages were closed as each one filled.
				aHTMLDocument.close();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}


}
