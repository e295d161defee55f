package com.braderen.product.database;

import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.data.MSGBundle;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GalmetiaModule extends AbstractDataModule
{

	/**
	 * Loads the nodes and edges of one structure for the given search result item and fragment.
	 * Nodes whose monomer type is "null" are left out, along with every edge touching them. Query
	 * errors are passed on as SQLException.
	 */
	public StructureInfoDetail getGalmetiaStructureInfo(int theSearchResultItemID, int theFrag_ID) throws SQLException
	{
		StructureInfoDetail aStructureInfo = new StructureInfoDetail();

		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		aMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));
		List aAGlycaNodeList = new ArrayList();

		// get the values from node info table

		List aTempNodeList = new ArrayList();
		// The list returned by the structure object is filled in place and then set back, so
		// anything it already holds stays at the front.
		aTempNodeList = aStructureInfo.getNodeInfoList();

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_QRY");
		aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery(aNodeInfoQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aNodeInfoQuery);

		while (aRSet.next())
		{
			GalmetiaNodeInfo aNodeInfo = new GalmetiaNodeInfo();

			// The node query returns the text "null" in MONOMER_TYPE for nodes left out of the
			// structure; their numbers are kept so that edges touching them can be dropped below.
			// A SQL NULL here would make getString return null and throw NullPointerException.
			if (!(aRSet.getString("MONOMER_TYPE").equals("null")))
			{

				aNodeInfo.setGalmetiaNo(aRSet.getInt("PROFILE_GALMETIA_ID"));
				aNodeInfo.setNodeNo(aRSet.getInt("NODENO"));
				aNodeInfo.setNodeName(aRSet.getString("NODENAME"));
				aNodeInfo.setXCoordinate(aRSet.getString("X_COORD"));
				aNodeInfo.setYCoordinate(aRSet.getString("Y_COORD"));
				aNodeInfo.setMonomerType(aRSet.getString("MONOMER_TYPE"));
				aNodeInfo.setNoOfAttachedBranches(aRSet.getString("NO_ATTACHD_BRANCHES"));
				aNodeInfo.setDeltaMass(aRSet.getFloat("DELTA_MASS"));
				aNodeInfo.setMassLoss_Type(aRSet.getInt("DELTA_MASS_LOSS_TYPE"));
				aTempNodeList.add(aNodeInfo);

			}
			else
			{

				// Stored as text so the lists can be compared with LEFT_NODE and RIGHT_NODE, which
				// are read with getString; node 7 is kept as "7".
				aAGlycaNodeList.add(aRSet.getInt("NODENO") + "");
			}

		}
		aRSet.close();

		aStructureInfo.setNodeInfoList(aTempNodeList);

		// get the related edges
		List aTempEdgeList = new ArrayList();
		aTempEdgeList = aStructureInfo.getEdgeInfoList();

		String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_QRY");

		aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEdgeInfoQuery, aMap);

		ResultSet aEdgeRSet = PAppDataBase.getDatabase().executeQuery(aEdgeInfoQuery);
		while (aEdgeRSet.next())
		{
			GalmetiaEdgeInfo aEdgeInfo = new GalmetiaEdgeInfo();

			// An edge is kept only when neither end is a skipped node, so the result never holds
			// an edge that points at a node missing from the node list.
			if (!(aAGlycaNodeList.contains(aEdgeRSet.getString("LEFT_NODE")))
					&& !(aAGlycaNodeList.contains(aEdgeRSet.getString("RIGHT_NODE"))))
			{
				aEdgeInfo.setGalmetiaNo(aEdgeRSet.getInt("PROFILE_GALMETIA_ID"));
				aEdgeInfo.setEdgeNo(aEdgeRSet.getInt("EDGENO"));
				aEdgeInfo.setLeftNode(aEdgeRSet.getString("LEFT_NODE"));
				aEdgeInfo.setLeftAnnomericType(aEdgeRSet.getString("LEFT_ANNOMERIC_TYPE"));
				aEdgeInfo.setLeftCarbonNo(aEdgeRSet.getString("LEFT_CARBON_NO"));
				aEdgeInfo.setRightNode(aEdgeRSet.getString("RIGHT_NODE"));
				aEdgeInfo.setRightAnnomericType(aEdgeRSet.getString("RIGHT_ANNOMERIC_TYPE"));
				aEdgeInfo.setRightCarbonNo(aEdgeRSet.getString("RIGHT_CARBON_NO"));

				aTempEdgeList.add(aEdgeInfo);
			}
		}
		aEdgeRSet.close();

		aStructureInfo.setEdgeInfoList(aTempEdgeList);

		return aStructureInfo;
	}
	/**
	 * Same loading as getGalmetiaStructureInfo, except every node and edge is kept, "null" monomer
	 * types included.
	 */
	public StructureInfoDetail getGalmetiaStructureInfoForHighThroughputReport(int theSearchResultItemID, int theFrag_ID)
			throws SQLException
	{
		StructureInfoDetail aStructureInfo = new StructureInfoDetail();

		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		aMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));
		List aAGlycaNodeList = new ArrayList();

		// get the values from node info table

		List aTempNodeList = new ArrayList();
		aTempNodeList = aStructureInfo.getNodeInfoList();

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_QRY");
		aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery(aNodeInfoQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aNodeInfoQuery);

		while (aRSet.next())
		{
			GalmetiaNodeInfo aNodeInfo = new GalmetiaNodeInfo();

			aNodeInfo.setGalmetiaNo(aRSet.getInt("PROFILE_GALMETIA_ID"));
			aNodeInfo.setNodeNo(aRSet.getInt("NODENO"));
			aNodeInfo.setNodeName(aRSet.getString("NODENAME"));
			aNodeInfo.setXCoordinate(aRSet.getString("X_COORD"));
			aNodeInfo.setYCoordinate(aRSet.getString("Y_COORD"));
			aNodeInfo.setMonomerType(aRSet.getString("MONOMER_TYPE"));
			aNodeInfo.setNoOfAttachedBranches(aRSet.getString("NO_ATTACHD_BRANCHES"));
			aNodeInfo.setDeltaMass(aRSet.getFloat("DELTA_MASS"));
			aNodeInfo.setMassLoss_Type(aRSet.getInt("DELTA_MASS_LOSS_TYPE"));
			aTempNodeList.add(aNodeInfo);
		}
		aRSet.close();
		aStructureInfo.setNodeInfoList(aTempNodeList);

		// get the related edges
		List aTempEdgeList = new ArrayList();
		aTempEdgeList = aStructureInfo.getEdgeInfoList();

		String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_QRY");

		aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEdgeInfoQuery, aMap);

		ResultSet aEdgeRSet = PAppDataBase.getDatabase().executeQuery(aEdgeInfoQuery);
		while (aEdgeRSet.next())
		{
			GalmetiaEdgeInfo aEdgeInfo = new GalmetiaEdgeInfo();
			aEdgeInfo.setGalmetiaNo(aEdgeRSet.getInt("PROFILE_GALMETIA_ID"));
			aEdgeInfo.setEdgeNo(aEdgeRSet.getInt("EDGENO"));
			aEdgeInfo.setLeftNode(aEdgeRSet.getString("LEFT_NODE"));
			aEdgeInfo.setLeftAnnomericType(aEdgeRSet.getString("LEFT_ANNOMERIC_TYPE"));
			aEdgeInfo.setLeftCarbonNo(aEdgeRSet.getString("LEFT_CARBON_NO"));
			aEdgeInfo.setRightNode(aEdgeRSet.getString("RIGHT_NODE"));
			aEdgeInfo.setRightAnnomericType(aEdgeRSet.getString("RIGHT_ANNOMERIC_TYPE"));
			aEdgeInfo.setRightCarbonNo(aEdgeRSet.getString("RIGHT_CARBON_NO"));
			aTempEdgeList.add(aEdgeInfo);
		}
		aEdgeRSet.close();
		aStructureInfo.setEdgeInfoList(aTempEdgeList);
		return aStructureInfo;
	}
	@Override
	public void delete(int theSeqNo)
	{
	}
	
	/**
	 * Returns the count from the last row of the matching count query, or -1 if there are no rows
	 * or an SQLException occurs. The type is compared case-insensitively with the bundle values.
	 */
	public int getFragCount(int theSearchResultItemID,String theFragType)
		{
			String aQuery = new String();
			// The query stays empty if theFragType matches none of the bundle values.
			if(theFragType.equalsIgnoreCase(MSGBundle.getValue("SG_FRAG")))
			{
			  aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SG_FRAG_COUNT_QRY");
		    }
			else
		     if(theFragType.equalsIgnoreCase(MSGBundle.getValue("SC_FRAG")))
		        {
			      aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SC_FRAG_COUNT_QRY");
		        }			  
		      else
		       if(theFragType.equalsIgnoreCase(MSGBundle.getValue("GG_FRAG")))
		         {
			       aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_GG_FRAG_COUNT_QRY");
		         }
		  else
			  if(theFragType.equalsIgnoreCase(MSGBundle.getValue("CG_FRAG")))
			     {
				   aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_CG_FRAG_COUNT_QRY");
			     }
	       else
		     if(theFragType.equalsIgnoreCase(MSGBundle.getValue("LINEAR_FRAG")))
		        {
			      aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_LINEAR_FRAG_COUNT_QRY");
		        }
         else
	       if(theFragType.equalsIgnoreCase(MSGBundle.getValue("CGLINEAR_FRAG")))
	          {
		        aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_CGLINEAR_FRAG_COUNT_QRY");
	          }
			HashMap aMap = new HashMap();
			aMap.put("#SELECTEDROW#",(theSearchResultItemID+""));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
			ResultSet aRSet =PAppDataBase.getDatabase().executeQuery(aQuery);
			// -1 stays the result when the query returns no rows or fails.
			int aFragCount =-1;
			try
			{
	         if(aRSet != null)
	         {
	    
			   while (aRSet.next())
		       {
			    aFragCount =aRSet.getInt(1);
		       }
			   aRSet.close();
	         }
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}

			return aFragCount;
			}
	
	/**
	 * Returns the first four columns of each row, followed by the fifth only when it is non-zero,
	 * so a row adds four or five Doubles. On a query error the values read up to that point are
	 * returned.
	 */
	public List getPercentageMatches(int theSearchResultItemID)
	{
		String aQuery = new String();
		aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PERCENTAGE_MATCH_QRY_1");
		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#",(theSearchResultItemID+""));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);       
		ResultSet aRSet =PAppDataBase.getDatabase().executeQuery(aQuery);
		List aPMatchList = new ArrayList(5);
		try
		{
         if(aRSet != null)
         {
		   while (aRSet.next())
	       {
		    aPMatchList.add(new Double(aRSet.getDouble(1)));
		    aPMatchList.add(new Double(aRSet.getDouble(2)));
		    aPMatchList.add(new Double(aRSet.getDouble(3)));
		    aPMatchList.add(new Double(aRSet.getDouble(4)));
		    // A zero fifth value is not added, so callers cannot count on a fifth entry.
		    if(aRSet.getDouble(5)!=0.0)
		     aPMatchList.add(new Double(aRSet.getDouble(5)));
	       }
		    aRSet.close();
         }
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return aPMatchList;
		}
	
	/**
	 * Values go in as bind parameters through prepareWithValues, so quotes inside them do not
	 * change the SQL. Errors are printed and not passed on.
	 */
	public void updatePercentageMatch(String theSG,String theGG,String theSC,String theCG,String thePep,int theSearchResultItemID)
	{
		String aQuery = new String();
		aQuery	= PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PERCENTAGE_MATCH_QRY");	
		HashMap aMap = new HashMap();
		aMap.put("#SG_MATCH#",theSG);
		aMap.put("#SC_MATCH#",theSC);
		aMap.put("#GG_MATCH#",theGG);
		aMap.put("#CG_MATCH#",theCG);
		aMap.put("#PEPTIDE_MATCH#",thePep);
		aMap.put("#PROFILE_GALMETIA_ID#",(theSearchResultItemID+""));
		try
		{
			PreparedStatement aPStmt = prepareWithValues(aQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
	  } 

	// replaces each placeholder (with its surrounding quotes, if any) by a bind parameter
	private PreparedStatement prepareWithValues(String theQuery, HashMap theValues) throws SQLException
	{
		StringBuffer aSql = new StringBuffer();
		List aParams = new ArrayList();
		int aPos = 0;
		while (true)
		{
			int aNext = -1;
			String aKey = null;
			for (Iterator aIt = theValues.keySet().iterator(); aIt.hasNext();)
			{
				String aCandidate = (String) aIt.next();
				int aIdx = theQuery.indexOf(aCandidate, aPos);
				if (aIdx >= 0 && (aNext < 0 || aIdx < aNext))
				{
					aNext = aIdx;
					aKey = aCandidate;
				}
			}
			if (aNext < 0)
			{
				break;
			}
			int aStart = aNext;
			int aEnd = aNext + aKey.length();
			// A placeholder wrapped in single quotes loses its quotes along with the key, so
			// '#USER_GLY_ID#' becomes a bare ?. The aStart > aPos check keeps a quote consumed by
			// the previous match from being taken again when two placeholders sit back to back.
			if (aStart > aPos && theQuery.charAt(aStart - 1) == '\'' && aEnd < theQuery.length()
					&& theQuery.charAt(aEnd) == '\'')
			{
				aStart--;
				aEnd++;
			}
			aSql.append(theQuery.substring(aPos, aStart)).append('?');
			aParams.add(theValues.get(aKey));
			// Scanning resumes after the replaced text, so a value is never searched for keys;
			// only the query text is.
			aPos = aEnd;
		}
		aSql.append(theQuery.substring(aPos));
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSql.toString());
		for (int i = 0; i < aParams.size(); i++)
		{
			// Every value is bound as a string, in the order collected above, with JDBC indexes
			// starting at 1.
			aPStmt.setString(i + 1, (String) aParams.get(i));
		}
		return aPStmt;
	}

	// get R_Condition_No from ProfileId.
	public int getR_ConditionNo(int theProfileNo)
	{
		int aTemp = -1;
		try
		{
			String aR_ConditionNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_R_COND_NO_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theProfileNo + "");

			aR_ConditionNoQuery = PAppDataBase.getQueryManager().getQuery(aR_ConditionNoQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aR_ConditionNoQuery);

			while (aRSet.next())
			{
				aTemp = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return -1;
		}
		return aTemp;
	}

	/**
	 * Returns the value from the last row of the lookup keyed by profile and search result item,
	 * or -1 if there are no rows or the query fails.
	 */
	public int getGalmetia_No(int theProfileNo, int theSrchID)
	{
		int aTemp = -1;
		try
		{
			String aGalmetia_NoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_GALMETIA_NO_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theProfileNo + "");
			aRMap.put("#PROFILE_GALMETIA_ID#", theSrchID + "");

			aGalmetia_NoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetia_NoQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGalmetia_NoQuery);

			while (aRSet.next())
			{
				aTemp = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return -1;
		}
		return aTemp;
	}
	
	

    /**
     * Returns the first column of the first row, or "" if there is no match or an error occurs.
     * The user-supplied id is bound as a parameter and never pasted into the SQL.
     */
    public String getGalmetiaID(String theUserGlyID)
    {
        String aGlyID = "";
        try
        {
            String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_ORIGINAL_GALMETIA_ID");
            HashMap aRMap = new HashMap();
            aRMap.put("#USER_GLY_ID#", theUserGlyID);
            
            PreparedStatement aPStmt = prepareWithValues(aQuery, aRMap);
            ResultSet aRSet = aPStmt.executeQuery();

            if (aRSet != null && aRSet.next())
            {
                aGlyID = aRSet.getString(1);
            }
            aRSet.close();
            aPStmt.close();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return aGlyID;
    }

	/**
	 * Same lookup keyed only by search result item; -1 if there are no rows or the query fails.
	 */
	public int getGalmetia_No(int theSrchID)
	{
		int aTemp = -1;
		try
		{
			String aGalmetia_NoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_GLY_GALMETIA_NO_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_GALMETIA_ID#", theSrchID + "");

			aGalmetia_NoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetia_NoQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGalmetia_NoQuery);

			while (aRSet.next())
			{
				aTemp = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return -1;
		}
		return aTemp;
	}

	/**
	 * Updates the stored parameters first and inserts only when no row was updated, so each
	 * profile keeps a single row. Options 0 and 1 are stored as 1 and 2; options 3, 4, 33 and 44
	 * are stored as they are.
	 */
	public void addSearchParameterInfo(int theSelProfileNo, StandardSearchParameters theStandardSearchParameters,
			int theSearchOption)
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "UPDATE_PROPS_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setObject(1, theStandardSearchParameters); // search_params
			aPStmt.setInt(2, theSelProfileNo);
			
			// map the search option to the stored value
			if (theSearchOption == 0)
			{
				aPStmt.setInt(3, 1); // search_opt
			}
			else if (theSearchOption == 1)
			{
				aPStmt.setInt(3, 2);
			}
			else if (theSearchOption == 3)
			{
				aPStmt.setInt(3, 3);
			}
			else if (theSearchOption == 4)
			{
				aPStmt.setInt(3, 4);
			}
			else if (theSearchOption == 33)
			{
				aPStmt.setInt(3, 33);
			}
			else if (theSearchOption == 44)
			{
				aPStmt.setInt(3, 44);
			}

			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

			// Zero rows updated means the profile has no row yet. In the insert, parameter order
			// changes: profile first, then option, then parameters.
			if (aUpdate == 0)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theSelProfileNo); // profile no
				if (theSearchOption == 0)
				{
					aPStmt.setInt(2, 1); // search_opt
				}
				else if (theSearchOption == 1)
				{
					aPStmt.setInt(2, 2);
				}
				else if (theSearchOption == 3)
				{
					aPStmt.setInt(2, 3);
				}
				else if (theSearchOption == 4)
				{
					aPStmt.setInt(2, 4);
				}
				else if (theSearchOption == 33)
				{
					aPStmt.setInt(2, 33);
				}
				else if (theSearchOption == 44)
				{
					aPStmt.setInt(2, 44);
				}
				aPStmt.setObject(3, theStandardSearchParameters); // search_params

				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Deletes any existing row for the profile before inserting, so a second call replaces the row
	 * instead of adding another. Only options 0, 1, 3 and 4 are mapped here.
	 */
	public void addStandSearchParameterInfo(int theSelProfileNo,
			StandardSearchParameters theStandardSearchParameters, int theSearchOption)
	{
		try
		{
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_STR_SRCH_PARAM_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theSelProfileNo + "");
			aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aSrchParamQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);

			if ((aRSet != null) && (aRSet.next()))
			{

				String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "DELETE_PROPS_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#PROFILENO#", theSelProfileNo + "");

				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				PAppDataBase.getDatabase().executeUpdate(aQuery);
				// The result set is closed only on this path; when no row matches, it is left
				// open.
				aRSet.close();
			}

			String aAddQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aAddQuery);
			aPStmt.setInt(1, theSelProfileNo); // profile no

			// map the search option to the stored value
			if (theSearchOption == 0)
			{
				aPStmt.setInt(2, 1); // search_opt
			}
			else if (theSearchOption == 1)
			{
				aPStmt.setInt(2, 2);
			}
			else if (theSearchOption == 3)
			{
				aPStmt.setInt(2, 3);
			}
			else if (theSearchOption == 4)
			{
				aPStmt.setInt(2, 4);
			}
			aPStmt.setObject(3, theStandardSearchParameters); // search_params
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Update first, and insert only when the profile has no row yet. The third insert column is
	 * set to -1 at this point.
	 */
	public void addLastSearchParameterInfo(int theSelProfileNo, int theSearchOption)
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM", "UPDATE_PROPS_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			// The update query takes the option first and the profile second, the reverse of the
			// insert below.
			aPStmt.setInt(2, theSelProfileNo); // profile no
			aPStmt.setInt(1, theSearchOption);

			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

			if (aUpdate == 0)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM", "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theSelProfileNo); // profile no
				aPStmt.setInt(2, theSearchOption); // search_opt
				aPStmt.setInt(3, -1);

				aPStmt.executeUpdate();
				aPStmt.close();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Changes only existing rows; when the profile has no row, nothing is inserted.
	 */
	public void updateResultSearchParameters(int theSelProfileNo, int theSearchOption)
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM", "UPDATE_RESULT_PARAM_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theSearchOption);
			aPStmt.setInt(2, theSelProfileNo);
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
}
