package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Data access for galmetia quantitation: reading and deleting galmetia
 * quantitation results, building tooltip data for the galmetia view, and
 * checking which profiles relate to TMT experiments.
 */
public class GalmetiaQuantitationModule extends AbstractDataModule {
	/**
	 * Section names used to look up the delete queries for the non-normalised and normalised
	 * intensity tables.
	 */
	private String itsNonNormalisedIntensitiesSection = "";

	private String itsNormalisedIntensitiesSection = "";

	private TopFrame itsTopFrame;

	/**
	 * Description : This method get parameter from the database.
	 * 
	 * @param int
	 *            -- profile number
	 * @return GalmetiaQuantitationParameter -- instance of the
	 *         GalmetiaQuantitationParameter.
	 */

	public GalmetiaQuantitationParameter getGalmetiaQuantitationParameter(
			int theSelectedNodeNo) {
		try {
			// Get the query for default parameters.
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPROFILE", "GET_DEFAULTPARAM_QRY");
			// Create a new HashMap.
			HashMap aRMap = new HashMap();
			// Set the parameter for the query.
			aRMap.put("#PROFILENO#", "" + theSelectedNodeNo);
			// Get the RefinedQuery based on the aRMap.
			aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(
					aSrchParamQuery, aRMap);

			// Execute the query.
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(
					aSrchParamQuery);

			// Declared the instance of the GalmetiaQuantitationParameter.
			GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = null;
			// Iterate all the records.
			while (aRSet.next()) {
				// Read from the ResultSet.
				aGalmetiaQuantitationParameter = (GalmetiaQuantitationParameter) aRSet
						.getObject(1);

			}
			// Close All the resources.
			aRSet.close();
			return aGalmetiaQuantitationParameter;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	

	/**
	 * Description : This method get all the scan numbers.
	 * 
	 * @return List -- All the stored Scan Profile numbers.
	 */

	public List getAllScanProfileNo() {
		List aScanProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "CHECK_DATA_QUERY_QRY");
			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

			// Returns an empty list when the query yields no result set or fails.
			if (aRS != null) {
				while (aRS.next()) {
					aScanProfileNoList.add(aRS.getString("SCAN_PROFILENO"));
				}

				aRS.close();
			}
		} catch (SQLException theException) {
			theException.printStackTrace();
		}
		return aScanProfileNoList;
	}

	

