package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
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

public class GalmetiaQuantitationModule  extends AbstractDataModule {
	
	private String itsNonNormalisedIntensitiesSection="";
	private String itsNormalisedIntensitiesSection="";
	private TopFrame itsTopFrame;
	
	
	// galmetia view rows with the normalized reporter ion intensities of the given normalization type
	public Vector getGalmetiaViewNormalizeDataVector(int theTMTExpId,int theExpId, int theReplicateId, GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType, int theNormalizationType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam)
	{
		// Exceptions are printed and swallowed, so a failure partway through returns only the rows
		// built so far.
		Vector aDataVector = new Vector();
		try{
				// Maps each identified galmetia number to the list of profile numbers it was found
				// in; this drives one row per galmetia.
				Map aIdentifiedGalmetiaIDProfileNoMap= getIdentifiedGalmetiaIDProfileNoMap(theTMTExpId,theExpId,theReplicateId);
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
				List aProfilesAssociatedWithGlyNo=(List) aIdentifiedGalmetiaIDProfileNoMap.get(aGalmetiaNo);
				
				
				String aGalmetiaID="";
				String aAdduct = "";
				String aChargeState = "";
				String aComposition = "";
				int aProfileGalmetiaID = -1;
				int aProfileNo = -1;
				int aIonMode = -1;

				// Insertion-ordered sets drop duplicate adduct and charge strings while keeping
				// the order of first appearance across the profiles.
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
					
					
					aIonMode = aSearchParam.getSelectedIonMode();
					// Adduct type 10 marks a user-defined adduct combination; any other type is
					// written with a sign chosen from the type and the ion mode.
					if(aSearchParam.getAdductType()!=10)
					{ // standard adduct
						// Type 5 is written with a minus sign in every ion mode; other standard
						// types take a plus sign only when the ion mode is 2.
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
					// Integer division truncates the average rank, e.g. ranks 3 and 4 give 7/2 =
					// 3, and the rank filter tests this truncated value.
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
		    	
	    		
	    		// TreeMaps keyed by reporter-ion value keep the intensity columns in ascending ion
	    		// order whatever order the key set of aRIMap yields, so every row lists the ions
	    		// in the same order.
	    		Map aRowVector_Total_Map=new TreeMap();
		    	Map aRowVector_Ratio_Map=new TreeMap();
		    	Map aRowVector_Log2_Map=new TreeMap();
				Iterator aIterator = aKeySet.iterator();
	    		while (aIterator.hasNext()) {
					 Double aRIValue=(Double)aIterator.next();

					// One query runs per galmetia and reporter ion, so the cost grows with glycans
					// multiplied by reporter ions.
					String aQuery= PAppDataBase.getQueryManager().getQuery(itsNormalisedIntensitiesSection,"GET_NORMALIZE_DATA");
					HashMap aMap= new HashMap();
					aMap.put("#EXPERIMENT_PROFILENO#",theTMTExpId);
					aMap.put("#EXPERIMENT_ID#",theExpId);
					aMap.put("#REPLICATE_ID#",theReplicateId);
					aMap.put("#REPORTER_ION#",aRIValue);
					aMap.put("#NORMALIZE_TYPE#",theNormalizationType);
					aMap.put("#GALMETIA_NO#",aGalmetiaNo);
					aQuery= PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
					ResultSet aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);

					// Every reporter ion gets an entry even when the query returns no row, so a
					// missing ion shows as 0 rather than shifting later columns left.
					Double aRowVector_Total=new Double(0);
			    	Double	aRowVector_Ratio=new Double(0);
			    	Double	aRowVector_Log2=new Double(0);

			    	// If the query returns several rows, the last row read wins; a theType other
			    	// than 1, 2 or 3 leaves all three values at 0.
			    	while(aRSet.next()){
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
			return aDataVector;
			}catch (Exception theException){
				theException.printStackTrace();
			}
			return aDataVector;
	}
	
	/**
	 * Deletes by experiment profile number from the main section, then from the non-normalised and
	 * normalised intensity sections with the same placeholders. A failure stops the remaining
	 * deletes, and the ones already run are not undone here.
	 */
	public void deleteGalmetiaQuantitationResults(int theGalmetiaQuantitationNodeNumber){
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_EXP_NAME_QRY");
		HashMap aMap = new HashMap();
    	aMap.put("#EXPERIMENT_PROFILENO#", 		new StringBuilder().append(theGalmetiaQuantitationNodeNumber).toString());
    	aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aMap );
        try
        {
            PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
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

	/**
	 * Same three-section delete as above, matched on experiment ID and replicate ID.
	 */
	public void deleteGalmetiaQuantitationResults(int theExNameParentProfileNo,int theGalmetiaQuantitationNodeNumber){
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
	
	/**
	 * Same three-section delete as above, matched on experiment profile number, experiment ID and
	 * replicate ID together.
	 */
	public void deleteGalmetiaQuantitationResults(	int theExNameParentProfileNo,	int theExNoParentProfileNo,	int theGalmetiaQuantitationNodeNumber){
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
	  * The caller owns the returned ResultSet and must close it.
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

}
