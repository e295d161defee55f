package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import java.sql.PreparedStatement;
import java.util.Collections;
import com.braderen.glycomics.data.XlsData;
import java.text.DecimalFormat;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import java.util.TreeMap;
import com.braderen.glycomics.data.HTPProcessData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.data.SimpleScan;
import com.braderen.ms.lcms.utility.ScanUtils;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import java.util.Set;
import java.util.TreeSet;

public class MSProfileModule extends ProfileModule
{
	private static boolean IS_ALWAYS_SAVE_DEFAULT_PARAM = true;

	private TopFrame itsTopFrame;

	private double itsRelIntensity = 0.0;

	private boolean itsIsRelIntensityPercentCheck;
	
	private String itsIntensityOperator=">=";
	
	private String itsMonoisotopeCorrectionInfoSectionName="";

	public MSProfileModule()
	{
		itsSectionName = "SEARCHPROFILE";
		itsMonoisotopeCorrectionInfoSectionName="MONOISOTOPECORRECTIONINFO";
	}

	public MSProfileModule(TopFrame theTopFrame)
	{
		itsSectionName = "SEARCHPROFILE";
		itsMonoisotopeCorrectionInfoSectionName="MONOISOTOPECORRECTIONINFO";
		itsTopFrame = theTopFrame;
	}

	public void delete(int theProfileNo)
	{
		// The stored query template is fetched first, then its #...# placeholders are replaced
		// from the map; failures are printed and not passed to the caller.
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_DELETE_BY_PROFILENO_QRY");
		HashMap aPMap = new HashMap();
		aPMap.put("#PROFILENO#", theProfileNo + "");
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery,
				aPMap);
		try {
			PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}
	
	public void delete(int theProfileNo,String theProfileName) {
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_DELETE_QRY");
		HashMap aPMap = new HashMap();
		aPMap.put("#PROFILENO#", theProfileNo + "");
		aPMap.put("#PROFILENAME#", toSqlLiteral(theProfileName));
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery,
				aPMap);
		try {
			PAppDataBase.getDatabase().executeUpdate(aProfileQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void deleteSeq(String theSequenceName)
	{
		String aSeqQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_DELETE_SEQ_QRY");
		HashMap aPMap = new HashMap();
		aPMap.put("#PROFILENAME#", toSqlLiteral(theSequenceName));
		aSeqQuery = PAppDataBase.getQueryManager().getQuery(aSeqQuery,
				aPMap);
		try {
			PAppDataBase.getDatabase().executeUpdate(aSeqQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void deleteStructure(String theStructureName,
			int theStructureNumber)
	{
		int aProfileDetailID = 0;

		try {
			String aProfiledetailsQuery = PAppDataBase.getQueryManager()
					.getQuery(itsSectionName, "GET_PROFILEDETAILS_ID");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", theStructureNumber + "");
			aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(
					aProfiledetailsQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(
					aProfiledetailsQuery);
			if (aRs.next())
			{
				aProfileDetailID = aRs.getInt(1);
			}

			aRs.close();

			String aSeqQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_DELETE_STR_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#PROFILENAME#", toSqlLiteral(theStructureName));
			aSeqQuery = PAppDataBase.getQueryManager().getQuery(aSeqQuery,
					aPMap);

			// The profile detail cleanup runs only when the looked-up detail id equals the
			// structure number; if no row is found, the id stays 0 and only the name-based delete
			// runs.
			if (theStructureNumber == aProfileDetailID)
				Utility.deleteGlycopeptideAndStructureProfileDetails(
						theStructureNumber, 3);

			// The structure row is deleted after the detail cleanup, so a failure in the cleanup
			// skips this delete as well.
			PAppDataBase.getDatabase().executeUpdate(aSeqQuery);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void deleteGlycoPeptideNode(int theGlycoPeptideNodeNo,
			String theGlycoPeptideNodeName, int theGlycoPeptideProfileType)
	{
		String aGlycoPeptideDeleteQuery = PAppDataBase.getQueryManager()
				.getQuery("SEARCHPROFILE", "GET_DELETE_GLYPEP_QRY");

		HashMap aPMap = new HashMap();
		aPMap.put("#PROFILENO#", theGlycoPeptideNodeNo + "");
		aPMap.put("#PROFILENAME#", toSqlLiteral(theGlycoPeptideNodeName));
		aPMap.put("#PROFILETYPE#", theGlycoPeptideProfileType + "");
		aGlycoPeptideDeleteQuery = PAppDataBase.getQueryManager().getQuery(
				aGlycoPeptideDeleteQuery, aPMap);

		String aGlyPepDeleteDltsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", theGlycoPeptideNodeNo+"");
		aGlyPepDeleteDltsQuery = PAppDataBase.getQueryManager().getQuery(aGlyPepDeleteDltsQuery, aMap);
		
		try
		{
			// The node row is removed first, then the properties keyed by the same profile number;
			// an exception from the first update skips the second.
			PAppDataBase.getDatabase().executeUpdate(aGlycoPeptideDeleteQuery);
			PAppDataBase.getDatabase().executeUpdate(aGlyPepDeleteDltsQuery);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public ProfileDetails deleteStructureInformation(int theStructProfileNo)
	{
		ProfileDetails aProfileDetails = null;

		// Returns null without deleting anything when no profile is loaded for this structure;
		// otherwise the details are read before they are deleted, so the caller gets the values as
		// they were before removal.
		if (isProfileLoadedForStructure(theStructProfileNo))
		{
			aProfileDetails = getProfileDetails(theStructProfileNo);

			try
			{
				Utility.deleteGlycopeptideAndStructureProfileDetails(
						theStructProfileNo, 3);

			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return aProfileDetails;
	}

	public Vector getProfileInfo()
	{
		Vector aProfileTreeNodeVctr = new Vector();
		int aProfileNo = 0;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_RELOAD_PROFILE_QRY");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// A null result set yields an empty vector rather than an exception.
			if(aRSet == null)
				return aProfileTreeNodeVctr;
			
			boolean aIsToBreak = false;
			
			if (aRSet.next())
			{	
				// Rows are consumed inside the loop body, so the cursor already points at the next
				// unprocessed row on each pass; the loop ends only through the explicit breaks
				// below.
				while (true)
				{
					aProfileNo = aRSet.getInt(1);
					String aProfileName = aRSet.getString(2);
					int aParentProfileNo = aRSet.getInt(3);
					int aFileNo = aRSet.getInt(4);
					int aProfileType = aRSet.getInt(5);
					ProfileTreeNode aProfileTreeNode = new ProfileTreeNode(
							aProfileNo, aProfileName, aParentProfileNo,
							aFileNo, aProfileType);
					
					// Default parameters are loaded for any row that has a parent or a file; a
					// top-level row with neither parent nor file gets no default parameter object.
					if(aParentProfileNo != 0 ||
							(aParentProfileNo == 0 && aFileNo != 0))
							aProfileTreeNode.setDefaultParamObj(getDefaultParameters(aProfileNo));
					

					String aParentName = aRSet.getString("PARENT_NAME");
					String aSheet_ScanName = aRSet.getString("SHEET_SCAN");
					aProfileTreeNode.setParentName(aParentName);
					aProfileTreeNode.setSheetName(aSheet_ScanName);
					aProfileTreeNode.setFileType(aRSet.getString("FILE_TYPE"));
					String aResultSearchType = this
							.getResultsSearchType_Tag(aProfileNo);
					aProfileTreeNode.setSearchType(aResultSearchType);

					Map aTempSheet_ScanNameMap = new LinkedHashMap();

					// A null parent name puts the row straight into the result; otherwise it opens
					// a run of rows sharing that parent name.
					if (aParentName != null)
					{
						// Group consecutive rows of the same parent by sheet/scan name
						while (aParentName.equals(aRSet
								.getString("PARENT_NAME")))
						{
							// Within one parent's run, nodes are bucketed by sheet/scan name; the
							// LinkedHashMap keeps buckets in first-seen order, so output order is
							// by sheet/scan first, then row order within each sheet/scan.
							if (aTempSheet_ScanNameMap.containsKey(aRSet
									.getString("SHEET_SCAN")))
							{
								List aTempList = (List) aTempSheet_ScanNameMap
										.get(aRSet.getString("SHEET_SCAN"));
								
								aTempList.add(aProfileTreeNode);
							} else
							{
								List aTempList = new ArrayList();
								aTempList.add(aProfileTreeNode);
								aTempSheet_ScanNameMap.put(aRSet
										.getString("SHEET_SCAN"), aTempList);
							}
							
							// Advancing here builds the next node before the loop condition is
							// tested, so when the parent name changes, that already-built node
							// starts the next group instead of being lost.
							if (aRSet.next())
							{	
								aProfileNo = aRSet.getInt(1);
								String aProfileName1 = aRSet.getString(2);
								
								int aParentProfileNo1 = aRSet.getInt(3);
								int aFileNo1 = aRSet.getInt(4);
								int aProfileType1 = aRSet.getInt(5);
								aProfileTreeNode = new ProfileTreeNode(
										aProfileNo, aProfileName1,
										aParentProfileNo1, aFileNo1,
										aProfileType1);

								if(aParentProfileNo1 != 0 ||
										(aParentProfileNo1 == 0 && aFileNo1 != 0))
										aProfileTreeNode.setDefaultParamObj(getDefaultParameters(aProfileNo));
										
								aProfileTreeNode.setParentName(aRSet.getString("PARENT_NAME"));
								aProfileTreeNode.setSheetName(aRSet.getString("SHEET_SCAN"));
								aProfileTreeNode.setFileType(aRSet.getString("FILE_TYPE"));
								aResultSearchType = this
										.getResultsSearchType_Tag(aProfileNo);
								aProfileTreeNode.setSearchType(aResultSearchType);
							}else{

								// End of data inside a group: the collected buckets must still be
								// flushed below before leaving, so only the inner loop is exited
								// here.
								aIsToBreak = true;
								break;
							}
						}
						
						for (Iterator aSheet_ScanNameIt = aTempSheet_ScanNameMap
								.keySet().iterator(); aSheet_ScanNameIt
								.hasNext();)
						{
							String aTempSheet_ScanName = (String) aSheet_ScanNameIt
									.next();
							List aTempList = (List) aTempSheet_ScanNameMap
									.get(aTempSheet_ScanName);
							
							for (int i = 0; i < aTempList.size();i++)
							{
								ProfileTreeNode aTmpProfileTreeNode = (ProfileTreeNode)aTempList.get(i);
								aProfileTreeNodeVctr
										.add(aTmpProfileTreeNode);
							}

						}

						// Leave the outer loop only after the last group's buckets have been
						// appended to the result.
						if(aIsToBreak)
							break;
					} else
					{
						aProfileTreeNodeVctr.add(aProfileTreeNode);

						// A node without a parent is appended immediately; the cursor moves here
						// because the outer loop does not advance it.
						if(aRSet.next())
							continue;
						else
							break;
					}
				}

				aRSet.close();
			} 
			else
				aRSet.close();

		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return aProfileTreeNodeVctr;
	}

	@Deprecated
	public List getProfileNames()
	{
		List aProfileDetailList = new ArrayList();

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_ALL_PROFILES_FOR_DIALOGS_QRY");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null)
			{
				while (aRSet.next())
				{
					int aProfileNo = aRSet.getInt(1);
					String aProfileName = aRSet.getString(2);
					int aParent_profileno = aRSet.getInt(3);
					int aFile_no = aRSet.getInt(4);
					int aProfile_Type = aRSet.getInt(5);
					String aParentName = aRSet.getString(6);
					
					// This needs the constructor that takes a TopFrame; with the no-argument
					// constructor itsTopFrame is null.
					DefaultParameter aDefaultParam = itsTopFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
					
					// The MS level stays 0 when no default parameters are stored for the profile.
					int aMSLevel = 0;
					
					if(aDefaultParam != null)
						aMSLevel = aDefaultParam.getMSLevel();
					
					ProfileData aProfileData = new ProfileData(aProfileNo,
							aProfileName, aParent_profileno, aFile_no,
							aProfile_Type, aParentName, aMSLevel);
					aProfileDetailList.add(aProfileData);
				}
				aRSet.close();
			}

		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return aProfileDetailList;
	}

	public Vector getSequenceInfo()
	{
		Vector aSeqTreeNodeVctr = new Vector();
		int aSequenceNo = 0;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_RELOAD_SEQUENCE_QRY");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null)
			{
				while (aRSet.next())
				{
					aSequenceNo = aRSet.getInt(1);
					String aSeqName = aRSet.getString(2);
					SequenceTreeNode aSequenceTreeNode = new SequenceTreeNode(
							aSequenceNo, aSeqName);
					aSeqTreeNodeVctr.add(aSequenceTreeNode);
				}

				aRSet.close();
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return aSeqTreeNodeVctr;
	}

	public Vector getStructureInfo()
	{
		Vector aStructureTreeNodeVctr = new Vector();
		int aStructureNo = 0;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_RELOAD_STRUCTURE_QRY");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null)
			{
				while (aRSet.next())
				{
					aStructureNo = aRSet.getInt(1);
					String aStructureName = aRSet.getString(2);
					StructureTreeNode aStructureTreeNode = new StructureTreeNode(
							aStructureNo, aStructureName);
					aStructureTreeNodeVctr.add(aStructureTreeNode);
				}

				aRSet.close();
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return aStructureTreeNodeVctr;
	}

	public Vector getGlycoPeptideInfo(int theGlycopPeptideProfileType)
	{
		Vector aGlycoPeptideTreeNodeVctr = new Vector();
		int aGlycoPeptideNo = 0;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_RELOAD_GLYPEP_QRY");

			HashMap aPMap = new HashMap();
			aPMap.put("#PROFILETYPE#", theGlycopPeptideProfileType + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null)
			{
				while (aRSet.next())
				{
					aGlycoPeptideNo = aRSet.getInt(1);
					String aGlycoPeptideName = aRSet.getString(2);
					GlycopeptideTreeNode aGlycopeptideTreeNode = new GlycopeptideTreeNode(
							aGlycoPeptideNo, aGlycoPeptideName);
					aGlycoPeptideTreeNodeVctr.add(aGlycopeptideTreeNode);
				}

				aRSet.close();
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return aGlycoPeptideTreeNodeVctr;
	}


	public int getTotalGlyPepNumber(int theGlycopPeptideProfileType)
			throws SQLException
	{
		int aTotalGlycoPeptideNo = 0;

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"TOTAL_GLYPEP_QRY");

		HashMap aPMap = new HashMap();
		aPMap.put("#PROFILETYPE#", theGlycopPeptideProfileType + "");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);

		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet != null)
		{
			// Returns 0 when the query yields no row; the result set is closed only when a row was
			// read.
			if (aRSet.next())
			{
				aTotalGlycoPeptideNo = aRSet.getInt(1);
				aRSet.close();
			}
		}
		return aTotalGlycoPeptideNo;
	}

	/**
	 * Method to calculate total no of profiles defined under this project.
	 * 
	 * @return total profiles int.
	 * @throws SQLException
	 */

	public int getTotalPrjMSProfiles() throws SQLException
	{
		int aTotalProfiles = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"TOTAL_PROFILES_QRY");

		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet != null)
		{
			if (aRSet.next())
			{
				aTotalProfiles = aRSet.getInt(1);
				aRSet.close();
			}
		}

		return aTotalProfiles;
	}

	public int getTotalSequenceNumber() throws SQLException
	{
		int aTotalSeq = 0;

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"TOTAL_GLYPEP_QRY");

		HashMap aPMap = new HashMap();
		// Reuses the glyco-peptide count query with profile type 1 for sequences;
		// getTotalStructureNumber passes 3 for structures.
		aPMap.put("#PROFILETYPE#", "1");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);

		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet != null)
		{
			if (aRSet.next())
			{
				aTotalSeq = aRSet.getInt(1);
				aRSet.close();
			}
		}
		return aTotalSeq;
	}

	public int getTotalStructureNumber() throws SQLException
	{
		int aTotalSeq = 0;

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"TOTAL_GLYPEP_QRY");

		HashMap aPMap = new HashMap();
		aPMap.put("#PROFILETYPE#", "3");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);

		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet != null)
		{
			if (aRSet.next())
			{
				aTotalSeq = aRSet.getInt(1);
				aRSet.close();
			}
		}
		return aTotalSeq;
	}

	/**
	 *
	 * @return max profile node no int
	 */

	public int getMaxProfileNodeNo()
	{
		int aMaxProfileNodeNo = 0;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_MAX_PROFILE_NODE_NO");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aRSet.next())
			{
				aMaxProfileNodeNo = aRSet.getInt(1);
			}

			aRSet.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return aMaxProfileNodeNo;
	}

	/**
	 * 
	 * 
	 * @return parent profile no int
	 */

	private int getParentProfileNo(int theParentSpecID, String theSelFileName)
	{
		int aParentProfileNodeNo = 0;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_PARENT_PROFILE_NO");
			HashMap aPMap = new HashMap();
			aPMap.put("#PARENT_NAME#", toSqlLiteral(theSelFileName));
			// Always looks among profile type 2 rows; the scan id is quoted because the sheet/scan
			// column is compared as text.
			aPMap.put("#PROFILETYPE#", new Integer(2));
			aPMap.put("#SHEET_SCAN#", "'" + theParentSpecID + "'");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet.next())
			{
				aParentProfileNodeNo = aRSet.getInt(1);
			}

			aRSet.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return aParentProfileNodeNo;
	}

	public int getFileNo(String theSelFileName, int theFileFormat)
	{
		// -1 means no matching file row was found or the query failed, which keeps it distinct
		// from a real file number.
		int aFileNo = -1;
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_FILE_NO");
			HashMap aPMap = new HashMap();
			aPMap.put("#PARENT_NAME#", toSqlLiteral(theSelFileName));
			aPMap.put("#PROFILETYPE#", new Integer(theFileFormat));

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet.next())
			{
				aFileNo = aRSet.getInt(1);
			}

			aRSet.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return aFileNo;
	}

	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so O'Neil becomes
	 * 'O''Neil'. A null input becomes the text 'null', not SQL NULL.
	 */
	private static String toSqlLiteral(String theValue)
	{
		return "'" + String.valueOf(theValue).replace("'", "''") + "'";
	}





	/**
	 * Returns -1 when no file matches or when the query fails.
	 */
	public int getFileNo(String theSelFileName, int theProfileType, String theFileType) {
		int aFileNo = -1;
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_FILE_NO_QRY");
			HashMap aPMap = new HashMap();

			// quotes inside the values are doubled so they stay inside the SQL string literals
			aPMap.put("#PARENT_NAME#","'"+String.valueOf(theSelFileName).replace("'", "''")+"'");
			aPMap.put("#PROFILETYPE#",new Integer(theProfileType));
			aPMap.put("#FILETYPE#","'"+String.valueOf(theFileType).replace("'", "''")+"'");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aPMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet.next()){
				aFileNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aFileNo;
	}

	@Override
	public List getAlreadyLoadedScanNoinList(String theSelFileName, int theFileType) {
		List aAlreadyLoadedScanNoList = new ArrayList();
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SCAN_NO");
			HashMap aPMap = new HashMap();

			// quotes inside the value are doubled so it stays inside the SQL string literal
			aPMap.put("#PARENT_NAME#","'"+String.valueOf(theSelFileName).replace("'", "''")+"'");
			aPMap.put("#PROFILETYPE#",new Integer(theFileType));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aPMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aRSet.next()){
				// Scan numbers come back as strings and must parse as integers. One bad value ends
				// the loop, leaving a partial list.
				aAlreadyLoadedScanNoList.add(new Integer(aRSet.getString(1)));
			}
			aRSet.close();

			return aAlreadyLoadedScanNoList;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aAlreadyLoadedScanNoList;

	}

	@Override
	public int getMaxSeqNodeNo(){
		int aMaxSeqNodeNo = 0;
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","GET_MAX_GLYPEP_NODE_NO");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILETYPE#","1");

			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			if (aRSet.next()){
				aMaxSeqNodeNo = aRSet.getInt(1);
			}
			aRSet.close();

		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aMaxSeqNodeNo;

	}
	@Override
	public int getMaxStrNodeNo(){
		int aMaxStrNodeNo = 0;
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","GET_MAX_GLYPEP_NODE_NO");
			HashMap aRMap = new HashMap();
			// Profile type 3 is used for structure nodes, through the same query as
			// getMaxSeqNodeNo.
			aRMap.put("#PROFILETYPE#","3");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet.next()){
				aMaxStrNodeNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aMaxStrNodeNo;
	}

