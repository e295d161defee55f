/*
 * Reads, writes and deletes one reaction name per profile ID, using SQL text fetched by key from
 * the query manager under the module's section name. The reads put the ID into the query text
 * through a placeholder map, while the writes bind it on prepared statements. An update that
 * changes no row falls through to an insert, so updateReactionInfo acts as an upsert.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository("reactionInfoModule")
public class ReactionInfoModule extends AbstractDataModule{
	
	/**
	 * The section name picks which group of named queries every method loads.
	 */
	public ReactionInfoModule(){
		super("REACTIONINFO");
	}
	
	public ReactionInfoModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * Loops over every row and keeps the NAME of the last one. If there are no rows or no result
	 * set, it returns the empty string.
	 */
	public String getReactionInfo(int profileGalmetiaID) {
		
		String reactionInfoL="";
		String reactionInfoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
               "GET_SELECTED_QRY");

        HashMap mapL = new HashMap();
        // The query manager swaps this placeholder in the query text for the ID string, so 42
        // becomes '42' inside the SQL.
        mapL.put("#PROFILE_GALMETIA_ID#", String.valueOf(profileGalmetiaID));
        reactionInfoQueryL = PAppDataBase.getQueryManager().getQuery(reactionInfoQueryL, mapL);
        ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(reactionInfoQueryL);
        
        try {
			if (resultSetL != null) {
				while (resultSetL.next()) {
					reactionInfoL=resultSetL.getString("NAME");
				}
				resultSetL.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
        
		return reactionInfoL;
	}

	/**
	 * The item ID fills the same profile placeholder as the reads, so one call deletes by that
	 * profile ID.
	 */
	public void deleteFromReactionInfo(int searchResultItemID) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
                "DELETE_PROPS_QRY");
        HashMap mapL = new HashMap();
        mapL.put("#PROFILE_GALMETIA_ID#", String.valueOf(searchResultItemID));
        queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
        PAppDataBase.getDatabase().executeUpdate(queryL);
		
	}

	public void updateReactionInfo(ReactionInfo reactionInfo,
			int galmetiaSearchResultItemID) throws java.sql.SQLException {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"UPDATE_PROPS_QRY");

		PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
				.getPreparedStatement(queryL);
		// Binding order here is name then ID, while the insert binds ID then name. Each must match
		// its own query's parameters.
		preparedStatementL.setString(1, reactionInfo.getName());
		preparedStatementL.setInt(2, galmetiaSearchResultItemID);

		int updateL = PAppDataBase.getDatabase().executeUpdate(
				preparedStatementL);

		preparedStatementL.close();
		// Zero affected rows means no row exists yet for this ID, so the row is inserted instead.
		if (updateL == 0) {
			addReactionInfo(reactionInfo, galmetiaSearchResultItemID);
		}

	}

	public void addReactionInfo(ReactionInfo reactionInfo,
			int galmetiaSearchResultItemID) throws java.sql.SQLException {

		// A null reactionInfo is skipped and writes nothing.
		if (reactionInfo != null) {
			String queryL = PAppDataBase.getQueryManager().getQuery(
					sectionName,
					"ADD_PROPS_QRY");

			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);


			preparedStatementL.setInt(1, galmetiaSearchResultItemID);
			preparedStatementL.setString(2,reactionInfo.getName());	

			PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();
		}

	}
	/**
	 * The caller supplies the placeholder key itself. The method reads only the first row and
	 * returns null when no row matches.
	 */
	public ReactionInfo getSelectedReactionInfo(String profileGalmetiaIDAttribute,int profileGalmetiaID){
		ReactionInfo reactionInfoL=null;
		ResultSet resultSetL = null;
		HashMap mapL = new HashMap();
		
		mapL.put(profileGalmetiaIDAttribute, String.valueOf(profileGalmetiaID));
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		                "GET_SELECTED_QRY");
		queryL =PAppDataBase.getQueryManager().getQuery(queryL,mapL);
		resultSetL = PAppDataBase.getDatabase()
			.executeQuery(queryL);
		try {
			if (resultSetL.next()) {
				reactionInfoL = new ReactionInfo();
				reactionInfoL.setName(resultSetL.getString("NAME"));
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
	    }
		
		//close result set
				if (resultSetL != null) {
					try {
						resultSetL.close();
					} catch (SQLException sqlException) {
						sqlException.printStackTrace();
					}
				}	
			
		return reactionInfoL;
	}

	
	
	
	
}
