package com.braderen.product.database;
import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class GalmetiaModule extends AbstractDataModule {
	TopFrame itsTopFrame;

	/**
	 * @param theSearchResultItemID
	 * @return Vector containing properties of galmetia
	 */

	public Vector getGalmetiaProperties(int theSearchResultItemID) {
		// If no row matches, getGalmetiaProperty returns an empty vector and the get(6) below throws
		// ArrayIndexOutOfBoundsException.
		Vector aMasterVector = getGalmetiaProperty(theSearchResultItemID);
		String aQuriesPool[] = new String[4];

		String aReactionQuery = ((PAppDataBase.getQueryManager()))
				.getQuery("REACTIONINFO", "GET_SELECTED_QRY");
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
		aReactionQuery = ((PAppDataBase.getQueryManager())).getQuery(
				aReactionQuery, aRMap);
		aQuriesPool[0] = aReactionQuery;

		String aPathwayQuery = ((PAppDataBase.getQueryManager()))
				.getQuery("PATHWAYINFO", "GET_SELECTED_QRY");
		aPathwayQuery = ((PAppDataBase.getQueryManager())).getQuery(
				aPathwayQuery, aRMap);
		aQuriesPool[1] = aPathwayQuery;

		String aEnzymeQuery = ((PAppDataBase.getQueryManager()))
				.getQuery("ENZYMEINFO", "GET_SELECTED_QRY");
		aEnzymeQuery = ((PAppDataBase.getQueryManager()))
				.getQuery(aEnzymeQuery, aRMap);
		aQuriesPool[2] = aEnzymeQuery;

		String aODBQuery = ((PAppDataBase.getQueryManager()))
				.getQuery("OTHERDBINFO", "GET_SELECTED_QRY");
		aODBQuery = ((PAppDataBase.getQueryManager())).getQuery(aODBQuery,
				aRMap);
		aQuriesPool[3] = aODBQuery;

		Vector aVector = new Vector();

		aVector.add(aMasterVector.get(6));
		aVector.add(aMasterVector.get(5));
		aVector.add(aMasterVector.get(3));
		
		// The getGalmetiaProperties output is positional: entries 0-2 are master slots 6, 5 and 3,
		// then the formula, the three masses, master slot 4, one entry per lookup query, master
		// slots 7-12, 14 and 15, and last the functional-node text. Callers read by index, so
		// inserting or reordering an add shifts every later entry.
		String aChemicalFormula = this.itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(theSearchResultItemID);
		aVector.add(aChemicalFormula);  // chemical formula
		
		aVector.add("" + aMasterVector.get(0));// Actual galmetia
		// mass
		aVector.add("" + aMasterVector.get(13));// composition mass
		aVector.add("" + aMasterVector.get(1));// parent ion m/z
		
		aVector.add(aMasterVector.get(4));
		// Each lookup adds one entry per returned row, or a single "" when it returns none, so the
		// vector length depends on the data. Example: two reaction rows and one row from each
		// other lookup gives four entries here instead of four fixed slots.
		for (int i = 0; i < aQuriesPool.length; i++) {
			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuriesPool[i]);
			try {
				boolean aFlag = false;
				while (aRSet.next()) {
					aFlag = true;
					aVector.add(aRSet.getString(2));

				}
				// The "" placeholder keeps a lookup with no rows from dropping its position, but
				// it cannot make a multi-row lookup take only one slot.
				if (!aFlag) {
					aVector.add("");
				}
				aRSet.close();

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		aVector.add(aMasterVector.get(7));
		aVector.add(aMasterVector.get(8));
		aVector.add(aMasterVector.get(9));
		aVector.add(aMasterVector.get(10));
		aVector.add(aMasterVector.get(11));
		aVector.add(aMasterVector.get(12));
		aVector.add(aMasterVector.get(14));
		aVector.add(aMasterVector.get(15));
		
		String aFuncNodes = getFuncNodes(theSearchResultItemID);
		aVector.add(aFuncNodes);
		return aVector;
	}

	public String getFuncNodes(int theSearchResultItemID) {
		return getFuncNodes(theSearchResultItemID, -1);
	}

	/**
	 * 
	 * @param theSearchResultItemID
	 * @param theFrag_ID
	 * @return Functional group to display ion score excluded nodes
	 */
	public String getFuncNodes(int theSearchResultItemID, int theFrag_ID) {
		String aFuncNodeStr = "";
		try {

			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
			aMap.put("#FRAG_ID#", theFrag_ID + "");
			ArrayList aArrayList = new ArrayList();

			String aNodeInfoQuery = ((PAppDataBase.getQueryManager()))
					.getQuery("NODEINFO", "GET_FUNC_NODE_QRY");
			aNodeInfoQuery = ((PAppDataBase.getQueryManager())).getQuery(
					aNodeInfoQuery, aMap);

			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aNodeInfoQuery);
			while (aRSet.next()) {
				aFuncNodeStr = aFuncNodeStr + " (Mass of '"
						+ aRSet.getString("NODENAME") + "' excluded)";
			}

			aRSet.close();

			
			return aFuncNodeStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aFuncNodeStr;
	}

	/**
	 * Builds a positional vector from the selected row. Slots 0-2 are Doubles from columns 3, 8
	 * and 9, slots 3-6 are strings from columns 4, 6, 7 and 13, slots 7-8 are the formatted match
	 * texts, slots 9-13 are numbers converted to strings, slot 14 is an Integer and slot 15 is the
	 * substituents. If several rows match, their values are appended one after another. If none
	 * match, the vector is empty.
	 */
	private Vector getGalmetiaProperty(int theSearchResultItemID) {

		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				this.itsSectionName, "GET_SELECTED_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);

		aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

		ResultSet aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
		Vector aRowVector = new Vector();
		try {
			while (aRSet.next()) {
				aRowVector.add(new Double(aRSet.getDouble(3))); // Actual galmetia
																// mass
				aRowVector.add(new Double(aRSet.getDouble(8))); // parent ion
																// m-by-z
				aRowVector.add(new Double(aRSet.getDouble(9)));
				

				aRowVector.add(aRSet.getString(4));
				aRowVector.add(aRSet.getString(6));
				aRowVector.add(aRSet.getString(7));

				aRowVector.add(aRSet.getString(13));

				// Label text comes from MenuBundle, so the displayed wording follows the active
				// bundle. The numbers are appended with Double's default formatting.
				String aGlyStr = MenuBundle.getValue("SINGLE_GLY_MATCH")
						+ ": " + aRSet.getDouble(22) + "     "
						+ MenuBundle.getValue("GLY_GLY_MATCH") + ": "
						+ aRSet.getDouble(24);
				aRowVector.add(aGlyStr);

				String aCrossRingStr = MenuBundle
						.getValue("SINGLE_CROSS_MATCH")
						+ ": "
						+ aRSet.getDouble(23)
						+ "     "
						+ MenuBundle.getValue("CROSS_GLY_MATCH")
						+ ": "
						+ aRSet.getDouble(25);
				aRowVector.add(aCrossRingStr);

				aRowVector.add(aRSet.getDouble(26) + "");

				aRowVector.add(aRSet.getDouble(27) + "");
				aRowVector.add(aRSet.getDouble(28) + "");
				aRowVector.add(aRSet.getDouble(29) + "");

				aRowVector.add((aRSet.getDouble(31) + "")); // Composition Mass
				
				// getInt returns 0 for SQL NULL, so a missing flag reads as 0.
				aRowVector.add((Integer)aRSet.getInt("INCLUDE_DERIVATIVE")); // Derivative checkbox
				aRowVector.add(aRSet.getString("SUBSTITUENTS")); // Substituents
			}
			
			aRSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aRowVector;
	}

	public ExportGalmetiaDetails getGalmetiaInfo(int theSearchResultItemID) {
		ExportGalmetiaDetails aExportGalmetiaDetails = getExportGalmetiaDetails(
				theSearchResultItemID, false);
		return aExportGalmetiaDetails;
	}

	/**
	 * When theIsPScoreToExport is true, a different query is used that must expose a P_SCORE
	 * column, and the proximity score is set from it. The structure info is loaded first, and a
	 * failure there leaves it null rather than stopping the export.
	 */
	public ExportGalmetiaDetails getExportGalmetiaDetails(int theSearchResultItemID,
			boolean theIsPScoreToExport) {

		StructureInfoDetail aStructureInfoDetail = null;
		try {
			aStructureInfoDetail = getGalmetiaStructureInfo(theSearchResultItemID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String aQuery = "";
		if (theIsPScoreToExport) {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(
					this.itsSectionName, "GET_SELECTED_GLYCANINFO_PSCORE_JOIN_QRY");
		} else {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(
					this.itsSectionName, "GET_SELECTED_QRY");
		}

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);

		aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

		ResultSet aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
		ExportGalmetiaDetails aExportGalmetiaDetails = new ExportGalmetiaDetails();

		try {
			// If the result set is null, the method skips to the last return and hands back an
			// empty details object.
			if (aRSet != null) {
				while (aRSet.next()) {
					aExportGalmetiaDetails.setGalmetiaRank(aRSet.getInt("GALMETIA_SCORE"));
					aExportGalmetiaDetails.setComposition(aRSet
							.getString("COMPOSITION"));
					aExportGalmetiaDetails.setGalmetiaMass(aRSet.getDouble("MASS"));
					aExportGalmetiaDetails.setClass(aRSet.getString("CLASS"));
					aExportGalmetiaDetails.setSequence(aRSet.getString("SEQUENCE"));
					aExportGalmetiaDetails.setParentIonMbyZ(aRSet
							.getDouble("PARENT_ION_MBYZ"));
					aExportGalmetiaDetails.setParentIonMass(aRSet
							.getDouble("PARENT_ION_MASS"));
					aExportGalmetiaDetails.setFragMassScore(aRSet
							.getInt("GALMETIA_XSCORE"));
					aExportGalmetiaDetails.setIntensityScore(aRSet
							.getInt("GALMETIA_YSCORE"));
					aExportGalmetiaDetails.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
					aExportGalmetiaDetails.setName(aRSet.getString("NAME"));
					aExportGalmetiaDetails.setStructureInfoDetail(aStructureInfoDetail);
					aExportGalmetiaDetails.setSrchResultItemId(theSearchResultItemID);
					aExportGalmetiaDetails.setSubstituents(aRSet
							.getString("SUBSTITUENTS"));
					aExportGalmetiaDetails.setCompMass(aRSet.getDouble("COMPMASS"));
					
					if (theIsPScoreToExport) {
						aExportGalmetiaDetails.setProximityScore(aRSet
								.getDouble("P_SCORE"));
					}

					// aRSet is reassigned here, so the outer loop's next() call then runs on the
					// last lookup's result set. The earlier result sets are not closed, and only
					// the final one reaches the close below.
					aQuery = "SELECT * FROM  REACTIONINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					// Only the first row's NAME is used, and when nothing is found the field is
					// left at its default.
					if (aRSet.next()) {
						aExportGalmetiaDetails.setGalmetiaReaction(aRSet
								.getString("NAME"));
					}

					aQuery = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						aExportGalmetiaDetails.setGalmetiaOtherDB(aRSet
								.getString("NAME"));
					}

					aQuery = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						aExportGalmetiaDetails.setGalmetiaPathway(aRSet
								.getString("NAME"));
					}

					aQuery = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						aExportGalmetiaDetails.setGalmetiaEnzyme(aRSet
								.getString("NAME"));
					}

				}

				aRSet.close();
				return aExportGalmetiaDetails;

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aExportGalmetiaDetails;

	}

	/**
	 * Returns 0 when no row matches or any exception occurs, so 0 means "not found" to callers.
	 * The galmetia ID is bound as a parameter and not substituted into the text.
	 */
	public int getProfileGalmetiaID(String theGalmetiaID) {
		int aProfileGalmetiaID = 0;

		try {

			String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
					"GLYCANINFO", "GET_SELECTED_PROFILEID_QRY");

			PreparedStatement aPStmt = ((PAppDataBase
					.getDatabase())).getPreparedStatement(aQuery);
			aPStmt.setString(1, theGalmetiaID);
			ResultSet aResultSet = aPStmt.executeQuery();

			if (aResultSet.next()) {
				aProfileGalmetiaID = aResultSet.getInt("PROFILE_GALMETIA_ID");
			}

			aResultSet.close();
			aPStmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileGalmetiaID;

	}

	/**
	 * Takes column 1 of the first row only, and returns 0 when nothing matches or the query fails.
	 */
	public int getProfileGalmetiaIDByGalmetiaNo(int theProfileNo, int theGalmetiaNo) {

		int aProfileGalmetiaID = 0;

		try {

			String aQuery = (((PAppDataBase.getQueryManager()))).getQuery(
					"SEARCHRESULTS", "GET_SELECTED_PROFILE_GALMETIA_ID_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", theProfileNo + "");
			aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
			aQuery = (((PAppDataBase.getQueryManager()))).getQuery(aQuery,
					aMap);

			ResultSet aSimRS = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuery);
			if (aSimRS.next()) {
				aProfileGalmetiaID = aSimRS.getInt(1);
			}

			aSimRS.close();
			return aProfileGalmetiaID;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileGalmetiaID;
	}

	/**
	 * @param theSearchResultItemID
	 * @return Galmetia information with other DB, pathway and enzyme details
	 */
	public GalmetiaInfo getAllGalmetiaInfo(int theSearchResultItemID) {

		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				this.itsSectionName, "GET_SELECTED_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);

		aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

		ResultSet aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
		GalmetiaInfo aExportGalmetiaDetails = new GalmetiaInfo();

		try {
			if (aRSet != null) {
				while (aRSet.next()) {
					aExportGalmetiaDetails.setGalmetiaID(aRSet
							.getString("GALMETIA_ID"));
					aExportGalmetiaDetails.setGalmetiaID_New(aRSet
							.getString("GALMETIA_ID_NEW"));
					aExportGalmetiaDetails
							.setGalmetiaClass(aRSet.getString("CLASS"));// galmetia
																		// class
					aExportGalmetiaDetails.setName(aRSet.getString("NAME")); // : galmetia
																// name
					aExportGalmetiaDetails.setComposition(aRSet
							.getString("COMPOSITION"));// : //composition
					aExportGalmetiaDetails.setGalmetiaSeq(aRSet
							.getString("SEQUENCE"));
					aExportGalmetiaDetails.setCompMass(aRSet
							.getDouble("COMPMASS")); // : //composition mass
					aExportGalmetiaDetails.setSGMatch(aRSet.getDouble("SG_MATCH")); // Single
																					// ring
																					// glycosidic
																					// match
					aExportGalmetiaDetails.setSCMatch(aRSet.getDouble("SC_MATCH")); // Single
																					// ring
																					// cross
																					// match
					aExportGalmetiaDetails.setGGMatch(aRSet.getDouble("GG_MATCH")); // Double
																					// ring
																					// glycosidic
																					// match
					aExportGalmetiaDetails.setCGMatch(aRSet.getDouble("CG_MATCH"));// Double
																					// ring
																					// cross
																					// match
					aExportGalmetiaDetails.setPepMatch(aRSet
							.getDouble("PEPTIDE_MATCH")); // source for
																	// peptide
																	// match
					aExportGalmetiaDetails.setMass(aRSet.getDouble("MASS")); // moleculemass
					aExportGalmetiaDetails.setParentIonMbyZ(aRSet
							.getDouble("PARENT_ION_MBYZ")); // ion m by z value
				

					aQuery = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						OtherDBInfo aInfo = new OtherDBInfo();
						aInfo.setName(aRSet.getString("NAME"));
						aExportGalmetiaDetails.setOtherDBInfo(aInfo);

					} else {
						OtherDBInfo aInfo = new OtherDBInfo();
						aInfo.setName("");
						aExportGalmetiaDetails.setOtherDBInfo(aInfo);
					}

					aQuery = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						PathwayInfo aInfo = new PathwayInfo();
						aInfo.setName(aRSet.getString("NAME"));
						aExportGalmetiaDetails.setPathwayInfo(aInfo);

					} else {
						PathwayInfo aInfo = new PathwayInfo();
						aInfo.setName("");
						aExportGalmetiaDetails.setPathwayInfo(aInfo);
					}

					aQuery = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						EnzymeInfo aInfo = new EnzymeInfo();
						aInfo.setName(aRSet.getString("NAME"));
						aExportGalmetiaDetails.setEnzymeInfo(aInfo);

					} else {
						EnzymeInfo aInfo = new EnzymeInfo();
						aInfo.setName("");
						aExportGalmetiaDetails.setEnzymeInfo(aInfo);
					}
				}
				aRSet.close();

				return aExportGalmetiaDetails;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aExportGalmetiaDetails;

	}

	/**
	 * 
	 * @param theSearchResultItemID
	 * @return Galmetia mass
	 */ 

	public synchronized double getGalmetiaMass(int theSearchResultItemID) {

		double aGalmetiaMass = 0;
		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				"GLYCANINFO", "GET_GLY_MASS_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);
		try {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuery);

			// If several rows match, the last row's value wins. The result is 0 when none match or
			// the query fails.
			while (aRSet.next()) {
				aGalmetiaMass = aRSet.getDouble("MASS");
			}
			aRSet.close();

			return aGalmetiaMass;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGalmetiaMass;
	}

	/**
	 * @return Galmetia sequence
	 */
	public String getGalmetiaSequence(int theSearchResultItemID) {

		String aGalmetiaSequence = "";
		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				"GLYCANINFO", "GET_GLY_SEQUENCE_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);
		try {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuery);

			// If several rows match, the last row's sequence wins. The result is "" when none
			// match, but it is null when the column is SQL NULL.
			while (aRSet.next()) {
				aGalmetiaSequence = aRSet.getString("SEQUENCE");
			}
			aRSet.close();

			return aGalmetiaSequence;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGalmetiaSequence;
	}

	/**
	 * 
	 * @param theSearchResultItemID
	 * @return Galmetia composition mass
	 */
	public synchronized double getCompGalmetiaMass(int theSearchResultItemID) {

		double aGalmetiaMass = 0;
		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				"GLYCANINFO", "GET_GLY_COMPMASS_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);
		try {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuery);

			// If several rows match, the last row's COMPMASS wins. The result is 0 when none match
			// or the query fails.
			while (aRSet.next()) {
				aGalmetiaMass = aRSet.getDouble("COMPMASS");
			}
			aRSet.close();
			return aGalmetiaMass;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGalmetiaMass;
	}

	public StructureInfoDetail getGalmetiaStructureInfo(int theSearchResultItemID) throws SQLException {
		// A second argument of -1 is passed in the same way as the fragment overload of
		// getFuncNodes.
		return getGalmetiaStructureInfo(theSearchResultItemID, -1);
	}

}
