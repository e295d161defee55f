package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.GpQCGenerateReportData;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;

public class ExportManager implements Runnable {

	/**
	 * Write the LC MS Peak report along with GPQC data
	 * @param theLCMSPeakListGenerateReportParam
	 * @param theExportDataList
	 * @param isContains2GSites
	 * @return true if the report was written, false on error
	 */
	private boolean writeLCMSPeakListDataResultsCSVXLSReportForGPQC(LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam,ArrayList theExportDataList,boolean isContains2GSites)
	{
		File aReportFile		= null;
		// This stays empty, so every "+ aTabSeparator" adds nothing. Cells are separated only by
		// the explicit "\t" writes, which means each line, header included, ends with a trailing
		// tab.
		String aTabSeparator	= "";
		GpQCGenerateReportData aSingleRowData = null;
		// File Path
		String aExportFilePath = theLCMSPeakListGenerateReportParam.getFilePath();
		aReportFile = new File(aExportFilePath);
		PeakListRow aPeakListRow = null;
		ChromatographicPeak aPeak = null;
		// Formats with at least one and at most four decimals. For example, 12.3456789 becomes
		// "12.3457" and 5 becomes "5.0".
		DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

		PeakList aPeakListObj = null;
		int aColumnCount = 1;
		GpQCGenerateReportData aDataArrayObj = new GpQCGenerateReportData();

		// Keeps everything up to and including the last platform separator. If the path has no
		// separator, lastIndexOf gives -1 and this becomes the empty string.
		String aExportFolderPath  = aExportFilePath.substring(0,aExportFilePath.lastIndexOf(System.getProperty("file.separator"))+1);
    	File aExportFolder        = new File(aExportFolderPath);
        // Creates missing parent folders first; otherwise FileWriter cannot create the report
        // file.
        if(!aExportFolder.exists())
        	aExportFolder.mkdirs();
        
        try {
			BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));
			if (theLCMSPeakListGenerateReportParam.getFileName()) {
				aFileWriter.write(MenuBundle.getValue("FILE_NAME"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getScanNo()) {
				aFileWriter.write(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")); // Scan no.
				aFileWriter.write("\t");		//Writing tab separator
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getCID()) {
				aFileWriter.write(MenuBundle.getValue("CID_LBL")); // CID
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getIntensity()) { // Intensity
				aFileWriter
						.write(MenuBundle.getValue("INTENSITY"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getArea()) { // Area
				aFileWriter.write(MenuBundle.getValue("AREA"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getAvgRetentionTime()) { // Retention Time
				aFileWriter.write(MenuBundle.getValue("RETENTION_TIME"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getRank()) { // Rank
				aFileWriter.write(MenuBundle.getValue("GQPC_RANK"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getPepMass()) { // Peptide Mass
				aFileWriter.write(MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getScore()) { // Score
				aFileWriter.write(MenuBundle.getValue("PROXIMITY_SCORE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getProteinID()) { // Protein ID
				aFileWriter.write(MenuBundle.getValue("PROTEIN_ID"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getOrganismSource()) { // Source
				aFileWriter.write(MenuBundle.getValue("ORGANISM_SOURCE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getPepSeq()) { // Peptide
				// Sequence
				aFileWriter.write(MenuBundle.getValue("PEP_SEQUENCE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getPepModification()) { // Peptide
				// Modification
				aFileWriter.write(MenuBundle.getValue("PEPTIDE_MODIFICATION"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) { // Site of N-Glycosylation
				aFileWriter.write(MenuBundle.getValue("GLYCOSYLATION_SITE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getGlyPepMass()) { // Glycopeptide Mass
				aFileWriter.write(MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getAverageMBYZ()) { // Parent [M + xH]X+(z)
				aFileWriter.write(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getDeltaMass()) { // Delta Mass
				aFileWriter.write(MenuBundle.getValue("DELTA_MASS"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			
			// With two glycosylation sites, the whole per-galmetia column block is repeated twice in
			// the header and in every row. Both sections must use this same count so the lines
			// have equal width.
			int aGSiteCount = 1;
			if(isContains2GSites){
				aGSiteCount = 2;
			}
			
			// The Gly Match and Cross Match columns appear inside this block, once per galmetia.
			// They appear again below, once for the whole glycopeptide.
			for(int aI=0;aI<aGSiteCount;aI++){
				if (theLCMSPeakListGenerateReportParam.getGalmetiaID()) { // Galmetia ID
					aFileWriter.write(MenuBundle.getValue("GALMETIA_ID"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getComposition()) { // Composition
					aFileWriter.write(MenuBundle.getValue("SEQ_COMPOSITION"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getGalmetiaMass()) { // Mass
					aFileWriter.write(MenuBundle.getValue("MASS"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getGalmetiaSeq()) { // Galmetia Sequence
					aFileWriter.write(MenuBundle.getValue("GALMETIA_SEQUENCE"));
					aFileWriter.write("\t");
				}		
				if (theLCMSPeakListGenerateReportParam.getChemicalFrm()) { // Chemical Formula
					aFileWriter.write(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
					aFileWriter.write("\t");
				}	
				if (theLCMSPeakListGenerateReportParam.getGlyClass()) { // Class
					aFileWriter.write(MenuBundle.getValue("CLASS"));
					aFileWriter.write("\t");
				}	
				if (theLCMSPeakListGenerateReportParam.getReaction()) { // Reaction
					aFileWriter.write(MenuBundle.getValue("REACTION"));
					aFileWriter.write("\t");
				}	
				if (theLCMSPeakListGenerateReportParam.getPathway()) { // Pathway
					aFileWriter.write(MenuBundle.getValue("PATHWAY"));
					aFileWriter.write("\t");
				}	
				if (theLCMSPeakListGenerateReportParam.getEnzyme()) { // Enzyme
					aFileWriter.write(MenuBundle.getValue("ENZYME"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getOtherDB()) { // Other DB
					aFileWriter.write(MenuBundle.getValue("OTHER_DB"));
					aFileWriter.write("\t");
				}		
				if (theLCMSPeakListGenerateReportParam.getGlyMatch()) { // Gly Match
					aFileWriter.write(MenuBundle.getValue("GLY_MATCH"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getCrossRingMtch()) { // Cross Match
					aFileWriter.write(MenuBundle.getValue("CROSS_MATCH"));
					aFileWriter.write("\t");
				}
			}
			//Match columns for the whole glycopeptide, written once
			if (theLCMSPeakListGenerateReportParam.getGlyMatch()) { // Gly Match
				aFileWriter.write(MenuBundle.getValue("GLY_MATCH"));
				aFileWriter.write("\t");
			}
			if (theLCMSPeakListGenerateReportParam.getCrossRingMtch()) { // Cross Match
				aFileWriter.write(MenuBundle.getValue("CROSS_MATCH"));
				aFileWriter.write("\t");
			}
			if (theLCMSPeakListGenerateReportParam.getPepFragMatch()) { // Peptide fragment match
				aFileWriter.write(MenuBundle.getValue("PEPTIDE_MATCH"));
				aFileWriter.write("\t");
			}
			if (theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch()) { // glycopeptide fragment match
				aFileWriter.write(MenuBundle.getValue("GLYCOPEPTIDE_MATCH"));
				aFileWriter.write("\t");
			}
			
				// Ends the header line. Each data row is ended the same way below.
				aFileWriter.write("\n");
			for(int i=0;i<theExportDataList.size();i++){
				aSingleRowData = (GpQCGenerateReportData)theExportDataList.get(i);
				if (theLCMSPeakListGenerateReportParam.getFileName()) {
					aFileWriter.write(aSingleRowData.getFileName() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getScanNo()) {

					aFileWriter.write(aSingleRowData.getScanNo() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getCID()) {
					aFileWriter.write(aSingleRowData.getCID() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getIntensity()) { // Intensity

					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getIntensity()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getArea()) { // Area

					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getArea()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getAvgRetentionTime()) { // Retention Time
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getRetentionTime()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getRank()) { // Rank
					aFileWriter.write(aSingleRowData.getRank() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getPepMass()) { // Peptide Mass
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getPeptideMass()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getScore()) { // Score
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getProximityScore()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getProteinID()) { // Protein Id
					aFileWriter.write(aSingleRowData.getProteinID() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getOrganismSource()) { // Source
					aFileWriter.write(aSingleRowData.getOrganismSource() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getPepSeq()) { // Peptide Sequence
					aFileWriter.write(aSingleRowData.getPeptideSequence() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getPepModification()) { // Peptide Modification
					// After joining, the commas are removed only for this test. A list whose
					// entries are all empty therefore gives an empty cell rather than just
					// separators. A list with content is written using the list's own toString
					// form.
					if(Utility.getStringFromList(aSingleRowData.getPeptideModification()).replace(",", "").equals("")){
						aFileWriter.write("" + aTabSeparator);
						aFileWriter.write("\t");
					}else{
						aFileWriter.write(aSingleRowData.getPeptideModification().toString() + aTabSeparator);
						aFileWriter.write("\t");
					}
				}
				if (theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) { // Site of N-Glycosylation
					// An empty site list still writes its tab so the cell stays in place.
					if(aSingleRowData.getGlycosylationSiteList().size() == 0){
						aFileWriter.write("" + aTabSeparator);
						aFileWriter.write("\t");
					}else{
						aFileWriter.write(Utility.getStringFromList(aSingleRowData.getGlycosylationSiteList()) + aTabSeparator);
						aFileWriter.write("\t");
					}
				}
				if (theLCMSPeakListGenerateReportParam.getGlyPepMass()) { // Glycopeptide Mass
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getGlycoPeptideMass()) + aTabSeparator );
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getAverageMBYZ()) { // Parent [M + xH]X+(z)
					// Writes the precursor m/z followed by the charge in brackets, for example
					// "1234.5 (3)".
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getPrecursorMZ()) + 
											" (" + aSingleRowData.getChargeState() + ")" + aTabSeparator );
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getDeltaMass()) { // Delta Mass
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getDeltaMass()) + aTabSeparator );
					aFileWriter.write("\t");
				}
				//Galmetia details
				for(int aI=0;aI<aGSiteCount;aI++){
					ExportGalmetiaDetails aExportGalmetiaDetails = new ExportGalmetiaDetails();
					String aChemicalFormula = "";
					if(aI < aSingleRowData.getGalmetiaInfoList().size()){
						aExportGalmetiaDetails = (ExportGalmetiaDetails)aSingleRowData.getGalmetiaInfoList().get(aI);
						// The chemical formula list is read by the same index as the galmetia info
						// list, so the two lists must be parallel.
						aChemicalFormula =  "" + aSingleRowData.getChemicalFormula().get(aI);
					}
					
					// The percentage map is keyed by galmetia ID. If there is no entry, both match
					// cells for this galmetia are written empty.
					List aPercentageMatchList = (List)aSingleRowData.getPercentageMap().get(aExportGalmetiaDetails.getGalmetiaID());
					List aTempList = new ArrayList();
					if(aPercentageMatchList != null){
						for(int aJ=0;aJ<aPercentageMatchList.size();aJ++){
							// Both "N/A" and any negative value are shown as "N/A". Any other
							// entry must parse as a double. A value that does not parse throws,
							// and the whole export returns false.
							if(aPercentageMatchList.get(aJ).toString().equals("N/A") || new Double(aPercentageMatchList.get(aJ).toString()) < 0){
								aTempList.add("N/A");
							}else{
								aTempList.add(aPercentageMatchList.get(aJ));
							}
						}
						aPercentageMatchList = aTempList;	
					}
					
					if (theLCMSPeakListGenerateReportParam.getGalmetiaID()) { // Galmetia ID
						aFileWriter.write(aExportGalmetiaDetails.getGalmetiaID() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getComposition()) { // Composition
						aFileWriter.write(aExportGalmetiaDetails.getComposition() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getGalmetiaMass()) { // Mass
						// A mass of zero or less is written as an empty cell rather than a number.
						if(aExportGalmetiaDetails.getGalmetiaMass() > 0)
							aFileWriter.write(aDecimalFormat.format(aExportGalmetiaDetails.getGalmetiaMass()
									)+ aTabSeparator);
						else
							aFileWriter.write(aTabSeparator);	
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getGalmetiaSeq()) { // Galmetia Sequence
						aFileWriter.write(aExportGalmetiaDetails.getSequence() + aTabSeparator);
						aFileWriter.write("\t");
					}		
					if (theLCMSPeakListGenerateReportParam.getChemicalFrm()) { // Chemical Formula
						// HTML tags are removed from the formula before it is written to the
						// plain-text cell.
						aFileWriter.write(Utility.getHTMLTagsFreeStr(aChemicalFormula)+ aTabSeparator);
						aFileWriter.write("\t");
					}	
					if (theLCMSPeakListGenerateReportParam.getGlyClass()) { // Class
						aFileWriter.write(aExportGalmetiaDetails.getGalmetiaClass() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getReaction()) { // Reaction
						// A null reaction writes no text, but the tab below is still written, so
						// the column count does not change. Enzyme and Other DB follow the same
						// pattern.
						if(aExportGalmetiaDetails.getGalmetiaReaction() != null)
							aFileWriter.write(aExportGalmetiaDetails.getGalmetiaReaction() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getPathway()) { // Pathway
						String aHTMLURL = aExportGalmetiaDetails.getGalmetiaPathway();
						if(aHTMLURL!=null){
							
							aFileWriter.write(aHTMLURL + aTabSeparator);
							aFileWriter.write("\t");
						}else{
							aFileWriter.write(aTabSeparator);
							aFileWriter.write("\t");
						}
					}	
					if (theLCMSPeakListGenerateReportParam.getEnzyme()) { // Enzyme
						if(aExportGalmetiaDetails.getGalmetiaEnzyme() != null)
							aFileWriter.write(aExportGalmetiaDetails.getGalmetiaEnzyme() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getOtherDB()) { // Other DB
						if(aExportGalmetiaDetails.getGalmetiaOtherDB() != null)
							aFileWriter.write(aExportGalmetiaDetails.getGalmetiaOtherDB() + aTabSeparator);
						aFileWriter.write("\t");
					}	
					// Match lists are read by position. Index 0 is the single glycosidic match and
					// index 2 is the glycosidic-glycosidic match. Index 1 is the single cross-ring
					// match and index 3 is the cross-ring-glycosidic match. A list that is present
					// therefore needs at least four entries.
					if (theLCMSPeakListGenerateReportParam.getGlyMatch()) { // Gly Match
						StringBuffer aSB = new StringBuffer();
						//Check for percentage match list is null
						if(aPercentageMatchList != null){
							aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
							aSB.append(": ");
							aSB.append(aPercentageMatchList.get(0));
							aSB.append(" ");
							aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
							aSB.append(": ");
							aSB.append(aPercentageMatchList.get(2));
						}
						aFileWriter.write(aSB.toString()+ aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getCrossRingMtch()) { // Cross Match
						StringBuffer aSB = new StringBuffer();
						//Check for percentage match list is null
						if(aPercentageMatchList != null){
							aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
							aSB.append(": ");
							aSB.append(aPercentageMatchList.get(1));
							aSB.append(" ");		
							aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
							aSB.append(": ");
							aSB.append(aPercentageMatchList.get(3));
						}
						aFileWriter.write(aSB.toString()+ aTabSeparator);
						aFileWriter.write("\t");
					}
				}

				// Glycopeptide and Glycopeptide Fragment match
				List aPercentageMatchListForPep = (List)aSingleRowData.getPercentageMap().get("BOTH");
				List aTempList = new ArrayList();
				
				// Applies the same normalisation as the per-galmetia lists: "N/A" and negative
				// values become "N/A".
				for(int aJ=0;aJ<aPercentageMatchListForPep.size();aJ++){
						if(aPercentageMatchListForPep.get(aJ).toString().equals("N/A") || new Double(aPercentageMatchListForPep.get(aJ).toString()) < 0){
							aTempList.add("N/A");
						}else{
							aTempList.add(aPercentageMatchListForPep.get(aJ));
						}
				}
				aPercentageMatchListForPep = aTempList;
				
				if (theLCMSPeakListGenerateReportParam.getGlyMatch()) { // Peptide Gly Match
					StringBuffer aSB = new StringBuffer();
					aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(0));
					aSB.append(" ");
					aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(2));
					aFileWriter.write(aSB.toString()+ aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getCrossRingMtch()) { // Peptide Cross Match
					StringBuffer aSB = new StringBuffer();
					aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(1));
					aSB.append(" ");		
					aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(3));
					aFileWriter.write(aSB.toString()+ aTabSeparator);
					aFileWriter.write("\t");
				}
				// Index 4 holds the peptide fragment match and index 5 holds the glycopeptide
				// fragment match. The "BOTH" list needs six entries when either of these columns
				// is enabled.
				if (theLCMSPeakListGenerateReportParam.getPepFragMatch()) { // Peptide fragment match
					aFileWriter.write(aPercentageMatchListForPep.get(4) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch()) { // Glycopeptide fragment match
					aFileWriter.write(aPercentageMatchListForPep.get(5)+ aTabSeparator);
					aFileWriter.write("\t");
				}
				
				aFileWriter.write("\n");
			}
			// Adds two line breaks after the last row, so the file ends with blank lines.
			aFileWriter.write("\n");
			aFileWriter.newLine();
			aFileWriter.flush();
			aFileWriter.close();
			return true;
		} 
		catch (Exception theException) {
			theException.printStackTrace();
			return false;
		}
	}


}
