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
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;

public class ReportGenerator {

	BufferedWriter itsBufferedWriter = null;
	ArrayList itsParsedList;
	
	String itsFilePath;
	
	/**
	 * Profile name (index 0) and scan number (index 1) of the current sheet
	 */
	private List itsProfile_SheetNameList;
	/**
	 * default parameters, holds the precursor intensity
	 */
	private DefaultParameter itsDefaultParameter;
	
	/**
	 * search parameters selected.
	 */
	private StandardSearchParameters itsStandardSearchParameters;

	/*	
	 * Adduct string
	 */
	private String itsAdduct = "";
	
	/*	
	 * Ion mode
	 */
	private int itsIonMode = 0;

	/*	
	 * Charge state
	 */
	private int itsChargeState = 1;
	private int itsCounter = 0;
		
	int itsFileTail = 0;
	
	private boolean isLastParseValue = false;
	
	private ExportImageParam itsExportImageParam = null;
	private Map itsFragMap = null;
	private Map itsPepFragMap;
	
	private int itsProfileNo = -1;
	
    private int itsHTPProfileNo = -1;

	//API for the HTML report generation
	public BufferedWriter createReport(BufferedWriter theBufferedWriter, String theProfileName) {
		try {
			itsBufferedWriter = theBufferedWriter;
			ExportImageParam aExportParam;
			if(itsExportImageParam != null)
			aExportParam = itsExportImageParam;
			else if(ManagerFactory.getGalmetiaManager().getTemplateExportImageParam()!= null )
			      aExportParam = ManagerFactory.getGalmetiaManager().getTemplateExportImageParam();
			else aExportParam = getExportImageParam();
			File file = new File(itsFilePath);
			// The base name runs up to the first dot, so "a.b.html" gives "a". A path with no dot
			// makes indexOf return -1 and substring throws. The catch then swallows that exception
			// and nothing is written.
			String aFileName = file.getName().substring(0, file.getName().indexOf("."));
			// Rows per page. It drops to 25 when structure images are exported, because those rows
			// are taller.
			int aPageMaxLimit = 50;
			if(aExportParam.getGalmetiaStructure()){
				aPageMaxLimit = 25;
			}
			// The ion mode is reduced to 1 or -1. Only an itsIonMode of 1 flips the sign shown in
			// the deconvoluted m/z label to "-". Every other value shows "+".
			int aIonMode = -1;
			
			if (itsIonMode == 1)
				aIonMode =  1;
			
			int aCharge = itsChargeState;			
			
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();

			Utility.getDecimalFormatInstance("###.###");
			String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));

			double aPrecursorIntensity = 0;
			if (itsDefaultParameter != null) {
				aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			}
			// A negative intensity is clamped to 0, so it prints the "not available" text instead
			// of a negative number.
			if (aPrecursorIntensity < 0){
				aPrecursorIntensity = 0;
			}
			// A null list writes a single "No Results Found" row and does not touch the counters.
			// An empty list writes no rows at all.
			if (itsParsedList != null) {
				isLastParseValue = false;
				int aCounter = getCounter();
				int aFileNumber = 0;
				BufferedImage aImage = null;
				int aReportedGalmetiaCount = 0;
				boolean isToReportMoreGlycans = true;
				for (int i = 0; i < itsParsedList.size(); i++) {										
					// Page index from the running row count. With 50 rows per page, itsCounter 120
					// gives page 2. The structure-image limit of 25 gives page 4.
					aFileNumber = itsCounter / aPageMaxLimit;
					setPageNumber(aFileNumber);
				// Starts a new report page once the page limit is reached
				if (itsCounter % aPageMaxLimit == 0 && aCounter != 0){
					itsBufferedWriter.write("</tr>"+"</Table><BR>"+
							"</div></body>");
					itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
					itsBufferedWriter.write(" </html>");
					// Closes the current page, including the writer passed in when this is the
					// first break. Every later write goes to the new file.
					itsBufferedWriter.close();
					itsFileTail++;
					// Later pages are named from the report base name and the page index, for
					// example "report_2.html", next to the first file.
					String aTempFileName =aFileName+"_"+aFileNumber+".html";
					file =new File(file.getParentFile() + System.getProperty("file.separator") + aTempFileName);
					itsBufferedWriter = new BufferedWriter(new FileWriter(file));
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

					// The header table gets the next page number (aFileNumber + 1), while the
					// closing footer above got the page number being closed. The order of those
					// two calls sets the links between pages.
					itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber + 1,true));
					
					itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

					itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
					itsBufferedWriter.write(new StringBuilder().append("Profile Name:-  <font color=\"blue\">").append(theProfileName).append("</font>").toString());
					itsBufferedWriter.write("</th></tr><th>");
					itsBufferedWriter.write("Scan No");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write("Precursor " +  
							"<br> ion m/z " + "<br>(Intensity)");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write("Charge");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write("Galmetia Rank " + "<br> (Composition <Br> " +  
					 "and <br> Branching <br> Score)");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
					itsBufferedWriter.write("</th>");
				}
					