	/**
	 * Description : This method delete the Quantitation results according to
	 * glycans.
	 * 
	 * @param int
	 *            -- Experiment_profile number.
	 * @param int
	 *            -- Experiment profile number.
	 * @param int
	 *            -- Node number of the quantitation.
	 * @param int
	 *            -- Delete result acc to galmetia no.
	 * @return void.
	 */
	public void deleteGalmetiaQuantitationResultsAccGalmetia(
			int theExNameParentProfileNo, int theExNoParentProfileNo,
			int theGalmetiaQuantitationNodeNumber, int theGalmetiaNo) {
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "DELETE_Q_NODE_QRY_GALMETIA");
		HashMap aMap = new HashMap();
		// stores profile no of the experiment name
		aMap
				.put("#EXPERIMENT_PROFILENO#", theExNameParentProfileNo + "");
		aMap.put("#EXPERIMENT_ID#", "" + theExNoParentProfileNo);
		// The quantitation node number fills the replicate placeholder of the query.
		aMap.put("#REPLICATE_ID#", theGalmetiaQuantitationNodeNumber + "");
		aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery,
				aMap);
		// The same placeholder map is applied to three delete queries: the main results first,
		// then non-normalised and normalised intensities. A failure in an earlier delete stops the
		// later ones, and the error is only printed.
		try {
			PAppDataBase.getDatabase().executeUpdate(aProfileQuery);

			aProfileQuery = PAppDataBase.getQueryManager().getQuery(
					itsNonNormalisedIntensitiesSection,
					"DELETE_Q_NODE_QRY_GALMETIA");

			aProfileQuery = PAppDataBase.getQueryManager().getQuery(
					aProfileQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aProfileQuery);

			aProfileQuery = PAppDataBase.getQueryManager().getQuery(
					itsNormalisedIntensitiesSection,
					"DELETE_Q_NODE_QRY_GALMETIA");
			aProfileQuery = PAppDataBase.getQueryManager().getQuery(
					aProfileQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aProfileQuery);

		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/**
	 * Description : This method get Scan view data from the database.
	 * 
	 * @param theProfileNo
	 *            The profile no of the result for which data is to be fetched.
	 * @return Map -- Contanins a map of data for Scan view.
	 */
	public Map getScanViewDataRawIntensitiesMap(int theProfileNo) {
		Map aRawIntensitiesMap = new TreeMap();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SCAN_DATA_RAW_INTENSITIES_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#SCAN_PROFILENO#", theProfileNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
					aQuery);

			// Only the last row's map is kept; with no rows, or on failure, the empty TreeMap is
			// returned instead of null.
			while (aResultSet.next()) {
				aRawIntensitiesMap = (Map) aResultSet.getObject(1);
			}

			aResultSet.close();
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return aRawIntensitiesMap;
	}

	

	

	/*
	 * This method returns vector of data for Tooltip For Galmetia view it search
	 * data only for given replicate Id in a TMT experiment.
	 * 
	 * @param theTMTExpId TMT exp id, this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as top node
	 * in data tree
	 * 
	 * @param theExpId Experiment id ,this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as child
	 * node of top node in data tree (Experiment view )
	 * 
	 * @param theReplicateId Replicate id ,this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as sub node
	 * of Experiment node in data tree (Replicate view )
	 * 
	 * @param theGalmetiaID Galmetia GID with respect to which data is to be fetched
	 * 
	 * @return Vector of data, this vector contains vectors of data which can be
	 * used for populating tabel in a tooltip.
	 */
	public Vector getTooltipVectorForGalmetiaView(int theTMTExpId, int theExpId,
			int theReplicateId, String theGalmetiaID) {

		Vector aDataVector = new Vector();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SCAN_DETAILS_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#EXPERIMENT_PROFILENO#", theTMTExpId + "");
			aMap.put("#EXPERIMENT_ID#", theExpId + "");
			aMap.put("#REPLICATE_ID#", theReplicateId + "");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aResultSet = PAppDataBase.getDatabase()
					.executeQuery(aQuery);

			// Each row is one scan result of the replicate; rows whose galmetia ID differs from
			// theGalmetiaID (case ignored) are skipped, so the tooltip holds only matches for that
			// galmetia.
			while (aResultSet.next()) {
				// Row layout: experiment number, replicate number, parent name, scan number,
				// retention time, parent ion. Tooltip table columns depend on this order.
				Vector aRowVector = new Vector();
				aRowVector.add(aResultSet.getInt("EXPERIMENT_NUMBER"));
				aRowVector.add(aResultSet.getInt("REPLICATE_NUMBER"));

				int aProfileNo = aResultSet.getInt("SCAN_PROFILENO");
				int aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");
				int aProfileGalmetiaID = itsTopFrame.getGalmetiaModule()
						.getProfileGalmetiaIDByGalmetiaNo(aProfileNo, aGalmetiaNo);
				String aGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(
						aProfileGalmetiaID);
				if (!theGalmetiaID.equalsIgnoreCase(aGalmetiaID)) {
					continue;
				}
				// The result set is opened and closed at once; only the call itself happens here.
				ResultSet aRSet = getResultSetForExpNoAndReplNo(theReplicateId,
						aGalmetiaNo);

				aRSet.close();

				int aSearchType = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getResultParamType(aProfileNo);
				// Initialise the Standard Search Parameter.
				StandardSearchParameters aSearchParam = itsTopFrame
						.getGalmetiaModule().getSearchParameters(aProfileNo,
								aSearchType);

				Double.valueOf(itsTopFrame.getGalmetiaModule()
						.getExportGalmetiaDetails(aProfileGalmetiaID, true)
						.getProximityScore());

				DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getDefaultParameters(aProfileNo);
				// Get the scan no. data
				int aScanNo = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getScanNo(aProfileNo);
				aRowVector.add(((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getParentName(aProfileNo));
				aRowVector.add(aScanNo);
				aRowVector.add(aDefaultParameter.getRetentionTime());
				aRowVector.add(Double.valueOf(aSearchParam.getParentIon()));
				aDataVector.add(aRowVector);
			}
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aDataVector;
	}

	/*
	 * This method returns vector of data for Tooltip For Galmetia view it search
	 * data only for given Experiment Id in a TMT experiment.
	 * 
	 * @param theTMTExpId TMT exp id, this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as top node
	 * in data tree
	 * 
	 * @param theExpId Experiment id ,this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as child
	 * node of top node in data tree (Experiment view )
	 * 
	 * @param theGalmetiaID Galmetia GID with respect to which data is to be fetched
	 * 
	 * @return Vector of data, this vector contains vectors of data which can be
	 * used for populating tabel in a tooltip.
	 */
	public Vector getTooltipVectorForGalmetiaView(int theTMTExpId, int theExpId,
			String theGalmetiaID) {
		Vector aDataVector = new Vector();
		List aReplicateProfileNoList = ((MSProfileModule) itsTopFrame
				.getProfileManager().getProfileModule())
				.getChildProfileNoList(theExpId);
		// Collects rows from every replicate under the experiment; the order follows the child
		// profile list.
		for (Iterator aIt2 = aReplicateProfileNoList.iterator(); aIt2.hasNext();) {
			int aReplicateID = ((Integer) aIt2.next()).intValue();
			aDataVector.addAll(getTooltipVectorForGalmetiaView(theTMTExpId,
					theExpId, aReplicateID, theGalmetiaID));
		}

		return aDataVector;
	}

	/*
	 * This method returns vector of data for Tooltip For Galmetia view it search
	 * data for all experiments and all of their replicates related to a TMT
	 * experiment.
	 * 
	 * @param theTMTExpId TMT exp id, this id has foriegn key relation with
	 * Search_profile table i.e. holding the experiment which is set as top node
	 * in data tree
	 * 
	 * @param theGalmetiaID Galmetia GID with respect to which data is to be fetched
	 * 
	 * @return Vector of data, this vector contains vectors of data which can be
	 * used for populating tabel in a tooltip.
	 */
	public Vector getTooltipVectorForGalmetiaView(int theTMTExpId,
			String theGalmetiaID) {
		Vector aDataVector = new Vector();
		List aExpProfileNoList = ((MSProfileModule) itsTopFrame
				.getProfileManager().getProfileModule())
				.getChildProfileNoList(theTMTExpId);

		// Walks TMT experiment, then each child experiment, then each replicate, and joins the
		// rows of every replicate in that order.
		for (Iterator aIterator = aExpProfileNoList.iterator(); aIterator
				.hasNext();) {
			int aExpProfileNo = ((Integer) aIterator.next()).intValue();
			List aReplicateProfileNoList = ((MSProfileModule) itsTopFrame
					.getProfileManager().getProfileModule())
					.getChildProfileNoList(aExpProfileNo);
			for (Iterator aIt2 = aReplicateProfileNoList.iterator(); aIt2
					.hasNext();) {
				int aReplicateProfileNo = ((Integer) aIt2.next()).intValue();
				aDataVector.addAll(getTooltipVectorForGalmetiaView(theTMTExpId,
						aExpProfileNo, aReplicateProfileNo, theGalmetiaID));
			}
		}
		return aDataVector;
	}

	/**
	 * Description : This method delete searched quantitation search properties.
	 * 
	 * @return void.
	 */
	public void deleteGalmetiaQuantitationSearchParam(
			int theGalmetiaQuantitationNodeNumber) {
		// Removes the stored search properties of the given quantitation node; errors are printed,
		// not thrown.
		String aGalmetiaQuantitationDltQry = PAppDataBase.getQueryManager()
				.getQuery("SEARCHPARAM", "DELETE_PROPS_QRY");
		HashMap aHashMap = new HashMap();
		aHashMap.put("#PROFILENO#", theGalmetiaQuantitationNodeNumber + "");
		aGalmetiaQuantitationDltQry = PAppDataBase.getQueryManager().getQuery(
				aGalmetiaQuantitationDltQry, aHashMap);
		try {
			PAppDataBase.getDatabase().executeUpdate(aGalmetiaQuantitationDltQry);
		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/*
	 * This method will check that a particular profile's result is whether
	 * related to any saved TMT experiment.
	 */
	public String isProfileRelatedToTMT(List theProfileNoList,
			Set theRelatedProfileNumberSet, boolean isForLCMS) {

		String aString = null;
		try {
			String aProfileNameList = com.braderen.product.utility.Utility
					.getListAsString(theProfileNoList);

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "CHECK_IS_PROFILE_RELATED_TO_TMT");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_NO_LIST#", aProfileNameList);

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			String aTMTExperimentName = "";

			String aRelatedProfileName = "";
			while (aRSet.next()) {

				// The result stays null when the query returns no rows, so callers can tell "no
				// related TMT experiment" apart from an empty message.
				if (aString == null) {
					aString = "";
				}
				// When the row belongs to the same profile as the previous row, only the extra TMT
				// experiment name is appended, comma separated, to that profile's line; the
				// profile number is already in the set.
				if (aRelatedProfileName.equals(((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getProfileName(aRSet.getInt(1)))) {
					aTMTExperimentName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aRSet.getInt(2));
					aString = aString + ", " + "\"" + aTMTExperimentName + "\"";
				} else {

					// A new profile starts a new line. Profiles whose name is empty are skipped
					// entirely and are not added to theRelatedProfileNumberSet.
					aRelatedProfileName = ((MSProfileModule) itsTopFrame
							.getProfileManager().getProfileModule())
							.getProfileName(aRSet.getInt(1));
					if (!aRelatedProfileName.isEmpty()) {
						aTMTExperimentName = ((MSProfileModule) itsTopFrame
								.getProfileManager().getProfileModule())
								.getProfileName(aRSet.getInt(2));
						// For LCMS the line also names the TMT experiment; otherwise only the
						// profile name is listed.
						if (isForLCMS) {
							aString = aString

									+ "\n"
									+ aRelatedProfileName
									+ MSGBundle
											.getValue("PROFILE_DELETE_COND_2")
									+ "\""
									+ aTMTExperimentName
									+ "\"";
						} else {
							aString = aString

							+ "\n"
									+ aRelatedProfileName;
						}

						theRelatedProfileNumberSet.add(aRSet.getInt(1));

					}

				}
			}
			aRSet.close();

		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aString;
	}

	/*
	 * This method will check that a particular profile's result is present in
	 * any TMT experiment.
	 */
	public Set isProfileRelatedToTMT(List theProfileNoList,
			Set theRelatedProfileNumberSet) {

		// A TreeSet keeps the related profile names sorted and drops duplicates, so a profile used
		// by several TMT experiments appears once.
		Set aSet = new TreeSet();
		try {
			String aProfileNameList = com.braderen.product.utility.Utility
					.getListAsString(theProfileNoList);

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "CHECK_IS_PROFILE_RELATED_TO_TMT");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_NO_LIST#", aProfileNameList);

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			String aTMTExperimentName = "";

			String aRelatedProfileName = "";
			while (aRSet.next()) {
				aRelatedProfileName = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getProfileName(aRSet.getInt(1));

				// Rows whose profile name is empty are left out of both the returned names and
				// theRelatedProfileNumberSet.
				if (!aRelatedProfileName.isEmpty()) {
					

					aSet.add(aRelatedProfileName);
					theRelatedProfileNumberSet.add(aRSet.getInt(1));

				}

			}
			aRSet.close();

		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return aSet;
	}

}
