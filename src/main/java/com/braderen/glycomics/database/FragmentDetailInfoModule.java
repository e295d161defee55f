package com.braderen.glycomics.database;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data module for fragment rows of a profile build galmetia, keyed by galmetia id, parent fragment id
 * and fragment type. Each saved set also has one parent-mass row in
 * FragmentParentMassMBZInfoModule, and reads require that row before any fragment rows are loaded.
 */
@Repository("fragmentDetailInfoModule")
/**
 * The Class FragmentDetailInfoModule.
 */
public class FragmentDetailInfoModule extends AbstractDataModule {
	
	/** The fragment counter. */
	private int fragmentCounter = 0;
	
	/** The fragment parent mass mbz info module. */
	@Autowired private FragmentParentMassMBZInfoModule fragmentParentMassMBZInfoModule;
	
	/**
	 * Instantiates a new fragment detail info module.
	 */
	public FragmentDetailInfoModule() {
		this("FRAGDETAILINFO");
	}
	
	/**
	 * Instantiates a new fragment detail info module.
	 *
	 * @param sectionName the section name
	 */
	public FragmentDetailInfoModule(String sectionName) {
		super(sectionName);
	}
	
	/**
	 * Delete from fragment detail info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 */
	public void deleteFromFragmentDetailInfo(int profileBuildGalmetiaID) {
		// Removes every fragment row of the galmetia, at all MS levels and under every parent
		// fragment.
		String deleteQuery = PAppDataBase.getQueryManager().getQuery(
				sectionName, "DELETE_PROPS_QRY");
		Map<String, String> map = new HashMap<String, String>();
		map.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");

		deleteQuery = PAppDataBase.getQueryManager().getQuery(deleteQuery, map);

		PAppDataBase.getDatabase().executeUpdate(deleteQuery);
	}
	
	/**
	 * Delete from frag detail info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param fragmentID the fragment id
	 */
	public void deleteFromFragDetailInfo(int profileBuildGalmetiaID,int fragmentID) {
		// Removes only the rows for one fragment id of the galmetia. The matching parent-mass row is
		// not touched here.
		String deleteQuery = PAppDataBase.getQueryManager().getQuery(
				sectionName, "DELETE_SPECIFIC_FRAG_PROPS_QRY");
		Map<String, String> map = new HashMap<String, String>();
		map.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");
		map.put("#FRAG_ID#", fragmentID + "");

		deleteQuery = PAppDataBase.getQueryManager().getQuery(deleteQuery, map);

		PAppDataBase.getDatabase().executeUpdate(deleteQuery);
	}	
	