					GalmetiaInfo aInfo = (GalmetiaInfo)itsParsedList.get(i);
					int aProfileGalmetiaID = ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aInfo.getGalmetiaNo());
					String aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID);
					int aMaxRank = -1;
					// When predicted structures are chosen, the user's text is the rank cut-off
					// and also limits how many glycans get reported. A text that is not a number
					// throws NumberFormatException, which ends the whole report through the catch.
					// Otherwise the score is its own cut-off, so every galmetia passes.
					if (aExportParam.getIsPredictedStructure()) {
						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if(aReportedGalmetiaCount < aMaxRank){
							isToReportMoreGlycans = true;
						} else {
							isToReportMoreGlycans = false;
						}
					} else {
						aMaxRank = aInfo.getScore();
						isToReportMoreGlycans = true;
					}
					// aReportedGalmetiaCount only grows for glycans that pass. Once it reaches
					// aMaxRank, every later galmetia in the list is skipped.
					if (aInfo.getScore()<=aMaxRank && isToReportMoreGlycans) {
					    aReportedGalmetiaCount++;						
					aCounter++;
					setCounter(aCounter);
					double aDeconvolutedMz = aInfo.getParentIonMbyZ();
					String aDeconvolutedMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("<td>");
					// Index 1 of itsProfile_SheetNameList must exist and be non-null, or toString
					// throws. Both branches below write the same scan number.
					String aScanNo = itsProfile_SheetNameList.get(1).toString();
					if(itsProfile_SheetNameList.get(0) != null){
						 aScanNo = itsProfile_SheetNameList.get(1).toString();
					itsBufferedWriter.write(aScanNo);											
					}
					else
						itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("<td>");
					if (aPrecursorIntensity > 0) {
						itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")");
					} else {
						itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")");
					}
					itsBufferedWriter.write("</td>");					
					
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(aCharge + "");
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(aInfo.getScore() + 
				    	(" (" + aInfo.getXScore()) + 
				    	("," + aInfo.getYScore()) + 
				    	(")"));
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("<td>");
					
					// Used only to build the HTML element ids for the collapse toggles. The
					// profile name is prefixed when index 0 is present.
					String aProfileName ="";
					if(itsProfile_SheetNameList.get(0) != null)
					 aProfileName = itsProfile_SheetNameList.get(0).toString()+itsProfile_SheetNameList.get(1).toString(); 
					else 
						aProfileName  = itsProfile_SheetNameList.get(1).toString();
					String aGalmetiaIDStr = aInfo.getGalmetiaID();
					// The profile-number prefix keeps galmetia image names and element ids distinct
					// when several profiles share one report folder. Example: profile 3 and galmetia
					// "G12" give "3_G12".
					if (itsProfileNo != -1) {
						aGalmetiaIDStr = String.valueOf(itsProfileNo) + "_" + aInfo.getGalmetiaID();
					}
					
					if (aExportParam.getGalmetiaStructure()) {
						// Image files are found by cutting itsFilePath at its last backslash. A
						// path with no backslash makes lastIndexOf return -1 and substring throws.
						// The image must already exist as "<base>_files/<id>.jpeg", or read
						// returns null and the width call fails.
						aImage = (BufferedImage)ImageIO.read(new File(itsFilePath.substring(0, itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/" + aGalmetiaIDStr + ".jpeg"));
					// Scales each side by getImageSize() tenths of a percent. Example: a 200-pixel
					// width with size 5 gives 200 + 200*5*10/100 = 300. If getImageSize is an int,
					// the division is integer division, so it rounds down before the float is
					// stored.
					float aWidth = aImage.getWidth() + aImage.getWidth() * aExportParam.getImageSize() * 10 / 100;
					float aHeight = aImage.getHeight() + aImage.getHeight() * aExportParam.getImageSize() * 10 / 100;
					
				itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
						aProfileName+ "_"+ aGalmetiaIDStr+ "_"  + "Minus','" + aProfileName +"_"+aGalmetiaIDStr+"_" + "Struc','" + aFileName + "_files');\"><img src=\"" +
						aFileName + "_files/minus.gif\" id=\"" + aProfileName + "_"+aGalmetiaIDStr + "_"  +"Minus" + "\"/>" + "</div>" +

						"<P><div   id=\"txtHide1\" >" + "<img src=\"" + aFileName + "_files/" + aGalmetiaIDStr + ".jpeg" + "\" width = " + aWidth +" height ="
						+ aHeight+ "  id=\"" + aProfileName + "_"+aGalmetiaIDStr+"_"+"Struc" + "\"/>" + "</div>" + "</p>");
				
					}
					String aTempVar ="";
					if (aExportParam.getGlyacnID()) {
							aTempVar+="<B>Galmetia ID: </B>" + aInfo.getGalmetiaID();
					}
					if (aExportParam.getGlcyanCompostion()) {
						aTempVar += " <B>Composition: </B>" + aInfo.getComposition();
					}
					if (aExportParam.getGalmetiaSequence()) {
						aTempVar += "<BR><B>Sequence: </B>" + aInfo.getGalmetiaSeq();
					}
					
					
					aTempVar += "<BR><B>" + MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") + ": </B>" + 
					ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
					
					if (aExportParam.getGalmetiaMass()) {
						double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getMass());
						// aGlyca comes from getFuncNodes and is appended after the mass only when
						// it is non-empty. A null value would throw here.
						if(! aGlyca.equals("") ){
							
							aTempVar += "<BR><B>Galmetia Mass: </B>" + aGalmetiaMass+ aGlyca;
						}
						else
							aTempVar += "<BR><B>Galmetia Mass: </B>" + aGalmetiaMass;
					}	
					if (aExportParam.getIsDeconvolutedMz()) {
						String aPosOrNegative = "+";
						if (aIonMode ==  1) {
							aPosOrNegative = "-";
						}
						String aTempDecon = "<HTML>" + "<BR>" +"(Mass "+aPosOrNegative + " " + itsAdduct + ")"+"<sup>"+aCharge+"</sup>"+"</HTML>";
						aTempVar += "<B> " + aTempDecon + ": </B>" + aDeconvolutedMzStr;
					}
					
					if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {								
						aTempVar += "<BR><B>User Defined Adduct: </B>" + itsStandardSearchParameters.getUserDefAdductCombinationData().toString();
					}
					
					// The peptide sequence is shown only when a sequence exists and a
					// glycosylation site has been set, where -1 means no site.
					if (aExportParam.getPepSeq() && !itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().equals("") && itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation() != -1) {
						aTempVar += "<BR><B>Peptide Sequence: </B>" + getPepSeqWithModifications(itsStandardSearchParameters.getPeptideParameter().getPeptideSeq());
					}
					// Peptide mass is shown only for glycopeptide searches
					if(aExportParam.getPepMass() && itsStandardSearchParameters.getUseTerminalStatus()&& itsStandardSearchParameters.getIsGlycoPepSearch()){
						aTempVar += " <B> Peptide Mass: </B>" +  itsStandardSearchParameters.getReducingEndTerminalMass_UI();
					}
					if (aExportParam.getCompositionMass()) {
						double aCompMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getCompMass());
						aTempVar += "<BR><B>Carbohydrate Mass: </B>" + aCompMass;
					}
					if (aExportParam.getName()) {
						aTempVar += "<BR><B>Name: </B>" + aInfo.getName();
					}
					if (aExportParam.getClassItem()) {
						aTempVar += "<BR><B>Class: </B>" + aInfo.getGalmetiaClass();
					}
					if (aExportParam.getPathway()) {
						aTempVar += "<BR><B>Pathway: </B>" + aInfo.getPathwayInfo().getName();
					}
					if (aExportParam.getReaction()) {
						aTempVar += "<BR><B>Reaction: </B>" + aInfo.getReactionInfo().getName();
					}
					if (aExportParam.getEnzyme()) {
						aTempVar += "<BR><B>Enzyme: </B>" + aInfo.getEnzymeInfo().getName();
					}
					if (aExportParam.getOtherDB()) {
						aTempVar += "<BR><B>Other DB: </B>" + getOtherDBLinks(aInfo.getOtherDBInfo().getName());
					}
					if (aExportParam.getPercentMatch()) {
						aTempVar += "<BR><B>Percentage match: </B> Single Glycosidic: " + aInfo.getSGMatch()
						+ " Glycosidic/Glycosidic: " + aInfo.getGGMatch()
						+ "<BR>Single Cross ring: " + aInfo.getSCMatch()
						+ " Cross ring/Glycosidic: " + aInfo.getCGMatch();
					}
					// The peptide match joins the "Percentage match" line when that line is
					// already printed. Otherwise it starts the line itself. A match of 0 or less
					// is left out.
					if (aExportParam.getPeptideMatch()) {
						double aPeptideMatch = ManagerFactory.getGalmetiaManager().getPeptideMatch(aProfileGalmetiaID);
						if (aPeptideMatch > 0) {
							if (aExportParam.getPercentMatch()) {
								aTempVar += " " +MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + aPeptideMatch;
							} else {
								aTempVar += "<BR><B>Percentage match: </B> " +MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + aPeptideMatch;
							}
						}
					}
					
					// A null composition would throw here, because equals is called on the
					// returned value.
					if(!aInfo.getNGOC_Composition().equals("")){
						aTempVar += "<BR><B> Excluded substituents: </B>" + aInfo.getNGOC_Composition();
				   }
					
					itsBufferedWriter.write(aTempVar);
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("</tr>");

				// galmetia fragment structures
				if(itsFragMap != null && itsFragMap.get(aInfo.getGalmetiaID())!=null ){
					// k numbers the fragment images for this galmetia. Glycosidic and cross-ring
					// fragments share it, so cross-ring images continue from where glycosidic ones
					// stopped, for example _1.._3 and then _4. isGlySuccessful is never changed
					// from 0, so the cross-ring guard always passes on it.
					int j = 0, k = 0,isGlySuccessful = 0;
					ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aInfo.getGalmetiaID());
					int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
					size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();
			
				if (aExportFragmentDetails.getGlycosidicDrawingVector()!= null && aExportFragmentDetails.getGlycosidicDrawingVector().size()!= 0){
				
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
					
				// Only the rows ticked in the export dialog are written. Each entry is a row index
				// into the glycosidic model.
				for(j = 0; j < aExportFragmentDetails.getSelGlyCheckBoxArray().size(); j++){
					aFileNumber = itsCounter / aPageMaxLimit;
					setPageNumber(aFileNumber);
					if (itsCounter % aPageMaxLimit == 0 && aCounter != 0){
					itsBufferedWriter.write("</tr>"+"</Table><BR>"+
							"</div></body>");
					itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
					itsBufferedWriter.write(" </html>");
					itsBufferedWriter.close();
					itsFileTail++;
					String aTempFileName =aFileName+"_"+aFileNumber+".html";
					file =new File(file.getParentFile() + System.getProperty("file.separator") + aTempFileName);
					itsBufferedWriter = new BufferedWriter(new FileWriter(file));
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

					itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber + 1,true));
					
					itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

					itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
					itsBufferedWriter.write(new StringBuilder().append("Profile Name:-  <font color=\"blue\">").append(theProfileName).append("</font>").toString());
					itsBufferedWriter.write("</th></tr><th>");
					itsBufferedWriter.write("Scan No");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write("Precursor " +  
							"<br> ion m/z " + "<br>(Intensity)");
					itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Charge");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Galmetia Rank " + "<br> (Composition <Br> " +  
						 "and <br> Branching <br> Score)");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
						itsBufferedWriter.write("</th>");
				}
					aTableRowNo = (Integer)aExportFragmentDetails.getSelGlyCheckBoxArray().get(j);
					aGalmetiaVector = (Vector)aDataVector.get(aTableRowNo);

					// Column 4 of a model row holds the fragment kind: "1" is single glycosidic
					// and "3" is glycosidic/glycosidic. Any other value leaves aFragmentName as it
					// was from the row before.
					if(((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo))).get(4)).equals("1")){
						aFragmentName = ((GlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).getFragmentName();
					}else if (((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo))).get(4)).equals("3")){
						aFragmentName = ((GlycosidicGlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).getFragmentName();
						
					}
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("<td COLSPAN=4> ");
					
					itsBufferedWriter.write("");
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("<td>");
					String aFragmentInfoStr = "<B>Fragment name: </B>" + aFragmentName + "<BR><B>Mass :</B>" + aGalmetiaVector.get(3) + "<BR><B>m/z :</B>" + aGalmetiaVector.get(2) + "<BR>";					
					itsBufferedWriter.write(aFragmentInfoStr);
					
					if (aExportParam.getGalmetiaStructure()) {
							// aCounter counts images as well as rows, which is why the page check
							// can fire after a fragment even when itsCounter has not moved.
							aCounter++;
						setCounter(aCounter);
						aImage = (BufferedImage)ImageIO.read(new File(itsFilePath.substring(0, itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/" + aGalmetiaIDStr
								+ "_"+ (k+ 1)+ ".jpeg"));
						float aWidth = aImage.getWidth() + aImage.getWidth() * aExportParam.getImageSize() * 10 / 100;
						float aHeight = aImage.getHeight() + aImage.getHeight() * aExportParam.getImageSize() * 10 / 100;
					
									
						itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
								aProfileName+ "_"+ aGalmetiaIDStr+ "_"+ (k+1) + "_Minus','" + aProfileName +"_"+aGalmetiaIDStr+ "_"+ (k+ 1)  + "','" + aFileName + "_files');\"><img src=\"" +
								aFileName + "_files/minus.gif\" id=\"" + aProfileName + "_"+aGalmetiaIDStr + "_"+ (k+1) +"_Minus" + "\"/>" + "</div>" +

								"<P><div   id=\"txtHide1\" >" + "<img src=\"" + aFileName + "_files/" + aGalmetiaIDStr + "_"+(k+1)+ ".jpeg" + "\" width = " + aWidth +" height ="
								+ aHeight+ "  id=\"" + aProfileName + "_"+aGalmetiaIDStr+"_"+(k+1)+ "\"/>" + "</div>" + "</p>");
						
							k++;
					}
					
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("</tr>");
						// Each fragment row written counts toward the page limit.
						itsCounter++;
					}
				}
				//for cross ring images
				
				if((aExportFragmentDetails.getCrossRingDrawingVector()!= null && aExportFragmentDetails.getCrossRingDrawingVector().size()!= 0)&& isGlySuccessful != -1){
					Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
					int aTableRowNo = 0;
					Vector aGalmetiaVector = new Vector();
					String aFragmentName = new String();
					for(j = 0; j<aExportFragmentDetails.getSelCrossCheckBoxArray().size(); j++){

						aFileNumber = itsCounter / aPageMaxLimit;
						setPageNumber(aFileNumber);
						if (itsCounter % aPageMaxLimit == 0 && aCounter != 0){
						itsBufferedWriter.write("</tr>"+"</Table><BR>"+
								"</div></body>");
						itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();
						itsFileTail++;
						String aTempFileName =aFileName+"_"+aFileNumber+".html";
						file =new File(file.getParentFile() + System.getProperty("file.separator") + aTempFileName);
						itsBufferedWriter = new BufferedWriter(new FileWriter(file));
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

						itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber + 1,true));
						
						itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

						itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
						itsBufferedWriter.write(new StringBuilder().append("Profile Name:-  <font color=\"blue\">").append(theProfileName).append("</font>").toString());
						itsBufferedWriter.write("</th></tr><th>");
						itsBufferedWriter.write("Scan No");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Precursor " +  
								"<br> ion m/z " + "<br>(Intensity)");
						itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Charge");
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia Rank " + "<br> (Composition <Br> " +  
							 "and <br> Branching <br> Score)");
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
							itsBufferedWriter.write("</th>");
				}
						aTableRowNo = (Integer)aExportFragmentDetails.getSelCrossCheckBoxArray().get(j);
						aGalmetiaVector = (Vector)aDataVector.get(aTableRowNo);
						aFragmentName = new String();
						
						// Cross-ring kinds are "2" for single cross ring and "4" for cross
						// ring/glycosidic. The name is reset first, so an unknown kind prints an
						// empty name.
						if(((String)((Vector)(aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo))).get(4)).equals("2")){
							aFragmentName = ((CrossRingFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).getFragmentName();
						}else if (((String)((Vector)(aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo))).get(4)).equals("4")){
							aFragmentName = ((CrossRingGlycosidicFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).getFragmentName();
						}
						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("<td COLSPAN=4> ");
						
						itsBufferedWriter.write("");
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("<td>");
						String aFragmentInfoStr = "<B>Fragment name: </B>" + aFragmentName + "<BR><B>Mass :</B>" + aGalmetiaVector.get(3) + "<BR><B>m/z :</B>" + aGalmetiaVector.get(2) + "<BR>";					
						itsBufferedWriter.write(aFragmentInfoStr);
					
						if (aExportParam.getGalmetiaStructure()) {
							aCounter++;
						setCounter(aCounter);
						aImage = (BufferedImage)ImageIO.read(new File(itsFilePath.substring(0, itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/" + aGalmetiaIDStr
								+ "_"+ (k+ 1)+ ".jpeg"));
						float aWidth = aImage.getWidth() + aImage.getWidth() * aExportParam.getImageSize() * 10 / 100;
						float aHeight = aImage.getHeight() + aImage.getHeight() * aExportParam.getImageSize() * 10 / 100;
					
									
						itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
								aProfileName+ "_"+ aGalmetiaIDStr+ "_"+ (k+1) + "_Minus','" + aProfileName +"_"+aGalmetiaIDStr+ "_"+ (k+ 1)  + "','" + aFileName + "_files');\"><img src=\"" +
								aFileName + "_files/minus.gif\" id=\"" + aProfileName + "_"+aGalmetiaIDStr + "_"+ (k+1) +"_Minus" + "\"/>" + "</div>" +

								"<P><div   id=\"txtHide1\" >" + "<img src=\"" + aFileName + "_files/" + aGalmetiaIDStr + "_"+(k+1)+ ".jpeg" + "\" width = " + aWidth +" height ="
								+ aHeight+ "  id=\"" + aProfileName + "_"+aGalmetiaIDStr+"_"+(k+1)+ "\"/>" + "</div>" + "</p>");
						
							k++;
						}						
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("</tr>");
							itsCounter++;
						
					}
							
				}
				}
				//end of cross ring images
				// Peptide fragment display
				if(itsPepFragMap != null && itsPepFragMap.get(aInfo.getGalmetiaID())!=null){				
					int j = 0, k = 0;
					PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragMap.get(aInfo.getGalmetiaID());
					int size = aPeptideFragment.getNTerminalFragMap().size();
					size += aPeptideFragment.getCTerminalFragMap().size();
					int isGlySuccessful = 0;
					// Peptide fragments can be shown without galmetia fragment details. In that case
					// every peptide fragment is listed instead of the ticked subset.
					ExportFragmentDetails aExportFragmentDetails = itsFragMap != null ? (ExportFragmentDetails)itsFragMap.get(aInfo.getGalmetiaID()) : null;
					if(aPeptideFragment.getCTerminalFragMap().size() !=0 || aPeptideFragment.getNTerminalFragMap().size()!=0){
						
						// C-terminal fragments are inserted first, so their names come first in
						// display order. An N-terminal key equal to a C-terminal one keeps the
						// first position but takes the N-terminal value.
						Map aDataMap = new LinkedHashMap();
						aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
						aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
						Vector aFragMapDataVector = new Vector(aDataMap.keySet());
						int maxSize = aFragMapDataVector.size();
						if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
							maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
						}
						itsBufferedWriter.write("<tr>");
						
							itsBufferedWriter.write("<td COLSPAN=4> ");
						
						itsBufferedWriter.write("");
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write("<B>Peptide Fragments</B>");
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("</tr>");
					
					int aType1 = 0, aType2 = 0;
					
						// With a ticked subset, j walks that subset and aTableRowNo indexes the
						// merged key list. This only works if the ticked indexes follow the same
						// C-then-N order.
						for (j = 0; j < maxSize; j++) {
							int aTableRowNo = j;
							
							if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
								aTableRowNo = (Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j);
							}
							String aFragmentName = new String();
							Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));
							double aFragMass = 0.0, aFragMbyZ = 0;
							int aLevel = 0;
							String aPepFragStr = "";
							String itsPeptideSequence = itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
							if (aFragmentInfo instanceof CTerminalFragmentInfo){
								aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
								aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
								aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
								// The cleavage level is read from the text between the first ">"
								// and "</sub>" in the fragment name. Example: "y<sub>3</sub>"
								// gives 3. A name without that pattern throws.
								String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));
								aLevel = Integer.parseInt(aLevelStr);
								// A C-terminal level counts residues from the end. For "PEPTIDE"
								// at level 3 this gives "PEPT|IDE". A level longer than the
								// sequence throws.
								aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length() - aLevel);
								aPepFragStr += "<font color=\"red\">|</font>";
								aPepFragStr += itsPeptideSequence.substring(itsPeptideSequence.length() - aLevel, itsPeptideSequence.length());
							} else if (aFragmentInfo instanceof NTerminalFragmentInfo){
								aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
								aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
								aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
								String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));
								aLevel = Integer.parseInt(aLevelStr);
								// An N-terminal level counts from the start. For "PEPTIDE" at
								// level 2 this gives "PE|PTIDE". aPepFragStr is built but never
								// written.
								aPepFragStr = itsPeptideSequence.substring(0, aLevel);
								aPepFragStr += "<font color=\"red\">|</font>";
								aPepFragStr += itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());
							}
							aFileNumber = itsCounter / aPageMaxLimit;
							setPageNumber(aFileNumber);
							if (itsCounter % aPageMaxLimit == 0 && aCounter != 0)
							{
								itsBufferedWriter.write("</tr>" + "</Table><BR>" + "</div></body>");
								itsBufferedWriter.write(createFooterTable(aFileName, aFileNumber, false));
								itsBufferedWriter.write(" </html>");
								itsBufferedWriter.close();
								itsFileTail++;
								String aTempFileName = aFileName + "_" + aFileNumber + ".html";
								file = new File(file.getParentFile() + System.getProperty("file.separator") + aTempFileName);
								itsBufferedWriter = new BufferedWriter(new FileWriter(file));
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
								itsBufferedWriter.write(createFooterTable(aFileName, aFileNumber + 1, true));
								itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
								itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
								itsBufferedWriter.write(new StringBuilder().append("Profile Name:-  <font color=\"blue\">").append(theProfileName).append("</font>").toString());
								itsBufferedWriter.write("</th></tr><th>");
								itsBufferedWriter.write("Scan No");
								itsBufferedWriter.write("</th>");
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Precursor " +  
										"<br> ion m/z " + "<br>(Intensity)");
								itsBufferedWriter.write("</th>");
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Charge");
								itsBufferedWriter.write("</th>");
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia Rank " + "<br> (Composition <Br> " +  
								 "and <br> Branching <br> Score)");
								itsBufferedWriter.write("</th>");
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
								itsBufferedWriter.write("</th>");

								// After a page break inside the peptide list, the "Peptide
								// Fragments" heading is repeated so the new page shows which
								// section continues.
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
							String aFragmentInfoStr = "<B>Fragment name: </B>" + aFragmentName + "<BR><B>Mass :</B>" + aFragMass + "<BR><B>m/z :</B>" + aFragMbyZ + "<BR>";
							itsBufferedWriter.write(aFragmentInfoStr);
							if (aExportParam.getGalmetiaStructure()) {
								aCounter++;
								setCounter(aCounter);
								// Every peptide fragment points at the same "<id>_Pep.jpeg" image.
								// Only the element ids are numbered by k.
								aImage = (BufferedImage)ImageIO.read(new File(itsFilePath.substring(0, itsFilePath.lastIndexOf('\\')) + "\\" + aFileName + "_files/" + aGalmetiaIDStr + "_" + "Pep.jpeg"));
								float aWidth = aImage.getWidth() + aImage.getWidth() * aExportParam.getImageSize() * 10 / 100;
								float aHeight = aImage.getHeight() + aImage.getHeight() * aExportParam.getImageSize() * 10 / 100;
								itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"
										+ aProfileName+ "_"+ aGalmetiaIDStr+ "_Pep_" + (k + 1) + "_Minus','" +
										aProfileName + "_"+ aGalmetiaIDStr + "_Pep" + "_" + (k + 1 ) + "','" + aFileName + "_files');\"><img src=\"" 
										+ aFileName + "_files/minus.gif\" id=\"" + aProfileName + "_"+aGalmetiaIDStr +"_Pep_"+ (k+1) +"_Minus" + "\"/>" + 
										"</div>" + "<P><div   id=\"txtHide1\" >" + "<img src=\"" + aFileName + "_files/" +
									    aGalmetiaIDStr + "_" + "Pep.jpeg" + "\" width = " + aWidth +" height ="+ aHeight+ "  id=\"" +
									    aProfileName + "_"+aGalmetiaIDStr+ "_Pep_" + (k+1)+ "\"/>" + "</div>" + "</p>");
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
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("</tr>");
				itsBufferedWriter.newLine();
				}
				// The galmetia-row count is saved back for the next call, so page breaks carry on
				// across profiles. itsCounter is a field and keeps its own value.
				setCounter(aCounter);
				} 
			else {

				int aFileNumber = 0;
				// Marks that the last call wrote the no-results row. The fields stay as they are,
				// so the next profile continues the page count.
				isLastParseValue = true;
				aFileNumber = itsCounter / aPageMaxLimit;
				setPageNumber(aFileNumber);
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("<td>");
				String aScanNo = itsProfile_SheetNameList.get(1).toString();
				if(itsProfile_SheetNameList.get(0) != null){
					 aScanNo = itsProfile_SheetNameList.get(1).toString();
				itsBufferedWriter.write(aScanNo);											
				}
				else
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td>");
				if (aPrecursorIntensity > 0 ) {
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")");
				} else {
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")");
				}
				itsBufferedWriter.write("</td>");			
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aCharge + "");
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td>");
				// A row with no results shows a rank of zero with zero scores, keeping the
				// five-column layout.
				itsBufferedWriter.write("0 (0,0)");
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td align =\"left\">" + "<B><font color=\"red\">");
				itsBufferedWriter.write("No Results Found" + "</font>" + "<B></td>");
				itsBufferedWriter.write("</tr>");								
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itsBufferedWriter;
	}
}
