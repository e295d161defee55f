/*
 * Reads monosaccharide reference data and fragmentation rows from SQL tables through the
 * DatabaseManager connection and turns them into MonosacchridesInfo, CarboHydInfo and
 * CompCRClvgData objects, name lists and maps. setGroupMap must run before any of the four
 * cleavage queries, because they turn a monomer ID into a group ID through the map it fills. Each
 * query method creates its own Statement, walks the ResultSet, and catches any Exception by
 * printing it and returning whatever it built so far. getAllMonosacchrides calls getCarboHydInfo
 * once per row, so it issues one extra query for each monosaccharide.
 */
package com.braderen.glycomics.local.database;

import com.braderen.glycomics.fragmentation.data.CompCRClvgData;
import com.braderen.glycomics.parser.data.CarboHydInfo;
import com.braderen.glycomics.parser.data.MonosacchridesInfo;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The only state an instance carries is itsGroupMap, so each separate instance needs its own
 * setGroupMap call before its cleavage methods are used.
 */
public class MonomersModule {

    public void openConnection()
    {
    }

    /**
     * Builds one MonosacchridesInfo per joined row of MONOS_TBL_1 and GROUP_INFO_TBL, in ResultSet
     * order; the list is empty if the query returns nothing or fails before the first row.
     */
    public List getAllMonosacchrides()
    {
        List aMonosacchridesInfoList = new ArrayList();
        try{
            String aQuery = "SELECT MONOS_ID, MONOS_NAME, MONOS_ABBR, GROUP_M_WT, GROUP_NAME, NO_OF_OH FROM MONOS_TBL_1, GROUP_INFO_TBL WHERE MONOS_TBL_1.GROUP_ID = GROUP_INFO_TBL.GROUP_ID;";

            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {
                // The same ID is used both to fetch the atom counts and as the stored
                // monosaccharide ID.
                int aMonos_id = aRs.getInt("MONOS_ID");
                String aMonosName = aRs.getString("MONOS_NAME");
                String aMonos_abbr = aRs.getString("MONOS_ABBR");
                double aMonos_MW = aRs.getDouble("GROUP_M_WT");
                String aMonos_Type = aRs.getString("GROUP_NAME");
                int aTotal_OH = aRs.getInt("NO_OF_OH");

                MonosacchridesInfo aMonosacchridesInfo =  new MonosacchridesInfo();
                aMonosacchridesInfo.setMonosacchrideName(aMonosName);
                aMonosacchridesInfo.setAbbrevation(aMonos_abbr);
                aMonosacchridesInfo.setType(aMonos_Type);
                // Runs a second query on the same connection while aRs is still open; the result
                // is null when no row matches, and that null is then stored as the chemical
                // formula.
                CarboHydInfo aCarboHydInfo = getCarboHydInfo(aMonos_id);
                aMonosacchridesInfo.setMolecularWeight(aMonos_MW);
                aMonosacchridesInfo.setChemicalFormula(aCarboHydInfo);
                aMonosacchridesInfo.setNoOfOH(aTotal_OH);
                aMonosacchridesInfo.setMonosacchrideID(aMonos_id);
                aMonosacchridesInfoList.add(aMonosacchridesInfo);
            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // If an exception is thrown partway through the loop, the entries already added are kept
        // and returned.
        return aMonosacchridesInfoList;

    }

    /**
     * Reads names from MONOMERSTBLINFO rather than MONOS_TBL_1; one String per row, in ResultSet
     * order, with no removal of duplicates.
     */
    public List getAllMonosacchridesName()
    {
        List aMonosacchridesNameList = new ArrayList();
        try{
            String aQuery = "SELECT MONOS_NAME FROM MONOMERSTBLINFO";

            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {

                aMonosacchridesNameList.add(aRs.getString("MONOS_NAME"));

            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aMonosacchridesNameList;

    }

    /**
     * Returns every FUNC_NODE_NAME as a String in ResultSet order; empty if the table has no rows
     * or the query fails.
     */
    public List getAllFunctionalNodesName()
    {
        List aFunctionalNodeNameList = new ArrayList();
        try{
            String aQuery = "SELECT FUNC_NODE_NAME FROM FUNC_NODE_TBL";

            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {

                aFunctionalNodeNameList.add(aRs.getString("FUNC_NODE_NAME"));

            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aFunctionalNodeNameList;

    }

    /**
     * Returns null when no row matches theMonosID or the query fails; if several rows match, each
     * pass overwrites aCarboHydInfo and the last row wins.
     */
    public CarboHydInfo getCarboHydInfo(int theMonosID)
    {
        CarboHydInfo aCarboHydInfo = null;
        try{
            String aQuery = "SELECT NO_OF_C, NO_OF_H, NO_OF_O, NO_OF_N, NO_OF_S, NO_OF_P FROM GROUP_INFO_TBL, MONOS_TBL_1 WHERE MONOS_TBL_1.GROUP_ID = GROUP_INFO_TBL.GROUP_ID AND MONOS_ID = " + theMonosID + ";";
            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {
                int aNo_of_C = aRs.getInt("NO_OF_C");
                int aNo_of_H = aRs.getInt("NO_OF_H");
                int aNo_of_O = aRs.getInt("NO_OF_O");
                int aNo_of_N = aRs.getInt("NO_OF_N");
                int aNo_of_S = aRs.getInt("NO_OF_S");
                int aNo_of_P = aRs.getInt("NO_OF_P");

                // Arguments go in the order C, H, O, N, S, P, matching the column reads above.
                aCarboHydInfo = new CarboHydInfo(aNo_of_C, aNo_of_H, aNo_of_O, aNo_of_N, aNo_of_S, aNo_of_P);

            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aCarboHydInfo;

    }

    /**
     * Maps an Integer monomer ID to an Integer group ID; null until setGroupMap runs, and replaced
     * by a new map on every later call.
     */
    private Map itsGroupMap;

    /**
     * Selects the GROUP_FRAG_TBL rows for the monomer's group with REND_OR_NREND = 22 and
     * IS_LINEAR = 0 and makes one CompCRClvgData per row; the other three cleavage methods differ
     * only in those two filter values.
     */
    public List getRedNonLinearClvgInfo(int theMonomer_ID)
    {
        // This lookup sits outside the try, so a null itsGroupMap or a monomer ID missing from the
        // map throws NullPointerException to the caller instead of giving an empty list.
        int aGroup_ID = ((Integer)itsGroupMap.get(new Integer(theMonomer_ID))).intValue();
        List aRClvgList = new ArrayList();
        try{
            String aQuery = "SELECT * FROM GROUP_FRAG_TBL WHERE GROUP_ID = " + aGroup_ID + " AND REND_OR_NREND = 22 AND IS_LINEAR = 0;";
            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {
                CompCRClvgData aCompCRClvgData = new CompCRClvgData();
                List aClvgCarbonList = new ArrayList();
                aCompCRClvgData.setIntraLinkCleavageNoOne(aRs.getInt("INTRA_RING_LNK_ONE"));
                aCompCRClvgData.setIntraLinkCleavageNoTwo(aRs.getInt("INTRA_RING_LNK_TWO"));
                // For C_NO_LIST "[1, 2, 3]" the tokens are "[1", " 2" and " 3]", which the checks
                // below reduce to 1, 2 and 3; a one-item "[5]" has both brackets stripped from its
                // single token.
                String aCarbonStr = aRs.getString("C_NO_LIST");
                StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");
                List aCarbonList = new ArrayList();
                // list is stored as "[a, b, c]"; strip the brackets from the edge tokens
                while(aStr.hasMoreTokens())
                {
                    String aTemp = aStr.nextToken();
                    if (aTemp.indexOf('[')>=0)
                    {
                        // substring(1) drops the first character whatever it is, so the '[' must
                        // lead the token: " [1" would keep its bracket and fail to parse.
                        aTemp = aTemp.substring(1, aTemp.length()).trim();
                    }
                    if (aTemp.indexOf(']')>=0)
                    {
                        aTemp = aTemp.substring(0, aTemp.length() -1).trim();
                    }
                    // new Integer throws NumberFormatException on any leftover text that is not an
                    // integer, including the empty string left from "[]"; the catch below then
                    // ends the whole method and returns the rows built so far.
                    aCarbonList.add(new Integer(aTemp.trim()));
                }
                // Copies the parsed numbers, in order, into the list handed to setClvgCarbonList.
                for(int i = 0; i<aCarbonList.size(); i++)
                {
                    Integer aCarbonNumber = (Integer)aCarbonList.get(i);
                    aClvgCarbonList.add(aCarbonNumber);
                }
                aCompCRClvgData.setClvgCarbonList(aClvgCarbonList);

                // FC uses the same bracketed, comma-separated format and is parsed the same way
                // into a list of Integers.
                String aFcStr = aRs.getString("FC");
                StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");
                List aFC = new ArrayList();
                while(aFcStrToken.hasMoreTokens())
                {
                    String aTemp = aFcStrToken.nextToken();
                    if (aTemp.indexOf('[')>=0)
                    {
                        aTemp = aTemp.substring(1, aTemp.length()).trim();
                    }
                    if (aTemp.indexOf(']')>=0)
                    {
                        aTemp = aTemp.substring(0, aTemp.length() -1).trim();
                    }
                    aFC.add(new Integer(aTemp.trim()));
                }
                // This CarboHydInfo is built from the FC list in its parsed order, whereas
                // getCarboHydInfo passes six separate counts.
                CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFC);
                aCompCRClvgData.setFC(aCarboHydInfo);

                // getInt returns 0 for a SQL NULL, so a missing OH value becomes zero hydroxyls.
                int aNO_OF_OH = aRs.getInt("OH");
                aCompCRClvgData.setNoOfOH(aNO_OF_OH);
                aRClvgList.add(aCompCRClvgData);
            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Rows are in ResultSet order; no matching row gives an empty list.
        return aRClvgList;

    }

    /**
     * Same as getRedNonLinearClvgInfo but with REND_OR_NREND = 21; the group lookup runs after the
     * list is created yet still outside the try, so it throws the same way.
     */
    public List getNonRedNonLinearClvgInfo(int theMonomer_ID)
    {
        List aNRClvgList = new ArrayList();
        int aGroup_ID = ((Integer)itsGroupMap.get(new Integer(theMonomer_ID))).intValue();
        try{
            String aQuery = "SELECT * FROM GROUP_FRAG_TBL WHERE GROUP_ID = " + aGroup_ID + " AND REND_OR_NREND = 21 AND IS_LINEAR = 0;";
            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {
                CompCRClvgData aCompCRClvgData = new CompCRClvgData();
                List aClvgCarbonList = new ArrayList();
                aCompCRClvgData.setIntraLinkCleavageNoOne(aRs.getInt("INTRA_RING_LNK_ONE"));
                aCompCRClvgData.setIntraLinkCleavageNoTwo(aRs.getInt("INTRA_RING_LNK_TWO"));
                String aCarbonStr = aRs.getString("C_NO_LIST");
                // Parsed exactly as in getRedNonLinearClvgInfo, with the same rule that a bracket
                // must be a token's first or last character.
                StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");
                List aCarbonList = new ArrayList();
                while(aStr.hasMoreTokens())
                {
                    String aTemp = aStr.nextToken();
                    if (aTemp.indexOf('[')>=0)
                    {
                        aTemp = aTemp.substring(1, aTemp.length()).trim();
                    }
                    if (aTemp.indexOf(']')>=0)
                    {
                        aTemp = aTemp.substring(0, aTemp.length() -1).trim();
                    }
                    aCarbonList.add(new Integer(aTemp.trim()));
                }
                for(int i = 0; i<aCarbonList.size(); i++)
                {
                    Integer aCarbonNumber = (Integer)aCarbonList.get(i);
                    aClvgCarbonList.add(aCarbonNumber);
                }
                aCompCRClvgData.setClvgCarbonList(aClvgCarbonList);

                String aFcStr = aRs.getString("FC");
                StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");
                List aFC = new ArrayList();
                while(aFcStrToken.hasMoreTokens())
                {
                    String aTemp = aFcStrToken.nextToken();
                    if (aTemp.indexOf('[')>=0)
                    {
                        aTemp = aTemp.substring(1, aTemp.length()).trim();
                    }
                    if (aTemp.indexOf(']')>=0)
                    {
                        aTemp = aTemp.substring(0, aTemp.length() -1).trim();
                    }
                    aFC.add(new Integer(aTemp.trim()));
                }
                CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFC);
                aCompCRClvgData.setFC(aCarboHydInfo);
                int aNO_OF_OH = aRs.getInt("OH");
                aCompCRClvgData.setNoOfOH(aNO_OF_OH);
                aNRClvgList.add(aCompCRClvgData);
            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aNRClvgList;

    }

    /**
     * Filters on REND_OR_NREND = 21 and IS_LINEAR = 1; parsing and error handling match
     * getRedNonLinearClvgInfo.
     */
    public List getNonRedLinearClvgInfo(int theMonomer_ID)
    {
        // Throws NullPointerException if setGroupMap has not run or the ID has no group.
        int aGroup_ID = ((Integer)itsGroupMap.get(new Integer(theMonomer_ID))).intValue();

        List aNRClvgList = new ArrayList();
        try{
            String aQuery = "SELECT * FROM GROUP_FRAG_TBL WHERE GROUP_ID = " + aGroup_ID + " AND REND_OR_NREND = 21 AND IS_LINEAR = 1;";
            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {
                CompCRClvgData aCompCRClvgData = new CompCRClvgData();
                List aClvgCarbonList = new ArrayList();
                aCompCRClvgData.setIntraLinkCleavageNoOne(aRs.getInt("INTRA_RING_LNK_ONE"));
                aCompCRClvgData.setIntraLinkCleavageNoTwo(aRs.getInt("INTRA_RING_LNK_TWO"));
                String aCarbonStr = aRs.getString("C_NO_LIST");
                StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");
                List aCarbonList = new ArrayList();
                while(aStr.hasMoreTokens())
                {
                    String aTemp = aStr.nextToken();
                    if (aTemp.indexOf('[')>=0)
                    {
                        aTemp = aTemp.substring(1, aTemp.length()).trim();
                    }
                    if (aTemp.indexOf(']')>=0)
                    {
                        aTemp = aTemp.substring(0, aTemp.length() -1).trim();
                    }
                    aCarbonList.add(new Integer(aTemp.trim()));
                }
                for(int i = 0; i<aCarbonList.size(); i++)
                {
                    Integer aCarbonNumber = (Integer)aCarbonList.get(i);
                    aClvgCarbonList.add(aCarbonNumber);
                }
                aCompCRClvgData.setClvgCarbonList(aClvgCarbonList);

                String aFcStr = aRs.getString("FC");
                StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");
                List aFC = new ArrayList();
                while(aFcStrToken.hasMoreTokens())
                {
                    String aTemp = aFcStrToken.nextToken();
                    if (aTemp.indexOf('[')>=0)
                    {
                        aTemp = aTemp.substring(1, aTemp.length()).trim();
                    }
                    if (aTemp.indexOf(']')>=0)
                    {
                        aTemp = aTemp.substring(0, aTemp.length() -1).trim();
                    }
                    aFC.add(new Integer(aTemp.trim()));
                }
                CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFC);
                aCompCRClvgData.setFC(aCarboHydInfo);
                int aNO_OF_OH = aRs.getInt("OH");
                aCompCRClvgData.setNoOfOH(aNO_OF_OH);
                aNRClvgList.add(aCompCRClvgData);
            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aNRClvgList;

    }

    /**
     * Filters on REND_OR_NREND = 22 and IS_LINEAR = 1; the rest of the body repeats
     * getRedNonLinearClvgInfo, so a change to the parsing has to be made in all four methods.
     */
    public List getRedLinearClvgInfo(int theMonomer_ID)
    {
        // Same precondition: setGroupMap must have run and mapped this ID.
        int aGroup_ID = ((Integer)itsGroupMap.get(new Integer(theMonomer_ID))).intValue();
        List aRClvgList = new ArrayList();
        try{
            String aQuery = "SELECT * FROM GROUP_FRAG_TBL WHERE GROUP_ID = " + aGroup_ID + " AND REND_OR_NREND = 22 AND IS_LINEAR = 1;";
            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {
                CompCRClvgData aCompCRClvgData = new CompCRClvgData();
                List aClvgCarbonList = new ArrayList();
                aCompCRClvgData.setIntraLinkCleavageNoOne(aRs.getInt("INTRA_RING_LNK_ONE"));
                aCompCRClvgData.setIntraLinkCleavageNoTwo(aRs.getInt("INTRA_RING_LNK_TWO"));
                String aCarbonStr = aRs.getString("C_NO_LIST");
                StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");
                List aCarbonList = new ArrayList();
                while(aStr.hasMoreTokens())
                {
                    String aTemp = aStr.nextToken();
                    if (aTemp.indexOf('[')>=0)
                    {
                        aTemp = aTemp.substring(1, aTemp.length()).trim();
                    }
                    if (aTemp.indexOf(']')>=0)
                    {
                        aTemp = aTemp.substring(0, aTemp.length() -1).trim();
                    }
                    aCarbonList.add(new Integer(aTemp.trim()));
                }

                for(int i = 0; i<aCarbonList.size(); i++)
                {
                    Integer aCarbonNumber = (Integer)aCarbonList.get(i);
                    aClvgCarbonList.add(aCarbonNumber);
                }
                aCompCRClvgData.setClvgCarbonList(aClvgCarbonList);

                String aFcStr = aRs.getString("FC");
                StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");
                List aFC = new ArrayList();
                while(aFcStrToken.hasMoreTokens())
                {
                    String aTemp = aFcStrToken.nextToken();
                    if (aTemp.indexOf('[')>=0)
                    {
                        aTemp = aTemp.substring(1, aTemp.length()).trim();
                    }
                    if (aTemp.indexOf(']')>=0)
                    {
                        aTemp = aTemp.substring(0, aTemp.length() -1).trim();
                    }
                    aFC.add(new Integer(aTemp.trim()));
                }
                CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFC);
                aCompCRClvgData.setFC(aCarboHydInfo);
                int aNO_OF_OH = aRs.getInt("OH");
                aCompCRClvgData.setNoOfOH(aNO_OF_OH);
                aRClvgList.add(aCompCRClvgData);
            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aRClvgList;

    }

    /**
     * Maps each ALTERNATENAME to the MONOS_NAME of its monosaccharide through the MONOS_ID join;
     * when an alternate name appears in several rows, the last row read overwrites the earlier
     * ones.
     */
    public Map getMonosAlternateNames()
    {
        Map aAlternateNameMap = new HashMap();
        try{
            String aQuery = "SELECT ALTERNATENAME, MONOS_NAME FROM ALTERNATE_MONOS_TBL, MONOS_TBL_1 WHERE ALTERNATE_MONOS_TBL.MONOS_ID = MONOS_TBL_1.MONOS_ID;";
            Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {
                String aAlternateName = aRs.getString("ALTERNATENAME");
                String aMonos_Name = aRs.getString("MONOS_NAME");
                aAlternateNameMap.put(aAlternateName, aMonos_Name);
            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aAlternateNameMap;

    }

    /**
     * Replaces itsGroupMap with a new empty map before querying, so earlier entries are dropped
     * even if the query then fails; on a failure partway through the loop the map keeps the rows
     * read so far.
     */
    public void setGroupMap()
    {
        itsGroupMap = new HashMap();
       try{
            String aQuery = "SELECT MONOS_ID, GROUP_ID FROM MONOS_TBL_1;";
           Statement aStmt = DatabaseManager.getConnection().createStatement();
            ResultSet aRs = aStmt.executeQuery(aQuery);
            while (aRs.next())
            {
                int aMonos_ID = aRs.getInt("MONOS_ID");
                int aGroup_ID = aRs.getInt("GROUP_ID");
                // A MONOS_ID seen twice keeps the GROUP_ID of the later row.
                itsGroupMap.put(new Integer(aMonos_ID), new Integer(aGroup_ID));
            }
            aRs.close();
            aStmt.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }


}
