/*
 * Stores and loads whole PeakList objects as files named from the peak list ID and its profile
 * number. Both methods first ask the node-details module for that profile number, so writing and
 * reading agree on the file only while the node row stays unchanged; with no row, -1 becomes the
 * number.
 */
package com.braderen.glycomics.database;

import com.braderen.ms.lcms.data.PeakList;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.utility.Utility;

import java.io.IOException;

import org.springframework.stereotype.Repository;

@Repository("lcmsDataAnalysisSearchResultsModule")
public class LCMSDataAnalysisSearchResultsModule extends AbstractDataModule {

	public LCMSDataAnalysisSearchResultsModule() {
		this("LCMSDATAANALYSISSEARCHRESULTS");
	}

	public LCMSDataAnalysisSearchResultsModule(String section) {
		super(section);
	}

	/**
	 * Any failure, including the profile lookup, is rethrown wrapped in a RuntimeException.
	 */
	public void addLCMSDataAnalysisPeakListObject(int intPeakListID,
			PeakList peakListObj) {
		try {
			int intProfileNo = DatabaseModuleFactory
					.getLCMSDataAnalysisNodeDetailsModule()
					.getCorrespondingProfileIDForPeakList(intPeakListID);

			Utility.writePeakListObjectToFile(peakListObj, intPeakListID, Integer
					.toString(intProfileNo));
		} catch (Exception exe) {
			throw new RuntimeException(exe);
		}
	}

	/**
	 * Returns null when reading the file throws IOException; other exceptions propagate.
	 */
	public PeakList getLCMSPeakListObjectForSearchNode(int intPeakListID) {
		PeakList peakListObj = null;
		try {
			int intProfileNo = DatabaseModuleFactory
					.getLCMSDataAnalysisNodeDetailsModule()
					.getCorrespondingProfileIDForPeakList(intPeakListID);

			peakListObj = Utility.readPeakListObjectFromFile(intPeakListID,
					Integer.toString(intProfileNo));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return peakListObj;
	}
}
