package com.braderen.product.database;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.StructureInfoDetail;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalmetiaModule extends AbstractDataModule {

	/**
	 * True when at least one MSn fragment row exists for the profile. A SQL error is logged and
	 * reported as false.
	 */
	public boolean isProfileAssociatedInMSn(final int theProfileNo) {

		boolean aIsAssociated = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_DISTINCT_PROFILENO_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", theProfileNo + "");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		try {
			if(aRSet.next()) aIsAssociated = true;
			aRSet.close();
		} catch(SQLException theEx) {
			theEx.printStackTrace();
		}
		return aIsAssociated;

	}
	
	/**
	 * Returns the stored FragmentInfo for this profile galmetia and fragment, or null when no row
	 * matches or reading fails. If several rows match, the last one wins.
	 */
	public FragmentInfo getFragmentInfoObj(final int theProfileGalmetia_ID, final int thFrag_ID) {

		FragmentInfo aFragInfo = null;
		//get the object from the db
		String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO", "GET_FRAG_INFO_OBJ_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetia_ID + "");
		aMap.put("#FRAG_ID#", thFrag_ID + "");

		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

		try 
		{
			while(aRS.next()) 
			{

				//get FRAG_TYPE and the stored object, and check that their types agree
				int aFragType = aRS.getInt("FRAG_TYPE");
				aFragInfo = (FragmentInfo)aRS.getObject("FRAG_DETAIL");
				
				// A disagreement between the FRAG_TYPE column and the stored object's type is only
				// logged. The stored object is still returned.
				if(aFragType != aFragInfo.getFragType()) {
					System.out.println("FragmentTYPE-MISMATCH... NEED TO BE CHECKED...");
				}

			}
			aRS.close();
			return aFragInfo;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aFragInfo;
	}

	/**
	 * A null enzyme is skipped. Otherwise one row is added that links its name to the search
	 * result item.
	 */
	public void addEnzymeInfo(final EnzymeInfo theEnzymeInfo, final int theSearchResultItemID) throws SQLException {

		if(theEnzymeInfo != null) {

			String aQuery = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, theEnzymeInfo.getName());

			PAppDataBase.getDatabase().executeUpdate(aPStmt);

			aPStmt.close();

		}
	}

	/**
	 * A null entry is skipped. Otherwise one row is added that links its name to the search result
	 * item.
	 */
	public void addOtherDBInfo(final OtherDBInfo theOtherDBInfo, final int theSearchResultItemID) throws SQLException {

		if(theOtherDBInfo != null) {

			String aQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, theOtherDBInfo.getName());

			PAppDataBase.getDatabase().executeUpdate(aPStmt);

			aPStmt.close();

		}
	}

	/**
	 * A null pathway is skipped. Otherwise one row is added that links its name to the search
	 * result item.
	 */
	public void addPathwayInfo(final PathwayInfo thePathwayInfo, final int theSearchResultItemID) throws SQLException {

		if(thePathwayInfo != null) {

			String aQuery = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, thePathwayInfo.getName());

			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

		}
	}

	/**
	 * A null reaction is skipped. Otherwise one row is added that links its name to the search
	 * result item.
	 */
	public void addReactionInfo(final ReactionInfo theReactionInfo, final int theSearchResultItemID) throws SQLException {

		if(theReactionInfo != null) {

			String aQuery = PAppDataBase.getQueryManager().getQuery("REACTIONINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, theReactionInfo.getName());

			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

		}
	}

	/**
	 * Stores the structure as a whole galmetia rather than a fragment, which numbers nodes and edges
	 * by their position in the list.
	 */
	public void addStructureInfo(final StructureInfoDetail theStructureInfoDetail, final int theSearchResultItemID) throws SQLException {
		addStructureInfo(theStructureInfoDetail, theSearchResultItemID, -1);
	}

	/**
	 * Writes one row per node and one per edge for the structure. A theFrag_ID of -1 means a whole
	 * galmetia: rows are numbered 1, 2, 3 by list position. Any other value means a fragment, which
	 * keeps the node and edge numbers stored in its objects. theFrag_ID is also stored on every
	 * row.
	 */
	public void addStructureInfo(final StructureInfoDetail theStructureInfoDetail, final int theSearchResultItemID, final int theFrag_ID) throws SQLException {

		List aNodeInfoList = theStructureInfoDetail.getNodeInfoList();
		List aEdgeInfoList = theStructureInfoDetail.getEdgeInfoList();

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "ADD_PROPS_QRY");
		PreparedStatement aNodeInfoPStmt = PAppDataBase.getDatabase().getPreparedStatement(aNodeInfoQuery);

		for(int i=0; i<aNodeInfoList.size(); i++) {
			GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo)aNodeInfoList.get(i);

			aNodeInfoPStmt.setInt(1, theSearchResultItemID);
			if(theFrag_ID == -1) {
				aNodeInfoPStmt.setInt(2, i + 1);
			} else {
				aNodeInfoPStmt.setInt(2, aNodeInfo.getNodeNo());
			}

			aNodeInfoPStmt.setString(3, aNodeInfo.getNodeName());
			aNodeInfoPStmt.setString(4, aNodeInfo.getXCoordinate());
			aNodeInfoPStmt.setString(5, aNodeInfo.getYCoordinate());
			aNodeInfoPStmt.setString(6, aNodeInfo.getMonomerType());
			aNodeInfoPStmt.setString(7, aNodeInfo.getNoOfAttachedBranches());

			aNodeInfoPStmt.setFloat(8, aNodeInfo.getDeltaMass());
			aNodeInfoPStmt.setInt(9, aNodeInfo.getMassLoss_Type());

			aNodeInfoPStmt.setInt(10, theFrag_ID);
			PAppDataBase.getDatabase().executeUpdate(aNodeInfoPStmt);
		}
		aNodeInfoPStmt.close(); 

		String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "ADD_PROPS_QRY");
		PreparedStatement aEdgeInfoPStmt = PAppDataBase.getDatabase().getPreparedStatement(aEdgeInfoQuery);

		for(int i=0; i<aEdgeInfoList.size(); i++) {
			GalmetiaEdgeInfo aEdgeInfo = (GalmetiaEdgeInfo)aEdgeInfoList.get(i);

			aEdgeInfoPStmt.setInt(1, theSearchResultItemID);
			if(theFrag_ID == -1) {
				aEdgeInfoPStmt.setInt(2, i + 1);
			} else {
				aEdgeInfoPStmt.setInt(2, aEdgeInfo.getEdgeNo());
			}

			aEdgeInfoPStmt.setString(3, aEdgeInfo.getLeftNode());
			aEdgeInfoPStmt.setString(4, aEdgeInfo.getLeftAnnomericType());
			aEdgeInfoPStmt.setString(5, aEdgeInfo.getLeftCarbonNo());
			aEdgeInfoPStmt.setString(6, aEdgeInfo.getRightNode());
			aEdgeInfoPStmt.setString(7, aEdgeInfo.getRightAnnomericType());
			aEdgeInfoPStmt.setString(8, aEdgeInfo.getRightCarbonNo());

			aEdgeInfoPStmt.setInt(9, theFrag_ID);
			PAppDataBase.getDatabase().executeUpdate(aEdgeInfoPStmt);
		}

		aEdgeInfoPStmt.close();
	}

	/**
	 * Saves each galmetia in theGalmetiaInfoList under a new profile-galmetia ID and returns a map from
	 * galmetia number to that ID, both as strings. Synchronized so that two calls cannot read the
	 * same max ID and hand out the same IDs. On SQLException the map holds only the glycans
	 * handled before the failure.
	 */
	public synchronized Map addGalmetia_ForSelMSComposition_Pep(final int theProfileNo, final List theGalmetiaInfoList, ArrayList theProfileGlyIDList) {

		int aSearchResultItemID = 0;
		Map aProfileGalmetiaIdMap = new HashMap();

		try {
			aSearchResultItemID = getMaxProfileGalmetiaID();

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
			PreparedStatement aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchResultsQuery);

			String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			PreparedStatement aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchProfileQuery);		

			for (int i = 0; i < theGalmetiaInfoList.size(); i++) {

				// When theProfileGlyIDList is not empty it must be at least as long as
				// theGalmetiaInfoList, since it is read by the same index. The old results for that
				// position are deleted before the new rows are written.
				if (theProfileGlyIDList.size() > 0) {

					int aProfileGalmetiaID = (Integer) theProfileGlyIDList.get(i);
					deleteGalmetiaResults(aProfileGalmetiaID);

				}

				GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo)theGalmetiaInfoList.get(i);

				aSrchResultsPStmt.setInt(1, theProfileNo);

				//Taking galmetia number from the galmetia info object.
				int aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
				aSrchResultsPStmt.setInt(2, aGalmetiaNo);

				// IDs run on from the current maximum, so a maximum of 40 and three glycans give
				// IDs 41, 42 and 43. Glycans that share a galmetia number leave only the last ID in
				// the map.
				aSearchResultItemID++;
				aProfileGalmetiaIdMap.put(String.valueOf(aGalmetiaNo), String.valueOf(aSearchResultItemID));

				aSrchResultsPStmt.setInt(3, aSearchResultItemID);

				//Get searchresult row which has essential values of profileGlycanid, and RenameGalmetiaIdScope
				String aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#GALMETIA_NO#", aGalmetiaNo + "");
				aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaNoQuery, aMap);

				//read the relevant attributes from resultset and set them on the searchresult statement

				ResultSet aGalmetiaNoRSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaNoQuery);
				int aUserProfileGlyID = 0;
				// Column 4 defaults to 0 and only becomes 2 when the looked-up row has rename
				// scope 2. Only in that case is a user galmetia ID carried over to column 21.
				aSrchResultsPStmt.setInt(4, 0);

				if (aGalmetiaNoRSet.next()) {

					int aRenameGlyIDScope = aGalmetiaNoRSet.getInt(2);

					if (aRenameGlyIDScope == 2) {

						aUserProfileGlyID = aGalmetiaNoRSet.getInt(1);
						aSrchResultsPStmt.setInt(4, aRenameGlyIDScope);

					} else {
						aSrchResultsPStmt.setInt(4, 0);
					}

				}
				// Columns 7 to 11 are written as -1 and columns 5 and 6 as 0 for every newly added
				// result.
				aSrchResultsPStmt.setInt(5, 0);
				aSrchResultsPStmt.setDouble(6, 0d);
				aSrchResultsPStmt.setDouble(7, -1d);
				aSrchResultsPStmt.setDouble(8, -1d);
				aSrchResultsPStmt.setDouble(9, -1d);
				aSrchResultsPStmt.setDouble(10, -1d);
				aSrchResultsPStmt.setDouble(11, -1d);

				aGalmetiaNoRSet.close();

				// The search result row is written before the galmetia info row and the detail rows
				// that use the same ID.
				PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);

				//Updating rcondition no in searchprofile table
				aSrchProfilePStmt.setInt(1, aGalmetiaInfo.getR_Condition_No());
				aSrchProfilePStmt.setInt(2, theProfileNo);
				PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);

				//SETTING DATA IN GLYCANINFO TABLE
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
				aPStmt.setString(13, aGalmetiaInfo.getName());
				aPStmt.setInt(14, aGalmetiaInfo.getSG_Count());
				aPStmt.setInt(15, aGalmetiaInfo.getSC_Count());
				aPStmt.setInt(16, aGalmetiaInfo.getGG_Count());
				aPStmt.setInt(17, aGalmetiaInfo.getCG_Count());
				aPStmt.setInt(18, aGalmetiaInfo.getLinear_Count());
				aPStmt.setInt(19, -1);
				aPStmt.setString(20, "");
				// If the lookup finds no row, column 21 keeps the value bound for the previous
				// galmetia on this reused statement.
				if (aUserProfileGlyID == 0) {

					aPStmt.setString(21, "");

				} else {

					//Getting GlyId from GalmetiaInfo table as per Id comming from searchresults table
					String aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_USER_GLY_ID_QRY");
					HashMap aProfileGlyIDMap = new HashMap();
					aProfileGlyIDMap.put("#SELECTEDROW#", aUserProfileGlyID + "");
					aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery(aUserGlyIDQuery, aProfileGlyIDMap);

					ResultSet aUserGlyIDRSet = PAppDataBase.getDatabase().executeQuery(aUserGlyIDQuery);
					if(aUserGlyIDRSet.next()) {
						aPStmt.setString(21, aUserGlyIDRSet.getString(1));
					}
					aUserGlyIDRSet.close();

				}
				aPStmt.setDouble(22, aGalmetiaInfo.getSGMatch());
				aPStmt.setDouble(23, aGalmetiaInfo.getSCMatch());
				aPStmt.setDouble(24, aGalmetiaInfo.getGGMatch());
				aPStmt.setDouble(25, aGalmetiaInfo.getCGMatch());
				aPStmt.setDouble(26, aGalmetiaInfo.getGPM());
				aPStmt.setDouble(27, aGalmetiaInfo.getAGI());
				aPStmt.setDouble(28, aGalmetiaInfo.getCPM());
				aPStmt.setDouble(29, aGalmetiaInfo.getACI());
				aPStmt.setInt(30, aGalmetiaInfo.getCGLinear_Count());
				aPStmt.setDouble(31, aGalmetiaInfo.getCompMass());
				aPStmt.setDouble(32, 0.0);
				aPStmt.setInt(33, aGalmetiaInfo.getIncludeDerivativeValue());
				aPStmt.setString(34, aGalmetiaInfo.getNGOC_Composition());
				aPStmt.setString(35, aGalmetiaInfo.getGalmetiaID_New());



				PAppDataBase.getDatabase().executeUpdate(aPStmt);

				// Detail rows are keyed by the new ID. Null reaction, pathway, enzyme and
				// other-database entries are skipped, but the structure must not be null.
				addReactionInfo(aGalmetiaInfo.getReactionInfo(), aSearchResultItemID);

				addPathwayInfo(aGalmetiaInfo.getPathwayInfo(), aSearchResultItemID);
				addEnzymeInfo(aGalmetiaInfo.getEnzymeInfo(), aSearchResultItemID);
				addOtherDBInfo(aGalmetiaInfo.getOtherDBInfo(), aSearchResultItemID);
				addStructureInfo(aGalmetiaInfo.getStructureInfo(), aSearchResultItemID);

				addGalmetia_OtherInfo(aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);

			}
			if(aPStmt != null)aPStmt.close();
			if(aSrchProfilePStmt != null)aSrchProfilePStmt.close();
			if(aSrchResultsPStmt!= null)aSrchResultsPStmt.close();

		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return aProfileGalmetiaIdMap;

	}

}
