/*
 * Reads and writes the node rows of a profile galmetia, either whole or per fragment, through
 * named queries that the query manager looks up under this module's section. Most methods follow
 * the same steps: fetch the query text by key, fill its #...# placeholders from a map of text
 * values, run it, and turn each row into a Vector, Map, String or node object. The two multi-node
 * readers share galmetiaAndFragmentNodeNoMap, which each of them replaces with a pairing of stored
 * node numbers to new 1-based numbers. Every reader except getParsedGalmetiaInfo_ForFragment
 * catches row-reading errors, prints the stack trace and returns what it has collected so far.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.GalmetiaNodeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.parser.data.RLNodeInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean named "nodeInfoModule"; the section name chosen by the
 * constructor decides which query set every method here looks up.
 */
@Repository("nodeInfoModule")
public class NodeInfoModule extends AbstractDataModule {

	/**
	 * This constructor set the default section name.
	 */
	public NodeInfoModule() {
		// "NODEINFO" is the section under which keys such as GET_MONOMER_TYPE_QRY and
		// ADD_PROPS_QRY are found.
		this("NODEINFO");
	}

	/**
	 * This constructor set the section name.
	 * @param sectionName
	 */
	public NodeInfoModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * Raw map from a stored NODENO, autoboxed to Integer, to the 1-based number that node got in
	 * the most recent multi-node read. Each such call replaces the whole map, so it holds only
	 * that call's pairing.
	 */
	Map galmetiaAndFragmentNodeNoMap = new HashMap();	

	/**
	 * This method returns Vector(Monomer type clubbed) which consists of Vector of number of nodes and Monomere types.
	 * @param profileGalmetiaId
	 */
	public Vector getMonomerGroupNamesOfGalmetia(int profileGalmetiaId) {
		// Outer vector of pairs; each row adds a two-element Vector [Integer NOOFTIMES, String
		// MONOMER_TYPE], e.g. a row with 3 and "A" becomes [3, "A"].
		Vector vMonomerTypeMain = new Vector();
		Vector vMonomerType = new Vector();
		try {
			String sQuery = PAppDataBase.getQueryManager()
			.getQuery(sectionName, "GET_MONOMER_TYPE_QRY");

			HashMap hashKeyValue = new HashMap();
			// Placeholder values are passed as text; the second getQuery overload substitutes them
			// into the query fetched just above.
			hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
			sQuery = PAppDataBase.getQueryManager()
				.getQuery(sQuery, hashKeyValue);

			ResultSet rsNodeInfo =  PAppDataBase.getDatabase()
			.executeQuery(sQuery);
			while (rsNodeInfo.next()) {

				vMonomerType = new Vector();
				vMonomerType.add(Integer.valueOf(rsNodeInfo.getInt("NOOFTIMES")));
				vMonomerType.add(rsNodeInfo.getString("MONOMER_TYPE"));
				vMonomerTypeMain.add(vMonomerType);			
			}
			rsNodeInfo.close();

			// On SQLException the trace is printed and the pairs read before the failure are
			// returned, or an empty vector if there were none.
			return vMonomerTypeMain;
		} catch (SQLException slException) {
			slException.printStackTrace();
		}

		return vMonomerTypeMain;
	}

