/*
 * Stores and reads glycopeptide search results in the application database (PAppDataBase), plus
 * protein source and classification rows in ProteinDataBase. It covers search parameters,
 * peptides, one glycopeptide row per profile pep id, per-site composition rows, user and natural
 * modifications, alternate protein and peptide records, and profile peak details. Query text comes
 * from the query manager by section and name, and per-call values are supplied through maps of
 * #TOKEN# keys or bound prepared-statement parameters. addGlycopeptideInfo is the main write path
 * and deleteGlycoPeptideSearchResults removes the same records in dependency order, delegating
 * galmetia rows to the GalmetiaModule taken from TopFrame. Two fields carry state between calls:
 * itsGSiteCount, set by getGlycoPeptideDetailsDataVector and read by getGSiteCount, and
 * itsRelIntensity, set by setRelIntensity and used by addGlycoPeptideProfileDetails. Many methods
 * catch exceptions, print the stack trace and return a default value.
 */
package com.braderen.product.database;

import com.braderen.glycomics.data.AlternatePeptideData;
import com.braderen.glycomics.data.CompositionData;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.Peptide;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProteinInfo;
import com.braderen.glycomics.data.UserModificationData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The inherited itsSectionName is set to GLYCANINFO by the constructor, and getProfileGalmetiaID
 * and getIncludeDerivative use it as their query section.
 */
public class GlycoPeptideModule extends AbstractDataModule {
	/**
	 * Holds the number of comma-separated site positions of the peptide last shown by
	 * getGlycoPeptideDetailsDataVector; it stays 0 until that method runs and reflects only the
	 * latest call.
	 */
	int itsGSiteCount;
	/**
	 * The two tags wrap a label as blue, underlined, non-wrapping HTML;
	 * getGlycoPeptideDetailsDataVector puts the wrapped PROTEIN_INFO label into the source and
	 * classification cells when alternate proteins span two or more sources.
	 */
	public static final String STARTING_TAG = "<html><body><p style='white-space: nowrap'><font color = 'blue'><u>";
	public static final String ENDING_TAG = "</u></font></p></body></html>";
	 /**
	  * Water mass per site: calculateGlycoPeptideMass subtracts it once per known site, and
	  * getPeptideMass adds it back once per profile galmetia id. It is public, static and not
	  * final, so a change affects both calculations.
	  */
	 public static double MASS_WATER = 18.0106;
	/**
	 * Percent of the maximum intensity used as the peak threshold in
	 * addGlycoPeptideProfileDetails; with the default 0.0 the threshold is 0, so every peak with a
	 * non-negative intensity is kept.
	 */
	private double itsRelIntensity = 0.0;
	/**
	 * Fetched once in the constructor, so TopFrame must already hold its GalmetiaModule when this
	 * module is created; every galmetia delete and fragment read goes through this reference.
	 */
	GalmetiaModule itsGalmetiaModule;
	TopFrame itsTopFrame;
	
	
	/**
	 * Sets the section name and caches the frame and its GalmetiaModule; no database work happens
	 * here.
	 */
	public GlycoPeptideModule (TopFrame theTopFrame) {
		itsSectionName = "GLYCANINFO";
		itsTopFrame = theTopFrame;
		itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
		
	}
	
	public void delete(int theNo) {
		
	}
	
	/**
	 * Add Search Parameters into SearchParameters series table for
	 * Glycopeptide Search,Glycopeptide Editor and Glycopeptide with Structure Search nodes.
	 * theSelProfileNo represents profile number of the added node where as
	 * theGlyPepNodeName represents the Glycopeptide Search node for which
	 * search parameters are added (updated) .
	 * theParamType  indicate the type of parameter type,it may be Glycopeptide Search parameters
	 * or Glycopeptide Editor parameters
	 */
	
