package com.braderen.product.database;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the data access class for galmetia profiles, high-throughput processes and fragment
 * records. Named SQL is loaded from the query manager, and #NAME# placeholders are filled in by
 * text substitution.
 */
public class GalmetiaModule extends AbstractDataModule {
    

    public List getTemporaryStructures(int theStructNo) {
        try {
            
            ArrayList aList = new ArrayList();
            String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", theStructNo + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            while (aRS.next()) {
                // IDs are returned as strings, not Integers. The method returns null on any error,
                // but an empty list when nothing matches.
                aList.add(aRS.getInt(1) + "");
            }
            aRS.close();
            return aList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteTempTableResults(int theStructNo) {

        String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROFILE_DELETE_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", theStructNo + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        // There is no catch here, so errors are handled only by the database layer.
        PAppDataBase.getDatabase().executeUpdate(aQuery);

    }


    public boolean isSearchResultsExist(int theProfileNo) throws SQLException {
        boolean isExist = false;
        
        String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", theProfileNo + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        // Only whether a row exists is checked. This uses the same query that
        // getProfileGalmetiaIdForProfile reads IDs from.
        if (aRSet.next()) {
            isExist = true;
        }
        aRSet.close();
        
        return isExist;
    }

    public List getProfileGalmetiaIdForProfile(int theProfileNo) throws SQLException {
        
        List aProfileGalmetiaIdList = new ArrayList();
        String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", theProfileNo + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        while (aRSet.next()) {
            aProfileGalmetiaIdList.add(new Integer(aRSet.getInt("PROFILE_GALMETIA_ID")));
        }
        aRSet.close();
        
        return aProfileGalmetiaIdList;
    }

