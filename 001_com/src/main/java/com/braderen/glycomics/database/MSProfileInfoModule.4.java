package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import org.springframework.stereotype.Repository;

/**
 * The <code>MSProfileInfoModule</code> class contains various database operations
 * for Profile, Structure and Glycopeptide nodes
 */
@SuppressWarnings("unchecked")
@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {

    /** When set, the default parameters are stored even without precursor m/z or charge state */
    private static boolean IS_ALWAYS_SAVE_DEFAULT_PARAM = true;
    /**
     * Read by every insert in this class as parameter 8; it is never assigned in this class, so it
     * stays 0.0f until set elsewhere.
     */
    public static float SERVER_DATABASE_VERSION;

    /**
     * This is copying MS profile details to add query for filtered peak list analysis.
     * 
     * @param pportprofileNo
     * @param profileNoToBeAdded
     * @param parentprofileNo
     * @param parentPportname
     */
    public void copyCIDProfileForFilterPeaklistLCMSDataAnalysis(int pportprofileNo, int profileNoToBeAdded, int parentprofileNo, String parentPportname) {
        try {
            String querytocopyCIDProfileForFilterPeaklist = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MSPROFILEINFO_QRY");
            HashMap hashMap = new HashMap();
            hashMap.put("#PROFILENO#", pportprofileNo + "");
            querytocopyCIDProfileForFilterPeaklist = PAppDataBase.getQueryManager().getQuery(querytocopyCIDProfileForFilterPeaklist, hashMap);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytocopyCIDProfileForFilterPeaklist);
            if (resultSet != null) {
                String addQueryToCopyMSProfileInfo = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
                PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(addQueryToCopyMSProfileInfo);
                String PportName = null;
                DefaultParameter defaultParameter = null;
                byte[] defaultParmBytes = null;
                while (resultSet.next()) {
                    // The default parameters are read from the source profile pportprofileNo on
                    // every row, so each copied row carries the same bytes; only the name,
                    // condition, scan and MS level come from the current row.
                    defaultParameter = getDefaultParameters(pportprofileNo);
                    preparedStatement.setInt(1, profileNoToBeAdded);
                    PportName = resultSet.getString("PROFILENAME");
                    // Both names are cut to their first 60 characters before binding, so a longer
                    // name never reaches the insert at full length.
                    if (PportName.length() > 60) {
                        PportName = PportName.substring(0, 60);
                    }
                    preparedStatement.setString(2, PportName);
                    preparedStatement.setInt(3, resultSet.getInt("R_CONDITION_NO"));
                    // Every copied row is bound with the fixed type 17, whatever the type of the
                    // source profile.
                    preparedStatement.setInt(4, 17);
                    // Parameters 1, 5, 7 and 9 all take profileNoToBeAdded, so every row copied in
                    // one call gets the same profile number; a query returning more than one row
                    // inserts that number more than once.
                    preparedStatement.setInt(5, profileNoToBeAdded);
                    preparedStatement.setInt(6, parentprofileNo);
                    preparedStatement.setInt(7, profileNoToBeAdded);
                    preparedStatement.setFloat(8, SERVER_DATABASE_VERSION);
                    preparedStatement.setInt(9, profileNoToBeAdded);
                    if (parentPportname.length() > 60) {
                        // This reassigns the parameter, so after the first row the name is already
                        // at most 60 characters and the cut does not repeat.
                        parentPportname = parentPportname.substring(0, 60);
                    }
                    preparedStatement.setString(10, parentPportname);
                    preparedStatement.setString(11, resultSet.getString("SHEET_SCAN"));
                    preparedStatement.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
                    preparedStatement.setInt(13, resultSet.getInt("MSLEVEL"));
                    defaultParmBytes = Utility.getDefaultParametersBytes(defaultParameter);
                    preparedStatement.setBytes(14, defaultParmBytes);
                    PAppDataBase.getDatabase().executeUpdate(preparedStatement);
                }
                // The result set and statement are only closed when no exception is thrown first;
                // any failure in the loop skips both closes and is printed rather than rethrown.
                resultSet.close();
                if (preparedStatement != null) {
                    preparedStatement.close();
                }
            }
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    /**
     * This method will add the MS/MS data from a .wiff file.
     * 
     * @param ms1paramValuesVector
     * @param strFileScan
     * @param ionType
     * @param newPProfileNo
     * @param fileNo
     * @param prjMaxProfileNodeNo
     * @param isLcmsSearh
     * @param isLcmsPeakListFilter
     * @return the entries that were not added
     */
    public List addWiff(Vector ms1paramValuesVector, String strFileScan, int ionType, int newPProfileNo, int fileNo,
    		int prjMaxProfileNodeNo, boolean isLcmsSearh, boolean isLcmsPeakListFilter) {
    	List exceptionFilesList = new ArrayList();
    	try {
	        String addQuery = null;
	        PreparedStatement prpsmtAddQry = null;
	        // Rows are written only when neither the LCMS search nor the peak-list filter flag is
	        // set; with either flag set the statement stays null and a non-empty spectrum is
	        // returned in the skipped list instead.
	        boolean isFilterPkList = !isLcmsSearh && !isLcmsPeakListFilter;
	        if (isFilterPkList) {
	            addQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
	            prpsmtAddQry = PAppDataBase.getDatabase().getPreparedStatement(addQuery);
	        }
	        int profileNo_temp = newPProfileNo, file_no_temp = fileNo, profileNode_temp = prjMaxProfileNodeNo;
	        Vector paramValues = ms1paramValuesVector;
	        // The vector is read by position: 0 m/z list, 2 name, 8 spectrum number, and for ion
	        // type 8 also 4 MS level, 5 precursor m/z, 6 charge, 7 retention time, 10 cycle, 11
	        // experiment, 12 centroided flag, 13 polarity and 14 instrument type. A wrong type at
	        // any index throws ClassCastException and the whole call is skipped.
	        List Mbyz = (List) paramValues.get(0);
	        List Inten = (List) paramValues.get(1);
	        String portName = paramValues.get(2).toString();
	        int spectrunNo = (Integer) paramValues.get(8);
	        DefaultParameter dfltParms = null;
	        byte[] dfltParmsbt = null;
	        // An empty m/z list inserts nothing and reports nothing, so the returned list stays
	        // empty for it.
	        if (Mbyz.size() > 0) {
	            if (isFilterPkList) {
	                // The profile number is one above newPProfileNo, and parameters 1 and 9 share
	                // it; for example newPProfileNo 41 writes profile 42.
	                profileNo_temp++;
	                prpsmtAddQry.setInt(1, profileNo_temp);
	                prpsmtAddQry.setString(2, portName);
	                prpsmtAddQry.setInt(3, 0);
	                prpsmtAddQry.setInt(4, ionType);
	                prpsmtAddQry.setInt(5, profileNode_temp);
	                prpsmtAddQry.setInt(6, 0);
	                prpsmtAddQry.setInt(7, file_no_temp);
	                prpsmtAddQry.setFloat(8, SERVER_DATABASE_VERSION);
	                prpsmtAddQry.setInt(9, profileNo_temp);
	                prpsmtAddQry.setString(10, strFileScan);
	                prpsmtAddQry.setString(11, spectrunNo + "");
	                prpsmtAddQry.setString(12, MenuBundle.getValue("WIFF"));
	                // MS level -1 is the placeholder for rows that get no default parameters; it
	                // is overwritten only when the ion type 8 block below runs.
	                prpsmtAddQry.setInt(13, -1);
	                if (ionType == 8) {
	                    // Default parameters are built only for ion type 8 and a vector of exactly
	                    // 15 entries; otherwise parameter 14 is never set in this call, and the
	                    // insert relies on whatever the statement holds for it.
	                    if (paramValues.size() == 15) {
	                        dfltParms = new DefaultParameter();
	                        double rt = (Double) paramValues.get(7);
	                        int ccharge = (Integer) paramValues.get(6);
	                        double pIMZ = (Double) paramValues.get(5);
	                        int cycle = (Integer) paramValues.get(10);
	                        int experiment = (Integer) paramValues.get(11);
	                        int MSLevel = (Integer) paramValues.get(4);
	                        String polarity = paramValues.get(13).toString();
	                        String intsrumentType = paramValues.get(14).toString();
	                        boolean isCentroidedData = (Boolean) paramValues.get(12);
	                        // With IS_ALWAYS_SAVE_DEFAULT_PARAM true this test always passes; the
	                        // precursor and charge checks only matter once the flag is false.
	                        if (IS_ALWAYS_SAVE_DEFAULT_PARAM || pIMZ > 0d || ccharge > 0) {
	                            // A zero or negative precursor m/z or charge is left unset, not
	                            // stored as 0.
	                            if (pIMZ > 0) {
	                                dfltParms.setPrecursorMbyZ(pIMZ + "");
	                            }
	                            if (ccharge > 0) {
	                                List iVector = new ArrayList();
	                                iVector.add(ccharge + "");
	                                dfltParms.setChargeList(iVector);
	                                dfltParms.setSelChargeState(ccharge);
	                            }
	                            dfltParms.setRetentionTime(rt + "");
	                            dfltParms.setCycleNo(cycle);
	                            dfltParms.setExperimentNo(experiment);
	                            dfltParms.setCentroidedData(isCentroidedData);
	                            dfltParms.setMSLevel(MSLevel);
	                            dfltParms.setSpectrumId(spectrunNo);
	                            dfltParms.setScanNo(spectrunNo);
	                            dfltParms.setPolarity(polarity);
	                            // Only the exact NEGATIVE label gives ion mode 1; any other
	                            // polarity text, including an empty one, gives 0. addLcdData tests
	                            // the POSITIVE label instead, so the two defaults differ for
	                            // unknown text.
	                            if (MenuBundle.getValue("NEGATIVE").equals(polarity)) {
	                                dfltParms.setIonMode(1);
	                            } else {
	                                dfltParms.setIonMode(0);
	                            }
	                            dfltParms.setInstrumentType(intsrumentType);
	                            // Parameter 13 is replaced with the MS level taken from index 4,
	                            // overriding the -1 placeholder.
	                            prpsmtAddQry.setInt(13, dfltParms.getMSLevel());
	                            dfltParmsbt = Utility.getDefaultParametersBytes(dfltParms);
	                            prpsmtAddQry.setBytes(14, dfltParmsbt);
	                        }
	                    }
	                }
	                PAppDataBase.getDatabase().executeUpdate(prpsmtAddQry);
	            } else {
	                // A non-empty spectrum that is not inserted is reported as "scan (name)".
	                exceptionFilesList.add(strFileScan + " (" + portName + ")");
	            }
	        }
	        if (prpsmtAddQry != null) {
	            prpsmtAddQry.close();
	        }
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	}
    	return exceptionFilesList;
    }

    /**
     * This method will add the MS/MS data from a .lcd file.
     * 
     * @param paramValuesVector
     * @param strFileScan
     * @param prjRmaxRParamNo_temp
     * @param prjMFileNo
     * @param prjMNewProfileNo
     * @param strFileName
     * @param isShimadzu
     * @param RsmtAdd
     * @param monoisotopeCorrectionInfo
     * @return the entries that were not added
     */
    public List addLcdData(Vector paramValuesVector, String strFileScan, int prjRmaxRParamNo_temp, int prjMFileNo,
    		int prjMNewProfileNo, String strFileName, boolean isShimadzu, PreparedStatement RsmtAdd, MonoisotopeCorrectionInfo monoisotopeCorrectionInfo) {
    	// Nothing is ever added to this list, so the result is always empty; failures are only
    	// printed.
    	List exceptionFiles = new ArrayList();
    	try {
	        int profileNo_temp = 0, file_no_temp = 0, profileNode_temp = 0;
	        // The caller owns RsmtAdd and must have bound parameters 3, 4, 6, 8 and 12 beforehand,
	        // because only 1, 2, 5, 7, 9, 10, 11, 13 and 14 are set here. The statement is not
	        // closed here and can be reused across calls.
	        profileNo_temp = prjRmaxRParamNo_temp;
	        file_no_temp = prjMFileNo;
	        profileNode_temp = prjMNewProfileNo;
	        Vector paramValues = paramValuesVector;
	        // Vector indices here differ from addWiff: 3 MS level, 4 precursor m/z, 5 charge, 6
	        // retention time, 7 spectrum number, 8 segment, 9 event, 10 centroided, 11 polarity,
	        // 12 instrument, 13 scan type, 14 base peak intensity, 15 total ion current, 16
	        // precursor intensity.
	        List Mbyz = (List) paramValues.get(0);
	        int spectrunNo = (Integer) paramValues.get(7);
	        // "0.####" keeps at most four decimals and drops trailing zeros; for example
	        // 1234.56789 becomes 1234.5679 and 2.5 stays 2.5.
	        DecimalFormat decimalFormat = new DecimalFormat("0.####");
	        StringBuffer parentNameBuffer = new StringBuffer();
	        StringBuffer portNameBuffer = new StringBuffer();
	        if (Mbyz.size() > 0) {
	            profileNo_temp++;
	            RsmtAdd.setInt(1, profileNo_temp);
	            RsmtAdd.setInt(5, profileNode_temp);
	            RsmtAdd.setInt(7, file_no_temp);
	            RsmtAdd.setInt(9, profileNo_temp);
	            RsmtAdd.setString(10, strFileScan);
	            RsmtAdd.setString(11, Integer.toString(spectrunNo));
	            DefaultParameter defaultParameter = new DefaultParameter();
	            int MSLevel = (Integer) paramValues.get(3);
	            double pIMZ = (Double) paramValues.get(4);
	            double pIIntensity = (Double) paramValues.get(16);
	            int ccharge = (Integer) paramValues.get(5);
	            double rt = (Double) paramValues.get(6);
	            int segNo = (Integer) paramValues.get(8);
	            int eventNo = (Integer) paramValues.get(9);
	            boolean cetroided = (Boolean) paramValues.get(10);
	            String polarity = paramValues.get(11).toString();
	            String instrumentType = paramValues.get(12).toString();
	            String lcdScanType = paramValues.get(13).toString();
	            double tic = (Double) paramValues.get(15);
	            double bpi = (Double) paramValues.get(14);
	            // If this block were skipped, parameters 2, 13 and 14 would keep the values from
	            // the statement's previous use before the insert. While the flag is true it always
	            // runs.
	            if (IS_ALWAYS_SAVE_DEFAULT_PARAM || pIMZ > 0d || ccharge > 0) {
	                if (pIMZ > 0) {
	                    defaultParameter.setPrecursorMbyZ(Double.toString(pIMZ));
	                }
	                if (pIIntensity > 0) {
	                    defaultParameter.setPrecursorIntensity(pIIntensity);
	                }
	                List iVector = new ArrayList();
	                if (isShimadzu) {
	                    if (ccharge > 0) {
	                        iVector.add(Integer.toString(ccharge));
	                        defaultParameter.setChargeList(iVector);
	                        defaultParameter.setSelChargeState(ccharge);
	                    }
	                    portNameBuffer.append(MenuBundle.getValue("SCAN")).append(spectrunNo);
	                    // iVector cannot be null here; it is empty exactly when the charge is zero
	                    // or less, and then the name gets only the precursor, not "_charge".
	                    if (iVector == null || iVector.size() == 0) {
	                        if (pIMZ > 0) {
	                            portNameBuffer.append(MenuBundle.getValue("AT_THE_RATE_LBL")).append(decimalFormat.format(pIMZ));
	                        }
	                    } else {
	                        if (pIMZ > 0) {
	                            portNameBuffer.append(MenuBundle.getValue("AT_THE_RATE_LBL")).append(decimalFormat.format(pIMZ))
	                            .append('_').append(ccharge);
	                        }
	                    }
	                } else {
	                    portNameBuffer.append(MenuBundle.getValue("SCAN")).append(spectrunNo);
	                    if (MSLevel > 1) {
	                        parentNameBuffer.append(MenuBundle.getValue("AT_THE_RATE_LBL"));
	                        if (pIMZ > 0) {
	                            parentNameBuffer.append(decimalFormat.format(pIMZ));
	                            // For MS2 and above with a precursor, a missing charge is taken as
	                            // 1. The forced charge also reaches the charge list stored below,
	                            // so these spectra never save without a charge.
	                            if (ccharge == 0) {
	                                ccharge = 1;
	                            }
	                            if (ccharge > 0) {
	                                parentNameBuffer.append('_').append(ccharge);
	                            }
	                        }
	                        // The buffer holds at least the at-sign label, so this appends only
	                        // when something followed it, assuming the label is one character. A
	                        // label longer than one character is appended even with no precursor.
	                        if (parentNameBuffer.length() > 1) {
	                            portNameBuffer.append(parentNameBuffer.toString());
	                        }
	                    }
	                    if (!Double.toString(rt).equals("")) {
	                        portNameBuffer.append('_').append(decimalFormat.format(rt));
	                    }
	                    if (ccharge > 0) {
	                        iVector.add(Integer.toString(ccharge));
	                        defaultParameter.setChargeList(iVector);
	                        defaultParameter.setSelChargeState(ccharge);
	                    }
	                }
	                RsmtAdd.setString(2, portNameBuffer.toString());
	                defaultParameter.setProfileName(portNameBuffer.toString());
	                // The stored retention time keeps at least one and up to eight decimals,
	                // unlike the four used in the name; for example 3.5 is stored as 3.5 and 3 as
	                // 3.0.
	                DecimalFormat decimal = new DecimalFormat("#0.0#######");
	                defaultParameter.setRetentionTime(decimal.format(rt));
	                defaultParameter.setSegmentNo(segNo);
	                defaultParameter.setEventNo(eventNo);
	                defaultParameter.setCentroidedData(cetroided);
	                // Spectrum type 2 marks centroided data and 1 profile data.
	                if (cetroided) {
	                    defaultParameter.setSpectrumType(2);
	                } else {
	                    defaultParameter.setSpectrumType(1);
	                }
	                defaultParameter.setMSLevel(MSLevel);
	                defaultParameter.setSpectrumId(spectrunNo);
	                defaultParameter.setPolarity(polarity);
	                // Only the exact POSITIVE label gives ion mode 0; any other text is treated as
	                // negative.
	                if (polarity.equals(MenuBundle.getValue("POSITIVE"))) {
	                    defaultParameter.setIonMode(0);
	                } else {
	                    defaultParameter.setIonMode(1);
	                }
	                defaultParameter.setInstrumentType(instrumentType);
	                defaultParameter.setLcdScanType(lcdScanType);
	                defaultParameter.setBasePeakIntensity(bpi);
	                defaultParameter.setTotalIonCurrent(tic);
	                if (monoisotopeCorrectionInfo != null) {
	                	defaultParameter.setMonoisotopeCorrectionInfo(monoisotopeCorrectionInfo);
	                }
	                RsmtAdd.setInt(13, MSLevel);
	                byte[] defaultParmBytes = Utility.getDefaultParametersBytes(defaultParameter);
	                RsmtAdd.setBytes(14, defaultParmBytes);
	            }
	            PAppDataBase.getDatabase().executeUpdate(RsmtAdd);
	        }
    		parentNameBuffer = null;
    		portNameBuffer = null;
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	}
    	return exceptionFiles;
    }

	/**
	 * This method retrieve max profile no node
	 * 
	 * @return the max profile node no
	 */
    public int getMaxProfileNodeNo() {
        String querytoGetMaxProfileNo = null;
        int maxProfileNoNode = 0;
        try {
            querytoGetMaxProfileNo = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_PROFILE_NODE_NO");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxProfileNo);
            // An empty result leaves 0. Each of these lookups returns 0 when it fails, so a caller
            // cannot tell an error from an empty table.
            if (resultSet.next()) {
                maxProfileNoNode = resultSet.getInt(1);
            }
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
        return maxProfileNoNode;
    }

    /**
     * This is to get max node no based on node type from the Global param table
     * 
     * @return max node no for glycosequence nodes
     */
    public int getMaxSeqNodeNo() {
        int maxSeqNodeNo = 0;
        try {
            String getMaxProfileNodeNoQry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_GLYPEP_NODE_NO");
            HashMap hashMap = new HashMap();
            // Profile type 1 selects glycosequence nodes in the shared GET_MAX_GLYPEP_NODE_NO
            // query; getMaxStrNodeNo uses 3 for structure nodes.
            hashMap.put("#PROFILETYPE#", "1");
            String querytoGetMaxProfileNo = PAppDataBase.getQueryManager().getQuery(getMaxProfileNodeNoQry, hashMap);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxProfileNo);
            if (resultSet.next()) {
                maxSeqNodeNo = resultSet.getInt(1);
            }
            resultSet.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return maxSeqNodeNo;
    }

    /**
     * This is to get max node no based on node type from the Global param table
     * 
     * @param profileType
     */
    public int getMaxGlycopeptideNodeNo(int profileType) {
        int maxNodeNo = 0;
        try {
            String getMaxProfileNodeNoQry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_GLYPEP_NODE_NO");
            HashMap hashMap = new HashMap();
            hashMap.put("#PROFILETYPE#", profileType + "");
            String querytoGetMaxProfileNo = PAppDataBase.getQueryManager().getQuery(getMaxProfileNodeNoQry, hashMap);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxProfileNo);
            if (resultSet.next()) {
                maxNodeNo = resultSet.getInt(1);
            }
            resultSet.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return maxNodeNo;
    }

    /**
     * This is to get max node no based on node type from the Global param table
     * 
     * @return max node no for structure nodes
     */
    public int getMaxStrNodeNo() {
        String querytoGetMaxProfileNo = null;
        String getMaxProfileNodeNoQry = null;
        int maxNodeNo = 0;
        try {
            getMaxProfileNodeNoQry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_GLYPEP_NODE_NO");
            HashMap hashMap = new HashMap();
            hashMap.put("#PROFILETYPE#", "3");
            querytoGetMaxProfileNo = PAppDataBase.getQueryManager().getQuery(getMaxProfileNodeNoQry, hashMap);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxProfileNo);
            if (resultSet.next()) {
                maxNodeNo = resultSet.getInt(1);
            }
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
        return maxNodeNo;
    }

    /**
     * This query is to get maximum profile no
     * 
     * @return the maximum profile no
     * @throws SQLException 
     */
    public int lastProfileNo() throws SQLException {
        String querytoGetMaxProfileNo = null;
        int maxProfileNo = 0;
            querytoGetMaxProfileNo = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_PROFILENO_QRY");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxProfileNo);
            // The result of next() is ignored, so an empty result makes getInt throw SQLException
            // to the caller instead of returning 0. Here SQL errors propagate, unlike the node
            // lookups above that print and return 0.
            resultSet.next();
            maxProfileNo = resultSet.getInt(1);
            if (resultSet != null) {
                resultSet.close();
            }
        return maxProfileNo;
    }

    /**
     * This query is to get maximum file no
     * 
     * @return the maximum file no
     * @throws SQLException 
     */
    public int lastFileNo() throws SQLException {
        String querytoGetMaxFileNo = null;
        int maxFileNo = 0;
            querytoGetMaxFileNo = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_FILENO_QRY");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxFileNo);
            // Same as lastProfileNo: an empty result throws rather than returning 0.
            resultSet.next();
            maxFileNo = resultSet.getInt(1);
            if (resultSet != null) {
                    resultSet.close();
            }
        return maxFileNo;
    }

    /**
     * This is to get total profiles number
     * 
     * @return the total number of profiles
     * @throws SQLException
     */
    public int getTotalPrjMSProfiles() throws SQLException {
        String TotalProfiles = null;
        int total = 0;
            TotalProfiles = PAppDataBase.getQueryManager().getQuery(sectionName, "TOTAL_PROFILES_QRY");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(TotalProfiles);
            // The result set is closed only when a row was read.
            if (resultSet != null && resultSet.next()) {
                    total = resultSet.getInt(1);
                    resultSet.close();
            }
        return total;
    }

    /**
     * This is to get maximum profile no
     * 
     * @return the max profile nodes
     * @throws SQLException
     */
    public int getMaxProfileNumber() throws SQLException {
        String MaxProfileNo = null;
        int total = 0;
            // This runs TOTAL_PROFILES_QRY, the same query as getTotalPrjMSProfiles, so both
            // methods return the same count.
            MaxProfileNo = PAppDataBase.getQueryManager().getQuery(sectionName, "TOTAL_PROFILES_QRY");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(MaxProfileNo);
            if (resultSet.next()) {
                    total = resultSet.getInt(1);
            }
            if (resultSet != null) {
                    resultSet.close();
            }
        return total;
    }

    /**
     * This is to get total glycopeptide number for the given profile type
     * 
     * @param profileType 
     * @return the total number of glycopeptide profiles
     * @throws SQLException
     */
    public int getTotalGlyPepNumber(int profileType) throws SQLException {
        String totalProfiles = null;
        int total = 0;
            totalProfiles = PAppDataBase.getQueryManager().getQuery(sectionName, "TOTAL_GLYPEP_QRY");
            HashMap hashMap = new HashMap();
            hashMap.put("#PROFILETYPE#", profileType + "");
            totalProfiles = PAppDataBase.getQueryManager().getQuery(totalProfiles, hashMap);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(totalProfiles);
            // As with the total profile count, the result set is closed only when a row came back.
            if (resultSet != null && resultSet.next()) {
                    total = resultSet.getInt(1);
            	resultSet.close();
            }
        return total;
    }
    
}
