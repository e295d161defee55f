package com.braderen.product.database;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalmetiaModule extends AbstractDataModule {

	/**
	 * Gets Fragments Details
	 * 
	 * @param theSearchResultItemID
	 * @param aChainID
	 */
	public List getMSnFragDetails(int theSearchResultItemID, int aChainID) {
		List aList = new ArrayList();
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_ORDERED_FRAGMENTS_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
		aMap.put("#SET_NO#", "" + aChainID);
		// On any failure the stack trace is printed and the rows collected so far are returned, so
		// callers cannot tell an error from a short list. The result set is not closed on that
		// path.
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				MSnFragmentDetails aMSNFragmentDetails = new MSnFragmentDetails();
				aMSNFragmentDetails.setProfileGalmetiaID(aRSet.getInt("PROFILE_GALMETIA_ID"));
				aMSNFragmentDetails.setProfileNo(aRSet.getInt("PROFILENO"));
				aMSNFragmentDetails.setMSLevel(aRSet.getInt("MS_LEVEL"));
				aMSNFragmentDetails.setFragID(aRSet.getInt("FRAG_ID"));
				aMSNFragmentDetails.setChainID(aRSet.getInt("CHAIN_ID"));
				aMSNFragmentDetails.setFragName(aRSet.getString("FRAG_NAME"));
				aMSNFragmentDetails.setFragSequence(aRSet.getString("SEQUENCE"));
				aMSNFragmentDetails.setFragComposition(aRSet.getString("COMPOSITION"));
				aMSNFragmentDetails.setParentFragID(aRSet.getInt("PARENT_FRAG_ID"));
				// The match parameters column is read back as a stored Java object and cast; a
				// different stored type throws ClassCastException, which the catch swallows.
				aMSNFragmentDetails.setStandardSearchParameters((StandardSearchParameters) aRSet.getObject("MATCH_PARAM_OBJ"));

				// One extra lookup per fragment row to get the parent ion m/z; a null result would
				// throw and be swallowed by the catch below, returning only the rows read so far.
				FragmentInfoDetail aFragDetailObj = getFragmentInfoDetail_ParentMassMZInfo(theSearchResultItemID, aRSet.getInt("FRAG_ID"));
				aMSNFragmentDetails.setFragParentIonM_Z(aFragDetailObj.getParentIonM_Z());
				aList.add(aMSNFragmentDetails);
			}
			aRSet.close();
			return aList;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return aList;
	}

	/**
	 * Deletes the fragment's properties row, then its node, edge and fragment-detail rows, all
	 * keyed by profile galmetia ID and fragment ID. No exception is caught here, so a failure leaves
	 * the earlier deletes done and the later ones not.
	 */
	public void deleteMSnFragDetails(MSnFragmentDetails theMSnFragmentDetails, int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#FRAGMENTNO#", theMSnFragmentDetails.getFragID());
		aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
		this.deleteFromNodeInfo(theProfileGalmetiaID, theMSnFragmentDetails.getFragID());
		this.deleteFromEdgeInfo(theProfileGalmetiaID, theMSnFragmentDetails.getFragID());
		this.deleteFromFragDetailInfo(theProfileGalmetiaID, theMSnFragmentDetails.getFragID());
	}

	public MSnFragmentDetails getMSnFragDetails(int theSearchResultItemID, int theChainID, int theMSLevel, String theFragName) {
		MSnFragmentDetails aMSNFragmentDetails = null;
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_SELECTED_FRAGMENTS_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
		aMap.put("#SET_NO#", ("" + theChainID));
		aMap.put("#SEQNO#", "" + theMSLevel);
		// The fragment name is inserted into the query text, so single quotes are doubled first. A
		// null name becomes the text "null".
		aMap.put("#PARENT_NAME#", quoteLiteral("" + theFragName));
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Only the first matching row is used; null is returned when nothing matches or the
			// query fails.
			if (aRSet.next()) {

				aMSNFragmentDetails = new MSnFragmentDetails();
				aMSNFragmentDetails.setProfileGalmetiaID(aRSet.getInt("PROFILE_GALMETIA_ID"));
				aMSNFragmentDetails.setProfileNo(aRSet.getInt("PROFILENO"));
				aMSNFragmentDetails.setMSLevel(aRSet.getInt("MS_LEVEL"));
				aMSNFragmentDetails.setFragID(aRSet.getInt("FRAG_ID"));
				aMSNFragmentDetails.setChainID(aRSet.getInt("CHAIN_ID"));
				aMSNFragmentDetails.setFragName(aRSet.getString("FRAG_NAME"));
				aMSNFragmentDetails.setFragSequence(aRSet.getString("SEQUENCE"));
				aMSNFragmentDetails.setFragComposition(aRSet.getString("COMPOSITION"));
				aMSNFragmentDetails.setParentFragID(aRSet.getInt("PARENT_FRAG_ID"));
				aMSNFragmentDetails.setStandardSearchParameters((StandardSearchParameters) aRSet.getObject("MATCH_PARAM_OBJ"));
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aMSNFragmentDetails;
	}

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_Complete(int theProfileGalmetiaID) throws SQLException {
		ParsedGalmetiaInfo aParsedGalmetiaInfo = new ParsedGalmetiaInfo();

		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", "" + theProfileGalmetiaID);
		// -1 as #FRAG_ID# selects the rows stored for the whole galmetia rather than for one
		// fragment.
		aMap.put("#FRAG_ID#", "-1");
		List aParsedNodeList = new ArrayList();

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_QRY");
		aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery(aNodeInfoQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aNodeInfoQuery);

		while (aRSet.next()) {
			GalmetiaNodeInfo aTempNodeInfo = new GalmetiaNodeInfo();
			aTempNodeInfo.setGalmetiaNo(aRSet.getInt("PROFILE_GALMETIA_ID"));
			aTempNodeInfo.setNodeNo(aRSet.getInt("NODENO"));
			aTempNodeInfo.setNodeName(aRSet.getString("NODENAME"));
			aTempNodeInfo.setXCoordinate(aRSet.getString("X_COORD"));
			aTempNodeInfo.setYCoordinate(aRSet.getString("Y_COORD"));
			aTempNodeInfo.setMonomerType(aRSet.getString("MONOMER_TYPE"));
			aTempNodeInfo.setNoOfAttachedBranches(aRSet.getString("NO_ATTACHD_BRANCHES"));
			aTempNodeInfo.setDeltaMass(aRSet.getFloat("DELTA_MASS"));
			aTempNodeInfo.setMassLoss_Type(aRSet.getInt("DELTA_MASS_LOSS_TYPE"));
			// X_COORD and Y_COORD must hold integer strings here; a null or decimal value throws
			// and aborts the whole load with no partial result.
			NodeInfo aParsedNodeInfo = new NodeInfo(aTempNodeInfo.getNodeNo(), aTempNodeInfo.getNodeName(), Integer
					.parseInt(aTempNodeInfo.getXCoordinate()), Integer.parseInt(aTempNodeInfo.getYCoordinate()), aTempNodeInfo
					.getMonomerType(), aTempNodeInfo.getDeltaMass(), aTempNodeInfo.getMassLoss_Type());
			aParsedNodeList.add(aParsedNodeInfo);
		}
		aRSet.close();
		List aParsedEdgeList = new ArrayList();
		String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_QRY");
		aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEdgeInfoQuery, aMap);
		ResultSet aEdgeRSet = PAppDataBase.getDatabase().executeQuery(aEdgeInfoQuery);
		while (aEdgeRSet.next()) {
			GalmetiaEdgeInfo aTempEdgeInfo = new GalmetiaEdgeInfo();
			aTempEdgeInfo.setGalmetiaNo(aEdgeRSet.getInt("PROFILE_GALMETIA_ID"));
			aTempEdgeInfo.setEdgeNo(aEdgeRSet.getInt("EDGENO"));
			aTempEdgeInfo.setLeftNode(aEdgeRSet.getString("LEFT_NODE"));
			aTempEdgeInfo.setLeftAnnomericType(aEdgeRSet.getString("LEFT_ANNOMERIC_TYPE"));
			aTempEdgeInfo.setLeftCarbonNo(aEdgeRSet.getString("LEFT_CARBON_NO"));
			aTempEdgeInfo.setRightNode(aEdgeRSet.getString("RIGHT_NODE"));
			aTempEdgeInfo.setRightAnnomericType(aEdgeRSet.getString("RIGHT_ANNOMERIC_TYPE"));
			aTempEdgeInfo.setRightCarbonNo(aEdgeRSet.getString("RIGHT_CARBON_NO"));
			// anomeric type codes: "a" -> 1, "b" -> 2, anything else -> 0
			int aLeftAnnomericType, aRightAnnomericType, aLeftCarbonNo = 0, aRightCarbonNo = 0;
			if (aTempEdgeInfo.getLeftAnnomericType().trim().equals("a")) {
				aLeftAnnomericType = 1;
			} else if (aTempEdgeInfo.getLeftAnnomericType().trim().equals("b")) {
				aLeftAnnomericType = 2;
			} else
				aLeftAnnomericType = 0;

			if (aTempEdgeInfo.getRightAnnomericType().trim().equals("a")) {
				aRightAnnomericType = 1;
			} else if (aTempEdgeInfo.getRightAnnomericType().trim().equals("b")) {
				aRightAnnomericType = 2;
			} else
				aRightAnnomericType = 0;

			// A blank carbon number is kept as 0; a non-blank, non-numeric one throws
			// NumberFormatException. A null value throws NullPointerException on trim, as do null
			// anomeric types above.
			if (aTempEdgeInfo.getLeftCarbonNo().trim().length() > 0) {
				aLeftCarbonNo = Integer.parseInt(aTempEdgeInfo.getLeftCarbonNo());
			}
			if (aTempEdgeInfo.getRightCarbonNo().trim().length() > 0) {
				aRightCarbonNo = Integer.parseInt(aTempEdgeInfo.getRightCarbonNo());
			}
			EdgeInfo aParsedEdgeInfo = new EdgeInfo(aTempEdgeInfo.getEdgeNo(), Integer.parseInt(aTempEdgeInfo.getLeftNode()),
					Integer.parseInt(aTempEdgeInfo.getRightNode()), aLeftAnnomericType, aLeftCarbonNo, aRightCarbonNo,
					aRightAnnomericType);

			aParsedEdgeList.add(aParsedEdgeInfo);
		}
		aEdgeRSet.close();
		aParsedGalmetiaInfo.setNodeInfoList(aParsedNodeList);
		aParsedGalmetiaInfo.setEdgeInfoList(aParsedEdgeList);

		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_SELECTED_QRY");
		// A fresh map is used because this query expects #SELECTEDROW#, not the node and edge
		// placeholders.
		aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
		// If several rows match, the last one's values win; with none, composition, name, class,
		// ID and mass stay unset.
		while (aRS.next()) {

			aParsedGalmetiaInfo.setComposition(aRS.getString("COMPOSITION"));
			aParsedGalmetiaInfo.setGalmetia(aRS.getString("NAME"));
			aParsedGalmetiaInfo.setGalmetiaClass(aRS.getString("CLASS"));
			aParsedGalmetiaInfo.setGalmetiaID(aRS.getString("GALMETIA_ID"));
			aParsedGalmetiaInfo.setMass("" + aRS.getDouble("MASS"));
		}
		aRS.close();
		return aParsedGalmetiaInfo;
	}

	Map itsGalmetiaAndFragment_NodeNoMap = new HashMap();

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_ForFragment(int theProfileGalmetiaID, int theParentFragID, List theFragmentNodeNoList,
			List theFragmentEdgeNoList) throws SQLException {

		ParsedGalmetiaInfo aParsedGalmetiaInfo_Fragment = new ParsedGalmetiaInfo();

		HashMap aMap = new HashMap();
		List aParsedNodeList = new ArrayList();

		// The list's toString gives "[3, 5, 9]"; removing the brackets leaves "3, 5, 9" for the
		// #NODENO# placeholder. An empty list yields an empty value, and a null list throws before
		// any query runs.
		StringBuffer aFragmentNodeNoStrBfr = new StringBuffer(theFragmentNodeNoList.toString());
		aFragmentNodeNoStrBfr.deleteCharAt(aFragmentNodeNoStrBfr.indexOf("["));
		aFragmentNodeNoStrBfr.deleteCharAt(aFragmentNodeNoStrBfr.indexOf("]"));

		aMap.put("#PROFILE_GALMETIA_ID#", "" + theProfileGalmetiaID);
		aMap.put("#FRAG_ID#", "" + theParentFragID);
		aMap.put("#NODENO#", aFragmentNodeNoStrBfr);

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_MULTIPLE_SELECTED_NODE_QRY");
		aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery(aNodeInfoQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aNodeInfoQuery);
		int aFragment_NodeNo_New = 0;
		// The map is replaced on every call, so getGalmetiaAndFragment_NodeNoMap reflects only the
		// most recent fragment; the field is shared by all callers of this instance.
		itsGalmetiaAndFragment_NodeNoMap = new HashMap();

		while (aRSet.next()) {
			// Fragment node numbers are renumbered from 1 in result-set order, so the numbering
			// depends on the order the query returns rows. Example: galmetia nodes 3, 5, 9 become
			// fragment nodes 1, 2, 3.
			aFragment_NodeNo_New++;
			GalmetiaNodeInfo aTempNodeInfo = new GalmetiaNodeInfo();

			aTempNodeInfo.setGalmetiaNo(aRSet.getInt("PROFILE_GALMETIA_ID"));

			aTempNodeInfo.setNodeNo(aFragment_NodeNo_New);

			int aActualGalmetia_NodeNo = aRSet.getInt("NODENO");
			// Keys are the galmetia node numbers, values the new fragment numbers; the edge loop
			// below looks both edge ends up here, so every edge's nodes must be among the selected
			// nodes or the unboxing throws NullPointerException.
			itsGalmetiaAndFragment_NodeNoMap.put(aActualGalmetia_NodeNo, new Integer(aFragment_NodeNo_New));
			aTempNodeInfo.setNodeName(aRSet.getString("NODENAME"));
			aTempNodeInfo.setXCoordinate(aRSet.getString("X_COORD"));
			aTempNodeInfo.setYCoordinate(aRSet.getString("Y_COORD"));
			aTempNodeInfo.setMonomerType(aRSet.getString("MONOMER_TYPE"));
			aTempNodeInfo.setNoOfAttachedBranches(aRSet.getString("NO_ATTACHD_BRANCHES"));
			aTempNodeInfo.setDeltaMass(aRSet.getFloat("DELTA_MASS"));
			aTempNodeInfo.setMassLoss_Type(aRSet.getInt("DELTA_MASS_LOSS_TYPE"));

			// Coordinates are parsed as double here, while the complete-galmetia path parses them as
			// int, so a non-integer coordinate string only works for fragments.
			NodeInfo aParsedNodeInfo = new NodeInfo(aTempNodeInfo.getNodeNo(), aTempNodeInfo.getNodeName(), Double
					.parseDouble(aTempNodeInfo.getXCoordinate()), Double.parseDouble(aTempNodeInfo.getYCoordinate()), aTempNodeInfo
					.getMonomerType(), aTempNodeInfo.getDeltaMass(), aTempNodeInfo.getMassLoss_Type());
			aParsedNodeList.add(aParsedNodeInfo);
		}
		aRSet.close();
		List aParsedEdgeList = new ArrayList();
		aMap = new HashMap();
		// With no edges the edge query is skipped entirely and the fragment gets an empty edge
		// list.
		if (!theFragmentEdgeNoList.isEmpty()) {

			StringBuffer aFragmentEdgeNoStrBfr = new StringBuffer(theFragmentEdgeNoList.toString());
			aFragmentEdgeNoStrBfr.deleteCharAt(aFragmentEdgeNoStrBfr.indexOf("["));
			aFragmentEdgeNoStrBfr.deleteCharAt(aFragmentEdgeNoStrBfr.indexOf("]"));

			aMap.put("#PROFILE_GALMETIA_ID#", "" + theProfileGalmetiaID);
			aMap.put("#FRAG_ID#", "" + theParentFragID);
			aMap.put("#EDGENO#", aFragmentEdgeNoStrBfr);

			String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_EDGE_QRY");
			aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEdgeInfoQuery, aMap);
			ResultSet aEdgeRSet = PAppDataBase.getDatabase().executeQuery(aEdgeInfoQuery);
			// Edges are renumbered from 1 in result-set order, like the nodes.
			int aFragment_EdgeNo_New = 0;

			while (aEdgeRSet.next()) {
				aFragment_EdgeNo_New++;
				GalmetiaEdgeInfo aTempEdgeInfo = new GalmetiaEdgeInfo();
				aTempEdgeInfo.setGalmetiaNo(aEdgeRSet.getInt("PROFILE_GALMETIA_ID"));

				aTempEdgeInfo.setEdgeNo(aFragment_EdgeNo_New);

				// LEFT_NODE is trimmed before conversion because the stored value is a string; a
				// blank or non-numeric value throws NumberFormatException.
				int aLeftNodeNo_New = ((Integer) itsGalmetiaAndFragment_NodeNoMap
						.get(new Integer(aEdgeRSet.getString("LEFT_NODE").trim()))).intValue();
				aTempEdgeInfo.setLeftNode(aLeftNodeNo_New + "");
				aTempEdgeInfo.setLeftAnnomericType(aEdgeRSet.getString("LEFT_ANNOMERIC_TYPE"));
				aTempEdgeInfo.setLeftCarbonNo(aEdgeRSet.getString("LEFT_CARBON_NO"));

				int aRightNodeNo_New = ((Integer) itsGalmetiaAndFragment_NodeNoMap.get(new Integer(aEdgeRSet.getString("RIGHT_NODE")
						.trim()))).intValue();
				aTempEdgeInfo.setRightNode(aRightNodeNo_New + "");
				aTempEdgeInfo.setRightAnnomericType(aEdgeRSet.getString("RIGHT_ANNOMERIC_TYPE"));
				aTempEdgeInfo.setRightCarbonNo(aEdgeRSet.getString("RIGHT_CARBON_NO"));
				// anomeric type codes: "a" -> 1, "b" -> 2, anything else -> 0
				int aLeftAnnomericType, aRightAnnomericType, aLeftCarbonNo = 0, aRightCarbonNo = 0;
				if (aTempEdgeInfo.getLeftAnnomericType().trim().equals("a")) {
					aLeftAnnomericType = 1;
				} else if (aTempEdgeInfo.getLeftAnnomericType().trim().equals("b")) {
					aLeftAnnomericType = 2;
				} else
					aLeftAnnomericType = 0;

				if (aTempEdgeInfo.getRightAnnomericType().trim().equals("a")) {
					aRightAnnomericType = 1;
				} else if (aTempEdgeInfo.getRightAnnomericType().trim().equals("b")) {
					aRightAnnomericType = 2;
				} else
					aRightAnnomericType = 0;

				if (aTempEdgeInfo.getLeftCarbonNo().trim().length() > 0) {
					aLeftCarbonNo = Integer.parseInt(aTempEdgeInfo.getLeftCarbonNo());
				}
				if (aTempEdgeInfo.getRightCarbonNo().trim().length() > 0) {
					aRightCarbonNo = Integer.parseInt(aTempEdgeInfo.getRightCarbonNo());
				}
				EdgeInfo aParsedEdgeInfo = new EdgeInfo(aTempEdgeInfo.getEdgeNo(), Integer.parseInt(aTempEdgeInfo.getLeftNode()),
						Integer.parseInt(aTempEdgeInfo.getRightNode()), aLeftAnnomericType, aLeftCarbonNo, aRightCarbonNo,
						aRightAnnomericType);
				aParsedEdgeList.add(aParsedEdgeInfo);
			}
			aEdgeRSet.close();
		}

		aParsedGalmetiaInfo_Fragment.setNodeInfoList(aParsedNodeList);
		aParsedGalmetiaInfo_Fragment.setEdgeInfoList(aParsedEdgeList);

		return aParsedGalmetiaInfo_Fragment;
	}

	public Map getGalmetiaAndFragment_NodeNoMap() {
		return itsGalmetiaAndFragment_NodeNoMap;
	}

	/**
	 * Doubles single quotes so the value can sit inside a SQL string literal; a null argument
	 * throws NullPointerException.
	 */
	private static String quoteLiteral(String theValue) {
		return theValue.replace("'", "''");
	}

	/**
	 * Removes all fragment details for the profile galmetia in one update; node, edge and detail
	 * rows are not touched by this overload.
	 */
	public void deleteMSnFragDetails(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "DELETE_FRAG_DETAILS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
}
