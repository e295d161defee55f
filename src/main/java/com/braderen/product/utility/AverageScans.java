/*
 * Merges mass-spectrum data points whose m/z values lie within a ppm, mDa or absolute tolerance,
 * producing one point per distinct drift time in each m/z group. The constructor copies the input
 * into an array. performAveraging then sorts that array by descending intensity, clusters the
 * points above a threshold into m/z groups, collapses each group by drift time according to the
 * intensity option, and sorts the result by ascending m/z. DataPointSorter supplies every ordering
 * used. The getters read the result, so performAveraging must run first, and
 * setAveragingInformationForProductIon must be called before it to take effect.
 */
package com.braderen.product.utility;

import com.braderen.glycomics.data.AverageDataPoint;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;
import com.braderen.product.data.MenuBundle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AverageScans {

	/**
	 * Orders points by one property and breaks ties with the other, so two points compare equal
	 * only when both m/z and intensity match; Descending negates the whole result, including the
	 * tie-break.
	 */
	class DataPointSorter implements Comparator<AverageDataPoint> {
		private SortingProperty property;
		private SortingDirection direction;

		public DataPointSorter(SortingProperty property,
				SortingDirection direction) {
			this.property = property;
			this.direction = direction;
		}

		@Override
		public int compare(AverageDataPoint dataPoint1, AverageDataPoint dataPoint2) {
			int result = 0;
			switch (this.property) {
			case MZ:
				result = Double.compare(dataPoint1.getMz(), dataPoint2.getMz());
				if (result == 0) {
					result = Double.compare(dataPoint1.getIntensity(),
							dataPoint2.getIntensity());
				}
				if (this.direction == SortingDirection.Ascending) {
					return result;
				}
				return -result;

			case Intensity:
				result = Double.compare(dataPoint1.getIntensity(),
						dataPoint2.getIntensity());
				if (result == 0) {
					result = Double.compare(dataPoint1.getMz(),
							dataPoint2.getMz());
				}
				if (this.direction == SortingDirection.Ascending) {
					return result;
				}
				return -result;
				
			default:
				throw new IllegalStateException();
			}
		}
	}
	
	/**
	 * Holds the same point objects as the constructor's list, so intensity, m/z and charge-state
	 * changes made during averaging are visible through that list too.
	 */
	private AverageDataPoint [] averageDataPointArray = null;
	private List<AverageDataPoint> averagedDataList = null;
	private boolean isFullWidthHalfMass = false;
	private int intensityOption = 0;
	private String toleranceUnit = "";
	private double errorTolerance = 0.0;
	private boolean isAveragingWithChargeState = false;
	private boolean isThresholdRelativeIntensity = false;
	private double thresholdIntensity = 0.0;
	private boolean isAveragingForProductIon = false;
	private double basePeakIntensityWithinDtRange = 0.0;
	
	/**
	 * The constructor 
	 * @param averageDataPointArray
	 * @param intensityOption
	 * @param toleranceUnit
	 * @param errorTolerance
	 * @param isAveragingWithChargeState
	 */
	public AverageScans(List<AverageDataPoint> averageDataPointArray,int intensityOption,String toleranceUnit,double errorTolerance,boolean isAveragingWithChargeState){
	
		this.averageDataPointArray = averageDataPointArray.toArray(new AverageDataPoint[averageDataPointArray.size()]);
		this.intensityOption = intensityOption;
		this.toleranceUnit = toleranceUnit;
		this.errorTolerance = errorTolerance;
		this.isAveragingWithChargeState = isAveragingWithChargeState;
		
	}

	
	/**
	 * Can run only once per instance, because it clears the input array at the end.
	 */
	public void performAveraging(){
		averagedDataList = new ArrayList<AverageDataPoint>();
		// With no input the result is an empty list rather than null.
		if(this.averageDataPointArray.length == 0){
			return;
		}
		boolean isPpmToleranceUnitL = false;
		boolean isMdaToleranceUnitL = false;
		// Any unit string matching neither bundle value is treated as an absolute m/z tolerance.
		if(MenuBundle.getValue("PPM").equals(this.toleranceUnit)){
			isPpmToleranceUnitL = true;
		}else if(MenuBundle.getValue("MDA").equals(this.toleranceUnit)){
			isMdaToleranceUnitL = true;
		}
		double mzOfMaxIntensityL = 0.0;
		double thresholdIntensityL = this.thresholdIntensity;
		//sort array according to the intensity
		Arrays.sort(averageDataPointArray, new DataPointSorter(SortingProperty.Intensity,SortingDirection.Descending));
		double basePeakIntensityL;
		if(isAveragingForProductIon){
			basePeakIntensityL = basePeakIntensityWithinDtRange;
		}else{
			basePeakIntensityL = averageDataPointArray[0].getIntensity();
		}
		// The threshold is read as a percentage of the base peak here: 5 with a base peak of 2000
		// gives 100.
		if(this.isThresholdRelativeIntensity){
			thresholdIntensityL = (thresholdIntensityL/100) * basePeakIntensityL;
		}
		
		// The most intense point always starts the first group, even if it lies below the
		// threshold.
		AverageDataPoint inputScansDataL = averageDataPointArray[0];
		mzOfMaxIntensityL = inputScansDataL.getMz();
		DynamicOneDimDoubleArray dynamicMzArrayL = new DynamicOneDimDoubleArray();
		DynamicTwoDimIntArray dynamicIntensityArrayL = new DynamicTwoDimIntArray();
		dynamicMzArrayL.addElementToArray(mzOfMaxIntensityL);
		// Each row of the index table holds positions in the sorted array, and row k belongs to
		// the k-th stored m/z, so both structures must grow together.
		dynamicIntensityArrayL.addElementToRow(0);
		int mzValueIndexL = -1;
		for(int j=1;j<averageDataPointArray.length;j++){
			inputScansDataL = averageDataPointArray[j];
			if(inputScansDataL.getIntensity() < thresholdIntensityL){
				break;
			}
			double dataPointMzL = inputScansDataL.getMz();
			// A negative index means this exact m/z is not yet stored, so a tolerance search
			// follows.
			mzValueIndexL = dynamicMzArrayL.getIndex(dataPointMzL);
			if(mzValueIndexL < 0){
				boolean isToleranceFoundL = false;
				double mzComparator1L = 0.0;
				double mzComparator2L = 0.0;
				if(isPpmToleranceUnitL){
					double divisorL = 1000000.0;
					// For 10 ppm at m/z 1000, the upper bound is about 1000.010 and the lower
					// bound about 999.990.
					mzComparator1L = (dataPointMzL * divisorL)/(divisorL - errorTolerance);
					mzComparator2L = (dataPointMzL * divisorL)/(divisorL + errorTolerance);
				}else if(isMdaToleranceUnitL){
					double divisorL = 1000.0;
					// For 5 mDa at m/z 500 the window runs from 499.995 to 500.005.
					mzComparator1L = ((dataPointMzL * divisorL) + errorTolerance)/divisorL;
					mzComparator2L = ((dataPointMzL * divisorL) - errorTolerance)/divisorL;
					
				}else{
					double divisorL = 1.0;
					mzComparator1L = ((dataPointMzL * divisorL) + errorTolerance)/divisorL;
					mzComparator2L = ((dataPointMzL * divisorL) - errorTolerance)/divisorL;
				}
				// compare dataPointMzL and mzComparator1L and mzComparator2L
				// if within tolerance then add in column of the first matching m/z
				int mzArrayLengthL = dynamicMzArrayL.getArrayLength();
				// Stored m/z values are checked in insertion order, so a point within tolerance of
				// several stored values joins the earliest, which has the more intense seed.
				for(int indexMzL = 0;indexMzL < mzArrayLengthL;indexMzL++){
					double mzL = dynamicMzArrayL.getElementAt(indexMzL);
					if(mzL > dataPointMzL){
						if(mzL <= mzComparator1L){
							dynamicIntensityArrayL.addElementToColumn(indexMzL, j);
							isToleranceFoundL = true;
							break;
						}
					}else{
						if(mzL >= mzComparator2L){
							dynamicIntensityArrayL.addElementToColumn(indexMzL, j);
							isToleranceFoundL = true;
							break;
						}
					}
				}
				if(!isToleranceFoundL){
					// this unique m/z
					// add in m/z array
					// and intensity index array
					dynamicMzArrayL.addElementToArray(dataPointMzL);
					dynamicIntensityArrayL.addElementToRow(j);
				}
			}else{
				// m/z already present, add element in its array
				dynamicIntensityArrayL.addElementToColumn(mzValueIndexL, j);
			}
		}
		
		// Each group is reduced in turn. The inner loop takes the first remaining index, which is
		// the most intense point left, gathers every point with exactly the same drift time and
		// marks them -1. It then rebuilds the index array without the marked entries, repeating
		// until the array is empty.
		int intensityLengthL = dynamicIntensityArrayL.getRowLength();
		for(int intensityIndexL=0;intensityIndexL<intensityLengthL;intensityIndexL++){
	  		List<AverageDataPoint> averageDataListInRangeL = new ArrayList<AverageDataPoint>();
	  		int[] dataPointIndexArrayL =dynamicIntensityArrayL.getColumnData(intensityIndexL);
			int dataPointIndexArrayIndexL = 0;
	  		while(dataPointIndexArrayIndexL < dataPointIndexArrayL.length){
	  			List<AverageDataPoint> listWithSimilarDriftTimeL = new ArrayList<AverageDataPoint>();
		  		inputScansDataL = averageDataPointArray[dataPointIndexArrayL[0]];
		  		listWithSimilarDriftTimeL.add(inputScansDataL);
		  		dataPointIndexArrayL[0] = -1;
		  		// The merged charge state is the largest first entry among the gathered points,
		  		// and never below 0.
		  		int chargeStateL = 0;
		  		if(inputScansDataL.getChargeState().get(0)>chargeStateL){
		  			chargeStateL = inputScansDataL.getChargeState().get(0);
		  		}
		  		double sumOfIntesityL = inputScansDataL.getIntensity();
		  		for(int i = 1;i<dataPointIndexArrayL.length;i++){	
		  			AverageDataPoint inputScansDataNextL = averageDataPointArray[dataPointIndexArrayL[i]];	
		  			if(inputScansDataL.getDriftTime() == inputScansDataNextL.getDriftTime()){
		  				listWithSimilarDriftTimeL.add(inputScansDataNextL);
		  				sumOfIntesityL = sumOfIntesityL + inputScansDataNextL.getIntensity();
		  				if(inputScansDataNextL.getChargeState().get(0)>chargeStateL){
				  			chargeStateL = inputScansDataNextL.getChargeState().get(0);
				  		}
		  				dataPointIndexArrayL[i] = -1;
		  			}
		  		}
		  		
		  		AverageDataPoint dataAfterIntensityOptionL = null;
		  		// Options 1 and 2 overwrite the intensity of the most intense point itself, while
		  		// option 3 keeps it unchanged. Two points of 300 and 100 give 400 for sum and 200
		  		// for average.
		  		if(this.intensityOption == 3){//highest intensity
		  			dataAfterIntensityOptionL = listWithSimilarDriftTimeL.get(0);
		  		}else if(this.intensityOption == 1){//sum intensity
		  			dataAfterIntensityOptionL = listWithSimilarDriftTimeL.get(0);
		  			dataAfterIntensityOptionL.setIntensity(sumOfIntesityL);
		  		}else if(this.intensityOption == 2){//average intensity
		  			dataAfterIntensityOptionL = listWithSimilarDriftTimeL.get(0);
		  			dataAfterIntensityOptionL.setIntensity(sumOfIntesityL/listWithSimilarDriftTimeL.size());
		  		}
		  		List<Integer> chargeStateList = new ArrayList<Integer>();
		  		chargeStateList.add(chargeStateL);
		  		dataAfterIntensityOptionL.setChargeState(chargeStateList);
		  		averageDataListInRangeL.add(dataAfterIntensityOptionL);
		  		// Its size equals the count of entries not marked -1, since every gathered index
		  		// was marked.
		  		int[] tempTataPointIndexArrayL = new int[dataPointIndexArrayL.length-listWithSimilarDriftTimeL.size()];
		  		int tempTataPointIndex = -1;
		  		for(int i=0;i<dataPointIndexArrayL.length;i++){
		  			if(dataPointIndexArrayL[i]!= (-1)){	
		  				tempTataPointIndex = tempTataPointIndex + 1;
		  				tempTataPointIndexArrayL[tempTataPointIndex] = dataPointIndexArrayL[i];
		  			}
		  			
		  		}
		  		// These steps leave the cursor at 0 for the shortened array.
		  		dataPointIndexArrayIndexL = -1;
		  		dataPointIndexArrayL = tempTataPointIndexArrayL;
		  		dataPointIndexArrayIndexL = dataPointIndexArrayIndexL + 1;
			}
	  		
	  		
	  		// Every point in the group takes the mean m/z of those with at least half the top
	  		// intensity, rounded to three decimals. With intensities 800, 500 and 300, only the
	  		// first two count.
	  		if(isFullWidthHalfMass){
	  			//sorting list based on intensity
	  			Collections.sort(averageDataListInRangeL, new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
	  			double massL = 0.0;
	  			int massCountL = 0;
	  			double bpcL = averageDataListInRangeL.get(0).getIntensity();
	  			for(int m=0;m<averageDataListInRangeL.size();m++){
	  				AverageDataPoint averageDataPointL = averageDataListInRangeL.get(m);
	  				if(((100*averageDataPointL.getIntensity())/(bpcL) >= 50.0)){
	  					massL = massL + averageDataPointL.getMz();
	  					massCountL = massCountL + 1;
	  				}
	  			}
	  			
	  			double finalMassL = massL/massCountL;
	  			DecimalFormat decimalFormatL = new DecimalFormat("0.###");
	  			finalMassL = Double.parseDouble(decimalFormatL.format(finalMassL));
	  			if(finalMassL>0.0){
	  				for(int m=0;m<averageDataListInRangeL.size();m++){
	  					averageDataListInRangeL.get(m).setMz(finalMassL);
	  				}
	  			
	  			}
	  		}
	  		averagedDataList.addAll(averageDataListInRangeL);
		}
		
		dynamicMzArrayL = null;
		dynamicIntensityArrayL = null;
		averageDataPointArray = null;
		// The final order is ascending m/z, with equal m/z values ordered by ascending intensity.
		Collections.sort(averagedDataList, new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
	}
	
	/**
	 * Builds a new list of new point objects from each result's m/z, intensity, drift time and
	 * charge state, so adding to or removing from the returned list leaves the stored result
	 * alone.
	 */
	public List<AverageDataPoint> getAveragedDataList(){
		List<AverageDataPoint> averageDataListL = new ArrayList<AverageDataPoint>();
		for(int i=0;i<averagedDataList.size();i++){
			AverageDataPoint averageDataPointL = averagedDataList.get(i);
			AverageDataPoint lcmsDataPointL = new AverageDataPoint(averageDataPointL.getMz(), averageDataPointL.getIntensity(), averageDataPointL.getDriftTime(), averageDataPointL.getChargeState());
			averageDataListL.add(lcmsDataPointL);
		}
		return averageDataListL;
	}
	
	/**
	 * Returns the internal list itself, so changes made through it alter what later calls see.
	 */
	public List<AverageDataPoint> getAveragedDataListWithChargeState(){
		return this.averagedDataList;
	}
	
	/**
	 * In product-ion mode the supplied intensity replaces the strongest input point as the base
	 * for a relative threshold.
	 */
	public void setAveragingInformationForProductIon(boolean isAveragingForProductIon,double basePeakIntensityWithinDtRange){
		this.isAveragingForProductIon = isAveragingForProductIon;
		this.basePeakIntensityWithinDtRange = basePeakIntensityWithinDtRange;
	}
}
