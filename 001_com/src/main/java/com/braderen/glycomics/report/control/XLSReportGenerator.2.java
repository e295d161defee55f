package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.product.data.MenuBundle;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Builds the two-row column header of the main report sheet in an HSSF workbook. The
 * accepted-profile count belongs to each instance, while the remaining-row count is static and
 * shared by all instances.
 */
public class XLSReportGenerator {

    private int itsAcceptedProfilesCount = 0;
    /**
     * Each header row written and each new-file start decrements this. It is also compared against
     * its start value to tell whether any row has been counted yet.
     */
    private static int itsRemainingRowCount = 65525;

    /**
     * Writes a master header row of merged group titles, then a sub header row with one bold cell
     * per enabled column, and leaves an empty row after them. When isNewFile is false, aRowIndex
     * stays 0, so the headers go to rows 0 and 1.
     */
    private void createColumnForMainSheet(HSSFSheet theSheet,
            GenerateReportParam theGenerateReportParam, boolean isNewFile) {
        int aRowIndex = 0;
        if (isNewFile) {
            itsAcceptedProfilesCount++;
            // The first accepted profile never gets the extra row, even when a blank row is
            // requested. Only profiles after it start one row further down.
            if (itsAcceptedProfilesCount > 1
                    && theGenerateReportParam.getInsertBlankRow()) {
                // The row counter is static, so this test looks at rows counted by every generator
                // in the JVM, not just this one. While the counter is still at its start value,
                // aRowIndex stays 0 and the header starts at the top row.
                if (itsRemainingRowCount != 65525) {
                    // This starts one past the sheet's current last row, one row lower than the
                    // other branch.
                    aRowIndex = theSheet.getLastRowNum() + 1;
                }
                // Both branches use up one row of the shared count, whatever offset they choose.
                itsRemainingRowCount--;
            } else {
                if (itsRemainingRowCount != 65525) {
                    // Without the blank-row option, the header reuses the index getLastRowNum()
                    // returns, so createRow below lands on the current last row rather than after
                    // it.
                    aRowIndex = theSheet.getLastRowNum();
                }
                itsRemainingRowCount--;
            }
        }

        // Each span is the number of sub-header columns its group takes in the sub header row. It
        // drives the width of the merged title cell above that group.
        int aProfileInfoColSpan = 0;
        int aIntensityIsotopeClusterColSpan = 0;
        int aGalmetiaIDCompMassSeqColSpan = 0;
        int aPercentageMatchColSpan = 0;
        int aGalmetiaRankScoreOtherInfoColSpan = 0;

        //To calculate column span for profile info
        aProfileInfoColSpan++; //File Name
        if (theGenerateReportParam.getRetentionTime()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getMSLevel()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getIsPolarity()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getIsAdduct()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getIsChargeState()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getPrecursorMZ()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getPrecursorIntensity()) {
            aProfileInfoColSpan++;
        }
        // These three only count under normalize abundance, the same nesting used when their cells
        // are written below.
        if (theGenerateReportParam.getNormalizeAbundance()) {
            if (theGenerateReportParam.getInternalStandardIntensity()) {
                aProfileInfoColSpan++;
            }
            if (theGenerateReportParam.getNormalizedIntensity()) {
                aProfileInfoColSpan++;
            }
            if (theGenerateReportParam.getRelativeQuantity()) {
                aProfileInfoColSpan++;
            }
        }

        //To calculate column span for intensity and isotopic cluster
        if (theGenerateReportParam.getIsotopicCluster()) {
            // M+1 to M+5 and total intensity only count inside isotopic cluster, the same gating
            // as the sub header cells.
            if (theGenerateReportParam.getMOne()) {
                aIntensityIsotopeClusterColSpan++;
            }
            if (theGenerateReportParam.getMTwo()) {
                aIntensityIsotopeClusterColSpan++;
            }
            if (theGenerateReportParam.getMThree()) {
                aIntensityIsotopeClusterColSpan++;
            }
            if (theGenerateReportParam.getMFour()) {
                aIntensityIsotopeClusterColSpan++;
            }
            if (theGenerateReportParam.getMFive()) {
                aIntensityIsotopeClusterColSpan++;
            }
            if (theGenerateReportParam.getIncludeTotalIntensity()) {
                aIntensityIsotopeClusterColSpan++;
            }
        }

        //To calculate the column span for Galmetia ID
        aGalmetiaIDCompMassSeqColSpan++; //Galmetia ID
        if (theGenerateReportParam.getGalmetiaComposition()) {
            aGalmetiaIDCompMassSeqColSpan++; //Galmetia Composition
        }
        if (theGenerateReportParam.getGalmetiaMass()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getTagName()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getMassShifts()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getNumberOfModifiedResidues()) {
            aGalmetiaIDCompMassSeqColSpan++; //Number of Modified Residues
        }
        if (theGenerateReportParam.getCarbohydrateMass()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getThresholdPrecursorMZ()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getPepMass()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        // Molecular Formula is always counted, just as its sub header cell is always written.
        aGalmetiaIDCompMassSeqColSpan++; //Molecular Formula
        if (theGenerateReportParam.getGalmetiaSequence()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getPepSeq()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getSiteOfGlycosylation()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }

        //To calculate the column span for % Match score
        if (theGenerateReportParam.getPercentMatch()) {
            // This assigns rather than increments because percent match always adds four columns
            // at once, matching the four cells written in the sub header. Peptide match then adds
            // one more, so peptide match alone gives a span of 1.
            aPercentageMatchColSpan = 4; //Glycosidic and cross ring match columns
        } 
        if (theGenerateReportParam.getPercentPeptideMatch()) {
            aPercentageMatchColSpan++; //Peptide Match
        }

        //To calculate the column span for galmetia rank and other info
        if (theGenerateReportParam.getGalmetiaRank()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
        }
        if (theGenerateReportParam.getProximityScore()) {
            aGalmetiaRankScoreOtherInfoColSpan++; //Proximity Score
        }

        if (theGenerateReportParam.getClassItem()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
        }
        if (theGenerateReportParam.getNames()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
        }
        if (theGenerateReportParam.getEnzyme()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
        }
        if (theGenerateReportParam.getReaction()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
        }
        if (theGenerateReportParam.getPathway()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
        }
        if (theGenerateReportParam.getOtherDB()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
        }
        //Style for column        
        HSSFCellStyle aColstyle = theSheet.getWorkbook().createCellStyle();
        // A single bold style is shared by every header cell created in this call.
        aColstyle.setFont(createBoldFont(theSheet.getWorkbook()));

        HSSFRow aRow0 = theSheet.createRow(aRowIndex);//Master column header      
        // Row height is given in twips, so 255 / 20 = 12.75 points.
        aRow0.setHeight((short) 255);
        int index = 0;
        
        if(aProfileInfoColSpan > 0){//merge profile info column
            // CellRangeAddress bounds are inclusive, hence the -1. For example, index 0 with span
            // 4 merges columns 0 to 3. The profile span is never below 1 because File Name is
            // always counted.
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aProfileInfoColSpan-1));
            index += aProfileInfoColSpan;
        }
        
