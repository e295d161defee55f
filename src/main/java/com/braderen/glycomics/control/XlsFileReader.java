/*
 * Reads mass-spectrum peak lists from .xls workbooks through Apache POI's HSSF classes. parse
 * opens a workbook and skips sheets whose names match reserved menu labels. For every other sheet
 * it resets the row/column cursor and calls readFile, which finds the first header row holding an
 * "m/z" cell and passes each such header to populateMSProfileLists. That method reads m/z and
 * intensity values from the header column and the column to its right, checks their order, and
 * stores an XlsData under the 1-based sheet number. The sheet, cursor, profile counter and error
 * lists are shared instance fields, so one reader should parse one file at a time.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.data.MenuBundle;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class XlsFileReader extends Parser {
	
	/**
	 * Sheet being scanned; every helper reads from it, so it must be set before getFirstRow or
	 * createMSProfile runs.
	 */
	HSSFSheet itsHSSFSheet;
	/**
	 * Row (and column, below) where createMSProfile starts scanning; the column applies only on
	 * that starting row.
	 */
	private int itsNextMYZRow;
	/**
	 * Counts the m/z headers read in the current sheet to number profile names; parse resets it to
	 * 0 after each sheet.
	 */
	private int itsProfileIndex;
	private int itsNextMYZCol;
	private Map itsMSProfileMap;
	List itsMassToChargeList;
	List itsIntensityList;
	private String itsFileToParse;
	private String itsSheetName;
	/**
	 * 1-based position of the current sheet, used as the map key for its profiles.
	 */
	private int itsParentNo;
	/**
	 * Sheet names whose data failed validation; a sheet is added once for each header that fails.
	 */
	private List itsErrorSheetList;
	private List itsSheetNameNotAllowedList;

	

	public XlsFileReader() {
	}

	/**
	 * Loads the second sheet (index 1) and places the cursor on its first existing row and that
	 * row's first cell.
	 */
	public XlsFileReader(String theFile) {
		try {
			HSSFWorkbook aWorkbook = new HSSFWorkbook(new FileInputStream(theFile));
			itsHSSFSheet = aWorkbook.getSheetAt(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		itsNextMYZRow = getFirstRow();
		itsNextMYZCol = getFirstCol(itsNextMYZRow);

	}

	/**
	 * Same loading as the one-argument constructor, for a reader built with no file.
	 */
	public void setFileTobeParsed(String theFilePath) {

		try {
			HSSFWorkbook aWorkbook = new HSSFWorkbook(new FileInputStream(theFilePath));
			itsHSSFSheet = aWorkbook.getSheetAt(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		itsNextMYZRow = getFirstRow();
		itsNextMYZCol = getFirstCol(itsNextMYZRow);

	}

	/**
	 * To get the number of the first row that exists in the sheet
	 */
	private int getFirstRow() {
		// Scans from row 0 and stops at the first non-null row; if none exists it returns
		// getLastRowNum() + 1, e.g. 1 when the last row number is 0.
		int aTotalRows = itsHSSFSheet.getLastRowNum();
		int aFisrtRowNum = 0;
		for (; aFisrtRowNum <= aTotalRows; aFisrtRowNum++) {
			HSSFRow aRow = itsHSSFSheet.getRow(aFisrtRowNum);
			if (aRow != null)
				break;
		}
		return aFisrtRowNum;
	}

	/**
	 * To get the column number of the first cell, given a row number to search for
	 */
	private int getFirstCol(int theRowNum) {
		HSSFRow aRow = itsHSSFSheet.getRow(theRowNum);
		// Reached when getFirstRow ran past the end of an empty sheet.
		if (aRow == null)
			return -1;
		return aRow.getFirstCellNum();
	}

	/**
	 * To get the total number of profiles present in the uploaded .xls file
	 */
	public int getNoOfProfiles(File[] theFileArray) {
		// Counts every "m/z" header cell in the first row of each sheet that has one, across all
		// files; any exception stops counting and returns the total so far. It leaves itsHSSFSheet
		// on the last sheet read.
		int aCount = 0;
		HSSFWorkbook aWorkbook = null;
		int aNoOfSheets = 0;
		try {
			for (int i = 0; i < theFileArray.length; i++) {
				aWorkbook = new HSSFWorkbook(new FileInputStream(theFileArray[i].getAbsolutePath()));
				aNoOfSheets = aWorkbook.getNumberOfSheets();
				for (int j = 0; j < aNoOfSheets; j++) {
					itsHSSFSheet = aWorkbook.getSheetAt(j);
					int aFirstRow = getFirstRow();
					int aTotalRows = itsHSSFSheet.getLastRowNum();
					boolean aFlag = false;
					for (int aFirstRowNum = aFirstRow; aFirstRowNum <= aTotalRows; aFirstRowNum++) {
						HSSFRow aRow = itsHSSFSheet.getRow(aFirstRowNum);
						if (aRow == null)
							continue;
						int afirstCell = aRow.getFirstCellNum();
						int aLastCell = aRow.getLastCellNum();
						for (int aColNum = afirstCell; aColNum < aLastCell - 1; aColNum++) {
							HSSFCell aCell = aRow.getCell((short) aColNum);
							if (aCell != null) {
								int aCellType = aCell.getCellType();
								switch (aCellType) {
								case HSSFCell.CELL_TYPE_STRING:
									String command = aCell.getStringCellValue();
									if (command.trim().compareTo("m/z") == 0) {
										aFlag = true;
										aCount++;
									}
									break;
								}
							}
						}
						if (aFlag) {
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aCount;
	}

	/**
	 * To filter the "noise" sheets
	 * 
	 * @see com.braderen.glycomics.control.Parser#parse(java.io.File)
	 */
	@Override
	public Object parse(File theFile) {
		int aNoOfSheets = 0;
		HSSFWorkbook aWorkbook = null;
		try {
			itsFileToParse = theFile.getName();
			aWorkbook = new HSSFWorkbook(new FileInputStream(theFile.getAbsolutePath()));
			aNoOfSheets = aWorkbook.getNumberOfSheets();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// LinkedHashMap keeps profiles in sheet order.
		Map aMSProfileMap = new LinkedHashMap();
		itsErrorSheetList = new ArrayList();
		itsSheetNameNotAllowedList = new ArrayList();
		int aBlankSheetCount = 0;
		for (int i = 0; i < aNoOfSheets; i++) {
			itsHSSFSheet = aWorkbook.getSheetAt(i);
			itsSheetName = aWorkbook.getSheetName(i);
			if (itsSheetName.equalsIgnoreCase(MenuBundle.getValue("PROFILE"))
					|| itsSheetName.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE"))
					|| itsSheetName.equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))) {
				itsSheetNameNotAllowedList.add(itsSheetName);
				continue;
			}
			// Sheet index 0 becomes parent number 1.
			itsParentNo = i + 1;
			// Each sheet restarts the cursor, since the fields still point into the previous
			// sheet.
			itsNextMYZRow = getFirstRow();
			itsNextMYZCol = getFirstCol(itsNextMYZRow);
			Map aTempMSProfileMap = readFile();
			if (!(aTempMSProfileMap.isEmpty())) {
				aMSProfileMap.putAll(aTempMSProfileMap);
			} else {
				aBlankSheetCount++;
			}
			itsProfileIndex = 0;
		}
		// Reserved sheets count as neither errors nor blanks, so with three sheets, one reserved
		// and two blank, 2 ≠ 3 and an empty map is returned instead of null.
		if (itsErrorSheetList.size() == aNoOfSheets || aBlankSheetCount == aNoOfSheets) {
			return null;
		}
		return aMSProfileMap;
	}

	/**
	 * @return a Map-containing the M/z Profile Data ,Parent Data and the Sheet Name- ready for processing- for an input
	 *         *.xls file.
	 */
	public Map readFile() {
		// A fresh map per call keeps one sheet's results apart; parse merges them.
		itsMSProfileMap = new LinkedHashMap();

		MenuBundle.getValue("PROFILE");
		createMSProfile();

		return itsMSProfileMap;
	}

	/**
	 * To create a MS Profile for an existing set of column Headers with m/z and intensity. - useful when one sheet
	 * contains multiple sets of Column Headers.
	 */
	private void createMSProfile() {

		// Set to 1 once an m/z header is found, so scanning stops after the current row.
		int aSetProfileStatus = 0;
		int aCellType = 0;

		int aTotalRows = itsHSSFSheet.getLastRowNum();
		for (int aFisrtRowNum = itsNextMYZRow; aFisrtRowNum <= aTotalRows; aFisrtRowNum++) {
			HSSFRow aRow = itsHSSFSheet.getRow(aFisrtRowNum);
			if (aRow == null)
				continue;

			int afirstCell = aRow.getFirstCellNum();
			int aLastCell = aRow.getLastCellNum();
			// Only the starting row resumes at itsNextMYZCol; later rows start at their first
			// cell.
			int aColNum = itsNextMYZCol;
			if (itsNextMYZRow != aFisrtRowNum) {
				aColNum = afirstCell;
			}
			// Scanning continues along the row after a match, so m/z headers at columns 0 and 2
			// give two profiles, numbered _1 and _2.
			for (; aColNum < aLastCell - 1; aColNum++) {
				HSSFCell aCell = aRow.getCell((short) aColNum);
				if (aCell != null) {
					aCellType = aCell.getCellType();
					switch (aCellType) {
					case HSSFCell.CELL_TYPE_STRING:
						// Moves the row cursor to any row holding a text cell, even one that is
						// not an m/z header.
						itsNextMYZRow = aFisrtRowNum;
						String command = aCell.getStringCellValue();
						if (command.trim().compareTo("m/z") == 0) {
							itsProfileIndex++;
							// Read the columns if there is m/z set the
							// flag to 1
							populateMSProfileLists(aFisrtRowNum, aColNum);
							itsNextMYZCol = aColNum + 1;
							aSetProfileStatus = 1;
						}
						break;
					}
				}
			}

			if (aSetProfileStatus == 1) {
				break;
			}

		}

	}

	/**
	 * To populate all the M/z lists and Intensity lists
	 * 
	 * @param theNextMYZRow
	 *            row of the m/z header
	 * @param theNextMYZCol
	 *            column of the m/z header
	 */
	private void populateMSProfileLists(int theNextMYZRow, int theNextMYZCol) {
		// Reset before reading; checkMbyZDataIsSorted sets the final value.
		ProfileManager.isFileMbyZDataIsSorted = true;
		itsMassToChargeList = new ArrayList();
		itsIntensityList = new ArrayList();
		int aFirstRow = theNextMYZRow;
		int aCol = theNextMYZCol;

		try {
			int aTotalNumRows = itsHSSFSheet.getLastRowNum();

			HSSFCell aCell;

			int aNumOfBl = 0;
			// Reads downward from the header row itself, whose text cell is skipped like any text
			// or error cell; a null cell in the m/z column ends the data.
			for (int i = aFirstRow; i <= aTotalNumRows; i++) {
				try {
					HSSFRow aRow = itsHSSFSheet.getRow(i);
					aCell = aRow.getCell((short) aCol);
					if (aCell == null) {
						break;
					}
					int aCellType = aCell.getCellType();
					switch (aCellType) {
					case HSSFCell.CELL_TYPE_ERROR:
					case HSSFCell.CELL_TYPE_STRING:
						break;

					case HSSFCell.CELL_TYPE_NUMERIC:
						// If the intensity cell is missing, the m/z value is already added, and
						// the caught exception leaves the lists of different lengths.
						itsMassToChargeList.add(new Double(aCell.getNumericCellValue()));

						aRow = itsHSSFSheet.getRow(i);
						aCell = aRow.getCell((short) (aCol + 1));

						itsIntensityList.add(new Double(aCell.getNumericCellValue()));
						break;

					}
				} catch (NullPointerException e) {
					// A second blank row ends the data when the following row is missing
					if ((++aNumOfBl) != 1) {
						// aNumOfBl counts every missing row, not only consecutive ones: with gaps
						// at rows 10 and 20, the count reaches 2 at row 20 and reading stops if
						// row 21 is also absent.
						HSSFRow aRow = itsHSSFSheet.getRow(i + 1);
						if (aRow == null) {
							break;
						}
						aCell = aRow.getCell((short) aCol);
					}
				}

			}
		} catch (Exception e) {
			// Any other exception, such as a text intensity read as a number, marks the sheet as
			// an error and stores no profile.
			e.printStackTrace();
			itsErrorSheetList.add(itsSheetName);
			return;
		}
		// The paired lists must be non-empty and of equal length.
		if (itsMassToChargeList.size() != itsIntensityList.size() || itsMassToChargeList.size() < 1) {
			itsErrorSheetList.add(itsSheetName);
			return;
		}

		XlsData aXlsData = new XlsData();
		aXlsData.setParentNo(itsParentNo);
		// Its result goes to the static flag in ProfileManager, so other readers of that flag see
		// the outcome of the last profile read.
		this.checkMbyZDataIsSorted();

		if (!ProfileManager.isFileMbyZDataIsSorted) {
			itsErrorSheetList.add(itsSheetName);
			return;
		}

		aXlsData.setMbyZList(itsMassToChargeList);
		aXlsData.setIntensityList(itsIntensityList);
		// E.g. the second header on sheet "Run" gives "Run_2".
		aXlsData.setProfileName(itsSheetName + "_" + itsProfileIndex);
		aXlsData.setSheetName(itsSheetName);
		String aSelFileName = itsFileToParse;
		// Cuts at the first dot, so "sample.v2.xls" becomes "sample".
		if (aSelFileName.indexOf(".") != -1) {
			aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
		}
		aXlsData.setFileName(aSelFileName);

		Integer aParentNoInt = new Integer(itsParentNo);
		
		// Profiles from one sheet share a key and are appended in header order.
		if (!itsMSProfileMap.containsKey(aParentNoInt)) {
			List aXlsDataList = new ArrayList();
			aXlsDataList.add(aXlsData);
			itsMSProfileMap.put(aParentNoInt, aXlsDataList);
		} else {
			List aXlsDataList = (List) itsMSProfileMap.get(aParentNoInt);
			aXlsDataList.add(aXlsData);
			itsMSProfileMap.put(aParentNoInt, aXlsDataList);
		}
	}

	/**
	 * Not used for .xls files.
	 * 
	 * @param theFile
	 *            the file
	 * @param theOutputPath
	 *            the output path
	 * @return always null
	 */
	@Override
	public Object parse(File theFile, String theOutputPath) {

		return null;
	}

	public List getErrorSheetList() {
		return itsErrorSheetList;
	}

	public void setErrorSheetList(List theErrorSheetList) {
		this.itsErrorSheetList = theErrorSheetList;
	}

	public List getSheetNameNotAllowedList() {
		return itsSheetNameNotAllowedList;
	}

	public void setSheetNameNotAllowedList(List itsSheetNameNotAllowedList) {
		this.itsSheetNameNotAllowedList = itsSheetNameNotAllowedList;
	}

	private void checkMbyZDataIsSorted() {
		// Passes when each value is no greater than the next, so equal neighbours are allowed; for
		// 100, 200, 150 the pair 200 > 150 clears the flag at once. A null or empty list counts as
		// sorted.
		ProfileManager.isFileMbyZDataIsSorted = true;
		if (itsMassToChargeList == null || itsMassToChargeList.isEmpty()) {
			return;
		}
		double[] aMbyZArray = new double[itsMassToChargeList.size()];
		for (int i = 0; i < aMbyZArray.length; i++) {
			aMbyZArray[i] = Double.parseDouble(itsMassToChargeList.get(i).toString());

		}
		int length = aMbyZArray.length;
		for (int i = 0; i < length; i++) {
			for (int j = 1; j < length - i; j++) {
				if (aMbyZArray[j - 1] > aMbyZArray[j]) {
					ProfileManager.isFileMbyZDataIsSorted = false;
					return;
				}
			}
		}

	}
}
