package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class MSProfileModule extends ProfileModule {

  private TopFrame itsTopFrame;

  /*
   * Returns the profile number for the given profile name, or -1 if none is found.
   */
  public int getProfileNoByProfileName(String theProfileName) {
    int aProfileNo = -1;
    PreparedStatement aPStmt = null;
    ResultSet aRSet = null;
    try {
      String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_NO_BY_PROFILE_NAME");
      aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
      aPStmt.setString(1, theProfileName);
      aRSet = aPStmt.executeQuery();
      while (aRSet.next()) {
        aProfileNo = aRSet.getInt(1);
      }
    } catch (Exception theE) {
      theE.printStackTrace();
    } finally {
      try {
        if (aPStmt != null) {
          aPStmt.close();
        }
        if (aRSet != null) {
          aRSet.close();
        }
      } catch (SQLException theException) {
        theException.printStackTrace();
      }
    }
    return aProfileNo;
  }

  /**
   * Returns the number of the CID child profile of the given parent profile, or -1 if none is found.
   */
  public int getProfileNoForCID(int theParentProfile, int theCID) {
    int aProfileNo = -1;
    String aQuery = "";
    try {
     aQuery = 
     PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_ID_FOR_CID_QRY");
      HashMap aMap = new HashMap();
      aMap.put("#PARENTPROFILENO#", theParentProfile);
      aMap.put("#PROFILENAME#", new StringBuilder("'CID").append(theCID).append("@%'").toString());
      aQuery =PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
      ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
      if (aRS != null) {
        if (aRS.next()) {
          aProfileNo = aRS.getInt(1);
        }
        aRS.close();
      }
    } catch (SQLException theEx) {
      theEx.printStackTrace();
    }
    return aProfileNo;
  }

  public void copyCIDProfileForFilterPeaklistLCMSDataAnalysis(int theProfileNo,
      int theProfileNoToBeAdded, int theParentProfileNo, String theParentName) {
    try {
      String aQuery = 
     PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MSPROFILEINFO_QRY");
      HashMap aMap = new HashMap();
      aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
      aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
      ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
      if (aRSet != null) {
        String aAddMSProfileInfoQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
            "ADD_PROPS_QRY_PROFILE_LOADING");
        PreparedStatement aMSProfileDetailsPStmt =
            PAppDataBase.getDatabase().getPreparedStatement(aAddMSProfileInfoQry);
        DefaultParameter aDefaultParamObj = null;
        int aProfileNo = 0;
        int aBytesToReadCount = 0;
        while (aRSet.next()) {
          aDefaultParamObj = getDefaultParameters(theProfileNo);
          aMSProfileDetailsPStmt.setInt(1, theProfileNoToBeAdded);
          String aProfileName = aRSet.getString("PROFILENAME");
          if (aProfileName.length() > 60) {
            aProfileName = aProfileName.substring(0, 60);
          }
          aMSProfileDetailsPStmt.setString(2, aProfileName);
          aMSProfileDetailsPStmt.setInt(3, aRSet.getInt("R_CONDITION_NO"));
          aMSProfileDetailsPStmt.setInt(4, 17);
          aMSProfileDetailsPStmt.setInt(5, theProfileNoToBeAdded);
          aMSProfileDetailsPStmt.setInt(6, theParentProfileNo);
          aMSProfileDetailsPStmt.setInt(7, theProfileNoToBeAdded);
          aMSProfileDetailsPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
          aMSProfileDetailsPStmt.setInt(9, theProfileNoToBeAdded);
          if (theParentName.length() > 60) {
            theParentName = theParentName.substring(0, 60);
          }
          aMSProfileDetailsPStmt.setString(10, theParentName);
          aMSProfileDetailsPStmt.setString(11, aRSet.getString("SHEET_SCAN"));
          aMSProfileDetailsPStmt.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
          aMSProfileDetailsPStmt.setInt(13, aRSet.getInt("MSLEVEL"));
          aMSProfileDetailsPStmt.setObject(14, aDefaultParamObj);
          aMSProfileDetailsPStmt.setObject(15, new DefaultParameter());
          PAppDataBase.getDatabase().executeUpdate(aMSProfileDetailsPStmt);
        }
        aRSet.close();
        if (aMSProfileDetailsPStmt != null) {
          aMSProfileDetailsPStmt.close();
        }
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
  }

  /**
   * Return highest precursor Intensity.
   * If precursors have same intensity then we are going to calculate nearest Retention time.
   */
  private ProfileData getHighestIntensityProfileData(ProfileData theLastProfileData,
      ProfileData theCurrentProfileData, int theCounter) {
    int aProfileNo1 = theLastProfileData.getProfileNo();
    int aProfileNo2 = theCurrentProfileData.getProfileNo();
    // the precursor intensities are taken from the parent profiles
    int aParentProfileNo1 = getParentProfileNo(aProfileNo1);
    int aParentProfileNo2 = getParentProfileNo(aProfileNo2);
    DefaultParameter aDefaultParameter = getDefaultParameters(aParentProfileNo1);
    double aParentProfileIntensity1 = aDefaultParameter.getPrecursorIntensity();
    aDefaultParameter = getDefaultParameters(aParentProfileNo2);
    double aParentProfileIntensity2 = aDefaultParameter.getPrecursorIntensity();
    if (aParentProfileIntensity2 > aParentProfileIntensity1) {
      return theCurrentProfileData;
    } else if (aParentProfileIntensity1 > aParentProfileIntensity2) {
      return theLastProfileData;
    } else {
      if (theCounter == 1) {
        theCounter++;
        return getNearestRTProfileData(theLastProfileData, theCurrentProfileData, theCounter);
      }
    }
    return theLastProfileData;
  }

  private ProfileData getNearestRTProfileData(ProfileData theLastProfileData,
      ProfileData theCurrentProfileData, int theCounter) {
    int aProfileNo1 = theLastProfileData.getProfileNo();
    int aProfileNo2 = theCurrentProfileData.getProfileNo();
    DefaultParameter aDefaultParameter = getDefaultParameters(aProfileNo1);
    double aDeltaRT_ForProfile1 = aDefaultParameter.getDeltaRTOfCIDAndMSMS();
    aDefaultParameter = getDefaultParameters(aProfileNo2);
    double aDeltaRT_ForProfile2 = aDefaultParameter.getDeltaRTOfCIDAndMSMS();
    if (aDeltaRT_ForProfile1 < aDeltaRT_ForProfile2) {
      return theLastProfileData;
    } else if (aDeltaRT_ForProfile2 < aDeltaRT_ForProfile1) {
      return theCurrentProfileData;
    } else {
      if (theCounter == 1) {
        theCounter++;
        return getHighestIntensityProfileData(theLastProfileData, theCurrentProfileData,
            theCounter);
      }
    }
    return theLastProfileData;
  }

  /**
   * Returns the numbers of the child profiles of the parent with the given name.
   */
  public List getProfileNameList(String theParentName) {
    List aList = new ArrayList();
    try {
      String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_ALL_CHILD_PROFILENO_LIST_QRY");
      HashMap aMap = new HashMap();
      aMap.put("#PARENT_NAME#", theParentName);
      aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
      ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
      if (aRSet != null) {
        while (aRSet.next()) {
          aList.add(Integer.valueOf(aRSet.getInt(1)));
        }
        aRSet.close();
      }
    } catch (Exception theEx) {
      theEx.printStackTrace();
    }
    return aList;
  }

  /**
   * Checks whether any of the given profiles is related to a structure or GalmetiaMassFinder.
   * The numbers of the related profiles are added to theRelatedProfileNumberSet.
   * @return a Set of the names of the related profiles
   */
  public Set isProfileRelatedToStructureOrGMF(List theProfileNoList, Set theRelatedProfileNumberSet) {
    String aString = null;
    Set aSet = new TreeSet();
    try {
      String aProfileNameList = Utility.getListAsString(theProfileNoList);
     String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, 
          "CHECK_IS_PROFILE_RELATED_TO_STRUCTURE_OR_GMF");
      HashMap aMap = new HashMap();
      aMap.put("#PROFILE_NO_LIST#", aProfileNameList);
      aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
      ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
      String aRelatedProfileName = "";
      while (aRSet.next()) {
        aRelatedProfileName = ((MSProfileModule) itsTopFrame.getProfileManager().
            getProfileModule()).getProfileName(aRSet.getInt(1));
        if (!aRelatedProfileName.isEmpty()) {
          aSet.add(aRelatedProfileName);
          theRelatedProfileNumberSet.add(aRSet.getInt(1));
        }
      }
      aRSet.close();
    } catch (SQLException theEx) {
      theEx.printStackTrace();
    }
    return aSet;
  }

  /**
   * Retrieves all the profile names using thread.
   *
   * @return Vector which is a list of all the profile names.
   */
  public Vector getProfileNamesByThread() {
    final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE,
        MSGBundle.getValue("LOADING_SEQ"));
    aProgBar.disableStopOrCloseButton();
    final Vector aVector = new Vector();
    Thread aThread = new Thread() {
      @Override
      public void run() {
        aVector.addAll(getProfileNames());

        Utility.getGC();
        aProgBar.dispose();
      }
    };
    aThread.start();
    aProgBar.showSGProgressBarDlg();
    return aVector;
  }
}