    /**
     * this method checks whether the first temporary galmetia ID of the profile with BASE_SIMILAR = 0
     * equals the given profile galmetia ID
     * @param theStructProfileNo
     * @param theProfileGalmetiaID
     * @return boolean 
     */
    public boolean isGalmetiaIDTemp(int theStructProfileNo, int theProfileGalmetiaID) {
        try {
            
            String aTempQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
            // The extra condition is appended to the raw query text before the placeholders are
            // filled in. This only works if the named query ends in a WHERE clause that can take
            // another AND.
            aTempQuery += " AND BASE_SIMILAR = 0";
            HashMap aTempMap = new HashMap();
            aTempMap.put("#PROFILENO#", theStructProfileNo + "");

            aTempQuery = PAppDataBase.getQueryManager().getQuery(aTempQuery, aTempMap);

            ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aTempQuery);
            if (aSimRS.next()) {
                // Only the first row is compared, so the result depends on the order the stored
                // query returns rows in.
                if (aSimRS.getInt(1) == theProfileGalmetiaID) {
                    aSimRS.close();
                    
                    return true;
                }
                aSimRS.close();
                
                return false;
            } else {
                aSimRS.close();
                
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * this method returns the ProfileGalmetiaID for the Base Profile
     * @param theProfileNo
     * @return the base profile galmetia ID, or 0 if none was found
     */
    public int getBaseProfileGalmetiaID(int theProfileNo) {
        int aTempProfileGlyID = 0;
        try {
            
            String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_BASE_GALMETIA");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", theProfileNo + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            // Only the first row is read. The method returns 0 both when there is no row and on
            // error.
            if (aSimRS.next()) {
                aTempProfileGlyID = aSimRS.getInt(1);
            }
            aSimRS.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return aTempProfileGlyID;
    }

    
    // ****************************************************************
    // **                High Throughput Analysis                    **
    // **                 High Throughput Process                    **
    // ****************************************************************
    /** 
     * This method is used to add the High thru process information
     * @param theProcessID
     * @param theIsReportTobeGenerate
     * @param theisHTMReport
     * @param theProcessSearchType
     * @return the new process ID
     */
    public int addProcess(double theProcessID, int theIsReportTobeGenerate, int theisHTMReport, int theProcessSearchType) {
        // On a SQLException the method still returns this ID. That may be the computed value even
        // if the insert failed, so a nonzero result does not prove the row was written.
        int aProcessID = 0;
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery("HIGHTHRUPROCESS", "GET_MAX_PROCESS_ID");
            HashMap aMap = new HashMap();
            aMap.put("#PROCESS_SEARCH_TYPE#", theProcessSearchType + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

            while (aRS.next()) {
                // Each row read overwrites the ID, so with several rows only the last one counts.
                // With no rows the ID stays 0 and the insert below runs with 0. With a maximum of
                // 41 the new process gets 42. The maximum is read in one query and written in
                // another, so two callers running at once can compute the same ID.
                aProcessID = aRS.getInt(1) + 1;
            }
            aRS.close();
            aQuery = PAppDataBase.getQueryManager().getQuery("HIGHTHRUPROCESS", "ADD_PROPS_QRY");

            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setInt(1, aProcessID);
            // The process ID is stored as the text of the double, so a value of 3 is written as
            // "3.0", not "3".
            aPStmt.setString(2, theProcessID + "");
            aPStmt.setInt(3, theIsReportTobeGenerate);
            aPStmt.setInt(4, theisHTMReport);
            aPStmt.setInt(5, theProcessSearchType);

           PAppDataBase.getDatabase().executeUpdate(aPStmt);
            aPStmt.close();

            return aProcessID;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aProcessID;
    }

    public List getIsReportToGenerateANDHtml(int theProcessNo, int theProcessSearchType) {

        List<String> aReportForm = new ArrayList<String>();
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery("HIGHTHRUPROCESS", "GET_REPORTFORM_ID_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROCESSID#", theProcessNo + "");
            aMap.put("#PROCESS_SEARCH_TYPE#", theProcessSearchType+ "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

            // Each row adds two entries in a fixed order: the report flag, then the HTML flag.
            // Callers read the list by position, and a result with no rows gives an empty list.
            while (aRS.next()) {
                aReportForm.add(aRS.getInt(1) + "");
                aReportForm.add(aRS.getInt(2) + "");
            }//end of while
            aRS.close();
            return aReportForm;
        } catch (SQLException e) {
            e.printStackTrace();
        }//end of catch
        return aReportForm;
    }//end of getIsReportToGenerateANDHtml()

    /*
     * This method returns include derivatives value from Galmetia Information table based on profile galmetia id.
     */
    public int getIncludeDerivative(int theSearchResultItemID) {
        int aIncludeDerivative = -1;
        String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_INCLUDE_DERI_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#SELECTEDROW#", theSearchResultItemID + "");
        try {
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            // If several rows match, the last one wins. If none match, -1 is returned, and -1 is
            // also returned on any error.
            while (aRSet.next()) {
                aIncludeDerivative = aRSet.getInt("INCLUDE_DERIVATIVE");
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
            return aIncludeDerivative;
        }
        return aIncludeDerivative;
    }

    public boolean isNodeEdgeInfoExist(int theProfileGalmetiaID, int theFragId) {
        
        boolean isExist = false;
        String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_COUNT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
        aMap.put("#FRAG_ID#", theFragId + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        try {
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            // The count query returns one row; a count of 0 and an empty result both give false.
            // The result set is closed only on the true path.
            if (aRSet.next() && aRSet.getInt(1) > 0) {
                isExist = true;
                aRSet.close();
            } else {
                isExist = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isExist = false;

        }
        
        return isExist;
    }

    /* 
     * This method will add fragment node and edge records based on parameter passed to it.
     */
    public void addFragNodeEdgeInfo(int theSearchResultItemID, StructureInfoDetail theStructureInfoDetail, int theMSLevel) {
        

        int aFragID = 1;
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGNODEINFO", "GET_MAX_PROCESS_ID");
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            while (aRS.next()) {
                // Every node and edge row below shares this one fragment ID, which is one more
                // than the current maximum. With an empty table it stays 1.
                aFragID = aRS.getInt(1) + 1;
            }
            aRS.close();
            //FOR NODE
            List aNodeInfoList = theStructureInfoDetail.getNodeInfoList();
            List aEdgeInfoList = theStructureInfoDetail.getEdgeInfoList();
            String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("FRAGNODEINFO", "ADD_PROPS_QRY");
            PreparedStatement aNodeInfoPStmt = PAppDataBase.getDatabase().getPreparedStatement(aNodeInfoQuery);
            // Node sequence numbers are 1-based and follow list order, so reordering the node list
            // changes the stored numbering. An empty list writes no node rows but still consumes
            // the fragment ID.
            for (int i = 0; i < aNodeInfoList.size(); i++) {
                GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo) aNodeInfoList.get(i);
                aNodeInfoPStmt.setInt(1, theSearchResultItemID);
                aNodeInfoPStmt.setInt(2, aFragID);
                aNodeInfoPStmt.setInt(3, theMSLevel);
                aNodeInfoPStmt.setInt(4, i + 1);
                aNodeInfoPStmt.setString(5, aNodeInfo.getNodeName());
                aNodeInfoPStmt.setString(6, aNodeInfo.getXCoordinate());
                aNodeInfoPStmt.setString(7, aNodeInfo.getYCoordinate());
                aNodeInfoPStmt.setString(8, aNodeInfo.getMonomerType());
                aNodeInfoPStmt.setString(9, aNodeInfo.getNoOfAttachedBranches());
                PAppDataBase.getDatabase().executeUpdate(aNodeInfoPStmt);
            }
            aNodeInfoPStmt.close();

            String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("FRAGEDGEINFO", "ADD_PROPS_QRY");
            PreparedStatement aEdgeInfoPStmt = PAppDataBase.getDatabase().getPreparedStatement(aEdgeInfoQuery);
            // Edge rows follow the same 1-based numbering and the same fragment ID as the nodes.
            // If a node insert throws, the method skips every edge.
            for (int i = 0; i < aEdgeInfoList.size(); i++) {
                GalmetiaEdgeInfo aEdgeInfo = (GalmetiaEdgeInfo) aEdgeInfoList.get(i);
                aEdgeInfoPStmt.setInt(1, theSearchResultItemID);
                aEdgeInfoPStmt.setInt(2, aFragID);
                aEdgeInfoPStmt.setInt(3, theMSLevel);
                aEdgeInfoPStmt.setInt(4, i + 1);
                aEdgeInfoPStmt.setString(5, aEdgeInfo.getLeftNode());
                aEdgeInfoPStmt.setString(6, aEdgeInfo.getLeftAnnomericType());
                aEdgeInfoPStmt.setString(7, aEdgeInfo.getLeftCarbonNo());
                aEdgeInfoPStmt.setString(8, aEdgeInfo.getRightNode());
                aEdgeInfoPStmt.setString(9, aEdgeInfo.getRightAnnomericType());
                aEdgeInfoPStmt.setString(10, aEdgeInfo.getRightCarbonNo());
                PAppDataBase.getDatabase().executeUpdate(aEdgeInfoPStmt);
            }//end of for
            aEdgeInfoPStmt.close();
            
        } catch (SQLException e) {
            e.printStackTrace();
        }//end of catch
    }


    public void deleteFromFragNodeInfo(int theSearchResultItemID, int theFragID, int theMSLevel) {
        
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGNODEINFO", "DELETE_PROPS_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
        aMap.put("#FRAG_ID#", theFragID + "");
        aMap.put("#MSLEVEL#", theMSLevel + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        // The node and edge deletes are separate. A caller removing a fragment needs to call both,
        // with the same fragment ID and MS level.
        PAppDataBase.getDatabase().executeUpdate(aQuery);
        
    }

    public void deleteFromFragEdgeInfo(int theSearchResultItemID, int theFragID, int theMSLevel) {
        
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGEDGEINFO", "DELETE_PROPS_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
        aMap.put("#FRAG_ID#", theFragID + "");
        aMap.put("#MSLEVEL#", theMSLevel + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        PAppDataBase.getDatabase().executeUpdate(aQuery);
        
    }

    /*
     * Returns the distinct chain IDs of the MSn fragment details
     */
    public List getMSnChainIDDetails(int theSearchResultItemID) {

        List aList = new ArrayList();

        String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_DISTINCT_CHAIN_ID_QUERY");
        
        try {
            // The query takes no placeholders, so it lists chain IDs across the whole table rather
            // than for one profile.
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            while (aRSet.next()) {
              
                aList.add(new Integer(aRSet.getInt("CHAIN_ID")));

            }
            aRSet.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aList;
    }
   
    
    /**
     * 	 This method will add an MSn fragment details record
       * @param theDetailObj MSnFragmentDetails Object
       */
    public void addMSnFragmentDetails(MSnFragmentDetails theDetailObj) {
        try {
        
            String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "ADD_PROPS_QRY");
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setInt(1, theDetailObj.getProfileGalmetiaID());
            aPStmt.setInt(2, theDetailObj.getProfileNo());
            aPStmt.setInt(3, theDetailObj.getFragID());
            aPStmt.setInt(4, theDetailObj.getMSLevel());
            aPStmt.setString(5, theDetailObj.getFragName());
            aPStmt.setString(6, theDetailObj.getFragSequence());
            aPStmt.setString(7, theDetailObj.getFragComposition());
            aPStmt.setInt(8, theDetailObj.getChainID());
            aPStmt.setInt(9, theDetailObj.getParentFragID());
            // The search parameters are stored as a Java object, and getMSnFragDetails casts them
            // back when reading.
            aPStmt.setObject(10, theDetailObj.getStandardSearchParameters());
            // Parameter 11 is always written as null here.
            aPStmt.setObject(11, null);
            PAppDataBase.getDatabase().executeUpdate(aPStmt);
            aPStmt.close();
        } catch (SQLException theEx) {
            theEx.printStackTrace();
        }//end of catch
    }//end of addMSnFragmentDetails()

   
    /**
     * Returns the next fragment ID (current maximum plus one) for the given profile galmetia ID
     * @param theSearchResultItemID
     * @return the next fragment ID
     */
    public int getNextMSnFragID(int theSearchResultItemID) {
        int aMSNFragID = 0;
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO", "GET_MAX_FRAGMENTS_ID");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
        try {
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            // With no matching rows the ID stays 0, so the first fragment gets 1. When an
            // exception is thrown, the un-incremented value is returned instead of max plus one.
            if (aRSet != null && aRSet.next()) {
                aMSNFragID = aRSet.getInt(1);
                aRSet.close();
                
            }
        } catch (Exception e) {
            e.printStackTrace();
            return aMSNFragID;
        }

        // The increment is skipped when an exception is thrown, so the caller gets the current
        // maximum rather than the next free ID.
        aMSNFragID++;
        return aMSNFragID;
    }
    
    /**
     * Returns the child MSn fragments of the given parent fragment
     * @param theSearchResultItemID
     * @param theChainID selected chain ID
     * @param theParentFragID ID of the parent fragment
     * @param theMSLevel
     * @return list of MSnFragmentDetails
     */
    public List getMSnFragDetails(int theSearchResultItemID, int theChainID, int theParentFragID, int theMSLevel) {
        
        List aList = new ArrayList();
        
        String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_CHILD_FRAGMENTS_QUERY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
        aMap.put("#SET_NO#", theChainID + "");
        aMap.put("#SELECTEDROW#", theParentFragID + "");
        aMap.put("#SEQNO#", theMSLevel + "");
        try {
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            while (aRSet.next()) {

                MSnFragmentDetails aMSNFragmentDetails = new MSnFragmentDetails();
                aMSNFragmentDetails.setProfileGalmetiaID(aRSet.getInt("PROFILE_GALMETIA_ID"));
                aMSNFragmentDetails.setProfileNo(aRSet.getInt("PROFILENO"));
                aMSNFragmentDetails.setMSLevel(aRSet.getInt("MS_LEVEL"));
                aMSNFragmentDetails.setFragID(aRSet.getInt("FRAG_ID"));
                aMSNFragmentDetails.setChainID(aRSet.getInt("CHAIN_ID"));
                aMSNFragmentDetails.setFragName(aRSet.getString("FRAG_NAME"));
                aMSNFragmentDetails.setFragSequence(aRSet.getString("SEQUENCE"));
                aMSNFragmentDetails.setFragComposition(aRSet.getString("COMPOSITION"));
                aMSNFragmentDetails.setParentFragID(aRSet.getInt("PARENT_FRAG_ID"));
                // The stored column is cast directly to StandardSearchParameters. It must hold the
                // object written by addMSnFragmentDetails, or a ClassCastException ends the loop.
                aMSNFragmentDetails.setStandardSearchParameters((StandardSearchParameters) aRSet.getObject("MATCH_PARAM_OBJ"));

                // This runs one extra lookup per child row. Its result is used without a null
                // check, so a missing detail throws, and the catch returns only the rows gathered
                // so far.
                FragmentInfoDetail aFragDetailObj = getFragmentInfoDetail_ParentMassMZInfo(
                                theSearchResultItemID, aRSet.getInt("FRAG_ID"));
                
                aMSNFragmentDetails.setFragParentIonM_Z(aFragDetailObj.getParentIonM_Z());
                aList.add(aMSNFragmentDetails);
            }//end of while
            
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aList;
    }
}
