package com.braderen.glycomics.database;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class GalmetiaQuantitationModule extends AbstractDataModule
{

	/**
	 * These section names start empty. Queries built from them depend on the names being set
	 * before use.
	 */
	private String itsNonNormalisedIntensitiesSection = "";
	private String itsNormalisedIntensitiesSection = "";
	private TopFrame itsTopFrame;

	/**
	 * Collects rows for every replicate under one experiment. theTMTExpId is only passed down, not
	 * used to look up children.
	 */
	public Vector getScanViewDataVector(int theTMTExpId, int theExpId,
			GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationScanViewColumnsParam,
			GalmetiaQuantitationScanViewFilterResultsParam theFilterResultsParam)
	{
		Vector aDataVector = new Vector();

		List aReplicateProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getChildProfileNoList(theExpId);
		
		for (Iterator aIt2 = aReplicateProfileNoList.iterator(); aIt2.hasNext();)
		{
			int aReplicateID = ((Integer) aIt2.next()).intValue();

			aDataVector.addAll(getScanViewDataVector(theTMTExpId, theExpId,
					aReplicateID, theGalmetiaQuantitationScanViewColumnsParam,
					theFilterResultsParam));
		}
		return aDataVector;
	}

	/**
	 * Walks experiments under the TMT profile and then replicates under each experiment, joining
	 * all their rows in that order.
	 */
	public Vector getScanViewDataVector(
			int theTMTExpId,
			GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationScanViewColumnsParam,
			GalmetiaQuantitationScanViewFilterResultsParam theFilterResultsParam)

	{
		Vector aDataVector = new Vector();

		List aExpProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getChildProfileNoList(theTMTExpId);

		for (Iterator aIterator = aExpProfileNoList.iterator(); aIterator.hasNext();)
		{
			int aExpProfileNo = ((Integer) aIterator.next()).intValue();
			List aReplicateProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
					.getChildProfileNoList(aExpProfileNo);

			for (Iterator aIt2 = aReplicateProfileNoList.iterator(); aIt2.hasNext();)
			{
				int aReplicateProfileNo = ((Integer) aIt2.next()).intValue();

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
		Map aRawIntensitiesMap = new TreeMap();
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_REPORTER_ION_INTENSITIES_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId);

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Only the first row is read. Its first column is used directly as a Map, so the
			// driver must return a map-typed object. With no rows or on error, an empty map is
			// returned.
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
		double aIntensity=0;
		try{
		
		String aQuery = PAppDataBase.getQueryManager().getQuery( itsNonNormalisedIntensitiesSection,"GET_SUM_AVG_MEDIAN_STD_DEV_INTENSITY_GROUPBY_REPORTERION");
		
		HashMap aMap = new HashMap();
		aMap.put("#EXPERIMENT_ID#", theExperimentNo+"");
		aMap.put("#REPORTER_ION#",theReporterIon+"");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		System.out.println(aQuery);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery); 
		// If several rows come back, the last row's value wins. With no rows the result is 0.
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
		 Map aIdentifiedGalmetiaIDProfileNoMap = new TreeMap();
		 try
		 {
		 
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
		return aIdentifiedGalmetiaIDProfileNoMap;	 
	 }
	 
	 /**
	  * Getting Galmetia Count in the given Replicate 
	  * @param theReplicateNo
	  */
	 public int getDistinctGalmetiaCountInReplicate(int theReplicateNo)
	 {
		 int aDistinctGalmetiaCount=0;

		 try
		 {
			 String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_DISTINCT_GALMETIA_COUNT");
			 HashMap aMap = new HashMap();
			 aMap.put("#REPLICATE_ID#", theReplicateNo+"");
			 aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			 ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery); 
			 // With no rows, or if the query fails, the count stays 0.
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
			Map aAverageIntensityMap1perGalmetia = new TreeMap();
			Map aMedianIntensityMap1perGalmetia = new TreeMap();
			Map aStdDevIntensityMap1perGalmetia = new TreeMap();
			Map aSumIntensityMapperGalmetia = new TreeMap();
			Map aAverageIntensityMapperGalmetia = new TreeMap();
			Map aMedianIntensityMapperGalmetia = new TreeMap();
			Map aStdDevIntensityMapperGalmetia = new TreeMap();
			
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
			
			int aGalmetiaCount = theGalmetiaNoList.size();
			//summed_intensity_sum_avg_median
			if(aGalmetiaCount>=1)
			{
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
				int aGalmetiaNo = (Integer) theGalmetiaNoList.get(i);
				Map aSumIntensityMap1 = (Map) aSumIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aAverageIntensityMap1 = (Map) aAverageIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aMedianIntensityMap1 = (Map) aMedianIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aStdDevIntensityMap1 = (Map) aStdDevIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
				
				Map aSumIntensityMap = (Map) aSumIntensityMapperGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aAverageIntensityMap = (Map) aAverageIntensityMapperGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aMedianIntensityMap = (Map) aMedianIntensityMapperGalmetia.get((Integer)theGalmetiaNoList.get(i));
				Map aStdDevIntensityMap = (Map) aStdDevIntensityMapperGalmetia.get((Integer)theGalmetiaNoList.get(i));
				
				// Collections.max throws NoSuchElementException on an empty collection. A galmetia
				// whose map has no reporter ions therefore fails here, and nothing is caught at
				// this point.
				double aMaxOfSum = (Double)Collections.max(aSumIntensityMap.values());
				double aMaxOfAvg = (Double)Collections.max(aAverageIntensityMap.values());
				double aMaxOfMedian = (Double)Collections.max(aMedianIntensityMap.values());
				double aMaxOfStdDev = (Double)Collections.max(aStdDevIntensityMap.values());
				
				//for each reporter ion of a galmetia
				Iterator aKeySetItr = aSumIntensityMap.keySet().iterator();
				while(aKeySetItr.hasNext())
				{
					double aRI = (Double)aKeySetItr.next();
					// Each reporter ion's factor is the largest summed value over all reporter
					// ions divided by that ion's summed value, so the ion with the largest sum
					// gets factor 1. Example: summed values 200 and 50 give factors 1 and 4. A
					// summed value of zero makes the factor infinite, or NaN when the maximum is
					// also zero.
					double aNormalizeFactorForSum = aMaxOfSum/(Double) aSumIntensityMap.get(aRI);
					double aNormalizeFactorForAvg = aMaxOfAvg/(Double) aAverageIntensityMap.get(aRI);
					double aNormalizeFactorForMedian = aMaxOfMedian/(Double) aMedianIntensityMap.get(aRI);
					double aNormalizeFactorForStdDev = aMaxOfStdDev/(Double) aStdDevIntensityMap.get(aRI);
					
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
				aSumIntensityMap1perGalmetia.put(aGalmetiaNo,aSumIntensityMap1);
				aAverageIntensityMap1perGalmetia.put(aGalmetiaNo,aAverageIntensityMap1);
				aMedianIntensityMap1perGalmetia.put(aGalmetiaNo,aMedianIntensityMap1);
				aStdDevIntensityMap1perGalmetia.put(aGalmetiaNo,aStdDevIntensityMap1);
			}
			
		// Any failure stops the remaining inserts. Rows already written stay, because nothing here
		// rolls them back.
		try
		{
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,"ADD_PROPS_QRY");
		//for each galmetia
		for(int i = 0;i<theGalmetiaNoList.size();i++)
		{
			int aGalmetiaNo = (Integer) theGalmetiaNoList.get(i);
			Map aSumIntensityMap1 = (Map) aSumIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
			Map aAverageIntensityMap1 = (Map) aAverageIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
			Map aMedianIntensityMap1 = (Map) aMedianIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
			Map aStdDevIntensityMap1 = (Map) aStdDevIntensityMap1perGalmetia.get((Integer)theGalmetiaNoList.get(i));
			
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
				
				// The ratio uses the values after nine-digit formatting, so the stored ratio
				// matches the stored sum and control values.
				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue((aSum/aControlSum)));
	
				double aLog2Sum = 0.0f;
				double aLog2Average = 0.0f;
				double aLog2Median = 0.0f;
				
				// A ratio of exactly zero is stored as log2 of -10 instead of negative infinity. A
				// zero control value still gives an infinite or NaN ratio, and that is not caught
				// here.
				if ((aSum/aControlSum) == (double) 0.0) 
				{
					aLog2Sum = -10.0;
				}
				else 
				{
					// Log base 2 is computed from natural logs. Example: a ratio of 4 gives 1.386
					// / 0.693 = 2.
					aLog2Sum = Math.log((aSum/aControlSum))	/ Math.log(2.0);
				}

				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue(aLog2Sum));
				aPStmt.setDouble(aCount++,aAverage);
				
				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue((aAverage/aControlAverage)));
				
				if ((aAverage/aControlAverage) == (double) 0.0) 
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
				
				if ((aMedian/aControlMedian) == (double) 0.0) 
				{
					aLog2Median = -10.0;
				}
				else 
				{
					aLog2Median = Math.log((aMedian/aControlMedian))	/ Math.log(2.0);
				}
				aPStmt.setDouble(aCount++,Utility.getNineDigitDecimalFormattedValue(aLog2Median));
				
				aPStmt.setDouble(aCount++,aStdDev);
				
				//flag for maximum intensity of Normalised intensity
				aPStmt.setInt(aCount++,1);
				
				aPStmt.setInt(aCount++,aGalmetiaNo);
				
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}
		}
		
		
		}catch(Exception theException)
		{
			theException.printStackTrace();
		}
		
		}
	
}
