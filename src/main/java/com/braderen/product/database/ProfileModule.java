/*
 * Declares, without implementing, the operations a profile store must provide: adding and deleting
 * profiles, sequences, structures and glycopeptides, counting them, finding their highest numbers,
 * and reading or updating profile details, process links and search settings. Concrete subclasses
 * supply every body. The only state kept here is an application mode value and the section name
 * set in the constructor. Only some methods declare SQLException, so callers of the rest get no
 * checked database error from the signature.
 */
package com.braderen.product.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileDetails;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This Class provide the information related to
 * save,update,delete the profile information.
 * This is a generic class.
 */
public abstract class ProfileModule extends AbstractDataModule
{

	 /**
	  * Mode value kept for subclasses; this class only stores and returns it, and it stays 0 until
	  * setAppMode is called.
	  */
	 protected int itsAppMode;


	    public void setAppMode( int theMode )
	    {
	        itsAppMode = theMode;
	    }


	    public int getAppMode()
	    {
	        return itsAppMode;
	    }

	/**
	 * Sets the inherited section name before any subclass constructor body runs, so a subclass
	 * starts with SEARCHPROFILE unless it overwrites the field; sibling modules pass this field to
	 * the query manager as the section to look queries up in.
	 */
	public ProfileModule()
	{
		itsSectionName = "SEARCHPROFILE";
	}

	public abstract void delete(int profileNo,String searchType);

	public abstract void deleteSeq(String tableName);

	public abstract void deleteStructure(String strName,int strNodeNo);

	public abstract void add(int profileNo);

	public abstract int getTotalGlyPepNumber(int profileNo) throws SQLException;

	public abstract int getTotalPrjMSProfiles() throws SQLException;

	public abstract int getTotalSequenceNumber() throws SQLException;

	/**
	 * getMaxProfileNumber, lastProfileNo and the other count and maximum methods that declare
	 * SQLException pass database errors up, while getMaxSeqNodeNo, getMaxStrNodeNo and
	 * getMaxProfileNodeNo declare none.
	 */
	public abstract int getMaxProfileNumber() throws SQLException;

	public abstract List getAllProfile();

	public abstract Vector getProfileInfo();

	public abstract Vector getSequenceInfo();

	public abstract List getProfileInfo(int nodeNo);

	public abstract int getMaxSeqNodeNo();

	public abstract int getMaxStrNodeNo();

	public abstract int getTotalStructureNumber() throws SQLException;

	public abstract Vector getStructureInfo();

	public abstract int getMaxProfileNodeNo();

	public abstract int lastProfileNo() throws SQLException;

	public abstract List getProfileNames();

	public abstract void updateProfileDetailsId(int profileNo,int tabProfId);

	public abstract boolean isProfileLoadedForStructure(int strNodeNo);

	public abstract ProfileDetails deleteStructureInformation(int theStrNodeNo);

	public abstract String giveStructureSequence(int strNodeNo);

	public abstract List getStructureProfileNoList();

	public abstract List getRelatedProfileDetailsList(int profileNo);

	public abstract List getStruProfileNoListInSaveNewGly();

    /**
     * Deletes the profile records belonging to the given structure name.
     * @param structureName
     */
	public abstract void deleteStructProfile( String structureName);

	public abstract int getMaxGlycopeptideNodeNo(int profileNo) throws SQLException;

	public abstract int getTotalGlycopeptideNo() throws SQLException;

	public abstract Vector getGlycoPeptideInfo(int theProfileNo);

	public abstract int getMaxGPNodeNo() throws SQLException;

    public abstract void updateHighFlag(ArrayList scans, int flag, int profileNo);

    public abstract List getHighProfile(ArrayList processIdList, int indexForPerform);

	public abstract List getHighRequests(int profileNo);

	public abstract String getProfileForProcess(int profileNo,int processNO);

	public abstract ArrayList getProfileListForProcess(int profileNo,int processNO);

	public abstract int getProfileNo(String filename,String searchType);

	public abstract String getProcessID(int profileId,int processId);

	public abstract int getProcessNO(int profileId,int processId);

	public abstract boolean checkIfFileExists(String filename);

	public abstract String getProfileType(int profileId);

	public abstract List getAlreadyLoadedScanNoinList(String fileName , int searchtype);

	public abstract List getProcessNoForProfile(int profileId);

	public abstract boolean getIsToIncludeProductIonChargeState( int profileNo ) throws SQLException;

	 public abstract void updateFileType(int profileNo,String fileType);

	public abstract void addProfileDetails(int profileNo,ProfileDetails profileDetails);

	/**
	 * The LCMS and TMT variants take an identical parameter list, so only the implementing
	 * subclass decides how the two searches are stored differently.
	 */
	public abstract void addLCMSProfileSearchDetails(int profileId,int tabProfileId,String searchType,DefaultParameter defaultParam,boolean saveThresoldDetails,String ms1FileName);

	public abstract void addTMTProfileSearchDetails(int profileId,int tabProfileId,String searchType,DefaultParameter defaultParam,boolean saveThresoldDetails,String ms1FileName);
}
