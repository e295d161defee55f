package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import org.springframework.stereotype.Repository;

@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {
	private static boolean IS_ALWAYS_SAVE_DEFAULT_PARAM = true;

	/**
	 * @param nodeName String
	 * @param profileName String
	 * @param fileType int
	 * @return boolean
	 */
	public boolean checkIfWIFFFileExists(String nodeName, final String profileName, final int fileType) {
		try {
			String profileNamelocal = profileName;
			// Only the part before the first "@" is compared, so "run1@3" and "run1" count as the
			// same file.
			if (profileNamelocal.indexOf("@") != -1) {
				profileNamelocal = profileNamelocal.substring(0, profileNamelocal.indexOf("@"));
			}
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "WIFF_FILE_EXIST_QUERY");
			HashMap elements = new HashMap();
			elements.put("#PARENT_NAME#", toSqlLiteral(nodeName));
			// The trailing % is appended before quoting, so the pattern matches every stored name
			// that starts with the prefix. The loop below then keeps only names whose part before
			// "@" equals the prefix exactly.
			elements.put("#PROFILENAME#", toSqlLiteral(profileNamelocal + "%"));
			elements.put("#PROFILETYPE#", new Integer(fileType));
			query = PAppDataBase.getQueryManager().getQuery(query, elements);
			final ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
			// Stops at the first exact match and closes the result set before returning. A prefix
			// hit such as "run10" for "run1" is skipped here.
			while (result.next()) {
				final int charIndex = result.getString("PROFILENAME").indexOf("@");
				if (charIndex != -1) {
					if (result.getString("PROFILENAME").substring(0, charIndex).equals(profileNamelocal)) {
						result.close();
						return true;
					}
				} else if (result.getString("PROFILENAME").equals(profileNamelocal)) {
					result.close();
					return true;
				}
			}
			result.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 *
	 * @param specInfoId
	 * @param fileName
	 */
	private int getParentProfileNo(int specInfoId, String fileName) {
		// 0 means no parent was found or the query failed. Profile type 2 is fixed here.
		int profileNo = 0;
		try {
			String qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_PROFILE_NO");
			HashMap hshMap = new HashMap();
			hshMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			hshMap.put("#PROFILETYPE#", new Integer(2));
			hshMap.put("#SHEET_SCAN#", new StringBuilder("'").append(specInfoId).append("'").toString());
			qry = PAppDataBase.getQueryManager().getQuery(qry, hshMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
			if (rs.next()) {
				profileNo = rs.getInt(1);
			}
			if (rs != null) {
				rs.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileNo;

	}

	/**
	 *
	 * @param specInfoId
	 * @param fileName
	 */
	public int getParentProfileNo(int specInfoId, String fileName, int profileType, String spectrumType) {
		int parentProfileNo = 0;
		try {
			String qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_PROFILE_NO");
			HashMap hshMap = new HashMap();
			hshMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			hshMap.put("#PROFILETYPE#", new Integer(profileType));
			hshMap.put("#SHEET_SCAN#", new StringBuilder("'").append(specInfoId).append("'").toString());
			hshMap.put("#FILETYPE#", toSqlLiteral(spectrumType));
			qry = PAppDataBase.getQueryManager().getQuery(qry, hshMap);
			ResultSet rsParent = PAppDataBase.getDatabase().executeQuery(qry);
			if (rsParent != null) {
				if (rsParent.next()) {
					parentProfileNo = rsParent.getInt(1);
				}
				rsParent.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return parentProfileNo;

	}

	/**
	 *
	 * @param fileName
	 */
	public int getFileNo(String fileName, int profileType) {
		// -1 means no file was found or the query failed.
		int fileId = -1;
		try {
			String qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_FILE_NO");
			HashMap hshMap = new HashMap();
			hshMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			hshMap.put("#PROFILETYPE#", new Integer(profileType));
			qry = PAppDataBase.getQueryManager().getQuery(qry, hshMap);
			ResultSet rsParent = PAppDataBase.getDatabase().executeQuery(qry);
			if (rsParent.next()) {
				fileId = rsParent.getInt(1);
			}
			if (rsParent != null) {
				rsParent.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return fileId;

	}

	/**
	 *
	 * @param fileName
	 */
	public int getFileNo(String fileName, int profileType, String spectrumType) {
		int fileId = -1;
		try {
			String qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_FILE_NO_QRY");
			HashMap hshMap = new HashMap();
			hshMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			hshMap.put("#PROFILETYPE#", new Integer(profileType));
			hshMap.put("#FILETYPE#", toSqlLiteral(spectrumType));
			qry = PAppDataBase.getQueryManager().getQuery(qry, hshMap);
			ResultSet rsParent = PAppDataBase.getDatabase().executeQuery(qry);
			if (rsParent.next()) {
				fileId = rsParent.getInt(1);
			}
			if (rsParent != null) {
				rsParent.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return fileId;

	}

	/**
	 *
	 * @param fileName
	 */
	public int getProfileNo(String fileName, int profileType) {
		int profileNo = -1;
		try {
			String qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NO");
			HashMap hshMap = new HashMap();
			hshMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			hshMap.put("#PROFILETYPE#", new Integer(profileType));
			qry = PAppDataBase.getQueryManager().getQuery(qry, hshMap);
			ResultSet resultset = PAppDataBase.getDatabase().executeQuery(qry);
			if (resultset.next()) {
				profileNo = resultset.getInt(1);
			}
			resultset.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileNo;
	}

	public int getProfileNoForNoParent(final String profileName, final String fileType, final List noParentList) {
		int profileNo = -1;
		String qry = null;
		ResultSet resultSet = null;
		try {
			qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NO_FOR_NO_PARENT");
			HashMap profileNoMap = new HashMap();
			profileNoMap.put("#PROFILENAME#", toSqlLiteral(profileName));
			profileNoMap.put("#FILETYPE#", toSqlLiteral(fileType));
			qry = PAppDataBase.getQueryManager().getQuery(qry, profileNoMap);
			resultSet = PAppDataBase.getDatabase().executeQuery(qry);
			if (resultSet != null) {
				// If several rows match, the last one wins. When a result set comes back, the
				// value is always appended to noParentList, including -1 when no row matched.
				while (resultSet.next()) {
					profileNo = resultSet.getInt(1);
				}
				noParentList.add(Integer.valueOf(profileNo));
				resultSet.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileNo;
	}

	/**
	 *
	 * @param fileName
	 */
	public List getProfileNoList(String fileName, String fileType) {
		List<Integer> profileNoList = new ArrayList<Integer>();
		try {
			String profilenoqueryStr = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NO_QRY");
			HashMap<String, String> profileNooMap = new HashMap<String, String>();
			profileNooMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			profileNooMap.put("#FILETYPE#", toSqlLiteral(fileType));
			profilenoqueryStr = PAppDataBase.getQueryManager().getQuery(profilenoqueryStr, profileNooMap);
			ResultSet profilenoResultSet = PAppDataBase.getDatabase().executeQuery(profilenoqueryStr);
			while (profilenoResultSet.next()) {
				profileNoList.add(Integer.valueOf(profilenoResultSet.getInt(1)));
			}
			profilenoResultSet.close();
		} catch (SQLException sqlException) {
			// Only SQLException is caught. Other runtime errors propagate to the caller.
			sqlException.printStackTrace();
		}
		return profileNoList;
	}

	/**
	 *
	 * @param fileName
	 */
	public List getProfileNo(String fileName) {
		int profileNo = -1;
		List profileNoList = new ArrayList();
		try {
			String qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NO_LIST");
			HashMap<String, String> hshMap = new HashMap<String, String>();
			hshMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			qry = PAppDataBase.getQueryManager().getQuery(qry, hshMap);
			ResultSet resultset = PAppDataBase.getDatabase().executeQuery(qry);

			// This result set is never closed.
			while (resultset.next()) {
				profileNoList.add(Integer.valueOf(resultset.getInt(1)));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileNoList;
	}

	/**
	 * @param nodeName String
	 * @return int
	 */
	public int getProfileNoByProfileName(String nodeName) {
		int profileNo = -1;
		String qry = null;
		ResultSet resultSet = null;
		PreparedStatement prst = null;
		try {
			qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NO_BY_PROFILE_NAME");
			prst = PAppDataBase.getDatabase().getPreparedStatement(qry);
			prst.setString(1, nodeName);
			resultSet = prst.executeQuery();
			// As above, the last row wins, and -1 means no match. The name is bound as a parameter
			// rather than spliced into the query text.
			while (resultSet.next()) {
				profileNo = resultSet.getInt(1);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			try {
				if (prst != null)
					prst.close();
				if (resultSet != null)
					resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return profileNo;
	}

	/**
	 * @param fileName String
	 * @param functionNamesSet Set
	 * @param isWatersQqQ boolean
	 * @param functionalMap Map
	 * @return Map
	 */
	public Map getAlreadyLoadedScansForWatersRaw(final String fileName, final Set functionNamesSet,
			final boolean isWatersQqQ, final Map functionalMap) {
		// Returns a map from a function name, or from the file name when the file is not QqQ, to
		// the scan numbers already stored under type 21.
		Map alreadyLoadedScanMap = new HashMap();
		List alreadyLoadedScanList = null;
		String parentName = "";
		String originalFuncName = "";
		String originalEvtNoName = "";
		String underScore = "_";
		// A null or empty set returns an empty map without querying, even for non-QqQ files.
		if (functionNamesSet != null && !functionNamesSet.isEmpty()) {
			Iterator iter = functionNamesSet.iterator();
			String functionNamesTemp = "";
			if (isWatersQqQ) {

				Set tempSet = functionalMap.keySet();
				final Iterator tempIter = tempSet.iterator();
				while (iter.hasNext()) {
					functionNamesTemp = (String) iter.next();
					// Every name in the set must be a key of functionalMap. A missing entry throws
					// NullPointerException, which is not caught here.
					final WatersRawFileFunctionInfo functionInfoObj = (WatersRawFileFunctionInfo) functionalMap
							.get(functionNamesTemp);
					alreadyLoadedScanList = new ArrayList();
					originalFuncName = new StringBuilder(underScore).append(functionNamesTemp).toString();
					// The parent name is built as file, function number, function type and
					// polarity, joined by the bundle's underscore label. It must match the parent
					// name used when QqQ scans were stored, or no scans are found.
					parentName = new StringBuilder(String.valueOf(fileName)).append(MenuBundle.getValue("UNDERSCORE_LBL"))
							.append(functionInfoObj.getFunctionNo()).append(MenuBundle.getValue("UNDERSCORE_LBL"))
							.append(functionInfoObj.getfunctionType()).append(MenuBundle.getValue("UNDERSCORE_LBL"))
							.append(functionInfoObj.getPolarity()).toString();

					alreadyLoadedScanList = getAlreadyLoadedScanNoinList(parentName, 21);
					alreadyLoadedScanMap.put(functionNamesTemp, alreadyLoadedScanList);
				}
				return alreadyLoadedScanMap;

			} else {
				alreadyLoadedScanList = new ArrayList();
				alreadyLoadedScanList = getAlreadyLoadedScanNoinList(fileName, 21);
				alreadyLoadedScanMap.put(fileName, alreadyLoadedScanList);
			}
		}
		return alreadyLoadedScanMap;
	}

	/**
	 *
	 * @param mzIntVector
	 * @param fileName
	 * @param fileType
	 * @param profileNo
	 * @return an empty list
	 */
	public List addWatersRawData(final Vector mzIntVector, final String fileName, final int fileType,
			final int profileNo, final int fileNo, final int nodeNo, final boolean isWatersOtherFiles,
			final String fullWatersFilePath, final MonoisotopeCorrectionInfo monoIsotopeCorrectionInfoObj) {
		List parentProfileList = new ArrayList();
		try {
			String qry = null;
			PreparedStatement prst = null;
			qry = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
			prst = PAppDataBase.getDatabase().getPreparedStatement(qry);
			int lastProfileNo = 0;
			lastProfileNo = profileNo;
			int setFileNo = fileNo;
			int perantNodeNo = nodeNo;
			Vector workVector = mzIntVector;
			float ceValue = 0;
			List masses = (List) workVector.get(0);
			List intensity = (List) workVector.get(1);
			final String queryProfileName = workVector.get(2).toString();
			final List intensityList = new ArrayList(intensity);
			Collections.sort(intensityList);
			int retentionTimeIndexIntensitLength = intensityList.size();
			// The intensities are sorted ascending, so the last element is the maximum. An empty
			// intensity list makes get(-1) throw, which the catch below swallows, and no row is
			// written.
			double base64baseval = ((Double) intensityList.get(retentionTimeIndexIntensitLength - 1)).doubleValue();
			retentionTimeIndexIntensitLength = 0;
			intensityList.clear();
			int parentScanNumber = ((Integer) workVector.get(7)).intValue();
			// A row is inserted only when there is at least one mass. The profile number written
			// is profileNo + 1; the caller's counter is not advanced, so it must add one itself
			// after each call.
			if (masses.size() > 0) {
				++lastProfileNo;
				prst.setInt(1, lastProfileNo);
				prst.setString(2, queryProfileName);
				// Positions 1 and 9 both take the new profile number. Position 4 takes type 21,
				// the same type the already-loaded scan lookups in this class query.
				prst.setInt(3, 0);
				prst.setInt(4, 21);
				prst.setInt(5, perantNodeNo);
				prst.setInt(6, 0);
				prst.setInt(7, setFileNo);
				prst.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
				prst.setInt(9, lastProfileNo);
				prst.setString(10, fileName);
				prst.setString(11, Integer.toString(parentScanNumber));
				if (isWatersOtherFiles)// for indentify watersother files
				{
					prst.setString(12, MenuBundle.getValue("WATERS_OTHER_FILES"));
				} else {
					prst.setString(12, MenuBundle.getValue("WATERS_QQQ_FILES"));
				}

				// Level -1 is a placeholder. It is replaced by the MS level below whenever default
				// parameters are built, which is always while IS_ALWAYS_SAVE_DEFAULT_PARAM is
				// true.
				prst.setInt(13, -1);
				DefaultParameter defaultParam = new DefaultParameter();
				defaultParam.setProfileName(queryProfileName);
				// The vector is read by fixed index: 0 masses, 1 intensities, 2 profile name, 3 MS
				// level, 4 precursor m/z, 5 charge, 6 retention time, 7 scan number, 8 function
				// number, 9 centroided flag, 10 polarity, 11 collision energy, 12 function type,
				// 13 base peak, 14 TIC, 15 precursor intensity. The boxed types must match these
				// casts or the row is dropped.
				double preScanNo = ((Double) workVector.get(4)).doubleValue();
				double precursorItensity = ((Double) workVector.get(15)).doubleValue();
				int msLevel = ((Integer) workVector.get(3)).intValue();
				int selChargeState = ((Integer) workVector.get(5)).intValue();
				double retentiontime = ((Double) workVector.get(6)).doubleValue();
				int functionNo = ((Integer) workVector.get(8)).intValue();
				boolean isCentroidedData = ((Boolean) workVector.get(9)).booleanValue();
				String polarity = workVector.get(10).toString();
				ceValue = ((Float) workVector.get(11)).floatValue();
				final String functionType = workVector.get(12).toString();
				double totalIonCurrent = ((Double) workVector.get(14)).doubleValue();
				double basePeakIntensitiyVal = ((Double) workVector.get(13)).doubleValue();

				// With the flag set, parameters are always saved. If it is ever cleared, position
				// 14 is never set for scans with no precursor or charge, and the update relies on
				// the driver's handling of an unset parameter.
				if (IS_ALWAYS_SAVE_DEFAULT_PARAM || preScanNo > 0 || selChargeState > 0) {
					if (preScanNo > 0) {
						defaultParam.setPrecursorMbyZ(Double.toString((preScanNo)));
					}
					if (precursorItensity > 0) {
						defaultParam.setPrecursorIntensity(precursorItensity);
					}
					if (selChargeState > 0) {
						List chargeList = new ArrayList();
						chargeList.add(Integer.toString(selChargeState));
						defaultParam.setChargeList(chargeList);
						defaultParam.setSelChargeState(selChargeState);

					}
					// Keeps at least one decimal and up to eight, so 12 is written as "12.0" and
					// 0.123456789 as "0.12345679".
					DecimalFormat df = new DecimalFormat("#0.0#######");
					defaultParam.setRetentionTime(df.format(retentiontime));
					defaultParam.setCentroidedData(isCentroidedData);
					if (isCentroidedData) {
						defaultParam.setSpectrumType(2);
					} else {
						defaultParam.setSpectrumType(1);
					}
					defaultParam.setMSLevel(msLevel);
					defaultParam.setSpectrumId(parentScanNumber);
					if (!isWatersOtherFiles)// specify QqQ file
					{
						defaultParam.setFunctionNo(functionNo);
						defaultParam.setWaterQqQFilesFunctionType(functionType);
					}
					defaultParam.setPolarity(polarity);
					if (MenuBundle.getValue("NEGATIVE").equals(polarity)) {
						defaultParam.setIonMode(1);
					} else {
						defaultParam.setIonMode(0);
					}
					// The collision energy is truncated, not rounded, so 25.9 is stored as 25.
					defaultParam.setCeValue((int) ceValue);
					defaultParam.setBasePeakIntensity(basePeakIntensitiyVal);
					defaultParam.setTotalIonCurrent(totalIonCurrent);
					prst.setInt(13, defaultParam.getMSLevel());
					if (monoIsotopeCorrectionInfoObj != null) {
						defaultParam.setMonoisotopeCorrectionInfo(monoIsotopeCorrectionInfoObj);
					}
					prst.setBytes(14, Utility.getDefaultParametersBytes(defaultParam));
				}

				PAppDataBase.getDatabase().executeUpdate(prst);
			}
			if (prst != null) {
				prst.close();
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		// Nothing is ever added to this list, so callers always get an empty list.
		return parentProfileList;
	}

	public List getAlreadyLoadedScanNoinList(String fileName, int fileType) {
		List alreadyLoadedScanNoList = new ArrayList();
		String qry = null;
		ResultSet resultSet = null;
		try {
			qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_NO");
			HashMap hshMap = new HashMap();
			hshMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			hshMap.put("#PROFILETYPE#", new Integer(fileType));
			qry = PAppDataBase.getQueryManager().getQuery(qry, hshMap);
			resultSet = PAppDataBase.getDatabase().executeQuery(qry);
			while (resultSet.next()) {
				// The scan column is read as a string and parsed. A non-numeric value ends the
				// loop through the catch, so the list returned holds only the scans read so far.
				alreadyLoadedScanNoList.add(new Integer(resultSet.getString(1)));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
		}
		return alreadyLoadedScanNoList;
	}

	/**
	 * Wraps the value in single quotes and doubles each embedded quote, so O'Brien becomes
	 * 'O''Brien'. A null value becomes the quoted text 'null', because String.valueOf never
	 * returns null.
	 */
	private static String toSqlLiteral(String value) {
		return new StringBuilder("'").append(String.valueOf(value).replace("'", "''")).append("'").toString();
	}

}
