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
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.toolkit300.utility.Debug;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;
import java.util.Collections;
import com.braderen.glycomics.data.ExperimentInfoParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import java.sql.SQLException;
import java.util.TreeSet;
import com.braderen.product.data.MSGBundle;

/**
 * itsSectionName is inherited from AbstractDataModule and is pointed at the per-scan intensity
 * section by the constructor, while the two fields below name the aggregated sections. Every table
 * in this class is reached only through one of these three section names combined with a query
 * key.
 */
public class GalmetiaQuantitationModule extends AbstractDataModule
{
	/**
	 * Query-manager section for the aggregated per-ion statistics written by
	 * addAggregateIntensities and read by getSumAvgMedianStdDevIntensity and the non-normalised
	 * galmetia views. The empty initial value is replaced in the constructor before any method can
	 * use it.
	 */
	private String itsNonNormalisedIntensitiesSection = "";
	/**
	 * Query-manager section for normalised statistics. Both normalisation writers insert into it,
	 * the GET_NORMALIZE_DATA readers select from it, and every delete method clears it as its last
	 * step.
	 */
	private String itsNormalisedIntensitiesSection = "";
	/**
	 * Gives access to the profile manager and the galmetia module. The scan views, galmetia views,
	 * tooltips and the profile-relation checks all dereference it, so it must be the frame passed
	 * to the constructor.
	 */
	private TopFrame itsTopFrame = null;
	
	/**
	 * Sets the three section names once. The query definitions must provide every query key used
	 * below under these exact section names.
	 */
	public GalmetiaQuantitationModule(TopFrame theTopFrame)
	{
		itsTopFrame = theTopFrame;
		itsSectionName = "TMT_INTENSITY_TBL";
		itsNonNormalisedIntensitiesSection = "TMT_NON_NORMALISED_INTENSITIES_TBL";
		itsNormalisedIntensitiesSection = "TMT_NORMALISED_INTENSITIES_TBL";
	}
	
	public void delete(int theSeqNo)
	{
	}
	
	/**
	 * Stores one row of raw reporter ion intensities for a single scan result. The eight
	 * positional parameters must follow the column order of ADD_PROPS_QRY in the per-scan section.
	 * An exception is printed and the row is simply not written, with no signal to the caller.
	 */
	public void addScanRawIntensities(int theTMTProfileNo, int theExpProfileNo, int theReplicateProfileNo,
									  int theExpNo, 
									  int theRepNo, int theScanProfileNo,
									  Map theRawIntensitiesMap, int theGalmetiaNo)
	{
		try
		{
			// The insert text comes from the per-scan section, and the set calls below bind
			// positions 1 to 8 in that query's order: profile numbers, experiment and replicate
			// numbers, scan profile, the map, then the galmetia number.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theTMTProfileNo);
			aPStmt.setInt(2, theExpProfileNo);
			aPStmt.setInt(3, theReplicateProfileNo);
			aPStmt.setInt(4, theExpNo);
			aPStmt.setInt(5, theRepNo);
			aPStmt.setInt(6, theScanProfileNo);
			// The whole map is bound as one object value. getScanRawIntensitiesMap,
			// getScanViewDataRawIntensitiesMap and the scan view read it back with getObject and
			// cast it to Map, so the stored value must stay a Map.
			aPStmt.setObject(7, theRawIntensitiesMap);
			aPStmt.setInt(8, theGalmetiaNo);
			// Executed through the shared database object, which the other writers in this class
			// also use.
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			aPStmt = null;
		}catch(Exception theException)
		{theException.printStackTrace();}
	}
	
