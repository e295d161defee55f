package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.HTMLHelper;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import java.util.List;

public class ReportGenerator {

	private int itsCounter = 0;
	
	private boolean isLastParseValue = false;

	private ExportImageParam itsExportImageParam = null;

	/**
	 * Builds the navigation table for a paged report: a top header shows the page number and an
	 * Index link, a bottom footer adds Previous and Next links. A negative page number means the
	 * last page.
	 */
	public String createGpQAReportFooterTable(String theFileName, int thePageNo,
			boolean isTopHeader, boolean isGlycopeptideStructure) throws Exception {
		// The page size is 50 rows, or 25 when structures are drawn; it only matters for the
		// last-page check below.
		int aPageMaxLimit = 50;

		if (isGlycopeptideStructure) {
			aPageMaxLimit = 25;
		}
		int aPageNo = thePageNo;

		// Positive page numbers are one-based on input and zero-based from here on, so page 3
		// becomes 2 and is shown as "Page No.:- 3".
		if (thePageNo > 0) {
			thePageNo--;
		}
		// A negative page number marks the last page; when the item count fills whole pages it is
		// moved one toward zero, so -3 with 50 items and limit 50 becomes -2.
		if (aPageNo < 0 && isLastParseValue
				&& itsCounter % aPageMaxLimit == 0) {
			thePageNo = aPageNo + 1;
		}
		String aTableHeaderFooter = "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\">"
				+ "<tr  colspan = 5>";
		String aNextFooterCell = aTableHeaderFooter;

		if (thePageNo > -1) {
			HTMLHelper aHTMLHelper = new HTMLHelper();
			// The anchor built here is not used; the links below are assembled inline.
			aHTMLHelper.getAnchorTag("Next", theFileName
					+ (thePageNo + 1) + ".html", true, "");
			if (isTopHeader) {
				aNextFooterCell = "<td colspan = 3 align  =\"center\"><B>Page No.:- " + (thePageNo + 1)
						+ "</B>&nbsp;&nbsp;&nbsp;(<a href = \"Index.html\">"
						+ MenuBundle.getValue("INDEX_PAGE") + "</a>)</td>";

			} else if (thePageNo == 0 && aPageNo == thePageNo) {
				aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- " + (thePageNo + 1)
						+ "</B>&nbsp;&nbsp;&nbsp;</td>";
			} else if (thePageNo == 0) {
				aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td>"
						+ "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B>"
						+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" + theFileName + "_" + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
			} else {
				aNextFooterCell = "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B>"
						+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" +  theFileName + "_" + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
			}
		}
		// Previous appears on every bottom footer except the first page, and also on a negative
		// last page.
		if ( (thePageNo > 0 || thePageNo < 0) && !isTopHeader)  {
			String aPreviousFooterCell = "";

			// Page links here are one-based with an underscore: for zero-based page 4 the previous
			// link is "_4", which is the page shown as 4, and page 1 links to "_1".
			if (Math.abs(thePageNo) == 1) {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_1" + ".html\"" + "><B>Previous</B></a></td>";
			} else {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_" + Math.abs(thePageNo) + ".html\"" + "><B>Previous</B></a></td>";
			}

			aTableHeaderFooter += aPreviousFooterCell;
		}
		if (thePageNo > -1) {
			aTableHeaderFooter += aNextFooterCell;
		} else if (!isTopHeader) {
			aTableHeaderFooter += "<td align =\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1) + "</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
						+ "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
		}
		aTableHeaderFooter += "<tr></table><BR>";

		return aTableHeaderFooter;
	}

