package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.product.data.MenuBundle;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Builds the Main worksheet table header for the glycopeptide report in an HSSF (.xls) sheet,
 * tracking how many rows are still available across calls.
 */
public class XLSReportGenerator
{
	/**
	 * Static, so every instance and every call draws on one shared count. While it still equals
	 * 65525, no row has been counted yet and the header goes at row 0.
	 */
	private static int itsRemainingRowCount = 65525;			// This variable holds remaining row count in a sheet
	/**
	 * Counts calls with isNewFile set. It starts at 0, so the first profile never gets a blank
	 * separator row.
	 */
	private int itsAcceptedProfilesCount;			// Accepted profiles count
	
	/** 
	* This method creates the two header rows of the Main Sheet 
	* 
	*/ 
	private void createColumnForMainSheet_GPQA(HSSFSheet theSheet,GenerateReportParam theGenerateReportParam, boolean isNewFile) 
	{
		// When isNewFile is false, the header is always written at rows 0 and 1, and this block's
		// decrement is skipped.
		int aRowIndex = 0;	
		if (isNewFile)
		{	
			++itsAcceptedProfilesCount;
			// The blank separator is only inserted from the second profile on. Only the first
			// header written on the sheet, when the count is untouched, stays at row 0.
			if(itsAcceptedProfilesCount > 1 && theGenerateReportParam.getInsertBlankRow())
			{
				if(itsRemainingRowCount != 65525)
		                {
					// The + 1 skips one row past the last row of the previous block, leaving it
					// empty as the separator.
					aRowIndex = theSheet.getLastRowNum()+1;
				}
		                --itsRemainingRowCount;
			}
			else
			{
				if(itsRemainingRowCount != 65525)
				{
					// Without the + 1, the header starts on the sheet's last row index itself.
					// That is the empty row created at the end of the previous call.
					aRowIndex = theSheet.getLastRowNum();
				}
				--itsRemainingRowCount;
			}	
		}
				
		// Initialize table header colspan variables for Main worksheet
		int aProfileInfoColSpan = 0;
		int aIntensityIsotopeClusterColSpan = 0;
		int aGalmetiaInfoColSpan = 0;
		int aPeptideInfoColSpan = 0;
		int aPercentageMatchColSpan = 0;
		int aGlycoPeptideRankScoreStructureColSpan = 0;
		
		// File name column is always included
		aProfileInfoColSpan++;
		if(theGenerateReportParam.getMSLevel())
			aProfileInfoColSpan++;
		if(theGenerateReportParam.getRetentionTime())
			aProfileInfoColSpan++;
		if(theGenerateReportParam.getPrecursorMZ())
			aProfileInfoColSpan++;
		if(theGenerateReportParam.getIsPolarity())
			aProfileInfoColSpan++;
		if(theGenerateReportParam.getIsAdduct())
			aProfileInfoColSpan++;
		if(theGenerateReportParam.getIsChargeState())
			aProfileInfoColSpan++;
		if(theGenerateReportParam.getPrecursorIntensity())
			aProfileInfoColSpan++;
		// The three child columns count only under the normalize flag. The second row uses the
		// same nesting, so the two must change together.
		if(theGenerateReportParam.getNormalizeAbundance())
		{
			if (theGenerateReportParam.getInternalStandardIntensity()) 
				aProfileInfoColSpan++;
			
			if (theGenerateReportParam.getNormalizedIntensity())
				aProfileInfoColSpan++;
			
			if (theGenerateReportParam.getRelativeQuantity())
				aProfileInfoColSpan++;
		}
													
		if(theGenerateReportParam.getIsotopicCluster())
		{
			if(theGenerateReportParam.getMOne())
				aIntensityIsotopeClusterColSpan++;
			
			if(theGenerateReportParam.getMTwo())
				aIntensityIsotopeClusterColSpan++;		
			
			if(theGenerateReportParam.getMThree())
				aIntensityIsotopeClusterColSpan++;		
			
			if(theGenerateReportParam.getMFour())
				aIntensityIsotopeClusterColSpan++;		
			
			if(theGenerateReportParam.getMFive())
				aIntensityIsotopeClusterColSpan++;		
			
			if(theGenerateReportParam.getIncludeTotalIntensity())
		       	    aIntensityIsotopeClusterColSpan++;	
		}							
		// This colspan is always counted for the Galmetia ID column
		aGalmetiaInfoColSpan++;	
		if (theGenerateReportParam.getGalmetiaComposition())
			aGalmetiaInfoColSpan++;	
		if (theGenerateReportParam.getGalmetiaMass())
			aGalmetiaInfoColSpan++;	
		if (theGenerateReportParam.getCarbohydrateMass())
			aGalmetiaInfoColSpan++;
		if (theGenerateReportParam.getGalmetiaSequence())
			aGalmetiaInfoColSpan++;
		// This colspan should be always 1 for Molecular Formula as this must be included 
		aGalmetiaInfoColSpan++;	
		if (theGenerateReportParam.getNames())
			aGalmetiaInfoColSpan++;
		if (theGenerateReportParam.getClassItem())
			aGalmetiaInfoColSpan++;				
		if (theGenerateReportParam.getPathway())
			aGalmetiaInfoColSpan++;				
		if (theGenerateReportParam.getReaction())
			aGalmetiaInfoColSpan++;				
		if (theGenerateReportParam.getEnzyme())
			aGalmetiaInfoColSpan++;
		if (theGenerateReportParam.getOtherDB())
			aGalmetiaInfoColSpan++;
								
		if(theGenerateReportParam.getPepSeq())
			aPeptideInfoColSpan++;				
								
	       	if(theGenerateReportParam.getPepMass())
			aPeptideInfoColSpan++;
		// This colspan should be always 1 for Glycopeptide Mass as this must be included 
		aPeptideInfoColSpan++;
	        if(theGenerateReportParam.getThresholdPrecursorMZ())
	        	aPeptideInfoColSpan++;	
		if(theGenerateReportParam.getSiteOfGlycosylation())
			aPeptideInfoColSpan++;
								
		if(theGenerateReportParam.getPercentMatch())
		{
			// Four for the four fragment match columns written together in the second row.
			aPercentageMatchColSpan = 4;
		}
		
		if(theGenerateReportParam.getPercentPeptideMatch())
	    	aPercentageMatchColSpan++;
	    	// This colspan should be always 1 for Glycopeptide Match as this must be included 
	        aPercentageMatchColSpan++;
		
		if(theGenerateReportParam.getGalmetiaRank())
			aGlycoPeptideRankScoreStructureColSpan++;
		if(theGenerateReportParam.getProximityScore())
			aGlycoPeptideRankScoreStructureColSpan++;
					
		// Bold font for Header rows  
		HSSFCellStyle aColstyle = theSheet.getWorkbook().createCellStyle();
		aColstyle.setFont(createBoldFont(theSheet.getWorkbook()));
		
		// Creating First Row for table header in the Main worksheet		
		HSSFRow aRow0 = theSheet.createRow(aRowIndex);
		// this will change the row height to 12.75 pt					
		aRow0.setHeight((short) 255);							
		int aColIndex = 0;	// column index
		
		// Adding MultiProfile info Merged Cell Range
		if(aProfileInfoColSpan > 0)
		{						
		    // CellRangeAddress bounds are inclusive, hence the - 1. For example, file name plus MS
		    // level plus retention time gives span 3, merged over columns 0..2. The > 0 guards
		    // keep lastCol from falling below firstCol.
		    theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aProfileInfoColSpan-1));
		    aColIndex += aProfileInfoColSpan;	
		}
											
		// Adding Intensity Isotope Cluster Merged Cell Range	
		if(theGenerateReportParam.getIsotopicCluster() && aIntensityIsotopeClusterColSpan > 0)
		{	
			theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aIntensityIsotopeClusterColSpan-1));
									
			// The title goes in the group's first cell. The post-increment plus span - 1 below
			// moves aColIndex by exactly the span, for example from 3 with span 2 to 5.
			HSSFCell aCell = aRow0.createCell(aColIndex++);	
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTENSITY_TITLE"));		
			aColIndex = aColIndex + aIntensityIsotopeClusterColSpan -1;
		}
		
		// Adding Galmetia1 Merged Cell Range
		if(aGalmetiaInfoColSpan > 0) 
		{
			theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aGalmetiaInfoColSpan-1));
							
			HSSFCell aCell = aRow0.createCell(aColIndex++);	
			aCell.setCellStyle(aColstyle);	
			// String.valueOf turns a null bundle value into the text "null" instead of letting the
			// StringBuilder constructor throw.
			aCell.setCellValue(new StringBuilder(String.valueOf(MenuBundle.getValue("XLS_EXPORT_GALMETIA_TITLE"))).append("1").toString());
			aColIndex = aColIndex + aGalmetiaInfoColSpan -1;
									
			// Adding Galmetia2 Merged Cell Range	
			theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aGalmetiaInfoColSpan-1));
	
			aCell = aRow0.createCell(aColIndex++);	
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(new StringBuilder(String.valueOf(MenuBundle.getValue("XLS_EXPORT_GALMETIA_TITLE"))).append("2").toString());
			aColIndex = aColIndex + aGalmetiaInfoColSpan -1;
		}					
		
		// Adding Peptide Merged Cell Range
				if(aPeptideInfoColSpan > 0)
				{
					theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aPeptideInfoColSpan-1));
					aColIndex += aPeptideInfoColSpan;
				}
		// Adding Percentage Match Merged Cell Range
		if(aPercentageMatchColSpan > 0)
		{
			theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aPercentageMatchColSpan-1));
						
			HSSFCell aCell = aRow0.createCell(aColIndex++);	
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PERCENTAGE_MATCH_TITLE"));			
			aColIndex = aColIndex + aPercentageMatchColSpan -1;
		}
		// Adding Glycopeptide Rank-Score-Structure Merged Cell Range
		if(aGlycoPeptideRankScoreStructureColSpan > 0)
		{
			theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aGlycoPeptideRankScoreStructureColSpan-1));
			aColIndex += aGlycoPeptideRankScoreStructureColSpan;		
		}
		
		// Decrement Remaining Row Count
		--itsRemainingRowCount;
		++aRowIndex;
				
		// Second Row of the Header		
		HSSFRow aRow1 = theSheet.createRow(aRowIndex);
		// this will change the row height to 12.75 pt
		aRow1.setHeight((short) 255);
		
		// The second row restarts at column 0 and must write its cells in the same group order
		// used for the spans above: profile, isotope, Galmetia1, Galmetia2, peptide, percentage match,
		// rank/score.
		aColIndex = 0;
		
		// Setting the Table header info for MultiProfile
		HSSFCell aCell = aRow1.createCell(aColIndex++);
		aCell.setCellStyle(aColstyle);
		aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_FILE_NAME_TITLE"));
		
		if(theGenerateReportParam.getMSLevel())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MS_LEVEL_TITLE"));
		}
		if(theGenerateReportParam.getRetentionTime())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_RETENTION_TIME_TITLE"));
		}
		if(theGenerateReportParam.getPrecursorMZ())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);					
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PRECURSOR_M/Z_TITLE"));		
		}
		if(theGenerateReportParam.getIsPolarity())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_POLARITY_TITLE"));
		}
		if(theGenerateReportParam.getIsAdduct())		    
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ADDUCT_TITLE"));
		}
		if(theGenerateReportParam.getIsChargeState())		    
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CHARGE_TITLE"));
		}
		if(theGenerateReportParam.getPrecursorIntensity())		    
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PRECURSOR_INTENSITY_TITLE"));
		}
		if(theGenerateReportParam.getNormalizeAbundance())
		{
			if(theGenerateReportParam.getInternalStandardIntensity())
			{
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTERNAL_STANDARD_INTENSITY_TITLE"));
			}
			if(theGenerateReportParam.getNormalizedIntensity())
			{
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NORMALIZED_INTENSITY_TITLE"));
			}
			if(theGenerateReportParam.getRelativeQuantity())
			{
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_RELATIVE_QUANTITY_TITLE"));
			}
		}
		if(theGenerateReportParam.getIsotopicCluster() && aIntensityIsotopeClusterColSpan > 0 )				    	    
		{		
			if(theGenerateReportParam.getMOne())
			{
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+1_TITLE"));
			}			
			if(theGenerateReportParam.getMTwo())
			{
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+2_TITLE"));
			}
			if(theGenerateReportParam.getMThree())
			{		
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+3_TITLE"));				
			}
			if(theGenerateReportParam.getMFour())
			{		
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+4_TITLE"));				
			}
			if(theGenerateReportParam.getMFive())
			{		
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+5_TITLE"));				
			}
			if(theGenerateReportParam.getIncludeTotalIntensity())
			{
				aCell = aRow1.createCell(aColIndex++);
				aCell.setCellStyle(aColstyle);
				aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_TOTAL_INTENSITY_TITLE"));				
			}
       	}	
		
		// Galmetia 1 columns
		if (theGenerateReportParam.getGalmetiaID())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_ID_TITLE"));
		}
		if (theGenerateReportParam.getGalmetiaComposition())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_COMPOSITION_TITLE"));			
		}	
		if (theGenerateReportParam.getGalmetiaMass())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_MASS_TITLE"));			
		}
		if (theGenerateReportParam.getCarbohydrateMass())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CARBOHYDRATE_MASS_TITLE"));			
		}
		if (theGenerateReportParam.getGalmetiaSequence())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_SEQUENCE_TITLE"));			
		}
		// Written without a flag, matching the unconditional molecular formula count in the galmetia
		// span.
		aCell = aRow1.createCell(aColIndex++);
		aCell.setCellStyle(aColstyle);
		aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MOLECULAR_FORMULA_TITLE"));
		if (theGenerateReportParam.getNames())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);		
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NAME_TITLE"));
		}
		if (theGenerateReportParam.getClassItem())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);		
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CLASS_TITLE"));
		}
		if (theGenerateReportParam.getPathway())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);		
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PATHWAY_TITLE"));
		}
		if (theGenerateReportParam.getReaction())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);		
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_REACTION_TITLE"));
		}
		if (theGenerateReportParam.getEnzyme())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);		
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ENZYME_TITLE"));
		}
		if (theGenerateReportParam.getOtherDB())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);		
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_OTHER_DB_TITLE"));
		}	
						
		// Galmetia 2 columns
		if (theGenerateReportParam.getGalmetiaID())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_ID_TITLE"));
		}
		if (theGenerateReportParam.getGalmetiaComposition())
		{					    	
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_COMPOSITION_TITLE"));			    		
		}	
		if (theGenerateReportParam.getGalmetiaMass())
		{	
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_MASS_TITLE"));
		}
		if (theGenerateReportParam.getCarbohydrateMass())
		{	
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CARBOHYDRATE_MASS_TITLE"));			
		}
		if (theGenerateReportParam.getGalmetiaSequence())
		{		
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_SEQUENCE_TITLE"));			    													    		
		}
		aCell = aRow1.createCell(aColIndex++);
		aCell.setCellStyle(aColstyle);
		aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MOLECULAR_FORMULA_TITLE"));
		if (theGenerateReportParam.getNames())
		{
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NAME_TITLE"));
		}
		if (theGenerateReportParam.getClassItem())
		{
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CLASS_TITLE"));
		}
		if (theGenerateReportParam.getPathway())
		{
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PATHWAY_TITLE"));
		}
		if (theGenerateReportParam.getReaction())
		{
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_REACTION_TITLE"));
		}
		if (theGenerateReportParam.getEnzyme())
		{
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ENZYME_TITLE"));
		}
		if (theGenerateReportParam.getOtherDB())
		{
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_OTHER_DB_TITLE"));
		}
							
		if(theGenerateReportParam.getPepSeq())
		{
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_SEQUENCE_TITLE"));
		}
		if(theGenerateReportParam.getPepMass())
		{
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_MASS_TITLE"));
		}
		// Unconditional, matching the unconditional glycopeptide mass count in the peptide span.
		aCell = aRow1.createCell(aColIndex++);
		aCell.setCellStyle(aColstyle);					
		aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOPEPTIDE_MASS_TITLE"));
							
	    if(theGenerateReportParam.getThresholdPrecursorMZ())
	    {
	    	aCell = aRow1.createCell(aColIndex++);
	    	aCell.setCellStyle(aColstyle);					
	   	aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_THEORETICAL_PRECURSOR_M/Z_TITLE"));
	    		    
	    }
	    if(theGenerateReportParam.getSiteOfGlycosylation())
	    {
	        aCell = aRow1.createCell(aColIndex++);
	        aCell.setCellStyle(aColstyle);					
		aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOSYLATION_SITE_TITLE"));
	    }
							
		if(theGenerateReportParam.getPercentMatch())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);					
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SINGLE_GLYCOSIDIC_TITLE"));
									
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);					
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOSIDIC/GLYCOSIDIC_TITLE"));
									
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);					
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SINGLE_CROSS_RING_TITLE"));
						    		
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);					
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CROSS_RING/GLYCOSIDIC_TITLE"));
		}
		if(theGenerateReportParam.getPercentPeptideMatch())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);		
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_MATCH_TITLE"));	
		}
		    // Unconditional, matching the unconditional count on the span's last line.
		    aCell = aRow1.createCell(aColIndex++);
		    aCell.setCellStyle(aColstyle);					
		    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOPEPTIDE_MATCH_TITLE"));
		 // Rank-Score-Structure
				
		if(theGenerateReportParam.getGalmetiaRank())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);			
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_RANK_TITLE"));
		}
		if(theGenerateReportParam.getProximityScore())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);			
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PROXIMITY_SCORE_TITLE"));
		}
		// The search parameter column and the optional columns after it have no merged title above
		// them in the first row.
		aCell = aRow1.createCell(aColIndex++);
		aCell.setCellStyle(aColstyle);					
		aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SEARCH_PARAMETER_TITLE"));
		if(theGenerateReportParam.getIsAnnotatedPeaklist())
		{
			aCell = aRow1.createCell(aColIndex++);
			aCell.setCellStyle(aColstyle);					
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ANNOTATED_PEAKLIST_TITLE"));
		}
		if(theGenerateReportParam.getGalmetiaStructure())
		{
			// No increment: this is the last cell the row receives.
			aCell = aRow1.createCell(aColIndex);
			aCell.setCellStyle(aColstyle);					
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOPEPTIDE_STRUCTURE_TITLE"));
		}
		// Decrement Remaining Row Count
		--itsRemainingRowCount;
		++aRowIndex;
		
		// Creates the row just below the header, so getLastRowNum() points past the header when
		// this returns. The next new-file call then positions itself relative to that row.
		aRow1 = theSheet.createRow(aRowIndex);	
		
	}



}