	/**
	 * Reads back the intensity map stored for one scan under one experiment profile.
	 * theTMTProfileNo fills #EXPERIMENT_PROFILENO# and theProfileNo fills #SCAN_PROFILENO#.
	 */
	public Map getScanRawIntensitiesMap(int theTMTProfileNo, int theProfileNo)
	{
		// Default result: an empty TreeMap is returned when no row matches or the query fails, so
		// callers can iterate it without a null check.
		Map aRawIntensitiesMap = new TreeMap<Double,List>();
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SCAN_RAW_INTENSITIES_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTProfileNo + "");
			aMap.put("#SCAN_PROFILENO#", theProfileNo + "");
			// The second getQuery call takes the fetched text and the placeholder map, and returns
			// the text with both placeholders replaced by the string values put above.
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Each matching row overwrites the previous one, so when several rows match, only the
			// last row's map is returned.
			while(aResultSet.next())
				aRawIntensitiesMap = (Map)aResultSet.getObject(1);
			aResultSet.close();
			aResultSet = null;
			return aRawIntensitiesMap;
		}catch(Exception theException)
		{theException.printStackTrace();}
		return aRawIntensitiesMap;
	}
	
	/**
	 * Writes one aggregated row per reporter ion for a replicate and galmetia. Each ion's raw
	 * intensity list is reduced to sum, average, median and standard deviation, and the first
	 * three are divided by the same statistic of the control ion list. Example: control sum 200
	 * and ion sum 50 give ratio 0.25 and log2 -2. The rows go to the non-normalised section, where
	 * both normalisation methods later read them.
	 */
	public void addAggregateIntensities(int theTMTProfileNo, int theExperimentProfileNo, 
										int theReplicateProfileNo,
										Map theRI_RawIntensityMap, List theControlIonRawIntensityList,
										int aGalmetiaNo)
	{
		try
		{
			// The control list is reduced three times, once for each statistic that later gets a
			// ratio. No standard deviation is taken of it, because the stored standard deviation
			// is never divided by a control value.
			double aControlSum = Utility.calculateSumAvgMedian_Intensities(theControlIonRawIntensityList, Utility.CALCULATE_SUM);
			double aControlAverage = Utility.calculateSumAvgMedian_Intensities(theControlIonRawIntensityList, Utility.CALCULATE_AVERAGE);
			double aControlMedian = Utility.calculateSumAvgMedian_Intensities(theControlIonRawIntensityList, Utility.CALCULATE_MEDIAN);
			// A non-positive control sum, average or median would make every ratio and log2 below
			// undefined, so the whole galmetia is skipped and no rows are written.
			if(aControlSum <= 0 || aControlAverage <= 0 || aControlMedian <= 0)
				return;
			// The query text is fetched once, but a fresh statement is prepared, executed and
			// closed for each reporter ion. The number of inserts therefore equals the number of
			// map keys.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsNonNormalisedIntensitiesSection, "ADD_PROPS_QRY");
			double aRI;
			List aRawIntensityList = null;
			double aSum;
			double aAverage;
			double aMedian;
			double aStdDev;
			// Keys must be Double, because each one is cast, and each value must be the List of
			// raw intensities for that ion. No key order is needed, since every key yields an
			// independent row.
			Iterator aItr = theRI_RawIntensityMap.keySet().iterator();
			while(aItr.hasNext())
			{
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				int aCount = 1;
				aPStmt.setInt(aCount++, theTMTProfileNo);
				aPStmt.setInt(aCount++, theExperimentProfileNo);
				aPStmt.setInt(aCount++, theReplicateProfileNo);
				// The key is unboxed to a primitive and boxed again for the lookup below. Double
				// keys compare by numeric value, so the lookup finds the same entry.
				aRI = ((Double)aItr.next()).doubleValue();
				aRawIntensityList = (List)theRI_RawIntensityMap.get(aRI);
				aSum = Utility.calculateSumAvgMedian_Intensities(aRawIntensityList, Utility.CALCULATE_SUM);
				aAverage = Utility.calculateSumAvgMedian_Intensities(aRawIntensityList, Utility.CALCULATE_AVERAGE);
				aMedian = Utility.calculateSumAvgMedian_Intensities(aRawIntensityList, Utility.CALCULATE_MEDIAN);
				aStdDev = Utility.calculateSumAvgMedian_Intensities(aRawIntensityList, Utility.CALCULATE_STD_DEV);
				// Parameter positions from here on: 4 is the ion, 5 to 7 the sum with its ratio
				// and log2, 8 to 10 the average, 11 to 13 the median, 14 the standard deviation
				// and 15 the galmetia number.
				aPStmt.setDouble(aCount++, aRI);
				aPStmt.setDouble(aCount++, aSum);
				// The ratio is rounded for storage, but the log2 below is taken from the unrounded
				// ratio. The stored log2 can therefore differ in its last digits from log2 of the
				// stored ratio.
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aSum / aControlSum));
				
				double aLog2Sum = 0.0;
				double aLog2Average = 0.0;
				double aLog2Median = 0.0;
				
				// A zero ratio is stored as -10 in place of log2(0)
				if((aSum / aControlSum) == 0)
					aLog2Sum = -10;
				else
					aLog2Sum = Math.log(aSum / aControlSum) / Math.log(2);
				
				// Log base 2 is computed as a quotient of natural logs: a ratio of 8 gives ln 8 /
				// ln 2 = 3, and a ratio of 0.5 gives -1.
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Sum));
				
				aPStmt.setDouble(aCount++, aAverage);
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aAverage / aControlAverage));
				
				// Same zero-ratio rule as for the sum: a zero average is stored with log2 -10
				// instead of negative infinity.
				if((aAverage / aControlAverage) == 0)
					aLog2Average = -10;
				else
					aLog2Average = Math.log(aAverage / aControlAverage) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Average));
				
				aPStmt.setDouble(aCount++, aMedian);
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aMedian / aControlMedian));
				
				// The median follows the same steps. With control median 40 and ion median 80, the
				// row stores ratio 2 and log2 1.
				if((aMedian / aControlMedian) == 0)
					aLog2Median = -10;
				else
					aLog2Median = Math.log(aMedian / aControlMedian) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Median));
				
				// The standard deviation is stored raw, with no ratio or log2. That is why the
				// non-normalised row has 15 parameters while the normalised row, which adds a
				// flag, has 16.
				aPStmt.setDouble(aCount++, aStdDev);
				aPStmt.setInt(aCount++, aGalmetiaNo);
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
				aPStmt = null;
			}
		}catch(Exception theException)
		{theException.printStackTrace();}
	}
	
	/**
	 * Reads one aggregated statistic for a replicate, reporter ion and galmetia. theCol is a
	 * 1-based column index into the result of GET_SUM_AVG_MEDIAN_STD_DEV_INTENSITY, and the
	 * normalisation methods pass 1 to 4 for sum, average, median and standard deviation.
	 */
	public double getSumAvgMedianStdDevIntensity(int theReplicateNo, 
										 double theReporterIon, int theCol, 
										 int theGalmetiaNo)
	{
		double aIntensity = 0.0;
		try
		{
			// The query is taken from the non-normalised section, so this returns the figures
			// written by addAggregateIntensities for the same replicate and galmetia.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsNonNormalisedIntensitiesSection, 
																	"GET_SUM_AVG_MEDIAN_STD_DEV_INTENSITY");
			HashMap aMap = new HashMap();
			aMap.put("#REPLICATE_ID#", theReplicateNo + "");
			aMap.put("#REPORTER_ION#", theReporterIon + "");
			aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// The value of the last row is kept. When no row matches, or the query fails, the
			// result stays 0.0.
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
		// Only the mean-across-ions normalisation is run from this entry point.
		// addMaximumIntensity_NormalizedIntensities is a separate public method that takes its own
		// list of glycans.
		addMeanAcrossTMTIons_NormalizedIntensities(theTMTProfileNo, theExperimentProfileNo, 
												   theReplicateProfileNo, 
												   theRI_RawIntensityMap, theGalmetiaNo, theControlIon);
	}
	
	/**
	 * Reads back the four statistics of every reporter ion for one galmetia, divides each one by
	 * the mean of that statistic across the ions, then divides the results by the control ion's
	 * normalised values and stores the rows with flag 2. Example: sums 100 and 300 give a mean of
	 * 200 and normalised sums 0.5 and 1.5, and with the first ion as control the ratios are 1 and
	 * 3.
	 */
	public void addMeanAcrossTMTIons_NormalizedIntensities
											(int theTMTProfileNo, int theExperimentProfileNo,
												 int theReplicateProfileNo, 
												 Map theRI_RawIntensityMap,
												 int theGalmetiaNo, double theControlIon)
	{
		// Only the keys of theRI_RawIntensityMap are used. The raw lists themselves are ignored,
		// because the statistics are read again from the non-normalised rows.
		Iterator aKeyItr = theRI_RawIntensityMap.keySet().iterator();
		Map aSumIntensityMap            = new TreeMap<Double, Double>();
		Map aAverageIntensityMap        = new TreeMap<Double, Double>();
		Map aMedianIntensityMap         = new TreeMap<Double, Double>();
		Map aStdDevIntensityMap         = new TreeMap<Double, Double>();
		while(aKeyItr.hasNext())
		{
			double aRI = ((Double)aKeyItr.next()).doubleValue();
			// Four queries run for each ion. A statistic missing from the database comes back as
			// 0.0 and takes part in the mean as a zero.
			double aSumIntensity = getSumAvgMedianStdDevIntensity
													(theReplicateProfileNo, aRI, 1, theGalmetiaNo);
			double aAverageIntensity = getSumAvgMedianStdDevIntensity
													(theReplicateProfileNo, aRI, 2, theGalmetiaNo);
			double aMedianIntensity = getSumAvgMedianStdDevIntensity
													(theReplicateProfileNo, aRI, 3, theGalmetiaNo);
			double aStdDevIntensity = getSumAvgMedianStdDevIntensity
													(theReplicateProfileNo, aRI, 4, theGalmetiaNo);
			// The TreeMaps are keyed by ion, so the ions stay sorted and the four value lists
			// built below hold their values in the same ion order.
			aSumIntensityMap.put(aRI, aSumIntensity);
			aAverageIntensityMap.put(aRI, aAverageIntensity);
			aMedianIntensityMap.put(aRI, aMedianIntensity);
			aStdDevIntensityMap.put(aRI, aStdDevIntensity);
		}
		// The lists are copies of the map values in ascending ion order, handed to Utility to
		// compute one mean per statistic.
		List aSumIntensityList = new ArrayList();
		aSumIntensityList.addAll(aSumIntensityMap.values());
		List aAverageIntensityList = new ArrayList();
		aAverageIntensityList.addAll(aAverageIntensityMap.values());
		List aMedianIntensityList = new ArrayList();
		aMedianIntensityList.addAll(aMedianIntensityMap.values());
		List aStdDevIntensityList = new ArrayList();
		aStdDevIntensityList.addAll(aStdDevIntensityMap.values());
		// One mean is taken per statistic over all ions. For three ions with averages 2, 4 and 6,
		// the divisor for the averages is 4.
		double aAverageForSum = Utility.calculateSumAvgMedian_Intensities(aSumIntensityList, 
																		  Utility.CALCULATE_AVERAGE);
		double aAverageForAvg = Utility.calculateSumAvgMedian_Intensities(aAverageIntensityList, 
				  														  Utility.CALCULATE_AVERAGE);
		double aAverageForMedian = Utility.calculateSumAvgMedian_Intensities(aMedianIntensityList, 
				  															 Utility.CALCULATE_AVERAGE);
		double aAverageForStdDev = Utility.calculateSumAvgMedian_Intensities(aStdDevIntensityList, 
				  															 Utility.CALCULATE_AVERAGE);
		// New values are put while the keys are being iterated. Replacing the value of an existing
		// key is not a structural change to a TreeMap, so the iterator stays valid.
		Iterator aSumKeyItr = aSumIntensityMap.keySet().iterator();
		while(aSumKeyItr.hasNext())
		{
			double aRI = ((Double)aSumKeyItr.next()).doubleValue();
			double aSumNormalizeIntensity     = ((Double)aSumIntensityMap.get(aRI)).
															   doubleValue() / aAverageForSum;
			double aAverageNormalizeIntensity = ((Double)aAverageIntensityMap.get(aRI)).
															   doubleValue() / aAverageForAvg;
			double aMedianNormalizeIntensity  = ((Double)aMedianIntensityMap.get(aRI)).
															   doubleValue() / aAverageForMedian;
			double aStdDevNormalizeIntensity  = ((Double)aStdDevIntensityMap.get(aRI)).
															   doubleValue() / aAverageForStdDev;
			
			// The normalised value replaces the raw one in the same map, so after this loop the
			// four maps hold only normalised figures.
			aSumIntensityMap.put(aRI, aSumNormalizeIntensity);
			aAverageIntensityMap.put(aRI, aAverageNormalizeIntensity);
			aMedianIntensityMap.put(aRI, aMedianNormalizeIntensity);
			aStdDevIntensityMap.put(aRI, aStdDevNormalizeIntensity);
		}
		try
		{
			// This is the same ADD_PROPS_QRY key as the non-normalised writer uses, but under the
			// normalised section, whose query takes the extra flag parameter.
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
			// Any of the four maps would do here, because they share one key set: all four were
			// filled in the same loop.
			aKeyItr = aAverageIntensityMap.keySet().iterator();
			while(aKeyItr.hasNext())
			{
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				int aCount = 1;
				aPStmt.setInt(aCount++, theTMTProfileNo);
				aPStmt.setInt(aCount++, theExperimentProfileNo);
				aPStmt.setInt(aCount++, theReplicateProfileNo);
				aRI = ((Double)aKeyItr.next()).doubleValue();
				// Unlike addAggregateIntensities, this rounds the values before the ratios below
				// are taken, so the ratios come from the nine-digit figures that are stored.
				aSum = Utility.getNineDigitDecimalFormattedValue
								(((Double)aSumIntensityMap.get(aRI)).doubleValue());
				aAverage = Utility.getNineDigitDecimalFormattedValue
								(((Double)aAverageIntensityMap.get(aRI)).doubleValue());
				aMedian = Utility.getNineDigitDecimalFormattedValue
								(((Double)aMedianIntensityMap.get(aRI)).doubleValue());
				aStdDev = Utility.getNineDigitDecimalFormattedValue
						(((Double)aStdDevIntensityMap.get(aRI)).doubleValue());
				// The control ion is looked up by value in the normalised maps. If it is not one
				// of the keys, unboxing throws, the catch below prints the exception, and the
				// remaining ions of this galmetia are not written.
				aControlSum     = Utility.getNineDigitDecimalFormattedValue
								(((Double)aSumIntensityMap.get(theControlIon)).doubleValue());
				aControlAverage = Utility.getNineDigitDecimalFormattedValue
								(((Double)aAverageIntensityMap.get(theControlIon)).doubleValue());
				aControlMedian  = Utility.getNineDigitDecimalFormattedValue
								(((Double)aMedianIntensityMap.get(theControlIon)).doubleValue());
				// Positions 1 to 14 are laid out exactly as in the non-normalised row, ending with
				// the standard deviation.
				aPStmt.setDouble(aCount++, aRI);
				aPStmt.setDouble(aCount++, aSum);
				// For the control ion, the numerator and denominator are the same value, so the
				// control ion's own row stores ratio 1 and log2 0.
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aSum / aControlSum));
				
				double aLog2Sum = 0.0;
				double aLog2Average = 0.0;
				double aLog2Median = 0.0;
				
				// A zero ratio is stored with log2 -10, as in the non-normalised writer, so both
				// tables use the same floor value.
				if((aSum / aControlSum) == 0)
					aLog2Sum = -10;
				else
					aLog2Sum = Math.log(aSum / aControlSum) / Math.log(2);
				
				aPStmt.setDouble(aCount++, Utility.getNineDigitDecimalFormattedValue(aLog2Sum));
				
				aPStmt.setDouble(aCount++, aAverage);
				// The average ratio uses the control ion's normalised average as its denominator,
				// independently of the sum and median.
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
				// The galmetia number is the last positional parameter in both normalised writers.
				aPStmt.setInt(aCount++, theGalmetiaNo);
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
				aPStmt = null;
			}
		}catch(Exception theException)
		{theException.printStackTrace();}
	}





	/**
	 * 
	 * gets data vector represent for Scan View of Galmetia Quantitation module
	 * data after filtering
	 * 
	 * @param theTMTExpId
	 * @param theExpId
	 * @param theReplicateId
	 * @param theGalmetiaQuantitationGalmetiaViewColumnsParam
	 * @param theFilterResultsParam
	 * @return
	 */
	public Vector getScanViewDataVector(int theTMTExpId, int theExpId, int theReplicateId,
			GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam,
			GalmetiaQuantitationScanViewFilterResultsParam theFilterResultsParam) {
		// Builds one table row per scan result of a replicate and drops the rows that fail the
		// filter parameters. The columns parameter decides which cells appear, in a fixed order,
		// followed by two trailing cells. Code reading a cell must apply the same column flags to
		// find its position.
		Vector aDataVector = new Vector();
		try {
			int aExpNo = 0;
			int aReplicateNo = 0;

			// GET_SCAN_DETAILS_QRY is also used by getIdentifiedGalmetiaIDProfileNoMap and the
			// replicate-level tooltip, so all three work from the same scan rows of a replicate.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SCAN_DETAILS_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId + "");
			aMap.put("#EXPERIMENT_ID#", theExpId + "");
			aMap.put("#REPLICATE_ID#", theReplicateId + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aResultSet.next()) {
				Vector aRowVector = new Vector();
				// Cells added before a filter's continue are discarded with the row, because
				// aRowVector joins aDataVector only at the end of the loop body.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isExperimentNo()) {
					aRowVector.add(aResultSet.getInt("EXPERIMENT_NUMBER"));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isReplicateNo()) {
					aRowVector.add(aResultSet.getInt("REPLICATE_NUMBER"));
				}

				// The scan profile number and the galmetia number together identify the profile
				// galmetia record. Its ID string is used both by the ID filter and as a cell.
				int aProfileNo = aResultSet.getInt("SCAN_PROFILENO");
				int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
				// The profile galmetia ID is resolved through the galmetia module from the scan
				// profile and galmetia number, and the ID string is then read for that record.
				int aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo,
						aGalmetiaNo);
				String aGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aProfileGalmetiaID);
				// A null galmetia ID in the filter means no ID filter. The match ignores case.
				if (theFilterResultsParam.getGalmetiaID() != null
						&& !theFilterResultsParam.getGalmetiaID().equalsIgnoreCase(aGalmetiaID)) {
					continue;
				}
				// A second query runs for each scan to fetch the experiment and replicate numbers
				// used by the range filters. Only its first row is read, and it is closed right
				// after.
				ResultSet aRSet = getResultSetForExpNoAndReplNo(theReplicateId, aGalmetiaNo);
				if (aRSet.next()) {
					aExpNo = aRSet.getInt("EXPERIMENT_NUMBER");
					aReplicateNo = aRSet.getInt("REPLICATE_NUMBER");
				}
				aRSet.close();

				// The search type selects which stored search parameters to load. The charge,
				// precursor m/z and adduct cells and filters all come from that one object.
				int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						.getResultParamType(aProfileNo);
				StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo,
						aSearchType);
				
				// The proximity score is kept as a Double object and added to the row unchanged.
				Double aProximityScore = (itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID))
						.getP_Score();
				DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getDefaultParameters(aProfileNo);
				
				int aScanNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getScanNo(aProfileNo);
				
				// Each range filter is inclusive at both ends and is checked only when its flag is
				// set. The first filter that fails skips the scan.
				if (theFilterResultsParam.isExperimentNo()) {
					if (aExpNo < theFilterResultsParam.getMinExperimentNo()
							|| aExpNo > theFilterResultsParam.getMaxExperimentNo()) {
						continue;
					}
				}
				if (theFilterResultsParam.isReplicateNo()) {
					if (aReplicateNo < theFilterResultsParam.getMinReplicateNo()
							|| aReplicateNo > theFilterResultsParam.getMaxReplicateNo()) {
						continue;
					}
				}
				if (theFilterResultsParam.isRetentionTime()) {
					// The retention time is parsed with Double.parseDouble here, while the
					// galmetia views use Utility.getDoubleFromString. A non-numeric retention time
					// throws, the outer catch prints it, and the method returns the rows built so
					// far.
					double aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime());
					if (!(aRetentionTime >= theFilterResultsParam.getMinRetentionTime())
							|| !(aRetentionTime <= theFilterResultsParam.getMaxRetentionTime())) {
						continue;
					}
				}
				if (theFilterResultsParam.isCharge()) {
					// The charge is stored as text and parsed to an int for the comparison. The
					// charge cell added later holds the original text.
					int aChargeState = Integer.parseInt(aSearchParam.getSelectedChargedItem());
					if (aChargeState < theFilterResultsParam.getMinCharge()
							|| aChargeState > theFilterResultsParam.getMaxCharge()) {
						continue;
					}
				}
				if (theFilterResultsParam.isPrecursorMBYZ()) {
					// The negated comparisons make a NaN precursor m/z fail the range, so that
					// scan is dropped.
					double aMByZ = aSearchParam.getParentIon();
					if (!(aMByZ >= theFilterResultsParam.getMinPrecursorMBYZ())
							|| !(aMByZ <= theFilterResultsParam.getMaxPrecursorMBYZ())) {
						continue;
					}
				}
				
				// From here the visible cells follow this order: file name, scan number, retention
				// time, precursor m/z, charge, adduct, galmetia ID, proximity score, then the
				// reporter ion intensities.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isFileName()) {
					aRowVector.add(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
							.getParentName(aProfileNo));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isScanNo()) {
					aRowVector.add(aScanNo);
				}
				// A missing default parameter object gives an empty cell in place of a retention
				// time.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRetentionTime()) {
					if (aDefaultParameter != null) {
						aRowVector.add(aDefaultParameter.getRetentionTime());
					} else {
						aRowVector.add("");
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isPrecursorMBYZ()) {
					aRowVector.add(aSearchParam.getParentIon());
				}
				// Adduct type 10 takes both the charge and the adduct text from the user-defined
				// combination. Every other type uses the selected charge and the adduct string
				// from Utility.
				if (aSearchParam.getAdductType() != 10) {
					if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {
						aRowVector.add(aSearchParam.getSelectedChargedItem());
					}
					if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
						// Type 5 always gets a minus sign. For the other types the sign depends on
						// the ion mode: plus only when the mode is 2, minus otherwise.
						if (aSearchParam.getAdductType() == 5) {
							aRowVector.add("[M - "
									+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
									+ "]");
						} else {
							if (aSearchParam.getSelectedIonMode() == 2) {
								aRowVector.add("[M + "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]");
							} else {
								aRowVector.add("[M - "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]");
							}
						}
					}
				} else {
					// For the user-defined combination, the charge comes from its own getter and
					// becomes text through string concatenation.
					if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {
						aRowVector.add(aSearchParam.getUserDefAdductCombinationChargeState() + "");
					}
					if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
						aRowVector.add("[M + "
								+ aSearchParam.getUserDefAdductCombinationData().toString() + "]");
					}
				}

				// The galmetia ID cell shows the same string that the ID filter compared against.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isIdentifiedGlycans()) {
					aRowVector.add(aGalmetiaID);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isProximityScore()) {
					aRowVector.add(aProximityScore);
				}

				// The intensity cells come from the INTENSITIES_MAP object of this scan row, in
				// the map's own key order, one cell per key. The number of cells therefore follows
				// that map's size.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isExtractedReporterIonIntensities()) {
					Map aRIMap = (Map) aResultSet.getObject("INTENSITIES_MAP");
					Iterator iterator = aRIMap.keySet().iterator();
					while (iterator.hasNext()) {
						Double aRIValue = (Double) iterator.next();
						aRowVector.add(aRIMap.get(aRIValue));
					}
				}

				// These two trailing cells are added whatever the column flags, so they are always
				// the last two cells of a scan row.
				aRowVector.add(aProfileGalmetiaID);
				aRowVector.add(aProfileNo);

				aDataVector.add(aRowVector);
			}
			aResultSet.close();
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return aDataVector;
	}

	/**
	 * 
	 * gets data vector represent for Galmetia View of Galmetia Quantitation module
	 * data after filtering
	 * 
	 * @param theTMTExpId
	 * @param theExpId
	 * @param theReplicateId
	 * @param theGalmetiaQuantitationGalmetiaViewColumnsParam
	 * @param theType
	 * @param theFilterResultsParam
	 * @return
	 */
	public Vector getGalmetiaViewDataVector(int theTMTExpId, int theExpId, int theReplicateId,
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType,
			GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam) {
		// Builds one galmetia view row for each galmetia number found in a replicate.
		// Profile-level data for each galmetia is averaged and the averages are filtered. Then one
		// non-normalised query per reporter ion fills the intensity, ratio and log2 columns of the
		// family chosen by theType. The elapsed time is printed with Debug.println at the end.
		long aStartTime = System.currentTimeMillis();
		Vector aDataVector = new Vector();
		try {
			// Each identified galmetia number maps to the list of profiles it was found in. One
			// output row is made per galmetia number.
			Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId, theExpId,
					theReplicateId);
			// The keys of this map are the reporter ions. For each ion, one query is run per
			// galmetia, so the query count is glycans times ions.
			Map aRIMap = getReporterIonIntensityMap(theTMTExpId);

			// Only the keys of the reporter ion map are used. Each key becomes one column in each
			// selected block.
			Set aKeySet = aRIMap.keySet();

			// Iteration follows the TreeMap's ascending galmetia numbers, which fixes the row
			// order.
			Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
			while (aIt.hasNext()) {
				Vector aRowVector = new Vector();

				int aGalmetiaNo = (Integer) aIt.next();

				// Running sums across the profiles of this galmetia. They become averages after
				// the profile loop.
				double aAvgRetentionTime = 0.0d;
				double aAvgMZ = 0.0d;
				int aAvgRank = 0;
				double aAvgScore = 0.0d;
				double aGMass = 0.0d;
				List aProfilesAssociatedWithGlyNo = (List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
				String aGalmetiaID = "";
				String aAdduct = "";
				String aChargeState = "";
				String aComposition = "";
				// The -1 values reach the trailing cells when the galmetia has no profiles,
				// because they are only overwritten inside the profile loop.
				int aProfileGalmetiaID = -1;
				int aProfileNo = -1;
				int aIonMode = -1;

				// A LinkedHashSet drops repeated adduct and charge strings while keeping the order
				// in which they were first seen. Charges 2, 2 and 3 over three profiles end up as
				// 2 and 3.
				Set aAdductSet = new LinkedHashSet();
				Set aChargeStateSet = new LinkedHashSet();

				// Profiles are visited in the order in which the scan query returned them.
				Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
				while (aProfileIt.hasNext()) {
					aProfileNo = (Integer) aProfileIt.next();

					int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
							.getResultParamType(aProfileNo);
					StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(
							aProfileNo, aSearchType);
					aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo,
							aGalmetiaNo);
					GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);

					// getGalmetiaInfoForTMT runs for every profile, but the ID, composition and
					// mass are taken only while aGalmetiaID is still empty.
					if (aGalmetiaID.isEmpty()) {
						aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
						aComposition = aGalmetiaInfo.getComposition();
						aGMass = aGalmetiaInfo.getMass();
					}
					DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager()
							.getProfileModule()).getDefaultParameters(aProfileNo);
					Double aProximityScore = aGalmetiaInfo.getP_Score();
					int aRank = aGalmetiaInfo.getScore();

					// The retention time is text in the default parameters and is converted with
					// Utility.getDoubleFromString before it is summed.
					aAvgRetentionTime += Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
					aAvgMZ += aSearchParam.getParentIon();
					aAvgScore += aProximityScore;
					aAvgRank += aRank;
					// The ion mode is overwritten for each profile. Only the current profile's
					// value affects that profile's adduct sign.
					aIonMode = aSearchParam.getSelectedIonMode();

					if (aSearchParam.getAdductType() != 10) {
						if (aSearchParam.getAdductType() == 5) {
							aAdduct = "[M - "
									+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
									+ "]";
						} else {
							if (aIonMode == 2) {
								aAdduct = "[M + "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]";
							} else {
								aAdduct = "[M - "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]";
							}
						}
						aChargeState = aSearchParam.getSelectedChargedItem();
					} else {
						aAdduct = "[M + "
								+ aSearchParam.getUserDefAdductCombinationData().toString() + "]";
						aChargeState = aSearchParam.getUserDefAdductCombinationChargeState() + "";
					}

					aAdductSet.add(aAdduct);
					aChargeStateSet.add(aChargeState);
				}
				// The adduct set is copied into a list, which Utility.getListAsString turns into
				// one string.
				List aAdductList = new ArrayList(aAdductSet);
				String aFinalAdduct = Utility.getListAsString(aAdductList);
				String aFinalChargeState = Utility.getListAsString(new ArrayList(aChargeStateSet));
				// The galmetia-spectrum count is the number of profiles. Averages are taken only
				// when it is above zero; otherwise the sums stay 0 and the filters are skipped.
				int aGSC = aProfilesAssociatedWithGlyNo.size();
				if (aGSC > 0) {
					aAvgRetentionTime = aAvgRetentionTime / aGSC;
					aAvgMZ = aAvgMZ / aGSC;
					aAvgScore = aAvgScore / aGSC;
					// The rank is an int, so this is integer division: ranks 1 and 2 average to 3
					// / 2 = 1, and that truncated value is both filtered and shown.
					aAvgRank = aAvgRank / aGSC;

					// A null filter parameter keeps every galmetia.
					if (theFilterResultsParam != null) {
						if (theFilterResultsParam.isAvgRetentionTime()) {
							if (!(aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime())
									|| !(aAvgRetentionTime <= theFilterResultsParam.getMaxAvgRetentionTime())) {
								continue;
							}
						}
						// The rank bounds are compared directly as ints, inclusive at both ends.
						if (theFilterResultsParam.isAvgGalmetiaRank()) {
							if (aAvgRank < theFilterResultsParam.getMinAvgGalmetiaRank()
									|| aAvgRank > theFilterResultsParam.getMaxAvgGalmetiaRank()) {
								continue;
							}
						}
						if (theFilterResultsParam.isAvgProximityScore()) {
							if (!(aAvgScore >= theFilterResultsParam.getMinAvgProximityScore())
									|| !(aAvgScore <= theFilterResultsParam.getMaxAvgProximityScore())) {
								continue;
							}
						}
						if (theFilterResultsParam.isAvgPrecusorMBYZ()) {
							if (!(aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ())
									|| !(aAvgMZ <= theFilterResultsParam.getMaxAvgPrecusorMBYZ())) {
								continue;
							}
						}
					}
				}

				// Visible cells follow this order: galmetia ID, average retention time, m/z,
				// adducts, charges, composition, mass, GSC, average rank, average score, then the
				// reporter ion blocks.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
					aRowVector.add(aGalmetiaID);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgRetentionTime)));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgMZ)));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
					aRowVector.add(aFinalAdduct);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {
					aRowVector.add(aFinalChargeState);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {
					aRowVector.add(aComposition);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
					aRowVector.add(aGMass);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
					aRowVector.add(aGSC);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()) {
					aRowVector.add(aAvgRank);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) {
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgScore)));
				}

				// The three TreeMaps are keyed by reporter ion, so each block lists the ions in
				// ascending order, whatever order aKeySet returned.
				Map aRowVector_Total_Map = new TreeMap();
				Map aRowVector_Ratio_Map = new TreeMap();
				Map aRowVector_Log2_Map = new TreeMap();

				Iterator aIterator = aKeySet.iterator();
				while (aIterator.hasNext()) {
					Double aRIValue = (Double) aIterator.next();

					// The query text is fetched again for every ion, even though the key never
					// changes.
					String aQuery = PAppDataBase.getQueryManager().getQuery(
							itsNonNormalisedIntensitiesSection, "GET_NON_NORMALIZE_DATA");
					HashMap aMap = new HashMap();
					// The placeholder values here are boxed numbers, not the strings that the scan
					// view builds. The query manager receives them as Objects.
					aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId);
					aMap.put("#EXPERIMENT_ID#", theExpId);
					aMap.put("#REPLICATE_ID#", theReplicateId);
					aMap.put("#REPORTER_ION#", aRIValue);
					aMap.put("#GALMETIA_NO#", aGalmetiaNo);
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
					ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

					// Each ion starts at 0.0. That value is kept when the query returns no row or
					// when the matching column flag is off, so every ion always gets an entry in
					// all three maps.
					Double aRowVector_Total = new Double(0.0);
					Double aRowVector_Ratio = new Double(0.0);
					Double aRowVector_Log2 = new Double(0.0);

					// theType 1, 2 and 3 read the sum, average and median column families. Any
					// other value reads nothing and leaves the zeros. If several rows come back,
					// the last one wins.
					while (aRSet.next()) {
						if (theType == 1) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam
									.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet.getDouble("SUM_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet.getDouble("SUM_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet.getDouble("SUM_LOG2_INTENSITY");
							}
						}

						if (theType == 2) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam
									.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet.getDouble("AVERAGE_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet.getDouble("AVERAGE_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet.getDouble("AVERAGE_LOG2_INTENSITY");
							}
						}

						if (theType == 3) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam
									.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet.getDouble("MEDIAN_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet.getDouble("MEDIAN_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet.getDouble("MEDIAN_LOG2_INTENSITY");
							}
						}
					}
					aRSet.close();

					// Every ion gets all three entries even when only one family is shown. The
					// maps for unselected blocks are simply never appended.
					aRowVector_Total_Map.put(aRIValue, aRowVector_Total);
					aRowVector_Ratio_Map.put(aRIValue, aRowVector_Ratio);
					aRowVector_Log2_Map.put(aRIValue, aRowVector_Log2);

				}

				// The blocks are appended in the order totals, ratios, log2 values, each only when
				// its flag is set. The width of the row therefore depends on the flags times the
				// number of ions.
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
					Iterator aIterator1 = aRowVector_Total_Map.keySet().iterator();
					while (aIterator1.hasNext()) {
						Double aRIValue = (Double) aIterator1.next();
						aRowVector.add(aRowVector_Total_Map.get(aRIValue));
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
					Iterator aIterator1 = aRowVector_Ratio_Map.keySet().iterator();
					while (aIterator1.hasNext()) {
						Double aRIValue = (Double) aIterator1.next();
						aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
					Iterator aIterator1 = aRowVector_Log2_Map.keySet().iterator();
					while (aIterator1.hasNext()) {
						Double aRIValue = (Double) aIterator1.next();
						aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
					}
				}
				// The hidden trailing columns are the galmetia ID, an empty placeholder, the
				// experiment ID, the replicate ID, the profile galmetia ID and the profile number.
				// Callers rely on this order.
				aRowVector.add(aGalmetiaID);
				aRowVector.add("");
				aRowVector.add(theExpId);
				aRowVector.add(theReplicateId);
				aRowVector.add(aProfileGalmetiaID);
				aRowVector.add(aProfileNo);
				aDataVector.add(aRowVector);
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		// The timing covers the whole build, including the per-ion queries, and is printed in
		// seconds.
		long aEndTime = System.currentTimeMillis();
		Debug.println("Time Taken for fetching Vector in Replicate Sec. "
				+ ((aEndTime - aStartTime) / 1000.0f));
		return aDataVector;
	}




	public Vector getScanViewDataVector(int theTMTExpId, int theExpId,
			GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationScanViewColumnsParam,
			GalmetiaQuantitationScanViewFilterResultsParam theFilterResultsParam)
	{
		Vector aDataVector = new Vector();

		// Collects the replicate profiles under theExpId and concatenates each replicate's scan
		// rows, in the order getChildProfileNoList returns them.
		List aReplicateProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getChildProfileNoList(theExpId);
		
		for (Iterator aIt2 = aReplicateProfileNoList.iterator(); aIt2.hasNext();)
		{
			int aReplicateID = ((Integer) aIt2.next()).intValue();

			// Each replicate call runs its own queries and filters with the same parameters. An
			// empty child list gives an empty vector.
			aDataVector.addAll(getScanViewDataVector(theTMTExpId, theExpId,
					aReplicateID, theGalmetiaQuantitationScanViewColumnsParam,
					theFilterResultsParam));
		}
		return aDataVector;
	}

	public Vector getScanViewDataVector(
			int theTMTExpId,
			GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationScanViewColumnsParam,
			GalmetiaQuantitationScanViewFilterResultsParam theFilterResultsParam)

	{
		Vector aDataVector = new Vector();

		// Walks two levels of children, experiments under the TMT node and replicates under each
		// experiment, and appends the replicate-level scan rows.
		List aExpProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getChildProfileNoList(theTMTExpId);

		for (Iterator aIterator = aExpProfileNoList.iterator(); aIterator.hasNext();)
		{
			int aExpProfileNo = ((Integer) aIterator.next()).intValue();
			// Each experiment's children are fetched separately, so rows are grouped by experiment
			// first and by replicate within it.
			List aReplicateProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
					.getChildProfileNoList(aExpProfileNo);

			for (Iterator aIt2 = aReplicateProfileNoList.iterator(); aIt2.hasNext();)
			{
				int aReplicateProfileNo = ((Integer) aIt2.next()).intValue();

				// theTMTExpId is passed down unchanged while the experiment and replicate vary, so
				// every row belongs to the one TMT experiment.
				aDataVector.addAll(getScanViewDataVector(theTMTExpId,
						aExpProfileNo, aReplicateProfileNo,
						theGalmetiaQuantitationScanViewColumnsParam,
						theFilterResultsParam));
			}
		}
		return aDataVector;
	}
	
	
	/**
	 * Getting the all reporter ion intensities
	 * @param theTMTExpId
	 */
	public Map getReporterIonIntensityMap(int theTMTExpId)
	{
		// Returns the map stored in the first row of GET_REPORTER_ION_INTENSITIES_QRY. Callers use
		// only its key set, as the list of reporter ions that become intensity columns.
		Map aRawIntensitiesMap = new TreeMap();
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_REPORTER_ION_INTENSITIES_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId);

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Only the first row is read, whereas the per-scan readers keep the last row. With no
			// row, the empty TreeMap is returned and the views get no intensity columns.
			if (aRSet.next())
				aRawIntensitiesMap = (Map) aRSet.getObject(1);

			aRSet.close();
		} catch (Exception theException)
		{
			theException.printStackTrace();
		}
		return aRawIntensitiesMap;
	}
	
	
	/**
	 * Getting sum_avg_median_intensities
	 * 
	 * @param theExperimentNo
	 * @param theReporterIon
	 * @param theCol
	 */
	public double getSummed_SumAvgMedianStdDevIntensities(int theExperimentNo,
			double theReporterIon, int theCol)
	{
		// Returns the value at column theCol of the last row of the grouped query for one
		// experiment and reporter ion. It returns 0 when no row comes back or the query fails.
		double aIntensity=0;
		try{
		
		// The grouped query comes from the non-normalised section, and only #EXPERIMENT_ID# and
		// #REPORTER_ION# are filled.
		String aQuery = PAppDataBase.getQueryManager().getQuery( itsNonNormalisedIntensitiesSection,"GET_SUM_AVG_MEDIAN_STD_DEV_INTENSITY_GROUPBY_REPORTERION");
		
		HashMap aMap = new HashMap();
		aMap.put("#EXPERIMENT_ID#", theExperimentNo+"");
		aMap.put("#REPORTER_ION#",theReporterIon+"");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		// The final query text is printed to standard output on every call.
		System.out.println(aQuery);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery); 
		while(aResultSet.next())
		{
			aIntensity = aResultSet.getDouble(theCol);
		}
		aResultSet.close();
	}catch(Exception theException)
	{
		theException.printStackTrace();
	}
		return aIntensity;
	}
	
	/**
	 * Getting identified galmetia nos to profileno
	 * @param theTMTExpId
	 * @param theExpId
	 * @param theReplicateId
	 */
	 public Map getIdentifiedGalmetiaIDProfileNoMap(int theTMTExpId,int theExpId,int theReplicateId)
	 {
		 // A TreeMap is used so that galmetia numbers come out in ascending order, which sets the
		 // row order of the replicate-level galmetia views.
		 Map aIdentifiedGalmetiaIDProfileNoMap = new TreeMap();
		 try
		 {
		 
		 // This is the same scan detail query as the replicate scan view uses, so both views work
		 // from the same scan rows.
		 String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SCAN_DETAILS_QRY");
		 HashMap aMap = new HashMap();
		 aMap.put("#EXPERIMENT_PROFILENO#",theTMTExpId+"");
		 aMap.put("#EXPERIMENT_ID#", theExpId+"");
		 aMap.put("#REPLICATE_ID#", theReplicateId+"");
		 aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		 
		 ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		 
		 while(aResultSet.next())
		 {
			 int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
			 // Scan profile numbers are grouped under their galmetia number in result order. A
			 // galmetia seen again in a later row appends to its existing list.
			 if(aIdentifiedGalmetiaIDProfileNoMap.keySet().contains(aGalmetiaNo))
			 {
				List aTempList = (List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
				aTempList.add(aResultSet.getInt("SCAN_PROFILENO"));
			 }else
			 {
				 List aList = new ArrayList();
				 aList.add(aResultSet.getInt("SCAN_PROFILENO"));
				 aIdentifiedGalmetiaIDProfileNoMap.put(aGalmetiaNo,aList);
			 }
		 }
		 aResultSet.close();
		 
		 
		 }
		 catch(Exception theEx)
		 {
			 theEx.printStackTrace();
		 }
		// After a query failure, the map holds whatever groups were built before the exception.
		return aIdentifiedGalmetiaIDProfileNoMap;	 
	 }
	 
	 /**
	  * Getting Galmetia Count in the given Replicate 
	  * @param theReplicateNo
	  */
	 public int getDistinctGalmetiaCountInReplicate(int theReplicateNo)
	 {
		 // Returns the first column of the last row of GET_DISTINCT_GALMETIA_COUNT, or 0 when the
		 // query returns nothing or fails.
		 int aDistinctGalmetiaCount=0;

		 try
		 {
			 // Only #REPLICATE_ID# is filled; the counting itself is done by the query.
			 String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_DISTINCT_GALMETIA_COUNT");
			 HashMap aMap = new HashMap();
			 aMap.put("#REPLICATE_ID#", theReplicateNo+"");
			 aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			 ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery); 
			 while(aResultSet.next())
			 {
				 aDistinctGalmetiaCount = aResultSet.getInt(1);
			 }
			 aResultSet.close();
		 }catch(Exception theException)
		 {
			 theException.printStackTrace();
		 }
			return aDistinctGalmetiaCount;
	 }
	 
	 /**
	  * Computes sum, average, median and std dev per galmetia and reporter ion for one replicate,
	  * normalises each galmetia's values by the maximum summed value across reporter ions, and
	  * writes one row for each galmetia and ion. Only the keys of theRI_RawIntensityMap are used,
	  * and they must be Double.
	  */
	 public void addMaximumIntensity_NormalizedIntensities(int theTMTProfileNo,int theExperimentProfileNo,
				int theReplicateProfileNo,Map theRI_RawIntensityMap,List theGalmetiaNoList,
				double theControlIon) 
		{
			
			//Map of <gycanno,Map<ReporterIon,Intensity>>
			Map aSumIntensityMap1perGalmetia = new TreeMap();
			// The maps named 1perGalmetia hold each galmetia's own values. The maps named
			// perGalmetia hold the cross-galmetia totals used as the normalising scale.
			Map aAverageIntensityMap1perGalmetia = new TreeMap();
			Map aMedianIntensityMap1perGalmetia = new TreeMap();
			Map aStdDevIntensityMap1perGalmetia = new TreeMap();
			// These outer maps are keyed by galmetia number and hold one inner TreeMap per
			// galmetia, keyed by reporter ion.
			Map aSumIntensityMapperGalmetia = new TreeMap();
			Map aAverageIntensityMapperGalmetia = new TreeMap();
			Map aMedianIntensityMapperGalmetia = new TreeMap();
			Map aStdDevIntensityMapperGalmetia = new TreeMap();
			
			// Four stored statistics are read back for each galmetia and ion, so the aggregated
			// rows of every listed galmetia must already exist.
			for(int i=0;i<theGalmetiaNoList.size();i++)
			{
				Map aSumIntensityMap1 = new TreeMap();
				Map aAverageIntensityMap1 = new TreeMap();
				Map aMedianIntensityMap1 = new TreeMap();
				Map aStdDevIntensityMap1 = new TreeMap();
				int aGalmetiaNo = (Integer) theGalmetiaNoList.get(i);
				Iterator aKeyItr = theRI_RawIntensityMap.keySet().iterator();
				while(aKeyItr.hasNext())
				{
					double aRI = (Double)aKeyItr.next();
					// The column index 1 to 4 picks sum, average, median or std dev from the same
					// query. That makes four database round trips for each galmetia and ion.
					double aSumIntensity = getSumAvgMedianStdDevIntensity(theReplicateProfileNo,aRI,1,aGalmetiaNo);
					double aAverageIntensity = getSumAvgMedianStdDevIntensity(theReplicateProfileNo,aRI,2,aGalmetiaNo);
					double aMedianIntensity = getSumAvgMedianStdDevIntensity(theReplicateProfileNo,aRI,3,aGalmetiaNo);
					double aStdDevIntensity = getSumAvgMedianStdDevIntensity(theReplicateProfileNo,aRI,4,aGalmetiaNo);
					
					aSumIntensityMap1.put(aRI, aSumIntensity);
					aAverageIntensityMap1.put(aRI,aAverageIntensity);
					aMedianIntensityMap1.put(aRI,aMedianIntensity);
					aStdDevIntensityMap1.put(aRI,aStdDevIntensity);
				}
				aSumIntensityMap1perGalmetia.put(aGalmetiaNo,aSumIntensityMap1);
				aAverageIntensityMap1perGalmetia.put(aGalmetiaNo,aAverageIntensityMap1);
				aMedianIntensityMap1perGalmetia.put(aGalmetiaNo,aMedianIntensityMap1);
				aStdDevIntensityMap1perGalmetia.put(aGalmetiaNo,aStdDevIntensityMap1);
			}
			
			// An empty galmetia list skips this block and every loop below, so nothing is queried
			// or written.
			int aGalmetiaCount = theGalmetiaNoList.size();
			//summed_intensity_sum_avg_median
			if(aGalmetiaCount>=1)
			{
				// The totals are rebuilt for each galmetia, though they come out identical each
				// time. Each galmetia gets its own map objects holding the same numbers.
				for(int j=0;j<theGalmetiaNoList.size();j++)
				{
					int aGalmetiaNo =(Integer) theGalmetiaNoList.get(j);
					Map aSumIntensityMap = new TreeMap();
					Map aAverageIntensityMap = new TreeMap();
					Map aMedianIntensityMap = new TreeMap();
					Map aStdDevIntensityMap = new TreeMap();
					
					// Only the first galmetia's reporter ions are iterated. The loop assumes every
					// galmetia was filled with the same ion keys, which holds because each
					// per-galmetia map was built from theRI_RawIntensityMap's key set.
					Map aTempSumIntensityMap1 = (Map) aSumIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(0));
					Iterator aKeySetItr = aTempSumIntensityMap1.keySet().iterator();
					while(aKeySetItr.hasNext())
					{
						double aSummed_SumIntensity=0;
						double aSummed_AverageIntensity=0;
						double aSummed_MedianIntensity=0;
						double aSummed_StdDevIntensity=0;
						double aRI = (Double)aKeySetItr.next();
						// Every galmetia gets the same totals: for each reporter ion, the sum across
						// all glycans in the list. Example: two glycans with sums 10 and 30 at one
						// ion both get 40 for that ion.
						for(int i=0;i<theGalmetiaNoList.size();i++)
						{
							Map aSumIntensityMap1 = (Map) aSumIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
							Map aAverageIntensityMap1 = (Map) aAverageIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
							Map aMedianIntensityMap1 = (Map) aMedianIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
							Map aStdDevIntensityMap1 = (Map) aStdDevIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
							
							// Unboxing a missing value throws NullPointerException. Every galmetia
							// in the list must have an entry for each ion taken from the first
							// galmetia's map.
							aSummed_SumIntensity+=(Double)aSumIntensityMap1.get(aRI);
							aSummed_AverageIntensity+=(Double)aAverageIntensityMap1.get(aRI);
							aSummed_MedianIntensity+=(Double)aMedianIntensityMap1.get(aRI);
							aSummed_StdDevIntensity+=(Double)aStdDevIntensityMap1.get(aRI);
						}
						// Example: three glycans with sums 5, 10 and 25 at one ion store 40 for
						// that ion in every galmetia's total map.
						aSumIntensityMap.put(aRI,aSummed_SumIntensity);
						aAverageIntensityMap.put(aRI,aSummed_AverageIntensity);
						aMedianIntensityMap.put(aRI,aSummed_MedianIntensity);
						aStdDevIntensityMap.put(aRI,aSummed_StdDevIntensity);
					}
					aSumIntensityMapperGalmetia.put(aGalmetiaNo,aSumIntensityMap);
					aAverageIntensityMapperGalmetia.put(aGalmetiaNo,aAverageIntensityMap);
					aMedianIntensityMapperGalmetia.put(aGalmetiaNo,aMedianIntensityMap);
					aStdDevIntensityMapperGalmetia.put(aGalmetiaNo,aStdDevIntensityMap);
				}
			}
			
			//for each galmetia
			for(int i=0;i<theGalmetiaNoList.size();i++)
			{
				// For each galmetia, each ion's own value is multiplied by the maximum total
				// divided by that ion's total. Totals of 40 and 80 at two ions give factors 2 and
				// 1, so a galmetia sum of 10 at the first ion becomes 20.
				int aGalmetiaNo = (Integer) theGalmetiaNoList.get(i);
				Map aSumIntensityMap1 = (Map) aSumIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aAverageIntensityMap1 = (Map) aAverageIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aMedianIntensityMap1 = (Map) aMedianIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aStdDevIntensityMap1 = (Map) aStdDevIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
				
				// The totals map is read only for the maximum and the per-ion factors. It is never
				// changed.
				Map aSumIntensityMap = (Map) aSumIntensityMapperGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aAverageIntensityMap = (Map) aAverageIntensityMapperGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aMedianIntensityMap = (Map) aMedianIntensityMapperGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aStdDevIntensityMap = (Map) aStdDevIntensityMapperGalmetia.get((Integer)theGalmetiaNoList.get(i));
				
				// Collections.max throws NoSuchElementException on an empty collection. A galmetia
				// whose map has no reporter ions therefore fails here, and nothing is caught at
				// this point.
				double aMaxOfSum = (Double)Collections.max(aSumIntensityMap.values());
				// Each statistic has its own maximum, so the average, median and standard
				// deviation are scaled independently of the sum.
				double aMaxOfAvg = (Double)Collections.max(aAverageIntensityMap.values());
				double aMaxOfMedian = (Double)Collections.max(aMedianIntensityMap.values());
				double aMaxOfStdDev = (Double)Collections.max(aStdDevIntensityMap.values());
				
				//for each reporter ion of a galmetia
				Iterator aKeySetItr = aSumIntensityMap.keySet().iterator();
				while(aKeySetItr.hasNext())
				{
					double aRI = (Double)aKeySetItr.next();
					// The ion with the largest total gets factor 1, and every other ion is raised
					// in proportion. After scaling, the glycans' values at each ion add up to the
					// same maximum total.
					double aNormalizeFactorForSum = aMaxOfSum/(Double) aSumIntensityMap.get(aRI);
					double aNormalizeFactorForAvg = aMaxOfAvg/(Double) aAverageIntensityMap.get(aRI);
					double aNormalizeFactorForMedian = aMaxOfMedian/(Double) aMedianIntensityMap.get(aRI);
					double aNormalizeFactorForStdDev = aMaxOfStdDev/(Double) aStdDevIntensityMap.get(aRI);
					
					// The scaled values overwrite the entries of the galmetia's own maps, so the
					// unscaled values are gone after this loop.
					double aSumNormalizeIntensity = (Double)aSumIntensityMap1.get(aRI)*aNormalizeFactorForSum;
					double aAverageNormalizeIntensity = (Double)aAverageIntensityMap1.get(aRI)*aNormalizeFactorForAvg;
					double aMedianNormalizeIntensity = (Double)aMedianIntensityMap1.get(aRI)*aNormalizeFactorForMedian;
					double aStdDevNormalizeIntensity = (Double)aStdDevIntensityMap1.get(aRI)*aNormalizeFactorForStdDev;
					
					//reset values
					aSumIntensityMap1.put(aRI,aSumNormalizeIntensity);
					aAverageIntensityMap1.put(aRI,aAverageNormalizeIntensity);
					aMedianIntensityMap1.put(aRI,aMedianNormalizeIntensity);
					aStdDevIntensityMap1.put(aRI,aStdDevNormalizeIntensity);
				}
				// These puts store the same map objects that were just read and changed in place,
				// so the outer maps keep the same content.
				aSumIntensityMap1perGalmetia.put(aGalmetiaNo,aSumIntensityMap1);
				aAverageIntensityMap1perGalmetia.put(aGalmetiaNo,aAverageIntensityMap1);
				aMedianIntensityMap1perGalmetia.put(aGalmetiaNo,aMedianIntensityMap1);
				aStdDevIntensityMap1perGalmetia.put(aGalmetiaNo,aStdDevIntensityMap1);
			}
			
		try
		{
		// Writes into the normalised section with the same ADD_PROPS_QRY key and positional layout
		// as the mean-across-ions writer. The flag is 1 here and 2 in that writer.
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,"ADD_PROPS_QRY");
		//for each galmetia
		for(int i = 0;i<theGalmetiaNoList.size();i++)
		{
			int aGalmetiaNo = (Integer) theGalmetiaNoList.get(i);
			Map aSumIntensityMap1 = (Map) aSumIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
			Map aAverageIntensityMap1 = (Map) aAverageIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
			Map aMedianIntensityMap1 = (Map) aMedianIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
			Map aStdDevIntensityMap1 = (Map) aStdDevIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
			
			// Ion order follows the average map's keys, which match the other three maps because
			// all four were filled from the same key set.
			Iterator aAvgKeyItr = aAverageIntensityMap1.keySet().iterator();
			//for each reporter ion of the galmetia
			while(aAvgKeyItr.hasNext())
			{
				// A new statement is prepared and closed for each reporter ion. Parameter order
				// must match the columns of ADD_PROPS_QRY: profile numbers, ion, sum, ratio, log2,
				// then the same for average and median, then std dev, the flag and the galmetia
				// number.
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

				int aCount = 1;
				aPStmt.setInt(aCount++,theTMTProfileNo);
				aPStmt.setInt(aCount++,theExperimentProfileNo);
				aPStmt.setInt(aCount++, theReplicateProfileNo);
				
				// The values are rounded to nine-digit form first, and the ratios below are taken
				// from the rounded figures.
				double aRI = (Double)aAvgKeyItr.next();
				double aSum = Utility.getNineDigitDecimalFormattedValue((Double)aSumIntensityMap1.get(aRI));
				double aAverage = Utility.getNineDigitDecimalFormattedValue((Double)aAverageIntensityMap1.get(aRI));
				double aMedian = Utility.getNineDigitDecimalFormattedValue((Double)aMedianIntensityMap1.get(aRI));
				double aStdDev = Utility.getNineDigitDecimalFormattedValue((Double)aStdDevIntensityMap1.get(aRI));
				
				
				// The control ion must be a key in the per-galmetia maps, or unboxing throws
				// NullPointerException. It is read again for every reporter ion even though it is
				// the same for the whole galmetia.
				double aControlSum = Utility.getNineDigitDecimalFormattedValue((Double)aSumIntensityMap1.get(theControlIon));
				double aControlAverage = Utility.getNineDigitDecimalFormattedValue((Double)aAverageIntensityMap1.get(theControlIon));
				double aControlMedian = Utility.getNineDigitDecimalFormattedValue((Double)aMedianIntensityMap1.get(theControlIon));
				
				aPStmt.setDouble(aCount++, aRI);
				aPStmt.setDouble(aCount++,aSum);
				
				// The control ion's own row gets ratio 1 and log2 0, because its value is divided
				// by itself.
				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue((aSum/aControlSum)));
	
				double aLog2Sum = 0.0f;
				double aLog2Average = 0.0f;
				double aLog2Median = 0.0f;
				
				// A zero ratio gets -10 instead of negative infinity, the same floor value that
				// the other writers use.
				if ((aSum/aControlSum) == 0.0) 
				{
					aLog2Sum = -10.0;
				}
				else 
				{
					aLog2Sum = Math.log((aSum/aControlSum))	/ Math.log(2.0);
				}

				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue(aLog2Sum));
				aPStmt.setDouble(aCount++,aAverage);
				
				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue((aAverage/aControlAverage)));
				
				if ((aAverage/aControlAverage) == 0.0) 
				{
					aLog2Average = -10.0;
				}
				else 
				{
					aLog2Average = Math.log((aAverage/aControlAverage))	/ Math.log(2.0);
				}
				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue(aLog2Average));
				
				aPStmt.setDouble(aCount++,aMedian);
				
				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue((aMedian/aControlMedian)));
				
				if ((aMedian/aControlMedian) == 0.0) 
				{
					aLog2Median = -10.0;
				}
				else 
				{
					aLog2Median = Math.log((aMedian/aControlMedian))	/ Math.log(2.0);
				}
				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue(aLog2Median));
				
				// The standard deviation is stored scaled, but without a ratio or log2 column.
				aPStmt.setDouble(aCount++,aStdDev);
				
				//flag for maximum intensity of Normalised intensity
				aPStmt.setInt(aCount++,1);
				
				aPStmt.setInt(aCount++,aGalmetiaNo);
				
				// Each ion's insert is its own update call. An exception stops all remaining
				// inserts, including those of later glycans, while the rows already written stay
				// in place.
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}
		}
		
		
		}catch(Exception theException)
		{
			theException.printStackTrace();
		}
		
		}


	
	
	
	// galmetia view rows with the normalized reporter ion intensities of the given normalization type
	public Vector getGalmetiaViewNormalizeDataVector(int theTMTExpId,int theExpId, int theReplicateId, GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType, int theNormalizationType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam)
	{
		// Builds the replicate-level galmetia view from the normalised table instead of the
		// non-normalised one. The profile averaging, filtering and cell layout follow the same
		// steps as the replicate-level getGalmetiaViewDataVector.
		Vector aDataVector = new Vector();
		try{
				// Maps each identified galmetia number to the list of profile numbers it was found
				// in; this drives one row per galmetia.
				Map aIdentifiedGalmetiaIDProfileNoMap= getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId,theExpId,theReplicateId);
				// The reporter ions come from the TMT experiment's stored map, not from the
				// normalised rows, so every row has one entry per ion even where no normalised row
				// exists.
				Map aRIMap= getReporterIonIntensityMap(theTMTExpId);
				
				Set aKeySet=aRIMap.keySet();
				Iterator aIt=aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
			while(aIt.hasNext())
			{
				Vector aRowVector=new Vector();
				int aGalmetiaNo=(Integer)aIt.next();
				
				double aAvgRetentionTime = 0.0;
				double aAvgMZ = 0.0;
				int  aAvgRank = 0;
				double aAvgScore = 0.0;
				double aGMass = 0.0;
				// The profile list for this galmetia, in the row order of the replicate's scan
				// query.
				List aProfilesAssociatedWithGlyNo=(List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
				
				
				String aGalmetiaID="";
				String aAdduct = "";
				String aChargeState = "";
				String aComposition = "";
				int aProfileGalmetiaID = -1;
				int aProfileNo = -1;
				int aIonMode = -1;

				Set aAdductSet = new LinkedHashSet();
				Set aChargeStateSet = new LinkedHashSet();
				
				Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
				while (aProfileIt.hasNext()){
					aProfileNo=(Integer)aProfileIt.next();
					int aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
					StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo,aSearchType);

					aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo, aGalmetiaNo);
					GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);
					// Galmetia ID, composition and mass come from the first profile that gives a
					// non-empty ID; later profiles only add to the sums and the adduct and charge
					// sets.
					if(aGalmetiaID.isEmpty()){
						aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
						aComposition =aGalmetiaInfo.getComposition();
						aGMass =aGalmetiaInfo.getMass();
					}
					DefaultParameter aDefaultParameter=((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
					
					Double aProximityScore = aGalmetiaInfo.getP_Score();
					int    aRank           = aGalmetiaInfo.getScore();
					
					// Sums are divided by the profile count further down to give the per-galmetia
					// averages.
					aAvgRetentionTime = aAvgRetentionTime + Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
					aAvgMZ = aAvgMZ + aSearchParam.getParentIon();
					aAvgScore = aAvgScore + aProximityScore;
					aAvgRank = aAvgRank + aRank;
					
					
					// Only this profile's ion mode decides its adduct sign; the value left over
					// after the loop is not used.
					aIonMode = aSearchParam.getSelectedIonMode();
					if(aSearchParam.getAdductType()!=10)
					{ // standard adduct
						if(aSearchParam.getAdductType()==5)
							aAdduct= "[M - "+Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())+"]";
						else if(aIonMode==2)
							aAdduct= "[M + "+Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())+"]";
						else
							aAdduct= "[M - "+Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())+"]";

						aChargeState = aSearchParam.getSelectedChargedItem();
					}
					else
					{ // user-defined adduct combination
						aAdduct= "[M + "+aSearchParam.getUserDefAdductCombinationData().toString()+"]";
						aChargeState = new StringBuilder().append(aSearchParam.getUserDefAdductCombinationChargeState()).toString();
					}

					aAdductSet.add(aAdduct);
					aChargeStateSet.add(aChargeState);
				}

				// The adduct and charge sets become single strings through
				// Utility.getListAsString, in the order they were first seen.
				List aAdductList = new ArrayList(aAdductSet);
				String aFinalAdduct = Utility.getListAsString(aAdductList);
				
				List aChargeStateList = new ArrayList(aChargeStateSet);
				String aFinalChargeState = Utility.getListAsString(aChargeStateList);
				
				// aGSC is the number of profiles in which this galmetia was identified; the filters
				// run only when it is above zero, so a galmetia with no profiles is never filtered
				// out and shows zero averages.
				int aGSC= aProfilesAssociatedWithGlyNo.size();
				if(aGSC>0){
					aAvgRetentionTime= (aAvgRetentionTime/aGSC);
					aAvgMZ= (aAvgMZ/aGSC);
					aAvgScore = (aAvgScore/aGSC);
					// Integer division truncates the average rank: ranks 2, 3 and 3 give 8 / 3 =
					// 2.
					aAvgRank = aAvgRank/aGSC;

					// Each enabled filter uses an inclusive [min, max] range; failing any one
					// drops the galmetia's row, and a null filter parameter keeps every row.
					if(theFilterResultsParam != null){
						if(theFilterResultsParam.isAvgRetentionTime())
							if(!(aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime() && aAvgRetentionTime <= theFilterResultsParam.getMaxAvgRetentionTime()))
							continue;

						if(theFilterResultsParam.isAvgGalmetiaRank())
							if(!(aAvgRank >= theFilterResultsParam.getMinAvgGalmetiaRank() && aAvgRank <= theFilterResultsParam.getMaxAvgGalmetiaRank()))
							continue;

						if(theFilterResultsParam.isAvgProximityScore())
							if(!(aAvgScore >= theFilterResultsParam.getMinAvgProximityScore() && aAvgScore <= theFilterResultsParam.getMaxAvgProximityScore()))
							continue;

						if(theFilterResultsParam.isAvgPrecusorMBYZ())
							if(!(aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ() && aAvgMZ <= theFilterResultsParam.getMaxAvgPrecusorMBYZ()))
							continue;
					}
				}
				
