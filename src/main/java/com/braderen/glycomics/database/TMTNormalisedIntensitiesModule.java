/*
 * Computes normalised TMT reporter-ion intensities for glycans, stores them one row per ion, reads
 * them back as display rows, and deletes them at several scopes. Both add methods start from
 * per-ion sum, average, median and standard-deviation values fetched from
 * TMTNonNormalisedIntensitiesModule. They rescale these values, either by a divisor taken across
 * ions or so that each ion's total across glycans matches the largest, and then insert them with
 * ratios and log2 ratios against a control ion. The three getGalmetiaViewNormalizeDataVector
 * overloads work at replicate, experiment and TMT-experiment scope: they average descriptive
 * values over the profiles a galmetia was found in, apply optional range filters, and append
 * per-ion values read by normalisation type code. Each query text is looked up by key under
 * sectionName, and database errors are printed rather than thrown.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/*
**  Purpose:
**  Provide interface to execute SQL statements for TMT Normalized Intensities related APIs.
*/
@Repository("tmtNormalisedIntensitiesModule")
public class TMTNormalisedIntensitiesModule extends AbstractDataModule {
	/**
	 * Supplies the identified-galmetia-to-profile maps, the reporter-ion map whose keys fix the
	 * per-ion columns, and the distinct experiment and replicate lists used by the wider views.
	 */
	@Autowired
	private TMTIntensityModule tmtIntensityModule;
	
	/**
	 * Gives a profile's result parameter type, which is passed with the profile number to
	 * searchParamsModule to pick that profile's search parameters.
	 */
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	
	/**
	 * Supplies per-profile search parameters: the parent ion, ion mode, adduct type and charge
	 * state, all read while building a view row.
	 */
	@Autowired
	private SearchParamsModule searchParamsModule;
	
	/**
	 * Maps a profile number plus a galmetia number to the profile galmetia ID that
	 * galmetiaInfoModule is queried with.
	 */
	@Autowired
	private SearchResultsModule searchResultsModule;
	
	/**
	 * Returns the GalmetiaInfo whose ID, composition, mass, P score and score feed the descriptive
	 * columns and the filters.
	 */
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;
	
	/**
	 * Gives each profile's default parameters; only the retention time string is read, and Utility
	 * converts it to a double.
	 */
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	/**
	 * Supplies the raw per-ion statistics that both add methods start from, with one call per ion
	 * and per statistic code.
	 */
	@Autowired
	private TMTNonNormalisedIntensitiesModule tmtNonNormalisedIntensitiesModule;
	
	/** default constructor */
	public TMTNormalisedIntensitiesModule() {
		// The section name chosen here is the one under which every query key in this class is
		// looked up.
		this("TMT_NORMALISED_INTENSITIES_TBL");
	}

	/** constructor */
	public TMTNormalisedIntensitiesModule(String sectionName) {
		// sectionName is handed to the superclass and read as a field by each getQuery call below,
		// so instances built with different names use different query sets.
		super(sectionName);
	}

	

	
	
	/**
	 * Stores mean-normalised intensities for one galmetia in one replicate, one row per reporter
	 * ion. For each of sum, average, median and standard deviation, each ion's value is divided by
	 * the Utility type-2 value over all ions, and a ratio and log2 ratio against controlIon are
	 * stored. Nothing is returned, and failures are only printed.
	 */
	public void addMeanAcrossTMTIons_NormalizedIntensities(int tmtProfileNo,
			int experimentProfileNo,int replicateProfileNo,Map riRawIntensityMap, int galmetiaNo,double controlIon) {
		// Only the keys of riRawIntensityMap are used, and its values are never read in this
		// method.
		Iterator keyIteratorL = riRawIntensityMap.keySet().iterator();
		// TreeMaps keep the ions in ascending order, so the value lists built below and the rows
		// written later follow that order.
		Map sumIntensityMapL=new TreeMap();
		Map averageIntensityMapL=new TreeMap();
		Map medianIntensityMapL=new TreeMap();
		Map stdDevIntensityMapL=new TreeMap();
		
		// Four lookups per ion, so an n-ion map makes 4n calls to the non-normalised module before
		// anything is stored.
		while(keyIteratorL.hasNext()){
			// The cast requires Double keys; a key of another type throws ClassCastException out
			// of the method, because this loop runs outside the try.
			double riL=((Double)keyIteratorL.next()).doubleValue();
			
			// calculation types: 1 = sum, 2 = average, 3 = median, 4 = standard deviation
			double sumIntensityL =tmtNonNormalisedIntensitiesModule.getSumAvgMedianStdDevIntensity(replicateProfileNo,riL,1,galmetiaNo);
			double averageIntensityL=tmtNonNormalisedIntensitiesModule.getSumAvgMedianStdDevIntensity(replicateProfileNo,riL,2,galmetiaNo);
			double medianIntensityL=tmtNonNormalisedIntensitiesModule.getSumAvgMedianStdDevIntensity(replicateProfileNo,riL,3,galmetiaNo);
			double stdDevIntensityL=tmtNonNormalisedIntensitiesModule.getSumAvgMedianStdDevIntensity(replicateProfileNo,riL,4,galmetiaNo);
			
			// riL is autoboxed to Double here, and later lookups with a double key find the entry
			// only on exact equality under Double.compareTo.
			sumIntensityMapL.put(riL,sumIntensityL) ;
			averageIntensityMapL.put(riL,averageIntensityL) ;
			medianIntensityMapL.put(riL,medianIntensityL) ;
			stdDevIntensityMapL.put(riL,stdDevIntensityL) ;
		}
		
		// The lists are copies of the map values, so the divisor taken from them is unaffected
		// when the maps are overwritten below.
		List sumIntensityListL=new ArrayList();
		sumIntensityListL.addAll(sumIntensityMapL.values());
		List averageIntensityListL=new ArrayList();
		averageIntensityListL.addAll(averageIntensityMapL.values());
		List medianIntensityListL=new ArrayList();
		medianIntensityListL.addAll(medianIntensityMapL.values());
		List stdDevIntensityListL=new ArrayList();
		stdDevIntensityListL.addAll(stdDevIntensityMapL.values());
		
		// Each statistic has one divisor, and every ion shares it. For example, if the sums are
		// 100, 200 and 300 and this call returns 200, the stored sums become 0.5, 1.0 and 1.5.
		double averageForSumL=Utility.calculateSumAvgMedian_Intensities(sumIntensityListL,Utility.CALCULATE_AVERAGE);
		double averageForAvgL=Utility.calculateSumAvgMedian_Intensities(averageIntensityListL,Utility.CALCULATE_AVERAGE);
		double averageForMedianL=Utility.calculateSumAvgMedian_Intensities(medianIntensityListL,Utility.CALCULATE_AVERAGE);
		double averageForStdDevL=Utility.calculateSumAvgMedian_Intensities(stdDevIntensityListL,Utility.CALCULATE_AVERAGE);
		Iterator sumKeyIteratorL=sumIntensityMapL.keySet().iterator();
		// Values are replaced in place. A put on an existing key does not change the key set, so
		// iterating that key set while updating does not fail.
		while(sumKeyIteratorL.hasNext()){
			double riL=((Double)sumKeyIteratorL.next()).doubleValue();
			// Dividing every ion by the same divisor keeps the proportions between ions: values
			// 100 and 300 stay in the ratio 1:3 after normalising.
			double sumNormalizeIntensityL=((Double)sumIntensityMapL.get(riL)).doubleValue()/averageForSumL;
			double averageNormalizeIntensityL=((Double)averageIntensityMapL.get(riL)).doubleValue()/averageForAvgL;
			double medianNormalizeIntensityL=((Double)medianIntensityMapL.get(riL)).doubleValue()/averageForMedianL;
			double stdDevNormalizeIntensityL=((Double)stdDevIntensityMapL.get(riL)).doubleValue()/averageForStdDevL;
			sumIntensityMapL.put(riL,sumNormalizeIntensityL) ;
			averageIntensityMapL.put(riL,averageNormalizeIntensityL) ;
			medianIntensityMapL.put(riL,medianNormalizeIntensityL) ;
			stdDevIntensityMapL.put(riL,stdDevNormalizeIntensityL) ;
			 
		}
		
		// Only the database part is inside the try; an exception from the lookups or casts above
		// reaches the caller instead of being printed.
		try{
			// The insert text is fetched once and reused to prepare a fresh statement for each
			// ion.
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
			Iterator averageKeyIeratorL=averageIntensityMapL.keySet().iterator();
			while(averageKeyIeratorL.hasNext()){
				PreparedStatement preparedStatementL =
				PAppDataBase.getDatabase().getPreparedStatement(queryL);
				// Parameters are bound strictly by position, sixteen in all: three profile
				// numbers, the ion, then value, ratio and log2 for sum, average and median, then
				// the standard deviation, the type code and the galmetia number. This order must
				// match the placeholders of ADD_PROPS_QRY.
				int countL = 1;
				preparedStatementL.setInt(countL++, tmtProfileNo);
				preparedStatementL.setInt(countL++, experimentProfileNo);
				preparedStatementL.setInt(countL++, replicateProfileNo);
				double riL=((Double)averageKeyIeratorL.next()).doubleValue();
				// Values are rounded through Utility before binding, and the ratios below are
				// computed from these rounded values rather than from the raw quotients.
				double sumL=Utility.getNineDigitDecimalFormattedValue(((Double)sumIntensityMapL.get(riL)).doubleValue());
				double averageL=Utility.getNineDigitDecimalFormattedValue(((Double)averageIntensityMapL.get(riL)).doubleValue());
				double medianL=Utility.getNineDigitDecimalFormattedValue(((Double)medianIntensityMapL.get(riL)).doubleValue());
				double stdDevL=Utility.getNineDigitDecimalFormattedValue(((Double)stdDevIntensityMapL.get(riL)).doubleValue());
				// The control values come from the same normalised maps and are the same for every
				// ion. If controlIon is not an exact key, the unboxing throws, the exception is
				// printed, and no further rows are written.
				double controlSumL=Utility.getNineDigitDecimalFormattedValue(((Double)sumIntensityMapL.get(controlIon)).doubleValue());
				double controlAverageL=Utility.getNineDigitDecimalFormattedValue(((Double)averageIntensityMapL.get(controlIon)).doubleValue());
				double controlMedianL=Utility.getNineDigitDecimalFormattedValue(((Double)medianIntensityMapL.get(controlIon)).doubleValue());
				preparedStatementL.setDouble(countL++,riL);
				preparedStatementL.setDouble(countL++,sumL);
				// Example: a normalised sum of 1.5 against a control sum of 0.5 stores a ratio of
				// 3.0, and the log2 below becomes ln 3 / ln 2, about 1.585.
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue((sumL/controlSumL)));
				
				double log2SumL=0.0;
				double log2AverageL=0.0;
				double log2MedianL=0.0;
				// a zero ratio has no logarithm, -10 is stored in its place
				if((sumL/controlSumL)==0.0){
					log2SumL=-10.0;
				}else{
					// Log base 2 is computed as a quotient of natural logs; a ratio of 0.25 gives
					// -2.
					log2SumL=Math.log(sumL/controlSumL) / Math.log(2.0);
				}
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue(log2SumL));
				preparedStatementL.setDouble(countL++,averageL);
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue((averageL/controlAverageL)));
				if((averageL/controlAverageL)==0.0){
					log2AverageL=-10.0;
				}else{
					log2AverageL=Math.log(averageL/controlAverageL) / Math.log(2.0);
				}
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue(log2AverageL));
				preparedStatementL.setDouble(countL++,medianL);
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue((medianL/controlMedianL)));
				if((medianL/controlMedianL)==0.0){
					log2MedianL=-10.0;
				}else{
					log2MedianL=Math.log(medianL/controlMedianL) / Math.log(2.0);
				}
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue(log2MedianL));
				
				// The standard deviation is stored without a ratio or log2 column.
				preparedStatementL.setDouble(countL++,stdDevL);
				// Type code 2 marks rows written by this method. The view methods pass a
				// caller-supplied code into #NORMALIZE_TYPE# when reading rows back.
				preparedStatementL.setInt(countL++,2);
				preparedStatementL.setInt(countL++, galmetiaNo);
				
				PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
				if (preparedStatementL != null) preparedStatementL.close();			
				
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		
	}
	
	
	
	
