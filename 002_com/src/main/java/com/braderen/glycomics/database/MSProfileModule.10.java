package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.sf.mzmine.data.DataPoint;
import net.sf.mzmine.data.Scan;
import net.sf.mzmine.data.impl.SimpleDataPoint;
import net.sf.mzmine.data.impl.SimpleScan;
import net.sf.mzmine.util.ScanUtils;

public class MSProfileModule extends ProfileModule
{
    private TopFrame itsTopFrame;

    /**
     * Collects the profiles of each selected CEF parent, applying the optional scan, retention
     * time and precursor m/z ranges. It returns the profiles found before any exception, and an
     * empty list if none are found.
     */
    public List getProfileNamesForHTPAgilentCEFSearch(Map theSelectedCEFProfilesMap, HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams)
    {
        List aProfileDetailList = new ArrayList();
        try
        {
            String aQuery = "";
            HashMap aHashMap = null;
            Vector aDataVector = null;
            
            DefaultParameter aDefaultParameter = null;
            
            int aProfileNo = -1;
            int aSerialNo = 0;
            int aScanNo = -1;
            int aScanNoToValue = 0;
            int aScanNoFromValue = 0;
            
            String aProfileName = "";
            String aParentName = "";
            String aScanName = "";
            String aRetentionTimeStr = "";
            
            ParentProfileInfo aParentProfileInfo = null;
            ResultSet aRSet = null;
 
            boolean isFilterationRequired = false;
            boolean isMSOnly = false;
            boolean isMSMSOnly = false;
            boolean isDataToBeAdded = false;
            
            boolean isScanNoFilteration = false;
            boolean isPrecursorMZFilteration = false;
            boolean isRTFilteration = false;
            boolean isIgnoreRTPrecusorMByZ = false;
            boolean isOtherHTPSearch = false;
            
            float aPreMZToValue = 0;
            float aPreMZFromValue = 0;
            float aRTToValue = 0;
            float aRTFromValue = 0;
            float aRetentionTime = 0;
                                  
            double aPrecursorMZ = 0;
            
            // A null params object turns off all filtering, and every profile of each selected
            // parent is returned.
            if(theHTPSelectProfilesSpecifyRangeParams != null)
            {
                if(theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 2)
                {
                    isMSMSOnly = true;
                }
                
                isScanNoFilteration = theHTPSelectProfilesSpecifyRangeParams.getIsScanNo();
                isPrecursorMZFilteration = theHTPSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();
                isRTFilteration = theHTPSelectProfilesSpecifyRangeParams.getIsRetentionTime();
                isIgnoreRTPrecusorMByZ = theHTPSelectProfilesSpecifyRangeParams.getIsIgnoreRTPrecusorMByZ();
                
                // Row-by-row filtering happens only when at least one of the three range filters
                // is switched on. Otherwise every row the query returns is added unchanged.
                isFilterationRequired = isScanNoFilteration || isPrecursorMZFilteration || isRTFilteration;
                
                if(isScanNoFilteration)
                {
                    aScanNoToValue = theHTPSelectProfilesSpecifyRangeParams.getScanNoToValue();
                    aScanNoFromValue = theHTPSelectProfilesSpecifyRangeParams.getScanNoFromValue();
                }
                
                if(isRTFilteration)
                {
                    aRTToValue = theHTPSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
                    aRTFromValue = theHTPSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();
                }
                
                if(isPrecursorMZFilteration)
                {
                    aPreMZToValue = theHTPSelectProfilesSpecifyRangeParams.getPrecursorMByZToValue();
                    aPreMZFromValue = theHTPSelectProfilesSpecifyRangeParams.getPrecursorMByZFromValue();
                }
            }
            
            String aProfileParentNameString = "#PARENT_NAME#";
            Iterator aKeyIterator = theSelectedCEFProfilesMap.keySet().iterator();
            while(aKeyIterator.hasNext())
            {
                aParentProfileInfo = (ParentProfileInfo)theSelectedCEFProfilesMap.get(aKeyIterator.next());
                aParentName = aParentProfileInfo.getParentName();
                
                aHashMap = new HashMap();
                aQuery = PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "GET_AGILENT_PROFILES_INFO_FOR_HTP_QRY");
                // Single quotes in the parent name are doubled before the name is placed into the
                // query text. For example, O'Brien becomes 'O''Brien', so the name stays one SQL
                // string literal.
                aHashMap.put(aProfileParentNameString, "'" + String.valueOf(aParentName).replace("'", "''") + "'");
                aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
                aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                
                if (aRSet != null)
                {
                    if(isFilterationRequired)
                    {
                        while(aRSet.next())
                        {
                            // The flag is reset for every row, so a rejection never carries over
                            // to the next profile.
                            isDataToBeAdded = true;
                            aProfileNo = aRSet.getInt(1);
                            aProfileName = aRSet.getString(2);
                            int aFile_no = aRSet.getInt(3);
                            // Column 5 holds the stored DefaultParameter object. It supplies the
                            // retention time and the precursor m/z used by the filters below.
                            aDefaultParameter = (DefaultParameter)aRSet.getObject(5);
                            
                            // The filters run in a fixed order: scan number, then retention time,
                            // then precursor m/z. Each one runs only while the row is still kept,
                            // so the first filter that rejects a row decides the result.
                            if(isScanNoFilteration && isDataToBeAdded)
                            {
                                aScanName = aRSet.getString(4);
                                
                                // Only a non-blank scan name is tested against the range. A
                                // profile with no scan name always passes this filter.
                                if(aScanName != null && (aScanName == null || aScanName.trim().length() != 0))
                                {
                                    try
                                    {
                                        aScanNo = Integer.parseInt(aScanName);
                                    }
                                    catch(Exception theException)
                                    {
                                        // An unparsable scan name becomes -1. It is then kept only
                                        // if the requested range includes -1.
                                        aScanNo = -1;
                                    }
                                    // Both ends of the range are inclusive. With From=10 and
                                    // To=20, scans 10 and 20 are kept and scan 21 is dropped.
                                    if(aScanNo >= aScanNoFromValue && aScanNo <= aScanNoToValue)
                                    {
                                        isDataToBeAdded = true;
                                    }
                                    else
                                    {
                                        isDataToBeAdded = false;
                                    }
                                }
                                else
                                {
                                    isDataToBeAdded = true;
                                }
                            }
                            
                            if(isRTFilteration && isDataToBeAdded)
                            {
                                aRetentionTimeStr = aDefaultParameter.getRetentionTime();
                                // A blank retention time passes unless the ignore flag is set.
                                // With the flag set, a blank value is tested as -1 and so usually
                                // falls outside the range.
                                if(isIgnoreRTPrecusorMByZ || aRetentionTimeStr.trim().length() != 0)
                                {
                                    aRetentionTime = -1;
                                    if(aRetentionTimeStr.trim().length() > 0)
                                    {
                                        try
                                        {
                                            aRetentionTime = Float.parseFloat(aRetentionTimeStr);
                                        }
                                        catch(Exception theException)
                                        {
                                            aRetentionTime = -1;
                                        }
                                    }
                                    // The range is inclusive. The comparison is done in float, so
                                    // a stored "12.5" matches a range of 12.5 to 13.0.
                                    if(aRetentionTime >= aRTFromValue && aRetentionTime <= aRTToValue)
                                    {
                                        isDataToBeAdded = true;
                                    }
                                    else
                                    {
                                        isDataToBeAdded = false;
                                    }
                                }
                                else
                                {
                                    isDataToBeAdded = true;
                                }
                            }
                            
                            if(isPrecursorMZFilteration && isDataToBeAdded)
                            {
                                aPrecursorMZ = aDefaultParameter.getPrecursorMbyZ();
                                // A precursor m/z of zero passes unless the ignore flag is set.
                                // With the flag set, zero is compared against the range like any
                                // other value.
                                if(isIgnoreRTPrecusorMByZ || aPrecursorMZ != 0)
                                {
                                    if(aPrecursorMZ >= aPreMZFromValue && aPrecursorMZ <= aPreMZToValue)
                                    {
                                        isDataToBeAdded = true;
                                    }
                                    else
                                    {
                                        isDataToBeAdded = false;
                                    }
                                }
                                else
                                {
                                    isDataToBeAdded = true;
                                }
                            }
                            
                            if(isDataToBeAdded)
		                    {
                                ProfileData aProfileData = new ProfileData(aProfileNo, aProfileName, 0, aFile_no, 9, aParentName, 2);
                                aProfileDetailList.add(aProfileData);
                            }
                        }
                    }
                    else
                    {
                        while(aRSet.next())
                        {
                            aProfileNo = aRSet.getInt(1);
                            aProfileName = aRSet.getString(2);
                            int aFile_no = aRSet.getInt(3);
                            aDefaultParameter = (DefaultParameter)aRSet.getObject(5);
                            ProfileData aProfileData = new ProfileData(aProfileNo, aProfileName, 0, aFile_no, 9, aParentName, 2);
                            aProfileDetailList.add(aProfileData);                               
                        }
                    }
                    aRSet.close();
                }
            }
            return aProfileDetailList;
        }
        catch(Exception theException)
        {
            theException.printStackTrace();
        }
        return aProfileDetailList;
    }
    
    //checks whether any profile other than the Agilent CEF profiles is loaded
    public boolean isProfileNamesOtherThanAgilentCEFLoaded()
    {
        ResultSet aRSet = null;
        String aQuery = PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "GET_OTHER_PROFILES_TYPE_FOR_HTP_QRY");
        aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        try
        {
            if(aRSet != null)
            {
                if(aRSet.next())
                {
                    aRSet.close();
                    return true;
                }                
            }
        }
        catch(SQLException theSqlException)
        {
            theSqlException.printStackTrace();
        }
        return false;
    }
   
    //returns the profiles for the HTP analysis, except for the Agilent CEF profiles
    public List getProfileDataListForOtherThanAgilentCEFProfiles()
    {
        List aProfileDetailList = new ArrayList();
        
        try
        {
            String aQuery = PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "GET_OTHER_DATA_PROFILES_INFO_FOR_HTP_QRY");
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            if (aRSet != null)
            {
                while(aRSet.next())
                {
                    int aProfileNo = aRSet.getInt(1);
                    String aProfileName = aRSet.getString(2);
                    int aParent_profileno = aRSet.getInt(3);
                    int aFile_no = aRSet.getInt(4);
                    int aProfile_Type = aRSet.getInt(5);
                    String aParentName = aRSet.getString(6);
                    DefaultParameter aDefaultParam =(DefaultParameter) aRSet.getObject(7);
                    
                    int aMSLevel = 0;
                    if(aDefaultParam != null)
                    {
                        aMSLevel = aDefaultParam.getMSLevel();
                    }
                    
                    ProfileData aProfileData = new ProfileData(aProfileNo, aProfileName, aParent_profileno, aFile_no, aProfile_Type, aParentName, aMSLevel);                            
                    aProfileDetailList.add(aProfileData);
                }
                aRSet.close();
                return aProfileDetailList;
            }
        }
        catch(SQLException theSqlException)
        {
            theSqlException.printStackTrace();
        }
        return aProfileDetailList;
    }

    @Override
    public void addLCMSProfileSearchDetails(int theProfileNo, int theParent_ProfileNo, String theNodeName, DefaultParameter theDefaultParameter, boolean theIsParent, String theParentName)
    {
        String aMSProfileDetailsQuery = PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "ADD_PROPS_QRY_PROFILE_LOADING");

        PreparedStatement aMSProfileDetailsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aMSProfileDetailsQuery);

        // The full name is stored in the parameter object before it is cut to 60 characters below,
        // so the two can differ.
        theDefaultParameter.setProfileName(theNodeName);
        try
        {
            aMSProfileDetailsPStmt.setInt(1, theProfileNo);

	        //names are stored with at most 60 characters
	        if (theNodeName.length() > 60)
	        {
	            theNodeName = theNodeName.substring(0, 60);
	        }

            aMSProfileDetailsPStmt.setString(2, theNodeName);
            aMSProfileDetailsPStmt.setInt(3, 0);
            aMSProfileDetailsPStmt.setInt(4, 17);
            aMSProfileDetailsPStmt.setInt(5, theProfileNo);
            aMSProfileDetailsPStmt.setInt(6, theParent_ProfileNo);
            aMSProfileDetailsPStmt.setInt(7, theProfileNo); //set file_no. profile_no = file_no
            aMSProfileDetailsPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
            aMSProfileDetailsPStmt.setInt(9, theProfileNo); //file_id is profile no

	        // A 75-character parent name is stored as its first 60 characters.
	        if (theParentName.length() > 60)
	        {
	            theParentName = theParentName.substring(0, 60);
	        }
            aMSProfileDetailsPStmt.setString(10, theParentName);
            aMSProfileDetailsPStmt.setString(11, "");
            aMSProfileDetailsPStmt.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));

            aMSProfileDetailsPStmt.setInt(13, theDefaultParameter.getMSLevel()); //set the profile level as ms/msms

            // Parameter 14 stores the caller's DefaultParameter. Parameter 15 stores a fresh
            // default instance.
            aMSProfileDetailsPStmt.setObject(14, theDefaultParameter);
            aMSProfileDetailsPStmt.setObject(15, new DefaultParameter());

            PAppDataBase.getDatabase().executeUpdate(aMSProfileDetailsPStmt);
            aMSProfileDetailsPStmt.close();
        }
        catch (SQLException theSQLEx)
        {
            theSQLEx.printStackTrace();
        }
    }

    /**
     * Packs the parallel per-peak lists into one ProfileDetails and writes it to the profile's
     * details file.
     */
    public void addLCMSProfileDetails(int theProfileNo, List theMbyList, List theIntensityList, List theChargeList, List theNoOfHitsList, List theIonTypeList, List theAdductList,
                                   List theRetentionTimeList, List theMatchedMSMSDataFileCountList, List theIsotopeLabelList, List theBaseFileNameList, List theRowIndexList, int theExtraBytesCount)
    {
        int aMSLevel = 0;
        try
        {
            ProfileDetails aProfileDetails = new ProfileDetails();
            aProfileDetails.setMByZList(theMbyList);
            aProfileDetails.setIntensityList(theIntensityList);
            aProfileDetails.setChargeList(theChargeList);
            aProfileDetails.setNoOfHitsList(theNoOfHitsList);
            aProfileDetails.setIonTypeList(theIonTypeList);
            aProfileDetails.setCEFAdductList(theAdductList);
            aProfileDetails.setRetentionTimeList(theRetentionTimeList);
            aProfileDetails.setMatchedMSMSDataFileCountList(theMatchedMSMSDataFileCountList);
            aProfileDetails.setIsotopeLabelList(theIsotopeLabelList);
            aProfileDetails.setBaseFileNameList(theBaseFileNameList);
            aProfileDetails.setRowIndexList(theRowIndexList);

            // The MS level passed to the writer is 1 only when a matched-MSMS count list is
            // supplied; otherwise it stays 0.
            if(null != theMatchedMSMSDataFileCountList)
            {
                aMSLevel = 1;
            }
            Utility.writeLCMSProfileDetailsFile(theProfileNo, aProfileDetails, aMSLevel, theExtraBytesCount);
        }
        catch (Exception theException)
        {
            theException.printStackTrace();
        }
    }

    /**
     * Returns the profile numbers that match both the parent name and the file type. Both values
     * have single quotes doubled before they go into the query.
     */
    public List getProfileNoList(String theParentName, String theFileType)
    {
        List aProfileNoList = new ArrayList();
        ResultSet aRs=null;
        try
        {
            String aProfileDetailsQuery = PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "GET_PROFILE_NO_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PARENT_NAME#", "'" + String.valueOf(theParentName).replace("'", "''") + "'");
            aMap.put("#FILETYPE#", "'" + String.valueOf(theFileType).replace("'", "''") + "'");
            aProfileDetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfileDetailsQuery, aMap);
            aRs = PAppDataBase.getDatabase().executeQuery(aProfileDetailsQuery);
            while (aRs.next())
            {
                aProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
            }
            aRs.close();

            return aProfileNoList;
        }
        catch(SQLException theException)
        {
            theException.printStackTrace();
        }

        return aProfileNoList;
    }      

   
    /**
     * Builds a Scan from the stored parameters and peak lists. It returns null when no scan row
     * exists for the profile or when any step throws.
     */
    public Scan getScanInfo(int aProfileNumber)
    {
        SimpleScan buildingScan = null;
        //this is done to make time value upto 4 digits.
        DecimalFormat aFormat = new DecimalFormat("0.####");
        DefaultParameter aDefaultParameter = getDefaultParameters(aProfileNumber);
        List aScanAndParentScanForProfile = getScanAndParentScanForProfile( aProfileNumber);
        if(aScanAndParentScanForProfile.size() > 0)
        {
            List aProfileInfo = itsTopFrame.getProfileManager().getProfileModule().getProfileInfo(aProfileNumber);
            List aMBYZList = (List)aProfileInfo.get(0);
            List aIntensityList = (List)aProfileInfo.get(1);

            try
            {
                // Index 0 is the scan number and index 1 is the parent scan, in the order
                // getScanAndParentScanForProfile adds them.
                int aScanNumber=(Integer)aScanAndParentScanForProfile.get(0);
                int aMSLevel = aDefaultParameter.getMSLevel();
                // A blank or non-numeric retention time throws here, which leaves the scan null.
                double aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime().trim());
                
                String aFileType = getFileType(aProfileNumber);
                if (aFileType.equals(MenuBundle.getValue("MZXML")))
                {
                    // In case of an mzxml file, the retention time needs to
                    // be converted from seconds into minutes.
                    aRetentionTime = aRetentionTime / 60.0;
                }
                //this is done to make time value upto 4 digits.
                aRetentionTime = Double.parseDouble(aFormat.format(aRetentionTime)); 
                int aParentScan=(Integer)aScanAndParentScanForProfile.get(1);
                buildingScan = new SimpleScan(null, aScanNumber, aMSLevel, aRetentionTime, aParentScan, 0, 0, null, new DataPoint[0], false);
                buildingScan.setPrecursorMZ(aDefaultParameter.getPrecursorMbyZ());
                buildingScan.setPrecursorCharge(aDefaultParameter.getSelChargeState());

                // The m/z and intensity lists are paired by index, so they must be the same length
                // and hold Double values.
                DataPoint[] completeDataPoints = new DataPoint[aMBYZList.size()];
                int j;
                for(j = 0; j < aMBYZList.size(); j++)
                {
                    completeDataPoints[j] = new SimpleDataPoint(((Double)aMBYZList.get(j)).doubleValue(), ((Double)aIntensityList.get(j)).doubleValue());
                }
                
                // Centroiding is decided on the full point set before zero points are removed,
                // because the removal step takes that flag as input.
                boolean centroided = ScanUtils.isCentroided(completeDataPoints);
                buildingScan.setCentroided(centroided);

                DataPoint[] optimizedDataPoints = ScanUtils.removeZeroDataPoints(completeDataPoints, centroided);                
                buildingScan.setDataPoints(optimizedDataPoints);
          
                // A spectrum type of 1 marks profile data; every other value marks the scan as not
                // profile data.
                if(aDefaultParameter.getSpectrumType() == 1) //if profile set the profile data TRUE else FALSE
                {                
                    buildingScan.setIsProfileData(true);
                }                                
                else
                {
                    buildingScan.setIsProfileData(false);                    
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return buildingScan;
    }    
    /**
     * Returns either two values (scan number, then parent scan) or an empty list when no row or an
     * error occurs.
     */
    public List getScanAndParentScanForProfile(int theProfileNo)
    {
        List aScanAndParentScan=new ArrayList();
        try
        {
            String aQuery=PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "GET_SCAN_PARENT_SCAN_NO");
            HashMap aMap=new HashMap();
            aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
            aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aResultSet=PAppDataBase.getDatabase().executeQuery(aQuery);
            if(aResultSet.next())
            {
                aScanAndParentScan.add(aResultSet.getInt(1));
                aScanAndParentScan.add(aResultSet.getInt(2));
            }
            aResultSet.close();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        return aScanAndParentScan;
    }
    
    /**
     * Returns -1 when there is no result or no row, or when the query fails.
     */
    public int getScanNo(int theProfileNo)
    {
        int aScanNo = -1;
        try
        {
            String aQuery = PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "GET_SCAN_NO_QRY");
            HashMap aPMap = new HashMap();
            aPMap.put("#PROFILENO#", String.valueOf(theProfileNo));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            
            if (aRSet != null)
            {
                if (aRSet.next()) 
                {
                    aScanNo = Utility.getIntFromString(aRSet.getString(1));
                }
                    aRSet.close(); 
            }
        }
        catch (Exception theException)
        {
            theException.printStackTrace();
        }
        return aScanNo;
    }
    
    /**
     * Returns 0 when no matching parent exists, unlike the single-argument overload, which returns
     * -1.
     */
    public int getParentProfileNo(int theParentSpecID, String theSelFileName, int theProfileType, String theFileType)
    {
        int aParentProfileNodeNo = 0;
        try
        {
            String aQuery = PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "GET_PARENT_PROFILE_NO");
            HashMap aPMap = new HashMap();
            aPMap.put("#PARENT_NAME#", "'" + String.valueOf(theSelFileName).replace("'", "''") + "'");
            aPMap.put("#PROFILETYPE#", new Integer(theProfileType));
            // The parent spec id is quoted, so it is compared as text.
            aPMap.put("#SHEET_SCAN#", "'" + theParentSpecID + "'");
            aPMap.put("#FILETYPE#", "'" + String.valueOf(theFileType).replace("'", "''") + "'");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            
            if(aRSet != null)
            {
                if (aRSet.next()) 
                {
                    aParentProfileNodeNo = aRSet.getInt(1);
                }
                aRSet.close();
            }
        }
        catch (Exception theEx)
        {
            theEx.printStackTrace();
        }
        return aParentProfileNodeNo;
    }
    
    /**
     * Returns -1 when the profile has no parent row or the query fails.
     */
    public int getParentProfileNo(int theProfileNo)
    {
        int aParentProfileNo = -1;
        try
        {
            String aQuery = PAppDataBase.getQueryManager().getQuery(this.itsSectionName, "GET_PARENT_NO_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if(aRS != null)
            {
                if (aRS.next())
                {
                    aParentProfileNo = aRS.getInt(1);
                }
                aRS.close();
            }
        }
        catch(Exception theEx)
        {
            theEx.printStackTrace();
        }
        return aParentProfileNo;
    }

}
