package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/*
 * Adds and deletes profile records for mass spectrometry data, including building
 * profile rows from intensity lists and filtering peaks by a relative intensity threshold.
 */
@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {

    private static boolean IS_ALWAYS_SAVE_DEFAULT_PARAM = true;

    private double relIntensity = 0;
    private boolean isRelIntensityPercentCheck;
    private String intensityOperator = ">=";

    @Autowired
    private SearchResultsGPQCModule searchResultsGPQCModule;
    @Autowired
    private SearchResultsModule searchResultsModule;
    @Autowired
    private AlternatePeptideInfoModule alternatePeptideInfoModule;
    @Autowired
    private HighThroughPutProcessModule highThroughPutProcessModule;
    @Autowired
    private LastSearchParamsModule lastSearchParamsModule;
    @Autowired
    private SearchParamsModule searchParamsModule;

    public static float SERVER_DATABASE_VERSION;

    public MSProfileInfoModule() {
		this("SEARCHPROFILE");
	}

    public MSProfileInfoModule(String aSectionName) {
        super(aSectionName);
    }

    public String deleteGlycoPeptideNode(int aGlycoPeptideNodeNo, String aGlycoPeptideNodeName, int aGlycoPeptideProfileType) {
        String lGlycoPeptideDeleteQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_DELETE_GLYPEP_QRY");
        // The delete query is scanned for #PROFILENAME# before substitution, because each
        // occurrence becomes a "?" placeholder and the count decides how many parameters get bound
        // below. The name is bound rather than spliced into the SQL text.
        int lNameCount = countOccurrences(lGlycoPeptideDeleteQuery, "#PROFILENAME#");
        HashMap lMap = new HashMap();
        lMap.put("#PROFILENO#", new StringBuilder().append(aGlycoPeptideNodeNo).toString());
        lMap.put("#PROFILENAME#", "?");
        lMap.put("#PROFILETYPE#", new StringBuilder().append(aGlycoPeptideProfileType).toString());
        lGlycoPeptideDeleteQuery = PAppDataBase.getQueryManager().getQuery(lGlycoPeptideDeleteQuery, lMap);
        try {
            PreparedStatement lDeleteQuery = PAppDataBase.getDatabase().getPreparedStatement(lGlycoPeptideDeleteQuery);
            // JDBC parameter indexes start at 1. Every placeholder that replaced #PROFILENAME#
            // receives the same node name, so a query with the token twice needs two bindings.
            for (int i = 1; i <= lNameCount; i++) {
                lDeleteQuery.setString(i, aGlycoPeptideNodeName);
            }
            PAppDataBase.getDatabase().executeUpdate(lDeleteQuery);
            lDeleteQuery.close();
        } catch (Exception lEx) {
            lEx.printStackTrace();
        }
        // The returned string is the substituted query with "?" in place of the name, not the
        // executed text with values. It is returned even when execution failed, since failures are
        // only printed.
        return lGlycoPeptideDeleteQuery;
    }

    /**
     * Counts non-overlapping occurrences by resuming the search after each match. For example,
     * "aa" in "aaaa" gives 2. A null text gives 0.
     */
    private static int countOccurrences(String aText, String aToken) {
        int lCount = 0;
        if (aText == null) {
            return lCount;
        }
        int lIndex = aText.indexOf(aToken);
        while (lIndex >= 0) {
            lCount++;
            lIndex = aText.indexOf(aToken, lIndex + aToken.length());
        }
        return lCount;
    }

	/**
	 * Entry "1" of the map supplies the file name for the details stream, and entries are then
	 * read under keys "1" through size(). A map missing key "1" or any key in that range fails
	 * with an exception that is printed and swallowed. The stream is still closed afterwards.
	 */
	public void add(Map aMByZIntensityMap, boolean aIsStructureNodeSelected, boolean aIsGlycoPeptideSelected,
			String aLastSearchFileType) {
		try {
			String lQuery = null;
			PreparedStatement lAddQuery = null;
			boolean lIsStructureNodeSelected = aIsStructureNodeSelected,
					lIsGlycoPeptideSelected = aIsGlycoPeptideSelected,
					lIsProfileNodeSelected = !lIsStructureNodeSelected && !lIsGlycoPeptideSelected;

			// Database rows are written only when neither a structure node nor a glycopeptide node
			// is selected. Otherwise lAddQuery stays null and only profile details are written.
			if (lIsProfileNodeSelected) {
				lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
				lAddQuery = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
			}

			int lLastProfileNo = lastProfileNo();
			int lMaxProfileSeqNo = getMaxProfileNumber();
			// Entry "1" must be a Vector whose index 2 holds the file name. The structure and
			// glycopeptide modes pass 3 and 5 to the stream, and the profile mode passes 0.
			String lSelectedFileName = ((Vector) aMByZIntensityMap.get("1")).get(2).toString();
			if (aIsStructureNodeSelected) {
				Utility.openProfileDetailsStream(lSelectedFileName, 3);
			} else if (aIsGlycoPeptideSelected) {
				Utility.openProfileDetailsStream(lSelectedFileName, 5);
			} else {
				Utility.openProfileDetailsStream(lSelectedFileName, 0);
			}

			for (int i = 0; i < aMByZIntensityMap.size(); i++) {
				Vector lMbyZIntensityVector = (Vector) aMByZIntensityMap.get(new StringBuilder().append(i + 1).toString());
				List lMByZList = (List) lMbyZIntensityVector.get(0);

				List lIntensityList = (List) lMbyZIntensityVector.get(1);
				List lTempList = new ArrayList(lIntensityList);
				Collections.sort(lTempList);
				// The maximum intensity is the last element of a sorted copy, so the caller's list
				// order is kept. An empty intensity list throws here, which aborts the remaining
				// entries.
				double lMaxIntensity = (Double) lTempList.get(lTempList.size() - 1);
				lTempList = null;

				// With percent checking, the threshold is a fraction of the maximum: relIntensity
				// 10 and a maximum of 5000 give 500. Without it, relIntensity is used as an
				// absolute intensity.
				double lRelIntensity = (relIntensity / 100) * lMaxIntensity;
				if (!isRelIntensityPercentCheck) {
					lRelIntensity = relIntensity;
				}

				String lFileName = lMbyZIntensityVector.get(2).toString();
				if (lIsProfileNodeSelected) {
					// Profile numbers and the sequence counter advance only when a row is
					// inserted. In the other modes, details are written under the unchanged
					// lLastProfileNo.
					lLastProfileNo = lLastProfileNo + 1;
					lMaxProfileSeqNo = lMaxProfileSeqNo + 1;

					lAddQuery.setInt(1, lLastProfileNo);
					lAddQuery.setString(2, lFileName);
					lAddQuery.setInt(3, 0);
					lAddQuery.setInt(4, 0);
					// getMaxProfileNodeNo() is queried again for every entry, so each insert sees
					// the node number left by the previous insert.
					lAddQuery.setInt(5, (getMaxProfileNodeNo() + 1));
                    lAddQuery.setInt(6, 0);
					lAddQuery.setInt(7, lLastProfileNo);
					lAddQuery.setFloat(8, SERVER_DATABASE_VERSION);
					lAddQuery.setInt(9, lLastProfileNo);
                    lAddQuery.setString(10, null);
                    lAddQuery.setString(11, null);
                    lAddQuery.setString(12, aLastSearchFileType);
                    lAddQuery.setBytes(13, Utility.getDefaultParametersBytes(new DefaultParameter()));

					PAppDataBase.getDatabase().executeUpdate(lAddQuery);
				}

				List lMByZList1 = new ArrayList();
				List lIntensityList1 = new ArrayList();
				for (int j = 0; j < lMByZList.size(); j++) {
					// The m/z and intensity lists are paired by index. The loop runs over the m/z
					// list, so a shorter intensity list throws. Unlike the synchronized overload,
					// an entry whose peaks are all filtered out is still written with empty lists.
					if (isAllowedIntensity(((Double) lIntensityList.get(j)).doubleValue(), lRelIntensity)) {
						lMByZList1.add((Double) lMByZList.get(j));
						lIntensityList1.add((Double) lIntensityList.get(j));
					}
				}
				ProfileDetails lProfileDetails = new ProfileDetails();
				lProfileDetails.setProfileName(lFileName);
				lProfileDetails.setMByZList(lMByZList1);
				lProfileDetails.setIntensityList(lIntensityList1);
				Utility.writeProfileDetails(lLastProfileNo, 0, lProfileDetails, 0);
			}

			if (lAddQuery != null) {
				lAddQuery.close();
			}
		} catch (Exception lEx) {
			lEx.printStackTrace();
		}
		// This sits outside the try block, so the stream is closed even when processing throws.
		Utility.closeProfileDetailsStream();
	}

    public void add(List aMByZList, List aIntensityList, DefaultParameter aDefaultParam, int aProfileNo, String aProfileName) {
        try {
            String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
            PreparedStatement lAddQuery = PAppDataBase.getDatabase().getPreparedStatement(lQuery);

            int lLastProfileNo = aProfileNo;
            int lProfileCopyNumber = 0;
            String lProfileName = aProfileName;
            // The name is changed until it is unique: "X", then "Copy of X", then "Copy(2) of X",
            // and so on. Each candidate is built from the original name, not from the previous
            // candidate.
            while (!isNameUnique(lProfileName, 0)) {
                lProfileCopyNumber++;

                if (lProfileCopyNumber > 1) {
                    lProfileName = new StringBuilder().append("Copy(").append(lProfileCopyNumber).append(") of ").append(aProfileName).toString();
                } else {
                    lProfileName = new StringBuilder().append("Copy of ").append(aProfileName).toString();
                }
            }
            // A renamed profile no longer uses the caller's number but takes the next number after
            // lastProfileNo(). When the name is already unique, aProfileNo is used as given.
            if (lProfileCopyNumber > 0) {
                lLastProfileNo = lastProfileNo();
                lLastProfileNo = lLastProfileNo + 1;
            }


            double lMaxIntensity = 0;
            List lTempList = new ArrayList(aIntensityList);
            Collections.sort(lTempList);
            // This maximum is computed but never used, because no filtering is applied in this
            // overload. An empty intensity list still throws here, before any insert happens.
            lMaxIntensity = (Double) lTempList.get(lTempList.size() - 1);
            lTempList = null;

            lAddQuery.setInt(1, lLastProfileNo);
            lAddQuery.setString(2, lProfileName);
            lAddQuery.setInt(3, 0);
            lAddQuery.setInt(4, 0);
            lAddQuery.setInt(5, (getMaxProfileNodeNo() + 1));
            lAddQuery.setInt(6, 0);
            lAddQuery.setInt(7, lLastProfileNo);
            lAddQuery.setFloat(8, SERVER_DATABASE_VERSION);
            lAddQuery.setInt(9, lLastProfileNo);
            lAddQuery.setString(10, null);
            lAddQuery.setString(11, null);
            lAddQuery.setString(12, MenuBundle.getValue("USER_INPUT"));
            lAddQuery.setBytes(13, Utility.getDefaultParametersBytes(aDefaultParam));

            PAppDataBase.getDatabase().executeUpdate(lAddQuery);

            List lMySecondStructListz = new ArrayList();
            List lNewIntensityList = new ArrayList();

            // Every peak is copied unfiltered. The intensity list must be at least as long as the
            // m/z list.
            for (int j = 0; j < aMByZList.size(); j++) {
                lMySecondStructListz.add((Double) aMByZList.get(j));
                lNewIntensityList.add((Double) aIntensityList.get(j));
            }
            ProfileDetails lProfileDetails = new ProfileDetails();
            lProfileDetails.setProfileName(lProfileName);
            lProfileDetails.setMByZList(lMySecondStructListz);
            lProfileDetails.setIntensityList(lNewIntensityList);

            Utility.writeProfileDetails(lLastProfileNo, 0, lProfileDetails, 0);

            lAddQuery.close();
        } catch (Exception lEx) {
            lEx.printStackTrace();
        }
    }

    /**
     * Returns the profile number used, or -1 if an exception occurred before it was set. The
     * profile number is incremented only in profile mode. Otherwise details are written under
     * aLastProfileNo as given.
     */
    public int addAgilentData(int aScanNo, String aSelectedT2DFileName, DefaultParameter aDefaultParam, ProfileDetails aProfileDetails, int aExtraBytes, int aLastProfileNo, int aMaxProfileNodeNo, int aLastFileNo, boolean aIsStructureNodeSelected, boolean aIsGlycoPeptideSelected, String aFileName) {
        int lLastProfileNo = -1;
        try {
            boolean lIsStructureNodeSelected = aIsStructureNodeSelected, lIsGlycoPeptideSelected = aIsGlycoPeptideSelected, lIsProfileNodeSelected = !lIsStructureNodeSelected && !lIsGlycoPeptideSelected;

            String lQuery = null;
            PreparedStatement lAddQuery = null;

            if (lIsProfileNodeSelected) {
                // This query takes 14 parameters, one more than ADD_PROPS_QRY: index 13 receives
                // the MS level and the parameter bytes move to index 14.
                lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
                lAddQuery = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
            }

            lLastProfileNo = aLastProfileNo;
            String lProfileName = aDefaultParam.getProfileName();

            if (lIsProfileNodeSelected) {

                lLastProfileNo = lLastProfileNo + 1;

                lAddQuery.setInt(1, lLastProfileNo);
                lAddQuery.setString(2, lProfileName);
                lAddQuery.setInt(3, 0);
                lAddQuery.setInt(4, 9);
                lAddQuery.setInt(5, (aMaxProfileNodeNo + 1));
                lAddQuery.setInt(6, 0);
                lAddQuery.setInt(7, aLastFileNo);
                lAddQuery.setFloat(8, SERVER_DATABASE_VERSION);
                lAddQuery.setInt(9, lLastProfileNo);
                lAddQuery.setString(10, aSelectedT2DFileName);
                lAddQuery.setString(11, new StringBuilder().append(aScanNo).toString());
                lAddQuery.setString(12, aFileName);
                lAddQuery.setInt(13, (aDefaultParam.getMSLevel()));
                lAddQuery.setBytes(14, Utility.getDefaultParametersBytes(aDefaultParam));

                PAppDataBase.getDatabase().executeUpdate(lAddQuery);

            }

            // The stored row keeps the plain profile name, while the details name gets the T2D
            // file name appended in parentheses.
            aProfileDetails.setProfileName(new StringBuilder().append(lProfileName).append(" (").append(aSelectedT2DFileName).append(")").toString());
            // Unlike the other writers, this passes type 9 and the caller's extra-byte count.
            Utility.writeProfileDetails(lLastProfileNo, 9, aProfileDetails, aExtraBytes);

            if (lAddQuery != null) {
                lAddQuery.close();
            }
        } catch (Exception lEx) {
            lEx.printStackTrace();
        }
        return lLastProfileNo;
    }

    /**
     * Returns the names of entries whose peaks were all below the threshold. Those entries get
     * neither a row nor details and do not consume a profile number.
     */
    public synchronized List add(Map aMByZIntensityMap, int aProfileNo, int aLastSearchFileTypeNo, boolean aIsStructureNodeSelected, boolean aIsGlycoPeptideSelected, String aLastSearchFileType) {

        List lMsgFoFiltereddList = new ArrayList();
        try {
            String lQuery = null;
            PreparedStatement lAddQuery = null;
            boolean lIsStructureNodeSelected = aIsStructureNodeSelected, lIsGlycoPeptideSelected = aIsGlycoPeptideSelected, lIsProfileNodeSelected = !lIsStructureNodeSelected && !lIsGlycoPeptideSelected;

            if (lIsProfileNodeSelected) {
                lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
                lAddQuery = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
            }

            int lLastProfileNo = 0;

            lLastProfileNo = aProfileNo;

            // File type 7 is T2D data, 4 is data from a text file
            String lDirectoryName = "";
            // Any file type other than 7 or 4 leaves the directory as an empty string.
            if (aLastSearchFileTypeNo == 7) {
                lDirectoryName = FileBundle.getValue("T2D_FILES_FOLDER");
            } else if (aLastSearchFileTypeNo == 4) {
                lDirectoryName = FileBundle.getValue("TEXT_FILES_FOLDER");
            }
            if (aIsStructureNodeSelected) {
                Utility.openProfileDetailsStream(lDirectoryName, 3);
            } else if (aIsGlycoPeptideSelected) {
                Utility.openProfileDetailsStream(lDirectoryName, 5);
            } else {
                Utility.openProfileDetailsStream(lDirectoryName, 0);
            }

            for (int i = 0; i < aMByZIntensityMap.size(); i++) {
                Vector lMByZIntensityVector = (Vector) aMByZIntensityMap.get(new StringBuilder().append(i + 1).toString());

                List lMByZList = (List) lMByZIntensityVector.get(0);
                List lIntensityList = (List) lMByZIntensityVector.get(1);

                double lMbyWhole = 0;
                String lMbyWholeStr = "0";
                List lChargeList = null;
                double lParentIonMass = 0;
                List lParentIonChargeList = null;

                String lProfileName = lMByZIntensityVector.get(2).toString();

                if (lMByZIntensityVector.size() > 3) {
                    lMbyWhole = (Double) lMByZIntensityVector.get(3);
                    if (lMbyWhole != 0) {
                        lProfileName = new StringBuilder().append(lProfileName).append("@").append(lMbyWhole).toString();
                    }

                    if (lMByZIntensityVector.size() > 4) {
                        // lMbyWholeStr is reused for the parent ion charge at index 6.
                        // lParentIonMass and lParentIonChargeList are filled but never stored.
                        lMbyWholeStr = ((String) lMByZIntensityVector.get(4)).trim();
                        if (!"0".equals(lMbyWholeStr)) {
                            lChargeList = new ArrayList();
                            lChargeList.add(lMbyWholeStr);
                            if (lMbyWhole > 0) {
                                lProfileName = new StringBuilder().append(lProfileName).append("_").append(lMbyWholeStr).toString();
                            }
                        }
                    }

                    if (lMByZIntensityVector.size() > 5) {
                        lParentIonMass = (Double) lMByZIntensityVector.get(5);
                        if (lMByZIntensityVector.size() > 6) {
                            lMbyWholeStr = ((String) lMByZIntensityVector.get(6)).trim();
                            if (!"0".equals(lMbyWholeStr)) {
                                lParentIonChargeList = new ArrayList();
                                lParentIonChargeList.add(lMbyWholeStr);
                            }
                        }
                    }
                }
                List lTempList = new ArrayList(lIntensityList);
                Collections.sort(lTempList);
                double lMaxIntensity = (Double) lTempList.get(lTempList.size() - 1);
                lTempList = null;

                double lRelintensity = (relIntensity / 100) * lMaxIntensity;
                if (!isRelIntensityPercentCheck) {
                    lRelintensity = relIntensity;
                }

                List lMySecondStructListz = new ArrayList();
                List lNewIntensityList = new ArrayList();

                for (int j = 0; j < lMByZList.size(); j++) {
                    if (isAllowedIntensity((Double) lIntensityList.get(j), lRelintensity)) {
                        lMySecondStructListz.add((Double) lMByZList.get(j));
                        lNewIntensityList.add((Double) lIntensityList.get(j));
                    }
                }

                if (lNewIntensityList.size() > 0) {
                    if (lIsProfileNodeSelected) {

                        lLastProfileNo = lLastProfileNo + 1;

                        lAddQuery.setInt(1, lLastProfileNo);
                        lAddQuery.setString(2, lProfileName);
                        lAddQuery.setInt(3, 0);
                        lAddQuery.setInt(4, 0);
                        // Here the node number equals the profile number rather than coming from
                        // getMaxProfileNodeNo().
                        lAddQuery.setInt(5, lLastProfileNo);
                        lAddQuery.setInt(6, 0);
                        lAddQuery.setInt(7, lLastProfileNo);
                        lAddQuery.setFloat(8, SERVER_DATABASE_VERSION);
                        lAddQuery.setInt(9, lLastProfileNo);
                        lAddQuery.setString(10, null);
                        lAddQuery.setString(11, null);
                        // The rewritten value is assigned back to the parameter, so later entries
                        // see the converted label.
                        if (aLastSearchFileType != null && aLastSearchFileType.equals("T2D Files")) {
                            aLastSearchFileType = MenuBundle.getValue("T2D");
                        }
                        lAddQuery.setString(12, aLastSearchFileType);
                        // -1 is the MS level stored when no parameter object is built. Index 14 is
                        // bound only inside the branch below.
                        lAddQuery.setInt(13, -1);

                        // Because IS_ALWAYS_SAVE_DEFAULT_PARAM starts true, parameters are always
                        // built. If it were false with no m/z or charge, index 14 would stay
                        // unbound on the first insert, or keep the previous entry's bytes on later
                        // ones.
                        if (IS_ALWAYS_SAVE_DEFAULT_PARAM || lMbyWhole != 0 || lChargeList != null) {
                            DefaultParameter lDefParamObj = new DefaultParameter();

                            lDefParamObj.setPrecursorMbyZ(new StringBuilder().append(lMbyWhole).toString());
                            if (aLastSearchFileTypeNo == 7) {
                                lDefParamObj.setMSLevel(2);
                            }
                            if (lChargeList != null) {
                                lDefParamObj.setChargeList(lChargeList);
                                if (!lChargeList.isEmpty()) {
                                    // A charge text that is not an integer throws
                                    // NumberFormatException, which aborts the remaining entries.
                                    lDefParamObj.setSelChargeState(Integer.parseInt(lChargeList.get(0).toString()));
                                }
                            }

                            lAddQuery.setBytes(14, Utility.getDefaultParametersBytes(lDefParamObj));
                            // The MS level is rebound from the parameter object, overriding the -1
                            // set above. It is 2 only for file type 7.
                            lAddQuery.setInt(13, (lDefParamObj.getMSLevel()));
                        }

                        PAppDataBase.getDatabase().executeUpdate(lAddQuery);
                    }

                    ProfileDetails lProfileDetails = new ProfileDetails();
                    lProfileDetails.setProfileName(lProfileName);
                    lProfileDetails.setMByZList(lMySecondStructListz);
                    lProfileDetails.setIntensityList(lNewIntensityList);

                    Utility.writeProfileDetails(lLastProfileNo, 0, lProfileDetails, 0);
                } else {
                    lMsgFoFiltereddList.add(lProfileName);
                }
            }

            if (lAddQuery != null) {
                lAddQuery.close();
            }
        } catch (Exception lEx) {
            lEx.printStackTrace();
        }
        Utility.closeProfileDetailsStream();
        return lMsgFoFiltereddList;
    }

}
