package com.braderen.glycomics.control;

import com.braderen.glycomics.data.IsotopeGroupingParameters;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The Class MonoisotopicDataPreprocessing.
 * 
 */
public class MonoisotopicDataPreprocessing {

	/** The parent scan no tree set. */
	private Set<Integer> parentScanNoTreeSet;

	/** The scan no list. */
	private List<Integer> scanNoList;

	/** The child and parent scan no list map. */
	private Map<Integer, List<Integer>> childAndParentScanNoListMap;

	/** The ms level scan no list map. */
	private Map<Integer, List<Integer>> msLevelScanNoListMap;

	/** The raw data isotope grouping parameter. */
	private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;

	/**
	 * Parent scans come from whatever has been recorded so far, so scans must be fed in
	 * acquisition order.
	 */
	public MonoisotopicDataPreprocessing(IsotopeGroupingParameters rawDataIsotopeGroupingParameter) {
		parentScanNoTreeSet = new TreeSet<Integer>();
		childAndParentScanNoListMap = new LinkedHashMap<Integer, List<Integer>>();
		msLevelScanNoListMap = new LinkedHashMap<Integer, List<Integer>>();
		this.rawDataIsotopeGroupingParameter = rawDataIsotopeGroupingParameter;
	}

	/**
	 * This method performs data pre-processing.
	 * 
	 * @param msLevel
	 *            the ms level
	 * @param scanNoVal
	 *            the scan no
	 * @param alreadySelectedScanNoList
	 *            the already selected scan no list
	 */
	public void dataProcessing(int msLevel, int scanNoVal, List<Integer> alreadySelectedScanNoList) {
		// Every scan is recorded under its MS level before any parent lookup, including ones that
		// are later skipped.
		if (msLevelScanNoListMap.containsKey(msLevel)) {
			scanNoList = msLevelScanNoListMap.get(msLevel);
			scanNoList.add(scanNoVal);
		} else {
			scanNoList = new ArrayList<Integer>();
			scanNoList.add(scanNoVal);
			msLevelScanNoListMap.put(msLevel, scanNoList);
			// This cleared reference is reassigned below before being read again.
			scanNoList = null;
		}
		// Parents are only assigned to MSn scans (n > 1) not already in the selected list.
		if (msLevel > 1 && (alreadySelectedScanNoList == null || !alreadySelectedScanNoList.contains(scanNoVal))) {

			// Parents are only sought one level down. A level-n scan with no level n-1 scan seen
			// yet gets no entry.
			scanNoList = msLevelScanNoListMap.get(msLevel - 1);

			if (scanNoList != null) {
				List<Integer> tempList = new ArrayList<Integer>();
				// Capped at the number of level n-1 scans seen so far. A value of 0 or less adds
				// an empty or partial list depending on that size.
				int numberOfParentScansToBeCollated = rawDataIsotopeGroupingParameter.getNumberOfParentScansToBeCollated();
				if (numberOfParentScansToBeCollated > scanNoList.size())
					numberOfParentScansToBeCollated = scanNoList.size();

				// Walks backwards from the newest scan. With scans [10,12,15] and a count of 2,
				// the result is [15,12].
				int parentScanNumberListIndexStart = scanNoList.size() - 1;
				int parentScanNumberListIndexEnd = scanNoList.size() - numberOfParentScansToBeCollated;

				for (int parentScanNumberIndex = parentScanNumberListIndexStart; parentScanNumberIndex >= parentScanNumberListIndexEnd; parentScanNumberIndex--) {
					tempList.add(scanNoList.get(parentScanNumberIndex));
				}
				// A repeated child scan number overwrites its earlier parent list.
				childAndParentScanNoListMap.put(scanNoVal, tempList);
				// The TreeSet keeps all parent scan numbers sorted and without duplicates.
				parentScanNoTreeSet.addAll(tempList);
			}

		}
	}

	/**
	 * Gets the child and parent scan no list map.
	 * 
	 * @return the child and parent scan no list map
	 */
	public Map<Integer, List<Integer>> getChildAndParentScanNoListMap() {
		return childAndParentScanNoListMap;
	}

	/**
	 * This method returns the parent scan no tree set.
	 * 
	 * @return the parent scan no tree set
	 */
	public Set<Integer> getParentScanNoTreeSet() {
		return parentScanNoTreeSet;
	}

}
