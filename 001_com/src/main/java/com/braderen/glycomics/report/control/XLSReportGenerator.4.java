package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;

/**
 * Writes GPQA result rows into an HSSF (.xls) workbook, moving onto a new numbered sheet, linked
 * from the previous one, when a sheet's row budget runs out.
 */
public class XLSReportGenerator {
    private DefaultParameter itsDefaultParameter;
    private StandardSearchParameters itsStandardSearchParameters;
    private int itsChargeState;
    private int itsHTPProfileNo;
    /**
     * Raw list; each entry is cast to GPQCExportData and becomes one row.
     */
    @SuppressWarnings("rawtypes")
	private List itsPepGlycansList;
    /**
     * Static, so one budget is shared by every instance and carries over between calls; it counts
     * the data rows still allowed on the current sheet. 65525 is 11 rows under the 65,536-row
     * limit of the .xls format, and only data rows are counted against it.
     */
    private static int itsRemainingRowCount = 65525;
    private boolean isNewSheet = false;
    private String itsSearchParameterPath = "";

    /**
     * Writes the GPQA report rows to a worksheet, including cells for glycans,
     * peptides, match percentages and optional annotated peaklist and structure images.
     */
    @SuppressWarnings({ "unused", "rawtypes", "unchecked" })
    private void createGPQAReport(HSSFSheet theSheet, String theProfileName, GenerateReportParam theGenerateReportParam, String theFileType, String theSelectedGalmetiaParametersString, boolean isNewFile) {

        /** Continue on a new sheet, with a link at the end of this one, if the rows do not fit */
        if (itsRemainingRowCount < 65525 && itsPepGlycansList != null
                && itsPepGlycansList.size() > itsRemainingRowCount) {
            // The up-front move happens only when this sheet already holds rows from an earlier
            // call and the whole list will not fit, e.g. 100 rows left and 150 entries, so this
            // profile starts on a fresh sheet. A list longer than a full sheet is split instead by
            // the check at the end of the loop. Two past the last row leaves one blank row before
            // the link.
            HSSFRow aRow = theSheet.createRow(theSheet.getLastRowNum() + 2);

            HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
            // The target name is built from the sheet count before the new sheet exists, the same
            // number the createSheet call below uses; with two sheets both give _3. The quotes let
            // the reference hold a sheet name with spaces.
            alink.setAddress("'" + MenuBundle.getValue("XLS_SHEET") + "_" + (theSheet.getWorkbook().getNumberOfSheets() + 1) + "'!A1");

            HSSFCell aCell = aRow.createCell(5);
            aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
            aCell.setHyperlink(alink);

            itsRemainingRowCount = 65525;
            theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theSheet.getWorkbook().getNumberOfSheets() + 1));
            isNewSheet = true;
        }

        // Column headings are written for a new file or after a sheet change.
        if (isNewFile || isNewSheet) {
            createColumnForMainSheet_GPQA(theSheet, theGenerateReportParam, isNewFile);
        }

        // Writing starts at the row getLastRowNum() reports, not the one after it. After an
        // earlier call that is the empty row left at the end of the loop, so data continues
        // without a gap.
        int aRowIndex = theSheet.getLastRowNum();

        int aChargeState = itsChargeState;

        double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
        double aNormalizedIntensity = 0.0;
        String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
        double aPrecursorIntensity = 0.0;
        // At most three fraction digits; used only for the proximity score.
        DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("###.###");

        if (itsDefaultParameter != null) {
            aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
        }

        // At least one and at most five fraction digits, e.g. 1500 as "1500.0" and 1234.567891 as
        // "1234.56789".
        DecimalFormat isotopeClusterFormatterL = new DecimalFormat("#.0####");

        MonoisotopeCorrectionInfo theCorrectionInfoObj = null;
        List<Double> intensityListL = null;
        int numberOfIsotopeIntensityToBeSummedL = -1;
        double totalIntensityOfIsotopicClusterL = 0;

        if (itsDefaultParameter != null) {

            theCorrectionInfoObj = itsDefaultParameter.getMonoisotopeCorrectionInfo();

            if (theCorrectionInfoObj != null) {
                intensityListL = theCorrectionInfoObj.getIntensityList();
                // When correction info exists, the first value of its intensity list replaces the
                // default precursor intensity. An empty list throws here, outside the try, before
                // any row is written.
                aPrecursorIntensity = intensityListL.get(0);

                if (theGenerateReportParam.getIsotopicCluster() && theGenerateReportParam.getIncludeTotalIntensity() && (((MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType))) || (MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)) || (MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)))) {

                    numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam.getNumberOfIsotopeIntensityToBeSummed();

                    // Index 0 is the first intensity and the loop below is inclusive, so N sums N
                    // + 1 values, with N capped at the last index. E.g. N = 3 with six values sums
                    // entries 0 to 3; N = 8 sums all six. A negative N sums nothing and leaves the
                    // total at 0.
                    if (numberOfIsotopeIntensityToBeSummedL >= intensityListL.size()) {
                        numberOfIsotopeIntensityToBeSummedL = intensityListL.size() - 1;
                    }

                    for (int i = 0; i <= numberOfIsotopeIntensityToBeSummedL; i++) {
                        totalIntensityOfIsotopicClusterL += intensityListL.get(i);
                    }
                }
            }
        }
        // A negative intensity becomes 0, which the later positive-only checks write as an empty
        // cell.
        if (aPrecursorIntensity < 0.0) {
            aPrecursorIntensity = 0.0;
        }
        List aIsotopeClusterIntensityList = null;
        HSSFRow aRow = theSheet.createRow(aRowIndex);
        int aColIndex = 0;

        theSheet.getWorkbook().createFont();

        // Fonts belong to the workbook, so these are made once per call and shared by every row
        // instead of adding fonts per row.
        HSSFFont aColorFont = theSheet.getWorkbook().createFont();
        HSSFFont aSuperFont = theSheet.getWorkbook().createFont();

        // Any exception in a row is printed and ends the call; rows already written stay in the
        // sheet and the later entries are skipped.
        try {
            if (itsPepGlycansList != null && itsPepGlycansList.size() > 0) {
                int aProfilePepID = -1;
                int aPeptideProfileGalmetiaID1 = -1;
                int aPeptideProfileGalmetiaID2 = -1;
                int aGSiteCount = -1;
                String aTempString = "";
                String aGlyca = "";
                String aGlycopeptideMass = "";
                String aFormattedProfileName = "";
                // Only the file name of this path reaches the link address, so the link resolves
                // next to the workbook rather than in the path's own directory.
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
                    // Every list entry must be a GPQCExportData; anything else throws
                    // ClassCastException, which the outer catch ends the call on.
                    aGPQCExportData = (GPQCExportData) itsPepGlycansList.get(i);
                    aProfilePepID = aGPQCExportData.getProfilePeptideId();
                    aPeptideProfileGalmetiaID1 = aGPQCExportData.getProfileGalmetiaId1();
                    aPeptideProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2();
                    aPeptideProfileGalmetiaInfo1 = ManagerFactory.getGalmetiaManager().getGalmetiaInfo(aPeptideProfileGalmetiaID1, theSelectedGalmetiaParametersString, theGenerateReportParam);
                    aPeptideProfileGalmetiaInfo2 = ManagerFactory.getGalmetiaManager().getGalmetiaInfo(aPeptideProfileGalmetiaID2, theSelectedGalmetiaParametersString, theGenerateReportParam);
                    aGPQCPeptideInfo = ManagerFactory.getGPQCManager().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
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
                    // Whenever a column's flag is set its cell is written, empty if there is no
                    // data, and a few columns have no flag at all. This keeps every row the same
                    // width with values in the same columns; adding, dropping or moving a column
                    // here shifts every cell after it.
                    aCell.setCellValue(theProfileName);

                    // Require MSLevel related info or not
                    if (theGenerateReportParam.getMSLevel()) {
                        // An MS level of 0 or less gives an empty cell.
                        if (itsDefaultParameter.getMSLevel() > 0) {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(itsDefaultParameter.getMSLevel() + "");
                        } else {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }

                    if (theGenerateReportParam.getRetentionTime()) {
                        // A retention time of only whitespace gives an empty cell.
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
                        // Only ion mode 1 is written as negative; every other value reads as
                        // positive.
                        if (itsStandardSearchParameters.getSelectedIonMode() == 1) {
                            aCell.setCellValue(MenuBundle.getValue("NEGATIVE"));
                        } else {
                            aCell.setCellValue(MenuBundle.getValue("POSITIVE"));
                        }
                    }

                    if (theGenerateReportParam.getIsAdduct()) {
                        String selectedAdductL;
                        if (itsStandardSearchParameters.getSelectedAdduct().contains("-H2O")) {
                            // Everything from the first "-H2O" on is cut off, e.g. "M+Na-H2O"
                            // becomes "M+Na".
                            selectedAdductL = itsStandardSearchParameters.getSelectedAdduct().substring(0, itsStandardSearchParameters.getSelectedAdduct().indexOf("-H2O"));
                        } else {
                            selectedAdductL = itsStandardSearchParameters.getSelectedAdduct();
                        }
                        aCell = aRow.createCell(aColIndex++);

                        aCell.setCellValue(selectedAdductL);
                    }
                    if (theGenerateReportParam.getIsChargeState()) {

                        aCell = aRow.createCell(aColIndex++);
                        // The same charge text is parsed as an int for the m/z column, so it must
                        // be a plain integer there.
                        aCell.setCellValue(itsStandardSearchParameters.getSelectedChargedItem());
                    }

                    // Precursor Intensity
                    if (theGenerateReportParam.getPrecursorIntensity()) {
                        // An intensity of 0 or less, including one clamped above, is written as an
                        // empty cell.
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
                                // Normalized intensity is precursor intensity over the
                                // internal-standard abundance, e.g. 5000 / 2000 = 2.5; it is
                                // computed only when one of the two columns below is requested. An
                                // abundance of 0 yields Infinity in double arithmetic, not an
                                // exception.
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
                                    // Relative quantity is the normalized value times the amount,
                                    // e.g. 2.5 * 10 = 25.
                                    aCell.setCellValue((aNormalizedIntensity * theGenerateReportParam.getAmountValue()) + "");
                                } else {
                                    aCell = aRow.createCell(aColIndex++);
                                    aCell.setCellValue("");
                                }
                            }
                        }
                    }
                    if (theGenerateReportParam.getIsotopicCluster()) {
                        // Isotope values are written only for these three file types and only with
                        // correction info; otherwise the else branch writes blanks.
                        if ((theCorrectionInfoObj != null) && (((MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType))) || (MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)) || (MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)))) {
                            aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();

                            if (theGenerateReportParam.getMOne()) {
                                // Index 0 of the list is the precursor intensity itself, so M1 to
                                // M5 sit at indexes 1 to 5; a shorter list leaves the missing
                                // isotopes empty.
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
                                // The total was summed above under the same conditions as this
                                // branch, so it holds the summed value whenever this cell is
                                // written.
                                aCell.setCellValue(isotopeClusterFormatterL.format(totalIntensityOfIsotopicClusterL));
                            }

                        } else {
                            // Blank cells keep the isotope columns in place when there is no data.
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
                        aCell = aRow.createCell(aColIndex++);

                        /** To get peptide sequence with colored modifications */
                        HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aGPQCPeptideInfo.getSequence());

                        aPeptideSequence = getGPQCPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont, aProfilePepID);

                        aCell.setCellValue(aPeptideSequence);
                    }

                    // Peptide Mass
                    if (theGenerateReportParam.getPepMass()) {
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

                    // The glycopeptide mass column has no flag and is always written.
                    aCell = aRow.createCell(aColIndex++);

                    aCell.setCellValue(aGlycopeptideMass + "");

                    // GlycoPeptide M/Z
                    if (theGenerateReportParam.getThresholdPrecursorMZ()) {

                        aCell = aRow.createCell(aColIndex++);

                        // The glycopeptide mass and the selected charge are parsed from text; a
                        // non-numeric value throws NumberFormatException and ends the call.
                        aCell.setCellValue(Utility.calculateMZ(Double.parseDouble(aGlycopeptideMass),
                                itsStandardSearchParameters.getAdductMass(),
                                false, "", 0.0f, Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
                                itsStandardSearchParameters.getSelectedIonMode(),
                                1, itsStandardSearchParameters.getUserDefAdductCombinationData()) + "");
                    }

                    // Site of Glycosylation
                    if (theGenerateReportParam.getSiteOfGlycosylation()) {
                        aGSiteList = ManagerFactory.getGPQCManager().getGSiteList(aProfilePepID);
                        aTempString = "";

                        // Only the first two sites are joined, e.g. [12, 45, 78] gives "12,45"; an
                        // empty list leaves the cell empty.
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

                    // The glycopeptide score column has no flag and is always written.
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

                        // The combined score arrives as text and is parsed before formatting.
                        aCell.setCellValue(aDecimalFormat.format((Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()))) + "");
                    }

                    

                    /** Set hyperlink for Search Parameter**/
                    HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);

                    try {
                        // A failure while setting the address is only printed; the cell below
                        // still gets the link.
                        aFile_link.setAddress(aSearchParameterFilePath.getName());
                    } catch (Exception theEx) {
                        theEx.printStackTrace();
                    }
                    // The search parameter link column has no flag and is always written.
                    aCell = aRow.createCell(aColIndex++);

                    aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
                    aCell.setHyperlink(aFile_link);
                    
                    if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
                        aFormattedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
                        // One annotation file is written per row while annotated peaklists are
                        // requested.
                        String aFilePath = writeAnnotationFileforAnnotationFragments(aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2, aProfilePepID, aFormattedProfileName, "", itsHTPProfileNo, theGenerateReportParam, itsStandardSearchParameters, 2, aGPQCPeptideInfo);

                        /** Set hyperlink for Annotated Peaklist Data **/
                        aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);

                        // The link joins the annotation folder and the returned path with the
                        // platform's file separator.
                        aFile_link.setAddress(FileBundle.getValue("ANNOTATION_FOLDER") + System.getProperty("file.separator") + aFilePath);

                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("Annotated Peaklist");
                        aCell.setHyperlink(aFile_link);
                    }
                    // Glyan Structure Image
                    if (theGenerateReportParam.getGalmetiaStructure()) {
                        
                        /** Get structure image for the glycopeptide **/
                        BufferedImage aImage = getImageForGPQAReport(aProfilePepID, aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2, theGenerateReportParam);
                        ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();

                        /** Resize row height to fit the image **/
                        int aImageHeight = (aImage.getHeight() + (aImage.getHeight() * theGenerateReportParam.getImageSize() * 10 / 100)) * 15;
                        // setHeight takes twips (1/20 of a point); multiplying pixels by 15
                        // converts them at 96 DPI, where one pixel is 0.75 point. The integer math
                        // grows the height by size/10, e.g. height 100 and size 5 give (100 + 50)
                        // * 15 = 2250 twips. The cast to short wraps negative above 32767, which
                        // an image taller than 2184 pixels reaches even at size 0.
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
                        // Both anchor corners sit on one cell, the column right after the last
                        // written cell, and resize() sets the picture's extent from the image
                        // size. Type 3 is POI's DONT_MOVE_AND_RESIZE, so the picture keeps its
                        // place and size when cells change. aColIndex is not advanced, so no text
                        // cell takes that column and the autosize loop below does not reach it.
                        aClientAnchor.setCol1(aColIndex);
                        aClientAnchor.setRow1(aRowIndex);
                        aClientAnchor.setCol2(aColIndex);
                        aClientAnchor.setRow2(aRowIndex);
                        aClientAnchor.setAnchorType(3);

                        int aImageIndex = theSheet.getWorkbook().addPicture(imageInByte, HSSFWorkbook.PICTURE_TYPE_JPEG);
                        Drawing aDrawingPatriarch = theSheet.createDrawingPatriarch();
                        Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
                        // This scale factor, 1 + size/10 (1.5 for size 5), matches the row height
                        // growth above, so the picture and its row grow together; change both
                        // together.
                        aPict.resize(1 + (theGenerateReportParam.getImageSize() / 10.0));
                    }
                    
                    HSSFFormulaEvaluator.evaluateAllFormulaCells(theSheet.getWorkbook());

                    /** Auto sizing the width of each column. */
                    for (int j = 0; j < aColIndex; j++) {
                        theSheet.autoSizeColumn(j);
                    }

                    aRowIndex++;
                    aColIndex = 0;
                    // Only data rows count against the budget; link and heading rows do not.
                    itsRemainingRowCount--;

                    if (itsRemainingRowCount == 0) {
                        // When the budget runs out mid-list, the same kind of continuation link
                        // and numbered sheet as at the start are made, headings are rebuilt with
                        // isNewFile false, and writing resumes at the new sheet's last row.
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
                    // The next row is created before the loop knows whether another entry follows,
                    // so every call leaves one empty row after its last data row.
                    aRow = theSheet.createRow(aRowIndex);

                }
            }
        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }

}
