package com.braderen.glycomics.database;

import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule{

    @Autowired
    private ReactionInfoModule reactionInfoModule;
    @Autowired
    private PathwayInfoModule pathwayInfoModule;
    @Autowired
    private EnzymeInfoModule enzymeInfoModule;
    @Autowired
    private LastSearchParamsModule lastSearchParamsModule;
    @Autowired
    private SearchParamsModule searchParamsModule;
    @Autowired
    private OtherDatabaseInfoModule otherDatabaseInfoModule; 
    @Autowired
    private GalmetiaOtherInfoModule galmetiaOtherInfoModule; 
    @Autowired
    private GPQCPeptidesInfoModule gpqcPeptidesInfoModule;

    public void addGalmetiaSearchResultInfo(int searchResultID, int profilePeptideID, GPQCPeptideInfo gpqcPeptideInfo, Map<Integer, GalmetiaInfo> galmetiaInfoMap, Vector intensityAreaVector, String selectedFormat)
    {
        try 
        {
            Map<String, GPQCGalmetiaInfo> gpqcGalmetiaInfoList = gpqcPeptideInfo.getGPQCGalmetiaInfoMap();
            // Item IDs continue from the current maximum and are incremented before each insert.
            // The linked reaction, pathway, enzyme, other database, structure and other-info rows
            // are keyed by this same value.
            int searchResultItemID = getMaxProfileGalmetiaID();
            GalmetiaInfo galmetiaInfo = null;
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
            PreparedStatement prep1 = PAppDataBase.getDatabase().getPreparedStatement(sql);
            sql = PAppDataBase.getQueryManager().getQuery("GPQC_DETAILS", "ADD_PROPS_QRY_SEARCHRESULTS_GPQC");
            PreparedStatement prep2 = PAppDataBase.getDatabase().getPreparedStatement(sql);
            sql = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
            PreparedStatement prep3 = PAppDataBase.getDatabase().getPreparedStatement(sql);
            if(gpqcGalmetiaInfoList.keySet().size() > 0)
            {
                Iterator iterator = gpqcGalmetiaInfoList.keySet().iterator();
                while(iterator.hasNext()) {
                    String key = iterator.next().toString();
                    int userProfileGalmetiaID = 0;
                    List<Integer> galmetiaNOList = new ArrayList();
                    List<Integer> searchResultItemIDList = new ArrayList();
                    GPQCGalmetiaInfo gpqcGalmetiaInfo = gpqcGalmetiaInfoList.get(key);
                    for(int i=0; i<gpqcGalmetiaInfo.getGalmetiaPercentList().size(); i++)
                    {
                        Map galmetiaPercentMap = (Map)gpqcGalmetiaInfo.getGalmetiaPercentList().get(i);
                        String tempKey = null;
                        Iterator mapIterator = galmetiaPercentMap.keySet().iterator();
                        if(mapIterator.hasNext())
                        {
                            tempKey = mapIterator.next().toString();
                        }
                        String galmetiaNO = tempKey;
                        // Only the first key of each percent map is read. A key of -1 marks "no
                        // galmetia" and produces no row. A key that is not numeric throws
                        // NumberFormatException, which the SQLException handler does not catch.
                        if(galmetiaNO != null && Integer.parseInt(galmetiaNO) != -1)
                        {
                            searchResultItemID++;
                            galmetiaNOList.add(Integer.parseInt(galmetiaNO));
                            searchResultItemIDList.add(searchResultItemID);
                            List<Double> percentMatchList = (ArrayList)galmetiaPercentMap.get(galmetiaNO);
                            // The galmetia number must be present in galmetiaInfoMap. If it is
                            // missing, galmetiaInfo is null and the setters below throw.
                            galmetiaInfo = (GalmetiaInfo)galmetiaInfoMap.get(Integer.parseInt(galmetiaNO));
                            // Assign search result item id
                            prep1.setInt(1,searchResultItemID);
                            // Assign GALMETIA SCORE
                            prep1.setInt(2,galmetiaInfo.getScore());
                            // Assign GALMETIA MASS
                            prep1.setDouble(3,galmetiaInfo.getMass());
                            // Assign GALMETIA COMPOSITION
                            prep1.setString(4,galmetiaInfo.getComposition());
                            // Assign GALMETIA MS_COMPOSITION
                            prep1.setString(5,galmetiaInfo.getMSComposition());
                            //Assign galmetia class
                            prep1.setString(6,galmetiaInfo.getGalmetiaClass());
                            // Assign galmetia sequence
                            prep1.setString(7,galmetiaInfo.getGalmetiaSeq());
                            // Assign parent ion M/Z
                            prep1.setDouble(8,galmetiaInfo.getParentIonMbyZ());
                            // Assign parent ion Mass
                            prep1.setDouble(9,galmetiaInfo.getParentIonMass());
                            // Assign X GALMETIA SCORE
                            prep1.setInt(10,galmetiaInfo.getXScore());
                            // Assign Y GALMETIA SCORE
                            prep1.setInt(11,galmetiaInfo.getYScore());
                            // Assign GalmetiaID
                            prep1.setString(12,galmetiaInfo.getGalmetiaID());
                            // Assign GalmetiaName
                            prep1.setString(13,galmetiaInfo.getName());
                            // Assign SG_count
                            prep1.setInt(14,galmetiaInfo.getSG_Count());
                            // Assign SC_Count
                            prep1.setInt(15,galmetiaInfo.getSC_Count());
                            // Assign GG_Count
                            prep1.setInt(16,galmetiaInfo.getGG_Count());
                            // Assign CG_Count
                            prep1.setInt(17,galmetiaInfo.getCG_Count());
                            // Assign Linear_Count
                            prep1.setInt(18,galmetiaInfo.getLinear_Count());
                            // Parameters 19 and 20 are always written as -1 and an empty string.
                            prep1.setInt(19,-1);
                            prep1.setString(20,"");
                            // Assign user galmetia ID
                            if(userProfileGalmetiaID==0)
                            {
                                // userProfileGalmetiaID is never changed from 0 inside this loop, so
                                // only the empty-string branch runs here.
                                prep1.setString(21,"");
                            }
                            else
                                prep1.setString(21, getUserGalmetiaID(userProfileGalmetiaID));
                            //For percentage match
                            prep1.setDouble(22,percentMatchList.get(0));
                            // percentMatchList must hold at least four values, or get() throws
                            // IndexOutOfBoundsException.
                            prep1.setDouble(23,percentMatchList.get(1));
                            prep1.setDouble(24,percentMatchList.get(2));
                            prep1.setDouble(25,percentMatchList.get(3));
                            //For GPM and AGI
                            //Add GPM
                            prep1.setDouble(26,galmetiaInfo.getGPM());
                            //Add AGI
                            prep1.setDouble(27,galmetiaInfo.getAGI());
                            //For CPM and ACI
                            //Add CPM
                            prep1.setDouble(28,galmetiaInfo.getCPM());
                            //Add ACI
                            prep1.setDouble(29,galmetiaInfo.getACI());
                            //Add CGLinear_Count
                            prep1.setInt(30,galmetiaInfo.getCGLinear_Count());
                            //Add galmetia compmass
                            prep1.setDouble(31,galmetiaInfo.getCompMass());
                            //Stored as 0.0
                            prep1.setDouble(32, 0.0);
                            // All 38 placeholders must be set in this order before each
                            // executeUpdate, because the statement object is reused for every
                            // galmetia.
                            prep1.setInt(33,galmetiaInfo.getIncludeDerivativeValue());
                            //set NGOC Composition
                            prep1.setString(34,galmetiaInfo.getNGOC_Composition());
                            //set Galmetia ID_NEW
                            prep1.setString(35,galmetiaInfo.getGalmetiaID_New());
                            // Add TagName
                            prep1.setString(36,galmetiaInfo.getTagName());
                            // Add MassShift
                            prep1.setDouble(37,galmetiaInfo.getMassShift());
                            // Add NumberOfModifiedResidues
                            prep1.setInt(38,galmetiaInfo.getNumberOfModifiedResidues());
                            // Each galmetia row is written before its dependent records, which
                            // reference searchResultItemID.
                            PAppDataBase.getDatabase().executeUpdate(prep1);
                            // add the reaction info records of this galmetia
                            reactionInfoModule.addReactionInfo(galmetiaInfo.getReactionInfo(), searchResultItemID);
                            // add the pathway info records of this galmetia
                            pathwayInfoModule.addPathwayInfo(galmetiaInfo.getPathwayInfo(), searchResultItemID);
                            // add the enzyme info records of this galmetia
                            enzymeInfoModule.addEnzymeInfo(galmetiaInfo.getEnzymeInfo(), searchResultItemID);
                            // add the other database info of this galmetia
                            otherDatabaseInfoModule.addOtherDBInfo(galmetiaInfo.getOtherDBInfo(), searchResultItemID);
                            // add the structure info of this galmetia
                            addStructureInfo(galmetiaInfo.getStructureInfo(), searchResultItemID);
                            // add the other info of this galmetia
                            galmetiaOtherInfoModule.addGalmetia_OtherInfo(galmetiaInfo.getGalmetia_OtherInfo(), searchResultItemID);
                        }
                    }
                    // One summary row is written per GPQC galmetia entry. It holds at most two
                    // galmetia slots, and -1 means the slot is empty.
                    prep2.setInt(1, searchResultID);
                    prep2.setInt(2, profilePeptideID);
                    if( !galmetiaNOList.isEmpty() && !searchResultItemIDList.isEmpty())
                    {
                        prep2.setInt(3, galmetiaNOList.get(0));
                        prep2.setInt(4, searchResultItemIDList.get(0));
                    }
                    else
                    {
                        prep2.setInt(3, -1);
                        prep2.setInt(4, -1);
                    }
                    // The second slot is filled only when exactly two glycans were kept. Three or
                    // more leave it as -1 while the first slot still takes the first galmetia.
                    if(galmetiaNOList.size() == 2)
                        prep2.setInt(5, galmetiaNOList.get(1));
                    else
                        prep2.setInt(5, -1);
                    if(searchResultItemIDList.size() == 2)
                        prep2.setInt(6, searchResultItemIDList.get(1));
                    else
                        prep2.setInt(6, -1);
                    // Rank and combined scores are held as strings and must parse as a number.
                    // getPepPerMatch must hold at least six values.
                    prep2.setInt(7, Integer.parseInt(gpqcGalmetiaInfo.getRankScore()));
                    prep2.setDouble(8, Double.parseDouble(gpqcGalmetiaInfo.getCombinedScore()));
                    prep2.setDouble(9, gpqcGalmetiaInfo.getPepPerMatch().get(0));
                    prep2.setDouble(10, gpqcGalmetiaInfo.getPepPerMatch().get(1));
                    prep2.setDouble(11, gpqcGalmetiaInfo.getPepPerMatch().get(2));
                    prep2.setDouble(12, gpqcGalmetiaInfo.getPepPerMatch().get(3));
                    prep2.setDouble(13, gpqcGalmetiaInfo.getPepPerMatch().get(4));
                    prep2.setDouble(14, gpqcGalmetiaInfo.getPepPerMatch().get(5));
                    prep2.setInt(15, gpqcGalmetiaInfo.getPeptideFragCount());
                    prep2.setInt(16, gpqcGalmetiaInfo.getGlycoSidicGlyPepFragCount());
                    prep2.setInt(17, gpqcGalmetiaInfo.getCrossRingGlyPepFragCount());
                    
                    //error message
                    prep2.setString(18, gpqcPeptideInfo.getErrMessage());
                    // Mass and intensity columns are filled only for the LC-MS peak-list format.
                    // Other formats store -1 in columns 19 to 23.
                    if (selectedFormat!=null && selectedFormat.equals( MenuBundle.getValue("LCMS_PEAK_LIST")))
                    {
                        int paramNo = lastSearchParamsModule.getResultParamType(searchResultID);
                        StandardSearchParameters stdSearchParams = searchParamsModule.getSearchParameters(searchResultID, paramNo);

                        boolean isInDalton = false,
                                isInPPM = false;
                        double ExperimentalM_by_z = 0.0,
                                TheoreticalM_by_z = 0.0,
                                DeltaMass = 0.0;
                        //set conditions
                        if (stdSearchParams.getErrorTolUnit() == 1) {
                            isInDalton = true;
                        }
                        if (stdSearchParams.getErrorTolUnit() == 3) {
                            isInPPM = true;
                        }
                        ExperimentalM_by_z = stdSearchParams.getParentIon();

                        int searchResultGlyID = 0, searchResultGlyID2 = 0;
                        // A zero ID means no galmetia occupies that slot, so it adds no mass and no
                        // site.
                        if(!searchResultItemIDList.isEmpty())
                            searchResultGlyID = searchResultItemIDList.get(0);
                        if(searchResultItemIDList.size()==2)
                            searchResultGlyID2 = searchResultItemIDList.get(1);

                        int gsitesNo = 0;
                        //get peptide details for calculating the peptide mass
                        gpqcPeptideInfo = gpqcPeptidesInfoModule.getGPQCPeptideInfoByProfilePeptideID(profilePeptideID);
                        double peptideMass = gpqcPeptideInfo.getPeptideMass();
                        double galmetia1Mass = 0.0,
                                galmetia2Mass = 0.0,
                                glycopeptideMass = 0.0;
                        //get understanding from selected Parameters
                        paramNo = lastSearchParamsModule.getParamType(searchResultID);
                        StandardSearchParameters searchParameters = searchParamsModule.getSearchParameters(searchResultID, paramNo);
                        if(searchParameters != null)
                        {
                            if(searchResultGlyID > 0)
                            {
                                if(searchParameters.getIsSubstituentToBeIncluded())
                                {
                                    galmetia1Mass = getGalmetiaMass(searchResultGlyID);
                                }
                                else
                                {
                                    galmetia1Mass = getCompGalmetiaMass(searchResultGlyID);
                                }
                                gsitesNo++;
                            }
                            if(searchResultGlyID2 > 0)
                            {
                                if(searchParameters.getIsSubstituentToBeIncluded())
                                {
                                    galmetia2Mass = getGalmetiaMass(searchResultGlyID2);
                                }
                                else
                                {
                                    galmetia2Mass = getCompGalmetiaMass(searchResultGlyID2);
                                }
                                gsitesNo++;
                            }
                            //calculate peptide+galmetia or peptide + 2 glycans mass
                            //subtract one water (18.0106) per glycosylation site
                            glycopeptideMass = peptideMass + galmetia1Mass + galmetia2Mass - (gsitesNo * 18.0106f);
                            double adduct_mass = 0.0;
                            int chargeOn = 1;

                            chargeOn = searchParameters.getSelectedIonMode();
                            adduct_mass = searchParameters.getAdductMass();

                            // A zero glycopeptide mass occurs only when no search parameters or
                            // masses were found. In that case the theoretical m/z stays 0.0 rather
                            // than being run through calculateMZ.
                            if(glycopeptideMass == 0.0)
                            {
                                TheoreticalM_by_z = 0.0;
                            } else {
                                TheoreticalM_by_z = Utility.calculateMZ(glycopeptideMass, adduct_mass, false, "", 0.0f, Integer.parseInt(searchParameters.getSelectedChargedItem()), chargeOn, 1,searchParameters.getUserDefAdductCombinationData());
                            }
                            TheoreticalM_by_z = Utility.getNineDigitDecimalFormattedValue(TheoreticalM_by_z);
                        }
                        
                        DeltaMass = 0.0;
                        if (isInDalton) {
                            DeltaMass = (ExperimentalM_by_z - TheoreticalM_by_z);
                        } else if (isInPPM) {
                            // The ppm error is relative to the theoretical value. With
                            // experimental 1000.010 and theoretical 1000.000, this gives (0.010 *
                            // 1e6) / 1000.000 = 10 ppm. When TheoreticalM_by_z is 0.0, the
                            // division yields infinity or NaN instead of throwing.
                            DeltaMass = (((ExperimentalM_by_z - TheoreticalM_by_z) * 1e6) / TheoreticalM_by_z);

                        } else {
                            // Any unit other than 1 or 3 is stored as the Dalton difference times
                            // 1000. For example, a difference of 0.012 is stored as 12.
                            DeltaMass = (ExperimentalM_by_z - TheoreticalM_by_z);
                            DeltaMass = DeltaMass * 1000;
                        }
                        prep2.setDouble(19, ExperimentalM_by_z);  //save experimental M by z
                        prep2.setDouble(20, TheoreticalM_by_z); //save theoretical M by z
                        prep2.setDouble(21, Math.abs(DeltaMass)); //save delta mass
                        // intensityAreaVector must hold Double values at indexes 0 and 1.
                        prep2.setDouble(22, (Double)intensityAreaVector.get(0));
                        prep2.setDouble(23, (Double)intensityAreaVector.get(1));
                    }
                    else
                    {
                        prep2.setDouble(19, -1);  //save experimental M by z
                        prep2.setDouble(20, -1); //save theoretical M by z
                        prep2.setDouble(21, -1); //save delta mass
                        prep2.setDouble(22, -1);
                        prep2.setDouble(23, -1);
                    }
                    PAppDataBase.getDatabase().executeUpdate(prep2);
                    //make R_Condition_No updated
                    if(galmetiaInfo!=null )
                    {
                        prep3.setInt(1, galmetiaInfo.getR_Condition_No());
                        prep3.setInt(2,searchResultID);
                        PAppDataBase.getDatabase().executeUpdate(prep3);
                    }
                }
            }
            else
            {
                // This is the no-galmetia summary row. Only 15 parameters are set here, and
                // parameter 15 receives the error message as a string, unlike the galmetia branch
                // where 15 is an integer and the message is parameter 18.
                prep2.setInt(1, searchResultID);
                prep2.setInt(2, profilePeptideID);
                prep2.setInt(3, -1);
                prep2.setInt(4, -1);
                prep2.setInt(5, -1);
                prep2.setInt(6, -1);
                prep2.setInt(7, -1);
                prep2.setDouble(8, 0.0);
                prep2.setDouble(9, 0.0);
                prep2.setDouble(10, 0.0);
                prep2.setDouble(11, 0.0);
                prep2.setDouble(12, 0.0);
                prep2.setDouble(13, 0.0);
                prep2.setDouble(14, 0.0);
                prep2.setString(15, gpqcPeptideInfo.getErrMessage());
                PAppDataBase.getDatabase().executeUpdate(prep2);
            }
            // The statements are closed only on the success path. If an exception is thrown, they
            // stay open.
            prep2.close();
            prep3.close();
            if(prep1 != null)
                prep1.close();
        }
        catch(SQLException sqlException)
        {
            // SQL failures are printed and swallowed, so rows already inserted for earlier glycans
            // remain.
            sqlException.printStackTrace();
        }
    }

    /**
     * @return the gpqcPeptidesInfoModule
     */
    public GPQCPeptidesInfoModule getGpqcPeptidesInfoModule() {
        return gpqcPeptidesInfoModule;
    }

    /**
     * @param gpqcPeptidesInfoModule the gpqcPeptidesInfoModule to set
     */
    public void setGpqcPeptidesInfoModule(GPQCPeptidesInfoModule gpqcPeptidesInfoModule) {
        this.gpqcPeptidesInfoModule = gpqcPeptidesInfoModule;
    }

    public void deletePeptideTemplate(String peptideTemplateName)
    {
        try
        {
            // escape single quotes so the name cannot break out of the SQL literal
            String escapedName = String.valueOf(peptideTemplateName).replace("'", "''");
            // Each single quote is doubled inside the literal. A null name becomes the text "null"
            // through String.valueOf.
            String sql =  "DELETE FROM PEPTIDES_TEMPLATE_TBL WHERE NAME = '"+escapedName+"';";
            ProteinDataBase.getDatabase().executeUpdate(sql);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public List getAllGalmetiaIdList()
    {
        List<String> galmetiaIdList = new ArrayList();
        String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_GALMETIA_ID_QRY");
        try
        {
            // Any failure returns whatever IDs were collected before it, possibly an empty list.
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(sql);
            while(resultSet.next())
            {
                galmetiaIdList.add(resultSet.getString(1));
            }
            resultSet.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return galmetiaIdList;
    }
   /**
    * Defaults to -1 until setSearchOption is called.
    */
   private int searchOption=-1;
   
    public int getSearchOption() {
        return searchOption;
    }

    public void setSearchOption(int searchOption) {
        this.searchOption = searchOption;
    }
   
   
}
