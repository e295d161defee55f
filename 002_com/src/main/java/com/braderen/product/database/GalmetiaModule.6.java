package com.braderen.product.database;

import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.utility.ProteinDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data access for galmetia search parameters, templates, fragment rows and galmetia info. Failures are
 * printed and turned into null, false, 0, "" or an empty list; they are not thrown.
 */
public class GalmetiaModule extends AbstractDataModule {

    // ==================== SearchParameterInfo Methods ====================

    public void addSearchParameterInfo(int profileNoIn,
			SequenceSearchParameter sequenceSearchParameter) {
		// Upsert with parameter type 1. Try an UPDATE first, and INSERT only when it touched no
		// rows.
		String query = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM",
				"UPDATE_PROPS_QRY");

		try {
			PreparedStatement pStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(query);
			// UPDATE binds (object, profile, type) while the INSERT below binds (profile, type,
			// object). Each order must match its query's placeholders.
			pStmt.setObject(1, sequenceSearchParameter);
			pStmt.setInt(2, profileNoIn);
			pStmt.setInt(3, 1);
			int iUpdate = PAppDataBase.getDatabase().executeUpdate(pStmt);
			pStmt.close();

			// No existing row was updated, so insert a new one
			if (iUpdate == 0) {
				query = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM",
						"ADD_PROPS_QRY");
				pStmt = PAppDataBase.getDatabase()
						.getPreparedStatement(query);
				pStmt.setInt(1, profileNoIn);
				pStmt.setInt(2, 1);
				pStmt.setObject(3, sequenceSearchParameter);
				pStmt.executeUpdate();
				pStmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    /**
     * Same upsert as addSearchParameterInfo, but it stores the row under parameter type 3.
     */
    public void addSearchParameterInfoForStructure(int profileNoIn,
			SequenceSearchParameter sequenceSearchParameter) {
		String query = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM",
				"UPDATE_PROPS_QRY");

		try {
			PreparedStatement pStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setObject(1, sequenceSearchParameter);
			pStmt.setInt(2, profileNoIn);
			pStmt.setInt(3, 3);
			int iUpdate = PAppDataBase.getDatabase().executeUpdate(pStmt);
			pStmt.close();

			// No existing row was updated, so insert a new one
			if (iUpdate == 0) {
				query = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM",
						"ADD_PROPS_QRY");
				pStmt = PAppDataBase.getDatabase()
						.getPreparedStatement(query);
				pStmt.setInt(1, profileNoIn);
				pStmt.setInt(2, 3);
				pStmt.setObject(3, sequenceSearchParameter);
				pStmt.executeUpdate();
				pStmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    /**
     * Maps modelType to the stored PARAMTYPE: 0 becomes "1", 1 becomes "2", and 3, 4, 33 and 44
     * map to themselves. Any other modelType leaves #PARAMTYPE# out of the map.
     */
    public synchronized StandardSearchParameters getSearchParameters(int profileNoIn,
			int modelType) {

		try {
			String srchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPARAM", "GET_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNoIn));

			// Map the search option to its stored parameter type
			if (modelType == 0) {
				rMap.put("#PARAMTYPE#", "1");
			} else if (modelType == 1) {
				rMap.put("#PARAMTYPE#", "2");
			} else if (modelType == 3) {
				rMap.put("#PARAMTYPE#", "3");
			} else if (modelType == 4) {
				rMap.put("#PARAMTYPE#", "4");
			} else if (modelType == 33) {
				rMap.put("#PARAMTYPE#", "33");
			} else if (modelType == 44) {
				rMap.put("#PARAMTYPE#", "44");
			}

			srchParamQuery = PAppDataBase.getQueryManager().getQuery(srchParamQuery,
					rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(srchParamQuery);
			StandardSearchParameters standardSearchParameters = null;
			boolean hasResult = false;
			// When several rows match, the last StandardSearchParameters wins. A row of another
			// type keeps the previous value, so null is returned only if no row held one.
			while (rSet.next()) {
				if (rSet.getObject(1) instanceof StandardSearchParameters) {
					standardSearchParameters = (StandardSearchParameters) rSet
							.getObject(1);
				}
				if (standardSearchParameters != null)
					hasResult = true;
			}
			rSet.close();
			if (hasResult) {
				return standardSearchParameters;
			} else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Like getSearchParameters, but it uses the structure query and filters only by profile.
     */
    public synchronized StandardSearchParameters getStruSearchParameters(int profileNoIn) {

		try {
			String srchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPARAM", "GET_STR_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNoIn));

			srchParamQuery = PAppDataBase.getQueryManager().getQuery(srchParamQuery,
					rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(srchParamQuery);
			StandardSearchParameters standardSearchParameters = null;
			boolean hasResult = false;
			// This cast is not guarded by instanceof. Only SQLException is caught here.
			while (rSet.next()) {
				standardSearchParameters = (StandardSearchParameters) rSet
						.getObject(1);
				if (standardSearchParameters != null)
					hasResult = true;
			}
			rSet.close();
			if (hasResult) {
				return standardSearchParameters;
			} else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads parameter type 3, the type written by addSearchParameterInfoForStructure.
	 */
	public SequenceSearchParameter getSearchParametersForStructureSeq(int profileNoIn) {
		try {
			String srchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPARAM", "GET_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNoIn));
			rMap.put("#PARAMTYPE#", "3");

			srchParamQuery = PAppDataBase.getQueryManager().getQuery(srchParamQuery,
					rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(srchParamQuery);
			SequenceSearchParameter standardSearchParameters = null;
			boolean hasResult = false;
			while (rSet.next()) {
				standardSearchParameters = (SequenceSearchParameter) rSet
						.getObject(1);
				// Set for any row, even one whose object is null. A matching row with a null
				// column still returns null, through this path.
				hasResult = true;
			}
			rSet.close();
			if (hasResult) {
				return standardSearchParameters;
			} else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Reads parameter type 1, the type written by addSearchParameterInfo. Rows holding other types
     * are skipped.
     */
    public SequenceSearchParameter getSeqSearchParameters(int profileNoIn) {
		try {
			String srchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPARAM", "GET_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNoIn));
			rMap.put("#PARAMTYPE#", "1");

			srchParamQuery = PAppDataBase.getQueryManager().getQuery(srchParamQuery,
					rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(srchParamQuery);
			SequenceSearchParameter standardSearchParameters = null;
			boolean hasResult = false;
			while (rSet.next()) {
				if(rSet.getObject(1) instanceof SequenceSearchParameter)
				standardSearchParameters = (SequenceSearchParameter) rSet
						.getObject(1);
				if(standardSearchParameters!=null)
				hasResult = true;
			}
			rSet.close();
			if (hasResult) {
				return standardSearchParameters;
			} else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * The query text comes from PAppDataBase's query manager, but it runs on ProteinDataBase. The
     * last row wins, and null is returned when there are no rows or on any error.
     */
    public synchronized XMLParameter getXmlParamObj() {
		XMLParameter xMLParameter = null;
		try {
			String xmlParamQuery = PAppDataBase.getQueryManager().getQuery(
					"XMLPARAMINFO", "GET_XML_PARAM_OBJ_QRY");
			ResultSet rSet = ProteinDataBase.getDatabase().executeQuery(
					xmlParamQuery);
			while (rSet.next()) {
				xMLParameter = (XMLParameter) rSet.getObject(1);
			}
			rSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return xMLParameter;

	}

    // ==================== TemplateInfo Methods ====================

    public boolean addTemplate(String templateName, TemplateParameters parameter) {
		// Template names are unique only because of this check-then-insert. Returns false when the
		// name already exists or when anything fails.
		try {
			String query = "SELECT NAME FROM TEMPLATETBL WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				rs.close();
				pStmt.close();
				return false;
			}
			rs.close();
			pStmt.close();
			// Positional insert. TEMPLATETBL columns are taken in table order: name, then the
			// serialized parameters.
			query = "INSERT INTO TEMPLATETBL VALUES(?,?);";
			pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			pStmt.setObject(2, parameter);
			pStmt.executeUpdate();
			pStmt.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * There is no ORDER BY, so the name order is whatever the database returns. On error, the
     * names read so far are still returned.
     */
    public Object[] getTemplateNames() {
		List templateList = new ArrayList();
		try {
			String query = "SELECT NAME FROM TEMPLATETBL;";
			ResultSet rs = ProteinDataBase.getDatabase().executeQuery(query);
			while (rs.next()) {
				templateList.add(rs.getString(1));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateList.toArray();
	}

    /**
     * Returns null when the name is unknown or the read fails.
     */
    public TemplateParameters getTemplateParam(String templateName) {
		TemplateParameters templateParameters = null;
		try {
			String query = "SELECT PARAMETER FROM TEMPLATETBL WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				templateParameters = (TemplateParameters) rs.getObject(1);
			}
			rs.close();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateParameters;
	}

    public void deleteTemplate(String templateName) {
		try {
			String query = "DELETE FROM TEMPLATETBL WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			pStmt.executeUpdate();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Same check-then-insert as addTemplate, applied to PEPTIDES_TEMPLATE_TBL.
     */
    public boolean addPeptideTemplate(String thePeptideTemplateName, PeptideTemplateParameters parameter) {
		try {
			String query = "SELECT NAME FROM PEPTIDES_TEMPLATE_TBL" +
			" WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, thePeptideTemplateName);
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				rs.close();
				pStmt.close();
				return false;
			}
			rs.close();
			pStmt.close();
			query = "INSERT INTO PEPTIDES_TEMPLATE_TBL VALUES(?,?);";
			pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, thePeptideTemplateName);
			pStmt.setObject(2, parameter);
			pStmt.executeUpdate();
			pStmt.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Names are sorted by the database. On error, a partial or empty list is returned, never null.
     */
    public List getPeptideTemplateNames() {
		List templateList = new ArrayList();
		try {
			String query = "SELECT NAME FROM PEPTIDES_TEMPLATE_TBL" +
			" ORDER BY NAME;";
			ResultSet rs = ProteinDataBase.getDatabase().executeQuery(query);
			while (rs.next()) {
				templateList.add(rs.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateList;
	}

    /**
     * Returns null when the name is unknown or the read fails.
     */
    public PeptideTemplateParameters getPeptideTemplateParam(String templateName) {
		PeptideTemplateParameters templateParameters = null;
		try {
			String query = "SELECT PARAMETER FROM PEPTIDES_TEMPLATE_TBL" +
			" WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				templateParameters = (PeptideTemplateParameters) rs.getObject(1);
			}
			rs.close();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateParameters;
	}

    public void deletePeptideTemplate(String theName) {
		try {
			String query = "DELETE FROM PEPTIDES_TEMPLATE_TBL" +
			" WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, theName);
			pStmt.executeUpdate();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * The new name binds to SET (?1) and the old name binds to WHERE (?2). Renaming to a name
     * already present is not checked here.
     */
    public void renamePeptideTemplate(String oldName, String newName) {
		try {
			String query = "UPDATE PEPTIDES_TEMPLATE_TBL" +
			" SET NAME= ?" +
			" WHERE NAME = ?;";
			System.out.println("Rename querry==>"+query);
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			// Order matters: swapping these two binds would search for the new name and do
			// nothing.
			pStmt.setString(1, newName);
			pStmt.setString(2, oldName);
			pStmt.executeUpdate();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * The ID is inserted into the query text by token replacement, not bound as a parameter.
     */
    public void deleteFromSaveGalmetiaInfo(int theSearchResultItemID) {
		String query = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO",
				"GET_DELETE_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));

		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    // ==================== FragInfo Methods ====================

    public void deleteFromFragInfo(int theSearchResultItemID) {
		// Deletes every fragment row for this galmetia, including its parent-mass rows.
		deleteFromFragDetailInfo(theSearchResultItemID);
	}

    /**
     * Parent-mass rows for the galmetia are deleted before the fragment detail rows. Keep this order
     * when adding steps.
     */
    private void deleteFromFragDetailInfo(int theSearchResultItemID) {
		deleteFromParentMassMbyzInfo(theSearchResultItemID);
		String query = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO",
				"DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    /**
     * Same order as the whole-galmetia delete, narrowed to one fragment ID.
     */
    public void deleteFromFragDetailInfo(int theSearchResultItemID, int theFrag_ID) {
		deleteFromParentMassMbyzInfo(theSearchResultItemID, theFrag_ID);

		String query = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO",
				"DELETE_SPECIFIC_FRAG_PROPS_QRY");

		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		rMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));

		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    private void deleteFromParentMassMbyzInfo(int theSearchResultItemID) {
		String query = PAppDataBase.getQueryManager().getQuery(
				"FRAGPARENTMASSMBYZINFO", "DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    /**
     * Public, so callers can remove one fragment's parent-mass rows without touching its detail
     * rows.
     */
    public void deleteFromParentMassMbyzInfo(int theSearchResultItemID, int theFrag_ID) {
		String query = PAppDataBase.getQueryManager()
				.getQuery("FRAGPARENTMASSMBYZINFO",
						"DELETE_SPECIFIC_FRAG_PROPS_QRY");

		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));

		rMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));

		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    // ==================== PepFragInfo Methods ====================

    public void deleteFromPepFragInfo(int theSearchResultItemID) {
		String query = PAppDataBase.getQueryManager().getQuery("PEPFRAGINFO",
				"DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);

	}

    // ==================== LastSearchParameterInfo Methods ====================

    public void deleteFromLastSearchParameters(int profileNo) {
		String query = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM",
				"DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILENO#", String.valueOf(profileNo));

		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);

	}

    /**
     * Returns 0 when no last-search row exists or the read fails. If several rows match, the last
     * one wins.
     */
    public int getParamType(int profileNo) {
		int paramType = 0;
		try {
			String query = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM",
					"GET_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNo));

			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				paramType = rSet.getInt("PARAMTYPE");
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return paramType;
	}

    // ==================== GalmetiaInfo Methods ====================

    public int getGalmetiaUserRank(int selRowGalmetiaInfoObjIn) {
		// Defaults to 0 when there is no row. The selected row is matched through the
		// #SELECTEDROW# token.
		int rank = 0;
		String query = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_USER_RANK_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#SELECTEDROW#", String.valueOf(selRowGalmetiaInfoObjIn));
		try {
			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				rank = rSet.getInt("USER_RANK");
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return rank;
	}

    /**
     * Defaults to "" when there is no row. A row with a NULL note returns null instead.
     */
    public String getGalmetiaUserNote(int selRowGalmetiaInfoObjIn) {
		String userNote = "";
		String query = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_USER_NOTE_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#SELECTEDROW#", String.valueOf(selRowGalmetiaInfoObjIn));
		try {
			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				userNote = rSet.getString("USER_NOTE");
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return userNote;
	}

    /**
     * Defaults to "" when there is no row. A NULL column returns null.
     */
    public String getUserGalmetiaID(int selRowGalmetiaInfoObjIn) {
		String userGyID = "";
		String query = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_USER_GLY_ID_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#SELECTEDROW#", String.valueOf(selRowGalmetiaInfoObjIn));
		try {
			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				userGyID = rSet.getString("USER_GLY_ID");
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return userGyID;
	}

    /**
     * Reads column 1 by position, not by name, unlike the other GLYCANINFO getters. The last
     * matching row wins.
     */
    public String getGalmetiaID(int selItem) {
		String glyID = "";
		String query = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_GLY_ID_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#SELECTEDROW#", String.valueOf(selItem));
		try {

			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				glyID = rSet.getString(1);
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return glyID;
	}

}
