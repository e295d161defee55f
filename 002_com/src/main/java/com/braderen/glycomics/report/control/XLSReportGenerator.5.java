package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.product.data.MenuBundle;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Writes sheet headers for a report. It holds mutable per-instance and static counters, so one
 * instance is meant to be driven through a report from start to finish, in order.
 */
public class XLSReportGenerator {
    /**
     * Counts the files handled as new by this instance. It only ever grows, so it tells the first
     * file apart from later ones.
     */
    private int itsAcceptedProfilesCount;
    /**
     * Static, so every instance in the JVM shares and decrements it. It starts at 65525, a few
     * rows under the 65536-row limit of an HSSF sheet. While it still equals 65525, the sheet is
     * treated as empty and writing starts at row 0.
     */
    private static int itsRemainingRowCount = 65525;

    /*
     * Writes the merged group header row and the column title row of the main sheet,
     * then creates the row that follows them.
     */
    private void createColumnForMainSheet_GPQA(HSSFSheet theSheet, GenerateReportParam theGenerateReportParam, boolean isNewFile) {
        // Defaults to row 0. It stays 0 when isNewFile is false, so a call for a file that is not
        // new writes over the top of the sheet.
        int aRowIndex = 0;
        // For a new file, this picks where the header block starts and uses up one row of the
        // shared budget.
        if (isNewFile) {
            itsAcceptedProfilesCount++;
            // From the second accepted file on, when blank rows are requested, the header skips
            // one row past the last used row, leaving a gap. Example: last row 10 gives a header
            // at row 11.
            if (itsAcceptedProfilesCount > 1 && theGenerateReportParam.getInsertBlankRow()) {
                // Only the very first write, with the counter untouched, keeps row 0. After that,
                // position comes from getLastRowNum.
                if (itsRemainingRowCount != 65525) {
                    aRowIndex = theSheet.getLastRowNum() + 1;
                }
                itsRemainingRowCount--;
            } else {
                // Without the blank-row gap, the header starts at getLastRowNum itself. That is
                // the row created empty at the end of the previous call, so it gets reused rather
                // than skipped.
                if (itsRemainingRowCount != 65525) {
                    aRowIndex = theSheet.getLastRowNum();
                }
                itsRemainingRowCount--;
            }
        }
        // These spans count the columns under each group header in row 0. Each count must match
        // the number of titles written for that group in row 1, or the merged header cells fall
        // out of line with the titles.
        int aProfileInfoColSpan = 0;
        int aIntensityIsotopeClusterColSpan = 0;
        int aGalmetiaInfoColSpan = 0;
        int aPeptideInfoColSpan = 0;
        int aPercentageMatchColSpan = 0;
        int aGlycoPeptideRankScoreStructureColSpan = 0;
        // This is the file-name column, which is always present. The later unconditional increment
        // in this group is the charge column.
        aProfileInfoColSpan++;
        if (theGenerateReportParam.getMSLevel()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getRetentionTime()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getPrecursorMZ()) {
            aProfileInfoColSpan++;
        }
        aProfileInfoColSpan++;
        if (theGenerateReportParam.getPrecursorIntensity()) {
            aProfileInfoColSpan++;
        }
        // The three normalization columns count only when abundance normalization is on, matching
        // the nested checks in row 1.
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
        // Isotope cluster columns count only when the cluster option is on. The span can stay 0
        // even then, if no M+n or total option is set.
        if (theGenerateReportParam.getIsotopicCluster()) {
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
        // These are the galmetia ID and molecular formula columns. This span counts unconditionally,
        // while row 1 writes the galmetia ID title only when getGalmetiaID is true.
        aGalmetiaInfoColSpan++;
        if (theGenerateReportParam.getGalmetiaComposition()) {
            aGalmetiaInfoColSpan++;
        }
        if (theGenerateReportParam.getGalmetiaMass()) {
            aGalmetiaInfoColSpan++;
        }
        if (theGenerateReportParam.getCarbohydrateMass()) {
            aGalmetiaInfoColSpan++;
        }
        if (theGenerateReportParam.getGalmetiaSequence()) {
            aGalmetiaInfoColSpan++;
        }
        aGalmetiaInfoColSpan++;
        if (theGenerateReportParam.getNames()) {
            aGalmetiaInfoColSpan++;
        }
        if (theGenerateReportParam.getClassItem()) {
            aGalmetiaInfoColSpan++;
        }
        if (theGenerateReportParam.getPathway()) {
            aGalmetiaInfoColSpan++;
        }
        if (theGenerateReportParam.getReaction()) {
            aGalmetiaInfoColSpan++;
        }
        if (theGenerateReportParam.getEnzyme()) {
            aGalmetiaInfoColSpan++;
        }
        if (theGenerateReportParam.getOtherDB()) {
            aGalmetiaInfoColSpan++;
        }
        // The unconditional increment in this group is the glycopeptide mass column.
        if (theGenerateReportParam.getPepSeq()) {
            aPeptideInfoColSpan++;
        }
        if (theGenerateReportParam.getPepMass()) {
            aPeptideInfoColSpan++;
        }
        aPeptideInfoColSpan++;
        if (theGenerateReportParam.getThresholdPrecursorMZ()) {
            aPeptideInfoColSpan++;
        }
        if (theGenerateReportParam.getSiteOfGlycosylation()) {
            aPeptideInfoColSpan++;
        }
        if (theGenerateReportParam.getPercentMatch()) {
            // The percent-match option accounts for four fixed columns, matching the four titles
            // written together in row 1. The span is assigned rather than incremented, so it must
            // come before the increments that follow.
            aPercentageMatchColSpan = 4;
        }
        if (theGenerateReportParam.getPercentPeptideMatch()) {
            aPercentageMatchColSpan++;
        }
        // This is the glycopeptide match column, which is always present. Example: both percent
        // options on give 4 + 1 + 1 = 6.
        aPercentageMatchColSpan++;
        if (theGenerateReportParam.getGalmetiaRank()) {
            aGlycoPeptideRankScoreStructureColSpan++;
        }
        if (theGenerateReportParam.getProximityScore()) {
            aGlycoPeptideRankScoreStructureColSpan++;
        }
        // A new style and font are made on every call. HSSF workbooks have a limited number of
        // cell styles, so calling this many times for one workbook adds to that count.
        HSSFCellStyle aColstyle = theSheet.getWorkbook().createCellStyle();
        aColstyle.setFont(createBoldFont(theSheet.getWorkbook()));
        // createRow on an index that already exists replaces that row, which is what happens when
        // row 0 is reused as described above.
        HSSFRow aRow0 = theSheet.createRow(aRowIndex);
        aRow0.setHeight((short) 255);
        int aColIndex = 0;
        // The profile group is merged but gets no title cell. Its span is always at least 2, so
        // this check always passes.
        if (aProfileInfoColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aProfileInfoColSpan) - 1));
            aColIndex += aProfileInfoColSpan;
        }
        if (theGenerateReportParam.getIsotopicCluster()) {
            if (aIntensityIsotopeClusterColSpan > 0) {
                // Merges the columns from aColIndex to aColIndex + span - 1 and puts the title in
                // the first cell. Example: columns 7 and span 3 merge 7 to 9.
                theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aIntensityIsotopeClusterColSpan) - 1));
                HSSFCell aCell = aRow0.createCell(aColIndex);
                aColIndex++;
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTENSITY_TITLE"));
                // Together with the increment above, this moves aColIndex forward by exactly the
                // span. Example: 7 goes to 8, then to 8 + 3 - 1 = 10.
                aColIndex = (aColIndex + aIntensityIsotopeClusterColSpan) - 1;
            }
        }
        // The galmetia group is laid out twice, with the bundle title suffixed "1" and "2". This
        // matches the two copies of the galmetia title block written in row 1.
        if (aGalmetiaInfoColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aGalmetiaInfoColSpan) - 1));
            HSSFCell aCell = aRow0.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_TITLE") + "1");
            aColIndex = (aColIndex + aGalmetiaInfoColSpan) - 1;
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aGalmetiaInfoColSpan) - 1));
            aCell = aRow0.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_TITLE") + "2");
            aColIndex = (aColIndex + aGalmetiaInfoColSpan) - 1;
        }
        // The peptide group is merged with no title cell. Its span is at least 1 because of the
        // glycopeptide mass column.
        if (aPeptideInfoColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aPeptideInfoColSpan) - 1));
            aColIndex += aPeptideInfoColSpan;
        }
        // Always true, since the glycopeptide match column makes the span at least 1.
        if (aPercentageMatchColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aPercentageMatchColSpan) - 1));
            HSSFCell aCell = aRow0.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PERCENTAGE_MATCH_TITLE"));
            aColIndex = (aColIndex + aPercentageMatchColSpan) - 1;
        }
        // The rank and score group is merged without a title. It is skipped when neither rank nor
        // proximity score is chosen.
        if (aGlycoPeptideRankScoreStructureColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aGlycoPeptideRankScoreStructureColSpan) - 1));
            aColIndex += aGlycoPeptideRankScoreStructureColSpan;
        }
        // Each header row written uses one row of the shared budget: the group row here, the title
        // row further on.
        itsRemainingRowCount--;
        aRowIndex++;
        HSSFRow aRow1 = theSheet.createRow(aRowIndex);
        aRow1.setHeight((short) 255);
        aColIndex = 0;
        // Row 1 titles have to be written in the same group order as the spans above: profile,
        // isotope cluster, galmetia twice, peptide, percentage, and then rank and score.
        HSSFCell aCell = aRow1.createCell(aColIndex);
        aColIndex++;
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_FILE_NAME_TITLE"));
        if (theGenerateReportParam.getMSLevel()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MS_LEVEL_TITLE"));
        }
        if (theGenerateReportParam.getRetentionTime()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_RETENTION_TIME_TITLE"));
        }
        if (theGenerateReportParam.getPrecursorMZ()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PRECURSOR_M/Z_TITLE"));
        }
        aCell = aRow1.createCell(aColIndex);
        aColIndex++;
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CHARGE_TITLE"));
        if (theGenerateReportParam.getPrecursorIntensity()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PRECURSOR_INTENSITY_TITLE"));
        }
        if (theGenerateReportParam.getNormalizeAbundance()) {
            if (theGenerateReportParam.getInternalStandardIntensity()) {
                aCell = aRow1.createCell(aColIndex);
                aColIndex++;
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTERNAL_STANDARD_INTENSITY_TITLE"));
            }
            if (theGenerateReportParam.getNormalizedIntensity()) {
                aCell = aRow1.createCell(aColIndex);
                aColIndex++;
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NORMALIZED_INTENSITY_TITLE"));
            }
            if (theGenerateReportParam.getRelativeQuantity()) {
                aCell = aRow1.createCell(aColIndex);
                aColIndex++;
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_RELATIVE_QUANTITY_TITLE"));
            }
        }
        // The inner span check is redundant with the M+n flags, but it keeps row 1 from adding
        // cluster titles when row 0 merged no cluster group.
        if (theGenerateReportParam.getIsotopicCluster()) {
            if (aIntensityIsotopeClusterColSpan > 0) {
                if (theGenerateReportParam.getMOne()) {
                    aCell = aRow1.createCell(aColIndex);
                    aColIndex++;
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+1_TITLE"));
                }
                if (theGenerateReportParam.getMTwo()) {
                    aCell = aRow1.createCell(aColIndex);
                    aColIndex++;
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+2_TITLE"));
                }
                if (theGenerateReportParam.getMThree()) {
                    aCell = aRow1.createCell(aColIndex);
                    aColIndex++;
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+3_TITLE"));
                }
                if (theGenerateReportParam.getMFour()) {
                    aCell = aRow1.createCell(aColIndex);
                    aColIndex++;
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+4_TITLE"));
                }
                if (theGenerateReportParam.getMFive()) {
                    aCell = aRow1.createCell(aColIndex);
                    aColIndex++;
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+5_TITLE"));
                }
                if (theGenerateReportParam.getIncludeTotalIntensity()) {
                    aCell = aRow1.createCell(aColIndex);
                    aColIndex++;
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_TOTAL_INTENSITY_TITLE"));
                }
            }
        }
        // This starts the first of two identical galmetia title runs, one for each merged galmetia
        // group in row 0.
        if (theGenerateReportParam.getGalmetiaID()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_ID_TITLE"));
        }
        if (theGenerateReportParam.getGalmetiaComposition()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_COMPOSITION_TITLE"));
        }
        if (theGenerateReportParam.getGalmetiaMass()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_MASS_TITLE"));
        }
        if (theGenerateReportParam.getCarbohydrateMass()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CARBOHYDRATE_MASS_TITLE"));
        }
        if (theGenerateReportParam.getGalmetiaSequence()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_SEQUENCE_TITLE"));
        }
        aCell = aRow1.createCell(aColIndex);
        aColIndex++;
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MOLECULAR_FORMULA_TITLE"));
        if (theGenerateReportParam.getNames()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NAME_TITLE"));
        }
        if (theGenerateReportParam.getClassItem()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CLASS_TITLE"));
        }
        if (theGenerateReportParam.getPathway()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PATHWAY_TITLE"));
        }
        if (theGenerateReportParam.getReaction()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_REACTION_TITLE"));
        }
        if (theGenerateReportParam.getEnzyme()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ENZYME_TITLE"));
        }
        if (theGenerateReportParam.getOtherDB()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_OTHER_DB_TITLE"));
        }
        // This is the second galmetia title run, under the header with the "2" suffix.
        if (theGenerateReportParam.getGalmetiaID()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_ID_TITLE"));
        }
        if (theGenerateReportParam.getGalmetiaComposition()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_COMPOSITION_TITLE"));
        }
        if (theGenerateReportParam.getGalmetiaMass()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_MASS_TITLE"));
        }
        if (theGenerateReportParam.getCarbohydrateMass()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CARBOHYDRATE_MASS_TITLE"));
        }
        if (theGenerateReportParam.getGalmetiaSequence()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_SEQUENCE_TITLE"));
        }
        aCell = aRow1.createCell(aColIndex);
        aColIndex++;
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MOLECULAR_FORMULA_TITLE"));
        if (theGenerateReportParam.getNames()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NAME_TITLE"));
        }
        if (theGenerateReportParam.getClassItem()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CLASS_TITLE"));
        }
        if (theGenerateReportParam.getPathway()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PATHWAY_TITLE"));
        }
        if (theGenerateReportParam.getReaction()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_REACTION_TITLE"));
        }
        if (theGenerateReportParam.getEnzyme()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ENZYME_TITLE"));
        }
        if (theGenerateReportParam.getOtherDB()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_OTHER_DB_TITLE"));
        }
        if (theGenerateReportParam.getPepSeq()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_SEQUENCE_TITLE"));
        }
        if (theGenerateReportParam.getPepMass()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_MASS_TITLE"));
        }
        aCell = aRow1.createCell(aColIndex);
        aColIndex++;
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOPEPTIDE_MASS_TITLE"));
        if (theGenerateReportParam.getThresholdPrecursorMZ()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_THEORETICAL_PRECURSOR_M/Z_TITLE"));
        }
        if (theGenerateReportParam.getSiteOfGlycosylation()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOSYLATION_SITE_TITLE"));
        }
        // The four fragment-match titles are written together, one for each of the four columns
        // the span reserved for percent match.
        if (theGenerateReportParam.getPercentMatch()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SINGLE_GLYCOSIDIC_TITLE"));
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOSIDIC/GLYCOSIDIC_TITLE"));
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SINGLE_CROSS_RING_TITLE"));
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CROSS_RING/GLYCOSIDIC_TITLE"));
        }
        if (theGenerateReportParam.getPercentPeptideMatch()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_MATCH_TITLE"));
        }
        aCell = aRow1.createCell(aColIndex);
        aColIndex++;
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOPEPTIDE_MATCH_TITLE"));
        if (theGenerateReportParam.getGalmetiaRank()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_RANK_TITLE"));
        }
        if (theGenerateReportParam.getProximityScore()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PROXIMITY_SCORE_TITLE"));
        }
        // The search parameter, annotated peaklist and structure titles fall outside every span,
        // so no group header sits above them in row 0.
        aCell = aRow1.createCell(aColIndex);
        aColIndex++;
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SEARCH_PARAMETER_TITLE"));
        if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
            aCell = aRow1.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ANNOTATED_PEAKLIST_TITLE"));
        }
        if (theGenerateReportParam.getGalmetiaStructure()) {
            // This is the last title, so aColIndex is not advanced.
            aCell = aRow1.createCell(aColIndex);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOPEPTIDE_STRUCTURE_TITLE"));
        }
        // Creates the empty row after the titles and counts it against the budget. On the next
        // call without a blank row, getLastRowNum points at this row and the header is written
        // there.
        itsRemainingRowCount--;
        aRowIndex++;
        aRow1 = theSheet.createRow(aRowIndex);
    }
}
