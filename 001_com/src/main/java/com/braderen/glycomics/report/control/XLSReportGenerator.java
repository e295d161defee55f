/*
 * Appends report rows to an Apache POI HSSF (.xls) workbook in one of two layouts. One layout
 * writes a row per GalmetiaInfo from itsParsedList; the other writes a row per GPQCExportData pair
 * from itsPepGlycansList. The constructor and the public create method used decide which layout
 * applies. Each create call takes the workbook's last sheet and writes two header rows when the
 * file or sheet is new. It then writes data rows whose columns follow the same GenerateReportParam
 * flags as the headers, and rewrites the whole workbook to itsFilePath. A static row budget moves
 * output to a new linked sheet when it runs out. Annotated peaklists go to separate workbooks, and
 * structure drawings are rendered offscreen and embedded as JPEG pictures.
 */
package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.util.CellRangeAddress;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import javax.imageio.ImageIO;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Workbook;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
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
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Writes galmetia and glycopeptide HTP reports into an HSSF (.xls) workbook, adding rows to its last
 * sheet and saving the whole workbook to itsFilePath after each call.
 */
public class XLSReportGenerator {

    private final static int MULTIPLICATION_FACTOR_FOR_IMAGE_WIDTH = 24;
    private final static int MULTIPLICATION_FACTOR_FOR_IMAGE_HEIGHT = 15;
    private final static int IMAGE_SIZE_FACTOR = 2;
    /*
     * General Parameters
     */
    private FileOutputStream itsFileOutputStream = null;
    /**
     * Destination of every save. Each create call writes the entire workbook here again, so the
     * file on disk holds everything added so far, not only the latest profile.
     */
    private String itsFilePath;
    /**
     * Supplies the galmetia drawing attributes and the parent frame for the canvases that render
     * structure images. It also gives the output folder that getImageForGPQAReport checks for a
     * temporary image file.
     */
    private TopFrame itsTopFrame;
    /**
     * GalmetiaInfo items for createReport, one spreadsheet row each. Only the first constructor
     * sets it. Under the second constructor it stays null, and createReport then writes the single
     * no-result row instead of data rows.
     */
    private ArrayList itsParsedList;
    /**
     * Only elements 0 and 1 are read. When element 0 is non-null and non-empty, the first cell
     * reads element0@element1; otherwise it holds element 1 alone. createReport reads index 1 in
     * both cases, so the list must hold at least two entries.
     */
    private List itsProfile_SheetNameList;
    /**
     * Source of the precursor intensity, the MS level, the retention time text and the monoisotope
     * correction info. When the correction info is present, its intensity list feeds the isotope
     * columns and replaces the precursor intensity.
     */
    private DefaultParameter itsDefaultParameter;
    /**
     * Search settings read on every row: parent ion m/z, ion mode, adduct, charge text, peptide
     * parameter, reducing terminal and the glycopeptide-search flag. getImage also reads it to
     * choose the canvas constructor.
     */
    private StandardSearchParameters itsStandardSearchParameters;
    private String itsAdduct;
    private double itsAdductMass;
    private int itsIonMode;
    private int itsChargeState;
    /**
     * Profile number passed to the galmetia, GPQC and profile managers for lookups. It is also the
     * leading part of each annotation file name.
     */
    private int itsHTPProfileNo;
    /**
     * Count of profiles written to the current file. Only the header builders increase it, and
     * only when isNewFile is true. Once it passes 1, the insert-blank-row option takes effect.
     * Callers can read it through getAcceptedProfilesCount and hand it to the next generator's
     * constructor so the count carries on.
     */
    private int itsAcceptedProfilesCount;
    /**
     * GPQCExportData items for createGPQAReport. Each names a profile peptide and up to two
     * profile galmetia IDs, with -1 marking an empty site. Only the second constructor sets it.
     */
    private List itsPepGlycansList;

    /*
     * Report Generation size
     */
    private static final int DEFAULT_ROW_HEIGHT = 255;
    /**
     * Rows allowed per sheet before a new one is started, kept below the 65536-row limit of the
     * .xls format. Elsewhere the code compares against the literal 65525, so the constant and
     * those literals must change together.
     */
    public static final int ITS_TOTAL_ROW_COUNT = 65525;
    /**
     * Static, so one budget is shared by every instance in the JVM and carries over between
     * reports. The value 65525 also marks a sheet with nothing written yet: the header builders
     * then start at row 0, and the early move to a new sheet in both report methods does nothing.
     * Every header row, gap row and data row takes one off.
     */
    private static int itsRemainingRowCount = ITS_TOTAL_ROW_COUNT;
    /**
     * Turns true whenever a create method starts a sheet, and together with isNewFile decides
     * whether header rows are written. No method here sets it back to false, so once set it keeps
     * forcing header rows on later calls of the same instance.
     */
    private boolean isNewSheet = false;
    /**
     * Location of the search parameter file. Only its final name component becomes the address of
     * each row's search-parameter link. Set it through setSearchParameterPath before creating
     * reports.
     */
    private String itsSearchParameterPath = "";

    /** Creates a new instance of XLSReportGenerator 
     *
     */
    public XLSReportGenerator(TopFrame theTopFrame,
            List theParsedList,
            String theFilePath,
            List theProfile_SheetNameList,
            DefaultParameter theDefaultParameter,
            String theAdduct,
            double theAdductMass,
            int theIonMode,
            int theChargeState,
            StandardSearchParameters theStandardSearchParameters,
            int theProfileNo,
            int theAcceptedProfilesCount
            ) {
        
        // The galmetia list arrives as a List but is stored after a cast to ArrayList, so any
        // other List implementation throws ClassCastException here; null passes the cast. Only
        // this constructor stores the adduct, adduct mass and ion mode.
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
        itsHTPProfileNo = theProfileNo;
        itsAcceptedProfilesCount = theAcceptedProfilesCount;
    }

    public XLSReportGenerator(TopFrame theTopFrame,
            List thePepGlycansList,
            String theFilePath,
            List theProfile_SheetNameList,
            DefaultParameter theDefaultParameter,
            int theChargeState,
            StandardSearchParameters theStandardSearchParameters,
            int theProfileNo,
            int theAcceptedProfilesCount
            ) {
        
        itsTopFrame = theTopFrame;
        // This constructor leaves itsParsedList null and the adduct fields at their defaults. The
        // GPQA report reads adduct and ion mode data from itsStandardSearchParameters instead.
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsChargeState = theChargeState;
        itsHTPProfileNo = theProfileNo;
        itsAcceptedProfilesCount = theAcceptedProfilesCount;
    }

    /*
     * Galmetia HTP Report Format 
     */
    public void createGalmetiaHTP_XLSReport(HSSFWorkbook theWorkbook,
            String theProfileName,
            GenerateReportParam theGenerateReportParam,
            String theFileType,
            boolean isNewFile) {
        try {
            HSSFSheet aSheet = null;
            //creates a new sheet of galmetia HTP for
            //the very first time report get generated.
            if (theWorkbook.getNumberOfSheets() == 0) {
                // The first sheet is named with the suffix _1 (zero sheets plus one). Continuation
                // sheets use the same count-plus-one rule, which is why the "continued" links
                // built before each new sheet point at the right name.
                aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));
                // Marks the sheet as fresh, so createReport writes header rows even when the
                // caller passes isNewFile as false.
                isNewSheet = true;
            } else {
                // With sheets present, rows go on the last one. After a rollover that is the
                // newest continuation sheet, not the first.
                aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
            }

            // createReport may swap the sheet it receives for a new continuation sheet. Both
            // belong to the workbook, so saving the workbook afterwards captures whichever sheets
            // were touched.
            createReport(aSheet,
                    theProfileName,
                    theGenerateReportParam,
                    theFileType,
                    isNewFile);

