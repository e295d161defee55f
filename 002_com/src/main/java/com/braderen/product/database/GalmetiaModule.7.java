package com.braderen.product.database;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.fragmentation.manager.FragmentManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalmetiaModule extends AbstractDataModule {
	
	public int getRenameGlyIDScope(int theSearchResultItemID){
		
		
		int aRenameGlyIDScope = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SCOPE_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(theSearchResultItemID)).toString());
		ResultSet aRSet;
		try 
		{
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);			
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);			
			while (aRSet.next()) {
				
				aRenameGlyIDScope = aRSet.getInt("RENAME_GLY_ID_SCOPE");
				
			}			
			aRSet.close();
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return aRenameGlyIDScope;
	}
	
	public boolean setGalmetiaUserRank(int theSearchResultItemID, int theUserRank) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_USER_RANK_QRY");
		try 
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setInt(1, theUserRank);
			aPStmt.setInt(2, theSearchResultItemID);
			
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			if (aUpdate != 0) {
				return false;
			}
			return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}	
		return false;
	}
	
	//Checks whether any profile galmetia sharing this galmetia number has scope 2
	public boolean checkRenameGlyIDScope(int theSearchResultItemID){
		
		int aGalmetiaNo = getGalmetia_No(theSearchResultItemID);
		boolean aIsThroughout = false;
		
		String aProfileGlyIDQry;
		ResultSet aRSet;
		try 
		{			
			aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#GALMETIA_NO#", new StringBuilder(String.valueOf(aGalmetiaNo)).toString());
			aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery(aProfileGlyIDQry, aMap);
			
			aRSet = PAppDataBase.getDatabase().executeQuery(aProfileGlyIDQry);
			
			while (aRSet.next()) {
				if(aRSet.getInt(2) == 2){
					aIsThroughout = true;
					break;
				}				
			}
			aRSet.close();
			
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			return false;
		}
		return aIsThroughout;
	}
	

	public boolean setGalmetiaIDScope(int theSearchResultItemID, int theGlyIDScope, String theUserGlyID) 
	{
		
		int aGalmetiaNo = getGalmetia_No(theSearchResultItemID);
		String aQuery;
		List aProfileGlyIDList = new ArrayList();
		
		if (theGlyIDScope != 1)
		{
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "UPDATE_PROJECT_SCOPE_QRY");
			
			try 
			{
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				if(theUserGlyID.equalsIgnoreCase("")){
					aPStmt.setInt(1, 0);
				}else{
					aPStmt.setInt(1, theGlyIDScope);
				}
				aPStmt.setInt(2, aGalmetiaNo);
				
				PAppDataBase.getDatabase().executeUpdate(aPStmt);			
				aPStmt.close();
								
				String aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#GALMETIA_NO#", new StringBuilder(String.valueOf(aGalmetiaNo)).toString());
				aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery(aProfileGlyIDQry, aMap);
				
				ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileGlyIDQry);
				
				while (aRSet.next()) {
					aProfileGlyIDList.add(new Integer(aRSet.getInt(1)));
				}
				aRSet.close();
			} 
			catch (SQLException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			aProfileGlyIDList.add(new Integer(theSearchResultItemID));
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "UPDATE_PROFILE_SCOPE_QRY");
			
			try 
			{
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				
				if(theUserGlyID.equalsIgnoreCase("")){
					aPStmt.setInt(1, 0);
				}else{
					aPStmt.setInt(1, theGlyIDScope);
				}
				aPStmt.setInt(2, theSearchResultItemID);
				
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}
			catch (SQLException e) 
			{
				e.printStackTrace();
				return false;
			}
		}
		updateUserGlyID(aProfileGlyIDList, theUserGlyID);
		return true;
	}
	
	
	public boolean overrideGalmetiaID(int theSearchResultItemID, String theUserGlyID) 
	{
		
		int aGalmetiaNo = getGalmetia_No(theSearchResultItemID);
		List aProfileGlyIDList = new ArrayList();
		
		String aQuery;
		
		try 
		{
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "UPDATE_PROJECT_SCOPE_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, 0);
			aPStmt.setInt(2, aGalmetiaNo);
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);			
			aPStmt.close();
			
			String aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#GALMETIA_NO#", new StringBuilder(String.valueOf(aGalmetiaNo)).toString());
			aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery(aProfileGlyIDQry, aMap);
			
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileGlyIDQry);
			
			while (aRSet.next()) {
				aProfileGlyIDList.add(new Integer(aRSet.getInt(1)));
			}
			aRSet.close();
			
			updateUserGlyID(aProfileGlyIDList, "");
			
			aProfileGlyIDList = new ArrayList();
			aProfileGlyIDList.add(new Integer(theSearchResultItemID));
			
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "UPDATE_PROFILE_SCOPE_QRY");
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			if(theUserGlyID.equalsIgnoreCase("")){
				aPStmt.setInt(1, 0);
			}else{
				aPStmt.setInt(1, 1);
			}
			aPStmt.setInt(2, theSearchResultItemID);
			
			aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			
			updateUserGlyID(aProfileGlyIDList, theUserGlyID);
			
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	
	public boolean setGalmetiaUserNote(int theSearchResultItemID, String theUserNote) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_USER_NOTE_QRY");
		try 
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setString(1, theUserNote);
			aPStmt.setInt(2, theSearchResultItemID);			
			
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			if (aUpdate != 0) {
				return false;
			}
			return true;
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	public int getProfileNo(String theProfileName, int theProfileType) 
	{
		String aQuery = 
			"SELECT PROFILENO FROM MSPROFILEINFO "
			+ "WHERE PROFILENAME LIKE ? "
			+ "AND PROFILE_TYPE = "
			+ theProfileType;
		try 
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theProfileName);
			
			ResultSet aRSet = aPStmt.executeQuery();			
			int aTemp = -1;
			while (aRSet.next())
			{	
				aTemp = aRSet.getInt(1);
			}
			aRSet.close();
			aPStmt.close();
			return aTemp;
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	
	public boolean updateUserGlyID(List theProfileGlyIDList, String theUserGlyID) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_USER_GLY_ID_QRY");
		try 
		{
			int aUpdate = 0;
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			for (int i = 0; i < theProfileGlyIDList.size(); i++) 
			{
				aPStmt.setString(1, theUserGlyID);
				aPStmt.setInt(2, ((Integer)theProfileGlyIDList.get(i)).intValue());
				aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			}
			
			aPStmt.close();
			if (aUpdate == 0) {
				return true;
			}
			
			return false;
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return false;
	}

	public void UpdateFragCountForStruc(int theProfileGlyID,
			FragmentManager theFragmentManager, int theSingleLinear,int theCRLinear)
	{

		int aGlyFragListSize = theFragmentManager.getGlyFGenFragList().size();
		int aCrossFragListSize = theFragmentManager.getCRFGenFragList().size();
		int aGlyGlyFragListSize = theFragmentManager.getGlyGlySGenFragList().size();
		int aCrossGlyFragListSize = theFragmentManager.getCRGlySGenFragList().size();
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_FRAG_COUNT_QRY");
		try 
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, aGlyFragListSize);
			aPStmt.setInt(2, aCrossFragListSize);
			aPStmt.setInt(3, aGlyGlyFragListSize);
			aPStmt.setInt(4, aCrossGlyFragListSize);
			aPStmt.setInt(5, theSingleLinear);
			aPStmt.setInt(6, theCRLinear);			
			aPStmt.setInt(7, theProfileGlyID);
			
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}

	
	public void UpdatePeptidePercentMatch(int theProfileGlyID, double thePercentMatch) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_PEP_MATCH_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setDouble(1, thePercentMatch);
			aPStmt.setInt(2, theProfileGlyID);
			
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
	}

	public double getPeptideMatch(int theSearchResultItemID)
	{
		
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_PEPTIDE_MATCH_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", new StringBuilder(String.valueOf(theSearchResultItemID)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		
		double aPeptideMatch = 0;
		try 
		{
			while (aRSet.next()) 
			{
				aPeptideMatch = aRSet.getDouble(1);
			}
			aRSet.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return aPeptideMatch;
	}

	public DefaultParameter getDefaultParameters(int theProfileNo) 
	{
		try
		{	
			String aDefSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_DEFAULTPARAM_QRY");
	
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aDefSrchParamQuery, aRMap);
	
	
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			DefaultParameter aDefaultParamObj = null;
			boolean aFlag = false;
			while (aRSet.next())
			{	
				aDefaultParamObj = (DefaultParameter)aRSet.getObject(1);
				aFlag = true;
			}
			
			aRSet.close();
			if (aFlag)
			{	
				return aDefaultParamObj;
			}
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void updateDefaultParameterInfo(int theProfileNo, DefaultParameter theDefaultParameters)
	{
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_DEFAULTPARAM");

			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setObject(1, theDefaultParameters);
			aPStmt.setInt(2, theProfileNo);
	
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
	
	public int getProfileGalmetiaId(int theProfileNo, int theParam)
	{
		int aPGlyID = 0;		
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILEGLYCAN_ID");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
		aMap.put("#PARAMTYPE#", new StringBuilder(String.valueOf(theParam)).toString());
		
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		try
		{
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aResultSet.next()==true)
				aPGlyID= aResultSet.getInt(1);
			aResultSet.close();
		} 
		catch (SQLException anExcep) 
		{
			anExcep.printStackTrace();
		}
		return aPGlyID; 
	}
	
	public void updateDBVersion(int theProfileNo, float theDBVersion) throws SQLException
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATDE_DB_VERSION_QRY"); 
		
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setFloat(1, theDBVersion);
		
		aPStmt.setInt(2, theProfileNo);
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}
	
	public float giveProfileDBversion(int theProfileno) throws Exception
	{
		float aVersion = 0;
		
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_DB_VERSION_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
		aPStmt.setInt(1, theProfileno);
		ResultSet aResultSet = aPStmt.executeQuery();
			
		if(aResultSet.next())
		{
			aVersion = aResultSet.getFloat("SERVER_DB_VERSION");
		}
		aResultSet.close();
		aPStmt.close();
		
		return aVersion;
	}
	

	
	/**
	 * This function updates parent ion mass and mz value of the selected row.
	 */
	
	public void updateParentInfo(int theProfileGalmetiaId, String theMass, String theMbyZ)
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_PARENT_INFO");
		HashMap aMap=new HashMap();
		aMap.put("#PARENT_ION_MZ#", theMbyZ);
		aMap.put("#PARENT_ION_MASS#", theMass);
		aMap.put("#PROFILEGLYCANID#", new StringBuilder(String.valueOf(theProfileGalmetiaId)).toString());
		
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
		
	}
	
	public void deleteTempResults(int theStructNo,int theParamType)
	{
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
			
			if(theParamType == 1)
			{
				aQuery = aQuery+ " AND BASE_SIMILAR = 1";
			}
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theStructNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
						
			ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aSimRS.next())
			{
				int aSearchResultItemID = aSimRS.getInt(1);
				
				deleteFromSaveGalmetiaInfo(aSearchResultItemID);
				deleteFromEdgeInfo(aSearchResultItemID);
				deleteFromNodeInfo(aSearchResultItemID);
				deleteFromFragInfo(aSearchResultItemID);
				deleteGalmetiaResults(aSearchResultItemID);
				deleteFromPepFragInfo(aSearchResultItemID);

				aMap=new HashMap();
				String aDeleteQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_ID_QRY");
				aMap.put("#PROFILE_GALMETIA_ID#",  new StringBuilder(String.valueOf(aSearchResultItemID)).toString());
				aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery, aMap);
								
				PAppDataBase.getDatabase().executeUpdate(aDeleteQuery);
			}
			aSimRS.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	private void addInTempTable(int theStructNo,int theSearchResultItemID,int theType) throws SQLException 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "ADD_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setInt(1, theStructNo);
		aPStmt.setInt(2, theSearchResultItemID);
		aPStmt.setInt(3, theType); 
		
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}
	
	public void removePreResults(int theStructNo)
	{
		try
		{
			boolean isSimilarStruct = true;
			ArrayList aList = new ArrayList();
			
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_REQ_INFO");
			
			HashMap aMap=new HashMap();
			aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theStructNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
						
			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aRS.next())
			{
				if(isSimilarStruct==true)
				{
					isSimilarStruct = aRS.getInt(2)==1;
				}
				aList.add(new StringBuilder(String.valueOf(aRS.getInt(1))).toString());
			}
			
			if(aList.size()==0)	return;
						
			aRS.close();
			
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
			aMap = new HashMap();
			aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theStructNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
			if(isSimilarStruct==true)
			{
				aQuery = aQuery +  " AND GALMETIA_NO <> 0";
			}
			
			ResultSet aSimRS1 = PAppDataBase.getDatabase().executeQuery(aQuery);
						
			while(aSimRS1.next())
			{
				int aPID = aSimRS1.getInt(1);
				String aID = new StringBuilder(String.valueOf(aPID)).toString();
				
				if(aList.indexOf(aID)==-1) 
				{
					deleteGalmetiaResults(aPID);
				}
				
			}
			aSimRS1.close();
			
			aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROFILE_DELETE_QRY");
			aMap = new HashMap();
			aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theStructNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aQuery);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