/**
 * Stores max-normalised intensities for a set of glycans in one replicate. Each ion's total over
 * all glycans is scaled to the largest total, and every galmetia's value for that ion is multiplied
 * by the same factor. Rows are written with normalisation-type code 1.
 */
public void addMaximumIntensity_NormalizedIntensities(int tmtProfileNo,
			int experimentProfileNo,int replicateProfileNo,Map riRawIntensityMap,List galmetiaNoList,double controlIon) {
		
		// Galmetia number to a TreeMap of ion to statistic. These maps are later rescaled in place
		// and hold the values written to the database.
		Map sumIntensityMap1perGalmetiaL=new TreeMap();
		Map averageIntensityMap1perGalmetiaL=new TreeMap();
		Map medianIntensityMap1perGalmetiaL=new TreeMap();
		Map stdDevIntensityMap1perGalmetiaL=new TreeMap();
		
		// Galmetia number to a map of ion to that statistic's total across every galmetia in the
		// list. These are separate objects from the maps above, so rescaling does not alter them.
		Map sumIntensityMapperGalmetiaL=new TreeMap();
		Map averageIntensityMapperGalmetiaL=new TreeMap();
		Map medianIntensityMapperGalmetiaL=new TreeMap();
		Map stdDevIntensityMapperGalmetiaL=new TreeMap();
		
		// First pass: per galmetia, fetch sum, average, median and standard deviation for every ion.
		// The results are kept keyed by galmetia number, so duplicate galmetia numbers in the list
		// share one entry.
		for(int i=0;i<galmetiaNoList.size();i++){
		// Fresh maps are created for each galmetia, so no ion map is shared between glycans.
		Map sumIntensityMap1L=new TreeMap();
		Map averageIntensityMap1L=new TreeMap();
		Map medianIntensityMap1L=new TreeMap();
		Map stdDevIntensityMap1L=new TreeMap();
		
		// Elements of galmetiaNoList must be Integer, because each one is cast.
		int galmetiaNoL=((Integer)galmetiaNoList.get(i)).intValue();
		// As in the mean method, only the keys of riRawIntensityMap are read.
		Iterator keyIteratorL = riRawIntensityMap.keySet().iterator();
		while(keyIteratorL.hasNext()){
			double riL=((Double)keyIteratorL.next()).doubleValue();
			
			// calculation types: 1 = sum, 2 = average, 3 = median, 4 = standard deviation
			double sumIntensityL =tmtNonNormalisedIntensitiesModule.getSumAvgMedianStdDevIntensity(replicateProfileNo,riL,1,galmetiaNoL);
			double averageIntensityL=tmtNonNormalisedIntensitiesModule.getSumAvgMedianStdDevIntensity(replicateProfileNo,riL,2,galmetiaNoL);
			double medianIntensityL=tmtNonNormalisedIntensitiesModule.getSumAvgMedianStdDevIntensity(replicateProfileNo,riL,3,galmetiaNoL);
			double stdDevIntensityL=tmtNonNormalisedIntensitiesModule.getSumAvgMedianStdDevIntensity(replicateProfileNo,riL,4,galmetiaNoL);
			sumIntensityMap1L.put(riL,sumIntensityL) ;
			averageIntensityMap1L.put(riL,averageIntensityL) ;
			medianIntensityMap1L.put(riL,medianIntensityL) ;
			stdDevIntensityMap1L.put(riL,stdDevIntensityL) ;
		}
		
		sumIntensityMap1perGalmetiaL.put(galmetiaNoL,sumIntensityMap1L);
		averageIntensityMap1perGalmetiaL.put(galmetiaNoL,averageIntensityMap1L);
		medianIntensityMap1perGalmetiaL.put(galmetiaNoL,medianIntensityMap1L);
		stdDevIntensityMap1perGalmetiaL.put(galmetiaNoL,stdDevIntensityMap1L);
		}
		// With an empty list nothing is fetched and no totals exist. The later loops and the
		// insert loop then do nothing, so no rows are written.
		int galmetiaCountL=galmetiaNoList.size();
		if(galmetiaCountL>=1){
			// The totals are recomputed once per galmetia. A list of g glycans and n ions
			// therefore does g*g*n additions per statistic, and every pass gives the same result.
			for(int j=0;j<galmetiaNoList.size();j++){
				int galmetiaNoL=((Integer)galmetiaNoList.get(j)).intValue();
				Map sumIntensityMapL=new TreeMap();
				Map averageIntensityMapL=new TreeMap();
				Map medianIntensityMapL=new TreeMap();
				Map stdDevIntensityMapM=new TreeMap();
				// The ions are taken from the first galmetia's map. Every galmetia's map was built
				// from the same riRawIntensityMap keys, so all glycans share this key set.
				Map tempSumIntensityMap1L =(Map)sumIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(0));
				
				// totals of each reporter ion over all glycans
				Iterator keySetIteratorL=tempSumIntensityMap1L.keySet().iterator();
				// Example: glycan A has sums 10 and 30 for two ions, and glycan B has 30 and 50;
				// the totals become 40 and 80.
				while(keySetIteratorL.hasNext()){
					double summedSumIntensityL=0.0;
					double summedAverageIntensityL=0.0;
					double summedMedianIntensityL=0.0;
					double summedStdDevIntensityL=0.0;
					double riL=((Double)keySetIteratorL.next()).doubleValue();
					// The inner loop reads unscaled maps because no rescaling happens until every
					// total is computed. Rescaling earlier would change the totals that later
					// factors depend on.
					for(int i=0;i<galmetiaNoList.size();i++){
						Map sumIntensityMap1L=(Map)sumIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
						Map averageIntensityMap1L=(Map)averageIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
						Map medianIntensityMap1L=(Map)medianIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
						Map stdDevIntensityMap1L=(Map)stdDevIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
						summedSumIntensityL+=((Double)sumIntensityMap1L.get(riL)).doubleValue();
						summedAverageIntensityL+=((Double)averageIntensityMap1L.get(riL)).doubleValue();
						summedMedianIntensityL+=((Double)medianIntensityMap1L.get(riL)).doubleValue();
						summedStdDevIntensityL+=((Double)stdDevIntensityMap1L.get(riL)).doubleValue();
					}
					sumIntensityMapL.put(riL,summedSumIntensityL);
					averageIntensityMapL.put(riL,summedAverageIntensityL);
					medianIntensityMapL.put(riL,summedMedianIntensityL);
					stdDevIntensityMapM.put(riL,summedStdDevIntensityL);
					
				}
				
				// Every galmetia gets a totals map with the same values, because the totals do not
				// depend on j.
				sumIntensityMapperGalmetiaL.put(galmetiaNoL,sumIntensityMapL);
				averageIntensityMapperGalmetiaL.put(galmetiaNoL,averageIntensityMapL);
				medianIntensityMapperGalmetiaL.put(galmetiaNoL,medianIntensityMapL);
				stdDevIntensityMapperGalmetiaL.put(galmetiaNoL,stdDevIntensityMapM);
				
				
			}
		}
		// Third pass: each galmetia's value for an ion is multiplied by the largest ion total
		// divided by that ion's total.
		for(int i=0;i<galmetiaNoList.size();i++){
			int galmetiaNoL=((Integer)galmetiaNoList.get(i)).intValue();
		Map sumIntensityMap1L =(Map)sumIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
		Map averageIntensityMap1l =(Map)averageIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
		Map medianIntensityMap1L =(Map)medianIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
		Map stdDevIntensityMap1L =(Map)stdDevIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
		
		
		Map sumIntensityMapL =(Map)sumIntensityMapperGalmetiaL.get((Integer)galmetiaNoList.get(i));
		Map averageIntensityMapL =(Map)averageIntensityMapperGalmetiaL.get((Integer)galmetiaNoList.get(i));
		Map medianIntensityMapL =(Map)medianIntensityMapperGalmetiaL.get((Integer)galmetiaNoList.get(i));
		Map stdDevIntensityMapL =(Map)stdDevIntensityMapperGalmetiaL.get((Integer)galmetiaNoList.get(i));
		
		// These are the largest ion totals, one per statistic. If riRawIntensityMap has no keys,
		// Collections.max on an empty collection throws NoSuchElementException, and since this
		// code is outside the try, it reaches the caller.
		double maxOfSumL=((Double)Collections.max(sumIntensityMapL.values())).doubleValue();
		double maxOfAvgL=((Double)Collections.max(averageIntensityMapL.values())).doubleValue();
		double maxOfMedianL=((Double)Collections.max(medianIntensityMapL.values())).doubleValue();
		double maxOfStdDevL=((Double)Collections.max(stdDevIntensityMapL.values())).doubleValue();
		
		// scale each reporter ion so that its total matches the largest total
		Iterator keySetIeratorL=sumIntensityMapL.keySet().iterator();
		while(keySetIeratorL.hasNext()){
			double riL=((Double)keySetIeratorL.next()).doubleValue();
			 // Continuing the example, the largest total is 80, so the factors are 80/40 = 2 for
			 // the first ion and 80/80 = 1 for the second. A becomes 20 and 30, B becomes 60 and
			 // 50, and both ion totals are now 80.
			 double normalizeFactorForSumL=maxOfSumL/((Double)sumIntensityMapL.get(riL)).doubleValue();
			double normalizeFactorForAvgL=maxOfAvgL/((Double)averageIntensityMapL.get(riL)).doubleValue();
			double normalizeFactorForMedianL=maxOfMedianL/((Double)medianIntensityMapL.get(riL)).doubleValue();
			double normalizeFactorForStdDevL=maxOfStdDevL/((Double)stdDevIntensityMapL.get(riL)).doubleValue();
			
			// Every galmetia is multiplied by the same factor for a given ion, so the proportions
			// between glycans for that ion are kept.
			double sumNormalizeIntensityL=((Double)sumIntensityMap1L.get(riL)).doubleValue()*normalizeFactorForSumL;
			double averageNormalizeIntensityL=((Double)averageIntensityMap1l.get(riL)).doubleValue()*normalizeFactorForAvgL;
			double medianNormalizeIntensityL=((Double)medianIntensityMap1L.get(riL)).doubleValue()*normalizeFactorForMedianL;
			double stdDevNormalizeIntensityL=((Double)stdDevIntensityMap1L.get(riL)).doubleValue()*normalizeFactorForStdDevL;
			// The per-galmetia maps are rescaled in place, so the puts below store the same map
			// objects again.
			sumIntensityMap1L.put(riL,sumNormalizeIntensityL) ;
			averageIntensityMap1l.put(riL,averageNormalizeIntensityL) ;
			medianIntensityMap1L.put(riL,medianNormalizeIntensityL) ;
			stdDevIntensityMap1L.put(riL,stdDevNormalizeIntensityL) ;
		 
		}
		sumIntensityMap1perGalmetiaL.put(galmetiaNoL,sumIntensityMap1L);
		averageIntensityMap1perGalmetiaL.put(galmetiaNoL,averageIntensityMap1l);
		medianIntensityMap1perGalmetiaL.put(galmetiaNoL,medianIntensityMap1L);
		stdDevIntensityMap1perGalmetiaL.put(galmetiaNoL,stdDevIntensityMap1L);
		}
		
		
		try{
			// Rows are written per galmetia and then per ion. Each statement is prepared and closed
			// as in the mean method, and a failure stops all later glycans as well.
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
			// The outer loop runs per galmetia and the inner loop per ion in ascending order, and
			// each galmetia's rows use its own scaled maps.
			for(int i=0;i<galmetiaNoList.size();i++){
				int galmetiaNoL=((Integer)galmetiaNoList.get(i)).intValue();
			Map sumIntensityMap1L =(Map)sumIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
			Map averageIntensityMap1L =(Map)averageIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
			Map medianIntensityMap1L =(Map)medianIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
			Map stdDevIntensityMap1L =(Map)stdDevIntensityMap1perGalmetiaL.get((Integer)galmetiaNoList.get(i));
			// The key set of the average map is used; it equals the key sets of the other three
			// statistic maps.
			Iterator avgKeyIteratorL=averageIntensityMap1L.keySet().iterator();
			while(avgKeyIteratorL.hasNext()){
				PreparedStatement preparedStatementL =
				PAppDataBase.getDatabase().getPreparedStatement(queryL);
				int countL = 1;
				preparedStatementL.setInt(countL++, tmtProfileNo);
				preparedStatementL.setInt(countL++, experimentProfileNo);
				preparedStatementL.setInt(countL++, replicateProfileNo);
				double riL=((Double)avgKeyIteratorL.next()).doubleValue();
				// As in the mean method, values are rounded before binding, and the ratios are
				// taken from the rounded values.
				double sumL=Utility.getNineDigitDecimalFormattedValue(((Double)sumIntensityMap1L.get(riL)).doubleValue());
				double averageL=Utility.getNineDigitDecimalFormattedValue(((Double)averageIntensityMap1L.get(riL)).doubleValue());
				double medianL=Utility.getNineDigitDecimalFormattedValue(((Double)medianIntensityMap1L.get(riL)).doubleValue());
				double stdDevL=Utility.getNineDigitDecimalFormattedValue(((Double)stdDevIntensityMap1L.get(riL)).doubleValue());
				// controlIon must be an exact key of the galmetia's map, or the unboxing throws and
				// the remaining rows are skipped. Because the control values are read from the
				// scaled maps, the ratios compare scaled values.
				double controlSumL=Utility.getNineDigitDecimalFormattedValue(((Double)sumIntensityMap1L.get(controlIon)).doubleValue());
				double controlAverageL=Utility.getNineDigitDecimalFormattedValue(((Double)averageIntensityMap1L.get(controlIon)).doubleValue());
				double controlMedianL=Utility.getNineDigitDecimalFormattedValue(((Double)medianIntensityMap1L.get(controlIon)).doubleValue());
				preparedStatementL.setDouble(countL++,riL);
				preparedStatementL.setDouble(countL++,sumL);
				// Ratios divide by the control ion's scaled value for the same galmetia. The
				// control ion itself therefore gets ratio 1 and log2 0 whenever its value is
				// non-zero.
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue((sumL/controlSumL)));
				
				double log2SumL=0.0;
				double log2AverageL=0.0;
				double log2MedianL=0.0;
				// a zero ratio has no logarithm, -10 is stored in its place
				if((sumL/controlSumL)==0.0){
					log2SumL=-10.0;
				}else{
					log2SumL=Math.log(sumL/controlSumL) / Math.log(2.0);
				}
				
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue(log2SumL));
				
				preparedStatementL.setDouble(countL++,averageL);
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue((averageL/controlAverageL)));
				if((averageL/controlAverageL)==0.0){
					log2AverageL=-10.0;
				}else{
					log2AverageL=Math.log(averageL/controlAverageL) / Math.log(2.0);
				}
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue(log2AverageL));
				
				preparedStatementL.setDouble(countL++,medianL);
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue((medianL/controlMedianL)));
				if((medianL/controlMedianL)==0.0){
					log2MedianL=-10.0;
				}else{
					log2MedianL=Math.log(medianL/controlMedianL) / Math.log(2.0);
				}
				preparedStatementL.setDouble(countL++,Utility.getNineDigitDecimalFormattedValue(log2MedianL));
				
				// As in the mean method, the standard deviation has no ratio columns.
				preparedStatementL.setDouble(countL++,stdDevL);
				// Type code 1 marks rows from this method, so they differ in this column from the
				// type-2 rows of the mean method.
				preparedStatementL.setInt(countL++,1);
				preparedStatementL.setInt(countL++, galmetiaNoL);
				
				PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
				if (preparedStatementL != null) preparedStatementL.close();			
				
			}
		}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		
	}


	

