package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Image;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Generates the galmetia reports.
 */
public class ReportGenerator
{	
	/**
	 * The writer of the page file currently being filled. It is replaced when a page fills.
	 */
	BufferedWriter itsBufferedWriter=null;
	/**
	 * An arraylist which stores the data to be written to the file
	 * 
	 */
	ArrayList itsParsedList;

	/**
	 * A string that specifies the file path where the table has to be created
	 */
	String itsFilePath;

	/**
	 * A list that stores the sheet, profile and the scan number of file from the results file
	 */
	private List itsProfile_SheetNameList;

	/**
	 * An object of com.braderen.glycomics.data.DefaultParameter
	 */
	private DefaultParameter itsDefaultParameter;
	
	/**
	 * Standard Search Parameters used for the search
	 */
	private StandardSearchParameters itsStandardSearchParameters;

	/**
	 * An integer that has the particular value for the charge state
	 */	
	private int itsChargeState = 1;

	/**
	 * Top Frame object
	 */
	TopFrame itsTopFrame;
	
	/**
	 * An object of com.braderen.product.database.GalmetiaModule
	 */
	private GalmetiaModule itsGalmetiaModule;
	
	/**
	 * Number of rows written so far; a new page file is started each time the page row limit is reached.
	 */
	private int itsCounter = 0;
	
	/**
	 * Number of extra page files started after the first.
	 */
	int itsFileTail = 0;

	/**
	 * A boolean that determines whether the next element to be parsed from the array list is the last element or not
	 */
	private boolean isLastParseValue = false;
	
	/**
	 * Profile number used as prefix of the galmetia structure image names; -1 when not set.
	 */
	private int itsProfileNo = -1;
	
	/**
	 * HTP profile number, used to look up the profile glycans and to name the search parameters page.
	 */
	private int itsHTPProfileNo =-1;
	
