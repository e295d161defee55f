package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.utility.Range;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;

/**
 * A peak list: its raw data files and its rows. Stored peak lists are written with Java
 * serialization.
 */
public class PeakList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itsName;
	/**
	 * Held as passed, not copied; getRawDataFiles returns this same array, so changes to it show
	 * in the list.
	 */
	private LCMSRawDataFile[] itsRawDataFiles;
	private List<PeakListRow> itsRows = new ArrayList<PeakListRow>();
	/**
	 * 0 until the isotope grouping sets it.
	 */
	private int itsMaxCIDNumber;

	public PeakList(String theName, LCMSRawDataFile theRawDataFile) {
		this(theName, new LCMSRawDataFile[] { theRawDataFile });
	}

	public PeakList(String theName, LCMSRawDataFile[] theRawDataFiles) {
		itsName = theName;
		itsRawDataFiles = theRawDataFiles;
	}

	public String getName() {
		return itsName;
	}

	public void setName(String theName) {
		itsName = theName;
	}

	public LCMSRawDataFile[] getRawDataFiles() {
		return itsRawDataFiles;
	}

	public LCMSRawDataFile getRawDataFile(int thePosition) {
		return itsRawDataFiles[thePosition];
	}

	public int getNumberOfRawDataFiles() {
		return itsRawDataFiles.length;
	}

	public boolean hasRawDataFile(LCMSRawDataFile theRawDataFile) {
		for (LCMSRawDataFile aRawDataFile : itsRawDataFiles) {
			// Compared by reference: a different file object with the same name does not match.
			if (aRawDataFile == theRawDataFile) {
				return true;
			}
		}
		return false;
	}

	public int getNumberOfRows() {
		return itsRows.size();
	}

	public PeakListRow getRow(int theRow) {
		return itsRows.get(theRow);
	}

	public PeakListRow[] getRows() {
		// A copy, so adding to or clearing the array leaves the rows alone.
		return itsRows.toArray(new PeakListRow[0]);
	}

	public void addRow(PeakListRow theRow) {
		itsRows.add(theRow);
	}

	/**
	 * Removes by position; removeRow(PeakListRow) removes the first row equal to the one given.
	 */
	public void removeRow(int theRow) {
		itsRows.remove(theRow);
	}

	public void removeRow(PeakListRow theRow) {
		itsRows.remove(theRow);
	}

	public int getRowIndex(PeakListRow theRow) {
		// -1 when the row is not in the list.
		return itsRows.indexOf(theRow);
	}

	/**
	 * The peaks of one raw data file, in row order; rows without a peak in that file are left
	 * out.
	 */
	public ChromatographicPeak[] getPeaks(LCMSRawDataFile theRawDataFile) {
		List<ChromatographicPeak> aPeaks = new ArrayList<ChromatographicPeak>();
		for (PeakListRow aRow : itsRows) {
			ChromatographicPeak aPeak = aRow.getPeak(theRawDataFile);
			if (aPeak != null) {
				aPeaks.add(aPeak);
			}
		}
		return aPeaks.toArray(new ChromatographicPeak[0]);
	}

	/**
	 * The row holding the given peak, or null.
	 */
	public PeakListRow getPeakRow(ChromatographicPeak thePeak) {
		for (PeakListRow aRow : itsRows) {
			if (aRow.hasPeak(thePeak)) {
				return aRow;
			}
		}
		return null;
	}

	/**
	 * The peak of the given row in the given raw data file, or null.
	 */
	public ChromatographicPeak getPeak(int theRow, LCMSRawDataFile theRawDataFile) {
		// An out-of-range row index throws IndexOutOfBoundsException; it does not return null.
		return itsRows.get(theRow).getPeak(theRawDataFile);
	}

	/**
	 * Highest CID value of the list, as set by the isotope grouping.
	 */
	public int getMaxCIDNumber() {
		return itsMaxCIDNumber;
	}

	public void setMaxCIDNumber(int theMaxCIDNumber) {
		itsMaxCIDNumber = theMaxCIDNumber;
	}

	/**
	 * The retention time groups of the list: runs of consecutive rows whose retention time ranges
	 * overlap, keyed 1, 2, 3 ... in row order. Each value holds the 1-based first and last row
	 * of the group.
	 */
	public Map<Integer, ArrayList<Integer>> getRTGroupRangeMap() {
		Map<Integer, ArrayList<Integer>> aRTGroupRangeMap = new LinkedHashMap<Integer, ArrayList<Integer>>();
		Range aGroupRange = null;
		int aGroupStart = 1;
		for (int i = 0; i < itsRows.size(); i++) {
			Range aRowRange = null;
			for (ChromatographicPeak aPeak : itsRows.get(i).getPeaks()) {
				// A peak without a raw data RT range counts as a single point at its RT.
				Range aPeakRange = aPeak.getRawDataPointsRTRange() != null ? aPeak.getRawDataPointsRTRange() : new Range(aPeak.getRT());
				if (aRowRange == null) {
					// A new Range, so extending the row or the group never changes a peak's own
					// range.
					aRowRange = new Range(aPeakRange);
				} else {
					aRowRange.extendRange(aPeakRange);
				}
			}
			if (aRowRange == null) {
				// A row without peaks sits at its average RT, which is 0 for an empty row.
				aRowRange = new Range(itsRows.get(i).getAverageRT());
			}
			// Each row is tested against the grown group range, not against the previous row
			// alone, so a row overlapping anything already in the group joins it.
			if (aGroupRange != null && aGroupRange.hasOverlap(aRowRange)) {
				aGroupRange.extendRange(aRowRange);
				continue;
			}
			if (aGroupRange != null) {
				// The open group ends at 1-based row i, the row before this one. For example, with
				// rows 0 and 1 overlapping and row 2 apart, group 1 is [1, 2] and group 2 starts
				// at 3.
				aRTGroupRangeMap.put(aRTGroupRangeMap.size() + 1, new ArrayList<Integer>(Arrays.asList(aGroupStart, i)));
			}
			aGroupRange = aRowRange;
			aGroupStart = i + 1;
		}
		if (aGroupRange != null) {
			// The last group ends at the last row; an empty list gives an empty map.
			aRTGroupRangeMap.put(aRTGroupRangeMap.size() + 1, new ArrayList<Integer>(Arrays.asList(aGroupStart, itsRows.size())));
		}
		return aRTGroupRangeMap;
	}

	public String toString() {
		return itsName;
	}
}
