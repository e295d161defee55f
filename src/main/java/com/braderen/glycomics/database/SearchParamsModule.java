/*
 * Saves and loads parameter objects in one store keyed by a profile or sequence number and an
 * integer type code, using named queries from the query manager section held in sectionName. Reads
 * fill the #PROFILENO# or #SEQNO# and #PARAMTYPE# tokens into query text and cast the returned
 * column to the expected class. Writes bind the object through prepared statements. Most writers
 * run UPDATE_PROPS_QRY first and fall back to ADD_PROPS_QRY when no row changed, so each (number,
 * type) pair behaves as an upsert. Most methods print and swallow exceptions and return false,
 * null or nothing; getGlycoPeptideSearchParameters instead declares SQLException.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.ExperimentInfoParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.stereotype.Repository;

/**
 * Spring registers this class as the repository bean "searchParamsModule". The sectionName field
 * inherited from the superclass chooses the query section that every lookup below uses, except the
 * one in getGalmetiaQuantitationParameter.
 */
@Repository("searchParamsModule")
public class SearchParamsModule extends AbstractDataModule  {
	
	/**
	 * The default constructor binds the module to the SEARCHPARAM query section.
	 */
	public SearchParamsModule() {
		super("SEARCHPARAM");
	}

	/**
	 * Lets the same methods run against another query section, which must define the same query
	 * names and accept the same tokens.
	 */
	public SearchParamsModule(String aSectionName) {
		super(aSectionName);
	}
	