        if (theGenerateReportParam.getIsotopicCluster()) {
            if(aIntensityIsotopeClusterColSpan > 0){//merge isotope intensity and cluster column  
                theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aIntensityIsotopeClusterColSpan-1));
                // Only the isotope and percent-match groups get a title cell in the master row.
                // The other merged regions stay without text.
                HSSFCell aCell = aRow0.createCell(index++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTENSITY_TITLE"));
                // createCell(index++) has already moved one column, so adding span - 1 advances
                // index by exactly the span in total. For example, with index 5 and span 3, the
                // cell goes at 5, index becomes 6, then 6 + 3 - 1 = 8 = 5 + 3.
                index = index + aIntensityIsotopeClusterColSpan -1;
            }                   
        }  
        if(aGalmetiaIDCompMassSeqColSpan > 0){//merge galmetia id comp and sequence column  
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aGalmetiaIDCompMassSeqColSpan-1));
            index += aGalmetiaIDCompMassSeqColSpan;
        }
        if(aPercentageMatchColSpan > 0){//merge percent match column  
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aPercentageMatchColSpan-1));
            HSSFCell aCell = aRow0.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PERCENTAGE_MATCH_TITLE"));
            index = index + aPercentageMatchColSpan -1;
        }
        if(aGalmetiaRankScoreOtherInfoColSpan > 0){//merge galmetia rank and other info column  
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aGalmetiaRankScoreOtherInfoColSpan-1));                 
            index =  index + aGalmetiaRankScoreOtherInfoColSpan -1;
        }
        // One count is taken for the master header row and one more below for the sub header. A
        // new-file call therefore uses three counts in total, and any other call uses two.
        itsRemainingRowCount--;
        aRowIndex++;
        HSSFRow aRow1 = theSheet.createRow(aRowIndex);//Sub column header
        aRow1.setHeight((short) 255);
        // The column index restarts for the sub header, so its cells line up under the merged
        // regions built above.
        index = 0;
        
        HSSFCell aCell = aRow1.createCell(index++);
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_FILE_NAME_TITLE"));//FILE NAME
        
        // The span totals above only count flags, so their order there does not matter. The order
        // of the cells in this row is what fixes each column's position. It differs from the
        // counting order, for example MS level before retention time.
        if (theGenerateReportParam.getMSLevel()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MS_LEVEL_TITLE"));
        }
        if (theGenerateReportParam.getRetentionTime()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_RETENTION_TIME_TITLE"));//RT
        }
        if (theGenerateReportParam.getPrecursorMZ()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PRECURSOR_M/Z_TITLE"));//[M/Z]PRECURSOR
        }
        if (theGenerateReportParam.getIsPolarity()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_POLARITY_TITLE"));//POLARITY
        }
        if (theGenerateReportParam.getIsAdduct()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ADDUCT_TITLE"));//ADDUCT
        }
        if (theGenerateReportParam.getIsChargeState()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CHARGE_TITLE"));//CHR
        }
        if (theGenerateReportParam.getPrecursorIntensity()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PRECURSOR_INTENSITY_TITLE"));//Precursor Intensity
        }
        if (theGenerateReportParam.getNormalizeAbundance()) {
            if (theGenerateReportParam.getInternalStandardIntensity()) {
                aCell = aRow1.createCell(index++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTERNAL_STANDARD_INTENSITY_TITLE"));//Internal Standard Intensity
            }
            if (theGenerateReportParam.getNormalizedIntensity()) {
                aCell = aRow1.createCell(index++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NORMALIZED_INTENSITY_TITLE"));//Normalized Intensity
            }
            if (theGenerateReportParam.getRelativeQuantity()) {
                aCell = aRow1.createCell(index++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_RELATIVE_QUANTITY_TITLE"));//Relative Quantity
            }
        }
        if (theGenerateReportParam.getIsotopicCluster()) {
            // If isotopic cluster is on but none of its sub-flags are set, the span is 0, and
            // neither a merged title nor any sub-columns are written.
            if(aIntensityIsotopeClusterColSpan > 0){
                if (theGenerateReportParam.getMOne()) {
                    aCell = aRow1.createCell(index++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+1_TITLE"));
                }
                if (theGenerateReportParam.getMTwo()) {
                    aCell = aRow1.createCell(index++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+2_TITLE"));
                }
                if (theGenerateReportParam.getMThree()) {
                    aCell = aRow1.createCell(index++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+3_TITLE"));
                }
                if (theGenerateReportParam.getMFour()) {
                    aCell = aRow1.createCell(index++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+4_TITLE"));
                }
                if (theGenerateReportParam.getMFive()) {
                    aCell = aRow1.createCell(index++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+5_TITLE"));
                }
                if (theGenerateReportParam.getIncludeTotalIntensity()) {
                    aCell = aRow1.createCell(index++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_TOTAL_INTENSITY_TITLE"));
                }
            }
        }
        if (theGenerateReportParam.getGalmetiaID()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_ID_TITLE"));//Galmetia ID
        }
        if (theGenerateReportParam.getGalmetiaComposition()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_COMPOSITION_TITLE"));//Composition
        }
        if (theGenerateReportParam.getGalmetiaMass()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_MASS_TITLE"));//Galmetia Mass
        }
        if (theGenerateReportParam.getTagName()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_TAG_NAME_TITLE"));//Tag Name
        }
        if (theGenerateReportParam.getMassShifts()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MASS_SHIFT_TITLE"));//Mass Shift
        }
        if (theGenerateReportParam.getNumberOfModifiedResidues()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NUMBER_OF_MODIFIED_RESIDUES_TITLE"));//Number Of Modified Residues
        }
        if (theGenerateReportParam.getCarbohydrateMass()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CARBOHYDRATE_MASS_TITLE"));//Carbohydrate Mass
        }
        if (theGenerateReportParam.getThresholdPrecursorMZ()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_THEORETICAL_PRECURSOR_M/Z_TITLE"));//Theoretical Precursor M/Z
        }
        if (theGenerateReportParam.getPepMass()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_MASS_TITLE"));//Peptide Mass
        }
        aCell = aRow1.createCell(index++);
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MOLECULAR_FORMULA_TITLE"));//Molecular Formula
        if (theGenerateReportParam.getGalmetiaSequence()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_SEQUENCE_TITLE"));//Galmetia Sequence
        }
        if (theGenerateReportParam.getPepSeq()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_SEQUENCE_TITLE"));//Peptide Sequence
        }
        if (theGenerateReportParam.getSiteOfGlycosylation()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOSYLATION_SITE_TITLE"));//Glycosylation site
        }
        if (theGenerateReportParam.getPercentMatch()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SINGLE_GLYCOSIDIC_TITLE"));//% Single Glycosidic Match
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOSIDIC/GLYCOSIDIC_TITLE"));//%  Glycosidic/Glycosidic match
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SINGLE_CROSS_RING_TITLE"));//%  Single cross ring Match
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CROSS_RING/GLYCOSIDIC_TITLE"));//% Cross ring/Glycosidic Match
        }
        if (theGenerateReportParam.getPercentPeptideMatch()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_MATCH_TITLE"));//% Peptide Match
        }
        
        if (theGenerateReportParam.getGalmetiaRank()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_RANK_TITLE"));//Galmetia Rank
        }
        if (theGenerateReportParam.getProximityScore()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PROXIMITY_SCORE_TITLE"));//Proximity Score
        }
        if (theGenerateReportParam.getNames()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NAME_TITLE"));//Name
        }
        if (theGenerateReportParam.getClassItem()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CLASS_TITLE"));//Class
        }
        if (theGenerateReportParam.getPathway()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PATHWAY_TITLE"));//Pathway
        }
        if (theGenerateReportParam.getReaction()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_REACTION_TITLE"));//Reaction
        }
        if (theGenerateReportParam.getEnzyme()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ENZYME_TITLE"));//Enzyme
        }
        if (theGenerateReportParam.getOtherDB()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_OTHER_DB_TITLE"));//Other DB
        }
        // Search parameters, annotated peaklist and galmetia structure are not counted in any span.
        // They sit to the right of the merged master regions and have no master title.
        aCell = aRow1.createCell(index++);
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SEARCH_PARAMETER_TITLE"));//Search parameters

        if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
            aCell = aRow1.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ANNOTATED_PEAKLIST_TITLE"));//Annotated peaklist
        }

        if (theGenerateReportParam.getGalmetiaStructure()) {
            // No increment here because this is the last column written in the row.
            aCell = aRow1.createCell(index);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_STRUCTURE_TITLE"));//Galmetia Structure 
        }
        itsRemainingRowCount--;
        aRowIndex++;
        // This creates an empty row just below the sub header, so getLastRowNum() then reports
        // that row. The offsets at the top of the next call are taken from it.
        aRow1 = theSheet.createRow(aRowIndex);
    }
    
}
