package com.braderen.product.database;
import com.braderen.glycomics.data.GalmetiaInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GalmetiaModule extends AbstractDataModule{

	/**
	 * Method to add GalmetiaInfo ForKnownGPep
	 * 
	 * @param theProfileNo
	 * @param theGalmetiaInfoList
	 */
	public Map addGalmetiaInfo_ForKnownG_Pep(int theProfileNo, List theGalmetiaInfoList) {
		Map aProfileGlyID = new HashMap();
		if (null == theGalmetiaInfoList || theGalmetiaInfoList.isEmpty()) {
			return aProfileGlyID;
		}
		int aSearchResultItemID = 0;
		PreparedStatement aPStmt = null;
		ResultSet aGalmetiaNoRSet = null;
		ResultSet aUserGlyIDRSet = null;
		ResultSet aRSet = null;
		PreparedStatement aSrchResultsPStmt = null;
		PreparedStatement aSrchProfilePStmt=null;
		try {
			// Any results already stored for this profile are deleted before the new ones are
			// inserted, so calling this again for the same profile replaces its results instead of
			// adding to them. The search parameters are kept because false is passed.
			deleteSrchResults(theProfileNo, false);
			// New result item IDs continue from the current maximum and grow by one per galmetia.
			// For example, with a maximum of 40 and three glycans, the glycans get IDs 41, 42 and
			// 43.
			aSearchResultItemID = getMaxProfileGalmetiaID();
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
			aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchResultsQuery);
			
			String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchProfileQuery);
			GalmetiaInfo aGalmetiaInfo = null;
			int aGalmetiaNo;
			for (int i = 0; i < theGalmetiaInfoList.size(); i++) {
				aGalmetiaInfo = (GalmetiaInfo) theGalmetiaInfoList.get(i);

				/*
				 * Search Result Fields
				 */
				aSrchResultsPStmt.setInt(1, theProfileNo);
				aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
				aSrchResultsPStmt.setInt(2, aGalmetiaNo);
				aSearchResultItemID++;
				// The returned map goes from each galmetia's GalmetiaID string to its new result item
				// ID as a String. If two glycans share a GalmetiaID, the later one overwrites the
				// earlier entry, but both rows are still inserted.
				aProfileGlyID.put(aGalmetiaInfo.getGalmetiaID(), String.valueOf(aSearchResultItemID));
				aSrchResultsPStmt.setInt(3, aSearchResultItemID);

				String aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#GALMETIA_NO#", String.valueOf(aGalmetiaNo));
				aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaNoQuery, aMap);
				aGalmetiaNoRSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaNoQuery);
				int aUserProfileGlyID = 0;
				// Parameter 4 starts at 0 and only becomes 2 when the lookup row has scope 2. In
				// every other case it stays 0.
				aSrchResultsPStmt.setInt(4, 0);
				if (aGalmetiaNoRSet.next()) {
					int aRenameGlyIDScope = aGalmetiaNoRSet.getInt(2);
					// Only scope 2 carries a user profile galmetia ID forward. That ID is used
					// further down to copy the user-assigned galmetia ID into parameter 21.
					if (aRenameGlyIDScope == 2) {
						aUserProfileGlyID = aGalmetiaNoRSet.getInt(1);
						aSrchResultsPStmt.setInt(4, aRenameGlyIDScope);
					} else {
						aSrchResultsPStmt.setInt(4, 0);
					}
				}
				aSrchResultsPStmt.setInt(5, 0);
				aSrchResultsPStmt.setDouble(6, 0);
				// Parameters 7 to 11 are filled with -1 for every new result row.
				aSrchResultsPStmt.setDouble(7, -1);
				aSrchResultsPStmt.setDouble(8, -1);
				aSrchResultsPStmt.setDouble(9, -1);
				aSrchResultsPStmt.setDouble(10, -1);
				aSrchResultsPStmt.setDouble(11, -1);
				PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);

				/*
				 * Search Profile Fields - r_Condition_No
				 */
				aSrchProfilePStmt.setInt(1,aGalmetiaInfo.getR_Condition_No());
				aSrchProfilePStmt.setInt(2,theProfileNo);
				PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);

				/*
				 * GalmetiaInfo Fields
				 */
				aPStmt.setInt(1, aSearchResultItemID);
				aPStmt.setInt(2,aGalmetiaInfo.getScore());
				aPStmt.setDouble(3,aGalmetiaInfo.getMass());
				aPStmt.setString(4,aGalmetiaInfo.getComposition());
				aPStmt.setString(5,aGalmetiaInfo.getMSComposition());
				aPStmt.setString(6,aGalmetiaInfo.getGalmetiaClass());
				aPStmt.setString(7,aGalmetiaInfo.getGalmetiaSeq());
				aPStmt.setDouble(8,aGalmetiaInfo.getParentIonMbyZ());
				aPStmt.setDouble(9,aGalmetiaInfo.getParentIonMass());
				aPStmt.setInt(10,aGalmetiaInfo.getXScore());
				aPStmt.setInt(11,aGalmetiaInfo.getYScore());
				aPStmt.setString(12,aGalmetiaInfo.getGalmetiaID());
				aPStmt.setString(13,aGalmetiaInfo.getName());
				aPStmt.setInt(14,aGalmetiaInfo.getSG_Count());
				aPStmt.setInt(15,aGalmetiaInfo.getSC_Count());
				aPStmt.setInt(16,aGalmetiaInfo.getGG_Count());
				aPStmt.setInt(17,aGalmetiaInfo.getCG_Count());
				aPStmt.setInt(18,aGalmetiaInfo.getLinear_Count());
				aPStmt.setInt(19,-1);
				aPStmt.setString(20,"");
				// A user profile galmetia ID of 0 means no scope 2 lookup row was found, and an
				// empty string is stored. If the user ID query returns no row, parameter 21 is not
				// set in this pass.
				if(aUserProfileGlyID==0){
					aPStmt.setString(21,"");
				}
				else{
					String aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_USER_GLY_ID_QRY");
					HashMap aProfileGlyIDMap = new HashMap();
					aProfileGlyIDMap.put("#SELECTEDROW#", String.valueOf(aUserProfileGlyID));
					aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery(aUserGlyIDQuery, aProfileGlyIDMap);
					aUserGlyIDRSet = PAppDataBase.getDatabase().executeQuery(aUserGlyIDQuery);
					if(aUserGlyIDRSet.next()){
						aPStmt.setString(21,aUserGlyIDRSet.getString(1));
					}
				}
				aPStmt.setDouble(22,aGalmetiaInfo.getSGMatch());
				aPStmt.setDouble(23,aGalmetiaInfo.getSCMatch());
				aPStmt.setDouble(24,aGalmetiaInfo.getGGMatch());
				aPStmt.setDouble(25,aGalmetiaInfo.getCGMatch());
				aPStmt.setDouble(26,aGalmetiaInfo.getGPM());
				aPStmt.setDouble(27,aGalmetiaInfo.getAGI());
				aPStmt.setDouble(28,aGalmetiaInfo.getCPM());
				aPStmt.setDouble(29,aGalmetiaInfo.getACI());
				aPStmt.setInt(30,aGalmetiaInfo.getCGLinear_Count());
				aPStmt.setDouble(31,aGalmetiaInfo.getCompMass());
				aPStmt.setDouble(32,0.0);
				aPStmt.setInt(33,aGalmetiaInfo.getIncludeDerivativeValue());
				aPStmt.setString(34,aGalmetiaInfo.getNGOC_Composition());
				aPStmt.setString(35,aGalmetiaInfo.getGalmetiaID_New());

				PAppDataBase.getDatabase().executeUpdate(aPStmt);

				/*
				 * Add all sub properties
				 */
				// 1. ReactionInfo
				addReactionInfo(aGalmetiaInfo.getReactionInfo(), aSearchResultItemID);
				
				// 2. PathwayInfo
				addPathwayInfo(aGalmetiaInfo.getPathwayInfo(), aSearchResultItemID);
				
				// 3. EnzymeInfo
				addEnzymeInfo(aGalmetiaInfo.getEnzymeInfo(), aSearchResultItemID);
				
				// 4. OtherDBInfo
				addOtherDBInfo(aGalmetiaInfo.getOtherDBInfo(), aSearchResultItemID);
				
				// 5. StructureInfo
				addStructureInfo(aGalmetiaInfo.getStructureInfo(), aSearchResultItemID);
				
				// 6. Galmetia_OtherInfo
				addGalmetia_OtherInfo(aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);
			}
			// The statements are closed only on the success path. If an SQLException is thrown,
			// these closes are skipped.
			if (aPStmt != null) {
				aPStmt.close();
			}
			if (aSrchProfilePStmt != null) {
				aSrchProfilePStmt.close();
			}
			if (aSrchResultsPStmt != null) {
				aSrchResultsPStmt.close();
			}
		} catch (SQLException theSQLException) {
			// The SQLException is printed and not rethrown, so the caller still gets the map as it
			// was when the failure happened. That map can hold IDs for glycans whose rows were
			// only partly written.
			theSQLException.printStackTrace();
		} finally {
			try {
				// Only the most recently assigned result sets are closed here. The variables are
				// reassigned on each loop pass.
				if (aGalmetiaNoRSet != null) {
					aGalmetiaNoRSet.close();
				}
				if (aUserGlyIDRSet != null) {
					aUserGlyIDRSet.close();
				}
				if (aRSet != null) {
					aRSet.close();
				}
			} catch (SQLException theSQLException) {
				theSQLException.printStackTrace();
			}
		}
		// The map is empty when the list is null or empty. In that case the existing results for
		// the profile are not deleted.
		return aProfileGlyID;
	}

	/**
	 * Method to delete from the Edge Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromEdgeInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		// The placeholder in the stored query text is replaced by the ID string before the query
		// runs. The delete methods below all build their query the same way.
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	
	/**
	 * Method to delete from the Edge Info
	 * @param theProfileGalmetiaID
	 * @param theFrag_ID
	 */
	public void deleteFromEdgeInfo(int theProfileGalmetiaID, int theFrag_ID) {
		// This removes only the edge rows for one fragment of the galmetia, not every edge row for
		// that galmetia.
		String aQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "DELETE_FRAG_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Enzyme Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromEnzymeInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Galmetia Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromGalmetiaInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Node Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromNodeInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Node Info
	 * @param theProfileGalmetiaID
	 * @param theFrag_ID
	 */
	public void deleteFromNodeInfo(int theProfileGalmetiaID, int theFrag_ID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "DELETE_FRAG_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the OtherDB Info 
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromOtherDBInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Pathway Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromPathwayInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Reaction Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromReactionInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("REACTIONINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Search Parameters
	 * @param theProfileNo
	 */
	public void deleteFromSearchParameters(int theProfileNo) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	
	/**
	 * Method to delete the Galmetia Results
	 * @param theProfileNo
	 */
	public void deleteGalmetia(int theProfileNo) {
		try{
			//To fetch Sel_Search List
			String aProfileNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
			aProfileNoQuery = PAppDataBase.getQueryManager().getQuery(aProfileNoQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileNoQuery);
			List aSearchResultItemID = new ArrayList();
			// A null result set is treated as the profile having no results.
			if (aRSet != null) {
				while (aRSet.next()) {
					aSearchResultItemID.add(new Integer(aRSet.getInt(1)));
				}
				aRSet.close();
			}
			if (aSearchResultItemID.size() > 0) {
				for(int j=0;j<aSearchResultItemID.size();j++){
					// Each ID is unboxed to call deleteGalmetiaResults(int). The search result rows
					// of the profile are removed one by one inside that method.
					deleteGalmetiaResults((Integer) aSearchResultItemID.get(j));
				}
			}
		}
		catch (SQLException theEx) {
			theEx.printStackTrace();
		}
	}
	
	/**
	 * Method to delete the Galmetia Results
	 * @param theProfileGalmetiaID
	 */
	public void deleteGalmetiaResults(int theProfileGalmetiaID){
		try{	
			//Delete All the Details Based on Profile GalmeTia ID
			deleteFromEdgeInfo(theProfileGalmetiaID);
			deleteFromEnzymeInfo(theProfileGalmetiaID);
			deleteFromGalmetiaInfo(theProfileGalmetiaID);
			deleteFromNodeInfo(theProfileGalmetiaID);
			deleteFromOtherDBInfo(theProfileGalmetiaID);
			deleteFromPathwayInfo(theProfileGalmetiaID);
			deleteFromReactionInfo(theProfileGalmetiaID);
			deleteFromFragInfo(theProfileGalmetiaID);
			deleteFromPepFragInfo(theProfileGalmetiaID);
			deleteFromGalmetia_OtherInfo(theProfileGalmetiaID);
			
			//Delete from Search Results 
			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_GALMETIA_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
			aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery(aSrchResultsQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aSrchResultsQuery);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}
	
	/**
	 * Method to delete the Search Results
	 * @param theProfileNo
	 * @param theDeleteFromSearchParam
	 */
	public void deleteSrchResults(int theProfileNo,boolean theDeleteFromSearchParam) {
		ResultSet aRSet = null;
		try {
			//To fetch Search List
			String aProfileNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
			aProfileNoQuery = PAppDataBase.getQueryManager().getQuery(aProfileNoQuery, aMap);
			aRSet = PAppDataBase.getDatabase().executeQuery(aProfileNoQuery);
			ArrayList aSearchResultItemID = new ArrayList();
			while (aRSet.next()) {
				aSearchResultItemID.add(new Integer(aRSet.getInt(1)));
			}
			// If the profile has results, every detail table is cleared for each of its IDs.
			if(!aSearchResultItemID.isEmpty()){
				for(Iterator aIterator=aSearchResultItemID.iterator();aIterator.hasNext();)
				{
					Integer aId=(Integer)aIterator.next();
					int aIdVal=aId.intValue();
					//Delete All the Details Based on Search Result ID
					deleteFromEdgeInfo(aIdVal);
					deleteFromEnzymeInfo(aIdVal);
					deleteFromGalmetiaInfo(aIdVal);
					deleteFromNodeInfo(aIdVal);
					deleteFromOtherDBInfo(aIdVal);
					deleteFromPathwayInfo(aIdVal);
					deleteFromReactionInfo(aIdVal);
					deleteFromFragInfo(aIdVal);
					deleteFromPepFragInfo(aIdVal);
					deleteFromGalmetia_OtherInfo(aIdVal);
				}
			}
			else{
				// If the profile has no results, the detail deletes run with ID 0. Frag and
				// PepFrag info are not part of this branch.
				deleteFromEdgeInfo(0);
				deleteFromEnzymeInfo(0);
				deleteFromGalmetiaInfo(0);
				deleteFromNodeInfo(0);
				deleteFromOtherDBInfo(0);
				deleteFromPathwayInfo(0);
				deleteFromReactionInfo(0);
				deleteFromGalmetia_OtherInfo(0);
			}
			// The search parameters are removed only when the caller asks for it.
			// addGalmetiaInfo_ForKnownG_Pep passes false so that they are kept.
			if(theDeleteFromSearchParam){
				deleteFromSearchParameters(theProfileNo);
			}
			//Delete from Search Results 
			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_PROPS_QRY");
			aMap = new HashMap();
			aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
			aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery(aSrchResultsQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aSrchResultsQuery);
		}
		catch (SQLException theException) {
			theException.printStackTrace();
		}
		finally {
			if (aRSet != null) {
				try {
					aRSet.close();
				} catch (SQLException theException) {
					theException.printStackTrace();
				}
			}
		}
	}

}
