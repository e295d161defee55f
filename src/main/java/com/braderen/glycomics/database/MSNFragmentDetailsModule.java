/*
 * Reads and writes MSn fragment rows keyed by a galmetia-in-profile ID, chain ID, fragment ID and
 * parent fragment ID, using named queries that the query manager looks up under this module's
 * section. Lookups either bind values into a prepared statement or fill #NAME# placeholders in the
 * query text, then map each row into an MSnFragmentDetails. The two list lookups also fetch each
 * fragment's parent ion m/z from the injected fragment parent mass module, so that bean must be
 * wired before they run. The cascade delete walks the fragment tree level by level through the
 * child-fragment lookup. Most read failures are printed and give null, false, or the rows gathered
 * so far.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@SuppressWarnings("rawtypes")
@Repository("msnFragmentDetailsModule")
public class MSNFragmentDetailsModule extends AbstractDataModule {

	/**
	 * The no-argument form fixes the section name under which every query of this class is looked
	 * up.
	 */
	public MSNFragmentDetailsModule() {
		this("MSN_FRAGMENTS_DETAILS");
	}

	public MSNFragmentDetailsModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * Both list lookups call this once per row to fill the parent ion m/z; it is field-injected,
	 * and the setter below can replace it.
	 */
	@Autowired
	private FragmentParentMassMBZInfoModule fragmentParentMassMBZInfoModule;

	/**
	 * Only the profile-list check uses this, to turn profile numbers into names.
	 */
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;

	/**
	 * The eleven parameters are bound by position, so their order must match the placeholders of
	 * ADD_PROPS_QRY. A SQLException is printed and rethrown unchecked, so the caller learns the
	 * row was not added.
	 */
	public void addMSnFragmentDetails(MSnFragmentDetails detailObject) {
		try {
			// MSN_FRAGMENTS_DETAILS
			String query = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement preparedStatement = PAppDataBase.getDatabase()
					.getPreparedStatement(query);

			preparedStatement.setInt(1, detailObject.getProfileGalmetiaID());
			preparedStatement.setInt(2, detailObject.getProfileNo());
			preparedStatement.setInt(3, detailObject.getFragID());
			preparedStatement.setInt(4, detailObject.getMSLevel());
			preparedStatement.setString(5, detailObject.getFragName());
			preparedStatement.setString(6, detailObject.getFragSequence());
			preparedStatement.setString(7, detailObject.getFragComposition());
			preparedStatement.setInt(8, detailObject.getChainID());
			preparedStatement.setInt(9, detailObject.getParentFragID());
			// The whole search-parameters object goes into one column; the readers cast
			// MATCH_PARAM_OBJ back to StandardSearchParameters.
			preparedStatement.setObject(10,
					detailObject.getStandardSearchParameters());
			// The eleventh placeholder is always bound to null by this method.
			preparedStatement.setObject(11, null);
			PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			preparedStatement.close();
		} catch (SQLException e) {
			// Failures are printed and passed on so the caller knows the row was not added.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return;
	}

	/**
	 * Finds one fragment by galmetia, chain ID (#SET_NO#), MS level (#SEQNO#) and fragment name.
	 * Only the first matching row is mapped, and the parent ion m/z is not filled. The result is
	 * null when nothing matches or the query fails.
	 */
	public MSnFragmentDetails getMSnFragDetails(
			int selectedGalmetiaInProfileNumber, int chainID, int msnLevel,
			String selectedFragName) {
		MSnFragmentDetails msnFragDetailsObject = null;

		String query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SELECTED_FRAGMENTS_QUERY");
		HashMap queryParameters = new HashMap();
		// Each value goes in as its decimal text, so 42 becomes "42" in the query.
		queryParameters.put("#PROFILE_GALMETIA_ID#",
				new StringBuilder(String.valueOf(selectedGalmetiaInProfileNumber))
						.toString());
		queryParameters.put("#SET_NO#",
				new StringBuilder(String.valueOf(chainID)).toString());
		queryParameters.put("#SEQNO#",
				new StringBuilder(String.valueOf(msnLevel)).toString());
		// Single quotes are doubled, as SQL string literals require, so a name a'b becomes a''b; a
		// null name becomes the text "null".
		queryParameters.put("#PARENT_NAME#",
				new StringBuilder(String.valueOf(selectedFragName)).toString()
						.replace("'", "''"));

		try {
			query = PAppDataBase.getQueryManager().getQuery(query,
					queryParameters);
			// MSN_FRAGMENTS_DETAILS
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
					query);
			if (resultSet.next()) {
				msnFragDetailsObject = new MSnFragmentDetails();
				msnFragDetailsObject
						.setProfileGalmetiaID(resultSet.getInt("PROFILE_GALMETIA_ID"));
				msnFragDetailsObject.setProfileNo(resultSet.getInt("PROFILENO"));
				msnFragDetailsObject.setMSLevel(resultSet.getInt("MS_LEVEL"));
				msnFragDetailsObject.setFragID(resultSet.getInt("FRAG_ID"));
				msnFragDetailsObject.setChainID(resultSet.getInt("CHAIN_ID"));
				msnFragDetailsObject.setFragName(resultSet.getString("FRAG_NAME"));
				msnFragDetailsObject
						.setFragSequence(resultSet.getString("SEQUENCE"));
				msnFragDetailsObject.setFragComposition(resultSet
						.getString("COMPOSITION"));
				msnFragDetailsObject.setParentFragID(resultSet
						.getInt("PARENT_FRAG_ID"));
				msnFragDetailsObject
						.setStandardSearchParameters((StandardSearchParameters) resultSet
								.getObject("MATCH_PARAM_OBJ"));
			}
			resultSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msnFragDetailsObject;

	}

	/**
	 * Returns the children of fragment msnFragParentID (#SELECTEDROW#) at the given level
	 * (#SEQNO#) within one galmetia and chain. The list is empty when there are no children; if a
	 * step throws, the rows added before it are still returned.
	 */
	public List getMSnFragDetails(int selectedGalmetiaInProfileNumber, int chainID, int msnFragParentID, int msnLevel) {
		List msnFragDetailsObjectList = new ArrayList();

		String query = PAppDataBase.getQueryManager().getQuery(sectionName,	"GET_CHILD_FRAGMENTS_QUERY");
		HashMap queryParameters = new HashMap();
		queryParameters.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(selectedGalmetiaInProfileNumber)).toString());
		queryParameters.put("#SET_NO#", new StringBuilder(String.valueOf(chainID)).toString());
		queryParameters.put("#SELECTEDROW#", new StringBuilder(String.valueOf(msnFragParentID)).toString());
		queryParameters.put("#SEQNO#", new StringBuilder(String.valueOf(msnLevel)).toString());

		try {
			query = PAppDataBase.getQueryManager().getQuery(query, queryParameters);
			// MSN_FRAGMENTS_DETAILS
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			while (resultSet.next()) {
				MSnFragmentDetails msnFragDetailsObject = new MSnFragmentDetails();
				msnFragDetailsObject.setProfileGalmetiaID(resultSet.getInt("PROFILE_GALMETIA_ID"));
				msnFragDetailsObject.setProfileNo(resultSet.getInt("PROFILENO"));
				msnFragDetailsObject.setMSLevel(resultSet.getInt("MS_LEVEL"));
				msnFragDetailsObject.setFragID(resultSet.getInt("FRAG_ID"));
				msnFragDetailsObject.setChainID(resultSet.getInt("CHAIN_ID"));
				msnFragDetailsObject.setFragName(resultSet.getString("FRAG_NAME"));
				msnFragDetailsObject.setFragSequence(resultSet.getString("SEQUENCE"));
				msnFragDetailsObject.setFragComposition(resultSet.getString("COMPOSITION"));
				msnFragDetailsObject.setParentFragID(resultSet.getInt("PARENT_FRAG_ID"));
				msnFragDetailsObject.setStandardSearchParameters((StandardSearchParameters) resultSet.getObject("MATCH_PARAM_OBJ"));
				// Each row costs one more lookup. If this gives null, the next line throws and the
				// catch returns the rows collected up to that point.
				FragmentInfoDetail fID = fragmentParentMassMBZInfoModule.getFragmentInfoDetail_ParentMassMZInfo(selectedGalmetiaInProfileNumber,
						resultSet.getInt("FRAG_ID"));
				msnFragDetailsObject.setFragParentIonM_Z(fID.getParentIonM_Z());
				msnFragDetailsObjectList.add(msnFragDetailsObject);
			}
			resultSet.close();
			return msnFragDetailsObjectList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msnFragDetailsObjectList;
	}

	/**
	 * Returns every fragment of a galmetia and chain in the order GET_ORDERED_FRAGMENTS_QUERY
	 * yields them, with the same per-row parent ion m/z lookup as the child list.
	 */
	public List getMSnFragDetails(int selectedGalmetiaInProfileNumber,
			int chainID) {
		List msnFragDetailsObjectsList = new ArrayList();

		String query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_ORDERED_FRAGMENTS_QUERY");
		HashMap queryParameters = new HashMap();
		queryParameters.put("#PROFILE_GALMETIA_ID#",
				new StringBuilder(String.valueOf(selectedGalmetiaInProfileNumber))
						.toString());
		queryParameters.put("#SET_NO#",
				new StringBuilder(String.valueOf(chainID)).toString());

		try {
			query = PAppDataBase.getQueryManager().getQuery(query,
					queryParameters);
			// MSN_FRAGMENTS_DETAILS
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
					query);
			while (resultSet.next()) {
				MSnFragmentDetails msnFragDetailsObject = new MSnFragmentDetails();
				msnFragDetailsObject
						.setProfileGalmetiaID(resultSet.getInt("PROFILE_GALMETIA_ID"));
				msnFragDetailsObject.setProfileNo(resultSet.getInt("PROFILENO"));
				msnFragDetailsObject.setMSLevel(resultSet.getInt("MS_LEVEL"));
				msnFragDetailsObject.setFragID(resultSet.getInt("FRAG_ID"));
				msnFragDetailsObject.setChainID(resultSet.getInt("CHAIN_ID"));
				msnFragDetailsObject.setFragName(resultSet.getString("FRAG_NAME"));
				msnFragDetailsObject
						.setFragSequence(resultSet.getString("SEQUENCE"));
				msnFragDetailsObject.setFragComposition(resultSet
						.getString("COMPOSITION"));
				msnFragDetailsObject.setParentFragID(resultSet
						.getInt("PARENT_FRAG_ID"));
				msnFragDetailsObject
						.setStandardSearchParameters((StandardSearchParameters) resultSet
								.getObject("MATCH_PARAM_OBJ"));

				FragmentInfoDetail fID = fragmentParentMassMBZInfoModule
						.getFragmentInfoDetail_ParentMassMZInfo(
								selectedGalmetiaInProfileNumber,
								resultSet.getInt("FRAG_ID"));
				msnFragDetailsObject.setFragParentIonM_Z(fID.getParentIonM_Z());

				msnFragDetailsObjectsList.add(msnFragDetailsObject);
			}
			resultSet.close();
			return msnFragDetailsObjectsList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msnFragDetailsObjectsList;
	}

	/**
	 * Returns the distinct chain IDs of the fragments of the given galmetia only.
	 */
	public List getMSnChainIDDetails(int selectedGalmetiaInProfileNumber) {
		List msnFragChainIDsObjectList = new ArrayList();
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_DISTINCT_CHAIN_ID_QUERY");

		try {
			// MSN_FRAGMENTS_DETAILS
			PreparedStatement preparedStatement = PAppDataBase.getDatabase()
					.getPreparedStatement(query);
			// The galmetia ID is the statement's only bound parameter; each CHAIN_ID read is boxed
			// into the list.
			preparedStatement.setInt(1, selectedGalmetiaInProfileNumber);
			ResultSet resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				msnFragChainIDsObjectList
						.add(new Integer(resultSet.getInt("CHAIN_ID")));
			}
			resultSet.close();
			preparedStatement.close();
			return msnFragChainIDsObjectList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msnFragChainIDsObjectList;
	}

	/**
	 * True if any row matches the galmetia and fragment ID; a failed query reads as false.
	 */
	public boolean isFragmentExistsAsParent(
			int selectedGalmetiaInProfileNumber, int fragID) {
		boolean status = false;
		// This is the same query getMSnFragmentSearchParameters runs. The row is found by the
		// fragment's own ID in #FRAG_ID#, not by a parent column.
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SELECTED_MSN_FRAGMENT_DETAILS_QUERY");
		HashMap queryParameters = new HashMap();
		queryParameters.put("#PROFILE_GALMETIA_ID#",
				new StringBuilder(String.valueOf(selectedGalmetiaInProfileNumber))
						.toString());
		queryParameters.put("#FRAG_ID#",
				new StringBuilder(String.valueOf(fragID)).toString());
		try {
			query = PAppDataBase.getQueryManager().getQuery(query, queryParameters);
			// MSN_FRAGMENTS_DETAILS
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if (resultSet.next()) {
				status = true;
			}
			resultSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Returns the stored search parameters of the first row for the galmetia and fragment ID. The
	 * result is null when no row matches, when the column holds null, or when the query fails.
	 */
	public StandardSearchParameters getMSnFragmentSearchParameters(
			int selectedGalmetiaInProfileNumber, int fragID) {
		StandardSearchParameters parameters = null;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SELECTED_MSN_FRAGMENT_DETAILS_QUERY");
		HashMap queryParameters = new HashMap();
		queryParameters.put("#PROFILE_GALMETIA_ID#",
				new StringBuilder(String.valueOf(selectedGalmetiaInProfileNumber))
						.toString());
		queryParameters.put("#FRAG_ID#",
				new StringBuilder(String.valueOf(fragID)).toString());
		try {
			query = PAppDataBase.getQueryManager().getQuery(query,
					queryParameters);
			// MSN_FRAGMENTS_DETAILS
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
					query);
			if (resultSet.next()) {
				parameters = (StandardSearchParameters) resultSet
						.getObject("MATCH_PARAM_OBJ");
			}
			resultSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parameters;
	}

	/**
	 * Only the fragment ID of the passed object is read; no chain ID is given. Values go into the
	 * map as Integers rather than text, and failures are not caught here.
	 */
	public void deleteMSnFragDetails(
			MSnFragmentDetails selectedMSnFragmentInformationObject,
			int selectedGalmetiaInProfileNumber) {
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PROPS_QRY");
		HashMap queryParameters = new HashMap();
		queryParameters.put("#FRAGMENTNO#",
				selectedMSnFragmentInformationObject.getFragID());
		queryParameters.put("#PROFILE_GALMETIA_ID#",
				selectedGalmetiaInProfileNumber);
		query = PAppDataBase.getQueryManager()
				.getQuery(query, queryParameters);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * Removes every fragment row of the galmetia in one statement.
	 */
	public void deleteMSnFragDetails(int galmetiaIDInProfile) {
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_FRAG_DETAILS_QRY");
		HashMap queryParameters = new HashMap();
		queryParameters.put("#PROFILE_GALMETIA_ID#", galmetiaIDInProfile);
		query = PAppDataBase.getQueryManager()
				.getQuery(query, queryParameters);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * True when the distinct-profile query gives at least one row for the profile number. The
	 * query runs outside the try, so only reading and closing the result set are guarded.
	 */
	public boolean isProfileAssociatedInMSn(int profileNo) {
		boolean status = false;
		String sql_Profile = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_DISTINCT_PROFILENO_QUERY");
		HashMap queryParameters = new HashMap();
		queryParameters.put("#PROFILENO#",
				new StringBuilder(String.valueOf(profileNo)).toString());
		sql_Profile = PAppDataBase.getQueryManager().getQuery(sql_Profile,
				queryParameters);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
				sql_Profile);
		try {
			if (resultSet.next()) {
				status = true;
			}
			resultSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	
	/**
	 * The profile numbers are joined into one string by Utility.getListAsString for
	 * #PROFILE_NO_LIST#. The caller's profnoSet is changed in place, so it must be non-null and
	 * mutable. The returned TreeSet keeps names sorted and collapses duplicates.
	 */
	public Set isProfileAssociatedInMSn(List profNoList, Set profnoSet) {
		
		Set relatedProfSet =  new TreeSet();
		
		

		try {
			String profileList = Utility.getListAsString(profNoList);			
			String sql_msnProfileUse = PAppDataBase.getQueryManager().getQuery(sectionName, "CHECK_IS_PROFILE_RELATED_TO_MSN");
			HashMap queryParameters = new HashMap();
			queryParameters.put("#PROFILE_NO_LIST#", profileList);
			sql_msnProfileUse = PAppDataBase.getQueryManager().getQuery(sql_msnProfileUse, queryParameters);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(sql_msnProfileUse);

			String depProfileName = "";

			// Column 1 is read as a profile number. For rows 5 and 7 where profile 7 has the name
			// "", profile 5 is added to profnoSet with its name, and profile 7 is skipped.
			while (resultSet.next()) {
				
				depProfileName = msProfileInfoModule.getProfileName(resultSet.getInt(1));
				if (!depProfileName.isEmpty()){
					profnoSet.add(resultSet.getInt(1));
					relatedProfSet.add(depProfileName);
				}
			}

			resultSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return relatedProfSet;
	}

	/**
	 * Deletes one fragment, then its descendants breadth-first. For fragment 10 with children 11
	 * and 12, where 12 has child 13: the first pass deletes 11 and 12 and gathers [13], and the
	 * second pass deletes 13, gathers nothing and stops.
	 */
	public void deleteMSnFragDetails(int galmetiaIDInProfile, int fragId, int chainID) {
		// A bare object with only the fragment ID set is enough, because the single-row delete
		// reads nothing else.
		MSnFragmentDetails selectedMSnFragmentInformationObject = new MSnFragmentDetails();
		selectedMSnFragmentInformationObject.setFragID(fragId);
		deleteMSnFragDetails(selectedMSnFragmentInformationObject,
				galmetiaIDInProfile);

		// get all the children for this parent-id, remove them
		List tempRemoveMSNFragments = getMSnFragDetails(galmetiaIDInProfile, chainID, fragId, 2);

		while (tempRemoveMSNFragments != null && !tempRemoveMSNFragments.isEmpty()) {
			List temp = new ArrayList();

			Iterator itr = tempRemoveMSNFragments.iterator();

			while (itr.hasNext()) {
				MSnFragmentDetails msnFragRemoveChildren = (MSnFragmentDetails) itr.next();
				deleteMSnFragDetails(msnFragRemoveChildren, galmetiaIDInProfile);

				// get the list of children and add them to the temp list
				temp.addAll(getMSnFragDetails(galmetiaIDInProfile, chainID, msnFragRemoveChildren.getFragID(), 2));
			}

			// replace the old list with the temp list
			tempRemoveMSNFragments = temp;
		}
	}

	public FragmentParentMassMBZInfoModule getFragmentParentMassMBZInfoModule() {
		return fragmentParentMassMBZInfoModule;
	}

	/**
	 * Sets the fragment parent mass module directly, as an alternative to field injection.
	 */
	public void setFragmentParentMassMBZInfoModule(
			FragmentParentMassMBZInfoModule fragmentParentMassMBZInfoModule) {
		this.fragmentParentMassMBZInfoModule = fragmentParentMassMBZInfoModule;
	}

	public MSProfileInfoModule getMsProfileInfoModule() {
		return msProfileInfoModule;
	}

	public void setMsProfileInfoModule(MSProfileInfoModule msProfileInfoModule) {
		this.msProfileInfoModule = msProfileInfoModule;
	}

}
