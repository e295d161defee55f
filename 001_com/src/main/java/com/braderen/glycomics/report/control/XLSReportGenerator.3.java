package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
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
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Writes galmetia search results into an .xls workbook through HSSF, one row per GalmetiaInfo. When a
 * sheet runs out of rows, the output continues on a new sheet named from XLS_SHEET plus "_n", and
 * the old sheet gets a link to it.
 */
public class XLSReportGenerator
{
    private ArrayList itsParsedList;
    private List itsProfile_SheetNameList; 
    private DefaultParameter itsDefaultParameter;
    private StandardSearchParameters itsStandardSearchParameters;
    private int itsChargeState;
    private int itsHTPProfileNo;
    /**
     * This is static, so every instance shares it: it counts the rows still free on the current
     * sheet before a new one is started. 65525 stays below the 65536-row limit of an .xls sheet,
     * which leaves a margin that holds the continuation-link row placed two rows below the data.
     */
    private static int itsRemainingRowCount = 65525;  
    /**
     * Set once this generator has moved to a sheet it created, so that the header is written on
     * that sheet.
     */
    private boolean isNewSheet = false;
    private String itsSearchParameterPath = "";
    
    /**
     * Writes the rows for one profile. itsStandardSearchParameters must be set, and
     * itsProfile_SheetNameList must hold at least two entries. Reassigning theSheet inside this
     * method only changes the local reference; the caller still holds the sheet it passed in.
     */
    private void createReport(HSSFSheet theSheet, String theProfileName, GenerateReportParam theGenerateReportParam, String theFileType, boolean isNewFile)
    {
        // Before writing anything, move to a fresh sheet if the current one is already partly used
        // and the whole list will not fit in what is left. A sheet that has not been written to
        // yet (count still 65525) is kept even for a longer list; the per-row check further down
        // then splits it.
        if (itsRemainingRowCount<65525 && itsParsedList != null && itsParsedList.size() >itsRemainingRowCount)
        {
            HSSFRow aRow;


            // The link sits two rows below the last row, in column F (index 5).
            aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
            HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
            // The link target must match the name given to the sheet created just below. Both
            // expressions evaluate getNumberOfSheets() + 1 before the new sheet exists, so they
            // agree. With 2 sheets, both give "_3".
            alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+ (theSheet.getWorkbook().getNumberOfSheets() + 1) +"'!A1");
            HSSFCell aCell = aRow.createCell(5);
            aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
            aCell.setHyperlink(alink);
            itsRemainingRowCount = 65525;
            theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET") +  "_"   +  (theSheet.getWorkbook().getNumberOfSheets() + 1)) ;
            // Causes the header to be written on the new sheet.
            isNewSheet = true;

        }

        // The header comes from createColumnForMainSheet. Every row below must emit cells in the
        // same order and count, so each enabled column gets a cell even when its value is blank.
        if(isNewFile || isNewSheet)
        {
            createColumnForMainSheet(theSheet, theGenerateReportParam, isNewFile);
        }

        // A previous pass always ends by creating an empty row at the next index. After such a
        // pass, the last row is that empty slot, and the first row of this call takes its place.
        int aRowIndex = theSheet.getLastRowNum();        
        int aChargeState = itsChargeState;
        double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
        double aNormalizedIntensity = 0.0;
        
        // Formatted once here; the same text goes into every row of this call.
        String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
        double aPrecursorIntensity = 0.0;
        if (itsDefaultParameter != null)
        {
            // This is the fallback intensity. It is replaced below when isotope correction info
            // exists.
            aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
        }
        
        // Prints at least one and at most five decimal places, with no digit before the point when
        // the integer part is 0. For example, 1234.567891 prints "1234.56789", 0.5 prints ".5" and
        // 0 prints ".0".
        DecimalFormat isotopeClusterFormatterL = new DecimalFormat("#.0####");
        MonoisotopeCorrectionInfo theCorrectionInfoObj = null;
        double totalIntensityOfIsotopicClusterL = 0.0; 

