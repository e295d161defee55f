/*
 * Stores one PeptideFragment object per profile using the PEPFRAGINFO section's queries, and reads
 * it back or removes it by profile number. addPepFragInfo calls deleteFromPepFragInfo before
 * inserting, so each add replaces what the profile had. getPepFragInfo reads the row back through
 * the same #PROFILE_GALMETIA_ID# placeholder that the delete uses. Each query is looked up by key
 * under the section name fixed at construction.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository("peptideFragmentInfoModule")

public class PeptideFragmentInfoModule extends AbstractDataModule {

	public PeptideFragmentInfoModule(){
		this("PEPFRAGINFO");
	}
	public PeptideFragmentInfoModule(String sectionName) {
		super(sectionName);
		
	}

	/**
	 * This method persist {@link PeptideFragment} for the provided profileNo,
	 * replacing any previously stored one.
	 * @param profileNo
	 * @param peptidefragment
	 * @throws SQLException 
	 */
	public void addPepFragInfo(int profileNo,PeptideFragment peptidefragment)throws SQLException{
		// The delete runs before the insert and is not undone, so if the insert below fails the
		// profile is left with no fragment.
		deleteFromPepFragInfo(profileNo);
		String queryParam = "ADD_PROPS_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryParam);	
		PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
		preparedStatement.setInt(1, profileNo);
		// The fragment is handed to the driver as a plain Java object, and getPepFragInfo casts
		// that column back to PeptideFragment.
		preparedStatement.setObject(2, peptidefragment);
		PAppDataBase.getDatabase().executeUpdate(preparedStatement);
		preparedStatement.close();		
	
		
	}
	
	/**
	 * This method retrieves {@link PeptideFragment} for the provided profileNo 
	 * @param profileNo
	 * @return
	 */
	public PeptideFragment getPepFragInfo(int profileNo){
		String queryParam = "GET_FRAG_RESULT_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryParam);
		HashMap<String, String> params=new HashMap<String,String>();
		params.put("#PROFILE_GALMETIA_ID#",profileNo+"");
		query=PAppDataBase.getQueryManager().getQuery(query, params);
		ResultSet rs=PAppDataBase.getDatabase().executeQuery(query);
		
		PeptideFragment returnedPepfragobj=null;
		try {
			// When several rows match, the fragment from the last row wins; with no rows the
			// result stays null.
			while (rs.next()) {
				rs.getInt(1);			
				returnedPepfragobj=(PeptideFragment)rs.getObject(2);
				
			}
			rs.close();
		} catch(Exception e) {
			// A failed query, or a column value that is not a PeptideFragment, is only printed,
			// and null is returned.
			e.printStackTrace();
		}
		
		return returnedPepfragobj;
	}
	
	/**
	 * This method deletes {@link PeptideFragment} for the provided profileNo 
	 * @param profileNo
	 */
	public void  deleteFromPepFragInfo(int profileNo) {
		
		String queryParam = "DELETE_PROPS_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,queryParam );
		HashMap<String, String> params = new HashMap<String, String>();			
		params.put("#PROFILE_GALMETIA_ID#", profileNo+"");
		query = PAppDataBase.getQueryManager().getQuery(query, params);		
		PAppDataBase.getDatabase().executeUpdate(query);
		
	}
}