	public void addParameters(int theSelProfileNo,String theGlyPepNodeName, GlycoPeptideSearchParameters theSearchParameter,boolean theInsertStatus, int theParamType) {
		// Both query texts are fetched up front, and only one is used, chosen by theInsertStatus.
		// The insert binds profile number, parameter type and then the object, while the update
		// binds the object first and the key columns after it, so each bind order must match its
		// own query text.
		String aInsertQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
		String aUpdateQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM","UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = null;
		try {
			if(theInsertStatus) {
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aInsertQuery);
				aPStmt.setInt(1, theSelProfileNo);
				aPStmt.setInt(2, theParamType);
				// The whole parameters object is stored with setObject, and getSearchParameters
				// reads it back from the SEARCHPARAM column with a cast, so that column has to
				// round-trip this object type.
				aPStmt.setObject(3, theSearchParameter);
				
				// The insert runs through the database wrapper's executeUpdate, while the update
				// path further down calls executeUpdate on the statement itself.
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
							
			} else {
				Map aRMap = new HashMap();
				
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(
						aUpdateQuery);
				aPStmt.setObject(1, theSearchParameter);
				
				aPStmt.setInt(2, theSelProfileNo);
				aPStmt.setInt(3, theParamType);
				
				aPStmt.executeUpdate();
			}
			// An SQLException from either path is printed here and not rethrown, so the caller
			// gets no signal that the parameters were not saved.
			aPStmt.close();
					
		}catch(SQLException e){
			e.printStackTrace();
		}//ends catch
		
		
	}
	
	/**
	 * Returns Search Parameters according to node.
	 * theNodeNo is the node number for which parameters is required and it is profileNo of that node.
	 * theParamType is the type of the parameters.
	 *
	 */
	
	public GlycoPeptideSearchParameters getSearchParameters(int theNodeNo, int theParamType) throws SQLException {
		// Returns null when no row matches profile and type; only the first row is read, and
		// SQLException from the lookup goes to the caller.
		GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = null;
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_SRCH_PARAM_QRY");
		Map aRMap = new HashMap();
		// Profile number and parameter type are passed as text for the #PROFILENO# and #PARAMTYPE#
		// tokens of the stored query.
		aRMap.put("#PROFILENO#",(new Integer(theNodeNo)).toString());
		aRMap.put("#PARAMTYPE#",(new Integer(theParamType)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		
		if (aResultSet.next()){
			aGlycoPeptideSearchParameters = (GlycoPeptideSearchParameters)aResultSet.getObject("SEARCHPARAM");
		}
		aResultSet.close();
		return aGlycoPeptideSearchParameters;
	}
	/**
	 * Returns profile number for given profile name and profile type
	 */
	public int getProfileNoForGlycoPeptideNode(String theProfileName, int theProfileType) {
		// The name is compared with LIKE, so % or _ inside theProfileName act as wildcards; when
		// several rows match, the loop keeps the number from the last one read.
		String aQuery = "SELECT PROFILENO FROM MSPROFILEINFO WHERE PROFILENAME LIKE ? AND PROFILE_TYPE = ?";
		try {
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theProfileName);
			aPStmt.setInt(2, theProfileType);
			ResultSet aRSet = aPStmt.executeQuery();
			// Stays -1 when nothing matches, and the method also returns -1 after an SQLException.
			int aProfileNo = -1;
			while (aRSet.next()){
				aProfileNo = aRSet.getInt(1);
			}
			aRSet.close();
			aPStmt.close();
			return aProfileNo;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;	
	}
	
	
	/**
	 * Returns the maximum nodno of glycopeptide search node.
	 */
	public int getMaxGlycopeptideNodeNo() {
		
		// Returns 0 when the query yields no row or throws.
		int aMaxGlycopeptideNodeNo = 0;
		try {		
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE",
					"GET_MAX_GLYPEP_NODE_NO");
			Map aRMap = new HashMap();		
			// The profile type token is fixed to the text 3 for this lookup.
			aRMap.put("#PROFILETYPE#", "3");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);		
			if (aRSet.next()){
				aMaxGlycopeptideNodeNo = aRSet.getInt(1);
			}
			aRSet.close();		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMaxGlycopeptideNodeNo;
		
	}
	/**
	 * Synchronized; looks up with the string ID and returns the first column of the last row read,
	 * or -1 when no row matches. SQLException goes to the caller and leaves the statement open.
	 */
	public synchronized int getProfileGalmetiaID(String theGalmetiaID) throws SQLException{
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROFILE_GALMETIA_ID_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theGalmetiaID);
		ResultSet aRSet = aPStmt.executeQuery();
		int aSearchResultItemID = -1;
		while(aRSet.next()){
			aSearchResultItemID =  aRSet.getInt(1);		
		}
		aRSet.close();
		aPStmt.close();
		return aSearchResultItemID;
		
	}
	/**
	 * Builds an array with one entry per input id, in the same order, each fetched from
	 * GalmetiaModule and passed through filterLinearFragments; an exception from the module ends
	 * the call without a partial array.
	 */
	public FragmentInfoDetail [] getGalmetiaFragInfo(int [] theProfileGalmetiaID) throws Exception{
		FragmentInfoDetail [] aInfoArray = new FragmentInfoDetail[theProfileGalmetiaID.length];
		for(int j=0; j  < theProfileGalmetiaID.length;j++){	
			FragmentInfoDetail aFragmentDetailInfoObj =  itsGalmetiaModule.getFragmentInfoDetailObj(theProfileGalmetiaID[j]);
			aInfoArray[j] = filterLinearFragments(aFragmentDetailInfoObj);
		}
		return aInfoArray;
	}
	/**
	 * This method returns the galmetia composition Mass
	 * of particular glycoPeptide.Parameter is the profile galmetia id
	 * */
	
	public synchronized double getGalmetiaCompositionMass(int theSearchResultItemID){
		// Stays 0.0 when no row matches or the query fails; with several rows the last MASS read
		// wins.
		double aGalmetiaMass = 0.0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO","GET_GLYCOMP_MASS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#",(new Integer(theSearchResultItemID)).toString());
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				aGalmetiaMass = aRSet.getDouble("MASS");	
			}
			aRSet.close();
		} catch(Exception e) {
			e.printStackTrace();
		}			return aGalmetiaMass;
	}
	
	/**
	 * Stores the rank on the GLYCOPEPTIDEINFO row of the given profile pep id; the binds are rank
	 * then id, matching UPDATE_USER_RANK_QRY.
	 */
	public void setPeptideSequenceUserRank(int theProfilePeptideID, int theUserRank) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO","UPDATE_USER_RANK_QRY");
		try {
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1,theUserRank);
			aPStmt.setInt(2,theProfilePeptideID);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		} catch(SQLException se) {
			se.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as the rank setter: note first, then profile pep id; a null note is handed to
	 * setString as is.
	 */
	public void setPeptideSequenceUserNote(int theProfilePeptideID, String theUserNote) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO","UPDATE_USER_NOTE_QRY");
		try {
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1,theUserNote);
			aPStmt.setInt(2,theProfilePeptideID);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		} catch(SQLException se) {
			se.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when no row matches or on error; with several rows the last USER_RANK read wins.
	 */
	public int getPeptideSequenceUserRank(int theProfilePeptideID) {
		int aUserRank = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO","GET_USER_RANK_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#",(new Integer(theProfilePeptideID)).toString());
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				aUserRank = aRSet.getInt("USER_RANK");	
			}
			aRSet.close();
		} catch(Exception e) {
			e.printStackTrace();
		}			return aUserRank;
	}	
	/**
	 * Returns the empty string when no row matches, but a row whose USER_NOTE is SQL NULL yields
	 * null, since JDBC getString returns null for NULL columns.
	 */
	public String getPeptideSequenceUserNote(int theProfilePeptideID) {
		String aUserNote = "";
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO","GET_USER_NOTE_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#",(new Integer(theProfilePeptideID)).toString());
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				aUserNote = aRSet.getString("USER_NOTE");	
			}
			aRSet.close();
		} catch(Exception e) {
			e.printStackTrace();
		}			return aUserNote;
	}		
	/**
	 * Return Peptide value object on providing the peptide ID.
	 * */
	public Peptide getPeptideInfoByPeptideId(int thePepId) {
		
		// Returns null when no PEPTIDEINFO row has the id or when the query fails; the result set
		// is closed in finally on every path.
		Peptide aPeptide = null;
		ResultSet aRSet = null;
		try {
			Map aRMap = new HashMap();
			aRMap.put("#PEP_ID#",""+thePepId);
			String aQuery = PAppDataBase.getQueryManager().getQuery("PEPTIDEINFO", "GET_SELECTED_QRY");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet.next()) {
				aPeptide = new Peptide();
				aPeptide.setProteinId(aRSet.getString("PROTEIN_ID"));
				aPeptide.setSequence(aRSet.getString("SEQUENCE"));
				aPeptide.setPeptideMass(aRSet.getDouble("MASS"));
				// GSITES is the position string written by addPeptideInfo;
				// getGlycoPeptideDetailsDataVector later splits it on commas and parses each piece
				// as a 1-based position.
				aPeptide.setGSites(aRSet.getString("GSITES"));
			}
			
		} catch (Exception theException) {
			theException.printStackTrace();
		}finally {
			if(aRSet != null) {
				try {
					aRSet.close();
				}catch (SQLException theException) {
					theException.printStackTrace();
				}
			}
		}
		return aPeptide;
	}
	/**
	 * This will add peptide information of glycopeptide profile into database.
	 * */
	
	public void addPeptideInfo(Peptide thePeptide, int theProfileNo) {
		// The first step inserts the peptide only when PEPTIDEINFO has no row for its id, so a
		// peptide shared by several glycopeptides is stored once.
		String aPepExistQuery = PAppDataBase.getQueryManager().getQuery("PEPTIDEINFO", "GET_PEP_EXIST_QRY");
		int aPeptideId = thePeptide.getPeptideId();
		Map aMap = new HashMap();
		aMap.put("#PEP_ID#",""+aPeptideId);
		aPepExistQuery = PAppDataBase.getQueryManager().getQuery(aPepExistQuery, aMap);
		// isExistId reports true when its query fails, so a failed check skips the insert instead
		// of attempting it.
		boolean isExist = isExistId(aPepExistQuery);
		if(!isExist) {
			String aInsertQuery = PAppDataBase.getQueryManager().getQuery("PEPTIDEINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = null;
			try {
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aInsertQuery);
				aPStmt.setInt(1,aPeptideId);
				aPStmt.setString(2,thePeptide.getProteinId());
				aPStmt.setString(3, thePeptide.getSequence());
				aPStmt.setDouble(4,thePeptide.getPeptideMass());
				// The position list is flattened to a separated string; because GSITES is later
				// split on commas and parsed with Integer.parseInt, the stored text has to follow
				// that form.
				aPStmt.setString(5,Utility.convertListToSeperatedString(thePeptide.getPositionList()));
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
			} catch (Exception theException) {
				theException.printStackTrace();
			}finally {
				if(aPStmt != null) {
					try {
						aPStmt.close();
					}catch (SQLException theException) {
						theException.printStackTrace();
					}
				}
			}
		}
		// The alternate-protein step runs only when the alternate id is non-empty and differs from
		// the protein id ignoring case; for example, protein P1 with alternate P1 skips it, while
		// alternate P2 proceeds.
		if(!thePeptide.getProteinId().equalsIgnoreCase(thePeptide.getAltProteinId()) && (thePeptide.getAltProteinId() != null && !"".equals(thePeptide.getAltProteinId()))) {
			String aAltProteinExistQuery = PAppDataBase.getQueryManager().getQuery("ALTPROTEININFO", "GET_ALTPROTEIN_ID_QRY");
			Map aProteinMap = new HashMap();
			// Sequence and protein id are substituted into SQL text, so each single quote is
			// doubled to keep the literal intact.
			aProteinMap.put("#SEQUENCE#",(""+thePeptide.getSequence()).replace("'", "''"));
			aProteinMap.put("#PROTEIN_ID#",(""+thePeptide.getProteinId()).replace("'", "''"));
			aProteinMap.put("#PROFILENO#",""+theProfileNo);
			aAltProteinExistQuery = PAppDataBase.getQueryManager().getQuery(aAltProteinExistQuery,aProteinMap);
			ResultSet aRSet = null;
			// The lookup for an existing (sequence, protein, profile) row decides between the
			// insert branch and the update branch below.
			boolean isProteinExist = false;
			try {
				aRSet = PAppDataBase.getDatabase().executeQuery(aAltProteinExistQuery);
				if(aRSet.next()) {
					isProteinExist = true;
				}
				aRSet.close();
			}catch (Exception theException){
				theException.printStackTrace();
				// A failed lookup counts as an existing row, which routes to the update branch
				// rather than the insert.
				isProteinExist = true;
			}
			if(!isProteinExist) {
				if(thePeptide.getAltProteinId() != null && !"".equals(thePeptide.getAltProteinId())){
					String aInsertQuery = PAppDataBase.getQueryManager().getQuery("ALTPROTEININFO", "ADD_PROPS_QRY");
					PreparedStatement aPStmt = null;
					try {
						aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aInsertQuery);
						aPStmt.setString(1,thePeptide.getSequence());
						aPStmt.setString(2,thePeptide.getProteinId());
						aPStmt.setString(3,thePeptide.getAltProteinId());
						aPStmt.setInt(4,theProfileNo);
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
						aPStmt.close();
					}catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			} else {
				// The update replaces the alternate id on the row keyed by sequence, protein id
				// and profile number; the bind order puts the new value first.
				String aUpdateQuery = PAppDataBase.getQueryManager().getQuery("ALTPROTEININFO", "UPDATE_ALTPROTEIN_ID_QRY");
				PreparedStatement aPStmt = null;
				try {
					aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aUpdateQuery);
					aPStmt.setString(1,thePeptide.getAltProteinId());
					aPStmt.setString(2,thePeptide.getSequence());
					aPStmt.setString(3,thePeptide.getProteinId());
					aPStmt.setInt(4,theProfileNo);
					PAppDataBase.getDatabase().executeUpdate(aPStmt);
					aPStmt.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * This will add glycopeptide information of glycopeptide profile into database.
	 * theGlycoPeptideList is the list of peptide objects thus obtained after interpretation ,
	 * theProfileNumber is the profile number for newly created profile
	 * theCompositionMap contains the RESULTS obtained after interpretation
	 * theProfileGalmetiaIdMap all unique galmetia name with profile galmetia id as values*/
	
	public void addGlycopeptideInfo(List theGlycoPeptideList, int theProfileNumber,Map theCompositionMap,List theGalmetiaInfoList,GlycoPeptideSearchParameters theGlycoPeptideSearchParameters, Map theProfileGalmetiaIdMap) {
		// Statement and insert query stay null for a null or empty list, and the final close is
		// then skipped.
		String aInsertQuery = null;
		PreparedStatement aPStmt = null;
		if(theGlycoPeptideList != null && !theGlycoPeptideList.isEmpty()) {
			// IDs come from max PROFILE_PEP_ID plus one and are assigned in memory: with a stored
			// max of 41 the first peptide gets 42 and later peptides 43, 44 and so on.
			int aProfileGalmetiaID = getMaxProfileGalmetiaID("GLYCOPEPTIDEINFO", "GET_MAX_PROFILE_PEP_ID_QRY","PROFILE_PEP_ID");
			aInsertQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "ADD_PROPS_QRY");
			// One prepared statement is reused for every glycopeptide row and closed once after
			// the loop.
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aInsertQuery);
			for(int i=0; i < theGlycoPeptideList.size(); i++) {
				Peptide aPeptide = (Peptide)(theGlycoPeptideList.get(i));
				if(aPeptide != null) {
					// The counter advances for every non-null peptide past index 0, so a null at
					// index 0 makes the first stored peptide start at max plus two, for example 43
					// instead of 42.
					if (i != 0) {
						aProfileGalmetiaID++;
					}
					try {
						aPStmt.setInt(1,theProfileNumber);					//	SET PROFILE NUMBER FOR CURRENT GLYCOPEPTIDE PROFILE
						aPStmt.setInt(2,aPeptide.getPeptideId());			//  SET PEPTIDE ID
						aPStmt.setInt(3,aProfileGalmetiaID);				//  SET PROFILE_PEPTIDE_ID for this glycopeptide
						aPStmt.setDouble(4,aPeptide.getPeptideModifiedMass());	//	SET MODIFED MASS OF PEPTIDE(WITHOUT GLYCANS)
						// Column 5 comes from calculateGlycoPeptideMass, which gives 0.0 when the
						// first site list holds no known galmetia id.
						aPStmt.setDouble(5,calculateGlycoPeptideMass(aPeptide, theGalmetiaInfoList));			//	SET GLYCOPEPTIDEMASS : AFTER ATTACHING GLYCANS , THE VALUE TO BE STORED IN DATABASE
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
						// The glycopeptide row is written before its peptide, user-modification
						// and site rows, all keyed by the same profile pep id; an exception at any
						// step skips the remaining steps for that peptide only, and the loop
						// continues.
						addPeptideInfo(aPeptide,theProfileNumber);
						addPepUsermodInfo(aProfileGalmetiaID,aPeptide,theGlycoPeptideSearchParameters);
						addGSiteResultInfo(aPeptide, aProfileGalmetiaID, theCompositionMap,theGalmetiaInfoList,theProfileGalmetiaIdMap);
					} catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			}
		}
		if(aPStmt != null) {
			try {
				aPStmt.close();
			} catch (SQLException theException) {
				theException.printStackTrace();
			}
		}
	}
	/**
	 * Delete glycopeptide information of given profile from glycopeptideinfo table
	 * */
	public void deleteGlycopeptideInfo(int theProfileNo) {
		// Removes every GLYCOPEPTIDEINFO row of the profile but none of the dependent rows;
		// deleteGlycoPeptideSearchResults clears those first.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO","DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#", Integer.toString(theProfileNo));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}	
	
	/**
	 * Returns the maximum value of given column incremented by one, or 1 if there is none*/

	public int getMaxProfileGalmetiaID(String theSectionName, String theQueryName, String theColumnName) {
		ResultSet aRSet = null;
		// Defaults to 1 so that an empty table or a failed query still yields a usable first id.
		int aProfileGalmetiaID = 1;
		try {
			String aMaxQuery = PAppDataBase.getQueryManager().getQuery(theSectionName, theQueryName);
			aRSet = PAppDataBase.getDatabase().executeQuery(aMaxQuery);
			if(aRSet.next()) {
				// JDBC getInt returns 0 for SQL NULL, so an aggregate over no rows also ends at 1;
				// a stored max of 7 returns 8.
				aProfileGalmetiaID = aRSet.getInt(theColumnName);
				aProfileGalmetiaID++;
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}finally {
			if(aRSet != null) {
				try {
					aRSet.close();
				} catch (SQLException theException) {
					theException.printStackTrace();
				}
			}
		}
		return aProfileGalmetiaID;
	}

	/**
	 * Build user modification records of the peptide from the search parameters
	 * and store them against given profile pep id*/
	
	public void addPepUsermodInfo(int theProfilePepId, Peptide thePeptide, GlycoPeptideSearchParameters theGlycoPeptideSearchParameters) {
		// A value of -1 means that residue class carries no modification; any other value,
		// including 0, produces a record with that count.
		int aCTerminalVal = thePeptide.getCTerminal();
		int aCysVal = thePeptide.getCys();
		int aLysVal = thePeptide.getLys();
		int aMethVal = thePeptide.getMeth();
		int aNTerminalVal = thePeptide.getNTerminal();
		
		// When all five values are -1, nothing is called, so rows already stored for this profile
		// pep id stay in place; the clearing delete lives only in the list overload.
		if(aCTerminalVal != -1 || aCysVal != -1 || aLysVal != -1 || aMethVal != -1 || aNTerminalVal != -1) {
			List aModificationList = new ArrayList();
			if(aCTerminalVal != -1) {
				UserModificationData aModificationData =  new UserModificationData();
				aModificationData.setModCount(aCTerminalVal);
				aModificationData.setModName("C-Terminal");
				// Type and value come from the search parameters, while the count comes from the
				// peptide; getGlycoPeptideDetailsDataVector later reads type 1 as variable and 2
				// as fixed.
				aModificationData.setModType(theGlycoPeptideSearchParameters.getCTrmlSelectedModification());
				aModificationData.setModValue(theGlycoPeptideSearchParameters.getCTrmlModftnVal());
				aModificationList.add(aModificationData);
			}
			if(aCysVal != -1) {
				UserModificationData aModificationData =  new UserModificationData();
				aModificationData.setModCount(aCysVal);
				aModificationData.setModName("Cysteine");
				aModificationData.setModType(theGlycoPeptideSearchParameters.getCysteineSelectedModification());
				aModificationData.setModValue(theGlycoPeptideSearchParameters.getCysteineModftnVal());
				aModificationList.add(aModificationData);
			}
			if(aLysVal != -1) {
				UserModificationData aModificationData =  new UserModificationData();
				aModificationData.setModCount(aLysVal);
				aModificationData.setModName("Lysine");
				aModificationData.setModType(theGlycoPeptideSearchParameters.getLysineSelectedModification());
				aModificationData.setModValue(theGlycoPeptideSearchParameters.getLysineModftnVal());
				aModificationList.add(aModificationData);
			}
			if(aMethVal != -1) {
				UserModificationData aModificationData =  new UserModificationData();
				aModificationData.setModCount(aMethVal);
				aModificationData.setModName("Methionine");
				aModificationData.setModType(theGlycoPeptideSearchParameters.getMethionineSelectedModification());
				aModificationData.setModValue(theGlycoPeptideSearchParameters.getMethionineModftnVal());
				aModificationList.add(aModificationData);
			}
			if(aNTerminalVal != -1) {
				UserModificationData aModificationData =  new UserModificationData();
				aModificationData.setModCount(aNTerminalVal);
				aModificationData.setModName("N-Terminal");

				aModificationData.setModType(theGlycoPeptideSearchParameters.getNTrmlSelectedModification());
				aModificationData.setModValue(theGlycoPeptideSearchParameters.getNTrmlModftnVal());
				aModificationList.add(aModificationData);
			}

			// Records are passed in fixed order: C-Terminal, Cysteine, Lysine, Methionine,
			// N-Terminal, with at most one of each.
			addPepUsermodInfo(theProfilePepId,aModificationList);
		}
	}
	
	/**
	 * This will add peptide user modification information into database.
	 * theProfilePepId is the primary key for user modification table
	 */
	
	public void addPepUsermodInfo(int theProfilePepId, List theUserModification) {
		// Existing rows for the profile pep id are always deleted first, even for a null or empty
		// list, so calling this with an empty list clears the modifications.
		deletePepUsermodInfo(theProfilePepId);
		if(theUserModification != null && !theUserModification.isEmpty()) {
			String aInsertQuery = PAppDataBase.getQueryManager().getQuery("PEPUSERMODINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = null;
			// One statement serves all inserts; null entries are skipped, and a failed insert is
			// printed while the loop moves on. The bind order is name, value, count, type.
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aInsertQuery);
			Iterator aIterator = theUserModification.iterator();
			while(aIterator.hasNext()) {
				UserModificationData aModificationData =  (UserModificationData)aIterator.next();
				if(aModificationData != null) {
					try {
						aPStmt.setInt(1, theProfilePepId);
						aPStmt.setString	(2, aModificationData.getModName());
						aPStmt.setString(3,aModificationData.getModValue());
						aPStmt.setInt(4,aModificationData.getModCount());
						aPStmt.setInt(5,aModificationData.getModType());
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
					}catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			}
			if(aPStmt != null) {
				try {
					aPStmt.close();
				}catch (SQLException theException) {
					theException.printStackTrace();
				}
			}
		}
	}
	
	/***
	 * Delete record from pepusermodinfo table for given profile  pep id
	 * */
	
	public void deletePepUsermodInfo(int theProfilePepId) {
		// Runs the same PEPUSERMODINFO delete query with the same token as
		// deleteFromPepUserModInfo.
		String aQuery = PAppDataBase.getQueryManager().getQuery("PEPUSERMODINFO","DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#", Integer.toString(theProfilePepId));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	
	
	/**
	 * Returns true if passed query returns any ROW otherwise returns false
	 */
	public boolean isExistId(String theQuery){
		// Returns true when the query yields a row, and also when executing or closing it fails,
		// so callers that insert on false do not insert after an error.
		ResultSet aRSet = null;
		boolean isExist = false;
		try {
			aRSet = PAppDataBase.getDatabase().executeQuery(theQuery);
			if(aRSet.next()) {		// RECORD EXIST
				isExist =  true;
			}
		} catch (Exception theException) {
			theException.printStackTrace();
			isExist =  true;
		}finally {
			if(aRSet != null) {
				try {
					aRSet.close();
				} catch (SQLException theException) {
					theException.printStackTrace();
					isExist = true;
				}
			}
		}
		return isExist;
	}
	/**
	 * Add peptide natural modification information
	 */
	public void addPepNaturalModInfo(Map theNaturalModification) {
		// Map keys are peptide ids as strings and values are lists of PeptideModification; a
		// peptide that already has natural-modification rows is skipped as a whole, so
		// modifications are never merged into an existing set.
		String aInsertQuery = PAppDataBase.getQueryManager().getQuery("PEPNATURALMODINFO", "ADD_PROPS_QRY");
		PreparedStatement aPStmt = null;
		if(theNaturalModification != null && !theNaturalModification.isEmpty()) {
			String aPepExistQuery = PAppDataBase.getQueryManager().getQuery("PEPNATURALMODINFO", "GET_PEP_EXIST_QRY");
			Set aKeySet = theNaturalModification.keySet();
			Iterator aIterator = aKeySet.iterator();
			while(aIterator.hasNext()) {
				// A null key is skipped; any other key must be a String, or the cast throws and
				// ends the method.
				String aPeptideId = (String)aIterator.next();
				if(aPeptideId != null) {
					Map aMap = new HashMap();
					aMap.put("#PEP_ID#",aPeptideId);
					String aModPepExistQuery = PAppDataBase.getQueryManager().getQuery(aPepExistQuery, aMap);
					// The existence check runs once per peptide id before any of its modifications
					// are inserted.
					boolean isExist = isExistId(aModPepExistQuery);
					if(!isExist) {
						List aModificationList = (List)theNaturalModification.get(aPeptideId);
						if(aModificationList != null) {
							Iterator aModificationIterator = aModificationList.iterator();
							while(aModificationIterator.hasNext()) {
								PeptideModification aPeptideModification = (PeptideModification)aModificationIterator.next();
								if(aPeptideModification != null) {
									try {
										// A new statement is prepared for each modification and
										// closed right after its insert.
										aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aInsertQuery);
										aPStmt.setInt(1,Utility.getIntFromString(aPeptideId));
										aPStmt.setString(2,aPeptideModification.getModDesc());
										aPStmt.setInt(3,aPeptideModification.getModPos());
										aPStmt.setDouble(4,aPeptideModification.getModMass());
										PAppDataBase.getDatabase().executeUpdate(aPStmt);
										aPStmt.close();
									}catch (Exception theException) {
										theException.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		}
		if(aPStmt != null) {
			try {
				aPStmt.close();
			}catch (SQLException theException) {
				theException.printStackTrace();
			}
		}
	}

	
	/**
	 * Add galmetia site result
	 * information of the peptide into gsite result info table
	 * */
	
	public void addGSiteResultInfo(Peptide thePeptide, int theProfilePepId, Map theCompositionMap, List theGalmetiaInfoList, Map theProfileGalmetiaIdMap) {
		// Only the first two positions are written: position 0 pairs with getFirstGSiteList and
		// position 1 with getSecondGSiteList. Any further positions in the list are ignored.
		List aPositionList = thePeptide.getPositionList();
		if(aPositionList != null && !aPositionList.isEmpty()) {
			String aGsite = null;
			// The first position supplies the site number as well as the galmetia type and name
			// stored with every composition row of that site.
			GSiteInformation aFirstGSiteInformation = (GSiteInformation)aPositionList.get(0);
			int aGsitePosition = aFirstGSiteInformation.getGSite();
			List aFirstGSiteList = thePeptide.getFirstGSiteList();
			List aGSiteResultList = getGalmetiaCompostionInformation(aGsitePosition, theCompositionMap, theGalmetiaInfoList, aFirstGSiteList,theProfileGalmetiaIdMap);
			addGSiteResultInfo(theProfilePepId, aGSiteResultList, aFirstGSiteInformation.getGalmetiaType(), aFirstGSiteInformation.getGalmetiaName());
			// A null second entry falls back to the first entry, so its position, type and name
			// are reused for the second site's rows.
			if(aPositionList.size() > 1) {
				GSiteInformation aSecondGSiteInformation = (GSiteInformation)aPositionList.get(1);
				if(aSecondGSiteInformation == null) {
					aSecondGSiteInformation = aFirstGSiteInformation;
				}
				aGsitePosition = aSecondGSiteInformation.getGSite();
				List aGSiteResultListSecond = getGalmetiaCompostionInformation(aGsitePosition, theCompositionMap, theGalmetiaInfoList, thePeptide.getSecondGSiteList(), theProfileGalmetiaIdMap);
				if(aGSiteResultListSecond != null) {
					addGSiteResultInfo(theProfilePepId, aGSiteResultListSecond, aSecondGSiteInformation.getGalmetiaType(), aSecondGSiteInformation.getGalmetiaName());
				}
			}
		}
	}
	
	/**
	 * Return list of composition data for give position list as well as galmetia info list 
	 */
	
	public List getGalmetiaCompostionInformation(int theGSitePosition, Map theCompositionMap, List theGalmetiaInfoList, List theGSiteList, Map theProfileGalmetiaIdMap) {
		// Returns null when the site list is null or empty; otherwise returns a list, possibly
		// empty, of CompositionData in site-list order.
		List aList = null;
		if(theGSiteList != null && !theGSiteList.isEmpty()) {
			aList = new ArrayList();
			boolean aGalmetiaExist = false;
			boolean aCompositionExist = false;
			if(theGalmetiaInfoList != null && !theGalmetiaInfoList.isEmpty()) {
				aGalmetiaExist = true;
			}
			if(theCompositionMap != null) {
				aCompositionExist = true;
			}
			Iterator aIterator = theGSiteList.iterator();
			while(aIterator.hasNext()) {
				Object aKey = aIterator.next();
				if(aKey != null) {
					CompositionData aCompositionData = null;				
					// String entries are galmetia ids and become new CompositionData records, but
					// only when the galmetia info list is non-empty. Integer entries are keys into
					// the composition map, and entries of other types are ignored.
					if(aKey instanceof String) {
						if(aGalmetiaExist) {
							String aGalmetiaId = ""+aKey;
							aCompositionData = new CompositionData();
							aCompositionData.setGalmetiaId(aGalmetiaId);
							aCompositionData.setGSitePos(theGSitePosition);
							GalmetiaInfo aGalmetiaInfo = getGalmetiaInfoByGID(aGalmetiaId, theGalmetiaInfoList);
							if(aGalmetiaInfo != null) {
								aCompositionData.setGalmetiaNumber(aGalmetiaInfo.getGalmetiaNo());
								aCompositionData.setCompositionMass(aGalmetiaInfo.getCompMass());
							}
							
							// The galmetia id must be a key of theProfileGalmetiaIdMap with a
							// numeric string value; a missing key passes null to Integer.parseInt,
							// which throws and ends this peptide's site writes in
							// addGlycopeptideInfo.
							int aProfileGalmetiaId = Integer.parseInt((String)theProfileGalmetiaIdMap.get(aGalmetiaId));
							aCompositionData.setProfileGalmetiaID(aProfileGalmetiaId);
						}
					}else if ((aKey instanceof Integer) && aCompositionExist) {
						// The map is keyed by the integer's text, for example Integer 5 looks up
						// "5"; the object found is the one stored in the map, so setting the site
						// position changes that shared object.
						aCompositionData = (CompositionData)theCompositionMap.get(""+aKey);
						if(aCompositionData != null) {
							aCompositionData.setGSitePos(theGSitePosition);
						}
					}
					if(aCompositionData != null) {
						aList.add(aCompositionData);
					}
				}
			}
		}
		return aList;
	}
	/**
	 * A null list writes nothing; each non-null entry becomes one GSITERESULTINFO row carrying the
	 * site's type and name.
	 */
	public void addGSiteResultInfo(int theProfilePepId, List theGalmetiaCompositionList, int theGType, String theGalmetiaName){
		if(theGalmetiaCompositionList != null) {
			String aInsertQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aInsertQuery);
			Iterator aIterator = theGalmetiaCompositionList.iterator();
			// Set numbers restart at 1 for every call, so each site's compositions are numbered 1,
			// 2, 3 in list order; updateGSiteResultInfo and the default-value update locate rows
			// by this number.
			int aSetNo =1;
			while(aIterator.hasNext()) {
				CompositionData aCompositionData = (CompositionData)aIterator.next();
				try {
					aPStmt.setInt(1,theProfilePepId);
					aPStmt.setString(2,aCompositionData.getCompositionName());
					aPStmt.setDouble(3,aCompositionData.getCompositionMass());
					aPStmt.setString(4,aCompositionData.getGalmetiaId());
					aPStmt.setInt(5,aCompositionData.getGSitePos());
					aPStmt.setInt(6,aSetNo);
					aPStmt.setInt(7,aCompositionData.getGalmetiaNumber());
					aPStmt.setInt(8,aCompositionData.getProfileGalmetiaID());
					aPStmt.setInt(9, theGType);
					aPStmt.setString(10, theGalmetiaName);
					// The set number advances before the insert runs, so a failed insert still
					// uses up its number and the next row keeps its place in the sequence.
					aSetNo++;
					PAppDataBase.getDatabase().executeUpdate(aPStmt);
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
			if(aPStmt != null) {
				try {
					aPStmt.close();
				} catch (SQLException theException) {
					theException.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * returns result set for given glycopeptide search profile
	 * */
	public ResultSet getGlycoPeptideSearchRS(int theProfileNo) {
		// Returns the open ResultSet of all glycopeptide rows for the profile; the caller must
		// close it.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "GET_SELECTED_PROFILE_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#", Integer.toString(theProfileNo)); 
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		return PAppDataBase.getDatabase().executeQuery(aQuery);
	}
	/**
	 * returns result set by peptide id
	 * */
	public ResultSet getPeptideSearchRS(int thePepID) {
		// Returns the open ResultSet of glycopeptide rows that reference the peptide; the delete
		// methods use it to check whether a peptide is still in use and then close it.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "GET_SELECTED_PEPTIDE_QRY");
		Map aMap = new HashMap();
		aMap.put("#PEP_ID#", Integer.toString(thePepID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		return PAppDataBase.getDatabase().executeQuery(aQuery);
	}
	/**
	 * Return data vector for table data model object.
	 * */
	public Vector getGlycoPeptideDataVector(int theProfileNumber) {
		// Each row yields six cells: profile pep id (column 3), peptide sequence, count from
		// column 4, an empty cell, peptide id (column 2) and user note (column 5).
		ResultSet aRS = getGlycoPeptideSearchRS(theProfileNumber);
		Vector aDataVector = new Vector();
		try {
			while(aRS.next()) {
				Vector aRowVector = new Vector();
				// The sequence comes from a second lookup per row through
				// getPeptideInfoByPeptideId using column 2.
				int aData = aRS.getInt(3);
				aRowVector.add(new Integer(aData));
				aData = aRS.getInt(2);
				Peptide aPeptideObj = getPeptideInfoByPeptideId(aData);
				String aStr = aPeptideObj.getSequence();
				aRowVector.add(aStr);
				aData = aRS.getInt(4);		//	get peptide count here
				// A count of 0 or less shows as an empty cell; positive counts are stored as text.
				if(aData > 0) {
					aRowVector.add(Integer.toString(aData));
				}else{
					aRowVector.add("");
				}
				// Fixed empty cell that keeps the column layout aligned.
				aRowVector.add("");
				aRowVector.add(new Integer(aRS.getInt(2)));
				aStr = aRS.getString(5);						// SET USER NOTE HERE
				if(aStr != null) {
					aRowVector.add(aStr);
				}else {
					aRowVector.add("");
				}
				aDataVector.add(aRowVector);
			}
			aRS.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aDataVector;
	}

	/**
	 * Returns true if given profile no exists isProfileNoExist
	 * */
	public boolean isProfileNoExist(int theProfileNo) {
		// Returns false when no row exists or the query throws.
		boolean isProfileNoExist = false;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "GET_IS_PROFILENO_EXIST");
			Map aMap = new HashMap();
			aMap.put("#PROFILENO#", Integer.toString(theProfileNo));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aResultSet != null) {
				if(aResultSet.next()) {
					isProfileNoExist = true;
					aResultSet.close();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isProfileNoExist;
	}
	/**
	 * Return data vector for table editor data model object.
	 * */
	public Vector getGlycoPeptideDetailsDataVector(int thePeptideID, int theProfilePepID, double thePrecursorIon, int theProfileNo) {
		// Builds the editor row in this order: protein id or alternate ids, two
		// source/classification cells, HTML sequence, raw site string, glycopeptide mass,
		// precursor ion, fixed modifications, variable modifications and natural modifications.
		String aQuery = PAppDataBase.getQueryManager().getQuery("PEPUSERMODINFO", "GET_SELECTED_QRY");
		Map aMap = new HashMap();
		Vector aDataVector = new Vector();
		Peptide aPeptide = getPeptideInfoByPeptideId(thePeptideID);
		String aPeptideSequence = aPeptide.getSequence();
		String aGSiteDetails = aPeptide.getGSites();
		String aProteinID = aPeptide.getProteinId();
		
		Vector aGSiteDetailsVector = new Vector();
		
		// GSITES is split on commas only, so each piece must parse as an integer without
		// surrounding spaces in the loop below.
		StringTokenizer aTokenizer = new StringTokenizer(aGSiteDetails, ",");
		while(aTokenizer.hasMoreElements()) {
			String aGSite = (String)aTokenizer.nextElement();
			aGSiteDetailsVector.add(aGSite);
		}
		// Records the site count for getGSiteCount, so getGSiteCount is accurate only after this
		// method has run for the peptide of interest.
		itsGSiteCount = aGSiteDetailsVector.size();
		boolean aStatus = false;
		String aFinalPeptideSequence = "<html>";
		// Residues at site positions are wrapped in red font tags, with positions counted from 1:
		// sequence NKT with GSITES 1 gives <html><font color='red'>N</font>KT.
		for(int i=0; i < aPeptideSequence.length(); i++) {
			for(int j=0; j < aGSiteDetailsVector.size(); j++) {
				// aStatus is reset on every non-matching position and set only by a match followed
				// by break, so it is true exactly when residue i is a site; with no sites the
				// residue is always appended plain.
				if(i == Integer.parseInt((String)(aGSiteDetailsVector.get(j)))-1) {
					aStatus = true;
					aFinalPeptideSequence = aFinalPeptideSequence + "<font color='red'>"+aPeptideSequence.charAt(i)+"</font>";
					break;
				}else {
					aStatus = false;
				}
			}
			if(!aStatus) {
				aFinalPeptideSequence = aFinalPeptideSequence + aPeptideSequence.charAt(i);
			}
		}
		// A TreeSet collects the sources of the alternate proteins, so duplicate sources count
		// once.
		Set aSet = new TreeSet();
		String aAltProteinID = getAltProteinID(aPeptideSequence, aProteinID, theProfileNo);
		if(!aAltProteinID.equalsIgnoreCase(aProteinID)) {
			
			// Alternate ids are split on commas and spaces; only the first element, the source, of
			// each protein's details is kept.
			StringTokenizer aST = new StringTokenizer(aAltProteinID,", ");
			while(aST.hasMoreTokens()) {
				String aID = aST.nextToken();
				List aList = getSrcClassificationDetails(aID);
				if(!aList.isEmpty())
					aSet.add(aList.get(0));
			}
			aDataVector.add(aAltProteinID);
		}else { 
			aDataVector.add(aProteinID);
		}
		// Source and classification are read for the primary protein; the list has either two
		// entries or none, so two cells are always added.
		List aListOfSrcClass = getSrcClassificationDetails(aProteinID);
		if(aListOfSrcClass.size() > 0) {
			for(int aI=0; aI < aListOfSrcClass.size(); aI++) {
				// With no alternates the plain values are shown; with alternates spanning two or
				// more sources, both cells show the linked label; otherwise the primary protein's
				// values are shown.
				if(aAltProteinID.equalsIgnoreCase(aProteinID)) {
					aDataVector.add(aListOfSrcClass.get(aI).toString());
				}else if(aSet.size() >= 2){
					aDataVector.add(STARTING_TAG+ MenuBundle.getValue("PROTEIN_INFO") +ENDING_TAG);
				}else{
					aDataVector.add(aListOfSrcClass.get(aI).toString());
				}
			}
		}else {
			aDataVector.add("");
			aDataVector.add("");
		}
		
		aDataVector.add(aFinalPeptideSequence);
		aDataVector.add(aGSiteDetails);
		double aGlycoPeptideMass = getGlycoPeptideMass(theProfilePepID);
		// A stored mass of 0.0 is shown as an empty cell.
		if(aGlycoPeptideMass == 0.0) {
			aDataVector.add("");
		}else {
			aDataVector.add(new Double(aGlycoPeptideMass));
		}
		// A precursor ion of 0 or less is shown as an empty cell.
		if(thePrecursorIon > 0.0)
			aDataVector.add(new Double(thePrecursorIon));
		else
			aDataVector.add("");
		aMap.put("#PROFILE_PEP_ID#", Integer.toString(theProfilePepID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
		String aFixedModificationString = "";
		String aVariableModificationString = "";
		int aModType  = -1;
		String aModName = "";
		String aModVal = "";
		int aModCount = -1;
		try{
			if(aRS != null) {
				// Mod type 1 rows go to the variable string and type 2 rows to the fixed string;
				// rows of any other type are ignored.
				while(aRS.next()) {
					aModName = aRS.getString(2);
					aModVal = aRS.getString(3);
					aModCount= aRS.getInt(4);
					aModType = aRS.getInt(5);
					if(aModType == 1) {
						aVariableModificationString += getModificationString(aModName, aModVal, aModCount);
					}else if(aModType == 2) {
						
						aFixedModificationString += getModificationString(aModName, aModVal, aModCount);
						
					}
				}
				// The trailing semicolon is cut off: two fixed entries A(x):1;B(y):2; become
				// A(x):1;B(y):2.
				int aLastSemicolonIndex = -1;
				if(aFixedModificationString.length() > 0) {
					aLastSemicolonIndex = aFixedModificationString.lastIndexOf(";");
					aFixedModificationString  = aFixedModificationString.substring(0,aLastSemicolonIndex);
				}
				aDataVector.add(aFixedModificationString);
				if(aVariableModificationString.length() > 0) {
					aLastSemicolonIndex = aVariableModificationString.lastIndexOf(";");
					aVariableModificationString  = aVariableModificationString.substring(0, aLastSemicolonIndex);
				}
				aDataVector.add(aVariableModificationString);
			}else {
				aDataVector.add("");
				aDataVector.add("");
			}
			
			// The natural-modification cell is added only when nothing earlier in this try block
			// threw.
			aDataVector.add(getNaturalOccuringModification(thePeptideID));
			aRS.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return aDataVector;
	}

	
	/**
	 * Formats one user modification as name(value):count; for example Lysine, 8.0 and 2 give
	 * Lysine(8.0):2; and the caller strips the last semicolon.
	 */
	public String getModificationString(String theModName, String theModVal, int theModCount) {
		
		String aModificationString = "";
		aModificationString = theModName + "("+theModVal+")"+":"+theModCount+";";
		
		return aModificationString;
	}
	
	/**
	 * Entries are joined as name:pos; with a space, and the final separator is removed; rows M1 at
	 * 3 and M2 at 5 give M1:3; M2:5.
	 */
	public String getNaturalOccuringModification(int thePeptideID) {
		String aNaturalOccuringModString = "";

		String aQuery = PAppDataBase.getQueryManager().getQuery("PEPNATURALMODINFO", "GET_SELECTED_QRY");
		Map aMap = new HashMap();
		aMap.put("#PEP_ID#",(new Integer(thePeptideID)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
		String aModName = "";
		int aPos = -1;
		try{
			if(aRS != null) {
				while(aRS.next()) {
					aModName = aRS.getString(2);    // Get MOD NAME
					aPos = aRS.getInt(3);						// GET POSITION OF MODIFICATION
					aNaturalOccuringModString += getNaturalOccuringModString(aModName, aPos);
					
				}
				// Cutting at the last semicolon also drops the trailing space after it.
				int aLastSemicolonIndex = -1;
				if(aNaturalOccuringModString.length() > 0) {
					aLastSemicolonIndex = aNaturalOccuringModString.lastIndexOf(";");
					aNaturalOccuringModString  = aNaturalOccuringModString.substring(0,aLastSemicolonIndex);
				}
				aRS.close();
				return aNaturalOccuringModString;
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		return aNaturalOccuringModString;
	}
	
	/**
	 * Yields name, colon, position, semicolon and space, for example M1:3; with a trailing space.
	 */
	public String getNaturalOccuringModString(String theModName,int thePos) {
		String aNaturalOccuringModStr="";
		aNaturalOccuringModStr = theModName + ":" +thePos+"; ";		
		return aNaturalOccuringModStr;
	}
		
	
	/**
	 * Returns one inner list per site position, in the order given by getGSiteList; with sites 4
	 * and 12 the result is [[rows at 4], [rows at 12]]. SQLException goes to the caller.
	 */
	public List getCompositionDataList(int theProfilePepId) throws SQLException{
		List aCompositionDataList =  new ArrayList();
		List aGSiteList = getGSiteList(theProfilePepId);
		for(int aI =0; aI < aGSiteList.size(); aI++) {
			// Positions are kept as strings because they are passed straight into the next query
			// as the #GSITEPOS# token.
			String aGSitePos = (String)aGSiteList.get(aI);
			List aCompDataList = new ArrayList();
			String aQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "GET_SELECTED_QRY");
			Map aMap = new HashMap();
			aMap.put("#PROFILE_PEP_ID#",(new Integer(theProfilePepId)).toString());
			aMap.put("#GSITEPOS#",aGSitePos);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aRSet.next()) {			
				CompositionData aCompData  = new CompositionData();
				aCompData.setCompositionName(aRSet.getString("COMPOSITION"));
				aCompData.setCompositionMass(aRSet.getDouble("MASS"));
				aCompData.setGalmetiaId(aRSet.getString("GLYCANID"));
				aCompData.setGalmetiaNumber(aRSet.getInt("GALMETIA_NO"));
				aCompData.setSetNumber(aRSet.getInt("SETNO"));			
				aCompData.setProfileGalmetiaID(aRSet.getInt("PROFILE_GALMETIA_ID"));
				aCompData.setGType(aRSet.getInt("GTYPE"));
				aCompData.setReducingEndComposition(aRSet.getString("RENDCOMP"));
				aCompDataList.add(aCompData);
			}
			aRSet.close();
			aCompositionDataList.add(aCompDataList);
		}
		return aCompositionDataList;	
	}
	
	/*
	 * This method returns GsiteList for given profile pep id
	 *  */
	
	public List getGSiteList(int theProfilePepId ) throws SQLException{
		// Returns site positions as strings in query order; the same list order defines the outer
		// index of getCompositionDataList.
		List aGSiteList = new ArrayList();
		String aQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "GET_GSITE_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#",(new Integer(theProfilePepId)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		while(aRSet.next()){
			// GSITEPOS is read as an int and turned back into text.
			aGSiteList.add((new Integer(aRSet.getInt("GSITEPOS"))).toString());
		}
		aRSet.close();
		return aGSiteList;
	}
	/*
	 * Returns glycopeptide mass by profilepeptideID
	 * */
	public double getGlycoPeptideMass(int theProfilePepID) {
		// Returns 0.0 when no row matches or on error; with several rows the last MASS read wins.
		double aGlycoPeptideMass = 0.0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "GET_SELECTED_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#", Integer.toString(theProfilePepID));
		try{
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet != null){
				while(aRSet.next()) {
					aGlycoPeptideMass = aRSet.getDouble("MASS");
				}
			}
			aRSet.close();
		}catch(Exception e){
			e.printStackTrace();
		}			return aGlycoPeptideMass;
	}
	
	/*
	 * Delete record against for given glycopeptide profile number.
	 * */
	
	public void deleteGlycoPeptideSearchResults(int theProfileNo, boolean theProfileToDelete, boolean isToDeleteAltCount) {
		try {
			/*
			 * Galmetia results of each profile pep id are deleted first, then the glycopeptide records
			 * of the profile, then the peptides which are no longer used by any glycopeptide.
			 */
			String aSelectedPeptideIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO","GET_SELECTED_PEP_ID_QUERY");
			String aSelectedProfilePeptideIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO","GET_SELECTED_PROFILE_PEP_ID_QUERY");
			
			// Both id lists are read before anything is deleted, because they come from the
			// GLYCOPEPTIDEINFO rows that deleteGlycopeptideInfo removes.
			ArrayList aPeptideIDList = getPeptideIDList(aSelectedPeptideIDQuery, theProfileNo);			//get list of peptideIds
			ArrayList aProfilePeptideIDList = getProfilePeptideIDList(aSelectedProfilePeptideIDQuery, theProfileNo);				// get list of profile peptide IDs
			
			if(aProfilePeptideIDList.size() > 0) {
				for(int i=0; i < aProfilePeptideIDList.size(); i++) {
					int aProfilePepID = ((Integer)aProfilePeptideIDList.get(i)).intValue();
					ArrayList aProfileGalmetiaIDList = getProfileGalmetiaIdList(aProfilePepID);
					for(int j =0; j < aProfileGalmetiaIDList.size(); j++) {
						int aProfileGalmetiaID = ((Integer)aProfileGalmetiaIDList.get(j)).intValue();
							// Every GalmetiaModule table tied to the profile galmetia id is
							// cleared before the site rows that refer to that id are deleted.
							itsGalmetiaModule.deleteFromEdgeInfo(aProfileGalmetiaID);
							itsGalmetiaModule.deleteFromEnzymeInfo(aProfileGalmetiaID);
							itsGalmetiaModule.deleteFromFragInfo(aProfileGalmetiaID);
							itsGalmetiaModule.deleteFromGalmetiaInfo(aProfileGalmetiaID);
							itsGalmetiaModule.deleteFromNodeInfo(aProfileGalmetiaID);
							itsGalmetiaModule.deleteFromOtherDBInfo(aProfileGalmetiaID);
							itsGalmetiaModule.deleteFromPathwayInfo(aProfileGalmetiaID);
							itsGalmetiaModule.deleteFromReactionInfo(aProfileGalmetiaID);
							itsGalmetiaModule.deleteFromGalmetia_OtherInfo(aProfileGalmetiaID);
					}
					// Site result rows and user modifications are removed per profile pep id
					// before the glycopeptide rows themselves.
					deleteFromGSiteResultInfo(aProfilePepID);
					deleteFromPepUserModInfo(aProfilePepID);
					
				}
			}
			// Glycopeptide rows are deleted before the peptide check below, so only references
			// from other profiles still count.
			deleteGlycopeptideInfo(theProfileNo);
			if(aPeptideIDList.size() > 0) {
				for( int i =0; i < aPeptideIDList.size(); i++) {
					int aPepID = ((Integer)aPeptideIDList.get(i)).intValue();
					// A peptide is kept when any remaining glycopeptide row still references it;
					// otherwise its alternate-protein, peptide and natural-modification rows go.
					ResultSet aRS = getPeptideSearchRS(aPepID);
					if(!aRS.next()) {
						ArrayList aProteinIDSeqList = getProteinIDSequenceList(aPepID);
						if(aProteinIDSeqList != null && aProteinIDSeqList.size() > 0) {
							 // Alternate-protein rows are removed only when this profile had at
							 // least one profile pep id.
							 if(!aProfilePeptideIDList.isEmpty()) {
								 deleteFromAltProteinInfo(aProteinIDSeqList);
							 }
						 }
						deleteFromPeptideInfo(aPepID);
						deleteFromPepNaturalModInfo(aPepID);
					}
					aRS.close();
				}
			}
			// The flags decide whether profile details and the alternate-peptide record of the
			// profile are removed as well.
			if(theProfileToDelete) {
				deleteFromProfileDetails(theProfileNo);
			}
			if(isToDeleteAltCount) {
				deleteAltPeptideInfo(theProfileNo);
			}
			// Galmetia rows of the whole profile and its SEARCHRESULTS rows are removed last.
			itsGalmetiaModule.deleteGalmetia(theProfileNo);	
			// An exception at any earlier step skips everything after it, leaving the deletions
			// already done in place.
			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_PROPS_QRY");
			Map aMap = new HashMap();
			aMap.put("#PROFILENO#",  Integer.toString(theProfileNo));
			aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery(aSrchResultsQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aSrchResultsQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * The query text is passed in; only the #PROFILENO# token is filled, and the first column of
	 * every row is collected as an Integer.
	 */
	public ArrayList getPeptideIDList(String theSelectedPeptideIDQuery, int theProfileNo) {
		ArrayList aPeptideIDList = new ArrayList();
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#",(new Integer(theProfileNo)).toString());
		theSelectedPeptideIDQuery = PAppDataBase.getQueryManager().getQuery(theSelectedPeptideIDQuery,aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(theSelectedPeptideIDQuery);
		try {
			while(aRSet.next()) {
				aPeptideIDList.add(new Integer(aRSet.getInt(1)));
			}
			aRSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aPeptideIDList;
	}
	
	/**
	 * Same pattern as getPeptideIDList, applied to the profile pep id query.
	 */
	public ArrayList getProfilePeptideIDList(String theSelectedProfilePeptideIDQuery, int theProfileNo) {
		ArrayList aProfilePeptideIDList = new ArrayList();
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#",(new Integer(theProfileNo)).toString());
		theSelectedProfilePeptideIDQuery = PAppDataBase.getQueryManager().getQuery(theSelectedProfilePeptideIDQuery,aMap);
		ResultSet aRSet = PAppDataBase .getDatabase().executeQuery(theSelectedProfilePeptideIDQuery);
		try {
			while(aRSet.next()) {
				aProfilePeptideIDList.add(new Integer(aRSet.getInt(1)));
			}
			aRSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aProfilePeptideIDList;
	}
	
	/**
	 * Deletes every site result row of the profile pep id.
	 */
	public void deleteFromGSiteResultInfo(int theProfilePepID) {
		String aDeleteQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO","DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#",(new Integer(theProfilePepID)).toString());
		
		aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aDeleteQuery);
	}
	
	/**
	 * Same delete as deletePepUsermodInfo.
	 */
	public void deleteFromPepUserModInfo(int theProfilePepID) {
		String aDeleteQuery = PAppDataBase.getQueryManager().getQuery("PEPUSERMODINFO", "DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#",(new Integer(theProfilePepID)).toString());
		aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery,aMap);
		PAppDataBase.getDatabase().executeUpdate(aDeleteQuery);
	}
	
	
	/**
	 * Deletes the peptide's natural modifications; deleteGlycoPeptideSearchResults and
	 * deletePeptide call it only once no glycopeptide row uses the peptide.
	 */
	public void deleteFromPepNaturalModInfo(int thePepID) {
		String aDeleteQuery = PAppDataBase.getQueryManager().getQuery("PEPNATURALMODINFO", "DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PEP_ID#",(new Integer(thePepID)).toString());
		aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery,aMap);
		PAppDataBase.getDatabase().executeUpdate(aDeleteQuery);
		
	}
	
	/**
	 * Removes the PEPTIDEINFO row; callers first check with getPeptideSearchRS that no
	 * glycopeptide still refers to it.
	 */
	public void deleteFromPeptideInfo(int thePepID) {
		String aDeleteQuery = PAppDataBase.getQueryManager().getQuery("PEPTIDEINFO","DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PEP_ID#", (new Integer(thePepID)).toString());
		aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery,aMap);
		PAppDataBase.getDatabase().executeUpdate(aDeleteQuery);
	}
	
	/**
	 * This method will return list of galmetia numbers attached
	 * to the sequons of given glycopeptide
	 * @param theProfilePepID
	 * @return list of galmetia numbers
	 */
	
	public ArrayList getGlycoPeptideGalmetiaInfo(int theProfilePepID) {
		// Queries each site separately, so a galmetia number used at two sites appears twice;
		// numbers of 0 or less are skipped.
		String aGalmetiaQuery = "";
		ArrayList aGalmetiaNoList = new ArrayList();
		try {
			List aGSitePosList = getGSiteList(theProfilePepID);
			for(int i =0; i < aGSitePosList.size(); i++) {
				// The query is built inline from the numeric id and the position string instead of
				// coming from the query manager.
				aGalmetiaQuery = "SELECT DISTINCT(GALMETIA_NO) FROM GSITERESULTINFO WHERE PROFILE_PEP_ID = "+theProfilePepID+" AND GSITEPOS = "+aGSitePosList.get(i);
				ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aGalmetiaQuery);
				try{
					while(aRS.next()){
					int aGalmetiaNO = aRS.getInt("GALMETIA_NO");
					if(aGalmetiaNO > 0)
						aGalmetiaNoList.add(new Integer(aGalmetiaNO));
					}
					aRS.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return aGalmetiaNoList;
	}
	
	/**
	 * This method returns the dataVector for galmetiaInfo Table
	 * according to galmetia number
	 * @param theProfileNo
	 * @param theGalmetiaNo
	 * @return data vector of galmetia info
	 */
	
	public Vector getGalmetiaInfoDataVector(int theProfileNo,int theGalmetiaNo){
		
		// Each matching row adds 13 cells to one flat vector: id, name, sequence, composition,
		// mass, composition mass, class, reaction, pathway, enzyme, include-derivative flag,
		// substituents and functional nodes; readers must slice it in groups of 13.
		ArrayList aProfileGalmetiaIDList = getProfileGalmetiaIDList(theProfileNo, theGalmetiaNo);
		Vector aGalmetiaInfoDataVector = new Vector();
		Vector aGalmetiaVector = null;
		String aStringData = "";
		// One map is reused for every id, with its #SELECTEDROW# value replaced on each pass.
		Map aMap = new HashMap();
		for(int i=0; i < aProfileGalmetiaIDList.size(); i++) {
			String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_SELECTED_QRY");
			aMap.put("#SELECTEDROW#", aProfileGalmetiaIDList.get(i));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aResultSet != null) {
				try {
					while(aResultSet.next()) {
						aStringData = aResultSet.getString("GALMETIA_ID");
						aGalmetiaInfoDataVector.add(aStringData);
						aStringData = aResultSet.getString("NAME");
						aGalmetiaInfoDataVector.add(aStringData);
						aStringData = aResultSet.getString("SEQUENCE");
						aGalmetiaInfoDataVector.add(aStringData);
						aStringData = aResultSet.getString("COMPOSITION");
						aGalmetiaInfoDataVector.add(aStringData);
						double aDoubleData = aResultSet.getDouble("MASS");
						aGalmetiaInfoDataVector.add(new Double(aDoubleData));
						aGalmetiaInfoDataVector.add(new Double(aResultSet.getDouble("COMPMASS")));
						aStringData = aResultSet.getString("CLASS");
						aGalmetiaInfoDataVector.add(aStringData);
						aStringData = getReactionInfo(Integer.parseInt(aProfileGalmetiaIDList.get(i).toString()));
						aGalmetiaInfoDataVector.add(aStringData);
						aStringData = getPathwayInfo(Integer.parseInt(aProfileGalmetiaIDList.get(i).toString()));
						aGalmetiaInfoDataVector.add(aStringData);
						aStringData = getEnzymeInfo(Integer.parseInt(aProfileGalmetiaIDList.get(i).toString()));
						aGalmetiaInfoDataVector.add(aStringData);
						aGalmetiaInfoDataVector.add(new Integer(aResultSet.getInt("INCLUDE_DERIVATIVE")));
						aGalmetiaInfoDataVector.add(aResultSet.getString("SUBSTITUENTS"));
						aGalmetiaInfoDataVector.add(itsGalmetiaModule.getFuncNodes(Integer.parseInt(aProfileGalmetiaIDList.get(i).toString())));
					}
					aResultSet.close();
				}catch(SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return aGalmetiaInfoDataVector;
	}
	
	
	/**
	 * Collects positive PROFILE_GALMETIA_ID values for the profile and galmetia number; 0 and
	 * negative values are dropped.
	 */
	public ArrayList getProfileGalmetiaIDList(int theProfileNo, int theGalmetiaNo) {
		ArrayList aProfileGalmetiaIDList = new ArrayList();
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_PROFILE_GALMETIA_ID_QRY");
		int aProfileGalmetiaID = -1;
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#",(new Integer(theProfileNo)).toString());
		aMap.put("#GALMETIA_NO#", Integer.toString(theGalmetiaNo));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				while(aResultSet.next()) {
					aProfileGalmetiaID = aResultSet.getInt("PROFILE_GALMETIA_ID");
					if(aProfileGalmetiaID > 0){
						aProfileGalmetiaIDList.add(new Integer(aProfileGalmetiaID));
					}
				}
				aResultSet.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return aProfileGalmetiaIDList;
	}
	
	/**
	 * Returns the NAME of the last row read, or the empty string when no row matches.
	 */
	public String getReactionInfo(int theProfileGalmetiaID) {
		String aReactionInfo = "";
		String aReactionInfoQuery = PAppDataBase.getQueryManager().getQuery("REACTIONINFO", "GET_SELECTED_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", Integer.toString(theProfileGalmetiaID));
		aReactionInfoQuery = PAppDataBase.getQueryManager().getQuery(aReactionInfoQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aReactionInfoQuery);
		if(aResultSet != null) {
		
			try {
				while(aResultSet.next()) {
					aReactionInfo = aResultSet.getString("NAME");
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aReactionInfo;
	}
	
	/**
	 * Same pattern as getReactionInfo, applied to PATHWAYINFO.
	 */
	public String getPathwayInfo(int theProfileGalmetiaID) {
		String aPathwayInfo = "";
		String aPathwayInfoQuery = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO", "GET_SELECTED_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", Integer.toString(theProfileGalmetiaID));
		aPathwayInfoQuery = PAppDataBase.getQueryManager().getQuery(aPathwayInfoQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aPathwayInfoQuery);
		if(aResultSet != null) {
		
			try {
				while(aResultSet.next()) {
					aPathwayInfo = aResultSet.getString("NAME");
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aPathwayInfo;
	}
	
	/**
	 * Same pattern as getReactionInfo, applied to ENZYMEINFO.
	 */
	public String getEnzymeInfo(int theProfileGalmetiaID) {
		String aEnzymeInfo = "";
		String aEnzymeInfoQuery = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO", "GET_SELECTED_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", Integer.toString(theProfileGalmetiaID));
		aEnzymeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEnzymeInfoQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aEnzymeInfoQuery);
		if(aResultSet != null) {
		
			try {
				while(aResultSet.next()) {
					aEnzymeInfo = aResultSet.getString("NAME");
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aEnzymeInfo;
	}
	/*
	 * returns count of gsite(sequons) for detaileditor datamodel
	 * */
	public int getGSiteCount() {
		// Returns the value left by the latest getGlycoPeptideDetailsDataVector call.
		return itsGSiteCount;
	}
	
	
	/*
	 * this method updates galmetia information of a composition set for a sequon in database
	 * */
	
	public synchronized void updateGSiteResultInfo(int theProfilePepId,int theGsite,int theSetNo,String theGalmetiaID,int theGalmetiaNo,int theProfileGalmetiaIdNo) throws SQLException{
		// Synchronized; updates the single row keyed by profile pep id, site position and set
		// number, where set numbers start at 1 per site as written by addGSiteResultInfo.
		// SQLException goes to the caller.
		String aUpdateQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = null;
		aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aUpdateQuery);
		aPStmt.setString(1,theGalmetiaID);
		aPStmt.setInt(2, theGalmetiaNo);
		aPStmt.setInt(3, theProfileGalmetiaIdNo);
		aPStmt.setInt(4,theProfilePepId);
		aPStmt.setInt(5, theGsite);
		aPStmt.setInt(6, theSetNo);
		aPStmt.executeUpdate();
		aPStmt.close();	
	}
	
	

	
	/**
	 * Wraps getPeptideMass and returns 0.0 when it throws.
	 */
	public double getPeptideModMass(int theProfilePeptideID) {
		double aMass = 0.0d;
		try {
			aMass = getPeptideMass(theProfilePeptideID); 
		}catch(Exception theEx) {
			theEx.printStackTrace();
		}
		return aMass;
	}
	/**
	 * Deletes PEPFRAGINFO rows keyed by the given id through the #PROFILE_GALMETIA_ID# token.
	 */
	public void deleteFromPepFragInfo(int theSearchResultItemID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("PEPFRAGINFO", "DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", Integer.toString(theSearchResultItemID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	
	/**
	 * Returns the first entry whose id matches ignoring case, or null when the id is null or empty
	 * or nothing matches.
	 */
	public GalmetiaInfo getGalmetiaInfoByGID(String theGId,List theGalmetiaInfoList){
		GalmetiaInfo aGalmetiaInfo = null;
		if(theGalmetiaInfoList != null && theGId != null && !"".equals(theGId)) {
			Iterator aIterator = theGalmetiaInfoList.iterator();
			while(aIterator.hasNext()) {
				GalmetiaInfo aCurrentGalmetiaInfo = (GalmetiaInfo)aIterator.next();
				if(aCurrentGalmetiaInfo != null && theGId.equalsIgnoreCase(aCurrentGalmetiaInfo.getGalmetiaID())) {
					aGalmetiaInfo = aCurrentGalmetiaInfo;
					break;
				}
			}
		}
		return aGalmetiaInfo;
	}
	
	/**
	 * Delegates to Utility with the glycopeptide profile type from TopFrame.
	 */
	public void deleteFromProfileDetails(int theProfileNo) {
		Utility.deleteGlycopeptideAndStructureProfileDetails(theProfileNo, TopFrame.GlycoPeptideProfileType);
	}
	/**
	 * Return profile galmetia id list for profile_pep_id
	 * @param theProfilePepID
	 * @return list of profile galmetia ids
	 */
	
	public ArrayList getProfileGalmetiaIdList(int theProfilePepID) {
		// Returns positive ids in query order without duplicates; contains is a linear scan, so
		// cost grows with the square of the row count.
		ArrayList aProfileGalmetiaIDList = new ArrayList();
		String aQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "GET_PROFILE_GALMETIA_ID_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#", Integer.toString(theProfilePepID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				while(aResultSet.next()) {
					int aProfileGalmetiaID = aResultSet.getInt("PROFILE_GALMETIA_ID");
					// Distinct ids here mean getPeptideMass subtracts each composition mass and
					// adds one water mass once per id.
					if(aProfileGalmetiaID > 0 && !aProfileGalmetiaIDList.contains(new Integer(aProfileGalmetiaID))){
						aProfileGalmetiaIDList.add(new Integer(aProfileGalmetiaID));
					}
				}
				aResultSet.close();
			}catch (SQLException e) {
				e.printStackTrace();
			
			}
		}
		return aProfileGalmetiaIDList;	
	}
	
	/** 
	 * Return profile galmetia id for given profile pep id and galmetia id from gsiteresult info table.
	 * @param theProfilePepID
	 * @param theGalmetiaID
	 * @return profile galmetia id
	 */
	
	public int getProfileGalmetiaId(int theProfilePepID, String theGalmetiaID) {
		// Returns 0 when no row matches or on error; only the first row is read.
		int aProfileGalmetiaID = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "GET_SELECTED_PROFILE_GALMETIA_ID_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#", Integer.toString(theProfilePepID));
		// String.valueOf turns a null id into the text null.
		aMap.put("#GALMETIA_ID#", String.valueOf(theGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()) {
					aProfileGalmetiaID = aResultSet.getInt("PROFILE_GALMETIA_ID");
				}
				aResultSet.close();
			}catch (SQLException e) {
				e.printStackTrace();
			}	
		}
		return aProfileGalmetiaID;
	}
	/**
	 * Update glycopeptide mass against given profile pep_id
	 */
	public void updateGlycoPeptideMass(int theProfilePeptideID, double theGlycoPeptideMass) {
		// Overwrites the stored mass of one glycopeptide row; an SQLException is only printed.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "UPDATE_MASS_QRY");
		try {
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setDouble(1,theGlycoPeptideMass);
			aPStmt.setInt(2,theProfilePeptideID);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * check profile details exist for profile no.
	 */
	
	public boolean isGlycoPeptideProfileDetailsExist(int theProfileNo){
		// A PROFILEDETAILS id found for the profile replaces theProfileNo before the fetch;
		// without a row the original number is used.
		boolean isExist = false;
		try{
			String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_PROFILEDETAILS_ID");
			Map aMap = new HashMap();
			aMap.put("#PROFILENO#", ""+theProfileNo);
			aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);
			// Only the first column of the first row is used.
			if(aRs.next()) {
				theProfileNo = aRs.getInt(1);
			}
			aRs.close();
			// The profile module must be an MSProfileModule; any exception, including a failed
			// cast, leaves the result false.
			ProfileDetails aProfileDetails = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).fetchProfileDetailsObj(theProfileNo);
			if(aProfileDetails != null) {
				isExist = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return isExist;
	}
	
	/**
	 * Extract composition mass for a selected galmetia of a particular sequen no
	 * @param theProfilePepID
	 * @param theProfileGalmetiaID
	 * @return composition mass
	 */
	
	public double getSelectedCompositionMass(int theProfilePepID, int theProfileGalmetiaID) {
		// Returns the MASS of the first matching row, or 0.0 when none matches.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "GET_SELECTED_MASS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#",""+theProfilePepID);
		aMap.put("#PROFILE_GALMETIA_ID#",""+theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		double aMass = 0.0;
		if(aResultSet != null) {
			try {
				if(aResultSet.next()) {
					aMass = aResultSet.getDouble("MASS");
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aMass;
	}
	
	/**
	 * This method updates the glycopeptide search result item composition by default value
	 * for all sets other than theSetNo.
	 * @param theProfilePepId
	 * @param theSetNo
	 * @throws SQLException
	 */
	
	public synchronized void updateGSiteResultInfoByDefaultValues(int theProfilePepId, int theSetNo )throws SQLException {
		// Synchronized; returns early when the profile pep id has no sites or the first site's
		// list is null.
		List aGalmetiaCompsitionList = getCompositionDataList(theProfilePepId);
		if(aGalmetiaCompsitionList.isEmpty()) {
			return ;
		}
		// The first site's list length drives the index, so every site's list must have at least
		// as many entries as the first.
		ArrayList aGalmetiaCompsition1 = (ArrayList)aGalmetiaCompsitionList.get(0);
		if(aGalmetiaCompsition1 == null) {
			return ;
		}
		// For each index, each site's composition at that index is checked; with theSetNo 2 and
		// sets 1, 2 and 3 all linked, sets 1 and 3 are reset and set 2 is kept.
		for(int aI =0; aI < aGalmetiaCompsition1.size(); aI++) {
			Iterator aIterator = aGalmetiaCompsitionList.iterator();
			while(aIterator.hasNext()) {
				ArrayList aCompList = (ArrayList)aIterator.next();
				CompositionData  aCompData = (CompositionData)aCompList.get(aI);
				int aProfileGalmetiaId = aCompData.getProfileGalmetiaID();
				int aSetNo = aCompData.getSetNumber();
				// Only rows with a non-blank composition, a set number other than theSetNo and a
				// positive profile galmetia id are reset.
				if(aCompData.getCompositionName() != null && !"".equals(aCompData.getCompositionName().trim()) &&  (aSetNo != theSetNo && aProfileGalmetiaId > 0)){		//i.e set by default
					// The reset clears the galmetia id and sets the galmetia number and profile
					// galmetia id to 0 on the row found by profile pep id, set number and
					// composition.
					String aUpdateQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "UPDATE_DEFAULT_PROPS_QRY");
					Map aMap = new HashMap();
					aMap.put("#GALMETIA_ID#", "");
					aMap.put("#GALMETIA_NO#", "0");
					aMap.put("#PROFILE_GALMETIA_ID#", "0");
					aMap.put("#PROFILE_PEP_ID#",""+theProfilePepId);
					aMap.put("#SET_NO#",""+aSetNo);
					aMap.put("#SEQUENCE#",""+aCompData.getCompositionName());
					String aQuery = PAppDataBase.getQueryManager().getQuery(aUpdateQuery, aMap);
					PAppDataBase.getDatabase().executeUpdate(aQuery);
					// Galmetia results are deleted after the row update, so the row no longer
					// points at the removed id.
					itsGalmetiaModule.deleteGalmetiaResults(aProfileGalmetiaId);
				}
			}
		}
	}

	/**
	 * Returns the MOD_COUNT of the first matching row, or 0 when none matches.
	 */
	public int getVariableModificationCount(int theProfilePepID, String theModificationName) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("PEPUSERMODINFO", "GET_MOD_COUNT_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#", ""+theProfilePepID);
		aMap.put("#MOD_NAME#", ""+theModificationName);
		// Mode 1 matches the mod type that getGlycoPeptideDetailsDataVector treats as variable.
		aMap.put("#MODE#", "1");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		int aModCount = 0;
		if(aResultSet != null) {
			try {
				if(aResultSet.next()) {
					aModCount = aResultSet.getInt("MOD_COUNT");
				}
				aResultSet.close();
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aModCount;
	}
	
	/**
	 * Counts sites holding a known galmetia id (a String entry) and returns the modified peptide
	 * mass minus one water mass per counted site, rounded to 4 decimals. Without a known id at the
	 * first site it returns 0.0.
	 */
	public double calculateGlycoPeptideMass(Peptide thePeptide, List theGalmetiaInfoList) {
		double aMass = 0.0;
		int aKnownGlyCount = 0;				// take KNOWN GALMETIA COUNT
		List aFirstGSiteList = thePeptide.getFirstGSiteList();
		boolean isGalmetiaFound = false;
		// Only the first String entry counts, so the first site contributes at most 1.
		if(aFirstGSiteList != null && !aFirstGSiteList.isEmpty()) {
			Iterator aIterator = aFirstGSiteList.iterator();
			while(aIterator.hasNext()) {
				Object aId = aIterator.next();
				if(aId != null && (aId instanceof String)) {
					isGalmetiaFound = true;
					aKnownGlyCount++;			// INCREAMETNT NE KNOWN GALMETIA COUNT
					break;
				}
			}
		}
		// With a non-empty second list, the mass is set only when that list also holds a String
		// entry, giving a count of 2; otherwise the mass stays 0.0 and the method returns 0.0.
		if(isGalmetiaFound) {
			List aSecondGSiteList = thePeptide.getSecondGSiteList();
			Object aSecondGalmetiaId = null;
			if(aSecondGSiteList != null && !aSecondGSiteList.isEmpty()) {
				Iterator aIterator = aSecondGSiteList.iterator();
				while(aIterator.hasNext()) {
					aSecondGalmetiaId = aIterator.next();
					if(aSecondGalmetiaId != null && (aSecondGalmetiaId instanceof String)) {
						aMass = thePeptide.getPeptideModifiedMass();
						aKnownGlyCount++;			// HERE NOW INCREAMENT KNOWN GALMETIA COUNT TWICE
						break;
					}
				}
			}else {    // KNOWN GALMETIA COUNT HERE IS CONSIDERED AS ONE
				// With no second-site list, one water mass is removed: 2500.5 gives 2482.4894,
				// while two known sites give 2500.5 minus 36.0212, which is 2464.4788.
				aMass = thePeptide.getPeptideModifiedMass();					// consider known galmetia count as one here()
			}
			// DecimalFormat with pattern 0.#### keeps at most 4 decimals, and the text is parsed
			// back into a double.
			DecimalFormat aFormat = new DecimalFormat("0.####");
			if(aMass > 0.0) {
				aMass = Double.valueOf(aFormat.format(aMass-(double)aKnownGlyCount*MASS_WATER));
			}
		}
		return aMass;
	}
	

	/**
	 * Any existing details for the profile are deleted first, then each spectrum in the map is
	 * filtered by relative intensity and written through Utility between opening and closing the
	 * profile details stream.
	 */
	public void addGlycoPeptideProfileDetails(Map theProfileMap, int theGlycoPeptideProfileNo, int theProfileType,String theSelFile) {
		boolean aIsGlycoPeptideProfileExist = false;
		aIsGlycoPeptideProfileExist = isGlycoPeptideProfileDetailsExist(theGlycoPeptideProfileNo);
		if(aIsGlycoPeptideProfileExist){
			deleteFromProfileDetails(theGlycoPeptideProfileNo);
		}
		try {
			List aAverageChargeList = null;
			String aProfileName="";
			// The stream is opened before the loop and closed after the try block, so it is closed
			// even when a spectrum fails.
			Utility.openProfileDetailsStream(theSelFile, theProfileType);
			// Keys must run "1", "2" and up to the map size; a missing key gives null, which
			// throws and stops the remaining spectra.
			for(int i=0; i < theProfileMap.size(); i++ ) {
				Vector aMByZIntensityVctr = (Vector)theProfileMap.get(""+(i+1));
				List aMyZList = (List)aMByZIntensityVctr.get(0);
				List aIntensityList = (List)aMByZIntensityVctr.get(1);
				// The optional third element is an average-charge list for profile type 6 and a
				// profile name for type 4; the name is not reset between spectra, so later entries
				// keep the last name read.
				if(aMByZIntensityVctr.size() > 2 && theProfileType == 6) {
					aAverageChargeList = (List)aMByZIntensityVctr.get(2);
				}else if (aMByZIntensityVctr.size() > 2 && theProfileType == 4) {
					aProfileName = (String)aMByZIntensityVctr.get(2);
				}
				List aTempList = new ArrayList(aIntensityList);
				Collections.sort(aTempList);
				// The maximum is the last element of a sorted copy, so the intensity list must be
				// non-empty and hold Doubles.
				double aMaxIntensity = ((Double)aTempList.get(aTempList.size()-1)).doubleValue();
				aTempList = null;
				// With itsRelIntensity 5 and a maximum of 2000 the threshold is 100, and only
				// peaks with intensity of at least 100 are kept, together with their m/z values
				// and, for type 6, their charges.
				double aThresholdIntensity = (itsRelIntensity / 100.0) * aMaxIntensity;
				List aNewMyZList  = new ArrayList();
				List aNewIntensityList = new ArrayList();
				List aNewAverageChargeList = new ArrayList();
				for(int j=0; j < aMyZList.size(); j++) {
					if(((Double)aIntensityList.get(j)).doubleValue() >= aThresholdIntensity){
						aNewMyZList.add((Double)aMyZList.get(j));
						aNewIntensityList.add((Double)aIntensityList.get(j));
						if(aMByZIntensityVctr.size() > 2 && theProfileType == 6 ){
							aNewAverageChargeList.add((Double)aAverageChargeList.get(j));
						}
					}
				}
				ProfileDetails aProfileDetails = new ProfileDetails();
				// For types other than 4 the name part is empty, so the stored name is just a
				// space and the file name in parentheses.
				aProfileDetails.setProfileName(aProfileName+ " ("+theSelFile+")");
				aProfileDetails.setMByZList(aNewMyZList);
				aProfileDetails.setIntensityList(aNewIntensityList);
				if(aMByZIntensityVctr.size() > 2 && theProfileType == 6) {
					aProfileDetails.setAvarageChargeList(aNewAverageChargeList);
				}
				Utility.writeProfileDetails(theGlycoPeptideProfileNo,theProfileType,aProfileDetails, 0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block whether or not writing succeeded.
		Utility.closeProfileDetailsStream();
	}
	
	/**
	 * Same as the array overload, but the ids come as a list of Integer.
	 */
	public FragmentInfoDetail [] getGalmetiaFragInfo(List theProfileGalmetiaIDList) throws Exception{
		FragmentInfoDetail [] aInfoArray = new FragmentInfoDetail[theProfileGalmetiaIDList.size()];
		for(int j=0; j  < theProfileGalmetiaIDList.size();j++){	
			int aProfileGalmetiaID = ((Integer)theProfileGalmetiaIDList.get(j)).intValue();
			FragmentInfoDetail aFragmentDetailInfoObj =  itsGalmetiaModule.getFragmentInfoDetailObj(aProfileGalmetiaID);
			aInfoArray[j] = filterLinearFragments(aFragmentDetailInfoObj);
		}
		return aInfoArray;
	}
	
	/**
	 * this method returns the string array of galmetia sequences for list of profile galmetia ids
	 * @param theProfileGalmetiaIDList
	 * @return array of galmetia sequences
	 */
	
	public String[] getGalmetiaSequences(List theProfileGalmetiaIDList) {
		// The result is aligned with the input ids, and an entry stays null when its id has no
		// row.
		String [] aGalmetiaSeqStr = new String[theProfileGalmetiaIDList.size()];
		Map aMap = new HashMap();
		for(int i=0; i < theProfileGalmetiaIDList.size(); i++) {
			String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO","GET_SELECTED_QRY");
			aMap.put("#SELECTEDROW#",""+((Integer)theProfileGalmetiaIDList.get(i)).intValue());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aResultSet != null) {
				try {
					if(aResultSet.next()) {
						aGalmetiaSeqStr[i] = aResultSet.getString("SEQUENCE");
					}
					aResultSet.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return aGalmetiaSeqStr;
	}
	
	/**
	 * The input must be an ArrayList of Integer. The result depends only on whether the count of
	 * ids that are neither 0 nor -1 and have fragment info equals the number of site positions:
	 * two sites with ids 5 and 0 give a count of 1, so the result is false.
	 */
	public boolean isFragmentResultExist(List theProfileGalmetiaIDList, int theProfilePepID) {
		ArrayList aProfileGalmetiaIDList = (ArrayList)theProfileGalmetiaIDList;
		boolean isFragmentResultExist = false;
		int aGSiteCount = 0;
		ArrayList aGSiteArrayList = new ArrayList();
		try {
			aGSiteArrayList  = (ArrayList)getGSiteList(theProfilePepID);
			Iterator iter = aProfileGalmetiaIDList.iterator();
			while(iter.hasNext()) {
				int aPGID = ((Integer)iter.next()).intValue();
				// Ids 0 and -1 are never counted, whatever fragment info exists.
				if(aPGID == 0 || aPGID == -1) {
					isFragmentResultExist = false;
				}else {
					if(itsGalmetiaModule.getFragmentInfoDetailObj(aPGID) != null) {
						aGSiteCount++;
					}else {
						isFragmentResultExist = false;
					}
				}
			}
			// The site list comes from getGSiteList for the same profile pep id.
			if(aGSiteCount == aGSiteArrayList.size()) {
				isFragmentResultExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isFragmentResultExist;
	}
	
	/**
	 * Collects distinct ids per site in site order; the same id can appear for several sites, and
	 * 0 values are kept, unlike getProfileGalmetiaIdList.
	 */
	public List getProfileGalmetiaIDListForKnwUnknwGalmetia(int theProfilePepID) {
		ArrayList aGSiteList = new ArrayList();
		ArrayList aProfileGalmetiaIDList = new ArrayList();
		String aGalmetiaIDQuery = "";
		Map aMap = new HashMap();
		ResultSet aResultSet = null;
		try {
			aGSiteList = (ArrayList)getGSiteList(theProfilePepID);
			if(aGSiteList.size() > 0) {
				for(int i=0; i < aGSiteList.size(); i++) {
					aGalmetiaIDQuery = PAppDataBase.getQueryManager().getQuery("GSITERESULTINFO", "GET_DISTINCT_PROFILE_GALMETIA_ID_QRY");
					aMap.clear();
					aMap.put("#PROFILE_PEP_ID#",""+theProfilePepID);
					aMap.put("#GSITEPOS#",""+aGSiteList.get(i));
					aGalmetiaIDQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaIDQuery, aMap);
					aResultSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaIDQuery);
					if(aResultSet != null) {
						while(aResultSet.next()) {
							// No positive-value filter is applied here, so unassigned sites
							// contribute their stored id as is.
							aProfileGalmetiaIDList.add(new Integer(aResultSet.getInt("PROFILE_GALMETIA_ID")));
						}
						aResultSet.close();
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileGalmetiaIDList;
	}
	
	/**
	 * Add profile details for glycopeptide editor, profile type is always 0
	 * @param theMbyZList
	 * @param theIntensityList
	 * @param theGlycoPeptideProfileNo
	 */
	
	public void addGlycoPeptideEditorProfile(List theMbyZList, List theIntensityList, int theGlycoPeptideProfileNo) {
		// Existing details for the profile are deleted first; with an empty m/z list nothing new
		// is written, so the profile ends up with no details.
		boolean aIsGlycoPeptideProfileExist = false;
		aIsGlycoPeptideProfileExist = isGlycoPeptideProfileDetailsExist(theGlycoPeptideProfileNo);
		if(aIsGlycoPeptideProfileExist){
			deleteFromProfileDetails(theGlycoPeptideProfileNo);
		}
		try {
			String aProfileDtlsQuery = PAppDataBase.getQueryManager().getQuery("PROFILEDETAILS", "ADD_PROPS_QRY");
			PreparedStatement aProfileDtlsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aProfileDtlsQuery);
			// The details are written through Utility.writeProfileDetails with profile type 0
			// between opening and closing the stream.
			Utility.openProfileDetailsStream("", 0);
			if(theMbyZList.size() > 0) {
				aProfileDtlsPStmt.setInt(1,theGlycoPeptideProfileNo);
				ProfileDetails aProfileDetails = new ProfileDetails();
				aProfileDetails.setMByZList(theMbyZList);
				aProfileDetails.setIntensityList(theIntensityList);
				aProfileDtlsPStmt.setObject(2,aProfileDetails);
				Utility.writeProfileDetails(theGlycoPeptideProfileNo,0 ,aProfileDetails, 0);
			}
			aProfileDtlsPStmt.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
	}
	/**
	 * This method returns the source and classification information for 
	 * given proteinID theProtenID
	 */
	
	public List getSrcClassificationDetails(String theProteinID) {
		// Reads from ProteinDataBase, not PAppDataBase, and returns either an empty list or
		// exactly [source, classification] from the first matching row.
		List aListOfSrcClassification = new ArrayList();
		String aQuery = PAppDataBase.getQueryManager().getQuery("PROTEININFO", "GET_SELECTED_SRC_CLASS_QRY");
		Map aMap = new HashMap();
		// The id is trimmed before substitution, so theProteinID must not be null.
		aMap.put("#PROTEIN_ID#", theProteinID.trim());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aResultSet = ProteinDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()) {
					aListOfSrcClassification.add(aResultSet.getString("O_SOURCE"));
					aListOfSrcClassification.add(aResultSet.getString("O_CLASSIFICATION"));
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aListOfSrcClassification;
	}
	/**
	 * This method add alternate peptide counts into database against glycopeptide search profile
	 * @param theProfileNo
	 * @param theCount
	 */
	
	public void addAltPeptideCount(int theProfileNo, int theCount, double thePrecusorIon, int theParentNodeNumber) {
		// Replaces any existing alternate-peptide record of the profile; a count of 0 or less only
		// deletes it.
		try {
			boolean isRecordExist = false;
			isRecordExist = isAltPeptideInfoExist(theProfileNo);
			if(isRecordExist) {
				deleteAltPeptideInfo(theProfileNo);
			}
			// The bind order is profile number, count, precursor ion and parent node number.
			if(theCount > 0) {
				String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "ADD_ALTCOUNT_QRY");
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theProfileNo);
				aPStmt.setInt(2, theCount);
				aPStmt.setDouble(3, thePrecusorIon);
				aPStmt.setInt(4, theParentNodeNumber);
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method returns alternate peptide count for the glycopeptide search profile id
	 * @param theProfileNo
	 * @return alternate peptide count
	 */
	
	public int getAltPeptideCount(int theProfileNo) {
		// Returns -1 when the profile has no alternate-peptide record, so callers can tell no
		// record apart from a stored count.
		String aAltCountQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_ALTCOUNT_QRY");
		int aAltCount  = -1;
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#", ""+theProfileNo);
		aAltCountQuery = PAppDataBase.getQueryManager().getQuery(aAltCountQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aAltCountQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()) {
					aAltCount = aResultSet.getInt("ALT_COUNT");
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aAltCount;
	}
	
	/**
	 * Stores the whole list object in the search-list column; getPeptideSearchListFromDataBase and
	 * getAlterNatePeptideDataByProfileNo read it back with a cast.
	 */
	public void addPeptideSearchListToDataBase(ArrayList theSelectedPeptideIDList, int theProfileNo) {
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "UPDATE_SEARCHLIST_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setObject(1, theSelectedPeptideIDList);
			aPStmt.setInt(2, theProfileNo);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the profile has no record; otherwise the stored object, cast to ArrayList.
	 */
	public ArrayList getPeptideSearchListFromDataBase(int theProfileNo) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO","SELECT_SEARCHLIST_QRY");
		ArrayList aList = null;
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#", ""+theProfileNo );
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()) {
					aList = (ArrayList)aResultSet.getObject("SEARCHLIST");
				}
				aResultSet.close();
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aList;
	}
	
	/**
	 * This method updates alternate peptide count for the glycopeptide search profile id
	 * @param theAltCount
	 * @param theProfileNo
	 */	
	
	public void updateAltCount(int theAltCount, int theProfileNo) {
		// The binds are the new count, then the profile number.
		try{
			String aUpdateQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "UPDATE_ALTCOUNT_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aUpdateQuery);
			aPStmt.setInt(1, theAltCount);
			aPStmt.setInt(2, theProfileNo);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the profile already has an alternate-peptide row; the add methods use it
	 * to delete before inserting.
	 */
	public boolean isAltPeptideInfoExist(int theProfileNo) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO","GET_SELECT_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#", ""+theProfileNo);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		boolean isExist= false;
		try{
			if(aResultSet != null && aResultSet.next()) {
				isExist = true;
			}
			aResultSet.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}
	
	/**
	 * Removes the profile's alternate-peptide record, including its count and search list.
	 */
	public void deleteAltPeptideInfo(int theProfileNo) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#", ""+theProfileNo);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	
	/**
	 * Returns the alternate protein IDs for given sequence and proteinID
	 * @param theSequence
	 * @param theProteinID
	 * @param theProfileNo
	 * @return alternate protein IDs, or theProteinID if there are none
	 */
	
	public String getAltProteinID(String theSequence, String theProteinID, int theProfileNo) {
		// Defaults to the given protein id when no alternate row exists or the query fails;
		// callers detect alternates by comparing the result with the protein id ignoring case.
		String aAltProteinIDQuery = PAppDataBase.getQueryManager().getQuery("ALTPROTEININFO", "GET_ALTPROTEIN_ID_QRY");
		Map aProteinMap = new HashMap();
		aProteinMap.put("#SEQUENCE#",(""+theSequence).replace("'", "''"));
		aProteinMap.put("#PROTEIN_ID#",(""+theProteinID).replace("'", "''"));
		aProteinMap.put("#PROFILENO#",""+theProfileNo);
		aAltProteinIDQuery = PAppDataBase.getQueryManager().getQuery(aAltProteinIDQuery,aProteinMap);
		ResultSet aRSet = null;
		// For example, with no stored alternates for protein P1 the method returns P1, and
		// getGlycoPeptideDetailsDataVector then shows the primary protein's own source and
		// classification.
		String aAltProteinID = theProteinID;
		try {
			aRSet = PAppDataBase.getDatabase().executeQuery(aAltProteinIDQuery);
			if(aRSet.next()) {
				aAltProteinID  = aRSet.getString("ALT_PROTEIN_ID");
			}
			aRSet.close();
		}catch (Exception theException){
			theException.printStackTrace();
		}
		return aAltProteinID;
	}
	
	/**
	 * Return the vector of galmetia records for given profile pep id
	 * @param theProFilePepID
	 * @return vector of galmetia rows
	 */
	
	public Vector getGalmetiaExportVector(int theProFilePepID) {
		// Builds one row per galmetia detail record across all distinct profile galmetia ids of
		// the profile pep id.
		Vector aDataVector = new Vector();
		List aProfileGalmetiaIdList = getProfileGalmetiaIdList(theProFilePepID);
		for(int aI =0; aI < aProfileGalmetiaIdList.size(); aI++) {
			String aProfileQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_GALMETIA_DETAIL_QRY");
			Map aRMap = new HashMap();
			aRMap.put("#PROFILE_GALMETIA_ID#",""+((Integer)aProfileGalmetiaIdList.get(aI)).intValue());
			aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery,aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
			try {
				if(aRSet != null) {
					while(aRSet.next()){
						Vector aRowVector = new Vector();
						// Each row holds column 1 as an Integer, columns 2 and 4 as text, then
						// columns 5, 6 and 3 rounded to whole numbers and stored as strings.
						aRowVector.add(new Integer(aRSet.getInt(1)));
						aRowVector.add(aRSet.getString(2));
						aRowVector.add(aRSet.getString(4));
						aRowVector.add(""+Math.round(aRSet.getFloat(5)));
						aRowVector.add(""+Math.round(aRSet.getFloat(6)));
						aRowVector.add(""+Math.round(aRSet.getFloat(3)));
						aDataVector.add(aRowVector);
					}
					aRSet.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aDataVector;
	}
	
	/**
	 * Returns the PI_MASS of the first row as a float, or 0.0f when none matches; the result set
	 * is closed in finally.
	 */
	public float getPrecursorIonByProfileNo(int theProfileNo) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_PIMASS_QRY");
		float aPIMass = 0.0f;
		Map aMap  = new HashMap();
		aMap.put("#PROFILENO#", ""+theProfileNo);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()){
					aPIMass = aResultSet.getFloat("PI_MASS");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				try {
					aResultSet.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return aPIMass;
	}
	
	/**
	 * Returns the given object as is, so both getGalmetiaFragInfo overloads hand back what
	 * GalmetiaModule produced.
	 */
	public FragmentInfoDetail filterLinearFragments(FragmentInfoDetail theFragmentInfoDetail) {
		return theFragmentInfoDetail;
	}

	
	/**
	 * Returns a flat list alternating protein id and sequence, one pair per matching row.
	 */
	public ArrayList getProteinIDSequenceList(int thePepID) {
		String aProteinID = null;
		String aSequence = null;
		ArrayList aProteinIDSeqList = new ArrayList();
		String aQuery = PAppDataBase.getQueryManager().getQuery("PEPTIDEINFO", "GET_PROTEINID_SEQ_QRY");
		Map aMap = new HashMap();
		aMap.put("#PEP_ID#",(new Integer(thePepID)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRS  = PAppDataBase.getDatabase().executeQuery(aQuery);
		try{
			if(aRS != null){
				while(aRS.next()){
					aProteinID = aRS.getString("PROTEIN_ID");
					aProteinIDSeqList.add(aProteinID);
					aSequence = aRS.getString("SEQUENCE");
					aProteinIDSeqList.add(aSequence);
				}
				aRS.close();
			}
		}catch(SQLException theException){
			theException.printStackTrace();
		}
		return aProteinIDSeqList;
	}

	/**
	 * Uses only the first pair of the list, so it needs at least two entries; single quotes are
	 * doubled because the values are substituted into SQL text, and nulls are passed as null.
	 */
	public void deleteFromAltProteinInfo(ArrayList theProteinIDSeqList) {
		String aProteinID = (String)theProteinIDSeqList.get(0);
		String aSequence = (String)theProteinIDSeqList.get(1);
		
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPROTEININFO", "DELETE_PROPS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROTEIN_ID#",aProteinID == null ? null : aProteinID.replace("'", "''"));
		aMap.put("#SEQUENCE#",aSequence == null ? null : aSequence.replace("'", "''"));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap); 
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	
	/**
	 * Removes one glycopeptide and whatever only it used: user modifications, site rows, the
	 * glycopeptide row, the peptide if no other row references it, and the galmetia results of its
	 * compositions.
	 */
	public void deletePeptide(int theProfilePepId) {
		try {
			deletePepUsermodInfo(theProfilePepId);
			// Compositions are read before the site rows are deleted, because they are the only
			// source of the profile galmetia ids cleared at the end.
			List aListOfCompositionData = getCompositionDataList(theProfilePepId);
			deleteFromGSiteResultInfo(theProfilePepId);

			// The peptide id is read before the GLYCOPEPTIDEINFO row that holds it is deleted.
			int aPepID = getPepId(theProfilePepId);
			deletePeptideFromGlycopeptides(theProfilePepId);
			// Unlike the profile-wide delete, alternate-protein rows are removed whenever the
			// peptide is no longer referenced and has a protein and sequence pair.
			ResultSet aRS = getPeptideSearchRS(aPepID);
			if(!aRS.next()) {
				ArrayList aProteinIDSeqList = getProteinIDSequenceList(aPepID);
				if(aProteinIDSeqList != null && aProteinIDSeqList.size() > 0) {
					deleteFromAltProteinInfo(aProteinIDSeqList);
				}
				deleteFromPeptideInfo(aPepID);
				deleteFromPepNaturalModInfo(aPepID);
			}
			aRS.close();
			
			// Only compositions with a non-blank name and a positive profile galmetia id have
			// their galmetia results deleted.
			for(int aI=0; aI < aListOfCompositionData.size(); aI++) {
				List aCompList = (List)aListOfCompositionData.get(aI);
				Iterator aIterator = aCompList.iterator();
				while(aIterator.hasNext()) {
					CompositionData aCompositionDataObject =  (CompositionData)aIterator.next();
					if(aCompositionDataObject.getCompositionName() != null && !"".equals(aCompositionDataObject.getCompositionName().trim())
							&& aCompositionDataObject.getProfileGalmetiaID() > 0) {
						itsGalmetiaModule.deleteGalmetiaResults(aCompositionDataObject.getProfileGalmetiaID());
					}
				}
			}
		}catch (SQLException theEx){
			theEx.printStackTrace();
		}
	}
	/*
	 * This method delete record from glycopeptideinfo table for given profile_pep_id
	 * */
	public void deletePeptideFromGlycopeptides(int theProfilePepId) {
		// Deletes the single GLYCOPEPTIDEINFO row of the profile pep id.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "DELETE_PEPTIDE_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#", ""+theProfilePepId);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	/*
	 * Return pep id corresponding to Profile Pep id, this time search table glycopeptideinfo
	 * */
	public int getPepId(int theProfilePepId) {
		// Returns 0 when no glycopeptide row has the profile pep id.
		int aProfilePepID = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "GET_PEP_ID_SELECTED_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#",""+theProfilePepId);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()) {
					aProfilePepID = aResultSet.getInt("PEP_ID");
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aProfilePepID;
	}
	
	/**
	 * Moves the alternate-peptide record from theProfileNo to theNewProfileNo; the new number is
	 * bound first.
	 */
	public void updateAlternateProfileNo(int theProfileNo, int theNewProfileNo) {
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "UPDATE_PROFILE_NO_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theNewProfileNo);
			aPStmt.setInt(2,theProfileNo);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		}catch (Exception theException) {
			theException.printStackTrace();
		}
	}
	
	/**
	 * This method saves the search list for the parent node of given profile.
	 * @param theSelectedPeptideIDList
	 * @param theProfileNo
	 */

	public void updatePeptideSearchListByParentNodeNo(List theSelectedPeptideIDList, int theProfileNo) {
		// Resolves the root profile first, so the list is stored on the root's record, or on
		// theProfileNo itself when it has none.
		PreparedStatement aPStmt = null;
		try {
			int aParentNodeNo = getParentNodeProfileNo(theProfileNo);
			
			String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "UPDATE_SEARCHLISTBYPARENTNODE_QRY");
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setObject(1, theSelectedPeptideIDList);
			aPStmt.setInt(2, aParentNodeNo);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(aPStmt != null) {
				try {
					aPStmt.close();
				}catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns parent Node No
	 * @param theProfileNo
	 * @return root profile number, or theProfileNo if there is none
	 */
	
	public int getParentNodeProfileNo(int theProfileNo) {
		// Falls back to the given number when no ROOT_PROFILE_NO row exists.
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_ROOTPROFILENO_QRY");
		int aParentNodeProfileNo = theProfileNo;
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#", ""+theProfileNo);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()){
					aParentNodeProfileNo = aResultSet.getInt("ROOT_PROFILE_NO");
				}
			}catch (Exception theException) {
				theException.printStackTrace();
			}finally {
				try {
					aResultSet.close();
				}catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return aParentNodeProfileNo;
	}
	
	/**
	 * Returns null when the profile has no record; the returned object carries count, search list,
	 * precursor mass and root number, but its profile number is not set here.
	 */
	public AlternatePeptideData getAlterNatePeptideDataByProfileNo(int theProfileNo) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_SELECTED_QRY");
		AlternatePeptideData alternatePeptideData = null;
		Map aMap = new HashMap();
		aMap.put("#PROFILENO#", ""+theProfileNo);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aResultSet  = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()){
					alternatePeptideData = new AlternatePeptideData();
					alternatePeptideData.setAltCount(aResultSet.getInt("ALT_COUNT"));
					alternatePeptideData.setSearchList((List)aResultSet.getObject("SEARCHLIST"));
					alternatePeptideData.setPIMass(aResultSet.getDouble("PI_MASS"));
					alternatePeptideData.setRootProfileNo(aResultSet.getInt("ROOT_PROFILE_NO"));
				}
			}catch (Exception theException) {
				theException.printStackTrace();
			}finally {
				try {
					aResultSet.close();
				}catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return alternatePeptideData;
	}
	
	/**
	 * Replaces any existing record for the object's profile number; the bind order is profile,
	 * count, search list, precursor mass and root number.
	 */
	public void addAltPeptideInfo(AlternatePeptideData theAlternatePeptideData) {
		PreparedStatement aPStmt = null;
		try {
			boolean isRecordExist = false;
			isRecordExist = isAltPeptideInfoExist(theAlternatePeptideData.getProfileNo());
			if(isRecordExist) {
				deleteAltPeptideInfo(theAlternatePeptideData.getProfileNo());
			}
			String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "ADD_ALTPEPTIDEINFO_QRY");
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theAlternatePeptideData.getProfileNo());
			aPStmt.setInt(2, theAlternatePeptideData.getAltCount());
			aPStmt.setObject(3, theAlternatePeptideData.getSearchList());
			aPStmt.setDouble(4, theAlternatePeptideData.getPIMass());
			aPStmt.setInt(5, theAlternatePeptideData.getRootProfileNo());
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
		}catch (Exception theException) {
			theException.printStackTrace();
		}finally {
			try {
				if(aPStmt != null) {
					aPStmt.close();
				}
			}catch (Exception theException) {
				theException.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Returns true when at least one record names the given number as its root profile.
	 */
	public boolean isParentProfileNoExist(int theParentProfileNo) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_CHILD_PROFILE_NO_QRY");
		boolean isParentExist = false;
		Map aMap = new HashMap();
		aMap.put("#ROOT_PROFILE_NO#",""+theParentProfileNo);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aResultSet  = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aResultSet != null) {
			try {
				if(aResultSet.next()){
					isParentExist = true;
				}
			}catch (Exception theException) {
				theException.printStackTrace();
			}finally {
				try {
					aResultSet.close();
				}catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return isParentExist;
	}
	
	/**
	 * Reverses the stored glycopeptide mass: subtracts each distinct profile galmetia id's
	 * composition mass and adds one water mass per id, then rounds to 4 decimals.
	 */
	public double getPeptideMass(int theProfilePeptideID) throws SQLException {
		double aPepModMass = getGlycoPeptideMass(theProfilePeptideID);					//stored glycopeptide mass
		List aListOfProfileGalmetiaID = getProfileGalmetiaIdList(theProfilePeptideID);				//get all galmetia ids from gsiteresultinfo table associated with current profiles pep id
		double aMassOfGlycans = 0.0;
		Iterator aIterator = aListOfProfileGalmetiaID.iterator();
		while(aIterator.hasNext()) {
			Integer aProfileGalmetiaId = (Integer)aIterator.next();
			aMassOfGlycans += getGalmetiaCompositionMass(aProfileGalmetiaId.intValue());
		}
		// For example, a stored 4100.0 with composition masses 892.3 and 1000.0 gives 4100.0 minus
		// 1892.3 plus 36.0212, which is 2243.7212.
		aPepModMass = aPepModMass - aMassOfGlycans + (MASS_WATER*aListOfProfileGalmetiaID.size());
		DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
		aPepModMass = Double.parseDouble(aDecimalFormat.format(aPepModMass));
		return aPepModMass;
	}
	
	/**
	 * Reads the stored modified mass directly; returns 0.0 when no row matches, and SQLException
	 * goes to the caller.
	 */
	public double getPeptideModifiedMass(int theProfilePeptideID) throws SQLException{
		double aPepModMass = 0.0;

		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCOPEPTIDEINFO", "GET_PEP_MOD_MASS_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_PEP_ID#",""+theProfilePeptideID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		while(aRSet.next()){
			aPepModMass = aRSet.getDouble("PEP_MOD_MASS");
		}
		aRSet.close();
		return aPepModMass;
	
	}
	
	/**
	 * Takes a percent value and affects only later calls to addGlycoPeptideProfileDetails.
	 */
	public void setRelIntensity(double theRelIntensity) {
		itsRelIntensity = theRelIntensity;
	}
	
	/**
	 * Returns -1 when no row matches or on error; with several rows the last value read wins.
	 */
	public int getIncludeDerivative(int theSearchResultItemID) {
		int aIncludeDerivative = -1;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_INCLUDE_DERI_QRY");
		Map aMap = new HashMap();
		aMap.put("#SELECTEDROW#",Integer.toString(theSearchResultItemID));
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aRSet.next()){
				aIncludeDerivative = aRSet.getInt("INCLUDE_DERIVATIVE");	
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aIncludeDerivative;
	}
	
	/**
	 * Returns true only when every protein was processed; on an exception the rows written so far
	 * remain and the method returns false.
	 */
	public boolean insertUpdateProtein(List theProteinList) {
		boolean aStatus = false;
		PreparedStatement aPStmt = null;
		PreparedStatement aInsertPStmt = null;
		try {
			Set aProteinIdSet = new HashSet();
			String aUpdateQuery = PAppDataBase.getQueryManager().getQuery("PROTEININFO", "UPDATE_PROPS_QRY");
			Database aDatabase = ProteinDataBase.getDatabase();
			aPStmt = aDatabase.getPreparedStatement(aUpdateQuery);
			String aInsertQuery = PAppDataBase.getQueryManager().getQuery("PROTEININFO","ADD_PROPS_QRY");
			aInsertPStmt = aDatabase.getPreparedStatement(aInsertQuery);
			Iterator aIterator = theProteinList.iterator();
			while(aIterator.hasNext()) {
				ProteinInfo aProteinInfo = (ProteinInfo)aIterator.next();
				// update first; insert only when no row was updated. Each protein ID is handled once.
				String aProteinIds = aProteinInfo.getProteinId();
				String aSource = aProteinInfo.getSource();
				String aClassification = aProteinInfo.getClassification();
				// A protein entry may hold several comma-separated ids, each trimmed and written
				// with the same source and classification.
				StringTokenizer aTokenizer = new StringTokenizer(aProteinIds,",");
				while(aTokenizer.hasMoreTokens()) {
					String aProtienId = aTokenizer.nextToken().trim();
					// Within one call only the first occurrence of an id is written, so later
					// entries with the same id do not overwrite it.
					if(!aProteinIdSet.contains(aProtienId)) {
						aPStmt.setString(3, aProtienId);
						aPStmt.setString(1, aSource);
						aPStmt.setString(2, aClassification);
						int aRow = aDatabase.executeUpdate(aPStmt);
						if(aRow < 1) {
							//record does not exist, insert it
							aInsertPStmt.setString(1, aProtienId);
							aInsertPStmt.setString(2, aSource);
							aInsertPStmt.setString(3,aClassification);
							aRow = aDatabase.executeUpdate(aInsertPStmt);
						}
						aProteinIdSet.add(aProtienId);
					}
				}
			}
			// Both statements are closed in finally whether or not the loop finished.
			aStatus = true;
		}catch(Exception theEx) {
			theEx.printStackTrace();
		}finally {
			try {
				if(aPStmt != null) {
					aPStmt.close();
				}
				if(aInsertPStmt != null) {
					aInsertPStmt.close();
				}
			}catch (Exception theException) {
				theException.printStackTrace();
			}
		}
		return aStatus;
	}
	
	/**
	 * Reads every O_CLASSIFICATION value from ProteinDataBase in query order; errors leave the
	 * list as filled so far.
	 */
	public List getClassificationList() {
		List aList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("PROTEININFO", "GET_CLASSIFICATION_QRY");
			ResultSet aResultSet = ProteinDataBase.getDatabase().executeQuery(aQuery);
			while(aResultSet.next()) {
				aList.add(aResultSet.getString("O_CLASSIFICATION"));
			}
			aResultSet.close();
		}catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aList;
	}
	
	/**
	 * Same pattern as getClassificationList, applied to O_SOURCE.
	 */
	public List getSourceList() {
		List aList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("PROTEININFO", "GET_SOURCE_QRY");
			ResultSet aResultSet = ProteinDataBase.getDatabase().executeQuery(aQuery);
			while(aResultSet.next()) {
				aList.add(aResultSet.getString("O_SOURCE"));
			}
			aResultSet.close();
		}catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aList;
	}
	
	/**
	 * Each classification maps to a one-element list whose single entry is the list of its
	 * sources, for example C maps to [[s1, s2]].
	 */
	public Map getSourceClassificationMap() {
		Map aClassificationSrcMap = new HashMap();
		List aListOfClassifications = getClassificationList();
		try {
			Iterator aIterator = aListOfClassifications.iterator();
			while(aIterator.hasNext()) {
				String aClassification = (String)aIterator.next();
				List aList = new ArrayList();
				// The source list is added as one element rather than merged, which gives the
				// nested shape.
				aList.add(getSourceList(aClassification));
				aClassificationSrcMap.put(aClassification,aList);
			}
		}catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aClassificationSrcMap;
	}

	/**
	 * Returns the sources for one classification, substituted as the #CLASSIFICATION# token.
	 */
	public List getSourceList(String theClassification) {
		List aList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("PROTEININFO", "GET_SOURCE_BY_CLASSIFICATION_QRY");
			Map aMap  = new HashMap();
			aMap.put("#CLASSIFICATION#", theClassification);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aResultSet = ProteinDataBase.getDatabase().executeQuery(aQuery);
			while(aResultSet.next()) {
				aList.add(aResultSet.getString("O_SOURCE"));
			}
			aResultSet.close();
		}catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aList;
	}

	/**
	 * Returns the A_GLYCA value of the last row read, or the empty string when no row matches.
	 */
	public String getGalmetia_OtherInfo(int theProfileGalmetiaID) {
		String aGalmetiaOtherInfo= "";
		String aPathwayInfoQuery = PAppDataBase.getQueryManager().getQuery("GALMETIA_OTHERINFO", "GET_SELECTED_QRY");
		Map aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", Integer.toString(theProfileGalmetiaID));
		aPathwayInfoQuery = PAppDataBase.getQueryManager().getQuery(aPathwayInfoQuery, aMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aPathwayInfoQuery);
		if(aResultSet != null) {
		
			try {
				while(aResultSet.next()) {
					aGalmetiaOtherInfo = aResultSet.getString("A_GLYCA");
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aGalmetiaOtherInfo;
	}
	
}
