/*
 * Ties a name to a scan and an array of data points. The array is stored and returned as given,
 * with no copy, so any holder's edits to its elements show through getDataPoints.
 */
package com.braderen.ms.lcms.data;

import java.io.Serializable;

/**
 * A mass list held in memory.
 */
public class SimpleMassList implements MassList, Serializable {

	private static final long serialVersionUID = 1L;

	private String itsName;
	private Scan itsScan;
	private DataPoint[] itsDataPoints;

	public SimpleMassList(String theName, Scan theScan, DataPoint[] theDataPoints) {
		itsName = theName;
		itsScan = theScan;
		itsDataPoints = theDataPoints;
	}

	public String getName() {
		return itsName;
	}

	public Scan getScan() {
		return itsScan;
	}

	public DataPoint[] getDataPoints() {
		return itsDataPoints;
	}

	public void setDataPoints(DataPoint[] theDataPoints) {
		itsDataPoints = theDataPoints;
	}

	public String toString() {
		return itsName;
	}
}
