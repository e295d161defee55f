package com.braderen.product.database;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class GalmetiaModule extends AbstractDataModule
{ 
	TopFrame itsTopFrame;

	/**
	 * Fills the sort and order placeholders of the query map according to the passed options
	 */
	private HashMap getSortedQuery(HashMap aRMap, String theSortByOption,String theThenByOption,String theOrderOption, boolean isMSMSNode)
	{
		//Sort By Option
		if (MenuBundle.getValue("AREA").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "AREA"); 
		}
		else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(theSortByOption))  
		{
			// Average m/z and observed m/z both sort on PARENT_ION_MBYZ.
			aRMap.put("#SORT_BY#", "PARENT_ION_MBYZ"); 
		}
		else if (MenuBundle.getValue("DELTA_MASS").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "DELTAMASS"); 
		}
		else if (MenuBundle.getValue("GALMETIA_MASS").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "MASS"); 
		}
		else if (MenuBundle.getValue("INTENSITY").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "INTENSITY"); 
		}
		else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "PARENT_ION_MBYZ"); 
		}
		else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(theSortByOption))
		{
			// Observed retention time sorts by RETENTION_TIME for MS nodes but by OBSERVED_MZ_LBL
			// for MS/MS nodes, so the label itself is used as the column name there.
			if (!isMSMSNode) aRMap.put("#SORT_BY#", "RETENTION_TIME");
			else aRMap.put("#SORT_BY#", "OBSERVED_MZ_LBL");
		}
		else if (MenuBundle.getValue("GALMETIA_ID").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "GALMETIA_ID"); 
		}
		else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(theSortByOption))
		{
			// Proximity score maps to P_SCORE on MS/MS nodes and to SCORE on other nodes, for both
			// sort-by and then-by.
			if (isMSMSNode) aRMap.put("#SORT_BY#", "P_SCORE");
			else aRMap.put("#SORT_BY#", "SCORE");
		}
		else if (MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX").equals(theSortByOption))
		{	
			aRMap.put("#SORT_BY#", "SEQUENCE");
		}			
		else if (MenuBundle.getValue("CLASS_FOR_COMBOBOX").equals(theSortByOption))
		{	
			aRMap.put("#SORT_BY#", "CLASS");
		}
		else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(theSortByOption))
		{
			aRMap.put("#SORT_BY#", "AVERAGE_RETENTION_TIME");
		}
		else if (MenuBundle.getValue("CID_LBL").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "CID"); 
		}
		
		// THEN_BY Option
		if (MenuBundle.getValue("AREA").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "AREA"); 
		}
		else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "PARENT_ION_MBYZ"); 
		}
		else if (MenuBundle.getValue("DELTA_MASS").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "DELTAMASS"); 
		}
		else if (MenuBundle.getValue("GALMETIA_MASS").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "MASS"); 
		}
		else if (MenuBundle.getValue("INTENSITY").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "INTENSITY"); 
		}
		else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "PARENT_ION_MBYZ"); 
		}
		else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(theThenByOption))  
		{
			// The then-by key for observed retention time differs from the sort-by key for MS/MS
			// nodes: INTENSITY here, OBSERVED_MZ_LBL there.
			if (!isMSMSNode) aRMap.put("#THEN_BY#", "RETENTION_TIME");
			else aRMap.put("#THEN_BY#", "INTENSITY");
		}
		else if (MenuBundle.getValue("GALMETIA_ID").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "GALMETIA_ID"); 
		}
		else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(theThenByOption))
		{
			if (isMSMSNode) aRMap.put("#THEN_BY#", "P_SCORE");
			else aRMap.put("#THEN_BY#", "SCORE");
		}
		else if (MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX").equals(theThenByOption))
		{	
			aRMap.put("#THEN_BY#", "SEQUENCE");
		}
		else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(theThenByOption))
		{
			aRMap.put("#THEN_BY#", "AVERAGE_RETENTION_TIME");
		}
		else if (MenuBundle.getValue("CID_LBL").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "CID"); 
		}
		else //Default
			aRMap.put("#THEN_BY#", "CLASS");
		
		// Order Option 1 
		if (MenuBundle.getValue("ASCENDING_LBL").equals(theOrderOption))  
		{
			aRMap.put("#ORDER1#", "ASC"); 
		}
		else
			aRMap.put("#ORDER1#", "DESC");
		
		// Order Option 2
		if (MenuBundle.getValue("ASCENDING_LBL").equals(theOrderOption))  
		{
			aRMap.put("#ORDER2#", "ASC"); 
		}
		else
			aRMap.put("#ORDER2#", "DESC");
		 	
		return aRMap;
	}
	
	/*
	 * Returns a Map of the given profile number to the galmetia numbers of up to the
	 * first 'N' glycans of that profile
	 */
	public Map getTopRankedGlycansProfileNoMap(int theProfileNo, int theCountUptoRank)
	{
		List aGalmetiaIDList = new ArrayList();
		String aQuery = null;
		ResultSet aRSet = null;
		ResultSet aRSet1 = null;
		HashMap aHashMap = null;
		
		TreeMap aMap = new TreeMap();
		try 
		{
			aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_GLYCANID_QRY");
			aHashMap = new HashMap();
			aHashMap.put("#PROFILENO#",""+ theProfileNo);
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
			
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while  (aRSet.next())
			{
				int aProfileGalmetiaID =  aRSet.getInt(1);
				// Each row holds a profile galmetia ID, and getGalmetia_No turns it into the galmetia
				// number that is stored.
				aGalmetiaIDList.add(Integer.valueOf(getGalmetia_No(aProfileGalmetiaID)));
				
				// Stops once theCountUptoRank galmetia numbers are collected, so the ranking is
				// whatever row order the query returns; a count of zero or less still keeps the
				// first row.
				if(aGalmetiaIDList.size() >= theCountUptoRank)
					break;
			}
			aRSet.close();
		}
		catch (Exception theException)
		{
			theException.printStackTrace();
		}
		
		// The profile always gets an entry, even when the query fails or returns no rows; the list
		// then holds whatever was read before that.
		aMap.put(Integer.valueOf(theProfileNo), aGalmetiaIDList);
		return aMap;	
	}
	
	/*
	 * Stores the given scan view filter settings under the given settings name.
	 */
	public static void addScanViewFilterResultsData(String theSettingsName, GalmetiaQuantitationScanViewFilterResultsParam theFilterResultData)
	{
		try{
			
			String aQuery = "INSERT INTO SCANVIEW_FILTER_OPTIONS_TBl VALUES(?,?)";
			PreparedStatement aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theSettingsName);
			// The parameter object is handed to setObject as it is, so reading it back relies on
			// getObject returning the same type.
			aPStmt.setObject(2, theFilterResultData);
			aPStmt.executeUpdate();
			aPStmt.close();
		} 
		catch (Exception theException)
		{
			theException.printStackTrace();	
		}
	}
	
	/*Function to return filter settings parameter of the given filter settings name*/
	public static GalmetiaQuantitationScanViewFilterResultsParam getScanViewFilterResultsParameter(String theSettingName)
	{
		
		String aQuery = "SELECT PARAMETER FROM SCANVIEW_FILTER_OPTIONS_TBl WHERE NAME = ?";
		
		Object aSettingNameObj = null;
		
		try
		{
			PreparedStatement aStmt = ProteinDataBase.getDatabase().getConnection().prepareStatement(aQuery);
			aStmt.setString(1, theSettingName);
			ResultSet aTableData = aStmt.executeQuery();
			// Loops over every match, so if several rows share the name, the last one read wins;
			// no match or a failure returns null.
			while(aTableData.next())
			{
				
				aSettingNameObj = aTableData.getObject(1);
			
			}
			
			aTableData.close();
			aStmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The stored object is cast straight back to the scan view parameter type, so a
		// differently typed value in this column throws ClassCastException here, outside the try.
		return (GalmetiaQuantitationScanViewFilterResultsParam)aSettingNameObj;
	}
	
	/*Function to return the names of the stored scan view filter settings*/
	public static List<String> getScanViewSettingsNameList()
	{
		// Stays null if the statement cannot be created or run, so callers can get null rather
		// than an empty list.
		List<String> aSettingName = null;
		
		String aQuery = "SELECT NAME FROM SCANVIEW_FILTER_OPTIONS_TBl";
		
		try
		{
			Statement aStmt = ProteinDataBase.getDatabase().getConnection().createStatement();
			ResultSet SettingsName = aStmt.executeQuery(aQuery);
			aSettingName = new ArrayList<String>();
			while(SettingsName.next())
			{
				aSettingName.add(SettingsName.getString("NAME"));
			
			}
			
			SettingsName.close();
			aStmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Null means the lookup failed, while an empty list means there are no stored settings.
		return aSettingName;
	}
	
	/**
	 * Stores the given galmetia view filter settings under the given settings name; failures are
	 * only printed.
	 */
	public static void addGalmetiaViewFilterResultsData(
			String theSettingsName, GalmetiaQuantitationGalmetiaViewFilterResultsParam FilterResultData) 
	{
		try{
			
			String aQuery = "INSERT INTO GLYCANVIEW_FILTER_OPTIONS_TBl VALUES(?,?)";
			PreparedStatement aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theSettingsName);
			aPStmt.setObject(2, FilterResultData);
			aPStmt.executeUpdate();
			aPStmt.close();
		} 
		catch (Exception theException)
		{
			theException.printStackTrace();	
		}
		
	}
	
	/*Function to return the names of the stored galmetia view filter settings*/
	public static List<String> getGalmetiaViewSettingsNameList()
	{
		// Stays null if the statement cannot be created or run, so callers can get null rather
		// than an empty list.
		List<String> aSettingName = null;
			
			String aQuery = "SELECT NAME FROM GLYCANVIEW_FILTER_OPTIONS_TBl";
			
			try
			{
				Statement aStmt = ProteinDataBase.getDatabase().getConnection().createStatement();
				ResultSet SettingsName = aStmt.executeQuery(aQuery);
				aSettingName = new ArrayList<String>();
				while(SettingsName.next())
				{
					aSettingName.add(SettingsName.getString("NAME"));
				
				}
				
				SettingsName.close();
				aStmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return aSettingName;
	}
	
	/*Function to return filter settings parameter of the given filter settings name*/
	public static GalmetiaQuantitationGalmetiaViewFilterResultsParam getGalmetiaViewFilterResultsParameter(String theSettingName)
	{
		
		String aQuery = "SELECT PARAMETER FROM GLYCANVIEW_FILTER_OPTIONS_TBl WHERE NAME = ?";
		
		Object aSettingNameObj = null;
		
		try
		{
			PreparedStatement aStmt = ProteinDataBase.getDatabase().getConnection().prepareStatement(aQuery);
			aStmt.setString(1, theSettingName);
			ResultSet aTableData = aStmt.executeQuery();
			// If several rows share the name, the last one read wins; no match or a failure
			// returns null.
			while(aTableData.next())
			{
				
				aSettingNameObj = aTableData.getObject(1);
			
			}
			
			aTableData.close();
			aStmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (GalmetiaQuantitationGalmetiaViewFilterResultsParam)aSettingNameObj;
	}
	/* Deletes the galmetia view filter settings stored under the given name */
	public static void deleteGalmetiaViewSettingsData(String theSettingsName) 
	{
			
			String aQuery = "DELETE FROM GLYCANVIEW_FILTER_OPTIONS_TBl WHERE NAME  = ?";
			try
			{
				PreparedStatement aStmt = ProteinDataBase.getDatabase().getConnection().prepareStatement(aQuery);
				aStmt.setString(1, theSettingsName);
				aStmt.executeUpdate();
				aStmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
	}
	
	/* Deletes the scan view filter settings stored under the given name */
	public static void deleteScanViewSettingData(String theSettingsName) 
	{
			
			String aQuery = "DELETE FROM SCANVIEW_FILTER_OPTIONS_TBl WHERE NAME  = ?";
			try
			{
				PreparedStatement aStmt = ProteinDataBase.getDatabase().getConnection().prepareStatement(aQuery);
				aStmt.setString(1, theSettingsName);
				aStmt.executeUpdate();
				aStmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
	}
	
	/**
	 * Returns true if TMT intensity data is present / else false
	 */
	public boolean isTMTSearchResultPresent()
	{
		String aQuery = null;
		ResultSet aRSet = null; 
		try 
		{
			aQuery = PAppDataBase.getQueryManager().getQuery("TMT_INTENSITY_TBL", "CHECK_DATA_QUERY_QRY");
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// One row is enough to report that TMT data is present; a query failure also reports
			// false.
			if(aRSet.next())
			{
				aRSet.close();
				return true;
			}
			aRSet.close();
		}
		catch (Exception theException)
		{
			theException.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Returns the galmetia info for one profile galmetia ID. If several rows match, the last row's
	 * values win; if none match, an empty GalmetiaInfo is returned, never null.
	 */
	public GalmetiaInfo getGalmetiaInfoForTMT(int theProfileGalmetiaID)
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GALMETIA_INFO_FOR_TMT");
		
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", ""+theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		
		// This query runs outside the try, so a failure here is not caught by the SQLException
		// handler below.
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		GalmetiaInfo aGalmetiaInfo = new GalmetiaInfo();
		try 
		{
			while(aRSet.next())
			{
				aGalmetiaInfo.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
				aGalmetiaInfo.setComposition(aRSet.getString("COMPOSITION"));
				aGalmetiaInfo.setMass(aRSet.getDouble("MASS"));
				aGalmetiaInfo.setP_Score(aRSet.getDouble("P_SCORE"));
				aGalmetiaInfo.setScore(aRSet.getInt("GALMETIA_SCORE"));
			}
			aRSet.close();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		return aGalmetiaInfo;	 
	}
	
	/**
	 * Returns the names of the profiles in the given list that are related to MSn fragments
	 * @param theProfileNoList
	 * @param theRelatedProfileNumberSet	// filled with the related profile nos
	 * @return set of related profile names
	 */
	public Set isProfileAssociatedInMSn(List theProfileNoList, Set theRelatedProfileNumberSet)
	{
		// Uses a TreeSet, so the returned names come back sorted and without duplicates.
		Set aSet = new TreeSet();
		try
		{
			// The profile numbers are joined into a single string and placed into the query's
			// #PROFILE_NO_LIST# placeholder.
			String aProfileNameList = Utility.getListAsString(theProfileNoList);
			String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "CHECK_IS_PROFILE_RELATED_TO_MSN");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_NO_LIST#",aProfileNameList);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			String aRelatedProfileName = "";
			while(aRSet.next())
			{
				// Profile numbers whose name comes back empty are skipped in both result sets.
				aRelatedProfileName = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aRSet.getInt(1));
				if(!aRelatedProfileName.isEmpty())
				{
					// theRelatedProfileNumberSet must be a mutable set supplied by the caller; it
					// is added to and never cleared.
					theRelatedProfileNumberSet.add(aRSet.getInt(1));
					aSet.add(aRelatedProfileName);
				}
			}
			aRSet.close();
		}
		catch (SQLException theEx) 
		{
			theEx.printStackTrace();
		}
		
		return aSet;
	}
	 
}
