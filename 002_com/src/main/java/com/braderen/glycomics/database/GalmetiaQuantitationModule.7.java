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

public class GalmetiaQuantitationModule extends AbstractDataModule
{

   private String itsNormalisedIntensitiesSection = "";
   private TopFrame itsTopFrame;

   // Builds the rows of the galmetia quantitation view: for each galmetia it gathers profile data,
   // applies the result filters, and reads the normalized reporter ion values from the database.
   public Vector getGalmetiaViewNormalizeDataVector( int theTMTExpId, int theExpId,
                                                   GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theType,
                                                   int theNormalizationType, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam )
   {
      Vector aDataVector = new Vector();
      try
      {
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

               aAvgRetentionTime += Utility.getDoubleFromString( aDefaultParameter.getRetentionTime() );
               aAvgMZ += aSearchParam.getParentIon();
               aAvgScore += aProximityScore;
               aAvgRank += aRank;

               aIonMode = aSearchParam.getSelectedIonMode();

               // Adduct type 10 takes its adduct text and charge from the user-defined
               // combination. Type 5 always gets the "[M - ...]" form. Every other type gets "+"
               // only when the ion mode is 2.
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
               // The linked sets drop repeats but keep first-seen order. For example, profiles
               // giving "[M + H]", "[M + Na]", "[M + H]" produce two entries in that order.
               aAdductSet.add( aAdduct );
               aChargeStateSet.add( aChargeState );
            }
            List aAdductList = new ArrayList( aAdductSet );
            String aFinalAdduct = Utility.getListAsString( aAdductList );
            String aFinalChargeState = Utility.getListAsString( new ArrayList( aChargeStateSet ) );
            // The galmetia spectra count is the number of profiles for this galmetia. When it is zero,
            // the averages stay 0 and the filters below are skipped, so the row is always kept.
            int aGSC = aProfilesAssociatedWithGlyNo.size();
            if( aGSC > 0 )
            {
               aAvgRetentionTime = aAvgRetentionTime / aGSC;
               aAvgMZ = aAvgMZ / aGSC;
               aAvgScore = aAvgScore / aGSC;
               // The rank sum is an int, so the average truncates. Ranks 3 and 4 give 7 / 2 = 3.
               aAvgRank = aAvgRank / aGSC;

               // Each enabled filter has inclusive bounds on both ends. A value outside any
               // enabled range skips the whole galmetia, and no database query is run for it.
               if( theFilterResultsParam != null )
               {
                  if( theFilterResultsParam.isAvgRetentionTime() )
                  {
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
            // Visible cells are added in a fixed order, and only for enabled columns. Any header
            // built for this vector must follow the same order and the same flags.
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
            // TreeMap sorts the reporter ion values in ascending order. The intensity columns
            // therefore follow numeric order, whatever order the reporter ion map returns its keys
            // in.
            Map aRowVector_Total_Map = new TreeMap();
            Map aRowVector_Ratio_Map = new TreeMap();
            Map aRowVector_Log2_Map = new TreeMap();
            // The replicate list is fetched once per galmetia and reused in every reporter ion query
            // below. It is also stored in the row's trailing fields.
            List aReplicateIDList = getDistinctReplicateByGalmetiaInExperiment( theExpId, aGalmetiaNo );
            for( Iterator aIterator = aKeySet.iterator(); aIterator.hasNext(); )
            {
               Double aRIValue = ( Double ) aIterator.next();
               String aCommaSeperatedProfileNoString = aReplicateIDList.toString();
               // This strips the brackets from List.toString to give a plain comma-separated list,
               // such as "[3, 7]" to "3, 7". An empty list gives an empty string.
               aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring( 1, aCommaSeperatedProfileNoString.length() - 1 );
               // There is one query per galmetia and reporter ion. With 10 glycans and 6 reporter
               // ions, that is 60 queries.
               String aQuery = PAppDataBase.getQueryManager().getQuery( itsNormalisedIntensitiesSection, "GET_NORMALIZE_DATA_EXPERIMENT" ); //$NON-NLS-1$
               HashMap aMap = new HashMap();
               aMap.put( "#EXPERIMENT_PROFILENO#", theTMTExpId ); //$NON-NLS-1$
               aMap.put( "#EXPERIMENT_ID#", theExpId ); //$NON-NLS-1$
               aMap.put( "#REPLICATE_ID#", aCommaSeperatedProfileNoString ); //$NON-NLS-1$
               aMap.put( "#REPORTER_ION#", aRIValue ); //$NON-NLS-1$
               aMap.put( "#NORMALIZE_TYPE#", theNormalizationType ); //$NON-NLS-1$
               aMap.put( "#GALMETIA_NO#", aGalmetiaNo ); //$NON-NLS-1$
               aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );
               ResultSet aRSet = PAppDataBase.getDatabase().executeQuery( aQuery );
               // Each value defaults to 0. It stays 0 when the query returns no rows, when its
               // column is not selected, or when the type is not 1, 2 or 3.
               Double aRowVector_Total = new Double( 0 );
               Double aRowVector_Ratio = new Double( 0 );
               Double aRowVector_Log2 = new Double( 0 );
               // If the query returns several rows, the values from the last row are kept.
               while( aRSet.next() )
               {
                  // Type 1 reads the sum-based columns, type 2 the average-based columns and type
                  // 3 the median-based columns.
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
               // Every reporter ion gets an entry in all three maps, even for columns that are not
               // shown. The three blocks below then add only the selected ones.
               aRowVector_Total_Map.put( aRIValue, aRowVector_Total );
               aRowVector_Ratio_Map.put( aRIValue, aRowVector_Ratio );
               aRowVector_Log2_Map.put( aRIValue, aRowVector_Log2 );
            }
            // The intensity blocks are added as total, then ratio, then log2. Within each block
            // there is one cell per reporter ion, in ascending ion order.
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
         // If an exception occurs, the error is printed and the rows completed so far are
         // returned. The vector is never null.
         theException.printStackTrace();
      }
      return aDataVector;
   }


}
