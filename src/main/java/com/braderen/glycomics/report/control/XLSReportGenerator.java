/*
 * Builds spreadsheet reports in the binary .xls format through Apache POI HSSF. One report lists
 * the galmetia matches of a single profile, and the other lists glycopeptide rows, each pairing
 * one peptide with up to two galmetia. Each public entry point takes the workbook's last sheet, or
 * creates the first one, and a private builder then appends a header block when the file or sheet
 * is new, followed by one row per result. The entry point then writes the whole workbook back to
 * the configured path. A static remaining-row counter is shared by every instance; when it runs
 * out, a link row is added and a new sheet with its own header continues the data. Per row, the
 * builders can also write a separate annotated peak-list workbook and embed a rendered structure
 * image.
 */
package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.util.CellRangeAddress;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.utility.Utility;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import java.text.DecimalFormat;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.MultipleGalmetiaPeptideCanvas;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.utility.ScreenImage;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.parser.data.PeptideInfo;
import java.util.HashMap;
import java.util.TreeMap;

public class XLSReportGenerator {
    
    private static final int MULTIPLICATION_FACTOR_FOR_IMAGE_WIDTH = 24;
    private static final int MULTIPLICATION_FACTOR_FOR_IMAGE_HEIGHT = 15;
    private static final int IMAGE_SIZE_FACTOR = 2;
    /**
     * Holds the stream only between opening and closing the output file inside one entry point. It
     * carries nothing from one call to the next.
     */
    private FileOutputStream itsFileOutputStream = null;
    private String itsFilePath;
    private TopFrame itsTopFrame;
    /**
     * Galmetia rows of the galmetia report, each cast to GalmetiaInfo. Only the first constructor
     * sets it; when it is null, createReport writes one no-result row for the profile instead of
     * data rows.
     */
    private ArrayList itsParsedList;
    /**
     * Only indexes 0 and 1 are read, so the list needs at least two entries. A non-empty index 0
     * gives a profile cell of the form index0@index1; otherwise index 1 is shown alone. The
     * glycopeptide report uses its profile-name argument instead of this list.
     */
    private List itsProfile_SheetNameList;
    /**
     * Source of MS level, retention time and precursor intensity. The intensity is read only when
     * this is non-null, but the MS level and retention time columns read it without a check, so
     * those options need a non-null value.
     */
    private DefaultParameter itsDefaultParameter;
    private StandardSearchParameters itsStandardSearchParameters;
    private String itsAdduct;
    private double itsAdductMass;
    private int itsIonMode;
    private int itsChargeState;
    private GalmetiaModule itsGalmetiaModule;
    private GPQCModule itsGPQCModule;
    /**
     * Profile number passed to every module lookup that maps galmetia numbers or peptide IDs to
     * this profile, and used as the first part of annotation file names.
     */
    private int itsHTPProfileNo;
    /**
     * Raised by a header builder each time it starts a new file. Once it exceeds 1 and the
     * blank-row option is on, the header begins one row lower, leaving a gap between profiles.
     * getAcceptedProfilesCount returns the updated value.
     */
    private int itsAcceptedProfilesCount;
    /**
     * Rows of the glycopeptide report, each cast to GPQCExportData; only the second constructor
     * sets it.
     */
    private List itsPepGlycansList;
    private static final int DEFAULT_ROW_HEIGHT = 255;
    public static final int ITS_TOTAL_ROW_COUNT = 65525;
    /**
     * Static, so every generator in the process shares one count of rows still free on the current
     * sheet. Each header row, each start-row step for a new file and each data row lowers it. A
     * value equal to ITS_TOTAL_ROW_COUNT is read as an untouched sheet, which makes header
     * builders start at row 0 instead of after existing rows.
     */
    private static int itsRemainingRowCount = ITS_TOTAL_ROW_COUNT;
    /**
     * Set to true when an entry point or a builder's up-front split creates a sheet; while true,
     * the builders write a header block even for a file that is not new. Nothing in this class
     * sets it back to false.
     */
    private boolean isNewSheet = false;
    /**
     * Path whose file name becomes the address of each row's search-parameters link; set it
     * through setSearchParameterPath before building a report.
     */
    private String itsSearchParameterPath = "";
    
    /** Constructor to initialize this class */
    public XLSReportGenerator(TopFrame theTopFrame, List theParsedList, String theFilePath, List theProfile_SheetNameList,
            DefaultParameter theDefaultParameter, String theAdduct, double theAdductMass, int theIonMode, 
            int theChargeState, StandardSearchParameters theStandardSearchParameters, int theProfileNo, int theAcceptedProfilesCount) {
        // Constructor for the galmetia report. It leaves itsGPQCModule and itsPepGlycansList
        // unset, so calling createGPQAHTP_XLSReport on such an instance writes at most a header
        // block.
        itsTopFrame = theTopFrame;
        itsParsedList = (ArrayList) theParsedList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        // The top frame must be non-null here, since its galmetia module is read at once.
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsHTPProfileNo = theProfileNo;
        itsAcceptedProfilesCount = theAcceptedProfilesCount;
    }
    
    /**
     * Constructor for the glycopeptide report. The adduct fields stay unset, because that report
     * reads adduct mass, charge and ion mode from the search parameters when it computes the
     * theoretical m/z. It also fetches the GPQC module, which that report needs for peptide, site,
     * score and match lookups, and it leaves itsParsedList null.
     */
    public XLSReportGenerator(TopFrame theTopFrame, List thePepGlycansList, String theFilePath, List theProfile_SheetNameList,
            DefaultParameter theDefaultParameter, int theChargeState, StandardSearchParameters theStandardSearchParameters
            , int theProfileNo, int theAcceptedProfilesCount) {
        itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsChargeState = theChargeState;
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsGPQCModule = itsTopFrame.getGPQCModule();
        itsHTPProfileNo = theProfileNo;
        itsAcceptedProfilesCount = theAcceptedProfilesCount;
    }

