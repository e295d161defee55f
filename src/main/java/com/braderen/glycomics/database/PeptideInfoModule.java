/*
 * Keeps one row of peptide data per peptide id in the PEPTIDEINFO section and passes alternate
 * protein ids to the injected AlternateProteinInfoModule. addPeptideInfo first probes with
 * GET_PEP_EXIST_QRY through isExistId and inserts only when nothing is found, so adding the same
 * id again writes no second row. The alternate protein step then runs whether or not the insert
 * happened. The readers put the id into the #PEP_ID# placeholder and build either a Peptide or a
 * flat list from the result set, printing and swallowing SQL errors instead of throwing them.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.Peptide;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * PeptideInfoModule for persist Peptide information.
 */
@Repository("peptideInfoModule")
public class PeptideInfoModule extends AbstractDataModule {

	/**
	 * Set by Spring or through setAlternateProteinInfoModule; addPeptideInfo dereferences it, so
	 * it must be set before a peptide with an alternate protein id is added.
	 */
	@Autowired
	private AlternateProteinInfoModule alternateProteinInfoModule;	

	public PeptideInfoModule() {
		this("PEPTIDEINFO");
	}

	/**
	 * Constructor to initialize for given section name.
	 * 
	 * @param sectionName
	 */
	public PeptideInfoModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * This method persist Peptide information into database.
	 * 
	 * @param peptide
	 * @param profileNo
	 */
	public void addPeptideInfo(Peptide peptide, int profileNo) {
		
		String queryParam = "GET_PEP_EXIST_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryParam);
		int pepId = peptide.getPeptideId();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("#PEP_ID#", (new StringBuilder()).append(
				pepId).toString());
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		// isExistId also returns true when the probe itself fails, so a failed check skips the
		// insert.
		boolean status = isExistId(query);
		if (!status) {
			
			queryParam = "ADD_PROPS_QRY";
		    query = PAppDataBase.getQueryManager().getQuery(sectionName,
					queryParam);
			PreparedStatement preparedStatement = null;
			try {			
				preparedStatement = PAppDataBase.getDatabase().
						getPreparedStatement(query);
				// Parameters 1 to 5 must follow the placeholder order of ADD_PROPS_QRY: id,
				// protein id, sequence, mass, then the position list turned into one string by
				// Utility.
				preparedStatement.setInt(1, pepId);
				preparedStatement.setString(2, peptide.getProteinId());
				preparedStatement.setString(3, peptide.getSequence());
				preparedStatement.setDouble(4, peptide.getPeptideMass());
				preparedStatement.setString(5, Utility
						.convertListToSeperatedString(peptide.getPositionList()));
				PAppDataBase.getDatabase().executeUpdate(preparedStatement);	
				
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
					} catch (SQLException ex) {
						ex.printStackTrace();
					}
				}
				
			}
		
		}
		
		// Alternate work happens only when the alternate id is non-empty and differs from the
		// protein id ignoring case; protein "P1" with alternate "p1" is skipped. A null alternate
		// makes equalsIgnoreCase return false and is then stopped by the null check.
		// getProteinId() must be non-null here.
		if (!peptide.getProteinId().equalsIgnoreCase(
				peptide.getAltProteinId())
				&& peptide.getAltProteinId() != null
				&& !"".equals(peptide.getAltProteinId())) {
			
			// The lookup result decides between updating the existing alternate record for this
			// profile and adding a new one.
			boolean status1 = alternateProteinInfoModule.getAlternateProteinId(peptide,
					profileNo);
			if (!status1) {
				if (peptide.getAltProteinId() != null
						&& !"".equals(peptide.getAltProteinId())) {
					
						alternateProteinInfoModule.addToAlternateProteinInfo(
							peptide, profileNo);
					
				}
			} else {
				alternateProteinInfoModule.updateAlternateProteinInfo(peptide, profileNo);
			}
					}
		

	}

	/**
	 * This method return ArrayList of peptidevalues like proteinid and sequence
	 * for particular peptide id.
	 * 
	 * @param peptideId
	 * @return
	 */
	public ArrayList getProteinIDSequenceList(int peptideId) {
		String proteinId = null;
		String sequence = null;
		// Rows are flattened into one raw list of alternating protein id and sequence, so two rows
		// give [P1, S1, P2, S2] and callers must read it in pairs; no rows give an empty list.
		ArrayList proteinIDSequenceList = new ArrayList();

		String queryParam = "GET_PROTEINID_SEQ_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,queryParam);		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("#PEP_ID#", peptideId+"");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		try {
			if (rs != null) {
				while (rs.next()) {
					proteinId = rs.getString("PROTEIN_ID");
					proteinIDSequenceList.add(proteinId);
					sequence = rs.getString("SEQUENCE");
					proteinIDSequenceList.add(sequence);
				}
				rs.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return proteinIDSequenceList;
	}

	/**
	 * This method returns {@link Peptide} information based on provided
	 * peptideId
	 * 
	 * @param peptideId
	 * @return peptide
	 */
	public Peptide getPeptideInfoByPeptideId(int peptideId) {
		
		Peptide peptide = null;
		ResultSet rs = null;

		try {
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("#PEP_ID#", (new StringBuilder()).append(
					peptideId).toString());
			String queryParam = "GET_SELECTED_QRY";
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,queryParam);
			query = PAppDataBase.getQueryManager().getQuery(query, params);
		
			rs = PAppDataBase.getDatabase().executeQuery(query);
			// Only the first matching row is used; null is returned when nothing matches or the
			// query throws.
			if (rs.next()) {				
				peptide = new Peptide();
				peptide.setProteinId(rs.getString("PROTEIN_ID"));
				peptide.setSequence(rs.getString("SEQUENCE"));
				peptide.setPeptideMass(rs.getDouble("MASS"));
				peptide.setGSites(rs.getString("GSITES"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			
			
		}
		
		return peptide;
	}

		
	
	/**
	 * This method validate the Peptide Id existence of particular id.
	 * 
	 * @param query
	 * @return is return the validate the existence of query result
	 */
	public boolean isExistId(String query) {
		ResultSet rs = null;		
		boolean status = false;

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				status = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Treating an exception as a match makes callers skip their insert when the probe
			// cannot run.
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
	 * This method delete peptideInfo match with particular id.
	 * 
	 * @param peptideId
	 */
	public void deleteFromPeptideInfo(int peptideId) {
		String queryParam = "DELETE_PROPS_QRY";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,
				queryParam);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("#PEP_ID#", peptideId + "");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		// The id is written into the query text rather than bound as a parameter, and no exception
		// is caught here.
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	@SuppressWarnings("javadoc")
	public AlternateProteinInfoModule getAlternateProteinInfoModule() {
		return alternateProteinInfoModule;
	}

	@SuppressWarnings("javadoc")
	public void setAlternateProteinInfoModule(
			AlternateProteinInfoModule alternateProteinInfoModule) {
		this.alternateProteinInfoModule = alternateProteinInfoModule;
	}
	
	
}
