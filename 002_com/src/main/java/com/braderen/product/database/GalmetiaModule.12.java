package com.braderen.product.database;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.Galmetia_OtherInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GalmetiaModule extends AbstractDataModule {
	private static boolean isDeleteSearchParam = false;
	int itsFragmentCounter = 0;
	/**
	 * True when at least one MSn fragment row exists for this galmetia and fragment ID. A failed
	 * query is logged and reported as false.
	 */
	public boolean isFragmentExistsAsParent(int theProfileGalmetiaID, int theFragID)
	{
		boolean isFragmentPresent = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_SELECTED_MSN_FRAGMENT_DETAILS_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#",theProfileGalmetiaID +"");
		aMap.put("#FRAG_ID#", theFragID+"");
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet.next())
			{
				isFragmentPresent = true;
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isFragmentPresent;
	}
	/**
	 * Returns the search parameters stored with the fragment row, or null if no row exists or the
	 * query fails.
	 */
	public StandardSearchParameters getMSnFragmentSearchParameters(int theProfileGalmetiaID, int theFragID)
	{
		StandardSearchParameters aStandardSearchParameters = null;
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_SELECTED_MSN_FRAGMENT_DETAILS_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#",theProfileGalmetiaID +"");
		aMap.put("#FRAG_ID#", theFragID+"");
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet.next())
			{
				// The column holds a serialized object, and the cast assumes it always
				// deserializes to StandardSearchParameters.
				aStandardSearchParameters = (StandardSearchParameters) aRSet.getObject("MATCH_PARAM_OBJ");
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aStandardSearchParameters;
	}
	/**
	 * Deletes a fragment and everything below it in the fragment tree, one level at a time
	 * (breadth-first) until a level comes back empty.
	 */
	public void deleteMSnFragDetails(int theProfileGalmetiaID, int theFragID, int theChainID)
	{
		MSnFragmentDetails aTempMSnFragDetail = new MSnFragmentDetails();
		aTempMSnFragDetail.setFragID(theFragID);
		deleteMSnFragDetails(aTempMSnFragDetail, theProfileGalmetiaID);
		List aNewList ;
		// Children of theFragID are fetched with mode 2. Each pass deletes the current level and
		// collects that level's children, so it stops only when no fragment has a child left.
		List aList = getMSnFragDetails(theProfileGalmetiaID, theChainID, theFragID, 2);
		while(aList!=null && !aList.isEmpty())
		{
			aNewList= new ArrayList();
			Iterator aIterator = aList.iterator();
			while(aIterator.hasNext())
			{
				MSnFragmentDetails aMSnFragDetail = (MSnFragmentDetails) aIterator.next();
				deleteMSnFragDetails(aMSnFragDetail, theProfileGalmetiaID);
				// Children are looked up after their parent has been deleted, so this relies on
				// the child rows staying in place after the parent row is removed.
				aNewList.addAll(getMSnFragDetails(theProfileGalmetiaID, theChainID, aMSnFragDetail.getFragID(), 2));
			}
			aList = aNewList;
		}
	}
	
	/**
	 * Builds a map from node number to delta mass for one fragment. On failure it returns whatever
	 * was collected before the error.
	 */
	public Map getDeltaMassMap(int theProfileGalmetiaID, int theFragID) {
		Map aDeltaMassMap = new HashMap();
		String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO",
				"GET_SELECTED_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
		aMap.put("#FRAG_ID#", theFragID + "");
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				// Nodes with a delta mass of exactly zero are left out, so the map holds only
				// nodes that carry a mass shift. Callers should treat a missing key as zero.
				if((aRSet.getFloat("DELTA_MASS") != 0.0f))
				{
					aDeltaMassMap.put(new Integer(aRSet.getInt("NODENO")), new Float(aRSet.getFloat("DELTA_MASS")));
				}
				
			}
			aRSet.close();
			return aDeltaMassMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aDeltaMassMap;
	}
	/**
	 * Returns 0 when the row is missing or the query fails, so a result of 0 cannot be told apart
	 * from "not found".
	 */
	public double getGalmetiaPrecIonMZ(int theSearchResultItemID) {
		double aGalmetiaPIMZ = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_SELECTED_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", theSearchResultItemID + "");
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet.next()) {
				aGalmetiaPIMZ = aRSet.getDouble("PARENT_ION_MBYZ");
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGalmetiaPIMZ;
	}
	
	
	
	/**
	 * Returns the IDs in query order. If the query fails, the list is empty or partly filled.
	 */
	public List getProfileGalmetiaIdList(int theProfileNo,int theParam) {
		List aPGlyIDList = new ArrayList();
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS",
		"GET_PROFILEGLYCAN_ID");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", theProfileNo+"");
		aMap.put("#PARAMTYPE#", theParam+"");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		try {
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
					aQuery);
			while (aResultSet.next()) {
				aPGlyIDList.add(Integer.valueOf(aResultSet.getInt(1)));
			}
			aResultSet.close();
		} catch (SQLException anExcep) {
			anExcep.printStackTrace();
		}
		return aPGlyIDList;
	}
	/**
	 * Builds one GalmetiaInfo per profile row. Reaction, other-DB, pathway and enzyme details take
	 * only the first matching row from each table, and stay unset when there is none.
	 */
	public List getCompleteGalmetiaInfo(int theProfileNumber, int theParamType) {
		GalmetiaInfo aGalmetiaInfo = null;
		ReactionInfo aReactionInfo = null;
		OtherDBInfo aOtherDBInfo = null;
		PathwayInfo aPathwayInfo = null;
		EnzymeInfo aEnzymeInfo = null;
		List aGalmetiaInfoList = new ArrayList();
		int theIndex = 0;
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_COMPLETE_PROFILEGLYCANID_INFO_QRY");
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNumber)).toString());
		aRMap.put("#PARAMTYPE#", new StringBuilder(String.valueOf(theParamType)).toString());
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
		
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);		
		try {
			if(aRSet != null)
			{
				while(aRSet.next())
				{
					int aProfileGalmetiaID = -1;
					aGalmetiaInfo = new GalmetiaInfo();
					StructureInfoDetail aStructureInfoDetail = null;
					
					aProfileGalmetiaID = aRSet.getInt("PROFILE_GALMETIA_ID");				
					aGalmetiaInfo.setMass(aRSet.getDouble("MASS"));
					aGalmetiaInfo.setGalmetiaClass(aRSet.getString("CLASS"));
					aGalmetiaInfo.setParentIonMbyZ(aRSet.getDouble("PARENT_ION_MBYZ"));
					aGalmetiaInfo.setParentIonMass(aRSet.getDouble("PARENT_ION_MASS"));
					aGalmetiaInfo.setXScore(aRSet.getInt("GALMETIA_XSCORE"));
					aGalmetiaInfo.setYScore(aRSet.getInt("GALMETIA_YSCORE"));
					aGalmetiaInfo.setName(aRSet.getString("NAME"));
					aGalmetiaInfo.setGalmetiaNo(aRSet.getInt("GALMETIA_NO"));
					aGalmetiaInfo.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
					aGalmetiaInfo.setScore(aRSet.getInt("GALMETIA_SCORE"));
					aGalmetiaInfo.setComposition(aRSet.getString("COMPOSITION"));
					aGalmetiaInfo.setGalmetiaSeq(aRSet.getString("SEQUENCE"));
					aGalmetiaInfo.setSGMatch(aRSet.getDouble("SG_FRAG"));
					aGalmetiaInfo.setSCMatch(aRSet.getDouble("SC_FRAG"));
					aGalmetiaInfo.setGGMatch(aRSet.getDouble("GG_FRAG"));
					aGalmetiaInfo.setCGMatch(aRSet.getDouble("CG_FRAG"));
					aGalmetiaInfo.setCompMass(aRSet.getDouble("COMPMASS"));
					aGalmetiaInfo.setGalmetiaID_New(aRSet.getString("GALMETIA_ID_NEW"));
					// Get Structure Info
					aStructureInfoDetail = getGalmetiaStructureInfo(aProfileGalmetiaID);
					aGalmetiaInfo.setStructureInfo(aStructureInfoDetail);
					
					// Instantiate Reaction Info obj
					String aQuery = "SELECT * FROM  REACTIONINFO WHERE PROFILE_GALMETIA_ID = " + aProfileGalmetiaID;
					ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aResultSet.next())
					{
						aReactionInfo = new ReactionInfo();
						aReactionInfo.setName(aResultSet.getString("NAME"));
						aGalmetiaInfo.setReactionInfo(aReactionInfo);
						
					}								
					// Instantiate the Other DB Info obj
					aQuery = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = " + aProfileGalmetiaID;
					aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aResultSet.next())
					{
						aOtherDBInfo = new OtherDBInfo();
						aOtherDBInfo.setName(aResultSet.getString("NAME"));
						aGalmetiaInfo.setOtherDBInfo(aOtherDBInfo);
						
					}	
					// Instantiate the Pathway Info obj
					aQuery = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = " + aProfileGalmetiaID;
					aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aResultSet.next())
					{
						aPathwayInfo = new PathwayInfo();
						aPathwayInfo.setName(aResultSet.getString("NAME"));
						aGalmetiaInfo.setPathwayInfo(aPathwayInfo);					
					}					
					
					// Instantiate the Enzyme Info obj
					aQuery = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = " + aProfileGalmetiaID;
					aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aResultSet.next())
					{
						aEnzymeInfo = new EnzymeInfo();
						aEnzymeInfo.setName(aResultSet.getString("NAME"));
						aGalmetiaInfo.setEnzymeInfo(aEnzymeInfo);						
					}		
					// Only the last of the four per-row result sets is closed here.
					aResultSet.close();
					aGalmetiaInfoList.add(aGalmetiaInfo);
					
				}					
				aRSet.close();			
			}			
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		return aGalmetiaInfoList;
	}
	public int getMaxProfileGalmetiaID() {
    	int aSearchResultItemID = 0;
    	try {
    		String aMaxQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_QRY");
    		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aMaxQuery);
    		// Each row overwrites the last, so the value from the final row is kept. The result is
    		// 0 when there are no rows or the query fails.
    		while(aRSet.next())
    		{
    			aSearchResultItemID = aRSet.getInt(1);    			
    		}
    		aRSet.close();
    		
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return aSearchResultItemID;
    }
	/**
	 * Clears every table that is keyed by the profile galmetia ID. Each call stands alone and none
	 * returns a result, so the order only matters if the schema enforces links between these
	 * tables.
	 */
	public void deleteGalmetiaInfo(int theProfileGalmetiaID) {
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
		
	}
	/**
	 * @return the isDeleteSearchParam
	 */
	public static boolean getIsDeleteSearchParam() {
		return isDeleteSearchParam;
	}
	/**
	 * @param theIsDeleteSearchParam the isDeleteSearchParam to set
	 */
	public static void setIsDeleteSearchParam(boolean theIsDeleteSearchParam) {
		GalmetiaModule.isDeleteSearchParam = theIsDeleteSearchParam;
	}
	
	
	
	
	/**
	 * Calls private method " getFragmentInfoByFragType" and return the FragmentInfoDetail object that was returned to it. 
	 * @param theSearchResultItemID
	 * @param theSG
	 * @param theSC
	 * @param theGG
	 * @param theCG
	 * @return FragmentInfoDetail object or null
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int theSearchResultItemID, int theSG,
			int theSC, int theGG, int theCG) {
		FragmentInfoDetail aFragmentDetailInfoObj = null;
		int aParentFrag_ID = -1;
		// The counter is reset here and again before the cross-ring types, so types 1 and 3 share
		// one numbering sequence and types 2 and 4 share a second one.
		itsFragmentCounter = 0;//itsFragmentCounter for glycosidic fragments
		// Get the parent's mass m/z info
		aFragmentDetailInfoObj = getFragmentInfoDetail_ParentMassMZInfo(theSearchResultItemID, aParentFrag_ID);
		if(aFragmentDetailInfoObj != null)
		{
			if(theSG == 1)
			{
				//Get Fragments of Glycosidic Type
				aFragmentDetailInfoObj =  getFragmentInfoByFragType(theSearchResultItemID, aParentFrag_ID, 1, aFragmentDetailInfoObj);
			}	
			if(theGG == 1)
			{
				// Get Fragments of type Glycosidic Cross Type
				aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, aParentFrag_ID, 3, aFragmentDetailInfoObj);				
			}
			// The counter must be reset before types 2 and 4. Without this reset, cross-ring
			// fragments would continue the glycosidic numbering.
			itsFragmentCounter = 0;//itsFragmentCounter for cross-ring fragments
			if(theSC  == 1)
			{
				// Get Fragment of type Cross Ring
				aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, aParentFrag_ID, 2, aFragmentDetailInfoObj);					
			}	
			if(theCG == 1)
			{
				//Get the Fragment Type Complementary Glycosidic
				aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, aParentFrag_ID, 4, aFragmentDetailInfoObj);				
			}
		}		
		// Returns null when the parent m/z row is missing, and also when both the glycosidic-cross
		// and cross-ring vectors are empty. The caller gets the same null whether or not any flag
		// was set.
		if(aFragmentDetailInfoObj == null || (aFragmentDetailInfoObj.getGlycosidicCrossRingVector().isEmpty() && aFragmentDetailInfoObj.getCrossRingVector().isEmpty())){
			return null;
		}
		return aFragmentDetailInfoObj;
	}
	/**
	 * Each element is a two-item Vector holding the count (Integer) followed by the monomer type
	 * (String).
	 */
	public Vector getMonomerGroupNamesOfGalmetia(int theProfileGalmetiaId)
	{		
		Vector aMainVector = new Vector();
		Vector aGroupVector = new Vector();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_MONOMER_TYPE_QRY");
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILE_GALMETIA_ID#", new StringBuilder().append(theProfileGalmetiaId).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aRSet.next()){
				aGroupVector = new Vector();
				aGroupVector.add(Integer.valueOf(aRSet.getInt("NOOFTIMES")));
				aGroupVector.add(aRSet.getString("MONOMER_TYPE"));
				aMainVector.add(aGroupVector);				
			}
			aRSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		return aMainVector;
	}
	/**
	 * The parameter order here is A_Glyca, bio source, then ID. The insert uses ID first, so each
	 * statement must match its own query text.
	 */
	private void updateGalmetia_OtherInfo(Galmetia_OtherInfo theGalmetia_OtherInfo, int theSearchResultItemID) throws SQLException 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery(
				"GALMETIA_OTHERINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase()
				.getPreparedStatement(aQuery);
		aPStmt.setString(1, theGalmetia_OtherInfo.getA_Glyca());
		aPStmt.setString(2, theGalmetia_OtherInfo.getBioSource());
		aPStmt.setInt(3, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		// An update that touches no row means no record exists for this ID yet, so one is inserted
		// instead. This makes the call an upsert.
		if(aUpdate == 0)
		{
			addGalmetia_OtherInfo(theGalmetia_OtherInfo, theSearchResultItemID);
		}
		
	}
	public void addGalmetia_OtherInfo(Galmetia_OtherInfo theGalmetia_OtherInfo, int theSearchResultItemID)  throws SQLException 
	{
		// A null info object adds nothing and raises no error.
		if (theGalmetia_OtherInfo != null) 
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery("GALMETIA_OTHERINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, theGalmetia_OtherInfo.getA_Glyca());
			aPStmt.setString(3, theGalmetia_OtherInfo.getBioSource());
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		}
		
	}
	public void deleteFromGalmetia_OtherInfo(int theSearchResultItemID) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery(
				"GALMETIA_OTHERINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
		
	}
	public String getA_Glyca_FromGalmetia_OtherInfo(int theSearchResultItemID) 
	{
		ResultSet aRSet = null;
		try {
			String aGetA_GlycaQuery = PAppDataBase.getQueryManager().getQuery("GALMETIA_OTHERINFO", "GET_A_GLYCA_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(theSearchResultItemID)).toString());
			aGetA_GlycaQuery = PAppDataBase.getQueryManager().getQuery(aGetA_GlycaQuery, aRMap);
			aRSet = PAppDataBase.getDatabase().executeQuery(aGetA_GlycaQuery);
			String aA_Glyca = "";
			// If several rows match, the last one is kept. An empty string is returned when there
			// is no row or an error occurs.
			while(aRSet.next())			
			{
				aA_Glyca = aRSet.getString("A_GLYCA");
			}
			aRSet.close();
			return aA_Glyca;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getBio_Source_FromGalmetia_OtherInfo(int theSearchResultItemID) 
	{
		ResultSet aRSet = null;
		try 
		{	
			String aGetBio_SourceQuery = PAppDataBase.getQueryManager().getQuery("GALMETIA_OTHERINFO", "GET_BIO_SOURCE_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(theSearchResultItemID)).toString());
			aGetBio_SourceQuery = PAppDataBase.getQueryManager().getQuery(aGetBio_SourceQuery, aRMap);
			aRSet = PAppDataBase.getDatabase().executeQuery(aGetBio_SourceQuery);

			
			String aBio_Source = "";
			// If several rows match, the last one is kept. An empty string is returned when there
			// is no row or an error occurs.
			while(aRSet.next()) {				
				aBio_Source = aRSet.getString("BIO_SOURCE");
			}
			aRSet.close();
			return aBio_Source;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * @param theProfileGalmetiaID
	 * @return Galmetia ID New
	 */
	public String getGalmetiaID_New(int theProfileGalmetiaID) {
		String aGlyID = "";
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_GALMETIA_ID_NEW");
			HashMap aRMap = new HashMap();
			// Unlike the other lookups, the ID is passed as an Integer rather than a String, so
			// the substitution has to accept a non-String value.
			aRMap.put("#PROFILE_GALMETIA_ID#",theProfileGalmetiaID);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Returns an empty string when there is no row or no result set.
			if(aRSet!=null && aRSet.next())
			{
				aGlyID = aRSet.getString(1);
				aRSet.close();
			}			
		} catch (SQLException e) {
			e.printStackTrace();
		}			
		return aGlyID;
	}

}
