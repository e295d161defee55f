package com.braderen.glycomics.report.control;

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
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Image;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Writes one scan's rows into an HTML report that is split into pages. Each time the shared row
 * counter reaches a multiple of the page limit, the current file is closed and a new numbered file
 * is started. The writer passed in may therefore be closed and replaced, so callers must carry on
 * with the writer this method returns.
 */
public class ReportGenerator 
{
	BufferedWriter itsBufferedWriter = null;
	ArrayList itsParsedList;
	String itsFilePath;
	private List itsProfile_SheetNameList;
	private DefaultParameter itsDefaultParameter;
	private StandardSearchParameters itsStandardSearchParameters;
	private String itsAdduct = "";
	private int itsIonMode = 0;
	private int itsChargeState = 1;
	TopFrame itsTopFrame;
	private GalmetiaModule itsGalmetiaModule;
	/**
	 * Row counter that decides when to start a new page. It is only incremented per fragment row
	 * (galmetia rows advance the separate aCounter). It persists across calls, so pagination
	 * continues from one scan to the next.
	 */
	private int itsCounter = 0;
	/**
	 * Bumped once for every page file this object opens. It is never reset here.
	 */
	int itsFileTail = 0;
	/**
	 * Set to true only when the scan had no parsed glycans. The "No Results Found" row is written
	 * in that case.
	 */
	private boolean isLastParseValue = false;
	private ExportImageParam itsExportImageParam = null;
	
	private Map itsFragMap = null;
	private Map itsPepFragMap;
	
