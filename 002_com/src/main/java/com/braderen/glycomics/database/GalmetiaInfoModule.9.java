package com.braderen.glycomics.database;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.drawing.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.drawing.data.GalmetiaNodeInfo;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.ProteinDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.stereotype.Repository;

@SuppressWarnings({"serial", "unchecked", "unused"})
@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule
{
	Map galmetiaAndFragmentNodeNoMap = new HashMap();

	/**
	 * Gives the <code>ParsedGalmetiaInfo</code> for the current selected
	 * galmetia ID row.
	 */

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_Complete(int profile_galmetiaID) throws SQLException
	{
		ParsedGalmetiaInfo parsedGalmetiaInfoL = new ParsedGalmetiaInfo();

		//For getting NODE INFO LIST
		HashMap paramMapL = new HashMap();
		paramMapL.put("#PROFILE_GALMETIA_ID#", "" + profile_galmetiaID);
		// A fragment id of -1 selects the stored rows of the whole galmetia rather than of any
		// fragment.
		paramMapL.put("#FRAG_ID#", "-1");
		List parsedNodeInfoListL = new ArrayList();

		String nodeInfoQueryL = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_QRY");
		nodeInfoQueryL = PAppDataBase.getQueryManager().getQuery(nodeInfoQueryL, paramMapL);
		ResultSet nodeResultSetL = PAppDataBase.getDatabase().executeQuery(nodeInfoQueryL);

		NodeInfo parsedNodeInfoL;
		while (nodeResultSetL.next())
		{
			GalmetiaNodeInfo tempGalmetiaNodeInfoL = new GalmetiaNodeInfo();
			tempGalmetiaNodeInfoL.setGalmetiaNo(nodeResultSetL.getInt("PROFILE_GALMETIA_ID"));
			tempGalmetiaNodeInfoL.setNodeNo(nodeResultSetL.getInt("NODENO"));
			tempGalmetiaNodeInfoL.setNodeName(nodeResultSetL.getString("NODENAME"));
			tempGalmetiaNodeInfoL.setXCoordinate(nodeResultSetL.getString("X_COORD"));
			tempGalmetiaNodeInfoL.setYCoordinate(nodeResultSetL.getString("Y_COORD"));
			tempGalmetiaNodeInfoL.setMonomerType(nodeResultSetL.getString("MONOMER_TYPE"));
			tempGalmetiaNodeInfoL.setNoOfAttachedBranches(nodeResultSetL.getString("NO_ATTACHD_BRANCHES"));
			tempGalmetiaNodeInfoL.setDeltaMass(nodeResultSetL.getFloat("DELTA_MASS"));
			tempGalmetiaNodeInfoL.setMassLoss_Type(nodeResultSetL.getInt("DELTA_MASS_LOSS_TYPE"));


			parsedNodeInfoL = new NodeInfo(tempGalmetiaNodeInfoL.getNodeNo(),
			                               tempGalmetiaNodeInfoL.getNodeName(),
			                               Integer.parseInt(tempGalmetiaNodeInfoL.getXCoordinate()),
			                               Integer.parseInt(tempGalmetiaNodeInfoL.getYCoordinate()),
			                               tempGalmetiaNodeInfoL.getMonomerType(),
			                               tempGalmetiaNodeInfoL.getDeltaMass(),
			                               tempGalmetiaNodeInfoL.getMassLoss_Type());
			parsedNodeInfoListL.add(parsedNodeInfoL);
		}
		// Result sets are closed only on the normal path; an exception while reading leaves them
		// open.
		nodeResultSetL.close();

		//For getting EDGE INFO LIST
		List parsedEdgeInfoListL = new ArrayList();
		String edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_QRY");
		edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(edgeInfoQueryL, paramMapL);
		ResultSet edgeResultSetL = PAppDataBase.getDatabase().executeQuery(edgeInfoQueryL);

		EdgeInfo parsedEdgeInfoL;
		while (edgeResultSetL.next())
		{
			GalmetiaEdgeInfo tempGalmetiaEdgeInfoL = new GalmetiaEdgeInfo();

			tempGalmetiaEdgeInfoL.setGalmetiaNo(edgeResultSetL.getInt("PROFILE_GALMETIA_ID"));
			tempGalmetiaEdgeInfoL.setEdgeNo(edgeResultSetL.getInt("EDGENO"));
			tempGalmetiaEdgeInfoL.setLeftNode(edgeResultSetL.getString("LEFT_NODE"));
			tempGalmetiaEdgeInfoL.setLeftAnnomericType(edgeResultSetL.getString("LEFT_ANNOMERIC_TYPE"));
			tempGalmetiaEdgeInfoL.setLeftCarbonNo(edgeResultSetL.getString("LEFT_CARBON_NO"));
			tempGalmetiaEdgeInfoL.setRightNode(edgeResultSetL.getString("RIGHT_NODE"));
			tempGalmetiaEdgeInfoL.setRightAnnomericType(edgeResultSetL.getString("RIGHT_ANNOMERIC_TYPE"));
			tempGalmetiaEdgeInfoL.setRightCarbonNo(edgeResultSetL.getString("RIGHT_CARBON_NO"));

			int leftAnnomericTypeL;

			// Anomeric type "a" maps to 1, "b" to 2, and anything else, including blanks, to 0; a
			// null column throws before this point.
			if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("a"))
			{
				leftAnnomericTypeL = 1;
			}
			else if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("b"))
			{
				leftAnnomericTypeL = 2;
			}
			else
			{
				leftAnnomericTypeL = 0;
			}

			int rightAnnomericTypeL;

			if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("a"))
			{
				rightAnnomericTypeL = 1;
			}
			else if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("b"))
			{
				rightAnnomericTypeL = 2;
			}
			else
			{
				rightAnnomericTypeL = 0;
			}

			int leftCarbonNoL = 0;
			int rightCarbonNoL = 0;

			// A blank carbon number becomes 0; a non-numeric string still throws
			// NumberFormatException.
			if (tempGalmetiaEdgeInfoL.getLeftCarbonNo().trim().length() > 0)
			{
				leftCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftCarbonNo());
			}

			if (tempGalmetiaEdgeInfoL.getRightCarbonNo().trim().length() > 0)
			{
				rightCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getRightCarbonNo());
			}

			parsedEdgeInfoL = new EdgeInfo(tempGalmetiaEdgeInfoL.getEdgeNo(),
			                               Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftNode()),
			                               Integer.parseInt(tempGalmetiaEdgeInfoL.getRightNode()),
			                               leftAnnomericTypeL,
			                               leftCarbonNoL,
			                               rightCarbonNoL,
			                               rightAnnomericTypeL);
			parsedEdgeInfoListL.add(parsedEdgeInfoL);
		}
		edgeResultSetL.close();

		parsedGalmetiaInfoL.setNodeInfoList(parsedNodeInfoListL);
		parsedGalmetiaInfoL.setEdgeInfoList(parsedEdgeInfoListL);

		//For getting GALMETIA INFO LIST

		String queryL = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_SELECTED_QRY");
		// A fresh map is used because this query takes #SELECTEDROW# rather than the node and edge
		// placeholders.
		paramMapL = new HashMap();
		paramMapL.put("#SELECTEDROW#", "" + profile_galmetiaID);
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, paramMapL);

		ResultSet selectResultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		// If several rows match, the last row's values win; if none match, these fields stay
		// unset.
		while (selectResultSetL.next())
		{
			parsedGalmetiaInfoL.setComposition(selectResultSetL.getString("COMPOSITION"));
			parsedGalmetiaInfoL.setGalmetia(selectResultSetL.getString("NAME"));
			parsedGalmetiaInfoL.setGalmetiaClass(selectResultSetL.getString("CLASS"));
			parsedGalmetiaInfoL.setGalmetiaID(selectResultSetL.getString("GALMETIA_ID"));
			// Mass is stored as the double's text form, for example 1234.5 becomes "1234.5".
			parsedGalmetiaInfoL.setMass((new Double(selectResultSetL.getDouble("MASS"))).toString());
		}

		selectResultSetL.close();
		return parsedGalmetiaInfoL;
	}

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_ForFragment(int profile_galmetiaID, int parent_Frag_ID, List fragmentNodeNo_List, List fragmentEdgeNo_List) throws SQLException
	{
		ParsedGalmetiaInfo aParsedGalmetiaInfo_Fragment = new ParsedGalmetiaInfo();
		HashMap paramMapL = new HashMap();

		//For getting NODE INFO LIST for Fragment
		List parsedNodeInfoListL = new ArrayList();
		// The list's toString gives "[3, 5, 7]"; removing the brackets leaves "3, 5, 7" for the
		// #NODENO# placeholder. An empty list yields "[]", which becomes an empty string here.
		StringBuffer fragmentNodeNoStringBufferL = new StringBuffer(fragmentNodeNo_List.toString());
		fragmentNodeNoStringBufferL.deleteCharAt(fragmentNodeNoStringBufferL.indexOf("["));
		fragmentNodeNoStringBufferL.deleteCharAt(fragmentNodeNoStringBufferL.indexOf("]"));

		paramMapL.put("#PROFILE_GALMETIA_ID#", "" + profile_galmetiaID);
		paramMapL.put("#FRAG_ID#", "" + parent_Frag_ID);
		paramMapL.put("#NODENO#", fragmentNodeNoStringBufferL);

		String nodeInfoQueryL = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_MULTIPLE_SELECTED_NODE_QRY");
		nodeInfoQueryL = PAppDataBase.getQueryManager().getQuery(nodeInfoQueryL, paramMapL);
		ResultSet nodeResultSetL = PAppDataBase.getDatabase().executeQuery(nodeInfoQueryL);
		int fragment_nodeNO_New_L = 0;
		NodeInfo parsedNodeInfoL;
		// The map is replaced on every fragment call, so getGalmetiaAndFragment_NodeNoMap reflects
		// only the most recent fragment, and the field is shared by all callers of this repository
		// bean.
		galmetiaAndFragmentNodeNoMap = new HashMap();
		while (nodeResultSetL.next())
		{
			// Fragment nodes are renumbered 1..n in the order the query returns rows, so the
			// fragment's numbering depends on the query's row order, not on the galmetia's own node
			// numbers.
			++fragment_nodeNO_New_L; // For getting new node NO. for the fragment
			GalmetiaNodeInfo tempGalmetiaNodeInfoL = new GalmetiaNodeInfo();
			tempGalmetiaNodeInfoL.setGalmetiaNo(nodeResultSetL.getInt("PROFILE_GALMETIA_ID"));
			tempGalmetiaNodeInfoL.setNodeNo(fragment_nodeNO_New_L);
			int galmetiaNodeNo_Actual = nodeResultSetL.getInt("NODENO");
			// Keys are the galmetia's NODENO as Integer; the edge lookup below must build an Integer
			// key too, or nothing will match.
			galmetiaAndFragmentNodeNoMap.put(galmetiaNodeNo_Actual, new Integer(fragment_nodeNO_New_L)); // For Mapping the NODENO of Galmetia with the NO of Fragment
			tempGalmetiaNodeInfoL.setNodeName(nodeResultSetL.getString("NODENAME"));
			tempGalmetiaNodeInfoL.setXCoordinate(nodeResultSetL.getString("X_COORD"));
			tempGalmetiaNodeInfoL.setYCoordinate(nodeResultSetL.getString("Y_COORD"));
			tempGalmetiaNodeInfoL.setMonomerType(nodeResultSetL.getString("MONOMER_TYPE"));
			tempGalmetiaNodeInfoL.setNoOfAttachedBranches(nodeResultSetL.getString("NO_ATTACHD_BRANCHES"));
			tempGalmetiaNodeInfoL.setDeltaMass(nodeResultSetL.getFloat("DELTA_MASS"));
			tempGalmetiaNodeInfoL.setMassLoss_Type(nodeResultSetL.getInt("DELTA_MASS_LOSS_TYPE"));

			parsedNodeInfoL = new NodeInfo(tempGalmetiaNodeInfoL.getNodeNo(),
			                               tempGalmetiaNodeInfoL.getNodeName(),
			                               Double.parseDouble(tempGalmetiaNodeInfoL.getXCoordinate()),
			                               Double.parseDouble(tempGalmetiaNodeInfoL.getYCoordinate()),
			                               tempGalmetiaNodeInfoL.getMonomerType(),
			                               tempGalmetiaNodeInfoL.getDeltaMass(),
			                               tempGalmetiaNodeInfoL.getMassLoss_Type());

			parsedNodeInfoListL.add(parsedNodeInfoL);
		}
		nodeResultSetL.close();

		//For getting EDGE INFO LIST
		List parsedEdgeInfoListL = new ArrayList();
		paramMapL = new HashMap();
		// With no edges, such as a single-node fragment, the edge query is skipped and an empty
		// edge list is returned.
		if (!fragmentEdgeNo_List.isEmpty())
		{
			// Same bracket stripping as for nodes, for example "[2, 4]" becomes "2, 4" for
			// #EDGENO#.
			StringBuffer fragmentEdgeNoStringBufferL = new StringBuffer(fragmentEdgeNo_List.toString());
			fragmentEdgeNoStringBufferL.deleteCharAt(fragmentEdgeNoStringBufferL.indexOf("["));
			fragmentEdgeNoStringBufferL.deleteCharAt(fragmentEdgeNoStringBufferL.indexOf("]"));

			paramMapL.put("#PROFILE_GALMETIA_ID#", "" + profile_galmetiaID);
			paramMapL.put("#FRAG_ID#", "" + parent_Frag_ID);
			paramMapL.put("#EDGENO#", fragmentEdgeNoStringBufferL);

			String edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_EDGE_QRY");
			edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(edgeInfoQueryL, paramMapL);
			ResultSet edgeResultSetL = PAppDataBase.getDatabase().executeQuery(edgeInfoQueryL);
			EdgeInfo parsedEdgeInfoL;
			int fragment_edgeNO_New_L = 0;

			while (edgeResultSetL.next())
			{
				// Edges are renumbered 1..m in result order, independent of the galmetia's EDGENO
				// values.
				++fragment_edgeNO_New_L; // For getting new edge No for fragment
				GalmetiaEdgeInfo tempGalmetiaEdgeInfoL = new GalmetiaEdgeInfo();

				tempGalmetiaEdgeInfoL.setGalmetiaNo(edgeResultSetL.getInt("PROFILE_GALMETIA_ID"));
				tempGalmetiaEdgeInfoL.setEdgeNo(fragment_edgeNO_New_L);

				// Node numbers are trimmed before parsing so padded text columns still parse as
				// integers.
				String galmetiaLeftNodeNo_Actual = edgeResultSetL.getString("LEFT_NODE").trim();
				// Every edge endpoint must be one of the fragment's selected nodes, since the map
				// only holds nodes read above; an endpoint outside that set makes get return null
				// and the unboxing throw a NullPointerException.
				int leftNodeNo_New_L = ( (Integer) galmetiaAndFragmentNodeNoMap.get(new Integer(galmetiaLeftNodeNo_Actual))).intValue(); // Maps the galmetia's node No to the fragment's new node No
				tempGalmetiaEdgeInfoL.setLeftNode("" + leftNodeNo_New_L);

				tempGalmetiaEdgeInfoL.setLeftAnnomericType(edgeResultSetL.getString("LEFT_ANNOMERIC_TYPE"));
				tempGalmetiaEdgeInfoL.setLeftCarbonNo(edgeResultSetL.getString("LEFT_CARBON_NO"));

				String galmetiaRightNodeNo_Actual = edgeResultSetL.getString("RIGHT_NODE").trim();
				int rightNodeNo_New_L = ( (Integer) galmetiaAndFragmentNodeNoMap.get(new Integer(galmetiaRightNodeNo_Actual))).intValue();
				tempGalmetiaEdgeInfoL.setRightNode("" + rightNodeNo_New_L);

				tempGalmetiaEdgeInfoL.setRightAnnomericType(edgeResultSetL.getString("RIGHT_ANNOMERIC_TYPE"));
				tempGalmetiaEdgeInfoL.setRightCarbonNo(edgeResultSetL.getString("RIGHT_CARBON_NO"));

				int leftAnnomericTypeL;

				if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("a"))
				{
					leftAnnomericTypeL = 1;
				}
				else if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("b"))
				{
					leftAnnomericTypeL = 2;
				}
				else
				{
					leftAnnomericTypeL = 0;
				}

				int rightAnnomericTypeL;

				if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("a"))
				{
					rightAnnomericTypeL = 1;
				}
				else if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("b"))
				{
					rightAnnomericTypeL = 2;
				}
				else
				{
					rightAnnomericTypeL = 0;
				}

				int leftCarbonNoL = 0;
				int rightCarbonNoL = 0;

				if (tempGalmetiaEdgeInfoL.getLeftCarbonNo().trim().length() > 0)
				{
					leftCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftCarbonNo());
				}

				if (tempGalmetiaEdgeInfoL.getRightCarbonNo().trim().length() > 0)
				{
					rightCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getRightCarbonNo());
				}

				parsedEdgeInfoL = new EdgeInfo(tempGalmetiaEdgeInfoL.getEdgeNo(),
				                               Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftNode()),
				                               Integer.parseInt(tempGalmetiaEdgeInfoL.getRightNode()),
				                               leftAnnomericTypeL,
				                               leftCarbonNoL,
				                               rightCarbonNoL,
				                               rightAnnomericTypeL);
				parsedEdgeInfoListL.add(parsedEdgeInfoL);
			}
			edgeResultSetL.close();
		}

		aParsedGalmetiaInfo_Fragment.setNodeInfoList(parsedNodeInfoListL);
		aParsedGalmetiaInfo_Fragment.setEdgeInfoList(parsedEdgeInfoListL);
		return aParsedGalmetiaInfo_Fragment;
	}

	public Map getGalmetiaAndFragment_NodeNoMap()
	{
		return galmetiaAndFragmentNodeNoMap;
	}

	// Returns the given detail unchanged, with no filtering applied.
	public FragmentInfoDetail filterLinearFragments(FragmentInfoDetail fragmentInfoDetail_temp)
	{
		return fragmentInfoDetail_temp;
	}

	/**
	 * Stores the report parameters under the given template name.
	 */
	public void addHTPReportTemplate( String htpReportTemplateName, GenerateReportParam generateReportParameter )
	{
		try
		{
			// Inserts positionally, so the table's column order must be name then parameter; the
			// parameter object is handed to the driver through setObject.
			String insertSQL_L = "INSERT INTO HTP_REPORT_TEMPLATE_TBL VALUES(?,?);";
			PreparedStatement addPreparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(insertSQL_L);
			addPreparedStatementL.setString(1, htpReportTemplateName);
			addPreparedStatementL.setObject(2, generateReportParameter);
			addPreparedStatementL.executeUpdate();
			addPreparedStatementL.close();
		}
		catch(Exception ex_L)
		{
			// Failures are only printed; the caller gets no signal that the template was not
			// stored.
			ex_L.printStackTrace();
		}
	}

	/**
	 * Removes the report template with the given name.
	 */
	public void deleteHTPReportTemplate(
		String htpReportTemplateName)
	{
		try
		{
			String deleteSQL_L = "DELETE FROM HTP_REPORT_TEMPLATE_TBL WHERE NAME = ?;";
			PreparedStatement deletePreparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(deleteSQL_L);
			deletePreparedStatementL.setString(1, htpReportTemplateName);
			deletePreparedStatementL.executeUpdate();
			deletePreparedStatementL.close();
		}
		catch(Exception ex_L)
		{
			// Failures are only printed; the caller cannot tell whether anything was deleted.
			ex_L.printStackTrace();
		}
	}

	public List getHTPReportTemplateNamesList() {
		List htpReportTeamplateNameLt=new ArrayList();
		try
		{
			String selectSQL_L = "SELECT NAME FROM HTP_REPORT_TEMPLATE_TBL ORDER BY NAME;";
			ResultSet rset = ProteinDataBase.getDatabase().executeQuery( selectSQL_L );
			// A null result set is treated as no templates, giving an empty list.
			if ( rset != null )
			{
				while( rset.next() )
				{
					htpReportTeamplateNameLt.add(rset.getString(1));
				}
				rset.close();
			}
		}
		catch(Exception ex_L)
		{
			ex_L.printStackTrace();
		}
		return htpReportTeamplateNameLt;
	}

	public Map getHTPReportTemplateNameParamMap() {
		// TreeMap keeps templates sorted by name; a null name would throw from put.
		Map htpReportTemplateNameParamMapL = new TreeMap();
		try
		{
			String selectSQL_L = "SELECT NAME, PARAMETER FROM HTP_REPORT_TEMPLATE_TBL;";
			ResultSet rset = ProteinDataBase.getDatabase().executeQuery( selectSQL_L );
			if ( rset != null )
			{
				while( rset.next() )
				{
					// Duplicate names keep the last parameter read.
					htpReportTemplateNameParamMapL.put(rset.getString(1),rset.getObject(2));
				}
				rset.close();
			}
		}
		catch(Exception ex_L)
		{
			ex_L.printStackTrace();
		}
		return htpReportTemplateNameParamMapL;
	}
}
