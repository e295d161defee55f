package com.braderen.product.database;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ReactionInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalmetiaModule extends AbstractDataModule 
{
	
	/**
	 * This is static, so it is shared by every instance. When true it makes the next
	 * deleteSrchResults keep the search parameters, and it is then reset to false, so it acts for
	 * one call only.
	 */
	private static boolean isDeleteSearchParam=false;
	
	/**
	 * Saves each galmetia of the list as a new search result item for the profile, with its
	 * reaction, pathway, enzyme, other-database and structure details. IDs run consecutively from
	 * the reused or maximum ID. theParamType 0 selects base entries, and 1 selects those of the
	 * similar-structure node.
	 */
	public int addStructDetails(int theProfileNo, List theGalmetiaInfoList, int theParamType, boolean isImageEdited) {
		int aSearchResultItemID = 0;
		String aGlyName = "";
		double aSGMatch = 0, aSCMatch = 0, aGGMatch = 0, aCGMatch = 0, aPepMatch = 0;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
			if(theParamType == 0)
				aQuery = aQuery + " AND BASE_SIMILAR = 0";
			else//to get the baseGalmetia of the similar Structure Node
				aQuery = aQuery + " AND BASE_SIMILAR = 1";
				
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", ""+theProfileNo);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			
			if (aSimRS.next()) 
				aSearchResultItemID = aSimRS.getInt(1);
			
			int aTempProfileGlyID = 0;
			
			//get base Galmetia
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_BASE_GALMETIA");
			aMap = new HashMap();
			aMap.put("#PROFILENO#", ""+theProfileNo);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			
			if (aSimRS.next())
				aTempProfileGlyID = aSimRS.getInt(1);
			
			if (aTempProfileGlyID != 0) 
			{
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GLY_NAME_QRY");
				aMap = new HashMap();
				aMap.put("#SELECTEDROW#", "" + aTempProfileGlyID);
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
				if (aSimRS.next()) 
				{
					aGlyName = aSimRS.getString(1);
					// When the image was edited, the percentage matches stay at 0 instead of
					// copying the base galmetia's values.
					if(!isImageEdited)
					{
						aSGMatch = aSimRS.getDouble(2); aSCMatch = aSimRS.getDouble(3);
						aGGMatch = aSimRS.getDouble(4); aCGMatch = aSimRS.getDouble(5);
						aPepMatch = aSimRS.getDouble(6);
					}
				}
			}
			aSimRS.close();
			
			if (aSearchResultItemID != 0) 
			{
				deleteTempResults(theProfileNo, theParamType); //reuse the existing search result item ids
				// The found ID is stepped back by one because the loop increments before each
				// insert, so the first galmetia reuses it exactly. For example, a found ID of 40
				// becomes 39, and the glycans then get 40, 41, 42 and so on.
				aSearchResultItemID--;
			} 
			else 
				aSearchResultItemID = getMaxProfileGalmetiaID();
			
			aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			//following statement saves galmetia information in the search results
			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
			PreparedStatement aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchResultsQuery);
			
			String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			PreparedStatement aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchProfileQuery);
			
			boolean isGalmetiaExist=false;
			// The three prepared statements are rebound and reused for every galmetia, so every
			// parameter index must be set on each pass.
			for (int i = 0; i < theGalmetiaInfoList.size(); i++) 
			{
				isGalmetiaExist=false;
				GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo) theGalmetiaInfoList.get(i);
				aSrchResultsPStmt.setInt(1, theProfileNo);
				int aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
				aSrchResultsPStmt.setInt(2, aGalmetiaNo);
				aSearchResultItemID++;
				aSrchResultsPStmt.setInt(3, aSearchResultItemID);
				
				//get profileGalmetiaID from galmetia no if exists
				String aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				aMap = new HashMap();
				aMap.put("#GALMETIA_NO#", ""+aGalmetiaNo);
				aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaNoQuery, aMap);
				ResultSet aGalmetiaNoRSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaNoQuery);
				
				int aUserProfileGlyID=0;
				aSrchResultsPStmt.setInt(4, 0);
				if(aGalmetiaNoRSet.next())
				{
					int aRenameGlyIDScope = aGalmetiaNoRSet.getInt(2);
					// A user galmetia ID is looked up later only when the rename scope is 2; any
					// other scope stores 0 and leaves column 21 empty.
					if(aRenameGlyIDScope == 2)
					{
						aUserProfileGlyID = aGalmetiaNoRSet.getInt(1);
						aSrchResultsPStmt.setInt(4, aRenameGlyIDScope);
					}
					else
						aSrchResultsPStmt.setInt(4, 0);
				}
				
				aSrchResultsPStmt.setInt(5, theParamType);
				aSrchResultsPStmt.setDouble(6, aGalmetiaInfo.getP_Score());
				// The five score columns after the P score are always written as -1 here.
				aSrchResultsPStmt.setDouble(7, -1);
				aSrchResultsPStmt.setDouble(8, -1);
				aSrchResultsPStmt.setDouble(9, -1);
				aSrchResultsPStmt.setDouble(10, -1);
				aSrchResultsPStmt.setDouble(11, -1);
				aGalmetiaNoRSet.close();
				
				PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);
				// The profile's reaction condition is rewritten for every galmetia, so the last
				// galmetia in the list sets the final value.
				aSrchProfilePStmt.setInt(1, aGalmetiaInfo.getR_Condition_No());
				aSrchProfilePStmt.setInt(2, theProfileNo);
				PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);
				
				aPStmt.setInt(1, aSearchResultItemID);
				aPStmt.setInt(2, aGalmetiaInfo.getScore());
				aPStmt.setDouble(3, aGalmetiaInfo.getMass());
				aPStmt.setString(4, aGalmetiaInfo.getComposition());
				aPStmt.setString(5, aGalmetiaInfo.getMSComposition());
				aPStmt.setString(6, aGalmetiaInfo.getGalmetiaClass());
				aPStmt.setString(7, aGalmetiaInfo.getGalmetiaSeq());
				aPStmt.setDouble(8, aGalmetiaInfo.getParentIonMbyZ());
				aPStmt.setDouble(9, aGalmetiaInfo.getParentIonMass());
				aPStmt.setInt(10, aGalmetiaInfo.getXScore());
				aPStmt.setInt(11, aGalmetiaInfo.getYScore());
				
				aPStmt.setString(12, aGalmetiaInfo.getGalmetiaID());
				
				// Type 1 rows store each galmetia's own name. Other types give every row the base
				// galmetia's name, which stays empty when no base galmetia was found.
				if(theParamType == 1 )
				{
					//use the galmetia's own name
					aPStmt.setString(13, aGalmetiaInfo.getName()); 
				}
				else
				{
					//use the base galmetia's name
					aPStmt.setString(13, aGlyName);
				}
					
				aPStmt.setInt(14, aGalmetiaInfo.getSG_Count());
				aPStmt.setInt(15, aGalmetiaInfo.getSC_Count());
				aPStmt.setInt(16, aGalmetiaInfo.getGG_Count());
				aPStmt.setInt(17, aGalmetiaInfo.getCG_Count());
				aPStmt.setInt(18, aGalmetiaInfo.getLinear_Count());
				aPStmt.setInt(19, -1);
				aPStmt.setString(20, "");
				
				if(aUserProfileGlyID == 0)
					aPStmt.setString(21, ""); 
				else
				{
					String aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_USER_GLY_ID_QRY");
					HashMap aProfileGlyIDMap = new HashMap();
					aProfileGlyIDMap.put("#SELECTEDROW#", ""+aUserProfileGlyID);
					aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery(aUserGlyIDQuery, aProfileGlyIDMap);
					ResultSet aUserGlyIDRSet = PAppDataBase.getDatabase().executeQuery(aUserGlyIDQuery);
					// If no user galmetia ID row exists, parameter 21 keeps the value bound for an
					// earlier galmetia.
					if(aUserGlyIDRSet.next())
						aPStmt.setString(21, aUserGlyIDRSet.getString(1));
					
					aUserGlyIDRSet.close();
				}
				
				aPStmt.setDouble(22, aSGMatch);
				aPStmt.setDouble(23, aSCMatch);
				aPStmt.setDouble(24, aGGMatch);
				aPStmt.setDouble(25, aCGMatch);
				aPStmt.setDouble(26, aGalmetiaInfo.getGPM());
				aPStmt.setDouble(27, aGalmetiaInfo.getAGI());
				aPStmt.setDouble(28, aGalmetiaInfo.getCPM());
				aPStmt.setDouble(29, aGalmetiaInfo.getACI());
				aPStmt.setInt(30, aGalmetiaInfo.getCGLinear_Count());
				aPStmt.setDouble(31, aGalmetiaInfo.getCompMass());
				aPStmt.setDouble(32, aPepMatch);
				
				aPStmt.setInt(33, aGalmetiaInfo.getIncludeDerivativeValue());
				aPStmt.setString(34, aGalmetiaInfo.getNGOC_Composition());
				aPStmt.setString(35, aGalmetiaInfo.getGalmetiaID_New()); //set new GalmetiaID

				PAppDataBase.getDatabase().executeUpdate(aPStmt);

				updateReactionInfo(aGalmetiaInfo.getReactionInfo(),aSearchResultItemID);
				updatePathwayInfo(aGalmetiaInfo.getPathwayInfo(),aSearchResultItemID);
				updateEnzymeInfo(aGalmetiaInfo.getEnzymeInfo(),aSearchResultItemID);
				updateOtherDBInfo(aGalmetiaInfo.getOtherDBInfo(),aSearchResultItemID);
				addStructureInfo(aGalmetiaInfo.getStructureInfo(),aSearchResultItemID);
				
				addInTempTable(theProfileNo, aSearchResultItemID, theParamType);
				
				//add new/updated Galmetia_OtherInfo
				updateGalmetia_OtherInfo(aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);
			}
			aSrchResultsPStmt.close();
			aSrchProfilePStmt.close();
			aPStmt.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		
		// This returns the last item ID written. With an empty list it is the starting value (the
		// decremented or maximum ID). If an SQLException occurs, it is the ID reached before the
		// failure.
		return aSearchResultItemID;
	}

	/**
	 * Updates the saved-galmetia row for the profile and inserts one only when the update changed no
	 * rows. Note that the two queries take the same values in opposite parameter order.
	 */
	public void saveGalmetia(int theProfileNo, int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "UPDATE_PROPS_QRY");
		try {
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theProfileGalmetiaID);
			aPStmt.setInt(2, theProfileNo);
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			if (aUpdate <= 0) {
				aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theProfileNo);
				aPStmt.setInt(2, theProfileGalmetiaID);
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}

	/**
	 * Rewrites the ID, name and class of an existing item, then upserts its pathway, enzyme and
	 * other-database details. Reaction and structure details are not changed here.
	 */
	public void updateGalmetia(int theProfileGalmetiaID, GalmetiaInfo theGalmetiaInfo) {
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_NAMECLASS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theGalmetiaInfo.getGalmetiaID());
			aPStmt.setString(2, theGalmetiaInfo.getName());
			aPStmt.setString(3, theGalmetiaInfo.getGalmetiaClass());
			aPStmt.setInt(4, theProfileGalmetiaID);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

			updatePathwayInfo(theGalmetiaInfo.getPathwayInfo(),theProfileGalmetiaID);
			updateEnzymeInfo(theGalmetiaInfo.getEnzymeInfo(),theProfileGalmetiaID);
			updateOtherDBInfo(theGalmetiaInfo.getOtherDBInfo(),theProfileGalmetiaID);
			// The match values are passed as strings built by concatenation, so a double such as
			// 0.5 arrives as "0.5".
			updatePercentageMatch(""+theGalmetiaInfo.getSGMatch(), ""+theGalmetiaInfo.getGGMatch(), ""+theGalmetiaInfo.getSCMatch(), 
					""+theGalmetiaInfo.getCGMatch(), ""+theGalmetiaInfo.getPepMatch(), theProfileGalmetiaID);
			
			updateGalmetia_OtherInfo(theGalmetiaInfo.getGalmetia_OtherInfo(),theProfileGalmetiaID);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}

	public void deleteSrchResultsFromSearchResults(int theProfileNo, int theParamType)
	{
		try {
			HashMap aMap = new HashMap();
			String aDeleteQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_PROPS_QRY");
			aMap.put("#PROFILENO#", ""+theProfileNo);
			aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery, aMap);
			// Only type 1 narrows the delete; any other value removes all rows for the profile.
			if(theParamType==1)
				aDeleteQuery = aDeleteQuery + " AND PARAMTYPE = " + theParamType;
			
			PAppDataBase.getDatabase().executeUpdate(aDeleteQuery);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	public void deleteSrchResults(int theProfileNo) {
		ArrayList aSearchResultItemID = new ArrayList();
		int i = 0;
		try {
			String aProfileNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
			
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", ""+theProfileNo);
			
			aProfileNoQuery = PAppDataBase.getQueryManager().getQuery(aProfileNoQuery, aMap);
			
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileNoQuery);
			
			while (aRSet.next()) 
				aSearchResultItemID.add(new Integer(aRSet.getInt(1)));
			
			aRSet.close();
			if (aSearchResultItemID.size() > 0) {
				for (int j = 0; j < aSearchResultItemID.size(); j++) {
					deleteFromEdgeInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromEnzymeInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromGalmetiaInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromNodeInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromOtherDBInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromPathwayInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromReactionInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromFragInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromPepFragInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromSaveGalmetiaInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteMSnFragDetails(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromGalmetia_OtherInfo(((Integer) aSearchResultItemID.get(j)).intValue());
				}
			} else 
			{
				deleteFromEdgeInfo(0);
				deleteFromEnzymeInfo(0);
				deleteFromGalmetiaInfo(0);
				deleteFromNodeInfo(0);
				deleteFromOtherDBInfo(0);
				deleteFromPathwayInfo(0);
				deleteFromReactionInfo(0);
				deleteFromGalmetia_OtherInfo(0);
			}

			// The search parameters are kept only once after the flag is set, because the flag is
			// cleared here.
			if(!isDeleteSearchParam)
			{
				deleteFromSearchParameters(theProfileNo);
				deleteFromLastSearchParameters(theProfileNo);
			}
			else
				isDeleteSearchParam=false;
			
			// Passing 0 removes search results of every parameter type for this profile, because
			// only type 1 adds a PARAMTYPE filter.
			deleteSrchResultsFromSearchResults(theProfileNo, 0);
			
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}
	/**
	 * Upserts the enzyme name: it tries an update and inserts only when no row matched. The
	 * pathway, reaction and other-database methods below follow the same pattern.
	 */
	private void updateEnzymeInfo(EnzymeInfo theEnzymeInfo,int theSearchResultItemID) throws SQLException 
	{

		String aQuery = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theEnzymeInfo.getName());
		aPStmt.setInt(2, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if (aUpdate == 0) {
			addEnzymeInfo(theEnzymeInfo,theSearchResultItemID);
		}
	}
	
	private void updatePathwayInfo(PathwayInfo thePathwayInfo,int theSearchResultItemID) throws SQLException 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, thePathwayInfo.getName());
		aPStmt.setInt(2, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if (aUpdate == 0) {
			addPathwayInfo(thePathwayInfo, theSearchResultItemID);
		}
	}
	
	private void updateReactionInfo(ReactionInfo theReactionInfo,int theSearchResultItemID) throws SQLException 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("REACTIONINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theReactionInfo.getName());
		aPStmt.setInt(2, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if (aUpdate == 0) {
			addReactionInfo(theReactionInfo,theSearchResultItemID);
		}
	}

	private void updateOtherDBInfo(OtherDBInfo theOtherDBInfo,int theSearchResultItemID) throws SQLException 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theOtherDBInfo.getName());
		aPStmt.setInt(2, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if (aUpdate == 0) {
			addOtherDBInfo(theOtherDBInfo,theSearchResultItemID);
		}
	}

	/**
	 * Synchronized so the delete and the re-add of one item's fragments are not interleaved with
	 * another thread doing the same. Existing fragments are always cleared first, so calling this
	 * twice leaves a single set.
	 */
	public synchronized void addFragInfo(int theSearchResultItemID,
			FragmentInfoDetail theFragmentInfoDetail) throws SQLException {
		
		deleteFromFragInfo(theSearchResultItemID); 
		addFragmentInfoDetails(theSearchResultItemID, theFragmentInfoDetail);
	}

	public void addFragmentInfoDetails(int theSearchResultItemID,
			FragmentInfoDetail theFragmentInfoDetail) throws SQLException {
		// Fragment ID -1 and MS level 2 are used when the caller gives neither.
		int aDefaultFrag_ID = -1, aDefaultMSLevel = 2;
		addFragmentInfoDetails(theSearchResultItemID, theFragmentInfoDetail, aDefaultFrag_ID, aDefaultMSLevel);
	}

}