            // Saving happens only if createReport returns normally. An exception from it goes
            // straight to the catch below, so that call's rows stay in memory and the file keeps
            // its previous contents until a later call saves.
            itsFileOutputStream = new FileOutputStream(itsFilePath);
            theWorkbook.write(itsFileOutputStream);
            itsFileOutputStream.close();

        } catch (Exception theEx) {
            // Errors are printed and swallowed, and the method returns normally, so the caller
            // cannot tell whether the file was written.
            theEx.printStackTrace();
        }
    }

    /*
     * Galmetia Peptide HTP Report Format 
     */
    public void createGPQAHTP_XLSReport(HSSFWorkbook theWorkbook,
            String theProfileName,
            GenerateReportParam theGenerateReportParam,
            String theFileType,
            String theSelectedGalmetiaParametersString,
            boolean isNewFile) {
        try {
            HSSFSheet aSheet = null;
            //creates a new sheet for
            //the very first time report get generated.
            if (theWorkbook.getNumberOfSheets() == 0) {
                // Same first-sheet naming and fresh-sheet marking as the galmetia entry point, so
                // both report kinds share sheet names and continuation link targets.
                aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));
                isNewSheet = true;
            } else {
                aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
            }

            // theSelectedGalmetiaParametersString is passed through to every getGalmetiaInfo
            // lookup. createGPQAReport catches failures inside its row loop, so this call still
            // reaches the save below after a failed row and stores the rows written before it.
            createGPQAReport(aSheet,
                    theProfileName,
                    theGenerateReportParam,
                    theFileType,
                    theSelectedGalmetiaParametersString,
                    isNewFile);

            itsFileOutputStream = new FileOutputStream(itsFilePath);
            theWorkbook.write(itsFileOutputStream);
            itsFileOutputStream.close();

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }

    /**
     * Writes the two header rows of the galmetia report and leaves an empty row under them for
     * createReport to fill. The master row merges one range per column group, sized by counting
     * enabled flags, and titles only the isotope and percentage-match groups. The sub-header row
     * names each column, in the order that createReport writes cells for every row.
     */
    private void createColumnForMainSheet(HSSFSheet theSheet,
            GenerateReportParam theGenerateReportParam, boolean isNewFile) {
        // Row 0 is used on a fresh sheet or when isNewFile is false, as on a continuation sheet.
        // Only an existing sheet that starts a new file section puts the headers lower.
        int aRowIndex = 0;
        if (isNewFile) {
            // Besides the GPQA header builder, this is the only place the count rises: once per
            // profile that starts a file section.
            itsAcceptedProfilesCount++;
            // The previous call left an empty row at getLastRowNum(). Starting one past it keeps
            // that row as a blank gap; the else branch reuses it, because createRow replaces an
            // existing row. Example: data in rows 2 to 4 plus the empty row 5 put the headers at 6
            // with a gap, or at 5 without.
            if (itsAcceptedProfilesCount > 1
                    && theGenerateReportParam.getInsertBlankRow()) {
                // A full budget means the current sheet is new, so the headers stay at row 0 and
                // do not follow any existing row.
                if (itsRemainingRowCount != 65525) {
                    aRowIndex = theSheet.getLastRowNum() + 1;
                }
                // Both branches charge one row against the budget, whether or not a gap row was
                // left.
                itsRemainingRowCount--;
            } else {
                if (itsRemainingRowCount != 65525) {
                    aRowIndex = theSheet.getLastRowNum();
                }
                itsRemainingRowCount--;
            }
        }

        // One counter per header group in the master row. Each becomes the width of a merged
        // range, and a group that counts 0 gets no range at all.
        int aProfileInfoColSpan = 0;
        int aIntensityIsotopeClusterColSpan = 0;
        int aGalmetiaIDCompMassSeqColSpan = 0;
        int aPercentageMatchColSpan = 0;
        int aGalmetiaRankScoreOtherInfoColSpan = 0;

        //To calculate column span for profile info
        aProfileInfoColSpan++; //File Name
        // The profile group counts the columns written before the isotope columns. The counting
        // order differs from the cell order below, which does not matter because only the total is
        // used.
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
        // The three normalization columns count only inside the normalize-abundance switch, the
        // same guard the data rows use. Turning that switch off removes them even when their own
        // flags are set.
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
            // Isotope columns count only under the isotopic-cluster switch. With the switch on but
            // all six sub-flags off, the span stays 0 and the group is skipped.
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
        // The galmetia group always counts at least the ID and the molecular formula; each other
        // enabled flag adds one column.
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
            // This is assignment, not addition: the percent-match flag always stands for exactly
            // four columns. They come in the order single glycosidic, glycosidic/glycosidic,
            // single cross ring, cross ring/glycosidic. With the peptide match also on the span is
            // 5; with only the peptide match it is 1.
            aPercentageMatchColSpan = 4; //Glycosidic and cross ring match columns
        } 
        if (theGenerateReportParam.getPercentPeptideMatch()) {
            aPercentageMatchColSpan++; //Peptide Match
        }

        //To calculate the column span for galmetia rank and other info
        if (theGenerateReportParam.getGalmetiaRank()) {
            // Rank, proximity score and the database fields form the last merged group. The
            // search-parameter, annotated peaklist and structure columns sit to its right, outside
            // every group.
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
        // createBoldFont adds a new font to the workbook on every header build, so each profile
        // section and each continuation sheet adds one font record.
        aColstyle.setFont(createBoldFont(theSheet.getWorkbook()));

        // The master row sits at aRowIndex, and the sub-header row goes directly below it.
        HSSFRow aRow0 = theSheet.createRow(aRowIndex);//Master column header      
        aRow0.setHeight((short) 255);
        // index is the first column of the next group. After each group it must land exactly span
        // columns further right, so that the merged ranges stay contiguous.
        int index = 0;
        
        if(aProfileInfoColSpan > 0){//merge profile info column
            // CellRangeAddress takes first row, last row, first column and last column, all
            // inclusive, so a span of 3 at index 0 merges columns 0 to 2.
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aProfileInfoColSpan-1));
            index += aProfileInfoColSpan;
        }
        
        if (theGenerateReportParam.getIsotopicCluster()) {
            // The title cell sits in the range's first column. The index++ plus span-1 step moves
            // index by span in total. Example: at index 3 with span 4, the range is 3 to 6, the
            // title lands at 3 and index ends at 7.
            if(aIntensityIsotopeClusterColSpan > 0){//merge isotope intensity and cluster column  
                theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aIntensityIsotopeClusterColSpan-1));
                HSSFCell aCell = aRow0.createCell(index++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTENSITY_TITLE"));
                index = index + aIntensityIsotopeClusterColSpan -1;
            }                   
        }  
        if(aGalmetiaIDCompMassSeqColSpan > 0){//merge galmetia id comp and sequence column  
            // The galmetia group gets a merged range but no title cell, so the master row is empty
            // above it.
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aGalmetiaIDCompMassSeqColSpan-1));
            index += aGalmetiaIDCompMassSeqColSpan;
        }
        if(aPercentageMatchColSpan > 0){//merge percent match column  
            // Same title-at-first-column stepping as the isotope group, so index again ends
            // exactly span columns further right.
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aPercentageMatchColSpan-1));
            HSSFCell aCell = aRow0.createCell(index++);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_PERCENTAGE_MATCH_TITLE"));
            index = index + aPercentageMatchColSpan -1;
        }
        if(aGalmetiaRankScoreOtherInfoColSpan > 0){//merge galmetia rank and other info column  
            // index is not read after this, because the sub-header row restarts at column 0.
            theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, index, index+aGalmetiaRankScoreOtherInfoColSpan-1));                 
            index =  index + aGalmetiaRankScoreOtherInfoColSpan -1;
        }
        // The master row costs one row of the per-sheet budget.
        itsRemainingRowCount--;
        aRowIndex++;
        HSSFRow aRow1 = theSheet.createRow(aRowIndex);//Sub column header
        aRow1.setHeight((short) 255);
        index = 0;
        
        // The file name column has no flag and is always first, as in every data row.
        HSSFCell aCell = aRow1.createCell(index++);
        aCell.setCellStyle(aColstyle);
        aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_FILE_NAME_TITLE"));//FILE NAME
        
        // MS level comes before retention time here and in createReport, even though the span
        // counting above lists them the other way round.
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
        // The span test adds nothing beyond the flags, since the span is above 0 exactly when at
        // least one of the six sub-flags is set.
        if (theGenerateReportParam.getIsotopicCluster()) {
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
        // From here on the titles follow createReport's cell order: ID, composition, mass, tag,
        // shift, modified residues, carbohydrate mass, theoretical m/z, peptide mass, formula,
        // sequences, site.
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
        // The molecular formula title has no flag, matching the formula cell that createReport
        // writes on every row.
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
        // These four titles must stay in this order, because createReport writes the SG, GG, SC
        // and CG values in the same sequence.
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
        // Names come before class here and in the data rows. The span counting lists them the
        // other way round, which only affects the total.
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
            // No increment, because the structure column is the last one. createReport anchors
            // each picture at the column index reached after the search-parameter and optional
            // peaklist cells, which is this same position.
            aCell = aRow1.createCell(index);
            aCell.setCellStyle(aColstyle);
            aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GALMETIA_STRUCTURE_TITLE"));//Galmetia Structure 
        }
        // The sub-header row also costs one row of the budget.
        itsRemainingRowCount--;
        aRowIndex++;
        // Creates an empty row below the headers. createReport finds it through getLastRowNum()
        // and writes its first data row there, replacing it.
        aRow1 = theSheet.createRow(aRowIndex);
    }
    
    /**
     * Writes the rows for one profile. It first moves to a new sheet if the list will not fit,
     * adds headers when needed and derives the per-profile values once. It then writes one row per
     * GalmetiaInfo, or a single no-result row when the list is null. Exceptions are caught only
     * around link addresses and image encoding; any other failure reaches the entry method, which
     * then skips the save.
     */
    private void createReport(HSSFSheet theSheet, String theProfileName, GenerateReportParam theGenerateReportParam, String theFileType, boolean isNewFile)
    {
        // Only a sheet that already has rows is abandoned early. Example: with 100 rows left and
        // 150 items, output moves straight to a new sheet. On a fresh sheet this test fails, and
        // an oversized list instead rolls over inside the loop when the budget reaches 0.
        if (itsRemainingRowCount<65525 && itsParsedList != null && itsParsedList.size() >itsRemainingRowCount)
        {
            HSSFRow aRow;


            // Placed two rows below the last row, which leaves one blank row before the link.
            aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
            HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
            // The target name uses the sheet count plus one, the same rule that names the sheet
            // created just below, so the link points at it. The single quotes keep the name as one
            // sheet reference, and A1 is its top-left cell.
            alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+ (theSheet.getWorkbook().getNumberOfSheets() + 1) +"'!A1");
            // The continuation text always goes in column index 5, the sixth column.
            HSSFCell aCell = aRow.createCell(5);
            aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
            aCell.setHyperlink(alink);
            // The budget resets before the new sheet is created. The flag set below then makes the
            // header builder run on that sheet.
            itsRemainingRowCount = 65525;
            theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET") +  "_"   +  (theSheet.getWorkbook().getNumberOfSheets() + 1)) ;
            isNewSheet = true;

        }

        // Headers are written for a new file section or a new sheet; otherwise rows continue
        // directly under the previous profile's rows.
        if(isNewFile || isNewSheet)
        {
            // isNewFile decides both whether the accepted count rises and whether the headers may
            // start below existing rows.
            createColumnForMainSheet(theSheet, theGenerateReportParam, isNewFile);
        }

        // Points at the empty row left by the header builder or by the previous call's last loop
        // step. The first data row replaces it.
        int aRowIndex = theSheet.getLastRowNum();        
        int aChargeState = itsChargeState;
        double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
        double aNormalizedIntensity = 0.0;
        
        // Formatted once, because every row of the profile shows the same parent ion value.
        String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
        double aPrecursorIntensity = 0.0;
        if (itsDefaultParameter != null)
        {
            // Default precursor intensity. When correction info exists, the first isotope
            // intensity replaces it below.
            aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
        }
        
        // At least one and at most five decimals, with no forced integer digit. Examples:
        // 1234.567891 prints as 1234.56789, 3 as 3.0 and 0.25 as .25.
        DecimalFormat isotopeClusterFormatterL = new DecimalFormat("#.0####");
        MonoisotopeCorrectionInfo theCorrectionInfoObj = null;
        double totalIntensityOfIsotopicClusterL = 0.0; 

        if (itsDefaultParameter != null)
        {
            theCorrectionInfoObj = itsDefaultParameter.getMonoisotopeCorrectionInfo();
            List<Double> intensityListL = null;
            
            if(theCorrectionInfoObj != null)
            {
                // Entry 0 is taken as the precursor intensity, and entries 1 to 5 later fill the
                // M+1 to M+5 columns. An empty list throws here, which ends the whole call before
                // any data row and skips the save.
                intensityListL = theCorrectionInfoObj.getIntensityList();
                aPrecursorIntensity = intensityListL.get(0);
                
                // The total is computed only when both the cluster and total flags are on and the
                // file type equals one of three bundle values. For other types the total column
                // stays blank below.
                if ( theGenerateReportParam.getIsotopicCluster() && theGenerateReportParam.getIncludeTotalIntensity() && (    MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) || 
                                                                                                                   MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType) ||
                                                                                                                   MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)   )   )
                {
                    int numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam.getNumberOfIsotopeIntensityToBeSummed();
                    
                    // The summed count is clamped to the last index, then entries 0 through it are
                    // added inclusive. Example: intensities 100, 50 and 20 with a requested count
                    // of 5 clamp to 2 and sum to 170; a requested count of 1 sums to 150.
                    if (numberOfIsotopeIntensityToBeSummedL >= intensityListL.size())
                    {
                       numberOfIsotopeIntensityToBeSummedL = intensityListL.size() - 1;
                    }

                    for (int i = 0; i <= numberOfIsotopeIntensityToBeSummedL; i++)
                    {
                        totalIntensityOfIsotopicClusterL = totalIntensityOfIsotopicClusterL + intensityListL.get(i);
                    }
                }
            }
        }
       
        // A negative intensity becomes 0, which the greater-than-zero tests below show as a blank
        // cell.
        if (aPrecursorIntensity < 0.0)
            aPrecursorIntensity = 0.0;
        
        
        PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();

        // Replaces the empty row found at aRowIndex.
        HSSFRow aRow = theSheet.createRow( aRowIndex);
        int aColIndex=0;
        
        // All three fonts are created once per call and shared by every row. The two used for
        // peptide sequences are reconfigured inside getPepSeqWithModifications, and aColorFont
        // also styles the no-result message.
        HSSFFont aFont = theSheet.getWorkbook().createFont();
        
        HSSFFont aColorFont = theSheet.getWorkbook().createFont();
        HSSFFont aSuperFont = theSheet.getWorkbook().createFont();
        
        // A null list writes the no-result row, while an empty non-null list writes no rows at
        // all.
        if (itsParsedList!=null)
        {
            int aProfileGalmetiaID=-1;
            GalmetiaInfo aGalmetiaInfo= null;
            double aGalmetiaMass = 0.0;
            double aPeptideMatch = 0.0;
            String aGlyca="";
            List aIsotopeClusterIntensityList = null; // to hold intensity list for output fields "M_ONE to MFIVE".
            
            // One spreadsheet row per GalmetiaInfo, in list order.
            for(int i=0;i < itsParsedList.size();i++)
            {

                // Every element must be a GalmetiaInfo, or the cast throws and the entry method
                // skips the save.
                aGalmetiaInfo = (GalmetiaInfo)itsParsedList.get(i);

                HSSFCell aCell;
                // This leading cell repeats on every row of the profile.
                if(itsProfile_SheetNameList.get(0) != null && (itsProfile_SheetNameList.get(0)).toString().length() > 0)
                {
                     aCell = aRow.createCell(aColIndex++);
                     aCell.setCellValue(itsProfile_SheetNameList.get(0)+"@"+itsProfile_SheetNameList.get(1));
                }
                else
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + itsProfile_SheetNameList.get(1));
                }
                if(theGenerateReportParam.getMSLevel())
                {
                    // An MS level of 0 or below shows as a blank cell.
                    if(itsDefaultParameter.getMSLevel() > 0)
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(itsDefaultParameter.getMSLevel()+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                    }
                }
                if(theGenerateReportParam.getRetentionTime())
                {
                    // A blank or whitespace-only retention time shows as a blank cell. A non-blank
                    // value is written untrimmed.
                    if(itsDefaultParameter.getRetentionTime().trim().length() > 0)
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(itsDefaultParameter.getRetentionTime()+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                    }
                }
                if(theGenerateReportParam.getPrecursorMZ())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aPrecursorMbyZStr+"");
                }
                if(theGenerateReportParam.getIsPolarity())
                {
                    aCell = aRow.createCell(aColIndex++);
                    // Ion mode 1 prints the NEGATIVE label; any other value prints POSITIVE.
                    if(itsStandardSearchParameters.getSelectedIonMode() == 1)
                        aCell.setCellValue(MenuBundle.getValue("NEGATIVE"));
                    else
                        aCell.setCellValue(MenuBundle.getValue("POSITIVE"));
                }
                if(theGenerateReportParam.getIsAdduct())
                {
                    String selectedAdductL;
                    
                    // Everything from the first "-H2O" onward is dropped, so an adduct written as
                    // X-H2O prints as X.
                    if(itsStandardSearchParameters.getSelectedAdduct().contains("-H2O"))
                    {
                        selectedAdductL = itsStandardSearchParameters.getSelectedAdduct().substring(0, itsStandardSearchParameters.getSelectedAdduct().indexOf("-H2O"));
                    }
                    else
                    {
                        selectedAdductL = itsStandardSearchParameters.getSelectedAdduct();
                    }
                    
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(selectedAdductL);
                }
                if(theGenerateReportParam.getIsChargeState())
                {
                    aCell = aRow.createCell(aColIndex++);
                    // The charge is written as the stored text, without parsing.
                    aCell.setCellValue(itsStandardSearchParameters.getSelectedChargedItem());
                }
                if(theGenerateReportParam.getPrecursorIntensity())
                {
                    // An intensity of zero means none is available; the clamp above folds negative
                    // values into the same case.
                    if(aPrecursorIntensity > 0.0) 
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aPrecursorIntensity+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                    }
                }
                if(theGenerateReportParam.getNormalizeAbundance())
                {
                    if(theGenerateReportParam.getInternalStandardIntensity())
                    {
                        aCell = aRow.createCell(aColIndex++);
                        // The internal standard value is printed even when the precursor intensity
                        // is missing.
                        aCell.setCellValue(theGenerateReportParam.getAbundanceValue()+"");
                    }
                    if(theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity())
                    {
                        // Normalized intensity is the precursor intensity divided by the internal
                        // standard abundance, and relative quantity multiplies that by the amount
                        // value. Example: 5000 over 2000 gives 2.5, and an amount of 10 gives
                        // 25.0. An abundance of 0 gives Infinity, which is printed as text.
                        if(aPrecursorIntensity > 0.0)
                        {
                            aNormalizedIntensity = (aPrecursorIntensity/theGenerateReportParam.getAbundanceValue());
                        }
                        else
                        {
                            aNormalizedIntensity = 0.0;
                        }
                        
                        if(theGenerateReportParam.getNormalizedIntensity())
                        {
                            if(aPrecursorIntensity > 0.0)
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aNormalizedIntensity+"");                        
                            }                            
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }
                        if(theGenerateReportParam.getRelativeQuantity())
                        {
                            if(aPrecursorIntensity > 0.0)
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aNormalizedIntensity*theGenerateReportParam.getAmountValue()+"");
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");                                
                            }
                        }    
                    }
                }
                
                if(theGenerateReportParam.getIsotopicCluster())
                {
                    if(theCorrectionInfoObj != null && ( MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) || 
                                                         MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType) ||
                                                         MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)   ) )
                    {
                        // Index 0 of this list is the precursor intensity already shown, so the
                        // M+1 to M+5 columns read indexes 1 to 5. An index past the end gives a
                        // blank cell, which keeps the following columns aligned.
                        aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();

                        if(theGenerateReportParam.getMOne())
                        {
                            if(aIsotopeClusterIntensityList.size() > 1)
                            {
                                aCell = aRow.createCell(aColIndex++);                            
                                // Values are appended to empty text, so the cells hold strings
                                // rather than numbers, like the other numeric cells in this
                                // report.
                                aCell.setCellValue(aIsotopeClusterIntensityList.get(1) + ""); 
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }

                        if(theGenerateReportParam.getMTwo())
                        {
                            if(aIsotopeClusterIntensityList.size() > 2)
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aIsotopeClusterIntensityList.get(2) + "");
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }

                        if(theGenerateReportParam.getMThree())
                        {
                            if(aIsotopeClusterIntensityList.size() > 3)
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aIsotopeClusterIntensityList.get(3) + "");
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }

                        if(theGenerateReportParam.getMFour())
                        {
                            if(aIsotopeClusterIntensityList.size() > 4)
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aIsotopeClusterIntensityList.get(4) + "");
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }
                        if(theGenerateReportParam.getMFive())
                        {
                            if(aIsotopeClusterIntensityList.size() > 5)
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aIsotopeClusterIntensityList.get(5) + "");
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }
                        if (theGenerateReportParam.getIncludeTotalIntensity())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            // The same total is printed on every row of the profile, since it is
                            // computed once before the loop.
                            aCell.setCellValue(isotopeClusterFormatterL.format(totalIntensityOfIsotopicClusterL));
                        }
                    }
                    else
                    {
                        // Without correction info, or with another file type, each enabled isotope
                        // column still gets a blank cell. This keeps the later columns under their
                        // headings.
                        if(theGenerateReportParam.getMOne())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        if(theGenerateReportParam.getMTwo())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        if(theGenerateReportParam.getMThree())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        if(theGenerateReportParam.getMFour())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        if(theGenerateReportParam.getMFive())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        if (theGenerateReportParam.getIncludeTotalIntensity())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }
                }
                
                if(theGenerateReportParam.getGalmetiaID())
                {
                    aCell = aRow.createCell(aColIndex++);
                    // Values are appended to empty text, so a null getter result prints as the
                    // word null rather than a blank.
                    aCell.setCellValue(aGalmetiaInfo.getGalmetiaID()+"");
                }
                
                if(theGenerateReportParam.getGalmetiaComposition())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaInfo.getComposition()+"");
                }
                // The profile galmetia ID is looked up on every row whatever the flags, because
                // the chemical formula written below always needs it. Peptide match and the
                // annotation file also use it.
                aProfileGalmetiaID = ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aGalmetiaInfo.getGalmetiaNo());
                if( theGenerateReportParam.getGalmetiaMass())
                {
                    // The mass goes through getNineDigitDecimalFormattedValue. When getFuncNodes
                    // returns non-empty text, that text is appended right after the number with no
                    // separator.
                    aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID); 
                    aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());
                    if(! aGlyca.equals(""))
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aGalmetiaMass+"" + aGlyca); 
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aGalmetiaMass+"");  
                    }
                }
                if( theGenerateReportParam.getTagName())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue( aGalmetiaInfo.getTagName());                   
                    
                }
                if( theGenerateReportParam.getMassShifts())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue( Double.toString(aGalmetiaInfo.getMassShift()));                   
                    
                }
                if(theGenerateReportParam.getNumberOfModifiedResidues() )
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue( Integer.toString(aGalmetiaInfo.getNumberOfModifiedResidues()));                   
                    
                }
               
                if( theGenerateReportParam.getCarbohydrateMass())
                {
                    aCell = aRow.createCell(aColIndex++);
                    // Written as the raw double text, while the GPQA report first passes the same
                    // value through getNineDigitDecimalFormattedValue.
                    aCell.setCellValue( aGalmetiaInfo.getCompMass()+"");
                    
                }
                  if(theGenerateReportParam.getThresholdPrecursorMZ())
                  {
                     aCell = aRow.createCell(aColIndex++);
                     // The candidate's own precursor m/z, distinct from the measured parent ion
                     // shown in the profile columns.
                     aCell.setCellValue( aGalmetiaInfo.getParentIonMbyZ() + "");  
                     
                  }
                  if(theGenerateReportParam.getPepMass())
                  {
                    // A positive peptide mass from the peptide parameter wins. Otherwise, when the
                    // reducing terminal is named Peptide in any letter case, the reducing-end mass
                    // is shown; in every other case the cell is blank.
                    if(aPeptideParameter.getPeptideMass() > 0.0)
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aPeptideParameter.getPeptideMass()+"");
                    }
                    else if (itsStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide"))
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(itsStandardSearchParameters.getReducingEndTerminalMass_UI()+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                    }
                }

                // The formula is fetched and written on every row with no flag, matching the
                // always-present header column.
                HSSFRichTextString aChemicalFormula = new HSSFRichTextString(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aProfileGalmetiaID)+"");

                {
                    aCell = aRow.createCell(aColIndex++); 
                    // getScriptedChemicalFormula returns rich text with script formatting based on
                    // aFont, and the same font object serves every row.
                    aChemicalFormula = Utility.getScriptedChemicalFormula(aFont,aChemicalFormula);
                    aCell.setCellValue(aChemicalFormula);
                }
                if( theGenerateReportParam.getGalmetiaSequence())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue( aGalmetiaInfo.getGalmetiaSeq()+"");
                    
                }
                if(theGenerateReportParam.getPepSeq())
                {
                    // The cell is blank when the sequence is empty or the site is -1, even if a
                    // sequence exists.
                    if((aPeptideParameter.getPeptideSeq().equals(""))|| (aPeptideParameter.getSiteOfGlycosylation() == -1) )
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
            
                        HSSFRichTextString aPeptideSequence=new HSSFRichTextString(aPeptideParameter.getPeptideSeq()+"");
                        if(aPeptideParameter.getPeptideSeq()!=null && !aPeptideParameter.getPeptideSeq().isEmpty())
                        {
                            // Inserts the modification notations and applies the superscript and
                            // red fonts to the label.
                            aPeptideSequence = getPepSeqWithModifications(aPeptideSequence,aColorFont,aSuperFont);
                        }
                        aCell.setCellValue(aPeptideSequence);
                    }
               }    
                if(theGenerateReportParam.getSiteOfGlycosylation())
                {
                    // Any site above -1 is printed, including 0.
                    if(aPeptideParameter.getSiteOfGlycosylation() >-1)
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aPeptideParameter.getSiteOfGlycosylation()+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                    }
                }    
                if ( theGenerateReportParam.getPercentMatch())
                {
                    // A negative score prints N/A, while zero and above print the value. The four
                    // scores go out in the same order as the header titles.
                    if (aGalmetiaInfo.getSGMatch() >= 0.00)
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aGalmetiaInfo.getSGMatch()+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("N/A");
                    }
                    if (aGalmetiaInfo.getGGMatch() >= 0.00)
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aGalmetiaInfo.getGGMatch()+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("N/A");
                    }
                    if (aGalmetiaInfo.getSCMatch() >= 0.00)
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aGalmetiaInfo.getSCMatch()+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("N/A");
                    }
                    if (aGalmetiaInfo.getCGMatch() >= 0.00)
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aGalmetiaInfo.getCGMatch()+"");
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("N/A");
                    }
                }
                
                if(theGenerateReportParam.getPercentPeptideMatch())
                {
                    // Peptide match is looked up only for glycopeptide searches, where a negative
                    // value prints N/A. For other searches the column is blank.
                    if (itsStandardSearchParameters.getIsGlycoPepSearch())
                    {
                        aPeptideMatch = ManagerFactory.getGalmetiaManager().getPeptideMatch(aProfileGalmetiaID);
                        if( aPeptideMatch >= 0)
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideMatch+"");                     
                        }
                        else
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("N/A");                     
                        }
                    }
                    else
                    {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");  
                    }
                }
                if( theGenerateReportParam.getGalmetiaRank())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue( aGalmetiaInfo.getScore()+"");
                    
                }
                if( theGenerateReportParam.getProximityScore())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue( aGalmetiaInfo.getP_Score()+"");
                }
                if(theGenerateReportParam.getNames())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue( aGalmetiaInfo.getName()+"");                    
                }
                if(theGenerateReportParam.getClassItem())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue( aGalmetiaInfo.getGalmetiaClass()+"");                    
                }
                // getPathwayInfo, getReactionInfo, getEnzymeInfo and getOtherDBInfo must return
                // objects whenever their flag is on, because the name is read from them directly.
                if ( theGenerateReportParam.getPathway())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaInfo.getPathwayInfo().getName()+"");                    
                }
                if ( theGenerateReportParam.getReaction())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaInfo.getReactionInfo().getName()+"");
                }
                if ( theGenerateReportParam.getEnzyme())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaInfo.getEnzymeInfo().getName()+"");
                }
                if ( theGenerateReportParam.getOtherDB())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaInfo.getOtherDBInfo().getName()+"");                    
                }
                    // The file link holds only the name of the parameter file, so it resolves
                    // relative to the workbook's folder. It is rebuilt for each row with the same
                    // address.
                    HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);
                    
                    File aSearchParameterFilePath = new File(itsSearchParameterPath);
                    try
                    {
                        // Any exception from setting the address is printed, and the cell is still
                        // written with whatever address the link holds.
                        aFile_link.setAddress(aSearchParameterFilePath.getName());
                    }
                    catch(Exception theEx)
                    {
                        theEx.printStackTrace();
                    }
                    
                    // The search-parameter cell has no flag and appears on every row.
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
                    aCell.setHyperlink(aFile_link);    
                if(theGenerateReportParam.getIsAnnotatedPeaklist())
                {
                    // The formatted profile name is shown in the annotation sheet's heading row.
                    String aFormatedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
                    // Writes one annotation file per galmetia row. The link points to the returned
                    // name under the annotation folder, also relative to the workbook.
                    String aFilePath=writeAnnotationFileforAnnotationFragments(aProfileGalmetiaID, -1, -1, aFormatedProfileName, aGalmetiaInfo.getGalmetiaID(),  itsHTPProfileNo, theGenerateReportParam, itsStandardSearchParameters, 1, null);
                    aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);

                    // The writer returns only a file name, so the link puts the annotation folder
                    // name in front to form a path relative to the workbook.
                    aFile_link.setAddress(FileBundle.getValue("ANNOTATION_FOLDER") + System.getProperty("file.separator")  + aFilePath);
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("Annotated Peaklist");
                    aCell.setHyperlink(aFile_link);
                }
                if(theGenerateReportParam.getGalmetiaStructure())
                {
                    // Rendering failures come back as null and simply leave the structure column
                    // empty.
                    BufferedImage aImage = getImage(aGalmetiaInfo.getGalmetiaID(), theGenerateReportParam);
                    if(aImage != null)
                    {
                    ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();

                     // setHeight takes 1/20-point units, and the code uses 15 of them per pixel
                     // after growing the pixel height by imageSize times 10 percent, with integer
                     // division. Example: 100 pixels and size 2 give (100 + 20) × 15 = 1800 units,
                     // which is 90 points. The short cast keeps only values up to 32767.
                     int aImageHeight =  (aImage.getHeight() +  ( aImage.getHeight() * (theGenerateReportParam.getImageSize() * 10) )/100) * 15 ;
                    aRow.setHeight((short) aImageHeight);  
                    try
                    {
                        // The image is encoded as JPEG in memory and then added to the workbook's
                        // picture store.
                        ImageIO.write(aImage, "jpg", aArrayOutputStream);
                        aArrayOutputStream.flush();

                        byte[] imageInByte = aArrayOutputStream.toByteArray();
                        aArrayOutputStream.close();
                        HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
                        // Both anchor corners are the same cell: the current row at the column
                        // just after the last written cell, which is the structure column. resize
                        // then sets the picture's extent.
                        aClientAnchor.setCol1(aColIndex);
                        aClientAnchor.setRow1(aRowIndex);
                        aClientAnchor.setCol2(aColIndex);
                        aClientAnchor.setRow2(aRowIndex);
                        aClientAnchor.setAnchorType(3);

                         int aImageIndex = theSheet.getWorkbook().addPicture(imageInByte, Workbook.PICTURE_TYPE_JPEG);
                         Drawing aDrawingPatriarch =  theSheet.createDrawingPatriarch();
                         Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
                        // resize scales from the picture's own size, so image size 5 gives 1.5
                        // times and size 0 leaves it unchanged.
                        aPict.resize(1+(theGenerateReportParam.getImageSize()/10.0));
                    }
                    catch(IOException theEx)
                    {
                        theEx.printStackTrace();
                    }
                    }
                }
                
    
                HSSFFormulaEvaluator.evaluateAllFormulaCells(theSheet.getWorkbook());

                // Autosizing runs after every row, over the columns that row used.
                for(int j=0;j < aColIndex;j++)
                {
                    theSheet.autoSizeColumn(j);
                }
               
               // aColIndex returns to 0, so the next row starts again at the file name column.
               aRowIndex++;
                aColIndex = 0; 
                
                // Each data row costs one row of the budget.
                itsRemainingRowCount--;
                
                // When the budget runs out mid-list, a linked continuation row is written and the
                // rest goes on a new sheet. Headers there are built with isNewFile false, so they
                // start at row 0 and the accepted count stays the same. aRowIndex then points at
                // the empty row under those headers.
                if (itsRemainingRowCount == 0)
                {
                    aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
                    HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
                    alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+ (theSheet.getWorkbook().getNumberOfSheets() + 1) +"'!A1");
                    HSSFCell aCell1 = aRow.createCell(5);
                    aCell1.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
                    aCell1.setHyperlink(alink);
                    itsRemainingRowCount = 65525;
                    theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET") +  "_"   +  (theSheet.getWorkbook().getNumberOfSheets() + 1)) ;
                    
                    createColumnForMainSheet(theSheet, theGenerateReportParam, false);
                    aRowIndex = theSheet.getLastRowNum();
                }
                
                // After the last item this leaves an empty row, which the next call either reuses
                // or keeps as a gap.
                aRow = theSheet.createRow( aRowIndex);
            }
        }
        else 
                    { 
                        // No results: writes one row with the same leading cells, puts the
                        // NO_RESULT_FOUND message in the galmetia ID column, and writes a blank for
                        // every other enabled column so the row lines up with the header.
                        HSSFCell aCell;
                        // The no-result row builds the profile columns exactly as the data rows
                        // do, so they line up under the same headings.
                        if(itsProfile_SheetNameList.get(0) != null && (itsProfile_SheetNameList.get(0)).toString().length() > 0)
                        {
                             aCell = aRow.createCell(aColIndex++);
                             aCell.setCellValue(itsProfile_SheetNameList.get(0)+"@"+itsProfile_SheetNameList.get(1));
                        }
                        else
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("" + itsProfile_SheetNameList.get(1));
                        }
                        if(theGenerateReportParam.getMSLevel())
                        {
                            if(itsDefaultParameter.getMSLevel() > 0)
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(itsDefaultParameter.getMSLevel()+"");
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }
                        if(theGenerateReportParam.getRetentionTime())
                        {
                            if(itsDefaultParameter.getRetentionTime().trim().length() > 0)
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(itsDefaultParameter.getRetentionTime()+"");
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }
                        if(theGenerateReportParam.getPrecursorMZ())
                        {
                            aCell = aRow.createCell(aColIndex++);
                           aCell.setCellValue(aPrecursorMbyZStr+"");
                        }
                        if(theGenerateReportParam.getIsPolarity())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            if(itsStandardSearchParameters.getSelectedIonMode() == 1)
                                aCell.setCellValue(MenuBundle.getValue("NEGATIVE"));
                            else
                                aCell.setCellValue(MenuBundle.getValue("POSITIVE"));
                        }
                        if(theGenerateReportParam.getIsAdduct())
                        {
                            String selectedAdductL;

                            if(itsStandardSearchParameters.getSelectedAdduct().contains("-H2O"))
                            {
                                selectedAdductL = itsStandardSearchParameters.getSelectedAdduct().substring(0, itsStandardSearchParameters.getSelectedAdduct().indexOf("-H2O"));
                            }
                            else
                            {
                                selectedAdductL = itsStandardSearchParameters.getSelectedAdduct();
                            }
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(selectedAdductL);
                        }

                        if(theGenerateReportParam.getIsChargeState())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(itsStandardSearchParameters.getSelectedChargedItem());
                        }

                        if(theGenerateReportParam.getPrecursorIntensity())
                        {
                            if(aPrecursorIntensity > 0.0) 
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aPrecursorIntensity+"");
                            }
                            else
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }
                        if(theGenerateReportParam.getNormalizeAbundance())
                        {
                            if(theGenerateReportParam.getInternalStandardIntensity())
                            {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(theGenerateReportParam.getAbundanceValue()+"");
                            }
                            if(theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity())
                            {
                                if(aPrecursorIntensity > 0.0)
                                {
                                    aNormalizedIntensity = (aPrecursorIntensity /theGenerateReportParam.getAbundanceValue());
                                }
                                else
                                {
                                    aNormalizedIntensity = 0.0;
                                }

                                if(theGenerateReportParam.getNormalizedIntensity())
                                {
                                    if(aPrecursorIntensity > 0.0)
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue(aNormalizedIntensity+"");
                                    }                              
                                    else
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue("");
                                    }
                                }
                                if(theGenerateReportParam.getRelativeQuantity())
                                {
                                    if(aPrecursorIntensity > 0.0)
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue(aNormalizedIntensity*theGenerateReportParam.getAmountValue()+"");
                                    }
                                    else
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue("");                                
                                    }
                                }    
                            }
                        }

                        if(theGenerateReportParam.getIsotopicCluster())
                        {
                             // The isotope values come from the same correction list as in the
                             // data rows, since they describe the profile, not a candidate.
                             if(theCorrectionInfoObj != null && (   MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) ||
                                                                    MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType) ||
                                                                    MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)   )   )
                             {
                                List aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();

                                if(theGenerateReportParam.getMOne())
                                {
                                    if(aIsotopeClusterIntensityList.size() > 1)
                                    {
                                        aCell = aRow.createCell(aColIndex++);                            
                                        aCell.setCellValue(aIsotopeClusterIntensityList.get(1) + ""); 
                                    }
                                    else
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue("");
                                    }
                                }

                                if(theGenerateReportParam.getMTwo())
                                {
                                    if(aIsotopeClusterIntensityList.size() > 2)
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue(aIsotopeClusterIntensityList.get(2) + "");
                                    }
                                    else
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue("");
                                    }
                                }

                                if(theGenerateReportParam.getMThree())
                                {
                                    if(aIsotopeClusterIntensityList.size() > 3)
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue(aIsotopeClusterIntensityList.get(3) + "");
                                    }
                                    else
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue("");
                                    }
                                }

                                if(theGenerateReportParam.getMFour())
                                {
                                    if(aIsotopeClusterIntensityList.size() > 4)
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue(aIsotopeClusterIntensityList.get(4) + "");
                                    }
                                    else
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue("");
                                    }
                                }
                                if(theGenerateReportParam.getMFive())
                                {
                                    if(aIsotopeClusterIntensityList.size() > 5)
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue(aIsotopeClusterIntensityList.get(5) + "");
                                    }
                                    else
                                    {
                                        aCell = aRow.createCell(aColIndex++);
                                        aCell.setCellValue("");
                                    }
                                }
                                if (theGenerateReportParam.getIncludeTotalIntensity())
                                {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue(isotopeClusterFormatterL.format(totalIntensityOfIsotopicClusterL));
                                }
                             }
                             else
                             {
                                if(theGenerateReportParam.getMOne())
                                {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }

                                if(theGenerateReportParam.getMTwo())
                                {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }

                                if(theGenerateReportParam.getMThree())
                                {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }

                                if(theGenerateReportParam.getMFour())
                                {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                                if(theGenerateReportParam.getMFive())
                                {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                                if (theGenerateReportParam.getIncludeTotalIntensity())
                                {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                             }
                        }

                        if(theGenerateReportParam.getGalmetiaID())
                        {
                            // The message only appears when the galmetia ID column is enabled;
                            // otherwise the row carries no such text.
                            aColorFont.setColor(IndexedColors.RED.getIndex());
                            // The message is styled through aColorFont, red and bold. This branch
                            // draws no peptide sequence, so that font is not reconfigured later in
                            // the call.
                            aColorFont.setBoldweight(Font.BOLDWEIGHT_BOLD); 
                            HSSFRichTextString aGalmetiaID =  new HSSFRichTextString(MSGBundle.getValue("NO_RESULT_FOUND"));
                            aGalmetiaID.applyFont(aColorFont);
                            aCell = aRow.createCell(aColIndex++);                                                    
                            aCell.setCellValue(aGalmetiaID);
                        }
                        
                        if(theGenerateReportParam.getGalmetiaComposition())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        if(theGenerateReportParam.getGalmetiaMass())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        if(theGenerateReportParam.getTagName())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");                         
                        }
                        if(theGenerateReportParam.getMassShifts())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");                       
                        }
                        if(theGenerateReportParam.getNumberOfModifiedResidues() )
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");                        
                        }
                        if(theGenerateReportParam.getCarbohydrateMass())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        
                        if(theGenerateReportParam.getThresholdPrecursorMZ())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        if(theGenerateReportParam.getPepMass())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");                     
                        }

                            // Blank cell under the always-present molecular formula column.
                            aCell = aRow.createCell(aColIndex++); 
                            aCell.setCellValue("");
                        
                        if(theGenerateReportParam.getGalmetiaSequence())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");                        
                        }
                        if(theGenerateReportParam.getPepSeq())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");                        
                        }
                        if(theGenerateReportParam.getSiteOfGlycosylation())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");                          
                        }
                        if (theGenerateReportParam.getPercentMatch())
                        {

                            // Four blanks fill the four percentage columns that the single flag
                            // stands for.
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                            aCell = aRow.createCell(aColIndex++);                            
                            aCell.setCellValue("");
                            aCell = aRow.createCell(aColIndex++);                            
                            aCell.setCellValue("");
                            aCell = aRow.createCell(aColIndex++);                            
                            aCell.setCellValue("");
                        }
                        if(theGenerateReportParam.getPercentPeptideMatch())
                        {
                            aCell = aRow.createCell(aColIndex++);                            
                            aCell.setCellValue("");                              
                        }
                        if(theGenerateReportParam.getGalmetiaRank())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); 
                        }
                        if( theGenerateReportParam.getProximityScore())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); 
                        }
                        if(theGenerateReportParam.getNames())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); 
                        }
                        if(theGenerateReportParam.getClassItem())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); 
                        }
                        if ( theGenerateReportParam.getPathway())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); 
                        }
                        if ( theGenerateReportParam.getReaction())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); 
                        }
                        if ( theGenerateReportParam.getEnzyme())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); 
                        }
                        if ( theGenerateReportParam.getOtherDB())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); 
                        }
                        // The search-parameter link is written even for a profile without results.
                        HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);

                        File aSearchParameterFilePath = new File(itsSearchParameterPath);
                        try
                        {
                            aFile_link.setAddress(aSearchParameterFilePath.getName());
                        }
                        catch(Exception theEx)
                        {
                            theEx.printStackTrace();
                        }

                          aCell = aRow.createCell(aColIndex++);
                          aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
                          aCell.setHyperlink(aFile_link);    
                        if(theGenerateReportParam.getIsAnnotatedPeaklist())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        
                        // A final blank cell is written without checking the structure flag.
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                                
                        // Leaves an empty row for the next call, as the data branch does after its
                        // last item.
                        aRowIndex++;
                        aRow = theSheet.createRow( aRowIndex);
                    } 
        }

    /**
     * Writes the GPQA report rows to a worksheet, including cells for glycans,
     * peptides, match percentages and optional annotated peaklist and structure images.
     */
    @SuppressWarnings({ "unused", "rawtypes", "unchecked" })
    private void createGPQAReport(HSSFSheet theSheet, String theProfileName, GenerateReportParam theGenerateReportParam, String theFileType, String theSelectedGalmetiaParametersString, boolean isNewFile) {

        /** Continue on a new sheet, with a link at the end of this one, if the rows do not fit */
        if (itsRemainingRowCount < 65525 && itsPepGlycansList != null
                && itsPepGlycansList.size() > itsRemainingRowCount) {
            // Same early move to a new sheet as in createReport, measured against the number of
            // peptide-galmetia pairs.
            HSSFRow aRow = theSheet.createRow(theSheet.getLastRowNum() + 2);

            HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
            alink.setAddress("'" + MenuBundle.getValue("XLS_SHEET") + "_" + (theSheet.getWorkbook().getNumberOfSheets() + 1) + "'!A1");

            HSSFCell aCell = aRow.createCell(5);
            aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
            aCell.setHyperlink(alink);

            itsRemainingRowCount = 65525;
            theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theSheet.getWorkbook().getNumberOfSheets() + 1));
            isNewSheet = true;
        }

        if (isNewFile || isNewSheet) {
            // Builds the GPQA header layout, which has two galmetia groups and a peptide group.
            createColumnForMainSheet_GPQA(theSheet, theGenerateReportParam, isNewFile);
        }

        int aRowIndex = theSheet.getLastRowNum();

        int aChargeState = itsChargeState;

        double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
        double aNormalizedIntensity = 0.0;
        String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
        double aPrecursorIntensity = 0.0;
        // Used only for the combined score, with the ###.### pattern of up to three decimals.
        DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("###.###");

        if (itsDefaultParameter != null) {
            aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
        }

        DecimalFormat isotopeClusterFormatterL = new DecimalFormat("#.0####");

        MonoisotopeCorrectionInfo theCorrectionInfoObj = null;
        List<Double> intensityListL = null;
        // Stays -1 unless the total is computed; the summing and clamping rule is the same as in
        // createReport.
        int numberOfIsotopeIntensityToBeSummedL = -1;
        double totalIntensityOfIsotopicClusterL = 0;

        if (itsDefaultParameter != null) {

            theCorrectionInfoObj = itsDefaultParameter.getMonoisotopeCorrectionInfo();

            if (theCorrectionInfoObj != null) {
                intensityListL = theCorrectionInfoObj.getIntensityList();
                // This read sits outside the method's try block. An empty intensity list therefore
                // throws to the entry method and skips the save, unlike failures inside the row
                // loop.
                aPrecursorIntensity = intensityListL.get(0);

                if (theGenerateReportParam.getIsotopicCluster() && theGenerateReportParam.getIncludeTotalIntensity() && (((MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType))) || (MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)) || (MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)))) {

                    numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam.getNumberOfIsotopeIntensityToBeSummed();

                    if (numberOfIsotopeIntensityToBeSummedL >= intensityListL.size()) {
                        numberOfIsotopeIntensityToBeSummedL = intensityListL.size() - 1;
                    }

                    for (int i = 0; i <= numberOfIsotopeIntensityToBeSummedL; i++) {
                        totalIntensityOfIsotopicClusterL += intensityListL.get(i);
                    }
                }
            }
        }
        if (aPrecursorIntensity < 0.0) {
            aPrecursorIntensity = 0.0;
        }
        List aIsotopeClusterIntensityList = null;
        // The first row replaces the empty row found at aRowIndex.
        HSSFRow aRow = theSheet.createRow(aRowIndex);
        int aColIndex = 0;

        theSheet.getWorkbook().createFont();

        HSSFFont aColorFont = theSheet.getWorkbook().createFont();
        HSSFFont aSuperFont = theSheet.getWorkbook().createFont();

        try {
            // A null or empty list writes no rows and no no-result message; only the empty row
            // just created remains.
            if (itsPepGlycansList != null && itsPepGlycansList.size() > 0) {
                int aProfilePepID = -1;
                int aPeptideProfileGalmetiaID1 = -1;
                int aPeptideProfileGalmetiaID2 = -1;
                int aGSiteCount = -1;
                String aTempString = "";
                String aGlyca = "";
                String aGlycopeptideMass = "";
                String aFormattedProfileName = "";
                // Built once before the loop; only its name is used for each row's link.
                File aSearchParameterFilePath = new File(itsSearchParameterPath);
                boolean isGalmetia1Exists = false;
                boolean isGalmetia2Exists = false;
                double aGalmetiaMass = 0.0D;
                double aMatchValue = 0.0D;

                GPQCExportData aGPQCExportData = null;
                GalmetiaInfo aPeptideProfileGalmetiaInfo1 = null;
                GalmetiaInfo aPeptideProfileGalmetiaInfo2 = null;
                GPQCPeptideInfo aGPQCPeptideInfo = null;
                GPQCGalmetiaInfo aGPQCGalmetiaInfo = null;
                List aPepPercentMatch = null;
                List aGSiteList = null;

                /** For creating font */
                HSSFFont aFont = theSheet.getWorkbook().createFont();

                for (int i = 0; i < itsPepGlycansList.size(); i++) {
                    // Each element must be a GPQCExportData. A failed cast ends the loop in the
                    // catch below.
                    aGPQCExportData = (GPQCExportData) itsPepGlycansList.get(i);
                    aProfilePepID = aGPQCExportData.getProfilePeptideId();
                    aPeptideProfileGalmetiaID1 = aGPQCExportData.getProfileGalmetiaId1();
                    aPeptideProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2();
                    // Both galmetia infos are fetched even when an ID is -1, and both are read for
                    // the glycopeptide mass. These lookups must therefore return an object for -1;
                    // otherwise the exception ends the loop and only the earlier rows are saved.
                    aPeptideProfileGalmetiaInfo1 = ManagerFactory.getGalmetiaManager().getGalmetiaInfo(aPeptideProfileGalmetiaID1, theSelectedGalmetiaParametersString, theGenerateReportParam);
                    aPeptideProfileGalmetiaInfo2 = ManagerFactory.getGalmetiaManager().getGalmetiaInfo(aPeptideProfileGalmetiaID2, theSelectedGalmetiaParametersString, theGenerateReportParam);
                    aGPQCPeptideInfo = ManagerFactory.getGPQCManager().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
                    // The rank and combined score for the pair come from this object.
                    aGPQCGalmetiaInfo = ManagerFactory.getGPQCManager().getGPQCPeptideGalmetiaInfo(itsHTPProfileNo, aProfilePepID, aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2);
                    // A galmetia ID of -1 marks an empty site, so the site count is 0, 1 or 2; it is
                    // passed to getGlycopeptideMass.
                    aGSiteCount = 0;

                    if (aPeptideProfileGalmetiaID1 != -1) {
                        isGalmetia1Exists = true;
                        aGSiteCount++;
                    } else {
                        isGalmetia1Exists = false;
                    }
                    if (aPeptideProfileGalmetiaID2 != -1) {
                        isGalmetia2Exists = true;
                        aGSiteCount++;
                    } else {
                        isGalmetia2Exists = false;
                    }

					/** Write the results corresponding to each column */

                    // Profile Name
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    // Unlike createReport, the first cell holds the profile name passed in, not
                    // text built from itsProfile_SheetNameList.
                    aCell.setCellValue(theProfileName);

                    // Require MSLevel related info or not
                    if (theGenerateReportParam.getMSLevel()) {
                        if (itsDefaultParameter.getMSLevel() > 0) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(itsDefaultParameter.getMSLevel() + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }

                    if (theGenerateReportParam.getRetentionTime()) {
                        if (itsDefaultParameter.getRetentionTime().trim().length() > 0) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(itsDefaultParameter.getRetentionTime() + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }

                    // Precursor M/Z
                    if (theGenerateReportParam.getPrecursorMZ()) {
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aPrecursorMbyZStr + "");
                    }

                    if (theGenerateReportParam.getIsPolarity()) {
                        aCell = aRow.createCell(aColIndex++);
                        if (itsStandardSearchParameters.getSelectedIonMode() == 1) {
                            aCell.setCellValue(MenuBundle.getValue("NEGATIVE"));
                        } else {
                            aCell.setCellValue(MenuBundle.getValue("POSITIVE"));
                        }
                    }

                    if (theGenerateReportParam.getIsAdduct()) {
                        String selectedAdductL;
                        if (itsStandardSearchParameters.getSelectedAdduct().contains("-H2O")) {
                            selectedAdductL = itsStandardSearchParameters.getSelectedAdduct().substring(0, itsStandardSearchParameters.getSelectedAdduct().indexOf("-H2O"));
                        } else {
                            selectedAdductL = itsStandardSearchParameters.getSelectedAdduct();
                        }
                        aCell = aRow.createCell(aColIndex++);

                        aCell.setCellValue(selectedAdductL);
                    }
                    if (theGenerateReportParam.getIsChargeState()) {

                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(itsStandardSearchParameters.getSelectedChargedItem());
                    }

                    // Precursor Intensity
                    if (theGenerateReportParam.getPrecursorIntensity()) {
                        if (aPrecursorIntensity > 0.0) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPrecursorIntensity + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }

                    if (theGenerateReportParam.getNormalizeAbundance()) {
                        // Internal Standard Intensity Value
                        if (theGenerateReportParam.getInternalStandardIntensity()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(theGenerateReportParam.getAbundanceValue() + "");
                        }
                        if (theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity()) {
                            if (aPrecursorIntensity > 0.0) {
                                aNormalizedIntensity = aPrecursorIntensity / theGenerateReportParam.getAbundanceValue();
                            } else {
                                aNormalizedIntensity = 0.0;
                            }

                            // Normalized Intensity
                            if (theGenerateReportParam.getNormalizedIntensity()) {
                                if (aPrecursorIntensity > 0.0) {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue(aNormalizedIntensity + "");
                                } else {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                            }

                            // Relative Quantity
                            if (theGenerateReportParam.getRelativeQuantity()) {
                                if (aPrecursorIntensity > 0.0) {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue((aNormalizedIntensity * theGenerateReportParam.getAmountValue()) + "");
                                } else {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                            }
                        }
                    }
                    if (theGenerateReportParam.getIsotopicCluster()) {
                        if ((theCorrectionInfoObj != null) && (((MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType))) || (MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)) || (MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)))) {
                            aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();

                            if (theGenerateReportParam.getMOne()) {
                                if (aIsotopeClusterIntensityList.size() > 1) {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue(aIsotopeClusterIntensityList.get(1) + "");
                                } else {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                            }

                            if (theGenerateReportParam.getMTwo()) {
                                if (aIsotopeClusterIntensityList.size() > 2) {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue(aIsotopeClusterIntensityList.get(2) + "");
                                } else {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                            }

                            if (theGenerateReportParam.getMThree()) {
                                if (aIsotopeClusterIntensityList.size() > 3) {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue(aIsotopeClusterIntensityList.get(3) + "");
                                } else {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                            }

                            if (theGenerateReportParam.getMFour()) {
                                if (aIsotopeClusterIntensityList.size() > 4) {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue(aIsotopeClusterIntensityList.get(4) + "");
                                } else {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                            }

                            if (theGenerateReportParam.getMFive()) {
                                if (aIsotopeClusterIntensityList.size() > 5) {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue(aIsotopeClusterIntensityList.get(5) + "");
                                } else {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                            }

                            if (theGenerateReportParam.getIncludeTotalIntensity()) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(isotopeClusterFormatterL.format(totalIntensityOfIsotopicClusterL));
                            }

                        } else {
                            if (theGenerateReportParam.getMOne()) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }

                            if (theGenerateReportParam.getMTwo()) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }

                            if (theGenerateReportParam.getMThree()) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }

                            if (theGenerateReportParam.getMFour()) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }

                            if (theGenerateReportParam.getMFive()) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }

                            if (theGenerateReportParam.getIncludeTotalIntensity()) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        }
                    }
                    // Filling Galmetia 1 Data
                    if (isGalmetia1Exists) {
                        // Galmetia ID
                        if (theGenerateReportParam.getGalmetiaID()) {
                            // Galmetia 1 cells follow the header's galmetia order: ID,
                            // composition, mass, carbohydrate mass, sequence, formula, then names,
                            // class and the four database fields.
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaID() + "");
                        }

                        // Galmetia Composition
                        if (theGenerateReportParam.getGalmetiaComposition()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getComposition() + "");
                        }

                        // Galmetia Mass
                        if (theGenerateReportParam.getGalmetiaMass()) {
                            aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(aPeptideProfileGalmetiaID1);
                            // aGalmetiaMass is a double, so Double.toString formats it; any text
                            // from getFuncNodes follows it with no separator.
                            aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1.getMass());

                            if (!aGlyca.equals("")) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aGalmetiaMass+aGlyca);
                                
                            } else {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aGalmetiaMass+"");
                                
                            }
                        }

                        // Carbohydrate Mass
                        if (theGenerateReportParam.getCarbohydrateMass()) {
                            aCell = aRow.createCell(aColIndex++);
                            // Carbohydrate mass goes through getNineDigitDecimalFormattedValue
                            // here, unlike the raw value written by createReport.
                            aCell.setCellValue(Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1.getCompMass()) + "");
                        }

                        // Galmetia Sequence
                        if (theGenerateReportParam.getGalmetiaSequence()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaSeq() + "");
                        }

                        // Chemical Formula
                        HSSFRichTextString aChemicalFormula = new HSSFRichTextString(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aPeptideProfileGalmetiaID1) + "");
                        // The chemical formula column has no flag and is always written, empty
                        // when the site holds no galmetia.
                        aCell = aRow.createCell(aColIndex++);

                        /** Get the Chemical Formula with super and subscripts */
                        aChemicalFormula = Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);

                        aCell.setCellValue(aChemicalFormula);

                        // Name
                        if (theGenerateReportParam.getNames()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getName() + "");
                        }

                        // Class
                        if (theGenerateReportParam.getClassItem()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaClass() + "");
                        }

                        // Pathway
                        if (theGenerateReportParam.getPathway()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getPathwayInfo().getName() + "");
                        }

                        // Reaction
                        if (theGenerateReportParam.getReaction()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getReactionInfo().getName() + "");
                        }

                        // Enzyme
                        if (theGenerateReportParam.getEnzyme()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getEnzymeInfo().getName() + "");
                        }

                        // Other DB
                        if (theGenerateReportParam.getOtherDB()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getOtherDBInfo().getName() + "");
                        }
                    } else {
                        // Filling Empty Galmetia 1 Data
                        // Galmetia ID
                        if (theGenerateReportParam.getGalmetiaID()) {
                            // An empty site still writes one blank per enabled column, plus the
                            // always-present formula column. This puts the Galmetia 2 block at the
                            // same starting column on every row.
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Galmetia Composition
                        if (theGenerateReportParam.getGalmetiaComposition()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Galmetia Mass
                        if (theGenerateReportParam.getGalmetiaMass()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Carbohydrate Mass
                        if (theGenerateReportParam.getCarbohydrateMass()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Galmetia Sequence
                        if (theGenerateReportParam.getGalmetiaSequence()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Chemical Formula
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");

                        // Galmetia End Name
                        if (theGenerateReportParam.getNames()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Class
                        if (theGenerateReportParam.getClassItem()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Pathway
                        if (theGenerateReportParam.getPathway()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Reaction
                        if (theGenerateReportParam.getReaction()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Enzyme
                        if (theGenerateReportParam.getEnzyme()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Other DB
                        if (theGenerateReportParam.getOtherDB()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }

                    // Filling Galmetia 2 Data
                    if (isGalmetia2Exists) {
                        // Galmetia ID
                        if (theGenerateReportParam.getGalmetiaID()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaID() + "");
                        }

                        // Galmetia Composition
                        if (theGenerateReportParam.getGalmetiaComposition()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getComposition() + "");
                        }

                        // Galmetia Mass
                        if (theGenerateReportParam.getGalmetiaMass()) {
                            // Same mass and suffix rule as for Galmetia 1, keyed by the second
                            // profile galmetia ID.
                            aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(aPeptideProfileGalmetiaID2);
                            aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2.getMass());
                            if (!aGlyca.equals("")) {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aGalmetiaMass+aGlyca);
                                
                            } else {
                                aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(aGalmetiaMass+"");
                                
                            }
                        }

                        // Carbohydrate Mass
                        if (theGenerateReportParam.getCarbohydrateMass()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2.getCompMass()) + "");
                        }
                        // Galmetia Sequence
                        if (theGenerateReportParam.getGalmetiaSequence()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaSeq() + "");
                        }

                        // Chemical Formula
                        HSSFRichTextString aChemicalFormula = new HSSFRichTextString(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aPeptideProfileGalmetiaID2) + "");
                        aCell = aRow.createCell(aColIndex++);

                        /** Get the Chemical Formula with super and subscripts */
                        aChemicalFormula = Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);

                        aCell.setCellValue(aChemicalFormula);

                        // Galmetia End Name
                        if (theGenerateReportParam.getNames()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getName() + "");
                        }

                        // Class
                        if (theGenerateReportParam.getClassItem()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaClass() + "");
                        }

                        // Pathway
                        if (theGenerateReportParam.getPathway()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getPathwayInfo().getName() + "");
                        }

                        // Reaction
                        if (theGenerateReportParam.getReaction()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getReactionInfo().getName() + "");
                        }

                        // Enzyme
                        if (theGenerateReportParam.getEnzyme()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getEnzymeInfo().getName() + "");
                        }

                        // Other DB
                        if (theGenerateReportParam.getOtherDB()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getOtherDBInfo().getName() + "");
                        }
                    } else {
                        // Filling Empty Galmetia 2 Data

                        // Galmetia ID
                        if (theGenerateReportParam.getGalmetiaID()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Galmetia Composition
                        if (theGenerateReportParam.getGalmetiaComposition()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Galmetia Mass
                        if (theGenerateReportParam.getGalmetiaMass()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Carbohydrate Mass
                        if (theGenerateReportParam.getCarbohydrateMass()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        // Galmetia Sequence
                        if (theGenerateReportParam.getGalmetiaSequence()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Chemical Formula
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");

                        // Galmetia End Name
                        if (theGenerateReportParam.getNames()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Class
                        if (theGenerateReportParam.getClassItem()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Pathway
                        if (theGenerateReportParam.getPathway()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Reaction
                        if (theGenerateReportParam.getReaction()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Enzyme
                        if (theGenerateReportParam.getEnzyme()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }

                        // Other DB
                        if (theGenerateReportParam.getOtherDB()) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }

                    // Peptide Sequence
                    if (theGenerateReportParam.getPepSeq()) {
                        // The sequence comes from the GPQC peptide info.
                        // getGPQCPepSeqWithModifications marks its stored modifications and every
                        // glycosylation site.
                        aCell = aRow.createCell(aColIndex++);

                        /** To get peptide sequence with colored modifications */
                        HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aGPQCPeptideInfo.getSequence());

                        aPeptideSequence = getGPQCPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont, aProfilePepID);

                        aCell.setCellValue(aPeptideSequence);
                    }

                    // Peptide Mass
                    if (theGenerateReportParam.getPepMass()) {
                        // Peptide mass comes from the GPQC peptide info, not from the search
                        // parameters as in createReport.
                        aCell = aRow.createCell(aColIndex++);

                        // For Galmetia Pair XLS Row
                        aCell.setCellValue(aGPQCPeptideInfo.getPeptideMass() + "");
                    }

                    // Glycopeptide Mass
                    aGlycopeptideMass = "";

                    if (itsStandardSearchParameters.getIsSubstituentToBeIncluded()) {
                        // The substituent flag chooses between full galmetia mass and composition
                        // mass for both sites together.
                        aGlycopeptideMass = ManagerFactory.getGPQCManager().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),
                                aPeptideProfileGalmetiaInfo1.getMass(),
                                aPeptideProfileGalmetiaInfo2.getMass(),
                                aGSiteCount);

                    } else {
                        aGlycopeptideMass = ManagerFactory.getGPQCManager().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),
                                aPeptideProfileGalmetiaInfo1.getCompMass(),
                                aPeptideProfileGalmetiaInfo2.getCompMass(),
                                aGSiteCount);

                    }

                    // The glycopeptide mass column has no flag, and the header counts it
                    // unconditionally in the peptide group.
                    aCell = aRow.createCell(aColIndex++);

                    aCell.setCellValue(aGlycopeptideMass + "");

                    // GlycoPeptide M/Z
                    if (theGenerateReportParam.getThresholdPrecursorMZ()) {

                        aCell = aRow.createCell(aColIndex++);

                        // The m/z comes from parsing the mass string back to a double, with the
                        // selected charge parsed as an integer. Either parse fails on non-numeric
                        // text, which ends the loop in the catch.
                        aCell.setCellValue(Utility.calculateMZ(Double.parseDouble(aGlycopeptideMass),
                                itsStandardSearchParameters.getAdductMass(),
                                false, "", 0.0f, Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
                                itsStandardSearchParameters.getSelectedIonMode(),
                                1, itsStandardSearchParameters.getUserDefAdductCombinationData()) + "");
                    }

                    // Site of Glycosylation
                    if (theGenerateReportParam.getSiteOfGlycosylation()) {
                        // At most the first two sites are joined with a comma. Example: sites 5
                        // and 17 print as 5,17; one site prints alone, and no sites print a blank.
                        aGSiteList = ManagerFactory.getGPQCManager().getGSiteList(aProfilePepID);
                        aTempString = "";

                        if (aGSiteList.size() > 0) {
                            aTempString = aGSiteList.get(0) + "";
                        }
                        if (aGSiteList.size() > 1) {
                            aTempString += "," + aGSiteList.get(1) + "";
                        }

                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(aTempString + "");
                    }

                    // The list needs at least six entries, read by index below. A negative value
                    // is written as "N/A". Indexes 0, 2, 1, 3 are written in that order, so the
                    // two values for each galmetia sit side by side.
                    aPepPercentMatch = ManagerFactory.getGPQCManager().getPercentageMatches(itsHTPProfileNo, aProfilePepID, aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2);

                    // Galmetia Localization Score Galmetia 1
                    if (theGenerateReportParam.getPercentMatch()) {

                        aMatchValue = Double.parseDouble(aPepPercentMatch.get(0).toString());

                        if (aMatchValue >= 0) {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue(aMatchValue + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue("N/A");
                        }
                        // Encrypted Galmetia Localization Score Galmetia 1

                        aMatchValue = Double.parseDouble(aPepPercentMatch.get(2).toString());

                        if (aMatchValue >= 0) {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue(aMatchValue + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue("N/A");
                        }

                        // Galmetia Localization Score Galmetia 2

                        aMatchValue = Double.parseDouble(aPepPercentMatch.get(1).toString());

                        if (aMatchValue >= 0) {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue(aMatchValue + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue("N/A");
                        }

                        // Encrypted Galmetia Localization Score
                        aMatchValue = Double.parseDouble(aPepPercentMatch.get(3).toString());

                        if (aMatchValue >= 0) {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue(aMatchValue + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue("N/A");
                        }
                    }

                    // Peptide Localization Score
                    if (theGenerateReportParam.getPercentPeptideMatch()) {

                        // Index 4 holds the peptide score, written only under its flag.
                        aMatchValue = Double.parseDouble(aPepPercentMatch.get(4).toString());

                        if (aMatchValue >= 0) {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue(aMatchValue + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);

                            aCell.setCellValue("N/A");
                        }
                    }

                    // Glycopeptide Localization Score
                    aMatchValue = Double.parseDouble(aPepPercentMatch.get(5).toString());

                    // Index 5, the glycopeptide score, has no flag and always fills the column
                    // that the header adds unconditionally.
                    if (aMatchValue >= 0) {
                        aCell = aRow.createCell(aColIndex++);

                        aCell.setCellValue(aMatchValue + "");
                    } else {
                        aCell = aRow.createCell(aColIndex++);

                        aCell.setCellValue("N/A");
                    }

                    
                    if (theGenerateReportParam.getGalmetiaRank()) {
                        aCell = aRow.createCell(aColIndex++);

                        aCell.setCellValue(aGPQCGalmetiaInfo.getRankScore() + "");
                    }

                    // Proximity Score
                    if (theGenerateReportParam.getProximityScore()) {
                        aCell = aRow.createCell(aColIndex++);

                        // The combined score arrives as text and is parsed before formatting, so
                        // it must be numeric or the loop ends in the catch.
                        aCell.setCellValue(aDecimalFormat.format((Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()))) + "");
                    }

                    

                    /** Set hyperlink for Search Parameter**/
                    HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);

                    try {
                        aFile_link.setAddress(aSearchParameterFilePath.getName());
                    } catch (Exception theEx) {
                        theEx.printStackTrace();
                    }
                    aCell = aRow.createCell(aColIndex++);

                    aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
                    aCell.setHyperlink(aFile_link);
                    
                    if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
                        aFormattedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
                        // Search type 2 with an empty galmetia ID makes the writer build the file
                        // name and sheet heading from both galmetia IDs.
                        String aFilePath = writeAnnotationFileforAnnotationFragments(aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2, aProfilePepID, aFormattedProfileName, "", itsHTPProfileNo, theGenerateReportParam, itsStandardSearchParameters, 2, aGPQCPeptideInfo);

                        /** Set hyperlink for Annotated Peaklist Data **/
                        aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);

                        aFile_link.setAddress(FileBundle.getValue("ANNOTATION_FOLDER") + System.getProperty("file.separator") + aFilePath);

                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("Annotated Peaklist");
                        aCell.setHyperlink(aFile_link);
                    }
                    // Glyan Structure Image
                    BufferedImage aImage = theGenerateReportParam.getGalmetiaStructure() ? getImageForGPQAReport(aProfilePepID, aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2, theGenerateReportParam) : null;
                    if (aImage != null) {
                        
                        // Unlike createReport, encoding and picture failures are not caught
                        // locally. They reach the outer catch and stop the remaining rows.
                        ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();

                        /** Resize row height to fit the image **/
                        int aImageHeight = (aImage.getHeight() + (aImage.getHeight() * theGenerateReportParam.getImageSize() * 10 / 100)) * 15;
                        aRow.setHeight((short) aImageHeight);

                        /**
                         * Use of normal ByteArrayOutputStream to create Glyan Structure Image
                         *
                         */
                        ImageIO.write(aImage, "jpg", aArrayOutputStream);
                        aArrayOutputStream.flush();
                        byte[] imageInByte = aArrayOutputStream.toByteArray();
                        aArrayOutputStream.close();

                        HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
                        aClientAnchor.setCol1(aColIndex);
                        aClientAnchor.setRow1(aRowIndex);
                        aClientAnchor.setCol2(aColIndex);
                        aClientAnchor.setRow2(aRowIndex);
                        aClientAnchor.setAnchorType(3);

                        int aImageIndex = theSheet.getWorkbook().addPicture(imageInByte, HSSFWorkbook.PICTURE_TYPE_JPEG);
                        Drawing aDrawingPatriarch = theSheet.createDrawingPatriarch();
                        Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
                        aPict.resize(1 + (theGenerateReportParam.getImageSize() / 10.0));
                    }
                    
                    HSSFFormulaEvaluator.evaluateAllFormulaCells(theSheet.getWorkbook());

                    /** Auto sizing the width of each column. */
                    for (int j = 0; j < aColIndex; j++) {
                        theSheet.autoSizeColumn(j);
                    }

                    aRowIndex++;
                    aColIndex = 0;
                    itsRemainingRowCount--;

                    // Rollover works as in createReport, but rebuilds the headers with the GPQA
                    // header builder.
                    if (itsRemainingRowCount == 0) {
                        aRow = theSheet.createRow(theSheet.getLastRowNum() + 2);

                        HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
                        alink.setAddress("'" + MenuBundle.getValue("XLS_SHEET") + "_" + (theSheet.getWorkbook().getNumberOfSheets() + 1) + "'!A1");

                        aCell = aRow.createCell(5);
                        aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
                        aCell.setHyperlink(alink);

                        itsRemainingRowCount = 65525;
                        theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theSheet.getWorkbook().getNumberOfSheets() + 1));
                        createColumnForMainSheet_GPQA(theSheet, theGenerateReportParam, false);

                        aRowIndex = theSheet.getLastRowNum();
                    }
                    aRow = theSheet.createRow(aRowIndex);

                }
            }
        } catch (Exception theEx) {
            // A failure ends the loop. Because it is caught here, the entry method still saves the
            // rows written so far.
            theEx.printStackTrace();
        }
    }			// Accepted profiles count
	
	/** 
	* This method creates the two header rows of the Main Sheet 
	* 
	*/ 
	private void createColumnForMainSheet_GPQA(HSSFSheet theSheet,GenerateReportParam theGenerateReportParam, boolean isNewFile) 
	{
		// Start-row choice, accepted-count increment and budget charge follow the same rules as
		// createColumnForMainSheet.
		int aRowIndex = 0;	
		if (isNewFile)
		{	
			++itsAcceptedProfilesCount;
			if(itsAcceptedProfilesCount > 1 && theGenerateReportParam.getInsertBlankRow())
			{
				if(itsRemainingRowCount != 65525)
		                {
					aRowIndex = theSheet.getLastRowNum()+1;
				}
		                --itsRemainingRowCount;
			}
			else
			{
				if(itsRemainingRowCount != 65525)
				{
					aRowIndex = theSheet.getLastRowNum();
				}
				--itsRemainingRowCount;
			}	
		}
				
		// Initialize table header colspan variables for Main worksheet
		int aProfileInfoColSpan = 0;
		int aIntensityIsotopeClusterColSpan = 0;
		// The galmetia span is counted once and then used for two equal merged groups, one per
		// glycosylation site.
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
								
		// The peptide group holds sequence, peptide mass, the always-present glycopeptide mass,
		// theoretical m/z and site, in the order the data rows write them.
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
			// The span is four for the percentage columns, one more for the peptide score, and
			// always one for the glycopeptide score. With every flag on it is 6, with both off it
			// is 1, so this group always gets a title.
			aPercentageMatchColSpan = 4;
		}
		
		if(theGenerateReportParam.getPercentPeptideMatch())
	    	aPercentageMatchColSpan++;
	    	// This colspan should be always 1 for Glycopeptide Match as this must be included 
	        aPercentageMatchColSpan++;
		
		// Only rank and proximity score form the last group here. The database fields sit inside
		// each galmetia group instead.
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
		    theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aProfileInfoColSpan-1));
		    aColIndex += aProfileInfoColSpan;	
		}
											
		// Adding Intensity Isotope Cluster Merged Cell Range	
		if(theGenerateReportParam.getIsotopicCluster() && aIntensityIsotopeClusterColSpan > 0)
		{	
			theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aIntensityIsotopeClusterColSpan-1));
									
			HSSFCell aCell = aRow0.createCell(aColIndex++);	
			aCell.setCellStyle(aColstyle);
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_INTENSITY_TITLE"));		
			aColIndex = aColIndex + aIntensityIsotopeClusterColSpan -1;
		}
		
		// Adding Galmetia1 Merged Cell Range
		if(aGalmetiaInfoColSpan > 0) 
		{
			// Each galmetia group gets a merged range and a title made of the bundle value plus 1
			// or 2. Example: span 3 starting at column 5 merges 5 to 7 titled with 1, then 8 to 10
			// titled with 2, leaving the index at 11.
			theSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex+aGalmetiaInfoColSpan-1));
							
			HSSFCell aCell = aRow0.createCell(aColIndex++);	
			aCell.setCellStyle(aColstyle);	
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
					// The peptide group is merged without a title.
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
			// Galmetia 1 titles, in the cell order of the data rows' first galmetia block.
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
			// The Galmetia 2 titles repeat the same sequence, so both blocks line up with their
			// equal-width merged ranges.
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
							
		// Peptide titles in data row order: sequence, peptide mass, glycopeptide mass, theoretical
		// m/z, site.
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
		// Glycopeptide mass title, written with no flag.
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
							
		// Titles for the four match values, which the data rows fill from list indexes 0, 2, 1 and
		// 3.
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
		    // Glycopeptide match title with no flag, matching the score that is always written.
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
		// The search-parameter title sits outside every merged group.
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
			// Last column, so no increment. The data rows anchor the structure picture at this
			// same position.
			aCell = aRow1.createCell(aColIndex);
			aCell.setCellStyle(aColstyle);					
			aCell.setCellValue(MenuBundle.getValue("XLS_EXPORT_GLYCOPEPTIDE_STRUCTURE_TITLE"));
		}
		// Decrement Remaining Row Count
		--itsRemainingRowCount;
		++aRowIndex;
		
		// Empty row for createGPQAReport to fill; it finds the row through getLastRowNum().
		aRow1 = theSheet.createRow(aRowIndex);	
		
	}
	/**
	 * Static, so it changes the budget for every instance. Passing 65525 marks the current sheet
	 * as fresh: the next header build starts at row 0, and the early move to a new sheet is
	 * skipped.
	 */
	public static void setRemainingRowCount(int theRemainingRowCount)
	{
		itsRemainingRowCount = theRemainingRowCount;
	}

	/**
	 * Must be called before the create methods for the links to carry a file name; only the name
	 * part of the path is used.
	 */
	public void setSearchParameterPath(String theSearchParameterPath)
	{
		itsSearchParameterPath = theSearchParameterPath;
	}

	// Helper method to get a bold HSSFFont
	public HSSFFont createBoldFont(HSSFWorkbook theWorkBook)
	{
		// Bold header font. A new font record is added to the workbook on every call.
		HSSFFont anHSSFFont = theWorkBook.createFont();
		anHSSFFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		anHSSFFont.setColor((short) 8);
		return anHSSFFont;
	}

	/**
	 * 18-point bold font for the annotation sheet's title row.
	 */
	private HSSFFont createBoldFont_ForTitleString(HSSFWorkbook theWorkbook)
	{
		HSSFFont anHSSFFont = theWorkbook.createFont();
		anHSSFFont.setFontHeightInPoints((short) 18);
		anHSSFFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		anHSSFFont.setColor((short) 8);
		return anHSSFFont;
	}

	/**
	 * Reflects the increments made by the header builders. A caller can pass it to the next
	 * generator so the blank-row rule keeps counting across profiles.
	 */
	public int getAcceptedProfilesCount()
	{
		return itsAcceptedProfilesCount;
	}




	/**
	 * Renders one galmetia in two passes and returns null if anything in the try fails, such as an
	 * ID missing from the selection map.
	 */
	private BufferedImage getImage(String theGalmetiaID, GenerateReportParam theGenerateReportParam)
	{

		BufferedImage aBufferedImage = null;

		int h = 0;
		int w = 0;
		FragmentInfoDetail aFragmentInfoDetail = null;
		StructureInfoDetail aStructureInfoDetail = new StructureInfoDetail();
		Galmetia aGalmetiaObj = null;

		boolean isGlycoPepSearch = false;
		String aGlycoPepSeq = "";
		// The reducing terminal defaults to the selected terminal text. Glycopeptide searches
		// replace it with the useTerminal value as text.
		String aReducingTerminal = itsStandardSearchParameters.getSelectedReducingTerString();
		int aSiteOfGlycosylation = -1;

		if(itsStandardSearchParameters.getIsGlycoPepSearch() == true)
		{
			isGlycoPepSearch = true;
			aGlycoPepSeq = itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
			aSiteOfGlycosylation = itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation();
			aReducingTerminal = itsStandardSearchParameters.getUseTerminal() + "";
		}


		// Map of selected galmetias keyed by galmetia ID string. Each value is an
		// ExportGalmetiaDetails holding structure and fragment details.
		Map aSelGalmetiaMap = ManagerFactory.getExportManager().getSelGalmetiaMap();

		try
		{
			aStructureInfoDetail = ((ExportGalmetiaDetails)(aSelGalmetiaMap.get(theGalmetiaID))).getStructureInfoDetail();
			aFragmentInfoDetail = ((ExportGalmetiaDetails)(aSelGalmetiaMap.get(theGalmetiaID))).getFragmentInfoDetail();
			// Converts the structure details into the Galmetia object that the canvas draws; it is
			// handed over through setConteiner.
			aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);
			GalmetiaCanvas aGalmetiaCanvasObj = null;

			// The first constructor argument is -1 for plain galmetia searches and 1 for
			// glycopeptide searches. A size of 0 picks the constructors without an explicit image
			// size, except on the glycopeptide path.
			if(theGenerateReportParam.getImageSize() != 0)
			{

				if(isGlycoPepSearch == false)
				{
					aGalmetiaCanvasObj = new GalmetiaCanvas(-1,
							aFragmentInfoDetail , aStructureInfoDetail,
							itsTopFrame.getGalmetiaDrawingAttributes(), 0 ,0, itsTopFrame, aReducingTerminal, theGenerateReportParam.getImageSize());
				}
				else
				{
					aGalmetiaCanvasObj = new GalmetiaCanvas(1,
							aFragmentInfoDetail , aStructureInfoDetail,
							itsTopFrame.getGalmetiaDrawingAttributes(), 0 ,0, itsTopFrame, aReducingTerminal, theGenerateReportParam.getImageSize(),
							ManagerFactory.getGalmetiaManager().getPeptideParameter(),
							ManagerFactory.getGalmetiaManager().getXMLParameter());
				}
			}
			else
			{
				if(isGlycoPepSearch == false)
				{
					aGalmetiaCanvasObj = new GalmetiaCanvas(-1,
							aFragmentInfoDetail , aStructureInfoDetail,
							itsTopFrame.getGalmetiaDrawingAttributes(), 0 ,0, itsTopFrame, aReducingTerminal,
							ManagerFactory.getGalmetiaManager().getPeptideParameter(),
							ManagerFactory.getGalmetiaManager().getXMLParameter());
				}
				else
				{
					aGalmetiaCanvasObj = new GalmetiaCanvas(1,
							aFragmentInfoDetail , aStructureInfoDetail,
							itsTopFrame.getGalmetiaDrawingAttributes(), 0 ,0, itsTopFrame, aReducingTerminal,
							theGenerateReportParam.getImageSize(), ManagerFactory.getGalmetiaManager().getPeptideParameter(),
							ManagerFactory.getGalmetiaManager().getXMLParameter());
				}
			}

			// Display options come from the report settings, and the grid spacing of the shared
			// drawing attributes sets the scale.
			aGalmetiaCanvasObj.setWithAnomericLinkageInfo(theGenerateReportParam.isWithAnomericLinkageInfo());

			aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
			aGalmetiaCanvasObj.setIsCartoonView(theGenerateReportParam.getIsCartoonView());
			aGalmetiaCanvasObj.setDispScale(itsTopFrame.getGalmetiaDrawingAttributes().gridSpacing);

			JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj;

			// The canvas is laid out at a fixed 800 by 600 for the first render.
			aFragDrawDlgPanel.setLocation(0,0);
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);

			// First render lays out the canvas so its extents are known
			ScreenImage.createImage(aFragDrawDlgPanel,w,h);

			// The final size is the drawn extent plus margins of 200 and 25 pixels. Example: maxX
			// 540 and maxY 310 give a 740 by 335 image.
			w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX();
			w = w + 200;
			h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY();
			h = h + 25;

			// Second render at the measured size; this is the image the report embeds.
			aBufferedImage = ScreenImage.createImage(aFragDrawDlgPanel,w,h);
		}
		catch(Exception theEx)
		{
			theEx.printStackTrace();
		}

		return aBufferedImage;
	}

	/**
	 * Renders the peptide with up to two attached galmetias on one canvas, sized in two passes as
	 * in getImage. It prints any exception and returns null in that case.
	 */
	private BufferedImage getImageForGPQAReport(int theProfilePepID, int theProfileGalmetiaID1, int theProfileGalmetiaID2
			, GenerateReportParam theGenerateReportParam)
	{

		BufferedImage aBufferedImage = null;

		int h = 0;
		int w = 0;
		JPanel aFragDrawDlgPanel = null;
		try
		{
			GPQCPeptideInfo aGPQCPeptideInfo = ManagerFactory.getGPQCManager().getGPQCPeptideInfoByProfilePeptideID(theProfilePepID);
			// Site entries are parsed with Integer.parseInt from their text, so each must print as
			// an integer.
			List aGSiteList = ManagerFactory.getGPQCManager().getGSiteList(theProfilePepID);
			// The structure and sequence arrays are sized by the site list. A second galmetia
			// therefore needs at least two sites, otherwise the index error is caught and null is
			// returned.
			int[] aSitesOfGlycosylationsArr = new int[aGSiteList.size()];
			String aPeptideSequence = "";
			StructureInfoDetail[] aStructureInfoDetailArr = new StructureInfoDetail[aGSiteList.size()];

			for(int aI=0; aI < aGSiteList.size(); aI++)
			{
				aSitesOfGlycosylationsArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
			}

			// A -1 ID leaves its structure slot null. Slot 0 belongs to the first galmetia and
			// slot 1 to the second.
			if(theProfileGalmetiaID1 != -1)
			{
				aStructureInfoDetailArr[0] = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(theProfileGalmetiaID1);
			}
			if(theProfileGalmetiaID2 != -1)
			{
				aStructureInfoDetailArr[1] = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(theProfileGalmetiaID2);
			}
			aPeptideSequence = aGPQCPeptideInfo.getSequence();

			MultipleGalmetiaPeptideCanvas aMultipleGalmetiaPeptideCanvas;
			String[] aSequenceArr = new String[aSitesOfGlycosylationsArr.length];
			// Fixed labels fill the same slots as the structures, leaving null where a site is
			// empty.
			if(theProfileGalmetiaID1 != -1)
			{
				aSequenceArr[0] = "seq1";
			}
			if(theProfileGalmetiaID2 != -1)
			{
				aSequenceArr[1] = "seq2";
			}
			aMultipleGalmetiaPeptideCanvas  = new MultipleGalmetiaPeptideCanvas(itsTopFrame, aPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes(), null, aSitesOfGlycosylationsArr, aStructureInfoDetailArr, aSequenceArr, theGenerateReportParam.getIsCartoonView(), theGenerateReportParam.isWithAnomericLinkageInfo());

			aFragDrawDlgPanel = aMultipleGalmetiaPeptideCanvas;

			aFragDrawDlgPanel.setLocation(0,0);
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);
			ScreenImage.createImage(aFragDrawDlgPanel,w,h);
			// Margins here are 150 and 75 pixels. Example: maxX 600 and maxY 200 give a 750 by 275
			// image.
			w = ((MultipleGalmetiaPeptideCanvas)aFragDrawDlgPanel).getMaxX() + 150;
			h = ((MultipleGalmetiaPeptideCanvas)aFragDrawDlgPanel).getMaxY() + 75;

			aBufferedImage = ScreenImage.createImage(aFragDrawDlgPanel,w,h);

			// Removes any TempImg.jpeg from the output folder. The returned image exists only in
			// memory.
			String aFilePath = itsTopFrame.getOutputFolder() + "TempImg" + ".jpeg";
			File aFile = new File(aFilePath);
			if(aFile.exists())
			{
				aFile.delete();
			}

		}
		catch(Exception theEx)
		{
			theEx.printStackTrace();
		}

		return aBufferedImage;
	}
	// Method to write the Annotations in (.xls) file
	private String writeAnnotationFileforAnnotationFragments(int theProfileGalmetiaID, int theProfileGalmetiaID2,
			int theProfilePeptideID, String theProfileName, String theGalmetiaID,
			int theHTPProfileNo, GenerateReportParam theGenerateReportParam,
			StandardSearchParameters theStandardSearchParameters, int theSearchType
			, GPQCPeptideInfo thePepInfo)
	{
		// Writes the annotated peak list to an .xls file in the annotation folder. It returns only
		// the file name, or "" when there is no peak list or the write fails. Search type 1 uses
		// galmetia annotation data. Any other type uses the two-galmetia peptide data.
		String aAnnotationReportPath = "";
		Map aResultMap  = null;

		Vector aAnnotationVector = null;
		// Type 1 queries annotation data for one profile galmetia. Other types pass both galmetia
		// IDs, the profile peptide ID and the peptide info.
		if(theSearchType == 1)
		{
			aResultMap = ManagerFactory.getGalmetiaManager().getAnnotationDataForReport(theHTPProfileNo,
					theProfileGalmetiaID, theStandardSearchParameters,theGenerateReportParam.getFragmentType());
		}
		else
		{
			aResultMap = ManagerFactory.getGalmetiaManager().getGPQAAnnotationReportData(theProfileGalmetiaID, theProfileGalmetiaID2,
					theProfilePeptideID, theHTPProfileNo,thePepInfo, theStandardSearchParameters , theGenerateReportParam.getFragmentType());
		}

		aAnnotationVector = (Vector)aResultMap.get(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
		// The map must hold a Boolean under the adduct-column key, because unboxing a missing
		// value throws. That exception leaves this method and reaches whichever report called it.
		boolean aIsAdductColumnToBeAdded = (Boolean)aResultMap.get(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));

		if(aAnnotationVector != null)
		{
			// The folder is the export manager's report folder plus the annotation folder name.
			aAnnotationReportPath =  ManagerFactory.getExportManager().getReportFolderPath()+System.getProperty("file.separator")
					+  FileBundle.getValue("ANNOTATION_FOLDER");

			// Create a directory if it does not exists
			File aFile = new File(aAnnotationReportPath);
			// mkdir creates only the last folder level, so the report folder must already exist.
			// If creation fails, the write below fails and the method returns an empty string.
			if(!aFile.exists() && !aFile.isDirectory())
			{
				aFile.mkdir();
			}
			aFile = null;

			if(!theGalmetiaID.equals(""))
			{
				// Single-galmetia name: profile number, galmetia ID, then _Annotation plus the
				// bundle extension. Example: profile 3 and ID G7 give 3_G7_Annotation followed by
				// the extension.
				aAnnotationReportPath += System.getProperty("file.separator") + theHTPProfileNo + "_" + theGalmetiaID + "_Annotation" + MenuBundle.getValue("XLS_EXTENSION") ;
			}
			else
			{
				String aGalmetiaID1 = "";
				String aGalmetiaID2 = "";

				if(theProfileGalmetiaID != -1)
				{
					// Each galmetia ID is looked up by its profile galmetia ID only when that ID
					// is not -1.
					aGalmetiaID1 = ManagerFactory.getGalmetiaManager().getGalmetiaID(theProfileGalmetiaID);
				}
				if(theProfileGalmetiaID2 != -1)
				{
					aGalmetiaID2 = ManagerFactory.getGalmetiaManager().getGalmetiaID(theProfileGalmetiaID2);
				}

				// A -1 profile galmetia ID leaves its part empty, as in "3_G1__Annotation".
				aAnnotationReportPath += System.getProperty("file.separator") + theHTPProfileNo + "_" + aGalmetiaID1
				+ "_" + aGalmetiaID2 + "_Annotation" + MenuBundle.getValue("XLS_EXTENSION") ;

				// From here on theGalmetiaID holds both IDs, as in "G1, G2", for the sheet heading.
				theGalmetiaID = aGalmetiaID1 + ", " + aGalmetiaID2;
			}
			aFile = new File(aAnnotationReportPath);

			// Each annotation file is a fresh workbook, built in memory and written once.
			HSSFWorkbook aWorkbook = new HSSFWorkbook();

			// Spread the annotations over several sheets when they exceed the row limit of one sheet
			Vector aAnnotationSubVector = new Vector();
			int aLimit = 65525;
			// Splitting starts once the list reaches the limit. Example: 70000 rows give chunks 0
			// to 65524 and 65525 to 69999. Exactly 65525 rows give one chunk, because the loop
			// stops once the start index reaches the size.
			if((aAnnotationVector.size()/aLimit) >0)
			{
				int aFromIndex = 0;
				int aToIndex = aLimit;
				while(aFromIndex < aAnnotationVector.size())
				{
					// Each chunk is copied into a new Vector rather than kept as a view of the
					// full list.
					aAnnotationSubVector.add(new Vector(aAnnotationVector.subList(aFromIndex, aToIndex)));
					aFromIndex = aToIndex;
					aToIndex += aLimit;
					if(aToIndex > aAnnotationVector.size())
					{
						aToIndex = aAnnotationVector.size();
					}
				}
			}
			else
			{
				// Below the limit, the whole list becomes one sheet.
				aAnnotationSubVector.add(aAnnotationVector);
			}
			Iterator aIterator  = aAnnotationSubVector.iterator();
			while(aIterator.hasNext())
			{
				Vector aObject = (Vector)aIterator.next();
				// Sheets are created in chunk order, and each is linked from the one before it.
				createAnnotationSheet(aWorkbook, theGalmetiaID, theProfileName, aIsAdductColumnToBeAdded, aObject);
			}
			try
			{
				FileOutputStream aOutputStream = new FileOutputStream(aAnnotationReportPath);
				aWorkbook.write(aOutputStream);
				aOutputStream.flush();
				aOutputStream.close();
				// Only the file name is returned; callers add the annotation folder name to form
				// the relative link.
				return aFile.getName();
			}
			catch(Exception theEx)
			{
				theEx.printStackTrace();
			}
		}
		return "";
	}
	/**
	 * From the annotation rows creates the data for the annotation sheet
	 * @param theWorkbook
	 * @param theGalmetiaID
	 * @param theProfileName
	 * @param isAdductColumnToBeAdded
	 * @param theAnnotationVector
	 */
	private void createAnnotationSheet(HSSFWorkbook theWorkbook, String theGalmetiaID,
			String theProfileName,boolean isAdductColumnToBeAdded, Vector theAnnotationVector)
	{
		// Every sheet after the first gets a link row on the sheet before it, placed two rows
		// below that sheet's last row.
		if(theWorkbook.getNumberOfSheets() > 0)
		{
			// Link the previous sheet to the one about to be created
			HSSFSheet aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets()-1);
			HSSFRow aRow = aSheet.createRow(aSheet.getLastRowNum() + 2);
			HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
			// The count plus one names the sheet created right after, so the link matches it.
			alink.setAddress("'" + MenuBundle.getValue("XLS_ANNOTATION_SHEET")
					+ "_" + (aSheet.getWorkbook().getNumberOfSheets() + 1) + "'!A1");

			HSSFCell aCell = aRow.createCell(5);
			aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
			aCell.setHyperlink(alink);
		}
		HSSFSheet aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_ANNOTATION_SHEET")+ "_" + (theWorkbook.getNumberOfSheets()+1));
		HSSFCellStyle aColstyle = theWorkbook.createCellStyle();

		// Superscript and subscript fonts for fragment names, created once per sheet.
		HSSFFont aFont = aSheet.getWorkbook().createFont();
		aFont.setTypeOffset(HSSFFont.SS_SUPER);
		HSSFFont aSubFont = aSheet.getWorkbook().createFont();
		aSubFont.setTypeOffset(HSSFFont.SS_SUB);


		aColstyle.setFont(createBoldFont_ForTitleString(theWorkbook));
		aColstyle.setAlignment((short) 2);
		try
		{
			int aRowIndex = 0;
			int aColIndex = 0;
			HSSFRow aRow = aSheet.createRow(aRowIndex);

			HSSFCell aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
			aCell.setCellStyle(aColstyle);
			// The title merges across six columns, or seven when the adduct column is present,
			// matching the width of the table below.
			aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + (isAdductColumnToBeAdded ? 6 : 5)));
			// Later label and heading cells use the smaller bold style instead of the title style.
			aColstyle = theWorkbook.createCellStyle();
			aColstyle.setFont(createBoldFont(theWorkbook));
			aRowIndex++;


			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("PROFILE_NAME") + ": " + theProfileName);
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + (isAdductColumnToBeAdded ? 6 : 5)));
			aRowIndex++;

			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("GALMETIA_ID") + ": " + theGalmetiaID);
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + (isAdductColumnToBeAdded ? 6 : 5)));
			// Skipping one row leaves a blank line between the galmetia ID and the column headings.
			aRowIndex = aRowIndex + 2;

			aRow = aSheet.createRow(aRowIndex);
			// Column headings. Element i of each row vector fills column i under them, and element
			// 6 is used only for the adduct column.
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
			if(isAdductColumnToBeAdded)
			{
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(MenuBundle.getValue("HIGH_ADDUCT"));
				aCell.setCellStyle(aColstyle);
			}
			String aFragmentName = null;
			String aChargeState = null;
			String aAdductStr = null;
			Vector aRowDataVector = null;
			// Annotated rows and unannotated rows get different fill colours
			HSSFCellStyle style1 = theWorkbook.createCellStyle();
			style1.setFillForegroundColor((short) 41);
			style1.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			HSSFCellStyle style2 = theWorkbook.createCellStyle();
			style2.setFillForegroundColor((short) 26);
			style2.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			HSSFCellStyle style;
			for(int i = 0; i < theAnnotationVector.size(); i++)
			{
				aRowDataVector = (Vector)theAnnotationVector.get(i);
				aFragmentName = (String)aRowDataVector.get(4);
				// A non-empty fragment name marks an annotated peak: its HTML tags are stripped
				// and its charge is read. Otherwise the name and charge become a single space, and
				// the row takes the other fill colour.
				if(aFragmentName.length() > 0)
				{
					aFragmentName = Utility.getHTMLTagsFreeFragName_XLSFormat(aFragmentName);
					aChargeState = aRowDataVector.get(5).toString();
					style = style1;
				}
				else
				{
					aFragmentName = " ";
					aChargeState = " ";
					style = style2;
				}
				aRowIndex++;
				aColIndex = 0;
				aRow = aSheet.createRow(aRowIndex);
				// 350 units of 1/20 point give a row height of 17.5 points.
				aRow.setHeight((short)350);
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);
				// Serial number, m/z, intensity and relative intensity are written as text.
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

				// Fragment name with super- and subscript formatting
				HSSFRichTextString aFragName = new HSSFRichTextString (aFragmentName);
				// Applies the superscript and subscript fonts to the parts of the fragment name
				// that getScriptedFragmentName selects.
				aFragName =  Utility.getScriptedFragmentName(aFont, aSubFont, aFragName);
				aCell.setCellValue(aFragName);

				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);
				aCell.setCellValue(aChargeState);

				// An empty adduct cell gets a blank so the fill colour shows
				if(isAdductColumnToBeAdded)
				{
					aAdductStr = aRowDataVector.get(6).toString();
					if(aAdductStr.equals(""))
					{
						aAdductStr = " ";
					}
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellStyle(style);
					aCell.setCellValue(aAdductStr);
				}
			}
			// Autosizes columns 0 to aColIndex-2. With the adduct column, aColIndex is 7, so
			// columns 0 to 5 are sized.
			for(int j=0; j<aColIndex-1; j++)
			{
				aSheet.autoSizeColumn(j);
			}
		}
		catch(Exception theEx)
		{
			// Any failure is printed, and the rows written so far stay on the sheet.
			theEx.printStackTrace();
		}
	}

    /**
     * Builds the label for the search's single-site peptide. Each residue is followed by any
     * modification notation and a space. The notations are superscripted, and the glycosylation
     * residue is coloured red.
     */
    private HSSFRichTextString getPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont) {
        String aLblString = "";
        PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
        // The site is 1-based; 0 or below means there is no site.
        int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
        String aN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
        String aC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
        String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
        String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
        aPeptideParameter.isSiteOfGlycosylation();
        TreeMap aPositionTreeMap;
        
        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        
        // Only positions mapped to true count as modified, and the keys are 1-based positions.
        aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
        if (aPositionTreeMap != null) {
            for (Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator(); aPositionMapIterator.hasNext();) {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean) aPositionTreeMap.get(aPosition)) {
                    itsCysteineModList.add(aPosition);
                }
            }
        }
        
        aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
        if (aPositionTreeMap != null) {
            for (Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator(); aPositionMapIterator.hasNext();) {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean) aPositionTreeMap.get(aPosition)) {
                    itsMethionineModList.add(aPosition);
                }
            }
        }
        // One map covers all four modification kinds and is looked up by the selected names. Where
        // a name appears in more than one kind, the later putAll wins.
        Map itsModificationsMap = ManagerFactory.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        
        List aModificationList = new ArrayList();
        // The caller's fonts are configured here, so the same objects keep their red and
        // superscript settings for later rows.
        theColorFont.setColor(HSSFColor.RED.index);
        theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);
        char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
        char aSiteOfGlycosylationCharacter = '0';
        // The residue letter at the site; it stays '0' when the site is not positive.
        if (itsSiteofGlycosylation > 0) {
            aSiteOfGlycosylationCharacter = aAminoAcidArray[itsSiteofGlycosylation - 1];
        }
        
        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
            boolean aIsAminoAcidAlreadyInStr = false;
            if ((aAminoAcidCount + 1) == itsSiteofGlycosylation) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }
            if (!aIsAminoAcidAlreadyInStr) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
            }
            // C-terminal notation follows the last residue, and N-terminal notation follows the
            // first residue rather than preceding it. Example: ACM with N-terminal notation x and
            // cysteine notation y at position 2 gives "Ax Cy M".
            if (aAminoAcidCount == (aAminoAcidArray.length - 1) && ((ModificationData) (itsModificationsMap.get(aC_Terminal_Modification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(aC_Terminal_Modification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(aC_Terminal_Modification))).getNotation());
            }
            if (aAminoAcidCount == 0 && ((ModificationData) (itsModificationsMap.get(aN_Terminal_Modification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(aN_Terminal_Modification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(aN_Terminal_Modification))).getNotation());
            }
            // A cysteine or methionine notation needs a non-empty selection, a true position and a
            // known map entry.
            if (!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount + 1)) && ((ModificationData) (itsModificationsMap.get(itsCysteineModification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsCysteineModification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsCysteineModification))).getNotation());
            }
            if (!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount + 1)) && ((ModificationData) (itsModificationsMap.get(itsMethionineModification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsMethionineModification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsMethionineModification))).getNotation());
            }
        }
        thePeptideSequence = new HSSFRichTextString(aLblString);
        
        // Set Superscript font for protein modification symbols
        for (Iterator aIterator = aModificationList.iterator(); aIterator.hasNext();) {
            String aModification = (String) aIterator.next();
            if (thePeptideSequence.toString().indexOf(aModification) != -1) {
                // Each notation is superscripted from its first index in the label up to the
                // following space, the separator appended with it.
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), theSuperFont);
            }
        }
        // The red font goes on the first character of the label that equals the site's residue
        // letter.
        if ((thePeptideSequence.length() > 0) && (thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter)) != -1) {
            thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter), thePeptideSequence.toString().indexOf(aSiteOfGlycosylationCharacter) + 1, theColorFont);
        }
        
        return thePeptideSequence;
    }

    /**
     * Builds the same kind of label from the modifications stored for a profile peptide, adding a
     * udp marker at user-defined positions. Each glycosylation site is coloured red by counting
     * occurrences of its residue letter.
     */
    private HSSFRichTextString getGPQCPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont,int theProfilePeptideId) {
        String aLblString = "";
        TreeMap aPositionTreeMap;

        List aPeptideModification = null;
        List aUserDefinedList = null;

        aPeptideModification = ManagerFactory.getGPQCManager().getPeptideModificationsList(theProfilePeptideId);
        String aPepSeq = thePeptideSequence.toString();
        PeptideInfo aPeptideInfo = new PeptideInfo();
        aPeptideInfo.setPeptideSeq(aPepSeq);
        aPeptideInfo.setSelectedModificationsList(aPeptideModification);
        // The composite data turns the stored modification list into the selected terminal,
        // cysteine and methionine names and their position maps.
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = ManagerFactory.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);
        List aModificationList = new ArrayList();
        List itsSiteofGlycosylationList = ManagerFactory.getGPQCManager().getGSiteList(theProfilePeptideId);

        String itsN_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedNTerminal();
        String itsC_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedCTerminal();
        String itsCysteineModification = aPeptideModificationsCompositeData.getSelectedCysteine();
        String itsMethionineModification = aPeptideModificationsCompositeData.getSelectedMethionine();
        // Every user-defined position gets this fixed marker as its notation.
        String itsUserDefinedStr = "udp";
        aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();

        theColorFont.setColor(HSSFColor.RED.index);
        theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);

        aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedCysteine();
        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        List itsUserDefinedModPosList = new ArrayList();
        List itsUserDefinedModNameList = new ArrayList();
        if (aPositionTreeMap != null) {
            for (Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator(); aPositionMapIterator.hasNext();) {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean) aPositionTreeMap.get(aPosition)) {
                    itsCysteineModList.add(aPosition);
                }
            }
        }
        aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();
        if (aPositionTreeMap != null) {
            for (Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator(); aPositionMapIterator.hasNext();) {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if ((Boolean) aPositionTreeMap.get(aPosition)) {
                    itsMethionineModList.add(aPosition);
                }
            }
        }
        // The user-defined list must be non-null. Its positions drive the markers, and non-empty
        // descriptions are gathered alongside.
        if (aUserDefinedList.size() > 0) {
            for (int i = 0; i < aUserDefinedList.size(); i++) {
                PeptideModification aUserPeptideModification = (PeptideModification) (aUserDefinedList.get(i));
                itsUserDefinedModPosList.add(Integer.valueOf(aUserPeptideModification.getModPos()));
                if (!aUserPeptideModification.getModDesc().toString().equals("")) {
                    itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
                }
            }
        }
        Map itsModificationsMap = ManagerFactory.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

        char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
        // Per glycosylation site: its amino acid and which occurrence of that amino acid it is
        Map aSiteOfGlycosylationOccurenceMap = new HashMap();
        for (Iterator aIterator = itsSiteofGlycosylationList.iterator();
                aIterator.hasNext();) {
            // Site entries are cast to Integer here, so the list must hold Integer objects.
            Integer aSiteOfGlycosylation = (Integer) aIterator.next();
            int aCount = 0;
            // Sites are 1-based, and the occurrence count includes the site itself. Example: in
            // NKNST, site 3 is N, its second occurrence, so the count is 2.
            char aCharacterAtGlycosylation = aAminoAcidArray[aSiteOfGlycosylation.intValue() - 1];
            List aSiteofGlycosylationStrList = new ArrayList();
            for (int i = 0; i < aSiteOfGlycosylation.intValue(); i++) {
                if (aAminoAcidArray[i] == aCharacterAtGlycosylation) {
                    aCount++;
                }
            }
            aSiteofGlycosylationStrList.add(Character.valueOf(aCharacterAtGlycosylation));
            aSiteofGlycosylationStrList.add(Integer.valueOf(aCount));
            aSiteOfGlycosylationOccurenceMap.put(aSiteOfGlycosylation, aSiteofGlycosylationStrList);
        }

        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
            boolean aIsAminoAcidAlreadyInStr = false;
            // Site residues pass through these branches but are still appended exactly once, like
            // any other residue.
            if (itsSiteofGlycosylationList.size() == 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(0)).intValue()) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }
            if (itsSiteofGlycosylationList.size() > 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(0)).intValue()
                    || itsSiteofGlycosylationList.size() > 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(1)).intValue()) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }

            if (!aIsAminoAcidAlreadyInStr) {
                aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
            }
            if (aAminoAcidCount == (aAminoAcidArray.length - 1) && ((ModificationData) (itsModificationsMap.get(itsC_Terminal_Modification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsC_Terminal_Modification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsC_Terminal_Modification))).getNotation());
            }
            if (aAminoAcidCount == 0 && ((ModificationData) (itsModificationsMap.get(itsN_Terminal_Modification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsN_Terminal_Modification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsN_Terminal_Modification))).getNotation());
            }
            if (!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount + 1)) && ((ModificationData) (itsModificationsMap.get(itsCysteineModification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsCysteineModification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsCysteineModification))).getNotation());
            }
            if (!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount + 1)) && ((ModificationData) (itsModificationsMap.get(itsMethionineModification))) != null) {
                aLblString = aLblString + ((ModificationData) (itsModificationsMap.get(itsMethionineModification))).getNotation() + " ";
                aModificationList.add(((ModificationData) (itsModificationsMap.get(itsMethionineModification))).getNotation());
            }
            if (!itsUserDefinedStr.equals("") && itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount + 1))) {
                aLblString = aLblString + itsUserDefinedStr + " ";
                aModificationList.add(itsUserDefinedStr);
            }
        }
        thePeptideSequence = new HSSFRichTextString(aLblString);
        for (Iterator aIterator = aModificationList.iterator(); aIterator.hasNext();) {
            String aModification = (String) aIterator.next();
            if (thePeptideSequence.toString().indexOf(aModification) != -1) {
                thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), theSuperFont);
            }
        }
        // Walks the finished label, counting down on each character equal to the residue letter,
        // and colours the character where the count reaches 0. Example: label NKNST with count 2
        // stops at index 2.
        for (Iterator aIterator = aSiteOfGlycosylationOccurenceMap.keySet().iterator();
                aIterator.hasNext();) {
            Integer aSite = (Integer) aIterator.next();
            List aSiteOccurenceList = (List) aSiteOfGlycosylationOccurenceMap.get(aSite);
            char aCharacter = ((Character) aSiteOccurenceList.get(0)).charValue();
            int aCount = ((Integer) aSiteOccurenceList.get(1)).intValue();
            int aIndexOfSite = -1;
            for (int i = 0; i < thePeptideSequence.toString().length(); i++) {
                if ((int) thePeptideSequence.toString().charAt(i) == aCharacter) {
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
