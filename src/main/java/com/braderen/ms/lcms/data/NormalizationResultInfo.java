/*
 * Holds five double response values for one normalized measurement, each set and read through
 * plain accessors, with a toString for display. Nothing is computed here; callers fill the fields
 * and read them back.
 */
package com.braderen.ms.lcms.data;

import java.io.Serializable;

public class NormalizationResultInfo implements Serializable {

	private static final long serialVersionUID = 8408899916693136097L;
	private double observedResponse;
	private double normalizedResponse;
	private double logNormalizedResponse;
	private double averageLog2RE;
	/**
	 * Explicit 0.0 equals Java's default, so every field in this class reads 0.0 until it is set.
	 */
	private double ratioResponseToInternalStandard = 0.0;


	/**
	 * The accessor names say ISAverageLog2RE while the field is named averageLog2RE; both refer to
	 * the same value.
	 */
	public double getISAverageLog2RE() {
		return averageLog2RE;
	}

	public void setISAverageLog2RE(double averageLog2RE) {
		this.averageLog2RE = averageLog2RE;
	}

	public double getLogNormalizedResponse() {
		return logNormalizedResponse;
	}

	public void setLogNormalizedResponse(double logNormalizedResponse) {
		this.logNormalizedResponse = logNormalizedResponse;
	}
	

	public double getNormalizedResponse() {
		return normalizedResponse;
	}

	public void setNormalizedResponse(double normalizedResponse) {
		this.normalizedResponse = normalizedResponse;
	}
	
	

	public double getObservedResponse() {
		return observedResponse;
	}

	public void setObservedResponse(double observedResponse) {
		this.observedResponse = observedResponse;
	}
	

	public double getRatioResponseToInternalStandard() {
		return ratioResponseToInternalStandard;
	}

	public void setRatioResponseToInternalStandard(
			double ratioResponseToInternalStandard) {
		this.ratioResponseToInternalStandard = ratioResponseToInternalStandard;
	}

	/**
	 * Labels carry an "its" prefix that the field names lack, so searching printed text by field
	 * name will not match.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NormalizationResultInfo [");
		builder.append("itsObservedResponse=");
		builder.append(observedResponse);		
		builder.append(", itsNormalizedResponse=");
		builder.append(normalizedResponse);
		builder.append(", itsLogNormalizedResponse=");
		builder.append(logNormalizedResponse);
		builder.append(", itsISAverageLog2RE=");
		builder.append(averageLog2RE);
		builder.append(", itsRatioResponseToInternalStandard=");
		builder.append(ratioResponseToInternalStandard);
		builder.append(", itsInternalStandardDataArr=");		
		return builder.toString();
	}

}
