package com.braderen.glycomics.database;

import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GalmetiaQuantitationModule extends AbstractDataModule
{
	private String itsNonNormalisedIntensitiesSection = "";
	private String itsNormalisedIntensitiesSection = "";
	private TopFrame itsTopFrame = null;
	
	public GalmetiaQuantitationModule(TopFrame theTopFrame)
	{
		itsTopFrame = theTopFrame;
		itsSectionName = "TMT_INTENSITY_TBL";
		itsNonNormalisedIntensitiesSection = "TMT_NON_NORMALISED_INTENSITIES_TBL";
		itsNormalisedIntensitiesSection = "TMT_NORMALISED_INTENSITIES_TBL";
	}
	
	/**
	 * Intentionally a no-op; rows written by this module are not removed through it.
	 */
	public void delete(int theSeqNo)
	{
	}
	
	public void addScanRawIntensities(int theTMTProfileNo, int theExpProfileNo, int theReplicateProfileNo,
									  int theExpNo, 
									  int theRepNo, int theScanProfileNo,
									  Map theRawIntensitiesMap, int theGalmetiaNo)
	{
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theTMTProfileNo);
			aPStmt.setInt(2, theExpProfileNo);
			aPStmt.setInt(3, theReplicateProfileNo);
			aPStmt.setInt(4, theExpNo);
			aPStmt.setInt(5, theRepNo);
			aPStmt.setInt(6, theScanProfileNo);
			// The whole raw intensity map is bound as a single object column, and
			// getScanRawIntensitiesMap reads it back as a Map.
			aPStmt.setObject(7, theRawIntensitiesMap);
			aPStmt.setInt(8, theGalmetiaNo);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			aPStmt = null;
		}catch(Exception theException)
		{theException.printStackTrace();}
	}
	
	public Map getScanRawIntensitiesMap(int theTMTProfileNo, int theProfileNo)
	{
		Map aRawIntensitiesMap = new TreeMap<Double,List>();
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SCAN_RAW_INTENSITIES_QRY");
			HashMap aMap = new HashMap();
			// The numbers are spliced into the query text by placeholder substitution rather than
			// bound as parameters.
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTProfileNo + "");
			aMap.put("#SCAN_PROFILENO#", theProfileNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aResultSet.next())
				aRawIntensitiesMap = (Map)aResultSet.getObject(1);
			aResultSet.close();
			aResultSet = null;
			return aRawIntensitiesMap;
		}catch(Exception theException)
		{theException.printStackTrace();}
		return aRawIntensitiesMap;
	}
	
	public void addAggregateIntensities(int theTMTProfileNo, int theExperimentProfileNo, 
										int theReplicateProfileNo,
										Map theRI_RawIntensityMap, List theControlIonRawIntensityList,
										int aGalmetiaNo)
	{
		try
		{
			double aControlSum = Utility.calculateSumAvgMedian_Intensities(theControlIonRawIntensityList, 1);
			double aControlAverage = Utility.calculateSumAvgMedian_Intensities(theControlIonRawIntensityList, 2);
			double aControlMedian = Utility.calculateSumAvgMedian_Intensities(theControlIonRawIntensityList, 3);
			// A non-positive control sum, average or median would make every ratio and log2 below
			// undefined, so the whole galmetia is skipped and no rows are written.
			if(aControlSum <= 0 || aControlAverage <= 0 || aControlMedian <= 0)
				return;
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsNonNormalisedIntensitiesSection, "ADD_PROPS_QRY");
			double aRI;
			List aRawIntensityList = null;
			double aSum;
			double aAverage;
			double aMedian;
			double aStdDev;
			Iterator aItr = theRI_RawIntensityMap.keySet().iterator();
			while(aItr.hasNext())
			{
				// A new statement is prepared and closed for each reporter ion, and the parameter
				// counter restarts at 1. The order of the setX calls below must match the
				// placeholders in ADD_PROPS_QRY.
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				int aCount = 1;
				aPStmt.setInt(aCount++, theTMTProfileNo);
				aPStmt.setInt(aCount++, theExperimentProfileNo);
				aPStmt.setInt(aCount++, theReplicateProfileNo);
				aRI = ((Double)aItr.next()).doubleValue();
				// The key is unboxed and then autoboxed back to a Double, so the lookup only works
				// if the map keys are Doubles. The cast on the line above already requires that.
				aRawIntensityList = (List)theRI_RawIntensityMap.get(aRI);
				aSum = Utility.calculateSumAvgMedian_Intensities(aRawIntensityList, 1);
				aAverage = Utility.calculateSumAvgMedian_Intensities(aRawIntensityList, 2);
				aMedian = Utility.calculateSumAvgMedian_Intensities(aRawIntensityList, 3);
				aStdDev = Utility.calculateSumAvgMedian_Intensities(aRawIntensityList, 4);
				aPStmt.setDouble(aCount++, aRI);
				aPStmt.setDouble(aCount++, aSum);
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aSum / aControlSum));
				
				double aLog2Sum = 0.0;
				double aLog2Average = 0.0;
				double aLog2Median = 0.0;
				
				// A zero ratio is stored as -10 in place of log2(0)
				if((aSum / aControlSum) == 0)
					aLog2Sum = -10;
				else
					aLog2Sum = Math.log(aSum / aControlSum) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Sum));
				
				aPStmt.setDouble(aCount++, aAverage);
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aAverage / aControlAverage));
				
				if((aAverage / aControlAverage) == 0)
					aLog2Average = -10;
				else
					aLog2Average = Math.log(aAverage / aControlAverage) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Average));
				
				aPStmt.setDouble(aCount++, aMedian);
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aMedian / aControlMedian));
				
				if((aMedian / aControlMedian) == 0)
					aLog2Median = -10;
				else
					aLog2Median = Math.log(aMedian / aControlMedian) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Median));
				
				aPStmt.setDouble(aCount++, aStdDev);
				aPStmt.setInt(aCount++, aGalmetiaNo);
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
				aPStmt = null;
			}
		}catch(Exception theException)
		{theException.printStackTrace();}
	}
	
	public double getSumAvgMedianStdDevIntensity(int theReplicateNo, 
										 double theReporterIon, int theCol, 
										 int theGalmetiaNo)
	{
		double aIntensity = 0.0;
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsNonNormalisedIntensitiesSection, 
																	"GET_SUM_AVG_MEDIAN_STD_DEV_INTENSITY");
			HashMap aMap = new HashMap();
			aMap.put("#REPLICATE_ID#", theReplicateNo + "");
			// The reporter ion is rendered through Double string conversion, so it must match the
			// stored value in that same textual form.
			aMap.put("#REPORTER_ION#", theReporterIon + "");
			aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aResultSet.next())
				aIntensity = aResultSet.getDouble(theCol);
			aResultSet.close();
			aResultSet = null;
		}catch(Exception theException)
		{theException.printStackTrace();}
		return aIntensity;
	}
	
	/***
	 * performNormalization Normalises the sum, average, median and std dev intensities of each
	 * reporter ion by the mean of that column across all TMT ions.
	 * 
	 * @param theTMTProfileNo
	 * @param theExperimentProfileNo
	 * @param theReplicateProfileNo
	 * @param theRI_RawIntensityMap
	 * @param theGalmetiaNo
	 * @param theControlIon
	 */
	public void performNormalization(int theTMTProfileNo, int theExperimentProfileNo,
			 						 int theReplicateProfileNo, 
									 Map theRI_RawIntensityMap,
									 int theGalmetiaNo, double theControlIon)
	{
		addMeanAcrossTMTIons_NormalizedIntensities(theTMTProfileNo, theExperimentProfileNo, 
												   theReplicateProfileNo, 
												   theRI_RawIntensityMap, theGalmetiaNo, theControlIon);
	}
	
	public void addMeanAcrossTMTIons_NormalizedIntensities
											(int theTMTProfileNo, int theExperimentProfileNo,
												 int theReplicateProfileNo, 
												 Map theRI_RawIntensityMap,
												 int theGalmetiaNo, double theControlIon)
	{
		Iterator aKeyItr = theRI_RawIntensityMap.keySet().iterator();
		// TreeMaps keep the reporter ions in ascending order, so rows are inserted in m/z order
		// whatever order the input map uses.
		Map aSumIntensityMap            = new TreeMap<Double, Double>();
		Map aAverageIntensityMap        = new TreeMap<Double, Double>();
		Map aMedianIntensityMap         = new TreeMap<Double, Double>();
		Map aStdDevIntensityMap         = new TreeMap<Double, Double>();
		while(aKeyItr.hasNext())
		{
			double aRI = ((Double)aKeyItr.next()).doubleValue();
			double aSumIntensity = getSumAvgMedianStdDevIntensity
													(theReplicateProfileNo, aRI, 1, theGalmetiaNo);
			double aAverageIntensity = getSumAvgMedianStdDevIntensity
													(theReplicateProfileNo, aRI, 2, theGalmetiaNo);
			double aMedianIntensity = getSumAvgMedianStdDevIntensity
													(theReplicateProfileNo, aRI, 3, theGalmetiaNo);
			double aStdDevIntensity = getSumAvgMedianStdDevIntensity
													(theReplicateProfileNo, aRI, 4, theGalmetiaNo);
			aSumIntensityMap.put(aRI, aSumIntensity);
			aAverageIntensityMap.put(aRI, aAverageIntensity);
			aMedianIntensityMap.put(aRI, aMedianIntensity);
			aStdDevIntensityMap.put(aRI, aStdDevIntensity);
		}
		// Only the values are needed to compute the cross-ion mean, so they are copied into lists
		// for the Utility call.
		List aSumIntensityList = new ArrayList();
		aSumIntensityList.addAll(aSumIntensityMap.values());
		List aAverageIntensityList = new ArrayList();
		aAverageIntensityList.addAll(aAverageIntensityMap.values());
		List aMedianIntensityList = new ArrayList();
		aMedianIntensityList.addAll(aMedianIntensityMap.values());
		List aStdDevIntensityList = new ArrayList();
		aStdDevIntensityList.addAll(aStdDevIntensityMap.values());
		double aAverageForSum = Utility.calculateSumAvgMedian_Intensities(aSumIntensityList, 
																		  2);
		double aAverageForAvg = Utility.calculateSumAvgMedian_Intensities(aAverageIntensityList, 
				  														  2);
		double aAverageForMedian = Utility.calculateSumAvgMedian_Intensities(aMedianIntensityList, 
				  															 2);
		double aAverageForStdDev = Utility.calculateSumAvgMedian_Intensities(aStdDevIntensityList, 
				  															 2);
		Iterator aSumKeyItr = aSumIntensityMap.keySet().iterator();
		while(aSumKeyItr.hasNext())
		{
			double aRI = ((Double)aSumKeyItr.next()).doubleValue();
			// Each value is divided by the mean of its own column across all ions. For example,
			// sums 100, 200 and 300 have a mean of 200 and normalise to 0.5, 1.0 and 1.5. A zero
			// mean yields NaN or infinity, because no guard is applied here.
			double aSumNormalizeIntensity     = ((Double)aSumIntensityMap.get(aRI)).
															   doubleValue() / aAverageForSum;
			double aAverageNormalizeIntensity = ((Double)aAverageIntensityMap.get(aRI)).
															   doubleValue() / aAverageForAvg;
			double aMedianNormalizeIntensity  = ((Double)aMedianIntensityMap.get(aRI)).
															   doubleValue() / aAverageForMedian;
			double aStdDevNormalizeIntensity  = ((Double)aStdDevIntensityMap.get(aRI)).
															   doubleValue() / aAverageForStdDev;
			
			// Overwriting the values under existing keys does not change the key set, so
			// continuing the key iteration stays valid.
			aSumIntensityMap.put(aRI, aSumNormalizeIntensity);
			aAverageIntensityMap.put(aRI, aAverageNormalizeIntensity);
			aMedianIntensityMap.put(aRI, aMedianNormalizeIntensity);
			aStdDevIntensityMap.put(aRI, aStdDevNormalizeIntensity);
		}
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection, 
					 												"ADD_PROPS_QRY");
			double aRI;
			double aSum; 
			double aAverage; 
			double aMedian; 
			double aStdDev;
			double aControlSum = 0.0;
			double aControlAverage = 0.0;
			double aControlMedian = 0.0;   
			aKeyItr = aAverageIntensityMap.keySet().iterator();
			while(aKeyItr.hasNext())
			{
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				int aCount = 1;
				aPStmt.setInt(aCount++, theTMTProfileNo);
				aPStmt.setInt(aCount++, theExperimentProfileNo);
				aPStmt.setInt(aCount++, theReplicateProfileNo);
				aRI = ((Double)aKeyItr.next()).doubleValue();
				// Values are rounded to nine digits before the ratios are taken, so each ratio is
				// computed from the rounded values.
				aSum = Utility.getNineDigitDecimalFormattedValue
								(((Double)aSumIntensityMap.get(aRI)).doubleValue());
				aAverage = Utility.getNineDigitDecimalFormattedValue
								(((Double)aAverageIntensityMap.get(aRI)).doubleValue());
				aMedian = Utility.getNineDigitDecimalFormattedValue
								(((Double)aMedianIntensityMap.get(aRI)).doubleValue());
				aStdDev = Utility.getNineDigitDecimalFormattedValue
						(((Double)aStdDevIntensityMap.get(aRI)).doubleValue());
				// The control ion's normalised values are read from the maps, so theControlIon
				// must be one of the keys of theRI_RawIntensityMap. If it is absent, the get
				// returns null and the cast throws inside the try, so nothing more is inserted and
				// the error is only printed.
				aControlSum     = Utility.getNineDigitDecimalFormattedValue
								(((Double)aSumIntensityMap.get(theControlIon)).doubleValue());
				aControlAverage = Utility.getNineDigitDecimalFormattedValue
								(((Double)aAverageIntensityMap.get(theControlIon)).doubleValue());
				aControlMedian  = Utility.getNineDigitDecimalFormattedValue
								(((Double)aMedianIntensityMap.get(theControlIon)).doubleValue());
				aPStmt.setDouble(aCount++, aRI);
				aPStmt.setDouble(aCount++, aSum);
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aSum / aControlSum));
				
				double aLog2Sum = 0.0;
				double aLog2Average = 0.0;
				double aLog2Median = 0.0;
				
				if((aSum / aControlSum) == 0)
					aLog2Sum = -10;
				else
					aLog2Sum = Math.log(aSum / aControlSum) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Sum));
				
				aPStmt.setDouble(aCount++, aAverage);
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aAverage / aControlAverage));
				
				if((aAverage / aControlAverage) == 0)
					aLog2Average = -10;
				else
					aLog2Average = Math.log(aAverage / aControlAverage) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Average));
				
				aPStmt.setDouble(aCount++, aMedian);
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aMedian / aControlMedian));
				
				if((aMedian / aControlMedian) == 0)
					aLog2Median = -10;
				else
					aLog2Median = Math.log(aMedian / aControlMedian) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Median));
				
				aPStmt.setDouble(aCount++, aStdDev);
				// This is a fixed value of 2 in the second-to-last parameter, ahead of the galmetia
				// number; the column order must match the query text.
				aPStmt.setInt(aCount++, 2);
				aPStmt.setInt(aCount++, theGalmetiaNo);
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
				aPStmt = null;
			}
		}catch(Exception theException)
		{theException.printStackTrace();}
	}
	
}
