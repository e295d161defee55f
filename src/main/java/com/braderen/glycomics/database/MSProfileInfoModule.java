/*
 * Stores and reads mass spectrometry profile rows and their peak lists. Table access goes through
 * SQL text looked up by section name and key from the application's query manager, with #TOKEN#
 * placeholders filled from a HashMap. Peak lists go through the Utility profile-details stream,
 * which the map-based loaders open before writing and close afterwards. Every add path follows the
 * same order: take the next profile number from the current maximum, filter peaks with
 * isAllowedIntensity against thresholds built from the shared relIntensity,
 * isRelIntensityPercentCheck and intensityOperator fields, insert one row with parameters bound by
 * position, then write the kept peaks under the same number. Many methods print exceptions and
 * return a default such as -1, 0, an empty collection or null.
 */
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
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.XlsData;
import java.text.DecimalFormat;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ScanData;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import java.util.Iterator;
import java.util.LinkedHashMap;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.gui.SeqInternalFrame;
import java.util.Set;
import java.util.TreeMap;
import com.braderen.glycomics.data.HTPProcessData;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.StandardSearchParameters;
import java.util.TreeSet;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.data.SimpleScan;
import com.braderen.ms.lcms.utility.ScanUtils;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import java.util.HashSet;

/*
 * Adds and deletes profile records for mass spectrometry data, including building
 * profile rows from intensity lists and filtering peaks by a relative intensity threshold.
 */
