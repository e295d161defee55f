package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.GpQCGenerateReportData;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;

/**
 * Runnable that builds spreadsheet reports from LC-MS peak list data; this method writes the GpQC
 * glycopeptide report as a single-sheet HSSF (.xls) workbook.
 */
public class ExportManager implements Runnable
{
    private boolean writeLCMSPeakListDataResultsXLSReport_GPQC(LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam, ArrayList theExportDataList, boolean isContains2GSites)
    {
        File aReportFile = null;
        String aTabSeparator = ""; //$NON-NLS-1$
        GpQCGenerateReportData aSingleRowData = null;
        
        String aExportFilePath = theLCMSPeakListGenerateReportParam.getFilePath();
        aReportFile = new File(aExportFilePath);
        // The pattern always shows at least one decimal and at most four, so 12 becomes "12.0" and
        // 1.234567 becomes "1.2346".
        DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###"); //$NON-NLS-1$
        // This is the folder part of the path, including the trailing separator. If the path has
        // no separator, lastIndexOf returns -1 and this gives "", so no folder is created.
        String aExportFolderPath = aExportFilePath.substring(0, aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);
        File aExportFolder = new File(aExportFolderPath);
        if (!aExportFolder.exists())
        {
            aExportFolder.mkdirs();
        }
        try
        {

            // The file is created and truncated before any data is written, so a failed export
            // leaves a partial or empty file behind.
            FileOutputStream aFileOutputStream = new FileOutputStream(aReportFile);
            HSSFWorkbook aWorkbook = new HSSFWorkbook();
            HSSFSheet aSheet = aWorkbook.createSheet();

            int aRowIndex = 0;
            int aColIndex = 0;
            HSSFRow aRow = aSheet.createRow(aRowIndex++);

            HSSFFont aColumnHeaderFont = aWorkbook.createFont();
            aColumnHeaderFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            // 8 is the palette index of black
            aColumnHeaderFont.setColor((short) 8);
            HSSFCellStyle aColstyle = aWorkbook.createCellStyle();
            aColstyle.setFont(aColumnHeaderFont);
            /**************************Column Headers********************************/
            if (theLCMSPeakListGenerateReportParam.getFileName())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("FILE_NAME")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getScanNo())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getCID())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CID_LBL")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getIntensity())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("INTENSITY")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getArea())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("AREA")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getAvgRetentionTime())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("RETENTION_TIME")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getRank())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GQPC_RANK")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getPepMass())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GQPC_PEPTIDE_MASS")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getScore())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PROXIMITY_SCORE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getProteinID())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PROTEIN_ID")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getOrganismSource())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("ORGANISM_SOURCE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getPepSeq())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PEP_SEQUENCE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getPepModification())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PEPTIDE_MODIFICATION")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLYCOSYLATION_SITE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getGlyPepMass())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLYCOPEPTIDE_MASS")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getAverageMBYZ())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PARENT_MBYZ_CHARGE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getDeltaMass())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("DELTA_MASS")); //$NON-NLS-1$
            }
            
            // When two glycosylation sites are present, every per-galmetia header and cell is
            // repeated once per site. Header and data loops must use this same count.
            int aGSiteCount = 1;
            if(isContains2GSites) aGSiteCount = 2;
            
            // The order of headers here has to match the order of cells in the data loop exactly.
            // Each enabled flag advances aColIndex by one in both places.
            for(int aI=0; aI < aGSiteCount; aI++)
            {
                if (theLCMSPeakListGenerateReportParam.getGalmetiaID())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("GALMETIA_ID")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getComposition())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("SEQ_COMPOSITION")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGalmetiaMass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("MASS")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("GALMETIA_SEQUENCE")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getChemicalFrm())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGlyClass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("CLASS")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getReaction())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("REACTION")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getPathway())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("PATHWAY")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getEnzyme())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("ENZYME")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getOtherDB())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("OTHER_DB")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGlyMatch())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("GLY_MATCH")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getCrossRingMtch())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("CROSS_MATCH")); //$NON-NLS-1$
                }
            }
            
            // These peptide-level match columns come after the per-galmetia blocks and reuse the
            // same labels. They are filled from the "BOTH" percentage list.
            if (theLCMSPeakListGenerateReportParam.getGlyMatch())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLY_MATCH")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getCrossRingMtch())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CROSS_MATCH")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getPepFragMatch())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PEPTIDE_MATCH")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLYCOPEPTIDE_MATCH")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getGalmetiaStructure())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE")); //$NON-NLS-1$
            }
            

            /*********************Report Data***********************/            
            for (int i = 0; i < theExportDataList.size(); i++)
            {
                // Every enabled column writes a cell in every row, even when it is empty, so the
                // data columns never shift away from their headers.
                aColIndex = 0;
                aRow = aSheet.createRow(aRowIndex++);
                aSingleRowData = (GpQCGenerateReportData) theExportDataList.get(i);
                
                int aProfilePepID = aSingleRowData.getProfilePeptideID();
                int aPeptideProfileGalmetiaID1 = aSingleRowData.getProfileGalmetiaID1();
                int aPeptideProfileGalmetiaID2 = aSingleRowData.getProfileGalmetiaID2();
                
                if (theLCMSPeakListGenerateReportParam.getFileName())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getFileName()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getScanNo())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getScanNo()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getCID())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getCID()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getIntensity())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getIntensity())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getArea())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getArea())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getAvgRetentionTime())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getRetentionTime())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getRank())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getRank()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getPepMass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getPeptideMass())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getScore())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getProximityScore())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getProteinID())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getProteinID()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getOrganismSource())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getOrganismSource()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getPepSeq())
                {
                    // New fonts are created for every row that has a peptide sequence. HSSF limits
                    // the number of fonts in a workbook, so very large exports can reach that
                    // limit.
                    HSSFFont aColorFont = aWorkbook.createFont();
                    HSSFFont aSuperFont = aWorkbook.createFont();
                    
                    HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aSingleRowData.getPeptideSequence());
                    // aProfilePepID selects which modifications are marked inside the sequence's
                    // rich text.
                    aPeptideSequence = getGPQCPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont, aProfilePepID);
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aPeptideSequence);
                }
                if (theLCMSPeakListGenerateReportParam.getPepModification())
                {
                    // The list is shown only if it holds something besides commas. If it is empty
                    // after joining and stripping commas, the cell is left blank.
                    if(Utility.getListAsString(aSingleRowData.getPeptideModification()).replace(",","").equals(""))
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""); //$NON-NLS-1$
                    }
                    else
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aSingleRowData.getPeptideModification()); //$NON-NLS-1$
                    }
                }
                if (theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation())
                {
                    if(aSingleRowData.getGlycosylationSiteList().size() == 0)
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""); //$NON-NLS-1$
                    }
                    else
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+Utility.getListAsString(aSingleRowData.getGlycosylationSiteList())); //$NON-NLS-1$
                    }
                }
                if (theLCMSPeakListGenerateReportParam.getGlyPepMass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getGlycoPeptideMass())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getAverageMBYZ())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    // The value is written as precursor m/z followed by the charge in parentheses,
                    // for example "1234.5678 (3)".
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getPrecursorMZ()) + " (" + aSingleRowData.getChargeState() + ")"); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getDeltaMass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getDeltaMass())); //$NON-NLS-1$
                }
                
                // Every row writes aGSiteCount galmetia blocks, even when it has fewer glycans, so
                // the columns stay aligned with the header. Missing glycans get a blank
                // ExportGalmetiaDetails and an empty formula.
                for(int aI=0; aI < aGSiteCount; aI++)
                {
                    ExportGalmetiaDetails aExportGalmetiaDetails  = new ExportGalmetiaDetails();
                    HSSFRichTextString aChemicalFormula = new HSSFRichTextString();
                    // The chemical formula list is indexed in step with getGalmetiaInfoList. It must
                    // therefore have at least as many entries as the galmetia info list has.
                    if(aI < aSingleRowData.getGalmetiaInfoList().size())
                    {
                        aExportGalmetiaDetails = (ExportGalmetiaDetails) aSingleRowData.getGalmetiaInfoList().get(aI); 
                        aChemicalFormula = new HSSFRichTextString(Utility.getHTMLTagsFreeStr(aSingleRowData.getChemicalFormula().get(aI).toString()));
                    }
                    // The per-galmetia percentages are looked up by galmetia ID. For a padded (empty)
                    // galmetia slot, the ID comes from a fresh ExportGalmetiaDetails, and if no list
                    // is found the match cells below are written empty.
                    List aPercentageMatchList = (List)aSingleRowData.getPercentageMap().get(aExportGalmetiaDetails.getGalmetiaID());
                    List aTempList = new ArrayList();
                    if(aPercentageMatchList != null)
                    {
                        // This uses the same negative-or-"N/A" normalisation as the "BOTH" list,
                        // so negative scores read as "N/A" in the sheet.
                        for(int aJ=0; aJ < aPercentageMatchList.size(); aJ++)
                        {
                            if(aPercentageMatchList.get(aJ).toString().equals("N/A") || (new Double(aPercentageMatchList.get(aJ).toString()) < 0.0))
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
                    
                    if (theLCMSPeakListGenerateReportParam.getGalmetiaID())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aExportGalmetiaDetails.getGalmetiaID());//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getComposition())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aExportGalmetiaDetails.getComposition());//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getGalmetiaMass())
                    {
                        // A mass of zero or below, including the default for an unmatched galmetia
                        // slot, leaves the cell blank instead of writing "0.0".
                        if(aExportGalmetiaDetails.getGalmetiaMass() > 0.0)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""+aDecimalFormat.format(aExportGalmetiaDetails.getGalmetiaMass())); //$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); //$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aExportGalmetiaDetails.getSequence());//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getChemicalFrm())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        HSSFFont aFont = aWorkbook.createFont();
                        aChemicalFormula = Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);
                        aCell.setCellValue(aChemicalFormula);
                    }
                    if (theLCMSPeakListGenerateReportParam.getGlyClass())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aExportGalmetiaDetails.getGalmetiaClass());//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getReaction())
                    {
                        if (aExportGalmetiaDetails.getGalmetiaReaction() != null)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("" + aExportGalmetiaDetails.getGalmetiaReaction());//$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); //$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getPathway())
                    {
                        String aHTMLURL = aExportGalmetiaDetails.getGalmetiaPathway();
                        if (aHTMLURL != null)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""+(aHTMLURL));//$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); //$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getEnzyme())
                    {
                        if (aExportGalmetiaDetails.getGalmetiaEnzyme() != null)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""+aExportGalmetiaDetails.getGalmetiaEnzyme());//$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");//$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getOtherDB())
                    {
                        if (aExportGalmetiaDetails.getGalmetiaOtherDB() != null)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""+aExportGalmetiaDetails.getGalmetiaOtherDB());//$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");//$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getGlyMatch())
                    {
                        StringBuffer aSB = new StringBuffer();
                        if(aPercentageMatchList != null)
                        {
                            aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC")); //$NON-NLS-1$
                            aSB.append(": "); //$NON-NLS-1$
                            // Indices 0 and 2 hold the glycosidic values and indices 1 and 3 the
                            // cross-ring values, so each list needs at least four entries.
                            aSB.append(aPercentageMatchList.get(0));
                            aSB.append(" "); //$NON-NLS-1$
                            aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC")); //$NON-NLS-1$
                            aSB.append(": "); //$NON-NLS-1$
                            aSB.append(aPercentageMatchList.get(2));
                        }
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+(aSB.toString()));//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getCrossRingMtch())
                    {
                        StringBuffer aSB = new StringBuffer();
                        if(aPercentageMatchList != null)
                        {
                            aSB.append(MenuBundle.getValue("SINGLE_CROSSRING")); //$NON-NLS-1$
                            aSB.append(": "); //$NON-NLS-1$
                            aSB.append(aPercentageMatchList.get(1));
                            aSB.append(" "); //$NON-NLS-1$
                            aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC")); //$NON-NLS-1$
                            aSB.append(": "); //$NON-NLS-1$
                            aSB.append(aPercentageMatchList.get(3));
                        }
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+(aSB.toString()));//$NON-NLS-1$
                    }
                }
                // The "BOTH" entry holds at least six values (indices 0-5): glycosidic,
                // cross-ring, glycosidic-glycosidic, cross-ring-glycosidic, peptide fragment and
                // glycopeptide fragment percentages. Unlike the per-galmetia lists, there is no null
                // check here, so a row without this key throws and the whole export returns false.
                List aPercentageMatchListForPep = (List)aSingleRowData.getPercentageMap().get("BOTH");
                List aTempList = new ArrayList();
                // A value is shown as "N/A" if it is already "N/A" or parses to a negative number.
                // Any other non-numeric string makes new Double throw, which aborts the export.
                for(int aJ=0; aJ < aPercentageMatchListForPep.size(); aJ++)
                {
                    if(aPercentageMatchListForPep.get(aJ).toString().equals("N/A") || (new Double(aPercentageMatchListForPep.get(aJ).toString()) < 0.0))
                    {
                        aTempList.add("N/A");
                    }
                    else
                    {
                        aTempList.add(aPercentageMatchListForPep.get(aJ));
                    }
                }
                aPercentageMatchListForPep = aTempList;
                
                if (theLCMSPeakListGenerateReportParam.getGlyMatch())
                {
                    StringBuffer aSB = new StringBuffer();                    
                    aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC")); //$NON-NLS-1$
                    aSB.append(": "); //$NON-NLS-1$
                    aSB.append(aPercentageMatchListForPep.get(0));
                    aSB.append(" "); //$NON-NLS-1$
                    aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC")); //$NON-NLS-1$
                    aSB.append(": "); //$NON-NLS-1$
                    aSB.append(aPercentageMatchListForPep.get(2));
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+(aSB.toString()));//$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getCrossRingMtch())
                {
                    StringBuffer aSB = new StringBuffer();                    
                    aSB.append(MenuBundle.getValue("SINGLE_CROSSRING")); //$NON-NLS-1$
                    aSB.append(": "); //$NON-NLS-1$
                    aSB.append(aPercentageMatchListForPep.get(1));
                    aSB.append(" "); //$NON-NLS-1$
                    aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC")); //$NON-NLS-1$
                    aSB.append(": "); //$NON-NLS-1$
                    aSB.append(aPercentageMatchListForPep.get(3));
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+(aSB.toString()));//$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getPepFragMatch())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aPercentageMatchListForPep.get(4));//$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aPercentageMatchListForPep.get(5));//$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGalmetiaStructure())
                {
                    BufferedImage aImage = getImageForGPQAReport(aProfilePepID, aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2, theLCMSPeakListGenerateReportParam);
                    ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();
                    // Row height is in twips (1/20 pt), and the factor 15 turns pixel height into
                    // twips. The image size setting adds 10% per step using integer math, so a
                    // 100px image at size 2 gives (100 + 20) * 15 = 1800.
                    int aImageHeight = (aImage.getHeight() + ((aImage.getHeight() * theLCMSPeakListGenerateReportParam.getImageSize() * 10)/100)) * 15;
                    aRow.setHeight((short)aImageHeight);
                    ImageIO.write(aImage, "jpg", aArrayOutputStream);
                    aArrayOutputStream.flush();
                    byte[] imageInByte = aArrayOutputStream.toByteArray();
                    aArrayOutputStream.close();

                    //anchor the image at the current row and column
                    HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
                    // aRowIndex was already post-incremented when this row was created, so the
                    // current row is aRowIndex - 1. aColIndex already points one past the last
                    // filled cell, so the image goes into the next free column.
                    int aTempRowIndex = aRowIndex - 1;
                    // The picture column gets no cell or header of its own, so it lands after
                    // every other enabled column, which is the same position its header took in
                    // the header row.
                    int aTempColIndex = aColIndex; 
                    aClientAnchor.setCol1(aTempColIndex);
                    aClientAnchor.setRow1(aTempRowIndex);
                    aClientAnchor.setCol2(aTempColIndex);
                    aClientAnchor.setRow2(aTempRowIndex);
                    // 3: neither move nor resize the image with the cells
                    aClientAnchor.setAnchorType(3);

                    //Send data to excel object
                    int aImageIndex = aSheet.getWorkbook().addPicture(imageInByte, HSSFWorkbook.PICTURE_TYPE_JPEG);
                    // createDrawingPatriarch is called once per data row. Every picture must end
                    // up on the same sheet drawing, so changing this call can drop images added by
                    // earlier rows.
                    Drawing aDrawingPatriarch = aSheet.createDrawingPatriarch();
                    Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
                    // The scale factor is 1 + size/10, so size 2 gives 1.2. That matches the
                    // 10%-per-step growth in the row height set above, so the picture fits its
                    // row.
                    aPict.resize((1 + ((theLCMSPeakListGenerateReportParam.getImageSize())/10.0)));
                }
                // This runs on every data row, as does column autosizing. The cost therefore grows
                // with the row count times the workbook size.
                HSSFFormulaEvaluator.evaluateAllFormulaCells(aWorkbook);
                // Only columns up to the last filled one are resized. The picture column is not
                // included.
                for(int j=0; j<aColIndex; j++)
                {                    
                    aSheet.autoSizeColumn(j);
                }
            }
            // The stream is closed only on success. On an exception the stack trace is printed,
            // false is returned, and the stream stays open.
            aWorkbook.write(aFileOutputStream);
            aFileOutputStream.close();
            return true;
        }
        catch (Exception theEx)
        {
            theEx.printStackTrace();
            return false;
        }
    }
}