/**
 * Builds one display row per identified galmetia of one replicate. Descriptive columns come first,
 * followed by the selected reporter-ion columns, then six fixed trailing values. On any exception
 * the rows built so far are returned.
 */
public Vector getGalmetiaViewNormalizeDataVector(int tmtExperimentID,int experimentID,int replicateID,
			GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam,
			int type,int normalizationType,GalmetiaQuantitationGalmetiaViewFilterResultsParam filterResultsParam){
	
	// A row is added as each galmetia completes, which is why the catch can return a partial
	// result.
	Vector dataVectorL= new Vector();

try {
	// Keys are galmetia numbers as Integer, and values are lists of profile numbers as Integer, as
	// the casts below require.
	Map identifiedGalmetiaIDProfileNoMapL = tmtIntensityModule.getIdentifiedGalmetiaIDProfileNoMap(tmtExperimentID,experimentID,replicateID);
	// Only the keys of the reporter-ion map are used; they fix which ions get a column.
	Map riMapL=tmtIntensityModule.getReporterIonIntensityMap(tmtExperimentID);
	// The same key set is iterated for every galmetia, so every row has the same number of per-ion
	// columns.
	Set keySetL=riMapL.keySet();
	
	// Each galmetia's descriptive values are aggregated over all profiles it was identified in.
	for (Iterator iterator1L = identifiedGalmetiaIDProfileNoMapL.keySet().iterator(); iterator1L.hasNext();) {
		Vector rowVectorL = new Vector();
		int galmetiaNoL = ((Integer) iterator1L.next()).intValue();
		double averageRetentionTimeL=0;
		double averageMZL=0;
		// The rank accumulates as an int, so its average below is truncated by integer division.
		int averageRankL=0;
		double averageScoreL=0;
		double galmetiaMassL = 0;

		// The list may hold a profile more than once. Every entry is counted both in the sums and
		// in the divisor.
		List profilesAssociatedWithGalmetiaNoL=(List)identifiedGalmetiaIDProfileNoMapL.get(galmetiaNoL);
		String galmetiaIdL = "";
		String adductL = "";
		String chargeStateL = "";
		String compositionL = "";
		// These keep -1 only when the galmetia has no profiles. Otherwise they end as the values
		// from the last profile in the list.
		int profileGalmetiaIdL = -1;
		int profileNoL = -1;
		int ionModeL = -1;
		Set adductSetL= new LinkedHashSet();
		Set chargeStateSetL= new LinkedHashSet();

		// Each profile costs five module calls: result type, search parameters, profile galmetia
		// ID, galmetia info and default parameters.
		for (Iterator profileIteratorL = profilesAssociatedWithGalmetiaNoL.iterator(); profileIteratorL.hasNext();) {
			profileNoL = ((Integer) profileIteratorL.next()).intValue();
			int searchTypeL=lastSearchParamsModule.getResultParamType(profileNoL);
			StandardSearchParameters searchParamL=searchParamsModule.getSearchParameters(profileNoL,searchTypeL);
			profileGalmetiaIdL = searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(profileNoL,galmetiaNoL);
			GalmetiaInfo galmetiaInfoL = galmetiaInfoModule.getGalmetiaInfoForTMT(profileGalmetiaIdL);
			// Galmetia ID, composition and mass come from the first profile that gives a non-empty
			// galmetia ID. Values from later profiles are ignored.
			if(galmetiaIdL.isEmpty()){
				// If one profile gives an empty ID, the next profile can fill these fields, and
				// its composition and mass are taken along with the ID.
				galmetiaIdL = galmetiaInfoL.getGalmetiaID();
				compositionL=galmetiaInfoL.getComposition();
				galmetiaMassL = galmetiaInfoL.getMass();
			}
			
			DefaultParameter defaultParameterL =msProfileInfoModule.getDefaultParameters(profileNoL);
			// The Double returned here is unboxed below, and its value feeds the average score.
			Double proximityScoreL=galmetiaInfoL.getP_Score();
			int rankL=galmetiaInfoL.getScore();
			averageRetentionTimeL+=Utility.getDoubleFromString(defaultParameterL.getRetentionTime());
			averageMZL+=searchParamL.getParentIon();
			averageScoreL+=proximityScoreL.doubleValue();
			averageRankL+=rankL;
			ionModeL = searchParamL.getSelectedIonMode();
			// adduct type 10 is a user defined adduct combination
			if(searchParamL.getAdductType()!=10){
				// Adduct type 5 takes the minus form whatever the ion mode. Otherwise, ion mode 2
				// gives the plus form and every other mode the minus form, with the adduct text
				// supplied by Utility for the type.
				if(searchParamL.getAdductType()== 5){
					adductL = "[M - " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
				} else if(ionModeL == 2){
					adductL = "[M + " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
				} else {
					adductL = "[M - " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
				}
				chargeStateL=searchParamL.getSelectedChargedItem();
			}else{
				// For a user-defined combination, the charge state comes from the combination
				// itself and is made a string by concatenation.
				adductL="[M + "+searchParamL.getUserDefAdductCombinationData().toString()+"]";
				chargeStateL=""+searchParamL.getUserDefAdductCombinationChargeState();
			}
			// The LinkedHashSet drops repeats but keeps first-seen order, so three profiles giving
			// X, Y and X list X then Y.
			adductSetL.add(adductL);
			chargeStateSetL.add(chargeStateL);
		}
		List adductListL= new ArrayList(adductSetL);
		// Utility joins each set into one string for the adduct and charge state columns.
		String finalAdductL = Utility.getListAsString(adductListL);
		String finalChargeStateL = Utility.getListAsString(new ArrayList(chargeStateSetL));
		
		// The count is the number of entries in the profile list, repeats included.
		int gscL=profilesAssociatedWithGalmetiaNoL.size();
		// With no profiles, the averages stay at zero and no filter is applied, so the galmetia is
		// always listed.
		if(gscL>0){
			averageRetentionTimeL=averageRetentionTimeL/gscL;
			averageMZL=averageMZL/gscL;
			averageScoreL=averageScoreL/gscL;
			// Example: ranks 1 and 2 sum to 3, and 3/2 gives an average rank of 1.
			averageRankL=averageRankL/gscL;
			// A null filter object disables filtering. Otherwise each flag enables one range test,
			// and a galmetia must pass every enabled test to be listed.
			if(filterResultsParam!=null){
				if(filterResultsParam.isAvgRetentionTime()){
					// Both bounds are inclusive. A galmetia outside any enabled range is left out of
					// the result entirely.
					if(!(averageRetentionTimeL >=filterResultsParam.getMinAvgRetentionTime()&&
							averageRetentionTimeL <=filterResultsParam.getMaxAvgRetentionTime())){
						continue;
					}
				}
				if(filterResultsParam.isAvgGalmetiaRank()){
					if(!(
							averageRankL >=filterResultsParam.getMinAvgGalmetiaRank()&&
							averageRankL <=filterResultsParam.getMaxAvgGalmetiaRank())){
						continue;
					}
				}
				if(filterResultsParam.isAvgProximityScore()){
					if(!(
							averageScoreL >=filterResultsParam.getMinAvgProximityScore()&&
							averageScoreL <=filterResultsParam.getMaxAvgProximityScore())){
						continue;
					}
				}
				if(filterResultsParam.isAvgPrecusorMBYZ()){
					if(!(
							averageMZL >=filterResultsParam.getMinAvgPrecusorMBYZ()&&
							averageMZL <=filterResultsParam.getMaxAvgPrecusorMBYZ())){
						continue;
					}
				}
			}
		}
		
		
		
		// Descriptive columns are added only when their flag is set and always in this fixed
		// order, so a value's position depends on which earlier flags are set.
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID())
			rowVectorL.add(galmetiaIdL);
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT())
			rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageRetentionTimeL)));
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isMByZ())
			rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageMZL)));
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isAdduct())
			rowVectorL.add(finalAdductL);
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isChargeState())
			rowVectorL.add(finalChargeStateL);
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isComposition())
			rowVectorL.add(compositionL);
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isMass())
			rowVectorL.add(Double.valueOf(galmetiaMassL));
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isGSC())
			rowVectorL.add(Integer.valueOf(gscL));
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank())
			rowVectorL.add(Integer.valueOf(averageRankL));
		
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore())
			rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageScoreL)));
		
		// TreeMaps sort the per-ion values by ion, so the ion columns come out in ascending ion
		// order whatever order keySetL gives.
		Map rowVectorTotalMapL= new TreeMap();
		Map rowVectorRatioMapL= new TreeMap();
		Map rowVectorLog2MapL= new TreeMap();
		
		
		
		for (Iterator iteratorL = keySetL.iterator(); iteratorL.hasNext();) {
			Double riValueL=(Double)iteratorL.next();
			// The query text is fetched per ion, and its placeholders are replaced by text
			// substitution, so the values end up inside the SQL string rather than being bound.
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_NORMALIZE_DATA");
			HashMap mapL = new HashMap();
			mapL.put("#EXPERIMENT_PROFILENO#", tmtExperimentID);
			mapL.put("#EXPERIMENT_ID#", experimentID);
			mapL.put("#REPLICATE_ID#", replicateID);
			mapL.put("#REPORTER_ION#", riValueL);
			// normalizationType goes into #NORMALIZE_TYPE#; the add methods write 1 or 2 in their
			// type column.
			mapL.put("#NORMALIZE_TYPE#", normalizationType);
			mapL.put("#GALMETIA_NO#", galmetiaNoL);
			
			queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
			ResultSet resultSetL=PAppDataBase.getDatabase().executeQuery(queryL);
			// Each value starts at 0, so an ion with no matching row, or a type other than 1, 2 or
			// 3, yields 0 in its column.
			Double rowVectorTotalL=new Double(0);
			Double rowVectorRatioL=new Double(0);
			Double rowVectorLog2L=new Double(0);
			// When several rows match, the last row's values are kept, because each iteration
			// overwrites the three values.
			while(resultSetL.next()){
				// Type 1 reads the sum columns, 2 the average columns and 3 the median columns;
				// the standard deviation is not read by any view.
				if(type==1){
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
						rowVectorTotalL=resultSetL.getDouble("SUM_INTENSITY");
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
						rowVectorRatioL=resultSetL.getDouble("SUM_RATIO_INTENSITY");
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
						rowVectorLog2L=resultSetL.getDouble("SUM_LOG2_INTENSITY");
				}
				if(type==2){
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
						rowVectorTotalL=resultSetL.getDouble("AVERAGE_INTENSITY");
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
						rowVectorRatioL=resultSetL.getDouble("AVERAGE_RATIO_INTENSITY");
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
						rowVectorLog2L=resultSetL.getDouble("AVERAGE_LOG2_INTENSITY");
				}
				if(type==3){
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
						rowVectorTotalL=resultSetL.getDouble("MEDIAN_INTENSITY");
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
						rowVectorRatioL=resultSetL.getDouble("MEDIAN_RATIO_INTENSITY");
					if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
						rowVectorLog2L=resultSetL.getDouble("MEDIAN_LOG2_INTENSITY");
				}
			}
			resultSetL.close();
			rowVectorTotalMapL.put(riValueL,rowVectorTotalL);
			rowVectorRatioMapL.put(riValueL,rowVectorRatioL);
			rowVectorLog2MapL.put(riValueL,rowVectorLog2L);
			
		}
		// Per-ion values are added in blocks: all totals, then all ratios, then all log2 values.
		// With three ions and the total and log flags set, this adds six values, three totals
		// followed by three log2 values.
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
			for (Iterator iterator = rowVectorTotalMapL.keySet().iterator(); iterator.hasNext();) {
				Double riValueL=(Double)iterator.next();
				rowVectorL.add(rowVectorTotalMapL.get(riValueL));
			}
		}
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
			for (Iterator iterator = rowVectorRatioMapL.keySet().iterator(); iterator.hasNext();) {
				Double riValueL=(Double)iterator.next();
				rowVectorL.add(rowVectorRatioMapL.get(riValueL));
			}
		}
		if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
			for (Iterator iterator = rowVectorLog2MapL.keySet().iterator(); iterator.hasNext();) {
				Double riValueL=(Double)iterator.next();
				rowVectorL.add(rowVectorLog2MapL.get(riValueL));
			}
		}
		// These six trailing values are always added, whatever the column flags are. Profile
		// galmetia ID and profile number are the ones from the last profile processed, or -1 if the
		// galmetia has no profiles.
		rowVectorL.add(galmetiaIdL);
		// The empty string fills a fixed slot, which keeps the positions of the four values after
		// it constant.
		rowVectorL.add("");
		// The casts autobox experimentID and replicateID to Integer before they are added.
		rowVectorL.add((Integer)experimentID);
		rowVectorL.add((Integer)replicateID);
		rowVectorL.add((Integer)profileGalmetiaIdL);
		rowVectorL.add((Integer)profileNoL);
		dataVectorL.add(rowVectorL);
	}
	return dataVectorL;
} catch (Exception exception) {
	// Any exception, including one from a module lookup, ends the whole scan, and glycans after
	// the failing one are missing from the returned rows.
	exception.printStackTrace();
	return dataVectorL;
}
	

	
}
/**
 * Deletes the rows of one replicate. The three numbers fill #EXPERIMENT_PROFILENO#,
 * #EXPERIMENT_ID# and #REPLICATE_ID# of DELETE_Q_NODE_QRY; failures are printed, and the method
 * returns normally.
 */