//				add the row data based on the selected columns
				if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID())
					aRowVector.add(aGalmetiaID);
				if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT())
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgRetentionTime)));
	    		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ())
	    			aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgMZ)));
	    		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct())
	    			aRowVector.add(aFinalAdduct);
	    		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState())
	    			aRowVector.add(aFinalChargeState);
	    		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition())
	    			aRowVector.add(aComposition);
	    		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass())
	    			aRowVector.add(aGMass);
	    		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC())
	    			aRowVector.add(aGSC);
	    		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank())
	    			aRowVector.add(aAvgRank);
	    		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore())
	    			aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgScore)));
		    	
	    		
	    		// Three TreeMaps keyed by ion keep each column block sorted by reporter ion.
	    		Map aRowVector_Total_Map=new TreeMap();
		    	Map aRowVector_Ratio_Map=new TreeMap();
		    	Map aRowVector_Log2_Map=new TreeMap();
				Iterator aIterator = aKeySet.iterator();
	    		while (aIterator.hasNext()) {
					 Double aRIValue=(Double)aIterator.next();

					// One query runs per galmetia and reporter ion, so the cost grows with glycans
					// multiplied by reporter ions.
					String aQuery= PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,"GET_NORMALIZE_DATA");
					// A fresh placeholder map is built for each ion. Besides the keys used by the
					// non-normalised view, it carries #NORMALIZE_TYPE#.
					HashMap aMap= new HashMap();
					aMap.put("#EXPERIMENT_PROFILENO#",theTMTExpId);
					aMap.put("#EXPERIMENT_ID#",theExpId);
					aMap.put("#REPLICATE_ID#",theReplicateId);
					aMap.put("#REPORTER_ION#",aRIValue);
					// theNormalizationType is only substituted into the query text. Which stored
					// rows it selects is decided by GET_NORMALIZE_DATA.
					aMap.put("#NORMALIZE_TYPE#",theNormalizationType);
					aMap.put("#GALMETIA_NO#",aGalmetiaNo);
					aQuery= PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
					ResultSet aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);

					// The zero defaults survive when no row matches or a column is not selected,
					// so each ion gets exactly one entry in each map.
					Double aRowVector_Total=new Double(0);
			    	Double	aRowVector_Ratio=new Double(0);
			    	Double	aRowVector_Log2=new Double(0);

			    	while(aRSet.next()){
			    		 // Only the values 1, 2 and 3 read any column; any other theType leaves
			    		 // all three values at zero. If several rows come back, the last one wins.
			    		 if(theType==1){//1- Normalize- Sum _ 2- Normalize-Average _ 3-Normalize-Median
			    			 if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
			    				 aRowVector_Total=aRSet.getDouble("SUM_INTENSITY");
			    				if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
			    					aRowVector_Ratio=aRSet.getDouble("SUM_RATIO_INTENSITY");
			    				if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
			    					aRowVector_Log2=aRSet.getDouble("SUM_LOG2_INTENSITY");
			    		 }
			    		 if(theType==2){//1- Normalize- Sum _ 2- Normalize-Average _ 3-Normalize-Median
			    			 if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
			    				 aRowVector_Total=aRSet.getDouble("AVERAGE_INTENSITY");
			    				if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
			    					aRowVector_Ratio=aRSet.getDouble("AVERAGE_RATIO_INTENSITY");
			    				if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
			    					aRowVector_Log2=aRSet.getDouble("AVERAGE_LOG2_INTENSITY");
			    		 }
				    	 if(theType==3){//1- Normalize- Sum _ 2- Normalize-Average _ 3-Normalize-Median
				    			 if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
				    				 aRowVector_Total=aRSet.getDouble("MEDIAN_INTENSITY");
				    				if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
				    					aRowVector_Ratio=aRSet.getDouble("MEDIAN_RATIO_INTENSITY");
				    				if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
				    					aRowVector_Log2=aRSet.getDouble("MEDIAN_LOG2_INTENSITY");
				    		 }
			    	}
			    	aRSet.close();
			    	aRowVector_Total_Map.put(aRIValue,aRowVector_Total);
			    	aRowVector_Ratio_Map.put(aRIValue,aRowVector_Ratio);
			    	aRowVector_Log2_Map.put(aRIValue,aRowVector_Log2);
		    		}
	    		
		    	// The totals, ratios and log2 blocks are appended in that order, each only when it
		    	// is selected.
		    	if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()){
			    	Iterator aIterator1 = aRowVector_Total_Map.keySet().iterator();
			    		while (aIterator1.hasNext()) {
							 Double aRIValue=(Double)aIterator1.next();
							 aRowVector.add(aRowVector_Total_Map.get(aRIValue));
			    		}
		    	}
		    	if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()){
			    	Iterator aIterator1 = aRowVector_Ratio_Map.keySet().iterator();
			    		while (aIterator1.hasNext()) {
							 Double aRIValue=(Double)aIterator1.next();
							 aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
			    		}
		    	}
		    	if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()){
			    	Iterator aIterator1 = aRowVector_Log2_Map.keySet().iterator();
			    		while (aIterator1.hasNext()) {
							 Double aRIValue=(Double)aIterator1.next();
							 aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
			    		}
		    	}
				// Hidden trailing cells follow the visible columns: galmetia ID, an empty string,
				// experiment ID, replicate ID, then the profile galmetia ID and profile number of
				// the last profile visited (-1 for both when the galmetia has no profiles).
				aRowVector.add(aGalmetiaID);
	    		aRowVector.add("");
	    		aRowVector.add(theExpId);
	    		aRowVector.add(theReplicateId);
	    		aRowVector.add(aProfileGalmetiaID);
	    		aRowVector.add(aProfileNo);
	    		aDataVector.add(aRowVector);
				}
			// On success the vector is returned here. After an exception, the rows completed so
			// far are returned once the stack trace is printed.
			return aDataVector;
			}catch (Exception theException){
				theException.printStackTrace();
			}
			return aDataVector;
	}
	
	public void deleteGalmetiaQuantitationResults(int theGalmetiaQuantitationNodeNumber){
		// Deletes every stored result of one quantitation node from the per-scan, non-normalised
		// and normalised sections, in that order. One placeholder map serves all three
		// DELETE_EXP_NAME_QRY queries.
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_EXP_NAME_QRY");
		HashMap aMap = new HashMap();
    	// The node number is turned into its decimal string before it is substituted.
    	aMap.put("#EXPERIMENT_PROFILENO#", 		new StringBuilder().append(theGalmetiaQuantitationNodeNumber).toString());
    	aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
        try
        {
            // All three deletes share one try block, so a failure in one leaves the later sections
            // untouched.
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
            // The same placeholder map is reused, so each section's delete query must use
            // #EXPERIMENT_PROFILENO#.
            aProfileQuery=PAppDataBase.getQueryManager().getQuery(itsNonNormalisedIntensitiesSection,"DELETE_EXP_NAME_QRY");
            aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
            aProfileQuery=PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,"DELETE_EXP_NAME_QRY");
            aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
         }
         catch (Exception theException)
         {
               theException.printStackTrace();
         }
	}

	public void deleteGalmetiaQuantitationResults(int theExNameParentProfileNo,int theGalmetiaQuantitationNodeNumber){
		// The same three-section delete, keyed by experiment and replicate:
		// theExNameParentProfileNo fills #EXPERIMENT_ID# and the node number fills #REPLICATE_ID#.
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_EXP_NO_QRY");
		HashMap aMap = new HashMap();
    	aMap.put("#EXPERIMENT_ID#", 		new StringBuilder().append(theExNameParentProfileNo).toString());
    	aMap.put("#REPLICATE_ID#", 		new StringBuilder().append(theGalmetiaQuantitationNodeNumber).toString());
    	aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
        try
        {
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
            aProfileQuery=PAppDataBase.getQueryManager().getQuery(itsNonNormalisedIntensitiesSection,"DELETE_EXP_NO_QRY");
            aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
            aProfileQuery=PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,"DELETE_EXP_NO_QRY");
            aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
         }
         catch (Exception theException)
         {
               theException.printStackTrace();
         }
	}
	
	public void deleteGalmetiaQuantitationResults(	int theExNameParentProfileNo,	int theExNoParentProfileNo,	int theGalmetiaQuantitationNodeNumber){
		// The three-key variant puts the TMT experiment, experiment and replicate placeholders
		// into DELETE_Q_NODE_QRY for each section.
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_Q_NODE_QRY");
		HashMap aMap = new HashMap();
    	aMap.put("#EXPERIMENT_PROFILENO#", 		new StringBuilder().append(theExNameParentProfileNo).toString());
    	aMap.put("#EXPERIMENT_ID#", 		new StringBuilder().append(theExNoParentProfileNo).toString());
    	aMap.put("#REPLICATE_ID#", 		new StringBuilder().append(theGalmetiaQuantitationNodeNumber).toString());
    	aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
        try
        {
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
            aProfileQuery=PAppDataBase.getQueryManager().getQuery(itsNonNormalisedIntensitiesSection,"DELETE_Q_NODE_QRY");
            aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
            aProfileQuery=PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,"DELETE_Q_NODE_QRY");
            aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
         }
         catch (Exception theException)
         {
               theException.printStackTrace();
         }
	}
	
	
	
	 /**
	  * Returns the open ResultSet of GET_EXPNO_REPLICATENO_QRY. The caller owns it and must close
	  * it, as both callers in this class do.
	  */
	 public ResultSet getResultSetForExpNoAndReplNo(int theReplicateId, int theGalmetiaNo ) {
			ResultSet aRSet;
			HashMap  aHashMap   = new HashMap();
			String aQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_EXPNO_REPLICATENO_QRY");
	    	aHashMap.put("#REPLICATE_ID#", 		theReplicateId);
			aHashMap.put("#GALMETIA_NO#",theGalmetiaNo);
		    aQry         = PAppDataBase.getQueryManager().getQuery(aQry,aHashMap);
		    aRSet        =PAppDataBase.getDatabase().executeQuery(aQry) ;
		    return aRSet;
		}



    /**
     * Builds the galmetia view table rows: gathers per-galmetia averages across profiles,
     * applies the optional filters, and adds the reporter ion quantitation columns.
     */
    public Vector getGalmetiaViewDataVector(int theTMTExpId, int theExpId, GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam) {
        long aStartTime = System.currentTimeMillis();
        Vector aDataVector = new Vector();
        try {
            // This uses the two-argument map, which fills no replicate placeholder, so the
            // galmetia list is not limited to one replicate by this call.
            Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId, theExpId);
            Map aRIMap = getReporterIonIntensityMap(theTMTExpId);
            // The reporter ion key set is shared by all rows and is iterated once per galmetia.
            Set aKeySet = aRIMap.keySet();
            Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
            while (aIt.hasNext()) {
                Vector aRowVector = new Vector();
                // Each key is one galmetia number. Its profile list can span several replicates,
                // so GSC counts profiles across the experiment.
                int aGalmetiaNo = ((Integer) aIt.next()).intValue();
                double aAvgRetentionTime = 0;
                double aAvgMZ = 0;
                int aAvgRank = 0;
                double aAvgScore = 0;
                double aGMass = 0;
                List aProfilesAssociatedWithGlyNo = (List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
                String aGalmetiaID = "", aAdduct = "", aChargeState = "", aComposition = "";
                int aProfileGalmetiaID = -1, aProfileNo = -1, aIonMode = -1;
                Set aAdductSet = new LinkedHashSet();
                Set aChargeStateSet = new LinkedHashSet();
                Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
                while (aProfileIt.hasNext()) {
                    aProfileNo = ((Integer) aProfileIt.next()).intValue();
                    // Search and default parameters are looked up again for every profile of every
                    // galmetia, so the cost grows with glycans times profiles.
                    int aSearchType = ((MSProfileModule) this.itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
                    StandardSearchParameters aSearchParam = this.itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchType);
                    aProfileGalmetiaID = this.itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo, aGalmetiaNo);
                    GalmetiaInfo aGalmetiaInfo = this.itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);
                    if (aGalmetiaID.isEmpty()) {
                        aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
                        aComposition = aGalmetiaInfo.getComposition();
                        aGMass = aGalmetiaInfo.getMass();
                    }
                    DefaultParameter aDefaultParameter = ((MSProfileModule) this.itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
                    Double aProximityScore = aGalmetiaInfo.getP_Score();
                    int aRank = aGalmetiaInfo.getScore();
                    // These sums run across all profiles of the galmetia and are divided by GSC
                    // below.
                    aAvgRetentionTime += Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
                    aAvgMZ += aSearchParam.getParentIon();
                    aAvgScore += aProximityScore.doubleValue();
                    aAvgRank += aRank;
                    aIonMode = aSearchParam.getSelectedIonMode();
                    if (aSearchParam.getAdductType() != 10) {
                        if (aSearchParam.getAdductType() == 5) {
                            aAdduct = "[M - " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) + "]";
                        } else if (aIonMode == 2) {
                            aAdduct = "[M + " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) + "]";
                        } else {
                            aAdduct = "[M - " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) + "]";
                        }
                        aChargeState = aSearchParam.getSelectedChargedItem();
                    } else {
                        aAdduct = "[M + " + aSearchParam.getUserDefAdductCombinationData().toString() + "]";
                        aChargeState = new StringBuilder(String.valueOf(aSearchParam.getUserDefAdductCombinationChargeState())).toString();
                    }
                    aAdductSet.add(aAdduct);
                    aChargeStateSet.add(aChargeState);
                }
                List aAdductList = new ArrayList(aAdductSet);
                String aFinalAdduct = Utility.getListAsString(aAdductList);
                String aFinalChargeState = Utility.getListAsString(new ArrayList(aChargeStateSet));
                int aGSC = aProfilesAssociatedWithGlyNo.size();
                if (aGSC > 0) {
                    aAvgRetentionTime /= aGSC;
                    aAvgMZ /= aGSC;
                    aAvgScore /= aGSC;
                    // Integer division truncates the rank average, and the truncated value is both
                    // filtered and shown.
                    aAvgRank /= aGSC;
                    // A galmetia is dropped only when an enabled filter's range excludes its
                    // average; both bounds are inclusive. The negated comparisons also drop a NaN
                    // average. Filtering runs only when at least one profile exists, so a galmetia
                    // with no profiles is never filtered.
                    if (theFilterResultsParam != null && ((theFilterResultsParam.isAvgRetentionTime() && (!(aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime()) || !(aAvgRetentionTime <= theFilterResultsParam.getMaxAvgRetentionTime()))) || ((theFilterResultsParam.isAvgGalmetiaRank() && (aAvgRank < theFilterResultsParam.getMinAvgGalmetiaRank() || aAvgRank > theFilterResultsParam.getMaxAvgGalmetiaRank())) || ((theFilterResultsParam.isAvgProximityScore() && (!(aAvgScore >= theFilterResultsParam.getMinAvgProximityScore()) || !(aAvgScore <= theFilterResultsParam.getMaxAvgProximityScore()))) || (theFilterResultsParam.isAvgPrecusorMBYZ() && (!(aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ()) || !(aAvgMZ <= theFilterResultsParam.getMaxAvgPrecusorMBYZ()))))))) {
                        continue;
                    }
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
                    aRowVector.add(aGalmetiaID);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
                    aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgRetentionTime)));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {
                    aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgMZ)));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
                    aRowVector.add(aFinalAdduct);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {
                    aRowVector.add(aFinalChargeState);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {
                    aRowVector.add(aComposition);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
                    aRowVector.add(Double.valueOf(aGMass));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
                    aRowVector.add(Integer.valueOf(aGSC));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()) {
                    aRowVector.add(Integer.valueOf(aAvgRank));
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) {
                    aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgScore)));
                }
                Map aRowVector_Total_Map = new TreeMap();
                Map aRowVector_Ratio_Map = new TreeMap();
                Map aRowVector_Log2_Map = new TreeMap();
                // The replicates holding this galmetia are fetched once per galmetia and reused
                // for every ion query below.
                List aReplicateIDList = getDistinctReplicateByGalmetiaInExperiment(theExpId, aGalmetiaNo);
                Iterator aIterator = aKeySet.iterator();
                while (aIterator.hasNext()) {
                    Double aRIValue = (Double) aIterator.next();
                    // List.toString gives text such as [12, 15]; removing the first and last
                    // characters leaves 12, 15 for the #REPLICATE_ID# placeholder.
                    String aCommaSeperatedProfileNoString = aReplicateIDList.toString();
                    aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring(1, aCommaSeperatedProfileNoString.length() - 1);
                    // This is the experiment-level query key. The columns read from it carry an
                    // AVG_ prefix, unlike the columns of the replicate-level view.
                    String aQuery = PAppDataBase.getQueryManager().getQuery(this.itsNonNormalisedIntensitiesSection, "GET_NON_NORMALIZE_DATA_EXPERIMENT");
                    HashMap aMap = new HashMap();
                    aMap.put("#EXPERIMENT_PROFILENO#", new Integer(theTMTExpId));
                    aMap.put("#EXPERIMENT_ID#", new Integer(theExpId));
                    // The replicate text fills one placeholder, while the experiment and TMT IDs
                    // go in as boxed numbers.
                    aMap.put("#REPLICATE_ID#", aCommaSeperatedProfileNoString);
                    aMap.put("#REPORTER_ION#", aRIValue);
                    aMap.put("#GALMETIA_NO#", new Integer(aGalmetiaNo));
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
                    ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                    Double aRowVector_Total = new Double(0);
                    Double aRowVector_Ratio = new Double(0);
                    Double aRowVector_Log2 = new Double(0);
                    // If several rows come back, the last one wins; with none, the zero defaults
                    // above remain.
                    while (aRSet.next()) {
                        if (theType == 1) {
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
                                aRowVector_Total = Double.valueOf(aRSet.getDouble("AVG_SUM_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
                                aRowVector_Ratio = Double.valueOf(aRSet.getDouble("AVG_SUM_RATIO_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
                                aRowVector_Log2 = Double.valueOf(aRSet.getDouble("AVG_SUM_LOG2_INTENSITY"));
                            }
                        }
                        if (theType == 2) {
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
                                aRowVector_Total = Double.valueOf(aRSet.getDouble("AVG_AVERAGE_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
                                aRowVector_Ratio = Double.valueOf(aRSet.getDouble("AVG_AVERAGE_RATIO_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
                                aRowVector_Log2 = Double.valueOf(aRSet.getDouble("AVG_AVERAGE_LOG2_INTENSITY"));
                            }
                        }
                        if (theType == 3) {
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
                                aRowVector_Total = Double.valueOf(aRSet.getDouble("AVG_MEDIAN_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
                                aRowVector_Ratio = Double.valueOf(aRSet.getDouble("AVG_MEDIAN_RATIO_INTENSITY"));
                            }
                            if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
                                aRowVector_Log2 = Double.valueOf(aRSet.getDouble("AVG_MEDIAN_LOG2_INTENSITY"));
                            }
                        }
                    }
                    aRSet.close();
                    aRowVector_Total_Map.put(aRIValue, aRowVector_Total);
                    aRowVector_Ratio_Map.put(aRIValue, aRowVector_Ratio);
                    aRowVector_Log2_Map.put(aRIValue, aRowVector_Log2);
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
                    Iterator aIterator2 = aRowVector_Total_Map.keySet().iterator();
                    while (aIterator2.hasNext()) {
                        Double aRIValue = (Double) aIterator2.next();
                        aRowVector.add(aRowVector_Total_Map.get(aRIValue));
                    }
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
                    Iterator aIterator3 = aRowVector_Ratio_Map.keySet().iterator();
                    while (aIterator3.hasNext()) {
                        Double aRIValue = (Double) aIterator3.next();
                        aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
                    }
                }
                if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
                    Iterator aIterator4 = aRowVector_Log2_Map.keySet().iterator();
                    while (aIterator4.hasNext()) {
                        Double aRIValue = (Double) aIterator4.next();
                        aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
                    }
                }
                // These trailing cells follow the visible columns and are always appended,
                // whatever the column settings. The profile galmetia ID and profile number come from
                // the last profile in the loop, or -1 when the galmetia had no profiles.
                aRowVector.add(aGalmetiaID);
                aRowVector.add("");
                aRowVector.add(Integer.valueOf(theExpId));
                // Here the hidden cell holds the replicate List itself, whereas the
                // replicate-level view stores a single replicate number.
                aRowVector.add(aReplicateIDList);
                aRowVector.add(Integer.valueOf(aProfileGalmetiaID));
                aRowVector.add(Integer.valueOf(aProfileNo));
                aDataVector.add(aRowVector);
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        long aEndTime = System.currentTimeMillis();
        // The timing is printed in seconds and labelled for the experiment level.
        Debug.println("Time Taken for fetching Vector in Experiment Sec. " + ((aEndTime - aStartTime) / 1000.0f));
        return aDataVector;
    }


	
	/**
	 * Gets the galmetia view data.
	 * @return a Vector.
	 */
	public Vector getGalmetiaViewDataVector(int theTMTExpId, GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam) {
		long aStartTime = System.currentTimeMillis();
		Vector aDataVector = new Vector();
		try {
			// TMT-level map from GET_SCAN_DETAILS_TMTEXP_QRY. Only the TMT placeholder is filled,
			// so each galmetia collects its scan profiles from across the TMT experiment.
			Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId);
			// key=identifiedGalmetiaNo, Values= Profile no
			
			Map aRIMap = getReporterIonIntensityMap(theTMTExpId);
			Set aKeySet = aRIMap.keySet();// key=Ion value
		
			Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
			
			while (aIt.hasNext()) {
				Vector aRowVector = new Vector();
				int aGalmetiaNo = (Integer) aIt.next();
				double aAvgRetentionTime = 0;
				double aAvgMZ = 0;
				int aAvgRank = 0;
				double aAvgScore = 0;
				double aGMass = 0;
				List aProfilesAssociatedWithGlyNo = (List)aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
				String aGalmetiaID = "";
				String aAdduct = "";
				String aChargeState = "";
				String aComposition = "";
				int aProfileGalmetiaID = -1;
				int aProfileNo = -1;
				int aIonMode = -1;
				Set aAdductSet = new LinkedHashSet();
				Set aChargeStateSet = new LinkedHashSet();
				
				Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
				while (aProfileIt.hasNext()) {
					 aProfileNo = (Integer)aProfileIt.next();
					 int aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
					 StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchType);
					 aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo, aGalmetiaNo);
					 GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);
					 // Galmetia ID, composition and mass come only from the first profile whose
					 // GalmetiaInfo has a non-empty ID. Later profiles add to the averages but never
					 // replace these fields.
					 if (aGalmetiaID.isEmpty()) {
						 aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
						 aComposition = aGalmetiaInfo.getComposition();
						 aGMass = aGalmetiaInfo.getMass();
					 }
					 DefaultParameter aDefaultParameter = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
					 Double aProximityScore = aGalmetiaInfo.getP_Score();
					 int aRank = aGalmetiaInfo.getScore();
					 
					 aAvgRetentionTime = aAvgRetentionTime + Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
					 aAvgMZ = aAvgMZ + aSearchParam.getParentIon();
					 aAvgScore = aAvgScore + aProximityScore;
					 aAvgRank = aAvgRank + aRank;
					 
					 aIonMode = aSearchParam.getSelectedIonMode();
					 // adduct type 10: user defined adduct combination
					 if (aSearchParam.getAdductType() == 10) {
						 aAdduct = "[M + " + aSearchParam.getUserDefAdductCombinationData().toString() +"]";
						 aChargeState = ""+aSearchParam.getUserDefAdductCombinationChargeState();
					 }
					 else if (aSearchParam.getAdductType() == 5) {
						 aAdduct = "[M - " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) +"]";
						 aChargeState = aSearchParam.getSelectedChargedItem();
					 }
					 else if (aIonMode == 2) {
						 aAdduct = "[M + " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) +"]";
						 aChargeState = aSearchParam.getSelectedChargedItem();
					 }
					 else {
						 aAdduct = "[M - " + Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType()) +"]";
						 aChargeState = aSearchParam.getSelectedChargedItem();
					 }
					 aAdductSet.add(aAdduct);
					 aChargeStateSet.add(aChargeState);
				}
				
				List aAdductList = new ArrayList(aAdductSet);
				String aFinalAdduct = Utility.getListAsString(aAdductList);
				
				String aFinalChargeState = Utility.getListAsString(new ArrayList(aChargeStateSet));
				
				// GSC here counts every profile of the galmetia within the TMT experiment.
				int aGSC =  aProfilesAssociatedWithGlyNo.size();
				// When a galmetia has no profiles the sums stay 0 and no division runs, so the row
				// keeps zero averages and the filter is not applied to it.
				if (aGSC > 0) {
					aAvgRetentionTime = aAvgRetentionTime / aGSC;
					aAvgMZ = aAvgMZ / aGSC;
					aAvgScore= aAvgScore / aGSC;
					aAvgRank = aAvgRank / aGSC;

					 if (theFilterResultsParam != null) {
						if ((theFilterResultsParam.isAvgRetentionTime() && !((aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime() && aAvgRetentionTime <= theFilterResultsParam.getMaxAvgRetentionTime()))) || 
							(theFilterResultsParam.isAvgGalmetiaRank() && (aAvgRank < theFilterResultsParam.getMinAvgGalmetiaRank() || aAvgRank > theFilterResultsParam.getMaxAvgGalmetiaRank())) || 
							(theFilterResultsParam.isAvgProximityScore() && !((aAvgScore >= theFilterResultsParam.getMinAvgProximityScore() && aAvgScore <= theFilterResultsParam.getMaxAvgProximityScore()))) || 
							(theFilterResultsParam.isAvgPrecusorMBYZ() && !((aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ() && aAvgMZ <= theFilterResultsParam.getMaxAvgPrecusorMBYZ())))) {
							continue;
						}
					 }
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
					aRowVector.add(aGalmetiaID);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgRetentionTime)));
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgMZ)));
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
					aRowVector.add(aFinalAdduct);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {
					aRowVector.add(aFinalChargeState);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {
					aRowVector.add(aComposition);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
					aRowVector.add(aGMass);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
					aRowVector.add(aGSC);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()) {
					aRowVector.add(aAvgRank);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) {
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgScore)));
				}

				Map aRowVector_Total_Map = new TreeMap();
				Map aRowVector_Ratio_Map = new TreeMap();
				Map aRowVector_Log2_Map = new TreeMap();
				
				// The experiments holding this galmetia are fetched first. The replicates of each
				// of them are then appended into one list, in experiment order.
				List aExperimentIDList = getDistinctExperimentByGalmetiaInExperiment(theTMTExpId, aGalmetiaNo);
				
				List aReplicateIDList = new ArrayList();
				Iterator aIterator = aExperimentIDList.iterator();
				while (aIterator.hasNext()) {
				   int aExpID = (Integer)aIterator.next();
				   aReplicateIDList.addAll(getDistinctReplicateByGalmetiaInExperiment(aExpID, aGalmetiaNo));
				}
				
				// One query runs per reporter ion value for each galmetia, so the database calls
				// grow as glycans times reporter ions.
				Iterator aIterator1 = aKeySet.iterator();
				while (aIterator1.hasNext()) {
					Double aRIValue = (Double)aIterator1.next();
					// Both lists become text without brackets: experiments [3, 4] become 3, 4 for
					// #EXPERIMENT_ID#, and the replicates are handled the same way for
					// #REPLICATE_ID#.
					String aCommaSeperatedProfileNoString = aExperimentIDList.toString();
					aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring(1, aCommaSeperatedProfileNoString.length() - 1);
					
					String aCommaSeperatedProfileNoString1 = aReplicateIDList.toString();
					aCommaSeperatedProfileNoString1 = aCommaSeperatedProfileNoString1.substring(1, aCommaSeperatedProfileNoString1.length() - 1);
					
					// GET_NON_NORMALIZE_DATA_AVG receives lists of experiments and replicates
					// instead of single IDs, and the AVG_ columns read below come from it.
					String aQuery = PAppDataBase.getQueryManager().getQuery(
							itsNonNormalisedIntensitiesSection,
							"GET_NON_NORMALIZE_DATA_AVG");
					HashMap aMap = new HashMap();
					aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId);
					aMap.put("#EXPERIMENT_ID#", aCommaSeperatedProfileNoString);
					aMap.put("#REPLICATE_ID#", aCommaSeperatedProfileNoString1);
					aMap.put("#REPORTER_ION#", aRIValue);
					aMap.put("#GALMETIA_NO#", aGalmetiaNo);
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
					ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					
					
					Double aRowVector_Total = new Double(0.0);
					Double aRowVector_Ratio = new Double(0.0);
					Double aRowVector_Log2 = new Double(0.0);
					
					while (aRSet.next()) {
						if (theType == 1) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet
										.getDouble("AVG_SUM_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet
										.getDouble("AVG_SUM_RATIO_INTENSITY");
							}

							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet
										.getDouble("AVG_SUM_LOG2_INTENSITY");
							}
						} 
					
						if (theType == 2) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet
										.getDouble("AVG_AVERAGE_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet
										.getDouble("AVG_AVERAGE_RATIO_INTENSITY");
							}

							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet
										.getDouble("AVG_AVERAGE_LOG2_INTENSITY");
							}
						}

						if (theType == 3) {
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								aRowVector_Total = aRSet
										.getDouble("AVG_MEDIAN_INTENSITY");
							}

							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								aRowVector_Ratio = aRSet
										.getDouble("AVG_MEDIAN_RATIO_INTENSITY");
							}

							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								aRowVector_Log2 = aRSet
										.getDouble("AVG_MEDIAN_LOG2_INTENSITY");
							}
						}
					}
					aRSet.close();
					aRowVector_Total_Map.put(aRIValue, aRowVector_Total);
					aRowVector_Ratio_Map.put(aRIValue, aRowVector_Ratio);
					aRowVector_Log2_Map.put(aRIValue, aRowVector_Log2);
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
					
					Iterator aIterator2 = aRowVector_Total_Map.keySet().iterator();
					while (aIterator2.hasNext()) {
						final Double aRIValue = (Double)aIterator2.next();
						aRowVector.add(aRowVector_Total_Map.get(aRIValue));
					}
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
					Iterator aIterator2 = aRowVector_Ratio_Map.keySet().iterator();
					while (aIterator2.hasNext()) {
						final Double aRIValue = (Double)aIterator2.next();
						aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
					}
				}
				
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
					Iterator aIterator2 = aRowVector_Log2_Map.keySet().iterator();
					while (aIterator2.hasNext()) {
						final Double aRIValue = (Double)aIterator2.next();
						aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
					}
				}
				
				// These trailing hidden fields are always appended after the optional columns,
				// whichever columns are shown. aProfileGalmetiaID and aProfileNo hold the values
				// from the last profile iterated, or -1 when there were none.
				aRowVector.add(aGalmetiaID);
				aRowVector.add("");
				// Both the experiment list and the replicate list are stored as List objects in
				// the trailing cells.
				aRowVector.add(aExperimentIDList);
				aRowVector.add(aReplicateIDList);
				aRowVector.add(aProfileGalmetiaID);
				aRowVector.add(aProfileNo);
				aDataVector.add(aRowVector);
			}
		
		} catch (Exception theException) {
			theException.printStackTrace();
		}

		long aEndTime = System.currentTimeMillis();
		// The elapsed time for the TMT-level build, printed in seconds.
		Debug.println("Time Taken for fetching Vector in Sec. " + (aEndTime - aStartTime)/1000.0f);
		
		return aDataVector;
	}
	
	/**
	 * Gets the identified galmetia numbers mapped to their scan profile numbers.
	 * 
	 * @param theTMTExpId
	 * @return a Map
	 */
	public Map getIdentifiedGalmetiaIDProfileNoMap(int theTMTExpId) {
		// A TreeMap keeps galmetia numbers sorted, which fixes the row order of the galmetia view.
		Map aIdentifiedGalmetiaIDProfileNoMap = new TreeMap();

		// Query errors are printed, and the map is returned with whatever galmetia groups were
		// built before the failure.
		try {
			// Only #EXPERIMENT_PROFILENO# is filled, with the TMT experiment number as text.
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SCAN_DETAILS_TMTEXP_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId + "");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
					aQuery);
			while (aResultSet.next()) {
				int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
				// Each galmetia number collects every scan profile number in query row order.
				// Duplicate profile numbers are kept, so they count more than once in the GSC and
				// in the averages.
				if (aIdentifiedGalmetiaIDProfileNoMap.keySet().contains(
						aGalmetiaNo)) {
					List aTempList = (List)aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
					aTempList.add(aResultSet.getInt("SCAN_PROFILENO"));
				} else {
					List aList =new  ArrayList();
					aList.add(aResultSet.getInt("SCAN_PROFILENO"));
					aIdentifiedGalmetiaIDProfileNoMap.put(aGalmetiaNo, aList);
				}
			}
			return aIdentifiedGalmetiaIDProfileNoMap;
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aIdentifiedGalmetiaIDProfileNoMap;
	}
	
   /**
	 * Gets the identified Galmetia list.
	 * 
	 * @param theTMTExpId
	 * @param theExpId
	 * @return a Map
	 */
	public Map getIdentifiedGalmetiaIDProfileNoMap(int theTMTExpId, int theExpId) {
		// Same grouping as the TMT-level version, but GET_SCAN_DETAILS_EXP_QRY also receives the
		// experiment ID. The TreeMap sorts the galmetia numbers in ascending order.
		Map aIdentifiedGalmetiaIDProfileNoMap = new TreeMap();

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SCAN_DETAILS_EXP_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId + "");
			aMap.put("#EXPERIMENT_ID#", theExpId + "");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
					aQuery);
			while (aResultSet.next()) {
				int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
				if (aIdentifiedGalmetiaIDProfileNoMap.keySet().contains(
						aGalmetiaNo)) {
					List aTempList = (List)aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
					aTempList.add(aResultSet.getInt("SCAN_PROFILENO"));
				} else {
					List aList =new  ArrayList();
					aList.add(aResultSet.getInt("SCAN_PROFILENO"));
					aIdentifiedGalmetiaIDProfileNoMap.put(aGalmetiaNo, aList);
				}
			}
			return aIdentifiedGalmetiaIDProfileNoMap;
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aIdentifiedGalmetiaIDProfileNoMap;
	}




   // Builds the rows of the galmetia quantitation view: for each galmetia it gathers profile data,
   // applies the result filters, and reads the normalized reporter ion values from the database.
   public Vector getGalmetiaViewNormalizeDataVector( int theTMTExpId, int theExpId,
                                                   GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType,
                                                   int theNormalizationType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam )
   {
      Vector aDataVector = new Vector();
      try
      {
         // Experiment-level normalised view: the galmetia list is not limited to one replicate,
         // and the intensities come from GET_NORMALIZE_DATA_EXPERIMENT.
         Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap( theTMTExpId, theExpId );
         Map aRIMap = getReporterIonIntensityMap( theTMTExpId );
         Set aKeySet = aRIMap.keySet();
         for( Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator(); aIt.hasNext(); )
         {
            Vector aRowVector = new Vector();
            // Keys of the identified-galmetia map are boxed Integers; each one becomes at most one
            // row of the view.
            int aGalmetiaNo = ( Integer ) aIt.next();
            double aAvgRetentionTime = 0d;
            double aAvgMZ = 0d;
            int aAvgRank = 0;
            double aAvgScore = 0d;
            double aGMass = 0d;
            // load Profile no. in current scope
            List aProfilesAssociatedWithGlyNo = ( List ) aIdentifiedGalmetiaIDProfileNoMap.get( aGalmetiaNo );
            String aGalmetiaID = "";
            String aAdduct = "";
            String aChargeState = "";
            String aComposition = "";
            int aProfileGalmetiaID = -1;
            int aProfileNo = -1;
            int aIonMode = -1;
            Set aAdductSet = new LinkedHashSet();
            Set aChargeStateSet = new LinkedHashSet();
            for( Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator(); aProfileIt.hasNext(); )
            {
               // The double cast unboxes the Integer taken from the profile list.
               aProfileNo = ( int ) ( Integer ) aProfileIt.next();
               int aSearchType = ( ( MSProfileModule ) itsTopFrame.getProfileManager().getProfileModule() ).getResultParamType( aProfileNo );
               StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters( aProfileNo, aSearchType );
               aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo( aProfileNo, aGalmetiaNo );
               GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT( aProfileGalmetiaID );
               // The galmetia ID, composition and mass come only from the first profile that lists
               // this galmetia. Later profiles only add to the averages, adduct set and charge-state
               // set.
               if( aGalmetiaID.isEmpty() )
               {
                  aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
                  aComposition = aGalmetiaInfo.getComposition();
                  aGMass = aGalmetiaInfo.getMass();
               }
               DefaultParameter aDefaultParameter = ( ( MSProfileModule ) itsTopFrame.getProfileManager().getProfileModule() ).getDefaultParameters( aProfileNo );
               Double aProximityScore = aGalmetiaInfo.getP_Score();
               int aRank = aGalmetiaInfo.getScore();

               // The retention time text is converted with Utility.getDoubleFromString before it
               // is summed.
               aAvgRetentionTime += Utility.getDoubleFromString( aDefaultParameter.getRetentionTime() );
               aAvgMZ += aSearchParam.getParentIon();
               aAvgScore += aProximityScore;
               aAvgRank += aRank;

               aIonMode = aSearchParam.getSelectedIonMode();

               if( aSearchParam.getAdductType() != 10 )
               {
                  if( aSearchParam.getAdductType() == 5 )
                  {
                     aAdduct = "[M - " + Utility.getAdductStr_By_AdductType( aSearchParam.getAdductType() ) + "]"; //$NON-NLS-1$ //$NON-NLS-2$
                  }
                  else
                  {
                     if( aIonMode == 2 )
                     {
                        aAdduct = "[M + " + Utility.getAdductStr_By_AdductType( aSearchParam.getAdductType() ) + "]"; //$NON-NLS-1$ //$NON-NLS-2$
                     }
                     else
                     {
                        aAdduct = "[M - " + Utility.getAdductStr_By_AdductType( aSearchParam.getAdductType() ) + "]"; //$NON-NLS-1$ //$NON-NLS-2$
                     }
                  }
                  aChargeState = aSearchParam.getSelectedChargedItem();
               }
               else
               {
                  aAdduct = "[M + " + aSearchParam.getUserDefAdductCombinationData().toString() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
                  aChargeState = new StringBuilder( String.valueOf( aSearchParam.getUserDefAdductCombinationChargeState() ) ).toString();
               }
               aAdductSet.add( aAdduct );
               aChargeStateSet.add( aChargeState );
            }
            List aAdductList = new ArrayList( aAdductSet );
            String aFinalAdduct = Utility.getListAsString( aAdductList );
            // Adducts and charges are joined in the order in which their profiles first produced
            // them.
            String aFinalChargeState = Utility.getListAsString( new ArrayList( aChargeStateSet ) );
            // The galmetia spectra count is the number of profiles for this galmetia. When it is zero,
            // the averages stay 0 and the filters below are skipped, so the row is always kept.
            int aGSC = aProfilesAssociatedWithGlyNo.size();
            if( aGSC > 0 )
            {
               aAvgRetentionTime = aAvgRetentionTime / aGSC;
               aAvgMZ = aAvgMZ / aGSC;
               aAvgScore = aAvgScore / aGSC;
               // Integer division truncates the average rank, so ranks 3 and 4 give 3.
               aAvgRank = aAvgRank / aGSC;

               // Each enabled filter has inclusive bounds on both ends. A value outside any
               // enabled range skips the whole galmetia, and no database query is run for it.
               if( theFilterResultsParam != null )
               {
                  if( theFilterResultsParam.isAvgRetentionTime() )
                  {
                     // The empty inner branches mean the value is in range and the checks move on;
                     // only the else branches skip the galmetia.
                     if( aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime() )
                     {
                        if( aAvgRetentionTime <= theFilterResultsParam.getMaxAvgRetentionTime() )
                        {

                        }
                        else
                        {
                           continue;
                        }
                     }
                     else
                     {
                        continue;
                     }
                  }
                  // The rank bounds are compared as ints, inclusive at both ends.
                  if( theFilterResultsParam.isAvgGalmetiaRank() )
                  {
                     if( aAvgRank >= theFilterResultsParam.getMinAvgGalmetiaRank() )
                     {
                        if( aAvgRank <= theFilterResultsParam.getMaxAvgGalmetiaRank() )
                        {

                        }
                        else
                        {
                           continue;
                        }
                     }
                     else
                     {
                        continue;
                     }
                  }
                  if( theFilterResultsParam.isAvgProximityScore() )
                  {
                     if( aAvgScore >= theFilterResultsParam.getMinAvgProximityScore() )
                     {
                        if( aAvgScore <= theFilterResultsParam.getMaxAvgProximityScore() )
                        {

                        }
                        else
                        {
                           continue;
                        }
                     }
                     else
                     {
                        continue;
                     }
                  }
                  if( theFilterResultsParam.isAvgPrecusorMBYZ() )
                  {
                     if( aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ() )
                     {
                        if( aAvgMZ <= theFilterResultsParam.getMaxAvgPrecusorMBYZ() )
                        {

                        }
                        else
                        {
                           continue;
                        }
                     }
                     else
                     {
                        continue;
                     }
                  }

               }
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID() )
            {
               aRowVector.add( aGalmetiaID );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT() )
            {
               aRowVector.add( Double.valueOf( Utility.getNineDigitDecimalFormattedValue( aAvgRetentionTime ) ) );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ() )
            {
               aRowVector.add( Double.valueOf( Utility.getNineDigitDecimalFormattedValue( aAvgMZ ) ) );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct() )
            {
               aRowVector.add( aFinalAdduct );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState() )
            {
               aRowVector.add( aFinalChargeState );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition() )
            {
               aRowVector.add( aComposition );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass() )
            {
               aRowVector.add( Double.valueOf( aGMass ) );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC() )
            {
               aRowVector.add( Integer.valueOf( aGSC ) );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank() )
            {
               aRowVector.add( Integer.valueOf( aAvgRank ) );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore() )
            {
               aRowVector.add( Double.valueOf( Utility.getNineDigitDecimalFormattedValue( aAvgScore ) ) );
            }
            // TreeMaps keyed by ion keep each block sorted by reporter ion.
            Map aRowVector_Total_Map = new TreeMap();
            Map aRowVector_Ratio_Map = new TreeMap();
            Map aRowVector_Log2_Map = new TreeMap();
            // The replicate list is fetched once per galmetia and reused in every reporter ion query
            // below. It is also stored in the row's trailing fields.
            List aReplicateIDList = getDistinctReplicateByGalmetiaInExperiment( theExpId, aGalmetiaNo );
            for( Iterator aIterator = aKeySet.iterator(); aIterator.hasNext(); )
            {
               Double aRIValue = ( Double ) aIterator.next();
               // The replicate list becomes text without brackets, such as 7, 9 from [7, 9], for
               // the #REPLICATE_ID# placeholder.
               String aCommaSeperatedProfileNoString = aReplicateIDList.toString();
               aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring( 1, aCommaSeperatedProfileNoString.length() - 1 );
               // There is one query per galmetia and reporter ion. With 10 glycans and 6 reporter
               // ions, that is 60 queries.
               String aQuery = PAppDataBase.getQueryManager().getQuery( itsNormalisedIntensitiesSection, "GET_NORMALIZE_DATA_EXPERIMENT" ); //$NON-NLS-1$
               HashMap aMap = new HashMap();
               aMap.put( "#EXPERIMENT_PROFILENO#", theTMTExpId ); //$NON-NLS-1$
               aMap.put( "#EXPERIMENT_ID#", theExpId ); //$NON-NLS-1$
               aMap.put( "#REPLICATE_ID#", aCommaSeperatedProfileNoString ); //$NON-NLS-1$
               aMap.put( "#REPORTER_ION#", aRIValue ); //$NON-NLS-1$
               // theNormalizationType is substituted into the query text unchanged; its effect
               // lies in GET_NORMALIZE_DATA_EXPERIMENT.
               aMap.put( "#NORMALIZE_TYPE#", theNormalizationType ); //$NON-NLS-1$
               aMap.put( "#GALMETIA_NO#", aGalmetiaNo ); //$NON-NLS-1$
               aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );
               ResultSet aRSet = PAppDataBase.getDatabase().executeQuery( aQuery );
               Double aRowVector_Total = new Double( 0 );
               Double aRowVector_Ratio = new Double( 0 );
               Double aRowVector_Log2 = new Double( 0 );
               // If several rows match, the last row's values are kept; with none, the zeros above
               // remain.
               while( aRSet.next() )
               {
                  if( theType == 1 )
                  {
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity() )
                     {
                        aRowVector_Total = aRSet.getDouble( "AVG_SUM_INTENSITY" ); //$NON-NLS-1$
                     }
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio() )
                     {
                        aRowVector_Ratio = aRSet.getDouble( "AVG_SUM_RATIO_INTENSITY" ); //$NON-NLS-1$
                     }
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog() )
                     {
                        aRowVector_Log2 = aRSet.getDouble( "AVG_SUM_LOG2_INTENSITY" ); //$NON-NLS-1$
                     }
                  }
                  if( theType == 2 )
                  {
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity() )
                     {
                        aRowVector_Total = aRSet.getDouble( "AVG_AVERAGE_INTENSITY" ); //$NON-NLS-1$
                     }
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio() )
                     {
                        aRowVector_Ratio = aRSet.getDouble( "AVG_AVERAGE_RATIO_INTENSITY" ); //$NON-NLS-1$
                     }
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog() )
                     {
                        aRowVector_Log2 = aRSet.getDouble( "AVG_AVERAGE_LOG2_INTENSITY" ); //$NON-NLS-1$
                     }
                  }
                  if( theType == 3 )
                  {
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity() )
                     {
                        aRowVector_Total = aRSet.getDouble( "AVG_MEDIAN_INTENSITY" ); //$NON-NLS-1$
                     }
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio() )
                     {
                        aRowVector_Ratio = aRSet.getDouble( "AVG_MEDIAN_RATIO_INTENSITY" ); //$NON-NLS-1$
                     }
                     if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog() )
                     {
                        aRowVector_Log2 = aRSet.getDouble( "AVG_MEDIAN_LOG2_INTENSITY" ); //$NON-NLS-1$
                     }
                  }
               }
               aRSet.close();
               aRowVector_Total_Map.put( aRIValue, aRowVector_Total );
               aRowVector_Ratio_Map.put( aRIValue, aRowVector_Ratio );
               aRowVector_Log2_Map.put( aRIValue, aRowVector_Log2 );
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity() )
            {
               Iterator aIterator = aRowVector_Total_Map.keySet().iterator();
               while( aIterator.hasNext() )
               {
                  Double aRIValue = ( Double ) aIterator.next();
                  aRowVector.add( aRowVector_Total_Map.get( aRIValue ) );
               }
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio() )
            {
               Iterator aIterator = aRowVector_Ratio_Map.keySet().iterator();
               while( aIterator.hasNext() )
               {
                  Double aRIValue = ( Double ) aIterator.next();
                  aRowVector.add( aRowVector_Ratio_Map.get( aRIValue ) );
               }
            }
            if( theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog() )
            {
               Iterator aIterator = aRowVector_Log2_Map.keySet().iterator();
               while( aIterator.hasNext() )
               {
                  Double aRIValue = ( Double ) aIterator.next();
                  aRowVector.add( aRowVector_Log2_Map.get( aRIValue ) );
               }
            }
            // Trailing fields come after the visible columns: galmetia ID, an empty string,
            // experiment ID, replicate list, profile galmetia ID and profile number. Code reading
            // these fields needs their positions counted from the end of the row.
            aRowVector.add( aGalmetiaID );
            aRowVector.add( "" );
            aRowVector.add( Integer.valueOf( theExpId ) );
            aRowVector.add( aReplicateIDList );
            // The profile galmetia ID and profile number come from the last profile iterated for
            // this galmetia. Both stay -1 when the galmetia has no profiles.
            aRowVector.add( Integer.valueOf( aProfileGalmetiaID ) );
            aRowVector.add( Integer.valueOf( aProfileNo ) );
            aDataVector.add( aRowVector );
         }
         return aDataVector;
      }
      catch( Exception theException )
      {
         theException.printStackTrace();
      }
      return aDataVector;
   }


	/** Root topFrame handler */

	/** Normalized Intensities section name */

	/**
	 * Builds the galmetia view rows with the averaged normalized reporter ion intensities
	 * of every identified galmetia of the given TMT experiment.
	 */
	public Vector getGalmetiaViewNormalizeDataVector(int theTMTExpId,
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam,
			int theType, int theNormalizationType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam)
	{

		// Rows come in the key order of the identified-galmetia map, and each row's columns follow
		// the flags of the columns parameter.
		Vector aDataVector = new Vector();
		try
		{
			// TMT-level normalised view: the galmetia numbers come from the TMT experiment's
			// scans, and the intensities from GET_NORMALIZE_DATA_AVG.
			Map aIdentifiedGalmetiaIDProfileNoMap = getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId);
			Map aRIMap = getReporterIonIntensityMap(theTMTExpId);
			Set aKeySet = aRIMap.keySet();

			Iterator aIt = aIdentifiedGalmetiaIDProfileNoMap.keySet().iterator();
			while (aIt.hasNext())
			{
				Vector aRowVector = new Vector();

				int aGalmetiaNo = (Integer) aIt.next();

				double aAvgRetentionTime = 0.0;
				double aAvgMZ = 0.0;
				int aAvgRank = 0;
				double aAvgScore = 0.0;
				double aGMass = 0.0;

				// The profile list for this galmetia, in the order in which the TMT scan query
				// returned its rows.
				List aProfilesAssociatedWithGlyNo = (List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);

				String aGalmetiaID = "";
				String aAdduct = "";
				String aChargeState = "";
				String aComposition = "";

				int aProfileGalmetiaID = -1;
				int aProfileNo = -1;
				int aIonMode = -1;

				Set aAdductSet = new LinkedHashSet();
				Set aChargeStateSet = new LinkedHashSet();

				Iterator aProfileIt = aProfilesAssociatedWithGlyNo.iterator();
				while (aProfileIt.hasNext())
				{
					// Unboxes the next scan profile number. This number and the profile galmetia
					// ID keep the last profile's values for the trailing cells.
					aProfileNo = (Integer) aProfileIt.next();

					int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
							.getResultParamType(aProfileNo);
					StandardSearchParameters aSearchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(
							aProfileNo, aSearchType);
					aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(aProfileNo,
							aGalmetiaNo);
					GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfoForTMT(aProfileGalmetiaID);

					// Galmetia ID, composition and mass come from the first profile only. Later
					// profiles only add to the averages and to the adduct and charge sets.
					if (aGalmetiaID.isEmpty())
					{
						aGalmetiaID = aGalmetiaInfo.getGalmetiaID();
						aComposition = aGalmetiaInfo.getComposition();
						aGMass = aGalmetiaInfo.getMass();
					}

					DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager()
							.getProfileModule()).getDefaultParameters(aProfileNo);
					Double aProximityScore = aGalmetiaInfo.getP_Score();
					int aRank = aGalmetiaInfo.getScore();
					// The retention time text is converted with Utility.getDoubleFromString and
					// added to the running sum.
					aAvgRetentionTime = aAvgRetentionTime
							+ Utility.getDoubleFromString(aDefaultParameter.getRetentionTime());
					aAvgMZ = aAvgMZ + aSearchParam.getParentIon();
					aAvgScore = aAvgScore + aProximityScore;
					aAvgRank = aAvgRank + aRank;

					aIonMode = aSearchParam.getSelectedIonMode();
					if (aSearchParam.getAdductType() != 10)
					{
						if (aSearchParam.getAdductType() == 5)
						{
							aAdduct = "[M - "
									+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
									+ "]";
						} else
						{
							if (aIonMode == 2)
							{
								aAdduct = "[M + "
										+ Utility.getAdductStr_By_AdductType(aSearchParam
												.getAdductType()) + "]";
							} else
							{
								aAdduct = "[M - "
										+ Utility.getAdductStr_By_AdductType(aSearchParam.getAdductType())
										+ "]";
							}
						}
						aChargeState = aSearchParam.getSelectedChargedItem();
					} else
					{
						aAdduct = "[M + " + aSearchParam.getUserDefAdductCombinationData().toString() + "]";
						aChargeState = aSearchParam.getUserDefAdductCombinationChargeState() + "";
					}

					aAdductSet.add(aAdduct);
					aChargeStateSet.add(aChargeState);

				}
				List aAdductList = new ArrayList(aAdductSet);
				String aFinalAdduct = Utility.getListAsString(aAdductList);
				String aFinalChargeState = Utility.getListAsString(new ArrayList(aChargeStateSet));

				// GSC is the number of profiles in which the galmetia was identified. The sums above
				// are divided by it, so two profiles with retention times 10.0 and 12.0 give an
				// average of 11.0.
				int aGSC = aProfilesAssociatedWithGlyNo.size();
				// The filters run only inside this block, so a galmetia with no profiles keeps zero
				// averages and is never filtered out.
				if (aGSC > 0)
				{
					aAvgRetentionTime = aAvgRetentionTime / aGSC;
					aAvgMZ = aAvgMZ / aGSC;
					aAvgScore = aAvgScore / aGSC;
					// Integer division truncates the rank average: ranks 1, 1 and 2 give 4 / 3 =
					// 1.
					aAvgRank = aAvgRank / aGSC;
					// Skip glycans whose averages fall outside an enabled filter range
					if (theFilterResultsParam != null)
					{
						// A range is written as !(x >= min) || !(x <= max) so that a NaN average
						// also fails the check and the galmetia is dropped.
						if (theFilterResultsParam.isAvgRetentionTime()
								&& (!(aAvgRetentionTime >= theFilterResultsParam.getMinAvgRetentionTime()) || !(aAvgRetentionTime <= theFilterResultsParam
										.getMaxAvgRetentionTime())))
						{
							continue;
						}
						if (theFilterResultsParam.isAvgGalmetiaRank()
								&& (aAvgRank < theFilterResultsParam.getMinAvgGalmetiaRank() || aAvgRank > theFilterResultsParam
										.getMaxAvgGalmetiaRank()))
						{
							continue;
						}
						if (theFilterResultsParam.isAvgProximityScore()
								&& (!(aAvgScore >= theFilterResultsParam.getMinAvgProximityScore()) || !(aAvgScore <= theFilterResultsParam
										.getMaxAvgProximityScore())))
						{
							continue;
						}
						if (theFilterResultsParam.isAvgPrecusorMBYZ()
								&& (!(aAvgMZ >= theFilterResultsParam.getMinAvgPrecusorMBYZ()) || !(aAvgMZ <= theFilterResultsParam
										.getMaxAvgPrecusorMBYZ())))
						{
							continue;
						}
					}
				}

				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID())
				{
					aRowVector.add(aGalmetiaID);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT())
				{
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgRetentionTime)));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ())
				{
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgMZ)));
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct())
				{
					aRowVector.add(aFinalAdduct);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState())
				{
					aRowVector.add(aFinalChargeState);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition())
				{
					aRowVector.add(aComposition);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass())
				{
					aRowVector.add(aGMass);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC())
				{
					aRowVector.add(aGSC);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank())
				{
					aRowVector.add(aAvgRank);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore())
				{
					aRowVector.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(aAvgScore)));
				}
				Map aRowVector_Total_Map = new TreeMap();
				Map aRowVector_Ratio_Map = new TreeMap();
				Map aRowVector_Log2_Map = new TreeMap();

				// Experiments within the TMT experiment that contain this galmetia, followed by
				// their replicates gathered into one list.
				List aExperimentIDList = getDistinctExperimentByGalmetiaInExperiment(theTMTExpId, aGalmetiaNo);
				List aReplicateIDList = new ArrayList();
				Iterator aIterator = aExperimentIDList.iterator();
				while (aIterator.hasNext())
				{
					int aExpID = (Integer) aIterator.next();
					aReplicateIDList.addAll(getDistinctReplicateByGalmetiaInExperiment(aExpID, aGalmetiaNo));

				}

				// Reporter ion keys come from the experiment-wide intensity map, so every row gets
				// one value per reporter ion, even ions with no rows for this galmetia.
				Iterator aIterator1 = aKeySet.iterator();
				while (aIterator1.hasNext())
				{
					Double aRIValue = (Double) aIterator1.next();
					// Both lists lose their brackets, so [3, 4] becomes 3, 4 for the placeholders
					// below.
					String aCommaSeperatedProfileNoString = aExperimentIDList.toString();
					aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring(1,
							aCommaSeperatedProfileNoString.length() - 1);
					String aCommaSeperatedProfileNoString1 = aReplicateIDList.toString();
					aCommaSeperatedProfileNoString1 = aCommaSeperatedProfileNoString1.substring(1,
							aCommaSeperatedProfileNoString1.length() - 1);

					// The TMT-level averaged query from the normalised section; the AVG_ columns
					// below come from it.
					String aQuery = PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,
							"GET_NORMALIZE_DATA_AVG");
					HashMap aMap = new HashMap();
					aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId);
					aMap.put("#EXPERIMENT_ID#", aCommaSeperatedProfileNoString);
					aMap.put("#REPLICATE_ID#", aCommaSeperatedProfileNoString1);
					aMap.put("#REPORTER_ION#", aRIValue);
					// The normalisation type is substituted into GET_NORMALIZE_DATA_AVG unchanged.
					aMap.put("#NORMALIZE_TYPE#", theNormalizationType);
					aMap.put("#GALMETIA_NO#", aGalmetiaNo);
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
					ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					Double aRowVector_Total = new Double(0.0);
					Double aRowVector_Ratio = new Double(0.0);
					Double aRowVector_Log2 = new Double(0.0);
					// The last returned row wins; without any rows, the zero defaults stay in the
					// maps.
					while (aRSet.next())
					{
						if (theType == 1)
						{
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							{
								aRowVector_Total = aRSet.getDouble("AVG_SUM_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							{
								aRowVector_Ratio = aRSet.getDouble("AVG_SUM_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							{
								aRowVector_Log2 = aRSet.getDouble("AVG_SUM_LOG2_INTENSITY");
							}
						}
						if (theType == 2)
						{
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							{
								aRowVector_Total = aRSet.getDouble("AVG_AVERAGE_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							{
								aRowVector_Ratio = aRSet.getDouble("AVG_AVERAGE_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							{
								aRowVector_Log2 = aRSet.getDouble("AVG_AVERAGE_LOG2_INTENSITY");
							}
						}
						if (theType == 3)
						{
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							{
								aRowVector_Total = aRSet.getDouble("AVG_MEDIAN_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							{
								aRowVector_Ratio = aRSet.getDouble("AVG_MEDIAN_RATIO_INTENSITY");
							}
							if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							{
								aRowVector_Log2 = aRSet.getDouble("AVG_MEDIAN_LOG2_INTENSITY");
							}
						}

					}
					aRSet.close();
					aRowVector_Total_Map.put(aRIValue, aRowVector_Total);
					aRowVector_Ratio_Map.put(aRIValue, aRowVector_Ratio);
					aRowVector_Log2_Map.put(aRIValue, aRowVector_Log2);
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
				{
					Iterator aIterator2 = aRowVector_Total_Map.keySet().iterator();
					while (aIterator2.hasNext())
					{
						Double aRIValue = (Double) aIterator2.next();
						aRowVector.add(aRowVector_Total_Map.get(aRIValue));
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
				{
					Iterator aIterator2 = aRowVector_Ratio_Map.keySet().iterator();
					while (aIterator2.hasNext())
					{
						Double aRIValue = (Double) aIterator2.next();
						aRowVector.add(aRowVector_Ratio_Map.get(aRIValue));
					}
				}
				if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
				{
					Iterator aIterator2 = aRowVector_Log2_Map.keySet().iterator();
					while (aIterator2.hasNext())
					{
						Double aRIValue = (Double) aIterator2.next();
						aRowVector.add(aRowVector_Log2_Map.get(aRIValue));
					}
				}
				// Trailing columns always appended after the selected ones
				aRowVector.add(aGalmetiaID);
				aRowVector.add("");
				// The experiment and replicate lists go into the trailing cells as List objects.
				aRowVector.add(aExperimentIDList);
				aRowVector.add(aReplicateIDList);
				// Both values are -1 when the galmetia has no profiles.
				aRowVector.add(aProfileGalmetiaID);
				aRowVector.add(aProfileNo);

				aDataVector.add(aRowVector);
			}

			return aDataVector;
		} catch (Exception theException)
		{
			theException.printStackTrace();
		}
		return aDataVector;
	}

	/**
	 * Joins the entries at the given index of each parent name's list into an HTML string.
	 */
	private String getFormattedStringFromParentNameScanNoMap(Map theParentNameScanNoMap, int theIndex)
	{
		// Each value in the map must be a List whose element at theIndex is itself a List. Index 0
		// writes the key as a name header and any other index writes only a line break. Example:
		// key A with element [12, 15] at index 0 gives A: <br>12<br>15<br>.
		String aTempString = "";
		// The map's own key order decides the order of the blocks in the output string.
		Iterator aIterator = theParentNameScanNoMap.keySet().iterator();
		while (aIterator.hasNext())
		{
			String aParentName = (String) aIterator.next();
			List aTempList = (List) theParentNameScanNoMap.get(aParentName);
			List aParentNameScanNoList = (List) aTempList.get(theIndex);
			if (theIndex == 0)
			{
				aTempString += aParentName + ": <br>";
			} 
			else
			{
				aTempString += "<br>";
			}

			Iterator aIterator2 = aParentNameScanNoList.iterator();
			while (aIterator2.hasNext())
			{
				String aObjStr = aIterator2.next().toString();
				// Each element is written through toString and followed by a line break, so
				// numbers and strings both work.
				aTempString += aObjStr + "<br>";
			}

		}
		return aTempString;
	}

	public List getDistinctReplicateByGalmetiaInExperiment(int theExperimentId, int theGalmetiaNo)
	{
		// Returns the first-column integers of GET_DISTINCT_REPLICATE_BY_GALMETIA_IN_EXPERIMENT in
		// row order. After an SQL error the list stays as far as it was filled.
		List aReplicateNoList = new ArrayList();
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_DISTINCT_REPLICATE_BY_GALMETIA_IN_EXPERIMENT");

			HashMap aMap = new HashMap();
			aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
			aMap.put("#EXPERIMENT_ID#", theExperimentId + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next())
			{
				aReplicateNoList.add(aRs.getInt(1));
			}
			aRs.close();
			return aReplicateNoList;
		} catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aReplicateNoList;
	}

	public List getDistinctExperimentByGalmetiaInExperiment(int theTMTId, int theGalmetiaNo)
	{
		// Same pattern for experiments: the first-column integers of
		// GET_DISTINCT_EXPERIMENT_BY_GALMETIA_IN_TMT, in row order.
		List aExperimentNoList = new ArrayList();
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_DISTINCT_EXPERIMENT_BY_GALMETIA_IN_TMT");

			HashMap aMap = new HashMap();
			aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTId + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next())
			{
				aExperimentNoList.add(aRs.getInt(1));
			}
			aRs.close();
			return aExperimentNoList;
		} catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aExperimentNoList;
	}

	/**
	 * Updates the stored experiment info parameter of the profile, inserting it when no row was updated.
	 */
	public void addExperimentInfoParameter(int theSelProfileNo,
			ExperimentInfoParameter theExperimentInfoParameter,
			GalmetiaQuantitationParameter theGalmetiaQuantitationParameter)
	{
		// The update runs first, and the insert runs only when UPDATE_PROPS_QRY reports zero
		// updated rows.
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "UPDATE_PROPS_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			// UPDATE_PROPS_QRY takes the object first, then the profile number and parameter type.
			// ADD_PROPS_QRY below takes the profile number and type first and the object last.
			aPStmt.setObject(1, theExperimentInfoParameter);
			aPStmt.setInt(2, theSelProfileNo);
			// Parameter type 20 is shared with getExperimentInfoParameter, which reads these rows
			// back.
			aPStmt.setInt(3, 20);
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			if (aUpdate == 0)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theSelProfileNo);
				aPStmt.setInt(2, 20);
				aPStmt.setObject(3, theExperimentInfoParameter);
				aPStmt.executeUpdate();
				aPStmt.close();
			}

		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	private ExperimentInfoParameter getExperimentInfoParameter(int theExp_RepNo)
	{
		try
		{
			// Reads back what addExperimentInfoParameter stores, using the same SEARCHPARAM
			// section and parameter type 20.
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_SRCH_PARAM_QRY");

			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theExp_RepNo + "");
			aRMap.put("#PARAMTYPE#", "20");
			aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aSrchParamQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			ExperimentInfoParameter aExperimentInfoParameter = null;
			// The last row wins. null is returned when no row exists or the query fails.
			while (aRSet.next())
			{
				aExperimentInfoParameter = (ExperimentInfoParameter) aRSet.getObject(1);
			}
			aRSet.close();
			return aExperimentInfoParameter;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the control ion value of the node itself, or else the positive ones of its child profiles.
	 */
	public Set getControlIonValues(int theSelectedNodeNo)
	{
		// A TreeSet gives sorted control ion values without duplicates.
		Set aTreeSet = new TreeSet();
		ExperimentInfoParameter aExperimentInfoParameter = getExperimentInfoParameter(theSelectedNodeNo);
		// A parameter stored on the node itself ends the search, and its value is returned even
		// when it is not positive; only the child values are checked for being above 0.
		if(aExperimentInfoParameter!=null)
		{
			aTreeSet.add(aExperimentInfoParameter.getControlIonValue());
			return aTreeSet;
		}
		
		
		// Otherwise each direct child profile is read. Children with values 3.0, 3.0 and 0 give
		// the set {3.0}.
		List aList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getChildProfileNoList(theSelectedNodeNo);

		Iterator aIterator = aList.iterator();
		while (aIterator.hasNext())
		{
			int aProfileNo = (Integer) aIterator.next();
			aExperimentInfoParameter = getExperimentInfoParameter(aProfileNo);
			if (aExperimentInfoParameter != null && aExperimentInfoParameter.getControlIonValue() > 0)
			{
				aTreeSet.add(aExperimentInfoParameter.getControlIonValue());
			}
		}
		// The set is empty when neither the node nor any child has a stored positive value.
		return aTreeSet;
	}





	/**
	 * Description : This method get parameter from the database.
	 * 
	 * @param int
	 *            -- profile number
	 * @return GalmetiaQuantitationParameter -- instance of the
	 *         GalmetiaQuantitationParameter.
	 */

	public GalmetiaQuantitationParameter getGalmetiaQuantitationParameter(
			int theSelectedNodeNo) {
		// Reads a GalmetiaQuantitationParameter stored by profile number under the default
		// parameter query of the SEARCHPROFILE section.
		try {
			// Get the query for default parameters.
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPROFILE", "GET_DEFAULTPARAM_QRY");
			// Create a new HashMap.
			HashMap aRMap = new HashMap();
			// Set the parameter for the query.
			aRMap.put("#PROFILENO#", "" + theSelectedNodeNo);
			// Get the RefinedQuery based on the aRMap.
			aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(
					aSrchParamQuery, aRMap);

			// Execute the query.
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(
					aSrchParamQuery);

			// Declared the instance of the GalmetiaQuantitationParameter.
			GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = null;
			// Iterate all the records.
			while (aRSet.next()) {
				// Read from the ResultSet.
				aGalmetiaQuantitationParameter = (GalmetiaQuantitationParameter) aRSet
						.getObject(1);

			}
			// Close All the resources.
			aRSet.close();
			// This holds the last row's object, or null when there is none. Only SQLException is
			// caught, so if the stored object is of another type, the cast throws to the caller.
			return aGalmetiaQuantitationParameter;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	

	/**
	 * Description : This method get all the scan numbers.
	 * 
	 * @return List -- All the stored Scan Profile numbers.
	 */

	public List getAllScanProfileNo() {
		// The profile numbers are read with getString, so the list holds String values, not
		// Integers.
		List aScanProfileNoList = new ArrayList();
		try {
			// CHECK_DATA_QUERY_QRY takes no placeholders and is run as fetched.
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "CHECK_DATA_QUERY_QRY");
			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

			// A null result set leaves the list empty.
			if (aRS != null) {
				while (aRS.next()) {
					aScanProfileNoList.add(aRS.getString("SCAN_PROFILENO"));
				}

				aRS.close();
			}
		} catch (SQLException theException) {
			theException.printStackTrace();
		}
		return aScanProfileNoList;
	}

	

	/**
	 * Description : This method delete the Quantitation results according to
	 * glycans.
	 * 
	 * @param int
	 *            -- Experiment_profile number.
	 * @param int
	 *            -- Experiment profile number.
	 * @param int
	 *            -- Node number of the quantitation.
	 * @param int
	 *            -- Delete result acc to galmetia no.
	 * @return void.
	 */
	public void deleteGalmetiaQuantitationResultsAccGalmetia(
			int theExNameParentProfileNo, int theExNoParentProfileNo,
			int theGalmetiaQuantitationNodeNumber, int theGalmetiaNo) {
		// Per-galmetia delete across the three sections with four placeholders:
		// theExNameParentProfileNo fills #EXPERIMENT_PROFILENO#, theExNoParentProfileNo fills
		// #EXPERIMENT_ID#, the node number fills #REPLICATE_ID# and the galmetia number fills
		// #GALMETIA_NO#.
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "DELETE_Q_NODE_QRY_GALMETIA");
		HashMap aMap = new HashMap();
		// stores profile no of the experiment name
		aMap
				.put("#EXPERIMENT_PROFILENO#", theExNameParentProfileNo + "");
		aMap.put("#EXPERIMENT_ID#", "" + theExNoParentProfileNo);
		aMap.put("#REPLICATE_ID#", theGalmetiaQuantitationNodeNumber + "");
		aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery,
				aMap);
		try {
			// The three deletes share one try block, so an error stops the remaining sections.
			PAppDataBase.getDatabase().executeUpdate(aProfileQuery);

			aProfileQuery = PAppDataBase.getQueryManager().getQuery(
					itsNonNormalisedIntensitiesSection,
					"DELETE_Q_NODE_QRY_GALMETIA");

			aProfileQuery = PAppDataBase.getQueryManager().getQuery(
					aProfileQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aProfileQuery);

			aProfileQuery = PAppDataBase.getQueryManager().getQuery(
					itsNormalisedIntensitiesSection,
					"DELETE_Q_NODE_QRY_GALMETIA");
			aProfileQuery = PAppDataBase.getQueryManager().getQuery(
					aProfileQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aProfileQuery);

		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/**
	 * Description : This method get Scan view data from the database.
	 * 
	 * @param theProfileNo
	 *            The profile no of the result for which data is to be fetched.
	 * @return Map -- Contanins a map of data for Scan view.
	 */
	public Map getScanViewDataRawIntensitiesMap(int theProfileNo) {
		// Like getScanRawIntensitiesMap, but keyed only by scan profile number. The last row's map
		// wins, and an empty TreeMap is returned when no row matches.
		Map aRawIntensitiesMap = new TreeMap();
		try {
			// Only #SCAN_PROFILENO# is filled, so the experiment plays no part in the match.
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SCAN_DATA_RAW_INTENSITIES_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#SCAN_PROFILENO#", theProfileNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
					aQuery);

			while (aResultSet.next()) {
				aRawIntensitiesMap = (Map) aResultSet.getObject(1);
			}

			aResultSet.close();
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return aRawIntensitiesMap;
	}

	

	

	/*
	 * This method returns vector of data for Tooltip For Galmetia view it search
	 * data only for given replicate Id in a TMT experiment.
	 * 
	 * @param theTMTExpId TMT exp id, this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as top node
	 * in data tree
	 * 
	 * @param theExpId Experiment id ,this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as child
	 * node of top node in data tree (Experiment view )
	 * 
	 * @param theReplicateId Replicate id ,this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as sub node
	 * of Experiment node in data tree (Replicate view )
	 * 
	 * @param theGalmetiaID Galmetia GID with respect to which data is to be fetched
	 * 
	 * @return Vector of data, this vector contains vectors of data which can be
	 * used for populating tabel in a tooltip.
	 */
	public Vector getTooltipVectorForGalmetiaView(int theTMTExpId, int theExpId,
			int theReplicateId, String theGalmetiaID) {

		// Each row holds the experiment number, replicate number, parent name, scan number,
		// retention time and precursor m/z of one scan of the replicate whose galmetia ID matches.
		Vector aDataVector = new Vector();
		try {
			// Reads the same scan detail rows as the replicate-level scan view and galmetia view.
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SCAN_DETAILS_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId + "");
			aMap.put("#EXPERIMENT_ID#", theExpId + "");
			aMap.put("#REPLICATE_ID#", theReplicateId + "");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aResultSet = PAppDataBase.getDatabase()
					.executeQuery(aQuery);

			// Each row is one scan result of the replicate; rows whose galmetia ID differs from
			// theGalmetiaID (case ignored) are skipped, so the tooltip holds only matches for that
			// galmetia.
			while (aResultSet.next()) {
				Vector aRowVector = new Vector();
				aRowVector.add(aResultSet.getInt("EXPERIMENT_NUMBER"));
				aRowVector.add(aResultSet.getInt("REPLICATE_NUMBER"));

				int aProfileNo = aResultSet.getInt("SCAN_PROFILENO");
				int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
				// The profile galmetia ID is found from the scan profile and galmetia number, and
				// its ID string is then used for the match.
				int aProfileGalmetiaID = itsTopFrame.getGalmetiaModule()
						.getProfileGalmetiaIDByGalmetiaNo(aProfileNo, aGalmetiaNo);
				String aGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(
						aProfileGalmetiaID);
				// theGalmetiaID must not be null. A null throws here, the exception is printed,
				// and the rows gathered so far are returned.
				if (!theGalmetiaID.equalsIgnoreCase(aGalmetiaID)) {
					continue;
				}
				ResultSet aRSet = getResultSetForExpNoAndReplNo(theReplicateId,
						aGalmetiaNo);

				aRSet.close();

				int aSearchType = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getResultParamType(aProfileNo);
				// Initialise the Standard Search Parameter.
				StandardSearchParameters aSearchParam = itsTopFrame
						.getGalmetiaModule().getSearchParameters(aProfileNo,
								aSearchType);

				Double.valueOf(itsTopFrame.getGalmetiaModule()
						.getExportGalmetiaDetails(aProfileGalmetiaID, true)
						.getProximityScore());

				// The default parameters and the scan number come from the profile module and feed
				// the row's cells.
				DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getDefaultParameters(aProfileNo);
				// Get the scan no. data
				int aScanNo = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getScanNo(aProfileNo);
				aRowVector.add(((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getParentName(aProfileNo));
				aRowVector.add(aScanNo);
				// The retention time is added as the stored text, without being parsed.
				aRowVector.add(aDefaultParameter.getRetentionTime());
				aRowVector.add(Double.valueOf(aSearchParam.getParentIon()));
				aDataVector.add(aRowVector);
			}
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aDataVector;
	}

	/*
	 * This method returns vector of data for Tooltip For Galmetia view it search
	 * data only for given Experiment Id in a TMT experiment.
	 * 
	 * @param theTMTExpId TMT exp id, this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as top node
	 * in data tree
	 * 
	 * @param theExpId Experiment id ,this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as child
	 * node of top node in data tree (Experiment view )
	 * 
	 * @param theGalmetiaID Galmetia GID with respect to which data is to be fetched
	 * 
	 * @return Vector of data, this vector contains vectors of data which can be
	 * used for populating tabel in a tooltip.
	 */
	public Vector getTooltipVectorForGalmetiaView(int theTMTExpId, int theExpId,
			String theGalmetiaID) {
		Vector aDataVector = new Vector();
		// Concatenates the replicate tooltips of each child of theExpId, in child order.
		List aReplicateProfileNoList = ((MSProfileModule) itsTopFrame
				.getProfileManager().getProfileModule())
				.getChildProfileNoList(theExpId);
		for (Iterator aIt2 = aReplicateProfileNoList.iterator(); aIt2.hasNext();) {
			int aReplicateID = ((Integer) aIt2.next()).intValue();
			aDataVector.addAll(getTooltipVectorForGalmetiaView(theTMTExpId,
					theExpId, aReplicateID, theGalmetiaID));
		}

		return aDataVector;
	}

	/*
	 * This method returns vector of data for Tooltip For Galmetia view it search
	 * data for all experiments and all of their replicates related to a TMT
	 * experiment.
	 * 
	 * @param theTMTExpId TMT exp id, this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as top node
	 * in data tree
	 * 
	 * @param theGalmetiaID Galmetia GID with respect to which data is to be fetched
	 * 
	 * @return Vector of data, this vector contains vectors of data which can be
	 * used for populating tabel in a tooltip.
	 */
	public Vector getTooltipVectorForGalmetiaView(int theTMTExpId,
			String theGalmetiaID) {
		Vector aDataVector = new Vector();
		// Walks the experiments, then their replicates, collecting replicate-level tooltip rows
		// for the whole TMT experiment.
		List aExpProfileNoList = ((MSProfileModule) itsTopFrame
				.getProfileManager().getProfileModule())
				.getChildProfileNoList(theTMTExpId);

		for (Iterator aIterator = aExpProfileNoList.iterator(); aIterator
				.hasNext();) {
			int aExpProfileNo = ((Integer) aIterator.next()).intValue();
			List aReplicateProfileNoList = ((MSProfileModule) itsTopFrame
					.getProfileManager().getProfileModule())
					.getChildProfileNoList(aExpProfileNo);
			for (Iterator aIt2 = aReplicateProfileNoList.iterator(); aIt2
					.hasNext();) {
				int aReplicateProfileNo = ((Integer) aIt2.next()).intValue();
				aDataVector.addAll(getTooltipVectorForGalmetiaView(theTMTExpId,
						aExpProfileNo, aReplicateProfileNo, theGalmetiaID));
			}
		}
		return aDataVector;
	}

	/**
	 * Description : This method delete searched quantitation search properties.
	 * 
	 * @return void.
	 */
	public void deleteGalmetiaQuantitationSearchParam(
			int theGalmetiaQuantitationNodeNumber) {
		// Deletes through DELETE_PROPS_QRY of SEARCHPARAM with only #PROFILENO# set, so the query
		// alone decides which parameter types are removed.
		String aGalmetiaQuantitationDltQry = PAppDataBase.getQueryManager()
				.getQuery("SEARCHPARAM", "DELETE_PROPS_QRY");
		HashMap aHashMap = new HashMap();
		aHashMap.put("#PROFILENO#", theGalmetiaQuantitationNodeNumber + "");
		aGalmetiaQuantitationDltQry = PAppDataBase.getQueryManager().getQuery(
				aGalmetiaQuantitationDltQry, aHashMap);
		try {
			PAppDataBase.getDatabase().executeUpdate(aGalmetiaQuantitationDltQry);
		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/*
	 * This method will check that a particular profile's result is whether
	 * related to any saved TMT experiment.
	 */
	public String isProfileRelatedToTMT(List theProfileNoList,
			Set theRelatedProfileNumberSet, boolean isForLCMS) {

		// null means no row matched; from the first row on, the result is a string built up across
		// the rows.
		String aString = null;
		try {
			// The profile numbers are joined into the #PROFILE_NO_LIST# text by
			// Utility.getListAsString.
			String aProfileNameList = com.braderen.product.utility.Utility
					.getListAsString(theProfileNoList);

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "CHECK_IS_PROFILE_RELATED_TO_TMT");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_NO_LIST#", aProfileNameList);

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			// Each row is compared with the previous one. A row with the same profile name only
			// appends another quoted TMT experiment name, so the grouping depends on the rows for
			// one profile being adjacent.
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			String aTMTExperimentName = "";

			String aRelatedProfileName = "";
			while (aRSet.next()) {

				// The result switches from null to an empty string on the first row, so any
				// matching row makes it non-null.
				if (aString == null) {
					aString = "";
				}
				if (aRelatedProfileName.equals(((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getProfileName(aRSet.getInt(1)))) {
					aTMTExperimentName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aRSet.getInt(2));
					aString = aString + ", " + "\"" + aTMTExperimentName + "\"";
				} else {

					// A new profile name is looked up from column 1; column 2 gives the TMT
					// experiment profile whose name is quoted.
					aRelatedProfileName = ((MSProfileModule) itsTopFrame
							.getProfileManager().getProfileModule())
							.getProfileName(aRSet.getInt(1));
					if (!aRelatedProfileName.isEmpty()) {
						aTMTExperimentName = ((MSProfileModule) itsTopFrame
								.getProfileManager().getProfileModule())
								.getProfileName(aRSet.getInt(2));
						// With isForLCMS set, a new profile starts a line with its name, the
						// PROFILE_DELETE_COND_2 bundle text and the quoted TMT name. Example: rows
						// (P1, T1), (P1, T2), (P2, T3) give a newline, P1, the text and "T1", then
						// , "T2", then a newline, P2, the text and "T3".
						if (isForLCMS) {
							aString = aString

									+ "\n"
									+ aRelatedProfileName
									+ MSGBundle
											.getValue("PROFILE_DELETE_COND_2")
									+ "\""
									+ aTMTExperimentName
									+ "\"";
						} else {
							aString = aString

							+ "\n"
									+ aRelatedProfileName;
						}

						// Each profile number is added once per run of rows, at the first row of
						// that profile.
						theRelatedProfileNumberSet.add(aRSet.getInt(1));

					}

				}
			}
			aRSet.close();

		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aString;
	}

	/*
	 * This method will check that a particular profile's result is present in
	 * any TMT experiment.
	 */
	public Set isProfileRelatedToTMT(List theProfileNoList,
			Set theRelatedProfileNumberSet) {

		// A TreeSet returns the profile names in sorted order without repeats, while every
		// matching profile number goes into the caller's set.
		Set aSet = new TreeSet();
		try {
			String aProfileNameList = com.braderen.product.utility.Utility
					.getListAsString(theProfileNoList);

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "CHECK_IS_PROFILE_RELATED_TO_TMT");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_NO_LIST#", aProfileNameList);

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			String aTMTExperimentName = "";

			String aRelatedProfileName = "";
			// Column 1 is the related profile number, and its name is looked up through the
			// profile module.
			while (aRSet.next()) {
				aRelatedProfileName = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getProfileName(aRSet.getInt(1));

				// Profiles with an empty name are left out of both sets.
				if (!aRelatedProfileName.isEmpty()) {
					

					aSet.add(aRelatedProfileName);
					theRelatedProfileNumberSet.add(aRSet.getInt(1));

				}

			}
			aRSet.close();

		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		// The set is empty when no row matches or the query fails.
		return aSet;
	}
}
