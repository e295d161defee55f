/*
 * Keeps glycan composition results for a profile peptide in GSITERESULTINFO rows, keyed by peptide
 * id, site position and set number. addGSiteResultInfo writes the rows. getGSiteList and
 * getCompositionDataList read them back, grouped by site into a list of lists.
 * updateGSiteResultInfoByDefaultValues walks those groups set by set, resets the rows outside a
 * chosen set, and has GalmetiaInfoModule delete the results tied to them. The other methods look
 * up ids, numbers and masses for a peptide or a profile glycan id.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.CompositionData;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("gSiteResultInfoModule")
public class GSiteResultInfoModule extends AbstractDataModule {

	/**
	 * Spring injects this, or setGalmetiaInfoModule sets it. It is read only in
	 * updateGSiteResultInfoByDefaultValues, so it must be present before that method runs.
	 */
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	public GSiteResultInfoModule() {
		this("GSITERESULTINFO");
	}

	public GSiteResultInfoModule(String aSql) {
		super(aSql);
	}

	/**
	 * A null list writes nothing. All rows share the peptide id, aGalmetiaType and rEndCompStr,
	 * and each row gets its own set number in list order. A row that fails is printed and the loop
	 * moves on to the next composition.
	 */
	public void addGSiteResultInfo(int aProfilePeptideID,
			List aGalmetiaCompositionList, int aGalmetiaType, String rEndCompStr) {
		if (aGalmetiaCompositionList == null)
			return;
		CompositionData aCompositionData = null;
		String sql = PAppDataBase.getQueryManager().getQuery(sectionName,
				"ADD_PROPS_QRY");
		// One prepared statement is rebound for every composition and closed once, after the loop.
		PreparedStatement preparedStatement = PAppDataBase.getDatabase()
				.getPreparedStatement(sql);

		Iterator aIterator1 = aGalmetiaCompositionList.iterator();
		int aSetNo = 1;
		while (aIterator1.hasNext()) {
			aCompositionData = (CompositionData) aIterator1.next();
			try {

				preparedStatement.setInt(1, aProfilePeptideID);
				preparedStatement.setString(2, aCompositionData.getCompositionName());
				preparedStatement.setDouble(3, aCompositionData.getCompositionMass());
				preparedStatement.setString(4, aCompositionData.getGalmetiaId());
				preparedStatement.setInt(5, aCompositionData.getGSitePos());
				preparedStatement.setInt(6, aSetNo);
				preparedStatement.setInt(7, aCompositionData.getGalmetiaNumber());
				preparedStatement.setInt(8, aCompositionData.getProfileGalmetiaID());
				preparedStatement.setInt(9, aGalmetiaType);
				preparedStatement.setString(10, rEndCompStr);
				// The counter moves on before the execute, so a row whose update fails still uses
				// up its number. With three compositions the set numbers are 1, 2 and 3 when all
				// bindings succeed.
				aSetNo++;
				PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			} catch (Exception aException) {
				aException.printStackTrace();
			}
		}

		if (preparedStatement != null) {
			try {
				preparedStatement.close();
			} catch (SQLException aSQLException) {
				aSQLException.printStackTrace();
			}

		}

	}

	/**
	 * Returns one inner list per site, in the order getGSiteList gives the sites. For sites "12"
	 * and "45" the result is [[rows at 12], [rows at 45]]. The site position is not set on the
	 * returned objects; the index in the outer list stands for it. An SQLException passes to the
	 * caller.
	 */
	public List getCompositionDataList(int aProfilePepID) throws SQLException {
		List aCompositionDataList = new ArrayList();
		List aGSiteList = getGSiteList(aProfilePepID);
		for (int i = 0; i < aGSiteList.size(); i++) {
			String aGSitePos = (String) (aGSiteList.get(i));
			List aTempCompositionDataList = new ArrayList();
			String aSql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");

			HashMap propertyHash = new HashMap();
			propertyHash.put("#PROFILE_PEP_ID#", "" + aProfilePepID);
			propertyHash.put("#GSITEPOS#", aGSitePos);
			aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(aSql);
			CompositionData aCompositionData = null;
			while (resultSet.next()) {
				aCompositionData = new CompositionData();
				aCompositionData.setCompositionName(resultSet.getString("COMPOSITION"));
				aCompositionData.setCompositionMass(resultSet.getDouble("MASS"));
				aCompositionData.setGalmetiaId(resultSet.getString("GLYCANID"));
				aCompositionData.setGalmetiaNumber(resultSet.getInt("GALMETIA_NO"));
				aCompositionData.setSetNumber(resultSet.getInt("SETNO"));
				aCompositionData.setProfileGalmetiaID(resultSet.getInt("PROFILE_GALMETIA_ID"));
				aCompositionData.setGType(resultSet.getInt("GTYPE"));
				aCompositionData.setReducingEndComposition(resultSet.getString("RENDCOMP"));
				aTempCompositionDataList.add(aCompositionData);
			}
			resultSet.close();
			aCompositionDataList.add(aTempCompositionDataList);
		}
		return aCompositionDataList;
	}

	public List getGSiteList(int aProfilePepID) throws SQLException {
		List aGSiteList = new ArrayList();
		String aSql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GSITE_QRY");
		HashMap propertyHash = new HashMap();
		propertyHash.put("#PROFILE_PEP_ID#", aProfilePepID + "");
		aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(aSql);
		while (resultSet.next()) {
			// Positions are kept as strings so they can go straight into the #GSITEPOS#
			// placeholder map.
			aGSiteList.add(resultSet.getInt("GSITEPOS") + "");
		}
		resultSet.close();
		return aGSiteList;
	}

	/**
	 * Deletes every row of the peptide. Nothing is caught here.
	 */
	public void deleteFromGSiteResultInfo(int aProfilePepID) {

		String aSql = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PROPS_QRY");
		HashMap propertyHash = new HashMap();
		propertyHash.put("#PROFILE_PEP_ID#", aProfilePepID + "");
		aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
		PAppDataBase.getDatabase().executeUpdate(aSql);

	}

	/**
	 * Synchronized on this module. Parameters 1 to 3 bind the new glycan id, glycan number and
	 * profile glycan id. Parameters 4 to 6 bind the peptide, site and set that pick the row. The
	 * update runs on the statement itself, not through the database wrapper.
	 */
	public synchronized void updateGSiteResultInfo(int aProfilePepID,
			int aGSitePos, int setNo, String aGalmetiaId, int aGalmetiaNumber, int aProfileGalmetiaID) throws SQLException {

		PreparedStatement aStatement = null;
		String aSql = PAppDataBase.getQueryManager().getQuery(sectionName,
				"UPDATE_PROPS_QRY");

		aStatement = PAppDataBase.getDatabase().getPreparedStatement(aSql);
		aStatement.setString(1, aGalmetiaId);
		aStatement.setInt(2, aGalmetiaNumber);
		aStatement.setInt(3, aProfileGalmetiaID);
		aStatement.setInt(4, aProfilePepID);
		aStatement.setInt(5, aGSitePos);
		aStatement.setInt(6, setNo);
		aStatement.executeUpdate();

		aStatement.close();
	}

	public ArrayList getProfileGalmetiaIdList(int aProfilePepID) {

		ArrayList returnList = new ArrayList();
		String aSql = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_PROFILE_GALMETIA_ID_QRY");
		HashMap propertyHash = new HashMap();
		propertyHash.put("#PROFILE_PEP_ID#", "" + aProfilePepID);
		aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
		
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aSql);
		if (aResultSet != null) {
			try {
				int profileGalmetiaId;
				while (aResultSet.next()) {
					profileGalmetiaId = aResultSet.getInt("PROFILE_GALMETIA_ID");
					// Skips ids of zero or less, which includes the 0 that the default reset
					// writes. It also skips ids already collected, so the list keeps first-seen
					// order without repeats.
					if(profileGalmetiaId > 0 && !returnList.contains(new Integer(profileGalmetiaId)))
						returnList.add(new Integer(profileGalmetiaId));
				}
				aResultSet.close();
			} catch (SQLException aException) {
				aException.printStackTrace();
			}
		}
		return returnList;
	}

	/**
	 * The parameter is a PROFILE_GALMETIA_ID. If several rows match, the last row's mass wins;
	 * with no row or on error the result is 0.
	 */
	public synchronized double getGalmetiaCompositionMass(int searchResultItemID) {

		double mass = 0;
		String aSql = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_GLYCOMP_MASS_QRY");

		HashMap propertyHash = new HashMap();
		propertyHash.put("#PROFILE_GALMETIA_ID#",
				"" + searchResultItemID);
		try {
			aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(aSql);
			while (resultSet.next()) {
				mass = resultSet.getDouble("MASS");
			}
			resultSet.close();
		} catch (Exception aException) {
			aException.printStackTrace();
		}
		return mass;
	}

	/**
	 * Uses a fixed query with bound parameters and returns the id from the first matching row, or
	 * 0 if none matches. String.valueOf turns a null id into the text "null".
	 */
	public int getProfileGalmetiaId(int aProfilePepID, String aGalmetiaId) {

				int aProfileGalmetiaId = 0;
			    String aSql = "SELECT PROFILE_GALMETIA_ID FROM GSITERESULTINFO WHERE PROFILE_PEP_ID = ? AND GLYCANID = ?";
				PreparedStatement aStatement = PAppDataBase.getDatabase().getPreparedStatement(aSql);
				if (aStatement != null) {
					try {
						aStatement.setInt(1, aProfilePepID);
						aStatement.setString(2, String.valueOf(aGalmetiaId));
						ResultSet aResultSet = aStatement.executeQuery();
						if (aResultSet != null) {
							if (aResultSet.next()) {
								aProfileGalmetiaId = aResultSet.getInt("PROFILE_GALMETIA_ID");
							}
							aResultSet.close();
						}
						aStatement.close();
					} catch (SQLException aException) {
						aException.printStackTrace();
					}
				}
				return aProfileGalmetiaId;
			}

	/**
	 * Returns the MASS of the first row that matches both ids, or 0 when there is none.
	 */
	public double getSelectedCompositionMass(int aProfilePepID, int aProfileGalmetiaID) {
		String aSql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_MASS_QRY");
		HashMap propertyHash = new HashMap();
		propertyHash.put("#PROFILE_PEP_ID#", "" + aProfilePepID);
		propertyHash.put("#PROFILE_GALMETIA_ID#", "" + aProfileGalmetiaID);
	
		aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aSql);
		double mass = 0;
		if (aResultSet != null) {
			try {
				if (aResultSet.next()) {
					mass = aResultSet.getDouble("MASS");
				}
				aResultSet.close();
			} catch (SQLException aException) {
				aException.printStackTrace();
			}
		}
		return mass;
	}

	/**
	 * The size of the first site's list gives the number of sets, and index i picks the same set
	 * at every site. Each site's list must therefore have at least that many entries, or get(i)
	 * throws. A row is reset only if it has a non-blank composition name, a set other than aSetNo
	 * and a positive profile glycan id. For example, with aSetNo 2 and sets 1 to 3, the rows of
	 * sets 1 and 3 are reset and set 2 is kept.
	 */
	public synchronized void updateGSiteResultInfoByDefaultValues(
			int aProfilePepID, int aSetNo) throws SQLException {
		Iterator aIterator2 = null;
		int galmeTiaId = -1;
		List aCompositionDataListOfLists = getCompositionDataList(aProfilePepID);
		if (aCompositionDataListOfLists.isEmpty()) {
			return;
		}
		ArrayList innerCompoList = (ArrayList) aCompositionDataListOfLists
				.get(0);
		if (innerCompoList == null) {
			return;
		}
		ArrayList anArrayList = null;
		CompositionData aCompositionData = null;
		for (int i = 0; i < innerCompoList.size(); i++) {
			aIterator2 = aCompositionDataListOfLists.iterator();
			while (aIterator2.hasNext()) {
				anArrayList = (ArrayList) aIterator2.next();
				aCompositionData = (CompositionData) anArrayList.get(i);
				galmeTiaId = aCompositionData.getProfileGalmetiaID();
				int setNo = aCompositionData.getSetNumber();
				if (aCompositionData.getCompositionName() != null && !("".equals(aCompositionData.getCompositionName().trim())) && setNo != aSetNo && galmeTiaId > 0) {
					// The reset writes a blank glycan id, a zero glycan number and a zero profile
					// glycan id, and picks the row by peptide, set and composition name.
					String aSql = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_DEFAULT_PROPS_QRY");
					HashMap propertyHash = new HashMap();
					propertyHash.put("#GALMETIA_ID#", "");
					propertyHash.put("#GALMETIA_NO#", "0");
					propertyHash.put("#PROFILE_GALMETIA_ID#", "0");
					propertyHash.put("#PROFILE_PEP_ID#", "" + aProfilePepID);
					propertyHash.put("#SET_NO#", "" + setNo);
					propertyHash.put("#SEQUENCE#", aCompositionData
							.getCompositionName());
					
					aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
					
					PAppDataBase.getDatabase().executeUpdate(aSql);
					
					// galmeTiaId was read before the reset, so the old id's results are the ones
					// deleted.
					galmetiaInfoModule.deleteGalmetiaResults(galmeTiaId);
				}
			}
		}
	}

	/**
	 * Runs one query per site and adds every returned id without filtering or removing repeats, so
	 * an id found at two sites appears twice. An exception stops the loop and returns what was
	 * collected so far.
	 */
	public List getProfileGalmetiaIDListForKnwUnknwGalmetia(int aProfilePepID) {
		int intProfileGycanID = -1;
		ArrayList returnList = new ArrayList();
		ArrayList gSiteList = new ArrayList();
		String aSql = "";
		HashMap propertyHash = new HashMap();
		ResultSet aResultSet = null;
		try {
			gSiteList = (ArrayList) getGSiteList(aProfilePepID);

			if (gSiteList.size() > 0) {
				for (int i = 0; i < gSiteList.size(); i++) {

					aSql = PAppDataBase.getQueryManager().getQuery(sectionName,
							"GET_DISTINCT_PROFILE_GALMETIA_ID_QRY");
					propertyHash.clear();
					propertyHash.put("#PROFILE_PEP_ID#", "" + aProfilePepID);
					propertyHash.put("#GSITEPOS#", gSiteList.get(i));
					aSql = PAppDataBase.getQueryManager()
							.getQuery(aSql, propertyHash);
					aResultSet = PAppDataBase.getDatabase().executeQuery(aSql);
					if (aResultSet != null) {
						while (aResultSet.next()) {
							intProfileGycanID = aResultSet
									.getInt("PROFILE_GALMETIA_ID");
							returnList.add(new Integer(intProfileGycanID));
						}
						aResultSet.close();
					}

				}

			}
		} catch (Exception aException) {
			aException.printStackTrace();
		}

		return returnList;
	}

	public ArrayList getGlycoPeptideGalmetiaInfo(int aProfilePepID) {
		String query = "";
		ArrayList galmetiaNoList = new ArrayList();
		int galmetiaNO = -1;
		try {
			List aGSiteList = getGSiteList(aProfilePepID);
			for (int i = 0; i < aGSiteList.size(); i++) {
				// The SQL is built by joining the peptide id and the site string into the text.
				// Only positive glycan numbers are kept, and the lists for the sites are joined
				// one after another.
				query = "SELECT DISTINCT(GALMETIA_NO) FROM GSITERESULTINFO WHERE PROFILE_PEP_ID = "
					+ aProfilePepID + " AND GSITEPOS = " + aGSiteList.get(i);
				ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
						query);
				try {
					while (resultSet.next()) {
						galmetiaNO = resultSet.getInt("GALMETIA_NO");
						if (galmetiaNO > 0) {
							galmetiaNoList.add(new Integer(galmetiaNO));
						}
					}
					resultSet.close();
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return galmetiaNoList;
	}

	

	/**
	 * Accessors for the injected module, so it can also be wired by hand.
	 */
	public GalmetiaInfoModule getGalmetiaInfoModule() {
		return galmetiaInfoModule;
	}

	public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModule) {
		this.galmetiaInfoModule = galmetiaInfoModule;
	}
}
