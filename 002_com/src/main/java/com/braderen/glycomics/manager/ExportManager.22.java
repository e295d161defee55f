package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GpQCGenerateReportData;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.report.control.ReportGenerator;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;

public class ExportManager implements Runnable{

	private TopFrame itsTopFrame;
	
	
	private boolean writeLCMSPeakListDataResultsHTMLReportForGPQC(
			LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam,
			ArrayList theExportDataList,
			boolean isContains2GSites)
	{
		File aReportFile = null ;
		
		String aTabSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
		
		GpQCGenerateReportData aSingleRowData = null;
		String aExportFilePath = theLCMSPeakListGenerateReportParam.getFilePath();
		aReportFile = new File(aExportFilePath); 
		PeakListRow aPeakListRow = null;
		ChromatographicPeak aPeak = null;
		
		DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");
		PeakList aPeakListObj = null;
		
		int aColumnCount =1;
		GpQCGenerateReportData aNGPQCReportGenDataObj = new GpQCGenerateReportData();

		String aExportFolderPath = aExportFilePath.substring(0,aExportFilePath.lastIndexOf(System.getProperty("file.separator"))+1);
		File aExportFolder = new File(aExportFolderPath);
		
		if(!aExportFolder.exists())
		{
			aExportFolder.mkdirs();
		}
		try
		{
			ReportGenerator aReportGenerator = new ReportGenerator(itsTopFrame,true);
			BufferedWriter  aFileWriter = new BufferedWriter(new FileWriter(aReportFile));

			aFileWriter.write("<table  cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");
			aFileWriter.write("<th>"+ MenuBundle.getValue("SIMGLYCAN_RESULTS"));
			aFileWriter.write("</th>");
			aFileWriter.write("</table>");
			aFileWriter.write("<table border = 1 cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");

			//column header
			aFileWriter.write("<tr bgcolor='#E6E6E6'>");
			aFileWriter.write("<th rowspan=2>"+"#");
			aFileWriter.write("</th>");

			//File Name
			if(theLCMSPeakListGenerateReportParam.getFileName())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("FILE_NAME"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//Scan No
			if(theLCMSPeakListGenerateReportParam.getScanNo())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
				
			//CID
			if(theLCMSPeakListGenerateReportParam.getCID())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("CID_LBL"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//Intensity
			if(theLCMSPeakListGenerateReportParam.getIntensity())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("INTENSITY"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//Area
			if(theLCMSPeakListGenerateReportParam.getArea())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("AREA"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//RetentionTime
			if(theLCMSPeakListGenerateReportParam.getAvgRetentionTime())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("RETENTION_TIME"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
			
			//GPQC rank
			if(theLCMSPeakListGenerateReportParam.getRank())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GQPC_RANK"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//Peptide mass
			if(theLCMSPeakListGenerateReportParam.getPepMass())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
			
			//identification score
			if(theLCMSPeakListGenerateReportParam.getScore())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PROXIMITY_SCORE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
			
			//protein ID
			if(theLCMSPeakListGenerateReportParam.getProteinID())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PROTEIN_ID"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getOrganismSource())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("ORGANISM_SOURCE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getPepSeq())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PEP_SEQUENCE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getPepModification())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PEPTIDE_MODIFICATION"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
			
			if(theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GLYCOSYLATION_SITE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}


			if(theLCMSPeakListGenerateReportParam.getGlyPepMass())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getAverageMBYZ())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getDeltaMass())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("DELTA_MASS"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}



			// number of sub-columns under each "Galmetia n" header
			int aColCount =0;
			//Galmetia ID
			if(theLCMSPeakListGenerateReportParam.getGalmetiaID())
			{
				aColCount++;
			}
			//Composition
			if(theLCMSPeakListGenerateReportParam.getComposition())
			{
				aColCount++;
			}
			//Galmetia Mass
			if(theLCMSPeakListGenerateReportParam.getGalmetiaMass())
			{
				aColCount++;
			}
			//Galmetia sequence
			if(theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
			{
				aColCount++;
			}

			//Chemical Formula of galmetia
			if(theLCMSPeakListGenerateReportParam.getChemicalFrm())
			{
				aColCount++;
			}

			//Galmetia's Class
			if(theLCMSPeakListGenerateReportParam.getGlyClass())
			{
				aColCount++;
			}
			//Other Database
			if(theLCMSPeakListGenerateReportParam.getOtherDB())
			{
				aColCount++;
			}

			//Glycosidic percentage match
			if(theLCMSPeakListGenerateReportParam.getGlyMatch())
			{
				aColCount++;
			}
			//cross ring percentage match
			if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
			{
				aColCount++;
			}
			//Reaction
			if(theLCMSPeakListGenerateReportParam.getReaction())
			{
				aColCount++;
			}
			//Pathway

			if(theLCMSPeakListGenerateReportParam.getPathway())
			{
				aColCount++;
			}
			//Enzyme

			if(theLCMSPeakListGenerateReportParam.getEnzyme())
			{
				aColCount++;
			}

			int aGSiteCount = 1;
			if(isContains2GSites)
			{
				aGSiteCount = 2;
			}
			for(int aI =1;aI<=aGSiteCount;aI++)
			{
				if(theLCMSPeakListGenerateReportParam.getGalmetiaID())
					{
						aFileWriter.write("<th colspan="+aColCount+" bgcolor='#ccccff' >Galmetia "+aI);
						aFileWriter.write("</th>");
					}
			}


			if(theLCMSPeakListGenerateReportParam.getGlyMatch())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GLY_MATCH"));
				aFileWriter.write("</th>");
			}


			if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("CROSS_MATCH"));
				aFileWriter.write("</th>");
			}


			if(theLCMSPeakListGenerateReportParam.getPepFragMatch())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PEPTIDE_MATCH"));
				aFileWriter.write("</th>");
			}