public void deleteGalmetiaQuantitationResults(int experimentNameParentProfileNo,int experimentNoParentProfileNo,
	int galmetiaQuantitationNodeNumber) {
		String profileQueryL = "";
		HashMap mapL = new HashMap();
		// Concatenation with "" turns each int into its decimal text before substitution, for
		// example 42 becomes "42".
		mapL.put("#EXPERIMENT_PROFILENO#", experimentNameParentProfileNo+"");
		mapL.put("#EXPERIMENT_ID#", experimentNoParentProfileNo+"");
		mapL.put("#REPLICATE_ID#", galmetiaQuantitationNodeNumber+"");
		try {
			profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_Q_NODE_QRY");
			profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);
			PAppDataBase.getDatabase().executeUpdate(profileQueryL);
		} catch (Exception exception) {
			exception.printStackTrace();
	}
	
}

	/**
	 * Two-argument variant for DELETE_EXP_NO_QRY: the first argument fills #EXPERIMENT_ID# and the
	 * second #REPLICATE_ID#, and no #EXPERIMENT_PROFILENO# is supplied.
	 */
	public void deleteGalmetiaQuantitationResults(int experimentNameParentProfileNo,
		int galmetiaQuantitationNodeNumber) {
			String  profileQueryL = "";
			HashMap mapL = new HashMap();
			mapL.put("#EXPERIMENT_ID#", experimentNameParentProfileNo+"");
			mapL.put("#REPLICATE_ID#", galmetiaQuantitationNodeNumber+"");
			try {
				profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_EXP_NO_QRY");
				profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);
				PAppDataBase.getDatabase().executeUpdate(profileQueryL);
			} catch (Exception exception) {
				exception.printStackTrace();
		}
	}

	/**
	 * Single-argument variant for DELETE_EXP_NAME_QRY; its only argument fills
	 * #EXPERIMENT_PROFILENO#, and no other placeholder is supplied.
	 */
	public void deleteGalmetiaQsuantitationResults(int galmetiaQuantitationNodeNumber) {
		
		String  profileQueryL = "";
		HashMap mapL = new HashMap();
		mapL.put("#EXPERIMENT_PROFILENO#", galmetiaQuantitationNodeNumber+"");
		try {
			profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_EXP_NAME_QRY");
			profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);
			PAppDataBase.getDatabase().executeUpdate(profileQueryL);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}



