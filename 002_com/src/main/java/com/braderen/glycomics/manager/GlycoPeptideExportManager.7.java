package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Anchor;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.html.HtmlWriter;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.ImageIcon;

/**
 * Runnable that exports the selected glycans and their fragments as an HTML report. Output is
 * split across files of at most 500 fragment entries each. The first file keeps the chosen name,
 * and later ones insert a running number before the ".html" suffix.
 */
public class GlycoPeptideExportManager implements Runnable {

	private TopFrame itsTopFrame;
	private Map itsSelGalmetiaMap;
	private Map itsFragMap = null;
	private Map itsPepFragMap = null;
	private String itsDirectoryPath;
	private ExportImageParam itsExportImageParam;
	private Map itsSelGalmetiaRowMap;
	/**
	 * Running count of fragment entries written, across every galmetia and fragment kind. It is
	 * never reset here, so a second export on the same instance continues the old count.
	 */
	private int itsCounter = 0;
	/**
	 * Number of the extra report file currently open. It is 0 while the first file is being
	 * written. It is passed to createFooterTable and is also the suffix of the next file name.
	 */
	int itsFileTail = 0;
	private String itsPeptideSequence = "";
	private String itsPeptideMass = "";
	private boolean itsIsGlycoPepSearch = false;
	
	/**
	 * Writes the index table, then one section per selected galmetia, rolling over to a new HTML
	 * file every 500 fragment entries. File names are built by cutting 5 characters from the
	 * report name, so the name is assumed to end in ".html". The name must also contain a '.',
	 * because the image folder path is cut at the last one.
	 */
	public void newWriteHTMLImageReport(File theReportFile) {
		if(!theReportFile.exists())
			theReportFile = new File(theReportFile.toString());
		// The image folder is the report path without its extension. For example "out/report.html"
		// gives the folder "out/report", and the JPEG images are copied there.
		String aHTMLFolderPath = theReportFile.getPath().substring(0, theReportFile.getPath().lastIndexOf('.'));
		Document document = new Document(PageSize.A4, 0, 0, 0, 0);
		try {
			File aHTMLFolder = new File(aHTMLFolderPath);
			if(!aHTMLFolder.exists())
				aHTMLFolder.mkdirs();
			String aFileSep = System.getProperty("file.separator");
			HtmlWriter.getInstance(document, new FileOutputStream(theReportFile));
			document.open();
			
			// The peptide fields are filled only when a row is selected in the glyco-peptide score
			// table. If that lookup throws, the report is still written without peptide columns or
			// data, because itsIsGlycoPepSearch stays false.
			try { // Peptide
				// Column 0 of the selected row is parsed as the profile peptide id, and column 1
				// is read as the sequence.
				int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
				itsPeptideMass = (itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId) + "");
				itsPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
				itsIsGlycoPepSearch = true;
			} catch(Exception theEx) {
				theEx.printStackTrace();
			}
			
			if(itsSelGalmetiaRowMap != null) {
				// Two iterators are taken over the same key set. One walks it for the index table
				// and the other for the detail sections, so both visit glycans in the same order.
				Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
				Iterator aIndexKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
				ExportImageParam aExportParam = itsExportImageParam;
				String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
				try {
					// The fifth, peptide-fragment column exists only for a glyco-peptide search
					// with a non-empty sequence. Every row below must add the same number of cells
					// as there are columns.
					int aTotalCols = 4;
					if(itsIsGlycoPepSearch && !itsPeptideSequence.equals(""))
						aTotalCols = 5;
					Table aIndexTable = new Table(aTotalCols);
					aIndexTable.setAlignment(Element.ALIGN_CENTER);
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
					if(itsIsGlycoPepSearch && !itsPeptideSequence.equals(""))
						aIndexTable.addCell(aCellPepFrags);
					int aFragCounter = 0;
					int aPageIndex = 1;
					// Room left on the current page for the index, counting down from 500. A
					// galmetia whose fragments cross the limit is given one index row per page it
					// spans.
					int aAddedInPage = 500;
					for (int i = 0; i < itsSelGalmetiaRowMap.size(); i++) {
						// Map values are galmetia IDs. They are the keys into itsFragMap,
						// itsPepFragMap and itsSelGalmetiaMap.
						String aGalmetiaID = (String) itsSelGalmetiaRowMap.get(aIndexKeyIterator.next());
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
						Anchor aRef = new Anchor(aGalmetiaID);
						if(i == 0)
							aRef.setReference("#"+aGalmetiaID);
						else {
							// aFragCounter is still the total from the earlier glycans. Integer
							// division by 500 therefore gives the rollover file that this galmetia
							// starts in. For example, 1200 earlier entries point to file suffix 2.
							if(aFragCounter/500 > 0) {
								int pageNo = aFragCounter/500;
								aRef.setReference( theReportFile.getName().substring(0,theReportFile.getName().length() - 5)+pageNo+".html"+ "#"+aGalmetiaID);

							}
							else
								aRef.setReference("#"+aGalmetiaID);
						}
						int aGlyCount = 0, aCRCount = 0, aPepCount = 0;
						if(aExportFragmentDetails != null) {
							// Only the selected check boxes are counted, since only selected
							// fragments are written below.
							aFragCounter += aExportFragmentDetails.getSelGlyCheckBoxArray().size() + aExportFragmentDetails.getSelCrossCheckBoxArray().size();
							aGlyCount = aExportFragmentDetails.getSelGlyCheckBoxArray().size();
							aCRCount = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
						}
						if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")) { // Peptide Fragments count
							// Selected peptide check boxes take precedence. Without them, every N-
							// and C-terminal fragment is counted.
							if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
								aPepCount = aExportFragmentDetails.getSelPepChkBoxArray().size();
							}
							else if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null) {
								PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragMap.get(aGalmetiaID);
								aPepCount = aPeptideFragment.getNTerminalFragMap().size();
								aPepCount += aPeptideFragment.getCTerminalFragMap().size();
							}
							aFragCounter += aPepCount;
						}
						Paragraph aAnchorPr = new Paragraph();
						aAnchorPr.add(aRef);
						float aLoopCounter = 0;
						float aPageLimit = 500; 
						// This is the number of pages this galmetia's entries reach, relative to the
						// current page index. It is rounded up to a whole row count with a minimum
						// of 1. For example, 1200/500 = 2.4 becomes 3 rows.
						float aLoop = (float)aFragCounter/(float)(aPageLimit*aPageIndex);
						if(aLoop>Math.round(aLoop))
							aLoopCounter = Math.round(aLoop)+1;
						else
							aLoopCounter = Math.round(aLoop);
						if(aLoopCounter == 0)
							aLoopCounter += 1;
						for(int j=1; j<=aLoopCounter; j++) { 
							Cell aCell = new Cell();
							aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							Anchor aPageAnchor = new Anchor(aPageIndex+".");
							if(aPageIndex == 1)
								aPageAnchor.setReference(theReportFile.getName());
							else
								aPageAnchor.setReference(theReportFile.getName().substring(0,theReportFile.getName().length() - 5)+(aPageIndex-1)+".html");
							aCell.add(new Paragraph(aPageAnchor));
							aIndexTable.addCell(aCell);
							
							aCell = new Cell();
							aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							aCell.add(aAnchorPr);
							aIndexTable.addCell(aCell);
							// The glycosidic count fits on the current page, so it is written in
							// full and deducted from the page room. The cross-ring and peptide
							// counts then either fit too or take the rest of the page and advance
							// to the next one.
							if(aAddedInPage>aGlyCount) {
								aAddedInPage -= aGlyCount;
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph(aGlyCount+""));
								aIndexTable.addCell(aCell);
								aGlyCount = 0;
								if(aAddedInPage>aCRCount) {
									aAddedInPage -= aCRCount;
									aCell = new Cell();
									aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									aCell.add(new Paragraph(aCRCount+""));
									aIndexTable.addCell(aCell);
									aCRCount = 0;
								}
								else {
									aCell = new Cell();
									aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									aCell.add(new Paragraph(aAddedInPage+""));
									aIndexTable.addCell(aCell);
									aCRCount -= aAddedInPage;
									aAddedInPage = 500;
									aPageIndex++;
								}
								if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")) {
									// A fresh page, on the first row, with galmetia fragments still
									// pending gets a peptide cell of 0. This keeps the row at five
									// cells without consuming any peptide count.
									if(aAddedInPage>=500 && j<=1 && (aGlyCount!=0 || aCRCount!=0)) {
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph("0"));
										aIndexTable.addCell(aCell);
									}
									else if(aAddedInPage>aPepCount) {
										aAddedInPage -= aPepCount;
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph(aPepCount+""));
										aIndexTable.addCell(aCell);
										aPepCount = 0;
									}
									else {
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph(aAddedInPage+""));
										aIndexTable.addCell(aCell);
										aPepCount -= aAddedInPage;
										aAddedInPage = 500;
										aPageIndex++;
									}
								}
							}
							else {
								// The glycosidic count overflows the page, so only the remaining
								// room is shown. The page then advances, and the cross-ring cell
								// shows 0 on this row.
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph(aAddedInPage+""));
								aIndexTable.addCell(aCell);
								aGlyCount -= aAddedInPage;
								aAddedInPage = 500;
								aPageIndex++;
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph("0"));
								aIndexTable.addCell(aCell);
								
							}
						}
					}
					Paragraph aIndexPr = new Paragraph();
					aIndexPr.add(aIndexTable);
					document.add(aIndexPr);
					aIndexPr = new Paragraph();
					aIndexPr.add(Chunk.NEWLINE);
					document.add(aIndexPr);
					// This loop is bounded by itsSelGalmetiaMap but walks itsSelGalmetiaRowMap keys.
					// The two maps are expected to have the same size.
					for (int i = 0; i < itsSelGalmetiaMap.size(); i++) {
						String aGalmetiaID = (String) itsSelGalmetiaRowMap.get(aKeyIterator.next());
						Paragraph aPr = new Paragraph();
						document.add(new Paragraph(""));
						//creating a table for galmetia information
						Table aTable = new Table(2);
						aTable.setAlignment(4);
						aTable.setWidth(100);
						Cell aCell2 = new Cell();
						Cell aValCell = new Cell();
						ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap.get(aGalmetiaID);
						ArrayList aGlycoSlideLabelList = new ArrayList();
						ArrayList aGlycoSlideDataList = new ArrayList();
						if (aExportParam.getGlyacnID()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.setColspan(1);
							aValCell.setColspan(1);
							// A named anchor lets the index links, "#id" or "fileN.html#id", jump
							// to this galmetia's section.
							Anchor aRef = new Anchor();
							aRef.setName(aGalmetiaID);
							Paragraph aAnchorPr = new Paragraph();
							aAnchorPr.add(aRef);
							aCell2.add(aAnchorPr);
							aCell2.add(new Paragraph(MenuBundle.getValue("GALMETIA_ID")+""));
							aValCell.add(new Paragraph(aGalmetiaID));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getName()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("NAME_OF_GALMETIA")+""));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getName()));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getGalmetiaSequence()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("GALMETIA_SEQUENCE")));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getSequence()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						
						if (aExportParam.getPepSeq()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("PEP_SEQUENCE")));
							// The peptide sequence with its modifications is HTML markup, so it is
							// parsed into elements rather than added as plain text. If parsing
							// fails, the cell is left empty.
							StringReader strReader = new StringReader(getPepSeqWithModifications(itsPeptideSequence));
							Paragraph para=new Paragraph();
							try {
								ArrayList list=null;
								list = HTMLWorker.parseToList(strReader,null);
								for(int z=0;z<list.size();z++)
									para.add((Element)list.get(z));
							}catch(Exception e) {
								e.printStackTrace();
							}	
							aValCell.add(para);
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						
						if (aExportParam.getPepMass()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("PEPTIDE_MASS_REPORT")));
							aValCell.add(new Paragraph(itsPeptideMass));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						
						if (aExportParam.getGlcyanCompostion()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("GALMETIA_COMPOSITION")));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getComposition()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getFragmentMass()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Composition Score"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getFragMassScore()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getIntensityScore()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Branching Pattern Score"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getIntensityScore()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getGalmetiaRank()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE")));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getGalmetiaRank()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getGalmetiaMass()) {
							double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Galmetia Mass"));
							aValCell.add(new Paragraph(aGalmetiaMass+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
							double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(" Carbohydrate Mass"));
							aValCell.add(new Paragraph(aCompMass+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getPrecursorIonMz()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Precursor Ion m/z "));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getParentIonMbyZ()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getClassItem()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("CLASS")));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getGalmetiaClass()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getReaction()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Reaction"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.itsGalmetiaReaction));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getPathway()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Pathway"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.itsGalmetiaPathway));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getEnzyme()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Enzyme"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.itsGalmetiaEnzyme));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getOtherDB()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Other DB"));
							String aLinks = getOtherDBLinks(aExportGalmetiaDetails.itsGalmetiaOtherDB);
							Paragraph aTempPara = new Paragraph();
							boolean isFlag = true;
							// The link HTML is split at each "</a>". A piece starting with "<BR>"
							// begins a new database line. The first link on a line is followed by
							// " : " and later links by " ; ".
							while(aLinks.indexOf("</a>") != -1) {
								String aTemp = aLinks.substring(0, aLinks.indexOf("</a>"));
								aLinks = aLinks.substring(aLinks.indexOf("</a>")+4).trim();
								if(aTemp.startsWith("<BR>")) {
									aValCell.add(aTempPara);
									aTempPara = new Paragraph();
									isFlag = true;
								}
								Anchor aAnchor = new Anchor(aTemp.substring(aTemp.lastIndexOf(">")+1).trim());
								// The href is taken from two characters past the first '=' up to
								// one character before the last '>'. This assumes the form
								// href="url">, with the quote characters dropped.
								aAnchor.setReference(aTemp.substring(aTemp.indexOf("=")+2, aTemp.lastIndexOf(">") - 1));
								aTempPara.add(aAnchor);
								if(isFlag) {
									aTempPara.add(" : ");
									isFlag = false;
								}
								else {
									aTempPara.add(" ; ");
								}
							}
							aValCell.add(aTempPara);
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getSiteOfGlycosylation()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Site of Glycosylation"));
							aValCell.add(new Paragraph(getSiteOfGlycosylation()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getGlyacnID()) {
							aPr.add(aTable);

							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.setHeader(true); 
							aCell2.add(new Paragraph("Parent Galmetia"));
							aTable = new Table(1);
							aTable.setCellsFitPage(true);
							aTable.setAlignment(4);
							aTable.setWidth(100);
							aTable.addCell(aCell2);
							aCell2 = new Cell();
							aValCell = new Cell();
							if (aExportParam.getPrecursorMass()) {
								Paragraph aPrTemp = new Paragraph(MenuBundle.getValue("PARENT_ION_MASS")+" :  "+aExportGalmetiaDetails.getParentIonMass()+"");
								aPrTemp.setAlignment(Element.ALIGN_LEFT);
								aCell2.add(aPrTemp);
							}
							File aImageFile = new File( itsDirectoryPath + aGalmetiaID + ".jpeg");
							File aNewFile = new File( aHTMLFolder + aFileSep + aGalmetiaID + ".jpeg");
							// The image is moved only when the HTML folder differs from
							// itsDirectoryPath. The comparison appends a backslash, so it assumes
							// itsDirectoryPath ends with one.
							String aNewStr = aHTMLFolder+"\\";
							if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)) {
								// The source image is deleted after copying, so it is gone from
								// itsDirectoryPath once the report is written.
								CopyFile(aImageFile,aNewFile);
								aImageFile.delete();
							}
							aImageFile = aNewFile;
							Image aGalmetiaImage = null;
							aValCell = new Cell();
							try {
								aGalmetiaImage = Image.getInstance(aImageFile.toString());
								Paragraph aTempPr1 = new Paragraph();
								aGalmetiaImage.setAlignment(Image.ALIGN_CENTER);
								aTempPr1.setAlignment(Paragraph.ALIGN_CENTER);
								aTempPr1.add(aGalmetiaImage);
								aCell2.add(aTempPr1);
								aTable.addCell(aCell2);
							} catch (Exception e) {
								// A missing parent image is logged, and in that case the header
								// cell that holds the precursor mass is not added either.
								System.out.println("File not found Exception: " + aImageFile.toString());		
							}
							
						}
						aPr.add(aTable);
						document.add(aPr);
						aTable = new Table(1);
						aPr = new Paragraph();
						Table table = new Table(2);
						table.setWidth(100);
						table.setTableFitsPage(true);
						table.setCellsFitPage(true);

						aTable.setAlignment(4);
						aTable.setCellsFitPage(true);
						aTable.setTableFitsPage(true);
						
						if(itsFragMap != null && itsFragMap.get(aGalmetiaID) != null) {
							// k numbers fragment images per galmetia. Glycosidic and cross-ring
							// images share one sequence, "<id>_1.jpeg", "<id>_2.jpeg" and so on,
							// so the order of the two loops must match the order the images were
							// saved.
							int j = 0, k = 0,isGlySuccessful=0;
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
							int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
							size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();
							if(aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size()!=0){
								Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
								Cell cell = new Cell("Fragment Structure");
								cell.setHeader(true);
								cell.setColspan(2);
								table.addCell(cell);
								table.endHeaders();
								aPr.add(table);
								document.add(aPr);
								
								int aTableRowNo = 0;
								Vector aGalmetiaVector = new Vector();
								String aFragmentName = new String();
								File aFile = new File(theReportFile.getPath());
								Image aImage = null;
								Cell aCell = new Cell();
								Paragraph aPr1 = new Paragraph();
								Paragraph aPr3 = new Paragraph();
								File aNewFile = new File(theReportFile.getPath()); 
								String aNewStr = new String();
								for (j = 0; j < (aExportFragmentDetails.getSelGlyCheckBoxArray().size()); ) {
									// This is the rollover check. After every 500 entries the
									// current file gets a footer and is closed, and a new document
									// opens as "<name><tail>.html". The same block repeats before
									// cross-ring and peptide entries, so the shared itsCounter
									// governs all of them.
									if(itsCounter%500 == 0 && itsCounter != 0) {
										aPr = new Paragraph();
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0,theReportFile.getName().length() - 5),itsFileTail);
										itsFileTail++;
										document.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0,aNextFileName.length() - 5) + itsFileTail + ".html";
										document.close();
										document = new Document(PageSize.A4, 0, 0, 0, 0);
										aFile = new File(aNextFileName);
										HtmlWriter.getInstance(document, new FileOutputStream(aFile));
										document.open();
									}
									table = new Table(2,1);
									table.setWidth(100);
									table.setTableFitsPage(true);
									table.setCellsFitPage(true);
									aPr = new Paragraph();
									// Selected entries are row indexes into the glycosidic model.
									// Column 4 holds the fragment type, where "1" is single and
									// "3" is double glycosidic. Any other value keeps the previous
									// name.
									aTableRowNo = ((Integer) aExportFragmentDetails.getSelGlyCheckBoxArray().get(j));
									aGalmetiaVector = (Vector) aDataVector.get(aTableRowNo);
									if(((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("1"))
										aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									else if(((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("3"))
										aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1)+".jpeg");
									aCell = new Cell();
									aCell.setVerticalAlignment("Top");
									aPr1 = new Paragraph();
									aPr3 = new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false));
									aPr3 = new Paragraph();
									aPr3.add(new Paragraph("Mass : "+aGalmetiaVector.get(3)+""));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aPr3.add(new Paragraph("m/z : "+aGalmetiaVector.get(2)+""));
									aCell.add(aPr3);
									aPr1 = new Paragraph();
									try {
										aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + "_" + (k + 1)+".jpeg");
										aNewStr = aHTMLFolder+"\\";
										if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)){
											CopyFile(aFile,aNewFile);
											aFile.delete();
										}
										aFile = aNewFile;

										aImage = Image.getInstance(aFile.toString());
										if(aImage != null) {
											aImage.setAlignment(Image.ALIGN_CENTER);
											aPr1.setAlignment(Paragraph.ALIGN_CENTER);
											aPr1.add(aImage);
											// k advances even when the image is missing, so later
											// fragments still line up with their numbered image
											// files.
											k++;
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
										}
										else {
											aPr1.add(new Paragraph (" Image not available"));
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
											k++;
										}
									} catch (Exception e) {
										aPr1.add(new Paragraph (" Image not available"));
										aCell.add(aPr1);
										aCell.setColspan(2);
										table.addCell(aCell);
										aPr.add(table);
										document.add(aPr);
										k++;
									}
									j++;
									itsCounter++;
								}
							}
							if(aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size()!=0 && isGlySuccessful != -1) {
								Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
								int aTableRowNo = 0;
								Vector aGalmetiaVector = new Vector();
								String aFragmentName = new String();
								File aFile = new File(theReportFile.getPath());
								Image aImage = null;
								Cell aCell = new Cell();
								Paragraph aPr1 = new Paragraph();
								Paragraph aPr3 = new Paragraph();
								File aNewFile = new File(theReportFile.getPath());
								String aNewStr = new String();
								for (j = 0; j < (aExportFragmentDetails.getSelCrossCheckBoxArray().size()); ) {
									if(itsCounter%500 == 0 && itsCounter != 0) {
										aPr = new Paragraph();
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0,theReportFile.getName().length() - 5),itsFileTail);
										itsFileTail++;
										document.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0,aNextFileName.length() - 5) + itsFileTail + ".html";
										document.close();
										document = new Document(PageSize.A4, 0, 0, 0, 0);
										aFile = new File(aNextFileName);
										HtmlWriter.getInstance(document, new FileOutputStream(aFile));
										document.open();
									}
									aPr = new Paragraph();
									table = new Table(2,1);
									table.setWidth(100);
									table.setTableFitsPage(true);
									table.setCellsFitPage(true);
									aTableRowNo = ((Integer) aExportFragmentDetails.getSelCrossCheckBoxArray().get(j));
									aGalmetiaVector = (Vector) aDataVector.get(aTableRowNo);
									aFragmentName = new String();
									// In the cross-ring model, type "2" is a plain cross-ring
									// fragment and "4" is cross-ring plus glycosidic.
									if(((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("2"))
										aFragmentName =((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									else if(((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("4"))
										aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1)+ ".jpeg");
									aCell = new Cell();
									aCell.setVerticalAlignment("Top");
									aPr1 = new Paragraph();
									aPr3 = new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false));
									aPr3 = new Paragraph();
									aPr3.add(new Paragraph("Mass : "+aGalmetiaVector.get(3)+""));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aPr3.add(new Paragraph("m/z : "+aGalmetiaVector.get(2)+""));
									aCell.add(aPr3);
									aPr1 = new Paragraph();
									try {
										aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + "_" + (k + 1)+".jpeg");
										aNewStr = aHTMLFolder+"\\";
										if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)) {
											CopyFile(aFile,aNewFile);
											aFile.delete();
										}
										aFile = aNewFile;

										aImage = Image.getInstance(aFile.toString());
										if(aImage != null) {
											k++;
											aImage.setAlignment(Image.ALIGN_CENTER);
											aPr1.setAlignment(Paragraph.ALIGN_CENTER);
											aCell.setColspan(2);
											aPr1.add(aImage);
											aCell.add(aPr1);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
										}
										else {
											aPr1.add(new Paragraph (" Image not available"));
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
											k++;
										}
									} catch (Exception e) {
										aPr1.add(new Paragraph (" Image not available"));
										aCell.add(aPr1);
										aCell.setColspan(2);
										table.addCell(aCell);
										aPr.add(table);
										document.add(aPr);
										k++;
									}
									j++;
									itsCounter++;
								}
							}							
						}

						if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null) {	
							int j = 0, k = 0,isGlySuccessful=0;
							PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragMap.get(aGalmetiaID);
							int size = aPeptideFragment.getNTerminalFragMap().size();
							size += aPeptideFragment.getCTerminalFragMap().size();
							
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
							// One peptide image, "<id>_Pep.jpeg", is shared by every peptide
							// fragment row of this galmetia. If loading it fails, the rows show
							// "Image not available".
							File aFile = new File(itsDirectoryPath + aGalmetiaID + "_Pep" + ".jpeg");
							Image aImage = null;
							ImageIcon aIcon = null;
							try {	
								aImage = Image.getInstance(aFile.toString());		
								aIcon =new ImageIcon(getByteArray(aFile.toString()));
								File aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + "_Pep" + ".jpeg");
								String aNewStr = aHTMLFolder+"\\";
								if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)) {
									CopyFile(aFile,aNewFile);
									aFile.delete();
								}
								aFile = aNewFile;
								aImage = Image.getInstance(aFile.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(aPeptideFragment.getCTerminalFragMap().size() != 0 || aPeptideFragment.getNTerminalFragMap().size()!= 0) {
								// C-terminal fragments are put in before N-terminal ones. Selected
								// peptide check-box indexes refer to positions in this combined
								// key order, and a key found in both maps keeps only the
								// N-terminal value.
								Map aDataMap = new LinkedHashMap();
								aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
								aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
								Vector aFragMapDataVector = new Vector(aDataMap.keySet());
								int maxSize = aFragMapDataVector.size();
								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
									maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
								}
								Cell cell = new Cell("Peptide Fragments");
								table = new Table(2);
								table.setWidth(100);
								table.setTableFitsPage(true);
								table.setCellsFitPage(true);
								aTable.setAlignment(4);
								aTable.setCellsFitPage(true);
								aTable.setTableFitsPage(true);
								cell.setHeader(true);
								cell.setColspan(2);
								table.addCell(cell);
								table.endHeaders();
								aPr = new Paragraph();
								aPr.add(table);
								document.add(aPr);
								int aType1 = 0, aType2 = 0;
								for (j = 0; j < maxSize; ) {
									int aTableRowNo = j;
									if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
										aTableRowNo = (Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j);
									} 
									String aFragmentName = new String();
									Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));
									double aFragMass = 0;
									double aFragMbyZ = 0;
									int aLevel = 0;
									String aPepFragStr = "";
									if(aFragmentInfo instanceof CTerminalFragmentInfo) {
										aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
										aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
										// The ion number is read from between the first '>' and
										// "</sub>" in the name. The sequence is split that many
										// residues from the C-terminus, so for a level of 3 on
										// "PEPTIDE" the split gives "PEPT|IDE".
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1, aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length()-aLevel);
										aPepFragStr = aPepFragStr + "<font color=\"red\">|</font>"+ itsPeptideSequence.substring(itsPeptideSequence.length()-aLevel, itsPeptideSequence.length());
									}
									else if(aFragmentInfo instanceof NTerminalFragmentInfo){
										aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
										aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1, aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										// An N-terminal fragment splits that many residues from
										// the start. For example, level 2 on "PEPTIDE" gives
										// "PE|PTIDE".
										aPepFragStr = itsPeptideSequence.substring(0, aLevel);
										aPepFragStr = aPepFragStr + "<font color=\"red\">|</font>"+ itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());										
									}
									File aReportFile = new File(theReportFile.getPath());
									Cell aCell = new Cell();
									Paragraph aPr1 = new Paragraph();
									Paragraph aPr3 = new Paragraph();
									if(itsCounter%500 == 0 && itsCounter != 0) {
										aPr = new Paragraph();
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0,theReportFile.getName().length() - 5),itsFileTail);
										itsFileTail++;
										document.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0,aNextFileName.length() - 5) + itsFileTail + ".html";
										document.close();
										document = new Document(PageSize.A4, 0, 0, 0, 0);
										aReportFile = new File(aNextFileName);
										HtmlWriter.getInstance(document, new FileOutputStream(aReportFile));
										document.open();
									}
									table = new Table(2,1);
									table.setWidth(100);
									table.setTableFitsPage(true);
									table.setCellsFitPage(true);
									aPr = new Paragraph();
									aCell = new Cell();
									aCell.setVerticalAlignment("Top");
									aPr1 = new Paragraph();
									aPr3 = new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false));
									aPr3 = new Paragraph();
									aPr3.add(new Paragraph("Mass : "+getFormattedString(aFragMass+"")));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aPr3.add(new Paragraph("m/z : "+getFormattedString(aFragMbyZ+"")));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aCell.add(tagConvertor(aPepFragStr, true));
									aPr1 = new Paragraph();
									try {
										if(aImage != null) {
											aImage.setAlignment(Image.ALIGN_CENTER);
											aPr1.setAlignment(Paragraph.ALIGN_CENTER);
											aPr1.add(aImage);
											k++;
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
										}
										else {
											aPr1.add(new Paragraph (" Image not available"));
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
											k++;
										}
									} catch (Exception e) {
										aPr1.add(new Paragraph (" Image not available"));
										aCell.add(aPr1);
										aCell.setColspan(2);
										table.addCell(aCell);
										aPr.add(table);
										document.add(aPr);
										k++;
									}
									j++;
									itsCounter++;
								}
							}
						}
					}

				} catch (DocumentException de) {
					de.printStackTrace();
				} catch (Exception de) {
					de.printStackTrace();
				}
				// The closing footer goes only on a rolled-over last file. The negated tail
				// presumably tells createFooterTable that this is the final page. A single-file
				// report gets no footer.
				if(itsCounter != 0 && itsFileTail != 0) {
					Table aFooterTable = createFooterTable(theReportFile.getName().substring(0,theReportFile.getName().length() - 5),itsFileTail*-1);
					document.add(aFooterTable);
				}
				document.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
