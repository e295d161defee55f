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
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Image;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Writes the GPQC results of one profile as HTML table rows and splits them across numbered page
 * files once a row limit is reached. The counters in this object (itsCounter, itsFileTail, the
 * value behind getCounter/setCounter) carry over between calls, so successive profiles continue
 * the same page numbering.
 */
public class ReportGenerator {

	BufferedWriter itsBufferedWriter=null ;
	String itsFilePath ;
	private List itsProfile_SheetNameList ;
	private DefaultParameter itsDefaultParameter ;
	private StandardSearchParameters itsStandardSearchParameters ;
	private String itsAdduct="";
	private int itsIonMode=0;
	private int itsChargeState=1;
	TopFrame itsTopFrame;
	private GalmetiaModule itsGalmetiaModule ;
	private int itsCounter=0;
	int itsFileTail=0;
	private boolean isLastParseValue=false;
	private ExportImageParam itsExportImageParam = null ;
	private int itsProfileNo = -1;
	private List itsPepGlycansList ;
	private boolean isPeptideFragment_ImagesToExport = false;
	private boolean itsIsGPQCHTPExport=false;
	private GPQCExportIndexData itsGPQCExportIndexData;
	/**
	 * Method used to Create the GPQC Report
	 */
	public BufferedWriter createReport(BufferedWriter theBufferedWriter,String theProfileName,boolean theIsGPQCHTPExport,GPQCImageExportData theGPQCImageExportData,List theGPQCExportIndexDataList) {
		itsGPQCExportIndexData= new GPQCExportIndexData();
		int aFileNoCounter=0;
		int aTotalFragPerPageCounter=0;
		int aTotalGlycopepPerPageCounter=0;
		try {
			itsBufferedWriter = theBufferedWriter ;
			ExportImageParam aExportParam = itsExportImageParam;
			File aFile = new File(itsFilePath);
			
			//      Getting the filename from th file path
			String aFileName = aFile.getName().substring(0, aFile.getName().indexOf(".")); 
			//      Maximum Report Limit
			int aPageMaxLimit =50;
			// Rows that carry images, or an HTP export, use 25 rows per page instead of 50. Both
			// numbers feed every division and modulo on the counter below.
			if( aExportParam.getIsFragmentStructure() || theIsGPQCHTPExport)
			{
				
				aPageMaxLimit = 25;
			}
			
			//Getting the ionmode type
			int aIonMode = itsIonMode==1?1:-1 ;
			
			//Getting the charge state
			int aCharge = itsChargeState;

			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon() ;
			DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("###.###");
			
			//Getting the parent m/z
			String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			float aPrecursorIntensity = 0f;
			if(itsDefaultParameter!=null)
				aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			// A negative intensity is clamped to 0, so it is later shown as "not available" rather
			// than as a negative number.
			if (aPrecursorIntensity < 0)
				aPrecursorIntensity = 0f;			
			
			// An empty list skips to the else branch, which writes a single "No Results Found"
			// row.
			if(itsPepGlycansList.size() != 0){
				isLastParseValue=false;
				int aCounter = getCounter();
				int aFileNumber=0;
				Image aImage=null;
				String aScanNo = "";
				String aProfileNameWithScan = "";
				int aTotalGlycopepPerPage=0;
				int aReportedGlycoPeptidesCount=0;
				boolean isToReportMoreGlycoPeptides=true;
				// Each entry is one glycopeptide: a peptide with up to two glycans. A galmetia ID of
				// -1 marks an empty slot.
				for(int i = 0; i< itsPepGlycansList.size(); i++){ //looping the fetch records list
					GPQCExportData aGPQCExportData = (GPQCExportData) itsPepGlycansList.get(i); //getting GPQCExportData from list
					int aProfilePepID = aGPQCExportData.getProfilePeptideId(); //getting the profile_peptideID
					int aProfileGalmetiaID = aGPQCExportData.getProfileGalmetiaId1(); //getting the profile_GalmetiaId 
					int aProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2(); //getting the profile_GalmetiaId 
					
					List aProfileGalmetiaList= new ArrayList(); 
					if(aProfileGalmetiaID!=-1) //adding the profile_GalmetiaId into a list
						aProfileGalmetiaList.add(aProfileGalmetiaID);
					if(aProfileGalmetiaID2!=-1) //adding the profile_GalmetiaId into a list
						aProfileGalmetiaList.add(aProfileGalmetiaID2);
					
					// The lookups also run for the ID -1. The info objects are used further down
					// for index data even when a slot is empty, for example at 564 and 1366.
					GalmetiaInfo aProfileGalmetiaInfo1 = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID); //getting the galmetiaInfo from the profile galmetiaID
					GalmetiaInfo aProfileGalmetiaInfo2 = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID2); //getting the galmetiaInfo from the profile galmetiaID
					
					GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID); //getting the GPQCPepInfo by profile peptideID
					GPQCGalmetiaInfo aGPQCGalmetiaInfo = itsTopFrame.getGPQCModule().getGPQCPeptideGalmetiaInfo(itsProfileNo,aProfilePepID, aProfileGalmetiaID, aProfileGalmetiaID2); //getting the GPQCPepInfo by profile peptideID, galmetiaID,galmetiaID2
					
					// This guards a glycopeptide header row from falling on the last slot of a
					// page. When the next increment would land exactly on the limit, the counter
					// skips that slot, so the page break below fires before the row is written.
					// With a limit of 50 and itsCounter 49, the counter goes to 50 and a new file
					// opens first. aCounter != 0 keeps the very first row of the run from doing
					// this.
					if ((itsCounter+1)%aPageMaxLimit==0 && aCounter!=0)
						itsCounter++;
					
					// The page index is the row counter divided by the limit, using integer
					// division. With a limit of 50, counter 120 gives page 2.
					aFileNumber = itsCounter/aPageMaxLimit;
					setPageNumber(aFileNumber);
					// Checking for the Last Index of the file
					if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
						
						itsBufferedWriter.write("</tr></Table><BR></div></body>");
						
						itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();
						itsFileTail++;
						// Page N goes into "<name>_N.html" beside the first file. The first page
						// stays in the file the caller opened.
						String aTempFileName = aFileName+"_"+aFileNumber+".html";
						
						// The new file always lands in the same directory as the current one,
						// because it is derived from aFile's parent.
						aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
						// opening the new File
						itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
						
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<head><title>");
						itsBufferedWriter.write("GpQA Report");
						itsBufferedWriter.write("</title>");
						itsBufferedWriter.write("<script type=\"text/javascript\">");
						itsBufferedWriter.write("		function load() {\n");
						itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
						itsBufferedWriter.write("		}\n");
						itsBufferedWriter.write("		function show(){\n");
						itsBufferedWriter.write("		  alert('This is javascript');\n");
						itsBufferedWriter.write("		}\n\n");
						itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
						itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
						itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
						itsBufferedWriter.write("</script>\n");
						itsBufferedWriter.write("</head>\n");
						
						// The navigation table is written again at the top of each new page, this
						// time with the next page number and the flag set to true. The call at 136
						// closes the previous page with the flag set to false.
						itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
						//Report Headers 
						
						itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
						itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
						itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
						// Loading the headers for the table.
						itsBufferedWriter.write("</th></tr><th>");						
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
					} // end of if for new file
					int aMaxRank=-1;
					// With the predicted-structure option on, the text is a count cap: only the
					// first N entries that pass the rank test are reported. If the text does not
					// parse as an integer, this throws and the catch ends the report.
					if(aExportParam.getIsPredictedStructure())
					{
						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if(aReportedGlycoPeptidesCount< aMaxRank)
							isToReportMoreGlycoPeptides = true;
						else
							isToReportMoreGlycoPeptides=false;
					} 
					else
					{ 
						// Without that option the cap is the entry's own rank, so the rank test at
						// 206 always passes and every entry is reported.
						aMaxRank = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());
						isToReportMoreGlycoPeptides = true;
					} 
					int aGSiteCount = itsTopFrame.getGPQCModule().getGSiteList(aProfilePepID).size();
					
					// The rank score has to parse as an integer. The combined score used at 244
					// has to parse as a double.
					if(Integer.parseInt(aGPQCGalmetiaInfo.getRankScore())<=aMaxRank && isToReportMoreGlycoPeptides)
					{
						aReportedGlycoPeptidesCount++;
						// This holds only the last reported rank. The HTP index entry at 1394
						// takes it as its row count.
						aTotalGlycopepPerPage = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());
						itsCounter++; // incremented the counter value for each step
						aCounter++;
						// The shared counter is stored only on the first entry. Later entries
						// store it at 1408 or when fragment images are written.
						if(i<1)
							setCounter(aCounter);
						
						
						double aDeconvolutedMz = aPrecursorMbyZ;
						
						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("<td>");
						// In this list, element 1 is the scan or sheet label and element 0 is the
						// profile prefix, which may be null. Both branches below write element 1.
						aScanNo = itsProfile_SheetNameList.get(1).toString();

						if(itsProfile_SheetNameList.get(0)!=null)
						{
							aScanNo = itsProfile_SheetNameList.get(1).toString();
							itsBufferedWriter.write(aScanNo);
						}
						else
							itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
						itsBufferedWriter.write("</td>");


						itsBufferedWriter.write("<td>");
						if (aPrecursorIntensity > 0)
							itsBufferedWriter.write(aPrecursorMbyZStr+" ("+aPrecursorIntensity + ")");
						else
							itsBufferedWriter.write(aPrecursorMbyZStr+" ("+MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") +")");
						itsBufferedWriter.write("</td>");

						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(String.valueOf(aCharge));
						itsBufferedWriter.write("</td>");

						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aGPQCGalmetiaInfo.getRankScore()+" ("+aDecimalFormat.format(Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()))+")");
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						String aProfileName = "" ;
						// The element IDs join the profile prefix and the scan label with no
						// separator, so they stay unique across profiles written into the same
						// folder.
						if(itsProfile_SheetNameList.get(0)!=null)
							aProfileName = itsProfile_SheetNameList.get(0).toString()+itsProfile_SheetNameList.get(1).toString();
						else
							aProfileName = itsProfile_SheetNameList.get(1).toString();
						// Image names start with profile number, profile peptide ID and then the
						// galmetia IDs joined by "_", for example "3_17_G12_G40". They must match
						// the JPEG names produced where the images are exported.
						String aProfilePeptideStr = itsProfileNo+"_"+aProfilePepID;
						String aProfilePepStrWithGalmetiaId = "";
						String aProfilePepStrWithProfileGalmetiaId = "";
						if(aProfileGalmetiaID!=-1)
							aProfilePepStrWithGalmetiaId = aProfilePeptideStr+"_"+aProfileGalmetiaInfo1.getGalmetiaID();
						if(aProfileGalmetiaID2 !=-1)
							aProfilePepStrWithGalmetiaId =aProfilePepStrWithGalmetiaId +"_"+aProfileGalmetiaInfo2.getGalmetiaID();
						//Exporting the Image for glycopeptide structure
						if(aExportParam.getGalmetiaStructure() && aProfilePepStrWithGalmetiaId.equals("")==false)
						{
							
							// The image directory comes from the part of itsFilePath before the
							// last backslash. A path without a backslash throws here.
							aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithGalmetiaId+".jpeg");
							// The image size setting enlarges the image by 10 percent per step. A
							// width of 200 with a size of 3 gives 200 + 60 = 260.
							float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
							float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
							// Each id joins profile name, galmetia string and a suffix.
							// Toggle_trGrpHeader1 finds the elements by those ids, so the "_Minus"
							// and "_Struc" ids here have to stay in step with the onclick
							// arguments.
							itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_Minus','"+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_Struc','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_Minus\"/>"+"</div>");
							itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");

							itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithGalmetiaId+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_Struc\"/>");
							itsBufferedWriter.write("</div></p>");	
						}
								
						String aTempVar= "";
						if(aProfileGalmetiaID != -1)
						{
							
								// The ID label is written with "=" and every later field with
								// "+=". The first galmetia block therefore starts the cell text, and
								// the second block appends to it with a leading <BR>.
								if(aExportParam.getGlyacnID())
								aTempVar= "<B><span style=\"background-color: #E0E0E0;\">"+MenuBundle.getValue("GQPC_GALMETIA_ID_1")+": </span> </B>"+aProfileGalmetiaInfo1.getGalmetiaID();
							if(aExportParam.getGlcyanCompostion())
								aTempVar+= "<B>"+MenuBundle.getValue("COMPOSITION")+": </B>"+aProfileGalmetiaInfo1.getComposition();
							if(aExportParam.getGalmetiaSequence())
								aTempVar+= "<BR> <B> "+MenuBundle.getValue("GALMETIA_SEQUENCE")+": </B>"+aProfileGalmetiaInfo1.getGalmetiaSeq();
						
							aTempVar+= "<BR> <B> "+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")+": </B>"+itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
							if(aExportParam.getGalmetiaMass() )
							{	
								String aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
								String aPosOrNegative="+";
								// Ion mode 1 shows "-" and every other mode shows "+".
								if(aIonMode==1)
									aPosOrNegative="-";
								String aChargeStateStr = "<HTML><BR>(Mass "+aPosOrNegative+" "+itsAdduct+")"+"<sup>"+aCharge+"</sup></HTML>";
								
								double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo1.getMass());
								// If the galmetia has functional nodes, their text is appended right
								// after the mass with no separator.
								if(!aGlyca.equals(""))
									aTempVar+= "<BR><B>"+MenuBundle.getValue("MASS")+": </B>"+aGalmetiaMass+aGlyca;
								else
									aTempVar+= "<BR><B>"+MenuBundle.getValue("MASS")+": </B>"+aGalmetiaMass;
							}

							if(aExportParam.getCompositionMass())
							{
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo1.getCompMass());
									aTempVar+= "<BR><B>"+MenuBundle.getValue("COMPOSITION_MASS")+": </B>"+aCompMass;
							}
							
							if(aExportParam.getName())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("NAME_LBL")+" </B>"+aProfileGalmetiaInfo1.getName();
							}
							if(aExportParam.getClassItem())
							{	
								aTempVar+= "<BR><B>"+MenuBundle.getValue("CLASS_LBL")+" </B>"+aProfileGalmetiaInfo1.getGalmetiaClass();
							}
							if(aExportParam.getPathway())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("PATHWAY_LBL")+" </B>"+aProfileGalmetiaInfo1.getPathwayInfo().getName();
							}
							if(aExportParam.getReaction())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("REACTION")+": </B>"+aProfileGalmetiaInfo1.getReactionInfo().getName();
							}
							if(aExportParam.getEnzyme())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("ENZYME_LBL")+" </B>"+aProfileGalmetiaInfo1.getEnzymeInfo().getName();							
							}
							if(aExportParam.getOtherDB())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("OTHER_PEP_DB")+": </B>"+getOtherDBLinks(aProfileGalmetiaInfo1.getOtherDBInfo().getName());
							}
							
							// Excluded substituents are listed only when that composition is
							// non-empty. This line runs whatever the export options are.
							if(!aProfileGalmetiaInfo1.getNGOC_Composition().equals(""))
								aTempVar +="<BR><B> "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE")+": </B>"+aProfileGalmetiaInfo1.getNGOC_Composition();
							
						}
						
						if(aProfileGalmetiaID2 != -1)
						{
							
								if(aExportParam.getGlyacnID())
								aTempVar+= "<BR><B><span style=\"background-color: #E0E0E0;\">"+MenuBundle.getValue("GQPC_GALMETIA_ID_2")+": </span></B>"+aProfileGalmetiaInfo2.getGalmetiaID();
							if(aExportParam.getGlcyanCompostion())
								aTempVar+= " <B> "+MenuBundle.getValue("COMPOSITION")+": </B>"+aProfileGalmetiaInfo2.getComposition();
							if(aExportParam.getGalmetiaSequence())
								aTempVar+= " <BR><B> "+MenuBundle.getValue("GALMETIA_SEQUENCE")+": </B>"+aProfileGalmetiaInfo2.getGalmetiaSeq();
							
								aTempVar+= "<BR> <B> "+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")+": </B>"+itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID2);
							if(aExportParam.getGalmetiaMass() )
							{	
								String aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID2);
								String aPosOrNegative="+";
								if(aIonMode==1)
									aPosOrNegative="-";
								String aChargeStateStr = "<HTML><BR>(Mass "+aPosOrNegative+" "+itsAdduct+")"+"<sup>"+aCharge+"</sup></HTML>";
								
								double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo2.getMass());
								
								if(!aGlyca.equals(""))
									aTempVar+= "<BR><B> "+MenuBundle.getValue("MASS")+": </B>"+aGalmetiaMass+aGlyca;
								else
									aTempVar+= "<BR><B> "+MenuBundle.getValue("MASS")+": </B>"+aGalmetiaMass;
							}

							if(aExportParam.getCompositionMass())
							{
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo2.getCompMass());
									aTempVar+= "<BR><B>"+MenuBundle.getValue("COMPOSITION_MASS")+": </B>"+aCompMass;
							}
							
							if(aExportParam.getName())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("NAME_LBL")+" </B>"+aProfileGalmetiaInfo2.getName();
							}
							if(aExportParam.getClassItem())
							{	
								aTempVar+= "<BR><B>"+MenuBundle.getValue("CLASS_LBL")+" </B>"+aProfileGalmetiaInfo2.getGalmetiaClass();
							}
							if(aExportParam.getPathway())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("PATHWAY_LBL")+" </B>"+aProfileGalmetiaInfo2.getPathwayInfo().getName();
							}
							if(aExportParam.getReaction())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("REACTION")+": </B>"+aProfileGalmetiaInfo2.getReactionInfo().getName();
							}
							if(aExportParam.getEnzyme())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("ENZYME_LBL")+" </B>"+aProfileGalmetiaInfo2.getEnzymeInfo().getName();							
							}
							if(aExportParam.getOtherDB())
							{
								aTempVar+= "<BR><B>"+MenuBundle.getValue("OTHER_PEP_DB")+": </B>"+getOtherDBLinks(aProfileGalmetiaInfo2.getOtherDBInfo().getName());
							}
							if(!aProfileGalmetiaInfo2.getNGOC_Composition().equals(""))
								aTempVar +="<BR><B> "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE")+": </B>"+aProfileGalmetiaInfo2.getNGOC_Composition();							
						
						}
						if(itsStandardSearchParameters.isUserDefAdductCombinationForSearch()){
							aTempVar+= "<BR><B>User Defined Adduct: </B>"+ itsStandardSearchParameters.getUserDefAdductCombinationData().toString();
						}
						aTempVar+= "<BR><B><span style=\"background-color: #E0E0E0;\"> "+MenuBundle.getValue("GLYCOPEP_PROPERTY")+": </span></B>";
						String aGlycopeptideMass="";
						// With substituents included, the glycopeptide mass uses the full galmetia
						// masses. Otherwise it uses the composition masses. The glycosylation site
						// count goes in as well.
						if(itsStandardSearchParameters.getIsSubstituentToBeIncluded())
							aGlycopeptideMass = itsTopFrame.getGPQCModule().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(), aProfileGalmetiaInfo1.getMass(), aProfileGalmetiaInfo2.getMass(), aGSiteCount);
						else
							aGlycopeptideMass = itsTopFrame.getGPQCModule().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(), aProfileGalmetiaInfo1.getCompMass(), aProfileGalmetiaInfo2.getCompMass(), aGSiteCount);
							
						aTempVar+= "<BR><B> "+MenuBundle.getValue("GLYCOPEPTIDE_MASS")+": </B>"+aGlycopeptideMass;
					
						// The precursor m/z is recomputed from the glycopeptide mass using the
						// search's charge and ion mode. The charge must be an integer string.
						double aPrecursorIon=Utility.calculateMZ(Double.parseDouble(aGlycopeptideMass),itsStandardSearchParameters.getAdductMass(), false, "", 0, Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()), itsStandardSearchParameters.getSelectedIonMode(),1,itsStandardSearchParameters.getUserDefAdductCombinationData());
						
						aTempVar+= "<BR><B> "+MenuBundle.getValue("PARENT_MBYZ_CHARGE")+": </B>"+aPrecursorIon+" ("+aCharge+")";
						
						if(aExportParam.getSiteOfGlycosylation())
						{
							String aGSiteListStr = itsTopFrame.getGPQCModule().getGSiteList(aProfilePepID).toString();
							// This strips the list brackets from the list text, so "[3, 7]"
							// becomes "3, 7".
							aTempVar+= "<BR><B>"+MenuBundle.getValue("GLYCOSYLATION_SITE")+": </B>"+aGSiteListStr.substring(aGSiteListStr.indexOf('[')+1, aGSiteListStr.indexOf(']'));
						}
						if(aExportParam.getPepSeq())
							aTempVar+= "<BR><B>"+MenuBundle.getValue("PEP_SEQUENCE")+": </B>"+getGPQCPepSeqWithModifications(aGPQCPeptideInfo.getSequence(), aProfilePepID);
						if(aExportParam.getPepMass())
							aTempVar+= " <B> "+MenuBundle.getValue("GQPC_PEPTIDE_MASS")+": </B>"+aGPQCPeptideInfo.getPeptideMass();
						if(aExportParam.getPercentMatch())
						{
							boolean isPepFrag=true;
							boolean isGlyPepFrag=true;
							// The peptide match is shown as N/A when none of the a, b, c, x, y or
							// z cleavages was searched.
							if(!itsStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage() && !itsStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage() && !itsStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage() && !itsStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage() 
									&& !itsStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage()&& !itsStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage())
								isPepFrag=false;
							
							// The glycopeptide match is shown as N/A when neither glycosidic nor
							// cross-ring peptide cleavage was searched.
							if(!itsStandardSearchParameters.getFragmentationPatternData().isGlycosidic_PeptideCleavage() && !itsStandardSearchParameters.getFragmentationPatternData().isCrossRing_PeptideCleavage())
								isGlyPepFrag=false;
							
							List aPepPercentMatch= itsTopFrame.getGPQCModule().getPercentageMatches(itsProfileNo, aProfilePepID, aProfileGalmetiaID, aProfileGalmetiaID2);
							// The list is read by position: 0 single glycosidic, 1 single
							// cross-ring, 2 glycosidic-glycosidic, 3 cross-ring-glycosidic, 4
							// peptide, 5 glycopeptide. A value of -1 or lower is shown as N/A.
							aTempVar += "<BR><B>"+MenuBundle.getValue("PERCENTAGE_MATCH")+": </B> "+MenuBundle.getValue("SINGLE_GLYCOSIDIC")+": "+ (Utility.getDoubleFromString(aPepPercentMatch.get(0).toString())>-1 ? aPepPercentMatch.get(0):"N/A")+" "+
							MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC")+": "+  (Utility.getDoubleFromString(aPepPercentMatch.get(2).toString())>-1 ? aPepPercentMatch.get(2):"N/A")+"<BR>"+MenuBundle.getValue("SINGLE_CROSSRING")+": "+  (Utility.getDoubleFromString(aPepPercentMatch.get(1).toString())>-1 ? aPepPercentMatch.get(1):"N/A") +" "+
							MenuBundle.getValue("CROSSRING_GLYCOSIDIC")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(3).toString())>-1 ? aPepPercentMatch.get(3):"N/A");
							
							if(aExportParam.getPeptideMatch()){
								
								aTempVar += " "+MenuBundle.getValue("EXPORT_PEPTIDE_MATCH")+": " + (isPepFrag ? aPepPercentMatch.get(4):"N/A");
							}
							aTempVar += " "+MenuBundle.getValue("GLYCOPEPTIDE_MATCH_GPQA")+": " +(isGlyPepFrag ? aPepPercentMatch.get(5):"N/A");
							}
						itsBufferedWriter.write(aTempVar);	
						itsBufferedWriter.write("</td>");	
						itsBufferedWriter.write("</tr>");
						// Fragment rows are never written for an HTP export. There the page holds
						// only glycopeptide rows.
						if(!itsIsGPQCHTPExport){
							if(aGPQCExportData.getIsSGCheck() || aGPQCExportData.getIsGGCheck() || aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck() ||  aGPQCExportData.getIsPepCheck() || aGPQCExportData.getIsGPCheck())
							{
								
								
								
								int aSG=0;
								int aSC=0;
								int aGG=0;
								int aCG=0;
								int aLinear=0;
								if(aGPQCExportData.getIsSGCheck())
									aSG=1;
								if(aGPQCExportData.getIsSCCheck())
									aSC=1;
								if(aGPQCExportData.getIsGGCheck())
									aGG=1;
								if(aGPQCExportData.getIsCGCheck())
									aCG=1;
								if(aGPQCExportData.getIsLinearCheck())
									aLinear=1;
								// The glycopeptide option turns on all four galmetia fragment kinds
								// in the fetch, because the glycopeptide section at 1039 reads the
								// galmetia fragment details by the same index.
								if(aGPQCExportData.getIsGPCheck())
								{
									aSG=1;
									aSC=1;
									aGG=1;
									aCG=1;
								}
								int aCount=0;
							
								GPQCFetchGlycoPepFragResultsFromLocalOrServer aAllTypeFragment = itsTopFrame.getGPQCManager().getAllGPQCFragments(aProfilePepID,aProfileGalmetiaList,aGPQCPeptideInfo.getSequence(),  aGPQCPeptideInfo.getPeptideMass(),aSG,aSC,aGG,aCG,aLinear);
								FragmentInfoDetail[] aFragmentInfoDetailArray = (FragmentInfoDetail[])aAllTypeFragment.getGalmetiaFragInfoArray();
								// Entry m belongs to galmetia slot m: 0 is the first galmetia and 1 is
								// the second. A null entry is skipped.
								for(int m=0;m<aAllTypeFragment.getGalmetiaFragInfoArray().length;m++)
								{
									
								
									int j=0;
									int k=0;
									int isGlySuccessful=0;
									FragmentInfoDetail aFragmentInfoDetail=aFragmentInfoDetailArray[m];
									
									
									if(aFragmentInfoDetail!=null && (aGPQCExportData.getIsSGCheck() ||aGPQCExportData.getIsGGCheck() || aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck() ))
									{				
										Vector aGlycosidicVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
										Vector aCrossRingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
										
										//Storing the galmetiaID and GalmetiaInfo for the fragmentInfo 
										int aLocalProfileGalmetiaID = 0;
										GalmetiaInfo aProfileGalmetiaInfo = null;
										// If slot 1 is empty, entry 0 matches neither branch and
										// aProfileGalmetiaInfo stays null. The section header at 519
										// needs it to be set.
										if(aProfileGalmetiaID != -1 && m==0 )
										{
											aLocalProfileGalmetiaID = aProfileGalmetiaID;
											aProfileGalmetiaInfo=aProfileGalmetiaInfo1;
										}
										else if(aProfileGalmetiaID2 != -1 && m==1)
										{
											aLocalProfileGalmetiaID = aProfileGalmetiaID2;
											aProfileGalmetiaInfo=aProfileGalmetiaInfo2;
										}
										
										int size = aFragmentInfoDetail.getGlycosidicVector().size() + aFragmentInfoDetail.getGlycosidicGlycosidicVector().size();
										size = size + aFragmentInfoDetail.getCrossRingVector().size() + aFragmentInfoDetail.getGlycosidicCrossRingVector().size();
										{
											
											// The image sequence number restarts for each galmetia,
											// because the G1, G2, ... file names are numbered per
											// galmetia.
											aCount=0;
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">"); 
											itsBufferedWriter.write("<B>Galmetia Fragments("+aProfileGalmetiaInfo.getGalmetiaID()+")</B>");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("</tr>");
											
											if((aGPQCExportData.getIsSGCheck() ||aGPQCExportData.getIsGGCheck()) && (aGlycosidicVector!=null && aGlycosidicVector.size()!=0))
											{
												int aTableRowNo=0;
												Vector aGlycosidicTableDataVector = new Vector();
												String aFragmentName = new String();
												double aFragmentMbyz = 0.0;
												double aFragmentMass = 0.0; //(Fragment including Reducing End) 
												for(j=0;j<aGlycosidicVector.size();j++)
												{
													boolean aIsFragTobeExported=false; 
													// The single-glycosidic option selects
													// GlycosidicFragmentInfo and the double option
													// selects GlycosidicGlycosidicFragmentInfo. Other
													// element types are neither counted nor written.
													if(aGPQCExportData.getIsSGCheck() && (aGlycosidicVector.elementAt(j) instanceof GlycosidicFragmentInfo))
													{
														aIsFragTobeExported=true;
														aFragmentName=((GlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getFragmentName().trim();
														aFragmentMbyz=((GlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getMbyZ();
														aFragmentMass=((GlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getMassIncludingRE();
													}
													else if(aGPQCExportData.getIsGGCheck() && (aGlycosidicVector.elementAt(j) instanceof GlycosidicGlycosidicFragmentInfo))
													{
														aIsFragTobeExported=true;
														aFragmentName=((GlycosidicGlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getFragmentName().trim();
														aFragmentMbyz=((GlycosidicGlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getMbyZ();
														aFragmentMass=((GlycosidicGlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getMassIncludingRE();
													}
													
													
													if(aIsFragTobeExported)
													{
														// Every written fragment row uses up one slot of the
														// page, so the page check runs before its row is
														// written.
														itsCounter++; // incremented the counter value for each step
														aTotalFragPerPageCounter++;
														aFileNumber = itsCounter/aPageMaxLimit;
														setPageNumber(aFileNumber);
														// Checking for the Last Index of the file
														if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
															// At most one index entry is added per page number.
															// It records the page that just filled, with the row
															// count before this row.
															if(aFileNumber>aFileNoCounter)
															{
																itsGPQCExportIndexData= new GPQCExportIndexData();
																itsGPQCExportIndexData.setPageNo(aFileNumber);
																itsGPQCExportIndexData.setProfileName(theProfileName);
																itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
																itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
																itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
																itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
																String aTempFileName = aFileName+".html";
																// The index link points to the page that just
																// filled. Pages 0 and 1 both map to the base file,
																// and page N maps to "_(N-1)".
																if(aFileNumber==0 || aFileNumber==1)
																	aTempFileName = aFileName+".html";
																else
																aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
																itsGPQCExportIndexData.setPageNoReference(aTempFileName);
																theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
																aFileNoCounter=aFileNumber;
																aTotalFragPerPageCounter=0;																
															}
															// The row that triggered the break is counted toward
															// the new page.
															aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;

															itsBufferedWriter.write("</tr></Table><BR></div></body>");
															
															itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
															itsBufferedWriter.write(" </html>");
															itsBufferedWriter.close();
															itsFileTail++;
															String aTempFileName = aFileName+"_"+aFileNumber+".html";
															
															aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
															// opening the new File
															itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
															
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<head><title>");
															itsBufferedWriter.write("GpQA Report");
															itsBufferedWriter.write("</title>");
															itsBufferedWriter.write("<script type=\"text/javascript\">");
															itsBufferedWriter.write("		function load() {\n");
															itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
															itsBufferedWriter.write("		}\n");
															itsBufferedWriter.write("		function show(){\n");
															itsBufferedWriter.write("		  alert('This is javascript');\n");
															itsBufferedWriter.write("		}\n\n");
															itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
															itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
															itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
															itsBufferedWriter.write("</script>\n");
															itsBufferedWriter.write("</head>\n");
															
															itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
															//Report Headers 
															
															itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
															itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
															itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
															// Loading the headers for the table.
															itsBufferedWriter.write("</th></tr><th>");						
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
														
														itsBufferedWriter.write("<tr>");
														itsBufferedWriter.write("<td COLSPAN=4> ");
														itsBufferedWriter.write("");
														itsBufferedWriter.write("</td>");
														itsBufferedWriter.write("<td>");
														
														//Galmetia Fragment Information
														String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+aFragmentMass+"<BR><B>m/z :</B>"+aFragmentMbyz+"<BR>";
														
														itsBufferedWriter.write(aFragmentInfoStr);
														
														if(aExportParam.getIsFragmentStructure())
														{
															aCounter++;
															setCounter(aCounter);
															aCount=aCount+1;
															aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr+"_"+aLocalProfileGalmetiaID;
															// Galmetia fragment images are named
															// "<pep>_<galmetia>_G<n>.jpeg", where n counts the
															// fragments of this galmetia that had images.
															aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+".jpeg");
															float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
															float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
															itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"_Minus\"/>"+"</div>");
															itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
	
															itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"\"/>");
															itsBufferedWriter.write("</div></p>");	
															k++;
														}							
														
														itsBufferedWriter.write("</td>");
														itsBufferedWriter.write("</tr>");
													}
												}
											}
											if((aGPQCExportData.getIsSCCheck() ||aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck()) && (aCrossRingVector!=null && aCrossRingVector.size()!=0))
											{
												String aFragmentName = new String();
												double aFragmentMbyz = 0.0;
												double aFragmentMass = 0.0; //(Fragment including Reducing End)	
												for(j=0;j<aCrossRingVector.size();j++)
												{
													boolean aIsLinearFragTobeExported=false;
													if((aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsLinearCheck())&& (aCrossRingVector.elementAt(j) instanceof CrossRingFragmentInfo))
													{
														
														// A cross-ring fragment with the linear flag set to
														// 1 is exported only under the linear option. Any
														// other flag value is exported only under the single
														// cross-ring option. The fields are read either way,
														// but the row is written only when the matching
														// option is on.
														if((aGPQCExportData.getIsLinearCheck() && ((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getIsLinear()==1) || (aGPQCExportData.getIsSCCheck() && ((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getIsLinear()!=1))
															aIsLinearFragTobeExported=true;
														aFragmentName=((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getFragmentName().trim();
														aFragmentMbyz=((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getMbyZ();
														aFragmentMass=((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getMassIncludingRE();
													}
													else if((aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck()) && (aCrossRingVector.elementAt(j) instanceof CrossRingGlycosidicFragmentInfo))
													{
														
														// The same split applies to cross-ring-glycosidic
														// fragments, using getCRIsLinear and the
														// cross-ring-glycosidic option.
														if((aGPQCExportData.getIsLinearCheck() && ((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getCRIsLinear()==1) || (aGPQCExportData.getIsCGCheck() && ((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getCRIsLinear()!=1))
															aIsLinearFragTobeExported=true;
														
														aFragmentName=((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getFragmentName().trim();
														aFragmentMbyz=((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getMbyZ();
														aFragmentMass=((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getMassIncludingRE();
													}
													if(aIsLinearFragTobeExported)
													{
												
														itsCounter++; // incremented the counter value for each step
														aTotalFragPerPageCounter++;
														aFileNumber = itsCounter/aPageMaxLimit;
														setPageNumber(aFileNumber);
														// Checking for the Last Index of the file
														if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
															
															if(aFileNumber>aFileNoCounter)
															{
																itsGPQCExportIndexData= new GPQCExportIndexData();
																itsGPQCExportIndexData.setPageNo(aFileNumber);
																itsGPQCExportIndexData.setProfileName(theProfileName);
																itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
																itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
																itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
																itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
																String aTempFileName = aFileName+".html";
																if(aFileNumber==0 || aFileNumber==1)
																	aTempFileName = aFileName+".html";
																else
																	aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
																itsGPQCExportIndexData.setPageNoReference(aTempFileName);
																theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
																aFileNoCounter=aFileNumber;
																aTotalFragPerPageCounter=0;																
															}
															aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;
															itsBufferedWriter.write("</tr></Table><BR></div></body>");
															itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
															itsBufferedWriter.write(" </html>");
															itsBufferedWriter.close();
															itsFileTail++;
															String aTempFileName = aFileName+"_"+aFileNumber+".html";
															
															aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
															// opening the new File
															itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
															
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<head><title>");
															itsBufferedWriter.write("GpQA Report");
															itsBufferedWriter.write("</title>");
															itsBufferedWriter.write("<script type=\"text/javascript\">");
															itsBufferedWriter.write("		function load() {\n");
															itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
															itsBufferedWriter.write("		}\n");
															itsBufferedWriter.write("		function show(){\n");
															itsBufferedWriter.write("		  alert('This is javascript');\n");
															itsBufferedWriter.write("		}\n\n");
															itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
															itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
															itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
															itsBufferedWriter.write("</script>\n");
															itsBufferedWriter.write("</head>\n");
															
															itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
															//Report Headers 
															itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
															itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
															itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
															// Loading the headers for the table.
															itsBufferedWriter.write("</th></tr><th>");						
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
														itsBufferedWriter.write("<tr>");
														itsBufferedWriter.write("<td COLSPAN=4> ");
														itsBufferedWriter.write("");
														itsBufferedWriter.write("</td>");
														itsBufferedWriter.write("<td>");
														
														//Galmetia Fragment Information
														String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+aFragmentMass+"<BR><B>m/z :</B>"+aFragmentMbyz+"<BR>";
														
														itsBufferedWriter.write(aFragmentInfoStr);
														
														if(aExportParam.getIsFragmentStructure())
														{
															aCounter++;
															setCounter(aCounter);
															aCount=aCount+1;
															aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr+"_"+aLocalProfileGalmetiaID;
															aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+".jpeg");
															float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
															float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
															itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"_Minus\"/>"+"</div>");
															itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
	
															itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"\"/>");
															itsBufferedWriter.write("</div></p>");	
															k++;
														}							
										
														itsBufferedWriter.write("</td>");
														itsBufferedWriter.write("</tr>");
													}
												}
											}
										
										
										
										}
									}
								}
								aCount=0;
							String aFragFilePath="";
							if(aGPQCExportData.getIsPepCheck())
							{
								Map aNTerminalMap = aAllTypeFragment.getNTermPeptideFragInfo();
								Map aCTerminalMap = aAllTypeFragment.getCTermPeptideFragInfo();
								
									int j=0;
									int k=0;
									int isGlySuccessful=0;
									Map aDataMap = new LinkedHashMap();
									// N-terminal fragments come first and then C-terminal ones, in
									// map order. A key present in both maps keeps the C-terminal
									// value in the N-terminal position.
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
									
									
									int aType1=0;
									int aType2=0;
									for(j=0;j<maxSize;j++)
									{
										// In this loop the counter goes up at the end of each row
										// (1018), so the page check below sees the value from
										// before this row. The galmetia fragment loops increment
										// first.
										aTotalFragPerPageCounter++;
										int aTableRowNo=j;
										String aFragmentName = new String();
										Object aFragmentInfo = aDataMap.get((String) aFragMapDataVector.get(aTableRowNo));
										double aFragMass = 0.0;
										double aFragMbyZ = 0.0;
										int aLevel = 0;
										String aPepFragStr="";
										String itsPeptideSequence =  aGPQCPeptideInfo.getSequence();
										String aGalmetiaID_1 = "";
										String aGalmetiaID_2 = "";
										if(aProfileGalmetiaID != -1)
										{
											aGalmetiaID_1=aProfileGalmetiaInfo1.getGalmetiaID();
										}
										if(aProfileGalmetiaID2 != -1)
										{
											aGalmetiaID_2=aProfileGalmetiaInfo2.getGalmetiaID();
										}
										if(aFragmentInfo instanceof CTerminalFragmentInfo)
										{
											aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
											aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
											aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
											// The fragment level is the number between the first
											// '>' and "</sub>". For "y<sub>5</sub>" that gives 5.
											// A name without that markup throws.
											String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
											aLevel = Integer.parseInt(aLevelStr);
											aPepFragStr=getGPQCPepFragMentWithModifications(itsPeptideSequence, aProfilePepID, aLevel,aFragmentInfo,aGalmetiaID_1,aGalmetiaID_2);
											
										}
										else if(aFragmentInfo instanceof NTerminalFragmentInfo)
										{
											aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
											aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
											aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
											String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
											aLevel = Integer.parseInt(aLevelStr);
											aPepFragStr=getGPQCPepFragMentWithModifications(itsPeptideSequence, aProfilePepID, aLevel,aFragmentInfo,aGalmetiaID_1,aGalmetiaID_2);
										}
									
										aFileNumber = itsCounter/aPageMaxLimit;
										setPageNumber(aFileNumber);
										// Checking for the Last Index of the file
										if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
											if(aFileNumber>aFileNoCounter)
											{
												itsGPQCExportIndexData= new GPQCExportIndexData();
												itsGPQCExportIndexData.setPageNo(aFileNumber);
												itsGPQCExportIndexData.setProfileName(theProfileName);
												itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
												itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
												itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
												itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
												String aTempFileName = aFileName+".html";
												if(aFileNumber==0 || aFileNumber==1)
													aTempFileName = aFileName+".html";
												else
													aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
												itsGPQCExportIndexData.setPageNoReference(aTempFileName);
												theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
												aFileNoCounter=aFileNumber;
												aTotalFragPerPageCounter=0;																
											}
											aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;
											itsBufferedWriter.write("</tr></Table><BR></div></body>");
											itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
											itsBufferedWriter.write(" </html>");
											itsBufferedWriter.close();
											itsFileTail++;
											String aTempFileName = aFileName+"_"+aFileNumber+".html";
											
											aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
											// opening the new File
											itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
											
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<head><title>");
											itsBufferedWriter.write("GpQA Report");
											itsBufferedWriter.write("</title>");
											itsBufferedWriter.write("<script type=\"text/javascript\">");
											itsBufferedWriter.write("		function load() {\n");
											itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
											itsBufferedWriter.write("		}\n");
											itsBufferedWriter.write("		function show(){\n");
											itsBufferedWriter.write("		  alert('This is javascript');\n");
											itsBufferedWriter.write("		}\n\n");
											itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
											itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
											itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
											itsBufferedWriter.write("</script>\n");
											itsBufferedWriter.write("</head>\n");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
											//Report Headers 
											
											itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
											itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
											// Loading the headers for the table.
											itsBufferedWriter.write("</th></tr><th>");						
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
											// After a break the "Peptide Fragments" heading is
											// repeated, so the section keeps its label on the new
											// page.
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">"); 
											itsBufferedWriter.write("<B>Peptide Fragments</B>");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("</tr>");
											
										}
										
										
										
										
										itsBufferedWriter.write("<tr>");
										itsBufferedWriter.write("<td COLSPAN=4> ");
										itsBufferedWriter.write("");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("<td>");
										String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+Utility.getFormattedString(String.valueOf(aFragMass))+"<BR><B>m/z :</B>"+Utility.getFormattedString(String.valueOf(aFragMbyZ))+"<BR>";
										
										itsBufferedWriter.write(aFragmentInfoStr);
										itsBufferedWriter.write(Utility.getPeptideSeqFragmentFormatter(aPepFragStr, true, true));
										
										if(aExportParam.getIsFragmentStructure())
										{
											aCounter++;
											setCounter(aCounter);
										
											// Peptide fragment images need the extra flag as well.
											// Without it the counter still advances and no image
											// is written.
											if(isPeptideFragment_ImagesToExport)
											{
												aCount=aCount+1;
												
												// Peptide fragment images are named
												// "<pep>_<glycans>_<n>.jpeg", with no G or GP
												// marker.
												aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithGalmetiaId+"_"+aCount+".jpeg");
										
												float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
												float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_"+aCount+"_Minus\"/>"+"</div>");
												itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
												itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithGalmetiaId+"_"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_"+aCount+"\"/>");
												itsBufferedWriter.write("</div></p>");	
												 k++;
											}
										}
										
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("</tr>");
										
									
										itsCounter++;
									}
								
								}
								
								aCount=0;
							
							if(aGPQCExportData.getIsGPCheck())
							{
								Vector aGlycopeptideFragVector = (Vector)aAllTypeFragment.getGlycoPeptideFragInfo();
								
								for(int m=0;m<aGlycopeptideFragVector.size();m++)
								{
									aCount=0;
								int j =0;
								int k=0;
								int isGlySuccessful=0;
								Map aMap = (Map) aGlycopeptideFragVector.get(m);
								Vector aGlycosidicGlyPepFragVector =  (Vector)aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
								
								Vector aCrossRingGlyPepFragVector =(Vector)aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
								// This assumes the glycopeptide fragment list and the galmetia
								// fragment array share the same order and length. An extra
								// glycopeptide entry would index past the array.
								FragmentInfoDetail aFragmentInfoDetail=aFragmentInfoDetailArray[m];
								//Storing the galmetiaID and GalmetiaInfo for the fragmentInfo 
								int aLocalProfileGalmetiaID = 0;
								GalmetiaInfo aProfileGalmetiaInfo = null;
								if(aProfileGalmetiaID != -1 && m==0 )
								{
									aLocalProfileGalmetiaID = aProfileGalmetiaID;
									aProfileGalmetiaInfo=aProfileGalmetiaInfo1;
								}
								else if(aProfileGalmetiaID2 != -1 && m==1)
								{
									aLocalProfileGalmetiaID = aProfileGalmetiaID2;
									aProfileGalmetiaInfo=aProfileGalmetiaInfo2;
								}
								
								int size = aFragmentInfoDetail.getGlycosidicVector().size() + aFragmentInfoDetail.getGlycosidicGlycosidicVector().size();
								size = size + aFragmentInfoDetail.getCrossRingVector().size() + aFragmentInfoDetail.getGlycosidicCrossRingVector().size();
							
								//Writing the Glycopeptide Glycosidic Vec
								if(aGlycosidicGlyPepFragVector!= null && aGlycosidicGlyPepFragVector.size()!=0)
								{
									
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">"); 
									itsBufferedWriter.write("<B>GlycoPeptide Fragments("+aProfileGalmetiaInfo.getGalmetiaID()+")</B>");
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									
										int aTableRowNo=0;
										Vector aGlycosidicTableDataVector = new Vector();
										String aFragmentName = new String();
										double aFragmentMbyz = 0.0;
										double aFragmentMass = 0.0; //(Fragment including Reducing End) 
									
										for(j=0;j<aGlycosidicGlyPepFragVector.size();j++)
										{
											aTotalFragPerPageCounter++;
											
											aFileNumber = itsCounter/aPageMaxLimit;
											setPageNumber(aFileNumber);
											if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
												if(aFileNumber>aFileNoCounter)
												{
													itsGPQCExportIndexData= new GPQCExportIndexData();
													itsGPQCExportIndexData.setPageNo(aFileNumber);
													itsGPQCExportIndexData.setProfileName(theProfileName);
													itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
													itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
													itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
													itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
													String aTempFileName = aFileName+".html";
													if(aFileNumber==0 || aFileNumber==1)
														aTempFileName = aFileName+".html";
													else
														aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
													itsGPQCExportIndexData.setPageNoReference(aTempFileName);
													theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
													aFileNoCounter=aFileNumber;
													aTotalFragPerPageCounter=0;																
												}
												aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;
												itsBufferedWriter.write("</tr></Table><BR></div></body>");
												
												itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
												itsBufferedWriter.write(" </html>");
												itsBufferedWriter.close();
												itsFileTail++;
												String aTempFileName = aFileName+"_"+aFileNumber+".html";
												
												aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
												// opening the new File
												itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
												
												itsBufferedWriter.write("<br>");
												itsBufferedWriter.write("<br>");
												itsBufferedWriter.write("<br>");
												itsBufferedWriter.write("<head><title>");
												itsBufferedWriter.write("GpQA Report");
												itsBufferedWriter.write("</title>");
												itsBufferedWriter.write("<script type=\"text/javascript\">");
												itsBufferedWriter.write("		function load() {\n");
												itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
												itsBufferedWriter.write("		}\n");
												itsBufferedWriter.write("		function show(){\n");
												itsBufferedWriter.write("		  alert('This is javascript');\n");
												itsBufferedWriter.write("		}\n\n");
												itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
												itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
												itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
												itsBufferedWriter.write("</script>\n");
												itsBufferedWriter.write("</head>\n");
												
												itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
												//Report Headers 
												itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
												itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
												itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
												// Loading the headers for the table.
												itsBufferedWriter.write("</th></tr><th>");						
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
											//Glycopeptide Fragment Information
											aFragmentName=((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(1).toString();
											
											aFragmentMbyz=Double.parseDouble(((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(2).toString());
											aFragmentMass=Double.parseDouble(((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(3).toString());
											
											
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td>");
											String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+aFragmentMass+"<BR><B>m/z :</B>"+aFragmentMbyz+"<BR>";
											
											itsBufferedWriter.write(aFragmentInfoStr);
											
											
											if(aExportParam.getIsFragmentStructure())
											{
												aCounter++;
												setCounter(aCounter);
												aCount=aCount+1;
												aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr+"_"+aLocalProfileGalmetiaID;
												// Glycopeptide fragment images use a "GP<n>" suffix,
												// numbered per galmetia. The count restarts at 1031.
												aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+".jpeg");
												float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
												float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"_Minus\"/>"+"</div>");
												itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
	
												itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"\"/>");
												itsBufferedWriter.write("</div></p>");	
												
												k++;
											}	
											
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("</tr>");
											
										
											itsCounter++;


											
										}
								}
								if(aCrossRingGlyPepFragVector!= null && aCrossRingGlyPepFragVector.size()!=0)
								{
									int aTableRowNo=0;
									Vector aGlycosidicTableDataVector = new Vector();
									String aFragmentName = new String();
									double aFragmentMbyz = 0.0;
									double aFragmentMass = 0.0; //(Fragment including Reducing End) 
								
									for(j=0;j<aCrossRingGlyPepFragVector.size();j++)
									{
										aTotalFragPerPageCounter++;
										aFileNumber = itsCounter/aPageMaxLimit;
										setPageNumber(aFileNumber);
										if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
											if(aFileNumber>aFileNoCounter)
											{
												itsGPQCExportIndexData= new GPQCExportIndexData();
												itsGPQCExportIndexData.setPageNo(aFileNumber);
												itsGPQCExportIndexData.setProfileName(theProfileName);
												itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
												itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
												itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
												itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
												String aTempFileName = aFileName+".html";
												if(aFileNumber==0 || aFileNumber==1)
													aTempFileName = aFileName+".html";
												else
													aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
												itsGPQCExportIndexData.setPageNoReference(aTempFileName);
												theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
												aFileNoCounter=aFileNumber;
												aTotalFragPerPageCounter=0;																
											}
											aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;
											
											itsBufferedWriter.write("</tr></Table><BR></div></body>");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
											itsBufferedWriter.write(" </html>");
											itsBufferedWriter.close();
											itsFileTail++;
											String aTempFileName = aFileName+"_"+aFileNumber+".html";
											
											aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
											// opening the new File
											itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
											
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<head><title>");
											itsBufferedWriter.write("GpQA Report");
											itsBufferedWriter.write("</title>");
											itsBufferedWriter.write("<script type=\"text/javascript\">");
											itsBufferedWriter.write("		function load() {\n");
											itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
											itsBufferedWriter.write("		}\n");
											itsBufferedWriter.write("		function show(){\n");
											itsBufferedWriter.write("		  alert('This is javascript');\n");
											itsBufferedWriter.write("		}\n\n");
											itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
											itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
											itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
											itsBufferedWriter.write("</script>\n");
											itsBufferedWriter.write("</head>\n");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
											//Report Headers 
											itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
											itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
											// Loading the headers for the table.
											itsBufferedWriter.write("</th></tr><th>");						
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
											//Glycopeptide Fragment Information
											aFragmentName=((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(1).toString();
											
											aFragmentMbyz=Double.parseDouble(((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(2).toString());
											aFragmentMass=Double.parseDouble(((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(3).toString());
											
											
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td>");
											String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+aFragmentMass+"<BR><B>m/z :</B>"+aFragmentMbyz+"<BR>";
											
											itsBufferedWriter.write(aFragmentInfoStr);
											
											
											if(aExportParam.getIsFragmentStructure())
											{
												aCounter++;
												setCounter(aCounter);
												aCount=aCount+1;
												aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr+"_"+aLocalProfileGalmetiaID;
												aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+".jpeg");
												float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
												float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"_Minus\"/>"+"</div>");
												itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
	
												itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"\"/>");
												itsBufferedWriter.write("</div></p>");	
												
												k++;
											}	
											
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("</tr>");
											
										
											itsCounter++;
	
										
									}
								}
								}
								}
							aAllTypeFragment=null;	
									
						}
						}
								
								itsBufferedWriter.newLine();
							
					}
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("</tr>");
					itsBufferedWriter.newLine();
					
					// After each entry, an index entry is added for the current page unless an
					// earlier page number has already been recorded past it.
					if(aFileNumber>=aFileNoCounter)
					{
						if(!theIsGPQCHTPExport){
							itsGPQCExportIndexData= new GPQCExportIndexData();
							// Index page numbers here start at 1, so page index 0 is listed as
							// page 1 and links to the base file.
							itsGPQCExportIndexData.setPageNo(aFileNumber+1);
							aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							if(itsProfile_SheetNameList.get(0)!=null)
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString()+" ("+itsProfile_SheetNameList.get(0).toString()+")" ;
							else
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							itsGPQCExportIndexData.setProfileName(aProfileNameWithScan);
							itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
							itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
							itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
							itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter);
							String aTempFileName = aFileName+".html";
							if(aFileNumber==0)
								aTempFileName = aFileName+".html";
							else
								aTempFileName = aFileName+"_"+aFileNumber+".html";
							itsGPQCExportIndexData.setPageNoReference(aTempFileName);
							theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
							aFileNoCounter=aFileNumber;
							aTotalFragPerPageCounter=0;	
						}
						else
						{
							itsGPQCExportIndexData= new GPQCExportIndexData();
							aTotalGlycopepPerPageCounter++;
							
							// In an HTP export only the last entry, or an entry ending exactly on
							// a page boundary, adds an index row. That keeps HTP pages to one
							// index row each.
							if((i==itsPepGlycansList.size()-1) || (itsCounter%aPageMaxLimit==0))
							{
								itsGPQCExportIndexData.setPageNo(aFileNumber+1);
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
								if(itsProfile_SheetNameList.get(0)!=null)
									aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString()+" ("+itsProfile_SheetNameList.get(0).toString()+")" ;
								else
									aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
								itsGPQCExportIndexData.setProfileName(aProfileNameWithScan);
								
								if(aTotalGlycopepPerPage!=0)
									itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalGlycopepPerPage);
								String aTempFileName = aFileName+".html";
								if(aFileNumber==0)
									aTempFileName = aFileName+".html";
								else
									aTempFileName = aFileName+"_"+aFileNumber+".html";
								itsGPQCExportIndexData.setPageNoReference(aTempFileName);
								theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
								aFileNoCounter=aFileNumber;
								aTotalGlycopepPerPageCounter=0;	
						}
						}
					}
				} // end of for
				// The shared counter is stored so the next profile continues the same page and row
				// numbering.
				setCounter(aCounter);
				// The index page is built from every entry collected so far, including entries
				// passed in by the caller.
				createIndexPage(theGPQCExportIndexDataList, theIsGPQCHTPExport, aProfileNameWithScan, itsProfileNo);
				
			}// end of if
			else{
				int aFileNumber=0;
				// This is the empty-result path. It marks the last parse and writes one
				// placeholder row with a zero rank and score.
				isLastParseValue=true;
				aFileNumber = itsCounter/aPageMaxLimit;
				setPageNumber(aFileNumber);
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("<td>");
				String aScanNo = itsProfile_SheetNameList.get(1).toString();
				if(itsProfile_SheetNameList.get(0)!=null)
				{
					aScanNo = itsProfile_SheetNameList.get(1).toString();
					itsBufferedWriter.write(aScanNo);
				}
				else
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				if (aPrecursorIntensity > 0)
					itsBufferedWriter.write(aPrecursorMbyZStr+" ("+aPrecursorIntensity + ")");
				else
					itsBufferedWriter.write(aPrecursorMbyZStr+" ("+MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") +")");
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(String.valueOf(aCharge));
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				// This is a fixed placeholder for the rank and score column when there are no
				// results.
				itsBufferedWriter.write("0 (0,0)");
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td align =\"left\"><B><font color=\"red\">");
				itsBufferedWriter.write("No Results Found");
				itsBufferedWriter.write("</font><B></td>");
				itsBufferedWriter.write("</tr>");
			}
		} catch(Exception e){
			// Any failure is printed and then swallowed, including a missing image file, an
			// unparsable rank or score, or a file path without '.' or '\\'. The report is left cut
			// off at the row being written, and the caller still gets a writer back.
			e.printStackTrace();
		}
		// The returned writer may not be the one passed in. When a page break happened it points
		// at the last page file opened here, and the caller has to finish and close that writer
		// instead of the original.
		return itsBufferedWriter;
	}

}