/**
 * Experiment-level view. It is the same as the replicate view, except that the intensity values
 * come from a query over all replicates in which the galmetia occurs.
 */
public Vector getGalmetiaViewNormalizeDataVector(int tmtExperimentID, int experimentID,
		GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam,
		int type, int normalizationType,GalmetiaQuantitationGalmetiaViewFilterResultsParam filterResultsParam) {
	
	Vector dataVectorL= new Vector();
	try {
		// The two-argument map covers the experiment's replicates, so a galmetia's profile list
		// can span several replicates.
		Map identifiedGalmetiaIDProfileNoMapL = tmtIntensityModule.getIdentifiedGalmetiaIDProfileNoMap(tmtExperimentID,experimentID);
		Map riMapL=tmtIntensityModule.getReporterIonIntensityMap(tmtExperimentID);
		Set keySetL=riMapL.keySet();
		
		for (Iterator iterator1L = identifiedGalmetiaIDProfileNoMapL.keySet().iterator(); iterator1L.hasNext();) {
			Vector rowVectorL = new Vector();
			int galmetiaNoL = ((Integer) iterator1L.next()).intValue();
			double averageRetentionTimeL=0;
			double averageMZL=0;
			int averageRankL=0;
			double averageScoreL=0;
			double galmetiaMassL = 0;

			// The averages below are taken over profiles from every replicate that identified the
			// galmetia.
			List profilesAssociatedWithGlyNoL=(List)identifiedGalmetiaIDProfileNoMapL.get(galmetiaNoL);
			String galmetiaIdL = "";
			String adductL = "";
			String chargeStateL = "";
			String compositionL = "";
			int profileGalmetiaIdL = -1;
			int profileNoL = -1;
			int ionModeL = -1;
			Set adductSetL= new LinkedHashSet();
			Set chargeStateSetL= new LinkedHashSet();
			
			// Each profile adds to the running totals and sets exactly as in the replicate view.
			for (Iterator profileIteratorL = profilesAssociatedWithGlyNoL.iterator(); profileIteratorL.hasNext();) {
				profileNoL = ((Integer) profileIteratorL.next()).intValue();
				int searchTypeL=lastSearchParamsModule.getResultParamType(profileNoL);
				StandardSearchParameters searchParamL=searchParamsModule.getSearchParameters(profileNoL,searchTypeL);
				profileGalmetiaIdL = searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(profileNoL, galmetiaNoL);
				GalmetiaInfo galmetiaInfoL = galmetiaInfoModule.getGalmetiaInfoForTMT(profileGalmetiaIdL);
				if(galmetiaIdL.isEmpty()){
					galmetiaIdL = galmetiaInfoL.getGalmetiaID();
					compositionL=galmetiaInfoL.getComposition();
					galmetiaMassL = galmetiaInfoL.getMass();
				}
				
				DefaultParameter defaultParameterL =msProfileInfoModule.getDefaultParameters(profileNoL);
				Double proximityScoreL=galmetiaInfoL.getP_Score();
				int rankL=galmetiaInfoL.getScore();
				averageRetentionTimeL+=Utility.getDoubleFromString(defaultParameterL.getRetentionTime());
				averageMZL+=searchParamL.getParentIon();
				averageScoreL+=proximityScoreL.doubleValue();
				averageRankL+=rankL;
				ionModeL = searchParamL.getSelectedIonMode();
				
				// adduct type 10 is a user defined adduct combination
				if(searchParamL.getAdductType()!=10){
					if(searchParamL.getAdductType()== 5){
						adductL = "[M - " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
					} else if(ionModeL == 2){
						adductL = "[M + " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
					} else {
						adductL = "[M - " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
					}
					chargeStateL=searchParamL.getSelectedChargedItem();
				}else{
					adductL="[M + "+searchParamL.getUserDefAdductCombinationData().toString()+"]";
					chargeStateL=""+searchParamL.getUserDefAdductCombinationChargeState();
				}
				
				adductSetL.add(adductL);
				chargeStateSetL.add(chargeStateL);
			}
			List adductListL= new ArrayList(adductSetL);
			String finalAdductL = Utility.getListAsString(adductListL);
			String finalChargeStateL = Utility.getListAsString(new ArrayList(chargeStateSetL));
			
			// The count here spans replicates: a galmetia found once in each of three replicates
			// gets a count of 3.
			int gscL=profilesAssociatedWithGlyNoL.size();
			// Averaging and filtering behave as in the replicate view.
			if(gscL>0){
				averageRetentionTimeL=averageRetentionTimeL/gscL;
				averageMZL=averageMZL/gscL;
				averageScoreL=averageScoreL/gscL;
				averageRankL=averageRankL/gscL;
				if(filterResultsParam!=null){
					if(filterResultsParam.isAvgRetentionTime()){
						if(!(averageRetentionTimeL >=filterResultsParam.getMinAvgRetentionTime()&&
								averageRetentionTimeL <=filterResultsParam.getMaxAvgRetentionTime())){
							continue;
						}
					}
					if(filterResultsParam.isAvgGalmetiaRank()){
						if(!(
								averageRankL >=filterResultsParam.getMinAvgGalmetiaRank()&&
								averageRankL <=filterResultsParam.getMaxAvgGalmetiaRank())){
							continue;
						}
					}
					if(filterResultsParam.isAvgProximityScore()){
						if(!(
								averageScoreL >=filterResultsParam.getMinAvgProximityScore()&&
								averageScoreL <=filterResultsParam.getMaxAvgProximityScore())){
							continue;
						}
					}
					if(filterResultsParam.isAvgPrecusorMBYZ()){
						if(!(
								averageMZL >=filterResultsParam.getMinAvgPrecusorMBYZ()&&
								averageMZL <=filterResultsParam.getMaxAvgPrecusorMBYZ())){
							continue;
						}
					}
				}
			}
			
			
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID())
				rowVectorL.add(galmetiaIdL);
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT())
				rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageRetentionTimeL)));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isMByZ())
				rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageMZL)));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isAdduct())
				rowVectorL.add(finalAdductL);
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isChargeState())
				rowVectorL.add(finalChargeStateL);
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isComposition())
				rowVectorL.add(compositionL);
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isMass())
				rowVectorL.add(Double.valueOf(galmetiaMassL));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isGSC())
				rowVectorL.add(Integer.valueOf(gscL));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank())
				rowVectorL.add(Integer.valueOf(averageRankL));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore())
				rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageScoreL)));
			
			Map rowVectorTotalMapL= new TreeMap();
			Map rowVectorRatioMapL= new TreeMap();
			Map rowVectorLog2MapL= new TreeMap();
			
			
			// The replicate list is fetched per galmetia, so glycans can draw on different replicate
			// sets.
			List replicateIdListL=tmtIntensityModule.getDistinctReplicateByGalmetiaInExperiment(experimentID,galmetiaNoL);
			// This makes one query per ion per galmetia, so g glycans and n ions make g*n queries.
			for (Iterator iteratorL = keySetL.iterator(); iteratorL.hasNext();) {
				Double riValueL=(Double)iteratorL.next();
				
				String commaSeperatedProfileNoStringL=replicateIdListL.toString();
				
				// strip the brackets of the list's text form
				commaSeperatedProfileNoStringL=commaSeperatedProfileNoStringL.substring(1,commaSeperatedProfileNoStringL.length()-1);
				
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_NORMALIZE_DATA_EXPERIMENT");
				HashMap mapL = new HashMap();
				mapL.put("#EXPERIMENT_PROFILENO#", tmtExperimentID);
				mapL.put("#EXPERIMENT_ID#", experimentID);
				// The replicate numbers are substituted as comma-separated text, for example 3, 5
				// from [3, 5]; an empty list gives [] stripped to an empty string.
				mapL.put("#REPLICATE_ID#", commaSeperatedProfileNoStringL);
				mapL.put("#REPORTER_ION#", riValueL);
				mapL.put("#NORMALIZE_TYPE#", normalizationType);
				mapL.put("#GALMETIA_NO#", galmetiaNoL);
				
				queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
				ResultSet resultSetL=PAppDataBase.getDatabase().executeQuery(queryL);
				Double rowVectorTotalL=new Double(0);
				Double rowVectorRatioL=new Double(0);
				Double rowVectorLog2L=new Double(0);
				// The column names carry the AVG_ prefix of the experiment query's result; the
				// type-to-column choice is otherwise the same as in the replicate view.
				while(resultSetL.next()){
					if(type==1){
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							rowVectorTotalL=resultSetL.getDouble("AVG_SUM_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							rowVectorRatioL=resultSetL.getDouble("AVG_SUM_RATIO_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							rowVectorLog2L=resultSetL.getDouble("AVG_SUM_LOG2_INTENSITY");
					}
					if(type==2){
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							rowVectorTotalL=resultSetL.getDouble("AVG_AVERAGE_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							rowVectorRatioL=resultSetL.getDouble("AVG_AVERAGE_RATIO_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							rowVectorLog2L=resultSetL.getDouble("AVG_AVERAGE_LOG2_INTENSITY");
					}
					if(type==3){
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							rowVectorTotalL=resultSetL.getDouble("AVG_MEDIAN_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							rowVectorRatioL=resultSetL.getDouble("AVG_MEDIAN_RATIO_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							rowVectorLog2L=resultSetL.getDouble("AVG_MEDIAN_LOG2_INTENSITY");
					}
				}
				resultSetL.close();
				rowVectorTotalMapL.put(riValueL,rowVectorTotalL);
				rowVectorRatioMapL.put(riValueL,rowVectorRatioL);
				rowVectorLog2MapL.put(riValueL,rowVectorLog2L);
				
			}
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
				for (Iterator iterator = rowVectorTotalMapL.keySet().iterator(); iterator.hasNext();) {
					Double riValueL=(Double)iterator.next();
					rowVectorL.add(rowVectorTotalMapL.get(riValueL));
				}
			}
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
				for (Iterator iterator = rowVectorRatioMapL.keySet().iterator(); iterator.hasNext();) {
					Double riValueL=(Double)iterator.next();
					rowVectorL.add(rowVectorRatioMapL.get(riValueL));
				}
			}
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
				for (Iterator iterator = rowVectorLog2MapL.keySet().iterator(); iterator.hasNext();) {
					Double riValueL=(Double)iterator.next();
					rowVectorL.add(rowVectorLog2MapL.get(riValueL));
				}
			}
			rowVectorL.add(galmetiaIdL);
			rowVectorL.add("");
			// experimentID stays a single Integer here, while the next slot carries a list.
			rowVectorL.add((Integer)experimentID);
			// The slot that holds a replicate number in the replicate view holds the whole
			// replicate list object here.
			rowVectorL.add(replicateIdListL);
			rowVectorL.add((Integer)profileGalmetiaIdL);
			rowVectorL.add((Integer)profileNoL);
			dataVectorL.add(rowVectorL);
		}
		return dataVectorL;
	} catch (Exception exception) {
		exception.printStackTrace();
		return dataVectorL;
	}
		

	
}