@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {

    /**
     * Static and shared by every instance. Each loader wraps the building of its DefaultParameter
     * in a guard that ORs this flag with the precursor and charge checks. While the flag is true,
     * every guard passes and the other checks are never reached.
     */
    private static boolean IS_ALWAYS_SAVE_DEFAULT_PARAM = true;

    /**
     * Threshold used by the peak-loading methods. With isRelIntensityPercentCheck on it is a
     * percentage of the highest intensity in the list being loaded; otherwise it is an absolute
     * intensity. Example: 5 with the check on and a maximum intensity of 2000 gives a threshold of
     * 100, while the same 5 with the check off keeps every peak of at least 5.
     */
    private double relIntensity = 0;
    /**
     * Starts false, so relIntensity is read as an absolute intensity until
     * setRelIntensityPercentCheck(true) is called on this instance.
     */
    private boolean isRelIntensityPercentCheck;
    /**
     * Comparison applied by isAllowedIntensity as "peak intensity OPERATOR threshold". Only ">=",
     * "<=", ">", "=" and "<" are recognised; any other string set through setRelIntensityOperator
     * makes every peak fail the filter.
     */
    private String intensityOperator = ">=";

    /**
     * The six collaborating modules are injected into fields by Spring and are used by the
     * search-type, result-existence, HTP and TMT lookups. On an instance created with new they
     * stay null unless the setters near the end of the class are called.
     */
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

    /**
     * Static, public and never assigned in this class, so it holds 0.0f until other code sets it.
     * It is bound as parameter 8 of most profile inserts here; addWatersRawData takes its version
     * from SeqInternalFrame instead.
     */
    public static float SERVER_DATABASE_VERSION;

    /**
     * Delegates so that every query key used by a default-constructed module is looked up under
     * the "SEARCHPROFILE" section.
     */
    public MSProfileInfoModule() {
		this("SEARCHPROFILE");
	}

    /**
     * sectionName is inherited from ProfileModule. Most query lookups in this class pass it as the
     * section; giveStructureSequence names other sections directly.
     */
    public MSProfileInfoModule(String aSectionName) {
        sectionName = aSectionName;
    }

    /**
     * Deletes a glycopeptide node by filling the delete template. The profile number and type are
     * substituted as text, and every #PROFILENAME# token becomes a JDBC "?" so the name is bound
     * rather than pasted in. Example: a template with the name token twice becomes two
     * placeholders, and the same name is bound to positions 1 and 2. The method returns the SQL
     * after substitution, still holding its question marks, not a row count. Failures are only
     * printed.
     */
    public String deleteGlycoPeptideNode(int aGlycoPeptideNodeNo, String aGlycoPeptideNodeName, int aGlycoPeptideProfileType) {
        String lGlycoPeptideDeleteQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_DELETE_GLYPEP_QRY");
        // The tokens must be counted before getQuery replaces them. Afterwards they are gone and
        // the count would be 0, leaving the placeholders unbound.
        int lNameCount = countOccurrences(lGlycoPeptideDeleteQuery, "#PROFILENAME#");
        HashMap lMap = new HashMap();
        lMap.put("#PROFILENO#", new StringBuilder().append(aGlycoPeptideNodeNo).toString());
        lMap.put("#PROFILENAME#", "?");
        lMap.put("#PROFILETYPE#", new StringBuilder().append(aGlycoPeptideProfileType).toString());
        lGlycoPeptideDeleteQuery = PAppDataBase.getQueryManager().getQuery(lGlycoPeptideDeleteQuery, lMap);
        try {
            PreparedStatement lDeleteQuery = PAppDataBase.getDatabase().getPreparedStatement(lGlycoPeptideDeleteQuery);
            // Parameter positions 1..lNameCount are bound in order. This assumes the name
            // placeholders are the only question marks in the template.
            for (int i = 1; i <= lNameCount; i++) {
                lDeleteQuery.setString(i, aGlycoPeptideNodeName);
            }
            PAppDataBase.getDatabase().executeUpdate(lDeleteQuery);
            lDeleteQuery.close();
        } catch (Exception lEx) {
            lEx.printStackTrace();
        }
        return lGlycoPeptideDeleteQuery;
    }

    /**
     * Counts non-overlapping occurrences. After each match the search resumes just past the token,
     * so "#A##A#" contains "#A#" twice. A null text gives 0.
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
	 * Loads one or more peak lists from a map keyed "1".."n". Each value is a Vector holding the
	 * m/z list at index 0, the intensity list at 1 and the file name at 2. When neither node flag
	 * is set, one row per entry is inserted through ADD_PROPS_QRY with 13 parameters, each entry
	 * taking the next profile number. When a structure or glycopeptide node is selected, no row is
	 * inserted and every entry's peaks are written under the current maximum profile number.
	 */
	public void add(Map aMByZIntensityMap, boolean aIsStructureNodeSelected, boolean aIsGlycoPeptideSelected,
			String aLastSearchFileType) {
		try {
			String lQuery = null;
			PreparedStatement lAddQuery = null;
			boolean lIsStructureNodeSelected = aIsStructureNodeSelected,
					lIsGlycoPeptideSelected = aIsGlycoPeptideSelected,
					lIsProfileNodeSelected = !lIsStructureNodeSelected && !lIsGlycoPeptideSelected;

			// The insert statement is prepared only for a plain profile node. It stays null
			// otherwise, which is why the close further down checks for null.
			if (lIsProfileNodeSelected) {
				lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
				lAddQuery = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
			}

			// The next profile number is the current maximum plus one. It is advanced locally per
			// inserted row rather than re-read, so two loaders running at once could pick the same
			// numbers.
			int lLastProfileNo = lastProfileNo();
			int lMaxProfileSeqNo = getMaxProfileNumber();
			// The stream is named after the file name of entry "1". A map without that key throws
			// here, and the outer catch skips the whole load; the stream close at the end still
			// runs.
			String lSelectedFileName = ((Vector) aMByZIntensityMap.get("1")).get(2).toString();
			// Node types 3 and 5 are used for structure and glycopeptide nodes throughout this
			// class; 0 is used for a plain profile.
			if (aIsStructureNodeSelected) {
				Utility.openProfileDetailsStream(lSelectedFileName, 3);
			} else if (aIsGlycoPeptideSelected) {
				Utility.openProfileDetailsStream(lSelectedFileName, 5);
			} else {
				Utility.openProfileDetailsStream(lSelectedFileName, 0);
			}

			// Keys are rebuilt as the strings "1" to "size". A map with a gap or keys of another
			// form yields a null Vector and aborts the remaining entries through the outer catch.
			for (int i = 0; i < aMByZIntensityMap.size(); i++) {
				Vector lMbyZIntensityVector = (Vector) aMByZIntensityMap.get(new StringBuilder().append(i + 1).toString());
				List lMByZList = (List) lMbyZIntensityVector.get(0);

				List lIntensityList = (List) lMbyZIntensityVector.get(1);
				// The maximum comes from a sorted copy so the caller's intensity order, which
				// pairs with the m/z order, is left untouched. An empty intensity list makes
				// get(size - 1) throw and ends the load.
				List lTempList = new ArrayList(lIntensityList);
				Collections.sort(lTempList);
				double lMaxIntensity = (Double) lTempList.get(lTempList.size() - 1);
				lTempList = null;

				// Percentage mode: 10 percent of a 3000 maximum gives 300. When the percent check
				// is off, the value is replaced by relIntensity itself.
				double lRelIntensity = (relIntensity / 100) * lMaxIntensity;
				if (!isRelIntensityPercentCheck) {
					lRelIntensity = relIntensity;
				}

				String lFileName = lMbyZIntensityVector.get(2).toString();
				if (lIsProfileNodeSelected) {
					lLastProfileNo = lLastProfileNo + 1;
					lMaxProfileSeqNo = lMaxProfileSeqNo + 1;

					// Positions 1, 7 and 9 all receive the new profile number. Position 5 below is
					// re-queried from the table for each row instead of being counted locally.
					lAddQuery.setInt(1, lLastProfileNo);
					lAddQuery.setString(2, lFileName);
					lAddQuery.setInt(3, 0);
					lAddQuery.setInt(4, 0);
					lAddQuery.setInt(5, (getMaxProfileNodeNo() + 1));
                    lAddQuery.setInt(6, 0);
					lAddQuery.setInt(7, lLastProfileNo);
					lAddQuery.setFloat(8, SERVER_DATABASE_VERSION);
					lAddQuery.setInt(9, lLastProfileNo);
                    lAddQuery.setString(10, null);
                    lAddQuery.setString(11, null);
                    lAddQuery.setString(12, aLastSearchFileType);
                    // Position 13 of ADD_PROPS_QRY takes a serialized object. A fresh, empty
                    // DefaultParameter is stored because this path has no scan metadata.
                    lAddQuery.setObject(13, new DefaultParameter());

					PAppDataBase.getDatabase().executeUpdate(lAddQuery);
				}

				List lMByZList1 = new ArrayList();
				List lIntensityList1 = new ArrayList();
				// m/z and intensity are paired by index. The intensity list must be at least as
				// long as the m/z list, and each element must be a Double or the cast throws.
				for (int j = 0; j < lMByZList.size(); j++) {
					if (isAllowedIntensity(((Double) lIntensityList.get(j)).doubleValue(), lRelIntensity)) {
						lMByZList1.add((Double) lMByZList.get(j));
						lIntensityList1.add((Double) lIntensityList.get(j));
					}
				}
				ProfileDetails lProfileDetails = new ProfileDetails();
				lProfileDetails.setProfileName(lFileName);
				lProfileDetails.setMByZList(lMByZList1);
				lProfileDetails.setIntensityList(lIntensityList1);
				// Written with profile type 0 and no extra bytes. Unlike the later overload,
				// entries whose peaks are all filtered out are still written, with empty lists.
				Utility.writeProfileDetails(lLastProfileNo, 0, lProfileDetails, 0);
			}

			if (lAddQuery != null) {
				lAddQuery.close();
			}
		} catch (Exception lEx) {
			lEx.printStackTrace();
		}
		// Placed after the try so the stream is closed even when an exception cut the loop short.
		Utility.closeProfileDetailsStream();
	}

    /**
     * Adds one user-entered profile with all of its peaks; no intensity filter is applied. If the
     * name is taken, "Copy of NAME" is tried, then "Copy(2) of NAME", "Copy(3) of NAME" and so on.
     * Example: with "P" and "Copy of P" both in use, the profile is stored as "Copy(2) of P".
     */
    public void add(List aMByZList, List aIntensityList, DefaultParameter aDefaultParam, int aProfileNo, String aProfileName) {
        try {
            String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
            PreparedStatement lAddQuery = PAppDataBase.getDatabase().getPreparedStatement(lQuery);

            int lLastProfileNo = aProfileNo;
            int lProfileCopyNumber = 0;
            String lProfileName = aProfileName;
            while (!isNameUnique(lProfileName, 0)) {
                lProfileCopyNumber++;

                if (lProfileCopyNumber > 1) {
                    lProfileName = new StringBuilder().append("Copy(").append(lProfileCopyNumber).append(") of ").append(aProfileName).toString();
                } else {
                    lProfileName = new StringBuilder().append("Copy of ").append(aProfileName).toString();
                }
            }
            // A renamed copy must not reuse the caller's number, which belongs to the original. It
            // takes the table's maximum plus one instead.
            if (lProfileCopyNumber > 0) {
                lLastProfileNo = lastProfileNo();
                lLastProfileNo = lLastProfileNo + 1;
            }


            double lMaxIntensity = 0;
            // Sorting an empty list and reading its last element throws, so an empty intensity
            // list aborts the method before any row is inserted.
            List lTempList = new ArrayList(aIntensityList);
            Collections.sort(lTempList);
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
            // The file-type column receives the bundle label for user input.
            // getProfileTypebyFileType maps that label back to profile type 0.
            lAddQuery.setString(12, MenuBundle.getValue("USER_INPUT"));
            lAddQuery.setObject(13, aDefaultParam);

            PAppDataBase.getDatabase().executeUpdate(lAddQuery);

            List lMySecondStructListz = new ArrayList();
            List lNewIntensityList = new ArrayList();

            // Each pair is copied into fresh lists. Elements must be Double; the intensity list
            // must be as long as the m/z list.
            for (int j = 0; j < aMByZList.size(); j++) {
                lMySecondStructListz.add((Double) aMByZList.get(j));
                lNewIntensityList.add((Double) aIntensityList.get(j));
            }
            ProfileDetails lProfileDetails = new ProfileDetails();
            lProfileDetails.setProfileName(lProfileName);
            lProfileDetails.setMByZList(lMySecondStructListz);
            lProfileDetails.setIntensityList(lNewIntensityList);

            // This method opens and closes no profile-details stream itself. The write depends on
            // whatever stream state Utility already has.
            Utility.writeProfileDetails(lLastProfileNo, 0, lProfileDetails, 0);

            lAddQuery.close();
        } catch (Exception lEx) {
            lEx.printStackTrace();
        }
    }

    /**
     * Inserts one Agilent row of profile type 9, the value getProfileTypebyFileType gives for the
     * Agilent CEF file type, using the 15-parameter loading query. The caller supplies the last
     * profile number, node number and file number, so no table maxima are read here. Returns the
     * new profile number, aLastProfileNo unchanged when a structure or glycopeptide node is
     * selected (nothing is inserted then), or -1 if an exception hits before the number is copied.
     */
    public int addAgilentData(int aScanNo, String aSelectedT2DFileName, DefaultParameter aDefaultParam, ProfileDetails aProfileDetails, int aExtraBytes, int aLastProfileNo, int aMaxProfileNodeNo, int aLastFileNo, boolean aIsStructureNodeSelected, boolean aIsGlycoPeptideSelected, String aFileName) {
        int lLastProfileNo = -1;
        try {
            boolean lIsStructureNodeSelected = aIsStructureNodeSelected, lIsGlycoPeptideSelected = aIsGlycoPeptideSelected, lIsProfileNodeSelected = !lIsStructureNodeSelected && !lIsGlycoPeptideSelected;

            String lQuery = null;
            PreparedStatement lAddQuery = null;

            if (lIsProfileNodeSelected) {
                // The loading query takes 15 parameters. Positions 13 to 15 hold the MS level and
                // two serialized parameter objects, against 13 positions for ADD_PROPS_QRY.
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
                // The node number is the caller's maximum plus one and is not tracked further. A
                // caller adding several Agilent rows must advance its own maximum between calls.
                lAddQuery.setInt(5, (aMaxProfileNodeNo + 1));
                lAddQuery.setInt(6, 0);
                lAddQuery.setInt(7, aLastFileNo);
                lAddQuery.setFloat(8, SERVER_DATABASE_VERSION);
                lAddQuery.setInt(9, lLastProfileNo);
                lAddQuery.setString(10, aSelectedT2DFileName);
                // The scan number is stored as text in the sheet/scan column.
                lAddQuery.setString(11, new StringBuilder().append(aScanNo).toString());
                lAddQuery.setString(12, aFileName);
                lAddQuery.setInt(13, (aDefaultParam.getMSLevel()));
                // Position 14 stores the caller's parameters and position 15 an empty
                // DefaultParameter. The other loaders that use this query fill position 15 the
                // same way.
                lAddQuery.setObject(14, aDefaultParam);
                lAddQuery.setObject(15, new DefaultParameter());

                PAppDataBase.getDatabase().executeUpdate(lAddQuery);

            }

            // The stored details name carries the source file in parentheses, for example
            // "Spectrum1 (run.cef)".
            aProfileDetails.setProfileName(new StringBuilder().append(lProfileName).append(" (").append(aSelectedT2DFileName).append(")").toString());
            // Written as type 9, with the caller's extra byte count passed through. The caller
            // must have opened the profile-details stream.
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
     * Synchronized map-based loader for T2D and text files. Each Vector holds m/z at 0,
     * intensities at 1 and a name at 2. Optional entries follow: a precursor m/z Double at 3, a
     * charge string at 4, a parent ion mass at 5 and a parent charge string at 6. Entries whose
     * peaks are all filtered out get no row and no details; their names are returned so the caller
     * can report them. Profile numbers continue from aProfileNo.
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
            // Any other type number leaves the directory empty, and the stream is then opened with
            // an empty name.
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

                // Only vectors longer than three carry precursor data, so plain peak lists keep
                // their name unchanged.
                if (lMByZIntensityVector.size() > 3) {
                    lMbyWhole = (Double) lMByZIntensityVector.get(3);
                    if (lMbyWhole != 0) {
                        lProfileName = new StringBuilder().append(lProfileName).append("@").append(lMbyWhole).toString();
                    }

                    if (lMByZIntensityVector.size() > 4) {
                        lMbyWholeStr = ((String) lMByZIntensityVector.get(4)).trim();
                        // A charge of "0" is treated as absent: no charge list is built and no
                        // suffix is added.
                        if (!"0".equals(lMbyWholeStr)) {
                            lChargeList = new ArrayList();
                            lChargeList.add(lMbyWholeStr);
                            if (lMbyWhole > 0) {
                                lProfileName = new StringBuilder().append(lProfileName).append("_").append(lMbyWholeStr).toString();
                            }
                        }
                    }

                    // The parent-ion values at 5 and 6 are read only when present. The loop reuses
                    // lMbyWholeStr to hold the parent charge text.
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
                // The maximum comes from a sorted copy. An empty intensity list throws here and
                // ends the load through the outer catch, after which the stream is still closed.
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

                // Only entries with at least one kept peak get a row and a details record. The
                // rest are reported back by name.
                if (lNewIntensityList.size() > 0) {
                    if (lIsProfileNodeSelected) {

                        lLastProfileNo = lLastProfileNo + 1;

                        lAddQuery.setInt(1, lLastProfileNo);
                        lAddQuery.setString(2, lProfileName);
                        lAddQuery.setInt(3, 0);
                        lAddQuery.setInt(4, 0);
                        // Here position 5 receives the profile number itself, not a separately
                        // counted node number as in other loaders.
                        lAddQuery.setInt(5, lLastProfileNo);
                        lAddQuery.setInt(6, 0);
                        lAddQuery.setInt(7, lLastProfileNo);
                        lAddQuery.setFloat(8, SERVER_DATABASE_VERSION);
                        lAddQuery.setInt(9, lLastProfileNo);
                        lAddQuery.setString(10, null);
                        lAddQuery.setString(11, null);
                        // The incoming "T2D Files" label is swapped for the bundle's T2D label.
                        // The parameter is overwritten, so later entries already see the converted
                        // value.
                        if (aLastSearchFileType != null && aLastSearchFileType.equals("T2D Files")) {
                            aLastSearchFileType = MenuBundle.getValue("T2D");
                        }
                        lAddQuery.setString(12, aLastSearchFileType);
                        // -1 is the MS level when no parameter object is built. It is overwritten
                        // at position 13 once the object exists.
                        lAddQuery.setInt(13, -1);

                        if (IS_ALWAYS_SAVE_DEFAULT_PARAM || lMbyWhole != 0 || lChargeList != null) {
                            DefaultParameter lDefParamObj = new DefaultParameter();

                            // The precursor is stored as the text of the double, so an absent
                            // precursor becomes "0.0".
                            lDefParamObj.setPrecursorMbyZ(new StringBuilder().append(lMbyWhole).toString());
                            // File type 7 rows are stored as MS level 2. Other types keep the
                            // DefaultParameter's own default level.
                            if (aLastSearchFileTypeNo == 7) {
                                lDefParamObj.setMSLevel(2);
                            }
                            if (lChargeList != null) {
                                lDefParamObj.setChargeList(lChargeList);
                                if (!lChargeList.isEmpty()) {
                                    // The charge text must parse as an int. Text such as "2+"
                                    // throws NumberFormatException, which aborts this and all
                                    // remaining entries.
                                    lDefParamObj.setSelChargeState(Integer.parseInt(lChargeList.get(0).toString()));
                                }
                            }

                            lAddQuery.setObject(14, lDefParamObj);
                            lAddQuery.setObject(15, new DefaultParameter());
                            // Position 13 is set again from the object, so the table's MS level
                            // column matches the stored parameters.
                            lAddQuery.setInt(13, (lDefParamObj.getMSLevel()));
                        }

                        PAppDataBase.getDatabase().executeUpdate(lAddQuery);
                    }

                    ProfileDetails lProfileDetails = new ProfileDetails();
                    lProfileDetails.setProfileName(lProfileName);
                    lProfileDetails.setMByZList(lMySecondStructListz);
                    lProfileDetails.setIntensityList(lNewIntensityList);

                    // With a structure or glycopeptide node selected the number never advances, so
                    // every kept entry is written under aProfileNo.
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


	
	
	 
	

	/**
	 * Loads peak lists for the format given by fileFormat. The file number is looked up by file
	 * name under profile type 4; when none exists, the next profile number is used as a new file
	 * number. Format 8 vectors of exactly 15 elements also carry precursor m/z, charge and
	 * retention time in their last three positions. Returns "file (profile)" texts for entries
	 * whose peaks were all filtered out.
	 */
	public List add(Map profileMap,int fileFormat,String  selectedFileName ,boolean isStructNodeSelected ,boolean isGlycoPeptideNodeSelected) {
		List msgLogFileList = new ArrayList();
		try {
			String query=null;
			PreparedStatement insertPreparedStatement=null;					
			boolean isProfileNodeSelected =(!isStructNodeSelected && !isGlycoPeptideNodeSelected);
			if(isProfileNodeSelected){
				query = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
		        insertPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);	
			}
			
			int lastProfileNo=lastProfileNo(); 
			int maxProfileNo=getMaxProfileNumber();
			// getFileNo returns -1 when no row matches, which the next check turns into a fresh
			// file number.
			int lastFileNo=getFileNo(selectedFileName,4);
			int maxNodeNo=getMaxProfileNodeNo();
			
			if(lastFileNo==-1){
				lastFileNo=lastProfileNo+1;
			}
			Vector mByZIntensityVector; 
			String profileName;
			List myZList;
			List intensityList; 
			int profileType = fileFormat;

		if(isStructNodeSelected){
				Utility.openProfileDetailsStream(selectedFileName,3);
			}else if(isGlycoPeptideNodeSelected){
				Utility.openProfileDetailsStream(selectedFileName,5);
			}else{
				// For a plain profile the stream's node type is the fileFormat value itself, which
				// is also the profile type written below.
				Utility.openProfileDetailsStream(selectedFileName,profileType);
			}
			
			for (int i=0;i<profileMap.size();i++){
				// Keys are the strings "1" to "size". Concatenating i+1 with "" builds the same
				// text as the other loaders.
				mByZIntensityVector=(Vector)profileMap.get(i+1+"");
				myZList= (List) mByZIntensityVector.get(0);
				intensityList =  (List) mByZIntensityVector.get(1);
				profileName=mByZIntensityVector.get(2).toString();
				List tempList= new ArrayList(intensityList);
				Collections.sort(tempList);
				// The cast unboxes a Double. An empty intensity list throws on the index and
				// aborts the remaining entries.
				double maxIntensity = (double)tempList.get(tempList.size() - 1); 
				tempList = null;
				double thresholdIntensity = relIntensity/100 * maxIntensity;
				
				if (!isRelIntensityPercentCheck) {
					thresholdIntensity = relIntensity;
				}
				
				List newMyZList= new ArrayList(); 
				List newIntensityList = new ArrayList();
				
				for (int j = 0; j < myZList.size(); j++) {

					if(isAllowedIntensity((Double)intensityList.get(j), thresholdIntensity)){
						newMyZList.add((Double)myZList.get(j));
						newIntensityList.add((Double)intensityList.get(j));
					}
				
				}
				
				if(newIntensityList.size()> 0){
					if(isProfileNodeSelected){
						lastProfileNo++;
						maxProfileNo++;		
						insertPreparedStatement.setInt(1, lastProfileNo);
						insertPreparedStatement.setString(2,profileName);
						insertPreparedStatement.setInt(3,0);
						insertPreparedStatement.setInt(4,profileType);
						// The node number is counted locally from the maximum read once at the
						// start, so rows from one call get consecutive node numbers.
						maxNodeNo++;
						insertPreparedStatement.setInt(5,maxNodeNo);
						insertPreparedStatement.setInt(6,0);
						insertPreparedStatement.setInt(7,lastFileNo);
						insertPreparedStatement.setFloat(8, SERVER_DATABASE_VERSION);
						insertPreparedStatement.setInt(9, lastProfileNo);
						// Only format 8 records the source file name and an empty scan text. Every
						// other format leaves both columns null.
						if(fileFormat != 8){
							insertPreparedStatement.setString(10, null);
							insertPreparedStatement.setString(11, null);
						}else{
							insertPreparedStatement.setString(10, selectedFileName);
							insertPreparedStatement.setString(11, "");
						}
						
						// The file-type column gets the WIFF label whatever fileFormat is.
						insertPreparedStatement.setString(12,MenuBundle.getValue("WIFF"));
						insertPreparedStatement.setInt(13,-1);
						// Both conditions are needed. Shorter or longer vectors of format 8 keep
						// MS level -1 and never bind positions 14 and 15 here.
						if(fileFormat==8 && mByZIntensityVector.size() == 15){
							
							DefaultParameter defaultParamObject=new DefaultParameter();
							// The last three elements are read from the end: index 14 is the
							// retention time (Double), 13 the charge (Integer) and 12 the
							// precursor m/z (Double). Another boxed type throws
							// ClassCastException.
							double retentionTime = (double)mByZIntensityVector.get(mByZIntensityVector.size()-1);
							int chargeState = (int)mByZIntensityVector.get(mByZIntensityVector.size()-2);
							double piMz=(double)mByZIntensityVector.get(mByZIntensityVector.size()-3);
							
							if(IS_ALWAYS_SAVE_DEFAULT_PARAM || piMz > 0 || chargeState > 0){
								
								if(piMz>0){
									defaultParamObject.setPrecursorMbyZ(piMz+"");
								}
								
								// The charge is stored both as a one-element list of its text and
								// as the selected charge. Example: 3 gives ["3"] and 3.
								if (chargeState>0) {
									List chargeStateList = new ArrayList();
									chargeStateList.add(chargeState+"");
									defaultParamObject.setChargeList(chargeStateList);
									defaultParamObject.setSelChargeState(chargeState);
								}
								
								defaultParamObject.setRetentionTime(retentionTime+"");
								insertPreparedStatement.setInt(13,defaultParamObject.getMSLevel());
								insertPreparedStatement.setObject(14, defaultParamObject);	
								insertPreparedStatement.setObject(15, new DefaultParameter());
							}
							
						}					
					
						PAppDataBase.getDatabase().executeUpdate(insertPreparedStatement); 
					}
				
					ProfileDetails profileDetails=new ProfileDetails();
					// The details name carries the file name in parentheses, for example "Sample1
					// (data.wiff)".
					profileDetails.setProfileName(profileName+" ("+selectedFileName+")");
					profileDetails.setMByZList(newMyZList);
					profileDetails.setIntensityList(newIntensityList);
					
					Utility.writeProfileDetails(lastProfileNo,profileType,profileDetails,0);
							
				}else{
					// The report text puts the file first: "data.wiff (Sample1)".
					msgLogFileList.add(selectedFileName+" ("+profileName+")");
				}
			}
				
			if(insertPreparedStatement != null){
				insertPreparedStatement.close();
			}
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
		return msgLogFileList;		
	}


	/**
	 * Loads Excel sheets. profileMap maps Integer sheet numbers to ArrayLists of XlsData, and
	 * sheets are handled in the map's iteration order. Each kept XlsData becomes one row of
	 * profile type 4 with the EXCEL file-type label. Returns an empty map, or a single entry
	 * mapping the file name to the names of sheets whose peaks were all filtered out.
	 */
	public Map addXls(Map profileMap,String selectedFileName,boolean isStructNodeSelected,boolean isGlycoPepNodeSelected){
		List sheetList = new ArrayList();
		Map msgLogFileSheetMap = new HashMap();
		try {
			new DecimalFormat("0.###");
			boolean isProfileNodeSelected =(!isStructNodeSelected && !isGlycoPepNodeSelected);
			String query=null;
			PreparedStatement insertPreparedStatement=null;
			if(isProfileNodeSelected){
				query = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
				insertPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);				
			}
			
			int lastProfileNo=0; 
			lastProfileNo=lastProfileNo();
			int maxProfileNo=getMaxProfileNumber();
			
			int maxNodeNo=getMaxProfileNodeNo();
			
			// -1 from getFileNo means this file has no number yet; the next check assigns the next
			// profile number instead.
			int lastFileNo=getFileNo(selectedFileName,4);
			
			if(lastFileNo==-1){
				lastFileNo=lastProfileNo+1;
			}
			
			List sheetNoList= new ArrayList(profileMap.keySet());
			int i=0;		
										
			if (isStructNodeSelected){
				Utility.openProfileDetailsStream(selectedFileName,3);
			}else if(isGlycoPepNodeSelected){
				Utility.openProfileDetailsStream(selectedFileName,5);
			}else{
				Utility.openProfileDetailsStream(selectedFileName,4);
			}
			
			// The loop variable starts at 0 from its declaration above. Each key must be an
			// Integer for the cast to succeed.
			for(; i < sheetNoList.size(); i++){
				Integer parentSheetNo = (Integer)sheetNoList.get(i);
				
				int parentProfileNo=lastProfileNo;
				if(i >= sheetNoList.size()){
					break;
				}				
				ArrayList childXlsDataObjList = ((ArrayList)profileMap.get(parentSheetNo));
				
				for (int count = 0; count < childXlsDataObjList.size(); count++) {
					
					XlsData childXlsDataObject=(XlsData)childXlsDataObjList.get(count);
					List myZList = childXlsDataObject.getMbyZList();
					List intensityList = childXlsDataObject.getIntensityList();
					
					// An empty intensity list throws on the index and aborts every remaining
					// sheet.
					List tempList= new ArrayList(intensityList);
					Collections.sort(tempList);
					double maxIntensity = (double)tempList.get(tempList.size() - 1); 
					tempList = null;
					double thresholdIntensity = relIntensity/100 * maxIntensity;
					
					if (!isRelIntensityPercentCheck) {
						thresholdIntensity = relIntensity;
					}
					List newMyZList= new ArrayList(); 
					List newIntensityList = new ArrayList();
					for (int j = 0; j < myZList.size(); j++) {
						if(isAllowedIntensity((Double)intensityList.get(j), thresholdIntensity)){
							newMyZList.add((Double)myZList.get(j));
							newIntensityList.add((Double)intensityList.get(j));
						}
					}
					
					if(newIntensityList.size()> 0){
						if(isProfileNodeSelected){

							String profileNameSuffix = "@";
							if(childXlsDataObject.getPrecursorMbyZ() > 0){
								profileNameSuffix += childXlsDataObject.getPrecursorMbyZ();
								if ( childXlsDataObject.getChargeList() != null && !childXlsDataObject.getChargeList().isEmpty() && !"0".equals(childXlsDataObject.getChargeList().get(0).toString())) {
									profileNameSuffix += "_" + childXlsDataObject.getChargeList().get(0).toString();
								}
							
								// The caller's XlsData is renamed in place, so the suffixed name
								// is also used for the details below and remains visible to the
								// caller. This happens only for plain profile nodes.
								childXlsDataObject.setProfileName(childXlsDataObject.getProfileName() + profileNameSuffix);
							}
				
							
							lastProfileNo++;
							maxProfileNo++;		
							insertPreparedStatement.setInt(1, lastProfileNo);
							insertPreparedStatement.setString(2,childXlsDataObject.getProfileName());
							insertPreparedStatement.setInt(3, 0);
							// Profile type 4 and the EXCEL label here match the file-number lookup
							// above, which also uses type 4.
							insertPreparedStatement.setInt(4, 4);
							maxNodeNo++;
							insertPreparedStatement.setInt(5, maxNodeNo);
							insertPreparedStatement.setInt(6, 0);
							insertPreparedStatement.setInt(7, lastFileNo);
							insertPreparedStatement.setFloat(8, SERVER_DATABASE_VERSION);
							insertPreparedStatement.setInt(9, lastProfileNo);
							insertPreparedStatement.setString(10, selectedFileName);
							insertPreparedStatement.setString(11, "");
							insertPreparedStatement.setString(12,MenuBundle.getValue("EXCEL"));
							insertPreparedStatement.setInt(13,-1);
							
							if(IS_ALWAYS_SAVE_DEFAULT_PARAM || childXlsDataObject.getPrecursorMbyZ() !=0 || (childXlsDataObject.getChargeList() != null && !childXlsDataObject.getChargeList().isEmpty())){
								
								DefaultParameter defaultParamObject=new DefaultParameter();
								// The precursor is stored as text even when it is 0, giving "0.0".
								defaultParamObject.setPrecursorMbyZ(childXlsDataObject.getPrecursorMbyZ()+"");
								if (childXlsDataObject.getChargeList() != null && !childXlsDataObject.getChargeList().isEmpty() && !"0".equals(childXlsDataObject.getChargeList().get(0).toString())) {
								    defaultParamObject.setChargeList(childXlsDataObject.getChargeList());
								    // The first charge text must parse as an int or the whole load
								    // aborts.
								    defaultParamObject.setSelChargeState(Integer.parseInt(childXlsDataObject.getChargeList().get(0).toString()));
								}
								insertPreparedStatement.setInt(13,defaultParamObject.getMSLevel());
								insertPreparedStatement.setObject(14, defaultParamObject);	
								insertPreparedStatement.setObject(15, new DefaultParameter());
								
							}
							PAppDataBase.getDatabase().executeUpdate(insertPreparedStatement);	 
						}
						
						ProfileDetails profileDetails=new ProfileDetails();
						profileDetails.setProfileName(childXlsDataObject.getProfileName()+" ("+selectedFileName+")");
						profileDetails.setMByZList(newMyZList);
						profileDetails.setIntensityList(newIntensityList);
						// Written as type 4. Under a structure or glycopeptide node the number
						// does not advance, so all sheets are written under the current maximum.
						Utility.writeProfileDetails(lastProfileNo,4,profileDetails,0);
						
					}else{
						sheetList.add(childXlsDataObject.getProfileName());
					} 
				}
				
			}
			
			if(insertPreparedStatement != null){
				insertPreparedStatement.close();
			}
			// A file with no filtered-out sheets is left out of the map, so an empty map means
			// everything was loaded.
			if(sheetList.size() > 0){
				msgLogFileSheetMap.put(selectedFileName, sheetList);
			}

		}catch (Exception exception) {
			exception.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
		return msgLogFileSheetMap;
	}
	
	
	/**
	 * Convenience overload for callers without monoisotope correction; it passes null, which the
	 * full version skips when building parameters.
	 */
	public int addMzIntensityData(Integer parentScanNo,LoadScanMZIntensityData loadScanMZIntensityData,Map scanData,String selectedFileName,int fileFormat,int spectrumType,int lastProfileNo,int maxNodeNumber,int lastFileNo,boolean isStructNodeSelected,boolean isGlycoPeptideNodeSelected,String filterName ){
		MonoisotopeCorrectionInfo monoisotopeCorrectionInfo = null;
		return addMzIntensityData( parentScanNo, loadScanMZIntensityData, scanData, selectedFileName, fileFormat, spectrumType, lastProfileNo, maxNodeNumber, lastFileNo,  isStructNodeSelected, isGlycoPeptideNodeSelected, filterName , monoisotopeCorrectionInfo);
	}


		
	/**
	 * Loads one scan. Peaks are filtered and, depending on fileFormat, kept in step with average
	 * charges (6), product-ion charge states (7) or charge-state lists (2). A row is inserted only
	 * for a plain profile node, named from the scan label, scan number, precursor and charge.
	 * Returns the new profile number, -1 when no peak survives the filter, or the caller's
	 * lastProfileNo when a structure or glycopeptide node is selected or an exception occurs after
	 * the number is set.
	 */
	public int addMzIntensityData(Integer parentScanNo,LoadScanMZIntensityData loadScanMZIntensityData,Map scanData,String selectedFileName,int fileFormat,int spectrumType,int lastProfileNo,int maxNodeNumber,int lastFileNo,boolean isStructNodeSelected,boolean isGlycoPeptideNodeSelected,String filterName,MonoisotopeCorrectionInfo monoisotopeCorrectionInfo){
		int addProfileNo = 0;
		String query = "";
		PreparedStatement preparedStatement = null;
		int counter = 0;
		
		int parentProfileNo;
		
		int totalCharge = 0;
		try {
			
			DefaultParameter dp = null;
			
			String profileName = "";
			String temp = "";
			
			DecimalFormat twoDForm = null;
			
			// Looked up by the boxed scan number. A missing scan gives null, and the first use of
			// it throws; the method then returns the unchanged profile number.
			ScanData scanDataObject = (ScanData)scanData.get(parentScanNo);
			
			List myZList = loadScanMZIntensityData.getMbyZList();
			List intensityList = loadScanMZIntensityData.getIntensityList();
			
			List avarageChargeList = new ArrayList();
			List<Integer> productIonChargeStateList = new ArrayList();
			List chargeList = null;
			
			double maxIntensity = 0;
			List sortedIntensity = null;
			
			if(fileFormat == 6){
				avarageChargeList = loadScanMZIntensityData.getAverageChargeList();
			}
			
			if(fileFormat == 7){
				productIonChargeStateList = loadScanMZIntensityData.getProductIonChargeStateList();
			}
			
			if(fileFormat == 2)
				chargeList = loadScanMZIntensityData.getChargeStateList();
			
			sortedIntensity = new ArrayList(intensityList);
			Collections.sort(sortedIntensity);
			// Guarded so an empty scan gives a maximum of 0 instead of an exception. In percentage
			// mode the threshold is then 0.
			if(sortedIntensity.size() > 0)
				maxIntensity = (Double) sortedIntensity.get(sortedIntensity.size() - 1);
			sortedIntensity = null;
			
			// relative threshold is a percentage of the highest intensity, otherwise it is taken as absolute
			double threshHoldIntensity = relIntensity / 100.0 * maxIntensity;
			if (!isRelIntensityPercentCheck) {
				threshHoldIntensity = relIntensity;
			}
			
			List newMyZList = new ArrayList();
			List newIntensityList = new ArrayList();
			List newAvarageChargeList = new ArrayList();
			List newProductIonChargeStateList = new ArrayList();
			List newChargeStateList = new ArrayList();
			List newChargeList = null;
			
			for(int j=0;j<myZList.size();j++){
				int chargeState = 0;
				if(isAllowedIntensity((Double)intensityList.get(j),threshHoldIntensity)){
					newMyZList.add((Double)myZList.get(j));
					newIntensityList.add((Double)intensityList.get(j));
					if(fileFormat == 6){
						// Format 6 average charges are copied only for kept peaks, so they stay
						// index-aligned with the kept m/z values.
						newAvarageChargeList.add((Double)avarageChargeList.get(j));
					}
					if(fileFormat == 7){
						chargeState = productIonChargeStateList.get(j);
						// A product-ion charge of 0 is stored as 1. Example: charges [0, 2] become
						// [1, 2].
						if(chargeState == 0)
							chargeState = 1;
						newProductIonChargeStateList.add(chargeState);
					}else if(fileFormat == 2){
						if(chargeList != null){
							// Each kept peak receives the charge-state list at index 0 of the
							// loaded lists, and totalCharge grows by its size. That total is later
							// passed to writeProfileDetails as the extra byte count.
							newChargeList = (List) chargeList.get(0);
							newChargeStateList.add(newChargeList);
							totalCharge = totalCharge + newChargeList.size();
						}
					}
				}
					
			}
			
			// Returning here skips the insert and the details write. No statement has been
			// prepared yet, so nothing needs closing.
			if(newIntensityList.size() == 0){
				return -1;
			}

			// Up to three decimals with trailing zeros dropped: 445.12345 prints as "445.123" and
			// 445.1 as "445.1".
			twoDForm = new DecimalFormat("0.###");
			
			boolean isProfileNodeSelected = !isStructNodeSelected && !isGlycoPeptideNodeSelected;

			if (isProfileNodeSelected) {
				query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"ADD_PROPS_QRY_PROFILE_LOADING");
			
				preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
			}
			addProfileNo = lastProfileNo;
			
			parentProfileNo = 0;
				
				if (scanDataObject.getChargeStateList() != null
						&& scanDataObject.getChargeStateList().size() != 0) {
					temp = String.valueOf(scanDataObject.getDefaultChargeState()) ;
					
					if(scanDataObject.getPrecursorMZ() > 0)
						profileName = MenuBundle.getValue("SCAN")+parentScanNo+"@"+twoDForm.format(scanDataObject.getPrecursorMZ())+"_"+temp;
					else
						profileName = MenuBundle.getValue("SCAN")+parentScanNo;
				}else{
					if(scanDataObject.getPrecursorMZ() > 0)
						profileName = MenuBundle.getValue("SCAN")+parentScanNo+"@"+twoDForm.format(scanDataObject.getPrecursorMZ());
					else
						profileName = MenuBundle.getValue("SCAN")+parentScanNo;
				}
				
				if (isProfileNodeSelected) {
					addProfileNo++;
					preparedStatement.setInt(1, addProfileNo);
					preparedStatement.setString(2, profileName);
					
					if (fileFormat == 2) {
						// Only format 2 links to a parent profile, found by the scan's parent
						// spectrum id under profile type 2 in the same file. Other formats keep
						// parent 0.
						parentProfileNo = getParentProfileNo(scanDataObject.getParentSpecID(),selectedFileName);
					}
					preparedStatement.setInt(7, lastFileNo);
					preparedStatement.setInt(3, 0);
					preparedStatement.setInt(4, fileFormat);
					// Uses the caller's maximum node number plus one and does not advance it. The
					// caller tracks node numbers across scans.
					preparedStatement.setInt(5, maxNodeNumber+1);
					preparedStatement.setInt(6, parentProfileNo);
					preparedStatement.setFloat(8, SERVER_DATABASE_VERSION);
					preparedStatement.setInt(9, addProfileNo);
					preparedStatement.setString(10, selectedFileName);
					preparedStatement.setString(11, parentScanNo+"");
					preparedStatement.setString(12, filterName);
					preparedStatement.setInt(13, scanDataObject.getMSLevel());
					dp = new DefaultParameter();
					dp.setChargeList(scanDataObject.getChargeStateList());
					dp.setSelChargeState(scanDataObject.getDefaultChargeState());
					
					// ">=" stores a zero precursor as "0.0", while the name above only includes a
					// positive one.
					if(scanDataObject.getPrecursorMZ() >= 0){
						dp.setPrecursorMbyZ(scanDataObject.getPrecursorMZ()+"");
					}
					dp.setPrecursorIntensity(twoDForm.format(scanDataObject.getPrecursorIntensity())+"");
					dp.setMSLevel(scanDataObject.getMSLevel());
					dp.setSpectrumId(scanDataObject.getScanNo());
					dp.setIonMode(loadScanMZIntensityData.getIonMode());
					dp.setPeakCount(loadScanMZIntensityData.getPeaksCount());
					
					// Retention time is kept to four decimals, for example 12.345678 becomes
					// "12.3457".
					DecimalFormat retentionTimeFormatter = new DecimalFormat("0.####");
					dp.setRetentionTime(retentionTimeFormatter.format(scanDataObject.getRetentionTime()));
					
					dp.setBasePeakIntensity(loadScanMZIntensityData.getBasePeakIntensity());
					if(fileFormat == 7){
						dp.setTotalIonCurrent(scanDataObject.getTotalIonCurrent());
					}
					dp.setBasePeakMbyZ(loadScanMZIntensityData.getBasePeakMZ());
					
					if(fileFormat == 7){
						dp.setSpectrumType(spectrumType);
						if(monoisotopeCorrectionInfo != null)
							dp.setMonoisotopeCorrectionInfo(monoisotopeCorrectionInfo);
					}
					
					if(fileFormat == 2){
						dp.setSpectrumType(scanDataObject.getSpectrumType());
					}
					
					// Position 14 holds the scan's parameters and position 15 an empty
					// DefaultParameter.
					preparedStatement.setObject(14, dp);
					preparedStatement.setObject(15, new DefaultParameter());
					
					PAppDataBase.getDatabase().executeUpdate(preparedStatement);
					
					dp = null;
				}
				
				ProfileDetails profileDetails = new ProfileDetails();
				profileDetails.setProfileName(profileName + " (" + selectedFileName + ")");
				profileDetails.setMByZList(newMyZList);
				profileDetails.setIntensityList(newIntensityList);
				
				if(fileFormat == 6){
					profileDetails.setAvarageChargeList(newAvarageChargeList);
				}
				if(fileFormat == 7){
					profileDetails.setProductIonChargeStateList(newProductIonChargeStateList);
					profileDetails.setIsProductIonChargeStateFromFile(scanDataObject.getIsProductIonChargeStateFromFile());
				}
				if(fileFormat == 2){
					profileDetails.setChargeList(newChargeStateList);
				}
				
				// Details are written even when no row was inserted, under the unchanged number in
				// that case. totalCharge is non-zero only for format 2.
				Utility.writeProfileDetails(addProfileNo, fileFormat, profileDetails, totalCharge);
				
				counter++;
				profileDetails.clearData();
				profileDetails = null;

			if (preparedStatement != null) {
				preparedStatement.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return addProfileNo;
	}

	/**
	 * Inserts one LCMS peak-list row (profile type 17, the value used for LCMS peak lists
	 * elsewhere here). The profile number fills the profile, node, file and sort positions. The
	 * DefaultParameter gets the full name before the table copy is cut to 60 characters. The
	 * statement is prepared outside the try, and only SQLException is caught.
	 */
	public void addLCMSProfileSearchDetails(int profileNo,int parentProfileNo,String profileName,DefaultParameter dp,boolean isParentProfileNodeSelected,String parentProfileName){
		
		String query = "";
		PreparedStatement preparedStatement = null;
		
		query = PAppDataBase.getQueryManager().getQuery(sectionName,
								"ADD_PROPS_QRY_PROFILE_LOADING");
		
		preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
		
		// Set before truncation, so the stored parameters keep the full name even when the table
		// column gets only the first 60 characters.
		dp.setProfileName(profileName);
		
		try{
			
			preparedStatement.setInt(1, profileNo);
			// Example: a 75-character name is stored as its first 60 characters. Shorter names
			// pass through unchanged.
			if(profileName.length() > 60){
				profileName = profileName.substring(0, 60);
			}
			preparedStatement.setString(2, profileName);
			preparedStatement.setInt(3, 0);
			preparedStatement.setInt(4, 17);
			preparedStatement.setInt(5, profileNo);
			preparedStatement.setInt(6, parentProfileNo);
			preparedStatement.setInt(7, profileNo);
			preparedStatement.setFloat(8, MSProfileInfoModule.SERVER_DATABASE_VERSION);
			preparedStatement.setInt(9, profileNo);
			if(parentProfileName.length() > 60){
				parentProfileName = parentProfileName.substring(0, 60);
			}
			preparedStatement.setString(10, parentProfileName);
			preparedStatement.setString(11, "");
			preparedStatement.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
			preparedStatement.setInt(13, dp.getMSLevel());
			preparedStatement.setObject(14, dp);
			preparedStatement.setObject(15, new DefaultParameter());
			
			PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}
	}
	
	public void copyMSMSProfileForLCMSDataAnalysis(int profileNo,int profileNoToBeAdded,int parentProfileNo,String parentName,int ionMode,String adduct,boolean isRTAlignment,double baseMzForMSMSPrecursor,String rawDataFileName,double rtOfCID,int chargeStateOfCID){
		try {
			
			DefaultParameter defaultParameter = null;
			
			String query = "";
			
			query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_MSPROFILEINFO_QRY");
			
			HashMap dynamicValues = new HashMap();
			
			dynamicValues.put("#PROFILENO#", profileNo+"");
			
			query = PAppDataBase.getQueryManager().getQuery(query, dynamicValues);
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			
			PreparedStatement preparedStatement = null;
			
			// With no result set nothing is copied and the statement stays null, so the close at
			// the end is skipped.
			if (rs != null) {
				query = PAppDataBase.getQueryManager().getQuery(sectionName,
								"ADD_PROPS_QRY_PROFILE_LOADING");
				
				preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
				
				List chargeList = new ArrayList();
				
				// The charge list holds an autoboxed Integer, unlike the string charge lists other
				// loaders store.
				chargeList.add(chargeStateOfCID);
				
				while (rs.next()) {
					
					// Reloaded for every row, so each inserted copy starts from the source's
					// stored parameters and no edit carries over from a previous row.
					defaultParameter = getDefaultParameters(profileNo);
					
					defaultParameter.setSelChargeState(chargeStateOfCID);
					defaultParameter.setChargeList(chargeList);
					
					// When RT alignment is off, a positive base m/z replaces the stored precursor.
					// With alignment on, the source precursor is kept.
					if(!isRTAlignment){
						if(baseMzForMSMSPrecursor > 0){
							defaultParameter.setPrecursorMbyZ(baseMzForMSMSPrecursor);
						}
					}
					
					String profileName = "MS/MS";
					
					int actualParentProfileNo = profileNo;
					
					
					DecimalFormat retentionTimeFormatter = new DecimalFormat("0.####");
					
					double perntRTValue = 0;
					
					// The scan and retention time go into the name only when a retention time is
					// stored. Unparsable text throws NumberFormatException and abandons the copy.
					if(defaultParameter.getRetentionTime().trim().length() > 0){
						perntRTValue = Double.parseDouble(defaultParameter.getRetentionTime().trim());
						profileName += MenuBundle.getValue("SCAN_NO_PREFIX")+getScanNo(actualParentProfileNo)+"@"+retentionTimeFormatter.format(perntRTValue);
					}
					
					if(defaultParameter.getPrecursorMbyZ() > 0){
						profileName += "_"+retentionTimeFormatter.format(defaultParameter.getPrecursorMbyZ());
					}
					
					if(defaultParameter.getSelChargeState() > 0){
						profileName += "_"+defaultParameter.getSelChargeState();
					}
					
					defaultParameter.setProfileName(profileName);
					
					if(rawDataFileName.length() != 0){
						defaultParameter.setRawDataFileName(rawDataFileName);
					}
					
					// Absolute distance between the source retention time and the CID peak.
					// Example: 12.5 and 12.2 give 0.3. With no stored retention time the parent
					// value stays 0, so the delta equals the CID retention time.
					double cidPeakRTValue = Math.abs(perntRTValue - rtOfCID); 
					
					defaultParameter.setDeltaRTOfCIDAndMSMS(cidPeakRTValue);
					
					if(!isRTAlignment){
						
						// A non-blank adduct sets the caller's ion mode and adduct. Otherwise ion
						// mode 255 and an empty adduct are stored. Both apply only without RT
						// alignment.
						if(adduct.trim().length() > 0){
							defaultParameter.setIonMode(ionMode);
							defaultParameter.setCEFMSMSIonType(adduct);
						}else{
							defaultParameter.setIonMode(255);
							defaultParameter.setCEFMSMSIonType("");
						}
						
					}
					
					preparedStatement.setInt(1, profileNoToBeAdded);
					
					if(profileName.length() > 60){
						profileName = profileName.substring(0, 60);
					}
					
					preparedStatement.setString(2, profileName);
					// The condition number and sheet/scan text come from the source row. The
					// profile, node, file and sort positions all take the new number.
					preparedStatement.setInt(3, rs.getInt("R_CONDITION_NO"));
					preparedStatement.setInt(4, 17);
					preparedStatement.setInt(5, profileNoToBeAdded);
					preparedStatement.setInt(6, parentProfileNo);
					preparedStatement.setInt(7, profileNoToBeAdded);
					preparedStatement.setFloat(8, MSProfileInfoModule.SERVER_DATABASE_VERSION);
					preparedStatement.setInt(9, profileNoToBeAdded);
					if(parentName.length() > 60){
						parentName = parentName.substring(0, 60);
					}
					preparedStatement.setString(10, parentName);
					preparedStatement.setString(11, rs.getString("SHEET_SCAN"));
					preparedStatement.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
					preparedStatement.setInt(13, defaultParameter.getMSLevel());
					preparedStatement.setObject(14, defaultParameter);
					preparedStatement.setObject(15, new DefaultParameter());
					
					PAppDataBase.getDatabase().executeUpdate(preparedStatement);
				}
				
				rs.close();
			}
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Uses the quantitation parameter currently held by the quantitation manager from
	 * ManagerFactory.
	 */
	public void addTMTProfileSearchDetails(int profileNo,int parentProfileNo,String profileName,DefaultParameter dp,boolean isParentProfileNodeSelected,String parentProfileName){
		addTMTProfileSearchDetails(profileNo, parentProfileNo, profileName, dp, isParentProfileNodeSelected, parentProfileName, ManagerFactory.getGalmetiaQuantitationManager().getGalmetiaQuantitationParameter());
	}

	/**
	 * Inserts a quantitation row of profile type 20. Position 14 holds the quantitation parameter
	 * as Java-serialized bytes rather than a DefaultParameter. The caller's DefaultParameter only
	 * supplies the MS level and receives the full name.
	 */
	public void addTMTProfileSearchDetails(int profileNo,int parentProfileNo,String profileName,DefaultParameter dp,boolean isParentProfileNodeSelected,String parentProfileName,GalmetiaQuantitationParameter galmetiaQuantitationParameter){
		
		String query = "";
		PreparedStatement preparedStatement = null;
		
		query = PAppDataBase.getQueryManager().getQuery(sectionName,
								"ADD_PROPS_QRY_PROFILE_LOADING");
		
		preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
		
		dp.setProfileName(profileName);
		
		try{
			
			preparedStatement.setInt(1, profileNo);
			// As in the LCMS insert, the name is cut to 60 characters after the full name was
			// stored in dp.
			if(profileName.length() > 60){
				profileName = profileName.substring(0, 60);
			}
			preparedStatement.setString(2, profileName);
			preparedStatement.setInt(3, 0);
			// Type 20 marks a galmetia quantitation node. Unlike the other inserts, the parent name
			// here is not truncated to 60 characters.
			preparedStatement.setInt(4, 20);
			preparedStatement.setInt(5, profileNo);
			preparedStatement.setInt(6, parentProfileNo);
			preparedStatement.setInt(7, profileNo);
			preparedStatement.setFloat(8, MSProfileInfoModule.SERVER_DATABASE_VERSION);
			preparedStatement.setInt(9, profileNo);
			preparedStatement.setString(10, parentProfileName);
			preparedStatement.setString(11, "");
			preparedStatement.setString(12, MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
			preparedStatement.setInt(13, dp.getMSLevel());
			
			// the quantitation parameters are stored as a serialized object
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutput out = null;
			
			// ObjectOutputStream needs the parameter object to be Serializable. Otherwise
			// writeObject throws, the catch prints it, and no row is inserted.
			out = new ObjectOutputStream(bos);
			out.writeObject(galmetiaQuantitationParameter);
			out.flush();
			
			// Read after flush so the serialized bytes buffered inside ObjectOutputStream are
			// present in the byte array.
			byte[] yourBytes = bos.toByteArray();
			
			bos.close();
			
			preparedStatement.setBytes(14, yourBytes);
			preparedStatement.setObject(15, new DefaultParameter());
			PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}



    /** When set, the default parameters are stored even without precursor m/z or charge state */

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
            // For each row the source query returns, a copy is inserted under profileNoToBeAdded
            // as type 17. It keeps the source name (cut to 60 characters), condition number,
            // sheet/scan and MS level, and takes its parameters from getDefaultParameters. Unlike
            // the MS/MS copy above, nothing in the parameters is rewritten.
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
                while (resultSet.next()) {
                    // Reloaded per row from the source profile. A source without stored parameters
                    // binds null at position 14.
                    defaultParameter = getDefaultParameters(pportprofileNo);
                    preparedStatement.setInt(1, profileNoToBeAdded);
                    PportName = resultSet.getString("PROFILENAME");
                    // A null PROFILENAME throws here, which ends the copy through the catch.
                    if (PportName.length() > 60) {
                        PportName = PportName.substring(0, 60);
                    }
                    preparedStatement.setString(2, PportName);
                    preparedStatement.setInt(3, resultSet.getInt("R_CONDITION_NO"));
                    preparedStatement.setInt(4, 17);
                    preparedStatement.setInt(5, profileNoToBeAdded);
                    preparedStatement.setInt(6, parentprofileNo);
                    preparedStatement.setInt(7, profileNoToBeAdded);
                    preparedStatement.setFloat(8, SERVER_DATABASE_VERSION);
                    preparedStatement.setInt(9, profileNoToBeAdded);
                    if (parentPportname.length() > 60) {
                        parentPportname = parentPportname.substring(0, 60);
                    }
                    preparedStatement.setString(10, parentPportname);
                    preparedStatement.setString(11, resultSet.getString("SHEET_SCAN"));
                    preparedStatement.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
                    // The MS level comes from the source row's MSLEVEL column, not from the
                    // parameters object.
                    preparedStatement.setInt(13, resultSet.getInt("MSLEVEL"));
                    preparedStatement.setObject(14, defaultParameter);
                    preparedStatement.setObject(15, new DefaultParameter());
                    PAppDataBase.getDatabase().executeUpdate(preparedStatement);
                }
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
    	// Entries that were not inserted are reported as "file (profile)". The caller's counters
    	// are copied into locals, and the new profile number is not returned, so the caller must
    	// advance its own number after a successful insert.
    	List exceptionFilesList = new ArrayList();
    	try {
	        String addQuery = null;
	        PreparedStatement prpsmtAddQry = null;
	        // Rows are inserted only when neither the LCMS-search flag nor the peak-list-filter
	        // flag is set. With either flag set, a non-empty spectrum is reported instead.
	        boolean isFilterPkList = !isLcmsSearh && !isLcmsPeakListFilter;
	        if (isFilterPkList) {
	            addQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
	            prpsmtAddQry = PAppDataBase.getDatabase().getPreparedStatement(addQuery);
	        }
	        int profileNo_temp = newPProfileNo, file_no_temp = fileNo, profileNode_temp = prjMaxProfileNodeNo;
	        Vector paramValues = ms1paramValuesVector;
	        // Vector layout: 0 m/z list, 1 intensities, 2 profile name, 4 MS level, 5 precursor
	        // m/z, 6 charge, 7 retention time, 8 spectrum number, 10 cycle, 11 experiment, 12
	        // centroided flag, 13 polarity, 14 instrument type. Index 8 must be an Integer even
	        // for short vectors.
	        List Mbyz = (List) paramValues.get(0);
	        List Inten = (List) paramValues.get(1);
	        String portName = paramValues.get(2).toString();
	        int spectrunNo = (Integer) paramValues.get(8);
	        DefaultParameter dfltParms = null;
	        // An empty m/z list is neither inserted nor reported.
	        if (Mbyz.size() > 0) {
	            if (isFilterPkList) {
	                profileNo_temp++;
	                prpsmtAddQry.setInt(1, profileNo_temp);
	                prpsmtAddQry.setString(2, portName);
	                prpsmtAddQry.setInt(3, 0);
	                prpsmtAddQry.setInt(4, ionType);
	                // The node number is used exactly as passed, not incremented.
	                prpsmtAddQry.setInt(5, profileNode_temp);
	                prpsmtAddQry.setInt(6, 0);
	                prpsmtAddQry.setInt(7, file_no_temp);
	                prpsmtAddQry.setFloat(8, SERVER_DATABASE_VERSION);
	                prpsmtAddQry.setInt(9, profileNo_temp);
	                prpsmtAddQry.setString(10, strFileScan);
	                prpsmtAddQry.setString(11, spectrunNo + "");
	                prpsmtAddQry.setString(12, MenuBundle.getValue("WIFF"));
	                prpsmtAddQry.setInt(13, -1);
	                if (ionType == 8) {
	                    // Default parameters are built only for ion type 8 and a vector of exactly
	                    // 15 entries; otherwise parameters 14 and 15 are never set in this call, and the
	                    // insert relies on whatever the statement holds for it.
	                    if (paramValues.size() == 15) {
	                        // The index reads below rely on the 15-element layout and exact boxed
	                        // types; Integer where int is cast, Double where double is cast.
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
	                        if (IS_ALWAYS_SAVE_DEFAULT_PARAM || pIMZ > 0d || ccharge > 0) {
	                            if (pIMZ > 0) {
	                                dfltParms.setPrecursorMbyZ(pIMZ + "");
	                            }
	                            // A positive charge is stored as a one-element list of its text
	                            // plus the selected charge; zero or negative leaves both unset.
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
	                            // Polarity equal to the bundle's NEGATIVE label gives ion mode 1;
	                            // anything else, including null, gives 0.
	                            if (MenuBundle.getValue("NEGATIVE").equals(polarity)) {
	                                dfltParms.setIonMode(1);
	                            } else {
	                                dfltParms.setIonMode(0);
	                            }
	                            dfltParms.setInstrumentType(intsrumentType);
	                            prpsmtAddQry.setInt(13, dfltParms.getMSLevel());
	                            prpsmtAddQry.setObject(14, dfltParms);
	                            prpsmtAddQry.setObject(15, new DefaultParameter());
	                        }
	                    }
	                }
	                PAppDataBase.getDatabase().executeUpdate(prpsmtAddQry);
	            } else {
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
    	List exceptionFiles = new ArrayList();
    	try {
	        int profileNo_temp = 0, file_no_temp = 0, profileNode_temp = 0;
	        // The caller owns RsmtAdd and must have bound parameters 3, 4, 6, 8 and 12 beforehand,
	        // because only 1, 2, 5, 7, 9, 10, 11, 13, 14 and 15 are set here. The statement is not
	        // closed here and can be reused across calls.
	        profileNo_temp = prjRmaxRParamNo_temp;
	        file_no_temp = prjMFileNo;
	        profileNode_temp = prjMNewProfileNo;
	        Vector paramValues = paramValuesVector;
	        // Vector layout: 0 m/z list, 3 MS level, 4 precursor m/z, 5 charge, 6 retention time,
	        // 7 spectrum number, 8 segment, 9 event, 10 centroided, 11 polarity, 12 instrument, 13
	        // scan type, 14 base peak intensity, 15 total ion current, 16 precursor intensity.
	        List Mbyz = (List) paramValues.get(0);
	        int spectrunNo = (Integer) paramValues.get(7);
	        DecimalFormat decimalFormat = new DecimalFormat("0.####");
	        StringBuffer parentNameBuffer = new StringBuffer();
	        StringBuffer portNameBuffer = new StringBuffer();
	        // An empty m/z list inserts nothing. Otherwise exactly one row is inserted per call.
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
	            if (IS_ALWAYS_SAVE_DEFAULT_PARAM || pIMZ > 0d || ccharge > 0) {
	                if (pIMZ > 0) {
	                    defaultParameter.setPrecursorMbyZ(Double.toString(pIMZ));
	                }
	                if (pIIntensity > 0) {
	                    defaultParameter.setPrecursorIntensity(pIIntensity);
	                }
	                List iVector = new ArrayList();
	                // Shimadzu naming: the SCAN label and spectrum number, then the
	                // AT_THE_RATE_LBL text and the precursor to four decimals, plus "_" and the
	                // charge when the charge is positive. Example: spectrum 12, precursor
	                // 512.34567, charge 2 gives the label, "12", the at-text and "512.3457_2".
	                if (isShimadzu) {
	                    if (ccharge > 0) {
	                        iVector.add(Integer.toString(ccharge));
	                        defaultParameter.setChargeList(iVector);
	                        defaultParameter.setSelChargeState(ccharge);
	                    }
	                    portNameBuffer.append(MenuBundle.getValue("SCAN")).append(spectrunNo);
	                    // The list is never null here. It is empty exactly when the charge was not
	                    // positive.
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
	                    // Other instruments add the precursor part only for MS level above 1, and
	                    // a missing charge there becomes 1. Example: MS2, precursor 512.34567,
	                    // charge 0 and retention time 3.5 give the label, "12", the at-text and
	                    // "512.3457_1_3.5".
	                    if (MSLevel > 1) {
	                        parentNameBuffer.append(MenuBundle.getValue("AT_THE_RATE_LBL"));
	                        if (pIMZ > 0) {
	                            parentNameBuffer.append(decimalFormat.format(pIMZ));
	                            // Changing the local charge to 1 also makes the block below store
	                            // [1] as the charge list.
	                            if (ccharge == 0) {
	                                ccharge = 1;
	                            }
	                            if (ccharge > 0) {
	                                parentNameBuffer.append('_').append(ccharge);
	                            }
	                        }
	                        // The precursor part is appended only when it holds more than one
	                        // character.
	                        if (parentNameBuffer.length() > 1) {
	                            portNameBuffer.append(parentNameBuffer.toString());
	                        }
	                    }
	                    // Double.toString never returns an empty string, so every non-Shimadzu
	                    // name ends with "_" and the retention time to four decimals.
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
	                // At least one decimal and up to eight: 3 becomes "3.0" and 3.123456789
	                // becomes "3.12345679".
	                DecimalFormat decimal = new DecimalFormat("#0.0#######");
	                defaultParameter.setRetentionTime(decimal.format(rt));
	                defaultParameter.setSegmentNo(segNo);
	                defaultParameter.setEventNo(eventNo);
	                defaultParameter.setCentroidedData(cetroided);
	                // Centroided spectra are stored as spectrum type 2 and others as 1, the same
	                // mapping addWatersRawData uses.
	                if (cetroided) {
	                    defaultParameter.setSpectrumType(2);
	                } else {
	                    defaultParameter.setSpectrumType(1);
	                }
	                defaultParameter.setMSLevel(MSLevel);
	                defaultParameter.setSpectrumId(spectrunNo);
	                defaultParameter.setPolarity(polarity);
	                // Only the POSITIVE label gives ion mode 0; any other polarity text gives 1.
	                // This is the reverse of the WIFF and Waters loaders, which test for NEGATIVE.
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
	                // The MS level column comes straight from the vector value.
	                RsmtAdd.setInt(13, MSLevel);
	                RsmtAdd.setObject(14, defaultParameter);
	                RsmtAdd.setObject(15, new DefaultParameter());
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
        // Returns 0 when the query yields no row or fails, so callers adding one get 1 for the
        // first node. A null result set throws inside the try and also returns 0.
        String querytoGetMaxProfileNo = null;
        int maxProfileNoNode = 0;
        try {
            querytoGetMaxProfileNo = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_PROFILE_NODE_NO");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxProfileNo);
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
        // Profile type 1 is substituted, the type addSeq inserts. No rows or an error give 0.
        int maxSeqNodeNo = 0;
        try {
            String getMaxProfileNodeNoQry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_GLYPEP_NODE_NO");
            HashMap hashMap = new HashMap();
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
        // Same query as the sequence and structure variants, with the caller's type substituted as
        // text.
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
        // Profile type 3, the type addStructure inserts.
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
        // Unlike most lookups here, this one throws SQLException to the caller. It calls next
        // without checking the result, so a query returning no row fails on getInt. The add
        // methods use the result plus one as the next profile number.
        String querytoGetMaxProfileNo = null;
        int maxProfileNo = 0;
            querytoGetMaxProfileNo = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_PROFILENO_QRY");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxProfileNo);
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
        // Throws SQLException like lastProfileNo and reads the first row without checking that one
        // exists.
        String querytoGetMaxFileNo = null;
        int maxFileNo = 0;
            querytoGetMaxFileNo = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_FILENO_QRY");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querytoGetMaxFileNo);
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
        // Returns 0 when the query gives no row. The result set is closed only when a row was
        // read.
        String TotalProfiles = null;
        int total = 0;
            TotalProfiles = PAppDataBase.getQueryManager().getQuery(sectionName, "TOTAL_PROFILES_QRY");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(TotalProfiles);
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
        // Runs the same TOTAL_PROFILES_QRY as getTotalPrjMSProfiles, so both return the same
        // value.
        String MaxProfileNo = null;
        int total = 0;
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
        // The profile type is substituted as text. 0 is returned when no row comes back.
        String totalProfiles = null;
        int total = 0;
            totalProfiles = PAppDataBase.getQueryManager().getQuery(sectionName, "TOTAL_GLYPEP_QRY");
            HashMap hashMap = new HashMap();
            hashMap.put("#PROFILETYPE#", profileType + "");
            totalProfiles = PAppDataBase.getQueryManager().getQuery(totalProfiles, hashMap);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(totalProfiles);
            if (resultSet != null && resultSet.next()) {
                    total = resultSet.getInt(1);
            	resultSet.close();
            }
        return total;
    }




	/**
	 * Profile type 1 is substituted, matching getMaxSeqNodeNo and addSeq.
	 */
	public int getTotalSequenceNumber() throws SQLException {
		int totalSequenceL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"TOTAL_GLYPEP_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILETYPE#", "1");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		if (resultSetL != null && resultSetL.next()) {
			totalSequenceL = resultSetL.getInt(1);
			resultSetL.close();
		}
		return totalSequenceL;

	}

	/**
	 * Profile type 3 is substituted, matching getMaxStrNodeNo and addStructure.
	 */
	public int getTotalStructureNumber() throws SQLException {
		int totalSequenceL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"TOTAL_GLYPEP_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILETYPE#", "3");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		if (resultSetL != null && resultSetL.next()) {
			totalSequenceL = resultSetL.getInt(1);
			resultSetL.close();
		}
		return totalSequenceL;

	}

	/**
	 * Profile type 2 is substituted. The result set is used without a null check, so a null result
	 * throws SQLException's caller-visible NullPointerException path.
	 */
	public int getTotalGlycopeptideNo() throws SQLException {
		int totalGlycopeptideNoL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"TOTAL_GLYPEP_QRY");

		final HashMap mapL = new HashMap();
		mapL.put("#PROFILETYPE#", "2");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
				queryL);
		if (resultSetL.next()) {
			totalGlycopeptideNoL = resultSetL.getInt(1);
		}
		resultSetL.close();

		return totalGlycopeptideNoL;
	}

	public void delete(final int profileNo, final String profileName) {
		String profileQueryL = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_DELETE_QRY");

		final HashMap mapL = new HashMap();
		// The profile number is substituted as text. String.valueOf turns a null name into the
		// word null inside the quotes.
		mapL.put("#PROFILENO#", profileNo + "");
		// quotes inside the name are doubled so the SQL literal stays intact
		mapL.put("#PROFILENAME#", "'" + String.valueOf(profileName).replace("'", "''") + "'");
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL,
				mapL);
		try {
			PAppDataBase.getDatabase().executeUpdate(profileQueryL);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	public void deleteSeq(final String sequenceName) {
		String sequenceQueryL = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_DELETE_SEQ_QRY");

		final HashMap mapL = new HashMap();

		// Only the name identifies the sequences to delete; no profile number or type is
		// substituted here.
		mapL.put("#PROFILENAME#", "'" + String.valueOf(sequenceName).replace("'", "''") + "'");
		sequenceQueryL = PAppDataBase.getQueryManager().getQuery(sequenceQueryL,
				mapL);
		try {
			PAppDataBase.getDatabase().executeUpdate(sequenceQueryL);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	public void deleteStructure(final String structureName,
			final int structureNumber) {
		// Stays 0 when the profile has no details-id row, so details are deleted below only when
		// the id row exists and matches.
		int profileDetailIdL = 0;
		try {
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_PROFILEDETAILS_ID");

			final HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", structureNumber + "");

			profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(
					profileDetailsQueryL, mapL);
			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					profileDetailsQueryL);
			if (resultSetL.next()) {
				profileDetailIdL = resultSetL.getInt(1);
			}
			resultSetL.close();

			String sequenceQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_DELETE_STR_QRY");

			final HashMap hashMapL = new HashMap();
			hashMapL.put("#PROFILENAME#", "'" + String.valueOf(structureName).replace("'", "''") + "'");
			sequenceQueryL = PAppDataBase.getQueryManager().getQuery(sequenceQueryL,
					hashMapL);

			// Stored details are deleted (node type 3) only when the structure's details id equals
			// its own number. When it points at another profile's details, those are left in
			// place. The table row is deleted either way.
			if (structureNumber == profileDetailIdL) {

				Utility.deleteGlycopeptideAndStructureProfileDetails(structureNumber,
						3);

			}

			PAppDataBase.getDatabase().executeUpdate(sequenceQueryL);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	public void deleteStructProfile(final String profileName) {
		// No try here, so any runtime exception from the lookup or update reaches the caller.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_DELETE_STR_QRY");

		final HashMap mapL = new HashMap();
		mapL.put("#PROFILENAME#", "'" + String.valueOf(profileName).replace("'", "''") + "'");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		PAppDataBase.getDatabase().executeUpdate(queryL);
	}

	public int getR_ConditionNo(final int profileNo) {
		try {
			String rConditionNoQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_R_COND_NO_QRY");

			final HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(profileNo))
					.toString());

			rConditionNoQueryL = PAppDataBase.getQueryManager().getQuery(
					rConditionNoQueryL, mapL);
			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					rConditionNoQueryL);
			// -1 means no row was found. When several rows come back, the last one wins.
			int tempL = -1;
			while (resultSetL.next()) {
				tempL = resultSetL.getInt(1);
			}
			resultSetL.close();
			return tempL;

		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
			return -1;
		}
	}

	/**
	 * Builds tree nodes from the reload query, one pass over the rows. A row with no parent name
	 * becomes one node. A run of consecutive rows sharing a parent name is grouped by SHEET_SCAN
	 * in first-seen order and added sheet by sheet. Example: rows (A,s1,p1), (A,s2,p2), (A,s1,p3)
	 * give p1, p3, p2.
	 */
	public Vector getProfileInfo() {
		final Vector profileTreeNodeVectorL = new Vector();
		int profileNoL = 0;
		try {
			final String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_PROFILE_QRY");
			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL == null)
				return profileTreeNodeVectorL;
			boolean isToBreakL = false;
			// Each pass of the outer loop starts with the cursor on an unprocessed row. The inner
			// grouping loop leaves it on the first row of the next parent, so no next() is needed
			// before the following pass.
			if (resultSetL.next()) {
				while (true) {
					profileNoL = resultSetL.getInt(1);
					final String profileNameL = resultSetL.getString(2);
					final int parentProfileNoL = resultSetL.getInt(3);
					final int fileNoL = resultSetL.getInt(4);
					final int profileTypeL = resultSetL.getInt(5);
					ProfileTreeNode profileTreeNodeL = new ProfileTreeNode(
							profileNoL, profileNameL, parentProfileNoL, fileNoL,
							profileTypeL);
					// Reduces to "parent number non-zero or file number non-zero". A row with both
					// zero keeps no parameters object.
					if (parentProfileNoL != 0
							|| (parentProfileNoL == 0 && fileNoL != 0)) {
						profileTreeNodeL.setDefaultParamObj(getDefaultParameters(profileNoL));
					}
					final String parentNameL = resultSetL.getString("PARENT_NAME");
					final String sheetScanNameL = resultSetL.getString("SHEET_SCAN");
					profileTreeNodeL.setParentName(parentNameL);
					profileTreeNodeL.setSheetName(sheetScanNameL);
					profileTreeNodeL.setFileType(resultSetL.getString("FILE_TYPE"));

					String resultSearchTypeL = getResultsSearchType_Tag(profileNoL);
					profileTreeNodeL.setSearchType(resultSearchTypeL);
					// GPQA results are checked through the GPQC module; every other search type
					// through the general results module.
					if (resultSearchTypeL.equals(MenuBundle.getValue("GPQA_SEARCH"))) {
						profileTreeNodeL
								.setResultsExistsForSearch(searchResultsGPQCModule
										.isSearchResultsExist_ForGPQC(resultSetL.getInt(1)));
					} else {
						profileTreeNodeL
								.setResultsExistsForSearch(searchResultsModule.isSearchResultsExist(profileNoL));
					}
					// Search result type 3 overrides the results-exists flag to false and keeps
					// the HTP "no results" labels when the tag carries them.
					if (getSearchResultType(resultSetL.getInt(1)) == 3) {
						if (resultSearchTypeL.equals(MenuBundle
								.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))) {
							profileTreeNodeL.setSearchType(MenuBundle
									.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
						} else if (resultSearchTypeL.equals(MenuBundle
								.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))) {
							profileTreeNodeL.setSearchType(MenuBundle
									.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
						}

						profileTreeNodeL.setResultsExistsForSearch(false);
					}
					profileTreeNodeL
							.setChildWithSearchResultsExists(isChildWithResultsExists(
									resultSetL.getInt(1), true));
					final Map tempSheetScanNameMapL = new LinkedHashMap();
					if (parentNameL != null) {
						// group the consecutive rows of the same parent by sheet scan
						while (parentNameL.equals(resultSetL.getString("PARENT_NAME"))) {
							// Nodes read inside this loop get only the parent name, sheet, file
							// type and search-type tag; the results-exists and child-results flags
							// above are set only on the first node of each group.
							if (tempSheetScanNameMapL.containsKey(resultSetL
									.getString("SHEET_SCAN"))) {
								final List tempListL = (List) tempSheetScanNameMapL
										.get(resultSetL.getString("SHEET_SCAN"));
								tempListL.add(profileTreeNodeL);
							} else {
								final List tempListL = new ArrayList();
								tempListL.add(profileTreeNodeL);
								tempSheetScanNameMapL.put(
										resultSetL.getString("SHEET_SCAN"), tempListL);
							}

							// Advances the cursor. A row with a different parent name ends this
							// loop without consuming it; the outer loop then treats it as its
							// first row.
							if (resultSetL.next()) {
								profileNoL = resultSetL.getInt(1);
								final String profileNameTempL = resultSetL.getString(2);
								final int parentProfileNoTempL = resultSetL.getInt(3);
								final int fileNoTempL = resultSetL.getInt(4);
								final int profileTypeTempL = resultSetL.getInt(5);
								profileTreeNodeL = new ProfileTreeNode(profileNoL,
										profileNameTempL, parentProfileNoTempL, fileNoTempL,
										profileTypeTempL);
								if (parentProfileNoTempL != 0
										|| (parentProfileNoTempL == 0 && fileNoTempL != 0)) {
									profileTreeNodeL
											.setDefaultParamObj(getDefaultParameters(profileNoL));
								}
								profileTreeNodeL.setParentName(resultSetL
										.getString("PARENT_NAME"));
								profileTreeNodeL.setSheetName(resultSetL
										.getString("SHEET_SCAN"));
								profileTreeNodeL
										.setFileType(resultSetL.getString("FILE_TYPE"));
								resultSearchTypeL = getResultsSearchType_Tag(profileNoL);
								profileTreeNodeL.setSearchType(resultSearchTypeL);
							} else {
								// The cursor is past the last row, so after the group is flushed
								// the outer loop must stop.
								isToBreakL = true;
								break;
							}

						}// end of sheetScan check While

						// Flushing the LinkedHashMap in insertion order gives the sheet-by-sheet
						// order. Within one sheet the nodes keep their row order.
						for (Iterator sheetScanNameItL = tempSheetScanNameMapL.keySet()
								.iterator(); sheetScanNameItL.hasNext(); ) {
							final String tempSheetScanNameL = (String) sheetScanNameItL
									.next();
							final List tempListL = (List) tempSheetScanNameMapL
									.get(tempSheetScanNameL);
							for (int i = 0; i < tempListL.size(); i++) {

								final ProfileTreeNode tempProfileTreeNodeL = (ProfileTreeNode) tempListL
										.get(i);
								profileTreeNodeVectorL.add(tempProfileTreeNodeL);
							}

						}

						// no rows left in the result set
						if (isToBreakL)
							break;
					}// end of parent name not null if
					else {
						profileTreeNodeVectorL.add(profileTreeNodeL);
						// Rows without a parent advance the cursor themselves. Stopping at the end
						// avoids reading a row that does not exist.
						if (!resultSetL.next()) {
							break;
						}
					}
				}// end of while loop
				
			}// end of if
			resultSetL.close();

		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return profileTreeNodeVectorL;
	}

	/**
	 * Uses the same single-pass grouping as getProfileInfo(), but returns plain lists. Each list
	 * holds: PROFILENO text, name, parent number, file number, profile type, DefaultParameter,
	 * parent name, sheet/scan, file type and search-type tag. Unlike getProfileInfo(), parameters
	 * are loaded for every row.
	 */
	public List getAllProfile() {
		final List profileListL = new ArrayList();
		List tempListL = new ArrayList();
		int maxProfileNoL = 0;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_PROFILE_QRY");

			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			boolean isToBreakL = false;
			if (resultSetL.next()) {
				while (true) {
					tempListL = new ArrayList();
					tempListL.add(resultSetL.getString("PROFILENO"));
					tempListL.add(resultSetL.getString("PROFILENAME"));
					tempListL.add(new Integer(resultSetL.getInt("PARENT_PROFILENO")));
					tempListL.add(new Integer(resultSetL.getInt("FILE_NO")));
					tempListL.add(new Integer(resultSetL.getInt("PROFILE_TYPE")));
					// PROFILENO is read as text and parsed back to an int. A non-numeric value
					// aborts the whole listing through the catch.
					tempListL.add(getDefaultParameters(Integer.parseInt(resultSetL
							.getString("PROFILENO"))));

					final String parentNameL = resultSetL.getString("PARENT_NAME");
					final String sheetScanNameL = resultSetL.getString("SHEET_SCAN");
					final String fileTypeL = resultSetL.getString("FILE_TYPE");

					tempListL.add(parentNameL);
					tempListL.add(sheetScanNameL);
					tempListL.add(fileTypeL);
					int profileNoL = resultSetL.getInt("PROFILENO");

					String resultSearchTypeL = getResultsSearchType_Tag(profileNoL);
					tempListL.add(resultSearchTypeL);
					final Map tempSheetScanNameMapL = new LinkedHashMap();
					// Same grouping rule as in getProfileInfo(): consecutive rows with one parent
					// name are collected per sheet, and the loop ends on the next parent's row or
					// at the end of the data.
					if (parentNameL != null) {
						// group the consecutive rows of the same parent by sheet scan
						while (parentNameL.equals(resultSetL.getString("PARENT_NAME"))) {

							if (tempSheetScanNameMapL.containsKey(resultSetL
									.getString("SHEET_SCAN"))) {
								final List temporaryListL = (List) tempSheetScanNameMapL
										.get(resultSetL.getString("SHEET_SCAN"));
								temporaryListL.add(tempListL);
							} else {
								final List temporaryListL = new ArrayList();
								temporaryListL.add(tempListL);
								tempSheetScanNameMapL.put(
										resultSetL.getString("SHEET_SCAN"), temporaryListL);
							}
							if (resultSetL.next()) {
								tempListL = new ArrayList();
								tempListL.add(resultSetL.getString("PROFILENO"));
								tempListL.add(resultSetL.getString("PROFILENAME"));
								tempListL
										.add(new Integer(resultSetL.getInt("PARENT_PROFILENO")));
								tempListL.add(new Integer(resultSetL.getInt("FILE_NO")));
								tempListL.add(new Integer(resultSetL.getInt("PROFILE_TYPE")));
								tempListL.add(getDefaultParameters(Integer.parseInt(resultSetL
										.getString("PROFILENO"))));
								tempListL.add(resultSetL.getString("PARENT_NAME"));
								tempListL.add(resultSetL.getString("SHEET_SCAN"));
								tempListL.add(resultSetL.getString("FILE_TYPE"));
								profileNoL = resultSetL.getInt("PROFILENO");
								resultSearchTypeL = getResultsSearchType_Tag(profileNoL);
								tempListL.add(resultSearchTypeL);
							} else {
								isToBreakL = true;
								break;
							}

						}// end of sheetScan check While
						for (Iterator sheetScanNameIteratorL = tempSheetScanNameMapL
								.keySet().iterator(); sheetScanNameIteratorL.hasNext(); ) {
							final String tempSheetScanNameL = (String) sheetScanNameIteratorL
									.next();

							final List temporaryListL = (List) tempSheetScanNameMapL
									.get(tempSheetScanNameL);
							for (int i = 0; i < temporaryListL.size(); i++) {

								final List listL = (List) temporaryListL.get(i);
								profileListL.add(listL);
							}

						}
						// no rows left in the result set
						if (isToBreakL)
							break;
					}// end of parent name not null if
					else {
						profileListL.add(tempListL);
						if (!resultSetL.next()) {
							break;
						}
					}

				}// end of while loop

			}// end of if
			resultSetL.close();
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
		return profileListL;
	}

	@Deprecated
	public List getProfileNames() {

		final List profileDetailListL = new ArrayList();
		try {
			final String queryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_ALL_PROFILES_FOR_DIALOGS_QRY");
			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL != null) {
				while (resultSetL.next()) {
					final int profileNoL = resultSetL.getInt(1);
					final String profileNameL = resultSetL.getString(2);
					final int parentProfileNoL = resultSetL.getInt(3);
					final int fileNoL = resultSetL.getInt(4);
					final int profileTypeL = resultSetL.getInt(5);
					final String parentNameL = resultSetL.getString(6);

					final DefaultParameter defaultParamL = getDefaultParameters(profileNoL);
					// Stays 0 when the profile has no stored parameters.
					int msLevelL = 0;
					if (defaultParamL != null)
						msLevelL = defaultParamL.getMSLevel();
					final ProfileData profileDataL = new ProfileData(profileNoL,
							profileNameL, parentProfileNoL, fileNoL, profileTypeL,
							parentNameL, msLevelL);

					profileDetailListL.add(profileDataL);

				}
				resultSetL.close();
			}// end of not null if
		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
		}

		return profileDetailListL;

	}

	public Vector getSequenceInfo() {
		final Vector sequenceTreeNodeVectorL = new Vector();
		int sequenceNoL = 0;
		try {
			final String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_SEQUENCE_QRY");

			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL != null) {
				while (resultSetL.next()) {
					// Column 1 is the number and column 2 the name. No parameters are loaded for
					// sequence nodes.
					sequenceNoL = resultSetL.getInt(1);
					final String sequenceNameL = resultSetL.getString(2);
					final SequenceTreeNode sequenceTreeNodeL = new SequenceTreeNode(
							sequenceNoL, sequenceNameL);
					sequenceTreeNodeVectorL.add(sequenceTreeNodeL);
				}// end of while loop
				resultSetL.close();
			}// end of if
		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return sequenceTreeNodeVectorL;
	}

	public Vector getGlycoPeptideInfo(final int glycopPeptideProfileType) {
		final Vector glycoPeptideTreeNodeVector = new Vector();
		int glycoPeptideNoL = 0;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_GLYPEP_QRY");

			final HashMap mapL = new HashMap();
			// The type is substituted as text into the reload query, so one method serves all
			// glycopeptide profile types.
			mapL.put("#PROFILETYPE#", new StringBuilder(String
					.valueOf(glycopPeptideProfileType)).toString());
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL != null) {
				while (resultSetL.next()) {
					glycoPeptideNoL = resultSetL.getInt(1);
					final String glycoPeptideNameL = resultSetL.getString(2);
					final GlycopeptideTreeNode glycopeptideTreeNodeL = new GlycopeptideTreeNode(
							glycoPeptideNoL, glycoPeptideNameL);
					glycoPeptideTreeNodeVector.add(glycopeptideTreeNodeL);
				}// end of while loop
				resultSetL.close();
			}// end of if
		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return glycoPeptideTreeNodeVector;
	}


	public int getMaxGPNodeNo() throws SQLException
	{
		// Uses the glycopeptide profile type currently held in TopFrame's static field.
		return getMaxGPNodeNo(TopFrame.GlycoPeptideProfileType + "");
	}

	/**
	 * Returns the highest n among names of the form "Glycopeptide" n or "Glycopeptide" n "_"
	 * suffix, or 0 when none qualify. Example: "Glycopeptide3", "Glycopeptide12_x" and
	 * "Glycopeptide" give 12.
	 */
	public int getMaxGPNodeNo(String profiletype)throws SQLException
	{
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_RELOAD_GLYPEP_QRY");
		HashMap mapL=new HashMap();
		mapL.put("#PROFILETYPE#",parseProfileType(profiletype));
		queryL=PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL=PAppDataBase.getDatabase().executeQuery(queryL);
		Vector vectorOfNumbersL=new Vector();
		while(resultSetL.next())
		{
			String profileNameL = resultSetL.getString("PROFILENAME");
			int gpIndexL =profileNameL.indexOf("Glycopeptide");
			if(gpIndexL != -1)
			{
				// Cut after the word's length, then at the first underscore and trimmed.
				// "Glycopeptide 7_a" yields "7".
				String subStringL =profileNameL.substring("Glycopeptide".length());
				int underScoreIndexL =subStringL.indexOf("_");
				if(underScoreIndexL!=-1)
				{
					subStringL=subStringL.substring(0,underScoreIndexL);
				}
				subStringL=subStringL.trim();
				// Only all-digit text counts, so "Glycopeptide7b" is ignored rather than causing a
				// parse error.
				if( !"".equals(subStringL) && subStringL.matches("\\d+"))
				{
					vectorOfNumbersL.add(new Integer  ( Integer.parseInt(subStringL)));
				}	
			}	
		}
		resultSetL.close();
		if( vectorOfNumbersL.size() > 0)
		{
			// Sorting ascending makes the last element the maximum.
			Collections.sort(vectorOfNumbersL);
			return((Integer)vectorOfNumbersL.lastElement()).intValue();
		}
		else
			return 0;
	}

	private static Integer parseProfileType(String profiletype) throws SQLException
	{
		try
		{
			// Null becomes "" so it fails the parse like other bad input. Surrounding spaces are
			// trimmed, so " 7 " gives 7.
			return new Integer(Integer.parseInt(profiletype == null ? "" : profiletype.trim()));
		}
		catch(NumberFormatException numberFormatException)
		{
			// A bad type is reported as SQLException, so it reaches the caller through
			// getMaxGPNodeNo's throws clause.
			throw new SQLException("Invalid profile type: " + profiletype);
		}
	}


	public Vector getStructureInfo()
	{
		Vector structureTreeNodeVectorL =new Vector();
		int structureNoL = 0;
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_RELOAD_STRUCTURE_QRY" );
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL != null)
			{
				while(resultSetL.next())
				{
					structureNoL = resultSetL.getInt(1);
					String structureNameL = resultSetL.getString(2);
					StructureTreeNode structureTreeNodeL = new StructureTreeNode(structureNoL, structureNameL);
					structureTreeNodeVectorL.add(structureTreeNodeL);
				}
				resultSetL.close();
				return structureTreeNodeVectorL;
			}
			else
				return structureTreeNodeVectorL;

		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		return structureTreeNodeVectorL;
	}

	public List getStructureProfileNoList()
	{
		List profileNosListL =new ArrayList();
		try
		{
			String queryL=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_RELOAD_STRUCTURE_QRY" );
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL != null) 
			{
				while(resultSetL.next())
				{
					// Despite the method name, the list holds StructureTreeNode objects carrying
					// each number and name, not bare numbers.
					StructureTreeNode structureTreeNodeL = new StructureTreeNode();
					int profileNoL = resultSetL.getInt(1);
					String profileNameL = resultSetL.getString(2);
					structureTreeNodeL.setStructureNumber(profileNoL);
					structureTreeNodeL.setStructureName(profileNameL);
					profileNosListL.add(structureTreeNodeL);
				}
				resultSetL.close();
				return profileNosListL;
			}
			else
				return profileNosListL;
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		return profileNosListL;
	}

	public void updateProfileName(int profileNo, String newProfileName,int profileType)
	{
		PreparedStatement preparedStatementL=null;
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_PROFILE_QRY" );
			preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			// Positions: 1 the new name, 2 the profile number, 3 the profile type. The template's
			// WHERE clause must use them in that order.
			preparedStatementL.setString(1,newProfileName);
			preparedStatementL.setInt(2,profileNo);
			preparedStatementL.setInt(3,profileType);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		}
		catch(Exception exception)	
		{
			exception.printStackTrace();
		}
	}
	/**
	 * This method returns true if the profile name is unique else it will return false.
	 * @param newName
	 * @param profileType
	 */
	public boolean isNameUnique(String newName, int profileType)
	{

		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_NAME_UNIQUE");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the name stays inside the SQL literal
			mapL.put("#PROFILENAME#", new StringBuilder("'").append(newName == null ? null : newName.replace("'", "''")).append("%'").toString());
			// The type is added as an Integer; the query manager substitutes its text.
			mapL.put("#PROFILETYPE#", new Integer(profileType));
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			while(resultSetL.next())
			{
				int charIndexL=(resultSetL.getString("PROFILENAME")).indexOf("@");
				if(charIndexL!=-1)
				{
					// Only the stored name is cut at "@"; newName is compared whole, so a new name
					// containing "@" never matches a stored name that has one.
					if((resultSetL.getString("PROFILENAME")).substring(0,charIndexL).equals(newName))
					{
						resultSetL.close();
						return false;
					}
				}
				else 
				{
					if((resultSetL.getString("PROFILENAME")).equals(newName))
					{
						resultSetL.close();
						return false;
					}
				}	
			}
			resultSetL.close();
			return true;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return false;
		}
	}
	/**
	 * Returns true if no profile of the given type (and, when given, under the given parent)
	 * has the new name; the part from "@" on is ignored.
	 * @param newName
	 * @param parentName
	 * @param profileType
	 */
	public boolean isNameUnique(String newName,String parentName, int profileType)
	{
		try
		{
			String newProfileNameL = newName;
			if(newName.indexOf("@")!=-1)
			{			
				newProfileNameL = newName.substring(0,newName.indexOf("@"));

			}
			ResultSet resultSetL = null;
			// A non-blank parent name restricts the check to that parent's profiles. Otherwise the
			// whole type is searched, as in the two-argument version.
			if(parentName!=null && !parentName.trim().equals(""))
			{
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_NEW_PROFILE_NAME_UNIQUE");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENAME#", new StringBuilder("'").append(newProfileNameL.replace("'", "''")).append("%'").toString());
				mapL.put("#PROFILETYPE#", new Integer(profileType));
				mapL.put("#PARENT_NAME#", new StringBuilder("'").append(parentName.trim().replace("'", "''")).append("'").toString());
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			}
			else 
			{
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_NAME_UNIQUE");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENAME#", new StringBuilder("'").append(newProfileNameL.replace("'", "''")).append("%'").toString());
				mapL.put("#PROFILETYPE#", new Integer(profileType));
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			}
			if(resultSetL!=null)
			{
				while(resultSetL.next())
				{
					int charIndexL=(resultSetL.getString("PROFILENAME")).indexOf("@");
					if(charIndexL!=-1)
					{
						if((resultSetL.getString("PROFILENAME")).substring(0,charIndexL).equals(newProfileNameL))
						{
							resultSetL.close();
							return false;
						}
					}
					else 
					{
						if((resultSetL.getString("PROFILENAME")).equals(newProfileNameL))
						{
							resultSetL.close();
							return false;
						}
					}
				}
			}
			else{
				// A null result set counts as not unique.
				return false;
			}
			resultSetL.close();
			return true;
		}
		catch(Exception exception)
		{
			System.out.println("Exception in the method : isNameUnique(String theNewName, String theParentName ," +
					" int theProfileType) in MSProfileInfoModule");
			exception.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the peak data of a profile as a list. Index 0 holds m/z and index 1 intensities.
	 * Optional lists follow in this order when present: charge states, average charges,
	 * product-ion charge states (only when taken from file), then retention times with ion types
	 * (only as a pair). Because the optional lists are skipped when absent, callers such as
	 * getScanInfo test the list size before reading index 2.
	 */
	public List getProfileInfo(int structureProfileNo)
	{
		List profileListL =new ArrayList();
		try
		{	
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			profileDetailsQueryL=PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL, mapL);
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);

			if(resultSetL.next())
			{
				// The profile number is replaced by the details id. Details are read from the
				// profile that owns them, which may be another profile.
				structureProfileNo=resultSetL.getInt(1);
			}
			resultSetL.close();

			ArrayList mByZListL =new ArrayList();
			ArrayList intensityListL =new ArrayList();
			ArrayList averageChargerListL =new ArrayList();
			ArrayList productIonChargeStateListL = null;
			ProfileDetails profileDetailsL = null;
			ArrayList retentionTimeListL= null;
			ArrayList chargeStateListL=null;
			ArrayList ionTypeListL=null;
			profileDetailsL =fetchProfileDetailsObj(structureProfileNo);
			if(profileDetailsL!=null)
			{	
				if(profileDetailsL.getMByZList()!=null && profileDetailsL.getIntensityList()!=null)
				{
					// The stored lists are modified in place below, so the values in the
					// ProfileDetails object are rounded too.
					mByZListL =(ArrayList)profileDetailsL.getMByZList();
					intensityListL =(ArrayList)profileDetailsL.getIntensityList();
					chargeStateListL = (ArrayList)profileDetailsL.getChargeList();
					if(profileDetailsL.getAvarageChargeList()!=null && !profileDetailsL.getAvarageChargeList().isEmpty())
						averageChargerListL  = (ArrayList)profileDetailsL.getAvarageChargeList();
					if(profileDetailsL.getIsProductIonChargeStateFromFile())
					{
						if(profileDetailsL.getProductIonChargeStateList()!=null && !profileDetailsL.getProductIonChargeStateList().isEmpty())
						{
							productIonChargeStateListL = (ArrayList)profileDetailsL.getProductIonChargeStateList();
						}

					}
					if(profileDetailsL.getRetentionTimeList()!=null && !profileDetailsL.getRetentionTimeList().isEmpty())
					{
						retentionTimeListL= (ArrayList)profileDetailsL.getRetentionTimeList();
					}
					if(profileDetailsL.getIonTypeList() != null && !profileDetailsL.getIonTypeList().isEmpty())
					{
						ionTypeListL = (ArrayList)profileDetailsL.getIonTypeList();
					}

				}
			}
			resultSetL.close();
			// Up to nine decimals are kept, with trailing zeros dropped. Each value is formatted
			// and parsed back, so 1.12345678912 becomes 1.123456789.
			DecimalFormat decimalFormatL=Utility.getDecimalFormatInstance("0.#########");
			Double valueL;

			for (int i = 0; i < mByZListL.size(); i++) 
			{
				valueL=(Double)mByZListL.get(i);
				mByZListL.set(i,new Double(decimalFormatL.format(valueL.doubleValue())));
				valueL=(Double)intensityListL.get(i);
				// The intensity list must be at least as long as the m/z list.
				intensityListL.set(i,new Double(decimalFormatL.format(valueL.doubleValue())));
			}
			for (int i = 0; i < averageChargerListL.size(); i++) 
			{
				valueL=(Double)averageChargerListL.get(i);
				averageChargerListL.set(i, new Double(decimalFormatL.format(valueL.doubleValue())));

			}
			profileListL.add(mByZListL);
			profileListL.add(intensityListL);
			if(chargeStateListL !=null && !chargeStateListL.isEmpty())
			{
				profileListL.add(chargeStateListL);
			}
			if(averageChargerListL!=null && !averageChargerListL.isEmpty())
			{
				profileListL.add(averageChargerListL);
			}
			if(productIonChargeStateListL!=null && !productIonChargeStateListL.isEmpty())
			{
				profileListL.add(productIonChargeStateListL);
			}
			// Retention times are added only together with ion types, so the two always appear as
			// a pair at the end.
			if(retentionTimeListL!=null && ionTypeListL !=null)
			{
				profileListL.add(retentionTimeListL);
				profileListL.add(ionTypeListL);
			}
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return profileListL;
	}

	public boolean isProfileLoadedForStructure(int structureProfileNo) 
	{
		ResultSet resultSetL=null;
		try
		{	
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			profileDetailsQueryL=PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL, mapL);
			resultSetL =PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);
			if(resultSetL.next())
			{
				// Resolved to the details id, as in getProfileInfo. Only a non-null details object
				// counts as loaded.
				structureProfileNo=resultSetL.getInt(1);
			}
			resultSetL.close();
			boolean isProfileLoadedForStructureL  = false;
			if(fetchProfileDetailsObj(structureProfileNo)!=null)
				isProfileLoadedForStructureL =true;

			return isProfileLoadedForStructureL ;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
	}


	public float getMinMZFromProfileInfo(int profileNo)
	{
		float profileMinMZL=0;
		try
		{	
			String profiledetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(profileNo)).toString());
			profiledetailsQueryL=PAppDataBase.getQueryManager().getQuery(profiledetailsQueryL, mapL);
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(profiledetailsQueryL);
			if(resultSetL.next())
			{
				// Details are read through the details id. The first stored m/z is returned as a
				// float, or 0 when there are no details or no peaks.
				profileNo=resultSetL.getInt(1);
			}
			resultSetL.close();
			ArrayList mByZListL =new ArrayList();
			ProfileDetails profileDetailsL = null;
			profileDetailsL =fetchProfileDetailsObj(profileNo);
			if(profileDetailsL!=null)
			{	
				if(profileDetailsL.getMByZList()!=null && profileDetailsL.getIntensityList()!=null)
				{
					mByZListL =(ArrayList)profileDetailsL.getMByZList();
					if(!mByZListL.isEmpty())
						profileMinMZL=(float)((Double)mByZListL.get(0)).doubleValue();
				}
			}
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return profileMinMZL;

	}

	public int getProfileNoForGlycopep(int structureProfileNo) 
	{
		try
		{	
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			profileDetailsQueryL=PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL, mapL);
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);

			if(resultSetL.next())
			{
				// Returns the details id when one exists, otherwise the number passed in.
				structureProfileNo=resultSetL.getInt(1);
			}
			resultSetL.close();

		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return structureProfileNo;
	}


	public boolean isGlycoPeptideProfileDetailsExist(int structureProfileNo) 
	{
		boolean isExist = false;
		try
		{	
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			profileDetailsQueryL=PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL, mapL);
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);

			if(resultSetL.next())
			{
				structureProfileNo=resultSetL.getInt(1);
			}
			resultSetL.close();
			// Existence means getProfileDetails returned an object for the resolved details id.
			if(getProfileDetails(structureProfileNo)!=null)
			{
				isExist=true;
			}
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return isExist;
	}

	public void updateProfileDetailsId(int structureProfileNo, int profileDetailsID) 
	{
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			// The profile number is substituted into the text and the new details id is bound as
			// parameter 1.
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			queryL=PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			preparedStatementL.setInt(1,profileDetailsID);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		}
		catch(Exception exception) 
		{
			exception.printStackTrace();
		}

	}
	/**
	 * Returns true if no profile under the given parent profile (or, without a parent,
	 * in the given file) has the new name.
	 * @param newName
	 * @param parentProfileNo
	 * @param fileNo
	 */
	public boolean isNameUnique(String newName,int parentProfileNo, int fileNo)
	{
		try
		{
			// With a parent, the name must be unique among that parent's profiles; otherwise among
			// the profiles of the given file. Both checks compare the whole name, with no LIKE and
			// no "@" handling, and any matching row means not unique.
			if(parentProfileNo!=0)
			{
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_MZXML_NAME_UNIQUE1");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENAME#", new StringBuilder("'").append(newName == null ? null : newName.replace("'", "''")).append("'").toString());
				mapL.put("#PARENTPROFILENO#", new Integer(parentProfileNo));
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
				if(resultSetL.next())
				{
					resultSetL.close();
					return false;
				}
				resultSetL.close();
				return true;				
			}
			else 
			{
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_MZXML_NAME_UNIQUE2");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENAME#", new StringBuilder("'").append(newName == null ? null : newName.replace("'", "''")).append("'").toString());
				mapL.put("#FILENO#", new Integer(fileNo));
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
				if(resultSetL.next())
				{
					resultSetL.close();
					return false;
				}
				resultSetL.close();
				return true;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return false;
		}
	}


	/**
	 * <p>This method is used for getting the DB version of a profile.</p>
	 * 
	 * @param profileNo
	 */
	public float giveProfileDBversion(int profileNo) throws Exception
	{
		// Returns 0 when no row matches. The profile number is bound, not substituted.
		float versionL = 0f;
		ResultSet testGenesSet;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_DB_VERSION_QRY");
		PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		prepStmt.setInt(1, profileNo);
		testGenesSet = prepStmt.executeQuery();
		if(testGenesSet.next())
			versionL = testGenesSet.getFloat("SERVER_DB_VERSION");
		testGenesSet.close();
		prepStmt.close();
		return versionL;
	}

	/**
	 * <p>This method is used for updating the Database version in the profile table</p>
	 * 
	 * @param profileNo
	 * @param dbVersion
	 * @throws SQLException
	 */
	public void updateDBVersion(int profileNo,float dbVersion)
	throws SQLException
	{
		// Position 1 is the version and position 2 the profile number.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATDE_DB_VERSION_QRY");
		PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		prepStmt.setFloat(1, dbVersion);
		prepStmt.setInt(2,profileNo);
		PAppDataBase.getDatabase().executeUpdate(prepStmt);
		prepStmt.close();
	}
	public List getRelatedProfileDetailsList(int profileDetailID)
	{
		// Returns the names of all profiles sharing the given details id; the profile numbers are
		// read but not returned.
		List profileNameListL = new ArrayList();
		int profileNoL = 0;
		String profileNameL = "";
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILEDETAILS_STRUCTURE_QRY" );
			HashMap mapL=new HashMap();
			mapL.put("#PROFILEDETAILS_ID#",new StringBuilder(String.valueOf(profileDetailID)).toString());
			queryL=PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL != null)
			{
				StructureTreeNode structureTreeNodeL = new StructureTreeNode();
				while(resultSetL.next())
				{
					profileNoL = resultSetL.getInt(1);
					profileNameL = resultSetL.getString(2);
					profileNameListL.add(profileNameL);
				}
			}
			resultSetL.close();
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		return profileNameListL;
	}

	/**
	 * <p>This method returns <tt>true</tt> if a <tt>structure/profile</tt> with the given
	 * parent name exists else <tt>false</tt>.
	 * </p>
	 * @param fileName parent name of the <b>structure/profile</b>
	 * @return boolean
	 * 
	 */
	public boolean checkIfFileExists(String fileName)
	{
		// True when any row exists for the parent name. Errors print and return false.
		try
		{
			String parentNameExistsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PARENT_NAME_EXISTS_QRY" );
			HashMap mapL=new HashMap();
			mapL.put("#PARENT_NAME#",new StringBuilder("'").append(fileName == null ? null : fileName.replace("'", "''")).append("'").toString());
			parentNameExistsQueryL = PAppDataBase.getQueryManager().getQuery(parentNameExistsQueryL,mapL);                				    
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(parentNameExistsQueryL);
			if(resultSetL.next())
			{
				resultSetL.close();
				return true;      
			}
			resultSetL.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return false;
	}



	/**
	 * @param nodeName String
	 * @param profileName String
	 * @param fileType int
	 * @return boolean
	 */
	public boolean checkIfWIFFFileExists(String nodeName, final String profileName, final int fileType) {
		// Returns true when a profile of the given type under nodeName has profileName, with both
		// sides compared up to "@". This is the same rule isNameUnique applies, with the result
		// reversed. A null profileName throws and returns false.
		try {
			String profileNamelocal = profileName;
			if (profileNamelocal.indexOf("@") != -1) {
				profileNamelocal = profileNamelocal.substring(0, profileNamelocal.indexOf("@"));
			}
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "WIFF_FILE_EXIST_QUERY");
			HashMap elements = new HashMap();
			elements.put("#PARENT_NAME#", toSqlLiteral(nodeName));
			elements.put("#PROFILENAME#", toSqlLiteral(profileNamelocal + "%"));
			elements.put("#PROFILETYPE#", new Integer(fileType));
			query = PAppDataBase.getQueryManager().getQuery(query, elements);
			final ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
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
		// Finds a parent of profile type 2 in the file whose sheet/scan equals the spectrum id.
		// Returns 0 when there is no match or an error, which addMzIntensityData stores as "no
		// parent".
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
		// Like the private version, but the profile type and file type come from the caller. The
		// file type narrows the match further.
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
		// -1 when the file has no numbered profile of the given type. The map-based loaders treat
		// that as "assign a new file number".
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
		// Same as the two-argument version, with the file type also matched.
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
		// -1 means no profile of that type exists under the file name.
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

	/**
	 * The last row wins. When a result set comes back, the value is also added to noParentList,
	 * even -1 when no row matched.
	 */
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
		// Numbers are boxed Integers in query order.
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
			sqlException.printStackTrace();
		}
		return profileNoList;
	}

	/**
	 *
	 * @param fileName
	 */
	public List getProfileNo(String fileName) {
		// All profile numbers under the file name, in query order. The local profileNo is never
		// used.
		int profileNo = -1;
		List profileNoList = new ArrayList();
		try {
			String qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NO_LIST");
			HashMap<String, String> hshMap = new HashMap<String, String>();
			hshMap.put("#PARENT_NAME#", toSqlLiteral(fileName));
			qry = PAppDataBase.getQueryManager().getQuery(qry, hshMap);
			ResultSet resultset = PAppDataBase.getDatabase().executeQuery(qry);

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
		// The name is bound as a parameter, so it needs no quoting. The last matching row wins and
		// -1 means none.
		int profileNo = -1;
		String qry = null;
		ResultSet resultSet = null;
		PreparedStatement prst = null;
		try {
			qry = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NO_BY_PROFILE_NAME");
			prst = PAppDataBase.getDatabase().getPreparedStatement(qry);
			prst.setString(1, nodeName);
			resultSet = prst.executeQuery();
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
		// Returns, for each source, the scan numbers already loaded as Waters profiles (profile
		// type 21, the type addWatersRawData writes). QqQ files look up each function through the
		// parent name fileName, function number, function type and polarity joined by the
		// UNDERSCORE_LBL text, keyed by function name. Other files give one entry keyed by the
		// file name. A null or empty function set gives an empty map.
		Map alreadyLoadedScanMap = new HashMap();
		List alreadyLoadedScanList = null;
		String parentName = "";
		String originalFuncName = "";
		String originalEvtNoName = "";
		String underScore = "_";
		if (functionNamesSet != null && !functionNamesSet.isEmpty()) {
			Iterator iter = functionNamesSet.iterator();
			String functionNamesTemp = "";
			if (isWatersQqQ) {

				Set tempSet = functionalMap.keySet();
				final Iterator tempIter = tempSet.iterator();
				while (iter.hasNext()) {
					functionNamesTemp = (String) iter.next();
					final WatersRawFileFunctionInfo functionInfoObj = (WatersRawFileFunctionInfo) functionalMap
							.get(functionNamesTemp);
					alreadyLoadedScanList = new ArrayList();
					originalFuncName = new StringBuilder(underScore).append(functionNamesTemp).toString();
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
		// Inserts one Waters row of profile type 21 from the vector. Vector layout: 0 m/z, 1
		// intensity, 2 name, 3 MS level, 4 precursor m/z, 5 charge, 6 retention time, 7 scan
		// number, 8 function number, 9 centroided, 10 polarity, 11 collision energy (Float), 12
		// function type, 13 base peak, 14 total ion current, 15 precursor intensity. The returned
		// list is always the new empty one.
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
			// An empty intensity list throws on the index, so the row is never inserted.
			final List intensityList = new ArrayList(intensity);
			Collections.sort(intensityList);
			int retentionTimeIndexIntensitLength = intensityList.size();
			double base64baseval = ((Double) intensityList.get(retentionTimeIndexIntensitLength - 1)).doubleValue();
			retentionTimeIndexIntensitLength = 0;
			intensityList.clear();
			int parentScanNumber = ((Integer) workVector.get(7)).intValue();
			if (masses.size() > 0) {
				++lastProfileNo;
				prst.setInt(1, lastProfileNo);
				prst.setString(2, queryProfileName);
				prst.setInt(3, 0);
				prst.setInt(4, 21);
				// The node number is used as passed; the caller advances it.
				prst.setInt(5, perantNodeNo);
				prst.setInt(6, 0);
				prst.setInt(7, setFileNo);
				// The database version comes from SeqInternalFrame.SERVERDBVERSION here, not from
				// this class's static field.
				prst.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
				prst.setInt(9, lastProfileNo);
				prst.setString(10, fileName);
				prst.setString(11, Integer.toString(parentScanNumber));
				// The file-type label distinguishes Waters QqQ rows from other Waters rows, and
				// the QqQ scan lookup above searches by that distinction through the parent name.
				if (isWatersOtherFiles)// for indentify watersother files
				{
					prst.setString(12, MenuBundle.getValue("WATERS_OTHER_FILES"));
				} else {
					prst.setString(12, MenuBundle.getValue("WATERS_QQQ_FILES"));
				}

				prst.setInt(13, -1);
				DefaultParameter defaultParam = new DefaultParameter();
				defaultParam.setProfileName(queryProfileName);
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

				if (IS_ALWAYS_SAVE_DEFAULT_PARAM || preScanNo > 0 || selChargeState > 0) {
					// Element 4 becomes the precursor m/z only when positive; element 15 is stored
					// as precursor intensity only when positive.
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
					// Function number and type are kept only for QqQ files.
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
					// The collision energy is cut to an int: 25.7 becomes 25.
					defaultParam.setCeValue((int) ceValue);
					defaultParam.setBasePeakIntensity(basePeakIntensitiyVal);
					defaultParam.setTotalIonCurrent(totalIonCurrent);
					prst.setInt(13, defaultParam.getMSLevel());
					if (monoIsotopeCorrectionInfoObj != null) {
						defaultParam.setMonoisotopeCorrectionInfo(monoIsotopeCorrectionInfoObj);
					}
					prst.setObject(14, defaultParam);
					prst.setObject(15, new DefaultParameter());
				}

				PAppDataBase.getDatabase().executeUpdate(prst);
			}
			if (prst != null) {
				prst.close();
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return parentProfileList;
	}

	/**
	 * Each SHEET_SCAN value must be numeric text. A non-numeric value ends the read, returning the
	 * numbers gathered so far. The finally closes the result set either way.
	 */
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

	private static String toSqlLiteral(String value) {
		// Wraps the text in single quotes and doubles the inner ones: O'Brien becomes 'O''Brien'.
		// A null value becomes 'null'.
		return new StringBuilder("'").append(String.valueOf(value).replace("'", "''")).append("'").toString();
	}


	
	//other entities referenced from here.
	
	
	
	public List getAlreadyLoadedScanNoList(String selectedFileName,int profileType,String fileType){
		// Like getAlreadyLoadedScanNoinList, but the file type is matched too. A non-numeric scan
		// value ends the read early.
		List alreadyLoadedScanNoList = new ArrayList();
		try{
			HashMap hMap = new HashMap();
            hMap.put("#PARENT_NAME#","'"+String.valueOf(selectedFileName).replace("'", "''")+"'");
            hMap.put("#PROFILETYPE#",new Integer(profileType));
            hMap.put("#FILETYPE#","'"+String.valueOf(fileType).replace("'", "''")+"'");
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SHEET_SCAN_QRY");
			query = PAppDataBase.getQueryManager().getQuery(query,hMap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet!=null){
				while(resultSet.next()){
					alreadyLoadedScanNoList.add(new Integer(resultSet.getString(1)));
				}
				resultSet.close();
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return alreadyLoadedScanNoList;
	}
	
	public int getScanNo(int profileNo){
		int scanNo = -1;
		ResultSet resultSet = null;
		try{
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_NO_QRY");
			HashMap hMap = new HashMap();
			hMap.put("#PROFILENO#",Integer.toString(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hMap);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet!=null){
				if(resultSet.next()){
					// Utility.getIntFromString converts the stored sheet/scan text; -1 remains
					// when no row is found.
					scanNo = Utility.getIntFromString(resultSet.getString(1));
				}
				resultSet.close();
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return scanNo;
	}
	
	/**
	 * This method returns the Max Node No for GLYCOPEPTIDE without taking ALTERNATE PEPTIDES into consideration
	 * @return
	 */
	public int getMaxGlycoPeptideNodeNoWithoutAlternate(int glycopPeptideProfileType){
		// Counts the rows of the given glycopeptide type that the alternate-peptide module reports
		// as child nodes, then hands that count to the same module for the final number.
		int maxNodeCount = 0;
		ResultSet resultSet = null;
		try{
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLYCOPEPTIDE_PROFILE_NO_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILETYPE#",""+glycopPeptideProfileType);
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			while(resultSet.next()){
				int profileNo = resultSet.getInt(1);
				if(alternatePeptideInfoModule.isChildNode(profileNo)){
					maxNodeCount++;
				}
			}
			resultSet.close();
			//the alternate peptide module works out the final count from the one gathered here
			maxNodeCount = alternatePeptideInfoModule.getMaxGlycoPeptideNodeNoWithoutAlternate(glycopPeptideProfileType,maxNodeCount);
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return maxNodeCount;
	}

	public int getProcessNO(int profileNo,int processSearchType){
		String queryName = "GET_PROCESSNO";
		int processNo = 0 ;
		// The query runs outside the try, so a failure building or running it reaches the caller.
		// Only the read is guarded. 0 means no process.
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryName);
		HashMap hashMap = new HashMap();
		hashMap.put("#PROFILENO#",profileNo+"");
		hashMap.put("#PROCESS_SEARCH_TYPE#",processSearchType+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if(resultSet!= null){
			try {
				if(resultSet.next()){
					processNo = resultSet.getInt("PROCESSNO");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					resultSet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return processNo;
	}
	
	/**
	 * Returns [processNo, processSearchType] from the first row, or an empty list.
	 */
	public List getProcessNoForProfile(int profileNo) {
		String queryName = "GET_PROCESSNO_AND_SEARCHTYPE";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryName);
		List processNoAndSearchTypeList = new ArrayList();
		HashMap hashMap = new HashMap();
		hashMap.put("#PROFILENO#",profileNo+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if(resultSet!= null){
			try {
				if(resultSet.next()){
					processNoAndSearchTypeList.add(resultSet.getInt("PROCESSNO"));
					processNoAndSearchTypeList.add(resultSet.getInt("PROCESS_SEARCH_TYPE"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					resultSet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return processNoAndSearchTypeList;
	}
	
	/**
	 * Joins the profile numbers of a process with commas, for example "3,5,9", or "" when there
	 * are none.
	 */
	public String getProfileForProcess(int processNo ,int processSearchType) {
		String queryName = "GET_PROFILES_FOR_PROCESS";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryName);
		StringBuffer profileString = new StringBuffer();
		HashMap hashMap = new HashMap();
		hashMap.put("#PROCESSNO#",processNo+"");
		hashMap.put("#PROCESS_SEARCH_TYPE#",processSearchType+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if(resultSet!= null){
			try {
				while(resultSet.next()){
					profileString.append(resultSet.getInt("PROFILENO") + ",");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					resultSet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Empty means no rows. Otherwise only the trailing comma is cut.
		if(profileString.length()==0){
			return "";
		}
		//drop the trailing comma
		return profileString.substring(0,profileString.length()-1);
	}
	
	/**
	 * Same query as getProfileForProcess, but the numbers come back as separate strings.
	 */
	public ArrayList getProfileListForProcess(int processNo ,int processSearchType) {
		String queryName = "GET_PROFILES_FOR_PROCESS";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryName);
		ArrayList profileList = new ArrayList();
		HashMap hashMap = new HashMap();
		hashMap.put("#PROCESSNO#",processNo+"");
		hashMap.put("#PROCESS_SEARCH_TYPE#",processSearchType+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if(resultSet!= null){
			try {
				while(resultSet.next()){
					profileList.add(resultSet.getInt("PROFILENO")+ "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					resultSet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return profileList;
	}
	
	
	public int getProfileNo(String name,String parentName){
		int profileNo = -1;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_FOR_PARENT");
			HashMap hMap = new HashMap();
			// With a parent name, both name and parent must match. Without one, a different query
			// matches by name among profiles with no parent.
			if(parentName!=null){
    			hMap.put("#PROFILENAME#","'"+String.valueOf(name).replace("'", "''")+"'");
    			hMap.put("#PARENT_NAME#","'"+parentName.replace("'", "''")+"'");
    		}else{
    			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_FOR_NO_PARENT");
    			hMap.put("#PROFILENAME#","'"+String.valueOf(name).replace("'", "''")+"'");
    		}
			query = PAppDataBase.getQueryManager().getQuery(query,hMap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet.next()){
				profileNo = resultSet.getInt(1);
			}
			resultSet.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return profileNo;
	}
	
	/**
	 * This method returns list of Profile Name and Sheet Name
	 * This list is used to process ONLY A SELECTED Scan No.
	 * @return
	 */
	public List getProfileAndSheetName(int profileNo){
		
		// Returns [profileName, sheetName] for the first row, or an empty list when the profile is
		// not found.
		String profileName = "";
		String sheetName = "";
		List list = new ArrayList(2);
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SHEET_NAME");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#",new Integer(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet.next()){
				profileName = resultSet.getString(1);
				sheetName = resultSet.getString(2);
				list.add(profileName);
				list.add(sheetName);
			}
			resultSet.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return list;
	}
	
	/**
	 * This method returns Profile Type from PROFILE table.
	 * @param profileNo
	 * @return
	 */
	public String getProfileType(int profileNo){
		// Returns column 2 of GET_PROFILE_TYPE as text, or "" when the profile is not found.
		String profileType = "";
		try{
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_TYPE");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#",new Integer(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet.next()){
				profileType = resultSet.getString(2); 
			}
			resultSet.close();
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
		return profileType;
	}
	
	/**
	 * This method returns the file type column of the profile type query from PROFILE table.
	 * @param profileNo
	 * @return
	 */
	public String getFileType(int profileNo){
		// Reads the same query and column as getProfileType.
		String fileType = "";
		try{
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_TYPE");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#",new Integer(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet.next()){
				fileType = resultSet.getString(2);
			}
			resultSet.close();
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
		return fileType;
	}

	
	public List getProfileTypeInfoList(int profileNo) {
		// Returns [Integer column 1, String column 2] or an empty list.
		List profileList = new ArrayList();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_TYPE");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#", profileNo+"");
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet!=null && resultSet.next()){
				profileList.add(new Integer(resultSet.getInt(1)));
				profileList.add(resultSet.getString(2));
				resultSet.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileList;
	}
	
	/**
	 * This method returns a List of ProfileTreeNode objects.
	 * It is used to display nodes in JTree
	 * @return
	 */
	public List getLoadProfileTreeNodeList(){
		// Builds the top-level tree list, keyed and ordered by FILE_NO in a TreeMap. Profiles
		// without a parent are loaded in full. Each parent group gets only a placeholder node:
		// number -1, the LOADING label, the parent name and profile type, with the file type held
		// in its sheet name. The children are presumably expanded later through
		// getProfileNodesInfoResultSetList. Two entries with the same file number keep only the
		// last one put.
		Map sortFileNoProfileTreeNodeMap = new TreeMap();
		try {
			//Here we will load FIRST.....PARENT = NULL or 0 nodes
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_LOAD_NO_PARENT_PROFILES_QRY");
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			ProfileTreeNode profileTreeNode = null;
			if(resultSet != null){
				while(resultSet.next()){
					profileTreeNode = new ProfileTreeNode(resultSet.getInt(1),resultSet.getString(2),resultSet.getInt(3),resultSet.getInt(4),resultSet.getInt(5));
					profileTreeNode.setDefaultParamObj(getDefaultParameters(resultSet.getInt(1)));
					profileTreeNode.setParentName(null);
					profileTreeNode.setSheetName(resultSet.getString("SHEET_SCAN"));
					profileTreeNode.setFileType(resultSet.getString("FILE_TYPE"));
					String resultType = getResultsSearchType_Tag(resultSet.getInt(1));
					profileTreeNode.setSearchType(resultType);
					// The result-existence flag follows the same GPQA and general-results split as
					// getProfileInfo().
					if (resultType.equals(MenuBundle.getValue("GPQA_SEARCH"))){
						profileTreeNode .setResultsExistsForSearch(searchResultsGPQCModule.isSearchResultsExist_ForGPQC(resultSet.getInt(1)));	
					}else{
						profileTreeNode.setResultsExistsForSearch(searchResultsModule.isSearchResultsExist(resultSet.getInt(1)));
					}
					if( getSearchResultType(resultSet.getInt(1)) == 3){
						if(resultType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))){
							profileTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
						}else if(resultType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))){
							profileTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
						}
						profileTreeNode .setResultsExistsForSearch(false);
					}
					profileTreeNode.setChildWithSearchResultsExists(isChildWithResultsExists(resultSet.getInt(1),true));
					sortFileNoProfileTreeNodeMap.put(new Integer(resultSet.getInt("FILE_NO")),profileTreeNode);//FILE_NO as KEY To maintain ORDER
				}
				resultSet.close();
			}
			query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_LOAD_PARENT_PROFILES_QRY");
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet != null){
				int dummyNodeProfileNo = -1;
				while(resultSet.next()){
					// Placeholders share the number -1. The tree tells them apart by parent name
					// and type.
					profileTreeNode = new ProfileTreeNode(dummyNodeProfileNo,MenuBundle.getValue("LOADING"));
					profileTreeNode.setParentName(resultSet.getString("PARENT_NAME"));
					profileTreeNode.setProfileType(resultSet.getInt("PROFILE_TYPE"));
					profileTreeNode.setSheetName(resultSet.getString("FILE_TYPE"));
					sortFileNoProfileTreeNodeMap.put(new Integer(resultSet.getInt("FILE_NO")),profileTreeNode);
				}
				resultSet.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		//Now iterate the Map and get objects ......
		List profileTreeNodeList = new ArrayList();
		Iterator sortFileNoIterator = sortFileNoProfileTreeNodeMap.keySet().iterator();
		while(sortFileNoIterator.hasNext()){
			profileTreeNodeList.add(sortFileNoProfileTreeNodeMap.get((Integer)sortFileNoIterator.next()));
		}
		return profileTreeNodeList;
	}

	/**
	 * Returns an open result set, or null on error. The caller must close it.
	 */
	public ResultSet getProfileNodesInfoResultSetList(String parentName,String fileType,int profileType) {
		ResultSet resultSet = null;
		try {
			String query = "";
			HashMap hmap = null;
			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_INFO_QRY");
			hmap = new HashMap();
			hmap.put("#PARENT_NAME#", "'"+String.valueOf(parentName).replace("'", "''")+"'");
			hmap.put("#FILETYPE#", "'"+String.valueOf(fileType).replace("'", "''")+"'");
			hmap.put("#PROFILETYPE#", new Integer(profileType));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return resultSet;
	}
	
	public String getParentName(int profileNo){
		String profileName = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_NAME_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#",new Integer(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet!=null){
				if(resultSet.next()){
					profileName = resultSet.getString(1);
				}
				resultSet.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return profileName;
	}
	
	/**
	 * Splits the numbers into IN clauses of at most 500 and returns one open result set per batch;
	 * the caller must close them. Example: 1200 numbers give batches 0-500, 500-1000 and
	 * 1000-1200. Exactly 1000 makes a third, empty batch, which is skipped.
	 */
	public List getProfileDataResultSet(List profileNoList){
		List resultSetList = new ArrayList();
		ResultSet resultSet = null;
		final int MAX_IN_QUERY_VALUE = 500;//most profile numbers put into one IN clause
		int loopCounter = profileNoList.size()/MAX_IN_QUERY_VALUE;
		try {
			List list = null;
			String commaSeperatedProfileNoString = "";
			String query = "";
			HashMap hmap = null;
			for(int i=0;i<=loopCounter;i++){
				if((i+1)*MAX_IN_QUERY_VALUE>profileNoList.size()){
					list = profileNoList.subList(i*MAX_IN_QUERY_VALUE,profileNoList.size());
				}else{
					list = profileNoList.subList(i*MAX_IN_QUERY_VALUE,(i+1)*MAX_IN_QUERY_VALUE);
				}
				if(list.size()>0){
					commaSeperatedProfileNoString = list.toString();
					// List.toString gives "[1, 2, 3]", so dropping the brackets leaves "1, 2, 3"
					// for the IN clause.
					commaSeperatedProfileNoString = commaSeperatedProfileNoString.substring(1,commaSeperatedProfileNoString.length()-1);//to remove [ ] from string
					query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LOAD_PROFILES_QRY");
					hmap = new HashMap();
					hmap.put("#PROFILENO#",commaSeperatedProfileNoString);
					query = PAppDataBase.getQueryManager().getQuery(query,hmap);
					resultSet = PAppDataBase.getDatabase().executeQuery(query);
					if(resultSet!=null){
						resultSetList.add(resultSet);
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return resultSetList;
	}



	public ProfileData getProfileData(int profileNo) {
		ProfileData profileDataL = null;
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_DATA_QRY");
			HashMap hashMapL = new HashMap();
			hashMapL.put("#PROFILENO#", profileNo + "");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, hashMapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			if (resultSetL == null) {
				return profileDataL;

			}

			if (resultSetL.next()) {

				// Column order: 1 name, 2 parent number, 3 file number, 4 profile type, 5 parent
				// name, 7 MS level; column 6, the file type, is set separately. Null means no row
				// or an error.
				profileDataL = new ProfileData(profileNo, resultSetL.getString(1), resultSetL.getInt(2),
						resultSetL.getInt(3), resultSetL.getInt(4), resultSetL.getString(5), resultSetL.getInt(7));
				profileDataL.setFileType(resultSetL.getString(6));

			}
			resultSetL.close();

		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();

		}

		return profileDataL;

	}

	public List getHTPProcessDataList() {
		String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_PROCESSNO");

		List processNoListL = new ArrayList();
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
		if (resultSetL == null) {
			return processNoListL;
		}

		try {

			while (resultSetL.next()) {
				// The process id comes from the high-throughput module using process number and
				// search type.
				String sProcessIDL = highThroughPutProcessModule.getProcessID(resultSetL.getInt(1),
						resultSetL.getInt(2));
				HTPProcessData processDataL = new HTPProcessData();
				processDataL.setProcessID(sProcessIDL);
				processDataL.setProcessNo(resultSetL.getInt(1));
				processDataL.setProfileNo(resultSetL.getInt(3));
				processDataL.setSearchProcessType(resultSetL.getInt(2));
				// Duplicates are dropped through contains, which relies on HTPProcessData's
				// equals. Process number 0 or less is skipped.
				if (!processNoListL.contains(processDataL) && resultSetL.getInt(1) > 0) {
					processNoListL.add(processDataL);
				}
			}

		} catch (Exception expE) {
			expE.printStackTrace();
		} finally {
			try {
				resultSetL.close();
			} catch (Exception expE) {
				expE.printStackTrace();
			}
		}
		return processNoListL;
	}

	public boolean isHTPProcessExists() {

		String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_PROCESS_NO");
		// True when the query yields any row. The result set is closed in the finally.
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
		if (resultSetL == null) {
			return false;
		}

		try {

			if (resultSetL.next()) {
				return true;
			}

		} catch (Exception expE) {
			expE.printStackTrace();
		} finally {
			try {
				resultSetL.close();
			} catch (Exception expE) {
				expE.printStackTrace();
			}

		}

		return false;
	}

	public void updateFileType(int structureNo, String fileType) {
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_FILETYPE");
			HashMap mapL = new HashMap();
			// The profile number is substituted and the file type bound as parameter 1.
			mapL.put("#PROFILENO#", structureNo + "");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryStrL);

			preparedStatementL.setString(1, fileType);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Gets all searched profiles' parent names (or profile names where there is no
	 * parent name) and adds them to a Vector, one row each with a serial number,
	 * two flags and the file type.
	 */
	public Vector getAllProfilesParentNamesVectorForHTPReport() {
		// Builds report rows [serial, name, false, flag, file type], one per profile number in
		// ascending order. Profiles with a parent name show that name and flag true. Profiles
		// without one show their own name, from a second query, with flag false.
		Vector unifiedReportRowDataVectorL = new Vector();
		try {
			/*
			 * To get all searched profiles' parent name, profile no and fileType.
			 */
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_ALL_SEARCHED_PROFILES_PARENT_NAMES_HTP_QRY");
			ResultSet resultsetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultsetL != null) {
				String sParentNameL = null;
				Vector profileRowDataVectorL = null;
				ParentProfileInfo parentProfileInfoL = null;
				Map profileNoViseProfilesMapL = new TreeMap();
				int serialNoL = 0;
				int queryCountL = 1;
				ResultSet resultsetTwoL = null;
				while (resultsetL.next()) {
					sParentNameL = resultsetL.getString(1);
					/*
					 * Map<Integer profileNo,ParentProfileInfo parentProfileInfo>, one entry for
					 * each row.
					 */
					if (sParentNameL != null && sParentNameL.trim().length() > 0) {
						parentProfileInfoL = new ParentProfileInfo();
						/*
						 * ParentProfileInfo having field parentName and fileType this data will be set
						 * into Map.
						 */
						parentProfileInfoL.setParentName(sParentNameL);
						// Keyed by profile number in a TreeMap, so rows come out in ascending
						// profile-number order whatever order the query returns.
						parentProfileInfoL.setFileType(resultsetL.getString(3));
						profileNoViseProfilesMapL.put(resultsetL.getInt(2), parentProfileInfoL);
					} else {

						/*
						 * This query will execute only for once, if file selected without parentname
						 */
						if (queryCountL == 1) {
							// The null-parent query runs once, at the first row without a parent
							// name. It adds every such profile, so later parentless rows need no
							// more work.
							String queryTwoL = PAppDataBase.getQueryManager().getQuery(sectionName,
									"GET_ALL_SEARCHED_NULL_PARENT_PROFILE_NAMES_HTP_QRY");
							resultsetTwoL = PAppDataBase.getDatabase().executeQuery(queryTwoL);
							if (resultsetTwoL != null) {
								while (resultsetTwoL.next()) {

									/*
									 * If parentName is null then ProfileNos will be put into Map as key and a
									 * ParentProfileInfo holding their profileName as value.
									 */
									parentProfileInfoL = new ParentProfileInfo();
									parentProfileInfoL.setProfileName(resultsetTwoL.getString(1));
									parentProfileInfoL.setFileType(resultsetTwoL.getString(3));
									profileNoViseProfilesMapL.put(resultsetTwoL.getInt(2), parentProfileInfoL);
								}
							}
							/* to check this query executed only for once */
							queryCountL = queryCountL + 1;
						}
					}
				}
				/*
				 * ResultSet and resultsetTwo closed.
				 */
				resultsetL.close();
				if (resultsetTwoL != null) {
					resultsetTwoL.close();
				}
				int lastProfileNo = -1;
				parentProfileInfoL = null;
				/*
				 * One row per profileNo, in ascending profileNo order.
				 */
				if (profileNoViseProfilesMapL.size() > 0) {
					Iterator profileNoIt = profileNoViseProfilesMapL.keySet().iterator();
					while (profileNoIt.hasNext()) {
						lastProfileNo = (Integer) profileNoIt.next();
						parentProfileInfoL = (ParentProfileInfo) profileNoViseProfilesMapL.get(lastProfileNo);
						profileRowDataVectorL = new Vector();
						/* to set serial number */
						profileRowDataVectorL.add(++serialNoL + "");
						/* if parentName is not null then parent name will be added into vector */
						if (parentProfileInfoL.getParentName() != null
								&& parentProfileInfoL.getParentName().trim().length() > 0) {
							profileRowDataVectorL.add(parentProfileInfoL.getParentName());
							profileRowDataVectorL.add(new Boolean(false));
							profileRowDataVectorL.add(new Boolean(true));
						} else {
							/*
							 * if parentName is null then profileName will be added into vector
							 */
							profileRowDataVectorL.add(parentProfileInfoL.getProfileName());
							profileRowDataVectorL.add(new Boolean(false));
							profileRowDataVectorL.add(new Boolean(false));
						}
						/* to add fileType in vector */
						profileRowDataVectorL.add(parentProfileInfoL.getFileType());
						unifiedReportRowDataVectorL.add(profileRowDataVectorL);
					}
				}
			}
		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();
		}
		return unifiedReportRowDataVectorL;
	}

	/*
	 * Gets all searched profiles' parent names (or profile names where there is no
	 * parent name) and adds them to a Vector, one row each with a serial number,
	 * two flags and the file type.
	 */
	public Vector getAllProfilesParentNamesVectorForGPQAReport() {
		// Same construction as the HTP report, using the GPQA queries for both the parent-name and
		// the null-parent lists.
		Vector unifiedReportRowDataVectorL = new Vector();
		try {
			/*
			 * To get all searched profiles' parent name, profile no and fileType.
			 */
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_ALL_SEARCHED_PROFILES_PARENT_NAMES_GPQA_QRY");
			ResultSet resultsetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			if (resultsetL != null) {
				String sParentNameL = null;
				Vector profileRowDataVectorL = null;
				ParentProfileInfo parentProfileInfoL = null;
				Map profileNoViseProfilesMapL = new TreeMap();
				int serialNoL = 0;
				int queryCountL = 1;
				ResultSet resultsetTwoL = null;
				while (resultsetL.next()) {
					sParentNameL = resultsetL.getString(1);
					/*
					 * Map<Integer profileNo,ParentProfileInfo parentProfileInfo>, one entry for
					 * each row.
					 */
					if (sParentNameL != null && sParentNameL.trim().length() > 0) {
						parentProfileInfoL = new ParentProfileInfo();
						/*
						 * ParentProfileInfo having field parentName and fileType this data will be set
						 * into Map.
						 */
						parentProfileInfoL.setParentName(sParentNameL);
						parentProfileInfoL.setFileType(resultsetL.getString(3));
						profileNoViseProfilesMapL.put(resultsetL.getInt(2), parentProfileInfoL);
					} else {
						/*
						 * This query will execute only for once, if file selected without parentname
						 */
						if (queryCountL == 1) {
							String queryTwoL = PAppDataBase.getQueryManager().getQuery(sectionName,
									"GET_ALL_SEARCHED_NULL_PARENT_PROFILE_NAMES_GPQA_QRY");
							resultsetTwoL = PAppDataBase.getDatabase().executeQuery(queryTwoL);
							if (resultsetTwoL != null) {
								while (resultsetTwoL.next()) {
									/*
									 * If parentName is null then ProfileNos will be put into Map as key and a
									 * ParentProfileInfo holding their profileName as value.
									 */
									parentProfileInfoL = new ParentProfileInfo();
									parentProfileInfoL.setProfileName(resultsetTwoL.getString(1));
									parentProfileInfoL.setFileType(resultsetTwoL.getString(3));
									profileNoViseProfilesMapL.put(resultsetTwoL.getInt(2), parentProfileInfoL);
								}
							}
							/* to check this query executed only for once */
							queryCountL = queryCountL + 1;
						}
					}
				}
				/*
				 * ResultSet and resultsetTwo closed.
				 */
				resultsetL.close();
				if (resultsetTwoL != null) {
					resultsetTwoL.close();
				}
				int lastProfileNo = -1;
				parentProfileInfoL = null;
				/*
				 * One row per profileNo, in ascending profileNo order.
				 */
				if (profileNoViseProfilesMapL.size() > 0) {
					Iterator profileNoIt = profileNoViseProfilesMapL.keySet().iterator();
					while (profileNoIt.hasNext()) {
						lastProfileNo = (Integer) profileNoIt.next();
						parentProfileInfoL = (ParentProfileInfo) profileNoViseProfilesMapL.get(lastProfileNo);
						profileRowDataVectorL = new Vector();
						/* to set serial number */
						profileRowDataVectorL.add(++serialNoL + "");
						/* if parentName is not null then parent name will be added into vector */
						if (parentProfileInfoL.getParentName() != null
								&& parentProfileInfoL.getParentName().trim().length() > 0) {
							profileRowDataVectorL.add(parentProfileInfoL.getParentName());
							profileRowDataVectorL.add(new Boolean(false));
							profileRowDataVectorL.add(new Boolean(true));
						} else {
							/*
							 * if parentName is null then profileName will be added into vector
							 */
							profileRowDataVectorL.add(parentProfileInfoL.getProfileName());
							profileRowDataVectorL.add(new Boolean(false));
							profileRowDataVectorL.add(new Boolean(false));
						}
						/* to add fileType in vector */
						profileRowDataVectorL.add(parentProfileInfoL.getFileType());
						unifiedReportRowDataVectorL.add(profileRowDataVectorL);
					}
				}
			}
		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();
		}
		return unifiedReportRowDataVectorL;
	}

	/*
	 * Returns a map of profileNo to ParentProfileInfo for the Galmetia HTP search
	 * performed child profiles of the given parent name and file type; the
	 * profileNos are also added to profileNoList.
	 */
	public Map getGalmetiaHTPSearchPerformedChildProfileNosMap(String parentName, String fileType, List profileNoList) {
		// Each matching profile number is added to the caller's list and mapped to a
		// ParentProfileInfo carrying the given parent name and file type and the row's profile
		// name. Entries keep query order.
		Map profileNoParentProfileInfo = new LinkedHashMap();
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_GALMETIA_HTP_SEARCH_PERFORMED_PROFILE_NO_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PARENT_NAME#", "'" + String.valueOf(parentName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			ParentProfileInfo parentProfileInfoL = null;
			if (resultSetL != null) {

				while (resultSetL.next()) {
					profileNoList.add(resultSetL.getInt(1));
					parentProfileInfoL = new ParentProfileInfo();
					parentProfileInfoL.setParentName(parentName);
					parentProfileInfoL.setProfileName(resultSetL.getString(2));
					parentProfileInfoL.setFileType(fileType);
					profileNoParentProfileInfo.put(resultSetL.getInt(1), parentProfileInfoL);
				}
				resultSetL.close();

			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return profileNoParentProfileInfo;
	}

	/*
	 * This method returns profile no which has same parent name, fileType and
	 * profile type.
	 */
	public List getProfileNoList(String fileName, String fileType, int searchProcessType) {
		List profileNoListL = new ArrayList();
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NUMBER_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PARENT_NAME#", "'" + String.valueOf(fileName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			// The search process type is bound to the #PROFILETYPE# token, so it filters the
			// profile type column.
			mapL.put("#PROFILETYPE#", searchProcessType);
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			while (resultSetL.next()) {

				profileNoListL.add(resultSetL.getInt(1));

			}
			resultSetL.close();

		} catch (SQLException exp) {
			exp.printStackTrace();
		}
		return profileNoListL;
	}

	/*
	 * This method returns profile name for profile no.
	 */
	public String getProfileName(int profileNo) {
		// "" covers both a missing profile and a null result set.
		String profileName = "";
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_NAME_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", new Integer(profileNo));
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			if (resultSetL == null) {
				return "";
			}
			if (resultSetL.next()) {
				profileName = resultSetL.getString(1);
			}
			resultSetL.close();
		} catch (SQLException exp) {
			exp.printStackTrace();
		}
		return profileName;

	}

	/*
	 * This method returns profile no for parent name and filetype search performed
	 * profileNos.
	 */

	public List getGPQASearchResultsExistChildProfileNosList(String parentName, String fileType) {
		// Profile numbers under the parent name and file type that have GPQA results, in query
		// order.
		List profileNoListL = new ArrayList();
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_GPQA_SEARCHED_RESULTS_EXISTS_PROFILES_NO_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PARENT_NAME#", "'" + String.valueOf(parentName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);

			if (resultSetL != null) {
				while (resultSetL.next()) {
					profileNoListL.add(resultSetL.getInt(1));

				}
				resultSetL.close();

			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return profileNoListL;
	}

	/*
	 * This method returns profile no for profile name and filetype search performed
	 * profileNos.
	 */
	public int getGPQASearchResultsExistNoParentProfileNo(String profileName, String fileType) {
		// The last matching row wins; -1 means none.
		int profileNo = -1;
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_GPQA_SEARCHED_RESULTS_EXISTS_NO_PARENT_PROFILE_NO_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PROFILENAME#", "'" + String.valueOf(profileName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryStrL);

			if (resultSetL != null) {
				while (resultSetL.next()) {
					profileNo = resultSetL.getInt(1);

				}
				resultSetL.close();

			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return profileNo;
	}

	public void updateMSLevel(int sarchingGalmetiaNo, int msLevel) {
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_MSLEVEL_QRY");
			HashMap mapL = new HashMap();
			// The profile number is substituted and the MS level bound as parameter 1.
			mapL.put("#PROFILENO#", sarchingGalmetiaNo + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);

			preparedStatementL.setInt(1, msLevel);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * This Method returns the number profiles exists for given fileName
	 */
	public int getParentNameProfilesCount(String fileName, String fileType) {
		// -1 is returned when the query gives no result set or no row.
		int profileCount = -1;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_NAME_PROFILES_COUNT_QRY");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the values stay inside the SQL literals
			mapL.put("#PARENT_NAME#", "'" + String.valueOf(fileName).replace("'", "''") + "'");
			mapL.put("#FILETYPE#", "'" + String.valueOf(fileType).replace("'", "''") + "'");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL == null) {
				return profileCount;
			}
			if (resultSetL.next()) {
				profileCount = resultSetL.getInt(1);
				resultSetL.close();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return profileCount;
	}

	/*
	 * Updates the search result status of the given profileNo.
	 */
	public void setSearchResultStatus(int profileNo, int searchResultStatus) {
		// Prepared outside the try, so an error building the statement reaches the caller.
		String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_SEARCH_RESULT_STATUS");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNo + "");
		queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);
		PreparedStatement resultStatusPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryStrL);
		try {
			resultStatusPreparedStatementL.setInt(1, searchResultStatus);
			resultStatusPreparedStatementL.executeUpdate();
			resultStatusPreparedStatementL.close();
		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();
		}
	}

	public Vector getCEFParentNamesVector() {
		// Rows [serial, parent name, false] for each parent with the Agilent CEF file type. The
		// bundle label is quoted without doubling inner quotes.
		Vector resultDistinctVectorL = new Vector();
		try {
			String queryStrL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_CEF_PARENT_NAMES_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#FILETYPE#", "'" + MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE") + "'");
			queryStrL = PAppDataBase.getQueryManager().getQuery(queryStrL, mapL);

			ResultSet resultsetL = PAppDataBase.getDatabase().executeQuery(queryStrL);
			int slNo = 0;
			if (resultsetL != null) {
				while (resultsetL.next()) {
					Vector tempDataVectorL = new Vector();
					tempDataVectorL.add(++slNo + "");
					tempDataVectorL.add(resultsetL.getString("PARENT_NAME"));
					tempDataVectorL.add(new Boolean(false));
					resultDistinctVectorL.add(tempDataVectorL);
				}
				resultsetL.close();

			}
		} catch (SQLException sqExcep) {
			sqExcep.printStackTrace();
		}
		return resultDistinctVectorL;
	}

	
	/**
	* This function shall retrive parent names and profile count
	* associated with each them from the Database.
	*
	* @param fileType file type used to filter the profiles.
	* @param profileType profile type used to filter the profiles.
	* @return a Vector object containing the parent names, and the profile count
	* associated to each of them.
	*  
	*/
	public Vector getParentNameProfileCountVectorForHTP(String fileType, int profileType)
	{
		// Rows [serial, parent name, count, false, true] for parents with profiles at MS level 2.
		// Rows with an empty parent are skipped and do not use a serial number. The file type and
		// profile type are substituted as given, without quotes, so any quoting must come from the
		// template or the caller's text.
		Vector dataVectorL = new Vector();
		try
		{
			String queryL = "";
			HashMap hashMapL = new HashMap();
			queryL = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_PROFILES_COUNT_PARENT_NAME_HTP_QRY");
			hashMapL.put("#MSLEVEL#", 2);
			hashMapL.put("#FILETYPE#", fileType);
			hashMapL.put("#PROFILETYPE#", profileType);
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, hashMapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if(resultSetL != null)
			{
				//The result set contains the Profile information.
				int slNoL = 0;
				Vector rowVectorL = null;
				//Read all the records from the result set.
				String parentNameL = "";
				while(resultSetL.next())
				{
					parentNameL = resultSetL.getString(2);
					if(parentNameL==null || parentNameL.length()<=0)
					{
						continue;
					}
					rowVectorL = new Vector();
					rowVectorL.add(String.valueOf(++slNoL));
					rowVectorL.add(resultSetL.getString(2));
					rowVectorL.add(String.valueOf(resultSetL.getInt(1)));
					rowVectorL.add(new Boolean(false));
					rowVectorL.add(new Boolean(true));
					dataVectorL.add(rowVectorL);
				}

				resultSetL.close();
				resultSetL = null;
				return dataVectorL;
			}
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		return dataVectorL;

	}
	
	/**
	 * Lists the Agilent CEF profiles of the selected parents, optionally filtered by scan-number,
	 * retention-time and precursor ranges. Query columns: 1 number, 2 name, 3 file number, 4 scan
	 * text, 5 DefaultParameter. Each kept profile becomes ProfileData with parent 0, type 9 and MS
	 * level 2.
	 */
	public List getProfileNamesForHTPAgilentCEFSearch(Map selectedCEFProfilesMap, 
		HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams )
	{
		List profileDetailListL = new ArrayList();
		try
		{			
			String queryL = "";
			HashMap hashMapL = null;
			Vector dataVectorL = null;
			DefaultParameter defaultParameterL = null;
			int profileNoL = -1;
			int serialNoL = 0;
			int scanNoL = -1;
			int scanNoToValueL = 0;
			int scanNoFromValueL = 0;
			String profileNameL = "";
			String parentNameL = "";
			String scanNameL = "";
			String retentionTimeStringL = "";
			ParentProfileInfo parentProfileInfoL = null;
			ResultSet resultSetL = null;
			boolean isFilterationRequiredL = false;			
			boolean isMSOnlyL=false;			
			boolean isMSMSOnlyL = false;
			boolean isDataToBeAddedL = false;
			boolean isScanNoFilterationL = false;
			boolean isPrecursorMZFilterationL = false;
			boolean isRTFilterationL = false;
			boolean isIgnoreRTPrecusorMByZL = false;
			boolean isOtherHTPSearchL = false;
			float preMZToValueL = 0F;
			float preMZFromValueL = 0F;
			float rtToValueL = 0F;
			float rtFromValueL = 0F;
			float retentionTimeL = 0F;
			double precursorMZL = 0F;
			
			
			//Initialize the filteration parameters.
			if(htpSelectProfilesSpecifyRangeParams!=null)
			{
				if(htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()
					==2)
				{
					isMSMSOnlyL = true;
				}
				isScanNoFilterationL = htpSelectProfilesSpecifyRangeParams.getIsScanNo();
				isPrecursorMZFilterationL = htpSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();
				isRTFilterationL = htpSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZL = htpSelectProfilesSpecifyRangeParams.getIsIgnoreRTPrecusorMByZ();
				// Filtering happens when any one of the three range checks is on. With none on,
				// every row of each parent is returned.
				isFilterationRequiredL = isScanNoFilterationL || isPrecursorMZFilterationL ||
					isRTFilterationL;				
				if(isScanNoFilterationL)
				{
					scanNoToValueL  = htpSelectProfilesSpecifyRangeParams.getScanNoToValue();
					scanNoFromValueL = htpSelectProfilesSpecifyRangeParams.getScanNoFromValue();
				}
				if(isRTFilterationL)
				{
					rtToValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
					rtFromValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();
				}
				if(isPrecursorMZFilterationL)
				{
					preMZToValueL = htpSelectProfilesSpecifyRangeParams.
						getPrecursorMByZToValue();
					preMZFromValueL  = htpSelectProfilesSpecifyRangeParams.
						getPrecursorMByZFromValue();
				}
			}

			String profileParentNameStringL = "#PARENT_NAME#";
			Iterator keyIteratorL = selectedCEFProfilesMap.keySet().iterator();

			while(keyIteratorL.hasNext())
			{
				parentProfileInfoL = (ParentProfileInfo)selectedCEFProfilesMap.get(
					keyIteratorL.next());
				//Get the Parent Name Data.
				parentNameL = parentProfileInfoL.getParentName();
				//Get the Data.
				hashMapL = new HashMap();
				// One query per selected parent. The values in the map must be ParentProfileInfo
				// objects.
				queryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_AGILENT_PROFILES_INFO_FOR_HTP_QRY");
				hashMapL.put(profileParentNameStringL,
					"'"+String.valueOf(parentNameL).replace("'", "''")+"'");
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, hashMapL);

				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
				if(resultSetL!=null)
				{
					//The result set contains the Profile information.
					//Read all the records from the result set.
					if(isFilterationRequiredL)
					{
						while(resultSetL.next())
						{
							// Each row starts as included, and each enabled check can only keep or
							// drop it in turn.
							isDataToBeAddedL =  true;
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							int fileNoL = resultSetL.getInt(3);
							defaultParameterL = (DefaultParameter) resultSetL.getObject(5);
							if(isScanNoFilterationL && isDataToBeAddedL)
							{
								scanNameL = resultSetL.getString(4);

								if(scanNameL!=null)
								{
									// A blank scan text passes. Unparsable text becomes -1 and is
									// then compared with the range like any number.
									if(scanNameL!=null && scanNameL.trim().length()==0)
									{
										isDataToBeAddedL =  true;
									}
									else
									{
										//Try to parse the scan no.
										try
										{
											scanNoL = Integer.parseInt(scanNameL);

										}
										catch (Exception exception) {
											scanNoL = -1;
										}
										// Inclusive range: from 10 to 20 keeps 10 and 20 and drops
										// 21.
										if(scanNoL<scanNoFromValueL || scanNoL>scanNoToValueL)
										{
											isDataToBeAddedL =  false;
										}
										else
										{
											isDataToBeAddedL =  true;
										}
									}
								}
								else
								{
									//This is MS Data as scan number is not present.
									isDataToBeAddedL =  true;
								}
							}
							if(isRTFilterationL && isDataToBeAddedL)
							{
								retentionTimeStringL = defaultParameterL.getRetentionTime();
								// A blank retention time passes unless the ignore flag is set.
								// With it set, a blank becomes -1 and fails any range starting at
								// 0 or above.
								if(isIgnoreRTPrecusorMByZL==false && 
									retentionTimeStringL.trim().length()==0
								)
								{
									isDataToBeAddedL =  true;
								}
								else
								{
									retentionTimeL = -1;
									if(retentionTimeStringL.trim().length()>0)
									{
										try 
										{
											retentionTimeL = Float.parseFloat(retentionTimeStringL);
										}
										catch (Exception exception) 
										{
											retentionTimeL = -1;
										}
									}
									if(retentionTimeL>=rtFromValueL && retentionTimeL<=rtToValueL)
									{
										isDataToBeAddedL =  true;
									}
									else
									{
										isDataToBeAddedL =  false;
									}
								}
							}
							if(isPrecursorMZFilterationL && isDataToBeAddedL)
							{
								precursorMZL = defaultParameterL.getPrecursorMbyZ();

								// A precursor of 0 passes unless the ignore flag is set; otherwise
								// the range is inclusive at both ends.
								if(isIgnoreRTPrecusorMByZL==false && precursorMZL==0)
								{
									isDataToBeAddedL =  true;
								}
								else if(precursorMZL>=preMZFromValueL && precursorMZL<=preMZToValueL)
								{
									isDataToBeAddedL =  true;
								}
								else
								{
									isDataToBeAddedL =  false;
								}
							}
							if(isDataToBeAddedL)
							{
								ProfileData profileDataL = new ProfileData(
									profileNoL, profileNameL,
									0, fileNoL, 9, parentNameL,
									2);
								profileDetailListL.add(profileDataL);

							}
						}
					}
					else
					{
						while(resultSetL.next())
						{
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							int fileNoL = resultSetL.getInt(3);
							defaultParameterL = (DefaultParameter) resultSetL.getObject(5);
							
							ProfileData profileDataL = new ProfileData(
								profileNoL, profileNameL,
								0, fileNoL, 9, parentNameL,
								2);
							profileDetailListL.add(profileDataL);
						}
					}
					resultSetL.close();
					resultSetL = null;
				}
			}


		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return profileDetailListL;
	}

	/**
	* This function shall identify the profile types, available for a
	* HTP file other than Agilent CEF profiles, from the Database.
	*
	* @return a boolean value indicating whether other profiles types exists.
	*  
	*/
	public boolean isProfileNamesOtherThanAgilentCEFLoaded()
	{
		ResultSet resultSetL = null;
		String queryL = PAppDataBase.getQueryManager().getQuery(
			sectionName, "GET_OTHER_PROFILES_TYPE_FOR_HTP_QRY");
		resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		try
		{
			if(resultSetL!=null)
			{
				if(resultSetL.next())
				{
					resultSetL.close();
					resultSetL = null;
					return true;
				}
			}
		}
		catch (SQLException sqlException) 
		{
			sqlException.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns all the profile info consisting of Profile No, Profile Name
	 * and Parent Profile No and Profile Type. If it is a MS Profile
	 * the Parent Profile No shall be 0, for MSMS the parent profile no.
	 * of MS profile shall be set.
	 * 
	 *@return List  a List of ProfileData objects.
	 */
	public List getProfileDataListForOtherThanAgilentCEFProfiles()
	{
		// Lists every profile that is not an Agilent CEF profile. Columns: 1 number, 2 name, 3
		// parent number, 4 file number, 5 type, 6 parent name, 7 DefaultParameter for the MS level
		// (0 when missing).
		List profileDetailListL = new ArrayList();
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_OTHER_DATA_PROFILES_INFO_FOR_HTP_QRY");

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if(resultSetL!=null)
			{
				//The result set contains the Profile information.
				//Read all the records from the result set.
				while(resultSetL.next())
				{
					int profileNoL = resultSetL.getInt(1);
					String profileNameL = resultSetL.getString(2);
					int parentProfileNoL = resultSetL.getInt(3);
					int fileNoL = resultSetL.getInt(4);
					int profileTypeL = resultSetL.getInt(5);
					String parentNameL = resultSetL.getString(6);
					//Get the MSLevel Data.
					DefaultParameter defaultParamL = (DefaultParameter) resultSetL.getObject(7);
					int msLevelL = 0;
					if(defaultParamL !=null)
					{
						msLevelL = defaultParamL.getMSLevel();
					}
					ProfileData profileDataL = new ProfileData(profileNoL, profileNameL,
					parentProfileNoL, fileNoL, profileTypeL, parentNameL, msLevelL);
					profileDetailListL.add(profileDataL);
				}

				resultSetL.close();
				resultSetL = null;
				return profileDetailListL;
			}
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		
		return profileDetailListL;
	}

	/**
	 * Returns the filtered profile data of the selected profiles. The first two
	 * entries of msLevelCounterList are taken as the MS and MSMS profile counters;
	 * the updated counters are appended to it again.
	 */
	public  List getProfileDataListForOtherThanAgilentCEFProfiles(
	Map selectedOtherProfilesMap, HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams , List msLevelCounterList)
	{
		// The first two list entries are removed as the running MS and MS/MS counters, and the
		// updated pair is appended at the end. Example: [3, 5] with two MS and one MS/MS profile
		// added becomes [5, 6]. MS levels 0 and 1 count as MS; every other level counts as MS/MS.
		int msProfileCounterL = (Integer)msLevelCounterList.remove(0);
		int msmsProfileCounterL = (Integer)msLevelCounterList.remove(0);
		
		List profileDetailListL = new ArrayList();
		try
		{
			String queryL = "";
			HashMap hashMapL = null;
			Vector dataVectorL = null;
			DefaultParameter defaultParameterL = null;
			int profileNoL = -1;
			int serialNoL = 0;
			int scanNoL = -1;
			int scanNoToValueL = 0;
			int scanNoFromValueL = 0;
			int profileTypeL = -1;
			int msLevelL = -1 ;
			String profileNameL = "";
			String parentNameL = "";
			String scanNameL = "";
			String retentionTimeStringL = "";
			int msLevelZeroL = 0; 
			int msLevelOneL = 1; 
			ParentProfileInfo parentProfileInfoL = null;
			ResultSet resultSetL = null;
			boolean isFilterationRequiredL = false;
			boolean isMSOnlyL=false;			
			boolean isMSMSOnlyL = false;
			boolean isDataToBeAddedL = false;
			boolean isScanNoFilterationL = false;
			boolean isPrecursorMZFilterationL = false;
			boolean isRTFilterationL = false;
			boolean isIgnoreRTPrecusorMByZL = false;
			boolean isOtherHTPSearchL = false;
			float preMZToValueL = 0F;
			float preMZFromValueL = 0F;
			float rtToValueL = 0F;
			float rtFromValueL = 0F;
			float retentionTimeL = 0F;
			double precursorMZL = 0F;
			
			
			//Initialize the filteration parameters.
			if(htpSelectProfilesSpecifyRangeParams!=null)
			{
				// Level 1 selects MS only and level 2 MS/MS only; any other value loads both.
				if(htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()
					==1)
				{
					isMSOnlyL = true;
				}
				else if(htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()
					==2)
				{
					isMSMSOnlyL = true;
				}
				isScanNoFilterationL = htpSelectProfilesSpecifyRangeParams.getIsScanNo();
				isPrecursorMZFilterationL = htpSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();
				isRTFilterationL = htpSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZL = htpSelectProfilesSpecifyRangeParams.getIsIgnoreRTPrecusorMByZ();
				isFilterationRequiredL = isScanNoFilterationL || isPrecursorMZFilterationL ||
					isRTFilterationL;				
				if(isScanNoFilterationL)
				{
					scanNoToValueL  = htpSelectProfilesSpecifyRangeParams.getScanNoToValue();
					scanNoFromValueL = htpSelectProfilesSpecifyRangeParams.getScanNoFromValue();
				}
				if(isRTFilterationL)
				{
					rtToValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
					rtFromValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();
				}
				if(isPrecursorMZFilterationL)
				{
					preMZToValueL = htpSelectProfilesSpecifyRangeParams.
						getPrecursorMByZToValue();
					preMZFromValueL  = htpSelectProfilesSpecifyRangeParams.
						getPrecursorMByZFromValue();
				}
			}

			String profileParentNameStringL = "#PARENT_NAME#";
			String profileNameStringL = "#PROFILENAME#";
			Iterator keyIteratorL = selectedOtherProfilesMap.keySet().iterator();

			while(keyIteratorL.hasNext())
			{
				parentProfileInfoL = (ParentProfileInfo)selectedOtherProfilesMap.get(
					keyIteratorL.next());
				//Get the Parent Name Data.
				parentNameL = parentProfileInfoL.getParentName();
				//Get the Data.
				hashMapL = new HashMap();
				// Parents without a name are looked up by profile name; named parents by parent
				// name.
				if(parentNameL==null || parentNameL.trim().length()==0)
				{
					queryL = PAppDataBase.getQueryManager().getQuery(
						sectionName, "GET_PROFILES_INFO_FOR_HTP_QRY");
					hashMapL.put(profileNameStringL,
						"'"+String.valueOf(parentProfileInfoL.getProfileName()).replace("'", "''")+"'");
				}
				else
				{
					queryL = PAppDataBase.getQueryManager().getQuery(
						sectionName, "GET_OTHER_DATA_PROFILES_INFO_FOR_HTP_QRY");
					hashMapL.put(profileParentNameStringL,
						"'"+String.valueOf(parentNameL).replace("'", "''")+"'");
				}
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, hashMapL);

				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
				if(resultSetL!=null)
				{
					//The result set contains the Profile information.
					//Read all the records from the result set.
					if(isFilterationRequiredL)
					{
						while(resultSetL.next())
						{
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							resultSetL.getInt(3);
							int fileNoL = resultSetL.getInt(4);
							profileTypeL= resultSetL.getInt(5);
							parentNameL = resultSetL.getString(6);
							
							// Starts excluded; the MS-level selection decides the starting value
							// before the range checks run.
							isDataToBeAddedL =  false;
							
							defaultParameterL = (DefaultParameter) resultSetL.getObject(7);
							if(defaultParameterL !=null)
							{
								// Without stored parameters, the MS level from the previous row is
								// kept.
								msLevelL = defaultParameterL.getMSLevel();
							}
							
							//Check whether we need to include this record or not.
							if(isMSOnlyL)
							{
								if(msLevelL==msLevelZeroL || msLevelL==msLevelOneL)
								{
									isDataToBeAddedL =  true;
								}
							}
							else if(isMSMSOnlyL)
							{
								if(msLevelL!=msLevelZeroL && msLevelL!=msLevelOneL)
								{
									isDataToBeAddedL =  true;
								}
							}
							else
							{
								isDataToBeAddedL =  true;
							}
							if(isScanNoFilterationL && isDataToBeAddedL)
							{
								// Column 8 holds the scan text in this query.
								scanNameL = resultSetL.getString(8);

								if(scanNameL!=null)
								{
									if(scanNameL!=null && scanNameL.trim().length()==0)
									{
										isDataToBeAddedL =  true;
									}
									else
									{
										//Try to parse the scan no.
										try
										{
											scanNoL = Integer.parseInt(scanNameL);

										}
										catch (Exception theException) {
											scanNoL = -1;
										}
										if(scanNoL<scanNoFromValueL || scanNoL>scanNoToValueL)
										{
											isDataToBeAddedL =  false;
										}
										else
										{
											isDataToBeAddedL =  true;
										}
									}
								}
								else
								{
									//This is MS Data as scan number is not present.
									isDataToBeAddedL =  true;
								}
							}
							if(isRTFilterationL && isDataToBeAddedL)
							{
								retentionTimeStringL = defaultParameterL.getRetentionTime();
								if(isIgnoreRTPrecusorMByZL==false && 
									retentionTimeStringL.trim().length()==0
								)
								{
									isDataToBeAddedL =  true;
								}
								else
								{
									retentionTimeL = -1;
									if(retentionTimeStringL.trim().length()>0)
									{
										try 
										{
											retentionTimeL = Float.parseFloat(retentionTimeStringL);
										}
										catch (Exception theException) 
										{
											retentionTimeL = -1;
										}
									}
									if(retentionTimeL>=rtFromValueL && retentionTimeL<=rtToValueL)
									{
										isDataToBeAddedL =  true;
									}
									else
									{
										isDataToBeAddedL =  false;
									}
								}
							}
							if(isPrecursorMZFilterationL && isDataToBeAddedL)
							{
								precursorMZL = defaultParameterL.getPrecursorMbyZ();

								if(isIgnoreRTPrecusorMByZL==false && precursorMZL==0)
								{
									isDataToBeAddedL =  true;
								}
								else if(precursorMZL>=preMZFromValueL && precursorMZL<=preMZToValueL)
								{
									isDataToBeAddedL =  true;
								}
								else
								{
									isDataToBeAddedL =  false;
								}
							}
							if(isDataToBeAddedL)
							{
								ProfileData aProfileData = new ProfileData(profileNoL, profileNameL,
								0, fileNoL, profileTypeL, parentNameL, msLevelL);
								profileDetailListL.add(aProfileData);
								// Counters rise only for profiles that pass every check.
								if(msLevelL==msLevelZeroL || msLevelL==msLevelOneL)
								{
									msProfileCounterL++;
								}
								else
								{
									msmsProfileCounterL++;
								}
							}
						}
					}
					else if(isMSOnlyL==false && isMSMSOnlyL==false)
					{
						// No range filter and no level selection: every row is kept and counted.
						while(resultSetL.next())
						{
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							resultSetL.getInt(3);
							int fileNoL = resultSetL.getInt(4);
							profileTypeL= resultSetL.getInt(5);
							parentNameL = resultSetL.getString(6);
							defaultParameterL = (DefaultParameter) resultSetL.getObject(7);
							if(defaultParameterL !=null)
							{
								msLevelL = defaultParameterL.getMSLevel();
							}
						
							ProfileData aProfileData = new ProfileData(profileNoL, profileNameL,
								0, fileNoL, profileTypeL, parentNameL, msLevelL);
							profileDetailListL.add(aProfileData);
							if(msLevelL==msLevelZeroL || msLevelL==msLevelOneL)
							{
								msProfileCounterL++;
							}
							else
							{
								msmsProfileCounterL++;
							}
							
						
						}
					}
					else
					{
						// Level selection only. Rows are added here without changing the counters.
						while(resultSetL.next())
						{
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							resultSetL.getInt(3);
							int fileNoL = resultSetL.getInt(4);
							profileTypeL= resultSetL.getInt(5);
							parentNameL = resultSetL.getString(6);
							defaultParameterL = (DefaultParameter) resultSetL.getObject(7);
							if(defaultParameterL !=null)
							{
								msLevelL = defaultParameterL.getMSLevel();
							}
							//Check whether we need to include this record or not.
							isDataToBeAddedL = false;
							if(isMSOnlyL)
							{
								if(msLevelL==msLevelZeroL || msLevelL==msLevelOneL)
								{
									isDataToBeAddedL =  true;
								}
							}
							else if(isMSMSOnlyL)
							{
								if(msLevelL!=msLevelZeroL && msLevelL!=msLevelOneL)
								{
									isDataToBeAddedL =  true;
								}
							}
							
							if(isDataToBeAddedL)
							{
								ProfileData aProfileData = new ProfileData(profileNoL, profileNameL,
									0, fileNoL, profileTypeL, parentNameL, msLevelL);
								profileDetailListL.add(aProfileData);
							}
							
						
						}
					}
					resultSetL.close();
					resultSetL = null;
				}
			}

			//Add the counters to the List.
			msLevelCounterList.add(new Integer(msProfileCounterL));
			msLevelCounterList.add(new Integer(msmsProfileCounterL));

		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return profileDetailListL;
	}


	  
/**
 * Returns a Map of LCMS parent name to the profile no. found for that parent name
 *
 * @return Map containing parent name as key and profile no. as value
 */
public Map getLCMSParentNameProfileNoMap()
{
    // Maps each distinct LCMS parent name to the first profile number returned by the MS-level-one
    // query for that parent. Parents without such a profile are left out. Insertion order follows
    // the parent query.
    Map parentProfileNoMap=new LinkedHashMap();
    
    try
     {
      
     String query;
     query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_LCMS_DISTINCT_PARENT_NAME_QRY");
     ResultSet rs=PAppDataBase.getDatabase().executeQuery(query);
     
     ResultSet childRS=null;
     if(rs!=null)
     {
      String parentName;
      HashMap params=null;
      
      while(rs.next())
      {
         parentName=rs.getString(1);
         query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_LCMS_ATLEAST_ONE_MSLEVEL_ONE_PARENT_NAME_QRY");
         params=new HashMap();
         params.put("#PARENT_NAME#",quoteValue(parentName));
         query=PAppDataBase.getQueryManager().getQuery(query,params);
         
           childRS=PAppDataBase.getDatabase().executeQuery(query);
           if(childRS!=null && childRS.next())
           {
               parentProfileNoMap.put(parentName,childRS.getInt(1));
           }
           
          if(childRS!=null)
               childRS.close();
      }
      
      rs.close();
    }
   }catch(SQLException ex)
   {
      ex.printStackTrace();
   }
   return parentProfileNoMap;
}
    /**
     * returns Map containing retention time as key and a List of profile no. and precursor m/z as value
     *
     * @return Map containing retention time as key and a List of profile no. and precursor m/z as value
     */
    public Map getMSMSRetentionTimeAndProfileNoPreMZListMap(int profileNO)
    {
        // Takes the parent name and file type of the given profile (the last row wins), then maps
        // the retention time of each MS/MS profile in that group to [profile number, precursor
        // m/z]. Keys are rounded to four decimals and sorted. Two profiles with the same rounded
        // time keep only the later one.
        Map msmsRetentionTimeAndProfileNoPreMZListMap = new TreeMap();

        try
        {
            String query;
            HashMap params = new HashMap();
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_PARENT_NAME_FILE_TYPE_QRY");
            params.put("#PROFILENO#", profileNO + "");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
            String parentName="";
            String fileType="";
            int parentProfileNo=-1;
            while(rs.next())
            {
                parentProfileNo = rs.getInt("PROFILENO");
                parentName = rs.getString("PARENT_NAME");
                fileType = rs.getString("FILE_TYPE");
            }
            
            rs.close();
            
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");
            params = new HashMap();
            params.put("#PARENT_NAME#",quoteValue(parentName));
            params.put("#FILETYPE#", quoteValue(fileType));
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs = PAppDataBase.getDatabase().executeQuery(query);
            
            DefaultParameter dp=null;
             double retTime=0;
             DecimalFormat df=new DecimalFormat("0.####");
             List rtList=null;
            
             while (rs.next())
            {
              dp = (getDefaultParameters(rs.getInt("PROFILENO")));
            
              // Profiles with a blank retention time or a precursor that is not positive are
              // skipped. A profile without parameters throws and ends the whole map through the
              // outer catch.
              if(dp.getRetentionTime().trim().length()<=0 || !(dp.getPrecursorMbyZ()>0.0))
                 continue;
                 
              try
              {
               retTime=Double.parseDouble(dp.getRetentionTime().trim());
               
                // Rounding by formatting and parsing: 12.345678 becomes 12.3457.
                retTime=Double.parseDouble(df.format(retTime));
               
               
                 rtList=new ArrayList();
                 rtList.add(rs.getInt("PROFILENO"));
                 rtList.add(Double.valueOf(dp.getPrecursorMbyZ()));
               
               msmsRetentionTimeAndProfileNoPreMZListMap.put(retTime,rtList);
              }catch(Exception e){e.printStackTrace();}
            }
            rs.close();
           
        } 
        catch (Exception e)
        {
           e.printStackTrace(); 
        }
        return msmsRetentionTimeAndProfileNoPreMZListMap;
    }

    /**
     * returns whether any LCMS parent name is loaded
     *
     * @return true if at least one LCMS parent name is found else false
     */
    public boolean isMZXmlMZDataThermoProfilesLoaded()
    {
        try
        {
            String query;
            // True when at least one distinct LCMS parent name exists.
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_DISTINCT_PARENT_NAME_QRY");


            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
            
            if(rs==null)
               return false;
            
            if(rs.next())
            {
               rs.close();
               return true;
            }
            
            rs.close();
            
        } catch (SQLException sq)
        {
            sq.printStackTrace();
        }
        return false;
    }
        
    /**
     * returns Map of parent profile no. to its child profile nos. for given parent name and file type,
     * adding every profile no. found to the searched list
     *
     * @return Map containing parent profile no. as key and List of child profile nos. as value
     */
    public Map getSearchedChildProfileNoMap(String parentName,String fileType,List searchedList)
    {
        // Maps each MS profile (level 0 or 1) to the list of its MS/MS children, found through
        // PARENT_PROFILENO. Example: rows p1 level 1, p2 level 2 with parent p1, p3 level 2 with
        // parent p1 give {p1: [p2, p3]}. Every profile number read is also added to searchedList.
        Map parentChildMap=new LinkedHashMap();
        try
        {
            String query;
            HashMap params = new HashMap();
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_CHILD_PROFILEINFO_QRY");
            
            params.put("#PARENT_NAME#", quoteValue(parentName));
            params.put("#FILETYPE#", quoteValue(fileType));            
            
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
             
            if(rs==null)
               return parentChildMap;
            
          
            int msLevel=0,parentProfileNO=0,childProfileNo=0;
            List childList=null;
            
            while(rs.next())
            {
                msLevel=rs.getInt("MSLEVEL");
                childProfileNo=rs.getInt("PROFILENO");
                
                if(msLevel==0 || msLevel==1)
                {
                    // If a child's row came first, its parent key already exists and keeps the
                    // children gathered so far.
                    if(!parentChildMap.containsKey(childProfileNo))                    
                       parentChildMap.put(childProfileNo,new ArrayList());
                }
                else
                {
                  parentProfileNO =rs.getInt("PARENT_PROFILENO");
                  
                  childList=(List)parentChildMap.get(parentProfileNO);
                  
                  if(childList==null)
                  {
                      childList=new ArrayList();
                      childList.add(childProfileNo);
                      
                      parentChildMap.put(parentProfileNO,childList);
                  }
                  else
                      childList.add(childProfileNo);
                }
                
                searchedList.add(childProfileNo);
            }
            
            rs.close();
            
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return parentChildMap;
    }
   /**
     * Returns Map containing parent name as key and List of child profile names as value
     *
     * @return Map containing parent name as key and List of child profile names as value
     */
    public Map getGalmetiaQuantiationParentNameAndProfileNameMap(List reporterIonMZList, boolean applyFilter)
    {
        // Maps parent names to profile names. LCMS parents are read first, then peak-list parents,
        // and a peak-list parent with the same name replaces the LCMS entry. With applyFilter,
        // profiles that fail isValidProfileForTMT are removed. Parents left without profiles are
        // omitted.
        Map parentChildMap = new LinkedHashMap();
        String query = null;
        ResultSet rs = null, tempRS = null;
        HashMap params = null;
        try
        {   
            
               //Getting LCMSMS Profiles
                query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_DISTINCT_PARENT_NAME_QRY");
                rs = PAppDataBase.getDatabase().executeQuery(query);        
                List profileList = null;
                String profileName = null;
                 Map profileNoMap=null;
                if (rs != null)
                {
                    while (rs.next())
                    {
                        profileList = new ArrayList();
                        profileNoMap=new HashMap();
                        
                        String parentName = rs.getString(1);
                        query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_SCANNAME_QRY");
                        params = new HashMap();
                        params.put("#PARENT_NAME#", quoteValue(parentName));
                        query = PAppDataBase.getQueryManager().getQuery(query, params);
                        tempRS = PAppDataBase.getDatabase().executeQuery(query);
                        if (tempRS != null)
                        {
                            while (tempRS.next())
                            {
                                profileName = tempRS.getString(1);
                                profileList.add(profileName);
                                // Keyed by name, so two profiles with the same name under one
                                // parent share the later number when filtered.
                                profileNoMap.put(profileName,tempRS.getInt("PROFILENO"));
                            }
                        }

                        if (tempRS != null)
                            tempRS.close();
                        
                        if(applyFilter)
                        {
                           Iterator profileIter = profileList.iterator();
                           while(profileIter.hasNext())
                           {
                              profileName=(String)profileIter.next();


                              if(!isValidProfileForTMT(reporterIonMZList,(Integer)profileNoMap.get(profileName)))
                              {
                                  // Removal goes through the iterator, so the list can shrink
                                  // while it is being walked.
                                  profileIter.remove();
                              }
                           }
                        }

                        if(!profileList.isEmpty())
                           parentChildMap.put(parentName, profileList);
                    }

                    rs.close();
                }      
            
            
            //Getting Peak List Profiles
            
            query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_DISTINCT_PEAKLIST_NAME_QRY");
            rs=PAppDataBase.getDatabase().executeQuery(query);
            
            if(rs!=null)
            {
                String parentName;
                
                while(rs.next())
                {
                    profileList=new ArrayList();
                    profileNoMap = new HashMap();
                    parentName=rs.getString(1);                    
                    query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PEAKLIST_MSMS_PROFILENAME_QRY");
                                        
                    HashMap params1=new HashMap();
                    params1.put("#PARENT_NAME#",quoteValue(parentName));
                    query=PAppDataBase.getQueryManager().getQuery(query, params1);
                    tempRS=PAppDataBase.getDatabase().executeQuery(query);
                    
                    if(tempRS!=null)
                    {
                        while(tempRS.next())
                        {
                            profileName=tempRS.getString(1);
                            
                            profileList.add(profileName);
                            profileNoMap.put(profileName,tempRS.getInt("PROFILENO"));
                        }
                    }
                    
                    if(tempRS!=null)
                        tempRS.close();

                    if(applyFilter)
                    {
                       Iterator profileIter = profileList.iterator();
                       while(profileIter.hasNext())
                       {
                          profileName=(String)profileIter.next();

                          if(!isValidProfileForTMT(reporterIonMZList,(Integer)profileNoMap.get(profileName)))
                          {
                             profileIter.remove();
                          }
                       }
                    }
                    
                    if (!profileList.isEmpty())
                       parentChildMap.put(parentName, profileList);
                }
            }
                        
            rs.close();
        } catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        return parentChildMap;
    }
   /**
     * Returns the total number of profiles loaded
     *
     * @return total number of profiles loaded, 0 if none or on error
     */
    public int getTotalProfilesLoaded()
    {
        int totalProfiles=0;
        
        try
        {   
            ResultSet rs =null;
            String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_TOTAL_PROFILES_LOADED_QRY");
            rs = PAppDataBase.getDatabase().executeQuery(query);
            
            // 0 is returned when there is no result set, no row, or an error.
            if(rs!=null)
            {
                if(rs.next())
                   totalProfiles=rs.getInt(1);
                
              rs.close();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return totalProfiles;
    }    
    
    public List getScanAndParentScanForProfile(int profileNO)
    {
        List scanList=new ArrayList(2);
        
        try
        {   
            ResultSet rs =null;
            String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_PARENT_SCAN_NO");
            
            HashMap params=new HashMap();
            params.put("#PROFILENO#",profileNO+"");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs = PAppDataBase.getDatabase().executeQuery(query);
            if(rs.next())
            {
                // Returns [scan number, parent scan number] from the first row, or an empty list.
                scanList.add(rs.getInt(1));
                scanList.add(rs.getInt(2));
            }
            
            rs.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        
        return scanList;
    }
    /**
     * returns LCMS profiles in order of PROFILENO for data analysis tree node reloading
     *
     * @return ResultSet 
     */
    public ResultSet getLCMSDataAnalysisTreeNodeResultSet()
    {
        ResultSet rs=null;
        try
        {
            String query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_RELOAD_LCMS_DATA_ALAYSIS_QRY");
            // The ORDER BY is appended before substitution, so the template must end in a place
            // where the clause is valid. The open result set goes to the caller, who must close
            // it.
            query+=" ORDER BY PROFILENO";
            HashMap params=new HashMap();
            params.put("#LCMS_PEAKLIST_TYPE#","17");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs=PAppDataBase.getDatabase().executeQuery(query);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rs;
    }
    
    /**
     * returns Map containing profile no. as key and DefaultParameter as value for given parent name and file type
     *
     * @return Map containing profile no. as key and DefaultParameter as value for given parent name and file type
     */
    public Map getMSMSProfileNoDefaultParamMapForLCMS(String parentName, String fileType)
    {
        Map defaultParamMap = new LinkedHashMap();
        try
        {
            
            
            String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");
            HashMap params = new HashMap();
            params.put("#PARENT_NAME#", quoteValue(parentName));
            params.put("#FILETYPE#", quoteValue(fileType));
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);                
            
            if (rs != null)
            {
                // The returned map keeps each MS/MS profile's stored parameters, looked up by
                // parent name and file type.
                while (rs.next())
                {
                    // Column 1 is the profile no. and column 2 the stored parameters object.
                    // Entries keep the query's row order.
                    defaultParamMap.put(new Integer(rs.getInt(1)), (DefaultParameter) rs.getObject(2));
                }

                rs.close();
            }
            
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultParamMap;        
    }
     
    public List getAllParentProfileNo(int profileType)
    {
       List parentProfileNoList=new ArrayList();
       
         try
        {
            ResultSet rs =null;
            String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_ALL_DISTINCT_PARENT_PROFILE_NO_QRY");
            HashMap params=new HashMap();
            // Parent numbers of the given profile type in query order; duplicates are removed by
            // the DISTINCT query.
            params.put("#PROFILETYPE#",profileType+"");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs = PAppDataBase.getDatabase().executeQuery(query);
            if(rs!=null)
            {
                while(rs.next())
                {
                    parentProfileNoList.add(rs.getInt(1));
                }
                
                   rs.close();
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
       return parentProfileNoList;
    }
    
     /**
     * returns parent profile no. for given profile no.
     *
     * @return parent profile no. for given profile no.
     */  
    public int getParentProfileNo(int profileNo)
    {
        // -1 means the profile was not found. 0 is a top-level profile, which
        // isChildWithResultsExists relies on.
        int parentProfileNo=-1;
        
        try
        {
        
            ResultSet rs =null;
            String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_NO_QRY");
            
            HashMap params=new HashMap();
            params.put("#PROFILENO#",profileNo+"");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs = PAppDataBase.getDatabase().executeQuery(query);
            
            if(rs!=null)
            {
                if(rs.next())
                {
                   parentProfileNo=rs.getInt(1);
                }
                
            rs.close();
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return parentProfileNo;
    }
    
    /**
     * returns the given value as an SQL string literal
     *
     * @return value enclosed in single quotes with embedded quotes doubled
     */
    private static String quoteValue(String value)
    {
        // Same quoting as toSqlLiteral: quotes doubled, null becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    
    /**
     * Builds report rows [serial, name, count, false, flag]. The Waters DDA query is used for
     * Waters raw files and a general query otherwise. A row with an empty parent name triggers the
     * null-parent query, which adds each parentless profile with count "0" and flag false. Named
     * parents get their count and flag true.
     */
    public Vector getParentNameCountDataVectorForHTP(boolean isWatersRawFileHTPSearch)
   {
      Vector dataVector=new Vector();
      ResultSet rsQuery =null;
      ResultSet rsQueryProfileName =null;
      
      try
      {
      
          
         String query="";
         
         if(isWatersRawFileHTPSearch)
         {
             query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_WATERS_DDA_PROFILES_COUNT_PARENTNAME_HTP_QRY");
         }
         else
         {
            query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_OTHER_PROFILES_COUNT_PARENTNAME_HTP_QRY");
         }
         
          HashMap params = new HashMap();
          // The MSE filter label is substituted as given, without quotes.
          params.put("#FILETYPE#", MenuBundle.getValue("MSE_FILE_FILTER_NAME"));
          query = PAppDataBase.getQueryManager().getQuery(query, params);
      
      
         rsQuery=PAppDataBase.getDatabase().executeQuery(query);
      
        String parentProfileName="";
        Vector rowVector=null;
        int count=0;
        if(rsQuery!=null)
        {   
            int slNo=0;
            while(rsQuery.next())
            {   
               parentProfileName=rsQuery.getString(2);
               
               if(parentProfileName==null || parentProfileName.trim().length()<=0)
               {   
                  
                  //Checking for Profiles whose Parentname is not set
                  query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILENAME_FOR_PARENTNAME_NULL_QRY");
                  // Runs once per parentless group row. If the count query returned several such
                  // rows, the parentless profiles would be listed more than once.
                  rsQueryProfileName=PAppDataBase.getDatabase().executeQuery(query);
                  
                  if(rsQueryProfileName!=null)
                  {
                      while(rsQueryProfileName.next())
                      {  
                          rowVector=new Vector();
                          slNo++;
                          rowVector.add(slNo+"");
                          rowVector.add(rsQueryProfileName.getString("PROFILENAME"));
                          rowVector.add("0");
                          rowVector.add(false);
                          
                          //true for a parent name row, false for a profile name row
                          rowVector.add(false);
                          dataVector.add(rowVector);
                      }
                          
                  }
                  
                  if(rsQueryProfileName!=null)
                  {
                      rsQueryProfileName.close();
                  }
                  
               }
               else
               {  
                  count=rsQuery.getInt(1);
                  
                  rowVector=new Vector();
                  
                  slNo++;
                  
                  rowVector.add(slNo+"");
                  rowVector.add(parentProfileName);
                  rowVector.add(count+"");
                  rowVector.add(false);
                  rowVector.add(true);
                  dataVector.add(rowVector);
               }
               
            }
            
        rsQuery.close();
        }
      }
      catch(SQLException e)
      {
          e.printStackTrace();
      }
      finally
      {
          // The finally closes the result sets again after the normal closes; this relies on a
          // second close of a JDBC ResultSet having no effect.
          if(rsQuery!=null)
          {
              try
              {
                rsQuery.close();
              }catch(SQLException e){e.printStackTrace();}
          }
          
          if(rsQueryProfileName!=null)
          {
              try
              {
                 rsQueryProfileName.close();
              }catch(SQLException e){e.printStackTrace();}
          }
      }
      return dataVector;
   }



	/**
	 * This method gets, for each parent name, the number of its profiles as table rows
	 * (serial no, parent name, profile count and two selection flags).
	 * @return Vector of rows for the parents having at least one profile
	 */
	public Vector getParentNameProfileCountVectorForHTPForLCMS() {

		// Rows [serial, parent, count, false, true] only for parents with a positive count and a
		// non-empty name. Serial numbers count only the rows kept.
		Vector dataVectorL = new Vector();

		try {
			String queryL = "";
			HashMap mapL = new HashMap();
			queryL = PAppDataBase.getQueryManager().getQuery(
					this.sectionName,
					"GET_PROFILES_COUNT_PARENT_NAME_HTP_QRY_FOR_LCMS");

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			if (resultSetL != null) {
				int slNoL = 0;
				Vector rowVectorL = null;
				ResultSet profileNameResultSetL = null;
				String parentNameL = "";

				while (resultSetL.next()) {
					parentNameL = resultSetL.getString(2);
					if (resultSetL.getInt(1) > 0 && parentNameL != null
							&& parentNameL.length() > 0) {
						rowVectorL = new Vector();
						rowVectorL.add(++slNoL + "");
						rowVectorL.add(resultSetL.getString(2));
						rowVectorL.add(resultSetL.getInt(1) + "");
						rowVectorL.add(new Boolean(false));
						rowVectorL.add(new Boolean(true));
						dataVectorL.add(rowVectorL);
						rowVectorL = null;

					}
				}
				resultSetL.close();
				resultSetL = null;
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}

		return dataVectorL;
	}

	/**
	 * This method gets the profiles of the selected parents and creates a list of
	 * ProfileData. Depending on the HTPSelectProfilesSpecifyRangeParams the profile
	 * list is filtered by MS/MSMS level, retention time and precursor m/z, and MSMS
	 * scans may be clustered per scan no.
	 * @param selectedOtherProfilesMap - Map of all the selected parents
	 * @param htpSelectProfilesSpecifyRangeParams - HTPSelectProfilesSpecifyRangeParams to filter profiles based parent and scan level
	 * @param msLevelCounterlist - List containing counter of total  number of MS and MSMS profile selected
	 * @return - List containing ProfileData
	 */
	public List getOthersProfileParentInfoForHTPForLCMS(Map selectedOtherProfilesMap,
			HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams,
			List msLevelCounterlist) {
		// Like the other non-CEF selection, with MS/MS clustering added. When clustering is on,
		// each parent's kept profiles are grouped by scan number (column 8). Only one per scan
		// survives, picked by highest precursor intensity or nearest retention time. Survivors are
		// added in ascending scan order after each parent. Counters rise before clustering, so
		// profiles later replaced in a cluster are still counted.
		int msProfileCounterL = ((Integer) msLevelCounterlist.remove(0)).intValue();
		int msmsProfileCounterL = ((Integer) msLevelCounterlist.remove(0)).intValue();
		List profileDetailListL = new ArrayList();

		try {
			String queryL = "";
			HashMap hashMapL = null;
			Vector dataVectorL = null;
			DefaultParameter defaultParameterL = null;
			int profileNoL = -1;
			int serialNoL = 0;
			int scanNoL = -1;
			int scanNoToValueL = 0;
			int scanNoFromValueL = 0;
			int profileTypeL = -1;
			int msLevelL = -1;
			String profileNameL = "";
			String parentNameL = "";
			String scanNameL = "";
			String retentionTimeStringL = "";
			final int msLevelZeroL = 0;
			final int msLevelOneL = 1;
			ParentProfileInfo parentProfileInfoL = null;
			ResultSet resultSetL = null;
			boolean isFilterationRequiredL = false;
			boolean isMSOnlyL = false;
			boolean isMSMSOnlyL = false;
			boolean isDataToBeAddedL = false;
			;
			boolean isPrecursorMZFilterationL = false;
			boolean isRTFilterationL = false;
			boolean isIgnoreRTPrecusorMByZL = false;
			boolean isOtherHTPSearch = false;
			float preMZToValueL = 0;
			float preMZFromValueL = 0;
			float rtToValueL = 0;
			float rtFromValueL = 0;
			float retentionTimeL = 0;
			double precursorMZL = 0;

			boolean isToClusterMSMSScansL = false;
			boolean isToClusterHighestIntensityL = false;
			boolean isToClusterNearestRTL = false;
			if (htpSelectProfilesSpecifyRangeParams != null) {

				if (htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 1) {
					isMSOnlyL = true;

				} else if (htpSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 2) {
					isMSMSOnlyL = true;

				}
				isPrecursorMZFilterationL = htpSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();
				isRTFilterationL = htpSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZL = htpSelectProfilesSpecifyRangeParams
						.getIsIgnoreRTPrecusorMByZ();
				// Only retention time and precursor ranges count as filtering here; scan-number
				// ranges are not applied in this variant.
				isFilterationRequiredL = isPrecursorMZFilterationL || isRTFilterationL;

				if (isRTFilterationL) {
					rtToValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
					rtFromValueL = htpSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();
				}
				if (isPrecursorMZFilterationL) {
					preMZToValueL = htpSelectProfilesSpecifyRangeParams.getPrecursorMByZToValue();
					preMZFromValueL = htpSelectProfilesSpecifyRangeParams
							.getPrecursorMByZFromValue();
				}
				// Clustering needs the cluster option and one of the two tie rules. Highest
				// intensity wins when both are set.
				if (htpSelectProfilesSpecifyRangeParams.getIsClusterMsMsScanSelected()) {

					isToClusterHighestIntensityL = htpSelectProfilesSpecifyRangeParams
							.isHighestIntensityCluster();
					isToClusterNearestRTL = htpSelectProfilesSpecifyRangeParams.isNearestRTCluster();
					isToClusterMSMSScansL = isToClusterHighestIntensityL || isToClusterNearestRTL;
				}

			}
			final String profileParentNameStringL = "#PARENT_NAME#";

			Iterator keyIteratorL = selectedOtherProfilesMap.keySet().iterator();
			Map mapOfScanNoProfileNoMapL = null;

			while (keyIteratorL.hasNext()) {

				parentProfileInfoL = (ParentProfileInfo) selectedOtherProfilesMap
						.get(keyIteratorL.next());
				parentNameL = parentProfileInfoL.getParentName();
				hashMapL = new HashMap();

				queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
						"GET_OTHER_PROFILES_INFO_FOR_HTP_QRY_FOR_LCMS");
				// quotes in the name are doubled so they stay inside the SQL literal
				hashMapL.put(profileParentNameStringL,
						"'" + String.valueOf(parentNameL).replace("'", "''") + "'");

				queryL = PAppDataBase.getQueryManager().getQuery(queryL, hashMapL);

				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

				// A new map per parent keeps clusters from spanning parents.
				mapOfScanNoProfileNoMapL = new TreeMap();

				if (resultSetL != null) {

					if (isFilterationRequiredL) {
						while (resultSetL.next()) {

							isDataToBeAddedL = false;
							profileNoL = resultSetL.getInt(1);
							profileNameL = resultSetL.getString(2);
							resultSetL.getInt(3);
							int fileNoL = resultSetL.getInt(4);
							profileTypeL = resultSetL.getInt(5);
							parentNameL = resultSetL.getString(6);
							defaultParameterL = (DefaultParameter) resultSetL.getObject(7);
							scanNoL = resultSetL.getInt(8);
							if (defaultParameterL != null) {
								msLevelL = defaultParameterL.getMSLevel();
							}
							// Load profiles based on the MS/MSMS selection
							if (isMSOnlyL) {
								if (msLevelL == msLevelZeroL || msLevelL == msLevelOneL) {
									isDataToBeAddedL = true;
								}
							} else if (isMSMSOnlyL) {
								if (msLevelL != msLevelZeroL && msLevelL != msLevelOneL) {
									isDataToBeAddedL = true;
								}
							} else {
								isDataToBeAddedL = true;
							}

							if (isRTFilterationL && isDataToBeAddedL) {
								retentionTimeStringL = defaultParameterL.getRetentionTime();
								// A blank retention time passes unless the ignore flag is set.
								// With it set, a blank becomes -1 and is tested against the range.
								if (isIgnoreRTPrecusorMByZL
										|| retentionTimeStringL.trim().length() > 0) {

									retentionTimeL = -1f;
									if (retentionTimeStringL.trim().length() > 0) {
										try {
											retentionTimeL = Float.parseFloat(retentionTimeStringL);
										} catch (Exception theException) {
											retentionTimeL = -1.0f;
										}
									}

									if (retentionTimeL >= rtFromValueL
											&& retentionTimeL <= rtToValueL) {
										isDataToBeAddedL = true;
									} else {
										isDataToBeAddedL = false;
									}

								} else {
									isDataToBeAddedL = true;
								}

							}
							if (isPrecursorMZFilterationL && isDataToBeAddedL) {

								precursorMZL = defaultParameterL.getPrecursorMbyZ();

								// A non-zero precursor, or any precursor when the ignore flag is
								// set, must lie in the inclusive range; a zero precursor otherwise
								// passes.
								if (isIgnoreRTPrecusorMByZL || precursorMZL != 0) {
									if (precursorMZL >= preMZFromValueL
											&& precursorMZL <= preMZToValueL) {
										isDataToBeAddedL = true;
									} else {
										isDataToBeAddedL = false;
									}
								} else {
									isDataToBeAddedL = true;
								}

							}
							if (isDataToBeAddedL) {
								if (msLevelL == msLevelZeroL || msLevelL == msLevelOneL) {
									msProfileCounterL++;
								} else {
									msmsProfileCounterL++;
								}

								ProfileData profileDataL = new ProfileData(profileNoL, profileNameL,
										serialNoL, fileNoL, profileTypeL, parentNameL, msLevelL);

								if (isToClusterMSMSScansL) {
									// The first profile of a scan is stored as is. A later one
									// competes with the stored survivor, and the winner replaces
									// it.
									if (mapOfScanNoProfileNoMapL.keySet().contains(scanNoL)) {
										ProfileData lastProfileDataL = (ProfileData) mapOfScanNoProfileNoMapL
												.get(scanNoL);

										ProfileData filteredProfileDataL = null;

										if (isToClusterHighestIntensityL) {

											filteredProfileDataL = getHighestIntensityProfileData(
													lastProfileDataL, profileDataL, 1);
										} else {

											filteredProfileDataL = getNearestRTProfileData(
													lastProfileDataL, profileDataL, 1);
										}
										mapOfScanNoProfileNoMapL.put(scanNoL, filteredProfileDataL);

									} else {
										mapOfScanNoProfileNoMapL.put(scanNoL, profileDataL);
									}
								} else {
									profileDetailListL.add(profileDataL);

								}
								profileDataL = null;
							}

						}
					} else {
						// Without range filters, either all rows are kept (no level selection) or
						// only those at the selected level.
						if (!isMSOnlyL && !isMSMSOnlyL) {
							while (resultSetL.next()) {

								profileNoL = resultSetL.getInt(1);
								profileNameL = resultSetL.getString(2);
								resultSetL.getInt(3);
								int fileNoL = resultSetL.getInt(4);
								profileTypeL = resultSetL.getInt(5);
								parentNameL = resultSetL.getString(6);
								defaultParameterL = (DefaultParameter) resultSetL.getObject(7);
								scanNoL = resultSetL.getInt(8);
								if (defaultParameterL != null) {
									msLevelL = defaultParameterL.getMSLevel();
								}
								if (msLevelL == msLevelZeroL || msLevelL == msLevelOneL) {
									msProfileCounterL++;
								} else {
									msmsProfileCounterL++;
								}

								ProfileData profileDataL = new ProfileData(profileNoL, profileNameL,
										serialNoL, fileNoL, profileTypeL, parentNameL, msLevelL);

								if (isToClusterMSMSScansL) {
									if (mapOfScanNoProfileNoMapL.keySet().contains(scanNoL)) {
										ProfileData lastProfileDataL = (ProfileData) mapOfScanNoProfileNoMapL
												.get(scanNoL);

										ProfileData filteredProfileDataL = null;

										if (isToClusterHighestIntensityL) {

											filteredProfileDataL = getHighestIntensityProfileData(
													lastProfileDataL, profileDataL, 1);
										} else {

											filteredProfileDataL = getNearestRTProfileData(
													lastProfileDataL, profileDataL, 1);
										}
										mapOfScanNoProfileNoMapL.put(scanNoL, filteredProfileDataL);

									} else {
										mapOfScanNoProfileNoMapL.put(scanNoL, profileDataL);
									}
								} else {
									profileDetailListL.add(profileDataL);

								}

								profileDataL = null;

							}
						} else {

							while (resultSetL.next()) {

								isDataToBeAddedL = false;
								profileNoL = resultSetL.getInt(1);
								profileNameL = resultSetL.getString(2);
								resultSetL.getInt(3);
								int fileNoL = resultSetL.getInt(4);
								profileTypeL = resultSetL.getInt(5);
								parentNameL = resultSetL.getString(6);
								defaultParameterL = (DefaultParameter) resultSetL.getObject(7);
								scanNoL = resultSetL.getInt(8);
								if (defaultParameterL != null) {
									msLevelL = defaultParameterL.getMSLevel();
								}
								// Load profiles based on the MS/MSMS selection
								if (isMSOnlyL && (msLevelL == msLevelZeroL || msLevelL == msLevelOneL)) {
									isDataToBeAddedL = true;
								} else if (isMSMSOnlyL && msLevelL != msLevelZeroL
										&& msLevelL != msLevelOneL) {
									isDataToBeAddedL = true;
								}

								if (isDataToBeAddedL) {
									ProfileData profileDataL = new ProfileData(profileNoL,
											profileNameL, serialNoL, fileNoL, profileTypeL,
											parentNameL, msLevelL);

									if (isToClusterMSMSScansL) {
										if (mapOfScanNoProfileNoMapL.keySet().contains(scanNoL)) {
											ProfileData lastProfileDataL = (ProfileData) mapOfScanNoProfileNoMapL
													.get(scanNoL);

											ProfileData filteredProfileDataL = null;

											if (isToClusterHighestIntensityL) {

												filteredProfileDataL = getHighestIntensityProfileData(
														lastProfileDataL, profileDataL, 1);
											} else {

												filteredProfileDataL = getNearestRTProfileData(
														lastProfileDataL, profileDataL, 1);
											}
											mapOfScanNoProfileNoMapL.put(scanNoL,
													filteredProfileDataL);

										} else {
											mapOfScanNoProfileNoMapL.put(scanNoL, profileDataL);
										}
									} else {
										profileDetailListL.add(profileDataL);

									}
									profileDataL = null;
								}

							}
						}

					}

					resultSetL.close();
					resultSetL = null;

				}
				// Survivors are added in TreeMap key order, so ascending scan number.
				if (isToClusterMSMSScansL) {
					profileDetailListL.addAll(mapOfScanNoProfileNoMapL.values());
				}
				Utility.getGC();

			}

			// The counters are appended in the same order they were removed: MS first, then MS/MS.
			msLevelCounterlist.add(new Integer(msProfileCounterL));
			msLevelCounterlist.add(new Integer(msmsProfileCounterL));

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileDetailListL;
	}

	/**
	 * This method deletes profile for the given profile no
	 */
	public void delete(int profileNo) {

		// Deletes by number alone; the name-based delete above matches number and name.
		String profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_DELETE_BY_PROFILENO_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNo + "");

		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);
		try {
			PAppDataBase.getDatabase().executeUpdate(profileQueryL);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * This method gets the profile nos of the experiment profiles of the given type
	 * @param profileType experiment profile type
	 * @return list containing the profile nos
	 */
	public List getExpNameProfileNo(int profileType) {
		// Profile numbers of the given experiment type in query order.
		List expNameProfileNoListL = new ArrayList();
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_EXP_NAME_PROFILE_NO_QRY");

			// ADDING QUERY MAP// THROUGH HASHMAP

			HashMap mapL = new HashMap();
			
			mapL.put("#PROFILETYPE#", profileType + "");

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			
			if (resultSetL != null) {
				while (resultSetL.next()) {
					expNameProfileNoListL.add(new Integer(resultSetL.getInt(1)));
				}
				resultSetL.close();
				resultSetL = null;
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return expNameProfileNoListL;
	}

	/**
	 * This method gets the ProfileNO list for exp profile
	 * @param profileType experiment profile type
	 * @param experimentNameProfileNoList List containing the profile nos of the experiment profiles
	 * @return list containing profile no list
	 * 
	 */
	public List getExpNoProfileNo(int profileType, List experimentNameProfileNoList) {
		// One query per input number. A failure on one number is printed and the loop continues
		// with the next.
		List expNoProfileNoListL = new ArrayList();
		if (experimentNameProfileNoList != null && experimentNameProfileNoList.size() > 0) {
			for (int i = 0; i < experimentNameProfileNoList.size(); i++) {

				try {
					// Each element is converted through toString, so Integer and numeric String
					// entries both work.
					int expNoProfileNoL = Integer.parseInt(experimentNameProfileNoList.get(i)
							.toString());
					String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
							"GET_EXP_NO_PROFILE_NO_QRY");

					HashMap mapL = new HashMap();
					mapL.put("#PROFILETYPE#", profileType + "");
					mapL.put("#PROFILE_NO#", expNoProfileNoL + "");
					queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

					ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
					
					if (resultSetL != null) {
						while (resultSetL.next()) {
							expNoProfileNoListL.add(new Integer(resultSetL.getInt(1)));
						}
						resultSetL.close();
						resultSetL = null;
					}

				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		return expNoProfileNoListL;

	}

	/**
	 * This method gets resultset containing the data for reload profile
	 * 
	 */
	public ResultSet getGalmetiaQuantitationTreeNodeResultSet() {
		// Reloads quantitation rows of type 20 in profile-number order. The caller gets an open
		// result set to close, or null on error.
		ResultSet resultSetL = null;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_GALMETIA_QUANTITATION_DATA_QRY");
			queryL = queryL + " ORDER BY PROFILENO";
			HashMap mapL = new HashMap();
			mapL.put("#TMT_TYPE#", 20 + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return resultSetL;
	}

	/**
	 * This method deletes a quantitation profile
	 * @param profileNo - profile no to be deleted
	 * @param profileType -  type of the profile
	 */
	public void delete(int profileNo, int profileType) {
		// Deletes the rows matching both number and type.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_QUANTITATION_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNo + "");
		mapL.put("#PROFILETYPE#", profileType + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		try {
			PAppDataBase.getDatabase().executeUpdate(queryL);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * This method get all teh corrsoponding child profileNo for the parnetProfileNo
	 * @param parentProfileNo - parent profile no
	 */
	public List getChildProfileNoList(int parentProfileNo) {
		// Child numbers of a parent in query order. The result set is used without a null check.
		List childProfileNoListL = new ArrayList();

		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_CHILD_PROFILENO_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PARENTPROFILENO#", parentProfileNo + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			;

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			while (resultSetL.next()) {
				childProfileNoListL.add(new Integer(resultSetL.getInt(1)));
			}
			resultSetL.close();
			resultSetL = null;

		} catch (SQLException exception) {
			exception.printStackTrace();
		}
		return childProfileNoListL;

	}

	/**
	 * This method get the list of all the parent nodes of the quantitation experiment 
	 * @param profileType - quantitation experiment type
	 * @return  list of all the parent nodes of the quantitation experiment
	 */
	public List getTMTExperimentNamesList(int profileType) {
		// Root-node names of the given type in query order.
		List profileNameListL = new ArrayList();
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_ROOT_NODE_PROFILE_NAME_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILETYPE#", profileType + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			while (resultSetL.next()) {
				profileNameListL.add(resultSetL.getString(1));
			}
			resultSetL.close();
			resultSetL = null;

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return profileNameListL;

	}

	/**
	 * This methods delete all the data based on the parent profile no
	 * @param parentProfileNoProfileNo - parent profile no
	 * @param profileType - profileType of the profile
	 */
	public void deleteByParentProfileNo(int parentProfileNoProfileNo, int profileType) {
		// Deletes the children of a parent by parent number and type.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_BY_PARENT_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PARENTPROFILENO#", parentProfileNoProfileNo + "");
		mapL.put("#PROFILETYPE#", profileType + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		try {
			PAppDataBase.getDatabase().executeUpdate(queryL);

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}



	public ResultSet getLCMSDataAnalysisTreeNodeResultSetForProfile( String parentName ) {
		// The parent name is bound through a "?" rather than pasted in. The statement is left open
		// because closing it would also close the returned result set; the caller can close both
		// through the result set's statement.
		ResultSet rslt = null;
		try{
			String sql	= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_RELOAD_LCMS_DATA_ALAYSIS_FOR_PROFILE_QRY");
			sql += " ORDER BY PROFILENO";

			HashMap qryParamMap	= new HashMap();
			qryParamMap.put("#LCMS_PEAKLIST_TYPE#","17");
			qryParamMap.put("#PARENT_NAME#","?");

			sql		  = PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			PreparedStatement pstmt	= PAppDataBase.getDatabase().getPreparedStatement(sql);
			pstmt.setString(1,parentName);
			rslt	  = pstmt.executeQuery();

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return rslt;
	}

	/**
	 * Maps the first child profile no to a list of its profile name and default parameters.
	 *
	 * @param parentProfileno -- profile no of the parent
	 * @param profileType
	 */
	public Map getFirstChildProfileNoProfileNameMap(int parentProfileno , int profileType ) {
		// Maps only the first child row's number to [name, DefaultParameter]. The map is empty
		// when there are no children.
		Map map						= new LinkedHashMap();
		List list					= new ArrayList();
		try {
			String qry				= PAppDataBase.getQueryManager().getQuery(
											sectionName,"GET_CHILD_PROFILENO_AND_PROFILE_NAME_LCMS_QRY");

			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PARENTPROFILENO#",parentProfileno);
			qryParamMap.put("#PROFILETYPE#",profileType);

			qry						= PAppDataBase.getQueryManager().getQuery(qry,qryParamMap);
			ResultSet rs			= PAppDataBase.getDatabase().executeQuery( qry );
			if ( rs != null ) {
				if ( rs.next() ) {
					int profileNo 				= rs.getInt("PROFILENO");
					String profileName			= rs.getString("PROFILENAME");
					DefaultParameter defParam	= getDefaultParameters(profileNo);
					list.add(profileName);
					list.add(defParam);
					map.put(profileNo,list);
				}
				rs.close();
			}
		}catch( SQLException sqle ) {
			sqle.printStackTrace();
		}
		return map;
	}

	public List getLCMSProfileNoList(String parentName,int msLevel) {
		List listOfProfileno					= new ArrayList();
		try{
			String sql 			= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_CHILD_PROFILENO_LCMS_QRY");
			HashMap qryParamMap	= new HashMap();
			// The parent name is substituted as given, without quotes, so the caller or the
			// template must supply any quoting. Profile type 17 selects LCMS peak-list children.
			qryParamMap.put("#PARENT_NAME#",parentName);
			qryParamMap.put("#MSLEVEL#",msLevel);
			qryParamMap.put("#PROFILETYPE#",17);

			sql		  			= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 		= PAppDataBase.getDatabase().executeQuery(sql);

			if(rslt != null) {
				while(rslt.next()) {
					listOfProfileno.add(rslt.getInt(1));
				}
				rslt.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return listOfProfileno;
	}

	/**
	 * @param profileno -- profile no. of the parent .
	 */
	public int getProfileNoForCID( int profileno ,int cid ) {
		int parentProfileno = -1 ;
		try{
			String qry				= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILE_ID_FOR_CID_QRY");

			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PARENTPROFILENO#",profileno);
			qryParamMap.put("#PROFILENAME#","'CID"+cid+"@%'");

			qry						= PAppDataBase.getQueryManager().getQuery(qry,qryParamMap);

			ResultSet rs			= PAppDataBase.getDatabase().executeQuery(qry);
			if ( rs != null ) {
				if ( rs.next() )
					parentProfileno	= rs.getInt( 1 );
				rs.close();
			}

		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return parentProfileno;
	}

	/**
	 * Returns the object deserialized from the last row, or null when there is no row or an error.
	 * A row whose column is SQL NULL also gives null.
	 */
	public DefaultParameter getDefaultParameters(int profileNo) {
		try {
			String sql 					= 	PAppDataBase.getQueryManager().getQuery(sectionName,"GET_DEFAULTPARAM_QRY");
			HashMap qryParamMap			= 	new HashMap();
			qryParamMap.put("#PROFILENO#",profileNo+"");
			sql							= 	PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 				= 	PAppDataBase.getDatabase().executeQuery(sql);

			DefaultParameter defParam	= null;
			boolean hasData				= 	false;

			if (rslt != null) {
				while ( rslt.next() ) {
					defParam			=  (DefaultParameter) rslt.getObject(1);
					hasData 			= 	true;
				}
				rslt.close();
			}
			if ( hasData ) {
				return defParam;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	
	public GalmetiaQuantitationParameter getGalmetiaQuantitationParameter(int profileNo) {
		return	searchParamsModule.getGalmetiaQuantitationParameter(profileNo);
	}

	/**
	 * Updates the default parameter info.
	 *
	 * @param profileNo The profile number.
	 * @param defParam The default parameter.
	 */
	public void updateDefaultParameterInfo(int profileNo , DefaultParameter defParam) {

		try {
			String insertQry					= PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_DEFAULTPARAM");
			PreparedStatement pstmt				= PAppDataBase.getDatabase().getPreparedStatement(insertQry);
			// The object is bound as parameter 1 and the profile number as 2.
			pstmt.setObject			(1, defParam);
			pstmt.setInt 			(2,profileNo);
			pstmt.executeUpdate();
			pstmt.close();
		}catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Despite the method name, the list holds profile numbers (column 1 ints) for the parent. The
	 * parent name is substituted unquoted.
	 */
	public List getProfileNameList(String parentName) {
		List plNoList 				= new ArrayList();
		try{
			String sql 				= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_ALL_CHILD_PROFILENO_LIST_QRY");
			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PARENT_NAME#",parentName);
			sql	 					= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 			= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rslt  != null ) {
				while ( rslt.next() ) {
					plNoList.add(rslt.getInt(1));
				}
				rslt.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return plNoList;
	}


	/**
	 * Returns the names of the related profiles and adds their profile numbers to the given set.
	 */
	public Set isProfileRelatedToStructureOrGMF(List profileNoList, Set profilenoList ) {
		// The returned names are sorted and de-duplicated by the TreeSet. The matching numbers are
		// added to the caller's set. Numbers whose name lookup gives "" are skipped in both.
		String str					= null;
		Set set						= new TreeSet();
		try {
			String inClause			= Utility.getListAsString(profileNoList);
			String sql	 			= PAppDataBase.getQueryManager().getQuery(sectionName,
										"CHECK_IS_PROFILE_RELATED_TO_STRUCTURE_OR_GMF");
			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PROFILE_NO_LIST#",inClause);
			sql	 					= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt			= PAppDataBase.getDatabase().executeQuery(sql);
			String profileName		= "";
			while(rslt.next()) {
				profileName			= getProfileName( rslt.getInt( 1 ) );
				if ( ! profileName.isEmpty() ) {
					set.add(profileName);
					profilenoList.add( rslt.getInt( 1 ) );
				}
			}
			rslt.close();
		}catch(SQLException sqle) {
			sqle.printStackTrace();
		}

		return set;
	}

	/**
	* @param parentName -- name of the parent node.
	* @return -- lowest profileno under the parent node.
	*/
	public int firstProfileNoOfProfileTreeNode(String parentName ) {
		// -1 when the parent has no profiles. The parent name is substituted unquoted.
		int profielno 					= -1;
		try {
			String sql 					= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_MIN_PROFILENO_QRY");
			HashMap qryParamMap			= new HashMap();
			qryParamMap.put("#PARENT_NAME#",parentName);
			sql	 						= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 				= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rslt  != null ) {
				if ( rslt.next() ) {
					profielno 			= rslt.getInt(1);
				}
				rslt.close();
			}

		}catch(Exception ex){
			ex.printStackTrace();
		}
		return profielno;
	}

	/**
	 * Column 1 of each row for the given parent name, substituted unquoted.
	 */
	public List getExperimentName(String exp) {
		List preferencesList 		= new ArrayList();
		try{
			String sql 				= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_EXPERIMENT_NAME_LIST");
			HashMap qryParamMap		= new HashMap();
			qryParamMap.put("#PARENT_NAME#",exp);
			sql	 					= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rslt 			= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rslt  != null ) {
				while ( rslt.next() ) {
					preferencesList.add(rslt.getString(1));
				}
				rslt.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return preferencesList;
	}

	/**
	 * The last row wins; 0 when there are none.
	 */
	public int getLastSortProfileNo() {
		int profileNo		= 0;
		try {
			String sql 		= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_MAX_SORT_PROFILENO_QRY");
			ResultSet rslt 	= PAppDataBase.getDatabase().executeQuery(sql);
			if(rslt != null) {
				while(rslt.next()){
					profileNo =	rslt.getInt(1);
				}
				rslt.close();
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}

		return profileNo;
	}

	/**
	 * @param profileName -- profile name to look for in the database.
	 * @param profileType -- file type of the profile.
	 * @return -- true if a profile with the same name exists only with another type.
	 */
	public boolean isProileWithSameNameExistsInDB(String profileName, String profileType) {
		// Compares names ignoring case. If any same-named row's type text appears inside
		// profileType, the method returns false at once. It returns true only when the name exists
		// solely under other types. Example: profileType "MZXML" against a stored type "MZ" counts
		// as the same type because of the substring test.
		boolean isProfileExists	   	= false;
		try {
			String sql	 			= PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILES_NAME_AND_TYPE");
			ResultSet rslt			= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rslt != null ) {
				while(rslt.next()) {
					if ( profileName.equalsIgnoreCase( rslt.getString(1) ) ) {
						if ( profileType.indexOf( rslt.getString(2) ) != -1) {
							return false;
						}
						isProfileExists	= true;
					}
				}
				rslt.close();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return isProfileExists;
	}

	/**
	 * Gets the profile no from profile name and node type.
	 *
	 * @param profileName The profile name.
	 * @param nodeType The profile type.
	 * @return The profile number.
	 */
	public int getProfileNoFromProfileName_And_NodeType(String profileName , int nodeType) {
		int profileNo			= -1;
		try{
			String qry			= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILENO_FROM_PROFILENAME_AND_PROFILETYPE");
			HashMap qryParamMap	= new HashMap();
			// The name is bound through a "?" and the type substituted as a number.
			qryParamMap.put("#PROFILENAME#","?");
			qryParamMap.put("#PROFILETYPE#",nodeType);
			qry					= PAppDataBase.getQueryManager().getQuery(qry,qryParamMap);
			PreparedStatement pstmt	= PAppDataBase.getDatabase().getPreparedStatement(qry);
			pstmt.setString(1,profileName);
			ResultSet rslt	 	= pstmt.executeQuery();

			if(rslt != null) {
				if(rslt.next()) {
					profileNo	= rslt.getInt(1);
				}
				rslt.close();
			}
			pstmt.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return profileNo;
	}

	/**
	 * @param profileno -- profile no of which search status is needed.
	 * @return -- returns an integer as result type , if result type is 3 ( i.e HTP search ) then search param ojbect ( SearchParameters )
	 * needs to be retrived and verifid for Glyco-peptide/non-glyco search.
	 */
	public int getSearchResultTypeFromProfileInfo( int profileno ) {
		// The last row wins; -1 when the profile has no status row.
		int resultType					= -1;
		try {
			String sql					= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SEARCH_TYPE_STATUS");

			HashMap qryParamMap			= new HashMap();
			qryParamMap.put("#PROFILENO#",profileno);

			sql							= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);

			ResultSet rs				= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rs != null ) {
				while ( rs.next() ) {
					resultType			= rs.getInt(1);
				}
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultType;
	}

	/**
	 * @param profileNo -- profileno of the object checked by the user.
	 * @return -- boolean whether search is performed on a child of interested node.
	 */
	public boolean isSearchPerformedOnChildProfile( int profileNo ) {
		// True as soon as any child has a status other than -1.
		boolean isResultsExistsForChildProfile 		= false;
		try {
			String sql					= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SEARCH_TYPE_STATUS_FROM_PARENT_PROFILENO");
			HashMap qryParamMap			= new HashMap();
			qryParamMap.put("#PARENTPROFILENO#",profileNo);
			sql							= PAppDataBase.getQueryManager().getQuery(sql,qryParamMap);
			ResultSet rs				= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rs != null ) {
				while ( rs.next() ) {
					int status  		= rs.getInt(1);
					if ( status != -1 ) {
						isResultsExistsForChildProfile = true;
						break;
					}
				}
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isResultsExistsForChildProfile;
	}

 
	/**
	 * @return -- whether a profile is loaded for HTP search
	 */
	public boolean isProfileLoadedForHTPSearch() {
		try {
			// True when the HTP query returns any row.
			String sql					= PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILENO_FOR_HTP_SEARCH");
			ResultSet rs				= PAppDataBase.getDatabase().executeQuery(sql);
			if ( rs != null ) {
				if ( rs.next() ) {
					rs.close();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @param relativeIntensityValue -- relative intensity value set by the user.
	 */
	public void setRelIntensity(double relativeIntensityValue ) {
		// Stored as given. Whether it is a percentage depends on the check set through
		// setRelIntensityPercentCheck.
		this.relIntensity	= relativeIntensityValue;
	}

	/**
	 * @param chkPercentValue -- value for the percentage relative intensity check box.
	 */
	public void setRelIntensityPercentCheck( boolean chkPercentValue ) {
		// true turns relIntensity into a percentage of each list's maximum; false uses it as an
		// absolute intensity.
		this.isRelIntensityPercentCheck	= chkPercentValue;
	}

	/**
	 * @param relValue	-- relative intensity with base peak.
	 * @param relFilter	-- value of relative intensity filter set by the user.
	 * @return returns whether the relative value passes the filter value as per the intensity operator.
	 */
	private boolean isAllowedIntensity(double relValue,double relFilter) {
		// Example with threshold 100 and a peak of 100: ">=", "<=" and "=" keep it, while ">" and
		// "<" drop it. "=" compares doubles exactly, so a percentage-derived threshold rarely
		// equals a peak.
		boolean isIntensityPassFilter		= false;
		if ( intensityOperator.equals(">=") ) {
			isIntensityPassFilter			= ( relValue >= relFilter );
		} else if ( intensityOperator.equals("<=") ) {
			isIntensityPassFilter			= ( relValue <= relFilter );
		} else if ( intensityOperator.equals(">") ) {
			isIntensityPassFilter			= ( relValue > relFilter );
		} else if ( intensityOperator.equals("=") ) {
			isIntensityPassFilter			= ( relValue == relFilter );
		} else if ( intensityOperator.equals("<") ) {
			isIntensityPassFilter			= ( relValue < relFilter );
		}
		return isIntensityPassFilter;
	}

	public String getResultsSearchType_Tag(int profileno ) {
		// Maps the stored result parameter type to a label: 0 G search, 1 GP search, 2 GMF search,
		// 4 GPQA search. Type 3 gives the HTP label plus "(GP search)" or "(G search)" from the
		// stored glyco-peptide flag. Any other value gives "".
		int resultTyp		= lastSearchParamsModule.getResultParamType(profileno);
		String resultText	= "";
		if ( resultTyp	== 0 ) {
			resultText	= MenuBundle.getValue("G_SEARCH");
		} else if ( resultTyp == 1 ) {
			resultText	= MenuBundle.getValue("GP_SEARCH");
		} else if ( resultTyp == 2 ) {
			resultText	= MenuBundle.getValue("GMF_SEARCH");
		} else if ( resultTyp == 3 ) {
			resultText	= MenuBundle.getValue("HTP_SEARCH");
			// The stored search parameters must exist for type 3; a null object throws here.
			StandardSearchParameters stdSearchParam	= searchParamsModule.getSearchParameters(profileno,resultTyp);
			if (stdSearchParam.getIsGlycoPepSearch() ) {
				resultText	+= " ("+ MenuBundle.getValue("GP_SEARCH")+")";
			} else {
				resultText	+= " ("+ MenuBundle.getValue("G_SEARCH")+")";
			}
		} else if ( resultTyp == 4 ) {
			resultText	= MenuBundle.getValue("GPQA_SEARCH");
		}
		return resultText;
	}

	/**
	 * Maps the stored search status of the profile to a search result type;
	 * -2 maps to 3 and an HTP search (3) maps by its glyco-peptide flag.
	 */
	public int getSearchResultType( int profileNo ) {
		// Maps the profile's stored status: -2 becomes 3, and 0, 1, 2 and 4 map to themselves. For
		// 3 (HTP) the result is 0 for a glyco-peptide search and 1 otherwise. Other values, or a
		// missing result parameter type, give -1.
		int searchType	= -1;
		try {
			int resultType	= getSearchResultTypeFromProfileInfo( profileNo );
			if ( resultType != -1 ) {
				if ( resultType	== -2 ) {
					searchType		= 3;
				} else if ( resultType	== 0 ) {
					searchType		= 0;
				} else if ( resultType	== 1 ) {
					searchType		= 1;
				} else if ( resultType	== 2 ) {
					searchType		= 2;
				} else if ( resultType	== 3 ) {
					int resultTyp			= lastSearchParamsModule.getResultParamType( profileNo );
					StandardSearchParameters stdSearchParam	= null;
					if ( resultTyp != -1 ) {
						stdSearchParam	= searchParamsModule.getSearchParameters(profileNo,resultTyp);
						if ( stdSearchParam.getIsGlycoPepSearch() ) {
							searchType	= 0;
						} else {
							searchType	= 1;
						}
					}

				} else if ( resultType	== 4 ) {
					searchType		= 4;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchType;
	}

	public boolean isChildWithResultsExists(int profileno , boolean isProfileNode ) {
		// For a profile node, only a top-level profile (parent 0) checks its children. Otherwise
		// only a non-top-level one does. A parent lookup of -1 (not found) counts as non-zero.
		boolean isChildWithResult	= false;
		int parentProfileno			= -1;
		try {
			if ( isProfileNode ) {
				parentProfileno	= getParentProfileNo(profileno);
				if ( parentProfileno == 0 ) {
					isChildWithResult	= isSearchPerformedOnChildProfile(profileno);
				}
			} else {
				parentProfileno			= getParentProfileNo(profileno);
				if ( parentProfileno != 0 ) {
					isChildWithResult	= isSearchPerformedOnChildProfile(profileno);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isChildWithResult;
	}

	/**
	 *  returns the profile details object for the profile no
	 * @param profileNo
	 */
	private ProfileDetails fetchProfileDetailsObj( int profileNo ) {
		// Reads a profile's stored peak details, choosing node type, profile type and folder by
		// profile type. Types 3 and 5 with a file type read as that node type, with the profile
		// type derived from the file type and an empty folder. Type 17 reads LCMS details from the
		// folder named after the top-level profile number. Everything else reads as node type 1.
		ProfileDetails profileDetails	= null;
		ProfileData profileData			= getProfileData(profileNo);
		if ( profileData	== null) {
			return profileDetails;
		}
		int profileType		= profileData.getProfile_Type();
		String parentName	= profileData.getParentName();
		String fileType		= profileData.getFileType();
		int nodeType		= 0;
		// For structure and glycopeptide nodes the profile type is replaced by the one its file
		// type maps to, so the reader finds the right format.
		if ( ( profileType == 3 || profileType == 5 ) && fileType != null ) {
			nodeType		=  profileType;
			profileType		=  getProfileTypebyFileType(fileType);
			parentName		= "";
		} else if ( profileType	== 17 ) {
			nodeType			= 17;
			// The folder is the root number: a root profile uses its own number, an MS1 profile
			// its parent, and an MS2 profile its grandparent. Example: MS2 profile 40, parent 30,
			// grandparent 10 gives "10".
			if ( profileData.getParent_profileno() == 0 ) {
				parentName		= profileNo+"";
			} else if ( profileData.getMSLevel() == 1 ) {
				parentName		= profileData.getParent_profileno()+"";
			} else if ( profileData.getMSLevel() > 1 ) {
				ProfileData msLevel1ProfileData	= getProfileData(profileData.getParent_profileno());
				parentName		= msLevel1ProfileData.getParent_profileno()+"";
			}

			profileDetails		= Utility.readLCMSProfileDetails( profileNo , parentName );

			return profileDetails;
		} else {
			nodeType		= 1;
			if ( parentName == null || parentName.equals("") ) {
				// Without a parent name, type 0 details live in the T2D folder for T2D files and
				// in the text folder otherwise.
				if ( profileType == 0 && fileType.equals(MenuBundle.getValue("T2D"))) {
	 
					parentName	= FileBundle.getValue("T2D_FILES_FOLDER");
				} else if ( profileType == 0 ) {

					parentName	= FileBundle.getValue("TEXT_FILES_FOLDER");
				}
			} else if ( profileType == 2 && fileType.equalsIgnoreCase( MenuBundle.getValue("MZDATA") ) ) {
				profileType	= 0;
			}
		}

		profileDetails	= Utility.readProfileDetails(profileNo, profileType, parentName,nodeType);
		if ( profileDetails != null ) {
			// mzData details are returned with an empty charge list in place of whatever was
			// stored.
			if ( fileType != null && fileType.equalsIgnoreCase( MenuBundle.getValue("MZDATA") ) ) {
				profileDetails.setChargeList(new ArrayList());
			}
		}

		return profileDetails;

	}


	
	
	
	
	
	/**
	 * Maps the bundle file-type labels to profile types: mzData, text, Excel, T2D and user input
	 * give 0; mzXML and the Bruker types give 2; LCS 6; Thermo raw 7; WIFF 8; Agilent CEF 9; mzML
	 * 19. Unknown labels also give 0.
	 */
	public int getProfileTypebyFileType(String fileType) {
	
		int profileTypeL = 0;
		if (fileType.equals(MenuBundle.getValue("MZDATA"))
				|| fileType.equals(MenuBundle.getValue("TEXT"))
				|| fileType.equals(MenuBundle.getValue("EXCEL"))
				|| fileType.equals(MenuBundle.getValue("T2D"))
				|| fileType.equals(MenuBundle.getValue("USER_INPUT"))) {
			
			profileTypeL = 0;
			
		} else if (fileType.equals(MenuBundle.getValue("MZXML"))
				|| fileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_BAF"))
				|| fileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_YEP"))
				|| fileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_FID"))) {
			
			profileTypeL = 2;
			
		} else if (fileType.equals(MenuBundle.getValue("LCS_FILES"))) {
			
			profileTypeL = 6;
			
		} else if (fileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
			
			profileTypeL = 7;
			
		} else if (fileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
			
			profileTypeL = 9;
			
		} else if (fileType.equals(MenuBundle.getValue("MZML_FILE_FORMAT"))) {
			
			profileTypeL = 19;
			
		} else if(MenuBundle.getValue("WIFF").equals(fileType)) {
			
			profileTypeL = 8;
		}
		
		return profileTypeL;
	}
	
	public ProfileDetails getProfileDetails(int profileNo) {

		ProfileDetails profileDetailsL = null;
		try {
			// Any exception while reading is printed and null returned.
			profileDetailsL = fetchProfileDetailsObj(profileNo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return profileDetailsL;
	}

	/**
	 * It will return true for the profile which is for TMT
	 * Here, we are only considering OxyTMT experiments 
	 */
	private boolean isValidProfileForTMT(List repIonList,int profileNo) {
		// A profile is valid for TMT when its search used the OxyTMT reducing terminal and at
		// least one of its m/z values falls inside the reporter-ion bins, which gives type 1 or 2.
		ProfileDetails profileDetailsL = getProfileDetailsObject(profileNo);
		//we are considering only the TMT here
		if (isAvailableForTMT(profileNo)) {
			// The details must exist; a profile without details throws here after passing the
			// search check.
			int tmtTypeL = isAvailableForTMT(profileDetailsL.getMByZList(),repIonList);
			if (tmtTypeL > 0) {
				return true;
			}
		}
		return false;
	}
	
	public ProfileDetails getProfileDetailsObject(int profileNo) {
		ProfileDetails profileDetailsObjectL = null;
		try {
			profileDetailsObjectL = fetchProfileDetailsObj(profileNo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return profileDetailsObjectL;
	}
	
	/**
	 * It will return true if the profile was searched with the OxyTMT reducing terminal
	 */
	private boolean isAvailableForTMT(int profileNo) {
		// Only search types 0 and 3 are checked. The reducing terminal must equal the OXYTMT_6
		// label, ignoring case.
		int searchTypeL = lastSearchParamsModule.getResultParamType(profileNo);
		StandardSearchParameters standardSearchParamL = null;
		if (searchTypeL == 0 || searchTypeL == 3) {
			standardSearchParamL = searchParamsModule.getSearchParameters(profileNo, searchTypeL);
			if (standardSearchParamL != null) {
				if(standardSearchParamL.getSelectedReducingTerString().equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6")))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * It will return 0 if no m/z value lies in the reporter ion range
	 * It will return 1 if at least one m/z value lies in the reporter ion range
	 * It will return 2 if every unit range of the reporter ions holds an m/z value
	 */
	@SuppressWarnings("unchecked")
	private int isAvailableForTMT(List mzList,List riList) {
		// Sorts the caller's reporter-ion list in place. It makes up to one unit-wide bin per
		// reporter ion, starting at the floor of the smallest ion. Example: ions 126.1, 127.1 and
		// 128.1 give three bins starting at 126, 127 and 128. An m/z of 127.5 misses bin 0, whose
		// upper edge is 127, and falls into bin 1.
		boolean[] isTMTL;
		int tmtTypeL				= 0;
		double tempMByZL 			= 0.0, tempMinRIValueL;
 		double minRIValueL 			= 0.0;
		double maxRIValueL 			= 0.0;
		Collections.sort(riList);
		minRIValueL = Utility.getDoubleFromString(riList.get(0).toString());
		maxRIValueL = Utility.getDoubleFromString(riList.get(riList.size()-1).toString());
		//count the unit ranges from the floor of the smallest reporter ion up to the largest
		tempMinRIValueL = Math.floor(minRIValueL);
		// Counts bins while the bin start is below the largest ion, at most once per reporter ion.
		int tempL = 0;
		for(int i = 0; i < riList.size(); i++) {
			if(tempMinRIValueL < maxRIValueL) {
				tempL++;
				tempMinRIValueL += 1.0;
			}
		}
		
		isTMTL = new boolean[tempL];	
		
		for(int j = 0; j < mzList.size(); j++) {

			tempMinRIValueL = minRIValueL;
			tempMByZL = (Double) mzList.get(j);

			//to find the range and check whether at least one item is present in that range
			if(tempMByZL >= minRIValueL && tempMByZL <= maxRIValueL) {
				// The first bin is tested from the smallest ion itself; each later bin starts at
				// the next whole number.
				for (int i = 0; i < isTMTL.length; i++) {
					if(tempMByZL >= tempMinRIValueL && tempMByZL <= (Math.floor(tempMinRIValueL) + 1.0)) {
						tmtTypeL = 1;
						isTMTL[i] = true;
						break;
					} else {
						tempMinRIValueL = Math.floor(tempMinRIValueL) + 1.0;
					}
				}
			}

			//we have to stop search if it is already greater than the maximum RI value
			if(tempMByZL > maxRIValueL) {
				// Stopping here assumes ascending m/z order; any value past the largest ion ends
				// the scan.
				break;
			}
		}
		
		boolean tmtTypeTwoL = true;
		// Type 2 requires every bin to have been hit at least once.
		for (int i = 0; i < isTMTL.length; i++) {
			if(isTMTL[i] == false) {
				tmtTypeTwoL = false;
				break;
			}
		}
		if(tmtTypeTwoL == true) {
			tmtTypeL = 2;
		}
		return tmtTypeL;
	}
	
	/**
	 * Picks the profile whose parent has the higher precursor intensity. On a tie, nearest
	 * retention time decides, once. Example: parent intensities 5000 and 8000 keep the current
	 * profile. The counter goes from 1 to 2, so the two tie-breakers call each other at most once.
	 */
	private ProfileData getHighestIntensityProfileData(ProfileData lastProfileData,
			ProfileData currentProfileData,int counter) {
		int profileNo1L = lastProfileData.getProfileNo();
		int profileNo2L = currentProfileData.getProfileNo();
		
		int parentProfileNo1L = getParentProfileNo(profileNo1L);
		int parentProfileNo2L = getParentProfileNo(profileNo2L);
		
		// Parents are looked up for both profiles. A missing parameters object throws.
		DefaultParameter defaultParameterL = getDefaultParameters(parentProfileNo1L);
		double parentProfileIntensity1L = defaultParameterL.getPrecursorIntensity();
		
		defaultParameterL = getDefaultParameters(parentProfileNo2L);
		double parentProfileIntensity2L = defaultParameterL.getPrecursorIntensity();
		
		if(parentProfileIntensity2L > parentProfileIntensity1L) {
			return currentProfileData;
		}
		if(parentProfileIntensity1L > parentProfileIntensity2L) {
			return lastProfileData;
		}
		//equal intensities: compare by nearest retention time, only once
		if(counter == 1) {
			// After the second tie the stored profile is kept.
			counter++;
			return getNearestRTProfileData(lastProfileData,currentProfileData,counter);
		}
		return lastProfileData;
	}
	
	/**
	 * Picks the profile with the smaller stored distance between CID and MS/MS retention times.
	 * Example: 0.2 beats 0.5. On a tie, highest intensity decides once; after that the stored
	 * profile is kept.
	 */
	private ProfileData getNearestRTProfileData(ProfileData lastProfileData,
			ProfileData currentProfileData,int counter) {
		int profileNo1L = lastProfileData.getProfileNo();
		int profileNo2L = currentProfileData.getProfileNo();
		
		DefaultParameter defaultParameterL = getDefaultParameters(profileNo1L);
		double deltaRTForProfile1L = defaultParameterL.getDeltaRTOfCIDAndMSMS();
		
		defaultParameterL = getDefaultParameters(profileNo2L);
		double deltaRTForProfile2L = defaultParameterL.getDeltaRTOfCIDAndMSMS();
		
		if(deltaRTForProfile1L < deltaRTForProfile2L) {
			return lastProfileData;
		}
		if(deltaRTForProfile2L< deltaRTForProfile1L) {
			return currentProfileData;
		}
		//equal retention time deltas: compare by highest intensity, only once
		if(counter == 1) {
			counter++;
			return getHighestIntensityProfileData(lastProfileData,currentProfileData,counter);
		}
		return lastProfileData;
	}
	
	/**
	 *This method deletes the GPQC search results of the profile.
	 *@param - ProfileNo and the search option (not used)
	 * 			
	 */
	public void deleteSearchResults(int profileNo, int searchOption) {
		// Removes the profile's GPQC search results. The search option is passed but not used.
		searchResultsGPQCModule.deleteFromGPQCSearchResults(profileNo);
	}
	
	/**
	 * Counts the profiles of the given type that are not child nodes
	 * @param glycoPeptideProfileType  :Profile Type
	 * @return count
	 * 
	 */
	public int getNumberOfProfileNo(int glycoPeptideProfileType ) {
		// Counts profiles of the given type that the alternate-peptide module says are not child
		// nodes.
		String queryL = null, searchParamQueryL = null;
		ResultSet resultSetL;
		int profileNoL;
		int countL = 0;
		try{
            queryL = PAppDataBase.getQueryManager().getQuery (sectionName,"GET_GLYCOPEPTIDE_PROFILE_NO_QRY");
            HashMap mapL = new HashMap ();
            mapL.put ( "#PROFILETYPE#", new StringBuilder (String.valueOf(glycoPeptideProfileType)).toString());
            searchParamQueryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
            resultSetL = PAppDataBase.getDatabase().executeQuery(searchParamQueryL);
            while(resultSetL.next()){
            	 profileNoL = resultSetL.getInt(1);
            	 if(!alternatePeptideInfoModule.isChildNode(profileNoL))
            		 countL++;
             }
            resultSetL.close();
            return countL;
         } catch (SQLException sqlException){
    	   sqlException.printStackTrace();
          }
        return countL;
	}
	
	public void add(int theProfileNo) {
		
	}	
	/*This method deletes all the structure information from the database
	 * which is associated with the structure profile no
	 */
	public ProfileDetails deleteStructureInformation(int structProfileNo) {
		// Reads the details before deleting them, so the caller still gets the removed peaks. Null
		// means none were loaded.
		ProfileDetails profileDetailsL = null;
		if(isProfileLoadedForStructure(structProfileNo)){
			profileDetailsL = getProfileDetails(structProfileNo);
			try {
				Utility.deleteGlycopeptideAndStructureProfileDetails(structProfileNo,3);
			} catch (Exception e) {e.printStackTrace();}
		}
		return profileDetailsL;
	}
	
	/**
	 * get the structure sequence related to the structure profile no
	 * @param structProfileNo
	 * @return
	 */
	public String giveStructureSequence(int structProfileNo) {
		// Finds the glycan sequence of a structure. The galmetia id comes from SAVENEWGLYINFO rows
		// with BASE_SIMILAR 0, falling back to the search results. The sequence is then read from
		// GLYCANINFO. Returns null when no sequence row exists. Id 0 is used when neither source
		// has a row.
		int profileGalmetiaIdL = 0;
		String tempQueryL, galmetiaSequenceL = null;
		try{
			tempQueryL = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO","GET_PROPS_ALTNAME_QRY");
			// The condition is appended to the template text, so the template must end where an
			// AND clause can follow.
			tempQueryL = tempQueryL+" AND BASE_SIMILAR = 0";
			HashMap tempMapL = new HashMap();
			tempMapL.put("#PROFILENO#", new StringBuilder (String.valueOf(structProfileNo)).toString());
			tempQueryL = PAppDataBase.getQueryManager().getQuery(tempQueryL,tempMapL);
			ResultSet simResultSetL = PAppDataBase.getDatabase().executeQuery(tempQueryL);
			if(simResultSetL.next())
				profileGalmetiaIdL = simResultSetL.getInt(1);
			else{
				//no matching row in SAVENEWGLYINFO: take the galmetia id from the search results
				String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS","GET_SELECTED_QRY");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENO#",new StringBuilder (String.valueOf(structProfileNo)).toString ());
				profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL,mapL);
				ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);
				if(resultSetL.next())
					profileGalmetiaIdL = resultSetL.getInt(1);
				resultSetL.close();
			}
			simResultSetL.close();
			String queryL = PAppDataBase.getQueryManager().getQuery("GLYCANINFO","GET_SELECTED_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#SELECTEDROW#",new StringBuilder (String.valueOf(profileGalmetiaIdL)).toString ());
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if(resultSetL.next())
				galmetiaSequenceL = resultSetL.getString("SEQUENCE");
			resultSetL.close();
		}catch(Exception e){e.printStackTrace();}
		return galmetiaSequenceL;
	}
	
	/**
	 * Retrieves the structure profile nos to reload from SAVENEWGLYINFO
	 */
	public List getStruProfileNoListInSaveNewGly() {
		List profileNosListL = new ArrayList();
		
		try{
           // Profile numbers in query order from the SAVENEWGLYINFO section's reload query.
           String queryL = PAppDataBase.getQueryManager().getQuery ("SAVENEWGLYINFO","GET_RELOAD_STRUCTURE_QRY");
           ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
           int profileNoL;
           if(resultSetL != null)
           {
        	   while(resultSetL.next()){
        	   profileNoL = resultSetL.getInt(1);
               profileNosListL.add(new Integer(profileNoL));
        	   }
               resultSetL.close();
               return profileNosListL;
           }
        }catch (SQLException sqlException){
    	    sqlException.printStackTrace();
        }
		
        return profileNosListL;
	}
	
	public void updateHighFlag(ArrayList profileNoList, int processNo, int processSearchType){
		// The process values are concatenated as ints and the profile number bound per row, so one
		// statement updates every profile in the list in turn.
		String queryL="UPDATE MSPROFILEINFO SET PROCESSNO ="+processNo+" , PROCESS_SEARCH_TYPE = "+processSearchType+" WHERE PROFILENO = ? ;";
		PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		
		try{
  		    int profileNoL = 0;
            for(int i =0;i< profileNoList.size();i++){
                // Each element is converted through toString and parsed, so Integers and numeric
                // Strings both work.
                profileNoL = Integer.parseInt(profileNoList.get(i).toString());           	
                preparedStatementL.setInt(1,profileNoL);
                preparedStatementL.executeUpdate();
            }
            preparedStatementL.close();
            return;
        }
        catch(Exception e){
    	  e.printStackTrace();
      }
		
	}
	
	/**
	 * Returns a flat list [name, parent, name, parent, ...] for the numbers that belong to a
	 * process with the given search type. Unmatched numbers add nothing, so pairs do not line up
	 * with input positions.
	 */
	public List getHighProfile(ArrayList profileNoList, int processSearchType){
		List profileListL = new ArrayList();
		String queryL="SELECT PROFILENAME,PARENT_NAME FROM MSPROFILEINFO WHERE PROCESSNO <> 0 AND PROFILENO = ? AND PROCESS_SEARCH_TYPE = ? ;";
		PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		try{
			int profileNoL = 0;
			ResultSet resultSetL = null;
			for(int i=0;i< profileNoList.size();i++){
  		    	profileNoL = Integer.parseInt(profileNoList.get(i).toString());           	
  		    	preparedStatementL.setInt(1,profileNoL);
  		    	preparedStatementL.setInt(2,processSearchType);
  		    	resultSetL = preparedStatementL.executeQuery();
  		    	if(resultSetL != null){
  		    	    if(resultSetL.next()){
  		    	    	 profileListL.add(resultSetL.getString(1));
  		    	    	 profileListL.add(resultSetL.getString(2));
  		    	    }
               		resultSetL.close();
            	}
            	
  		    }
  		    preparedStatementL.close();
  		    return profileListL;
      }
	  catch (SQLException sqlException){
        sqlException.printStackTrace();
      }
	
		return profileListL;
		
	}
	
	public List getHighRequests(int processSearchType){
		// Distinct non-zero process numbers of the search type, as strings.
		List requestListL = new ArrayList();
		String queryL="SELECT DISTINCT PROCESSNO FROM MSPROFILEINFO WHERE PROCESSNO <> 0 AND PROCESS_SEARCH_TYPE = ? ;";
		PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		try{
  		    preparedStatementL.setInt(1, processSearchType);
  		    ResultSet resultSetL = preparedStatementL.executeQuery();
  		    if(resultSetL != null){
           		while(resultSetL.next()){
           			requestListL.add(new StringBuilder(String.valueOf(resultSetL.getInt(1))).toString());
           		}
           		resultSetL.close();
        	}
  		    preparedStatementL.close();
  		    
  	     	
         }
         catch (SQLException sqlException){
        	    sqlException.printStackTrace();
         }
		
		return requestListL;
	}

	public boolean getIsToIncludeProductIonChargeState(int profileNo) throws SQLException{
		boolean isToIncludeProductIonChargeStateL = false;
		// The details id is resolved first; -1 means no row, and the details lookup then finds
		// nothing.
		ProfileDetails profileDetailsL = fetchProfileDetailsObj(getProfileDetails_Id(profileNo));
	
		if(profileDetailsL != null && profileDetailsL.getMByZList() != null)
			isToIncludeProductIonChargeStateL = profileDetailsL.getIsProductIonChargeStateFromFile();
		
		return isToIncludeProductIonChargeStateL;	
	}

	public void addProfileDetails(int profileNo, ProfileDetails profileDetails) {	}

	public int getProfileDetails_Id(int profileNo) throws SQLException {
		// The profile number is concatenated as an int. The id is parsed from the column's text,
		// so an SQL NULL throws.
		String queryL = "SELECT PROFILEDETAILS_ID FROM MSPROFILEINFO WHERE PROFILENO = "+profileNo;
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		int profileDetailsIdL = -1;
		if(resultSetL.next()){
			profileDetailsIdL = Integer.parseInt(resultSetL.getObject(1).toString());
			}
		resultSetL.close();
		return profileDetailsIdL;
	}
	
	/**
	 * Fills the caller's query with the quoted parent name and file type, and returns an open
	 * result set for the caller to close. A null value becomes the text 'null'.
	 */
	public ResultSet getScanInfoResultSet(String parentName,String fileType, String query){
		ResultSet resultSetL = null;
		HashMap mapL;
		String queryL = null;
		queryL = query;
		mapL = new HashMap ();
		//quotes inside the values are doubled so they stay within the SQL literals
		mapL.put ("#PARENT_NAME#","'"+(parentName == null ? null : parentName.replace("'", "''"))+"'");
		mapL.put ("#FILETYPE#","'"+(fileType == null ? null : fileType.replace("'", "''"))+"'");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
		resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		mapL = null;
		return resultSetL;
	}
	
	public ResultSet getGPQCSearchResultsResultSet(int profileNo , String query){
		ResultSet resultSetL = null;
		HashMap mapL;
		String queryL = null;
		queryL = query;
		mapL = new HashMap ();
		// The profile number is substituted as text into the caller-supplied query, and the open
		// result set is returned.
		mapL.put ("#PROFILENO#",new StringBuilder (String.valueOf (profileNo)).toString ());
		queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
		resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		mapL = null;
		return resultSetL;
	}

	/**
	 * returns the profile no of the profile with the given name and profile type
	 * @param profileName : profile name to match
	 * @param profileType : to separate the searches for different profile types
	 * @return the last matching profile no, or -1 if none
	 */
	public int getProfileNoForGlycoPeptideNode(String profileName,int profileType){
		// The name is substituted inside quotes after a LIKE with no wildcard added. A caller may
		// pass % or _ to match patterns. The last matching row wins and -1 means none.
		String queryL = "SELECT PROFILENO FROM MSPROFILEINFO WHERE PROFILENAME LIKE "
				+ "'#PROFILENAME#' "
				+ "AND PROFILE_TYPE = "
				+ profileType;
		try {
			HashMap mapL = new HashMap();
			//quotes inside the name are doubled so it stays within the SQL literal
			mapL.put("#PROFILENAME#", profileName == null ? null : profileName.replace("'", "''"));
			queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			int profileNoL = -1;
			while(resultSetL.next()){
				profileNoL = resultSetL.getInt(1);
			}
			resultSetL.close();
			return profileNoL;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	/**
	 * writes the peaks at or above the relative intensity threshold as profile details
	 * @param profileMap
	 * @param glycoPeptideProfileNo
	 * @param profileType
	 * @param selectedFile
	 */
	@SuppressWarnings("unchecked")
	public void addGlycoPeptideProfileDetails(Map profileMap, int glycoPeptideProfileNo, 
			int profileType, String selectedFile){
		// Writes each map entry's peaks under the same glycopeptide profile number, with no rows
		// inserted. The threshold here is always a percentage of the maximum compared with ">=",
		// whatever the percent flag and operator say. Example: relIntensity 10 and a maximum of
		// 500 keep peaks of 50 or more.
		try{
			List averageChargeListL = null;
			String profileNameL = "";
			Utility.openProfileDetailsStream(selectedFile,5);
		
			for(int i = 0; i < profileMap.size(); i++){
				
				Vector mByZIntensityVectorL = (Vector)profileMap.get(new StringBuilder (String.valueOf (i + 1)).toString ());
			
				List myZListL = (List)mByZIntensityVectorL.get(0);
				List intensityListL = (List)mByZIntensityVectorL.get(1);
			
				// Element 2 means average charges for type 6 and the profile name for type 8.
				// Other types leave the name "", so the details name becomes " (file)".
				if(mByZIntensityVectorL.size() > 2  && profileType == 6)
					averageChargeListL = (List)mByZIntensityVectorL.get(2);
				else if(mByZIntensityVectorL.size() > 2  && profileType == 8)
			       profileNameL = (String)mByZIntensityVectorL.get(2);
				List tempListL = new ArrayList(intensityListL);
				Collections.sort(tempListL);
				double maxIntensityL = (Double)tempListL.get(tempListL.size() - 1);
				tempListL = null;
				double thresholdIntensityL = (relIntensity/100)*maxIntensityL;
				List newMyZListL = new ArrayList();
				List newIntensityListL = new ArrayList();

				List newAverageChargeListL = new ArrayList();
				for(int j = 0;j < myZListL.size(); j++){
					if((Double)intensityListL.get(j) >= thresholdIntensityL){
						newMyZListL.add((Double)myZListL.get(j));
						newIntensityListL.add((Double)intensityListL.get(j));
						if(mByZIntensityVectorL.size() > 2  && profileType == 6){
							// Average charges are copied only for kept peaks, so they stay aligned
							// with the m/z values.
							newAverageChargeListL.add((Double)averageChargeListL.get(j));
						}
					}
				}
				ProfileDetails profileDetailsL = new ProfileDetails();
				profileDetailsL.setProfileName(profileNameL+" ("+selectedFile+")");
				profileDetailsL.setMByZList (newMyZListL);
				profileDetailsL.setIntensityList (newIntensityListL);
				if(mByZIntensityVectorL.size() > 2  && profileType == 6){
					profileDetailsL.setAvarageChargeList (newAverageChargeListL);
				}
				Utility.writeProfileDetails(glycoPeptideProfileNo,profileType,profileDetailsL,0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
	}
	
	public void setRelIntensityOperator(String relIntensityOperator) {
		// Must be one of ">=", "<=", ">", "=" or "<"; any other value makes isAllowedIntensity
		// reject every peak.
		this.intensityOperator = relIntensityOperator;
	}






	/**
	 * Inserts one sequence row of profile type 1 per map entry. Every row takes the map's
	 * "seqname" value as its name, with profile and node numbers advanced from the current maxima.
	 * File number 0 and null source columns mark it as not loaded from a file.
	 */
	public void addSeq(Map kwargs) {
		try {

			String selQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
					selQuery);

			int maxProfileNo = lastProfileNo();
			int nodeNo = getMaxSeqNodeNo();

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
				ps.setObject(13, new DefaultParameter());

				PAppDataBase.getDatabase().executeUpdate(ps);

			}

			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String fetchParentFolderNameForDeleting(int profileNo) {
		String parentName = "";
		// Works out the folder holding a profile's details with the same rules as
		// fetchProfileDetailsObj. LCMS profiles use the root profile number; parentless type 0
		// profiles use the T2D or text folder; any other profile uses its parent name. Returns ""
		// when the profile is not found.
		ProfileData profileData = getProfileData(profileNo);

		if (profileData == null)
			return "";

		int profileType = profileData.getProfile_Type();
		parentName = profileData.getParentName();
		String fileType = profileData.getFileType();

		if (profileType == 17) {
			if (profileData.getParent_profileno() == 0)
				parentName = profileNo + "";
			else if (profileData.getMSLevel() == 1)
				parentName = profileData.getParent_profileno() + "";
			else if (profileData.getMSLevel() > 1)
				parentName = getProfileData(profileData.getParent_profileno())
						.getParent_profileno() + "";
		} else {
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

	/**
	 * Packs the LCMS lists into one ProfileDetails and writes it through Utility's LCMS writer. A
	 * non-null matched-MS/MS count list marks the details as MS level 1; otherwise 0 is used.
	 */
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

			if (matchedMSMSDataFileCountList != null)
				msLevel = 1;

			// No stream is opened here; the LCMS writer takes the profile number directly.
			Utility.writeLCMSProfileDetailsFile(profileNo,
					profileDetails, msLevel, extraBytesCount);

			profileDetails.clearData();
			profileDetails = null;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * For each selected LC run, the run number maps to the scans already loaded under the name
	 * uniqueProfileName, the UNDERSCORE_SAMPLE text and the run number, as WIFF profile type 8. A
	 * null or empty set gives an empty map.
	 */
	public Map getAlreadyLoadedScansForWiff(String uniqueProfileName,
			Set selectedLCRunSet) {

		Map alreadyLoadedScansMap = new HashMap();

		List scanList = null;

		String baseProfileName = "";

		String subPartName = "";

		String separator = MenuBundle.getValue("UNDERSCORE_SAMPLE");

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
	 * Synchronized mzML loader for one scan. The caller prepares ps and binds positions 3, 4, 5,
	 * 7, 8 and 12, since only 1, 2, 6, 9, 10, 11, 13, 14 and 15 are bound here. Under a plain
	 * profile node the number advances and a row is inserted. Under a structure or glycopeptide
	 * node, selectedNodeNo is used and nothing is inserted. Peaks are filtered and written as type
	 * 19 either way. Returns the profile number used.
	 */
	public synchronized int addMZMLData(Integer parentScanNo, int lastAddedProfileNo,
			ScanData scanData, String parentNodeName,
			PreparedStatement ps, PreparedStatement ps2,
			ProfileDetails profileDetails, int chargeStateCount,
			boolean isStructNodeSelected, boolean isGlycoPeptideNodeSelected,
			int selectedNodeNo) {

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

				// Names follow the scan label, scan number, AT_THE_RATE_LBL text and precursor to
				// four decimals. The "_" and default charge are added only with charge states.
				// Example: scan 88, precursor 652.33333 and charge 2 give the label, "88", the
				// at-text and "652.3333_2".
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

					// Each stored charge is converted to an Integer through its text.
					for (int chargeS = 0; chargeS < scanData
							.getChargeStateList().size(); chargeS++) {
						charges.add(new Integer(scanData.getChargeStateList()
								.get(chargeS).toString()));
					}
				}

				defaultParameter.setChargeList(charges);

				defaultParameter.setSelChargeState(scanData.getDefaultChargeState());

				// ">=" stores a zero precursor as "0.0", while the name only uses a positive one.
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

				if (MenuBundle.getValue("NEGATIVE").equals(positiveAndNegative))
					defaultParameter.setIonMode(1);
				else
					defaultParameter.setIonMode(0);

				// Position 15 keeps the precursor and charge list as read from the file, alongside
				// the processed values in position 14.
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

				ps.setObject(14, defaultParameter);
				ps.setObject(15, fileDefaultParameter);

				PAppDataBase.getDatabase().executeUpdate(ps);

			}

			// Set before the details are written, so a later failure still returns the advanced
			// number of the row already inserted.
			successfullyFlag = true;

			List myzList = profileDetails.getMByZList();
			List intensityList = profileDetails.getIntensityList();
			List chargeList = profileDetails.getChargeList();

			List intensityListClone = new ArrayList(intensityList);
			Collections.sort(intensityListClone);
			double maxIntensityVal = 0.0;
			// Guarded so an empty scan gives a maximum of 0 instead of an exception.
			if (intensityListClone.size() > 0)
				maxIntensityVal = ((Double) intensityListClone
						.get(intensityListClone.size() - 1)).doubleValue();
			intensityListClone = null;
			double intensityThreshold = 0.0;

			intensityThreshold = (this.relIntensity / 100.0) * maxIntensityVal;
			if (!this.isRelIntensityPercentCheck)
				intensityThreshold = this.relIntensity;

			List mybyzfilter = new ArrayList();
			List intensityFilter = new ArrayList();
			List chargefilter = new ArrayList();

			// Keep only the peaks whose intensity passes the threshold
			for (int j = 0; j < myzList.size(); j++) {
				// Charge lists are filtered in step with the peaks. Each kept list's size adds to
				// byteCount, which becomes the extra byte count of the write. Each element of
				// chargeList must itself be a List.
				if (isAllowedIntensity(
						((Double) intensityList.get(j)).doubleValue(),
						intensityThreshold)) {

					mybyzfilter.add((Double) myzList.get(j));
					intensityFilter.add((Double) intensityList.get(j));
					chargefilter.add(chargeList.get(j));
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
			if (!successfullyFlag)
				currentProfileNo = lastAddedProfileNo;
		}
		return currentProfileNo;
	}

	/**
	 * Fills the profile number into the caller's query and returns the open result set for the
	 * caller to close.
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

	/**
	 * Inserts one structure row of profile type 3 per map entry. Each is named with the
	 * STRUCTURE_NODE label plus its node number, with profile and node numbers advanced from the
	 * current maxima. The map's contents are not read; only its size counts.
	 */
	public void addStructure(Map kwargs) {
		try {

			String selQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
					selQuery);

			int maxProfileNo = lastProfileNo();
			int nodeNo = getMaxStrNodeNo();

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
				ps.setObject(13, new DefaultParameter());

				PAppDataBase.getDatabase().executeUpdate(ps);

			}

			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like addSeq, but with the caller's node type and the map's "glycopeptidename" value as every
	 * row's name.
	 */
	public void addGlycopeptide(Map kwargs, int nodeType) {
		try {

			String selQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
					selQuery);

			int maxProfileNo = lastProfileNo();
			int nodeNo = getMaxGlycopeptideNodeNo(nodeType);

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
				ps.setObject(13, new DefaultParameter());

				PAppDataBase.getDatabase().executeUpdate(ps);

			}

			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds user-entered peaks as a new profile named with the PROFILE label plus the first free
	 * number. When a structure or glycopeptide node is selected, no row is inserted and the peaks
	 * are written under the current maximum profile number.
	 */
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
				// Example: maximum node 4, with "Profile5" taken and "Profile6" free. The loop
				// checks 5, then 6, and leaves newCount at 7, so the name uses newCount minus 1.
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

			if (profileNodeSelected) {

				maxProfileNo++;

				ps.setInt(1, (maxProfileNo));
				ps.setString(2,
						MenuBundle.getValue("PROFILE") + (newCount - 1));
				ps.setInt(3, 0);
				ps.setInt(4, 0);
				// The node number is queried again here rather than reusing the value read before
				// the name search.
				ps.setInt(5, getMaxProfileNodeNo() + 1);
				ps.setInt(6, 0);
				ps.setInt(7, maxProfileNo);
				ps.setFloat(8, SERVER_DATABASE_VERSION);
				ps.setInt(9, maxProfileNo);
				ps.setString(10, null);
				ps.setString(11, null);
				ps.setString(12, MenuBundle.getValue("USER_INPUT"));
				ps.setObject(13, new DefaultParameter());

				PAppDataBase.getDatabase().executeUpdate(ps);
			}

			List myFilter = new ArrayList();
			List intensityFilter = new ArrayList();

			// Every peak is copied; no intensity filter is applied in this path. Elements must be
			// Double.
			for (int t = 0; t < myzList.size(); t++) {
				myFilter.add(((Double) myzList.get(t)));
				intensityFilter.add((Double) intensityList.get(t));
			}

			ProfileDetails profileDetails = new ProfileDetails();
			profileDetails.setProfileName(MenuBundle.getValue("PROFILE")
					+ (newCount - 1));
			profileDetails.setMByZList(myFilter);
			profileDetails.setIntensityList(intensityFilter);

			// The stream is opened only after the insert and closed right after the write, inside
			// the try.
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





	
	
	


	/**
	 * Accessors for the injected modules. The setters let a caller supply collaborators when the
	 * instance is not wired by Spring.
	 */
	public SearchResultsGPQCModule getSearchResultsGPQCModule()
	{
		return searchResultsGPQCModule;
	}

	public void setSearchResultsGPQCModule(SearchResultsGPQCModule searchResultsGPQCModule)
	{
		this.searchResultsGPQCModule = searchResultsGPQCModule;
	}

	public SearchResultsModule getSearchResultsModule()
	{
		return searchResultsModule;
	}

	public void setSearchResultsModule(SearchResultsModule searchResultsModule)
	{
		this.searchResultsModule = searchResultsModule;
	}

	public AlternatePeptideInfoModule getAlternatePeptideInfoModule()
	{
		return alternatePeptideInfoModule;
	}

	public void setAlternatePeptideInfoModule(AlternatePeptideInfoModule alternatePeptideInfoModule)
	{
		this.alternatePeptideInfoModule = alternatePeptideInfoModule;
	}

	public HighThroughPutProcessModule getHighThroughPutProcessModule()
	{
		return highThroughPutProcessModule;
	}

	public void setHighThroughPutProcessModule(HighThroughPutProcessModule highThroughPutProcessModule)
	{
		this.highThroughPutProcessModule = highThroughPutProcessModule;
	}

	public LastSearchParamsModule getLastSearchParamsModule()
	{
		return lastSearchParamsModule;
	}

	public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule)
	{
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	public SearchParamsModule getSearchParamsModule()
	{
		return searchParamsModule;
	}

	public void setSearchParamsModule(SearchParamsModule searchParamsModule)
	{
		this.searchParamsModule = searchParamsModule;
	}

	
	
	public void addGlycoPeptideEditorProfile(List mByZList, List intensityList, int glycoPeptideProfileNo, boolean isGlycoPeptideProfileExist)
	{
		// The old details of this glycopeptide are removed first, so the write below replaces them
		// rather than adding to them.
		if (isGlycoPeptideProfileExist)
		{
			deleteFromProfileDetails(glycoPeptideProfileNo);
		}

		try
		{
			// The stream is opened with an empty name and node type 5, and closed after the try so
			// it is closed even when a write fails.
			Utility.openProfileDetailsStream("", 5);
			// Each pass writes the complete m/z and intensity lists under glycoPeptideProfileNo
			// with type 0, once for each m/z value.
			for (int i = 0; i < mByZList.size(); i++)
			{
				ProfileDetails profileDetailsL = new ProfileDetails();
				profileDetailsL.setMByZList(mByZList);
				profileDetailsL.setIntensityList(intensityList);
				Utility.writeProfileDetails(glycoPeptideProfileNo, 0, profileDetailsL, 0);
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
	}

	private void deleteFromProfileDetails(int profileNo)
	{
		// Deletes the stored details of the profile as node type 5.
		Utility.deleteGlycopeptideAndStructureProfileDetails(profileNo, 5);
	}
	/**
	 * Rebuilds a Scan from stored profile data: scan and parent scan numbers, MS level, retention
	 * time rounded to four decimals, precursor, charge and data points. Zero points are removed
	 * according to centroid detection. Returns null when the profile has no scan row or fails
	 * before the scan is built. A later failure returns the partly filled scan.
	 */
	public Scan getScanInfo(int profileNumber)
	{
		SimpleScan buildingScan = null;
		DecimalFormat format = new DecimalFormat("0.####");
		DefaultParameter defaultParameter = getDefaultParameters(profileNumber);
		List scanAndParentScan = getScanAndParentScanForProfile(profileNumber);
		if (scanAndParentScan.size() > 0)
		{
			// The ProfileData is fetched with the scan number value as the profile number, and
			// only its profile type is used.
			ProfileData profileData = ManagerFactory.getProfileManager().getProfileData((Integer) scanAndParentScan.get(0));
			int profileType = profileData.getProfile_Type();
			List profileInfo = getProfileInfo(profileNumber);
			List mByZList = (List) profileInfo.get(0);
			List intensityList = (List) profileInfo.get(1);
			List<Integer> chargeStateList = null;
			// Without a charge-state list, every peak gets charge 0.
			if (profileInfo.size() <= 2)
			{
				chargeStateList = new ArrayList<Integer>();
				for (int mzIndex = 0; mzIndex < mByZList.size(); mzIndex++)
				{
					chargeStateList.add(0);
				}
			}
			else if (profileType == 2 || profileType == 19)
			{
				// these profile types store a list of charge states per peak; the highest one is used
				List<List<Integer>> subChargeStateList = (List<List<Integer>>) profileInfo.get(2);
				// Each peak's highest charge is used. An empty per-peak list makes Collections.max
				// throw.
				chargeStateList = new ArrayList<Integer>();
				for (int mzIndex = 0; mzIndex < mByZList.size(); mzIndex++)
				{
					chargeStateList.add(Collections.max(subChargeStateList.get(mzIndex)));
				}
			}
			else
			{
				chargeStateList = (List<Integer>) profileInfo.get(2);
			}
			try
			{
				int scanNumber = (Integer) scanAndParentScan.get(0);
				int msLevel = defaultParameter.getMSLevel();
				double retentionTime = Double.parseDouble(defaultParameter.getRetentionTime().trim());
				getFileType(scanNumber);
				// Rounding by formatting and parsing: 12.345678 becomes 12.3457. A blank stored
				// retention time fails to parse and leaves the scan without data points.
				retentionTime = Double.parseDouble(format.format(retentionTime));
				int parentScan = (Integer) scanAndParentScan.get(1);
				buildingScan = new SimpleScan(null, scanNumber, msLevel, retentionTime, parentScan, 0.0, 0, null, new DataPoint[0], false);

				buildingScan.setPrecursorMZ(defaultParameter.getPrecursorMbyZ());
				buildingScan.setPrecursorCharge(defaultParameter.getSelChargeState());
				DataPoint[] completeDataPoints = new DataPoint[mByZList.size()];
				List<Integer> dataPointsChargeStateList = new ArrayList<Integer>();
				for (int j = 0; j < mByZList.size(); j++)
				{
					completeDataPoints[j] = new SimpleDataPoint(((Double) mByZList.get(j)).doubleValue(), ((Double) intensityList.get(j)).doubleValue());
					dataPointsChargeStateList.add(chargeStateList.get(j));
				}
				boolean centroided = ScanUtils.isCentroided(completeDataPoints);
				buildingScan.setCentroided(centroided);
				// Element 0 of the returned list holds the kept data points. The charge states at
				// the other positions are not applied to the scan here.
				List<Object> dataPointChargeStateList = ScanUtils.removeZeroDataPoints(completeDataPoints, centroided, dataPointsChargeStateList);
				DataPoint[] optimizedDataPoints = (DataPoint[]) dataPointChargeStateList.get(0);
				buildingScan.setDataPoints(optimizedDataPoints);
				// Spectrum type 1 marks profile (non-centroided) data, matching the loaders that
				// store 2 for centroided spectra.
				if (defaultParameter.getSpectrumType() == 1)
				{
					buildingScan.setIsProfileData(true);
				}
				else
				{
					buildingScan.setIsProfileData(false);
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		return buildingScan;
	}

	public String getProcessID(int profileNo, int processSearchType)
	{
		// Delegates to the high-throughput module with the same arguments.
		return highThroughPutProcessModule.getProcessID(profileNo, processSearchType);
	}

	/**
	 * Same mapping as the one-argument getSearchResultType, but with values already loaded by the
	 * caller, so no queries run. Status -2 maps to 3. For status 3, the given parameters'
	 * glyco-peptide flag gives 0 or 1, unless the parameter type is -1, which leaves -1.
	 */
	public int getSearchResultType(int profileNo, int searchTypeStatus, int resultSearchParamType, StandardSearchParameters standardSearchParameters)
	{
		int searchType = -1;
		try
		{
			switch (searchTypeStatus)
			{
			case -2:
				searchType = 3;
				break;
			case 0:
				searchType = 0;
				break;
			case 1:
				searchType = 1;
				break;
			case 2:
				searchType = 2;
				break;
			case 3:
				StandardSearchParameters searchParameters = null;
				if (resultSearchParamType!=-1)
				{
					searchParameters = standardSearchParameters;
					if (searchParameters.getIsGlycoPepSearch())
					{
						searchType = 0;
					}
					else
					{
						searchType = 1;
					}
				}
				break;
			case 4:
				searchType = 4;
				break;
			}

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return searchType;
	}

	/**
	 * Same labels as getResultsSearchType_Tag(int) from values already loaded. For type 3, the
	 * given parameters must not be null.
	 */
	public String getResultsSearchType_Tag(int profileNo, int resultSearchParamType, StandardSearchParameters standardSearchParameters)
	{
		String resultSearchType = "";
		if (resultSearchParamType == 0)
		{
			resultSearchType = MenuBundle.getValue("G_SEARCH");
		}
		else if (resultSearchParamType == 1)
		{
			resultSearchType = MenuBundle.getValue("GP_SEARCH");
		}
		else if (resultSearchParamType == 2)
		{
			resultSearchType = MenuBundle.getValue("GMF_SEARCH");
		}
		else if (resultSearchParamType == 3)
		{			
			resultSearchType = MenuBundle.getValue("HTP_SEARCH");
			StandardSearchParameters parameters = standardSearchParameters;
			if (parameters.getIsGlycoPepSearch())
			{
				resultSearchType = resultSearchType + " (" + MenuBundle.getValue("GP_SEARCH") + ")";
			}
			else
			{
				resultSearchType = resultSearchType + " (" + MenuBundle.getValue("G_SEARCH") + ")";
			}
		}
		else if (resultSearchParamType == 4)
		{
			resultSearchType = MenuBundle.getValue("GPQA_SEARCH");
		}
		return resultSearchType;
	}

	public Set<Integer> getParentProfileNoSearchedChildSet(String parentName, String fileType, int profileType, int parentProfileNo)
	{
		// Null is returned when no result set comes back or the query fails. Otherwise the set
		// holds the PARENT_PROFILENO values of matching searched profiles.
		Set<Integer> searchedChildSet = null;
		ResultSet resultSet = null;
		try
		{
			String query = "";
			HashMap map = null;
			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_PROFILE_INFO_WITH_SEARCHED_PROFILE");
			map = new HashMap();
			// single quotes are doubled so the values stay inside their SQL string literals
			map.put("#PARENT_NAME#", "'" + (parentName == null ? null : parentName.replace("'", "''")) + "'");
			map.put("#FILETYPE#", "'" + (fileType == null ? null : fileType.replace("'", "''")) + "'");
			map.put("#PROFILETYPE#", new Integer(profileType));
			map.put("#PARENTPROFILENO#", new Integer(parentProfileNo));
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if (resultSet != null)
			{
				searchedChildSet = new HashSet<Integer>();
				int parentNo = -1;
				while (resultSet.next())
				{
					searchedChildSet.add(resultSet.getInt("PARENT_PROFILENO"));
				}
				resultSet.close();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return searchedChildSet;
	}
}
