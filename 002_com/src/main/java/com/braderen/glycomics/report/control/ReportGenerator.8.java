package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.lowagie.text.Anchor;
import java.util.List;

public class ReportGenerator
{
  /**
   * Set by the caller when the last entry has been parsed. Together with itsCounter, it decides
   * whether a negative last-page number counts as a full page.
   */
  private boolean isLastParseValue = false;
  /**Count of entries written so far, used to decide page breaks.*/
  private int itsCounter = 0;
  /**The handle to Top frame.*/
  TopFrame itsTopFrame;
  /**Holds the data required for Creating Images.*/
  private ExportImageParam itsExportImageParam = null;

  /**
   * Creates the HTML header or footer table with page number and
   * Previous/Next links for a GP QA report page.
   */
  public String createGpQAReportFooterTable(String theFileName,
      int thePageNo, boolean isTopHeader, boolean isGlycopeptideStructure)
      throws Exception
  {
    int aPageMaxLimit = 50;

    if (isGlycopeptideStructure)
    {
      aPageMaxLimit = 25;
    }

    int aPageNo = thePageNo;
    // Positive page numbers are 1-based and are made 0-based here. A negative number marks the
    // last page and keeps its sign. For example -3 means the last page is page 3.
    if (thePageNo > 0)
    {
      thePageNo--;

    }

    if (aPageNo < 0)
    {
      // If the last page ends exactly on a page boundary, it is handled like an ordinary page
      // numbered abs(aPageNo) - 1, so a Next link is still built. For example, with 50 entries and
      // aPageNo -2, thePageNo becomes -1 and the code takes the negative branch.
      if (isLastParseValue)
      {
        if ((itsCounter % aPageMaxLimit) == 0)
        {
          thePageNo = (aPageNo + 1);
        }
      }
    }


    String aTableHeaderFooter = "<table "
        + " cellpadding=\"0\" width=100%  cellspacing=\"0\"><tr "
        + " colspan = 5>";
    //Check if the thePageNo is less than 0 then no Next is required.

    String aNextFooterCell = aTableHeaderFooter;

    //Creating the Next Footer Cell.
    if (thePageNo > -1)
    {
      Anchor aRef = new Anchor("Next");
      // This anchor is built but never used in the returned HTML.
      aRef.setReference(theFileName + (thePageNo + 1) + ".html");
      if (isTopHeader)
      {
        aNextFooterCell = "<td colspan = 3 align  ="
            + "\"center\"><B>Page No.:- " + (thePageNo + 1)
            + "</B>&nbsp;&nbsp;&nbsp;(<a href = \"Index.html\">"
            + MenuBundle.getValue("INDEX_PAGE") + "</a>)" + "</td>";
      }
      else
      {
        //Checking if the PageNo is zero
        if (thePageNo == 0)
        {
          //Now check if there is previous too
          if (aPageNo == thePageNo)
          {
            aNextFooterCell = "<td colspan = 3 align "
                + "=\"center\"><B>Page No.:- " + (thePageNo + 1)
                + "</B>&nbsp;&nbsp;&nbsp;" + "</td>";
          }
          else
          {
            aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;"
                + "&nbsp; </td><td align =\"center\"><B>Page No.:- "
                + (thePageNo + 1) + "</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
                + "<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_"
                + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
          }
        }
        else
        {
          aNextFooterCell = "<td align ="
              + "\"center\"><B>Page No.:- " + (thePageNo + 1)
              + "</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
              + "<td colspan = 2 align ="
              + "\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 2) + ".html\""
              + "><B>Next</B></a></td>";
        }
      }
    }

    // Previous is shown for any page except the first. It is only added to the bottom footer, and
    // it is placed before the Next and page-number cells.
    if ((thePageNo > 0) || (thePageNo < 0))
    {
      //Only print the Previous portion of this Table If
      //isTopHeader is false
      if (!isTopHeader)
      {
        String aPreviousFooterCell = "";

        // Both branches point to theFileName_abs(n).html. For a positive adjusted index n, this is
        // the 1-based number of the page before. The two branches give the same result.
        if (Math.abs(thePageNo) == 1)
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_1" + ".html\"" + "><B>Previous</B></a></td>";
        }
        else
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_" + Math.abs(thePageNo) + ".html\""
              + "><B>Previous</B></a></td>";
        }
        aTableHeaderFooter += aPreviousFooterCell;
      }
    }

    //Now add the next cell if present

    if (thePageNo > -1)
    {
      aTableHeaderFooter += aNextFooterCell;
    }
    else
    {
      // Last page: the page number shown is abs(thePageNo) + 1, with no Next link. The top header
      // gets no cells at all.
      if (!isTopHeader)
      {
        aTableHeaderFooter += "<td align ="
            + "\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1)
            + "</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
            + "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
      }
    }

    // This emits "<tr>" instead of a closing tag. Any change here alters the markup of every
    // report page.
    aTableHeaderFooter += "<tr></table><BR>";
    return aTableHeaderFooter;
  }

  /**
   * This method creates a footers for print
   *
   * @param theFileName - The Name of the File starting from page_1.html
   * @param thePageNo - The Current page count.
   * @param isTopHeader - The flag to specify if it the Top Header.
   * @return String containing the HTML code for footers.
   * @throws Exception if there is some error.
   */
  public String createFooterTable(String theFileName,
      int thePageNo, boolean isTopHeader)
      throws Exception
  {
    //Use the externally set export parameters if present, otherwise fetch them
    ExportImageParam aExportParam;
    // A parameter set on the field takes priority over getExportImageParam(). The result must not
    // be null, since getGalmetiaStructure() is called on it without a check.
    if (null != itsExportImageParam)
    {
      aExportParam = itsExportImageParam;
    }
    else
    {
      aExportParam = getExportImageParam();
    }

    int aPageMaxLimit = 50;
    
    // Galmetia structure pages hold 25 entries instead of 50. The boundary check against itsCounter
    // depends on this limit.
    if (aExportParam.getGalmetiaStructure())
    {
      aPageMaxLimit = 25;
    }

    int aPageNo = thePageNo;
    if (thePageNo > 0)
    {
      thePageNo--;

    }

    if (aPageNo < 0)
    {
      if (isLastParseValue)
      {
        if ((itsCounter % aPageMaxLimit) == 0)
        {
          thePageNo = (aPageNo + 1);
        }
      }
    }


    String aTableFooter = "<table  "
        + "cellpadding=\"0\" width=100%  cellspacing=\"0\"><tr  colspan = 5>";

    String aNextFooterCell = aTableFooter;

    //Creating the Next Footer Cell.
    if (thePageNo > -1)
    {
      Anchor aRef = new Anchor("Next");
      aRef.setReference(theFileName + (thePageNo + 1) + ".html");
      if (isTopHeader)
      {
        aNextFooterCell = "<td colspan = 3 align  ="
            + "\"center\"><B>Page No.:- " + (thePageNo + 1)
            + "</B></td>";
      }
      else
      {
        //Checking if the PageNo is zero
        if (thePageNo == 0)
        {
          //Now check if there is previous too
          if (aPageNo == thePageNo)
          {
            aNextFooterCell = "<td colspan = 3 align "
                + "=\"center\"><B>Page No.:- " + (thePageNo + 1)
                + "</B></td>";
          }
          else
          {
            aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;"
                + "&nbsp; </td><td align =\"center\"><B>Page No.:- "
                + (thePageNo + 1) + "</B></td>"
                + "<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_"
                + (thePageNo + 1) + ".html\"" + "><B>Next</B></a></td>";
          }
        }
        else
        {
          aNextFooterCell = "<td align ="
              + "\"center\"><B>Page No.:- " + (thePageNo + 1)
              + "</B></td><td colspan = 2 align ="
              + "\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 1) + ".html\""
              + "><B>Next</B></a></td>";
        }
      }
    }

    if ((thePageNo > 0) || (thePageNo < 0))
    {
      //Only print the Previous portion of this Table If
      //isTopHeader is false
      if (!isTopHeader)
      {
        String aPreviousFooterCell = "";

        if (Math.abs(thePageNo) == 1)
        {
          // The second page links back to the unnumbered theFileName.html. Later pages link to
          // theFileName_(n-1).html, which matches the numbering used for Next in this method.
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + ".html\"" + "><B>Previous</B></a></td>";
        }
        else
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_" + (Math.abs(thePageNo) - 1) + ".html\""
              + "><B>Previous</B></a></td>";
        }
        aTableFooter += aPreviousFooterCell;
      }
    }

    //Now add the next cell if present

    if (thePageNo > -1)
    {
      aTableFooter += aNextFooterCell;
    }
    else
    {
      if (!isTopHeader)
      {
        aTableFooter += "<td align ="
            + "\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1)
            + "</B></td>" + "<td>&nbsp;&nbsp;&nbsp;&nbsp;"
            + "&nbsp;&nbsp;&nbsp;&nbsp;</td>";
      }
    }

    aTableFooter += "<tr></table><BR>";
    return aTableFooter;
  }

  /**
   * This method creates a footers for print
   *
   * @param theFileName - The Name of the File starting from page_1.html
   * @param thePageNo - The Current page count.
   * @param isTopHeader - The flag to specify if it the Top Header.
   * @return String containing the HTML code for footers.
   * @throws Exception if there is some error.
   */
  public String createHTPReportFooterTable(String theFileName,
      int thePageNo, boolean isTopHeader, boolean theIsGalmetiaStructure)
      throws Exception
  {
    int aPageMaxLimit = 50;

    // The HTP report uses the same paging as the GP QA footer. The differences are that the
    // page-number cells have no trailing spaces and the top header is built the same way.
    if (theIsGalmetiaStructure)
    {
      aPageMaxLimit = 25;
    }

    int aPageNo = thePageNo;
    if (thePageNo > 0)
    {
      thePageNo--;

    }

    if (aPageNo < 0)
    {
      if (isLastParseValue)
      {
        if ((itsCounter % aPageMaxLimit) == 0)
        {
          thePageNo = (aPageNo + 1);
        }
      }
    }


    String aTableHeaderFooter = "<table "
        + " cellpadding=\"0\" width=100%  cellspacing=\"0\"><tr "
        + " colspan = 5>";
    //Check if the thePageNo is less than 0 then no Next is required.

    String aNextFooterCell = aTableHeaderFooter;

    //Creating the Next Footer Cell.
    if (thePageNo > -1)
    {
      Anchor aRef = new Anchor("Next");
      aRef.setReference(theFileName + (thePageNo + 1) + ".html");
      if (isTopHeader)
      {
        aNextFooterCell = "<td colspan = 3 align  ="
            + "\"center\"><B>Page No.:- " + (thePageNo + 1)
            + "</B>&nbsp;&nbsp;&nbsp;(<a href = \"Index.html\">"
            + MenuBundle.getValue("INDEX_PAGE") + "</a>)" + "</td>";
      }
      else
      {
        //Checking if the PageNo is zero
        if (thePageNo == 0)
        {
          //Now check if there is previous too
          if (aPageNo == thePageNo)
          {
            aNextFooterCell = "<td colspan = 3 align "
                + "=\"center\"><B>Page No.:- " + (thePageNo + 1)
                + "</B></td>";
          }
          else
          {
            aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;"
                + "&nbsp; </td><td align =\"center\"><B>Page No.:- "
                + (thePageNo + 1) + "</B></td>"
                + "<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_"
                + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
          }
        }
        else
        {
          aNextFooterCell = "<td align ="
              + "\"center\"><B>Page No.:- " + (thePageNo + 1)
              + "</B></td><td colspan = 2 align ="
              + "\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 2) + ".html\""
              + "><B>Next</B></a></td>";
        }
      }
    }

    if ((thePageNo > 0) || (thePageNo < 0))
    {
      //Only print the Previous portion of this Table If
      //isTopHeader is false
      if (!isTopHeader)
      {
        String aPreviousFooterCell = "";

        if (Math.abs(thePageNo) == 1)
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_1" + ".html\"" + "><B>Previous</B></a></td>";
        }
        else
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_" + Math.abs(thePageNo) + ".html\""
              + "><B>Previous</B></a></td>";
        }
        aTableHeaderFooter += aPreviousFooterCell;
      }
    }

    //Now add the next cell if present

    if (thePageNo > -1)
    {
      aTableHeaderFooter += aNextFooterCell;
    }
    else
    {
      if (!isTopHeader)
      {
        aTableHeaderFooter += "<td align ="
            + "\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1)
            + "</B></td>"
            + "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
      }
    }

    aTableHeaderFooter += "<tr></table><BR>";
    return aTableHeaderFooter;
  }
  
  /**
   * Builds an HTML label of the peptide sequence with glycosylation sites in red,
   * the fragmentation point marked by a red bar and the fragment residues in green.
   */
  private String getGPQCPepFragMentWithModifications(String thePepSeq,
      int theProfilePeptideId, int alevel, Object aFragmentInfo,
      String theGalmetiaID_1, String theGalmetiaID_2)
  {

    String aLblString = "";
    // Sites come back 1-based; each is shifted to a 0-based index into thePepSeq below. Only the
    // first two sites are ever marked, and an empty list leaves both null so no residue is
    // coloured red as a site.
    List itsSiteofGlycosylationList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideId);
    Integer aGsite1Index = null;
    Integer aGsite2Index = null;

    int aFragmentationIndex = alevel;

    if ((aFragmentInfo instanceof CTerminalFragmentInfo))
    {
      // alevel counts residues from the C-terminal end for C-terminal fragments. For a 10-residue
      // peptide and level 3 the bar goes before index 7, and residues after it turn green.
      aFragmentationIndex = thePepSeq.length() - aFragmentationIndex;
    }
    if (itsSiteofGlycosylationList.size() > 0)
    {
      aGsite1Index = (Integer) itsSiteofGlycosylationList.get(0) - 1;
    }
    if (itsSiteofGlycosylationList.size() > 1)
    {
      aGsite2Index = (Integer) itsSiteofGlycosylationList.get(1) - 1;
    }
    for (int i = 0; i < thePepSeq.length(); i++)
    {
      // A site that is also the fragmentation point gets the bar and stays red, so site colouring
      // wins over fragment colouring at that residue.
      if (aGsite1Index != null && i == aGsite1Index.intValue() && i == aFragmentationIndex)
      {
        aLblString = aLblString + "<font color=\"red\">|</font>" + "<font color=\"red\">"
            + thePepSeq.charAt(i) + "</font>";
      }
      else if (aGsite2Index != null && i == aGsite2Index.intValue() && i == aFragmentationIndex)
      {
        aLblString = aLblString + "<font color=\"red\">|</font>" + "<font color=\"red\">"
            + thePepSeq.charAt(i) + "</font>";
      }
      else if (i == aFragmentationIndex)
      {
        if ((aFragmentInfo instanceof CTerminalFragmentInfo))
        {
          aLblString = aLblString + "<font color=\"red\">|</font>" + "<font color=\"green\">"
              + thePepSeq.charAt(i) + "</font>";
        }
        else
        {
          aLblString = aLblString + "<font color=\"red\">|</font>" + thePepSeq.charAt(i);
        }
      }
      else if (aGsite1Index != null && i == aGsite1Index.intValue())
      {
        aLblString = aLblString + "<font color=\"red\">" + thePepSeq.charAt(i) + "</font>";
      }
      else if (aGsite2Index != null && i == aGsite2Index.intValue())
      {
        aLblString = aLblString + "<font color=\"red\">" + thePepSeq.charAt(i) + "</font>";
      }
      else if ((aFragmentInfo instanceof CTerminalFragmentInfo)
          && i > aFragmentationIndex)
      {
        aLblString = aLblString + "<font color=\"green\">" + thePepSeq.charAt(i) + "</font>";
      }
      else if ((aFragmentInfo instanceof NTerminalFragmentInfo)
          && i < aFragmentationIndex)
      {
        aLblString = aLblString + "<font color=\"green\">" + thePepSeq.charAt(i) + "</font>";
      }
      else
      {
        aLblString = aLblString + thePepSeq.charAt(i);
      }
    }
    return aLblString;

  }


}