	/**
	 * Writes the rows of one profile to the galmetia HTP HTML report, starting a new page file
	 * whenever the page row limit is reached, and writes a "No Results Found" row when there
	 * is no parsed data.
	 * @return the writer of the page that is currently open
	 */
	public BufferedWriter createGalmetiaHTPHTMLReport(BufferedWriter theBufferedWriter,String theProfileName,GenerateReportParam theGenerateReportParam,String theFileType,int theProfileInfoColSpan,int theIntensityIsotopeClusterColSpan,int theGalmetiaIDCompMassSeqColSpan,int thePercentageMatchColSpan,int theGalmetiaRankScoreOtherInfoStructureColSpan,MonoisotopeCorrectionInfo theCorrectionInfoObj,Map thePageNoProfileNamesListMap)
	{
		try
		{
			itsBufferedWriter = theBufferedWriter;
			GenerateReportParam aGenerateReportParam = theGenerateReportParam;
			File aFile = new File(itsFilePath);
			// The page file prefix is the report file name up to its first underscore, e.g.
			// "Report_0.html" gives "Report", so itsFilePath must name a file containing "_".
			// Every later page file and the image folder "<prefix>_files" are built from this
			// prefix.
			String aFileName=aFile.getName().substring(0,aFile.getName().indexOf("_"));
			// A page holds 50 rows, or 25 when galmetia structure images are included, since image
			// rows are much taller.
			int aPageMaxLimit=50;
			if(aGenerateReportParam.getGalmetiaStructure())
			{
				aPageMaxLimit=25;
			}
			int aCharge=itsChargeState;
			// The precursor m/z is formatted once and reused for every row, because it comes from
			// the search parameters and not from the galmetia.
			String aPrecursorMbyZStr=String.valueOf(Utility.getNineDigitDecimalFormattedValue(itsStandardSearchParameters.getParentIon()));
			float aPrecursorIntensity =0;
			if(itsDefaultParameter!=null)
			{ 
				aPrecursorIntensity=itsDefaultParameter.getPrecursorIntensity();
			}
			// A negative precursor intensity is treated as 0. Every intensity-derived cell then
			// shows a blank instead of a negative or derived value.
			if(aPrecursorIntensity<0)
			{
				aPrecursorIntensity=0;
			}
			String aProfileScanName ="";
			String aSearchParameterPath ="";
			String aTempFileName ="";
			String aFormatedProfileName="";
			if(theGenerateReportParam.getIsAnnotatedPeaklist())
			{
				aFormatedProfileName =itsTopFrame.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
			}
			// The search parameters page sits in the folder above the results folder, and its name
			// carries the HTP profile number. For profile 4 the name ends "_4" before the HTML
			// extension.
			aSearchParameterPath = itsFilePath.substring(0,itsFilePath.lastIndexOf(FileBundle.getValue("GGP_RESULTS_FOLDER"))	);		
			aSearchParameterPath =aSearchParameterPath + FileBundle.getValue("SEARCH_PARAMETERS_PAGE") +"_"+itsHTPProfileNo+ MenuBundle.getValue("DOT_HTML_EXT");
			File aSearchParameterFilePath = new File(aSearchParameterPath);
			// Index 0 of the profile/sheet list is the file or sheet name and index 1 is the scan.
			// When index 0 is null or empty, only the scan is shown.
			if(itsProfile_SheetNameList.get(0)!=null &&itsProfile_SheetNameList.get(0).toString().length()>0)
			{
				aProfileScanName =itsProfile_SheetNameList.get(0).toString() + "@" +itsProfile_SheetNameList.get(1).toString();
			}else
			{
				aProfileScanName=itsProfile_SheetNameList.get(1).toString();
			}
			int aCounter =getCounter();
			List aProfileNamesList=null;
			if (itsParsedList!=null)
			{
				isLastParseValue=false;
				int aFileNumber=0;				
				int aProfileGalmetiaID=-1;
				aCounter =getCounter();
				Image aImage =null;
				double aNormalizedIntensity =0;
				double aGalmetiaMass=0.0;
				double aPeptideMatch=0.0;
				String aTempString="";
				String aGlyca="";
				String aProfileName="";
				String aGalmetiaIDStr="";
				String aGalmetiaAnnotationFilePath="";
				GalmetiaInfo aGalmetiaInfo =null;
				float aWidth_HTP=0.0F;
				float aHeight_HTP=0.0F;
				PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
				List aIsotopeClusterIntensityList= null; 
				for (int i = 0; i < itsParsedList.size(); i++) 
				{
					// The page number is the count of rows already written divided by the page
					// limit. With a limit of 50, 120 rows so far puts the next row on page 2.
					aFileNumber = itsCounter/aPageMaxLimit;
					setPageNumber(aFileNumber);
					// A new page file is started only when the row count is an exact multiple of
					// the limit and at least one row has been written. This keeps the first page,
					// which the caller opened, from being closed before it gets any rows.
					if ( (itsCounter)%aPageMaxLimit==0 && aCounter!=0 )
					{	
						// The open row, table and body of the full page must be closed and its
						// footer written before the writer is closed. Otherwise the finished page
						// file ends mid-table.
						itsBufferedWriter.write("</tr>"+"</Table>"+"<BR>"+"</div>" + "</body>");
						itsBufferedWriter.write(createHTPReportFooterTable(aFileName,aFileNumber,false,aGenerateReportParam.getGalmetiaStructure()));					
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();
						// Counts how many page files have been started after the first.
						itsFileTail++;
						// The next page file is named prefix_(page+1).html. For example, after
						// page 2 fills, "Report_3.html" is created next to the current page.
						aTempFileName=aFileName+"_"+(aFileNumber+1)+".html";
						aFile =new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);							
						// From here itsBufferedWriter points at the new page file. The writer
						// passed in by the caller is closed at this point, so the caller must
						// continue with the returned writer.
						itsBufferedWriter=new BufferedWriter(new FileWriter(aFile));						
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<head><title>");
						itsBufferedWriter.write(MenuBundle.getValue("G_GP_REPORT"));
						itsBufferedWriter.write("</title>");
						// The script functions are needed by the toggle spans in the galmetia
						// structure cells. Without them the minus/plus buttons on rows of this
						// page do nothing.
						itsBufferedWriter.write("<script type=\"text/javascript\">");

						itsBufferedWriter.write("\t\tfunction load() {\n");
						itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
						itsBufferedWriter.write("\t\t}\n");

						itsBufferedWriter.write("\t\tfunction show(){\n");
						itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
						itsBufferedWriter.write("\t\t}\n\n");

						//shows or hides the element with the given id
						itsBufferedWriter.write("\t\tfunction toggle_image(id) \n" +
						"\t\t{\n" +
						"\t\t\tvar tr = document.getElementById(id);\n" +
						"\t\t\tif (tr==null) \n" +
						"\t\t\t{ \n" +
						"\t\t\t\treturn; \n" +
						"\t\t\t}\n" +
						"\t\t\tvar bExpand = tr.style.display == '';\n" +
						"\t\t\ttr.style.display = (bExpand ? 'none' : '');\n" +
						"\t\t}\n" +
						"\n");

						//swaps the minus/plus button image
						itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n" +
							"\t\t{\n" +
							"\t\t\tvar img = document.getElementById(id);\n" +
							"\t\t\tif (img!=null)\n" +
							"\t\t\t{\n" +
							"\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n" +
							"\t\t\t\tif (!bExpand)\n" +
							"\t\t\t\t\timg.src = sPlus; \n" +	
							"\t\t\t\telse \n" +
							"\t\t\t\t\timg.src = sMinus; \n" +
							"\t\t\t} \n" +
							"\t\t}\n" +
							"\n");                                

							// The third argument is the image folder. The Minus.gif and Plus.gif
							// paths are built from it, so the folder must hold both images.
							itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n" +
								"\t\t{\n" +
								"\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n" +
								"\t\t\ttoggle_image(toggle_img);\n" +
							"\t\t}");

							itsBufferedWriter.write("</script>\n"); 
							itsBufferedWriter.write("</head>\n");						
							// The navigation table at the top of the new page gets the new page
							// number and true. The footer of the closed page used the old number
							// and false.
							itsBufferedWriter.write(createHTPReportFooterTable(aFileName,aFileNumber+1,true,aGenerateReportParam.getGalmetiaStructure()));						

							// The header rows here must list columns in exactly the order and
							// under the same flags as the data cells written below. Otherwise the
							// cells shift under the wrong headings.
							itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
							// The first header row groups columns by the given colspans. The
							// isotopic cluster and percentage match groups appear only under the
							// same conditions as their columns.
							itsBufferedWriter.write("<tr>" +"<th colspan = "+theProfileInfoColSpan+"align=\"Left\" > <br> </th>");
							if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
							{
								itsBufferedWriter.write("<th colspan = "+theIntensityIsotopeClusterColSpan+"align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
							}
							itsBufferedWriter.write("<th colspan = "+theGalmetiaIDCompMassSeqColSpan+"align=\"Left\" > <br> </th>");
							if(aGenerateReportParam.getPercentMatch())
							{
								itsBufferedWriter.write("<th colspan = "+thePercentageMatchColSpan+"align=\"Center\" > Percentage Match </th>");
							}
							if(theGalmetiaRankScoreOtherInfoStructureColSpan>0)
							{
								itsBufferedWriter.write("<th colspan = "+theGalmetiaRankScoreOtherInfoStructureColSpan+"align=\"Left\" > <br> </th>");
							}
							itsBufferedWriter.write("</tr>");
							itsBufferedWriter.write("<tr>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("File name@Scan No");
							itsBufferedWriter.write("</th>");	
							if(aGenerateReportParam.getMSLevel())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("MS<br>Level");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getRetentionTime())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Retention <br>Time");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPrecursorMZ())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Precursor <br> m/z");
							itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Charge");
							itsBufferedWriter.write("</th>");
							if(aGenerateReportParam.getPrecursorIntensity())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Precursor<br>Intensity");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getNormalizeAbundance())
							{
								if(aGenerateReportParam.getInternalStandardIntensity())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Internal<br>Standard<br>Intensity");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getNormalizedIntensity())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Normalized<br>Intensity");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getRelativeQuantity())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Relative<br>Quantity");
									itsBufferedWriter.write("</th>");
								}
							}
							if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
							{
								if(aGenerateReportParam.getMOne())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+1");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getMTwo())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+2");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getMThree())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+3");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getMFour())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+4");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getMFive())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+5");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getIncludeTotalIntensity())
								{
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
								itsBufferedWriter.write("</th>");
								}
							}
							
							//Galmetia information
							if(aGenerateReportParam.getGalmetiaID())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>ID");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getGalmetiaComposition())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Composition");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getGalmetiaMass())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia<br>Mass");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getCarbohydrateMass())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Carbohydrate<br> Mass");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getThresholdPrecursorMZ())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Theoretical <br> m/z");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPepMass())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Peptide <br>Mass");
							itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
							itsBufferedWriter.write("</th>");
							if(aGenerateReportParam.getGalmetiaSequence())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>Sequence");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPepSeq())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Peptide <br>Sequence");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getSiteOfGlycosylation())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycosylation <br>Site");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPercentMatch())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Single <br>Glycosidic");
							itsBufferedWriter.write("</th>");
				
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
							itsBufferedWriter.write("</th>");
				
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Single <br>Cross ring");
							itsBufferedWriter.write("</th>");
				
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Cross ring/<br>Glycosidic");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPercentPeptideMatch())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Peptide <br>Match");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getGalmetiaRank())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia<br>Rank");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getProximityScore())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Proximity<br>Score");
							itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Other <br>Information");
							itsBufferedWriter.write("</th>");
							if(aGenerateReportParam.getGalmetiaStructure())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
							itsBufferedWriter.write("</th>");
							}
							
							itsBufferedWriter.write("</tr>");
							
				//Start of adding files and profilenames 

				if(thePageNoProfileNamesListMap.containsKey(aFileNumber))
					{
						aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aFileNumber);
						if(!aProfileNamesList.contains(theProfileName))
							{
								aProfileNamesList.add(theProfileName);
								thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
							}
					}					
				else
					{
						aProfileNamesList = new ArrayList();
						aProfileNamesList.add(theProfileName);
						thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
					}		
				//End of adding files and profilenames 

				}/////above are for page change

				aGalmetiaInfo = (GalmetiaInfo)itsParsedList.get(i);
				// The profile galmetia ID ties this row's galmetia number to the HTP profile. It is
				// used for the functional nodes, the chemical formula, the peptide match and the
				// annotation file.
				aProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo,aGalmetiaInfo.getGalmetiaNo());
				aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
				if(theGenerateReportParam.getIsAnnotatedPeaklist())
				{
					// The annotation file is written before the row, so the link added in the
					// Other Information cell points to a file that exists.
					aGalmetiaAnnotationFilePath = writeAnnotationFileforAnnotationFragments(aProfileGalmetiaID, -1, -1,aFormatedProfileName,aGalmetiaInfo.getGalmetiaID(),itsHTPProfileNo,aGenerateReportParam,itsStandardSearchParameters,1,null);
				}
				// The running row count is stored after every row, so the next page-break test
				// sees the total across all calls.
				aCounter++;
				setCounter(aCounter);

				itsBufferedWriter.write("<tr>");
				//for File name@Scan no
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(theProfileName);
				itsBufferedWriter.write("</td>");
				if(aGenerateReportParam.getMSLevel())
				{
				itsBufferedWriter.write("<td>");
				if(itsDefaultParameter.getMSLevel()>0)
					itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+"");
				else
					itsBufferedWriter.write(" <br>");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getRetentionTime())
				{
				itsBufferedWriter.write("<td>");
				if(itsDefaultParameter.getRetentionTime().trim().length()>0)
				{
					itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+"");
				}
				else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getPrecursorMZ())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aPrecursorMbyZStr);
				itsBufferedWriter.write("</td>");
				}
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aCharge+"");
				itsBufferedWriter.write("</td>");
				if(aGenerateReportParam.getPrecursorIntensity())
				{
				itsBufferedWriter.write("<td>");
				if(aPrecursorIntensity>0)
					itsBufferedWriter.write(aPrecursorIntensity+"");
				else
					itsBufferedWriter.write(" <br>");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getNormalizeAbundance())
				{

					if(aGenerateReportParam.getInternalStandardIntensity())
					{
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue()+"");
						itsBufferedWriter.write("</td>");
					}
					if(aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity())
					{
						if(aPrecursorIntensity>0)
						{
							// The normalized intensity is the precursor intensity divided by the
							// internal standard abundance, e.g. 2000 / 500 = 4.0. The relative
							// quantity multiplies that by the amount value, e.g. 4.0 * 10 = 40.0.
							aNormalizedIntensity=aPrecursorIntensity/aGenerateReportParam.getAbundanceValue();
						}else
						{
							aNormalizedIntensity=0.0;
						}
						if(aGenerateReportParam.getNormalizedIntensity())
						{
							itsBufferedWriter.write("<td>");
							if(aPrecursorIntensity>0)
								itsBufferedWriter.write(aNormalizedIntensity+"");
							else
								itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getRelativeQuantity())
						{
							itsBufferedWriter.write("<td>");
							if(aPrecursorIntensity>0)
								itsBufferedWriter.write(aNormalizedIntensity*aGenerateReportParam.getAmountValue()+"");
							else
								itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
					}
				}
				if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
				{
					if (theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))//isotopic cluster intensities are only written for corrected Thermo raw files
					{
						aIsotopeClusterIntensityList=theCorrectionInfoObj.getIntensityList();
						if(aGenerateReportParam.getMOne())
						{
							itsBufferedWriter.write("<td>");
							// The M+n intensity is read from index n of the cluster list. A list
							// shorter than n+1 entries gives a blank cell, so the column count
							// stays fixed.
							if(aIsotopeClusterIntensityList.size()>1)
							{
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(1));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMTwo())
						{
							itsBufferedWriter.write("<td>");
							if(aIsotopeClusterIntensityList.size()>2)
							{
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(2));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");

						}
						if(aGenerateReportParam.getMThree())
						{
							itsBufferedWriter.write("<td>");
							if(aIsotopeClusterIntensityList.size()>3)
							{
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(3));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");

						}
						if(aGenerateReportParam.getMFour())
						{
							itsBufferedWriter.write("<td>");
							if(aIsotopeClusterIntensityList.size()>4)
							{						
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(4));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMFive())
						{
							itsBufferedWriter.write("<td>");
							if(aIsotopeClusterIntensityList.size()>5)
							{							
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(5));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getIncludeTotalIntensity())
						{
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");
						itsBufferedWriter.write("</td>");
						}
					}else
					{
						// Blank cells keep the column count equal to the header when no corrected
						// cluster intensities are available.
						if(aGenerateReportParam.getMOne())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
							
						}
						if(aGenerateReportParam.getMTwo())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMThree())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMFour())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMFive())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getIncludeTotalIntensity())
						{
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(" <br>");
						itsBufferedWriter.write("</td>");
						}
					}
				}

				if(aGenerateReportParam.getGalmetiaID())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaID());
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getGalmetiaComposition())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getComposition());
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getGalmetiaMass())
				{
				aGalmetiaMass=Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());
				// The functional node text is appended directly after the formatted galmetia mass
				// when present.
				if(!aGlyca.equals(""))
				{
					aTempString = aGalmetiaMass+aGlyca;
				}else
				{
					aTempString = aGalmetiaMass+"";
				}
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aTempString);
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getCarbohydrateMass())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getCompMass())+"");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getThresholdPrecursorMZ())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getParentIonMbyZ()+"");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getPepMass())
				{
				itsBufferedWriter.write("<td>");
				// The peptide mass is shown only for glycopeptide searches that use terminal
				// status; otherwise the cell is left blank.
				if(itsStandardSearchParameters.getUseTerminalStatus() && itsStandardSearchParameters.getIsGlycoPepSearch())
				{
					itsBufferedWriter.write(itsStandardSearchParameters.getReducingEndTerminalMass_UI()+"");
				}
				else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID));
				itsBufferedWriter.write("</td>");	
				if(aGenerateReportParam.getGalmetiaSequence())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaSeq());
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getPepSeq())
				{
				itsBufferedWriter.write("<td>");
				// A peptide sequence is shown only when it is non-empty and a glycosylation site
				// is set (not -1).
				if(!aPeptideParameter.getPeptideSeq().equals("") && aPeptideParameter.getSiteOfGlycosylation()!=-1)
				{
					itsBufferedWriter.write(getPepSeqWithModifications(aPeptideParameter.getPeptideSeq()));
				}else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getSiteOfGlycosylation())
				{
				itsBufferedWriter.write("<td>");
				if(aPeptideParameter.getSiteOfGlycosylation()>-1)
				{			
					itsBufferedWriter.write(aPeptideParameter.getSiteOfGlycosylation()+"");
				}else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getPercentMatch())
				{
				itsBufferedWriter.write("<td>");
				// A negative match percentage is shown as "N/A", and zero is shown as a number.
				// The same rule applies to the three match columns below and to the peptide match.
				if(aGalmetiaInfo.getSGMatch()>=0)
				{
					itsBufferedWriter.write(aGalmetiaInfo.getSGMatch()+"");
				}else
				{
					itsBufferedWriter.write("N/A");
				}
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				if(aGalmetiaInfo.getGGMatch()>=0)
				{
					itsBufferedWriter.write(aGalmetiaInfo.getGGMatch()+"");
				}else
				{
					itsBufferedWriter.write("N/A");
				}
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				if(aGalmetiaInfo.getSCMatch()>=0)
				{
					itsBufferedWriter.write(aGalmetiaInfo.getSCMatch()+"");
				}else
				{
					itsBufferedWriter.write("N/A");
				}
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				if(aGalmetiaInfo.getCGMatch()>=0)
				{
					itsBufferedWriter.write(aGalmetiaInfo.getCGMatch()+"");
				}else
				{
					itsBufferedWriter.write("N/A");
				}
				itsBufferedWriter.write("</td>");
				}
				
				if(aGenerateReportParam.getPercentPeptideMatch())
				{
				itsBufferedWriter.write("<td>");
				if(itsStandardSearchParameters.getIsGlycoPepSearch())
				{
					aPeptideMatch=itsGalmetiaModule.getPeptideMatch(aProfileGalmetiaID);
					if(aPeptideMatch>=0)
					{
						itsBufferedWriter.write(aPeptideMatch+"");
					}else
					{
						itsBufferedWriter.write("N/A");
					}

				}else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}

				if(aGenerateReportParam.getGalmetiaRank())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getScore()+"");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getProximityScore())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getP_Score()+"");
				itsBufferedWriter.write("</td>");
				}
				
				itsBufferedWriter.write("<td>");
				aTempString="";
				if(aGenerateReportParam.getNames())
				{
					aTempString=aTempString+"<BR>"+ "<B>Name: </B>"+ aGalmetiaInfo.getName();
				}
				if(aGenerateReportParam.getClassItem())
				{
					aTempString=aTempString+"<BR>"+ "<B>Class: </B>"+ aGalmetiaInfo.getGalmetiaClass();
				}
				if(aGenerateReportParam.getPathway())
				{
					aTempString=aTempString+"<BR>"+ "<B>Pathway: </B>"+ aGalmetiaInfo.getPathwayInfo().getName();
				}
				if(aGenerateReportParam.getReaction())
				{
					aTempString=aTempString+"<BR>"+ "<B>Reaction: </B>"+ aGalmetiaInfo.getReactionInfo().getName();
				}
				if(aGenerateReportParam.getEnzyme())
				{
					aTempString=aTempString+"<BR>"+ "<B>Enzyme: </B>"+ aGalmetiaInfo.getEnzymeInfo().getName();
				}
				if(aGenerateReportParam.getOtherDB())
				{
					aTempString=aTempString+"<BR>"+ "<B>Other DB: </B>"+ getOtherDBLinks(aGalmetiaInfo.getOtherDBInfo().getName());
				}
				// Every row links to the search parameters page by file name only, so that page
				// must sit in the same folder as the report pages.
				aTempString=aTempString+"<BR><BR>" +"<a href=\""+aSearchParameterFilePath.getName()+"\"target=\"_blank\">"+MenuBundle.getValue("SEARCH_PARAMETERS")+"</a>";
				if(theGenerateReportParam.getIsAnnotatedPeaklist())
				{
					// The annotated peak list link is relative to the report folder and points
					// into the annotation folder.
					aTempString=aTempString+"<BR><BR>" +
					"<a href=\""+FileBundle.getValue("ANNOTATION_FOLDER")+System.getProperty("file.separator")+new File(aGalmetiaAnnotationFilePath).getName()+"\"target=\"_blank\">"+MenuBundle.getValue("ANNOTATED_PEAKLIST")+"</a>";
				}
				itsBufferedWriter.write(aTempString);
				itsBufferedWriter.write("</td>");	

				aProfileName="";
				// Unlike the scan name in the first column, this name joins sheet and scan without
				// "@". It only serves to build element ids.
				if(itsProfile_SheetNameList.get(0)!=null)
				{
					aProfileName =itsProfile_SheetNameList.get(0).toString() + itsProfile_SheetNameList.get(1).toString();
				}else
				{
					aProfileName=itsProfile_SheetNameList.get(1).toString();
				}
				aGalmetiaIDStr=aGalmetiaInfo.getGalmetiaID();
				// When a profile number is set, image names and ids are prefixed with it, e.g.
				// profile 2 and galmetia 15 give "2_15".
				if(itsProfileNo!=-1)
				{
					aGalmetiaIDStr= itsProfileNo+"_"+aGalmetiaInfo.getGalmetiaID();
				}
				if(aGenerateReportParam.getGalmetiaStructure())
				{
					// The structure image is read from "<prefix>_files" beside the report, with
					// the folder taken up to the last backslash in itsFilePath.
					aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+""+aGalmetiaIDStr+".jpeg");		
					// The displayed size grows by imageSize*10 percent. A 200-pixel-wide image
					// with size 3 is shown 260 pixels wide (200 + 60).
					aWidth_HTP=aImage.plainWidth()+((aImage.plainWidth()*aGenerateReportParam.getImageSize()*10)/100.00f);
					aHeight_HTP=aImage.plainHeight()+((aImage.plainHeight()*aGenerateReportParam.getImageSize()*10)/100.00f);
					itsBufferedWriter.write("<td>");	
					// Ids are built from the profile name and galmetia id, so each toggle hides or
					// shows only the structure of its own row. Two rows with the same name and id
					// would toggle together.
					itsBufferedWriter.write(
					"<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+ aProfileName+"_"+aGalmetiaIDStr+"_Minus','"+aProfileName+"_"+aGalmetiaIDStr+"_Struc','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+ aProfileName+"_"+aGalmetiaIDStr+"_Minus\"/>"+
					"</div>"+
					"<P><div   id=\"txtHide1\" >"+
					"<img src=\""+aFileName+"_files/"+""+aGalmetiaIDStr+".jpeg\" width = "+aWidth_HTP+" height ="+aHeight_HTP+"  id=\""+ aProfileName+"_"+aGalmetiaIDStr+"_Struc\"/>" +
					"</div></p>");
					itsBufferedWriter.write("</td>");
				}
				itsBufferedWriter.write("</tr>");
				itsBufferedWriter.newLine();

}////for loop end
// The final count is stored so the next call for another profile continues numbering rows and
// pages from here.
setCounter(aCounter);

