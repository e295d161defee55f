package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GpQCGenerateReportData;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;

/**
 * Writes search results as HTML or spreadsheet report files. The report columns are chosen by the
 * flags on the report parameter.
 */
public class ExportManager implements Runnable{

    private TopFrame itsTopFrame;
   
    
    
    /*
     * This method will be called to write html report for Peak list results        
     */
    public boolean writeLCMSPeakListDataResultsHTMLReport(LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam, Vector theDataVector, boolean theisPeptideAvailableInPeakListResults) {
        
        File aReportFile = null;  
        String aTabSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
        Vector aSingleRowDataVector = null;
        String aExportFilePath = theGenerateReportLCMSPeakListParam.getFilePath();
               
        aReportFile = new File(aExportFilePath);       
       
        PeakListRow aPeakListRow =  null;
        ChromatographicPeak aPeak =null;
        Utility.getDecimalFormatInstance("#0.0###");
        
        PeakList  aPeakListObj = null;              
        
        // Keeps everything up to and including the last separator. For example,
        // "/out/run1/report.html" gives "/out/run1/". With no separator, lastIndexOf gives -1, so
        // the substring is empty.
        String aExportFolderPath = aExportFilePath.substring(0,aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);
        File aExportFolder = new File(aExportFolderPath);
        // Creates missing parent folders so the FileWriter below can open the file.
        if (!aExportFolder.exists()) {
            aExportFolder.mkdirs();
        }
        
        try {
            
            BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));

            aFileWriter.write("<table  cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");
            aFileWriter.write("<th>" + MenuBundle.getValue("SIMGLYCAN_RESULTS"));
            aFileWriter.write("</th>");
            aFileWriter.write("</table>");            
            
            aFileWriter.write("<table border = 1 cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");
            aFileWriter.write("<tr bgcolor='#E6E6E6'>");

