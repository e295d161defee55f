package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Writes HTML report pages: the index page that links to the report pages,
 * and the annotated peak list page for a galmetia or a pair of glycans.
 */
public class ReportGenerator {

    /*
     * Creates an index html page in the end of the whole report generation
     * to the pages created in the report folder.
     */
    public void createHTPGPQAIndexPage(
            Map thePageNoProfileNamesListMap,
            String theReportFolderName,
            int theGenerateReportType) {
        try {
            File aFile;
            aFile = new File(theReportFolderName + System.getProperty(
                    "file.separator") 
                    + "Index.html");
            // FileWriter replaces any existing Index.html, so each run rebuilds the index from the
            // map alone.
            BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aFile));
            aBufferedWriter.write("<html>");
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<head><title>");
            aBufferedWriter.write(MenuBundle.getValue("INDEX_PAGE"));
            aBufferedWriter.write("</title>");
            aBufferedWriter.write("</head>");
            aBufferedWriter.write("<body>");
            aBufferedWriter.write(("<BR><div align=\"Center\">"
                    + "<B> "
                    + MenuBundle.getValue("GPQA_PROJECT_NAME")
                    + ": </B>"
                    + ManagerFactory.getProjectManager().getProjectInfo().
                        getProjectName())
                    + "</div>");
            aBufferedWriter.write(("<BR><div align=\"Center\">"
                    + "<B> "
                    + MenuBundle.getValue("INDEX_PAGE")
                    + " </B></div>"));
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<div>");
            aBufferedWriter.write("<table frame=box rules=all "
                    + "width=\"50.0%\" align=\"Center\" cellpadding=\"0.0\" "
                    + "cellspacing=\"0.0\" border=\"1.0\">");
            /* Adding header*/
            aBufferedWriter.write("<tr>");
            aBufferedWriter.write("<th border=\"0.5\"> <div>"
                    + MenuBundle.getValue("GPQA_PAGE_NO") + "</div> </th>");
            aBufferedWriter.write("<th border=\"0.5\"> <div>"
                    + MenuBundle.getValue("PROFILE_NAME") + "</div> </th>");
            aBufferedWriter.write("</tr>");
            /* Adding other rows */
            Iterator aIterator = thePageNoProfileNamesListMap.keySet().iterator();
            int aPageNo = -1;
            List aProfileNamesList = null;
            File aFilePath = null;
            String aPageName = FileBundle.getValue("GGP_REPORT_FOLDER");
            // Report type 2 names the pages after the GPQA report folder. Every other value uses
            // the GGP name, so the type must match the one used when the pages were written, or
            // the links will miss.
            if (theGenerateReportType == 2) {
                aPageName = FileBundle.getValue("GPQA_REPORT_FOLDER");
            }
            while (aIterator.hasNext()) {
                // Keys are zero-based page numbers, but the links and labels are one-based. For
                // example, key 2 links to "<folder name>_3.html" and shows "3".
                aPageNo = (Integer) aIterator.next();
                // The values in the map must be ArrayList instances holding the profile names for
                // that page. Any other list type fails the cast, and the catch below only prints
                // the error, so the index file is left unfinished.
                aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aPageNo);
                for (int i = 0; i < aProfileNamesList.size(); i++) {
                    aBufferedWriter.write("<tr>");
                    aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
                    aBufferedWriter.write("<div>");
                    // The same page link is rebuilt for every profile on that page, so the page
                    // number, not the profile, decides the target.
                    aFilePath = new File(theReportFolderName + System.getProperty(
                            "file.separator") + aPageName
                            + "_"
                            + (aPageNo + 1)
                            + ".html");
                    // Only the file name goes into the link, so the href is relative and resolves
                    // inside the report folder where Index.html is written. One row is written per
                    // profile name, so a page with several profiles gets one linked row for each.
                    aBufferedWriter.write(("<a href="
                            + aFilePath.getName() + ">"
                            + (aPageNo + 1) + "</a>"));
                    aBufferedWriter.write("</div>");
                    aBufferedWriter.write("</td>");
                    aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
                    aBufferedWriter.write("<div>");
                    aBufferedWriter.write((aProfileNamesList.get(i).toString()));
                    aBufferedWriter.write("</div>");
                    aBufferedWriter.write("</td>");
                    aBufferedWriter.write("</tr>");
                }
            }
            aBufferedWriter.write("</table> </div>");
            aBufferedWriter.write("</body>");
            aBufferedWriter.write("</html>");
            aBufferedWriter.close();
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /** This method generates HTML annotation report file for a galmetia or 
     * a pair of glycans.
     * @param theProfileGalmetiaID, Profile ID of the first galmetia, -1 if none.
     * @param theProfileGalmetiaID2, Profile ID of the second galmetia, -1 if none.
     * @param theProfilePeptideID, Profile ID of the peptide.
     * @param theProfileName, To display profile name in the report.
     * @param theGalmetiaID, To display ID of the galmetia in the report;
     * empty to build it from the two profile glycans.
     * @param theHTPProfileNo, To branch analysis results for 
     * particular profile.
     * @param theGenerateReportParam, Parameters selected on the 
     * Generate Report dialog.
     * @param theStandardSearchParameters, Search parameters used
     * to get data for Annotation tab.
     * @param theSearchType, 1 for the galmetia annotation data, otherwise
     * the GPQA annotation data is used.
     * @param thePepInfo, Peptide information for the GPQA annotation data.
     * @return aAnnotationReportPath, Path of the Annotation Report,
     * empty if it could not be written.
     */
    private String writeAnnotationFileforAnnotationFragments(
            int theProfileGalmetiaID,
             int theProfileGalmetiaID2,
            int theProfilePeptideID,
            String theProfileName,
            String theGalmetiaID,
            int theHTPProfileNo,
            GenerateReportParam theGenerateReportParam,
            StandardSearchParameters theStandardSearchParameters,
            int theSearchType,
            GPQCPeptideInfo thePepInfo) {
        
        String aAnnotationReportPath = "";
        String aHTMLString = "";
        Map aResultMap = null;
        Vector aAnnotationVector = null;
        // Search type 1 reads the galmetia annotation data for one galmetia. Every other value reads
        // the GPQA data for the galmetia pair and the peptide.
        if (theSearchType == 1) {
            aResultMap =
                ManagerFactory.getGalmetiaManager().
                getAnnotationDataForReport(
                theHTPProfileNo,
                theProfileGalmetiaID,
                theStandardSearchParameters,
                theGenerateReportParam.getFragmentType());
        } else {
            aResultMap =
                ManagerFactory.getGalmetiaManager().
                getGPQAAnnotationReportData(
                theProfileGalmetiaID,
                 theProfileGalmetiaID2,
                 theProfilePeptideID,
                 theHTPProfileNo,
                    thePepInfo,
                theStandardSearchParameters,
                theGenerateReportParam.getFragmentType());
        }
        
        // The result map must not be null. When it has no annotated peak list, no file is written
        // and an empty path is returned.
        aAnnotationVector = (Vector) aResultMap.get(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
        if (aAnnotationVector != null) {
            /* Create the path of the annotation report */
            aAnnotationReportPath =
                    ManagerFactory.getExportManager().getReportFolderPath()
                    + System.getProperty("file.separator")
                    + FileBundle.getValue("ANNOTATION_FOLDER");
            /* Initially check if folder to contain annotation
             * reports exists or not. 
             * If it doesn't exist create a new folder. */
            File aFile = new File(aAnnotationReportPath);
            // mkdir creates only the last folder level, so the report folder path must already
            // exist. If it does not, the file creation below fails and the return path is empty.
            if (!aFile.exists() && !aFile.isDirectory()) {
                aFile.mkdir();
            }
            aFile = null;
            // theGalmetiaID must not be null. A non-empty value names the file "<profile no>_<galmetia
            // id>_Annotation" plus the HTML extension.
            if (!theGalmetiaID.equals("")) {
                aAnnotationReportPath =
                    aAnnotationReportPath
                    + System.getProperty("file.separator")
                    + theHTPProfileNo
                    + "_"
                    + theGalmetiaID
                    + "_Annotation"
                    + MenuBundle.getValue("DOT_HTML_EXT");
                
            } else {
                //if two compositon then get the two galmetiaIds
                String aGalmetiaID1 = "";
                String aGalmeTiaID2 = "";
                // A profile galmetia ID of -1 leaves its part empty. For example, profile 3 with
                // only the first galmetia "G1" gives "3_G1__Annotation" plus the extension.
                if(theProfileGalmetiaID != -1)
                    aGalmetiaID1 = ManagerFactory.getGalmetiaManager().getGalmetiaID(theProfileGalmetiaID);
                 if(theProfileGalmetiaID2 != -1)
                    aGalmeTiaID2 = ManagerFactory.getGalmetiaManager().getGalmetiaID(theProfileGalmetiaID2);
                
                aAnnotationReportPath =
                    aAnnotationReportPath
                    + System.getProperty("file.separator")
                    + theHTPProfileNo
                    + "_"
                    + aGalmetiaID1
                    + "_"
                    + aGalmeTiaID2
                    + "_Annotation"
                    + MenuBundle.getValue("DOT_HTML_EXT");
                
                // For a pair, the title and heading show both IDs joined by a comma, for example
                // "G1, G2".
                theGalmetiaID =
                    aGalmetiaID1
                    + ", "
                    + aGalmeTiaID2;
            }
            aFile = new File(aAnnotationReportPath);
            BufferedWriter aWriter = null;
            try {
                // An existing file with the same name is overwritten by the FileWriter, so a
                // report for the same profile and galmetia replaces the earlier one.
                aFile.createNewFile();
                aWriter = new BufferedWriter(new FileWriter(aFile));
                aHTMLString += "<html>";
                aHTMLString += "<title>" 
                        + MenuBundle.getValue("ANNOTATED_PEAKLIST")
                        + theGalmetiaID
                        + "</title>";
                aHTMLString += "<h2 align='center'>"
                        + MenuBundle.getValue("ANNOTATED_PEAKLIST")
                        + "</h2>";
                aHTMLString += "<h3>"
                        + MenuBundle.getValue("PROFILE_NAME_IS")
                        + theProfileName
                        + "</h3>";
                aHTMLString += "<h3>"
                        + MenuBundle.getValue("GALMETIA_ID_IS")
                        + theGalmetiaID
                        + "</h3><br>";
                aHTMLString += "<table width='95%' border='1'>";
                aHTMLString += "<tr bgcolor='#E6E6E6'>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("SERIAL_NO")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("M_BY_Z")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("INTENSITY")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("RELATIVE_INTENSITY_REPORT")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("FRAGMENT_NAME")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST")
                        + "</th>";
                /* If column adduct is to be added.*/
                boolean aIsAdductColumnToBeAded =
                        (Boolean) aResultMap.get(
                            MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
                if (aIsAdductColumnToBeAded) {
                    aHTMLString += "<th nowrap='true'>"
                            + MenuBundle.getValue("HIGH_ADDUCT")
                            + "</th>";
                }
                aHTMLString += "</tr>";
                String aFragmentName = null;
                String aChargeState = null;
                String aAdductStr = null;
                Vector aRowDataVector = null;
                for (int i = 0; i < aAnnotationVector.size(); i++) {
                    aRowDataVector = (Vector) aAnnotationVector.get(i);
                    aFragmentName = (String) aRowDataVector.get(4);
                    if (aFragmentName.length() > 0) {
                        aHTMLString += "<tr bgcolor='#EDF8FF'>";
                        // The first six characters of every non-empty fragment name are dropped
                        // before display. A name of one to five characters throws, which the catch
                        // below turns into an empty return path.
                        aFragmentName = aFragmentName.substring(
                                6,
                                aFragmentName.length());
                        aChargeState =
                                aRowDataVector.get(5).toString();
                    } else {
                        aHTMLString += "<tr bgcolor='#FFFFEA'>";
                        // Unannotated peaks get a different row colour and blank fragment and
                        // charge cells.
                        aFragmentName = "&nbsp;";
                        aChargeState = "&nbsp;";
                    }
                    aHTMLString += "<td align='center'>"
                            + aRowDataVector.get(0).toString()
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aRowDataVector.get(1).toString()
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aRowDataVector.get(2).toString()
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aRowDataVector.get(3).toString()
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aFragmentName
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aChargeState
                            + "</td>";
                    if (aIsAdductColumnToBeAded) {
                        // Row vectors need a seventh element only when the adduct column is on.
                        // Otherwise the first six are enough.
                        aAdductStr = aRowDataVector.get(6).toString();
                        // An empty adduct is shown as a non-breaking space so that the table cell
                        // still draws.
                        if (aAdductStr.equals("")) {
                            aAdductStr = "&nbsp;";
                        }
                        aHTMLString += "<td align='center'>"
                                + aAdductStr
                                + "</td>";
                    }
                    aHTMLString += "</tr>";
                    // Rows are written one at a time, and the buffer is cleared after each. The
                    // header text built above goes out together with the first row.
                    aWriter.write(aHTMLString);
                    aHTMLString = "";
                }
                // The buffer is reset before the closing tags so that no row text is written
                // twice.
                aHTMLString = "";
                aHTMLString += "</table>";
                aHTMLString += "</html>";
                aWriter.write(aHTMLString);
                aWriter.flush();
                aWriter.close();
            } catch (Exception theE) {
                theE.printStackTrace();
                // A write failure returns an empty path, which callers can test for. A partial
                // file may still be on disk.
                aAnnotationReportPath = "";
            }
        }
        return aAnnotationReportPath;
    }

}