/**
 * TMT-experiment-level view. Intensity values come from a query over every experiment and
 * replicate in which the galmetia occurs.
 */
public Vector getGalmetiaViewNormalizeDataVector(int tmtExperimentID,
		GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam,
		int type, int normalizationType,GalmetiaQuantitationGalmetiaViewFilterResultsParam filterResultsParam) {
	
	Vector dataVectorL= new Vector();
	try {
		// The one-argument map covers the experiments under the TMT profile, so profiles can come
		// from any of them.
		Map identifiedGalmetiaIDProfileNoMapL = tmtIntensityModule.getIdentifiedGalmetiaIDProfileNoMap(tmtExperimentID);
		Map riMapL=tmtIntensityModule.getReporterIonIntensityMap(tmtExperimentID);
		Set keySetL=riMapL.keySet();
		
		for (Iterator iterator1L = identifiedGalmetiaIDProfileNoMapL.keySet().iterator(); iterator1L.hasNext();) {
			Vector rowVectorL = new Vector();
			int galmetiaNoL = ((Integer) iterator1L.next()).intValue();
			double averageRetentionTimeL=0;
			double averageMZL=0;
			int averageRankL=0;
			double averageScoreL=0;
			double galmetiaMassL = 0;
			
			List profilesAssociatedWithGalmetiaNoL=(List)identifiedGalmetiaIDProfileNoMapL.get(galmetiaNoL);
			String galmetiaIdL = "";
			String adductL = "";
			String chargeStateL = "";
			String compositionL = "";
			int profileGalmetiaIdL = -1;
			int profileNoL = -1;
			int ionModeL = -1;
			Set adductSetL= new LinkedHashSet();
			Set chargeStateSetL= new LinkedHashSet();
			
			// Profiles can come from different experiments, so the galmetia ID, composition and
			// mass are those of the first listed profile that gives a non-empty ID.
			for (Iterator profileIteratorL = profilesAssociatedWithGalmetiaNoL.iterator(); profileIteratorL.hasNext();) {
				profileNoL = ((Integer) profileIteratorL.next()).intValue();
				int searchTypeL=lastSearchParamsModule.getResultParamType(profileNoL);
				StandardSearchParameters searchParamL=searchParamsModule.getSearchParameters(profileNoL,searchTypeL);
				profileGalmetiaIdL = searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(profileNoL, galmetiaNoL);
				GalmetiaInfo galmetiaInfoL = galmetiaInfoModule.getGalmetiaInfoForTMT(profileGalmetiaIdL);
				if(galmetiaIdL.isEmpty()){
					galmetiaIdL = galmetiaInfoL.getGalmetiaID();
					compositionL=galmetiaInfoL.getComposition();
					galmetiaMassL = galmetiaInfoL.getMass();
				}
				
				DefaultParameter defaultParameterL =msProfileInfoModule.getDefaultParameters(profileNoL);
				Double proximityScoreL=galmetiaInfoL.getP_Score();
				int rankL=galmetiaInfoL.getScore();
				averageRetentionTimeL+=Utility.getDoubleFromString(defaultParameterL.getRetentionTime());
				averageMZL+=searchParamL.getParentIon();
				averageScoreL+=proximityScoreL.doubleValue();
				averageRankL+=rankL;
				ionModeL = searchParamL.getSelectedIonMode();
				
				// adduct type 10 is a user defined adduct combination
				if(searchParamL.getAdductType()!=10){
					if(searchParamL.getAdductType()== 5){
						adductL = "[M - " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
					} else if(ionModeL == 2){
						adductL = "[M + " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
					} else {
						adductL = "[M - " + Utility.getAdductStr_By_AdductType(searchParamL.getAdductType()) + "]";
					}
					chargeStateL=searchParamL.getSelectedChargedItem();
				}else{
					adductL="[M + "+searchParamL.getUserDefAdductCombinationData().toString()+"]";
					chargeStateL=""+searchParamL.getUserDefAdductCombinationChargeState();
				}
				
				adductSetL.add(adductL);
				chargeStateSetL.add(chargeStateL);
			}
			List adductListL= new ArrayList(adductSetL);
			String finalAdductL = Utility.getListAsString(adductListL);
			String finalChargeStateL = Utility.getListAsString(new ArrayList(chargeStateSetL));
			
			// Averaging and filtering match the narrower views; only the set of profiles is wider.
			int gscL=profilesAssociatedWithGalmetiaNoL.size();
			if(gscL>0){
				averageRetentionTimeL=averageRetentionTimeL/gscL;
				averageMZL=averageMZL/gscL;
				averageScoreL=averageScoreL/gscL;
				averageRankL=averageRankL/gscL;
				if(filterResultsParam!=null){
					if(filterResultsParam.isAvgRetentionTime()){
						if(!(averageRetentionTimeL >=filterResultsParam.getMinAvgRetentionTime()&&
								averageRetentionTimeL <=filterResultsParam.getMaxAvgRetentionTime())){
							continue;
						}
					}
					if(filterResultsParam.isAvgGalmetiaRank()){
						if(!(
								averageRankL >=filterResultsParam.getMinAvgGalmetiaRank()&&
								averageRankL <=filterResultsParam.getMaxAvgGalmetiaRank())){
							continue;
						}
					}
					if(filterResultsParam.isAvgProximityScore()){
						if(!(
								averageScoreL >=filterResultsParam.getMinAvgProximityScore()&&
								averageScoreL <=filterResultsParam.getMaxAvgProximityScore())){
							continue;
						}
					}
					if(filterResultsParam.isAvgPrecusorMBYZ()){
						if(!(
								averageMZL >=filterResultsParam.getMinAvgPrecusorMBYZ()&&
								averageMZL <=filterResultsParam.getMaxAvgPrecusorMBYZ())){
							continue;
						}
					}
				}
			}
			
			
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID())
				rowVectorL.add(galmetiaIdL);
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT())
				rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageRetentionTimeL)));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isMByZ())
				rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageMZL)));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isAdduct())
				rowVectorL.add(finalAdductL);
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isChargeState())
				rowVectorL.add(finalChargeStateL);
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isComposition())
				rowVectorL.add(compositionL);
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isMass())
				rowVectorL.add(Double.valueOf(galmetiaMassL));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isGSC())
				rowVectorL.add(Integer.valueOf(gscL));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank())
				rowVectorL.add(Integer.valueOf(averageRankL));
			
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore())
				rowVectorL.add(Double.valueOf(Utility.getNineDigitDecimalFormattedValue(averageScoreL)));
			
			Map rowVectorTotalMapL= new TreeMap();
			Map rowVectorRatioMapL= new TreeMap();
			Map rowVectorLog2MapL= new TreeMap();
			
			
			// Experiments are listed per galmetia, and the replicates of each are appended in
			// experiment order.
			List experimentIdListL=tmtIntensityModule.getDistinctExperimentByGalmetiaInExperiment(tmtExperimentID,galmetiaNoL);
			List replicateIdListL=new ArrayList();
			// The cast requires Integer experiment numbers; each is then used to list that
			// experiment's replicates for this galmetia.
			for(Iterator  iteratorL=experimentIdListL.iterator();iteratorL.hasNext();){
				int experimentIdL = ((Integer)iteratorL.next()).intValue();
				replicateIdListL.addAll(tmtIntensityModule.getDistinctReplicateByGalmetiaInExperiment(experimentIdL,galmetiaNoL));
			}
			
			// As in the narrower views, one query is made per ion, and both id lists are rebuilt
			// as text for each one.
			for (Iterator iteratorL = keySetL.iterator(); iteratorL.hasNext();) {
				Double riValueL=(Double)iteratorL.next();
				
				String commaSeperatedProfileNoStringL=experimentIdListL.toString();
				
				// strip the brackets of the lists' text forms
				commaSeperatedProfileNoStringL=commaSeperatedProfileNoStringL.substring(1,commaSeperatedProfileNoStringL.length()-1);
				String commaSeperatedProfileNoString1L=replicateIdListL.toString();
				
				commaSeperatedProfileNoString1L=commaSeperatedProfileNoString1L.substring(1,commaSeperatedProfileNoString1L.length()-1);
				
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_NORMALIZE_DATA_AVG");
				HashMap mapL = new HashMap();
				mapL.put("#EXPERIMENT_PROFILENO#", tmtExperimentID);
				// Both lists are substituted as comma-separated text, for example experiments [2,
				// 4] and replicates [3, 5, 7] become 2, 4 and 3, 5, 7.
				mapL.put("#EXPERIMENT_ID#", commaSeperatedProfileNoStringL);
				mapL.put("#REPLICATE_ID#", commaSeperatedProfileNoString1L);
				mapL.put("#REPORTER_ION#", riValueL);
				mapL.put("#NORMALIZE_TYPE#", normalizationType);
				mapL.put("#GALMETIA_NO#", galmetiaNoL);
				
				queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
				ResultSet resultSetL=PAppDataBase.getDatabase().executeQuery(queryL);
				Double rowVectorTotalL=new Double(0);
				Double rowVectorRatioL=new Double(0);
				Double rowVectorLog2L=new Double(0);
				// The same AVG_ column names as in the experiment view are read, now from
				// GET_NORMALIZE_DATA_AVG.
				while(resultSetL.next()){
					if(type==1){
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							rowVectorTotalL=resultSetL.getDouble("AVG_SUM_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							rowVectorRatioL=resultSetL.getDouble("AVG_SUM_RATIO_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							rowVectorLog2L=resultSetL.getDouble("AVG_SUM_LOG2_INTENSITY");
					}
					if(type==2){
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							rowVectorTotalL=resultSetL.getDouble("AVG_AVERAGE_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							rowVectorRatioL=resultSetL.getDouble("AVG_AVERAGE_RATIO_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							rowVectorLog2L=resultSetL.getDouble("AVG_AVERAGE_LOG2_INTENSITY");
					}
					if(type==3){
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
							rowVectorTotalL=resultSetL.getDouble("AVG_MEDIAN_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
							rowVectorRatioL=resultSetL.getDouble("AVG_MEDIAN_RATIO_INTENSITY");
						if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog())
							rowVectorLog2L=resultSetL.getDouble("AVG_MEDIAN_LOG2_INTENSITY");
					}
				}
				resultSetL.close();
				rowVectorTotalMapL.put(riValueL,rowVectorTotalL);
				rowVectorRatioMapL.put(riValueL,rowVectorRatioL);
				rowVectorLog2MapL.put(riValueL,rowVectorLog2L);
				
			}
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
				for (Iterator iterator = rowVectorTotalMapL.keySet().iterator(); iterator.hasNext();) {
					Double riValueL=(Double)iterator.next();
					rowVectorL.add(rowVectorTotalMapL.get(riValueL));
				}
			}
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
				for (Iterator iterator = rowVectorRatioMapL.keySet().iterator(); iterator.hasNext();) {
					Double riValueL=(Double)iterator.next();
					rowVectorL.add(rowVectorRatioMapL.get(riValueL));
				}
			}
			if (galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
				for (Iterator iterator = rowVectorLog2MapL.keySet().iterator(); iterator.hasNext();) {
					Double riValueL=(Double)iterator.next();
					rowVectorL.add(rowVectorLog2MapL.get(riValueL));
				}
			}
			rowVectorL.add(galmetiaIdL);
			rowVectorL.add("");
			// Both id slots hold list objects here. Across the three overloads, these two
			// positions therefore hold Integers, a List and an Integer, or two Lists.
			rowVectorL.add(experimentIdListL);
			rowVectorL.add(replicateIdListL);
			rowVectorL.add((Integer)profileGalmetiaIdL);
			rowVectorL.add((Integer)profileNoL);
			dataVectorL.add(rowVectorL);
		}
		return dataVectorL;
	} catch (Exception exception) {
		exception.printStackTrace();
		return dataVectorL;
	}
		

	
}
/**
 * Deletes the rows of a single galmetia within one experiment name, experiment and replicate.
 */