    /** Method which creates Galmetia Report */
    public void createGalmetiaHTP_XLSReport(HSSFWorkbook theWorkbook, String theProfileName,
            GenerateReportParam theGenerateReportParam,
            String theFileType, MonoisotopeCorrectionInfo theCorrectionInfoObj, boolean isNewFile) {
        try {
            HSSFSheet aSheet = null;
            // An empty workbook gets its first sheet, named from the XLS_SHEET bundle value with
            // the suffix _1, and is flagged as new so that a header is written. Otherwise rows
            // continue on the last sheet, where a previous call or a continuation split left off.
            if (theWorkbook.getNumberOfSheets() == 0) {
                aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));
                isNewSheet = true;
            } else {
                aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
            }
            createReport(aSheet, theProfileName, theGenerateReportParam,theFileType, theCorrectionInfoObj, isNewFile);
            // The whole workbook is written to itsFilePath after each profile, replacing what the
            // file held before. Any exception, whether from building rows or from I/O, is printed
            // and not rethrown, so the caller cannot tell whether the file was written.
            itsFileOutputStream = new FileOutputStream(itsFilePath);
            theWorkbook.write(itsFileOutputStream);
            itsFileOutputStream.close();
        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }
    
    /** Method which creates GPQA Report */
    public void createGPQAHTP_XLSReport(HSSFWorkbook theWorkbook, String theProfileName,
            GenerateReportParam theGenerateReportParam,
            String theFileType, String theSelectedGalmetiaParametersString,
            MonoisotopeCorrectionInfo theCorrectionInfoObj,boolean isNewFile) {
        try {
            HSSFSheet aSheet = null;
            // Same sheet selection as the galmetia report: first sheet on an empty workbook, else
            // the last one.
            if (theWorkbook.getNumberOfSheets() == 0) {
                aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));
                isNewSheet = true;
            } else {
                aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
            }
            // The glycopeptide builder also receives the selected galmetia parameter string, and
            // it passes that string to every galmetia info lookup.
            createGPQAReport(aSheet, theProfileName, theGenerateReportParam,theFileType, theSelectedGalmetiaParametersString, theCorrectionInfoObj, isNewFile);
            // The builder catches its own exceptions, so the file is written here even when
            // building stopped part way, and the rows already filled are kept.
            itsFileOutputStream = new FileOutputStream(itsFilePath);
            theWorkbook.write(itsFileOutputStream);
            itsFileOutputStream.close();
        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }

    /*
     * Builds the header rows of the main sheet, working out column spans from
     * the report parameters and writing the titles into the cells.
     */
    private void createColumnForMainSheet(HSSFSheet theSheet, GenerateReportParam theGenerateReportParam, boolean isNewFile) {
        // Header start row. It stays 0 on a continuation sheet, or while the remaining-row counter
        // still equals ITS_TOTAL_ROW_COUNT, which means nothing has been written to the sheet yet.
        int itsRowIndex = 0;
        if (isNewFile) {
            itsAcceptedProfilesCount++;
            // Example: the previous profile left its trailing empty row at index 40. With blank
            // rows on, for the second or a later accepted profile, the header starts at 41 and row
            // 40 stays as a gap. Otherwise it starts at 40 and reuses that empty row. Either
            // branch takes one row off the counter.
            if (itsAcceptedProfilesCount > 1 && theGenerateReportParam.getInsertBlankRow()) {
                if (itsRemainingRowCount != 65525) {
                    itsRowIndex = theSheet.getLastRowNum() + 1;
                }
                itsRemainingRowCount--;
            } else {
                if (itsRemainingRowCount != 65525) {
                    itsRowIndex = theSheet.getLastRowNum();
                }
                itsRemainingRowCount--;
            }
        }

        // Each span is the column count of one group in the merged row 0. The titles written into
        // row 1 must follow the same groups, in the same order and with the same totals, or the
        // merged regions no longer sit over their columns.
        int aProfileInfoColSpan = 0;
        int aIntensityIsotopeClusterColSpan = 0;
        int aGalmetiaIDCompMassSeqColSpan = 0;
        int aPercentageMatchColSpan = 0;
        int aGalmetiaRankScoreOtherInfoColSpan = 0;

        aProfileInfoColSpan++; //for file name

        if (theGenerateReportParam.getRetentionTime()) {
            aProfileInfoColSpan++;
        }
        if (theGenerateReportParam.getMSLevel()) {
            aProfileInfoColSpan++;
        }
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
        // Counts the molecular formula column. The title row and every data row write that column
        // regardless of the options.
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

        // Percent match fills four columns, one per match type, so the span is set to 4 rather
        // than incremented. The percent peptide match option then adds a fifth; with both options
        // on the span is 5.
        if (theGenerateReportParam.getPercentMatch()) {
            aPercentageMatchColSpan = 4;
        }
        if (theGenerateReportParam.getPercentPeptideMatch()) {
            aPercentageMatchColSpan++;
        }

        // The rank-score group takes one column for each enabled item among rank, proximity score,
        // class, names, enzyme, reaction, pathway and other DB. With none enabled, no merged
        // region is added for it.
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

        // One bold style is created per header block and shared by every title cell in both header
        // rows.
        HSSFCellStyle aColstyle = theSheet.getWorkbook().createCellStyle();
        HSSFFont aBoldFont = createBoldFont(theSheet.getWorkbook());
        aColstyle.setFont(aBoldFont);
        HSSFRow aTempRow = theSheet.createRow(itsRowIndex);
        aTempRow.setHeight((short) DEFAULT_ROW_HEIGHT);
        int itsColumnIndex = 0;

        // The profile-info and galmetia groups are merged but get no title in row 0; only the
        // intensity and percentage groups are labelled.
        if (aProfileInfoColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(itsRowIndex, itsRowIndex, itsColumnIndex, (itsColumnIndex + aProfileInfoColSpan - 1)));
            itsColumnIndex += aProfileInfoColSpan;
        }
        if (theGenerateReportParam.getIsotopicCluster()) {
            // Example: with a profile span of 5 and an intensity span of 3, the merge covers
            // columns 5 to 7 and the title goes into column 5. The index then moves to 6, and then
            // to 6 + 3 - 1 = 8, the first column after the group.
            if (aIntensityIsotopeClusterColSpan > 0) {
                theSheet.addMergedRegion(new CellRangeAddress(itsRowIndex, itsRowIndex, itsColumnIndex, (itsColumnIndex + aIntensityIsotopeClusterColSpan - 1)));
                HSSFCell aCell = aTempRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTENSITY_TITLE"));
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
            itsColumnIndex = itsColumnIndex + aGalmetiaRankScoreOtherInfoColSpan - 1;
        }
        // Row 0 counts against the sheet's remaining rows like any data row.
        itsRemainingRowCount--;
        itsRowIndex++;

            // Row 1 holds one bold title per column, in the order createReport writes the cells of
            // each data row.
            HSSFRow aRow = theSheet.createRow(itsRowIndex);
            aRow.setHeight((short) DEFAULT_ROW_HEIGHT);
            itsColumnIndex = 0;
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
            // The charge title is always written, matching the unconditional charge cell in every
            // data row.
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
            // The search-parameters title is always written, because every data row gets the
            // search-parameters link cell.
            aCell = aRow.createCell(itsColumnIndex++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_SEARCH_PARAMETER_TITLE"));

            if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
                aCell = aRow.createCell(itsColumnIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_ANNOTATED_PEAKLIST_TITLE"));
            }
            // The structure title takes the last column, so the index is not advanced. In data
            // rows the picture is anchored at the same column position.
            if (theGenerateReportParam.getGalmetiaStructure()) {
                aCell = aRow.createCell(itsColumnIndex);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_STRUCTURE_TITLE"));
            }
            // After the title row, an empty row is created at the next index. createReport finds
            // it through getLastRowNum and writes the first data row into it.
            itsRemainingRowCount--;
            itsRowIndex++;
            aRow = theSheet.createRow(itsRowIndex);
        }
	
	/**
	 * Appends one profile's galmetia rows to the sheet. It may first move to a new sheet, writes a
	 * header block for a new file or sheet, and then fills one row per GalmetiaInfo in header
	 * column order. When itsParsedList is null it writes a single no-result row instead. The sheet
	 * variable is reassigned on every split, so later steps always work on the current sheet.
	 */
	private void createReport(HSSFSheet theSheet, String theProfileName, GenerateReportParam theGenerateReportParam, String theFileType, MonoisotopeCorrectionInfo theCorrectionInfoObj, boolean isNewFile){
		
		int aRowIndex = 0;
		int aColIndex = 0;
		
		// Check if the records exceed the rows left in this sheet; if yes, create a new sheet
		// and continue the xls data in that
		if((itsRemainingRowCount < 65525) && (itsParsedList != null) && (itsParsedList.size() > itsRemainingRowCount)){

			// Example: with 100 rows left and 150 results, the profile starts on a new sheet. The
			// link cell goes two rows below the last row, in column index 5, and points at A1 of
			// the sheet about to be created. That sheet's name is predicted as the current sheet
			// count plus one, which matches the name it is given just below.
			HSSFRow aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
			HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
			alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1)+"'!A1");
			HSSFCell aCell = aRow.createCell(5);
			aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
			aCell.setHyperlink(alink);
			// Resetting the counter to ITS_TOTAL_ROW_COUNT also makes the header builder place the
			// header at row 0 of the new sheet.
			itsRemainingRowCount = 65525;
			theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET")+"_"+
					(theSheet.getWorkbook().getNumberOfSheets()+1));
			isNewSheet = true;
		} 
		
		if(isNewFile || isNewSheet){
			createColumnForMainSheet(theSheet, theGenerateReportParam, isNewFile);
		}
		
		// Data starts on the sheet's last row. That row is the empty row left by the header
		// builder or by the previous profile's last data row.
		aRowIndex = theSheet.getLastRowNum();
		
		// +++++++common info to write in the xls file+++++++++++++
		
		// charge state
		int aChargeState 					= itsChargeState;
		// Precursor m/z
		double aPrecursorMbyZ 				= itsStandardSearchParameters.getParentIon();
		double aNormalizedIntensity 		= 0.0;
		// Precursor m/z comes from the search parameters and is formatted once, then written as
		// text in every row.
		String aPrecursorMbyZStr 			= String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
		float aPrecursorIntensity 			= 0.0f;
		
		if(itsDefaultParameter != null){
			aPrecursorIntensity 			= itsDefaultParameter.getPrecursorIntensity();
		}
		
		// A negative intensity is clamped to 0. Every intensity-derived column treats 0 as no
		// value and writes a blank cell.
		if(aPrecursorIntensity < 0.0f){
			aPrecursorIntensity 			= 0;
		}
		
		// peptideParameter object from standardSearchParameter object
		PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter() ;
		// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		HSSFRow aRow = theSheet.createRow(aRowIndex);
		// ---------------------------------------------------------------------
		HSSFFont aFont 		= theSheet.getWorkbook().createFont();
		HSSFFont aColorFont = theSheet.getWorkbook().createFont();
		HSSFFont aSuperFont = theSheet.getWorkbook().createFont();
		// ---------------------------------------------------------------------
		if(itsParsedList != null){
			int aProfileGalmetiaID 			= -1;
			GalmetiaInfo aGalmetiaInfo 			= null;
			double aGalmetiaMass 				= 0.0;
			double aPeptideMatch 			= 0.0;
			String aGlyca 					= "";
			// list containing isotopic cluster intensities
			List aIsotopeClusterIntensityList = null; 

			// Each pass writes one complete row. Every branch below writes a cell even when it has
			// no value, which keeps the columns under their titles.
			for(int i = 0; i < itsParsedList.size(); i++){
				
				// Entries are cast to GalmetiaInfo, so the list must hold only that type.
				aGalmetiaInfo = (GalmetiaInfo)itsParsedList.get(i);
				HSSFCell aCell;
				// profile
				if(itsProfile_SheetNameList.get(0) != null && itsProfile_SheetNameList.get(0).toString().length() > 0) {
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(itsProfile_SheetNameList.get(0) + "@" + itsProfile_SheetNameList.get(1));
				}
				else {
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(itsProfile_SheetNameList.get(1)+"");
				}

				// MS level is written only when it is positive; 0 or less gives a blank cell. The
				// retention time below is blank when it trims to nothing.
				if(theGenerateReportParam.getMSLevel()){
					if(itsDefaultParameter.getMSLevel() > 0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(itsDefaultParameter.getMSLevel()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				if(theGenerateReportParam.getRetentionTime()){
					if(itsDefaultParameter.getRetentionTime().trim().length() > 0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(itsDefaultParameter.getRetentionTime()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				// Precursor m/z
				if(theGenerateReportParam.getPrecursorMZ()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aPrecursorMbyZStr+"");
				}
				// Charge state
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(aChargeState+"");

				// Precursor intensity
				if(theGenerateReportParam.getPrecursorIntensity()){
					if(aPrecursorIntensity > 0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aPrecursorIntensity+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				
				if(theGenerateReportParam.getNormalizeAbundance()){
					// intensity of the internal std table
					if(theGenerateReportParam.getInternalStandardIntensity()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(theGenerateReportParam.getAbundanceValue()+"");
					}
					if(theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity()){
						if(aPrecursorIntensity > 0){
							// Normalized intensity is precursor intensity divided by the
							// internal-standard abundance, and relative quantity multiplies that
							// by the amount value. Example: intensity 5000 and abundance 2000 give
							// 2.5, and with amount 4 the relative quantity is 10.0. The division
							// is floating point, so an abundance of 0 yields Infinity instead of
							// an exception.
							aNormalizedIntensity = aPrecursorIntensity/theGenerateReportParam.getAbundanceValue();
						}else{
							aNormalizedIntensity = 0.0;
						}
						
						if(theGenerateReportParam.getNormalizedIntensity()){
							if(aPrecursorIntensity > 0){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aNormalizedIntensity+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getRelativeQuantity()){
							if(aPrecursorIntensity > 0){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue((aNormalizedIntensity* theGenerateReportParam.getAmountValue())+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
					}
				}

				if(theGenerateReportParam.getIsotopicCluster()){
					// Isotope intensities are written only when correction info is present and the
					// file type equals the THERMO_RAW_FILES bundle value. In any other case, each
					// enabled column gets a blank cell, so the row keeps its width.
					if((theCorrectionInfoObj != null) && (theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))){
						aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();

						if(theGenerateReportParam.getMOne()){
							// List index k feeds the M+k column, and index 0 is never written.
							// Example: a three-entry list fills M+1 and M+2, while any enabled M+3
							// to M+5 columns come out blank.
							if(aIsotopeClusterIntensityList.size() > 1){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(1)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getMTwo()){
							if(aIsotopeClusterIntensityList.size() > 2){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(2)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getMThree()){
							if(aIsotopeClusterIntensityList.size() > 3){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(3)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getMFour()){
							if(aIsotopeClusterIntensityList.size() > 4){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(4)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getMFive()){
							if(aIsotopeClusterIntensityList.size() > 5){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(5)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						// Total intensity is taken from the correction object, not summed from the
						// list.
						if(theGenerateReportParam.getIncludeTotalIntensity()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");
						}
					}else{
						if(theGenerateReportParam.getMOne()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getMTwo()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getMThree()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getMFour()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getMFive()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getIncludeTotalIntensity()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
				}

				// Galmetia ID
				if(theGenerateReportParam.getGalmetiaID()){
					// Galmetia ID and composition come straight from the parsed GalmetiaInfo. Mass
					// suffix, formula, peptide match and the annotation file go through the
					// profile galmetia ID looked up below.
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getGalmetiaID()+"");
				}
				
				// Galmetia Composition
				if(theGenerateReportParam.getGalmetiaComposition()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getComposition()+"");
				}
				
				// The profile galmetia ID is looked up once per row because the mass suffix,
				// chemical formula, peptide match and annotation file all key on it rather than on
				// the galmetia number.
				aProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aGalmetiaInfo.getGalmetiaNo());
				
				// Galmetia mass
				if(theGenerateReportParam.getGalmetiaMass()){ 
					// Any non-empty getFuncNodes text is appended directly after the nine-digit
					// formatted mass in the same text cell. Without it, the cell holds the mass
					// alone.
					aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
					aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());
					if(!aGlyca.equals("")) {
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaMass + aGlyca + "");
					}
					else {
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaMass+"");
					}
				}
				// Carbohydrate mass
				if(theGenerateReportParam.getCarbohydrateMass()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getCompMass()+"");
				}
				// Threshold for Precursor m/z
				if(theGenerateReportParam.getThresholdPrecursorMZ()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getParentIonMbyZ()+"");
				}
				// Peptide mass 
				// 1st chk if the peptideMass exists. If so, then in that case write the pep mass from peptideParameter object. If not, then go for the else block.
				if(theGenerateReportParam.getPepMass()){
					// Peptide mass falls back in this order: the peptide parameter's mass when it
					// is positive, then the reducing-end terminal mass when the selected reducing
					// terminal is Peptide in any case, and otherwise a blank cell.
					if(aPeptideParameter.getPeptideMass() > 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aPeptideParameter.getPeptideMass()+"");
					}else if(itsStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide")){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(itsStandardSearchParameters.getReducingEndTerminalMass_UI()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				// Chemical formula
				HSSFRichTextString aChemicalFormula = new HSSFRichTextString(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aProfileGalmetiaID)+"");
				aCell = aRow.createCell(aColIndex++);
				aChemicalFormula = Utility.getScriptedChemicalFormula( aFont, aChemicalFormula );
				aCell.setCellValue(aChemicalFormula);
				
				// Galmetia sequence
				if(theGenerateReportParam.getGalmetiaSequence()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getGalmetiaSeq()+"");
				}
				
				// Peptide sequence
				// 1st chk whether peptideSeq is present or not for the Report..if so, add to the Excel report, else dont.
				if(theGenerateReportParam.getPepSeq()){
					// The sequence appears only when the peptide parameter has one and its site of
					// glycosylation is not -1. The rich text then carries modification
					// superscripts and a red site, built by getPepSeqWithModifications.
					if(!aPeptideParameter.getPeptideSeq().equals("") && aPeptideParameter.getSiteOfGlycosylation() != -1){
						aCell = aRow.createCell(aColIndex++);
						HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aPeptideParameter.getPeptideSeq()+"");
						if(aPeptideParameter.getPeptideSeq() != null && !aPeptideParameter.getPeptideSeq().isEmpty()) {
							aPeptideSequence = getPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont);
						}
						
						aCell.setCellValue(aPeptideSequence);
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				
				// SGP
				// 1st chk whether the site of Glycosylation exists for that peptide...If so, then add it to the report
				if(theGenerateReportParam.getSiteOfGlycosylation()){
					// A site of 0 or more is written as a number; -1 gives a blank cell.
					if(aPeptideParameter.getSiteOfGlycosylation() > -1){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aPeptideParameter.getSiteOfGlycosylation()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				
				// Percent match
				if(theGenerateReportParam.getPercentMatch()){
					// A negative match value is shown as N/A, while 0 is written as 0.0. The four
					// cells follow the title order: SG, GG, SC, then CG.
					if(aGalmetiaInfo.getSGMatch() >= 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaInfo.getSGMatch()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("N/A");
					}
					
					if(aGalmetiaInfo.getGGMatch() >= 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaInfo.getGGMatch()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("N/A");
					}
					
					if(aGalmetiaInfo.getSCMatch() >= 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaInfo.getSCMatch()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("N/A");
					}
					
					if(aGalmetiaInfo.getCGMatch() >= 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaInfo.getCGMatch()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("N/A");
					}
					
				}
				
				// Percent Match for Peptide
				if(theGenerateReportParam.getPercentPeptideMatch()){
					// Peptide match is only looked up for glycopeptide searches. Other searches
					// write a blank so the column still lines up.
					if(itsStandardSearchParameters.getIsGlycoPepSearch()) {
						aPeptideMatch = itsGalmetiaModule.getPeptideMatch(aProfileGalmetiaID);
						if(aPeptideMatch >= 0.0){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aPeptideMatch+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("N/A");
						}
					}
					else {
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				
				// Galmetia rank
				if(theGenerateReportParam.getGalmetiaRank()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getScore()+"");
				}
				
				// Proximity score
				if(theGenerateReportParam.getProximityScore()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getP_Score()+"");
				}
				
				// Names
				if(theGenerateReportParam.getNames()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getName()+"");
				}
				
				// Class
				if(theGenerateReportParam.getClassItem()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getGalmetiaClass()+"");
				}
				
				// Pathways
				if(theGenerateReportParam.getPathway()){
					aCell = aRow.createCell(aColIndex++);
					// Pathway, reaction, enzyme and other DB names are read from nested info
					// objects, which must be non-null whenever their option is on.
					aCell.setCellValue(aGalmetiaInfo.getPathwayInfo().getName()+"");
				}
				
				// Reaction
				if(theGenerateReportParam.getReaction()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getReactionInfo().getName()+"");
				}
				
				// Enzyme
				if(theGenerateReportParam.getEnzyme()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getEnzymeInfo().getName()+"");
				}
				
				// Other DB
				if(theGenerateReportParam.getOtherDB()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getOtherDBInfo().getName()+"");
				}
				
				// *****************************CREATING LINK TO THE SEARCH PARAMETERS FILE**************************************
				// Search Parameters
				HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);
				// hyperlink to the file holding the search parameters, referenced by its file name
				File aSearchParameterFilePath = new File(itsSearchParameterPath);
				// Only the file name, without its folder, is stored as the link address. A failure
				// here is printed, and the link cell is still written.
				try{
					aFile_link.setAddress(aSearchParameterFilePath.getName());
				}catch(Exception theEx){
					theEx.printStackTrace();
				}
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
				aCell.setHyperlink(aFile_link);
			
				// Annotated Peaklist
				if(theGenerateReportParam.getIsAnnotatedPeaklist()){
					// Search type 1 writes the single-galmetia annotation workbook, with -1 for
					// the second galmetia and for the peptide. The returned file name is joined
					// under the annotation folder name to form a relative link, so an empty name
					// leaves the link pointing at the folder itself.
					String aFormatedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
					// Write the annotation file and link to it from the report
					
					String aFilePath = writeAnnotationFileforAnnotationFragments(
							aProfileGalmetiaID,
							-1,
							-1,
							aFormatedProfileName,
							aGalmetiaInfo.getGalmetiaID(),
							itsHTPProfileNo,
							theGenerateReportParam,
							itsStandardSearchParameters,
							1,
							null);
					
					aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);
					aFile_link.setAddress(FileBundle.getValue("ANNOTATION_FOLDER")+System.getProperty("file.separator")+aFilePath);
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue("Annotated Peaklist");
					aCell.setHyperlink(aFile_link);
				}
				
				// Galmetia structure as an image, scaled by the chosen image size; a glycan without a
				// structure (getImage gives null) gets its row without a picture
				BufferedImage aImage = theGenerateReportParam.getGalmetiaStructure() ? getImage(aGalmetiaInfo.getGalmetiaID(), theGenerateReportParam) : null;
				// A null image, from a disabled option or a failed render, leaves the row at its
				// normal height without a picture.
				if(aImage != null){
					ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();
					// The height grows by imageSize times ten percent and is then multiplied by 15
					// to give the row height. Example: a 100-pixel image with size 3 gives 100 +
					// 3000/100 = 130, and then 1950. Integer division drops fractions, and a
					// product above 32767 does not fit the short range of the cast.
					int aImageHeight = aImage.getHeight() + (aImage.getHeight() * theGenerateReportParam.getImageSize()*10) / 100;
					aImageHeight *= 15;
					aRow.setHeight((short) (aImageHeight));
					
					try {
						// The image is encoded as JPEG into memory, and the bytes are added to the
						// workbook, so no temporary file is involved. If encoding fails, the error
						// is printed and the row keeps its enlarged height without a picture.
						ImageIO.write(aImage,"jpg",aArrayOutputStream);
						aArrayOutputStream.flush();
						byte[] imageInByte = aArrayOutputStream.toByteArray();
						aArrayOutputStream.close();

						// The anchor is the single cell in the column after the last written cell,
						// on the current row. The resize then scales the picture by 1 +
						// imageSize/10, for example 1.3 for size 3, which matches the row's height
						// growth.
						HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
						aClientAnchor.setCol1(aColIndex);
						aClientAnchor.setRow1(aRowIndex);
						aClientAnchor.setCol2(aColIndex);
						aClientAnchor.setRow2(aRowIndex);
						aClientAnchor.setAnchorType(3);

						// 5 = JPEG picture type
						int aImageIndex = theSheet.getWorkbook().addPicture(imageInByte, 5);
						Drawing aDrawingPatriarch = theSheet.createDrawingPatriarch();
						Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
						aPict.resize(1 + (theGenerateReportParam.getImageSize()/10.0));

					} catch (IOException theEx) {
						theEx.printStackTrace();
					}
				}

				// Formula cells in the whole workbook are evaluated again after every row.
				HSSFFormulaEvaluator.evaluateAllFormulaCells(theSheet.getWorkbook());
				
				// Every written column is autosized after each row, so widths follow the widest
				// content seen so far. The picture column lies beyond this range.
				for(int j = 0; j<aColIndex; j++) theSheet.autoSizeColumn(j);
				
				aRowIndex++;
				aColIndex = 0;
				// Each data row lowers the shared counter; at zero the current sheet is full.
				itsRemainingRowCount--;
				
				// When the counter reaches zero mid-profile, a continuation link is added and a
				// new sheet is created. Its header is written with isNewFile false, so it starts
				// at row 0 and the accepted-profile count is not raised. Writing then resumes on
				// the empty row the header left.
				if(itsRemainingRowCount==0)
				{
					aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
					HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
					alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1)+"'!A1");
					aCell = aRow.createCell(5);
					aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
					aCell.setHyperlink(alink);
					itsRemainingRowCount = 65525;
					theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET")+"_"+
							(theSheet.getWorkbook().getNumberOfSheets()+1));
									
					createColumnForMainSheet(theSheet, theGenerateReportParam, false);
					aRowIndex = theSheet.getLastRowNum();
				}
				
				// Each row ends by creating the next empty row, so the sheet always ends in one.
				// The next profile begins on that row or one row below it.
				aRow = theSheet.createRow(aRowIndex);
			}
		}else{
			// No-result row. It has the same columns as a data row and is mostly blank, with the
			// message in the galmetia ID column and the search-parameters link still present.
			HSSFCell aCell;
			// profile info
			if(itsProfile_SheetNameList.get(0) != null && itsProfile_SheetNameList.get(0).toString().length() > 0) {
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(itsProfile_SheetNameList.get(0) + "@" + itsProfile_SheetNameList.get(1));
			}
			else {
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(itsProfile_SheetNameList.get(1)+"");
			}

			// MS LEVEL
			if(theGenerateReportParam.getMSLevel()){
				if(itsDefaultParameter.getMSLevel() > 0){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(itsDefaultParameter.getMSLevel()+"");
				}else{
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue("");
				}
			}
			// RETENTION TIME
			if(theGenerateReportParam.getRetentionTime()){
				if(itsDefaultParameter.getRetentionTime().trim().length() > 0){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(itsDefaultParameter.getRetentionTime()+"");
				}else{
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue("");
				}
			}
			// PRECURSOR M/Z
			if(theGenerateReportParam.getPrecursorMZ()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(aPrecursorMbyZStr+"");
			}
			// CHARGE
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(aChargeState+"");
			// PRECURSOR INTENSITY
			if(theGenerateReportParam.getPrecursorIntensity()){
				if(aPrecursorIntensity > 0){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aPrecursorIntensity+"");
				}else{
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue("");
				}
			}
			// NORMALIZE ABUNDANCE
			if(theGenerateReportParam.getNormalizeAbundance()){
				// Internal standard intensity
				if(theGenerateReportParam.getInternalStandardIntensity()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(theGenerateReportParam.getAbundanceValue()+"");
				}
				// Normalized intensity & relative quantity
				if(theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity()){
					if(aPrecursorIntensity > 0){
						aNormalizedIntensity = aPrecursorIntensity/theGenerateReportParam.getAbundanceValue();
					}else{
						aNormalizedIntensity = 0.0;
					}
					// Normalized intensity
					if(theGenerateReportParam.getNormalizedIntensity()){
						if(aPrecursorIntensity > 0){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aNormalizedIntensity+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					// Relative quantity
					if(theGenerateReportParam.getRelativeQuantity()){
						if(aPrecursorIntensity > 0){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue((aNormalizedIntensity* theGenerateReportParam.getAmountValue())+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
				}
			}
			// Isotopic cluster includes m/z, total intensity column etc
			if(theGenerateReportParam.getIsotopicCluster()){
				// Same rule as in the data rows: list values only for the THERMO_RAW_FILES type
				// with correction info present, and blanks otherwise.
				if((theCorrectionInfoObj != null) && (theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))){
					// list containing isotopic cluster intensities
					List aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList(); 

					if(theGenerateReportParam.getMOne()){
						if(aIsotopeClusterIntensityList.size() > 1){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(1)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getMTwo()){
						if(aIsotopeClusterIntensityList.size() > 2){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(2)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getMThree()){
						if(aIsotopeClusterIntensityList.size() > 3){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(3)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getMFour()){
						if(aIsotopeClusterIntensityList.size() > 4){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(4)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getMFive()){
						if(aIsotopeClusterIntensityList.size() > 5){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(5)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getIncludeTotalIntensity()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");
					}
				}else{
					if(theGenerateReportParam.getMOne()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getMTwo()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getMThree()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getMFour()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getMFive()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getIncludeTotalIntensity()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
			}
			// Galmetia ID
			if(theGenerateReportParam.getGalmetiaID()){
			// The "no result" message goes into the galmetia ID column in red bold, so it stands out
			// among the blank cells.
			aColorFont.setColor(HSSFFont.COLOR_RED);
			aColorFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			HSSFRichTextString aGalmetiaID = new HSSFRichTextString(MSGBundle.getValue("NO_RESULT_FOUND"));
			aGalmetiaID.applyFont(aColorFont);
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(aGalmetiaID);
			}
			// Galmetia Composition
			if(theGenerateReportParam.getGalmetiaComposition()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Galmetia mass
			if(theGenerateReportParam.getGalmetiaMass()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Carbohydrate mass
			if(theGenerateReportParam.getCarbohydrateMass()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Threshold mass
			if(theGenerateReportParam.getThresholdPrecursorMZ()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Peptide mass
			if(theGenerateReportParam.getPepMass()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Chemical formula
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue("");
			// Galmetia sequence
			if(theGenerateReportParam.getGalmetiaSequence()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Peptide sequence
			if(theGenerateReportParam.getPepSeq()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// SGP
			if(theGenerateReportParam.getSiteOfGlycosylation()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Percent match takes four columns
			if(theGenerateReportParam.getPercentMatch()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Percent Matched Peptide
			if(theGenerateReportParam.getPercentPeptideMatch()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Rank
			if(theGenerateReportParam.getGalmetiaRank()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Proximity score
			if(theGenerateReportParam.getProximityScore()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Names
			if(theGenerateReportParam.getNames()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Class
			if(theGenerateReportParam.getClassItem()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Pathways
			if(theGenerateReportParam.getPathway()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Reaction
			if(theGenerateReportParam.getReaction()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Enzyme
			if(theGenerateReportParam.getEnzyme()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Other DB
			if(theGenerateReportParam.getOtherDB()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Search Parameters
			HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);
			// hyperlink to the file holding the search parameters, referenced by its file name
			File aSearchParameterFilePath = new File(itsSearchParameterPath);
			try{
				aFile_link.setAddress(aSearchParameterFilePath.getName());
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
			aCell.setHyperlink(aFile_link);
			// Annotated peaklist
			if(theGenerateReportParam.getIsAnnotatedPeaklist()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Galmetia structure
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue("");

			// A trailing empty row is created, as in the data path, so the next profile starts
			// from it.
			aRowIndex++;
			aRow = theSheet.createRow(aRowIndex);
		}
	}
    
    /**
   	 * This method is used to create header columns and its respective contents in the main sheet 
   	 * @param theSheet
   	 * @param theProfileName
     * @param theGenerateReportParam
     * @param theFileType
   	 * @param theSelectedGalmetiaParametersString
   	 * @param theCorrectionInfoObj
     * @param isNewFile
   	 */
    private void createGPQAReport( HSSFSheet  theSheet,                                 
                                   String     theProfileName,
                                   GenerateReportParam           theGenerateReportParam,
                                   String     theFileType,
                                   String     theSelectedGalmetiaParametersString,
                                   MonoisotopeCorrectionInfo  theCorrectionInfoObj,
                                 boolean isNewFile)
    {
     // Same up-front split as in createReport, measured against the glycopeptide list. If the rows
     // left on a used sheet cannot hold the whole list, the profile starts on a new sheet.
     if(itsRemainingRowCount<65525 && itsPepGlycansList != null && itsPepGlycansList.size()>itsRemainingRowCount){
 		
 		HSSFRow aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
 		HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
 	    alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1)+"'!A1");
 	    HSSFCell aCell = aRow.createCell(5);
 	    aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
 	    aCell.setHyperlink(alink);
 		
 	    itsRemainingRowCount = 65525;
 		theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1));
 		isNewSheet = true;
 		}
 	 // The header builder for this report lays out two galmetia blocks per row.
 	 if(isNewFile || isNewSheet){
      	createColumnForMainSheet_GPQA(theSheet,theGenerateReportParam,isNewFile);
      	
      }
      int        aRowIndex            = theSheet.getLastRowNum();
      int aChargeState = itsChargeState;
      double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
      String aPrecursorMbyZStr = "";
      double aNormalizedIntensity = 0;
      aPrecursorMbyZStr           = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
      float aPrecursorIntensity = 0.0f;
      // The pattern ###.### is used for proximity scores and allows at most three decimals.
      DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("###.###");

      if(itsDefaultParameter!=null) {
    	  aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
      }
      
      if(aPrecursorIntensity<0.0f)
      {
    	  aPrecursorIntensity = 0.0f;
      }
      List aIsotopeClusterIntensityList = null;
      HSSFRow    aRow                 = theSheet.createRow(aRowIndex);
      int        aColIndex            = 0;
      theSheet.getWorkbook().createFont();
      HSSFFont aColorFont = theSheet.getWorkbook().createFont();
      HSSFFont aSuperFont = theSheet.getWorkbook().createFont();
      
      try
      {
          // A null or empty list adds no data row, not even a no-result row, although a header
          // block may already have been written.
          if(itsPepGlycansList != null && itsPepGlycansList.size()>0){
          int aProfilePepID = -1;
          int aPeptideProfileGalmetiaID1 = -1;
          int aPeptideProfileGalmetiaID2 = -1;
          int aGSiteCount = -1;
          String aTempString = "";
          String aGlyca  = "";
          String aGlycopeptideMass ="";
          String aFormattedProfileName = "";
          // The search-parameters file is resolved once, and its name is reused for every row's
          // link.
          File aSearchParameterFilePath = new File(itsSearchParameterPath);
          boolean isGalmetia1Exists = false;
          boolean isGalmetia2Exists = false;
          
          double aGalmetiaMass        = 0.0;
          double aMatchValue        = 0.0;
          GPQCExportData aGPQCExportData = null;
          GalmetiaInfo aPeptideProfileGalmetiaInfo1 = null;
          GalmetiaInfo aPeptideProfileGalmetiaInfo2 = null;
          GPQCPeptideInfo aGPQCPeptideInfo = null;
          GPQCGalmetiaInfo aGPQCGalmetiaInfo = null;
          List aPepPercentMatch = null;
          List aGSiteList = null;
          
          HSSFFont aFont = theSheet.getWorkbook().createFont();
          
        	  // Each GPQCExportData gives one row: a profile peptide ID and up to two profile
        	  // galmetia IDs, where -1 marks an empty site.
        	  for(int i=0; i<itsPepGlycansList.size(); i++){
        		  aGPQCExportData = (GPQCExportData) itsPepGlycansList.get(i);
        		  aProfilePepID = aGPQCExportData.getProfilePeptideId();
        		  aPeptideProfileGalmetiaID1 = aGPQCExportData.getProfileGalmetiaId1();
        		  aPeptideProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2();
        		  
        		// Both galmetia infos are looked up before the -1 checks below, whether or not
        		// their site is filled.
        		aPeptideProfileGalmetiaInfo1 = itsGalmetiaModule.getGalmetiaInfo(aPeptideProfileGalmetiaID1, theSelectedGalmetiaParametersString, theGenerateReportParam);
      		  	aPeptideProfileGalmetiaInfo2 = itsGalmetiaModule.getGalmetiaInfo(aPeptideProfileGalmetiaID2, theSelectedGalmetiaParametersString, theGenerateReportParam);
        		  
      		  	// Peptide info supplies the sequence and mass. The GPQC galmetia info supplies the
      		  	// rank and combined scores for this peptide and galmetia pair.
      		  	aGPQCPeptideInfo = itsGPQCModule.getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
      		  	aGPQCGalmetiaInfo = itsGPQCModule.getGPQCPeptideGalmetiaInfo(itsHTPProfileNo,aProfilePepID , aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2);
      		  	// A galmetia ID of -1 means that glycosylation site is empty. The site count is
      		  	// therefore 0, 1 or 2 and is passed on to the glycopeptide mass calculation.
      		  	aGSiteCount = 0;
      		  	if (aPeptideProfileGalmetiaID1 != -1)  {
      		  		isGalmetia1Exists = true;
      		  		aGSiteCount = aGSiteCount+1;
      		  	}else{
      		  		isGalmetia1Exists = false;
      		  	}
      		  	if(aPeptideProfileGalmetiaID2 != -1)  { 
      		  		isGalmetia2Exists = true;
      		  		aGSiteCount = aGSiteCount+1;
      		  	}else{
      		  		isGalmetia2Exists = false;
      		  	}
      		  	
        		// The first column holds the profile-name argument, not the profile and sheet name
        		// list used by the galmetia report.
        		HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellValue(theProfileName);
                
                if(theGenerateReportParam.getMSLevel()){
                	if(itsDefaultParameter.getMSLevel()>0){
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue(itsDefaultParameter.getMSLevel()+"");
                	}else{
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue("");
                	}
                }
                
                if(theGenerateReportParam.getRetentionTime()){
                	if(itsDefaultParameter.getRetentionTime().trim().length()>0){
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue(itsDefaultParameter.getRetentionTime()+"");
                	}else{
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue("");
                	}
                }
                
                if(theGenerateReportParam.getPrecursorMZ()){
                	aCell       = aRow.createCell(aColIndex++);
                	aCell.setCellValue(aPrecursorMbyZStr+"");
                }

                aCell = aRow.createCell(aColIndex++);
                aCell.setCellValue(aChargeState+"");
                if(theGenerateReportParam.getPrecursorIntensity()) {
	                if(aPrecursorIntensity>0.0f) {
	                	aCell = aRow.createCell(aColIndex++);
		                aCell.setCellValue(aPrecursorIntensity+"");
	                } else {
	                	aCell = aRow.createCell(aColIndex++);
	                	aCell.setCellValue("");
	                }
                }
                if(theGenerateReportParam.getNormalizeAbundance()){
                    if(theGenerateReportParam.getInternalStandardIntensity()){
                    	aCell = aRow.createCell(aColIndex++);
                    	aCell.setCellValue(theGenerateReportParam.getAbundanceValue()+"");
                    }
                    if(theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity()){
                    	if(aPrecursorIntensity>0.0f){
                        	aNormalizedIntensity = aPrecursorIntensity/theGenerateReportParam.getAbundanceValue();
                        }else{
                        	aNormalizedIntensity = 0;
                        }
                    	if(theGenerateReportParam.getNormalizedIntensity()) {
	                    	if(aPrecursorIntensity>0.0f){
	                        	aCell = aRow.createCell(aColIndex++);
	                        	aCell.setCellValue(aNormalizedIntensity+"");
	                        } else {
	                        	aCell = aRow.createCell(aColIndex++);
	                        	aCell.setCellValue("");
	                        }	
                    	}
                        if(theGenerateReportParam.getRelativeQuantity()) {
	                        if(aPrecursorIntensity>0.0f){
	                        	aCell = aRow.createCell(aColIndex++);
	                        	aCell.setCellValue((aNormalizedIntensity*theGenerateReportParam.getAmountValue())+"");
	                        }  else{
	                        	aCell = aRow.createCell(aColIndex++);
	                        	aCell.setCellValue("");
	                        }
                        }
                    }
                }
                  
                // Isotope columns follow the same rule as in createReport.
                if(theGenerateReportParam.getIsotopicCluster()) {
	                if(theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
	            		aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();
	                	if(theGenerateReportParam.getMOne()){
	                		if(aIsotopeClusterIntensityList.size()>1){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(1)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getMTwo()){ 
	                		if(aIsotopeClusterIntensityList.size()>2){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(2)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getMThree()){
	                		if(aIsotopeClusterIntensityList.size()>3){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(3)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getMFour()){ 
	                		if(aIsotopeClusterIntensityList.size()>4){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(4)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getMFive()){
	                		if(aIsotopeClusterIntensityList.size()>5){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(5)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getIncludeTotalIntensity()) {
	                		aCell = aRow.createCell(aColIndex++);
	            	    	aCell.setCellValue(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");                	    	
	            	    } 

	                	
	                } else {
	                	if(theGenerateReportParam.getMOne()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getMTwo()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getMThree()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getMFour()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getMFive()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getIncludeTotalIntensity()) {
	                		aCell = aRow.createCell(aColIndex++);
	            	    	aCell.setCellValue("");
	            	    }
	                }
                }
                
                // Each galmetia block writes the same enabled columns whether its site is filled
                // or empty. Galmetia 2 therefore always starts at the same column and lines up
                // under the second title run.
                if(isGalmetia1Exists){
		                if(theGenerateReportParam.getGalmetiaID()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaID()+"");
		                }
		                if(theGenerateReportParam.getGalmetiaComposition()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getComposition()+"");
		                }

		                
		                // The galmetia mass cell holds the nine-digit mass followed by any text from
		                // getFuncNodes, appended directly after the number.
		                if(theGenerateReportParam.getGalmetiaMass()) {
		                	aGlyca = itsGalmetiaModule.getFuncNodes(aPeptideProfileGalmetiaID1);
		                	
		                	
		                	aGalmetiaMass        = Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1.getMass());
		                	if(!aGlyca.equals("")) {
		                		aCell = aRow.createCell(aColIndex++);
		                		aCell.setCellValue(aGalmetiaMass+""+aGlyca);
		                	}else {
		                		aCell = aRow.createCell(aColIndex++);
		                		aCell.setCellValue(aGalmetiaMass+"");
		                	}
		                }
		                
		                if(theGenerateReportParam.getCarbohydrateMass()){
		                	aCell = aRow.createCell(aColIndex++);
	                    	aCell.setCellValue(Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1.getCompMass())+"");
		                }
		                if(theGenerateReportParam.getGalmetiaSequence()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaSeq()+"");
		                }
		                
	                // The chemical formula column has no report option. It is always written, for
	                // both galmetia sites, and the empty-site branches write a blank cell in its
	                // place.
	                HSSFRichTextString aChemicalFormula = new HSSFRichTextString(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aPeptideProfileGalmetiaID1)+"");	                
		                aCell = aRow.createCell(aColIndex++);
	                	aChemicalFormula =Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);
	                	aCell.setCellValue(aChemicalFormula);

		                if(theGenerateReportParam.getNames()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getName()+"");
		                }

		                if(theGenerateReportParam.getClassItem()){
		                    aCell = aRow.createCell(aColIndex++);
		                    aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaClass()+"");
		                }

		                if(theGenerateReportParam.getPathway()){
		                	aCell = aRow.createCell(aColIndex++);
    	                    aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getPathwayInfo().getName()+"");
		                }
		                if(theGenerateReportParam.getReaction()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getReactionInfo().getName()+"");          		                    
		                }
		                if(theGenerateReportParam.getEnzyme()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getEnzymeInfo().getName()+"");  		                    
		                }
		                if(theGenerateReportParam.getOtherDB()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getOtherDBInfo().getName()+"");                  
		                } 
                }else{
                	if(theGenerateReportParam.getGalmetiaID()){
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getGalmetiaComposition()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
                		
		                if(theGenerateReportParam.getGalmetiaMass()) {
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
		                
		                if(theGenerateReportParam.getCarbohydrateMass()){
		                	aCell = aRow.createCell(aColIndex++);
	                    	aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getGalmetiaSequence()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
		                
		                aCell = aRow.createCell(aColIndex++);
	                	aCell.setCellValue("");

		                if(theGenerateReportParam.getNames()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }

		                if(theGenerateReportParam.getClassItem()){
		                    aCell = aRow.createCell(aColIndex++);
		                    aCell.setCellValue("");
		                }

		                if(theGenerateReportParam.getPathway()){
		                	aCell = aRow.createCell(aColIndex++);
    	                    aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getReaction()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");          		                    
		                }
		                if(theGenerateReportParam.getEnzyme()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");  		                    
		                }
		                if(theGenerateReportParam.getOtherDB()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");                  
		                } 
                }
                	if(isGalmetia2Exists){
		                if(theGenerateReportParam.getGalmetiaID()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaID()+"");
		                }
		                if(theGenerateReportParam.getGalmetiaComposition()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getComposition()+"");
		                }

		                
		                if(theGenerateReportParam.getGalmetiaMass()) {
		                	aGlyca = itsGalmetiaModule.getFuncNodes(aPeptideProfileGalmetiaID2);
		                	
		                	
		                	aGalmetiaMass        = Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2.getMass());
		                	if(!aGlyca.equals("")) {
		                		aCell = aRow.createCell(aColIndex++);
		                		aCell.setCellValue(aGalmetiaMass+""+aGlyca);
		                	}else {
		                		aCell = aRow.createCell(aColIndex++);
		                		aCell.setCellValue(aGalmetiaMass+"");
		                	}
		                }
		                
		                if(theGenerateReportParam.getCarbohydrateMass()){
		                	aCell = aRow.createCell(aColIndex++);
	                    	aCell.setCellValue(Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2.getCompMass())+"");
		                }
		                if(theGenerateReportParam.getGalmetiaSequence()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaSeq()+"");
		                }
		                
	                HSSFRichTextString aChemicalFormula = new HSSFRichTextString(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aPeptideProfileGalmetiaID2)+"");
	                	               
		                aCell = aRow.createCell(aColIndex++);
	                	aChemicalFormula =Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);
	                	aCell.setCellValue(aChemicalFormula);

		                if(theGenerateReportParam.getNames()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getName()+"");
		                }

		                if(theGenerateReportParam.getClassItem()){
		                    aCell = aRow.createCell(aColIndex++);
		                    aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaClass()+"");
		                }

		                if(theGenerateReportParam.getPathway()){
		                	aCell = aRow.createCell(aColIndex++);
    	                    aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getPathwayInfo().getName()+"");
		                }
		                if(theGenerateReportParam.getReaction()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getReactionInfo().getName()+"");          		                    
		                }
		                if(theGenerateReportParam.getEnzyme()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getEnzymeInfo().getName()+"");  		                    
		                }
		                if(theGenerateReportParam.getOtherDB()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getOtherDBInfo().getName()+"");                  
		                } 
                	}else{
                		if(theGenerateReportParam.getGalmetiaID()){
                			aCell = aRow.createCell(aColIndex++);
                			aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getGalmetiaComposition()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
                		
		                if(theGenerateReportParam.getGalmetiaMass()) {
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
		                
		                if(theGenerateReportParam.getCarbohydrateMass()){
		                	aCell = aRow.createCell(aColIndex++);
	                    	aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getGalmetiaSequence()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
		                
		                aCell = aRow.createCell(aColIndex++);
	                	aCell.setCellValue("");

		                if(theGenerateReportParam.getNames()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }

		                if(theGenerateReportParam.getClassItem()){
		                    aCell = aRow.createCell(aColIndex++);
		                    aCell.setCellValue("");
		                }

		                if(theGenerateReportParam.getPathway()){
		                	aCell = aRow.createCell(aColIndex++);
    	                    aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getReaction()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");          		                    
		                }
		                if(theGenerateReportParam.getEnzyme()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");  		                    
		                }
		                if(theGenerateReportParam.getOtherDB()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");                  
		                } 
                		
                		
                	}
                  
                  // The peptide block follows both galmetia blocks, as in the header's peptide
                  // group, and the GPQC peptide info must be non-null here. The sequence is
                  // rebuilt with modifications and site colouring by
                  // getGPQCPepSeqWithModifications.
                  if(theGenerateReportParam.getPepSeq()) {
                	  aCell = aRow.createCell(aColIndex++);
	                  HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aGPQCPeptideInfo.getSequence());
	                  aPeptideSequence =getGPQCPepSeqWithModifications(aPeptideSequence,aColorFont,aSuperFont,aProfilePepID); 
	                  aCell.setCellValue(aPeptideSequence);
                  }
                  if(theGenerateReportParam.getPepMass()){
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue(aGPQCPeptideInfo.getPeptideMass()+"");
                  }
                 
                  
                  aGlycopeptideMass = "";
                  // With substituents included, the glycopeptide mass uses the full galmetia mass.
                  // Otherwise it uses the composition mass. Both galmetia infos are passed every
                  // time, and the site count tells the mass calculation how many of them apply.
                  if(itsStandardSearchParameters.getIsSubstituentToBeIncluded()){
                	  aGlycopeptideMass = itsGPQCModule.getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),aPeptideProfileGalmetiaInfo1.getMass(),aPeptideProfileGalmetiaInfo2.getMass(),aGSiteCount);
                  }else{
                	  aGlycopeptideMass = itsGPQCModule.getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),aPeptideProfileGalmetiaInfo1.getCompMass(),aPeptideProfileGalmetiaInfo2.getCompMass(),aGSiteCount);
                  }
                  // The glycopeptide mass column has no option and is always written, matching its
                  // unconditional title.
                  aCell = aRow.createCell(aColIndex++);
                  aCell.setCellValue(aGlycopeptideMass+"");
                  if(theGenerateReportParam.getThresholdPrecursorMZ()) {
	                  aCell = aRow.createCell(aColIndex++);
	                  
	                  // The theoretical m/z parses the glycopeptide mass string back to a double
	                  // and the selected charge item as an integer. A value that does not parse
	                  // throws, and the outer catch then ends the loop, leaving the remaining rows
	                  // unwritten.
	                  double aPrecursorMbyZ1 = Utility.calculateMZ(Double.parseDouble(aGlycopeptideMass),itsStandardSearchParameters.getAdductMass(),false,"",0.0f,Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsStandardSearchParameters.getSelectedIonMode(),1,itsStandardSearchParameters.getUserDefAdductCombinationData());
	                  
	                  aCell.setCellValue( aPrecursorMbyZ1+"");
                  }
                  // Sites are joined with a comma, and at most the first two are shown. Example:
                  // [12, 45] gives 12,45, and an empty list gives an empty cell.
                  if(theGenerateReportParam.getSiteOfGlycosylation()){
                	  aGSiteList = itsGPQCModule.getGSiteList(aProfilePepID);
                	  	aTempString = "";
                	  if(aGSiteList.size()>0) aTempString  = aGSiteList.get(0)+"";
                	  if(aGSiteList.size()>1) aTempString += ","+aGSiteList.get(1);
                	  
	                  aCell = aRow.createCell(aColIndex++);
	                  aCell.setCellValue( aTempString+"");
                  }
                  
                  // The match list is read by position and needs at least six entries, because
                  // index 5 is read on every row. Indexes 0, 2, 1 and 3 go under the four
                  // percent-match titles in that order, index 4 is the peptide match, and index 5
                  // is the always-present glycopeptide match.
                  aPepPercentMatch = itsGPQCModule.getPercentageMatches(itsHTPProfileNo,aProfilePepID,aPeptideProfileGalmetiaID1,aPeptideProfileGalmetiaID2);
                  
                  if(theGenerateReportParam.getPercentMatch()){
                	  aMatchValue = Double.parseDouble(aPepPercentMatch.get(0).toString());
                  if(aMatchValue>=0){
                      aCell = aRow.createCell(aColIndex++);
                      aCell.setCellValue(aMatchValue+"");
                  } else {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue("N/A");
                  }
                  
              	  aMatchValue = Double.parseDouble(aPepPercentMatch.get(2).toString());
              	  if(aMatchValue>=0){
		              	aCell = aRow.createCell(aColIndex++);
		              	aCell.setCellValue(aMatchValue+"");
	              	} else {
	              		aCell = aRow.createCell(aColIndex++);
	              		aCell.setCellValue("N/A");
	              	}

                   aMatchValue = Double.parseDouble(aPepPercentMatch.get(1).toString());
                   if(aMatchValue>=0){
 	                  aCell = aRow.createCell(aColIndex++);
	                      aCell.setCellValue(aMatchValue+"");
                  } else {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue("N/A");
                  }
                   
                   aMatchValue = Double.parseDouble(aPepPercentMatch.get(3).toString());
                   if(aMatchValue>=0){
  	                  aCell = aRow.createCell(aColIndex++);
 	                      aCell.setCellValue(aMatchValue+"");
                   } else {
                	   aCell = aRow.createCell(aColIndex++);
                	   aCell.setCellValue("N/A");
                   }
                  	
                  
                  }
                  if(theGenerateReportParam.getPercentPeptideMatch()) {
	                  aMatchValue = Double.parseDouble(aPepPercentMatch.get(4).toString());
	                  if(aMatchValue>=0){
	                      aCell = aRow.createCell(aColIndex++);
	                      aCell.setCellValue(aMatchValue+"");
	                  } else {
	                	  aCell = aRow.createCell(aColIndex++);
	                	  aCell.setCellValue("N/A");
	                  }
                  }
                  aMatchValue  = Double.parseDouble(aPepPercentMatch.get(5).toString());
                 
                  if(aMatchValue>=0){
	                  aCell = aRow.createCell(aColIndex++);
	                  aCell.setCellValue( aMatchValue+"");
                  } else {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue("N/A");
                  }
                  
                  if(theGenerateReportParam.getGalmetiaRank()) {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue(aGPQCGalmetiaInfo.getRankScore()+"");
                  }
                  if(theGenerateReportParam.getProximityScore()) {
                	  aCell = aRow.createCell(aColIndex++);
                	  // The combined score is stored as text and is parsed before formatting, so
                	  // it must be numeric.
                	  aCell.setCellValue(aDecimalFormat.format(Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()))+"");
                  }
                   HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);     
          			  
                   try {
          				 
          				   aFile_link.setAddress(aSearchParameterFilePath.getName());
          				             				
          		        }catch(Exception theEx) {
          				 theEx.printStackTrace();
          			 }
          		  aCell = aRow.createCell(aColIndex++);
				  aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));   		  
          		  aCell.setHyperlink(aFile_link);
          		  // Search type 2 writes the glycopeptide annotation workbook. The empty galmetia
          		  // ID makes the file name come from both profile galmetia IDs.
          		  if(theGenerateReportParam.getIsAnnotatedPeaklist()) {
                  	
          	          aFormattedProfileName=  itsTopFrame.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
          	          String aFilePath = writeAnnotationFileforAnnotationFragments(aPeptideProfileGalmetiaID1,
          	        		  aPeptideProfileGalmetiaID2,aProfilePepID,aFormattedProfileName,"",itsHTPProfileNo,
                              theGenerateReportParam,
                              itsStandardSearchParameters,2,aGPQCPeptideInfo);
          	          aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);     		  
                 		  aFile_link.setAddress(FileBundle.getValue("ANNOTATION_FOLDER")+ System.getProperty("file.separator")+""+aFilePath);
                 		  aCell = aRow.createCell(aColIndex++);
          			      aCell.setCellValue("Annotated Peaklist");   		  
                 		  aCell.setHyperlink(aFile_link);
                  
              }
                    // Picture related code...
                    BufferedImage aImage = theGenerateReportParam.getGalmetiaStructure() ? getImageForGPQAReport(aProfilePepID, aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2, theGenerateReportParam) : null;
                    if(aImage != null){
                        ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();
                        // Same height and scale arithmetic as the galmetia report. Here an
                        // encoding failure is not caught locally, so it reaches the outer catch
                        // and stops the remaining rows.
                        int aImageHeight = aImage.getHeight() + (aImage.getHeight()*theGenerateReportParam.getImageSize()*10)/100;
                        aImageHeight = aImageHeight * 15; // for setting readable height
                        aRow.setHeight((short) aImageHeight);
                        ImageIO.write( aImage, "jpg", aArrayOutputStream );
                         aArrayOutputStream.flush();
                         byte[] imageInByte = aArrayOutputStream.toByteArray();
                         aArrayOutputStream.close();
                         HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
                         aClientAnchor.setCol1(aColIndex);
                         aClientAnchor.setRow1(aRowIndex);
                         aClientAnchor.setCol2(aColIndex);
                         aClientAnchor.setRow2(aRowIndex);
                         aClientAnchor.setAnchorType(HSSFClientAnchor.DONT_MOVE_AND_RESIZE);
                         int aImageIndex = theSheet.getWorkbook().addPicture(imageInByte, HSSFWorkbook.PICTURE_TYPE_JPEG);
                         Drawing aDrawingPatriarch = theSheet.createDrawingPatriarch();
                         Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor,aImageIndex);
                         aPict.resize(1 + ((double)theGenerateReportParam.getImageSize()/(double)10));
                        
                    }
             
                	HSSFFormulaEvaluator.evaluateAllFormulaCells(theSheet.getWorkbook());
                	
					
		        for( int j = 0; j < aColIndex; j++ ) {
		        	
		            theSheet.autoSizeColumn(j);
		           
		        }
         
		       aRowIndex++;	
		        aColIndex = 0;
 		   	    itsRemainingRowCount--; 
 			    // Mid-profile sheet split as in createReport, with the glycopeptide header on the
 			    // new sheet.
 			    if (itsRemainingRowCount==0){
 			    	aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
 			    	HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
 		        	  alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1)+"'!A1");
 		    	    aCell = aRow.createCell(5);
 		    	    aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
 		    	    aCell.setHyperlink(alink);
 			     itsRemainingRowCount = 65525;
 				 theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET")+"_"+ (theSheet.getWorkbook().getNumberOfSheets()+1));
                  createColumnForMainSheet_GPQA(theSheet,theGenerateReportParam,false);
                  aRowIndex = theSheet.getLastRowNum();
               }
            aRow       = theSheet.createRow(aRowIndex);
              
        	
        	  }
          }
      }
      catch( Exception theExp )
      {
          // Any failure during row building is printed here. Rows written before it stay in the
          // sheet, and the caller still saves the workbook.
          theExp.printStackTrace();
      }
      
   
    }

    /*
     * Writes the merged group header row and the column title row of the main sheet,
     * then creates the row that follows them.
     */
    private void createColumnForMainSheet_GPQA(HSSFSheet theSheet, GenerateReportParam theGenerateReportParam, boolean isNewFile) {
        // Start-row and counter handling is the same as in createColumnForMainSheet.
        int aRowIndex = 0;
        if (isNewFile) {
            itsAcceptedProfilesCount++;
            if (itsAcceptedProfilesCount > 1 && theGenerateReportParam.getInsertBlankRow()) {
                if (itsRemainingRowCount != 65525) {
                    aRowIndex = theSheet.getLastRowNum() + 1;
                }
                itsRemainingRowCount--;
            } else {
                if (itsRemainingRowCount != 65525) {
                    aRowIndex = theSheet.getLastRowNum();
                }
                itsRemainingRowCount--;
            }
        }
        // Example with only the galmetia ID option on: the profile group has 2 columns (file name,
        // charge), each galmetia group has 2 (ID, formula), the peptide group has 1 (glycopeptide
        // mass) and the percentage group has 1 (glycopeptide match). Row 0 merges columns 0-1,
        // 2-3, 4-5, 6 and 7. Row 1 ends with the search-parameters title in column 8, outside any
        // group.
        int aProfileInfoColSpan = 0;
        int aIntensityIsotopeClusterColSpan = 0;
        int aGalmetiaInfoColSpan = 0;
        int aPeptideInfoColSpan = 0;
        int aPercentageMatchColSpan = 0;
        int aGlycoPeptideRankScoreStructureColSpan = 0;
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
        if (theGenerateReportParam.getPepSeq()) {
            aPeptideInfoColSpan++;
        }
        if (theGenerateReportParam.getPepMass()) {
            aPeptideInfoColSpan++;
        }
        // Glycopeptide mass column, always present in both header and data rows.
        aPeptideInfoColSpan++;
        if (theGenerateReportParam.getThresholdPrecursorMZ()) {
            aPeptideInfoColSpan++;
        }
        if (theGenerateReportParam.getSiteOfGlycosylation()) {
            aPeptideInfoColSpan++;
        }
        if (theGenerateReportParam.getPercentMatch()) {
            aPercentageMatchColSpan = 4;
        }
        if (theGenerateReportParam.getPercentPeptideMatch()) {
            aPercentageMatchColSpan++;
        }
        // Glycopeptide match column, always present. It follows the optional percent-match and
        // peptide-match columns.
        aPercentageMatchColSpan++;
        if (theGenerateReportParam.getGalmetiaRank()) {
            aGlycoPeptideRankScoreStructureColSpan++;
        }
        if (theGenerateReportParam.getProximityScore()) {
            aGlycoPeptideRankScoreStructureColSpan++;
        }
        HSSFCellStyle aColstyle = theSheet.getWorkbook().createCellStyle();
        aColstyle.setFont(createBoldFont(theSheet.getWorkbook()));
        // Row 0 carries the merged group headings. Only the intensity group, the two galmetia
        // groups and the percentage group get titles.
        HSSFRow aRow0 = theSheet.createRow(aRowIndex);
        aRow0.setHeight((short) DEFAULT_ROW_HEIGHT);
        int aColIndex = 0;
        if (aProfileInfoColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aProfileInfoColSpan) - 1));
            aColIndex += aProfileInfoColSpan;
        }
        if (theGenerateReportParam.getIsotopicCluster()) {
            if (aIntensityIsotopeClusterColSpan > 0) {
                theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aIntensityIsotopeClusterColSpan) - 1));
                HSSFCell aCell = aRow0.createCell(aColIndex);
                aColIndex++;
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTENSITY_TITLE"));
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
            // The second galmetia region starts right after the first and has the same span.
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aGalmetiaInfoColSpan) - 1));
            aCell = aRow0.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_TITLE") + "2");
            aColIndex = (aColIndex + aGalmetiaInfoColSpan) - 1;
        }
        if (aPeptideInfoColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aPeptideInfoColSpan) - 1));
            aColIndex += aPeptideInfoColSpan;
        }
        if (aPercentageMatchColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aPercentageMatchColSpan) - 1));
            HSSFCell aCell = aRow0.createCell(aColIndex);
            aColIndex++;
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PERCENTAGE_MATCH_TITLE"));
            aColIndex = (aColIndex + aPercentageMatchColSpan) - 1;
        }
        // The rank and score group is merged without a title.
        if (aGlycoPeptideRankScoreStructureColSpan > 0) {
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, (aColIndex + aGlycoPeptideRankScoreStructureColSpan) - 1));
            aColIndex += aGlycoPeptideRankScoreStructureColSpan;
        }
        // Row 0 counts against the remaining rows, and row 1 follows it directly.
        itsRemainingRowCount--;
        aRowIndex++;
        HSSFRow aRow1 = theSheet.createRow(aRowIndex);
        aRow1.setHeight((short) DEFAULT_ROW_HEIGHT);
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
        // The peptide titles follow the second galmetia run in the order sequence, mass,
        // glycopeptide mass, theoretical m/z and site, which is the order the data rows use.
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
        // The search-parameters title comes after rank and score, outside any merged group.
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
            aCell = aRow1.createCell(aColIndex);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOPEPTIDE_STRUCTURE_TITLE"));
        }
        // An empty row is left after the titles for createGPQAReport to start writing into.
        itsRemainingRowCount--;
        aRowIndex++;
        aRow1 = theSheet.createRow(aRowIndex);
    }

	/**
	 * Resets the count shared by all generators. Passing ITS_TOTAL_ROW_COUNT makes the next header
	 * start at row 0 and also turns off the up-front split check, since that check and the header
	 * offset both test for a value below that total.
	 */
	public static void setRemainingRowCount(int theRemainingRowCount) {
		itsRemainingRowCount = theRemainingRowCount;
	}

	/**
	 * Only the file name of this path is used, as the address of each row's search-parameters
	 * link.
	 */
	public void setSearchParameterPath(String theSearchParameterPath) {
		itsSearchParameterPath = theSearchParameterPath;
	}

	/**
	 * Creates a new font in the given workbook on every call. The builders set it on one style and
	 * share that style across all title cells.
	 */
	public HSSFFont createBoldFont(HSSFWorkbook theWorkBook) {
		HSSFFont font = theWorkBook.createFont();
		// Colour index 8 is black in the HSSF palette.
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		font.setColor((short) 8);
		return font;
	}

	/**
	 * Same as createBoldFont, but at 18 points; used for the annotation sheet's title row.
	 */
	private HSSFFont createBoldFont_ForTitleString(HSSFWorkbook theWorkbook) {
		HSSFFont font = theWorkbook.createFont();
		font.setFontHeightInPoints((short) 18);
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		font.setColor((short) 8);
		return font;
	}

	/**
	 * Returns the count after any increments made by header builders, so the caller can carry it
	 * into the next generator.
	 */
	public int getAcceptedProfilesCount() {
		return this.itsAcceptedProfilesCount;
	}

	/**
	 * Renders one galmetia structure to an image. Structure and fragment details come from the
	 * export manager's selected galmetia map, keyed by galmetia ID. Glycopeptide searches also
	 * draw the peptide sequence and site, and an image size of 0 selects the canvas constructors
	 * that take no size argument.
	 */
	private BufferedImage getImage(String theGalmetiaID, GenerateReportParam theGenerateReportParam) {
		BufferedImage image = null;

		int h = 0;
		int w = 0;
		FragmentInfoDetail aFragmentInfoDetail = null;
		StructureInfoDetail aStructureInfoDetail = new StructureInfoDetail();
		Galmetia aGalmetiaObj = null;

		boolean isGlycoPepSearch = false;
		String aGlycoPepSeq = "";

		// For glycopeptide searches, the reducing terminal text is replaced by the string form of
		// getUseTerminal.
		String aReducingTerminal = this.itsStandardSearchParameters.getSelectedReducingTerString();
		int aSiteOfGlycosylation = -1;

		if (this.itsStandardSearchParameters.getIsGlycoPepSearch()) {
			isGlycoPepSearch = true;
			aGlycoPepSeq = this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
			aSiteOfGlycosylation = this.itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation();
			aReducingTerminal = this.itsStandardSearchParameters.getUseTerminal() + "";
		}

		Map aSelGalmetiaMap = this.itsTopFrame.getExportManager().getSelGalmetiaMap();

		try {
			// The galmetia ID must be present in the selected galmetia map. Otherwise the lookup
			// throws, the error is printed, and null is returned.
			aStructureInfoDetail = ((ExportGalmetiaDetails) aSelGalmetiaMap.get(theGalmetiaID)).getStructureInfoDetail();
			aFragmentInfoDetail = ((ExportGalmetiaDetails) aSelGalmetiaMap.get(theGalmetiaID)).getFragmentInfoDetail();

			aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);

			GalmetiaCanvas aGalmetiaCanvasObj = null;

			if (theGenerateReportParam.getImageSize() != 0) {
				if (!isGlycoPepSearch)
					aGalmetiaCanvasObj = new GalmetiaCanvas(-1, aFragmentInfoDetail, aStructureInfoDetail,
							this.itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, this.itsTopFrame, aReducingTerminal,
							theGenerateReportParam.getImageSize());
				else
					aGalmetiaCanvasObj = new GalmetiaCanvas(1, aFragmentInfoDetail, aStructureInfoDetail,
							this.itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, this.itsTopFrame, aReducingTerminal,
							aGlycoPepSeq, aSiteOfGlycosylation, theGenerateReportParam.getImageSize());
			} else if (!isGlycoPepSearch)
				aGalmetiaCanvasObj = new GalmetiaCanvas(-1, aFragmentInfoDetail, aStructureInfoDetail,
						this.itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, this.itsTopFrame, aReducingTerminal);
			else {
				aGalmetiaCanvasObj = new GalmetiaCanvas(1, aFragmentInfoDetail, aStructureInfoDetail,
						this.itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, this.itsTopFrame, aReducingTerminal,
						aGlycoPepSeq, aSiteOfGlycosylation);
			}

			// Anomeric linkage display, cartoon view and grid-based scale are set before either
			// render, so both renders use them.
			aGalmetiaCanvasObj.setWithAnomericLinkageInfo(theGenerateReportParam.isWithAnomericLinkageInfo());

			aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
			aGalmetiaCanvasObj.setIsCartoonView(theGenerateReportParam.getIsCartoonView());
			aGalmetiaCanvasObj.setDispScale(this.itsTopFrame.getGalmetiaDrawingAttributes().itsGrid_Spacing);

			JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj;
			aFragDrawDlgPanel.setLocation(0, 0);
			// The canvas is rendered once at 800 by 600 so it can lay out its content; the second
			// render is sized from the drawn extent plus margins. Example: maxX 350 and maxY 200
			// give a 550 by 225 image.
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);
			ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			w = aGalmetiaCanvasObj.getMaxX() + 200;
			h = aGalmetiaCanvasObj.getMaxY() + 25;

			image = ScreenImage.createImage(aFragDrawDlgPanel, w, h);
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return image;
	}

	/**
	 * Renders a peptide with up to two galmetia attached. Site positions come from the GPQC
	 * module, and each filled galmetia gets its structure at index 0 or 1. An empty galmetia
	 * leaves null entries in the structure and label arrays.
	 */
	private BufferedImage getImageForGPQAReport(int theProfilePepID, int theProfileGalmetiaID1, int theProfileGalmetiaID2,
			GenerateReportParam theGenerateReportParam) {
		BufferedImage image = null;
		int h = 0;
		int w = 0;
		JPanel aFragDrawDlgPanel = null;
		try {
			GPQCPeptideInfo aGPQCPeptideInfo = this.itsGPQCModule
					.getGPQCPeptideInfoByProfilePeptideID(theProfilePepID);
			List aGSiteList = this.itsGPQCModule.getGSiteList(theProfilePepID);
			// Both arrays are sized by the number of glycosylation sites. Setting index 1 for the
			// second galmetia therefore requires at least two sites in the list.
			int[] aSitesOfGlycosylationsArr = new int[aGSiteList.size()];
			String aPeptideSequence = "";
			StructureInfoDetail[] aStructureInfoDetailArr = new StructureInfoDetail[aGSiteList.size()];

			// Sites are stored as objects and parsed from their string form, so each one must be
			// an integer string.
			for (int aI = 0; aI < aGSiteList.size(); aI++) {
				aSitesOfGlycosylationsArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
			}

			if (theProfileGalmetiaID1 != -1) {
				aStructureInfoDetailArr[0] = this.itsTopFrame.getGalmetiaModule()
						.getGalmetiaStructureInfo(theProfileGalmetiaID1);
			}
			if (theProfileGalmetiaID2 != -1) {
				aStructureInfoDetailArr[1] = this.itsTopFrame.getGalmetiaModule()
						.getGalmetiaStructureInfo(theProfileGalmetiaID2);
			}
			aPeptideSequence = aGPQCPeptideInfo.getSequence();

			// seq1 and seq2 label the galmetia at array index 0 and 1.
			String[] aSequenceArr = new String[aSitesOfGlycosylationsArr.length];

			if (theProfileGalmetiaID1 != -1) {
				aSequenceArr[0] = "seq1";
			}
			if (theProfileGalmetiaID2 != -1) {
				aSequenceArr[1] = "seq2";
			}

			MultipleGalmetiaPeptideCanvas aMultipleGalmetiaPeptideCanvas = new MultipleGalmetiaPeptideCanvas(this.itsTopFrame,
					aPeptideSequence, this.itsTopFrame.getGalmetiaDrawingAttributes(), null, aSitesOfGlycosylationsArr,
					aStructureInfoDetailArr, aSequenceArr, theGenerateReportParam.getIsCartoonView(),
					theGenerateReportParam.isWithAnomericLinkageInfo());

			aFragDrawDlgPanel = aMultipleGalmetiaPeptideCanvas;
			aFragDrawDlgPanel.setLocation(0, 0);
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);
			ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			// Example: maxX 400 and maxY 300 give a 550 by 375 image; these margins differ from
			// the single-galmetia render.
			w = aMultipleGalmetiaPeptideCanvas.getMaxX() + 150;
			h = aMultipleGalmetiaPeptideCanvas.getMaxY() + 75;

			image = ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			// A TempImg.jpeg left in the output folder is deleted; the image itself is returned
			// from memory. Any failure in this method is printed, and null is returned, so the row
			// gets no picture.
			String aFilePath = this.itsTopFrame.getOutputFolder() + "TempImg.jpeg";
			File aFile = new File(aFilePath);
			if (aFile.exists())
				aFile.delete();

			return image;
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return image;
	}

	/**
	 * Writes the annotated peak list for one row into its own workbook under the report folder. It
	 * returns just the file name, or an empty string when there is no annotation data or the write
	 * fails.
	 */
	private String writeAnnotationFileforAnnotationFragments(int theProfileGalmetiaID, int theProfileGalmetiaID2,
			int theProfilePeptideID, String theProfileName, String theGalmetiaID, int theHTPProfileNo,
			GenerateReportParam theGenerateReportParam, StandardSearchParameters theStandardSearchParameters,
			int theSearchType, GPQCPeptideInfo thePepInfo) {
		String aAnnotationReportPath = "";
		Map aResultMap = null;
		Vector aAnnotationVector = null;
		// Search type 1 takes the galmetia annotation data. Any other value takes the glycopeptide
		// data, which uses both galmetia IDs, the peptide ID and thePepInfo.
		if (theSearchType == 1)
			aResultMap = this.itsTopFrame.getGalmetiaManager().getAnnotationDataForReport(theHTPProfileNo,
					theProfileGalmetiaID, theStandardSearchParameters, theGenerateReportParam.getFragmentType());
		else {
			aResultMap = this.itsTopFrame.getGalmetiaManager().getGPQAAnnotationReportData(theProfileGalmetiaID,
					theProfileGalmetiaID2, theProfilePeptideID, theHTPProfileNo, thePepInfo, theStandardSearchParameters,
					theGenerateReportParam.getFragmentType());
		}
		// The result map is keyed by bundle values. The adduct flag must be present, because it is
		// unboxed from a Boolean.
		aAnnotationVector = (Vector) aResultMap.get(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
		boolean aIsAdductColumnToBeAdded = ((Boolean) aResultMap.get(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL")))
				.booleanValue();
		// Without an annotated peak list, no folder or file is created.
		if (aAnnotationVector != null) {
			aAnnotationReportPath = this.itsTopFrame.getExportManager().getReportFolderPath() + System.getProperty("file.separator")
					+ FileBundle.getValue("ANNOTATION_FOLDER");

			File aFile = new File(aAnnotationReportPath);
			// mkdir creates only the last folder level. If the report folder is missing, the later
			// write fails and the method returns an empty string.
			if (!aFile.exists() && !aFile.isDirectory()) {
				aFile.mkdir();
			}

			aFile = null;

			// When no galmetia ID is given, the file name is built from the IDs of both profile
			// glycans. An ID of -1 leaves its part empty, as in "5_G1__Annotation". The header
			// then shows both IDs joined by a comma.
			if (!theGalmetiaID.equals(""))
				aAnnotationReportPath = aAnnotationReportPath + System.getProperty("file.separator") + theHTPProfileNo
						+ "_" + theGalmetiaID + "_Annotation" + MenuBundle.getValue("XLS_EXTENSION");
			else {
				String aGalmetiaID1 = "";
				String aGalmetiaID2 = "";
				if (theProfileGalmetiaID != -1) {
					aGalmetiaID1 = this.itsTopFrame.getGalmetiaModule().getGalmetiaID(theProfileGalmetiaID);
				}
				if (theProfileGalmetiaID2 != -1) {
					aGalmetiaID2 = this.itsTopFrame.getGalmetiaModule().getGalmetiaID(theProfileGalmetiaID2);
				}
				aAnnotationReportPath = aAnnotationReportPath + System.getProperty("file.separator") + theHTPProfileNo
						+ "_" + aGalmetiaID1 + "_" + aGalmetiaID2 + "_" + "Annotation"
						+ MenuBundle.getValue("XLS_EXTENSION");

				theGalmetiaID = aGalmetiaID1 + ", " + aGalmetiaID2;
			}

			aFile = new File(aAnnotationReportPath);
			HSSFWorkbook aWorkbook = new HSSFWorkbook();

			// Each entry of aAnnotationSubVector becomes one sheet.
			Vector aAnnotationSubVector = new Vector();

			int aLimit = 65525;

			// Split long peak lists into chunks so that each fits on one sheet
			if (aAnnotationVector.size() / aLimit > 0) {
				// Example with the limit of 65525: 150000 entries give chunks 0-65524,
				// 65525-131049 and 131050-149999, so three sheets. Exactly 65525 entries give one
				// chunk, because the end index is clamped to the size and the loop then stops.
				int aFromIndex = 0;
				int aToIndex = aLimit;

				while (aFromIndex < aAnnotationVector.size()) {
					aAnnotationSubVector.add(new Vector(aAnnotationVector.subList(aFromIndex, aToIndex)));
					aFromIndex = aToIndex;
					aToIndex += aLimit;

					if (aToIndex > aAnnotationVector.size())
						aToIndex = aAnnotationVector.size();
				}
			} else {
				aAnnotationSubVector.add(aAnnotationVector);
			}

			Iterator aIterator = aAnnotationSubVector.iterator();

			while (aIterator.hasNext()) {
				Vector aObject = (Vector) aIterator.next();
				createAnnotationSheet(aWorkbook, theGalmetiaID, theProfileName, aIsAdductColumnToBeAdded, aObject);
			}

			// On success only the file name is returned. The report builders prefix it with the
			// annotation folder name to build a relative link.
			try {
				FileOutputStream aOutputStream = new FileOutputStream(aAnnotationReportPath);
				aWorkbook.write(aOutputStream);
				aOutputStream.flush();
				aOutputStream.close();

				return aFile.getName();
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Adds one annotation sheet for a chunk of peak rows: three merged heading rows, a blank row,
	 * a title row, then one filled row per peak.
	 */
	private void createAnnotationSheet(HSSFWorkbook theWorkbook, String theGalmetiaID, String theProfileName,
			boolean isAdductColumnToBeAdded, Vector theAnnotationVector) {
		// Link the end of the previous sheet to the sheet about to be created
		if (theWorkbook.getNumberOfSheets() > 0) {
			// The link is added to the previous sheet, two rows below its last row and in column
			// index 5. It points at A1 of the sheet created next.
			HSSFSheet aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
			HSSFRow aRow = aSheet.createRow(aSheet.getLastRowNum() + 2);
			HSSFHyperlink alink = new HSSFHyperlink(2);

			alink.setAddress("'" + MenuBundle.getValue("XLS_ANNOTATION_SHEET") + "_"
					+ (aSheet.getWorkbook().getNumberOfSheets() + 1) + "'!A1");

			HSSFCell aCell = aRow.createCell(5);
			aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
			aCell.setHyperlink(alink);
		}

		HSSFSheet aSheet = theWorkbook
				.createSheet(MenuBundle.getValue("XLS_ANNOTATION_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));

		HSSFCellStyle aColstyle = theWorkbook.createCellStyle();

		HSSFFont aFont = aSheet.getWorkbook().createFont();

		// The superscript and subscript fonts are passed to
		// getScriptedFragmentName to format parts of the fragment name.
		aFont.setTypeOffset(HSSFFont.SS_SUPER);

		HSSFFont aSubFont = aSheet.getWorkbook().createFont();

		aSubFont.setTypeOffset(HSSFFont.SS_SUB);

		aColstyle.setFont(createBoldFont_ForTitleString(theWorkbook));

		// The title is centred across its merged cells.
		aColstyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		try {
			int aRowIndex = 0;
			int aColIndex = 0;
			HSSFRow aRow = aSheet.createRow(aRowIndex);
			HSSFCell aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
			aCell.setCellStyle(aColstyle);
			// The heading spans columns 0 to 5, or 0 to 6 when the adduct column is present,
			// matching the width of the data rows.
			aSheet.addMergedRegion(
					new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex + (isAdductColumnToBeAdded ? 6 : 5)));
			aColstyle = theWorkbook.createCellStyle();

			aColstyle.setFont(createBoldFont(theWorkbook));

			aRowIndex++;

			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("PROFILE_NAME") + ": " + theProfileName);
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion(
					new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex + (isAdductColumnToBeAdded ? 6 : 5)));
			aRowIndex++;

			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("GALMETIA_ID") + ": " + theGalmetiaID);
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion(
					new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex + (isAdductColumnToBeAdded ? 6 : 5)));
			// Advancing two rows leaves one blank row before the column titles.
			aRowIndex += 2;

			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(MenuBundle.getValue("SERIAL_NO"));
			aCell.setCellStyle(aColstyle);

			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(MenuBundle.getValue("M_BY_Z"));
			aCell.setCellStyle(aColstyle);

			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(MenuBundle.getValue("INTENSITY"));
			aCell.setCellStyle(aColstyle);

			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
			aCell.setCellStyle(aColstyle);

			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(MenuBundle.getValue("FRAGMENT_NAME"));
			aCell.setCellStyle(aColstyle);

			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
			aCell.setCellStyle(aColstyle);

			if (isAdductColumnToBeAdded) {
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(MenuBundle.getValue("HIGH_ADDUCT"));
				aCell.setCellStyle(aColstyle);
			}

			String aFragmentName = null;
			String aChargeState = null;
			String aAdductStr = null;
			Vector aRowDataVector = null;
			// Peaks with a fragment name use the first fill style. Unannotated peaks use the
			// second and show single spaces for name and charge.
			HSSFCellStyle style1 = theWorkbook.createCellStyle();

			style1.setFillForegroundColor((short) 41);

			// The solid foreground fill is needed for the fill colour to
			// show.
			style1.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

			HSSFCellStyle style2 = theWorkbook.createCellStyle();
			style2.setFillForegroundColor((short) 26);
			style2.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			HSSFCellStyle style;
			// By index, each row vector holds serial number, m/z, intensity, relative intensity,
			// fragment name with HTML tags, charge and, when the adduct column is on, the adduct.
			// An empty adduct is written as a single space.
			for (int i = 0; i < theAnnotationVector.size(); i++) {
				aRowDataVector = (Vector) theAnnotationVector.get(i);
				aFragmentName = (String) aRowDataVector.get(4);
				// An empty fragment name marks an unannotated peak; its charge at index 5 is not
				// read.
				if (aFragmentName.length() > 0) {
					aFragmentName = Utility.getHTMLTagsFreeFragName_XLSFormat(aFragmentName);
					aChargeState = aRowDataVector.get(5).toString();
					style = style1;
				} else {
					aFragmentName = " ";
					aChargeState = " ";
					style = style2;
				}

				// Data rows start right after the title row, because the index is raised before
				// each row is created.
				aRowIndex++;
				aColIndex = 0;
				aRow = aSheet.createRow(aRowIndex);
				aRow.setHeight((short) 350);

				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);
				aCell.setCellValue(aRowDataVector.get(0).toString());

				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);

				aCell.setCellValue(aRowDataVector.get(1).toString());

				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);

				aCell.setCellValue(aRowDataVector.get(2).toString());

				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);
				aCell.setCellValue(aRowDataVector.get(3).toString());

				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);

				// The fragment name is scripted with the superscript and subscript fonts created
				// above.
				HSSFRichTextString aFragName = new HSSFRichTextString(aFragmentName);
				aFragName = Utility.getScriptedFragmentName(aFont, aSubFont, aFragName);
				aCell.setCellValue(aFragName);

				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);

				aCell.setCellValue(aChargeState);

				if (isAdductColumnToBeAdded) {
					aAdductStr = aRowDataVector.get(6).toString();
					if (aAdductStr.equals(""))
						aAdductStr = " ";
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellStyle(style);

					aCell.setCellValue(aAdductStr);
				}
			}
			// Autosizing stops one column short of the last written column.
			for (int j = 0; j < aColIndex - 1; j++)
				aSheet.autoSizeColumn(j);
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
	}

    /** This method is used to get the peptide with the modifications specified in the
     * case of Search Parameters.
     * @param thePeptideSequence (Peptide Sequence)
     * @return HSSFRichTextString Peptide Seqence with Modifications
     */
    private HSSFRichTextString getPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont) {
        String aLblString = "";

        // Builds the label from the search's peptide parameter, not from per-row data, so every
        // row of a profile gets the same label.
        PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
        int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
        String aN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
        String aC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();

        String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
        String itsMethionineModification = aPeptideParameter.getSelectedMethionine();

        aPeptideParameter.isSiteOfGlycosylation();

        // Position maps are keyed by 1-based residue position; only positions mapped to true count
        // as modified.
        TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();

        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();

        Integer aPosition;

        if (aPositionTreeMap != null) {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext()) {
                aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean)aPositionTreeMap.get(aPosition)) {
                    itsCysteineModList.add(aPosition);
                }
            }
        }

        aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();

        if (aPositionTreeMap != null) {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext()) {
                aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean)aPositionTreeMap.get(aPosition)) {
                    itsMethionineModList.add(aPosition);
                }
            }
        }

        // Notation lookup built from the C-terminal map, then the N-terminal, cysteine and
        // methionine maps. On a duplicate name, the later map wins.
        Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

        List aModificationList = new ArrayList();

        // The caller's fonts are configured here: red for the site and superscript for notations.
        theColorFont.setColor(HSSFFont.COLOR_RED);
        theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);

        char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
        char aSiteOfGlycosylationCharacter = '0';

        // The site is 1-based, so site 3 reads the character at array index 2. With a site of 0 or
        // less, the marker stays '0'.
        if (itsSiteofGlycosylation > 0) {
            aSiteOfGlycosylationCharacter = aAminoAcidArray[itsSiteofGlycosylation - 1];
        }
        
        // Each residue is appended once and followed by any notation plus a space: the N-terminal
        // notation after the first residue, the C-terminal one after the last, and cysteine and
        // methionine notations after their listed positions. Example: ACK with N-terminal notation
        // Ac and cysteine notation cam at position 2 gives AAc Ccam K.
        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
            boolean aIsAminoAcidAlreadyInStr = false;
            if ((aAminoAcidCount + 1) == itsSiteofGlycosylation) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }

            if (!aIsAminoAcidAlreadyInStr) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
            }

            if (aAminoAcidCount == aAminoAcidArray.length - 1) {
                if (((ModificationData) itsModificationsMap.get(aC_Terminal_Modification)) != null) {
                    aLblString = aLblString + (((ModificationData) itsModificationsMap.get(aC_Terminal_Modification)).getNotation()) + " ";
                    aModificationList.add(((ModificationData) itsModificationsMap.get(aC_Terminal_Modification)).getNotation());

                }
            }

            if (aAminoAcidCount == 0) {
                if (((ModificationData) itsModificationsMap.get(aN_Terminal_Modification)) != null) {
                    aLblString = aLblString + (((ModificationData) itsModificationsMap.get(aN_Terminal_Modification)).getNotation()) + " ";
                    aModificationList.add(((ModificationData) itsModificationsMap.get(aN_Terminal_Modification)).getNotation());
                }
            }

            // An empty cysteine or methionine selection skips that check for every residue.
            if (!itsCysteineModification.equals("")) {
                if (itsCysteineModList.contains(new Integer(aAminoAcidCount + 1))) {
                    if (((ModificationData) itsModificationsMap.get(itsCysteineModification)) != null) {
                        aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation()) + " ";
                        aModificationList.add(((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation());
                    }
                }
            }

            if (!itsMethionineModification.equals("")) {
                if (itsMethionineModList.contains(new Integer(aAminoAcidCount + 1))) {
                    if (((ModificationData) itsModificationsMap.get(itsMethionineModification)) != null) {
                        aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation()) + " ";
                        aModificationList.add(((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation());
                    }
                }
            }

        }

        // The rich text is rebuilt from the finished label before any font is applied, because
        // fonts are applied to character ranges of that text.
        thePeptideSequence = new HSSFRichTextString(aLblString);

        /**
         * Superscript is been applied to all the modifications 
         */
        Iterator aIterator = aModificationList.iterator();

        // Each notation is superscripted from its first occurrence in the label up to the space
        // that follows it, so a repeated notation is styled only at its first place.
        while (aIterator.hasNext()) {
            String aModification = (String) aIterator.next();
            if (thePeptideSequence.toString().indexOf(aModification) != -1) {
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), theSuperFont);
            }
        }

        /**
         * Changing the font color for the glycosylation site character (red)
         */
        if (thePeptideSequence.length() > 0) {
            if (thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter) != -1) {
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter), thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter) + 1, theColorFont);
            }
        }

        return thePeptideSequence;
    }

    /** This method is used to get the peptide with the modifications specifed in case
     * case of GPQC Module.
     * @param thePeptideSequence (Peptide Sequence)
     * @param theProfilePeptideId (Profile Peptide Id)
     *
     * @return HSSFRichTextString Peptide Seqence with Modifications
     */
    private HSSFRichTextString getGPQCPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont, int theProfilePeptideId) {

        // Builds the label from the modifications stored for this profile peptide. The GPQC
        // manager converts them into the same selected-terminal, cysteine, methionine and position
        // form used by getPepSeqWithModifications.
        List aPeptideModification = itsTopFrame.getGPQCModule().getPeptideModificationsList(theProfilePeptideId);

        String aPepSeq = thePeptideSequence.toString();
        PeptideInfo aPeptideInfo = new PeptideInfo();
        aPeptideInfo.setPeptideSeq(aPepSeq);
        aPeptideInfo.setSelectedModificationsList(aPeptideModification);
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = itsTopFrame.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);

        String aLblString = "";

        List aModificationList = new ArrayList();
        // Sites are 1-based residue positions. When residues are appended, at most the first two
        // are treated as sites.
        List<Integer> itsSiteofGlycosylationList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideId);

        String itsN_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedNTerminal();
        String itsC_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedCTerminal();

        String itsCysteineModification = aPeptideModificationsCompositeData.getSelectedCysteine();
        String itsMethionineModification = aPeptideModificationsCompositeData.getSelectedMethionine();

        // User-defined modifications show as the fixed notation udp after their positions, with no
        // per-modification name.
        String itsUserDefinedStr = "udp";
        List aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();

        theColorFont.setColor(HSSFFont.COLOR_RED);
        theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);

        TreeMap aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedCysteine();

        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        List itsUserDefinedModPosList = new ArrayList();
        List itsUserDefinedModNameList = new ArrayList();

        Integer aPosition = null;

        if (aPositionTreeMap != null) {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext()) {
                aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean)aPositionTreeMap.get(aPosition)) {
                    itsCysteineModList.add(aPosition);
                }
            }
        }

        aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();

        if (aPositionTreeMap != null) {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext()) {
                aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean)aPositionTreeMap.get(aPosition)) {
                    itsMethionineModList.add(aPosition);
                }
            }
        }

        PeptideModification aUserPeptideModification = null;

        // Positions of user-defined modifications are collected. A residue whose position is in
        // this list gets one udp notation, however many times it is listed.
        if (aUserDefinedList.size() > 0) {
            for (int i = 0; i < aUserDefinedList.size(); i++) {
                aUserPeptideModification = (PeptideModification) aUserDefinedList.get(i);
                itsUserDefinedModPosList.add(aUserPeptideModification.getModPos());
                if (!aUserPeptideModification.getModDesc().toString().equals("")) {
                    itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
                }
            }
        }

        /**
         * Gets the Maps which have the Notations for the Modifications in them
         */
        Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());


        char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
       
        // For each site, this map records the residue character and how many times it occurs up to
        // and including the site. Example: NKTNGS with site 4 records N and 2, so the colouring
        // step later colours the second N. That step does not use positions, which inserted
        // notations shift.
        Map aSiteOfGlycosylationOccurenceMap = new HashMap();

        Iterator aIterator = itsSiteofGlycosylationList.iterator();
         
        while (aIterator.hasNext()) {
            Integer aSiteOfGlycosylation = (Integer) aIterator.next();
            int aCount=0;
            // The site must lie within the sequence, because it is used as a 1-based array index.
            char aCharacterAtGlycosylation=aAminoAcidArray[aSiteOfGlycosylation-1];
            List aSiteofGlycosylationStrList=new ArrayList();

            for (int i=0 ; i < aSiteOfGlycosylation ;i++) {
                if (aAminoAcidArray[i] == aCharacterAtGlycosylation) {
                    aCount++;
                }
            }

            aSiteofGlycosylationStrList.add(aCharacterAtGlycosylation);
            aSiteofGlycosylationStrList.add(aCount);
            aSiteOfGlycosylationOccurenceMap.put(aSiteOfGlycosylation, aSiteofGlycosylationStrList);
        }
        /**
         * Peptiode Modification is been added to the String 
         */
        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
            boolean aIsAminoAcidAlreadyInStr = false;
            if (itsSiteofGlycosylationList.size() == 1) {
                if ((aAminoAcidCount + 1) == itsSiteofGlycosylationList.get(0)) {
                    aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                    aIsAminoAcidAlreadyInStr = true;
                }
            }
            if (itsSiteofGlycosylationList.size() > 1) {
                if ((aAminoAcidCount + 1) == itsSiteofGlycosylationList.get(0) || (aAminoAcidCount + 1) == itsSiteofGlycosylationList.get(1)) {
                    aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                    aIsAminoAcidAlreadyInStr = true;
                }
            }

            if (!aIsAminoAcidAlreadyInStr) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
            }

            if (aAminoAcidCount == aAminoAcidArray.length - 1) {
                if (((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)) != null) {
                    aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()) + " ";
                    aModificationList.add(((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)).getNotation());

                }
            }

            if (aAminoAcidCount == 0) {
                if (((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)) != null) {
                    aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()) + " ";
                    aModificationList.add(((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)).getNotation());
                }
            }

            if (!itsCysteineModification.equals("")) {
                if (itsCysteineModList.contains(new Integer(aAminoAcidCount + 1))) {
                    if (((ModificationData) itsModificationsMap.get(itsCysteineModification)) != null) {
                        aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation()) + " ";
                        aModificationList.add(((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation());
                    }
                }
            }

            if (!itsMethionineModification.equals("")) {
                if (itsMethionineModList.contains(new Integer(aAminoAcidCount + 1))) {
                    if (((ModificationData) itsModificationsMap.get(itsMethionineModification)) != null) {
                        aLblString = aLblString + (((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation()) + " ";
                        aModificationList.add(((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation());
                    }
                }
            }


            if (!itsUserDefinedStr.equals("")) {
                if (itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount + 1))) {
                    aLblString = aLblString + itsUserDefinedStr + " ";
                    aModificationList.add(itsUserDefinedStr);
                }
            }            
        }

        thePeptideSequence = new HSSFRichTextString(aLblString);

        /**
         * Superscript is been applied to all the modifications
         */

        Iterator aIterator1 = aModificationList.iterator();

        // Superscripts follow the same first-occurrence rule as in getPepSeqWithModifications.
        while (aIterator1.hasNext()) {
            String aModification = (String) aIterator1.next();
            if (thePeptideSequence.toString().indexOf(aModification) != -1) {
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), theSuperFont);
            }
        }
         /**
         * Changing the font color for the peptide Sequence for the glycosylated one (red)
         */

            Iterator aIterator2 = aSiteOfGlycosylationOccurenceMap.keySet().iterator();
            while (aIterator2.hasNext()) {
                Integer aSite = (Integer) aIterator2.next();
                List aSiteOccurenceList = (List) aSiteOfGlycosylationOccurenceMap.get(aSite);
                char aCharacter = (Character) aSiteOccurenceList.get(0);
                int aCount = (Integer) aSiteOccurenceList.get(1);
                int aIndexOfSite = -1;
                // Counts down occurrences of the site character across the label and colours the
                // one where the count reaches zero. If the label has fewer occurrences, nothing is
                // coloured.
                for (int i = 0; i < thePeptideSequence.toString().length(); i++) {

                    if (thePeptideSequence.toString().charAt(i) == aCharacter) {
                        aCount--;
                    }

                    if (aCount == 0) {
                        aIndexOfSite = i;
                        break;
                    }

                }

                if (aIndexOfSite != -1) {
                    thePeptideSequence.applyFont(aIndexOfSite, aIndexOfSite + 1, theColorFont);
                }
            }
        return thePeptideSequence;
    }
}
