package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ReportGenerator
{

    TopFrame itsTopFrame;

    /**
     * Writes Index.html, one row per profile name linking to the report page that holds it; the
     * page links count from 1, so key 0 points to page _1.html.
     */
    public void createHTPGPQAIndexPage(Map thePageNoProfileNamesListMap, String theReportPath,
            int theGenerateReportType) {
        BufferedWriter aHTPIndexPageWriter = null;
        int aPageNo = -1;
        String aSep = System.getProperty("file.separator");
        try {
            File aPath = new File(theReportPath + aSep + "Index.html");
            aHTPIndexPageWriter = new BufferedWriter(new FileWriter(aPath));

            aHTPIndexPageWriter.write("<html>");
            aHTPIndexPageWriter.write("<br>");
            aHTPIndexPageWriter.write("<br>");
            aHTPIndexPageWriter.write("<br>");

            aHTPIndexPageWriter.write("<head>" + "<title>");
            aHTPIndexPageWriter.write(MenuBundle.getValue("INDEX_PAGE"));
            aHTPIndexPageWriter.write("</title>" + "</head>");
            aHTPIndexPageWriter.write("<body>");

            aHTPIndexPageWriter.write("<BR><div align=\"Center\"><B> " +
                    MenuBundle.getValue("GPQA_PROJECT_NAME") + ": " + "</B>" + itsTopFrame.getProjectManager().getProjectInfo().getProjectName() + "</div>");

            aHTPIndexPageWriter.write("<BR><div align=\"Center\"><B> " +
                    MenuBundle.getValue("INDEX_PAGE") + " " + "</B>" + "</div>");

            aHTPIndexPageWriter.write("<br>");
            aHTPIndexPageWriter.write("<br>");
            aHTPIndexPageWriter.write("<div>");
            aHTPIndexPageWriter.write("<table frame=box rules=all width=\"50.0%\" align=\"Center\" cellpadding=\"0.0\" cellspacing=\"0.0\" border=\"1.0\">");

            aHTPIndexPageWriter.write("<tr>");
            aHTPIndexPageWriter.write("<th border=\"0.5\"> <div>" + MenuBundle.getValue("GPQA_PAGE_NO") + "</div> </th>");
            aHTPIndexPageWriter.write("<th border=\"0.5\"> <div>" + MenuBundle.getValue("PROFILE_NAME") + "</div> </th>");
            aHTPIndexPageWriter.write("</tr>");
            Iterator aPageNoIds = thePageNoProfileNamesListMap.keySet().iterator();
            List aProfileNames = null;
            File aFile = null;
            String aGPQAPageName = FileBundle.getValue("GGP_REPORT_FOLDER");
            // Type 2 links to GPQA report pages; any other type links to GGP pages.
            if (theGenerateReportType == 2) {
                aGPQAPageName = FileBundle.getValue("GPQA_REPORT_FOLDER");
            }

            while (aPageNoIds.hasNext()) {
                // Keys must be Integers and values ArrayLists, or the casts throw and the catch
                // stops the whole index.
                aPageNo = (Integer) aPageNoIds.next();
                aProfileNames = (ArrayList) thePageNoProfileNamesListMap.get(aPageNo);
                for (int i = 0; i < aProfileNames.size(); i++) {
                    aHTPIndexPageWriter.write("<tr>");
                    aHTPIndexPageWriter.write("<td border=\"0.5\" align=\"Center\">");
                    aHTPIndexPageWriter.write("<div>");
                    // The link number is the key plus one: key 2 links to a page ending in _3.html
                    // with text 3.
                    aFile = new File(theReportPath + aSep + aGPQAPageName + "_" + (aPageNo+1) + ".html");
                    // Only the file name goes into the link, so the pages must sit in the same
                    // folder as the index.
                    aHTPIndexPageWriter.write("<a href=" + aFile.getName() + ">" + (aPageNo+1) + "</a>");
                    aHTPIndexPageWriter.write("</div>");
                    aHTPIndexPageWriter.write("</td>");
                    aHTPIndexPageWriter.write("<td border=\"0.5\" align=\"Center\">");
                    aHTPIndexPageWriter.write("<div>");
                    aHTPIndexPageWriter.write(aProfileNames.get(i).toString());
                    aHTPIndexPageWriter.write("</div>");
                    aHTPIndexPageWriter.write("</td>");
                    aHTPIndexPageWriter.write("</tr>");
                }
            }
            aHTPIndexPageWriter.write("</table> </div>");
            aHTPIndexPageWriter.write("</body>");
            aHTPIndexPageWriter.write("</html>");

            // Close runs only on success; after an exception the writer is left open and the page
            // may be incomplete.
            aHTPIndexPageWriter.close();
        } catch (Exception theE) {
            theE.printStackTrace();
        }
    }

    /**
     * Writes one annotated peak list page into the annotation folder and returns its path, or ""
     * when nothing was written.
     */
    private String writeAnnotationFileforAnnotationFragments(int theProfileGalmetiaID, int theProfileGalmetiaID2, int theProfilePeptideID,
            String theProfileName, String theGalmetiaID, int theHTPProfileNo, GenerateReportParam theGenerateReportParam,
            StandardSearchParameters theStandardSearchParameters, int theSearchType, GPQCPeptideInfo aPepInfo) {
        String aHTPannotationReportLocation = "";
        String aHTMLString = "";
        Map aAnnotationData = null;
        Vector aAnnotationDataVector = null;
        // Search type 1 reads the galmetia annotation data; every other value reads the GPQA data
        // using both galmetia IDs and the peptide.
        if (theSearchType == 1) {
            aAnnotationData = itsTopFrame.getGalmetiaManager().getAnnotationDataForReport(theHTPProfileNo, theProfileGalmetiaID, theStandardSearchParameters,
                    theGenerateReportParam.getFragmentType());
        } else {
            aAnnotationData = itsTopFrame.getGalmetiaManager().getGPQAAnnotationReportData(theProfileGalmetiaID, theProfileGalmetiaID2, theProfilePeptideID, theHTPProfileNo,
                    aPepInfo, theStandardSearchParameters, theGenerateReportParam.getFragmentType());
        }
        // The data map is assumed non-null; a null map throws here, outside the try.
        aAnnotationDataVector = (Vector) aAnnotationData.get(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
        // With no annotated peak list, no file is written and "" is returned.
        if (aAnnotationDataVector != null) {
            aHTPannotationReportLocation = itsTopFrame.getExportManager().getReportFolderPath() + System.getProperty("file.separator") +
                    FileBundle.getValue("ANNOTATION_FOLDER");
            File aFile = new File(aHTPannotationReportLocation);
            // mkdir creates only the last folder, so the report folder must already exist.
            if ((!aFile.exists()) && (!aFile.isDirectory())) {
                aFile.mkdir();
            }
            aFile = null;
            String aSlashString = System.getProperty("file.separator");
            // A given galmetia ID names the file directly; an empty one builds the name from the two
            // profile galmetia IDs instead, either of which may be blank.
            if (!theGalmetiaID.equals("")) {
                aHTPannotationReportLocation = aHTPannotationReportLocation + aSlashString + theHTPProfileNo +
                        "_" + theGalmetiaID + "_" + "Annotation" + MenuBundle.getValue("DOT_HTML_EXT");
            } else {
                String aGalmetiaID1 = "";
                String aGalmeTiaID2 = "";
                if (theProfileGalmetiaID != -1) {
                    aGalmetiaID1 = itsTopFrame.getGalmetiaModule().getGalmetiaID(theProfileGalmetiaID);
                }
                if (theProfileGalmetiaID2 != -1) {
                    aGalmeTiaID2 = itsTopFrame.getGalmetiaModule().getGalmetiaID(theProfileGalmetiaID2);
                }
                aHTPannotationReportLocation = aHTPannotationReportLocation + aSlashString + theHTPProfileNo +
                        "_" + aGalmetiaID1 + "_" + aGalmeTiaID2 + "_" + "Annotation" + MenuBundle.getValue("DOT_HTML_EXT");
                // Both IDs are joined for the title and heading, giving ", " when both profile
                // galmetia IDs are -1.
                theGalmetiaID = aGalmetiaID1 + ", " + aGalmeTiaID2;
            }
            aFile = new File(aHTPannotationReportLocation);
            BufferedWriter aWriter = null;
            try {
                aFile.createNewFile();
                aWriter = new BufferedWriter(new FileWriter(aFile));
				//Start Writing
                aHTMLString += "<html>";
                aHTMLString += "<title>" + MenuBundle.getValue("ANNOTATED_PEAKLIST") + theGalmetiaID + "</title>";
                aHTMLString += "<h2 align='center'>" + MenuBundle.getValue("ANNOTATED_PEAKLIST") + "</h2>";
                aHTMLString += "<h3>" + MenuBundle.getValue("PROFILE_NAME_IS") + theProfileName + "</h3>";
                aHTMLString += "<h3>" + MenuBundle.getValue("GALMETIA_ID_IS") + theGalmetiaID + "</h3><br>";

                aHTMLString += "<table width='95%' border='1'>";
                aHTMLString += "<tr bgcolor='#E6E6E6'>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("SERIAL_NO") + "</th>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("M_BY_Z") + "</th>";

                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("INTENSITY") + "</th>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("RELATIVE_INTENSITY_REPORT") + "</th>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("FRAGMENT_NAME") + "</th>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST") + "</th>";
                // This unboxes the flag, so the map must hold a Boolean under this key whenever a
                // peak list is present, or a NullPointerException escapes, since this line sits
                // outside the try.
                boolean aIsAdductColumnToBeAded = (Boolean) aAnnotationData.get(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
                if (aIsAdductColumnToBeAded) {
                    aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("HIGH_ADDUCT") + "</th>";
                }
                aHTMLString += "</tr>";
                String aFragmentName = null;
                String aChargeState = null;
                String aAdductStr = null;
                Vector aTempVector = null;
				for (int i = 0; i<aAnnotationDataVector.size(); i++) {
                    aTempVector = (Vector) aAnnotationDataVector.get(i);
                    aFragmentName = (String) aTempVector.get(4);
                    // An empty fragment name marks an unannotated peak: the row gets a different
                    // background and blank fragment and charge cells.
                    if (aFragmentName.length()>0) {
                        aHTMLString += "<tr bgcolor='#EDF8FF'>";
                        // A non-empty fragment name is assumed to carry a six-character prefix,
                        // which is dropped for display; a shorter non-empty name throws here, and
                        // the catch then returns "" instead of a path.
                        aFragmentName = aFragmentName.substring(6, aFragmentName.length());
                        aChargeState = aTempVector.get(5).toString();
                    } else {
                        aHTMLString += "<tr bgcolor='#FFFFEA'>";
                        aFragmentName = "&nbsp;";
                        aChargeState = "&nbsp;";
                    }
                    aHTMLString += "<td align='center'>" + aTempVector.get(0).toString() + "</td>";
                    aHTMLString += "<td align='center'>" + aTempVector.get(1).toString() + "</td>";
                    aHTMLString += "<td align='center'>" + aTempVector.get(2).toString() + "</td>";
                    aHTMLString += "<td align='center'>" + aTempVector.get(3).toString() + "</td>";
                    aHTMLString += "<td align='center'>" + aFragmentName + "</td>";
                    aHTMLString += "<td align='center'>" + aChargeState + "</td>";
                    // Index 6 is read only when the adduct column was added to the header, so
                    // header and rows always have the same number of cells.
                    if (aIsAdductColumnToBeAded) {
                        aAdductStr = aTempVector.get(6).toString();
                        if (aAdductStr.equals("")) {
                            aAdductStr = "&nbsp;";
                        }
                        aHTMLString += "<td align='center'>" + aAdductStr + "</td>";
                    }
                    aHTMLString += "</tr>";
                    // Each row is written and the buffer reset straight away, so the string never
                    // grows with the size of the peak list.
                    aWriter.write(aHTMLString);
                    aHTMLString = "";
                }
                aHTMLString = "";
                aHTMLString += "</table></html>";
                aWriter.write(aHTMLString);
                aWriter.flush();
                aWriter.close();
            } catch (Exception theE) {
				theE.printStackTrace();
				// On any write failure "" is returned, the same value as when there is nothing to
				// annotate.
				return "";
			}
            return aHTPannotationReportLocation;
		}
        // Reached only when the peak list is null, so the location is still "".
        return aHTPannotationReportLocation;
	}
	
}