	/**
	 * Returns true when at least one row exists for the profile and type. searchOption is put into
	 * the query unchanged, so callers must pass a stored code such as 3 or 4, not the caller codes
	 * 0 and 1 that other methods translate. A null result set or any exception gives false.
	 */
	public boolean getIsSearchParamResultExist(int profileNo , int searchOption){
		boolean strResult = false;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SRCH_PARAM_QRY");
			HashMap params =  new HashMap();
			// Numbers are turned into strings by appending "" because the map supplies the text
			// for each token in the query.
			params.put("#PROFILENO#", profileNo + "");
			params.put("#PARAMTYPE#", searchOption + "");
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if(rs != null) {
				if (rs.next()) {
					strResult = true;
				}
				rs.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/* Deletes the params of the other type (3 or 4) stored for the profile.
	 */
	public void updateSearchParam(int profileNo, int searchOption){		
		try {
			// Only options 3 and 4 are handled; any other option does nothing. The delete runs
			// only when the lookup finds a row of the opposite type. Example: option 3 for profile
			// 7 looks for type 4 rows and deletes them only if one is found.
			if(searchOption == 3 || searchOption == 4){
				String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SRCH_PARAM_QRY");
				HashMap params =  new HashMap();
				params.put("#PROFILENO#", profileNo + "");
				if(searchOption == 3){
					params.put("#PARAMTYPE#","4");
				}else if(searchOption == 4){
					params.put("#PARAMTYPE#","3");
				}
				query = PAppDataBase.getQueryManager().getQuery(query, params);
				ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
				if(rs != null) {
					if (rs.next()) {
						String sql = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_WITHPARAMTYPE_QRY");
						HashMap param =  new HashMap();
						param.put("#PROFILENO#",profileNo + "");
						if(searchOption == 3){
						param.put("#PARAMTYPE#", "4");
						}else if(searchOption == 4){
						param.put("#PARAMTYPE#","3");
						}
						sql = PAppDataBase.getQueryManager().getQuery(sql, param);
						PAppDataBase.getDatabase().executeUpdate(sql);	
					}
					rs.close();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes rows for nodeNo through DELETE_PROPS_QRY. The query is filled with the number only,
	 * the same way delete(int) and deleteFromSearchParameters fill it.
	 */
	public void deleteGlycoPeptideNode(int nodeNo, String nodeName,int profilType) {
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_QRY");
		HashMap param =  new HashMap();
		param.put("#PROFILENO#",nodeNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, param);
		try {
			PAppDataBase.getDatabase().executeUpdate(query);			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes the rows of the given type, 3 or 4, for the profile. The type is not mapped to
	 * another code.
	 */
	public void deleteSearchParamResult(int profileNo, int searchOption){
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SRCH_PARAM_QRY");
			HashMap params =  new HashMap();
			params.put("#PROFILENO#", profileNo + "");
			if(searchOption == 3){
				params.put("#PARAMTYPE#","3");
			}else if(searchOption == 4){
				params.put("#PARAMTYPE#", "4");
			}
			query = PAppDataBase.getQueryManager().getQuery(query, params);
						
			PAppDataBase.getDatabase().executeQuery(query);	
			// The delete runs only when getIsSearchParamResultExist confirms that a row of this
			// type is present.
			boolean isSearchResultExist = getIsSearchParamResultExist(profileNo,searchOption);
			if(isSearchResultExist){
				String sql = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_WITHPARAMTYPE_QRY");
				HashMap param =  new HashMap();
				param.put("#PROFILENO#",profileNo + "");
				if(searchOption == 3){
				param.put("#PARAMTYPE#", "3");
				}else if(searchOption == 4){
				param.put("#PARAMTYPE#","4");
				}
				sql = PAppDataBase.getQueryManager().getQuery(sql, param);
				PAppDataBase.getDatabase().executeUpdate(sql);	
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Changes the type of a profile's rows from searchParamType to setSearchParamType. It first
	 * clears any rows already at the target type, so the update does not leave two rows with the
	 * same number and type. Example: (7, 3, 4) with a type 3 row stored deletes the type 4 rows of
	 * profile 7 and then changes the type 3 row to 4. Without a type 3 row, nothing changes.
	 */
	public void updateSearchParamType(int profileNo, int searchParamType,int setSearchParamType){		
	
		try {
			boolean isSearchParamResultExist = getIsSearchParamResultExist(profileNo,searchParamType);
			if(isSearchParamResultExist){
				// This must come before the update; otherwise the old target rows would remain
				// next to the retyped ones.
				deleteSearchParamResult(profileNo,setSearchParamType);
				
				String query = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_PROPS_STRU_QRY");
				HashMap param =  new HashMap();
				param.put("#SETPARAMTYPE#", setSearchParamType + "");
				
				param.put("#PROFILENO#", profileNo + "");
				
				param.put("#PARAMTYPE#",searchParamType+ "");
				
				query = PAppDataBase.getQueryManager().getQuery(query, param);
				PAppDataBase.getDatabase().executeUpdate(query);	
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Replaces what is stored for the number with one newly inserted row. If
	 * GET_STR_SRCH_PARAM_QRY finds any row, DELETE_PROPS_QRY removes the number's rows, and then
	 * ADD_PROPS_QRY inserts. Only SQLException is caught.
	 */
	public void addStandSearchParameterInfo(int sequenceNo, StandardSearchParameters searchParameter, int searchParamType) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_STR_SRCH_PARAM_QRY");
			HashMap params =  new HashMap();
			params.put("#PROFILENO#", sequenceNo + "");
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if(rs != null && rs.next()) {
				String sql = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_QRY");
				HashMap param =  new HashMap();
				param.put("#PROFILENO#",sequenceNo + "");
				sql = PAppDataBase.getQueryManager().getQuery(sql, param);
				PAppDataBase.getDatabase().executeUpdate(sql);			
				rs.close();
			}
			
			query = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
			PreparedStatement stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
			stmt.setInt(1,sequenceNo);
			// Caller code 0 is stored as 1 and code 1 as 2; codes 3 and 4 are stored as given.
			// getSearchParameters reads with the same mapping.
			if(searchParamType==0) {				
				stmt.setInt(2, 1);
			}
			else if(searchParamType==1){				
				stmt.setInt(2, 2);
			}
			else if(searchParamType==3){				
				stmt.setInt(2, 3);
			}
			else if(searchParamType==4){
				stmt.setInt(2, 4);
			}
			// The parameter object is bound with setObject, and the reading methods cast the
			// column back to the class they expect.
			stmt.setObject(3,searchParameter);
			stmt.executeUpdate();
			stmt.close();
		} catch(SQLException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Reads through GET_STR_SRCH_PARAM_QRY, which is filled with the number only. When several
	 * rows come back, the value from the last row is returned. It returns null when no row exists
	 * or on SQLException. The method is synchronized on this module instance, like
	 * getSearchParameters.
	 */
	public synchronized StandardSearchParameters getStruSearchParameters(int sequenceNo) {
		StandardSearchParameters searchParameter = null;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_STR_SRCH_PARAM_QRY");
			HashMap params =  new HashMap();
			params.put("#PROFILENO#", sequenceNo + "");
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			boolean strResgin = false;
			while(rs.next()) {
				searchParameter = (StandardSearchParameters)rs.getObject(1);
				if(searchParameter != null){
					strResgin = true;
				}
			}
			rs.close();
			if(strResgin)
				return searchParameter;
			else
				return null;
		} catch(SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Upserts a sequence parameter under type 1. The update binds the object, the number, then the
	 * type. The insert uses the order number, type, object.
	 */
	public void addSearchParameterInfo(int sequenceNo, SequenceSearchParameter searchParameter) {
			
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_PROPS_QRY");
		try {
			PreparedStatement stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
			stmt.setObject(1,searchParameter);
			stmt.setInt(2,sequenceNo);
			// Type 1 is the code getSeqSearchParameters reads. addSearchParameterInfo also stores
			// standard parameters under 1 for caller code 0.
			stmt.setInt(3, 1);
			int updateRes = PAppDataBase.getDatabase().executeUpdate(stmt);
			stmt.close();
			if (updateRes == 0) {  // if data does not exist
				query = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
				stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setInt(1,sequenceNo);
				stmt.setInt(2, 1);
				stmt.setObject(3,searchParameter);
				stmt.executeUpdate();
				stmt.close();
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Upserts standard parameters. Caller codes 0 and 1 become stored codes 1 and 2, while 3, 4,
	 * 33 and 44 are stored as given. The update and the insert apply the same mapping, so both
	 * target the same (number, type) pair.
	 */
	public void addSearchParameterInfo(int sequenceNo, StandardSearchParameters searchParameter, int searchParamType) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_PROPS_QRY");
		try {
			PreparedStatement stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
			stmt.setObject(1,searchParameter);
			stmt.setInt(2, sequenceNo);
			if(searchParamType==0){				
				stmt.setInt(3, 1);
			}
			else if (searchParamType==1){				
				stmt.setInt(3, 2);
			}
			else if (searchParamType==3){				
				stmt.setInt(3, 3);
			}
			else if(searchParamType==4){
				stmt.setInt(3, 4);			
				}
			else if(searchParamType==33){
				stmt.setInt(3, 33);			
				}
			else if(searchParamType==44){
				stmt.setInt(3, 44);			
				}
			// The database wrapper returns the number of changed rows. A count of 0 means no row
			// matched the number and type.
			int updateRes = PAppDataBase.getDatabase().executeUpdate(stmt);
			stmt.close();
			if (updateRes == 0) {  // if data does not exist
				query = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
				stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setInt(1,sequenceNo);
				
				if(searchParamType==0)
				{
					stmt.setInt(2,1);
				}
				else if(searchParamType==1)
				{
					stmt.setInt(2,2);
				}
				else if(searchParamType==3)
				{
					stmt.setInt(2,3);
				}
				else if(searchParamType==4)
				{
					stmt.setInt(2,4);
				}
				else if(searchParamType==33)
				{
					stmt.setInt(2,33);
				}
				else if(searchParamType==44)
				{
					stmt.setInt(2,44);
				}
				stmt.setObject(3,searchParameter);
				PAppDataBase.getDatabase().executeUpdate(stmt);
				stmt.close();
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For storing structure parameter changes in peptide seqence search 
	 */
	public void addSearchParameterInfoForStructure(int sequenceNo, SequenceSearchParameter searchParameter) {
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_PROPS_QRY");
		try {
			PreparedStatement stmt =  PAppDataBase.getDatabase().getPreparedStatement(query );
			stmt.setObject(1, searchParameter);
			stmt.setInt(2, sequenceNo);
			// Stored under type 3. getSearchParametersForStructureSeq reads this type.
			// addSearchParameterInfo also writes standard parameters there for caller code 3.
			stmt.setInt(3, 3);
			int updateRes = PAppDataBase.getDatabase().executeUpdate(stmt);
			stmt.close();
			if (updateRes == 0) {  // if data does not exist
				query = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
				stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setInt(1,sequenceNo);
				stmt.setInt(2, 3);
				stmt.setObject(3,searchParameter);
				stmt.executeUpdate();
				stmt.close();
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same code mapping as addSearchParameterInfo, so (n, 0) reads what
	 * addSearchParameterInfo(n, p, 0) wrote under stored type 1.
	 */
	public synchronized StandardSearchParameters getSearchParameters(int sequenceNo, int searchParamType) {
		StandardSearchParameters searchParameter = null;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SRCH_PARAM_QRY");
			HashMap  params =  new HashMap ();
			params.put("#PROFILENO#", sequenceNo + "");
			if(searchParamType==0) {
				params.put("#PARAMTYPE#", "1");
			}
			else if(searchParamType==1){
				params.put("#PARAMTYPE#", "2");
			}
			else if(searchParamType==3){
				params.put("#PARAMTYPE#", "3");
			}
			else if(searchParamType==4){
				params.put("#PARAMTYPE#", "4");
			}
			else if(searchParamType==33){
				params.put("#PARAMTYPE#", "33");
			}
			else if(searchParamType==44){
				params.put("#PARAMTYPE#", "44");
			}
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			boolean resginStatus = false;
			while(rs.next()) {
				Object obj = rs.getObject(1);
				// A type 1 row may hold a SequenceSearchParameter instead. The instanceof test
				// skips such rows, and searchParameter keeps the last matching object seen.
				// Example: rows [standard A, sequence B] return A.
				if (obj instanceof StandardSearchParameters) {
					searchParameter = (StandardSearchParameters)obj;
				}
				if(searchParameter != null){
					resginStatus = true;
				}
			}
			rs.close();
			if(resginStatus)
				return searchParameter;
			else
				return null;
		} catch(SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * For getting search params stored for a structure sequence
	 */
	public SequenceSearchParameter getSearchParametersForStructureSeq(int sequenceNo) {
		SequenceSearchParameter searchParameter = null;
		boolean isReginsterd=false;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SRCH_PARAM_QRY");
			HashMap  params =  new HashMap ();
			params.put("#PROFILENO#", sequenceNo + "");
			params.put("#PARAMTYPE#", "3");
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			
			// Each row is cast directly to SequenceSearchParameter. The value from the last row is
			// returned; when no row exists, the result is null.
			while(rs.next()) {
				searchParameter = (SequenceSearchParameter)rs.getObject(1);
				isReginsterd=true;
			}
			rs.close();
			if(isReginsterd)
				return searchParameter;
			else
				return null;
		} catch(SQLException e) {
			e.printStackTrace();
			return null;
		}	
	}

	/**
	 * Reads type 1, the type that addSearchParameterInfo writes for sequence parameters.
	 */
	public SequenceSearchParameter getSeqSearchParameters(int sequenceNo) {
		SequenceSearchParameter searchParameter = null;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SRCH_PARAM_QRY");
			HashMap  params =  new HashMap ();
			params.put("#PROFILENO#", sequenceNo + "");
			params.put("#PARAMTYPE#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			boolean resignStatus = false;
			while(rs.next()) {
				Object obj = rs.getObject(1);
				// Standard parameters stored with caller code 0 share type 1, so the instanceof
				// test keeps only sequence objects.
				if (obj instanceof SequenceSearchParameter) {
					searchParameter = (SequenceSearchParameter)obj;
				}
				if(searchParameter != null){
					resignStatus = true;
				}
			}
			rs.close();
			if(resignStatus)
				return searchParameter;
			else
				return null;
		} catch(SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	

	/**
	 * Removes the number's rows through DELETE_PROPS_QRY. Nothing is caught here, so any unchecked
	 * exception from the wrapper reaches the caller.
	 */
	public void deleteFromSearchParameters(int sequenceNo) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_QRY");
		HashMap params =  new HashMap();
		params.put("#PROFILENO#", sequenceNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		PAppDataBase.getDatabase().executeUpdate(query);
	
	}

	/**
	 * Upserts LCMS analysis parameters under type 16. getLCMSDataAnalysisParameter must be called
	 * with 16 to read them back.
	 */
	public void addLCMSProfileSearchParam(int sequenceNo, LCMSDataAnalysisParameter dataAnalysisParameter) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
		try {
			PreparedStatement stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
			stmt.setObject(1, dataAnalysisParameter);
			stmt.setInt(2, sequenceNo);
			stmt.setInt(3, 16);
			int updateRes = PAppDataBase.getDatabase().executeUpdate(stmt);
			if (stmt != null) {
				stmt.close();
			}
			if (updateRes == 0) {  // if data does not exist
				query = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
				stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setInt(1, sequenceNo);
				stmt.setInt(2, 16);
				stmt.setObject(3, dataAnalysisParameter);
				PAppDataBase.getDatabase().executeUpdate(stmt);
				if (stmt != null) {
					stmt.close();
				}
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * The type is used as given, with no mapping. The last row's object is returned; a null result
	 * set or an SQLException yields null.
	 */
	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter(int sequenceNo, int searchParamType) {
		LCMSDataAnalysisParameter dataAnalysisParameter = null;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SRCH_PARAM_QRY");
			HashMap params =  new HashMap();
			params.put("#PROFILENO#", sequenceNo + "");
			params.put("#PARAMTYPE#", searchParamType + "");
			
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if(rs != null) {
				while(rs.next()) {
					dataAnalysisParameter = (LCMSDataAnalysisParameter)rs.getObject(1);
				}
				rs.close();
				return dataAnalysisParameter;
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}
		return null;
	
	}
	
	/**
	 * Upserts experimentInfoParameter under type 20, the type getExperimentInfoParameter reads.
	 */
	public  void addExperimentInfoParameter(int sequenceNo, ExperimentInfoParameter experimentInfoParameter,
			GalmetiaQuantitationParameter galmetiaQuantitationParameters) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
		try {
			PreparedStatement stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
			stmt.setObject(1, experimentInfoParameter);
			stmt.setInt(2, sequenceNo);
			stmt.setInt(3, 20);
			int updateRes = PAppDataBase.getDatabase().executeUpdate(stmt);
			stmt.close();
			if (updateRes == 0) {  // if data does not exist
				query = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
				stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setInt(1, sequenceNo);
				stmt.setInt(2, 20);
				stmt.setObject(3, experimentInfoParameter);
				stmt.executeUpdate();
				stmt.close();
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Deletes the profile's rows through DELETE_PROPS_QRY, the same query delete(int) uses.
	 * Exceptions are printed and swallowed.
	 */
	public void deleteGalmetiaQuantitationSearchParam(int profileNo) {
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_QRY");
		HashMap params =  new HashMap();
		params.put("#PROFILENO#", profileNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		try {
			PAppDataBase.getDatabase().executeUpdate(query);			
		} catch(Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Reads the type 20 row for the number. The last row wins, and the result is null when there
	 * is no row or on SQLException.
	 */
	private ExperimentInfoParameter getExperimentInfoParameter(int sequenceNo) {
		ExperimentInfoParameter experimentInfoParameter = null;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SRCH_PARAM_QRY");
			HashMap params =  new HashMap();
			params.put("#PROFILENO#", sequenceNo + "");
			params.put("#PARAMTYPE#", 20 + "");
			
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			while(rs.next()) {
				experimentInfoParameter = (ExperimentInfoParameter)rs.getObject(1);
			}
			rs.close();
			return experimentInfoParameter;
		} catch(SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * If the profile itself has experiment info, the result is a one-element set with its control
	 * ion value, whatever that value is. Otherwise the method collects only positive control ion
	 * values from the numbers in profileList. The TreeSet sorts these values and drops duplicates.
	 * Example: profile 5 has no row, and profiles [6, 7, 8] have values 3, 3 and 0; the result is
	 * {3}.
	 */
	public Set getControlIonValues(int profileNo, List profileList) {
		Set controlIonValues = new TreeSet();
		ExperimentInfoParameter experimentInfoParameter = getExperimentInfoParameter(profileNo);
		if (experimentInfoParameter != null) {
			controlIonValues.add(experimentInfoParameter.getControlIonValue());
			return controlIonValues;
		}
		for (Iterator iterator = profileList.iterator(); iterator.hasNext();) {
			// List elements must be Integer values. A null element fails when unboxed, and an
			// element of another type fails the cast. Neither failure is caught here.
			int profileNumber =  (Integer) iterator.next();
			experimentInfoParameter = getExperimentInfoParameter(profileNumber);
			if (experimentInfoParameter != null && experimentInfoParameter.getControlIonValue() > 0) {
				controlIonValues.add(experimentInfoParameter.getControlIonValue());
			}
		}
		
		return controlIonValues;
	}
	
	/**
	 * A generic upsert that stores paramType exactly as given, with no code mapping. getParam and
	 * delete(int, int) use the same raw codes.
	 */
	public void add(int sequenceNo, int paramType, Object searchParameter) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_PROPS_QRY");
		try {
			PreparedStatement stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
			stmt.setObject(1, searchParameter);
			stmt.setInt(2, sequenceNo);
			stmt.setInt(3,paramType);
			int updateRes = PAppDataBase.getDatabase().executeUpdate(stmt);
			stmt.close();
			if (updateRes == 0) {  // if data does not exist
				query = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
				stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setInt(1, sequenceNo);
				stmt.setInt(2,paramType);
				stmt.setObject(3, searchParameter);
				stmt.executeUpdate();
				stmt.close();
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses GET_PROPS_QRY, filled through the #SEQNO# token, and reads the SEARCHPARAM column by
	 * name. It returns the raw object from the last row, or null when there are no rows or on any
	 * exception.
	 */
	public Object getParam(int sequenceNo, int paramType) {
		Object searchParameter = null;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROPS_QRY");
		HashMap params =  new HashMap();
		params.put("#SEQNO#", sequenceNo + "");
		params.put("#PARAMTYPE#",paramType+"");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
	
		try
		{
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			while(rs.next()) {
				searchParameter = rs.getObject("SEARCHPARAM");
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return searchParameter;
	}

	/**
	 * Behaves like deleteFromSearchParameters: it runs DELETE_PROPS_QRY for the number with no
	 * catch.
	 */
	public void delete(int sequenceNo) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_QRY");
		HashMap params =  new HashMap();
		params.put("#PROFILENO#", sequenceNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		PAppDataBase.getDatabase().executeUpdate(query);
	
	}

	/**
	 * Deletes the number's rows of a single raw type code through DELETE_PROPS_ON_TYPE_QRY.
	 */
	public void delete(int sequenceNo, int paramType) {
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_PROPS_ON_TYPE_QRY");
		HashMap params =  new HashMap();
		params.put("#SEQNO#", sequenceNo + "");
		params.put("#PARAMTYPE#", paramType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		PAppDataBase.getDatabase().executeUpdate(query);
	
	}

	public void delete(List sequenceNumberList) {
		// An empty list runs no query.
		if (sequenceNumberList.size() > 0) {
			// delete in batches of at most 500 numbers per query
			for (int i = 0; i < sequenceNumberList.size();) {
				String query;
				// Builds a comma-separated id list for the query. Example: [11, 12, 13] gives "
				// 11,12,13" after the trailing comma is cut. A list of 1200 numbers produces
				// batches of 500, 500 and 200.
				String ids = " ";
				int j = 0;
				while ( (i + j) < sequenceNumberList.size()&& j < 500) {
					ids += ((Integer)sequenceNumberList.get(i + j)).intValue() + ",";
					j++;
				}
				// Cuts the trailing comma. Because j is at least 1 here, the string always ends
				// with one.
				ids = ids.substring(0, ids.length() - 1);
				// Advances by the count just consumed, so every number lands in exactly one batch.
				i += j;
				query = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_MULTIPLE_PROPS_QRY");
				HashMap params =  new HashMap();
				params.put("#SEQNO#", ids);
				query = PAppDataBase.getQueryManager().getQuery(query, params);
				PAppDataBase.getDatabase().executeUpdate(query);
			}
		}
	}
	/**
	 * Method to add or update the Search Params of a node in the database
	 */

	public void addParameters(int nodeNo, String nodeName, GlycoPeptideSearchParameters searchParameter,
			boolean insertStatus, int paramType) {

		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
		String updateQuery = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_PROPS_QRY");
		PreparedStatement stmt = null;
		try {
					
			// insertStatus alone decides between insert and update, with no fallback. The caller
			// must know whether a row for (nodeNo, paramType) exists. An update on a missing row
			// changes nothing.
			if(insertStatus){
				stmt =  PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setInt(1,nodeNo);
				stmt.setInt(2,paramType);
				stmt.setObject(3,searchParameter);
				PAppDataBase.getDatabase().executeUpdate(stmt);
			}
			else{
				stmt =  PAppDataBase.getDatabase().getPreparedStatement(updateQuery);
				stmt.setObject(1,searchParameter);
				stmt.setInt(2,nodeNo);
				stmt.setInt(3,paramType);
				stmt.executeUpdate();
			}
				
				stmt.close();				
			
		} catch(SQLException e) {
			e.printStackTrace();
		}


	}
	/**
	 * Reads only the first row, by the SEARCHPARAM column name. The type is used as given. It
	 * returns null when no row exists, and any SQLException propagates.
	 */
	public GlycoPeptideSearchParameters getGlycoPeptideSearchParameters(int nodeNo, int paramType) throws SQLException {

		GlycoPeptideSearchParameters searchParameter = null;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SRCH_PARAM_QRY");
		HashMap params =  new HashMap();
		params.put("#PROFILENO#", nodeNo+"");
		params.put("#PARAMTYPE#", paramType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		if(rs.next()) {
			searchParameter = (GlycoPeptideSearchParameters)rs.getObject("SEARCHPARAM");
		}
		rs.close();
		return searchParameter;
	} 
	/**
	 * Uses the SEARCHPROFILE section's GET_DEFAULTPARAM_QRY regardless of sectionName. Column 1 is
	 * read as raw bytes and restored with Java object deserialization instead of a driver cast.
	 */
	public GalmetiaQuantitationParameter getGalmetiaQuantitationParameter(int nodeNo) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_DEFAULTPARAM_QRY");
			HashMap params =  new HashMap();
			params.put("#PROFILENO#", nodeNo+"");
			query = PAppDataBase.getQueryManager().getQuery(query, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			GalmetiaQuantitationParameter galmetiaQuantitationParameter = null;
			while(rs.next()) {
				// A null column makes the stream constructor throw. Like any I/O, class or SQL
				// error here, this is caught and turned into a null result. When several rows come
				// back, the last one wins.
				ByteArrayInputStream bis = new ByteArrayInputStream(rs.getBytes(1));
				ObjectInputStream ois = new ObjectInputStream(bis);
				galmetiaQuantitationParameter = (GalmetiaQuantitationParameter)ois.readObject();
				ois.close();
			}
			rs.close();
			return galmetiaQuantitationParameter;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
