package com.braderen.glycomics.report.control;

import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCExportIndexData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCImageExportData;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Writes one profile's glycopeptide results as HTML table rows and splits the output into page
 * files of a fixed number of rows. The counter state in the fields carries over between calls, so
 * page numbering continues across profiles written by the same instance.
 */
public class ReportGenerator {

	/**
	 * Holds the writer of the page currently open. A page rollover closes it and replaces it with
	 * a writer on a new file, and createReport returns that current writer.
	 */
	BufferedWriter itsBufferedWriter = null;
	String itsFilePath;
	private List itsProfile_SheetNameList;

	
	private DefaultParameter itsDefaultParameter;
	private StandardSearchParameters itsStandardSearchParameters;
	private String itsAdduct = "";
	private int itsIonMode = 0;
	private int itsChargeState =1;
	/**
	 * Running row count across all pages. The page number is always itsCounter / page limit. For
	 * example, with a limit of 25 and itsCounter at 50, output goes to page 2.
	 */
	private int itsCounter =0;	
	int itsFileTail = 0;
	private boolean isLastParseValue = false;
	private ExportImageParam itsExportImageParam = null;
	/**
	 * Profile number used in image file names and element ids, as "<profileNo>_<peptideId>", and
	 * in the manager lookups.
	 */
	private int itsProfileNo = -1;
	private List itsPepGlycansList;
	private boolean isPeptideFragment_ImagesToExport =false; 
	private boolean itsIsGPQCHTPExport = false;
	private GPQCExportIndexData itsGPQCExportIndexData;
	
	