//Start of adding files and profilenames 

if(thePageNoProfileNamesListMap.containsKey(aFileNumber))
{
	aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aFileNumber);
	if(!aProfileNamesList.contains(theProfileName))
	{
		aProfileNamesList.add(theProfileName);
		thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
	}
}					
else
{
	aProfileNamesList = new ArrayList();
	aProfileNamesList.add(theProfileName);
	thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
}		
//End of adding files and profilenames 

}//if (itsParsedList!=null)
else
{
	// With no parsed data, a single "No Results Found" row is written for the profile. It still
	// takes part in the page-break test and counts as a row.
	int aFileNumber=0;
	double aNormalizedIntensity=0.0;
	isLastParseValue=true;
	aFileNumber = itsCounter/aPageMaxLimit;
	setPageNumber(aFileNumber);
	if ( (itsCounter)%aPageMaxLimit==0 && aCounter!=0 )
	{	
		itsBufferedWriter.write("</tr>"+"</Table>"+"<BR>"+"</div>" + "</body>");
		itsBufferedWriter.write(createHTPReportFooterTable(aFileName,aFileNumber,false,aGenerateReportParam.getGalmetiaStructure()));					
		itsBufferedWriter.write(" </html>");
		itsBufferedWriter.close();
		itsFileTail++;
		aTempFileName=aFileName+"_"+(aFileNumber+1)+".html";
		aFile =new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);							
		itsBufferedWriter=new BufferedWriter(new FileWriter(aFile));						
		itsBufferedWriter.write("<br>");
		itsBufferedWriter.write("<br>");
		itsBufferedWriter.write("<br>");
		itsBufferedWriter.write("<head><title>");
		itsBufferedWriter.write(MenuBundle.getValue("G_GP_REPORT"));
		itsBufferedWriter.write("</title>");
		itsBufferedWriter.write("<script type=\"text/javascript\">");

		itsBufferedWriter.write("\t\tfunction load() {\n");
		itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
		itsBufferedWriter.write("\t\t}\n");

		itsBufferedWriter.write("\t\tfunction show(){\n");
		itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
		itsBufferedWriter.write("\t\t}\n\n");

		//shows or hides the element with the given id
		itsBufferedWriter.write("\t\tfunction toggle_image(id) \n" +
				"\t\t{\n" +
				"\t\t\tvar tr = document.getElementById(id);\n" +
				"\t\t\tif (tr==null) \n" +
				"\t\t\t{ \n" +
				"\t\t\t\treturn; \n" +
				"\t\t\t}\n" +
				"\t\t\tvar bExpand = tr.style.display == '';\n" +
				"\t\t\ttr.style.display = (bExpand ? 'none' : '');\n" +
		"\t\t}\n" +
		"\n");

		//swaps the minus/plus button image
		itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n" +
				"\t\t{\n" +
				"\t\t\tvar img = document.getElementById(id);\n" +
				"\t\t\tif (img!=null)\n" +
				"\t\t\t{\n" +
				"\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n" +
				"\t\t\t\tif (!bExpand)\n" +
				"\t\t\t\t\timg.src = sPlus; \n" +	
				"\t\t\t\telse \n" +
				"\t\t\t\t\timg.src = sMinus; \n" +
				"\t\t\t} \n" +
		"\t\t}\n" +
		"\n");                                

		itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n" +
				"\t\t{\n" +
				"\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n" +
				"\t\t\ttoggle_image(toggle_img);\n" +
		"\t\t}");

		itsBufferedWriter.write("</script>\n"); 
		itsBufferedWriter.write("</head>\n");						
		itsBufferedWriter.write(createHTPReportFooterTable(aFileName,aFileNumber+1,true,aGenerateReportParam.getGalmetiaStructure()));						

		itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
		itsBufferedWriter.write("<tr>" +"<th colspan = "+theProfileInfoColSpan+"align=\"Left\" > <br> </th>");
		if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
		{
			itsBufferedWriter.write("<th colspan = "+theIntensityIsotopeClusterColSpan+"align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
		}
		itsBufferedWriter.write("<th colspan = "+theGalmetiaIDCompMassSeqColSpan+"align=\"Left\" > <br> </th>");
		if(aGenerateReportParam.getPercentMatch())
		{
			itsBufferedWriter.write("<th colspan = "+thePercentageMatchColSpan+"align=\"Center\" > Percentage Match </th>");
		}
		if(theGalmetiaRankScoreOtherInfoStructureColSpan>0)
		{
			itsBufferedWriter.write("<th colspan = "+theGalmetiaRankScoreOtherInfoStructureColSpan+"align=\"Left\" > <br> </th>");
		}
		itsBufferedWriter.write("</tr>");
		itsBufferedWriter.write("<tr>");
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("File name@Scan No");
		itsBufferedWriter.write("</th>");	
		if(aGenerateReportParam.getMSLevel())
		{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("MS<br>Level");
			itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getRetentionTime())
		{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("Retention <br>Time");
			itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPrecursorMZ())
		{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("Precursor <br> m/z");
			itsBufferedWriter.write("</th>");
		}
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Charge");
		itsBufferedWriter.write("</th>");
		if(aGenerateReportParam.getPrecursorIntensity())
		{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("Precursor<br>Intensity");
			itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getNormalizeAbundance())
		{
			if(aGenerateReportParam.getInternalStandardIntensity())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("Internal<br>Standard<br>Intensity");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getNormalizedIntensity())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("Normalized<br>Intensity");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getRelativeQuantity())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("Relative<br>Quantity");
				itsBufferedWriter.write("</th>");
			}
		}
		if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
		{
			if(aGenerateReportParam.getMOne())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+1");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getMTwo())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+2");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getMThree())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+3");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getMFour())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+4");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getMFive())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+5");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getIncludeTotalIntensity())
			{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
			itsBufferedWriter.write("</th>");
			}
		}

		//Galmetia information
		if(aGenerateReportParam.getGalmetiaID())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Galmetia <br>ID");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getGalmetiaComposition())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Composition");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getGalmetiaMass())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Galmetia<br>Mass");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getCarbohydrateMass())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Carbohydrate<br> Mass");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getThresholdPrecursorMZ())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Theoretical <br> m/z");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPepMass())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Peptide <br>Mass");
		itsBufferedWriter.write("</th>");
		}
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
		itsBufferedWriter.write("</th>");
		if(aGenerateReportParam.getGalmetiaSequence())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Galmetia <br>Sequence");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPepSeq())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Peptide <br>Sequence");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getSiteOfGlycosylation())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Glycosylation <br>Site");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPercentMatch())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Single <br>Glycosidic");
		itsBufferedWriter.write("</th>");

		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
		itsBufferedWriter.write("</th>");

		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Single <br>Cross ring");
		itsBufferedWriter.write("</th>");

		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Cross ring/<br>Glycosidic");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPercentPeptideMatch())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Peptide <br>Match");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getGalmetiaRank())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Galmetia<br>Rank");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getProximityScore())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Proximity<br>Score");
		itsBufferedWriter.write("</th>");
		}
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Other <br>Information");
		itsBufferedWriter.write("</th>");
		if(aGenerateReportParam.getGalmetiaStructure())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
		itsBufferedWriter.write("</th>");
		}
		
		itsBufferedWriter.write("</tr>");

	}/////above are for page change


		//Start of adding files and profilenames 

		if(thePageNoProfileNamesListMap.containsKey(aFileNumber))
		{
			aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aFileNumber);
			if(!aProfileNamesList.contains(theProfileName))
			{
				aProfileNamesList.add(theProfileName);
				thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
			}
		}					
		else
		{
			aProfileNamesList = new ArrayList();
			aProfileNamesList.add(theProfileName);
			thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
		}		
		//End of adding files and profilenames 

		itsBufferedWriter.write("<tr>");
		//for File name@Scan no
		itsBufferedWriter.write("<td>");
		// This first column uses the "file@scan" name built above, while result rows use the
		// profile name passed in.
		itsBufferedWriter.write(aProfileScanName);
		itsBufferedWriter.write("</td>");
		if(aGenerateReportParam.getMSLevel())
		{
		itsBufferedWriter.write("<td>");
		itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+"");
		itsBufferedWriter.write("</td>");
		}
		if(aGenerateReportParam.getRetentionTime())
		{
		itsBufferedWriter.write("<td>");
		if(itsDefaultParameter.getRetentionTime().trim().length()>0)
		{
			itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+"");
		}
		else
		{
			itsBufferedWriter.write(" <br>");
		}
		itsBufferedWriter.write("</td>");
		}
		if(aGenerateReportParam.getPrecursorMZ())
		{
		itsBufferedWriter.write("<td>");
		itsBufferedWriter.write(aPrecursorMbyZStr);
		itsBufferedWriter.write("</td>");
		}
		itsBufferedWriter.write("<td>");
		itsBufferedWriter.write(aCharge+"");
		itsBufferedWriter.write("</td>");
		if(aGenerateReportParam.getPrecursorIntensity())
		{
		itsBufferedWriter.write("<td>");
		if(aPrecursorIntensity>0)
			itsBufferedWriter.write(aPrecursorIntensity+"");
		else
			itsBufferedWriter.write(" <br>");
		itsBufferedWriter.write("</td>");
		}
		if(aGenerateReportParam.getNormalizeAbundance())
		{

			if(aGenerateReportParam.getInternalStandardIntensity())
			{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue()+"");
				itsBufferedWriter.write("</td>");
			}
			if(aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity())
			{
				if(aPrecursorIntensity>0)
				{
					aNormalizedIntensity=aPrecursorIntensity/aGenerateReportParam.getAbundanceValue();
				}else
				{
					aNormalizedIntensity=0.0;
				}
				if(aGenerateReportParam.getNormalizedIntensity())
				{
					itsBufferedWriter.write("<td>");
					if(aPrecursorIntensity>0)
						itsBufferedWriter.write(aNormalizedIntensity+"");
					else
						itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getRelativeQuantity())
				{
					itsBufferedWriter.write("<td>");
					if(aPrecursorIntensity>0)
						itsBufferedWriter.write(aNormalizedIntensity*aGenerateReportParam.getAmountValue()+"");
					else
						itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
			}
		}
		if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
		{
			if (theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))//isotopic cluster intensities are only written for corrected Thermo raw files
			{
				List aIsotopeClusterIntensityList=theCorrectionInfoObj.getIntensityList();
				if(aGenerateReportParam.getMOne())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>1)
					{
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(1));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMTwo())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>2)
					{
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(2));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");

				}
				if(aGenerateReportParam.getMThree())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>3)
					{
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(3));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");

				}
				if(aGenerateReportParam.getMFour())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>4)
					{						
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(4));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMFive())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>5)
					{							
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(5));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getIncludeTotalIntensity())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");
				itsBufferedWriter.write("</td>");
				}
			}else
			{
				if(aGenerateReportParam.getMOne())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
					
				}
				if(aGenerateReportParam.getMTwo())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMThree())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMFour())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMFive())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getIncludeTotalIntensity())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(" <br>");
				itsBufferedWriter.write("</td>");
				}
			}
		}

		//for no results found
		itsBufferedWriter.write("<td colspan = " +(theGalmetiaIDCompMassSeqColSpan+thePercentageMatchColSpan+theGalmetiaRankScoreOtherInfoStructureColSpan)+"align =\"left\">"+"<B><font color=\"red\">");
		itsBufferedWriter.write("No Results Found");
		itsBufferedWriter.write("</font></B>"+" - "+ "<a href=\""+aSearchParameterFilePath.getName()+"\"target=\"_blank\">"+MenuBundle.getValue("SEARCH_PARAMETERS")+"</a>"+"</td>");

		itsBufferedWriter.write("</tr>");
		// The empty-result row counts toward the page limit just like a result row.
		aCounter++;
		setCounter(aCounter);
	}			

}catch(Exception theException)
{
	// Any failure, including I/O or image loading, is only printed. The writer is still returned,
	// and rows written before the failure stay in the page.
	theException.printStackTrace();
}
// This may be a different writer from the one passed in when a page break occurred. The caller
// must keep writing to, and finally close, this returned writer.
return itsBufferedWriter;
}

}
