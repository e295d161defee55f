/*
 * Reads and writes enzyme names keyed by an integer ID, with ENZYMEINFO as the default node name.
 * A separate static method loads every ENZYMEINFO row, with its P4 to P2X position columns and
 * pattern, into EnzymeDetailsInfo objects. Writes bind values to prepared statements and let
 * SQLException propagate. Reads and the delete fill #PROFILE_GALMETIA_ID# or a caller-named
 * placeholder, and read failures only print a stack trace and return a default. updateEnzymeInfo
 * tries UPDATE_PROPS_QRY first and calls addEnzymeInfo only when the database reports zero changed
 * rows.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.parser.data.EnzymeDetailsInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("enzymeInfoModule")
public class EnzymeInfoModule extends AbstractDataModule
{
    public EnzymeInfoModule()
    {
    	this("ENZYMEINFO");
    }
    
    public EnzymeInfoModule(String nodeName){
    	super(nodeName);
    }
    
    /**
     * A null enzymeInfo returns without touching the database. The ID is bound as parameter 1 and
     * the name as parameter 2, matching ADD_PROPS_QRY.
     */
    public void addEnzymeInfo(EnzymeInfo enzymeInfo, int searchResultItemID) throws SQLException
    {
        if(enzymeInfo == null)
            return;

        String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "ADD_PROPS_QRY");
        PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);

        pstmt.setInt(1, searchResultItemID);
        pstmt.setString(2, enzymeInfo.getName());
        
        PAppDataBase.getDatabase().executeUpdate(pstmt);
        pstmt.close();
    }

    @SuppressWarnings("unchecked")
    public String getEnzymeInfo(int profileGalmetiaID)
    {
        // Stays the empty string when the query returns no rows, returns a null result set, or
        // fails while reading.
        String name = "";
        
        String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_SELECTED_QRY");
        
        HashMap hashMap = new HashMap();
        hashMap.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID+"");
        query =  PAppDataBase.getQueryManager().getQuery(query, hashMap);
        
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
        if(rs != null)
        {
            try
            {
                // Reads every row, so with several matches the NAME of the last row is returned.
                while(rs.next())
                {
                    name = rs.getString("NAME");
                }
                rs.close();
            }
            catch(SQLException sqlException)
            {
                sqlException.printStackTrace();
            }
        }
        return name;
        
    }

    // inserts the entry when no existing row was updated
    public void updateEnzymeInfo(EnzymeInfo enzymeInfo, int searchResultItemID) throws SQLException
    {
        String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "UPDATE_PROPS_QRY");
        
        PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
        pstmt.setString(1, enzymeInfo.getName());
        pstmt.setInt(2, searchResultItemID);
        
        // count is the number of rows the update changed. Zero means no row exists yet for this
        // ID.
        int count = PAppDataBase.getDatabase().executeUpdate(pstmt);
        pstmt.close();
        // For example, the first save for item 7 changes 0 rows and inserts a new one, while a
        // second save changes 1 row and skips the insert.
        if(count == 0)
            addEnzymeInfo(enzymeInfo, searchResultItemID);
    }

	public void deleteFromEnzymeInfo(int searchResultItemID) 
	{
        String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "DELETE_PROPS_QRY");
        
        HashMap hashMap = new HashMap();
        // Uses the same placeholder as getEnzymeInfo(int), so the ID passed here is matched
        // against the same column.
        hashMap.put("#PROFILE_GALMETIA_ID#", searchResultItemID+"");
        query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
        PAppDataBase.getDatabase().executeUpdate(query);
    }   

	@SuppressWarnings("unchecked")
	public static List getEnzymeInfo()
	{
		String query = "";		
		List enzymeList = null;
		enzymeList = new ArrayList();
		
		try
		{			
			query = "SELECT * FROM ENZYMEINFO;";
			Statement stmt = PAppDataBase.getDatabase().getConnection().createStatement();
			ResultSet rs = stmt.executeQuery(query);			
			
			EnzymeDetailsInfo enzymeInfo = null;
			while(rs.next())
			{
				enzymeInfo = new EnzymeDetailsInfo ();
				// ENZYME_ID is read as text and parsed. A null or non-numeric value throws, and
				// the catch below then returns only the rows gathered so far.
				enzymeInfo.setEnzymeID(Integer.parseInt(rs.getString("ENZYME_ID")));
				enzymeInfo.setEnzymeName(rs.getString("ENZYME_NAME"));
				enzymeInfo.setP4(rs.getString("P4"));
				enzymeInfo.setP3(rs.getString("P3"));
				enzymeInfo.setP2(rs.getString("P2"));
				enzymeInfo.setP1(rs.getString("P1"));
				enzymeInfo.setP1X(rs.getString("P1X"));
				enzymeInfo.setP2X(rs.getString("P2X"));
				enzymeInfo.setPattern(rs.getString("PATTERN"));
				
				enzymeList.add(enzymeInfo);
			}
			rs.close();
			stmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Never null: the list is empty when the query fails before the first row.
		return enzymeList;
	}
	
	/**
	 * nodeAttributeName is the placeholder key itself, so it must match the placeholder written in
	 * GET_SELECTED_QRY. Only the first row is used, and null is returned when nothing matches.
	 */
	public EnzymeInfo getSelectedEnzymeInfo(String nodeAttributeName, int searchProfileID) {
        EnzymeInfo enzymeInfo = null;
        ResultSet resultSet = null;
        HashMap attrMap = new HashMap();
        attrMap.put(nodeAttributeName, searchProfileID+"");
        String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_SELECTED_QRY");
        query =  PAppDataBase.getQueryManager().getQuery(query, attrMap);
        
        resultSet = PAppDataBase.getDatabase().executeQuery(query);
        try
        {
            if(resultSet != null && resultSet.next())
            {
                enzymeInfo = new EnzymeInfo();
                enzymeInfo.setName(resultSet.getString("NAME"));
            }
        }
        catch(SQLException sqlException)
        {
            sqlException.printStackTrace();
        }
        if(resultSet != null)
            try
            {
                resultSet.close();
            }
            catch(SQLException sqlException)
            {
                sqlException.printStackTrace();
            }
        
        return enzymeInfo;
    }


}
