package com.braderen.glycomics.database;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.IsotopicModificationSearchData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.ProteinDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {

    @Autowired
    private SearchResultsModule searchResultsModule;

    @Autowired
    private ReactionInfoModule reactionInfoModule;

    @Autowired
    private PathwayInfoModule pathwayInfoModule;

    @Autowired
    private EnzymeInfoModule enzymeInfoModule;

    @Autowired
    private SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;

    @Autowired
    private MSProfileInfoModule msProfileInfoModule;

    @Autowired
    private LastSearchParamsModule lastSearchParamsModule;

    @Autowired
    private SearchParamsModule searchParamsModule;

    @Autowired
    private OtherDatabaseInfoModule otherDatabaseInfoModule;

    @Autowired
    private GalmetiaOtherInfoModule galmetiaOtherInfoModule;

    public SearchResultsModule getSearchResultsModule() {
        return searchResultsModule;
    }

    public void setSearchResultsModule(SearchResultsModule searchResultsModule) {
        this.searchResultsModule = searchResultsModule;
    }

    public ReactionInfoModule getReactionInfoModule() {
        return reactionInfoModule;
    }

    public void setReactionInfoModule(ReactionInfoModule reactionInfoModule) {
        this.reactionInfoModule = reactionInfoModule;
    }

    public PathwayInfoModule getPathwayInfoModule() {
        return pathwayInfoModule;
    }

    public void setPathwayInfoModule(PathwayInfoModule pathwayInfoModule) {
        this.pathwayInfoModule = pathwayInfoModule;
    }

    public EnzymeInfoModule getEnzymeInfoModule() {
        return enzymeInfoModule;
    }

    public void setEnzymeInfoModule(EnzymeInfoModule enzymeInfoModule) {
        this.enzymeInfoModule = enzymeInfoModule;
    }

    public SaveNewGalmetiaInfoModule getSaveNewGalmetiaInfoModule() {
        return saveNewGalmetiaInfoModule;
    }

    public void setSaveNewGalmetiaInfoModule(SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule) {
        this.saveNewGalmetiaInfoModule = saveNewGalmetiaInfoModule;
    }

    public MSProfileInfoModule getMsProfileInfoModule() {
        return msProfileInfoModule;
    }

    public void setMsProfileInfoModule(MSProfileInfoModule msProfileInfoModule) {
        this.msProfileInfoModule = msProfileInfoModule;
    }

    public LastSearchParamsModule getLastSearchParamsModule() {
        return lastSearchParamsModule;
    }

    public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule) {
        this.lastSearchParamsModule = lastSearchParamsModule;
    }

    public SearchParamsModule getSearchParamsModule() {
        return searchParamsModule;
    }

    public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
        this.searchParamsModule = searchParamsModule;
    }

    public OtherDatabaseInfoModule getOtherDatabaseInfoModule() {
        return otherDatabaseInfoModule;
    }

    public void setOtherDatabaseInfoModule(OtherDatabaseInfoModule otherDatabaseInfoModule) {
        this.otherDatabaseInfoModule = otherDatabaseInfoModule;
    }

    public GalmetiaOtherInfoModule getGalmetiaOtherInfoModule() {
        return galmetiaOtherInfoModule;
    }

    public void setGalmetiaOtherInfoModule(GalmetiaOtherInfoModule galmetiaOtherInfoModule) {
        this.galmetiaOtherInfoModule = galmetiaOtherInfoModule;
    }

    public GlycoPeptideInfoModule getGlycoPeptideInfoModule() {
        return glycoPeptideInfoModule;
    }

    public void setGlycoPeptideInfoModule(GlycoPeptideInfoModule glycoPeptideInfoModule) {
        this.glycoPeptideInfoModule = glycoPeptideInfoModule;
    }

    public NodeInfoModule getNodeInfoModule() {
        return nodeInfoModule;
    }

    public void setNodeInfoModule(NodeInfoModule nodeInfoModule) {
        this.nodeInfoModule = nodeInfoModule;
    }

    public EdgeInfoModule getEdgeInfoModule() {
        return edgeInfoModule;
    }

    public void setEdgeInfoModule(EdgeInfoModule edgeInfoModule) {
        this.edgeInfoModule = edgeInfoModule;
    }

    public FragmentDetailInfoModule getFragmentDetailInfoModule() {
        return fragmentDetailInfoModule;
    }

    public void setFragmentDetailInfoModule(FragmentDetailInfoModule fragmentDetailInfoModule) {
        this.fragmentDetailInfoModule = fragmentDetailInfoModule;
    }

    public PeptideFragmentInfoModule getPeptideFragmentInfoModule() {
        return peptideFragmentInfoModule;
    }

    public void setPeptideFragmentInfoModule(PeptideFragmentInfoModule peptideFragmentInfoModule) {
        this.peptideFragmentInfoModule = peptideFragmentInfoModule;
    }

    public void setGalmetiaAndFragment_NodeNoMap(Map galmetiaAndFragment_NodeNoMap) {
        this.galmetiaAndFragmentNodeNoMap = galmetiaAndFragment_NodeNoMap;
    }

    @Autowired
    private GlycoPeptideInfoModule glycoPeptideInfoModule;

    @Autowired
    private PeptideFragmentInfoModule peptideFragmentInfoModule;

    @Autowired
    private FragmentDetailInfoModule fragmentDetailInfoModule;

    @Autowired
    private NodeInfoModule nodeInfoModule;

    @Autowired
    private EdgeInfoModule edgeInfoModule;

    /**
     * This map is keyed and valued with raw types and filled only through the setter shown above.
     */
    Map galmetiaAndFragmentNodeNoMap = new HashMap();

    /**
     * Returns the object in column 1 of the last row of the query, or null if there are no rows or
     * the query fails. Errors are printed and not thrown.
     */
    public synchronized XMLParameter getXmlParamObj() {
        XMLParameter xmlParameterL = null;

        try {
            String xmlParamQueryL = PAppDataBase.getQueryManager().getQuery("XMLPARAMINFO", "GET_XML_PARAM_OBJ_QRY");

            ResultSet resultSetL = ProteinDataBase.getDatabase().executeQuery(xmlParamQueryL);
            while (resultSetL.next()) {
                xmlParameterL = (XMLParameter) resultSetL.getObject(1);
            }
            resultSetL.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return xmlParameterL;

    }

    /**
     * Returns false if the name already exists or any error occurs. The check and the insert are
     * two separate statements, so two concurrent calls can both pass the check.
     */
    public boolean addLabelingMethod(String labelingMethodName, IsotopicModificationSearchData isotopicModificationData) {
        ResultSet resultSetL = null;
        PreparedStatement selectStatementL = null;

        try {
            String queryL = "SELECT NAME FROM LABELING_METHOD_INFO WHERE NAME = ?";
            selectStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
            selectStatementL.setString(1, labelingMethodName);
            resultSetL = selectStatementL.executeQuery();
            if (resultSetL.next()) {
                resultSetL.close();
                return false;
            } else {
                // The insert relies on LABELING_METHOD_INFO having exactly two columns, name then
                // parameter, in table order.
                queryL = "INSERT INTO LABELING_METHOD_INFO  VALUES(?,?)";

                PreparedStatement preparedStatementL = 
                        ProteinDataBase.getDatabase().getPreparedStatement(queryL);
                preparedStatementL.setString(1, labelingMethodName);
                // The modification data is stored as a serialized object through setObject.
                preparedStatementL.setObject(2, isotopicModificationData);
                preparedStatementL.executeUpdate();
                preparedStatementL.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            if (resultSetL != null) {
                try {
                    resultSetL.close();
                } catch (SQLException sqlException) {
                    sqlException.printStackTrace();
                }
            }
            if (selectStatementL != null) {
                try {
                    selectStatementL.close();
                } catch (SQLException sqlException) {
                    sqlException.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Maps each labeling method name to its stored parameter object. If there are duplicate names,
     * the last row read wins. On error the map returns whatever was read before the failure.
     */
    public Map getLabelingMethodNameParamMap() {
        Map labelingMethodNameParamMap = new HashMap();
        ResultSet resultSetL = null;
        try {
            // The result set may be closed twice, here and in the finally block. Closing it again
            // is a no-op under JDBC.
            String queryL = "SELECT NAME, PARAMETER FROM LABELING_METHOD_INFO;";
            resultSetL = ProteinDataBase.getDatabase().executeQuery(queryL);
            if (resultSetL != null) {
                while (resultSetL.next()) {
                    labelingMethodNameParamMap.put(resultSetL.getString(1), resultSetL.getObject(2));
                }
                resultSetL.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (resultSetL != null) {
                try {
                    resultSetL.close();
                } catch (SQLException sqlException) {
                    sqlException.printStackTrace();
                }
            }
        }
        return labelingMethodNameParamMap;
    }

    /**
     * Returns the number of rows deleted. This is 0 both when no row matches and when an error
     * occurs, so a caller cannot tell the two apart.
     */
    public int deleteLabelingMethodSettings(String labelingMethodName) {
        int statusL = 0;
        try {
            String queryL = "DELETE FROM LABELING_METHOD_INFO WHERE NAME = ?";
            PreparedStatement preparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
            preparedStatementL.setString(1, labelingMethodName);
            statusL = preparedStatementL.executeUpdate();
            preparedStatementL.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return statusL;

    }

    /**
     * Returns true even when no row has this name, because the update count is not checked. It
     * returns false only on an exception.
     */
    public boolean updateLabelingMethod(String labelingMethodName, IsotopicModificationSearchData isotopicModificationData) {
        String queryL = "";
        try {
            queryL = "UPDATE LABELING_METHOD_INFO SET PARAMETER = ? WHERE NAME = ?";

            PreparedStatement preparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
            preparedStatementL.setObject(1, isotopicModificationData);
            preparedStatementL.setString(2, labelingMethodName);
            preparedStatementL.executeUpdate();
            preparedStatementL.close();

        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes one search-result row and one galmetia row per GalmetiaInfo, plus its reaction, pathway,
     * enzyme, other-database, structure and other-info records, all keyed by the new id. It
     * returns a map from galmetia number to new profile galmetia id, both as strings. If an
     * SQLException occurs, the map holds only the glycans written before it. Exceptions of other
     * types are not caught here.
     */
    public synchronized Map addGalmetia_ForSelMSComposition_Pep(int profileNo, List galmetiaInfoList, ArrayList profileGalmetiaIDList) {
        int searchResultItemIdL = 0;
        Map profileGalmetiaIdMapL = new HashMap();
        try {
            // New ids are the current maximum plus one per galmetia, so ids are only unique while no
            // other writer adds rows at the same time. The method is synchronized for that reason,
            // but this only serializes callers on this instance. For example, a max of 40 with
            // three glycans gives ids 41, 42 and 43.
            searchResultItemIdL = getMaxProfileGalmetiaID();
            String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
            PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
            String searchResultsQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
            PreparedStatement searchResultsPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchResultsQueryL);
            String searchProfileQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
            PreparedStatement searchProfilePreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchProfileQueryL);
            int galmetiaNoL;
            int profileGalmetiaIdL;

            int renameGalmetiaIDScopeL;
            // Each entry of galmetiaInfoList gets one new search-result row. When
            // profileGalmetiaIDList is non-empty it is indexed in step with galmetiaInfoList, so it
            // must be at least as long, or the get(i) below throws IndexOutOfBoundsException.
            for (int i = 0; i < galmetiaInfoList.size(); i++) {
                if (profileGalmetiaIDList.size() > 0) {
                    profileGalmetiaIdL = ((Integer) profileGalmetiaIDList.get(i)).intValue();
                    // Existing results for the paired profile galmetia id are deleted before the
                    // replacement row is written. A failure later in the loop leaves that row
                    // deleted and not re-added.
                    this.deleteGalmetiaResults(profileGalmetiaIdL);
                }

                GalmetiaInfo galmetiaInfoL = (GalmetiaInfo) galmetiaInfoList.get(i);

                searchResultsPreparedStatementL.setInt(1, profileNo);
                galmetiaNoL = galmetiaInfoL.getGalmetiaNo();
                searchResultsPreparedStatementL.setInt(2, galmetiaNoL);
                searchResultItemIdL = searchResultItemIdL + 1;
                // A later galmetia with the same galmetia number overwrites the earlier map entry, so
                // the map keeps the last id assigned for that number.
                profileGalmetiaIdMapL.put(Integer.toString(galmetiaNoL), Integer.toString(searchResultItemIdL));
                searchResultsPreparedStatementL.setInt( 3, searchResultItemIdL);

                String galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
                HashMap mapL = new HashMap();
                mapL.put("#GALMETIA_NO#", Integer.toString(galmetiaNoL));
                galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaNoQueryL, mapL);
                // The galmetia number is substituted into the query text rather than bound as a
                // parameter. The value is an int rendered as a string.
                ResultSet galmetiaNoResultSetL = PAppDataBase.getDatabase().executeQuery(galmetiaNoQueryL);

                int userProfileGalmetiaIdL = 0;
                // Defaults to 0. This is replaced only when a row already exists for this galmetia
                // number and its scope is 2, and only the first matching row is read.
                searchResultsPreparedStatementL.setInt(4, 0);
                if (galmetiaNoResultSetL.next()) {
                    renameGalmetiaIDScopeL = galmetiaNoResultSetL.getInt(2);
                    // scope 2: the galmetia was renamed by the user for this profile
                    if (renameGalmetiaIDScopeL == 2) {
                        userProfileGalmetiaIdL = galmetiaNoResultSetL.getInt(1);
                        searchResultsPreparedStatementL.setInt(4, renameGalmetiaIDScopeL);
                    } else {
                        searchResultsPreparedStatementL.setInt(4, 0);
                    }
                }
                searchResultsPreparedStatementL.setInt(5, 0);
                searchResultsPreparedStatementL.setDouble(6, 0.0d);
                // Parameters 7 to 11 start at -1 for a new result and 6 starts at 0.0. Their
                // meaning is defined by the SEARCHRESULTS query.
                searchResultsPreparedStatementL.setDouble(7, -1.0d);
                searchResultsPreparedStatementL.setDouble(8, -1.0d);
                searchResultsPreparedStatementL.setDouble(9, -1.0d);
                searchResultsPreparedStatementL.setDouble(10, -1.0d);
                searchResultsPreparedStatementL.setDouble(11, -1.0d);

                galmetiaNoResultSetL.close();
                PAppDataBase.getDatabase().executeUpdate(searchResultsPreparedStatementL);

                // This updates the profile's condition number once per galmetia, so the profile ends
                // up holding the value from the last galmetia in the list.
                searchProfilePreparedStatementL.setInt(1, galmetiaInfoL.getR_Condition_No());
                searchProfilePreparedStatementL.setInt(2, profileNo);
                PAppDataBase.getDatabase().executeUpdate(searchProfilePreparedStatementL);

                preparedStatementL.setInt(1, searchResultItemIdL); //PROFILE_GALMETIA_ID
                preparedStatementL.setInt(2, galmetiaInfoL.getScore()); // SCORE
                preparedStatementL.setDouble(3, galmetiaInfoL.getMass());
                preparedStatementL.setString(4, galmetiaInfoL.getComposition()); // NORM_COMPOSITION
                preparedStatementL.setString(5, galmetiaInfoL.getMSComposition()); //MS_COMPOSITION
                preparedStatementL.setString(6, galmetiaInfoL.getGalmetiaClass()); // TYPE
                preparedStatementL.setString(7, galmetiaInfoL.getGalmetiaSeq()); //SEQUENCE
                preparedStatementL.setDouble(8, galmetiaInfoL.getParentIonMbyZ()); //PARENT_ION_M_BY_Z
                preparedStatementL.setDouble(9, galmetiaInfoL.getParentIonMass()); // PARENT_ION_MASS
                preparedStatementL.setInt(10, galmetiaInfoL.getXScore());
                preparedStatementL.setInt(11, galmetiaInfoL.getYScore());
                preparedStatementL.setString(12, galmetiaInfoL.getGalmetiaID());
                preparedStatementL.setString(13, galmetiaInfoL.getName());

                preparedStatementL.setInt(14, galmetiaInfoL.getSG_Count());
                preparedStatementL.setInt(15, galmetiaInfoL.getSC_Count());
                preparedStatementL.setInt(16, galmetiaInfoL.getGG_Count());
                preparedStatementL.setInt(17, galmetiaInfoL.getCG_Count());
                preparedStatementL.setInt(18, galmetiaInfoL.getLinear_Count());
                // The result index starts at -1 for a new row.
                preparedStatementL.setInt(19, -1); //ResultIndex

                preparedStatementL.setString(20, ""); //ADD_MASS
                // A user id is looked up only when a scope-2 rename was found above. Otherwise the
                // column is stored as an empty string.
                if (userProfileGalmetiaIdL == 0) {
                    preparedStatementL.setString(21, "");
                } else {
                    String userGalmetiaId = getUserGalmetiaID(userProfileGalmetiaIdL);
                    preparedStatementL.setString(21, userGalmetiaId);
                }

                preparedStatementL.setDouble(22, galmetiaInfoL.getSGMatch());
                preparedStatementL.setDouble(23, galmetiaInfoL.getSCMatch());
                preparedStatementL.setDouble(24, galmetiaInfoL.getGGMatch());
                preparedStatementL.setDouble(25, galmetiaInfoL.getCGMatch());
                preparedStatementL.setDouble(26, galmetiaInfoL.getGPM());
                preparedStatementL.setDouble(27, galmetiaInfoL.getAGI());
                preparedStatementL.setDouble(28, galmetiaInfoL.getCPM());
                preparedStatementL.setDouble(29, galmetiaInfoL.getACI());
                preparedStatementL.setInt(30, galmetiaInfoL.getCGLinear_Count());
                preparedStatementL.setDouble(31, galmetiaInfoL.getCompMass());
                preparedStatementL.setDouble(32, 0.0d);

              
                preparedStatementL.setInt(33, galmetiaInfoL.getIncludeDerivativeValue());
                preparedStatementL.setString(34, galmetiaInfoL.getNGOC_Composition());
                preparedStatementL.setString(35, galmetiaInfoL.getGalmetiaID_New()); // NGOC_ID
                preparedStatementL.setString(36, galmetiaInfoL.getTagName()); // TagName
                preparedStatementL.setDouble(37, galmetiaInfoL.getMassShift()); // TagMass
                preparedStatementL.setInt(38, galmetiaInfoL.getNumberOfModifiedResidues()); // NumberOfModifiedResidues

                // Child records are written only after the galmetia row exists, and all of them
                // reuse searchResultItemIdL as their key.
                PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

                reactionInfoModule.addReactionInfo(galmetiaInfoL.getReactionInfo(), searchResultItemIdL);

                pathwayInfoModule.addPathwayInfo(galmetiaInfoL.getPathwayInfo(), searchResultItemIdL);

                enzymeInfoModule.addEnzymeInfo(galmetiaInfoL.getEnzymeInfo(), searchResultItemIdL);

                otherDatabaseInfoModule.addOtherDBInfo(galmetiaInfoL.getOtherDBInfo(), searchResultItemIdL);

                addStructureInfo(galmetiaInfoL.getStructureInfo(), searchResultItemIdL);

                
                galmetiaOtherInfoModule.addGalmetia_OtherInfo(galmetiaInfoL.getGalmetia_OtherInfo(), searchResultItemIdL);
            }
            // These closes are skipped if an exception is thrown in the loop, which leaves the
            // statements open.
            if (preparedStatementL != null) {
                preparedStatementL.close();
            }
            if (searchProfilePreparedStatementL != null) {
                searchProfilePreparedStatementL.close();
            }
            if (searchResultsPreparedStatementL != null) {
                searchResultsPreparedStatementL.close();
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
        return profileGalmetiaIdMapL;

    }

   
}