            //Write column headers
            aFileWriter.write("<th>" + "#");
            aFileWriter.write("</th>");
            if (theGenerateReportLCMSPeakListParam.getFileName()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("FILE_NAME"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getScanNo()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getCID()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("CID_LBL"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getAvgRetentionTime()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getAverageMBYZ()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("AVERAGE_MZ_LBL"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getDeltaMass()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("DELTA_MASS"));
                aFileWriter.write("</th>");
            }
            // The observed columns appear only for an RT alignment node, and only when their own
            // flags are also set.
            if (theGenerateReportLCMSPeakListParam.getIsRTAlignmentNode()) {
                if (theGenerateReportLCMSPeakListParam.getObsrvdRetTime()) {
                    aFileWriter.write("<th>" + MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
                    aFileWriter.write("</th>");
                }
                if (theGenerateReportLCMSPeakListParam.getObservedMZ()) {
                    aFileWriter.write("<th>" + MenuBundle.getValue("OBSERVED_MZ_LBL"));
                    aFileWriter.write("</th>");
                }
            }
            if (theGenerateReportLCMSPeakListParam.getGalmetiaID()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("GALMETIA_ID"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getGalmetiaSeq()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("GALMETIA_SEQUENCE"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getScore()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("PROXIMITY_SCORE"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getIntensity()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("INTENSITY"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getArea()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("AREA"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getCommanName()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("COMMON_NAME"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getComposition()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("COMPOSITION"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getChemicalFrm()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getGalmetiaMass()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("MASS"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getGlyClass()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("CLASS"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getReaction()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("REACTION"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getPathway()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("PATHWAY"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getEnzyme()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("ENZYME"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getOtherDB()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("OTHER_DB"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getGlyMatch()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("GLY_MATCH"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getCrossRingMtch()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("CROSS_MATCH"));
                aFileWriter.write("</th>");
            }
            
            //Peptide columns for glycopeptide search or peak list results holding peptides
            if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch() || theisPeptideAvailableInPeakListResults){
                if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
                    aFileWriter.write("<th>" + MenuBundle.getValue("PEP_SEQUENCE"));
                    aFileWriter.write("</th>");
                }
                if (theGenerateReportLCMSPeakListParam.getPepMass()) {
                    aFileWriter.write("<th>" + MenuBundle.getValue("PEPTIDE_MASS_REPORT"));
                    aFileWriter.write("</th>");
                }
            }
            
            aFileWriter.write("</tr>");
            
            for (int i = 0; i < theDataVector.size(); i++) {
                
                aSingleRowDataVector = (Vector) theDataVector.get(i);                
                // The scan number is read from the last position rather than a fixed index, so
                // rows of different lengths still find it.
                int aScanIndexNo = aSingleRowDataVector.size() - 1;               
                
                aFileWriter.write("<tr>");

                //Generate rows using data from table       
                aFileWriter.write("<td>" + (i + 1));
                aFileWriter.write("</td>");                
                
                if (theGenerateReportLCMSPeakListParam.getFileName()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(0) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                
                // The scan cell is written in second place to match the header order, although its
                // value sits at the end of the row vector.
                if (theGenerateReportLCMSPeakListParam.getScanNo()) {
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(aScanIndexNo) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                
                if (theGenerateReportLCMSPeakListParam.getCID()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(1) + aTabSeparator);
                    aFileWriter.write("</td>");
                }                

                if (theGenerateReportLCMSPeakListParam.getAvgRetentionTime()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(2) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getAverageMBYZ()) {                   
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(3) + aTabSeparator);
                    aFileWriter.write("</td>");
                }               
                if (theGenerateReportLCMSPeakListParam.getDeltaMass()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(4) + aTabSeparator);
                    aFileWriter.write("</td>");
                }

                // Observed retention time and m/z reuse indices 2 and 3, the same values as the
                // average columns. When both the average and observed flags are on, the same value
                // appears twice.
                if (theGenerateReportLCMSPeakListParam.getIsRTAlignmentNode()) {                    
                    if (theGenerateReportLCMSPeakListParam.getObsrvdRetTime()) {
                        aFileWriter.write("<td>" + aSingleRowDataVector.get(2) + aTabSeparator);
                        aFileWriter.write("</td>");
                    }
                    
                    if (theGenerateReportLCMSPeakListParam.getObservedMZ()) {
                        aFileWriter.write("<td>" + aSingleRowDataVector.get(3) + aTabSeparator);
                        aFileWriter.write("</td>");
                    }
                }

                if (theGenerateReportLCMSPeakListParam.getGalmetiaID()) {                   
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(5)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getGalmetiaSeq()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(6)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getScore()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(7)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getIntensity()) {                   
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(8)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getArea()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(9).toString()) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getCommanName()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(10)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getComposition()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(11)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }                
                if (theGenerateReportLCMSPeakListParam.getChemicalFrm()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(12)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getGalmetiaMass()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(13)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getGlyClass()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(14)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                
                // Reaction, enzyme and other database cells are expected to be Strings and pass
                // through getOtherDBLinks. Any other type fails the cast and ends the whole report
                // with false.
                if (theGenerateReportLCMSPeakListParam.getReaction()) {                    
                    aFileWriter.write("<td>" + getOtherDBLinks((String) (aSingleRowDataVector.get(15))) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                // Splits the pathway text on spaces. Tokens starting with "ko" become links to the
                // KEGG pathway viewer; other tokens are appended as they are, with no space after
                // them. For example, "ko00510 N-Galmetia" gives a link for ko00510 followed by the
                // text "N-Galmetia".
                if (theGenerateReportLCMSPeakListParam.getPathway()) {
                    String aHTMLURL = (String) aSingleRowDataVector.get(16);
                    StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
                    String aNewHTMLURL = new String("<html><body>");
                    String aPathway = new String();
                    while (aTokenizer.hasMoreTokens()) {
                        String aNextToken = aTokenizer.nextToken();
                        if (aNextToken.startsWith("ko")) {
                            // The token goes into the query string followed by "+", and it is also
                            // used as the link text.
                            String aString = new StringBuilder("<a href=\"http://www.genome.jp/kegg-bin/show_pathway?").append(aNextToken).append("+").append("\">").append(aNextToken).append("</a> ").toString();
                            aNewHTMLURL = aNewHTMLURL + aString;
                        } else {
                            aNewHTMLURL = aNewHTMLURL + aNextToken;
                            aPathway = aNextToken;
                        }

                    }
                    // Each pathway cell holds its own html/body wrapper inside the table cell.
                    aNewHTMLURL = aNewHTMLURL + "</body></html>";
                    aFileWriter.write("<td>" + aNewHTMLURL + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getEnzyme()) {               
                    aFileWriter.write("<td>" + getOtherDBLinks((String) (aSingleRowDataVector.get(17))) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getOtherDB()) {                
                    aFileWriter.write("<td>" + getOtherDBLinks((String) (aSingleRowDataVector.get(18))) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getGlyMatch()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(19) + aTabSeparator);
                    aFileWriter.write("</td>");                    
                }
                if (theGenerateReportLCMSPeakListParam.getCrossRingMtch()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(20)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }

                //Peak list results that hold peptides
                if (theisPeptideAvailableInPeakListResults) {

                    if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
                        // An empty sequence at 21 skips the PeptideParameter lookup entirely.
                        if (!aSingleRowDataVector.get(21).toString().isEmpty()) {

                            PeptideParameter aPeptideParameter = (PeptideParameter) aSingleRowDataVector.get(24);

                            if (aPeptideParameter != null && aPeptideParameter.getSiteOfGlycosylation() > 0) {
                                aFileWriter.write("<td>" + getPepSeqWithModifications(aPeptideParameter) + aTabSeparator);
                            } else {
                                aFileWriter.write("<td>" + (String) aSingleRowDataVector.get(21) + aTabSeparator);
                            }
                            aFileWriter.write("</td>");
                        } else {
                            aFileWriter.write("<td>" + (String) aSingleRowDataVector.get(21) + aTabSeparator);
                        }
                        aFileWriter.write("</td>");
                    }
                    if (theGenerateReportLCMSPeakListParam.getPepMass()) {
                        aFileWriter.write("<td>" + aSingleRowDataVector.get(22) + aTabSeparator);
                        aFileWriter.write("</td>");
                    }
                } //Peptide Search                
                else if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {

                    if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
                        if (!aSingleRowDataVector.get(21).toString().isEmpty()) {
                            if (getSiteOfGlycosylation() > 0) {
                                aFileWriter.write("<td>" + getPepSeqWithModifications((String) aSingleRowDataVector.get(21)) + aTabSeparator);
                            } else {
                                aFileWriter.write("<td>" + (String) aSingleRowDataVector.get(21) + aTabSeparator);
                            }
                        } else {
                            // An empty sequence still gets a cell, so the following columns stay
                            // aligned.
                            aFileWriter.write("<td>"  + aTabSeparator);
                        }
                        
                        aFileWriter.write("</td>");
                    }
                    if (theGenerateReportLCMSPeakListParam.getPepMass()) {                        
                        aFileWriter.write("<td>" + aSingleRowDataVector.get(22) + aTabSeparator);
                        aFileWriter.write("</td>");
                    }
                }
                
                aFileWriter.write("</tr>");
            }      
            
            aFileWriter.write("</table>");
            aFileWriter.newLine();
            
            // Flushing before closing makes sure buffered rows reach the file before true is
            // returned.
            aFileWriter.flush();
            aFileWriter.close();
            return true;

        } catch (Exception theException) {
            theException.printStackTrace();
            return false;
        }    
        
    }
   
    

    

    /**
     * This method is called to export GPQA LCMS Results      
     */
    public boolean exportGpQA_LCMSResults(LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam, boolean aIsXLSCSVFileFormat, String theSortByOption, String theThenByOption, String theOrderOption) {
        
        ArrayList aExportDataList = new ArrayList();        
        boolean isGeneratedSuccessfully = false;
        // Becomes true if any row carries more than one galmetia entry. The writers use it to lay
        // out the columns for a second glycosylation site.
        boolean isContains2GSites = false;
        
        // The LCMS search results model is used only when it exists and has rows. Otherwise the
        // rows come from the GP_QC table.
        if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC() != null && TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getRowCount() > 0) {
            
            Vector aSortedDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults_GPQC(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber(), theSortByOption, theThenByOption, theOrderOption);
            
            for (int aI = 0; aI < aSortedDataVector.size(); aI++) {
                // The second argument tells createGpQCGenerateReportData that the row comes from
                // LCMS results; it is false for GP_QC rows below.
                GpQCGenerateReportData aGpQCGenerateReportData = createGpQCGenerateReportData((Vector) aSortedDataVector.get(aI), true);
                aExportDataList.add(aGpQCGenerateReportData);
                if (aGpQCGenerateReportData.getGalmetiaInfoList().size() > 1) {
                    isContains2GSites = true;
                }
            }
        } //GP_QC Search results
        else {
            
            // The loop count comes from the GP_QC table model, while rows are taken by the same
            // index from the sorted vector. Both must hold the same number of rows, or get(aI)
            // fails.
            for (int aI = 0; aI < TopFrame.ACTIVE_FRAME.getGPQCTableModel().getRowCount(); aI++) {                
                
                // The sorted vector is requested inside the loop, so it is fetched again for every
                // row.
                Vector aSortedDataVector = itsTopFrame.getGPQCModule().getGPQCScoreDataVectorForLCMS(itsTopFrame.getSelectedProfileNo(), theSortByOption, theThenByOption, theOrderOption);
                GpQCGenerateReportData aGpQCGenerateReportData = createGpQCGenerateReportData((Vector) aSortedDataVector.get(aI), false);
                aExportDataList.add(aGpQCGenerateReportData);
                if (aGpQCGenerateReportData.getGalmetiaInfoList().size() > 1) {
                    isContains2GSites = true;
                }
            }
        }
        
        // The writer's boolean is passed back unchanged to the caller.
        if (!aIsXLSCSVFileFormat) {
            isGeneratedSuccessfully = writeLCMSPeakListDataResultsHTMLReportForGPQC(theLCMSPeakListGenerateReportParam, aExportDataList, isContains2GSites);
        } else {
            isGeneratedSuccessfully = writeLCMSPeakListDataResultsXLSReport_GPQC(theLCMSPeakListGenerateReportParam, aExportDataList, isContains2GSites);
        }
        
        return isGeneratedSuccessfully;

    }   
    

    
}
