package com.braderen.product.database;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

public class GalmetiaModule extends AbstractDataModule {

    public void addFragmentInfoDetails(int theSearchResultItemID, FragmentInfoDetail theFragmentInfoDetail, int theParentFragID, int theMSLevel)
            throws SQLException {
        Vector aGlycosidicVector = theFragmentInfoDetail.itsGlycosidicVector;
        Vector aCrossRingVector = theFragmentInfoDetail.itsCrossRingVector;
        Vector aGlycosidicDrawingVector = theFragmentInfoDetail.itsGlycosidicDrawingVector;
        Vector aCrossRingDrawingVector = theFragmentInfoDetail.itsCrossRingDrawingVector;
        String aFragmentName = "";
        int aFrag_ID = -1;
        // Fragment types: 1 glycosidic, 3 glycosidic-glycosidic, 2 cross-ring, 4 cross-ring-glycosidic
        for (int theIndex = 0; theIndex < aGlycosidicDrawingVector.size(); theIndex++) {
            // Relies on aGlycosidicVector being index-aligned with aGlycosidicDrawingVector and at
            // least as long; entries whose type string is neither "1" nor "3" are skipped and not
            // stored.
            if ((((String) ((Vector) aGlycosidicVector.elementAt(theIndex)).get(4))
                    .equals("1")) == true) {
                aFragmentName = ((GlycosidicFragmentInfo) aGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
                aFrag_ID = ((GlycosidicFragmentInfo) aGlycosidicDrawingVector.elementAt(theIndex)).getFragID();
                addFragmentInfo(theSearchResultItemID, theParentFragID, aFrag_ID, 1,
                        aGlycosidicDrawingVector.get(theIndex), theMSLevel);
            } else if ((((String) ((Vector) aGlycosidicVector.elementAt(theIndex)).get(4))
                    .equals("3")) == true) {
                aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
                aFrag_ID = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicDrawingVector.elementAt(theIndex)).getFragID();
                addFragmentInfo(theSearchResultItemID, theParentFragID, aFrag_ID, 3,
                        aGlycosidicDrawingVector.get(theIndex), theMSLevel);
            }
        }
        // Same alignment rule for the cross-ring lists, where only types "2" and "4" are stored.
        for (int theIndex = 0; theIndex < aCrossRingDrawingVector.size(); theIndex++) {
            if ((((String) ((Vector) aCrossRingVector.elementAt(theIndex)).get(4))
                    .equals("2")) == true) {
                aFragmentName = ((CrossRingFragmentInfo) aCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
                aFrag_ID = ((CrossRingFragmentInfo) aCrossRingDrawingVector.elementAt(theIndex)).getFragID();
                addFragmentInfo(theSearchResultItemID, theParentFragID, aFrag_ID, 2,
                        aCrossRingDrawingVector.get(theIndex), theMSLevel);
            } else if ((((String) ((Vector) aCrossRingVector.elementAt(theIndex)).get(4))
                    .equals("4")) == true) {
                aFragmentName = ((CrossRingGlycosidicFragmentInfo) aCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
                aFrag_ID = ((CrossRingGlycosidicFragmentInfo) aCrossRingDrawingVector.elementAt(theIndex)).getFragID();
                addFragmentInfo(theSearchResultItemID, theParentFragID, aFrag_ID, 4,
                        aCrossRingDrawingVector.get(theIndex), theMSLevel);
            }
        }
        // The parent mass/m/z row is written only when at least one list is non-empty, because
        // reading back treats that row as proof that fragments exist. Any failure here is printed
        // and swallowed, so fragment rows may already be saved without their parent row.
        try {
            if ((aCrossRingDrawingVector != null && !aCrossRingDrawingVector.isEmpty())
                    || (aGlycosidicDrawingVector != null && !aGlycosidicDrawingVector.isEmpty())) {
                addParentMassMbyz(theSearchResultItemID, theFragmentInfoDetail.getParentIonM_Z(),
                        theFragmentInfoDetail.getParentIonMass(), theParentFragID, theMSLevel);
            }
        } catch (Exception theE) {
            theE.printStackTrace();
        }
    }

    public void addFragmentInfo(int theSearchResultItemID, int theParentFragID, int theFragID, int theFragType, Object theFragmentInfo,
            int theMSLevel) throws SQLException {
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO", "ADD_PROPS_QRY");
        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
        aPStmt.setInt(1, theSearchResultItemID);
        aPStmt.setInt(2, theParentFragID);
        aPStmt.setInt(3, theFragID);
        aPStmt.setInt(4, theMSLevel);
        aPStmt.setInt(5, theFragType);
        aPStmt.setObject(6, theFragmentInfo);
        PAppDataBase.getDatabase().executeUpdate(aPStmt);
        aPStmt.close();
    }

    public void addParentMassMbyz(int theSearchResultItemID, double theParentIonMbyz, double theParentIonMass,
            int theFragID, int theMSLevel) throws SQLException {
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGPARENTMASSMBYZINFO", "ADD_PROPS_QRY");
        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
        aPStmt.setInt(1, theSearchResultItemID);
        aPStmt.setInt(2, theFragID);
        aPStmt.setInt(3, theMSLevel);
        aPStmt.setDouble(4, theParentIonMbyz);
        aPStmt.setDouble(5, theParentIonMass);
        PAppDataBase.getDatabase().executeUpdate(aPStmt);
        aPStmt.close();
    }

    public void addPepFragInfo(int theSearchResultItemID, PeptideFragment theObject) throws SQLException {
        // Existing peptide fragment rows for this search result are removed first, so the table
        // keeps at most the latest object per item.
        deleteFromPepFragInfo(theSearchResultItemID);
        String aQuery = PAppDataBase.getQueryManager().getQuery("PEPFRAGINFO", "ADD_PROPS_QRY");
        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
        aPStmt.setInt(1, theSearchResultItemID);
        aPStmt.setObject(2, theObject);
        PAppDataBase.getDatabase().executeUpdate(aPStmt);
        aPStmt.close();
    }

    public FragmentInfoDetail getFragmentInfoDetailObj(int theSearchResultItemID) {
        // -1 as the parent fragment ID selects top-level fragments stored without a parent.
        return getFragmentInfoDetailObj(theSearchResultItemID, -1);
    }

    int itsFragmentCounter = 0;

    public FragmentInfoDetail getFragmentInfoDetailObj(int theSearchResultItemID, int theParentFrag_ID) {
        // The counter numbers rows across fetches: glycosidic types 1 and 3 share one running
        // sequence, and it is reset before types 2 and 4 so cross-ring rows also start at 1.
        // Because it is an instance field, concurrent calls on one module would interleave the
        // numbering.
        itsFragmentCounter = 0;
        FragmentInfoDetail aFragmentDetailInfoObj;
        // A missing parent mass/m/z row means no fragments were stored for this parent, so null is
        // returned without querying fragment rows.
        aFragmentDetailInfoObj = getFragmentInfoDetail_ParentMassMZInfo(theSearchResultItemID, theParentFrag_ID);
        if (aFragmentDetailInfoObj != null) {
            aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, theParentFrag_ID,
                    1, aFragmentDetailInfoObj);
            aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, theParentFrag_ID,
                    3, aFragmentDetailInfoObj);
            itsFragmentCounter = 0;
            aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, theParentFrag_ID,
                    2, aFragmentDetailInfoObj);
            aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, theParentFrag_ID,
                    4, aFragmentDetailInfoObj);
        }
        if (aFragmentDetailInfoObj != null) {
            // Returns null when neither list has rows, so callers never receive a detail object
            // carrying only parent masses.
            if ((!aFragmentDetailInfoObj.getGlycosidicCrossRingVector().isEmpty()) || !aFragmentDetailInfoObj.getCrossRingVector().isEmpty()) {
                return aFragmentDetailInfoObj;
            } else {
                return null;
            }
        }
        return null;
    }

    /*
     * @return Returns the Fragment Information
     */
    private FragmentInfoDetail getFragmentInfoByFragType(int theSearchResultItemID, int theParentFrag_ID, int theType,
            FragmentInfoDetail theFragmentInfoDetail) {
        FragmentInfoDetail aFragmentDetailInfoObj = theFragmentInfoDetail;
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO", "GET_FRAG_RESULT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
        aMap.put("#FRAG_ID#", "" + theParentFrag_ID);
        aMap.put("#FRAG_TYPE#", theType);
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        Vector aTempVector = new Vector();
        try {
            while (aRSet.next()) {
                aTempVector = new Vector();
                // Each row vector is laid out as index, name, m/z, mass, type string, mass
                // including RE; position 4 holds the type that addFragmentInfoDetails later reads
                // to pick the fragment class to cast to.
                aTempVector.add("" + (++itsFragmentCounter));
                FragmentInfo aFragInfo = (FragmentInfo) aRSet.getObject("FRAG_DETAIL");
                aTempVector.addElement(aFragInfo.itsFragmentName);
                aTempVector.addElement(aFragInfo.itsMbyZ);
                aTempVector.addElement(aFragInfo.itsMass);
                aTempVector.addElement("" + theType);
                aTempVector.addElement(aFragInfo.getMassIncludingRE());

                // Types 1 and 3 go to the glycosidic lists and 2 and 4 to the cross-ring lists;
                // the table row and drawing object are added together so the two lists stay
                // index-aligned.
                if ((theType == 1)
                        || (theType == 3)) {
                    aFragmentDetailInfoObj.itsGlycosidicVector.add(aTempVector);
                    aFragmentDetailInfoObj.itsGlycosidicDrawingVector.add(aFragInfo);
                } else if ((theType == 2)
                        || (theType == 4)) {
                    aFragmentDetailInfoObj.itsCrossRingVector.add(aTempVector);
                    aFragmentDetailInfoObj.itsCrossRingDrawingVector.add(aFragInfo);
                }
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aFragmentDetailInfoObj;
    }

    /*
     * @return Returns the Fragment Information
     */
    private FragmentInfoDetail getFragmentInfoDetail_ParentMassMZInfo(int theSearchResultItemID, int theFragID) {
        FragmentInfoDetail aFragmentDetailInfoObj = new FragmentInfoDetail();
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGPARENTMASSMBYZINFO", "GET_FRAG_RESULT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
        aMap.put("#FRAG_ID#", "" + theFragID);
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        boolean aFragExist = false;
        try {
            // If several rows match, the last row's masses win.
            while (aRSet.next()) {
                aFragExist = true;
                aFragmentDetailInfoObj.itsParentIonM_Z = (aRSet.getDouble("PARENT_MBYZ"));
                aFragmentDetailInfoObj.itsParentIonMass = aRSet.getDouble("PARENT_MASS");
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (aFragExist) {
            return aFragmentDetailInfoObj;
        } else {
            return null;
        }
    }

    public boolean getIsFragExist(int theSearchResultItemID) {
        // Uses -1, the same top-level parent ID the fragment readers use.
        return getIsFragExist(theSearchResultItemID, -1);
    }

    public boolean getIsFragExist(int theSearchResultItemID, int theFragID) {
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGPARENTMASSMBYZINFO", "GET_FRAG_RESULT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
        aMap.put("#FRAG_ID#", "" + theFragID);
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        boolean aFragExist = false;
        try {
            if (aRSet.next()) {
                aFragExist = true;
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aFragExist;
    }

    public PeptideFragment getPepFragInfo(int theSearchResultItemID) {
        String aQuery = PAppDataBase.getQueryManager().getQuery("PEPFRAGINFO", "GET_FRAG_RESULT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        PeptideFragment aObj = null;
        try {
            // When several rows exist the last object read is returned; null means none was stored
            // or reading failed.
            while (aRSet.next()) {
                aRSet.getInt(1);
                aObj = (PeptideFragment) aRSet.getObject(2);
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aObj;
    }

    /**
     * This method will fetch the galmetia list
     *
     * @param theProfileNumber
     * @param theOption        0 puts the score before the name, 1 puts it after the modification value
     * @return Vector
     */
    public Vector getGlycansScore(int theProfileNumber, int theOption) {
        Vector aVector = new Vector();
        String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_PROFILE_QRY");
        HashMap aRMap = new HashMap();
        aRMap.put("#PROFILENO#", theProfileNumber + "");
        aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
        int aResultIndex = 0;
        Vector aRowVector;
        try {
            if (aRSet != null) {
                while (aRSet.next()) {
                    aRowVector = new Vector();
                    aRowVector.add(new Integer(aRSet.getInt(1)));//profile gly ID
                    // theOption 0 puts the rounded score before the name and 1 puts it after the
                    // modification value; any other value leaves it out, which shifts every later
                    // column.
                    if (theOption == 0) {
                        aRowVector.add(Math.round(aRSet.getFloat(3)) + "");
                    }//float value for score
                    // A blank column 8 falls back to column 2 for the displayed name; a null
                    // column 8 would throw here and end the loop through the catch below.
                    if (aRSet.getString(8).equalsIgnoreCase("")) {
                        aRowVector.add(aRSet.getString(2));
                    } else {
                        aRowVector.add(aRSet.getString(8));
                    }
                    aRowVector.add(aRSet.getString(4));
                    // Only positive modification values are shown; zero or negative become an
                    // empty cell.
                    if (aRSet.getDouble(10) > 0.0)//Modification
                    {
                        aRowVector.add(aRSet.getDouble(10) + "");
                    } else {
                        aRowVector.add("");
                    }
                    if (theOption == 1) {
                        aRowVector.add(Math.round(aRSet.getFloat(3)) + "");
                    }
                    int aUserGlyRank = aRSet.getInt(7);
                    // Ranks of 0 or below are shown as empty.
                    if (aUserGlyRank > 0) {
                        aRowVector.add(new Integer(aUserGlyRank).toString());
                    } else {
                        aRowVector.add("");
                    }
                    //Significance
                    aRowVector.add("");
                    if (aRSet.getString(9) != null) {
                        aRowVector.add(aRSet.getString(9));//Moduleation_names
                    } else {
                        aRowVector.add("");//Moduleation_names
                    }

                    aVector.add(aRowVector);//vector of vector
                }
                aRSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aVector;
    }

    public boolean getIsResultExistInSearchTable(int theProfileNumber) {
        boolean isValueExist = false;
        String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_PROFILE_QRY");
        HashMap aRMap = new HashMap();
        aRMap.put("#PROFILENO#", theProfileNumber + "");
        aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
        int aResultIndex = 0;
        try {
            if (aRSet != null) {
                // Stops at the first row; only existence matters.
                while (aRSet.next()) {
                    isValueExist = true;
                    break;
                }
                aRSet.close();
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        return isValueExist;
    }

    /**
     * This method will fetch the galmetia list
     *
     * @param theProfileNumber
     * @return Vector
     */
    public Vector getSequenceData(int theProfileNumber, int theParamType) {
        Vector aVector = new Vector();
        try {
            String aProfileGalmetiaID = "";
            String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO",
                    "GET_PROPS_ALTNAME_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", theProfileNumber + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            // theParamType 0 keeps BASE_SIMILAR = 0 rows; any other value, not only 1, selects
            // BASE_SIMILAR = 1.
            if (theParamType == 0) {
                aQuery += " AND BASE_SIMILAR = 0";
            } else {
                aQuery += " AND BASE_SIMILAR = 1";
            }
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

            while (aRS.next()) {
                aProfileGalmetiaID += aRS.getInt(1) + ",";
            }
            aRS.close();

            String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_PROFILE_QRY");
            HashMap aRMap = new HashMap();
            aRMap.put("#PROFILENO#", theProfileNumber + "");
            aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
            //Drop the query's last two characters before appending the PARAMTYPE filter
            aProfileQuery = aProfileQuery.substring(0, aProfileQuery.length() - 2);
            aProfileQuery += " AND SEARCHRESULTS.PARAMTYPE = " + theParamType;

            // This compares references, not contents, so it only works while aProfileGalmetiaID is
            // still the literal it was initialised with; once a row has been appended it always
            // differs. With no matching IDs no IN filter is added and every row for the profile
            // and PARAMTYPE is returned.
            if (aProfileGalmetiaID != "") {
                // Strips the trailing comma left by the loop above, e.g. "12,15," becomes "12,15".
                aProfileGalmetiaID = aProfileGalmetiaID.substring(0, aProfileGalmetiaID.length() - 1);
                aProfileQuery += " AND SEARCHRESULTS.PROFILE_GALMETIA_ID IN (" + aProfileGalmetiaID + ")";
            }

            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
            Vector aRowVector;
            if (aRSet != null) {
                while (aRSet.next()) {
                    aRowVector = new Vector();
                    aRowVector.add(new Integer(aRSet.getInt(1)));//profile gly Serial Number
                    aRowVector.add(aRSet.getString(2));
                    aRowVector.add(aRSet.getString(4));
                    // Scores are rounded to whole numbers with Math.round, e.g. 12.5 becomes "13".
                    aRowVector.add(Math.round(aRSet.getFloat(5)) + "");
                    aRowVector.add(Math.round(aRSet.getFloat(6)) + "");
                    aRowVector.add(Math.round(aRSet.getFloat(3)) + "");

                    aVector.add(aRowVector);//vector of vector
                }
                aRSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aVector;
    }
}
