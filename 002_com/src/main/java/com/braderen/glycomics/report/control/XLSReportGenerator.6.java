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
import com.braderen.product.database.GPQCModule;
import com.braderen.product.gui.TopFrame;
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

public class XLSReportGenerator {
	private TopFrame itsTopFrame;
	private StandardSearchParameters itsStandardSearchParameters;
	private GPQCModule itsGPQCModule;
	private int itsAcceptedProfilesCount;
	/**
	 * This counter is static, so setRemainingRowCount affects every instance.
	 */
	private static int itsRemainingRowCount = 65525;
	private String itsSearchParameterPath = "";

	public static void setRemainingRowCount(int theRemainingRowCount) {
		itsRemainingRowCount = theRemainingRowCount;
	}

	public void setSearchParameterPath(String theSearchParameterPath) {
		itsSearchParameterPath = theSearchParameterPath;
	}

	public HSSFFont createBoldFont(HSSFWorkbook theWorkBook) {
		HSSFFont font = theWorkBook.createFont();
		// Weight 700 is bold, and colour index 8 is black in the HSSF palette.
		font.setBoldweight((short) 700);
		font.setColor((short) 8);
		return font;
	}

	private HSSFFont createBoldFont_ForTitleString(HSSFWorkbook theWorkbook) {
		HSSFFont font = theWorkbook.createFont();
		font.setFontHeightInPoints((short) 18);
		font.setBoldweight((short) 700);
		font.setColor((short) 8);
		return font;
	}

	public int getAcceptedProfilesCount() {
		return this.itsAcceptedProfilesCount;
	}

	private BufferedImage getImage(String theGalmetiaID, GenerateReportParam theGenerateReportParam) {
		BufferedImage image = null;

		int h = 0;
		int w = 0;
		FragmentInfoDetail aFragmentInfoDetail = null;
		StructureInfoDetail aStructureInfoDetail = new StructureInfoDetail();
		Galmetia aGalmetiaObj = null;

		boolean isGlycoPepSearch = false;
		String aGlycoPepSeq = "";

		String aReducingTerminal = this.itsStandardSearchParameters.getSelectedReducingTerString();
		int aSiteOfGlycosylation = -1;

		// For a glycopeptide search the reducing terminal comes from getUseTerminal instead of the
		// selected string. The peptide sequence and site are also passed to the canvas.
		if (this.itsStandardSearchParameters.getIsGlycoPepSearch()) {
			isGlycoPepSearch = true;
			aGlycoPepSeq = this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
			aSiteOfGlycosylation = this.itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation();
			aReducingTerminal = this.itsStandardSearchParameters.getUseTerminal() + "";
		}

		Map aSelGalmetiaMap = this.itsTopFrame.getExportManager().getSelGalmetiaMap();

		try {
			// The galmetia ID must be present in the selected galmetia map. Otherwise the lookup
			// throws, the error is printed, and null is returned.
			aStructureInfoDetail = ((ExportGalmetiaDetails) aSelGalmetiaMap.get(theGalmetiaID)).getStructureInfoDetail();
			aFragmentInfoDetail = ((ExportGalmetiaDetails) aSelGalmetiaMap.get(theGalmetiaID)).getFragmentInfoDetail();

			aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);

			GalmetiaCanvas aGalmetiaCanvasObj = null;

			// An image size of 0 selects the canvas constructors without a size argument.
			if (theGenerateReportParam.getImageSize() != 0) {
				if (!isGlycoPepSearch)
					aGalmetiaCanvasObj = new GalmetiaCanvas(-1, aFragmentInfoDetail, aStructureInfoDetail,
							this.itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, this.itsTopFrame, aReducingTerminal,
							theGenerateReportParam.getImageSize());
				else
					aGalmetiaCanvasObj = new GalmetiaCanvas(1, aFragmentInfoDetail, aStructureInfoDetail,
							this.itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, this.itsTopFrame, aReducingTerminal,
							aGlycoPepSeq, aSiteOfGlycosylation, theGenerateReportParam.getImageSize());
			} else if (!isGlycoPepSearch)
				aGalmetiaCanvasObj = new GalmetiaCanvas(-1, aFragmentInfoDetail, aStructureInfoDetail,
						this.itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, this.itsTopFrame, aReducingTerminal);
			else {
				aGalmetiaCanvasObj = new GalmetiaCanvas(1, aFragmentInfoDetail, aStructureInfoDetail,
						this.itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, this.itsTopFrame, aReducingTerminal,
						aGlycoPepSeq, aSiteOfGlycosylation);
			}

			aGalmetiaCanvasObj.setWithAnomericLinkageInfo(theGenerateReportParam.isWithAnomericLinkageInfo());

			aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
			aGalmetiaCanvasObj.setIsCartoonView(theGenerateReportParam.getIsCartoonView());
			aGalmetiaCanvasObj.setDispScale(this.itsTopFrame.getGalmetiaDrawingAttributes().itsGrid_Spacing);

			JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj;
			aFragDrawDlgPanel.setLocation(0, 0);
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);
			// This first render at 800x600 lays out and paints the canvas so that getMaxX and
			// getMaxY hold the drawing's real extent; its image is discarded.
			ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			// The second render is cropped to the drawn extent plus margins. For example, a maxX
			// of 450 and a maxY of 300 give a 650x325 image.
			w = aGalmetiaCanvasObj.getMaxX() + 200;
			h = aGalmetiaCanvasObj.getMaxY() + 25;

