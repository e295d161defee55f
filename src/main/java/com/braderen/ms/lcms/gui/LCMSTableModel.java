/*
 * Cells are read from the peak list on demand; nothing is cached. getColumnName and getValueAt
 * split a column index the same way, so both rely on the declaration order of the two column
 * enums.
 */
package com.braderen.ms.lcms.gui;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a peak list: one table row per peak list row; the PeakListColumns first, then
 * the PeakListDataColumns of each raw data file in turn. Only the comment can be edited.
 */
public class LCMSTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private PeakList itsPeakList;

	public LCMSTableModel(PeakList thePeakList) {
		itsPeakList = thePeakList;
	}

	public PeakList getPeakList() {
		return itsPeakList;
	}

	public int getRowCount() {
		return itsPeakList.getNumberOfRows();
	}

	public int getColumnCount() {
		// With 8 common columns, 11 per-file columns and 2 raw data files, this gives 8 + 2 * 11 =
		// 30.
		return PeakListColumns.values().length + itsPeakList.getNumberOfRawDataFiles() * PeakListDataColumns.values().length;
	}

	public String getColumnName(int theColumn) {
		int aCommonCount = PeakListColumns.values().length;
		if (theColumn < aCommonCount) {
			return PeakListColumns.values()[theColumn].getColumnName();
		}
		int aDataIndex = theColumn - aCommonCount;
		// The quotient picks the raw data file and the remainder picks the per-file column. Column
		// 20 gives data index 12, then file 1 and column 1 (RT).
		LCMSRawDataFile aRawDataFile = itsPeakList.getRawDataFile(aDataIndex / PeakListDataColumns.values().length);
		return aRawDataFile.getName() + " " + PeakListDataColumns.values()[aDataIndex % PeakListDataColumns.values().length].getColumnName();
	}

	public Object getValueAt(int theRow, int theColumn) {
		PeakListRow aRow = itsPeakList.getRow(theRow);
		int aCommonCount = PeakListColumns.values().length;
		if (theColumn < aCommonCount) {
			switch (PeakListColumns.values()[theColumn]) {
			case AVERAGEMZ:
				return aRow.getAverageMZ();
			case AVERAGERT:
				return aRow.getAverageRT();
			case AVERAGEINTENSITY:
				return aRow.getAverageHeight();
			case MAXINTENSITY:
				return aRow.getDataPointMaxIntensity();
			case AVERAGEAREA:
				return aRow.getAverageArea();
			case IDENTITY:
				return aRow.getPreferredPeakIdentity() == null ? null : aRow.getPreferredPeakIdentity().getName();
			case COMMENT:
				return aRow.getComment();
			// Only PEAKSHAPE reaches here; its cell holds the whole row rather than a number.
			default:
				return aRow;
			}
		}
		int aDataIndex = theColumn - aCommonCount;
		LCMSRawDataFile aRawDataFile = itsPeakList.getRawDataFile(aDataIndex / PeakListDataColumns.values().length);
		ChromatographicPeak aPeak = aRow.getPeak(aRawDataFile);
		// A row with no peak in this file shows an empty cell in every column of that file.
		if (aPeak == null) {
			return null;
		}
		switch (PeakListDataColumns.values()[aDataIndex % PeakListDataColumns.values().length]) {
		case MZ:
			return aPeak.getMZ();
		case RT:
			return aPeak.getRT();
		case DURATION:
			// The duration is the width of the peak's raw data point retention time range; a peak
			// without that range shows empty.
			return aPeak.getRawDataPointsRTRange() == null ? null : aPeak.getRawDataPointsRTRange().getSize();
		case HEIGHT:
			return aPeak.getHeight();
		case AREA:
			return aPeak.getArea();
		case ISOTOPELABEL:
			return aPeak.getIsotopeLevel();
		case CHARGE:
			return aPeak.getCharge();
		case ADDUCT_COL:
			return aPeak.getPeakIdentity() == null ? null : aPeak.getPeakIdentity().getName();
		case MATCHED_MSMS_DATA_FILE_COUNT:
			return aPeak.getMatchedMSMSDataFileCount();
		case NORMALIZEDINTENSITY:
			return aPeak.getNormalizationResultInfo() == null ? null : aPeak.getNormalizationResultInfo().getNormalizedResponse();
		default:
			// Only LOGNORMALIZEDINTENSITY reaches here.
			return aPeak.getNormalizationResultInfo() == null ? null : aPeak.getNormalizationResultInfo().getLogNormalizedResponse();
		}
	}

	public boolean isCellEditable(int theRow, int theColumn) {
		// This matches only the COMMENT column, index 6, because the common columns come first in
		// enum order. Per-file columns start at 8 and are never editable.
		return theColumn == PeakListColumns.COMMENT.ordinal();
	}

	public void setValueAt(Object theValue, int theRow, int theColumn) {
		if (isCellEditable(theRow, theColumn)) {
			// A null value clears the comment; any other value is stored as its toString text.
			itsPeakList.getRow(theRow).setComment(theValue == null ? null : theValue.toString());
			fireTableCellUpdated(theRow, theColumn);
		}
	}
}