	/**
	 * -1 means no profile-number prefix. Otherwise it becomes the prefix of the galmetia ID used in
	 * image names and element ids, e.g. 3 and "G12" give "3_G12".
	 */
	private int itsProfileNo = -1;
	/**
	 * Profile number used to map a galmetia number to its profile galmetia ID. The -1 default is
	 * passed through unchanged to the lookup.
	 */
	private int itsHTPProfileNo = -1;
	
	
	/**
	 * Function which creates the necessary report.
	 * @param theBufferedWriter
	 * @param theProfileName
	 * @return
	 */
	public BufferedWriter createReport(BufferedWriter theBufferedWriter, String theProfileName)
	{
		// Any exception, including I/O, image loading or parse errors, is printed and swallowed.
		// The writer is returned in whatever state it was left, possibly closed or mid-row.
		try 
		{
			itsBufferedWriter = theBufferedWriter;
			
			ExportImageParam aExportParam ;
			// The image settings set on this object take precedence. Next comes the template from
			// the galmetia manager, and only then the default from getExportImageParam().
			if(itsExportImageParam != null)
				aExportParam = itsExportImageParam;
			else
			{
				if((itsTopFrame.getGalmetiaManager().getTemplateExportImageParam()) == null)
					aExportParam = getExportImageParam();
				else
					aExportParam = itsTopFrame.getGalmetiaManager().getTemplateExportImageParam();					
			}
			
			
			File aFile = new File(itsFilePath);
			// Expects the report path to contain a dot. Without one, indexOf returns -1 and
			// substring throws, which the catch swallows before anything is written. Note that the
			// first dot is used, so "a.b.html" gives "a".
			String aFileName = aFile.getName().substring(0, aFile.getName().indexOf("."));
			int aPageMaxLimit =50;
			
			// Pages with structure images hold half as many rows, 25 instead of 50, because each
			// row carries an image.
			if(aExportParam.getGalmetiaStructure() == true)
				aPageMaxLimit = 25;
			
			// Maps the ion mode flag to +1 or -1. This is what later picks the "-" sign in the
			// deconvoluted label.
			int aIonMode = (itsIonMode == 1) ? 1 : -1;
			
			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
			// The returned format is not used. Formatting below goes through
			// getNineDigitDecimalFormattedValue instead.
			Utility.getDecimalFormatInstance("###.###");
			
			String  aPrecursorMbyZStr =
				String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			
			int aProfileGalmetiaID = -1;
			String aGalmetiaIDStr = "";
			GalmetiaInfo aInfo = null;
			String aGlyca = "";
			
			float aPrecursorIntensity = 0;
			if (itsDefaultParameter != null)
				 aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			// Negative intensities are clamped to 0, so they print as "not available" rather than
			// as a number.
			if(aPrecursorIntensity < 0)
				aPrecursorIntensity = 0;
			
			if (itsParsedList != null)
			{
				isLastParseValue = false;
				// Carries the page count from earlier calls. While it is 0, no page break can
				// fire, so the first page is never closed empty.
				int aCounter = getCounter();//keeps track of the pages.
				int aFileNumber = 0;
				Image aImage = null;
				int aMaxRank = -1;
				int aReportedGalmetiaCount = 0;
				boolean isToReportMoreGlycans = true;
				for (int i = 0; i < itsParsedList.size(); i++)
				{
					// Integer division gives the page index. For example, with a limit of 25,
					// itsCounter 60 gives page 2. The break fires when itsCounter % 25 == 0, i.e.
					// at 25, 50 and so on.
					aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
					setPageNumber(aFileNumber);
					// If itsCounter stays on a multiple of the limit across glycans, this
					// condition fires again each iteration and writes another file with the same
					// name. itsCounter only moves in the fragment loops.
					if((itsCounter % aPageMaxLimit) == 0 && aCounter != 0)
					{
						//First go to end of the table in the existing file
						itsBufferedWriter.write("</tr></Table><BR></div></body>");
						itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();

						//Now create new file and make header and footer
						itsFileTail++;
						// New pages are named <report>_<n>.html in the same folder as the current
						// file. The header links to page n+1 via createFooterTable.
						String aTempFileName = aFileName + "_" + aFileNumber + ".html";
						aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
						itsBufferedWriter  = new BufferedWriter(new FileWriter(aFile));
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<head><title>");
						itsBufferedWriter.write("HTP Report");
						itsBufferedWriter.write("</title>");
						itsBufferedWriter.write("<script type=\"text/javascript\">");

						itsBufferedWriter.write("\t\tfunction load() {\n");
						itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
						itsBufferedWriter.write("\t\t}\n");
						itsBufferedWriter.write("\t\tfunction show(){\n");
						itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
						itsBufferedWriter.write("\t\t}\n\n");

						itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

						itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

						itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

						itsBufferedWriter.write("</script>\n");

						itsBufferedWriter.write("</head>\n");
						itsBufferedWriter.write(createFooterTable(aFileName,(aFileNumber+1),true));

						itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
						itsBufferedWriter.write("<tr >" +
								"<th colspan = 5 align=\"Left\" >");
						itsBufferedWriter.write("Profile Name:- "+ " <font color=\"blue\">" + theProfileName + "</font>");
						itsBufferedWriter.write("</th></tr>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Scan No");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Charge");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
						itsBufferedWriter.write("</th>");

					}
					
					// Every entry of itsParsedList must be a GalmetiaInfo, or the cast throws.
					aInfo = (GalmetiaInfo) itsParsedList.get(i);
					
					aProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aInfo.getGalmetiaNo());
					aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
					aMaxRank = -1;
					if(aExportParam.getIsPredictedStructure())
					{
						// In predicted-structure mode, the text is read as an integer rank limit.
						// Only glycans with score <= limit are written, and at most that many per
						// call. A non-numeric value throws, which aborts the report.
						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if(aReportedGalmetiaCount < aMaxRank)
							isToReportMoreGlycans = true;
						else
							isToReportMoreGlycans = false;
					}
					else
					{
						// Without predicted-structure mode, the limit equals the galmetia's own
						// score, so every galmetia passes.
						aMaxRank = aInfo.getScore();
						isToReportMoreGlycans = true;
					}
					if(aInfo.getScore() <= aMaxRank  && isToReportMoreGlycans == true)
					{
						aReportedGalmetiaCount++;
						aCounter++; //increment
						setCounter(aCounter);
						
						double aDeconvolutedMz = aInfo.getParentIonMbyZ();
						String aDeconvolutedMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));
						
						itsBufferedWriter.write("<tr>");
						
						itsBufferedWriter.write("<td>");
						
						// The list is assumed to hold at least two entries: index 0 is an optional
						// prefix, index 1 is the scan name. Both branches write entry 1.
						String aScanNo =itsProfile_SheetNameList.get(1).toString();
						
						if(itsProfile_SheetNameList.get(0) != null)
						{ 
							aScanNo = itsProfile_SheetNameList.get(1).toString();
							itsBufferedWriter.write(aScanNo);
						}							
						else
							itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
						
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						if(aPrecursorIntensity > 0)
						{
							itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity +")");
						}
							
						else
							itsBufferedWriter.write(aPrecursorMbyZStr + " (" +MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")");
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aCharge + "");
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aInfo.getScore()  + " (" +
								aInfo.getXScore()  + "," + aInfo.getYScore() + ")");
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						
						String aProfileName = "";
						// The prefix plus the scan name together form the base of the HTML element
						// ids, so toggle ids stay unique across scans.
						if(itsProfile_SheetNameList.get(0) != null)
							aProfileName = itsProfile_SheetNameList.get(0).toString() + itsProfile_SheetNameList.get(1).toString();
						else
							aProfileName = itsProfile_SheetNameList.get(1).toString();
						
						aGalmetiaIDStr = aInfo.getGalmetiaID();
						if(itsProfileNo != -1)
							aGalmetiaIDStr = itsProfileNo + "_" + aInfo.getGalmetiaID();
						if(aExportParam.getGalmetiaStructure() == true)
						{
							// The image path is built by cutting itsFilePath at its last
							// backslash, so the path must contain one. The image must already
							// exist as <report>_files/<galmetiaID>.jpeg.
							aImage = Image.getInstance(
									itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+ aGalmetiaIDStr + ".jpeg");
							
							
							// Scales by imageSize*10 percent. For example, a 200 px image with
							// imageSize 2 gives 200 + 200*20/100 = 240.
							float aWidth =  (float)(aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/(100));
							float aHeight =  (float)(aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/(100));
							
							// The onclick passes the minus-icon id, the structure-image id and the
							// image folder. Toggle_trGrpHeader1 swaps the icon and hides or shows
							// the image with the matching id.
							itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
									aProfileName+ "_" + aGalmetiaIDStr + "_Minus" + "','" +
											aProfileName + "_" +  aGalmetiaIDStr + "_Struc" + "','" + aFileName + "_files" + "');\"><img src=\""+ aFileName + "_files/" +"minus.gif\"" + " id=\"" + aProfileName + "_" +  aGalmetiaIDStr + "_Minus\"/>" +
											"</div>" +
											"<P><div   id=\"txtHide1\" >" + "<img src=\""+ aFileName + "_files/" + aGalmetiaIDStr + ".jpeg\"" + " width = " + aWidth + " height =" + aHeight + "  id=\"" + aProfileName + "_" +
											aGalmetiaIDStr + "_Struc"+ "\"/>" +
									"</div></p>");
						}
						String aTempVar = "";
						
						if(aExportParam.getGlyacnID())
							aTempVar= "<B>Galmetia ID: </B>" + aInfo.getGalmetiaID();
						
						if(aExportParam.getGlcyanCompostion())
							aTempVar += " <B>Composition: </B>" + aInfo.getComposition();
						if(aExportParam.getGalmetiaSequence())
							aTempVar += "<BR><B>Sequence: </B>" + aInfo.getGalmetiaSeq();
						aTempVar += "<BR><B>"+ MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") +": </B>" + itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
						if(aExportParam.getGalmetiaMass())
						{
							double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getMass());
							if (!aGlyca.equals(""))
								aTempVar +="<BR><B>Galmetia Mass: </B>" + aGalmetiaMass + aGlyca;
							else
								aTempVar +="<BR><B>Galmetia Mass: </B>" + aGalmetiaMass;
						}
						String aTempDecon;
						String aPosOrNegative = "+";
						// aIonMode 1 yields "-", any other mode yields "+". This is the sign shown
						// inside "(Mass ± adduct)".
						if(aIonMode == 1)
							aPosOrNegative = "-";
						
						if(aExportParam.getIsDeconvolutedMz())
						{
							aTempDecon = "<HTML><BR>" +
							"(Mass " + aPosOrNegative + " " + itsAdduct + ")" +
							"<sup>" + aCharge + "</sup></HTML>";
							aTempVar += "<B> " + aTempDecon + ": </B>" + aDeconvolutedMzStr;
						}
						
						if(itsStandardSearchParameters.isUserDefAdductCombinationForSearch())
	                	{
	                		aTempVar +="<BR><B>User Defined Adduct: </B>" +
	                				itsStandardSearchParameters.getUserDefAdductCombinationData().toString();
	                	}
						if(aExportParam.getPepSeq()
	                    		&& !itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().equals("") && itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation() != -1)
	                    {
	                    	aTempVar +="<BR><B>Peptide Sequence: </B>" +getPepSeqWithModifications(itsStandardSearchParameters.getPeptideParameter().getPeptideSeq());
	                    }
	                    
	                    if(aExportParam.getPepMass() && itsStandardSearchParameters.getUseTerminalStatus() && itsStandardSearchParameters.getIsGlycoPepSearch())			            
	                    	aTempVar +=" <B> Peptide Mass: </B>" +itsStandardSearchParameters.getReducingEndTerminalMass_UI();

						
						if(aExportParam.getCompositionMass())
	                    {
	                    	double aCompMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getCompMass());
	                    	aTempVar +="<BR><B>Carbohydrate Mass: </B>" +aCompMass;
	                    }
						
						if(aExportParam.getName())
	                    	aTempVar +="<BR><B>Name: </B>" + aInfo.getName();
	                    
	                    if(aExportParam.getClassItem())
	                    	aTempVar += "<BR><B>Class: </B>" + aInfo.getGalmetiaClass();
	                    
	                    if(aExportParam.getPathway())
	                    	aTempVar += "<BR><B>Pathway: </B>" + aInfo.getPathwayInfo().getName();
	                    
	                    if(aExportParam.getReaction())
	                    	aTempVar += "<BR><B>Reaction: </B>" + aInfo.getReactionInfo().getName();
	                    
	                    if(aExportParam.getEnzyme())
	                    	aTempVar  += "<BR><B>Enzyme: </B>" + aInfo.getEnzymeInfo().getName();
	                    
	                    if(aExportParam.getOtherDB())
	                    	aTempVar += "<BR><B>Other DB: </B>" + getOtherDBLinks(aInfo.getOtherDBInfo().getName());
	                    
	                    if(aExportParam.getPercentMatch())
	                    	aTempVar += "<BR><B>Percentage match: </B>" +
	                    			" Single Glycosidic: " + aInfo.getSGMatch() +
	                    			" Glycosidic/Glycosidic: " +  aInfo.getGGMatch() +
	                    			"<BR>Single Cross ring: " +  aInfo.getSCMatch() +
	                    			" Cross ring/Glycosidic: " + aInfo.getCGMatch();
	                    
	                    if(aExportParam.getPeptideMatch())
	                    {
	                    	double aPeptideMatch = itsGalmetiaModule.getPeptideMatch(aProfileGalmetiaID);
	                    	// The peptide match is shown only when positive. It is appended on the
	                    	// same line if the percentage-match line was already written,
	                    	// otherwise it gets its own heading.
	                    	if(aPeptideMatch > 0)
	                    	{
	                    		if(aExportParam.getPercentMatch())
	                    			aTempVar += " " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + 
	                    			aPeptideMatch;
	                    		else
	                    			aTempVar += "<BR><B>Percentage match: </B> " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + 
	                    			aPeptideMatch;
	                    	}
	                    }
	                    
	                    if(!aInfo.getNGOC_Composition().equals(""))
	                    	aTempVar +="<BR><B> Excluded substituents: </B>" +aInfo.getNGOC_Composition();
							
						itsBufferedWriter.write(aTempVar);
						
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("</tr>");
						
						
						
						/**
						 * Code for adding the Glycosidic and the cross ring and Glycosidic/Glycosidic 
						 * and cross ring/glycosidic fragment details documented below
						 */
						
						if((itsFragMap != null && itsFragMap.get(aInfo.getGalmetiaID()) != null))
						{
							// k numbers fragment images 1, 2, 3 and so on. It runs on from
							// glycosidic into cross-ring fragments, so their files <id>_<k>.jpeg
							// form one sequence per galmetia.
							int j=0,k=0;
							// Always 0 here, so the cross-ring section depends only on its drawing
							// vector.
							int isGlySuccessful =0;
							ExportFragmentDetails aExportFragmentDetails =
								(ExportFragmentDetails) itsFragMap.get(aInfo.getGalmetiaID());
							
							int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
							size+=aExportFragmentDetails.getCrossRingModel().getDataVector().size();
							
							/**
							 * If glycosidic drawing vector is not 0 then add the glycosidic ions to export report
							 */
							if(aExportFragmentDetails.getGlycosidicDrawingVector() != null &&
									aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0)
							{
								Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
								itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
								
									itsBufferedWriter.write("<td>");
									itsBufferedWriter.write("<B>Fragment Structure</B>");
									itsBufferedWriter.write("</td>");
								itsBufferedWriter.write("</tr>");
								
								int aTableRowNo = 0;
								Vector aGalmetiaVector = new Vector();
								String aFragmentName = new String();
								
								// Only rows ticked in the check-box array are written. Each entry
								// is a row index into the glycosidic model.
								for (j = 0; j <aExportFragmentDetails.getSelGlyCheckBoxArray().size() ; j++)
								{
									aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
									setPageNumber(aFileNumber);
									
									if(itsCounter % aPageMaxLimit == 0 && aCounter != 0 )
									{
										//First go to end of the table in the existing file
										itsBufferedWriter.write("</tr></Table><BR></div></body>");
										itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
										itsBufferedWriter.write(" </html>");
										itsBufferedWriter.close();

										//Now create new file and make header and footer
										itsFileTail++;
										String aTempFileName = aFileName + "_" + aFileNumber + ".html";
										aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
										itsBufferedWriter  = new BufferedWriter(new FileWriter(aFile));
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<head><title>");
										itsBufferedWriter.write("HTP Report");
										itsBufferedWriter.write("</title>");
										itsBufferedWriter.write("<script type=\"text/javascript\">");

										itsBufferedWriter.write("\t\tfunction load() {\n");
										itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
										itsBufferedWriter.write("\t\t}\n");
										itsBufferedWriter.write("\t\tfunction show(){\n");
										itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
										itsBufferedWriter.write("\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

										itsBufferedWriter.write("</script>\n");
										itsBufferedWriter.write("</head>\n");
										itsBufferedWriter.write(createFooterTable(aFileName,(aFileNumber+1),true));
										
										itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
										itsBufferedWriter.write("<tr >" +
												"<th colspan = 5 align=\"Left\" >");
										itsBufferedWriter.write("Profile Name:- "+ " <font color=\"blue\">" + theProfileName + "</font>");
										itsBufferedWriter.write("</th></tr>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Scan No");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Charge");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
										itsBufferedWriter.write("</th>");
										
									}
									
									aTableRowNo = 
										(Integer)aExportFragmentDetails.getSelGlyCheckBoxArray().get(j);
									
									aGalmetiaVector =(Vector) aDataVector.get(aTableRowNo);
									
									
									// Column 4 of a model row holds the fragment type. "1" is read
									// as single glycosidic, "3" as glycosidic/glycosidic. Any
									// other value leaves the name empty.
									if(((String)((Vector)aExportFragmentDetails.getGlycosidicModel().
											getDataVector().elementAt(aTableRowNo)).get(4)).equals("1"))
									{
										aFragmentName = ((GlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().
												elementAt(aTableRowNo)).itsFragmentName;
									}
									else if(((String)((Vector)aExportFragmentDetails.getGlycosidicModel().
											getDataVector().elementAt(aTableRowNo)).get(4)).equals("3"))
									{
										aFragmentName = ((GlycosidicGlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().
												elementAt(aTableRowNo)).itsFragmentName;
									}
									
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									
									itsBufferedWriter.write("<td>");
									String aFragmentInfoStr =
										"<B>Fragment name: </B>" + 	aFragmentName +
										"<BR><B>Mass :</B>"+ 	aGalmetiaVector.get(3) +
										"<BR><B>m/z :</B>"+  aGalmetiaVector.get(2) +"<BR>";
									itsBufferedWriter.write(aFragmentInfoStr);
									
									if(aExportParam.getGalmetiaStructure() == true)
									{
										aCounter++;
										setCounter(aCounter);
									aImage = Image.getInstance(
											itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+ aGalmetiaIDStr +"_" + (k + 1) + ".jpeg");
									
								
									float aWidth =  (float)(aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/(100));
									float aHeight =  (float)(aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/(100));
									
									
									itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
											aProfileName +"_" + aGalmetiaIDStr + "_" + (k + 1) +"_Minus" +"','" +
											aProfileName + "_" +  aGalmetiaIDStr + "_" + (k + 1)  +"','" + aFileName + "_files" +"');\"><img src=\""+ aFileName + "_files/" +"minus.gif\"" + " id=\"" +
											aProfileName + "_" + aGalmetiaIDStr + "_" + (k + 1) + "_Minus" + "\"/>" +
											"</div>" +
											"<P><div   id=\"txtHide1\" >" + "<img src=\""+ aFileName + "_files/" + aGalmetiaIDStr + "_" + (k + 1) + ".jpeg\"" + " width = " + aWidth + " height =" + aHeight + "  id=\"" + 
											aProfileName + "_" + aGalmetiaIDStr + "_" + (k + 1)+ "\"/>" +
									"</div></p>");
									k++;
									}
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									// Each fragment row advances the page counter, so a long
									// fragment list can split one galmetia's rows across files.
									itsCounter++;
								}
							}
							
							if(aExportFragmentDetails.getCrossRingDrawingVector() != null &&
									aExportFragmentDetails.getCrossRingDrawingVector().size() != 0 &&
									isGlySuccessful != -1)
							{
								Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
								int aTableRowNo = 0;
								Vector aGalmetiaVector = new Vector();
								String aFragmentName = new String();
								
								for (j = 0; j <aExportFragmentDetails.getSelCrossCheckBoxArray().size() ; j++)
								{
									aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
									setPageNumber(aFileNumber);
									if(itsCounter % aPageMaxLimit == 0 && aCounter != 0)
									{
										//First go to end of the table in the existing file
										itsBufferedWriter.write("</tr></Table><BR></div></body>");
										itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
										itsBufferedWriter.write(" </html>");
										itsBufferedWriter.close();

										//Now create new file and make header and footer
										itsFileTail++;
										String aTempFileName = aFileName + "_" + aFileNumber + ".html";
										aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
										itsBufferedWriter  = new BufferedWriter(new FileWriter(aFile));
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<head><title>");
										itsBufferedWriter.write("HTP Report");
										itsBufferedWriter.write("</title>");
										itsBufferedWriter.write("<script type=\"text/javascript\">");

										itsBufferedWriter.write("\t\tfunction load() {\n");
										itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
										itsBufferedWriter.write("\t\t}\n");
										itsBufferedWriter.write("\t\tfunction show(){\n");
										itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
										itsBufferedWriter.write("\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

										itsBufferedWriter.write("</script>\n");
										itsBufferedWriter.write("</head>\n");
										itsBufferedWriter.write(createFooterTable(aFileName,(aFileNumber+1),true));
										itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
										itsBufferedWriter.write("<tr >" +
												"<th colspan = 5 align=\"Left\" >");
										itsBufferedWriter.write("Profile Name:- "+ " <font color=\"blue\">" + theProfileName + "</font>");
										itsBufferedWriter.write("</th></tr>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Scan No");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Charge");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
										itsBufferedWriter.write("</th>");
									}
									
									aTableRowNo = 
										(Integer)aExportFragmentDetails.getSelCrossCheckBoxArray().get(j);
									
									aGalmetiaVector =(Vector) aDataVector.get(aTableRowNo);
									
									aFragmentName = new String();
									
									// In the cross-ring model, "2" is single cross-ring and "4" is
									// cross-ring/glycosidic.
									if(((String)((Vector)aExportFragmentDetails.getCrossRingModel().
											getDataVector().elementAt(aTableRowNo)).get(4)).equals("2"))
									{
										aFragmentName = ((CrossRingFragmentInfo)aExportFragmentDetails.
												getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									}
									else if(((String)((Vector)aExportFragmentDetails.getCrossRingModel().
											getDataVector().elementAt(aTableRowNo)).get(4)).equals("4"))
									{
										aFragmentName = ((CrossRingGlycosidicFragmentInfo)aExportFragmentDetails.
												getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									}
									
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									
									itsBufferedWriter.write("<td>");
									String aFragmentInfoStr =
										"<B>Fragment name: </B>" + 	aFragmentName +
										"<BR><B>Mass :</B>"+ 	aGalmetiaVector.get(3) +
										"<BR><B>m/z :</B>"+  aGalmetiaVector.get(2) +"<BR>";
									itsBufferedWriter.write(aFragmentInfoStr);
									
									if(aExportParam.getGalmetiaStructure() == true)
									{
										aCounter++;
										setCounter(aCounter);
									aImage = Image.getInstance(
											itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+ aGalmetiaIDStr +"_" + (k + 1) + ".jpeg");
									
									float aWidth =  (float)(aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/(100));
									float aHeight =  (float)(aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/(100));
									
									
									itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
											aProfileName +"_" + aGalmetiaIDStr + "_" + (k + 1) +"_Minus" +"','" +
											aProfileName + "_" +  aGalmetiaIDStr + "_" + (k + 1)  +"','" + aFileName + "_files" +"');\"><img src=\""+ aFileName + "_files/" +"minus.gif\"" + " id=\"" +
											aProfileName + "_" + aGalmetiaIDStr + "_" + (k + 1) + "_Minus" + "\"/>" +
											"</div>" +
											"<P><div   id=\"txtHide1\" >" + "<img src=\""+ aFileName + "_files/" + aGalmetiaIDStr + "_" + (k + 1) + ".jpeg\"" + " width = " + aWidth + " height =" + aHeight + "  id=\"" + 
											aProfileName + "_" + aGalmetiaIDStr + "_" + (k + 1)+ "\"/>" +
									"</div></p>");
									k++;
									}
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									itsCounter++;
								}
							}
						
						}
						
						if(itsPepFragMap != null && itsPepFragMap.get(aInfo.getGalmetiaID()) != null)
						{
							int j=0,k=0;
							PeptideFragment aPeptideFragment = (PeptideFragment) itsPepFragMap.get(aInfo.getGalmetiaID());
							
							int size = aPeptideFragment.getNTerminalFragMap().size();
							size+=aPeptideFragment.getCTerminalFragMap().size();
							
							int isGlySuccessful =0;
							
							// This dereferences itsFragMap without a null check. A peptide entry
							// with no fragment map throws a NullPointerException, which ends the
							// report via the catch.
							ExportFragmentDetails aExportFragmentDetails =
								(ExportFragmentDetails) itsFragMap.get(aInfo.getGalmetiaID());
							
							if(aPeptideFragment.getCTerminalFragMap().size() != 0 || aPeptideFragment.getNTerminalFragMap().size() != 0)
							{
								//add the fragment information
								Map aDataMap = new LinkedHashMap();
								// C-terminal fragments go in first, then N-terminal ones. A key
								// present in both maps keeps its first position but takes the
								// N-terminal value.
								aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
								aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
								
								Vector aFragMapDataVector = new Vector(aDataMap.keySet());
								
								int maxSize = aFragMapDataVector.size();
								// When check-box selections exist, only those rows are written,
								// and each selection is an index into the merged key order.
								// Otherwise every fragment is written in that order.
								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
									 maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
								
								itsBufferedWriter.write("<tr>");
								itsBufferedWriter.write("<td COLSPAN=4> ");
								itsBufferedWriter.write("");
								itsBufferedWriter.write("</td>");
								
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write("<B>Peptide Fragments</B>");
								itsBufferedWriter.write("</td>");
							itsBufferedWriter.write("</tr>");
							int aType1 = 0,aType2 = 0;
							for (j = 0; j <maxSize ; j++)
							{
								int aTableRowNo = j;
								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
									 aTableRowNo =
										(Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j);
								
								
								String aFragmentName = new String();
								
								Object aFragmentInfo = aDataMap.get((String) aFragMapDataVector.get(aTableRowNo));
								
								double aFragMass = 0, aFragMbyZ = 0;
								int aLevel = 0;
								String aPepFragStr = "";
								 String itsPeptideSequence = itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
								 
								if(aFragmentInfo instanceof CTerminalFragmentInfo)
								{
									aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
									aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
									aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
									
									// The level is taken from the number between the first ">" and
									// "</sub>" in the name. For example, "y<sub>3</sub>" gives 3.
									String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+ 1, 
											aFragmentName.indexOf("</sub>"));
									aLevel = Integer.parseInt(aLevelStr);
									// A C-terminal level counts from the end. With "PEPTIDE" and
									// level 3, this gives "PEPT|IDE".
									aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length() - aLevel);
									aPepFragStr += "<font color=\"red\">|</font>" +itsPeptideSequence.substring(itsPeptideSequence.length() - aLevel, itsPeptideSequence.length());
								}
								else if(aFragmentInfo instanceof NTerminalFragmentInfo)
								{
									aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
									aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
									aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
									
									String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, 
											aFragmentName.indexOf("</sub>"));
									aLevel = Integer.parseInt(aLevelStr);
									// An N-terminal level counts from the start. With "PEPTIDE"
									// and level 2, this gives "PE|PTIDE".
									aPepFragStr = itsPeptideSequence.substring(0, aLevel);
									aPepFragStr += "<font color=\"red\">|</font>" +itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());
								}
								
								aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
								setPageNumber(aFileNumber);
								if(itsCounter % aPageMaxLimit == 0 && aCounter != 0)
								{
									//First go to end of the table in the existing file
									itsBufferedWriter.write("</tr></Table><BR></div></body>");
									itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
									itsBufferedWriter.write(" </html>");
									itsBufferedWriter.close();

									//Now create new file and make header and footer
									itsFileTail++;
									String aTempFileName = aFileName + "_" + aFileNumber + ".html";
									aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
									itsBufferedWriter  = new BufferedWriter(new FileWriter(aFile));
									itsBufferedWriter.write("<br>");
									itsBufferedWriter.write("<br>");
									itsBufferedWriter.write("<br>");
									itsBufferedWriter.write("<head><title>");
									itsBufferedWriter.write("HTP Report");
									itsBufferedWriter.write("</title>");
									itsBufferedWriter.write("<script type=\"text/javascript\">");

									itsBufferedWriter.write("\t\tfunction load() {\n");
									itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
									itsBufferedWriter.write("\t\t}\n");
									itsBufferedWriter.write("\t\tfunction show(){\n");
									itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
									itsBufferedWriter.write("\t\t}\n\n");

									itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

									itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

									itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

									itsBufferedWriter.write("</script>\n");

									itsBufferedWriter.write("</head>\n");
									itsBufferedWriter.write(createFooterTable(aFileName,(aFileNumber+1),true));
									
							
									itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
									itsBufferedWriter.write("<tr >" +
											"<th colspan = 5 align=\"Left\" >");
									itsBufferedWriter.write("Profile Name:- "+ " <font color=\"blue\">" + theProfileName + "</font>");
									itsBufferedWriter.write("</th></tr>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Scan No");
									itsBufferedWriter.write("</th>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
									itsBufferedWriter.write("</th>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Charge");
									itsBufferedWriter.write("</th>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
									itsBufferedWriter.write("</th>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
									itsBufferedWriter.write("</th>");
									// After a page break, the "Peptide Fragments" heading is
									// repeated so the continued list stays labelled.
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									
									itsBufferedWriter.write("<td>");
									itsBufferedWriter.write("<B>Peptide Fragments</B>");
									itsBufferedWriter.write("</td>");
								itsBufferedWriter.write("</tr>");
									
								}
								
								itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									
									itsBufferedWriter.write("<td>");
									String aFragmentInfoStr =
										"<B>Fragment name: </B>" + 	aFragmentName +
										"<BR><B>Mass :</B>"+ 	aFragMass +
										"<BR><B>m/z :</B>"+  aFragMbyZ +"<BR>";
									itsBufferedWriter.write(aFragmentInfoStr);
									
									if(aExportParam.getGalmetiaStructure() == true)
									{
										aCounter++;
										setCounter(aCounter);
									aImage = Image.getInstance(
											itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+ aGalmetiaIDStr + "_" + "Pep.jpeg");
									
									float aWidth =  (float)(aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/(100));
									float aHeight =  (float)(aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/(100));
									
									itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
											aProfileName +"_" + aGalmetiaIDStr + "_" + "Pep" + "_" + (k + 1) +"_Minus" +"','" +
											aProfileName + "_" +  aGalmetiaIDStr + "_" + "Pep" + "_" + (k + 1)  +"','" + aFileName + "_files" +"');\"><img src=\""+ aFileName + "_files/" +"minus.gif\"" + " id=\"" +
											aProfileName + "_" + aGalmetiaIDStr + "_" + "_" + "Pep" + "_" + (k + 1) + "_Minus" + "\"/>" +
											"</div>" +
											"<P><div   id=\"txtHide1\" >" + "<img src=\""+ aFileName + "_files/" + aGalmetiaIDStr + "_" + "Pep" + ".jpeg\"" + " width = " + aWidth + " height =" + aHeight + "  id=\"" + 
											aProfileName + "_" + aGalmetiaIDStr + "_" + "_Pep_" +  (k + 1)+ "\"/>" +
									"</div></p>");
									k++;
									}
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									itsCounter++;
							}
							}
						
						}
						
						itsBufferedWriter.newLine();
					}

					// An empty row is written after every parsed entry, including ones filtered
					// out by rank.
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("</tr>");
					itsBufferedWriter.newLine();
				}
				// Stores the page count so the next call continues numbering from here.
				setCounter(aCounter);
			}
			else// for scan that contains no glycans to report
			{			
				int aFileNumber = 0;
				isLastParseValue = true;
				
				aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
				setPageNumber(aFileNumber);
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("<td>");
				
				// Same scan-name rule as above: the list must hold at least two entries.
				String aScanNo =itsProfile_SheetNameList.get(1).toString();
				
				if(itsProfile_SheetNameList.get(0) != null)
				{ 
					aScanNo = itsProfile_SheetNameList.get(1).toString();
					itsBufferedWriter.write(aScanNo);
				}							
				else
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
				
				itsBufferedWriter.write("</td>");
				
				itsBufferedWriter.write("<td>");
				if(aPrecursorIntensity > 0)
				{
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity +")");
				}
					
				else
				{
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")");
				}
				itsBufferedWriter.write("</td>");
				
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aCharge + "");
				itsBufferedWriter.write("</td>");
				
				itsBufferedWriter.write("<td>");
				// Placeholder rank and scores of 0 (0,0) are written for a scan without results.
				itsBufferedWriter.write(0  + " (" +
						0  + "," + 0 + ")");
				itsBufferedWriter.write("</td>");
				
				//No Results Found
				itsBufferedWriter.write("<td align =\"left\"><B><font color=\"red\">");
				itsBufferedWriter.write("No Results Found");
				itsBufferedWriter.write("</font><B></td>");
				itsBufferedWriter.write("</tr>");	
			}
			}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return itsBufferedWriter;
	}
	
	

}