			if(theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GLYCOPEPTIDE_MATCH"));
				aFileWriter.write("</th>");
			}

			aFileWriter.write("</tr>");

			aFileWriter.write("<tr bgcolor='#E6E6E6'>");
			//Galmetia Details
			for(int aI =0;aI<aGSiteCount;aI++)
			{
			
						//Galmetia ID
				if(theLCMSPeakListGenerateReportParam.getGalmetiaID())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("GALMETIA_ID"));
					aFileWriter.write("</th>");
				}
				//Composition
				if(theLCMSPeakListGenerateReportParam.getComposition())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("SEQ_COMPOSITION"));
					aFileWriter.write("</th>");
				}
				//Galmetia Mass
				if(theLCMSPeakListGenerateReportParam.getGalmetiaMass())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("MASS"));
					aFileWriter.write("</th>");
				}
				//Galmetia sequence
				if(theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("GALMETIA_SEQUENCE"));
					aFileWriter.write("</th>");
				}

				//Chemical Formula of galmetia
				if(theLCMSPeakListGenerateReportParam.getChemicalFrm())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
					aFileWriter.write("</th>");
				}


				//Galmetia's Class
				if(theLCMSPeakListGenerateReportParam.getGlyClass())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("CLASS"));
					aFileWriter.write("</th>");
				}

				//Reaction
				if(theLCMSPeakListGenerateReportParam.getReaction())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("REACTION"));
					aFileWriter.write("</th>");
				}

				//Pathway

				if(theLCMSPeakListGenerateReportParam.getPathway())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("PATHWAY"));
					aFileWriter.write("</th>");
				}


				//Enzyme
				if(theLCMSPeakListGenerateReportParam.getEnzyme())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("ENZYME"));
					aFileWriter.write("</th>");
				}

				//Other Database
				if(theLCMSPeakListGenerateReportParam.getOtherDB())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("OTHER_DB"));
					aFileWriter.write("</th>");
				}

				//Glycosidic percentage match
				if(theLCMSPeakListGenerateReportParam.getGlyMatch())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("GLY_MATCH"));
					aFileWriter.write("</th>");
				}


				//cross ring percentage match
				if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("CROSS_MATCH"));
					aFileWriter.write("</th>");
				}

			}
			aFileWriter.write("</tr>");


			//writing data to HTML file
			for(int i=0;i<theExportDataList.size();i++)
			{
				aSingleRowData = (GpQCGenerateReportData) theExportDataList.get(i);

				aFileWriter.write("<tr>");
				aFileWriter.write("<td>"+(i+1));
				aFileWriter.write("</td>");

				//File Name
				if(theLCMSPeakListGenerateReportParam.getFileName())
				{
					aFileWriter.write("<td>"+aSingleRowData.getFileName()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				//Scan No
				if(theLCMSPeakListGenerateReportParam.getScanNo())
				{
					aFileWriter.write("<td>"+aSingleRowData.getScanNo()+aTabSeparator);
					aFileWriter.write("</td>");
				}
					
				//CID
				if(theLCMSPeakListGenerateReportParam.getCID())
				{
					aFileWriter.write("<td>"+aSingleRowData.getCID()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				//Intensity
				if(theLCMSPeakListGenerateReportParam.getIntensity())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getIntensity())+aTabSeparator);
					aFileWriter.write("</td>");
				}

				//Area
				if(theLCMSPeakListGenerateReportParam.getArea())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getArea())+aTabSeparator);
					aFileWriter.write("</td>");
				}

				//RetentionTime
				if(theLCMSPeakListGenerateReportParam.getAvgRetentionTime())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getRetentionTime())+aTabSeparator);
					aFileWriter.write("</td>");
				}
				
				
				//GPQC rank
				if(theLCMSPeakListGenerateReportParam.getRank())
				{
					aFileWriter.write("<td>"+aSingleRowData.getRank()+aTabSeparator);
					aFileWriter.write("</td>");
				}
				
				//Peptide mass
				if(theLCMSPeakListGenerateReportParam.getPepMass())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getPeptideMass())+aTabSeparator);
					aFileWriter.write("</td>");
				}
				
				//identification score
				if(theLCMSPeakListGenerateReportParam.getScore())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getProximityScore())+aTabSeparator);
					aFileWriter.write("</td>");
				}
				
				//protein ID
				if(theLCMSPeakListGenerateReportParam.getProteinID())
				{
					aFileWriter.write("<td>"+aSingleRowData.getProteinID()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getOrganismSource())
				{
					aFileWriter.write("<td>"+aSingleRowData.getOrganismSource()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getPepSeq())
				{
					aFileWriter.write("<td>"+aReportGenerator.getGPQCPepSeqWithModifications(aSingleRowData.getPeptideSequence(), aSingleRowData.getProfilePeptideID())+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getPepModification())
				{
					if(Utility.getStringFromList(aSingleRowData.getPeptideModification()).replace(",", "").equals(""))
					{
						aFileWriter.write("<td>"+aTabSeparator);
						aFileWriter.write("</td>");
					}
					else
					{
						aFileWriter.write("<td>"+aSingleRowData.getPeptideModification().toString()+aTabSeparator);
						aFileWriter.write("</td>");
					}
				}

				if(theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation())
				{
					if( aSingleRowData.getGlycosylationSiteList().size() == 0)
					{
						aFileWriter.write("<td>"+aTabSeparator);
						aFileWriter.write("</td>");
					}
					else
					{
						aFileWriter.write("<td>"+Utility.getStringFromList(aSingleRowData.getGlycosylationSiteList())+aTabSeparator);
						aFileWriter.write("</td>");
					}
					
				}

				if(theLCMSPeakListGenerateReportParam.getGlyPepMass())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getGlycoPeptideMass())+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getAverageMBYZ())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getPrecursorMZ()) +" ("+aSingleRowData.getChargeState()+")"+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getDeltaMass())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getDeltaMass()) +aTabSeparator);
					aFileWriter.write("</td>");
				}


				
				for(int aI =0;aI<aGSiteCount;aI++)
				{
					
					ExportGalmetiaDetails aExportGalmetiaDetails = new ExportGalmetiaDetails();
					String aChemicalFormula = "&nbsp;";
					if(aI < aSingleRowData.getGalmetiaInfoList().size())
					{
						aExportGalmetiaDetails = (ExportGalmetiaDetails)aSingleRowData.getGalmetiaInfoList().get(aI);
						aChemicalFormula = ""+aSingleRowData.getChemicalFormula().get(aI);
					}
					
					
					List aPercentageMatchList = (List)aSingleRowData.getPercentageMap().get(aExportGalmetiaDetails.getGalmetiaID());
					List aTempList = new ArrayList();
					if(aPercentageMatchList != null)
					{
						// negative percentages are shown as N/A
						for(int aJ = 0; aJ < aPercentageMatchList.size(); aJ++)
						{
							if(aPercentageMatchList.get(aJ).toString().equals("N/A") || 
									new Double(aPercentageMatchList.get(aJ).toString()) < 0)
							{
								aTempList.add("N/A");
							}
							else
							{
								aTempList.add(aPercentageMatchList.get(aJ));
							}
						}
						aPercentageMatchList = aTempList;
					}

					System.out.println("aPercentageMatchList  12222221  "+aPercentageMatchList.toString());

					//Galmetia id
					if(theLCMSPeakListGenerateReportParam.getGalmetiaID())
					{
						aFileWriter.write("<td>"+aExportGalmetiaDetails.getGalmetiaID()+aTabSeparator);
						aFileWriter.write("</td>");
						
					}

					//Composition
					if(theLCMSPeakListGenerateReportParam.getComposition())
					{
						aFileWriter.write("<td>"+aExportGalmetiaDetails.getComposition()+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//GMass
					if(theLCMSPeakListGenerateReportParam.getGalmetiaMass())
					{
						if(aExportGalmetiaDetails.getGalmetiaMass()>0)
						{
							aFileWriter.write("<td>"+aDecimalFormat.format(aExportGalmetiaDetails.getGalmetiaMass())+aTabSeparator);
						}
						else
						{
							aFileWriter.write("<td>"+aTabSeparator);
						}
						aFileWriter.write("</td>");
					}


					//Galmetia sequence
					if(theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
					{
						aFileWriter.write("<td>"+aExportGalmetiaDetails.getSequence()+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Chemical Formula of galmetia
					if(theLCMSPeakListGenerateReportParam.getChemicalFrm())
					{
						aFileWriter.write("<td>"+ aChemicalFormula+aTabSeparator);
						aFileWriter.write("</td>");
					}


					//Galmetia's Class
					if(theLCMSPeakListGenerateReportParam.getGlyClass())
					{
						aFileWriter.write("<td>"+aExportGalmetiaDetails.getGalmetiaClass()+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Reaction
					if(theLCMSPeakListGenerateReportParam.getReaction())
					{
						aFileWriter.write("<td>"+getOtherDBLinks(aExportGalmetiaDetails.getGalmetiaReaction())+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Pathway

					if(theLCMSPeakListGenerateReportParam.getPathway())
					{
						String aStartString = "<html><body>";
						String aEndString = "</body></html>";
						String aHTMLURL = aExportGalmetiaDetails.getGalmetiaPathway();
						if(aHTMLURL != null)
						{
							StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL," ");
							String aNewHTMLURL = new String(aStartString);

							String aPathway = new String();
							while(aTokenizer.hasMoreTokens())
							{
								String aNextToken = aTokenizer.nextToken();

								if(aNextToken.startsWith("ko"))
								{
									String aString = "<a href=\"http://www.genome.jp/kegg-bin/show_pathway?"+aNextToken+"+\">" + aNextToken+"</a> ";
									//Adding link to corresponding pathway

									aNewHTMLURL  =aNewHTMLURL +aString;
								}
								else
								{
									aNewHTMLURL +=aNextToken;
									aPathway = aNextToken;
								}
							}

							aNewHTMLURL += aEndString ;
							aFileWriter.write("<td>"+aNewHTMLURL+aTabSeparator);
							aFileWriter.write("</td>");
						}
						else
						{
							aFileWriter.write("<td>"+aTabSeparator);
							aFileWriter.write("</td>");
						}
					}


					//Enzyme
					if(theLCMSPeakListGenerateReportParam.getEnzyme())
					{
						aFileWriter.write("<td>"+getOtherDBLinks(aExportGalmetiaDetails.getGalmetiaEnzyme())+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Other DB
					if(theLCMSPeakListGenerateReportParam.getOtherDB())
					{
						aFileWriter.write("<td>"+getOtherDBLinks(aExportGalmetiaDetails.getGalmetiaOtherDB())+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Glcosidic percentage match
					if(theLCMSPeakListGenerateReportParam.getGlyMatch())
					{
						StringBuffer aSB = new StringBuffer();
						aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
						aSB.append(": ");
						aSB.append(aPercentageMatchList.get(0));
						aSB.append("<BR>");
						aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
						aSB.append(": ");
						aSB.append(aPercentageMatchList.get(2));
						aFileWriter.write("<td>"+aSB.toString()+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//cross ring percentage match
					if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
					{
						StringBuffer aSB = new StringBuffer();
						aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
						aSB.append(": ");
						aSB.append(aPercentageMatchList.get(1));
						aSB.append("<BR>");
						aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
						aSB.append(": ");
						aSB.append(aPercentageMatchList.get(3));
						aFileWriter.write("<td>"+aSB.toString()+aTabSeparator);
						aFileWriter.write("</td>");
					}


				}



				//percntage match for peptide
				List aPercentageMatchListForPep = (List)aSingleRowData.getPercentageMap().get("BOTH");
				if(aPercentageMatchListForPep != null)
				{
					List aTempList = new ArrayList();
					for(int aJ = 0; aJ < aPercentageMatchListForPep.size(); aJ++)
					{
						if(aPercentageMatchListForPep.get(aJ).toString().equals("N/A") || 
								new Double(aPercentageMatchListForPep.get(aJ).toString()) < 0)
						{
							aTempList.add("N/A");
						}
						else
						{
							aTempList.add(aPercentageMatchListForPep.get(aJ));
						}
					}
					aPercentageMatchListForPep = aTempList;
				}

				if(theLCMSPeakListGenerateReportParam.getGlyMatch())
				{
					StringBuffer aSB = new StringBuffer();
					aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(0));
					aSB.append("<BR>");
					aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(2));
					aFileWriter.write("<td>"+aSB.toString()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
				{
					StringBuffer aSB = new StringBuffer();
					aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(1));
					aSB.append("<BR>");
					aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(3));
					aFileWriter.write("<td>"+aSB.toString()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getPepFragMatch())
				{
					aFileWriter.write("<td>"+aPercentageMatchListForPep.get(4)+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch())
				{
					aFileWriter.write("<td>"+aPercentageMatchListForPep.get(5)+aTabSeparator);
					aFileWriter.write("</td>");
				}

			}

			aFileWriter.write("</table>");
	

			aFileWriter.newLine();
			aFileWriter.flush();
			aFileWriter.close();
			return true;
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
			return false;
		}
	}
}
