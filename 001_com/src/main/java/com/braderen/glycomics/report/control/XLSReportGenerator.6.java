package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.MultipleGalmetiaPeptideCanvas;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class XLSReportGenerator
{
	private TopFrame itsTopFrame;
	private StandardSearchParameters itsStandardSearchParameters;
	private int itsAcceptedProfilesCount;
	private static int itsRemainingRowCount = 65525;
	private String itsSearchParameterPath = "";
	/**
	 * The count is static, so it is shared by every generator in the process.
	 */
	public static void setRemainingRowCount(int theRemainingRowCount)
	{
		itsRemainingRowCount = theRemainingRowCount;
	}

	public void setSearchParameterPath(String theSearchParameterPath)
	{
		itsSearchParameterPath = theSearchParameterPath;
	}

	// Helper method to get a bold HSSFFont
	public HSSFFont createBoldFont(HSSFWorkbook theWorkBook)
	{
		HSSFFont anHSSFFont = theWorkBook.createFont();
		anHSSFFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		anHSSFFont.setColor((short) 8);
		return anHSSFFont;
	}

	private HSSFFont createBoldFont_ForTitleString(HSSFWorkbook theWorkbook)
	{
		HSSFFont anHSSFFont = theWorkbook.createFont();
		anHSSFFont.setFontHeightInPoints((short) 18);
		anHSSFFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		anHSSFFont.setColor((short) 8);
		return anHSSFFont;
	}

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
		// These reads happen before the try, so missing search parameters throw to the caller
		// instead of yielding null.
		String aReducingTerminal = itsStandardSearchParameters.getSelectedReducingTerString();
		int aSiteOfGlycosylation = -1;

		if(itsStandardSearchParameters.getIsGlycoPepSearch() == true)
		{
			isGlycoPepSearch = true;
			aGlycoPepSeq = itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
			aSiteOfGlycosylation = itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation();
			// For glycopeptide searches the reducing terminal comes from getUseTerminal instead of
			// the selected reducing-terminal string.
			aReducingTerminal = itsStandardSearchParameters.getUseTerminal() + "";
		}


		Map aSelGalmetiaMap = ManagerFactory.getExportManager().getSelGalmetiaMap();

		try
		{
			aStructureInfoDetail = ((ExportGalmetiaDetails)(aSelGalmetiaMap.get(theGalmetiaID))).getStructureInfoDetail();
			aFragmentInfoDetail = ((ExportGalmetiaDetails)(aSelGalmetiaMap.get(theGalmetiaID))).getFragmentInfoDetail();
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

			aGalmetiaCanvasObj.setWithAnomericLinkageInfo(theGenerateReportParam.isWithAnomericLinkageInfo());

			aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
			aGalmetiaCanvasObj.setIsCartoonView(theGenerateReportParam.getIsCartoonView());
			aGalmetiaCanvasObj.setDispScale(itsTopFrame.getGalmetiaDrawingAttributes().gridSpacing);

			JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj;

			aFragDrawDlgPanel.setLocation(0,0);
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);

			// First render lays out the canvas so its extents are known
			ScreenImage.createImage(aFragDrawDlgPanel,w,h);

			// The final image is sized to the drawn extents plus margins. For example, a max X of
			// 430 and a max Y of 300 give 630 x 325.
			w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX();
			w = w + 200;
			h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY();
			h = h + 25;

			aBufferedImage = ScreenImage.createImage(aFragDrawDlgPanel,w,h);
		}
		catch(Exception theEx)
		{
			theEx.printStackTrace();
		}

		return aBufferedImage;
	}

	/**
	 * Same two-pass rendering for a peptide with up to two glycans. It returns null on any failure
	 * in the try.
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
			List aGSiteList = ManagerFactory.getGPQCManager().getGSiteList(theProfilePepID);
			// The structure and sequence arrays are sized by the site list. A second galmetia
			// therefore needs at least two sites, otherwise the index error is caught and null is
			// returned.
			int[] aSitesOfGlycosylationsArr = new int[aGSiteList.size()];
			String aPeptideSequence = "";
			StructureInfoDetail[] aStructureInfoDetailArr = new StructureInfoDetail[aGSiteList.size()];

			for(int aI=0; aI < aGSiteList.size(); aI++)
			{
				// Sites are parsed from their string form. A non-numeric entry ends rendering with
				// a null image.
				aSitesOfGlycosylationsArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
			}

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
			if(theProfileGalmetiaID1 != -1)
			{
				// Entries stay null for glycans passed as -1.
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
			w = ((MultipleGalmetiaPeptideCanvas)aFragDrawDlgPanel).getMaxX() + 150;
			h = ((MultipleGalmetiaPeptideCanvas)aFragDrawDlgPanel).getMaxY() + 75;

			aBufferedImage = ScreenImage.createImage(aFragDrawDlgPanel,w,h);

			String aFilePath = itsTopFrame.getOutputFolder() + "TempImg" + ".jpeg";
			File aFile = new File(aFilePath);
			// A leftover TempImg.jpeg in the output folder is removed, and the delete result is
			// ignored.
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
		// This line runs outside any try. A null result map or a missing flag throws to the
		// caller.
		boolean aIsAdductColumnToBeAdded = (Boolean)aResultMap.get(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));

		if(aAnnotationVector != null)
		{
			aAnnotationReportPath =  ManagerFactory.getExportManager().getReportFolderPath()+System.getProperty("file.separator")
					+  FileBundle.getValue("ANNOTATION_FOLDER");

			// Create a directory if it does not exists
			File aFile = new File(aAnnotationReportPath);
			if(!aFile.exists() && !aFile.isDirectory())
			{
				// mkdir creates only the last folder level, and its result is not checked. A
				// missing report folder shows up later as a failed write.
				aFile.mkdir();
			}
			aFile = null;

			if(!theGalmetiaID.equals(""))
			{
				aAnnotationReportPath += System.getProperty("file.separator") + theHTPProfileNo + "_" + theGalmetiaID + "_Annotation" + MenuBundle.getValue("XLS_EXTENSION") ;
			}
			else
			{
				String aGalmetiaID1 = "";
				String aGalmetiaID2 = "";

				if(theProfileGalmetiaID != -1)
				{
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

			HSSFWorkbook aWorkbook = new HSSFWorkbook();

			// Spread the annotations over several sheets when they exceed the row limit of one sheet
			Vector aAnnotationSubVector = new Vector();
			// An .xls sheet holds at most 65536 rows. Each sheet here also uses 5 heading rows (0
			// to 4) and a continuation link two rows below the data. A full chunk therefore ends
			// at row 65529 and its link sits at row 65531.
			int aLimit = 65525;
			// At 65525 rows or more the list is cut into chunks of 65525, each becoming its own
			// sheet. For example, 140000 rows give three sheets: rows 0–65524, 65525–131049 and
			// 131050–139999. Exactly 65525 rows also takes this branch and yields one chunk. An
			// empty list yields one sheet with headings only.
			if((aAnnotationVector.size()/aLimit) >0)
			{
				int aFromIndex = 0;
				int aToIndex = aLimit;
				while(aFromIndex < aAnnotationVector.size())
				{
					// Each chunk is copied into its own Vector instead of keeping the subList view
					// of the full list.
					aAnnotationSubVector.add(new Vector(aAnnotationVector.subList(aFromIndex, aToIndex)));
					aFromIndex = aToIndex;
					aToIndex += aLimit;
					// The last chunk is clamped to the list size. The first aToIndex never exceeds
					// the size, because this branch needs size >= aLimit.
					if(aToIndex > aAnnotationVector.size())
					{
						aToIndex = aAnnotationVector.size();
					}
				}
			}
			else
			{
				aAnnotationSubVector.add(aAnnotationVector);
			}
			Iterator aIterator  = aAnnotationSubVector.iterator();
			while(aIterator.hasNext())
			{
				Vector aObject = (Vector)aIterator.next();
				createAnnotationSheet(aWorkbook, theGalmetiaID, theProfileName, aIsAdductColumnToBeAdded, aObject);
			}
			try
			{
				FileOutputStream aOutputStream = new FileOutputStream(aAnnotationReportPath);
				aWorkbook.write(aOutputStream);
				aOutputStream.flush();
				aOutputStream.close();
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
		if(theWorkbook.getNumberOfSheets() > 0)
		{
			// Link the previous sheet to the one about to be created
			HSSFSheet aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets()-1);
			// The link goes two rows below the last used row, leaving one empty row, in the sixth
			// column.
			HSSFRow aRow = aSheet.createRow(aSheet.getLastRowNum() + 2);
			HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
			// The target name must match the name built on line 390. The count + 1 used here
			// equals the suffix the new sheet receives, because that sheet is not created yet. The
			// sheet name is quoted because it may contain spaces.
			alink.setAddress("'" + MenuBundle.getValue("XLS_ANNOTATION_SHEET")
					+ "_" + (aSheet.getWorkbook().getNumberOfSheets() + 1) + "'!A1");

			HSSFCell aCell = aRow.createCell(5);
			aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
			aCell.setHyperlink(alink);
		}
		// Sheet suffixes are 1-based, so the first sheet ends in "_1".
		HSSFSheet aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_ANNOTATION_SHEET")+ "_" + (theWorkbook.getNumberOfSheets()+1));
		HSSFCellStyle aColstyle = theWorkbook.createCellStyle();

		// The superscript and subscript fonts are used to format fragment names in the loop below.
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
			aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + 5));
			if(isAdductColumnToBeAdded)
			{
				aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + 6));
			}
			// A fresh style is created because cells share style objects. Changing aColstyle in
			// place would also restyle the title cell.
			aColstyle = theWorkbook.createCellStyle();
			aColstyle.setFont(createBoldFont(theWorkbook));
			aRowIndex++;


			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("PROFILE_NAME") + ": " + theProfileName);
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + 5));
			if(isAdductColumnToBeAdded)
			{
				aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + 6));
			}
			aRowIndex++;

			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("GALMETIA_ID") + ": " + theGalmetiaID);
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + 5));
			if(isAdductColumnToBeAdded)
			{
				aSheet.addMergedRegion (new CellRangeAddress (aRowIndex, aRowIndex, aColIndex, aColIndex + 6));
			}
			// Skipping one row leaves a blank line between the galmetia ID and the column headings.
			aRowIndex = aRowIndex + 2;

			aRow = aSheet.createRow(aRowIndex);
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
			// One bad row throws inside this loop. The catch below then ends the sheet at that
			// row, but the caller still writes the workbook.
			for(int i = 0; i < theAnnotationVector.size(); i++)
			{
				// Row layout: indexes 0 to 3 go into the first four columns, 4 is the fragment
				// name, 5 the charge and 6 the adduct (read only with the adduct flag). An empty
				// fragment name marks an unannotated row, which gets the second fill and a blank
				// charge.
				aRowDataVector = (Vector)theAnnotationVector.get(i);
				aFragmentName = (String)aRowDataVector.get(4);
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
				// Row height is in twentieths of a point, so 350 gives 17.5 points.
				aRow.setHeight((short)350);
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);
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
			// After the loop aColIndex is one past the last column written (6, or 7 with adducts),
			// so columns 0–4 (or 0–5) are auto-sized.
			for(int j=0; j<aColIndex-1; j++)
			{
				aSheet.autoSizeColumn(j);
			}
		}
		catch(Exception theEx)
		{
			theEx.printStackTrace();
		}
	}

}