public void deleteGalmetiaQuantitationResultsAccGalmetia(int experimentNameParentProfileNo,
		int experimentNoParentProfileNo, int galmetiaQuantitationNodeNumber,int galmetiaNo) {

	String profileQueryL = "";
	HashMap mapL = new HashMap();
	mapL.put("#EXPERIMENT_PROFILENO#", experimentNameParentProfileNo+"");
	mapL.put("#EXPERIMENT_ID#", experimentNoParentProfileNo+"");
	mapL.put("#REPLICATE_ID#", galmetiaQuantitationNodeNumber+"");
	// The galmetia number adds #GALMETIA_NO# to the three placeholders used by the replicate-wide
	// delete.
	mapL.put("#GALMETIA_NO#", galmetiaNo+"");
	// As with the other deletes, a failure is printed and the method returns normally.
	try {
		profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_Q_NODE_QRY_GALMETIA");
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);
		PAppDataBase.getDatabase().executeUpdate(profileQueryL);
	} catch (Exception exception) {
		exception.printStackTrace();
	}

	
	
}

	/**
	 * Runs only the mean-based normalisation, which writes type-2 rows. The max-based method takes
	 * a list of glycans and is not reached from here.
	 */
	public void performNormalization(int tmtProfileNo,int experimentProfileNo, int replicateProfileNo,
		Map riRawIntensityMap, int galmetiaNo,double controlIon) {
		addMeanAcrossTMTIons_NormalizedIntensities(tmtProfileNo,experimentProfileNo,
		replicateProfileNo,riRawIntensityMap,galmetiaNo,controlIon);
	}

	/**
	 * The getters return the current collaborators, which the methods above read at call time.
	 */
	public TMTIntensityModule getTmtIntensityModule() {
		return tmtIntensityModule;
	}

	/**
	 * Setters replace a collaborator after construction; because the methods read the fields when
	 * called, a replacement applies to later calls only.
	 */
	public void setTmtIntensityModule(TMTIntensityModule tmtIntensityModule) {
		this.tmtIntensityModule = tmtIntensityModule;
	}

	public LastSearchParamsModule getLastSearchParamsModule() {
		return lastSearchParamsModule;
	}

	public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule) {
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
		this.searchParamsModule = searchParamsModule;
	}

	public SearchResultsModule getSearchResultsModule() {
		return searchResultsModule;
	}

	public void setSearchResultsModule(SearchResultsModule searchResultsModule) {
		this.searchResultsModule = searchResultsModule;
	}

	public GalmetiaInfoModule getGalmetiaInfoModule() {
		return galmetiaInfoModule;
	}

	public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModule) {
		this.galmetiaInfoModule = galmetiaInfoModule;
	}

	public MSProfileInfoModule getMsProfileInfoModule() {
		return msProfileInfoModule;
	}

	public void setMsProfileInfoModule(MSProfileInfoModule msProfileInfoModule) {
		this.msProfileInfoModule = msProfileInfoModule;
	}

	public TMTNonNormalisedIntensitiesModule getTmtNonNormalisedIntensitiesModule() {
		return tmtNonNormalisedIntensitiesModule;
	}

	public void setTmtNonNormalisedIntensitiesModule(
			TMTNonNormalisedIntensitiesModule tmtNonNormalisedIntensitiesModule) {
		this.tmtNonNormalisedIntensitiesModule = tmtNonNormalisedIntensitiesModule;
	}
	
	
	
	
}
