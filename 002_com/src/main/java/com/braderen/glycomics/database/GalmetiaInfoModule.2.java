package com.braderen.glycomics.database;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {
    // Property reference for SearchResultsModule object.
    @Autowired
    private SearchResultsModule searchResultsModule;

    // Property reference for ReactionInfoModule object.
    @Autowired
    private ReactionInfoModule reactionInfoModule;

    // Property reference for PathwayInfoModule object.
    @Autowired
    private PathwayInfoModule pathwayInfoModule;

    // Property reference for EnzymeInfoModule object.
    @Autowired
    private EnzymeInfoModule enzymeInfoModule;

    // Property reference for SaveNewGalmetiaInfoModule object.
    @Autowired
    private SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;

    /**
     * Returns one flat vector holding thirteen values per matching row, in a fixed order:
     * GALMETIA_ID, NAME, SEQUENCE, COMPOSITION, MASS, COMPMASS, CLASS, reaction info, pathway info,
     * enzyme info, INCLUDE_DERIVATIVE, SUBSTITUENTS and functional nodes. A caller reads it in
     * strides of thirteen, so any added or removed value shifts every later row.
     */
    public Vector getGalmetiaInfoDataVector(int aProfileNo,int pGroupNo) {

        // Getting ProfileGalmetiaID List for the profile.
        List profileGalmetiaIdList = null;
        // Each element's toString must parse as an int, since the per-row lookups below call
        // Integer.parseInt on it.
        profileGalmetiaIdList = searchResultsModule.getProfileGalmetiaIDList(
                aProfileNo, pGroupNo);

        // Instantiate the result vector.
        Vector galmetiaInfoDataVector = new Vector();

        // Getting GalmetiaInfoTable query.
        String query = null;

        // Resultset reference.
        ResultSet resultSet = null;

        // Holds the current string value.
        String stringObject = "";

        // Map reference.
        HashMap hashMap = new HashMap();

        // Looping List.
        for (int i = 0; i < profileGalmetiaIdList.size(); i++) {

            // Getting the GetGalmetiaInfoTableData query from XML.
            query = PAppDataBase.getQueryManager().getQuery(sectionName,
                    "GET_SELECTED_QRY");

            // Adding data to map.
            hashMap.put("#SELECTEDROW#", profileGalmetiaIdList.get(i));

            // Substituting the parameters into the query.
            query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

            // Executing the query.
            resultSet = PAppDataBase.getDatabase().executeQuery(query);

            // A null result set skips this ID silently, so the vector can hold fewer rows than the
            // ID list.
            if (resultSet != null) {

                try {

                    // Resultset loop.
                    while (resultSet.next()) {

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("GALMETIA_ID");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("NAME");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("SEQUENCE");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("COMPOSITION");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Galmetia Info Data.
                        double doubleObject = resultSet.getDouble("MASS");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(new Double(doubleObject));

                        // COMPMASS is added autoboxed right after MASS; readers of this vector
                        // rely on this fixed position.
                        galmetiaInfoDataVector.add(resultSet
                                .getDouble("COMPMASS"));

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("CLASS");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Reaction Info Data.
                        stringObject = reactionInfoModule
                                .getReactionInfo(Integer.parseInt(profileGalmetiaIdList
                                        .get(i).toString()));

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding PathwayInfo Data.
                        stringObject = pathwayInfoModule
                                .getPathwayInfo(Integer.parseInt(profileGalmetiaIdList
                                        .get(i).toString()));

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding EnzymeInfo Data.
                        stringObject = enzymeInfoModule
                                .getEnzymeInfo(Integer.parseInt(profileGalmetiaIdList
                                        .get(i).toString()));

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // The last three values per row are the derivative flag as an Integer, the
                        // substituent string, and the functional nodes of this profile galmetia.
                        galmetiaInfoDataVector.add(new Integer(resultSet.getInt("INCLUDE_DERIVATIVE")));

                        galmetiaInfoDataVector.add(resultSet.getString("SUBSTITUENTS"));

                        galmetiaInfoDataVector.add(getFuncNodes(Integer.parseInt(profileGalmetiaIdList.get(i).toString())));
                    }

                    // The result set is closed only on success; an SQLException leaves it open and
                    // moves on to the next ID.
                    resultSet.close();
                } catch (SQLException sqlException) {

                    // Catching SQLException.
                    sqlException.printStackTrace();
                }
            }
        }

        // Returning the GalmetiaInfoDataVector.
        return galmetiaInfoDataVector;
    }

    /**
     * This method will return the Galmetia Sequences from GalmetiaInfo Table.
     *
     * @param p_ProfileGalmetiaIDList the profile glycalIDList
     * @return array of strings
     */
    public String[] getGalmetiaSequences(List p_ProfileGalmetiaIDList) {

        // Resultset Reference.
        ResultSet resultSet = null;

        // Map reference.
        HashMap hashMap = new HashMap();

        // Array String references.
        String[] galmetiaSeqArray = new String[p_ProfileGalmetiaIDList.size()];

        // Looping p_ProfileGalmetiaIDList.
        for (int i = 0; i < p_ProfileGalmetiaIDList.size(); i++) {

            // Query String reference.
            String querySelectedRow = null;

            // Getting the GetGalmetiaInfoTableData query from XML.
            querySelectedRow = PAppDataBase.getQueryManager().getQuery(
                    sectionName, "GET_SELECTED_QRY");

            // Adding data to map.
            hashMap.put("#SELECTEDROW#",
                    ((Integer) p_ProfileGalmetiaIDList.get(i)).intValue() + "");

            // Substituting the parameters into the query.
            querySelectedRow = PAppDataBase.getQueryManager().getQuery(querySelectedRow,
                    hashMap);

            // Executing the query.
            resultSet = PAppDataBase.getDatabase().executeQuery(querySelectedRow);

            // If a query yields no row or a null result set, the slot at index i stays null, so
            // the array stays aligned with the input list.
            if (resultSet != null) {

                try {

                    // Getting Galmetia Sequences.
                    if (resultSet.next()) {

                        // Adding Sequence.
                        galmetiaSeqArray[i] = resultSet.getString("SEQUENCE");
                    }

                    // Close ResultSet.
                    resultSet.close();
                } catch (SQLException sqlException) {

                    // Catching SQLException.
                    sqlException.printStackTrace();
                }
            }
        }

        // Returning Galmetia array.
        return galmetiaSeqArray;
    }

    /**
     * Returns the galmetia names found by the galmetia ID by sequence query.
     *
     * @param gSequence the galmetia sequence (not bound to the query)
     * @return list of galmetia names
     */
    public List findGIDforSequence(String gSequence){
        String GIDquery;
        List galmetiaIdList = new ArrayList();
        // Only the names of the returned rows are collected. Any failure is printed and yields the
        // names gathered up to that point, or an empty list.
        try{
            GIDquery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLYCANID_SEQ_QRY");
            // No parameter is set on this statement, so the query runs as stored and gSequence
            // does not affect the result.
            PreparedStatement prepereStatement = PAppDataBase.getDatabase().getPreparedStatement(GIDquery);
            ResultSet aRS = prepereStatement.executeQuery();
            while(aRS.next()){
                galmetiaIdList.add(aRS.getString("NAME"));
            }
            prepereStatement.close();
            aRS.close();
        }catch(Exception exObj){
            exObj.printStackTrace();
        }
        return galmetiaIdList;
    }

    /**
     * Returns the search result rows of a profile for display.
     *
     * @param aProfileNo the profileID no.
     * @param aDispFormat the display format
     * @return Vector the galmetia data
     */
    public Vector getGlycansScore(int aProfileNo, int aDispFormat) {

        // Each element is a row vector whose column order depends on aDispFormat. Format 0 puts
        // the score second and adds columns 11 to 14. Format 1 puts column 4 as class and the
        // score after column 10.
        Vector vLcMsSearchResultsData = new Vector();

        // Getting the GetSearchResultsTableData query from XML.
        String getSrTblData =
                PAppDataBase.getQueryManager().getQuery(
                        sectionName, "GET_SELECTED_PROFILE_QRY");

        HashMap queryParamsMap = new HashMap();
        queryParamsMap.put("#PROFILENO#", aProfileNo + "");

        // Substituting the profile number into the query.
        getSrTblData = PAppDataBase.getQueryManager().getQuery(
                getSrTblData, queryParamsMap);

        ResultSet resultSet =
                PAppDataBase.getDatabase().executeQuery(getSrTblData);

        try {
            if (null != resultSet) {
                int count = 0;

                while (resultSet.next()) {
                    Vector vDataRowData = new Vector();
                    vDataRowData.add(new Integer(resultSet.getInt(1)));
                    
                    if (aDispFormat == 0) {
                        // The float score is rounded to the nearest int with Math.round, so 72.5
                        // shows as "73".
                        Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                        vDataRowData.add(iQualityScore.toString());
                    }
                    
                    //if user galmetia name is empty then show abbr or name
                    if(resultSet.getString(8).equalsIgnoreCase(""))
                    {
                      vDataRowData.add(resultSet.getString(2));                   
                    }
                    else
                      vDataRowData.add(resultSet.getString(8));
                    
                    if (aDispFormat == 0) {
                    	vDataRowData.add(resultSet.getString(11));
                    	vDataRowData.add(Double.toString(resultSet.getDouble(12)));
                    	int iNumberOfModifiedResidues = resultSet.getInt(13);
                        vDataRowData.add(Integer.toString(iNumberOfModifiedResidues));
                    }
                    //Galmetia Class
                     if (aDispFormat == 0) {
                    	vDataRowData.add(resultSet.getString(14));
                     }else{
                    	 vDataRowData.add(resultSet.getString(4));
                     }
                    
                    // A zero or negative value in column 10 is shown as an empty cell.
                    if (resultSet.getDouble(10)>0)
                    	vDataRowData.add(resultSet.getDouble(10) + "");
                    else
                    	vDataRowData.add("");                	
                    
                    if (aDispFormat == 1) {
                        Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                        vDataRowData.add(iQualityScore.toString());
                    }
                    
                    int aRank = resultSet.getInt(7);
                    // A rank of 0 or less is shown as an empty cell.
                    if(aRank> 0)
                      vDataRowData.add((new Integer(aRank)).toString());
                    else
                      vDataRowData.add("");//rank
                    
                    // This placeholder keeps the compound name column in place for the display
                    // table.
                    vDataRowData.add("");//compound name
                    vDataRowData.add(resultSet.getString(4));//galmetia class
                    // Composition
                    if (resultSet.getString(9) != null)
                        vDataRowData.add(resultSet.getString(9));
                    else
                        vDataRowData.add("");
                    // Formula
                    vDataRowData.add(getChemicalFormulaOfGalmetia(resultSet.getInt(1)));
                    vLcMsSearchResultsData.add(vDataRowData);
                }

                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return vLcMsSearchResultsData;
    }
    
    /**
     * Returns true if the profile query yields at least one row. Any failure is printed and
     * reported as false.
     */
    public boolean getIsResultExistInSearchTable(int aProfileNo)
    {    	
    	boolean bIsResultExist = false;
    	// Getting the GetSearchResultsTableData query from XML.
        String getSrTblData =
                PAppDataBase.getQueryManager().getQuery(
                        sectionName, "GET_SELECTED_PROFILE_QRY");

        HashMap queryParamsMap = new HashMap();
        queryParamsMap.put("#PROFILENO#", aProfileNo + "");

        // Substituting the profile number into the query.
        getSrTblData = PAppDataBase.getQueryManager().getQuery(
                getSrTblData, queryParamsMap);

        ResultSet resultSet =
                PAppDataBase.getDatabase().executeQuery(getSrTblData);
        
        try
        {
        	if(null != resultSet)
        	{
        		if(resultSet.next())
        			bIsResultExist =  true;
        		
        		resultSet.close();
        	}
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        return bIsResultExist;
    }

    /**
     * Method to get Sequence Data from table and display it in table panel
     * @param aProfileNo profile no.
     * @param aParamType param type
     * @param aDispFormat display format (determines the galmetia name to show in display table)
     * @return vector of sequence data to be displayed in the table panel
     */

    public Vector getSequenceData(int aProfileNo, int aParamType, int aDispFormat)
    {
        // Each row holds ID, column 2, the class chosen by aDispFormat, rounded columns 5 and 6,
        // the rounded score, formula and column 4.
        Vector vSeqData = new Vector();
        try
        {

            String alternateNames = "";
            alternateNames = saveNewGalmetiaInfoModule.getPropsAlternateName(aProfileNo , aParamType);

            // Getting the GetSearchResultsTableData query from XML.
            String getSrTblData =
                    PAppDataBase.getQueryManager().getQuery(
                            sectionName, "GET_SELECTED_PROFILE_QRY");

            HashMap queryParamsMap = new HashMap();
            queryParamsMap.put("#PROFILENO#", aProfileNo + "");
        
            // Substituting the profile number into the query.
            getSrTblData = PAppDataBase.getQueryManager().getQuery(
                    getSrTblData, queryParamsMap);
            
            getSrTblData = getSrTblData + " AND "+"SEARCHRESULTS.PARAMTYPE = "+ aParamType;
    
            // add condition for search with Alternate names in filter panel
            if(!"".equals(alternateNames))
                getSrTblData = getSrTblData+" AND "+"SEARCHRESULTS.PROFILE_GALMETIA_ID IN ("+alternateNames.substring(0, alternateNames.length() - 1)+")" ;
    
            ResultSet resultSet =
                    PAppDataBase.getDatabase().executeQuery(getSrTblData);
    
            if (null != resultSet)
            {
                
                while (resultSet.next())
                {
                    Vector vDataRowData = new Vector();
                    vDataRowData.add(new Integer(resultSet.getInt(1)));
                    vDataRowData.add(resultSet.getString(2));
    
                    if (aDispFormat == 0) {
                    	vDataRowData.add(resultSet.getString(14));
                }else{
                	vDataRowData.add(resultSet.getString(4));
                }
                            
                    String fromResidueLabel = "";
                    fromResidueLabel = Math.round(resultSet.getFloat(5)) + "";
                    vDataRowData.add(fromResidueLabel);
    
                    String toResidueLabel = "";
                    toResidueLabel = Math.round(resultSet.getFloat(6)) + "";
                    vDataRowData.add(toResidueLabel);
    
                    Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                    vDataRowData.add(iQualityScore.toString());
                    
                    vDataRowData.add(getChemicalFormulaOfGalmetia(resultSet.getInt(1)));
    
                    vDataRowData.add(resultSet.getString(4));// galmetia class
    
                    vSeqData.add(vDataRowData);
                    
                }
    
                resultSet.close();
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return vSeqData;
    }

    /**
     * Method to return vector to display LC-MS results
	 * along with fragments
     * @param aProfileNo profile no.
     * @param aDispFormat display format (determines the galmetia name to show in display table)
     * @return vector of sequence data to be displayed in the table panel
     */
    public Vector getLCMSSearchResultsVectorforMSMS(int aProfileNo, int aDispFormat)
    {
        Vector vLcMsSearchResultsData = new Vector();
        // Format "#0.0###" keeps at least one and at most four decimals, so 2 shows as "2.0" and
        // 1.234567 shows as "1.2346".
        DecimalFormat df = Utility.getDecimalFormatInstance("#0.0###");

        // Getting the GetSearchResultsTableData query from XML.
        String getSrTblData =
                PAppDataBase.getQueryManager().getQuery(
                        sectionName, "GET_SELECTED_PROFILE_QRY_FOR_LCMS");

        HashMap queryParamsMap = new HashMap();
        queryParamsMap.put("#PROFILENO#", aProfileNo + "");

        // Substituting the profile number into the query.
        getSrTblData = PAppDataBase.getQueryManager().getQuery(
                getSrTblData, queryParamsMap);

        ResultSet resultSet =
                PAppDataBase.getDatabase().executeQuery(getSrTblData);

        try {
            if (null != resultSet) {
                int count = 0;

                while (resultSet.next()) {
                    Vector vDataRowData = new Vector();
                    vDataRowData.add(new Integer(resultSet.getInt(1)));
                    if (aDispFormat == 0) {
                        Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                        vDataRowData.add(iQualityScore.toString());
                    }
                    // if user galmetia name is empty then show abbr or name
                    if (resultSet.getString(8).equalsIgnoreCase("")) {
                        vDataRowData.add(resultSet.getString(2));                   
                    }
                    else
                    	vDataRowData.add(resultSet.getString(8));
                    
                    // Columns 16 to 19 exist only in the LCMS query; row order here differs from
                    // getGlycansScore.
                    vDataRowData.add(resultSet.getString(16));
                    vDataRowData.add(df.format(resultSet.getDouble(17)));
                    vDataRowData.add((new Integer(resultSet.getInt(18))).toString());
                    vDataRowData.add(resultSet.getString(19));
                    
                    if (resultSet.getDouble(10)>0)
                    	vDataRowData.add(resultSet.getDouble(10) + "");
                    else
                    	vDataRowData.add("");                	
                    
                    if (aDispFormat == 1) {
                        Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                        vDataRowData.add(iQualityScore.toString());
                    }
                    vDataRowData.add(df.format(resultSet.getDouble(11))); //hrms_error_ppm
                    vDataRowData.add(df.format(resultSet.getDouble(12))); //rt_error
                    vDataRowData.add(df.format(resultSet.getDouble(13))); //fragmentation
                    vDataRowData.add(df.format(resultSet.getDouble(14))); //isotope
                    vDataRowData.add(df.format(resultSet.getDouble(15))); //observed_intensity
                    vDataRowData.add(getChemicalFormulaOfGalmetia(resultSet.getInt(1)));                    //Formula
                    vDataRowData.add(resultSet.getString(4));// galmetia class
                    vLcMsSearchResultsData.add(vDataRowData);
                }

                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return vLcMsSearchResultsData;
    }

 
    /**
     * Returns 0 when no row matches or the lookup fails, so 0 also means not found.
     */
    public int getProfileGalmetiaID(String aNewClassification){

        int intProfileGalmetiaId = 0;
        try{

            String intProfileGalmetiaIdQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_PROFILEID_QRY");

            PreparedStatement prepereStatement = PAppDataBase.getDatabase().getPreparedStatement(intProfileGalmetiaIdQuery);

            prepereStatement.setString(1, aNewClassification);
            ResultSet aRS = prepereStatement.executeQuery();
            if(aRS.next()){
                intProfileGalmetiaId = aRS.getInt("PROFILE_GALMETIA_ID");
                
            }
            aRS.close();
            prepereStatement.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return intProfileGalmetiaId;
    }

    /**
     * Method to get number of fragments identified for a particular type of Fragments
     * @param aResultID Profile_Galmetia_ID
     * @param aFragType Type of Fragment eg SG_FRAG
     * @return count
     */

    public int getFragCount(int aResultID ,String aFragType)
    {
        String query = new String();
        // Fragment types are compared case-insensitively against bundle labels. An unmatched type
        // leaves the query empty, and the execution that follows is expected to give no count.
        if(aFragType.equalsIgnoreCase(MSGBundle.getValue("SG_FRAG"))){
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SG_FRAG_COUNT_QRY");
        }
        else
            if(aFragType.equalsIgnoreCase(MSGBundle.getValue("SC_FRAG"))){
                query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SC_FRAG_COUNT_QRY");
            }
            else
                if(aFragType.equalsIgnoreCase(MSGBundle.getValue("GG_FRAG"))){
                    query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GG_FRAG_COUNT_QRY");
                }
                else
                    if(aFragType.equalsIgnoreCase(MSGBundle.getValue("CG_FRAG"))){
                        query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_CG_FRAG_COUNT_QRY");
                    }
                    else
                        if(aFragType.equalsIgnoreCase(MSGBundle.getValue("LINEAR_FRAG"))){
                            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LINEAR_FRAG_COUNT_QRY");
                        }
                        else
                           if(aFragType.equalsIgnoreCase(MSGBundle.getValue("CGLINEAR_FRAG"))){
                                query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_CGLINEAR_FRAG_COUNT_QRY");
                           	
                           }

        HashMap paramMap = new HashMap();
        paramMap.put("#SELECTEDROW#",aResultID+"");
        query = PAppDataBase.getQueryManager().getQuery(query, paramMap);

        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        // -1 means no count was read. If several rows come back, the last one's value wins.
        int i = -1;
        try
        {
            if (null != resultSet) {
                while (resultSet.next()) {
                    i = resultSet.getInt(1);
                }
                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
       }
       return i;
    }

    /**
     * Each row adds four values, plus a fifth only when column 5 is nonzero. With more than one
     * row, the per-row lengths vary and the list cannot be split by a fixed stride.
     */
    public List getPercentageMatches(int aResultID){
        String query = new String();
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PERCENTAGE_MATCH_QRY_1");
        HashMap paramMap = new HashMap();
        paramMap.put("#SELECTEDROW#",aResultID+"");
        query = PAppDataBase.getQueryManager().getQuery(query, paramMap);

        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        
        List fragmentMatches = new ArrayList(5);
        try {
            if (null != resultSet) {
                while (resultSet.next()) {
                    fragmentMatches.add((Double)(resultSet.getDouble(1)));
                    fragmentMatches.add((Double)(resultSet.getDouble(2)));
                    fragmentMatches.add((Double)(resultSet.getDouble(3)));
                    fragmentMatches.add((Double)(resultSet.getDouble(4)));
                    if(resultSet.getDouble(5)!=0)
                    fragmentMatches.add((Double)(resultSet.getDouble(5)));
                    }
                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
       }
       return fragmentMatches;
    }
}