	/**
	 * Writes the glycopeptide rows with their galmetia and fragment details to the HTML report,
	 * starting a new page file whenever the page limit is reached.
	 * 
	 * @return the writer of the page that is currently open
	 */
	public BufferedWriter createReport(BufferedWriter theBufferedWriter, String theProfileName, boolean theIsGPQCHTPExport, GPQCImageExportData theGPQCImageExportData, List theGPQCExportIndexDataList) {
		
		itsGPQCExportIndexData = new GPQCExportIndexData();
		int aFileNoCounter = 0;
		int aTotalFragPerPageCounter = 0;
		int aTotalGlycopepPerPageCounter = 0;


		try {
			itsBufferedWriter = theBufferedWriter;
			
			ExportImageParam aExportParam = itsExportImageParam;
			
			File aFile = new File(itsFilePath);
			// Base name for page files and the image folder. For "Report.html" this is "Report",
			// so later pages are "Report_1.html", "Report_2.html" and images come from
			// "Report_files/". The name must contain a dot, or substring throws.
			String aFileName = aFile.getName().substring(0,aFile.getName().indexOf("."));
			// Each page holds 50 rows. The limit drops to 25 when fragment structure images or the
			// HTP export are included, because those rows are taller.
			int aPageMaxLimit = 50;
			
			if(aExportParam.getIsFragmentStructure() || theIsGPQCHTPExport) {
				aPageMaxLimit =25;
			}
			
			// Reduces the stored ion mode to 1 or -1. Any value other than 1 is treated as -1.
			int aIonMode = (itsIonMode==1)?1:-1;
			int aCharge = itsChargeState;
			
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
			DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance ("###.###");
			// The precursor m/z is the same on every row written by this call, so it is formatted
			// once here.
			String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			
			
			

			double aPrecursorIntensity = 0.0;
			
			if(itsDefaultParameter != null) {
				 aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			}
			
			// A negative intensity is clamped to 0. Zero then shows the "not available" label
			// instead of a number.
			if(aPrecursorIntensity < 0.0) {
				aPrecursorIntensity = 0.0;
			}
			
			// With no glycopeptides, the else branch writes a single "No Results Found" row
			// instead.
			if(itsPepGlycansList.size() != 0) {
				
				isLastParseValue = false;
				
				// get last counter
				int aCounter= getCounter();
				
				int aFileNumber = 0;
				
				BufferedImage aImage = null;
				String aScanNo = "";
				
				String aProfileNameWithScan = "";
				int aTotalGlycopepPerPage = 0;
				int aReportedGlycoPeptidesCount = 0;
				// Only consulted when a predicted-structure limit is set. In that case it stops
				// reporting once the number of reported glycopeptides reaches that limit.
				boolean isToReportMoreGlycoPeptides = true;
				
				
				for(int i = 0; i< itsPepGlycansList.size(); i++)
				{
				
					GPQCExportData aGPQCExportData = (GPQCExportData)itsPepGlycansList.get(i);
					int aProfilePepID = aGPQCExportData.getProfilePeptideId();
					int aProfileGalmetiaID = aGPQCExportData.getProfileGalmetiaId1();
					int aProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2();
					
					
					// -1 marks an absent galmetia, so the list holds zero, one or two ids in galmetia
					// 1, galmetia 2 order. The fragment fetch is given this list.
					List aProfileGalmetiaList = new ArrayList();
					if(aProfileGalmetiaID != -1)
					{
						aProfileGalmetiaList.add(aProfileGalmetiaID); // Galmetia id1
					}
					if(aProfileGalmetiaID2 != -1)
					{
						aProfileGalmetiaList.add(aProfileGalmetiaID2); // Galmetia id2
					}
					
						
					// Both glycans are looked up even when an id is -1. The index entries later
					// read getGalmetiaID() from both objects unconditionally.
					GalmetiaInfo aProfileGalmetiaInfo1 = ManagerFactory.getGalmetiaManager().getAllGalmetiaInfo(aProfileGalmetiaID);
					GalmetiaInfo aProfileGalmetiaInfo2 = ManagerFactory.getGalmetiaManager().getAllGalmetiaInfo(aProfileGalmetiaID2);
					
					
					GPQCPeptideInfo aGPQCPeptideInfo = ManagerFactory.getGPQCManager().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
					GPQCGalmetiaInfo aGPQCGalmetiaInfo = ManagerFactory.getGPQCManager().getGPQCPeptideGalmetiaInfo(itsProfileNo,aProfilePepID,aProfileGalmetiaID,aProfileGalmetiaID2);
						// If the next row would land exactly on a page boundary, itsCounter is
						// bumped to the boundary now so the check below opens a new page. For
						// example, with a limit of 50 and itsCounter at 49, it becomes 50, the
						// page becomes 1, and a new file is started before this glycopeptide row.
						if (((itsCounter+1) % aPageMaxLimit) == 0){
							if(aCounter !=0){
							itsCounter++;
							
							}
						}
						aFileNumber = itsCounter/ aPageMaxLimit;
						setPageNumber(aFileNumber);
						// A rollover happens only on an exact multiple of the limit. It closes the
						// current table, body and html, then opens "<base>_<page>.html" beside the
						// current file. The header, script and column titles are written again so
						// each page stands alone.
						if (((itsCounter % aPageMaxLimit) == 0)){
							
							if(aCounter !=0){
							itsBufferedWriter.write("</tr></Table><BR></div></body>");
							
							// Footer for the page being closed, with the page number it had.
							itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
							itsBufferedWriter.write(" </html>");
							itsBufferedWriter.close();
							 // itsFileTail counts the page files opened by rollovers in this
							 // instance.
							 itsFileTail ++;
							String aTempFileName = aFileName + "_" + aFileNumber + ".html";
							 aFile = new File(
									aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
							 // FileWriter truncates an existing file of the same name.
							 itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
							
							
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>"); 
							itsBufferedWriter.write("<head><title>");	 
							itsBufferedWriter.write("GpQA Report");
							itsBufferedWriter.write("</title>");
							itsBufferedWriter.write("<script type=\"text/javascript\">");	
							itsBufferedWriter.write("\t\tfunction load() {\n");
							itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
							itsBufferedWriter.write("\t\t}\n");
							itsBufferedWriter.write("\t\tfunction show(){\n");
							itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
							itsBufferedWriter.write("\t\t}\n\n");
							// The toggle and changeimage scripts must be on every page, because
							// the plus and minus icons on each structure row call
							// Toggle_trGrpHeader1 on click.
							itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");
							itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
							itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");
							itsBufferedWriter.write("</script>\n");
							itsBufferedWriter.write("</head>\n");
							// Header navigation for the new page. It is given aFileNumber+1 while
							// the footer above is given aFileNumber, so the two use different
							// numbering.
							itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
							itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );
							
							//Report Title Name
							itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
							itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
							itsBufferedWriter.write("</th></tr>");
						
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("PRECURSOR_INTENSITY"));
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("CHARGED"));
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
							itsBufferedWriter.write("</th>");
						}
						}

						
						
					// The rank filter works in one of two ways. With a predicted-structure limit,
					// aMaxRank comes from that text and the count of reported rows also caps
					// output. Without it, aMaxRank is this row's own rank, so the rank test always
					// passes. The text must parse as an integer, or the whole call ends in the
					// catch.
					int aMaxRank = -1;
					if (aExportParam.getIsPredictedStructure()) {

						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if (aReportedGlycoPeptidesCount < aMaxRank) {
							isToReportMoreGlycoPeptides = true;
						}
						else {
							isToReportMoreGlycoPeptides = false;
						}
				
					} else {
						aMaxRank = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());
						isToReportMoreGlycoPeptides =true;
					}
					
					int aGSiteCount = ManagerFactory.getGPQCManager().getGSiteList(aProfilePepID).size();
					
					// Rows that fail the rank or count test write nothing, including their
					// fragments, but they still reach the index bookkeeping below.
					if ((Integer.parseInt(aGPQCGalmetiaInfo.getRankScore()) <= aMaxRank) && isToReportMoreGlycoPeptides) 
					{

						
						aReportedGlycoPeptidesCount++;
						// The last reported rank is remembered and used as the per-page count in
						// HTP index entries.
						aTotalGlycopepPerPage = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());

						itsCounter++;

						aCounter++;
						// Start Glycopeptides
						if(i < 1) {
							setCounter(aCounter);
						}

						double aDeconvolutedMz = aPrecursorMbyZ;
						
						
						itsBufferedWriter.write("<tr>");

						// 1st Data Value
						itsBufferedWriter.write("<td>");
						// Sheet name list layout: index 1 is always written as the scan number.
						// Index 0 is optional, and when present it is prefixed to form the
						// element-id profile name.
						aScanNo = itsProfile_SheetNameList.get(1).toString();
						if (itsProfile_SheetNameList.get(0) != null) {
							aScanNo = itsProfile_SheetNameList.get(1).toString();
							itsBufferedWriter.write(aScanNo);
						} else {
							itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
						}
						itsBufferedWriter.write("</td>");

						//2nd Data Value
						itsBufferedWriter.write("<td>");
						if (aPrecursorIntensity > 0.0) {
							itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")");
						} else {
							itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") +")");
							}
						itsBufferedWriter.write("</td>");

						// 3rd Data Value
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aCharge+"");
						itsBufferedWriter.write("</td>");

						// 4th Data Value
						itsBufferedWriter.write("<td>");
						// Rank followed by the combined score to three decimals. For example, rank
						// "2" with score "12.34567" gives "2 (12.346)". The score must parse as a
						// double.
						itsBufferedWriter.write(aGPQCGalmetiaInfo.getRankScore() + " (" +aDecimalFormat.format(Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore())) +")");

						itsBufferedWriter.write("</td>");

						// 5th Data Value
						itsBufferedWriter.write("<td>");


						String aProfileName = "";
						// aProfileName is only a prefix for HTML element ids. Index 0 and index 1
						// are concatenated with no separator.
						if (itsProfile_SheetNameList.get(0) != null) {
							aProfileName = itsProfile_SheetNameList.get(0).toString()
									+ itsProfile_SheetNameList.get(1).toString();
						} else {
							aProfileName = itsProfile_SheetNameList.get(1).toString();
						}
						

						String aProfilePeptideStr = itsProfileNo + "_" + aProfilePepID;

						
						String aProfilePepStrWithGalmetiaId = "";
						String aProfilePepStrWithProfileGalmetiaId = "";
									
						// Builds the key shared by the image file and element ids,
						// "<profileNo>_<pepId>_<galmetiaId1>_<galmetiaId2>", leaving out absent
						// glycans. For example, profile 3, peptide 17 and galmetia "G5" alone give
						// "3_17_G5".
						if(aProfileGalmetiaID != -1)
						{
							aProfilePepStrWithGalmetiaId = aProfilePeptideStr + "_" + aProfileGalmetiaInfo1.getGalmetiaID();
							
						}
						if(aProfileGalmetiaID2 != -1)
						{
							aProfilePepStrWithGalmetiaId = aProfilePepStrWithGalmetiaId + "_" + aProfileGalmetiaInfo2.getGalmetiaID();
							
							
						}
						
						// The structure image is read only to size the img tag. The path is cut at
						// the last backslash, so it assumes a Windows-style itsFilePath. A missing
						// file makes ImageIO.read fail or return null, which ends the call in the
						// catch.
						if (aExportParam.getGalmetiaStructure() && !(aProfilePepStrWithGalmetiaId.equals(""))) {
							aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+ aFileName +"_files/"+ aProfilePepStrWithGalmetiaId+".jpeg"));
							// The image is scaled up by imageSize × 10 percent. For example, a
							// width of 200 with imageSize 2 gives 200 + 200·2·10/100 = 240.
							float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
							float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
							
							// The ids "<key>_Minus" on the icon and "<key>_Struc" on the image
							// must match the arguments passed to Toggle_trGrpHeader1, or clicking
							// hides nothing.
							itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithGalmetiaId + "_Minus','" + aProfileName +"_" + aProfilePepStrWithGalmetiaId + "_Struc'" + ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithGalmetiaId + "_Minus\"/>" +
									"</div>"+
									"<P><div   id=\"txtHide1\" >"+
									"<img src=\""+aFileName+"_files/" + aProfilePepStrWithGalmetiaId +".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithGalmetiaId + "_Struc\"/>" +
									"</div></p>");
						}

						
						
						String aTempVar = "";
						// Galmetia 1 details. Each block is included only when its export option is
						// on. The chemical formula and any excluded-substituent composition are
						// always added.
						if(aProfileGalmetiaID !=  -1)
						{
							if(aExportParam.getGlyacnID()) 
							{
								
								aTempVar = "<B><span style=\"background-color: #E0E0E0;\">"+MenuBundle.getValue("GQPC_GALMETIA_ID_1")+ ": " + "</span> </B>" + aProfileGalmetiaInfo1.getGalmetiaID() ;
							}
							
							

							if(aExportParam.getGlcyanCompostion()) 
							{
								aTempVar += "<B>"+MenuBundle.getValue("COMPOSITION")+": " + "</B>" + aProfileGalmetiaInfo1.getComposition();
							}
							
							if(aExportParam.getGalmetiaSequence())
							{
								aTempVar += "<BR> <B> "+MenuBundle.getValue("GALMETIA_SEQUENCE") + ": " + "</B>" + aProfileGalmetiaInfo1.getGalmetiaSeq();
							}
							
							aTempVar += "<BR> <B> "+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") + ": " + "</B>" + ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
														
							if(aExportParam.getGalmetiaMass())
							{
								String aGlyca =   ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID);
								String aPosOrNegative = "+";
								// When the ion mode is 1 the sign is "-", otherwise "+". aAdduct
								// is built but not written to the report.
								if (aIonMode == 1){
									aPosOrNegative = "-";
								}
								
								
								String aAdduct = "<HTML><BR>(Mass " + aPosOrNegative + " "+ itsAdduct+")"+ "<sup>" + aCharge +"</sup></HTML>";
								double aGalmetiaMass= Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo1.getMass());
								// getFuncNodes text is appended right after the mass when it is
								// non-empty.
								if (!(aGlyca.equals(""))){
									aTempVar += "<BR><B>"+MenuBundle.getValue("MASS")+": </B>" + aGalmetiaMass + aGlyca;
								}
								else {
									aTempVar += "<BR><B>"+MenuBundle.getValue("MASS")+": </B>" + aGalmetiaMass;
								}
								
							}
							
							if(aExportParam.getCompositionMass())
							{
								
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo1.getCompMass());
								aTempVar += "<BR><B>"+MenuBundle.getValue("COMPOSITION_MASS")+": </B>" + aCompMass;
							}
							
							
							if (aExportParam.getName())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("NAME_LBL")+" </B>" + aProfileGalmetiaInfo1.getName();
							}
							
							if (aExportParam.getClassItem())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("CLASS_LBL")+" </B>" + aProfileGalmetiaInfo1.getGalmetiaClass();
							}
							
							if (aExportParam.getPathway())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("PATHWAY_LBL")+" </B>" + aProfileGalmetiaInfo1.getPathwayInfo().getName();
							}
							
							if (aExportParam.getReaction())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("REACTION")+": </B>" + aProfileGalmetiaInfo1.getReactionInfo().getName();
								
							}
							
							if(aExportParam.getEnzyme())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("ENZYME_LBL")+" </B>" + aProfileGalmetiaInfo1.getEnzymeInfo().getName();
							}
							
							if(aExportParam.getOtherDB())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("OTHER_PEP_DB")+": "+"</B>" + getOtherDBLinks(aProfileGalmetiaInfo1.getOtherDBInfo().getName());
							}
							
							if (!aProfileGalmetiaInfo1.getNGOC_Composition().equals(""))
							{
								aTempVar += "<BR><B> "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE")+": " + "</B>" + aProfileGalmetiaInfo1.getNGOC_Composition();
								
								
							}
							
						}
						
						// Galmetia 2 details mirror galmetia 1, but with a different spacing and label
						// layout.
						if(aProfileGalmetiaID2 != -1)
						{
							if(aExportParam.getGlyacnID())
							{
								aTempVar += "<BR><B>"+"<span style=\"background-color: #E0E0E0;\">"+MenuBundle.getValue("GQPC_GALMETIA_ID_2")+": "+"</span></B>" + aProfileGalmetiaInfo2.getGalmetiaID() ;
							}
							
							
							if(aExportParam.getGlcyanCompostion()) 
							{
								aTempVar +=" <B> "+MenuBundle.getValue("COMPOSITION")+": "+"</B>" + aProfileGalmetiaInfo2.getComposition();
							}
							
							
							if(aExportParam.getGalmetiaSequence())
							{
								aTempVar +=" <BR><B> "+MenuBundle.getValue("GALMETIA_SEQUENCE")+": "  +"</B>" + aProfileGalmetiaInfo2.getGalmetiaSeq();
							}
							
							
							
							
							aTempVar += "<BR> <B> "+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")+": "+"</B>" + ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID2);
							
							
							
							
							if(aExportParam.getGalmetiaMass())
							{
								String aGlyca =   ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID2);
								String aPosOrNegative = "+";
								if (aIonMode == 1){
									aPosOrNegative = "-";
								}
								
								String aAdduct = "<HTML><BR>(Mass " + aPosOrNegative + " "+ itsAdduct+")"+ "<sup>" + aCharge +"</sup></HTML>";
								double aGalmetiaMass= Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo2.getMass());
								if (!(aGlyca.equals(""))){
									aTempVar += "<BR><B> "+MenuBundle.getValue("MASS")+": "+"</B>" + aGalmetiaMass + aGlyca;
								}
								else {
									aTempVar += "<BR><B> "+MenuBundle.getValue("MASS")+": "+"</B>" + aGalmetiaMass;
								}
							}
							
							if(aExportParam.getCompositionMass())
							{
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo2.getCompMass());
								aTempVar += "<BR><B>"+MenuBundle.getValue("COMPOSITION_MASS")+": "+"</B>" + aCompMass;
							
								
							}
							
							if (aExportParam.getName())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("NAME_LBL")+" </B>" + aProfileGalmetiaInfo2.getName();
								
							}
							
							if (aExportParam.getClassItem())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("CLASS_LBL")+" </B>" + aProfileGalmetiaInfo2.getGalmetiaClass();
								
							}
							
							if (aExportParam.getPathway())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("PATHWAY_LBL")+" </B>" + aProfileGalmetiaInfo2.getPathwayInfo().getName();
								
							}
									
							if (aExportParam.getReaction())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("REACTION")+": </B>" + aProfileGalmetiaInfo2.getReactionInfo().getName();
								
							}
							
							if(aExportParam.getEnzyme())
							{
								
								aTempVar += "<BR><B>"+MenuBundle.getValue("ENZYME_LBL")+" </B>" + aProfileGalmetiaInfo2.getEnzymeInfo().getName();
								
							}
							
							if(aExportParam.getOtherDB())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("OTHER_PEP_DB")+": "+"</B>" + getOtherDBLinks(aProfileGalmetiaInfo2.getOtherDBInfo().getName());
							}
							
							if (!aProfileGalmetiaInfo2.getNGOC_Composition().equals(""))
							{
								aTempVar += "<BR><B> "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE")+": " + "</B>" + aProfileGalmetiaInfo2.getNGOC_Composition();
																
							}
						}
						
						
						if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch())	
						{
							
							aTempVar += "<BR><B>" +"User Defined Adduct" + ": </B>" + 
									 itsStandardSearchParameters.getUserDefAdductCombinationData().toString();
						}
						
						String aGlycopeptideMass = "";
						
						aTempVar += "<BR><B>" +"<span style=\"background-color: #E0E0E0;\"> "+MenuBundle.getValue("GLYCOPEP_PROPERTY")+": "+"</span></B>";
						// With substituents included, the glycopeptide mass uses the full galmetia
						// masses. Otherwise it uses the composition masses. Both galmetia objects
						// are passed even when one id is -1.
						if(itsStandardSearchParameters.getIsSubstituentToBeIncluded()){
							aGlycopeptideMass = 
							ManagerFactory.getGPQCManager().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),aProfileGalmetiaInfo1.getMass(),aProfileGalmetiaInfo2.getMass(), aGSiteCount);
						}
						else
						{
							aGlycopeptideMass = 
								ManagerFactory.getGPQCManager().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),aProfileGalmetiaInfo1.getCompMass(),aProfileGalmetiaInfo2.getCompMass(), aGSiteCount);
						}

						aTempVar += "<BR><B> "+MenuBundle.getValue("GLYCOPEPTIDE_MASS")+": " + "</B>" + aGlycopeptideMass;
						
						// Precursor m/z is recomputed from the glycopeptide mass, the adduct and
						// the selected charge. The mass string and the selected charge text must
						// both parse as numbers.
						double aPrecursorIon = 
							Utility.calculateMZ( 
									Double.parseDouble(aGlycopeptideMass),
									itsStandardSearchParameters.getAdductMass(), 
									false, 
									"", 
									0.0f, 
									Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()), 
									itsStandardSearchParameters.getSelectedIonMode(), 
									1, 
									itsStandardSearchParameters.getUserDefAdductCombinationData());
						
						aTempVar += "<BR><B> "+MenuBundle.getValue("PARENT_MBYZ_CHARGE")+": " + "</B>" + aPrecursorIon + " (" + aCharge + ")";
						
						if(aExportParam.getSiteOfGlycosylation())
						{
							String aGSiteListStr = ManagerFactory.getGPQCManager().getGSiteList(aProfilePepID).toString();
							
							// Strips the brackets from the list's toString. For example, "[3, 7]"
							// becomes "3, 7".
							aTempVar += "<BR>"+"<B>"+MenuBundle.getValue("GLYCOSYLATION_SITE")+": "+"</B>" + 
														aGSiteListStr.substring(aGSiteListStr.indexOf('[')+1, aGSiteListStr.indexOf(']'));
						}
						
						
						if(aExportParam.getPepSeq())
						{
							
							aTempVar += "<BR>"+"<B>"+MenuBundle.getValue("PEP_SEQUENCE")+": "+"</B>" + 
							getGPQCPepSeqWithModifications(aGPQCPeptideInfo.getSequence(),aProfilePepID);
						}

						if(aExportParam.getPepMass())
						{
							aTempVar +=" <B> "+MenuBundle.getValue("GQPC_PEPTIDE_MASS")+": "  +"</B>" + aGPQCPeptideInfo.getPeptideMass();
							
							
						}
						
						if(aExportParam.getPercentMatch()) {
							
							// The peptide match shows "N/A" unless an a, b, c, x, y or z cleavage
							// was selected. The glycopeptide match shows "N/A" unless glycosidic
							// or cross-ring peptide cleavage was selected.
							boolean isPepFrag = true;
							boolean isGlyPepFrag = true;
							
							if(!(itsStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage() ||
									itsStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage() || 
									itsStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage() || 
									itsStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage() || 
									itsStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage() || 
									itsStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage())) {
								isPepFrag = false;
							}
							
							if(!(itsStandardSearchParameters.getFragmentationPatternData().isGlycosidic_PeptideCleavage() ||
									itsStandardSearchParameters.getFragmentationPatternData().isCrossRing_PeptideCleavage())) {
								isGlyPepFrag = false;
							}
							
							List aPepPercentMatch = 
							ManagerFactory.getGPQCManager().getPercentageMatches(itsProfileNo, aProfilePepID, aProfileGalmetiaID, aProfileGalmetiaID2);
							
							
							
							// Result list order: 0 single glycosidic, 1 single cross-ring, 2
							// glycosidic-glycosidic, 3 cross-ring-glycosidic, 4 peptide, 5
							// glycopeptide. A value of -1 or below at 0 to 3 is shown as "N/A".
							aTempVar += "<BR><B>"+MenuBundle.getValue("PERCENTAGE_MATCH")+": " + "</B> "+ 
									MenuBundle.getValue("SINGLE_GLYCOSIDIC")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(0).toString()) > -1 ? aPepPercentMatch.get(0) : "N/A") + " " +
									MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(2).toString()) > -1 ? aPepPercentMatch.get(2) : "N/A") + "<BR>" +
									MenuBundle.getValue("SINGLE_CROSSRING")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(1).toString()) > -1 ? aPepPercentMatch.get(1) : "N/A") + " " + 
									MenuBundle.getValue("CROSSRING_GLYCOSIDIC")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(3).toString()) > -1 ? aPepPercentMatch.get(3) : "N/A");
							
							if(aExportParam.getPeptideMatch()) {
								aTempVar += " " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH")+": " + (isPepFrag ? aPepPercentMatch.get(4) : "N/A");
							}
							
							aTempVar += " " + MenuBundle.getValue("GLYCOPEPTIDE_MATCH_GPQA")+": " + (isGlyPepFrag ? aPepPercentMatch.get(5) : "N/A");
						}
						
						
						itsBufferedWriter.write(aTempVar);
						

						
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("</tr>");
						
					
						//Start Fragments
							if(!itsIsGPQCHTPExport) {
								
							if (aGPQCExportData.getIsSGCheck() || 
							 aGPQCExportData.getIsGGCheck() || 
							 aGPQCExportData.getIsSCCheck() || 
							 aGPQCExportData.getIsCGCheck() || 
							 aGPQCExportData.getIsLinearCheck() || 
							 aGPQCExportData.getIsPepCheck() || 
							 aGPQCExportData.getIsGPCheck())
							{
								
								int aSG = 0;
								int aSC = 0; 
								int aGG = 0; 
								int aCG = 0;
								int aLinear = 0;
								if(aGPQCExportData.getIsSGCheck()) {
									aSG = 1;
								}
								if(aGPQCExportData.getIsSCCheck()) {
									aSC = 1;
								}
								if(aGPQCExportData.getIsGGCheck()) {
									aGG = 1;
								}
								if(aGPQCExportData.getIsCGCheck()) {
									aCG = 1;
								}																	
								if(aGPQCExportData.getIsLinearCheck()) {
									aLinear = 1;
								}
																									
								// The glycopeptide option asks the fetch for all four galmetia
								// fragment kinds, because the glycopeptide section reads
								// galmetiaFragInfoArray[m] for each galmetia.
								if(aGPQCExportData.getIsGPCheck()) {
									aSG = 1;
									aSC = 1;
									aGG = 1;
									aCG = 1;
								}


								int aCount = 0;
							GPQCFetchGlycoPepFragResultsFromLocalOrServer aAllTypeFragment = 
									ManagerFactory.getGPQCManager().getAllGPQCFragments(aProfilePepID,aProfileGalmetiaList,aGPQCPeptideInfo.getSequence(),aGPQCPeptideInfo.getPeptideMass(),aSG, aSC, aGG, aCG, aLinear);
							
							FragmentInfoDetail [] aFragmentInfoDetailArray = aAllTypeFragment.getGalmetiaFragInfoArray();
							
							// m is the galmetia position. 0 is galmetia 1 when present, and 1 is
							// galmetia 2. If galmetia 1 is absent, position 0 matches neither branch
							// and aProfileGalmetiaInfo stays null.
							for(int m = 0; m < aAllTypeFragment.getGalmetiaFragInfoArray().length; m++) {
								
								int j = 0;
								int k=0;
								int isGlySuccessful = 0;
								
								FragmentInfoDetail aFragmentInfoDetail = aFragmentInfoDetailArray[m];

								if(aFragmentInfoDetail != null) {
									
									if((aGPQCExportData.getIsSGCheck() || aGPQCExportData.getIsGGCheck() || aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck())) {
										
										//galmetia Frag
										Vector aGlycosidicVector = aFragmentInfoDetail.getGlycosidicDrawingVector();
										Vector aCrossRingVector = aFragmentInfoDetail.getCrossRingDrawingVector();
										
										
										int aLocalProfileGalmetiaID = 0;
										GalmetiaInfo aProfileGalmetiaInfo = null;
										
										
										if(aProfileGalmetiaID != -1 && m == 0)
										{
											aLocalProfileGalmetiaID = aProfileGalmetiaID;
											aProfileGalmetiaInfo = aProfileGalmetiaInfo1;
										}
										else if(aProfileGalmetiaID2 != -1 && m == 1)
										{
											aLocalProfileGalmetiaID = aProfileGalmetiaID2;
											aProfileGalmetiaInfo = aProfileGalmetiaInfo2;
										}
										
										
										// size is computed but not used afterwards.
										int size = aFragmentInfoDetail.getGlycosidicVector().size() + 
												aFragmentInfoDetail.getGlycosidicGlycosidicVector().size();
										size = size + aFragmentInfoDetail.getCrossRingVector().size() + 
												aFragmentInfoDetail.getGlycosidicCrossRingVector().size();

										aCount = 0;
										//Heading
										itsBufferedWriter.write("<tr>");
										itsBufferedWriter.write("<td COLSPAN=4> ");
										itsBufferedWriter.write("");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">");
										itsBufferedWriter.write("<B>Galmetia Fragments(" + aProfileGalmetiaInfo.getGalmetiaID()+")</B>");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("</tr>");
										if((aGPQCExportData.getIsSGCheck() || aGPQCExportData.getIsGGCheck()) && aGlycosidicVector != null && aGlycosidicVector.size() != 0) {
											
											int aTableRowNo = 0;
											Vector aTempFragCompositionVector = new Vector();
											String aFragmentName = new String();
											double aFragmentMbyz = 0;
											double aFragmentMass = 0;
											for (j = 0; j < aGlycosidicVector.size(); j++) {
												
												boolean aIsFragTobeExported = false;
												
												//------------- Check it has to be exported or not----------------
												
												//Galmetia Fragment Section : Glycosidic
												if(aGPQCExportData.getIsSGCheck() && aGlycosidicVector.elementAt(j) instanceof GlycosidicFragmentInfo) {
													aIsFragTobeExported = true;
													aFragmentName = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getFragmentName().trim();
													aFragmentMbyz = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getMbyZ();
													aFragmentMass = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getMassIncludingRE();
												}
												
												//Galmetia Fragment Section : GlycosidicGlycosidic
												else if(aGPQCExportData.getIsGGCheck() && aGlycosidicVector.elementAt(j) instanceof GlycosidicGlycosidicFragmentInfo) {
													aIsFragTobeExported = true;
													aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getFragmentName().trim();
													aFragmentMbyz = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getMbyZ();
													aFragmentMass = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getMassIncludingRE();
												}
												
												if(aIsFragTobeExported) {
												
												
												
												// Galmetia fragment rows advance the counter before
												// the page check. Peptide rows advance it after
												// writing.
												itsCounter++;
												aTotalFragPerPageCounter++;
												
												
												//pagination
												
												aFileNumber = itsCounter/ aPageMaxLimit;
												setPageNumber(aFileNumber);
												
												if (((itsCounter % aPageMaxLimit) == 0)) {
													if(aCounter !=0){
														
														// An index entry is added only when the page number
														// has moved past the last indexed page. It records
														// the page just filled, with its fragment count
														// minus the row that triggered the rollover.
														if(aFileNumber > aFileNoCounter)
														{
															
															itsGPQCExportIndexData = new GPQCExportIndexData();
															itsGPQCExportIndexData.setPageNo(aFileNumber);
															itsGPQCExportIndexData.setProfileName(theProfileName);
															itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
															itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
															itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
															itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
															String aTempFileName = aFileName + ".html";
															
															// Index entries point at the page just filled. Pages
															// 0 and 1 both map to "<base>.html", and page n maps
															// to "<base>_(n-1).html". For example, page 3 maps
															// to "<base>_2.html".
															if(aFileNumber != 0 && aFileNumber != 1) {
															aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
															}
															itsGPQCExportIndexData.setPageNoReference(aTempFileName);
															theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
															aFileNoCounter = aFileNumber;
															aTotalFragPerPageCounter = 0;
														}
														
														//for rest of fragments.
														aTotalFragPerPageCounter++;
											itsBufferedWriter.write("</tr></Table><BR></div></body>");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
											itsBufferedWriter.write(" </html>");
											itsBufferedWriter.close();
											 itsFileTail ++;
											String aTempFileName = aFileName + "_" + aFileNumber + ".html";
											aFile = new File(
													aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
											itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>"); 
											itsBufferedWriter.write("<head><title>");	 
											itsBufferedWriter.write("GpQA Report");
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
											itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
											itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
											
											itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
											itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
											itsBufferedWriter.write("</th>");
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
											itsBufferedWriter.write("</th>");
										}				
													}
													itsBufferedWriter.write("<tr>");
													itsBufferedWriter.write("<td COLSPAN=4> ");
													itsBufferedWriter.write("");
													itsBufferedWriter.write("</td>");
													itsBufferedWriter.write("<td>");
													String aFragmentInfoStr = "<B>Fragment name: </B>" +
													   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
													  							   aFragmentMass + "<BR>" +
													   "<B>m/z :</B>" + aFragmentMbyz + "<BR>";
													
													
													itsBufferedWriter.write(aFragmentInfoStr);
													
													if(aExportParam.getIsFragmentStructure()) {
									
														// aCounter also counts fragment images, so later
														// rollovers treat the page as non-empty.
														aCounter++; //now counter is updated for the fragment iamge
														setCounter(aCounter); //it will be used in later code
														
							
														aCount++;
														
														
														//drawing the structure of fragment
														aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr 
																+ "_" + aLocalProfileGalmetiaID;
														
														
														// Fragment image files are numbered per galmetia as
														// "<profileNo>_<pepId>_<localGalmetiaId>_G<n>.jpeg",
														// where n starts at 1 for each galmetia.
														aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount + ".jpeg"));
														float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
														float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
							
														
														
														itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount +"_Minus\"/>" +
																"</div>"+
																"<P><div   id=\"txtHide1\" >"+
																"<img src=\""+aFileName+"_files/" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount+"\"/>" +
																"</div></p>");
															
														k++;
							
													}
													
													
													
													itsBufferedWriter.write("</td>");				
													itsBufferedWriter.write("</tr>");
												
												
												 
											}	 //end if	-- for fragments	 	   	
										}//end for of galmetia frag
										
									}
									
										// The cross-ring vector holds both plain cross-ring and
										// cross-ring-glycosidic entries. getIsLinear()==1 marks
										// linear fragments, which go with the linear option. All
										// others go with the SC or CG option.
										if((aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck()) && aCrossRingVector != null && aCrossRingVector.size() != 0) { 
											
											String aFragmentName = new String();
											double aFragmentMbyz = 0;
											double aFragmentMass = 0;
											for (j = 0; j < aCrossRingVector.size(); j++) {
												
												boolean aIsLinearFragTobeExported = false;
												
												//------------- Check it has to be exported or not----------------
												// Check it has to be exported or not Section : CrossRing
												if((aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsLinearCheck()) && aCrossRingVector.elementAt(j) instanceof CrossRingFragmentInfo) {
													if((aGPQCExportData.getIsLinearCheck() && ((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getIsLinear()==1) || (aGPQCExportData.getIsSCCheck() &&((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getIsLinear()!=1)) {

														aIsLinearFragTobeExported = true;
														
													}
													// Name, mass and m/z are taken even when the entry
													// is not exported. They are only written when the
													// flag above is set.
													aFragmentName = ((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getFragmentName().trim();
													aFragmentMbyz = ((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getMbyZ();
													aFragmentMass = ((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getMassIncludingRE();

												}
												else if((aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck()) && aCrossRingVector.elementAt(j) instanceof CrossRingGlycosidicFragmentInfo) {
													
													if((aGPQCExportData.getIsLinearCheck() && ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getCRIsLinear()==1) || (aGPQCExportData.getIsCGCheck() && ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getCRIsLinear()!=1)) {

														aIsLinearFragTobeExported = true;
														
													}
													aFragmentName = ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getFragmentName().trim();
													aFragmentMbyz = ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getMbyZ();
													aFragmentMass = ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getMassIncludingRE();												
												}
												
												if(aIsLinearFragTobeExported) {
												
												itsCounter++;
												aTotalFragPerPageCounter++;														
												
												//pagination
												
												aFileNumber = itsCounter/ aPageMaxLimit;
												setPageNumber(aFileNumber);
												
												if (((itsCounter % aPageMaxLimit) == 0)) {
													if(aCounter !=0){
														
														if(aFileNumber > aFileNoCounter)
														{
															
															itsGPQCExportIndexData = new GPQCExportIndexData();
															itsGPQCExportIndexData.setPageNo(aFileNumber);
															itsGPQCExportIndexData.setProfileName(theProfileName);
															itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
															itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
															itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
															itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
															String aTempFileName = aFileName + ".html";
															
															if(aFileNumber != 0 && aFileNumber != 1) {
															aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
															}
															itsGPQCExportIndexData.setPageNoReference(aTempFileName);
															theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
															aFileNoCounter = aFileNumber;
															aTotalFragPerPageCounter = 0;
														}
														
														//for rest of fragments.
														aTotalFragPerPageCounter++;
											itsBufferedWriter.write("</tr></Table><BR></div></body>");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
											itsBufferedWriter.write(" </html>");
											itsBufferedWriter.close();
											 itsFileTail ++;
											String aTempFileName = aFileName + "_" + aFileNumber + ".html";
											aFile = new File(
													aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
											itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>"); 
											itsBufferedWriter.write("<head><title>");	 
											itsBufferedWriter.write("GpQA Report");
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
											itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
											itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
											
											itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
											itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
											itsBufferedWriter.write("</th>");
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
											itsBufferedWriter.write("</th>");
										}				
													}
													itsBufferedWriter.write("<tr>");
													itsBufferedWriter.write("<td COLSPAN=4> ");
													itsBufferedWriter.write("");
													itsBufferedWriter.write("</td>");
													itsBufferedWriter.write("<td>");
													String aFragmentInfoStr = "<B>Fragment name: </B>" +
													   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
													  							   aFragmentMass + "<BR>" +
													   "<B>m/z :</B>" + aFragmentMbyz + "<BR>";
													
													
													itsBufferedWriter.write(aFragmentInfoStr);
													
													if(aExportParam.getIsFragmentStructure()) {
									
														aCounter++; //now counter is updated for the fragment iamge
														setCounter(aCounter); //it will be used in later code
														
							
														aCount++;
														
														
														//drawing the structure of fragment
														aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr 
																+ "_" + aLocalProfileGalmetiaID;
														
														
														aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount + ".jpeg"));
														float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
														float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
							
														
														
														itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount +"_Minus\"/>" +
																"</div>"+
																"<P><div   id=\"txtHide1\" >"+
																"<img src=\""+aFileName+"_files/" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount+"\"/>" +
																"</div></p>");
															
														k++;
							
													}
													
													
													
													itsBufferedWriter.write("</td>");				
													itsBufferedWriter.write("</tr>");
												
												
												}	 //end if	-- for fragments		   	
											}//end for of crossring frag
										}							
									}
								}
								
							}
							// The image number restarts for the peptide section.
							aCount = 0;
							//peptide
							String aFragFilePath = "";
							
							if(aGPQCExportData.getIsPepCheck()) {
								Map aNTerminalMap = aAllTypeFragment.getNTermPeptideFragInfo();
								
								Map aCTerminalMap = aAllTypeFragment.getCTermPeptideFragInfo();

								int j = 0;
								int k=0;
								int isGlySuccessful = 0;
								// N-terminal fragments come first, then C-terminal, in map order.
								// A C-terminal key equal to an N-terminal one replaces its value
								// but keeps the N-terminal position.
								Map aDataMap = new LinkedHashMap();
								aDataMap.putAll(aNTerminalMap);
								aDataMap.putAll(aCTerminalMap);
								

								Vector aFragMapDataVector = new Vector(aDataMap.keySet());
								int maxSize = aFragMapDataVector.size();
								

							itsBufferedWriter.write("<tr>");
							itsBufferedWriter.write("<td COLSPAN=4> ");
							itsBufferedWriter.write("");
							itsBufferedWriter.write("</td>");
							itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">");
							itsBufferedWriter.write("<B>Peptide Fragments</B>");
							itsBufferedWriter.write("</td>");
							itsBufferedWriter.write("</tr>");
						
							int aType1 = 0;
							int aType2 = 0;
								j = 0;
								while (j < maxSize) {
									
									aTotalFragPerPageCounter++;
									
									// ---------------Peptide Fragment--------------------
									int aTableRowNo = j;
									String aFragmentName = new String();
									Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));
									
									double aFragMass = 0;
									double aFragMbyZ = 0;
									int aLevel = 0;
									
									String aPepFragStr = "";

									
									String itsPeptideSequence = aGPQCPeptideInfo.getSequence();
									String aGalmetiaID_1 = "";
									String aGalmetiaID_2 = "";
									
									if(aProfileGalmetiaID != -1)
									{
										aGalmetiaID_1 = aProfileGalmetiaInfo1.getGalmetiaID();
									}
									if(aProfileGalmetiaID2 != -1)
									{
										aGalmetiaID_2 = aProfileGalmetiaInfo2.getGalmetiaID();
									}
									
									if (aFragmentInfo instanceof CTerminalFragmentInfo) {
										aFragmentName = ((CTerminalFragmentInfo) aFragmentInfo).getFragmentName();
										
										aFragMass = ((CTerminalFragmentInfo) aFragmentInfo).getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();
										// The level is the number inside the sub tag of the name.
										// For example, "b<sub>3</sub>" gives 3. A name without
										// "</sub>" throws.
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1, aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										
										aPepFragStr = getGPQCPepFragMentWithModifications(itsPeptideSequence,aProfilePepID,aLevel,aFragmentInfo,aGalmetiaID_1,aGalmetiaID_2);
										
									} else if (aFragmentInfo instanceof NTerminalFragmentInfo) {
										aFragmentName = ((NTerminalFragmentInfo) aFragmentInfo).getFragmentName();
										
										aFragMass = ((NTerminalFragmentInfo) aFragmentInfo).getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();
										
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1, aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = getGPQCPepFragMentWithModifications(itsPeptideSequence,aProfilePepID,aLevel,aFragmentInfo,aGalmetiaID_1,aGalmetiaID_2);
									}


								aFileNumber = itsCounter/ aPageMaxLimit;
								setPageNumber(aFileNumber);

								// A peptide row checks the page limit before itsCounter is
								// advanced at the loop end, so the limit row goes on the page it
								// closes.
								if (((itsCounter % aPageMaxLimit) == 0)) {
									if(aCounter !=0){
										
										if(aFileNumber > aFileNoCounter)
										{
											
											itsGPQCExportIndexData = new GPQCExportIndexData();
											itsGPQCExportIndexData.setPageNo(aFileNumber);
											itsGPQCExportIndexData.setProfileName(theProfileName);
											itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
											itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
											itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
											itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
											String aTempFileName = aFileName + ".html";
											
											if(aFileNumber != 0 && aFileNumber != 1) {
											aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
											}
											itsGPQCExportIndexData.setPageNoReference(aTempFileName);
											theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
											aFileNoCounter = aFileNumber;
											aTotalFragPerPageCounter = 0;
										}
										
										//for rest of fragments.
										aTotalFragPerPageCounter++;
							itsBufferedWriter.write("</tr></Table><BR></div></body>");
							
							itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
							itsBufferedWriter.write(" </html>");
							itsBufferedWriter.close();
							 itsFileTail ++;
							String aTempFileName = aFileName + "_" + aFileNumber + ".html";
							aFile = new File(
									aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
							itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>"); 
							itsBufferedWriter.write("<head><title>");	 
							itsBufferedWriter.write("GpQA Report");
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
							itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
							itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
							
							itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
							itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
							itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
							itsBufferedWriter.write("</th>");
							// The new page repeats the "Peptide Fragments" heading so the
							// continued rows keep their section title.
							itsBufferedWriter.write("<tr>");
							itsBufferedWriter.write("<td COLSPAN=4> ");
							itsBufferedWriter.write("");
							itsBufferedWriter.write("</td>");
							itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">");
							itsBufferedWriter.write("<B>Peptide Fragments</B>");
							itsBufferedWriter.write("</td>");
							itsBufferedWriter.write("</tr>");
							
						}				
									}
									
								itsBufferedWriter.write("<tr>");
								itsBufferedWriter.write("<td COLSPAN=4> ");
								itsBufferedWriter.write("");
								itsBufferedWriter.write("</td>");
								itsBufferedWriter.write("<td>");
								String aFragmentInfoStr = "<B>Fragment name: </B>" +
								   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
								   								Utility.getFormattedString(String.valueOf(aFragMass)) + "<BR>" +
								   "<B>m/z :</B>" + Utility.getFormattedString(String.valueOf(aFragMbyZ)) + "<BR>";
								
								itsBufferedWriter.write(aFragmentInfoStr);
								// After mass and m/z, the fragment's sequence with modifications
								// is rendered.
								itsBufferedWriter.write(Utility.getPeptideSeqFragmentFormatter(aPepFragStr, true, true));
								
								if(aExportParam.getIsFragmentStructure()) {
									aCounter++; //now counter is updated for the fragment iamge
									setCounter(aCounter); //it will be used in later code
									
									// Peptide fragment images are written only when
									// isPeptideFragment_ImagesToExport is set. They are named
									// "<key>_<n>.jpeg" using the glycopeptide key, with no G
									// prefix.
									if(isPeptideFragment_ImagesToExport) {
										
										aCount++;
										aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithGalmetiaId + "_" + aCount + ".jpeg"));
										float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
										float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
										
										itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithGalmetiaId+ "_" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithGalmetiaId+ "_" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithGalmetiaId + "_" + aCount +"_Minus\"/>" +
																"</div>"+
																"<P><div   id=\"txtHide1\" >"+
																"<img src=\""+aFileName+"_files/" + aProfilePepStrWithGalmetiaId+ "_" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithGalmetiaId+ "_" + aCount+"\"/>" +
																"</div></p>");
																												
														k++;
									}
								}
								
								itsBufferedWriter.write("</td>");
								itsBufferedWriter.write("</tr>");
								j++;
								
								itsCounter++;
								
							}		
							
							
						}
							
							aCount = 0;
							//---------------Start Glycopeptide Fragment-----------
							if(aGPQCExportData.getIsGPCheck()) {
								
								// One map per galmetia, in the same order as galmetiaFragInfoArray.
								// Each holds glycosidic and cross-ring glycopeptide row vectors
								// under the keys below.
								Vector aGlycopeptideFragVector = aAllTypeFragment.getGlycoPeptideFragInfo();
								
								for (int m = 0; m < aGlycopeptideFragVector.size(); m++) {
									
									aCount = 0;
									int j = 0;
									int k=0;
									int isGlySuccessful = 0;
									
									//GlycoPeptide Fragment section
									Map aMap = (Map)aGlycopeptideFragVector.get(m);
									
									Vector aGlycosidicGlyPepFragVector = (Vector)aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
									Vector aCrossRingGlyPepFragVector = (Vector)aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");				
									
									// Assumes the galmetia fragment array has an entry for each
									// glycopeptide fragment map. The getIsGPCheck flags set above
									// request it.
									FragmentInfoDetail aFragmentInfoDetail = aFragmentInfoDetailArray[m];
									int aLocalProfileGalmetiaID = 0;
									GalmetiaInfo aProfileGalmetiaInfo = null;
									
									if(aProfileGalmetiaID != -1 && m == 0)
									{
										aLocalProfileGalmetiaID = aProfileGalmetiaID;
										aProfileGalmetiaInfo = aProfileGalmetiaInfo1;
									}
									else if(aProfileGalmetiaID2 != -1 && m == 1)
									{
										aLocalProfileGalmetiaID = aProfileGalmetiaID2;
										aProfileGalmetiaInfo = aProfileGalmetiaInfo2;
									}
									
									int size = aFragmentInfoDetail.getGlycosidicVector().size() + 
									aFragmentInfoDetail.getGlycosidicGlycosidicVector().size();
									size = size + aFragmentInfoDetail.getCrossRingVector().size() + 
									aFragmentInfoDetail.getGlycosidicCrossRingVector().size();
									
									// Section : Glycosidic
									if(aGlycosidicGlyPepFragVector != null && aGlycosidicGlyPepFragVector.size() != 0) {					
										
										//Heading
										itsBufferedWriter.write("<tr>");
										itsBufferedWriter.write("<td COLSPAN=4> ");
										itsBufferedWriter.write("");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">");
										itsBufferedWriter.write("<B>GlycoPeptide Fragments(" + aProfileGalmetiaInfo.getGalmetiaID()+")</B>");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("</tr>");
										

										
										int aTableRowNo = 0;
										Vector aTempFragCompositionVector = new Vector();
										String aFragmentName = new String();
										double aFragmentMbyz = 0;
										double aFragmentMass = 0;
																			
										j = 0;
										while (j < aGlycosidicGlyPepFragVector.size()) {
	
											aTotalFragPerPageCounter++;
											
											//pagination
											aFileNumber = itsCounter/ aPageMaxLimit;
											setPageNumber(aFileNumber);
											
											if (((itsCounter % aPageMaxLimit) == 0)) {
												if(aCounter !=0){
													
													if(aFileNumber > aFileNoCounter)
													{
														
														itsGPQCExportIndexData = new GPQCExportIndexData();
														itsGPQCExportIndexData.setPageNo(aFileNumber);
														itsGPQCExportIndexData.setProfileName(theProfileName);
														itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
														itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
														itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
														itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
														String aTempFileName = aFileName + ".html";
														
														if(aFileNumber != 0 && aFileNumber != 1) {
														aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
														}
														itsGPQCExportIndexData.setPageNoReference(aTempFileName);
														theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
														aFileNoCounter = aFileNumber;
														aTotalFragPerPageCounter = 0;
													}
													
													//for rest of fragments.
													aTotalFragPerPageCounter++;
										itsBufferedWriter.write("</tr></Table><BR></div></body>");
										
										itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
										itsBufferedWriter.write(" </html>");
										itsBufferedWriter.close();
										 itsFileTail ++;
										String aTempFileName = aFileName + "_" + aFileNumber + ".html";
										aFile = new File(
												aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
										itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>"); 
										itsBufferedWriter.write("<head><title>");	 
										itsBufferedWriter.write("GpQA Report");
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
										itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
										itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
										
										itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
										itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
										itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
										itsBufferedWriter.write("</th>");
									}				
											}
											
											
											// Each row vector holds the name at index 1, m/z at 2
											// and mass at 3. Both numbers must parse as doubles.
											aFragmentName = ((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(1).toString();
								

											aFragmentMbyz = Double.parseDouble(((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(2).toString());
											aFragmentMass = Double.parseDouble(((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(3).toString());
											
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td>");
											String aFragmentInfoStr = "<B>Fragment name: </B>" +
											   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
											  							   aFragmentMass + "<BR>" +
											   "<B>m/z :</B>" + aFragmentMbyz + "<BR>";
											
											
											itsBufferedWriter.write(aFragmentInfoStr);
											
											if(aExportParam.getIsFragmentStructure()) {
							
												aCounter++; //now counter is updated for the fragment iamge
												setCounter(aCounter); //it will be used in later code
												
					
												aCount++;
												
												
												//drawing the structure of fragment
												aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr 
														+ "_" + aLocalProfileGalmetiaID;
												
												
												// Glycopeptide fragment images use a "GP" prefix,
												// and cross-ring images continue the numbering from
												// the glycosidic ones within the same galmetia.
												aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount + ".jpeg"));
												float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
												float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
					
												
												
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount +"_Minus\"/>" +
														"</div>"+
														"<P><div   id=\"txtHide1\" >"+
														"<img src=\""+aFileName+"_files/" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount+"\"/>" +
														"</div></p>");
													
												k++;
					
											}
											
											
											
											itsBufferedWriter.write("</td>");				
											itsBufferedWriter.write("</tr>");
										
											
											
											j++;
											
											itsCounter++;
											
										}
									}
									// Section : CrossRing
									if(aCrossRingGlyPepFragVector != null && aCrossRingGlyPepFragVector.size() != 0) {
										
										int aTableRowNo = 0;
										Vector aTempFragCompositionVector = new Vector();
										String aFragmentName = new String();
										double aFragmentMbyz = 0;
										double aFragmentMass = 0;
										
										
										j = 0;
										while (j < aCrossRingGlyPepFragVector.size()) {
											
											aTotalFragPerPageCounter++;
											
											//pagination
											aFileNumber = itsCounter/ aPageMaxLimit;
											setPageNumber(aFileNumber);
											
											if (((itsCounter % aPageMaxLimit) == 0)) {
												if(aCounter !=0){
													
													if(aFileNumber > aFileNoCounter)
													{
														
														itsGPQCExportIndexData = new GPQCExportIndexData();
														itsGPQCExportIndexData.setPageNo(aFileNumber);
														itsGPQCExportIndexData.setProfileName(theProfileName);
														itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
														itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
														itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
														itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
														String aTempFileName = aFileName + ".html";
														
														if(aFileNumber != 0 && aFileNumber != 1) {
														aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
														}
														itsGPQCExportIndexData.setPageNoReference(aTempFileName);
														theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
														aFileNoCounter = aFileNumber;
														aTotalFragPerPageCounter = 0;
													}
													
													//for rest of fragments.
													aTotalFragPerPageCounter++;
										itsBufferedWriter.write("</tr></Table><BR></div></body>");
										
										itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
										itsBufferedWriter.write(" </html>");
										itsBufferedWriter.close();
										 itsFileTail ++;
										String aTempFileName = aFileName + "_" + aFileNumber + ".html";
										aFile = new File(
												aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
										itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>"); 
										itsBufferedWriter.write("<head><title>");	 
										itsBufferedWriter.write("GpQA Report");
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
										itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
										itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
										
										itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
										itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
										itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
										itsBufferedWriter.write("</th>");
									}				
											}
											
											
											aFragmentName = ((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(1).toString();
								

											aFragmentMbyz = Double.parseDouble(((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(2).toString());
											aFragmentMass = Double.parseDouble(((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(3).toString());
											
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td>");
											String aFragmentInfoStr = "<B>Fragment name: </B>" +
											   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
											  							   aFragmentMass + "<BR>" +
											   "<B>m/z :</B>" + aFragmentMbyz + "<BR>";
											
											
											itsBufferedWriter.write(aFragmentInfoStr);
											
											if(aExportParam.getIsFragmentStructure()) {
							
												aCounter++; //now counter is updated for the fragment iamge
												setCounter(aCounter); //it will be used in later code
												
					
												aCount++;
												
												
												//drawing the structure of fragment
												aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr 
														+ "_" + aLocalProfileGalmetiaID;
												
												
												aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount + ".jpeg"));
												float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
												float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
					
												
												
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount +"_Minus\"/>" +
														"</div>"+
														"<P><div   id=\"txtHide1\" >"+
														"<img src=\""+aFileName+"_files/" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount+"\"/>" +
														"</div></p>");
													
												k++;
					
											}
											
											
											
											itsBufferedWriter.write("</td>");				
											itsBufferedWriter.write("</tr>");
										
											
											
											j++;
											
											itsCounter++;
											
										}										
									}								
									
								}
																
							}
							
							
							// Releases the fetched fragment data before the next glycopeptide.
							aAllTypeFragment = null;
							
							}
						}

						itsBufferedWriter.newLine();

									
					}
								
					itsBufferedWriter.write("<tr>");

					itsBufferedWriter.write("</tr>");

					itsBufferedWriter.newLine();
					
					
					
					// Outside the HTP export, every list item adds an index entry for the current
					// page, numbered aFileNumber+1. Page 0 maps to "<base>.html" and page n to
					// "<base>_n.html", which differs from the mid-page mapping above.
					if(aFileNumber >= aFileNoCounter)
					{
						if(!theIsGPQCHTPExport) {
							
							
							itsGPQCExportIndexData = new GPQCExportIndexData();
							itsGPQCExportIndexData.setPageNo(aFileNumber+1);
							
							
							
							// The index profile label is "scan (index 0)" when index 0 is present,
							// otherwise just the scan.
							aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							if (itsProfile_SheetNameList.get(0) != null) {
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString() + " ("
										+ itsProfile_SheetNameList.get(0).toString() + ")";
							} else {
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							}
							
							itsGPQCExportIndexData.setProfileName(aProfileNameWithScan);
							itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
							itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
							itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
							itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter);
							String aTempFileName = aFileName + ".html";
							
							if(aFileNumber != 0) {
							aTempFileName = aFileName + "_" +  aFileNumber+ ".html";
							}
							itsGPQCExportIndexData.setPageNoReference(aTempFileName);
							theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
							aFileNoCounter = aFileNumber;
							aTotalFragPerPageCounter = 0;
						} else {
							itsGPQCExportIndexData = new GPQCExportIndexData();
							
							
							aTotalGlycopepPerPageCounter++;
							
							// In the HTP export, an index entry is filled in only on the last item
							// or on a page boundary. Otherwise the new, empty entry is discarded.
							if( (i == itsPepGlycansList.size()-1) ||((itsCounter % aPageMaxLimit) == 0))
							{
								itsGPQCExportIndexData.setPageNo(aFileNumber+1);
							aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							if (itsProfile_SheetNameList.get(0) != null) {
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString() + " ("
										+ itsProfile_SheetNameList.get(0).toString() + ")";
							} else {
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							}
							
							itsGPQCExportIndexData.setProfileName(aProfileNameWithScan);
							
							// A per-page count of 0 is not set, so the entry keeps its default.
							if(aTotalGlycopepPerPage != 0) {
								itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalGlycopepPerPage);
							}
							String aTempFileName = aFileName + ".html";
							
							if(aFileNumber != 0) {
							aTempFileName = aFileName + "_" +  aFileNumber+ ".html";
							}
							itsGPQCExportIndexData.setPageNoReference(aTempFileName);
							theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
							aFileNoCounter = aFileNumber;
							aTotalGlycopepPerPageCounter = 0;
							}
						}
						
					}
					
					
				}
				// Stores the final counter so the next call continues from the same page state.
				setCounter(aCounter);
				
				

				// The index page is built from every entry added so far, including those from
				// earlier calls that shared this list.
				createIndexPage(theGPQCExportIndexDataList, theIsGPQCHTPExport, aProfileNameWithScan, itsProfileNo);
				
			}else{
				int aFileNumber = 0;
				// Marks that this profile had no results, for code that checks isLastParseValue.
				isLastParseValue = true;
				aFileNumber = itsCounter/ aPageMaxLimit;
				setPageNumber(aFileNumber);
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("<td>");
				String aScanNo = itsProfile_SheetNameList.get(1).toString();


				if (itsProfile_SheetNameList.get(0) != null) {
					aScanNo = itsProfile_SheetNameList.get(1).toString();
					itsBufferedWriter.write(aScanNo);
				} else {
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
				}
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td>");
				
				if (aPrecursorIntensity > 0.0) {
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")");
				} else {
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") +")");
					}
				itsBufferedWriter.write("</td>");

				// 3rd Data Value
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aCharge+"");
				itsBufferedWriter.write("</td>");

				// 4th Data Value
				itsBufferedWriter.write("<td>");
				// Placeholder rank and score for the no-result row.
				itsBufferedWriter.write("0 (0,0)");

				itsBufferedWriter.write("</td>");
				
				itsBufferedWriter.write("<td align =\"left\"><B><font color=\"red\">");
				itsBufferedWriter.write("No Results Found");
				itsBufferedWriter.write("</font><B></td>");
				
				itsBufferedWriter.write("</tr>");

				}

		}catch (Exception e) {
			e.printStackTrace();
		}

		return itsBufferedWriter ;
	}
	
	
}
