package com.braderen.glycomics.database;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MSProfileModule extends ProfileModule {

    private TopFrame itsTopFrame;

    /**
     * Returns -1 when no row matches or the query fails. A null parent selects the query for
     * profiles without a parent.
     */
    @Override
    public int getProfileNo(String theName, String theParentName) {

        int aProfileNo = -1;

        try {

            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_FOR_PARENT");
            HashMap aMap = new HashMap();
            if (theParentName != null) {
                // Single quotes are doubled and the value wrapped in quotes because it is
                // substituted into the SQL text. A null name becomes the literal 'null'.
                aMap.put("#PROFILENAME#", new StringBuilder("'").append(String.valueOf(theName).replace("'", "''")).append("'").toString());
                aMap.put("#PARENT_NAME#", new StringBuilder("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString());
            }
            else {
                aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_FOR_NO_PARENT");
                aMap.put("#PROFILENAME#", new StringBuilder("'").append(String.valueOf(theName).replace("'", "''")).append("'").toString());
            }

            aQuery =PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS.next())
                aProfileNo = aRS.getInt(1);

            aRS.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

        return aProfileNo;
    }

    /**
     * Returns [profile name, sheet name] when a row exists, otherwise an empty list, so callers
     * must check the size before reading index 0 or 1.
     */
    public List getProfileAndSheetName(int theProfileNo){

        String aProfileName="";
        String aSheetName="";
        ArrayList aList = new ArrayList(2);

        try{
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SHEET_NAME");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#",new Integer(theProfileNo));
            aQuery =PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if(aRS.next()){
                aProfileName = aRS.getString(1);
                aSheetName   = aRS.getString(2);
                aList.add(aProfileName);
                aList.add(aSheetName);
            }
            aRS.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return aList;
    }

    @Override
    public String getProfileType(int theProfileNo) {

        String aProfileType = "";
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_TYPE");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", new Integer(theProfileNo));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS.next())
                aProfileType = aRS.getString(1);

            aRS.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return aProfileType;
    }

    /**
     * Uses the same GET_PROFILE_TYPE query as getProfileType, so it returns the same value; empty
     * string when no row or on error.
     */
    public String getFileType(int theProfileNo) {

        String aFileType="";
        try{

            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROFILE_TYPE");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#",new Integer(theProfileNo));
            aQuery =PAppDataBase.getQueryManager().getQuery(aQuery, aMap);            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

            if(aRS.next())
                aFileType = aRS.getString(1);

            aRS.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return aFileType;
    }

    /**
     * Returns profile numbers in query order; an empty list when none match or the query fails.
     */
    public List getProfileNoList(String theParentName,String theFileType,int theProfileType) {

        List aProfileNoList = new ArrayList();
        try {
            String aProfileDetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_NUMBER_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PARENT_NAME#", new StringBuilder("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString());
            aMap.put("#FILETYPE#", new StringBuilder("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString());
            aMap.put("#PROFILETYPE#", theProfileType);

            aProfileDetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfileDetailsQuery, aMap);
            ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfileDetailsQuery);
            while (aRs.next()) {
                aProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
            }
            aRs.close();
            return aProfileNoList;
        }
        catch (SQLException theException) {
            theException.printStackTrace();
        }
        return aProfileNoList;
    }

    /**
     * Empty string when no row is found or the query fails.
     */
    public String getProfileName(int theProfileNo) {
        String aProfileName = "";
        try {

            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_NAME_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", new Integer(theProfileNo));
            aQuery =PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {
                if (aRS.next()) {
                    aProfileName = aRS.getString(1);
                }
                aRS.close();
            }
        }
        catch (SQLException theException) {
            theException.printStackTrace();
        }

        return aProfileName;
    }

    public String getParentName(int theProfileNo) {

        String aProfileName = "";
        try {

            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PARENT_NAME_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", new Integer(theProfileNo));
            aQuery =PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {
                if (aRS.next()) {
                    aProfileName = aRS.getString(1);
                }
                aRS.close();
            }
        }
        catch (SQLException theException) {
            theException.printStackTrace();
        }

        return aProfileName;
    }

    /**
     * The caller owns the returned ResultSet and must close it; null is returned on any failure.
     */
    public ResultSet getProfileNodesInfoResultSetList(String theParentName, String theFileType, int theProfileType) {

        ResultSet aRSet = null;
        try {
            String aQuery = "";
            HashMap aMap = null;

            aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_INFO_QRY");
            aMap = new HashMap();
            aMap.put("#PARENT_NAME#", new StringBuilder("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString());
            aMap.put("#FILETYPE#", new StringBuilder("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString());
            aMap.put("#PROFILETYPE#", new Integer(theProfileType));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        }
        catch (Exception theException) {
            theException.printStackTrace();
        }

        return aRSet;
    }

    /**
     * Returns one open ResultSet per chunk, in chunk order; the caller must close each one. An
     * empty input list returns an empty list, and a failure partway returns the sets opened so
     * far.
     */
    public List getProfileDataResultSet(List theProfileNoList) {

        List aResultSetList = new ArrayList();
        ResultSet aRSet = null;

        int aMaxINQueryValue = 500;
        int aLoopCounter = theProfileNoList.size() / aMaxINQueryValue;

        try {

            List aList = null;
            String aCommaSeperatedProfileNoString = "";
            String aQuery = "";
            HashMap aRMap = null;

            // The chunks run from i = 0 to size / 500 inclusive, so each IN list holds at most 500
            // numbers; 1200 numbers give chunks of 500, 500 and 200, and 1000 give 500, 500 and an
            // empty last chunk that the size check below skips.
            for (int i = 0; i <= aLoopCounter; i++) {
                //Prepare List For IN Query
                if (((i + 1) * aMaxINQueryValue) > (theProfileNoList.size())) {
                    aList = theProfileNoList.subList(i * aMaxINQueryValue, theProfileNoList.size());
                }
                else {
                    aList = theProfileNoList.subList(i * aMaxINQueryValue, ((i + 1) * aMaxINQueryValue));
                }
                //Create a Comma Separated ProfileNo String
                if (aList.size() > 0) {
                    // List.toString yields "[12, 15, 20]", and trimming the first and last
                    // character leaves "12, 15, 20" for the IN clause.
                    aCommaSeperatedProfileNoString = aList.toString();
                    aCommaSeperatedProfileNoString =
                        aCommaSeperatedProfileNoString.substring(1, aCommaSeperatedProfileNoString.length() - 1);

                    aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LOAD_PROFILES_QRY");
                    aRMap = new HashMap();
                    aRMap.put("#PROFILENO#", aCommaSeperatedProfileNoString);
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
                    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

                    if (aRSet != null) {
                        aResultSetList.add(aRSet);
                    }
                }
            }
        }
        catch (Exception theException) {
            theException.printStackTrace();
        }


        return aResultSetList;
    }

    /**
     * Builds the top-level load tree: profiles without a parent become leaf nodes, and each parent
     * name becomes one grouping node. A database failure returns whatever nodes were read before
     * it.
     */
    public List getLoadProfileTreeNodeList() {

        // Keying by FILE_NO in a TreeMap yields nodes in ascending file number across both
        // queries; a parent row with the same FILE_NO as a profile row replaces it, as does any
        // later duplicate.
        Map aSortFileNoProfileTreeNodeMap = new TreeMap();
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LOAD_NO_PARENT_PROFILES_QRY");
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            if (aRSet != null) {
                while (aRSet.next()) {

                    ProfileTreeNode aProfileTreeNode = new ProfileTreeNode(aRSet.getInt(1), aRSet.getString(2), aRSet.getInt(3), aRSet.getInt(4), aRSet.getInt(5));
                    aProfileTreeNode.setDefaultParamObj(getDefaultParameters(aRSet.getInt(1)));
                    aProfileTreeNode.setParentName(null);
                    aProfileTreeNode.setSheetName(aRSet.getString("SHEET_SCAN"));
                    aProfileTreeNode.setFileType(aRSet.getString("FILE_TYPE"));
                    aProfileTreeNode.setSearchType(getResultsSearchType_Tag(aRSet.getInt(1)));

                    aSortFileNoProfileTreeNodeMap.put(new Integer( aRSet.getInt("FILE_NO") ), aProfileTreeNode );
                }
                aRSet.close();
            }

            aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LOAD_PARENT_PROFILES_QRY");
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            if (aRSet != null) {
                // Parent rows carry no profile of their own, so every grouping node gets -1 as its
                // profile number.
                int aDummyNodeProfileNo = -1;
                while (aRSet.next()) {

                    ProfileTreeNode aProfileTreeNode =
                        new ProfileTreeNode(aDummyNodeProfileNo, aRSet.getString("PARENT_NAME"));
                    aProfileTreeNode.setParentName(aRSet.getString("PARENT_NAME"));
                    aProfileTreeNode.setProfileType(aRSet.getInt("PROFILE_TYPE"));
                    // On grouping nodes the sheet name field holds FILE_TYPE, not SHEET_SCAN as on
                    // profile nodes.
                    aProfileTreeNode.setSheetName(aRSet.getString("FILE_TYPE"));
                    aSortFileNoProfileTreeNodeMap.put(new Integer( aRSet.getInt("FILE_NO") ), aProfileTreeNode );
                }
                aRSet.close();
            }

        }
        catch (SQLException theException) {
            theException.printStackTrace();
        }

        List aProfileTreeNodeList = new ArrayList();
        Iterator aSortFileNoIterator = aSortFileNoProfileTreeNodeMap.keySet().iterator();
        while( aSortFileNoIterator.hasNext() )
        {
            aProfileTreeNodeList.add(aSortFileNoProfileTreeNodeMap.get( aSortFileNoIterator.next() ));
        }

        return aProfileTreeNodeList;
    }

    /**
     * The parameters object is bound as a whole through setObject; errors are only printed, so a
     * failed update is silent to the caller.
     */
    public void updateDefaultParameterInfo(int theProfileNo, DefaultParameter theDefaultParameters) {

        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_DEFAULTPARAM");
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setObject(1, theDefaultParameters);
            aPStmt.setInt(2, theProfileNo);
            aPStmt.executeUpdate();
            aPStmt.close();

        }
        catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Deprecated
    public void addDefaultParameterInfo(int theProfileNo, DefaultParameter theDefaultParameters, DefaultParameter theFileDefaultParameters) {

        try {

            // Inserts a type 1 row for the profile with the remaining three columns null; both
            // parameter arguments are not used.
            String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

            aPStmt.setInt(1, theProfileNo);
            aPStmt.setInt(2, 1);
            aPStmt.setObject(3, null);
            aPStmt.setObject(4, null);
            aPStmt.setObject(5, null);
            aPStmt.executeUpdate();
            aPStmt.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first m/z value of the profile details, or 0 when details, either list or the
     * row are missing or any error occurs.
     */
    public float getMinMZFromProfileInfo(int theProfileNo){

            float aProfileMinMZ = 0.0f;
            try {

                String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILEDETAILS_ID");
                HashMap aMap = new HashMap();
                aMap.put("#PROFILENO#", new StringBuilder("").append(theProfileNo).toString());
                aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
                ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);

                // The input number is replaced by the first column of the details lookup when a
                // row is found; otherwise the original number is used.
                if (aRs.next()) {
                    theProfileNo = aRs.getInt(1);
                }
                aRs.close();

                List aMByZList = new ArrayList();
                ProfileDetails aProfileDetails = fetchProfileDetailsObj(theProfileNo);

                // A missing intensity list is treated the same as missing details, even when m/z
                // values exist.
                if ((aProfileDetails == null) || (aProfileDetails.getMByZList() == null)
                    || (aProfileDetails.getIntensityList() == null)) {
                }
                else {

                    aMByZList = (ArrayList) aProfileDetails.getMByZList();
                    if (!aMByZList.isEmpty())
                        aProfileMinMZ = (float) ((Double) aMByZList.get(0)).doubleValue();

                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return aProfileMinMZ;
    }

    /**
     * Returns the looked-up details number, or the input unchanged when no row is found or the
     * lookup fails.
     */
    public int getProfileNoForGlycopep(int theProfileNo){


        try {
            String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILEDETAILS_ID");
                HashMap aMap = new HashMap();
                aMap.put("#PROFILENO#", new StringBuilder("").append(theProfileNo).toString());
                aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
                ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);

                if (aRs.next()) {
                    theProfileNo = aRs.getInt(1);  // returns PROFILE_DETAILS
                }
                aRs.close();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

           return theProfileNo;
    }

    /**
     * Needs itsTopFrame set before the call. The last searched profile is reset to -1 when it
     * matches, so it never points at removed results.
     */
    public void deleteSearchResults(int theProfileNo){

        //Empty the Last Searched ProfileNo
        int aLastSearchedProfile = itsTopFrame.getGalmetiaManager().getLastSearchedProfile();
        // Parameters of the other search option are dropped before the results are deleted.
        if(aLastSearchedProfile == theProfileNo)
            itsTopFrame.getGalmetiaManager().setLastSearchedProfile(-1);
        //Remove the search parameters stored for the other search option
        int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(theProfileNo);
        if(aSearchOption == 3||aSearchOption == 4){
             updateSearchParam(theProfileNo,aSearchOption);
        }

        //Delete Search Result
        itsTopFrame.getGalmetiaModule().deleteSrchResults(theProfileNo);
        itsTopFrame.getGPQCModule().deleteGPQCSearchResults(theProfileNo);
        itsTopFrame.setHighPopup();
        itsTopFrame.setGPQCPopUp();


    }

    /**
     * Any option other than 3 or 4 does nothing.
     */
    public void updateSearchParam(int theSelProfileNo,int theSearchOption){

        try{
            if(theSearchOption == 3||theSearchOption == 4){
            String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_SRCH_PARAM_QRY");
            HashMap aRMap = new HashMap();
            aRMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theSelProfileNo)).toString());
            // Option 3 clears stored parameters of type 4 and option 4 clears type 3, so only the
            // parameters of the chosen search option remain.
            if(theSearchOption == 3){
                  aRMap.put("#PARAMTYPE#","4");
            }else if(theSearchOption==4){
                  aRMap.put("#PARAMTYPE#","3");
            }
            aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aSrchParamQuery, aRMap);

            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
            if(aRSet!=null){
                if(aRSet.next()){
                    String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "DELETE_PROPS_WITHPARAMTYPE_QRY");
                    aRMap = new HashMap();
                    aRMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theSelProfileNo)).toString());
                    if(theSearchOption == 3){
                          aRMap.put("#PARAMTYPE#","4");
                    }else if(theSearchOption==4){
                          aRMap.put("#PARAMTYPE#","3");
                    }
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
                    PAppDataBase.getDatabase().executeUpdate(aQuery);
               }
               aRSet.close();
           }
          }
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    public void deleteSearchParamResult(int theSelProfileNo,int theSearchOption){
        try{
            String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_SRCH_PARAM_QRY");
            HashMap aRMap = new HashMap();
            aRMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theSelProfileNo)).toString());
            // Unlike updateSearchParam, this removes parameters of the same type as the option.
            // Options other than 3 or 4 leave #PARAMTYPE# unset.
            if(theSearchOption == 3){
                aRMap.put("#PARAMTYPE#","3");
            }else if(theSearchOption==4){
                aRMap.put("#PARAMTYPE#","4");
            }
            aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aSrchParamQuery, aRMap);
            PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);

            // The existence check builds its own query from the option number directly, so it
            // matches the type deleted below only for options 3 and 4.
            boolean aIsSearchParamResultExist = getIsSearchParamResultExist(theSelProfileNo,theSearchOption);
            if(aIsSearchParamResultExist){
                String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "DELETE_PROPS_WITHPARAMTYPE_QRY");
                aRMap = new HashMap();
                aRMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theSelProfileNo)).toString());
                if(theSearchOption == 3){
                      aRMap.put("#PARAMTYPE#","3");
                }else if(theSearchOption==4){
                      aRMap.put("#PARAMTYPE#","4");
                }
                aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
                PAppDataBase.getDatabase().executeUpdate(aQuery);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

}

    public boolean getIsSearchParamResultExist(int theSelProfileNo,int theSearchOption){
        boolean  aIsSearchParamResultExist = false;
        try{
            String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_SRCH_PARAM_QRY");
            HashMap aRMap = new HashMap();
            aRMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theSelProfileNo)).toString());
            aRMap.put("#PARAMTYPE#",new StringBuilder(String.valueOf(theSearchOption)).toString());
            aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aSrchParamQuery, aRMap);

            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
            if(aRSet!=null){
                if(aRSet.next()){
                    aIsSearchParamResultExist = true;
                }
                aRSet.close();
            }

       }catch(Exception e){
            e.printStackTrace();
       }
       return aIsSearchParamResultExist;
    }

    /**
     * Moves stored parameters from type theSearchOption to theSetSearchOption; any existing rows
     * of the target type are deleted first so the rename does not leave two sets of that type.
     */
    public void updateSearchParamType(int theSelProfileNo,int theSearchOption,int theSetSearchOption){
        int aParamType=0;
        try{
            boolean aIsSearchParamResultExist = getIsSearchParamResultExist(theSelProfileNo,theSearchOption);
            if(aIsSearchParamResultExist){
                 deleteSearchParamResult(theSelProfileNo,theSetSearchOption);
                String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "UPDATE_PROPS_STRU_QRY");
                HashMap aMap = new HashMap();
                aMap.put("#SETPARAMTYPE#",new StringBuilder(String.valueOf(theSetSearchOption)).toString());
                aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theSelProfileNo)).toString());
                aMap.put("#PARAMTYPE#",new StringBuilder(String.valueOf(theSearchOption)).toString());
                aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
                PAppDataBase.getDatabase().executeUpdate(aQuery);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


} //End of class