	@Override
	public int getMaxProfileNumber() throws SQLException {
		// Unlike the other lookups, SQL errors propagate to the caller here.
		int aMaxProfileNo=0;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"TOTAL_PROFILES_QRY");
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aRSet.next()){
			aMaxProfileNo = aRSet.getInt(1);
		}
		aRSet.close();
		return aMaxProfileNo;
	}

	/**
	 * Returns one positional list per profile row. If the query fails, it returns whatever was
	 * collected before the failure.
	 */
	public List getAllProfile(){
		List aProfileList = new ArrayList();
		List aTmpList = new ArrayList();

		int aMaxProfileNo = 0;

		// Retrieving all the profiles.
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RELOAD_PROFILE_QRY");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			String aParentName;
			String aFileType;
			int aProfileNo ;
			String aResultSearchType ;
			boolean aIsToBreak = false;
			if(aRSet.next()){

				while(true){

					aTmpList = new ArrayList();

					aTmpList.add(aRSet.getString("PROFILENO"));
					aTmpList.add(aRSet.getString("PROFILENAME"));
					aTmpList.add(new Integer(aRSet.getInt("PARENT_PROFILENO")));
					aTmpList.add(new Integer(aRSet.getInt("FILE_NO")));
					aTmpList.add(new Integer(aRSet.getInt("PROFILE_TYPE")));

					aTmpList.add(getDefaultParameters(Integer.parseInt(aRSet.getString("PROFILENO"))));

					aParentName = aRSet.getString("PARENT_NAME");
					String aSheet_ScanName = aRSet.getString("SHEET_SCAN");
					aFileType = aRSet.getString("FILE_TYPE");
					aTmpList.add(aParentName);
					aTmpList.add(aSheet_ScanName);
					aTmpList.add(aFileType);

					aProfileNo = aRSet.getInt("PROFILENO");
					aResultSearchType = getResultsSearchType_Tag(aProfileNo);
					aTmpList.add(aResultSearchType);

					// Profiles of the same parent are grouped by sheet or scan name
					Map aTempSheet_ScanNameMap = new LinkedHashMap();
					if(aParentName!=null){
						// Rows are assumed to arrive ordered by parent name. This inner loop
						// consumes every consecutive row with the same parent, and it stops at the
						// first row whose parent differs. That row is already read and built into
						// aTmpList, so the outer loop starts the next group from it without
						// calling next() again.
						while(aParentName.equals(aRSet.getString("PARENT_NAME"))){

							if(aTempSheet_ScanNameMap.containsKey(aRSet.getString("SHEET_SCAN"))){
								List aTempList = (List)aTempSheet_ScanNameMap.get(aRSet.getString("SHEET_SCAN"));
								aTempList.add(aTmpList);

							}else{
								List aTempList = new ArrayList();
								aTempList.add(aTmpList);
								aTempSheet_ScanNameMap.put(aRSet.getString("SHEET_SCAN"),aTempList);

							}

							// Creating fresh list for the next profile record
							if(aRSet.next()){
								aTmpList = new ArrayList();

								aTmpList.add(aRSet.getString("PROFILENO"));
								aTmpList.add(aRSet.getString("PROFILENAME"));
								aTmpList.add(new Integer(aRSet.getInt("PARENT_PROFILENO")));
								aTmpList.add(new Integer(aRSet.getInt("FILE_NO")));
								aTmpList.add(new Integer(aRSet.getInt("PROFILE_TYPE")));

								aTmpList.add(getDefaultParameters(Integer.parseInt(aRSet.getString("PROFILENO"))));
								aTmpList.add(aRSet.getString("PARENT_NAME"));
								aTmpList.add(aRSet.getString("SHEET_SCAN"));
								aTmpList.add(aRSet.getString("FILE_TYPE"));

								aProfileNo = aRSet.getInt("PROFILENO");
								aResultSearchType = getResultsSearchType_Tag(aProfileNo);

								aTmpList.add(aResultSearchType);

							}else{
								aIsToBreak = true;
								break;
							}

						}

						Iterator aSheet_ScanNameIt = aTempSheet_ScanNameMap.keySet().iterator();
						while(aSheet_ScanNameIt.hasNext()){
							String aTempSheet_ScanName = (String)aSheet_ScanNameIt.next();
							List aTempList = (List)aTempSheet_ScanNameMap.get(aTempSheet_ScanName);
							for(int i=0;i<aTempList.size();i++){
								List aList = (List)aTempList.get(i);
								aProfileList.add(aList);
							}
						}

						if(aIsToBreak) break;

					}else{

						aProfileList.add(aTmpList);
						if(!aRSet.next())
							break;

					}

				}
			}
			aRSet.close();
			return aProfileList;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aProfileList;
	}

	public void add(int theProfileNo){
	}

	/**
	 * Stores each profile in the map and writes its thresholded peaks to the details stream. The
	 * stream is always closed, even after a failure.
	 */
	public void add(Map theProfileMap){
		try{

			String aQuery = null;
			PreparedStatement aPStmt = null;

			// added to detect the selected node

			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;

			try{
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){
					aStructNodeSel = true;
				}
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode){
					aGlycoPepNodeSel = true;
				}
			}catch(RuntimeException anExcep){aStructNodeSel = false;}

			boolean aProfileNodeSel = !aStructNodeSel && !aGlycoPepNodeSel;

			if(aProfileNodeSel){
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}
			int aLastProfileNo =0;


			if( aStructNodeSel)
				aLastProfileNo = ((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			else if(aGlycoPepNodeSel)
				aLastProfileNo = ((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
			else
				aLastProfileNo = lastProfileNo();

			int aMaxProfileNo = getMaxProfileNumber();

			// The details stream is opened on element 2, the name of profile "1". An empty map
			// fails here before any insert.
			Utility.openProfileDetailsStream(((Vector)theProfileMap.get("1")).get(2).toString(),0);


			// Profiles are looked up by the keys "1", "2", … up to size(). Each value is a Vector
			// holding [m/z list, intensity list, name, …], and the two lists are parallel.
			for(int i=0;i<theProfileMap.size();i++){

				Vector aMByZIntensityVctr = (Vector)theProfileMap.get((i+1)+"");
				List aMyZList = (List)aMByZIntensityVctr.get(0);
				List aIntensityList = (List)aMByZIntensityVctr.get(1);


				List aTempList = new ArrayList(aIntensityList);
				Collections.sort(aTempList);
				// This is the largest intensity after sorting a copy, so the original order stays
				// paired with m/z. An empty intensity list throws here, and the whole load stops
				// at this profile.
				double aMaxIntensity = ((Double)aTempList.get(aTempList.size() -1)).doubleValue();
				aTempList = null;
				// The threshold is relative by default. For example, itsRelIntensity 5 with a max
				// of 2000 gives 100. When the percent check is off, itsRelIntensity is used as an
				// absolute intensity instead.
				double aThresholdIntensity = (itsRelIntensity/100 )* aMaxIntensity;

				if(!itsIsRelIntensityPercentCheck){
					aThresholdIntensity = itsRelIntensity;
				}

				String aProfileName = aMByZIntensityVctr.get(2).toString();

				// A database row is only inserted when neither a structure nor a glycopeptide node
				// is selected. Otherwise only the details file is written, keyed by the selected
				// node's number.
				if(aProfileNodeSel){
					aLastProfileNo++;
					aMaxProfileNo++;
					aPStmt.setInt(1,aLastProfileNo);
					aPStmt.setString(2,aProfileName);

					aPStmt.setInt(3,0);

					aPStmt.setInt(4, 0);
					// The profile node number is read from the database for each row, after the
					// previous insert has been executed.
					aPStmt.setInt(5,getMaxProfileNodeNo()+1);
					aPStmt.setInt(6, 0);
					aPStmt.setInt(7,aLastProfileNo);

					aPStmt.setFloat(8,SeqInternalFrame.SERVERDBVERSION);		// means Server or client DB version
					aPStmt.setInt(9,aLastProfileNo);
					aPStmt.setString(10,null);
					aPStmt.setString(11,null);


					aPStmt.setString(12,TopFrame.ProfileFileFilter.getFilterName());

					aPStmt.setObject(13,new DefaultParameter());
					aPStmt.setObject(14,new DefaultParameter());

					PAppDataBase.getDatabase().executeUpdate(aPStmt);

				}



				List aNewMyZList = new ArrayList();
				List aNewIntensityList = new ArrayList();
				for(int j=0; j< aMyZList.size();j++){
					if(isAllowedIntensity(((Double)aIntensityList.get(j)).doubleValue(),aThresholdIntensity)){
						aNewMyZList.add(((Double)aMyZList.get(j)).doubleValue());
						aNewIntensityList.add(((Double)aIntensityList.get(j)).doubleValue());
					}
				}
				ProfileDetails aProfileDetails = new ProfileDetails();
				aProfileDetails.setProfileName(aProfileName);
				aProfileDetails.setMByZList(aNewMyZList);
				aProfileDetails.setIntensityList(aNewIntensityList);

				// Details are written even when the filter leaves no peaks. The overload with file
				// type instead skips such profiles.
				Utility.writeProfileDetails(aLastProfileNo, 0, aProfileDetails, 0);
			}

			if(aPStmt != null)
				aPStmt.close();

		}catch(Exception e){
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
	}

	/**
	 * Loads profiles that are numbered after theProfileNo. It returns the names of profiles whose
	 * peaks were all filtered out, and those profiles get neither a row nor details. The method is
	 * synchronized, so numbering and the shared details stream are not interleaved.
	 */
	public synchronized List add(Map theProfileMap, int theProfileNo, int theFileType){

		List aMSGLogFileList = new ArrayList();

		try{

			String aQuery = null;
			PreparedStatement aPStmt = null;

			// added to detect the selected node

			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;

			try{
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){
					aStructNodeSel = true;
				}
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode){
					aGlycoPepNodeSel = true;
				}
			}catch(RuntimeException anExcep){aStructNodeSel = false;}

			boolean aProfileNodeSel = !aStructNodeSel && !aGlycoPepNodeSel;

			if(aProfileNodeSel){
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY_PROFILE_LOADING");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}

			int aLastProfileNo =0;
			if( aStructNodeSel)
				aLastProfileNo = ((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			else if(aGlycoPepNodeSel)
				aLastProfileNo = ((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
			else
				aLastProfileNo = theProfileNo;


			String aParentFolderName = "";

			// File types other than 7 and 4 leave the folder name empty, so the details stream is
			// opened with an empty folder name.
			if(theFileType == 7){//T2D Files
				aParentFolderName = FileBundle.getValue("T2D_FILES_FOLDER");
			}else if(theFileType == 4){
				aParentFolderName = FileBundle.getValue("TEXT_FILES_FOLDER");
			}


			Utility.openProfileDetailsStream(aParentFolderName,0);

			for(int i=0;i<theProfileMap.size();i++){

				Vector aMByZIntensityVctr = (Vector)theProfileMap.get((i+1)+"");
				List aMyZList = (List)aMByZIntensityVctr.get(0);
				List aIntensityList = (List)aMByZIntensityVctr.get(1);

				double aPrecursorIonMZ = 0.0;
				String aProfileName = aMByZIntensityVctr.get(2).toString();
				String aChargeState = "0";
				List aChargeList = null;
				double aFilePrecursorIonMZ = 0.0;
				List aFileChargeList = null;

				if(aMByZIntensityVctr.size()>3){
					aPrecursorIonMZ = (Double)aMByZIntensityVctr.get(3);

					if(aPrecursorIonMZ != 0.0){
						aProfileName += "@" + aPrecursorIonMZ;
					}

					if(aMByZIntensityVctr.size()>4){
						aChargeState = ((String)aMByZIntensityVctr.get(4)).trim();
						if( !("0".equals(aChargeState))){
							aChargeList = new ArrayList();
							aChargeList.add(aChargeState);

							if(aPrecursorIonMZ > 0.0){
								aProfileName += "_" + aChargeState;
							}
						}
					}

					if(aMByZIntensityVctr.size()>5){
						aFilePrecursorIonMZ = (Double)aMByZIntensityVctr.get(5);

						if(aMByZIntensityVctr.size()>6){
							// This reuses aChargeState, but aChargeList has already captured the
							// element 4 value.
							aChargeState = ((String)aMByZIntensityVctr.get(6)).trim();
							if( !("0".equals(aChargeState)))
							{
								aFileChargeList = new ArrayList();
								aFileChargeList.add(aChargeState);
							}
						}
					}

				}

				List aTempList = new ArrayList(aIntensityList);
				Collections.sort(aTempList);
				double aMaxIntensity = ((Double)aTempList.get(aTempList.size() -1)).doubleValue();
				aTempList = null;
				double aThresholdIntensity = (itsRelIntensity/100 )* aMaxIntensity;

				if(!itsIsRelIntensityPercentCheck){
					aThresholdIntensity = itsRelIntensity;
				}

				List aNewMyZList = new ArrayList();
				List aNewIntensityList = new ArrayList();
				for(int j=0; j< aMyZList.size();j++){
					if(isAllowedIntensity(((Double)aIntensityList.get(j)).doubleValue(),aThresholdIntensity)){
						aNewMyZList.add(((Double)aMyZList.get(j)).doubleValue());
						aNewIntensityList.add(((Double)aIntensityList.get(j)).doubleValue());
					}
				}

				// A profile counts only if at least one peak passed the threshold. aLastProfileNo
				// advances only then, so skipped profiles leave no gap in numbering.
				if( aNewIntensityList.size() > 0 ){

					if(aProfileNodeSel){
						aLastProfileNo++;

						aPStmt.setInt(1,aLastProfileNo);
						aPStmt.setString(2,aProfileName);

						aPStmt.setInt(3,0);

						aPStmt.setInt(4, 0);
						aPStmt.setInt(5,aLastProfileNo);
						aPStmt.setInt(6, 0);
						aPStmt.setInt(7,aLastProfileNo);

						aPStmt.setFloat(8,SeqInternalFrame.SERVERDBVERSION);		// means Server or client DB version
						aPStmt.setInt(9,aLastProfileNo);
						aPStmt.setString(10,null);
						aPStmt.setString(11,null);

						// set the file type
						if(TopFrame.ProfileFileFilter.getFilterName().toUpperCase().indexOf("TEXT") != -1){
							aPStmt.setString(12,MenuBundle.getValue("TEXT"));
						}else{
							aPStmt.setString(12,MenuBundle.getValue("T2D"));
						}

						// This is a placeholder for when the default parameters are not saved.
						// Line 559 overwrites it with their MS level.
						aPStmt.setInt(13,-1); // means default msLevel = -1

						// IS_ALWAYS_SAVE_DEFAULT_PARAM is true, so this branch always runs, and
						// parameters 14 and 15 are always bound.
						if(IS_ALWAYS_SAVE_DEFAULT_PARAM || aPrecursorIonMZ != 0.0 || aChargeList != null){

							DefaultParameter aDefaultParamObj = new DefaultParameter();
							aDefaultParamObj.setPrecursorMbyZ(aPrecursorIonMZ+"");

							if(theFileType == 7){//T2D Files
								aDefaultParamObj.setMSLevel(2);
							}

							if(aChargeList != null){
								aDefaultParamObj.setChargeList(aChargeList);

								if(!aChargeList.isEmpty()){
									// The charge string must parse as an int, because a
									// non-numeric charge aborts the rest of the load.
									aDefaultParamObj.setSelChargeState(Integer.parseInt(aChargeList.get(0).toString()));
								}
							}


							// Text files store a blank object as the file parameters. Other types
							// store the precursor and charge read from the file separately.
							if(theFileType == 4){
								aPStmt.setObject(14,aDefaultParamObj);
								aPStmt.setObject(15,new DefaultParameter());
							}else{
								DefaultParameter aFileDefaultParamObj = new DefaultParameter();
								aFileDefaultParamObj.setPrecursorMbyZ(aFilePrecursorIonMZ+"");

								if(theFileType == 7){//T2D Files
									aFileDefaultParamObj.setMSLevel(2);
								}

								if(aFileChargeList != null){
									aFileDefaultParamObj.setChargeList(aFileChargeList);

									if(!aFileChargeList.isEmpty()){
										aFileDefaultParamObj.setSelChargeState(Integer.parseInt(aFileChargeList.get(0).toString()));
									}
								}

								aPStmt.setObject(14,aDefaultParamObj);
								aPStmt.setObject(15,aFileDefaultParamObj);
							}
							aPStmt.setInt(13,aDefaultParamObj.getMSLevel()); // msLevel of the default parameters
						}
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
					}

					ProfileDetails aProfileDetails = new ProfileDetails();
					aProfileDetails.setProfileName(aProfileName);
					aProfileDetails.setMByZList(aNewMyZList);
					aProfileDetails.setIntensityList(aNewIntensityList);

					Utility.writeProfileDetails(aLastProfileNo,0,aProfileDetails,0);

				}else{

					// profiles left without data are reported to the caller
					aMSGLogFileList.add(aProfileName);
				}
			}

			if(aPStmt != null)
				aPStmt.close();

		}catch(Exception e){
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();

		return aMSGLogFileList;
	}

    
    


    
    
    /**
     * Imports each profile in theProfileMap, drops peaks below the intensity threshold and writes
     * the survivors to the profile details stream. It returns the "file (profile)" names of
     * profiles that kept no peaks. Any exception is printed and ends the import early, but the
     * details stream is still closed.
     */
    public List add(Map theProfileMap, int theFileFormat, String theSelFileName)
    {
    	List aMSGLogFileList = new ArrayList();
		try
		{					
			String aQuery = null;
			PreparedStatement aPStmt = null;
			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;
			
			// If reading the tree selection throws, both flags end up false unless the
			// glycopeptide flag was already set. The import then falls back to adding new profile
			// nodes.
			try
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					aStructNodeSel = true;
				}
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					aGlycoPepNodeSel = true;
				}
			}
			catch (RuntimeException anExcep)
			{
				aStructNodeSel = false;
			}
			
			// Database rows are inserted only when neither a structure nor a glycopeptide node is
			// selected. Otherwise the details are only written under that node's own number.
			boolean aProfileNodeSel = (!aStructNodeSel && !aGlycoPepNodeSel);
			
			if (aProfileNodeSel)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}
			
			int aLastProfileNo = 0;
			
			if (aStructNodeSel)
			{	
				// With a structure or glycopeptide node selected, this number is never
				// incremented, so every profile's details are written under the same number.
				aLastProfileNo = ((StructureTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			}
			else if (aGlycoPepNodeSel)
			{
				aLastProfileNo = ((GlycopeptideTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();				
			}
			else 
			{
				aLastProfileNo = lastProfileNo();	  		
			}

			int aMaxProfileNo, aLastFileNo, aMaxNodeNo;
			aMaxProfileNo = getMaxProfileNumber();
			aLastFileNo = getFileNo(theSelFileName, 4);
			aMaxNodeNo = getMaxProfileNodeNo();
			
			// A result of -1 means the file has no number yet, so it takes the one after the last
			// profile number.
			if(aLastFileNo == -1) 
			{
				aLastFileNo = aLastProfileNo + 1;
			}
			
			int aProfileType = -1;
			// Format 8 is stored as profile type 4. Every other format is stored as type 0.
			if (theFileFormat != 8)
			{
				aProfileType = 0;
			}
			else
			{
				aProfileType = 4;
			}
			
			Utility.openProfileDetailsStream(theSelFileName ,aProfileType);
			
			// The map is keyed by the strings "1" to "n". A gap in the keys gives a null vector
			// and aborts the rest of the import.
			for (int i = 0; i < theProfileMap.size(); i++)
			{
				// Each vector holds the m/z list, the intensity list and the profile name in
				// entries 0 to 2.
				Vector aMByZIntensityVctr = (Vector) theProfileMap.get(i+1+"");
				List aMyZList = (List) aMByZIntensityVctr.get(0);
				List aIntensityList = (List) aMByZIntensityVctr.get(1);
				String aProfileName = aMByZIntensityVctr.get(2).toString();
				// The max is taken from a sorted copy so the intensity list keeps the same order
				// as the m/z list. An empty intensity list throws here.
				List aTempList = new ArrayList(aIntensityList);
				Collections.sort(aTempList);
				double aMaxIntensity = ((Double) aTempList.get(aTempList.size() - 1)).doubleValue();
				aTempList = null;
				// As a percentage, a setting of 5 with a max of 2000 gives a threshold of 100.
				// When the percent option is off, the setting is used as an absolute intensity.
				double aThresholdIntensity = (itsRelIntensity/100) * aMaxIntensity;
				if (!itsIsRelIntensityPercentCheck)
				{
					aThresholdIntensity = itsRelIntensity;
				}
				List aNewMyZList = new ArrayList();
				List aNewIntensityList = new ArrayList();
				for (int j = 0; j < aMyZList.size(); j++)
				{
					if (isAllowedIntensity(((Double) aIntensityList.get(j)).doubleValue(), aThresholdIntensity))
					{
						aNewMyZList.add((Double) aMyZList.get(j));
						aNewIntensityList.add((Double) aIntensityList.get(j));						
					}
				}
				// A profile with no peaks left gets no node and no details, and is reported back
				// to the caller instead.
				if (aNewIntensityList.size() > 0) 
				{

					if(aProfileNodeSel) 
					{
						// Numbers are taken only for profiles that are kept, so kept profiles get
						// consecutive numbers.
						aLastProfileNo++;
						aMaxProfileNo++;
						aPStmt.setInt(1, aLastProfileNo);
						aPStmt.setString(2, aProfileName);
						aPStmt.setInt(3, 0);
						if(theFileFormat != 8)
						{
							aPStmt.setInt(4, 0);
						}
						else
						{
							aPStmt.setInt(4, 4);
						}
						aMaxNodeNo++;
						aPStmt.setInt(5, aMaxNodeNo);
						aPStmt.setInt(6,0);
						aPStmt.setInt(7, aLastFileNo);
						aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
						aPStmt.setInt(9, aLastProfileNo);
						if(theFileFormat != 8)
						{
							aPStmt.setString(10, null);
							aPStmt.setString(11, null);
						}
						else
						{
							aPStmt.setString(10, theSelFileName);
							aPStmt.setString(11, "");
						}
						aPStmt.setString(12, MenuBundle.getValue("WIFF"));
						// -1 is left in place unless a default parameter is stored below, which
						// replaces it with that parameter's MS level.
						aPStmt.setInt(13, -1);
								
						// The last three vector entries hold precursor m/z, charge state and retention time
						if (theFileFormat == 8 && aMByZIntensityVctr.size() == 7)
						{
							DefaultParameter aDefaultParamObj = new DefaultParameter();
							double aRetTime = (Double) aMByZIntensityVctr.get(aMByZIntensityVctr.size() - 1);
							int aChargeState = (Integer) aMByZIntensityVctr.get(aMByZIntensityVctr.size() - 2);						
							double aPImz = (Double) aMByZIntensityVctr.get(aMByZIntensityVctr.size() - 3);
														
							// While IS_ALWAYS_SAVE_DEFAULT_PARAM is true, the parameter is stored
							// even without a precursor or charge.
							if (IS_ALWAYS_SAVE_DEFAULT_PARAM || aPImz > 0 || aChargeState > 0)
							{
								if (aPImz > 0)
								{
									// A precursor or charge of zero or less is treated as absent
									// and left unset.
									aDefaultParamObj.setPrecursorMbyZ(aPImz + "");
								}
								if (aChargeState > 0)
								{
									List aChargeStateList = new ArrayList();
									aChargeStateList.add(aChargeState + "");
									aDefaultParamObj.setChargeList(aChargeStateList);
									aDefaultParamObj.setSelChargeState(aChargeState);
								}
								aDefaultParamObj.setRetentionTime(aRetTime+"");
								aPStmt.setInt(13, aDefaultParamObj.getMSLevel());
								aPStmt.setObject(14, aDefaultParamObj);
								aPStmt.setObject(15, new DefaultParameter());
							}
						}
						
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
					}					
					ProfileDetails aProfileDetails = new ProfileDetails();
					aProfileDetails.setProfileName(aProfileName+" ("+theSelFileName+")");					
					aProfileDetails.setMByZList(aNewMyZList);
					aProfileDetails.setIntensityList(aNewIntensityList);
					// This write happens in every selection mode, using the profile number chosen
					// above.
					Utility.writeProfileDetails(aLastProfileNo, aProfileType, aProfileDetails, 0);
				}
				else
				{
					aMSGLogFileList.add(theSelFileName+" ("+aProfileName+")");
				}
			}
			if(aPStmt != null)
			{
				aPStmt.close();	
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Runs after the catch so the stream opened above is closed even when the import fails
		// part way.
		Utility.closeProfileDetailsStream();			
		return aMSGLogFileList;
    }
    
	/**
	 * Adds the profiles of the given sheet map as nodes in the database and writes their details;
	 * returns the profiles left without peaks, keyed by file name
	 */
	public Map addXls(Map theProfileMap, String theSelFileName)
	{	
		// Collects the names of profiles that kept no peaks. They are returned under the file name
		// only if at least one exists.
		List aSheetList = new ArrayList();
		Map aMSGLogFileSheetMap = new HashMap();
		try
		{
			DecimalFormat aDecimalFormatCharge = new DecimalFormat("0.###");
			
			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;
			
			try
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					aStructNodeSel = true;
				}
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					aGlycoPepNodeSel = true;
				}
			}
			catch (RuntimeException anExcep)
			{
				aStructNodeSel = false;
			}
			
			boolean aProfileNodeSel = (!aStructNodeSel && !aGlycoPepNodeSel);
			
			String aQuery = null;
			PreparedStatement aPStmt = null;
			
			if (aProfileNodeSel)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}			
			int aLastProfileNo = 0;
			
			if (aStructNodeSel)
			{	
				aLastProfileNo = ((StructureTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			}
			else if (aGlycoPepNodeSel)
			{
				aLastProfileNo = ((GlycopeptideTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();				
			}
			else 
			{
				aLastProfileNo = lastProfileNo();
			}			
			
			int aMaxProfileNo = 0;
			int aMaxProfileNodeNo = 0; 			
			aMaxProfileNo = getMaxProfileNumber();
			aMaxProfileNodeNo = getMaxProfileNodeNo();
			int aLastFileNo = getFileNo(theSelFileName, 4);		
			
			if(aLastFileNo == -1)
			{
				aLastFileNo = aLastProfileNo + 1;
			}
			
			// The sheets are visited in the map's key order, which a HashMap does not define.
			List aSheetNoList = new ArrayList(theProfileMap.keySet());
			int aParentProfileNo = 0;
			Utility.openProfileDetailsStream(theSelFileName ,4);
			for (int i = 0; i < aSheetNoList.size(); i++) 
			{
				Integer aParentSheetNo = (Integer) aSheetNoList.get(i);				
				aParentProfileNo = aLastProfileNo;
				if (i >= aSheetNoList.size()) 
				{
					break;
				}

				// Each sheet holds XlsData rows, and each row becomes its own profile.
				ArrayList aChildXlsDataObjList = (ArrayList) theProfileMap.get(aParentSheetNo);
				for (int aCount = 0; aCount < aChildXlsDataObjList.size(); aCount++)
				{
					XlsData aChildXlsDataObj = (XlsData) aChildXlsDataObjList.get(aCount);
					List aMyZList = aChildXlsDataObj.getMbyZList();
					List aIntensityList = aChildXlsDataObj.getIntensityList();		
					List aTempList = new ArrayList(aIntensityList);
					Collections.sort(aTempList);
					double aMaxIntensity = ((Double) aTempList.get(aTempList.size() - 1)).doubleValue();
					aTempList = null;
					double aThresholdIntensity = (itsRelIntensity/100) * aMaxIntensity;
					if (!itsIsRelIntensityPercentCheck)
					{
						aThresholdIntensity = itsRelIntensity;
					}
					List aNewMyZList = new ArrayList();
					List aNewIntensityList = new ArrayList();
					for (int j = 0; j < aMyZList.size(); j++)
					{
						if (isAllowedIntensity(((Double) aIntensityList.get(j)).doubleValue(), aThresholdIntensity))
						{
							aNewMyZList.add((Double) aMyZList.get(j));
							aNewIntensityList.add((Double) aIntensityList.get(j));
						}
					}
					if (aNewIntensityList.size() > 0) 
					{
						if(aProfileNodeSel) 
						{	
							//Create a suffix to be added to profile name
							String aProfileNameSuffix = "@";
														
							if(aChildXlsDataObj.getPrecursorMbyZ() > 0)
							{
								aProfileNameSuffix += aChildXlsDataObj.getPrecursorMbyZ();
							
								if(aChildXlsDataObj.getChargeList() != null && !aChildXlsDataObj.getChargeList().isEmpty() && !"0".equals(aChildXlsDataObj.getChargeList().get(0).toString())) {
									aProfileNameSuffix += "_"+aChildXlsDataObj.getChargeList().get(0).toString();
								}
								
								// The renamed profile name is also used for the details written
								// below.
								aChildXlsDataObj.setProfileName(aChildXlsDataObj.getProfileName()+aProfileNameSuffix);
							}
							
							aLastProfileNo++;
							aMaxProfileNo++;
													
							aPStmt.setInt(1, aLastProfileNo);
							aPStmt.setString(2, aChildXlsDataObj.getProfileName());
							aPStmt.setInt(3, 0);
							aPStmt.setInt(4, 4);
							aMaxProfileNodeNo++;
							aPStmt.setInt(5, aMaxProfileNodeNo);
							aPStmt.setInt(6, 0);
							aPStmt.setInt(7, aLastFileNo);
							aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
							aPStmt.setInt(9, aLastProfileNo);
							aPStmt.setString(10, theSelFileName);
							aPStmt.setString(11, "");
							aPStmt.setString(12, MenuBundle.getValue("EXCEL"));
							aPStmt.setInt(13, -1);

							// With IS_ALWAYS_SAVE_DEFAULT_PARAM true, this block always runs. The
							// precursor is stored even when it is 0.
							if(IS_ALWAYS_SAVE_DEFAULT_PARAM || aChildXlsDataObj.getPrecursorMbyZ() != 0 || (aChildXlsDataObj.getChargeList() != null && !aChildXlsDataObj.getChargeList().isEmpty()))
							{
								DefaultParameter aDefaultParamObj = new DefaultParameter();
								aDefaultParamObj.setPrecursorMbyZ(aChildXlsDataObj.getPrecursorMbyZ()+"");
								if(aChildXlsDataObj.getChargeList() != null && !aChildXlsDataObj.getChargeList().isEmpty() && !"0".equals(aChildXlsDataObj.getChargeList().get(0).toString())) {
									aDefaultParamObj.setChargeList(aChildXlsDataObj.getChargeList());
									// The first charge entry must be a whole-number string, or
									// parsing throws and aborts the remaining sheets.
									aDefaultParamObj.setSelChargeState(Integer.parseInt(aChildXlsDataObj.getChargeList().get(0).toString()));
								}
							
								aPStmt.setInt(13, aDefaultParamObj.getMSLevel());
								aPStmt.setObject(14, aDefaultParamObj);
								aPStmt.setObject(15, new DefaultParameter());
							}
						
							PAppDataBase.getDatabase().executeUpdate(aPStmt);
						}
						
						ProfileDetails aProfileDetails = new ProfileDetails();
						aProfileDetails.setProfileName(aChildXlsDataObj.getProfileName()+" ("+theSelFileName+")");
						aProfileDetails.setMByZList(aNewMyZList);
						aProfileDetails.setIntensityList(aNewIntensityList);
						
						Utility.writeProfileDetails(aLastProfileNo, 4, aProfileDetails, 0);
					}
					else
					{
						// Only the bare profile name is collected here, because the file name
						// becomes the map key.
						aSheetList.add(aChildXlsDataObj.getProfileName());
					}
				}
			}
			
			if(aPStmt != null)
			{
				aPStmt.close();	
			}
			
			if (aSheetList.size() > 0)
			{
				aMSGLogFileSheetMap.put(theSelFileName, aSheetList);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();			
		return aMSGLogFileSheetMap;
	}
	
	/**
	 * Adds the profiles of the given sheet map as nodes in the database, numbering them
	 * after the given last profile number, and writes their details
	 */
	public synchronized void addXls(Map theProfileMap, String theSelFileName, int theLastProfileNo)
	{	
		try
		{
			DecimalFormat aDecimalFormatCharge = new DecimalFormat("0.###");
			
			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;
			
			try
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					aStructNodeSel = true;
				}
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					aGlycoPepNodeSel = true;
				}
			}
			catch (RuntimeException anExcep)
			{
				aStructNodeSel = false;
			}
			
			boolean aProfileNodeSel = (!aStructNodeSel && !aGlycoPepNodeSel);
			
			String aQuery = null;
			PreparedStatement aPStmt = null;
			
			if (aProfileNodeSel)
			{
				// This query is the one bound below, with no parameter past 12.
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}			
			int aLastProfileNo = 0;
			
			if (aStructNodeSel)
			{	
				aLastProfileNo = ((StructureTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			}
			else if (aGlycoPepNodeSel)
			{
				aLastProfileNo = ((GlycopeptideTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();				
			}
			else 
			{
				// Profile numbers continue from the caller's value instead of being read from the
				// database.
				aLastProfileNo = theLastProfileNo;
			}			
			
			int aLastFileNo = getFileNo(theSelFileName, 4);		
			
			if(aLastFileNo == -1)
			{
				aLastFileNo = aLastProfileNo + 1;
			}
			
			List aSheetNoList = new ArrayList(theProfileMap.keySet());
			int aParentProfileNo = 0;
			Utility.openProfileDetailsStream(theSelFileName ,4);
			for (int i = 0; i < aSheetNoList.size(); i++) 
			{
				Integer aParentSheetNo = (Integer) aSheetNoList.get(i);				
				aParentProfileNo = aLastProfileNo;
				if (i >= aSheetNoList.size()) 
				{
					break;
				}

				ArrayList aChildXlsDataObjList = (ArrayList) theProfileMap.get(aParentSheetNo);
				for (int aCount = 0; aCount < aChildXlsDataObjList.size(); aCount++)
				{
					XlsData aChildXlsDataObj = (XlsData) aChildXlsDataObjList.get(aCount);
					List aMyZList = aChildXlsDataObj.getMbyZList();
					List aIntensityList = aChildXlsDataObj.getIntensityList();				
					List aTempList = new ArrayList(aIntensityList);
					Collections.sort(aTempList);
					double aMaxIntensity = ((Double) aTempList.get(aTempList.size() - 1)).doubleValue();
					aTempList = null;
					double aThresholdIntensity = (itsRelIntensity/100) * aMaxIntensity;
					if (!itsIsRelIntensityPercentCheck)
					{
						aThresholdIntensity = itsRelIntensity;
					}
					// The row is inserted before filtering, so a profile with no surviving peaks
					// still gets a node.
					if(aProfileNodeSel) 
					{	
						aLastProfileNo++;
											
						aPStmt.setInt(1, aLastProfileNo);
						aPStmt.setString(2, aChildXlsDataObj.getProfileName());
						aPStmt.setInt(3, 0);
						aPStmt.setInt(4, 4);
						// The node number is read from the database for every row. Each new number
						// therefore depends on the previous insert already being visible to that
						// read.
						aPStmt.setInt(5, (getMaxProfileNodeNo()+1));
						aPStmt.setInt(6, 0);
						aPStmt.setInt(7, aLastFileNo);
						aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
						aPStmt.setInt(9, aLastProfileNo);
						aPStmt.setString(10, theSelFileName);
						aPStmt.setString(11, "");
						// The source label comes from the profile file filter rather than a fixed
						// bundle key.
						aPStmt.setString(12, TopFrame.ProfileFileFilter.getFilterName());
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
					}
					
					List aNewMyZList = new ArrayList();
					List aNewIntensityList = new ArrayList();
					for (int j = 0; j < aMyZList.size(); j++)
					{
						if (isAllowedIntensity(((Double) aIntensityList.get(j)).doubleValue(), aThresholdIntensity))
						{
							aNewMyZList.add((Double) aMyZList.get(j));
							aNewIntensityList.add((Double) aIntensityList.get(j));
						}
					}					
					ProfileDetails aProfileDetails = new ProfileDetails();
					aProfileDetails.setProfileName(aChildXlsDataObj.getProfileName()+" ("+theSelFileName+")");
					aProfileDetails.setMByZList(aNewMyZList);
					aProfileDetails.setIntensityList(aNewIntensityList);
					
					// Details are written even when the filtered lists are empty.
					Utility.writeProfileDetails(aLastProfileNo, 4, aProfileDetails, 0);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();			
	}




    /**
     * This method is for adding MZ/Intensity Pairs for different type of file
     * such as scan data,internal scan data with the help of JDBC PrepareStatement
     * and calling database methods.  
     */
    public int addMzIntensityData(Integer theParentScanNo, LoadScanMZIntensityData theLoadScanMZIntensityData, Map theScanData, SGProgressBarDlg theProgressBarDlg, String theSelFileName, int theFileFormat, int theSpectrumType, int theLastProfileNo, int theMaxNodeNumber, int theLastFileNo) {
        // Stores one scan as a profile and returns its profile number. It returns -1 when no peak
        // passes the intensity filter. On any exception it returns whatever number had been set so
        // far, which may be 0.
        int aLastProfileNo=0;
        int aExtraByteCount=0;
        try {

            String aProfileName="";
            List aChargeStateList=null,
            aAverageChargeList=new ArrayList(),
            aProductIonChargeStateList=new ArrayList();

            ScanData aScanDataObj= (ScanData)theScanData.get(theParentScanNo);
            List aMyZList=theLoadScanMZIntensityData.getMbyZList();
            List aIntensityList=theLoadScanMZIntensityData.getIntensityList();

            if(theFileFormat== 6){
                aAverageChargeList=theLoadScanMZIntensityData.getAverageChargeList();
            }
            else if(theFileFormat== 7){
                aProductIonChargeStateList = theLoadScanMZIntensityData.getProductIonChargeStateList();
            }
            else if(theFileFormat== 2){
                aChargeStateList = theLoadScanMZIntensityData.getChargeStateList();
            }

            //in order to filter out less than selected intensity peaks
            List aTempList=new ArrayList(aIntensityList);
            // Sorting a copy keeps the caller's intensity order intact; after an ascending sort
            // the last element is the largest intensity. An empty list leaves the maximum at 0.
            Collections.sort(aTempList);
            double aMaxIntensity=0;
            if(aTempList.size()>0)
                aMaxIntensity=((Double)aTempList.get(aTempList.size()-1)).doubleValue();
            aTempList=null;
            double aThresholdIntensity=0;
            if(itsIsRelIntensityPercentCheck){
                // In percent mode the threshold is relative to the strongest peak. For example, 5
                // with a maximum of 2000 gives 0.05 * 2000 = 100. Otherwise itsRelIntensity is
                // used as an absolute intensity.
                aThresholdIntensity=(itsRelIntensity/100)*aMaxIntensity;
            }
            else{
                aThresholdIntensity=itsRelIntensity;
            }
            // The filtered lists are built in step, so index j in each new list refers to the same
            // peak. The charge lists are filled only for the format that supplies them.
            List aNewMyZList=new ArrayList();
            List aNewIntensityList=new ArrayList();
            List aNewAverageChargeList=new ArrayList();
            List aNewProductIonChargeStateList=new ArrayList();
            List aNewChargeStateList=new ArrayList();
            List aSubChargeList=null;
            //looping peaks to filter out peaks for selected intensity
            for(int j=0;j<aMyZList.size();j++){
                //this is to remove less than entered intensity peaks
                if(isAllowedIntensity(((Double)aIntensityList.get(j)).doubleValue(),aThresholdIntensity)){
                    // m/z and intensity lists are read at the same index j, so the intensity list
                    // must be at least as long as the m/z list.
                    aNewMyZList.add((Double)aMyZList.get(j));
                    aNewIntensityList.add((Double)aIntensityList.get(j));
                    if(theFileFormat== 6){
                        aNewAverageChargeList.add((Double)aAverageChargeList.get(j));
                    }
                    if(theFileFormat== 7){
                        aNewProductIonChargeStateList.add(aProductIonChargeStateList.get(j));
                    }
                    else if(theFileFormat== 2){
                        if(aChargeStateList != null){
                            aSubChargeList=(List)aChargeStateList.get(0);
                            aNewChargeStateList.add(aSubChargeList);

                            // Sums the sizes of the kept charge sublists. The total is passed to
                            // writeProfileDetails as the extra byte count for format 2.
                            aExtraByteCount+=aSubChargeList.size();
                        }
                    }
                }
            }
            // No database row and no detail record is written when every peak falls below the
            // threshold.
            if(aNewIntensityList.size() == 0){
                return -1;
            }
            int aFileFormat=theFileFormat;
            DecimalFormat aDecimalFormat = new DecimalFormat("0.###");
            //Check whether the selected node is structure node or a glycopeptide profile node.
            boolean aStructNodeSel = false,aGlycoPepNodeSel=false;
            // If reading the selection throws, both flags end up false. The scan is then stored as
            // a new profile row.
            try{
                if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                    aStructNodeSel = true;
                if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
                    aGlycoPepNodeSel = true;
            }
            catch(RuntimeException anExcep){
                aStructNodeSel = false;
            }
            boolean aProfileNodeSel = !aStructNodeSel && !aGlycoPepNodeSel;
            
            String aQuery=null;
            PreparedStatement aPStmt=null;
            // The insert statement is prepared only for a new profile. For structure or
            // glycopeptide nodes aPStmt stays null, which is why it is null-checked before
            // closing.
            if(aProfileNodeSel){
                aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY_PROFILE_LOADING");
                aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            }
            // For a structure or glycopeptide node, the node's own number is reused and not
            // incremented. The peak details are written under that number and no profile row is
            // inserted.
            if(aStructNodeSel)
                aLastProfileNo=((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
            else if(aGlycoPepNodeSel)
                aLastProfileNo=((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
            else
                aLastProfileNo=theLastProfileNo;

            int i=0,aParentProfileNo=0;
            String aChargeTemp="";
            if(aScanDataObj.getChargeStateList() != null && aScanDataObj.getChargeStateList().size() != 0){
                aChargeTemp=aScanDataObj.getDefaultChargeState()+"";
                if(aScanDataObj.getPrecursorMZ() > 0.0){
                    aProfileName= MenuBundle.getValue("SCAN")+theParentScanNo.intValue()+"@"+aDecimalFormat.format(aScanDataObj.getPrecursorMZ())+"_"+aChargeTemp;
                }
                else{
                    aProfileName= MenuBundle.getValue("SCAN")+theParentScanNo.intValue();
                }
            }
            else{
                if(aScanDataObj.getPrecursorMZ() > 0.0){
                    aProfileName= MenuBundle.getValue("SCAN")+theParentScanNo.intValue()+"@"+aDecimalFormat.format(aScanDataObj.getPrecursorMZ());
                }
                else{
                    aProfileName= MenuBundle.getValue("SCAN")+theParentScanNo.intValue();
                }
            }

            if(aProfileNodeSel){
                // Incremented before binding, so both the stored row and the returned value carry
                // the new number.
                aLastProfileNo++;
                aPStmt.setInt(1,aLastProfileNo);
                aPStmt.setString(2,aProfileName);
                aPStmt.setInt(3,0);
                aPStmt.setInt(4,aFileFormat);
                // The tree node number is placed one past the highest existing node number given
                // by the caller.
                aPStmt.setInt(5,theMaxNodeNumber+1);
                // The parent profile is looked up from the scan's parent spectrum id within the
                // same file.
                aParentProfileNo=getParentProfileNo(aScanDataObj.getParentSpecID(), theSelFileName);
                aPStmt.setInt(6,aParentProfileNo);
                aPStmt.setInt(7,theLastFileNo);
                aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
                aPStmt.setInt(9,aLastProfileNo);
                aPStmt.setString(10, theSelFileName);
                aPStmt.setString(11,theParentScanNo+"");
                aPStmt.setString(12, TopFrame.ProfileFileFilter.getFilterName());
                aPStmt.setInt(13, aScanDataObj.getMSLevel());
                DefaultParameter aDefaultParamObj = new DefaultParameter();
                aDefaultParamObj.setChargeList(aScanDataObj.getChargeStateList());
                aDefaultParamObj.setSelChargeState(aScanDataObj.getDefaultChargeState());

                // A negative precursor m/z leaves the precursor unset on the scan parameters. The
                // file parameters at 198 always receive it.
                if(aScanDataObj.getPrecursorMZ() >= 0.0)
                    aDefaultParamObj.setPrecursorMbyZ(aScanDataObj.getPrecursorMZ()+"");
                aDefaultParamObj.setPrecursorIntensity(aDecimalFormat.format(aScanDataObj.getPrecursorIntensity())+"");
                aDefaultParamObj.setMSLevel(aScanDataObj.getMSLevel());
                aDefaultParamObj.setSpectrumId(aScanDataObj.getScanNo());
                aDefaultParamObj.setIonMode(theLoadScanMZIntensityData.getIonMode());
                aDefaultParamObj.setPeakCount(theLoadScanMZIntensityData.getPeaksCount());
                DecimalFormat aFormat = new DecimalFormat("0.####");
                // Retention time is rounded to four decimals for the scan parameters, while the
                // file parameters at 205 keep the full value.
                aDefaultParamObj.setRetentionTime(aFormat.format(aScanDataObj.getRetentionTime()));
                aDefaultParamObj.setBasePeakIntensity(theLoadScanMZIntensityData.getBasePeakIntensity());
                if(theFileFormat == 7){
                    aDefaultParamObj.setTotalIonCurrent(aScanDataObj.getTotalIonCurrent());
                }
                aDefaultParamObj.setBasePeakMbyZ(theLoadScanMZIntensityData.getBasePeakMZ());
                if(theFileFormat == 7){
                    aDefaultParamObj.setSpectrumType(theSpectrumType);
                }
                if(theFileFormat == 2){
                    aDefaultParamObj.setSpectrumType(aScanDataObj.getSpectrumType());
                }

                //For File Default Paramters
                DefaultParameter aFileDefaultParamObj = new DefaultParameter();
                aFileDefaultParamObj.setPrecursorMbyZ(aScanDataObj.getFilePrecursorMZ()+"");                
                aFileDefaultParamObj.setChargeList(aScanDataObj.getFileChargeStateList());
                aFileDefaultParamObj.setPrecursorIntensity(aDecimalFormat.format(aScanDataObj.getPrecursorIntensity())+"");
                aFileDefaultParamObj.setMSLevel(aScanDataObj.getMSLevel());
                aFileDefaultParamObj.setSpectrumId(aScanDataObj.getScanNo());
                aFileDefaultParamObj.setIonMode(theLoadScanMZIntensityData.getIonMode());
                aFileDefaultParamObj.setPeakCount(theLoadScanMZIntensityData.getPeaksCount());
                aFileDefaultParamObj.setRetentionTime(aScanDataObj.getRetentionTime()+"");
                aFileDefaultParamObj.setBasePeakIntensity(theLoadScanMZIntensityData.getBasePeakIntensity());
                if(theFileFormat == 7){
                    aFileDefaultParamObj.setTotalIonCurrent(aScanDataObj.getTotalIonCurrent());
                }
                aFileDefaultParamObj.setBasePeakMbyZ(theLoadScanMZIntensityData.getBasePeakMZ());

                // Both parameter objects are bound as objects in the last two placeholders, after
                // the MS level in position 13.
                aPStmt.setObject(14, aDefaultParamObj);
                aPStmt.setObject(15, aFileDefaultParamObj);
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
                if(theFileFormat == 7){
                    aFileDefaultParamObj.setSpectrumType(theSpectrumType);
                }
                if(theFileFormat == 2){
                    aFileDefaultParamObj.setSpectrumType(aScanDataObj.getSpectrumType());
                }
            }
            ProfileDetails aProfileDetails=new ProfileDetails();
            // The display name carries the source file in parentheses, unlike the database name
            // bound at position 2.
            aProfileDetails.setProfileName(aProfileName+" ("+theSelFileName+")");
            aProfileDetails.setMByZList(aNewMyZList);
            aProfileDetails.setIntensityList(aNewIntensityList);
            if(theFileFormat== 6){
                aProfileDetails.setAvarageChargeList(aNewAverageChargeList);
            }
            if(theFileFormat== 7){
                aProfileDetails.setProductIonChargeStateList(aNewProductIonChargeStateList);
                aProfileDetails.setIsProductIonChargeStateFromFile(aScanDataObj.getIsProductIonChargeStateFromFile());
            }
            if(theFileFormat == 2){
                aProfileDetails.setChargeList(aNewChargeStateList);
            }
            // Unlike add(), this method opens no detail stream, so the stream must already be open
            // when it is called.
            Utility.writeProfileDetails(aLastProfileNo, aFileFormat, aProfileDetails,aExtraByteCount);
            i++;
            // The progress bar advances once per stored scan, including scans stored under a
            // structure or glycopeptide node.
            theProgressBarDlg.increasePRogressBarValue();
            if(aPStmt != null){
                aPStmt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aLastProfileNo;
    }

    /** 
     * Add seq to the database.
     *ADD_PROPS_QRY is the key is to get Queries 
     */
    public void addSeq(Map theSeqMap){
        // Inserts one row per map entry. Every row gets the same "seqname" value, format 1, and
        // numbers that continue from the last profile number and the highest sequence node number.
        try{
            String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
            PreparedStatement aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            int aLastSeqNo= lastProfileNo();
            int aMaxSeqNo= getMaxSeqNodeNo();
            // The loop counts map entries, so a map with n keys yields n rows with the same name.
            for(int i=0;i<theSeqMap.size();i++){
                aLastSeqNo++;
                aMaxSeqNo++;
                aPStmt.setInt(1,aLastSeqNo);
                aPStmt.setString(2,(String)theSeqMap.get("seqname"));
                aPStmt.setInt(3,0);
                aPStmt.setInt(4,1);
                aPStmt.setInt(5,aMaxSeqNo);
                aPStmt.setInt(6,0);
                aPStmt.setInt(7,0);
                aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
                aPStmt.setInt(9,aLastSeqNo);
                aPStmt.setString(10, null);
                aPStmt.setString(11,null);
                aPStmt.setString(12,null);
                aPStmt.setObject(13,new DefaultParameter());
                aPStmt.setObject(14,new DefaultParameter());
                
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
            }
            aPStmt.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /** 
     *add structure nodes to the database.
     *ADD_PROPS_QRY is the key is to get Queries 
     */
    public void addStructure(Map theStructureMap){
        // Inserts one structure row per map entry with format 3. Each name is the STRUCTURE_NODE
        // text followed by that row's node number, so the names differ.
        try{
            String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
            PreparedStatement aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            int aLastSeqNo= lastProfileNo();
            // Numbering continues from the highest structure node, separate from the profile
            // number taken from lastProfileNo().
            int aMaxSeqNo= getMaxStrNodeNo();
            for(int i=0;i<theStructureMap.size();i++){
                aLastSeqNo++;
                aMaxSeqNo++;
                aPStmt.setInt(1,aLastSeqNo);
                aPStmt.setString(2,MenuBundle.getValue("STRUCTURE_NODE")+aMaxSeqNo);
                aPStmt.setInt(3,0);
                aPStmt.setInt(4,3);
                aPStmt.setInt(5,aMaxSeqNo);
                aPStmt.setInt(6,0);
                aPStmt.setInt(7,0);
                aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
                aPStmt.setInt(9,aLastSeqNo);
                aPStmt.setString(10, null);
                aPStmt.setString(11,null);
                aPStmt.setString(12,null);
                aPStmt.setObject(13,new DefaultParameter());
                aPStmt.setObject(14,new DefaultParameter());
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
            }
            aPStmt.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     *This method checks  whether the profile name is uniquie or not. It looks up names starting
     *with the given name for the given type in the database. If the entry is allready present
     *(or the lookup fails) then it returns false else true. 
     */
    public boolean isNameUnique(String theNewName, int theProfileType) {
        // The query matches names that start with theNewName. Stored names containing "@" are
        // compared only up to the "@", so a stored name made of theNewName + "@512.3" counts as
        // taken. A failed lookup also returns false.
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_NAME_UNIQUE");
            HashMap aPMap = new HashMap();
            // quotes are doubled so the name stays inside the SQL string literal
            aPMap.put("#PROFILENAME#", "'"+String.valueOf(theNewName).replace("'", "''")+"%'");
            aPMap.put("#PROFILETYPE#", new Integer(theProfileType));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            while (aRSet.next()) {
                // Names without "@" must match exactly. A stored name that merely starts with
                // theNewName, such as theNewName + "0", does not block it.
                int aCharIndex = aRSet.getString("PROFILENAME").indexOf("@");
                if(aCharIndex != -1){
                    if (aRSet.getString("PROFILENAME").substring(0, aCharIndex).equals(theNewName)){
                        aRSet.close();
                        return false;
                    }
                }
                else{
                    if (aRSet.getString("PROFILENAME").equals(theNewName)){
                       aRSet.close();
                        return false;
                   }
                }
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void add(List theMbyList, List theIntensityList){
        // Stores user-entered m/z and intensity lists as a profile named with the PROFILE text and
        // the next free number. Errors are printed and swallowed.
        try{
            String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
            PreparedStatement aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            
            //Check whether the selected node is structure node or a glycopeptide profile node.
            boolean aStructNodeSel = false,aGlycoPepNodeSel=false;
            // If the selection cannot be read, both flags end up false and a new profile row is
            // inserted.
            try{
                if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                    aStructNodeSel = true;
                if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
                    aGlycoPepNodeSel = true;
            }
            catch(RuntimeException anExcep){
                aStructNodeSel = false;
            }
            boolean aProfileNodeSel = !aStructNodeSel && !aGlycoPepNodeSel;

            int aLastProfileNo=0;
            if(aStructNodeSel)
                aLastProfileNo=((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
            else if(aGlycoPepNodeSel)
                aLastProfileNo=((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
            else
                aLastProfileNo= lastProfileNo();
            int aAssignedProfileNo=getMaxProfileNodeNo()+1; //Assigned Next Profile number internally for naming not to database
            //Finding the next unique profile name
            while(!isNameUnique(MenuBundle.getValue("PROFILE")+aAssignedProfileNo, 0)){
                aAssignedProfileNo++;
            }

            List aTempList=new ArrayList(theIntensityList);
            Collections.sort(aTempList);
            // an empty intensity list fails here, so nothing is stored
            ((Double)aTempList.get(aTempList.size()-1)).doubleValue();
            aTempList=null;
            // Only a new profile gets a database row. For structure and glycopeptide nodes, only
            // the detail record is written, under the node's own number.
            if(aProfileNodeSel){                
                aLastProfileNo++;
                aPStmt.setInt(1,aLastProfileNo);
                aPStmt.setString(2,MenuBundle.getValue("PROFILE")+aAssignedProfileNo);
                aPStmt.setInt(3,0);
                aPStmt.setInt(4,0);
                // The maximum is read again here. The name number above may be higher than this
                // node number when the loop skipped taken names.
                aPStmt.setInt(5,getMaxProfileNodeNo()+1);
                aPStmt.setInt(6,0);
                // Position 7 receives the profile number here, where addMzIntensityData binds the
                // file number.
                aPStmt.setInt(7,aLastProfileNo);
                aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
                aPStmt.setInt(9,aLastProfileNo);
                aPStmt.setString(10, null);
                aPStmt.setString(11, null);
                // User-entered profiles are marked with the USER_INPUT text where loaded scans
                // store the file filter name.
                aPStmt.setString(12,MenuBundle.getValue("USER_INPUT"));
                aPStmt.setObject(13,new DefaultParameter());
                aPStmt.setObject(14,new DefaultParameter());
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
            }
            List aNewMyZList=new ArrayList();
            List aNewIntensityList=new ArrayList();
            // Copies the lists without filtering. theIntensityList must be at least as long as
            // theMbyList, or the loop throws and nothing further is written.
            for(int j=0;j<theMbyList.size();j++){                
                aNewMyZList.add((Double)theMbyList.get(j));
                aNewIntensityList.add((Double)theIntensityList.get(j));                
            }

            ProfileDetails aProfileDetails=new ProfileDetails();
            aProfileDetails.setProfileName(MenuBundle.getValue("PROFILE")+aAssignedProfileNo);
            aProfileDetails.setMByZList(aNewMyZList);
            aProfileDetails.setIntensityList(aNewIntensityList);
            // The detail stream is opened for format 0 around this single write and closed right
            // after. A throw inside writeProfileDetails skips the close.
            Utility.openProfileDetailsStream(FileBundle.getValue("TEXT_FILES_FOLDER"),0);
            Utility.writeProfileDetails(aLastProfileNo, 0, aProfileDetails,0);
            Utility.closeProfileDetailsStream();
            if(aPStmt != null){
                aPStmt.close();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }



	/**
	 * Checks whether no profile of the given type already uses the given name.
	 * The part of a name from "@" onwards is ignored in the comparison.
	 */
	public boolean isNameUnique(String theNewName, String theParentName , int theProfileType) {
		try {

			String aNewProfileName = theNewName;
			int aCharIndex = -1;
			ResultSet aRSet = null;
			// Only the part before the first "@" takes part in the check. For example,
			// "sample@run2" is checked as "sample".
			if(theNewName.indexOf("@")!=-1) {
				aNewProfileName = theNewName.substring(0,theNewName.indexOf("@"));
			}

			// A blank or null parent name makes the check run across all profiles of the type.
			// Otherwise only profiles under that parent are checked.
			if(theParentName!=null && !theParentName.trim().equals("")) {
				String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_NEW_PROFILE_NAME_UNIQUE");
				HashMap aPMap = new HashMap();
				// The name is matched as a prefix ("name%"), so the query also returns names that
				// only start with it. The loop below narrows these to exact matches.
				aPMap.put("#PROFILENAME#", "'" + aNewProfileName.replace("'", "''") + "%'");
				aPMap.put("#PROFILETYPE#", new Integer(theProfileType));
				aPMap.put("#PARENT_NAME#", "'"+ theParentName.trim().replace("'", "''")+"'");
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
				aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			} else {
				String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_NAME_UNIQUE");
				HashMap aPMap = new HashMap();
				aPMap.put("#PROFILENAME#", "'" + aNewProfileName.replace("'", "''") + "%'");
				aPMap.put("#PROFILETYPE#", new Integer(theProfileType));
				aQuery =  PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
				aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			}
			// Each stored name is compared up to its first "@", the same way the new name was cut.
			// So "abc@1" and "abc@2" count as the same name, but "abcd" does not clash with "abc".
			while(aRSet.next()) {
				aCharIndex = aRSet.getString("PROFILENAME").indexOf("@") ;
				if(aCharIndex!=-1) {
					if(aRSet.getString("PROFILENAME").substring(0,aCharIndex).equals(aNewProfileName)) {
						aRSet.close();
						return false;
					}
				} else {
					if(aRSet.getString("PROFILENAME").equals(aNewProfileName)) {
						aRSet.close();
						return false;
					}
				}
			}
			aRSet.close();
			return true;
		}
		catch (Exception e) {
			System.out.println("Exception in the method : isNameUnique(String theNewName, String theParentName , int theProfileType) in MSProfileModule");
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Checks an exact name, with no "@" trimming and no prefix match. When the parent profile
	 * number is non-zero, the check is made under that parent; otherwise it is made under the file
	 * number. Returns false on any exception.
	 */
	public boolean isNameUnique(String theNewName, int theParentProfileNo,int theFileNo) {

        try {
              ResultSet aRSet;
              if(theParentProfileNo!=0)
              {
                    String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_MZXML_NAME_UNIQUE1");
                    HashMap aPMap = new HashMap();
                    // String.valueOf turns a null name into the text "null" rather than throwing.
                    aPMap.put("#PROFILENAME#", "'"+ String.valueOf(theNewName).replace("'", "''") +"'");
                    aPMap.put("#PARENTPROFILENO#", new Integer(theParentProfileNo));
                    aQuery =PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
                    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                    if(aRSet.next()) {
                          aRSet.close();
                          return false;
                    }
                    aRSet.close();
                    return true;
              }
              else
              {
                    String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_MZXML_NAME_UNIQUE2");
                    HashMap aPMap = new HashMap();
                    aPMap.put("#PROFILENAME#", "'"+ String.valueOf(theNewName).replace("'", "''") +"'");
                    aPMap.put("#FILENO#",new Integer(theFileNo));
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
                    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                    if(aRSet.next()) {
                          aRSet.close();
                          return false;
                    }
                    aRSet.close();
                    return true;
              }

        }
        catch(Exception ex) {
              ex.printStackTrace();
        }
        return false;
	}

	/**
    *
    * This function fetches the last profile number.
    *
    */
	@Override
	public int lastProfileNo() throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_PROFILENO_QRY");
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		// Assumes the max query always returns one row. An empty result makes getInt throw
		// SQLException to the caller.
		aResultSet.next();
		int aLastProfileNo = aResultSet.getInt(1);
		aResultSet.close();
		return aLastProfileNo;
	}

	/**
 *
 * This function fetches the last file number.
 *
 */
	public int lastFileNo() throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_FILENO_QRY");
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		aResultSet.next();
		int aLastFileNo = aResultSet.getInt(1);
		aResultSet.close();
		return aLastFileNo;
	}



	/**
	* This function returns the profile information(m/z ,  intensity list etc.)
	* present for the given profile.<br>
	* @param theProfileNo : The id of the profile.
	* @return List : A list of arraylists.
	*<p>
	*       aProfileList.get(0) corresponds to the m/z value list<br>
	*       aProfileList.get(1) corresponds to the intensity list.<br>
	*       These are followed, when present, by the charge list, the average charge list,
	*       the product ion charge state list, and the retention time and ion type lists.
	*/


	@Override
	public List getProfileInfo(int theProfileNo) {
		List aProfileList = new ArrayList();
		try {
			String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILEDETAILS_ID");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", theProfileNo + "");
			aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);
			// The given profile number is swapped for the profile details id stored against it,
			// when one is found. Profile details are then fetched by that id, so several structure
			// profiles can share one set of details.
			if( aRs.next()) {
				theProfileNo = aRs.getInt(1);
			}
			aRs.close();

			ArrayList aMByZList = new ArrayList();
			ArrayList aIntensityList = new ArrayList();
			ArrayList aProductIonChargeStateList = null;
			ArrayList aAverageChargerList = new ArrayList();
			ProfileDetails aProfileDetails = null;
			ArrayList aRetentionTimeList = null;
			ArrayList aChargeStateList = null;
			ArrayList aIonTypeList = null;
			
			// A null result leaves the m/z and intensity lists empty, so the caller still receives
			// two empty lists at positions 0 and 1.
			aProfileDetails = fetchProfileDetailsObj(theProfileNo);
			
			if(aProfileDetails != null)
			{
			if ((aProfileDetails.getMByZList() != null) && (aProfileDetails.getIntensityList()!= null))
				  {
					   aMByZList       = (ArrayList)aProfileDetails.getMByZList();
					    aIntensityList  = (ArrayList)aProfileDetails.getIntensityList();
						aChargeStateList = (ArrayList)aProfileDetails.getChargeList();
						
						
						// The average charge list replaces the empty default only when it has
						// entries, so the rounding loop below never sees null.
						if((aProfileDetails.getAvarageChargeList() != null) && (!aProfileDetails.getAvarageChargeList().isEmpty()))
							aAverageChargerList = (ArrayList)aProfileDetails.getAvarageChargeList();
						
						// The product ion charge states are used only when the details mark them
						// as read from the file.
						if(aProfileDetails.getIsProductIonChargeStateFromFile() && aProfileDetails.getProductIonChargeStateList()!=null)
						{
							if(!aProfileDetails.getProductIonChargeStateList().isEmpty())
								aProductIonChargeStateList = (ArrayList)aProfileDetails.getProductIonChargeStateList();
						}
						if(aProfileDetails.getRetentionTimeList()!=null)
						{
							if(!aProfileDetails.getRetentionTimeList().isEmpty())
								aRetentionTimeList = (ArrayList)aProfileDetails.getRetentionTimeList();
						
						}
						if(aProfileDetails.getIonTypeList() !=null)
						  {	if(!aProfileDetails.getIonTypeList().isEmpty())
								aIonTypeList = (ArrayList)aProfileDetails.getIonTypeList();
					      }
				 }	
			}
			aRs.close();
			// Each m/z and intensity is rounded to at most nine decimal places by formatting it
			// and parsing it back. For example, 1234.56789012345 becomes 1234.567890123. The
			// intensity list is indexed by the m/z positions, so it must be at least as long as
			// the m/z list.
			DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance("0.#########");
			for(int i = 0; i < aMByZList.size() ; i++) {
				Double aVal = (Double)aMByZList.get(i);
				aMByZList.set(i,new Double(itsDecimalFormat.format(aVal.doubleValue())));
				aVal = (Double)aIntensityList.get(i);
				aIntensityList.set(i,new Double(itsDecimalFormat.format(aVal.doubleValue())));

			}
			// The average charges are rounded in the same way as the m/z values.
			for(int i = 0; i < aAverageChargerList.size() ; i++) {
				Double aVal = (Double)aAverageChargerList.get(i);
				aAverageChargerList.set(i,new Double(itsDecimalFormat.format(aVal.doubleValue())));
			}
			aProfileList.add(aMByZList);
			aProfileList.add(aIntensityList);
			if(aChargeStateList!=null && !aChargeStateList.isEmpty())
				aProfileList.add(aChargeStateList);
			if(aAverageChargerList!=null && !aAverageChargerList.isEmpty())
				aProfileList.add(aAverageChargerList);
			if(aProductIonChargeStateList!=null && !aProductIonChargeStateList.isEmpty())
				aProfileList.add(aProductIonChargeStateList);
			// Retention time and ion type lists are added only as a pair, so callers find them at
			// the last two positions. Every earlier optional list is skipped when it is null or
			// empty, which means the positions after index 1 depend on which lists are present.
			if(aRetentionTimeList!=null && (aIonTypeList !=null))
			{	aProfileList.add(aRetentionTimeList);
				aProfileList.add(aIonTypeList);
				}
			return aProfileList;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileList;
	}

	/**
	 *Check if profile is loaded for structure or peptide/ does profile no have profile details id
	 *
	 * @param theSrtuctureProfileNo : int : The profile number of the structure
	 * @return boolean : True if profile present
	 */
	@Override
	public boolean isProfileLoadedForStructure(int theSrtuctureProfileNo) {
		try {
			String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILEDETAILS_ID");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", theSrtuctureProfileNo + "");
			aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);
			// As in getProfileInfo, the profile number is resolved to its profile details id
			// before looking up the details.
			if( aRs.next()) {
				theSrtuctureProfileNo = aRs.getInt(1);
			}
			aRs.close();
			boolean isProfileLoadedForStructure = false;
			if(fetchProfileDetailsObj(theSrtuctureProfileNo)!=null)
				isProfileLoadedForStructure = true;
			return isProfileLoadedForStructure;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	* This function checks if a profile with the given parent name exists.
	*
	* @param String : The parent name to look for.
	* @return boolean : True if a profile with this parent name is present.
	*/
	@Override
	public boolean checkIfFileExists(String theFileName) {
		try {
			String aParentNameExistsQry = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_PARENT_NAME_EXISTS_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PARENT_NAME#", "'"+String.valueOf(theFileName).replace("'", "''")+"'");
			aParentNameExistsQry = PAppDataBase.getQueryManager().getQuery(aParentNameExistsQry, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aParentNameExistsQry);
			if(aRs.next())
			{
				aRs.close();
				return true;
			}
			aRs.close();
			return false;

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Reports whether a profile of the type with the same base name (before "@") exists under the
	 * given parent. It uses the same prefix query and "@" comparison as isNameUnique, but the
	 * result has the opposite meaning: true means the name was found.
	 */
	public boolean checkIfWIFFFileExists(String theParentName ,String theProfileName , int theProfileType){
		try{
			 int aCharIndex = -1;
			if(theProfileName.indexOf("@")!=-1) {
				theProfileName = theProfileName.substring(0, theProfileName.indexOf("@"));
			}
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "WIFF_FILE_EXIST_QUERY");
			HashMap aPMap = new HashMap();
			aPMap.put("#PARENT_NAME#", "'"+ String.valueOf(theParentName).replace("'", "''") +"'");
			aPMap.put("#PROFILENAME#", "'"+ theProfileName.replace("'", "''") +"%'");
			aPMap.put("#PROFILETYPE#",new Integer(theProfileType));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				aCharIndex = aRSet.getString("PROFILENAME").indexOf("@");
				if (aCharIndex != -1) {
					if (aRSet.getString("PROFILENAME").substring(0, aCharIndex).equals(theProfileName)) {
						aRSet.close();
						return true;
					}
				} else {
					if (aRSet.getString("PROFILENAME").equals(theProfileName)) {
						aRSet.close();
						return true;
					}
				}
			}
			aRSet.close();
			return false;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	/**
	* This function updates the name of the given profile.
	*
	* @param theProfileNo      : int    : The profile number
	* @param theNewProfileName : String : The new profile name
	* @param theProfileType    : int    : The profile type
	*/
	public void updateProfileName(int theProfileNo,String theNewProfileName,int theProfileType) {
		try {
			// Parameter order follows the query: the new name, then the profile number, then the
			// type.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROFILE_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theNewProfileName);
			aPStmt.setInt(2, theProfileNo);
			aPStmt.setInt(3, theProfileType);
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void updateProfileDetailsId(int theStructureProfileNo , int theProfileDetailsId) {
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_PROFILEDETAILS_ID");
			HashMap aMap = new HashMap();
			// The profile number is put into the query text; only the details id is bound as a
			// parameter.
			aMap.put("#PROFILENO#", theStructureProfileNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theProfileDetailsId);
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* This method  is used to save Default Parameter
	*
	* @param theProfileNo          : int              : unique profile number.
	* @param theDefaultParameters  : DefaultParameter : the default parameters to save.
	*/
	public void addDefaultParameterInfo(int theProfileNo,DefaultParameter theDefaultParameters) {
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theProfileNo);
			// Parameter 2 is never bound here, and parameter 3 is set to null. Parameter 5 stores
			// a freshly built DefaultParameter.
			aPStmt.setObject(3, null);
			aPStmt.setObject(4, theDefaultParameters);
			DefaultParameter aFileDefaultParamObj = new DefaultParameter();
			aPStmt.setObject(5, aFileDefaultParamObj);
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
	}
 	/**
	* This method  is used to get Default Parameter from data base
	* for the given profile No.
	*
	* @param theProfileNo : The profile number
	* @return DefaultParameter : An object of default parameter class, or null if none is found.
	* @See : DefaultParameter
	*/
	public DefaultParameter getDefaultParameters(int theProfileNo) {
		try {
			String aDefSrchParamQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_DEFAULTPARAM_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theProfileNo + "");
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aDefSrchParamQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			DefaultParameter aDefaultParamObj = null;
			boolean aFlag = false;
			if (aRSet != null) {
				// If several rows are returned, the last one wins.
				while (aRSet.next()) {
					aDefaultParamObj = (DefaultParameter) aRSet.getObject(1);
					aFlag = true;
				}
				aRSet.close();
			}
			// Null is returned both when there are no rows and when the query fails.
			if (!aFlag) {
				return null;
			}
			else {
				return aDefaultParamObj;
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @return aProfileNosList
	 * This method gets the list of structure profile numbers and names from database and returns them as nodes
	 */
	public List getStructureProfileNoList() {
		List aProfileNosList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_STRUCTURE_QRY");
			ResultSet aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Each row becomes a node holding the profile number and name in columns 1 and 2.
			if (aRSet1 != null) {
				while (aRSet1.next()) {
					StructureTreeNode aNode = new StructureTreeNode();
					int aProfileNo = aRSet1.getInt(1);
					String aProfileName = aRSet1.getString(2);
					aNode.setStructureNumber(aProfileNo);
					aNode.setStructureName(aProfileName);
					aProfileNosList.add(aNode);
				}
				aRSet1.close();
			}
			return aProfileNosList;
		}

		catch (SQLException se) {
			se.printStackTrace();
		}
		return aProfileNosList;

	}
	
	@Override
	public int getMaxGlycopeptideNodeNo(int theGlycopPeptideProfileType) {
		// Stays 0 when the query returns no row or fails.
		int aMaxGlycopeptideNodeNo = 0;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_MAX_GLYPEP_NODE_NO");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILETYPE#", theGlycopPeptideProfileType+"");
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			if (aRSet.next()) {
				aMaxGlycopeptideNodeNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return aMaxGlycopeptideNodeNo;
	}

	@Override
	public List getRelatedProfileDetailsList(int theProfileDetailID) {
		List aProfileNameList = new ArrayList();
		int aProfileNo = 0;
		String aProfileName = "";
		
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILEDETAILS_STRUCTURE_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILEDETAILS_ID#", theProfileDetailID+"");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet!= null)
			{
			StructureTreeNode aNode = new StructureTreeNode();
			while(aRSet.next())
			{
				// Only the names are collected; the profile numbers are read but not returned.
				aProfileNo = aRSet.getInt(1);
				aProfileName = aRSet.getString(2);
				aProfileNameList.add(aProfileName);
			}
			}
			aRSet.close();	
				
		}catch (SQLException se) {
			se.printStackTrace();
		}
		
		return aProfileNameList;
	}
	
	/**
	 * @return aProfileNosList
	 * method gets the list of structure profile numbers from database and returns the list
	 */
	public List getStruProfileNoListInSaveNewGly() {
		List aProfileNosList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_RELOAD_STRUCTURE_QRY");
			ResultSet aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet1 != null) {
				while (aRSet1.next()) {
					int aProfileNo = aRSet1.getInt(1);
					aProfileNosList.add(new Integer(aProfileNo));
				}
				aRSet1.close();
			}
			return aProfileNosList;
		}

		catch (SQLException se) {
			se.printStackTrace();
		}
		return aProfileNosList;

	}
	
	@Override
	public String giveStructureSequence(int theStructProfileNo)
	{
		String aGalmetiaSeq= null;
		try{
			int aProfile_galmetia_id=0;
			
	 		String aTempQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
             // The filter is appended after the stored query text, so that query must end in a
             // clause that can take "AND".
             aTempQuery = aTempQuery + " AND BASE_SIMILAR = 0";
       		HashMap aTempMap = new HashMap();
            aTempMap.put("#PROFILENO#",theStructProfileNo+"");                         
            aTempQuery = PAppDataBase.getQueryManager().getQuery(aTempQuery,aTempMap);    
            ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aTempQuery);
           // The galmetia id is taken from the alternate-name row with BASE_SIMILAR = 0 when one
           // exists. Otherwise it comes from the selected search result.
           if(aSimRS.next())
                 aProfile_galmetia_id = aSimRS.getInt(1);
           else
           {
               String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS",
					      								"GET_SELECTED_QRY");
			   HashMap aMap = new HashMap();
			   aMap.put("#PROFILENO#", theStructProfileNo+"");
			   aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
			   ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);
			   if( aRs.next())
			   {
				aProfile_galmetia_id = aRs.getInt(1);
			 }
				aRs.close();
            }
           aSimRS.close();
           // When neither lookup finds a row, the id stays 0 and the sequence lookup is made with
           // 0.
           String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_SELECTED_QRY");
          HashMap aMap = new HashMap();
          aMap.put("#SELECTEDROW#", aProfile_galmetia_id+"");
          aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
          ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);
          if( aRs.next())
          aGalmetiaSeq = aRs.getString("SEQUENCE");
	      aRs.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when no galmetia row matches or when any step fails.
		return aGalmetiaSeq;
		
	}


	/**
	 * Only the setters are shown, so what reads these values is not visible here.
	 */

	public void deleteStructProfile(String theProfileName) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_DELETE_STR_QRY");
		final HashMap aMap = new HashMap();
		// Single quotes are doubled so the name stays a single SQL string literal
		aMap.put("#PROFILENAME#", new StringBuilder("'").append(String.valueOf(theProfileName).replace("'", "''")).append("'").toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery2);
	}

	public int getTotalData(final int theProfileNo) throws SQLException {
		int aTotal = 0;
		ProfileDetails aProfileDetails = null;
		aProfileDetails = this.fetchProfileDetailsObj(theProfileNo);
		// Returns the number of m/z entries. It is 0 when the profile details or their list are
		// null.
		if (aProfileDetails != null && aProfileDetails.getMByZList() != null) {
			aTotal = aProfileDetails.getMByZList().size();
		}
		return aTotal;
	}

	@Override
	public int getTotalGlycopeptideNo() throws SQLException {
		int aTotalGlycopeptideNo = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "TOTAL_GLYPEP_QRY");
		final HashMap aPMap = new HashMap();
		// The profile type is fixed at "2" here. getMaxGPNodeNo instead takes it from
		// TopFrame.GlycoPeptideProfileType.
		aPMap.put("#PROFILETYPE#", "2");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
		final ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
			aTotalGlycopeptideNo = aRSet.getInt(1);
		}
		aRSet.close();
		return aTotalGlycopeptideNo;
	}

	public void addGlycopeptide(final Map theGlycopeptideMap, final int theGlycopPeptideProfileType) {
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			final PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			// Both counters are read once before the loop and then advanced locally, so rows
			// inserted by another writer between these reads and the inserts are not seen.
			int aLastProfileNo = this.lastProfileNo();
			int aMaxProfileNo = this.getMaxGlycopeptideNodeNo(theGlycopPeptideProfileType);
			// The loop runs once per map entry, yet every pass reads the same "glycopeptidename"
			// key, so a map of three entries inserts three rows with the same name. Each row gets
			// the next profile number and the next node number after the current maxima.
			for (int i = 0; i < theGlycopeptideMap.size(); ++i) {
				++aLastProfileNo;
				++aMaxProfileNo;
				aPStmt.setInt(1, aLastProfileNo);
				aPStmt.setString(2, (String) theGlycopeptideMap.get("glycopeptidename"));
				aPStmt.setInt(3, 0);
				aPStmt.setInt(4, theGlycopPeptideProfileType);
				aPStmt.setInt(5, aMaxProfileNo);
				aPStmt.setInt(6, 0);
				aPStmt.setInt(7, 0);
				aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
				aPStmt.setInt(9, aLastProfileNo);
				aPStmt.setString(10, (String) null);
				aPStmt.setString(11, (String) null);
				aPStmt.setString(12, (String) null);
				aPStmt.setObject(13, new DefaultParameter());
				aPStmt.setObject(14, new DefaultParameter());
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
			}
			aPStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getMaxGlycoPeptideNodeNoWithoutAlternate(final int theGlycopPeptideProfileType) {
		int aMaxNodeCount = 0;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_GLYCOPEPTIDE_PROFILE_NO_QRY");
			final HashMap aRMap = new HashMap();
			aRMap.put("#PROFILETYPE#", new StringBuilder(String.valueOf(theGlycopPeptideProfileType)).toString());
			final String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			final ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			while (aRSet.next()) {
				final int aProfileNo = aRSet.getInt(1);
				if (!this.isChildNode(aProfileNo)) {
					++aMaxNodeCount;
				}
			}
			aRSet.close();
			// The count is the profile numbers of this type that are not child nodes, plus each
			// distinct root number from ALTPEPTIDEINFO whose own row is absent there. Both queries
			// run in the same try, so a failure in the second keeps the partial count from the
			// first.
			aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_DISTINCT_ROOT_PROFILE_NO_QRY");
			final ResultSet aRSet2 = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet2.next()) {
				final int aRootProfileNo = aRSet2.getInt(1);
				if (!this.isParentExist(aRootProfileNo)) {
					++aMaxNodeCount;
				}
			}
			aRSet2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMaxNodeCount;
	}

	@Override
	public int getMaxGPNodeNo() throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_GLYPEP_QRY");
		final HashMap aPMap = new HashMap();
		aPMap.put("#PROFILETYPE#", new StringBuilder(String.valueOf(TopFrame.GlycoPeptideProfileType)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
		final ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		final Vector aVectorOfNumbers = new Vector();
		// Collect the numbers that follow "Glycopeptide" in profile names, up to any underscore
		while (aRSet.next()) {
			final String aProfileName = aRSet.getString("PROFILENAME");
			final int aGPIndex = aProfileName.indexOf("Glycopeptide");
			if (aGPIndex != -1) {
				// The substring starts at "Glycopeptide".length() from the start of the name, not
				// from aGPIndex, so the digits are found only when the name begins with
				// "Glycopeptide". Example: "Glycopeptide12_a" gives "12"; "xGlycopeptide12" gives
				// "e12", which fails the digit test and is skipped.
				String aSubString = aProfileName.substring("Glycopeptide".length());
				final int aUnderScoreIndex = aSubString.indexOf("_");
				if (aUnderScoreIndex != -1) {
					aSubString = aSubString.substring(0, aUnderScoreIndex);
				}
				aSubString = aSubString.trim();
				if (!"".equals(aSubString) && aSubString.matches("\\d+")) {
					aVectorOfNumbers.add(new Integer(Integer.parseInt(aSubString)));
				}
			}
		}
		aRSet.close();
		// Returns the highest number found, or 0 when no name matches. Sorting the whole vector
		// costs n log n just to read the last element, and duplicates make no difference.
		if (aVectorOfNumbers.size() > 0) {
			Collections.sort(aVectorOfNumbers);
			return (Integer) aVectorOfNumbers.lastElement();
		}
		return 0;
	}

	public boolean isParentExist(final int theNodeNo) {
		boolean isExist = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_SELECT_QRY");
		final HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theNodeNo)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aResultSet != null) {
			try {
				if (aResultSet.next()) {
					isExist = true;
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return isExist;
	}

	public Vector getChildNodeNo(final int theParentNodeNo) {
		// For a child node the lookup moves up to its root, and runs only when the root has no row
		// of its own. The root's children are then returned without the given node. For a root
		// node its children are returned without itself. In every other case, including any SQL
		// error, the vector comes back empty.
		final Vector aVector = new Vector();
		final boolean isChild = this.isChildNode(theParentNodeNo);
		if (isChild) {
			final int aParentNodeNo = this.getParentNodeProfileNo(theParentNodeNo);
			if (!this.isParentExist(aParentNodeNo)) {
				String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_CHILD_PROFILE_NO_QRY");
				final HashMap aMap = new HashMap();
				aMap.put("#ROOT_PROFILE_NO#", new StringBuilder(String.valueOf(aParentNodeNo)).toString());
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
				if (aResultSet != null) {
					try {
						while (aResultSet.next()) {
							// The root's own row comes back from the child query, so it is
							// filtered out. In the child branch the filter removes the caller's
							// node, not the root.
							if (aResultSet.getInt("PROFILE_NO") != theParentNodeNo) {
								aVector.add(new Integer(aResultSet.getInt("PROFILE_NO")));
							}
						}
						aResultSet.close();
						return aVector;
					}

					catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_CHILD_PROFILE_NO_QRY");
			final HashMap aMap = new HashMap();
			aMap.put("#ROOT_PROFILE_NO#", new StringBuilder(String.valueOf(theParentNodeNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aResultSet != null) {
				try {
					while (aResultSet.next()) {
						if (aResultSet.getInt("PROFILE_NO") != theParentNodeNo) {
							aVector.add(new Integer(aResultSet.getInt("PROFILE_NO")));
						}
					}
					aResultSet.close();
					return aVector;
				}

				catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return aVector;
	}

	public boolean isChildNode(final int theNodeNo) {
		boolean aIsChild = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_ROOT_PROFILE_NO_QRY");
		final HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theNodeNo)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aResultSet != null) {
			try {
				// A node counts as a child only when it has a root number and that number differs
				// from itself. A row whose root equals the node marks that node as a root, and
				// having no row at all also yields false.
				if (aResultSet.next() && aResultSet.getInt(1) != theNodeNo) {
					aIsChild = true;
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aIsChild;
	}

	public boolean hasChildNode(final int theParentNodeNo) {
		final Vector aVector = new Vector();
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_CHILD_PROFILE_NO_QRY");
		final HashMap aMap = new HashMap();
		aMap.put("#ROOT_PROFILE_NO#", new StringBuilder(String.valueOf(theParentNodeNo)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aResultSet != null) {
			try {
				while (aResultSet.next()) {
					// The children are collected only to be counted, so any row other than the
					// parent itself makes this true. A null result set or an SQL error gives
					// false.
					if (aResultSet.getInt("PROFILE_NO") != theParentNodeNo) {
						aVector.add(new Integer(aResultSet.getInt("PROFILE_NO")));
					}
				}
				aResultSet.close();
			}

			catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (aVector.size() > 0) {
			return true;
		}
		return false;
	}

	public int getParentNodeProfileNo(final int theProfileNo) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_ROOTPROFILENO_QRY");
		// Defaults to the given number, so a profile with no row in ALTPEPTIDEINFO is treated as
		// its own root.
		int aParentNodeProfileNo = theProfileNo;
		final HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery2);
		if (aResultSet != null) {
			try {
				try {
					if (aResultSet.next()) {
						aParentNodeProfileNo = aResultSet.getInt("ROOT_PROFILE_NO");
					}
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			} finally {
				try {
					aResultSet.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return aParentNodeProfileNo;
	}

	public void setRelIntensity(final double theRelIntensity) {
		this.itsRelIntensity = theRelIntensity;
	}

	public void setRelIntensityPercentCheck(final boolean theIsIntensityPercentCheck) {
		this.itsIsRelIntensityPercentCheck = theIsIntensityPercentCheck;
	}

	@Override
	public void updateHighFlag(final ArrayList theProfileNoList, final int theProcessNo, final int theProcessSearchType) {
		// The process and search-type numbers are concatenated into the SQL text, so the statement
		// is prepared once per call. Only the profile number is a bound parameter.
		final String aQuery = new StringBuilder("UPDATE MSPROFILEINFO SET PROCESSNO =").append(theProcessNo)
				.append(" , PROCESS_SEARCH_TYPE = ").append(theProcessSearchType).append(" WHERE PROFILENO = ? ;")
				.toString();
		final PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		try {
			for (int i = 0; i < theProfileNoList.size(); ++i) {
				// Each element is converted through toString(), so the list may hold Integers or
				// numeric Strings. Any other value throws NumberFormatException, which is caught
				// below and stops the remaining updates.
				final int aProfileNo = new Integer(theProfileNoList.get(i).toString());
				aPStmt.setInt(1, aProfileNo);
				aPStmt.executeUpdate();
			}
			aPStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List getHighProfile(final ArrayList theProfileNoList, final int theProcessSearchType) {
		final List aProfileList = new ArrayList();
		final String aQuery = "SELECT PROFILENAME,PARENT_NAME FROM MSPROFILEINFO WHERE PROCESSNO <> 0 AND PROFILENO = ? AND PROCESS_SEARCH_TYPE = ? ;";
		final PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		ResultSet aRS = null;
		try {
			for (int i = 0; i < theProfileNoList.size(); ++i) {
				final int aProfileNo = new Integer(theProfileNoList.get(i).toString());
				aPStmt.setInt(1, aProfileNo);
				aPStmt.setInt(2, theProcessSearchType);
				aRS = aPStmt.executeQuery();
				if (aRS != null) {
					if (aRS.next()) {
						// The result is a flat list with pairs of name and parent name. A profile
						// with no matching row adds nothing, so entries do not line up with
						// positions in the input list.
						aProfileList.add(aRS.getString(1));
						aProfileList.add(aRS.getString(2));
					}
					aRS.close();
				}
			}
			aPStmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aProfileList;
	}

	public List getHighRequests(final int theProcessSearchType) {
		final List aRequestList = new ArrayList();
		final String aQuery = "SELECT DISTINCT PROCESSNO FROM MSPROFILEINFO WHERE PROCESSNO <> 0 AND PROCESS_SEARCH_TYPE = ? ;";
		final PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		try {
			aPStmt.setInt(1, theProcessSearchType);
			final ResultSet aRS = aPStmt.executeQuery();
			if (aRS != null) {
				while (aRS.next()) {
					// Process numbers are returned as strings, and DISTINCT means each appears
					// once.
					aRequestList.add(new StringBuilder(String.valueOf(aRS.getInt(1))).toString());
				}
				aRS.close();
			}
			aPStmt.close();
		}

		catch (SQLException e) {
			e.printStackTrace();
		}
		return aRequestList;
	}

	@Override
	public int getProcessNO(final int theProfileNo, final int theProcessSearchType) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROCESSNO");
		// 0 means no matching row or a read error. The code never checks whether a stored process
		// number can itself be 0.
		int aProcessNo = 0;
		final HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
		aMap.put("#PROCESS_SEARCH_TYPE#", new StringBuilder(String.valueOf(theProcessSearchType)).toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery2);
		if (aResultSet != null) {
			try {
				try {
					if (aResultSet.next()) {
						aProcessNo = aResultSet.getInt("PROCESSNO");
					}
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			} finally {
				try {
					aResultSet.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return aProcessNo;
	}

	@Override
	public String getProcessID(final int theProcessNo, final int theProcessSearchType) {
		// Returns "" when no row matches or the query fails, so callers cannot tell the two apart.
		String aProcessID = "";
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("HIGHTHRUPROCESS", "GET_PROCESS_ID_QRY");
			final HashMap aMap = new HashMap();
			aMap.put("#PROCESSID#", new StringBuilder(String.valueOf(theProcessNo)).toString());
			aMap.put("#PROCESS_SEARCH_TYPE#", new StringBuilder(String.valueOf(theProcessSearchType)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			final ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRS.next()) {
				aProcessID = aRS.getString(1);
			}
			aRS.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aProcessID;
	}

	@Override
	public String getProfileForProcess(final int theProcessNo, final int theProcessSearchType) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILES_FOR_PROCESS");
		final StringBuffer aProfileStr = new StringBuffer();
		final HashMap aMap = new HashMap();
		aMap.put("#PROCESSNO#", new StringBuilder(String.valueOf(theProcessNo)).toString());
		aMap.put("#PROCESS_SEARCH_TYPE#", new StringBuilder(String.valueOf(theProcessSearchType)).toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery2);
		if (aResultSet != null) {
			try {
				try {
					while (aResultSet.next()) {
						aProfileStr.append(new StringBuilder(String.valueOf(aResultSet.getInt("PROFILENO")))
								.append(",").toString());
					}
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			} finally {
				try {
					aResultSet.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		// With no rows the result is "", not a lone comma. Example: profiles 4 and 9 give "4,9".
		if (aProfileStr.length() == 0) {
			return "";
		}
		// Drop the trailing comma
		return aProfileStr.substring(0, aProfileStr.length() - 1);
	}

	@Override
	public ArrayList getProfileListForProcess(final int theProcessNo, final int theProcessSearchType) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILES_FOR_PROCESS");
		final ArrayList aProfileList = new ArrayList();
		final HashMap aMap = new HashMap();
		aMap.put("#PROCESSNO#", new StringBuilder(String.valueOf(theProcessNo)).toString());
		aMap.put("#PROCESS_SEARCH_TYPE#", new StringBuilder(String.valueOf(theProcessSearchType)).toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery2);
		if (aResultSet != null) {
			try {
				try {
					while (aResultSet.next()) {
						// This runs the same query as getProfileForProcess, but each number is
						// returned as its own string element instead of being joined.
						aProfileList.add(new StringBuilder(String.valueOf(aResultSet.getInt("PROFILENO")))
								.toString());
					}
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			} finally {
				try {
					aResultSet.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return aProfileList;
	}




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
                aProfileType = aRS.getString(2);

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
                aFileType = aRS.getString(2);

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





	/* Retrieves the process id and search type based on the profile no */
	@Override
	public List getProcessNoForProfile(int theProfileNo) {

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_PROCESSNO_AND_SEARCHTYPE" );
		ResultSet aResultSet = null;

		List aProcessNoAndSearchTypeList = new ArrayList();
		HashMap aMap = new HashMap();
		aMap.put( "#PROFILENO#", ""+theProfileNo );

		aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );

		aResultSet = PAppDataBase.getDatabase().executeQuery( aQuery );

		if( aResultSet != null ) {
			try {
				// Only the first matching row is used. The list holds the process number and then
				// the search type, or is empty when no row matches.
				if( aResultSet.next() ) {
					aProcessNoAndSearchTypeList.add( new Integer( 
							aResultSet.getInt( "PROCESSNO" ) ) );
					aProcessNoAndSearchTypeList.add( new Integer( 
							aResultSet.getInt( "PROCESS_SEARCH_TYPE" ) ) );
				}
			} catch( Exception theException ) {
				theException.printStackTrace();
			} finally {
				try {
					aResultSet.close();
				} catch( Exception theException ) {
					theException.printStackTrace();
				}
			}
		}

		return aProcessNoAndSearchTypeList;
	}


	public List getHTPProcessDataList() {

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_ALL_PROCESSNO" );
		ResultSet aResultSet = null;

		HTPProcessData aPData = null;

		List aProcessNoList = new ArrayList();

		aResultSet = PAppDataBase.getDatabase().executeQuery( aQuery );

		if( aResultSet != null ) {
			try {
				String aProcessId;

				while( aResultSet.next() ) {
					// Columns are positional: 1 is the process number, 2 the search type and 3 the
					// profile number.
					aProcessId = getProcessID( aResultSet.getInt( 1 ), aResultSet.getInt( 2 ) );
					aPData = new HTPProcessData();
					aPData.setProcessID( aProcessId );
					aPData.setProcessNo( aResultSet.getInt( 1 ) );

					aPData.setProfileNo( aResultSet.getInt( 3 ) );
					aPData.setSearchProcessType( aResultSet.getInt( 2 ) );

					// Rows with a process number of 0 or less are skipped, and contains() drops
					// repeats according to HTPProcessData equality.
					if( !aProcessNoList.contains( aPData ) && aResultSet.getInt( 1 ) > 0 ) {
						aProcessNoList.add( aPData );
					}
				}
			} catch( Exception theException ) {
				theException.printStackTrace();
			} finally {
				try {
					aResultSet.close();
				} catch( Exception theException ) {
					theException.printStackTrace();
				}
			}
		}

		return aProcessNoList;
	}


	public int getResultParamType( int theProfileNo ) {

		int aParamType = -1;

		ResultSet aRSet;

		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery( "LASTSEARCHPARAM",
					"GET_RESULT_SRCH_PARAM_QRY" );
			HashMap aMap = new HashMap();

			aMap.put( "#PROFILENO#", ""+theProfileNo );

			aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );

			aRSet = PAppDataBase.getDatabase().executeQuery( aQuery );

			// If several rows match, the last one wins; -1 means no row was found or the query
			// failed.
			while( aRSet.next() ) {
				aParamType = aRSet.getInt( "RESULT_PARAMTYPE" );
			}
			aRSet.close();
		} catch( Exception e ) {
			e.printStackTrace();
		}

		return aParamType;

	}


	public String getResultsSearchType_Tag( int theProfileNo ) {

		int aResultSearchParamType = getResultParamType( theProfileNo );
		String aResultSearchType = "";

		// Maps the stored parameter type to a menu label: 0 galmetia, 1 glycopeptide, 2 GMF, 3 HTP
		// and 4 GPQA. Any other value, including -1, yields an empty string.
		if( aResultSearchParamType == 0 ) {

			aResultSearchType =  MenuBundle.getValue("G_SEARCH");

		} else if( aResultSearchParamType == 1 ) {

			aResultSearchType = MenuBundle.getValue("GP_SEARCH");

		} else if( aResultSearchParamType == 2 ) {

			aResultSearchType = MenuBundle.getValue("GMF_SEARCH");

		} else if( aResultSearchParamType == 3 ) {

			aResultSearchType = MenuBundle.getValue("HTP_SEARCH");

			// For HTP, the saved search parameters decide which sub-type is appended in
			// parentheses.
			StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters( theProfileNo, aResultSearchParamType );
			if( aStandardSearchParameters.getIsGlycoPepSearch() ) {
				aResultSearchType += " ("+MenuBundle.getValue("GP_SEARCH")+")";
			} else {
				aResultSearchType += " ("+MenuBundle.getValue("G_SEARCH")+")";
			}

		} else if( aResultSearchParamType == 4 ) {

			aResultSearchType = MenuBundle.getValue("GPQA_SEARCH");

		}



		return aResultSearchType;

	}


	/** Gets whether any htp process exists.
	 *  If process exists then return true. Otherwise false
	 */
	public boolean isHTPProcessExists() {

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_ALL_PROCESS_NO" );
		ResultSet aResultSet = null;

		aResultSet = PAppDataBase.getDatabase().executeQuery( aQuery );

		boolean aIsHTPExists = false;

		if( aResultSet != null ) {
			try {

				// Any returned row counts as an existing HTP process.
				if( aResultSet.next() ) {
					aIsHTPExists = true;
				}

			} catch( Exception theException ) {
				theException.printStackTrace();
			} finally {
				try {
					aResultSet.close();
				} catch( Exception theException ) {
					theException.printStackTrace();
				}
			}
		}

		return aIsHTPExists;
	}



	/**
	 * This method sets the intensity operator in this module.
	 * 
	 * @param theRelIntensityOperator
	 */
	public void setRelIntensityOperator( String theRelIntensityOperator ) {
		itsIntensityOperator = theRelIntensityOperator;
	}


	/**
	 * This method returns a boolean value discribing if the given intensity value
	 * is allowed with respect to the given threashold and the intensity operator.
	 * 
	 * @param theIntensityValue
	 * @param theThreasholdValue
	 * @return boolean
	 */
	private boolean isAllowedIntensity( double theIntensityValue, double theThreasholdValue ) {

		boolean isAllowed = false;

		// The comparison follows the configured operator string; an unknown operator rejects every
		// value. For example, with ">=" and threshold 5.0, an intensity of 5.0 passes, but with
		// ">" it fails.
		if( itsIntensityOperator.equals( ">=" ) ) {

			isAllowed = theIntensityValue >= theThreasholdValue ? true : false;

		} else if( itsIntensityOperator.equals( "<=" ) ) {

			isAllowed = theIntensityValue <= theThreasholdValue ? true : false;

		} else if( itsIntensityOperator.equals( ">" ) ) {

			isAllowed = theIntensityValue > theThreasholdValue ? true : false;

		} else if( itsIntensityOperator.equals( "=" ) ) {

			isAllowed = theIntensityValue == theThreasholdValue ? true : false;

		} else if( itsIntensityOperator.equals( "<" ) ) {

			isAllowed = theIntensityValue < theThreasholdValue ? true : false;

		}

		return isAllowed;
	}


	/**
	 * Returns whether the product ion charge state is taken from the file.
	 *
	 * @param theProfileNo
	 * @return is To include product ion charge state
	 * @throws SQLException
	 */
	@Override
	public boolean getIsToIncludeProductIonChargeState( int theProfileNo ) throws SQLException {

		boolean aIsToIncludeProductIonChargeState = false;

		ProfileDetails aProfileDetails = fetchProfileDetailsObj( getProfileDetails_Id( theProfileNo ) );

		if( aProfileDetails != null ) {
			// Profiles without an m/z list always report false, whatever flag is stored.
			if( aProfileDetails.getMByZList() != null ) {
				aIsToIncludeProductIonChargeState = aProfileDetails.getIsProductIonChargeStateFromFile();
			}
		}

		return aIsToIncludeProductIonChargeState;
	}


	/**
	 * Returns the profile details id of the given profile, or -1 if there is none.
	 *
	 * @param theProfileNo
	 * @return
	 * @throws SQLException
	 */
	public int getProfileDetails_Id( int theProfileNo ) throws SQLException {

		String aQuery = "SELECT PROFILEDETAILS_ID FROM MSPROFILEINFO WHERE PROFILENO = "+theProfileNo;
		ResultSet aRS = PAppDataBase.getDatabase().executeQuery( aQuery );

		int aProfileDetails_Id = -1;
		if( aRS.next() ) {
			// The column is read through toString, so a NULL value throws NullPointerException and
			// a non-numeric value throws NumberFormatException; neither is caught here.
			aProfileDetails_Id = Integer.parseInt( aRS.getObject( 1 ).toString() );
		}
		aRS.close();
		return aProfileDetails_Id;
	}




	/**
	 * Adds a new profile to the database
	 *
	 * @param theMbyList
	 * @param theIntensityList
	 * @param theDefaultParameter
	 * @param theProfileNo
	 * @param theProfileName
	 */
	public void add( List theMbyList, List theIntensityList, DefaultParameter theDefaultParameter, int theProfileNo, String theProfileName ) {
		try {

			String aQuery;
			aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"ADD_PROPS_QRY" );

			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement( aQuery );

			int aLastProfileNo = theProfileNo;
			int aAssignedProfileNo = 0;

			String aProfileName = theProfileName;

			/* The code checks whether the customizedname is unique or not.
			 * if NOT unique then name is customized by adding Copy(aAssignedProfileNo)_name* else the name is customizedname
			 * and customized number is either lastprofileno OR incremented value of last customized profileno.
			 */
			while( !isNameUnique( aProfileName, 0 ) ) {

				// The first clash yields "Copy of name"; later clashes yield "Copy(2) of name",
				// "Copy(3) of name" and so on until isNameUnique accepts the name.
				aAssignedProfileNo++; // Numbered copies start from 2
				if( aAssignedProfileNo > 1 ) {
					aProfileName = "Copy("+aAssignedProfileNo+") of "+theProfileName;
				} else {
					aProfileName = "Copy of "+theProfileName;
				}
			}

			/* If the name was customized, the next profile number is used */
			if( aAssignedProfileNo > 0 ) {
				// A renamed copy cannot reuse the requested number, so it takes one past the
				// highest existing profile number.
				aLastProfileNo = lastProfileNo();
				aLastProfileNo += 1;
			}


			/* The intensity list is arranged in ascending order so that the last
			 * element of the list is the max relative intensity.
			 */
			List aTempList = new ArrayList( theIntensityList ); // Do not disturb the sequence of the original list
			// Sorting a copy leaves the caller's intensity order intact, and that order must stay
			// aligned with the m/z list built below. An empty intensity list makes the following
			// get(size - 1) throw, and the catch then ends the add with nothing written.
			Collections.sort( aTempList ); // Arrange in ascending order

			((Double)(aTempList.get( aTempList.size() - 1 ))).doubleValue(); // Max intensity


			// Not using so set null in order to prevent accumulation of garbage
			aTempList = null;

			// Parameters 1, 7 and 9 all take the same profile number. The node number is one past
			// the current maximum so the new node never collides with an existing one.
			aPStmt.setInt( 1, aLastProfileNo );
			aPStmt.setString( 2, aProfileName );
			aPStmt.setInt( 3, 0 );
			aPStmt.setInt( 4, 0 ); //Sequence No.
			aPStmt.setInt( 5, getMaxProfileNodeNo()+1 );
			aPStmt.setInt( 6, 0 );
			aPStmt.setInt( 7, aLastProfileNo );

			aPStmt.setFloat( 8, SeqInternalFrame.SERVERDBVERSION );


			aPStmt.setInt( 9, aLastProfileNo );

			aPStmt.setString( 10, null );
			aPStmt.setString( 11, null );
			aPStmt.setString( 12, MenuBundle.getValue("USER_INPUT") );
			aPStmt.setObject( 13, theDefaultParameter );
			aPStmt.setObject( 14, new DefaultParameter() );

			PAppDataBase.getDatabase().executeUpdate( aPStmt );


			List aNewMyZList = new ArrayList();
			List aNewIntensityList = new ArrayList();



			// Iterates over the m/z list size, so the intensity list must be at least as long; a
			// non-Double element fails the cast and aborts the rest of the add after the row is
			// already inserted.
			for( int j = 0; j < theMbyList.size(); j++ )
			{
				aNewMyZList.add( ( Double )theMbyList.get( j ) );
				aNewIntensityList.add( ( Double )theIntensityList.get( j ) );
			}


			ProfileDetails aProfileDetails = new ProfileDetails();
			aProfileDetails.setProfileName( aProfileName );
			aProfileDetails.setMByZList( aNewMyZList );
			aProfileDetails.setIntensityList( aNewIntensityList );

			// The row is inserted before the details are written, so a failure here leaves a
			// profile row without details.
			Utility.writeProfileDetails( aLastProfileNo, 0, aProfileDetails, 0 );

			aPStmt.close();

		} catch( Exception e ) {
			e.printStackTrace();
		}

	}



	public int addAgilentData( int theScanNo, String theSelFileName, DefaultParameter theDefaultParameter, ProfileDetails theProfileDetails, int theExtraBytes, int theLastProfileNo, int theMaxProfileNodeNo, int theLastFileNo ) {
		int aLastProfileNo = -1;
		try {

			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;

			// The selected tree node decides the mode: a structure or glycopeptide node reuses
			// that node's number, anything else creates a new profile row. A runtime failure while
			// reading the selection falls back to profile mode.
			try {
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode ) {
					aStructNodeSel = true;
				}
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode ) {
					aGlycoPepNodeSel = true;
				}
			} catch( RuntimeException anExcep ) {
				aStructNodeSel = false;
			}

			boolean aProfileNodeSel = ( !aStructNodeSel && !aGlycoPepNodeSel ) ? true : false;

			String aQuery = null;
			PreparedStatement aPStmt = null;

			if( aProfileNodeSel ) {
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
						"ADD_PROPS_QRY_PROFILE_LOADING" );
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement( aQuery );
			}

			if( aStructNodeSel ) {
				aLastProfileNo = ( ( StructureTreeNode )itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() ).getStructureNumber();
			} else if( aGlycoPepNodeSel ) {
				aLastProfileNo = ( ( GlycopeptideTreeNode )itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() ).getGlycopeptideNumber();
			} else {
				aLastProfileNo = theLastProfileNo;
			}



			String aProfileName = theDefaultParameter.getProfileName();


			if( aProfileNodeSel ) {

				// The caller passes the last used number; the new profile takes the next one. When
				// a structure or glycopeptide is selected, no row is inserted and the details are
				// written under that node's number.
				aLastProfileNo += 1;

				aPStmt.setInt( 1, aLastProfileNo );
				aPStmt.setString( 2, aProfileName );
				aPStmt.setInt( 3, 0 );
				aPStmt.setInt( 4, 9 );
				aPStmt.setInt( 5, theMaxProfileNodeNo+1 );
				aPStmt.setInt( 6, 0 );
				aPStmt.setInt( 7, theLastFileNo );

				aPStmt.setFloat( 8, SeqInternalFrame.SERVERDBVERSION );

				aPStmt.setInt( 9, aLastProfileNo );

				aPStmt.setString( 10, theSelFileName );
				aPStmt.setString( 11, ""+theScanNo );
				aPStmt.setString( 12, TopFrame.ProfileFileFilter.getFilterName() );
				aPStmt.setInt( 13, theDefaultParameter.getMSLevel() );
				aPStmt.setObject( 14, theDefaultParameter );
				aPStmt.setObject( 15, theDefaultParameter );
				PAppDataBase.getDatabase().executeUpdate( aPStmt );
			}




			/* The profile name gets the selected file name appended before the details are written. */

			theProfileDetails.setProfileName( aProfileName+" ("+theSelFileName+")" );
			// The details are written in every mode, even when no row was inserted above. On any
			// failure the method still returns whatever number was assigned before the exception,
			// or -1 if none was.
			Utility.writeProfileDetails( aLastProfileNo, 9, theProfileDetails, theExtraBytes );

			if( aPStmt != null ) {
				aPStmt.close();
			}


		} catch( Exception theException ) {
			theException.printStackTrace();
		}
		return aLastProfileNo;
	}


	/**
	 * Returns the profile details of the given profile, or null on failure.
	 *
	 * @param theProfileNo
	 * @return
	 */
	public ProfileDetails getProfileDetails( int theProfileNo ) {

		ProfileDetails aProfileDetails = null;

		try {
			aProfileDetails = fetchProfileDetailsObj( theProfileNo );
		} catch( Exception e ) {
			e.printStackTrace();
		}

		return aProfileDetails;
	}


	/**
	 * This method updates the file type of the given structure or glycopeptide profile.
	 *
	 * @param theStructure_GlycopeptideProfileNo
	 * @param theFileType
	 */
	@Override
	public void updateFileType( int theStructure_GlycopeptideProfileNo, String theFileType ) {
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"UPDATE_FILETYPE" );

			HashMap aMap = new HashMap();
			aMap.put( "#PROFILENO#", ""+theStructure_GlycopeptideProfileNo );
			aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );

			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement( aQuery );

			aPStmt.setString( 1, theFileType );

			aPStmt.executeUpdate();
			aPStmt.close();
		} catch( Exception e ) {
			e.printStackTrace();
		}

	}



	/* Does nothing in this module */
	public void addProfileDetails( int theProfileNo, ProfileDetails theProfileDetails ) {


	}

	/**
	 * This method adds correction information into the database
	 * @param theProfileNo
	 * @param theMonoisotopeCorrectionInfoObject
	 */
	public void addMonoisotopeCorrectionInfo( int theProfileNo, MonoisotopeCorrectionInfo theMonoisotopeCorrectionInfoObject ) {


		String aQuery = PAppDataBase.getQueryManager().getQuery( itsMonoisotopeCorrectionInfoSectionName,
				"ADD_CORRECTIONINFO_QRY" );


		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement( aQuery );

		try {

			aPStmt.setInt( 1, theProfileNo );
			aPStmt.setObject( 2, theMonoisotopeCorrectionInfoObject );

			PAppDataBase.getDatabase().executeUpdate( aPStmt );
			aPStmt.close();

		} catch( Exception theException ) {
			theException.printStackTrace();
		}

	}

	/**
	 * This method returns MonoisotopeCorrectionInfo object from Database
	 * @param theProfileNo  
	 * @return theMonoisotopeCorrectionInfoObject
	 */
	public MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfoObject( int theProfileNo ) {

		MonoisotopeCorrectionInfo aCorrerctionInfo = null;

		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery( itsMonoisotopeCorrectionInfoSectionName,
					"GET_CORRECTIONINFO_QRY" );

			HashMap aPMap = new HashMap();

			// The profile number is put into the map as an Integer, while other methods in this
			// class store it as a String.
			aPMap.put( "#PROFILENO#", theProfileNo );


			aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aPMap );

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery( aQuery );


			if( aRSet != null ) {
				// Only the first row is read.
				if( aRSet.next() ) {
					aCorrerctionInfo = ( MonoisotopeCorrectionInfo )aRSet.getObject( "DETAILS_OBJECT" );
				}
				aRSet.close();
			}

		} catch( Exception theException ) {
			aCorrerctionInfo = null;
			theException.printStackTrace();
		}
		return aCorrerctionInfo;
	}

	/**
	 * This method deletes monoisotope correction info object from database
	 *
	 * @param theProfileNo
	 */
	public void deleteMonoisotopeCorrectionInfoObject( int theProfileNo ) {

		String aQuery = PAppDataBase.getQueryManager().getQuery( itsMonoisotopeCorrectionInfoSectionName,
				"DELETE_CORRECTIONINFO_QRY" );

		HashMap aPMap = new HashMap();

		aPMap.put( "#PROFILENO#", theProfileNo );

		aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aPMap );

		// The delete statement is run through executeQuery, and the result of that call is not
		// used.
		PAppDataBase.getDatabase().executeQuery( aQuery );

	}


	/*
	 * This method getAllProfilesParentNamesVectorForHTPReport
	 * will get the profile names
	 * from profile table
	 */
	public Vector getAllProfilesParentNamesVectorForHTPReport ()
	{
		Vector aDataVector = new Vector();

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALL_SEARCHED_PROFILES_PARENT_NAMES_HTP_QRY");
			ResultSet aRSet  = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (null == aRSet)
			{
				return aDataVector;
			}
			int aSNo   = 0;
			// Starts at 1 and is bumped after the first empty parent name, so the null-parent
			// query runs at most once however many rows lack a parent name.
			int aNullParentNameQueryCount = 1;
			Vector aRowVector = null;
			ResultSet aProfileNameRSet = null;
			// A TreeMap keyed by file number, so the rows come out in ascending file number order
			// whichever query supplied them. A later put with the same file number replaces the
			// earlier entry.
			Map aFileNoParentProfileInfoMap = new TreeMap();
			ParentProfileInfo aParentProfileInfo = null;
			while ( aRSet.next() )
			{
				String aParentName = aRSet.getString ( 1 );
				if ( (null != aParentName ) && ( (aParentName.trim()).length() > 0 ) )
				{
					aParentProfileInfo = new ParentProfileInfo();
					aParentProfileInfo.setParentName( aParentName );
					aParentProfileInfo.setFileType( aRSet.getString (3) );
					}
				else
				{
							// The profiles without a parent name are read once, with a separate query
							if (aNullParentNameQueryCount == 1)
							{
								 // All profiles without a parent name come from this one query.
								 // The outer rows with an empty parent add nothing themselves;
								 // they only trigger this query.
								 String aProfileNameQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_ALL_SEARCHED_NULL_PARENT_PROFILE_NAMES_HTP_QRY");
								 aProfileNameRSet  = PAppDataBase.getDatabase().executeQuery (aProfileNameQuery);
								 if (null != aProfileNameRSet )
								 {
									 while (aProfileNameRSet.next ())
									 {
										 aParentProfileInfo = new ParentProfileInfo();
										 aParentProfileInfo.setProfileName(aProfileNameRSet.getString(1));
										 aParentProfileInfo.setFileType( aProfileNameRSet.getString (3) );
										 // Column 2 is autoboxed to Integer, the same key type
										 // used for parent rows, so both kinds of entry sort
										 // together in the one map.
										 aFileNoParentProfileInfoMap.put ( aProfileNameRSet.getInt (2),
									       aParentProfileInfo );
									 }
								 }
								 aNullParentNameQueryCount = aNullParentNameQueryCount+1;
							}
					// Skips the put below, because this branch either filled the map itself or had
					// already done so on an earlier row.
					continue;
				}
				/*
			     * Add the File No and ParentProfileInfo object in the map
			     */
				aFileNoParentProfileInfoMap.put ( aRSet.getInt (2),
			      aParentProfileInfo );
			}

			// Both result sets are closed only after the outer loop ends, because the inner one is
			// opened inside it.
			aRSet.close();
			if (null != aProfileNameRSet)
			{
				aProfileNameRSet.close ();
			}

			if (aFileNoParentProfileInfoMap.size() > 0)
		     {
			 	Iterator aIterator = aFileNoParentProfileInfoMap.keySet().iterator();
			 	aParentProfileInfo = null;
			 	int aFileNo = -1;

			 	while (aIterator.hasNext()) {
			      // The cast holds because every key was put from getInt, which boxes to Integer.
			      aFileNo = ( (Integer) aIterator.next()).intValue();
			      aParentProfileInfo = (ParentProfileInfo)
			      aFileNoParentProfileInfoMap.get(aFileNo);
			      aRowVector = new Vector();
			      // Serial numbers start at 1 and run without gaps in file number order. For three
			      // entries they are "1", "2", "3".
			      aRowVector.add (String.valueOf (++aSNo));
			      String aParent = aParentProfileInfo.getParentName();
			      // Each row has five columns: serial, display name, a false flag, a flag that is
			      // true only for parent entries, and the file type.
			      if((null != aParent) && (aParent.trim().length() > 0))
			      {
				     aRowVector.add( aParentProfileInfo.getParentName() );
				     aRowVector.add( new Boolean(false) );
				     aRowVector.add( new Boolean(true) );
			      }
			      else
			      {
				     // Entries without a parent were given only a profile name, so that name is
				     // shown instead.
				     aRowVector.add( aParentProfileInfo.getProfileName() );
				     aRowVector.add( new Boolean(false) );
				     aRowVector.add( new Boolean(false) );
					 }
			      aRowVector.add(aParentProfileInfo.getFileType());
			      aDataVector.add(aRowVector);
			 }
		  }
		}
		catch (SQLException theException)
		{
			theException.printStackTrace ();
		}

		return aDataVector;
	}

 /*
	 * This method getAllProfilesParentNamesVectorForGPQAReport
	 * will get the profile names
	 * from profile table
	 */
	public Vector getAllProfilesParentNamesVectorForGPQAReport ()
	{
		Vector aDataVector = new Vector();

		try
		{
			// Same steps as the HTP method above. Only the two query keys differ.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALL_SEARCHED_PROFILES_PARENT_NAMES_GPQA_QRY");
			ResultSet aRSet  = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (null == aRSet)
			{
				return aDataVector;
			}
			int aSNo   = 0;
			int aNullParentNameQueryCount = 1;
			Vector aRowVector = null;
			ResultSet aProfileNameRSet = null;
			// A TreeMap keyed by file number, so rows are ordered by file number and a repeated
			// file number keeps only its last entry.
			Map aFileNoParentProfileInfoMap = new TreeMap();
			ParentProfileInfo aParentProfileInfo = null;
			while ( aRSet.next() )
			{
				String aParentName = aRSet.getString ( 1 );
				if ( (null != aParentName ) && ( (aParentName.trim()).length() > 0 ) )
				{
					aParentProfileInfo = new ParentProfileInfo();
					aParentProfileInfo.setParentName( aParentName );
					aParentProfileInfo.setFileType( aRSet.getString (3) );
					}
				else
				{
							// The profiles without a parent name are read once, with a separate query
							if (aNullParentNameQueryCount == 1)
							{
								 // Runs once, on the first row with an empty parent name. It
								 // supplies every profile that has no parent.
								 String aProfileNameQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_ALL_SEARCHED_NULL_PARENT_PROFILE_NAMES_GPQA_QRY");
								 aProfileNameRSet  = PAppDataBase.getDatabase().executeQuery (aProfileNameQuery);
								 if (null != aProfileNameRSet )
								 {
									 while (aProfileNameRSet.next ())
									 {
										 aParentProfileInfo = new ParentProfileInfo();
										 aParentProfileInfo.setProfileName(aProfileNameRSet.getString(1));
										 aParentProfileInfo.setFileType( aProfileNameRSet.getString (3) );
										 aFileNoParentProfileInfoMap.put ( aProfileNameRSet.getInt (2),
									       aParentProfileInfo );
									 }
								 }
								 aNullParentNameQueryCount = aNullParentNameQueryCount+1;
							}
					continue;
				}
				/*
			     * Add the File No and ParentProfileInfo object in the map
			     */
				aFileNoParentProfileInfoMap.put ( aRSet.getInt (2),
			      aParentProfileInfo );
			}

			aRSet.close();
			if (null != aProfileNameRSet)
			{
				aProfileNameRSet.close ();
			}

			if (aFileNoParentProfileInfoMap.size() > 0)
		     {
			 	Iterator aIterator = aFileNoParentProfileInfoMap.keySet().iterator();
			 	aParentProfileInfo = null;
			 	int aFileNo = -1;

			 	while (aIterator.hasNext()) {
			      aFileNo = ( (Integer) aIterator.next()).intValue();
			      aParentProfileInfo = (ParentProfileInfo)
			      aFileNoParentProfileInfoMap.get(aFileNo);
			      aRowVector = new Vector();
			      // Serial numbers start at 1 in ascending file number order.
			      aRowVector.add (String.valueOf (++aSNo));
			      String aParent = aParentProfileInfo.getParentName();
			      if((null != aParent) && (aParent.trim().length() > 0))
			      {
				     aRowVector.add( aParentProfileInfo.getParentName() );
				     aRowVector.add( new Boolean(false) );
				     aRowVector.add( new Boolean(true) );
			      }
			      else
			      {
				     aRowVector.add( aParentProfileInfo.getProfileName() );
				     aRowVector.add( new Boolean(false) );
				     aRowVector.add( new Boolean(false) );
					 }
			      aRowVector.add(aParentProfileInfo.getFileType());
			      aDataVector.add(aRowVector);
			 }
		  }
		}
		catch (SQLException theException)
		{
			theException.printStackTrace ();
		}

		return aDataVector;
	}

	/*
	 * This method getGalmetiaHTPSearchPerformedChildProfileNosMap
	 * adds the searched child profile numbers of the parent to the list
	 * and returns them mapped to their ParentProfileInfo
	 */
	public Map getGalmetiaHTPSearchPerformedChildProfileNosMap (String theParentName, String theFileType, List theProfileNoList) {
		// A LinkedHashMap keeps the profiles in the order the query returns them.
		Map aSearchedProfileNoParentProfileInfoMap = new LinkedHashMap();
		try
		{

			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_GALMETIA_HTP_SEARCH_PERFORMED_PROFILE_NO_QRY");

			HashMap aMap = new HashMap ();

			// The value is wrapped in single quotes with embedded quotes doubled, so O'Neil
			// becomes 'O''Neil'. A null argument becomes the text 'null', because String.valueOf
			// turns null into "null".
			aMap.put ( "#PARENT_NAME#", new StringBuilder ("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString() );
			aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet aRs = PAppDataBase.getDatabase().executeQuery (aQuery);
			ParentProfileInfo aParentProfileInfo = null;

			if (aRs != null)
			{
				while (aRs.next())
				{
					// Appends to the caller's list in result order. A repeated profile number is
					// added to the list twice but kept once in the map, with its last entry.
					theProfileNoList.add( Integer.valueOf(aRs.getInt(1)) );
					aParentProfileInfo = new ParentProfileInfo();
					// The parent name and file type are the caller's arguments; only the profile
					// name comes from the row.
					aParentProfileInfo.setParentName( theParentName );
					aParentProfileInfo.setProfileName( aRs.getString(2) );
					aParentProfileInfo.setFileType(theFileType);
					/*
				     * Add the Profile No and ParentProfileInfo object in the map
				     */
					aSearchedProfileNoParentProfileInfoMap.put( aRs.getInt (1), aParentProfileInfo );
				}
				aRs.close();
			}
		}
		catch (Exception  theException)
		{
			theException.printStackTrace();
		}
		return aSearchedProfileNoParentProfileInfoMap;
	}

	/*
	 * This method getProfileNoForNoParent
	 * returns the profile number of a profile without a parent
	 * and adds it to the list
	 */
	public int getProfileNoForNoParent (String theProfileName, String theFileType, List theProfileNoList) {

		// Stays -1 when there is no matching row or the query fails.
		int aProfileNo = -1;

		try
		{

			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_PROFILE_NO_FOR_NO_PARENT");

			HashMap aMap = new HashMap ();

			aMap.put ( "#PROFILENAME#", new StringBuilder ("'").append(String.valueOf(theProfileName).replace("'", "''")).append("'").toString() );
			aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet aRs = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (aRs != null)
			{
				while (aRs.next())
				{
					// If several rows match, the last one wins.
					aProfileNo=aRs.getInt (1);
				}

				// Added even when no row matched, so the caller's list can receive -1. Nothing is
				// added when the result set is null or an exception is thrown.
				theProfileNoList.add( Integer.valueOf(aProfileNo) );

				aRs.close();
			}
		}
		catch (Exception  theException)
		{
			theException.printStackTrace();
		}
		return aProfileNo;
	}

	/*
	 * This method getGPQASearchResultsExistChildProfileNosList
	 * returns the child profile numbers of the parent that have GPQA search results
	 */
	public List getGPQASearchResultsExistChildProfileNosList (String theParentName, String theFileType) {

		List aProfileNoList = new ArrayList();
		try
		{

			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_GPQA_SEARCHED_RESULTS_EXISTS_PROFILES_NO_QRY");

			HashMap aMap = new HashMap ();

			aMap.put ( "#PARENT_NAME#", new StringBuilder ("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString() );
			aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet aRs = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (aRs != null)
			{
				while (aRs.next())
				{
					aProfileNoList.add( Integer.valueOf(aRs.getInt(1)) );
				}
				aRs.close();
			}
		  }
		  catch (Exception  theException)
		  {
			theException.printStackTrace();
		  }
		  return aProfileNoList;
		}

	/*
	 * This method getGPQASearchResultsExistNoParentProfileNo
	 * returns the profile number of a profile without a parent that has GPQA search results
	 */
	public int getGPQASearchResultsExistNoParentProfileNo (String theProfileName, String theFileType) {

		// Stays -1 when no profile matches or the query fails. This method does not touch any
		// list.
		int aProfileNo = -1;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_GPQA_SEARCHED_RESULTS_EXISTS_NO_PARENT_PROFILE_NO_QRY");

			HashMap aMap = new HashMap ();

			aMap.put ( "#PROFILENAME#", new StringBuilder ("'").append(String.valueOf(theProfileName).replace("'", "''")).append("'").toString() );
			aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet aRs = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (aRs != null)
			{
				while (aRs.next())
				{
					aProfileNo=aRs.getInt (1);
				}
				aRs.close();
			}
		 }
		 catch (Exception  theException)
		 {
			theException.printStackTrace();
		 }
	   return aProfileNo;
	}

	/**
	 * This method updateMSLevel will update the ms level
	 *
	 */
	public void updateMSLevel (int theProfileNo, int theMSLevel)
	{

		try
		{
			String 			aQuery  = PAppDataBase.getQueryManager ().getQuery (itsSectionName,"UPDATE_MSLEVEL_QRY");
			HashMap 		aHashMap= new HashMap ();

			// The profile number is put into the query text, while the MS level is bound as
			// parameter 1 of the prepared statement.
			aHashMap.put ("#PROFILENO#", new StringBuilder (String.valueOf (theProfileNo)).toString ());
			aQuery = PAppDataBase.getQueryManager ().getQuery (aQuery, aHashMap);

			PreparedStatement  aPStmt = PAppDataBase.getDatabase ().getPreparedStatement (aQuery);
			aPStmt.setInt (1, theMSLevel);
			aPStmt.executeUpdate ();
			aPStmt.close ();
		}
		catch (Exception  theException)
		{
			theException.printStackTrace();
		}

	}

	/**
	 * This method addAgilentFileInfo stores the AgilentFileData object of a file
	 *
	 * @param theFileName This is the File Name
	 * @param theFileDataObj This is the data object of the file
	 */

	public void addAgilentFileInfo  (String theFileName,
									 AgilentFileData theFileDataObj)
	{
		try
		{

			String 		 aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "ADD_AGILENTFILEINFO_PROPS_QRY");
			PreparedStatement aPStmt =PAppDataBase.getDatabase ().getPreparedStatement (aQuery);

			aPStmt.setString (1,theFileName);
			// Parameter order here is name first, then object. The update below binds them the
			// other way round, so the two queries must keep matching placeholder orders.
			aPStmt.setObject (2,theFileDataObj);
			PAppDataBase.getDatabase ().executeUpdate (aPStmt);
			aPStmt.close ();
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}
	}

	/**
	 * This method getAgilentFileDataObject gets the AgilentFileData of a file
	 *
	 * @param theFileName  This is used to get AgilentFile Data
	 * @return AgilentFileData
	 */

	public AgilentFileData getAgilentFileDataObject (String theFileName)
	{
		AgilentFileData aFileDataObj = null;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_AGILENTFILEDATA_OBJECT_QRY");
	  		HashMap aMap = new HashMap ();

			aMap.put ("#FILE_NAME#", new StringBuilder("'").append (String.valueOf(theFileName).replace("'", "''")).append("'").toString() );
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			 ResultSet aRSet = PAppDataBase.getDatabase ().executeQuery (aQuery);

			if (null != aRSet)
			{
		      if (aRSet.next ())
		      {
		      	// Only the first matching row is read; null is returned when there is none. The
		      	// column must be named FILE_OBJECT and hold an AgilentFileData.
		      	aFileDataObj = (AgilentFileData) aRSet.getObject ("FILE_OBJECT");
		      	aRSet.close ();
		      }
			}
			aMap = null;
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}
		return aFileDataObj;
	}

	/**
	 * This method updateAgilentFileDataObject updates the AgilentFileData of a file
	 *
	 * @param theFileName
	 * @param theFileDataObj
	 */
	public void updateAgilentFileDataObject (String theFileName, AgilentFileData theFileDataObj)
	{

		try
		{
			String 			aQuery  = PAppDataBase.getQueryManager ().getQuery (itsSectionName,"UPDATE_AGILENTFILEDATA_OBJECT_QRY");
		  	PreparedStatement 	aPStmt  = PAppDataBase.getDatabase ().getPreparedStatement (aQuery);

	  		// The object is parameter 1 and the file name parameter 2, the reverse of the insert.
	  		aPStmt.setObject (1, theFileDataObj);
	  		aPStmt.setString (2, theFileName);

	  		PAppDataBase.getDatabase ().executeUpdate (aPStmt);
	  		aPStmt.close ();
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

	}

	/**
	 * This method will delete the Agilent data of an associated fileName
	 *
	 * @param theFileName
	 */
	public void deleteAgilentFileInfo (String theFileName)
	{
		// The query is built outside the try, so only the execution failure is caught here.
		String aDeleteQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "DELETE_AGILENTFILEDATA_QRY");
		HashMap aPMap = new HashMap ();
				aPMap.put ("#FILE_NAME#",new StringBuilder ("'").append(String.valueOf(theFileName).replace("'", "''")).append("'").toString());
		aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery,aPMap);

		try
		{
			PAppDataBase.getDatabase ().executeUpdate (aDeleteQuery);
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
	}

	/*
	 * This method getParentNameProfilesCount
	 * will return the number of child names associated with the specified Parent
	 */
	public int getParentNameProfilesCount (String theParentName, String theFileType)
	{
		// -1 tells the caller that no row came back or the query failed, which differs from a real
		// count of 0.
		int aProfilesCount = -1;


		try
		{
			/*
			 * First get the number of profiles associated
			 * with the specified parentname
			 */

			String aQuery = PAppDataBase.getQueryManager ().getQuery (itsSectionName,"GET_PARENT_NAME_PROFILES_COUNT_QRY");
			HashMap aHashMap = new HashMap ();

			aHashMap.put ("#PARENT_NAME#", new StringBuilder ("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString());
			aHashMap.put ("#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString());
			aQuery = PAppDataBase.getQueryManager ().getQuery (aQuery,aHashMap);

			ResultSet aResultSet = PAppDataBase.getDatabase ().executeQuery (aQuery);

			if (null != aResultSet)
			{
				if (aResultSet.next ())
				{
					// Column 1 of the first row holds the count; any further rows are ignored.
					aProfilesCount = Integer.valueOf(aResultSet.getInt (1));
					aResultSet.close ();
				}
			}

		}
		catch (Exception  theException)
		{
			theException.printStackTrace();
		}
		return aProfilesCount;
	}

	/**
	 * This method getAgilentFileDataObjectForExport gets the AgilentFileData of a file
	 * with the given query
	 *
	 * @param theFileName  This is used to get AgilentFile Data
	 * @param theQuery  This is the query used to get AgilentFile Data
	 * @return AgilentFileData
	 */
	public AgilentFileData getAgilentFileDataObjectForExport (String theFileName, String theQuery)
	{
		AgilentFileData aFileDataObj = null;

		try
		{
			// The caller supplies the query text, which must contain #FILE_NAME# and return a
			// FILE_OBJECT column.
			String aQuery = theQuery;
	  		HashMap aMap = new HashMap ();

			aMap.put ("#FILE_NAME#", new StringBuilder("'").append (String.valueOf(theFileName).replace("'", "''")).append("'").toString() );
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			 ResultSet aRSet = PAppDataBase.getDatabase ().executeQuery (aQuery);

			if (null != aRSet)
			{
		      if (aRSet.next ())
		      {
		      	aFileDataObj = (AgilentFileData) aRSet.getObject ("FILE_OBJECT");
		      	aRSet.close ();
		      }
			}
			aMap = null;
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}
		return aFileDataObj;
	}

	/*
	 * This method getScanInfoResultSet
	 * will return the result set of the given query
	 * for the given parent name and file type
	 */
	public ResultSet getScanInfoResultSet (String theParentName, String theFileType, String theQuery)
	{
		// The result set is handed back open, so closing it falls to the caller. The query is run
		// outside any try, so a failure reaches the caller.
		ResultSet aRSet = null;

		String aQuery = theQuery;
	  	HashMap  aMap = new HashMap();
	  	aMap.put("#PARENT_NAME#", new StringBuilder("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString());
		aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

	 	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
	 	aRSet  = PAppDataBase.getDatabase ().executeQuery (aQuery);
	 	aMap = null;

	 	return aRSet;
	}

	/*
	 * This method getCEFParentNamesVector
	 * will get the Parent names
	 * from profile table
	 */
	public Vector getCEFParentNamesVector ()
	{
		Vector 			aParentNamesVector = new Vector ();
		try
		{

			String 		    aQuery = PAppDataBase.getQueryManager ().getQuery (itsSectionName,"GET_CEF_PARENT_NAMES_QRY");
			HashMap         aMap = new HashMap();
			// The file type comes from the menu bundle entry, wrapped in single quotes; only CEF
			// parents are listed.
			aMap.put("#FILETYPE#", new StringBuilder("'").append(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")).append("'").toString());

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet      aRSet = PAppDataBase.getDatabase ().executeQuery (aQuery);

			if (null != aRSet)
			{
				int  	  aSerialNo = 0;
				Vector 	  aTempDataVector = null;

				while (aRSet.next ())
				{
					aTempDataVector = new Vector ();
					aTempDataVector.add(String.valueOf(++aSerialNo));
					// Each row has three columns: serial, parent name and a false flag.
					aTempDataVector.add(aRSet.getString ("PARENT_NAME"));
					aTempDataVector.add(new Boolean (false));
					aParentNamesVector.add(aTempDataVector);
				}
				aRSet.close ();
			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aParentNamesVector;
	}

	/*
	 * This method getGOrGPSearchResultsResultSet
	 * will return the result set of the given query for the given profile
	 */
	public ResultSet getGOrGPSearchResultsResultSet (int theProfileNo, String theQuery)
	{
		// Returned open for the caller to read and close. #PROFILENO# is put into the text
		// unquoted, as a number.
		ResultSet aRSet = null;

		String aQuery = theQuery;
	  	HashMap  aMap = new HashMap();
		aMap.put ( "#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString() );

	 	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
	 	aRSet  = PAppDataBase.getDatabase ().executeQuery (aQuery);
	 	aMap = null;

	 	return aRSet;
	}

	/*
	 * This method getParentNameProfileCountVectorForHTP
	 * will get the Parent name and it's profile Count
	 */
	public Vector getParentNameProfileCountVectorForHTP (String theFileType, int theProfileType)
	{
		Vector 	   aDataVector = new Vector();
		try
		{
			String 	   aQuery = "";
			HashMap    aHashMap = new HashMap();
			aQuery= PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_PROFILES_COUNT_PARENT_NAME_HTP_QRY");
			// Values go in as they are, without quotes, and the MS level is fixed at 2.
			aHashMap.put ("#MSLEVEL#", 2);
			aHashMap.put ("#FILETYPE#", theFileType);
			aHashMap.put ("#PROFILETYPE#", theProfileType);
			aQuery = PAppDataBase.getQueryManager().getQuery ( aQuery, aHashMap);

			ResultSet    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if(null != aRSet)
			{
				int  	   aSNo   = 0;
				Vector 	   aRowVector = null;

				String aParentName = "";


				while ( aRSet.next() )
				{
					aParentName = aRSet.getString(2);

					// Rows with a null or empty parent name are left out, and the serial number
					// counts only the rows that are kept.
					if((null != aParentName) && (aParentName.length()>0))
					{
						aRowVector = new Vector ();
						aRowVector.add (String.valueOf (++aSNo));
						aRowVector.add (aRSet.getString (2));
						// Column 1 holds the profile count and is stored as a string. Each row has
						// five columns: serial, parent name, count, false and true.
						aRowVector.add (String.valueOf (aRSet.getInt(1)));
						aRowVector.add (new Boolean(false));
						aRowVector.add (new Boolean(true));
						aDataVector.add (aRowVector);
					}
				}

				aRSet.close();

			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace ();
		}

		return aDataVector;
	}

	/*
	 * This method getGPQCSearchResultsResultSet
	 * will return the result set of the given query for the given profile
	 */
	public ResultSet getGPQCSearchResultsResultSet (int theProfileNo, String theQuery)
	{
		// Returned open; the caller must close it. The profile number is put into the query text
		// unquoted.
		ResultSet aRSet = null;

		String aQuery = theQuery;
	  	HashMap  aMap = new HashMap();
		aMap.put ( "#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString() );

	 	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
	 	aRSet  = PAppDataBase.getDatabase ().executeQuery (aQuery);
	 	aMap = null;

	 	return aRSet;
	}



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



	/**
	 * Returns a List of all Profiles no of the given file type
	 * @param  theFileType
	 * @return List Returns a List of all Profiles no
	 */
	public List getAllProfileNoList(String theFileType) {
		List aProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROFILE_NO_QRY");
			HashMap aMap = new HashMap();
			// Single quotes are doubled before the value is wrapped in quotes for the placeholder.
			// A null type becomes the literal 'null'.
			aMap.put("#FILETYPE#", ("'" + String.valueOf(theFileType).replace("'", "''") + "'"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			// The result set is not null-checked here, unlike in the methods that use the map. On
			// SQLException the list gathered so far is returned.
			while (aRs.next()) {
				aProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
			}
			aRs.close();
			return aProfileNoList;
		}
		catch (SQLException thException) {
			thException.printStackTrace();
		}
		return aProfileNoList;
	}

	/**
	 *
	 * @return ResultSet
	 */
	public ResultSet getLCMSDataAnalysisTreeNodeResultSet() {

		ResultSet aRSet = null;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_LCMS_DATA_ALAYSIS_QRY");

			// ORDER BY is appended to the raw query text before the placeholders are filled, so
			// the stored query must end where an ORDER BY can follow.
			aQuery = aQuery + " ORDER BY PROFILENO";

			HashMap aMap = new HashMap();
			aMap.put("#LCMS_PEAKLIST_TYPE#", "17");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			// The caller must close the returned ResultSet. The result is null if the query fails.
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

		}
		catch (Exception theException) {
			theException.printStackTrace();
		}

		return aRSet;

	}
	/**
	 * return MSMS's Profile no and their default parameter
	 * @param  theParentName
	 * @param  theFileType
	 * @return ResultSet
	 */
	public ResultSet getMSMSProfileNoDefaultParamResultSet(String theParentName, String theFileType) {

		ResultSet aResultSet = null;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");
			HashMap aHashMap = new HashMap();
			aHashMap.put("#PARENT_NAME#", ("'" + String.valueOf(theParentName).replace("'", "''") + "'"));
			aHashMap.put("#FILETYPE#", ("'" + String.valueOf(theFileType).replace("'", "''") + "'"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
			aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		} // End of try
		catch (Exception theException) {
			theException.printStackTrace();
		} // End of catch

		// The caller owns and closes this ResultSet. It is null on any exception.
		return aResultSet;
	} // End of getMSMSProfileNoDefaultParamResultSet()

	/**
	 *
	 * @param  theParentName
	 * @param  theFileType
	 * @return Map of MSMS profile no and its default parameter
	 */
	public Map getMSMSProfileNoDefaultParamMap(String theParentName, String theFileType) {
		Map aProfileNoDefaultParameterMap = new LinkedHashMap();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");

			HashMap aHashMap = new HashMap();
			aHashMap.put("#PARENT_NAME#", ("'" + String.valueOf(theParentName).replace("'", "''") + "'"));
			aHashMap.put("#FILETYPE#", ("'" + String.valueOf(theFileType).replace("'", "''") + "'"));

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aResultSet != null) {
				while (aResultSet.next()) {
					// Column 2 must hold a DefaultParameter object. A later row with the same
					// profile no replaces the earlier one, but its original place in the map is
					// kept.
					aProfileNoDefaultParameterMap.put(Integer.valueOf(aResultSet.getInt(1)), (DefaultParameter) aResultSet.getObject(2));
				}
				aResultSet.close();
			}
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
		return aProfileNoDefaultParameterMap;
	}

	/**
	 * Same as getMSMSProfileNoDefaultParamMap but uses the LCMS variant of the query. It returns
	 * an empty or partial map on error.
	 */
	public Map getMSMSProfileNoDefaultParamMapForLCMS(String theParentName, String theFileType) {
		Map aProfileNoDefaultParameterMap = new LinkedHashMap();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LCMS_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");

			HashMap aHashMap = new HashMap();
			aHashMap.put("#PARENT_NAME#", ("'" + String.valueOf(theParentName).replace("'", "''") + "'"));
			aHashMap.put("#FILETYPE#", ("'" + String.valueOf(theFileType).replace("'", "''") + "'"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aResultSet != null) {
				while (aResultSet.next()) {
					aProfileNoDefaultParameterMap.put(Integer.valueOf(aResultSet.getInt(1)), (DefaultParameter) aResultSet.getObject(2));
				}
				aResultSet.close();
			}
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
		return aProfileNoDefaultParameterMap;
	}

	/**
	 * This functions takes profile list and returns msms profiles the keys are profile no of msms and value is it's
	 * default parameter
	 * @param  theProfileNoList
	 * @return Map of MSMS profile no and its default parameter, in the order of the given list
	 */
	public Map getMSMSProfileNoDefaultParameterMap(List theProfileNoList) {
		// Returns an empty map for an empty list, because the single pass gets an empty sublist. A
		// null list throws NullPointerException before the try block.
		Map aInitialProfileNoDefaultParameterMap = new LinkedHashMap();
		Map aProfileNoDefaultParameterMap = new LinkedHashMap();
		int aMaxINQueryValue = 500;

		int aLoopCounter = theProfileNoList.size() / aMaxINQueryValue;

		int aMSLevelZero = 0;
		int aMSLevelOne = 1;

		try {
			List aList = null;
			String aCommaSeperatedProfileNoString = "";
			String aDefParamQuery = "";
			String aProfileNoAttribute = "#PROFILENO#";

			HashMap aRMap = null;
			ResultSet aRSet = null;
			// Profile nos are queried in chunks of aMaxINQueryValue values per IN clause
			for (int i = 0; i <= aLoopCounter; i++) {

				// Splits the list into chunks of at most 500 numbers per IN clause. With 1200
				// numbers the loop runs for i = 0, 1 and 2, giving sublists 0-500, 500-1000 and
				// 1000-1200. When the size is an exact multiple, such as 1000, the extra pass gets
				// an empty sublist and is skipped by the size check.
				if (((i + 1) * aMaxINQueryValue) > theProfileNoList.size()) {
					aList = theProfileNoList.subList(i * aMaxINQueryValue, theProfileNoList.size());
				}
				else {
					aList = theProfileNoList.subList(i * aMaxINQueryValue, (i + 1) * aMaxINQueryValue);
				}

				if (aList.size() > 0) {

					// List.toString gives "[12, 15, 20]". Dropping the first and last character
					// leaves "12, 15, 20", which is put in the IN clause as it stands.
					aCommaSeperatedProfileNoString = aList.toString();
					int aLastIndex = aCommaSeperatedProfileNoString.length();

					aCommaSeperatedProfileNoString = aCommaSeperatedProfileNoString.substring(1, aLastIndex - 1);
					aDefParamQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_DEFAULT_PARAM_QRY");
					aRMap = new HashMap();
					aRMap.put(aProfileNoAttribute, aCommaSeperatedProfileNoString);
					aDefParamQuery = PAppDataBase.getQueryManager().getQuery(aDefParamQuery, aRMap);
					aRSet = PAppDataBase.getDatabase().executeQuery(aDefParamQuery);
					DefaultParameter aDefParam = null;

					if (aRSet != null) {

						while (aRSet.next()) {
							aDefParam = (DefaultParameter) aRSet.getObject(2);
							// Only profiles whose MS level is neither 0 nor 1 are kept, so MS and
							// unknown-level profiles are left out. A null object in column 2 would
							// throw here, and the exception is not caught below because only
							// SQLException is.
							if(aDefParam.getMSLevel() != aMSLevelZero && aDefParam.getMSLevel() != aMSLevelOne) {
								aInitialProfileNoDefaultParameterMap.put((Integer) aRSet.getObject(1), aDefParam);
							}
						}
						aRSet.close();
					}
				}
			}

			// Rebuilds the map in the order of the given list, since rows come back in whatever
			// order the query returns them. A profile no that appears twice in the list keeps its
			// first position. Numbers with no matching MS/MS row are left out.
			int aProfileNo = -1;
			for(int i = 0; i < theProfileNoList.size(); i++) {
				aProfileNo = (Integer) theProfileNoList.get(i);
				if(aInitialProfileNoDefaultParameterMap.containsKey(aProfileNo)) {
					aProfileNoDefaultParameterMap.put(aProfileNo, (DefaultParameter) aInitialProfileNoDefaultParameterMap.get(aProfileNo));
				}

			}
			
			aInitialProfileNoDefaultParameterMap = null;
			return aProfileNoDefaultParameterMap;

		} // End of try

		catch (SQLException theException) {
			theException.printStackTrace();
		} // End of catch

		return aProfileNoDefaultParameterMap;
	}

	/**
	 * This function does kind of copy of profile. It takes a profile number and add's to database
	 * @param  theProfileNo
	 * @param  theProfileNoToBeAdded
	 * @param  theParentProfileNo
	 * @param  theParentName
	 * @param  theIonMode
	 * @param  theAdduct
	 * @param  theIsRTAlignment
	 * @param  theBaseMzForMSMSPrecursor
	 * @param  theRawDataFileName
	 * @param  theRTOfCID
	 */
	public void copyMSMSProfileForLCMSDataAnalysis(int theProfileNo, int theProfileNoToBeAdded, int theParentProfileNo,
			String theParentName, int theIonMode, String theAdduct, boolean theIsRTAlignment, 
			double theBaseMzForMSMSPrecursor,
			String theRawDataFileName, double theRTOfCID) {

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MSPROFILEINFO_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", Integer.toString(theProfileNo));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null) {

				String aAddMSProfileInfoQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
						"ADD_PROPS_QRY_PROFILE_LOADING");
				PreparedStatement aMSProfileDetailsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aAddMSProfileInfoQry);
				DefaultParameter aDefaultParamObj = null;
				int aProfileNo = 0;
				while (aRSet.next()) {

					// The default parameters are read again for every source row, so changes made
					// in one pass do not carry over to the next.
					aDefaultParamObj = getDefaultParameters(theProfileNo);
					// Set precursor m/z
					if(!theIsRTAlignment && theBaseMzForMSMSPrecursor > 0) {
						aDefaultParamObj.setPrecursorMbyZ((float) (theBaseMzForMSMSPrecursor));
					}
					String aProfileName = "MS/MS";
					int aLCMSProfileno = theProfileNo;
					DecimalFormat aDecimalFormat = new DecimalFormat ("0.####");
					double aRetentionTime = 0;

					if (aDefaultParamObj.getRetentionTime().trim().length() > 0) {

						aRetentionTime = Double.parseDouble(aDefaultParamObj.getRetentionTime().trim());
						String aFileType = getFileType(theProfileNo);

						// Retention times from mzXML files are divided by 60, so 754.2 becomes
						// 12.57. The stored value and the name use the divided figure.
						if(aFileType.equals(MenuBundle.getValue("MZXML"))) {
							aRetentionTime = aRetentionTime / 60;
							aDefaultParamObj.setRetentionTime(aRetentionTime + "");
						}

						aProfileName += MenuBundle.getValue("SCAN_NO_PREFIX") + getScanNo(aLCMSProfileno) + "@" + aDecimalFormat.format(aRetentionTime);
					} // if
					
					if(aDefaultParamObj.getPrecursorMbyZ() > 0) {
						aProfileName = aProfileName + "_" + aDecimalFormat.format(aDefaultParamObj.getPrecursorMbyZ());
					}
					
					if(aDefaultParamObj.getSelChargeState() > 0) {
						aProfileName = aProfileName + "_" + aDefaultParamObj.getSelChargeState();
					}

					aDefaultParamObj.setProfileName(aProfileName);

					if (theRawDataFileName.length() != 0) {
						aDefaultParamObj.setRawDataFileName(theRawDataFileName);
					} // if

					// Stores the absolute RT difference from the CID scan. For RT 12.57 and CID
					// 12.5 this is 0.07.
					aDefaultParamObj.setDeltaRTOfCIDAndMSMS(Math.abs(aRetentionTime - theRTOfCID));
					if(!theIsRTAlignment) {
						// A blank adduct resets the ion mode to 255 with an empty ion type. Under
						// RT alignment the ion mode and type stay as stored.
						if(theAdduct.trim().length() > 0) {
							aDefaultParamObj.setIonMode(theIonMode);
							aDefaultParamObj.setCEFMSMSIonType(theAdduct);
						}else {
							aDefaultParamObj.setIonMode(255);
							aDefaultParamObj.setCEFMSMSIonType("");
						}
					}

					aMSProfileDetailsPStmt.setInt(1, theProfileNoToBeAdded);
					// The profile name and the parent name are both cut to 60 characters before
					// binding. Longer values are not rejected.
					if (aProfileName.length() > 60) {
						aProfileName = aProfileName.substring(0, 60);
					}
					aMSProfileDetailsPStmt.setString(2, aProfileName);
					aMSProfileDetailsPStmt.setInt(3, aRSet.getInt("R_CONDITION_NO"));
					// Profile type 17 is the same LCMS peak list type that
					// getLCMSDataAnalysisTreeNodeResultSet filters on.
					aMSProfileDetailsPStmt.setInt(4, 17);
					aMSProfileDetailsPStmt.setInt(5, theProfileNoToBeAdded);
					aMSProfileDetailsPStmt.setInt(6, theParentProfileNo);// parant profile no

					aMSProfileDetailsPStmt.setInt(7, theProfileNoToBeAdded);

					aMSProfileDetailsPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
					aMSProfileDetailsPStmt.setInt(9, theProfileNoToBeAdded);

					if(theParentName.length() > 60) {
						theParentName = theParentName.substring(0, 60);
					}
					aMSProfileDetailsPStmt.setString(10, theParentName);//<- parent name
					aMSProfileDetailsPStmt.setString(11, aRSet.getString("SHEET_SCAN"));
					aMSProfileDetailsPStmt.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
					aMSProfileDetailsPStmt.setInt(13, aDefaultParamObj.getMSLevel());

					aMSProfileDetailsPStmt.setObject(14, aDefaultParamObj);
					// Parameter 14 takes the edited parameters. Parameter 15 is given a fresh
					// DefaultParameter.
					aMSProfileDetailsPStmt.setObject(15, new DefaultParameter());
					// One row is inserted per source row, all with the same new profile no. Any
					// exception ends the whole copy with the statement left open, and rows
					// inserted before that are not undone here.
					PAppDataBase.getDatabase().executeUpdate(aMSProfileDetailsPStmt);

				} // while
				aRSet.close();
				if(aMSProfileDetailsPStmt != null) {
					aMSProfileDetailsPStmt.close();
				}
			} // if

		} // try
		catch (Exception theException) {
			theException.printStackTrace();
		} // catch
	} // End of copyMSMSProfileForLCMSDataAnalysis

	/**
	 * Returns null if fetching fails. The exception is only printed.
	 */
	public ProfileDetails getProfileDetailsObject(int theProfileNo) {
		ProfileDetails aProfileDetailsObj = null;
		try {
			aProfileDetailsObj = fetchProfileDetailsObj(theProfileNo);
		} // End of try
		catch (Exception theException) {
			theException.printStackTrace();
		} // End of catch

		return aProfileDetailsObj;
	} // End of getProfileDetailsObject()

	/**
	 * Returns a List of MS searched child profile nos of the given parent profile
	 * @param  theParentProfileNo
	 * @return List - Returns a List of child Profiles no
	 */
	public List getAllMSSearchedChildProfileNoList(int theParentProfileNo) {
		List aChildProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_MS_SEARCHED_CHILD_PROFILENO_QRY");

			HashMap aMap = new HashMap();

			aMap.put("#PARENTPROFILENO#", Integer.toString(theParentProfileNo));
			// Search type 1 is put as an Integer while the other placeholders are Strings.
			aMap.put("#SEARCHTYPE#", 1);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next()) {
				aChildProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
			}
			aRs.close();
			return aChildProfileNoList;
		}
		catch (SQLException theException) {
			theException.printStackTrace();
		}
		return aChildProfileNoList;
	} // getAllMSSearchedChildProfileNoList()

	/**returns all distinct parent profile no
	 * @param  theProfileType
	 * @return  List
	 */
	public List getAllParentProfileNo(int theProfileType) {
		List aParentProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_DISTINCT_PARENT_PROFILE_NO_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILETYPE#", Integer.toString(theProfileType));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aRSet != null) {
				while (aRSet.next()) {
					aParentProfileNoList.add(Integer.valueOf(aRSet.getInt(1)));
				} // while
				aRSet.close();
			} // if
		} // End of try

		catch (Exception theException) {
			theException.printStackTrace();
		} // End of catch

		return aParentProfileNoList;

	} // End of getAllParentProfileNo

	/**
	 * Returns a List of all profiles no having either file type XLS_FILES_EXPORT or TXT_FILES
	 *
	 * @return List Returns a List of all Profiles no
	 */
	public List getAllTxtXlsManualProfileNoList() {
		List aProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_TXTXLS_PROFILE_NO_QRY");
			HashMap aMap = new HashMap();
			// MenuBundle values are quoted here without escaping.
			aMap.put("#FILETYPE#", ("'" + MenuBundle.getValue("XLS_FILES_EXPORT") +"'"));
			aMap.put("#TXTXLS_FILETYPE#", ("'" + MenuBundle.getValue("TXT_FILES")+"'"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next()) {
				aProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
			}
			aRs.close();
			return aProfileNoList;
		}
		catch (SQLException thException) {
			thException.printStackTrace();
		}
		return aProfileNoList;

	}

	/**
	 *
	 * @param  theParentProfileNo
	 * @return List of child profile nos
	 */
	public List getChildProfileNoList(int theParentProfileNo) {
		List aChildProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_CHILD_PROFILENO_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#PARENTPROFILENO#", Integer.toString(theParentProfileNo));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);

			while (aRs.next()) {
				aChildProfileNoList.add(Integer.valueOf(aRs.getInt(1)));
			}
			aRs.close();

			return aChildProfileNoList;
		}
		catch (SQLException theException) {
			theException.printStackTrace();
		}
		return aChildProfileNoList;
	}

	/**
	 * This function fetches the distinct LCMS parent names and, for each one that has at least one
	 * profile of MS level 1, the profile no returned for it
	 * @return Map of parentname-parentProfileno
	 */
	public Map getLCMSParentNameProfileNoMap() {
		Map aParentNameProfileNoMap = new LinkedHashMap();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LCMS_DISTINCT_PARENT_NAME_QRY");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			ResultSet aRSet1 = null;
			HashMap aHashMap = null;

			if (aRSet != null) {
				while (aRSet.next()) {
					String aParentName = aRSet.getString(1);

					aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
							"GET_LCMS_ATLEAST_ONE_MSLEVEL_ONE_PARENT_NAME_QRY");

					aHashMap = new HashMap();
					aHashMap.put("#PARENT_NAME#", ("'" + String.valueOf(aParentName).replace("'", "''") + "'"));
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
					aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);

					if (aRSet1 != null) {
						// Only the first row of the per-parent query is used. Parents with no such
						// row are left out of the map, and the map keeps the order of the
						// distinct-name query.
						if (aRSet1.next()) {
							aParentNameProfileNoMap.put(aParentName, Integer.valueOf(aRSet1.getInt(1)));
						} // if

					} // if

					// The inner result set is closed after every parent, whether or not a row was
					// found.
					if (aRSet1 != null) {
						aRSet1.close();
					} // if
				} // while
				aRSet.close();
			} // if
		} // End of try
		catch (SQLException theException) {
			theException.printStackTrace();
		} // End of catch
		return aParentNameProfileNoMap;
	} // End of getLCMSParentNameProfileNoMap



	/**
	 * Builds a map from retention time to a two-element list [profile number, precursor m/z] for
	 * every profile sharing the given profile's parent name and file type. The TreeMap keeps keys
	 * in ascending retention time. Two profiles whose rounded times are equal share one key, and
	 * the later row replaces the earlier one. On any failure the entries gathered so far are
	 * returned.
	 */
	public Map getMSMSRetentionTimeAndProfileNoPreMZListMap(int theProfileNo) {
		Map aMSMSRetentionTimeAndProfileNoPreMZListMap=new TreeMap();
		try {
			 // obtains profileno,filetype and parent name
			String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
			"GET_ALL_PARENT_NAME_FILE_TYPE_QRY");
				
			HashMap aMap=new HashMap();
			aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());

			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
			ResultSet aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			String aParentName="";
			String aFileType="";
			int aProfileNo=-1;
			// If several rows match, the values from the last row win. If there are no rows, the
			// parent name and file type stay empty strings and the next query runs with empty
			// literals.
			while(aRSet.next()){
				aProfileNo=aRSet.getInt("PROFILENO");
				aParentName= aRSet.getString("PARENT_NAME");
				aFileType=aRSet.getString("FILE_TYPE");
			}
			
			aRSet.close();
			// based on the above obtained profile no,parent name,file type
			// retrieves all the profileno related to that parent and file type
			aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
			"GET_LCMS_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");
				
			aMap=new HashMap();
			// single quotes are doubled so that the value stays one SQL literal
			aMap.put("#PARENT_NAME#","'"+String.valueOf(aParentName).replace("'", "''")+"'");
			aMap.put("#FILETYPE#","'"+String.valueOf(aFileType).replace("'", "''")+"'");

			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
			aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			DefaultParameter aDefaultParamObj=null;
			double aRetentionTime=0;
			// format the decimal value to certain precision
			DecimalFormat aFormat= new DecimalFormat("0.####");
			List aProfileNoPrecurserMZList=null;
			while(aRSet.next()){
				// Each profile number triggers its own parameter lookup, so cost grows with the
				// number of sibling profiles.
				aDefaultParamObj=getDefaultParameters(aRSet.getInt("PROFILENO"));
				// only profiles that have both a retention time and a precursor mass are added to the map
				if(aDefaultParamObj.getRetentionTime().trim().length()>0 && (aDefaultParamObj.getPrecursorMbyZ()>0)) {
				// A retention time that does not parse skips only this profile, and the loop
				// continues with the next row.
				try{
				aRetentionTime=Double.parseDouble(aDefaultParamObj.getRetentionTime().trim());
				// unit conversion for MZXML files
				if(aFileType.equals(MenuBundle.getValue("MZXML")))
					aRetentionTime=aRetentionTime/60;
				// Rounds to at most four decimals through a string round trip. For example, 125.4
				// / 60 = 2.09, and 1.234567 becomes 1.2346. This keeps nearly equal times on the
				// same map key.
				aRetentionTime=Double.parseDouble(aFormat.format(aRetentionTime));
				aProfileNoPrecurserMZList=new ArrayList();
				// add profile no into the list
				aProfileNoPrecurserMZList.add(Integer.valueOf(aRSet.getInt("PROFILENO")));
				// add precursor mass into the list
				aProfileNoPrecurserMZList.add(Double.valueOf(aDefaultParamObj.getPrecursorMbyZ()));
				// The double is boxed to a Double key, so lookups must use the same rounded value.
				aMSMSRetentionTimeAndProfileNoPreMZListMap.put(aRetentionTime,aProfileNoPrecurserMZList); 
				}catch(Exception theException) {
					theException.printStackTrace();
				}
				}
				
			}
			aRSet.close();
			return aMSMSRetentionTimeAndProfileNoPreMZListMap;
		}catch(Exception theException) {
			theException.printStackTrace();
		}
		return aMSMSRetentionTimeAndProfileNoPreMZListMap;
	}
	
	/**
	 *This method retrieves profile type info(ms or ms/ms)
	 *@param theProfileNo,specifies profile number
     *@return aProfileList,list of profile details
     **/
	public List getProfileTypeInfoList(int theProfileNo){
		List aProfileList=new ArrayList() ;
		try {
			String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_PROFILE_TYPE");
			HashMap aMap=new HashMap();
			aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());

			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null) {
				if(aRSet.next()) {
					aProfileList.add(new Integer(aRSet.getInt(1)));
					aProfileList.add(aRSet.getString(2));
					aRSet.close();
				}
			}
			
		}
		catch(Exception theEx) {
			theEx.printStackTrace();
		}
		return aProfileList;
	}

	
	/**
	 *This method returns boolean value based on whether mzXML, mzData or Thermo profiles are loaded
	 *@return boolean, value returned true if entry exists else false
     **/
	public boolean isMZXmlMZDataThermoProfilesLoaded() { 
		ResultSet aRSet=null;
		try{
			String aQuery=PAppDataBase.getQueryManager().
			getQuery(itsSectionName,"GET_LCMS_DISTINCT_PARENT_NAME_QRY");

			aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet==null)
				return false;
			if(aRSet.next()){
				aRSet.close();
				return true;
			}
			aRSet.close();
			return false;
		}catch(SQLException theException){
			theException.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 *This method retrieves all the child profile related to the parent profileno
	 *@param theParentName,name of parent
	  *@param theFileType,type of file
	 *@param aSearchedProfileNoList,list of searched profile no
	 *@return aParentMSProfileNoChildMSMSProfileNoMap,Map contains parent and child profileno
     **/
	public Map getSearchedChildProfileNoMap(String theParentName,String theFileType,List aSearchedProfileNoList){ 
		Map aParentMSProfileNoChildMSMSProfileNoMap=new LinkedHashMap();
		try{
			String aQuery=PAppDataBase.getQueryManager().
			getQuery(itsSectionName,"GET_ALL_CHILD_PROFILEINFO_QRY");

			HashMap aMap=new HashMap();
			aMap.put("#PARENT_NAME#", "'"+String.valueOf(theParentName).replace("'", "''")+"'");
			aMap.put("#FILETYPE#", "'"+String.valueOf(theFileType).replace("'", "''")+"'");

			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet==null)
				return aParentMSProfileNoChildMSMSProfileNoMap;
			int aMSLevel=0;
			int aProfileNo,aParentProfileNo=0;
			List aChildProfileNoList=null;
			while(aRSet.next()) {
				aMSLevel=aRSet.getInt("MSLEVEL");
				aProfileNo=aRSet.getInt("PROFILENO");
				if((aMSLevel==0) || (aMSLevel==1)) {
					// Guards against replacing a child list that was created earlier, when a child
					// row arrived before its parent row.
					if(!aParentMSProfileNoChildMSMSProfileNoMap.containsKey(aProfileNo))
						aParentMSProfileNoChildMSMSProfileNoMap.put(aProfileNo,new ArrayList());
				}
				else {
					aParentProfileNo=aRSet.getInt("PARENT_PROFILENO");
					aChildProfileNoList=(List)aParentMSProfileNoChildMSMSProfileNoMap.
					 get(aParentProfileNo);
					
					if(aChildProfileNoList==null) {
						aChildProfileNoList=new ArrayList();
						aChildProfileNoList.add(Integer.valueOf(aProfileNo));
						aParentMSProfileNoChildMSMSProfileNoMap.put(aParentProfileNo,
								aChildProfileNoList);
					}
					else {
						aChildProfileNoList.add(Integer.valueOf(aProfileNo));
					}
				}
				// Every profile number is appended to the caller's list, whether parent or child,
				// so the caller must pass a modifiable list.
				aSearchedProfileNoList.add(Integer.valueOf(aProfileNo));

			}
			aRSet.close();
			return aParentMSProfileNoChildMSMSProfileNoMap;

		}
		catch(Exception theException) {
			theException.printStackTrace();
		}
		return aParentMSProfileNoChildMSMSProfileNoMap;
	}
	/**
	 *This method gets list of profileno
	 *@param theSelFileName, parentname
     */
	public List getProfileNo(String theSelFileName){
		int aFileNo=-1;
		List aProfileNoList=new ArrayList();
		try{
			String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
			"GET_PROFILE_NO_LIST");
			HashMap aPMap=new HashMap();
			aPMap.put("#PARENT_NAME#", "'"+String.valueOf(theSelFileName).replace("'", "''")+"'");
			aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			ResultSet aRSet=PAppDataBase.getDatabase().
			executeQuery(aQuery);
			while(aRSet.next()){
				aProfileNoList.add(Integer.valueOf(aRSet.getInt(1)));
			}

		}catch(Exception e){
				e.printStackTrace();
		}
		return aProfileNoList;
	}

	/**
	* This method returns the total number of totally loaded profiles in Glycomics.
	* @return aTotalProfilesLoadedCount, total profiles count.
	**/
	public int getTotalProfilesLoaded() {
		
		int aTotalProfilesLoadedCount = 0;
		try {
		
			String aQuery = 
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_TOTAL_PROFILES_LOADED_QRY");
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet != null) {
				if(aRSet.next()) {
					aTotalProfilesLoadedCount = aRSet.getInt(1);
				}
				aRSet.close();
			}
		}
		catch(Exception theException) {
			theException.printStackTrace();
		}
		return aTotalProfilesLoadedCount;
	}
	
	/**
	 *This method retrieves profiles for other file formats other than Agilent CEF
	 *@param theSelectedOtherProfilesMap,Map of selected profile
	 *@param theHTPSelectProfilesSpecifyRangeParams,HTP parameters
	 *@param theMSLevelCounterlist,List of MS,MS/MS count
	 *@return aProfileDetailList,list of profile details
     **/
	public List getProfileDataListForOtherThanAgilentCEFProfiles(Map theSelectedOtherProfilesMap,
	HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams,List theMSLevelCounterlist) {
		
		// Precondition: the list holds at least two Integers, the MS count followed by the MS/MS
		// count. They are removed here and appended again at the end, so the caller reads the
		// updated totals from the same list. If an exception occurs, they are not appended back.
		int aMSProfileCounter=((Integer)theMSLevelCounterlist.remove(0)).intValue();
		int aMSMSProfileCounter=((Integer)theMSLevelCounterlist.remove(0)).intValue();
       	
		List aProfileDetailList = new ArrayList();
		try{
			String aQuery = "";
			HashMap aHashMap = null;
			Vector aDataVector = null;
			DefaultParameter aDefaultParameter = null;
			int aProfileNo = -1;
			int aSerialNo = 0;
			int aScanNo = -1;
			int aScanNoToValue=0,aScanNoFromValue=0;

			int aProfile_Type = -1;
			int aMSLevel = -1;

			String aProfileName = "";
			String aParentName = "";
			String aScanName = "";
			String aRetentionTimeStr="";
			
			int aMSLevelZero=0;
			int aMSLevelOne=1;
			
			ParentProfileInfo aParentProfileInfo=null;
			ResultSet aRSet = null;
			boolean isFilterationRequired=false;
			boolean isMSOnly=false;
			boolean isMSMSOnly=false;
			boolean isDataToBeAdded=false;
			boolean isScanNoFilteration=false;
			boolean isPrecursorMZFilteration=false;
			boolean isRTFilteration=false;
			boolean isIgnoreRTPrecusorMByZ=false;
			boolean isOtherHTPSearch=false;

			float aPreMZToValue=0,aPreMZFromValue=0;
			float aRTToValue=0,aRTFromValue=0;
			float aRetentionTime=0;
			double aPrecursorMZ=0;


			
			if(theHTPSelectProfilesSpecifyRangeParams!=null) {
				if(theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()==1)
					isMSOnly=true;
				else if(theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded()==2)
					isMSMSOnly=true;

				isScanNoFilteration=theHTPSelectProfilesSpecifyRangeParams.getIsScanNo();
				isPrecursorMZFilteration=theHTPSelectProfilesSpecifyRangeParams.getIsPrecursorMByZ();

				isRTFilteration=theHTPSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZ=theHTPSelectProfilesSpecifyRangeParams.getIsIgnoreRTPrecusorMByZ();

				// Any one of the three range filters sends every row through the filtered loop.
				// Otherwise only an MS-level choice, or nothing at all, decides which loop runs.
				isFilterationRequired=isScanNoFilteration || isPrecursorMZFilteration || isRTFilteration;
				if(isScanNoFilteration ) {
					aScanNoToValue=theHTPSelectProfilesSpecifyRangeParams.getScanNoToValue();
					aScanNoFromValue=theHTPSelectProfilesSpecifyRangeParams.getScanNoFromValue();
				}
				if(isRTFilteration) {
					aRTToValue=theHTPSelectProfilesSpecifyRangeParams.getRetentionTimeToValue();
					aRTFromValue=theHTPSelectProfilesSpecifyRangeParams.getRetentionTimeFromValue();

				}
				if(isPrecursorMZFilteration) {
					aPreMZToValue=theHTPSelectProfilesSpecifyRangeParams.getPrecursorMByZToValue();
					aPreMZFromValue=theHTPSelectProfilesSpecifyRangeParams.getPrecursorMByZFromValue();
				}
			}
			
			String aProfileParentNameString="#PARENT_NAME#"; 
			String aProfileNameString="#PROFILENAME#"; 
			Iterator aKeyIterator=theSelectedOtherProfilesMap.keySet().iterator();
			while(aKeyIterator.hasNext()) {
				aParentProfileInfo=(ParentProfileInfo)theSelectedOtherProfilesMap.get(aKeyIterator.next());
				aParentName=aParentProfileInfo.getParentName();
				aHashMap = new HashMap();
				// With no parent name, the profile is looked up by its own name. Otherwise every
				// profile under that parent is fetched.
				if((aParentName==null) || (aParentName.trim().length()==0)) {
					aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_PROFILES_INFO_FOR_HTP_QRY");
					aHashMap.put(aProfileNameString, "'"+String.valueOf(aParentProfileInfo.getProfileName()).replace("'", "''")+"'");
				}
				else {
					aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
						"GET_OTHER_DATA_PROFILES_INFO_FOR_HTP_QRY");
					aHashMap.put(aProfileParentNameString, "'"+aParentName.replace("'", "''")+"'");
				}
				
				aQuery=PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
				aRSet=PAppDataBase.getDatabase().executeQuery(aQuery);
				if(aRSet!=null) {
					if(isFilterationRequired) {
						while(aRSet.next()) {
							isDataToBeAdded=false;
							aProfileNo = aRSet.getInt(1);
							aProfileName=aRSet.getString(2);
							int aSerialNo1 = aRSet.getInt(3);
							int aFile_no = aRSet.getInt(4);// file_no taken from the table
							aProfile_Type = aRSet.getInt(5);
							aParentName = aRSet.getString(6);
							// Column 7 holds the serialized parameter object. When it is null, the
							// MS level is not read from this row.
							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							if(aDefaultParameter!=null)
								aMSLevel=aDefaultParameter.getMSLevel();
							if(isMSOnly) {
								// MS levels 0 and 1 count as MS. Every other level counts as
								// MS/MS.
								if( (aMSLevel==aMSLevelZero) || (aMSLevel==aMSLevelOne))
									isDataToBeAdded=true;
							}
							else if(isMSMSOnly) {
								if( (aMSLevel!=aMSLevelZero) && (aMSLevel!=aMSLevelOne))
									isDataToBeAdded=true;
							}
							else
								isDataToBeAdded=true;
							
							if(isScanNoFilteration && isDataToBeAdded) {
								aScanName=aRSet.getString(8);
								// A blank scan name passes the scan filter unchecked.
								if((aScanName==null) || ((aScanName!=null) && (aScanName.trim().length()==0)))
								{
									isDataToBeAdded=true;
								}
								else {
									try{
										// A scan name that is not numeric becomes -1, so it passes
										// only when the range includes -1. Both bounds are
										// inclusive.
										aScanNo=Integer.parseInt(aScanName);
									}catch(Exception theException) {
										aScanNo=-1;
									}
									if((aScanNo>=aScanNoFromValue) && (aScanNo<=aScanNoToValue))
										isDataToBeAdded=true;
									else
										isDataToBeAdded=false;
								}
							}
							if(isRTFilteration && isDataToBeAdded) {
								aRetentionTimeStr=aDefaultParameter.getRetentionTime();
								// A blank retention time passes unless the ignore flag is set.
								// With the flag set, a blank or unparsable time becomes -1 and is
								// range-checked like any other value.
								if(!isIgnoreRTPrecusorMByZ && aRetentionTimeStr.trim().length()==0) 
									isDataToBeAdded=true;
								else{
									aRetentionTime=-1;
									if(aRetentionTimeStr.trim().length()>0){
										try{
											aRetentionTime=Float.parseFloat(aRetentionTimeStr);
										}catch(Exception theException) {
											aRetentionTime=-1;
										}
									}
									if((aRetentionTime>=aRTFromValue) && (aRetentionTime<=aRTToValue))
										isDataToBeAdded=true;
									else
										isDataToBeAdded=false;
								}

							}
							if(isPrecursorMZFilteration && isDataToBeAdded) {
								aPrecursorMZ=aDefaultParameter.getPrecursorMbyZ();
								// The same rule applies to precursor m/z. A zero value passes
								// unless the ignore flag is set, and the range check is inclusive
								// at both ends.
								if(!isIgnoreRTPrecusorMByZ && aPrecursorMZ==0)
									isDataToBeAdded=true;
								else { 
									if(aPrecursorMZ>=aPreMZFromValue && aPrecursorMZ<=aPreMZToValue)
										isDataToBeAdded=true;
									else
										isDataToBeAdded=false;
								}
							}
							// The MS and MS/MS counters grow only for rows that survive every
							// active filter.
							if(isDataToBeAdded) { 
								if((aMSLevel==aMSLevelZero) || (aMSLevel==aMSLevelOne))
									aMSProfileCounter++;
								else
									aMSMSProfileCounter++;
								ProfileData aProfileData = new ProfileData(aProfileNo,
								aProfileName,aSerialNo,aFile_no,aProfile_Type,aParentName,aMSLevel); 
								aProfileDetailList.add(aProfileData);
							}
						}
					}
					else if(isMSOnly || isMSMSOnly) {
						while(aRSet.next()) {
							isDataToBeAdded=false;
							aProfileNo = aRSet.getInt(1);
							aProfileName=aRSet.getString(2);
							int aSerialNo1 = aRSet.getInt(3);
							int aFile_no = aRSet.getInt(4);
							aProfile_Type = aRSet.getInt(5);
							aParentName = aRSet.getString(6);
							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							if(aDefaultParameter!=null)
								aMSLevel=aDefaultParameter.getMSLevel();

							// In this loop the MS and MS/MS counters are left unchanged.
							if(isMSOnly) {
								if( (aMSLevel==aMSLevelZero) || 
										 (aMSLevel==aMSLevelOne))
									isDataToBeAdded=true;
							}
							else if(isMSMSOnly) {
								if( (aMSLevel!=aMSLevelZero) && 
									 (aMSLevel!=aMSLevelOne))
									isDataToBeAdded=true;
							}

							if(isDataToBeAdded) { 
								ProfileData aProfileData = new ProfileData(aProfileNo,
									aProfileName,aSerialNo,aFile_no,aProfile_Type,aParentName,aMSLevel);
								aProfileDetailList.add(aProfileData);
							}
						}
					}
					else{
						while(aRSet.next()) {
							aProfileNo = aRSet.getInt(1);
							aProfileName=aRSet.getString(2);
							int aSerialNo1 = aRSet.getInt(3);
							int aFile_no = aRSet.getInt(4);
							aProfile_Type = aRSet.getInt(5);
							aParentName = aRSet.getString(6);
							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							if(aDefaultParameter!=null)
								aMSLevel=aDefaultParameter.getMSLevel();

							// With no filters, every row is kept and counted.
							if( (aMSLevel==aMSLevelZero) || 
								 (aMSLevel==aMSLevelOne))
								aMSProfileCounter++;
							else
								aMSMSProfileCounter++;

							ProfileData aProfileData = new ProfileData(aProfileNo,
								aProfileName,aSerialNo,aFile_no,aProfile_Type,aParentName,aMSLevel);
							aProfileDetailList.add(aProfileData);
						}
					}
					aRSet.close();
				}
			}
			// The counts go back in the same order they were removed: MS first, then MS/MS.
			theMSLevelCounterlist.add(new Integer(aMSProfileCounter));
			theMSLevelCounterlist.add(new Integer(aMSMSProfileCounter));
			return aProfileDetailList;
		}catch(Exception theException) {
			theException.printStackTrace();
		}
		return aProfileDetailList;
	}


	public Vector getParentNameCountDataVectorForHTP()
	{
		Vector aDataVector = new Vector();

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_OTHER_PROFILES_COUNT_PARENTNAME_HTP_QRY");
			HashMap aHashMap = new HashMap();
			aHashMap.put("#FILETYPE#", MenuBundle.getValue("MSE_FILE_FILTER_NAME"));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// On a null result set or an SQL error an empty vector is returned, so callers cannot
			// tell failure from no data.
			if (aRSet != null)
			{
				int aSNo = 0;
				Vector aRowVector = null;
				ResultSet aProfileNameRSet = null;
				while (aRSet.next())
				{
					// A row with a non-empty parent name becomes one selectable entry with its
					// profile count; a row with an empty parent instead lists each parentless
					// profile by name with count 0 and not selectable.
					String aParentName = aRSet.getString(2);
					if (aParentName != null && aParentName.trim().length() > 0)
					{
						aRowVector = new Vector();
						// The serial number is shared by both row kinds, so numbering runs 1, 2, 3
						// across parent and profile rows in the order they were added.
						aRowVector.add(String.valueOf(++aSNo));
						aRowVector.add(aParentName);
						aRowVector.add(String.valueOf(aRSet.getInt(1)));
						aRowVector.add(new Boolean(false));
						aRowVector.add(new Boolean(true));
						aDataVector.add(aRowVector);
					}
					else
					{
						// to get profilename for which the parentname is null
						String aProfileNameQuery = PAppDataBase
								.getQueryManager()
								.getQuery(itsSectionName,
										"GET_PROFILENAME_FOR_PARENTNAME_NULL_QRY");
						// This query does not depend on the current row, so every row with an
						// empty parent name appends the same profile names again.
						aProfileNameRSet = PAppDataBase.getDatabase()
								.executeQuery(aProfileNameQuery);
						if (aProfileNameRSet != null)
						{
							while (aProfileNameRSet.next())
							{
								aRowVector = new Vector();
								aRowVector.add(String.valueOf(++aSNo));
								aRowVector
										.add(aProfileNameRSet.getString("PROFILENAME"));
								aRowVector.add("0");
								aRowVector.add(new Boolean(false));
								aRowVector.add(new Boolean(false));
								aDataVector.add(aRowVector);
							}
						}
					}
				}
				aRSet.close();

				return aDataVector;
			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aDataVector;
	}

	public Vector getParentNameProfileCountVectorForHTPForLCMS()
	{
		Vector aDataVector = new Vector();

		try
		{
			String aQuery = "";
			HashMap aHashMap = new HashMap();
			aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_PROFILES_COUNT_PARENT_NAME_HTP_QRY_FOR_LCMS");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet != null)
			{
				int aSNo = 0;
				Vector aRowVector = null;
				ResultSet aProfileNameRSet = null;
				String aParentName = "";
				while (aRSet.next())
				{
					aParentName = aRSet.getString(2);
					// Only rows with a non-empty parent name are listed here; parentless profiles
					// are not expanded as in the method above.
					if (aParentName.length() > 0)
					{
						aRowVector = new Vector();
						aRowVector.add(String.valueOf(++aSNo));
						aRowVector.add(aRSet.getString(2));
						aRowVector.add(String.valueOf(aRSet.getInt(1)));
						aRowVector.add(new Boolean(false));
						aRowVector.add(new Boolean(true));
						aDataVector.add(aRowVector);
					}
				}
				aRSet.close();
				return aDataVector;
			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aDataVector;
	}

	public List getOthersProfileParentInfoForHTPForLCMS(Map theSelectedOtherProfilesMap,
			HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams,
			List theMSLevelCounterlist)
	{
		// The caller passes the running MS and MS/MS counters in this list; both are removed here
		// and added back at the end, so the list must hold at least two Integers on entry and
		// regains them only if no exception escapes.
		int aMSProfileCounter = ((Integer)theMSLevelCounterlist.remove(0)).intValue();
		int aMSMSProfileCounter = ((Integer)theMSLevelCounterlist.remove(0)).intValue();

		List aProfileDetailList = new ArrayList();
		try
		{
			String aQuery = "";
			HashMap aHashMap = null;
			Vector aDataVector = null;

			// stored in table(GLYCO_PROFILEDATA)
			DefaultParameter aDefaultParameter = null;
			int aProfileNo = -1;
			int aSerialNo = 0;
			int aScanNo = -1;
			int aScanNoToValue = 0;
			int aScanNoFromValue = 0;
			int aProfile_Type = -1;
			int aMSLevel = -1;
			String aProfileName = "";
			String aParentName = "";
			String aScanName = "";

			String aRetentionTimeStr = "";
			int aMSLevelZero = 0;
			int aMSLevelOne = 1;
			ParentProfileInfo aParentProfileInfo = null;
			ResultSet aRSet = null;
			boolean isFilterationRequired = false;
			boolean isMSOnly = false;
			boolean isMSMSOnly = false;
			boolean isDataToBeAdded = false;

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

			boolean isToClusterMSMSScans = false;
			boolean isToClusterHighestIntensity = false;
			boolean isToClusterNearestRT = false;

			if (theHTPSelectProfilesSpecifyRangeParams != null)
			{
				if (theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 1)
				{
					isMSOnly = true;
				}
				else if (theHTPSelectProfilesSpecifyRangeParams.getMSLevelToBeLoaded() == 2)
				{
					isMSMSOnly = true;
				}

				isPrecursorMZFilteration = theHTPSelectProfilesSpecifyRangeParams
						.getIsPrecursorMByZ();
				isRTFilteration = theHTPSelectProfilesSpecifyRangeParams.getIsRetentionTime();
				isIgnoreRTPrecusorMByZ = theHTPSelectProfilesSpecifyRangeParams
						.getIsIgnoreRTPrecusorMByZ();
				isFilterationRequired = (isPrecursorMZFilteration || isRTFilteration);

				// if the filter by RT check box is checked
				if (isRTFilteration)
				{
					aRTToValue = theHTPSelectProfilesSpecifyRangeParams
							.getRetentionTimeToValue();
					aRTFromValue = theHTPSelectProfilesSpecifyRangeParams
							.getRetentionTimeFromValue();
				}
				// if the filter by Precursor m by z check box is checked
				if (isPrecursorMZFilteration)
				{
					aPreMZToValue = theHTPSelectProfilesSpecifyRangeParams
							.getPrecursorMByZToValue();
					aPreMZFromValue = theHTPSelectProfilesSpecifyRangeParams
							.getPrecursorMByZFromValue();

				}
				// cluster filteration
				isToClusterHighestIntensity = theHTPSelectProfilesSpecifyRangeParams
						.isHighestIntensityCluster();
				isToClusterNearestRT = theHTPSelectProfilesSpecifyRangeParams
						.isNearestRTCluster();
				isToClusterMSMSScans = (isToClusterHighestIntensity || isToClusterNearestRT);
			}

			String aProfileParentNameString = "#PARENT_NAME#";
			Iterator aKeyIterator = theSelectedOtherProfilesMap.keySet().iterator();
			while (aKeyIterator.hasNext())
			{
				aParentProfileInfo = (ParentProfileInfo)theSelectedOtherProfilesMap
						.get(aKeyIterator.next());
				aParentName = aParentProfileInfo.getParentName();

				// call for other profiles
				aHashMap = new HashMap();
				aQuery = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "GET_OTHER_PROFILES_INFO_FOR_HTP_QRY_FOR_LCMS");
				// The parent name is quoted for the query text with embedded single quotes
				// doubled; a null name becomes the literal text 'null'.
				aHashMap.put(aProfileParentNameString, "'"
						+ (aParentName == null ? null : aParentName.replace("'", "''")) + "'");
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
				aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
				// One map per parent name, so clustering only merges profiles sharing a scan
				// number within the same parent; the TreeMap keeps the clustered result ordered by
				// scan number.
				Map aMapOfScanNo_ProfileNoMap = new TreeMap();
				if (aRSet != null)
				{
					// if the filtration is required
					if (isFilterationRequired)
					{
						while (aRSet.next())
						{
							isDataToBeAdded = false;
							aProfileNo = aRSet.getInt(1); // Collumn 1
							aProfileName = aRSet.getString(2); // Collumn 2
							// Column 3 is read but unused; every ProfileData built here gets blob
							// number 0.
							aRSet.getInt(3); // for BLOBNO field

							int aFile_no = aRSet.getInt(4); // Collumn 4
							aProfile_Type = aRSet.getInt(5); // Collumn 5
							aParentName = aRSet.getString(6); // Collumn 6

							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							aScanNo = aRSet.getInt(8); // Column 8

							if (aDefaultParameter != null)
							{
								// aMSLevel is not reset per row, so a row without a default
								// parameter keeps the level of the previous row, or -1 for the
								// first.
								aMSLevel = aDefaultParameter.getMSLevel();
							}

							// check if given from ms level fall within the given range
							if (isMSOnly)
							{
								// ms level 1 or 0 then only msspectra
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									isDataToBeAdded = true;
								}

							}
							else if (isMSMSOnly)
							{
								// ms level other than 1 only msspectra
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									isDataToBeAdded = false;
								}
								else
								{
									isDataToBeAdded = true;
								}

							}
							else
							// then load both ms level
							{
								isDataToBeAdded = true;
							}

							// RT is checked before precursor m/z and both must pass, since each
							// block only runs while the profile is still accepted.
							if (isRTFilteration && isDataToBeAdded)
							{
								aRetentionTimeStr = aDefaultParameter.getRetentionTime();
								// if isIgnoreRTPrecusorMByZ is false, a profile without
								// retention time is added to the list
								if (!isIgnoreRTPrecusorMByZ
										&& aRetentionTimeStr.trim().length() == 0)
								{
									isDataToBeAdded = true;
								}
								else
								{
									// An empty or unparsable retention time becomes -1, which
									// falls outside any range with a non-negative lower bound, so
									// such profiles are dropped when the ignore flag is set.
									aRetentionTime = -1;
									if (aRetentionTimeStr.trim().length() > 0)
									{
										try
										{
											aRetentionTime = Float
													.parseFloat(aRetentionTimeStr);
										}
										catch (Exception theException)
										{
											aRetentionTime = -1;
										}

									}

									if (aRetentionTime >= aRTFromValue
											&& aRetentionTime <= aRTToValue)
									{
										isDataToBeAdded = true;
									}
									else
									{
										isDataToBeAdded = false;
									}
								}

							}

							if (isPrecursorMZFilteration && isDataToBeAdded)
							{
								aPrecursorMZ = aDefaultParameter.getPrecursorMbyZ();
								// if isIgnoreRTPrecusorMByZ is false, a profile without
								// precursor m/z is added to the list
								if (!isIgnoreRTPrecusorMByZ && aPrecursorMZ == 0)
								{
									isDataToBeAdded = true;
								}
								else if (aPrecursorMZ >= aPreMZFromValue
										&& aPrecursorMZ <= aPreMZToValue)
								{
									isDataToBeAdded = true;
								}
								else
								{
									isDataToBeAdded = false;
								}
							}
							if (isDataToBeAdded)
							{
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									aMSProfileCounter++;
								}
								else
								{
									aMSMSProfileCounter++;
								}

								ProfileData aProfileData = new ProfileData(aProfileNo,
										aProfileName, 0, // blob_no
										aFile_no, aProfile_Type, aParentName, aMSLevel);

								// if to get the highest intensity for ms/ms scan
								if (isToClusterMSMSScans)
								{
									// A repeated scan number replaces the stored profile with
									// whichever of the two the clustering rule picks; the first
									// profile for a scan is stored as is.
									if (aMapOfScanNo_ProfileNoMap.keySet().contains(
											aScanNo))
									{
										ProfileData aLastProfileData = (ProfileData)aMapOfScanNo_ProfileNoMap
												.get(aScanNo);
										ProfileData aFilteredProfileData = null;
										if (isToClusterHighestIntensity)
										{
											// cluster the scan for highest intensity
											aFilteredProfileData = getHighestIntensityProfileData(
													aLastProfileData, aProfileData, 1);
										}
										else
										{
											aFilteredProfileData = getNearestRTProfileData(
													aLastProfileData, aProfileData, 1);
										}

										aMapOfScanNo_ProfileNoMap.put(aScanNo,
												aFilteredProfileData);
									}
									else
									{
										aMapOfScanNo_ProfileNoMap.put(aScanNo,
												aProfileData);
									}
								}
								else
								{
									// clustering is not checked, so directly add
									// the profile to the list
									aProfileDetailList.add(aProfileData);
								}
							}
						}
					}
					else if (!isMSOnly && !isMSMSOnly)
					{
						while (aRSet.next())
						{
							aProfileNo = aRSet.getInt(1); // Collumn 1
							aProfileName = aRSet.getString(2); // Collumn 2
							aRSet.getInt(3); // for BLOBNO field

							int aFile_no = aRSet.getInt(4); // Collumn 4
							aProfile_Type = aRSet.getInt(5); // Collumn 5
							aParentName = aRSet.getString(6); // Collumn 6

							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							aScanNo = aRSet.getInt(8); // Column 8

							if (aDefaultParameter != null)
							{
								aMSLevel = aDefaultParameter.getMSLevel();
							}
							if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
							{
								aMSProfileCounter++;
							}
							else
							{
								aMSMSProfileCounter++;
							}

							ProfileData aProfileData = new ProfileData(aProfileNo,
									aProfileName, 0, // blob_no
									aFile_no, aProfile_Type, aParentName, aMSLevel);

							// if to get the highest intensity for ms/ms scan
							if (isToClusterMSMSScans)
							{
								if (aMapOfScanNo_ProfileNoMap.keySet()
										.contains(aScanNo))
								{
									ProfileData aLastProfileData = (ProfileData)aMapOfScanNo_ProfileNoMap
											.get(aScanNo);
									ProfileData aFilteredProfileData = null;
									if (isToClusterHighestIntensity)
									{
										// cluster the scan for highest intensity
										aFilteredProfileData = getHighestIntensityProfileData(
												aLastProfileData, aProfileData, 1);
									}
									else
									{
										aFilteredProfileData = getNearestRTProfileData(
												aLastProfileData, aProfileData, 1);
									}

									aMapOfScanNo_ProfileNoMap.put(aScanNo,
											aFilteredProfileData);
								}
								else
								{
									aMapOfScanNo_ProfileNoMap.put(aScanNo, aProfileData);
								}
							}
							else
							{
								// clustering is not checked, so directly add
								// the profile to the list
								aProfileDetailList.add(aProfileData);
							}
						}
					}
					else
					{
						while (aRSet.next())
						{
							isDataToBeAdded = false;
							aProfileNo = aRSet.getInt(1); // Collumn 1
							aProfileName = aRSet.getString(2); // Collumn 2
							aRSet.getInt(3); // for BLOBNO field

							int aFile_no = aRSet.getInt(4); // Collumn 4
							aProfile_Type = aRSet.getInt(5); // Collumn 5
							aParentName = aRSet.getString(6); // Collumn 6

							aDefaultParameter = (DefaultParameter)aRSet.getObject(7);
							aScanNo = aRSet.getInt(8); // Column 8

							if (aDefaultParameter != null)
							{
								aMSLevel = aDefaultParameter.getMSLevel();
							}

							// check if given from ms level fall within the given range
							if (isMSOnly)
							{
								// ms level 1 or 0 then only msspectra
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									isDataToBeAdded = true;
								}

							}
							else if (isMSMSOnly)
							{
								// ms level other than 1 only msspectra
								if (aMSLevel == aMSLevelZero || aMSLevel == aMSLevelOne)
								{
									isDataToBeAdded = false;
								}
								else
								{
									isDataToBeAdded = true;
								}

							}

							// when isDataToBeAdded is false then no
							// need to cluster the scan
							if (isDataToBeAdded)
							{
								ProfileData aProfileData = new ProfileData(aProfileNo,
										aProfileName, 0, // blob_no
										aFile_no, aProfile_Type, aParentName, aMSLevel);

								// if to get the highest intensity for ms/ms scan
								if (isToClusterMSMSScans)
								{
									if (aMapOfScanNo_ProfileNoMap.keySet().contains(
											aScanNo))
									{
										ProfileData aLastProfileData = (ProfileData)aMapOfScanNo_ProfileNoMap
												.get(aScanNo);
										ProfileData aFilteredProfileData = null;
										if (isToClusterHighestIntensity)
										{
											// cluster the scan for highest intensity
											aFilteredProfileData = getHighestIntensityProfileData(
													aLastProfileData, aProfileData, 1);
										}
										else
										{
											// cluster the scan for the nearest RT scan
											aFilteredProfileData = getNearestRTProfileData(
													aLastProfileData, aProfileData, 1);
										}

										aMapOfScanNo_ProfileNoMap.put(aScanNo,
												aFilteredProfileData);
									}
									else
									{
										aMapOfScanNo_ProfileNoMap.put(aScanNo,
												aProfileData);
									}
								}
								else
								{
									// clustering is not checked, so directly add
									// the profile to the list
									aProfileDetailList.add(aProfileData);
								}

							}
						}
					}

					aRSet.close();
				}
				// add all the clustered profiles to the list
				if (isToClusterMSMSScans)
				{
					// Clustered profiles are only appended once all rows of this parent are read,
					// so each scan number contributes exactly one profile, the one kept by the
					// last comparison.
					aProfileDetailList.addAll(aMapOfScanNo_ProfileNoMap.values());
				}
				Utility.getGC();
			}
			// Counters are appended back in the same order they were removed (MS first, MS/MS
			// second) so the caller can read them again from index 0 and 1.
			theMSLevelCounterlist.add(new Integer(aMSProfileCounter));
			theMSLevelCounterlist.add(new Integer(aMSMSProfileCounter));
		}
		catch (Exception theException)
		{
			theException.printStackTrace();
		}

		return aProfileDetailList;
	}

	public int getProfileNo(String theProfileName, int theFileType)
	{
		int aProfileNo = -1;
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_PROFILE_NO");
			HashMap aPMap = new HashMap();
			// Despite the parameter name, the profile name fills the parent name placeholder of
			// the query.
			aPMap.put("#PARENT_NAME#", "'"
					+ (theProfileName == null ? null : theProfileName.replace("'", "''")) + "'");
			aPMap.put("#PROFILETYPE#", new Integer(theFileType));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Only the first matching row is used; -1 means no profile was found or the query
			// failed.
			if (aRSet.next())
			{
				aProfileNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aProfileNo;
	}

	public ProfileData getProfileData(int theProfileNo)
	{
		ProfileData aProfileData = null;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_PROFILE_DATA_QRY");
			HashMap aHashMap = new HashMap();
			aHashMap.put("#PROFILENO#", String.valueOf(theProfileNo));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aResultSet != null)
			{
				if (aResultSet.next())
				{
					aProfileData = new ProfileData(theProfileNo, // profileno
							aResultSet.getString(1), // profilename
							aResultSet.getInt(2), // parent_profileno
							aResultSet.getInt(3), // file_no
							aResultSet.getInt(4), // profiletype
							aResultSet.getString(5), // parentname
							aResultSet.getInt(7)); // ms level

					aProfileData.setFileType(aResultSet.getString(6));// File Type
				}
				aResultSet.close();
			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aProfileData;
	}

	public ProfileDetails fetchProfileDetailsObj(int theProfileNo)
	{
		ProfileDetails aProfileDetails = null;
		ProfileData aProfileData = getProfileData(theProfileNo);

		if (aProfileData == null)
		{
			return aProfileDetails;
		}

		int aProfileType = aProfileData.getProfile_Type();

		String aParentName = aProfileData.getParentName();

		String aFileType = aProfileData.getFileType();

		// The static selected node type is saved here because it is forced to 1 below and must be
		// restored before returning.
		int aNodeType = TopFrame.SelectedNodeType;
		// Types 3 and the glyco-peptide type take the else branch only when a file type is known;
		// then the type is derived from the file type and the parent name is cleared.
		if (aProfileType != 3 && aProfileType != TopFrame.GlycoPeptideProfileType
				|| aFileType == null)
		{
			// Type 17 returns early with LCMS details, skipping both the node type change and its
			// restore.
			if (aProfileType == 17)
			{
				if (aProfileData.getParent_profileno() == 0)
				{
					// if this is parent of Peptide profiles
					aParentName = String.valueOf(theProfileNo);
				}
				else if (aProfileData.getMSLevel() == 1)
				{
					// if this is PeptideProfile of MSSpectrum
					aParentName = String.valueOf(aProfileData.getParent_profileno());
				}
				else if (aProfileData.getMSLevel() > 1)
				{
					// if this is PeptideProfile of MSMSSpectrum
					aParentName = String.valueOf(getProfileData(
							aProfileData.getParent_profileno()).getParent_profileno());
				}
				aProfileDetails = Utility.readLCMSProfileDetails(theProfileNo, aParentName);
				return aProfileDetails;
			}

			TopFrame.SelectedNodeType = 1;

			if (aParentName != null && !aParentName.equals(""))
			{
				// A type 2 profile from an mzData file is read as type 0.
				if (aProfileType == 2 && aFileType != null
						&& aFileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA")))
				{
					aProfileType = 0;
				}
			}
			else if (aProfileType == 0 && aFileType != null
					&& aFileType.equals(MenuBundle.getValue("T2D")))
			{
				aParentName = FileBundle.getValue("T2D_FILES_FOLDER");
			}
			else if (aProfileType == 0)
			{
				aParentName = FileBundle.getValue("TEXT_FILES_FOLDER");
			}
		}
		else
		{
			aProfileType = getProfileTypebyFileType(aFileType);
			aParentName = "";
		}

		aProfileDetails = Utility.readProfileDetails(theProfileNo, aProfileType,
				aParentName, TopFrame.SelectedNodeType);

		if (aProfileDetails != null && aFileType != null
				&& aFileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA")))
		{
			// mzData profiles get an empty charge list in place of the one read.
			aProfileDetails.setChargeList(new ArrayList());
		}
		TopFrame.SelectedNodeType = aNodeType;

		return aProfileDetails;
	}



    
    /**
     * Returns the folder name used when deleting a profile, or "" when the profile does not exist.
     * For type 17 the name is a profile number rendered as text. A stored parent name is kept for
     * other types, and only type 0 gets a default folder when it is empty.
     */
    public String fetchParentFolderNameForDeleting(int theProfileNo) {
        ProfileDetails aProfileDetails = null;
        ProfileData aProfileData = getProfileData(theProfileNo);        
        if( aProfileData == null ){
            return "";
        }        
        int aProfileType = aProfileData.getProfile_Type();
        String aParentName = aProfileData.getParentName();
        String aFileType = aProfileData.getFileType();
        // LC-MS peak list profiles are grouped by profile number
        if (aProfileType == 17)
        {
        	// A top-level peak list is its own group, so profile 42 with no parent yields "42".
        	if (aProfileData.getParent_profileno() == 0)
        	{
        		aParentName = theProfileNo +"";
        	}
        	else
        	{
        		// MS1 children are grouped under their parent number, and deeper levels under
        		// their grandparent. A child 50 of parent 42 gives "42"; an MS2 child of 50 also
        		// gives "42". An MS level of 0 or less keeps the stored parent name.
        		if (aProfileData.getMSLevel() == 1)
                	aParentName = aProfileData.getParent_profileno() + "";
        		else if(aProfileData.getMSLevel() > 1)
        		{
        			// Throws NullPointerException if the parent profile no longer exists.
        			aParentName = getProfileData(aProfileData.getParent_profileno()).getParent_profileno() + "";
        		}
        	}
        }
        else if( aParentName == null || aParentName.equals("")){
        	// aFileType is dereferenced here, so a null file type on a type 0 profile with an
        	// empty parent name throws.
        	if (aProfileType == 0 && aFileType.equals(MenuBundle.getValue("T2D")))
                aParentName = FileBundle.getValue("T2D_FILES_FOLDER");
        	else if( aProfileType == 0 ){
        		aParentName = FileBundle.getValue("TEXT_FILES_FOLDER");
        	}
        }
        // May be null when the stored parent name is null and the type is neither 0 nor 17.
        return aParentName;
    }

    /**
     * Maps a file-type label from MenuBundle to a profile type. Unknown labels fall back to 0, the
     * same as plain text, mzData, Excel, T2D, WIFF and user input. A null argument throws
     * NullPointerException.
     */
    public int getProfileTypebyFileType(String theFileType) {
        int aProfileType = 0;
        if (theFileType.equals(MenuBundle.getValue("MZDATA")) ||
        		theFileType.equals(MenuBundle.getValue("TEXT")) ||
        		theFileType.equals(MenuBundle.getValue("EXCEL")) ||
        		theFileType.equals(MenuBundle.getValue("T2D")) ||
                theFileType.equals(MenuBundle.getValue("WIFF")) ||
                theFileType.equals(MenuBundle.getValue("USER_INPUT"))) {
            aProfileType = 0;
        }else if (theFileType.equals(MenuBundle.getValue("MZXML")) ||
        		theFileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_BAF")) ||
                theFileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_YEP")) ||
                theFileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_FID"))) {
            aProfileType = 2;
        }else if (theFileType.equals(MenuBundle.getValue("LCS_FILES"))) {
            aProfileType = 6;
        }else if (theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
            aProfileType = 7;
        }else if (theFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
            aProfileType = 9;
        }

        return aProfileType;
    }

    /**
     * Builds an ordered map from parent name to its child profile names. LC-MS parents come first,
     * then peak-list parents, in query order. When filtering, only children that pass the TMT
     * check are kept, and parents left with no children are omitted. Because both passes write to
     * one map, a peak-list name equal to an LC-MS parent name replaces that entry. A SQL error
     * stops the build and returns whatever was gathered so far.
     */
    public Map getGalmetiaQuantiationParentNameAndProfileNameMap(List theRepIonList, boolean isToApplyFilter) {
        Map aParentNameProfileNameMap = new LinkedHashMap();
        String aQuery = null;
        ResultSet aRSet = null;
        ResultSet aRSet1 = null;
        HashMap aHashMap = null;   
        try {
            aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LCMS_DISTINCT_PARENT_NAME_QRY");
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            String aChildName;
            if (aRSet != null) {
            	
                while (aRSet.next()) {
                	List aChildProfileNameList = new ArrayList();
                    String aParentName = aRSet.getString(1);
                    aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_SCANNAME_QRY");
                    aHashMap = new HashMap();
                    // Single quotes are doubled so a name such as O'Neil becomes 'O''Neil' inside
                    // the SQL literal. A null name becomes the literal text 'null'.
                    aHashMap.put("#PARENT_NAME#", "'" + String.valueOf(aParentName).replace("'", "''") + "'");
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
                    aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);
                    if (aRSet1 != null) {
	                    while (aRSet1.next()) {
	                    	aChildProfileNameList.add(aRSet1.getString(1));
	                    }
                    }
                    if (aRSet1 != null)
                    	aRSet1.close();
                    if ( isToApplyFilter ) {
                    	// Removing through the iterator avoids ConcurrentModificationException
                    	// while filtering in place.
                    	Iterator aIterator = aChildProfileNameList.iterator();
                    	while (aIterator.hasNext()) {
				             aChildName = (String) aIterator.next();				             
				             if (!isValidProfileForTMT(aChildName, aParentName, theRepIonList)) {
				            	 aIterator.remove();
				             }
                    	}	                    	
                    }
                    if(!aChildProfileNameList.isEmpty()) {
                      aParentNameProfileNameMap.put(aParentName, aChildProfileNameList);
                    }
                }
                aRSet.close();
            }         
            
            aQuery = PAppDataBase.getQueryManager().getQuery(	itsSectionName, "GET_DISTINCT_PEAKLIST_NAME_QRY");
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRSet != null) {
            	while (aRSet.next()) {
            		List aChildProfileNameList = new ArrayList();
                    String aPeakListName = aRSet.getString(1);
                    aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PEAKLIST_MSMS_PROFILENAME_QRY");
                    aHashMap = new HashMap();
                    aHashMap.put("#PARENT_NAME#", "'" + String.valueOf(aPeakListName).replace("'", "''") + "'");
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
                    aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);
                    if (aRSet1 != null) {
                    	while (aRSet1.next()) {
                    		aChildProfileNameList.add(aRSet1.getString(1));
                    	}
                    }
                    if (aRSet1 != null)
                    	aRSet1.close();
                    if ( isToApplyFilter ) {
                    	Iterator aIterator = aChildProfileNameList.iterator();
                    	while (aIterator.hasNext()) {
				             aChildName = (String) aIterator.next();				             
				             if (!isValidProfileForTMT(aChildName, aPeakListName, theRepIonList)) {
				            	 aIterator.remove();
				             }
                    	}	                    	
                    }
                    if(!aChildProfileNameList.isEmpty()) {
                    	aParentNameProfileNameMap.put(aPeakListName, aChildProfileNameList);
                    }
            	}
            }
            // Throws NullPointerException if the peak-list query returned null, unlike the guarded
            // close of the first result set.
            aRSet.close();     
        }
        catch (SQLException theException) {
            theException.printStackTrace();
        }
        return aParentNameProfileNameMap;
    }
    
    /**
     * Inserts the properties row for a TMT quantitation node. The type is stored as 20, matching
     * the #TMT_TYPE# filter used when the tree is reloaded. The profile number fills several
     * columns, and the current galmetia quantitation parameter is serialized along with a fresh
     * DefaultParameter.
     */
    @Override
    public void addTMTProfileSearchDetails(int theProfileNo, int theParent_ProfileNo, String theNodeName,
            DefaultParameter theDefaultParameter, boolean theIsParent, String theParentName){
	    String aMSProfileDetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
	    PreparedStatement aMSProfileDetailsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aMSProfileDetailsQuery);
	    // The full node name is set on the parameter before truncation; only the stored column
	    // value is cut.
	    theDefaultParameter.setProfileName(theNodeName);
	    try {
	      aMSProfileDetailsPStmt.setInt(1, theProfileNo);
	      // Names over 60 characters are cut to their first 60 before binding.
	      if (theNodeName.length() > 60) {
	        theNodeName = theNodeName.substring(0, 60);
	      }
	      aMSProfileDetailsPStmt.setString(2, theNodeName);
	      aMSProfileDetailsPStmt.setInt(3, 0);
	      aMSProfileDetailsPStmt.setInt(4, 20);
	      aMSProfileDetailsPStmt.setInt(5, theProfileNo);
	      aMSProfileDetailsPStmt.setInt(6, theParent_ProfileNo);
	      aMSProfileDetailsPStmt.setInt(7, theProfileNo);
	      aMSProfileDetailsPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
	      aMSProfileDetailsPStmt.setInt(9, theProfileNo);
	      aMSProfileDetailsPStmt.setString(10, theParentName);
	      aMSProfileDetailsPStmt.setString(11, "");
	      aMSProfileDetailsPStmt.setString(12, MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
	      aMSProfileDetailsPStmt.setInt(13, theDefaultParameter.getMSLevel());
	      
	      GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationParameter();
	      aMSProfileDetailsPStmt.setObject(14, aGalmetiaQuantitationParameter); 
	      aMSProfileDetailsPStmt.setObject(15, new DefaultParameter());
	      // On a SQL error the statement is never closed, because the close is inside the try.
	      PAppDataBase.getDatabase().executeUpdate(aMSProfileDetailsPStmt);
	      aMSProfileDetailsPStmt.close();
	    }
	    catch (SQLException theSQLEx) {
	      theSQLEx.printStackTrace();
	    }  
    }
	
    /**
     * Lists profile numbers for the given profile type. Errors are printed and yield a partial or
     * empty list, never null.
     */
    public List getExpNameProfileNo(int theProfileType){
    	List aExpNameProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_EXP_NAME_PROFILE_NO_QRY");            
			HashMap aMap = new HashMap();
			aMap.put("#PROFILETYPE#", theProfileType+"");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);	
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet != null) {						
				while(aRSet.next()) {
					aExpNameProfileNoList.add(aRSet.getInt(1));						
				}					
				aRSet.close();
			}
		}catch (Exception theException) {
			theException.printStackTrace();
		}
		return aExpNameProfileNoList;
    }
    
    /**
     * Runs one lookup per input entry and appends every matching profile number in input order. An
     * entry whose toString is not an integer is skipped, along with any query failure for that
     * entry. A null or empty input gives an empty list.
     */
    public List getExpNoProfileNo(int theProfileType,List theExpNameProfileNoList){
    	List aExpNoProfileNoList = new ArrayList();
    	if( theExpNameProfileNoList != null && theExpNameProfileNoList.size()>0 )
    	{
		     for(int aI=0; aI<theExpNameProfileNoList.size(); aI++)
		     {
		    	try {
		    		int aExpNoProfileNo = Integer.parseInt(theExpNameProfileNoList.get(aI).toString());
					String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_EXP_NO_PROFILE_NO_QRY");            
					HashMap aMap = new HashMap();
					aMap.put("#PROFILETYPE#", theProfileType+"");
					aMap.put("#PROFILE_NO#", aExpNoProfileNo+"");
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);	
					ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aRSet != null) {						
						while(aRSet.next()) {
							aExpNoProfileNoList.add(aRSet.getInt(1));						
						}					
						aRSet.close();
					}
				}catch (Exception theException) {
					theException.printStackTrace();
				}
		     }
		     return aExpNoProfileNoList;
    	}else
    		return aExpNoProfileNoList;
    }
    
    /**
     * Returns an open ResultSet for TMT nodes, type 20, ordered by profile number, or null on
     * error. The caller must close it.
     */
    public ResultSet getGalmetiaQuantitationTreeNodeResultSet() 
    {
    	 ResultSet aRSet = null;
         try {
         	String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_GALMETIA_QUANTITATION_DATA_QRY");
	     	// Appending ORDER BY before substitution requires the stored query to end where an
	     	// ORDER BY clause is valid.
	     	aQuery += " ORDER BY PROFILENO";
          	HashMap aMap = new HashMap();
         	aMap.put("#TMT_TYPE#", "20");
         	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
	     	aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

         }catch (Exception theException) {
 			theException.printStackTrace();
 		}
 		return aRSet;        
    }
    
    public void delete(int theProfileNo,int theProfileType){
    	String  aQuery= PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE",
        "DELETE_QUANTITATION_QRY");
	    HashMap aPMap = new HashMap();
	    aPMap.put("#PROFILENO#",theProfileNo+"");
    	aPMap.put("#PROFILETYPE#",theProfileType+"");		    
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
		try {
			PAppDataBase.getDatabase().executeUpdate(aQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns node numbers tied to a scan profile detail. A null result set would throw
     * NullPointerException, which SQLException handling does not catch.
     */
    public List getQuantitationRelatedNodeNoList(int theProfileDetailID){
    	List aNodeNoList = new ArrayList();
    	try
    	{
    		String aQuery = PAppDataBase.getQueryManager().getQuery("TMT_INTENSITY_TBL", "GET_PROFILEDETAILS_QUANTITATION_QRY");    		
    		HashMap aPMap = new HashMap();
    	    aPMap.put("#SCAN_PROFILENO#",theProfileDetailID+"");
    	    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aPMap);
    		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
    		while(aRSet.next()){
    			aNodeNoList.add(aRSet.getInt(1));
    		}
    		aRSet.close();
    	}
    	catch(SQLException e)
    	{
    		e.printStackTrace();
    	}
    	return aNodeNoList;
    }
    
	/**
	 * A child qualifies only if its search used the OxyTMT 6 reducing-end setting and the
	 * quantitation manager reports a positive TMT type for its m/z list.
	 */
	private boolean isValidProfileForTMT(String theChildName,String theParentName,List theRepIonList) {		
		int aProfileNo = getProfileNo(theChildName, theParentName);
		ProfileDetails aProfileDetails = getProfileDetailsObject(aProfileNo);		
		if (isAvailableForTMT(aProfileNo)) {
			int aTMT_Type = itsTopFrame.getGalmetiaQuantitationManager().getIsAvailableForTMT(aProfileDetails.getMByZList(),theRepIonList);
			if (aTMT_Type > 0)
				return true;
		}
		return false;			
	}
	
	/**
	 * Only search result types 0 and 3 are checked; any other type returns false.
	 */
	private boolean isAvailableForTMT(int theProfileNo) {
		int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(theProfileNo);
		StandardSearchParameters aStandardSrchParam = null;
		if ((aSearchType == 0)  || (aSearchType == 3)) {
			aStandardSrchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(theProfileNo, aSearchType);
			if (aStandardSrchParam != null && aStandardSrchParam.getSelectedReducingTerString().equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6")))			   
				return true;			
		} 
		return false;
	}
	
	/**
	 * Returns root-node profile names for a type. A null result set throws NullPointerException
	 * rather than returning an empty list.
	 */
	public List getTMTExperimentNamesList(int theProfileType) {
		List aProfileNameList = new ArrayList();
		try {		
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ROOT_NODE_PROFILE_NAME_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#PROFILETYPE#", theProfileType + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);		
			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);			
			while (aRS.next()) {				
				aProfileNameList.add(aRS.getString(1));				
			}
			aRS.close();
		} catch (SQLException theException) {
			theException.printStackTrace();
		}
		return aProfileNameList;
	}
	
	public void deleteByParentProfileNo(int theParentProfileNoProfileNo,int theProfileType){
		String  aQuery= PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE",
	        "DELETE_BY_PARENT_QRY");
		    HashMap aPMap = new HashMap();
		    aPMap.put("#PARENTPROFILENO#",theParentProfileNoProfileNo+"");
	    	aPMap.put("#PROFILETYPE#",theProfileType+"");		    
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			try {
				PAppDataBase.getDatabase().executeUpdate(aQuery);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	
	/**
	 * Returns an open ResultSet of peak-list profiles, type 17, under one parent, ordered by
	 * profile number, or null on error. The caller must close it.
	 */
	public ResultSet getLCMSDataAnalysisTreeNodeResultSetForProfile(String theParentName)
    {
   	 ResultSet aRSet = null;
        try {
        	String aQuery = PAppDataBase.getQueryManager().getQuery(
        			itsSectionName, "GET_RELOAD_LCMS_DATA_ALAYSIS_FOR_PROFILE_QRY");
	     	aQuery += " ORDER BY PROFILENO";
         	HashMap aMap = new HashMap();
        	aMap.put("#LCMS_PEAKLIST_TYPE#", "17");
        	aMap.put("#PARENT_NAME#", "'"+String.valueOf(theParentName).replace("'", "''")+"'");
        	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
	     	aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

        }catch (Exception theException) {
			theException.printStackTrace();
		}
		return aRSet;
        
    }
	
	/**
	 * Despite the map type, at most one entry is added: the first row's profile number mapped to
	 * the list [profile name, DefaultParameter].
	 */
	public Map getFirstChildProfileNoProfileNameMap(
		int theParentProfileNo, int theProfileType) {
		Map aChildProfileNoProfileNameMap = new LinkedHashMap();
		List aChildInformationList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_CHILD_PROFILENO_AND_PROFILE_NAME_LCMS_QRY");
			HashMap aMap = new HashMap();
			// The values are Integers rather than strings, unlike the other substitution maps in
			// this class.
			aMap.put("#PARENTPROFILENO#", theParentProfileNo);	
			aMap.put("#PROFILETYPE#", theProfileType);			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);			
			if (aRSet != null) {				
				if (aRSet.next()) {
					int aProfileNo = aRSet.getInt("PROFILENO");
					String aProfileName = aRSet.getString("PROFILENAME");
					DefaultParameter aDefaultParameter = getDefaultParameters(aProfileNo);			
					aChildInformationList.add(aProfileName);
					aChildInformationList.add(aDefaultParameter);
					aChildProfileNoProfileNameMap.put(aProfileNo, aChildInformationList);						
				}
				aRSet.close();
			}
		} catch (SQLException theException) {
			theException.printStackTrace();
		}  	
		return aChildProfileNoProfileNameMap;  
    }
	
	/**
	 * Returns the numbers of LC-MS peak-list profiles, type 17, at one MS level under a parent
	 * name. Errors yield a partial or empty list.
	 */
	public List getLCMSProfileNoList(String theParentName,int theMSLevel) {
		List aList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "GET_CHILD_PROFILENO_LCMS_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#PARENT_NAME#", "'" + String.valueOf(theParentName).replace("'", "''") + "'");
				aMap.put("#MSLEVEL#", theMSLevel);
				aMap.put("#PROFILETYPE#", 17);
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
				if(aRSet != null) {						
					while(aRSet.next()) {
						aList.add(aRSet.getInt(1));						
					}					
					aRSet.close();
				}	
			}catch (Exception theEx) {
				theEx.printStackTrace();
		}
		return aList;
	}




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

  /**
   * Returns the highest profile number that the sort query finds.
   *
   * @return the last sort profile number, 0 when none
   */
  public int getLastSortProfileNo() {
    int aProfileNo = 0;
    try {
      String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_SORT_PROFILENO_QRY");
      ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
      if (aRSet != null) {
        while (aRSet.next()) {
          aProfileNo = aRSet.getInt(1);
        }
        aRSet.close();
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
    return aProfileNo;
  }

  /**
   * For each selected LC run (sample number) of a .wiff file, the scan numbers already loaded
   * under the profile named file name + sample separator + run number.
   *
   * @param theUniqueProfileName the .wiff file name
   * @param theSelectedLCRunSet the sample numbers
   * @return map of sample number to list of loaded scan numbers
   */
  public Map getAlreadyLoadedScansForWiff(String theUniqueProfileName, Set theSelectedLCRunSet) {
    Map aAlreadyLoadedScansMap = new HashMap();
    String aSeparator = MenuBundle.getValue("UNDERSCORE_SAMPLE");
    if (theSelectedLCRunSet != null && !theSelectedLCRunSet.isEmpty()) {
      Iterator aIterator = theSelectedLCRunSet.iterator();
      while (aIterator.hasNext()) {
        int aSelectedLCRunNo = (Integer) aIterator.next();
        String aBaseProfileName = theUniqueProfileName + aSeparator + aSelectedLCRunNo;
        List aScanList = getAlreadyLoadedScanNoinList(aBaseProfileName, 8);
        aAlreadyLoadedScansMap.put(aSelectedLCRunNo, aScanList);
      }
    }
    return aAlreadyLoadedScansMap;
  }

  /**
   * The scan numbers already loaded from a .lcd file: a QTOF file gets one entry keyed by the
   * file name, other files one entry per event, keyed by the event name (stored under the parent
   * name file name + "_" + event name).
   */
  public Map getAlreadyLoadedScansForLcd(String theSelectedFileName, Set theAvailableEventNamesSet, boolean isQTOFFile) {
    Map aEventNoWiseAlreadyLoadedScanMap = new HashMap();
    if (isQTOFFile) {
      aEventNoWiseAlreadyLoadedScanMap.put(theSelectedFileName, getAlreadyLoadedScanNoinList(theSelectedFileName, 22));
    } else if (theAvailableEventNamesSet != null && !theAvailableEventNamesSet.isEmpty()) {
      Iterator aKeyIterator = theAvailableEventNamesSet.iterator();
      while (aKeyIterator.hasNext()) {
        String aEventName = (String) aKeyIterator.next();
        String aTableName = theSelectedFileName + "_" + aEventName;
        aEventNoWiseAlreadyLoadedScanMap.put(aEventName, getAlreadyLoadedScanNoinList(aTableName, 22));
      }
    }
    return aEventNoWiseAlreadyLoadedScanMap;
  }

  /**
   * Adds one spectrum of a .wiff file as a profile row. The vector is read by position: 0 m/z
   * list, 1 intensity list, 2 name, 8 spectrum number, and for file format 8 with 15 entries also
   * 4 MS level, 5 precursor m/z, 6 charge, 7 retention time, 10 cycle, 11 experiment, 12
   * centroided flag, 13 polarity and 14 instrument type. Rows are written only when neither a
   * structure nor a glycopeptide node is selected; otherwise a non-empty spectrum is returned in
   * the list of entries not added.
   *
   * @return the entries that were not added
   */
  public List addWiff(Vector theMS1ParamValuesVector, String theFileScan, int theFileFormat, int theLastProfileNo, int theFileNo,
      int theMaxProfileNodeNo, boolean isStructureNodeSelected, boolean isGlycoPepNodeSelected) {
    List aExceptionFilesList = new ArrayList();
    PreparedStatement aPStmt = null;
    try {
      boolean aIsProfileNode = !isStructureNodeSelected && !isGlycoPepNodeSelected;
      if (aIsProfileNode) {
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
        aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
      }
      int aProfileNo = theLastProfileNo;
      List aMByZList = (List) theMS1ParamValuesVector.get(0);
      String aPortName = theMS1ParamValuesVector.get(2).toString();
      int aSpectrumNo = (Integer) theMS1ParamValuesVector.get(8);
      if (aMByZList.size() > 0) {
        if (aIsProfileNode) {
          aProfileNo++;
          aPStmt.setInt(1, aProfileNo);
          aPStmt.setString(2, aPortName);
          aPStmt.setInt(3, 0);
          aPStmt.setInt(4, theFileFormat);
          aPStmt.setInt(5, theMaxProfileNodeNo);
          aPStmt.setInt(6, 0);
          aPStmt.setInt(7, theFileNo);
          aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
          aPStmt.setInt(9, aProfileNo);
          aPStmt.setString(10, theFileScan);
          aPStmt.setString(11, aSpectrumNo + "");
          aPStmt.setString(12, MenuBundle.getValue("WIFF"));
          aPStmt.setInt(13, -1);
          DefaultParameter aDefaultParamObj = new DefaultParameter();
          if (theFileFormat == 8 && theMS1ParamValuesVector.size() == 15) {
            double aRetTime = (Double) theMS1ParamValuesVector.get(7);
            int aChargeState = (Integer) theMS1ParamValuesVector.get(6);
            double aPImz = (Double) theMS1ParamValuesVector.get(5);
            int aCycle = (Integer) theMS1ParamValuesVector.get(10);
            int aExperiment = (Integer) theMS1ParamValuesVector.get(11);
            int aMSLevel = (Integer) theMS1ParamValuesVector.get(4);
            String aPolarity = theMS1ParamValuesVector.get(13).toString();
            String aInstrumentType = theMS1ParamValuesVector.get(14).toString();
            boolean aIsCentroidedData = (Boolean) theMS1ParamValuesVector.get(12);
            if (IS_ALWAYS_SAVE_DEFAULT_PARAM || aPImz > 0d || aChargeState > 0) {
              if (aPImz > 0) {
                aDefaultParamObj.setPrecursorMbyZ(aPImz + "");
              }
              if (aChargeState > 0) {
                List aChargeList = new ArrayList();
                aChargeList.add(aChargeState + "");
                aDefaultParamObj.setChargeList(aChargeList);
                aDefaultParamObj.setSelChargeState(aChargeState);
              }
              aDefaultParamObj.setRetentionTime(aRetTime + "");
              aDefaultParamObj.setCycleNo(aCycle);
              aDefaultParamObj.setExperimentNo(aExperiment);
              aDefaultParamObj.setCentroidedData(aIsCentroidedData);
              aDefaultParamObj.setMSLevel(aMSLevel);
              aDefaultParamObj.setSpectrumId(aSpectrumNo);
              aDefaultParamObj.setScanNo(aSpectrumNo);
              aDefaultParamObj.setPolarity(aPolarity);
              if (MenuBundle.getValue("NEGATIVE").equals(aPolarity)) {
                aDefaultParamObj.setIonMode(1);
              } else {
                aDefaultParamObj.setIonMode(0);
              }
              aDefaultParamObj.setInstrumentType(aInstrumentType);
              aPStmt.setInt(13, aDefaultParamObj.getMSLevel());
            }
          }
          aPStmt.setObject(14, aDefaultParamObj);
          aPStmt.setObject(15, new DefaultParameter());
          PAppDataBase.getDatabase().executeUpdate(aPStmt);
        } else {
          aExceptionFilesList.add(theFileScan + " (" + aPortName + ")");
        }
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    } finally {
      try {
        if (aPStmt != null) {
          aPStmt.close();
        }
      } catch (SQLException theException) {
        theException.printStackTrace();
      }
    }
    return aExceptionFilesList;
  }

  /**
   * Adds one scan of a .lcd file as a profile row through the caller's statement, which holds
   * parameters 3, 4, 6, 8 and 12 already. The vector is read by position: 0 m/z list, 3 MS level,
   * 4 precursor m/z, 5 charge, 6 retention time, 7 spectrum number, 8 segment, 9 event, 10
   * centroided, 11 polarity, 12 instrument, 13 scan type, 14 base peak intensity, 15 total ion
   * current, 16 precursor intensity.
   *
   * @return the entries that were not added (none are reported; failures are printed)
   */
  public List addLcdData(Vector theParamValuesVector, String theFileScan, int theLastProfileNo, int theFileNo,
      int theNodeNo, String theFileName, boolean isShimadzu, PreparedStatement thePStmt,
      MonoisotopeCorrectionInfo theMonoisotopeCorrectionInfo) {
    List aExceptionFiles = new ArrayList();
    try {
      int aProfileNo = theLastProfileNo;
      List aMByZList = (List) theParamValuesVector.get(0);
      int aSpectrumNo = (Integer) theParamValuesVector.get(7);
      DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
      StringBuffer aParentNameBuffer = new StringBuffer();
      StringBuffer aPortNameBuffer = new StringBuffer();
      if (aMByZList.size() > 0) {
        aProfileNo++;
        thePStmt.setInt(1, aProfileNo);
        thePStmt.setInt(5, theNodeNo);
        thePStmt.setInt(7, theFileNo);
        thePStmt.setInt(9, aProfileNo);
        thePStmt.setString(10, theFileScan);
        thePStmt.setString(11, Integer.toString(aSpectrumNo));
        DefaultParameter aDefaultParamObj = new DefaultParameter();
        int aMSLevel = (Integer) theParamValuesVector.get(3);
        double aPImz = (Double) theParamValuesVector.get(4);
        double aPIIntensity = (Double) theParamValuesVector.get(16);
        int aChargeState = (Integer) theParamValuesVector.get(5);
        double aRetTime = (Double) theParamValuesVector.get(6);
        int aSegNo = (Integer) theParamValuesVector.get(8);
        int aEventNo = (Integer) theParamValuesVector.get(9);
        boolean aIsCentroided = (Boolean) theParamValuesVector.get(10);
        String aPolarity = theParamValuesVector.get(11).toString();
        String aInstrumentType = theParamValuesVector.get(12).toString();
        String aLcdScanType = theParamValuesVector.get(13).toString();
        double aTic = (Double) theParamValuesVector.get(15);
        double aBpi = (Double) theParamValuesVector.get(14);
        if (IS_ALWAYS_SAVE_DEFAULT_PARAM || aPImz > 0d || aChargeState > 0) {
          if (aPImz > 0) {
            aDefaultParamObj.setPrecursorMbyZ(Double.toString(aPImz));
          }
          if (aPIIntensity > 0) {
            aDefaultParamObj.setPrecursorIntensity(Double.toString(aPIIntensity));
          }
          List aChargeList = new ArrayList();
          if (isShimadzu) {
            if (aChargeState > 0) {
              aChargeList.add(Integer.toString(aChargeState));
              aDefaultParamObj.setChargeList(aChargeList);
              aDefaultParamObj.setSelChargeState(aChargeState);
            }
            aPortNameBuffer.append(MenuBundle.getValue("SCAN")).append(aSpectrumNo);
            if (aPImz > 0) {
              aPortNameBuffer.append(MenuBundle.getValue("AT_THE_RATE_LBL")).append(aDecimalFormat.format(aPImz));
              if (aChargeList.size() > 0) {
                aPortNameBuffer.append('_').append(aChargeState);
              }
            }
          } else {
            aPortNameBuffer.append(MenuBundle.getValue("SCAN")).append(aSpectrumNo);
            if (aMSLevel > 1) {
              aParentNameBuffer.append(MenuBundle.getValue("AT_THE_RATE_LBL"));
              if (aPImz > 0) {
                aParentNameBuffer.append(aDecimalFormat.format(aPImz));
                if (aChargeState == 0) {
                  aChargeState = 1;
                }
                if (aChargeState > 0) {
                  aParentNameBuffer.append('_').append(aChargeState);
                }
              }
              if (aParentNameBuffer.length() > 1) {
                aPortNameBuffer.append(aParentNameBuffer.toString());
              }
            }
            aPortNameBuffer.append('_').append(aDecimalFormat.format(aRetTime));
            if (aChargeState > 0) {
              aChargeList.add(Integer.toString(aChargeState));
              aDefaultParamObj.setChargeList(aChargeList);
              aDefaultParamObj.setSelChargeState(aChargeState);
            }
          }
          thePStmt.setString(2, aPortNameBuffer.toString());
          aDefaultParamObj.setProfileName(aPortNameBuffer.toString());
          DecimalFormat aRetTimeFormat = new DecimalFormat("#0.0#######");
          aDefaultParamObj.setRetentionTime(aRetTimeFormat.format(aRetTime));
          aDefaultParamObj.setSegmentNo(aSegNo);
          aDefaultParamObj.setEventNo(aEventNo);
          aDefaultParamObj.setCentroidedData(aIsCentroided);
          if (aIsCentroided) {
            aDefaultParamObj.setSpectrumType(2);
          } else {
            aDefaultParamObj.setSpectrumType(1);
          }
          aDefaultParamObj.setMSLevel(aMSLevel);
          aDefaultParamObj.setSpectrumId(aSpectrumNo);
          aDefaultParamObj.setPolarity(aPolarity);
          if (aPolarity.equals(MenuBundle.getValue("POSITIVE"))) {
            aDefaultParamObj.setIonMode(0);
          } else {
            aDefaultParamObj.setIonMode(1);
          }
          aDefaultParamObj.setInstrumentType(aInstrumentType);
          aDefaultParamObj.setLcdScanType(aLcdScanType);
          aDefaultParamObj.setBasePeakIntensity(aBpi);
          aDefaultParamObj.setTotalIonCurrent(aTic);
          if (theMonoisotopeCorrectionInfo != null) {
            aDefaultParamObj.setMonoisotopeCorrectionInfo(theMonoisotopeCorrectionInfo);
          }
          thePStmt.setInt(13, aMSLevel);
          thePStmt.setObject(14, aDefaultParamObj);
          thePStmt.setObject(15, new DefaultParameter());
        }
        PAppDataBase.getDatabase().executeUpdate(thePStmt);
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
    return aExceptionFiles;
  }

  /**
   * Adds one mzML scan: a profile row through theAddMSProfileInfoPStmt (whose parameters 3, 4, 5,
   * 7, 8 and 12 the caller has set) and its peaks, those passing the intensity filter, through the
   * open profile details stream.
   *
   * @return the profile number of the added scan, or theLastProfileNo when no row was added
   */
  public synchronized int addMZMLData(int theParentScanNo, int theLastProfileNo, ScanData theScanData,
      SGProgressBarDlg theProgressBarDlg, String theParentNodeName, PreparedStatement theAddMSProfileInfoPStmt,
      PreparedStatement theAddProfileDetailsPStmt, ProfileDetails theProfileDetails, int theChargeStateCount) {
    int aCurrentProfileNo = theLastProfileNo + 1;
    int aByteCount = 0;
    boolean aIsRowAdded = false;
    try {
      DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
      String aDisplayName = MenuBundle.getValue("SCAN") + theScanData.getScanNo();
      if (theScanData.getPrecursorMZ() > 0) {
        aDisplayName += MenuBundle.getValue("AT_THE_RATE_LBL") + aDecimalFormat.format(theScanData.getPrecursorMZ());
        if (theScanData.getChargeStateList() != null && theScanData.getChargeStateList().size() != 0) {
          aDisplayName += "_" + theScanData.getDefaultChargeState();
        }
      }
      theAddMSProfileInfoPStmt.setInt(1, aCurrentProfileNo);
      theAddMSProfileInfoPStmt.setString(2, aDisplayName);
      theAddMSProfileInfoPStmt.setInt(6, 0);
      theAddMSProfileInfoPStmt.setInt(9, aCurrentProfileNo);
      theAddMSProfileInfoPStmt.setString(10, theParentNodeName);
      theAddMSProfileInfoPStmt.setString(11, String.valueOf(theScanData.getScanNo()));
      theAddMSProfileInfoPStmt.setInt(13, theScanData.getMSLevel());

      DefaultParameter aDefaultParamObj = new DefaultParameter();
      List aChargeList = null;
      if (theScanData.getChargeStateList() != null) {
        aChargeList = new ArrayList();
        for (int i = 0; i < theScanData.getChargeStateList().size(); i++) {
          aChargeList.add(new Integer(theScanData.getChargeStateList().get(i).toString()));
        }
      }
      aDefaultParamObj.setChargeList(aChargeList);
      aDefaultParamObj.setSelChargeState(theScanData.getDefaultChargeState());
      if (theScanData.getPrecursorMZ() >= 0.0) {
        aDefaultParamObj.setPrecursorMbyZ(String.valueOf(theScanData.getPrecursorMZ()));
      }
      aDefaultParamObj.setProfileName(aDisplayName);
      aDefaultParamObj.setPrecursorIntensity(aDecimalFormat.format(theScanData.getPrecursorIntensity()));
      aDefaultParamObj.setMSLevel(theScanData.getMSLevel());
      aDefaultParamObj.setSpectrumId(theScanData.getScanNo());
      aDefaultParamObj.setRetentionTime(String.valueOf(theScanData.getRetentionTime()));
      aDefaultParamObj.setRetentionTimeUnit(theScanData.getRetentionTimeUnit());
      aDefaultParamObj.setSpectrumType(theScanData.getSpectrumType());
      String aPolarity = theScanData.getPolarity();
      aDefaultParamObj.setPolarity(aPolarity);
      if (MenuBundle.getValue("NEGATIVE").equals(aPolarity)) {
        aDefaultParamObj.setIonMode(1);
      } else {
        aDefaultParamObj.setIonMode(0);
      }

      // The precursor and charges as read from the file, kept apart from the values above.
      DefaultParameter aFileDefaultParamObj = new DefaultParameter();
      aFileDefaultParamObj.setProfileName(aDisplayName);
      aFileDefaultParamObj.setPrecursorMbyZ(String.valueOf(theScanData.getFilePrecursorMZ()));
      aFileDefaultParamObj.setChargeList(theScanData.getFileChargeStateList());
      aFileDefaultParamObj.setPrecursorIntensity(aDecimalFormat.format(theScanData.getPrecursorIntensity()));
      aFileDefaultParamObj.setMSLevel(theScanData.getMSLevel());
      aFileDefaultParamObj.setSpectrumId(theScanData.getScanNo());
      aFileDefaultParamObj.setRetentionTime(String.valueOf(theScanData.getRetentionTime()));
      aFileDefaultParamObj.setSpectrumType(theScanData.getSpectrumType());
      aFileDefaultParamObj.setPolarity(aPolarity);
      aFileDefaultParamObj.setIonMode(aDefaultParamObj.getIonMode());

      theAddMSProfileInfoPStmt.setObject(14, aDefaultParamObj);
      theAddMSProfileInfoPStmt.setObject(15, aFileDefaultParamObj);
      PAppDataBase.getDatabase().executeUpdate(theAddMSProfileInfoPStmt);
      aIsRowAdded = true;

      List aMByZList = theProfileDetails.getMByZList();
      List aIntensityList = theProfileDetails.getIntensityList();
      List aChargeStateList = theProfileDetails.getChargeList();
      List aSortedIntensityList = new ArrayList(aIntensityList);
      Collections.sort(aSortedIntensityList);
      double aMaxIntensity = 0.0;
      if (aSortedIntensityList.size() > 0) {
        aMaxIntensity = ((Double) aSortedIntensityList.get(aSortedIntensityList.size() - 1)).doubleValue();
      }
      double aThresholdIntensity = (itsRelIntensity / 100.0) * aMaxIntensity;
      if (!itsIsRelIntensityPercentCheck) {
        aThresholdIntensity = itsRelIntensity;
      }
      List aNewMByZList = new ArrayList();
      List aNewIntensityList = new ArrayList();
      List aNewChargeList = new ArrayList();
      for (int j = 0; j < aMByZList.size(); j++) {
        if (isAllowedIntensity(((Double) aIntensityList.get(j)).doubleValue(), aThresholdIntensity)) {
          aNewMByZList.add(aMByZList.get(j));
          aNewIntensityList.add(aIntensityList.get(j));
          aNewChargeList.add(aChargeStateList.get(j));
          aByteCount += ((List) aChargeStateList.get(j)).size();
        }
      }
      theProfileDetails.setMByZList(aNewMByZList);
      theProfileDetails.setIntensityList(aNewIntensityList);
      theProfileDetails.setChargeList(aNewChargeList);
      theProfileDetails.setProfileName(aDisplayName + " (" + theParentNodeName + ")");
      Utility.writeProfileDetails(aCurrentProfileNo, 19, theProfileDetails, aByteCount);
      if (theProgressBarDlg != null) {
        theProgressBarDlg.increasePRogressBarValue();
      }
    } catch (Exception theException) {
      theException.printStackTrace();
      if (!aIsRowAdded) {
        aCurrentProfileNo = theLastProfileNo;
      }
    }
    return aCurrentProfileNo;
  }
}