        if (itsDefaultParameter != null)
        {
            theCorrectionInfoObj = itsDefaultParameter.getMonoisotopeCorrectionInfo();
            List<Double> intensityListL = null;
            
            if(theCorrectionInfoObj != null)
            {
                // Element 0 of the intensity list replaces the default precursor intensity, so the
                // list must hold at least one value.
                intensityListL = theCorrectionInfoObj.getIntensityList();
                aPrecursorIntensity = intensityListL.get(0);
                
                // The total is only computed for these three file types. The cell that prints it
                // is guarded by the same conditions, so its 0.0 starting value is never printed in
                // place of a sum.
                if ( theGenerateReportParam.getIsotopicCluster() && theGenerateReportParam.getIncludeTotalIntensity() && (    MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) || 
                                                                                                                   MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType) ||
                                                                                                                   MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)   )   )
                {
                    int numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam.getNumberOfIsotopeIntensityToBeSummed();
                    
                    // Clamps the count so the loop never reads past the list. With 4 intensities
                    // and a request of 6, the count becomes 3.
                    if (numberOfIsotopeIntensityToBeSummedL >= intensityListL.size())
                    {
                       numberOfIsotopeIntensityToBeSummedL = intensityListL.size() - 1;
                    }

                    // The bound is inclusive: the sum covers element 0 plus the next N elements. A
                    // request of 2 over [1000, 600, 250, 80] gives 1000 + 600 + 250 = 1850. A
                    // negative count sums nothing and leaves 0.0.
                    for (int i = 0; i <= numberOfIsotopeIntensityToBeSummedL; i++)
                    {
                        totalIntensityOfIsotopicClusterL = totalIntensityOfIsotopicClusterL + intensityListL.get(i);
                    }
                }
            }
        }
       
        // Negative intensities are treated as missing. Every intensity-based cell below prints
        // blank unless the value is above 0.
        if (aPrecursorIntensity < 0.0)
            aPrecursorIntensity = 0.0;
        
        
        // Used by the peptide mass, peptide sequence and glycosylation site columns.
        PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();

        HSSFRow aRow = theSheet.createRow( aRowIndex);
        int aColIndex=0;
        
        // Fonts are created once per call and shared by all rows, rather than one per row. An .xls
        // workbook can hold only a limited number of fonts.
        HSSFFont aFont = theSheet.getWorkbook().createFont();
        
        HSSFFont aColorFont = theSheet.getWorkbook().createFont();
        HSSFFont aSuperFont = theSheet.getWorkbook().createFont();
        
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

                aGalmetiaInfo = (GalmetiaInfo)itsParsedList.get(i);

                HSSFCell aCell;
                // When entry 0 is non-empty, the cell shows "entry0@entry1"; otherwise it shows
                // entry 1 alone.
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
                // itsDefaultParameter must be set whenever the MS level or retention time column
                // is enabled. An MS level of 0 or below prints blank.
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
                    // Ion mode 1 prints the negative label; any other value prints the positive
                    // label.
                    if(itsStandardSearchParameters.getSelectedIonMode() == 1)
                        aCell.setCellValue(MenuBundle.getValue("NEGATIVE"));
                    else
                        aCell.setCellValue(MenuBundle.getValue("POSITIVE"));
                }
                if(theGenerateReportParam.getIsAdduct())
                {
                    String selectedAdductL;
                    
                    // Everything from the first "-H2O" onward is dropped from the adduct label, so
                    // "2Na-H2O" prints "2Na".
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
                            // Normalized intensity is the precursor intensity divided by the
                            // internal standard abundance. Relative quantity multiplies that
                            // result by the amount value. For example, 5000 / 2000 = 2.5, and with
                            // an amount of 10 the relative quantity is 25.0. An abundance of 0
                            // gives Infinity in double arithmetic, not an exception.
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
                    // For other file types, or when there is no correction info, the else branch
                    // still writes a blank cell for each enabled isotope column so the columns
                    // stay aligned.
                    if(theCorrectionInfoObj != null && ( MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) || 
                                                         MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType) ||
                                                         MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)   ) )
                    {
                        aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();

                        if(theGenerateReportParam.getMOne())
                        {
                            // M_ONE to MFIVE read elements 1 to 5, because element 0 is already
                            // used as the precursor intensity. If the list is too short for a
                            // given element, that cell is blank rather than an error.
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
                            // Uses the same DecimalFormat, so a total of 1850 prints "1850.0".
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
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaInfo.getGalmetiaID()+"");
                }
                
                if(theGenerateReportParam.getGalmetiaComposition())
                {
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaInfo.getComposition()+"");
                }
                // Looked up for every row, not just for the mass column. The chemical formula,
                // peptide match and annotated peaklist also use it.
                aProfileGalmetiaID = ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aGalmetiaInfo.getGalmetiaNo());
                if( theGenerateReportParam.getGalmetiaMass())
                {
                    aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID); 
                    aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());
                    // The text from getFuncNodes is appended directly after the mass, with no
                    // separator.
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
                    aCell.setCellValue( aGalmetiaInfo.getCompMass()+"");
                    
                }
                  if(theGenerateReportParam.getThresholdPrecursorMZ())
                  {
                     aCell = aRow.createCell(aColIndex++);
                     aCell.setCellValue( aGalmetiaInfo.getParentIonMbyZ() + "");  
                     
                  }
                  if(theGenerateReportParam.getPepMass())
                  {
                    // Chooses the peptide mass in this order: the peptide parameter's own mass
                    // when it is above 0; otherwise the reducing-end terminal mass when the
                    // reducing terminal is "Peptide" in any letter case; otherwise blank.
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

                // This column has no switch and is written on every row; the no-result branch
                // writes a matching blank. A null formula becomes the text "null" through the
                // string concatenation.
                HSSFRichTextString aChemicalFormula = new HSSFRichTextString(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aProfileGalmetiaID)+"");

                {
                    aCell = aRow.createCell(aColIndex++); 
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
                    // Blank when there is no sequence or when the site is -1.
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
                            // aColorFont and aSuperFont are shared by every row of this call.
                            aPeptideSequence = getPepSeqWithModifications(aPeptideSequence,aColorFont,aSuperFont);
                        }
                        aCell.setCellValue(aPeptideSequence);
                    }
               }    
                if(theGenerateReportParam.getSiteOfGlycosylation())
                {
                    // A site of -1 or below prints blank.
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
                    // Writes four cells in a fixed order: SG, GG, SC, CG. A negative score prints
                    // "N/A", while 0 is printed as a real value.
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
                    // Peptide match only applies to glycopeptide searches; other searches get a
                    // blank. A negative match prints "N/A".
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
                    // The search-parameters link has no switch and appears on every row, including
                    // the no-result row.
                    HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);
                    
                    File aSearchParameterFilePath = new File(itsSearchParameterPath);
                    try
                    {
                        // Only the file name is used, so the link is relative to the workbook's
                        // location.
                        aFile_link.setAddress(aSearchParameterFilePath.getName());
                    }
                    catch(Exception theEx)
                    {
                        // If setting the address fails, the error is printed and the cell is still
                        // written, so the column stays in place.
                        theEx.printStackTrace();
                    }
                    
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
                    aCell.setHyperlink(aFile_link);    
                if(theGenerateReportParam.getIsAnnotatedPeaklist())
                {
                    String aFormatedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
                    // Writes one annotation file per galmetia row. The link points to the returned
                    // name under the annotation folder, also relative to the workbook.
                    String aFilePath=writeAnnotationFileforAnnotationFragments(aProfileGalmetiaID, -1, -1, aFormatedProfileName, aGalmetiaInfo.getGalmetiaID(),  itsHTPProfileNo, theGenerateReportParam, itsStandardSearchParameters, 1, null);
                    aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);

                    aFile_link.setAddress(FileBundle.getValue("ANNOTATION_FOLDER") + System.getProperty("file.separator")  + aFilePath);
                    aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("Annotated Peaklist");
                    aCell.setHyperlink(aFile_link);
                }
                if(theGenerateReportParam.getGalmetiaStructure())
                {
                    BufferedImage aImage = getImage(aGalmetiaInfo.getGalmetiaID(), theGenerateReportParam);
                    ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();

                     // Row height is in twips (1/20 pt), at 15 per pixel, which is 0.75 pt per
                     // pixel. The image height is first increased by imageSize × 10 percent, using
                     // integer division. A height of 100 with an image size of 2 gives (100 + 20)
                     // × 15 = 1800 twips, or 90 pt. The short cast wraps for values above 32767.
                     int aImageHeight =  (aImage.getHeight() +  ( aImage.getHeight() * (theGenerateReportParam.getImageSize() * 10) )/100) * 15 ;
                    aRow.setHeight((short) aImageHeight);  
                    try
                    {
                        ImageIO.write(aImage, "jpg", aArrayOutputStream);
                        aArrayOutputStream.flush();

                        byte[] imageInByte = aArrayOutputStream.toByteArray();
                        aArrayOutputStream.close();
                        HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
                        // The picture is anchored to the cell just past the last one written,
                        // because aColIndex is not advanced here; the picture adds no cell of its
                        // own.
                        aClientAnchor.setCol1(aColIndex);
                        aClientAnchor.setRow1(aRowIndex);
                        aClientAnchor.setCol2(aColIndex);
                        aClientAnchor.setRow2(aRowIndex);
                        aClientAnchor.setAnchorType(3);

                         int aImageIndex = theSheet.getWorkbook().addPicture(imageInByte, Workbook.PICTURE_TYPE_JPEG);
                         Drawing aDrawingPatriarch =  theSheet.createDrawingPatriarch();
                         Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
                        // Scales the picture by the same imageSize × 10 percent as the row height,
                        // so an image size of 2 gives a factor of 1.2.
                        aPict.resize(1+(theGenerateReportParam.getImageSize()/10.0));
                    }
                    catch(IOException theEx)
                    {
                        theEx.printStackTrace();
                    }
                }
                
    
                // Runs on every row and covers the whole workbook.
                HSSFFormulaEvaluator.evaluateAllFormulaCells(theSheet.getWorkbook());

                // Must run before aColIndex is reset, because aColIndex bounds the columns that
                // get sized.
                for(int j=0;j < aColIndex;j++)
                {
                    theSheet.autoSizeColumn(j);
                }
               
               aRowIndex++;
                aColIndex = 0; 
                
                // Each data row counts against the shared budget.
                itsRemainingRowCount--;
                
                // When the budget runs out partway through the list, this links to a new sheet,
                // opens it with its header, and continues from that sheet's last row.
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
                    
                    // false because the workbook already exists; only the sheet is new.
                    createColumnForMainSheet(theSheet, theGenerateReportParam, false);
                    aRowIndex = theSheet.getLastRowNum();
                }
                
                // Leaves an empty row at the next index. The next loop pass writes into it, or the
                // next call finds it through getLastRowNum.
                aRow = theSheet.createRow( aRowIndex);
            }
        }
        else 
                    { 
                        // No results: writes one row with the same leading cells, puts the
                        // NO_RESULT_FOUND message in the galmetia ID column, and writes a blank for
                        // every other enabled column so the row lines up with the header.
                        HSSFCell aCell;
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

                            // Blank for the chemical formula column, which is always present.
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

                            // Four blanks matching the SG, GG, SC and CG cells.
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
                        // The search-parameters link is kept here so the column matches the
                        // results rows.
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
                        // Blank for the annotated-peaklist column; no annotation file is written
                        // when there is no result.
                        if(theGenerateReportParam.getIsAnnotatedPeaklist())
                        {
                            aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                        
                        aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                                
                        // The same trailing empty row as in the results branch, left for the next
                        // call to reuse.
                        aRowIndex++;
                        aRow = theSheet.createRow( aRowIndex);
                    } 
        }

}