	/**
	 * Same paging rules, but the page size comes from the export settings, and links follow a
	 * different naming scheme: page one is the bare file name and page n is "_" + (n - 1).
	 */
	public String createFooterTable(String theFileName,
			int thePageNo, boolean isTopHeader) throws Exception {
		ExportImageParam aExportParam;
		// Cached export settings are used first; otherwise they are fetched on each call.
		if (itsExportImageParam != null ) {
			aExportParam = itsExportImageParam;
		}
		else {
			aExportParam = getExportImageParam();
		}
		
		int aPageMaxLimit = 50;

		if (aExportParam.getGalmetiaStructure()) {
			aPageMaxLimit = 25;
		}
		int aPageNo = thePageNo;

		if (thePageNo > 0) {
			thePageNo--;
		}
		if (aPageNo < 0 && isLastParseValue
				&& itsCounter % aPageMaxLimit == 0) {
			thePageNo = aPageNo + 1;
		}
		String aTableFooter = "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\">"
				+ "<tr  colspan = 5>";
		String aNextFooterCell = aTableFooter;

		if (thePageNo > -1) {
			HTMLHelper aHTMLHelper = new HTMLHelper();
			aHTMLHelper.getAnchorTag("Next", theFileName
					+ (thePageNo + 1) + ".html", true, "");
			if (isTopHeader) {
				aNextFooterCell = "<td colspan = 3 align  =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>";

			} else if (thePageNo == 0 && aPageNo == thePageNo) {
				aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>";
			} else if (thePageNo == 0) {
				aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td>"
						+ "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>"
						
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" + theFileName + "_" + (thePageNo + 1) + ".html\"" + "><B>Next</B></a></td>";
			} else {
				aNextFooterCell = "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>"
						
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" +  theFileName + "_" + (thePageNo + 1)+ ".html\"" + "><B>Next</B></a></td>";
			}
		}
		if ( (thePageNo > 0 || thePageNo < 0) && !isTopHeader)  {
			String aPreviousFooterCell = "";

			if (Math.abs(thePageNo) == 1) {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + ".html\"" + "><B>Previous</B></a></td>";
			} else {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_" + (Math.abs(thePageNo) -1) + ".html\"" + "><B>Previous</B></a></td>";
			}

			aTableFooter += aPreviousFooterCell;
		}
		if (thePageNo > -1) {
			aTableFooter += aNextFooterCell;
		} else if (!isTopHeader) {
			aTableFooter += "<td align =\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1) + "</B></td>"
					+ "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
		}
		aTableFooter += "<tr></table><BR>";

		return aTableFooter;
	}

	/**
	 * Uses the same link scheme as createGpQAReportFooterTable, with the structure flag choosing
	 * the page size.
	 */
	public String createHTPReportFooterTable(String theFileName, int thePageNo,
								boolean isTopHeader , boolean theIsGalmetiaStructure) throws Exception {
		
		int aPageMaxLimit = 50;

		if (theIsGalmetiaStructure) {
			aPageMaxLimit = 25;
		}
		int aPageNo = thePageNo;

		if (thePageNo > 0) {
			thePageNo--;
		}
		if (aPageNo < 0 && isLastParseValue
				&& itsCounter % aPageMaxLimit == 0) {
			thePageNo = aPageNo + 1;
		}
		String aTableHeaderFooter = "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\">"
				+ "<tr  colspan = 5>";
 		String aNextFooterCell = aTableHeaderFooter;
		
		if (thePageNo > -1) {
 			HTMLHelper aHTMLHelper = new HTMLHelper();
			aHTMLHelper.getAnchorTag("Next", theFileName
					+ (thePageNo + 1) + ".html", true, "");
			if (isTopHeader) {
				aNextFooterCell = "<td colspan = 3 align  =\"center\"><B>Page No.:- " + (thePageNo + 1) 
						+ "</B>&nbsp;&nbsp;&nbsp;(<a href = \"Index.html\">" 
						+ MenuBundle.getValue("INDEX_PAGE") + "</a>)</td>";

			} else if (thePageNo == 0 && aPageNo == thePageNo) {
				aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>";
			} else if (thePageNo == 0) {
				aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td>"
						+ "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>"
						
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" + theFileName + "_" + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
			} else {
				aNextFooterCell = "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>"
						
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" +  theFileName + "_" + (thePageNo + 2)  + ".html\"" + "><B>Next</B></a></td>";
			}
		}
		if ( (thePageNo > 0 || thePageNo < 0) && !isTopHeader)  {
			String aPreviousFooterCell = "";

			if (Math.abs(thePageNo) == 1) {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_1" + ".html\"" + "><B>Previous</B></a></td>";
			} else {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_" + Math.abs(thePageNo) + ".html\"" + "><B>Previous</B></a></td>";
			}

			aTableHeaderFooter += aPreviousFooterCell;
		}
		if (thePageNo > -1) {
			aTableHeaderFooter += aNextFooterCell;
		} else if (!isTopHeader) {
			aTableHeaderFooter += "<td align =\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1) + "</B></td>"
						+ "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
		}
		aTableHeaderFooter += "<tr></table><BR>";
		
		
		return aTableHeaderFooter;
	}

