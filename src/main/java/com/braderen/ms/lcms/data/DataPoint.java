package com.braderen.ms.lcms.data;

/**
 * One m/z and intensity pair of a scan or a chromatogram.
 */
public interface DataPoint {

	/**
	 * Mass-to-charge ratio, the position of the point along the spectrum.
	 */
	double getMZ();

	double getIntensity();

}