	/**
	 * This method returns a text naming the nodes whose mass is excluded.
	 * 
	 */
	public String getFuncNodes(int profileGalmetiaId, int fragmentId) {
		// Starts empty, so a fragment with no matching rows yields "". Rows A and B give " (Mass
		// of 'A' excluded) (Mass of 'B' excluded)", with a leading space before each part.
		String sFuncNode = "";

		try {
			HashMap hashKeyValue = new HashMap();
			hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
			hashKeyValue.put("#FRAG_ID#", new StringBuilder(String.valueOf(fragmentId)).toString());
			ResultSet rs;
			List nodeInfoList = new ArrayList();

			String sSQLText = PAppDataBase.getQueryManager()
			.getQuery(sectionName, "GET_FUNC_NODE_QRY");
			
			sSQLText = PAppDataBase.getQueryManager().getQuery(sSQLText, hashKeyValue);
			
			rs =  PAppDataBase.getDatabase()
			.executeQuery(sSQLText);
			while(rs.next()) {
				sFuncNode = sFuncNode + " (Mass of '" + rs.getString("NODENAME") + "' excluded)";
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sFuncNode;
		
	}	
	
	/**
	 * This method deletes the record(s) from Node info table.
	 * This deletes records when query is executed on table level.
	 */
	public void deleteFromNodeInfo(int profileGalmetiaId) {
		// Removes all node rows of the profile galmetia, across every fragment.
		String sQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PROPS_QRY");
		HashMap hashKeyValue = new HashMap();
		hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
		sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, hashKeyValue);
		PAppDataBase.getDatabase().executeUpdate(sQuery);
	}
	
	/**
	 * This method returns the delta masses of a particular fragment as map having node numbers and delta mass.
	 * @param profileGalmetiaId
	 * @param fragmentId
	 * @return map of node number to non-zero delta mass
	 */
	public Map getDeltaMassMap(int profileGalmetiaId, int fragmentId) {
		// Keys are Integer node numbers and values are Float delta masses. GET_SELECTED_QRY is the
		// same query getSelectedNodeRecords uses, so both read the same rows of the fragment.
		Map nodeMassMap = new HashMap();

		String sQuery = PAppDataBase.getQueryManager()
		.getQuery(sectionName, "GET_SELECTED_QRY");
		HashMap hashKeyValue = new HashMap();
			hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
			hashKeyValue.put("#FRAG_ID#", new StringBuilder(String.valueOf(fragmentId)).toString());
				
		try {
			sQuery = PAppDataBase.getQueryManager()
			.getQuery(sQuery, hashKeyValue);

			ResultSet rsNodeInfo = 	 PAppDataBase.getDatabase()
			.executeQuery(sQuery);
			while (rsNodeInfo.next()) {

				// Exact comparison with zero: a row with 0.0 is left out and a row with 18.5 is
				// kept, so an empty map means no node of the fragment has a delta mass.
				if (rsNodeInfo.getFloat("DELTA_MASS") != 0) {

					nodeMassMap.put(new Integer(rsNodeInfo.getInt("NODENO")), 
							new Float(rsNodeInfo.getFloat("DELTA_MASS")));
				}
			}
			rsNodeInfo.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return nodeMassMap;
	}	
		
	/**
	 * This method deletes the record(s) from Node info table.
	 * This deletes records when query is executed on table level.
	 */
	public void deleteFromNodeInfo(int profileGalmetiaId, int fragmentId) {
		// Removes only the rows of the given fragment of the profile galmetia.
		String sQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_FRAG_PROPS_QRY");
		HashMap hashKeyValue = new HashMap();
		hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
		hashKeyValue.put("#FRAG_ID#", new StringBuilder(String.valueOf(fragmentId)).toString());
		sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, hashKeyValue);
		PAppDataBase.getDatabase().executeUpdate(sQuery);
	}	

	/**
	 * This method returns true if the node edge information exists for a particular galmetia profile.
	 * @param profileGalmetiaId
	 * @param fragmentId
	 */
	public boolean isNodeEdgeInfoExist(int profileGalmetiaId, int fragmentId) {
		boolean bFlag = false;
		ResultSet rs; 

		String sQuery = PAppDataBase.getQueryManager()
		.getQuery(sectionName, "GET_SELECTED_COUNT_QRY");
		HashMap hashKeyValue = new HashMap();
			hashKeyValue.put("#PROFILE_GALMETIA_ID#",  new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
			hashKeyValue.put("#FRAG_ID#",  new StringBuilder(String.valueOf(fragmentId)).toString());
		sQuery = PAppDataBase.getQueryManager()
		.getQuery(sQuery, hashKeyValue);
			
		try {
			rs = PAppDataBase.getDatabase()
			.executeQuery(sQuery);
			// True only when a first row exists and its first column, the count, is above zero. No
			// row, a zero count or any exception all lead to false.
			if (rs.next() && rs.getInt(1) > 0)
			{	
				rs.close();
				return true;
			}
			else
			{
				bFlag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bFlag = false;
		}		
		
		return bFlag;
	}	
		
	/**
	 * This method returns the right and left nodes properties of a particular node as a Node Information object.
	 * @param profileGalmetiaId
	 * @param fragId
	 * @param iBondingNodeNo  - Bonding Node number
	 */
	public RLNodeInfo getRightLeftNodeInfo(int profileGalmetiaId, int fragId, int iBondingNodeNo) {
		// Stays null when no row matches the bonding node. When several rows match, each one
		// overwrites it, so the last row wins.
		RLNodeInfo galmetiaRlNodeInfo = null;

		try {
			
			String sQuery = PAppDataBase.getQueryManager()
			.getQuery(sectionName, "GET_SELECTED_NODE_QRY");
			
			HashMap hashKeyValue = new HashMap();
			hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder().append(profileGalmetiaId).toString());
			hashKeyValue.put("#FRAG_ID#", new StringBuilder().append(fragId).toString());
			hashKeyValue.put("#NODENO#", new StringBuilder().append(iBondingNodeNo).toString());
			
			sQuery = PAppDataBase.getQueryManager().getQuery(sQuery,
					hashKeyValue);

			ResultSet rsNodeInfo =  PAppDataBase.getDatabase()
			.executeQuery(sQuery);			

			// Locale.ROOT keeps '.' as the decimal separator, so Double.parseDouble can read the
			// text under any default locale. The pattern rounds to two places: 3.14159 becomes
			// "3.14", and 0.25 becomes ".25", which still parses to 0.25.
			DecimalFormat df2 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

			while (rsNodeInfo.next()) {
				String sNodeName = rsNodeInfo.getString("NODENAME");
				// X_COORD supplies the second RLNodeInfo argument and Y_COORD the third, both read
				// as floats and then rounded through df2.
				double noOfRightConnDBL = Double.parseDouble(df2.format(rsNodeInfo.getFloat("X_COORD")));
				double noOfLeftConnDBL = Double.parseDouble(df2.format(rsNodeInfo.getFloat("Y_COORD")));				
				galmetiaRlNodeInfo = new RLNodeInfo(sNodeName, noOfRightConnDBL, noOfLeftConnDBL);
			}
			rsNodeInfo.close();

			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return galmetiaRlNodeInfo;
	}	
	
	/**
	 * This method returns object of parsed galmetia information.
	 * It returns ParsedGalmetiaInfo((Node & Edge information object.).
	 * @param profileGalmetiaId
	 * @param parentFragmentId
	 * @return ParsedGalmetiaInfo
	 * @throws SQLException
	 */
	public ParsedGalmetiaInfo getParsedGalmetiaInfo_ForFragment(int profileGalmetiaId,
			int parentFragmentId, List fragmentNodeNo, List fragmentEdgeNo, List parsedEdgeInfoList) 
	throws SQLException 
	{
		// Only nodes are read from the database. The caller's parsedEdgeInfoList is set on the
		// result as given, and this method lets an SQLException propagate instead of catching it.
		ParsedGalmetiaInfo parsedGalmetiaInfo = new ParsedGalmetiaInfo();	
		HashMap hashKeyValue = new HashMap();
		List parsedNodeInfoList = new ArrayList();
	
		int fragmentNodeNoNew = 0;
	
		StringBuffer sNodeNos = new StringBuffer(fragmentNodeNo.toString());
		// Strip the brackets of the list's string form for use in the query
		sNodeNos.deleteCharAt(sNodeNos.indexOf("["));
		sNodeNos.deleteCharAt(sNodeNos.indexOf("]"));
			
			hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
			hashKeyValue.put("#FRAG_ID#", new StringBuilder(String.valueOf(parentFragmentId)).toString());
			// The NODENO value is the bracket-stripped StringBuffer, so the query receives the
			// list's elements comma-separated in the order the list printed them.
			hashKeyValue.put("#NODENO#", sNodeNos);
		String sSQLText =PAppDataBase.getQueryManager()
		.getQuery(sectionName, "GET_MULTIPLE_SELECTED_NODE_QRY");		
			sSQLText = PAppDataBase.getQueryManager()
					.getQuery(sSQLText, hashKeyValue);

		ResultSet rsNodeInfo =  PAppDataBase.getDatabase()
		.executeQuery(sSQLText);
			
		// Replaced before the loop so no pairing from an earlier call survives; if reading fails
		// partway, the map keeps only the rows reached.
		galmetiaAndFragmentNodeNoMap = new HashMap();
		
		while(rsNodeInfo.next()) {
			
			// Numbering follows the row order of the query, not the order of fragmentNodeNo.
			// Stored nodes 3, 7 and 9 become 1, 2 and 3, and the map holds 3→1, 7→2 and 9→3.
			fragmentNodeNoNew++;
			GalmetiaNodeInfo  tempnodeInfoList = new GalmetiaNodeInfo();								
			tempnodeInfoList.setGalmetiaNo(rsNodeInfo.getInt("PROFILE_GALMETIA_ID"));
			tempnodeInfoList.setNodeNo(fragmentNodeNoNew);
			
			int nodeNo = rsNodeInfo.getInt("NODENO");
			galmetiaAndFragmentNodeNoMap.put(nodeNo, new Integer(fragmentNodeNoNew));
			
			tempnodeInfoList.setNodeName(rsNodeInfo.getString("NODENAME"));
			tempnodeInfoList.setXCoordinate(rsNodeInfo.getString("X_COORD"));
			tempnodeInfoList.setYCoordinate(rsNodeInfo.getString("Y_COORD"));
			tempnodeInfoList.setMonomerType(rsNodeInfo.getString("MONOMER_TYPE"));
			tempnodeInfoList.setNoOfAttachedBranches(rsNodeInfo.getString("NO_ATTACHD_BRANCHES"));				
			tempnodeInfoList.setDeltaMass(rsNodeInfo.getFloat("DELTA_MASS"));
			tempnodeInfoList.setMassLoss_Type(rsNodeInfo.getInt("DELTA_MASS_LOSS_TYPE"));
			
			// The coordinates are kept as text on GalmetiaNodeInfo and parsed here, so a null or
			// non-numeric X_COORD or Y_COORD throws NumberFormatException out of the method.
			// NO_ATTACHD_BRANCHES is set on the temporary object but is not passed to NodeInfo.
			NodeInfo parsedNodeInfo = new NodeInfo(tempnodeInfoList.getNodeNo(),
					tempnodeInfoList.getNodeName(),
					Double.parseDouble(tempnodeInfoList.getXCoordinate()),
					Double.parseDouble(tempnodeInfoList.getYCoordinate()),
					tempnodeInfoList.getMonomerType(),
					tempnodeInfoList.getDeltaMass(),
					tempnodeInfoList.getMassLoss_Type());		
			parsedNodeInfoList.add(parsedNodeInfo);
		}
		rsNodeInfo.close();
		
		parsedGalmetiaInfo.setNodeInfoList(parsedNodeInfoList);
		parsedGalmetiaInfo.setEdgeInfoList(parsedEdgeInfoList);

		return parsedGalmetiaInfo;
	}
	
	/**
	 * This method adds records to Node info table. 
	 * This adds records when query is executed on table level.
	 * @param nodeInfoList
	 */
	public void addToNodeInfo(List nodeInfoList, int profileGalmetiaId, int fragId) {
		String sQuery = PAppDataBase.getQueryManager().getQuery(
				sectionName, "ADD_PROPS_QRY");		
		
		GalmetiaNodeInfo sNodeInfo;

		// One prepared statement serves every node: all ten parameters are set again for each
		// element before it is executed.
		PreparedStatement preparedStatement = PAppDataBase.getDatabase()
		.getPreparedStatement(sQuery);

		for (int i = 0; i < nodeInfoList.size(); i++) {		
			// Each element must be a GalmetiaNodeInfo; any other type throws ClassCastException.
			sNodeInfo = (GalmetiaNodeInfo) nodeInfoList.get(i);
			
				try {
					preparedStatement.setInt(1, profileGalmetiaId);
					
					// With fragId -1, node numbers are list positions from 1, so three nodes are
					// stored as 1, 2 and 3 whatever their own numbers are. Otherwise each node
					// keeps getNodeNo().
					if(fragId == -1) {
						preparedStatement.setInt(2, i+1);						
					}
					else		
					{
						preparedStatement.setInt(2, sNodeInfo.getNodeNo());
					}
					
					preparedStatement.setString(3,
							sNodeInfo.getNodeName());
					preparedStatement.setString(4, 
							sNodeInfo.getXCoordinate());
					preparedStatement.setString(5,
							sNodeInfo.getYCoordinate());
					preparedStatement.setString(6,
							sNodeInfo.getMonomerType());
					preparedStatement.setString(7,
							sNodeInfo.getNoOfAttachedBranches());
					preparedStatement.setFloat(8,
							sNodeInfo.getDeltaMass());
					preparedStatement.setInt(9,
							sNodeInfo.getMassLoss_Type());
					// The fragment id is stored as given, including -1.
					preparedStatement.setInt(10, fragId);													
					
					PAppDataBase.getDatabase().executeUpdate(preparedStatement);
				} catch (SQLException sqle) {
					// A failing node only prints its trace and the loop goes on, so nodes written
					// before and after it stay in the table.
					sqle.printStackTrace();
				}

		}
		try
		{
			// Closed once, after every node has been attempted.
			preparedStatement.close();
		}
		catch(SQLException sle)
		{
			sle.printStackTrace();
		}
		
	}

	/**
	 * This method returns the selected nodes of a fragment, renumbered from 1.
	 */
	public List getMultipleSelectedNode(int profileGalmetiaId, int fragId,
			List fragmentNodeNo) 
		{
		// Same selection and renumbering as getParsedGalmetiaInfo_ForFragment, but it returns only
		// the NodeInfo list and catches SQLException instead of throwing it.
		HashMap hashKeyValue = new HashMap();
		List parsedNodeInfoList = new ArrayList();
	
		int fragmentNodeNoNew = 0;
	
		// Same bracket stripping as in getParsedGalmetiaInfo_ForFragment: [3, 7, 9] becomes "3, 7,
		// 9" for the IN list placeholder.
		StringBuffer sNodeNos = new StringBuffer(fragmentNodeNo.toString());
		// Strip the brackets of the list's string form for use in the query
		sNodeNos.deleteCharAt(sNodeNos.indexOf("["));
		sNodeNos.deleteCharAt(sNodeNos.indexOf("]"));
			
			hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
			hashKeyValue.put("#FRAG_ID#", new StringBuilder(String.valueOf(fragId)).toString());
			hashKeyValue.put("#NODENO#", sNodeNos);
		String sSQLText =PAppDataBase.getQueryManager()
		.getQuery(sectionName, "GET_MULTIPLE_SELECTED_NODE_QRY");		
			sSQLText = PAppDataBase.getQueryManager()
					.getQuery(sSQLText, hashKeyValue);
	
		// The query runs outside the try, so only errors while reading rows are caught here.
		ResultSet rsNodeInfo =  PAppDataBase.getDatabase().executeQuery(sSQLText);
	
		galmetiaAndFragmentNodeNoMap = new HashMap();
	
		try {
			while (rsNodeInfo.next()) {
	
				// Nodes are numbered from 1 in row order, and galmetiaAndFragmentNodeNoMap is
				// refilled with the stored-to-new pairing.
				fragmentNodeNoNew++;
				GalmetiaNodeInfo nodeInfoList = new GalmetiaNodeInfo();
				nodeInfoList.setGalmetiaNo(rsNodeInfo
						.getInt("PROFILE_GALMETIA_ID"));
				nodeInfoList.setNodeNo(fragmentNodeNoNew);
	
				int nodeNo = rsNodeInfo.getInt("NODENO");
				galmetiaAndFragmentNodeNoMap.put(nodeNo, new Integer(
						fragmentNodeNoNew));
				nodeInfoList.setNodeName(rsNodeInfo.getString("NODENAME"));
				nodeInfoList.setXCoordinate(rsNodeInfo.getString("X_COORD"));
				nodeInfoList.setYCoordinate(rsNodeInfo.getString("Y_COORD"));
				nodeInfoList.setMonomerType(rsNodeInfo.getString("MONOMER_TYPE"));
				nodeInfoList.setNoOfAttachedBranches(rsNodeInfo
						.getString("NO_ATTACHD_BRANCHES"));
				nodeInfoList.setDeltaMass(rsNodeInfo.getFloat("DELTA_MASS"));
				nodeInfoList.setMassLoss_Type(rsNodeInfo
						.getInt("DELTA_MASS_LOSS_TYPE"));
	
				NodeInfo parsedNodeInfo = new NodeInfo(nodeInfoList.getNodeNo(),
						nodeInfoList.getNodeName(), Double
								.parseDouble(nodeInfoList.getXCoordinate()),
						Double.parseDouble(nodeInfoList.getYCoordinate()),
						nodeInfoList.getMonomerType(), nodeInfoList
								.getDeltaMass(), nodeInfoList.getMassLoss_Type());
				
				parsedNodeInfoList.add(parsedNodeInfo);
			}
			rsNodeInfo.close();
	
			// On SQLException, the nodes built before the failure are returned.
			return parsedNodeInfoList;
		} catch (SQLException sle) {
			sle.printStackTrace();
		}
	
		return parsedNodeInfoList;
	}	
	
	/**
	 * This method returns a list of Node information object (GalmetiaNodeInfo) of a particular galmetia profile.
	 * @param profileGalmetiaId
	 * @param fragId
	 */
	public List getSelectedNodeRecords(int profileGalmetiaId, int fragId) 
	{
		StructureInfoDetail galmetiaInfo;
		galmetiaInfo = new StructureInfoDetail();
		HashMap hashKeyValue = new HashMap();
		hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
		hashKeyValue.put("#FRAG_ID#", new StringBuilder(String.valueOf(fragId)).toString());		
		GalmetiaNodeInfo galmetiaNodeInfo;
		List nodeInfoLst = new ArrayList();
		
		// The freshly created ArrayList is replaced by the node list of a new StructureInfoDetail.
		// Rows are appended to that list, and it is what the caller receives.
		nodeInfoLst = galmetiaInfo.getNodeInfoList();	
		
		String sQuery = PAppDataBase.getQueryManager()
		.getQuery(sectionName, "GET_SELECTED_QRY");
		sQuery = PAppDataBase.getQueryManager()
					.getQuery(sQuery, hashKeyValue);
	
		ResultSet rsNodeInfo = PAppDataBase.getDatabase().executeQuery(sQuery);
		
		try {
			// Unlike the multi-node readers, stored node numbers are kept, the coordinates stay
			// text, and galmetiaAndFragmentNodeNoMap is not touched.
			while (rsNodeInfo.next()) {
				galmetiaNodeInfo = new GalmetiaNodeInfo();
				
				galmetiaNodeInfo.setGalmetiaNo(rsNodeInfo.getInt("PROFILE_GALMETIA_ID"));
				galmetiaNodeInfo.setNodeNo(rsNodeInfo.getInt("NODENO"));
				galmetiaNodeInfo.setNodeName(rsNodeInfo.getString("NODENAME"));
				galmetiaNodeInfo.setXCoordinate(rsNodeInfo.getString("X_COORD"));
				galmetiaNodeInfo.setYCoordinate(rsNodeInfo.getString("Y_COORD"));
				galmetiaNodeInfo.setMonomerType(rsNodeInfo.getString("MONOMER_TYPE"));
				galmetiaNodeInfo.setNoOfAttachedBranches(rsNodeInfo.getString("NO_ATTACHD_BRANCHES"));
				galmetiaNodeInfo.setDeltaMass(rsNodeInfo.getFloat("DELTA_MASS"));
				// Loss type is read as an int; a SQL NULL in DELTA_MASS_LOSS_TYPE or DELTA_MASS
				// comes back from getInt or getFloat as 0.
				galmetiaNodeInfo.setMassLoss_Type(rsNodeInfo.getInt("DELTA_MASS_LOSS_TYPE"));			

				nodeInfoLst.add(galmetiaNodeInfo);
			}
			rsNodeInfo.close();
			return nodeInfoLst;
		} catch (SQLException sle) {
			sle.printStackTrace();
		}

		return nodeInfoLst;
	}	
}