			image = ScreenImage.createImage(aFragDrawDlgPanel, w, h);
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return image;
	}

	private BufferedImage getImageForGPQAReport(int theProfilePepID, int theProfileGalmetiaID1, int theProfileGalmetiaID2,
			GenerateReportParam theGenerateReportParam) {
		BufferedImage image = null;
		int h = 0;
		int w = 0;
		JPanel aFragDrawDlgPanel = null;
		try {
			GPQCPeptideInfo aGPQCPeptideInfo = this.itsGPQCModule
					.getGPQCPeptideInfoByProfilePeptideID(theProfilePepID);
			List aGSiteList = this.itsGPQCModule.getGSiteList(theProfilePepID);
			// Both arrays are sized by the number of glycosylation sites. Setting index 1 for the
			// second galmetia therefore requires at least two sites in the list.
			int[] aSitesOfGlycosylationsArr = new int[aGSiteList.size()];
			String aPeptideSequence = "";
			StructureInfoDetail[] aStructureInfoDetailArr = new StructureInfoDetail[aGSiteList.size()];

			for (int aI = 0; aI < aGSiteList.size(); aI++) {
				aSitesOfGlycosylationsArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
			}

			if (theProfileGalmetiaID1 != -1) {
				aStructureInfoDetailArr[0] = this.itsTopFrame.getGalmetiaModule()
						.getGalmetiaStructureInfo(theProfileGalmetiaID1);
			}
			if (theProfileGalmetiaID2 != -1) {
				aStructureInfoDetailArr[1] = this.itsTopFrame.getGalmetiaModule()
						.getGalmetiaStructureInfo(theProfileGalmetiaID2);
			}
			aPeptideSequence = aGPQCPeptideInfo.getSequence();

			String[] aSequenceArr = new String[aSitesOfGlycosylationsArr.length];

			if (theProfileGalmetiaID1 != -1) {
				// Only non-null entries in aSequenceArr correspond to glycans actually supplied. A
				// -1 ID leaves both its slot in this array and its structure slot null.
				aSequenceArr[0] = "seq1";
			}
			if (theProfileGalmetiaID2 != -1) {
				aSequenceArr[1] = "seq2";
			}

			MultipleGalmetiaPeptideCanvas aMultipleGalmetiaPeptideCanvas = new MultipleGalmetiaPeptideCanvas(this.itsTopFrame,
					aPeptideSequence, this.itsTopFrame.getGalmetiaDrawingAttributes(), null, aSitesOfGlycosylationsArr,
					aStructureInfoDetailArr, aSequenceArr, theGenerateReportParam.getIsCartoonView(),
					theGenerateReportParam.isWithAnomericLinkageInfo());

			aFragDrawDlgPanel = aMultipleGalmetiaPeptideCanvas;
			aFragDrawDlgPanel.setLocation(0, 0);
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);
			// As in getImage, the first render only fixes the canvas extent; its image is
			// discarded.
			ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			// The margins here are 150 and 75, not 200 and 25. A maxX of 500 and a maxY of 200
			// give a 650x275 image.
			w = aMultipleGalmetiaPeptideCanvas.getMaxX() + 150;
			h = aMultipleGalmetiaPeptideCanvas.getMaxY() + 75;

			image = ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			// Any TempImg.jpeg left in the output folder is deleted before the image is returned.
			// The image itself is kept only in memory.
			String aFilePath = this.itsTopFrame.getOutputFolder() + "TempImg.jpeg";
			File aFile = new File(aFilePath);
			if (aFile.exists())
				aFile.delete();

			return image;
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return image;
	}

	private String writeAnnotationFileforAnnotationFragments(int theProfileGalmetiaID, int theProfileGalmetiaID2,
			int theProfilePeptideID, String theProfileName, String theGalmetiaID, int theHTPProfileNo,
			GenerateReportParam theGenerateReportParam, StandardSearchParameters theStandardSearchParameters,
			int theSearchType, GPQCPeptideInfo thePepInfo) {
		String aAnnotationReportPath = "";
		Map aResultMap = null;
		Vector aAnnotationVector = null;
		// Search type 1 takes the galmetia annotation data. Any other value takes the glycopeptide
		// data, which uses both galmetia IDs, the peptide ID and thePepInfo.
		if (theSearchType == 1)
			aResultMap = this.itsTopFrame.getGalmetiaManager().getAnnotationDataForReport(theHTPProfileNo,
					theProfileGalmetiaID, theStandardSearchParameters, theGenerateReportParam.getFragmentType());
		else {
			aResultMap = this.itsTopFrame.getGalmetiaManager().getGPQAAnnotationReportData(theProfileGalmetiaID,
					theProfileGalmetiaID2, theProfilePeptideID, theHTPProfileNo, thePepInfo, theStandardSearchParameters,
					theGenerateReportParam.getFragmentType());
		}
		aAnnotationVector = (Vector) aResultMap.get(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
		// The result map must hold a Boolean under this key. A missing entry makes the unboxing
		// throw.
		boolean aIsAdductColumnToBeAdded = ((Boolean) aResultMap.get(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL")))
				.booleanValue();
		if (aAnnotationVector != null) {
			aAnnotationReportPath = this.itsTopFrame.getExportManager().getReportFolderPath() + System.getProperty("file.separator")
					+ FileBundle.getValue("ANNOTATION_FOLDER");

			File aFile = new File(aAnnotationReportPath);
			// Only the single annotation folder is created here, so the report folder must already
			// exist.
			if (!aFile.exists() && !aFile.isDirectory()) {
				aFile.mkdir();
			}

			aFile = null;

			// When no galmetia ID is given, the file name is built from the IDs of both profile
			// glycans. An ID of -1 leaves its part empty, as in "5_G1__Annotation". The header
			// then shows both IDs joined by a comma.
			if (!theGalmetiaID.equals(""))
				aAnnotationReportPath = aAnnotationReportPath + System.getProperty("file.separator") + theHTPProfileNo
						+ "_" + theGalmetiaID + "_Annotation" + MenuBundle.getValue("XLS_EXTENSION");
			else {
				String aGalmetiaID1 = "";
				String aGalmetiaID2 = "";
				if (theProfileGalmetiaID != -1) {
					aGalmetiaID1 = this.itsTopFrame.getGalmetiaModule().getGalmetiaID(theProfileGalmetiaID);
				}
				if (theProfileGalmetiaID2 != -1) {
					aGalmetiaID2 = this.itsTopFrame.getGalmetiaModule().getGalmetiaID(theProfileGalmetiaID2);
				}
				aAnnotationReportPath = aAnnotationReportPath + System.getProperty("file.separator") + theHTPProfileNo
						+ "_" + aGalmetiaID1 + "_" + aGalmetiaID2 + "_" + "Annotation"
						+ MenuBundle.getValue("XLS_EXTENSION");

				theGalmetiaID = aGalmetiaID1 + ", " + aGalmetiaID2;
			}

			aFile = new File(aAnnotationReportPath);
			HSSFWorkbook aWorkbook = new HSSFWorkbook();

			Vector aAnnotationSubVector = new Vector();

			// The row budget per sheet is kept below the HSSF limit of 65536 rows. This leaves
			// room for the four header rows and the continuation link row.
			int aLimit = 65525;

			// Split long peak lists into chunks so that each fits on one sheet
			if (aAnnotationVector.size() / aLimit > 0) {
				int aFromIndex = 0;
				int aToIndex = aLimit;

				while (aFromIndex < aAnnotationVector.size()) {
					aAnnotationSubVector.add(new Vector(aAnnotationVector.subList(aFromIndex, aToIndex)));
					aFromIndex = aToIndex;
					aToIndex += aLimit;

					if (aToIndex > aAnnotationVector.size())
						aToIndex = aAnnotationVector.size();
				}
			} else {
				aAnnotationSubVector.add(aAnnotationVector);
			}

			Iterator aIterator = aAnnotationSubVector.iterator();

			while (aIterator.hasNext()) {
				Vector aObject = (Vector) aIterator.next();
				createAnnotationSheet(aWorkbook, theGalmetiaID, theProfileName, aIsAdductColumnToBeAdded, aObject);
			}

			try {
				FileOutputStream aOutputStream = new FileOutputStream(aAnnotationReportPath);
				aWorkbook.write(aOutputStream);
				aOutputStream.flush();
				aOutputStream.close();

				// Only the file name is returned, not the full path. An empty string means there
				// was no annotation data or the write failed.
				return aFile.getName();
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
		}
		return "";
	}

	private void createAnnotationSheet(HSSFWorkbook theWorkbook, String theGalmetiaID, String theProfileName,
			boolean isAdductColumnToBeAdded, Vector theAnnotationVector) {
		// Link the end of the previous sheet to the sheet about to be created
		if (theWorkbook.getNumberOfSheets() > 0) {
			HSSFSheet aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
			HSSFRow aRow = aSheet.createRow(aSheet.getLastRowNum() + 2);
			// Link type 2 is a link to a document location, so the address is a sheet reference of
			// the form 'name'!A1.
			HSSFHyperlink alink = new HSSFHyperlink(2);

			// The target name uses the sheet count plus one, exactly as createSheet below does.
			// This makes the link point at the sheet created next, for example "_3" when two
			// sheets exist. Both name expressions must stay in step.
			alink.setAddress("'" + MenuBundle.getValue("XLS_ANNOTATION_SHEET") + "_"
					+ (aSheet.getWorkbook().getNumberOfSheets() + 1) + "'!A1");

			HSSFCell aCell = aRow.createCell(5);
			aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
			aCell.setHyperlink(alink);
		}

		// Sheets are named with a 1-based suffix equal to their position, which the continuation
		// links rely on.
		HSSFSheet aSheet = theWorkbook
				.createSheet(MenuBundle.getValue("XLS_ANNOTATION_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));

		HSSFCellStyle aColstyle = theWorkbook.createCellStyle();

		HSSFFont aFont = aSheet.getWorkbook().createFont();

		// Type offset 1 is superscript and 2 is subscript. These two fonts are passed to
		// getScriptedFragmentName to format parts of the fragment name.
		aFont.setTypeOffset((short) 1);

		HSSFFont aSubFont = aSheet.getWorkbook().createFont();

		aSubFont.setTypeOffset((short) 2);

		aColstyle.setFont(createBoldFont_ForTitleString(theWorkbook));

		// Alignment 2 centres the title across its merged cells.
		aColstyle.setAlignment((short) 2);
		try {
			int aRowIndex = 0;
			int aColIndex = 0;
			HSSFRow aRow = aSheet.createRow(aRowIndex);
			HSSFCell aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion(
					new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex + 5));
			if (isAdductColumnToBeAdded) {
				aSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex,
						aColIndex, aColIndex + 6));
			}
			aColstyle = theWorkbook.createCellStyle();

			aColstyle.setFont(createBoldFont(theWorkbook));

			aRowIndex++;

			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("PROFILE_NAME") + ": " + theProfileName);
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion(
					new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex + 5));
			if (isAdductColumnToBeAdded) {
				aSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex,
						aColIndex, aColIndex + 6));
			}
			aRowIndex++;

			aRow = aSheet.createRow(aRowIndex);
			aCell = aRow.createCell(aColIndex);
			aCell.setCellValue(MenuBundle.getValue("GALMETIA_ID") + ": " + theGalmetiaID);
			aCell.setCellStyle(aColstyle);
			aSheet.addMergedRegion(
					new CellRangeAddress(aRowIndex, aRowIndex, aColIndex, aColIndex + 5));
			if (isAdductColumnToBeAdded) {
				aSheet.addMergedRegion(new CellRangeAddress(aRowIndex, aRowIndex,
						aColIndex, aColIndex + 6));
			}
			aRowIndex += 2;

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

			if (isAdductColumnToBeAdded) {
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(MenuBundle.getValue("HIGH_ADDUCT"));
				aCell.setCellStyle(aColstyle);
			}

			String aFragmentName = null;
			String aChargeState = null;
			String aAdductStr = null;
			Vector aRowDataVector = null;
			HSSFCellStyle style1 = theWorkbook.createCellStyle();

			style1.setFillForegroundColor((short) 41);

			// Fill pattern 1 is a solid foreground fill, which is needed for the fill colour to
			// show.
			style1.setFillPattern((short) 1);

			HSSFCellStyle style2 = theWorkbook.createCellStyle();
			style2.setFillForegroundColor((short) 26);
			style2.setFillPattern((short) 1);
			HSSFCellStyle style;
			// Each row vector is read by position: 0 is the serial number, 1 is m/z, 2 is
			// intensity, 3 is relative intensity, 4 is the fragment name, 5 is the charge, and 6
			// is the adduct, which is read only when the adduct column is on.
			for (int i = 0; i < theAnnotationVector.size(); i++) {
				aRowDataVector = (Vector) theAnnotationVector.get(i);
				aFragmentName = (String) aRowDataVector.get(4);
				// An empty fragment name at index 4 marks an unannotated peak. Such rows get blank
				// name and charge cells and the second fill colour. Annotated rows read their
				// charge from index 5.
				if (aFragmentName.length() > 0) {
					aFragmentName = Utility.getHTMLTagsFreeFragName_XLSFormat(aFragmentName);
					aChargeState = aRowDataVector.get(5).toString();
					style = style1;
				} else {
					aFragmentName = " ";
					aChargeState = " ";
					style = style2;
				}

				aRowIndex++;
				aColIndex = 0;
				aRow = aSheet.createRow(aRowIndex);
				// Row height is in twentieths of a point, so 350 gives 17.5 pt.
				aRow.setHeight((short) 350);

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

				HSSFRichTextString aFragName = new HSSFRichTextString(aFragmentName);
				aFragName = Utility.getScriptedFragmentName(aFont, aSubFont, aFragName);
				aCell.setCellValue(aFragName);

				aCell = aRow.createCell(aColIndex++);
				aCell.setCellStyle(style);

				aCell.setCellValue(aChargeState);

				if (isAdductColumnToBeAdded) {
					aAdductStr = aRowDataVector.get(6).toString();
					// An empty adduct is written as a single space, the same way blank name and
					// charge cells are filled.
					if (aAdductStr.equals(""))
						aAdductStr = " ";
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellStyle(style);

					aCell.setCellValue(aAdductStr);
				}
			}
			// Auto-sizing runs after all rows are written, so widths take the data cells into
			// account as well as the headers.
			for (int j = 0; j < aColIndex - 1; j++)
				aSheet.autoSizeColumn(j);
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
	}
}
