/*
 * Stores per-reporter-ion intensity statistics for each galmetia and reads them back as table rows
 * at three scopes: one replicate, one experiment, or a whole tmt experiment.
 * addAggregateIntensities writes one row per reporter ion. Each row holds the sum, average, median
 * and standard deviation of the raw intensities, the ratio of each of the first three to a control
 * list's statistic, and the log2 of those ratios. The three getGalmetiaViewDataVector overloads
 * combine those stored rows with per-profile search parameters and galmetia info from the injected
 * modules, average several values across the profiles that identified each galmetia, apply
 * optional range filters, and emit the selected columns followed by six fixed ones. Every query is
 * taken from the query manager under this.sectionName, with #...# placeholders replaced before it
 * runs. Every method that reaches the database prints and swallows its exceptions, except
 * deleteNonNormalizedIntensityResults.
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
import com.braderen.toolkit300.utility.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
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

@Repository("TMTNonNormalisedIntensitiesModule")
public class TMTNonNormalisedIntensitiesModule extends AbstractDataModule {
	
	/**
	 * Binds the module to the TMT_NON_NORMALISED_INTENSITIES_TBL section. Every query below is
	 * looked up under this.sectionName by a key such as ADD_PROPS_QRY or GET_NON_NORMALIZE_DATA.
	 */
	public TMTNonNormalisedIntensitiesModule() {
		super("TMT_NON_NORMALISED_INTENSITIES_TBL");
	}
	
	/**
	 * With another section name, the same query keys used throughout the class are looked up under
	 * that section instead.
	 */
	public TMTNonNormalisedIntensitiesModule(String sectionName) {
		super(sectionName);
	}
	
	/**
	 * Field injection happens after construction, so these six modules are still null inside
	 * either constructor. Only the three getGalmetiaViewDataVector overloads use them. The insert,
	 * single-value lookups and deletes go through PAppDataBase alone.
	 */
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	@Autowired
	private TMTIntensityModule tmtIntensityModule;
	@Autowired
	private SearchParamsModule searchParamsModule;
	@Autowired
	private SearchResultsModule searchResultsModule;
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	/**
	 * riRawIntensityMap must have Double reporter ions as keys and Lists of raw intensities as
	 * values. Every row written for one call shares the same three control statistics, taken from
	 * controlIonRawIntensityList, and the same profile numbers and galmetiaNo. The map's iteration
	 * order decides the order of the inserts but not their content.
	 */
	public void addAggregateIntensities(final int tmtProfileNo,
			final int experimentProfileNo, final int replicateProfileNo, Map riRawIntensityMap, List controlIonRawIntensityList, int galmetiaNo) {
		try {
			// Calculation mode: 1 = sum, 2 = average, 3 = median, 4 = standard deviation
			double controlSum = Utility.calculateSumAvgMedian_Intensities(controlIonRawIntensityList, Utility.CALCULATE_SUM);
			double controlAverage = Utility.calculateSumAvgMedian_Intensities(controlIonRawIntensityList, Utility.CALCULATE_AVERAGE);
			double controlMedian = Utility.calculateSumAvgMedian_Intensities(controlIonRawIntensityList, Utility.CALCULATE_MEDIAN);
			
			// If any control statistic is zero or negative, the whole call writes nothing and
			// returns without a message. This guard is also what keeps the three divisions below
			// from dividing by zero.
			if(controlSum > 0 && controlAverage > 0 && controlMedian > 0) {
				
				// The query text is fetched once outside the loop and reused to prepare a new
				// statement for each ion.
				final String query = PAppDataBase.getQueryManager()
				.getQuery(this.sectionName, "ADD_PROPS_QRY");
		
				Iterator iterator = riRawIntensityMap.keySet().iterator();
				while (iterator.hasNext()) {
		
				// A fresh statement is prepared for each ion and closed once its update has run.
				PreparedStatement pstmt = PAppDataBase.getDatabase()
						.getPreparedStatement(query);
				
			// The parameter order must match the placeholders of ADD_PROPS_QRY: tmt, experiment
			// and replicate profile numbers, then ion, sum, sum ratio, sum log2, average, average
			// ratio, average log2, median, median ratio, median log2, std dev and galmetiaNo. That
			// makes 15 in all.
			int pstmtCount = 1;
			pstmt.setInt(pstmtCount++, tmtProfileNo);
			pstmt.setInt(pstmtCount++, experimentProfileNo);
			pstmt.setInt(pstmtCount++, replicateProfileNo);
			
			// The key is cast to Double and unboxed. A key of another type throws
			// ClassCastException, which ends the loop in the catch below. The lookup on the next
			// line re-boxes the double, and that still finds the original key because
			// Double.equals compares values.
			double reporterIon = (Double) iterator.next();
			List rawInnsities = (List) riRawIntensityMap.get(reporterIon);
			
			// All four statistics come from the same raw list. The mode constants select sum,
			// average, median or standard deviation inside Utility.
			double sum = Utility.calculateSumAvgMedian_Intensities(rawInnsities, Utility.CALCULATE_SUM);
			double average = Utility.calculateSumAvgMedian_Intensities(rawInnsities, Utility.CALCULATE_AVERAGE);
			double median = Utility.calculateSumAvgMedian_Intensities(rawInnsities, Utility.CALCULATE_MEDIAN);
			double stdDev = Utility.calculateSumAvgMedian_Intensities(rawInnsities, Utility.CALCULATE_STD_DEV);
		
			
			//Sum Values
			pstmt.setDouble( pstmtCount++, reporterIon);
			pstmt.setDouble( pstmtCount++, sum);
			// The ratio to the control sum is rounded through getNineDigitDecimalFormattedValue
			// before binding. Example: raw intensities 2 and 6 give a sum of 8, and a control sum
			// of 2 gives a ratio of 4.
			pstmt.setDouble( pstmtCount++,  Utility.getNineDigitDecimalFormattedValue((sum/controlSum)));
			double sumlog2Intensity = 0.0d;
			double averagelog2Intensity = 0.0d;
			double medianlog2Intensity = 0.0d;
			// A ratio of zero has no finite logarithm, so -10 is stored in its place. Otherwise
			// log2 is computed as ln(x) / ln(2): for the ratio 4 above, ln 4 / ln 2 = 2. The log
			// uses the unrounded ratio, not the formatted value bound just before it.
			if((sum/controlSum) == 0) {
				sumlog2Intensity = -10.0d;
			} else {
				sumlog2Intensity = Math.log(sum/controlSum) / Math.log(2);
			}
			pstmt.setDouble( pstmtCount++,  Utility.getNineDigitDecimalFormattedValue(sumlog2Intensity));
			
			//Average Values
			pstmt.setDouble( pstmtCount++, average);
			pstmt.setDouble( pstmtCount++,  Utility.getNineDigitDecimalFormattedValue((average/controlAverage)));
			// Same zero rule as for the sum. Example: an average of 4 against a control average of
			// 8 gives a ratio of 0.5 and a log2 of -1.
			if((average/controlAverage) == 0) {
				averagelog2Intensity = -10.0d;
			} else {
				averagelog2Intensity = Math.log(average/controlAverage) / Math.log(2);
			}
			pstmt.setDouble( pstmtCount++,  Utility.getNineDigitDecimalFormattedValue(averagelog2Intensity));
			
			//Median Values
			pstmt.setDouble( pstmtCount++, median);
			pstmt.setDouble( pstmtCount++,  Utility.getNineDigitDecimalFormattedValue((median/controlMedian)));
			
			// The median follows the same rule. A median of 3 against a control median of 3 gives
			// a ratio of 1 and a log2 of 0.
			if((median/controlMedian) == 0) {
				medianlog2Intensity = -10.0d;
			} else {
				medianlog2Intensity = Math.log(median/controlMedian) / Math.log(2);
			}
			pstmt.setDouble( pstmtCount++, Utility.getNineDigitDecimalFormattedValue(medianlog2Intensity));
			// The standard deviation is bound as computed, with no ratio, no log2 and no rounding,
			// unlike the three statistics before it.
			pstmt.setDouble( pstmtCount++, stdDev);
			// galmetiaNo is the fifteenth and last placeholder. It is the same for every ion
			// written by this call.
			pstmt.setInt( pstmtCount++, galmetiaNo );
			// Each ion is written by its own update, so the rows for earlier ions have already
			// been sent by the time a later ion fails.
			PAppDataBase.getDatabase().executeUpdate(pstmt);
			
			if (pstmt != null) {
				pstmt.close();
			}
				}
			}
		}
			catch (Exception e) {
				// Any failure, including a missing query or a bad cast, is only printed. The
				// caller gets no signal about how many ions were written.
				e.printStackTrace();
			}
		}
	
	
	/**
	 * Returns one column of the stored statistics for a replicate, reporter ion and galmetia. col is
	 * a 1-based JDBC column index into the query's result row. If several rows match, the last one
	 * wins. The method returns 0.0 when no row matches or when any exception occurs.
	 */
	public double getSumAvgMedianStdDevIntensity(final int replicateNo, final double reporterIon, final int col, final int galmetiaNo) {
		
		// This is the value returned when no row matches or when the query throws.
		double intensity = 0.0d;
		String query = "";
	
		try {
			query = PAppDataBase.getQueryManager().getQuery(
					this.sectionName, "GET_SUM_AVG_MEDIAN_STD_DEV_INTENSITY");
			
			Map substitutionValuesMap = new HashMap();
			// Substitution values are strings. The reporter ion is rendered with Java's double
			// formatting, so an ion of 126 is substituted as the text 126.0.
			substitutionValuesMap.put("#REPLICATE_ID#", replicateNo + "");
			substitutionValuesMap.put("#REPORTER_ION#", reporterIon + "");
			substitutionValuesMap.put("#GALMETIA_NO#", galmetiaNo + "");
			query = PAppDataBase.getQueryManager().getQuery(query,
					substitutionValuesMap);
			
			// The fully substituted text is executed directly rather than through a prepared
			// statement. getQuery has already replaced the three placeholders by this point.
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
	
			while (rs.next()) {
				intensity = rs.getDouble(col);
			}
			
			rs.close();
	
		} catch (final Exception localException) {
			localException.printStackTrace();
		}
		return intensity;
	}
	
	/**
	 * Builds one table row per identified galmetia of a single replicate, filtered by
	 * filterResultsParam. Optional columns come first, in the order the column flags are checked.
	 * Next come the per-reporter-ion values, in ascending ion order. The last six columns are
	 * always present: id, blank, experiment, replicate, galmetiaProfileNo and profileNo. type
	 * selects the statistic: 1 is sum, 2 is average, 3 is median. Any other type leaves every
	 * intensity value at 0.0.
	 */
	public Vector getGalmetiaViewDataVector(final int tmtExperimentID, final int experimentID, final int replicateID, final GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam, final int type, final GalmetiaQuantitationGalmetiaViewFilterResultsParam filterResultsParam) {
		
		// Start time for the elapsed-seconds message printed just before the method returns.
		long tempStartTime = System.currentTimeMillis();
		final Vector tmtDataVector = new Vector();
		
		try {
			
			// Maps each galmetiaNo identified in this replicate to a List of Integer profile
			// numbers. A galmetia found in several profiles still yields a single row, which
			// merges them.
			Map identifiedGalmetiaIdProfileNoMap = this.tmtIntensityModule.getIdentifiedGalmetiaIDProfileNoMap(tmtExperimentID, experimentID, replicateID);
			
			// Only the key set is used: the distinct reporter ions of the tmt experiment. The same
			// ions are queried for every galmetia, so each row gets the same number of intensity
			// cells.
			Map distinctReporterIonInExperiment = tmtIntensityModule.getReporterIonIntensityMap(tmtExperimentID);
			Set reportorIonSet = distinctReporterIonInExperiment.keySet();
			
			
			final Iterator iterator = identifiedGalmetiaIdProfileNoMap.keySet().iterator();
			while (iterator.hasNext()) {
				
				// The row under construction. It is added to the result only after the filter
				// below lets the galmetia through.
				Vector vector = new Vector();
				
				final int galmetiaNo = ((Integer) iterator.next()).intValue();
				double avgRetentionTime = 0.00d;
				double avgPrecursorMBYZ = 0.00d;
				int avgGalmetiaRank = 0;
				double avgProximityScore = 0.00d;
				double massMonoIsotopic = 0.00d;
				
				// The lookup uses the autoboxed galmetiaNo, which matches the map's Integer keys.
				List profileNoAssociatedWithGalmetiaNo = (List) identifiedGalmetiaIdProfileNoMap.get(galmetiaNo);
				
				String galmetiaId = "";
				String adduct = "";
				String chargeState = "";
				String composition = "";
				// Both profile numbers stay at -1 in the trailing columns when the profile list is
				// empty.
				int galmetiaProfileNo = -1;
				int profileNo = -1;
				int ionMode = -1;
				
				// A LinkedHashSet drops repeated adduct and charge-state strings but keeps the
				// order in which they were first seen. Example: profiles giving [M + X], [M + X]
				// and [M - Y] leave two entries.
				Set adductSet = new LinkedHashSet();
				Set chargeStateSet = new LinkedHashSet();
				
				// After the loop, profileNo and galmetiaProfileNo hold the values from the last
				// profile. Those are the values placed in the trailing columns.
				for (Iterator iterator1 = profileNoAssociatedWithGalmetiaNo.iterator(); iterator1.hasNext(); ) {
					profileNo = ((Integer) iterator1.next()).intValue();
					// The stored result parameter type decides which of the profile's saved search
					// parameter sets is read.
					int lastSearchParamsType  = this.lastSearchParamsModule.getResultParamType(profileNo);
					StandardSearchParameters defaultSearchParameters = this.searchParamsModule.getSearchParameters(profileNo, lastSearchParamsType);
					// Translates galmetiaNo into this profile's own galmetia id, which is the key
					// for the galmetia info lookup.
					galmetiaProfileNo = this.searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(profileNo, galmetiaNo);
					GalmetiaInfo galmetiaInfo = this.galmetiaInfoModule.getGalmetiaInfoForTMT(galmetiaProfileNo);
					
					// The id, composition and mass come from the first profile whose info yields a
					// non-empty id. Later profiles only add to the running totals and to the
					// adduct and charge sets.
					if (galmetiaId.isEmpty())
					{
						galmetiaId = galmetiaInfo.getGalmetiaID();
						composition = galmetiaInfo.getComposition();
						massMonoIsotopic = galmetiaInfo.getMass();
					}
					DefaultParameter defaultParameters = msProfileInfoModule.getDefaultParameters(profileNo);
					
					Double proximityScore = galmetiaInfo.getP_Score();
					int gylcanRank = galmetiaInfo.getScore();
					
					// The retention time is held as a string and parsed here before it joins the
					// running total. The four totals become averages after the loop.
					avgRetentionTime = avgRetentionTime + Utility.getDoubleFromString(defaultParameters.getRetentionTime());
					avgPrecursorMBYZ = avgPrecursorMBYZ + defaultSearchParameters.getParentIon();
					avgProximityScore = avgProximityScore + proximityScore;
					// The rank is summed as an int, so the later division by gsc truncates.
					avgGalmetiaRank = avgGalmetiaRank + gylcanRank;
					
					ionMode = defaultSearchParameters.getSelectedIonMode();
					
					// Adduct type 10 takes the user-defined combination with a plus sign and its
					// own charge state. Type 5 always gets a minus sign. Any other type gets a
					// plus sign when the ion mode is 2 and a minus sign otherwise, and its charge
					// comes from the selected charged item.
					if(defaultSearchParameters.getAdductType() != 10)
					{
						if(defaultSearchParameters.getAdductType() == 5)
						{
							adduct = "[M - " + Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						} else if(ionMode == 2) {
							adduct = "[M + " +Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						} else {
							adduct = "[M - " +Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						}
						chargeState = defaultSearchParameters.getSelectedChargedItem();
					}
					else
					{
						adduct = "[M + " + defaultSearchParameters.getUserDefAdductCombinationData().toString()  +"]" ;
						chargeState = defaultSearchParameters.getUserDefAdductCombinationChargeState() + "";
					}
					
					adductSet.add(adduct);
					chargeStateSet.add(chargeState);
				}
				
				List adductList = new ArrayList(adductSet);
				// Each set becomes one cell. Duplicates were already removed, so a galmetia seen
				// in many profiles with one adduct shows that adduct once.
				String adductStr = Utility.getListAsString(adductList);
				
				String chargeStateStr = Utility.getListAsString(new ArrayList(chargeStateSet));
				
				// gsc is the number of profiles in which the galmetia was identified. It is the
				// divisor for every average below.
				int gsc = profileNoAssociatedWithGalmetiaNo.size();
				
				if(gsc > 0)
				{
					// When gsc is zero, the sums stay at 0.0 and the filter is skipped. Such a
					// galmetia is always listed.
					avgRetentionTime = avgRetentionTime/gsc;
					avgPrecursorMBYZ = avgPrecursorMBYZ/gsc;
					avgProximityScore = avgProximityScore/gsc;
					// This is integer division: ranks 3 and 4 over two profiles give 7 / 2 = 3,
					// not 3.5. The other three averages stay fractional; retention times 10.0 and
					// 12.0 give 11.0.
					avgGalmetiaRank = avgGalmetiaRank/gsc;
					
					// A galmetia is skipped when any enabled filter fails. All bounds are inclusive.
					// A null filterResultsParam keeps every galmetia.
					if(filterResultsParam != null &&
						((filterResultsParam.isAvgRetentionTime() && !(avgRetentionTime >= filterResultsParam.getMinAvgRetentionTime() && avgRetentionTime <= filterResultsParam.getMaxAvgRetentionTime()))	|| 
						((filterResultsParam.isAvgGalmetiaRank() && (avgGalmetiaRank < filterResultsParam.getMinAvgGalmetiaRank()) || ((filterResultsParam.isAvgGalmetiaRank() && avgGalmetiaRank > filterResultsParam.getMaxAvgGalmetiaRank()))) ||
						(filterResultsParam.isAvgProximityScore() && !((avgProximityScore >= filterResultsParam.getMinAvgProximityScore() && avgProximityScore <= filterResultsParam.getMaxAvgProximityScore()))) || 
						(filterResultsParam.isAvgPrecusorMBYZ() && !(avgPrecursorMBYZ >= filterResultsParam.getMinAvgPrecusorMBYZ() && avgPrecursorMBYZ <= filterResultsParam.getMaxAvgPrecusorMBYZ()))
					)
						)
					)
					{
						// Example: with only the retention-time filter on and bounds of 5 to 15,
						// an average of 11.0 passes, while 16.0 reaches this continue and no row
						// is added for that galmetia.
						continue;
					}
				}
				
				// Optional columns are appended only when their flag is set. The index in each
				// trailing note holds only when every earlier flag is set; each cleared flag moves
				// the later columns one place left.
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
					vector.add(galmetiaId); // 0 	ID
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgRetentionTime));//1 Avg. R.Time
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {				
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgPrecursorMBYZ)); //2 M/Z
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
					vector.add(adductStr);				//3	Adduct
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {					
					vector.add(chargeStateStr);			//4			Charge State
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {					
					vector.add(composition); //5			Composition
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
					// The mass is added unformatted, unlike the averaged values, which pass
					// through getNineDigitDecimalFormattedValue.
					vector.add(new Double(massMonoIsotopic)); //6			Mass
					
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
					// gsc and the rank are autoboxed to Integer, while the formatted averages keep
					// whatever type the formatter returns.
					vector.add(gsc); //7			GSC
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()) {
					vector.add(avgGalmetiaRank); //8			Avg Rank
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) { //9			Avg P-Score
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgProximityScore));
				}
				
				// The three maps are TreeMaps keyed by Double ion, so the intensity columns come
				// out in ascending ion order whatever order the key set yields. Example: ions 127
				// and 126 are emitted as 126 then 127.
				Map totalRiMap = new TreeMap();
				Map ratioRiMap = new TreeMap();
				Map log2RiMap = new TreeMap();
				
				
				Iterator reportorIonSetIterator = reportorIonSet.iterator();
				while(reportorIonSetIterator.hasNext()) 
				{
				
					// One query is run per reporter ion for this galmetia. The query cost grows as
					// glycans times ions.
					Double reportorIon = (Double)reportorIonSetIterator.next();
					
				
				// The query is fetched and substituted again for each ion, because #REPORTER_ION#
				// differs each time while the other four values stay fixed.
				String qry = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_NON_NORMALIZE_DATA");
				
				HashMap m = new HashMap();
				// Here the values go in as boxed numbers, not as strings as in the single-value
				// lookups above.
				m.put("#EXPERIMENT_PROFILENO#", tmtExperimentID);
				m.put("#EXPERIMENT_ID#", experimentID);
				m.put("#REPLICATE_ID#", replicateID);
				m.put("#REPORTER_ION#", reportorIon);
				m.put("#GALMETIA_NO#", galmetiaNo);
				qry = PAppDataBase.getQueryManager().getQuery(qry, m);
				
				final ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(qry);
				
				// These stay at 0.0 when the query returns no rows or when a column flag is off.
				// With several rows, the last row's values remain.
				Double dvalTotal = new Double(0.0);
				Double dvalRatio = new Double(0.0);
				Double dvalLog2 = new Double(0.0);
				
				while (resultSet.next()){
					// Each type reads the matching family of total, ratio and log2 columns. No
					// type reads a standard deviation column, so that statistic never appears in
					// this view.
					if(type == 1) {
						
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
							dvalTotal = resultSet.getDouble("SUM_INTENSITY");
						}
						
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
							dvalRatio = resultSet.getDouble("SUM_RATIO_INTENSITY");
						}
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
							dvalLog2 = resultSet.getDouble("SUM_LOG2_INTENSITY");
						}
					}
					if(type == 2) {
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
							dvalTotal = resultSet.getDouble("AVERAGE_INTENSITY");
						}
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
							dvalRatio = resultSet.getDouble("AVERAGE_RATIO_INTENSITY");
						}
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
							dvalLog2 = resultSet.getDouble("AVERAGE_LOG2_INTENSITY");
						}
					}
					if(type == 3) {
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
							dvalTotal = resultSet.getDouble("MEDIAN_INTENSITY");
						}
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
							dvalRatio = resultSet.getDouble("MEDIAN_RATIO_INTENSITY");
						}
						if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
							dvalLog2 = resultSet.getDouble("MEDIAN_LOG2_INTENSITY");
						}
					}
				}
				resultSet.close();
				
				// All three maps get an entry for every ion even when a flag is off, which keeps
				// them the same size. Only the flagged maps are emitted below.
				totalRiMap.put(reportorIon, dvalTotal);
				ratioRiMap.put(reportorIon, dvalRatio);
				log2RiMap.put(reportorIon, dvalLog2);
				
				}
				
				// The values are emitted as up to three blocks: all totals, then all ratios, then
				// all log2 values, each across the ions in ascending order. With ions 126 and 127
				// and all three flags set, this adds six cells.
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) { 
					Iterator riIterator = totalRiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double totalRI = (Double) riIterator.next();
						vector.add(totalRiMap.get(totalRI));
					}
				}
				
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) { 
					Iterator riIterator = ratioRiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double ratioRI = (Double) riIterator.next();
						vector.add(ratioRiMap.get(ratioRI));
					}
				}
				
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) { 
					Iterator riIterator = log2RiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double log2RI = (Double) riIterator.next();
						vector.add(log2RiMap.get(log2RI));
					}
				}
				// The six fixed columns always go last. The second is an empty string, and
				// galmetiaProfileNo and profileNo are those of the last profile handled in the
				// loop.
				vector.add(galmetiaId);
				vector.add("");
				vector.add(experimentID);
				vector.add(replicateID);
				vector.add(galmetiaProfileNo);
				vector.add(profileNo);
				tmtDataVector.add(vector);
			}
			
		} catch (Exception e) {
			// A failure stops building rows. The rows already added are still returned, so the
			// result can be shorter than the galmetia map with no other sign.
			e.printStackTrace();
		}
		
		
		long tempEndTime = System.currentTimeMillis();	
		// Elapsed milliseconds divided by 1000 as floats. For example, 2500 ms prints 2.5.
		Debug.println("Time Taken for fetching Vector in Replicate Sec. " + (float)(tempEndTime - tempStartTime ) / (float)1000);
		
		return tmtDataVector;
	}
	
	/**
	 * Reads column col, a 1-based JDBC index, of the grouped query for one experiment and one
	 * reporter ion, with no replicate or galmetia key. If several rows match, the last one read
	 * wins. It returns 0.0 when no row matches or when an exception is printed.
	 */
	public double getSummed_SumAvgMedianStdDevIntensities(final int experimentNo, final double reporterIon, final int col) {
		
		double intensity = 0.0d;
		String query = "";
	
		try {
			query = PAppDataBase.getQueryManager().getQuery(
					this.sectionName, "GET_SUM_AVG_MEDIAN_STD_DEV_INTENSITY_GROUPBY_REPORTERION");
			
			Map substitutionValuesMap = new HashMap();
			// The experiment number and ion are substituted as text, so an ion of 126 arrives as
			// 126.0, as in the replicate lookup.
			substitutionValuesMap.put("#EXPERIMENT_ID#", experimentNo + "");
			substitutionValuesMap.put("#REPORTER_ION#", reporterIon + "");
			query = PAppDataBase.getQueryManager().getQuery(query,
					substitutionValuesMap);
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
	
			while (rs.next()) {
				intensity = rs.getDouble(col);
			}
			
			rs.close();
	
		} catch (final Exception localException) {
			localException.printStackTrace();
		}
		return intensity;
	}
	
	/**
	 * Experiment-level form of the replicate view. Each galmetia's values are read across every
	 * replicate in which it occurs. The trailing replicate column holds a List rather than a
	 * single id.
	 */
	public Vector getGalmetiaViewDataVector(final int tmtExperimentID, final int experimentID, final GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam, final int type, final GalmetiaQuantitationGalmetiaViewFilterResultsParam filterResultsParam) {
		
		// Start time for the elapsed-seconds message, which this overload labels as the experiment
		// view.
		long tempStartTime = System.currentTimeMillis();
		final Vector tmtDataVector = new Vector();
		
		try {
			
			// At experiment scope, each galmetia's profile list can span several replicates, so
			// gsc and every average count profiles across all of them.
			Map identifiedGalmetiaIdProfileNoMap = this.tmtIntensityModule.getIdentifiedGalmetiaIDProfileNoMap(tmtExperimentID, experimentID);
			
			// The ions still come from the whole tmt experiment, not from this experiment alone,
			// so the intensity columns match those of the other two views.
			Map distinctReporterIonInExperiment = tmtIntensityModule.getReporterIonIntensityMap(tmtExperimentID);
			Set reportorIonSet = distinctReporterIonInExperiment.keySet();
			
			final Iterator iterator = identifiedGalmetiaIdProfileNoMap.keySet().iterator();
			while (iterator.hasNext()) {
				
				Vector vector = new Vector();
				
				final int galmetiaNo = ((Integer) iterator.next()).intValue();
				double avgRetentionTime = 0.00d;
				double avgPrecursorMBYZ = 0.00d;
				int avgGalmetiaRank = 0;
				double avgProximityScore = 0.00d;
				double massMonoIsotopic = 0.00d;
				
				// As in the replicate view, the Integer key lookup relies on autoboxing
				// galmetiaNo.
				List profileNoAssociatedWithGalmetiaNo = (List) identifiedGalmetiaIdProfileNoMap.get(galmetiaNo);
				
				String galmetiaId = "";
				String adduct = "";
				String chargeState = "";
				String composition = "";
				int galmetiaProfileNo = -1;
				int profileNo = -1;
				int ionMode = -1;
				
				Set adductSet = new LinkedHashSet();
				Set chargeStateSet = new LinkedHashSet();
				
				for (Iterator iterator1 = profileNoAssociatedWithGalmetiaNo.iterator(); iterator1.hasNext(); ) {
					profileNo = ((Integer) iterator1.next()).intValue();
					int lastSearchParamsType  = this.lastSearchParamsModule.getResultParamType(profileNo);
					StandardSearchParameters defaultSearchParameters = this.searchParamsModule.getSearchParameters(profileNo, lastSearchParamsType);
					galmetiaProfileNo = this.searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(profileNo, galmetiaNo);
					GalmetiaInfo galmetiaInfo = this.galmetiaInfoModule.getGalmetiaInfoForTMT(galmetiaProfileNo);
					
					if (galmetiaId.isEmpty())
					{
						galmetiaId = galmetiaInfo.getGalmetiaID();
						composition = galmetiaInfo.getComposition();
						massMonoIsotopic = galmetiaInfo.getMass();
					}
					DefaultParameter defaultParameters = msProfileInfoModule.getDefaultParameters(profileNo);
					
					Double proximityScore = galmetiaInfo.getP_Score();
					int gylcanRank = galmetiaInfo.getScore();
					
					avgRetentionTime = avgRetentionTime + Utility.getDoubleFromString(defaultParameters.getRetentionTime());
					avgPrecursorMBYZ = avgPrecursorMBYZ + defaultSearchParameters.getParentIon();
					avgProximityScore = avgProximityScore + proximityScore;
					avgGalmetiaRank = avgGalmetiaRank + gylcanRank;
					
					ionMode = defaultSearchParameters.getSelectedIonMode();
					
					// The same adduct rules apply: type 10 is user defined with a plus sign, type
					// 5 always has a minus sign, and other types follow ion mode 2 for plus.
					if(defaultSearchParameters.getAdductType() != 10)
					{
						if(defaultSearchParameters.getAdductType() == 5)
						{
							adduct = "[M - " + Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						} else if(ionMode == 2) {
							adduct = "[M + " +Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						} else {
							adduct = "[M - " +Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						}
						chargeState = defaultSearchParameters.getSelectedChargedItem();
					}
					else
					{
						adduct = "[M + " + defaultSearchParameters.getUserDefAdductCombinationData().toString() +"]" ;
						chargeState = defaultSearchParameters.getUserDefAdductCombinationChargeState() + "";
					}
					
					adductSet.add(adduct);
					chargeStateSet.add(chargeState);
				}
				
				List adductList = new ArrayList(adductSet);
				String adductStr = Utility.getListAsString(adductList);
				
				String chargeStateStr = Utility.getListAsString(new ArrayList(chargeStateSet));
				
				// gsc counts profiles across the experiment. Averaging, the truncating rank
				// division and the inclusive filter bounds work exactly as in the replicate view.
				int gsc = profileNoAssociatedWithGalmetiaNo.size();
				
				if(gsc > 0)
				{
					avgRetentionTime = avgRetentionTime/gsc;
					avgPrecursorMBYZ = avgPrecursorMBYZ/gsc;
					avgProximityScore = avgProximityScore/gsc;
					avgGalmetiaRank = avgGalmetiaRank/gsc;
					
					if(filterResultsParam != null &&
						((filterResultsParam.isAvgRetentionTime() && !(avgRetentionTime >= filterResultsParam.getMinAvgRetentionTime() && avgRetentionTime <= filterResultsParam.getMaxAvgRetentionTime()))	|| 
						((filterResultsParam.isAvgGalmetiaRank() && (avgGalmetiaRank < filterResultsParam.getMinAvgGalmetiaRank()) || ((filterResultsParam.isAvgGalmetiaRank() && avgGalmetiaRank > filterResultsParam.getMaxAvgGalmetiaRank()))) ||
						(filterResultsParam.isAvgProximityScore() && !((avgProximityScore >= filterResultsParam.getMinAvgProximityScore() && avgProximityScore <= filterResultsParam.getMaxAvgProximityScore()))) || 
						(filterResultsParam.isAvgPrecusorMBYZ() && !(avgPrecursorMBYZ >= filterResultsParam.getMinAvgPrecusorMBYZ() && avgPrecursorMBYZ <= filterResultsParam.getMaxAvgPrecusorMBYZ()))
					)
						)
					)
					{
						// A filtered galmetia gets no row and triggers no replicate or intensity
						// queries.
						continue;
					}
				}
				
				// Column flags and their shifting positions follow the same rules as the replicate
				// view, so both views produce the same optional layout for the same flags.
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
					vector.add(galmetiaId); // 0 	ID
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgRetentionTime));//1 Avg. R.Time
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {				
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgPrecursorMBYZ)); //2 M/Z
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
					vector.add(adductStr);				//3	Adduct
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {					
					vector.add(chargeStateStr);			//4			Charge State
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {					
					vector.add(composition); //5			Composition
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
					vector.add(new Double(massMonoIsotopic)); //6			Mass
					
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
					vector.add(gsc); //7			GSC
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()) {
					vector.add(avgGalmetiaRank); //8			Avg Rank
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) { //9			Avg P-Score
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgProximityScore));
				}
				
				Map totalRiMap = new TreeMap();
				Map ratioRiMap = new TreeMap();
				Map log2RiMap = new TreeMap();
				
				// These are the replicates in which this galmetia appears within the experiment.
				// They become the #REPLICATE_ID# list for the query.
				List replicateIDList = this.tmtIntensityModule.getDistinctReplicateByGalmetiaInExperiment(experimentID, galmetiaNo);
	
				Iterator reportorIonSetIterator = reportorIonSet.iterator();
				while(reportorIonSetIterator.hasNext()) 
				{
					// One query is run per ion here too, so the cost grows with galmetia count
					// times ion count.
					Double reportorIon = (Double)reportorIonSetIterator.next();
					
					// toString with its brackets cut off gives comma-separated text; for example,
					// [3, 7] becomes 3, 7, and an empty list becomes an empty string. The list
					// does not change inside this loop, but the text is rebuilt on each pass.
					String replicateIDString = replicateIDList.toString();
					replicateIDString = replicateIDString.substring(1,replicateIDString.length() - 1);
					
					// The experiment query exposes AVG_-prefixed columns, and type chooses among
					// them just as it chooses the plain columns in the replicate view.
					String qry = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_NON_NORMALIZE_DATA_EXPERIMENT");
					HashMap m = new HashMap();
					m.put("#EXPERIMENT_PROFILENO#", tmtExperimentID);
					m.put("#EXPERIMENT_ID#", experimentID);
					// Unlike the replicate view, #REPLICATE_ID# receives the comma-separated
					// replicate text rather than a single number.
					m.put("#REPLICATE_ID#", replicateIDString);
					m.put("#REPORTER_ION#", reportorIon);
					m.put("#GALMETIA_NO#", galmetiaNo);
					qry = PAppDataBase.getQueryManager().getQuery(qry, m);
					
					
					final ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(qry);
					
					// These defaults survive when no row matches or when a flag is off, giving 0.0
					// cells.
					Double dvalTotal = new Double(0.0);
					Double dvalRatio = new Double(0.0);
					Double dvalLog2 = new Double(0.0);
					
					while (resultSet.next()){
						if(type == 1) {
							
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								dvalTotal = resultSet.getDouble("AVG_SUM_INTENSITY");
							}
							
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								dvalRatio = resultSet.getDouble("AVG_SUM_RATIO_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								dvalLog2 = resultSet.getDouble("AVG_SUM_LOG2_INTENSITY");
							}
						}
						if(type == 2) {
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								dvalTotal = resultSet.getDouble("AVG_AVERAGE_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								dvalRatio = resultSet.getDouble("AVG_AVERAGE_RATIO_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								dvalLog2 = resultSet.getDouble("AVG_AVERAGE_LOG2_INTENSITY");
							}
						}
						if(type == 3) {
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								dvalTotal = resultSet.getDouble("AVG_MEDIAN_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								dvalRatio = resultSet.getDouble("AVG_MEDIAN_RATIO_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								dvalLog2 = resultSet.getDouble("AVG_MEDIAN_LOG2_INTENSITY");
							}
						}
					}
					resultSet.close();
					
					// The TreeMaps again order the ions ascending for the emitted blocks below.
					totalRiMap.put(reportorIon, dvalTotal);
					ratioRiMap.put(reportorIon, dvalRatio);
					log2RiMap.put(reportorIon, dvalLog2);
					
				}
				
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) { 
					Iterator riIterator = totalRiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double totalRI = (Double) riIterator.next();
						vector.add(totalRiMap.get(totalRI));
					}
				}
				
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) { 
					Iterator riIterator = ratioRiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double ratioRI = (Double) riIterator.next();
						vector.add(ratioRiMap.get(ratioRI));
					}
				}
				
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) { 
					Iterator riIterator = log2RiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double log2RI = (Double) riIterator.next();
						vector.add(log2RiMap.get(log2RI));
					}
				}
				// Six fixed columns again. The replicate cell is the List itself, and the two
				// profile numbers come from the last profile in the loop.
				vector.add(galmetiaId);
				vector.add("");
				vector.add(experimentID);
				vector.add(replicateIDList);
				vector.add(galmetiaProfileNo);
				vector.add(profileNo);
				tmtDataVector.add(vector);
			}
		} 
		catch (Exception e) {
			// A failure is printed and the rows built so far are returned.
			e.printStackTrace();
		}
	
		
		long tempEndTime = System.currentTimeMillis();	
		// Same elapsed-time message as above, with the experiment label.
		Debug.println("Time Taken for fetching Vector in Experiment Sec. " + (float)(tempEndTime - tempStartTime ) / (float)1000);
		
		return tmtDataVector;
	}
	
	/**
	 * Deletes the stored rows for one tmt experiment, experiment and replicate through
	 * DELETE_Q_NODE_QRY. Failures are printed, not rethrown, so a caller cannot tell whether
	 * anything was removed.
	 */
	public void deleteGalmetiaQuantitationResults(final int experimentNameParentProfileNo,
			final int experimentNoParentProfileNo, final int galmetiaQuantitationNodeNumber) {
		
		String query = "";
		HashMap m = new HashMap();
		m.put("#EXPERIMENT_PROFILENO#",  experimentNameParentProfileNo + "");
		m.put("#EXPERIMENT_ID#",  experimentNoParentProfileNo + "");
		m.put("#REPLICATE_ID#",  galmetiaQuantitationNodeNumber + "");
		
		try {
			//TMT_NON_NORMALISED_INTENSITIES_TBL
			query = PAppDataBase.getQueryManager().getQuery(this.sectionName,"DELETE_Q_NODE_QRY");
			query = PAppDataBase.getQueryManager().getQuery(query, m);
					
			PAppDataBase.getDatabase().executeUpdate(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Two-key delete through DELETE_EXP_NO_QRY. The first argument fills #EXPERIMENT_ID#, not
	 * #EXPERIMENT_PROFILENO# as in the three-key form, and the second fills #REPLICATE_ID#.
	 */
	public void deleteGalmetiaQuantitationResults(final int experimentNameParentProfileNo,
			final int galmetiaQuantitationNodeNumber) {
		
		String query = "";
		HashMap m = new HashMap();
		m.put("#EXPERIMENT_ID#",  experimentNameParentProfileNo + "");
		m.put("#REPLICATE_ID#",  galmetiaQuantitationNodeNumber + "");
		
		try {
			query = PAppDataBase.getQueryManager().getQuery(this.sectionName,"DELETE_EXP_NO_QRY");
			query = PAppDataBase.getQueryManager().getQuery(query, m);
					
			PAppDataBase.getDatabase().executeUpdate(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
/**
 * One-key delete through DELETE_EXP_NAME_QRY, with the argument substituted as
 * #EXPERIMENT_PROFILENO#. Failures are printed and swallowed, like in the other catching deletes.
 */
public void deleteGalmetiaQuantitationResults(final int galmetiaQuantitationNodeNumber) {
		
	String query = "";
		HashMap m = new HashMap();
		m.put("#EXPERIMENT_PROFILENO#",  galmetiaQuantitationNodeNumber + "");
		
		try {
			PAppDataBase.getDatabase().executeUpdate(query);
			query = PAppDataBase.getQueryManager().getQuery(this.sectionName,"DELETE_EXP_NAME_QRY");
			query = PAppDataBase.getQueryManager().getQuery(query, m);
			
			PAppDataBase.getDatabase().executeUpdate(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Top-level form of the view. Each galmetia is read across every experiment in the tmt
	 * experiment and every replicate of those experiments. The trailing experiment and replicate
	 * columns hold Lists.
	 */
	public Vector getGalmetiaViewDataVector( final int tmtExperimentID, 
			final GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam, 
			final int type, final GalmetiaQuantitationGalmetiaViewFilterResultsParam filterResultsParam) {
		
		// Start time for the elapsed-seconds message of the top-level view.
		long tempStartTime = System.currentTimeMillis();
		final Vector tmtDataVector = new Vector();
		
		try {
			
			// Keyed by tmt experiment only, so each galmetia's profiles, gsc and averages span all
			// of its experiments and replicates.
			Map identifiedGalmetiaIdProfileNoMap = this.tmtIntensityModule.getIdentifiedGalmetiaIDProfileNoMap(tmtExperimentID);
			
			Map distinctReporterIonInExperiment = tmtIntensityModule.getReporterIonIntensityMap(tmtExperimentID);
			Set reportorIonSet = distinctReporterIonInExperiment.keySet();
			
			final Iterator iterator = identifiedGalmetiaIdProfileNoMap.keySet().iterator();
			while (iterator.hasNext()) {
				
				Vector vector = new Vector();
				
				final int galmetiaNo = ((Integer) iterator.next()).intValue();
				double avgRetentionTime = 0.00d;
				double avgPrecursorMBYZ = 0.00d;
				int avgGalmetiaRank = 0;
				double avgProximityScore = 0.00d;
				double massMonoIsotopic = 0.00d;
				
				// The Integer key lookup again relies on autoboxing galmetiaNo.
				List profileNoAssociatedWithGalmetiaNo = (List) identifiedGalmetiaIdProfileNoMap.get(galmetiaNo);
				
				String galmetiaId = "";
				String adduct = "";
				String chargeState = "";
				String composition = "";
				int galmetiaProfileNo = -1;
				int profileNo = -1;
				int ionMode = -1;
				
				Set adductSet = new LinkedHashSet();
				Set chargeStateSet = new LinkedHashSet();
				
				for (Iterator iterator1 = profileNoAssociatedWithGalmetiaNo.iterator(); iterator1.hasNext(); ) {
					profileNo = ((Integer) iterator1.next()).intValue();
					int lastSearchParamsType  = this.lastSearchParamsModule.getResultParamType(profileNo);
					StandardSearchParameters defaultSearchParameters = this.searchParamsModule.getSearchParameters(profileNo, lastSearchParamsType);
					galmetiaProfileNo = this.searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(profileNo, galmetiaNo);
					GalmetiaInfo galmetiaInfo = this.galmetiaInfoModule.getGalmetiaInfoForTMT(galmetiaProfileNo);
					
					if (galmetiaId.isEmpty())
					{
						galmetiaId = galmetiaInfo.getGalmetiaID();
						composition = galmetiaInfo.getComposition();
						massMonoIsotopic = galmetiaInfo.getMass();
					}
					DefaultParameter defaultParameters = msProfileInfoModule.getDefaultParameters(profileNo);
					
					Double proximityScore = galmetiaInfo.getP_Score();
					int gylcanRank = galmetiaInfo.getScore();
					
					avgRetentionTime = avgRetentionTime + Utility.getDoubleFromString(defaultParameters.getRetentionTime());
					avgPrecursorMBYZ = avgPrecursorMBYZ + defaultSearchParameters.getParentIon();
					avgProximityScore = avgProximityScore + proximityScore;
					avgGalmetiaRank = avgGalmetiaRank + gylcanRank;
					
					ionMode = defaultSearchParameters.getSelectedIonMode();
					
					// The same adduct and charge-state rules apply as in the other two views.
					if(defaultSearchParameters.getAdductType() != 10)
					{
						if(defaultSearchParameters.getAdductType() == 5)
						{
							adduct = "[M - " + Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						} else if(ionMode == 2) {
							adduct = "[M + " +Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						} else {
							adduct = "[M - " +Utility.getAdductStr_By_AdductType(defaultSearchParameters.getAdductType()) + "]" ;
						}
						chargeState = defaultSearchParameters.getSelectedChargedItem();
					}
					else
					{
						adduct = "[M + " + defaultSearchParameters.getUserDefAdductCombinationData().toString() +"]" ;
						chargeState = defaultSearchParameters.getUserDefAdductCombinationChargeState() + "";
					}
					
					adductSet.add(adduct);
					chargeStateSet.add(chargeState);
				}
				
				List adductList = new ArrayList(adductSet);
				String adductStr = Utility.getListAsString(adductList);
				
				String chargeStateStr = Utility.getListAsString(new ArrayList(chargeStateSet));
				
				int gsc = profileNoAssociatedWithGalmetiaNo.size();
				
				// Averaging, the truncating rank division and the filter behave as in the other
				// views, but over the widest profile set.
				if(gsc > 0)
				{
					avgRetentionTime = avgRetentionTime/gsc;
					avgPrecursorMBYZ = avgPrecursorMBYZ/gsc;
					avgProximityScore = avgProximityScore/gsc;
					avgGalmetiaRank = avgGalmetiaRank/gsc;
					
					if(filterResultsParam != null &&
						((filterResultsParam.isAvgRetentionTime() && !(avgRetentionTime >= filterResultsParam.getMinAvgRetentionTime() && avgRetentionTime <= filterResultsParam.getMaxAvgRetentionTime()))	|| 
						((filterResultsParam.isAvgGalmetiaRank() && (avgGalmetiaRank < filterResultsParam.getMinAvgGalmetiaRank()) || ((filterResultsParam.isAvgGalmetiaRank() && avgGalmetiaRank > filterResultsParam.getMaxAvgGalmetiaRank()))) ||
						(filterResultsParam.isAvgProximityScore() && !((avgProximityScore >= filterResultsParam.getMinAvgProximityScore() && avgProximityScore <= filterResultsParam.getMaxAvgProximityScore()))) || 
						(filterResultsParam.isAvgPrecusorMBYZ() && !(avgPrecursorMBYZ >= filterResultsParam.getMinAvgPrecusorMBYZ() && avgPrecursorMBYZ <= filterResultsParam.getMaxAvgPrecusorMBYZ()))
					)
						)
					)
					{
						continue;
					}
				}
				
				// The optional column layout is identical to the other two views for the same
				// flags.
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
					vector.add(galmetiaId); // 0 	ID
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgRetentionTime));//1 Avg. R.Time
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {				
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgPrecursorMBYZ)); //2 M/Z
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
					vector.add(adductStr);				//3	Adduct
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()) {					
					vector.add(chargeStateStr);			//4			Charge State
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {					
					vector.add(composition); //5			Composition
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
					vector.add(new Double(massMonoIsotopic)); //6			Mass
					
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
					vector.add(gsc); //7			GSC
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()) {
					vector.add(avgGalmetiaRank); //8			Avg Rank
				}
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) { //9			Avg P-Score
					vector.add(Utility.getNineDigitDecimalFormattedValue(avgProximityScore));
				}
				
				Map totalRiMap = new TreeMap();
				Map ratioRiMap = new TreeMap();
				Map log2RiMap = new TreeMap();
				
				// These are the experiments under this tmt experiment in which the galmetia
				// occurs. Each one feeds a replicate lookup below.
				List experimentIDList = this.tmtIntensityModule.getDistinctExperimentByGalmetiaInExperiment(tmtExperimentID, galmetiaNo);
				
				List replicateIDList = new ArrayList();
				Iterator experimentIDListIterator = experimentIDList.iterator();
				while(experimentIDListIterator.hasNext()) {
					int replicateExperimentId = (Integer)experimentIDListIterator.next();
					// The replicate lists of all experiments are concatenated with addAll, so a
					// replicate id returned for two experiments appears twice.
					List replicateIDListFromExperimentAndGalmetiaNo = this.tmtIntensityModule.getDistinctReplicateByGalmetiaInExperiment(replicateExperimentId, galmetiaNo);
					replicateIDList.addAll(replicateIDListFromExperimentAndGalmetiaNo);
				}
				
				
				Iterator reportorIonSetIterator = reportorIonSet.iterator();
				while(reportorIonSetIterator.hasNext()) 
				{
					Double reportorIon = (Double)reportorIonSetIterator.next();
					
					// Both lists become comma-separated text by stripping the brackets from
					// toString; for example, [2, 5] becomes 2, 5. Empty lists give empty strings.
					String experimentIDListString = experimentIDList.toString();
					experimentIDListString = experimentIDListString.substring(1,experimentIDListString.length() - 1);
					
					String replicateIDString = replicateIDList.toString();
					replicateIDString = replicateIDString.substring(1,replicateIDString.length() - 1);
					
					// GET_NON_NORMALIZE_DATA_AVG is read through the same AVG_-prefixed columns as
					// the experiment query.
					String qry = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_NON_NORMALIZE_DATA_AVG");
					HashMap m = new HashMap();
					m.put("#EXPERIMENT_PROFILENO#", tmtExperimentID);
					// #EXPERIMENT_ID# takes the experiment list text here, where the experiment
					// view passes a single id.
					m.put("#EXPERIMENT_ID#", experimentIDListString);
					m.put("#REPLICATE_ID#", replicateIDString);
					m.put("#REPORTER_ION#", reportorIon);
					m.put("#GALMETIA_NO#", galmetiaNo);
					qry = PAppDataBase.getQueryManager().getQuery(qry, m);
					
					
					final ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(qry);
					
					// These defaults survive when no row matches or when a flag is off.
					Double dvalTotal = new Double(0.0);
					Double dvalRatio = new Double(0.0);
					Double dvalLog2 = new Double(0.0);
					
					while (resultSet.next()){
						if(type == 1) {
							
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								dvalTotal = resultSet.getDouble("AVG_SUM_INTENSITY");
							}
							
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								dvalRatio = resultSet.getDouble("AVG_SUM_RATIO_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								dvalLog2 = resultSet.getDouble("AVG_SUM_LOG2_INTENSITY");
							}
						}
						if(type == 2) {
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								dvalTotal = resultSet.getDouble("AVG_AVERAGE_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								dvalRatio = resultSet.getDouble("AVG_AVERAGE_RATIO_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								dvalLog2 = resultSet.getDouble("AVG_AVERAGE_LOG2_INTENSITY");
							}
						}
						if(type == 3) {
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
								dvalTotal = resultSet.getDouble("AVG_MEDIAN_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
								dvalRatio = resultSet.getDouble("AVG_MEDIAN_RATIO_INTENSITY");
							}
							if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
								dvalLog2 = resultSet.getDouble("AVG_MEDIAN_LOG2_INTENSITY");
							}
						}
					}
					resultSet.close();
					
					// Every ion gets an entry in all three maps, whose ascending order sets the
					// column order below.
					totalRiMap.put(reportorIon, dvalTotal);
					ratioRiMap.put(reportorIon, dvalRatio);
					log2RiMap.put(reportorIon, dvalLog2);
					
				}
				
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) { 
					Iterator riIterator = totalRiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double totalRI = (Double) riIterator.next();
						vector.add(totalRiMap.get(totalRI));
					}
				}
				
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) { 
					Iterator riIterator = ratioRiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double ratioRI = (Double) riIterator.next();
						vector.add(ratioRiMap.get(ratioRI));
					}
				}
				
				if(galmetiaQuantitationGalmetiaViewColumnsParam.isLog()) { 
					Iterator riIterator = log2RiMap.keySet().iterator();
					while (riIterator.hasNext()) {
						Double log2RI = (Double) riIterator.next();
						vector.add(log2RiMap.get(log2RI));
					}
				}
				vector.add(galmetiaId);
				vector.add("");
				// Both the experiment and replicate cells hold Lists in this view. The two profile
				// numbers come from the last profile in the loop.
				vector.add(experimentIDList);
				vector.add(replicateIDList);
				vector.add(galmetiaProfileNo);
				vector.add(profileNo);
				tmtDataVector.add(vector);
			}
		} catch (Exception e) {
			// A failure is printed and the partial result is returned.
			e.printStackTrace();
		}
	
		
		long tempEndTime = System.currentTimeMillis();	
		// This message carries no scope label, unlike the replicate and experiment views.
		Debug.println("Time Taken for fetching Vector in Sec. " + (float)(tempEndTime - tempStartTime ) / (float)1000);
		
		return tmtDataVector;
	}
	
	
	/**
	 * Like the three-key delete, but limited to one galmetia.
	 */
	public void deleteGalmetiaQuantitationResultsAccGalmetia(final int experimentNameParentProfileNo,
			final int experimentNoParentProfileNo, final int galmetiaQuantitationNodeNumber, final int galmetiaNo) {
		
		String query = "";
		HashMap m = new HashMap();
		m.put("#EXPERIMENT_PROFILENO#",  experimentNameParentProfileNo + "");
		m.put("#EXPERIMENT_ID#",  experimentNoParentProfileNo + "");
		m.put("#REPLICATE_ID#",  galmetiaQuantitationNodeNumber + "");
		m.put("#GALMETIA_NO#",  galmetiaNo + "");
		
		try {
			//TMT_NON_NORMALISED_INTENSITIES_TBL
			query = PAppDataBase.getQueryManager().getQuery(this.sectionName,"DELETE_Q_NODE_QRY_GALMETIA");
			query = PAppDataBase.getQueryManager().getQuery(query, m);
					
			PAppDataBase.getDatabase().executeUpdate(query);
		} catch (Exception e) {
			// Failures are printed and swallowed, like in the three-key delete.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same delete as the three-key deleteGalmetiaQuantitationResults, but with no catch. Query and
	 * database exceptions reach the caller, which can then react to a failed delete.
	 */
	public void deleteNonNormalizedIntensityResults(int experimentNameParentProfileNo, int experimentNoParentProfileNo, int galmetiaQuantitationNodeNumber)
	{
		String query = "";
		HashMap m = new HashMap();
		m.put("#EXPERIMENT_PROFILENO#",  experimentNameParentProfileNo + "");
		m.put("#EXPERIMENT_ID#",  experimentNoParentProfileNo + "");
		m.put("#REPLICATE_ID#",  galmetiaQuantitationNodeNumber + "");
		
		// This shares DELETE_Q_NODE_QRY and its three placeholders with the catching three-key
		// delete, so changing that query changes both.
		query = PAppDataBase.getQueryManager().getQuery(this.sectionName,"DELETE_Q_NODE_QRY");
		query = PAppDataBase.getQueryManager().getQuery(query, m);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * These accessors let the injected collaborators be read or replaced directly. A setter call
	 * after injection changes which module every later view call uses.
	 */
	public LastSearchParamsModule getLastSearchParamsModule() {
		return lastSearchParamsModule;
	}

	public void setLastSearchParamsModule(
			LastSearchParamsModule lastSearchParamsModule) {
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	public TMTIntensityModule getTmtIntensityModule() {
		return tmtIntensityModule;
	}

	public void setTmtIntensityModule(TMTIntensityModule tmtIntensityModule) {
		this.tmtIntensityModule = tmtIntensityModule;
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
}