	/**
	 * Adds the fragment info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param parentFragmentID the parent fragment id
	 * @param fragmentID the fragment id
	 * @param fragType the frag type
	 * @param fragmentObj the fragment obj
	 * @param msLevel the ms level
	 * @throws SQLException the sQL exception
	 */
	public void addFragmentInfo(int profileBuildGalmetiaID,int parentFragmentID,
			int fragmentID,int fragType,Object fragmentObj,int msLevel)
	throws SQLException { 
		// Parameter order must match ADD_PROPS_QRY: galmetia id, parent fragment id, fragment id, MS
		// level, fragment type, serialized fragment object.
		String addQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"ADD_PROPS_QRY");
		PreparedStatement statement = PAppDataBase.getDatabase()
				.getPreparedStatement(addQuery);
		statement.setInt(1, profileBuildGalmetiaID);
		statement.setInt(2, parentFragmentID);
		statement.setInt(3, fragmentID);
		statement.setInt(4, msLevel);
		statement.setInt(5, fragType);
		statement.setObject(6,fragmentObj);
		PAppDataBase.getDatabase().executeUpdate(statement);
		statement.close();
	}
	
	/**
	 * Gets the fragment info by frag type.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param parentFragmentID the parent fragment id
	 * @param fragType the frag type
	 * @param fragmentDetailObj the fragment detail obj
	 * @return the fragment info by frag type
	 */
	public FragmentInfoDetail getFragmentInfoByFragType(int profileBuildGalmetiaID, int parentFragmentID, int fragType, FragmentInfoDetail fragmentDetailObj) {
		// Fills the passed detail object in place and returns the same object, so successive calls
		// for different types add to it.
		FragmentInfoDetail fInfoDetail = fragmentDetailObj;
		String getResultQry = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_FRAG_RESULT_QRY");
		Map<String, Object> qryMap = new HashMap<String, Object>();
		qryMap
				.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");
		qryMap.put("#FRAG_ID#", parentFragmentID + "");
		// The type is put into the map as an Integer, while the ids are put in as strings.
		qryMap.put("#FRAG_TYPE#", fragType);
		getResultQry = PAppDataBase.getQueryManager().getQuery(getResultQry,
				qryMap);
		ResultSet result = PAppDataBase.getDatabase()
				.executeQuery(getResultQry);
		Vector<Object> currentVector = new Vector<Object>();
		try {
			while (result.next()) {
				currentVector = new Vector<Object>();
				// First column is a running row number that continues across calls until
				// fragmentCounter is reset, e.g. 3 type 1 rows then 2 type 3 rows are numbered 1
				// to 5.
				currentVector.add(++fragmentCounter + "");
				FragmentInfo currentFragment = (FragmentInfo) result
						.getObject("FRAG_DETAIL");
				currentVector.addElement((currentFragment.itsFragmentName));
				currentVector.addElement(currentFragment.itsMbyZ);
				currentVector.addElement(currentFragment.itsMass);
				// Index 4 holds the type as a string. addFragmentInfoDetails reads it back to
				// choose the stored type, so this position and format must not change.
				currentVector.addElement(fragType + "");
				currentVector.addElement(currentFragment.getMassIncludingRE());
				// types 1 and 3 are glycosidic, types 2 and 4 are cross-ring
				if (fragType == 1 || fragType == 3) {
					fInfoDetail.itsGlycosidicVector.add(currentVector);
					fInfoDetail.itsGlycosidicDrawingVector.add(currentFragment);
				} else if (fragType == 2 || fragType == 4) {
					fInfoDetail.itsCrossRingVector.add(currentVector);
					fInfoDetail.itsCrossRingDrawingVector.add(currentFragment);
				}
			}
			result.close();
		} catch (Exception elle) {
			elle.printStackTrace();
		}
		return fInfoDetail;
	}
	
	/**
	 * Gets the next ms n frag id.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @return the next ms n frag id
	 */
	public int getNextMSnFragID(int profileBuildGalmetiaID) {
		// With no rows the query gives 0 or no row, so the first id is 1. If the query throws, 0
		// is returned without the increment.
		int fragID = 0;
		String getResultQry = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_MAX_FRAGMENTS_ID");
		Map<String, String> qryMap = new HashMap<String, String>();
		qryMap.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");
		ResultSet result;
		try {
			getResultQry = PAppDataBase.getQueryManager().getQuery(getResultQry,
					qryMap);
			result = PAppDataBase.getDatabase().executeQuery(getResultQry);
			if (result != null && result.next()) {
				fragID = result.getInt(1);
				result.close();
			}
		} catch (Exception f) {
			f.printStackTrace();
			return fragID;
		}
		return ++fragID;
	}
	
	/**
	 * Gets the fragment info obj.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param fragmentID the fragment id
	 * @return the fragment info obj
	 */
	public FragmentInfo getFragmentInfoObj(int profileBuildGalmetiaID,
			int fragmentID) {
		FragmentInfo fragmentInfoObj = null;
		int fragType = 0;
		String getResultQry = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_FRAG_INFO_OBJ_QRY");
		Map<String, Object> qryMap = new HashMap<String, Object>();
		qryMap
				.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");
		qryMap.put("#FRAG_ID#", fragmentID + "");
		getResultQry = PAppDataBase.getQueryManager().getQuery(getResultQry,
				qryMap);
		ResultSet result = PAppDataBase.getDatabase()
				.executeQuery(getResultQry);
		try {
			// Only the last matching row is kept if several share this galmetia and fragment id.
			while (result.next()) {
				fragType = result.getInt("FRAG_TYPE");
				fragmentInfoObj = (FragmentInfo) result.getObject("FRAG_DETAIL");
				// A stored type column that differs from the object's own type is only printed,
				// not corrected.
				if (fragType != fragmentInfoObj.getFragType()) {
					System.out.println("FragmentTYPE-MISMATCH... NEED TO BE CHECKED...");
				}
			}
			result.close();
		} catch (Exception collectionProblem) {
			collectionProblem.printStackTrace();
		}
		return fragmentInfoObj;
	}
	
	/**
	 * Adds the fragment info details.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param fragmentInfoObj the fragment info obj
	 * @throws SQLException the sQL exception
	 */
	public void addFragmentInfoDetails(int profileBuildGalmetiaID,
			FragmentInfoDetail fragmentInfoObj) throws SQLException {
		// -1 marks top-level fragments with no parent fragment; such rows are stored at MS level
		// 2.
		int parentFragmentID = -1;
		int msLevel = 2;
		addFragmentInfoDetails(profileBuildGalmetiaID,fragmentInfoObj,parentFragmentID,msLevel);
	}
	
	/**
	 * Adds the fragment info details.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param fragmentInfoObj the fragment info obj
	 * @param parentFragmentID the parent fragment id
	 * @param msLevel the ms level
	 * @throws SQLException the sQL exception
	 */
	public void addFragmentInfoDetails(int profileBuildGalmetiaID,
			FragmentInfoDetail fragmentInfoObj,int parentFragmentID,int msLevel) throws SQLException {
		// The display vectors and drawing vectors are walked in parallel by index, so both lists
		// of each pair must have the same length and order.
		Vector glycosidicVector = fragmentInfoObj.itsGlycosidicVector;
		Vector crossRingVector = fragmentInfoObj.itsCrossRingVector;
		Vector glycosidicDrawingVector = fragmentInfoObj.itsGlycosidicDrawingVector;
		Vector crossRingDrawingVector = fragmentInfoObj.itsCrossRingDrawingVector;
		String fragmentName = "";
		int fragmentID = -1;
		for (int i = 0; i < glycosidicDrawingVector.size(); ++i) {
			// The type comes from index 4 of the display row, which must be "1" or "3" here and
			// "2" or "4" below; rows with any other value are skipped without being saved.
			if (((Vector) glycosidicVector.elementAt(i)).get(4).equals("1")) {
				fragmentName = ((GlycosidicFragmentInfo) glycosidicDrawingVector.elementAt(i)).itsFragmentName;
				fragmentID = ((GlycosidicFragmentInfo) glycosidicDrawingVector.elementAt(i)).getFragID();
				addFragmentInfo(profileBuildGalmetiaID,
						parentFragmentID,fragmentID,
						1,
						glycosidicDrawingVector.get(i),msLevel);
			} else if (((Vector) glycosidicVector.elementAt(i)).get(4).equals("3")) {
				fragmentName = ((GlycosidicGlycosidicFragmentInfo)glycosidicDrawingVector.elementAt(i)).itsFragmentName;
				fragmentID = ((GlycosidicGlycosidicFragmentInfo) glycosidicDrawingVector.elementAt(i)).getFragID();
				addFragmentInfo(profileBuildGalmetiaID,parentFragmentID,fragmentID,
						3,
						glycosidicDrawingVector.get(i),msLevel);
			}
		}
		for (int i = 0; i < crossRingDrawingVector.size(); ++i) {
			if (((Vector) crossRingVector.elementAt(i)).get(4).equals("2")) {
				fragmentName = ((CrossRingFragmentInfo) crossRingDrawingVector.elementAt(i)).itsFragmentName;
				fragmentID = ((CrossRingFragmentInfo) crossRingDrawingVector.elementAt(i)).getFragID();
				addFragmentInfo(profileBuildGalmetiaID,parentFragmentID,fragmentID,
						2,crossRingDrawingVector.get(i),msLevel);
			} else if (((Vector) crossRingVector.elementAt(i)).get(4).equals("4")) {
				fragmentName = ((CrossRingGlycosidicFragmentInfo) crossRingDrawingVector.elementAt(i)).itsFragmentName;
				fragmentID = ((CrossRingGlycosidicFragmentInfo) crossRingDrawingVector.elementAt(i)).getFragID();
				addFragmentInfo(profileBuildGalmetiaID,parentFragmentID,fragmentID,
						4,
						crossRingDrawingVector.get(i),msLevel);
			}
		}
		// The parent-mass row is written only when at least one fragment list is non-empty, so an
		// empty detail leaves no row and later reads return null. A failure here is printed and
		// passed on to the caller as an SQLException after the fragment rows are already stored.
		try{
			if ((crossRingDrawingVector != null && !crossRingDrawingVector.isEmpty())
					|| (glycosidicDrawingVector != null && !glycosidicDrawingVector.isEmpty())) { 
				fragmentParentMassMBZInfoModule.addParentMassMbyz(profileBuildGalmetiaID,
						fragmentInfoObj.getParentIonM_Z(),
						fragmentInfoObj.getParentIonMass(),parentFragmentID,msLevel);
			}			
		}catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SQLException) {
				throw (SQLException) e;
			}
			throw new SQLException(e);
		}
	}
	
	/**
	 * Adds the frag info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param fragmentInfoObj the fragment info obj
	 * @throws SQLException the sQL exception
	 */
	public synchronized void addFragInfo(int profileBuildGalmetiaID,
			FragmentInfoDetail fragmentInfoObj) throws SQLException {
		deleteFromFragInfo(profileBuildGalmetiaID);
		addFragmentInfoDetails(profileBuildGalmetiaID, fragmentInfoObj);
	}

	/**
	 * Delete from frag info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 */
	public void deleteFromFragInfo(int profileBuildGalmetiaID) {
		deleteFromFragDetailInfo(profileBuildGalmetiaID);
	}

	/**
	 * Delete from frag detail info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 */
	public void deleteFromFragDetailInfo(int profileBuildGalmetiaID) {
		// Parent-mass rows are deleted first, then the fragment rows, for every parent fragment of
		// the galmetia.
		fragmentParentMassMBZInfoModule.deleteFromParentMassMbyzInfo(profileBuildGalmetiaID);
		deleteFromFragmentDetailInfo(profileBuildGalmetiaID);
	}
	
	/**
	 * Gets the fragment info detail of the top level fragments, loading only the selected fragment types.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param currentglycosidic 1 to load glycosidic fragments
	 * @param currentcrossring 1 to load cross-ring fragments
	 * @param glycosidicGlycosidic 1 to load glycosidic-glycosidic fragments
	 * @param crossringGlycosidic 1 to load cross-ring-glycosidic fragments
	 * @return the fragment info detail, or null if nothing was found
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int profileBuildGalmetiaID, int currentglycosidic,
			int currentcrossring, int glycosidicGlycosidic, int crossringGlycosidic) {
		int parentFragmentID = -1;
		fragmentCounter = 0;
		// A null here means no saved parent-mass row, and then no fragment rows are read at all.
		FragmentInfoDetail fragmentDetailObj = fragmentParentMassMBZInfoModule.getFragmentInfoDetail_ParentMassMZInfo(profileBuildGalmetiaID,parentFragmentID);
		if (fragmentDetailObj!=null){
			if (currentglycosidic == 1) {
				fragmentDetailObj = getFragmentInfoByFragType(profileBuildGalmetiaID,parentFragmentID,1,fragmentDetailObj);
			}
			if (glycosidicGlycosidic == 1) {
				fragmentDetailObj = getFragmentInfoByFragType(profileBuildGalmetiaID,parentFragmentID,3,fragmentDetailObj);
			}
			// Numbering restarts for the cross-ring table, so glycosidic and cross-ring rows are
			// each numbered from 1.
			fragmentCounter = 0;
			if (currentcrossring == 1) {
				fragmentDetailObj = getFragmentInfoByFragType(profileBuildGalmetiaID,parentFragmentID,2,fragmentDetailObj);	
			}
			if (crossringGlycosidic == 1) {
				fragmentDetailObj = getFragmentInfoByFragType(profileBuildGalmetiaID,parentFragmentID,4,fragmentDetailObj);
			}
		}
		// A detail with a parent-mass row but no loaded fragments is reported as null, the same as
		// nothing saved.
		if (fragmentDetailObj!=null
				&& (!fragmentDetailObj.getGlycosidicCrossRingVector().isEmpty() 
						|| !fragmentDetailObj.getCrossRingVector().isEmpty())) {
			return fragmentDetailObj;
		} else {
			return null;
		}
	}
	
	/**
	 * Gets the fragment info detail of the top level fragments.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @return the fragment info detail, or null if nothing was found
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int profileBuildGalmetiaID) {
		// -1 selects the top-level fragments, with all four types loaded.
		return getFragmentInfoDetailObj(profileBuildGalmetiaID, -1);
	}
	


	/**
	 * Gets the fragment info detail of all fragment types below the given parent fragment.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param parentFragmentID the parent fragment id
	 * @return the fragment info detail, or null if nothing was found
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int profileBuildGalmetiaID, int parentFragmentID) { 
		fragmentCounter = 0;
		FragmentInfoDetail fragmentDetailObj = fragmentParentMassMBZInfoModule.getFragmentInfoDetail_ParentMassMZInfo(profileBuildGalmetiaID,parentFragmentID);
		if (fragmentDetailObj!=null){
			fragmentDetailObj = getFragmentInfoByFragType(profileBuildGalmetiaID,parentFragmentID,1,fragmentDetailObj);
			fragmentDetailObj = getFragmentInfoByFragType(profileBuildGalmetiaID,parentFragmentID,3,fragmentDetailObj);
			fragmentCounter = 0;
			fragmentDetailObj = getFragmentInfoByFragType(profileBuildGalmetiaID,parentFragmentID,2,fragmentDetailObj);
			fragmentDetailObj = getFragmentInfoByFragType(profileBuildGalmetiaID,parentFragmentID,4,fragmentDetailObj);
		}
		if (fragmentDetailObj!=null
				&& (!fragmentDetailObj.getGlycosidicCrossRingVector().isEmpty() 
						|| !fragmentDetailObj.getCrossRingVector().isEmpty())) {
			return fragmentDetailObj;
		} else {
			return null;
		}
	}

	/**
	 * Gets the fragment parent mass mbz info module.
	 *
	 * @return the fragment parent mass mbz info module
	 */
	public FragmentParentMassMBZInfoModule getFragmentParentMassMBZInfoModule() {
		return fragmentParentMassMBZInfoModule;
	}

	/**
	 * Sets the fragment parent mass mbz info module.
	 *
	 * @param fragmentParentMassMBZInfoModule the fragment parent mass mbz info module
	 */
	public void setFragmentParentMassMBZInfoModule(
			FragmentParentMassMBZInfoModule fragmentParentMassMBZInfoModule) {
		this.fragmentParentMassMBZInfoModule = fragmentParentMassMBZInfoModule;
	}
	
	/**
	 * Gets the fragment info details of the given glycans.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia ids
	 * @return the fragment info details, one per id
	 * @throws Exception the exception
	 */
	@Deprecated
	public FragmentInfoDetail[] getGalmetiaFragInfo(int[] profileBuildGalmetiaID) throws Exception {
		FragmentInfoDetail[] galmetiaFragResult = new FragmentInfoDetail[profileBuildGalmetiaID.length];
		for (int i = 0; i < profileBuildGalmetiaID.length; ++i) {
			FragmentInfoDetail galmetiaFragInfo = getFragmentInfoDetailObj(
					profileBuildGalmetiaID[i]);
			galmetiaFragResult[i] = galmetiaFragInfo;
		}
		return galmetiaFragResult;
	}
	
	/**
	 * Gets the fragment info details of the given glycans.
	 *
	 * @param profileBuildGalmetiaID the list of profile build galmetia ids
	 * @return the fragment info details, one per id
	 * @throws Exception the exception
	 */
	public FragmentInfoDetail[] getGalmetiaFragInfo(List profileBuildGalmetiaID) throws Exception {
		FragmentInfoDetail[] galmetiaFragResult = new FragmentInfoDetail[profileBuildGalmetiaID.size()];
		for (int i = 0; i < profileBuildGalmetiaID.size(); ++i) {
			// Each element must be an Integer, or the cast throws ClassCastException. A null
			// element throws NullPointerException.
			int fragId = ((Integer)profileBuildGalmetiaID.get(i)).intValue();
			FragmentInfoDetail galmetiaFragInfo = getFragmentInfoDetailObj(fragId);
			galmetiaFragResult[i] = galmetiaFragInfo;
		}
		return galmetiaFragResult;
	}
	
}
