/*
 * Stores, reads back and deletes search-result rows keyed by a peak-list profile number, running
 * SQL that the query manager looks up by this module's section name and a query key. Placeholders
 * such as #PROFILENO# are filled by passing a map to the query manager's second getQuery overload.
 * Rows travel as Vectors with a shared element order: the insert method reads positions 0 to 17
 * into statement parameters, and both read methods rebuild those 18 positions from result columns
 * numbered like the insert parameters, returning decimals as formatted strings. The sorted read
 * relies on getSortedQuery to fill the sort and order placeholders before the query text is
 * resolved.
 */
package com.braderen.glycomics.database;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Vector;

import org.springframework.stereotype.Repository;

/**
 * Registered under this bean name so other components can inject or look up the module by that
 * name.
 */
@Repository("lcmsPeakListsSearchResultsGPQCModule")
public class LCMSPeakListsSearchResultsGPQCModule extends AbstractDataModule
{
	/**
	 * Uses the default section name, which selects the block of queries every method below reads
	 * from the query manager.
	 */
	public LCMSPeakListsSearchResultsGPQCModule()
	{
		this("LCMSPEAKLISTSEARCHRESULTS_GPQC");
	}
	
	/**
	 * Any other section name redirects every query lookup in this class, since each one passes the
	 * inherited sectionName.
	 */
	public LCMSPeakListsSearchResultsGPQCModule(String sectionName)
	{
		super(sectionName);
	}
	
