package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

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

public class ExportManager implements Runnable {

    private TopFrame itsTopFrame;

    /**
     * HighThroughPut Report Generation in XLS format
     *
     * @param aLCMSPeakListGenerateReportParam
     * @param theDataVector
     * @param isPeptideAvailableInPeakListResults
     * @return true if the report was written, false otherwise
     */
    public boolean writeLCMSPeakListDataResultsXLSReport(LCMSPeakListGenerateReportParam aLCMSPeakListGenerateReportParam, Vector theDataVector, boolean isPeptideAvailableInPeakListResults) {

        boolean isReportGenerated = false;
        FileOutputStream aFileOutputStream;
        File aReportFile = null;

        String aExportFilePath = aLCMSPeakListGenerateReportParam.getFilePath();

        try {
            // The folder is everything up to and including the last platform file separator. If
            // the path has no separator, this gives an empty folder path and the file is written
            // to the working directory.
            String aExportFolderPath = aExportFilePath.substring(0, aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);

            File aExportFolder = new File(aExportFolderPath);

            // if selected directory does not exist, this creates a new directory
            if (!aExportFolder.exists()) {
                // The mkdirs result is ignored. If the folder cannot be created, the stream open
                // below fails and the method returns false.
                aExportFolder.mkdirs();
            }

            aReportFile = new File(aExportFilePath);

            // The stream is opened before any cells are built. If an exception occurs later, it is
            // never closed, and the file may be left empty or truncated.
            aFileOutputStream = new FileOutputStream(aReportFile);
            HSSFWorkbook aWorkbook = new HSSFWorkbook();
            HSSFSheet aSheet = aWorkbook.createSheet();
            // Row index 0 is the header row. The column index counts only the columns selected in
            // the report settings, so the header and data layouts depend on the same flags.
            int aRowIndex = 0;
            int aColIndex = 0;
            HSSFRow aRow = aSheet.createRow(aRowIndex++);

            HSSFFont aColumnHeaderFont = aWorkbook.createFont();
            aColumnHeaderFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            // Colour index 8 in the HSSF default palette is black.
            aColumnHeaderFont.setColor((short) 8);
            HSSFCellStyle aColstyle = aWorkbook.createCellStyle();
            aColstyle.setFont(aColumnHeaderFont);

            //FRAGMENT INFORMATION SELECTED
            if (aLCMSPeakListGenerateReportParam.getFileName()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("FILE_NAME"));
            }
            if (aLCMSPeakListGenerateReportParam.getScanNo()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
            }
            if (aLCMSPeakListGenerateReportParam.getCID()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CID_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getAvgRetentionTime()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getAverageMBYZ()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("AVERAGE_MZ_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getDeltaMass()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("DELTA_MASS"));
            }
            // Observed retention time and m/z show only for RT alignment nodes. Their data reuses
            // elements 2 and 3, the same values as the average columns.
            if (aLCMSPeakListGenerateReportParam.getIsRTAlignmentNode()) {
                if (aLCMSPeakListGenerateReportParam.getObsrvdRetTime()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
                }
                if (aLCMSPeakListGenerateReportParam.getObservedMZ()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("OBSERVED_MZ_LBL"));
                }
            }
            if (aLCMSPeakListGenerateReportParam.getGalmetiaID()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GALMETIA_FRAG_GID_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getGalmetiaSeq()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GALMETIA_FRAG_SEQ_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getScore()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_SCORE_CHECK"));
            }
            if (aLCMSPeakListGenerateReportParam.getIntensity()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("INTENSITY"));
            }
            if (aLCMSPeakListGenerateReportParam.getArea()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("AREA"));
            }
            //GALMETIA INFORMATION SELECTED
            if (aLCMSPeakListGenerateReportParam.getCommanName()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("COMMON_NAME"));
            }
            if (aLCMSPeakListGenerateReportParam.getComposition()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("COMPOSITION"));
            }
            if (aLCMSPeakListGenerateReportParam.getChemicalFrm()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
            }
            if (aLCMSPeakListGenerateReportParam.getGalmetiaMass()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("MASS"));
            }
            if (aLCMSPeakListGenerateReportParam.getGlyClass()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CLASS"));
            }
            if (aLCMSPeakListGenerateReportParam.getReaction()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("REACTION"));
            }
            if (aLCMSPeakListGenerateReportParam.getPathway()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PATHWAY"));
            }
            if (aLCMSPeakListGenerateReportParam.getEnzyme()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("ENZYME"));
            }
            if (aLCMSPeakListGenerateReportParam.getOtherDB()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("OTHER_DB"));
            }
            if (aLCMSPeakListGenerateReportParam.getGlyMatch()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLY_MATCH"));
            }
            if (aLCMSPeakListGenerateReportParam.getCrossRingMtch()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CROSS_RING_MATCH"));
            }

            //PEPTIDE INFORMATION SELECTED
            //for Glycopeptide Search
            if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch() || isPeptideAvailableInPeakListResults) {
                if (aLCMSPeakListGenerateReportParam.getPepSeq()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("PEP_SEQUENCE"));
                }
                if (aLCMSPeakListGenerateReportParam.getPepMass()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("PEPTIDE_MASS_REPORT"));
                }
                if (aLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("GLYCOSYLATION_SITE"));
                }
            }

            //IMAGE
            if (aLCMSPeakListGenerateReportParam.getGalmetiaStructure()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GALMETIA_STRUCTURE"));
            }

            Vector aSingleRowDataVector = null;
            StandardSearchParameters aSearchParameter = null;

            // One sheet row is written per data vector. Header row 0 was already created, so data
            // starts at row 1.
            for (int i = 0; i < theDataVector.size(); i++) {
                aColIndex = 0;
                aRow = aSheet.createRow(aRowIndex++);
                aSingleRowDataVector = (Vector) (theDataVector.get(i));
                int aScanIndexNo = aSingleRowDataVector.size() - 1;
                // Element 5 is read for every row, even when the galmetia id column is off, because
                // the structure image also needs it. A row shorter than six elements throws and
                // ends the export.
                String aGalmetiaID = aSingleRowDataVector.get(5).toString();
                // Each row vector is read by fixed position: 0 to 22 are data fields, the last
                // element is the scan number, the second-to-last is the profile galmetia id, and the
                // third-to-last is the search parameters. The header columns above must appear in
                // the same order as the data cells written here, or values will sit under the
                // wrong heading.
                aSearchParameter = (StandardSearchParameters) aSingleRowDataVector.get(aSingleRowDataVector.size() - 3);

                //FRAGMENT INFORAMATION DATA
                if (aLCMSPeakListGenerateReportParam.getFileName()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(0));
                }
                if (aLCMSPeakListGenerateReportParam.getScanNo()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(aScanIndexNo));
                }
                if (aLCMSPeakListGenerateReportParam.getCID()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(1));
                }
                if (aLCMSPeakListGenerateReportParam.getAvgRetentionTime()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(2));
                }
                if (aLCMSPeakListGenerateReportParam.getAverageMBYZ()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(3));
                }
                if (aLCMSPeakListGenerateReportParam.getDeltaMass()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(4));
                }
                if (aLCMSPeakListGenerateReportParam.getIsRTAlignmentNode()) {
                    if (aLCMSPeakListGenerateReportParam.getObsrvdRetTime()) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(2));
                    }
                    if (aLCMSPeakListGenerateReportParam.getObservedMZ()) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(3));
                    }
                }
                if (aLCMSPeakListGenerateReportParam.getGalmetiaID()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaID);
                }
                if (aLCMSPeakListGenerateReportParam.getGalmetiaSeq()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(6));
                }
                if (aLCMSPeakListGenerateReportParam.getScore()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(7));
                }
                if (aLCMSPeakListGenerateReportParam.getIntensity()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(8));
                }
                if (aLCMSPeakListGenerateReportParam.getArea()) {
                    // Area may be missing from shorter row vectors. On failure an empty cell is
                    // still written so the later columns keep their places. The first cell created
                    // in the try is replaced by the one made in the catch, which also advances the
                    // column index a second time.
                    try {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(9));
                    } catch (Exception e) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                        System.err.println("Exception occured in AREA value writing..");
                    }
                }

                //GALMETIA INFORAMATION DATA	
                if (aLCMSPeakListGenerateReportParam.getCommanName()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(10));
                }
                if (aLCMSPeakListGenerateReportParam.getComposition()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(11));
                }
                if (aLCMSPeakListGenerateReportParam.getChemicalFrm()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    HSSFFont aFont = aWorkbook.createFont();
                    // HTML tags are removed before the formula is stored as rich text. A new font
                    // is made per cell for the sub and superscript formatting, so the workbook's
                    // font count grows with the row count.
                    HSSFRichTextString aChemicalFormula = new HSSFRichTextString(Utility.getHTMLTagsFreeStr(aSingleRowDataVector.get(12).toString()));
                    aChemicalFormula = Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);
                    aCell.setCellValue(aChemicalFormula);
                }
                if (aLCMSPeakListGenerateReportParam.getGalmetiaMass()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(13));
                }
                if (aLCMSPeakListGenerateReportParam.getGlyClass()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(14));
                }
                if (aLCMSPeakListGenerateReportParam.getReaction()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(15));
                }
                if (aLCMSPeakListGenerateReportParam.getPathway()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(16));
                }
                if (aLCMSPeakListGenerateReportParam.getEnzyme()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(17));
                }
                if (aLCMSPeakListGenerateReportParam.getOtherDB()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(18));
                }
                if (aLCMSPeakListGenerateReportParam.getGlyMatch()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);

                    aCell.setCellValue("" + aSingleRowDataVector.get(19));
                }
                if (aLCMSPeakListGenerateReportParam.getCrossRingMtch()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(20));
                }

                //PEPTIDE INFORAMATION DATA
                //for Glycopeptide Search
                if (isPeptideAvailableInPeakListResults) {
                    if (aLCMSPeakListGenerateReportParam.getPepSeq()) {
                        PeptideParameter aPeptideParameter = aSearchParameter.getPeptideParameter();
                        if (aPeptideParameter != null) {
                            // New fonts are made for every row that shows a peptide sequence, so
                            // large exports add many fonts to the workbook.
                            HSSFFont aColorFont = aWorkbook.createFont();
                            HSSFFont aSuperFont = aWorkbook.createFont();
                            String aPepSeq = getTxtPepSeqWithModifications(aPeptideParameter);
                            HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aPepSeq);
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aPeptideSequence = getPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont, aSearchParameter);
                            aCell.setCellValue(aPeptideSequence);
                        }
                    }
                    if (aLCMSPeakListGenerateReportParam.getPepMass()) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(22));
                    }

                    if (aLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) {
                        // An empty sequence in element 21 means there is no peptide, so the site
                        // cell stays blank. A cell is still created on every path, which keeps the
                        // following columns aligned.
                        if (!aSingleRowDataVector.get(21).toString().isEmpty()) {
                            // The site is read from this object and not from the row vector, so
                            // every row shows the same value. Zero or a negative value gives a
                            // blank cell.
                            if (getSiteOfGlycosylation() > 0) {
                                HSSFCell aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(getSiteOfGlycosylation() + "");
                            } else {
                                HSSFCell aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        } else {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }
                } else if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {
                    if (aLCMSPeakListGenerateReportParam.getPepSeq()) {
                        HSSFFont aColorFont = aWorkbook.createFont();
                        HSSFFont aSuperFont = aWorkbook.createFont();
                        String aPepSeq = aSingleRowDataVector.get(21).toString();
                        HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aPepSeq);
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aPeptideSequence = getPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont, aSearchParameter);
                        aCell.setCellValue(aPeptideSequence);
                    }
                    if (aLCMSPeakListGenerateReportParam.getPepMass()) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(22));
                    }

                    if (aLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) {
                        if (!aSingleRowDataVector.get(21).toString().isEmpty()) {

                            if (getSiteOfGlycosylation() > 0) {
                                HSSFCell aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(getSiteOfGlycosylation() + "");
                            } else {
                                HSSFCell aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }

                        } else {

                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");

                        }
                    }
                }

                //IMAGE INFORMATION 
                if (aLCMSPeakListGenerateReportParam.getGalmetiaStructure()) {

                    // The second-to-last element of each row vector holds the profile galmetia id
                    // used to look up the structure. A non-numeric value throws and abandons the
                    // whole report.
                    int aProfileGlyId = new Integer(aSingleRowDataVector.get(aSingleRowDataVector.size() - 2).toString());
                    StructureInfoDetail aStructureInfoDetail = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfoForHighThroughputReport(aProfileGlyId, -1);
                    BufferedImage aImage = getImage(aGalmetiaID, aLCMSPeakListGenerateReportParam, aSearchParameter, aStructureInfoDetail);
                    ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();
                    // Row height is set in twips (1/20 point); multiplying pixels by 15 treats one
                    // pixel as 0.75 point. The image size setting enlarges by 10% per step,
                    // matching the picture resize factor below. Example: a 100 pixel image at size
                    // 3 gives (100 + 30) * 15 = 1950 twips. A result above 32767 overflows the
                    // short cast.
                    int aImageHeight = (aImage.getHeight() + ((aImage.getHeight() * aLCMSPeakListGenerateReportParam.getImageSize() * 10) / 100)) * 15;
                    aRow.setHeight((short) (aImageHeight));

                    try {
                        ImageIO.write(aImage, "jpg", aArrayOutputStream);
                        aArrayOutputStream.flush();
                        byte[] imageInByte = aArrayOutputStream.toByteArray();
                        aArrayOutputStream.close();
                        HSSFClientAnchor aClientAnchor;
                        aClientAnchor = new HSSFClientAnchor();
                        // The row index was already post-incremented when this row was created, so
                        // the current row is one less. The image goes in the column after the last
                        // data cell written for this row.
                        int aTempRowIndex = aRowIndex - 1;
                        int aTempColIndex = aColIndex;
                        aClientAnchor.setCol1(aTempColIndex);
                        aClientAnchor.setRow1(aTempRowIndex);
                        aClientAnchor.setCol2(aTempColIndex);
                        aClientAnchor.setRow2(aTempRowIndex);
                        // move and resize with cells
                        aClientAnchor.setAnchorType(0);
                        // The image is stored as JPEG in the workbook, and the anchor fixes its
                        // top-left at this row's next free column.
                        int aImageIndex = aWorkbook.addPicture(imageInByte, HSSFWorkbook.PICTURE_TYPE_JPEG);
                        // A new drawing patriarch is created for every image row; each call on an
                        // HSSF sheet replaces the previous drawing, so only the last picture is
                        // certain to survive.
                        Drawing aDrawingPatriarch = aSheet.createDrawingPatriarch();
                        Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
                        // Scales the picture to 1 + size/10 of its natural size, so size 0 keeps
                        // it unchanged and size 5 makes it 1.5 times larger. This must stay in
                        // step with the row height factor above, or the image will overflow or
                        // underfill its row.
                        aPict.resize(1 + (((double) aLCMSPeakListGenerateReportParam.getImageSize()) / 10.0));
                    } catch (IOException theEx) {
                        theEx.printStackTrace();
                    }
                }

                //evaluate formulas and auto size the columns
                HSSFFormulaEvaluator.evaluateAllFormulaCells(aWorkbook);
                for (int j = 0; j < aColIndex; j++) {
                    aSheet.autoSizeColumn(j);
                }
            }

            aWorkbook.write(aFileOutputStream);
            //close the stream
            aFileOutputStream.close();
            // True is set only after the workbook has been written and the stream closed. Any
            // exception before this point, including a bad row, makes the method return false, and
            // a partial file may remain on disk.
            isReportGenerated = true;

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }

        return isReportGenerated;
    }

}
