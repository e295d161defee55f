/*
 * Stores naturally occurring modifications per peptide id in the PEPNATURALMODINFO section and
 * reads them back as one display string. addPepNaturalModInfo takes a map from peptide id strings
 * to lists of PeptideModification. It checks each id with GET_PEP_EXIST_QRY through the private
 * isExistId and inserts one row per modification only for peptides that have none stored yet.
 * getNaturalOccuringModification joins the stored rows into "name:position" pairs, and
 * deleteFromPepNaturalModInfo removes every row for an id.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.PeptideModification;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository("peptideNaturalModificationInfoModule")

public class PeptideNaturalModificationInfoModule extends AbstractDataModule{

	public PeptideNaturalModificationInfoModule(){
		this("PEPNATURALMODINFO");
	}
	public PeptideNaturalModificationInfoModule(String sectionName) {
		super(sectionName);
		
	}
	/**
	 * This method persists Natural occurring modifications in database.
	 * @param naturalModification
	 */
	public void addPepNaturalModInfo(Map naturalModification){
		
		String query="";		
		String queryParam = "ADD_PROPS_QRY";
		String queryParam1= "GET_PEP_EXIST_QRY";
		query = PAppDataBase.getQueryManager().getQuery(sectionName, queryParam);		
		PreparedStatement prepStatement = null;
		
		// A null or empty map writes nothing, though the insert query text above has already been
		// looked up.
		if(naturalModification != null && !naturalModification.isEmpty()){
			
			boolean status=false;
			String query1=PAppDataBase.getQueryManager().getQuery(sectionName, queryParam1);
			Set set = naturalModification.keySet();
			Iterator iterator = set.iterator();
			
			while(iterator.hasNext()){
				// Keys must be Strings; the cast is outside the try, so any other key type throws
				// out of the method.
				String key = (String) iterator.next();
				if (key != null) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("#PEP_ID#", key);
					String existQuery = PAppDataBase.getQueryManager().getQuery(query1,
							params);
					// A peptide that already has any stored modification is skipped as a whole, so
					// new entries for it are not merged in.
					status = isExistId(existQuery);
					if(!status){
						List list = (List)naturalModification.get(key);
						if (list != null) {
							Iterator listItr = list.iterator();
							while(listItr.hasNext()){
								PeptideModification pepmod = (PeptideModification)listItr.next();
								if(pepmod != null){
									try{
											// A new statement is prepared for every modification; the previous
											// one is closed first and the last one is closed after the loop.
											if (prepStatement != null) {
												try {
													prepStatement.close();
												} catch (SQLException e) {
													e.printStackTrace();
												}
												prepStatement = null;
											}
											prepStatement = PAppDataBase.getDatabase().getPreparedStatement(
																			query);
											// The string key becomes the int id column; parameters
											// follow ADD_PROPS_QRY's order of id, description,
											// position and mass.
											prepStatement.setInt(1,Utility.getIntFromString(key));
											prepStatement.setString(2,pepmod.getModDesc());
											prepStatement.setInt(3, pepmod.getModPos());
											prepStatement.setDouble(4,pepmod.getModMass());
											PAppDataBase.getDatabase().executeUpdate(prepStatement);
														}catch(Exception e){				
															e.printStackTrace();
														}
								
								
										
									}
								}
						}
					}
				}
			}
		}	
		
		if (prepStatement != null){
			try {
				prepStatement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}
	
	private boolean isExistId(String query) {
		ResultSet rs = null;		
		boolean status = false;

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				status = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any query or close failure counts as existing, which makes addPepNaturalModInfo skip
			// that peptide.
			status = true;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
					status = true;
				}
			}			
		}
		return status;

	}
	
	/**
	 * This method fetch the Natural occuring modification by peptide id
	 * @param peptideId
	 * @return
	 */
	public String getNaturalOccuringModification(int peptideId){
		
		String naturalOccuringModificationString ="";		
		String query="";		
		String queryParam = "GET_SELECTED_QRY";
		query = PAppDataBase.getQueryManager().getQuery(sectionName, queryParam);	
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("#PEP_ID#", peptideId+"");
		query = PAppDataBase.getQueryManager().getQuery(query, params);	
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		String naturalModVal = "";
		int naturalModSiteVal = -1;
		 
		try {
			if (rs != null){
				while (rs.next()) {			  
						// Columns are read by position: column 2 holds the modification name and
						// column 3 its site.
						naturalModVal = rs.getString(2);
						naturalModSiteVal = rs.getInt(3);
						// Each row appends "name:pos; ", so rows (A, 3) and (B, 7) build "A:3;
						// B:7; ", and the trim below leaves "A:3; B:7"; with no rows the empty
						// string is returned.
						naturalOccuringModificationString += getNaturalOccuringModString(naturalModVal , naturalModSiteVal);				
				}
				if (naturalOccuringModificationString.length() > 0) {
					// drop the trailing "; " separator
					int lastIndex = -1;
      				lastIndex = naturalOccuringModificationString.lastIndexOf(";");
					naturalOccuringModificationString = naturalOccuringModificationString.substring(0,lastIndex);
				}
				rs.close();
			}
		} catch (Exception e) {		
			e.printStackTrace();
		}
			
		return naturalOccuringModificationString;
	}
	
	/**
	 * This method delete the modification information from the databse by peptide id
	 * @param peptideId
	 */
	public void deleteFromPepNaturalModInfo(int peptideId){
		
		
		String query="";	
		String queryParam = "DELETE_PROPS_QRY";
		query = PAppDataBase.getQueryManager().getQuery(sectionName, queryParam);	
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("#PEP_ID#", peptideId+"");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		PAppDataBase.getDatabase().executeUpdate(query);
	}
	
	/**
	 * The trailing "; " is always present here; getNaturalOccuringModification removes it only
	 * from the last entry.
	 */
	private String getNaturalOccuringModString(final String modname,final int modpos) {
		return modname + ":" + modpos + "; ";
	}

	
	
}