	/**
	 * Inserts each row of dataVector for the given profile, reusing one prepared statement across
	 * rows; a row that fails to convert or insert is printed and skipped, so later rows are still
	 * written and the caller gets no sign of a partial failure.
	 */
	public void addLCMSPeakListSearchResults_GPQC(int peakListProfileNo, Vector dataVector)
	{
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			
			Vector singleRowDataVectorL = null;
			int RETENTION_TIME_COL = 2;
			int OBSERVED_MZ_COL = 3;
			int DELTA_MASS_COL = 4;
			int SCORE_COL = 11;
			int PROFILE_NO_HIDDEN_COL = 12;
			int ROW_INDEX_HIDDEN_COL = 13; 
			int FILE_NAME_HIDDEN_COL = 14;
			
			for(int i=0; i< dataVector.size(); i++)
			{
				try
				{
					// Each element must be a Vector with at least 18 entries; numeric cells go
					// through toString, so Integers, Doubles and numeric strings all work, while
					// positions 5, 7, 8 and 14 are cast to String and fail the row for any other
					// non-null type.
					singleRowDataVectorL = (Vector)dataVector.get(i);
					preparedStatementL.setInt(1, peakListProfileNo);
					
					// Parameters 2 to 14 take the row positions with the same number; the rest are
					// shifted: parameter 15 takes position 0, 16 takes position 1, and 17 to 19
					// take positions 15 to 17.
					preparedStatementL.setDouble(2, Double.parseDouble((singleRowDataVectorL.get(2)).toString()));
					preparedStatementL.setDouble(3, Double.parseDouble((singleRowDataVectorL.get(3)).toString()));
					preparedStatementL.setDouble(4, Double.parseDouble((singleRowDataVectorL.get(4)).toString()));
					preparedStatementL.setString(5,(String)singleRowDataVectorL.get(5));
					preparedStatementL.setDouble(6, Double.parseDouble((singleRowDataVectorL.get(6)).toString()));
					preparedStatementL.setString(7,(String)singleRowDataVectorL.get(7));
					preparedStatementL.setString(8, (String)singleRowDataVectorL.get(8));
					preparedStatementL.setDouble(9, Double.parseDouble(singleRowDataVectorL.get(9).toString()));
					preparedStatementL.setDouble(10, Double.parseDouble(singleRowDataVectorL.get(10).toString()));
					preparedStatementL.setDouble(11, Double.parseDouble(singleRowDataVectorL.get(11).toString()));
					// Positions 12, 13, 0 and 15 to 17 go through Integer.parseInt, so a decimal
					// text such as "3.0" fails the whole row.
					preparedStatementL.setInt(12, Integer.parseInt(singleRowDataVectorL.get(12).toString()));
					preparedStatementL.setInt(13, Integer.parseInt(singleRowDataVectorL.get(13).toString()));
						
					preparedStatementL.setString(14, (String)singleRowDataVectorL.get(14));
					preparedStatementL.setInt(15, Integer.parseInt((singleRowDataVectorL.get(0)).toString()));
					
					preparedStatementL.setDouble(16, Double.parseDouble(singleRowDataVectorL.get(1).toString()));
					preparedStatementL.setInt(17, Integer.parseInt((singleRowDataVectorL.get(15)).toString()));
					
					preparedStatementL.setInt(18, Integer.parseInt((singleRowDataVectorL.get(16)).toString()));
					preparedStatementL.setInt(19, Integer.parseInt((singleRowDataVectorL.get(17)).toString()));
					
					// Each row is executed on its own, so rows before a failing one stay inserted.
					PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			// Closed once after all rows, because the same statement served every insert.
			if(preparedStatementL != null)
				preparedStatementL.close();
			preparedStatementL = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads every stored row for the profile with no sort placeholders filled, returning a Vector
	 * of 18-element row Vectors; on a failure part way through, the rows read so far are returned,
	 * and an empty Vector can mean either no rows or an early failure.
	 */
	public Vector getLCMSPeakListSearchResults_GPQC(int peakListProfileNo)
	{
		Vector dataVectorL =new Vector();
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SEARCHRESULTS_QRY");
			
			HashMap mapL = new HashMap();
			// The profile number is turned into text and substituted for #PROFILENO# in the query
			// text.
			mapL.put("#PROFILENO#",""+peakListProfileNo);
			
			queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// The pattern #0.0### gives one to four decimals, so 5 becomes "5.0" and 12.3456789
			// becomes "12.3457".
			DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("#0.0###");
			Vector tempDataVectorL = null;
			// A null result set leaves the returned Vector empty.
			if(resultSetL != null)
			{
				while(resultSetL.next())
				{
					tempDataVectorL = new Vector();
					// Column 15 lands at position 0 and column 16 at position 1, matching the
					// insert method, which binds position 0 to parameter 15 and position 1 to
					// parameter 16, so rows come back in the layout that method reads.
					tempDataVectorL.add(new Integer(resultSetL.getInt(15)));
					tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(16)));
					tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(2)));
					tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(3))); //OBSERVED MZ
					tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(4))); //DELTA MASS
					tempDataVectorL.add(resultSetL.getString(5));
					tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(6)));
					tempDataVectorL.add(resultSetL.getString(7)); 
					tempDataVectorL.add(resultSetL.getString(8));
					tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(9)));
					tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(10)));
					tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(11)));
					tempDataVectorL.add(new Integer(resultSetL.getInt(12)));
					tempDataVectorL.add(new Integer(resultSetL.getInt(13)));
					tempDataVectorL.add(resultSetL.getString(14));
					// Columns 17 to 19 fill positions 15 to 17; column 1 is never read.
					tempDataVectorL.add(new Integer(resultSetL.getInt(17)));
					tempDataVectorL.add(new Integer(resultSetL.getInt(18)));
					tempDataVectorL.add(new Integer(resultSetL.getInt(19)));
					dataVectorL.add(tempDataVectorL);
				}
				resultSetL.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return dataVectorL;
	}
    /**
     * Builds rows in the same layout as the unsorted read, but from the export query, with the
     * sort placeholders filled by getSortedQuery with msmsNode false, so retention time sorts by
     * RETENTION_TIME and proximity score by SCORE.
     */
    public Vector getLCMSPeakListSearchResults_GPQC(int peakListProfileNo, String sortByOption, String thenByOption, String orderOption)
    {
        Vector dataVectorL =new Vector();
        
        try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SEARCHRESULTS_EXPORT_QRY");
			
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#",""+peakListProfileNo);
			mapL = getSortedQuery(mapL,sortByOption,thenByOption,orderOption,false);
			queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("#0.0###");
			Vector tempDataVectorL = null;
			// Any exception in this loop is printed and the rows gathered so far are returned.
			while(resultSetL.next())
			{
				tempDataVectorL = new Vector();
				tempDataVectorL.add(new Integer(resultSetL.getInt(15)));
				tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(16)));
				tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(2)));
				tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(3))); //OBSERVED MZ
				tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(4))); //DELTA MASS
				tempDataVectorL.add(resultSetL.getString(5));
				tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(6)));
				tempDataVectorL.add(resultSetL.getString(7)); 
				tempDataVectorL.add(resultSetL.getString(8));
				tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(9)));
				tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(10)));
				tempDataVectorL.add(decimalFormatL.format(resultSetL.getDouble(11)));
				tempDataVectorL.add(new Integer(resultSetL.getInt(12)));
				tempDataVectorL.add(new Integer(resultSetL.getInt(13)));
				tempDataVectorL.add(resultSetL.getString(14));
				tempDataVectorL.add(new Integer(resultSetL.getInt(17)));
				tempDataVectorL.add(new Integer(resultSetL.getInt(18)));
				tempDataVectorL.add(new Integer(resultSetL.getInt(19)));
				dataVectorL.add(tempDataVectorL);
			}
			resultSetL.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
        
        return dataVectorL;
    }

    /**
	 * Deletes the mappings for profile
	 * @param peakListProfileNo
	 */
	public void deletePeakListSearchResults_GPQC(int peakListProfileNo)
	{
		// Removes the profile's rows via DELETE_PROPS_QRY; with no catch here, unchecked
		// exceptions from the query manager or database reach the caller.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_QRY");
		
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#",""+peakListProfileNo);
		queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
		PAppDataBase.getDatabase().executeUpdate(queryL);
	}
	
	/**
	 * Runs the same DELETE_PROPS_QRY with the same #PROFILENO# substitution as
	 * deletePeakListSearchResults_GPQC.
	 */
	public void deletePeakListSearchResults(int peakListProfileNo)
	{
		HashMap mapL = new HashMap();
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_QRY");
			mapL.put("#PROFILENO#",""+peakListProfileNo);
			queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
			PAppDataBase.getDatabase().executeUpdate(queryL);
	}
	
	/**
	 * Uses DELETE_PROPS_GPQC_PROFILE_QRY with both numbers, so #PROFILENO# here holds profileNo,
	 * while the single-argument deletes put the peak-list number in that placeholder.
	 */
	public void deletePeakListSearchResults(int peakListProfileNo,int profileNo)
	{
		HashMap mapL = new HashMap();
		mapL.put("#PEAKLIST_PROFILENO#",""+peakListProfileNo);
		mapL.put("#PROFILENO#",""+profileNo);
		
		String gpqcQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_GPQC_PROFILE_QRY");
		gpqcQueryL = PAppDataBase.getQueryManager().getQuery(gpqcQueryL, mapL);
		PAppDataBase.getDatabase().executeUpdate(gpqcQueryL);

	}
	
	/**
     * Fills the sort column and order placeholders of the query map from the selected options.
     * @param map
     * @param sortByOption
     * @param thenByOption
     * @param orderOption
     * @param msmsNode
     * @return the given map
     */
    public HashMap getSortedQuery(HashMap map, String sortByOption, String thenByOption, String orderOption, boolean msmsNode)
    {
        
        // Options are compared with menu label text from MenuBundle, so callers must pass the
        // exact label; average and observed m/z both sort by MBYZ, and an unmatched sortByOption
        // adds no #SORT_BY# entry, keeping whatever the map already held.
        if(MenuBundle.getValue("AREA").equals(sortByOption))
            map.put("#SORT_BY#","AREA");
        else if(MenuBundle.getValue("AVERAGE_MZ_LBL").equals(sortByOption))
            map.put("#SORT_BY#","MBYZ");
        else if(MenuBundle.getValue("DELTA_MASS").equals(sortByOption))
            map.put("#SORT_BY#","DELTAMASS");
        else if(MenuBundle.getValue("INTENSITY").equals(sortByOption))
            map.put("#SORT_BY#","INTENSITY");
        else if(MenuBundle.getValue("OBSERVED_MZ_LBL").equals(sortByOption))
            map.put("#SORT_BY#","MBYZ");
        else if(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(sortByOption))
        {
            // With msmsNode true, the observed retention time label sorts by MBYZ, and
            // as a secondary key by INTENSITY.
            if(msmsNode)
                map.put("#SORT_BY#","MBYZ");
            else
                map.put("#SORT_BY#","RETENTION_TIME");
        }
        else if(MenuBundle.getValue("PROXIMITY_SCORE").equals(sortByOption))
        {
            // The msmsNode flag picks which score column names the primary sort.
            if(msmsNode)
                map.put("#SORT_BY#","P_SCORE");
            else
                map.put("#SORT_BY#","SCORE");
        }
        
        else if(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(sortByOption))
            map.put("#SORT_BY#","AVERAGE_RETENTION_TIME");
        
        else if(MenuBundle.getValue("CID_LBL").equals(sortByOption))
            map.put("#SORT_BY#","CID");
        
        //#THEN_BY#
        if(MenuBundle.getValue("AREA").equals(thenByOption))
            map.put("#THEN_BY#","AREA");
        else if(MenuBundle.getValue("AVERAGE_MZ_LBL").equals(thenByOption))
            map.put("#THEN_BY#","MBYZ");
        else if(MenuBundle.getValue("DELTA_MASS").equals(thenByOption))
            map.put("#THEN_BY#","DELTAMASS");
        else if(MenuBundle.getValue("GALMETIA_MASS").equals(thenByOption))
            map.put("#THEN_BY#","MASS");
        else if(MenuBundle.getValue("INTENSITY").equals(thenByOption))
            map.put("#THEN_BY#","INTENSITY");
        else if(MenuBundle.getValue("OBSERVED_MZ_LBL").equals(thenByOption))
            map.put("#THEN_BY#","MBYZ");
        else if(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(thenByOption))
        {
            // For the secondary key, msmsNode turns observed retention time into INTENSITY;
            // GALMETIA_MASS is accepted only here, and any unmatched option falls back to MBYZ, so
            // #THEN_BY# is always set: sort "AREA" with a null then-by gives AREA then MBYZ.
            if(msmsNode)
                map.put("#THEN_BY#","INTENSITY");
            else
                map.put("#THEN_BY#","RETENTION_TIME");
        }
        else if(MenuBundle.getValue("PROXIMITY_SCORE").equals(thenByOption))
        {
            // As for the primary key, msmsNode picks P_SCORE over SCORE.
            if(msmsNode)
                map.put("#THEN_BY#","P_SCORE");
            else
                map.put("#THEN_BY#","SCORE");
        }
        else if(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(thenByOption))
            map.put("#THEN_BY#","AVERAGE_RETENTION_TIME");
        
        else if(MenuBundle.getValue("CID_LBL").equals(thenByOption))
            map.put("#THEN_BY#","CID");
        
        else map.put("#THEN_BY#","MBYZ");
        
        //ORDER1
        if(MenuBundle.getValue("ASCENDING_LBL").equals(orderOption))
            map.put("#ORDER1#","ASC");
        else
            map.put("#ORDER1#","DESC");
        
        // Both order placeholders come from the single orderOption, so primary and secondary keys
        // always share a direction; anything but the ascending label, null included, gives DESC.
        if(MenuBundle.getValue("ASCENDING_LBL").equals(orderOption))
            map.put("#ORDER2#","ASC");
        else
            map.put("#ORDER2#","DESC");
            
        // The map passed in is changed in place and returned, so the caller's map also holds the
        // new entries.
        return map;
    }

    /**
	 * Deletes the mappings for profile
	 * @param peakListProfileNo
	 */
	public void deleteLcmsPeakListSearchResultsGPQK(int peakListProfileNo)
	{
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#",""+peakListProfileNo);
		
		// Same DELETE_PROPS_QRY delete as the other single-argument deletes, keyed by #PROFILENO#.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_QRY");
		mapL.put("#PROFILENO#",""+peakListProfileNo);
		queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
		PAppDataBase.getDatabase().executeUpdate(queryL);
	}
	
	/**
	 * Performs the same delete as the two-argument deletePeakListSearchResults, with the peak-list
	 * number in #PEAKLIST_PROFILENO# and profileNo in #PROFILENO#.
	 */
	public void deleteLcmsPeakListSearchResultsGPQK(int peakListProfileNo,int profileNo)
	{
		HashMap mapL = new HashMap();
		mapL.put("#PEAKLIST_PROFILENO#",""+peakListProfileNo);
		mapL.put("#PROFILENO#",""+profileNo);
		
		String gpqcQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_GPQC_PROFILE_QRY");
		gpqcQueryL = PAppDataBase.getQueryManager().getQuery(gpqcQueryL, mapL);
		PAppDataBase.getDatabase().executeUpdate(gpqcQueryL);
	}
	
}
