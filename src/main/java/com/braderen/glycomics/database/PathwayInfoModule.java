package com.braderen.glycomics.database;

import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "pathwayInfoModule"; the no-argument constructor binds the module
 * to the "PATHWAYINFO" query section.
 */
@Repository("pathwayInfoModule")

public class PathwayInfoModule extends AbstractDataModule{

	public PathwayInfoModule(){
		this("PATHWAYINFO");
	}
	public PathwayInfoModule(String sectionName) {
		super(sectionName);
		
	}
	
	/**
	 * This method persist the PathwayInfo for the provided profileNo.
	 * @param pathwayInfo
	 * @param profileNo
	 * @throws SQLException 
	 */
	public void addPathwayInfo(PathwayInfo pathwayInfo,int profileNo)throws SQLException{	
		// A null pathwayInfo is silently ignored, so no row is written and no exception is raised.
		if(pathwayInfo != null) {
			String queryParam = "ADD_PROPS_QRY";
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,queryParam);
			PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
			// Parameter order follows ADD_PROPS_QRY: profile number first, pathway name second.
			preparedStatement.setInt(1, profileNo);
			preparedStatement.setString(2, pathwayInfo.getName());		
			PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			preparedStatement.close();	
		}
	}
	
	/**
	 * This method returns the pathway name for the provided profile galmetia id.
	 * @param profileGalmetiaId
	 * @return pathway name, or an empty string if none is found
	 */
	public String getPathwayInfo(int profileGalmetiaId){
			// Starts empty so that a missing row, a null result set or an SQL error all return ""
			// rather than null.
			String key="";
			String queryParam = "GET_SELECTED_QRY";			
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,queryParam );
			HashMap<String, String> params = new HashMap<String, String>();			
			// The id is substituted as text into the #PROFILE_GALMETIA_ID# placeholder, not bound as
			// a statement parameter.
			params.put("#PROFILE_GALMETIA_ID#", profileGalmetiaId+"");
			query = PAppDataBase.getQueryManager().getQuery(query, params);			
			ResultSet rs =  PAppDataBase.getDatabase().executeQuery(query);
			try{
				if (rs != null) {
					// When several rows match, the name from the last row wins.
					while (rs.next()) {
						key = rs.getString("NAME");		
					}
					rs.close();
				}
			} catch (SQLException e1) {
				// SQL errors are printed and swallowed, so callers receive whatever name was read
				// before the failure.
				e1.printStackTrace();
			}
			
			return key;
	}
	
	/**
	 * This method update the persisted {@link PathwayInfo} for the provided profileNo,
	 * adding it when nothing was updated.
	 * @param pathwayInfo
	 * @param profileNo
	 * @throws SQLException
	 */
	public void updatePathwayInfo(PathwayInfo pathwayInfo,int profileNo)throws SQLException{
		int returnVal ;
		String queryParam = "UPDATE_PROPS_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,queryParam);
		PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
		// UPDATE_PROPS_QRY binds the name first and the profile number second, the reverse of
		// ADD_PROPS_QRY.
		preparedStatement.setString(1, pathwayInfo.getName());
		preparedStatement.setInt(2, profileNo);
		returnVal = PAppDataBase.getDatabase().executeUpdate(preparedStatement);
		preparedStatement.close();
		// An update count of zero means no row existed for this profile, so the row is inserted
		// instead; this is how a first save creates the record.
		if(returnVal == 0){
			addPathwayInfo(pathwayInfo, profileNo);
		}
		
	}
	
	/**
	 * This method deletes the persisted {@link PathwayInfo} for the provided profileNo. 
	 * @param profileNo
	 */
	public void deleteFromPathwayInfo(int profileNo) {
		String queryParam = "DELETE_PROPS_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,queryParam );
		HashMap<String, String> params = new HashMap<String, String>();			
		// The profileNo is placed into the #PROFILE_GALMETIA_ID# placeholder, so profile number and
		// profile galmetia id are treated as the same key.
		params.put("#PROFILE_GALMETIA_ID#", profileNo+"");
		query = PAppDataBase.getQueryManager().getQuery(query, params);		
		 PAppDataBase.getDatabase().executeUpdate(query);
		
	}
	
	/**
	 * The attribute argument is the placeholder token to replace, for example
	 * "#PROFILE_GALMETIA_ID#"; a token absent from the query leaves it unchanged.
	 */
	public PathwayInfo getPathwayInfo(String attribute,int id ){
		PathwayInfo pathwayInfo =null;
		ResultSet rs = null;	
		HashMap<String, String> params = new HashMap<String, String>();			
		params.put(attribute, id+"");
		String queryParam = "GET_SELECTED_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryParam);
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		
		rs = PAppDataBase.getDatabase().executeQuery(query);
		try {
			// Only the first matching row is read; null is returned when nothing matches or the
			// query fails.
			if (rs.next()) {
				pathwayInfo=new PathwayInfo();
				pathwayInfo.setName(rs.getString("NAME"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			if (rs != null){
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return pathwayInfo;
	}
	
	
	
}
