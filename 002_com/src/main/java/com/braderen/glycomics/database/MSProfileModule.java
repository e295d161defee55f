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
}
