package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.product.data.MenuBundle;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class XLSReportGenerator {
    private int itsAcceptedProfilesCount;
    /**
     * Shared by every instance and never reset here, so header placement depends on all earlier
     * calls in the same run. While it still holds its starting value, nothing has been written
     * yet, and the header goes to row 0.
     */
    private static int itsRemainingRowCount = 65525;

    /*
     * Builds the header rows of the main sheet, working out column spans from
     * the report parameters and writing the titles into the cells.
     */
    private void createColumnForMainSheet(HSSFSheet theSheet, GenerateReportParam theGenerateReportParam, boolean isNewFile) {
        int itsRowIndex = 0;
        if (isNewFile) {
            // Counts headers started for new files. The first one is never preceded by a blank
            // row, because the blank-row branch needs a count above 1.
            itsAcceptedProfilesCount++;
            if (itsAcceptedProfilesCount > 1 && theGenerateReportParam.getInsertBlankRow()) {
                // At the starting value the sheet is treated as empty and the header stays at row
                // 0.
                if (itsRemainingRowCount != 65525) {
                    // This method ends by creating an empty row below the titles, so
                    // getLastRowNum() may point at that unused row. Adding 1 leaves it blank as a
                    // separator between profiles.
                    itsRowIndex = theSheet.getLastRowNum() + 1;
                }
                // Every row placed on the sheet, blank or not, is taken off the shared counter.
                itsRemainingRowCount--;
            } else {
                if (itsRemainingRowCount != 65525) {
                    // Without a separator, the header starts on the last row reported by the
                    // sheet, which may be the empty row left by the previous call.
                    itsRowIndex = theSheet.getLastRowNum();
                }
                itsRemainingRowCount--;
            }
        }

        // Each span is the number of columns its group covers in the title row below. The merged
        // regions on the first row are sized from these, so a new optional column must be counted
        // here and titled below.
        int aProfileInfoColSpan = 0;
        int aIntensityIsotopeClusterColSpan = 0;
        int aGalmetiaIDCompMassSeqColSpan = 0;
        int aPercentageMatchColSpan = 0;
        int aGalmetiaRankScoreOtherInfoColSpan = 0;

        // For example, with only retention time and precursor m/z switched on, the span is 1 + 1 +
        // 1 + 1 = 4, so the group merges columns 0 to 3.
        aProfileInfoColSpan++; //for file name

        if (theGenerateReportParam.getRetentionTime()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getMSLevel()) {
            aProfileInfoColSpan++;
        }
        // Charge is always counted because its title is always written.
        aProfileInfoColSpan++; //for charge
        if (theGenerateReportParam.getPrecursorMZ()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getPrecursorIntensity()) {
            aProfileInfoColSpan++;
        }
        //for Normalize row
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

        //for Intensity or Isotopic Cluster column span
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

        // GalmetiaID Composition Mass Sequence Span
        aGalmetiaIDCompMassSeqColSpan++;
        if (theGenerateReportParam.getGalmetiaComposition()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getGalmetiaMass()) {
            aGalmetiaIDCompMassSeqColSpan++;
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
        // This always-counted column matches the molecular formula title, which is written without
        // a flag.
        aGalmetiaIDCompMassSeqColSpan++;

        if (theGenerateReportParam.getGalmetiaSequence()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }
        if (theGenerateReportParam.getPepSeq()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }

        if (theGenerateReportParam.getSiteOfGlycosylation()) {
            aGalmetiaIDCompMassSeqColSpan++;
        }

        if (theGenerateReportParam.getPercentMatch()) {
            // Fixed at 4 because the percent match flag writes four title cells.
            aPercentageMatchColSpan = 4;
        }
        if (theGenerateReportParam.getPercentPeptideMatch()) {
            aPercentageMatchColSpan++;
        }

        if (theGenerateReportParam.getGalmetiaRank()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
        }
        if (theGenerateReportParam.getProximityScore()) {
            aGalmetiaRankScoreOtherInfoColSpan++;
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

        // A new style and bold font are made on each call and shared by every title cell written
        // here.
        HSSFCellStyle aColstyle = theSheet.getWorkbook().createCellStyle();
        HSSFFont aBoldFont = createBoldFont(theSheet.getWorkbook());
        aColstyle.setFont(aBoldFont);
        HSSFRow aTempRow = theSheet.createRow(itsRowIndex);
        // POI row height is in twentieths of a point, so 255 is 12.75 points.
        aTempRow.setHeight((short) 255);
        int itsColumnIndex = 0;

        if (aProfileInfoColSpan > 0) {
            // The profile group is merged but gets no title text. The index moves past the whole
            // span so the next group starts right after it.
            theSheet.addMergedRegion(new CellRangeAddress(itsRowIndex, itsRowIndex, itsColumnIndex, (itsColumnIndex + aProfileInfoColSpan - 1)));
            itsColumnIndex += aProfileInfoColSpan;
        }
        if (theGenerateReportParam.getIsotopicCluster()) {
            if (aIntensityIsotopeClusterColSpan > 0) {
                theSheet.addMergedRegion(new CellRangeAddress(itsRowIndex, itsRowIndex, itsColumnIndex, (itsColumnIndex + aIntensityIsotopeClusterColSpan - 1)));
                // The title goes in the first cell of the merged range. Adding span - 1 afterwards
                // moves the index a net span columns. For example, span 3 starting at column 4
                // puts the title in column 4, and the next group starts at 7.
                HSSFCell aCell = aTempRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTENSITY_TITLE"));
                // Only runs when the span is above zero, so an empty isotopic cluster selection
                // adds no merged region and no title.
                itsColumnIndex = itsColumnIndex + aIntensityIsotopeClusterColSpan - 1;
            }
        }

        if (aGalmetiaIDCompMassSeqColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(itsRowIndex, itsRowIndex, itsColumnIndex, (itsColumnIndex + aGalmetiaIDCompMassSeqColSpan - 1)));
            itsColumnIndex += aGalmetiaIDCompMassSeqColSpan;
        }

        if (aPercentageMatchColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(itsRowIndex, itsRowIndex, itsColumnIndex, (itsColumnIndex + aPercentageMatchColSpan - 1)));
            HSSFCell aCell = aTempRow.createCell(itsColumnIndex++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PERCENTAGE_MATCH_TITLE"));
            itsColumnIndex = itsColumnIndex + aPercentageMatchColSpan - 1;
        }

        if (aGalmetiaRankScoreOtherInfoColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(itsRowIndex, itsRowIndex, itsColumnIndex, (itsColumnIndex + aGalmetiaRankScoreOtherInfoColSpan - 1)));
            // Only span - 1 is added, which leaves the index on the group's last column. That
            // value is not read again, because the index is reset to 0 for the title row.
            itsColumnIndex = itsColumnIndex + aGalmetiaRankScoreOtherInfoColSpan - 1;
        }
        // Accounts for the group row just created before moving down to the column title row.
        itsRemainingRowCount--;
        itsRowIndex++;

            // Titles are written left to right in the order the flags are checked here. Each
            // cell's position therefore depends on which earlier flags are on, not on a fixed
            // column.
            HSSFRow aRow = theSheet.createRow(itsRowIndex);
            aRow.setHeight((short) 255);
            itsColumnIndex = 0;
            // The file name title is always written and is always column 0.
            HSSFCell aCell = aRow.createCell(itsColumnIndex++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_FILE_NAME_TITLE"));

            if (theGenerateReportParam.getMSLevel()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MS_LEVEL_TITLE"));
            }

            if (theGenerateReportParam.getRetentionTime()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_RETENTION_TIME_TITLE"));
            }

            if (theGenerateReportParam.getPrecursorMZ()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PRECURSOR_M/Z_TITLE"));
            }
            // Written whether or not any flag is set, matching the charge column counted in the
            // span.
            aCell = aRow.createCell(itsColumnIndex++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CHARGE_TITLE"));

            if (theGenerateReportParam.getPrecursorIntensity()) {
                //Precursor Intensity
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PRECURSOR_INTENSITY_TITLE"));
            }
            if (theGenerateReportParam.getNormalizeAbundance()) {
                if (theGenerateReportParam.getInternalStandardIntensity()) {
                    aCell = aRow.createCell(itsColumnIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTERNAL_STANDARD_INTENSITY_TITLE"));
                }
                if (theGenerateReportParam.getNormalizedIntensity()) {
                    aCell = aRow.createCell(itsColumnIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NORMALIZED_INTENSITY_TITLE"));
                }
                if (theGenerateReportParam.getRelativeQuantity()) {
                    //Relative Quantity
                    aCell = aRow.createCell(itsColumnIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_RELATIVE_QUANTITY_TITLE"));
                }
            }

            if (theGenerateReportParam.getIsotopicCluster()) {
                //titles for Intensity or Isotopic Cluster columns
                if (aIntensityIsotopeClusterColSpan > 0) {
                    if (theGenerateReportParam.getMOne()) {
                        aCell = aRow.createCell(itsColumnIndex++);
                        aCell.setCellStyle(aColstyle);
                        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+1_TITLE"));
                    }
                    if (theGenerateReportParam.getMTwo()) {
                        aCell = aRow.createCell(itsColumnIndex++);
                        aCell.setCellStyle(aColstyle);
                        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+2_TITLE"));
                    }
                    if (theGenerateReportParam.getMThree()) {
                        aCell = aRow.createCell(itsColumnIndex++);
                        aCell.setCellStyle(aColstyle);
                        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+3_TITLE"));
                    }
                    if (theGenerateReportParam.getMFour()) {
                        aCell = aRow.createCell(itsColumnIndex++);
                        aCell.setCellStyle(aColstyle);
                        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+4_TITLE"));
                    }
                    if (theGenerateReportParam.getMFive()) {
                        aCell = aRow.createCell(itsColumnIndex++);
                        aCell.setCellStyle(aColstyle);
                        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_M+5_TITLE"));
                    }
                    if (theGenerateReportParam.getIncludeTotalIntensity()) {
                        aCell = aRow.createCell(itsColumnIndex++);
                        aCell.setCellStyle(aColstyle);
                        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_TOTAL_INTENSITY_TITLE"));
                    }
                }
            }
            if (theGenerateReportParam.getGalmetiaID()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_ID_TITLE"));
            }
            if (theGenerateReportParam.getGalmetiaComposition()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_COMPOSITION_TITLE"));
            }
            if (theGenerateReportParam.getGalmetiaMass()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_MASS_TITLE"));
            }
            if (theGenerateReportParam.getCarbohydrateMass()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CARBOHYDRATE_MASS_TITLE"));
            }
            if (theGenerateReportParam.getThresholdPrecursorMZ()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_THEORETICAL_PRECURSOR_M/Z_TITLE"));
            }
            if (theGenerateReportParam.getPepMass()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_MASS_TITLE"));
            }
            // Always written, between the mass columns and the sequence columns.
            aCell = aRow.createCell(itsColumnIndex++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_MOLECULAR_FORMULA_TITLE"));
            if (theGenerateReportParam.getGalmetiaSequence()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_SEQUENCE_TITLE"));
            }
            if (theGenerateReportParam.getPepSeq()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_SEQUENCE_TITLE"));
            }
            if (theGenerateReportParam.getSiteOfGlycosylation()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOSYLATION_SITE_TITLE"));
            }

            // These four titles are what the fixed span of 4 above accounts for. They must stay
            // together as a block.
            if (theGenerateReportParam.getPercentMatch()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SINGLE_GLYCOSIDIC_TITLE"));
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOSIDIC/GLYCOSIDIC_TITLE"));
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SINGLE_CROSS_RING_TITLE"));
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CROSS_RING/GLYCOSIDIC_TITLE"));
            }
            if (theGenerateReportParam.getPercentPeptideMatch()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PEPTIDE_MATCH_TITLE"));
            }

            if (theGenerateReportParam.getGalmetiaRank()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_RANK_TITLE"));
            }
            if (theGenerateReportParam.getProximityScore()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PROXIMITY_SCORE_TITLE"));
            }
            if (theGenerateReportParam.getNames()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_NAME_TITLE"));
            }

            if (theGenerateReportParam.getClassItem()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_CLASS_TITLE"));
            }

            if (theGenerateReportParam.getPathway()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PATHWAY_TITLE"));
            }

            if (theGenerateReportParam.getReaction()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_REACTION_TITLE"));
            }
            if (theGenerateReportParam.getEnzyme()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ENZYME_TITLE"));

            }
            if (theGenerateReportParam.getOtherDB()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_OTHER_DB_TITLE"));

            }
            // Search parameter and the columns after it are not part of any counted span, so they
            // sit to the right of every merged group.
            aCell = aRow.createCell(itsColumnIndex++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SEARCH_PARAMETER_TITLE"));

            if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ANNOTATED_PEAKLIST_TITLE"));
            }
            if (theGenerateReportParam.getGalmetiaStructure()) {
                // As the last possible title, the index is not advanced.
                aCell = aRow.createCell(itsColumnIndex);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_STRUCTURE_TITLE"));
            }
            // Accounts for the column title row.
            itsRemainingRowCount--;
            itsRowIndex++;
            // Leaves an empty row after the titles. A later header for a new file measures its
            // position from getLastRowNum(), so this row affects where that header lands.
            aRow = theSheet.createRow(itsRowIndex);
        }

}