	/**
	 * Renders the peptide sequence as HTML, marking glycosylation sites in red, the
	 * fragmentation point with a red bar and the fragment's residues in green.
	 */
	private String getGPQCPepFragMentWithModifications(String thePepSeq,
			int theProfilePeptideId, int alevel, Object aFragmentInfo,
			String theGalmetiaID_1, String theGalmetiaID_2) {
		String aLblString = "";
		// Glycosylation sites are one-based positions; only the first two are marked, converted to
		// zero-based indexes.
		List itsSiteofGlycosylationList = ManagerFactory.getGPQCManager()
				.getGSiteList(theProfilePeptideId);
		Integer aGsite1Index = null;
		Integer aGsite2Index = null;

		int aFragmentationIndex = alevel;

		if (aFragmentInfo instanceof CTerminalFragmentInfo) {
			// For a C-terminal fragment the level counts from the end, so a length-10 sequence at
			// level 3 splits before index 7.
			aFragmentationIndex = thePepSeq.length() - aFragmentationIndex;
		}
		if (itsSiteofGlycosylationList.size() > 0) {
			aGsite1Index = ((Integer) itsSiteofGlycosylationList.get(0))
					.intValue() - 1;
		}
		if (itsSiteofGlycosylationList.size() > 1) {
			aGsite2Index = ((Integer) itsSiteofGlycosylationList.get(1))
					.intValue() - 1;
		}
		// Branch order sets priority: a site at the split point is red with a bar, the split point
		// comes before plain site colouring, and fragment residues are green only when they are
		// neither.
		for (int i = 0; i < thePepSeq.length(); i++) {
			if (aGsite1Index != null && i == aGsite1Index 
					&& i == aFragmentationIndex) {
				aLblString += "<font color=\"red\">|</font>" + "<font color=\"red\">"
								+ thePepSeq.charAt(i) + "</font>";
			} else if (aGsite2Index != null && i == aGsite2Index
					&& i == aFragmentationIndex) {
				aLblString += "<font color=\"red\">|</font>" + "<font color=\"red\">"
								+ thePepSeq.charAt(i) + "</font>";
			} else if (i == aFragmentationIndex) {
				if (aFragmentInfo instanceof CTerminalFragmentInfo) {
					aLblString += "<font color=\"red\">|</font>" + "<font color=\"green\">"
							+ thePepSeq.charAt(i) + "</font>";
				} else {
					aLblString += "<font color=\"red\">|</font>" + thePepSeq.charAt(i);
				}
			} else if (aGsite1Index != null && i == aGsite1Index) {
				aLblString += "<font color=\"red\">" + thePepSeq.charAt(i) + "</font>";
			} else if (aGsite2Index != null && i == aGsite2Index) {
				aLblString += "<font color=\"red\">" + thePepSeq.charAt(i) + "</font>";
			} else if (aFragmentInfo instanceof CTerminalFragmentInfo && i > aFragmentationIndex ) {
				aLblString += "<font color=\"green\">" + thePepSeq.charAt(i) + "</font>";
			} else if (aFragmentInfo instanceof NTerminalFragmentInfo && i < aFragmentationIndex) {
				aLblString += "<font color=\"green\">" + thePepSeq.charAt(i) + "</font>";
			} else {
				aLblString += thePepSeq.charAt(i);
			}
		}
		return aLblString;
	}

}
