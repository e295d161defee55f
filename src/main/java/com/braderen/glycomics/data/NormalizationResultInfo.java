package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * This class stores the result info of normalization/b-galmetia file.
 */
public class NormalizationResultInfo implements Serializable
{
	/**
	 * Fixed serial version so previously serialized instances stay readable; changing it breaks
	 * deserialization of stored results.
	 */
	private static final long serialVersionUID = 8408899916693136097L;

	private double itsObservedResponse;

	private double itsNormalizedResponse;

	private double itsLogNormalizedResponse;

	private double itsISAverageLog2RE;

	/**
	 * Explicit zero is the same as the default; the ratio reads 0.0 until a setter is called.
	 */
	private double itsRatioResponseToInternalStandard = 0.0;

	/**
     * This method returns the ISAverageLog2RE.
     * 
     * @return - the ISAverageLog2RE.
     */
	public double getISAverageLog2RE() 
	{
		// Returned exactly as set; no computation from the other responses happens here.
		return itsISAverageLog2RE;
	}

	/**
     * This method sets the ISAverageLog2RE.
     * 
     * @param theISAverageLog2RE - the ISAverageLog2RE.
     */

	public void setISAverageLog2RE(double theISAverageLog2RE) 
	{
		itsISAverageLog2RE = theISAverageLog2RE;
	}

	/**
     * This method returns the LogNormalizedResponse.
     * 
     * @return - the LogNormalizedResponse.
     */
	public double getLogNormalizedResponse() 
	{
		return itsLogNormalizedResponse;
	}

	/**
     * This method sets the LogNormalizedResponse.
     * 
     * @param theLogNormalizedResponse - the LogNormalizedResponse.
     */
	public void setLogNormalizedResponse(double theLogNormalizedResponse) 
	{
		// Stored as given; this class never derives it from the normalized response.
		itsLogNormalizedResponse = theLogNormalizedResponse;
	}

	/**
     * This method returns the NormalizedResponse.
     * 
     * @return - the NormalizedResponse.
     */

	public double getNormalizedResponse()
	{
		return itsNormalizedResponse;
	}

	/**
     * This method sets the NormalizedResponse.
     * 
     * @param theNormalizedResponse - the NormalizedResponse.
     */

	public void setNormalizedResponse(double theNormalizedResponse) 
	{
		itsNormalizedResponse = theNormalizedResponse;
	}

	/**
     * This method returns the ObservedResponse.
     * 
     * @return - the ObservedResponse.
     */
	public double getObservedResponse() 
	{
		return itsObservedResponse;
	}

	/**
     * This method sets the ObservedResponse.
     * 
     * @param theObservedResponse - the ObservedResponse.
     */


	public void setObservedResponse(double theObservedResponse)
	{
		itsObservedResponse = theObservedResponse;
	}

	/**
     * This method returns the RatioResponseToInternalStandard.
     * 
     * @return - the RatioResponseToInternalStandard.
     */
	public double getRatioResponseToInternalStandard() 
	{
		return itsRatioResponseToInternalStandard;
	}

	/**
     * This method sets the RatioResponseToInternalStandard.
     * 
     * @param theRatioResponseToInternalStandard - the RatioResponseToInternalStandard.
     */
	public void setRatioResponseToInternalStandard(double theRatioResponseToInternalStandard) 
	{
		itsRatioResponseToInternalStandard = theRatioResponseToInternalStandard;
	}

	/**
     * This method overrides toString method for the class NormalizationResultInfo.
     * 
     * @return - the string value for class NormalizationResultInfo.
     */
	@Override
	public String toString() 
	{
		// The trailing label for itsInternalStandardDataArr is printed with no value after it,
		// since the class holds no such field.
		return ("NormalizationResultInfo [itsObservedResponse=" + itsObservedResponse + 
				", itsNormalizedResponse=" + itsNormalizedResponse + 
				", itsLogNormalizedResponse=" + itsLogNormalizedResponse + 
				", itsISAverageLog2RE=" + itsISAverageLog2RE + 
				", itsRatioResponseToInternalStandard=" + itsRatioResponseToInternalStandard + 
				", itsInternalStandardDataArr=" );
	}
}
