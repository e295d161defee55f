package com.braderen.glycomics.database;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.GalmetiaNodeInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * This class takes care of the galmetia_info module in db.
 */
@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {

	@Autowired
	private SearchResultsModule searchResultsModule;

	@Autowired
	private ReactionInfoModule reactionInfoModule;

	@Autowired
	private PathwayInfoModule pathwayInfoModule;

	@Autowired
	private EnzymeInfoModule enzymeInfoModule;

	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;

	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;

	@Autowired
	private NodeInfoModule nodeInfoModule;

	@Autowired
	private EdgeInfoModule edgeInfoModule;

	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;

	@Autowired
	private PeptideFragmentInfoModule peptideFragmentInfoModule;

	private HashMap getSortedQuery(HashMap rMap, String sortByOption,
			String thenByOption, String orderOption,boolean isMSMSNode) {
		// Maps the on-screen sort label to a column name substituted for #SORT_BY# in the query.
		// If no label matches, #SORT_BY# is left unset, unlike #THEN_BY#, which always falls back
		// to CLASS.
		if (MenuBundle.getValue("AREA").equals(sortByOption))
			rMap.put("#SORT_BY#", "AREA");
		else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(sortByOption))
			rMap.put("#SORT_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("DELTA_MASS").equals(sortByOption))
			rMap.put("#SORT_BY#", "DELTAMASS");
		else if (MenuBundle.getValue("GALMETIA_MASS").equals(sortByOption))
			rMap.put("#SORT_BY#", "MASS");
		else if (MenuBundle.getValue("INTENSITY").equals(sortByOption))
			rMap.put("#SORT_BY#", "INTENSITY");
		else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(sortByOption))
			rMap.put("#SORT_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(
				sortByOption))
			if(!isMSMSNode)
				rMap.put("#SORT_BY#", "RETENTION_TIME");
			else
				rMap.put("#SORT_BY#", "OBSERVED_MZ_LBL");
		else if (MenuBundle.getValue("GALMETIA_ID").equals(sortByOption))
			rMap.put("#SORT_BY#", "GALMETIA_ID");
		else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(sortByOption))
		{
			// MSMS searches sort proximity by the P_SCORE column, and other searches by SCORE.
			if(isMSMSNode)
				rMap.put("#SORT_BY#", "P_SCORE");
			else 
				rMap.put("#SORT_BY#", "SCORE");
		}
		else if (MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX").equals(
				sortByOption))
			rMap.put("#SORT_BY#", "SEQUENCE");
		else if (MenuBundle.getValue("CLASS_FOR_COMBOBOX").equals(sortByOption))
			rMap.put("#SORT_BY#", "CLASS");
		else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(
				sortByOption))
			rMap.put("#SORT_BY#", "AVERAGE_RETENTION_TIME");
		else if (MenuBundle.getValue("CID_LBL").equals(sortByOption))
			rMap.put("#SORT_BY#", "CID");
		// The then-by option follows the same label-to-column mapping as sort-by.
		// CLASS_FOR_COMBOBOX has no branch of its own, so it and any unmatched label both reach
		// the final CLASS default.
		if (MenuBundle.getValue("AREA").equals(thenByOption))
			rMap.put("#THEN_BY#", "AREA");
		else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(thenByOption))
			rMap.put("#THEN_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("DELTA_MASS").equals(thenByOption))
			rMap.put("#THEN_BY#", "DELTAMASS");
		else if (MenuBundle.getValue("GALMETIA_MASS").equals(thenByOption))
			rMap.put("#THEN_BY#", "MASS");
		else if (MenuBundle.getValue("INTENSITY").equals(thenByOption))
			rMap.put("#THEN_BY#", "INTENSITY");
		else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(thenByOption))
			rMap.put("#THEN_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(
				thenByOption))
		{
			if(!isMSMSNode)
				rMap.put("#THEN_BY#", "RETENTION_TIME");
			// MSMS search sorts by intensity for the then-by option
			else 
				rMap.put("#THEN_BY#", "INTENSITY");
		}
		else if (MenuBundle.getValue("GALMETIA_ID").equals(thenByOption))
			rMap.put("#THEN_BY#", "GALMETIA_ID");
		else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(thenByOption))
			if(isMSMSNode)
				rMap.put("#THEN_BY#", "P_SCORE");
			else 
				rMap.put("#THEN_BY#", "SCORE");
		else if (MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX").equals(
				thenByOption))
			rMap.put("#THEN_BY#", "SEQUENCE");
		else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(
				thenByOption))
			rMap.put("#THEN_BY#", "AVERAGE_RETENTION_TIME");
		else if (MenuBundle.getValue("CID_LBL").equals(thenByOption))
			rMap.put("#THEN_BY#", "CID");
		else
			rMap.put("#THEN_BY#", "CLASS");

		// Both orderings are taken from the single orderOption, so the primary and secondary sorts
		// always run in the same direction.
		if (MenuBundle.getValue("ASCENDING_LBL").equals(orderOption))
			rMap.put("#ORDER1#", "ASC");
		else
			rMap.put("#ORDER1#", "DESC");

		if (MenuBundle.getValue("ASCENDING_LBL").equals(orderOption))
			rMap.put("#ORDER2#", "ASC");
		else
			rMap.put("#ORDER2#", "DESC");
		// The map passed in is changed in place and also returned, so callers may use either
		// reference.
		return rMap;
	}

	// Adds the galmetia's name, composition, formula, mass, class, related info
	// and match type summaries to the given row.
	private Vector addOtherParameters(Vector rowVector, ResultSet rs,
			String theQuery, int profileID) {
		try {
			// A null NAME or CLASS is added as an empty string so the column always holds a value.
			// COMPOSITION is added as read, null included.
			if (rs.getString("NAME") != null)
				rowVector.add(rs.getString("NAME"));
			else
				rowVector.add("");
			rowVector.add(rs.getString("COMPOSITION"));
			// Looked up through the node table, so this is an empty string when the galmetia has no
			// monomer group names.
			rowVector.add(getChemicalFormulaOfGalmetia(rs
					.getInt("PROFILE_GALMETIA_ID")));
			// The mass is rounded to four decimals for display, for example 1234.567891 becomes
			// 1234.5679.
			rowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(
					new Double(rs.getDouble("MASS")).doubleValue())));
			if (rs.getString("CLASS") != null)
				rowVector.add(rs.getString("CLASS"));
			else
				rowVector.add("");
			// These related lookups are keyed by profileID, whereas the chemical formula uses the
			// row's PROFILE_GALMETIA_ID.
			rowVector.add(reactionInfoModule.getReactionInfo(profileID));
			rowVector.add(pathwayInfoModule.getPathwayInfo(profileID));
			rowVector.add(enzymeInfoModule.getEnzymeInfo(profileID));
			rowVector.add(otherDatabaseInfoModule.getOtherDBInfo(profileID));

			StringBuffer matchTypes = new StringBuffer();
			matchTypes.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
			matchTypes.append(": ");
			// A match value of -1 or lower is treated as absent and shown as "N/A". Any value
			// above -1, zero included, is printed.
			if (rs.getDouble("SG_MATCH") > -1)
				matchTypes.append(rs.getDouble("SG_MATCH"));
			else
				matchTypes.append("N/A");
			matchTypes.append(" ");
			matchTypes.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
			matchTypes.append(": ");
			if (rs.getDouble("GG_MATCH") > -1)
				matchTypes.append(rs.getDouble("GG_MATCH"));
			else
				matchTypes.append("N/A");
			// This adds one summary cell: "<single glycosidic>: x <glycosidic glycosidic>: y".
			rowVector.add(matchTypes.toString());

			matchTypes = new StringBuffer();
			matchTypes.append(MenuBundle.getValue("SINGLE_CROSSRING"));
			matchTypes.append(": ");
			if (rs.getDouble("SC_MATCH") > -1)
				matchTypes.append(rs.getDouble("SC_MATCH"));
			else
				matchTypes.append("N/A");
			matchTypes.append(" ");
			matchTypes.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
			matchTypes.append(": ");
			if (rs.getDouble("CG_MATCH") > -1)
				matchTypes.append(rs.getDouble("CG_MATCH"));
			else
				matchTypes.append("N/A");
			// The second summary cell covers the single cross-ring and cross-ring glycosidic
			// matches.
			rowVector.add(matchTypes.toString());
		} catch (Exception e) {
			// On a failure the row keeps only the columns added so far and is still returned, so
			// its length can vary.
			e.printStackTrace();
		}
		return rowVector;
	}

	public void delete(int theSearchProfileID) {
	}

	/**
	 * @param profileGlyanId
	 *            : primary key of galmetia_info table
	 * @return returns chemical formula of the PROFILE_GALMETIA_ID.
	 */
	public String getChemicalFormulaOfGalmetia(int profileGlyanId) {
		String cf = "";
		Vector monomerGroupNameVector = nodeInfoModule
				.getMonomerGroupNamesOfGalmetia(profileGlyanId);
		// The formula is computed only when at least one monomer group name exists; otherwise the
		// empty default is returned.
		if (monomerGroupNameVector != null && !monomerGroupNameVector.isEmpty())
			cf = ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(
					monomerGroupNameVector, true);
		return cf;
	}

	/**
	 * @param profileGalmetiaID
	 *            -id of the galmetia for which the func nodes are to be got
	 * @return the func nodes of the given galmetia
	 */
	public String getFuncNodes(int profileGalmetiaID) {
		// A fragment id of -1 selects the whole galmetia rather than a single fragment.
		return nodeInfoModule.getFuncNodes(profileGalmetiaID, -1);
	}

	/**
	 * @param profileGalmetiaID
	 *            -id of the galmetia for which structure info is to be got
	 * @return NodeInfo,EdgeInfo list representing the structure of that galmetia
	 * @throws SQLException
	 */
	public StructureInfoDetail getGalmetiaStructureInfo(int profileGalmetiaID,
			int fragmentID) throws SQLException {
		StructureInfoDetail sInfo = new StructureInfoDetail();

		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");
		rMap.put("#FRAG_ID#", fragmentID + "");
		List nodeNosToFetch = new ArrayList();
		List nodeList = new ArrayList();
		// The returned list is filled directly and then set back, so nodes are appended to
		// whatever the fresh detail object already holds.
		nodeList = sInfo.getNodeInfoList();
		String theQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO",
				"GET_SELECTED_QRY");
		theQuery = PAppDataBase.getQueryManager().getQuery(theQuery, rMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(theQuery);
		while (rs.next()) {
			GalmetiaNodeInfo gNI = new GalmetiaNodeInfo();
			// The column is compared with the text "null", not a SQL NULL. If a row holds a real
			// NULL, equals is called on null and throws. Nodes with this marker are skipped as
			// nodes, and their numbers are passed to the edge lookup instead.
			if (rs.getString("MONOMER_TYPE").equals("null"))
				nodeNosToFetch.add(rs.getInt("NODENO")+"");
			else {
				gNI.setGalmetiaNo(rs.getInt("PROFILE_GALMETIA_ID"));
				gNI.setNodeNo(rs.getInt("NODENO"));
				gNI.setNodeName(rs.getString("NODENAME"));
				gNI.setXCoordinate(rs.getString("X_COORD"));
				gNI.setYCoordinate(rs.getString("Y_COORD"));
				gNI.setMonomerType(rs.getString("MONOMER_TYPE"));
				gNI.setNoOfAttachedBranches(rs.getString("NO_ATTACHD_BRANCHES"));
				gNI.setDeltaMass(rs.getFloat("DELTA_MASS"));
				gNI.setMassLoss_Type(rs.getInt("DELTA_MASS_LOSS_TYPE"));
				nodeList.add(gNI);
			}
		}
		// The result set is closed only on the normal path. An exception thrown inside the loop
		// leaves it open.
		rs.close();
		sInfo.setNodeInfoList(nodeList);
		List edgeList = new ArrayList();
		edgeList = sInfo.getEdgeInfoList();
		// The edges are chosen using the node numbers collected above, so the node query has to
		// finish before this call.
		edgeList = edgeInfoModule.getSelectedEdgeInfo(edgeList, nodeNosToFetch,
				profileGalmetiaID, fragmentID);
		sInfo.setEdgeInfoList(edgeList);
		return sInfo;
	}

	/**
	 * Adds the nodes and edges of the given structure for the given galmetia.
	 * 
	 * @param structureInfo
	 *            -holds the list of nodes and edges of the structure
	 * @param newProfileID
	 *            -id of the new galmetia
	 * @throws SQLException
	 */

	public void addStructureInfo(StructureInfoDetail structureInfo,
			int newProfileID) throws SQLException {
		// A fragment id of -1 stores the structure for the whole galmetia.
		addStructureInfo(structureInfo, newProfileID, -1);
	}

	/**
	 * Adds the nodes and edges of the given structure for the given galmetia
	 * and fragment.
	 * 
	 * @param structureInfo
	 *            -holds the list of nodes and edges of the structure
	 * @param newProfileID
	 *            -id of the new galmetia
	 * @throws SQLException
	 */
	public void addStructureInfo(StructureInfoDetail structureInfo,
			int newProfileID, int fragmentID) throws SQLException {
		List nodeList = structureInfo.getNodeInfoList();
		List edgeList = structureInfo.getEdgeInfoList();
		// Nodes are written before edges, so the edge rows are added after the node rows they
		// connect.
		nodeInfoModule.addToNodeInfo(nodeList, newProfileID, fragmentID);
		edgeInfoModule.addEdgeInfo(edgeList, newProfileID, fragmentID);
	}


	/**
	 * This function deletes the result from every database table related to
	 * the given profile galmetia id.
	 * 
	 * @param profileGlyanId
	 *            : primary key of galmetia_info table for which the the result is
	 *            to be deleted
	 */

	public void deleteGalmetiaResults(int profileGlyanId) {
		// All of these deletes run in one try block. If one fails, every later table keeps its
		// rows for this galmetia, and the failure is only printed.
		try {
			edgeInfoModule.deleteFromEdgeInfo(profileGlyanId);
			enzymeInfoModule.deleteFromEnzymeInfo(profileGlyanId);
			// Deleting galmetia_info table record for given profileGalmetiaID
			deleteFromGalmetiaInfo(profileGlyanId);
			nodeInfoModule.deleteFromNodeInfo(profileGlyanId);
			otherDatabaseInfoModule.deleteFromOtherDBInfo(profileGlyanId);
			pathwayInfoModule.deleteFromPathwayInfo(profileGlyanId);
			reactionInfoModule.deleteFromReactionInfo(profileGlyanId);
			fragmentDetailInfoModule.deleteFromFragInfo(profileGlyanId);
			peptideFragmentInfoModule.deleteFromPepFragInfo(profileGlyanId);
			galmetiaOtherInfoModule.deleteFromGalmetia_OtherInfo(profileGlyanId);
			// deleting all related records from search_results table
			searchResultsModule.deleteGalmetiaSearchResults(profileGlyanId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * For given PROFILE_GALMETIA_ID this function deletes a row from galmetia_info
	 * table.
	 * 
	 * @param theProfileGalmetiaID
	 *            : PROFILE_GALMETIA_ID for which table record to delete
	 */
	public void deleteFromGalmetiaInfo(int theProfileGalmetiaID) {
		// sectionName comes from the parent module and chooses which section of the query file
		// supplies DELETE_PROPS_QRY.
		String theQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
		theQuery = PAppDataBase.getQueryManager().getQuery(theQuery, rMap);
		PAppDataBase.getDatabase().executeUpdate(theQuery);
	}
	
	
		/**
		 * Unlike getGalmetiaStructureInfo, this loads node and edge records directly through the
		 * node and edge modules, with no filtering of "null" monomer rows. The local rMap is built
		 * but never used here.
		 */
		public StructureInfoDetail getGalmetiaStructureInfoForHighThroughputReport(int profileGalmetiaID,
				int fragmentID) throws SQLException {
			StructureInfoDetail sInfo = new StructureInfoDetail();

			HashMap rMap = new HashMap();
			rMap.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");
			rMap.put("#FRAG_ID#", fragmentID + "");
			List nodeList = new ArrayList();

			nodeList = nodeInfoModule.getSelectedNodeRecords(profileGalmetiaID, fragmentID);

			sInfo.setNodeInfoList(nodeList);
			List edgeList = edgeInfoModule.getSelectedEdgeInfoRecords(profileGalmetiaID, fragmentID);
			sInfo.setEdgeInfoList(edgeList);

			return sInfo;
		}
}
