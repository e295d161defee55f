package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Repository;

@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {

	private boolean isRelIntensityPercentCheck;

	private double relIntensity = 0.0;

	public static float SERVER_DATABASE_VERSION;

	public void addSeq(Map kwargs) {
		try {

			String selQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
					selQuery);

			// New numbers continue from the current maxima, so concurrent adds could pick the same
			// numbers.
			int maxProfileNo = lastProfileNo();
			int nodeNo = getMaxSeqNodeNo();

			// One row is inserted per map entry, yet every row takes the same seqname value; only
			// the profile and node numbers advance.
			for (int i = 0; i < kwargs.size(); i++) {

				maxProfileNo++;
				nodeNo++;

				ps.setInt(1, (maxProfileNo));
				ps.setString(2, (String) kwargs.get("seqname"));
				ps.setInt(3, 0);
				ps.setInt(4, 1);
				ps.setInt(5, nodeNo);
				ps.setInt(6, 0);
				ps.setInt(7, 0);
				ps.setFloat(8, SERVER_DATABASE_VERSION);
				ps.setInt(9, maxProfileNo);
				ps.setString(10, null);
				ps.setString(11, null);
				ps.setString(12, null);
				ps.setBytes(13, Utility.getDefaultParametersBytes(
						new DefaultParameter()));

				PAppDataBase.getDatabase().executeUpdate(ps);

			}

			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String fetchParentFolderNameForDeleting(int profileNo) {
		String parentName = "";
		ProfileData profileData = getProfileData(profileNo);

		if (profileData == null)
			return "";

		int profileType = profileData.getProfile_Type();
		parentName = profileData.getParentName();
		String fileType = profileData.getFileType();

		// For type 17 the folder is named by profile number: its own when top level, the parent's
		// at MS level 1, and the grandparent's for deeper levels.
		if (profileType == 17) {
			if (profileData.getParent_profileno() == 0)
				parentName = profileNo + "";
			else if (profileData.getMSLevel() == 1)
				parentName = profileData.getParent_profileno() + "";
			else if (profileData.getMSLevel() > 1)
				parentName = getProfileData(profileData.getParent_profileno())
						.getParent_profileno() + "";
		} else {
			// Only type 0 profiles without a stored parent name fall back to a default folder;
			// other types return an empty or null name.
			if ((parentName == null) || parentName.equals("")) {
				if ((profileType == 0)
						&& fileType.equals(MenuBundle.getValue("T2D")))
					parentName = FileBundle.getValue("T2D_FILES_FOLDER");
				else if (profileType == 0) {
					parentName = FileBundle.getValue("TEXT_FILES_FOLDER");
				}
			}
		}
		return parentName;
	}

	public void addLCMSProfileDetails(int profileNo,
			List mByList, List intensityList,
			List chargeList, List numberOfHitsList, List ionTypeList,
			List adductList, List retentionTimeList, List matchedMSMSDataFileCountList,
			List isotopeLabelList, List baseFileNameList, List rowIndexList,
			int extraBytesCount) {
		int msLevel = 0;
		try {
			ProfileDetails profileDetails = new ProfileDetails();
			profileDetails.setMByZList(mByList);
			profileDetails.setIntensityList(intensityList);
			profileDetails.setChargeList(chargeList);
			profileDetails.setNoOfHitsList(numberOfHitsList);
			profileDetails.setIonTypeList(ionTypeList);
			profileDetails.setCEFAdductList(adductList);
			profileDetails.setRetentionTimeList(retentionTimeList);
			profileDetails.setMatchedMSMSDataFileCountList(matchedMSMSDataFileCountList);
			profileDetails.setIsotopeLabelList(isotopeLabelList);
			profileDetails.setBaseFileNameList(baseFileNameList);
			profileDetails.setRowIndexList(rowIndexList);

			// A non-null matched MS/MS count list marks the details as MS level 1; otherwise level
			// 0 is written.
			if (matchedMSMSDataFileCountList != null)
				msLevel = 1;

			Utility.writeLCMSProfileDetailsFile(profileNo,
					profileDetails, msLevel, extraBytesCount);

			profileDetails.clearData();
			profileDetails = null;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public Map getAlreadyLoadedScansForWiff(String uniqueProfileName,
			Set selectedLCRunSet) {

		Map alreadyLoadedScansMap = new HashMap();

		List scanList = null;

		String baseProfileName = "";

		String subPartName = "";

		String separator = MenuBundle.getValue("UNDERSCORE_SAMPLE");

		// Each selected LC run maps to the scans already loaded for the profile named unique name
		// plus separator plus run number; a null or empty set gives an empty map.
		if ((selectedLCRunSet != null) && !selectedLCRunSet.isEmpty()) {
			Iterator iter = selectedLCRunSet.iterator();

			while (iter.hasNext()) {
				int selectedLCRunNo = (Integer) iter.next();
				scanList = new ArrayList();
				subPartName = separator + selectedLCRunNo;
				baseProfileName = uniqueProfileName + subPartName;
				scanList = getAlreadyLoadedScanNoinList(baseProfileName, 8);
				alreadyLoadedScansMap.put(selectedLCRunNo, scanList);

			}

		}

		return alreadyLoadedScansMap;

	}


	/**
	 * Synchronized so concurrent scan imports sharing the same prepared statements cannot
	 * interleave their parameters. Returns the profile number that received the scan's details.
	 */
	public synchronized int addMZMLData(Integer parentScanNo, int lastAddedProfileNo,
			ScanData scanData, String parentNodeName,
			PreparedStatement ps, PreparedStatement ps2,
			ProfileDetails profileDetails, int chargeStateCount,
			boolean isStructNodeSelected, boolean isGlycoPeptideNodeSelected,
			int selectedNodeNo) {

		// With a structure or glycopeptide node selected, the scan's peaks are written under that
		// existing node and no new profile row is inserted; otherwise the next profile number is
		// taken.
		if (!isStructNodeSelected && !isGlycoPeptideNodeSelected)
			lastAddedProfileNo++;
		else
			lastAddedProfileNo = selectedNodeNo;

		int currentProfileNo = lastAddedProfileNo;

		int byteCount = 0;

		boolean successfullyFlag = false;

		try {

			DecimalFormat df = new DecimalFormat("0.####");
			int parentProfileNo = 0;
			String displayName = "";
			String chStr = "";

			if (!isStructNodeSelected && !isGlycoPeptideNodeSelected) {

				ps.setInt(1, lastAddedProfileNo);

				if ((scanData.getChargeStateList() == null)
						|| (scanData.getChargeStateList().size() == 0)) {

					if (scanData.getPrecursorMZ() > 0) {
						displayName = MenuBundle.getValue("SCAN")
								+ scanData.getScanNo()
								+ MenuBundle.getValue("AT_THE_RATE_LBL")
								+ df.format(scanData.getPrecursorMZ());
						ps.setString(2, displayName);

					} else {

						displayName = MenuBundle.getValue("SCAN")
								+ scanData.getScanNo();
						ps.setString(2, displayName);

					}

				} else {

					// The charge suffix on the display name uses the default charge state, not the
					// full charge list.
					chStr = scanData.getDefaultChargeState() + "";
					if (scanData.getPrecursorMZ() > 0) {

						displayName = MenuBundle.getValue("SCAN")
								+ scanData.getScanNo()
								+ MenuBundle.getValue("AT_THE_RATE_LBL")
								+ df.format(scanData.getPrecursorMZ()) + "_"
								+ chStr;
						ps.setString(2, displayName);

					} else {

						displayName = MenuBundle.getValue("SCAN")
								+ scanData.getScanNo();
						ps.setString(2, displayName);

					}
				}

				ps.setInt(6, parentProfileNo);

				ps.setInt(9, lastAddedProfileNo);
				ps.setString(10, parentNodeName);
				ps.setString(11, String.valueOf(scanData.getScanNo()));
				ps.setInt(13, scanData.getMSLevel());

				DefaultParameter defaultParameter = new DefaultParameter();

				List charges = null;
				if (scanData.getChargeStateList() != null) {
					charges = new ArrayList();

					for (int chargeS = 0; chargeS < scanData
							.getChargeStateList().size(); chargeS++) {
						charges.add(new Integer(scanData.getChargeStateList()
								.get(chargeS).toString()));
					}
				}

				defaultParameter.setChargeList(charges);

				defaultParameter.setSelChargeState(scanData.getDefaultChargeState());

				// A precursor m/z of exactly zero is still recorded here, while the display name
				// only shows precursors above zero.
				if (scanData.getPrecursorMZ() >= 0.0) {
					defaultParameter.setPrecursorMbyZ(String.valueOf(scanData.getPrecursorMZ()));
				}
				defaultParameter.setProfileName(displayName);

				defaultParameter.setPrecursorIntensity(String.valueOf(df.format(scanData.getPrecursorIntensity())));
				defaultParameter.setMSLevel(scanData.getMSLevel());
				defaultParameter.setSpectrumId(scanData.getScanNo());
				defaultParameter.setRetentionTime(String.valueOf(scanData.getRetentionTime()));
				defaultParameter.setRetentionTimeUnit(scanData.getRetentionTimeUnit());
				defaultParameter.setSpectrumType(scanData.getSpectrumType());
				String positiveAndNegative = scanData.getPolarity();
				defaultParameter.setPolarity(positiveAndNegative);

				// Ion mode is 1 only when the polarity matches the NEGATIVE label exactly; any
				// other or null polarity gives 0.
				if (MenuBundle.getValue("NEGATIVE").equals(positiveAndNegative))
					defaultParameter.setIonMode(1);
				else
					defaultParameter.setIonMode(0);

				// A second parameter set keeps the precursor and charges as read from the file,
				// separate from the possibly adjusted values above.
				DefaultParameter fileDefaultParameter = new DefaultParameter();

				fileDefaultParameter.setProfileName(displayName);
				fileDefaultParameter.setPrecursorMbyZ(String.valueOf(scanData.getFilePrecursorMZ()));
				fileDefaultParameter.setChargeList(scanData.getFileChargeStateList());

				fileDefaultParameter.setPrecursorIntensity(String.valueOf(df.format(scanData.getPrecursorIntensity())));
				fileDefaultParameter.setMSLevel(scanData.getMSLevel());
				fileDefaultParameter.setSpectrumId(scanData.getScanNo());
				fileDefaultParameter.setRetentionTime(String.valueOf( scanData.getRetentionTime()));
				fileDefaultParameter.setSpectrumType(scanData.getSpectrumType());
				fileDefaultParameter.setPolarity(positiveAndNegative);

				if (MenuBundle.getValue("NEGATIVE").equals(positiveAndNegative))
					fileDefaultParameter.setIonMode(1);
				else
					fileDefaultParameter.setIonMode(0);

				ps.setBytes(14, Utility.getDefaultParametersBytes(defaultParameter));

				PAppDataBase.getDatabase().executeUpdate(ps);

			}

			// Set only once any profile row insert has finished, so later failures while filtering
			// or writing details keep the returned number.
			successfullyFlag = true;

			List myzList = profileDetails.getMByZList();
			List intensityList = profileDetails.getIntensityList();
			List chargeList = profileDetails.getChargeList();

			// The intensity list is copied before sorting so the caller's peak order, which must
			// stay aligned with the m/z and charge lists, is left untouched.
			List intensityListClone = new ArrayList(intensityList);
			Collections.sort(intensityListClone);
			double maxIntensityVal = 0.0;
			if (intensityListClone.size() > 0)
				maxIntensityVal = ((Double) intensityListClone
						.get(intensityListClone.size() - 1)).doubleValue();
			intensityListClone = null;
			double intensityThreshold = 0.0;

			// The threshold is relative by default: with relIntensity 5 and a largest intensity of
			// 2000, peaks need to reach 100. When the percent check is off, relIntensity is used
			// as an absolute intensity instead.
			intensityThreshold = (this.relIntensity / 100.0) * maxIntensityVal;
			if (!this.isRelIntensityPercentCheck)
				intensityThreshold = this.relIntensity;

			List mybyzfilter = new ArrayList();
			List intensityFilter = new ArrayList();
			List chargefilter = new ArrayList();

			// Keep only the peaks whose intensity passes the threshold
			for (int j = 0; j < myzList.size(); j++) {
				if (isAllowedIntensity(
						((Double) intensityList.get(j)).doubleValue(),
						intensityThreshold)) {

					mybyzfilter.add((Double) myzList.get(j));
					intensityFilter.add((Double) intensityList.get(j));
					chargefilter.add(chargeList.get(j));
					// byteCount sums the sizes of the kept peaks' charge lists, so it counts
					// charge entries rather than peaks and is passed on to writeProfileDetails.
					byteCount += ((List) chargeList.get(j)).size();
				}

			}

			profileDetails.setMByZList(mybyzfilter);
			profileDetails.setIntensityList(intensityFilter);
			profileDetails.setChargeList(chargefilter);

			profileDetails.setProfileName(displayName + " ("
					+ parentNodeName + ")");
			Utility.writeProfileDetails(currentProfileNo,
					19, profileDetails,
					byteCount);
		} catch (Exception e) {
			e.printStackTrace();
			// currentProfileNo already equals lastAddedProfileNo, so on failure the returned
			// number is unchanged either way.
			if (!successfullyFlag)
				currentProfileNo = lastAddedProfileNo;
		}
		return currentProfileNo;
	}

	/**
	 * The profile number is substituted textually for #PROFILENO# in the query. The caller owns
	 * and must close the returned result set.
	 */
	public ResultSet getGOrGPSearchResultsResultSet(int profileNo, String query) {
		ResultSet rsGalaxy = null;
		String actual = query;
		String replacementNo = profileNo + "";
		HashMap kwargs = new HashMap();
		kwargs.put("#PROFILENO#", replacementNo);
		actual = PAppDataBase.getQueryManager()
				.getQuery(actual, kwargs);
		rsGalaxy = PAppDataBase.getDatabase()
				.executeQuery(actual);
		kwargs = null;
		return rsGalaxy;
	}

	public void addStructure(Map kwargs) {
		try {

			String selQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
					selQuery);

			int maxProfileNo = lastProfileNo();
			int nodeNo = getMaxStrNodeNo();

			// As with sequences, the loop count follows the map size while the map values are
			// never read; each row is named from its node number.
			for (int i = 0; i < kwargs.size(); i++) {

				maxProfileNo++;
				nodeNo++;

				ps.setInt(1, (maxProfileNo));
				ps.setString(2,
						MenuBundle.getValue("STRUCTURE_NODE") + nodeNo);
				ps.setInt(3, 0);
				ps.setInt(4, 3);
				ps.setInt(5, nodeNo);
				ps.setInt(6, 0);
				ps.setInt(7, 0);
				ps.setFloat(8, SERVER_DATABASE_VERSION);
				ps.setInt(9, maxProfileNo);
				ps.setString(10, null);
				ps.setString(11, null);
				ps.setString(12, null);
				ps.setBytes(13, Utility.getDefaultParametersBytes(
						new DefaultParameter()));

				PAppDataBase.getDatabase().executeUpdate(ps);

			}

			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addGlycopeptide(Map kwargs, int nodeType) {
		try {

			String selQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
					selQuery);

			int maxProfileNo = lastProfileNo();
			int nodeNo = getMaxGlycopeptideNodeNo(nodeType);

			// Node numbers continue from the highest existing one of the given nodeType.
			for (int i = 0; i < kwargs.size(); i++) {
				maxProfileNo++;
				nodeNo++;

				ps.setInt(1, (maxProfileNo));
				ps.setString(2, (String) kwargs.get("glycopeptidename"));
				ps.setInt(3, 0);
				ps.setInt(4, nodeType);
				ps.setInt(5, nodeNo);
				ps.setInt(6, 0);
				ps.setInt(7, 0);
				ps.setFloat(8, SERVER_DATABASE_VERSION);
				ps.setInt(9, maxProfileNo);
				ps.setString(10, null);
				ps.setString(11, null);
				ps.setString(12, null);
				ps.setBytes(13, Utility.getDefaultParametersBytes(
						new DefaultParameter()));

				PAppDataBase.getDatabase().executeUpdate(ps);

			}

			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void add(List myzList, List intensityList,
			boolean isStructNodeSelected, boolean isGlycoPeptideNodeSelected) {
		try {

			String selQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
					selQuery);

			boolean profileNodeSelected = (!isStructNodeSelected)
					&& (!isGlycoPeptideNodeSelected);

			int maxProfileNo = 0;

			maxProfileNo = lastProfileNo();

			int newCount = 0;
			newCount = getMaxProfileNodeNo() + 1;

			boolean uniqueNodeName = false;

			// Find the first free profile number; newCount ends one past it
			while (!uniqueNodeName) {
				uniqueNodeName = isNameUnique(
						MenuBundle.getValue("PROFILE") + newCount, 0);
				newCount++;
			}

			// Fails on an empty intensity list, which aborts the whole add
			List intensityCloneList = new ArrayList(intensityList);
			Collections.sort(intensityCloneList);
			double maxIntensity = ((Double) intensityCloneList
					.get(intensityCloneList.size() - 1)).doubleValue();
			intensityCloneList = null;

			// Only a plain profile gets a new row; for structure or glycopeptide selections the
			// details are written under maxProfileNo unchanged.
			if (profileNodeSelected) {

				maxProfileNo++;

				ps.setInt(1, (maxProfileNo));
				ps.setString(2,
						MenuBundle.getValue("PROFILE") + (newCount - 1));
				ps.setInt(3, 0);
				ps.setInt(4, 0);
				// The node number is read again from the database rather than reusing newCount, so
				// it can differ from the number in the name.
				ps.setInt(5, getMaxProfileNodeNo() + 1);
				ps.setInt(6, 0);
				ps.setInt(7, maxProfileNo);
				ps.setFloat(8, SERVER_DATABASE_VERSION);
				ps.setInt(9, maxProfileNo);
				ps.setString(10, null);
				ps.setString(11, null);
				ps.setString(12, MenuBundle.getValue("USER_INPUT"));
				ps.setBytes(13, Utility.getDefaultParametersBytes(
						new DefaultParameter()));

				PAppDataBase.getDatabase().executeUpdate(ps);
			}

			List myFilter = new ArrayList();
			List intensityFilter = new ArrayList();

			// Relies on the intensity list having at least as many entries as the m/z list.
			for (int t = 0; t < myzList.size(); t++) {
				myFilter.add(((Double) myzList.get(t)));
				intensityFilter.add((Double) intensityList.get(t));
			}

			ProfileDetails profileDetails = new ProfileDetails();
			profileDetails.setProfileName(MenuBundle.getValue("PROFILE")
					+ (newCount - 1));
			profileDetails.setMByZList(myFilter);
			profileDetails.setIntensityList(intensityFilter);

			// Node type 3 is a structure, 5 a glycopeptide, 0 a plain profile, matching the type
			// codes used when inserting rows.
			if (isStructNodeSelected)
				Utility.openProfileDetailsStream(FileBundle.getValue("TEXT_FILES_FOLDER"),
						3);
			else if (isGlycoPeptideNodeSelected)
				Utility.openProfileDetailsStream(FileBundle.getValue("TEXT_FILES_FOLDER"),
						5);
			else {
				Utility.openProfileDetailsStream(FileBundle.getValue("TEXT_FILES_FOLDER"),
						0);
			}

			Utility.writeProfileDetails(maxProfileNo,
					0, profileDetails, 0);

			Utility.closeProfileDetailsStream();

			if (ps != null)
				ps.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
