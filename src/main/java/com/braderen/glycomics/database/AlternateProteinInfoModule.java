/*
 * Stores and reads an alternate protein ID for each combination of peptide sequence, protein ID
 * and search profile number. The no-argument constructor uses the node name ALTPROTEININFO. Query
 * text comes from the query manager by key. The lookup and delete paths substitute quote-escaped
 * values into #...# placeholders, while add and update bind values to a prepared statement. Both
 * lookups run GET_ALTPROTEIN_ID_QRY, so they match on the same three keys. Database errors are
 * printed and swallowed, except in the delete path, which catches nothing.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.Peptide;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository("alternateProteinInfoModule")
public class AlternateProteinInfoModule extends AbstractDataModule{
	
	
	public AlternateProteinInfoModule(){
		this("ALTPROTEININFO");
	}	

	public AlternateProteinInfoModule(String nodeName) {
		super(nodeName);
	}
	
	/**
	 * The list must hold the protein ID at index 0 and the sequence at index 1, both as Strings. A
	 * shorter list throws IndexOutOfBoundsException, and other element types throw
	 * ClassCastException.
	 */
	public void deleteFromAltProteinInfo(ArrayList proteinIDSeqList){
		String proteinID = (String)proteinIDSeqList.get(0);
		String sequence = (String)proteinIDSeqList.get(1);
		
		String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "DELETE_PROPS_QRY");
		HashMap hashMap = new HashMap();
		hashMap.put("#PROTEIN_ID#", escapeQuotes(proteinID));
		hashMap.put("#SEQUENCE#", escapeQuotes(sequence));
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}
	
	/**
	 * Doubles each single quote, so a'b becomes a''b, the usual SQL escaping for text placed
	 * inside a quoted literal. A null value passes through as null.
	 */
	private static String escapeQuotes(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	public String getAltProteinID(String seq, String proteinID,int searchProfileID){
		String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_ALTPROTEIN_ID_QRY");
		HashMap hashMap = new HashMap();
		// Appending "" turns a null sequence or protein ID into the text "null" before escaping.
		hashMap.put("#SEQUENCE#", escapeQuotes(seq+""));
		hashMap.put("#PROTEIN_ID#", escapeQuotes(proteinID+""));
		hashMap.put("#PROFILENO#", searchProfileID+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		
		// falls back to the given protein ID when no alternate is stored
		String altProteinID = proteinID;
		ResultSet rs = null;
	    try{
	    	rs = PAppDataBase.getDatabase().executeQuery(query);
	    	// Only the first matching row is read, even if several rows match.
	    	if(rs.next()){
	    		altProteinID = rs.getString("ALT_PROTEIN_ID");
	    	}
	        rs.close();
	    }catch (Exception e) {
	    	e.printStackTrace();
		}
		return altProteinID;
	}
	

	 public void addToAlternateProteinInfo(Peptide peptide, int searchProfileID){
		
		    String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "ADD_PROPS_QRY");
		    PreparedStatement pstmt = null;
	
		    try{
		    	pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
		    	// Parameter order must follow ADD_PROPS_QRY: sequence, protein ID, alternate ID,
		    	// then profile number.
		    	pstmt.setString(1, peptide.getSequence());
		    	pstmt.setString(2, peptide.getProteinId());
		    	pstmt.setString(3, peptide.getAltProteinId());
		    	pstmt.setInt(4, searchProfileID);
		    	
		        PAppDataBase.getDatabase().executeUpdate(pstmt);
		        if (pstmt != null) {
		        	pstmt.close();
		        }
		    }catch (Exception e) {
		    	e.printStackTrace();
			}		 
	 }
	 
     public void updateAlternateProteinInfo(Peptide peptide, int searchProfileID){
		
		    String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "UPDATE_ALTPROTEIN_ID_QRY");
		    PreparedStatement pstmt = null;
	
		    try{
		    	pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
		    	// The new alternate ID comes first, followed by the three key values that select
		    	// the row to change.
		    	pstmt.setString(1, peptide.getAltProteinId());
		    	pstmt.setString(2, peptide.getSequence());
		    	pstmt.setString(3, peptide.getProteinId());
		    	pstmt.setInt(4, searchProfileID);
		    	
		        PAppDataBase.getDatabase().executeUpdate(pstmt);
		        if (pstmt != null) {
		        	pstmt.close();
		        }
		    }catch (Exception e) {
		    	e.printStackTrace();
			}		 
	 }
     
     // returns true if an entry exists, and also when the lookup fails
     public boolean getAlternateProteinId(Peptide peptide, int searchProfileID){
    	 // Runs the same query as getAltProteinID but only tests whether a row came back.
    	 String query = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_ALTPROTEIN_ID_QRY");
 		HashMap hashMap = new HashMap();
 		hashMap.put("#SEQUENCE#", escapeQuotes(peptide.getSequence()+""));
 		hashMap.put("#PROTEIN_ID#", escapeQuotes(peptide.getProteinId()+""));
 		hashMap.put("#PROFILENO#", searchProfileID+"");
 		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
 		
 		
 		ResultSet rs = null;
 		boolean isPresent = false;
 	    try{
 	    	rs = PAppDataBase.getDatabase().executeQuery(query);
 	    	if(rs.next()){
 	    		isPresent = true;
 	    	}
 	        rs.close();
 	    }catch (Exception e) {
 	    	e.printStackTrace();
 	    	isPresent = true;
		}
 		return isPresent;
     }
     
}
